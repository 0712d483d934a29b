/*
 * Presenter that sends enterprise, recruitment, resume-application and interview requests through
 * the request methods it inherits from EnterpriseContract, and hands each successful result to a
 * view callback. Each public method passes the request method an anonymous BaseCallBack. When the
 * response status code is 0, the callback forwards the data, or just a signal, to one view field;
 * any other code reaches no view. The view fields are the only shared state, and each constructor
 * sets one of them, so an instance can only serve the methods whose view it was built with.
 * Failures are passed only to BaseCallBack's own onFailure.
 */
package com.eltetia.cloud.ui.presenter;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CompanyDetailResponse;
import com.eltetia.cloud.http.bean.EmployDetailResponse;
import com.eltetia.cloud.http.bean.FindrecruitListResponse;
import com.eltetia.cloud.http.bean.InterviewDetailResponse;
import com.eltetia.cloud.http.bean.InterviewListResponse;
import com.eltetia.cloud.http.bean.IsPublishEnterprise;
import com.eltetia.cloud.http.bean.RecruitResponse;
import com.eltetia.cloud.http.bean.ResumeListResponse;
import com.eltetia.cloud.http.bean.SuperviseNumResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.EnterpriseContract;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

public class EnterprisePresenter extends EnterpriseContract {
    /**
     * View notified by IsPublishEnterpr. Like every view field here, it stays null unless its
     * matching constructor set it.
     */
    private EnterpriseContract.isEnterpriseView isEnterprise;
    private EnterpriseContract.detailEnterprView detailEnterp;
    private EnterpriseContract.addEnterprView addenterprise;
    private EnterpriseContract.updateEnterprView updateenterp;//更新公司信息
    private EnterpriseContract.SuperviseView supervise;//企业管理
    private EnterpriseContract.addRecruitInfoView addRecruit;//发布招聘信息
    private EnterpriseContract.updateRecruitInfoView updateRecrui;//更新招聘信息
    private EnterpriseContract.RecruitStateupdateView updateRecruitState;//更新招聘信息状态
    private EnterpriseContract.RecruitlistView Recruitlist;//招聘信息列表
    private EnterpriseContract.detailEmployView detailEmploy;//招聘信息详情
    private EnterpriseContract.refreshRecruitView refreshRecr;//招聘信息刷新
    private EnterpriseContract.deleRecruitView delrecruit;//招聘信息删除
    private EnterpriseContract.mainResumeListView mainResumeList;//首页简历列表
    private EnterpriseContract.applyResumeListView applylist;//申请简历列表
    private EnterpriseContract.newapplyView newapply;//申请列表申请
    private EnterpriseContract.InterviewlistView Interviewlist;//面试列表
    private EnterpriseContract.InterviewdetailView interviewdatail;//面试详情
    private EnterpriseContract.addInterviewView addinterview;//发起面试安排
    private EnterpriseContract.upInterviewlabelView updateinterviewlabel;//面试标签更新
    private EnterpriseContract.upInterviewView updateinterview;//更新面试安排

    /**
     * Leaves every view field null. Each request method below reads its view on a status-0
     * response, so none of them can deliver a result through an instance made this way.
     */
    public EnterprisePresenter() {
    }

    /**
     * Each single-argument constructor stores one view and leaves the others null. Java picks the
     * overload by the argument's static type, so passing an object that implements two of these
     * view interfaces fails to compile as ambiguous unless it is cast to one of them.
     */
    public EnterprisePresenter(EnterpriseContract.RecruitStateupdateView updateRecruitState) {//招聘信息状态更新
        this.updateRecruitState = updateRecruitState;
    }

    public EnterprisePresenter(EnterpriseContract.updateRecruitInfoView updateRecrui) {//招聘信息更新
        this.updateRecrui = updateRecrui;
    }

    public EnterprisePresenter(EnterpriseContract.newapplyView newapply) {//申请简历
        this.newapply = newapply;
    }

    public EnterprisePresenter(EnterpriseContract.upInterviewlabelView updateinterviewlabel) {//面试标签更新
        this.updateinterviewlabel = updateinterviewlabel;
    }

    public EnterprisePresenter(EnterpriseContract.upInterviewView updateinterview) {//更新面试安排
        this.updateinterview = updateinterview;
    }

    public EnterprisePresenter(EnterpriseContract.addInterviewView addinterview) {//增加面试安排
        this.addinterview = addinterview;
    }

    public EnterprisePresenter(EnterpriseContract.InterviewdetailView interviewdatail) {//面试详情
        this.interviewdatail = interviewdatail;
    }

    public EnterprisePresenter(EnterpriseContract.InterviewlistView interviewlist) {//面试列表
        Interviewlist = interviewlist;
    }

    public EnterprisePresenter(EnterpriseContract.applyResumeListView applylist) {//申请简历列表
        this.applylist = applylist;
    }

    public EnterprisePresenter(EnterpriseContract.mainResumeListView mainResumeList) {//主页简历列表
        this.mainResumeList = mainResumeList;
    }

    public EnterprisePresenter(EnterpriseContract.deleRecruitView delrecruit) {//招聘信息删除
        this.delrecruit = delrecruit;
    }

    public EnterprisePresenter(EnterpriseContract.refreshRecruitView refreshRecr) {//招聘信息刷新
        this.refreshRecr = refreshRecr;
    }

    public EnterprisePresenter(EnterpriseContract.detailEmployView detailEmploy) {//招聘信息详情
        this.detailEmploy = detailEmploy;
    }

    public EnterprisePresenter(EnterpriseContract.RecruitlistView recruitlist) {//招聘信息列表
        Recruitlist = recruitlist;
    }

    public EnterprisePresenter(EnterpriseContract.addRecruitInfoView addRecruit) {//发布招聘信息
        this.addRecruit = addRecruit;
    }

    public EnterprisePresenter(EnterpriseContract.SuperviseView supervise) {//企业管理
        this.supervise = supervise;
    }

    public EnterprisePresenter(EnterpriseContract.detailEnterprView detailEnterp) {//公司详情
        this.detailEnterp = detailEnterp;
    }

    public EnterprisePresenter(EnterpriseContract.updateEnterprView updateenterp) {//更新公司信息
        this.updateenterp = updateenterp;
    }

    public EnterprisePresenter(EnterpriseContract.addEnterprView addenterprise) {//增加公司信息
        this.addenterprise = addenterprise;
    }

    public EnterprisePresenter(EnterpriseContract.isEnterpriseView isEnterprise) {
        this.isEnterprise = isEnterprise;
    }


    /**
     * Sends userId through the inherited isPublishEnterprise request and, on status 0, gives the
     * IsPublishEnterprise payload to isEnterprise. It needs the isEnterpriseView constructor.
     */
    public void IsPublishEnterpr(long userId) {
        isPublishEnterprise(userId, new BaseCallBack<BaseResponse<IsPublishEnterprise>>() {

            @Override
            public void onSuccess(BaseResponse<IsPublishEnterprise> model) {
                // BaseCallBack's shared success handling runs before the status check, on every
                // response.
                super.onSuccess(model);
                // Status code 0 marks success. Any other code leaves the view uncalled, so the
                // screen gets no error callback from this presenter.
                if (model.getStatusCode() == 0) {
                    isEnterprise.isEnterpriseIner(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<IsPublishEnterprise>> call, Throwable t) {
                // A failed call goes only to the base handler. The view receives nothing, so it
                // sees neither data nor an error.
                super.onFailure(call, t);
            }

        });
    }

    /**
     * Posts the caller's JSON body through addEnterpr and, on status 0, gives the returned
     * UseredBackBean to addenterprise. The body is passed on as it is, with no checks here.
     */
    public void EnterpriseAdd(JSONObject object) {
        addEnterpr(object, new BaseCallBack<BaseResponse<UseredBackBean>>() {

            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    addenterprise.addEnterprInter(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UseredBackBean>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    /**
     * Same flow as EnterpriseAdd, but through updateEnterpr and the updateenterp view.
     */
    public void EnterpriseUpdate(JSONObject object) {
        updateEnterpr(object, new BaseCallBack<BaseResponse<UseredBackBean>>() {

            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    updateenterp.updateEnterprInter(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UseredBackBean>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    /**
     * Status-only request. The callback is typed with a raw BaseResponse, so on status 0 the view
     * gets a bare RecruitStateupdate() call with no data.
     */
    public void RecStateUpdate(JSONObject object) {
        RecruitStateupdate(object, new BaseCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    updateRecruitState.RecruitStateupdate();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }


    /**
     * Looks up a company by id and, on status 0, passes the CompanyDetailResponse to detailEnterp.
     */
    public void EnterpriseDetail(long id) {
        Enterdetail(id, new BaseCallBack<BaseResponse<CompanyDetailResponse>>() {

            @Override
            public void onSuccess(BaseResponse<CompanyDetailResponse> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    detailEnterp.detailEnterprInter(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CompanyDetailResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    /**
     * Fetches the SuperviseNumResponse for userId through Supervisefind and gives it to the
     * supervise view on status 0.
     */
    public void Enterprisemanage(long userId) {
        Supervisefind(userId, new BaseCallBack<BaseResponse<SuperviseNumResponse>>() {

            @Override
            public void onSuccess(BaseResponse<SuperviseNumResponse> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    supervise.SuperviseInter(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<SuperviseNumResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    /**
     * Creates a recruit entry from the JSON body and gives the returned UseredBackBean to
     * addRecruit on status 0.
     */
    public void RecruitInfoAdd(JSONObject object) {
        addRecruitInfo(object, new BaseCallBack<BaseResponse<UseredBackBean>>() {

            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    addRecruit.addRecruitInfoInter(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UseredBackBean>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    /**
     * Same flow as RecruitInfoAdd, but through updateRecruitInfo and the updateRecrui view.
     */
    public void RecruitInfoUpdate(JSONObject object) {
        updateRecruitInfo(object, new BaseCallBack<BaseResponse<UseredBackBean>>() {

            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    updateRecrui.updateRecruitInfoInter(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UseredBackBean>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    /**
     * Requests one page of userId's recruit list. Page and count are passed straight through. On
     * status 0 the view gets only the inner list from the RecruitResponse, not the wrapper.
     */
    public void getRecruitList(long userId, int page, int count) {
        findRecruitlist(userId, page, count, new BaseCallBack<BaseResponse<RecruitResponse>>() {

            @Override
            public void onSuccess(BaseResponse<RecruitResponse> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // getData() must be non-null on a status-0 response, because getList() is
                    // called on it directly.
                    Recruitlist.RecruitlistInter(model.getData().getList());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<RecruitResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    /**
     * Loads one recruit entry by id and passes the EmployDetailResponse to detailEmploy on status
     * 0.
     */
    public void EmployDetail(long id) {
        Employdet(id, new BaseCallBack<BaseResponse<EmployDetailResponse>>() {

            @Override
            public void onSuccess(BaseResponse<EmployDetailResponse> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    detailEmploy.detailEmployInter(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<EmployDetailResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    /**
     * Status-only request. On status 0 refreshRecr gets a bare refreshRecruitInter() call.
     */
    public void Recruitinforefresh(JSONObject object) {
        Recruitrefresh(object, new BaseCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    refreshRecr.refreshRecruitInter();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    /**
     * Deletes the recruit entry with this id. The view hears about it only on status 0, through a
     * call with no data.
     */
    public void RecruitDel(long id) {
        Recruitdel(id, new BaseCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    delrecruit.delRecruitInter();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    /**
     * Passes all sixteen filter and paging values, in this exact order, to findResumeList. Most of
     * them are ints, so swapping two arguments still compiles but filters on the wrong field.
     */
    public void MainResumeList(long userId, int jobProvince, int jobCity, int jobDistrict, int updateTime, String positionName, int positionType1, int positionType2, int startSalary, int endSalary, int workingLife, int sex, String education, int photo, int page, int count) {
        findResumeList(userId, jobProvince, jobCity, jobDistrict, updateTime, positionName, positionType1, positionType2, startSalary, endSalary, workingLife, sex, education, photo, page, count, new BaseCallBack<BaseResponse<List<FindrecruitListResponse>>>() {

            @Override
            public void onSuccess(BaseResponse<List<FindrecruitListResponse>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // The list is handed over exactly as returned, with no getList() unwrapping,
                    // unlike getRecruitList.
                    mainResumeList.mainResumeList(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<FindrecruitListResponse>>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    /**
     * Forwards the seven query and paging values in order to findapplyList, and gives the
     * resulting ResumeListResponse list to applylist on status 0.
     */
    public void applyResumeList(int identity, long userId, int queryType, long recruitId, int employmentStatus, int page, int count) {
        findapplyList(identity, userId, queryType, recruitId, employmentStatus, page, count, new BaseCallBack<BaseResponse<List<ResumeListResponse>>>() {

            @Override
            public void onSuccess(BaseResponse<List<ResumeListResponse>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    applylist.applyList(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<ResumeListResponse>>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    /**
     * Here newapply resolves to the inherited request method taking a JSONObject and a callback.
     * Inside onSuccess, newapply is the view field. Java keeps method names and field names apart,
     * so both uses compile.
     */
    public void AddApply(JSONObject object) {
        newapply(object, new BaseCallBack<BaseResponse<UseredBackBean>>() {

            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    newapply.newapplyInter(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UseredBackBean>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }


    /**
     * Pages the interview list for the given identity and userId. On status 0 it unwraps getList()
     * from the InterviewListResponse, so getData() must be non-null.
     */
    public void getInterviewList(int identity, long userId, int page, int count) {
        findInterviewlist(identity, userId, page, count, new BaseCallBack<BaseResponse<InterviewListResponse>>() {

            @Override
            public void onSuccess(BaseResponse<InterviewListResponse> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    Interviewlist.InterviewlistInter(model.getData().getList());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<InterviewListResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    /**
     * Loads one interview by id and passes the InterviewDetailResponse to interviewdatail on
     * status 0.
     */
    public void getInterviewdetail(long id) {
        Interviewdetail(id, new BaseCallBack<BaseResponse<InterviewDetailResponse>>() {

            @Override
            public void onSuccess(BaseResponse<InterviewDetailResponse> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    interviewdatail.InterviewdetailInter(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<InterviewDetailResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }


    /**
     * Status-only request. On status 0 addinterview gets addInterviewInter() with no data.
     */
    public void InterviewAdd(JSONObject object) {
        addInterview(object, new BaseCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    addinterview.addInterviewInter();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    /**
     * Status-only request. On status 0 updateinterview gets updateInterviewInter() with no data.
     */
    public void InterviewUpdate(JSONObject object) {
        updateInterview(object, new BaseCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    updateinterview.updateInterviewInter();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }


    /**
     * Status-only request. On status 0 updateinterviewlabel gets updateInterviewlabelInter() with
     * no data.
     */
    public void InterviewlabelUpdate(JSONObject object) {
        updateInterviewlabel(object, new BaseCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    updateinterviewlabel.updateInterviewlabelInter();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }
}
