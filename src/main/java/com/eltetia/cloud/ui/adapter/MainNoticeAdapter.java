/*
 * Binds main-page notice rows from a list of MainNoticeResponse beans into the mainnotice_item
 * layout, using a cached holder so recycled rows skip view lookups. Each bind resets the row's
 * state, then chooses its images from the comma-separated image URL field, its title, its type
 * label and its date from the bean. Taps on the content text open a detail activity chosen by the
 * notice type. Taps on the collect and share areas go through the adapter's own onClick to the
 * Callback supplied by the host. The collect tap carries the row position, which getView stores in
 * the view tag.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.MainNoticeResponse;
import com.eltetia.cloud.ui.activity.notice.applyjobs.MyCVDetailActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.EmployCVInfoDetailActivity;
import com.eltetia.cloud.ui.activity.notice.noticelost.NoticeLostDetailActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.UseredPhoneDetailActivity;
import com.eltetia.cloud.ui.activity.notice.noticemarriage.NoticeMarriagePersonInfoActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.RentinghouseDetailActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.SellhouseDetailActivity;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Main page notice list adapter
 *
 */
public class MainNoticeAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Held by reference, not copied: getCount and every bind read this list directly, so a caller
	 * that changes it must call notifyDataSetChanged for the rows to follow.
	 */
	private List<MainNoticeResponse> allnoticelist;
	Context mContext;
	/**
	 * Receives collect and share taps from onClick; it must be non-null by the time either area is
	 * tapped.
	 */
	private Callback mCallback;

	public MainNoticeAdapter(List<MainNoticeResponse> allnoticelist, Context mContext, Callback mCallback) {
		this.allnoticelist = allnoticelist;
		this.mContext = mContext;
		this.mCallback = mCallback;
	}

	@Override
	public int getCount() {
		return allnoticelist.size();
	}

	@Override
	public Object getItem(int position) {
		// No row object is exposed here; row data is reached only by indexing allnoticelist with
		// the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyHolder myHolder;
		// The layout is inflated and its views looked up once per new row view; the holder rides
		// in the view tag so later binds of a recycled view reuse it.
		if (convertView == null) {
			myHolder = new MyHolder();
			convertView = View.inflate(mContext.getApplicationContext(), R.layout.mainnotice_item, null);
			myHolder.notice_item_image2 = (TextView) convertView.findViewById(R.id.notice_item_image2);
			myHolder.notice_item_title = (TextView) convertView.findViewById(R.id.notice_item_title);
			myHolder.notice_item_date = (TextView) convertView.findViewById(R.id.notice_item_date);
			myHolder.notice_item_content = (TextView) convertView.findViewById(R.id.notice_item_content);
			myHolder.item_content_unfold = (TextView) convertView.findViewById(R.id.item_content_unfold);

			myHolder.iv_notice_main_1 = (ImageView) convertView.findViewById(R.id.iv_notice_main_1);
			myHolder.iv_notice_main_grid = (MyGridView) convertView.findViewById(R.id.iv_notice_main_grid);

			myHolder.lin_bottom = (LinearLayout) convertView.findViewById(R.id.lin_bottom);
			myHolder.item_collect_rela = (RelativeLayout) convertView.findViewById(R.id.item_collect_rela);
			myHolder.item_share_rela = (RelativeLayout) convertView.findViewById(R.id.item_share_rela);

			convertView.setTag(myHolder);
		} else {
			myHolder = (MyHolder) convertView.getTag();
		}
		// The steps below run on every bind because a recycled view still carries the previous
		// row's state; this adapter always hides the bottom bar and leaves the image grid
		// non-interactive.
		myHolder.lin_bottom.setVisibility(View.GONE);
		myHolder.iv_notice_main_grid.setClickable(false);
		myHolder.iv_notice_main_grid.setPressed(false);
		myHolder.iv_notice_main_grid.setEnabled(false);

		// Any non-empty URL string makes the grid visible first; the single-image branch below
		// swaps that back when there is no comma.
		if (allnoticelist.get(position).getMediumImgUrl() != null
				&& allnoticelist.get(position).getMediumImgUrl() != ""
				&& allnoticelist.get(position).getMediumImgUrl().equals("") == false) {
			myHolder.iv_notice_main_grid.setVisibility(View.VISIBLE);
			myHolder.iv_notice_main_1.setVisibility(View.GONE);

			// A comma means several images: "a.jpg,b.jpg" gives a two-entry list for the grid,
			// while "a.jpg," gives one entry, because split drops trailing empty strings, and
			// still uses the grid.
			if (allnoticelist.get(position).getMediumImgUrl().contains(",")) {
				String[] split = allnoticelist.get(position).getMediumImgUrl().split(",");

				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < split.length; i++) {
					list.add(split[i]);
				}
				// A new grid adapter is built on every bind, so the grid always shows this row's
				// images and not those of the row the view was last used for.
				AdapterHomeblogMainpagerImg mAdapterImageItem = new AdapterHomeblogMainpagerImg(mContext, list);
				myHolder.iv_notice_main_grid.setAdapter(mAdapterImageItem);

			} else {
				System.out.println("--------以上图图-----");
				myHolder.iv_notice_main_grid.setVisibility(View.GONE);
				myHolder.iv_notice_main_1.setVisibility(View.VISIBLE);

				// 设置图片
				final String path = allnoticelist.get(position).getMediumImgUrl();
				// The stored path is relative: it is joined to RetrofitHelper.imghostUrl with a
				// "/" and drawn center-cropped, then with rounded corners of radius 20.
				Glide.with(mContext.getApplicationContext())
						.load(RetrofitHelper.imghostUrl + "/" + path)
						.apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20)))
						.into(myHolder.iv_notice_main_1);

			}
		} else {
			// 如果一张图片都没有 隐藏2个组件
			myHolder.iv_notice_main_grid.setVisibility(View.GONE);
			myHolder.iv_notice_main_1.setVisibility(View.GONE);
		}

		// Only type 1 gets a fixed fallback title when its title is null, blank or the literal
		// text "null"; every other type shows its title unchanged.
		if (allnoticelist.get(position).getAfficheType() == 1) {
			if (null == allnoticelist.get(position).getTitle()
					|| TextUtils.isEmpty(allnoticelist.get(position).getTitle().trim())
					|| "null".equals(allnoticelist.get(position).getTitle().trim()) == true
					|| "".equals(allnoticelist.get(position).getTitle().trim())
					|| allnoticelist.get(position).getTitle().length() == 0) {
				myHolder.notice_item_title.setText("婚恋交友");
			} else {
				myHolder.notice_item_title.setText(allnoticelist.get(position).getTitle());
			}
		} else {
			myHolder.notice_item_title.setText(allnoticelist.get(position).getTitle());
		}
		myHolder.notice_item_content.setText(allnoticelist.get(position).getContent());

		// Types 2 to 10 each get a fixed label; the final else clears the label for any other
		// type, type 1 included, so a recycled row never keeps the label of the row it showed
		// before.
		if (allnoticelist.get(position).getAfficheType() == 2) {
			myHolder.notice_item_image2.setText("二手");
		} else if (allnoticelist.get(position).getAfficheType() == 3) {
			myHolder.notice_item_image2.setText("寻人");
		} else if (allnoticelist.get(position).getAfficheType() == 4) {
			myHolder.notice_item_image2.setText("寻物");
		} else if (allnoticelist.get(position).getAfficheType() == 5) {
			myHolder.notice_item_image2.setText("招领");
		} else if (allnoticelist.get(position).getAfficheType() == 6) {
			myHolder.notice_item_image2.setText("其他");
		} else if (allnoticelist.get(position).getAfficheType() == 7) {
			myHolder.notice_item_image2.setText("求职");
		} else if (allnoticelist.get(position).getAfficheType() == 8) {
			myHolder.notice_item_image2.setText("招聘");
		} else if (allnoticelist.get(position).getAfficheType() == 9) {
			myHolder.notice_item_image2.setText("出售");
		} else if (allnoticelist.get(position).getAfficheType() == 10) {
			myHolder.notice_item_image2.setText("出租");
		} else {
			myHolder.notice_item_image2.setText("");
		}

		// A null refresh time leaves the date empty; otherwise the string is converted by
		// DateTimeUtils.timeStrToSecond and rendered by DateFormatUtils.format.
		if (allnoticelist.get(position).getRefreshTime() != null) {
			String sendtime = allnoticelist.get(position).getRefreshTime();
			long time = DateTimeUtils.timeStrToSecond(sendtime);
			myHolder.notice_item_date.setText(DateFormatUtils.format(time));
		} else {
			myHolder.notice_item_date.setText("");
		}

		// The tag holds the row position that onClick reads back; setting it on every bind keeps
		// it right when the view is reused for another row.
		myHolder.item_collect_rela.setTag(position);
		myHolder.item_collect_rela.setOnClickListener(this);

		myHolder.item_share_rela.setTag(position);
		myHolder.item_share_rela.setOnClickListener(this);

		// A new listener is attached on every bind and replaces the old one, so the captured
		// position always matches the row currently shown. Only the content text opens a detail
		// page, and a type outside 1 to 10 matches no case and does nothing.
		myHolder.notice_item_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 按公告类型进入对应的详情页
				switch (allnoticelist.get(position).getAfficheType()) {
				case 1:
					// Type 1 also passes only the info id, under the key "infoId".
					mContext.startActivity(new Intent(mContext, NoticeMarriagePersonInfoActivity.class).putExtra("infoId", allnoticelist.get(position).getInfoId()));
					break;

				case 2:
					Intent intent = new Intent(mContext, UseredPhoneDetailActivity.class);
					intent.putExtra("infoId", allnoticelist.get(position).getInfoId());
					intent.putExtra("userid", allnoticelist.get(position).getUserId());
					mContext.startActivity(intent);
					break;
				// Types 3 to 6 share one detail screen. They pass the id under the key "lostid"
				// and send the type itself, so that screen can tell them apart.
				case 3:
				case 4:
				case 5:
				case 6:
					Intent intent6 = new Intent(mContext, NoticeLostDetailActivity.class);
					intent6.putExtra("lostid", allnoticelist.get(position).getInfoId());
					intent6.putExtra("afficheType", allnoticelist.get(position).getAfficheType());
					intent6.putExtra("userId", allnoticelist.get(position).getUserId());
					mContext.startActivity(intent6);
					break;
				case 7:
					Intent intent7 = new Intent(mContext, MyCVDetailActivity.class);
					intent7.putExtra("infoId", allnoticelist.get(position).getInfoId());
					// The inputtype extra is always 2 from this list.
					intent7.putExtra("inputtype", 2);
					intent7.putExtra("userId", allnoticelist.get(position).getUserId());
					mContext.startActivity(intent7);
					break;
				case 8:
					Intent intent8 = new Intent(mContext, EmployCVInfoDetailActivity.class);
					intent8.putExtra("infoId", allnoticelist.get(position).getInfoId());
					intent8.putExtra("userId", allnoticelist.get(position).getUserId());
					mContext.startActivity(intent8);
					break;
				case 9:
					Intent intent9 = new Intent(mContext, SellhouseDetailActivity.class);
					intent9.putExtra("infoId", allnoticelist.get(position).getInfoId());
					mContext.startActivity(intent9);
					break;
				// Types 9 and 10 pass only the info id. The other types also pass a user id.
				case 10:
					Intent intent10 = new Intent(mContext, RentinghouseDetailActivity.class);
					intent10.putExtra("infoId", allnoticelist.get(position).getInfoId());
					mContext.startActivity(intent10);
					break;
				}
			}
		});

		return convertView;
	}

	/**
	 * Static so holders keep no reference to the adapter; it is created once per inflated row
	 * view.
	 */
	static class MyHolder {
		TextView notice_item_image2, notice_item_title, notice_item_date, notice_item_content, item_content_unfold;

		// 多张图片
		MyGridView iv_notice_main_grid;
		// 一张图片
		ImageView iv_notice_main_1;
		LinearLayout lin_bottom;
		RelativeLayout item_collect_rela, item_share_rela;

	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer position set in getView; only the collect and share areas have
		// this adapter as their listener, so the cast always sees that tag.
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.item_collect_rela:
			mCallback.Click(v, position);
			break;

		case R.id.item_share_rela:// 分享
			// The share callback gets only the view; a receiver that needs the row can read the
			// Integer position from the view's tag.
			mCallback.payClick(v);
			break;
		}
	}

	/**
	 * Implemented by the host screen, which decides what collecting or sharing a notice does.
	 */
	public static interface Callback {
		public void Click(View v, int position);

		public void payClick(View v);
	}

}
