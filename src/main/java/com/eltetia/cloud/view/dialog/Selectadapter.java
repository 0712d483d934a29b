/*
 * Supplies a list view with eleven fixed refund labels, from a full refund through deposit refunds
 * of ninety down to ten percent to no refund, one text row per label.
 */
package com.eltetia.cloud.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;

public class Selectadapter extends BaseAdapter {

	private Context context;
	/**
	 * The order of this array is the position order callers receive from item clicks.
	 */
	private String[] typestring = { "全额退", "退押金90%", "退押金80%", "退押金70%",
			"退押金60%", "退押金50%", "退押金40%", "退押金30%", "退押金20%", "退押金10%",
			"不退押金" };

	public Selectadapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return typestring.length;
	}

	/**
	 * Returns null here and id 0 below for every row, so callers must use the position into these
	 * labels.
	 */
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
		Viewholder viewholder;
		// A new row is inflated only when no recycled view comes in; the holder kept in its tag
		// avoids repeated findViewById on reuse.
		if (null == convertView) {
			viewholder = new Viewholder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_tuimoneytype, null);
			viewholder.tetx = (TextView) convertView.findViewById(R.id.tetx);
			convertView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) convertView.getTag();
		}

		viewholder.tetx.setText(typestring[position]);
		return convertView;

	}

	private class Viewholder {
		private TextView tetx;
	}
}
