/*
 * Builds a menu of icon and label items from two parallel arrays. One item's label, and in
 * showtype 2 also its icon, is switched by defaultResume. The row count is the length of
 * choocearr, so imgarr needs at least that many entries.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ChooceAdapter extends BaseAdapter {

	private Context context;
	private Integer[] imgarr;
	private String[] choocearr;
	private List<String> lightlist = new ArrayList<String>();
	private int posTag;
	/**
	 * 0 or 1 picks which of two labels the special item shows, and any other value leaves the
	 * label from the array.
	 */
	private int defaultResume;
	/**
	 * 1 makes item 5 show the resume-default label, 2 makes item 4 show the shelf label and icon,
	 * and other values use the arrays unchanged.
	 */
	private int showtype;

	public ChooceAdapter(Context context, Integer[] imgarr, String[] choocearr, int defaultResume, int showtype) {
		this.context = context;
		this.imgarr = imgarr;
		this.choocearr = choocearr;
		this.defaultResume = defaultResume;
		this.showtype = showtype;
	}

	@Override
	public int getCount() {
		return choocearr.length;
	}

	public void selectpositions(int pos) {
		posTag = pos;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int arg0) {
		// Items carry no object or id here, so callers have to work from the position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cv_chooce_item, null);
			holder = new ViewHolder();

			holder.chooce_img = (ImageView) convertView.findViewById(R.id.chooce_img);
			holder.chooce_text = (TextView) convertView.findViewById(R.id.chooce_text);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The array text and icon are set on every bind before any override, so a recycled row
		// never keeps the special label or icon meant for another position.
		holder.chooce_text.setText(choocearr[position]);
		holder.chooce_img.setImageResource(imgarr[position]);
		if (showtype == 1) {
			if (position == 5) {
				if (defaultResume == 0) {
					holder.chooce_text.setText("设为默认");
				} else if (defaultResume == 1) {
					holder.chooce_text.setText("默认简历");
				}
			}
		} else if (showtype == 2) {
			if (position == 4) {
				if (defaultResume == 0) {
					holder.chooce_text.setText("下架");
					holder.chooce_img.setImageResource(R.mipmap.jl_btn_1219);
				} else if (defaultResume == 1) {
					holder.chooce_text.setText("上架");
					holder.chooce_img.setImageResource(R.mipmap.jl_btn_1220);
				}
			}
		}


		return convertView;
	}

	public class ViewHolder {
		ImageView chooce_img;
		TextView chooce_text;
	}

}
