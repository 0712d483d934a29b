/*
 * Builds and immediately shows a full-width popup with a bottom animation over a translucent dark
 * background, inflated from the worker video layout. The constructor caches the layout's child
 * views in fields and configures the popup on itself. It installs a touch listener that closes the
 * popup on a release above the pop_layout panel, then shows it anchored at the top of the given
 * parent, so creating an instance is what displays it. Callers attach a close action through
 * setcancelListener, which must come after the constructor because it uses a field the constructor
 * fills.
 */
package com.eltetia.cloud.ui.activity.homestep.hourlyworker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.eltetia.cloud.R;

@SuppressLint("NewApi")
public class AllvideoHwPopupwindow extends PopupWindow {
	// 上下文
	private Context context;
	// popupwindow视图
	private View popupView;
	// popupwindow的实体
	private PopupWindow popupWindow;

	private TextView allvideo_workername;
	private LinearLayout ll_allworker_gender;
	private ImageView allvideo_workersex;
	private TextView allvideo_workerage;
	private RatingBar allvideohw_level;// 星级
	private TextView allvideo_arrivetime;
	private ImageView allhourlyiv_videocover;
	private TextView allvideo_detailarea;
	private TextView allvideo_hwarea;
	private TextView allvideo_tvworktype;
	private TextView allvideo_hwdescription;
	private ImageView allvideo_workermore;
	private ImageView allvideo_cover;

	@SuppressLint("InflateParams")
	public AllvideoHwPopupwindow(Context context, View parent) {
		// 初始化上下文
		this.context = context;
		// 初始化popupview
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.all_hourlyworker_videoshow, null);

		allvideo_workername = popupView
				.findViewById(R.id.allvideo_workername);
		ll_allworker_gender = popupView
				.findViewById(R.id.ll_allworker_gender);
		allvideo_workersex = popupView
				.findViewById(R.id.allvideo_workersex);
		allvideo_workerage = popupView
				.findViewById(R.id.allvideo_workerage);
		allvideohw_level = (RatingBar) popupView
				.findViewById(R.id.allvideohw_level);
		allvideo_arrivetime = popupView
				.findViewById(R.id.allvideo_arrivetime);
		allvideo_detailarea = popupView
				.findViewById(R.id.allvideo_detailarea);
		allvideo_hwarea = popupView
				.findViewById(R.id.allvideo_hwarea);
		allvideo_tvworktype = popupView
				.findViewById(R.id.allvideo_tvworktype);
		allvideo_hwdescription = popupView
				.findViewById(R.id.allvideo_hwdescription);
		allvideo_workermore = popupView
				.findViewById(R.id.allvideo_workermore);

		// popupWindow is this same instance, kept in a field so the anonymous touch listener below
		// can dismiss it.
		popupWindow = this;
		// 设置popupwindow显示的视图
		popupWindow.setContentView(popupView);
		// 设置popupwindow的宽度
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置popupwindow的高度
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置popupwindow可获取焦点
		popupWindow.setFocusable(true);
		// 设置弹出消失动画
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		// 设置背景颜色
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));

		// 设置视图控件的触摸事件，设置为点击pop_layout之外的地方则popup消失
		popupView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The panel's top edge is read again on each touch and marks the boundary: any
				// touch above it counts as outside the popup content.
				int top = popupView.findViewById(R.id.pop_layout).getTop();

				int y = (int) event.getY();
				// Only the release is checked, so a tap lifted above the panel closes the popup.
				// For example, with the panel top at 600 px, lifting a finger at y 420 dismisses
				// it and lifting at y 700 does not.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						popupWindow.dismiss();
					}
				}
				// Returning true consumes every touch on the root view, including touches inside
				// the panel, not just the ones that dismiss.
				return true;
			}
		});
		//显示popupwindow，参数1为popupwindow添加的父视图
		popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);

	}
	//设置关闭
	public void setcancelListener(View.OnClickListener listener) {
		// Any click on the workermore image runs the given listener; nothing here dismisses the
		// popup, so the listener decides what closing does.
		allvideo_workermore.setOnClickListener(listener);
	}

}
