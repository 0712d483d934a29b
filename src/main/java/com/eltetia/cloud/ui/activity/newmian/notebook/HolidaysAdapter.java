/*
 * List adapter that shows each string in popname as one text row from the dayspop layout, reusing
 * recycled rows through a cached holder.
 */
package com.eltetia.cloud.ui.activity.newmian.notebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;

import java.util.List;

public class HolidaysAdapter extends BaseAdapter {
	private Context context;
	private ListView pop_listview;
	private List<String> popname;
	
	
	public HolidaysAdapter(Context context, ListView pop_listview,
			List<String> popname) {
		super();
		this.context = context;
		this.pop_listview = pop_listview;
		this.popname = popname;
	}

	@Override
	public int getCount() {
		return popname.size();
	}

	@Override
	public Object getItem(int position) {
		return popname.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	static class ViewHolder {
		 TextView day_text;
	 }
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		String name = popname.get(position);
		 // The holder is created once per new view and kept in its tag; the text is set on both
		 // paths because a recycled row still shows its old name.
		 if (convertView == null) {
			 ViewHolder holder = new ViewHolder();
	            convertView = LayoutInflater.from(context).inflate(R.layout.dayspop, null);
	            holder.day_text = (TextView) convertView.findViewById(R.id.day_text);
	            holder.day_text.setText(name);
	            convertView.setTag(holder);
	        } else {
	        	ViewHolder holder = (ViewHolder) convertView.getTag();
	        	holder.day_text.setText(name);
	        }
		return convertView;
	}

}
