/*
 * Shows a two-column staggered feed of blog posts and opens SceneOneVideoActivity for a tapped
 * item. The posts are requested through HomeBlogPresenter with type value 9 and location and city
 * values fixed at zero. onCreateView sends the first page request, and ShowlistInterface receives
 * each page: it appends the page to allshowlist, the list handed to the adapter, or replaces that
 * list's contents when page is 1. Pull-to-refresh resets page to 1 and load more increments it,
 * each after a one-second delay. Both reuse the same request method, so page decides whether
 * results replace or extend the list.
 */
package com.eltetia.cloud.ui.activity.homeblog.todayscene;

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
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.ShowRecyclerAdapter;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SceneAttentionFragment extends BaseFragment implements
        HomeBlogContract.ShowListView, XRecycleView.OnRefreshAndLoadMoreListener {

    private RelativeLayout nocontent_rlea;
    private TextView nocontent_tip;
    private XRecycleView samearea_recycler;
    private StaggeredGridLayoutManager layoutManager;
    private ShowRecyclerAdapter adapter;
    /**
     * These values go with every request and are passed on to the video screen; within this class
     * only page ever changes.
     */
    long userId = 0;
    String tags = "null";
    int cityId = 0;
    double lat = 0;
    double lon = 0;
    /**
     * One-based page number: when it is 1 the next response replaces the list, and larger values
     * append.
     */
    int  page = 1;
    private  HomeBlogPresenter showlistPre;
    private List<BlogShowList.BlogShow> showlist = new ArrayList<>();
    private List<BlogShowList.BlogShow> allshowlist = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sameerae_fragment, container, false);
        showlistPre = new HomeBlogPresenter(this);
        getBlogShowData();

        initview(view);

        return view;
    }

    private void initview(View view) {
        nocontent_rlea = (RelativeLayout) view.findViewById(R.id.nocontent_rela);
        nocontent_tip= (TextView) view.findViewById(R.id.nocontent_tip);
        samearea_recycler = (XRecycleView) view.findViewById(R.id.samearea_recycler);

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
                // Positions 0 and 1 are ignored and the rest shift down by two, so tapping
                // position 5 opens allshowlist index 3.
                if(position>1){
                    Intent intent = new Intent(getActivity(),SceneOneVideoActivity.class);
                    // The whole accumulated list and the current query values go along, with
                    // searchType 9 matching the value this fragment sends in its own requests.
                    intent.putExtra("myshowlist", (Serializable) allshowlist);
                    intent.putExtra("showpostion",position-2);
                    intent.putExtra("userId", userId);
                    intent.putExtra("tags", tags);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lon", lon);
                    intent.putExtra("page", page);
                    intent.putExtra("cityId", cityId);
                    intent.putExtra("searchType",9);
                    startActivity(intent);
                }
            }
        });
    }


    //请求数据
    private void getBlogShowData() {
        showlistPre.BlogShowList(userId,9,tags,cityId,lat,lon,page,12);
    }
    //获取数据
    @Override
    public void ShowlistInterface(List<BlogShowList.BlogShow> list) {
        // The list is cleared only on a first-page response, so a refresh replaces the feed while
        // later pages append; e.g. 12 items, then page 2 with 12 makes 24, then a refresh's page-1
        // response of 5 leaves 5.
        if (allshowlist.size() != 0 && page == 1) {

            allshowlist.clear();
        }
        showlist = list;
        allshowlist.addAll(list);
        // The empty state depends on the accumulated list, not on this response: an empty page 2
        // keeps the feed shown, while an empty page-1 response after the clear shows the
        // no-content tip.
        if (allshowlist.size() > 0) {
            nocontent_rlea.setVisibility(View.GONE);
            samearea_recycler.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            samearea_recycler.setItemAnimator(null);

        } else {
            nocontent_rlea.setVisibility(View.VISIBLE);
            nocontent_tip.setText("暂无今日现场");
            samearea_recycler.setVisibility(View.GONE);
        }

    }
    @Override
    public void onRefresh() {
        // page changes only when the delayed runnable runs, and setReFreshComplete is called right
        // after the request is sent, not when its response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getBlogShowData();
                samearea_recycler.setReFreshComplete();
            }
        }, 1000L);


    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // page advances before the request, so the first load more after the initial
                // request asks for page 2, and its response is appended.
                page++;
                getBlogShowData();
                samearea_recycler.setloadMoreComplete();

            }
        }, 1000L);

    }
}
