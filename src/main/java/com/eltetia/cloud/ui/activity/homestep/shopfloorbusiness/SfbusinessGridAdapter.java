/*
 * Shows SFBusinessListBean records as grid cells: a cover image, a rating, the name, the tip, the
 * delivery cost, a business-type label and the distance. initgridData replaces the whole list and
 * stores the search context (name, region codes, coordinates, type). That context is not displayed
 * anywhere. It is only forwarded, together with the tapped position, when a cover is tapped and
 * SFBusinessVideoActivity opens. Tapping a cell's text area opens SFloorBusinessDetailActivity
 * with that business's user id. Until initgridData runs, the forwarded context holds the Java
 * defaults (null and 0).
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.SFBusinessListBean;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class SfbusinessGridAdapter extends RecyclerView.Adapter<SfbusinessGridAdapter.GridHolder>  {
    private Context context;

    /**
     * Search context from the last initgridData call, read only by the cover click listener.
     */
    private int type, province, city, district;
    private String name;
    private double lat, lon;
    /**
     * The adapter's own list; initgridData copies the caller's elements into it, so later changes
     * to the caller's list show only after the next call.
     */
    private List<SFBusinessListBean> hotellist = new ArrayList<>();

    public SfbusinessGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clearing happens before addAll, so a null newlist leaves the grid empty and then throws;
     * notifyDataSetChanged redraws every cell because any item may have changed.
     */
    public void initgridData(List<SFBusinessListBean> newlist, String name, int province, int city,
                             int district, double lat, double lon, int type) {
        hotellist.clear();
        hotellist.addAll(newlist);
        this.name = name;
        this.province = province;
        this.city = city;
        this.district = district;
        this.lat = lat;
        this.lon = lon;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return hotellist.size();
    }

    @NonNull
    @Override
    public GridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.gridbusiness_item, parent, false);
        GridHolder holder = new GridHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull GridHolder gridholder, final int i) {

        // The cover path in the bean is relative, so it is joined to FileHttpHelper.qiniuHostUrl
        // to form the loadable URL.
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl + hotellist.get(i).getVideoCoverUrl()).into(gridholder.grid_hotelcover);
        gridholder.grid_hotelrating.setRating(hotellist.get(i).getAverageScore());
        gridholder.grid_hotelname.setText(hotellist.get(i).getBusinessName());

        // Both branches set text because holders are recycled; an empty or null tip shows the
        // placeholder "无" instead of a stale tip from another business.
        if (TextUtils.isEmpty(hotellist.get(i).getTips())) {
            gridholder.grid_hoteltip.setText("无");
        } else
            gridholder.grid_hoteltip.setText(hotellist.get(i).getTips());
        // A free flag of 0 hides the price row and shows the label; 1 shows the price, e.g.
        // freeCost 5 gives "5元". Any other value changes neither view, so both keep the state from
        // the holder's previous bind.
        if (hotellist.get(i).getFree() == 0) {// 免费配送
            gridholder.price_linear.setVisibility(View.GONE);
            gridholder.free_type.setVisibility(View.VISIBLE);
            gridholder.free_type.setText("免费配送");
        } else if (hotellist.get(i).getFree() == 1) {// 收费配送
            gridholder.price_linear.setVisibility(View.VISIBLE);
            gridholder.grid_hotelprice.setText(hotellist.get(i).getFreeCost() + "元");
            gridholder.free_type.setVisibility(View.GONE);
        }
        // getType is used directly as an index into FindFriendUtil.businesstype, so a type outside
        // that array throws ArrayIndexOutOfBoundsException.
        gridholder.grid_hoteltag.setText(FindFriendUtil.businesstype[hotellist.get(i).getType()]);
        gridholder.grid_hoteldistance.setText(NumberUtil.getDoubleNumNoText(hotellist.get(i).getDistance()));
        // Listeners are set again on every bind because the holder is reused; each listener keeps
        // the position i it was bound with.
        gridholder.videotext_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {// 商家详情
                Intent intent = new Intent(context, SFloorBusinessDetailActivity.class);
                intent.putExtra("BusinessUserId", hotellist.get(i).getUserId());
                context.startActivity(intent);
            }
        });

        gridholder.grid_hotelcover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 商家视频-上下滑动
                Intent intent = new Intent(context, SFBusinessVideoActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("district", district);
                intent.putExtra("lat", lat);
                intent.putExtra("lon", lon);
                intent.putExtra("type", type);
                // checkId is the adapter position, which lets the video screen start at the tapped
                // business within the same search.
                intent.putExtra("checkId", i);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Looks up each child view once per inflated cell, so binding only sets values.
     */
    public class GridHolder extends RecyclerView.ViewHolder {
        private ImageView grid_hotelcover;
        private TextView grid_hotelname, grid_hotelprice, grid_hoteltag, grid_hoteltip,
                grid_hoteldistance, free_type;
        private RatingBar grid_hotelrating;
        private LinearLayout price_linear;
        private RelativeLayout videotext_rela;

        public GridHolder(@NonNull View itemView) {
            super(itemView);
            grid_hotelcover = itemView.findViewById(R.id.grid_hotelcover);
            grid_hotelname = itemView.findViewById(R.id.grid_hotelname);
            grid_hoteltag = itemView.findViewById(R.id.grid_hoteltag);
            grid_hoteltip = itemView.findViewById(R.id.grid_hoteltip);
            grid_hotelprice = itemView.findViewById(R.id.grid_hotelprice);
            grid_hoteldistance = itemView.findViewById(R.id.grid_hoteldistance);
            grid_hotelrating = itemView.findViewById(R.id.grid_hotelrating);
            free_type = itemView.findViewById(R.id.free_type);
            price_linear = itemView.findViewById(R.id.price_linear);
            videotext_rela = itemView.findViewById(R.id.videotext_rela);
        }
    }

}
