/*
 * Lets an operator send a version number to the server for a chosen platform and update type. On
 * opening, it shows the installed versionCode in client_edit, and fills service_edit with the
 * server's version when that request returns. Taps on the option rows set clientType or updateType
 * and swap the radio images. The update button parses service_edit and checks both choices, then
 * setVersionManage posts the three values as JSON and closes the screen on success.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.VersonBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.RegisterContract;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateVersionActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvBack, mTvtitle;
    private LinearLayout selectpingtai_view1, selectpingtai_view2, updatetype_view1, updatetype_view2;
    private ImageView selectpingtai_im1, selectpingtai_im2, selectpingtai_im3;
    private EditText service_edit, client_edit;
    private ImageView updatetype_im1, updatetype_im2;
    private Button update_btn;

    private PackageInfo packInfo;

    /**
     * clientType 0 and updateType -1 mean nothing has been chosen yet and are checked before
     * sending; version is set only from the parsed service_edit text.
     */
    private int clientType,updateType = -1,version;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updateversion);
        mTvBack = findViewById(R.id.hometitle_fanhui);
        mTvBack.setOnClickListener(this);
        mTvtitle = findViewById(R.id.hometitle_name);
        mTvtitle.setText("更新版本号");

        selectpingtai_view1 = findViewById(R.id.selectpingtai_view1);
        selectpingtai_view1.setOnClickListener(this);
        selectpingtai_view2 = findViewById(R.id.selectpingtai_view2);
        selectpingtai_view2.setOnClickListener(this);
        updatetype_view1 = findViewById(R.id.updatetype_view1);
        updatetype_view1.setOnClickListener(this);
        updatetype_view2 = findViewById(R.id.updatetype_view2);
        updatetype_view2.setOnClickListener(this);
        selectpingtai_im1 = findViewById(R.id.selectpingtai_im1);
        selectpingtai_im2 = findViewById(R.id.selectpingtai_im2);

        findViewById(R.id.selectpingtai_view3).setOnClickListener(this);
        selectpingtai_im3 = findViewById(R.id.selectpingtai_im3);
        updatetype_im1 = findViewById(R.id.updatetype_im1);
        updatetype_im2 = findViewById(R.id.updatetype_im2);
        service_edit = findViewById(R.id.service_edit);
        client_edit = findViewById(R.id.client_edit);
        update_btn = findViewById(R.id.update_btn);
        update_btn.setOnClickListener(this);

        getVerson();
    }


    /**
     * 获取本地版本
     */
    private void getVerson() {
        RegisterContract r = new RegisterContract();
        packInfo = r.getLocalVerson(this);
        // The local versionCode is shown at once, while the server value arrives later, so
        // service_edit can be empty until the callback runs.
        client_edit.setText(packInfo.versionCode + "");

        new RegisterContract().getVerson(new BaseCallBack<BaseResponse<VersonBean>>() {
            @Override
            public void onSuccess(BaseResponse<VersonBean> model) {
                super.onSuccess(model);

                if (model.getStatusCode() == 0) {
                    VersonBean versonBean = model.getData();
                    // Filled only on status code 0; otherwise service_edit stays empty and the
                    // operator must type the version.
                    service_edit.setText(versonBean.getVersion() + "");

                }
            }
        });
    }


    /**
     * 修改版本号
     */
    private void setVersionManage() {
        // Built from the fields that onClick set, and called only after the update button's checks
        // pass.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clientType", clientType);
            jsonObject.put("updateType", updateType);
            jsonObject.put("version", version);
        } catch (JSONException e) {
            // If a put fails, the error is only printed and the request is still sent.
            e.printStackTrace();
        }
        System.out.println("--------更新版本号-----" + jsonObject);
        RegisterContract r = new RegisterContract();
        r.setVersion(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // The screen closes only on status code 0; otherwise it stays open with the same
                // inputs for another try.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("更新成功");
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.selectpingtai_view1:
                // The platform rows map view1 to 2, view2 to 1 and view3 to 3; the chosen row gets
                // zc_btn_002 and the others zc_btn_001.
                clientType = 2;
                selectpingtai_im1.setImageResource(R.mipmap.zc_btn_002);
                selectpingtai_im2.setImageResource(R.mipmap.zc_btn_001);
                selectpingtai_im3.setImageResource(R.mipmap.zc_btn_001);
                break;
            case R.id.selectpingtai_view2:
                clientType = 1;
                selectpingtai_im2.setImageResource(R.mipmap.zc_btn_002);
                selectpingtai_im1.setImageResource(R.mipmap.zc_btn_001);
                selectpingtai_im3.setImageResource(R.mipmap.zc_btn_001);
                break;
            case R.id.selectpingtai_view3:
                clientType = 3;
                selectpingtai_im3.setImageResource(R.mipmap.zc_btn_002);
                selectpingtai_im1.setImageResource(R.mipmap.zc_btn_001);
                selectpingtai_im2.setImageResource(R.mipmap.zc_btn_001);
                break;
            case R.id.updatetype_view1:
                // view1 sets 1 and view2 sets 0; because 0 is a real choice, -1 marks the unset
                // state.
                updateType = 1;
                updatetype_im1.setImageResource(R.mipmap.zc_btn_002);
                updatetype_im2.setImageResource(R.mipmap.zc_btn_001);
                break;
            case R.id.updatetype_view2:
                updateType = 0;
                updatetype_im2.setImageResource(R.mipmap.zc_btn_002);
                updatetype_im1.setImageResource(R.mipmap.zc_btn_001);
                break;
            case R.id.update_btn:
                try {
                    // Empty or non-numeric text such as "" or "1.2" throws NumberFormatException,
                    // which shows a toast and stops before the platform and update-type checks.
                    version = Integer.parseInt(service_edit.getText().toString());
                } catch (NumberFormatException e) {
                    // 版本号为空或不是数字
                    ToastUtil.showToast2("请输入版本号");
                    return;
                }
                // The checks run in a fixed order of version, then platform, then update type, so
                // only the first problem is reported.
                if (clientType == 0) {
                    ToastUtil.showToast2("请选择平台");
                    return;
                }
                if (updateType == -1) {
                    ToastUtil.showToast2("请选择更新类型");
                    return;
                }
                setVersionManage();


                break;
        }
    }
}
