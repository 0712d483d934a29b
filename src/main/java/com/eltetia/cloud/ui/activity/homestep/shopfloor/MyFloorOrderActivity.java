/*
 * Lists the signed-in user's shop-floor orders, filtered by a status tab and fetched 20 at a time
 * from ShopFloorPresenter into one list that the adapter also holds. Each tab switch,
 * pull-to-refresh, completed order action or qualifying return from a child screen clears that
 * list, resets the page to 1 and requests again. Scrolling to the footer only advances the page,
 * so new rows are appended. Cancel, delete and confirm-receipt requests from the adapter first
 * pass through a confirmation dialog, and success reloads the current tab. A request sequence
 * number drops replies to first-page requests that a newer first-page request has replaced.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FloorOrderInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */

public class MyFloorOrderActivity extends BaseActivity implements View.OnClickListener, XListView.Callback, MyFloorOrderAdapter.OrderCallback {

    private TextView hometitle_fanhui;
    private TextView hometitle_name;

    private RelativeLayout allorder_rela;//全部
    private TextView allorder_txt;
    private View allorder_line;

    private RelativeLayout unpay_rela;//待支付
    private TextView unpay_txt;
    private View unpay_line;

    private RelativeLayout cancel_rela;//取消
    private TextView cancel_txt;
    private View cancel_line;

    private RelativeLayout unsend_rela;//待发货
    private TextView unsend_txt;
    private View unsend_line;

    private RelativeLayout untakeover_rela;//待收货
    private TextView untakeover_txt;
    private View untakeover_line;

    private RelativeLayout uncomment_rela;//待评价
    private TextView uncomment_txt;
    private View uncomment_line;

    private LinearLayout noorder_ll;
    private TextView visit_btn;
    private XListView xlv_order;
    private MyFloorOrderAdapter orderadapter;

    /**
     * Read by getFsOrderlist at send time, so every reload path must set it before calling that
     * method; onCreate overwrites it with the "ordersType" intent extra when present.
     */
    private int ordersType = -1;//全部-1，待付款=0，待发货=1，待收货=2，待评价=3，取消=6
    /**
     * One-based page index sent with a page size of 20; reset to 1 on every reload and incremented
     * only by the footer.
     */
    private int page = 1;
    /**
     * Bumped once per first-page request; a reply is applied only if the value it captured still
     * equals this field.
     */
    private int requestSeq = 0;
    /**
     * Handed to the adapter in onCreate and filled or cleared in place, so the adapter's
     * notifyDataSetChanged calls reflect it without passing a new list.
     */
    private List<FloorOrderInfo> allorderlist = new ArrayList<FloorOrderInfo>();


    /**
     * Request code for the order detail screen; only a result of 1001 from it triggers a reload.
     */
    private final static int FLOOR_ORDERDETAIL_BACK = 200;
    /**
     * Request code for the comment screen; any result from it triggers a reload.
     */
    private final static int CommentFinish = 10000;//评价后返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder);
        ordersType = getIntent().getIntExtra("ordersType", ordersType);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("我的订单");
        // Only sends the request; the views used by the reply are looked up further down this
        // method.
        getFsOrderlist();

        noorder_ll = (LinearLayout) findViewById(R.id.noorder_ll);

        visit_btn = (TextView) findViewById(R.id.visit_btn);
        visit_btn.setOnClickListener(this);
        xlv_order = (XListView) findViewById(R.id.xlv_order);
        xlv_order.setfootView(false);
        xlv_order.showHeader(true);
        xlv_order.showFooter(true);
        xlv_order.setIsAutoLoadMore(false);
        xlv_order.setCallback(this);
        orderadapter = new MyFloorOrderAdapter(this, allorderlist, this);
        orderadapter.getordersType(ordersType);
        xlv_order.setAdapter(orderadapter);


        allorder_rela = (RelativeLayout) findViewById(R.id.allorder_rela);
        allorder_rela.setOnClickListener(this);
        unpay_rela = (RelativeLayout) findViewById(R.id.unpay_rela);
        unpay_rela.setOnClickListener(this);
        unsend_rela = (RelativeLayout) findViewById(R.id.unsend_rela);
        unsend_rela.setOnClickListener(this);
        untakeover_rela = (RelativeLayout) findViewById(R.id.untakeover_rela);
        untakeover_rela.setOnClickListener(this);
        uncomment_rela = (RelativeLayout) findViewById(R.id.uncomment_rela);
        uncomment_rela.setOnClickListener(this);
        cancel_rela = (RelativeLayout) findViewById(R.id.cancel_rela);
        cancel_rela.setOnClickListener(this);
        allorder_txt = (TextView) findViewById(R.id.allorder_txt);
        unpay_txt = (TextView) findViewById(R.id.unpay_txt);
        unsend_txt = (TextView) findViewById(R.id.unsend_txt);
        untakeover_txt = (TextView) findViewById(R.id.untakeover_txt);
        uncomment_txt = (TextView) findViewById(R.id.uncomment_txt);
        cancel_txt = (TextView) findViewById(R.id.cancel_txt);
        allorder_line = findViewById(R.id.allorder_line);
        unpay_line = findViewById(R.id.unpay_line);
        unsend_line = findViewById(R.id.unsend_line);
        untakeover_line = findViewById(R.id.untakeover_line);
        uncomment_line = findViewById(R.id.uncomment_line);
        cancel_line = findViewById(R.id.cancel_line);
        // Only codes 0 to 3 highlight a tab here, so for -1, 6 or any other code the layout's own
        // tab styling is left as it is.
        if(ordersType == 0){
            setsortViewtext(unpay_txt,unpay_line);
        }else if(ordersType==1){
            setsortViewtext(unsend_txt,unsend_line);
        }else if(ordersType==2){
            setsortViewtext(untakeover_txt,untakeover_line);
        }else if(ordersType==3){
            setsortViewtext(uncomment_txt,uncomment_line);
        }
        xlv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent1 = new Intent(MyFloorOrderActivity.this,FloorOrderDetailActivity.class);
                // Row positions are offset by one from list indexes, so a tap on position 1 opens
                // the order at index 0, identified by its number rather than its id.
                intent1.putExtra("infoId",allorderlist.get(position-1).getNo());
                startActivityForResult(intent1,FLOOR_ORDERDETAIL_BACK);
            }
        });
    }


    private void getFsOrderlist() {
        ShopFloorPresenter shopFloorPresenter = new ShopFloorPresenter();
        // A first-page request claims a new sequence value, while later pages reuse the current
        // one. For example, if tab A sends seq 1 and tab B then sends seq 2, A's late reply
        // carries 1, fails the check and is not added to B's list.
        final int seq = page == 1 ? ++requestSeq : requestSeq;
        shopFloorPresenter.findUserOrdersList(SharedPreferencesControl.getInstance().getUserId2(), 0, ordersType, page, 20, new BaseCallBack<BaseResponse<List<FloorOrderInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<FloorOrderInfo>> model) {
                super.onSuccess(model);
                // Any non-zero status code or stale sequence leaves the list and views untouched.
                if (model.getStatusCode() == 0 && seq == requestSeq) {
                    // Appends rather than replaces; callers that want a fresh list must clear it
                    // before requesting.
                    allorderlist.addAll(model.getData());
                    if (allorderlist != null && allorderlist.size() > 0) {
                        noorder_ll.setVisibility(View.GONE);
                        xlv_order.setVisibility(View.VISIBLE);
                        // This tests the page just received, so the footer is hidden when a page
                        // comes back with fewer than 20 orders and shown again otherwise.
                        xlv_order.showFooter(model.getData().size() >= 20);
                        orderadapter.notifyDataSetChanged();
                        xlv_order.setfootView(true);
                    } else {
                        noorder_ll.setVisibility(View.VISIBLE);
                        xlv_order.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    //返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches reload the currently selected tab from page 1 rather than patching single
        // rows.
        if (requestCode == FLOOR_ORDERDETAIL_BACK) {
            if (resultCode == 1001) {
                allorderlist.clear();
                page = 1;
                getFsOrderlist();
                orderadapter.getordersType(ordersType);
                orderadapter.notifyDataSetChanged();
            }
        }
        // Unlike the detail screen, the result code is not checked here, so even backing out of
        // the comment screen reloads.
        if (requestCode == CommentFinish) {
            allorderlist.clear();
            page = 1;
            getFsOrderlist();
            orderadapter.getordersType(ordersType);
            orderadapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onHeaderTriggerd() {
        // Waits one second on the main thread before reloading. headerFinished runs right after
        // the request is sent, not when the reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                allorderlist.clear();
                page = 1;
                getFsOrderlist();
                // Called right after clearing, so the list shows empty until the reply repopulates
                // it.
                orderadapter.notifyDataSetChanged();
                xlv_order.headerFinished();
            }
        }, 1000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Keeps the current sequence value, so this page is dropped if a first-page reload
                // was sent before its reply arrives.
                page++;
                getFsOrderlist();
                orderadapter.notifyDataSetChanged();
                xlv_order.footerFinished();
            }
        }, 1000);

    }


    /**
     * Shared flow for the three order actions: on status 0, show a toast and reload the current
     * tab from page 1; on any other status nothing changes.
     */
    private void CancelOrders(long infoId) {
        ShopFloorPresenter shopFloorPresenter = new ShopFloorPresenter();
        shopFloorPresenter.cancelForder(infoId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("取消成功");
                    allorderlist.clear();
                    page = 1;
                    getFsOrderlist();
                    orderadapter.getordersType(ordersType);
                    orderadapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Same reload flow as CancelOrders, sent through the delete request.
     */
    private void DeleOrders(long infoId) {
        ShopFloorPresenter shopFloorPresenter = new ShopFloorPresenter();
        shopFloorPresenter.DeleteForder(infoId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("删除成功");
                    allorderlist.clear();
                    page = 1;
                    getFsOrderlist();
                    orderadapter.getordersType(ordersType);
                    orderadapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Same reload flow as CancelOrders, sent through the receipt confirmation request.
     */
    private void changeGoodsReceipt(long infoId) {
        ShopFloorPresenter shopFloorPresenter = new ShopFloorPresenter();
        shopFloorPresenter.changeSGoods(infoId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("确认收货成功");
                    allorderlist.clear();
                    page = 1;
                    getFsOrderlist();
                    orderadapter.getordersType(ordersType);
                    orderadapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key ends the screen with result 10001, the same result the title back button
        // sets.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(10001);
            finish();
        }
        // The key event is still passed to the superclass after finishing.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resets all six tabs to grey text with hidden underlines, then colours only the given text
     * and shows its underline, so exactly one tab looks selected afterwards.
     */
    public void setsortViewtext(TextView tabletvtex, View tabview) {
        allorder_txt.setTextColor(Color.parseColor("#666666"));
        unpay_txt.setTextColor(Color.parseColor("#666666"));
        unsend_txt.setTextColor(Color.parseColor("#666666"));
        untakeover_txt.setTextColor(Color.parseColor("#666666"));
        uncomment_txt.setTextColor(Color.parseColor("#666666"));
        cancel_txt.setTextColor(Color.parseColor("#666666"));
        allorder_line.setVisibility(View.GONE);
        unpay_line.setVisibility(View.GONE);
        unsend_line.setVisibility(View.GONE);
        untakeover_line.setVisibility(View.GONE);
        uncomment_line.setVisibility(View.GONE);
        cancel_line.setVisibility(View.GONE);
        tabletvtex.setTextColor(Color.parseColor("#ff6633"));
        tabview.setVisibility(View.VISIBLE);
    }

    @Override
    public void cancelcall(View mview, int mposition) {
        // The adapter's position is used as a list index as it stands, unlike the row click
        // handler, which subtracts one. Action code 0 selects cancel in showTipDialog.
        showTipDialog(mposition, 0);
    }

    @Override
    public void deleordercall(View mview, int mposition) {
        // Action code 4 selects delete in showTipDialog.
        showTipDialog(mposition, 4);
    }

    @Override
    public void finishordercall(View mview, int mposition) {
        // Action code 12 selects receipt confirmation in showTipDialog.
        showTipDialog(mposition, 12);
    }

    @Override
    public void commentordercall(View mview, int mposition) {
        Intent intent2 = new Intent(MyFloorOrderActivity.this, AddGoodsCommentActivity.class);
        intent2.putExtra("orderinfo", allorderlist.get(mposition));
        intent2.putExtra("replyType", 0);
        // Started for a result so that returning always reloads the list.
        startActivityForResult(intent2, CommentFinish);
    }

    @Override
    public void zhuipingordercall(View mview, int mposition) {
        Intent intent3 = new Intent(MyFloorOrderActivity.this, AddReviewCommentActivity.class);
        intent3.putExtra("orderinfo", allorderlist.get(mposition));
        intent3.putExtra("replyType", 0);
        // Started without a result code, so returning from the follow-up comment screen does not
        // reload.
        startActivity(intent3);
    }

    /**
     * Holds the most recently built dialog; each showTipDialog call replaces it with a new
     * instance.
     */
    Dialog deleteDialog;

    /**
     * The ordersType parameter shadows the tab field and is an action code, not a status filter.
     * Codes other than 0, 4 and 12 leave the message as inflated and make the confirm button do
     * nothing.
     */
    private void showTipDialog(final int position, int ordersType) {

        deleteDialog = new Dialog(MyFloorOrderActivity.this, R.style.Dialog);
        View view1 = LayoutInflater.from(MyFloorOrderActivity.this).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(view1);
        TextView tv_autoupdate_ok = (TextView) view1.findViewById(R.id.autoupdate_ok);
        tv_autoupdate_ok.setText("确定");
        TextView tv_autoupdate_cancel = (TextView) view1.findViewById(R.id.autoupdate_cancel);
        tv_autoupdate_cancel.setText("取消");
        TextView autoupdate_text = (TextView) view1.findViewById(R.id.autoupdate_text);
        final int type = ordersType;
        if (type == 4) {
            autoupdate_text.setText("确认要删除此订单吗？");
        } else if (type == 0) {
            autoupdate_text.setText("确认要取消此订单吗？");
        } else if (type == 12) {
            autoupdate_text.setText("请在您本人亲自查看物品完整无损后,再点击确认收货");
        }
        autoupdate_text.setGravity(Gravity.CENTER);
        tv_autoupdate_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 4) {
                    // The order id is read when confirm is tapped, using the position captured
                    // when the dialog was built.
                    DeleOrders(allorderlist.get(position).getId());
                    deleteDialog.dismiss();
                } else if (type == 0) {
                    CancelOrders(allorderlist.get(position).getId());
                    deleteDialog.dismiss();
                } else if (type == 12) {
                    changeGoodsReceipt(allorderlist.get(position).getId());
                    deleteDialog.dismiss();
                }
            }
        });
        tv_autoupdate_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }


    @Override
    public void onClick(View v) {
        // Each tab case follows the same order: highlight, clear, set the status code, reset the
        // page, fetch, then pass the code to the adapter and refresh.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                setResult(10001);
                finish();
                break;
            case R.id.allorder_rela:
                setsortViewtext(allorder_txt, allorder_line);
                allorderlist.clear();
                // Must be assigned before getFsOrderlist, which reads the field when it builds the
                // request.
                ordersType = -1;
                // Resetting to 1 makes the fetch claim a new sequence value, so replies still
                // pending for the previous tab are discarded.
                page = 1;
                getFsOrderlist();
                orderadapter.getordersType(ordersType);
                orderadapter.notifyDataSetChanged();
                break;
            case R.id.unpay_rela:
                setsortViewtext(unpay_txt, unpay_line);
                allorderlist.clear();
                ordersType = 0;
                page = 1;
                getFsOrderlist();
                orderadapter.getordersType(ordersType);
                orderadapter.notifyDataSetChanged();
                break;
            case R.id.cancel_rela:
                setsortViewtext(cancel_txt, cancel_line);
                allorderlist.clear();
                ordersType = 6;
                page = 1;
                getFsOrderlist();
                orderadapter.getordersType(ordersType);
                orderadapter.notifyDataSetChanged();
                break;
            case R.id.unsend_rela:
                setsortViewtext(unsend_txt, unsend_line);
                allorderlist.clear();
                ordersType = 1;
                page = 1;
                getFsOrderlist();
                orderadapter.getordersType(ordersType);
                orderadapter.notifyDataSetChanged();
                break;
            case R.id.untakeover_rela:
                setsortViewtext(untakeover_txt, untakeover_line);
                allorderlist.clear();
                ordersType = 2;
                page = 1;
                getFsOrderlist();
                orderadapter.getordersType(ordersType);
                orderadapter.notifyDataSetChanged();
                break;
            case R.id.uncomment_rela:
                setsortViewtext(uncomment_txt, uncomment_line);
                allorderlist.clear();
                ordersType = 3;
                page = 1;
                getFsOrderlist();
                orderadapter.getordersType(ordersType);
                orderadapter.notifyDataSetChanged();
                break;
            case R.id.visit_btn:
                // Opens the shop-floor home screen with selecttag 0 and closes this list.
                Intent intent = new Intent(MyFloorOrderActivity.this, ShopFloorHomeActivity.class);
                intent.putExtra("selecttag", 0);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void changeordercall(View mview, int mposition) {
    }

    @Override
    public void timeexprcall(View mview, int mposition) {
    }
}
