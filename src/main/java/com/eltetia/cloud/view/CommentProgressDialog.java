package com.eltetia.cloud.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 上传进度对话框：横向进度条加百分比，界面用代码搭建。
 */
public class CommentProgressDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView percentTv;

    public CommentProgressDialog(Context context) {
        super(context);
        init(context);
    }

    public CommentProgressDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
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

        TextView titleTv = new TextView(context);
        titleTv.setText("正在上传");
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        layout.addView(titleTv);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        layout.addView(progressBar, new LinearLayout.LayoutParams((int) (200 * density),
                LinearLayout.LayoutParams.WRAP_CONTENT));

        percentTv = new TextView(context);
        percentTv.setTextColor(Color.WHITE);
        percentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        layout.addView(percentTv);

        setContentView(layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 显示（或更新）进度
     *
     * @param percent 0-100
     */
    public void showprogress(int percent) {
        int p = Math.max(0, Math.min(100, percent));
        progressBar.setProgress(p);
        percentTv.setText(p + "%");
        if (!isShowing()) {
            show();
        }
    }
}
