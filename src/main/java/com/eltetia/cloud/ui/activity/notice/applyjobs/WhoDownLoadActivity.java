/*
 * Shows a paged list of download records fetched through the presenter, ten per page, and opens a
 * company detail screen for a tapped row. dowfindList requests the page at pageNumber; downList
 * receives each non-empty page, appends it to alldownlist, which the adapter is given, and sets
 * the footer's visibility from the page size. Pull-to-refresh clears alldownlist and restarts at
 * page 1 after a two-second delay, and load-more increments pageNumber after the same delay.
 */
package com.eltetia.cloud.ui.activity.notice.applyjobs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.DownCVListResponse;
import com.eltetia.cloud.ui.activity.notice.findtalents.CompanyDetailActivity;
import com.eltetia.cloud.ui.adapter.WhoDownLoadAdapter;
import com.eltetia.cloud.ui.presenter.ResumePresenter;
import com.eltetia.cloud.ui.presenter.contract.ResumeContract;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class WhoDownLoadActivity extends BaseActivity implements
        View.OnClickListener,XListView.Callback,ResumeContract.finddownListView {
    private WhoDownLoadAdapter downadapter;
    private TextView hometitle_name,hometitle_fanhui;
    private XListView whodownload_xlist;
    private ResumePresenter downlistPre;
    private int pageNumber = 1;
    /**
     * downlist holds the latest delivered page, alldownlist every page since the last refresh.
     */
    private List<DownCVListResponse> downlist = new ArrayList<DownCVListResponse>();
    private List<DownCVListResponse> alldownlist = new ArrayList<DownCVListResponse>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whodownload);
        downlistPre=new ResumePresenter(this);
        hometitle_fanhui=(TextView)findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        // The first page is requested before the list and adapter below are assigned; downList
        // relies on both being set by the time a page arrives.
        dowfindList();
        hometitle_name=(TextView)findViewById(R.id.hometitle_name);
        hometitle_name.setText("谁下载了我的简历");
        whodownload_xlist=(XListView)findViewById(R.id.whodownload_xlist);
        downadapter=new WhoDownLoadAdapter(this, alldownlist);
        whodownload_xlist.setAdapter(downadapter);
        whodownload_xlist.setOverScrollMode(XListView.OVER_SCROLL_NEVER);

        whodownload_xlist.setfootView(false);
        whodownload_xlist.showHeader(true);// 刷新
        whodownload_xlist.showFooter(true);// 加载更多
        whodownload_xlist.setIsAutoLoadMore(false);
        whodownload_xlist.setCallback(this);
        whodownload_xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(WhoDownLoadActivity.this, CompanyDetailActivity.class);
                intent.putExtra("findType",0);
                // Position is shifted down by one to index alldownlist, accounting for the row
                // ahead of the data rows when the header is enabled.
                intent.putExtra("companyId",alldownlist.get(position - 1).getCompanyId());
                intent.putExtra("userId",0);
                startActivity(intent);
            }


        });
    }
    /**
     * Requests the page at pageNumber with a page size of 10; results come back through downList.
     */
    public void dowfindList(){
        downlistPre.findDownloadLists(0, pageNumber,
                10);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
    @Override
    public void onHeaderTriggerd() {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                alldownlist.clear();
                downadapter.notifyDataSetChanged();
                pageNumber = 1;
                dowfindList();
                // The header is closed right after the request is issued, not when downList
                // delivers the page.
                whodownload_xlist.headerFinished();
            }
        }, 2000);
    }

    @Override
    public void onFooterTriggerd() {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After page 1, pageNumber becomes 2 and the next 10 records are requested.
                pageNumber++;
                dowfindList();
                // This reads downlist, the last page stored by downList, so a short earlier page
                // hides the footer here as well.
                if (downlist.size() < 10) {
                    whodownload_xlist.showFooter(false);
                }
                whodownload_xlist.footerFinished();

            }
        }, 2000);
    }

    @Override
    public void downList(List<DownCVListResponse> list) {
        // A null or empty page returns at once, leaving the list and the footer as they were.
        if(list == null || list.size() <= 0){
            return;
        }
            downlist = list;
            alldownlist.addAll(downlist);
            // A page of 7 records hides the footer, while a full page of 10 shows it so more can
            // be loaded.
            if (downlist.size() < 10) {
                whodownload_xlist.showFooter(false);
            } else {
                whodownload_xlist.showFooter(true);
            }
            if(alldownlist.size() < 10){
                whodownload_xlist.showFooter(false);
            }
            downadapter.notifyDataSetChanged();
            whodownload_xlist.setfootView(true);
    }
}
