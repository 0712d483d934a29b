/*
 * Wraps epidemicsituation_Interface endpoints for ESabout records, tianQi summaries, campaign
 * awards with voting and examining, and personal and historical trajectory entries. Some methods
 * create the proxy inline and others go through getApi, but both use
 * RetrofitHelper.getInsdance().getRetrofit().create the same way. Request bodies come from
 * OkhttpHelper.getRequestBody, except in addTrajectory and editTrajectory, which use
 * RetrofitHelper.getRequestBody. No fields are kept, and each method only enqueues and returns,
 * leaving results to the callback.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CampaignAwardListBean;
import com.eltetia.cloud.http.bean.ESAllInfoBean;
import com.eltetia.cloud.http.bean.ESAuditingListBean;
import com.eltetia.cloud.http.bean.ESNew2InfoBean;
import com.eltetia.cloud.http.bean.ESNewInfoBean;
import com.eltetia.cloud.http.bean.ESaboutBean;
import com.eltetia.cloud.http.bean.EsTravelBean;
import com.eltetia.cloud.http.bean.HtravelBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.epidemicsituation_Interface;

import java.util.List;

import org.json.JSONObject;

public class ESContract {

  public void addESaboutinfo(JSONObject jsonObject, BaseCallBack<BaseResponse> respons){
    RetrofitHelper.getInsdance().getRetrofit().create(epidemicsituation_Interface.class)
        .addESabout(OkhttpHelper.getRequestBody(jsonObject))
        .enqueue( respons);
  }
  public void changeESaboutinfo(JSONObject jsonObject, BaseCallBack<BaseResponse> respons){
    RetrofitHelper.getInsdance().getRetrofit().create(epidemicsituation_Interface.class)
        .changeESabout(OkhttpHelper.getRequestBody(jsonObject))
        .enqueue( respons);
  }
  /**
   * findESaboutinfo is overloaded. This one takes a long userId and returns an ESaboutBean from
   * findESabout. The other takes int page and count and returns an ESAllInfoBean from
   * findEStianQi. For example, findESaboutinfo(1, 10, cb) resolves to the paged one, while
   * findESaboutinfo(42, cb) widens 42 to long and lands here.
   */
  public void findESaboutinfo(long userId,  BaseCallBack<BaseResponse<ESaboutBean>> respons){
    RetrofitHelper.getInsdance().getRetrofit().create(epidemicsituation_Interface.class)
        .findESabout(userId)
        .enqueue( respons);
  }
  public void getNewEStianQi( BaseCallBack<BaseResponse<ESNewInfoBean>> respons){
    RetrofitHelper.getInsdance().getRetrofit().create(epidemicsituation_Interface.class)
        .findNewEStianQi()
        .enqueue( respons);
  }
  public void getNewES( BaseCallBack<BaseResponse<ESNew2InfoBean>> respons){
    RetrofitHelper.getInsdance().getRetrofit().create(epidemicsituation_Interface.class)
        .findNewES()
        .enqueue( respons);
  }
  public void findESaboutinfo( int page,int count, BaseCallBack<BaseResponse<ESAllInfoBean>> respons){
    RetrofitHelper.getInsdance().getRetrofit().create(epidemicsituation_Interface.class)
        .findEStianQi(page, count)
        .enqueue( respons);
  }



  public void addCampaignAward(JSONObject jsonObject, BaseCallBack<BaseResponse> respons){
    RetrofitHelper.getInsdance().getRetrofit().create(epidemicsituation_Interface.class)
        .joinCampaignAward(OkhttpHelper.getRequestBody(jsonObject))
        .enqueue( respons);
  }
  /**
   * findType, userId, page and count are forwarded unchanged. The callback expects a plain List,
   * unlike findTrajectoryList, which wraps its list in BaseListBean.
   */
  public void findCampaignAwardlist(int findType,long userId,int page,int count, BaseCallBack<BaseResponse<List<CampaignAwardListBean>>> respons){
    RetrofitHelper.getInsdance().getRetrofit().create(epidemicsituation_Interface.class)
        .findCampaignAwardList(findType,userId,page,count)
        .enqueue( respons);
  }
  public void delesCampaignAward(long id, BaseCallBack<BaseResponse> respons){
    RetrofitHelper.getInsdance().getRetrofit().create(epidemicsituation_Interface.class)
        .delCampaignAward(id)
        .enqueue( respons);
  }
  public void editEsAward(JSONObject jsonObject, BaseCallBack<BaseResponse> respons){
    RetrofitHelper.getInsdance().getRetrofit().create(epidemicsituation_Interface.class)
        .editCampaignAward(OkhttpHelper.getRequestBody(jsonObject))
        .enqueue( respons);
  }
  public void getCampaignAwards( long id,BaseCallBack<BaseResponse<CampaignAwardListBean>> respons){
    RetrofitHelper.getInsdance().getRetrofit().create(epidemicsituation_Interface.class)
        .findCampaignAward(id)
        .enqueue( respons);
  }
//个人旅程动态
  public void addTrajectory(JSONObject jsonObject, BaseCallBack<BaseResponse> back) {
    // Here and in editTrajectory, the body is built by RetrofitHelper, not by the OkhttpHelper
    // used elsewhere in this class.
    getApi().addTrajectory(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
  }

  public void delTrajectory(String id, BaseCallBack<BaseResponse> back) {
    getApi().delTrajectory(id).enqueue(back);
  }

  public void editTrajectory(JSONObject jsonObject, BaseCallBack<BaseResponse> back) {
    getApi().editTrajectory(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
  }

  /**
   * The page of results arrives wrapped in BaseListBean, so callers unwrap it rather than reading
   * a List directly.
   */
  public void findTrajectoryList(String userId, int page, int count, BaseCallBack<BaseResponse<BaseListBean<EsTravelBean>>> back) {
    getApi().findTrajectoryList(userId, page, count).enqueue(back);
  }

  public void findTrajectory(String userId, BaseCallBack<BaseResponse<EsTravelBean>> back) {
    getApi().findTrajectory(userId).enqueue(back);
  }

  //历史旅程动态
  public void addHtrajectory(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack) {
    getApi().addHtrajectory(OkhttpHelper.getRequestBody(jsonObject))
            .enqueue(callBack);
  }

  public void findHtrajectory(String userId, BaseCallBack<BaseResponse<HtravelBean>> callBack) {
    getApi().findHtrajectory(userId).enqueue(callBack);

  }

  /**
   * delHtrajectory is keyed by a userId string, the same key findHtrajectory reads with, not by an
   * entry id.
   */
  public void delHtrajectory(String userId, BaseCallBack<BaseResponse> callBack) {
    getApi().delHtrajectory(userId).enqueue(callBack);
  }

  /**
   * Builds a new proxy on each call, with no cached field. Methods that call this and those that
   * create the proxy inline reach the same kind of service object.
   */
  public epidemicsituation_Interface getApi() {
    return RetrofitHelper.getInsdance().getRetrofit().create(epidemicsituation_Interface.class);
  }





  public void addvoteCampaignAward(JSONObject jsonObject, BaseCallBack<BaseResponse> respons){
    RetrofitHelper.getInsdance().getRetrofit().create(epidemicsituation_Interface.class)
        .voteCampaignAward(OkhttpHelper.getRequestBody(jsonObject))
        .enqueue( respons);
  }

  /**
   * Only findType and paging are sent, with no user id. The callback expects a List of
   * ESAuditingListBean.
   */
  public void findCampaignAuditinglist(int findType, int page, int count, BaseCallBack<BaseResponse<List<ESAuditingListBean>>> respons){
    RetrofitHelper.getInsdance().getRetrofit().create(epidemicsituation_Interface.class)
        .findExamineList(findType, page, count)
        .enqueue( respons);
  }
  /**
   * examineType and draftMoney are ints passed to examineWorks as-is, with no range check in this
   * class.
   */
  public void examineWorkscheck(long id, int examineType, int draftMoney, BaseCallBack<BaseResponse> back){
    getApi().examineWorks(id, examineType, draftMoney)
        .enqueue(back );
  }


  /**
   * Both id and userId are sent as longs to extractDraftMoney. The callback receives only a status
   * response.
   */
  public void getDraftMoney(long id, long userId, BaseCallBack<BaseResponse> back) {
    getApi().extractDraftMoney(id, userId).enqueue(back);
  }

  /**
   * phone, phoneType and param are forwarded unchanged to sendMessageByEpidemicSituation, with no
   * format validation of the phone string here.
   */
  public void sendMessageByEpidemic(String phone, int phoneType, String param, BaseCallBack<BaseResponse> back) {
    getApi().sendMessageByEpidemicSituation(phone, phoneType, param).enqueue(back);
  }
}
