/*
 * Shows experience strings as a single-choice list: the row at selectedPosition gets orange text
 * on a light gray background, and every other row gets black on white.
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

public class WorkExperienceAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	String[] experience;
	/**
	 * -1 matches no row, so nothing is highlighted until setSelePosition is called.
	 */
	private int selectedPosition = -1;

	public WorkExperienceAdapter(Context context, String[] experience) {
		this.context = context;
		this.experience = experience;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return experience.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the index rather than the string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.area_choose_item, null);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.city_text);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.linear);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView.setText(experience[position]);
		holder.textView.setTextColor(Color.BLACK);

		// Both branches set text and background because recycled views may still carry the
		// highlight.
		if (selectedPosition == position) {
			holder.textView.setTextColor(Color.parseColor("#ff5e00"));
			holder.layout.setBackgroundColor(Color.parseColor("#f0f0f0"));
		} else {
			holder.textView.setTextColor(Color.BLACK);
			holder.layout.setBackgroundColor(Color.WHITE);
		}

		return convertView;
	}

	public static class ViewHolder {

		public LinearLayout layout;
		public TextView textView;
	}

	public void setSelePosition(int position) {
		// No refresh happens here, so the caller must call notifyDataSetChanged for the highlight
		// to move.
		selectedPosition = position;// 记录选中的位置
	}

}
