/*
 * Runs the launch screen. It stores a user-agent string once, then either starts right away or
 * first asks the user to accept a welcome dialog. Starting records the screen size and hands this
 * activity to a RegisterPresenter as its WelcomeView, whose callbacks show the version, start the
 * skip countdown or offer an update. When the countdown ends or skip is pressed, ifShowWelcomePage
 * opens the guide, login or main screen according to stored flags and closes this one.
 */
package com.eltetia.cloud.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.WelcomeImg;
import com.eltetia.cloud.ui.activity.login.GuideActivity;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.presenter.RegisterPresenter;
import com.eltetia.cloud.ui.presenter.contract.RegisterContract;
import com.eltetia.cloud.utils.DeviceUtils;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.view.dialog.WelComeDialog;

public class WelcomeActivity extends BaseActivity implements RegisterContract.WelcomeView {
    TextView versonName;
    TextView rightBtn;
    CommonDialog bindPhoneDialog;
    /**
     * Seconds shown on the skip button, starting at 3 and lowered by one on each timer tick.
     */
    int temp = 3;
    CountDownTimer countDownTimer;
    ImageView imageView;
    private FrameLayout mSplashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colouring needs API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 允许绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 取消设置透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置状态栏的颜色
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        }
        setContentView(R.layout.activity_welcome);
        initView();
        // Built only when none is stored: the device user agent followed by versionCode, "/" and
        // versionName, e.g. code 12 and name "1.2" append "12/1.2".
        if (SharedPreferencesControl.getInstance().getUserAngent(this) == null) {
            PackageInfo localVerson = getLocalVerson(this);
            SharedPreferencesControl.getInstance().setUserAngent(DeviceUtils.getUserAgent() + localVerson.versionCode + "/"
                    + localVerson.versionName, this);
        }
        // The welcome tag is set only by accepting the dialog, so a first launch always shows it.
        if (SharedPreferencesControl.getInstance().getWelcomeTag(this)) {
            goStart();
        } else {
            showWelcomDialog();
        }
    }

    public void initView() {
        versonName = findViewById(R.id.text_verson);
        rightBtn = findViewById(R.id.go_main);
        rightBtn.setText("跳过" + temp);
        rightBtn.setVisibility(View.GONE);
        // Ticks every 700 ms over 2100 ms, counting the label down from 3 and then routing onward
        // in onFinish.
        countDownTimer = new CountDownTimer(2100, 700) {

            @Override
            public void onTick(long millisUntilFinished) {
                temp = temp - 1;
                rightBtn.setText("跳过" + temp);
            }

            @Override
            public void onFinish() {
                rightBtn.setText("跳过");
                ifShowWelcomePage();
            }

        };

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first keeps onFinish from routing a second time after the skip click.
                countDownTimer.cancel();
                ifShowWelcomePage();
            }
        });

        imageView = findViewById(R.id.ima_view);

        WelcomeImg welcome = SharedPreferencesControl.getInstance().getWelcome(this);
        // Uses a cached welcome image from preferences if one exists, loaded from the file host
        // prefix plus its stored path; otherwise a bundled image.
        if (welcome != null) {
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl + welcome.getAdvertPicAddress()).into(imageView);
        } else {
            imageView.setImageResource(R.mipmap.open_im);
        }
        mSplashContainer = (FrameLayout) findViewById(R.id.splash_container);

    }

    public void goStart() {
        initScreem();
        // This activity is the presenter's view, receiving showVerson, showGuide and showUpDate.
        new RegisterPresenter(this, this);
    }

    public void showWelcomDialog() {
        final WelComeDialog dialog = new WelComeDialog(this);
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining the dialog closes the screen without saving the tag, so it is asked
                // again on the next launch.
                finish();
            }
        });
        dialog.setCommitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesControl.getInstance().savecWelcomeTag(true, WelcomeActivity.this);
                dialog.dismiss();
                goStart();
            }
        });
        dialog.show();
    }

    @Override
    public void showVerson(String verson) {
        versonName.setText("【" + verson + "】");
    }

    @Override
    public void showGuide() {
        rightBtn.setVisibility(View.VISIBLE);
        // The skip button stays hidden until this callback, so the countdown only begins once it
        // arrives.
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending onFinish from starting another screen after this one is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void showUpDate(final int type) {
        bindPhoneDialog = new CommonDialog(this);
        bindPhoneDialog.setMsgText("检测到有新版本，是否立即更新？");
        bindPhoneDialog.setBtnOkText("立即更新");
        // Not cancelable, so the user must pick one of the two buttons.
        bindPhoneDialog.setCancelable(false);
        // Type 0 is the optional case: cancel means skip and resumes the countdown; any other type
        // means exit and closes the activities.
        if (type == 0) {
            bindPhoneDialog.setBtnCancelText("跳过");
        } else {
            bindPhoneDialog.setBtnCancelText("退出");
        }
        bindPhoneDialog.setComfirmListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bindPhoneDialog.dismiss();
                Intent intent = new Intent();
                // Opens the app's download page through the generic VIEW action, then closes the
                // activities.
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.eltetia.cloud");
                intent.setData(content_url);
                startActivity(intent);
                BaseApplication.getInstance().destroyActivitys(true);
            }
        });
        bindPhoneDialog.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bindPhoneDialog.dismiss();
                if (type == 0) {
                    countDownTimer.start();
                } else {
                    BaseApplication.getInstance().destroyActivitys(true);
                }
            }
        });
        bindPhoneDialog.show();
    }

    /**
     * 根据引导和登录状态跳转页面
     */
    public void ifShowWelcomePage() {
        if (SharedPreferencesControl.getInstance().getGuideTag(WelcomeActivity.this)) {

            // Main opens only when logged in and the stored state code is 0; any other code goes
            // to login, as does a logged-out user.
            if (SharedPreferencesControl.getInstance().getLoginState(this) && SharedPreferencesControl.getInstance().getstateCode(WelcomeActivity.this) == 0) {
                BaseApplication.getInstance().isMain = true;
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            } else {
                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
            }
        } else {
            startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
        }
        // Runs on every path so the launch screen is not left on the back stack.
        finish();
    }

    /**
     * 获得屏幕宽度和高度
     */
    public void initScreem() {
        // Writes the current display size into shared static fields of BaseApplication; any
        // SecurityException is ignored and the old values remain.
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            BaseApplication.windowWidth = dm.widthPixels;
            BaseApplication.windowHeight = dm.heightPixels;
        } catch (SecurityException e) {
        }
    }
}
