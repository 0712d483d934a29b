/*
 * Forwards hospital, HRecord, consultation and wait-list requests to Hospital_Interface and
 * enqueues each call with the caller's callback. Each request goes through getApi for a fresh
 * Retrofit proxy. JSON payloads become request bodies through RetrofitHelper.getRequestBody rather
 * than OkhttpHelper. Nothing is stored, so results arrive only asynchronously through the
 * callbacks.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.AddFSOrderResult;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ConsultBean;
import com.eltetia.cloud.http.bean.DoctorAdviceBean;
import com.eltetia.cloud.http.bean.HospitalBean;
import com.eltetia.cloud.http.bean.IsPublishBean;
import com.eltetia.cloud.http.bean.RecordWaitNumBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.Hospital_Interface;

import java.util.List;

import org.json.JSONObject;

public class HospitalContract {

    /**
     * Public, so callers can reach endpoints that have no wrapper here. A new proxy is created on
     * each call, so a caller issuing several requests may keep the returned instance.
     */
    public Hospital_Interface getApi() {
        return RetrofitHelper.getInsdance().getRetrofit().create(Hospital_Interface.class);
    }

    public void addHRecord(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack){
        getApi().addHRecord(RetrofitHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    public void changeHRecord(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack){
        getApi().changeHRecord(RetrofitHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * Same paging shape as findTeacherRecordList: haveDoctor, identity, page, count. The payload
     * is a list of DoctorAdviceBean.
     */
    public void findHRecordList(int haveDoctor, int identity, int page, int count, BaseCallBack<BaseResponse<List<DoctorAdviceBean>>> callBack){
        getApi().findHRecordList(haveDoctor, identity, page, count).enqueue(callBack);
    }

    public void delHRecord(long id, BaseCallBack<BaseResponse> callBack){
        getApi().delHRecord(id).enqueue(callBack);
    }

    public void addHospital(JSONObject jsonObject, BaseCallBack<BaseResponse<IsPublishBean>> callBack){
        getApi().addHospital(RetrofitHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * Both ids are Strings here, while delHRecord takes a long id.
     */
    public void delHospital(String userId, String hospitalId, BaseCallBack<BaseResponse> callBack){
        getApi().delHospital(userId, hospitalId).enqueue(callBack);
    }

    //修改医院
    public void changeHospital(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack){
        getApi().changeHospital(RetrofitHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    public void updHospitalStatus(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack){
        getApi().updHospitalStatus(RetrofitHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    //查询医院信息
    public void findHospital(String userId, BaseCallBack<BaseResponse<HospitalBean>> callBack){
        getApi().findHospital(userId).enqueue(callBack);
    }

    //查询医院列表
    public void findHospitalList(int cityId, int watchVideos, int department, String search, int province, int city,
                                 int district, double lat, double lon, int page, int count,
                                 BaseCallBack<BaseResponse<List<HospitalBean>>> callBack){
        // Eleven filters pass straight through in order. search is a String, lat and lon are
        // doubles, and the rest are ints.
        getApi().findHospitalList(cityId, watchVideos, department, search, province, city,
                district, lat, lon, page, count).enqueue(callBack);
    }

    public void findConsultList(int occupation, int type, long userId, BaseCallBack<BaseResponse<List<ConsultBean>>> callBack){
        // occupation and type come before userId. There is no paging on this call.
        getApi().findConsultList(occupation, type, userId).enqueue(callBack);
    }

    public void addConsultOrder(JSONObject jsonObject, BaseCallBack<BaseResponse<AddFSOrderResult>> callback){
        getApi().addConsultOrder(RetrofitHelper.getRequestBody(jsonObject)).enqueue(callback);
    }

    //更新实际时长
    public void upActualDuration(int type, String orderBn, long actualDuration, BaseCallBack<BaseResponse> callBack){
        // orderBn is the second argument here but the last in upConsultationStatus, so the two
        // calls must not be assumed to share an order.
        getApi().upActualDuration(type, orderBn, actualDuration).enqueue(callBack);
    }

    //更新状态
    public void upConsultationStatus(int type, int consultationStatus, String orderBn, BaseCallBack<BaseResponse> callBack){
        getApi().upConsultationStatus(type, consultationStatus, orderBn).enqueue(callBack);
    }

    //查询等待列表
    public void findWaitList(int consultationStatus, long userId, int page, int count,
                             BaseCallBack<BaseResponse<List<DoctorAdviceBean>>> callBack){
        // consultationStatus leads, followed by userId and then paging.
        getApi().findWaitList(consultationStatus, userId, page, count).enqueue(callBack);
    }

    public void findWaitNum(int haveDoctor, long userId, BaseCallBack<BaseResponse<RecordWaitNumBean>> callBack){
        // The payload is a RecordWaitNumBean, requested by haveDoctor and userId.
        getApi().findWaitNum(haveDoctor, userId).enqueue(callBack);
    }

    public void identityAuthentication(JSONObject jsonBody, BaseCallBack<BaseResponse> callBack){
        getApi().identityAuthentication(RetrofitHelper.getRequestBody(jsonBody)).enqueue(callBack);
    }

}
