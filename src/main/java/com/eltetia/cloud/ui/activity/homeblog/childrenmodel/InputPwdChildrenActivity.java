/*
 * Checks a six-character youth-mode password against the server, sending only its MD5 hash. When
 * the server answers with status code 0, the current user's time-limit-reached flag is cleared.
 * The activity then returns result code 2 to the screen that started it and closes. Any other
 * length or server status leaves the screen open.
 */
package com.eltetia.cloud.ui.activity.homeblog.childrenmodel;

import android.os.Bundle;
import android.view.View;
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

public class InputPwdChildrenActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_name;
    private PasswordInputView ed_childpswd_input;
    private TextView confirm_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputpwdchildren);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("输入密码");
        ed_childpswd_input = (PasswordInputView) findViewById(R.id.ed_childpswd_input);
        confirm_pwd = (TextView) findViewById(R.id.confirm_pwd);
        confirm_pwd.setOnClickListener(this);
    }

    private void ckChildrenPswd() {
        new HomeBlogPresenter().ckChildrenPwd(MD5.Md5(ed_childpswd_input.getText().toString()), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    //密码验证通过，清除使用时间已到的标记
                    SharedPreferencesControl.getInstance().setChidrenTimefinish(InputPwdChildrenActivity.this,SharedPreferencesControl.getInstance().getUserId(),false);
                    // Result code 2 is what tells a caller that started this screen for a result
                    // that verification passed; pressing back returns without it.
                    setResult(2);
                    finish();
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hometitle_fanhui://返回
                finish();
                break;
            case R.id.confirm_pwd://确认密码
                // The length check guards the request: exactly six characters trigger the server
                // check, anything else only shows a prompt.
                if(ed_childpswd_input.getText().toString().length()==6){
                    ckChildrenPswd();
                }else {
                    ToastUtil.showToast2("请输入6位数字");
                }
                break;
        }
    }
}
