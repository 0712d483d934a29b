/*
 * A reusable confirm dialog built from the dialog_pay_showing layout, with a title, a message, an
 * OK button and a cancel button. The constructor looks up all four views once and keeps them in
 * fields. The setters then change their text, visibility or click listeners. Both buttons start
 * out just dismissing the dialog; a listener passed to setComfirmListener or setCancelListener
 * replaces that, so the dialog closes on that button only if the new listener calls dismiss
 * itself.
 */
package com.eltetia.cloud.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltetia.cloud.R;

public class CommonConfirmDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvMsg;
    private Button btnOk;
    private Button btnCancel;

    public CommonConfirmDialog(Context context) {
        this(context, R.style.Dialog);
    }

    /**
     * Only reachable through the one-argument constructor, so every instance uses the
     * R.style.Dialog theme.
     */
    private CommonConfirmDialog(Context context, int theme) {
        super(context, theme);
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_pay_showing, null);
        setContentView(view);
        tvTitle = (TextView) view.findViewById(R.id.dialog_tag_tv);
        tvMsg = (TextView) view.findViewById(R.id.dialog_title_tv);
        btnOk = (Button) view.findViewById(R.id.dialog_commit);
        btnCancel = (Button) view.findViewById(R.id.dialog_cancel);
        // Default message that stays until setMsgText or setText overwrites it.
        tvMsg.setText("确定要这样吗？");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setMsgText(String message) {
        tvMsg.setText(message);
    }

    public void setBtnOkText(String btnOkText) {
        btnOk.setText(btnOkText);
    }

    public void setBtnCancelText(String btnCancelText) {
        btnCancel.setText(btnCancelText);
    }

    public void setText(String title, String message, String okStr,
                        String cancleStr) {
        tvTitle.setText(title);
        tvMsg.setText(message);
        btnOk.setText(okStr);
        btnCancel.setText(cancleStr);
        // Calling setText always hides the cancel button but leaves the divider showing; call
        // setSingleButton(false) afterwards to bring the button back.
        btnCancel.setVisibility(View.GONE);
    }

    public void setSingleButton(boolean layout) {
        if (layout) {
            btnCancel.setVisibility(View.GONE);
            // The divider is looked up on each call rather than kept in a field, which works
            // because setContentView has already run.
            findViewById(R.id.line).setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
            findViewById(R.id.line).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the default dismiss-only listener on OK.
     */
    public void setComfirmListener(android.view.View.OnClickListener listener) {
        btnOk.setOnClickListener(listener);
    }

    public void setCancelListener(android.view.View.OnClickListener listener) {
        btnCancel.setOnClickListener(listener);
    }
}
