/*
 * A dialog that cannot be cancelled, whose content is built in code as a rounded, partly
 * see-through dark panel holding a spinner above a line of white text. The constructor builds the
 * views and keeps the text view in a field. show(String) fills in the text, hides it when empty
 * and then shows the dialog. Since back presses and outside taps do not close it, the caller has
 * to dismiss it.
 */
package com.eltetia.cloud.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：一个转圈加一行提示文字，界面用代码搭建，不依赖布局文件。
 */
public class LoadingDialog extends Dialog {

    private TextView messageTv;

    public LoadingDialog(Context context) {
        super(context);
        // Called before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        layout.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        messageTv = new TextView(context);
        messageTv.setTextColor(Color.WHITE);
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageTv.setPadding(0, pad / 2, 0, 0);
        layout.addView(messageTv);

        setContentView(layout);
        if (getWindow() != null) {
            // Clears the default window background so only the rounded panel shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // With both turned off the dialog stays up until dismiss is called.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 显示对话框，text 为提示文字（为空时只显示转圈）
     */
    public void show(String text) {
        messageTv.setText(text);
        // Null or empty text hides the label so only the spinner shows.
        messageTv.setVisibility(TextUtils.isEmpty(text) ? android.view.View.GONE : android.view.View.VISIBLE);
        show();
    }
}
