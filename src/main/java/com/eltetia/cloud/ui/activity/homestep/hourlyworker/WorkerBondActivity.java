/*
 * Creates a bond order on the server and passes its order number to the payment screen, then
 * closes once that screen returns. The button calls pay(), the payment screen is started for a
 * result, and onActivityResult ends this activity whatever the outcome.
 */
package com.eltetia.cloud.ui.activity.homestep.hourlyworker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小时工缴纳保证金支付页面
 */
public class WorkerBondActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_bond);
        findViewById(R.id.commit_btn).setOnClickListener(view -> pay());
        TextView tv_title = findViewById(R.id.hometitle_name);
        tv_title.setText("缴纳保证金");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * 支付页面
     */
    public void pay() {
        JSONObject object = new JSONObject();
        try {
            // The bond order is requested for the stored user id with order type 1.
            object.put("userId", SharedPreferencesControl.getInstance().getUserId());
            object.put("orderType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ShopFloorPresenter().addBondOrder(object, new BaseCallBack<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> model) {
                super.onSuccess(model);
                // Only status 0 proceeds, with the data field carrying the new order number; any
                // other code leaves the page unchanged.
                if (model.getStatusCode() == 0) {
                    String orderNumber = model.getData();
                    Intent intent = new Intent(WorkerBondActivity.this, PayMethodActivity.class);
                    // The payment screen gets a fixed amount of 400.0, order type 16, pay type 3
                    // and the server's order number, and is started with request code 101.
                    intent.putExtra("moneyNum", 400.0);
                    intent.putExtra("orderNumber", model.getData());
                    intent.putExtra("orderType", 16);
                    intent.putExtra("payType", 3);
                    WorkerBondActivity.this.startActivityForResult(intent, 101);

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes for any request or result code, including a cancelled payment, so the user
        // returns to the previous screen.
        finish();
    }
}
