/*
 * Bottom sheet with up to five text actions and a cancel button. It holds a PopupWindow instead of
 * extending one. The constructor inflates the layout, looks up the buttons, configures the popup
 * and shows it at the bottom of parent right away. Callers then change texts, visibility and
 * listeners on the open sheet, and close it through setPopupdismiss or a tap above the content.
 */
package com.eltetia.cloud.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;

/**
 * 公共底部弹窗（带取消键）
 */

public class CommonBottomPopup {
	/**
	 * Each field maps to a layout id: btn1 lost_afficheStatus, btn2 tv_modify, btn3 tv_deleted,
	 * btn4 tv_call_service, btn5 tv_phone.
	 */
	private TextView popup_btn1, popup_btn2, popup_btn3, btn_cancel,popup_btn4,popup_btn5;
	
	private PopupWindow setting_popupWindow;
	
	private View popupView;
	
	private Context context;
	
	
	public CommonBottomPopup(Context context,View parent) {
		
		super();
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.notice_published_list_item_more_popup, null);

		popup_btn1 = (TextView) popupView.findViewById(R.id.lost_afficheStatus);
		popup_btn2 = (TextView) popupView.findViewById(R.id.tv_modify);
		popup_btn3 = (TextView) popupView.findViewById(R.id.tv_deleted);
		popup_btn4 = (TextView) popupView.findViewById(R.id.tv_call_service);
		popup_btn5 = (TextView) popupView.findViewById(R.id.tv_phone);
		btn_cancel = (TextView) popupView.findViewById(R.id.btn_cancel);


		// 初始化popupView
		setting_popupWindow = new PopupWindow();
		// 设置内容视图
		setting_popupWindow.setContentView(popupView);
		// 设置宽度
		setting_popupWindow.setWidth(LayoutParams.FILL_PARENT);
		// 设置高度
		setting_popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置可获的焦点
		setting_popupWindow.setFocusable(true);
		// Slides in with the AnimBottom style over a translucent black backdrop whose alpha byte
		// is 0xb0, about 69% opaque.
		setting_popupWindow.setAnimationStyle(R.style.AnimBottom);
		setting_popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));

		//点击屏幕意外的地方弹出框收起
		popupView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The top edge of pop_layout inside the root, which is the start of the visible
				// buttons.
				int  height = popupView.findViewById(R.id.pop_layout).getTop();
				int y=(int) event.getY();
				// Only ACTION_UP above that edge dismisses; with pop_layout top at 300, a release
				// at y=120 closes the sheet and one at y=450 does not. Returning true consumes
				// every touch that reaches the root view.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if(y<height){
						setting_popupWindow.dismiss();
					}
				}
				return true;
			}
		});

		// Shown inside the constructor, so every setter below changes a popup that is already
		// visible.
		setting_popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		
	}
	//关闭弹窗
	public void setPopupdismiss(){
		setting_popupWindow.dismiss();
	}

	//显示或隐藏置顶
	public void setaffichevisibility(boolean isshow){
		// The flag is inverted: true hides the item and false shows it.
		if(isshow){
			popup_btn1.setVisibility(View.GONE);
		}else {
			popup_btn1.setVisibility(View.VISIBLE);
		}
	}

	//显示或隐藏编辑
	public void setmodifyvisibility(boolean isshow){
		// Same inverted flag as setaffichevisibility: true hides the edit item.
		if(isshow){
			popup_btn2.setVisibility(View.GONE);
		}else {
			popup_btn2.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * None of the listener setters dismiss the sheet; a handler that should close it must call
	 * setPopupdismiss.
	 */
	public void setcancelListener(OnClickListener okListener) {
		btn_cancel.setOnClickListener(okListener);
	}

	public void setbtn1Listener(OnClickListener okListener) {
		popup_btn1.setOnClickListener(okListener);
	}
	
	public void setbtn2Listener(OnClickListener okListener) {
		popup_btn2.setOnClickListener(okListener);
	}

	public void setbtn3Listener(OnClickListener okListener) {
		popup_btn3.setOnClickListener(okListener);
	}

	public void setbtn4Listener(OnClickListener okListener) {
		popup_btn4.setOnClickListener(okListener);
	}

	public void setbtn5Listener(OnClickListener okListener) {
		popup_btn5.setOnClickListener(okListener);
	}

	public void setbtn1text(String btn1text) {
		popup_btn1.setText(btn1text);
	}
	
	public void setbtn2text(String btn2text) {
		popup_btn2.setText(btn2text);
	}

	public void setbtn3text(String btn3text) {
		popup_btn3.setText(btn3text);
	}

	public void setbtn4text(String btn4text) {
		popup_btn4.setText(btn4text);
	}

	public void setbtn5text(String btn5text) {
		popup_btn5.setText(btn5text);
	}
	
}
