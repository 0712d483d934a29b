/*
 * Declares Retrofit endpoints under ips-api for resumes and their education and work-experience
 * sections, plus recruitment search and resume downloads. Each section follows the same pattern: a
 * paged list by owner id, a detail GET by record id, a POST to add and a PUT to update with a
 * caller-built RequestBody, and a DELETE by record id and user id. The resume add, resume update
 * and download POSTs return UseredBackBean, while section adds and updates return an untyped
 * BaseResponse. Every method returns an unsent Call, and paging fills the {page} and {count}
 * segments, e.g. ResumeList(7, 0, 20) requests ips-api/findResumeList/7/0/20.
 */
package com.eltetia.cloud.http.method;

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

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * delResumePic, refreshresume, setresume and OpenType change state through GET requests that carry
 * only path values and send no body. String segments such as delImgUrl and the positionName of
 * queryRecruitList are percent-encoded by Retrofit, so a value containing a slash reaches the
 * server as %2F instead of adding path levels. queryRecruitList fills its twelve placeholders by
 * annotation name, not by argument position, and its inline note marks 0 as no limit for the
 * province.
 */
public interface Resume_Interface {


    /**
     * 获取简历列表
     *
     * @param page
     * @param rows
     */
    @GET("ips-api/findResumeList/{userId}/{page}/{count}")
    Call<BaseResponse<List<ResumeListResponse>>> ResumeList(@Path("userId") long userId, @Path("page") int page, @Path("count") int rows);


    /**
     * 获取简历(个人详情)
     *
     * @param idd
     */
    @GET("ips-api/getResume/{id}")
    Call<BaseResponse<ResumedetailResponse>> Resumedetail(@Path("id") long idd);


    /**
     * 添加简历
     */
    @POST("ips-api/addResume/")
    Call<BaseResponse<UseredBackBean>> addResume(@Body RequestBody body);

    /**
     * 修改简历
     */
    @PUT("ips-api/updateResume/")
    Call<BaseResponse<UseredBackBean>> updateResume(@Body RequestBody body);

    /**
     * 删除简历
     */
    @DELETE("ips-api/delResume/{id}/{userId}")
    Call<BaseResponse> deleResume(@Path("id") long idd, @Path("userId") long unserId);

    /**
     * 删除简历图片
     *
     * @param id
     * @param delImgUrl
     */
    @GET("ips-api/delResumePic/{id}/{delImgUrl}")
    Call<BaseResponse> delResumePic(@Path("id") long id, @Path("delImgUrl") String delImgUrl);

    /**
     * 简历刷新
     *
     * @param id
     */
    @GET("ips-api/refreshResume/{id}")
    Call<BaseResponse> refreshresume(@Path("id") long id);

    /**
     * 设为默认简历
     *
     * @param id
     */
    @GET("ips-api/defaultResumeSet/{id}")
    Call<BaseResponse> setresume(@Path("id") long id);

    /**
     * 默认简历
     *
     * @param id
     */
    @GET("ips-api/findDefaultResume/{userId}")
    Call<BaseResponse<ResumeListResponse>> findDefaultResume(@Path("userId") long id);

    /**
     * 获取教育经历列表
     *
     * @param page
     * @param rows
     */
    @GET("ips-api/findEducationList/{id}/{page}/{count}")
    Call<BaseResponse<EducationListResponse>> EducationList(@Path("id") long id, @Path("page") int page, @Path("count") int rows);


    /**
     * 获取教育经历
     *
     * @param idd
     */
    @GET("ips-api/getEducation/{id}")
    Call<BaseResponse<EducationDetailResponse>> Educationdetail(@Path("id") long idd);


    /**
     * 添加教育经历
     */
    @POST("ips-api/addEducation/")
    Call<BaseResponse> addEducation(@Body RequestBody body);

    /**
     * 修改教育经历
     */
    @PUT("ips-api/updateEducation/")
    Call<BaseResponse> updateEducation(@Body RequestBody body);

    /**
     * 删除教育经历
     */
    @DELETE("ips-api/delEducation/{id}/{userId}")
    Call<BaseResponse> deleEducation(@Path("id") long idd, @Path("userId") long unserId);

    /**
     * 获取工作经验列表
     *
     * @param page
     * @param rows
     */
    @GET("ips-api/findExperienceList/{id}/{page}/{count}")
    Call<BaseResponse<WorkExperienceResponse>> ExperienceList(@Path("id") long id, @Path("page") int page, @Path("count") int rows);


    /**
     * 获取工作经验
     *
     * @param idd
     */
    @GET("ips-api/getExperience/{id}")
    Call<BaseResponse<WorkexperDetsilResponse>> workexperdetail(@Path("id") long idd);


    /**
     * 添加工作经验
     */
    @POST("ips-api/addExperience/")
    Call<BaseResponse> addExperience(@Body RequestBody body);

    /**
     * 修改工作经验
     */
    @PUT("ips-api/updateExperience/")
    Call<BaseResponse> updateExper(@Body RequestBody body);


    /**
     * 删除工作经验
     */
    @DELETE("ips-api/delExperience/{id}/{userId}")
    Call<BaseResponse> deleExperience(@Path("id") long idd, @Path("userId") long unserId);

    /**
     * 我发布的简历
     */
    @GET("ips-api/findResumeCount/{id}")
    Call<BaseResponse<ResumeCountBean>> ResumeCount(@Path("id") long id);

    /**
     * 获取简历分类统计信息（是否已发布简历）
     *
     * @param id
     */
    @GET("ips-api/findExistence/{userId}")
    Call<BaseResponse<IsPublishResume>> IsPublish(@Path("userId") long id);

    /**
     * 修改简历状态（公开/不公开）
     *
     * @param id
     */
    @GET("ips-api/changeOpenType/{id}/{openType}")
    Call<BaseResponse> OpenType(@Path("id") long id, @Path("openType") int openType);

    /**
     * 招聘列表查询
     */
    @GET("ips-api/queryRecruitList/{jobProvince}/{highestEducation}/{positionName}/{jobCity}/{jobDistrict}/{jobType1}/{jobType2}/{workExperience}/{startSalary}/{endSalary}/{page}/{count}")
    Call<BaseResponse<FindWorkListResponse>> queryRecruitList(@Path("jobProvince") int jobProvince,  //0-不限
                                                              @Path("highestEducation") int highestEducation,
                                                              @Path("positionName") String positionName,
                                                              @Path("jobCity") int jobCity, @Path("jobDistrict") int jobDistrict,
                                                              @Path("jobType1") int jobType1, @Path("jobType2") int jobType2,
                                                              @Path("workExperience") int workExperience, @Path("startSalary") int startSalary,
                                                              @Path("endSalary") int endSalary, @Path("page") int page, @Path("count") int rows);

    /**
     * 获取下载简历列表
     */

    @GET("ips-api/findDowResume/{identity}/{page}/{count}")
    Call<BaseResponse<List<DownCVListResponse>>> downResumeList(@Path("identity") int identity, @Path("page") int page, @Path("count") int rows);


    @GET("ips-api/findRemainder/{userId}")
    Call<BaseResponse<DownNumResponse>> DownNum(@Path("userId") long id);

    /**
     * Keyed by {userId} and returning ResumeNumBean, unlike ResumeCount, which fills an {id}
     * segment and returns ResumeCountBean.
     */
    @GET("ips-api/statisticsResume/{userId}")
    Call<BaseResponse<ResumeNumBean>> resumeNum(@Path("userId") long id);

    /**
     * Posts a caller-built RequestBody and, like addResume, returns UseredBackBean. The trailing
     * slash in the relative path is kept, so the request goes to ips-api/downloadResume/ exactly.
     */
    @POST("ips-api/downloadResume/")
    Call<BaseResponse<UseredBackBean>> adddownload(@Body RequestBody body);

}
