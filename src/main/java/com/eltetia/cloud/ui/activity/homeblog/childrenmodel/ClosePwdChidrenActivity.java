/*
 * Turns off youth mode after the user enters the current six-character password. The entry is
 * hashed and sent as the old password together with a new-password field holding the text "null".
 * The screen closes only when the server answers with status code 0; any other status leaves it
 * open with no message.
 */
package com.eltetia.cloud.ui.activity.homeblog.childrenmodel;

import android.os.Bundle;
import android.view.View;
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

public class ClosePwdChidrenActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_name;
    private PasswordInputView ed_closepwd;
    private TextView close_childrenpwd;
    private String oldPassword;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_closechildrenpwd);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("儿童/青少年模式");
        ed_closepwd = (PasswordInputView) findViewById(R.id.ed_closepwd);
        close_childrenpwd = (TextView) findViewById(R.id.close_childrenpwd);
        close_childrenpwd.setOnClickListener(this);
    }
    private void closeChildrenPwd() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The JSON puts are wrapped together, so if one throws, the stack trace is printed and
            // the request is still sent with whatever fields were set.
            jsonObject.put("password","null");
            jsonObject.put("oldPassword",MD5.Md5(oldPassword));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HomeBlogPresenter().amendChildPwd(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // A status code of 0 means success; only then does the screen close.
                if (model.getStatusCode()==0){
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
            case R.id.close_childrenpwd://关闭
                oldPassword = ed_closepwd.getText().toString();
                // Only the length is checked here: exactly six characters pass, and any other
                // length shows a prompt asking for six digits and sends nothing.
                if(oldPassword.length()==6){
                    closeChildrenPwd();
                }else {
                    ToastUtil.showToast2("请输入6位数字");
                }
                break;
        }
    }
}
