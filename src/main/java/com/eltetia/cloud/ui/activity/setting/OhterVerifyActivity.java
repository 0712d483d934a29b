/*
 * Lets the user pick how to prove identity: bound phone, bound email or security question.
 * onCreate asks SetAccountPresenter for the account record, and getAccount stores the phone, email
 * and question status it returns. onClick reads those fields and either opens the next screen or
 * shows a tip saying the option is not set. Until getAccount has run, the fields stay null and 0,
 * so every option shows its tip.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

public class OhterVerifyActivity extends BaseActivity implements View.OnClickListener, SetAccountContract.AccountView {
    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private RelativeLayout phoneverify_rela;
    private RelativeLayout emailverify_rela;
    private RelativeLayout questverify_rela;
    /**
     * Read from the launch intent and forwarded unchanged to VerifyOldInfoActivity for the phone
     * and email options.
     */
    private int putindex;
    private TextView other_button;
    private SetAccountPresenter AccountPre;
    private String oldPhone;
    private String bindEmail;
    /**
     * 0 means no security question is set; any other value opens the question screen.
     */
    private int securityQuestionStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_verify);
        AccountPre = new SetAccountPresenter(this);
        // Using the field itself as the default gives 0 when the extra is missing.
        putindex=getIntent().getIntExtra("putindex",putindex);
        // The request goes out before the views are bound. Its result lands in getAccount, which
        // only stores fields, so it does not need the views.
        getAccountSecurity();
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("选择验证方式");
        phoneverify_rela = findViewById(R.id.phoneverify_rela);
        emailverify_rela = findViewById(R.id.emailverify_rela);
        questverify_rela = findViewById(R.id.questverify_rela);
        phoneverify_rela.setOnClickListener(this);
        emailverify_rela.setOnClickListener(this);
        questverify_rela.setOnClickListener(this);
    }

    @Override
    public void getAccount(UserAccountBean bean) {
        oldPhone = bean.getBindPhone();
        bindEmail = bean.getBindEmail();
        securityQuestionStatus = bean.getSecurityQuestionStatus();
    }

    public void getAccountSecurity() {
        // The account is looked up by the value SharedPreferencesControl returns from getUserId2.
        AccountPre.getUserAccount(SharedPreferencesControl.getInstance().getUserId2());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.phoneverify_rela:
                // A phone number must be present and non-empty. bindtype 1 selects phone
                // verification in VerifyOldInfoActivity, which receives the number under
                // "bindphone".
                if (oldPhone != null && (oldPhone != "") && oldPhone.length() != 0) {
                    Intent mPhoneIntent = new Intent(this, VerifyOldInfoActivity.class);
                    mPhoneIntent.putExtra("putindex",putindex);
                    mPhoneIntent.putExtra("bindphone", oldPhone);
                    mPhoneIntent.putExtra("bindtype", 1);
                    startActivity(mPhoneIntent);
                } else {
                    showTipDialog(" 您尚未绑定密保手机");
                }
                break;
            case R.id.emailverify_rela:
                // The same flow for email: the address goes under "bindEmail" with bindtype 2.
                if (bindEmail != null && (bindEmail != "") && bindEmail.length() != 0) {
                    Intent mEmailntent = new Intent(this, VerifyOldInfoActivity.class);
                    mEmailntent.putExtra("putindex",putindex);
                    mEmailntent.putExtra("bindEmail", bindEmail);
                    mEmailntent.putExtra("bindtype", 2);
                    startActivity(mEmailntent);
                } else {
                    showTipDialog(" 您尚未绑定密保邮箱");
                }
                break;
            case R.id.questverify_rela:
                // The question screen gets isoldquestion 1 and bindtype 3; putindex is not passed
                // on this path.
                if (securityQuestionStatus != 0) {
                    Intent mQuestIntent = new Intent(this, EncryptedQuestionActivity.class);
                    mQuestIntent.putExtra("isoldquestion", 1);
                    mQuestIntent.putExtra("bindtype", 3);
                    startActivity(mQuestIntent);
                } else {
                    showTipDialog("您尚未设置密保问题");
                }
                break;

        }

    }

    private void showTipDialog(String tipcontent) {
        final CommontitleOneBtnDialog dialog = new CommontitleOneBtnDialog(this);

        dialog.setBtnok("确定");
        dialog.setcontexttxt(tipcontent);
        dialog.sethinttxt("未绑定提示");
        dialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The width is changed after show(), once the dialog's window is in use, and is set to 290
        // dp converted to pixels.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = Common.dip2px(this, 290); //宽度
        dialog.getWindow().setAttributes(p);
    }
}
