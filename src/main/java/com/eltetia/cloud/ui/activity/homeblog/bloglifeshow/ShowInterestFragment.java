/*
 * Shows a two-column staggered grid of blog show items for the tag given in the "tags" argument,
 * loading them page by page through HomeBlogPresenter. Each request goes out through
 * getBlogShowData. The presenter answers in ShowlistInterface, which replaces the accumulated list
 * when page is 1 and appends to it on later pages. Pull-to-refresh resets page to 1 and load-more
 * advances it, each after a one-second delay. Tapping an item passes the whole accumulated list,
 * the tapped index and the query values to OneSelfVideoActivity.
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

public class ShowInterestFragment extends BaseFragment implements HomeBlogContract.ShowListView, XRecycleView.OnRefreshAndLoadMoreListener{

    private HomeBlogPresenter showlistPre;
    private XRecycleView samearea_recycler;
    long userId=0;
    String tags;
    int cityId=0;
    double lat;
    double lon;
    int page=1;
    private StaggeredGridLayoutManager layoutManager;
    private ShowRecyclerAdapter adapter;
    private RelativeLayout nocontent_rlea;
    private TextView nocontent_tip;
    private List<BlogShowList.BlogShow> showlist = new ArrayList<> ();
    /**
     * Holds every item received since the last page-1 response, and the adapter and the video
     * screen both read it; showlist holds only the most recent page.
     */
    private List<BlogShowList.BlogShow> allshowlist = new ArrayList<> ();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate ( R.layout.sameerae_fragment, container, false );
        // The fragment must be created with an arguments bundle; tags is sent with every request
        // and passed on to the video screen.
        tags=getArguments ().getString ( "tags" );
        showlistPre=new HomeBlogPresenter ( this );
        getBlogShowData ();
        initview ( view );
        return view;
    }

    private void initview(View view) {
        nocontent_rlea = view.findViewById ( R.id.nocontent_rela );
        nocontent_tip = view.findViewById ( R.id.nocontent_tip );
        samearea_recycler = view.findViewById ( R.id.samearea_recycler );
        layoutManager =new StaggeredGridLayoutManager ( 2, StaggeredGridLayoutManager.VERTICAL );
        // GAP_HANDLING_NONE stops the layout manager from moving items between the two spans to
        // fill gaps after scrolling.
        layoutManager.setGapStrategy ( StaggeredGridLayoutManager.GAP_HANDLING_NONE );
        samearea_recycler.setLayoutManager ( layoutManager );
        adapter = new ShowRecyclerAdapter ( getActivity (), allshowlist );
        samearea_recycler.setAdapter (adapter);
        samearea_recycler.setReFreshEnabled ( true );
        samearea_recycler.setLoadMoreEnabled ( true );
        samearea_recycler.setRefreshAndLoadMoreListener ( this );

        adapter.setItemClickListener ( new ShowRecyclerAdapter.ShowClickListener () {
            @Override
            public void onItemClick(View view, int position) {
                // Only positions above 1 open the player, and the index sent is position minus 2,
                // so position 2 maps to allshowlist item 0 and position 5 to item 3.
                if (position>1) {
                    Intent intent = new Intent ( getActivity (), OneSelfVideoActivity.class );
                    intent.putExtra ( "myshowlist", (Serializable) allshowlist );
                    intent.putExtra ( "showpostion", position - 2 );
                    // The same query values that getBlogShowData sends go along with the list, and
                    // the 4 given here as searchType is the same literal that request uses.
                    intent.putExtra ( "userId", userId );
                    intent.putExtra ( "tags", tags );
                    intent.putExtra ( "lat", lat );
                    intent.putExtra ( "lon", lon );
                    intent.putExtra ( "page", page );
                    intent.putExtra ( "cityId", cityId );
                    intent.putExtra ( "searchType", 4 );
                    startActivity ( intent );
                }
            }
        });
    }
    private void getBlogShowData() {
        // Sends the current page with the fragment's query fields; the result arrives later in
        // ShowlistInterface.
        showlistPre.BlogShowList ( userId,4,tags,cityId,lat,lon,page,12 );
    }

    @Override
    public void ShowlistInterface(List<BlogShowList.BlogShow> showlist) {
        // A page-1 response comes from the first load or a refresh, so earlier items are dropped.
        // Any later page is appended, so a first page of 12 followed by a second of 12 leaves 24
        // items.
        if (allshowlist.size()!=0&&page==1){
            allshowlist.clear ();
        }
        this.showlist=showlist;
        allshowlist.addAll ( showlist );
        // When nothing has accumulated, the grid is hidden and the empty-state panel with its tip
        // text is shown instead.
        if (allshowlist.size ()>0) {
            nocontent_rlea.setVisibility ( View.GONE );
            samearea_recycler.setVisibility ( View.VISIBLE );
            adapter.notifyDataSetChanged ();
            samearea_recycler.setItemAnimator ( null );
        }
        else {
            nocontent_rlea.setVisibility ( View.VISIBLE );
            nocontent_tip.setText ( "暂无生活秀" );
            adapter.notifyDataSetChanged ();
            samearea_recycler.setVisibility ( View.GONE );
        }
    }
    @Override
    public void onRefresh() {
        // After a one-second delay, page returns to 1 so that the response clears the list. The
        // refresh indicator ends right after the request is sent, not when its response arrives.
        new Handler ().postDelayed ( new Runnable () {
            @Override
            public void run() {
                page = 1;
                getBlogShowData ();
                samearea_recycler.setReFreshComplete ();
            }
        },1000 );
    }

    @Override
    public void onLoadMore() {
        new Handler ().postDelayed ( new Runnable () {
            @Override
            public void run() {
                // page is advanced before the request, so each load-more asks for the next page
                // and ShowlistInterface appends the result; the indicator again ends without
                // waiting for the response.
                page++;
                getBlogShowData ();
                samearea_recycler.setloadMoreComplete ();
            }
        },1000 );
    }
}
