/*
 * Shows a paged list of house orders for one of two tabs and fetches 10 orders per page through
 * HousesContract. Each page is appended to the shared list that backs HouseOrderAdapter. A tab
 * switch, pull-down, onRestart, a contract action or result code 103 clears the list and resets
 * page to 1 before refetching, while load-more only increments page and appends. Adapter buttons
 * call btnonclick, which either opens payment or shows a confirm dialog whose OK sends a sign or
 * terminate request. On the first tab a Handler ticks once a second, calling adapter.countDownTime
 * and redrawing until it returns 0, and onDestroy stops it.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HouseOrdersBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ChatToServiceActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.contract.HousesContract;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class HouseOrderActivity extends BaseActivity implements View.OnClickListener,XListView.Callback,HouseOrderAdapter.BtnCallBack{
    private TextView hometitle_fanhui;
    private TextView hometitle_name;

    private TextView mc_menu6;
    private TextView h_menu4;
    private View rightView;


    private RelativeLayout rela1;
    private RelativeLayout rela2;

    private TextView btn1;
    private TextView btn2;
    private View line1;
    private View line2;

    private RelativeLayout nocontent_rela;

    private TextView btn_addorder;
    private XListView rentingorder_list;
    private HouseOrderAdapter adapter;
    private List<HouseOrdersBean> list=new ArrayList<>();

    /**
     * Never changed in this class. It is sent to the server, the adapter and the detail screen
     * together with ordersType.
     */
    private int type=1;
    /**
     * 0 is the rela1 tab and 1 is the rela2 tab. It also picks the empty-state text and whether
     * the publish button shows.
     */
    private int ordersType=0;
    /**
     * Page numbers start at 1. Every full reload resets this before calling gethouseorderlist.
     */
    private int page=1;
    private TextView nocontent_tip;
    /**
     * Last value from adapter.countDownTime. A value of 0 ends the tick chain.
     */
    private int result=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houseorderlist);
        hometitle_fanhui=(TextView)findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name=(TextView)findViewById(R.id.hometitle_name);
        hometitle_name.setText("订单");

        ImageView menu2=(ImageView)findViewById(R.id.hometitle_menu2);
        menu2.setImageResource(R.mipmap.jh_btn_5182);
        menu2.setVisibility(View.VISIBLE);
        menu2.setOnClickListener(this);

        rightView = findViewById(R.id.rl_more);
        mc_menu6 = (TextView) findViewById(R.id.mc_menu6);
        mc_menu6.setOnClickListener(this);
        h_menu4 = (TextView) findViewById(R.id.h_menu4);
        h_menu4.setOnClickListener(this);

        rela1 = (RelativeLayout)findViewById(R.id.rela1);
        rela1.setOnClickListener(this);
        rela2 = (RelativeLayout)findViewById(R.id.rela2);
        rela2.setOnClickListener(this);

        btn1 = (TextView)findViewById(R.id.btn1);
        btn2=(TextView)findViewById(R.id.btn2);
        line1 = findViewById(R.id.line1);
        line2=findViewById(R.id.line2);

        nocontent_rela=(RelativeLayout)findViewById(R.id.nocontent_rela);
        nocontent_tip=(TextView)findViewById(R.id.nocontent_tip);
        btn_addorder=(TextView)findViewById(R.id.btn_addorder);
        btn_addorder.setOnClickListener(this);

        rentingorder_list=(XListView)findViewById(R.id.rentingorder_list);
        rentingorder_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rentingorder_list.setfootView(true);
        rentingorder_list.showHeader(true);
        rentingorder_list.showFooter(true);
        // Load-more runs only when the footer is triggered, through onFooterTriggerd.
        rentingorder_list.setIsAutoLoadMore(false);
        rentingorder_list.setCallback(this);
        adapter=new HouseOrderAdapter(this,list,this);
        adapter.setfindtype(type,ordersType);
        rentingorder_list.setAdapter(adapter);

        rentingorder_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(HouseOrderActivity.this,HouseOrderDetailActivity.class);
                // XListView puts its header at position 0, so rows are shifted by one. Tapping the
                // first order gives position 1, which is list index 0.
                intent.putExtra("no",list.get(position-1).getNo());
                intent.putExtra("type",type);
                intent.putExtra("ordersType",ordersType);
                // Uses request code 103, but onActivityResult reloads on resultCode 103, not on
                // the request code.
                startActivityForResult(intent, 103);
            }
        });

        gethouseorderlist();

        // The countdown runs only on the first tab.
        if(type==1&&ordersType==0){  //倒计时
            handler.sendEmptyMessageDelayed(1,1000);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen reloads through the same path as pull-down, including its
        // 2-second delay.
        onHeaderTriggerd();
    }

    private void gethouseorderlist(){
        HousesContract contract=new HousesContract();
        // The page size of 10 must match the last-page check below.
        contract.getHouseOrdersList(type, ordersType, page, 10, new BaseCallBack<BaseResponse<List<HouseOrdersBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<HouseOrdersBean>> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    // Appends rather than replaces, so every caller that wants a fresh list must
                    // clear it first.
                    list.addAll(model.getData());
                    if(list!=null&&list.size()>0){
                        rentingorder_list.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        // A short page marks the end. For example, 7 items hide the footer, while
                        // exactly 10 keep it even if the next page is empty.
                        if(model.getData().size()<10){
                            rentingorder_list.showFooter(false);
                        }else{
                            rentingorder_list.showFooter(true);
                        }
                        adapter.notifyDataSetChanged();
                    }else{
                        rentingorder_list.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        // Only the second tab offers the publish button.
                        if(ordersType==0){
                            nocontent_tip.setText("您暂无租房信息");
                            btn_addorder.setVisibility(View.GONE);
                        }else if(ordersType==1){
                            nocontent_tip.setText("您还未发布房屋出租信息");
                            btn_addorder.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the back key, sends the same broadcast as the title back button before finishing.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            Intent intent=new Intent("licheng.activity.notice.rentinghouse");
            sendBroadcast(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_addorder:  //  发布房屋信息
                startActivity(new Intent(this, PublishRentingInfoActivity.class));
                break;
            case R.id.h_menu4:
                Intent rentingMoneyIntent = new Intent(this, RentingMoneyActivity.class);
                 startActivity(rentingMoneyIntent);
                rightView.setVisibility(View.GONE);
                break;
            case R.id.hometitle_fanhui:
                Intent intent1=new Intent("licheng.activity.notice.rentinghouse");
                sendBroadcast(intent1);
                finish();
                break;
            case R.id.hometitle_menu2:
                // Toggles the popup menu that holds mc_menu6 and h_menu4.
                if (rightView.getVisibility() == View.VISIBLE) {
                    rightView.setVisibility(View.GONE);

                } else {
                    rightView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.mc_menu6:
                Intent intent = new Intent(HouseOrderActivity.this, ChatToServiceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN", ChatPresenter.getServiceBean(11));
                intent.putExtras(bundle);
                startActivity(intent);
                rightView.setVisibility(View.GONE);
                break;
            case R.id.rela1:
                btn1.setTextColor(Color.parseColor("#fe7200"));
                line1.setVisibility(View.VISIBLE);
                btn2.setTextColor(Color.parseColor("#676767"));
                line2.setVisibility(View.INVISIBLE);
                // Clearing and redrawing first removes the old tab's rows while the new request is
                // pending.
                list.clear();
                adapter.notifyDataSetChanged();
                ordersType=0;
                page=1;

                gethouseorderlist();
                // The adapter is given the new tab here as well as in onCreate, so it renders rows
                // for the tab now selected.
                adapter.setfindtype(type,ordersType);
                if(type==1&&ordersType==0){  //倒计时
                    // Removing any pending tick before posting keeps a single one-second chain
                    // running.
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1,1000);
                }
                break;
            case R.id.rela2:
                btn2.setTextColor(Color.parseColor("#fe7200"));
                line2.setVisibility(View.VISIBLE);

                btn1.setTextColor(Color.parseColor("#676767"));
                line1.setVisibility(View.INVISIBLE);
                list.clear();
                adapter.notifyDataSetChanged();
                ordersType=1;
                page=1;
                gethouseorderlist();
                adapter.setfindtype(type,ordersType);
                // No countdown is started here. A chain already running from the first tab keeps
                // ticking until countDownTime returns 0.
                break;
            default:
                break;
        }
    }

    @Override
    public void btnonclick(int PaymentStatus,int position) {
        // Status 0 opens payment, 1 asks to terminate and 3 asks to sign, and any other value does
        // nothing. Here position indexes list directly, without the header shift used in
        // onItemClick.
        if(PaymentStatus==0){  //立即支付
            Intent intent=new Intent(HouseOrderActivity.this,PayMethodActivity.class);
            intent.putExtra("moneyNum", list.get(position).getPrice());
            intent.putExtra("orderNumber", list.get(position).getNo());
            intent.putExtra("orderType", 31);
            intent.putExtra("payType", 16);
            startActivityForResult(intent, 103);
        }else if(PaymentStatus==1){  //断开合同
        opensingeOrder(list.get(position).getNo());
        }else if(PaymentStatus==3){  //签约
            addsingeOrder(list.get(position).getNo());
        }
    }

    @Override
    public void singenclick(int PaymentStatus,int position) {

    }



    /**
     * A statusCode of 0 reloads from the first page. Any other status leaves the list as it is.
     */
    private void getsignAgreement(String no){
        HousesContract contract=new HousesContract();
        contract.signAgreement(no, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    list.clear();
                    page=1;
                    gethouseorderlist();
                }

            }
        });
    }


    //签约
    private void addsingeOrder(String no){
        // OK dismisses the dialog and then sends the sign request, while Cancel only dismisses.
        final CommonDialog commonDialog=new CommonDialog(this);
        commonDialog.setTitleTvGONE();
        commonDialog.setTitleText("签约短信先发给房东，待房东签字后您才能收到，具体操作在短信中打开链接按步骤完成。您可以提醒房东尽快签字或耐心等待。");
        commonDialog.setBtnOkText("确定");
        commonDialog.setBtnCancelText("取消");
        commonDialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonDialog.dismiss();
                getsignAgreement(no);
            }
        });
        commonDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }



    @Override
    public void onHeaderTriggerd() {
        // The reload waits 2 seconds. headerFinished is called right after the request starts, not
        // when its response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(list!=null&&list.size()>0){
                    list.clear();
                }
                adapter.notifyDataSetChanged();
                page = 1;
                gethouseorderlist();
                rentingorder_list.headerFinished();
            }
        }, 2000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Page advances before the request and is not rolled back if the request returns
                // no data.
                page++;
                gethouseorderlist();
                rentingorder_list.footerFinished();
            }
        }, 2000);
    }

   // 解除合同
   private void opensingeOrder(String no){
       final CommonDialog commonDialog=new CommonDialog(this);
       commonDialog.setTitleTvGONE();
       commonDialog.setTitleText("解除短信先发给房东，待房东确认后您才能收到，具体操作在短信中打开链接按步骤完成。请提前解决好未到期房租退还事宜。");
       commonDialog.setBtnOkText("确定");
       commonDialog.setBtnCancelText("取消");
       commonDialog.setComfirmListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               commonDialog.dismiss();
               openAgreement(no);
           }
       });
       commonDialog.setCancelListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               commonDialog.dismiss();
           }
       });
       commonDialog.show();
   }

    private void openAgreement(String no){
        HousesContract contract=new HousesContract();
        contract.terminateAgreement(no, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Mirrors getsignAgreement: status 0 reloads from page 1.
                if(model.getStatusCode()==0){
                    list.clear();
                    page=1;
                    gethouseorderlist();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen launched for a result that returns code 103 triggers a full reload.
        if(resultCode==103){
            list.clear();
            page=1;
            gethouseorderlist();
        }
    }

    /**
     * Message what=1 is the countdown tick, and each handled tick posts the next one a second
     * later.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what==1){
                result=adapter.countDownTime();
                System.out.println("-----result-----"+result);
                if(result==0){
                    handler.removeMessages(1);
                }else{
                    adapter.notifyDataSetChanged();
                    handler.sendEmptyMessageDelayed(1,1000);
                }
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Drops the pending tick so the handler stops calling the adapter after this activity is
        // gone.
        handler.removeMessages(1);
        super.onDestroy();
    }

}
