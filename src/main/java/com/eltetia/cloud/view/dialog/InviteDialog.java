/*
 * Builds a prompt dialog from the invite_dialog layout with a centred message, OK and cancel text
 * buttons, and a close icon. After construction, callers set the texts and attach click listeners
 * through the setters. None of the buttons dismisses the dialog by itself, so each listener must
 * close it if that is needed.
 */
package com.eltetia.cloud.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;

/**
 * 自定义提示框 样式
 */
public class InviteDialog extends Dialog
{

    TextView txt_autoupdate_text;
    TextView btn_autoupdate_ok, btn_autoupdate_cancel;
    ImageView btn_delete;

    /**
     * Uses the R.style.Dialog theme; the two-argument constructor allows a different theme.
     */
    public InviteDialog(Context context)
    {
        this(context, R.style.Dialog);
    }

    public InviteDialog(Context context, int theme)
    {
        super(context, theme);

        View view = LayoutInflater.from(context).inflate(R.layout.invite_dialog, null);
        this.setContentView(view);

        txt_autoupdate_text = (TextView) view.findViewById(R.id.autoupdate_text);
        txt_autoupdate_text.setGravity(Gravity.CENTER);
        btn_delete= (ImageView) view.findViewById(R.id.btn_delete);
        btn_autoupdate_ok = (TextView) view.findViewById(R.id.autoupdate_ok);
        btn_autoupdate_cancel = (TextView) view.findViewById(R.id.autoupdate_cancel);
    }

    public void setcontexttxt(String str)
    {
        txt_autoupdate_text.setText(str);
    }
    public void setBtnok(String str)
    {
        btn_autoupdate_ok.setText(str);
    }
    public void setBtncancel(String str)
    {
        btn_autoupdate_cancel.setText(str);
    }

    /**
     * Each setter replaces any listener set earlier on the same button.
     */
    public void setokListener(View.OnClickListener l)
    {
        btn_autoupdate_ok.setOnClickListener(l);
    }
    public void setcloseListener(View.OnClickListener l) {
        btn_delete.setOnClickListener(l);
    }

    public void setcancelListener(View.OnClickListener l)
    {
        btn_autoupdate_cancel.setOnClickListener(l);
    }
}
