/*
 * Presenter that turns home-page actions into server requests and hands each successful result to
 * a view callback. The request methods it calls, such as getMainHomeUserInfo, UpUserHead and
 * getfootslist, are inherited from MainHomeContract and take a BaseCallBack. All callbacks but the
 * fuzzy-search one check the response status code, and on 0 they pass the data, or a plain
 * no-argument signal, to one view field. Each constructor fills one view field (the first fills
 * two), so a caller builds the presenter for the view it needs and calls the methods that report
 * to that view. Several helpers first build a JSONObject from the user id stored in
 * SharedPreferencesControl plus their arguments, then pass it to a request wrapper. The main-page
 * user-info call also caches the signed-in user's profile in Realm and keeps per-room state in
 * public fields.
 */
package com.eltetia.cloud.ui.presenter;

import android.content.Context;

import com.eltetia.cloud.db.RealmDataBase;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GraffityListResponse;
import com.eltetia.cloud.http.bean.HomeImgInfoBean;
import com.eltetia.cloud.http.bean.MainPageFootprintsResponse;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.http.bean.SearchUserResponse;
import com.eltetia.cloud.http.bean.UpdateCoverImg;
import com.eltetia.cloud.http.bean.UpdateJurisdictionResponse;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.http.bean.UserDetailInfoBean;
import com.eltetia.cloud.http.bean.UserHeadInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.FollowCounts;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;

import io.realm.Realm;
import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * A request method's success path dereferences its own view field directly, so it must run on an
 * instance built with the constructor that takes that view.
 */
public class MainHomePresenter extends MainHomeContract {
    /**
     * Room state values copied from the last successful getMainUserbaseinfo response, in the order
     * garden, living room, home store and storage room. All four stay 0 until such a response
     * arrives.
     */
    public int LOCK_GARDEN_STATE = 0;
    public int LOCK_KETING_STATE = 0;
    public int LOCK_JIADIAN_STATE = 0;
    public int LOCK_CHUCANGSHI_STATE = 0;
    public int accessRights = 0;
    private Context context;
    /**
     * View callbacks, one per kind of request. Each is assigned by one constructor below
     * (searchUserView by two) and stays null otherwise.
     */
    private AddFollowView addfollows;
    private FindUserView findUserView;
    private SearchUserView searchUserView;
    private MainUserView mainuserview;
    private BaseUserView baseinfoview;
    private BaseUserInfoView baseuserinfoview;
    private movehouseView movehouseview;
    private addgraffitiView addgraffitiview;
    private MainHomeContract.followcountView countfollows;
    private MainHomeContract.deleFollowView delefollows;
    private upUserHeadView upheadview;
    private upUserBaseView upbaseview;
    private upDetailinfoView updetailview;
    private addFeedView addfeed;
    private FindGraffitiView findgrafview;
    private FindfootView footview;
    private jurisdictionView jdView;
    private upjurisdictionView upjdview;
    private deleWelVideoView delewelvideo;
    private updatenineHeadView updatenine;
    private upUservisit upvisit;
    private updatePosView updatePos;

    /**
     * Leaves every view null. This suits getMainUserbaseinfo2, whose success path reaches no view.
     */
    public MainHomePresenter() {
    }

    /**
     * Sets both search views, so one instance serves accurateSearch through findUserView and
     * searchUser through searchUserView.
     */
    public MainHomePresenter(FindUserView findUserView, SearchUserView searchUserView) {
        this.findUserView = findUserView;
        this.searchUserView = searchUserView;
    }

    public MainHomePresenter(SearchUserView searchUserView) {
        this.searchUserView = searchUserView;
    }

    /**
     * The overloads differ only in the view type, so the static type of the argument decides which
     * field is filled and which methods of this instance can report back.
     */
    public MainHomePresenter(MainUserView mainuserview) {
        this.mainuserview = mainuserview;
    }

    public MainHomePresenter(BaseUserView baseinfoview) {
        this.baseinfoview = baseinfoview;
    }

    public MainHomePresenter(BaseUserInfoView baseuserinfoview) {
        this.baseuserinfoview = baseuserinfoview;
    }

    public MainHomePresenter(movehouseView movehouseview) {
        this.movehouseview = movehouseview;
    }

    public MainHomePresenter(addgraffitiView addgraffitiview) {
        this.addgraffitiview = addgraffitiview;
    }

    public MainHomePresenter(followcountView countfollows) {
        this.countfollows = countfollows;
    }

    public MainHomePresenter(deleFollowView delefollows) {
        this.delefollows = delefollows;
    }

    public MainHomePresenter(upUserHeadView upheadview) {
        this.upheadview = upheadview;
    }

    public MainHomePresenter(upUserBaseView upbaseview) {
        this.upbaseview = upbaseview;
    }

    public MainHomePresenter(upDetailinfoView updetailview) {
        this.updetailview = updetailview;
    }

    public MainHomePresenter(addFeedView addfeed) {
        this.addfeed = addfeed;
    }

    public MainHomePresenter(FindGraffitiView findgrafview) {
        this.findgrafview = findgrafview;
    }

    public MainHomePresenter(FindfootView footview) {
        this.footview = footview;
    }

    public MainHomePresenter(jurisdictionView jdView) {
        this.jdView = jdView;
    }

    public MainHomePresenter(upjurisdictionView upjdview) {
        this.upjdview = upjdview;
    }

    public MainHomePresenter(deleWelVideoView delewelvideo) {
        this.delewelvideo = delewelvideo;
    }

    public MainHomePresenter(upUservisit upvisit) {
        this.upvisit=upvisit;
    }

    public MainHomePresenter(updatenineHeadView updatenine) {
        this.updatenine=updatenine;
    }

    public MainHomePresenter(updatePosView updatePos) {
        this.updatePos=updatePos;
    }

    public MainHomePresenter(AddFollowView addfollows) {
        this.addfollows=addfollows;
    }

    /**
     * 获取主界面user基本信息
     */
    public void getMainUserbaseinfo(final long userId) {
        // Loads the main-page profile for userId. On status 0 it refreshes the Realm cache when
        // userId is the signed-in user, copies four room states into the LOCK fields and notifies
        // mainuserview, so it needs an instance built with a MainUserView.
        System.out.println("------主页信息-----");
        getMainHomeUserInfo(userId, new BaseCallBack<BaseResponse<MyHomeZhuyeBaseInfoResponse>>() {
            @Override
            public void onSuccess(final BaseResponse<MyHomeZhuyeBaseInfoResponse> model) {
                super.onSuccess(model);
                // Status 0 is success and 123 and 124 are the other handled codes. Any other code
                // is dropped here without notice.
                if (model.getStatusCode() == 0) {
                    MyHomeZhuyeBaseInfoResponse data = model.getData();
                    // Only the signed-in user's own profile is cached, by comparing against the
                    // stored getUserId2 value. A null data object is skipped, so the cache is
                    // never cleared without a replacement.
                    if (userId == SharedPreferencesControl.getInstance().getUserId2() && data != null) {
                        // The write runs asynchronously, so the LOCK updates and view calls below
                        // execute without waiting for the cache to change.
                        RealmDataBase.executeAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // Delete-all followed by one copy leaves a single cached profile
                                // after each committed transaction. Both steps share one
                                // transaction, so readers never see the table empty between them.
                                // The preference flag is set inside it, after the copy.
                                RealmResults<MyHomeZhuyeBaseInfoResponse> list = realm.where(MyHomeZhuyeBaseInfoResponse.class).findAll();
                                list.deleteAllFromRealm();
                                // copyToRealm stores a managed copy. The object from
                                // model.getData() stays unmanaged and is the one the view receives
                                // below.
                                realm.copyToRealm(model.getData());
                                SharedPreferencesControl.getInstance().setMaininfo();
                            }
                        });
                    }
                    // Garden, living room, home store and storage room states land in the four
                    // LOCK fields in that order. They match the keys UpdateJurisdiction sends for
                    // roomType 1 to 4.
                    LOCK_GARDEN_STATE = model.getData().getGarden();
                    LOCK_KETING_STATE = model.getData().getLivingRoom();
                    LOCK_JIADIAN_STATE = model.getData().getHomeStore();
                    LOCK_CHUCANGSHI_STATE = model.getData().getStorageRoom();
                    // An isNewUser value of 0 triggers showNewUserRedp before userinfo delivers
                    // the profile.
                    if (model.getData().getIsNewUser() == 0) {
                        mainuserview.showNewUserRedp();
                    } else {
                        model.getData().getIsNewUser();
                    }
                    mainuserview.userinfo(model.getData());
                } else if(model.getStatusCode() == 123 || model.getStatusCode() == 124) {
                    EventBus.getDefault().post(model.getStatusMsg() + model.getStatusCode());
                }
            }

            // Failures are left to BaseCallBack's own handling, and no view is called. The other
            // onFailure overrides in this class behave the same way.
            @Override
            public void onFailure(Call<BaseResponse<MyHomeZhuyeBaseInfoResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Same request and cache refresh as getMainUserbaseinfo, but with no LOCK field updates and no
     * view call. It therefore works on an instance with no views, such as one from the no-argument
     * constructor.
     */
    public void getMainUserbaseinfo2(final long userId) {
        getMainHomeUserInfo(userId, new BaseCallBack<BaseResponse<MyHomeZhuyeBaseInfoResponse>>() {
            @Override
            public void onSuccess(final BaseResponse<MyHomeZhuyeBaseInfoResponse> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    MyHomeZhuyeBaseInfoResponse data = model.getData();
                    if (userId == SharedPreferencesControl.getInstance().getUserId2() && data != null) {
                        RealmDataBase.executeAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                RealmResults<MyHomeZhuyeBaseInfoResponse> list = realm.where(MyHomeZhuyeBaseInfoResponse.class).findAll();
                                list.deleteAllFromRealm();
                                realm.copyToRealm(model.getData());
                                SharedPreferencesControl.getInstance().setMaininfo();
                            }
                        });
                    }
                } else if(model.getStatusCode() == 123 || model.getStatusCode() == 124) {
                    EventBus.getDefault().post(model.getStatusMsg() + model.getStatusCode());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<MyHomeZhuyeBaseInfoResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 获取主界面封面图片信息
     */
    public void getMainCoverimginfo(long userId) {
        // Passes the cover image info to mainuserview on status 0, so it shares the MainUserView
        // instance with getMainUserbaseinfo.
        getHomeImgInfo(userId, new BaseCallBack<BaseResponse<HomeImgInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<HomeImgInfoBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    mainuserview.homeimginfo(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<HomeImgInfoBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 获取User基本信息
     */
    public void getUserbaseinfo(long userId) {
        // getUserbaseinfo and getUserinfo issue the same getUsersBaseInfo request. They differ
        // only in the target: baseinfoview (a BaseUserView) here, and baseuserinfoview (a
        // BaseUserInfoView) in getUserinfo.
        getUsersBaseInfo(userId, new BaseCallBack<BaseResponse<UserBaseInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserBaseInfoBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    baseinfoview.baseuserinfo(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UserBaseInfoBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Needs an instance built with a BaseUserInfoView. A BaseUserView instance leaves
     * baseuserinfoview null.
     */
    public void getUserinfo(long userId) {
        getUsersBaseInfo(userId, new BaseCallBack<BaseResponse<UserBaseInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserBaseInfoBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    baseuserinfoview.baseuserinfo(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UserBaseInfoBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 获取User头部信息
     */
    public void getUserhead(long userId) {
        // Header info also goes to baseinfoview, so one BaseUserView instance serves base info,
        // header, detail and message-board deletion.
        getUsersheadInfo(userId, new BaseCallBack<BaseResponse<UserHeadInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserHeadInfoBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    baseinfoview.headuserinfo(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UserHeadInfoBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 更新头部信息
     * @param object
     */
    public void upnineUsershead(JSONObject object) {
        // Sends the JSON built by UpdateNineheadImg and, on status 0, gives updatenine a
        // no-argument signal.
        updateUsershead(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    updatenine.updatenineHead();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 获取User详情信息
     */
    public void getUserDetailinfo(long userId) {
        // Detail info reaches the same baseinfoview as base and header info, through its
        // detailuserinfo method.
        getUsersdetailInfo(userId, new BaseCallBack<BaseResponse<UserDetailInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserDetailInfoBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    baseinfoview.detailuserinfo(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UserDetailInfoBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }


    /**
     * 更新欢迎视频
     *
     * @param object
     */
    public void upVideoWelcome(JSONObject object) {
        // The body comes from UpdateVideoWel. On status 0, mainuserview gets a no-argument signal.
        UpdateWelcomeVideo(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    mainuserview.upwelcomevideos();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 删除欢迎视频
     *
     * @param userId
     */
    public void deleWelcomeVideo(long userId) {
        // Deletes the welcome video for userId and signals delewelvideo on status 0.
        deleWelVideo(userId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    delewelvideo.deleWelVideoInterface();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 更新房间背景图片
     *
     * @param object
     */
    public void upMainPagerImgCover(JSONObject object) {
        // Called by UpdateCoverImg with the four room covers. Success signals mainuserview, the
        // same view that shows the profile.
        UpMainPagerCover(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    mainuserview.upmainimgcover();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 更新用户头像
     *
     * @param object
     */
    public void upUsershead(JSONObject object) {
        // Sends the caller's JSON unchanged. Unlike UpdateCoverImg, it adds no userId itself, so
        // the caller's object must already hold every field the request needs.
        UpUserHead(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    upheadview.upheadInterface();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 更新用户基本信息
     *
     * @param object
     */
    public void upUserBaseinfo(JSONObject object) {
        // Base-info and detail updates also send the caller's JSON unchanged. They signal
        // upbaseview or updetailview respectively on status 0.
        upBaseuserinfo(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    upbaseview.upbaseinfoInterface();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 更新详情信息
     *
     * @param object
     */
    public void upUserdetailinfo(JSONObject object) {
        // Needs an instance built with an upDetailinfoView, which is a different instance from the
        // one serving upUserBaseinfo.
        upDetailuserinfo(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    updetailview.updetailInterface();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 请求权限
     *
     * @param userId
     */
    public void getJurisdiction(long userId) {
        // Fetches room access states and passes the UpdateJurisdictionResponse to jdView.
        // findJurisdiction simply delegates here.
        getUserJurisdiction(userId, new BaseCallBack<BaseResponse<UpdateJurisdictionResponse>>() {
            @Override
            public void onSuccess(BaseResponse<UpdateJurisdictionResponse> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    jdView.jurisdiction(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UpdateJurisdictionResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 更新权限
     *
     * @param object
     */
    public void upUserJurisdiction(JSONObject object) {
        // The body is built by UpdateJurisdiction. Status 0 signals upjdview but does not touch
        // the LOCK fields, so they reflect the new state only after getMainUserbaseinfo runs
        // again.
        UpJurisdiction(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    upjdview.updatejurisdiction();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }


    /**
     * 留言
     *
     * @param object
     */
    public void addGraffiti(JSONObject object) {
        // Posts a message-board entry from the caller's JSON and signals addgraffitiview on status
        // 0.
        addHeadGraffiti(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    addgraffitiview.addgraffiti();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 删除留言
     *
     * @param id
     */
    public void deleteGraffiti(long id) {
        // Deletes the entry with this id. The signal goes to baseinfoview, not addgraffitiview, so
        // adding and deleting need different presenter instances.
        deleteHeadGraffiti(id, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    baseinfoview.delegraffiti();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 更新用户访问量
     */
     public void upUservisitinfo(JSONObject object){
         // Reached through UpdateVisit. Status 0 prints a log line and then signals upvisit.
         updateUservisit(object, new BaseCallBack<BaseResponse>() {
             @Override
             public void onSuccess(BaseResponse model) {
                 super.onSuccess(model);
                 if(model.getStatusCode() == 0){
                     System.out.println("-----更新用户访问量------");
                     upvisit.upuservisitInterface();
                 }
             }

             @Override
             public void onFailure(Call<BaseResponse> call, Throwable t) {
                 super.onFailure(call, t);
             }
         });
     }

     /**
      * Wraps userId as a one-key object, for example 42 becomes {"userId":42}. The request is sent
      * after the catch either way, with whatever was added.
      */
     public void UpdateVisit(long userId){
         JSONObject object=new JSONObject();
         try {
             object.put("userId",userId);
         } catch (JSONException e) {
             e.printStackTrace();
         }
         upUservisitinfo(object);
     }
    /**
     * 获取头部留言版
     *
     * @param userId
     * @param page
     * @param count
     */
    public void findGraffitilist(long userId, int page, int count) {
        // page and count go straight to getGraffitilist. On status 0, only the list inside
        // GraffityListResponse reaches findgrafview.
        getGraffitilist(userId, page, count, new BaseCallBack<BaseResponse<GraffityListResponse>>() {
            @Override
            public void onSuccess(BaseResponse<GraffityListResponse> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    findgrafview.findgraffiti(model.getData().getList());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<GraffityListResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 获取主界面足迹列表完善
     *
     * @param userId
     * @param isOnlineType
     * @param findType
     * @param page
     * @param count
     */
    public void findFootslists(long userId, final int isOnlineType,final int findType, int page, int count) {
        // isOnlineType and findType are passed through unchanged. On status 0 the debug print
        // calls getList().size() before the view gets the list, so the list must be non-null at
        // that point.
        getfootslist(userId,isOnlineType,findType, page, count, new BaseCallBack<BaseResponse<MainPageFootprintsResponse>>() {
            @Override
            public void onSuccess(BaseResponse<MainPageFootprintsResponse> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    System.out.println("-----getList----"+model.getData().getList().size());
                    footview.findfoot(model.getData().getList());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<MainPageFootprintsResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * find精确查找
     *
     * @param type
     * @param value
     */
    public void accurateSearch(int type, final String value) {
        // Exact lookup by type and value. Besides status 0, the message must equal "success", so a
        // status-0 reply with any other message is not forwarded. With no onFailure override,
        // failures use BaseCallBack's default.
        accurateSearchUser(type, value, new BaseCallBack<BaseResponse<UserBaseInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserBaseInfoBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0 && model.getStatusMsg().equals("success")) {
                    findUserView.onFind(model.getData());
                }
            }
        });
    }

    /**
     * find模糊查找
     *
     * @param nickname
     * @param beginAge
     * @param endAge
     * @param sex
     * @param provinceId
     * @param cityId
     * @param countryId
     * @param studyrank
     * @param maritalstatus
     * @param talkToSomeoneStatus
     * @param chatnteractionStatus
     * @param page
     * @param count
     */
    public void searchUser(String nickname, int beginAge, int endAge, int sex,
                           int provinceId, int cityId, int countryId, int studyrank,
                           int maritalstatus, int talkToSomeoneStatus, int chatnteractionStatus, int page, int count) {
        // Forwards every filter argument in declaration order to fuzzySearchUser. The callback
        // passes the data to searchUserView without checking the status code, so the view receives
        // error responses as well as successful ones.
        fuzzySearchUser(nickname, beginAge, endAge, sex, provinceId, cityId, countryId, studyrank, maritalstatus, talkToSomeoneStatus, chatnteractionStatus, page, count,
                new BaseCallBack<BaseResponse<SearchUserResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<SearchUserResponse> model) {
                        super.onSuccess(model);
                        searchUserView.onFind(model.getData());
                    }
                });
    }

    /**
     * 搬家
     *
     * @param homeNumber
     * @param targetPassword
     * @param password
     * @param houseMoving
     */
    public void MovingHouseSet(String homeNumber, String targetPassword, String password, int houseMoving) {
        // Arguments go to MovingHouse by position as homeNumber, targetPassword, password,
        // houseMoving. Swapping the two String passwords would still compile, so keep the order.
        // Success signals movehouseview.
        MovingHouse(homeNumber, targetPassword, password, houseMoving, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    movehouseview.movehouseInterface();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 添加意见反馈
     *
     * @param object
     */
    public void AddFeedBack(JSONObject object) {
        // Sends the feedback JSON as given and signals addfeed on status 0.
        addFeed(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    addfeed.addFeedInterface();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 添加关注
     */
    public void addFollows(JSONObject object) {
        // Sends the follow JSON unchanged and signals addfollows on status 0.
        addAttention(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    addfollows.AddFollowInterface();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 取消关注
     *
     * @param userId
     * @param followUserId
     */
    public void deleFollows(long userId, long followUserId) {
        // Unfollow takes both ids as separate arguments rather than a JSON body. Success signals
        // delefollows.
        deleteFollow(userId, followUserId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    delefollows.deleFollowInterface();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 关注数
     *
     * @param userId
     */
    public void CountsFollows(long userId) {
        // Passes the FollowCounts payload to countfollows on status 0.
        countFollow(userId, new BaseCallBack<BaseResponse<FollowCounts>>() {
            @Override
            public void onSuccess(BaseResponse<FollowCounts> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    countfollows.followcount(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<FollowCounts>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 更新房间封面图片
     *
     * @param coverimg
     */
    public void UpdateCoverImg(UpdateCoverImg coverimg) {
        // Builds {userId, gardenCover, livingRoomCover, homeStoreCover, storageRoomCover}. userId
        // always comes from preferences, so this updates the signed-in user's covers. Android's
        // JSONObject drops a key whose value is null, so an unset cover is omitted rather than
        // sent.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("gardenCover", coverimg.getGardenCover());
            object.put("livingRoomCover", coverimg.getLivingRoomCover());
            object.put("homeStoreCover", coverimg.getHomeStoreCover());
            object.put("storageRoomCover", coverimg.getStorageRoomCover());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        upMainPagerImgCover(object);
    }

    /**
     * 更新欢迎视频
     *
     * @param welcomeVideoPath
     * @param welcomeVideoCoverPath
     */
    public void UpdateVideoWel(String welcomeVideoPath, String welcomeVideoCoverPath) {
        // Same pattern for the welcome video: the signed-in user id plus the video path and cover
        // path, then upVideoWelcome.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("welcomeVideoPath", welcomeVideoPath);
            object.put("welcomeVideoCoverPath", welcomeVideoCoverPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        upVideoWelcome(object);
    }

    /**
     * 获取房间权限状态
     *
     * @param userId
     */
    public void findJurisdiction(long userId) {
        // Same request and same jdView target as getJurisdiction.
        getJurisdiction(userId);
    }

    /**
     * 更改权限状态
     *
     * @param roomType
     * @param statetype
     */
    public void UpdateJurisdiction(int roomType, final int statetype) {
        // roomType picks one key: 1 garden, 2 livingRoom, 3 homeStore, 4 storageRoom, 5
        // accessRights, 6 switchLamp. For example, roomType 2 with statetype 1 sends
        // {"userId":<own id>,"livingRoom":1}. Any other roomType sends userId alone.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            switch (roomType) {
                case 1:
                    object.put("garden", statetype);
                    break;
                case 2:
                    object.put("livingRoom", statetype);
                    break;
                case 3:
                    object.put("homeStore", statetype);
                    break;
                case 4:
                    object.put("storageRoom", statetype);
                    break;
                case 5:
                    object.put("accessRights", statetype);
                    break;
                case 6:
                    object.put("switchLamp", statetype);
                    break;
                default:
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("-------锁jsonObject-----" + object);
        upUserJurisdiction(object);
    }

    /**
     * 更新头部装修
     *
     * @param userHeadInfoBean
     */
    public void UpdateNineheadImg(UserHeadInfoBean userHeadInfoBean) {
        // Copies imageUrl and delImageUrls from the bean as-is, adds the signed-in user id and
        // sends the result through upnineUsershead.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("imageUrl", userHeadInfoBean.getImageUrl());
            object.put("delImageUrls", userHeadInfoBean.getDelImageUrls());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------九张jsonObject----" + object);
        upnineUsershead(object);
    }

    /**
     * 定位
     * @param obj
     */
    public void updatePositionS(JSONObject obj){
          // Sends the caller's position JSON and signals the updatePos view on status 0. The
          // inherited updatePos(...) request and the updatePos field share a name: the call form
          // selects the method and the dot form selects the field.
          updatePos(obj, new BaseCallBack<BaseResponse>() {
              @Override
              public void onSuccess(BaseResponse model) {
                  super.onSuccess(model);
                  if(model.getStatusCode() == 0){
                      updatePos.updatePos();
                  }
              }

              @Override
              public void onFailure(Call<BaseResponse> call, Throwable t) {
                  super.onFailure(call, t);
              }
          });
    }

}
