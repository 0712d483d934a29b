/*
 * Settings screen with a single toggle for the current user's chat-interaction status. On creation
 * it fetches the user's home info and selects the toggle when chatnteractionStatus is 1. A tap
 * sends the opposite of the shown state to the server. The toggle changes only after a reply with
 * status code 0, so the view's selected state is the only local copy of the setting and stays as
 * it was when the server returns any other code.
 */
package com.eltetia.cloud.ui.activity.newotherhouse;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractionSetActivity extends BaseActivity implements View.OnClickListener {


    private TextView hometitle_fanhui,tv_ispourout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interactionset);
        hometitle_fanhui=findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        TextView title_name=findViewById(R.id.hometitle_name);
        title_name.setText("设置");
        tv_ispourout=findViewById(R.id.tv_ispourout);
        tv_ispourout.setOnClickListener(this);
        // The switch starts at the saved state, which the user's home info carries.
        new MainHomeContract().getMainHomeUserInfo(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<MyHomeZhuyeBaseInfoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<MyHomeZhuyeBaseInfoResponse> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) tv_ispourout.setSelected(model.getData().getChatnteractionStatus() == 1);
            }
        });
    }

    /**
     * isseted is the state wanted. It is sent as 1 or 0 in chatnteractionStatus beside the user
     * id.
     */
    private void changespourStatus(boolean isseted){
        JSONObject msg = new JSONObject();
        // If a put fails, the exception is only printed and the request still goes out with
        // whatever fields were set.
        try {
            msg.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            msg.put("chatnteractionStatus", isseted?1:0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("------修改互动状态------"+msg);
        MainHomeContract contract = new MainHomeContract();
        contract.changeInterState(msg, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    System.out.println("------修改互动状态---1---"+!tv_ispourout.isSelected());
                    // The toggle is flipped, not set from isseted, so it ends on the requested
                    // state only if nothing else changed it while the request was out.
                    tv_ispourout.setSelected(!tv_ispourout.isSelected());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.tv_ispourout:
                // The request carries the inverse of what is shown, and the view itself waits for
                // the reply callback.
                changespourStatus(!tv_ispourout.isSelected());
                break;
        }
    }
}
