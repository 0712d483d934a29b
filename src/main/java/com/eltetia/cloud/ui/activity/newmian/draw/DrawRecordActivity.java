/*
 * Shows the draw history for the user id stored in SharedPreferencesControl as a pull-to-refresh,
 * load-more list, and opens a draw's result page when a row is tapped. Every onResume runs the
 * header refresh: after a one-second delay it empties recordlist, resets page to 1 and requests
 * the first page, while the footer trigger requests page + 1. Successful responses are handled in
 * getlistInfo, which replaces or extends recordlist, stores the page number and switches between
 * the list and the empty-state panel. The adapter holds this same recordlist object, so changes
 * made here followed by notifyDataSetChanged are what the rows display.
 */
package com.eltetia.cloud.ui.activity.newmian.draw;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.DrawingsRecordBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.DrawContract;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示抽签的历史记录
 */
public class DrawRecordActivity extends BaseActivity implements View.OnClickListener,XListView.Callback{

    /**
     * Back control in the title bar; clicking it finishes the activity.
     */
    private TextView hometitle_fanhui;
    /**
     * Empty-state panel and its tip, shown only when a successful load leaves recordlist with no
     * rows.
     */
    private RelativeLayout nocontent_rlea;
    private TextView nocontent_tip;
    private XListView drawrecord_list;
    private DrawrecordAdapter adapter;
    /**
     * Last page number that loaded successfully; the footer asks for page + 1, and a refresh or a
     * page-1 response sets it back to 1.
     */
    private int page=1;

    /**
     * The adapter reads this same list object, and only this activity changes it, so every change
     * must be followed by notifyDataSetChanged for the rows to match.
     */
    private List<DrawingsRecordBean.DrawRecord> recordlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivty_drawrecord);

        hometitle_fanhui = (TextView)findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        nocontent_rlea = (RelativeLayout)findViewById(R.id.nocontent_rlea);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
        drawrecord_list = (XListView)findViewById(R.id.drawrecord_list);
        // The adapter gets the list object itself, not its contents, which is why later clear and
        // addAll calls show up in the rows.
        adapter = new DrawrecordAdapter(DrawRecordActivity.this,recordlist);
        drawrecord_list.setAdapter(adapter);
        drawrecord_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The footer starts hidden until a full page of 20 arrives, and with auto load-more off
        // the next page is requested only when the footer callback fires.
        drawrecord_list.setfootView(false);
        drawrecord_list.showHeader(true);
        drawrecord_list.showFooter(true);
        drawrecord_list.setIsAutoLoadMore(false);
        drawrecord_list.setCallback(this);
        drawrecord_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(DrawRecordActivity.this,DrawResultActivity.class);
                // The list position is one ahead of the recordlist index, so position 1 reads
                // index 0; the key "id" must match the one DrawResultActivity reads with
                // getLongExtra.
                intent.putExtra("id",recordlist.get(position-1).getDrawingId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen returns to the foreground, including coming
        // back from a result page.
        onHeaderTriggerd();
    }

    /**
     * Requests page `reqPage` of 20 records and appends them to recordlist (page 1 replaces it). Only
     * status 0 changes the list, the page or the views; any other status leaves them as they were.
     */
    private void getlistInfo(final int reqPage){
        // The page size of 20 sent here is the same 20 the footer checks below compare against, so
        // changing one means changing the others.
        new DrawContract().getDrawrecordinfo(SharedPreferencesControl.getInstance().getUserId2(), reqPage, 20, new BaseCallBack<BaseResponse<DrawingsRecordBean>>() {
            @Override
            public void onSuccess(BaseResponse<DrawingsRecordBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    // Page 1 replaces the rows and any later page appends to them.
                    if(reqPage==1){
                        recordlist.clear();
                    }
                    page = reqPage;
                    recordlist.addAll(model.getData().getList());
                    // recordlist is never null, so this really tests whether the combined list has
                    // rows; an empty later page added to a non-empty list still keeps the list
                    // shown.
                    if(recordlist!=null&&recordlist.size()>0){
                        nocontent_rlea.setVisibility(View.GONE);
                        drawrecord_list.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                        if(recordlist.size()<20){
                            drawrecord_list.setfootView(false);
                        }else{
                            drawrecord_list.setfootView(true);
                        }
                        // This second check runs last and decides the footer from the size of the
                        // page just received; with 20 rows already loaded and a second page of 5,
                        // the first check shows the footer (25 rows) but this one hides it (5 <
                        // 20).
                        if(model.getData().getList().size()<20) {
                            drawrecord_list.setfootView(false);
                        }else{
                            drawrecord_list.setfootView(true);
                        }
                    }else{
                        // No rows after a successful load, so the list is hidden and the tip is
                        // shown in its place.
                        nocontent_rlea.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                        drawrecord_list.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onHeaderTriggerd() {
        // The Handler is created on the thread running the callback, so the delayed run touches
        // the list and views on that same thread, one second after the pull.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(recordlist!=null&&recordlist.size()>0){
                    // Clearing before the request means old rows disappear at once instead of
                    // staying visible while page 1 is in flight.
                    recordlist.clear();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                getlistInfo(1);
                // Called right after the request is sent, so the header indicator closes before
                // the response arrives.
                drawrecord_list.headerFinished(); //数据更新完毕
            }
        }, 1000);
    }

    @Override
    public void onFooterTriggerd() {
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The request asks for the next page; the page is kept only when it succeeds.
                getlistInfo(page + 1);
                // As with the header, the footer indicator closes as soon as the request is sent,
                // not when the page comes back.
                drawrecord_list.footerFinished();
            }
        }, 1000);
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's back control has this activity as its click listener.
        switch (view.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
}
