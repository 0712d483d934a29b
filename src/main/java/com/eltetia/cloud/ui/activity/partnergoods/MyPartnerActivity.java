/*
 * Shows the user's partner-buy offers in two tabs, each with its own RecyclerView, adapter and
 * backing list, filled at startup by one request with sort 1 and one with sort 2. The tab buttons
 * swap which list is visible, recolour the labels and underline, and set the shared empty view
 * from the stored list of the chosen tab. A reply decides the empty view only when it belongs to
 * the tab on screen. Item clicks read from whichever list is visible and open the order detail
 * screen with the offer id.
 */
package com.eltetia.cloud.ui.activity.partnergoods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PartnerBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.PartnerBuyPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的合伙购
 */
public class MyPartnerActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    RecyclerView myListView, otherListView;
    TextView type01, type02;
    View line01, line02;
    /**
     * Backing lists for sort 1 and sort 2; they are only ever appended to, and each adapter is
     * bound to its own list.
     */
    List<PartnerBean> myBeans, otherBeans;
    View emptyView;

    /**
     * Inside getList, a parameter of the same name hides this field and chooses the tab.
     */
    int sort = 1;
    /**
     * Page never changes and no load-more listener is set, so each tab gets a single request of up
     * to count (20) offers.
     */
    int page = 1;
    int count = 20;
    private MainPartnerGoodsAdapter myAdapter;
    private MainPartnerGoodsAdapter otherAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_partner);
        init();
        // Both tabs are requested at once, and the replies can arrive in either order, so getList
        // checks the visible tab before touching the empty view.
        getList(1);
        getList(2);
    }

    private void init() {
        myBeans = new ArrayList<>();
        otherBeans = new ArrayList<>();
        TextView temp = findViewById(R.id.hometitle_name);
        temp.setText("我的合伙购");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        findViewById(R.id.view_01).setOnClickListener(this);
        findViewById(R.id.view_02).setOnClickListener(this);
        type01 = findViewById(R.id.tv_01);
        type02 = findViewById(R.id.tv_02);
        line01 = findViewById(R.id.line_01);
        line02 = findViewById(R.id.line_02);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        myListView = findViewById(R.id.my_list_view);
        myListView.setLayoutManager(manager);
        myAdapter = new MainPartnerGoodsAdapter(R.layout.item_partnergods, this);
        myListView.setAdapter(myAdapter);

        // Each RecyclerView gets its own layout manager, because one manager cannot serve two
        // lists.
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(RecyclerView.VERTICAL);
        otherListView = findViewById(R.id.other_list_view);
        otherListView.setLayoutManager(manager1);
        otherAdapter = new MainPartnerGoodsAdapter(R.layout.item_partnergods, this);
        otherListView.setAdapter(otherAdapter);

        myAdapter.setOnItemClickListener(this);
        otherAdapter.setOnItemClickListener(this);

        // One empty view serves both tabs, so its visibility is set again on every tab switch and
        // on each reply for the visible tab.
        emptyView = findViewById(R.id.empy_view);
        TextView text_none = findViewById(R.id.text_none);
        text_none.setText("暂无数据");
    }


    public void getList(int sort) {
        PartnerBuyPresenter presenter = new PartnerBuyPresenter();
        presenter.findPartnerBuyList(sort, page, count, new BaseCallBack<BaseResponse<BaseListBean<PartnerBean>>>() {
            @Override
            public void onSuccess(BaseResponse<BaseListBean<PartnerBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // A null or empty result shows the empty view and a non-empty one hides it,
                    // but only when the result belongs to the visible tab.
                    boolean empty = model.getData().getList() == null || model.getData().getList().size() == 0;
                    // A sort 2 reply while myListView is visible compares false with true and
                    // skips the empty view; a sort 1 reply in the same state sets it.
                    if ((sort == 1) == (myListView.getVisibility() == View.VISIBLE)) {
                        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                    }
                    if (sort == 1) {
                        if (!empty) {
                            myBeans.addAll(model.getData().getList());
                        }
                        // setNewData also runs for an empty reply, so the adapter stays bound to
                        // myBeans.
                        myAdapter.setNewData(myBeans);
                    } else {
                        if (!empty) {
                            otherBeans.addAll(model.getData().getList());
                        }
                        otherAdapter.setNewData(otherBeans);
                    }
                }
            }
        });
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.view_01:
                myListView.setVisibility(View.VISIBLE);
                otherListView.setVisibility(View.GONE);
                // The empty view follows the stored list, so switching to a tab whose reply came
                // back empty shows it without a new request.
                emptyView.setVisibility(myBeans.isEmpty() ? View.VISIBLE : View.GONE);
                type01.setTextColor(ContextCompat.getColor(this, R.color.title_bar_bg));
                type02.setTextColor(ContextCompat.getColor(this, R.color.black));
                line01.setVisibility(View.VISIBLE);
                line02.setVisibility(View.INVISIBLE);
                break;
            case R.id.view_02:
                otherListView.setVisibility(View.VISIBLE);
                myListView.setVisibility(View.GONE);
                emptyView.setVisibility(otherBeans.isEmpty() ? View.VISIBLE : View.GONE);
                type01.setTextColor(ContextCompat.getColor(this, R.color.black));
                type02.setTextColor(ContextCompat.getColor(this, R.color.title_bar_bg));
                line02.setVisibility(View.VISIBLE);
                line01.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PartnerBean bean = null;
        // Both adapters share this listener, so the visible list decides which backing list the
        // position indexes.
        if (myListView.getVisibility() == View.VISIBLE) {
            bean = myBeans.get(position);
        } else {
            bean = otherBeans.get(position);
        }
        Intent intent = new Intent(this, PartnerOrderDetailActivity.class);
        // The offer id is sent as a string extra named infoId.
        intent.putExtra("infoId", "" + bean.getId());
        startActivity(intent);
    }
}
