/*
 * Shows posts fetched through HomeBlogPresenter with search type 11 in a two-column staggered
 * grid, paged by the page field. onCreateView creates the presenter and requests the first page,
 * then initview binds the views. Results come back through ShowlistInterface, which replaces the
 * accumulated list on page 1 and appends on later pages. Pull-to-refresh resets page to 1 and
 * load-more adds 1, each after a one-second delay and each through getBlogShowData. Tapping a card
 * opens YuLeOneVideoActivity with the accumulated list, the tapped index and the same query
 * values.
 */
package com.eltetia.cloud.ui.activity.homeblog.entertainment;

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

public class YuLeAttentionFragment extends BaseFragment implements HomeBlogContract.ShowListView, XRecycleView.OnRefreshAndLoadMoreListener {

    private XRecycleView samearea_recycler;//同城列表
    private RelativeLayout nocontent_rlea;
    private TextView nocontent_tip;

    private HomeBlogPresenter showlistPre;
    private ShowRecyclerAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;


    /**
     * userId, tags, cityId, lat and lon are sent unchanged with every request and every click;
     * nothing here reassigns them, so tags stays the four-letter text "null", not a null
     * reference.
     */
    long userId = 0;
    String tags = "null";
    int cityId = 0;
    double lat = 0.0;                   //用户所在地的纬度
    double lon = 0.0;                   //用户所在地的经度
    /**
     * Starts at 1; onRefresh sets it back to 1, onLoadMore adds 1, and ShowlistInterface reads it
     * to choose between clearing and appending.
     */
    int page = 1;                       //页码
    private List<BlogShowList.BlogShow> showlist = new ArrayList<>();
    /**
     * The adapter is built over this list object, and ShowlistInterface only changes it in place
     * (clear, addAll) before notifyDataSetChanged.
     */
    private List<BlogShowList.BlogShow> allshowlist = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sameerae_fragment, container, false);
        showlistPre = new HomeBlogPresenter(this);
        // The first page is requested before initview binds the views, and ShowlistInterface
        // touches those views, so its result must be delivered after initview has run.
        getBlogShowData();
        initview(view);
        return view;
    }

    private void initview(View view) {
        nocontent_rlea = view.findViewById(R.id.nocontent_rela);
        nocontent_tip = view.findViewById(R.id.nocontent_tip);
        samearea_recycler = view.findViewById(R.id.samearea_recycler);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Keeps the staggered grid from moving items between columns to close gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        samearea_recycler.setLayoutManager(layoutManager);
        adapter = new ShowRecyclerAdapter(getActivity(), allshowlist);
        samearea_recycler.setAdapter(adapter);
        samearea_recycler.setReFreshEnabled(true);
        samearea_recycler.setLoadMoreEnabled(true);
        samearea_recycler.setRefreshAndLoadMoreListener(this);

        adapter.setItemClickListener(new ShowRecyclerAdapter.ShowClickListener() {
            @Override
            public void onItemClick(View view, int postition) {
                // the first two positions are header rows, not list items
                if (postition > 1) {
                    Intent intent = new Intent(getActivity(),YuLeOneVideoActivity.class);
                    intent.putExtra("myshowlist", (Serializable) allshowlist);
                    // Drops the two header rows from the index: adapter position 2 opens list
                    // index 0, and position 5 opens index 3.
                    intent.putExtra("showpostion", postition - 2);
                    intent.putExtra("userId", userId);
                    intent.putExtra("tags", tags);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lon", lon);
                    // Passes the last page loaded together with searchType 11, the same values
                    // getBlogShowData sends.
                    intent.putExtra("page", page);
                    intent.putExtra("cityId", cityId);
                    intent.putExtra("searchType", 11);
                    startActivity(intent);
                }

            }
        });
    }

    private void getBlogShowData() {
        int searchType = 11;
        int ps = 12;
        // The fixed 12 goes in as ps next to the current page; the result comes back through
        // ShowlistInterface.
        showlistPre.BlogShowList(userId, searchType, tags, cityId, lat, lon, page, ps);

    }
    @Override
    public void ShowlistInterface(List<BlogShowList.BlogShow> slist) {
        // On page 1 the old items are removed before the new ones are added, so a refresh replaces
        // the list; later pages append. Example: page 1 returns 12 items (size 12), a load-more
        // returns 7 (size 19), and a refresh clears the list and refills it with page 1 again.
        if (allshowlist.size()!=0&&page==1){
            allshowlist.clear();
        }
        showlist = slist;
        allshowlist.addAll(slist);
        // An empty first page shows the placeholder and hides the grid; an empty later page keeps
        // earlier items visible because nothing was cleared.
        if (allshowlist.size() > 0) {
            nocontent_rlea.setVisibility(View.GONE);
            samearea_recycler.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            // Turns off item animations for later updates of the grid.
            samearea_recycler.setItemAnimator(null);
        } else {
            nocontent_rlea.setVisibility(View.VISIBLE);
            nocontent_tip.setText("暂无数据");
            samearea_recycler.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRefresh() {
        // After one second, resets to page 1 and requests again; the refresh indicator is stopped
        // as soon as the request call returns, not in ShowlistInterface.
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
                // Advances page before requesting, so page names the last page asked for, even one
                // whose result is empty.
                page = page + 1;
                getBlogShowData();
                samearea_recycler.setloadMoreComplete();
            }
        }, 1000);
    }
}
