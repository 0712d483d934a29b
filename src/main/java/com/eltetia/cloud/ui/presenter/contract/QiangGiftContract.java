/*
 * Backs the grab-a-gift feature with four asynchronous calls on QiangGift_Interface: main gift
 * data, joining a grab, the user's own entries and the winner list. Each call takes a proxy from
 * the shared RetrofitHelper and enqueues it, so results arrive only through the BaseCallBack.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.MainQiangGiftInfo;
import com.eltetia.cloud.http.bean.MyGiftListInfo;
import com.eltetia.cloud.http.bean.QaingGiftBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.QiangGift_Interface;

import java.util.List;

import org.json.JSONObject;

public class QiangGiftContract {
    public void getmaingift(BaseCallBack<BaseResponse<MainQiangGiftInfo>> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(QiangGift_Interface.class).findGifts().enqueue(callBack);
    }


    /**
     * 参与抢礼品
     * @param json
     * @param callBack
     */
    public void joingrabMedium(JSONObject json,BaseCallBack<BaseResponse<QaingGiftBean>> callBack){
        // The grab request body is built from the caller's JSON, and a successful reply carries a
        // QaingGiftBean.
        RetrofitHelper.getInsdance().getRetrofit().create(QiangGift_Interface.class).grabMedium(OkhttpHelper.getRequestBody(json)).enqueue(callBack);
    }

    /**
     * 抢礼品列表
     * @param page
     * @param count
     * @param callBack
     */
    public void getMyList(int page,int count,BaseCallBack<BaseResponse<MyGiftListInfo>> callBack){
        // The entry list comes wrapped in MyGiftListInfo, while getwinner returns its nested
        // MyGiftInfo items as a bare list.
        RetrofitHelper.getInsdance().getRetrofit().create(QiangGift_Interface.class).findMyList(page,count).enqueue(callBack);
    }

    /**
     * 中奖名单
     * @param page
     * @param count
     * @param callBack
     */
    public void getwinner(int page,int count,BaseCallBack<BaseResponse<List<MyGiftListInfo.MyGiftInfo>>> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(QiangGift_Interface.class).findWinList(page,count).enqueue(callBack);
    }
}
