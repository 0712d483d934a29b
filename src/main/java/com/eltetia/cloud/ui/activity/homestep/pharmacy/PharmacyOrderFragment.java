/*
 * Shows the pharmacy's received orders in a pull-to-refresh XListView, ten orders per page.
 * onCreateView builds a PharmacyOrderAdapter over orderlist and requests the first page.
 * getdrugsorderList appends each successful page to that same list, notifies the adapter and
 * switches between the list and the empty view. The XListView callbacks drive paging through the
 * page field: pulling down clears the list and goes back to page 1, and pulling up asks for the
 * next page.
 */
package com.eltetia.cloud.ui.activity.homestep.pharmacy;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PharmacyOrderListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.PharmacyContract;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务商--药店订单
 */
public class PharmacyOrderFragment extends BaseFragment implements View.OnClickListener, XListView.Callback, PharmacyOrderAdapter.DrugsOrderCallback {
    private View view;
    private RelativeLayout nocontent_rela;
    private TextView hometitle_fanhui,nocontent_tip;
    private XListView pharmacyorder_xlist;
    private PharmacyOrderAdapter adapter;
    /**
     * identity and ordersType are sent unchanged with every request, and the ordersType value -1
     * asks for orders of every status.
     */
    private int identity = 2; //身份
    private int ordersType = -1;//订单状态(-1=订单全部,0=待验证,1=已验证,2=已评价)
    /**
     * The 1-based page number of the next request; onFooterTriggerd raises it, onHeaderTriggerd
     * resets it and a failed request lowers it again.
     */
    private int page = 1;
    private List<PharmacyOrderListBean> orderlist = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_orderpharmacy, container, false);
        hometitle_fanhui = view.findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        TextView hometitle_name = view.findViewById(R.id.hometitle_name);
        hometitle_name.setText("订单");
        nocontent_rela = (RelativeLayout) view.findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) view.findViewById(R.id.nocontent_tip);
        pharmacyorder_xlist = view.findViewById(R.id.pharmacyorder_xlist);
        // The adapter holds orderlist itself, so rows change by appending to or clearing that list
        // and then calling notifyDataSetChanged.
        adapter = new PharmacyOrderAdapter(getActivity(),orderlist,this);
        pharmacyorder_xlist.setAdapter(adapter);
        pharmacyorder_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);//去除边界滑动效果
        pharmacyorder_xlist.setfootView(false);
        pharmacyorder_xlist.showHeader(true);
        pharmacyorder_xlist.showFooter(true);
        pharmacyorder_xlist.setIsAutoLoadMore(false);//是否自动加载更多
        pharmacyorder_xlist.setCallback(this);
        getdrugsorderList();
        return view;
    }

    /**
     * 商家的订单-药店
     */
    private void getdrugsorderList() {
        // Requests that page at 10 orders per page for the stored user id.
        new PharmacyContract().PharmacyOrderList(SharedPreferencesControl.getInstance().getUserId2(), identity, ordersType, page, 10, new BaseCallBack<BaseResponse<List<PharmacyOrderListBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<PharmacyOrderListBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Each page is appended, so a refresh depends on onHeaderTriggerd clearing the
                    // list first.
                    orderlist.addAll(model.getData());
                    if (orderlist != null && orderlist.size() > 0) {
                        pharmacyorder_xlist.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        // Compares this page's count, not the total number of orders held. A page
                        // of fewer than 10 hides the footer, and a full page shows it.
                        if (model.getData().size() < 10) {
                            pharmacyorder_xlist.showFooter(false);
                        } else {
                            pharmacyorder_xlist.showFooter(true);
                        }
                    } else {
                        pharmacyorder_xlist.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    }
                    adapter.notifyDataSetChanged();
                    pharmacyorder_xlist.setfootView(true);
                } else if (page > 1) {
                    page = page - 1;
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only the back title button is handled; it finishes the host activity.
        switch (view.getId()) {
            case R.id.hometitle_fanhui://返回键
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onHeaderTriggerd() {
        // After a one-second delay the list is cleared and page 1 is requested; the header is
        // finished at once, not when the response arrives.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (orderlist != null) {
                    orderlist.clear();
                }
                page = 1;
                getdrugsorderList();
                adapter.notifyDataSetChanged();
                pharmacyorder_xlist.headerFinished();
            }
        }, 1000);

    }

    @Override
    public void onFooterTriggerd() {
        // After a one-second delay the next page is requested; the footer is finished without
        // waiting for the response.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                page = page + 1;
                getdrugsorderList();
                adapter.notifyDataSetChanged();
                pharmacyorder_xlist.footerFinished();
            }
        }, 1000);
    }

    @Override
    public void cancelcall(View view, int position) {

    }

    @Override
    public void changeordercall(View view, int position) {

    }

    @Override
    public void deleordercall(View view, int position) {

    }

    @Override
    public void finishordercall(View view, int position) {

    }

    @Override
    public void timeexprcall(View view, int position) {

    }
}
