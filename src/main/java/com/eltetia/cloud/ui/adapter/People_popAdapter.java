/*
 * Fills a list of rows, each with an image and a name, from two parallel lists: names and drawable
 * resource ids, both read at the same position. The names set the row count, so popimg must be at
 * least as long as popname.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;

import java.util.List;

public class People_popAdapter extends BaseAdapter {
	private Context context;
	private List<String> popname;
	private List<Integer> popimg;
	private ListView pop_listview;
	
	public People_popAdapter(Context context,ListView listview, List<String> popname,
			List<Integer> popimg) {
		super();
		this.context = context;
		this.pop_listview = listview;
		this.popname = popname;
		this.popimg = popimg;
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		 // Both values are read before the holder is resolved, so the new-view branch and the
		 // recycled-view branch can each bind them.
		 String name = popname.get(position);
		 int imgid = popimg.get(position);
		if(convertView == null){
			holder = new ViewHolder();
			// Inflated without a parent, so the layout parameters on the row layout's root are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.hp_screen, null);
			holder.look_man_img = (ImageView) convertView.findViewById(R.id.look_man_img);
			holder.look_man_name = (TextView) convertView.findViewById(R.id.look_man_name);
			holder.look_man_name.setText(name);
			holder.look_man_img.setImageResource(imgid);
			convertView.setTag(holder);
		}else{
			// A reused row is bound again here, because it still shows the values of its earlier
			// position.
			holder = (ViewHolder) convertView.getTag();
			holder.look_man_name.setText(name);
			 holder.look_man_img.setImageResource(imgid);
		}
		return convertView;
	}
	
	 static class ViewHolder {
	ImageView look_man_img;
	TextView look_man_name;
    }

}
