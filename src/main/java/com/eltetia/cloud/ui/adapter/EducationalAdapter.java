/*
 * Drives a multi-select grid of education options, whose first cell is a fixed label that acts as
 * a reset. isCheck holds one flag per cell. The owner calls choiceState on a tap: it toggles that
 * cell's flag, updates the list of selected option indices, hands the list to CallbackEdu and then
 * redraws. getView then paints each cell checked or unchecked from selectedPosition and isCheck.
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

import java.util.ArrayList;
import java.util.List;

public class EducationalAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	String[] educational;
	private int selectedPosition = -1;
	/**
	 * One flag per grid cell, so index i is cell i and option i-1.
	 */
	private boolean[] isCheck;
	/**
	 * Selected option indices stored as strings, each the cell position minus one; the same list
	 * object is passed to every callback.
	 */
	List<String> edulist;
	String education,buttontxt;
	private CallbackEdu callback;
	public static class ViewHolder {
		public TextView grid_items;
		public LinearLayout layout;
	}
	public EducationalAdapter(Context context, String[] educational,CallbackEdu callback) {
		this.context = context;
		this.educational = educational;
		this.edulist = new ArrayList<String>();
		if (educational != null) {
			isCheck = new boolean[educational.length + 1];
			for (int i = 0; i < educational.length + 1; i++) {
				isCheck[i] = false;
			}
		}
		this.callback = callback;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// There is one extra cell ahead of the options: 4 options give 5 cells, with cell 0 the
		// fixed label. educational must be non-null here.
		return educational.length + 1;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mygrid_item, null);
			viewHolder = new ViewHolder();
			viewHolder.grid_items = (TextView) convertView.findViewById(R.id.grid_items);
			viewHolder.layout = (LinearLayout)convertView.findViewById(R.id.colorlayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (position == 0) {
			viewHolder.grid_items.setText("不限");
		} else {
			viewHolder.grid_items.setText(educational[position - 1]);
		}
		// After a tap on cell 0 that turned its flag on, cell 0 is drawn checked, and every other
		// cell is drawn unchecked with its flag cleared. If the tap turned the flag off, every
		// cell is drawn unchecked.
		if(selectedPosition == 0){
			if(isCheck[0]){
				if(position != 0){
                    for (int i = 1; i < isCheck.length; i++) {
						viewHolder.grid_items.setTextColor(Color.parseColor("#000000"));
						viewHolder.grid_items.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
						isCheck[i] = false;
					}
				}else {
					viewHolder.grid_items.setTextColor(Color.parseColor("#ffffff"));
					viewHolder.grid_items.setBackgroundResource(R.drawable.tag_checked_bg_shape);
				}
			}else {
				viewHolder.grid_items.setTextColor(Color.parseColor("#000000"));
				viewHolder.grid_items.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
			}
		}else {
			// After a tap on any other cell, or before any tap, cell 0's flag ends false and each
			// cell is drawn from its own flag.
			isCheck[0] = true;
			viewHolder.grid_items.setTextColor(Color.parseColor("#000000"));
			viewHolder.grid_items.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
			isCheck[0] = false;
			if(isCheck[position]){
				viewHolder.grid_items.setTextColor(Color.parseColor("#ffffff"));
				viewHolder.grid_items.setBackgroundResource(R.drawable.tag_checked_bg_shape);
			} else {
				viewHolder.grid_items.setTextColor(Color.parseColor("#000000"));
				viewHolder.grid_items.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
			}
		}
		return convertView;
	}

	/**
	 * position is the cell index. Example: tapping cell 3 adds "2" to edulist, tapping it again
	 * removes "2", and tapping cell 0 empties the list. The callback fires on every tap.
	 */
	public void choiceState(int position) {
		selectedPosition = position;
		isCheck[position] = !isCheck[position];
		if (selectedPosition == 0){
			edulist.clear();
			callback.chooceclick(edulist);
		}else {
			if (!edulist.contains(String.valueOf(position - 1))){
				edulist.add(String.valueOf(position - 1));
				callback.chooceclick(edulist);
			}else {
				edulist.remove(String.valueOf(position - 1));
				callback.chooceclick(edulist);
			}
		}
		notifyDataSetChanged();
	}

	public interface CallbackEdu{
		public void chooceclick(List<String> itemstate);
	}
}
