/*
 * Shows the signed-in user's graffiti records in a pull-to-refresh list and opens the author's
 * home when a row is tapped. getGraffitiHistory asks MainHomePresenter for up to 20 rows, and
 * findgraffiti appends each returned batch to allbeanList, the list the adapter displays. Pulling
 * the header clears the list and reloads from 0, and pulling the footer requests the next rows. A
 * batch of fewer than 20 rows hides the footer.
 */
package com.eltetia.cloud.ui.activity.newmian.MainHomeInfo;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.GraffityListResponse;
import com.eltetia.cloud.ui.adapter.GraffitiListAdapter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class GraffitiListActivity extends BaseActivity implements View.OnClickListener, MainHomeContract.FindGraffitiView, XListView.Callback {

    private XListView xlistView;
    private GraffitiListAdapter adapter;

    /**
     * Holds only the batch from the latest non-empty response. findgraffiti replaces it, and both
     * findgraffiti and onFooterTriggerd read its size to decide whether more rows exist.
     */
    private List<GraffityListResponse.Graffitybean> beanList = new ArrayList<>();
    /**
     * Every row loaded since the last refresh, in arrival order. The adapter is built on this same
     * list object, so it is changed in place and followed by notifyDataSetChanged, never replaced.
     */
    private List<GraffityListResponse.Graffitybean> allbeanList = new ArrayList<>();

    private MainHomePresenter presenter;
    /**
     * Sent as the second argument of findGraffitilist. It is 0 on first load and on refresh, and
     * on load-more it is the count of rows already shown, for example 40 after two full batches of
     * 20.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graffiti_list);
        presenter = new MainHomePresenter(this);
        getGraffitiHistory();
        initView();
    }

    public void initView() {

        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("涂鸦记录");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        xlistView = (XListView) findViewById(R.id.graffiti_lv);

        adapter = new GraffitiListAdapter(this,allbeanList);
        xlistView.setAdapter(adapter);
        xlistView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        xlistView.setfootView(false);
        xlistView.showHeader(true);
        xlistView.showFooter(true);
        xlistView.setIsAutoLoadMore(false);
        xlistView.setCallback(this);
        xlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is offset by one for the list header
                GotoOtherHouseHelper.gotoOther(GraffitiListActivity.this,allbeanList.get(position-1).getUserId());
            }
        });
    }

    public void getGraffitiHistory(){
        presenter.findGraffitilist(SharedPreferencesControl.getInstance().getUserId2(),page,20);
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    public void findgraffiti(List<GraffityListResponse.Graffitybean> findgraffiti) {

        // A null or empty batch changes nothing: the rows and the footer state stay as they were.
        if (findgraffiti != null){
            if (findgraffiti != null && findgraffiti.size() > 0){
                beanList = findgraffiti;
                allbeanList.addAll(findgraffiti);
                if (allbeanList != null) {
                    // beanList holds only the latest batch. A batch of fewer than 20 rows is taken
                    // as the end of the data.
                    if (beanList.size()<20){
                        xlistView.showFooter(false);
                    }
                    adapter.notifyDataSetChanged();
                    xlistView.setfootView(true);
                }else{
                    xlistView.showFooter(false);
                }
            }
        }
    }

    @Override
    public void onHeaderTriggerd() {
        // After a fixed 2000 ms delay, empties the shown rows and restarts from 0. The footer is
        // shown again so loading more works even after a short batch had hidden it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                allbeanList.clear();
                page = 0;
                xlistView.showFooter(true);
                getGraffitiHistory();
                adapter.notifyDataSetChanged();
                xlistView.headerFinished();
            }
        },2000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run(){
                page = allbeanList.size();
                getGraffitiHistory();
                adapter.notifyDataSetChanged();
                // beanList is replaced only in findgraffiti, so this compares the batch held when
                // the timer fires, not the answer to the request just sent.
                if (beanList.size() <20){
                    xlistView.showFooter(false);
                }
                xlistView.footerFinished();
            }
        },2000);
    }
}
