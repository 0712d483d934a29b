/*
 * Shows one shop-floor order in full: it fetches the order by the id passed in the intent, fills
 * the address, goods, price and timeline views, and chooses the status text and bottom buttons
 * from the order's state code. The state code and numeric id saved by that fetch drive onClick,
 * which opens chat, payment, logistics, review or gift screens, or raises a confirmation dialog
 * through showTipDialog. Confirmed cancel, delete and receipt calls reload the order so the page
 * redraws in its new state. For timed states, a TimeCount runnable counts the remaining seconds
 * down on a background thread and posts each tick to the main thread through mHandler; onDestroy
 * stops it.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ExecutorControl;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FloorOrderInfo;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.LogisticsResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.chat.ChatToServiceActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ApplyGoodsActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ApplyReturnActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyListview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FloorOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts as an empty instance and is replaced by the loaded order in FindOrdersdetail; click
     * handlers and the list adapter read it afterwards.
     */
    private FloorOrderInfo orderinfo=new FloorOrderInfo();
    private TextView hometitle_name;
    private TextView hometitle_fanhui;
    private TextView order_state;
    private TextView order_timestate;
    private TextView orderdetail_name;
    private TextView orderdetail_phonenum;
    private TextView address_orderdetail;
    private MyListview listdetail_itemlist;
    private TextView goods_name;
    private TextView pay_price;
    private TextView postage_num;
    private LinearLayout bottom_view;
    private TextView orders_btn1;
    private TextView orders_btn2;
    private TextView orders_btn3;
    private TextView orders_btn4;
    private TextView ordernum_text;
    private TextView setup_time;
    private TextView paymoney_time;
    private TextView sendgoods_time;
    private TextView getgoods_time;
    private LinearLayout chat_linear;
    private RelativeLayout deliver_rela;
    private RelativeLayout wuliustate_rela;
    private TextView express_info;
    private TextView express_time;
    private TextView copy_txt;
    private TextView addresscopy_txt;
    private RelativeLayout address_rela;
    private RelativeLayout noaddress_rela;
    private TextView noaddress_text;
    private LinearLayout gifter_linear;
    private ImageView iv_sendgifthead;
    private TextView tv_sendgiftname;
    private TextView peo_sendgiftnum;
    /**
     * Order id string from the intent; it keys the detail request and is passed on as the order
     * number to the payment screen.
     */
    private String infoId;
    private LinearLayout yinshop_addlinear;

    /**
     * Numeric order id copied from the loaded order; the confirmation dialog passes it to the
     * cancel, delete, receipt and delay calls.
     */
    long orderid;
    /**
     * State code of the loaded order, 0 to 10; the layout branches in FindOrdersdetail, the button
     * handlers in onClick and the countdown text format all switch on it.
     */
    int ordersType;
    /**
     * Holds the most recently shown confirmation dialog, so its buttons can dismiss it from inside
     * their listeners.
     */
    Dialog deleteDialog;
    private RelativeLayout nvuserfree_rela;
    private LinearLayout fs_infolinear;
    private TextView sendshop_name;
    private TextView sendshop_way;
    private TextView sendto_time;
    private TextView sendto_postion;
    private TextView order_remark;
    private TextView ed_fsorder_remarks;
    private TextView order_nvuserfree;
    private TextView shop_address;
    private TextView shop_phone;
    private TextView fsorder_sendtype;
    private TextView send_postion;

    /**
     * Passed under the "latLng" key to the goods detail screens opened from the list rows.
     */
    private LatLng latLng;
    private String SmallMap;
    private LogisticsResponse logisticsinfo;
    /**
     * Created on the main thread, so runnables posted from the TimeCount worker thread run on the
     * UI thread where views may be changed.
     */
    private Handler mHandler=new Handler();
    /**
     * Remaining seconds of the active countdown. FindOrdersdetail sets it before starting
     * TimeCount; the worker decrements it and the posted UI runnables read it.
     */
    int time=0;
    /**
     * Written on the main thread in onDestroy and read by the worker loop; volatile makes the
     * write visible to that thread so the loop can exit.
     */
    private volatile boolean countStopped=false;
    /**
     * 1 opens gift goods detail pages from the item rows; 0 shows the shop information section
     * after loading.
     */
    private int isgift;
   /**
    * 1 shows the extra shop block (name, delivery way, arrival time, position, remarks) that
    * FindOrdersdetail fills.
    */
   private int infrom=0;
   /**
    * Passed as the second argument of timeExpand when a delayed receipt is confirmed.
    */
   private int identity=1;
   /**
    * Delivery-mode labels indexed by the order's distribution mode: index 0 for supermarket
    * delivery, index 1 for offline pickup.
    */
   private String[]sendgoods={"超市配送","线下自取"};
   private int distributioMode;
    private int pinkageType;
    /**
     * Sent as the "infoId" extra to the logistics screen and passed to logisticsdetails at the end
     * of each load.
     */
    long logisticsId;

    /**
     * Binds every view and click listener first, because FindOrdersdetail's callback writes into
     * these fields. It then starts the load, and nothing on the page is filled until the response
     * arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floororderdetail);
        // A missing "infrom" extra keeps the field's starting value of 0, and a missing "isgift"
        // extra defaults to 0, which selects the normal goods detail page.
        infrom=getIntent().getIntExtra("infrom",infrom);
        infoId=getIntent().getStringExtra("infoId");
        isgift=getIntent().getIntExtra("isgift",0);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("订单详情");
        order_state = (TextView) findViewById(R.id.order_state);
        order_timestate = (TextView) findViewById(R.id.order_timestate);
        orderdetail_name = (TextView) findViewById(R.id.orderdetail_name);
        orderdetail_phonenum = (TextView) findViewById(R.id.orderdetail_phonenum);
        address_orderdetail = (TextView) findViewById(R.id.address_orderdetail);
        listdetail_itemlist = (MyListview) findViewById(R.id.listdetail_itemlist);
        goods_name = (TextView) findViewById(R.id.goods_name);
        pay_price = (TextView) findViewById(R.id.pay_price);
        postage_num = (TextView) findViewById(R.id.postage_num);
        bottom_view = (LinearLayout) findViewById(R.id.bottom_view);
        orders_btn1 = (TextView) findViewById(R.id.orders_btn1);
        orders_btn1.setOnClickListener(this);
        orders_btn2 = (TextView) findViewById(R.id.orders_btn2);
        orders_btn2.setOnClickListener(this);

        orders_btn3 = (TextView) findViewById(R.id.orders_btn3);
        orders_btn3.setOnClickListener(this);

        orders_btn4 = (TextView) findViewById(R.id.orders_btn4);
        orders_btn4.setOnClickListener(this);
        ordernum_text = (TextView) findViewById(R.id.ordernum_text);
        setup_time = (TextView) findViewById(R.id.setup_time);
        paymoney_time = (TextView) findViewById(R.id.paymoney_time);
        sendgoods_time = (TextView) findViewById(R.id.sendgoods_time);
        getgoods_time = (TextView) findViewById(R.id.getgoods_time);
        chat_linear = (LinearLayout) findViewById(R.id.chat_linear);
        chat_linear.setOnClickListener(this);
        // The customer-service chat row is always shown; its click opens the service chat with
        // bean 1 from ChatPresenter.
        chat_linear.setVisibility(View.VISIBLE);
        deliver_rela = (RelativeLayout) findViewById(R.id.deliver_rela);
        deliver_rela.setOnClickListener(this);
        wuliustate_rela = (RelativeLayout) findViewById(R.id.wuliustate_rela);
        wuliustate_rela.setOnClickListener(this);

        express_info = (TextView) findViewById(R.id.express_info);
        express_time = (TextView) findViewById(R.id.express_time);
        copy_txt = (TextView) findViewById(R.id.copy_txt);
        copy_txt.setOnClickListener(this);
        addresscopy_txt = (TextView) findViewById(R.id.addresscopy_txt);
        addresscopy_txt.setOnClickListener(this);
        address_rela = (RelativeLayout) findViewById(R.id.address_rela);
        noaddress_rela = (RelativeLayout) findViewById(R.id.noaddress_rela);
        noaddress_text = (TextView) findViewById(R.id.noaddress_text);

        gifter_linear = (LinearLayout) findViewById(R.id.gifter_linear);
        gifter_linear.setOnClickListener(this);
        iv_sendgifthead = (ImageView) findViewById(R.id.iv_sendgifthead);
        tv_sendgiftname = (TextView) findViewById(R.id.tv_sendgiftname);
        peo_sendgiftnum = (TextView) findViewById(R.id.peo_sendgiftnum);
        yinshop_addlinear = (LinearLayout) findViewById(R.id.yinshop_addlinear);
        nvuserfree_rela = (RelativeLayout) findViewById(R.id.nvuserfree_rela);

        fs_infolinear= (LinearLayout) findViewById(R.id.fs_infolinear);
        sendshop_name = (TextView) findViewById(R.id.sendshop_name);
        sendshop_way = (TextView) findViewById(R.id.sendshop_way);
        sendto_time = (TextView) findViewById(R.id.sendto_time);
        sendto_postion = (TextView) findViewById(R.id.sendto_postion);
        order_remark = (TextView) findViewById(R.id.order_remark);
        order_nvuserfree = (TextView) findViewById(R.id.order_nvuserfree);
        shop_address = (TextView) findViewById(R.id.shop_address);
        shop_phone = (TextView) findViewById(R.id.shop_phone);
        fsorder_sendtype = (TextView) findViewById(R.id.fsorder_sendtype);
        ed_fsorder_remarks = (TextView) findViewById(R.id.ed_fsorder_remarks);
        send_postion = (TextView) findViewById(R.id.send_postion);

        // Only callers that pass infrom 1 see this block; FindOrdersdetail fills it under the same
        // check.
        if (infrom==1){
            yinshop_addlinear.setVisibility(View.VISIBLE);
        }else {
            yinshop_addlinear.setVisibility(View.GONE);
        }

        FindOrdersdetail();
    }
    /**
     * Requests the order detail and rebuilds the whole page from the response. It runs once from
     * onCreate and again after each successful cancel, delete or receipt confirmation, so every
     * branch sets visibility explicitly instead of relying on earlier state.
     */
    private void FindOrdersdetail() {
        ShopFloorPresenter floorPresenter=new ShopFloorPresenter();
        floorPresenter.getFOrderDetails(infoId, new BaseCallBack<BaseResponse<FloorOrderInfo>>() {
            @Override
            public void onSuccess(BaseResponse<FloorOrderInfo> model) {
                super.onSuccess(model);
                // The page is touched only when the status code is 0 and data is present; any
                // other response leaves the views as they were.
                if (model.getStatusCode()==0){
                    if (model.getData() != null) {
                        orderinfo=model.getData();
                        // Non-gift pages (isgift 0) show the shop section; a gift page hides it.
                        if (isgift==0){
                            fs_infolinear.setVisibility(View.VISIBLE);
                            shop_address.setText(orderinfo.getShopAddress());
                            shop_phone.setText(orderinfo.getShopPhone());
                            // The distribution mode is used directly as an index into sendgoods,
                            // so mode 1 shows the second label.
                            fsorder_sendtype.setText(sendgoods[orderinfo.getDistributioMode()]);
                            ed_fsorder_remarks.setText(orderinfo.getRemarks());
                            // A blank remark is replaced by the placeholder text, so the row never
                            // appears empty.
                            if (ed_fsorder_remarks.getText().length()==0){
                                ed_fsorder_remarks.setText("无");
                            }
                            send_postion.setText(orderinfo.getPosition());
                        }else {
                            fs_infolinear.setVisibility(View.GONE);
                        }
                        // The extra-fee row appears only for a positive amount; for example, 5
                        // shows as the yuan sign, 5 and the yuan suffix.
                        if (orderinfo.getGirlMoney()>0){
                            nvuserfree_rela.setVisibility(View.VISIBLE);
                            order_nvuserfree.setText("¥"+String.valueOf(orderinfo.getGirlMoney()+"元"));
                        }else {
                            nvuserfree_rela.setVisibility(View.GONE);
                        }
                        // Fills the section that onCreate made visible for infrom 1; mode 0 maps
                        // to delivery and every other mode to pickup.
                        if (infrom==1){
                            sendshop_name.setText(orderinfo.getShopName());
                            if (orderinfo.getDistributioMode()==0){
                                sendshop_way.setText("超市配送");
                            }else {
                                sendshop_way.setText("线下自取");
                            }
                            sendto_time.setText(orderinfo.getArriveTime());
                            sendto_postion.setText(orderinfo.getPosition());
                            order_remark.setText(orderinfo.getRemarks());
                        }
                        // A positive type marks a gift order. The sender row shows the avatar,
                        // cropped to a circle, loaded from the image host joined with the head
                        // path.
                        if (orderinfo.getType()>0){
                            gifter_linear.setVisibility(View.VISIBLE);
                            Glide.with(FloorOrderDetailActivity.this)
                                    .load(RetrofitHelper.imghostUrl+"/"+orderinfo.getHead())
                                    .apply(new RequestOptions().circleCrop()).into(iv_sendgifthead);
                            tv_sendgiftname.setText(orderinfo.getName());
                            // The area name comes from the area_pro string array at the order's
                            // proTypeId index, followed by the house number, all inside
                            // parentheses.
                            peo_sendgiftnum.setText("("+getResources().getStringArray(R.array.area_pro)[orderinfo.getProTypeId()]+orderinfo.getHouseNumber()+")");
                        }else {
                            gifter_linear.setVisibility(View.GONE);
                        }

                        // Each list entry becomes one row. ItemOrderAdapter splits every entry on
                        // commas and expects at least six fields.
                        ArrayList<String> strlist= AtUtils.StringToList(orderinfo.getGoods());
                        ItemOrderAdapter adapter = new ItemOrderAdapter(FloorOrderDetailActivity.this, strlist);
                        listdetail_itemlist.setAdapter(adapter);

                        // Saved here because the dialogs and onClick use these fields rather than
                        // reading orderinfo again.
                        orderid=orderinfo.getId();
                        ordersType=orderinfo.getOrdersType();

                        // A null address means the recipient has not entered one yet, so the
                        // address card is swapped for a waiting message.
                        if (orderinfo.getAddress()==null){
                            address_rela.setVisibility(View.GONE);
                            noaddress_rela.setVisibility(View.VISIBLE);
                            noaddress_text.setText("等待对方填写收货地址");
                        }else {
                            address_rela.setVisibility(View.VISIBLE);
                            noaddress_rela.setVisibility(View.GONE);

                            orderdetail_name.setText("收货人："+orderinfo.getAddressName());
                            orderdetail_phonenum.setText(orderinfo.getAddressPhone());
                            // Common.formatNumToAddress2 turns the province, city and district
                            // values into a region prefix; the street address is appended after
                            // it.
                            String address= Common.formatNumToAddress2(orderinfo.getAddressProvince(),orderinfo.getAddressCity(),orderinfo.getAddressDistrict());
                            address_orderdetail.setText(address+orderinfo.getAddress());
                        }
                        // The shop name row hides when the name is null or empty.
                        if (TextUtils.isEmpty(orderinfo.getShopName())){
                            goods_name.setVisibility(View.GONE);
                        }else {
                            goods_name.setVisibility(View.VISIBLE);
                            goods_name.setText(orderinfo.getShopName());
                        }

                        ordernum_text.setText(orderinfo.getNo());
                        // When the current user is the order's recipient, the price is masked with
                        // asterisks; the item rows apply the same rule.
                        if (orderinfo.getRecipientId()==SharedPreferencesControl.getInstance().getUserId2()){
                            pay_price.setText("¥ ***");
                        }else {
                            pay_price.setText("¥"+String.valueOf(orderinfo.getMoney()+"元"));
                        }
                        // The first button starts hidden for every state; later branches only
                        // change its label.
                        orders_btn1.setVisibility(View.GONE);
                        // Pending payment: only the creation time shows, and a 45-minute payment
                        // countdown starts. Gift orders offer cancel only to the buyer; other
                        // orders always offer it.
                        if (ordersType==0){   //待付款
                            order_state.setText("订单待付款");
                            setup_time.setVisibility(View.VISIBLE);
                            setup_time.setText("下单时间："+orderinfo.getAddTime());
                            paymoney_time.setVisibility(View.GONE);
                            sendgoods_time.setVisibility(View.GONE);
                            getgoods_time.setVisibility(View.GONE);

                            orders_btn3.setVisibility(View.VISIBLE);
                            orders_btn1.setText("联系卖家");
                            if (orderinfo.getType()>0){
                                if (orderinfo.getBuyerId()==SharedPreferencesControl.getInstance().getUserId2()){
                                    orders_btn2.setVisibility(View.VISIBLE);
                                    orders_btn2.setText("取消订单");
                                }else {
                                    orders_btn2.setVisibility(View.GONE);
                                }
                            }else {
                                orders_btn2.setVisibility(View.VISIBLE);
                                orders_btn2.setText("取消订单");
                            }

                            orders_btn3.setText("付款");
                            order_timestate.setVisibility(View.VISIBLE);
                            // For example, an add time of 10:00:00 gives an end time of 10:45:00.
                            // If the page opens at 10:30:00, getTimeInterval returns 900 seconds.
                            String time=getPreTime(orderinfo.getAddTime(),45);
                            FloorOrderDetailActivity.this.time=getTimeInterval(orderinfo.getAddTime(),time);
                            // This state runs the countdown on the shared executor, while states 2
                            // and 9 start a plain Thread; both run the same TimeCount.
                            ExecutorControl.getInstance().execute(new TimeCount());
                        }else if (ordersType==1){
                            // The recipient is the shipper here and gets the ship button; everyone
                            // else sees a waiting status with no action button.
                            if (orderinfo.getRecipientId()==SharedPreferencesControl.getInstance().getUserId2()){
                                orders_btn3.setVisibility(View.VISIBLE);
                                order_state.setText("待发货");
                                orders_btn3.setText("发货");
                            }else {
                                order_state.setText("等待对方发货");
                                orders_btn3.setVisibility(View.GONE);
                            }
                            sendgoods_time.setVisibility(View.GONE);
                            getgoods_time.setVisibility(View.GONE);
                        }else if (ordersType==2){   //待收货
                            order_state.setText("待收货");
                            setup_time.setVisibility(View.VISIBLE);
                            paymoney_time.setVisibility(View.VISIBLE);
                            sendgoods_time.setVisibility(View.VISIBLE);
                            getgoods_time.setVisibility(View.GONE);
                            order_timestate.setVisibility(View.VISIBLE);

                            setup_time.setText("创建时间："+orderinfo.getAddTime());
                            sendgoods_time.setText("发货时间："+orderinfo.getDeliveryTime());
                            // Payment time may be null, for example on gift orders, so its row
                            // shows only when present.
                            if (orderinfo.getPaymentTime()==null){
                                paymoney_time.setVisibility(View.GONE);
                            }else {
                                paymoney_time.setVisibility(View.VISIBLE);
                                paymoney_time.setText("付款时间："+orderinfo.getPaymentTime());
                            }

                            orders_btn2.setVisibility(View.GONE);
                            orders_btn3.setVisibility(View.VISIBLE);
                            orders_btn1.setText("联系卖家");
                            orders_btn2.setText("查看物流");
                            orders_btn3.setVisibility(View.VISIBLE);
                            orders_btn3.setText("确认收货");
                            // The receipt countdown runs to 14 days after the delivery time and
                            // starts only when a delivery time exists.
                            if (orderinfo.getDeliveryTime()!=null){
                                String time=getDateStr(orderinfo.getDeliveryTime(),14);
                                System.out.println("-----收货时间-------"+time);
                                FloorOrderDetailActivity.this.time=getTimeInterval(orderinfo.getDeliveryTime(),time);
                                TimeCount timeCount=new TimeCount();
                                new Thread(timeCount).start();
                            }
                        }
                        else if (ordersType==3){   //待评价

                            // Awaiting review: all four timeline rows show, the countdown line
                            // hides, and the main button opens the review screen.
                            order_state.setText("待评价");
                            orders_btn2.setVisibility(View.GONE);
                            bottom_view.setVisibility(View.VISIBLE);
                            setup_time.setVisibility(View.VISIBLE);
                            paymoney_time.setVisibility(View.VISIBLE);
                            sendgoods_time.setVisibility(View.VISIBLE);
                            getgoods_time.setVisibility(View.VISIBLE);
                            order_timestate.setVisibility(View.GONE);

                            setup_time.setText("创建时间："+orderinfo.getAddTime());
                            sendgoods_time.setText("发货时间："+orderinfo.getDeliveryTime());
                            getgoods_time.setText("收货时间："+orderinfo.getReceivingTime());
                            if (orderinfo.getPaymentTime()==null){
                                paymoney_time.setVisibility(View.GONE);
                            }else {
                                paymoney_time.setVisibility(View.VISIBLE);
                                paymoney_time.setText("付款时间："+orderinfo.getPaymentTime());
                            }

                            orders_btn1.setText("联系卖家");
                            orders_btn3.setVisibility(View.VISIBLE);
                            orders_btn3.setText("评价");
                        }else if (ordersType==4){    //待追评
                            // Awaiting follow-up review: the main button opens the follow-up
                            // review screen; the second button hides.
                            bottom_view.setVisibility(View.VISIBLE);
                            order_state.setText("待追评");
                            orders_btn2.setVisibility(View.GONE);
                            orders_btn3.setVisibility(View.VISIBLE);

                            order_timestate.setVisibility(View.GONE);
                            orders_btn1.setText("联系卖家");
                            orders_btn3.setText("追评");
                        }
                        else if (ordersType==5){    //付款超时
                            // Payment timed out: no action buttons remain, and the bottom bar
                            // hides.
                            order_state.setText("付款超时");
                            bottom_view.setVisibility(View.GONE);
                            orders_btn2.setVisibility(View.GONE);
                            orders_btn3.setVisibility(View.GONE);
                            order_timestate.setVisibility(View.GONE);

                            orders_btn1.setText("联系卖家");
                        }
                        else if (ordersType==6){    //发货超时
                            // States 6 and 7 hide the bottom bar and show only the second button
                            // with the delete label.
                            order_state.setText("发货超时");
                            orders_btn2.setVisibility(View.VISIBLE);
                            bottom_view.setVisibility(View.GONE);
                            orders_btn2.setText("删除订单");

                            orders_btn1.setVisibility(View.GONE);
                            orders_btn3.setVisibility(View.GONE);
                            order_timestate.setVisibility(View.GONE);
                        }
                        else if (ordersType==7){    //取消订单
                            order_state.setText("取消订单");
                            orders_btn2.setVisibility(View.VISIBLE);
                            bottom_view.setVisibility(View.GONE);
                            orders_btn2.setText("删除订单");
                            orders_btn1.setVisibility(View.GONE);
                            orders_btn3.setVisibility(View.GONE);
                            order_timestate.setVisibility(View.GONE);
                        }else if (ordersType==8){   //待送出
                            // Clearing both listeners keeps taps on the delivery and logistics
                            // rows from opening the logistics screen for orders not yet given
                            // away.
                            wuliustate_rela.setOnClickListener(null);
                            deliver_rela.setOnClickListener(null);

                            order_state.setText("待送出");
                            // For a gift order, only the buyer gets cancel and the
                            // choose-recipient button; a non-gift order gets only cancel.
                            if (orderinfo.getType()>0){
                                if (orderinfo.getBuyerId()==SharedPreferencesControl.getInstance().getUserId2()){
                                    orders_btn3.setVisibility(View.VISIBLE);
                                    orders_btn2.setVisibility(View.VISIBLE);
                                    orders_btn2.setText("取消订单");
                                    orders_btn3.setText("选择收礼好友");
                                }else {
                                    orders_btn2.setVisibility(View.GONE);
                                }
                            }else {
                                orders_btn2.setVisibility(View.VISIBLE);
                                orders_btn2.setText("取消订单");
                            }
                        }else if (ordersType==9){   //待发货
                            order_state.setText("待发货");
                            setup_time.setVisibility(View.VISIBLE);
                            paymoney_time.setVisibility(View.VISIBLE);

                            sendgoods_time.setVisibility(View.GONE);
                            getgoods_time.setVisibility(View.GONE);
                            order_timestate.setVisibility(View.VISIBLE);
                            // The shipping countdown runs to 7 days after payment. Without a
                            // payment time, neither the countdown nor the payment row appears.
                            if (orderinfo.getPaymentTime()!=null){
                                String shenc=getDateStr(orderinfo.getPaymentTime(),7);
                                FloorOrderDetailActivity.this.time=getTimeInterval(orderinfo.getPaymentTime(),shenc);
                                TimeCount timeCount=new TimeCount();
                                new Thread(timeCount).start();
                            }

                            setup_time.setText("创建时间："+orderinfo.getAddTime());
                            if (orderinfo.getPaymentTime()==null){
                                paymoney_time.setVisibility(View.GONE);
                            }else {
                                paymoney_time.setVisibility(View.VISIBLE);
                                paymoney_time.setText("付款时间："+orderinfo.getPaymentTime());
                            }

                            orders_btn2.setVisibility(View.GONE);
                            orders_btn1.setText("联系卖家");
                            // Refund follows the same rule as cancel: for gift orders only the
                            // buyer sees it.
                            if (orderinfo.getType()>0){
                                if (orderinfo.getBuyerId()==SharedPreferencesControl.getInstance().getUserId2()){
                                    orders_btn3.setVisibility(View.VISIBLE);
                                    orders_btn3.setText("退款");
                                }else {
                                    orders_btn3.setVisibility(View.GONE);
                                }
                            }else {
                                orders_btn3.setVisibility(View.VISIBLE);
                                orders_btn3.setText("退款");
                            }
                        }else if (ordersType==10){    //完成
                            order_state.setText("已完成");
                            bottom_view.setVisibility(View.GONE);
                            orders_btn2.setVisibility(View.GONE);
                            orders_btn3.setVisibility(View.GONE);
                            order_timestate.setVisibility(View.GONE);

                            orders_btn1.setText("联系卖家");
                        }

                        // The long id is converted to an int through its string form. An id
                        // outside int range makes Integer.valueOf throw NumberFormatException;
                        // otherwise the int widens back to long for the call.
                        logisticsdetails(Integer.valueOf(String.valueOf(logisticsId)));
                    }
                }
            }
        });
    }
    /**
     * Asks the server to cancel the order. On status 0 it shows a toast and reloads, so the page
     * switches to the new state; any other status does nothing visible.
     */
    private void CancelOrders(long infoId){
        ShopFloorPresenter floorPresenter=new ShopFloorPresenter();
        floorPresenter.cancelForder(infoId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    ToastUtil.showToast("取消成功");
                    FindOrdersdetail();
                }
            }
        });
    }
    /**
     * Same flow as CancelOrders, but for deletion; it is reached from the confirmation dialog with
     * code 4.
     */
    private void DeleOrders(long infoId){
        ShopFloorPresenter floorPresenter=new ShopFloorPresenter();
        floorPresenter.DeleteForder(infoId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    ToastUtil.showToast("删除成功");
                    FindOrdersdetail();
                }
            }
        });
    }
    /**
     * Confirms receipt after the dialog with code 12, then reloads so the page moves past the
     * awaiting-receipt state.
     */
    private void changeGoodsReceipt(long infoId){
        ShopFloorPresenter floorPresenter=new ShopFloorPresenter();
        floorPresenter.changeSGoods(infoId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    ToastUtil.showToast("确认收货成功");
                    FindOrdersdetail();
                }
            }
        });
    }
    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and returns it shifted by Num whole days in the same
     * format.
     */
    public static String getDateStr(String day,int Num) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The L suffixes keep the multiplication in long arithmetic. An int product would overflow
        // from about 25 days on, because 25 days is 2,160,000,000 ms.
        Date date1=new Date(date.getTime()+Num*24L*60L*60L*1000L);
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format1.format(date1);
    }
    /**
     * Adds jj minutes to a "yyyy-MM-dd HH:mm:ss" time, working in whole seconds. For example,
     * 10:00:00 with jj 45 gives 10:45:00.
     */
    public static String getPreTime(String sj1, int jj) { // 可以用于倒计时时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String mydate1 = "";
        try {
            Date date1 = format.parse(sj1);
            // Dividing by 1000 and multiplying back drops any milliseconds, which this format does
            // not carry anyway.
            long Time = (date1.getTime() / 1000) + jj * 60;
            date1.setTime(Time * 1000);
            mydate1 = format.format(date1);
        } catch (Exception e) {
        }
        // If parsing fails, the exception is swallowed and the initial empty string is returned.
        return mydate1;
    }
    /**
     * Returns the whole seconds from now until enddata. The start time cancels out, because (end -
     * start) - (now - start) = end - now; the value is negative once the end has passed.
     */
    public static int getTimeInterval(String statedata, String enddata) {
        Calendar cl = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            cl = Calendar.getInstance();
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int sunTime = 0;
        try {
            Date nowTime = new Date();
            // If either string fails to parse, the ParseException is printed and the method
            // returns 0, so TimeCount skips its loop and goes straight to its end step.
            Date date1 = formatter.parse(statedata);
            Date date2 = formatter.parse(enddata);
            long time = date2.getTime() - date1.getTime();
            long nowtime = nowTime.getTime() - date1.getTime();
            // Worked example: start 10:00:00, end 10:45:00, now 10:30:00 gives 2,700,000 -
            // 1,800,000 = 900,000 ms, which is 900 seconds. The cast to int truncates toward zero.
            sunTime = (int) ((time - nowtime) / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sunTime;
    }

    /**
     * Returns the same 1001 result as the title back button, so the caller sees both exits alike.
     * This runs only for the back key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK){
            setResult(1001);
            finish();
        }
        // The key is still passed to the superclass after finishing, so the default back handling
        // also runs.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops the countdown and drops queued UI posts, so no tick touches views after the activity
     * is gone.
     */
    @Override
    protected void onDestroy() {
        // Set before removing callbacks: the worker sees the flag on its next loop check and exits
        // without posting the final step.
        countStopped=true;
        // A null token removes every pending runnable and message on this handler, including ticks
        // already queued by the worker.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Routes each tap by view id. Order buttons branch on the state code saved by the last load,
     * so they act on that state even if the server has moved on.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                setResult(1001);
                finish();
                break;
            case R.id.chat_linear:  //联系客服
                Intent toChat = new Intent(this, ChatToServiceActivity.class);
                Bundle b=new Bundle();
                // ChatPresenter.getServiceBean(1) supplies the friend bean that the service chat
                // screen reads from "FRIEND_BEAN".
                b.putSerializable("FRIEND_BEAN",ChatPresenter.getServiceBean(1));
                toChat.putExtras(b);
                startActivity(toChat);
                break;
            case R.id.addresscopy_txt:
                // Copies the displayed address text, including the region prefix added in
                // FindOrdersdetail.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(address_orderdetail.getText().toString());
                ToastUtil.showToast("已复制");
                break;
            // Both rows open the logistics screen with the state code, logisticsId, SmallMap and
            // the whole order object as extras.
            case R.id.wuliustate_rela:
            case R.id.deliver_rela:
                Intent sendwuliu=new Intent(this,SF_ViewLogisticsActivity.class);
                sendwuliu.putExtra("ordersType",ordersType);
                sendwuliu.putExtra("infoId",logisticsId);
                sendwuliu.putExtra("SmallMap",SmallMap);
                sendwuliu.putExtra("giftorderinfo",orderinfo);
                startActivity(sendwuliu);
                break;
            case R.id.copy_txt:
                ClipboardManager cm2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm2.setText(orderinfo.getNo());
                ToastUtil.showToast("已复制");
                break;
            case R.id.gifter_linear:    //去其他人的房间
                // Tapping the sender row opens the buyer's room only when the buyer is someone
                // other than the current user.
                if ((orderinfo.getBuyerId())!=(SharedPreferencesControl.getInstance().getUserId2())){
                    GotoOtherHouseHelper.gotoOther(this,orderinfo.getBuyerId());
                }
                break;
            case R.id.orders_btn1:  //联系卖家或申请退货
                // States 0 to 5 open a direct chat with the seller. The friend bean is built from
                // the order's area, name, head, seller id and house number; other states open the
                // return application screen instead.
                if (ordersType==0||ordersType==1||ordersType==2||ordersType==3||ordersType==4||ordersType==5){
                    Intent ToChat=new Intent(this, ActivityChatToFriend.class);
                    FriendBean bean=new FriendBean();
                    bean.setProType(orderinfo.getProTypeId());
                    bean.setName(orderinfo.getName());
                    bean.setHead(orderinfo.getHead());
                    bean.setFriendId(orderinfo.getSellerId()+"");
                    bean.setHouseNumber(orderinfo.getHouseNumber());
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("FRIEND_BEAN",bean);
                    ToChat.putExtras(bundle);
                    startActivity(ToChat);
                }else {
                    startActivity(new Intent(this, ApplyReturnActivity.class));
                }
                break;
            case R.id.orders_btn2://取消移除
                // States 0 and 8 both ask for confirmation of a cancel, so dialog code 0 is used.
                if (ordersType==0||ordersType==8){
                    showTipDialog(0);
                }
                else  if (ordersType==2){
                    // In state 2 the button shows the logistics label and opens the same screen,
                    // with the same extras, as the logistics rows.
                    sendwuliu=new Intent(this,SF_ViewLogisticsActivity.class);
                    sendwuliu.putExtra("ordersType",ordersType);
                    sendwuliu.putExtra("infoId",logisticsId);
                    sendwuliu.putExtra("SmallMap",SmallMap);
                    sendwuliu.putExtra("giftorderinfo",orderinfo);
                    startActivity(sendwuliu);
                }
                else if (ordersType==4){    //删除
                    // State 4 reuses its own code as dialog code 4, the delete confirmation.
                    showTipDialog(ordersType);
                }
                break;
            case R.id.orders_btn3:  //付款、发货、确认收货、评价等
                // The main button's action depends on the saved state code; any code not listed
                // here does nothing.
                if (ordersType==0){
                    // The payment screen receives the order amount, the original id string as the
                    // order number, and the fixed order-type and pay-type codes this screen sends.
                    Intent intent=new Intent(this,PayMethodActivity.class);
                    intent.putExtra("moneyNum",orderinfo.getMoney());
                    intent.putExtra("orderNumber",infoId);
                    intent.putExtra("orderType",17);
                    intent.putExtra("payType",7);
                    intent.putExtra("initfrom",0);
                    startActivity(intent);
                }else if (ordersType==1){
                    startActivity(new Intent(this, ApplyGoodsActivity.class));
                }else if (ordersType==2){
                    // Dialog code 12 is the confirm-receipt prompt; it does not match any state
                    // code, so it cannot clash with the codes the dialog reuses from states.
                    showTipDialog(12);
                }else if (ordersType==3){
                    // Review screens receive the whole order as "orderinfo"; review and follow-up
                    // review both send replyType 0.
                    Intent intent=new Intent(this,AddGoodsCommentActivity.class);
                    intent.putExtra("orderinfo",orderinfo);
                    intent.putExtra("replyType",0);
                    startActivity(intent);
                }else if (ordersType==4){
                    Intent intent=new Intent(this,AddReviewCommentActivity.class);
                    intent.putExtra("orderinfo",orderinfo);
                    intent.putExtra("replyType",0);
                    startActivity(intent);
                }else if (ordersType==8){
                    // Opens the gift screen at index 1 with the serialized order, for picking the
                    // friend who receives the gift.
                    Intent intent=new Intent(this, ShopFloorGiftActivity.class);
                    intent.putExtra("index",1);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("FloorOrderInfo",orderinfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if (ordersType==9){
                    // Passes the recipient's user id and the order number to the gift
                    // confirm-order screen.
                    Intent intent=new Intent(this, GiftFS_ComfirmOrderActivity.class);
                    intent.putExtra("userID",orderinfo.getRecipientId());
                    intent.putExtra("infoId",orderinfo.getNo());
                    startActivity(intent);
                }
                break;
            case R.id.orders_btn4://延迟收货
                // Only in state 2 does this button raise dialog code 2, the three-day receipt
                // delay prompt.
                if (ordersType==2){
                    showTipDialog(ordersType);
                }
                break;
        }
    }


    /**
     * Turns each comma-separated goods entry into one list row: image, title, quantity and price.
     * A tap opens the goods detail page.
     */
    private class ItemOrderAdapter extends BaseAdapter {
        private List<String> goodsorderlist;
        private Context mContext;

        /**
         * Keeps the list reference it is given; rows always reflect that list, and getCount
         * returns its size.
         */
        public ItemOrderAdapter(Context context, List<String> list) {
            mContext = context;
            this.goodsorderlist=list;
        }

        @Override
        public int getCount() {
            return goodsorderlist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses a recycled row through its tagged holder, so the view lookups run only when a row
         * is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ItemViewHolder holder ;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listfsorder_item, null);
                holder = new ItemViewHolder();

                holder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
                holder.goods_title = (TextView)convertView.findViewById(R.id.goods_title);
                holder.goods_color = (TextView)convertView.findViewById(R.id.goods_color);
                holder.goods_price = (TextView)convertView.findViewById(R.id.goods_price);
                holder.goods_num = (TextView)convertView.findViewById(R.id.goods_num);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            // Field layout as read here: index 1 is the goods id, parsed as a long on tap; index 2
            // the title; index 3 the quantity; index 4 the price; index 5 the image path. An entry
            // with fewer than six fields throws ArrayIndexOutOfBoundsException.
            final String[] goods=goodsorderlist.get(position).split(",");
            holder.goods_title.setText(goods[2]);
            // The application context ties the image load to the app rather than this activity.
            // Images are center-cropped and given 20-pixel rounded corners.
            Glide.with(mContext.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl+"/"+goods[5])
                    .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(20)))
                    .into(holder.goods_img);
            holder.goods_num.setText("x"+goods[3]);
            // Mirrors the masking of the total price: the recipient sees asterisks instead of each
            // item price.
            if (orderinfo.getRecipientId()==SharedPreferencesControl.getInstance().getUserId2()){
                holder.goods_price.setText("¥***");
            }else {
                holder.goods_price.setText("¥"+goods[4]+"元");
            }
            // A fresh listener is set on every bind, so a recycled row always opens the goods of
            // its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Gift pages (isgift 1) open the gift goods detail with the gift flag; every
                    // other value opens the normal goods detail. Both pass the goods id and
                    // latLng.
                    if (isgift==1){
                        Intent intent=new Intent(FloorOrderDetailActivity.this,GiftFloorDetailGoodsActivity.class);
                        intent.putExtra("fgoodsid",Long.parseLong(goods[1]));
                        intent.putExtra("isgift",1); //礼物赠送
                        Bundle bundle=new Bundle();
                        bundle.putParcelable("latLng",latLng);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        Intent intent=new Intent(FloorOrderDetailActivity.this,FloorDetailGoodsActivity.class);
                        intent.putExtra("fgoodsid",Long.parseLong(goods[1]));
                        Bundle bundle=new Bundle();
                        bundle.putParcelable("latLng",latLng);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views; it is stored as the row tag and read back on reuse.
         */
        private class ItemViewHolder {
            ImageView goods_img;
            TextView goods_title;
            TextView goods_color;
            TextView goods_price;
            TextView goods_num;
        }

    }

    /**
     * Shows a confirmation dialog whose text and OK action are chosen by a code: 0 for cancel, 2
     * for the receipt delay, 4 for delete, 12 for confirm receipt. The parameter hides the field
     * of the same name and is final so the listeners can capture it. Any other code keeps the
     * layout's own text and leaves OK without effect.
     */
    private void showTipDialog(final int ordersType) {
        // Each call replaces the field, so the listeners below always dismiss the dialog this call
        // created.
        deleteDialog = new Dialog(this, R.style.Dialog);
        View view3 = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(view3);
        TextView ok = (TextView) view3.findViewById(R.id.autoupdate_ok);
        ok.setText("确定");
        TextView cancel = (TextView) view3.findViewById(R.id.autoupdate_cancel);
        cancel.setText("取消");
        TextView text = (TextView) view3.findViewById(R.id.autoupdate_text);

        if (ordersType==4){ //删除
            text.setText("确认要删除此订单吗？");
        }else if (ordersType==0){
            text.setText("确认要取消此订单吗？");
        }else if (ordersType==2){
            text.setText("您确定要延迟收货3天吗？");
        }else if (ordersType==12){
            text.setText("请在您本人亲自查看物品完整无损后,再点击确认收货");
        }
        text.setGravity(Gravity.CENTER);
        // Each branch starts its request with the saved orderid and then dismisses. The result
        // arrives later through that call's callback, which reloads the page.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ordersType==4){
                    DeleOrders(orderid);
                    deleteDialog.dismiss();
                }else if (ordersType==0){
                    CancelOrders(orderid);
                    deleteDialog.dismiss();
                }else if (ordersType==2){
                    timeExpand(orderid,identity);
                    deleteDialog.dismiss();
                }else if (ordersType==12){
                    changeGoodsReceipt(orderid);
                    deleteDialog.dismiss();
                }
            }
        });
        // Cancel only closes the dialog; no request is sent.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    //延时收货
    private void timeExpand(long orderinfoid,int type) {

    }

    /**
     * Counts time down once per second on a background thread and posts a formatted remaining-time
     * string to the main thread for each tick. It stops early when countStopped is set.
     */
    class TimeCount implements Runnable {
        @Override
        public void run() {
            System.out.println("-----time--------"+time);
            // The loop ends at zero or when onDestroy sets the flag; the decrement happens before
            // the post, so the first tick shows one second less than the starting value.
            while (time > 0 && !countStopped) {
                time--;
                // Each post reads time when it runs, not when it was queued, so a tick may show
                // the value left by a later decrement.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (time >= 0) {
                            // Splits the seconds into parts. For example, 90061 gives 1 day, 1
                            // hour, 1 minute and 1 second; the payment countdown (state 0) shows
                            // only minutes and seconds, such as 15 min 00 s for 900.
                            long day = time / (24 * 3600);
                            long hour =time%(24*3600)/(3600);
                            long min =time%3600/60;
                            long second =time%60;
                            // A second value below 10 gets a leading zero, so 9 shows as 09; a
                            // value of 10 or more prints as it is.
                            if (second<10){
                                if (ordersType==0){//付款
                                    order_timestate.setText("还剩" + String.valueOf(min)+"分0" + second + "秒");
                                }else {
                                    order_timestate.setText("还剩" + String.valueOf(day)+"天"+String.valueOf(hour)+"小时" + String.valueOf(min)+"分0" + second + "秒");
                                }
                            }else if (second>=10){
                                if (ordersType==0){
                                    order_timestate.setText("还剩" + String.valueOf(min) +"分"+ String.valueOf(second)+"秒");
                                }else {
                                    order_timestate.setText("还剩" + String.valueOf(day)+"天"+String.valueOf(hour)+"小时" + String.valueOf(min) +"分"+ String.valueOf(second)+"秒");
                                }
                            }
                        }
                    }
                });
                // The one-second sleep sets the tick rate. An interrupt is printed and the loop
                // continues at once, without waiting out the second.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // A stopped count returns without the end step, because the views may belong to a
            // destroyed activity.
            if (countStopped) {
                return;
            }
            // Runs once after the count reaches zero, unless the page was destroyed. Only a payment countdown (state 0) changes
            // the status text to the payment-timeout label. Every state hides the countdown line.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (ordersType==0){
                        order_state.setText("付款超时");
                    }

                    order_timestate.setVisibility(View.GONE);
                    System.out.println("-----结束------");
                }
            });
        }
    }

    /**
     * Called at the end of every successful load with logisticsId.
     */
    private void logisticsdetails(final long infoId) {

    }



}
