/*
 * Binds a list of PharmacyBean records to RecyclerView rows inflated from listhotel_item. Each row
 * shows a cover image, rating, name, tips, review count, a distance and address line, and up to
 * two type tags. initlistData replaces the whole backing list and refreshes every row, and
 * onBindViewHolder reads all values by position from that list. Tapping a row opens
 * PharmacyDetailActivity with the bean passed as a Serializable extra. Holders are recycled, so
 * each bind branch resets the views it touches (clearing the image, removing old tags) instead of
 * relying on a fresh view.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.PharmacyBean;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.PharmacyDetailActivity;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.GetAddressUtil;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PharmcyListAdapter extends RecyclerView.Adapter<PharmcyListAdapter.ListHolder>{
    private Context context;
    /**
     * Owned by the adapter: initlistData copies into it rather than keeping the caller's list, so
     * later changes to the caller's list only show up after another initlistData call.
     */
    private List<PharmacyBean> hotellist = new ArrayList<>();

    // 构造函数
    public PharmcyListAdapter(Context context) {
        this.context = context;
    }


    /**
     * Clears, copies, then calls notifyDataSetChanged, so every visible row is rebound and no
     * per-item change events are sent. A null list throws at addAll after the old contents are
     * already cleared.
     */
    public void initlistData(List<PharmacyBean> list) {
        this.hotellist.clear();
        this.hotellist.addAll(list);
        notifyDataSetChanged();
    }



    @Override
    public int getItemCount() {

        return hotellist.size();
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建view
        View view = LayoutInflater.from(context).inflate(R.layout.listhotel_item,parent,false);

        return new ListHolder(view);
    }



    @Override
    public void onBindViewHolder(final ListHolder holder, final int position) {
        // Picture holds comma-separated storage keys, and only the first one is shown, prefixed by
        // FileHttpHelper.qiniuHostUrl. For example, "a.jpg,b.jpg" loads the host followed by
        // "a.jpg".
        if(!TextUtils.isEmpty(hotellist.get(position).getPicture())) {
            String cover = hotellist.get(position).getPicture();
            String[] Transcover = cover.split(",");

            // CenterCrop runs before RoundedCorners(20), so the corners are rounded on the already
            // cropped bitmap.
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl+Transcover[0])
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20))).into(holder.list_hotelcover);
        }else{
            // Clearing the pending Glide request on a recycled holder stops an earlier load for
            // another row from landing here after the default image is set.
            Glide.with(context).clear(holder.list_hotelcover);
            holder.list_hotelcover.setImageResource(R.mipmap.dz_image_6010);
        }

        holder.list_hotellevel.setRating(hotellist.get(position).getAverageScore());
        holder.list_hotelname.setText(hotellist.get(position).getPharmacyName());
        // An empty or null tips value is replaced by a fixed text, so the view never keeps the
        // text of a previously bound row.
        if(TextUtils.isEmpty(hotellist.get(position).getTips())) {
            holder.list_hoteltip.setText("无");
        }else{
            holder.list_hoteltip.setText(hotellist.get(position).getTips());
        }

        String evalate = "";
        // A count of 0 is written as "0" directly. Any other count goes through
        // NumberUtil.getlongNum before the fixed suffix is appended.
        if (hotellist.get(position).getTotalEvaluate() == 0) {
            evalate = "0";
        } else {
            evalate = NumberUtil.getlongNum(hotellist.get(position).getTotalEvaluate()) + "";
        }
        holder.list_hotelcommend.setText(evalate + "人评价");
        // Joins the formatted distance, a separator, the region text from province, city and
        // district, and an address built from lon and lat by a GetAddressUtil created on each
        // bind.
        holder.list_hoteldistancearea.setText("距我" + NumberUtil.getDoubleNumNoText(hotellist.get(position).getDistance()) + " | "
                + Common.formatNumToAddress2(hotellist.get(position).getProvince(),hotellist.get(position).getCity(),hotellist.get(position).getDistrict())
                + new GetAddressUtil(context).getAddress(hotellist.get(position).getLon(), hotellist.get(position).getLat()));


        // AtUtils.getStringToList splits Type into tag strings. With no type, the tags left from a
        // recycled row are removed.
        if(!TextUtils.isEmpty(hotellist.get(position).getType())) {
            initFlowLayout(holder.list_hoteltag, AtUtils.getStringToList(hotellist.get(position).getType()));
        }else{
            holder.list_hoteltag.removeAllViews();
        }

        // The listener passes the bean at the bound position under key "PharmacyBean". The cast to
        // Serializable fails at runtime if PharmacyBean does not implement it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PharmacyDetailActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("PharmacyBean", (Serializable) hotellist.get(position));
                intent.putExtras(b);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Removes the existing children, then inflates one hoteltype_layout TextView per tag, up to
     * two. For example, [a,b,c] shows a and b, [a] shows a, and [] shows nothing.
     */
    private void initFlowLayout(FlowLayout flowlayout, List<String> texts) {
        if(texts.size() > 2) {
            flowlayout.removeAllViews();
            if (texts != null && texts.size() > 0) {
                for (int i = 0; i < 2; i++) {
                    String text = texts.get(i);
                    TextView child = (TextView) LayoutInflater.from(context).inflate(R.layout.hoteltype_layout, flowlayout, false);
                    child.setText(text);
                    flowlayout.addView(child);
                }
            }

        }else {
            flowlayout.removeAllViews();
            if (texts != null && texts.size() > 0) {
                for (int i = 0; i < texts.size(); i++) {
                    String text = texts.get(i);
                    TextView child = (TextView) LayoutInflater.from(context).inflate(R.layout.hoteltype_layout, flowlayout, false);
                    child.setText(text);
                    flowlayout.addView(child);
                }
            }

        }
    }

    //ViewHolder
    public class ListHolder extends RecyclerView.ViewHolder{
        private TextView list_hotelname,list_hoteltip,list_hotelprice,list_hotelcommend,list_hoteldistancearea;
        private ImageView  list_hotelcover;
        private LinearLayout listprice_linear;
        private RatingBar list_hotellevel;
        private FlowLayout list_hoteltag;

        //自定义构造方法，参数为view
        public ListHolder(View itemView) {
            // Each view is looked up once here, and every bind reuses the cached references. The
            // casts require listhotel_item to declare each id with these view types.
            super(itemView);
            //找到控件
            list_hotelcover = (ImageView)itemView.findViewById(R.id.list_hotelcover);
            list_hotelname = (TextView)itemView.findViewById(R.id.list_hotelname);
            list_hotelprice = (TextView)itemView.findViewById(R.id.list_hotelprice);
            list_hoteltip = (TextView)itemView.findViewById(R.id.list_hoteltip);
            list_hotelcommend = (TextView)itemView.findViewById(R.id.list_hotelcommend);
            list_hoteltag = (FlowLayout)itemView.findViewById(R.id.list_hoteltag);
            list_hotellevel = (RatingBar)itemView.findViewById(R.id.list_hotellevel);
            list_hoteldistancearea = (TextView)itemView.findViewById(R.id.list_hoteldistancearea);
            listprice_linear = (LinearLayout)itemView.findViewById(R.id.listprice_linear);


        }
    }

}
