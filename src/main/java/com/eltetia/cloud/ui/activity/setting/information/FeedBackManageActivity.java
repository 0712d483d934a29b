/*
 * Lists feedback entries of one opinion type in pages of 10, with three tabs that switch the type,
 * plus pull-to-refresh and load-more. Every path resets or advances the page field and then calls
 * getOpinionInfolist. That method appends each successful page to the shared list behind the
 * adapter and switches between the list and an empty-state view. A request sequence number, raised
 * for first-page requests, lets replies that arrive after a tab switch or refresh be dropped.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.OpinionInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.List;

public class FeedBackManageActivity extends BaseActivity implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener {
    private TextView btn1, btn2, btn3;
    private View line1, line2, line3;
    private TextView hometitle_fanhui, hometitle_name;
    /**
     * Type sent to the server. Tab rela1 maps to 2, rela2 to 1 and rela3 to 0, so the default of 2
     * matches the first tab.
     */
    private int opinionType = 2;
    /**
     * Sent unchanged with every request; nothing in this class modifies it.
     */
    private int sort = -1;
    /**
     * One-based page number, reset to 1 on a tab switch or refresh and incremented by load-more.
     */
    private int page = 1;
    private RelativeLayout nocontent_rela,rela1,rela2,rela3;
    private TextView nocontent_tip;
    private XRecycleView rrv_feedback;
    private FeedBackManageAdapter adapter;
    /**
     * Backing list shared with the adapter by reference. It is cleared and appended in place, and
     * each change is followed by notifyDataSetChanged so the view stays in step.
     */
    private List<OpinionInfoBean.OpinionInfo> list = new ArrayList<>();
    /**
     * Number of the latest first-page request; load-more requests reuse the current value.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedbacklist);

        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("举报/投诉/反馈管理");

         rela1 =findViewById(R.id.rela1);
        rela1.setOnClickListener(this);
         rela2 =findViewById(R.id.rela2);
        rela2.setOnClickListener(this);
         rela3 =findViewById(R.id.rela3);
        rela3.setOnClickListener(this);

        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        btn3 = findViewById(R.id.btn3);

        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);


        nocontent_rela = findViewById(R.id.nocontent_rela);
        nocontent_tip = findViewById(R.id.nocontent_tip);


        rrv_feedback = findViewById(R.id.rrv_feedback);
        rrv_feedback.setReFreshEnabled(true);//设置下拉刷新
        rrv_feedback.setLoadMoreEnabled(true);//设置加载更多
        rrv_feedback.setRefreshAndLoadMoreListener(this);//设置刷新监听
        rrv_feedback.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeedBackManageAdapter(list, this);
        rrv_feedback.setAdapter(adapter);

        getOpinionInfolist();
    }

    private void getOpinionInfolist() {
        // Only a first-page request makes replies to earlier requests stale.
        if (page == 1) {
            requestSeq++;
        }
        // Captured for each call so the callback can compare it with requestSeq when the reply
        // arrives. For example, if the tab is switched during a page-1 load, the old call holds 1
        // and the new call raises requestSeq to 2, so the old reply is ignored. A load-more still
        // pending when a refresh starts is dropped the same way.
        final int seq = requestSeq;
        new MainHomeContract().getFoodbackList(opinionType, sort, page, 10, new BaseCallBack<BaseResponse<OpinionInfoBean>>() {

            @Override
            public void onSuccess(BaseResponse<OpinionInfoBean> model) {
                super.onSuccess(model);
                if (seq != requestSeq) {
                    return;
                }
                if (model.getStatusCode() == 0) {
                    // Appends rather than replaces, so every caller clears the list before
                    // requesting page 1. An empty later page leaves the list non-empty and
                    // visible.
                    list.addAll(model.getData().getList());
                    if (list != null && list.size() > 0) {
                        rrv_feedback.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                        rrv_feedback.setLoadMoreEnabled(true);
                    } else {
                        rrv_feedback.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab highlights its own label and underline and dims the other two. It then
            // clears the list and reloads from page 1 with its type.
            case R.id.rela1:
                btn1.setTextColor(Color.parseColor("#5f9bf8"));
                line1.setVisibility(View.VISIBLE);
                btn2.setTextColor(Color.parseColor("#676767"));
                line2.setVisibility(View.INVISIBLE);
                btn3.setTextColor(Color.parseColor("#676767"));
                line3.setVisibility(View.INVISIBLE);
                opinionType = 2;
                list.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getOpinionInfolist();
                break;
            case R.id.rela2:
                btn2.setTextColor(Color.parseColor("#5f9bf8"));
                line2.setVisibility(View.VISIBLE);
                btn1.setTextColor(Color.parseColor("#676767"));
                line1.setVisibility(View.INVISIBLE);
                btn3.setTextColor(Color.parseColor("#676767"));
                line3.setVisibility(View.INVISIBLE);
                opinionType = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getOpinionInfolist();
                break;
            case R.id.rela3:
                btn3.setTextColor(Color.parseColor("#5f9bf8"));
                line3.setVisibility(View.VISIBLE);
                btn2.setTextColor(Color.parseColor("#676767"));
                line2.setVisibility(View.INVISIBLE);
                btn1.setTextColor(Color.parseColor("#676767"));
                line1.setVisibility(View.INVISIBLE);
                opinionType = 0;
                list.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getOpinionInfolist();
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Reloads after a 1000 ms delay. Refresh completion is signalled right after the request
        // is sent, not when the reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                if (list != null) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                getOpinionInfolist();
                rrv_feedback.setReFreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Advances page before requesting, so consecutive load-mores fetch pages 2, 3 and so on.
        // Completion is also signalled before the reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page += 1;
                getOpinionInfolist();
                rrv_feedback.setloadMoreComplete();

            }
        }, 1000);
    }
}
