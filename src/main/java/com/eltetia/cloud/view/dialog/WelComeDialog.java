/*
 * A welcome dialog that cannot be cancelled and covers three quarters of the screen height. Two
 * built-in buttons open the service agreement screen and the privacy policy web page. The caller
 * attaches the handlers for the cancel and commit buttons, and the dialog has no way to close
 * itself.
 */
package com.eltetia.cloud.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.ui.activity.hometelevision.WebViewActivity;
import com.eltetia.cloud.ui.activity.login.RegistorDealActivity;

public class WelComeDialog extends Dialog  implements View.OnClickListener {
    private Context context;

    public WelComeDialog(@NonNull Context context) {
        this(context, R.style.Dialog);
        // The delegated constructor has already stored context, so this line sets it a second time
        // to the same value.
        this.context = context;
    }

    public WelComeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

        // The window height is taken from BaseApplication.windowHeight. For example, 1920 times
        // 0.75 gives 1440 pixels.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height= (int) (BaseApplication.windowHeight*0.75f);
        getWindow().setAttributes(params);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_welcome, null);
        setContentView(contentView);
        // Back presses and outside touches will not close the dialog, so only the caller's cancel
        // or commit listener can dismiss it.
        setCancelable(false);

        // findViewById works here only because setContentView has already run.
        findViewById(R.id.content_btn).setOnClickListener(this);
        findViewById(R.id.content_btn2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_btn:
                Intent intent = new Intent(context, RegistorDealActivity.class);
                // The agreement screen reads its title from "index_title" and a position from
                // "index_postion". Position 0 is sent here.
                intent.putExtra("index_title", "云家园服务协议");
                intent.putExtra("index_postion", 0);
                context.startActivity(intent);
                break;
            case R.id.content_btn2:
                Intent intent2 = new Intent(context, WebViewActivity.class);
                // The web view screen receives the page address under "URLS" and the page title
                // under "URLSNAME".
                intent2.putExtra("URLS", "https://privacy.example/privacyPolicy/privacyPolicy.html");
                intent2.putExtra("URLSNAME", "云家园隐私政策");
                context.startActivity(intent2);

                break;
        }
    }

    /**
     * The dialog_cancel and dialog_commit buttons do nothing until these setters are called.
     */
    public void setCancelListener(View.OnClickListener listener) {
        findViewById(R.id.dialog_cancel).setOnClickListener(listener);
    }

    public void setCommitListener(View.OnClickListener listener) {
        findViewById(R.id.dialog_commit).setOnClickListener(listener);
    }


}
