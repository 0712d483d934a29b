/*
 * Shows Baidu search suggestions in a list view, reusing the POI picker's row layout. The title
 * joins each suggestion's address and key, the detail line shows its district, and a check icon
 * marks the row at the selected index. loadData swaps in new suggestions and setIndex moves the
 * check, and both trigger a redraw.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.eltetia.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchAdapter extends BaseAdapter {
    private Context context;
    private List<SuggestionResult.SuggestionInfo> poiInfos;
    /**
     * Selected row position, 0 by default. Any value that matches no row hides every check.
     */
    private int index=0;
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public LocationSearchAdapter(Context context) {
        this.context = context;
        poiInfos=new ArrayList<>();
    }
     public void loadData(List<SuggestionResult.SuggestionInfo> poiInfo){

         // The incoming list must not be null, because addAll reads it after the old entries are
         // cleared.
         poiInfos.clear();
         poiInfos.addAll(poiInfo);
         notifyDataSetChanged();
     }

    @Override
    public int getCount() {
        return poiInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return poiInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder;
        if (convertView == null) {
            viewHoder = new ViewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_locationget, null);
            viewHoder.title = (TextView) convertView.findViewById(R.id.adress_title_tv);
            viewHoder.deteal = (TextView) convertView.findViewById(R.id.adress_detail_tv);
            viewHoder.checkTag = (ImageView) convertView.findViewById(R.id.adress_check_im);
            convertView.setTag(viewHoder);

        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }
        // Visibility is set in both branches because convertView may be a row that was checked for
        // another position.
        if (index==position){
            viewHoder.checkTag.setVisibility(View.VISIBLE);
        }else {
            viewHoder.checkTag.setVisibility(View.GONE);
        }
        // Address and key are joined with no separator, so address "A" and key "B" give "AB".
        viewHoder.title.setText(poiInfos.get(position).address+poiInfos.get(position).key);
        viewHoder.deteal.setText(poiInfos.get(position).district);
        return convertView;
    }

    public class ViewHoder {
        TextView title;
        TextView deteal;
        ImageView checkTag;
    }
}
