/*
 * Shows a two-column grid of goods fetched page by page through ShopFloorPresenter, with
 * pull-to-refresh and load-more from XRecycleView. Each successful response is appended to
 * fsgoodslist, and the whole accumulated list is then handed to the adapter again. Refresh empties
 * the list and asks for page 1, while load more asks for the page after page. Both gestures start
 * their request one second after they fire.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.mapapi.model.LatLng;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.List;

public class FS_RecommendFragment extends BaseFragment implements XRecycleView.OnRefreshAndLoadMoreListener, View.OnClickListener {
    private View view;
    private XRecycleView floorgoods_grid;
    private TextView shoppong_fanhui, hometitle_name;
    private MainFGGridAcdapter fsgridadapter;
    /**
     * These six filter values go out with every request, and nothing in this class changes them,
     * so each request sends 0, 0, -1, -1, 0 and 0.
     */
    private int discount = 0;//商品优惠
    private int sort = 0;//排序参数
    private int price = -1;//价格
    private int stock = -1;//库存
    private int minPrice = 0;//最低价格
    private int maxPrice = 0;//最高价格
    private int listlevelOne;//一级类目Id
    private int listlevelTwo;//二级类目Id
    private int listlevelThree;//三级类目Id
    private int page = 1;//页数
    /**
     * Holds every goods item loaded since the last refresh; the adapter always receives this whole
     * list, never just the newest page.
     */
    private List<FSGoodsListBean.FSGoodsList> fsgoodslist = new ArrayList<>();
    /**
     * Read only when the adapter is built in onCreateView, so setLatLng reaches the adapter only
     * if it is called before the view is created.
     */
    private LatLng latLng;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fsrecommend, container, false);
        //头布局
        shoppong_fanhui = view.findViewById(R.id.hometitle_fanhui);
        shoppong_fanhui.setOnClickListener(this);
        hometitle_name = view.findViewById(R.id.hometitle_name);
        hometitle_name.setText("精选");
        //初始化控件
        floorgoods_grid = view.findViewById(R.id.fsrecommend_grid);
        floorgoods_grid.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        floorgoods_grid.setLoadMoreEnabled(true);
        floorgoods_grid.setRefreshAndLoadMoreListener(this);
        fsgridadapter = new MainFGGridAcdapter(0, getActivity(), latLng);
        floorgoods_grid.setAdapter(fsgridadapter);
        //获取商品列表
        getFsGoodslist(page);
        return view;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * 获取商品列表
     */
    private void getFsGoodslist(final int requestPage) {
        ShopFloorPresenter sfPresenter = new ShopFloorPresenter();
        // The filter fields go out as they stand, alongside fixed values for the other arguments
        // and a page size of 20.
        sfPresenter.getFloorlist(0, sort, discount,
                price, stock, minPrice, maxPrice,
                -2, -2, -2,
                -1, -1, -1,
                requestPage, 20, new BaseCallBack<BaseResponse<FSGoodsListBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<FSGoodsListBean> model) {
                        super.onSuccess(model);
                        // On a non-zero status code nothing changes, so page stays where it was
                        // and the next load more asks for the same page again.
                        if (model.getStatusCode() == 0) {
                            fsgoodslist.addAll(model.getData().getList());
                            // Example: with page 2 loaded, load more requests page 3, and page
                            // becomes 3 only once that response succeeds; its items then follow
                            // the 40 already in the list.
                            page = requestPage;
                            fsgridadapter.initData(fsgoodslist);
                            floorgoods_grid.setLoadMoreEnabled(true);
                        }
                    }
                });
    }


    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                // The list is emptied before the page-1 request so that the refreshed response
                // replaces the grid content instead of adding to it.
                if (fsgoodslist != null) {
                    fsgoodslist.clear();
                }
                getFsGoodslist(page);
                // The refresh indicator closes as soon as the request is sent, not when its
                // response arrives.
                floorgoods_grid.setReFreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The next page is requested here. page itself only advances once that request
                // succeeds.
                getFsGoodslist(page + 1);
                // As with refresh, the footer closes before the new page is back.
                floorgoods_grid.setloadMoreComplete();
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                // The back button finishes the whole host activity, not only this fragment.
                getActivity().finish();
                break;
        }
    }
}
