/*
 * Shows the result of the filter screen. initView reads the five filter values from the intent,
 * and onCreate then requests page 1. Each load-more raises page and sends the same request again,
 * and the adapter receives each non-empty page with false. Any registered click, whether back or
 * the empty text, finishes the activity.
 */
package com.eltetia.cloud.ui.activity.more.numbershop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GoodNumberBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.HouseNumShopItemAdapter;
import com.eltetia.cloud.ui.presenter.MorePresenter;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

/**
 * 房源筛选结果
 */
public class HouseScreenResultActivity extends BaseActivity implements OnLoadMoreListener, View.OnClickListener {

    RefreshRecyclerView refreshRecyclerView;
    HouseNumShopItemAdapter shopItemAdapter;

    //筛选数据
    private int proId = -1;
    private int theme = -1;
    private int numberDigit = -1;
    private int orderType = 0;
    private String label = "null";

    private int page = 1;
    private int count = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_screen_result);
        initView();
        // initView must run first so the filter fields are read from the intent before the first
        // request.
        getData();
    }

    private void initView() {
        TextView emptyTv = findViewById(R.id.empty_tv);
        emptyTv.setOnClickListener(this);
        emptyTv.setText("暂时没有相关靓号出售，建议您\n选购别的");
        emptyTv.append(Html.fromHtml("<font color=\"#ff5e00\">靓号 </font>"));
        Intent intent = getIntent();
        proId = intent.getIntExtra("proId",-1);
        theme = intent.getIntExtra("theme",-1);
        label = intent.getStringExtra("label");
        numberDigit = intent.getIntExtra("numberDigit",-1);
        orderType = intent.getIntExtra("orderType",0);

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView tv = findViewById(R.id.hometitle_name);
        tv.setText("靓号商城");

        refreshRecyclerView = findViewById(R.id.list_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        refreshRecyclerView.setLayoutManager(gridLayoutManager);
        shopItemAdapter = new HouseNumShopItemAdapter(this);
        refreshRecyclerView.setAdapter(shopItemAdapter);
        refreshRecyclerView.setOnLoadMoreListener(this);
    }


    /**
     * 获取数据
     */
    public void getData() {
        // The arguments follow the order the filter screen fills them in, plus the page and the
        // page size of 20.
        new MorePresenter().findGoodNumberList(proId,theme,label,numberDigit,orderType,page, count, new BaseCallBack<BaseResponse<GoodNumberBean>>() {
            @Override
            public void onSuccess(BaseResponse<GoodNumberBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // An empty page adds nothing; only an empty first page hides the grid.
                    if (model.getData().getList().size() == 0) {
                        if (page == 1) {
                            refreshRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        refreshRecyclerView.setVisibility(View.VISIBLE);
                        // Every page, including the first, is passed with false.
                        shopItemAdapter.loadDate(model.getData(), false);
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, and the indicator stops without waiting for the
        // response.
        page += 1;
        refreshRecyclerView.setLoadingMore(false);
        getData();
    }

    @Override
    public void onClick(View v) {
        // One handler serves both the back button and the empty text, so any click closes the
        // screen.
        finish();
    }
}
