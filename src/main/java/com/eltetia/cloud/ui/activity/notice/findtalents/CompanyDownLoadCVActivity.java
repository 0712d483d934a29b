/*
 * Lists the résumés the company has downloaded, ten per page, in a pull-to-refresh XListView.
 * dowfindList asks ResumePresenter for page pageNumber, and the presenter hands each page to
 * downList. downList appends the page to alldownlist, which the adapter displays, and hides the
 * footer when the page is short. Pulling the header clears the list and restarts at page 1, and
 * pulling the footer advances pageNumber. Tapping a row opens MyCVDetailActivity for that résumé.
 */
package com.eltetia.cloud.ui.activity.notice.findtalents;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.DownCVListResponse;
import com.eltetia.cloud.ui.activity.notice.applyjobs.MyCVDetailActivity;
import com.eltetia.cloud.ui.adapter.EmployCVInfoAdapter;
import com.eltetia.cloud.ui.presenter.ResumePresenter;
import com.eltetia.cloud.ui.presenter.contract.ResumeContract;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class CompanyDownLoadCVActivity extends BaseActivity implements View.OnClickListener, XListView.Callback, ResumeContract.finddownListView {
    private TextView hometitle_fanhui, hometitle_name;
    private XListView download_list;
    private ResumePresenter downlistPre;
    private EmployCVInfoAdapter adapter;
    /**
     * pageNumber counts from 1; only the header handler resets it and only the footer handler
     * increments it.
     */
    private int pageNumber = 1;      //页码
    /**
     * downlist holds just the most recent non-empty page, while alldownlist accumulates every page
     * and is the adapter's backing list.
     */
    private List<DownCVListResponse> downlist = new ArrayList<>();
    private List<DownCVListResponse> alldownlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadcv);

        downlistPre = new ResumePresenter(this);

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("已下载简历");

        dowfindList();

        download_list = (XListView) findViewById(R.id.download_list);
        // The adapter is given alldownlist itself, so later addAll and clear calls on that list,
        // followed by notifyDataSetChanged, update the view.
        adapter = new EmployCVInfoAdapter(this, alldownlist);
        download_list.setAdapter(adapter);
        download_list.setOverScrollMode(XListView.OVER_SCROLL_NEVER);
        download_list.setfootView(false);
        download_list.showHeader(true);
        download_list.showFooter(true);
        download_list.setIsAutoLoadMore(false);
        download_list.setCallback(this);
        download_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CompanyDownLoadCVActivity.this, MyCVDetailActivity.class);
                // Row positions run one ahead of alldownlist, matching the header row the list
                // shows, so position 1 opens alldownlist.get(0).
                intent.putExtra("infoId", alldownlist.get(position - 1).getResumeId());
                intent.putExtra("userId", alldownlist.get(position - 1).getResumeUserId());
                intent.putExtra("recruitname", alldownlist.get(position - 1).getPositionName());
                intent.putExtra("inputtype", 2);
                startActivity(intent);
            }
        });
    }

    public void dowfindList(){
        // The page size of 10 is the same threshold that downList and onFooterTriggerd compare
        // against to decide whether another page exists.
        downlistPre.findDownloadLists(1, pageNumber, 10);
    }

    @Override
    public void onHeaderTriggerd() {
        // Both pull handlers wait 2000 ms on a new Handler before acting, then mark the header or
        // footer as finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list is emptied before page 1 is requested, because downList only ever
                // appends.
                alldownlist.clear();
                adapter.notifyDataSetChanged();
                pageNumber = 1;
                dowfindList();
                download_list.headerFinished();
            }
        }, 2000);

    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNumber += 1;
                dowfindList();
                // This checks downlist as last set by downList, that is, the most recently
                // delivered page; e.g. a previous page of 7 rows hides the footer here.
                if (downlist.size() < 10) {
                    download_list.showFooter(false);
                }
                download_list.footerFinished();
            }
        }, 2000);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void downList(List<DownCVListResponse> data) {
        // An empty or null page changes nothing: the lists, the footer state and the adapter all
        // stay as they were.
        if(data != null && data.size()>0){
            downlist = data;
            alldownlist.addAll(downlist);
            // Fewer than 10 in this page means it is the last page, so there is nothing
            // more to load.
            if (downlist.size() < 10) {
                download_list.showFooter(false);
            } else {
                download_list.showFooter(true);
            }
            adapter.notifyDataSetChanged();
            download_list.setfootView(true);
        }
    }
}
