/*
 * Links two list screens to the queries RedPacketPresenter inherits from RedPacketContract. One
 * constructor stores a RedBaglist view and the other a Prizelist view, and each query reports only
 * to its own view on status code 0. The other field stays null, so an instance handles only the
 * query that matches its constructor.
 */
package com.eltetia.cloud.ui.presenter;

import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.RedRainRecordResponse;
import com.eltetia.cloud.http.bean.RedRankingResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.RedPacketContract;

import java.util.List;

import retrofit2.Call;

public class RedPacketPresenter extends RedPacketContract {
    private RedPacketContract.RedBaglist redbagbean;
    private RedPacketContract.Prizelist prizebean;

    public RedPacketPresenter(RedPacketContract.RedBaglist bean) {
        this.redbagbean = bean;
    }

    public RedPacketPresenter(RedPacketContract.Prizelist prize) {
        this.prizebean = prize;
    }

    /**
     * Sends userId ahead of the paging values, then unwraps RedRainRecordResponse and passes only
     * its getList() to PrizeInterface.
     */
    public void getMyPrizelist(long userId, int pageNo, int pageSize) {
        findMyPrizelist(userId, pageNo, pageSize, new BaseCallBack<BaseResponse<RedRainRecordResponse>>() {
            @Override
            public void onSuccess(BaseResponse<RedRainRecordResponse> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    RedPacketPresenter.this.prizebean.PrizeInterface(model.getData().getList());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<RedRainRecordResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Needs no user id; the reply is already a list of RedRankingResponse and goes whole to
     * RedBagInterface.
     */
    public void getRedbaglist(int pageNo, int pageSize) {
        findRedBaglist(pageNo, pageSize, new BaseCallBack<BaseResponse<List<RedRankingResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<RedRankingResponse>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    RedPacketPresenter.this.redbagbean.RedBagInterface(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<RedRankingResponse>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });

    }
}
