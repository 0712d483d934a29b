/*
 * Turns the business list shared with BusinessHotelActivity into rows of item_hotelbusiness,
 * showing name, phone, address, star rating and a formatted distance beside a fixed placeholder
 * image. The list reference is kept rather than copied, so the activity's clears and appends show
 * up once it calls notifyDataSetChanged.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.HotelBusinessListBean;
import com.eltetia.cloud.utils.NumberUtil;

import java.util.List;

public class BusinessHotelAdapter extends BaseAdapter {
    private Context context;
    private List<HotelBusinessListBean> businesslist;
    private int pharmacy;

    public BusinessHotelAdapter(Context context, List<HotelBusinessListBean> businesslist,int pharmacy) {
        this.context = context;
        this.businesslist = businesslist;
        this.pharmacy = pharmacy;
    }

    @Override
    public int getCount() {
        // The row count follows the shared list directly, so it changes as soon as the activity
        // edits the list.
        return businesslist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are inflated and looked up only for a new row; recycled rows reuse the
        // ViewHolder stored in the tag, so every field below must be set again or a previous row's
        // data would show.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hotelbusiness, null);
            viewHolder.hotelbusiness_img = convertView.findViewById(R.id.hotelbusiness_img);
            viewHolder.hotelbusiness_name = convertView.findViewById(R.id.hotelbusiness_name);
            viewHolder.hotelbusiness_phone = convertView.findViewById(R.id.hotelbusiness_phone);
            viewHolder.hotelbusiness_area = convertView.findViewById(R.id.hotelbusiness_area);
            viewHolder.hotelbusiness_rating = convertView.findViewById(R.id.hotelbusiness_rating);
            viewHolder.hotelbusiness_distanse = convertView.findViewById(R.id.hotelbusiness_distanse);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The same placeholder image is set on every row, which also overwrites whatever a
        // recycled row held.
        viewHolder.hotelbusiness_img.setImageResource(R.mipmap.dz_image_6010);
        viewHolder.hotelbusiness_name.setText(businesslist.get(position).getName());
        viewHolder.hotelbusiness_phone.setText(businesslist.get(position).getPhone());
        viewHolder.hotelbusiness_area.setText(businesslist.get(position).getAddress());
        viewHolder.hotelbusiness_rating.setRating(businesslist.get(position).getRange());
        // The raw distance is formatted through NumberUtil.getDoubleNumNoText before display.
        viewHolder.hotelbusiness_distanse.setText(NumberUtil.getDoubleNumNoText(businesslist.get(position).getDistance()));
        return convertView;
    }

    private class ViewHolder {
        private ImageView hotelbusiness_img;
        private TextView hotelbusiness_name;
        private TextView hotelbusiness_phone;
        private TextView hotelbusiness_area;
        private TextView hotelbusiness_distanse;
        private RatingBar hotelbusiness_rating;
    }
}
