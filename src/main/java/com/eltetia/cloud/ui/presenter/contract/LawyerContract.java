/*
 * Sends legal-aid consultation and lawyer-profile requests through Lawyer_Interface. getApi builds
 * a fresh proxy from the shared Retrofit instance on each call. Methods that send a body first
 * turn their JSONObject into a RequestBody with RetrofitHelper.getRequestBody; lookups and deletes
 * pass their arguments straight through. Every call is enqueued, so results reach the BaseCallBack
 * asynchronously, and nothing is stored in the object.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.LawyerBean;
import com.eltetia.cloud.http.bean.LawyerConsultBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.Lawyer_Interface;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class LawyerContract {
    /**
     * This method is public, so callers can also use the returned proxy directly. Each invocation
     * creates a new proxy rather than reusing one.
     */
    public Lawyer_Interface getApi(){
        return RetrofitHelper.getInsdance().getRetrofit().create(Lawyer_Interface.class);
    }

    //新增法律援助咨询记录
    public void addLRecord(JSONObject jsonObject, BaseCallBack<BaseResponse> backBaseCallBack){
        // Here the body comes from RetrofitHelper.getRequestBody, not from OkhttpHelper as in
        // HousesContract, ManagerContract and NewsContract.
        RequestBody requestBody=RetrofitHelper.getRequestBody(jsonObject);
        getApi().addLRecord(requestBody).enqueue(backBaseCallBack);
    }

    //更新法律援助咨询记录
    public void changeLRecord(JSONObject jsonObject,BaseCallBack<BaseResponse> backBaseCallBack){
        RequestBody requestBody=RetrofitHelper.getRequestBody(jsonObject);
        getApi().changeLRecord(requestBody).enqueue(backBaseCallBack);
    }

    //查询法律援助咨询列表
    public void findLRecordList(int haveDoctor,int identity, int page, int count, BaseCallBack<BaseResponse<List<LawyerConsultBean>>> backBaseCallBack){
        // haveDoctor and identity are forwarded as filters alongside page and count. The result is
        // typed as a plain List of LawyerConsultBean.
        getApi().findLRecordList(haveDoctor,identity,page,count).enqueue(backBaseCallBack);
    }

    //删除法律援助信息
    public void delLRecord(long id,BaseCallBack<BaseResponse> backBaseCallBack){
        getApi().delLRecord(id).enqueue(backBaseCallBack);
    }

    //添加律师信息
    public void addLvshi(JSONObject jsonObject,BaseCallBack<BaseResponse> backBaseCallBack){
        RequestBody requestBody=RetrofitHelper.getRequestBody(jsonObject);
        getApi().addLvshi(requestBody).enqueue(backBaseCallBack);
    }

    //根据ID删除律师信息
    public void delLvshi(String userId,String lawyerIds,BaseCallBack<BaseResponse> backBaseCallBack){
        // Both IDs are Strings, unlike the long id that delLRecord takes, and both are passed
        // through untouched.
        getApi().delLvshi(userId,lawyerIds).enqueue(backBaseCallBack);
    }

    //修改律师信息
    public void changeLvshi(JSONObject jsonObject,BaseCallBack<BaseResponse> backBaseCallBack){
        RequestBody requestBody=RetrofitHelper.getRequestBody(jsonObject);
        getApi().changeLvshi(requestBody).enqueue(backBaseCallBack);
    }

    //修改律师审核状态
    public void updLvshiStatus(JSONObject jsonObject,BaseCallBack<BaseResponse> backBaseCallBack){
        RequestBody requestBody=RetrofitHelper.getRequestBody(jsonObject);
        getApi().updLvshiStatus(requestBody).enqueue(backBaseCallBack);
    }
    //查询个人律师信息
    public void findLvshi(String lawyerUserId, BaseCallBack<BaseResponse<LawyerBean>> backBaseCallBack){
        getApi().findLvshi(lawyerUserId).enqueue(backBaseCallBack);
    }

    //获取律师信息列表
    public void findLvshiList(int cityId,int watchVideos,int department,String search,int province,int city,int district, int page, int count, BaseCallBack<BaseResponse<List<LawyerBean>>> backBaseCallBack){
        // cityId and the separate province, city and district codes are all forwarded. Nothing
        // here reconciles them, so the caller decides which filter values to set.
        getApi().findLvshiList(cityId,watchVideos,department,search,province,city,district,page,count).enqueue(backBaseCallBack);
    }
}
