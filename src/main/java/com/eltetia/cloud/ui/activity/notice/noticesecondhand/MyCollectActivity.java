/*
 * Shows the collected items list, titled 宝贝, in an XListView filled by a CollectAdapter. This
 * activity is registered as the list's callback, so header and footer triggers come to
 * onHeaderTriggerd and onFooterTriggerd. Only the back button closes the screen in onClick.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.adapter.CollectAdapter;
import com.eltetia.cloud.view.xlistview.XListView;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener, XListView.Callback {
    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private TextView edit_text;

    private XListView xlv_collect;
    private CollectAdapter collecadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("宝贝");
        edit_text = (TextView) findViewById(R.id.edit_text);
        edit_text.setOnClickListener(this);
        //宝贝列表
        xlv_collect = (XListView) findViewById(R.id.xlv_collect);
        // Turns off the platform overscroll effect for this list.
        xlv_collect.setOverScrollMode(View.OVER_SCROLL_NEVER);
        xlv_collect.setfootView(false);
        xlv_collect.showHeader(true);
        xlv_collect.showFooter(true);
        xlv_collect.setIsAutoLoadMore(false);
        // Must come after the view lookup; it routes header and footer triggers to this activity's
        // callback methods.
        xlv_collect.setCallback(this);

        // The adapter gets only a context here, with no list of items passed in.
        collecadapter = new CollectAdapter(this);
        xlv_collect.setAdapter(collecadapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHeaderTriggerd() {

    }

    @Override
    public void onFooterTriggerd() {

    }
}
