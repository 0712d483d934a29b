/*
 * A general dialog built from dialog_common_layout, with a title, a message, a commit and a cancel
 * button, a divider and a close area. The constructor looks up the views once; the methods then
 * adjust text, colour, size, visibility and listeners. No click listeners are attached here, so
 * the buttons do nothing until the caller sets one, and nothing dismisses the dialog
 * automatically. The dialog is shown either by setDialogInfo or by the caller calling show().
 */
package com.eltetia.cloud.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;

/**
 * Lint is suppressed because the layout is inflated with a null parent.
 */
@SuppressLint("InflateParams")
public class CommonDialog extends Dialog {
	TextView dialogTagTv;
	TextView dialogTitleTv;
	Button dialogCancel;
	View line;
	Button dialogCommit;
	private RelativeLayout cm_closebtn;

	public CommonDialog(Context context) {
		this(context, R.style.Dialog);
	}

	private CommonDialog(Context context, int theme) {
		super(context, theme);
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_common_layout, null);
		setContentView(view);
		// The dialog's own findViewById only finds these views because setContentView ran on the
		// line before.
		dialogTagTv = (TextView) findViewById(R.id.dialog_tag_tv);
		dialogTitleTv = (TextView) findViewById(R.id.dialog_title_tv);
		dialogCancel = (Button) findViewById(R.id.dialog_cancel);
		line = findViewById(R.id.line);
		dialogCommit = (Button) findViewById(R.id.dialog_commit);
		cm_closebtn = (RelativeLayout) view.findViewById(R.id.cm_closebtn);
	}

	public void settextcolor(String color){
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse; "#FF0000"
		// is accepted.
		dialogCommit.setTextColor(Color.parseColor(color));
	}
	public void isshowclose(boolean isshow){
		if (isshow) {
			cm_closebtn.setVisibility(View.VISIBLE);
		}else {
			cm_closebtn.setVisibility(View.GONE);
		}
	}
	public void setCloseListener(android.view.View.OnClickListener listener) {
		cm_closebtn.setOnClickListener(listener);
	}
	public void setTitleText(String title) {
		dialogTagTv.setText(title);
	}

	public void setMsgText(String message) {
		dialogTitleTv.setText(message);
	}

	public void setBtnOkText(String btnOkText) {
		dialogCommit.setText(btnOkText);
	}

	public void setBtnCancelText(String btnCancelText) {
		dialogCancel.setText(btnCancelText);
	}

	public void setText(String title, String message, String okStr,
			String cancleStr) {
		dialogTagTv.setText(title);
		dialogTitleTv.setText(message);
		dialogCommit.setText(okStr);
		dialogCancel.setText(cancleStr);
		// Like the same method in CommonConfirmDialog, this hides only the cancel button and not
		// the divider.
		dialogCancel.setVisibility(View.GONE);
	}

	public void setSingleButton(boolean layout) {
		if (layout) {
			dialogCancel.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		} else {
			dialogCancel.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		}
	}
	public void setTitleTvGONE(){
		dialogTitleTv.setVisibility(View.GONE);
	}

	public void setComfirmListener(android.view.View.OnClickListener listener) {
		dialogCommit.setOnClickListener(listener);
	}

	public void setCancelListener(android.view.View.OnClickListener listener) {
		dialogCancel.setOnClickListener(listener);
	}
	
	/**
	 * Sets the same four texts as setText but leaves cancel visibility unchanged, then shows the
	 * dialog at once.
	 */
	public void setDialogInfo(String title,String mesaage,String okStr, String cancleStr) {
		dialogTagTv.setText(title);
		dialogTitleTv.setText(mesaage);
		dialogCommit.setText(okStr);
		dialogCancel.setText(cancleStr);
		this.show();
	}
	
	public void setTextSize(){
		// TextView.setTextSize(float) takes scaled-pixel units, so both buttons become 15sp.
		dialogCommit.setTextSize(15);
		dialogCancel.setTextSize(15);
	}
}
