/*
 * Lists the user's talk records with pull-to-refresh and load-more paging of 10 rows per page.
 * onResume and the header callback restart from page 1, while the footer callback asks for the
 * next page. All three go through getinfolist, which appends accepted results to the shared list
 * the adapter reads. A request generation counter makes the callback ignore responses issued
 * before the latest refresh, and the screen switches between the list and an empty tip based on
 * the accumulated rows.
 */
package com.eltetia.cloud.ui.activity.newotherhouse;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PourRecordList;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class PourOutRecordActivity extends BaseActivity implements View.OnClickListener, XListView.Callback {
    /**
     * Shared by the adapter and by every response: a refresh clears it, and each accepted page is
     * appended to it.
     */
    private List<PourRecordList> list = new ArrayList<>();
    private PourOutRecordAdapter adapter;
    /**
     * Stays -1 and is sent unchanged with every request.
     */
    private int type = -1;
    /**
     * Page number of the next request, starting at 1. A refresh resets it, and load-more
     * increments it before fetching.
     */
    private int page = 1;
    /**
     * Generation counter: each refresh increments it, and a response is applied only if it was
     * sent under the current value. So if a page-3 request is still pending when the user pulls to
     * refresh, its late rows are dropped instead of being appended to the new page 1.
     */
    private int requestSeq = 0;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    private XListView xlist_pourrecord;
    private TextView hometitle_fanhui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pouroutrecord);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText("倾诉记录");
        nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
        xlist_pourrecord = (XListView) findViewById(R.id.xlist_pourrecord);
        // The footer view stays switched off until the first accepted response in getinfolist
        // turns it on.
        xlist_pourrecord.setfootView(false);

        xlist_pourrecord.showHeader(true);
        xlist_pourrecord.showFooter(true);
        xlist_pourrecord.setIsAutoLoadMore(false);
        xlist_pourrecord.setCallback(this);
        adapter = new PourOutRecordAdapter(this, list);
        xlist_pourrecord.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen, including the first display after onCreate, reloads from
        // page 1.
        onHeaderTriggerd();
    }

    private void getinfolist() {
        // Captures the generation at send time so the callback can compare it.
        final int seq = requestSeq;
        new MainHomeContract().findPourRecordList(type, page, 10, new BaseCallBack<BaseResponse<List<PourRecordList>>>() {
            @Override
            public void onSuccess(BaseResponse<List<PourRecordList>> model) {
                super.onSuccess(model);
                // Failed or stale responses change nothing, so the list keeps its current rows.
                if (model.getStatusCode() == 0 && seq == requestSeq) {
                    list.addAll(model.getData());
                    if (list != null && list.size() > 0) {
                        xlist_pourrecord.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        // The load-more footer shows only while the last page returned a full 10
                        // rows.
                        if (model.getData().size() < 10) {
                            xlist_pourrecord.showFooter(false);
                        } else {
                            xlist_pourrecord.showFooter(true);
                        }
                    } else {
                        // Only an empty accumulated list shows the empty tip. A load-more page
                        // with no rows keeps the existing list and only hides the footer, because
                        // 0 is less than 10.
                        xlist_pourrecord.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无倾诉记录");
                    }
                    adapter.notifyDataSetChanged();
                    xlist_pourrecord.setfootView(true);
                }
            }
        });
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
        // After a one-second delay on the main thread, this clears the rows, resets to page 1 and
        // bumps the generation before fetching. notifyDataSetChanged runs at once, so the list
        // empties while the new page loads, and headerFinished ends the pull state without waiting
        // for the response.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (list != null && list.size() > 0) {
                    list.clear();
                }
                page = 1;
                requestSeq++;
                getinfolist();
                adapter.notifyDataSetChanged();
                xlist_pourrecord.headerFinished();
            }
        }, 1000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Load-more keeps the current generation, so its response is accepted unless a
                // refresh starts before it returns.
                page = page + 1;
                getinfolist();
                adapter.notifyDataSetChanged();
                xlist_pourrecord.footerFinished();
            }
        }, 1000);
    }
}
