/*
 * Feeds a grid of selectable tags from a string array, with one extra cell ahead of the array's
 * items. getView builds or reuses a cached holder and labels each cell. It then paints the cell
 * checked or unchecked by comparing its position with selectedPosition, which callers change
 * through setSelePosition.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;

public class OtherMoreAdapter extends BaseAdapter {
	LayoutInflater inflater;
	String[] educational;
	Context context;
	int last_item;
	/**
	 * -1 matches no position, since positions start at 0, so no cell starts checked.
	 */
	private int selectedPosition = -1;

	public OtherMoreAdapter(Context context, String[] educational) {
		this.context = context;
		this.educational = educational;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// The extra cell is position 0, so for educational {"A","B"} the count is 3 and position 2
		// shows "B".
		return educational.length+1;
	}
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mygrid_item, null);
			holder = new ViewHolder();
			holder.grid_items = (TextView) convertView
					.findViewById(R.id.grid_items);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.colorlayout);
		
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Position 0 gets a fixed label, and any other position p reads educational[p - 1].
		if(position == 0){
			holder.grid_items.setText("不限");
		}else{
			holder.grid_items.setText(educational[position-1]);
			holder.grid_items.setTextColor(Color.BLACK);
		}

		// This branch runs on every bind, so it sets the final text color and background even for
		// recycled cells.
		if (selectedPosition == position) {
			holder.grid_items.setTextColor(Color.parseColor("#ffffff"));
			holder.grid_items
					.setBackgroundResource(R.drawable.tag_checked_bg_shape);
		}else {
			holder.grid_items.setTextColor(Color.parseColor("#000000"));
			holder.grid_items
					.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
		}
		return convertView;
	}
	/**
	 * Cells only show the new selection the next time getView runs for them, so the caller has to
	 * refresh the grid after this call.
	 */
	public void setSelePosition(int position) {
        selectedPosition = position;
 }

	public static class ViewHolder {
		public TextView grid_items;
		public LinearLayout layout;
	}
}
