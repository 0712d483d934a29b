/*
 * Shows a paged, pull-to-refresh list of community messages for the current user. Each request
 * asks CommunityPresenter for page `page` with 10 messages per page. The reply is appended to
 * messagelist, which MCMessageAdapter shares by reference, and the adapter is then refreshed.
 * Pulling down resets page to 1 and clears the list before fetching, while pulling up increments
 * page and fetches the next one. When the accumulated list is empty, the no-content panel takes
 * the list's place.
 */
package com.eltetia.cloud.ui.activity.community;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.MCMessageListInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class MCMessageActivity extends BaseActivity implements View.OnClickListener, XListView.Callback {

    private XListView xl_message;
    private RelativeLayout nocontent_rlea;
    private TextView nocontent_tip;
    private MCMessageAdapter adapter;
    /**
     * This 1-based page number goes with every request; a refresh resets it to 1 and each
     * load-more adds one.
     */
    private int page = 1;
    private int num;
    /**
     * This is the same list instance given to the adapter, so it is only changed in place with
     * addAll and clear. Reassigning it would leave the adapter showing the old list.
     */
    private List<MCMessageListInfo> messagelist = new ArrayList<>();
    private int replyType = 0;//回复的类型
    private long replayId = 0;//回复的id
    private long fatherId = 0;//回复的根父级
    private long secondFatherId = 0;//回复的爷爷级

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mcmessagelist);
        TextView hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("消息");

        nocontent_rlea = (RelativeLayout) findViewById(R.id.nocontent_rlea);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);

        xl_message = (XListView) findViewById(R.id.xl_message);
        adapter = new MCMessageAdapter(this, messagelist);
        xl_message.setAdapter(adapter);

        xl_message.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The footer view stays off until a non-empty page has been shown, where it is switched
        // on, and auto load-more is disabled. Further pages therefore come only from the footer
        // trigger.
        xl_message.setfootView(false);
        xl_message.showHeader(true);
        xl_message.showFooter(true);
        xl_message.setIsAutoLoadMore(false);
        xl_message.setCallback(this);
        // This first fetch uses page 1.
        getMessagelist();
    }

    //获取消息列表
    private void getMessagelist() {
        // The page size of 10 passed here must match the 10 used below to decide whether more
        // pages exist.
        new CommunityPresenter().findMessageList(0, ChatglobalDef.communityid, 1, SharedPreferencesControl.getInstance().getUserId2(),
                page, 10, new BaseCallBack<BaseResponse<List<MCMessageListInfo>>>() {

                    @Override
                    public void onSuccess(BaseResponse<List<MCMessageListInfo>> model) {
                        super.onSuccess(model);

                        // A reply with a nonzero status code is ignored and leaves the list and
                        // views as they were. On load-more, page has already been incremented by
                        // then.
                        if (model.getStatusCode() == 0) {
                            // Pages are appended, so the list is cumulative: after page 3 it holds
                            // up to 30 messages.
                            messagelist.addAll(model.getData());
                            if (messagelist != null && messagelist.size() > 0) {
                                nocontent_rlea.setVisibility(View.GONE);
                                xl_message.setVisibility(View.VISIBLE);
                                // This counts only the page just returned, so the footer is hidden
                                // once a page comes back with fewer than 10 messages.
                                if (model.getData().size() < 10) {
                                    xl_message.showFooter(false);
                                } else {
                                    xl_message.showFooter(true);
                                }
                                adapter.notifyDataSetChanged();
                                xl_message.setfootView(true);
                            } else {
                                nocontent_rlea.setVisibility(View.VISIBLE);
                                xl_message.setVisibility(View.GONE);
                                nocontent_tip.setText("暂无未读消息");
                            }
                        }
                    }
                });
    }

    @Override
    public void onHeaderTriggerd() {
        // The one-second delay lets the pull animation show. headerFinished is called right after
        // the request is issued, not when its reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (messagelist != null) {
                    // The list is cleared first so that page 1 is not appended after the old
                    // items. It stays empty until the reply comes back.
                    messagelist.clear();
                }
                page = 1;
                getMessagelist();
                xl_message.headerFinished();
            }
        }, 1000L);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page number moves forward before the request, so the next page is asked for
                // and appended below the current items.
                page++;
                getMessagelist();
                xl_message.footerFinished();
            }
        }, 1000L);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.hometitle_fanhui) {
            finish();
        }
    }
}
