/*
 * Shows a two-column staggered feed of blog show items that HomeBlogPresenter fetches with search
 * type 17. onCreateView builds the presenter and sends the first request before initview wires up
 * the list. Results come back through ShowlistInterface, which gathers each page into allshowlist,
 * the list the adapter also reads. Pull-to-refresh sets page back to 1 and load-more increments
 * it, each after a one-second delay. Tapping an item opens DoctorOneVideoActivity with the whole
 * gathered list and the current query values.
 */
package com.eltetia.cloud.ui.activity.homeblog.doctor;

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

public class DoctorAttentionFragment extends BaseFragment implements HomeBlogContract.ShowListView, XRecycleView.OnRefreshAndLoadMoreListener {
    /**
     * Query values passed unchanged to every BlogShowList request and forwarded to the video
     * screen. Only page ever changes, through onRefresh and onLoadMore.
     */
    long userId = 0;
    String tags = "null";
    int cityId = 0;
    double lat = 0;
    double lon = 0;
    int page = 1;
    private HomeBlogPresenter showlistPre;
    private RelativeLayout nocontent_rlea;
    private TextView nocontent_tip;
    private XRecycleView samearea_recycler;
    private ShowRecyclerAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * showlist holds the most recent page only. allshowlist is the adapter's backing list, so it
     * is changed in place (clear/addAll) and never reassigned, or the adapter would keep showing
     * the old list.
     */
    private List<BlogShowList.BlogShow> showlist = new ArrayList<>();//滑动接口返回数据
    private List<BlogShowList.BlogShow> allshowlist = new ArrayList<>();//滑动接口返回数据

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
        nocontent_tip = (TextView) view.findViewById(R.id.nocontent_tip);
        samearea_recycler = (XRecycleView) view.findViewById(R.id.samearea_recycler);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the layout never moves items between the two columns to fill
        // gaps, so items keep their column as pages append.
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
                // Positions 0 and 1 are ignored, and the rest are shifted by two to index
                // allshowlist. For example, position 2 opens item 0 and position 5 opens item 3.
                if (position > 1) {
                    Intent intent = new Intent(getActivity(), DoctorOneVideoActivity.class);
                    // Sends the entire gathered list plus the page and query values, so the video
                    // screen receives the same query state as this list.
                    intent.putExtra("myshowlist", (Serializable) allshowlist);
                    intent.putExtra("showpostion", position - 2);
                    intent.putExtra("userId", userId);
                    intent.putExtra("tags", tags);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lon", lon);
                    intent.putExtra("page", page);
                    intent.putExtra("cityId", cityId);
                    intent.putExtra("searchType", 17);
                    startActivity(intent);
                }
            }
        });
    }

    //getBlogShowData
    private void getBlogShowData() {
        // The 17 here is the same value sent as searchType when an item is opened.
        showlistPre.BlogShowList(userId, 17, tags, cityId, lat, lon, page, 12);
    }

    //接口回调
    @Override
    public void ShowlistInterface(List<BlogShowList.BlogShow> showlist) {
        // The list is cleared only for page 1, so a refresh replaces the content while later pages
        // append. For example, after two pages of 5 items allshowlist holds 10; a refresh sets
        // page to 1, and the next callback clears it and adds the new 5.
        if (allshowlist.size() != 0 && page == 1) {
            allshowlist.clear();
        }
        this.showlist = showlist;
        allshowlist.addAll(showlist);
        if (allshowlist.size() > 0) {
            nocontent_rlea.setVisibility(View.GONE);
            samearea_recycler.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            // The item animator is removed after the full notify.
            samearea_recycler.setItemAnimator(null);
        } else {
            // No items from any page: the placeholder with its tip replaces the list.
            nocontent_rlea.setVisibility(View.VISIBLE);
            nocontent_tip.setText("暂无医生圈");
            samearea_recycler.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    //刷新
    @Override
    public void onRefresh() {
        // The Handler is bound to the calling thread's looper and waits one second. The refresh
        // indicator is ended right after the request is sent, not when its data arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getBlogShowData();
                samearea_recycler.setReFreshComplete();
            }
        }, 1000);
    }

    //加载
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is advanced before the request is sent, so the callback sees page > 1
                // and appends instead of clearing.
                page++;
                getBlogShowData();
                samearea_recycler.setloadMoreComplete();
            }
        }, 1000);
    }

}
