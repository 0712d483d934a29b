/*
 * Long-press menu for a video, shown centered with full height and content width. It offers three
 * rows whose handlers the caller attaches. initPopuWindow creates the popup once, looks up the
 * rows and shows the popup. The set*Listener methods write to fields assigned in initPopuWindow,
 * so they must be called after it.
 */
package com.eltetia.cloud.view.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.eltetia.cloud.R;

/**
 * 视频长按弹出的警告框
 */
public class BlogVideoLongPopupWindow extends PopupWindow {
	private PopupWindow popupWindow;
	private Context mcont;
	private View popuview;
	private RelativeLayout videolong_popup;
	private LinearLayout conserve_linear;
	private LinearLayout screen_linear;
	private LinearLayout report_linear;

	public BlogVideoLongPopupWindow(Context mcont) {
		this.mcont = mcont;
		LayoutInflater mLayoutInflater = LayoutInflater.from(mcont);
		popuview = mLayoutInflater.inflate(R.layout.blogvideo_longpopup, null);
	}

	/**
	 * Focusable but not outside-touchable, and no background drawable is set, so the caller's
	 * handlers decide when the menu closes.
	 */
	public void initPopuWindow(View par) {
		if (popupWindow == null) {
			popupWindow = new PopupWindow(popuview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);

		// Rows are looked up on every call from the same inflated view; before the first call
		// these fields are null.
		videolong_popup = (RelativeLayout) popuview.findViewById(R.id.videolong_popup);
		conserve_linear = (LinearLayout) popuview.findViewById(R.id.conserve_linear);
		report_linear = (LinearLayout) popuview.findViewById(R.id.report_linear);
		screen_linear = (LinearLayout) popuview.findViewById(R.id.screen_linear);
		popupWindow.showAtLocation(par, Gravity.CENTER, 0, 0);
	}

	/**
	 * None of the three setters dismisses the popup; the given listener must do that if needed.
	 */
	public void setConserveListener(OnClickListener oklistener) {
		conserve_linear.setOnClickListener(oklistener);
	}

	public void setReportListener(OnClickListener oklistener) {
		report_linear.setOnClickListener(oklistener);
	}

	public void setScreenListener(OnClickListener oklistener) {
		screen_linear.setOnClickListener(oklistener);
	}

}
