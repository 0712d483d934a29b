/*
 * Connects resume screens to the request methods inherited from ResumeContract. Each public method
 * forwards its arguments to one inherited call along with an anonymous BaseCallBack, and that
 * callback passes the reply's data to one view field. Every constructor except the empty one fills
 * exactly one view field, so an instance serves only the methods that report to that view. A view
 * is called only when the reply's status code is 0. Other codes and failures end in BaseCallBack's
 * own handling, and nothing reaches the view. Resumes, work experience, education, recruitment
 * search, counts and download records all follow this same shape.
 */
package com.eltetia.cloud.ui.presenter;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.DownCVListResponse;
import com.eltetia.cloud.http.bean.DownNumResponse;
import com.eltetia.cloud.http.bean.EducationDetailResponse;
import com.eltetia.cloud.http.bean.EducationListResponse;
import com.eltetia.cloud.http.bean.FindWorkListResponse;
import com.eltetia.cloud.http.bean.IsPublishResume;
import com.eltetia.cloud.http.bean.ResumeCountBean;
import com.eltetia.cloud.http.bean.ResumeListResponse;
import com.eltetia.cloud.http.bean.ResumeNumBean;
import com.eltetia.cloud.http.bean.ResumedetailResponse;
import com.eltetia.cloud.http.bean.WorkExperienceResponse;
import com.eltetia.cloud.http.bean.WorkexperDetsilResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.ResumeContract;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Extends ResumeContract to reach the request methods it calls. Its only state is the view fields
 * below, and none of them is written after construction.
 */
public class ResumePresenter extends ResumeContract{
    /**
     * Each view field is set by at most one constructor and read only inside the success callback
     * of its matching method; for example, finddownload is used only by findDownloadLists.
     */
    private finddownListView finddownload;
    private addDownLoadView adddownload;
    private DownloadNumView downloadnum;
    private findmainRecruitListView findRecruit;
    private countResumeView resumecount;
    private delPicReView delpicresume;
    private deleducationView deleducation;
    private educationdetailView educaDetailview;
    private updateeducationView updateeduca;
    private addeducationView addeduview;
    private EducationView educationlist;
    private deleWorkExperView deleworkex;
    private workExperdetailView workdetail;
    private updateworkexperView updateworkexper;
    private addworkexperView addworkexper;
    private WorkExperienceView workexperlist;
    private updateResumeView updateresume;
    private resumeView resumedetail;
    private deleResumeView deleresume;
    private setdefaultResumeView setdefaultre;
    private refreshResumeView refreshResume;
    private OpenTypeResumeView resumeopen;
    private resumelistView resumelist;
    private numResumeView resumenum;
    private isResumeView ispublish;
    private addResumeView addresumes;

    /**
     * Leaves all view fields null, so a status-0 reply to any method of an instance built this way
     * has no view set to receive it.
     */
    public ResumePresenter() {
    }

    /**
     * The overloads differ only by the interface type of their argument, so the argument's static
     * type picks which field is filled. When one object implements several of these interfaces, a
     * cast to the wanted interface selects the overload.
     */
    public ResumePresenter(finddownListView finddownload) {
        this.finddownload = finddownload;
    }

    public ResumePresenter(addDownLoadView adddownload) {
        this.adddownload = adddownload;
    }

    public ResumePresenter(DownloadNumView downloadnum) {
        this.downloadnum = downloadnum;
    }

    public ResumePresenter(findmainRecruitListView findRecruit) {
        this.findRecruit = findRecruit;
    }

    public ResumePresenter(countResumeView resumecount) {
        this.resumecount = resumecount;
    }

    public ResumePresenter(delPicReView delpicresume) {
        this.delpicresume = delpicresume;
    }

    public ResumePresenter(deleducationView deleducation) {
        this.deleducation = deleducation;
    }

    public ResumePresenter(educationdetailView educaDetailview) {
        this.educaDetailview = educaDetailview;
    }

    public ResumePresenter(updateeducationView updateeduca) {
        this.updateeduca = updateeduca;
    }

    public ResumePresenter(addeducationView addeduview) {
        this.addeduview = addeduview;
    }

    public ResumePresenter(EducationView educationlist) {
        this.educationlist = educationlist;
    }

    public ResumePresenter(deleWorkExperView deleworkex) {
        this.deleworkex = deleworkex;
    }

    public ResumePresenter(workExperdetailView workdetail) {
        this.workdetail = workdetail;
    }

    public ResumePresenter(updateworkexperView updateworkexper) {
        this.updateworkexper = updateworkexper;
    }

    public ResumePresenter(addworkexperView addworkexper) {
        this.addworkexper = addworkexper;
    }

    public ResumePresenter(WorkExperienceView workexperlist) {
        this.workexperlist = workexperlist;
    }

    public ResumePresenter(updateResumeView updateresume) {
        this.updateresume = updateresume;
    }

    public ResumePresenter(resumeView resumedetail) {
        this.resumedetail = resumedetail;
    }

    public ResumePresenter(deleResumeView deleresume) {
        this.deleresume = deleresume;
    }

    public ResumePresenter(setdefaultResumeView setdefaultre) {
        this.setdefaultre = setdefaultre;
    }

    public ResumePresenter(refreshResumeView refreshResume) {
        this.refreshResume = refreshResume;
    }

    public ResumePresenter(OpenTypeResumeView resumeopen) {
        this.resumeopen = resumeopen;
    }

    public ResumePresenter(resumelistView resumelist) {
        this.resumelist = resumelist;
    }

    public ResumePresenter(numResumeView resumenum) {
        this.resumenum = resumenum;
    }

    public ResumePresenter(isResumeView ispublish) {
        this.ispublish = ispublish;
    }

    public ResumePresenter(addResumeView addresumes) {
        this.addresumes = addresumes;
    }

    /**
     * Passes userId unchanged to the inherited numresume. On status 0 the ResumeNumBean payload
     * goes to numResume on the view given to the numResumeView constructor.
     */
    public void Resumsenum(long userId) {
        numresume(userId, new BaseCallBack<BaseResponse<ResumeNumBean>>() {
            @Override
            public void onSuccess(BaseResponse<ResumeNumBean> model) {
                super.onSuccess(model);
                // Status 0 is the only code treated as success here. With any other code the view
                // is not called, and this class sends it no error either.
                if(model.getStatusCode()==0){
                    resumenum.numResume(model.getData());
                }

            }

            // Adds nothing beyond BaseCallBack's handling, so a failed call leaves the view
            // without any notice.
            @Override
            public void onFailure(Call<BaseResponse<ResumeNumBean>> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * Same flow keyed by userId: the IsPublishResume payload is handed to isResume on the
     * isResumeView given at construction.
     */
    public void IsPublishRes(long userId) {
        isPublishresume(userId, new BaseCallBack<BaseResponse<IsPublishResume>>() {
            @Override
            public void onSuccess(BaseResponse<IsPublishResume> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    ispublish.isResume(model.getData());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<IsPublishResume>> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * The JSONObject is forwarded exactly as the caller built it, and this class neither reads nor
     * checks its keys. On status 0 the returned UseredBackBean goes to addResumeInter.
     */
    public void ResumeAdd(JSONObject object) {
        addresume(object, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    addresumes.addResumeInter(model.getData());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<UseredBackBean>> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * Inside this method, updateresume(...) resolves to the inherited method, while
     * updateresume.updateResumeInter uses the field with the same name. Java keeps method and
     * field names apart, so renaming either one must keep the call matching ResumeContract.
     */
    public void ResumeUpdate(JSONObject object) {
        updateresume(object, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    updateresume.updateResumeInter(model.getData());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<UseredBackBean>> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * page and count go through unchanged, with no bounds check here. The reply's data is already
     * a List, so it reaches resumelist without unwrapping, unlike WorkExperList and
     * EducationLists.
     */
    public void ResumeList(long userId, int page, int count) {
        resumelist(userId, page, count, new BaseCallBack<BaseResponse<List<ResumeListResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ResumeListResponse>> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    resumelist.resumelist(model.getData());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<List<ResumeListResponse>>> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * The reply is a raw BaseResponse with no typed payload, and Openresume takes no arguments.
     * The view therefore learns only that the call succeeded. openType is forwarded without any
     * range check.
     */
    public void ResumeOpen(long id, int openType) {
        OpenTyperesume(id, openType, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    resumeopen.Openresume();
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * Same no-payload flow as ResumeOpen, keyed by id alone, and it reports success through
     * refreshresume on the refreshResumeView.
     */
    public void RefreshResume(long id) {
        refreshresume(id, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    refreshResume.refreshresume();
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * Forwards id to the inherited setdefaultresume. On status 0 it calls setdefaultresume on the
     * view with no arguments.
     */
    public void setResume(long id) {
        setdefaultresume(id, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    setdefaultre.setdefaultresume();
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * Both id and userId are forwarded in that order to deleResume. Because both are long,
     * swapping them at a call site still compiles.
     */
    public void DeleteResume(long id, long userId) {
        deleResume(id, userId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    deleresume.deleResume();
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * As in ResumeUpdate, resumedetail(...) is the inherited method and resumedetail.resumedetail
     * is the field. The ResumedetailResponse payload is passed on whole.
     */
    public void ResumeDetail(long id) {
        resumedetail(id, new BaseCallBack<BaseResponse<ResumedetailResponse>>() {
            @Override
            public void onSuccess(BaseResponse<ResumedetailResponse> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    resumedetail.resumedetail(model.getData());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<ResumedetailResponse>> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * The payload is a WorkExperienceResponse wrapper, and only its getList() result reaches the
     * view. Any other fields the wrapper carries are dropped here.
     */
    public void WorkExperList(long id, int page, int count) {
        WorkExperiencelist(id, page, count, new BaseCallBack<BaseResponse<WorkExperienceResponse>>() {
            @Override
            public void onSuccess(BaseResponse<WorkExperienceResponse> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    // getData() is dereferenced with no null check, so a status-0 reply must carry
                    // a data object before the list can reach the view.
                    workexperlist.WorkExperience(model.getData().getList());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<WorkExperienceResponse>> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * Unlike ResumeAdd, the reply has no typed payload, so addworkexperInter is called with no
     * arguments once the status is 0.
     */
    public void WorkExperAdd(JSONObject object) {
        addworkexper(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    addworkexper.addworkexperInter();
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * Same shape as WorkExperAdd. The caller's JSONObject is forwarded untouched, and success is
     * reported through updateworkexperInter.
     */
    public void WorkExperUpdate(JSONObject object) {
        updateworkexper(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    updateworkexper.updateworkexperInter();
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * workdetail(...) here is the inherited method, and workdetail.workExperdetail is the field of
     * the same name. The WorkexperDetsilResponse goes to the view as received.
     */
    public void WorkExperDetail(long id) {
        workdetail(id, new BaseCallBack<BaseResponse<WorkexperDetsilResponse>>() {
            @Override
            public void onSuccess(BaseResponse<WorkexperDetsilResponse> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    workdetail.workExperdetail(model.getData());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<WorkexperDetsilResponse>> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * Forwards id then userId to the inherited delework. Success is signalled by deleWorkExper
     * with no data.
     */
    public void DeleteWorkExper(long id, long userId) {
        delework(id, userId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    deleworkex.deleWorkExper();
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * Mirrors WorkExperList: page and count pass through, and the EducationListResponse wrapper is
     * unwrapped with getList() before reaching Education on the view.
     */
    public void EducationLists(long id, int page, int count) {
        Educationlist(id, page, count, new BaseCallBack<BaseResponse<EducationListResponse>>() {
            @Override
            public void onSuccess(BaseResponse<EducationListResponse> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    // As in WorkExperList, a status-0 reply must include a data object here,
                    // because getList() is called on it directly.
                    educationlist.Education(model.getData().getList());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<EducationListResponse>> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * The JSONObject goes to the inherited addeducation. The view learns only of success, through
     * addeducationInter.
     */
    public void educationAdd(JSONObject object) {
        addeducation(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    addeduview.addeducationInter();
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * Same no-payload flow as educationAdd, and success goes to upeducationInter on the
     * updateeducationView.
     */
    public void educationUpdate(JSONObject object) {
        updateeducation(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    updateeduca.upeducationInter();
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * Passes the EducationDetailResponse payload unchanged to educationdetail on the view given to
     * the educationdetailView constructor.
     */
    public void EducationDetail(long id) {
        educationdetail(id, new BaseCallBack<BaseResponse<EducationDetailResponse>>() {
            @Override
            public void onSuccess(BaseResponse<EducationDetailResponse> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    educaDetailview.educationdetail(model.getData());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<EducationDetailResponse>> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * Forwards id then userId to deleeducation. On status 0, deleeducationinter is called with no
     * data.
     */
    public void Deleteducation(long id, long userId) {
        deleeducation(id, userId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    deleducation.deleeducationinter();
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * Sends the resume id together with delImgUr to the inherited delPicResume. The string is not
     * checked here for null or empty, so whatever the caller passes is forwarded.
     */
    public void DeletePicResume(long id, String delImgUr) {
        delPicResume(id, delImgUr, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    delpicresume.delPicRe();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Passes id to countResume, and on status 0 hands the ResumeCountBean to countResumeinter.
     */
    public void findResumecount(long id) {
        countResume(id, new BaseCallBack<BaseResponse<ResumeCountBean>>() {
            @Override
            public void onSuccess(BaseResponse<ResumeCountBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    resumecount.countResumeinter(model.getData());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<ResumeCountBean>> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * All twelve filters are forwarded positionally in the same order to findmainRecruitList.
     * Eleven are int, so swapping two adjacent ints compiles silently; passing jobCity where
     * jobProvince belongs, for example, sends the city value as the province filter.
     */
    public void findRecruitLists(int jobProvince, int highestEducation, String positionName, int jobCity, int jobDistrict, int jobType1, int jobType2, int workExperience, int startSalary, int endSalary, int page, int count) {
        findmainRecruitList(jobProvince, highestEducation, positionName, jobCity, jobDistrict, jobType1, jobType2, workExperience, startSalary, endSalary, page, count, new BaseCallBack<BaseResponse<FindWorkListResponse>>() {
            @Override
            public void onSuccess(BaseResponse<FindWorkListResponse> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    // Only the list inside FindWorkListResponse reaches findRecruitList, and as
                    // with the other wrapper replies, the data object must be present on status 0.
                    findRecruit.findRecruitList(model.getData().getList());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<FindWorkListResponse>> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * Forwards userId to the inherited DownloadNum and passes the DownNumResponse to
     * Downloadnuminter on success.
     */
    public void NumDownload(long userId) {
        DownloadNum(userId, new BaseCallBack<BaseResponse<DownNumResponse>>() {
            @Override
            public void onSuccess(BaseResponse<DownNumResponse> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    downloadnum.Downloadnuminter(model.getData());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<DownNumResponse>> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * Same shape as ResumeAdd, but it targets the inherited addDownLoad. The returned
     * UseredBackBean is given to addDownLoadInter.
     */
    public void downResumeAdd(JSONObject object) {
        addDownLoad(object, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    adddownload.addDownLoadInter(model.getData());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<UseredBackBean>> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * identity, page and count are forwarded unchanged. The reply's data is already a List of
     * DownCVListResponse, so it is passed straight to downList with no unwrapping.
     */
    public void findDownloadLists(int identity, int page, int count) {
        finddownList(identity, page, count, new BaseCallBack<BaseResponse<List<DownCVListResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<DownCVListResponse>> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    finddownload.downList(model.getData());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<List<DownCVListResponse>>> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }


}
