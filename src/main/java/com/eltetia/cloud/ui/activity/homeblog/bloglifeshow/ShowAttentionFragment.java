/*
 * Shows a two-column staggered grid of life-show posts for search type 3, fetched through
 * HomeBlogPresenter and collected in allshowlist, which is handed to the adapter. Pull-to-refresh
 * sets page back to 1 so the next response replaces the grid, while load-more increments page so
 * the response is appended. Tapping an item passes the whole accumulated list, the tapped index
 * and the current query values to OneSelfVideoActivity, with searchType 3.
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
 * 关注
 */
public class ShowAttentionFragment extends BaseFragment implements HomeBlogContract.ShowListView,XRecycleView.OnRefreshAndLoadMoreListener  {

    private ShowRecyclerAdapter adapter;
    private RelativeLayout nocontent_rlea;
    private TextView nocontent_tip;

    private XRecycleView samearea_recycler;
    private StaggeredGridLayoutManager layoutManager;
    private HomeBlogPresenter showlistPre;

    /**
     * Query values sent with every list request and forwarded to OneSelfVideoActivity; none is
     * changed in this class except page, which starts at 1 and is moved only by onRefresh and
     * onLoadMore.
     */
    long userId = 0;
    String tags = "null";
    int cityId = 0;
    double lat = 0;
    double lon = 0;
    int page = 1;
    private List<BlogShowList.BlogShow> showlist = new ArrayList<>();
    /**
     * Accumulates every page loaded so far; it is the list passed to the adapter's constructor and
     * is only changed with clear and addAll, never reassigned, before notifyDataSetChanged is
     * called.
     */
    private List<BlogShowList.BlogShow> allshowlist = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sameerae_fragment, container, false);
        showlistPre = new HomeBlogPresenter(this);
        // The first request is sent before initview finds the views; ShowlistInterface uses
        // nocontent_rlea, samearea_recycler and adapter, so its response must arrive after
        // onCreateView has returned.
        getBlogShowData();
        initview(view);
        return view;
    }
    private void initview(View view){
        nocontent_rlea = view.findViewById(R.id.nocontent_rela);
        nocontent_tip = view.findViewById(R.id.nocontent_tip);
        samearea_recycler = view.findViewById(R.id.samearea_recycler);
        // Two columns scrolling vertically; GAP_HANDLING_NONE stops the layout manager from moving
        // items between columns to close gaps.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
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
                // Positions 0 and 1 are ignored and the index sent is position - 2, so a tap at
                // position 5 opens allshowlist item 3.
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
                    intent.putExtra("searchType", 3);
                    startActivity(intent);
                }
            }
        });
    }
    //生活秀列表
    private void getBlogShowData(){
        // The second argument 3 is the same value sent as searchType when an item is opened.
        showlistPre.BlogShowList(userId, 3, tags, cityId, lat, lon, page,12);
    }
    @Override
    public void ShowlistInterface(List<BlogShowList.BlogShow> data) {
        // On page 1 the old items are dropped first, so a refresh replaces the grid and an empty
        // page-1 response leads to the empty-state view; on later pages items are appended.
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
        // The request is sent after a one-second delay, and the refresh indicator is stopped as
        // soon as the request is issued, not when its response comes back.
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

                // page goes from, say, 1 to 2 before the request, and since it is no longer 1,
                // ShowlistInterface appends the response instead of clearing the list.
                page++;
                getBlogShowData();
                samearea_recycler.setloadMoreComplete();
            }
        }, 1000);
    }
}
