/*
 * Gives one method per property-management request on Property_Interface: joining a property and
 * viewing or editing it, repair orders, residents, staff members, subordinate communities and
 * service times. Query methods take plain ids and paging values. Write methods take a JSONObject
 * that OkhttpHelper.getRequestBody turns into the request body. Every call gets its proxy from the
 * shared RetrofitHelper and enqueues it, so results arrive asynchronously on the BaseCallBack. No
 * method checks its input or keeps state, so callers own the field names, the value ranges and the
 * order in which dependent calls are made.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaoxiuListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CommunityInfo;
import com.eltetia.cloud.http.bean.JoinPropertyInfo;
import com.eltetia.cloud.http.bean.MainPropertyInfo;
import com.eltetia.cloud.http.bean.PResidentListInfo;
import com.eltetia.cloud.http.bean.PropertyMemebrListInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.Property_Interface;

import java.util.List;

import org.json.JSONObject;

public class PropertyContract {
    //查询会员参加物业的状态
    public void getJoinPropertyState(long userId, BaseCallBack<BaseResponse<JoinPropertyInfo>> callBack){
        // The result reports the user's membership state as a JoinPropertyInfo; no local state is
        // updated here.
        RetrofitHelper.getInsdance().getRetrofit().create(Property_Interface.class).findJoinProperty(userId).enqueue(callBack);
    }
    //获取物业信息
    public void getPropertyinfo(long id, BaseCallBack<BaseResponse<MainPropertyInfo>> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(Property_Interface.class).findProperty(id).enqueue(callBack);
    }

    /**
     * Location, name filter, region codes and paging go straight to findPropertyList. Several
     * neighbouring parameters share a type (two doubles, then five ints), so a swapped argument
     * compiles silently and sends a different query.
     */
    public void getPropertylistinfo(long userId,double longitude, double latitude, String name,
                                    int lowProvince, int lowCity, int lowArea,
                                    int pageNo, int pageSize, BaseCallBack<BaseResponse<List<MainPropertyInfo>>> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(Property_Interface.class).findPropertyList( userId,longitude, latitude,
                 name,  lowProvince,lowCity,lowArea,pageNo,pageSize).enqueue(callBack);
    }
    public void getbaoxiulistinfo(int type,
                                    long longPropertyId, long id,
                                    int pageNo, int pageSize, BaseCallBack<BaseResponse<List<BaoxiuListBean>>> callBack){
        // None of type, longPropertyId or id is checked here; each reaches findRepairList as
        // given, alongside the page values.
        RetrofitHelper.getInsdance().getRetrofit().create(Property_Interface.class).findRepairList(type,longPropertyId, id, pageNo,
                pageSize).enqueue(callBack);
    }
    //加入物业
    public void JoinProperty(JSONObject object, BaseCallBack<BaseResponse<UseredBackBean>> callBack){
        // The caller chooses every field name and value in the JSONObject; this method only
        // converts it to a request body and enqueues it.
        RetrofitHelper.getInsdance().getRetrofit().create(Property_Interface.class).addProperty(OkhttpHelper.getRequestBody(object)).enqueue(callBack);
    }
    //修改物业信息
    public void editProperty(JSONObject object, BaseCallBack<BaseResponse> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(Property_Interface.class).changeProperty(OkhttpHelper.getRequestBody(object)).enqueue(callBack);
    }


    //添加物业代报单
    public void addpropertyRepair(JSONObject json,  BaseCallBack<BaseResponse> callBack){
        // The write methods below share one pattern: a JSON body goes in, and the callback can
        // check only the status because BaseResponse has no typed data.
        RetrofitHelper.getInsdance().getRetrofit().create(Property_Interface.class).addRepair(OkhttpHelper.getRequestBody(json)).enqueue(callBack);
    }

    //添加住户
    public void addproResident(JSONObject json,  BaseCallBack<BaseResponse> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(Property_Interface.class).addPResident(OkhttpHelper.getRequestBody(json)).enqueue(callBack);
    }
    //添加物业成员
    public void addPSetUpmember(JSONObject json, BaseCallBack<BaseResponse> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(Property_Interface.class).addPropertySetUp(OkhttpHelper.getRequestBody(json)).enqueue(callBack);
    }
    //更新物业成员
    public void updatepSetUpmember(JSONObject json, BaseCallBack<BaseResponse> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(Property_Interface.class).updatePropertySetUp(OkhttpHelper.getRequestBody(json)).enqueue(callBack);
    }
    // 查询物业成员列表信息
    public void getPropertyMemebrListInfo(long communityId,
                                          int page,
                                          int count, BaseCallBack<BaseResponse<PropertyMemebrListInfo>> callBack){
        // The member list comes back wrapped in a PropertyMemebrListInfo object, while
        // findpResidentLists returns a bare list.
        RetrofitHelper.getInsdance().getRetrofit().create(Property_Interface.class).findPropertySetUpList(communityId, page,
                count).enqueue(callBack);
    }

    //删除物业成员
    public void delepSetUpmember(String ids, BaseCallBack<BaseResponse> callBack){
        // ids is one String, so deleting several members requires the caller to join their ids
        // into it first.
        RetrofitHelper.getInsdance().getRetrofit().create(Property_Interface.class).delPropertySetUp(ids).enqueue(callBack);
    }
    //查询物业住户信息
    public void findpResidentLists(int estateStatus, long propertyId,  int pageNo,
                                   int pageSize, BaseCallBack<BaseResponse<List<PResidentListInfo>>> callBack){
        // estateStatus filters residents by a status code that is passed along unchecked, together
        // with the property id and paging.
        RetrofitHelper.getInsdance().getRetrofit().create(Property_Interface.class).findpResidentList(  estateStatus,   propertyId,    pageNo,
                pageSize).enqueue(callBack);
    }

    //删除住户
    public void delelePResident(int sign,String ids, long propertyId,  BaseCallBack<BaseResponse> callBack){
        // sign, ids and propertyId are sent unchanged; as with member deletion, several resident
        // ids must already be combined into the single ids string.
        RetrofitHelper.getInsdance().getRetrofit().create(Property_Interface.class).
                delPResident(sign,ids, propertyId).enqueue(callBack);
    }

    //设置/取消下属社区
    public void setpcmmunity(JSONObject json, BaseCallBack<BaseResponse> callBack){
        // Both setting and clearing a subordinate community use this call; whatever the JSON
        // contains decides which one happens.
        RetrofitHelper.getInsdance().getRetrofit().create(Property_Interface.class).subordinateProperty(OkhttpHelper.getRequestBody(json)).enqueue(callBack);
    }
    //查询已加入的下级社区信息列表
    public void findSubcommunity(long propertyId,BaseCallBack<BaseResponse<CommunityInfo>> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(Property_Interface.class).findSubordinate(propertyId).enqueue(callBack);
    }


    //修改物业时间

    public void updatePropertyTime(JSONObject json,BaseCallBack<BaseResponse> callBack){
        // The new service times travel in the JSON body; this method neither reads nor checks
        // them.
        RetrofitHelper.getInsdance().getRetrofit().create(Property_Interface.class).changePropertyTime(OkhttpHelper.getRequestBody(json)).enqueue(callBack);
    }
}
