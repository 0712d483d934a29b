/*
 * Sends notice-related requests and passes each successful reply to a view listener. The request
 * kinds are the main list, lost-and-found posts, marriage posts, other posts, collections, browse
 * history, pinning, refreshing and status changes. Each constructor stores exactly one listener,
 * so an instance serves one kind of request. Each public method hands an inherited request method
 * an anonymous BaseCallBack, which checks the reply's status code before calling that listener.
 * Most methods act only on status 0; detail lookups also accept 342, the publish check also
 * accepts 341, and pinning turns 337 into a toast. collectNotice and LookNotice build a JSON body
 * from the stored user id and then reuse CollectionAdd and LookAdd.
 */
package com.eltetia.cloud.ui.presenter;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.IsPublishBean;
import com.eltetia.cloud.http.bean.MainNoticeResponse;
import com.eltetia.cloud.http.bean.MarriageInfoBean;
import com.eltetia.cloud.http.bean.NoticeFindCollectAndScanListResponse;
import com.eltetia.cloud.http.bean.NoticeMissinginfoBean;
import com.eltetia.cloud.http.bean.OtherNoticeBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.NoticeContract;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The requests go through methods inherited from NoticeContract, such as getmainNoticelist,
 * addOtherNotice and the five-argument setNoticeTop; this class only supplies their callbacks.
 * There are twenty-three listener fields, but each constructor sets one and leaves the rest null.
 * A method may therefore only be called on an instance built with the listener that method
 * notifies; for example, MarriageAdd and MarriageUpdate both need the addMarriage constructor.
 */
public class NoticePresenter extends NoticeContract {

    /**
     * 首页数据
     */
    private MainNoticeInter mainnotice;
    /**
     * 是否可发布信息
     */
    private isPublishM ispublish;
    /**
     * 添加丢失寻回
     */
    private addLostMatter addLost;
    /**
     * 丢失寻回列表
     */
    private LostMatterInfo lostMatter;
    /**
     * 丢失寻回详情
     */
    private LostMatterdetail lostdetail;
    /**
     * 添加收藏
     */
    private Addcollection addcollect;
    /**
     * 收藏列表
     */
    private CollectionInfo collectinfo;
    /**
     * 删除收藏
     */
    private Delecollection delecoll;
    /**
     * 添加浏览
     */
    private Addlooks addlook;
    /**
     * 删除浏览
     */
    private Delelooks delelook;
    /**
     * 浏览列表
     */
    private lookListInfo lookinfo;
    /**
     * 删除失物信息
     */
    private lostnoticedele delelost;
    /**
     * 其它肯信息删除
     */
    private Othernoticedele deleother;
    /**
     * 婚恋删除
     */
    private Marrinoticedele lovedele;
    /**
     * 信息刷新
     */
    private refreshNoti refreshnotice;
    /**
     * 信息状态改变
     */
    private updateNotistate updatestate;
    /**
     * 信息置顶
     */
    private TopNoticestate topnoticestate;
    /**
     * 添加婚恋信息
     */
    private addMarriage addmarr;
    /**
     * 婚恋详情
     */
    private Marriagedetail marriagedetail;
    /**
     * 婚恋列表
     */
    private MarriageInfo marriageInfo;

    /**
     * 添加其它肯信息
     */
    private addOtherNot addother;
    /**
     * 其它信息详情
     */
    private OtherNotdetail otherdetail;
    /**
     * 其它信息列表
     */
    private OtherNotInfo otherinfo;

    /**
     * 首页详情
     *
     * @param mainnotice
     */
    public NoticePresenter(MainNoticeInter mainnotice) {
        // Only mainnotice is set here, which is the listener MainNoticelist calls.
        this.mainnotice = mainnotice;
    }

    /**
     * 是否可发布婚恋信息
     *
     * @param ispublish
     */
    public NoticePresenter(isPublishM ispublish) {
        this.ispublish = ispublish;
    }

    /**
     * 添加失物招领信息
     */
    public NoticePresenter(addLostMatter addLost) {
        // addLost serves two methods: lostMatterAdd calls its add method and lostMatterUpdate
        // calls its update method.
        this.addLost = addLost;
    }

    /**
     * 丢失信息列表
     *
     * @param lostMatter
     */
    public NoticePresenter(LostMatterInfo lostMatter) {
        this.lostMatter = lostMatter;
    }

    /**
     * 失物信息详情
     *
     * @param lostdetail
     */
    public NoticePresenter(LostMatterdetail lostdetail) {
        this.lostdetail = lostdetail;
    }

    /**
     * 添加收藏
     *
     * @param addcollect
     */
    public NoticePresenter(Addcollection addcollect) {
        // addcollect is notified both by CollectionAdd and by collectNotice, which builds the body
        // and then calls CollectionAdd.
        this.addcollect = addcollect;
    }

    /**
     * 收藏列表
     *
     * @param collectinfo
     */
    public NoticePresenter(CollectionInfo collectinfo) {
        this.collectinfo = collectinfo;
    }

    /**
     * 删除收藏
     *
     * @param delecoll
     */
    public NoticePresenter(Delecollection delecoll) {
        this.delecoll = delecoll;
    }

    /**
     * 添加浏览
     *
     * @param addlook
     */
    public NoticePresenter(Addlooks addlook) {
        // addlook is notified both by LookAdd and by LookNotice, which builds the body and then
        // calls LookAdd.
        this.addlook = addlook;
    }

    /**
     * 删除浏览
     *
     * @param delelook
     */
    public NoticePresenter(Delelooks delelook) {
        this.delelook = delelook;
    }

    /**
     * 浏览列表
     *
     * @param lookinfo
     */
    public NoticePresenter(lookListInfo lookinfo) {
        this.lookinfo = lookinfo;
    }

    /**
     * 删除失物信息
     *
     * @param delelost
     */
    public NoticePresenter(lostnoticedele delelost) {
        this.delelost = delelost;
    }

    /**
     * 其它肯信息删除
     *
     * @param deleother
     */
    public NoticePresenter(Othernoticedele deleother) {
        this.deleother = deleother;
    }

    /**
     * 婚恋信息删除
     *
     * @param lovedele
     */
    public NoticePresenter(Marrinoticedele lovedele) {
        this.lovedele = lovedele;
    }

    /**
     * 信息刷新
     *
     * @param refreshnotice
     */
    public NoticePresenter(refreshNoti refreshnotice) {
        this.refreshnotice = refreshnotice;
    }

    /**
     * 修改信息状态
     *
     * @param updatestate
     */
    public NoticePresenter(updateNotistate updatestate) {
        this.updatestate = updatestate;
    }

    /**
     * 置顶置底
     *
     * @param topnoticestate
     */
    public NoticePresenter(TopNoticestate topnoticestate) {
        // topnoticestate is called only on status 0; for status 337, setNoticeTop shows a toast
        // instead.
        this.topnoticestate = topnoticestate;
    }

    /**
     * 添加婚恋信息
     *
     * @param addmarr
     */
    public NoticePresenter(addMarriage addmarr) {
        // addmarr serves two methods: MarriageAdd calls its add method and MarriageUpdate calls
        // its update method.
        this.addmarr = addmarr;
    }

    /**
     * 婚恋详情
     *
     * @param marriagedetail
     */
    public NoticePresenter(Marriagedetail marriagedetail) {
        this.marriagedetail = marriagedetail;
    }

    /**
     * 婚恋列表
     *
     * @param marriageInfo
     */
    public NoticePresenter(MarriageInfo marriageInfo) {
        this.marriageInfo = marriageInfo;
    }

    /**
     * 其它信息详情
     *
     * @param otherdetail
     */
    public NoticePresenter(OtherNotdetail otherdetail) {
        this.otherdetail = otherdetail;
    }

    /**
     * 其他肯信息列表
     *
     * @param otherinfo
     */
    public NoticePresenter(OtherNotInfo otherinfo) {
        this.otherinfo = otherinfo;
    }

    /**
     * 添加其它肯信息
     *
     * @param addother
     */
    public NoticePresenter(addOtherNot addother) {
        // addother serves two methods: OtherNoticeAdd calls its add method and OtherNoticeUpdate
        // calls its update method.
        this.addother = addother;
    }


    /**
     * 首页数据
     *
     * @param userId
     */
    public void MainNoticelist(long userId) {
        // Here the reply's data is the list itself, whereas the paged list methods below unwrap
        // getData().getList().
        getmainNoticelist(userId, new BaseCallBack<BaseResponse<List<MainNoticeResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<MainNoticeResponse>> model) {
                // In every callback here the superclass handler runs before the status check, so
                // whatever BaseCallBack does on success happens even when the listener is then
                // skipped.
                super.onSuccess(model);
                // For any non-zero status, control ends here without reaching the listener, so the
                // view receives no callback and cannot rely on getting one.
                if (model.getStatusCode() == 0) {
                    // Debug print to standard output of the data's string form; String.valueOf
                    // prints "null" rather than throwing when the data is null.
                    System.out.println("--------model.getData().getData()-----" + String.valueOf(model.getData()));
                    // The list from the reply goes straight to the listener, with no filtering or
                    // copying in this method.
                    mainnotice.MainNoticeInterface(model.getData());

                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<MainNoticeResponse>>> call, Throwable t) {
                // Prints a fixed marker line, then defers to the superclass. No onFailure in this
                // class informs a listener.
                System.out.println("--------model-----");
                super.onFailure(call, t);
            }


        });
    }

    /**
     * 添加其它信息
     *
     * @param obj
     */
    public void OtherNoticeAdd(JSONObject obj) {
        // The JSON body is sent as the caller built it; no fields are added or checked here.
        addOtherNotice(obj, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // The listener receives only the info id taken from the UseredBackBean, not
                    // the whole reply.
                    addother.addOtherInterface(model.getData().getInfoId());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UseredBackBean>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    /**
     * 修改其他信息
     *
     * @param obj
     */
    public void OtherNoticeUpdate(JSONObject obj) {
        updateOtherNotice(obj, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // This reuses the addOtherNot listener from OtherNoticeAdd but calls its
                    // update method, again passing only the returned info id.
                    addother.updateOtherInterface(model.getData().getInfoId());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UseredBackBean>> call, Throwable t) {
                super.onFailure(call, t);
            }


        });

    }

    /**
     * 删除其它信息
     *
     * @param id
     * @param userId
     */
    public void OtherDelet(long id, long userId) {
        // Delete replies are an untyped BaseResponse, so only the status code is read and the
        // listener is called with no arguments.
        deleotherNotice(id, userId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    deleother.OtherdeleInterface();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }


        });
    }
    /**
     * 其它信息列表
     */

    public void OtherNoticelist(long userId, int page, int count) {
        getOtherNoticelist(userId, page, count, new BaseCallBack<BaseResponse<OtherNoticeBean>>() {
            @Override
            public void onSuccess(BaseResponse<OtherNoticeBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Only getList() of the OtherNoticeBean page reaches the listener; page and
                    // count were forwarded unchanged to the request.
                    otherinfo.OtherInfoInterface(model.getData().getList());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<OtherNoticeBean>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    /**
     * 其它信息详情
     */
    public void OtherNoticeDetail(long id) {
        getOtherNoticedateil(id, new BaseCallBack<BaseResponse<OtherNoticeBean.OtherNotice>>() {
            @Override
            public void onSuccess(BaseResponse<OtherNoticeBean.OtherNotice> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // On status 0 the detail object from getData() is handed on as is.
                    otherdetail.OtherdetailInterface(model.getData());
                } else if (model.getStatusCode() == 342) {
                    // Status 342 takes the same path as 0 and passes the same getData() value, so
                    // the listener cannot tell the two cases apart.
                    otherdetail.OtherdetailInterface(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<OtherNoticeBean.OtherNotice>> call, Throwable t) {
                super.onFailure(call, t);
            }


        });
    }


    /**
     * 是否可发布婚恋
     *
     * @param userId
     */
    public void isPublishMarry(long userId) {
        getispublishmarr(userId, new BaseCallBack<BaseResponse<IsPublishBean>>() {
            @Override
            public void onSuccess(BaseResponse<IsPublishBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0 ){
                    // On status 0 the listener receives the status code as well as the data, so
                    // the view can tell this case from the 341 branch.
                    ispublish.isPublishInterface(model.getStatusCode(),model.getData());
                }else if (model.getStatusCode() == 341){
                    // Status 341 also reaches the listener with its code and data; any other code
                    // produces no callback.
                    ispublish.isPublishInterface(model.getStatusCode(),model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<IsPublishBean>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }
    /**
     * 添加婚恋信息
     */

    public void MarriageAdd(JSONObject obj) {
        addMarriage(obj, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // The new marriage post's info id is passed to the add method of the
                    // addMarriage listener.
                    addmarr.addMarriageInterface(model.getData().getInfoId());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UseredBackBean>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }


    /**
     * 修改婚恋信息
     */

    public void MarriageUpdate(JSONObject obj) {
        updateMarriage(obj, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // The update result goes to updateMarriageInterface on the same listener that
                    // MarriageAdd uses.
                    addmarr.updateMarriageInterface(model.getData().getInfoId());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UseredBackBean>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    /**
     * 删除婚恋信息
     *
     * @param id
     * @param userId
     */
    public void LoveDelet(long id, long userId) {
        // The delete request carries both the post id and the user id, and the listener is called
        // with no arguments on status 0.
        deleMarriNotice(id, userId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    lovedele.MarrideleInterface();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }


        });
    }

    /**
     * 婚恋信息
     */

    public void Marriagelist(long userId, int screen,int sort,int page,int count) {
        // screen, sort, page and count are forwarded in this order to getMarriagelist without any
        // range checks here.
        getMarriagelist(userId, screen,sort,page,count, new BaseCallBack<BaseResponse<MarriageInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<MarriageInfoBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Only the list inside MarriageInfoBean is passed on; other fields of the page
                    // wrapper are not used.
                    marriageInfo.MarriageInfoInterface(model.getData().getList());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<MarriageInfoBean>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    /**
     * 婚恋信息详情
     */
    public void MarriageDetail(long id) {
        getMarriagedateil(id, new BaseCallBack<BaseResponse<MarriageInfoBean.MarriageInfo>>() {
            @Override
            public void onSuccess(BaseResponse<MarriageInfoBean.MarriageInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    marriagedetail.MarriagedetailInterface(model.getData());
                } else if (model.getStatusCode() == 342) {
                    // As in the other detail lookups, 342 is handled exactly like 0.
                    marriagedetail.MarriagedetailInterface(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<MarriageInfoBean.MarriageInfo>> call, Throwable t) {
                super.onFailure(call, t);
            }


        });
    }


    /**
     * 添加失物招领
     *
     * @param obt
     */
    public void lostMatterAdd(JSONObject obt) {
        // The body obt is built by the caller; on status 0 the returned info id goes to
        // addLostInterface.
        addLostMatter(obt, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    addLost.addLostInterface(model.getData().getInfoId());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UseredBackBean>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    /**
     * 修改失物招领信息
     */

    public void lostMatterUpdate(JSONObject obtain) {
        updateLostMatter(obtain, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // This shares the addLostMatter listener with lostMatterAdd but reports
                    // through updateLostInterface.
                    addLost.updateLostInterface(model.getData().getInfoId());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UseredBackBean>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    /**
     * 删除失物信息
     *
     * @param id
     * @param userId
     */
    public void MissingDelet(long id, long userId) {
        // On status 0, delelost is called with no arguments; other codes and failures leave the
        // view uninformed.
        delelostNotice(id, userId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    delelost.lostdeleInterface();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }


        });
    }

    /**
     * 失物招领
     */

    public void lostMatterlist(long userId, int province, int city, int district, int missingPeopleBeginAge, int missingPeopleEndAge, int missingPeopleSex, int searchType, int page, int count) {
        // All ten filters, from province through count, are passed positionally to
        // getLostMatterlist. Their order must match that method's parameters because most of them
        // are int and a swap would still compile.
        getLostMatterlist(userId, province, city, district, missingPeopleBeginAge, missingPeopleEndAge, missingPeopleSex, searchType, page, count, new BaseCallBack<BaseResponse<NoticeMissinginfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<NoticeMissinginfoBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Only getList() of NoticeMissinginfoBean is delivered to the listener.
                    lostMatter.LostInfoInterface(model.getData().getList());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<NoticeMissinginfoBean>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    /**
     * 失物招领详情
     */
    public void LostMatterDetail(long id) {
        getLostMatterdateil(id, new BaseCallBack<BaseResponse<NoticeMissinginfoBean.NoticeMissinginfo>>() {
            @Override
            public void onSuccess(BaseResponse<NoticeMissinginfoBean.NoticeMissinginfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    lostdetail.LostdetailInterface(model.getData());
                } else if (model.getStatusCode() == 342) {
                    // Status 342 again delivers the same getData() value as status 0.
                    lostdetail.LostdetailInterface(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<NoticeMissinginfoBean.NoticeMissinginfo>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    /**
     * 添加收藏
     */

    public void CollectionAdd(JSONObject obt) {
        // Called directly with a ready body, or through collectNotice, which fills myId, title,
        // infoId and afficheType first.
        addNoticeCollect(obt, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    addcollect.addcollInterface();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }


        });
    }

    /**
     * 删除收藏
     * @param myId
     * @param ids
     */
    public void CollectionDelet(long myId, String ids) {
        // The ids string is passed through unchanged, so its format is set by whoever calls this.
        deleNoticecollect(myId, ids, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    delecoll.delecollInterface();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }


        });
    }
    /**
     * 收藏列表
     */

    public void Collectionlist(long userId, int page, int count) {
        getNoticecollect(userId, page, count, new BaseCallBack<BaseResponse<NoticeFindCollectAndScanListResponse>>() {
            @Override
            public void onSuccess(BaseResponse<NoticeFindCollectAndScanListResponse> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Collection and browse lists share the reply type
                    // NoticeFindCollectAndScanListResponse, and both pass only getList() on.
                    collectinfo.CollelistInterface(model.getData().getList());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<NoticeFindCollectAndScanListResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });

    }

    /**
     * 添加浏览
     */

    public void LookAdd(JSONObject obt) {
        // Reached directly, or from LookNotice with a body built the same way as in collectNotice.
        addNoticeLook(obt, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    addlook.addlookInterface();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }


        });
    }

    /**
     * 删除浏览
     */
    public void LookDelet(long myId, String ids) {
        // Like CollectionDelet, this forwards myId and the ids string unchanged and reports
        // success with no arguments.
        deleNoticeLook(myId, ids, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    delelook.delelookInterface();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }


        });
    }

    /**
     * 浏览列表
     */

    public void findLooklist(long userId, int page, int count) {
        getNoticeLook(userId, page, count, new BaseCallBack<BaseResponse<NoticeFindCollectAndScanListResponse>>() {
            @Override
            public void onSuccess(BaseResponse<NoticeFindCollectAndScanListResponse> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // The browse list goes to lookInterface on the lookListInfo listener.
                    lookinfo.lookInterface(model.getData().getList());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<NoticeFindCollectAndScanListResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });

    }

    /**
     * 信息置顶置底
     *
     * @param frontPlaceType
     * @param afficheType
     */
    public void setNoticeTop(long infoId, long userId, int frontPlaceType, int afficheType) {
        // This resolves to the inherited five-argument setNoticeTop, not to this four-argument
        // method, so the call is an overload and not a recursion.
        setNoticeTop(infoId, userId, frontPlaceType, afficheType, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Only status 0 notifies the listener that the pin state changed.
                    topnoticestate.settopInterface();
                } else if (model.getStatusCode() == 337) {
                    // Status 337 shows a fixed toast saying the user has no pinning rights and
                    // that membership enables them; the listener is not called.
                    ToastUtil.showToast("很抱歉，您没有置顶资格，成为会员可开启置顶功能！");
                } else if (model.getStatusCode() == 0) {
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    /**
     * 信息刷新
     */
    public void RefreshNitcetime(long infoId, long userId, int afficheType) {
        // Noticerefresh receives infoId, userId and afficheType in that order, and on status 0
        // refreshInterface is called with no arguments.
        Noticerefresh(infoId, userId, afficheType, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    refreshnotice.refreshInterface();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }


        });

    }

    /**
     * 修改失物招领信息状态
     *
     * @param id
     * @param userId
     * @param afficheStatus
     */
    public void UpdateNoticeState(long id, long userId, int afficheStatus) {
        // The new status is passed as afficheStatus to UpdateLoststate; success is reported
        // through the updateNotistate listener.
        UpdateLoststate(id, userId, afficheStatus, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    updatestate.updatestateInterface();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }


        });
    }


    /**
     * 收藏信息
     *
     * @param infoId
     */
    public void collectNotice(long infoId, String title, int afficheType) {
        // The body is assembled here so that callers supply only the notice fields, not the user
        // id.
        JSONObject obj = new JSONObject();
        try {
            // myId is read from SharedPreferencesControl when the call is made, so it reflects
            // whichever user id is stored at that moment.
            obj.put("myId", SharedPreferencesControl.getInstance().getUserId2());
            obj.put("title", title);
            obj.put("infoId", infoId);
            obj.put("afficheType", afficheType);
        } catch (JSONException e) {
            // A JSONException is only printed; the request below still goes out with the fields
            // that were put before the throw.
            e.printStackTrace();
        }
        // This sends through CollectionAdd, so the instance must have been built with the
        // Addcollection listener.
        CollectionAdd(obj);
    }

    /**
     * 浏览信息
     *
     * @param infoId
     */
    public void LookNotice(long infoId, String title, int afficheType) {
        JSONObject obj = new JSONObject();
        try {
            // As in collectNotice, myId comes from the stored user id, not from a parameter.
            obj.put("myId", SharedPreferencesControl.getInstance().getUserId2());
            obj.put("title", title);
            obj.put("infoId", infoId);
            obj.put("afficheType", afficheType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This sends through LookAdd, so the instance must have been built with the Addlooks
        // listener.
        LookAdd(obj);
    }
}
