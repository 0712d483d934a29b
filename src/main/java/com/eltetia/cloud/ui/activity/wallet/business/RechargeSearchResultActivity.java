/*
 * Shows one user's wallet bill records as a paged list that loads more as it scrolls. The title
 * comes from the userName extra, and the userId extra selects whose records WalletPresenter
 * fetches. init wires the adapter and its load-more hook, and then initData requests the first
 * page. Each later page is requested by the load-more listener, which bumps the shared page
 * counter and calls initData again. A successful response appends rows, and an empty or missing
 * list ends paging; tapping a row's avatar opens that record owner's page.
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
 * 充值搜索结果显示界面
 */
public class RechargeSearchResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One-based page index sent with every request. It is only ever incremented, so pages are
     * appended in order: page 1, then page 2, each asking for 10 rows.
     */
    private int page = 1;//当前显示的页数
    BaseQuickAdapter adapter;
    /**
     * Both filters stay at 0 and, like the two time bounds below, are sent unchanged with every
     * page request.
     */
    private int findType = 0;
    private int currencyType = 0;
    /**
     * These are the literal strings "null", not Java nulls, and they are sent as the time bounds
     * on every request.
     */
    private String beginTime = "null";//开始时间
    private String endTime = "null";//结束时间
    String[] pro_str = null;
    long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_manage);
        init();
        initData();
    }

    /**
     * 初始化view
     */
    private void init() {
        // Falls back to -1 when the extra is absent, and that value is still sent as the user id
        // string "-1".
        userId = getIntent().getLongExtra("userId",-1);
        // Province labels indexed by each record's proTypeId in convert, so every proTypeId must
        // be a valid index into this array.
        pro_str = getResources().getStringArray(R.array.area_pro);

        String userName = getIntent().getStringExtra("userName");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText(userName+"的充值记录");

        RecyclerView listView = (RecyclerView) findViewById(R.id.listview);
        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        (adapter = new BaseQuickAdapter<BillBean, BaseViewHolder>(R.layout.adapter_withdrawal_history) {
            @Override
            protected void convert(BaseViewHolder helper, BillBean item) {
                Glide.with(RechargeSearchResultActivity.this).load(FileHttpHelper.qiniuHostUrl + item.getHead()).apply(new RequestOptions().transform(new CircleCrop())).into((ImageView) helper.getView(R.id.icon_im));
                // The row label is the name followed by the province label and house number in
                // parentheses; for example, a proTypeId of 2 picks the third entry of pro_str.
                helper.setText(R.id.name_tv, item.getName() + "(" + pro_str[item.getProTypeId()] + item.getHouseNumber() + ")");
                helper.setText(R.id.time_tv, item.getTime());
                helper.setText(R.id.money_tv, item.getTradeMoney());
                // The status text is always blank for these rows.
                helper.setText(R.id.state_tv, "");
                // Registers the avatar as a child-click target so that taps on it reach the
                // OnItemChildClickListener below.
                helper.addOnClickListener(R.id.icon_im);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BillBean bean = (BillBean) adapter.getData().get(position);
                // The record's userId string is parsed to a long before being passed on, so it
                // must hold a decimal number.
                GotoOtherHouseHelper.gotoOther(RechargeSearchResultActivity.this, Long.parseLong(bean.getUserId()));
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, so the following initData call asks for
                // the next page.
                page++;
                initData();
            }
        }, listView);

        listView.setAdapter(adapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        WalletPresenter presenter = new WalletPresenter();
        presenter.getWallerBill(String.valueOf(userId), findType, currencyType, beginTime, endTime, page, 10, new BaseCallBack<BaseResponse<BillDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<BillDetailBean> model) {
                super.onSuccess(model);
                // Only a zero status code changes the list.
                if (model.getStatusCode() == 0) {
                    BillDetailBean data = model.getData();
                    // Clears the loading indicator before deciding whether more pages may follow.
                    adapter.loadMoreComplete();
                    if (data.getList() != null && data.getList().size() > 0) {
                        adapter.addData(data.getList());
                    } else {
                        // A null or empty page tells the adapter that nothing more follows, which
                        // ends further load-more requests.
                        adapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_menu3:
                startActivity(new Intent(this,RechargeSearchActivity.class));
                break;
        }
    }
}
