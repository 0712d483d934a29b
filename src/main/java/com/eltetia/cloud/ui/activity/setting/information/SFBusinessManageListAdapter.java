/*
 * Adapter for the audit list above: binds each audit bean to a row showing cover image, rating,
 * name, delivery price or free-delivery label, tip, type tag, review count, and a
 * distance-and-address line. Its row data is a private copy replaced in full by initlistData.
 * Tapping a row opens SFBusinessAuditDetailActivity with the bean passed as a Serializable extra.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Context;
import android.content.Intent;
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
import com.eltetia.cloud.http.bean.SFBusinessListAuditBean;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.GetAddressUtil;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SFBusinessManageListAdapter extends RecyclerView.Adapter<SFBusinessManageListAdapter.ListHolder> {
    private Context context;
    /**
     * Adapter-owned copy; the caller's list is copied in, so later changes to it do not show until
     * initlistData runs again.
     */
    private List<SFBusinessListAuditBean.SFBusinessAuditbean> hotellist = new ArrayList<>();

    public SFBusinessManageListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears and refills the copy, then redraws every row; an empty input empties the list.
     */
    public void initlistData(List<SFBusinessListAuditBean.SFBusinessAuditbean> alllist) {
        this.hotellist.clear();
        this.hotellist.addAll(alllist);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return hotellist.size();
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listbusiness_item, parent, false);
        ListHolder holder = new ListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ListHolder holder, int position) {
        // For a comma-separated picture field only the first entry is loaded, prefixed with the
        // image host URL and cropped with rounded corners; an empty field cancels any pending load
        // on the recycled view and shows the placeholder.
        if (!TextUtils.isEmpty(hotellist.get(position).getPicture())) {
            String[] header = hotellist.get(position).getPicture().split(",");
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + header[0])
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20))).into(holder.list_hotelcover);
        } else {
            Glide.with(context).clear(holder.list_hotelcover);
            holder.list_hotelcover.setImageResource(R.mipmap.dz_image_6010);
        }

        //设置酒店等级
        holder.list_hotellevel.setRating(hotellist.get(position).getAverageScore());


        holder.list_hotelname.setText(hotellist.get(position).getBusinessName());
        //设置酒店价格
        if (hotellist.get(position).getFree() == 0) {
            holder.listprice_linear.setVisibility(View.GONE);
            holder.list_freetype.setVisibility(View.VISIBLE);
            holder.list_freetype.setText("免费配送");
        } else if (hotellist.get(position).getFree() == 1) {
            holder.listprice_linear.setVisibility(View.VISIBLE);
            holder.list_hotelprice.setText(hotellist.get(position).getFreeCost() + "元");
            holder.list_freetype.setVisibility(View.GONE);
        }
        // Empty or null tip shows a fixed placeholder text instead of a blank field.
        if (TextUtils.isEmpty(hotellist.get(position).getTip())) {
            holder.list_tip.setText("无");
        } else {
            holder.list_tip.setText(hotellist.get(position).getTip());
        }
        // Type is used as a direct index into FindFriendUtil.businesstype, so a type outside that
        // array's range throws ArrayIndexOutOfBoundsException.
        holder.grid_hoteltag.setText(FindFriendUtil.businesstype[hotellist.get(position).getType()]);
        String number = "";
        // A zero count shows "0" directly; other counts go through NumberUtil.getlongNum before
        // the review suffix is added.
        if (hotellist.get(position).getTotalEvaluate() == 0) {
            number = "0";
        } else {
            number = NumberUtil.getlongNum(hotellist.get(position).getTotalEvaluate()) + "";
        }
        holder.list_hotelcommend.setText(number + "人评价");
        // Builds one line from the formatted distance, the province, city and district text, then
        // an address looked up from the row's lon and lat by a new GetAddressUtil on every bind.
        holder.list_hoteldistancearea.setText("距我" + NumberUtil.getDoubleNumNoText(hotellist.get(position).getDistance()) + " | "
                + Common.formatNumToAddress2(hotellist.get(position).getProvince(), hotellist.get(position).getCity(), hotellist.get(position).getDistrict())
                + new GetAddressUtil(context).getAddress(hotellist.get(position).getLon(), hotellist.get(position).getLat()));
        //设置酒店标签
        holder.list_hoteltag.setVisibility(View.GONE);

        // The listener captures the position at bind time and reads hotellist at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SFBusinessAuditDetailActivity.class);
                intent.putExtra("businessinfo", (Serializable) hotellist.get(position));
                context.startActivity(intent);
            }
        });
    }

    /**
     * Caches each row's views once per inflated layout so binding does no view lookups.
     */
    public class ListHolder extends RecyclerView.ViewHolder {
        private ImageView list_hotelcover;
        private TextView list_hotelname, list_hotelprice, list_hotelcommend, list_hoteldistancearea,
                list_freetype, grid_hoteltag, list_tip;
        private FlowLayout list_hoteltag;
        private RatingBar list_hotellevel;
        private LinearLayout listprice_linear;

        public ListHolder(View itemView) {
            super(itemView);
            list_hotelcover = itemView.findViewById(R.id.list_hotelcover);
            list_hotelname = itemView.findViewById(R.id.list_hotelname);
            list_hotelprice = itemView.findViewById(R.id.list_hotelprice);
            list_hotelcommend = itemView.findViewById(R.id.list_hotelcommend);
            list_hoteltag = itemView.findViewById(R.id.list_hoteltag);
            list_hotellevel = itemView.findViewById(R.id.list_hotellevel);
            list_hoteldistancearea = itemView.findViewById(R.id.list_hoteldistancearea);
            listprice_linear = itemView.findViewById(R.id.listprice_linear);
            list_freetype = itemView.findViewById(R.id.list_freetype);
            grid_hoteltag = itemView.findViewById(R.id.grid_hoteltag);
            list_tip = itemView.findViewById(R.id.list_tip);
        }
    }

    /**
     * Fills the layout with one inflated chip per string but caps it at the first two; e.g. five
     * strings give two chips, one string gives one, an empty list just clears the layout.
     */
    private void initFlowLayout(FlowLayout flowlayout, List<String> stringList) {
        if (stringList.size() > 2) {
            flowlayout.removeAllViews();
            if (stringList != null && stringList.size() > 0) {
                for (int i = 0; i < 2; i++) {
                    String filter = stringList.get(i);
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.hoteltype_layout, flowlayout, false);
                    tv.setText(filter);
                    flowlayout.addView(tv);
                }
            }
        } else {
            flowlayout.removeAllViews();
            if (stringList != null && stringList.size() > 0) {
                for (int i = 0; i < stringList.size(); i++) {
                    String filter = stringList.get(i);
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.hoteltype_layout, flowlayout, false);
                    tv.setText(filter);
                    flowlayout.addView(tv);
                }
            }
        }
    }
}
