/*
 * Lazily builds and shows a two-entry menu from the prizes_popup layout, each entry starting an
 * activity and then closing the menu. The window is built on the first showMenuPopup call and
 * reused by every later one.
 */
package com.eltetia.cloud.view.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.redpacketrain.MyRedPacketRecordActivity;
import com.eltetia.cloud.ui.activity.redpacketrain.RedPacketRankingActivity;

public class RightPopupWindow {
	
	/**
	 * Null until the first showMenuPopup call; afterwards it holds the one window reused by every
	 * later call.
	 */
	private PopupWindow menuPopuw ;

	/**
	 * The titles and context are applied only when the window is first built; later calls re-show
	 * it with the first call's texts and start activities from the first context.
	 */
	public void showMenuPopup(final Context context, View findview,String title1,String title2) {

		 if (menuPopuw == null) {
			final View settingView = LayoutInflater.from(context).inflate(
					R.layout.prizes_popup, null);
			 TextView  tv_my_prizes = (TextView) settingView.findViewById(R.id.tv_my_prizes);
			TextView tv_prizes_list = (TextView) settingView.findViewById(R.id.tv_prizes_list);
			tv_my_prizes.setText(title1);
			tv_prizes_list.setText(title2);

			 menuPopuw = new PopupWindow(settingView, LayoutParams.WRAP_CONTENT,
					 LayoutParams.WRAP_CONTENT	);
			menuPopuw.setFocusable(true);
			menuPopuw.setOutsideTouchable(true);
			menuPopuw.setBackgroundDrawable(new BitmapDrawable());
			tv_my_prizes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// tv_my_prizes, labelled with title1, opens RedPacketRankingActivity.
					Intent intent = new Intent(context,RedPacketRankingActivity.class);
					context.startActivity(intent);
					menuPopuw.dismiss();
				}
			});

			tv_prizes_list.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// tv_prizes_list, labelled with title2, opens MyRedPacketRecordActivity.
					Intent intent = new Intent(context,MyRedPacketRecordActivity.class);
					context.startActivity(intent);
					menuPopuw.dismiss();
				}
			});
		} 
		 // Runs on every call, including the first, offset 10 pixels right of and 10 pixels above
		 // the anchor's bottom edge.
		 menuPopuw.showAsDropDown(findview, 10, -10);
		
	}

}
