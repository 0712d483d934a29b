/*
 * Paged list of job-application records for the current user and the identity passed in the
 * intent. Requests go through EnterprisePresenter at ten records per page. Each response arrives
 * in applyList, which appends it to allrecordlist, the list the adapter draws. Pulling the header
 * clears the list and reloads page 1, pulling the footer asks for the next page, and tapping a row
 * opens the record's detail screen.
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
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.ResumeListResponse;
import com.eltetia.cloud.ui.activity.notice.findtalents.EmployCVInfoDetailActivity;
import com.eltetia.cloud.ui.adapter.ApplyRecordAdapter;
import com.eltetia.cloud.ui.presenter.EnterprisePresenter;
import com.eltetia.cloud.ui.presenter.contract.EnterpriseContract;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位申请记录
 */
public class ApplyRecordListActivity extends BaseActivity implements View.OnClickListener, XListView.Callback, EnterpriseContract.applyResumeListView {

    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private XListView record_xlist;
    private ApplyRecordAdapter recordadapter;
    private EnterprisePresenter listapplyPre;

    /**
     * Holds only the most recent page returned; its size decides whether more pages may exist.
     */
    private List<ResumeListResponse> recordlist = new ArrayList<>();
    /**
     * Backing list shared with the adapter. Every page is appended here, and a refresh clears it.
     */
    private List<ResumeListResponse> allrecordlist = new ArrayList<>();
    private int pageNumber = 1;//第几页
    private int identity;// 身份

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whodownload);

        //初始化该页面的presenter
        listapplyPre = new EnterprisePresenter(this);
        identity = getIntent().getIntExtra("identity", identity);

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("职位申请记录");

        //发请求 ，请求该页面的数据
        findapplyRecord();

        record_xlist = (XListView) findViewById(R.id.whodownload_xlist);
        recordadapter = new ApplyRecordAdapter(this, allrecordlist);
        record_xlist.setAdapter(recordadapter);
        record_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        record_xlist.setfootView(false);
        record_xlist.showHeader(true);
        record_xlist.showFooter(true);
        record_xlist.setIsAutoLoadMore(false);
        record_xlist.setCallback(this);

        record_xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                //点击列表跳到查看该简历详情
                Intent tointodetail = new Intent(ApplyRecordListActivity.this, EmployCVInfoDetailActivity.class);
                // Positions are shifted by one to match the header row turned on with
                // showHeader(true), so row i shows allrecordlist.get(i - 1). The recruit id is
                // passed as infoId, and userId is 0.
                tointodetail.putExtra("infoId", allrecordlist.get(i - 1).getRecruitId());
                tointodetail.putExtra("userId", 0);
                startActivity(tointodetail);
            }
        });
    }

    public void findapplyRecord() {
        // Asks for page pageNumber with a page size of 10; the three zero arguments are passed
        // unchanged on every request.
        listapplyPre.applyResumeList(identity, SharedPreferencesControl.getInstance().getUserId2(), 0, 0L, 0, pageNumber, 10);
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
        Handler handler = new Handler();
        // After a 2 second delay the list is emptied and the adapter notified before page 1 is
        // requested, so the old rows disappear until the new response is appended.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                allrecordlist.clear();
                recordadapter.notifyDataSetChanged();
                pageNumber = 1;
                findapplyRecord();
                //停止刷新
                record_xlist.headerFinished();
            }
        }, 2000);
    }

    @Override
    public void onFooterTriggerd() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //发一个countnumber++的请求
                pageNumber++;
                findapplyRecord();
                if (recordlist.size() < 10) {
                    record_xlist.showFooter(false);
                }

                //停止加载footer
                record_xlist.headerFinished();
            }
        }, 2000);
    }


    @Override
    public void applyList(List<ResumeListResponse> bean) {
        // A null or empty response changes nothing, including the footer state.
        if (bean != null && bean.size() > 0) {
            recordlist = bean;
            allrecordlist.addAll(bean);
            if (allrecordlist != null) {
                // A short page, for example 7 records, is treated as the last one and hides the
                // footer; a full page of 10 keeps the footer shown.
                if (recordlist.size() < 10) {
                    record_xlist.showFooter(false);
                } else {
                    record_xlist.showFooter(true);
                }
                recordadapter.notifyDataSetChanged();
                record_xlist.setfootView(true);
            }
        }
    }

}
