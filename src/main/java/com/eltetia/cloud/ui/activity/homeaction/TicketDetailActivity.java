/*
 * Shows a paged list of vote entries, ten per request, for the user and selection type passed in
 * the intent. Requests go through ActionPresenter, and results come back to VoteHistory.
 * VoteHistory appends them to allvotelist, the list the adapter reads, and advances pageNumber.
 * Pulling the header clears the list and restarts at page 1, while pulling the footer asks for the
 * next page, each after a two-second delay.
 */
package com.eltetia.cloud.ui.activity.homeaction;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.presenter.ActionPresenter;
import com.eltetia.cloud.ui.presenter.contract.ActionContract;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class TicketDetailActivity extends Activity implements View.OnClickListener, XListView.Callback, ActionContract.VoteHistorCallBack {
    long userId;
    private ImageView back_img;
    private XListView xlv_ticket;
    private ActionPresenter votelistPre;
    private LinearLayout linear_none;
    private TextView text_none;
    private int selectionType;
    VoteNumInfo voteinfo;
    int pageNumber = 1;
    private TicketAdapter voteadapter;
    /**
     * votelist is the last page delivered, while allvotelist gathers every page and backs the
     * adapter.
     */
    private List<VoteNumInfo.VoteNumBean> votelist=new ArrayList<>();
    private List<VoteNumInfo.VoteNumBean> allvotelist=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_detail);
        votelistPre = new ActionPresenter(this);
        // A missing extra falls back to the field's current value, which is still 0 at this point.
        userId = this.getIntent().getLongExtra("userId",userId);
        selectionType = this.getIntent().getIntExtra("selectionType",selectionType);
        // The first request is sent before the views and adapter are found, so VoteHistory must
        // not run until onCreate has finished.
        getvotefindList();

        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        linear_none = (LinearLayout) findViewById(R.id.linear_none);
        text_none = (TextView) findViewById(R.id.text_none);
        xlv_ticket = (XListView) findViewById(R.id.xlv_ticket);
        voteadapter = new TicketAdapter(this,allvotelist);
        xlv_ticket.setAdapter(voteadapter);
        xlv_ticket.setOverScrollMode(View.OVER_SCROLL_NEVER);
        xlv_ticket.setfootView(false);
        xlv_ticket.showHeader(true);
        xlv_ticket.showFooter(true);
        xlv_ticket.setIsAutoLoadMore(false);
        xlv_ticket.setCallback(this);
        xlv_ticket.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions are one ahead of allvotelist indexes, so i-1 maps the tapped row
                // back to its entry.
                GotoOtherHouseHelper.gotoOther(TicketDetailActivity.this,allvotelist.get(i-1).getMyId());
            }
        });
    }
    public void getvotefindList(){
        votelistPre.getVoteList(userId,selectionType,pageNumber,10);
    }

    @Override
    public void onHeaderTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                allvotelist.clear();
                pageNumber = 1;
                getvotefindList();
                // If the reply comes later, the list shows empty until VoteHistory adds the new
                // page.
                voteadapter.notifyDataSetChanged();
                // votelist here is whichever page was delivered last.
                if (votelist.size() < 10) {
                    xlv_ticket.showFooter(false);
                }
                xlv_ticket.headerFinished();
            }
        }, 2000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // VoteHistory has already moved pageNumber on to the next page after the last result.
                getvotefindList();
                voteadapter.notifyDataSetChanged();
                if (votelist.size() < 10) {
                    xlv_ticket.showFooter(false);
                }
                xlv_ticket.footerFinished();
            }
        }, 2000);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }
    @Override
    public void VoteHistory(List<VoteNumInfo.VoteNumBean> voteList) {
        votelist=voteList;
        allvotelist.addAll(voteList);
        // The empty view depends on the running total, so an empty later page keeps the list
        // shown.
        if(allvotelist.size()==0){
            linear_none.setVisibility(View.VISIBLE);
            text_none.setText("暂无数据");
            xlv_ticket.setVisibility(View.GONE);
        }else{
            linear_none.setVisibility(View.GONE);
            xlv_ticket.setVisibility(View.VISIBLE);
        }
        // A short page or a total under ten hides the footer. For example, a first page of 10
        // keeps it and sets pageNumber to 2; a second page of 4 hides it and sets pageNumber to 3.
        if(votelist.size()<10){
            xlv_ticket.showFooter(false);
        }
        if (allvotelist.size()<10){
            xlv_ticket.showFooter(false);
        }
        pageNumber++;
        voteadapter.notifyDataSetChanged();
        xlv_ticket.setfootView(true);
    }
}
