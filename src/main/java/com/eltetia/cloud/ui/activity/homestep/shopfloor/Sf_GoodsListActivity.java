/*
 * Screen for choosing a goods item to restock. It reads three category levels from the launching
 * intent and requests the floor goods list through ShopFloorPresenter, 20 items per page.
 * Pull-to-refresh clears the adapter and reloads page 1, while load-more requests the next page.
 * The confirm button returns the adapter's chosen item's title, price and id with result code 1,
 * and then finishes.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.Sf_GoodsListAdapter;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

public class Sf_GoodsListActivity extends AppCompatActivity implements XRecycleView.OnRefreshAndLoadMoreListener, View.OnClickListener {
    private XRecycleView floorgoods_list;
    private int listlevelOne;
    private Sf_GoodsListAdapter adapter;
    private int listlevelTwo,listlevelThree;


    /**
     * Filter values sent with every request; this class never changes them.
     */
    private int
    sort = 0,
    discount = 0,
    price = 0,
    stock = -1,
    minPrice = 0,
    maxPrice = 0;

    /**
     * 1-based page number. onRefresh resets it and onLoadMore increments it.
     */
    private int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sf__goods_list);
        initView();
        getFsGoodslist();
    }

    private void initView() {
        // Each level defaults to -2 when the launching intent lacks that extra, and all three are
        // sent as-is in the request.
        listlevelOne = getIntent().getIntExtra("listlevelOne",-2);
        listlevelTwo = getIntent().getIntExtra("listlevelTwo",-2);
        listlevelThree = getIntent().getIntExtra("listlevelThree",-2);

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        TextView hometitle_right = (TextView) findViewById(R.id.hometitle_right);
        hometitle_right.setVisibility(View.VISIBLE);
        hometitle_right.setText("确定");
        hometitle_right.setOnClickListener(this);
        hometitle_name.setText("选择补货商品");
        floorgoods_list = (XRecycleView) findViewById(R.id.floorgoods_list);
        LinearLayoutManager llm = new LinearLayoutManager(Sf_GoodsListActivity.this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        floorgoods_list.setLayoutManager(llm);
        floorgoods_list.setLoadMoreEnabled(true);
        floorgoods_list.setRefreshAndLoadMoreListener(this);
        adapter = new Sf_GoodsListAdapter(Sf_GoodsListActivity.this);
        floorgoods_list.setAdapter(adapter);
    }

    /**
     * Sends the fixed filters, the three category levels, three -1 arguments, the current page and
     * a page size of 20. Only a response with status code 0 reaches the adapter; any other code
     * leaves the list unchanged.
     */
    private void getFsGoodslist(){
        new ShopFloorPresenter().getFloorlist(
                0,sort,discount,price,stock,minPrice,maxPrice,listlevelOne,listlevelTwo,
                listlevelThree,-1,-1,-1,page,20,
                new BaseCallBack<BaseResponse<FSGoodsListBean>>(){
                    @Override
                    public void onSuccess(BaseResponse<FSGoodsListBean> model) {
                        super.onSuccess(model);
                        if(model.getStatusCode() == 0) {
                            adapter.initData(model.getData().getList());
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Clears the shown rows before page 1 is fetched again.
        adapter.clear();
        page = 1;
        getFsGoodslist();
    }

    @Override
    public void onLoadMore() {
        // Increments the page before requesting, so the first load-more asks for page 2.
        page++;
        getFsGoodslist();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                // Reuses the launching intent to carry the result extras. goodsId is sent as a
                // String built by concatenating the id with "".
                Intent intent = getIntent();
                intent.putExtra("nameStr",adapter.getIndex().getGoodsTitle());
                intent.putExtra("price",adapter.getIndex().getPrice());
                intent.putExtra("goodsId","" + adapter.getIndex().getId());
                setResult(1,intent);
                finish();
                break;
        }
    }
}
