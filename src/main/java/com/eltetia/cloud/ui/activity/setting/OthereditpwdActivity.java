/*
 * Takes a new password twice and submits it through SetAccountPresenter, together with the key
 * received from the previous screen. onCreate reads the launch extras and wires up the views.
 * onClick checks the input, stores the MD5.Md5 hash in newPassWord and calls ChangeFindPassWord,
 * which builds the JSON body and shows a loading view. The presenter answers through
 * ChangePwdInterface, where findpwd decides the next step. A value of 1 opens
 * SetPwdSucessActivity; any other value clears the saved password in the local Realm record and
 * shows a dialog that leads to LoginActivity.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.RealmDataBase;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.LoginBean;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.presenter.SetAccountPresenter;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.MD5;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommontitleOneBtnDialog;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

public class OthereditpwdActivity extends BaseActivity implements View.OnClickListener, SetAccountContract.ChangePwdView {
    private String passWordKey;
    private EditText new_otherpwd_againedit;
    /**
     * 1 selects the find-password success path in ChangePwdInterface; it is 0 when the extra is
     * absent.
     */
    private int findpwd;
    private TextView other_button;
    private SetAccountPresenter resetPre;
    private Button btn_otherpwd_publish;
    private EditText new_otherpwd_edit;
    private long userId;
    private TextView pwd_tip;
    private int changeType;
    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private ImageView otherdele_img;
    private ImageView othervisib_img;
    /**
     * True while the confirmation field shows plain text.
     */
    private boolean isShowPsw = false;
    /**
     * MD5.Md5 hash of the trimmed new password. onClick sets it just before ChangeFindPassWord
     * reads it.
     */
    private String newPassWord;
    /**
     * Sent as "key" in the request body; it is null if the launching intent had no such extra.
     */
    private String key;
    private String token;
    private int input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otherpwd);
        resetPre = new SetAccountPresenter(this);
        key = getIntent().getStringExtra("key");
        // Each int and long extra falls back to the field's current value, which is still 0 at
        // this point.
        changeType = getIntent().getIntExtra("changeType", changeType);
        passWordKey = getIntent().getStringExtra("passWordKey");
        findpwd = getIntent().getIntExtra("findpwd", findpwd);
        token = getIntent().getStringExtra("token");
        userId = getIntent().getLongExtra("userId", userId);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("输入新密码");
        new_otherpwd_edit = (EditText) findViewById(R.id.new_otherpwd_edit);
        new_otherpwd_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new_otherpwd_againedit = (EditText) findViewById(R.id.new_otherpwd_againedit);
        new_otherpwd_againedit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        otherdele_img = (ImageView) findViewById(R.id.otherdele_img);
        otherdele_img.setOnClickListener(this);
        othervisib_img = (ImageView) findViewById(R.id.othervisib_img);
        othervisib_img.setOnClickListener(this);
        // The clear icon follows the confirmation field only: it is visible while that field holds
        // any text and gone when the field is empty.
        new_otherpwd_againedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    otherdele_img.setVisibility(View.VISIBLE);
                } else {
                    otherdele_img.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pwd_tip = findViewById(R.id.pwd_tip);
        btn_otherpwd_publish = (Button) findViewById(R.id.btn_otherpwd_publish);
        btn_otherpwd_publish.setOnClickListener(this);
        other_button = findViewById(R.id.other_button);
        other_button.setOnClickListener(this);
    }

    //找回密码前的修改密码
    public void ChangeFindPassWord() {
        // newPassWord must already hold the hash, which onClick guarantees by setting it first.
        // The user id comes from getUserId2. The loading view is shown after the request is handed
        // to the presenter.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("key", key);
            jsonObject.put("newPassword", newPassWord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resetPre.OtherChangePwd(jsonObject);
        showLoadingView("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_otherpwd_publish:
                // The trimmed new password must have at least one character before anything is
                // sent.
                if (new_otherpwd_edit.getText().toString().trim().length() < 1) {
                    ToastUtil.showToast("请输入新密码");
                } else if (new_otherpwd_againedit.getText().toString().trim().length() > 0
                        && !new_otherpwd_edit.getText().toString().trim().equals(new_otherpwd_againedit.getText().toString().trim())) {
                    ToastUtil.showToast("两次输入的密码不一致");
                } else {
                    newPassWord = MD5.Md5(new_otherpwd_edit.getText().toString().trim());
                    ChangeFindPassWord();
                }
                break;
            case R.id.other_button:
                finish();
                break;
            case R.id.othervisib_img:
                // Toggles only the confirmation field between masked and visible and swaps the
                // icon; each branch updates the flag itself.
                if (isShowPsw) {
                    othervisib_img.setImageResource(R.mipmap.zc_btn_006);
                    new_otherpwd_againedit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    isShowPsw = false;
                } else {
                    othervisib_img.setImageResource(R.mipmap.zc_image_014);
                    new_otherpwd_againedit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    isShowPsw = true;
                }
                break;
        }
    }

    @Override
    public void ChangePwdInterface() {
        // From the find-password flow, the user goes straight to the success screen and this one
        // closes.
        if (findpwd == 1) {
            startActivity(new Intent(OthereditpwdActivity.this, SetPwdSucessActivity.class));
            finish();
        } else {
            // The loading view shown in ChangeFindPassWord is hidden here.
            hideLoadingView();
            // The Realm write runs asynchronously on the record whose myId equals getUserId(), and
            // it sets that record's password to null. If no record matches, the null check skips
            // the write.
            RealmDataBase.executeAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    LoginBean loginBean = realm.where(LoginBean.class).equalTo("myId", SharedPreferencesControl.getInstance().getUserId()).findFirst();
                    if (loginBean != null) {
                        loginBean.setPassword(null);
                    }
                }
            });
            // The dialog appears at once, without waiting for the Realm write to finish.
            showTipDialog("密码修改成功，需要重新登录.");
        }
    }

    /**
     * Confirming this dialog opens LoginActivity and finishes this activity before dismissing the
     * dialog.
     */
    private void showTipDialog(String tipcontent) {
        final CommontitleOneBtnDialog dialog = new CommontitleOneBtnDialog(this);

        dialog.setBtnok("确定");
        dialog.setcontexttxt(tipcontent);
        dialog.sethinttxt("提示");
        dialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(OthereditpwdActivity.this, LoginActivity.class);
                startActivity(mIntent);
                OthereditpwdActivity.this.finish();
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
