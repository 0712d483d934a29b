/*
 * Shows icon-and-title cells from two parallel arrays, titles and drawable ids, matched by
 * position. The title array sets the cell count, so the id array must be at least as long as it.
 */
package com.eltetia.cloud.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;

public class HomeUseredTypeAdapter extends BaseAdapter {
	private String[] typeArr;// 标题数组
    private int[] imgIdArr;
	private Context mContext;

	/**
	 * The arguments are titles first, then ids, then the context; the arrays are stored as given,
	 * not copied.
	 */
	public HomeUseredTypeAdapter(String[] typeArr, int[] imgId, Context mContext) {
		this.mContext = mContext;
		this.typeArr = typeArr;
        imgIdArr = imgId;
	}

	@Override
	public int getCount() {
		return typeArr.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id; getItem has no item object to return.
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder holder;
		if (convertView == null) {
            holder = new MyHolder();
			convertView = View.inflate(mContext.getApplicationContext(), R.layout.mainusered_type_item, null);
            holder.iv_img = convertView.findViewById(R.id.iv_img);
            holder.tv_txt = convertView.findViewById(R.id.tv_txt);
            // Keeping the holder in the tag lets recycled cells skip the lookups.
            convertView.setTag(holder);
		} else
			holder = (MyHolder) convertView.getTag();

        //图片和文字
        holder.iv_img.setImageResource(imgIdArr[position]);
        // Both arrays are read at the same position, so an id array shorter than the titles throws
        // here.
        holder.tv_txt.setText(typeArr[position]);

		return convertView;
	}
	
	class MyHolder{
		ImageView iv_img;
		TextView tv_txt;
	}

}
