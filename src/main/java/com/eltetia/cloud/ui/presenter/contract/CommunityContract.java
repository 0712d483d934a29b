/*
 * Forwards community-related requests to a remote service. Every method except getApi gets a
 * Community_Interface proxy from the RetrofitHelper singleton, passes its arguments to one
 * interface method, and enqueues the call with the caller's BaseCallBack. Arguments are either
 * forwarded unchanged or, for a JSONObject, turned into a request body first. The class has no
 * fields, so it keeps no state between calls and needs no call order. Each method returns before
 * its request finishes, and the outcome, success or failure, reaches only the supplied callback.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.AnnounceLookListInfo;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CMInformationInfo;
import com.eltetia.cloud.http.bean.CMNoticeInfo;
import com.eltetia.cloud.http.bean.CommunityEventBean;
import com.eltetia.cloud.http.bean.CommunityEventListBean;
import com.eltetia.cloud.http.bean.CommunityInfo;
import com.eltetia.cloud.http.bean.CommunityListBean;
import com.eltetia.cloud.http.bean.CommunityMessageListInfo;
import com.eltetia.cloud.http.bean.FSCartNumBean;
import com.eltetia.cloud.http.bean.Hotelchecknum;
import com.eltetia.cloud.http.bean.IdentityTagListinfo;
import com.eltetia.cloud.http.bean.JoinCommunityInfo;
import com.eltetia.cloud.http.bean.MCMessageListInfo;
import com.eltetia.cloud.http.bean.PassWardInformationInfo;
import com.eltetia.cloud.http.bean.ResidentListInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.Community_Interface;
import com.eltetia.cloud.http.method.SetUpMemebrListInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds no fields, so one instance can serve any number of calls, and calls made through different
 * instances do not affect each other.
 */
public class CommunityContract {

    /**
     * Nothing is returned; the JoinCommunityInfo reply arrives later through the callback, which
     * Retrofit's enqueue also uses to report failures.
     */
    public void getJoinCommunityState(long uid, BaseCallBack<BaseResponse<JoinCommunityInfo>> stringBaseCallBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                findJoinCommunity(uid).enqueue(stringBaseCallBack);
    }

    /**
     * The JSONObject is converted but never inspected here, so whatever keys the caller set are
     * sent as they are. The reply is typed as BaseResponse carrying UseredBackBean.
     */
    public void JoinCommunity(JSONObject jsonObject, BaseCallBack<BaseResponse<UseredBackBean>> response) {
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                addCommunity(OkhttpHelper.getRequestBody(jsonObject)).enqueue(response);
    }

    /**
     * The callback is declared with raw BaseResponse, so no payload bean is named for this reply.
     * The same holds for most of the create, edit and delete methods below.
     */
    public void editCommunity(JSONObject jsonObject, BaseCallBack<BaseResponse> response) {
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                editCommunityinfo(OkhttpHelper.getRequestBody(jsonObject)).enqueue(response);
    }

    /**
     * The single id is forwarded unchanged to findCommunity, and the reply is one CommunityInfo,
     * not a list.
     */
    public void getCommunityinfo(long id, BaseCallBack<BaseResponse<CommunityInfo>> response) {
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                findCommunity(id).enqueue(response);
    }

    /**
     * Nine values are forwarded by position to findCommunityList, so this order must match the
     * interface's parameters. Example: swapping cityCode and blockCode, both int, still compiles
     * but sends each value under the other's parameter. x and y go through as raw doubles with no
     * rounding or range check.
     */
    public void getCommunitylistinfo(long Uid, double x, double y, String search,
                                     int cityValue, int cityCode, int blockCode, int page, int count,
                                     BaseCallBack<BaseResponse<List<CommunityInfo>>> response) {
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                findCommunityList(Uid, x, y, search, cityValue, cityCode, blockCode,
                        page, count).enqueue(response);
    }

    /**
     * Uses the same JSON-to-body path as JoinCommunity, with OkhttpHelper doing the conversion.
     */
    public void addmcResident(JSONObject jsonObject, BaseCallBack<BaseResponse> response) {
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                addResident(OkhttpHelper.getRequestBody(jsonObject)).enqueue(response);
    }


    /**
     * Goes through getApi() and behaves the same as the inline chains. page and count are not
     * checked, so zero or negative values reach the server unchanged.
     */
    public void findCommunityHouseList(long id, long communityId, int page, int count, BaseCallBack<BaseResponse<CommunityListBean>> back){
        getApi().findCommunityHouseList(id,communityId,page,count).enqueue(back);
    }

    /**
     * Converts with RetrofitHelper.getRequestBody, as every getApi()-based method with a JSON body
     * does, whereas the inline chains use OkhttpHelper.getRequestBody.
     */
    public void addCommunityHouse(JSONObject jsonObject, BaseCallBack<BaseResponse> back){
        getApi().addCommunityHouse(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }

    /**
     * Same body conversion as addCommunityHouse; only the interface method differs.
     */
    public void changeCommunityHouse(JSONObject jsonObject, BaseCallBack<BaseResponse> back){
        getApi().changeCommunityHouse(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }

    /**
     * Six values are forwarded in order. releaseType, page and count are all int, so a misplaced
     * argument compiles but filters or pages on the wrong value.
     */
    public void findCommunityEventReportinList(long id, long communityId,
            long communityHouseId, int releaseType, int page, int count,
            BaseCallBack<BaseResponse<CommunityEventListBean>> back){
        getApi().findCommunityEventReportinList(id,communityId,communityHouseId,releaseType,page,count).enqueue(back);
    }

    /**
     * The JSON body is built with RetrofitHelper.getRequestBody and not validated locally.
     */
    public void addCommunityEventReporting(JSONObject jsonObject, BaseCallBack<BaseResponse> back){
        getApi().addCommunityEventReporting(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }



    /**
     * Fetches one report by id; the reply is typed as a single CommunityEventBean, unlike the
     * CommunityEventListBean from the list query above.
     */
    public void findCommunityEventReportin(long id,   BaseCallBack<BaseResponse<CommunityEventBean>> back){
        getApi().findCommunityEventReportin(id).enqueue(back);
    }

    /**
     * Uses the same RetrofitHelper body conversion as addCommunityEventReporting.
     */
    public void changeCommunityEventReporting(JSONObject jsonObject, BaseCallBack<BaseResponse> back){
        getApi().changeCommunityEventReporting(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }

    /**
     * Like the other JSON methods, it sends the caller's object as converted and leaves every
     * field choice to the caller.
     */
    public void toExamineCommunityEventReporting(JSONObject jsonObject,BaseCallBack<BaseResponse> back){
        getApi().toExamineCommunityEventReporting(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }

    /**
     * The ids string is passed exactly as given. Any joining of several ids into one string must
     * already be done by the caller.
     */
    public void delCommunityHouse(String ids, BaseCallBack<BaseResponse> back){
        getApi().delCommunityHouse(ids).enqueue(back);
    }

    /**
     * Same pass-through of the ids string as delCommunityHouse.
     */
    public void delCommunityEventReportin(String ids, BaseCallBack<BaseResponse> back){
        getApi().delCommunityEventReportin(ids).enqueue(back);
    }

    /**
     * Each call asks the shared Retrofit instance for a fresh proxy. The methods that spell out
     * the RetrofitHelper chain inline end up with the same kind of proxy.
     */
    public Community_Interface getApi(){
        return RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class);
    }


    // ----------  设置管理员相关  ----------  //
    public void addSetUpmember(JSONObject jsonObject, BaseCallBack<BaseResponse> response) {
        // The JSONObject goes through OkhttpHelper.getRequestBody. The reply declares no payload
        // type.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                addSetUp(OkhttpHelper.getRequestBody(jsonObject)).enqueue(response);
    }

    public void updateSetUpmember(JSONObject jsonObject, BaseCallBack<BaseResponse> response) {
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                updateSetUp(OkhttpHelper.getRequestBody(jsonObject)).enqueue(response);
    }

    /**
     * The reply type SetUpMemebrListInfo is imported from the http.method package rather than
     * http.bean, and page and pageSize are forwarded unchecked.
     */
    public void getMemebrListInfo(long communityId, int page, int pageSize, BaseCallBack<BaseResponse<SetUpMemebrListInfo>> response) {
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                findSetUpList(communityId, page, pageSize).enqueue(response);
    }

    public void deleSetUpmember(String ids, BaseCallBack<BaseResponse> response) {
        // The ids string reaches delSetUp untouched.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                delSetUp(ids).enqueue(response);
    }


    // ----------   业主相关  ----------  //
    public void changeResidentPower(JSONObject jsonObject, BaseCallBack<BaseResponse> response) {
        // Forwards a converted JSON body to changeResident. Nothing here limits which fields may
        // change.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                changeResident(OkhttpHelper.getRequestBody(jsonObject)).enqueue(response);
    }

    public void changeResidentCommunity(JSONObject jsonObject, BaseCallBack<BaseResponse> response) {
        // Shares the conversion path of changeResidentPower but targets changeCommunityResident.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                changeCommunityResident(OkhttpHelper.getRequestBody(jsonObject)).enqueue(response);
    }


    // ----------   留言板相关  ----------  //
    public void addMessagecm(JSONObject jsonObject, BaseCallBack<BaseResponse> response) {
        // The body is built from the caller's JSONObject with OkhttpHelper.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                addMessageBoard(OkhttpHelper.getRequestBody(jsonObject)).enqueue(response);
    }

    public void delMessageB(long id, long communityId, BaseCallBack<BaseResponse> response) {
        // Both id and communityId are forwarded; nothing local checks that the message belongs to
        // that community.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                delMessageBoard(id, communityId).enqueue(response);
    }

    public void getMessageList(int orderType, long communityId, int page, int pageSize, BaseCallBack<BaseResponse<CommunityMessageListInfo>> response) {
        // Its reply type, CommunityMessageListInfo, is also used by findMessageReplyList, so a
        // change to that bean affects both screens' parsing.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                getMessageBoardList(orderType, communityId, page, pageSize).enqueue(response);
    }

    public void findMessageList(int search, long communitId, int type, long uid, int page, int pageSize, BaseCallBack<BaseResponse<List<MCMessageListInfo>>> response) {
        // search is an int here but a long in getmcnoticelistinfo. The six values are forwarded in
        // declared order, communitId as spelled.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                findMessageList(search, communitId, type, uid, page, pageSize).enqueue(response);
    }

    public void findMessageReplyList(long id, int page, int pageSize, BaseCallBack<BaseResponse<CommunityMessageListInfo>> response) {
        // Pages through replies under one id and uses the same bean as getMessageList.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                findMessageBoardReplyList(id, page, pageSize).enqueue(response);
    }

    // ----------   新闻公告相关  ----------  //
    public void JoinInformation(JSONObject jsonObject, BaseCallBack<BaseResponse> response) {
        // Sends the converted JSONObject to addInformation.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                addInformation(OkhttpHelper.getRequestBody(jsonObject)).enqueue(response);
    }

    public void editInformation(JSONObject jsonObject, BaseCallBack<BaseResponse> response) {
        // Edits go through editInformationinfo with the same OkhttpHelper conversion.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                editInformationinfo(OkhttpHelper.getRequestBody(jsonObject)).enqueue(response);
    }

    public void delInformation(long id, BaseCallBack<BaseResponse> response) {
        // Takes a single long id, unlike the notice and house deletes, which take an ids string.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                delNews(id).enqueue(response);
    }

    public void getInformationinfo(long id, BaseCallBack<BaseResponse<CMInformationInfo.CMInformationlist>> response) {
        // The reply is the nested CMInformationlist type, one entry, while getInformationlistinfo
        // returns the enclosing CMInformationInfo.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                findInformation(id).enqueue(response);
    }

    public void getInformationlistinfo(int UserType, long communityId, int type, int page, int size, BaseCallBack<BaseResponse<CMInformationInfo>> response) {
        // UserType, communityId, type, page and size are forwarded in this order.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                findInformationList(UserType, communityId, type, page, size).enqueue(response);
    }

    // ----------   物业相关  ----------  //
    public void Joinmcnotice(JSONObject jsonObject, BaseCallBack<BaseResponse> response) {
        // Creates a notice from the converted JSON body.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                addNotice(OkhttpHelper.getRequestBody(jsonObject)).enqueue(response);
    }

    public void editmcnotice(JSONObject jsonObject, BaseCallBack<BaseResponse> response) {
        // Same conversion as Joinmcnotice, routed to editNotice.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                editNotice(OkhttpHelper.getRequestBody(jsonObject)).enqueue(response);
    }

    public void delmcnotice(String ids, BaseCallBack<BaseResponse> response) {
        // The ids string is forwarded unchanged to delNotice.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                delNotice(ids).enqueue(response);
    }

    public void getmcnoticelistinfo(long search, int type, int page, int size, BaseCallBack<BaseResponse<CMNoticeInfo>> response) {
        // search is a long here, and the four values go to findNoticeList in order.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                findNoticeList(search, type, page, size).enqueue(response);
    }

    public void findResidentLists(int communityId, long userId, int page, int pageSize, BaseCallBack<BaseResponse<List<ResidentListInfo>>> response) {
        // communityId is an int here, while most methods take a long, so callers holding a long id
        // must narrow it first.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                findResidentList(communityId, userId, page, pageSize).enqueue(response);
    }

    public void deleleResident(int id, String communityId, long communitid, BaseCallBack<BaseResponse> response) {
        // Three identifiers of different types are forwarded in this exact order: the int id, the
        // String communityId, then the long communitid.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                delResident(id, communityId, communitid).enqueue(response);
    }

    //  未读信息
    public void getMCMessageCount(int type, long communityId, long id, BaseCallBack<BaseResponse<FSCartNumBean>> callBack) {
        // The unread count comes back typed as FSCartNumBean, and the three values are forwarded
        // in order.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                getMessageCount(type, communityId, id).enqueue(callBack);
    }

    //  修改社区时间
    public void updateCommunityTime(JSONObject jsonObject, BaseCallBack<BaseResponse> response) {
        // The JSON body goes to changeCommunityTime with no local check on its contents.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                changeCommunityTime(OkhttpHelper.getRequestBody(jsonObject)).enqueue(response);
    }

    //----- 身份标签相关
    public void findidentityTaglist(long communityId, BaseCallBack<BaseResponse<IdentityTagListinfo>> response) {
        // Fetches the tag list for one community as a single IdentityTagListinfo.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                findTaglist(communityId).enqueue(response);
    }

    public void addidentityTag(JSONObject jsonObject, BaseCallBack<BaseResponse> response) {
        // Converts and sends the new tag with OkhttpHelper.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                addTag(OkhttpHelper.getRequestBody(jsonObject)).enqueue(response);
    }

    public void editidentityTag(JSONObject jsonObject, BaseCallBack<BaseResponse> response) {
        // Same conversion as addidentityTag, routed to updateTag.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                updateTag(OkhttpHelper.getRequestBody(jsonObject)).enqueue(response);
    }

    public void delidentityTags(long communityId, String ids, BaseCallBack<BaseResponse> response) {
        // communityId comes first and the ids string second, matching delTags' parameter order.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                delTags(communityId, ids).enqueue(response);
    }


    // 查询业主信息

    public void findResidenidentity(long communityId, String houseNumber, BaseCallBack<BaseResponse<ResidentListInfo>> response) {
        // houseNumber is sent as a String, unchanged, and the reply is one ResidentListInfo rather
        // than the list from findResidentLists.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                findResiden(communityId, houseNumber).enqueue(response);
    }

    public void updateResidentTag(JSONObject jsonObject, BaseCallBack<BaseResponse> back){
        // Uses getApi() with RetrofitHelper.getRequestBody, like the other getApi()-based JSON
        // methods.
        getApi().changeResidentTag(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }


    //----------- 查询公告已经查看列表
    public void findLookList(long Id, int page, int count, BaseCallBack<BaseResponse<List<AnnounceLookListInfo>>> response) {
        // The reply is a list of AnnounceLookListInfo, paged by page and count.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                findLook(Id, page, count).enqueue(response);
    }

    //----------- 查询通行证信息
    public void getUserPassProve(long communityId, long Id, int sceneId, BaseCallBack<BaseResponse> response) {
        // Three values are forwarded in order. The callback uses raw BaseResponse, so no pass bean
        // is declared for this reply.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                findUserPassProve(communityId, Id, sceneId).enqueue(response);
    }

    public void addPasscard(JSONObject jsonObject, BaseCallBack<BaseResponse> response) {
        // Creates a pass from the converted JSON body.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                addPassProve(OkhttpHelper.getRequestBody(jsonObject)).enqueue(response);
    }

    public void updatePasscard(JSONObject jsonObject, BaseCallBack<BaseResponse> response) {
        // Same conversion as addPasscard, routed to changePassProve.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                changePassProve(OkhttpHelper.getRequestBody(jsonObject)).enqueue(response);
    }

    public void getPasslistinfo(long communityid, long userid, int type, int state, int Uid, int page, BaseCallBack<BaseResponse<PassWardInformationInfo>> response) {
        // Six values are forwarded in order. Uid is an int here while userid is a long, and no
        // page size is passed.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                findPassProveList(communityid, userid, type, state, Uid, page).enqueue(response);
    }

    public void findPasscard(long id, BaseCallBack<BaseResponse<PassWardInformationInfo.PassWardList>> response) {
        // Returns one nested PassWardList entry, while getPasslistinfo returns the enclosing
        // PassWardInformationInfo.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                findPassProve(id).enqueue(response);
    }

    //----------------查询审核中的数量---------------//
    public void countPassProveAudit(long communityId, int Uid, BaseCallBack<BaseResponse<Hotelchecknum>> back) {
        // The count comes back as Hotelchecknum, and communityId and Uid are forwarded in this
        // order.
        RetrofitHelper.getInsdance().getRetrofit().create(Community_Interface.class).
                countPassProveAuditType(communityId, Uid).enqueue(back);
    }

    /**
     * Goes through getApi() with RetrofitHelper body conversion, like
     * toExamineCommunityEventReporting.
     */
    public void ExaminePassProve(JSONObject jsonObject, BaseCallBack<BaseResponse> back){
        getApi().toExaminePassProve(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }



}
