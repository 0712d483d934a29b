/*
 * Shows a list of recruitment posts in one of two row layouts, chosen by userid. When userid is 0,
 * rows use employinfo_item. These rows have an expandable action grid built by ChooceAdapter, and
 * its clicks go out through MCallback. Any other userid uses notice_mypublishedlist_item. Those
 * rows have refresh, set-top, open-detail and "more" actions. The "more" popup can toggle the
 * post's listing status through EnterprisePresenter, start editing, or send a delete through
 * RecCallback. The RecruitInfo objects in recruitlist are shared with the caller, and a successful
 * status toggle changes them in place.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.RecruitResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.notice.findtalents.EmployCVInfoDetailActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.PublishEmploymentActivity;
import com.eltetia.cloud.ui.presenter.EnterprisePresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EmployInfoListAdapter extends BaseAdapter {
	/**
	 * Zero selects the first row layout, and any other value selects the published-list layout.
	 */
	private long userid;
	private Context context;
	private String[] choocearrtxt;
	private Integer[] imgarr;
	private List<RecruitResponse.RecruitInfo> recruitlist;
	private MCallback callback;
	private RecCallback recallback;
	/**
	 * Only the most recently opened popup is kept, and the click handlers inside it dismiss
	 * whatever this field holds.
	 */
	private PopupWindow setting_popupWindow;
	private EnterprisePresenter updaterecruitstatePre;
	/**
	 * Used for userid 0 rows. It sets the action-grid icons, texts and MCallback, but not
	 * recallback or updaterecruitstatePre, which only the other row layout uses.
	 */
	public EmployInfoListAdapter(long userid, Context context, String[] choocearrtxt, Integer[] imgarr, List<RecruitResponse.RecruitInfo> recruitlist, MCallback callback) {
		super();
		this.userid=userid;
		this.context = context;
		this.choocearrtxt = choocearrtxt;
		this.imgarr = imgarr;
		this.recruitlist = recruitlist;
		this.callback = callback;
	}
	/**
	 * Used for the published-list layout. It creates the presenter that the status toggle in the
	 * "more" popup depends on.
	 */
	public EmployInfoListAdapter(long userid,Context context, List<RecruitResponse.RecruitInfo> recruitInfoList, RecCallback callback) {
		super();
		this.userid=userid;
		this.context = context;
		this.recruitlist = recruitInfoList;
		this.recallback = callback;
		updaterecruitstatePre=new EnterprisePresenter();
	}


	@Override
	public int getCount() {
		return recruitlist.size();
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
		if (userid==0){
			ViewHolder mViewHolder;
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.employinfo_item, null);

				mViewHolder = new ViewHolder();
				mViewHolder.click_linear = (LinearLayout) view.findViewById(R.id.click_linear);
				mViewHolder.chooce_linear = (LinearLayout) view.findViewById(R.id.chooce_linear);

				mViewHolder.myemploy_name = (TextView) view.findViewById(R.id.myemploy_name);
				mViewHolder.myemploy_time = (TextView) view.findViewById(R.id.myemploy_time);
				mViewHolder.myemploy_updown = (TextView) view.findViewById(R.id.myemploy_updown);
				mViewHolder.myemploy_info = (TextView) view.findViewById(R.id.myemploy_info);
				mViewHolder.myemploy_delivernum = (TextView) view.findViewById(R.id.myemploy_delivernum);
				mViewHolder.myemploy_browsenum = (TextView) view.findViewById(R.id.myemploy_browsenum);
				mViewHolder.myemploy_chooce_grid = (MyGridView) view.findViewById(R.id.myemploy_chooce_grid);
				view.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) view.getTag();
			}
			// 二级适配器实现布局样式
			ChooceAdapter chooceAdapter = new ChooceAdapter(context, imgarr, choocearrtxt,  recruitlist.get(i).getRecruitmentStatus(),2);
			mViewHolder.myemploy_chooce_grid.setAdapter(chooceAdapter);
			//二级点击事件
			mViewHolder.myemploy_chooce_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i1, long l) {
					callback.onItem(view,i1,i);
				}
			});
			mViewHolder.myemploy_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(recruitlist.get(i).getRefreshTime())));
			// Status 1 and 0 each get a label. Any other value leaves the TextView's text as it
			// was.
			if (recruitlist.get(i).getRecruitmentStatus() == 1) {
				mViewHolder.myemploy_updown.setText("已下架");
			}else if(recruitlist.get(i).getRecruitmentStatus() == 0){
				mViewHolder.myemploy_updown.setText("已上架");
			}
			// The static ChatglobalDef.area is overwritten on every bind and holds the location of
			// the row bound last. It is read back on the next line to build the info text.
			ChatglobalDef.area = Common.formatNumToAddress2(recruitlist.get(i).getJobProvince(), recruitlist.get(i).getJobCity(), recruitlist.get(i).getJobDistrict());
			mViewHolder.myemploy_name.setText(recruitlist.get(i).getPositionName());
			// For example, area "X", total 3 and working life 0 give "X/3人/" followed by
			// workexperience[1]. The experience index is shifted by one, as for CVs.
			mViewHolder.myemploy_info.setText(ChatglobalDef.area + "/" + recruitlist.get(i).getTotal()+ "人/" +NoticeUtils.workexperience[recruitlist.get(i).getWorkingLife()+1]);
			mViewHolder.myemploy_browsenum.setText(recruitlist.get(i).getBrowseAmount() + "");
			mViewHolder.myemploy_delivernum.setText(recruitlist.get(i).getDeliveryNumber() + "");
			// Expand or collapse is stored only in the visibility of chooce_linear, so a recycled
			// view keeps the state of the row it last showed.
			mViewHolder.click_linear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mViewHolder.chooce_linear.getVisibility()==View.GONE){
						mViewHolder.chooce_linear.setVisibility(View.VISIBLE);
					}else if (mViewHolder.chooce_linear.getVisibility()==View.VISIBLE){
						mViewHolder.chooce_linear.setVisibility(View.GONE);
					}
				}
			});
		} else {
			ViewHolder mViewHolder;
			if (view == null) {
				mViewHolder = new ViewHolder();
				view = View.inflate(context.getApplicationContext(), R.layout.notice_mypublishedlist_item, null);
				mViewHolder.tv_title = (TextView)view.findViewById(R.id.tv_title);
				mViewHolder.tv_scan_count = (TextView)view.findViewById(R.id.tv_scan_count);
				mViewHolder.tv_publish_state = (TextView)view.findViewById(R.id.tv_publish_state);
				mViewHolder.tv_time = (TextView)view.findViewById(R.id.tv_time);
				mViewHolder.ll_refresh = (LinearLayout)view.findViewById(R.id.ll_refresh);
				mViewHolder.ll_set_top = (LinearLayout)view.findViewById(R.id.ll_set_top);
				mViewHolder.ll_more = (LinearLayout)view.findViewById(R.id.ll_more);
				mViewHolder.ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
				view.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) view.getTag();
			}
			mViewHolder.tv_title.setText(recruitlist.get(i).getPositionName());
			mViewHolder.tv_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(recruitlist.get(i).getRefreshTime())));
			//更多
			mViewHolder.ll_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the RecruitInfo itself, so the popup reads and changes the same
					// object held in recruitlist.
					showMorePopup(mViewHolder.ll_more,recruitlist.get(i));
				}
			});
			mViewHolder.ll_refresh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					recallback.refreshclick(recruitlist.get(i));
				}
			});
			mViewHolder.ll_set_top.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					recallback.settopclick(recruitlist.get(i));
				}
			});
			mViewHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the detail screen with the post id and the owner's user id as extras.
					Intent intent=new Intent(context, EmployCVInfoDetailActivity.class);
					intent.putExtra("infoId",recruitlist.get(i).getId());
					intent.putExtra("userId",recruitlist.get(i).getUserId());
					context.startActivity(intent);
				}
			});
		}
		return view;
	}

	/**
	 * The status button of the popup that is currently open. It is kept as a field so the
	 * asynchronous success callback can relabel it, and it is replaced each time a popup is built.
	 */
	TextView lost_afficheStatus;
	/**
	 * 更多弹窗
	 *
	 * @param view
	 */
	private void showMorePopup(View view,RecruitResponse.RecruitInfo info) {
		// Builds a new popup on every call, binds all its buttons to this one post, and shows it
		// at the bottom of the anchor view's window.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View popupView = inflater.inflate(R.layout.notice_published_list_item_more_popup, null);

		lost_afficheStatus = popupView.findViewById(R.id.lost_afficheStatus);
		TextView tv_modify = popupView.findViewById(R.id.tv_modify);
		TextView tv_deleted = popupView.findViewById(R.id.tv_deleted);
		TextView tv_call_service = popupView.findViewById(R.id.tv_call_service);
		TextView tv_phone = popupView.findViewById(R.id.tv_phone);
		TextView btn_cancel = popupView.findViewById(R.id.btn_cancel);
		View dele_line = popupView.findViewById(R.id.dele_line);
		View modify_line = popupView.findViewById(R.id.modify_line);

		lost_afficheStatus.setVisibility(View.VISIBLE);
		// The label names the opposite action: a post with status 1 shows "上架", and a post with
		// status 0 shows "下架".
		if (info.getRecruitmentStatus()==1){
			lost_afficheStatus.setText("上架");
		}else if (info.getRecruitmentStatus()==0){
			lost_afficheStatus.setText("下架");
		}
		final long noticeId=info.getId();
		setting_popupWindow = new PopupWindow();
		setting_popupWindow.setContentView(popupView);
		setting_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setting_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setting_popupWindow.setFocusable(true);
		setting_popupWindow.setAnimationStyle(R.style.AnimBottom);

		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setting_popupWindow.setBackgroundDrawable(dw);

		// 触摸其他区域消失
		popupView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height = popupView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						setting_popupWindow.dismiss();
					}
				}
				return true;
			}
		});

		lost_afficheStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the current status, before any flip, along with the post id and the stored
				// user id. If a put throws, the exception is only printed and the request goes out
				// with the fields added so far.
				JSONObject jsonObject=new JSONObject();
				try {
					jsonObject.put("id",noticeId);
					jsonObject.put("userId",SharedPreferencesControl.getInstance().getUserId2());
					jsonObject.put("recruitmentStatus",info.getRecruitmentStatus());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				updaterecruitstatePre.RecruitStateupdate(jsonObject, new BaseCallBack<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse model) {
						super.onSuccess(model);
						// Only status code 0 counts as success. The post's status is then flipped
						// between 1 and 0 in place and the button is relabelled to match before
						// the popup closes. On any other code the popup stays open and nothing
						// changes.
						if (model.getStatusCode()==0){
							if (info.getRecruitmentStatus()==1){
								info.setRecruitmentStatus(0);
								lost_afficheStatus.setText("下架");
							}else if (info.getRecruitmentStatus()==0){
								info.setRecruitmentStatus(1);
								lost_afficheStatus.setText("上架");
							}
							setting_popupWindow.dismiss();
						}
					}
				});
			}
		});
		tv_modify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the publish screen with addType 1, passing the post id, company id and
				// corporate name so it can load this post.
				Intent intent=new Intent(context, PublishEmploymentActivity.class);
				intent.putExtra("infoId",info.getId());
				intent.putExtra("addType",1);
				intent.putExtra("companyId",info.getCompanyId());
				intent.putExtra("corporateName",info.getCorporateName());
				context.startActivity(intent);
				setting_popupWindow.dismiss();
			}
		});
		tv_deleted.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletion is left to the RecCallback owner, and the adapter only closes the
				// popup.
				recallback.deleloveclick(info);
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
		// Anchored to the clicked "more" view only to reach its window. The gravity puts the popup
		// at the bottom, centred horizontally.
		setting_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	/**
	 * Shared by both row layouts. Only the fields belonging to the inflated layout are filled, and
	 * the rest stay null.
	 */
	static class ViewHolder {
		private TextView myemploy_name, myemploy_time, myemploy_updown, myemploy_info, myemploy_browsenum, myemploy_delivernum;
		private LinearLayout click_linear,chooce_linear;
		private MyGridView myemploy_chooce_grid;
		LinearLayout ll_refresh,ll_set_top,ll_more,ll_parent;
		TextView tv_title,tv_scan_count,tv_publish_state,tv_time;
	}


	/**
	 * Actions from the published-list layout. Each receives the post the row shows.
	 */
	public interface RecCallback {
		public void refreshclick(RecruitResponse.RecruitInfo recinfo);
		public void settopclick(RecruitResponse.RecruitInfo recinfo);
		public void deleloveclick(RecruitResponse.RecruitInfo recinfo);
	}
	/**
	 * onItem receives the clicked grid cell, its position in the action grid and the outer row
	 * position.
	 */
	public interface MCallback {
		public void onItem(View view, int position, int i);
		public void onclick3(View view, int i);
	}
}
