/*
 * A dialog without a title, built from head_delete_dialog, holding a centred message, an optional
 * list, OK and cancel labels used as buttons, and a close icon. Callers fill in the text and
 * listeners through the setters. The list can be shown or removed with setvisibility, and its item
 * clicks go to whatever listener setitemListener supplies. Attaching a close listener also makes
 * the close icon visible. No listener dismisses the dialog by default, so each caller decides when
 * it closes.
 */
package com.eltetia.cloud.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.view.MyListview;

@SuppressLint("InflateParams")
public class CommonNotitleDialog extends Dialog {
    TextView txt_autoupdate_text, btn_autoupdate_ok, btn_autoupdate_cancel;
    MyListview list_dialog;
    ImageView btnclose_dialog;

    public CommonNotitleDialog(Context context) {
        this(context, R.style.Dialog);
    }

    /**
     * Public, unlike the other dialogs' themed constructors, so callers may pass their own theme.
     */
    public CommonNotitleDialog(Context context, int theme) {
        super(context, theme);
        View view = LayoutInflater.from(context).inflate(
                R.layout.head_delete_dialog, null);
        setContentView(view);
        txt_autoupdate_text = (TextView) view.findViewById(R.id.autoupdate_text);
        // Centring is forced in code whatever gravity the layout sets.
        txt_autoupdate_text.setGravity(Gravity.CENTER);
        list_dialog = (MyListview) view.findViewById(R.id.list_dialog);
        btn_autoupdate_ok = (TextView) view.findViewById(R.id.autoupdate_ok);
        btn_autoupdate_cancel = (TextView) view.findViewById(R.id.autoupdate_cancel);
        btnclose_dialog = (ImageView) view.findViewById(R.id.btnclose_dialog);
    }

    /**
     * Passing false uses GONE, so the hidden list also gives up its space in the layout.
     */
    public void setvisibility(boolean flag){
        if (flag) {
            list_dialog.setVisibility(View.VISIBLE);
        }else{
            list_dialog.setVisibility(View.GONE);
        }
    }

    public void setcloseListener(android.view.View.OnClickListener okListener) {
         // Once a listener is set the icon stays visible; nothing in this class hides it again.
         btnclose_dialog.setVisibility(View.VISIBLE);
        btnclose_dialog.setOnClickListener(okListener);
    }

    public void setcontexttxt(String contexttxt) {
        txt_autoupdate_text.setText(contexttxt);
    }

    public void setBtnok(String btnok) {
        btn_autoupdate_ok.setText(btnok);
    }

    public void setBtncancel(String btncancel) {
        btn_autoupdate_cancel.setText(btncancel);
    }

    public void setokListener(android.view.View.OnClickListener okListener) {
        btn_autoupdate_ok.setOnClickListener(okListener);
    }

    /**
     * Item clicks do not close the dialog; the listener must call dismiss if needed.
     */
    public void setitemListener(AdapterView.OnItemClickListener listener) {
        list_dialog.setOnItemClickListener(listener);
    }

    public void setcancelListener(android.view.View.OnClickListener cancelListener) {
        btn_autoupdate_cancel.setOnClickListener(cancelListener);
    }
}
