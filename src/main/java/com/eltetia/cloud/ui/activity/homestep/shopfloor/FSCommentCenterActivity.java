/*
 * Shows the user's shop orders in two tabs, type 3 and type 4, as a pull-to-refresh XListView that
 * loads page by page. The fields page and ordersType are shared state read by getFsOrderlist; tab
 * clicks, onResume and pull-down reset page to 1 before fetching, while pull-up increments it.
 * allorderlist is the adapter's backing list, so it is cleared or appended in place and followed
 * by notifyDataSetChanged. Responses with a nonzero status code leave the list and views as they
 * were.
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
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FloorOrderInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

//评价中心
public class FSCommentCenterActivity extends BaseActivity implements View.OnClickListener, XListView.Callback {
    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private LinearLayout noorder_ll;
    private RelativeLayout comment_rela;//待评价
    private RelativeLayout comment_rela2;//已评价
    private TextView comment_txt;//待评价
    private TextView comment_txt2;//已评价
    private View comment_line;
    private View comment_line2;
    private XListView xlv_order;
    private TextView visit_btn;//立即逛逛

    private CommentCenterAdapter adapter;
    /**
     * 1-based page index sent with every request; it is reset to 1 before any full reload.
     */
    private int page = 1;
    /**
     * Order type sent to the server, 3 for the first tab and 4 for the second; it survives
     * onResume, so returning to the screen reloads the same tab.
     */
    private int ordersType = 3;
    /**
     * Shared with CommentCenterAdapter as its data source, so it must be changed in place rather
     * than replaced.
     */
    private List<FloorOrderInfo> allorderlist = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentcenter);
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("评价中心");

        noorder_ll = findViewById(R.id.noorder_ll);
        comment_rela = findViewById(R.id.comment_rela);
        comment_rela.setOnClickListener(this);
        comment_rela2 = findViewById(R.id.comment_rela2);
        comment_rela2.setOnClickListener(this);
        comment_txt = findViewById(R.id.comment_txt);
        comment_txt2 = findViewById(R.id.commnet_txt2);
        comment_line = findViewById(R.id.comment_line);
        comment_line2 = findViewById(R.id.comment_line2);
        xlv_order = findViewById(R.id.xlv_order);
        xlv_order.setfootView(false);
        xlv_order.showHeader(true);
        xlv_order.showFooter(true);
        // With automatic load-more off, further pages load only when the footer triggers
        // onFooterTriggerd.
        xlv_order.setIsAutoLoadMore(false);
        xlv_order.setCallback(this);
        adapter = new CommentCenterAdapter(FSCommentCenterActivity.this,allorderlist);
        xlv_order.setAdapter(adapter);
        visit_btn = findViewById(R.id.visit_btn);
        visit_btn.setOnClickListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads the current tab from page 1.
        page = 1;
        getFsOrderlist();
    }

    private void getFsOrderlist() {
        // Requests 20 entries of the current page and type for the stored user id; the second
        // argument is fixed at 0.
        new ShopFloorPresenter().findUserOrdersList(SharedPreferencesControl.getInstance().getUserId2(), 0, ordersType, page, 20, new BaseCallBack<BaseResponse<List<FloorOrderInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<FloorOrderInfo>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // The list is cleared before adding page 1, and later pages are appended.
                    if(page == 1 && allorderlist != null && allorderlist.size() > 0){
                        allorderlist.clear();
                    }
                    allorderlist.addAll(model.getData());
                    // If the list is still empty after the update, the no-order placeholder is
                    // shown instead of the list.
                    if (allorderlist!= null && allorderlist.size() > 0){
                        noorder_ll.setVisibility(View.GONE);
                        xlv_order.setVisibility(View.VISIBLE);
                        if (allorderlist.size()<10){
                            xlv_order.showFooter(false);
                        }
                        // The footer stays only when the latest page brought at least 10 entries;
                        // a page of 7 hides it, while a page of 10 or more shows it again.
                        if (model.getData().size()<10){
                            xlv_order.showFooter(false);
                        } else {
                            xlv_order.showFooter(true);
                        }
                        adapter.notifyDataSetChanged();
                        xlv_order.setfootView(true);
                    }else{
                        noorder_ll.setVisibility(View.VISIBLE);
                        xlv_order.setVisibility(View.GONE);
                    }
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.visit_btn://立即逛逛
                Intent intent = new Intent(FSCommentCenterActivity.this,ShopFloorHomeActivity.class);
                intent.putExtra("selecttag",0);
                startActivity(intent);
                finish();
                break;
            case R.id.comment_rela://待评价
                setsortViewtext(comment_txt,comment_line);
                ordersType = 3;
                // Switching tabs empties the list and redraws it at once, so the previous tab's
                // orders disappear before the new response arrives.
                allorderlist.clear();
                page = 1;
                getFsOrderlist();
                adapter.notifyDataSetChanged();
                break;
            case R.id.comment_rela2://已评价
                setsortViewtext(comment_txt2,comment_line2);
                ordersType = 4;
                allorderlist.clear();
                page = 1;
                getFsOrderlist();
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onHeaderTriggerd() {
        // Clears the visible list before the reload from page 1.
        if (allorderlist != null && allorderlist.size() >0){
            allorderlist.clear();
            adapter.notifyDataSetChanged();
        }
        page = 1;
        getFsOrderlist();
        // The header is closed on a later pass of the current thread's message queue with zero
        // delay, not from the request callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                xlv_order.headerFinished();
            }
        }, 0);
    }

    @Override
    public void onFooterTriggerd() {
        // Advances to the next page; the success handler appends it because page is no longer 1.
        page++;
        getFsOrderlist();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                xlv_order.footerFinished();
            }
        }, 0);
    }
    /**
     * Greys both tab labels and hides both underlines, then highlights the chosen label and shows
     * its underline, so exactly one tab looks selected.
     */
    private void setsortViewtext(TextView tabletvtex, View tabview){
        comment_txt.setTextColor(Color.parseColor("#666666"));
        comment_txt2.setTextColor(Color.parseColor("#666666"));
        comment_line.setVisibility(View.GONE);
        comment_line2.setVisibility(View.GONE);

        tabletvtex.setTextColor(Color.parseColor("#ff6633"));
        tabview.setVisibility(View.VISIBLE);
    }
}
