/*
 * Shows the business's orders in three tabs, ten rows per page, loaded through
 * ShopFloorContract.getBusinessOrderList with identity 2. The fields page, ordersType and
 * allorderlist are shared by the tab clicks, the pull-to-refresh and load-more triggers, and the
 * request callback. Each trigger sets page (and a tab also sets ordersType) before calling
 * getorderList, which reads those fields when it sends the request. The callback drops replies for
 * a tab no longer shown, replaces the list on page 1 and appends otherwise, then switches between
 * the list and the empty placeholder and shows or hides the footer. A failed load-more steps page
 * back so that it can be retried, and tapping a row opens the detail screen for that order number.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.SFBUsinessOrderListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class SFBusinessOrderFragment extends BaseFragment implements View.OnClickListener, XListView.Callback, MySFBusinessAdapter.BusinessOrderCallback {

    /**
     * Root view inflated in onCreateView; initview looks up every child through it, so it must be
     * assigned before initview runs.
     */
    private View view;

    private TextView orderlift_btn;
    private TextView orderright_btn;
    private TextView orderright_btn3;

    /**
     * Tab underlines: the selected tab shows its line and the other two are made INVISIBLE, and
     * its label turns orange while the others turn grey.
     */
    private View hotel_line;
    private View hotel_line2;
    private View hotel_line3;

    private XListView xlv_mysfbusiness;
    private MySFBusinessAdapter adapter;

    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;

    /**
     * Tab filter sent with the request: the left tab sets -1, the middle tab 0 and the right tab
     * 1, so the starting value matches the left tab.
     */
    private int ordersType = -1;
    /**
     * 1-based page to request next; load-more raises it before the request, and the callback
     * lowers it again when that page does not arrive.
     */
    private int page = 1;
    /**
     * The adapter receives this same list, so it is only cleared and appended in place, followed
     * by notifyDataSetChanged, and is never reassigned.
     */
    private List<SFBUsinessOrderListBean> allorderlist = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_mysfbusinesslist,container,false);
        initview();
        return view;
    }

    private void initview() {
        view.findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView hometitle_name = view.findViewById(R.id.hometitle_name);
        hometitle_name.setText("订单");

        nocontent_rela = view.findViewById(R.id.nocontent_rela);
        nocontent_tip = view.findViewById(R.id.nocontent_tip);

        orderlift_btn = view.findViewById(R.id.orderlift_btn);
        orderlift_btn.setOnClickListener(this);
        orderright_btn = view.findViewById(R.id.orderright_btn);
        orderright_btn.setOnClickListener(this);
        orderright_btn3 = view.findViewById(R.id.orderright_btn3);
        orderright_btn3.setOnClickListener(this);

        hotel_line = view.findViewById(R.id.hotel_line);
        hotel_line2 = view.findViewById(R.id.hotel_line2);
        hotel_line3 = view.findViewById(R.id.hotel_line3);

        xlv_mysfbusiness = view.findViewById(R.id.xlv_mysfbusiness);
        // The footer view stays off until the first successful reply turns it on in the callback.
        xlv_mysfbusiness.setfootView(false);
        xlv_mysfbusiness.showHeader(true);
        xlv_mysfbusiness.showFooter(true);
        // With auto load off, further pages load only when the footer triggers onFooterTriggerd.
        xlv_mysfbusiness.setIsAutoLoadMore(false);
        xlv_mysfbusiness.setCallback(this);
        // The fragment is passed as the adapter's row callback; 2 is the same value this screen
        // sends as identity to the request and to the detail screen.
        adapter = new MySFBusinessAdapter(getActivity(),allorderlist,this,2);
        xlv_mysfbusiness.setAdapter(adapter);

        xlv_mysfbusiness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),MySFBusinessDetailActivity.class);
                // position 0 is the list header
                intent.putExtra("orderno",allorderlist.get(position - 1).getNo());
                intent.putExtra("identity",2);
                startActivity(intent);
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 of the current tab after the header delay, so returning from
        // the detail screen shows fresh data.
        onHeaderTriggerd();
    }

    //获取我的订单
    private void getorderList(){
        // Page and tab are captured at send time because the fields may change before the reply
        // arrives, and the callback compares the two.
        final int reqPage = page;
        final int reqType = ordersType;
        // The callback appends to allorderlist, and a page 1 reply replaces it. Page size 10 here
        // must match the footer threshold below.
        new ShopFloorContract().getBusinessOrderList(SharedPreferencesControl.getInstance().getUserId2(),2,
                ordersType, page, 10, new BaseCallBack<BaseResponse<List<SFBUsinessOrderListBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<SFBUsinessOrderListBean>> model) {
                        super.onSuccess(model);
                        // A reply for a tab no longer shown is dropped.
                        if(reqType != ordersType){
                            return;
                        }
                        if(model.getStatusCode() == 0){
                            // Example: a page 1 reply with 10 rows replaces the list, and the page
                            // 2 reply with 10 rows then brings it to 20.
                            if(reqPage == 1){
                                allorderlist.clear();
                            }
                            allorderlist.addAll(model.getData());

                            // The size checked here counts all accumulated rows, so an empty later
                            // page leaves the earlier rows visible and does not show the
                            // placeholder.
                            if (allorderlist == null || allorderlist.size() <= 0) {
                                xlv_mysfbusiness.setVisibility(View.GONE);
                                nocontent_rela.setVisibility(View.VISIBLE);
                                nocontent_tip.setText("暂无数据");
                            } else {
                                xlv_mysfbusiness.setVisibility(View.VISIBLE);
                                nocontent_rela.setVisibility(View.GONE);

                                // This compares the page size, not the accumulated size, with 10.
                                // A page of fewer than 10 rows hides the footer, and a full page
                                // shows it.
                                if(model.getData().size() < 10){
                                    xlv_mysfbusiness.showFooter(false);
                                }else{
                                    xlv_mysfbusiness.showFooter(true);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // Turns on the footer view that initview left off.
                            xlv_mysfbusiness.setfootView(true);
                        } else if (page > 1) {
                            page = page - 1;
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        // A failure with a code goes through the same page rollback as a thrown
                        // error.
                        onThrowable(null);
                    }

                    @Override
                    public void onThrowable(Throwable t) {
                        // A load-more that did not arrive is asked for again by the next one.
                        if(reqPage > 1 && page == reqPage){
                            page = page - 1;
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Each tab must set page and ordersType before getorderList, because the request reads
        // those fields. The list is cleared at once; the page 1 reply replaces it in any case.
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                getActivity().finish();
                break;
            case R.id.orderlift_btn:
                hotel_line.setVisibility(View.VISIBLE);
                hotel_line2.setVisibility(View.INVISIBLE);
                hotel_line3.setVisibility(View.INVISIBLE);
                orderlift_btn.setTextColor(Color.parseColor("#fe7200"));
                orderright_btn.setTextColor(Color.parseColor("#676767"));
                orderright_btn3.setTextColor(Color.parseColor("#676767"));
                allorderlist.clear();
                page = 1;
                ordersType = -1;
                getorderList();
                break;
            case R.id.orderright_btn:
                hotel_line2.setVisibility(View.VISIBLE);
                hotel_line.setVisibility(View.INVISIBLE);
                hotel_line3.setVisibility(View.INVISIBLE);
                orderright_btn.setTextColor(Color.parseColor("#fe7200"));
                orderlift_btn.setTextColor(Color.parseColor("#676767"));
                orderright_btn3.setTextColor(Color.parseColor("#676767"));
                allorderlist.clear();
                page = 1;
                ordersType = 0;
                getorderList();
                break;
            case R.id.orderright_btn3:
                hotel_line.setVisibility(View.INVISIBLE);
                hotel_line3.setVisibility(View.VISIBLE);
                hotel_line2.setVisibility(View.INVISIBLE);
                orderright_btn3.setTextColor(Color.parseColor("#fe7200"));
                orderright_btn.setTextColor(Color.parseColor("#676767"));
                orderlift_btn.setTextColor(Color.parseColor("#676767"));
                allorderlist.clear();
                page = 1;
                ordersType = 1;
                getorderList();
                break;
        }
    }

    @Override
    public void onHeaderTriggerd() {
        // The no-argument Handler posts to the looper of the calling thread, so after the 1000 ms
        // delay the reload runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing here empties the screen at once; the page 1 reply would also clear the
                // list before adding rows.
                if(allorderlist != null && allorderlist.size() > 0){
                    allorderlist.clear();
                }

                page = 1;
                getorderList();
                // This redraw shows the cleared list straight away, and the header closes without
                // waiting for the reply, which calls notifyDataSetChanged again when rows arrive.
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
                // Page is advanced before the request; the callback lowers it again if this page
                // fails.
                page += 1;
                getorderList();
                adapter.notifyDataSetChanged();
                xlv_mysfbusiness.footerFinished();

            }
        }, 1000);
    }

    @Override
    public void paydercall(View v, int position) {

    }

    @Override
    public void buydercall(View v, int position) {

    }

    @Override
    public void cancelcall(View v, int position) {

    }
}
