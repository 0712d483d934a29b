/*
 * Shows a screen with a title, a back control and a pull-to-refresh list whose header and footer
 * triggers arrive through XListView.Callback. Each trigger posts a task delayed by one second on a
 * new Handler. A header trigger resets the page counter to 1 and then ends the header's refresh
 * state. A footer trigger increases the page counter.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.view.xlistview.XListView;

public class Fs_CommentActivity extends BaseActivity implements View.OnClickListener, XListView.Callback {
    /**
     * Page counter that a header refresh resets to 1 and a footer trigger increases by one.
     */
    private int page=1;
    private XListView xl_fscomment ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_fscomment);
        TextView hometitle_fanhui = (TextView)findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("楼店评论");

        xl_fscomment =(XListView)findViewById(R.id.xl_fscomment);
        xl_fscomment = (XListView) findViewById(R.id.xl_message);
        xl_fscomment.setOverScrollMode(View.OVER_SCROLL_NEVER);
        xl_fscomment.setfootView(false);
        xl_fscomment.showHeader(true);
        xl_fscomment.showFooter(true);
        // More items load only when the footer is triggered, not automatically on scrolling.
        xl_fscomment.setIsAutoLoadMore(false);
        xl_fscomment.setCallback(this);
    }
    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onHeaderTriggerd() {
        // Handler() binds to the calling thread's Looper, so the delayed task runs on the thread
        // that delivered the callback.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                page=1;
                xl_fscomment.headerFinished(); // 更新数据完成后调用这个方法表示刷新完成
            }
        }, 1000);
    }
    @Override
    public void onFooterTriggerd() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Only the counter changes here; the footer's state is not ended in this task.
                page++;
            }
        }, 1000);
    }
}
