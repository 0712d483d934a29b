/*
 * Shows a reserved seat order passed as the "order_info" extra and can mark an order as accepted
 * through CookHousePresenter.
 */
package com.eltetia.cloud.ui.activity.homestep.reserve;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.SeatOrderBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.ToastUtil;

public class SeatOrderDetailActivity extends AppCompatActivity {


    SeatOrderBean mOrderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_order_detail);

        // The extra must hold a SeatOrderBean, since its type is read right away.
        mOrderInfo= (SeatOrderBean) getIntent().getSerializableExtra("order_info");
        if (mOrderInfo.getOrdersType() == 1){

        }else if (mOrderInfo.getOrdersType() == 0){

        }
    }

    /**
     * Only the success callback is overridden: it shows the accepted toast and closes the screen.
     */
    public void changeOrderState(String orderId){
        CookHousePresenter presenter = new CookHousePresenter();
        presenter.receiptBooked(orderId, new BaseCallBack<BaseResponse>(){

            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                ToastUtil.showToast("接单成功");
                SeatOrderDetailActivity.this.finish();
            }
        });
    }

}
