/*
 * Wraps the action endpoints of Action_Interface so a caller can start each request with one
 * method call and receive the outcome in the BaseCallBack it passes in. Every method fetches the
 * shared Retrofit through RetrofitHelper.getInsdance().getRetrofit(), builds a fresh
 * Action_Interface proxy, invokes one endpoint and enqueues the call, so the method returns at
 * once and the result arrives later through the callback. The class has no fields, so calls carry
 * no shared state and need no particular order. Methods taking a JSONObject send it whole as the
 * request body made by OkhttpHelper.getRequestBody; the others pass their arguments straight
 * through.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.ActionAuditBean;
import com.eltetia.cloud.http.bean.ActionPeosonDetail;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.IsJoinAction;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.Action_Interface;
import com.eltetia.cloud.ui.activity.homeaction.MainActioninfo;
import com.eltetia.cloud.ui.activity.homeaction.VoteNumInfo;

import java.util.List;

import org.json.JSONObject;

public class ActionContract {

    /**
     * The whole jsonObject becomes the body of addaction; only a BaseResponse with no typed
     * payload comes back, so the callback learns just the status.
     */
    public void addActions(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(Action_Interface.class)
                .addaction(OkhttpHelper.getRequestBody(jsonObject))
                .enqueue(callBack);
    }

    /**
     * Same flow as addActions, but the body goes to updateaction instead.
     */
    public void updateActions(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(Action_Interface.class)
                .updateaction(OkhttpHelper.getRequestBody(jsonObject))
                .enqueue(callBack);
    }

    /**
     * Only actionState is sent, and the IsJoinAction answer comes back wrapped in BaseResponse.
     */
    public void isJoinle(int actionState,BaseCallBack<BaseResponse<IsJoinAction>> callBack){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(Action_Interface.class)
                .isjoin(actionState)
                .enqueue(callBack);
    }

    /**
     * All twelve arguments go to getjoinList in the same order. Because provinceCode through rows
     * are all int, swapping two of them still compiles and silently sends the wrong filter, so
     * callers must keep positions exact. page and rows select which slice of the result is
     * returned.
     */
    public void getjoinInfo(int search_type,int actionState,int find_type,
                            long user_id, int order_type, String actionName, int provinceCode,
                              int cityCode, int areaCode,int streetCode, int page, int rows,
                            BaseCallBack<BaseResponse<MainActioninfo>> callBack){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(Action_Interface.class)
                .getjoinList(search_type,actionState,find_type,user_id,order_type,
                        actionName,provinceCode,cityCode,areaCode,streetCode,page,rows)
                .enqueue(callBack);

    }

    /**
     * Listener that takes the list of MainActionBean entries, the type nested in MainActioninfo,
     * instead of the full BaseResponse.
     */
    public interface findlistCallBack{
        void findList(List<MainActioninfo.MainActionBean> mainActionBeans);
    }

    /**
     * postId alone selects the entry, whose detail arrives as an ActionPeosonDetail payload.
     */
    public void JoinDetail(long postId,BaseCallBack<BaseResponse<ActionPeosonDetail>> callBack){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(Action_Interface.class)
                .findjoindetail(postId)
                .enqueue(callBack);
    }
    /**
     * Listener that takes the ActionPeosonDetail payload that JoinDetail returns.
     */
    public interface finddetailCallBack{
        void finddetail(ActionPeosonDetail peosonDetail);
    }

    /**
     * type is passed through unchanged. pageIndex and rows page the vote history of postId into a
     * VoteNumInfo payload.
     */
    public void VoteHistorlist (long postId,int type ,int pageIndex ,int rows,
                                BaseCallBack<BaseResponse<VoteNumInfo>> callBack
    ){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(Action_Interface.class)
                .getVoteHistory(postId,type,pageIndex,rows)
                .enqueue(callBack);
    }

    public interface VoteHistorCallBack{
        void VoteHistory( List<VoteNumInfo.VoteNumBean> voteBeans);
    }

    /**
     * The vote is whatever jsonObject holds; it is converted whole, so the keys it carries are
     * exactly what the addvote endpoint receives.
     */
    public void addvote(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(Action_Interface.class)
                .addvote(OkhttpHelper.getRequestBody(jsonObject))
                .enqueue(callBack);
    }

    public interface addvoteCallBack{
        void addvoteaction(int code);
    }
    
    /**
     * The cover settings in jsonObject go to setcover, and the reply carries no typed payload.
     */
    public void setActionCover(JSONObject jsonObject,BaseCallBack<BaseResponse> callBack){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(Action_Interface.class)
                .setcover(OkhttpHelper.getRequestBody(jsonObject))
                .enqueue(callBack);
    }
    
    public interface coverCallBack{
        void coveraction();
    }

    /**
     * Returns the same MainActioninfo payload type as getjoinInfo, but from findMyRecordList,
     * filtered by type, user_id, actionName and actionType and paged by page and rows.
     */
    public void getactionadutingInfo(int type,long user_id,String actionName,int actionType
    ,int page,int rows,BaseCallBack<BaseResponse<MainActioninfo>> callBack){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(Action_Interface.class)
                .findMyRecordList(type,user_id,actionName,actionType,page,rows)
                .enqueue(callBack);
    }

    /**
     * Only type is sent; the counts come back as an ActionAuditBean.
     */
    public void AuditStatecount(int type,BaseCallBack<BaseResponse<ActionAuditBean>> callBack){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(Action_Interface.class)
                .countAuditState(type)
                .enqueue(callBack);
    }

    /**
     * postId is a String here, unlike the long postId of JoinDetail and VoteHistorlist, so a
     * caller holding a long must convert it before calling.
     */
    public void changeAuditingState(int state,long user_id,String postId,BaseCallBack<BaseResponse> callBack){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(Action_Interface.class)
                .changeAuditState(state,user_id,postId)
                .enqueue(callBack);
    }

    public interface joinCallBack{
        void joinaction();
        void updateaction();
    }

    public interface isjoinCallBack{
        void isjoinact(IsJoinAction joinAction);
    }
}
