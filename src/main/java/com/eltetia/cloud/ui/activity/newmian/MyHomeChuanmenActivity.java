/*
 * Serves as a menu screen: initView makes the activity the click listener for each entry, and
 * onClick routes each view id either to another activity or to getWallkerId. getWallkerId asks
 * MainHomePresenter.goWalk for a user id and opens that user's house. One header toggles a
 * sub-list of search entries and turns an arrow to match. Opening the screen reports a daily task
 * through DoEveryDayTaskHelper, and a child result with code 2000 is relayed as the
 * "go_back_myhome_intent" broadcast. The class also holds two dialog builders and a friend-list
 * adapter over an in-memory list.
 */
package com.eltetia.cloud.ui.activity.newmian;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.UserIdBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.newmian.task.DoEveryDayTaskHelper;
import com.eltetia.cloud.ui.activity.newotherhouse.Chuanmen_Accurate_Activity;
import com.eltetia.cloud.ui.activity.newotherhouse.MainInteractionActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.PourOutMainActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.Search_Term_FrendActivity;
import com.eltetia.cloud.ui.activity.notice.noticelost.NoticeLostMainActivity;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyHomeChuanmenActivity extends BaseActivity implements View.OnClickListener {

	private TextView hometitle_fanhui;
	private TextView tv_friend_home;
	private RelativeLayout cm_friendhome_layout;
	private RelativeLayout main_chuanmen_searchpeople_layout;
	private LinearLayout main_chuanmen_searchpeopleitem_layout;
	private TextView chuanmen_exact_search_layout;

	private TextView chuanmen_term_search_layout;
	private TextView chuanmen_somewhere_layout;
	private RelativeLayout main_chuanmen_searchgood_layout;
	private RelativeLayout chuanmen_missingperson_layout;
	private RelativeLayout chuanmen_lostthing_layout;
	private TextView tv_setting;
	private RelativeLayout main_chuanmen_chat_layout;
	private RelativeLayout main_chuanmen_interaction_layout;
	private ImageView iv_arrow1;

	private RelativeLayout main_chuanmen_sbzz_layout;
	
	/**
	 * 创建简历提示Dialog
	 */
	Dialog createResuDialog;
	/**
	 * Replaced by a new Dialog on every showCovertDialog call.
	 */
	Dialog convertDialog;
	
	/**
	 * Built with the no-argument constructor and used here only for goWalk, whose result arrives
	 * through a per-call callback rather than a view interface.
	 */
	MainHomePresenter homePresenter ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myhomemainchuanmen_layout);
		homePresenter = new MainHomePresenter();

		initView();
		// 完成任务
		DoEveryDayTaskHelper task = new DoEveryDayTaskHelper(this);
		// Runs with the fixed arguments 2 and 0 each time onCreate runs, after the views and
		// listeners are in place.
		task.finishTask(2, 0);
		
	}

	private void initView() {

		hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
		hometitle_fanhui.setOnClickListener(this);
		TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
		hometitle_name.setText("串门");

		cm_friendhome_layout = (RelativeLayout) findViewById(R.id.cm_friendhome_layout);
		main_chuanmen_searchpeople_layout = (RelativeLayout) findViewById(R.id.main_chuanmen_searchpeople_layout);

		main_chuanmen_searchpeopleitem_layout = (LinearLayout) findViewById(R.id.main_chuanmen_searchpeopleitem_layout);
		chuanmen_exact_search_layout = (TextView) findViewById(R.id.chuanmen_exact_search_layout);

		chuanmen_term_search_layout = (TextView) findViewById(R.id.chuanmen_term_search_layout);
		chuanmen_somewhere_layout = (TextView) findViewById(R.id.chuanmen_somewhere_layout);

		chuanmen_missingperson_layout = (RelativeLayout) findViewById(R.id.chuanmen_missingperson_layout);
		chuanmen_lostthing_layout = (RelativeLayout) findViewById(R.id.chuanmen_lostthing_layout);
		main_chuanmen_sbzz_layout = (RelativeLayout)findViewById(R.id.main_chuanmen_sbzz_layout);
		chuanmen_missingperson_layout.setOnClickListener(this);
		chuanmen_lostthing_layout.setOnClickListener(this);
		cm_friendhome_layout.setOnClickListener(this);
		chuanmen_exact_search_layout.setOnClickListener(this);
		chuanmen_term_search_layout.setOnClickListener(this);
		chuanmen_somewhere_layout.setOnClickListener(this);
		main_chuanmen_sbzz_layout.setOnClickListener(this);
		// These three entries are looked up only to attach the listener and are not kept in
		// fields.
		findViewById(R.id.findjob_mainrela).setOnClickListener(this);
		
		main_chuanmen_searchpeople_layout.setOnClickListener(this);
		findViewById(R.id.main_chuanmen_chat_layout).setOnClickListener(this);
		findViewById(R.id.main_chuanmen_interaction_layout).setOnClickListener(this);

		// 箭 头
		iv_arrow1 = (ImageView) findViewById(R.id.iv_arrow1);
		// With pivots RELATIVE_TO_SELF, 0.5f/0.5f turns the arrow about its
		// centre. A 10 ms duration with fillAfter makes the turn effectively instant and keeps the
		// end angle. -90 degrees goes with the search list shown and 0 with it hidden, matching
		// onClick.
		RotateAnimation rotateAnimation1 = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation1.setDuration(10);
		rotateAnimation1.setFillAfter(true);
		iv_arrow1.startAnimation(rotateAnimation1);

	}

	@Override
	public void onClick(View v) {
		// Assigned only in the two notice cases below; the other cases build their intent inline.
		Intent  intent;
		switch (v.getId()) {
		case R.id.hometitle_fanhui:
			this.finish();
			break;
		case R.id.findjob_mainrela:
			ispublishResume();
			break;
		case R.id.main_chuanmen_searchpeople_layout:// 搜索人
			// The direction follows the list's current visibility: hiding turns the arrow from -90
			// back to 0, showing turns it from 0 to -90, each with the same 10 ms fill-after turn
			// used in initView.
			if (main_chuanmen_searchpeopleitem_layout.getVisibility() == View.VISIBLE) {
				// 列表
				main_chuanmen_searchpeopleitem_layout.setVisibility(View.GONE);
				// 箭 头
				RotateAnimation rotateAnimation1 = new RotateAnimation(-90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				rotateAnimation1.setDuration(10);
				rotateAnimation1.setFillAfter(true);
				iv_arrow1.startAnimation(rotateAnimation1);
			} else {
				// 列表
				main_chuanmen_searchpeopleitem_layout.setVisibility(View.VISIBLE);
				// 箭 头
				RotateAnimation rotateAnimation1 = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				rotateAnimation1.setDuration(10);
				rotateAnimation1.setFillAfter(true);
				iv_arrow1.startAnimation(rotateAnimation1);
			}
			break;
			// 人
		case R.id.chuanmen_exact_search_layout:
			// Started for result with 2000 so onActivityResult can relay its result; the term
			// search below is started plainly and returns nothing here.
			startActivityForResult(new Intent(MyHomeChuanmenActivity.this, Chuanmen_Accurate_Activity.class),
							2000);
			break;
		case R.id.chuanmen_term_search_layout:
			startActivity(new Intent(MyHomeChuanmenActivity.this, Search_Term_FrendActivity.class));
			break;
		case R.id.chuanmen_somewhere_layout:
			// The somewhere entry and the sbzz entry both go through getWallkerId and behave the
			// same.
			getWallkerId();
			break;
			// 事
		case R.id.chuanmen_missingperson_layout:
			// Both notice entries open the same activity and differ only in the "searchType"
			// extra, 1 here and 3 for lost things.
			intent = new Intent(MyHomeChuanmenActivity.this, NoticeLostMainActivity.class);
			intent.putExtra("searchType",1);
			startActivity(intent);
			break;
		case R.id.chuanmen_lostthing_layout:
			intent = new Intent(MyHomeChuanmenActivity.this, NoticeLostMainActivity.class);
			intent.putExtra("searchType", 3);
			startActivity(intent);
			break;
		case R.id.main_chuanmen_sbzz_layout:
			getWallkerId(); 
			break;
			// 其他
		case R.id.main_chuanmen_chat_layout:
			startActivity(new Intent(MyHomeChuanmenActivity.this,PourOutMainActivity.class));
			break;
		case R.id.main_chuanmen_interaction_layout:// 微互动
			startActivity(new Intent(MyHomeChuanmenActivity.this,MainInteractionActivity.class));
			break;
		}
	}
	
	/* 
	 * 结果码为2000时发送返回主页的广播，否则不处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is tested, not requestCode, so a 2000 result from any activity this
		// screen started for result triggers the broadcast.
		if(resultCode==2000) {
			sendBroadcast(new Intent("go_back_myhome_intent"));
		}
	}


	private void getWallkerId() {
		// The request completes asynchronously. On statusCode 0 the returned user's house opens
		// with request code 2000; any other code shows the server's statusMsg as a toast.
		homePresenter.goWalk(new BaseCallBack<BaseResponse<UserIdBean>>() {

			@Override
			public void onSuccess(BaseResponse<UserIdBean> model) {
				// The parent handling runs first, before the status code is checked.
				super.onSuccess(model);
				if (model.getStatusCode() == 0) {
					GotoOtherHouseHelper.gotoOther(MyHomeChuanmenActivity.this,
							model.getData().getUserId(),2000);
				} else {
					ToastUtil.showToast(model.getStatusMsg());
				}
			}

		});
	}
	
	/**
	 * 好友资料
	 */
	public class FriendBean {
		/**
		 * Drawable resource id, passed straight to setImageResource in getView.
		 */
		int head;
		String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getHead() {
			return head;
		}

		public void setHead(int head) {
			this.head = head;
		}

	}

	/**
	 * Data for FriendListAdapter, which reads this field of the enclosing activity directly
	 * instead of holding its own copy.
	 */
	private List<FriendBean> list = new ArrayList<FriendBean>();
	
	public class FriendListAdapter extends BaseAdapter {
		 /**
		  * Reassigned on every getView call, so it only ever refers to the row being bound at that
		  * moment.
		  */
		 private ViewHolder holder;
		 
		@Override
		public int getCount() {
			// The row count follows list, so list must be changed before the adapter is notified.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position as a boxed Integer, not the FriendBean; a caller that needs the
			// bean has to index list itself.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FriendBean bean = list.get(position);
			// A recycled row already carries its holder as a tag, so the findViewById lookups run
			// only when a row is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				// Inflated with a null parent, so the row is not attached here; the list view
				// attaches the returned view itself.
				convertView = LayoutInflater.from(MyHomeChuanmenActivity.this).inflate(
						R.layout.chuanmen_friendlist_item, null);
				holder.chuanmen_friendlist_item_img = (ImageView) convertView
						.findViewById(R.id.chuanmen_friendlist_item_img);
				holder.chuanmen_friendlist_item_text = (TextView) convertView
						.findViewById(R.id.chuanmen_friendlist_item_text);
				convertView .setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Concatenating with "" turns a null name into the text "null" instead of throwing.
			holder.chuanmen_friendlist_item_text.setText("" + bean.getName());
			holder.chuanmen_friendlist_item_img.setImageResource(bean.getHead());
			return convertView;
		}
	 }
	
	/**
	 * Static, so it holds no reference to the activity; one instance is stored per row as the
	 * view's tag.
	 */
	static class ViewHolder {
		ImageView chuanmen_friendlist_item_img;
		TextView chuanmen_friendlist_item_text;
	}
	
	/**
	 * 提醒发布简历Dialog
	 */
	private void setcreateResuDialog() {
		// A new dialog replaces the field on each call; it reuses the head_delete_dialog layout
		// and only changes its three texts.
		createResuDialog = new Dialog(this, R.style.Dialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View mView = inflater.inflate(R.layout.head_delete_dialog, null);
		createResuDialog.setContentView(mView);

		TextView textDialogOKConfirm = (TextView) mView.findViewById(R.id.autoupdate_ok);
		textDialogOKConfirm.setText("去创建");
		TextView textDialogCancel = (TextView) mView.findViewById(R.id.autoupdate_cancel);
		textDialogCancel.setText("取消");
		TextView textDialogText = (TextView) mView.findViewById(R.id.autoupdate_text);
		textDialogText.setText("您尚未创建简历，立即去创建吗？");
		textDialogText.setGravity(Gravity.CENTER);
		textDialogOKConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});

		textDialogCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cancel only dismisses; the dialog object stays in the field until the next call
				// replaces it.
				createResuDialog.dismiss();
			}
		});
		createResuDialog.show();

	}
	
	/**
	 * 会员申请Dialog
	 */
	private void showCovertDialog(String hint) {
		// Same layout as the resume prompt, with the caller's hint as the body text.
		convertDialog = new Dialog(this, R.style.Dialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View mView = inflater.inflate(R.layout.head_delete_dialog, null);
		convertDialog.setContentView(mView);
		
		TextView textDialogOKConfirm = (TextView) mView.findViewById(R.id.autoupdate_ok);
		textDialogOKConfirm.setText("成为会员");
		TextView textDialogCancel = (TextView) mView.findViewById(R.id.autoupdate_cancel);
		textDialogCancel.setText("取消");
		TextView textDialogText = (TextView) mView.findViewById(R.id.autoupdate_text);
		textDialogText.setText(hint);
		textDialogText.setGravity(Gravity.CENTER);
		textDialogOKConfirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
						// Dismisses first, then shows a toast; no membership action is taken here.
						convertDialog.dismiss();
						ToastUtil.showToast("功能开发中，敬请期待!");
				}
		});
		
		textDialogCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				convertDialog.dismiss();
			}
		});
		convertDialog.show();
	}
	
	public void ispublishResume(){
	}

}
