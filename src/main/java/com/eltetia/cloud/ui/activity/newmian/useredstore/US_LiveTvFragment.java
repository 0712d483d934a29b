/*
 * Builds a screen with a sideways strip of category labels above a two-column grid, plus a back
 * label that closes the host activity. All wiring happens once in onCreateView: the layout is
 * inflated, the fixed label array goes to LiveSortAdapter on a horizontal list, and the grid gets
 * its own adapter with load-more switched on and this fragment as its refresh and load-more
 * listener.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

/**
 * 云店直播
 */
public class US_LiveTvFragment extends BaseFragment implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener {
    private View view;
    private RecyclerView uslive_sortrecycler;
    private LinearLayoutManager livesortManager;
    /**
     * The six labels go straight to LiveSortAdapter, and their order here is the order they appear
     * in the strip from left to right.
     */
    private String[] livesorttxt = new String[]{"全部", "精选", "关注", "穿搭", "美妆", "百货"};
    private LiveSortAdapter sortadapter;
    private TextView live_fanhui;
    private XRecycleView uslive_recycler;
    private GridLayoutManager liveManager;
    private UsLiveRecycleAdapter usliveadapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_livetv, container, false);
        live_fanhui = view.findViewById(R.id.live_fanhui);
        live_fanhui.setOnClickListener(this);
        uslive_sortrecycler = view.findViewById(R.id.uslive_sortrecycler);
        livesortManager = new LinearLayoutManager(getActivity());
        // Horizontal orientation keeps the labels in one strip that scrolls sideways instead of
        // stacking.
        livesortManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        uslive_sortrecycler.setLayoutManager(livesortManager);
        sortadapter = new LiveSortAdapter(getActivity(), livesorttxt);
        uslive_sortrecycler.setAdapter(sortadapter);
        uslive_recycler = view.findViewById(R.id.uslive_recycler);
        // A span count of 2 puts two items on each row.
        liveManager = new GridLayoutManager(getActivity(), 2);
        uslive_recycler.setLayoutManager(liveManager);
        uslive_recycler.setLoadMoreEnabled(true);
        uslive_recycler.setRefreshAndLoadMoreListener(this);
        usliveadapter = new UsLiveRecycleAdapter(getActivity());
        uslive_recycler.setAdapter(usliveadapter);
        return view;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_fanhui) {
            // This finishes the whole host activity rather than only removing this fragment.
            getActivity().finish();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
