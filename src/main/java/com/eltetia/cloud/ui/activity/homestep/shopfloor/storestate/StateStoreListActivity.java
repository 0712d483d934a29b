/*
 * Shows a paged list of shops for one area and one store state, opened from the province grid of
 * MainStoreStateActivity. onCreate reads shopState, time and the area from the intent, starts the
 * first page request, then sets up the list view. Each response appends its rows to the list the
 * adapter holds. The footer callback waits a second, moves to the next page and requests again.
 * Tapping a row opens StoreCountDetailActivity with that row's ShopFloorInfo.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor.storestate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ShopFloorInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.storecount.MainStoreCountAdapter;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.storecount.StoreCountDetailActivity;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.view.xlistview.xNoHeadlistview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StateStoreListActivity extends BaseActivity implements View.OnClickListener, xNoHeadlistview.Callback {

    private int shopState;
    /**
     * Taken from the intent and sent as the province argument of findSFmanageList. When the extra
     * is absent it stays at the field's default of 0.
     */
    private int areaname;
    /**
     * 1-based page number; each footer trigger raises it by one and nothing resets it.
     */
    private int page = 1;
    private String time;

    private xNoHeadlistview xlist_statetostore;
    private MainStoreCountAdapter adapter;
    private List<ShopFloorInfo> list = new ArrayList<ShopFloorInfo>();

    /**
     * Fixed filters for this screen: the string "null" for shop name and -1 for city and district.
     */
    private String shopName = "null";
    private int city = -1;
    private int district = -1;

    private TextView hometitle_qita;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statestorelist);

        shopState = getIntent().getIntExtra("shopState",shopState);
        time = getIntent().getStringExtra("time");
        areaname = getIntent().getIntExtra("areaname",areaname);

        ((TextView) findViewById(R.id.hometitle_name)).setText(ProvincesUtils.province[areaname+1]+"店铺");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);

        //获取店铺列表
        getstoreList();

        // The request above is asynchronous; this setup runs before its response arrives, and the
        // callback fills this same list object.
        xlist_statetostore = (xNoHeadlistview) findViewById(R.id.xlist_statetostore);
        adapter = new MainStoreCountAdapter(StateStoreListActivity.this, list);
        xlist_statetostore.setAdapter(adapter);
        xlist_statetostore.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 因为页面列表条目数，不足一页，不显示加载更多
        xlist_statetostore.setfootView(false);
        xlist_statetostore.showFooter(true);
        // Auto-loading is off, so more rows are fetched only when the list calls onFooterTriggerd
        // through the callback set next.
        xlist_statetostore.setIsAutoLoadMore(false);
        xlist_statetostore.setCallback(this);
        //列表条目监听事件
        xlist_statetostore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StateStoreListActivity.this, StoreCountDetailActivity.class);
                // The cast to Serializable matches the getSerializableExtra read in
                // StoreCountDetailActivity.
                intent.putExtra("detailinfo", (Serializable) list.get(position));
                startActivity(intent);
            }
        });
    }

    private void getstoreList() {
        ShopFloorPresenter presenter = new ShopFloorPresenter();
        // The page size is 20, and the footer check below compares against the same number.
        presenter.findSFmanageList(time, shopState, shopName, areaname, city, district, page, 20, new BaseCallBack<BaseResponse<List<ShopFloorInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ShopFloorInfo>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Rows are appended, so pages accumulate in the order their responses arrive.
                    list.addAll(model.getData());
                    //列表条数不足一页,隐藏加载提示
                    if (model.getData().size() < 20) {
                        // The check uses this page's count, so a short or empty page hides the
                        // footer.
                        xlist_statetostore.showFooter(false);
                    } else {
                        xlist_statetostore.showFooter(true);
                    }
                    adapter.notifyDataSetChanged();
                    // The footer view is enabled only after a successful response has arrived.
                    xlist_statetostore.setfootView(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui://返回
                finish();
                break;
        }
    }

    @Override
    public void onFooterTriggerd() {
        // Runs after a one-second delay. footerFinished is called as soon as the next request is
        // sent, not when its rows arrive.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (list != null) {
                    page++;
                }

                getstoreList();
                xlist_statetostore.footerFinished();
            }
        }, 1000);
    }
}
