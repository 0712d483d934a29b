/*
 * Shows a list of image paths as rounded-corner thumbnails loaded with Glide. Tapping any
 * thumbnail opens ImgScanHelper on the whole list at that index. getHeight is a separate helper
 * that scales a height to the window width.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.List;

public class PartOrderAdapter extends BaseAdapter {
	private List<String> describelist;
	private Context context;
	
	public PartOrderAdapter( List<String> describelist, Context context) {
		super();
		this.describelist = describelist;
		this.context = context;
	}

	@Override
	public int getCount() {
		return describelist.size();
	}

	@Override
	public Object getItem(int position) {
		return describelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_order_info, parent,false);
			holder.item_imgs =  convertView.findViewById(R.id.item_imgs);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each path is joined to RetrofitHelper.imghostUrl with a slash, and the 5 dp corner
		// radius is converted to pixels for the current screen.
		Glide.with(context).load(RetrofitHelper.imghostUrl +"/"+describelist.get(position)).apply(new RequestOptions().transform(new RoundedCorners(DisplayUtils.dp2px(context,5)))).into(holder.item_imgs);
		// The listener is set on every bind so the captured position always matches the image
		// shown now.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new ImgScanHelper(context,describelist,position).show();

			}
		});
		return convertView;
	}
	/**
	 * Scales h by the ratio of window width to w, multiplying first to keep integer precision. For
	 * example, w 400, h 300 and a 1080 window give 810, and a w of 0 throws ArithmeticException.
	 */
	public int getHeight(int w,int h){
		return h*BaseApplication.getWindowWidth()/w;
	}

	class ViewHolder{
		ImageView item_imgs;

	}

}
