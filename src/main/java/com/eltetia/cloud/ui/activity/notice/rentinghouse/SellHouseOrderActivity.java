/*
 * Shows house-sale orders in an XListView with two tabs, ordersType 0 and 1, and fetches pages of
 * 10 through HousesContract. Results are appended to a list that the adapter reads directly. Each
 * reload path clears that list, sets page back to 1 and calls gethouseorderlist, whose callback
 * shows either the list or an empty-state panel. While the first tab is active, a Handler posts
 * message 1 every second so the adapter ticks its countdowns and redraws. Row buttons come back
 * through btnonclick, and any result from a started screen triggers a reload.
 */
package com.eltetia.cloud.ui.activity.notice.rentinghouse;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HouseOrdersBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.contract.HousesContract;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class SellHouseOrderActivity extends BaseActivity implements View.OnClickListener, XListView.Callback, SellHouseOrderAdapter.BtnCallBack{
    private TextView hometitle_fanhui,hometitle_name,btn1,btn2,nocontent_tip,btn_addorder;
    private XListView rentingorder_list;
    private SellHouseOrderAdapter adapter;
    /**
     * The adapter holds this same instance, so clear and addAll here change what the list shows
     * once notifyDataSetChanged runs.
     */
    private List<HouseOrdersBean> list = new ArrayList<>();
    /**
     * Only ever 0 in this class, yet it is still sent to the request, the adapter and the detail
     * screen, and together with ordersType it decides whether the countdown runs.
     */
    private int type = 0;
    /**
     * 0 is the rela1 tab and 1 the rela2 tab. The empty-state text and the add-order button follow
     * this value.
     */
    private int ordersType = 0;
    /**
     * Page number sent with a page size of 10. Every reload path here resets it to 1, and nothing
     * in this class increments it.
     */
    private int page = 1;
    private RelativeLayout rela1, rela2, nocontent_rela;
    private View line1,line2;
    //倒计时计时器
    private int result = -1;
    /**
     * Handles only message 1. It asks the adapter for its countdown result, stops posting when
     * that is 0, and otherwise redraws the rows and schedules itself one second later, so one tick
     * chain keeps itself alive.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                result = adapter.countDownTime();
                System.out.println("-----result-----" + result);
                if (result == 0) {
                    handler.removeMessages(1);
                }else {
                    adapter.notifyDataSetChanged();
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };
    private int addorder =0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actviity_sellorderlist);
        // Read from the launching intent; a value of 1 opens the order-placed dialog before the
        // views are set up.
        addorder = getIntent().getIntExtra("addorder", addorder);
        if (addorder == 1){//提示下单成功
            tipsingeOrder();
        }
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("订单");
        //类型转换事件
        rela1 = (RelativeLayout) findViewById(R.id.rela1);
        rela1.setOnClickListener(this);
        rela2 = (RelativeLayout) findViewById(R.id.rela2);
        rela2.setOnClickListener(this);
         btn1 = (TextView) findViewById(R.id.btn1);
         btn2 =(TextView) findViewById(R.id.btn2);
         line1 = findViewById(R.id.line1);
         line2 = findViewById(R.id.line2);
        //无内容显示
        nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
        btn_addorder = (TextView) findViewById(R.id.btn_addorder);
        btn_addorder.setOnClickListener(this);
        rentingorder_list = (XListView) findViewById(R.id.rentingorder_list);
        // This activity is passed twice: as the context and as the BtnCallBack that receives row
        // button taps.
        adapter = new SellHouseOrderAdapter(this,list,this);
        adapter.setfindtype(type,ordersType);
        rentingorder_list.setAdapter(adapter);
        rentingorder_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rentingorder_list.setfootView(true);
        rentingorder_list.showHeader(true);
        rentingorder_list.showFooter(true);
        rentingorder_list.setIsAutoLoadMore(false);
        rentingorder_list.setCallback(this);
        // The clicked position is reduced by one before indexing list, so the first data row is
        // taken to sit at position 1. Request code 103 returns to onActivityResult, which reloads.
        rentingorder_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SellHouseOrderActivity.this, SellOrderDetailActivity.class);
                intent.putExtra("no", list.get(position-1).getNo());
                intent.putExtra("type", type);
                intent.putExtra("ordersType", ordersType);
                startActivityForResult(intent, 103);
            }
        });
        gethouseorderlist();
        // The countdown starts only for the first tab. Its first tick comes one second after the
        // request is sent, whether or not the data has arrived.
        if (type == 0 && ordersType == 0) {
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen reloads page 1 through the same two-second delayed path as a
        // header pull.
        onHeaderTriggerd();
    }
    private void gethouseorderlist() {
        // Requests page `page` with 10 rows for the current type and ordersType. On success the
        // rows are appended, not replaced, so every caller clears list first to avoid duplicates.
        new HousesContract().getHouseOrdersList(type, ordersType, page, 10, new BaseCallBack<BaseResponse<List<HouseOrdersBean>>>(){
            @Override
            public void onSuccess(BaseResponse<List<HouseOrdersBean>> model) {
                super.onSuccess(model);
                // A non-zero status code leaves the list and both panels as they were.
                if (model.getStatusCode()  == 0) {
                    System.out.println("-------list--0----" + model.getData().size());
                    list.addAll(model.getData());
                    System.out.println("-------list--1----" + list.size());
                    if (list != null && list.size() > 0) {
                        rentingorder_list.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        // The footer is shown only once 10 or more rows are held. For example, 7
                        // rows hide it and 10 show it.
                        if (list.size() < 10) {
                            rentingorder_list.showFooter(false);
                        }else {
                            rentingorder_list.showFooter(true);
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        // An empty result swaps the list for the no-content panel. Only the second
                        // tab shows the button that opens PublishSellHouseActivity.
                        rentingorder_list.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        if (ordersType == 0) {//买房订单
                            nocontent_tip.setText("您暂无购房信息");
                            btn_addorder.setVisibility(View.GONE);
                        }else if (ordersType == 1){
                            nocontent_tip.setText("您还未发布房屋出售信息");
                            btn_addorder.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sends the same broadcast as the title back button and finishes, then still
        // passes the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendBroadcast(new Intent("licheng.activity.notice.sellhouse"));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                sendBroadcast(new Intent("licheng.activity.notice.sellhouse"));
                finish();
                break;
            case R.id.btn_addorder:
                startActivity(new Intent(this, PublishSellHouseActivity.class));
                break;
            // Switching to the first tab restyles both headers, clears the rows, reloads page 1
            // and restarts the countdown. Removing message 1 first keeps two tick chains from
            // running at once.
            case R.id.rela1:
                btn1.setTextColor(Color.parseColor("#fe7200"));
                line1.setVisibility(View.VISIBLE);
                btn2.setTextColor(Color.parseColor("#676767"));
                line2.setVisibility(View.INVISIBLE);
                list.clear();
                ordersType = 0;
                page = 1;
                gethouseorderlist();
                adapter.setfindtype(type,ordersType);
                if (type == 0 && ordersType == 0) {
                   handler.removeMessages(1);
                   handler.sendEmptyMessageDelayed(1, 1000);
                }
                break;
            // The second tab reloads the same way but starts no countdown. A chain already started
            // by the first tab keeps ticking until countDownTime returns 0.
            case R.id.rela2:
                btn2.setTextColor(Color.parseColor("#fe7200"));
                line2.setVisibility(View.VISIBLE);
                btn1.setTextColor(Color.parseColor("#676767"));
                line1.setVisibility(View.INVISIBLE);
                list.clear();
                ordersType = 1;
                page = 1;
                gethouseorderlist();
                adapter.setfindtype(type,ordersType);
                break;
        }
    }

    @Override
    public void btnonclick(int PaymentStatus, int position) {
        //没付款支付
        if (PaymentStatus == 0){
            // Opens PayMethodActivity with the row's price as a Double, its order number and fixed
            // orderType and payType codes. The return arrives in onActivityResult under request
            // 103.
            Intent intent = new Intent(SellHouseOrderActivity.this, PayMethodActivity.class);
            intent.putExtra("moneyNum", Double.valueOf(list.get(position).getPrice()));
            intent.putExtra("orderNumber", list.get(position).getNo());
            intent.putExtra("orderType", 32);
            intent.putExtra("payType", 17);
            startActivityForResult(intent, 103);
        }else if (PaymentStatus == 1){//已付款

        }else if (PaymentStatus == 3){//待签约
            addsingeOrder();
        }
    }
    @Override
    public void onHeaderTriggerd() {
        // After two seconds it clears the rows, reloads page 1 and closes the header.
        // headerFinished runs right after the request is sent, not when the request completes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (list != null && list.size() > 0) {
                    list.clear();
                }
                page = 1;
                gethouseorderlist();
                rentingorder_list.headerFinished();
            }
        },2000);
    }

    @Override
    public void onFooterTriggerd() {
        // The footer pull also clears the list and restarts from page 1 instead of loading a
        // further page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (list != null && list.size() > 0) {
                    list.clear();
                }
                page = 1;
                gethouseorderlist();
                rentingorder_list.footerFinished();;
            }
        },2000);
    }

    /**
     * Confirming goes straight on to the signing dialog; cancelling only closes this one.
     */
    private void tipsingeOrder() {
        final CommonDialog commonDialog = new CommonDialog(SellHouseOrderActivity.this);
        commonDialog.setTitleTvGONE();
        commonDialog.setTitleText("恭喜您，下单成功，请先签约再进行支付！");
        commonDialog.setBtnOkText("确定");
        commonDialog.setBtnCancelText("取消");
        commonDialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                addsingeOrder();
            }
        });
        commonDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }
    /**
     * Shown after an order is placed or when a row in status 3 is tapped. Confirming reloads page
     * 1 so the new status of each row is fetched.
     */
    private void addsingeOrder() {
        final CommonDialog commonDialog = new CommonDialog(SellHouseOrderActivity.this);
        commonDialog.setTitleTvGONE();
        commonDialog.setTitleText("已向您发送签约短信，请耐心等待");
        commonDialog.setBtnOkText("确定");
        commonDialog.setBtnCancelText("取消");
        commonDialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                list.clear();
                page = 1;
                gethouseorderlist();
            }
        });
        commonDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reloads the first page, whatever its request or result code.
        list.clear();
        page = 1;
        gethouseorderlist();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick keeps the handler from calling the adapter after the activity
        // is gone.
        handler.removeMessages(1);
        super.onDestroy();
    }

}
