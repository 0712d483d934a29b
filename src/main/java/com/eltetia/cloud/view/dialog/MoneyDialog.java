/*
 * Shows a centred hint from the money_dialog layout with an OK button and a close icon. Neither
 * control has a default action, so callers must attach listeners through setCloseListener and
 * setokListener. Those listeners must also call dismiss if the dialog should close.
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
public class MoneyDialog extends Dialog
{

    TextView getmoney_hint;
    TextView getmoney_ok;
    private ImageView btn_delete;

    public MoneyDialog(Context context)
    {
        this(context, R.style.Dialog);
    }

    /**
     * The view lookups assume money_dialog contains btn_delete, getmoney_hint and getmoney_ok.
     */
    public MoneyDialog(Context context, int theme)
    {
        super(context, theme);

        View view = LayoutInflater.from(context).inflate(R.layout.money_dialog, null);
        this.setContentView(view);
        btn_delete= (ImageView) view.findViewById(R.id.btn_delete);

        getmoney_hint = (TextView) view.findViewById(R.id.getmoney_hint);
        getmoney_hint.setGravity(Gravity.CENTER);
        getmoney_ok = (TextView) view.findViewById(R.id.getmoney_ok);

    }
    public void setCloseListener(View.OnClickListener l) {
        btn_delete.setOnClickListener(l);
    }

    public void setcontexttxt(String str)
    {
        getmoney_hint.setText(str);
    }

    public void setokListener(View.OnClickListener l)
    {
        getmoney_ok.setOnClickListener(l);
    }

}
