/*
 * Shows the paged list of partner-buy offers, with a header row that opens the create screen and a
 * title-bar menu for the user's own offers, location selection and customer service chat. getList
 * fetches one page for the current sort, page and count and appends it to beans, which the adapter
 * displays; reaching the end of the list raises page and calls getList again. A result code 10
 * from the my-offers screen, or any broadcast delivered to onReceived, resets page to 1, empties
 * beans and bumps generation before fetching again, so replies still in flight for the old list
 * are ignored. The receiver registered in onCreate is released in onDestroy.
 */
package com.eltetia.cloud.ui.activity.partnergoods;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PartnerBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ChatToServiceActivity;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.PartnerBuyPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 家门口-合伙购首页
 */
public class MainPartnerGoodsActivity extends BaseActivity implements View.OnClickListener {

    private MainPartnerGoodsAdapter adapter;
    private LinearLayout ll_add_partner;
    private RecyclerView partnergoods_list;
    /**
     * Backing list shared with the adapter: every successful page is appended here and the whole
     * list is handed back with setNewData.
     */
    List<PartnerBean> beans;
    /**
     * Sort key sent with every request; it stays 0 on this screen, while the my-offers screen asks
     * for 1 and 2.
     */
    int sort = 0;
    /**
     * Page number starting at 1; raised by load-more and reset to 1 on every reload.
     */
    int page = 1;
    /**
     * Page size, and also the threshold that detects the last page.
     */
    int count = 20;
    // Raised on every reload from page 1, so replies to earlier requests are dropped.
    int generation = 0;
    /**
     * Created on the first menu open and reused afterwards.
     */
    PopupWindow popupWindow;
    SupportActivity.BaseBroadCase broadCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainpartnergods);
        // Receiver for the joinPartnerBuy action; its callback is onReceived, and it is
        // unregistered in onDestroy.
        broadCase =  registerBroadcas(new String[]{"joinPartnerBuy"});
        // initView must run before getList, because the reply writes into beans and adapter, which
        // are created there.
        initView();
        getList();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        beans = new ArrayList<>();
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView partnername = findViewById(R.id.hometitle_name);
        partnername.setText("家门口.合伙购");
        // Inflated with no parent and added as the adapter header, so the add-offer button scrolls
        // with the list.
        View view = LayoutInflater.from(this).inflate(R.layout.partrner_head_view, null);
        ll_add_partner = view.findViewById(R.id.ll_add_partner);
        ll_add_partner.setOnClickListener(this);
        partnergoods_list = findViewById(R.id.partnergoods_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        partnergoods_list.setLayoutManager(manager);
        adapter = new MainPartnerGoodsAdapter(R.layout.item_partnergods, MainPartnerGoodsActivity.this);
        adapter.addHeaderView(view);
        partnergoods_list.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advance the page before fetching, because getList reads the page field; reaching
                // the end after page 2 requests page 3.
                page += 1;
                getList();
            }
        }, partnergoods_list);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MainPartnerGoodsActivity.this, PartnerOrderDetailActivity.class);
                // The offer id is sent as a string extra named infoId.
                intent.putExtra("infoId", "" + beans.get(position).getId());
                MainPartnerGoodsActivity.this.startActivity(intent);
            }
        });

        ImageView menu2 = findViewById(R.id.hometitle_menu2);
        menu2.setImageResource(R.mipmap.jh_btn_5182);
        menu2.setVisibility(View.VISIBLE);
        menu2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.ll_add_partner:
            startActivity(new Intent(MainPartnerGoodsActivity.this, InitiatePartnerActivity.class));
            break;
            case R.id.hometitle_menu2:
                showRightMenu();
                break;
            // The three hw_menu ids belong to the popup view, whose buttons are wired to this same
            // listener in showRightMenu.
            case R.id.hw_menu1:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Request code 10 is matched in onActivityResult together with result code 10 to
                // reload the list.
                startActivityForResult(new Intent(MainPartnerGoodsActivity.this, MyPartnerActivity.class), 10);
                break;
            case R.id.hw_menu2:
                Intent intent = new Intent(MainPartnerGoodsActivity.this, LocationGetActivity.class);
                intent.putExtra("act", 3);
                startActivityForResult(intent, 1000);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.hw_menu3:
                Intent intentchat = new Intent(MainPartnerGoodsActivity.this, ChatToServiceActivity.class);
                Bundle bundle = new Bundle();
                // The chat target comes from ChatPresenter.getServiceBean(2) and travels as the
                // Serializable extra FRIEND_BEAN.
                bundle.putSerializable("FRIEND_BEAN", ChatPresenter.getServiceBean(2));
                intentchat.putExtras(bundle);
                startActivity(intentchat);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    public void getList() {
        PartnerBuyPresenter presenter = new PartnerBuyPresenter();
        // Snapshot of generation at send time; a reply whose snapshot no longer matches belongs to
        // a list that has since been cleared, and appending it would mix old rows into the new
        // list.
        final int requestGeneration = generation;
        presenter.findPartnerBuyList(sort, page, count, new BaseCallBack<BaseResponse<BaseListBean<PartnerBean>>>() {
            @Override
            public void onSuccess(BaseResponse<BaseListBean<PartnerBean>> model) {
                super.onSuccess(model);
                if (requestGeneration != generation) {
                    return;
                }
                // Only status 0 changes the list; any other status leaves beans and the load-more
                // state as they were.
                if (model.getStatusCode() == 0) {
                    if (model.getData().getList() != null) {
                        beans.addAll(model.getData().getList());
                    }
                    // setNewData receives the same list object every time, so the adapter shows
                    // every row gathered so far.
                    adapter.setNewData(beans);
                    adapter.loadMoreComplete();
                    // A short or missing page marks the end. With count 20, a reply of 13 items
                    // stops further load-more requests, while exactly 20 lets one more request go
                    // out.
                    if (model.getData().getList() == null || model.getData().getList().size() < count) {
                        adapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 10; any other result, including request 1000 from the location
        // screen, is ignored.
        if (requestCode == 10 && resultCode == 10) {
            generation++;
            page = 1;
            beans.clear();
            // Notifying right after clearing empties the screen before the new first page arrives.
            adapter.notifyDataSetChanged();
            getList();
        }
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        // Runs for any delivered broadcast without checking its action, and resets the list the
        // same way onActivityResult does.
        generation++;
        beans.clear();
        page = 1;
        beans.clear();
        adapter.notifyDataSetChanged();
        getList();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadCase);
    }


    /**
     * 菜单栏
     */
    private void showRightMenu() {
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.home_step_menu_layout,
                    null);
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // The background drawable, together with focusable and outside-touchable, lets a tap
            // outside the popup dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            view.findViewById(R.id.hw_menu1).setOnClickListener(this);
            view.findViewById(R.id.hw_menu2).setOnClickListener(this);
            view.findViewById(R.id.hw_menu3).setOnClickListener(this);
        }
        // Anchored below the title-bar menu icon with no offset.
        popupWindow.showAsDropDown(findViewById(R.id.hometitle_menu2), 0, 0);
    }
}
