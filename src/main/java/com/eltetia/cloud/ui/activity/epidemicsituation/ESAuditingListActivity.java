/*
 * Shows a paged, pull-to-refresh list of entries awaiting or past review, with three tabs that
 * change the query type sent to the server. onResume, the header pull, the footer pull and the tab
 * clicks all end in getESAuditinglistInfo. That method asks ESPresenter for one page of 10 and
 * appends the reply to auditinglist. The same list instance is held by ESAuditingListAdapter, so
 * every change to it is followed by notifyDataSetChanged. A counter drops replies from first-page
 * loads that a newer first-page load has replaced, and a failed later page rolls the page number
 * back.
 */
package com.eltetia.cloud.ui.activity.epidemicsituation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ESAuditingListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ESPresenter;
import com.eltetia.cloud.view.xlistview.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 审核列表
 */

public class ESAuditingListActivity extends BaseActivity implements View.OnClickListener, XListView.Callback,ESAuditingListAdapter.EsAwardCallBack {
    private TextView hometitleFanhui;       //返回
    private TextView hometitleName;         //头部标题
    private RelativeLayout nocontent_rlea;  //无数据或网络情况 默认背景
    private TextView nocontent_tip;         //无数据或网络情况 提示
    private XListView esauditing_xlist;
    private ESAuditingListAdapter adapter;
    private List<ESAuditingListBean> auditinglist = new ArrayList<ESAuditingListBean>();
    private RelativeLayout esauditing_rela1;//未审核选择项
    private RelativeLayout esauditing_rela2;//已审核选择项
    private RelativeLayout esauditing_rela3;//待拆红包选择项
    private View esauditing_line1;
    private View esauditing_line2;
    private View esauditing_line3;
    /**
     * Query type for the selected tab: 0, 1 or 2, set only in onClick. It goes to the presenter,
     * to the adapter through getfindtype, and to the detail screen as "findtype".
     */
    private int findType = 0;
    /**
     * One-based page number. It is reset to 1 before each fresh load and raised by one for each
     * footer load.
     */
    private int page = 1;
    /**
     * Raised once per first-page request. A callback compares its captured copy with this value to
     * tell whether it is still current.
     */
    private int listRequest = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esauditing);

        hometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitleFanhui.setOnClickListener(this);
        hometitleName = (TextView) findViewById(R.id.hometitle_name);
        hometitleName.setText("战役评奖活动审核");
        esauditing_rela1 = (RelativeLayout) findViewById(R.id.esauditing_rela1);
        esauditing_rela2 = (RelativeLayout) findViewById(R.id.esauditing_rela2);
        esauditing_rela3 = (RelativeLayout) findViewById(R.id.esauditing_rela3);
        esauditing_rela1.setOnClickListener(this);
        esauditing_rela2.setOnClickListener(this);
        esauditing_rela3.setOnClickListener(this);
        esauditing_line1 = findViewById(R.id.esauditing_line1);
        esauditing_line2 = findViewById(R.id.esauditing_line2);
        esauditing_line3 = findViewById(R.id.esauditing_line3);
        nocontent_rlea = (RelativeLayout) findViewById(R.id.nocontent_rlea);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
        esauditing_xlist = (XListView) findViewById(R.id.esauditing_xlist);
        // The adapter gets the same list object this activity fills and clears, not a copy.
        adapter=new ESAuditingListAdapter(ESAuditingListActivity.this, auditinglist,this);
        esauditing_xlist.setAdapter(adapter);
        esauditing_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The footer view stays off until the first non-empty reply turns it on in
        // getESAuditinglistInfo.
        esauditing_xlist.setfootView(false);
        esauditing_xlist.showHeader(true);
        esauditing_xlist.showFooter(true);
        esauditing_xlist.setIsAutoLoadMore(false);//设置是否自动加载更多
        esauditing_xlist.setCallback(this);

        esauditing_xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //点击跳转活动详情（列表带头部，位置减一）
                    Intent intentdetail=new Intent(ESAuditingListActivity.this,ESAuditingDetailActivity.class);
                    intentdetail.putExtra("auditingbean",(Serializable) auditinglist.get(position-1));
                    intentdetail.putExtra("findtype",findType);
                    startActivity(intentdetail);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen reloads page 1 of the current tab after the one-second delay
        // in onHeaderTriggerd.
        onHeaderTriggerd();
    }

    /**
     * Sends a request for the current page and findType and handles the reply on callback. Callers
     * set page before calling: 1 for a fresh list, or the next number for more.
     */
    private  void getESAuditinglistInfo(){
        ESPresenter presenter = new ESPresenter();
        // Replies to a load that a newer first-page load (a tab switch or a reload) has replaced
        // are ignored.
        if (page == 1) listRequest++;
        // request and requestPage are frozen here because page and listRequest may change before
        // the reply arrives.
        final int request = listRequest;
        final int requestPage = page;
        // Page size is fixed at 10.
        presenter.findCampaignAuditinglist(findType, page, 10, new BaseCallBack<BaseResponse<List<ESAuditingListBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ESAuditingListBean>> model) {
                super.onSuccess(model);
                // Example: a tab switch to type 1 raises listRequest from 3 to 4, so a late reply
                // tagged 3 for type 0 returns here without touching the list.
                if (request != listRequest) {
                    return;
                }
                if (model.getStatusCode()==0){
                    // Replies are appended. Page-1 callers clear the list first, so the list holds
                    // only the current tab's pages.
                    auditinglist.addAll(model.getData());
                    // The empty-state view appears only when the combined list is empty. A later
                    // page that comes back empty leaves the existing rows visible.
                    if (auditinglist!=null&&auditinglist.size()>0){
                        nocontent_rlea.setVisibility(View.GONE);
                        esauditing_xlist.setVisibility(View.VISIBLE);
                        // The adapter needs the type to choose between the review button and the
                        // result label on each row.
                        adapter.getfindtype(findType);
                        adapter.notifyDataSetChanged();

                        esauditing_xlist.setfootView(true);
                    }else {
                        nocontent_rlea.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                        esauditing_xlist.setVisibility(View.GONE);
                    }
                } else if (requestPage > 1 && requestPage == page) {
                    // Example: if the page-3 request fails while page is still 3, page drops to 2,
                    // so the next footer pull asks for page 3 again.
                    page = requestPage - 1;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tab branch moves the underline, sets findType, empties the list, and loads page 1
        // of the new type.
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.esauditing_rela1:
                esauditing_line1.setVisibility(View.VISIBLE);
                esauditing_line2.setVisibility(View.INVISIBLE);
                esauditing_line3.setVisibility(View.INVISIBLE);
                findType=0;
                auditinglist.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getESAuditinglistInfo();
                break;
            case R.id.esauditing_rela2:
                esauditing_line1.setVisibility(View.INVISIBLE);
                esauditing_line2.setVisibility(View.VISIBLE);
                esauditing_line3.setVisibility(View.INVISIBLE);
                findType=1;
                auditinglist.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getESAuditinglistInfo();
                break;
            case R.id.esauditing_rela3:
                esauditing_line1.setVisibility(View.INVISIBLE);
                esauditing_line2.setVisibility(View.INVISIBLE);
                esauditing_line3.setVisibility(View.VISIBLE);
                findType=2;
                auditinglist.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getESAuditinglistInfo();
                break;
        }
    }

    @Override
    public void onHeaderTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clears old rows before the reload so the new first page is not appended after
                // them.
                if (auditinglist != null&&auditinglist.size()>0) {
                    auditinglist.clear();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                getESAuditinglistInfo();
                // The header is closed as soon as the request is sent, not when its reply arrives.
                esauditing_xlist.headerFinished();
            }
        }, 1000);//1000即为延时1秒
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The page is raised before the request. getESAuditinglistInfo lowers it again if
                // the server reports a failure.
                page = page + 1;
                getESAuditinglistInfo();
                esauditing_xlist.footerFinished();

            }
        }, 1000);
    }


    @Override
    public void auditingclick(int position) {
        //跳转审核页面
        Intent intentcheck=new Intent(ESAuditingListActivity.this,ESAuditingCheckActivity.class);
        intentcheck.putExtra("id",auditinglist.get(position).getId());
        startActivity(intentcheck);
    }
}
