/*
 * Shows SFBusinessListBean records as list rows. Each row has the first of its comma-separated
 * pictures with rounded corners, a rating, the name, the delivery cost, the tip, a type label, a
 * review count, and a line made of the distance, the region and an address. initlistData replaces
 * the content. Tapping a row opens SFloorBusinessDetailActivity with the business's user id. The
 * row's tag FlowLayout is hidden on every bind. initFlowLayout can fill such a layout with up to
 * two tag labels.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.SFBusinessListBean;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.GetAddressUtil;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SfbusinessListAdapter extends RecyclerView.Adapter<SfbusinessListAdapter.ListHolder> {
    private Context context;
    private List<SFBusinessListBean> hotellist = new ArrayList<>();

    public SfbusinessListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the elements into the adapter's own list and redraws all rows; a null list throws
     * after the old rows have been cleared.
     */
    public void initlistData(List<SFBusinessListBean> newlist) {
        hotellist.clear();
        hotellist.addAll(newlist);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return hotellist.size();
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listView = LayoutInflater.from(this.context).inflate(R.layout.listbusiness_item, parent, false);
        ListHolder holder = new ListHolder(listView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ListHolder listholder, final int i) {

        // getPicture holds comma-separated paths, and only the first is shown; e.g. "a.jpg,b.jpg"
        // loads qiniuHostUrl + "a.jpg", center-cropped and then rounded with a 20px corner radius.
        if (!TextUtils.isEmpty(hotellist.get(i).getPicture())) {
            String[] picture = hotellist.get(i).getPicture().split(",");
            RequestOptions options = new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners(20));
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + picture[0]).apply(options)
                    .into(listholder.list_hotelcover);
        } else {
            // Clearing cancels any Glide request still pending for this recycled view, so an
            // earlier business's picture cannot replace the placeholder once it arrives.
            Glide.with(context).clear(listholder.list_hotelcover);
            listholder.list_hotelcover.setImageResource(R.mipmap.dz_image_6010);
        }
        listholder.list_hotellevel.setRating(hotellist.get(i).getAverageScore());
        listholder.list_hotelname.setText(hotellist.get(i).getBusinessName());
        // Same delivery rule as the grid cell, except the free label is also recolored; values
        // other than 0 and 1 leave the recycled row's views unchanged.
        if (hotellist.get(i).getFree() == 0) {// 免费配送
            listholder.listprice_linear.setVisibility(View.GONE);
            listholder.list_freetype.setVisibility(View.VISIBLE);
            listholder.list_freetype.setText("免费配送");
            listholder.list_freetype.setTextColor(Color.parseColor("#ff571e"));
        } else if (hotellist.get(i).getFree() == 1) {// 收费配送
            listholder.listprice_linear.setVisibility(View.VISIBLE);
            listholder.list_hotelprice.setText(hotellist.get(i).getFreeCost() + "元");
            listholder.list_freetype.setVisibility(View.GONE);
        }
        // Both branches set text because the row is recycled; an empty or null tip shows "无".
        if (TextUtils.isEmpty(hotellist.get(i).getTips())) {
            listholder.list_tip.setText("无");
        } else
            listholder.list_tip.setText(hotellist.get(i).getTips());


        // getType indexes FindFriendUtil.businesstype directly, so an out-of-range type throws.
        listholder.grid_hoteltag.setText(FindFriendUtil.businesstype[hotellist.get(i).getType()]);
        // A zero count is written as "0" without formatting; any other count goes through
        // NumberUtil.getlongNum. "人评价" is appended in both cases.
        String people = "";
        if (hotellist.get(i).getTotalEvaluate() == 0)
            people = "0";
        else
            people = NumberUtil.getlongNum(hotellist.get(i).getTotalEvaluate()) + "";
        listholder.list_hotelcommend.setText(people + "人评价");
        // Builds "距我" + formatted distance + " | " + region text from the province/city/district
        // codes + address text. A new GetAddressUtil is created on every bind, and it is passed
        // longitude before latitude.
        listholder.list_hoteldistancearea.setText("距我" + NumberUtil.getDoubleNumNoText(hotellist.get(i).getDistance()) + " | " +
                Common.formatNumToAddress2(hotellist.get(i).getProvince(), hotellist.get(i).getCity(), hotellist.get(i).getDistrict()) +
                new GetAddressUtil(this.context).getAddress(hotellist.get(i).getLon(), hotellist.get(i).getLat()));
        listholder.list_hoteltag.setVisibility(View.GONE);

        // The listener is replaced on every bind and keeps the position it was bound with.
        listholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SFloorBusinessDetailActivity.class);
                intent.putExtra("BusinessUserId", hotellist.get(i).getUserId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Clears the layout, then adds one inflated label per name. When there are more than two
     * names, only the first two are shown. names must be non-null, because its size is read before
     * the null check.
     */
    private void initFlowLayout(FlowLayout flowlayout, final List<String> names) {
        if (names.size() > 2) {
            flowlayout.removeAllViews();
            if (names != null && names.size() > 0) {
                for (int i = 0; i < 2; i++) {
                    String name = names.get(i);
                    // The label is inflated against flowlayout without attaching, so it gets that
                    // parent's layout params; it is then attached explicitly by addView.
                    TextView tv = (TextView) LayoutInflater.from(this.context).inflate(R.layout.hoteltype_layout, flowlayout, false);
                    tv.setText(name);
                    flowlayout.addView(tv);
                }
            }
        } else {
            flowlayout.removeAllViews();
            if (names != null && names.size() > 0) {
                for (int i = 0; i < names.size(); i++) {
                    String name = names.get(i);
                    TextView tv = (TextView) LayoutInflater.from(this.context).inflate(R.layout.hoteltype_layout, flowlayout, false);
                    tv.setText(name);
                    flowlayout.addView(tv);
                }
            }

        }
    }

    /**
     * Caches the row's child views once per inflated row.
     */
    public class ListHolder extends RecyclerView.ViewHolder {
        private ImageView list_hotelcover;
        private TextView list_hotelname, list_hotelprice, list_hoteldistancearea,
                list_hotelcommend, grid_hoteltag, list_freetype, list_tip;
        private FlowLayout list_hoteltag;
        private RatingBar list_hotellevel;
        private LinearLayout listprice_linear;

        public ListHolder(@NonNull View itemView) {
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

}
