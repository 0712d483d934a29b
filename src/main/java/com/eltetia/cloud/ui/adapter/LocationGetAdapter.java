/*
 * Feeds a list of Baidu map POIs into a list view, one row per entry showing its name and address,
 * with a check icon on the one row whose position equals the selected index. Callers replace the
 * rows through loadData and move the check through setIndex, and both call notifyDataSetChanged so
 * the view redraws. Rows are recycled through a holder stored in each row's tag.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.eltetia.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class LocationGetAdapter extends BaseAdapter {
    private Context context;
    private List<PoiInfo> poiInfos;
    /**
     * Position of the checked row. Starting at 0 marks the first row once data is loaded, and a
     * value outside 0..count-1 leaves every row unchecked.
     */
    private int index=0;
    private int showIndex;
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public void setShowIndex(int showIndex){
        this.showIndex=showIndex;
    }
    public LocationGetAdapter(Context context) {
        this.context = context;
        poiInfos=new ArrayList<>();
    }
     public void loadData(List<PoiInfo> poiInfo){
         // Rebuilds the backing list if it is null, then replaces its contents, so the adapter
         // keeps its own list rather than holding the caller's.
         if(poiInfos==null){
             poiInfos=new ArrayList<>();
         }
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
        // Both branches set visibility because a recycled row may still show the check from an
        // earlier position.
        if (index==position){
            viewHoder.checkTag.setVisibility(View.VISIBLE);
        }else {
            viewHoder.checkTag.setVisibility(View.GONE);
        }
        viewHoder.title.setText(poiInfos.get(position).name);
        viewHoder.deteal.setText(poiInfos.get(position).address);
        return convertView;
    }

    public class ViewHoder {
        TextView title;
        TextView deteal;
        ImageView checkTag;
    }
}
