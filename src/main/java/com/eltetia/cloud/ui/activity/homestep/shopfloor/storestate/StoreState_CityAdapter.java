/*
 * Lists regions with their shop counts, one row per RegionSFinfo. Each row shows the city name
 * looked up in ProvincesUtils and the count in parentheses, and rows are reused through a
 * ViewHolder kept in each view's tag.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor.storestate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.RegionSFlist;
import com.eltetia.cloud.utils.ProvincesUtils;

import java.util.List;

public class StoreState_CityAdapter extends BaseAdapter {
    private Context context;
    private List<RegionSFlist.RegionSFinfo> list;

    public StoreState_CityAdapter(Context context, List<RegionSFlist.RegionSFinfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values; rows read the list directly by position.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_citytype, null);
            holder.item_citytext = convertView.findViewById(R.id.item_citytext);
            holder.item_numtext = convertView.findViewById(R.id.item_numtext);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the city name is shown, with the same +1 shift on both indices: province 0, city 2
        // reads city[1][3].
        holder.item_citytext.setText(ProvincesUtils.city[list.get(position).getProvince()+1][list.get(position).getCity()+1]);
        // A count of 12 renders as (12).
        holder.item_numtext.setText("("+list.get(position).getNumber()+")");
        return convertView;
    }

    private class ViewHolder {
        private TextView item_citytext;
        private TextView item_numtext;
    }
}
