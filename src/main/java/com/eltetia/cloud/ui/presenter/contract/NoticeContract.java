/*
 * Front end for the notice board's requests and listener types, covering home notices, other
 * notices, marriage notices, lost-item notices, favourites, browsing records, refresh, status
 * change and pinning. Every request method builds a Notice_Interface proxy from the shared
 * Retrofit instance and serialises any JSONObject with OkhttpHelper. The call is then enqueued, so
 * the BaseCallBack receives the BaseResponse asynchronously; the object keeps no fields. The
 * nested interfaces declare listeners that carry already-unwrapped data, such as lists or single
 * items, instead of BaseResponse.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.IsPublishBean;
import com.eltetia.cloud.http.bean.MainNoticeResponse;
import com.eltetia.cloud.http.bean.MarriageInfoBean;
import com.eltetia.cloud.http.bean.NoticeFindCollectAndScanListResponse;
import com.eltetia.cloud.http.bean.NoticeMissinginfoBean;
import com.eltetia.cloud.http.bean.OtherNoticeBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.Notice_Interface;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class NoticeContract {
    //查询首页通知
    public void getmainNoticelist(long userId, BaseCallBack<BaseResponse<List<MainNoticeResponse>>> notice){
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        // userId is the only parameter. The response is a plain List of MainNoticeResponse, the
        // same type that MainNoticeInter receives.
        notice_interface.getHomenotice(userId).enqueue(notice);
    }
    //发布其他通知
    public void addOtherNotice( JSONObject jsonObject,BaseCallBack<BaseResponse<UseredBackBean>> addothernotice){
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        RequestBody requestBody= OkhttpHelper.getRequestBody(jsonObject);
        // Publishing and updating an other notice both return a UseredBackBean payload, as the
        // marriage and lost-item add and update calls do.
        notice_interface.addothernotice(requestBody).enqueue(addothernotice);

    }

    //修改其他通知
    public void updateOtherNotice( JSONObject jsonObject,BaseCallBack<BaseResponse<UseredBackBean>> updateothernotice){
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        RequestBody requestBody= OkhttpHelper.getRequestBody(jsonObject);
        notice_interface.updateothernotice(requestBody).enqueue(updateothernotice);

    }

    //删除其他通知
    public void deleotherNotice(long id,long myId,BaseCallBack<BaseResponse> deleoth){
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        // The notice id is sent together with myId. The marriage and lost-item deletes take the
        // same id and myId pair.
        notice_interface.deleothernoti(id,myId).enqueue(deleoth);

    }

    //查询其他通知列表
    public void getOtherNoticelist(long userId, int page, int count, BaseCallBack<BaseResponse<OtherNoticeBean>> otherbean) {
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        // Paging is by page and count. The list sits inside OtherNoticeBean, whose OtherNotice
        // items are what OtherNotInfo receives.
        notice_interface.getothernotice(userId,page, count).enqueue(otherbean);
    }

    //查询其他通知详情
    public void getOtherNoticedateil( long id,BaseCallBack<BaseResponse<OtherNoticeBean.OtherNotice>> othernotice){
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        notice_interface.getothernoticedetail(id).enqueue(othernotice);
    }

    //是否发布过婚恋通知
    public void getispublishmarr(long id,BaseCallBack<BaseResponse<IsPublishBean>> ispublish){
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        // The id is forwarded to ispublishLove as given, and the reply is typed as IsPublishBean.
        notice_interface.ispublishLove(id).enqueue(ispublish);
    }

    //发布婚恋通知
    public void addMarriage( JSONObject jsonObject,BaseCallBack<BaseResponse<UseredBackBean>> addlove){
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        RequestBody requestBody= OkhttpHelper.getRequestBody(jsonObject);
        notice_interface.addmarriage(requestBody).enqueue(addlove);

    }

    //修改自己发布的婚恋通知
    public void updateMarriage( JSONObject jsonObject,BaseCallBack<BaseResponse<UseredBackBean>> updatelove){
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        RequestBody requestBody= OkhttpHelper.getRequestBody(jsonObject);
        notice_interface.updatemarriage(requestBody).enqueue(updatelove);

    }

    //刪除自己发布的婚恋通知
    public void deleMarriNotice(long id,long myId,BaseCallBack<BaseResponse> dele){
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        notice_interface.delelove(id,myId).enqueue(dele);
    }

    //查询婚恋通知列表
    public void getMarriagelist(long userId,int screen,int sort,int page,int count,BaseCallBack<BaseResponse<MarriageInfoBean>> marriageInfoBean){
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        // screen and sort are forwarded unchanged as ints, and no values are checked here.
        notice_interface.getmarriage(userId,screen,sort,page,count).enqueue(marriageInfoBean);
    }

    //查询婚恋通知详情
    public void getMarriagedateil( long id,BaseCallBack<BaseResponse<MarriageInfoBean.MarriageInfo>> othernotice){
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        // The detail is the nested MarriageInfoBean.MarriageInfo, the same element type that the
        // marriage list holds.
        notice_interface.getmarriagedetail(id).enqueue(othernotice);
    }

    //发布失物通知
    public void addLostMatter( JSONObject jsonObject,BaseCallBack<BaseResponse<UseredBackBean>> addlostMatter){
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        RequestBody requestBody= OkhttpHelper.getRequestBody(jsonObject);
        notice_interface.addlostMatter(requestBody).enqueue(addlostMatter);

    }


    //修改自己发布的失物通知
    public void updateLostMatter( JSONObject jsonObject,BaseCallBack<BaseResponse<UseredBackBean>> addlostMatter){
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        RequestBody requestBody= OkhttpHelper.getRequestBody(jsonObject);
        // Although the callback parameter is named addlostMatter, it receives the response of the
        // update request.
        notice_interface.updatelostMatter(requestBody).enqueue(addlostMatter);

    }

    //刪除自己发布的失物通知
    public void delelostNotice(long id,long myId,BaseCallBack<BaseResponse> deleost){
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        notice_interface.deleMissing(id,myId).enqueue(deleost);
    }

    //查询失物通知列表
    /*
    * userId 用户id
    * province  地址失物省
    * city 地址失物市
    * district 地址失物区
    * beginAge 开始年龄
    * endAge： 结束年龄
    * missingSex 失物性别（1=男，2=女）
    * searchType 查询类型（1-寻人，2-寻物）
    * */
    public void getLostMatterlist(long userId,int province,int city,int district,int beginAge,int endAge,int missingSex,int searchType,int page,int count,BaseCallBack<BaseResponse<NoticeMissinginfoBean>> noticeMissinginfoBean){
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        // Ten values are passed positionally, in declaration order. All but userId are ints, so
        // reordering either list would mix filters such as beginAge and endAge without a compile
        // error.
        notice_interface.getlostMatter(userId,province,city,district,beginAge,endAge,missingSex,searchType,page,count).enqueue(noticeMissinginfoBean);
    }

    //查询失物通知详情
    public void getLostMatterdateil( long id,BaseCallBack<BaseResponse<NoticeMissinginfoBean.NoticeMissinginfo>> missing){
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        notice_interface.getlostMatterdetail(id).enqueue(missing);
    }

    //添加收藏
    public void addNoticeCollect(JSONObject jsonObject,BaseCallBack<BaseResponse> addcollect){
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        RequestBody requestBody= OkhttpHelper.getRequestBody(jsonObject);
        // Favourites are added with a JSON body. They are deleted by myId plus a String of ids,
        // and listed by myid, page and count.
        notice_interface.addcollect(requestBody).enqueue(addcollect);

    }
    //删除收藏
    public void deleNoticecollect(long myId,String ids,BaseCallBack<BaseResponse> deleCollect){
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        // ids is passed as one String, unchanged.
        notice_interface.delecollect(myId,ids).enqueue(deleCollect);
    }
    // 查询收藏
    public void getNoticecollect(long myid,int page,int count,BaseCallBack<BaseResponse<NoticeFindCollectAndScanListResponse>> NotCollet){
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        // Favourites and browsing records share the response type
        // NoticeFindCollectAndScanListResponse, so one parsing path serves both lists.
        notice_interface.findcollect(myid,page,count).enqueue(NotCollet);
    }

    //添加浏览记录
    public void addNoticeLook(JSONObject jsonObject,BaseCallBack<BaseResponse> addcollect){
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        RequestBody requestBody= OkhttpHelper.getRequestBody(jsonObject);
        // Browsing records follow the same add, delete and list pattern as favourites, against
        // separate endpoints.
        notice_interface.addLook(requestBody).enqueue(addcollect);

    }
    //删除浏览记录
    public void deleNoticeLook(long myid, String infos, BaseCallBack<BaseResponse> deleCollect){
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        notice_interface.deleLook(myid,infos).enqueue(deleCollect);
    }
    // 查询浏览记录
    public void getNoticeLook(long myid,int page,int count,BaseCallBack<BaseResponse<NoticeFindCollectAndScanListResponse>> NotCollet){
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        notice_interface.findLook(myid,page,count).enqueue(NotCollet);
    }

    //通知刷新
    public void Noticerefresh(long infoId,long userId,int afficheType,BaseCallBack<BaseResponse> rescoll){
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        // infoId, userId and afficheType are the only inputs, and the response carries no typed
        // payload.
        notice_interface.refreshNotice(infoId,userId,afficheType).enqueue(rescoll);
    }
    //找回修改状态
    public void UpdateLoststate(long infoId,long userId,int afficheStatus,BaseCallBack<BaseResponse> coll){
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        // afficheStatus is forwarded as the new status value, with no range check made here.
        notice_interface.updatelost(infoId,userId,afficheStatus).enqueue(coll);
    }
    //通知置顶
    /*
    * afficheType:通知分类(1首页 2其它 3婚恋 4失物)
    * frontPlaceType:前排类型(0全部 1首页 2本市首页)
    * */
    public void setNoticeTop(long infoId,long userId,int frontPlaceType,int afficheType,BaseCallBack<BaseResponse> rescoll){
        Notice_Interface notice_interface = RetrofitHelper.getInsdance().getRetrofit().create(Notice_Interface.class);
        // frontPlaceType comes before afficheType, and both are ints. By the codes listed above,
        // pinning a marriage notice to the city home page would be setNoticeTop(id, uid, 2, 3);
        // swapping the two would send (3, 2) instead.
        notice_interface.setTopstate(infoId,userId,frontPlaceType,afficheType).enqueue(rescoll);
    }


    /**
     * refreshNoti, TopNoticestate and updateNotistate are no-argument signal listeners. They carry
     * no result data.
     */
    public interface refreshNoti{
        void refreshInterface();
    }
    public interface TopNoticestate{
        void settopInterface();
    }
    public interface updateNotistate{
        void updatestateInterface();
    }
    //首页通知接口
    public interface MainNoticeInter{
        /**
         * Receives the list itself, already taken out of its BaseResponse.
         */
        void MainNoticeInterface(List<MainNoticeResponse> mainNoticeResponses);
    }
    //其他通知添加修改
    public interface addOtherNot{
        /**
         * Add and update are separate callbacks, each given a long. The marriage and lost-item
         * listeners below repeat this pair.
         */
        void addOtherInterface(long userId);
        void updateOtherInterface(long strings);
    }
    //其他通知列表接口
    public interface OtherNotInfo{
        /**
         * Takes the unwrapped OtherNotice items rather than the OtherNoticeBean wrapper.
         */
        void OtherInfoInterface(List<OtherNoticeBean.OtherNotice> otherNotices);
    }
    //其他通知删除
    public interface Othernoticedele{
        void OtherdeleInterface();
    }
    //其他通知详情查看
    public interface OtherNotdetail{
        void OtherdetailInterface(OtherNoticeBean.OtherNotice otherNotice);
    }

    //婚恋通知是否发布过
    public interface isPublishM{
        /**
         * Passes an int isPublish as well as the whole IsPublishBean.
         */
        void isPublishInterface(int isPublish,IsPublishBean isPublishBean);
    }
    //婚恋通知添加修改
    public interface addMarriage{
        /**
         * This type has the same name as the request method addMarriage. Java keeps type names and
         * method names apart, so both can exist in the class.
         */
        void addMarriageInterface(long userId);
        void updateMarriageInterface(long strings);
    }
    //婚恋通知列表接口
    public interface MarriageInfo{
        /**
         * List listeners take element types nested in their response beans. The matching detail
         * listener takes a single element of the same type.
         */
        void MarriageInfoInterface(List<MarriageInfoBean.MarriageInfo> marriageInfos);
    }
    //婚恋通知删除
    public interface Marrinoticedele{
        void MarrideleInterface();
    }
    //婚恋通知详情查看
    public interface Marriagedetail{
        void MarriagedetailInterface(MarriageInfoBean.MarriageInfo marriageInfo);
    }
    //失物通知添加修改
    public interface addLostMatter{
        /**
         * Like addMarriage, this type shares its name with a request method above.
         */
        void addLostInterface(long userId);
        void updateLostInterface(long strings);
    }
    //失物通知列表接口
    public interface LostMatterInfo{
        /**
         * Receives NoticeMissinginfo elements, the same type that LostMatterdetail takes for a
         * single notice.
         */
        void LostInfoInterface(List<NoticeMissinginfoBean.NoticeMissinginfo> noticeMissinginfo);
    }
    //失物通知删除
    public interface lostnoticedele{
        void lostdeleInterface();
    }
    //失物通知详情查看
    public interface LostMatterdetail{
        void LostdetailInterface(NoticeMissinginfoBean.NoticeMissinginfo lostMatter);
    }
    //添加收藏
    public interface Addcollection{
        void addcollInterface();
    }
    //收藏列表接口
    public interface CollectionInfo{
        /**
         * CollectionInfo and lookListInfo both take lists of NoticeFindCollectAndScanList,
         * matching the shared response type of getNoticecollect and getNoticeLook.
         */
        void CollelistInterface(List<NoticeFindCollectAndScanListResponse.NoticeFindCollectAndScanList> noticeFindCollects);
    }
    //通知收藏删除
    public interface Delecollection{
        void delecollInterface();
    }
    //添加浏览记录
    public interface Addlooks{
        void addlookInterface();
    }
    //浏览列表接口
    public interface lookListInfo{
        void lookInterface(List<NoticeFindCollectAndScanListResponse.NoticeFindCollectAndScanList> lookLists);
    }
    //浏览记录删除
    public interface Delelooks{
        /**
         * Like Delecollection, this is a no-argument signal with no result data.
         */
        void delelookInterface();
    }

}
