/*
 * Binds notice search results into the same mainnotice_item layout, marking the search text in
 * titles and contents. Each bind shows the bottom bar only for notices posted by someone other
 * than the stored current user, and toggles the image views from the comma-separated image URL
 * field. Content longer than four lines is folded after layout, and an unfold button switches it
 * between four lines and its full length. Collect and share taps reach the host's Callback through
 * onClick, using the row position kept in the view tag.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.MainNoticeResponse;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.view.MyGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Notice search result list adapter, highlights the search text
 *
 */
public class MainNoticeListAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * The constructor replaces this default; it must not be null, since getView calls length and
	 * split on it for every row.
	 */
	private String inputText ="";
	private List<MainNoticeResponse> allnoticelist;
	/**
	 * One shared field, overwritten for the title and again for the content on every bind; its
	 * value has no meaning between calls.
	 */
	SpannableString highlighttext;

	Context mContext;
	private Callback mCallback;

	public MainNoticeListAdapter(List<MainNoticeResponse> allnoticelist, Context mContext, Callback mCallback,
			String inputText) {
		this.allnoticelist = allnoticelist;
		this.mContext = mContext;
		this.mCallback = mCallback;
		this.inputText = inputText;
	}

	@Override
	public int getCount() {
		return allnoticelist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyHolder myHolder;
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

		// The poster's id is compared with the current user's id from SharedPreferencesControl:
		// the bar is shown for other users' notices and hidden for the user's own.
		if (allnoticelist.get(position).getUserId() != SharedPreferencesControl.getInstance().getUserId2()) {
			myHolder.lin_bottom.setVisibility(View.VISIBLE);
		} else {
			if (allnoticelist.get(position).getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
				myHolder.lin_bottom.setVisibility(View.GONE);
			}
		}

		// The grid is made non-interactive on every bind, the same as in the main-page adapter.
		myHolder.iv_notice_main_grid.setClickable(false);
		myHolder.iv_notice_main_grid.setPressed(false);
		myHolder.iv_notice_main_grid.setEnabled(false);

		// Only visibility is decided here: a comma in the URL string keeps the grid visible, and a
		// single path shows the one-image view instead.
		if (allnoticelist.get(position).getMediumImgUrl() != null
				&& allnoticelist.get(position).getMediumImgUrl() != ""
				&& allnoticelist.get(position).getMediumImgUrl().equals("") == false) {
			myHolder.iv_notice_main_grid.setVisibility(View.VISIBLE);
			myHolder.iv_notice_main_1.setVisibility(View.GONE);

			if (allnoticelist.get(position).getMediumImgUrl().contains(",")) {
				String[] split = allnoticelist.get(position).getMediumImgUrl().split(",");

				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < split.length; i++) {
					list.add(split[i]);
				}

			} else {
				System.out.println("--------以上图图-----");
				myHolder.iv_notice_main_grid.setVisibility(View.GONE);
				myHolder.iv_notice_main_1.setVisibility(View.VISIBLE);

				final String path = allnoticelist.get(position).getMediumImgUrl();
			}
		} else {
			myHolder.iv_notice_main_grid.setVisibility(View.GONE);
			myHolder.iv_notice_main_1.setVisibility(View.GONE);
		}

		String[] chs = new String[inputText.length()];
		// 搜索词逐字拆分，用于高亮
		String[] split = inputText.split("");
		// Type 1 keeps the fixed fallback title for a null, blank or "null" title; every other
		// title goes through the same highlighting.
		if (allnoticelist.get(position).getAfficheType() == 1) {
			if (null == allnoticelist.get(position).getTitle()
					|| TextUtils.isEmpty(allnoticelist.get(position).getTitle().trim())
					|| "null".equals(allnoticelist.get(position).getTitle().trim()) == true
					|| "".equals(allnoticelist.get(position).getTitle().trim())
					|| allnoticelist.get(position).getTitle().length() == 0) {
				myHolder.notice_item_title.setText("婚恋交友");
			} else {
				highlighttext = AtUtils.matcherSearchTitle(allnoticelist.get(position).getTitle(), split);
				myHolder.notice_item_title.setText(highlighttext);
			}
		} else {
			highlighttext = AtUtils.matcherSearchTitle(allnoticelist.get(position).getTitle(), split);
			myHolder.notice_item_title.setText(highlighttext);
		}

		highlighttext = AtUtils.matcherSearchTitle(allnoticelist.get(position).getContent(), split);
		// The line limit is lifted before the text is set, so a recycled view that was folded to
		// four lines lays out the full text before its lines are counted.
		myHolder.notice_item_content.setMaxLines(10000);
		myHolder.notice_item_content.setText(highlighttext);

		// 内容超过4行时折叠并显示展开按钮
		myHolder.notice_item_content.post(new Runnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				int lineCount = myHolder.notice_item_content.getLineCount();
				if (lineCount <= 4) {
					myHolder.item_content_unfold.setVisibility(View.GONE);
				} else {
					myHolder.item_content_unfold.setVisibility(View.VISIBLE);
					myHolder.item_content_unfold.setText("展开>>");
					myHolder.notice_item_content.setMaxLines(4);
				}
			}

		});
		// Each tap reads the current line count: at four lines or fewer the content opens to its
		// full length with the collapse label, and otherwise it folds back to four lines with the
		// unfold label.
		myHolder.item_content_unfold.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int lineCount = myHolder.notice_item_content.getLineCount();
				if (lineCount <= 4) {
					myHolder.notice_item_content.setMaxLines(10000);
					myHolder.item_content_unfold.setText("收起>>");
				} else {
					myHolder.notice_item_content.setMaxLines(4);
					myHolder.item_content_unfold.setText("展开>>");
				}
			}
		});

		// Types 1 to 8 get a label here; any other type sets no text, so the label keeps whatever
		// it showed before.
		if (allnoticelist.get(position).getAfficheType() == 1) {
			myHolder.notice_item_image2.setText("婚恋");
		} else if (allnoticelist.get(position).getAfficheType() == 2) {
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
		}
		// The date is parsed locally by getTimeMillis; a null or unreadable time gives 0, which is
		// still passed to DateFormatUtils.format.
		long time = getTimeMillis(allnoticelist.get(position).getRefreshTime());
		myHolder.notice_item_date.setText(DateFormatUtils.format(time));

		myHolder.item_collect_rela.setTag(position);
		myHolder.item_collect_rela.setOnClickListener(this);

		myHolder.item_share_rela.setTag(position);
		myHolder.item_share_rela.setOnClickListener(this);

		return convertView;
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone and returns milliseconds
	 * since the epoch; a null input or a ParseException both give 0.
	 */
	private long getTimeMillis(String strTime) {
		long time = 0;
		if (strTime == null) {
			return time;
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			time = simpleDateFormat.parse(strTime).getTime();
		} catch (ParseException e) {
		}
		return time;
	}

	/**
	 * One holder per inflated row view, reached again through the view's tag when the view is
	 * reused.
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
		// The position is the Integer that getView set as the tag; only the collect and share
		// areas use this listener.
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.item_collect_rela:
			mCallback.Click(v, position);
			break;

		case R.id.item_share_rela:// 分享
			// The share callback gets only the view, not the row position.
			mCallback.payClick(v);
			break;
		}
	}

	public static interface Callback {
		public void Click(View v, int position);

		public void payClick(View v);
	}

}
