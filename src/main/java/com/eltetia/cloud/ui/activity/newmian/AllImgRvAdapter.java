/*
 * Backs a grid of saved pictures with sticky date headers: getHeaderId groups positions by each
 * item's section number, and getHeaderView labels each group with a date parsed from an item's
 * time. getView loads each picture with Glide from qiniuHostUrl plus the item's relative URL,
 * center-cropped with rounded corners. Setting the public isEditMode field turns on checkboxes and
 * a per-header select-all label, which follows the adapter-wide checkAll flag. setAllData replaces
 * the contents, and setCheckAll marks every item; after changing isEditMode directly, the caller
 * must call notifyDataSetChanged for views to redraw.
 */
package com.eltetia.cloud.ui.activity.newmian;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.ToTimeSavePicList;
import com.eltetia.cloud.ui.activity.newmian.savepicture.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.eltetia.cloud.utils.DateFormatUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AllImgRvAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
	/**
	 * setAllData clears this list and copies the given items into it, so the list passed in is not
	 * kept.
	 */
	public List<ToTimeSavePicList.ToTimeSavePicBean> list=new ArrayList<ToTimeSavePicList.ToTimeSavePicBean>();
	private Context mContext;
	private LayoutInflater mInflater;
	public boolean isEditMode=false;
	/**
	 * The current year, formatted once when the adapter is built, is removed from each header
	 * label so that dates in this year appear without it.
	 */
	String mTime=new SimpleDateFormat("yyyy年").format(System.currentTimeMillis());
	private boolean checkAll = false;
	CallBackInterface mCallBackInterface;

	public static class ViewHolder{
		public  ImageView mImageView;
		public CheckBox mCheckBox;
	}

	public static class HeaderViewHolder{
		public TextView mTextView;
		public TextView mSelect;
	}
	 public AllImgRvAdapter(Context ctx, GridView gridView, CallBackInterface callBackInterface) {
		 mContext = ctx;
		 mInflater = LayoutInflater.from(ctx);
		 mCallBackInterface = callBackInterface;
	 }
	public interface CallBackInterface{
		void callBackclick();
	}

	public void setAllData(List<ToTimeSavePicList.ToTimeSavePicBean> alllist){
		list.clear();
		list.addAll(alllist);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		 if (convertView == null) {
			 holder = new ViewHolder();
			 convertView = mInflater.inflate(R.layout.totime_allpict_grid_item, parent, false);
			 holder.mImageView = (ImageView) convertView.findViewById(R.id.grid_item);
			 holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkBox);

			 convertView.setTag(holder);
		 } else {
			 holder = (ViewHolder) convertView.getTag();
		 }

		String url = list.get(position).getImgUrl();

		// 列表的相册
		if (isEditMode){
			holder.mCheckBox.setVisibility(View.VISIBLE);
			if (list.get(position).isChecked()){
				holder.mCheckBox.setChecked(true);
			}else {
				holder.mCheckBox.setChecked(false);
			}
		} else {
			holder.mCheckBox.setVisibility(View.GONE);
		}
		Glide.with(mContext)
				.load(FileHttpHelper.qiniuHostUrl + url)
				.apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20)))
				.into(holder.mImageView);

		return convertView;
	}

	@Override
	public View getHeaderView(final int position, View convertView, ViewGroup parent) {

		HeaderViewHolder holder = null;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.gallery_header, parent, false);
			holder.mTextView = (TextView) convertView.findViewById(R.id.header);
			holder.mSelect = (TextView) convertView.findViewById(R.id.select);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		// Item time is expected as yyyy-MM-dd HH:mm:ss. On a parse error the stack trace is
		// printed and d stays null.
		DateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		DateFormat output = new SimpleDateFormat("yyyy-MM-dd");
		Date d = null;
		try {
			d = input.parse(list.get(position).getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if(isEditMode){
			// Since checkAll belongs to the whole adapter, every header shows the same label: the
			// cancel label on the filled background when all are checked, otherwise the select-all
			// label on the plain background.
			if(checkAll){
				holder.mSelect.setBackgroundResource(R.drawable.savepicture_update_shape);
				holder.mSelect.setText("取消全选");

				holder.mSelect.setTextColor(Color.parseColor("#ffffff"));
			} else{
				holder.mSelect.setBackgroundResource(R.drawable.totimepict_unback_shape);
				holder.mSelect.setText("全选");

				holder.mSelect.setTextColor(Color.parseColor("#000000"));
			}
			holder.mSelect.setVisibility(View.VISIBLE);
		}else{
			holder.mSelect.setVisibility(View.GONE);
		}

		// For example, with mTime "2024年", a header formatted as "2024年5月3日" would show as "5月3日".
		holder.mTextView.setText(DateFormatUtils.NoTimeformat(d).replace(mTime,""));

		return convertView;
	}

	private float dpToPx(Context context, int dp) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return (dp * displayMetrics.density);
	}

	@Override
	public long getHeaderId(int position) {
		// Positions whose items share a section number share one header, so items need to be
		// ordered with each section's members next to each other.
		return list.get(position).getSection();
	}

	/**
	 * Sets the flag and every item's checked state together, then refreshes so both the checkboxes
	 * and the header labels redraw.
	 */
	public void setCheckAll(boolean checkAll) {
		this.checkAll = checkAll;

		for(int i=0;i<list.size();i++){
			list.get(i).setChecked(checkAll);
		}
		notifyDataSetChanged();
	}

	public boolean isCheckAll(){
		return checkAll;
	}
}
