/*
 * Shows posts fetched through HomeBlogPresenter with search type 20 in a two-column staggered
 * grid, paged by the page field. onCreateView creates the presenter and requests page 1 before
 * initview binds the views. ShowlistInterface receives each page, clears the accumulated list when
 * page is 1 and appends otherwise, then toggles between the grid and a placeholder. Refresh and
 * load-more each wait one second, set page, and call getBlogShowData again. Tapping a card opens
 * LawyerOneVideoActivity with the accumulated list, the tapped index and the same query values.
 */
package com.eltetia.cloud.ui.activity.homeblog.lawyer;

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

/**
 * 我的关注
 */

public class LawyerAttentionFragment extends BaseFragment implements HomeBlogContract.ShowListView, XRecycleView.OnRefreshAndLoadMoreListener {

    private XRecycleView samearea_recycler;//同城列表
    private RelativeLayout nocontent_rlea;
    private TextView nocontent_tip;

    private HomeBlogPresenter showlistPre;
    private ShowRecyclerAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;


    /**
     * These query values are never reassigned in this class and go out with every request and
     * click; tags holds the text "null".
     */
    long userId = 0;
    String tags = "null";
    int cityId = 0;
    double lat = 0.0;                   //用户所在地的纬度
    double lon = 0.0;                   //用户所在地的经度
    /**
     * Set back to 1 by onRefresh and raised by 1 in onLoadMore; ShowlistInterface uses it to
     * decide whether to clear.
     */
    int page = 1;                       //页码
    private List<BlogShowList.BlogShow> showlist = new ArrayList<>();
    /**
     * The adapter is created over this same list object; ShowlistInterface only mutates it and
     * then calls notifyDataSetChanged.
     */
    private List<BlogShowList.BlogShow> allshowlist = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sameerae_fragment, container, false);
        showlistPre = new HomeBlogPresenter(this);
        // The request goes out before initview runs, and ShowlistInterface uses the views initview
        // binds, so the response has to arrive after initview.
        getBlogShowData();
        initview(view);
        return view;
    }

    private void initview(View view) {
        nocontent_rlea = view.findViewById(R.id.nocontent_rela);
        nocontent_tip = view.findViewById(R.id.nocontent_tip);
        samearea_recycler = view.findViewById(R.id.samearea_recycler);
        layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        // Stops items from being shifted between the two columns to fill gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        samearea_recycler.setLayoutManager(layoutManager);
        adapter = new ShowRecyclerAdapter(getActivity(),allshowlist);
        samearea_recycler.setAdapter(adapter);
        samearea_recycler.setReFreshEnabled(true);
        samearea_recycler.setLoadMoreEnabled(true);
        samearea_recycler.setRefreshAndLoadMoreListener(this);

        adapter.setItemClickListener(new ShowRecyclerAdapter.ShowClickListener() {
            @Override
            public void onItemClick(View view, int postition) {
                // the first two positions are header rows, not list items
                if (postition>1) {
                    Intent intent = new Intent(getActivity(),LawyerOneVideoActivity.class);
                    intent.putExtra("myshowlist", (Serializable) allshowlist);
                    // Converts adapter position to list index by skipping the two header rows, so
                    // position 2 maps to 0 and position 4 maps to 2.
                    intent.putExtra("showpostion", postition - 2);
                    intent.putExtra("userId", userId);
                    intent.putExtra("tags", tags);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lon", lon);
                    intent.putExtra("page", page);
                    intent.putExtra("cityId", cityId);
                    // searchType 20 and the current page match what getBlogShowData sent for the
                    // list being passed on.
                    intent.putExtra("searchType", 20);
                    startActivity(intent);
                }

            }
        });
    }

    private void getBlogShowData() {
        int searchType = 20;
        int ps = 12;
        // Sends the current page with the fixed 12 as ps; the presenter answers through
        // ShowlistInterface.
        showlistPre.BlogShowList(userId, searchType, tags, cityId, lat, lon,page,ps);

    }
    @Override
    public void ShowlistInterface(List<BlogShowList.BlogShow> slist) {
        // Only a page-1 result replaces the list; any other page is appended. Example: page 1
        // gives 12 items, page 2 gives 12 more (size 24), and a refresh clears the list and adds
        // page 1 again.
        if (allshowlist.size()!=0&&page==1){
            allshowlist.clear();
        }
        showlist = slist;
        allshowlist.addAll(slist);
        // When even the first page is empty, the placeholder text is shown and the grid is hidden;
        // an empty later page leaves the list as it was.
        if (allshowlist.size()>0){
            nocontent_rlea.setVisibility(View.GONE);
            samearea_recycler.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            // Disables item animations for later grid updates.
            samearea_recycler.setItemAnimator(null);
        }else {
            nocontent_rlea.setVisibility(View.VISIBLE);
            nocontent_tip.setText("暂无律师圈");
            samearea_recycler.setVisibility(View.GONE);
        }

    }


    @Override
    public void onRefresh() {
        // After one second, restarts at page 1; the refresh indicator is dismissed right after the
        // request call, not when ShowlistInterface runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page=1;
                getBlogShowData();
                samearea_recycler.setReFreshComplete();
            }
        },1000);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Page is raised before the request, so it always names the latest page asked for,
                // whether or not that page had items.
                page=page+1;
                getBlogShowData();
                samearea_recycler.setloadMoreComplete();
            }
        },1000);
    }
}
