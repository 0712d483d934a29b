/*
 * Shows a two-column staggered grid of life-show posts for search type 2, requested through
 * HomeBlogPresenter and gathered in allshowlist, the list given to the adapter. Refreshing sets
 * page to 1 so the next response replaces the grid; loading more increments page so the response
 * is added at the end. Tapping an item opens OneSelfVideoActivity with the whole accumulated list,
 * the tapped index, the query values and searchType 2.
 */
package com.eltetia.cloud.ui.activity.homeblog.bloglifeshow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 亲友
 */
public class ShowFriendFragment extends BaseFragment implements HomeBlogContract.ShowListView,XRecycleView.OnRefreshAndLoadMoreListener {

    private ShowRecyclerAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    private XRecycleView samearea_recycler;
    private RelativeLayout nocontent_rlea;
    private TextView nocontent_tip;
    /**
     * Every page loaded so far; it is the list passed to the adapter's constructor and is only
     * changed with clear and addAll, never reassigned, before the adapter is notified.
     */
    private List<BlogShowList.BlogShow> allshowlist = new ArrayList<>();
    private HomeBlogPresenter showlistPre;
    /**
     * Sent with each list request and forwarded when an item opens; only page changes in this
     * class, starting at 1 and moved by onRefresh and onLoadMore.
     */
    long userId = 0;
    String tags = "null";
    int cityId = 0;
    double lat = 0;
    double lon = 0;
    int page = 1;
    private List<BlogShowList.BlogShow> showlist = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sameerae_fragment, container, false);
        showlistPre = new HomeBlogPresenter(this);
        // The request goes out before initview finds the views that ShowlistInterface uses, so its
        // response must arrive after onCreateView returns.
        getBlogShowData();
        initview(view);
        return view;
    }
    private void initview(View view){
        nocontent_rlea = view.findViewById(R.id.nocontent_rela);
        nocontent_tip = view.findViewById(R.id.nocontent_tip);
        samearea_recycler = view.findViewById(R.id.samearea_recycler);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Two vertical columns; GAP_HANDLING_NONE keeps the layout manager from shifting items
        // between columns to fill gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        samearea_recycler.setLayoutManager(layoutManager);
        adapter = new ShowRecyclerAdapter(getActivity(), allshowlist);
        samearea_recycler.setAdapter(adapter);
        samearea_recycler.setReFreshEnabled(true);
        samearea_recycler.setLoadMoreEnabled(true);
        samearea_recycler.setRefreshAndLoadMoreListener(this);
        adapter.setItemClickListener(new ShowRecyclerAdapter.ShowClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions 0 and 1 do nothing and the index passed is position - 2, e.g. position
                // 2 opens the first item of allshowlist.
                if (position >1) {
                    Intent intent = new Intent(getActivity(), OneSelfVideoActivity.class);
                    intent.putExtra("myshowlist",(Serializable) allshowlist);
                    intent.putExtra("showpostion",position-2);
                    intent.putExtra("userId", userId);
                    intent.putExtra("tags", tags);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lon", lon);
                    intent.putExtra("page", page);
                    intent.putExtra("cityId", cityId);
                    intent.putExtra("searchType", 2);
                    startActivity(intent);
                }
            }
        });
    }
    //生活秀列表
    private void getBlogShowData(){
        // The second argument 2 matches the searchType sent when an item is opened.
        showlistPre.BlogShowList(userId, 2, tags, cityId, lat, lon, page,12);
    }
    @Override
    public void ShowlistInterface(List<BlogShowList.BlogShow> data) {
        // Page 1 replaces the existing items, so an empty first page shows the empty-state view;
        // any later page is added after what is already loaded.
        if (allshowlist.size() != 0&&page==1) {
            allshowlist.clear();
        }
        showlist=data;
        allshowlist.addAll(data);

        if(allshowlist.size()>0)  {
            nocontent_rlea.setVisibility(View.GONE);
            samearea_recycler.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            samearea_recycler.setItemAnimator(null);
        }else {
            nocontent_rlea.setVisibility(View.VISIBLE);
            nocontent_tip.setText("暂无生活秀");
            samearea_recycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Waits one second before requesting page 1, and stops the refresh indicator once the
        // request is issued rather than when data comes back.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getBlogShowData();
                samearea_recycler.setReFreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once page has moved past 1 the response is appended instead of replacing the
                // grid, e.g. the move from 1 to 2 keeps the first page's items on screen.
                page++;
                getBlogShowData();
                samearea_recycler.setloadMoreComplete();
            }
        }, 1000);
    }
}
