/*
 * Shows a paged, pull-to-refresh list of blog messages for the user id held in
 * SharedPreferencesControl, and opens HomeBlogDetailActivity for a tapped row. Each request goes
 * through HomeBlogPresenter with type, page and count. Its result comes back to
 * MessagelistInterface, which appends it to allmsgList, the list the adapter was built on.
 * Pull-down resets page to 1 and clears allmsgList before reloading, while pull-up advances page;
 * both run after a 1 s delay. Leaving through the title back button or a key press sets result
 * code 3 before finishing.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BlogMessageList;
import com.eltetia.cloud.ui.adapter.HomeBlogMessageAdapter;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class HomeBlogMessageActivity extends BaseActivity implements View.OnClickListener, XListView.Callback, HomeBlogContract.MessagelistView {
    private TextView nocontent_tip;
    private RelativeLayout nocontent_rlea;
    private XListView xl_message;
    private HomeBlogPresenter msglistPre;
    private HomeBlogMessageAdapter adapter;
    /**
     * Holds only the rows of the most recent response; the adapter shows allmsgList instead.
     */
    private List<BlogMessageList> msgList = new ArrayList<>();
    /**
     * Every loaded page, accumulated in order. This is the list handed to the adapter, and this
     * class only changes it in place (clear, addAll), never reassigning it.
     */
    private List<BlogMessageList> allmsgList = new ArrayList<>();
    /**
     * Sent unchanged as the first argument of every message request.
     */
    private int type = 1;
    /**
     * 1-based page number; the value 1 marks a first or refreshed load in MessagelistInterface.
     */
    private int page = 1;
    /**
     * Page size of each request, and also the cutoff for deciding that no further page exists.
     */
    private int count = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blogmessage);
        msglistPre = new HomeBlogPresenter(this);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText("消息");
        findMsgList();
        nocontent_rlea = findViewById(R.id.nocontent_rlea);
        nocontent_tip = findViewById(R.id.nocontent_tip);
        xl_message = findViewById(R.id.xl_message);
        adapter = new HomeBlogMessageAdapter(HomeBlogMessageActivity.this, allmsgList);
        xl_message.setAdapter(adapter);
        xl_message.setOverScrollMode(View.OVER_SCROLL_NEVER);
        xl_message.setfootView(false);
        xl_message.showHeader(true);
        xl_message.showFooter(true);
        xl_message.setIsAutoLoadMore(false);
        xl_message.setCallback(this);
        xl_message.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one leading header row, so position 0 is ignored and
                // position n maps to allmsgList index n - 1. For example, tapping position 3 opens
                // the blog of allmsgList.get(2).
                if (position > 0) {
                    Intent i = new Intent(HomeBlogMessageActivity.this, HomeBlogDetailActivity.class);
                    i.putExtra("userid", allmsgList.get(position - 1).getUserId());
                    i.putExtra("blogid", allmsgList.get(position - 1).getBlog());
                    startActivity(i);
                }
            }
        });
    }

    private void findMsgList() {
        msglistPre.getMessageCount(type, SharedPreferencesControl.getInstance().getUserId2(), page, count);
    }

    //下拉刷新
    @Override
    public void onHeaderTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Pull-down resets the page counter and reloads the first page, after a 1 s
                // delay.
                page = 1;
                allmsgList.clear();
                // Re-shows the footer that a short final page may have hidden, so loading more
                // works again after a refresh.
                xl_message.showFooter(true);
                findMsgList();
                // Notifies right after the clear so the list empties at once; rows delivered later
                // to MessagelistInterface trigger their own notify.
                adapter.notifyDataSetChanged();
                xl_message.headerFinished();
            }
        }, 1000);
    }

    @Override
    public void onFooterTriggerd() {
        //上拉加载
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = page + 1;
                findMsgList();
                adapter.notifyDataSetChanged();
                xl_message.footerFinished();
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                setResult(3);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key code, not only back, ends the screen with result 3, the same as the title back
        // button.
        setResult(3);
        finish();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void MessagelistInterface(List<BlogMessageList> data) {
        // Only on page 1 does an empty response show the empty-state panel; for later pages the
        // list stays visible and only the footer check applies.
        if (page == 1) {
            if (data != null && data.size() > 0) {
                nocontent_rlea.setVisibility(View.GONE);
                xl_message.setVisibility(View.VISIBLE);
                // Keep the latest page on its own.
                msgList = data;
                allmsgList.addAll(data);
                // On page 1 allmsgList was empty before the addAll, so this compares the first
                // page's size: 7 rows is below 20 and hides the footer, while 20 rows keeps it.
                if (allmsgList.size() < count) {
                    xl_message.showFooter(false);// 不显示footer
                }
                adapter.notifyDataSetChanged();
                xl_message.setfootView(true);
            } else {
                nocontent_rlea.setVisibility(View.VISIBLE);
                nocontent_tip.setText("暂无消息");
                xl_message.setVisibility(View.GONE);
            }
        } else {
            nocontent_rlea.setVisibility(View.GONE);
            xl_message.setVisibility(View.VISIBLE);
            msgList = data;
            allmsgList.addAll(data);
            // Fewer than count (20) rows in the page just delivered means no further page.
            if (data.size() < count) {
                xl_message.showFooter(false);// 不显示footer
            }
            adapter.notifyDataSetChanged();
            xl_message.setfootView(true);
        }
    }
}
