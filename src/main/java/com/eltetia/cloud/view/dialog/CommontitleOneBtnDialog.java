/*
 * One-button dialog built from setting_dialog, with a hint line, centred content text and a
 * confirm label. Callers set the texts and then attach the confirm action through setokListener,
 * which is the only click handling; the dialog is not dismissed unless that listener does so.
 */
package com.eltetia.cloud.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;

/**
 * 自定义带标题但只有一个确定按钮的dialog
 */
@SuppressLint("InflateParams")
public class CommontitleOneBtnDialog extends Dialog {
	/**
	 * setting_yes is the confirm label, set_hint the hint line, and setcontent the main text.
	 */
	TextView setcontent,setting_yes,set_hint;

	public CommontitleOneBtnDialog(Context context) {
		this(context, R.style.Dialog);
	}

	public CommontitleOneBtnDialog(Context context, int theme) {
		super(context, theme);
		View view = LayoutInflater.from(context).inflate(
				R.layout.setting_dialog, null);
		setContentView(view);
		setting_yes = (TextView) view.findViewById(R.id.setting_yes);
		set_hint = (TextView) view.findViewById(R.id.set_hint);
		setcontent = (TextView) view.findViewById(R.id.setcontent);
		// Content is centred in code whatever gravity the layout sets.
		setcontent.setGravity(Gravity.CENTER);
	}
	public void sethinttxt(String hinttxt) {
		set_hint.setText(hinttxt);
	}
	public void setcontexttxt(String contexttxt) {
		setcontent.setText(contexttxt);
	}

	public void setBtnok(String btnok) {
		setting_yes.setText(btnok);
	}

	public void setokListener(android.view.View.OnClickListener okListener) {
		setting_yes.setOnClickListener(okListener);
	}
}
