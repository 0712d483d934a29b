/*
 * Second step of password recovery: shows a server-issued verification code and checks the user's
 * entry against the account passed from FindPwd1Activity. A RegisterContract request fetches a
 * code and a registration token when the screen opens and again on each tap of get_check_btn. On
 * status 0 the code is displayed, and the token is saved through SharedPreferencesControl and kept
 * in a field. Submitting a non-blank entry hands userAccount and the code to SetAccountPresenter.
 * Its result comes back through checkHouseNum, which saves the user id and opens
 * ChooceFindPwdActivity with that id and the token.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CheckAccount;
import com.eltetia.cloud.http.bean.CheckCodeBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.SetAccountPresenter;
import com.eltetia.cloud.ui.presenter.contract.RegisterContract;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.widget.CommonShapeDrawable;

public class FindPwd2Activity extends BaseActivity implements View.OnClickListener, SetAccountContract.CheckHouseNumView {

    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private EditText code_edit;
    private ImageView btn_clean_code;
    private TextView checkcode_tv;
    private TextView get_check_btn;
    private Button btn_findpwd2_publish;
    private SetAccountPresenter housenumPre;
    /**
     * Last code and token received from the server; token stays null until a fetch succeeds with
     * status 0, and checkHouseNum forwards whatever value it holds.
     */
    String checkcode;
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpwd_2);
        // The presenter is built with this activity as its view, which is how checkHouseNum below
        // receives the check result.
        housenumPre = new SetAccountPresenter(this);
        Intent intent = getIntent();
        // Set from the extra built by FindPwd1Activity, in the form "provinceIndex_houseNumber";
        // it is null if the extra is absent.
        userAccount = intent.getStringExtra("userAccount");
        getfindpwdCheckCode();
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("安全验证");

        code_edit = (EditText) findViewById(R.id.code_edit);
        btn_clean_code = (ImageView) findViewById(R.id.btn_clean_code);
        btn_clean_code.setOnClickListener(this);

        code_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the field holds text.
                if (s.length() != 0) {
                    btn_clean_code.setVisibility(View.VISIBLE);
                } else {
                    btn_clean_code.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        checkcode_tv = (TextView) findViewById(R.id.checkcode_tv);
        get_check_btn = (TextView) findViewById(R.id.get_check_btn);
        get_check_btn.setOnClickListener(this);
        btn_findpwd2_publish = (Button) findViewById(R.id.btn_findpwd2_publish);
        btn_findpwd2_publish.setOnClickListener(this);
        btn_findpwd2_publish.setBackground(new CommonShapeDrawable.
                Builder().setRadius(DisplayUtils.dp2px(FindPwd2Activity.this, 5))
                .setBackgroundColor(Color.parseColor("#f7a880"))
                .create());
    }

    /**
     * 获取验证码
     */
    public void getfindpwdCheckCode() {
        BaseCallBack callBack = new BaseCallBack<BaseResponse<CheckCodeBean>>() {
            @Override
            public void onSuccess(BaseResponse<CheckCodeBean> model) {
                super.onSuccess(model);
                // Only status 0 updates the screen and stored token; any other status leaves the
                // previous code, token and button text as they were.
                if (model.getStatusCode() == 0) {
                    checkcode = model.getData().getCode();

                    SharedPreferencesControl.getInstance().savecToekn(model.getData().getRegToken(), FindPwd2Activity.this);//保存token
                    token = model.getData().getRegToken();
                    checkcode_tv.setText(checkcode);
                    // After the first successful fetch the button label changes to one that offers
                    // a new code.
                    get_check_btn.setText("换一张");
                }

            }
        };
        RegisterContract contract = new RegisterContract();
        contract.getCheckCode(callBack, "0","0");

    }

    /**
     * 验证门牌号与验证码
     */
    public void CheckAccount(String code) {
        housenumPre.CheckHouseNum(userAccount,code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.get_check_btn:
                getfindpwdCheckCode();
                break;
            case R.id.btn_clean_code:
                code_edit.setText("");
                // setText("") already fires onTextChanged with an empty string, which hides the
                // button too.
                btn_clean_code.setVisibility(View.GONE);
                break;
            case R.id.btn_findpwd2_publish:
                // The trimmed entry must be non-empty; otherwise a toast asks for the code and no
                // request is sent.
                if (code_edit.getText().toString().trim().length() != 0 && code_edit.getText().toString().trim() != "") {
                    CheckAccount(code_edit.getText().toString().trim());
                } else {
                    ToastUtil.showToast("请输入验证码");
                }

                break;

        }
    }

    private String userAccount;

    @Override
    public void checkHouseNum(CheckAccount bean) {
        // The user id is stored as a String, while the intent extra carries the value as getUserId
        // returns it.
        SharedPreferencesControl.getInstance().savecMyId(String.valueOf(bean.getUserId()),FindPwd2Activity.this);
        Intent intent = new Intent(FindPwd2Activity.this, ChooceFindPwdActivity.class);
        intent.putExtra("userId",bean.getUserId());
        intent.putExtra("token",token);
        startActivity(intent);
    }

}
