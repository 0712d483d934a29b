/*
 * Reward notice dialog with three image buttons and a text area that setText fills according to a
 * reward state code. One button opens SystemAwardActivity, another opens MyLiftShowVideoActivity
 * for the current user, and a close button only dismisses; each button dismisses the dialog after
 * acting. setText picks the message and the visible views for the state. The amount is drawn at
 * 20dip in orange by spans that start right after the message's fixed prefix.
 */
package com.eltetia.cloud.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.MyLiftShowVideoActivity;
import com.eltetia.cloud.ui.activity.wallet.SystemAwardActivity;

public class BaseMoneyTipDialog extends Dialog {

    private ImageView nowsee_btn;
    private Context context;
    private ImageView newzuopin_btn;
    private TextView textview_money;
    private TextView textview;
    private ImageView baseclose_btn;
    private int state;

    public BaseMoneyTipDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public BaseMoneyTipDialog(final Context context, int themeResId) {
        super(context, themeResId);
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.moneytip_layout, null);
        setContentView(view);
        textview_money = (TextView) view.findViewById(R.id.textview_money);
        textview = (TextView) view.findViewById(R.id.textview);

        nowsee_btn = (ImageView) view.findViewById(R.id.nowsee_btn);
        newzuopin_btn = (ImageView) view.findViewById(R.id.newzuopin_btn);
        baseclose_btn = (ImageView) view.findViewById(R.id.baseclose_btn);
        // Starts the activity from the context given to the constructor, then closes the dialog.
        nowsee_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, SystemAwardActivity.class);
                context.startActivity(intent);
                dismiss();
            }
        });
        newzuopin_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context,MyLiftShowVideoActivity.class);
                // Passes videotype 1 and the user id stored in SharedPreferencesControl to the
                // video list screen.
                intent.putExtra("videotype", 1);
                intent.putExtra("userId", SharedPreferencesControl.getInstance().getUserId2());
                context.startActivity(intent);
                dismiss();
            }
        });

        baseclose_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
    }

    /**
     * States 7–10 and 3 show the works button, and every other state hides it. The states handled
     * are 0–14; any other value only hides that button and leaves both texts as they were.
     * textview is only ever made visible here, never hidden, so a reused dialog keeps it visible
     * from an earlier call.
     */
    public void setText(int state, double money) {
        this.state = state;
        if (state == 7||state==8||state==9||state==10) {
            // 稿费奖励
            newzuopin_btn.setVisibility(View.VISIBLE);
            String moneys = String.valueOf(money);
            // The span starts after the 7-character prefix "您收到稿费奖励". For money 1.5,
            // String.valueOf gives "1.5", so the span covers [7,10), the digits just before "元".
            int start = 7;
            int end = start + moneys.length();
            // Concatenating the double produces the same text as String.valueOf(money), so the
            // computed end offset matches the digits in this string.
            Spannable span = new SpannableString("您收到稿费奖励"
                    + money + "元");
            // The second argument true makes 20 a dip size rather than pixels.
            span.setSpan(new AbsoluteSizeSpan(20, true), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#ffa200")),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textview_money.setText(span);
        } else if (state == 3) {
            // 首发
            newzuopin_btn.setVisibility(View.VISIBLE);
            // For states 3, 2 and 4–6 the reason goes on the separate textview, and the money line
            // has only the 2-character prefix "奖励", so start is 2.
            textview.setVisibility(View.VISIBLE);
            textview.setText("您收到“生活圈首发视频”");
            String moneys = String.valueOf(money);
            int start = 2;
            int end = start + moneys.length();
            Spannable span = new SpannableString("奖励"
                    + money + "元");
            span.setSpan(new AbsoluteSizeSpan(20, true), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#ffa200")),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textview_money.setText(span);
        } else {
            newzuopin_btn.setVisibility(View.GONE);
            if (state == 0) {
                // 红包雨
                String moneys = String.valueOf(money);
                // "您收到红包雨奖励" has 8 characters, so for money 10.0 ("10.0", length 4) the span
                // covers [8,12).
                int start = 8;
                int end = start + moneys.length();
                Spannable span = new SpannableString("您收到红包雨奖励"
                        + money + "元");
                span.setSpan(new AbsoluteSizeSpan(20, true), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#ffa200")),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textview_money.setText(span);
            } else if (state == 1) {
                // 新人奖励
                String moneys = String.valueOf(money);
                // The prefix "您收到新人红包" has 7 characters, the same offset as the royalty case.
                int start = 7;
                int end = start + moneys.length();
                Spannable span = new SpannableString("您收到新人红包"
                        + money + "元");
                span.setSpan(new AbsoluteSizeSpan(20, true), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#ffa200")),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textview_money.setText(span);
            } else if (state == 2) {
                textview.setVisibility(View.VISIBLE);
                // This text starts with a space, unlike the other reason lines.
                textview.setText(" 您收到“邀请别人注册”");
                String moneys = String.valueOf(money);
                int start = 2;
                int end = start + moneys.length();
                Spannable span = new SpannableString("奖励"
                        + money + "元");
                span.setSpan(new AbsoluteSizeSpan(20, true), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#ffa200")),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textview_money.setText(span);
            } else if (state == 4 || state == 5 || state == 6) {
                textview.setVisibility(View.VISIBLE);
                textview.setText("您收到“生活圈集攒”");
                String moneys = String.valueOf(money);
                int start = 2;
                int end = start + moneys.length();
                Spannable span = new SpannableString("奖励"
                        + money + "元");
                span.setSpan(new AbsoluteSizeSpan(20, true), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#ffa200")),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textview_money.setText(span);
            } else if (state == 11||state==12||state==13||state==14) {
                // 商家入驻
                String moneys = String.valueOf(money);
                // "您收到商家入驻奖励" has 9 characters; for money 0.5 the span covers [9,12).
                int start = 9;
                int end = start + moneys.length();
                Spannable span = new SpannableString("您收到商家入驻奖励"
                        + money + "元");
                span.setSpan(new AbsoluteSizeSpan(20, true), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#ffa200")),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textview_money.setText(span);
            }
        }
    }

}
