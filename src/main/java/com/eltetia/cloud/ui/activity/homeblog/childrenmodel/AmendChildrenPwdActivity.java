/*
 * Changes the child-mode password in three steps on one screen. The old six-character entry is
 * sent MD5-hashed to the server, and status 0 swaps the old-password panel for the new-password
 * panel. A six-character new entry then hides both panels for the confirmation step. A matching
 * confirmation sends both hashes as JSON and, on status 0, shows a toast and closes the screen.
 * Panels switch only by visibility, so each step's text stays in its PasswordInputView.
 */
package com.eltetia.cloud.ui.activity.homeblog.childrenmodel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.utils.MD5;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.PasswordInputView;

import org.json.JSONException;
import org.json.JSONObject;

public class AmendChildrenPwdActivity extends BaseActivity implements View.OnClickListener {
    private TextView confirm_newpwd;
    private LinearLayout linear_confirmpwd;
    private LinearLayout oldpwd_linear;
    private LinearLayout linear_newpwd;
    private TextView confirm_pwd;
    private PasswordInputView ed_childpswd_again;
    private TextView amend_childrenpwd;
    private TextView hometitle_name;
    private PasswordInputView ed_oldpwd;
    private PasswordInputView ed_newpswd;
    /**
     * Captured in the first step and reused unchanged as oldPassword in the change request.
     */
    private String oldPassword;
    /**
     * Holds the confirmation entry, which equals the new-password field whenever amendChildrenPwd
     * runs.
     */
    private String password;
    private TextView repwd_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amendchildrenpwd);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("修改密码");
        ed_oldpwd = findViewById(R.id.ed_oldpwd);
        amend_childrenpwd = findViewById(R.id.amend_childrenpwd);
        amend_childrenpwd.setOnClickListener(this);
        oldpwd_linear = findViewById(R.id.oldpwd_linear);
        linear_newpwd = findViewById(R.id.linear_newpwd);
        linear_confirmpwd = findViewById(R.id.linear_confirmpwd);
        ed_newpswd = findViewById(R.id.ed_newpswd);
        ed_childpswd_again = findViewById(R.id.ed_childpswd_again);
        confirm_newpwd = findViewById(R.id.confirm_newpwd);
        confirm_newpwd.setOnClickListener(this);
        confirm_pwd = findViewById(R.id.confirm_pwd);
        confirm_pwd.setOnClickListener(this);
        repwd_text = findViewById(R.id.repwd_text);
        repwd_text.setOnClickListener(this);

    }

    /**
     * Verifies the old password remotely. Only status 0 advances to the new-password panel; any
     * other status leaves the screen as it is, with no message from this method.
     */
    private void ckChildrenPswd(){
        HomeBlogPresenter presenter = new HomeBlogPresenter();
        presenter.ckChildrenPwd(MD5.Md5(oldPassword), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    oldpwd_linear.setVisibility(View.GONE);
                    linear_newpwd.setVisibility(View.VISIBLE);
                    hometitle_name.setText("设置新密码");
                }
            }
        });

    }


    /**
     * Sends both MD5 hashes under the keys password and oldPassword; the screen closes only on
     * status 0.
     */
    private void amendChildrenPwd(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password",MD5.Md5(password));
            jsonObject.put("oldPassword",MD5.Md5(oldPassword));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HomeBlogPresenter presenter = new HomeBlogPresenter();


        presenter.amendChildPwd(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode() ==0) {
                    ToastUtil.showToast2("修改成功");
                    finish();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.amend_childrenpwd:
                oldPassword = ed_oldpwd.getText().toString();
                // Only the length is checked here: exactly six characters triggers the server
                // check, while five, for example, shows the prompt.
                if(oldPassword.length() ==6){
                    ckChildrenPswd();
                }else{
                    ToastUtil.showToast2("请输入6位数字");
                }

                break;
            case R.id.confirm_newpwd:
                // The new value is not stored; confirm_pwd reads ed_newpswd again, so the field's
                // content at confirmation time is what gets compared.
                String string = ed_newpswd.getText().toString();
                if(string.length() == 6){
                    oldpwd_linear.setVisibility(View.GONE);
                    linear_newpwd.setVisibility(View.GONE);
                    hometitle_name.setText("确认密码");
                }else{
                    ToastUtil.showToast2("请输入6位数字");
                }

                break;
            case R.id.confirm_pwd:
                password = ed_childpswd_again.getText().toString();
                // Case-sensitive String equality between the new-password field and the
                // confirmation decides whether the request goes out.
                if( ed_newpswd.getText().toString().equals(password) ){
                    amendChildrenPwd();

                }else{
                    ToastUtil.showToast2("输入密码不一致");
                }
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;

            case R.id.repwd_text:
                // Starts AppealChildrenPwdactivity with no extras; this screen stays on the back
                // stack.
                startActivity(new Intent(this,AppealChildrenPwdactivity.class));
                break;
        }

    }
}
