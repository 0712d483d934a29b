/*
 * Cancels an order by id through cancelSFMorders and, on status code 0, shows a toast saying the
 * order was cancelled. Other codes and failures get no extra handling here.
 */
package com.eltetia.cloud.ui.presenter;

import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.ToastUtil;

public class ShopFloorPresenter extends ShopFloorContract {
    public void cancelOrder(String UserOrderId) {
        cancelSFMorders(UserOrderId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode() ==0){
                    ToastUtil.showToast("订单已取消");
                }
            }
        });
    }
}
