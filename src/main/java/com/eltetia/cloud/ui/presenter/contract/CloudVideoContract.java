/*
 * Wraps the cloud video endpoints of CloudVideo_Interface: uploading and joining videos, gear
 * shifts, member lists, VIP checks and orders, and voting. Each method builds a fresh proxy from
 * the shared Retrofit in RetrofitHelper, invokes one endpoint and enqueues it, so the result comes
 * back later through the caller's BaseCallBack and the class itself holds no state. JSON input
 * goes out whole as a body from OkhttpHelper.getRequestBody. isCloudVip and addviporder type their
 * callback as IsTvVipBean directly rather than BaseResponse, so their reply is read as that bean
 * without the usual wrapper.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CloudInfoBean;
import com.eltetia.cloud.http.bean.IsTvVipBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.CloudVideo_Interface;

import java.util.List;

import org.json.JSONObject;

public class CloudVideoContract {

    /**
     * The video data in jsonObject becomes the upload body, and the reply carries no typed
     * payload.
     */
    public void uploadCloudvideo(JSONObject jsonObject,BaseCallBack<BaseResponse> callBack){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(CloudVideo_Interface.class)
                .uploadCloud(OkhttpHelper.getRequestBody(jsonObject))
                .enqueue(callBack);
    }

    public interface uploadcloudView{
        void uploadcloudInterface();
    }
    
    /**
     * Same body handling as uploadCloudvideo, but sent to joinCloud.
     */
    public void joinCloudVideo(JSONObject jsonObject,BaseCallBack<BaseResponse> callBack){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(CloudVideo_Interface.class)
                .joinCloud(OkhttpHelper.getRequestBody(jsonObject))
                .enqueue(callBack);
    }

    public interface joincloudView{
         
        void addcloudInterface();
    }

    /**
     * type alone is sent, and the answer comes wrapped in BaseResponse as an IsTvVipBean, unlike
     * isCloudVip.
     */
    public void isjudgeJoin(int type,BaseCallBack<BaseResponse<IsTvVipBean>> callBack){
        RetrofitHelper.getInsdance().getRetrofit()
        .create(CloudVideo_Interface.class)
        .judgeJoin(type)
                .enqueue(callBack);
    }

    public interface judgeJoinView{
        void judgeJoinInterface(IsTvVipBean isTvVipBean);
    }

    /**
     * The callback is typed IsTvVipBean without BaseResponse, so the reply body is read directly
     * as that bean.
     */
    public void isCloudVip(long userl_id,BaseCallBack<IsTvVipBean> callBack){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(CloudVideo_Interface.class)
                .isTvVip(userl_id)
                .enqueue(callBack);
    }

    /**
     * Listener that receives a single int VIP value rather than a bean.
     */
    public interface CloudVipView {
        void CloudVipInterface(int TvVip);
    }

    /**
     * The reply reuses IsTvVipBean wrapped in BaseResponse. Its listener below offers separate
     * success and no-result methods.
     */
    public void newGearShift(JSONObject jsonObject,
                             BaseCallBack<BaseResponse<IsTvVipBean>> callBack
    ){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(CloudVideo_Interface.class)
                .addGearShift(OkhttpHelper.getRequestBody(jsonObject))
                .enqueue(callBack);
    }

    public interface newGearShiftView{
        void newGearShiftInterface(String videoId);
        void noGearShiftInterface();
    }

    /**
     * Pages the gear shift list with pageIndex and pageSize only; no user id is sent.
     */
    public void getGearShift(int pageIndex,int pageSize,
                             BaseCallBack<BaseResponse<CloudInfoBean>> callBack
    ){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(CloudVideo_Interface.class)
                .findGearShift(pageIndex,pageSize)
                .enqueue(callBack);
    }

    public interface GearShiftListView{
        void GearShiftInterface(List<CloudInfoBean.CloudListInfo> cloudInfoBeans);
    }

    /**
     * Like getGearShift, but calls findPersonnel and adds a type filter; the same CloudInfoBean
     * payload comes back.
     */
    public void getCloudPerson(int type, int pageIndex
            , int pageSize, BaseCallBack<BaseResponse<CloudInfoBean>> callBack
    ){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(CloudVideo_Interface.class)
                .findPersonnel(type,pageIndex,pageSize)
                .enqueue(callBack);
    }

    public interface CloudPersonView{
        void CloudPersonInterface(List<CloudInfoBean.CloudListInfo> cloudListInfoList);
    }

    /**
     * The order body comes from jsonObject, and the reply, like isCloudVip's, is read as a bare
     * IsTvVipBean.
     */
    public void addviporder(JSONObject jsonObject
            , BaseCallBack<IsTvVipBean> callBack
    ){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(CloudVideo_Interface.class)
                .AddCloudVIpOrder(OkhttpHelper.getRequestBody(jsonObject))
                .enqueue(callBack);
    }

    public interface VipOrderView{
        void viporderInterface(String out_trade_no);
    }

    /**
     * Combines the user filter with paging, sending postType, user_id, pageIndex and pageSize to
     * findmyCloud.
     */
    public void getMyCloudlist(int postType,long user_id,int pageIndex,int pageSize,
                               BaseCallBack<BaseResponse<CloudInfoBean>> callBack){
        RetrofitHelper.getInsdance().getRetrofit()
        .create(CloudVideo_Interface.class)
        .findmyCloud(postType,user_id,pageIndex,pageSize)
                .enqueue(callBack);
    }
    
    /**
     * Sends the vote in jsonObject whole to VideoVote; only the status returns.
     */
    public void setVideoVote(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(CloudVideo_Interface.class)
                .VideoVote(OkhttpHelper.getRequestBody(jsonObject))
                .enqueue(callBack);
    }
    
    public interface videovotecloudView{
        void videovoteInterface();
    }

}
