/*
 * Bond payment screen. The back button finishes. The confirm button asks the server to create a
 * bond order for the logged-in user and the villageOnly value from the intent. On status code 0
 * the wallet screen opens with request code 100. When the wallet returns, this screen sets result
 * 100 for its own caller and closes; other status codes show nothing.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * <pre>
 * 作用：铺保证金缴纳
 * </pre>
 */
public class ShopFloorBondActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the opening intent; null if the extra is absent.
     */
    String villageOnly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_floor_bond);
        init();
    }

    private void init() {
        villageOnly = getIntent().getStringExtra("villageOnly");
        TextView hometitle_name;
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("保证金证明");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        findViewById(R.id.log_btn).setOnClickListener(this);
    }


    public void pay() {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", SharedPreferencesControl.getInstance().getUserId());
            // org.json's put with a null value removes the key, so a missing villageOnly is left
            // out of the request instead of being sent as null.
            params.put("villageOnly", villageOnly);
        } catch (JSONException e) {
            // A JSONException is only logged; the request is still sent with whatever keys were
            // already put.
            e.printStackTrace();
        }
        ShopFloorPresenter presenter = new ShopFloorPresenter();
        presenter.addBondOrder(params, new BaseCallBack<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    Intent it = new Intent(ShopFloorBondActivity.this, WalletActivity.class);
                    // Request code 100 is matched in onActivityResult to close this screen once
                    // the wallet returns.
                    startActivityForResult(it, 100);
                }
            }


        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui://标题返回
                this.finish();
                break;
            case R.id.log_btn:
                pay();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the wallet counts, whatever its result code, and is passed to this
        // screen's caller as result 100 before finishing.
        if (requestCode == 100) {
            setResult(100);
            finish();
        }
    }
}
