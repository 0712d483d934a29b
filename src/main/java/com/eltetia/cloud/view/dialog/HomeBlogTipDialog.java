/*
 * Tip dialog inflated from dialog_homeblogtip, with a title, a message, confirm, cancel and close
 * controls, and an agreement icon and text. By default confirm, cancel and close dismiss the
 * dialog, while the two agreement views do nothing. Each set…Listener method replaces that default
 * listener, so a replacement must call dismiss itself if the dialog should close. The text setters
 * write straight to the views found in the constructor.
 */
package com.eltetia.cloud.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;

/**
 * 自定义弹出对话框的内容<br>
 * 
 */
public class HomeBlogTipDialog extends Dialog {
	
	private Button btnOk, btnCancel;
	private ImageView btnclose_dialog;
	private TextView tvTitle, tvMsg;
	private ImageView tip_agreen_im; // 同意前一页图片
	private TextView tip_agreen_view; // 同意前一页文字提示

	public HomeBlogTipDialog(Context context) {
		this(context, R.style.Dialog);
	}

	/**
	 * Private, so callers always get R.style.Dialog through the one-argument constructor. Every
	 * view is looked up here, so the setters can be used right after construction.
	 */
	private HomeBlogTipDialog(Context context, int theme) {
		super(context, theme);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_homeblogtip, null);
		setContentView(view);
		btnclose_dialog = (ImageView) view.findViewById(R.id.btnclose_dialog);
		tvTitle = (TextView) view.findViewById(R.id.dialog_tag_tv);
		tvMsg = (TextView) view.findViewById(R.id.dialog_title_tv);
		btnOk = (Button) view.findViewById(R.id.dialog_commit);
		btnCancel = (Button) view.findViewById(R.id.dialog_cancel);
		tip_agreen_im = (ImageView) view.findViewById(R.id.tip_agreen_im);
		tip_agreen_view = (TextView) view.findViewById(R.id.tip_agreen_view);

		// 按钮正中
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

		// 按钮 右上角
		btnclose_dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

		// 文字--同意
		tip_agreen_view.setOnClickListener(new View.OnClickListener() {
			// Does nothing until setTiptitleListener puts a handler in its place.
			@Override
			public void onClick(View arg0) {
			}
		});

		// 图标--同意
		tip_agreen_im.setOnClickListener(new View.OnClickListener() {
			// Does nothing until setTipListener puts a handler in its place.
			@Override
			public void onClick(View arg0) {
			}
		});

		// 按钮取消
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
	}

	/**
	 * 设置对话框标题
	 */
	public void setTitleText(String title) {
		tvTitle.setText(title);
	}
	
	/**
	 * 设置对话框提示文字
	 */
	public void setMsgText(String msg) {
		tvMsg.setText(msg);
	}
	
	/**
	 * 设置确定按钮上的文字
	 */
	public void setBtnOkText(String btnOkText) {
		btnOk.setText(btnOkText);
	}

	/**
	 * 设置取消按钮上的文字
	 */
	public void setBtnCancelText(String btnCancelText) {
		btnCancel.setText(btnCancelText);
	}

	/**
	 * 设置对话框提示文字
	 */
	public void setText(String title, String msg,
			String btnOkText, String btnCancelText) {
		// Same effect as calling the four single setters in turn.
		tvTitle.setText(title);
		tvMsg.setText(msg);
		
		btnOk.setText(btnOkText);
		btnCancel.setText(btnCancelText);
	}

	/**
	 * 设置同意前一页图标点击事件
	 */
	public void setTipListener(android.view.View.OnClickListener listener){
		tip_agreen_im.setOnClickListener(listener);
	}

	/**
	 * 设置同意前一页文字提示点击事件
	 */
	public void setTiptitleListener(android.view.View.OnClickListener listener){
		tip_agreen_view.setOnClickListener(listener);
	}

	/**
	 * 设置关闭按钮点击事件
	 */
	public void setCloseListener(android.view.View.OnClickListener listener) {
		btnclose_dialog.setOnClickListener(listener);
	}

	/**
	 * 设置确定按钮点击事件
	 */
	public void setComfirmListener(android.view.View.OnClickListener listener) {
		// Replaces the dismiss-on-click listener set in the constructor.
		btnOk.setOnClickListener(listener);
	}

	/**
	 * 设置取消按钮点击事件
	 */
	public void setCancelListener(android.view.View.OnClickListener listener) {
		btnCancel.setOnClickListener(listener);
	}
}
