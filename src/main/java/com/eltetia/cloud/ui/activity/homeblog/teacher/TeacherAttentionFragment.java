/*
 * Shows a two-column staggered feed of blog shows, requested through HomeBlogPresenter with search
 * type 23 and 12 items per page, and opens a tapped item in LawyerOneVideoActivity. The presenter
 * reports each page back through ShowlistInterface, which merges it into allshowlist, the list the
 * adapter renders. Pull-to-refresh resets page to 1 and load-more increments it, and both go
 * through getBlogShowData. The query fields userId, tags, cityId, lat and lon keep their initial
 * values in this class.
 */
package com.eltetia.cloud.ui.activity.homeblog.teacher;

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
import com.eltetia.cloud.ui.activity.homeblog.lawyer.LawyerOneVideoActivity;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeacherAttentionFragment extends BaseFragment implements HomeBlogContract.ShowListView, XRecycleView.OnRefreshAndLoadMoreListener {
    /**
     * These query fields go both to the presenter and to LawyerOneVideoActivity, so the next
     * screen receives the same query this feed used.
     */
    long userId=0L;
    String tags="null";
    int cityId=0;
    double lat=0.0;
    double lon=0.0;
    int page=1;
    private StaggeredGridLayoutManager layoutManager;
    private XRecycleView samearea_recycler ;
    private HomeBlogPresenter showlistPre ;
    private List<BlogShowList.BlogShow> showlist = new ArrayList<>();
    private List<BlogShowList.BlogShow> allshowlist = new ArrayList<>();
    private ShowRecyclerAdapter adapter;
    private RelativeLayout nocontent_rlea;
    private TextView nocontent_tip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.sameerae_fragment,container,false);
        showlistPre  = new HomeBlogPresenter(this);
        // The request goes out before initview binds the views, and ShowlistInterface reads those
        // views, so the response has to be handled after onCreateView has run initview.
        getBlogShowData();
        initview(view);
        return view;
    }

    private void initview(View view) {
         nocontent_rlea=view.findViewById(R.id.nocontent_rela);
         nocontent_tip=view.findViewById(R.id.nocontent_tip);
         samearea_recycler=view.findViewById(R.id.samearea_recycler);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps the staggered layout from moving items between columns to fill
        // gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        samearea_recycler.setLayoutManager(layoutManager);
        adapter = new ShowRecyclerAdapter(getActivity(), allshowlist);
        samearea_recycler.setAdapter(adapter);
        // 开启刷新功能和加载更多
        samearea_recycler.setReFreshEnabled(true);
        samearea_recycler.setLoadMoreEnabled(true);
        samearea_recycler.setRefreshAndLoadMoreListener(this);
        adapter.setItemClickListener(new ShowRecyclerAdapter.ShowClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions 0 and 1 open nothing; from 2 on, the position is shifted down by two
                // to index allshowlist, so position 5 opens item 3. The whole list, the current
                // page and the query are passed along.
                if(position>1){
                    Intent intent = new Intent(getActivity(), LawyerOneVideoActivity.class);
                    intent.putExtra("myshowlist", (Serializable) allshowlist);
                    intent.putExtra("showpostion",position-2);
                    intent.putExtra("userId",userId);
                    intent.putExtra("tags",tags);
                    intent.putExtra("lat",lat);
                    intent.putExtra("lon",lon);
                    intent.putExtra("page",page);
                    intent.putExtra("cityId",cityId);
                    intent.putExtra("searchType",23);
                    startActivity(intent);
                }
            }
        });
    }
    private void getBlogShowData() {
        showlistPre.BlogShowList(userId, 23, tags, cityId, lat, lon ,page,12);
    }

    @Override
    public void ShowlistInterface(List<BlogShowList.BlogShow> list) {
        // Page 1 means a first load or a refresh, so existing items are dropped before the new
        // ones are added; later pages append, so 12 items from page 1 plus 5 from page 2 give 17
        // rows.
        if(allshowlist.size()!=0&&page==1){
            allshowlist.clear();
        }
        showlist=list;
        allshowlist.addAll(list);
        // When page 1 comes back with no items, the list ends up empty and the empty-state tip is
        // shown in place of the grid.
        if(allshowlist.size()>0){
            nocontent_rlea.setVisibility(View.GONE);
            samearea_recycler.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            // The item animator is removed after the full notify, so redrawn cells are not
            // animated.
            samearea_recycler.setItemAnimator(null);
        }else {
            nocontent_rlea.setVisibility(View.VISIBLE);
            nocontent_tip.setText("暂无教师圈");
            samearea_recycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // The reload runs after a one-second delay, and the refresh indicator is stopped as soon
        // as the request is sent rather than when its response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page=1;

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
                // page is increased before the request so the next page is fetched;
                // ShowlistInterface then appends the result because page is no longer 1.
                page++;
                getBlogShowData();
                samearea_recycler.setloadMoreComplete();
            }
        }, 1000);
    }
}
