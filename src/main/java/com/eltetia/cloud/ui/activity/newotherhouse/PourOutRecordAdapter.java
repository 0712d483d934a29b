/*
 * Binds a list of pour-out records to rows of a ListView, one record per row, and reuses inflated
 * rows through a ViewHolder kept in each row's tag. getView reads the record at the row's position
 * to fill in the avatar, name, time, region and house number, age, sex styling and a status label.
 * For records with status 0 it shows a button. Clicking it builds a FriendBean from that record
 * and opens HomeVideoCallActivity with it. The list is held by reference, so the count and every
 * bind read its current contents.
 */
package com.eltetia.cloud.ui.activity.newotherhouse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.PourRecordList;
import com.eltetia.cloud.ui.activity.chat.HomeVideoCallActivity;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;

import java.util.List;

public class PourOutRecordAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows, load resources and start the call screen from a row's button.
	 */
	private Context context;
	/**
	 * Backing records. getCount returns their size, so the list must not be null, and every
	 * position passed to getView must index into it.
	 */
	private List<PourRecordList> list;

	public PourOutRecordAdapter(Context context,
			List<PourRecordList> pourrecordlist) {
		super();
		this.context = context;
		this.list = pourrecordlist;
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// A null convertView means no row is being recycled, so the layout is inflated once and
		// its child views are looked up and cached in a new holder. Otherwise the holder stored in
		// the tag is reused and no findViewById runs.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pourrecord_people_item, viewGroup, false);
			holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_hs_people_item_image);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_hs_people_item_name);
			holder.peo_item_num = (TextView) convertView.findViewById(R.id.peo_item_num);
			holder.near_background = (RelativeLayout) convertView.findViewById(R.id.near_background);
			holder.ivSex = (ImageView) convertView.findViewById(R.id.iv_people_item_sex);
			holder.tvAge = (TextView) convertView.findViewById(R.id.tv_hs_people_item_age);
			holder.tv_pourrecord_time = (TextView) convertView.findViewById(R.id.tv_pourrecord_time);
			holder.distance_ll = (LinearLayout) convertView.findViewById(R.id.distance_ll);
			holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_hs_peo_item_distance);
			holder.recordpour_btn = (TextView) convertView.findViewById(R.id.recordpour_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Status 0 shows the call button and the first label in blue; any other status hides the
		// button and shows the second label in grey. Both branches set all three properties, so a
		// recycled row never keeps the previous record's state here.
		if (list.get(position).getStatus()==0) {
			holder.recordpour_btn.setVisibility(View.VISIBLE);
			holder.tvDistance.setText("未倾诉");
			holder.tvDistance.setTextColor(Color.parseColor("#489ed0"));

		}else{
			holder.recordpour_btn.setVisibility(View.GONE);
			holder.tvDistance.setText("已倾诉");
			holder.tvDistance.setTextColor(Color.parseColor("#686868"));
		}
		// 头像地址
		Glide.with(context.getApplicationContext())
				.load(FileHttpHelper.qiniuHostUrl
						+ list.get(position).getHead())
				.apply(new RequestOptions().circleCrop()).into(holder.ivHead);
		// 用户昵称
		holder.tvName.setText(list.get(position).getName());
		// When the add time is null the time text is not set, so a recycled row keeps the text it
		// showed before.
		if (list.get(position).getAddTime() != null) {
			holder.tv_pourrecord_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(list.get(position).getAddTime()).longValue()));

		}
		// The proTypeId indexes the area_pro string array directly, so it must lie between 0 and
		// the array length minus one. For example, proTypeId 2 and house number 15 give "(" +
		// areas[2] + "15)".
		String[] areas=context.getResources().getStringArray(R.array.area_pro);
		String str = areas[list.get(position).getProTypeId()];
		holder.peo_item_num.setText("(" +str + list.get(position).getHouseNumber() + ")");
		String birthday = list.get(position).getBirthday();
		// A null or empty birthday clears the age text instead of leaving a recycled row's value.
		if (birthday != null && !birthday.equals("")) {
			holder.tvAge.setText(CaculateData.caculateAgeShort(birthday) + "");
		} else {
			holder.tvAge.setText("");
		}
		// Only sex values 1 and 2 set the background and icon; any other value leaves them as the
		// row's previous binding set them.
		if (list.get(position).getSex() == 1) {
			holder.near_background
					.setBackgroundResource(R.drawable.shape_blue_bg);
			holder.ivSex.setImageResource(R.mipmap.zjj_btn_119);
		} else if (list.get(position).getSex() == 2) {
			holder.near_background
					.setBackgroundResource(R.drawable.sex_background_shape);
			holder.ivSex.setImageResource(R.mipmap.pub_jmk_btn_014);
		}

		// The listener is attached on every bind and replaces the previous one, because a recycled
		// row's button would otherwise still refer to an earlier position. It passes the record as
		// a serialized FriendBean under FRIEND_BEAN, along with pourtype 1 and the record's order
		// number.
		holder.recordpour_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,HomeVideoCallActivity.class);
				FriendBean friendBean = new FriendBean();
				friendBean.setName(list.get(position).getName());
				friendBean.setHead(list.get(position).getHead());
				friendBean.setFriendId(String.valueOf(list.get(position).getUserId()));
				friendBean.setHouseNumber(list.get(position).getHouseNumber());
				Bundle bundle = new Bundle();
				bundle.putSerializable("FRIEND_BEAN", friendBean);
				intent.putExtras(bundle);
				intent.putExtra("pourtype",1);
				intent.putExtra("orderNumber",list.get(position).getNo());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Caches the looked-up child views of one inflated row and is stored as that row's tag.
	 */
	static class ViewHolder {
		ImageView ivHead;

		TextView tvName;

		TextView peo_item_num;
		RelativeLayout near_background;
		ImageView ivSex;

		ImageView ivloction;
		LinearLayout linear_location;
		TextView tvAge;

		TextView tvData;
		TextView tv_hs_people_item_text;

		TextView tvDistance;
		LinearLayout distance_ll;
		TextView tv_pourrecord_time;
		TextView recordpour_btn;
	}
}
