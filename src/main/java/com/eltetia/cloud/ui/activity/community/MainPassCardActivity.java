/*
 * Shows a paged list of pass or certificate applications for the current community, split into
 * three audit-state tabs, each with its own count. The intent extra "type" picks the title and the
 * detail screen, and it is sent with both requests. onResume refreshes the tab counts and starts a
 * header refresh. The XListView header and footer callbacks reset or advance the page, then call
 * getPasscardlist. Its callback drops stale responses, then replaces or extends the list that
 * MainPassCardAdapter reads. Tab clicks set auditType, clear the list and reload page 1.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.Hotelchecknum;
import com.eltetia.cloud.http.bean.PassWardInformationInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通行证管理
 *
 */
public class MainPassCardActivity extends BaseActivity implements View.OnClickListener, XListView.Callback {

    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    private RelativeLayout rela1;
    private RelativeLayout rela2;
    private RelativeLayout rela3;
    private TextView btn1;
    private TextView btn2;
    private TextView btn3;
    private View line1;
    private View line2;
    private View line3;
    private XListView passcardmanage_list;
    private MainPassCardAdapter adapter;
    /**
     * 0 selects pass management and 1 selects certificate management. It is read once in onCreate.
     */
    private int type;
    /**
     * One-based page number for the next list request.
     */
    private int page=1;
    /**
     * Selected tab, matching the labels: 0 pending, 1 passed, 2 rejected.
     */
    private int auditType=0;
    /**
     * The same instance is handed to the adapter and never reassigned, so clear and addAll here
     * change what the adapter shows.
     */
    private List<PassWardInformationInfo.PassWardList> list=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainpasscard);
        // The default is type's current value, 0, so a missing extra opens pass management.
        type=getIntent().getIntExtra("type",type);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        // A type other than 0 or 1 leaves the title unset, and item clicks then open nothing.
        if (type==0){
            hometitle_name.setText("出入证管理");
        }else if(type==1){
            hometitle_name.setText("证明管理");
        }
        nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
        rela1 = (RelativeLayout) findViewById(R.id.rela1);
        rela1.setOnClickListener(this);
        rela2 = (RelativeLayout) findViewById(R.id.rela2);
        rela2.setOnClickListener(this);
        rela3 = (RelativeLayout) findViewById(R.id.rela3);
        rela3.setOnClickListener(this);
        btn1 = (TextView) findViewById(R.id.btn1);
        btn2 = (TextView) findViewById(R.id.btn2);
        btn3 = (TextView) findViewById(R.id.btn3);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        passcardmanage_list = (XListView) findViewById(R.id.passcardmanage_list);

        adapter=new MainPassCardAdapter(MainPassCardActivity.this,list);
        passcardmanage_list.setAdapter(adapter);
        passcardmanage_list.setOverScrollMode(XListView.OVER_SCROLL_NEVER);
        // Here setfootView is set to false. getPasscardlist sets it to true after every successful
        // load.
        passcardmanage_list.setfootView(false);
        passcardmanage_list.showHeader(true);
        passcardmanage_list.showFooter(true);
        // Auto load is off, so later pages arrive only through onFooterTriggerd.
        passcardmanage_list.setIsAutoLoadMore(false);
        passcardmanage_list.setCallback(this);

        passcardmanage_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (type==0){
                    Intent intent=new Intent(MainPassCardActivity.this, AuditingPassCardActivity.class);
                    // XListView shows a header row before the data, so the data index is i-1.
                    // Tapping position 1 opens list.get(0).
                    intent.putExtra("id",list.get(i-1).getId());
                    startActivity(intent);
                }else if(type==1){
                    Intent intent=new Intent(MainPassCardActivity.this,AuditingCercificationActivity.class);
                    intent.putExtra("id",list.get(i-1).getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both run on every resume, so the counts and rows are fresh after returning from an audit
        // screen.
        getchecknum();
        onHeaderTriggerd();
    }

    /**
     * 获取各分类待审核数量
     */
    private void getchecknum() {
        // Sends type but not auditType, because one response fills all three tab labels.
        new CommunityPresenter().countPassProveAudit(ChatglobalDef.communityid,
                type,
                new BaseCallBack<BaseResponse<Hotelchecknum>>(){
            @Override
            public void onSuccess(BaseResponse<Hotelchecknum> model) {
                super.onSuccess(model);
                // A non-zero status code leaves the labels as they were.
                if (model.getStatusCode() == 0) {
                    btn1.setText("待审核("+ model.getData().getAuditType()+")");
                    btn2.setText("已通过("+model.getData().getAuditType1()+")");
                    btn3.setText("不通过("+model.getData().getAuditType2()+")");
                }
            }
        });
    }

    /**
     * 通行证列表
     */
    private void getPasscardlist() {
        // Records the page and tab the request was made for, so the callback can tell whether the
        // screen has moved on since then.
        final int requestedPage=page;
        final int requestedAuditType=auditType;
        // Asks for pages of 10 rows. The footer check below uses the same 10.
        new CommunityPresenter().getPasslistinfo(ChatglobalDef.communityid,
                0L,
                type,
                auditType,
                page,
                10,
                new BaseCallBack<BaseResponse<PassWardInformationInfo>>(){
            @Override
            public void onSuccess(BaseResponse<PassWardInformationInfo> model) {
                super.onSuccess(model);
                // Drops responses that no longer match the screen. If page 1 of tab 0 was
                // requested and the user then taps tab 1, that response is discarded instead of
                // filling tab 1.
                if (requestedPage!=page || requestedAuditType!=auditType) {
                    return;
                }
                if (model.getStatusCode() == 0) {
                    // Page 1 replaces the rows, and any later page is appended.
                    if (requestedPage==1) {
                        list.clear();
                    }
                    list.addAll(model.getData().getList());
                    // An empty result hides the list and shows the "no data" tip instead.
                    if (list != null && list.size() > 0) {
                        passcardmanage_list.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        // Compares the accumulated size. The footer is hidden only while less than
                        // one full page is loaded: 7 rows on page 1 hide it, and 10 rows show it.
                        if (list.size()<10){
                            passcardmanage_list.showFooter(false);
                        }else {
                            passcardmanage_list.showFooter(true);
                        }
                    }else {
                        passcardmanage_list.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    }
                    adapter.notifyDataSetChanged();
                    passcardmanage_list.setfootView(true);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.rela1:
                // The selected tab gets the blue text and a visible underline. The other two get
                // grey text and hidden underlines.
                btn1.setTextColor(Color.parseColor("#5f9bf8"));
                line1.setVisibility(View.VISIBLE);
                btn2.setTextColor(Color.parseColor("#676767"));
                line2.setVisibility(View.INVISIBLE);
                btn3.setTextColor(Color.parseColor("#676767"));
                line3.setVisibility(View.INVISIBLE);
                auditType=0;
                // Clears the old tab's rows at once, so they are not shown while the new tab loads
                // from page 1.
                list.clear();
                adapter.notifyDataSetChanged();
                page=1;
                getPasscardlist();
                break;
            case R.id.rela2:
                btn2.setTextColor(Color.parseColor("#5f9bf8"));
                line2.setVisibility(View.VISIBLE);
                btn1.setTextColor(Color.parseColor("#676767"));
                line1.setVisibility(View.INVISIBLE);
                btn3.setTextColor(Color.parseColor("#676767"));
                line3.setVisibility(View.INVISIBLE);
                auditType=1;
                list.clear();
                adapter.notifyDataSetChanged();
                page=1;
                getPasscardlist();
                break;
            case R.id.rela3:
                btn3.setTextColor(Color.parseColor("#5f9bf8"));
                line3.setVisibility(View.VISIBLE);
                btn2.setTextColor(Color.parseColor("#676767"));
                line2.setVisibility(View.INVISIBLE);
                btn1.setTextColor(Color.parseColor("#676767"));
                line1.setVisibility(View.INVISIBLE);
                auditType=2;
                list.clear();
                adapter.notifyDataSetChanged();
                page=1;
                getPasscardlist();
                break;
        }
    }

    @Override
    public void onHeaderTriggerd() {
        // Waits one second on the main thread, then clears the rows and reloads page 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (list!=null){
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                page=1;
                getPasscardlist();
                // Runs as soon as the request is sent, without waiting for its response.
                passcardmanage_list.headerFinished();
            }
        }, 1000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advances the page before requesting it. Because requestedPage is then above 1,
                // the callback appends the result.
                page++;
                getPasscardlist();
                passcardmanage_list.footerFinished();
            }
        }, 1000);
    }
}
