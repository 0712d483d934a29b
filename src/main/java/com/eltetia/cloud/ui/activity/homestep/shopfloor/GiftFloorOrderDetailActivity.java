/*
 * Shows one shop order, including gift orders, loaded by the key passed in the intent, and offers
 * the actions that fit its status. onCreate binds the views and calls FindOrdersdetail, whose
 * callback stores the order in orderinfo, ordersType and orderid, fills the address, goods list,
 * price and times, and sets the bottom buttons for status codes 0 to 10. The shared onClick later
 * reads those same fields to open another screen or a confirmation dialog, and confirmed cancel,
 * delete and receive requests reload the detail on success. For statuses 0, 2 and 9 a TimeCount
 * runnable counts the shared time field down once per second off the main thread and posts each
 * redraw through mHandler, until the count runs out or onDestroy sets countStopped.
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
import android.view.View.OnClickListener;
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
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ApplyGoodsActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ApplyReturnActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyListview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for every clickable view bound in onCreate; the single onClick
 * switches on the view id and, for the bottom buttons, also on ordersType.
 */
public class GiftFloorOrderDetailActivity extends BaseActivity implements OnClickListener{
	
	private TextView hometitle_fanhui;
	private TextView hometitle_name;
	
	private ImageView iv_sendgifthead;
	private TextView tv_sendgiftname;
	private TextView peo_sendgiftnum;
	// 订单赠送好友
	private LinearLayout gifter_linear;
	
	private TextView order_state;
	private TextView orderdetail_name;
	private TextView orderdetail_phonenum;
	private TextView address_orderdetail;
	private MyListview listdetail_itemlist;
	private TextView goods_name;
	private TextView pay_price;
	private TextView postage_num;
	
	private TextView order_timestate;
	private LinearLayout bottom_view;  //底部按钮布局
	private TextView orders_btn1;
	private TextView orders_btn2;
	private TextView orders_btn3;
	private TextView orders_btn4;
	
	private TextView ordernum_text;
	private TextView setup_time;         //下单时间
	private TextView paymoney_time;     //付款时间
	private TextView sendgoods_time;   //发货时间
	private TextView getgoods_time;   //收货时间
	
    private TextView copy_txt;
	private TextView addresscopy_txt;
	
	/**
	 * Read from the intent with default 0; only the value 1 makes a goods row open the gift goods
	 * detail screen, and any other value opens the regular goods detail screen.
	 */
	private int isgift;
	/**
	 * Order key from the intent; it is sent to the detail request and passed to the payment screen
	 * as orderNumber. It is null if the caller gave no such extra.
	 */
	private String infoId;
	//链接客服
	private LinearLayout chat_linear;
	
	//物流
	private RelativeLayout deliver_rela;
	private RelativeLayout wuliustate_rela;
	private TextView express_info;   //物流信息
	private TextView express_time;   //物流时间
	
	private RelativeLayout address_rela;        //地址布局
	private RelativeLayout noaddress_rela;
	private TextView noaddress_text;     //待填地址
	
	private int distributioMode;
	private LatLng latLng;
	private String SmallMap;
	private LogisticsResponse logisticsinfo;
	/**
	 * Starts as an empty object, so a click handler that runs before the first load reads its
	 * getters instead of a null reference.
	 */
	private FloorOrderInfo orderinfo = new FloorOrderInfo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_floororderdetail);	
		
		infoId = getIntent().getStringExtra("infoId");
		isgift = getIntent().getIntExtra("isgift", 0);
		
		hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
		hometitle_fanhui.setOnClickListener(this);
		hometitle_name = findViewById(R.id.hometitle_name);	
		hometitle_name.setText("订单详情");

		order_state = findViewById(R.id.order_state);
		order_timestate = findViewById(R.id.order_timestate);
		orderdetail_name = findViewById(R.id.orderdetail_name);
		orderdetail_phonenum = findViewById(R.id.orderdetail_phonenum);
		address_orderdetail = findViewById(R.id.address_orderdetail);
		listdetail_itemlist = findViewById(R.id.listdetail_itemlist);
		goods_name = findViewById(R.id.goods_name);
		pay_price = findViewById(R.id.pay_price);
		postage_num = findViewById(R.id.postage_num);
		bottom_view = findViewById(R.id.bottom_view);
		orders_btn1 = findViewById(R.id.orders_btn1);
		orders_btn1.setOnClickListener(this);
		orders_btn2 = findViewById(R.id.orders_btn2);
		orders_btn2.setOnClickListener(this);
		orders_btn3 = findViewById(R.id.orders_btn3);
		orders_btn3.setOnClickListener(this);
		orders_btn4 = findViewById(R.id.orders_btn4);
		orders_btn4.setOnClickListener(this);
		
		ordernum_text = findViewById(R.id.ordernum_text);
		setup_time = findViewById(R.id.setup_time);
		paymoney_time = findViewById(R.id.paymoney_time);
		sendgoods_time = findViewById(R.id.sendgoods_time);
		getgoods_time = findViewById(R.id.getgoods_time);
		
		chat_linear = findViewById(R.id.chat_linear);
		chat_linear.setOnClickListener(this);
		chat_linear.setVisibility(View.VISIBLE);
		
		deliver_rela = findViewById(R.id.deliver_rela);
		deliver_rela.setOnClickListener(this);
		wuliustate_rela = findViewById(R.id.wuliustate_rela);
		wuliustate_rela.setOnClickListener(this);
		express_info = findViewById(R.id.express_info);
		express_time = findViewById(R.id.express_time);
		
		copy_txt = findViewById(R.id.copy_txt);
		copy_txt.setOnClickListener(this);
		addresscopy_txt = findViewById(R.id.addresscopy_txt);
		addresscopy_txt.setOnClickListener(this);
	
		address_rela = findViewById(R.id.address_rela);
		noaddress_rela = findViewById(R.id.noaddress_rela);
		noaddress_text = findViewById(R.id.noaddress_text);
		
		gifter_linear = findViewById(R.id.gifter_linear);
		gifter_linear.setOnClickListener(this);
		iv_sendgifthead = findViewById(R.id.iv_sendgifthead);
		tv_sendgiftname = findViewById(R.id.tv_sendgiftname);
		peo_sendgiftnum = findViewById(R.id.peo_sendgiftnum);
		
		// Runs last because its callback writes into every view bound above.
		FindOrdersdetail();
	}
	
	
	/**
	 * Sends the detail request and does all screen filling inside the callback, on success only;
	 * every successful cancel, delete or receive request calls it again, so the whole screen,
	 * including the buttons, is rebuilt from the fresh status.
	 */
	private void FindOrdersdetail() {
		
		ShopFloorPresenter pre = new ShopFloorPresenter();
		pre.getFOrderDetails(infoId, new BaseCallBack<BaseResponse<FloorOrderInfo>>() {

			@Override
			public void onSuccess(BaseResponse<FloorOrderInfo> model) {
				super.onSuccess(model);
				// Only status code 0 fills the screen; any other code, or a null data payload,
				// leaves the views as they were.
				if(model.getStatusCode() == 0){
					if(model.getData() == null) return;
					orderinfo = model.getData();
					// A positive type shows the sender row with the order's avatar, name and area
					// label; zero or negative hides it.
					if(orderinfo.getType() > 0){
						gifter_linear.setVisibility(View.VISIBLE);
						Glide.with(GiftFloorOrderDetailActivity.this).load(RetrofitHelper.imghostUrl + "/" + orderinfo.getHead()).apply(RequestOptions.circleCropTransform()).into(iv_sendgifthead);
						tv_sendgiftname.setText(orderinfo.getName());
						// The area label is an index into the area_pro string array, so
						// getProTypeId must be within that array's length or the lookup throws
						// ArrayIndexOutOfBoundsException.
						peo_sendgiftnum.setText("("+ getResources().getStringArray(R.array.area_pro)[orderinfo.getProTypeId()] + orderinfo.getHouseNumber() +")");
					}else{
						gifter_linear.setVisibility(View.GONE);
					}
					// Each list entry is one comma-separated goods record that ItemOrderAdapter
					// splits into fields when it draws the row.
					List<String> orderlist = AtUtils.StringToList(orderinfo.getGoods());
					ItemOrderAdapter itemorderadapter = new ItemOrderAdapter(GiftFloorOrderDetailActivity.this,orderlist);
					listdetail_itemlist.setAdapter(itemorderadapter);
					
					// Recorded before the status branches because the click handlers, the dialogs
					// and the countdown all read these two fields later.
					orderid = orderinfo.getId();
					ordersType = orderinfo.getOrdersType();

					//取地址
					if(orderinfo.getAddress() == null){
						address_rela.setVisibility(View.GONE);
						noaddress_rela.setVisibility(View.VISIBLE);
						noaddress_text.setText("等待对方填写收货地址");
					}else{
						address_rela.setVisibility(View.VISIBLE);
						noaddress_rela.setVisibility(View.GONE);
						orderdetail_name.setText("收货人："+orderinfo.getAddressName());
						orderdetail_phonenum.setText(orderinfo.getAddressPhone());
						// The region prefix is joined to the street address; the address copy
						// button later copies this combined displayed text.
						String Addreshead = Common.formatNumToAddress2(orderinfo.getAddressProvince(), orderinfo.getAddressCity(), orderinfo.getAddressDistrict());
						address_orderdetail.setText(Addreshead + orderinfo.getAddress());				
					}
					//商铺
					if (TextUtils.isEmpty(orderinfo.getShopName())) {
						goods_name.setVisibility(View.GONE);
					} else {
						goods_name.setVisibility(View.VISIBLE);
						goods_name.setText(orderinfo.getShopName());
					}
					//订单号
					ordernum_text.setText(orderinfo.getNo());
					//隐藏金额
					if(orderinfo.getRecipientId() == SharedPreferencesControl.getInstance().getUserId2()){
						pay_price.setText("¥ ***");
					}else{
						pay_price.setText("¥" + String.valueOf(orderinfo.getMoney()));
					}
					
					// Hidden here for every status; the branches below only change its text or
					// hide it again, so its text has no visible effect unless something else shows
					// it.
					orders_btn1.setVisibility(View.GONE);
					
					// Awaiting payment: cancel is offered on gift orders only to the buyer, and on
					// non-gift orders to any viewer.
					if(ordersType == 0){//待付款
						order_state.setText("订单待付款");
						setup_time.setVisibility(View.VISIBLE);
						setup_time.setText("下单时间："+orderinfo.getAddTime());
						paymoney_time.setVisibility(View.GONE);
						sendgoods_time.setVisibility(View.GONE);
						getgoods_time.setVisibility(View.GONE);
						orders_btn3.setVisibility(View.VISIBLE);
						orders_btn1.setText("联系卖家");
						if(orderinfo.getType() > 0){
							if(orderinfo.getBuyerId() == SharedPreferencesControl.getInstance().getUserId2()){
								orders_btn2.setVisibility(View.VISIBLE);
								orders_btn2.setText("取消订单");
							}else{
								orders_btn2.setVisibility(View.GONE);
							}
							
						}else{
							orders_btn2.setVisibility(View.VISIBLE);
							orders_btn2.setText("取消订单");
						}
						
						orders_btn3.setText("付款");
						
						order_timestate.setVisibility(View.VISIBLE);
						// The payment deadline is 45 minutes after the order time, so time becomes
						// the seconds from now to that deadline; for example, 10 minutes after
						// ordering it is 2700 - 600 = 2100.
						String afterHour = getPreTime(orderinfo.getAddTime(),45);
						time = getTimeInterval(orderinfo.getAddTime(),afterHour);
						// Starts the countdown only after time is set, because the runnable reads
						// that field when it begins.
						ExecutorControl.getInstance().execute(new TimeCount());
						
					}else if(ordersType == 1){  //待领取
						// Awaiting claim: only the recipient gets the claim button; any other
						// viewer sees a waiting label instead.
						if(orderinfo.getRecipientId() == SharedPreferencesControl.getInstance().getUserId2()){
							orders_btn3.setVisibility(View.VISIBLE);
							order_state.setText("待领取");
							orders_btn3.setText("领取");
						}else{
							order_state.setText("等待对方领取");
							orders_btn3.setVisibility(View.GONE);
						}

						sendgoods_time.setVisibility(View.GONE);
						getgoods_time.setVisibility(View.GONE);
					}else if(ordersType == 2){   //待收货
						order_state.setText("待收货");
						setup_time.setVisibility(View.VISIBLE);
						paymoney_time.setVisibility(View.VISIBLE);
						sendgoods_time.setVisibility(View.VISIBLE);
						getgoods_time.setVisibility(View.GONE);
						order_timestate.setVisibility(View.VISIBLE);
						setup_time.setText("创建时间："+orderinfo.getAddTime());
						sendgoods_time.setText("发货时间："+orderinfo.getDeliveryTime());
						// A null payment time hides the payment line rather than printing the
						// label with null.
						if(orderinfo.getPaymentTime() == null){
							paymoney_time.setVisibility(View.GONE);
						}else{
							paymoney_time.setVisibility(View.VISIBLE);
							paymoney_time.setText("付款时间："+orderinfo.getPaymentTime());
						}
						orders_btn2.setVisibility(View.GONE);
						orders_btn3.setVisibility(View.VISIBLE);
						orders_btn1.setText("联系卖家");
						orders_btn2.setText("查看物流");
						
						// The buyer cannot confirm receipt; any other viewer gets the confirm
						// button, which opens the receipt confirmation dialog.
						if(orderinfo.getBuyerId() == SharedPreferencesControl.getInstance().getUserId2()){
							orders_btn3.setVisibility(View.GONE);
						}else{
							orders_btn3.setVisibility(View.VISIBLE);
							orders_btn3.setText("确认收货");
						}
						//倒计时
						if(orderinfo.getDeliveryTime()!= null){
							String afterWeek = getDateStr(orderinfo.getDeliveryTime(),14);
							System.out.println("-----收货时间-------" + afterWeek);
							time = getTimeInterval(orderinfo.getDeliveryTime(),afterWeek);
							TimeCount timeCount = new TimeCount();
							Thread thread = new Thread(timeCount);
							thread.start();
						}
						
					}else if(ordersType == 3){  //待评价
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
						if(orderinfo.getPaymentTime() == null){
							paymoney_time.setVisibility(View.GONE);
						}else{
							paymoney_time.setVisibility(View.VISIBLE);
							paymoney_time.setText("付款时间："+orderinfo.getPaymentTime());
						}
						orders_btn1.setText("联系卖家");						
						orders_btn3.setVisibility(View.VISIBLE);
						orders_btn3.setText("评价");
					}else if(ordersType == 4){   //待追评
						bottom_view.setVisibility(View.VISIBLE);
						order_state.setText("待追评");
						orders_btn2.setVisibility(View.GONE);
						orders_btn3.setVisibility(View.VISIBLE);
						order_timestate.setVisibility(View.GONE);
						orders_btn1.setText("联系卖家");	
						orders_btn3.setText("追评");
					}else if(ordersType == 5){   //付款超时
						order_state.setText("付款超时");
						bottom_view.setVisibility(View.GONE);
						orders_btn2.setVisibility(View.GONE);
						orders_btn3.setVisibility(View.GONE);
						order_timestate.setVisibility(View.GONE);
						orders_btn1.setText("联系卖家");
					}else if(ordersType == 6){  //发货超时
						order_state.setText("发货超时");
						orders_btn2.setVisibility(View.VISIBLE);
						bottom_view.setVisibility(View.GONE);
						orders_btn2.setText("删除订单");
						orders_btn1.setVisibility(View.GONE);
						orders_btn3.setVisibility(View.GONE);	
						order_timestate.setVisibility(View.GONE);
					}else if(ordersType == 7){   //取消订单
						order_state.setText("取消订单");
						orders_btn2.setVisibility(View.VISIBLE);		
						bottom_view.setVisibility(View.GONE);
						orders_btn2.setText("删除订单");
						orders_btn1.setVisibility(View.GONE);
						orders_btn3.setVisibility(View.GONE);	
						order_timestate.setVisibility(View.GONE);
					}else if(ordersType == 8){//待送出
						deliver_rela.setOnClickListener(null);
						wuliustate_rela.setOnClickListener(null);
						order_state.setText("待送出");
						// On a gift order only the buyer gets cancel and choose-friend; other
						// viewers get neither, and btn3 keeps whatever visibility it already had.
						if(orderinfo.getType() > 0){
							if(orderinfo.getBuyerId() == SharedPreferencesControl.getInstance().getUserId2()){
								orders_btn3.setVisibility(View.VISIBLE);
								orders_btn2.setVisibility(View.VISIBLE);
								orders_btn2.setText("取消订单");
								orders_btn3.setText("选择收礼好友");
							}else{
								orders_btn2.setVisibility(View.GONE);
							}
							
						}else{
							orders_btn2.setVisibility(View.VISIBLE);
							orders_btn2.setText("取消订单");
						}
						
					}else if(ordersType == 9){   //待发货
						order_state.setText("待发货");
						setup_time.setVisibility(View.VISIBLE);
						paymoney_time.setVisibility(View.VISIBLE);
						sendgoods_time.setVisibility(View.GONE);
						getgoods_time.setVisibility(View.GONE);
						order_timestate.setVisibility(View.VISIBLE);
						//计算延迟发货收货处理倒计时
						if(orderinfo.getPaymentTime() != null){
							String afterWeek = getDateStr(orderinfo.getPaymentTime(),7);
							time = getTimeInterval(orderinfo.getPaymentTime(),afterWeek);
							TimeCount timeCount = new TimeCount();
							Thread thread = new Thread(timeCount);
							thread.start();
						}

						setup_time.setText("创建时间："+orderinfo.getAddTime());
						if(orderinfo.getPaymentTime() == null){
							paymoney_time.setVisibility(View.GONE);
						}else{
							paymoney_time.setVisibility(View.VISIBLE);
							paymoney_time.setText("付款时间："+orderinfo.getPaymentTime());
						}
						orders_btn2.setVisibility(View.GONE);
						orders_btn1.setText("联系卖家");
						// Refund follows the same rule as cancel: on gift orders only the buyer
						// sees it, on non-gift orders every viewer does.
						if(orderinfo.getType() > 0){
							if(orderinfo.getBuyerId() == SharedPreferencesControl.getInstance().getUserId2()){
								orders_btn3.setVisibility(View.VISIBLE);
								orders_btn3.setText("退款");
							}else{
								orders_btn3.setVisibility(View.GONE);
							}
							
						}else{
							orders_btn3.setVisibility(View.VISIBLE);
							orders_btn3.setText("退款");
						}
						
					}else if(ordersType == 10){   //已完成
						order_state.setText("已完成");		
						bottom_view.setVisibility(View.GONE);
						orders_btn2.setVisibility(View.GONE);
						orders_btn3.setVisibility(View.GONE);
						order_timestate.setVisibility(View.GONE);
						orders_btn1.setText("联系卖家");
					}
					//查询物流信息
					logisticsdetails(Integer.valueOf(String.valueOf(logisticsId)));
				}
			}
		});
	}
	
	
	// 取消订单
	private void CancelOrders(long infoId) {
		ShopFloorPresenter pre = new ShopFloorPresenter();
		pre.cancelForder(infoId, new BaseCallBack<BaseResponse>() {

			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				if(model.getStatusCode() == 0){
					ToastUtil.showToast("取消成功");
					FindOrdersdetail();
				}
			}
			
		});
	}
	
    /**
     * Asks the server to delete the order; on status 0 it shows a toast and reloads the detail.
     */
    private void DeleOrders(long infoId){
    	
    	ShopFloorPresenter pre = new ShopFloorPresenter();
    	pre.DeleteForder(infoId, new BaseCallBack<BaseResponse>() {

			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				if(model.getStatusCode() == 0){
					ToastUtil.showToast("删除成功");
					FindOrdersdetail();
				}
			}
			
    	});
    }
    
    /**
     * Asks the server to mark the goods as received; on status 0 it shows a toast and reloads, so
     * the new status sets the buttons.
     */
    private void changeGoodsReceipt(long infoId) {
		ShopFloorPresenter pre = new ShopFloorPresenter();
		pre.changeSGoods(infoId, new BaseCallBack<BaseResponse>() {

			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				if(model.getStatusCode() == 0){
					ToastUtil.showToast("确认收货成功");
					FindOrdersdetail();
				}
			}
			
		});
		
	}
	
	
	/**
	 * Draws one goods row per comma-separated record and opens that item's detail screen when the
	 * row is tapped.
	 */
	class ItemOrderAdapter extends BaseAdapter{
		
		private Context mContext;
		private List<String> goodsorderlist;
		public ItemOrderAdapter(Context context, List<String> list){
			mContext = context;
			goodsorderlist = list;
		}
		@Override
		public int getCount() {
			return goodsorderlist.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int arg0, View convertView, ViewGroup arg2) {
			ItemViewHolder holder;
			// Inflates and caches the row views only for a fresh row; a recycled row reuses the
			// holder stored in its tag.
			if(convertView == null){
				holder = new ItemViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.listfsorder_item, null);        
				holder.goods_img = convertView.findViewById(R.id.goods_img);
				holder.goods_title = convertView.findViewById(R.id.goods_title);
				holder.goods_color = convertView.findViewById(R.id.goods_color);
				holder.goods_price = convertView.findViewById(R.id.goods_price);
				holder.goods_num = convertView.findViewById(R.id.goods_num);
				convertView.setTag(holder);
			} else{
				holder = (ItemViewHolder) convertView.getTag();
			}
			// Each record must have at least six comma fields: index 1 is the goods id parsed as a
			// long, 2 the title, 3 the count, 4 the price and 5 the image path; fewer fields make
			// the index reads throw.
			final String[] goods = goodsorderlist.get(arg0).split(",");
			holder.goods_title.setText(goods[2]);
            Glide.with(mContext.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + goods[5]).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(20))).into(holder.goods_img);
			holder.goods_num.setText("x" + goods[3]);
			// Masks the row price for the recipient, using the same check as the order total.
			if(orderinfo.getRecipientId() == SharedPreferencesControl.getInstance().getUserId2()){
				holder.goods_price.setText("***");
			}else{
				holder.goods_price.setText("" + goods[4]);
			}
			
			convertView.setOnClickListener(new OnClickListener() {  //跳转到详情
				
				@Override
				public void onClick(View v) {
					// The goods id is parsed when the row is tapped, not when it is drawn, so an
					// id that is not a number only fails on tap.
					if(isgift == 1){
						Intent intent = new Intent(GiftFloorOrderDetailActivity.this,GiftFloorDetailGoodsActivity.class);
						intent.putExtra("fgoodsid",Long.parseLong(goods[1]));
						intent.putExtra("isgift",1);
						Bundle bundle = new Bundle();
						bundle.putParcelable("latLng", GiftFloorOrderDetailActivity.this.latLng);
						intent.putExtras(bundle);
						startActivity(intent);
					}else{
						Intent intent = new Intent(GiftFloorOrderDetailActivity.this,FloorDetailGoodsActivity.class);
						intent.putExtra("fgoodsid",Long.parseLong(goods[1]));
						Bundle bundle = new Bundle();
						bundle.putParcelable("latLng", GiftFloorOrderDetailActivity.this.latLng);
						intent.putExtras(bundle);
						startActivity(intent);					
					}
				}
			});
			
			return convertView;
		}
		
		private class ItemViewHolder{
			ImageView goods_img;
			TextView goods_title;
			TextView goods_color;
			TextView goods_price;
			TextView goods_num;
		}
	}
	
	 /**
	  * Adds whole days to a yyyy-MM-dd HH:mm:ss string and returns the result in the same format;
	  * if parsing fails the stack trace is printed and date stays null, so the next line throws
	  * NullPointerException.
	  */
	 public static String getDateStr(String day,int days){
		 Date date = null;
		 SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		  try {
		   date = format.parse(day);
		  } catch (Exception e) {
		   e.printStackTrace();
		  }
		  // The 60L literal makes the product long before it multiplies; 14 days gives
		  // 60*60*24*14*1000 = 1,209,600,000 ms, a value that would overflow int.
		  Date afterDate = new Date(date.getTime() + 60L * 60 * 24 * days * 1000);
		  SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		  return simpleDateFormat.format(afterDate);
	    }
	    
	 /**
	     *获取minute后的某天时间字符串
	     *@param date 原始日期，格式为2015-09-11 11:56:00
	     *@return minute后的时间字符串，格式为2015-09-11 12:11:00
	     */
	    public static String getPreTime(String date, int minute) {
	        // Works in whole seconds: the parsed time is cut to seconds, minute*60 is added and
	        // the sum is scaled back to milliseconds, so 45 minutes adds 2700 s; a parse failure
	        // is swallowed and returns the empty string.
	        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        String befor15m = "";
	        try {
	            Date nowTime = format.parse(date);
	            long nowTimes = nowTime.getTime();
	            long nowMi = nowTimes / 1000;
	            nowMi += minute * 60;
	            nowTimes = nowMi * 1000;
	            Date nowTime2 = new Date();
	            nowTime2.setTime(nowTimes);
	            befor15m = format.format(nowTime2);
	        } catch (Exception ex) {
	        }
	        return befor15m;
	    }
	    
	   //时间差秒
	    public static int getTimeInterval(String statedata,String enddata) {
	        // Returns the seconds from now until enddata, or 0 if either string fails to parse.
	        int sec = 0;
	        Calendar cal = Calendar.getInstance();
	        SimpleDateFormat sdfSystem = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        Calendar calSystem = Calendar.getInstance();
	        SimpleDateFormat sdfSystem2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        Date dnowsystem=null;
	        Date dstart=null;
	        Date dend=null;
	        try {
	            dnowsystem=new Date();
	             dstart = sdfSystem.parse(statedata);
	             dend = sdfSystem2.parse(enddata);
	            // The elapsed time since start is taken away from the start-to-end span, which
	            // reduces to end minus now; the result is negative once the deadline has passed.
	            long syscha=dnowsystem.getTime()-dstart.getTime();
	            long cha = ((dend.getTime() - dstart.getTime())-syscha)/1000;
	            
	            // Narrows to int; this holds the 14-day span of 1,209,600 s easily.
	            sec=(int)cha;
	        } catch (ParseException e) {
	            e.printStackTrace();
	        }
	        return sec;
	    }
	    /**
	     * Created with the activity on the main thread, so the runnables posted by TimeCount run
	     * on the UI thread.
	     */
	    private Handler mHandler = new Handler();
	    /**
	     * Seconds left on the current countdown; the detail callback sets it and TimeCount
	     * decrements it.
	     */
	    int time = 0; 
	    /** Set at destroy; ends the countdown loop and skips its closing update. */
	    private volatile boolean countStopped;
	    /**
	     * Counts time down to zero, one tick per second, posting a redraw of the countdown label
	     * on each tick and a final update when it ends.
	     */
	    class TimeCount implements Runnable {

	        @Override
	        public void run() {
	            System.out.println("-----time--------" + time);
	            // Ends at zero or when the activity is destroyed; a starting value of zero or less
	            // skips the loop and goes straight to the closing update.
	            while (time > 0 && !countStopped) {
	                time--;
	                // The posted redraw reads the shared time field when it runs, not the value it
	                // had when it was posted.
	                mHandler.post(new Runnable() { // UI thread   
	                    @Override
	                    public void run() {
	                       if(time >= 0){
	                    	   // Splits the seconds into fields; for example 1,209,000 gives day
	                    	   // 13, hour 23 (85,800 / 3600), minute 50 and second 0.
	                    	   long day = time / (24 * 60 * 60);
	                       
	                        long hour = (time % (24 * 60 * 60)) / (60 * 60);
	                        long minute = (time % (60 * 60)) / 60;
	                        long second = time % 60;
	                        // Seconds below 10 get a leading zero, so 5 prints as 05; minutes and
	                        // hours are not padded.
	                        if (second < 10) {
	                            // Status 0 shows only minutes and seconds, which fits its
	                            // 45-minute window, since whole hours are dropped from this
	                            // format.
	                            if (ordersType == 0) {
	                            	order_timestate.setText("还剩" + String.valueOf(minute) + "分" + "0" + second + "秒");
								}else{
									order_timestate.setText("还剩" + String.valueOf(day) + "天" + String.valueOf(hour) + "小时" + String.valueOf(minute) + "分" + "0" + second + "秒");
								}
	                        } else if (second >= 10) {
	                            if (ordersType == 0) {
	                            	order_timestate.setText("还剩" + String.valueOf(minute) + "分" + String.valueOf(second) + "秒");
								}else{
									order_timestate.setText("还剩" + String.valueOf(day) + "天" + String.valueOf(hour) + "小时" + String.valueOf(minute) + "分" + String.valueOf(second) + "秒");
								}
	                        }
	                    }
	                       
	                }
	                });
	                // An interrupt is only logged, so the loop goes on to the next tick instead of
	                // ending.
	                try {
	                    Thread.sleep(1000);
	                } catch (InterruptedException e) {
	                    e.printStackTrace();
	                }
	            }
	            // Skips the closing update once the activity has been destroyed, so nothing is
	            // posted to its views.
	            if (countStopped) {
	                return;
	            }
	            // For status 0 the closing update changes the state text to payment timed out;
	            // every status hides the countdown label.
	            mHandler.post(new Runnable() { // UI thread   
	                @Override
	                public void run() {
	                    if (ordersType == 0) {
	                        order_state.setText("付款超时");
	                    }
	                    order_timestate.setVisibility(View.GONE);
	                    System.out.println("-----结束------");
	                }
	            });

	        }

	    }
	    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sets this result and closes the screen, the same as the title back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(0x3e9);
   			finish();	
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Ends any running countdown loop and drops its pending redraws.
		countStopped = true;
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	Dialog deleteDialog; 
	private int pinkageType ;
	private int ordersType;
	/**
	 * Always 1 here; it is passed to timeExpand together with the order id.
	 */
	private int identity = 1;
	/**
	 * Builds a new confirm dialog each time; flag 4 means delete, 0 cancel, 2 extend receipt by 3
	 * days and 12 confirm receipt; any other flag shows no message and its confirm button only
	 * closes nothing.
	 */
	private void showTipDialog(final int flag){
		
		deleteDialog = new Dialog(this,R.style.Dialog);
		View view_delete = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog, null); 
		deleteDialog.setContentView(view_delete);
		TextView autoupdate_ok = view_delete.findViewById(R.id.autoupdate_ok);//确定
		autoupdate_ok.setText("确定");
		TextView autoupdate_cancel = view_delete.findViewById(R.id.autoupdate_cancel);//取消
		autoupdate_cancel.setText("取消");
		TextView tips_text = view_delete.findViewById(R.id.autoupdate_text);//提示内容
		if(flag == 4){
			tips_text.setText("确认要删除此订单吗？");
		}else if(flag == 0){
			tips_text.setText("确认要取消此订单吗？");
		}else if(flag == 2){
			tips_text.setText("您确定要延迟收货3天吗？");
		}else if(flag == 12){
			tips_text.setText("请在您本人亲自查看物品完整无损后,再点击确认收货");
		}
		tips_text.setGravity(Gravity.CENTER);
		autoupdate_ok.setOnClickListener(new OnClickListener() {//确定
			@Override
			public void onClick(View v) {
				// Each confirm sends its request with the loaded orderid and then closes the
				// dialog; the request's own callback reloads the screen on success.
				if(flag == 4){
					DeleOrders(orderid);
					deleteDialog.dismiss();
				}else if(flag == 0){
					CancelOrders(orderid);
					deleteDialog.dismiss();
				}else if(flag == 2){
                    timeExpand(orderid, identity);
					deleteDialog.dismiss();
				}else if(flag == 12){
					changeGoodsReceipt(orderid);
					deleteDialog.dismiss();
				}				
			}
		});
		// Cancel only closes the dialog and sends nothing.
		autoupdate_cancel.setOnClickListener(new OnClickListener() {//取消
			@Override
			public void onClick(View v) {
				deleteDialog.dismiss();
			}
		});
		deleteDialog.show();
	}
	/**
	 * Sent as infoId to the logistics screen and passed to the logistics lookup after each load.
	 */
	private long logisticsId;
	/**
	 * Server id of the loaded order, taken from orderinfo after each load and used by the cancel,
	 * delete, receive and extend requests.
	 */
	private long orderid;
	// 查询物流信息
	private void logisticsdetails(long infoId){
		
	}
	
	private void timeExpand(long orderid2, int identity2) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hometitle_fanhui:
			// Sets result 1001 before closing, the same value the back key sets.
			setResult(0x3e9);
			finish();				
			break;
		case R.id.gifter_linear:
			// Opens the buyer's house page only when the viewer is not the buyer.
			if(orderinfo.getBuyerId() != SharedPreferencesControl.getInstance().getUserId2()){
				GotoOtherHouseHelper.gotoOther(GiftFloorOrderDetailActivity.this, orderinfo.getBuyerId());
			}
			break;
		case R.id.chat_linear:   //联系客服
			// Builds the chat contact from the shop fields of the order, unlike orders_btn1, which
			// uses the seller fields.
			Intent intent_chat = new Intent(GiftFloorOrderDetailActivity.this,ActivityChatToFriend.class);
			FriendBean friendBean = new FriendBean();
			friendBean.setProType(orderinfo.getProTypeId());
			friendBean.setName(orderinfo.getShopUserName());
			friendBean.setHead(orderinfo.getShopHead());
			friendBean.setFriendId(orderinfo.getShopproTypeId() + "");
			friendBean.setHouseNumber(orderinfo.getShopHouseNumber());
			Bundle bundle = new Bundle();
			bundle.putSerializable("FRIEND_BEAN", friendBean);
			intent_chat.putExtras(bundle);
			startActivity(intent_chat);
			break;
		case R.id.deliver_rela:
		case R.id.wuliustate_rela:
			// Both logistics rows open the same logistics screen with the status, logistics id,
			// map value and the full order.
			Intent intent = new Intent(GiftFloorOrderDetailActivity.this,SF_ViewLogisticsActivity.class);
			intent.putExtra("ordersType", ordersType);
			intent.putExtra("infoId", logisticsId);
			intent.putExtra("SmallMap", SmallMap);
			intent.putExtra("giftorderinfo",orderinfo);
			startActivity(intent);
			break;
		case R.id.copy_txt: //复制
			ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(orderinfo.getNo());
			ToastUtil.showToast("已复制");
			break;
		case R.id.addresscopy_txt:
			ClipboardManager cm1 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// Copies the displayed address text, so the copied value includes the region prefix
			// added while filling the screen.
			cm1.setText(address_orderdetail.getText().toString());
			ToastUtil.showToast("已复制");
			break;
			
		case R.id.orders_btn1:
			// Statuses 0 to 5 open a chat with the seller; any other status opens the return
			// application screen.
			if(ordersType == 0|| ordersType == 1 || ordersType == 2 || ordersType == 3 || ordersType == 4 || ordersType == 5){ //联系卖家
				Intent intent_shop = new Intent(this,ActivityChatToFriend.class);
				FriendBean fbean = new FriendBean();
				fbean.setProType(orderinfo.getProTypeId());
				fbean.setName(orderinfo.getName());
				fbean.setHead(orderinfo.getHead());
				fbean.setFriendId(orderinfo.getSellerId()+"");
				fbean.setHouseNumber(orderinfo.getHouseNumber());
				Bundle bundle2 = new Bundle();
				bundle2.putSerializable("FRIEND_BEAN", fbean);
				intent_shop.putExtras(bundle2);
				startActivity(intent_shop);
			}else{
				startActivity(new Intent(GiftFloorOrderDetailActivity.this,ApplyReturnActivity.class));
			}
			
			break;
		case R.id.orders_btn2:
			// Statuses 0 and 8 ask to cancel; status 2 opens logistics; status 4 passes 4 as the
			// flag, which shows the delete prompt; any other status does nothing.
			if(ordersType == 0 || ordersType == 8){   //取消订单
				showTipDialog(0);
			}else if(ordersType == 2){
				
				//查看物流
				Intent intent2 = new Intent(GiftFloorOrderDetailActivity.this,SF_ViewLogisticsActivity.class);
				intent2.putExtra("ordersType", ordersType);
				intent2.putExtra("infoId", logisticsId);
				intent2.putExtra("SmallMap", SmallMap);
				intent2.putExtra("giftorderinfo",orderinfo);
				startActivity(intent2);
				
			}else if(ordersType == 4){
				showTipDialog(ordersType);
			}
			break;
		case R.id.orders_btn3:
			// Hands the total, the intent's order key and fixed order and pay type codes to the
			// payment screen; the status changes on a later reload, not here.
			if(ordersType == 0){ //付款
				Intent intent2 = new Intent(this,PayMethodActivity.class);
				intent2.putExtra("moneyNum",orderinfo.getMoney());
				intent2.putExtra("orderNumber",infoId);
				intent2.putExtra("orderType",17);
				intent2.putExtra("payType",7);   //支付类型 7
				intent2.putExtra("initfrom",1);   

				startActivity(intent2);
			}else if(ordersType == 1){//领取
				startActivity(new Intent(this,ApplyGoodsActivity.class));				
			}else if(ordersType == 2){//确认收货
				showTipDialog(12);
			}else if(ordersType == 3){ //评价
				Intent intent2 = new Intent(this,AddGoodsCommentActivity.class);
				intent2.putExtra("orderinfo", orderinfo);
				intent2.putExtra("replyType", 0);
				startActivity(intent2);	
			}else if(ordersType == 4){ //追评
				Intent intent_comment = new Intent(this, AddReviewCommentActivity.class);
				intent_comment.putExtra("orderinfo", orderinfo);
				intent_comment.putExtra("replyType", 0);
				startActivity(intent_comment);
			}else if(ordersType == 8){   //选择收礼好友
				
				Intent intent_friend = new Intent(this,ShopFloorGiftActivity.class);
				intent_friend.putExtra("index", 1);
				Bundle bundle_orderinfo = new Bundle();
				bundle_orderinfo.putSerializable("FloorOrderInfo", orderinfo);
				intent_friend.putExtras(bundle_orderinfo);
				startActivity(intent_friend);
			}else if(ordersType == 9){   //待发货
				
				// Status 9 opens the order confirmation screen with the recipient id and the order
				// number.
				Intent intent_deliver = new Intent(this,GiftFS_ComfirmOrderActivity.class);
				intent_deliver.putExtra("userID", orderinfo.getRecipientId());
				intent_deliver.putExtra("infoId", orderinfo.getNo());
				startActivity(intent_deliver);
			}
			break;
		case R.id.orders_btn4:
			// Only status 2 reacts; its value is passed as flag 2, which shows the 3-day receipt
			// extension prompt.
			if(ordersType == 2){
				showTipDialog(ordersType);
			}
			break;
		default:
			break;
		}	
	}
	
	
}
