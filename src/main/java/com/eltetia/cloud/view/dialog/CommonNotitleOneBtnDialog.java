/*
 * A single-button notice dialog built from birdmain_dialog, with main text, a tip, a number field
 * and one OK label. Setters fill each text, and setOnlistner wires the only click handler. Nothing
 * dismisses the dialog unless that listener does.
 */
package com.eltetia.cloud.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;

public class CommonNotitleOneBtnDialog extends Dialog {
	 private TextView birdmain_text,birdmain_ok;
	 private TextView birdmain_tip;
	 private RelativeLayout dialog_content;
	private TextView birdmain_num;
	public CommonNotitleOneBtnDialog(Context context) {
		this(context, R.style.Dialog);
	}
	 
	public CommonNotitleOneBtnDialog(Context context, int theme) {
		super(context, theme);
		View view = View.inflate(context, R.layout.birdmain_dialog, null);
        setContentView(view);
		birdmain_text = (TextView) view.findViewById(R.id.birdmain_text);
		birdmain_ok = (TextView) view.findViewById(R.id.birdmain_ok);
		dialog_content = (RelativeLayout) view.findViewById(R.id.dialog_content);
		birdmain_tip = (TextView) view.findViewById(R.id.birdmain_tip);
		birdmain_num = (TextView) view.findViewById(R.id.birdmain_num);
	}
	/**
	 * The flag works in reverse: true hides the content block and false shows it.
	 */
	public void setRelashow(boolean flag){
		if (flag) {
			dialog_content.setVisibility(View.GONE);
		}else{
			dialog_content.setVisibility(View.VISIBLE);
		}
	}
	public void setmaintiptxt(String maintext){
		birdmain_tip.setText(maintext);
	}
	public void setmaintxt(String maintext){
		birdmain_text.setText(maintext);
	}
	public void setbtntxt(String mainok){
		birdmain_ok.setText(mainok);
	}
	/**
	 * Takes a String, so the caller formats any number before passing it.
	 */
	public void settipnum(String tipnum){
		birdmain_num.setText(tipnum);
	}
	public void setOnlistner(android.view.View.OnClickListener listener){
		birdmain_ok.setOnClickListener(listener);
	}

	
}
