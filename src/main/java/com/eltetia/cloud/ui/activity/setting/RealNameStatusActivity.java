/*
 * Collects a real name and an ID card number, checks both on the device, and sends them with the
 * stored user id through SetAccountPresenter.CheckRealName. The presenter reports success by
 * calling RealNameInterface, and that is the only path that closes the screen with a result. A
 * failed local check just shows a toast and leaves the form open.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.presenter.SetAccountPresenter;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.IDCardValidate;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** * 实名认证 */
public class RealNameStatusActivity extends BaseActivity implements View.OnClickListener, SetAccountContract.RealNameView {

    private TextView hometitle_name;
    private TextView hometitle_fanhui;
    private EditText realname_edit, realnamenum_edit;
    private Button btn_realname_publish;
    /**
     * Created in onCreate with this activity as its view, so RealNameInterface is called back on
     * this instance.
     */
    private SetAccountPresenter realnamePre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realname);
        realnamePre = new SetAccountPresenter(this);
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("实名认证");
        realname_edit = findViewById(R.id.realname_edit);
        realnamenum_edit = findViewById(R.id.realnamenum_edit);
        btn_realname_publish = findViewById(R.id.btn_realname_publish);
        btn_realname_publish.setOnClickListener(this);
    }

    /**
     * Builds the request body with the keys userId, realName and cardNo and hands it to the
     * presenter. No checks happen here, so callers must pass values that are already validated.
     */
    public void CheckRealName(String s,String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("realName",s);
            jsonObject.put("cardNo",id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        realnamePre.CheckRealName(jsonObject);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_realname_publish://提交
                String key1 = "";
                // Emptiness is tested on the trimmed text, but the length limit and the value sent
                // use the raw text, so surrounding spaces count: " 张三 " has length 4 and passes.
                if (!TextUtils.isEmpty(realname_edit.getText().toString().trim())) {
                    key1 = realname_edit.getText().toString();
                    if (key1.length() < 2 || key1.length() > 32) {
                        ToastUtil.showToast("姓名为字数为2—32个");
                        return;
                    }
                } else {
                    ToastUtil.showToast("请输入姓名");
                    return;
                }
                String key2 = "";
                if (!TextUtils.isEmpty(realnamenum_edit.getText().toString().trim())) {
                    // The returned string is used as the card number when its length is 15 or 18.
                    // Any other length means it is a message, and it is shown as the toast.
                    key2 = IDCardValidate.validate_effective(realnamenum_edit.getText().toString());
                    if(key2.length() !=15&&key2.length() !=18){
                        ToastUtil.showToast(key2);
                        return;
                    }
                } else {
                    ToastUtil.showToast("请输入身份证号码");
                    return;
                }
                CheckRealName(key1,key2);
                break;
        }
    }

    @Override
    public void RealNameInterface() {
        ToastUtil.showToast("操作成功");
        //通知账号页刷新
        this.sendBroadcast(new Intent("licheng.broadcast.action.account_refrence"));
        // Result code 101 lets the starting screen tell a completed verification apart from a back
        // press.
        setResult(101);
        finish();
    }
}
