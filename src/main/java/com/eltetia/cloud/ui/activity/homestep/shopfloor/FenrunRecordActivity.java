/*
 * Lists one shop's profit records page by page through ShopFloorContract.getProfitList, with
 * header refresh, footer load more and a filter screen started for a result. Loaded records
 * accumulate in profitInfos, and the adapter gets the whole list after each accepted response.
 * requestGen and loadedPage let initDate drop responses that belong to an older list or arrive out
 * of page order. An empty view replaces the list when nothing has been loaded.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ProfitList;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class FenrunRecordActivity extends BaseActivity implements View.OnClickListener, XListView.Callback {

    private TextView hometitle_fanhui, hometitle_name, hometitle_qita;
    private XListView fenrecord_list;
    private FenrunRecordAdapter adapter;
    private int type = -1;
    private String startDate = "null", endDate = "null";
    private View emptyView;
    private long shopId;
    /**
     * The first load asks for page 1, as do refresh and a new filter.
     */
    int page = 1, count = 20;
    /**
     * requestGen counts restarts of the list. loadedPage is the last page accepted into
     * profitInfos since the latest restart, and is 0 when none has been accepted.
     */
    private int requestGen, loadedPage;
    private List<ProfitList.ProfitInfo> profitInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenrunrecord);
        initView();
        initDate();
    }


    /**
     * 初始化控件
     */
    private void initView() {
        // shopId comes from the starting intent; if the extra is missing, the field's own value,
        // still 0 at this point, is used as the default.
        shopId = getIntent().getLongExtra("shopId", shopId);
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("分润记录");
        hometitle_qita = findViewById(R.id.hometitle_qita);
        // The qita title view stays hidden, and hometitle_right serves as the visible filter
        // button handled in onClick.
        hometitle_qita.setVisibility(View.GONE);
        hometitle_qita.setText("筛选");
        hometitle_qita.setOnClickListener(this);
        fenrecord_list = findViewById(R.id.fenrecord_list);
        fenrecord_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        fenrecord_list.setfootView(false);
        fenrecord_list.showHeader(true);
        fenrecord_list.showFooter(true);
        fenrecord_list.setIsAutoLoadMore(false);
        fenrecord_list.setCallback(this);
        adapter = new FenrunRecordAdapter(this);
        fenrecord_list.setAdapter(adapter);
        TextView title_right = findViewById(R.id.hometitle_right);
        title_right.setText("筛选");
        title_right.setOnClickListener(this);
        emptyView = findViewById(R.id.empty_view);
        TextView nocontent_tip = findViewById(R.id.nocontent_tip);
        nocontent_tip.setText("暂无内容");
    }

    private void initDate() {
        // Asking for page 1 starts a new list, and bumping requestGen makes every response still
        // in flight for the old list fail the check below.
        if (page == 1) {
            requestGen++;
            loadedPage = 0;
        }
        final int gen = requestGen, requestPage = page;
        ShopFloorContract shopFloorContract = new ShopFloorContract();
        shopFloorContract.getProfitList(shopId, type, startDate, endDate, page, count, new BaseCallBack<BaseResponse<ProfitList>>() {
            @Override
            public void onSuccess(BaseResponse<ProfitList> model) {
                super.onSuccess(model);
                // Example: after pages 1 and 2 have loaded, two quick footer pulls both request
                // page 3. The first to succeed sets loadedPage to 3; the second then fails
                // requestPage == loadedPage + 1 and is dropped, so page 3 is not added twice.
                if (gen != requestGen || requestPage != loadedPage + 1) {
                    return;
                }
                // A non-zero status code leaves loadedPage unchanged, so the next footer pull asks
                // for the same page again.
                if (model.getStatusCode() == 0) {
                    loadedPage = requestPage;
                    profitInfos.addAll(model.getData().getList());
                    adapter.initList(profitInfos);
                    // Emptiness is judged on the whole accumulated list, so an empty later page
                    // keeps the records already shown.
                    if (profitInfos.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        fenrecord_list.setVisibility(View.GONE);
                    } else {
                        fenrecord_list.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                // Request code 0X1 is not checked on return; only the result code is.
                startActivityForResult(new Intent(this, FenrunProfitCheckActivity.class), 0X1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the filter screen's search sets result code 0X1. The back button leaves the code at
        // RESULT_CANCELED and data null, so this branch is skipped and the current filter stays.
        if (resultCode == 0X1) {
            startDate = data.getStringExtra("startTime");
            endDate = data.getStringExtra("endTime");
            type = data.getIntExtra("type", -1);
            page = 1;
            // The list is cleared and restarted at page 1 so that the new filter's results replace
            // the old records instead of following them.
            profitInfos.clear();
            initDate();
        }
    }

    @Override
    public void onHeaderTriggerd() {
        // Refresh runs half a second after the trigger, and the header closes once the request is
        // sent rather than when it returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (profitInfos != null) {
                    profitInfos.clear();
                }
                page = 1;
                initDate();
                fenrecord_list.headerFinished();
            }
        }, 500);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // page follows the last page that loaded successfully.
                page = loadedPage + 1;
                initDate();
                // The footer closes right after the request goes out, before its page is accepted
                // or dropped.
                fenrecord_list.footerFinished();
            }
        }, 1000);
    }

}
