/*
 * Lists notices in one of two row layouts, chosen by userid. When userid is 0, each row shows a
 * title, a refresh date and a body that folds to four lines behind a toggle, and its two action
 * areas report to Callback through the adapter's own onClick. For any other userid, each row shows
 * a title, a date and an audit state, with refresh, pin and more actions that hand the notice to
 * MyPublishCall. The more action opens a bottom popup whose entries edit, delete or dismiss. Both
 * layouts cache their views in one MyHolder type, and each layout fills only its own fields.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.OtherNoticeBean;
import com.eltetia.cloud.ui.activity.notice.othernotice.OtherNoticePublishActivity;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;

import java.util.List;

public class OtherNoticeAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Holds the views of both row layouts, and a holder made for one layout leaves the other
	 * layout's fields null. This works because userid is never reassigned after construction, so
	 * one adapter only ever inflates one layout.
	 */
	static class MyHolder {
		TextView notice_item_title, notice_item_date, notice_item_content,
				notice_item_image2;
		TextView item_content_unfold;// 未展开时本文字数过多显示>>符号
		ImageView iv_notice_main_1;// 照片
		LinearLayout lin_bottom; // 底部的评论和点赞
		RelativeLayout item_collect_rela, item_share_rela;// 点赞和评论控件
		MyGridView iv_notice_main_grid;// 照片(九宫格)

		TextView tv_title;// 标题
		TextView tv_scan_count;// 阅读数
		TextView tv_publish_state;// 发布状态
		TextView tv_time;// 发布时间
		LinearLayout ll_refresh;// 刷新,
		LinearLayout ll_set_top;// 置顶
		LinearLayout ll_more;// 更多
		LinearLayout ll_parent;

	}

	Context mContext;
	/**
	 * 0 selects the folding notice layout and any other value selects the published-list layout.
	 */
	private long userid;
	TextView lost_afficheStatus;
	private Callback mCallback;
	private MyPublishCall mydelecall;
	private List<OtherNoticeBean.OtherNotice> allnoticelist;
	/**
	 * Replaced on each showMorePopup call, and the popup's listeners dismiss whichever window this
	 * field holds when they run.
	 */
	private PopupWindow setting_popupWindow;

	/**
	 * Only this constructor sets mCallback, which the userid 0 rows reach through onClick.
	 */
	public OtherNoticeAdapter(long userid, Context mContext,
			List<OtherNoticeBean.OtherNotice> allnoticelist,
			Callback mCallback) {
		this.userid = userid;
		this.mContext = mContext;
		this.allnoticelist = allnoticelist;
		this.mCallback = mCallback;
	}
	/**
	 * Only this constructor sets mydelecall, which the refresh and pin actions and the popup's
	 * delete entry call.
	 */
	public OtherNoticeAdapter(long userid, Context mContext,
							  List<OtherNoticeBean.OtherNotice> allnoticelist,
							  MyPublishCall mydelecall) {
		this.userid = userid;
		this.mContext = mContext;
		this.allnoticelist = allnoticelist;
		this.mydelecall = mydelecall;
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
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (userid == 0) {
			final MyHolder holder;
			if (convertView == null) {
				holder = new MyHolder();
				convertView = View.inflate(mContext.getApplicationContext(),
						R.layout.mainnotice_item, null);
				holder.notice_item_image2 = (TextView) convertView
						.findViewById(R.id.notice_item_image2);
				holder.notice_item_title = (TextView) convertView
						.findViewById(R.id.notice_item_title);
				holder.notice_item_date = (TextView) convertView
						.findViewById(R.id.notice_item_date);
				holder.notice_item_content = (TextView) convertView
						.findViewById(R.id.notice_item_content);
				holder.item_content_unfold = (TextView) convertView
						.findViewById(R.id.item_content_unfold);
				holder.iv_notice_main_1 = (ImageView) convertView
						.findViewById(R.id.iv_notice_main_1);
				holder.iv_notice_main_grid = (MyGridView) convertView
						.findViewById(R.id.iv_notice_main_grid);
				holder.lin_bottom = (LinearLayout) convertView
						.findViewById(R.id.lin_bottom);
				holder.item_collect_rela = (RelativeLayout) convertView
						.findViewById(R.id.item_collect_rela);
				holder.item_share_rela = (RelativeLayout) convertView
						.findViewById(R.id.item_share_rela);
				convertView.setTag(holder);
			} else {
				holder = (MyHolder) convertView.getTag();
			}

			// The comment and like bar stays hidden in this layout.
			holder.lin_bottom.setVisibility(View.GONE);

			holder.notice_item_title.setText(allnoticelist.get(position)
					.getTitle());
			// Resets the line limit before the new text is set, because a reused row may still be
			// folded to four lines from its previous notice.
			holder.notice_item_content.setMaxLines(10000);
			holder.notice_item_content.setText(allnoticelist.get(position).getContent());
			// The line count is only known after layout, so the check is posted to the view's
			// queue instead of running straight away.
			holder.notice_item_content.post(new Runnable() {

				@Override
				public void run() {
					final int lineCount = holder.notice_item_content
							.getLineCount();
					// A 7-line body is cut to 4 lines and shows the unfold label, while a 3-line
					// body shows in full with the label hidden.
					if (lineCount <= 4) {
						holder.item_content_unfold.setVisibility(View.GONE);
					} else {
						holder.item_content_unfold.setVisibility(View.VISIBLE);
						holder.notice_item_content.setMaxLines(4);
						holder.item_content_unfold.setText("展开>>");
					}
				}
			});

			holder.item_content_unfold.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// With the limit at 4 the reported count is at most 4, so a folded body
					// unfolds here. An unfolded long body reports more than 4 lines and folds
					// back.
					int lineCount = holder.notice_item_content.getLineCount();
					if (lineCount <= 4) {
						holder.notice_item_content.setMaxLines(10000);
						holder.item_content_unfold.setText("收起>>");
					} else {
						holder.notice_item_content.setMaxLines(4);
						holder.item_content_unfold.setText("展开>>");
					}

				}
			});

			holder.notice_item_image2.setVisibility(View.GONE);

			// refreshTime is a time string that is turned into seconds before it is formatted for
			// display.
			holder.notice_item_date.setText(DateFormatUtils
					.format(DateTimeUtils.timeStrToSecond(allnoticelist.get(
							position).getRefreshTime())));

			// The position travels in the view's tag because both areas share the adapter as their
			// single listener, which reads the tag back in onClick.
			holder.item_collect_rela.setTag(position);
			holder.item_collect_rela.setOnClickListener(this);

			holder.item_share_rela.setTag(position);
			holder.item_share_rela.setOnClickListener(this);

		} else {

			final MyHolder holder;
			if (convertView == null) {
				holder = new MyHolder();
				convertView = View.inflate(mContext.getApplicationContext(),
						R.layout.notice_mypublishedlist_item, null);

				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.tv_scan_count = (TextView) convertView
						.findViewById(R.id.tv_scan_count);
				holder.tv_publish_state = (TextView) convertView
						.findViewById(R.id.tv_publish_state);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.ll_refresh = (LinearLayout) convertView
						.findViewById(R.id.ll_refresh);
				holder.ll_set_top = (LinearLayout) convertView
						.findViewById(R.id.ll_set_top);
				holder.ll_more = (LinearLayout) convertView
						.findViewById(R.id.ll_more);
				holder.ll_parent = (LinearLayout) convertView
						.findViewById(R.id.ll_parent);

				convertView.setTag(holder);
			} else {
				holder = (MyHolder) convertView.getTag();
			}
			holder.tv_title.setText(allnoticelist.get(position).getTitle());
			holder.tv_time.setText(DateFormatUtils
					.format(DateTimeUtils.timeStrToSecond(allnoticelist.get(
							position).getRefreshTime())));

			// Audit types 1, 2 and 3 each map to a fixed state label. Any other value leaves the
			// text unchanged, so a reused row keeps its earlier label.
			if (allnoticelist.get(position).getAuditType() == 1) {

				holder.tv_publish_state.setText("审核中");
			} else if (allnoticelist.get(position).getAuditType() == 2) {
				holder.tv_publish_state.setText("已发布");
			} else if (allnoticelist.get(position).getAuditType() == 3) {
				holder.tv_publish_state.setText("审核未通过");
			}

			// Listeners are set again on every bind so that the captured position belongs to the
			// notice shown now, not to the row's earlier one.
			holder.ll_refresh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mydelecall.otherrefreshClick(allnoticelist.get(position));
				}
			});

			holder.ll_set_top.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mydelecall.setothertopclick(allnoticelist.get(position));
				}
			});

			holder.ll_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showMorePopup(holder.ll_more, allnoticelist.get(position));
				}

			});
		}

		return convertView;
	}

	/**
	 * Builds a fresh popup on each call, wires its entries to the given notice, and shows it at
	 * the bottom center of the anchor's window.
	 */
	private void showMorePopup(View anchorView,
			final OtherNoticeBean.OtherNotice info) {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View popupView = inflater.inflate(
				R.layout.notice_published_list_item_more_popup, null);
		lost_afficheStatus = (TextView) popupView
				.findViewById(R.id.lost_afficheStatus);
		TextView tv_modify = (TextView) popupView.findViewById(R.id.tv_modify);
		TextView tv_deleted = (TextView) popupView
				.findViewById(R.id.tv_deleted);
		TextView tv_call_service = (TextView) popupView
				.findViewById(R.id.tv_call_service);
		// 客服电话
		TextView tv_phone = (TextView) popupView.findViewById(R.id.tv_phone);
		TextView btn_cancel = (TextView) popupView.findViewById(R.id.btn_cancel);
		View dele_line = popupView.findViewById(R.id.dele_line);
		View modify_line = popupView.findViewById(R.id.modify_line);
		info.getId();

		setting_popupWindow = new PopupWindow();

		// 设置PopupWindow的内容view
		setting_popupWindow.setContentView(popupView);
		// 设置PopupWindow的宽高
		setting_popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setting_popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow可获得焦点
		setting_popupWindow.setFocusable(true);
		// 设置PopupWindow的退场动画
		setting_popupWindow.setAnimationStyle(R.style.AnimBottom);
		// 半透明背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// With a background drawable set and the window focusable, a touch outside the popup or
		// the back key dismisses it.
		setting_popupWindow.setBackgroundDrawable(dw);
		popupView.setOnTouchListener(new View.OnTouchListener() {

			// 点击弹窗内容区域上方时关闭弹窗
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The top edge of pop_layout marks where the content starts, so a touch released
				// above it, in the dimmed area, dismisses the popup.
				int height = popupView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						setting_popupWindow.dismiss();
					}
				}
				// Returns true for every event, so the popup view consumes every touch that
				// reaches it.
				return true;
			}
		});

		tv_modify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						OtherNoticePublishActivity.class);
				// The edit screen receives the notice id under the "infoId" extra.
				intent.putExtra("infoId", info.getId());
				mContext.startActivity(intent);
				setting_popupWindow.dismiss();
			}
		});
		tv_deleted.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deletion is left to MyPublishCall, which gets the tapped view and the notice,
				// and the popup closes right after.
				mydelecall.MydeleClick(v, info);
				setting_popupWindow.dismiss();

			}
		});
		tv_call_service.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				ToastUtil.showToast("此功能未开通，敬请期待");
				setting_popupWindow.dismiss();

			}
		});
		tv_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToastUtil.showToast("此功能未开通，敬请期待");
				setting_popupWindow.dismiss();

			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setting_popupWindow.dismiss();
			}
		});
		// Bottom and horizontal-center gravity with offsets of 0 place the popup flush with the
		// bottom of the window that holds anchorView.
		setting_popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer set at bind time on the two areas that use this listener, and the
		// view id then picks the callback method.
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.item_collect_rela:
			mCallback.Click(v, position);
			break;
		case R.id.item_share_rela:
			// Only the view is passed here, and the position read above is not used for this area.
			mCallback.payClick(v);
			break;
		}
	}

	/**
	 * Implemented by the owner of a userid 0 list to handle the two action areas of a row.
	 */
	public interface Callback {
		public void Click(View v, int position);

		public void payClick(View v);
	}
	/**
	 * Implemented by the owner of a published list, and each method receives the notice of the row
	 * whose action was used.
	 */
	public interface MyPublishCall {
		public void otherrefreshClick(OtherNoticeBean.OtherNotice other);
		public void setothertopclick(OtherNoticeBean.OtherNotice other);
		public void MydeleClick(View v, OtherNoticeBean.OtherNotice other );
	}

}
