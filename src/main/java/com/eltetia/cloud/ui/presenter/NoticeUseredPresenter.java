/*
 * Bridges many screens to the request methods that NoticeUseredPresenter inherits from
 * NoticeUseredContract. Each public method forwards its arguments to one inherited call along with
 * an anonymous BaseCallBack. When the response has status code 0 (and, in one method, also 342),
 * the callback passes the payload, or just a signal, to one view interface. There are twenty view
 * fields, but each constructor fills only one, so an instance serves only the methods that report
 * to that view. Every onFailure only delegates to BaseCallBack, so no view is told about a failed
 * call.
 */
package com.eltetia.cloud.ui.presenter;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.base.UseredphoneDetail;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ExpressResponse;
import com.eltetia.cloud.http.bean.LogisticsResponse;
import com.eltetia.cloud.http.bean.MyOrStateUsered;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.bean.OrderInfoResponse;
import com.eltetia.cloud.http.bean.OrdercountResponse;
import com.eltetia.cloud.http.bean.UseredNumBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.NoticeUseredContract;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

public class NoticeUseredPresenter extends NoticeUseredContract {
    /**
     * Each view field below stays null unless its matching constructor set it, and the onSuccess
     * handlers use their field without a null check.
     */
    private NoticeUseredContract.MyOrderView orderview;
    private NoticeUseredContract.logisticsView logistics;
    private NoticeUseredContract.takegoodsOrderView takegoodsview;
    private NoticeUseredContract.sendgoodsOrderView sendgoodsview;
    private NoticeUseredContract.MyOrderDetailView orderdetailview;
    private NoticeUseredContract.timeExpandView timeexpandView;
    private NoticeUseredContract.ExpressListView expressList;
    private NoticeUseredContract.UpdateUseredView stateview;
    private NoticeUseredContract.AllUseredView allusered;
    private NoticeUseredContract.MainUseredView mainview;
    private NoticeUseredContract.deleUseredView deleview;
    private NoticeUseredContract.MyUseredView myusered;
    private NoticeUseredContract.detailUseredView detailview;
    private NoticeUseredContract.AddUseredView addusered;
    private NoticeUseredContract.deleExpressView deleExpress;
    private NoticeUseredContract.addExpressView addExpress;
    private NoticeUseredContract.CountOrderView ordercount;
    private NoticeUseredContract.cancelOrderView cancelorderview;
    private NoticeUseredContract.DeleOrderView deleorderview;
    private NoticeUseredContract.AddOrdersView addorderview;

    /**
     * The static type of the argument picks the constructor, and that fixes the single view this
     * presenter can report to; for example, new NoticeUseredPresenter(addOrdersView) supports only
     * UseredorderAdd. An argument that implements two of these view interfaces makes the call
     * ambiguous unless it is cast to one of them.
     */
    public NoticeUseredPresenter(NoticeUseredContract.AddOrdersView addspike) {
        this.addorderview = addspike;
    }

    public NoticeUseredPresenter(NoticeUseredContract.logisticsView zoneinfo) {
        this.logistics = zoneinfo;
    }

    public NoticeUseredPresenter(NoticeUseredContract.takegoodsOrderView zoneinfo) {
        this.takegoodsview = zoneinfo;
    }

    public NoticeUseredPresenter(NoticeUseredContract.sendgoodsOrderView zoneinfo) {
        this.sendgoodsview = zoneinfo;
    }

    public NoticeUseredPresenter(NoticeUseredContract.MyOrderDetailView zoneinfo) {
        this.orderdetailview = zoneinfo;
    }

    public NoticeUseredPresenter(NoticeUseredContract.DeleOrderView zoneinfo) {
        this.deleorderview = zoneinfo;
    }

    public NoticeUseredPresenter(NoticeUseredContract.cancelOrderView zoneinfo) {
        this.cancelorderview = zoneinfo;
    }

    public NoticeUseredPresenter(NoticeUseredContract.CountOrderView zoneinfo) {
        this.ordercount = zoneinfo;
    }

    public NoticeUseredPresenter(NoticeUseredContract.addExpressView zoneinfo) {
        this.addExpress = zoneinfo;
    }

    public NoticeUseredPresenter(NoticeUseredContract.deleExpressView zoneinfo) {
        this.deleExpress = zoneinfo;
    }

    public NoticeUseredPresenter(NoticeUseredContract.ExpressListView zoneinfo) {
        this.expressList = zoneinfo;
    }

    public NoticeUseredPresenter(NoticeUseredContract.timeExpandView zoneinfo) {
        this.timeexpandView = zoneinfo;
    }

    public NoticeUseredPresenter(NoticeUseredContract.MyOrderView zoneinfo) {
        this.orderview = zoneinfo;
    }

    public NoticeUseredPresenter(NoticeUseredContract.UpdateUseredView zoneinfo) {
        this.stateview = zoneinfo;
    }

    public NoticeUseredPresenter(NoticeUseredContract.MyUseredView zoneinfo) {
        this.myusered = zoneinfo;
    }

    public NoticeUseredPresenter(NoticeUseredContract.AllUseredView zoneinfo) {
        this.allusered = zoneinfo;
    }

    public NoticeUseredPresenter(NoticeUseredContract.deleUseredView zoneinfo) {
        this.deleview = zoneinfo;
    }

    public NoticeUseredPresenter(NoticeUseredContract.MainUseredView zoneinfo) {
        this.mainview = zoneinfo;
    }

    public NoticeUseredPresenter(NoticeUseredContract.detailUseredView zoneinfo) {
        this.detailview = zoneinfo;
    }

    public NoticeUseredPresenter(NoticeUseredContract.AddUseredView zoneinfo) {
        this.addusered = zoneinfo;
    }

    /**
     * Sends the JSON body through addUseredNotice and, on status 0, hands the new record's infoId
     * to AddUseredView.addusered. It reads getData().getInfoId() directly, so a status-0 reply is
     * expected to carry data.
     */
    public void UseredNoticeAdd(JSONObject json) {
        addUseredNotice(json, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                // super.onSuccess runs first for every response, whatever its status code. Any
                // other code, such as 1, then ends without reaching the view.
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    NoticeUseredPresenter.this.addusered.addusered(model.getData().getInfoId());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UseredBackBean>> call, Throwable t) {
                // Failures stop at BaseCallBack, and no view method is called, so the screen gets
                // no error signal from this presenter.
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Shares AddUseredView with UseredNoticeAdd, so a presenter built for adding also serves
     * updates. Success is reported through updateusered with the returned infoId rather than
     * through addusered.
     */
    public void UseredUpdate(JSONObject json) {
        updateUsered(json, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    NoticeUseredPresenter.this.addusered.updateusered(model.getData().getInfoId());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UseredBackBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Calls the inherited two-argument UseredDetail overload, not itself; the two differ only in
     * arity.
     */
    public void UseredDetail(long id) {
        UseredDetail(id, new BaseCallBack<BaseResponse<UseredphoneDetail>>() {
            @Override
            public void onSuccess(BaseResponse<UseredphoneDetail> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    NoticeUseredPresenter.this.detailview.detailusered(model.getData());
                } else if (model.getStatusCode() == 342) {
                    NoticeUseredPresenter.this.detailview.detailusered(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UseredphoneDetail>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Passes all fifteen filter and paging arguments through in the same order. Swapping two
     * adjacent ints, such as city and district or page and count, still compiles but changes what
     * is sent.
     */
    public void MainUseredNotice(int sort, long userId, int province, int city, int district, int minPrice, int maxPrice, int usedSort1, int usedSort2, int usedSort3, double lat, double lon, int give, int page, int count) {
        MainUsered(sort, userId, province, city, district, minPrice, maxPrice, usedSort1, usedSort2, usedSort3, lat, lon, give, page, count, new BaseCallBack<BaseResponse<List<UseredphoneDetail>>>() {
            @Override
            public void onSuccess(BaseResponse<List<UseredphoneDetail>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    NoticeUseredPresenter.this.mainview.mainusered(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<UseredphoneDetail>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Deletes by id together with identity and reports success through deleusered with no payload.
     * The raw BaseResponse is read only for its status code.
     */
    public void UseredDele(long id, long identity) {
        deleUseredNotice(id, identity, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    NoticeUseredPresenter.this.deleview.deleusered();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Fetches a UseredNumBean for the given identity and forwards it whole to
     * AllUseredView.userednum on status 0.
     */
    public void getUseredNum(long identity) {
        AllUseredNum(identity, new BaseCallBack<BaseResponse<UseredNumBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredNumBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    NoticeUseredPresenter.this.allusered.userednum(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UseredNumBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * This overload lists records by page and unwraps MyOrStateUsered; only its getList() reaches
     * MyUseredView.myusered.
     */
    public void MyUseredNotice(long identity, int indentType, int pageNo, int pageSize) {
        MyUsered(identity, indentType, pageNo, pageSize, new BaseCallBack<BaseResponse<MyOrStateUsered>>() {
            @Override
            public void onSuccess(BaseResponse<MyOrStateUsered> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    NoticeUseredPresenter.this.myusered.myusered(model.getData().getList());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<MyOrStateUsered>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Although it shares the name, this two-argument overload changes state through UpdateUsestate
     * and reports to UpdateUseredView. It therefore needs a presenter built with that view, not
     * with MyUseredView.
     */
    public void MyUseredNotice(long infoId, int indentState) {
        UpdateUsestate(infoId, indentState, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    NoticeUseredPresenter.this.stateview.updatestate();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Takes the same paging arguments as the four-argument MyUseredNotice, but the reply data is
     * already a list of OrderInfoResponse and goes straight to MyOrderView.myOrder.
     */
    public void OrderNotice(long identity, int indentType, int pageNo, int pageSize) {
        MainOrder(identity, indentType, pageNo, pageSize, new BaseCallBack<BaseResponse<List<OrderInfoResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<OrderInfoResponse>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    NoticeUseredPresenter.this.orderview.myOrder(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<OrderInfoResponse>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Takes the id as a String, unlike the long ids of the other order calls, and forwards it
     * unchanged together with identity.
     */
    public void OrderUseredDetail(String infiId, long identity) {
        MainOrderDetail(infiId, identity, new BaseCallBack<BaseResponse<OrderInfoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<OrderInfoResponse> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    NoticeUseredPresenter.this.orderdetailview.myOrderDetail(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<OrderInfoResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Reports success by calling timeExpandView.Expandtime(), a view method with the same name as
     * this presenter method but no arguments.
     */
    public void Expandtime(long infiId, long identity) {
        ExpandtimeOrder(infiId, identity, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    NoticeUseredPresenter.this.timeexpandView.Expandtime();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Pages through an ExpressResponse and passes only its getList() to ExpressListView. A
     * status-0 reply without data would fail at that dereference.
     */
    public void OrderExpress(long identity, int pageNo, int pageSize) {
        ExpressOrder(identity, pageNo, pageSize, new BaseCallBack<BaseResponse<ExpressResponse>>() {
            @Override
            public void onSuccess(BaseResponse<ExpressResponse> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    NoticeUseredPresenter.this.expressList.ExpressList(model.getData().getList());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ExpressResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * The field deleExpress and the inherited request method deleExpress(long, callback) share a
     * name, and Java resolves them separately: the call here is the method, while the one inside
     * onSuccess is the field.
     */
    public void ExpressDele(long id) {
        deleExpress(id, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    NoticeUseredPresenter.this.deleExpress.deleExpress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Posts the JSON to addExpUsered and reports plain success to the view held in the addExpress
     * field, another field named like a view method.
     */
    public void UseredExpressAdd(JSONObject json) {
        addExpUsered(json, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    NoticeUseredPresenter.this.addExpress.addExpress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Forwards the OrdercountResponse unchanged to CountOrderView.countOrders.
     */
    public void UseredOrderCount(long identity) {
        CountOrder(identity, new BaseCallBack<BaseResponse<OrdercountResponse>>() {
            @Override
            public void onSuccess(BaseResponse<OrdercountResponse> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    NoticeUseredPresenter.this.ordercount.countOrders(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<OrdercountResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Needs the order's infoId and then the caller's identity, in that order. Both are long, so
     * swapping them still compiles.
     */
    public void UseredOrderCancel(long infoId, long identity) {
        cancelOrders(infoId, identity, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    NoticeUseredPresenter.this.cancelorderview.cancelOrder();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Unlike the cancel call, deletion sends only the id, without identity.
     */
    public void UseredOrderDele(long infiID) {
        DeleOrders(infiID, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    NoticeUseredPresenter.this.deleorderview.DeleOrder();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Creates an order from the JSON and hands the new infoId from OrderBackBean to
     * AddOrdersView.addOrders, the view set by the first constructor.
     */
    public void UseredorderAdd(JSONObject json) {
        addOrders(json, new BaseCallBack<BaseResponse<OrderBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<OrderBackBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    NoticeUseredPresenter.this.addorderview.addOrders(model.getData().getInfoId());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<OrderBackBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Sends the order id followed by no and then brand. Both are Strings, so the compiler does not
     * check their order.
     */
    public void Ordersendgoods(long orderid, String no, String brand) {
        sendgoodsOrder(orderid, no, brand, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    NoticeUseredPresenter.this.sendgoodsview.sendgoodsOrder();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Reports receipt with no payload through takegoodsOrderView.
     */
    public void OrderTakegoods(long orderid) {
        takegoodsOrder(orderid, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    NoticeUseredPresenter.this.takegoodsview.takegoodsOrder();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * As with deleExpress, the field logistics and the inherited method logistics(long, callback)
     * share a name. The LogisticsResponse is passed whole to logisticsDetail.
     */
    public void logisDetails(long orderid) {
        logistics(orderid, new BaseCallBack<BaseResponse<LogisticsResponse>>() {
            @Override
            public void onSuccess(BaseResponse<LogisticsResponse> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    NoticeUseredPresenter.this.logistics.logisticsDetail(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<LogisticsResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

}
