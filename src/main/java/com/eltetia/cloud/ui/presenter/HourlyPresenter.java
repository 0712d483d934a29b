/*
 * Connects screens to hourly-worker requests. Each constructor stores one listener view, and each
 * public method starts a request inherited from HourlyContract with an anonymous BaseCallBack.
 * When the response status code is 0, the callback unwraps the payload (an id, a list or a single
 * worker) and passes it to the matching view. Any other status code, or a failed call, reaches
 * only the base callback. Only the view given to the constructor is set, so an instance should be
 * used just for the request tied to that view, since the others would dereference null fields.
 */
package com.eltetia.cloud.ui.presenter;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CollectHwBean;
import com.eltetia.cloud.http.bean.HwWorkBean;
import com.eltetia.cloud.http.bean.HwWorkerBean;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HourlyContract;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

public class HourlyPresenter extends HourlyContract {
    /**
     * One listener per request kind; each constructor fills at most one of these, leaving the rest
     * null.
     */
    private addhourlyView  addhourlys;
    private updatehourlyView  updatehourlys;
    private hourlylistView  hourlylist;
    private hourlyinfoView  hourlyinfo;
    private addhourlyorderView  addhourlyorder;
    private hourlytypelistView  hourlytypelist;
    private addhourlyCollectView  addhourlyCollect;
    private CollectHourlyListView  CollectHourlyList;
    private updateStatusView  updatebusiness;

    public HourlyPresenter(addhourlyorderView addhourlyorder) {
        this.addhourlyorder = addhourlyorder;
    }

    /**
     * Assigns without this. because the parameter name differs in case from the field
     * CollectHourlyList.
     */
    public HourlyPresenter(CollectHourlyListView collectHourlyList) {
        CollectHourlyList = collectHourlyList;
    }

    public HourlyPresenter(addhourlyCollectView addhourlyCollect) {
        this.addhourlyCollect = addhourlyCollect;
    }

    public HourlyPresenter(hourlytypelistView hourlytypelist) {
        this.hourlytypelist = hourlytypelist;
    }

    /**
     * Leaves every view null, so a successful response to any request started from this instance
     * would fail when calling back its view.
     */
    public HourlyPresenter() {
    }

    public HourlyPresenter(updateStatusView updatebusiness) {
        this.updatebusiness = updatebusiness;
    }

    public HourlyPresenter(updatehourlyView updatehourlys) {
        this.updatehourlys = updatehourlys;
    }

    public HourlyPresenter(hourlyinfoView hourlyinfo) {
        this.hourlyinfo = hourlyinfo;
    }

    public HourlyPresenter(hourlylistView hourlylist) {
        this.hourlylist = hourlylist;
    }

    public HourlyPresenter(addhourlyView addhourlys) {
        this.addhourlys = addhourlys;
    }

    /**
     * Sends the JSON body through the inherited addHourly request; on success the add view
     * receives only the new record's id, not the full response.
     */
    public void HourlysAdd(JSONObject object) {
        addHourly(object, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                // Status code 0 is the only success case; for any other code this callback tells
                // no view, so the screen hears nothing about the rejection from here.
                if(model.getStatusCode()==0){
                    addhourlys.addhourlyInter(model.getData().getInfoId());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UseredBackBean>> call, Throwable t) {
                // Failures are left entirely to the base callback; no view is told the call
                // failed.
                super.onFailure(call,t);
            }
        });
    }

    /**
     * Same flow as HourlysAdd, but via updateHour, and the id goes to the update view.
     */
    public void HourlysUpdate(JSONObject object) {
        updateHour(object, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    updatehourlys.updatehourlyInter(model.getData().getInfoId());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UseredBackBean>> call, Throwable t) {
                super.onFailure(call,t);
            }
        });
    }

    /**
     * Passes the filter, sort, coordinates and paging arguments unchanged and in the same order to
     * hourlyListinfo.
     */
    public void Hourlyslist(int watchVideos, int sortType, String name, int type, double lat, double lon, int page, int count) {
        hourlyListinfo(watchVideos, sortType, name, type, lat, lon, page, count, new BaseCallBack<BaseResponse<List<HwWorkerBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<HwWorkerBean>> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    // Logs the list to standard output before handing it on; string concatenation
                    // prints null as "null" instead of throwing.
                    System.out.println("--------model.getData().getData()-----"+String.valueOf(model.getData()));
                    // Hands over the list exactly as returned, with no copying or filtering, so an
                    // empty page reaches the view as an empty list.
                    hourlylist.hourlylistInter(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<HwWorkerBean>>> call, Throwable t) {
                System.out.println("--------model-----");
                super.onFailure(call,t);
            }
        });
    }

    /**
     * Fetches one worker's details by user id and type.
     */
    public void HourlysInfo(long userId, int type) {
        hourlyinfo(userId, type, new BaseCallBack<BaseResponse<HwWorkerBean>>() {
            @Override
            public void onSuccess(BaseResponse<HwWorkerBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    // Reads getAddress for the log, so a status-0 response with null data throws
                    // here before the view is reached.
                    System.out.println("--------model.getData().getData()-----"+model.getData().getAddress());
                    hourlyinfo.hourlyInfoInter(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<HwWorkerBean>> call, Throwable t) {
                System.out.println("--------model-----");
                super.onFailure(call,t);
            }
        });
    }

    /**
     * Requests a page of work entries for one worker; the HwWorkBean wrapper is unwrapped and only
     * its list reaches the view.
     */
    public void Hourlystypelist(int type, long workerId, int page, int count) {
        hourlytypeList(type, workerId, page, count, new BaseCallBack<BaseResponse<HwWorkBean>>() {
            @Override
            public void onSuccess(BaseResponse<HwWorkBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    System.out.println("--------model.getData().getData()-----"+String.valueOf(model.getData()));
                    hourlytypelist.hourlytypelistInter(model.getData().getList());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<HwWorkBean>> call, Throwable t) {
                System.out.println("--------model-----");
                super.onFailure(call,t);
            }
        });
    }

    /**
     * The response carries no typed payload, so the collect view is only signalled with no
     * arguments on success.
     */
    public void HourlysAddCollect(JSONObject object) {
        CollectaddHourly(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    addhourlyCollect.addhourlyCollectInter();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call,t);
            }
        });
    }

    /**
     * Loads a user's collected workers with position and paging, delivering the list as returned.
     */
    public void CollectHourlyslist(long userId, double lat, double lon, int page, int count) {
        CollectList(userId, lat, lon, page, count, new BaseCallBack<BaseResponse<List<CollectHwBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CollectHwBean>> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    System.out.println("--------model.getData().getData()-----"+String.valueOf(model.getData()));
                    CollectHourlyList.CollectHourlyListInter(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<CollectHwBean>>> call, Throwable t) {
                System.out.println("--------model-----");
                super.onFailure(call,t);
            }
        });
    }

    /**
     * Creates an order from the JSON body; the view receives the id read from the returned
     * OrderBackBean.
     */
    public void HourlysorderAdd(JSONObject object) {
        orderaddHourly(object, new BaseCallBack<BaseResponse<OrderBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<OrderBackBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    addhourlyorder.addhourlyorderInter(model.getData().getInfoId());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<OrderBackBean>> call, Throwable t) {
                super.onFailure(call,t);
            }
        });
    }

}
