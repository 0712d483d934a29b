/*
 * Shows a two-column grid of good-number items from MorePresenter for the theme passed in through
 * getInstance. getInstance stores the theme in the argument Bundle, initView reads it back and
 * builds the adapter, and initData then requests one page of 20. Each load-more raises page and
 * repeats the same request, and each successful reply goes to the adapter.
 */
package com.eltetia.cloud.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GoodNumberBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.HouseNumShopItemAdapter;
import com.eltetia.cloud.ui.presenter.MorePresenter;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

public class HouseNumShopFragment extends BaseFragment implements OnLoadMoreListener {
    private RefreshRecyclerView recyclerView;
    private HouseNumShopItemAdapter numShopItemAdapter;
    /**
     * Starts at 1 and only grows; onLoadMore raises it before each further request, so the first
     * scroll to the end asks for page 2.
     */
    private int page = 1;
    private int count = 20;
    private int theme;

    public static HouseNumShopFragment getInstance(int theme) {
        Bundle bundle = new Bundle();
        bundle.putInt("theme", theme);
        HouseNumShopFragment fragment = new HouseNumShopFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_house_number_shop, null);
        // initView must run first, because initData reads theme and writes into the adapter that
        // initView creates.
        initView(v);
        initData();
        return v;
    }

    private void initData() {
        new MorePresenter().findGoodNumberList(-1, theme, "null", -1,
                0, page, count, new BaseCallBack<BaseResponse<GoodNumberBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<GoodNumberBean> model) {
                        super.onSuccess(model);
                        // Only status code 0 reaches the adapter; any other code leaves the grid
                        // unchanged.
                        if (model.getStatusCode() == 0) {
                            numShopItemAdapter.loadDate(model.getData(), false);
                        }
                    }
                });
    }

    public void initView(View v) {
        // getArguments returns null when the fragment was not built through getInstance, so this
        // line depends on that factory.
        theme = getArguments().getInt("theme");
        recyclerView = v.findViewById(R.id.list_view);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        numShopItemAdapter = new HouseNumShopItemAdapter(getActivity());
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setAdapter(numShopItemAdapter);
    }

    @Override
    public void onLoadMore() {
        page++;
        // The loading indicator is cleared at once, before the new page's reply arrives.
        recyclerView.setLoadingMore(false);
        initData();
    }
}
