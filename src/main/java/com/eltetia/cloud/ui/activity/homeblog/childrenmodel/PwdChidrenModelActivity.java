/*
 * Sets a youth-mode password in two steps on one screen: a first entry pane, then a confirm pane
 * swapped in once the first entry is six characters long. When both entries match, the MD5 hash is
 * posted to the server. On status code 0 it records that youth mode is on for the current user and
 * closes. The first entry is kept in pswStr between the two button taps, so the confirm step
 * depends on the next step having run first.
 */
package com.eltetia.cloud.ui.activity.homeblog.childrenmodel;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.utils.MD5;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.PasswordInputView;

import org.json.JSONException;
import org.json.JSONObject;

public class PwdChidrenModelActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_name;
    private PasswordInputView ed_childpswd;
    private PasswordInputView ed_childpswd_again;
    private LinearLayout setpwd_linear;
    private LinearLayout linear_confirmpwd;
    private TextView nextstep_pwd;
    private TextView confirm_pwd;
    /**
     * Holds the first entry from the next step; the confirm step compares against it.
     */
    String pswStr;
    /**
     * The confirmed entry; its hash is what addchildrenpwd sends.
     */
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_childrenpwd);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("设置密码");
        setpwd_linear = (LinearLayout) findViewById(R.id.setpwd_linear);
        linear_confirmpwd = (LinearLayout) findViewById(R.id.linear_confirmpwd);
        nextstep_pwd = (TextView) findViewById(R.id.nextstep_pwd);
        nextstep_pwd.setOnClickListener(this);
        confirm_pwd = (TextView) findViewById(R.id.confirm_pwd);
        confirm_pwd.setOnClickListener(this);
        ed_childpswd = (PasswordInputView) findViewById(R.id.ed_childpswd);
        ed_childpswd_again = (PasswordInputView) findViewById(R.id.ed_childpswd_again);
    }

    private void addchildrenpwd() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password",MD5.Md5(password));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HomeBlogPresenter().addChildrenPwd(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    ToastUtil.showToast2("儿童/青少年模式开启成功");
                    // The youth-mode flag is stored per user id, and only after the server has
                    // accepted the password.
                    SharedPreferencesControl.getInstance().setChidrenModel(PwdChidrenModelActivity.this,SharedPreferencesControl.getInstance().getUserId(),true);
                    finish();
                }
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.nextstep_pwd://下一步
                pswStr  = ed_childpswd.getText().toString();
                if(pswStr.length()==6){
                    // Hiding the entry pane and showing the confirm pane switches steps without
                    // opening a new screen.
                    setpwd_linear.setVisibility(View.GONE);
                    linear_confirmpwd.setVisibility(View.VISIBLE);
                    hometitle_name.setText("确认密码");
                }else {
                    ToastUtil.showToast2("请输入6位数字");
                }
                break;

            case R.id.confirm_pwd://确认密码
                password = ed_childpswd_again.getText().toString();
                // No separate length check is needed here because pswStr already passed the
                // six-character test, so a matching entry is also six characters; for example
                // 123456 then 123465 shows the mismatch prompt.
                if (pswStr.equals(password)){
                    addchildrenpwd();
                }else {
                    ToastUtil.showToast2("输入密码不一致");
                }
                break;
        }
    }
}
