/*
 * Connects prize screens to the request methods PrizesPresenter inherits from PrizesContract. Each
 * of the four public methods forwards its arguments with a BaseCallBack and, on status code 0,
 * passes the reply to one of four views. Each constructor stores just one of those views and
 * leaves the other three null, so an instance supports only the method that reports to its view.
 * Failed calls go no further than BaseCallBack's onFailure.
 */
package com.eltetia.cloud.ui.presenter;

import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PrizeNewBean;
import com.eltetia.cloud.http.bean.PrizeWinnerBean;
import com.eltetia.cloud.http.bean.PrizesResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.PrizesContract;

import java.util.List;

import retrofit2.Call;

public class PrizesPresenter extends PrizesContract {
    private PrizesContract.GetWinningView getwinning;
    private PrizesContract.NewPrizesView newprize;
    private PrizesContract.PrizesNewView prizenew;
    private PrizesContract.TakePrizesView takeprize;

    public PrizesPresenter(PrizesContract.TakePrizesView takeprizes) {
        this.takeprize = takeprizes;
    }

    public PrizesPresenter(PrizesContract.PrizesNewView prizes) {
        this.prizenew = prizes;
    }

    public PrizesPresenter(PrizesContract.NewPrizesView prizes) {
        this.newprize = prizes;
    }

    public PrizesPresenter(PrizesContract.GetWinningView prizes) {
        this.getwinning = prizes;
    }

    /**
     * openTime is forwarded as a String ahead of the paging numbers, and the list of
     * PrizeWinnerBean reaches GetWinningView.WinningList unchanged.
     */
    public void getOwn(String openTime, int pageNo, int pageSize) {
        findOwnlist(openTime, pageNo, pageSize, new BaseCallBack<BaseResponse<List<PrizeWinnerBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<PrizeWinnerBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    PrizesPresenter.this.getwinning.WinningList(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<PrizeWinnerBean>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Calls getMemorial despite the method's own name and reports to NewPrizesView, the view set
     * by the third constructor. Only the getList() of PrizesResponse is passed on.
     */
    public void findMemorialList(int pageNo, int pageSize) {
        getMemorial(pageNo, pageSize, new BaseCallBack<BaseResponse<PrizesResponse>>() {
            @Override
            public void onSuccess(BaseResponse<PrizesResponse> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    PrizesPresenter.this.newprize.PrizesList(model.getData().getList());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PrizesResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    public void getNewList(int pageNo, int pageSize) {
        getNew(pageNo, pageSize, new BaseCallBack<BaseResponse<PrizeNewBean>>() {
            @Override
            public void onSuccess(BaseResponse<PrizeNewBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // PrizesNewList receives both the inner list from PrizeNewBean.getData() and
                    // the whole bean, so the view gets the list together with its wrapper.
                    PrizesPresenter.this.prizenew.PrizesNewList(model.getData().getData(), model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PrizeNewBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });

    }

    /**
     * Sends the prize id with four Strings in the order address, countName, countPhone, zipcode.
     * Because all four are Strings, a swapped pair would still compile.
     */
    public void TakeMyPrize(long id, String address, String countName, String countPhone, String zipcode) {
        TakePrizes(id, address, countName, countPhone, zipcode, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    PrizesPresenter.this.takeprize.TakePrizes();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
}
