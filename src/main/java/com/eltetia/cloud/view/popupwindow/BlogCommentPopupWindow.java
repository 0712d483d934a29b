/*
 * Full-screen comment action menu over a translucent dark backdrop, offering up to four actions.
 * The constructor inflates the menu layout once. Each initPopuWindow call stores the callback,
 * shows the popup, and looks up the items again. It then sets which items are visible and re-binds
 * their click handlers. Every item calls its BtnClickCall method and then dismisses, and tapping
 * the backdrop dismisses without a callback.
 */
package com.eltetia.cloud.view.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;

/**
 * 评论点击出现的警告框
 */
public class BlogCommentPopupWindow extends PopupWindow {
	private PopupWindow popupWindow;
	private Context mContext;
	private View contentView;
	private RelativeLayout maincom_popup;
	private BtnClickCall btnCall;
	private LinearLayout linear_meun4;//删除
	private LinearLayout linear_menu3;//投诉
	private long userid;
	TextView tv_menu1,tv_menu2,tv_menu3,tv_meun4;
	public BlogCommentPopupWindow(Context context) {
		mContext = context;
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		contentView = mLayoutInflater.inflate(R.layout.dialog_blogcomment_menu,
				null);
	}

	/**
	 * userid is compared with the stored user id to decide whether the complaint row shows; isShow
	 * controls the delete row; btnClickCall replaces any callback from an earlier call.
	 */
	public void initPopuWindow(View par,long userid, final BtnClickCall btnClickCall,boolean isShow) {
		this.btnCall=btnClickCall;
		this.userid = userid;
		if (popupWindow == null) {
			// MATCH_PARENT in both directions lets the backdrop and the root click target cover
			// the whole screen.
			popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		popupWindow.setOutsideTouchable(true);
		//设置PopupWindow弹出窗体可点击
		popupWindow.setTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
		popupWindow.showAtLocation(par, Gravity.CENTER, 0, 0);
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				popupWindow.dismiss();
			}
		});
		maincom_popup = (RelativeLayout) contentView.findViewById(R.id.maincom_popup);

		// The root layout fills the popup, so a tap that no menu item consumes reaches here and
		// closes the menu.
		maincom_popup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		linear_meun4 = (LinearLayout) contentView.findViewById(R.id.linear_meun4);
		linear_menu3=(LinearLayout) contentView.findViewById(R.id.linear_menu3);
		tv_menu1=(TextView) contentView.findViewById(R.id.tv_meun1);
		tv_menu2=(TextView) contentView.findViewById(R.id.tv_meun2);
		tv_menu3 = (TextView) contentView.findViewById(R.id.tv_meun3);
		tv_meun4=(TextView) contentView.findViewById(R.id.tv_meun4);
		// The else-if always holds when reached, so false hides the delete row.
		if(isShow){
			linear_meun4.setVisibility(View.VISIBLE);
		}else if(!isShow){
			linear_meun4.setVisibility(View.GONE);
		}

		// The complaint row is hidden when the comment's user id equals the stored id from
		// getUserId2, and shown otherwise.
		if(userid==SharedPreferencesControl.getInstance().getUserId2()){
			linear_menu3.setVisibility(View.GONE);
		}else{
			linear_menu3.setVisibility(View.VISIBLE);
		}


		// The handlers read the btnCall field at click time, so they use the callback from the
		// latest initPopuWindow call.
		tv_menu1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				btnCall.Btn1Click();
				popupWindow.dismiss();
			}
		});
		tv_menu2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				btnCall.Btn2Click();
				popupWindow.dismiss();
			}
		});
		tv_menu3.setOnClickListener(new OnClickListener() {//投诉
			@Override
			public void onClick(View v) {
				btnCall.Btn3Click();
				popupWindow.dismiss();
			}
		});
		tv_meun4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				btnCall.Btn4Click();
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * One method per menu row, in order; Btn3Click is the complaint row and Btn4Click the delete
	 * row.
	 */
	public interface BtnClickCall {
		public void Btn1Click();
		public void Btn2Click();
		public void Btn3Click();
		public void Btn4Click();
	}
}
