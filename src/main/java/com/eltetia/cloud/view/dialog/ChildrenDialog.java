/*
 * A themed dialog showing a fixed notice about the children/teen mode, with two buttons. The
 * dialog attaches no click handling of its own; callers wire both buttons through
 * setChildrenListener and setKnowListener, and those listeners decide whether to dismiss.
 */
package com.eltetia.cloud.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;

public class ChildrenDialog extends Dialog {
    private Context context;
    private TextView btn_childrenmodel;
    private TextView oktip_btn;
    private TextView tipcontent;

    public ChildrenDialog(Context context) {
        // Defaults to the R.style.Dialog theme.
        this(context, R.style.Dialog);
    }

    public ChildrenDialog(Context context, int theme) {
        super(context, theme);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.childrentip_popup, null);
        setContentView(view);
        tipcontent = view.findViewById(R.id.tipcontent);
        // The line breaks are written into the text, so the wrapping does not adapt to screen
        // width.
        tipcontent.setText("为呵护未成年人健康成长，云家园推出\n儿童/青少年模式。该模式下部分功能无\n法正常使用。请监护人主动选择，并设\n置监护密码。《儿童/青少年使用须知》\n详情");
        btn_childrenmodel = view.findViewById(R.id.btn_childrenmodel);
        oktip_btn = view.findViewById(R.id.oktip_btn);
    }

    /**
     * Replaces any listener already on the children-mode button.
     */
    public void setChildrenListener(View.OnClickListener listener) {
        btn_childrenmodel.setOnClickListener(listener);
    }

    public void setKnowListener(View.OnClickListener listener) {
        oktip_btn.setOnClickListener(listener);
    }

}
