/*
 * Presents a drop-down of six entries over the popup_new_main_more_option layout and routes each
 * tap. Five entries start an activity from the stored context, and tv_qr_code hands control back
 * to the caller through codeClickCall. The layout is inflated once, while show builds a fresh
 * PopupWindow around it, stores the callback and binds the listeners each time, so show must run
 * before any click is handled.
 */
package com.eltetia.cloud.view.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.chatroom.ChatRoomMerbersActivity;
import com.eltetia.cloud.ui.activity.group.AddFrendsActivity;
import com.eltetia.cloud.ui.activity.group.InviteIntoGroupActivity;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.zxing.MipcaActivityCapture;
import com.eltetia.cloud.utils.Common;

public class NewMainMoreOptionPopupWindow implements OnClickListener {
	private Context mContext;
	private PopupWindow mPopupWindow;
	private TextView mTvAddFriend, mTvGroup, mTvQrCode, mTvRichscan, mTvWallet, mTvSquare;
	View rootView;
	/**
	 * Replaced on every show; only tv_qr_code taps use it.
	 */
	private codeClickCall callback;
	public NewMainMoreOptionPopupWindow(Context context) {
		mContext = context;
		rootView = LayoutInflater.from(mContext).inflate(R.layout.popup_new_main_more_option, null);
	}

	public void show(View parent ,codeClickCall callback){
		this.callback = callback;
		// A new window is built on each call, with width from Common.dip2px applied to 170 and
		// height following the content.
		mPopupWindow = new PopupWindow(rootView, Common.dip2px(mContext,170.0F), LayoutParams.WRAP_CONTENT);

		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Shifted 200 pixels left of the anchor, matching the offset used for the home step popup.
		mPopupWindow.showAsDropDown(parent, -200, 0);

		// Looked up on every show because rootView is the same inflated tree each time, so the
		// lookups return the same views.
		mTvAddFriend = (TextView) rootView.findViewById(R.id.tv_add_friend);
		mTvGroup = (TextView) rootView.findViewById(R.id.tv_group);
		mTvQrCode = (TextView) rootView.findViewById(R.id.tv_qr_code);
		mTvRichscan = (TextView) rootView.findViewById(R.id.tv_richscan);
		mTvWallet = (TextView) rootView.findViewById(R.id.tv_wallet);
		mTvSquare = (TextView) rootView.findViewById(R.id.tv_square);

		mTvAddFriend.setOnClickListener(this);
		mTvGroup.setOnClickListener(this);
		mTvQrCode.setOnClickListener(this);
		mTvRichscan.setOnClickListener(this);
		mTvWallet.setOnClickListener(this);
		mTvSquare.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismissed before dispatch, so the window is closed whichever entry was tapped, including
		// ids that fall to the default case.
		mPopupWindow.dismiss();
		switch (v.getId()) {
		case R.id.tv_add_friend:
			 mContext.startActivity(new Intent(mContext, AddFrendsActivity.class));
			break;
		case R.id.tv_group:
			mContext.startActivity(new Intent(mContext, InviteIntoGroupActivity.class));
			break;
		case R.id.tv_qr_code:
			  // Throws if show was called with a null callback; the other entries never read it.
			  callback.codeBtnClick();
			  mPopupWindow.dismiss();
			break;
		case R.id.tv_richscan:
			 mContext.startActivity(new Intent(mContext, MipcaActivityCapture.class));
			break;
		case R.id.tv_wallet:
			 mContext.startActivity(new Intent(mContext, WalletActivity.class));
			break;
		case R.id.tv_square:
			 mContext.startActivity(new Intent(mContext, ChatRoomMerbersActivity.class));
			
			break;

		default:
			break;
		}
		
	}

	/**
	 * Implemented by the host of this menu to handle the QR-code entry itself instead of starting
	 * an activity here.
	 */
	public interface codeClickCall{
		void codeBtnClick();

	}
}
