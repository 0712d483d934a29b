/*
 * Thin request wrapper for the reward-total list: it asks the wallet API for one page and passes
 * the asynchronous result to the caller's callback.
 */
package com.eltetia.cloud.ui.activity.wallet.reward;

import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.RewardInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.Wallet_Interface;

public class RewardViewModel {

    public void findTotalRewardMoneyList(long userId, final int page, BaseCallBack<BaseResponse<BaseListBean<RewardInfo>>> response) {
        // The page size is fixed at 20 for every request.
        getApi().findTotalRewardMoneyList(userId, page, 20).enqueue(response);
    }


    private Wallet_Interface getApi() {
        return RetrofitHelper.getInsdance().getRetrofit().create(Wallet_Interface.class);
    }
}
