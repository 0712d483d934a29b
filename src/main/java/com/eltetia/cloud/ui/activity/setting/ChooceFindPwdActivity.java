/*
 * Lets the user choose how to recover a password: bound phone, bound email or security questions.
 * On creation it asks SetAccountPresenter for the account, and the getAccount callback stores the
 * bound phone, bound email and question status. Each option opens its verification screen only if
 * that data is present. It passes the intent's token and userId, putindex 5 and a bindtype of 1, 2
 * or 3. Otherwise a one-button dialog says which method is not set up.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.UserAccountBean;
import com.eltetia.cloud.ui.presenter.SetAccountPresenter;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.view.dialog.CommontitleOneBtnDialog;

public class ChooceFindPwdActivity extends BaseActivity implements View.OnClickListener, SetAccountContract.AccountView {
    private TextView hometitle_fanhui, hometitle_name;
    private RelativeLayout chooceemail_rela, choocephone_rela, choocequestion_rela;
    private String token;
    private long userId;
    private String bindEmail, bindPhone;
    private int securityQuestionStatus;
    private SetAccountPresenter AccountPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooce_ll);
        AccountPre = new SetAccountPresenter(this);
        // This userId is only passed on to the next screen; the account lookup below uses the
        // stored user id instead. If the extra is missing, the field's default 0 is kept.
        userId = getIntent().getLongExtra("userId", userId);
        token = getIntent().getStringExtra("token");
        // The reply is asynchronous. Until getAccount runs, bindPhone and bindEmail are null and
        // securityQuestionStatus is 0, so an early tap shows the not-set-up dialog.
        AccountPre.getUserAccount(SharedPreferencesControl.getInstance().getUserId2());
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("选择找回方式");
        choocephone_rela = (RelativeLayout) findViewById(R.id.choocephone_rela);
        chooceemail_rela = (RelativeLayout) findViewById(R.id.chooceemail_rela);
        choocequestion_rela = (RelativeLayout) findViewById(R.id.choocequestion_rela);
        choocephone_rela.setOnClickListener(this);
        chooceemail_rela.setOnClickListener(this);
        choocequestion_rela.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.choocephone_rela:
                // Both null and empty count as no bound phone; the email check below uses the same
                // rule.
                if (bindPhone != null && bindPhone.length() != 0) {
                    intent = new Intent(ChooceFindPwdActivity.this, VerifyOldInfoActivity.class);
                    intent.putExtra("putindex", 5);
                    intent.putExtra("token", token);
                    intent.putExtra("userId", userId);
                    intent.putExtra("bindphone", bindPhone);
                    intent.putExtra("bindtype", 1);
                    startActivity(intent);
                } else {
                    showTipDialog(" 您尚未绑定密保手机");
                }
                break;
            case R.id.chooceemail_rela:
                if (bindEmail != null && bindEmail.length() != 0) {
                    intent = new Intent(ChooceFindPwdActivity.this, VerifyOldInfoActivity.class);
                    intent.putExtra("putindex", 5);
                    intent.putExtra("token", token);
                    intent.putExtra("userId", userId);
                    intent.putExtra("bindEmail", bindEmail);
                    intent.putExtra("bindtype", 2);
                    startActivity(intent);
                } else {
                    showTipDialog(" 您尚未绑定密保邮箱");
                }
                break;
            case R.id.choocequestion_rela:
                // Only status 0 counts as unset; any other value opens the question screen with
                // isoldquestion 1.
                if (securityQuestionStatus == 0) {
                    showTipDialog("您尚未设置密保问题");
                } else {
                    intent = new Intent(ChooceFindPwdActivity.this, EncryptedQuestionActivity.class);
                    intent.putExtra("isoldquestion", 1);
                    intent.putExtra("putindex", 5);
                    intent.putExtra("token", token);
                    intent.putExtra("userId", userId);
                    intent.putExtra("bindtype", 3);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Shows hinti under a fixed title. The OK button only dismisses the dialog. After show(), the
     * window width is set to 290 dp converted to pixels.
     */
    private void showTipDialog(String hinti) {
        final CommontitleOneBtnDialog dialog = new CommontitleOneBtnDialog(ChooceFindPwdActivity.this);
        dialog.setBtnok("确定");
        dialog.setcontexttxt(hinti);
        dialog.sethinttxt("未绑定提示");
        dialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = Common.dip2px(this, 290.0F);
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Only stores the three values for later taps, so nothing on screen changes when the reply
     * arrives.
     */
    @Override
    public void getAccount(UserAccountBean bean) {
        bindPhone = bean.getBindPhone();
        bindEmail = bean.getBindEmail();
        securityQuestionStatus = bean.getSecurityQuestionStatus();
    }
}
