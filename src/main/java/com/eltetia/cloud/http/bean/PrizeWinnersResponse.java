/*
 * Adds a list of prize winners and a separate list of prizes to whatever BaseResponse holds, with
 * plain accessors for both.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class PrizeWinnersResponse extends BaseResponse {

    private List<PrizeWinnerBean> data;
    private List<PrizesBean> prizeData;

    public List<PrizesBean> getPrizeData() {
        return prizeData;
    }

    public void setPrizeData(List<PrizesBean> prizeData) {
        this.prizeData = prizeData;
    }

    /**
     * Returns this class's own data field, typed as a list of PrizeWinnerBean.
     */
    @Override
    public List<PrizeWinnerBean> getData() {
        return data;
    }

    public void setData(List<PrizeWinnerBean> data) {
        this.data = data;
    }
}
