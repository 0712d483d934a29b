/*
 * Lists entries that are pending or passed in audit for one of three selection kinds, two per row,
 * with tab counts, pull-to-refresh and paged loading. The kind comes from the launching intent and
 * sets both the title and the server queries. Each list request sends selectionType, infoId,
 * s_name, auditType, page and a page size of 10. Its callback appends into maininfolist, the same
 * list the adapter renders. A request that starts a new first page bumps listGeneration, so a
 * reply from before a tab switch or reload is dropped and not mixed into the new list.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.ActionAuditBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homeaction.MainActioninfo;
import com.eltetia.cloud.ui.presenter.contract.ActionContract;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.List;

public class RecruitAuditingActivity extends BaseActivity implements View.OnClickListener , XRecycleView.OnRefreshAndLoadMoreListener{
    private TextView hometitle_fanhui;//返回
    private TextView hometitle_name;//标题
    private ImageView hometitle_menu3;//搜索

    private RelativeLayout rela1;//待审核按钮
    private TextView btn1;//待审核按钮
    private View line1;
    private RelativeLayout rela2;//通过按钮
    private TextView btn2;//已通过按钮
    private View line2;

    private RelativeLayout nocontent_rela;//暂无数据
    private TextView nocontent_tip;

    private XRecycleView recruitauditing_list;

    private RecruitAuditingAdapter adapter;
    private GridLayoutManager gridmanager;

    /**
     * Passed by reference to the adapter, so the rows come from this list; it is cleared before
     * every page-1 load and appended to by each successful reply.
     */
    private List<MainActioninfo.MainActionBean> maininfolist=new ArrayList<>();

    private int selectionType=0;//选举类型(0招募令  1城市佳丽  2校花评选)
    private long infoId;//id
    private String s_name="null";
    private int auditType=0;//审核状态(0待审核 1已通过)
    /**
     * One-based page number sent to the server; every reload resets it to 1 and only load-more
     * increments it.
     */
    private int page=1;
    /**
     * Counts page-1 requests; a callback whose captured value no longer matches belongs to an
     * abandoned load.
     */
    private int listGeneration=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitauditing);

        // A missing extra keeps 0; a value other than 0, 1 or 2 leaves the title as the layout
        // sets it.
        selectionType=getIntent().getIntExtra("selectionType",selectionType);

        hometitle_fanhui=findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        hometitle_name=findViewById(R.id.hometitle_name);
        if(selectionType==0){
            hometitle_name.setText("招募令审核管理");
        }else if(selectionType==1){
            hometitle_name.setText("城市佳丽审核管理");
        }else if(selectionType==2){
            hometitle_name.setText("校花评选审核管理");
        }

        hometitle_menu3=findViewById(R.id.hometitle_menu3);
        hometitle_menu3.setVisibility(View.VISIBLE);
        hometitle_menu3.setImageResource(R.mipmap.jh_btn_5186);
        hometitle_menu3.setOnClickListener(this);

        rela1=findViewById(R.id.rela1);
        rela1.setOnClickListener(this);
        rela2=findViewById(R.id.rela2);
        rela2.setOnClickListener(this);

        btn1=findViewById(R.id.btn1);
        btn2=findViewById(R.id.btn2);
        line1=findViewById(R.id.line1);
        line2=findViewById(R.id.line2);

        nocontent_rela=findViewById(R.id.nocontent_rela);
        nocontent_tip=findViewById(R.id.nocontent_tip);

        recruitauditing_list=findViewById(R.id.recruitauditing_list);
        // Two columns, so each row holds two entries.
        gridmanager = new GridLayoutManager(this,2);
        recruitauditing_list.setLayoutManager(gridmanager);
        adapter = new RecruitAuditingAdapter(this,maininfolist);
        recruitauditing_list.setAdapter(adapter);
        recruitauditing_list.setReFreshEnabled(true);
        recruitauditing_list.setLoadMoreEnabled(true);
        recruitauditing_list.setRefreshAndLoadMoreListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, such as coming back from the search or detail
        // screen, so the counts and the first page are reloaded and audit changes made there show
        // up.
        getauditingcount();

        page=1;
        if(maininfolist!=null){
            maininfolist.clear();
        }
        adapter.notifyDataSetChanged();
        getauditinglist();

    }
    //获取审核列表
    private void getauditinglist() {
        ActionContract actionContract = new ActionContract();
        // Only a first-page request starts a new generation; load-more keeps the current one so
        // its page appends to the rows already shown. Example: tab 0 page 1 runs as generation 3,
        // then the user taps tab 1, making generation 4; when the tab 0 reply arrives, 3 != 4, so
        // it is ignored.
        if(page==1){
            listGeneration++;
        }
        final int generation=listGeneration;
        actionContract.getactionadutingInfo(selectionType, infoId, s_name, auditType, page, 10, new BaseCallBack<BaseResponse<MainActioninfo>>() {
            @Override
            public void onSuccess(BaseResponse<MainActioninfo> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0&&generation==listGeneration){
                    maininfolist.addAll(model.getData().getList());
                    // The test is on the whole accumulated list, so an empty later page keeps the
                    // existing rows visible; only an empty first page shows the no-data panel.
                    if(maininfolist!=null&&maininfolist.size()>0){
                        recruitauditing_list.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                        recruitauditing_list.setLoadMoreEnabled(true);
                    }else{
                        recruitauditing_list.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    }
                }
            }
        });
    }

    //获取待审核，通过
    private void getauditingcount() {
        ActionContract actionContract = new ActionContract();
        actionContract.AuditStatecount(selectionType, new BaseCallBack<BaseResponse<ActionAuditBean>>() {
            @Override
            public void onSuccess(BaseResponse<ActionAuditBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    // The first count goes into the pending tab label and the second into the
                    // passed tab label, e.g. 待审核(5) and 已通过(12).
                    btn1.setText("待审核("+model.getData().getAuditType()+")");
                    btn2.setText("已通过("+model.getData().getAuditType1()+")");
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
            case R.id.hometitle_menu3:
                // Hands the current tab's auditType and the selection kind to the search screen.
                Intent intent = new Intent(this, ActionAuditingSearchActiity.class);
                intent.putExtra("auditType",auditType);
                intent.putExtra("selectionType",selectionType);
                startActivity(intent);
                break;
            // Highlights this tab and hides the other tab's underline, then reloads from page 1
            // with auditType 0; rela2 does the same with 1.
            case R.id.rela1:
                btn1.setTextColor(Color.parseColor("#fe7200"));
                line1.setVisibility(View.VISIBLE);
                btn2.setTextColor(Color.parseColor("#676767"));
                line2.setVisibility(View.INVISIBLE);
                auditType=0;
                maininfolist.clear();
                page=1;
                getauditinglist();
                break;
            case R.id.rela2:
                btn2.setTextColor(Color.parseColor("#fe7200"));
                line2.setVisibility(View.VISIBLE);
                btn1.setTextColor(Color.parseColor("#676767"));
                line1.setVisibility(View.INVISIBLE);
                auditType=1;
                maininfolist.clear();
                page=1;
                getauditinglist();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // After a one-second delay, starts a page-1 reload; the refresh indicator is stopped right
        // away, and rows reappear when the reply's callback appends them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page=1;
                if(maininfolist!=null){
                    maininfolist.clear();
                }
                getauditinglist();
                adapter.notifyDataSetChanged();
                recruitauditing_list.setReFreshComplete();

            }
        },1000);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advances the page before requesting, so the callback appends page 2, 3 and so on
                // under the same generation.
                page++;
                getauditinglist();
                recruitauditing_list.setloadMoreComplete();
            }
        },1000);
    }
}
