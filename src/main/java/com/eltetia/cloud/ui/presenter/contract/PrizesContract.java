/*
 * Wraps the prize endpoints of Prizes_Interface: each method builds a service proxy from the
 * shared RetrofitHelper instance, sends one request and enqueues it, so the result reaches the
 * given BaseCallBack later instead of being returned. The nested view interfaces describe what a
 * screen receives once data arrives; nothing in this class calls them, so the caller must unpack
 * the response and invoke them itself.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.AllPrizeWinnerBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PrizeNewBean;
import com.eltetia.cloud.http.bean.PrizeWinnerBean;
import com.eltetia.cloud.http.bean.PrizesResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.Prizes_Interface;

import java.util.List;

public class PrizesContract {
    /****************新兴一代***************/
    public interface NewPrizesView{
        //查询奖品列表
        void PrizesList(List<PrizesResponse.NewPrizesBean> newPrizesBean);
    }
    //查询新兴一代
    public void getMemorial(int page, int count, BaseCallBack<BaseResponse<PrizesResponse>> callBack ){
        // A new proxy is created on every call, and page and count are passed through unchecked.
        RetrofitHelper.getInsdance().getRetrofit().create(Prizes_Interface.class).findMemorial(page,count).enqueue(callBack);

    }

    /**************查询往期中奖******************/
    public interface GetWinningView{
        //查询中奖信息
        void WinningList(List<PrizeWinnerBean> prizeWinner);
    }
    //查询中奖信息(往期中奖)
    public void getWinninglist(int issue, int grade, int page,int count, BaseCallBack<BaseResponse<AllPrizeWinnerBean>> callBack){
        // The four ints go to findWinning in exactly this order; swapping any two still compiles
        // but queries different data.
        RetrofitHelper.getInsdance().getRetrofit().create(Prizes_Interface.class).findWinning(issue,grade,page,count).enqueue(callBack);
    }

    /*****************参与奖品******************/
    public void ParticipateIn(int date,BaseCallBack<BaseResponse> callBack){
        // The response has no typed data, so the callback can only read the status of the
        // BaseResponse.
        RetrofitHelper.getInsdance().getRetrofit().create(Prizes_Interface.class).joinprize(date).enqueue(callBack);
    }

    /*****************取得的奖品******************/
    public interface PrizesNewView{
        //奖品列表
        void PrizesNewList(List<PrizeNewBean.PrizeNew> rizeNewList, PrizeNewBean prizeNewBean);

    }
    /**
     * The callback gets the whole PrizeNewBean, which matches PrizesNewView taking both the list
     * and the bean it came from.
     */
    public void getNew(int page, int count, BaseCallBack<BaseResponse<PrizeNewBean>> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(Prizes_Interface.class).findNew(page,count).enqueue(callBack);

    }


    /*****************查询我的中奖信息*****************/
    public void findOwnlist(String date, int page, int count, BaseCallBack<BaseResponse<List<PrizeWinnerBean>>> callBack ){
        // Unlike getWinninglist, the data here is a bare list of PrizeWinnerBean, and the period
        // is a String, not an int issue.
        RetrofitHelper.getInsdance().getRetrofit().create(Prizes_Interface.class).findOwn(date,page,count).enqueue(callBack);

    }



    /*****************领取奖品接口*****************/

    public interface TakePrizesView{
        //领取奖品
        void TakePrizes();



    }
    /**
     * All four text fields are sent exactly as given, with no checks for null or empty values, so
     * callers must validate the delivery details first.
     */
    public void TakePrizes(long id, String prizeAdress, String linkman, String linkTel, String deliverAdress, BaseCallBack<BaseResponse> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(Prizes_Interface.class).takePrize(id,prizeAdress,linkman,linkTel,deliverAdress).enqueue(callBack);
    }
}
