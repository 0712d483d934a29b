/*
 * Issues administrator-account requests: fetch the administrator, add, edit, list by level, and
 * delete. Each method builds a Manager_Interface proxy from the shared Retrofit instance and
 * serialises the JSONObject payloads for add and edit with OkhttpHelper. Every call is enqueued,
 * so the BaseCallBack receives the result later. The class holds no state between calls.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.AdministratorBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.Managerbean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.Manager_Interface;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class ManagerContract {

    //查询管理员信息
    public void getAdministrator(BaseCallBack<BaseResponse<AdministratorBean>> adminInfo){
        Manager_Interface manager_interface = RetrofitHelper.getInsdance().getRetrofit().create(Manager_Interface.class);
        // findAdministrator takes no arguments, so nothing in this method selects which
        // administrator is returned.
        manager_interface.findAdministrator().enqueue(adminInfo);
    }

    //添加管理员
    public void addmanager(JSONObject jsonObject,BaseCallBack<BaseResponse<UseredBackBean>> addmanager){
        Manager_Interface manager_interface = RetrofitHelper.getInsdance().getRetrofit().create(Manager_Interface.class);
        RequestBody requestBody= OkhttpHelper.getRequestBody(jsonObject);
        // Add returns a typed UseredBackBean payload, while edit returns an untyped BaseResponse.
        // Callers must supply the callback type that matches each method.
        manager_interface.addAdministrator(requestBody).enqueue(addmanager);
    }

    //修改管理员信息
    public void editmanager(JSONObject jsonObject, BaseCallBack<BaseResponse> editmanager){
        Manager_Interface manager_interface = RetrofitHelper.getInsdance().getRetrofit().create(Manager_Interface.class);
        RequestBody requestBody= OkhttpHelper.getRequestBody(jsonObject);
        manager_interface.changeAdministrator(requestBody).enqueue(editmanager);
    }

    //查询管理员列表
    public void ManagerListinfo(int levels, BaseCallBack<BaseResponse<List<Managerbean>>> managerBaseCallBack){
        Manager_Interface manager_interface = RetrofitHelper.getInsdance().getRetrofit().create(Manager_Interface.class);
        // levels is the only filter passed. The list arrives as a List of Managerbean, with no
        // page or count parameters.
        manager_interface.findAdministratorlist(levels).enqueue(managerBaseCallBack);
    }

    //删除管理员信息
    public void delAdministratorList(long userId,BaseCallBack<BaseResponse> back){
        Manager_Interface manager_interface = RetrofitHelper.getInsdance().getRetrofit().create(Manager_Interface.class);
        // The delete is keyed on a single long userId, and the untyped response goes to back.
        manager_interface.delAdministrator(userId).enqueue(back);

    }
}
