/*
 * Binds shop search results into list rows. Each row shows a rounded shop image, the shop name, a
 * region line and the street address. getView inflates a row only when no recycled view is given,
 * keeps its child views in a ViewHolder stored as the view's tag, then fills every field from the
 * ShopFloorInfo at that position. The region line is built from the ProvincesUtils lookup tables
 * using the record's province, city and district indices.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor.storestate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.ShopFloorInfo;
import com.eltetia.cloud.utils.ProvincesUtils;

import java.util.List;

public class StoreStateSearchAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is held by reference, not copied, so it is exactly what getCount and
     * getView read.
     */
    private List<ShopFloorInfo> list;

    public StoreStateSearchAdapter(Context context, List<ShopFloorInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed; rows are read straight from the list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_storesearch, null);
            holder.store_img = convertView.findViewById(R.id.store_img);
            holder.store_nametv = convertView.findViewById(R.id.store_nametv);
            holder.state_city_tv = convertView.findViewById(R.id.state_city_tv);
            holder.mc_content_tv = convertView.findViewById(R.id.mc_content_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image URL is the host prefix joined with the shop's head path. The picture is
        // center-cropped first, so the 5 px corner rounding applies to the final cropped bounds.
        Glide.with(context)
                .load(FileHttpHelper.qiniuHostUrl+list.get(position).getShopHead())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(5)))
                .into(holder.store_img);
        holder.store_nametv.setText(list.get(position).getShopName());
        // Region indices use -1 for "not set" and are shifted by one into the ProvincesUtils
        // tables. Province 0 reads province[1], for example. When the province is -1, this row's
        // region text is cleared.
        if (list.get(position).getProvince()>-1) {
            // The branches pick how many levels to show. Province 2 with city and district at -1
            // shows province[3] only, while province 2, city 4, district 1 shows province[3] +
            // city[3][5] + county[3][5][2].
            if (list.get(position).getCity() == -1 && list.get(position).getDistrict() == -1) {
                holder.state_city_tv.setText(ProvincesUtils.province[list.get(position).getProvince() + 1]);
            } else if (list.get(position).getCity() > -1 && list.get(position).getDistrict() == -1) {
                holder.state_city_tv.setText(ProvincesUtils.province[list.get(position).getProvince() + 1] + ProvincesUtils.city[list.get(position).getProvince() + 1][list.get(position).getCity() + 1]);
            } else if (list.get(position).getCity() == 0 && list.get(position).getDistrict() > -1) {
                // A city index of 0 with a district set also stops at province and city, without
                // the county part.
                holder.state_city_tv.setText(ProvincesUtils.province[list.get(position).getProvince() + 1] + ProvincesUtils.city[list.get(position).getProvince() + 1][list.get(position).getCity() + 1]);
            } else {
                // This branch is also reached when city is -1 but a district is set, which then
                // reads column 0 of the city and county tables.
                holder.state_city_tv.setText(ProvincesUtils.province[list.get(position).getProvince() + 1] + ProvincesUtils.city[list.get(position).getProvince() + 1][list.get(position).getCity() + 1]
                        + ProvincesUtils.county[list.get(position).getProvince() + 1][list.get(position).getCity() + 1][list.get(position).getDistrict() + 1]);
            }
        } else {
            // The row view may be recycled from another shop, so an explicit empty string is
            // needed to drop its old region text.
            holder.state_city_tv.setText("");
        }
        holder.mc_content_tv.setText(list.get(position).getAddress());
        return convertView;
    }

    private class ViewHolder {
        private ImageView store_img;
        private TextView store_nametv;
        private TextView state_city_tv;
        private TextView mc_content_tv;
    }
}
