/*
 * Wraps each resume-related endpoint of Resume_Interface in a method that builds the service from
 * RetrofitHelper's Retrofit instance, starts the request with enqueue and returns at once, so
 * results and failures reach the caller only through the BaseCallBack passed in. The nested
 * one-method view interfaces describe what a screen receives once a callback has unwrapped the
 * BaseResponse. Nothing in this class calls them, so a presenter has to join each request method
 * to its view. Methods taking a JSONObject send it as the body through
 * OkhttpHelper.getRequestBody; the rest send plain arguments. The class keeps no state between
 * calls.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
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
import com.eltetia.cloud.http.method.Resume_Interface;

import java.util.List;

import org.json.JSONObject;

/**
 * Has no fields; the only effect of each method is the request it enqueues.
 */
public class ResumeContract {

    /**
     * Receives the nested FindWorkList entries taken out of FindWorkListResponse, not the response
     * object the callback gets.
     */
    public interface findmainRecruitListView {
        void findRecruitList(List<FindWorkListResponse.FindWorkList> findMainRecruitList);
    }

    /**
     * Passes all twelve filters straight through to queryRecruitList in declaration order, with no
     * checks or defaults. A zero or negative page, count or salary bound reaches the server as
     * given, and because most arguments are ints, a reordered parameter list would still compile
     * but send values under the wrong query fields.
     */
    public void findmainRecruitList(int jobProvince, int highestEducation, String positionType
            , int jobCity, int jobDistrict, int jobType_1, int jobType_2
            , int workExperience, int startSalary, int endSalary, int page, int count, BaseCallBack<BaseResponse<FindWorkListResponse>> info) {
        // create builds a new Resume_Interface proxy on every call; enqueue only queues the
        // request, so this method returns before any response and info is invoked later.
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).queryRecruitList(jobProvince, highestEducation, positionType,
                jobCity, jobDistrict, jobType_1, jobType_2,
                workExperience, startSalary, endSalary, page, count).enqueue(info);
    }


    public interface countResumeView {
        void countResumeinter(ResumeCountBean countResume);
    }

    public void countResume(long userId, BaseCallBack<BaseResponse<ResumeCountBean>> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).ResumeCount(userId).enqueue(info);
    }


    public interface delPicReView {
        void delPicRe();
    }

    /**
     * The resume id and the image URL string together pick the picture to remove; the raw
     * BaseResponse type means the callback gets no typed payload.
     */
    public void delPicResume(long resumeId, String delImgUrl, BaseCallBack<BaseResponse> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).delResumePic(resumeId, delImgUrl).enqueue(info);
    }


    public interface deleducationView {
        void deleeducationinter();
    }

    /**
     * Sends the record id together with userId, the same id-plus-owner shape used by delework and
     * deleResume.
     */
    public void deleeducation(long id, long userId, BaseCallBack<BaseResponse> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).deleEducation(id, userId).enqueue(info);
    }


    public interface educationdetailView {
        void educationdetail(EducationDetailResponse educationdetail);
    }

    public void educationdetail(long id, BaseCallBack<BaseResponse<EducationDetailResponse>> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).Educationdetail(id).enqueue(info);
    }


    public interface updateeducationView {
        void upeducationInter();
    }

    /**
     * The JSONObject is the whole request body, so every field the server expects must already be
     * in educationJson; nothing is added here.
     */
    public void updateeducation(JSONObject educationJson, BaseCallBack<BaseResponse> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).updateEducation(OkhttpHelper.getRequestBody(educationJson)).enqueue(info);
    }


    public interface addeducationView {
        void addeducationInter();
    }


    /**
     * Differs from updateeducation only in the endpoint it hits; whether the JSON carries a record
     * id is left entirely to the caller.
     */
    public void addeducation(JSONObject addEducation, BaseCallBack<BaseResponse> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).addEducation(OkhttpHelper.getRequestBody(addEducation)).enqueue(info);
    }


    public interface EducationView {
        void Education(List<EducationListResponse.EducationList> educationList);
    }

    /**
     * Paging values go through unchanged; the callback gets the EducationListResponse wrapper,
     * while EducationView takes only its nested EducationList entries.
     */
    public void Educationlist(long userId, int currentPage, int pageSize, BaseCallBack<BaseResponse<EducationListResponse>> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).EducationList(userId, currentPage, pageSize).enqueue(info);
    }


    public interface deleWorkExperView {
        void deleWorkExper();
    }

    public void delework(long id, long userId, BaseCallBack<BaseResponse> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).deleExperience(id, userId).enqueue(info);
    }

    public interface workExperdetailView {
        void workExperdetail(WorkexperDetsilResponse workExperdetail);
    }

    public void workdetail(long id, BaseCallBack<BaseResponse<WorkexperDetsilResponse>> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).workexperdetail(id).enqueue(info);
    }


    public interface updateworkexperView {
        void updateworkexperInter();
    }

    public void updateworkexper(JSONObject workExper, BaseCallBack<BaseResponse> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).updateExper(OkhttpHelper.getRequestBody(workExper)).enqueue(info);
    }


    public interface addworkexperView {
        void addworkexperInter();
    }

    public void addworkexper(JSONObject addExper, BaseCallBack<BaseResponse> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).addExperience(OkhttpHelper.getRequestBody(addExper)).enqueue(info);
    }


    public interface WorkExperienceView {
        void WorkExperience(List<WorkExperienceResponse.WorkExperienceInfo> workExperienceInfo);
    }

    /**
     * Mirrors Educationlist for work history: the same userId, currentPage, pageSize order, and
     * WorkExperienceView again takes the nested WorkExperienceInfo list rather than the wrapper.
     */
    public void WorkExperiencelist(long userId, int currentPage, int pageSize, BaseCallBack<BaseResponse<WorkExperienceResponse>> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).ExperienceList(userId, currentPage, pageSize).enqueue(info);
    }


    public interface deleResumeView {
        void deleResume();
    }

    public void deleResume(long id, long userId, BaseCallBack<BaseResponse> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).deleResume(id, userId).enqueue(info);
    }


    public interface setdefaultResumeView {
        void setdefaultresume();
    }

    /**
     * Only the resume id is sent, unlike deleResume, which also passes userId.
     */
    public void setdefaultresume(long id, BaseCallBack<BaseResponse> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).setresume(id).enqueue(info);
    }


    public interface refreshResumeView {
        void refreshresume();
    }

    public void refreshresume(long id, BaseCallBack<BaseResponse> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).refreshresume(id).enqueue(info);
    }


    public interface OpenTypeResumeView {
        void Openresume();
    }

    /**
     * openType is forwarded as a bare int; its allowed values are set by the server and are not
     * checked here.
     */
    public void OpenTyperesume(long id, int openType, BaseCallBack<BaseResponse> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).OpenType(id, openType).enqueue(info);
    }


    public interface resumeView {
        void resumedetail(ResumedetailResponse resume);
    }

    public void resumedetail(long id, BaseCallBack<BaseResponse<ResumedetailResponse>> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).Resumedetail(id).enqueue(info);
    }


    public interface updateResumeView {
        void updateResumeInter(UseredBackBean updateResume);
    }

    /**
     * Unlike the education and work-experience edits, the resume add and update calls expect a
     * UseredBackBean payload, which is the type updateResumeView and addResumeView receive.
     */
    public void updateresume(JSONObject updateResume, BaseCallBack<BaseResponse<UseredBackBean>> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).updateResume(OkhttpHelper.getRequestBody(updateResume)).enqueue(info);
    }


    public interface addResumeView {
        void addResumeInter(UseredBackBean addResume);
    }


    public void addresume(JSONObject addResume, BaseCallBack<BaseResponse<UseredBackBean>> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).addResume(OkhttpHelper.getRequestBody(addResume)).enqueue(info);
    }

    public interface resumelistView {
        void resumelist(List<ResumeListResponse> resume);
    }

    /**
     * Here the payload is the list itself, so resumelistView can take the data without unwrapping
     * a paging object.
     */
    public void resumelist(long userId, int currentPage, int pageSize, BaseCallBack<BaseResponse<List<ResumeListResponse>>> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).ResumeList(userId, currentPage, pageSize).enqueue(info);
    }

    public interface isResumeView {
        void isResume(IsPublishResume publish);
    }


    public void isPublishresume(long userId, BaseCallBack<BaseResponse<IsPublishResume>> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).IsPublish(userId).enqueue(info);
    }

    public interface numResumeView {
        void numResume(ResumeNumBean resume);
    }

    /**
     * Returns a single ResumeListResponse, the same element type that resumelist returns inside a
     * list.
     */
    public void defaultresume(long userId, BaseCallBack<BaseResponse<ResumeListResponse>> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).findDefaultResume(userId).enqueue(info);
    }


    /**
     * numResumeView, declared above defaultresume, is the view whose argument matches this call's
     * ResumeNumBean payload.
     */
    public void numresume(long userId, BaseCallBack<BaseResponse<ResumeNumBean>> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).resumeNum(userId).enqueue(info);
    }


    public interface DownloadNumView {
        void Downloadnuminter(DownNumResponse downNum);
    }

    public void DownloadNum(long userId, BaseCallBack<BaseResponse<DownNumResponse>> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).DownNum(userId).enqueue(info);
    }


    public interface addDownLoadView {
        void addDownLoadInter(UseredBackBean addDown);
    }


    /**
     * Records a download through a JSON body and, like addresume, expects a UseredBackBean back.
     */
    public void addDownLoad(JSONObject addDown, BaseCallBack<BaseResponse<UseredBackBean>> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).adddownload(OkhttpHelper.getRequestBody(addDown)).enqueue(info);
    }

    public interface finddownListView {
        void downList(List<DownCVListResponse> downCVLists);
    }

    /**
     * Filters by an identity int instead of a userId and passes it and the paging values through
     * unchanged. As in resumelist, the payload is the list itself.
     */
    public void finddownList(int identity, int currentPage, int pageSize, BaseCallBack<BaseResponse<List<DownCVListResponse>>> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(Resume_Interface.class).downResumeList(identity, currentPage, pageSize).enqueue(info);
    }


}
