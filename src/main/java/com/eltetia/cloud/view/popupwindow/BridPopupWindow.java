/*
 * Drop-down menu of prize and record pages, anchored under a title-bar view. The constructor
 * inflates the layout and keeps the issue number. initPopuWindow shows the popup and then wires
 * its six text items to this object. onClick opens the matching activity, passing the issue to the
 * winners lists, and then closes the popup if it is still open.
 */
package com.eltetia.cloud.view.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.birdsagg.BirdDealActivity;
import com.eltetia.cloud.ui.activity.birdsagg.BirdWinnersListActivity;
import com.eltetia.cloud.ui.activity.birdsagg.Bird_recordsActivit;
import com.eltetia.cloud.ui.activity.birdsagg.MyPrizeActivity;

/**
 * 蓝鸟天下许愿页面的右上角的弹出框
 */
public class BridPopupWindow extends PopupWindow implements OnClickListener {
	private PopupWindow popupWindow;
	private Context mcont;
	private View popu;
	private int issue;

	public BridPopupWindow(Context mcont,int issue) {
		this.mcont = mcont;
		this.issue = issue;
		LayoutInflater mLayoutInflater = LayoutInflater.from(this.mcont);
		popu = mLayoutInflater.inflate(R.layout.prizes_popup, null);
	}

	/**
	 * v must contain a view with id hometitle_menu3; the popup drops below it, shifted 5 px to the
	 * right.
	 */
	public void initPopuWindow(View v) {
		if (popupWindow == null) {
			popupWindow = new PopupWindow(popu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(v.findViewById(R.id.hometitle_menu3), 5, 0);
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				popupWindow.dismiss();
			}
		});
		initClickLietener(popu);
	}

	/**
	 * The shared layout holds two sections: the red-packet one is hidden and the bird one shown.
	 * Every listed view must exist in the layout, or setOnClickListener throws on null.
	 */
	public void initClickLietener(View v) {
		LinearLayout red_popu = (LinearLayout) v
				.findViewById(R.id.redpacketrain_popup);
		red_popu.setVisibility(View.GONE);

		LinearLayout bird_popu = (LinearLayout) v
				.findViewById(R.id.birdright_popup);
		bird_popu.setVisibility(View.VISIBLE);

		TextView gold = (TextView) v.findViewById(R.id.goldenegg_text);// 金蛋
		TextView silver=(TextView) v.findViewById(R.id.silveregg_text);//银蛋
		TextView mybird=(TextView) v.findViewById(R.id.myself_text);//我的礼物
		TextView my_historybird = (TextView) v.findViewById(R.id.historybird_text);//历史蓝鸟
		TextView deal1 = (TextView) v.findViewById(R.id.tv_prizes_deal);
		TextView deal2 = (TextView) v.findViewById(R.id.tv_prizes_deal1);

		gold.setOnClickListener(this);
		silver.setOnClickListener(this);
		mybird.setOnClickListener(this);
		my_historybird.setOnClickListener(this);
		deal1.setOnClickListener(this);
		deal2.setOnClickListener(this);
	}

	/**
	 * A new Intent is built for each case, so the initial empty one is never started.
	 */
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {

			// Gold and silver open the same winners list, told apart by eggType 1 or 2, and both
			// pass the issue under the key "isssue" as the receiving screen reads it.
			case R.id.goldenegg_text:
				popupWindow.dismiss();
				intent=new Intent(mcont, BirdWinnersListActivity.class);
				intent.putExtra("eggType", 1);
				intent.putExtra("isssue",issue);
				mcont.startActivity(intent);
				break;
			case R.id.historybird_text:
				intent=new Intent(mcont, Bird_recordsActivit.class);
				mcont.startActivity(intent);
				break;
			case R.id.myself_text:
				intent=new Intent(mcont, MyPrizeActivity.class);
				mcont.startActivity(intent);
				break;
			case R.id.silveregg_text:
				intent=new Intent(mcont, BirdWinnersListActivity.class);
				intent.putExtra("eggType", 2);
				intent.putExtra("isssue",issue);
				mcont.startActivity(intent);
				break;
			// Both deal texts open the same deal page.
			case R.id.tv_prizes_deal:
			case R.id.tv_prizes_deal1:
				mcont.startActivity(new Intent(mcont, BirdDealActivity.class));
				break;
			default:
				break;
		}
		// The gold case already dismissed the popup, so this check skips it there; every other
		// case is closed here.
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}

	}

}
