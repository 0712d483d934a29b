/*
 * Shows one text in the dialog_mainspeakman layout with a close icon that dismisses the dialog by
 * default. setTitleText and setText write the same TextView, so the later call wins.
 */
package com.eltetia.cloud.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;

/**
 * 自定义提示框 样式
 */
public class MainSpeakmanDialog extends Dialog
{

    private TextView tvTitle;
	private ImageView btnclose_dialog;

    public MainSpeakmanDialog(Context context)
    {
        this(context, R.style.Dialog);
    }

    /**
     * Private, so every instance uses R.style.Dialog through the one-argument constructor.
     */
    private MainSpeakmanDialog(Context context, int themeResId){
		super(context, themeResId);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_mainspeakman, null);
        this.setContentView(view);
        btnclose_dialog=(ImageView)view.findViewById(R.id.btnclose_dialog);
        tvTitle = (TextView) view.findViewById(R.id.dialog_tag_tv);

        btnclose_dialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
    }

    public void setTitleText(String str)
    {
        tvTitle.setText(str);
    }
    public void setText(String str){
    	tvTitle.setText(str);
    }
    /**
     * Replaces the default dismiss listener, so a listener that does not call dismiss leaves the
     * icon unable to close the dialog.
     */
    public void setCloseListener(View.OnClickListener l) {
        btnclose_dialog.setOnClickListener(l);
    }
}
