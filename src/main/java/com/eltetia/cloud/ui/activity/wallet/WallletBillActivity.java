/*
 * Paged transaction history: each initData call asks the server for one page of 20 bills for the
 * current filters, appends it to alllist and hands the whole list to the adapter. Reaching the end
 * of the list calls OnLoadingMore, which advances page and loads again. The filter screen returns
 * new dates and a type, which reset the list and page before a reload. requestId tags every
 * request so only the newest may change the list or footer, and isLoading keeps a second page
 * request from starting while one is in flight.
 */
package com.eltetia.cloud.ui.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BillBean;
import com.eltetia.cloud.http.bean.BillDetailBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.WallletBillAdapter;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.view.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.List;

public class WallletBillActivity extends BaseActivity implements View.OnClickListener,
        StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnLoadingMoreLinstener,
        AbsListView.OnScrollListener {

    private boolean isLoading = false;
    /**
     * Incremented before every request; a callback whose captured number no longer matches belongs
     * to a superseded request and is ignored.
     */
    private int requestId = 0;
    private StickyListHeadersListView hostory_xlv;
    private WallletBillAdapter wallletBillAdapter;

    private int page = 1;
    /**
     * The default -1 is sent as is until the filter screen returns a Find_type value.
     */
    private int findType = -1;
    private int currencyType = 0;

    /**
     * Sent to the server as the literal text "null" until the filter screen supplies dates.
     */
    private String beginTime = "null";
    private String endTime = "null";

    /**
     * Every page loaded so far, in load order; the adapter always receives this whole list, not
     * just the newest page.
     */
    private List<BillBean> alllist = new ArrayList<>();

    private View mProgressBar;
    private TextView mHintView;

    private LinearLayout linear_none;

    private TextView text_none;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walllet_bill);
        currencyType = getIntent().getIntExtra("currency_type",0);
        initView();
        initData();
    }

    public void initView() {
        TextView titleName = findViewById(R.id.hometitle_name);
        titleName.setText("交易明细");

        TextView tvQita = findViewById(R.id.hometitle_qita);
        tvQita.setText("筛选");
        // The filter button is made visible only for currency type 0; otherwise its visibility is
        // whatever the layout gives it.
        if(currencyType == 0){
            tvQita.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        tvQita.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //底部布局
        View footer_view = LayoutInflater.from(this).inflate(R.layout.xlistview_footer, null);
        mProgressBar = footer_view.findViewById(R.id.xlistview_footer_progressbar);
        mHintView = footer_view.findViewById(R.id.xlistview_footer_hint_textview);

        hostory_xlv = findViewById(R.id.hostory_xlv);
        wallletBillAdapter = new WallletBillAdapter(this);
        hostory_xlv.setAdapter(wallletBillAdapter);
        hostory_xlv.addFooterView(footer_view);
        hostory_xlv.setOnScrollListener(this);
        hostory_xlv.setLoadingMoreListener(this);

        linear_none = findViewById(R.id.linear_none);
        text_none = findViewById(R.id.text_none);
        text_none.setText("暂无交易明细");
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;

            case R.id.hometitle_qita:
                Intent intent = new Intent(this, WallletBillSelectorActivity.class);
                intent.putExtra("currency_type", currencyType);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clearing the list and resetting page and isLoading starts over from page 1, and initData
        // then bumps requestId so a page still in flight under the old filters is ignored.
        // getStringExtra gives null for an absent extra, and that null is what is then sent.
        if (requestCode == 1 && resultCode == 1 && data != null){
            beginTime = data.getStringExtra("Start");
            endTime = data.getStringExtra("End");
            findType = data.getIntExtra("Find_type", -1);
            alllist.clear();
            page = 1;
            isLoading = false;
            initData();
        }
    }

    public void initData() {
        WalletPresenter walletPresenter = new WalletPresenter();
        // Captured per call so both callbacks below can tell whether a newer request has started
        // since this one.
        final int currentRequest = ++requestId;
        walletPresenter.getWallerBill(SharedPreferencesControl.getInstance().getUserId(), findType, currencyType, beginTime, endTime, page, 20, new BaseCallBack<BaseResponse<BillDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<BillDetailBean> model) {
                super.onSuccess(model);
                if (currentRequest != requestId) {
                    return;
                }
                if (model.getStatusCode() == 0){
                    BillDetailBean response = model.getData();
                    // A non-empty page is appended; an empty page shows the empty view only when
                    // nothing was loaded before, so reaching the end of a long list keeps the rows
                    // visible.
                    if (response.getList() != null && response.getList().size() > 0) {
                        hostory_xlv.setVisibility(View.VISIBLE);
                        linear_none.setVisibility(View.GONE);
                        alllist.addAll(response.getList());
                        wallletBillAdapter.loadata(alllist);
                    } else {
                        if (alllist != null && alllist.size() == 0) {
                            hostory_xlv.setVisibility(View.GONE);
                            linear_none.setVisibility(View.VISIBLE);
                        }
                    }
                    //返回少于20条，说明没有更多数据了，不显示提示。
                    if (response.getList() == null || response.getList().size() < 20) {
                        // With 45 bills the pages hold 20, 20 and 5, and only the third hides the
                        // hint; a full page of 20 shows the hint even if no more bills exist.
                        mProgressBar.setVisibility(View.INVISIBLE);
                        mHintView.setVisibility(View.GONE);
                    }else {
                        mProgressBar.setVisibility(View.INVISIBLE);
                        mHintView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Cleared once the request ends, whether it was answered, refused or failed, so a
                // failed page leaves neither the flag nor the footer spinner on.
                if (currentRequest == requestId) {
                    isLoading = false;
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
    }

    @Override
    public void OnLoadingMore() {
        // The spinner is shown even when a load is already running, but isLoading blocks a second
        // request; page is advanced before the call, so initData asks for the next page.
        mProgressBar.setVisibility(View.VISIBLE);
        mHintView.setVisibility(View.GONE);
        if (!isLoading) {
            isLoading = true;
            page += 1;
            initData();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
