/*
 * Shows a list of image paths as grid cells, inflating a new cell on every getView call and
 * loading the image with Glide, center-cropped and with rounded corners. The URL is
 * FileHttpHelper.qiniuHostUrl followed by the path when setQinNiu(true) was called, otherwise
 * RetrofitHelper.imghostUrl, a slash and the path. When the adapter was built with index 1, each
 * cell also reveals its play button.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;

import java.util.List;

public class AdapterHomeblogMainpagerImg extends BaseAdapter {
	private List<String> list;
	private Context mContext;
	private String[] arrayImgs;
	/**
	 * Picks the URL prefix for every cell; false by default, so the RetrofitHelper host is used
	 * unless setQinNiu changes it.
	 */
	private boolean isQinNiu=false;
	/**
	 * Only the value 1 reveals the play button; 0, the default from the two-argument constructor,
	 * leaves it as the layout defines it.
	 */
	private int  index=0;

	public AdapterHomeblogMainpagerImg(Context mContext, List<String> list) {
		this.list = list;
		this.mContext = mContext;
	}
	public AdapterHomeblogMainpagerImg(Context mContext, List<String> list,int index) {
		this.list = list;
		this.mContext = mContext;
		this.index = index;
	}
	/**
	 * Read inside getView, so it affects only cells drawn after the call.
	 */
	public void setQinNiu(boolean qinNiu) {
		isQinNiu = qinNiu;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so each cell starts from the layout's defaults and nothing
		// from an earlier position carries over.
		View view = View.inflate(mContext, R.layout.homering_mainpager_img_gridview, null);
		ImageView img = (ImageView) view.findViewById(R.id.iv_homeblog_mainpager_img);
		if(isQinNiu){
			Glide.with(mContext.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+list.get(position)).apply(new RequestOptions()
            .transforms(new CenterCrop(),new RoundedCorners(20))).into(img);
		}else {
			// Unlike the other branch, a slash is inserted: host "H" and item "a.jpg" give
			// "H/a.jpg".
			Glide.with(mContext.getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+list.get(position)).apply(new RequestOptions()
					.transforms(new CenterCrop(),new RoundedCorners(20))).into(img);
		}
		if(index==1){
			view.findViewById(R.id.play_btn).setVisibility(View.VISIBLE);
		}
		return view;
	}

}
