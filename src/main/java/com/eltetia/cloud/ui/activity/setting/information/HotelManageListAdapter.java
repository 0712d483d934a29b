/*
 * Shows a list of hotel entries for the management screens. initlistData swaps the adapter's own
 * backing list and redraws everything. onCreateViewHolder inflates listhotel_item, and ListHolder
 * looks up its child views once. onBindViewHolder then fills those views from the bean at the
 * bound position. Holders are recycled, so each bound view is either set or cleared in every
 * branch. Tapping a row opens hotelManageDeatailActivity with that row's bean.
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
import com.eltetia.cloud.http.bean.ManageAuditListBean;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.GetAddressUtil;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class HotelManageListAdapter extends RecyclerView.Adapter<HotelManageListAdapter.ListHolder> {
    private Context context;

    /**
     * The adapter owns this list. initlistData copies the caller's elements into it, so later
     * changes to the caller's list are not seen until initlistData runs again.
     */
    private List<ManageAuditListBean.ManageAuditBean> hotellist = new ArrayList<>();

    public HotelManageListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clearing before addAll replaces the contents rather than appending to them. A null argument
     * makes addAll throw.
     */
    public void initlistData(List<ManageAuditListBean.ManageAuditBean> hotellist) {
        this.hotellist.clear();
        this.hotellist.addAll(hotellist);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return hotellist.size();
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listhotel_item,parent,false);
        ListHolder holder = new ListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ListHolder listHolder, final int position) {
        // Picture holds comma-separated paths and only the first one is shown, joined onto
        // FileHttpHelper.qiniuHostUrl. For example, "a.jpg,b.jpg" loads the host plus "a.jpg",
        // cropped and drawn with 20px rounded corners.
        if(!TextUtils.isEmpty(hotellist.get(position).getPicture())){
            String[] s=hotellist.get(position).getPicture().split(",");
            Glide.with(context)
                    .load(FileHttpHelper.qiniuHostUrl + s[0])
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20)))
                    .into(listHolder.list_hotelcover);
        }else {
            // Clearing cancels any Glide load still pending for this recycled view, so an earlier
            // hotel's image cannot land on top of the placeholder.
            Glide.with(context).clear(listHolder.list_hotelcover);
            listHolder.list_hotelcover.setImageResource(R.mipmap.dz_image_6010);
        }

        listHolder.list_hotellevel.setRating(hotellist.get(position).getAverageScore());
        listHolder.list_hotelname.setText(hotellist.get(position).getHotelName());

        // A cost of zero hides the whole price row instead of showing "¥0".
        if(hotellist.get(position).getCost()==0){
            listHolder.listprice_linear.setVisibility(View.GONE);
        }else {
            listHolder.listprice_linear.setVisibility(View.VISIBLE);
            listHolder.list_hotelprice.setText("¥"+hotellist.get(position).getCost());
        }
        // Empty or null tips fall back to the literal "无".
        if(TextUtils.isEmpty(hotellist.get(position).getTips())){
            listHolder.list_hoteltip.setText("无");
        }else {
            listHolder.list_hoteltip.setText(hotellist.get(position).getTips());
        }

        // A count of zero skips NumberUtil and shows "0". Any other count is formatted by
        // NumberUtil.getlongNum before "人评价" is appended.
        String ncomment=hotellist.get(position).getTotalEvaluate()==0?"0":""+NumberUtil.getlongNum(hotellist.get(position).getTotalEvaluate());
        listHolder.list_hotelcommend.setText(ncomment+"人评价");
        // The text is "距我", the formatted distance, " | ", the region string from
        // Common.formatNumToAddress2, and then whatever GetAddressUtil returns for lon/lat, with
        // no separator between those last two. A new GetAddressUtil is built on every bind.
        listHolder.list_hoteldistancearea.setText("距我"+NumberUtil.getDoubleNumNoText(hotellist.get(position).getDistance())+" | "+
                Common.formatNumToAddress2(hotellist.get(position).getProvince(), hotellist.get(position).getCity(), hotellist.get(position).getDistrict())+
                new GetAddressUtil(context).getAddress(hotellist.get(position).getLon(),hotellist.get(position).getLat()));

        // The type string is split into tag strings by AtUtils.getStringToList.
        if(!TextUtils.isEmpty(hotellist.get(position).getType())){
            initFlowLayout(listHolder.list_hoteltag,AtUtils.getStringToList(hotellist.get(position).getType()));
        }else {
            // a recycled holder may still show the tags of a previous item
            listHolder.list_hoteltag.removeAllViews();
        }

        // The listener is replaced on every bind and keeps the position that was passed to this
        // bind.
        listHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, hotelManageDeatailActivity.class);
                // putExtra with a bean compiles only if ManageAuditBean is Serializable or
                // Parcelable.
                intent.putExtra("hotelinfo",hotellist.get(position));
                context.startActivity(intent);
            }
        });
    }
    /**
     * Shows at most two tags: more than two shows the first two, otherwise all are shown. For
     * example, five tags give two chips and one tag gives one. Old chips are removed first because
     * the FlowLayout may come from a recycled row. Each chip is inflated from hoteltype_layout
     * against the FlowLayout for its layout params but not attached until addView.
     */
    private void initFlowLayout(final FlowLayout flowlayout,final List<String> texts) {
        if(texts.size()>2){
            flowlayout.removeAllViews();
            if (texts != null && texts.size() > 0) {
                for(int i=0;i<2;i++){
                    final String s=texts.get(i);
                    TextView view = (TextView)LayoutInflater.from(context).inflate(R.layout.hoteltype_layout, flowlayout, false);
                    view.setText(s);
                    flowlayout.addView(view);
                }
            }
        }else {
            flowlayout.removeAllViews();
            if (texts != null && texts.size() > 0) {
                for(int i=0;i<texts.size();i++){
                    final String s=texts.get(i);
                    TextView view = (TextView)LayoutInflater.from(context).inflate(R.layout.hoteltype_layout, flowlayout, false);
                    view.setText(s);
                    flowlayout.addView(view);
                }
            }
        }
    }

    /**
     * Holds the row's child views so binding avoids repeated findViewById calls.
     */
    public class ListHolder extends RecyclerView.ViewHolder {
        private ImageView list_hotelcover;
        private TextView list_hotelname;
        private TextView list_hotelprice;
        private TextView list_hoteltip;
        private TextView list_hotelcommend;
        private FlowLayout list_hoteltag;
        private RatingBar list_hotellevel;
        private TextView list_hoteldistancearea;
        private LinearLayout listprice_linear;

        public ListHolder(View itemView) {
            super(itemView);
            list_hotelcover= (ImageView)itemView.findViewById(R.id.list_hotelcover);
            list_hotelname= (TextView)itemView.findViewById(R.id.list_hotelname);
            list_hotelprice= (TextView)itemView.findViewById(R.id.list_hotelprice);
            list_hoteltip= (TextView)itemView.findViewById(R.id.list_hoteltip);
            list_hotelcommend= (TextView)itemView.findViewById(R.id.list_hotelcommend);
            list_hoteltag= (FlowLayout) itemView.findViewById(R.id.list_hoteltag);
            list_hotellevel=(RatingBar)itemView.findViewById(R.id.list_hotellevel);
            list_hoteldistancearea=(TextView)itemView.findViewById(R.id.list_hoteldistancearea);
            listprice_linear=(LinearLayout)itemView.findViewById(R.id.listprice_linear);
        }
    }

}
