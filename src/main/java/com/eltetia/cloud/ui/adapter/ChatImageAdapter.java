/*
 * Feeds a grid of local images and .mp4 videos for picking media; with type 0, three fixed tiles
 * (a take-photo tile and two album tiles) come before the files. initData replaces the list.
 * getView maps each cell to a file index, draws the thumbnail with Glide, and marks cells whose
 * path is in the shared StaticSelectedImg.tempSelectBitmap list with their 1-based order. Taps go
 * to an OnItemClickListener, and nothing happens until one is set with setOnItemClickListener.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.FileBean;
import com.eltetia.cloud.view.image.StaticSelectedImg;

import java.io.File;
import java.util.ArrayList;

public class ChatImageAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<FileBean> mAllImgs;

	private OnItemClickListener mOnItemClickListener;
	/**
	 * Type 0 adds the three fixed tiles ahead of the files, and type 1 shows only the files.
	 */
	private int type;

	public ChatImageAdapter(Context context, int type) {
		mContext = context;
		mAllImgs = new ArrayList<FileBean>();
		this.type = type;
	}

	/**
	 * Items are copied into mAllImgs, so changes to the caller's list show only after initData
	 * runs again.
	 */
	public void initData(ArrayList<FileBean> allImages) {
		mAllImgs.clear();
		mAllImgs.addAll(allImages);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With 5 files, type 0 reports 8 cells: cells 0 to 2 are the fixed tiles and cells 3 to 7
		// are files 0 to 4.
		if (type == 0) {
			return mAllImgs.size() + 3;
		} else if (type == 1) {
			return mAllImgs.size();
		}
		return mAllImgs.size();
	}

	@Override
	public Object getItem(int position) {
		return mAllImgs.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int p, View contentView, ViewGroup parent) {

		// Index into mAllImgs. For type 0, cell 3 maps to file 0, and the three fixed tiles map to
		// -3, -2 and -1. For type 1, each cell maps to the file of the same index.
		final int position = type == 0 ? p - 3 : p;
		ViewHolder viewHolder;
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		if (contentView == null) {
			viewHolder = new ViewHolder();
			contentView = mInflater.inflate(
					R.layout.homering_publish_addimg_item, parent, false);
			viewHolder.playIm = (ImageView) contentView
					.findViewById(R.id.iv_play_icon);
			viewHolder.ivItem = (ImageView) contentView
					.findViewById(R.id.id_item_image);
			viewHolder.ibItem = (TextView) contentView
					.findViewById(R.id.id_item_select);
			viewHolder.tvitem_seleter = (TextView) contentView
					.findViewById(R.id.tvitem_seleter);
			viewHolder.fileSizeTv = (TextView) contentView
					.findViewById(R.id.video_during);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contentView.getTag();
		}
		// A recycled cell may come from a video cell, so the play icon and duration are hidden
		// first and turned on again only for .mp4 paths.
		viewHolder.playIm.setVisibility(View.GONE);
		viewHolder.fileSizeTv.setVisibility(View.GONE);
		if (type == 0 || type == 1) {

			// The fixed tiles share a grey background, a centered icon and a caption, and they
			// hide the badge; the file branch below undoes each of these.
			if (type == 0 && p == 0) {
				viewHolder.ibItem.setVisibility(View.GONE);
				viewHolder.tvitem_seleter.setVisibility(View.VISIBLE);
				viewHolder.ivItem.setBackgroundColor(Color.parseColor("#666666"));
				viewHolder.ivItem.setImageResource(R.mipmap.pub_txxc_btn_202);
				viewHolder.ivItem.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				viewHolder.tvitem_seleter.setText("拍照");
			} else if (type == 0 && p == 1) {
				viewHolder.ibItem.setVisibility(View.GONE);
				viewHolder.tvitem_seleter.setVisibility(View.VISIBLE);
				viewHolder.ivItem.setBackgroundColor(Color.parseColor("#666666"));
				viewHolder.ivItem.setImageResource(R.mipmap.pub_txxc_btn_203);
				viewHolder.ivItem.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				viewHolder.tvitem_seleter.setText("家园相册");
			} else if (type == 0 && p == 2) {
				viewHolder.ibItem.setVisibility(View.GONE);
				viewHolder.tvitem_seleter.setVisibility(View.VISIBLE);
				viewHolder.ivItem.setBackgroundColor(Color.parseColor("#666666"));
				viewHolder.ivItem.setImageResource(R.mipmap.pub_txxc_btn_204);
				viewHolder.ivItem.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				viewHolder.tvitem_seleter.setText("相册");
			} else {
				// Only a path ending in .mp4 counts as video; any other path is drawn as a
				// selectable image with the badge shown.
				String path = mAllImgs.get(position).getPath();
				if (path.endsWith(".mp4")) {
					viewHolder.ibItem.setVisibility(View.GONE);
					viewHolder.playIm.setVisibility(View.VISIBLE);
					viewHolder.fileSizeTv.setVisibility(View.VISIBLE);
					// The duration gets an s suffix, so 12 is shown as 12s.
					viewHolder.fileSizeTv.setText(mAllImgs
							.get(position).getDuring()
							+ "s");
				} else {
					viewHolder.ibItem.setVisibility(View.VISIBLE);
					viewHolder.playIm.setVisibility(View.GONE);
					viewHolder.fileSizeTv.setVisibility(View.GONE);
				}
				viewHolder.ivItem.setBackgroundResource(R.color.none_color);
				viewHolder.ivItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
				viewHolder.tvitem_seleter.setVisibility(View.GONE);
				// The placeholder goes in first so a recycled cell does not show the previous file
				// while Glide loads this one from disk.
				viewHolder.ivItem.setImageResource(R.mipmap.pictures_no);
				Glide.with(mContext).load(new File(path))
						.into(viewHolder.ivItem);
				// A recycled cell may still show another file's badge and dark filter, so the
				// selection state is reset before the shared list is checked.
				viewHolder.ibItem.setSelected(false);
				viewHolder.ibItem.setText("");
				viewHolder.ivItem.setColorFilter(Color.parseColor("#00000000"));
				viewHolder.isSelected = false;
				// The badge number is the path's place in the shared list plus one: a path at
				// index 2 shows 3 and is dimmed with a translucent black filter, while a path that
				// is not found gives -1 and stays plain.
				int indext = StaticSelectedImg.tempSelectBitmap
						.indexOf(path);
				if (indext != -1) {
					viewHolder.ibItem.setSelected(true);
					viewHolder.ibItem.setText((indext + 1) + "");
					viewHolder.ivItem.setColorFilter(Color.parseColor("#77000000"));
					viewHolder.isSelected = true;
				}
			}
			// The listeners built below read this tag in their constructors, so it has to be set
			// first; for type 0 fixed tiles it holds -3, -2 or -1.
			viewHolder.ibItem.setTag(position);
		}

		// New listeners are made on every bind, so each one captures the index of the cell being
		// drawn now.
		viewHolder.ibItem.setOnClickListener(new ClickImageButtonListener(
				viewHolder));
		viewHolder.ivItem.setOnClickListener(new ClickImageListener(viewHolder));

		return contentView;
	}

	private class ClickImageButtonListener implements View.OnClickListener {
		private ViewHolder holder;
		int position;

		public ClickImageButtonListener(ViewHolder holder) {
			this.holder = holder;
			position = (Integer) holder.ibItem.getTag();
		}

		@Override
		public void onClick(View arg0) {
			// The grid is redrawn after the callback so the badge numbers follow any change made
			// to the shared selection list.
			if (mAllImgs != null && mOnItemClickListener != null) {
				if (position < mAllImgs.size()) {
					mOnItemClickListener.onItemClick(holder.ivItem, holder.ibItem, position);
					notifyDataSetChanged();
				}
			}
		}
	}

	private class ClickImageListener implements View.OnClickListener {
		private ViewHolder holder;
		int position;

		public ClickImageListener(ViewHolder holder) {
			this.holder = holder;
			position = (Integer) holder.ibItem.getTag();
		}

		@Override
		public void onClick(View v) {
			// Every tap on the image, whether on a fixed tile or a file, reports the mapped index;
			// for type 0 the fixed tiles arrive as -3 to -1.
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onStartCamera(position);
			}
		}
	}

	/**
	 * 用于防止每次更新getview时都重新设置某些属性，我们仅在convertView为空时设置这些属性一次即可，同时节约了时间和资源。
	 *
	 */
	class ViewHolder {
		public ImageView ivItem;
		public TextView ibItem;
		public boolean isSelected;
		public ImageView playIm;
		public TextView fileSizeTv;
		TextView tvitem_seleter;

	}

	public void setOnItemClickListener(OnItemClickListener l) {
		this.mOnItemClickListener = l;
	}

	public interface OnItemClickListener {
		void onItemClick(ImageView iv_item, TextView textView, int position);
		void onStartCamera(int position);
	}
}
