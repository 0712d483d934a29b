/*
 * Wraps the home-page, profile, album, notepad, follow, chat and admin endpoints of
 * MainHome_Interface so that callers pass plain arguments and a callback instead of touching
 * Retrofit. Each request method except the two weather calls gets the shared Retrofit from
 * RetrofitHelper, creates a MainHome_Interface proxy (inline or through getApi), calls one
 * endpoint method and enqueues the resulting Call. Results therefore arrive asynchronously through
 * the callback, and no request method returns anything. Write requests take a JSONObject that is
 * turned into a request body first. The two weather calls build their own Retrofit instance. The
 * nested interfaces declare the callbacks a view implements to receive results, and the class
 * itself holds no fields.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.AdressBean;
import com.eltetia.cloud.http.bean.AlbumPicDetail;
import com.eltetia.cloud.http.bean.AlmancBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BigVExamineList;
import com.eltetia.cloud.http.bean.FootMarkBean;
import com.eltetia.cloud.http.bean.FootMarkPerBean;
import com.eltetia.cloud.http.bean.GalleryBean;
import com.eltetia.cloud.http.bean.GraffityListResponse;
import com.eltetia.cloud.http.bean.HolidayBean;
import com.eltetia.cloud.http.bean.HomeImgInfoBean;
import com.eltetia.cloud.http.bean.HwWorkerBean;
import com.eltetia.cloud.http.bean.IsNewRewardLog;
import com.eltetia.cloud.http.bean.MainPageFootprintsResponse;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.http.bean.NoteBookBean;
import com.eltetia.cloud.http.bean.OpinionInfoBean;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.bean.PictureNumBean;
import com.eltetia.cloud.http.bean.PourInfoBean;
import com.eltetia.cloud.http.bean.PourRecordList;
import com.eltetia.cloud.http.bean.PouroutRecommendLIstbean;
import com.eltetia.cloud.http.bean.RecordBeab;
import com.eltetia.cloud.http.bean.SearchUserResponse;
import com.eltetia.cloud.http.bean.TaskBean;
import com.eltetia.cloud.http.bean.ToTimeSavePicList;
import com.eltetia.cloud.http.bean.UpdateJurisdictionResponse;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.http.bean.UserDetailInfoBean;
import com.eltetia.cloud.http.bean.UserHeadInfoBean;
import com.eltetia.cloud.http.bean.UserIdBean;
import com.eltetia.cloud.http.bean.VIPHouseNumberInfo;
import com.eltetia.cloud.http.bean.WeatherBean;
import com.eltetia.cloud.http.bean.WeatherHistoryBean;
import com.eltetia.cloud.http.bean.hourlyauditBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.gson.CustomGsonConverterFactory;
import com.eltetia.cloud.http.method.FollowCounts;
import com.eltetia.cloud.http.method.MainHome_Interface;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * Has no fields, so an instance carries no state between calls. Every method builds a new proxy
 * and a new Call, because a Retrofit Call can be enqueued only once; calling the same method twice
 * sends two independent requests whose callbacks may fire in either order.
 */
public class MainHomeContract {


    //我的首页获取装修背景封面

    public void getMainHomeUserInfo(long userId, BaseCallBack<BaseResponse<MyHomeZhuyeBaseInfoResponse>> maininfo) {

        // Requests the home-page decoration and background data for userId. The
        // BaseResponse-wrapped result goes only to maininfo, since enqueue returns immediately and
        // nothing is handed back to the caller.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).getMainHomeUserInfo(userId).enqueue(maininfo);

    }

    //获取主页封面、欢迎视频等信息

    public void getHomeImgInfo(long userId, BaseCallBack<BaseResponse<HomeImgInfoBean>> mainimginfo) {

        // Same pattern as getMainHomeUserInfo, but it reaches getMainHomeImgInfo and yields a
        // HomeImgInfoBean, the data MainUserView.homeimginfo accepts.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).getMainHomeImgInfo(userId).enqueue(mainimginfo);

    }

    //获取用户基础信息

    public void getUsersBaseInfo(long userId, BaseCallBack<BaseResponse<UserBaseInfoBean>> baseinfo) {

        // Holds the Call in a local rather than chaining, so that request() can be read before
        // enqueueing. This Call object is still enqueued exactly once, below.
        Call<BaseResponse<UserBaseInfoBean>> userBaseInfo = RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).getUserBaseInfo(userId);
        userBaseInfo.request().url();
        userBaseInfo.request().headers();
        // Enqueue sends the request in the background, and baseinfo later receives either the
        // response or the failure. Code placed after this line in a caller cannot rely on the user
        // data being present yet.
        userBaseInfo.enqueue(baseinfo);

    }

  //获取用户头相关数据
    public void getUsersheadInfo(long userId, BaseCallBack<BaseResponse<UserHeadInfoBean>> headinfo) {

        // Fetches the head-related data that BaseUserView.headuserinfo takes as a
        // UserHeadInfoBean.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).getUserHeadInfo(userId).enqueue(headinfo);

    }

    //修改用户头相关数据
    public void updateUsershead(JSONObject object, BaseCallBack<BaseResponse> response) {

        // The JSONObject is converted by OkhttpHelper.getRequestBody. This method neither adds nor
        // checks any field, so the caller must put in everything the endpoint needs. The
        // callback's BaseResponse is raw, and no typed payload is parsed for it.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).updateUserHeadInfo(OkhttpHelper.getRequestBody(object)).enqueue(response);

    }

    //获取用户详细信息

    public void getUsersdetailInfo(long userId, BaseCallBack<BaseResponse<UserDetailInfoBean>> maininfo) {

        // Loads the detailed profile as a UserDetailInfoBean. The callback parameter is named
        // maininfo here, but it receives detail data, not home data.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).getUserdetailInfo(userId).enqueue(maininfo);

    }

    //修改欢迎视频

    public void UpdateWelcomeVideo(JSONObject object, BaseCallBack<BaseResponse> response) {

        // Sends the new welcome-video settings built by the caller. Removing the video uses
        // deleWelVideo, not this body-based update.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).updatewelcomevideo(OkhttpHelper.getRequestBody(object)).enqueue(response);

    }

    //修改首页封面

    public void UpMainPagerCover(JSONObject object, BaseCallBack<BaseResponse> response) {

        // Posts the new home-page cover. The response is untyped, so a caller that needs the
        // stored cover must fetch it again with getHomeImgInfo.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).updatemaincover(OkhttpHelper.getRequestBody(object)).enqueue(response);

    }

    //删除欢迎视频

    public void deleWelVideo(long userId, BaseCallBack<BaseResponse> response) {

        // Deletes by userId alone, with no body. This is the only welcome-video call that takes a
        // path or query value instead of a JSONObject.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).delWelcome(userId).enqueue(response);

    }

    //修改头像信息

    public void UpUserHead(JSONObject object, BaseCallBack<BaseResponse> response) {

        // Updates the avatar through the updateuserhead endpoint. That endpoint is distinct from
        // updateUserHeadInfo, which updateUsershead uses.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).updateuserhead(OkhttpHelper.getRequestBody(object)).enqueue(response);

    }

    //修改用户基本信息

    public void upBaseuserinfo(JSONObject object, BaseCallBack<BaseResponse> response) {

        // Base-info and detail-info updates go to separate endpoints. Editing both means two
        // independent requests, and either may fail alone.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).updatebaseuserinfo(OkhttpHelper.getRequestBody(object)).enqueue(response);

    }

    //修改用户详细信息

    public void upDetailuserinfo(JSONObject object, BaseCallBack<BaseResponse> response) {

        // The counterpart of upBaseuserinfo for the detailed profile. It is sent through the same
        // JSONObject-to-body conversion.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).updatedetailuserinfo(OkhttpHelper.getRequestBody(object)).enqueue(response);

    }

    /**
     * 搜一搜接口请求
     */

    public void accurateSearchUser(int type, String str, BaseCallBack<BaseResponse<UserBaseInfoBean>> callBack) {
        // Forwards type and str unchanged. The result is a single UserBaseInfoBean rather than a
        // list, and this matches FindUserView.onFind.
        RetrofitHelper.getInsdance().getRetrofit()
                .create(MainHome_Interface.class)
                .accurateSearchUser(type, str)
                .enqueue(callBack);
    }

    /**
     * 模糊查询
     * @param name
     * @param beginAge
     * @param endAge
     * @param sex
     * @param province
     * @param city
     * @param district
     * @param studyrank
     * @param maritalstatus
     * @param talkToSomeoneStatus
     * @param chatnteractionStatus
     * @param page
     * @param count
     * @param callBack
     */

    public void fuzzySearchUser(String name, int beginAge, int endAge, int sex, int province, int city, int district, int studyrank, int maritalstatus, int talkToSomeoneStatus, int chatnteractionStatus, int page, int count, BaseCallBack<BaseResponse<SearchUserResponse>> callBack) {
        // Thirteen filters are forwarded positionally, and most are ints. If two of them were
        // swapped here or in MainHome_Interface, the code would still compile but send the wrong
        // filter, so the argument order must match the interface method's declaration exactly. The
        // page and count values pass straight through without range checks.
        RetrofitHelper.getInsdance().getRetrofit()
                .create(MainHome_Interface.class)
                .fuzzySearchUser(name,beginAge,endAge,sex,province,city,district,studyrank,maritalstatus,talkToSomeoneStatus,chatnteractionStatus,page,count)
                .enqueue(callBack);
        }


    /**
     * 随机推荐用户
     * @param baseResponseBaseCallBack
     */
    public void goWalk(BaseCallBack<BaseResponse<UserIdBean>> baseResponseBaseCallBack){
        // Takes no arguments, so whatever decides which user comes back is left to the endpoint.
        // The callback receives a UserIdBean rather than a full profile.
        RetrofitHelper.getInsdance().getRetrofit()
                .create(MainHome_Interface.class)
                .goWalk().enqueue(baseResponseBaseCallBack);
    }

    /**
     * 附近搜一搜
     *
     * @param sex
     * @param lat
     * @param lon
     * @param baseResponseBaseCallBack
     */
    public void nearbySearchUser(int sex, double lat, double lon, BaseCallBack<BaseResponse<List<UserBaseInfoBean>>> baseResponseBaseCallBack) {
        // Passes the coordinates to the interface as longitude then latitude, the reverse of this
        // method's own parameter order. Anyone changing either signature must keep that mapping
        // consistent.
        RetrofitHelper.getInsdance().getRetrofit()
                .create(MainHome_Interface.class)
                .nearbySearchUser(sex, lon, lat)
                .enqueue(baseResponseBaseCallBack);
    }
    /*******************权限相关***********************/

    //查询用户的权限信息

    public void getUserJurisdiction(long userId, BaseCallBack<BaseResponse<UpdateJurisdictionResponse>> info) {

        // Reads the user's permission settings as an UpdateJurisdictionResponse. That is the same
        // type jurisdictionView.jurisdiction accepts.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).findUserJurisdiction(userId).enqueue(info);

    }

    //更新用户权限信息

    public void UpJurisdiction(JSONObject object, BaseCallBack<BaseResponse> response) {

        // Writes permission changes from the caller's JSONObject. The result is untyped, so a
        // fresh read needs getUserJurisdiction.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).updateJurisdiction(OkhttpHelper.getRequestBody(object)).enqueue(response);

    }

    /******************涂鸦墙***************************/
    //添加涂鸦

    public void addHeadGraffiti(JSONObject object, BaseCallBack<BaseResponse> response) {

        // Adds a graffiti entry from the caller's JSONObject through the addGraffitiHead endpoint.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).addGraffitiHead(OkhttpHelper.getRequestBody(object)).enqueue(response);

    }

    //删除全部涂鸦

    public void deleteHeadGraffiti(long userId, BaseCallBack<BaseResponse> response) {

        // Sends only userId, and no graffiti id. The endpoint therefore addresses the user's whole
        // set rather than a single entry.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).deleteGraffitiHead(userId).enqueue(response);

    }

    //查询用户涂鸦

    public void getGraffitilist(long userId, int page, int count, BaseCallBack<BaseResponse<GraffityListResponse>> info) {

        // Returns a page of graffiti. The page and count values are passed as given, with no
        // defaults applied here.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).findGraffitilist(userId, page, count).enqueue(info);

    }

    /*****************************访客****************************/
    //修改访客状态

    public void updateUservisit(JSONObject object, BaseCallBack<BaseResponse> response) {

        // Updates visitor status from a JSONObject. The matching view callback, upUservisit, takes
        // no data.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).updateuservisit(OkhttpHelper.getRequestBody(object)).enqueue(response);

    }

    /**
     * 任务相关
     */

    public void getTaskList(String userId, String type, int page, int count, BaseCallBack<BaseResponse<List<TaskBean>>> callBack) {

        // Routes through getApi instead of the inline chain. Here userId and type are Strings,
        // unlike the long user ids used in most other methods.
        getApi().getTaskList(userId, type, page, count).enqueue(callBack);

    }

    /**
     * Forwards to the interface method getPirze, passing userId, taskType and sortTask in that
     * order.
     */
    public void getPtize(String userId, int taskType, int sortTask, BaseCallBack<BaseResponse> callBack) {

        getApi().getPirze(userId, taskType, sortTask).enqueue(callBack);

    }

    public void commitTask(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack) {

        // Builds the body with RetrofitHelper.getRequestBody, whereas most other write calls use
        // OkhttpHelper.getRequestBody.
        getApi().commitTask(RetrofitHelper.getRequestBody(jsonObject)).enqueue(callBack);

    }

    /**
     * Returns a new proxy from the same shared Retrofit that the inline chains use. Methods
     * written either way therefore reach the same configuration, and either style can be used when
     * adding a method.
     */
    public MainHome_Interface getApi() {
        return RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class);
    }

    /**********************************足表*****************************/
    //查询用户足表

    public void getfootslist(long userId, int isOnlineType, int findType, int page, int count, BaseCallBack<BaseResponse<MainPageFootprintsResponse>> info) {

        // Queries the footprint list. isOnlineType and findType are forwarded as plain ints before
        // the page and count values.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).findFootlist(userId, isOnlineType, findType, page, count).enqueue(info);

    }

    //查询足迹列表

    public void getFootMarkList(String userId, int footmarkType, String startTime, String endTime, int page, int count, BaseCallBack<BaseResponse<FootMarkBean>> call) {

        // startTime and endTime are sent as the caller's strings without parsing. Their format has
        // to match what the endpoint accepts.
        getApi().findFootmarkList(userId, footmarkType, startTime, endTime, page, count).enqueue(call);

    }

    //删除足迹列表

    public void deleteFootMark(String userId, String id, BaseCallBack<BaseResponse> call) {

        // Calls the interface method deleteFoorMark with a String id, removing one footprint entry
        // for userId.
        getApi().deleteFoorMark(userId, id).enqueue(call);

    }

    //获取足迹权限

    public void foorMarkPermiision(BaseCallBack<BaseResponse<FootMarkPerBean>> call) {

        // Takes no user argument and returns the footprint permission settings as a
        // FootMarkPerBean.
        getApi().foorMarkPermiision().enqueue(call);

    }

    //修改足迹权限

    public void setfoorMarkPermiision(JSONObject jsonObject, BaseCallBack<BaseResponse> call) {

        // Writes footprint permissions. The body is built with OkhttpHelper, as in most other
        // write calls.
        getApi().setFootMarkPermiision(OkhttpHelper.getRequestBody(jsonObject)).enqueue(call);

    }

    //查询节假日

    public void getHoliday(long year, BaseCallBack<BaseResponse<HolidayBean>> callBack) {

        // The year is passed as a long. The result is a single HolidayBean for that year, not a
        // list.
        getApi().getholidayByYear(year).enqueue(callBack);

    }

    //查询老皇历

    public void getAlmanc(String timeStr, int option, BaseCallBack<BaseResponse<AlmancBean>> back) {

        // Returns one AlmancBean selected by timeStr and option. For a whole year's entries, use
        // findAlmanac.
        getApi().getAlmanc(timeStr, option).enqueue(back);

    }

    /**
     * Fetches a list of almanac entries for the given year string, whereas getAlmanc returns a
     * single entry.
     */
    public void findAlmanac(String year, BaseCallBack<BaseResponse<List<AlmancBean>>> back) {
        getApi().findAlmanac(year).enqueue(back);
    }

    //创建记事本

    public void createNotePad(JSONObject jsonObject, BaseCallBack<BaseResponse> back) {

        // Creates a notepad entry, with the body built by RetrofitHelper.getRequestBody.
        getApi().addNotepad(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);

    }

    //查询某一天的记事本

    public void getRecordByDay(String userId, String time, int type, BaseCallBack<BaseResponse<List<NoteBookBean>>> back) {

        // Sends userId, time and type to findByDayInfo. The callback receives a list, which can
        // hold several entries for one day.
        getApi().findByDayInfo(userId, time, type).enqueue(back);

    }

    /**
     * Same result type as getRecordByDay, but it sends no userId, only time and type.
     */
    public void findThisDateRecord(String time, int type, BaseCallBack<BaseResponse<List<NoteBookBean>>> back) {
        getApi().findThisDateRecord(time, type).enqueue(back);
    }

    //查看是一个月内有记事本的日期

    public void findRecord(int type, String time, BaseCallBack<BaseResponse<RecordBeab>> back) {

        // Note the argument order: type comes before time here, the reverse of getRecordByDay. The
        // RecordBeab result is the same type getPicDate returns.
        getApi().findRecord(type, time).enqueue(back);

    }

    //查看详情

    public void findRecordById(int id, BaseCallBack<BaseResponse<NoteBookBean>> back) {

        // Looks up one entry by its int id. The result is a single NoteBookBean, not a list.
        getApi().findRecordById(id).enqueue(back);

    }

    //修改记事本

    public void changeRecord(JSONObject jsonObject, BaseCallBack<BaseResponse> back) {

        // Edits an entry through editNotepad. The body is converted by RetrofitHelper, as in
        // createNotePad.
        getApi().editNotepad(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);

    }

    //删除记事本

    public void deleteRecordById(String userId, int id, BaseCallBack<BaseResponse> back) {

        // Deletes by userId and the int entry id. Both are sent as parameters, with no body.
        getApi().deleteRecordById(userId, id).enqueue(back);

    }

    /*****************************天气接口相关**********************/
//当前天气预报查询

    public void getWeather(String url, Callback<WeatherBean> callback) {

        // Builds a separate Retrofit from scratch with only CustomGsonConverterFactory, so nothing
        // configured on RetrofitHelper's instance applies here. The result is a bare WeatherBean
        // delivered to a plain retrofit2 Callback, not a BaseResponse, and the url argument is
        // handed straight to getWaeater.
        new Retrofit.Builder().baseUrl("http://api.k780.com/?app=weather.today")
                .addConverterFactory(CustomGsonConverterFactory.create()).build()

                .create(MainHome_Interface.class).getWaeater(url).enqueue(callback);

    }

    //历史天气预报查询

    public void getWeatherHistory(String url, Callback<WeatherHistoryBean> callback) {

        // Same construction as getWeather, but with the history base URL and getWaeaterHistory. It
        // also creates a new Retrofit instance on every call.
        new Retrofit.Builder().baseUrl("http://api.k780.com/?app=weather.history")
                .addConverterFactory(CustomGsonConverterFactory.create()).build()

                .create(MainHome_Interface.class).getWaeaterHistory(url).enqueue(callback);

    }

    /*******************************意见反馈**************************/
    //更新离开时间

    public void updateAwayTime(JSONObject object, BaseCallBack<BaseResponse> response) {

        // Updates the away time from the caller's JSONObject through the updateAway endpoint.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).updateAway(OkhttpHelper.getRequestBody(object)).enqueue(response);

    }

    //意见反馈

    public void addFeed(JSONObject object, BaseCallBack<BaseResponse> response) {

        // Submits feedback. The matching view callback is addFeedView.addFeedInterface, which
        // carries no data.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).addFeedback(OkhttpHelper.getRequestBody(object)).enqueue(response);

    }

//vip房间号搬家

    public void MovingHouse(String homeNumber, String targetPassword, String password, int houseMoving, BaseCallBack<BaseResponse> callBack) {

        // Forwards homeNumber, targetPassword, password and houseMoving positionally. The two
        // adjacent String password parameters can be swapped without any compile error.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).movehouse(homeNumber, targetPassword, password, houseMoving).enqueue(callBack);

    }

    /**************************关注**********************************/

    //添加关注
    public void addAttention(JSONObject object, BaseCallBack<BaseResponse> response) {

        // Adds a follow from a JSONObject body. Deleting uses deleteFollow, which takes ids
        // instead of a body.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).addFollow(OkhttpHelper.getRequestBody(object)).enqueue(response);

    }

    //根据followuserId删除关注

    public void deleteFollow(long userId, long followUserId, BaseCallBack<BaseResponse> response) {

        // Sends userId and followUserId, both of type long. Swapping them still compiles but
        // targets the reverse relationship.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).delFollow(userId, followUserId).enqueue(response);

    }

    //统计关注的数量

    public void countFollow(long userId, BaseCallBack<BaseResponse<FollowCounts>> response) {

        // Returns counts typed as FollowCounts, imported from the http.method package rather than
        // the bean package.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).FollowCounts(userId).enqueue(response);

    }

    /**************************经纬***********************************************/
    //上报经纬度和地址等信息

    public void updatePos(JSONObject object, BaseCallBack<BaseResponse> response) {

        // Reports position data built by the caller. delPosition is the separate call that removes
        // it.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).updatePosition(OkhttpHelper.getRequestBody(object)).enqueue(response);

    }

    //查看当前位置等信息

    public void findPosition(String userId, BaseCallBack<BaseResponse<AdressBean>> back) {

        // Reads the stored position for a String userId and returns it as an AdressBean.
        getApi().findPosition(userId).enqueue(back);

    }

    /***************************相册**********************************************/
    //相册数量等信息

    public void getImageCount(BaseCallBack<BaseResponse<PictureNumBean>> callBack) {
        // Takes no user argument and returns album counts as a PictureNumBean.
        getApi().picNumber().enqueue(callBack);
    }

    //查询相册列表

    public void findAlbumList(String userId, int type, String name, int page, int count, BaseCallBack<BaseResponse<List<GalleryBean>>> callBack) {
        // Lists albums filtered by type and name, forwarded together with the page and count
        // values.
        getApi().findAlbumList(userId, type, name, page, count).enqueue(callBack);
    }

    //根据id删除相册
    public void delAlbum(String userId, int id, BaseCallBack<BaseResponse> back) {
        // The album id is an int here, while ckAlbumPass and findAlbumPic take a long album id.
        getApi().delAlbum(userId, id).enqueue(back);
    }

    //验证相册密码

    public void ckAlbumPass(long id, String psw, BaseCallBack<BaseResponse> back) {

        // Sends the album id and the password to the endpoint for checking. The outcome arrives
        // only through the BaseResponse in back.
        getApi().ckAlbumPass(id, psw).enqueue(back);
    }

    //相册密码修改

    public void modifyAlbumPwd(JSONObject object, BaseCallBack<BaseResponse> back) {

        // Changes an album password from a JSONObject body. Checking a password goes through
        // ckAlbumPass instead.
        getApi().modifyAlbumPwd(OkhttpHelper.getRequestBody(object)).enqueue(back);
    }

    //添加相册

    public void addAlbum(JSONObject object, BaseCallBack<BaseResponse> back) {

        // Creates an album from the caller's JSONObject.
        getApi().addAlbum(OkhttpHelper.getRequestBody(object)).enqueue(back);

    }

    //修改相册

    public void updateAlbum(JSONObject object, BaseCallBack<BaseResponse> back) {

        // Updates an album's data. Changing its cover goes through updateAlbumCover instead.
        getApi().updateAlbum(OkhttpHelper.getRequestBody(object)).enqueue(back);


    }

    //删除相册照片

    public void delAbumPic(String userId, String blumId, String ids, BaseCallBack<BaseResponse> back) {
        // Removes photos from one album. The ids argument is a single String, so several ids must
        // be packed into it in whatever form the endpoint expects.
        getApi().delAlbumPic(userId, blumId, ids).enqueue(back);
    }

    //删除时间轴图片

    public void deltimePic(long userId, String ids, BaseCallBack<BaseResponse> back) {
        // Deletes timeline pictures for userId, again taking ids as one String.
        getApi().delPic(userId, ids).enqueue(back);
    }

    //根据时间获取照片列表

    public void findtimePicList(long albumId, int type, long userId, int date, int page, int count, BaseCallBack<BaseResponse<ToTimeSavePicList>> back) {
        // Forwards albumId, type, userId, date, page and count positionally. The date is an int.
        getApi().findPicList(albumId, type, userId, date, page, count).enqueue(back);
    }

    //获取相册里图片的创建时间

    public void getPicDate(long albumId, int type, String time, BaseCallBack<BaseResponse<RecordBeab>> back) {

        // Returns the dates on which pictures exist, reusing the RecordBeab type that findRecord
        // uses for notepad dates.
        getApi().findPicDate(albumId, type, time).enqueue(back);

    }

    //修改相册更换封面

    public void updateAlbumCover(JSONObject object, BaseCallBack<BaseResponse> back) {

        // Sets a new album cover through its own endpoint, separate from updateAlbum.
        getApi().updateAlbumCover(OkhttpHelper.getRequestBody(object)).enqueue(back);

    }

    //获取相册详细信息

    public void findAlbumPic(String userId, long albumId, String name, String password, int page, int count, BaseCallBack<BaseResponse<AlbumPicDetail>> back) {

        // The password is sent along with the album detail request, so a password-protected album
        // can be read in the same call.
        getApi().findAlbumPic(userId, albumId, name, password, page, count).enqueue(back);

    }

    //保存图片

    public void uploadPic(JSONObject object, BaseCallBack<BaseResponse> back) {

        // Saves a picture described by the JSONObject. Whatever image data or reference the
        // endpoint needs must already be in that object.
        getApi().uploadPic(OkhttpHelper.getRequestBody(object)).enqueue(back);

    }

    //修改图片

    public void updatePic(JSONObject object, BaseCallBack<BaseResponse> back) {

        // Updates an existing picture from a JSONObject body.
        getApi().updatePic(OkhttpHelper.getRequestBody(object)).enqueue(back);

    }

    /**==================================后台==========================*/
    //删除经纬度

    public void delPosition(BaseCallBack<BaseResponse> back) {

        // Takes no arguments, so it identifies nothing itself when removing position data.
        getApi().delPosition().enqueue(back);
    }

    //欢迎红包
    public void getIsNewRewardLog(long userId, BaseCallBack<BaseResponse<IsNewRewardLog>> maininfo) {

        // Fetches the welcome red-packet record for userId as an IsNewRewardLog.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).NewRewardLog(userId).enqueue(maininfo);

    }

    //添加大V审核

    public void addVExamine(JSONObject object, BaseCallBack<BaseResponse> response) {

        // Submits a verification application from the caller's JSONObject through addBigVExamine.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).addBigVExamine(OkhttpHelper.getRequestBody(object)).enqueue(response);

    }

    //修改大V审核状态

    public void changeVExamineState(JSONObject object, BaseCallBack<BaseResponse> response) {

        // Changes the state of an application. The new state is read from the JSONObject, not from
        // a separate parameter.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).changeBigVExamineState(OkhttpHelper.getRequestBody(object)).enqueue(response);

    }

    //查询大V审核列表

    public void findVExamineList(int page, int count, BaseCallBack<BaseResponse<List<BigVExamineList>>> back) {
        // Lists applications one page at a time. No user id is sent.
        getApi().findBigVExamineList(page, count).enqueue(back);
    }

    //查询大V审核记录

    public void findVExamine(long userId, BaseCallBack<BaseResponse<BigVExamineList>> maininfo) {

        // Returns the single application record for userId, using the same BigVExamineList type
        // that the list call returns in a List.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).findBigVExamine(userId).enqueue(maininfo);

    }

    //修改管理员设置

    public void changeadminiSetUp(int type, int status, BaseCallBack<BaseResponse> maininfo) {

        // Sends type and status as two ints. Since they are interchangeable to the compiler, their
        // order must match the interface.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).adminiSetUp(type, status).enqueue(maininfo);

    }

    /*========================VIP房间号=======================================*/
//    添加VIP房间号

    public void addVIPHouseNumber(JSONObject object, BaseCallBack<BaseResponse<VIPHouseNumberInfo>> response) {

        // This write call returns typed data: a VIPHouseNumberInfo comes back inside the
        // BaseResponse.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).createVIPHouseNumber(OkhttpHelper.getRequestBody(object)).enqueue(response);

    }

    //修改账户状态

    public void updateStatusAccount(JSONObject object, BaseCallBack<BaseResponse> response) {

        // Changes account status from a JSONObject body, with an untyped response.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).updateAccountStatus(OkhttpHelper.getRequestBody(object)).enqueue(response);

    }
    /*========================聊天互动=======================================*/
    //tab1 推荐

    public void gettalkToSomeoneRecommend(int talkToSomeoneStatus, int chatnteractionStatus, BaseCallBack<BaseResponse<PouroutRecommendLIstbean>> maininfo) {

        // Passes two status ints in the same order as the matching fields in fuzzySearchUser.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).talkToSomeoneRecommend(talkToSomeoneStatus, chatnteractionStatus).enqueue(maininfo);

    }

    //tab2 查询倾诉者列表

    public void findPourRecordList(int type, int page, int count, BaseCallBack<BaseResponse<List<PourRecordList>>> back) {
        // Calls findSomeoneHistoryList. The type, page and count values are forwarded without
        // checks.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).findSomeoneHistoryList(type, page, count).enqueue(back);
    }

    //tab2  倾诉者的状态改变

    public void changePourState(JSONObject object, BaseCallBack<BaseResponse> response) {

        // Changes a user's state through changeSomeoneState, with the data taken from the body.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).changeSomeoneState(OkhttpHelper.getRequestBody(object)).enqueue(response);

    }

    //tab3 添加倾诉者

    public void addPour(JSONObject object, BaseCallBack<BaseResponse> response) {

        // Registers through addSomeone, using the caller's JSONObject.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).addSomeone(OkhttpHelper.getRequestBody(object)).enqueue(response);

    }

    //tab3 修改倾诉者个人信息

    public void changePoursetState(JSONObject object, BaseCallBack<BaseResponse> response) {

        // Edits the same profile that addPour creates, through the changeSomeone endpoint.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).changeSomeone(OkhttpHelper.getRequestBody(object)).enqueue(response);

    }

    //tab3 倾诉者个人信息

    public void findSomeoneinfo(long userId, BaseCallBack<BaseResponse<PourInfoBean>> maininfo) {

        // Reads that profile for userId as a PourInfoBean.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).findSomeone(userId).enqueue(maininfo);

    }

    //tab1 下单

    public void addtalkToSomeone(JSONObject object, BaseCallBack<BaseResponse<OrderBackBean>> response) {

        // Places an order, and the response carries an OrderBackBean.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).talkToSomeone(OkhttpHelper.getRequestBody(object)).enqueue(response);

    }

    //互动 开启或停止

    public void changeInterState(JSONObject object, BaseCallBack<BaseResponse> response) {

        // Starts or stops the interaction through updateChatnStatus. The target state comes from
        // the JSONObject.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).updateChatnStatus(OkhttpHelper.getRequestBody(object)).enqueue(response);

    }

    /**************************************意见反馈列表********************************/
    public void getFoodbackList(int opinionType, int sort, int page, int count, BaseCallBack<BaseResponse<OpinionInfoBean>> call) {
        // Pages through feedback filtered by opinionType and sorted by sort. The result is an
        // OpinionInfoBean rather than a List.
        getApi().findOpinionList(opinionType, sort, page, count).enqueue(call);
    }


    /**********************************家政服务人员相关*******************************/
//    家政服务列表

    public void findArderList(int watchVideos, int sortType, String name, int sex, int age, int province, int city, int district, int type, double lat, double lon, int page, int count, BaseCallBack<BaseResponse<List<HwWorkerBean>>> callBack) {

        // Thirteen filters go positionally, and the coordinates here keep latitude before
        // longitude. Compared with findWasherList, this call has an extra type filter.
        getApi().findArderList(watchVideos, sortType, name, sex, age, province, city, district, type, lat, lon, page, count).enqueue(callBack);

    }

    //查询审核列表

    public void hourlyAuditTypeList(int type, int auditType, double lat, double lon, int page, int count, BaseCallBack<BaseResponse<hourlyauditBean>> response) {

        // Calls the interface method findLawyerAuditList. The coordinates are passed in latitude
        // then longitude order.
        RetrofitHelper.getInsdance().getRetrofit().create(MainHome_Interface.class).findLawyerAuditList(type, auditType, lat, lon, page, count).enqueue(response);

    }


    /**********************************************************洗衣机*******************************************************/
    public void findWasherList(int watchVideos, int sortType, String name, int sex, int age, int province, int city, int district, double lat, double lon, int page, int count, BaseCallBack<BaseResponse<List<HwWorkerBean>>> callBack) {

        // Same filters and HwWorkerBean result as findArderList, but without the type parameter.
        getApi().findWasherList(watchVideos, sortType, name, sex, age, province, city, district, lat, lon, page, count).enqueue(callBack);

    }


    /*********************************************获取基础用户信息view*****************************************************/
    public interface BaseUserInfoView {

        //查询用户基础信息
        void baseuserinfo(UserBaseInfoBean info);
    }

    /*********************************************组件*****************************************************/

    public interface BaseUserView {

        //查询用户基础信息
        void baseuserinfo(UserBaseInfoBean info);

        //查询用户详细信息
        void detailuserinfo(UserDetailInfoBean info);

        //查询用户头信息
        void headuserinfo(UserHeadInfoBean info);

        //删除涂鸦
        void delegraffiti();
    }

    /**************************************************我的首页*****************************************/

    public interface MainUserView {
        //显示新欢迎红包
        void showNewUserRedp();

        //新欢迎视频
        void showNewVideo();

        //修改欢迎视频
        void upwelcomevideos();

        //修改首页封面
        void upmainimgcover();

        //我的首页-装修背景信息
        void userinfo(MyHomeZhuyeBaseInfoResponse info);

        //我的首页信息
        void homeimginfo(HomeImgInfoBean info);

    }

    //修改用户基本信息view

    public interface upUserBaseView {

        /**
         * No arguments: the implementer receives no updated data through this callback.
         */
        void upbaseinfoInterface();

    }

    //修改用户详细信息view

    public interface upDetailinfoView {
        /**
         * Likewise carries no data. Fresh details have to come from getUsersdetailInfo.
         */
        void updetailInterface();
    }

    //修改用户头相关信息view

    public interface upUserHeadView {
        /**
         * The data-less callback paired with the head-info update.
         */
        void upheadInterface();
    }


    //查询用户权限信息view

    public interface jurisdictionView {

        /**
         * Receives the same UpdateJurisdictionResponse that getUserJurisdiction delivers inside
         * its BaseResponse.
         */
        void jurisdiction(UpdateJurisdictionResponse response);

    }


    //修改用户权限信息view

    public interface upjurisdictionView {

        /**
         * Carries no data about the new permissions.
         */
        void updatejurisdiction();

    }

    //添加涂鸦view

    public interface addgraffitiView {
        /**
         * Carries no data about the graffiti that was added.
         */
        void addgraffiti();
    }

    //删除涂鸦view

    public interface delegraffitiView {
        /**
         * The same signature as BaseUserView.delegraffiti, so a class implementing both provides
         * one method that serves both interfaces.
         */
        void delegraffiti();
    }


    //获取涂鸦信息view

    public interface FindGraffitiView {
        /**
         * Takes only the list of GraffityListResponse.Graffitybean, not the wrapper that
         * getGraffitilist delivers, so the caller unpacks the response before calling it.
         */
        void findgraffiti(List<GraffityListResponse.Graffitybean> graffitiList);
    }

    //修改访客状态view

    public interface upUservisit {
        /**
         * A data-less callback for the visitor-status update.
         */
        void upuservisitInterface();
    }

    //查询足表view

    public interface FindfootView {
        /**
         * Like FindGraffitiView, it takes the inner MainPageFootprintsResponseList items rather
         * than the MainPageFootprintsResponse that getfootslist returns.
         */
        void findfoot(List<MainPageFootprintsResponse.MainPageFootprintsResponseList> footprints);
    }

    //添加反馈view

    public interface addFeedView {
        /**
         * A data-less callback for feedback submission.
         */
        void addFeedInterface();
    }

    //vip房间号搬家view

    public interface movehouseView {
        /**
         * A data-less callback for the room-number move.
         */
        void movehouseInterface();
    }

    // 查询关注数

    public interface followcountView {
        /**
         * Receives the FollowCounts value that countFollow delivers inside BaseResponse.
         */
        void followcount(FollowCounts counts);
    }

    // 添加关注

    public interface AddFollowView {
        /**
         * A data-less callback for adding a follow.
         */
        void AddFollowInterface();
    }

    // 删除关注

    public interface deleFollowView {
        /**
         * A data-less callback for deleting a follow.
         */
        void deleFollowInterface();
    }

    /**
     * The view callback declared for position updates. It takes no arguments.
     */
    public interface updatePosView {

        /**
         * Receives nothing back from updatePos, whose response is untyped.
         */
        void updatePos();
    }

    /**
     * The view callback declared for welcome-video deletion.
     */
    public interface deleWelVideoView {

        /**
         * Carries no data. A view that shows the video state must refresh it separately.
         */
        void deleWelVideoInterface();
    }

    /**
     * Shares the method name onFind with SearchUserView but takes a different parameter type. One
     * class can therefore implement both interfaces, with the two methods acting as overloads.
     */
    public interface FindUserView { //精确查找
        /**
         * Takes the single UserBaseInfoBean that accurateSearchUser returns.
         */
        void onFind(UserBaseInfoBean user);
    }

    /**
     * The callback for the filtered, paged search.
     */
    public interface SearchUserView { //模糊查找
        /**
         * Takes the whole SearchUserResponse from fuzzySearchUser, unlike the graffiti and
         * footprint views, which receive only inner lists.
         */
        void onFind(SearchUserResponse users);
    }

    //修改头像view

    public interface updatenineHeadView {

        /**
         * A data-less callback named for the avatar update.
         */
        void updatenineHead();
    }
}
