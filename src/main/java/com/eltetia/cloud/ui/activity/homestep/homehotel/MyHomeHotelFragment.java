/*
 * Lists hotel orders for one identity (user or merchant), passed in the fragment arguments. Orders
 * are fetched ten per page into a list that the adapter shares. Pulling down the header clears the
 * list and reloads page 1, and this also runs on each resume. Pulling up the footer appends the
 * next page. A sequence counter drops responses from requests made before the latest refresh.
 * Tapping a row opens the order detail screen. Tapping a row's button either opens the review
 * screen, marks the stay complete and reloads, or starts payment.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

import android.content.Intent;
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
import com.eltetia.cloud.http.bean.HotelOrderListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:我的酒店订单子界面
 */

public class MyHomeHotelFragment extends BaseFragment implements XListView.Callback, MyHomeHotelAdapter.hotelCallBack {


    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    private XListView myhotel_xlist;
    private MyHomeHotelAdapter adapter;
    /**
     * The adapter holds this same object, so clear and addAll here change what the list shows once
     * notifyDataSetChanged runs.
     */
    private List<HotelOrderListBean> orderlist = new ArrayList<>();    //用于请求Item页面的list集合
    private int identity;
    /**
     * Sent unchanged as the order-type filter in every request.
     */
    private int ordersType=-1;
    private int page = 1;
    /**
     * Raised only by a header refresh, so footer loads keep the same value and go on appending to
     * the current list.
     */
    private int requestSeq;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_myhomehotelorder, container, false);
        // getArguments() must carry "identity", or this line throws; the value goes to the adapter
        // and the detail screen.
        identity = getArguments().getInt("identity");
        System.out.println("-------identity-------"+identity);
        nocontent_rela = root.findViewById(R.id.nocontent_rela);
        nocontent_tip = root.findViewById(R.id.nocontent_tip);
        myhotel_xlist = root.findViewById(R.id.myhotel_xlist);
        adapter = new MyHomeHotelAdapter(getActivity(),identity, orderlist, this);
        myhotel_xlist.setAdapter(adapter);
        myhotel_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        myhotel_xlist.setfootView(false);
        myhotel_xlist.showHeader(true);
        myhotel_xlist.showFooter(true);
        // Turns off automatic loading at the bottom, so a new page loads only through
        // onFooterTriggerd.
        myhotel_xlist.setIsAutoLoadMore(false);
        myhotel_xlist.setCallback(this);
        myhotel_xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MyHotelDetailActivity.class);
                // The list's positions count the header row first, so 1 is subtracted to index
                // orderlist.
                intent.putExtra("orderno",orderlist.get(position-1).getNo());
                intent.putExtra("identity",identity);
                startActivity(intent);
            }
        });

        return root;
    }


    /**
     * Every return to this fragment, including from the detail, review or payment screens, reloads
     * from page 1.
     */
    @Override
    public void onResume() {
        super.onResume();
        onHeaderTriggerd();
    }

    /**
     * 酒店订单列表
     */
    private void getHotelorderList() {
        System.out.println("--------getHotelorderList-----"+SharedPreferencesControl.getInstance().getUserId2()+identity+ordersType);
        HotelHomeContract contract = new HotelHomeContract();
        // Saves the counter at request time; the callback compares it with the current value.
        final int seq = requestSeq;
        // Page size is 10. The footer test below counts the orders of this page only: fewer than
        // 10 hides the footer.
        contract.getHotelOrderList(SharedPreferencesControl.getInstance().getUserId2(),identity,ordersType, page, 10, new BaseCallBack<BaseResponse<List<HotelOrderListBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<HotelOrderListBean>> model) {
                super.onSuccess(model);
                // A refresh that started after this request cleared the list, so this older page
                // is discarded.
                if (seq != requestSeq) {
                    return;
                }
                if (model.getStatusCode() == 0) {
                    // Appends instead of replacing, which lets footer loads add to pages already
                    // shown; a header refresh has emptied the list first.
                    orderlist.addAll(model.getData());
                    if (orderlist != null && orderlist.size() > 0) {
                        myhotel_xlist.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        if (model.getData().size() < 10) {
                            myhotel_xlist.showFooter(false);
                        } else {
                            myhotel_xlist.showFooter(true);
                        }
                    } else {
                        myhotel_xlist.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    }
                    // A non-zero status code skips this whole block, so the list, empty view and
                    // footer keep their earlier state.
                    adapter.notifyDataSetChanged();
                    myhotel_xlist.setfootView(true);
                }
            }
        });
    }

    @Override
    public void onHeaderTriggerd() {
        // Everything runs after a one-second delay on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Bumping the counter before clearing makes any request still in flight drop its
                // result instead of adding stale rows.
                requestSeq++;
                if (orderlist != null) {
                    orderlist.clear();
                }
                page = 1;
                getHotelorderList();
                // Runs before the response arrives, so the list shows empty until onSuccess
                // refills it, and the header finishes at once.
                adapter.notifyDataSetChanged();
                myhotel_xlist.headerFinished();
            }
        }, 1000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page number grows whether or not the request succeeds.
                page++;
                getHotelorderList();
                adapter.notifyDataSetChanged();
                myhotel_xlist.footerFinished();
            }
        }, 1000);
    }


    @Override
    public void setpayclick(int p, TextView textView) {
        // The button reads 评价 on a completed stay, 完成 on the hotel's checked-in one, else 支付.
        if ("评价".equals(textView.getText().toString())) {
            startActivity(new Intent(getActivity(), HotelCommentActivity.class).putExtra("orderinfo", orderlist.get(p)));
            return;
        }
        if ("完成".equals(textView.getText().toString())) {
            // Marks the order complete on the server by its id, and on status code 0 reloads from
            // page 1 so the row shows its new state.
            new HotelHomeContract().completeHotelorder(orderlist.get(p).getId(), new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0) {
                        onHeaderTriggerd();
                    }
                }
            });
            return;
        }
        // Starts payment with the same extras as the detail screen's pay button, then closes the
        // hosting activity.
        Intent intent = new Intent(getActivity(), PayMethodActivity.class);
        intent.putExtra("moneyNum", orderlist.get(p).getMoney());
        intent.putExtra("orderNumber", orderlist.get(p).getNo());
        intent.putExtra("orderType", 26);
        intent.putExtra("payType", 11);
        startActivity(intent);
        getActivity().finish();
    }
}
