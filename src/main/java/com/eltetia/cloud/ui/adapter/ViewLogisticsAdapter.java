/*
 * Shows logistics entries, each a string split at "&&" into a date part and an info part, with the
 * first row in green and the rest in gray.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;

import java.util.List;

public class ViewLogisticsAdapter extends BaseAdapter {
	Context context;
    LayoutInflater inflater;
    private List<String> logisticslist;

    public ViewLogisticsAdapter(Context context,  List<String> logisticslist){
    this.context = context;
    this.logisticslist = logisticslist;
    inflater=LayoutInflater.from(context);
    }

	@Override
	public int getCount() {
		return logisticslist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the string at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder=null;
		if(convertView==null){
		convertView = inflater.inflate(R.layout.logistics_item, null);
		holder=new ViewHolder();
		holder.logistics_info=(TextView) convertView.findViewById(R.id.logistics_info);
		holder.logistics_data=(TextView) convertView.findViewById(R.id.logistics_data);
		convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}

		// For "A&&B&&C" the date gets "A" and the info gets "B", and the rest is dropped. A string
		// without "&&" leaves both TextViews showing whatever the recycled row held.
		if(logisticslist.get(position).contains("&&")){
			holder.logistics_info.setText(logisticslist.get(position).split("&&", -1)[1]);
			holder.logistics_data.setText(logisticslist.get(position).split("&&", -1)[0]);
        }
		
		// Both branches set colors because a convertView taken from row 0 would still carry the
		// green.
		if(position == 0){
			holder.logistics_info.setTextColor(Color.parseColor("#24ba5b"));
			holder.logistics_data.setTextColor(Color.parseColor("#24ba5b"));
		}
		else {
			holder.logistics_info.setTextColor(Color.parseColor("#8b8b8b"));
			holder.logistics_data.setTextColor(Color.parseColor("#8b8b8b"));
		}
		
		
		return convertView;
	}
	
	public static class ViewHolder{
		
		TextView logistics_info;
		TextView logistics_data;
	}

}
