/*
 * Lists the signed-in user's shop-floor business orders in a pull-to-refresh XListView and routes
 * the actions on each row to cancel, pay and buy-again flows. onResume and the header pull both
 * reset page to 1 after a one-second delay and call getorderList, while the footer pull advances
 * page and appends the next ten rows. allorderlist is the same list object MySFBusinessAdapter
 * reads, and the adapter calls back through cancelcall, paydercall and buydercall with adapter
 * positions into that list. A successful cancellation and any return from the pay screen trigger
 * the same page 1 reload.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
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
import com.eltetia.cloud.http.bean.SFBUsinessOrderListBean;
import com.eltetia.cloud.http.bean.SFBusinessGoodsBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.xlistview.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的商户订单
 */
public class MySFBusinessActivity extends BaseActivity implements View.OnClickListener, XListView.Callback, MySFBusinessAdapter.BusinessOrderCallback {
    /**
     * Request code for the pay screen; onActivityResult matches on it alone and reloads the list
     * whatever resultCode comes back.
     */
    private static final int BACK_LISTPAYFINISH = 103;
    //1:买家，2:卖家owner
    private int identity;

    private TextView hometitle_name, hometitle_qita;
    private LinearLayout top_typelinear;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;

    private XListView xlv_mysfbusiness;
    private MySFBusinessAdapter adapter;
    /**
     * Confirmation dialog for cancelling; showTipDialog builds a new one on each call and keeps it
     * here so its own buttons can dismiss it.
     */
    Dialog deleteDialog;
    //订单类型
    private int ordersType = -1;
    /**
     * One-based page number for the next request: reset to 1 by onHeaderTriggerd and incremented
     * by onFooterTriggerd.
     */
    private int page = 1;
    /**
     * Rows shown by the adapter. The adapter holds this same object, so it is only cleared and
     * added to, never reassigned.
     */
    private List<SFBUsinessOrderListBean> allorderlist = new ArrayList<>();
    /**
     * Handed to SFBusiorderconfirmActivity as the mChoooseroomList extra by buydercall; nothing in
     * this class adds to it.
     */
    private List<SFBusinessGoodsBean.SFBusinessGoods> mChoooseroomList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysfbusinesslist);
        // With no identity extra the field's default of 0 is kept. The request then sends 0, and
        // the adapter treats it as a buyer.
        identity = getIntent().getIntExtra("identity", identity);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("我的");
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("收藏");
        hometitle_qita.setOnClickListener(this);
        top_typelinear = (LinearLayout) findViewById(R.id.top_typelinear);
        top_typelinear.setVisibility(View.GONE);
        nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
        xlv_mysfbusiness = (XListView) findViewById(R.id.xlv_mysfbusiness);
        // The footer view stays off until the first successful response turns it on in
        // getorderList.
        xlv_mysfbusiness.setfootView(false);
        xlv_mysfbusiness.showHeader(true);
        xlv_mysfbusiness.showFooter(true);
        //设置不自动加载数据
        xlv_mysfbusiness.setIsAutoLoadMore(false);
        // Pull events reach onHeaderTriggerd and onFooterTriggerd through this callback.
        xlv_mysfbusiness.setCallback(this);
        // The adapter holds this same allorderlist, so every clear or addAll here changes its rows
        // directly and must be followed by notifyDataSetChanged. It is given 2 as its identity for
        // a seller and 1 otherwise, so rows show the buttons for the identity extra passed.
        adapter = new MySFBusinessAdapter(MySFBusinessActivity.this, allorderlist, this, identity == 2 ? 2 : 1);
        xlv_mysfbusiness.setAdapter(adapter);
        xlv_mysfbusiness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MySFBusinessActivity.this, MySFBusinessDetailActivity.class);
                // The list shows a header row, so click positions are one higher than list
                // indexes: position 1 opens allorderlist.get(0).
                intent.putExtra("orderno", allorderlist.get(position - 1).getNo());
                intent.putExtra("identity", identity);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time this screen is shown, including the first time, page 1 is reloaded, so changes
        // made in the detail, collect or confirm screens appear here.
        onHeaderTriggerd();
    }

    /**
     * Requests one page of ten orders for the stored user, identity and ordersType, then updates
     * the rows and the empty view when the response arrives; a non-zero status code changes
     * nothing on screen.
     */
    private void getorderList() {
        ShopFloorContract shopFloorContract = new ShopFloorContract();
        // Captured now so the clear decision in the callback follows the page this request asked
        // for, even if page changes before the response.
        final int requestPage = page;
        shopFloorContract.getBusinessOrderList(SharedPreferencesControl.getInstance().getUserId2(), identity, ordersType, page, 10,
                new BaseCallBack<BaseResponse<List<SFBUsinessOrderListBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<SFBUsinessOrderListBean>> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            // Pages are appended, and the size check below counts only the rows of
                            // this page. A page 1 response replaces any rows already in the list.
                            if (requestPage == 1) {
                                allorderlist.clear();
                            }
                            allorderlist.addAll(model.getData());
                            if (allorderlist != null && allorderlist.size() > 0) {
                                xlv_mysfbusiness.setVisibility(View.VISIBLE);
                                nocontent_rela.setVisibility(View.GONE);
                                // Based on this response alone. On page 3, a reply of 4 rows hides
                                // the footer, while a reply of 10 keeps it, so the next pull asks
                                // for page 4.
                                if (model.getData().size() < 10) {
                                    //不满足分页的数量
                                    xlv_mysfbusiness.showFooter(false);
                                } else {
                                    xlv_mysfbusiness.showFooter(true);
                                }
                            } else {
                                // Reached when a page 1 reply has no rows and nothing else is
                                // held; the list is hidden and the no-content tip is shown
                                // instead.
                                xlv_mysfbusiness.setVisibility(View.GONE);
                                nocontent_rela.setVisibility(View.VISIBLE);
                                nocontent_tip.setText("暂无订单信息");
                            }
                            adapter.notifyDataSetChanged();
                            xlv_mysfbusiness.setfootView(true);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                startActivity(new Intent(MySFBusinessActivity.this, SFBusinessCollectActivity.class));
                break;
        }
    }

    @Override
    public void onHeaderTriggerd() {
        // Waits one second, then empties the rows, resets page and starts the request.
        // headerFinished runs right away, so the header closes before the response and the list
        // stays empty until page 1 arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (allorderlist != null && allorderlist.size() > 0) {
                    // Clearing here, together with the refresh below, empties the screen at once;
                    // getorderList also clears on its page 1 reply.
                    allorderlist.clear();
                }
                page = 1;
                getorderList();
                adapter.notifyDataSetChanged();
                xlv_mysfbusiness.headerFinished();
            }
        }, 1000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advanced before the request, so getorderList fetches the following page and
                // appends it instead of replacing rows.
                page++;
                getorderList();
                adapter.notifyDataSetChanged();
                xlv_mysfbusiness.footerFinished();
            }
        }, 1000);
    }

    /**
     * Asks the user to confirm cancelling the order at the given adapter position; only the
     * confirm button sends the cancel request.
     */
    private void showTipDialog(final int position, final int ordersType) {
        deleteDialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(view);
        TextView ensure = (TextView) view.findViewById(R.id.autoupdate_ok);
        ensure.setText("确定");
        TextView cancle = (TextView) view.findViewById(R.id.autoupdate_cancel);
        cancle.setText("取消");
        TextView deletetext = (TextView) view.findViewById(R.id.autoupdate_text);
        deletetext.setText("确认要取消此订单吗？");
        deletetext.setGravity(Gravity.CENTER);

        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adapter positions index allorderlist directly, without the header offset used by
                // the item click.
                CancelOrders(allorderlist.get(position).getId());
                deleteDialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    private void CancelOrders(long infoId) {
        // On status code 0, shows a toast and reloads from page 1 so the row shows its new state;
        // other codes leave the list as it is.
        new ShopFloorPresenter().cancelBusinessorder(infoId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("取消成功");
                    onHeaderTriggerd();
                }
            }
        });
    }

    @Override
    public void cancelcall(View view, int position) {
        // Reached only from the 取消订单 button, which the adapter shows only to a buyer, for unpaid
        // orders that are still awaiting payment.
        showTipDialog(position, 0);
    }

    @Override
    public void paydercall(View view, int position) {
        Intent payIntent = new Intent(MySFBusinessActivity.this, PayMethodActivity.class);
        payIntent.putExtra("moneyNum", allorderlist.get(position).getMoney());
        payIntent.putExtra("orderNumber", allorderlist.get(position).getNo());
        // Fixed order and pay type codes are passed as they stand, together with the row's amount
        // and order number.
        payIntent.putExtra("orderType", 29);
        payIntent.putExtra("payType", 14);
        startActivityForResult(payIntent, BACK_LISTPAYFINISH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with this request code reloads page 1, so leaving the pay screen without
        // paying also refreshes the list.
        if (requestCode == BACK_LISTPAYFINISH) {
            //刷新数据
            onHeaderTriggerd();
        }
    }

    @Override
    public void buydercall(View view, int position) {
        // Buy-again opens the confirm screen with the row's user id, its amount as a string, the
        // shop name, the whole order bean and mChoooseroomList.
        Intent deliveryIntent = new Intent(MySFBusinessActivity.this, SFBusiorderconfirmActivity.class);
        deliveryIntent.putExtra("userid", allorderlist.get(position).getUserId());
        deliveryIntent.putExtra("allMoney", String.valueOf(allorderlist.get(position).getMoney()));
        deliveryIntent.putExtra("businessname", allorderlist.get(position).getPharmacyName());
        deliveryIntent.putExtra("mChoooseroomList", (Serializable) mChoooseroomList);
        deliveryIntent.putExtra("orderList", allorderlist.get(position));
        startActivity(deliveryIntent);
    }
}
