/*
 * Shows the current user's red packet records as a paged list, ten per request, with pull-down
 * refresh and pull-up load more. Requests go through RedPacketPresenter with the stored user id
 * and the page field; each result arrives in PrizeInterface, which appends it to allrecordlist,
 * the same list the adapter was built on, then switches between the list and a no-record message.
 * Refresh clears that list and resets page to 1, while load more increments page first. Both
 * gestures wait 2000 ms on a Handler before sending their request.
 */
package com.eltetia.cloud.ui.activity.redpacketrain;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.RedRainRecordResponse;
import com.eltetia.cloud.ui.activity.wallet.SystemAwardActivity;
import com.eltetia.cloud.ui.presenter.RedPacketPresenter;
import com.eltetia.cloud.ui.presenter.contract.RedPacketContract;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包记录
 *
 */

public class MyRedPacketRecordActivity extends BaseActivity implements View.OnClickListener, XListView.Callback, RedPacketContract.Prizelist {
    private TextView hometitle_fanhui, hometitle_name, redbacket_tip, nored_text;

    private XListView redrecord_list;                           //红包记录列表
    private RedPacketRecordAdapter adapter;                     //红包记录适配器
    private List<RedRainRecordResponse.RedRecordInfo> recordlist = new ArrayList<>(); //用来存放红包记录数据
    /**
     * The adapter holds this very list, so appending to it and calling notifyDataSetChanged is how
     * new rows appear; assigning a new list to the field would detach it from the adapter.
     */
    private List<RedRainRecordResponse.RedRecordInfo> allrecordlist = new ArrayList<>(); //用来存放所有红包记录数据

    private RedPacketPresenter presenter;
    /**
     * 1-based page index sent with each request; only refresh sets it back to 1.
     */
    private int page = 1;   //第几页



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redrecord);

        presenter = new RedPacketPresenter(this);
        // The first page is requested at creation, with page still at 1.
        findredBagRecord();

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("红包记录");
        redbacket_tip = (TextView) findViewById(R.id.redbacket_tip);
        nored_text = (TextView) findViewById(R.id.nored_text);
        redrecord_list = (XListView) findViewById(R.id.redrecord_list);
        adapter = new RedPacketRecordAdapter(this, allrecordlist);
        redrecord_list.setAdapter(adapter);
        redrecord_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        redrecord_list.setfootView(false);
        redrecord_list.showHeader(true);
        redrecord_list.showFooter(true);
        redrecord_list.setIsAutoLoadMore(false);   // 设置上拉自动加载更多
        redrecord_list.setCallback(this);          //上拉下拉的监听

    }

    /**
     * 红包金额已自动存入
     * 奖励系统
     *
     */
    private SpannableString getFlagText(String texttip) {
        // The link text is 4 characters long, hence the span from 0 to 4; calling setText before
        // append resets the tip, so each new response shows the link once rather than stacking
        // copies.
        SpannableString sp = new SpannableString("奖励系统");
        ShuoMClickableSpan span = new ShuoMClickableSpan("奖励系统", MyRedPacketRecordActivity.this);
        sp.setSpan(span, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        redbacket_tip.setText(texttip);
        redbacket_tip.append(sp);
        redbacket_tip.setMovementMethod(LinkMovementMethod.getInstance());
        return sp;
    }


    /**
     * 我获奖的红包记录
     *
     */
    public void findredBagRecord() {
        // The page size of 10 here is the figure PrizeInterface compares a page against to spot
        // the last one.
        presenter.getMyPrizelist(SharedPreferencesControl.getInstance().getUserId2(), page, 10);
    }

    /**
     * 下拉刷新
     *
     */
    @Override
    public void onHeaderTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing and notifying before the request empties the screen at once, so the
                // first page then fills it from scratch.
                allrecordlist.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                findredBagRecord();
                // headerFinished runs right after sending the request, not when its result
                // arrives.
                redrecord_list.headerFinished();
            }
        }, 2000);
    }

    /**
     * 上拉加载
     *
     */
    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // page is advanced before the request so it asks for the next page after those
                // already shown, e.g. from 2 to 3.
                page++;
                findredBagRecord();
                redrecord_list.footerFinished();
            }
        }, 2000);
    }

    /**
     * 子View点击事件
     *
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:    //返回
                finish();
                break;
        }
    }

    /**
     * 设置点击事件
     *
     */
    class ShuoMClickableSpan extends ClickableSpan {
        Context context;
        String string;

        public ShuoMClickableSpan(String string, Context context) {
            this.string = string;
            this.context = context;
        }

        public void updateDrawState(TextPaint ds) {
            //重写父类updateDrawState方法  我们可以给TextView设置字体颜色,背景颜色等等...
            ds.setColor(Color.parseColor("#346abc"));
        }

        @Override
        public void onClick(View widget) {
            // A tap on the link opens SystemAwardActivity from the context given when the span was
            // made.
            Intent intent = new Intent(context, SystemAwardActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 我获奖的红包记录
     *
     */
    @Override
    public void PrizeInterface(List<RedRainRecordResponse.RedRecordInfo> item) {
        // recordlist keeps only the latest page; the shown rows live in allrecordlist.
        recordlist = item;
        // Each response is appended. The empty check uses the running total; the footer check uses this page alone.
        allrecordlist.addAll(item);
        // The empty message appears only when no page so far has returned any row.
        if (allrecordlist.size() > 0) {
            redbacket_tip.setVisibility(View.VISIBLE);
            nored_text.setVisibility(View.GONE);
            redrecord_list.setVisibility(View.VISIBLE);
            getFlagText("红包金额已自动存入");
            // The footer is hidden when this page has fewer than 10 rows, which marks the last
            // page, whether it is the first page or a later one; a full page shows it again.
            if (item.size() < 10) {
                redrecord_list.showFooter(false);
            } else {
                redrecord_list.showFooter(true);
            }
            adapter.notifyDataSetChanged();
            redrecord_list.setfootView(true);
        } else {
            redbacket_tip.setVisibility(View.GONE);
            nored_text.setVisibility(View.VISIBLE);
            redrecord_list.setVisibility(View.GONE);
        }

    }

}
