/*
 * Wraps the app's enterprise and recruitment HTTP endpoints and pairs each request with a nested
 * view interface that receives the result. Every request method follows the same path: it gets the
 * Retrofit instance from RetrofitHelper, builds an Enterprise_Interface proxy, invokes one
 * endpoint and hands the call to enqueue. Retrofit then runs the call asynchronously and reports
 * the response or failure to the supplied callback. The class keeps no fields, so calls need no
 * set-up and may be made in any order. The nested view interfaces take unwrapped payloads, so the
 * caller must take the data out of each BaseResponse before invoking the matching view.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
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
import com.eltetia.cloud.http.method.Enterprise_Interface;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds no state, so one instance can be shared or a new one made per request; each method builds
 * a fresh proxy on every call.
 */
public class EnterpriseContract {

    /**
     * Returns immediately and never blocks; the result reaches info only through enqueue's
     * callback.
     */
    public void isPublishEnterprise(long userId, BaseCallBack<BaseResponse<IsPublishEnterprise>> info){
        RetrofitHelper.getInsdance().getRetrofit().create(Enterprise_Interface.class)
                .IsPublishEnterp(userId)
                .enqueue(info);

    }

    /**
     * The JSON object is passed to OkhttpHelper.getRequestBody to form the request body, so its
     * keys must match what the endpoint expects; the UseredBackBean result is what addEnterprView
     * receives.
     */
    public void addEnterpr(JSONObject object, BaseCallBack<BaseResponse<UseredBackBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Enterprise_Interface.class)
                .addEnterprise(OkhttpHelper.getRequestBody(object))
                .enqueue(response);

    }

    public void updateEnterpr(JSONObject object, BaseCallBack<BaseResponse<UseredBackBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Enterprise_Interface.class)
                .updateEnterprise(OkhttpHelper.getRequestBody(object))
                .enqueue(response);

    }

    /**
     * The callback is typed with a raw BaseResponse, so no payload type is declared; this matches
     * RecruitStateupdateView, whose method takes no arguments.
     */
    public void RecruitStateupdate(JSONObject object, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Enterprise_Interface.class)
                .updateRecruitState(OkhttpHelper.getRequestBody(object))
                .enqueue(response);

    }

    /**
     * The id is sent as given with no check, so zero or a negative id goes to the endpoint
     * unchanged.
     */
    public void Enterdetail(long id, BaseCallBack<BaseResponse<CompanyDetailResponse>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Enterprise_Interface.class)
                .CompanyDetail(id)
                .enqueue(response);

    }

    /**
     * The SuperviseNumResponse carried in the response is what SuperviseView.SuperviseInter takes.
     */
    public void Supervisefind(long userId, BaseCallBack<BaseResponse<SuperviseNumResponse>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Enterprise_Interface.class)
                .findSuperv(userId)
                .enqueue(response);

    }

    /**
     * Adding and updating a recruitment entry use separate endpoints but the same JSON-to-body
     * step and the same UseredBackBean result type.
     */
    public void addRecruitInfo(JSONObject object, BaseCallBack<BaseResponse<UseredBackBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Enterprise_Interface.class)
                .addRecruit(OkhttpHelper.getRequestBody(object))
                .enqueue(response);

    }

    public void updateRecruitInfo(JSONObject object, BaseCallBack<BaseResponse<UseredBackBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Enterprise_Interface.class)
                .updateRecruit(OkhttpHelper.getRequestBody(object))
                .enqueue(response);

    }

    /**
     * The callback receives BaseResponse<RecruitResponse>, but RecruitlistView takes
     * List<RecruitResponse.RecruitInfo>, so the caller must pull that list out of RecruitResponse
     * before passing it on.
     */
    public void findRecruitlist(long userId, int page, int count, BaseCallBack<BaseResponse<RecruitResponse>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Enterprise_Interface.class)
                .RecruitList(userId, page, count)
                .enqueue(response);

    }

    public void Employdet(long id, BaseCallBack<BaseResponse<EmployDetailResponse>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Enterprise_Interface.class)
                .EmployDetail(id)
                .enqueue(response);

    }

    /**
     * Like Recruitdel, this expects no typed payload and signals only success or failure, matching
     * refreshRecruitView's no-argument method.
     */
    public void Recruitrefresh(JSONObject object, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Enterprise_Interface.class)
                .refreshRecruit(OkhttpHelper.getRequestBody(object))
                .enqueue(response);

    }

    public void Recruitdel(long id, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Enterprise_Interface.class)
                .delRecruit(id)
                .enqueue(response);

    }

    /**
     * Every filter is passed straight through, with no defaults or range checks, so the caller
     * decides what values such as zero mean to the server.
     */
    public void findResumeList(long userId,int jobProvince,int jobCity,int jobDistrict,int updateTime,
                               String positionName,int positionType1,int positionType2,
                               int startSalary,int endSalary,int workingLife,int sex,String education,int photo,
                               int page,int count,BaseCallBack<BaseResponse<List<FindrecruitListResponse>>> info){
        // The sixteen arguments are positional and must stay in the order
        // Enterprise_Interface.queryResumeList declares; swapping two int filters, such as jobCity
        // and jobDistrict, still compiles but sends wrong values.
        RetrofitHelper.getInsdance().getRetrofit().create(Enterprise_Interface.class)
                .queryResumeList(userId,jobProvince,jobCity,jobDistrict,updateTime,
                        positionName,positionType1,positionType2,startSalary,endSalary,workingLife,sex,education,photo,page,count)
                .enqueue(info);
    }

    /**
     * The seven query values go to ApplyList in this exact order, and the resulting list is what
     * applyResumeListView.applyList takes.
     */
    public void findapplyList(int identity, long userId, int queryType, long recruitId, int employmentStatus,
                                int page, int count, BaseCallBack<BaseResponse<List<ResumeListResponse>>> info){
        RetrofitHelper.getInsdance().getRetrofit().create(Enterprise_Interface.class)
                .ApplyList(identity, userId, queryType, recruitId, employmentStatus, page, count)
                .enqueue(info);
    }

    public void newapply(JSONObject object, BaseCallBack<BaseResponse<UseredBackBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Enterprise_Interface.class)
                .addapply(OkhttpHelper.getRequestBody(object))
                .enqueue(response);

    }

    /**
     * The callback receives an InterviewListResponse wrapper, while InterviewlistView takes its
     * inner InterviewList list, so the caller must unwrap it.
     */
    public void findInterviewlist(int identity,long userId,int page,int count,BaseCallBack<BaseResponse<InterviewListResponse>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Enterprise_Interface.class)
                .InterviewList(identity,userId,page,count)
                .enqueue(response);
    }

    public void Interviewdetail(long id,BaseCallBack<BaseResponse<InterviewDetailResponse>> info){
        RetrofitHelper.getInsdance().getRetrofit().create(Enterprise_Interface.class)
                .Interviewdatail(id)
                .enqueue(info);
    }

    /**
     * The three interview writes share one shape: a JSON object turned into a request body and a
     * raw BaseResponse callback with no typed payload.
     */
    public void addInterview(JSONObject object,BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Enterprise_Interface.class)
                .addinterview(OkhttpHelper.getRequestBody(object))
                .enqueue(response);
    }

    //修改标注状态
    public void updateInterview(JSONObject object,BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Enterprise_Interface.class)
                .upinterview(OkhttpHelper.getRequestBody(object))
                .enqueue(response);
    }

    //修改标注
    public void updateInterviewlabel(JSONObject object,BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Enterprise_Interface.class)
                .upinterviewlabel(OkhttpHelper.getRequestBody(object))
                .enqueue(response);
    }






    /**
     * Each view interface below matches one request method above and receives the data taken out
     * of that request's response.
     */
    public interface isEnterpriseView{
        void isEnterpriseIner(IsPublishEnterprise publish);
    }

    public interface addEnterprView{
        void addEnterprInter(UseredBackBean bean);
    }

    public interface updateEnterprView{
        void updateEnterprInter(UseredBackBean bean);
    }

    /**
     * Takes no arguments, so the view learns only that the state change finished.
     */
    public interface RecruitStateupdateView{

        void RecruitStateupdate();
    }

    public interface detailEnterprView{
        void detailEnterprInter(CompanyDetailResponse detail);
    }

    public interface SuperviseView{
        void SuperviseInter(SuperviseNumResponse data);
    }

    public interface addRecruitInfoView{
        void addRecruitInfoInter(UseredBackBean bean);
    }

    public interface updateRecruitInfoView{
        void updateRecruitInfoInter(UseredBackBean bean);
    }

    /**
     * Gets the inner list, not the RecruitResponse wrapper that findRecruitlist delivers.
     */
    public interface RecruitlistView{
        void RecruitlistInter(List<RecruitResponse.RecruitInfo> recruits);
    }

    public interface detailEmployView{
        void detailEmployInter(EmployDetailResponse detail);
    }

    public interface refreshRecruitView{
        void refreshRecruitInter();
    }

    public interface deleRecruitView{
        void delRecruitInter();
    }

    /**
     * Its list type matches the payload of findResumeList's callback, so the caller can pass that
     * list on without any conversion.
     */
    public interface mainResumeListView{
        void mainResumeList(List<FindrecruitListResponse> recruits);
    }

    public interface applyResumeListView{
        void applyList(List<ResumeListResponse> resumes);
    }

    public interface newapplyView{
        void newapplyInter(UseredBackBean bean);
    }

    /**
     * Receives InterviewListResponse.InterviewList items taken out of the findInterviewlist
     * response.
     */
    public interface InterviewlistView{
        void InterviewlistInter(List<InterviewListResponse.InterviewList> interviews);
    }

    public interface InterviewdetailView{
        void InterviewdetailInter(InterviewDetailResponse detail);
    }

    /**
     * The three interview views take no arguments, matching the untyped BaseResponse callbacks of
     * their request methods.
     */
    public interface addInterviewView{
        void addInterviewInter();
    }

    public interface upInterviewView{
        void updateInterviewInter();
    }

    public interface upInterviewlabelView{
        void updateInterviewlabelInter();
    }


}
