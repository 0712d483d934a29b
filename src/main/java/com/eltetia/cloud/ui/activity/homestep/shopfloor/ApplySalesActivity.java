/*
 * Submits an after-sales request for the order passed in under "FloorOrderInfo". A dialog sets the
 * request type and shows or hides the amount row, and the commit button sends the order id with
 * that type through ShopFloorContract.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FloorOrderInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.ToastUtil;

/**
 * 申请售后
 */

public class ApplySalesActivity extends BaseActivity implements View.OnClickListener {
    private TextView changeTv;
    private TextView moneyTempTv;
    /**
     * Stays 0 until an item in the dialog is chosen, so committing before that sends 0.
     */
    private int type;
    FloorOrderInfo info;
    private View moneyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_sales);
        initView();
    }

    private void initView() {
        // The order is read once here; the commit button later uses its id.
        info = (FloorOrderInfo) getIntent().getSerializableExtra("FloorOrderInfo");
        TextView titleNameTv = (TextView) findViewById(R.id.hometitle_name);
        titleNameTv.setText("申请售后");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);

        changeTv = (TextView) findViewById(R.id.change_btn);
        changeTv.setOnClickListener(this);
        moneyTempTv = (TextView) findViewById(R.id.money_tv);
        moneyView = findViewById(R.id.money_view);
        findViewById(R.id.commit_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.change_btn:
                //选择售后类型
                initDialog();
                break;
            case R.id.commit_btn:
                // Each tap sends a new request, and the screen stays open afterwards.
                exchangeApurchase((int) info.getId());
                break;
        }
    }

    //添加进货单（退货换货）
    private void exchangeApurchase(int id) {
        ShopFloorContract presenter = new ShopFloorContract();
        presenter.exchangeApurchase(id, type, new BaseCallBack<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> model) {
                super.onSuccess(model);
                // Only status code 0 gives feedback; any other result shows nothing.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("申请已提交");
                }
            }
        });
    }

    /**
     * A new dialog is built on every tap. The first item (退货退款, type 1) shows the amount row, the
     * second (换货, type 2) hides it, and either one copies its own text into changeTv.
     */
    private void initDialog() {
        // Cancelable, so the back key closes it and leaves type unchanged.
        Dialog dialog = new Dialog(this, R.style.Dialog);
        dialog.setContentView(R.layout.apply_sales_dialog);
        dialog.setCancelable(true);
        TextView item01 = (TextView) dialog.findViewById(R.id.item_01);
        TextView item02 = (TextView) dialog.findViewById(R.id.item_02);
        item01.setOnClickListener(view -> {
            changeTv.setText(item01.getText());
            type = 1;
            moneyView.setVisibility(View.VISIBLE);
            moneyTempTv.setVisibility(View.VISIBLE);

            dialog.dismiss();
        });
        item02.setOnClickListener(view -> {
            changeTv.setText(item02.getText());
            type = 2;
            moneyView.setVisibility(View.GONE);
            moneyTempTv.setVisibility(View.GONE);

            dialog.dismiss();
        });
        dialog.show();
    }
}
