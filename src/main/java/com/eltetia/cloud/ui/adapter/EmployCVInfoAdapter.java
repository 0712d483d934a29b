/*
 * Fills list rows from a list of DownCVListResponse records. Each row gets a circular head image
 * loaded with Glide from RetrofitHelper.imghostUrl plus the record's head path, a location string,
 * a job-type label taken from a two-level NoticeUtils table, a gender/age/education/experience
 * line and a formatted add time. A highlights string with commas is split and shown in a nested
 * grid through the inner FindGridAdapter, which caps the grid at three cells; a highlights string
 * without commas goes into a single TextView. Row views are recycled through a ViewHolder stored
 * in the view's tag.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.DownCVListResponse;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class EmployCVInfoAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Held by reference, not copied, and getCount reads its size on every call, so the caller's
	 * changes show up the next time the list redraws.
	 */
	private List<DownCVListResponse> downlist;

	public EmployCVInfoAdapter(Context context,List<DownCVListResponse> downlist) {
		super();
		this.context = context;
		this.downlist=downlist;
	}

	@Override
	public int getCount() {
		return downlist.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder mViewHolder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.employcv_info_item, null);

			mViewHolder = new ViewHolder();
			mViewHolder.item_head = (ImageView) view.findViewById(R.id.item_head);
			mViewHolder.item_name = (TextView) view.findViewById(R.id.item_name);
			mViewHolder.text_positionname = (TextView) view.findViewById(R.id.text_positionname);
			mViewHolder.item_doornum = (TextView) view.findViewById(R.id.item_doornum);
			mViewHolder.item_otherinfo = (TextView) view.findViewById(R.id.item_otherinfo);
			mViewHolder.item_time = (TextView) view.findViewById(R.id.item_time);
			mViewHolder.item_downbtn = view.findViewById(R.id.item_downbtn);
			// Hidden only when the row is first inflated; nothing here makes it visible again, so
			// recycled rows keep it hidden.
			mViewHolder.item_downbtn.setVisibility(View.GONE);
			mViewHolder.light_grid=view.findViewById(R.id.light_grid);
			mViewHolder.chooce_check = view.findViewById(R.id.chooce_check);
			mViewHolder.location_txt=view.findViewById(R.id.location_txt);
			view.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) view.getTag();
		}
		String location = Common.formatNumToAddress2(downlist.get(i).getJobProvince(), downlist.get(i).getJobCity(), downlist.get(i).getJobDistrict());
		mViewHolder.location_txt.setText(location);
		Glide.with(context)
				.load(RetrofitHelper.imghostUrl+"/"+downlist.get(i).getHead())
				.apply(new RequestOptions().circleCrop()).into(mViewHolder.item_head);
		mViewHolder.item_name.setText(downlist.get(i).getPositionName());
		// getJobType1 and getJobType2 are used directly as indices into NoticeUtils.postion, so
		// each must lie within that table or the lookup throws ArrayIndexOutOfBoundsException.
		mViewHolder.text_positionname.setText("TA在找："+ NoticeUtils.postion[downlist.get(i).getJobType1()][ downlist.get(i).getJobType2()]);
		String proname=context.getResources().getStringArray(R.array.area_pro)[downlist.get(i).getProTypeId()];
		mViewHolder.item_doornum.setText(proname+downlist.get(i).getHouseNumber());
		// Work experience is shifted by one before the lookup: a value of 0 reads
		// workexperience[1], and -1 reads workexperience[0].
		String otherinfo = downlist.get(i).getAge() + "岁 | " + NoticeUtils.education[downlist.get(i).getHighestEducation()]+" | "+ NoticeUtils.workexperience[downlist.get(i).getWorkExperience()+1];
		// Sex 1 and 2 get a gender prefix; any other value shows the shared text without one.
		if(downlist.get(i).getSex()==1){
			mViewHolder.item_otherinfo.setText("男 | " + otherinfo);
		}else if(downlist.get(i).getSex()==2){
			mViewHolder.item_otherinfo.setText("女 | " + otherinfo);
		}else{
			mViewHolder.item_otherinfo.setText(otherinfo);
		}
		mViewHolder.item_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(downlist.get(i).getAddTime())));
		// Each branch sets both chooce_check and light_grid, so a recycled row never keeps the
		// previous row's highlight display. For example, "a,b,c,d" uses the grid and shows three
		// cells, and "a" shows the single TextView. "a," also uses the grid, because split drops
		// the trailing empty string and leaves one cell.
		if (downlist.get(i).getHighlights() != null && downlist.get(i).getHighlights().length() > 0) {
			if (downlist.get(i).getHighlights().contains(",")) {
				mViewHolder.chooce_check.setVisibility(View.GONE);
				mViewHolder.light_grid.setVisibility(View.VISIBLE);
				List<String> lightlist = new ArrayList<>();
				for (String str : downlist.get(i).getHighlights().split(",")) {
					lightlist.add(str);
				}
				// A new grid adapter is built on every bind, because the highlight list differs
				// from row to row.
				FindGridAdapter findGridAdapter = new FindGridAdapter(lightlist, context);
				mViewHolder.light_grid.setAdapter(findGridAdapter);
			} else {
				mViewHolder.chooce_check.setVisibility(View.VISIBLE);
				mViewHolder.light_grid.setVisibility(View.GONE);
				mViewHolder.chooce_check.setText(downlist.get(i).getHighlights());
			}
		} else {
			mViewHolder.chooce_check.setVisibility(View.GONE);
			mViewHolder.light_grid.setVisibility(View.GONE);
		}
		return view;
	}

	static class ViewHolder {
		ImageView item_head;
		TextView item_name,location_txt,text_positionname,item_doornum,item_otherinfo,item_time;
		TextView item_downbtn;
		TextView chooce_check;
		MyGridView light_grid;
	}
	/**
	 * Inner adapter for the highlight grid, one text cell per highlight string.
	 */
	class FindGridAdapter extends BaseAdapter {
		private List<String> lightlist;
		private Context context;
		public FindGridAdapter( List<String> lightlist, Context context) {
			super();
			this.lightlist = lightlist;
			this.context = context;
		}
		@Override
		public int getCount() {
			// At most three highlights are shown. With five entries the grid gets three cells, and
			// entries 3 and 4 are never requested.
			if (lightlist.size()>3){
				return 3;
			}else {
				return lightlist.size();
			}
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			MyViewHolder holder = null;//创建item布局的Holder对象
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.recruitlight_view,null);
				holder = new MyViewHolder();
				holder.chooce_checkbox=convertView.findViewById(R.id.chooce_checkbox);
				convertView.setTag(holder);
			}else{
				holder = (MyViewHolder) convertView.getTag();
			}
			holder.chooce_checkbox.setText(lightlist.get(i));
			return convertView;
		}
		private class MyViewHolder{
			TextView chooce_checkbox;
		}
	}

}
