/*
 * Shows a paged list of floor orders under two tabs, one for order type 3 and one for type 4,
 * loaded through ShopFloorPresenter into an XListView. The adapter shares allorderlist with the
 * activity, so every load edits that list and then calls notifyDataSetChanged. The fields page and
 * ordersType decide what each request fetches. Tab taps, pull-down refresh and onResume reset page
 * to 1 and reload, while the footer trigger moves to the next page and appends.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FloorOrderInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

//评价中心
public class CommentCenterActivity extends BaseActivity implements View.OnClickListener, XListView.Callback {

    private TextView hometitle_fanhui;// 返回
    private TextView hometitle_name;//主题标题
    private LinearLayout noorder_ll;

    private RelativeLayout comment_rela,comment_rela2;
    private TextView comment_txt, comment_txt2;
    private View comment_line, comment_line2;
    private XListView xlv_order;//订单列表

    /**
     * Built over allorderlist itself rather than a copy, so clearing or filling that list and then
     * notifying is enough to redraw the rows.
     */
    private CommentCenterAdapter adapter;//适配器
    /**
     * One-based page number sent with each request. It is reset to 1 before a fresh load and
     * raised by one for each footer load.
     */
    private int page = 1;

    private List<FloorOrderInfo> allorderlist = new ArrayList<FloorOrderInfo>();//订单列表

    private int ordersType = 3;//当前标签对应的订单类型：3 或 4
    private TextView visit_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentcenter);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("评价中心");
        noorder_ll = (LinearLayout) findViewById(R.id.noorder_ll);
        comment_rela = (RelativeLayout)findViewById(R.id.comment_rela);
        comment_rela.setOnClickListener(this);
        comment_rela2 = (RelativeLayout)findViewById(R.id.comment_rela2);
        comment_rela2.setOnClickListener(this);
        comment_txt = (TextView) findViewById(R.id.comment_txt);
        comment_txt2 = (TextView)findViewById(R.id.commnet_txt2);
        comment_line = findViewById(R.id.comment_line);
        comment_line2 = findViewById(R.id.comment_line2);
        xlv_order = (XListView) findViewById(R.id.xlv_order);
        xlv_order.setfootView(false);
        xlv_order.showHeader(true);
        xlv_order.showFooter(true);
        xlv_order.setIsAutoLoadMore(false);
        xlv_order.setCallback(this);
        //初始化适配器
        adapter = new CommentCenterAdapter(this, allorderlist);
        xlv_order.setAdapter(adapter);
        visit_btn = (TextView)findViewById(R.id.visit_btn);
        visit_btn.setOnClickListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, including the first start right after
        // onCreate, with the current tab from page 1.
        page = 1;
        getFsOrderlist();
    }
    //获取订单列表
    private void getFsOrderlist() {
        // Requests the current page for the current ordersType, 20 rows per page. Only a status
        // code of 0 is handled, so any other response leaves the list and the views as they were.
        new ShopFloorPresenter().findForderlist(0L, 1, ordersType, page, 20, new BaseCallBack<BaseResponse<List<FloorOrderInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<FloorOrderInfo>> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    if (page == 1 && allorderlist != null && allorderlist.size() > 0) {
                        allorderlist.clear();
                    }
                    // A page-1 response replaces the whole list; later pages are appended to the
                    // rows already loaded.
                    allorderlist.addAll(model.getData());
                    // A non-empty list shows the list view; an empty one shows the no-order layout
                    // instead.
                    if (allorderlist != null && allorderlist.size() > 0) {
                        noorder_ll.setVisibility(View.GONE);
                        xlv_order.setVisibility(View.VISIBLE);
                        xlv_order.showFooter(true);
                        // The footer is hidden if either fewer than 10 rows are loaded in total or
                        // this page brought fewer than 10. For example, 20 rows already loaded
                        // plus a page of 5 gives 25 in total, but the page size of 5 still hides
                        // it.
                        if(allorderlist.size()<10){
                            xlv_order.showFooter(false);
                        }
                        if(model.getData().size()<10){
                            xlv_order.showFooter(false);
                        }
                        adapter.notifyDataSetChanged();
                        xlv_order.setfootView(true);
                    } else {
                        noorder_ll.setVisibility(View.VISIBLE);
                        xlv_order.setVisibility(View.GONE);
                    }
                }

            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comment_rela:
                setsortViewtext(comment_txt, comment_line);
                ordersType = 3;
                // The list is cleared before the request and the adapter is notified right after
                // it, so the old tab's rows vanish while the new tab loads.
                allorderlist.clear();
                page = 1;
                getFsOrderlist();
                adapter.notifyDataSetChanged();
                break;
            case R.id.comment_rela2:
                setsortViewtext(comment_txt2, comment_line2);
                ordersType = 4;
                allorderlist.clear();
                page = 1;
                getFsOrderlist();
                adapter.notifyDataSetChanged();
                break;
            case R.id.hometitle_fanhui://返回键
                finish();
                break;
            case R.id.visit_btn:
                // Opens ShopFloorHomeActivity with these extras and finishes this screen, so going
                // back from there does not land here.
                Intent visitintent = new Intent(this, ShopFloorHomeActivity.class);
                visitintent.putExtra("isShowsearch",1);
                visitintent.putExtra("intent_from",1);
                visitintent.putExtra("intent_frommore",1);
                visitintent.putExtra("userdname", "");
                startActivity(visitintent);
                finish();
                break;
        }
    }
    @Override
    public void onHeaderTriggerd() {
        // Pull-down refresh empties the rows at once and then reloads page 1 of the current tab.
        if (allorderlist != null && allorderlist.size() > 0) {
            allorderlist.clear();
            adapter.notifyDataSetChanged();
        }
        page = 1;
        getFsOrderlist();
        // With a zero delay the call is queued on this thread's looper. It runs after this
        // callback returns, not when the request's response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                xlv_order.headerFinished();
            }
        }, 0);
    }
    @Override
    public void onFooterTriggerd() {
        // Going from page 1 to 2 requests the next page. Because page is no longer 1, onSuccess
        // appends its rows instead of replacing the list.
        page = page + 1;
        getFsOrderlist();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                xlv_order.footerFinished();
            }
        }, 0);
    }

    //高亮选中的标签并显示其下划线
    private void setsortViewtext(TextView tabletvtex, View tabview) {
        // Both tabs are reset to grey with their underlines hidden before the chosen one is
        // highlighted, so exactly one tab looks selected.
        comment_txt.setTextColor(Color.parseColor("#666666"));
        comment_txt2.setTextColor(Color.parseColor("#666666"));
        comment_line.setVisibility(View.GONE);
        comment_line2.setVisibility(View.GONE);
        tabletvtex.setTextColor(Color.parseColor("#ff6633"));
        tabview.setVisibility(View.VISIBLE);
    }
}
