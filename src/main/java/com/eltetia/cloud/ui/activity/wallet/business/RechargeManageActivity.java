/*
 * Shows a paged list of wallet recharge bills, fetched through WalletPresenter ten rows at a time
 * and appended to a quick adapter as the user scrolls. onCreate runs init, which builds the title
 * bar, list and listeners, and then initData, which requests the current page. Scrolling to the
 * end increments page and calls initData again; a reply with a non-zero status code moves page
 * back so the next attempt asks for the same page. Tapping an avatar opens that user's house,
 * tapping a row opens RechargeSearchResultActivity for that user, and the search icon opens
 * RechargeSearchActivity.
 */
package com.eltetia.cloud.ui.activity.wallet.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BillBean;
import com.eltetia.cloud.http.bean.BillDetailBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;

/**
 * 钱包充值记录管理
 */
public class RechargeManageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by init, which creates it, and the request callback, which appends to it, so it must
     * exist before the first reply arrives.
     */
    BaseQuickAdapter adapter;
    /**
     * One-based page number sent with each request; only the load-more listener raises it, and
     * only a failed status lowers it, never below 1.
     */
    private int page = 1;

    /**
     * These filters are sent unchanged on every request; nothing in this class changes them.
     */
    private int findType = 0;
    private int currencyType = 0;
    private String beginTime = "null";
    private String endTime = "null";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_manage);
        // init must run first because the initData callback dereferences adapter.
        init();
        initData();
    }

    /**
     * Filled in init before the adapter exists and indexed by each bill's getProTypeId, so that id
     * must fall within the array.
     */
    String[] pro_str = null;

    private void init(){
        pro_str = getResources().getStringArray(R.array.area_pro);
        ImageView ivSearch = findViewById(R.id.hometitle_menu3);
        ivSearch.setVisibility(View.VISIBLE);
        ivSearch.setImageResource(R.mipmap.jh_btn_5186);
        ivSearch.setOnClickListener(this);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ((TextView)findViewById(R.id.hometitle_name)).setText("钱包充值管理");
        RecyclerView recyclerView = findViewById(R.id.listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BaseQuickAdapter<BillBean, BaseViewHolder>(R.layout.adapter_withdrawal_history) {
            @Override
            protected void convert(BaseViewHolder helper, BillBean item) {
                Glide.with(RechargeManageActivity.this).load(FileHttpHelper.qiniuHostUrl+item.getHead())
                        .apply(new RequestOptions().transform(new CircleCrop())).into((ImageView) helper.getView(R.id.icon_im));
                // For name "A", pro type 2 and house number "301", the label reads A( + pro_str[2]
                // + 301 + ).
                helper.setText(R.id.name_tv,item.getName()+"("+pro_str[item.getProTypeId()]+item.getHouseNumber()+")");
                helper.setText(R.id.time_tv,item.getTime());
                helper.setText(R.id.money_tv,item.getTradeMoney()+"元");
                // The row layout is shared with the withdrawal history, so the state text is
                // cleared and the type label hidden.
                helper.setText(R.id.state_tv,"");
                helper.setGone(R.id.type_tv,false);
                // Registering the avatar as a child view is what makes onItemChildClick fire for
                // it instead of onItemClick.
                helper.addOnClickListener(R.id.icon_im);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BillBean billBean= (BillBean) adapter.getData().get(position);
                // The user id arrives as a string and is parsed to a long; a non-numeric id throws
                // NumberFormatException here and in the row handler below.
                GotoOtherHouseHelper.gotoOther(RechargeManageActivity.this,Long.parseLong(billBean.getUserId()));
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BillBean billBean= (BillBean) adapter.getData().get(position);
                Intent intent = new Intent(RechargeManageActivity.this,RechargeSearchResultActivity.class);
                intent.putExtra("userId",Long.parseLong(billBean.getUserId()));
                intent.putExtra("userName",billBean.getName());
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request; the error branch undoes it.
                page++;
                initData();
            }
        },recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void initData(){
        WalletPresenter presenter = new WalletPresenter();
        // Asks for page page with ten rows per page.
        presenter.getWallerBill("-1", findType, currencyType, beginTime, endTime,
                page, 10, new BaseCallBack<BaseResponse<BillDetailBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<BillDetailBean> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            BillDetailBean data = model.getData();
                            // The loading state is cleared first; a non-empty list is appended,
                            // and an empty or null list marks the end, so a short last page is
                            // followed by one more request that returns nothing.
                            adapter.loadMoreComplete();
                            if (data.getList() != null && data.getList().size() > 0){
                                adapter.addData(data.getList());
                            }else {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // Rolling back keeps the retry on the page that failed.
                            if (page > 1) {
                                page--;
                            }
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_menu3:
                startActivity(new Intent(this,RechargeSearchActivity.class));
                break;
        }
    }
}
