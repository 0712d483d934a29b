/*
 * Shows the user's interview invitations as a paged list with pull-to-refresh and
 * tap-to-load-more. findInterviewList asks EnterprisePresenter for page pageNumber, 20 rows at a
 * time, for the stored user id. Pages handed to InterviewlistInter are appended to
 * allinterviewlist, the list that backs the adapter. Pulling the header clears the list and
 * restarts at page 1, and the footer moves to the next page. Tapping a row opens
 * InterviewNoticeActivity for that invitation, and the adapter's click callback opens
 * CompanyDetailActivity for the row's company and user.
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
import com.eltetia.cloud.http.bean.InterviewListResponse;
import com.eltetia.cloud.ui.activity.notice.findtalents.CompanyDetailActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.InterviewNoticeActivity;
import com.eltetia.cloud.ui.adapter.InterviewListAdapter;
import com.eltetia.cloud.ui.presenter.EnterprisePresenter;
import com.eltetia.cloud.ui.presenter.contract.EnterpriseContract;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 面试邀请列表
 */
public class InterviewListActivity extends BaseActivity implements View.OnClickListener,InterviewListAdapter.Callback,
        XListView.Callback,EnterpriseContract.InterviewlistView {
    private TextView hometitle_fanhui;
    private TextView hometitle_name;

    private XListView interview_list;
    private InterviewListAdapter listadapter;
    private EnterprisePresenter InterviewlistPre;


    /**
     * interviewlist holds only the most recent non-empty page. allinterviewlist collects every
     * page and is the list given to the adapter, so it is only cleared or appended to and never
     * reassigned.
     */
    private List<InterviewListResponse.InterviewList> interviewlist = new ArrayList<>();
    private List<InterviewListResponse.InterviewList> allinterviewlist = new ArrayList<>();
    /**
     * The page number starts at 1: a refresh resets it to 1 and loading more adds one.
     */
    int pageNumber=1;
    /**
     * Stays 0 here and is sent as the first argument of every list request.
     */
    int identity=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whodownload);
        InterviewlistPre = new EnterprisePresenter(InterviewListActivity.this);

        hometitle_fanhui =(TextView)findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name =(TextView)findViewById(R.id.hometitle_name);
        hometitle_name.setText("面试邀请");
        findInterviewList();

        interview_list=(XListView)findViewById(R.id.whodownload_xlist);
        // The activity is passed twice: once as the context and once as the Callback whose click()
        // handles a tap inside a row.
        listadapter = new InterviewListAdapter(this,InterviewListActivity.this,allinterviewlist);
        interview_list.setAdapter(listadapter);
        interview_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The footer view stays off until InterviewlistInter receives the first non-empty page.
        interview_list.setfootView(false);
        interview_list.showHeader(true);
        interview_list.showFooter(true);
        // More rows load only when the user triggers the footer, which calls onFooterTriggerd.
        interview_list.setIsAutoLoadMore(false);
        interview_list.setCallback(this);
        interview_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent inintent = new Intent(InterviewListActivity.this,InterviewNoticeActivity.class);
                // The position is shifted back by one because the list shows a header row, turned
                // on by showHeader(true), ahead of the data rows.
                inintent.putExtra("infoId",allinterviewlist.get(position-1).getId());
                startActivity(inintent);

            }
        });
    }

    /**
     * 我的面试邀请
     */
    public void findInterviewList(){
        // Asks for 20 rows per page; InterviewlistInter compares each page's size with 20 to
        // decide whether more may follow.
        InterviewlistPre.getInterviewList(identity,
                SharedPreferencesControl.getInstance().getUserId2(),
                pageNumber, 20);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void click(View v, int position) {
        Intent inintent = new Intent(this,CompanyDetailActivity.class);
        inintent.putExtra("findType",0);
        // The adapter callback's position indexes allinterviewlist directly, with no header
        // offset.
        inintent.putExtra("companyId",allinterviewlist.get(position).getCompanyId());
        inintent.putExtra("userId",allinterviewlist.get(position).getUserId());
        startActivity(inintent);
    }

    @Override
    public void onHeaderTriggerd() {
        // Refresh and load-more both wait 2000 ms before they act.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list is cleared before page 1 is requested so that the new page replaces the
                // old rows instead of being added after them.
                allinterviewlist.clear();
                pageNumber = 1;
                findInterviewList();
                // This notify shows the cleared list; new rows appear when InterviewlistInter
                // appends a page and notifies again.
                listadapter.notifyDataSetChanged();
                interview_list.headerFinished();
            }
        }, 2000L);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNumber ++;
                findInterviewList();
                listadapter.notifyDataSetChanged();
                // Checks the page held before this request: if it had fewer than 10 rows, the
                // footer is hidden.
                if(interviewlist.size()<10){
                    interview_list.showFooter(false);
                }
                interview_list.footerFinished();
            }
        },  2000L);
    }



    @Override
    public void InterviewlistInter(List<InterviewListResponse.InterviewList> data) {
        // A null or empty page leaves both lists and the adapter as they were; it only hides the
        // footer, since no more pages follow.
        if (null!=data&&data.size()>0){
            interviewlist=data;
            allinterviewlist.addAll(data);
        }else{
            interview_list.showFooter(false);
            return;
        }
        if (null != allinterviewlist) {
            // A full page of 20 keeps the footer for another load, while a page of 13 hides it as
            // the last page.
            if (interviewlist.size() < 20) {
                interview_list.showFooter(false);
            } else {
                interview_list.showFooter(true);
            }
            listadapter.notifyDataSetChanged();
            interview_list.setfootView(true);
        } else {
            interview_list.showFooter(false);
        }

    }
}
