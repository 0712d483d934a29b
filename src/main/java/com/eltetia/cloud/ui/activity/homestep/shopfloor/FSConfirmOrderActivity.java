/*
 * Confirms a goods order in one of two modes, chosen by the "intentFrom" extra: 0 for a regular
 * purchase delivered from a nearby shop, and 1 for a gift purchase. In regular mode a location fix
 * drives a nearby-shop lookup, which fills in the shop details and builds the goodsIds and
 * goodsNumber strings that the order request needs. In gift mode those strings are built from the
 * cart right away. The default or a chosen address arrives through the presenter callback or
 * activity results. Pressing confirm posts a JSON order, then opens payment, sends a gift chat
 * message, or opens an order list. Gift state (recipient id and gift type) is shared with other
 * screens through SharedPreferencesControl, and every exit path resets or clears it.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.AddFSOrderResult;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FShoppingCarBean;
import com.eltetia.cloud.http.bean.ShopFloorInfo;
import com.eltetia.cloud.http.bean.ShoppingAddressDetail;
import com.eltetia.cloud.http.bean.ShoppingAddressResponse;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.newmian.task.DoEveryDayTaskHelper;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.AddAddressActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ShoppingAddressActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.ShopAddressPresenter;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.ui.presenter.contract.ShoppingAddressContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyListview;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;
import com.eltetia.cloud.wxapi.ConfigureInfo;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 菜品确认订单
 */
public class FSConfirmOrderActivity extends BaseActivity implements View.OnClickListener , ShoppingAddressContract.addressdetailView,OnWheelChangedListener{


	private TextView shoppong_fanhui;
	private TextView hometitle_name;
	private RelativeLayout noaddress_rela,orderaddress_rela;
	private TextView address_name,address_tele,detailaddr_txt,remark_text,ed_fsorder_remarks;
	private MyListview order_fslist;

	private TextView allorder_price;
	private Order_FSlistAdapter adapter;
	private TextView fsconfirm_btn,noaddress_text;
	/**
	 * Cart lines passed in the "orderlist" extra. They feed the list adapter and the goodsIds and
	 * goodsNumber strings. The code assumes the list is non-null, and getbaseinfo also needs at
	 * least one entry.
	 */
	private List<FShoppingCarBean> orderlist;
	/**
	 * Undiscounted total from the "ordermoney" extra. The discounted figure is recomputed from it
	 * wherever it is shown or sent to payment.
	 */
	private double ordermoney;
	private ShopAddressPresenter defualtAddrePre;
	private ShoppingAddressDetail.AddressDetail addreesinfo;
	private ShoppingAddressResponse.ShoppingAddress addreesget;

	private TextView order_fsname,fsorder_sendaddr,shop_address,shop_phone,item_ordermoney,change_shopstore,fsorder_sendtype;

	private LinearLayout peisong_info,linear_userordermoney,sendtype_linear,sendmall_linear;

	private TextView item_userordermoney,sendtime_text,sendtime_tip,send_postion,sendgoods_hidetip;

	private RelativeLayout floor_namelinear;
	private LinearLayout sendposition_ll;

	/**
	 * Static handle to the live activity. onDestroy clears it only when it still points at this
	 * instance, so a newer instance keeps its handle.
	 */
	public static FSConfirmOrderActivity instance;
	/**
	 * Request codes for startActivityForResult. CHOOCE_ADDRESS is the result code the address
	 * picker must return before its address is applied.
	 */
	private static int FSORDER_ADDADDRESS=100;
	private static int FSORDER_CHOOCEADDRESS=101;
	private static int CHOOCE_ADDRESS=110;
	private static int ORDEROK_CODE=1001;
	private WheelView sendtype_populistview;
	private static int SELECT_GIFTSHOPFRIEND = 1001;

	private int intentFrom;//商品订单类型
	private int isShowsearch;//送礼对象类型，4为给自己送礼品

	private static final int BACK_ADDFSREMARKS = 1000;
	private static final int BACK_MOREFLOOR = 2000;
	/**
	 * Gift recipient user id. It is read from preferences in gift mode or set from the friend
	 * picker, and it is sent only when the gift type is 1.
	 */
	private long recipientId;
	private long shopId;
	private String shopName;
	/**
	 * Built as "floorOrShopId,goodsId" pairs joined by ";", while goodsNumber holds the matching
	 * quantities joined by ",". Both stay null if the cart is empty.
	 */
	private String goodsIds;
	private String goodsNumber;
	private long buyerId;
	private long addressId;
	private int distributioMode;//配送方式 1：配送 2：自提
	/**
	 * Labels for the delivery-mode wheel. A label's index plus one is stored in distributioMode.
	 */
	private String[] sendgoods = {"超市配送","线下自取"};
	private LatLng latLng;

	private CommonDialog createDialog;
	private LocationService locationService;
	/**
	 * Filled from a successful location fix or from a shop-list result. getshopList sends them as
	 * the search point.
	 */
	double latitude,longitude;

	/**
	 * This handler has no explicit Looper, so it is bound to the thread that creates the activity.
	 * Message 1 starts the nearby-shop lookup on that thread after a location fix.
	 */
	private Handler locationhandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				getshopList();
			}
		}
	};

	DoEveryDayTaskHelper helper;
	/**
	 * When 1 in gift mode, the totals show ¥0 and a successful order skips payment.
	 */
	private int franco;
	/**
	 * Most recent nearby shop taken from getshopList. It stays an empty object until a lookup
	 * succeeds.
	 */
	private ShopFloorInfo floorinfo = new ShopFloorInfo();
	/**
	 * Stays -1 until a lookup returns status 0. For regular orders the confirm button places the
	 * order only when this is 1.
	 */
	int shopnearbyifno= -1;//0 为没有   1为有
	/**
	 * Reads the mode, gift state and cart from the intent and preferences before building the
	 * views, because getinitview branches on all of them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fsconfirmorder);
		instance =this;
		Intent intent = getIntent();
		intentFrom = intent.getIntExtra("intentFrom",0);
		isShowsearch = SharedPreferencesControl.getInstance().getinputFloor(FSConfirmOrderActivity.this);
		// franco defaults to 0 when the extra is absent, since the field's initial value is passed
		// as the fallback.
		franco = getIntent().getIntExtra("franco",franco);
		if(intentFrom==1){
			recipientId = SharedPreferencesControl.getInstance().getGiftFriendid(FSConfirmOrderActivity.this);
			shopId = getIntent().getLongExtra("shopId",0);
		}
		// Regular orders start with delivery mode 1. Gift orders leave it at 0 here, and
		// addFloororders sends 2 for them.
		if(intentFrom==0){
			distributioMode=1;
		}
		createDialog = new CommonDialog(this);
		helper = new DoEveryDayTaskHelper(this);
		orderlist = (List<FShoppingCarBean>)getIntent().getSerializableExtra("orderlist");
		ordermoney = getIntent().getDoubleExtra("ordermoney", ordermoney);
		defualtAddrePre =new ShopAddressPresenter((ShoppingAddressContract.addressdetailView) this);
		addreesinfo = new ShoppingAddressDetail.AddressDetail();
		getinitview();
	}

	/**
	 * Binds views and configures them per mode. It also starts the location client for regular
	 * orders, and for gift orders it builds goodsIds and goodsNumber immediately.
	 */
	private void getinitview() {
		shoppong_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
		shoppong_fanhui.setOnClickListener(this);
		hometitle_name = (TextView) findViewById(R.id.hometitle_name);
		hometitle_name.setText("确认订单");

		sendmall_linear= (LinearLayout) findViewById(R.id.sendmall_linear);

		floor_namelinear = (RelativeLayout) findViewById(R.id.floor_namelinear);

		noaddress_rela = (RelativeLayout) findViewById(R.id.noaddress_rela);
		noaddress_rela.setOnClickListener(this);
		noaddress_text = (TextView) findViewById(R.id.noaddress_text);
		orderaddress_rela= (RelativeLayout) findViewById(R.id.orderaddress_rela);
		orderaddress_rela.setOnClickListener(this);

		remark_text = (TextView) findViewById(R.id.remark_text);
		ed_fsorder_remarks = (TextView) findViewById(R.id.ed_fsorder_remarks);
		ed_fsorder_remarks.setOnClickListener(this);

		sendposition_ll = (LinearLayout) findViewById(R.id.sendposition_ll);

		send_postion= (TextView) findViewById(R.id.send_postion);
		send_postion.setOnClickListener(this);

		sendtime_tip = (TextView) findViewById(R.id.sendtime_tip);
		sendtime_tip.setOnClickListener(this);

		sendgoods_hidetip = (TextView) findViewById(R.id.sendgoods_hidetip);

		linear_userordermoney= (LinearLayout) findViewById(R.id.linear_userordermoney);
		item_userordermoney = (TextView) findViewById(R.id.item_userordermoney);

		sendtime_text = (TextView) findViewById(R.id.sendtime_text);

		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		String nowTime = sdf.format(new Date());
		System.out.println("---------nowTime-------"+nowTime);
		// Chooses the promised arrival text from the current time. For example, 09:30:00 falls
		// inside 08:00:00–11:59:59 and gets the same-day text, while 12:05:00 gets the
		// next-morning text.
		boolean inTimeRange = DateTimeUtils.isInTimeRange(nowTime, "08:00:00", "11:59:59");
		if(inTimeRange){
			sendtime_text.setText("今天17:00前送达");
		}else{
			sendtime_text.setText("明日上午11:00前送达");
		}
		sendtype_linear= (LinearLayout) findViewById(R.id.sendtype_linear);
		sendtype_linear.setOnClickListener(this);

		if(intentFrom ==0){
			// The reduced-price row is shown only when the stored profile's getSex() is 2. The
			// same test decides the amounts shown and the amount sent to payment.
			if ((SharedPreferencesControl.getInstance().getmainhomeBean().getSex())==2) {
				linear_userordermoney.setVisibility(View.VISIBLE);
			}else{
				linear_userordermoney.setVisibility(View.GONE);
			}
			sendtype_linear.setVisibility(View.VISIBLE);
			FindDefaultAddress();
			sendposition_ll.setVisibility(View.VISIBLE);
			remark_text.setText("订单备注：");
			ed_fsorder_remarks.setHint("请填写您的要求，我们会尽量满足");
			noaddress_rela.setVisibility(View.GONE);
			orderaddress_rela.setVisibility(View.VISIBLE);
			sendmall_linear.setVisibility(View.VISIBLE);
			floor_namelinear.setVisibility(View.GONE);
			// Starts continuous high-accuracy location with a 500 ms scan interval.
			// MyLocationListener stops the client after a usable fix, and onDestroy stops it for
			// good.
			locationService = new LocationService(getApplicationContext());//获取全局自定义的locationservice实例
			LocationClientOption mOption = locationService.getDefaultLocationClientOption();
			mOption.setOpenGps(true);//打开gps
			mOption.setScanSpan(500);
			mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			locationService.setLocationOption(mOption);// 设置locationClientOption
			locationService.registerListener(myListener);//注册位置监听器
			locationService.start();//开启定位
			}else if(intentFrom==1){
			linear_userordermoney.setVisibility(View.GONE);
			sendtype_linear.setVisibility(View.GONE);
			sendposition_ll.setVisibility(View.GONE);
			remark_text.setText("买家留言：");
			ed_fsorder_remarks.setHint("选填，先和商家协议一致");
			// Gift type 4 needs a delivery address, so the default one is loaded. For the other
			// gift types the recipient supplies the address later, and only a notice row is shown.
			if(isShowsearch==4){
				noaddress_rela.setVisibility(View.GONE);
				orderaddress_rela.setVisibility(View.VISIBLE);
				FindDefaultAddress();
			}else{
				noaddress_rela.setVisibility(View.VISIBLE);
				noaddress_text.setText("地址可由商品接收者在领取时填写");
				orderaddress_rela.setVisibility(View.GONE);
			}
			sendmall_linear.setVisibility(View.GONE);
			floor_namelinear.setVisibility(View.GONE);
		}




		order_fsname = (TextView) findViewById(R.id.order_fsname);
		fsorder_sendaddr = (TextView) findViewById(R.id.fsorder_sendaddr);
		fsorder_sendaddr.setOnClickListener(this);

		shop_address = (TextView) findViewById(R.id.shop_address);
		shop_phone = (TextView) findViewById(R.id.shop_phone);

		peisong_info = (LinearLayout) findViewById(R.id.peisong_info);
		if(intentFrom==0){
			peisong_info.setVisibility(View.VISIBLE);
		}else{
			peisong_info.setVisibility(View.GONE);
		}
		item_ordermoney = (TextView) findViewById(R.id.item_ordermoney);
		allorder_price = (TextView) findViewById(R.id.allorder_price);
		change_shopstore = (TextView) findViewById(R.id.change_shopstore);
		change_shopstore.setOnClickListener(this);

		fsorder_sendtype = (TextView) findViewById(R.id.fsorder_sendtype);

		address_name = (TextView) findViewById(R.id.address_name);
		address_tele = (TextView) findViewById(R.id.address_tele);
		detailaddr_txt = (TextView) findViewById(R.id.detailaddr_txt);
		order_fslist = (MyListview) findViewById(R.id.order_fslist);
		adapter = new Order_FSlistAdapter(this, orderlist);
		order_fslist.setAdapter(adapter);
		fsconfirm_btn = (TextView) findViewById(R.id.fsconfirm_btn);
		fsconfirm_btn.setOnClickListener(this);
		if(intentFrom==0){
			if ((SharedPreferencesControl.getInstance().getmainhomeBean().getSex())==2) {
				item_ordermoney.setText("¥"+ordermoney+"元");
				// Takes 2% off the total. For example, ordermoney 100.0 gives 100.0 − 2.0 = 98.0,
				// which is shown through NumberUtil.formatDouble2, while the plain total row shows
				// the raw double.
				double user_money = ordermoney-ordermoney*0.02;
				item_userordermoney.setText("¥"+NumberUtil.formatDouble2(user_money) +"元");
				allorder_price.setText("¥"+NumberUtil.formatDouble2(user_money)+"元");
			}else{
				item_ordermoney.setText("¥"+ordermoney+"元");
				allorder_price.setText("¥"+NumberUtil.formatDouble2(ordermoney)+"元");
			}
		}else{
			// Free gift orders (franco 1) show ¥0 for both the item total and the payable total.
			if(franco==1){
				item_ordermoney.setText("¥0元");
				allorder_price.setText("¥0元");
			}else{
				item_ordermoney.setText("¥"+ordermoney+"元");
				allorder_price.setText("¥"+NumberUtil.formatDouble2(ordermoney)+"元");
			}

		}

		// The single-item branch and the i == 0 branch produce the same result. For example, items
		// (floor 7, goods 3, qty 2) and (floor 7, goods 5, qty 1) give goodsIds "7,3;7,5" and
		// goodsNumber "2,1".
		if(intentFrom==1){
			for (int i = 0; i < orderlist.size(); i++) {
				if(orderlist.size()==1){
					goodsNumber = String.valueOf(orderlist.get(i).getNumber());
					goodsIds = orderlist.get(i).getShopFloorId()+","+String.valueOf(orderlist.get(i).getGoodsId());
				}else{
					if(i==0){
						goodsNumber = String.valueOf(orderlist.get(i).getNumber());
						goodsIds =  orderlist.get(i).getShopFloorId()+","+String.valueOf(orderlist.get(i).getGoodsId());
					}else{
						goodsNumber = goodsNumber+","+String.valueOf(orderlist.get(i).getNumber());
						goodsIds =  goodsIds+";"+ orderlist.get(i).getShopFloorId()+","+String.valueOf(orderlist.get(i).getGoodsId());
					}
				}

			}
		}
		System.out.println("-----goodsIds--------"+goodsIds+"///"+isShowsearch);
	}

	/**
	 * Asks ShopFloorPresenter for nearby shops around latitude/longitude and uses only the first
	 * entry. It is called after each location fix and after a location is picked in the shop list.
	 */
	public void getshopList(){
		new ShopFloorPresenter().findNearbySFList(-1, -1, -1, latitude, longitude, 0, 1, new BaseCallBack<BaseResponse<List<ShopFloorInfo>>>() {

			@Override
			public void onSuccess(BaseResponse<List<ShopFloorInfo>> model) {
				super.onSuccess(model);
				// A non-zero status leaves shopnearbyifno and the shop fields unchanged. An empty
				// list sets it to 0, which blocks regular-order confirmation.
				if(model.getStatusCode() == 0) {
					if (model.getData() == null || model.getData().size() == 0){
						shopnearbyifno = 0;
					}else{
						shopnearbyifno = 1;
						floorinfo = model.getData().get(0);
						shopId = model.getData().get(0).getId();
						shopName= model.getData().get(0).getShopName();
						order_fsname.setText(model.getData().get(0).getShopName());
						fsorder_sendaddr.setText(model.getData().get(0).getShopName());
						shop_address.setText(model.getData().get(0).getAddress());
						shop_phone.setText(model.getData().get(0).getTelephone());
						// For regular orders, the found shop's id replaces the per-item floor id.
						// So with shopId 9 the example cart above becomes "9,3;9,5", with the
						// quantities "2,1".
						if(intentFrom ==0){
							for (int i = 0; i < orderlist.size(); i++) {
								if(orderlist.size()==1){
									goodsNumber = String.valueOf(orderlist.get(i).getNumber());
									goodsIds = shopId+","+String.valueOf(orderlist.get(i).getGoodsId());
								}else{
									if(i==0){
										goodsNumber = String.valueOf(orderlist.get(i).getNumber());
										goodsIds = shopId+","+String.valueOf(orderlist.get(i).getGoodsId());
									}else{
										goodsNumber = goodsNumber+","+String.valueOf(orderlist.get(i).getNumber());
										goodsIds =  goodsIds+";"+ shopId+","+String.valueOf(orderlist.get(i).getGoodsId());
									}
								}

							}
						}
					}
				}
			}
		});
	}

	public BDLocationListener myListener = new MyLocationListener();

	/**
	 * Receives fixes from the location client. Only the two location types accepted by the check
	 * below update the coordinates and start the shop lookup.
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location){
			int bType = location.getLocType();
			if (bType == 61 || bType == 161) {//GPS或网络定位成功
				longitude = NumberUtil.doublepoit(location.getLongitude());
				latitude =  NumberUtil.doublepoit(location.getLatitude());
				latLng = new LatLng(latitude,longitude);
				// The client is stopped before the handler message is sent, so the next shop
				// lookup comes from a later fix rather than a stream of them.
				locationService.stop();
				locationhandler.sendEmptyMessage(1);
			}
			locationService.start();
		}

	}

	/**
	 * Shows a non-cancellable dialog for when no shop is nearby. Confirm opens the shop list in
	 * "orderfloor" 1 mode for a BACK_MOREFLOOR result. Cancel opens the shop home at the current
	 * coordinates and finishes this screen. latLng must already be set, because both buttons read
	 * it.
	 */
	private void setnoFloorDialog() {
		createDialog.setMsgText("您附近还没有开设家庭隐形超市，暂时无法为您配货！");
		createDialog.setBtnOkText("查看附近超市");
		createDialog.setComfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent =new Intent(FSConfirmOrderActivity.this,ShopFloorListActivity.class);
				intent.putExtra("isfloordata", 1);
				intent.putExtra("orderfloor",1);
				Bundle bundle = new Bundle();
				bundle.putParcelable("latLng", latLng);
				intent.putExtras(bundle);
				intent.putExtra("ordermoney", ordermoney);
				intent.putExtra("orderlist", (Serializable) orderlist);
				startActivityForResult(intent, BACK_MOREFLOOR);
				createDialog.dismiss();
			}
		});
		createDialog.setBtnCancelText("确定");
		createDialog.setSingleButton(false);
		createDialog.setCancelListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FSConfirmOrderActivity.this, ShopFloorHomeActivity.class);
				intent.putExtra("longitude",latLng.longitude);
				intent.putExtra("latitude",latLng.latitude);
				intent.putExtra("selecttag",3);
				startActivity(intent);
				finish();
				createDialog.dismiss();
			}
		});
		createDialog.show();
		// The window width is set after show(), once the dialog's window has been laid out, to 290
		// dp converted to pixels.
		WindowManager.LayoutParams lp = createDialog.getWindow().getAttributes();
		lp.width = Common.dip2px(FSConfirmOrderActivity.this,290.0f);
		createDialog.getWindow().setAttributes(lp);

		createDialog.setCanceledOnTouchOutside(false);
		createDialog.setOnKeyListener(keylistener);
	}

	/**
	 * Consumes the first Back key press, so the dialog cannot be closed with Back. Repeated Back
	 * events and all other keys fall through to default handling.
	 */
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener(){

		@Override
		public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
			if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
				return true;
			} else {
				return false; //默认返回 false
			}
		}
	};

	/**
	 * Builds the order JSON and posts it. The gift type sent is taken from isShowsearch, and how
	 * success is handled depends on the mode, franco and the gift type.
	 */
	private void addFloororders() {
		// Gift type 4 is sent to the buyer's own address, so all three address views must have
		// text before anything is sent.
		if(isShowsearch==4){
			if(TextUtils.isEmpty(detailaddr_txt.getText())||
					TextUtils.isEmpty(address_name.getText())||
					TextUtils.isEmpty(address_tele.getText())){
				ToastUtil.showToast("给自己送礼品必须填写收货地址");
				return;
			}
		}
		JSONObject object = new JSONObject();
		try {
			object.put("buyerId", SharedPreferencesControl.getInstance().getUserId2());
			object.put("remarks",ed_fsorder_remarks.getText().toString());
			// Delivery position, arrival text, delivery mode and shop contact fields are sent only
			// for regular orders.
			if(intentFrom==0){
				object.put("position",send_postion.getText().toString());
				object.put("arriveTime",sendtime_text.getText().toString());
				object.put("distributioMode",distributioMode);
				object.put("shopAddress",shop_address.getText().toString());
				object.put("shopPhone",shop_phone.getText().toString());
			}
			object.put("shopName",shopName);
			object.put("goodsIds",goodsIds);
			object.put("goodsNumber",goodsNumber);
			object.put("shopId",0);
			if(intentFrom==1){
				object.put("distributioMode",2);
			}
			object.put("addressId",addressId);
			// Maps the gift type to the request "type": 1 sends type 1 plus recipientId, 2 or 3
			// sends type 2, and anything else, including 0 and 4, sends type 0.
			if(isShowsearch==1){
				object.put("type",1);
				object.put("recipientId",recipientId);
			}else if(isShowsearch==2||isShowsearch==3){
				object.put("type",2);
			}else{
				object.put("type",0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("-----下单---------"+object);
		new ShopFloorContract().addfsorders(object, new BaseCallBack<BaseResponse<AddFSOrderResult>>(){
			@Override
			public void onSuccess(BaseResponse<AddFSOrderResult> baseResponse) {
				super.onSuccess(baseResponse);
				// Status 0 continues the flow, 101 shows the server message, and any other status
				// does nothing visible.
				if(baseResponse.getStatusCode()==0){
					if (intentFrom == 0) {
						Intent intent = new Intent(FSConfirmOrderActivity.this,PayMethodActivity.class);
						// The payment amount uses the same 2% reduction as the display, passed
						// through NumberUtil.doubletwopoit. The response's order number is kept in
						// orderId for later gift messaging.
						if ((SharedPreferencesControl.getInstance().getmainhomeBean().getSex())==2) {
							double user_money = ordermoney-ordermoney*0.02;
							intent.putExtra("moneyNum",NumberUtil.doubletwopoit(user_money));
						}else{
							intent.putExtra("moneyNum",ordermoney);
						}
						intent.putExtra("orderNumber",baseResponse.getData().getNo());
						intent.putExtra("orderType",17);
						intent.putExtra("payType",7);
						intent.putExtra("initfrom",intentFrom);
						orderId = baseResponse.getData().getNo();
						// Any gift type from 1 up waits for the payment result under request code
						// 103, so onActivityResult can finish the gift flow. Plain purchases hand
						// off to payment and close.
						if(isShowsearch>=1){
							startActivityForResult(intent,103);
						}else{
							startActivity(intent);
							finish();
						}
					}else{
						// A free gift needs no payment. Type 1 sends the gift message to the
						// recipient, type 2 opens the gift order list, and other types stay on
						// this screen.
						if(franco==1){
							orderId = baseResponse.getData().getNo();
							if(isShowsearch==1){
								getbaseinfo(recipientId);
							}else if(isShowsearch==2){
								Intent intent = new Intent(FSConfirmOrderActivity.this,MyGiftFloorOrderActivity.class);
								intent.putExtra("ordersType", -1);
								intent.putExtra("inputconfirm", 1);
								startActivity(intent);
								finish();
							}
						}else{
							Intent intent = new Intent(FSConfirmOrderActivity.this,PayMethodActivity.class);
							if ((SharedPreferencesControl.getInstance().getmainhomeBean().getSex())==2) {
								double user_money = ordermoney-ordermoney*0.02;
								intent.putExtra("moneyNum",NumberUtil.doubletwopoit(user_money));
							}else{
								intent.putExtra("moneyNum",ordermoney);
							}
							intent.putExtra("orderNumber",baseResponse.getData().getNo());
							intent.putExtra("orderType",17);
							intent.putExtra("payType",7);
							orderId = baseResponse.getData().getNo();
							if(isShowsearch>=1){
								startActivityForResult(intent,103);
							}else{
								startActivity(intent);
								finish();
							}
						}
					}
				}else if(baseResponse.getStatusCode()==101){
					ToastUtil.showToast2(baseResponse.getStatusMsg());
				}
			}
		});
	}

	/**
	 * Asks the presenter for the default address. The answer comes back through addressdetail.
	 */
	private void FindDefaultAddress() {
		defualtAddrePre.Addressdefalut();

	}

	/**
	 * Any key press clears the stored gift recipient and resets the gift type preference to 1, the
	 * same reset the title back button does.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		SharedPreferencesControl.getInstance().setGiftFriendid(FSConfirmOrderActivity.this,0);
		SharedPreferencesControl.getInstance().setinputFloor(FSConfirmOrderActivity.this,1);
		SharedPreferencesControl.getInstance().clearGiftFriendid(FSConfirmOrderActivity.this);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.hometitle_fanhui:
				SharedPreferencesControl.getInstance().setGiftFriendid(FSConfirmOrderActivity.this,0);
				SharedPreferencesControl.getInstance().setinputFloor(FSConfirmOrderActivity.this,1);
				SharedPreferencesControl.getInstance().clearGiftFriendid(FSConfirmOrderActivity.this);
				finish();
				break;
			case R.id.send_postion:

				initsendPopu();

				break;
			case R.id.sendtype_linear:

				initSendGoodsPopu();

				break;
			case R.id.sendtime_tip:
				// Toggles the delivery-time tip, switching the arrow icon to match its visibility.
				if(sendgoods_hidetip.getVisibility()==View.GONE){
					sendtime_tip.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.mipmap.jd_btn_1249, 0);
					sendgoods_hidetip.setVisibility(View.VISIBLE);
				}else{
					sendtime_tip.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.mipmap.jd_btn_1248, 0);
					sendgoods_hidetip.setVisibility(View.GONE);
				}
				break;
			case R.id.noaddress_rela://添加送货地址
				// With no address row shown, regular orders go straight to adding an address, and
				// gift orders open the address picker.
				if(intentFrom ==0) {
					Intent intent = new Intent(FSConfirmOrderActivity.this, AddAddressActivity.class);
					intent.putExtra("addType", 0);
					intent.putExtra("listsize", 0);
					startActivityForResult(intent, FSORDER_ADDADDRESS);
				}else if(intentFrom==1){
					Intent intent = new Intent(FSConfirmOrderActivity.this, ShoppingAddressActivity.class);
					intent.putExtra("chooceaddress",1);
					startActivityForResult(intent,FSORDER_CHOOCEADDRESS);
				}
				break;
			case R.id.orderaddress_rela://选择送货地址
				Intent intent = new Intent(FSConfirmOrderActivity.this, ShoppingAddressActivity.class);
				intent.putExtra("chooceaddress",1);
				startActivityForResult(intent,FSORDER_CHOOCEADDRESS);
				break;
			case R.id.ed_fsorder_remarks://添加备注
				Intent remark = new Intent(FSConfirmOrderActivity.this, AddRemarksActivity.class);
				remark.putExtra("remarks", ed_fsorder_remarks.getText().toString());
				startActivityForResult(remark, BACK_ADDFSREMARKS);
				break;
			// Opens the shop list with the current location and cart. A BACK_MOREFLOOR result
			// either supplies a new location or closes this screen.
			case R.id.change_shopstore://选择超市
				Intent more = new Intent(FSConfirmOrderActivity.this, ShopFloorListActivity.class);
				more.putExtra("orderfloor",0);
				more.putExtra("isfloordata", 1);
				Bundle bundle = new Bundle();
				bundle.putParcelable("latLng",latLng);
				more.putExtras(bundle);
				more.putExtra("ordermoney", ordermoney);
				more.putExtra("orderlist", (Serializable) orderlist);
				startActivityForResult(more, BACK_MOREFLOOR);
				break;
			// Gift orders can always be submitted. Regular orders need a nearby shop from the last
			// successful lookup.
			case R.id.fsconfirm_btn://确认下单
				if(intentFrom==1) {
					addFloororders();
				}else{
					if(shopnearbyifno==1){
						addFloororders();
					}else{
						ToastUtil.showToast2("您当前社区暂未开通隐形超市，无法下单！");
					}
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Shows a bottom wheel of FindFriendUtil.sendpostion entries. The window is dimmed to alpha
	 * 0.4 while it is open and restored on dismiss. Confirm copies the selected entry into the
	 * position text that the order sends.
	 */
	private void initsendPopu() {
		View view = getLayoutInflater().inflate(R.layout.search_degrees_popu,null);
		WheelView discount_wheelview = (WheelView) view.findViewById(R.id.search_degrees_populistview);
		TextView popuconfirm_submit = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_submit);
		TextView popuconfirm_cancel = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_cancel);
		TextView search_marry_name = (TextView) view.findViewById(R.id.search_marry_name);
		search_marry_name.setText("指定位置");
		final PopupWindow popupDegrees = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupDegrees.setFocusable(true);
		popupDegrees.setOutsideTouchable(true);
		popupDegrees.setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				0, 0);
		popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});

		discount_wheelview.addChangingListener(this);
		discount_wheelview.setVisibleItems(1);
		discount_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.
				sendpostion));

		popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int distance = discount_wheelview.getCurrentItem();
				String sendpostion = FindFriendUtil.sendpostion[distance];
				send_postion.setText(sendpostion);
				popupDegrees.dismiss();
			}
		});
		popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupDegrees.dismiss();
			}
		});
	}
	/**
	 * Registered on the position wheel but does nothing. The selection is read only when confirm
	 * is pressed.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

	}

	/**
	 * Dialog asking the user to pick a gift recipient. Picking one opens the gift friend screen
	 * under SELECT_GIFTSHOPFRIEND, and its result is handled in onActivityResult.
	 */
	public void showGiftFriendDialog() {//选择赠送的人
		final Dialog dialog = new Dialog(FSConfirmOrderActivity.this, R.style.Dialog);
		View view = LayoutInflater.from(FSConfirmOrderActivity.this).inflate(R.layout.dialog_sf_gift_layout, null);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		TextView textView = (TextView) dialog.findViewById(R.id.dialog_title_tv);
		textView.setText("您还没有选择接收礼物的人");
		Button button1 = (Button) dialog.findViewById(R.id.dialog_btn_01);
		button1.setText("选择接收礼物的人");
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				Intent intent =new Intent(FSConfirmOrderActivity.this,ShopFloorGiftActivity.class);
				intent.putExtra("isshouye", 0);
				startActivityForResult(intent,SELECT_GIFTSHOPFRIEND);
			}
		});
		View button = dialog.findViewById(R.id.dialog_btn_02);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = Common.dip2px(FSConfirmOrderActivity.this, 300.0f);
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * Order number from the last successful order response, used when the gift chat message is
	 * sent.
	 */
	String orderId;

	/**
	 * Handles results from every screen this activity opens. Each request code is checked on its
	 * own, and the result is always forwarded to the QQ SDK at the end.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 50 carries the chosen recipient and gift type. Both are saved to preferences so
		// later screens and the post-payment check see them.
		if(requestCode==SELECT_GIFTSHOPFRIEND && resultCode == 50) {//选择指定用户
			long id = data.getLongExtra("userdid", 0);
			isShowsearch = data.getIntExtra("isShowsearch",0);
			SharedPreferencesControl.getInstance().setinputFloor(FSConfirmOrderActivity.this,isShowsearch);
			SharedPreferencesControl.getInstance().setGiftFriendid(FSConfirmOrderActivity.this,id);
			recipientId=id;
			System.out.println("---------SELECT_GIFTSHOPFRIEND---------"+id+"///"+isShowsearch);
		}
		if(requestCode == BACK_ADDFSREMARKS && resultCode==2){
			ed_fsorder_remarks.setText(data.getStringExtra("remarks"));
		}
		// Result 22 returns a picked location and reruns the shop lookup for it. Result 1 closes
		// this screen.
		if(requestCode == BACK_MOREFLOOR){
			if(resultCode == 22){
				latLng = (LatLng) data.getParcelableExtra("latLng");
				latitude = latLng.latitude;
				longitude = latLng.longitude;
				getshopList();
			}else if(resultCode==1){
				finish();
			}
		}
        // Any return from adding an address reloads the default address, whatever the result code.
        if(requestCode==FSORDER_ADDADDRESS){
            FindDefaultAddress();
        }
        // Only result CHOOCE_ADDRESS applies the picked address. Its id replaces addressId for the
        // order request.
        if(requestCode==FSORDER_CHOOCEADDRESS && resultCode==CHOOCE_ADDRESS){
            noaddress_rela.setVisibility(View.GONE);
            orderaddress_rela.setVisibility(View.VISIBLE);
        	addreesget = (ShoppingAddressResponse.ShoppingAddress) data.getSerializableExtra("addreesinfo");
			addressId = addreesget.getId();
        	address_name.setText("收货人："+addreesget.getContactsName());
			address_tele.setText(addreesget.getContactsPhone());
			detailaddr_txt.setText("收货地址："+addreesget.getAddress());
        }
		// Result 103 from payment finishes a gift order. With no stored recipient, gift types
		// below 4 open the gift order list, while type 4 clears gift state and opens the order
		// list. With a stored recipient, the gift message is sent.
		if(requestCode==103 && resultCode==103){
				if(SharedPreferencesControl.getInstance().getGiftFriendid(FSConfirmOrderActivity.this)==0){
					if(isShowsearch<4){
						Intent intent = new Intent(FSConfirmOrderActivity.this,MyGiftFloorOrderActivity.class);
						intent.putExtra("ordersType", -1);
						intent.putExtra("inputconfirm",1);
						startActivity(intent);
						finish();
					}else{
						SharedPreferencesControl.getInstance().cleaninputFloor(FSConfirmOrderActivity.this);
						SharedPreferencesControl.getInstance().clearGiftFriendid(FSConfirmOrderActivity.this);
						goOrderActivity();
					}

				}else{
					getbaseinfo(SharedPreferencesControl.getInstance().getGiftFriendid(FSConfirmOrderActivity.this));

				}
		}
		// Forwards every result to the QQ SDK, so a QQ share started by doShareQQ reports to
		// baseUiListener.
		Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
	}

	/**
	 * Fetches the recipient's profile, then sends a gift chat message built from the first cart
	 * item, orderId and that profile, broadcasts "cloud_chat_gift_send" and closes. A non-zero
	 * status leaves the screen open.
	 */
	private void getbaseinfo(long recipientId) {
		new MainHomePresenter().getUsersBaseInfo(recipientId, new BaseCallBack<BaseResponse<UserBaseInfoBean>>(){
            @Override
            public void onSuccess(BaseResponse<UserBaseInfoBean> baseResponse) {
                super.onSuccess(baseResponse);
                if(baseResponse.getStatusCode() == 0) {
					new ChatPresenter().sendGiftMsg(orderlist.get(0),orderId,baseResponse.getData());
					sendBroadcast(new Intent("cloud_chat_gift_send"));
					finish();
				}
            }
        });
	}

	/**
	 * Presenter callback for the default address. A non-null address fills the address row and
	 * sets addressId, while null shows the add-address row instead.
	 */
	@Override
	public void addressdetail(ShoppingAddressDetail.AddressDetail list) {
		if (list != null) {
			addressId = list.getId();
			orderaddress_rela.setVisibility(View.VISIBLE);
			noaddress_rela.setVisibility(View.GONE);
			addreesinfo = list;
			address_name.setText("收货人："+addreesinfo.getContactsName());
			address_tele.setText(addreesinfo.getContactsPhone());
			detailaddr_txt.setText("收货地址："+addreesinfo.getAddress());
		}else{
			noaddress_rela.setVisibility(View.VISIBLE);
			orderaddress_rela.setVisibility(View.GONE);
		}
	}

	/**
	 * Bottom wheel for the delivery mode. Scrolling updates the label at once, but distributioMode
	 * changes only on confirm: index 0 stores 1 and index 1 stores 2.
	 */
	private void initSendGoodsPopu() {
		View view = getLayoutInflater().inflate(R.layout.search_degrees_popu,null);
		sendtype_populistview = (WheelView) view.findViewById(R.id.search_degrees_populistview);
		TextView popuconfirm_submit = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_submit);
		TextView popuconfirm_cancel = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_cancel);
		TextView search_marry_name = (TextView) view.findViewById(R.id.search_marry_name);
		search_marry_name.setText("配送方式");
		final PopupWindow popupDegrees = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupDegrees.setFocusable(true);
		popupDegrees.setOutsideTouchable(true);
		popupDegrees.setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				0, 0);
		popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
		sendtype_populistview.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				fsorder_sendtype.setText(sendgoods[sendtype_populistview.getCurrentItem()]);
			}
		});
		sendtype_populistview.setVisibleItems(1);
		sendtype_populistview.setViewAdapter(new ArrayWheelAdapter<String>(this, sendgoods));
		popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				distributioMode=sendtype_populistview.getCurrentItem()+1;
				fsorder_sendtype.setText(sendgoods[sendtype_populistview.getCurrentItem()]);
				popupDegrees.dismiss();
			}
		});
		popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupDegrees.dismiss();
			}
		});
	}

	/**---------------------------------------赠送礼物  ，分享赠送  弹窗----------------------------------*/
	private String title ="在云家园用礼尚往来功能给你送了份礼品。";//分享标题
	private String content ="请尽快登录云家园收取。云家园已开通家门口隐形超市和礼尚往来功能。";//分享内容
	private String shareUrl="http://share.example/downLoad/index.html?shareCode=";

	/**
	 * Clears stored gift state, then offers to share the gift. The share target is chosen by
	 * ChatglobalDef.GIFT_TYPE, where 2 means WeChat and 3 means QQ, and the type is reset to -1
	 * afterwards.
	 */
	public void showShareDialog() {
		SharedPreferencesControl.getInstance().cleaninputFloor(FSConfirmOrderActivity.this);
		SharedPreferencesControl.getInstance().clearGiftFriendid(FSConfirmOrderActivity.this);
		final CommonDialog commonDialog = new CommonDialog(FSConfirmOrderActivity.this);
		commonDialog.setTitle("提示");
		commonDialog.setMsgText("选择接受礼品好友后礼品信息便可发给对方。发送时可留言告知好友礼品名称和您的云家园门牌号，并提醒尽快登录云家园加您为好友后，再将礼品清单提交给好友，供好友添加地址送货上门。礼品清单在礼品商城首页右下角“我的”选项里的“礼尚往来订单”列表中。");
		commonDialog.setSingleButton(true);
		commonDialog.setBtnOkText("选择接收好友");
		commonDialog.settextcolor("#ff0000");
		commonDialog.setComfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				commonDialog.dismiss();
				if(ChatglobalDef.GIFT_TYPE==2){
					doShareWeiXin();
				}
				if(ChatglobalDef.GIFT_TYPE==3){
					doShareQQ();
				}
				ChatglobalDef.GIFT_TYPE=-1;
			}
		});
		commonDialog.show();
	}

	/**
	 * 分享微信
	 */
	class WeinMsgReceiver extends BroadcastReceiver {
		/**
		 * Unwraps the Intent carried in the "intent" extra and passes it to the WeChat API, which
		 * reports the outcome to weixinHandler.onResp.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			Intent intent2 = intent.getParcelableExtra("intent");
			mWeixinAPI.handleIntent(intent2,weixinHandler);
		}
	}

	/**
	 * Releases the location listener and the broadcast receiver. Both are created only in some
	 * flows, hence the null checks.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(instance == this) {
			instance = null;
		}
		if(locationService != null) {
			locationService.unregisterListener(myListener);
			locationService.stop();
		}
		if(weinMsgReceiver != null) {
			unregisterReceiver(weinMsgReceiver);
		}
	}

	private IWXAPI mWeixinAPI;
	private WeixinHandler weixinHandler;
	private WeinMsgReceiver weinMsgReceiver;
	/**
	 * Creates the WeChat API and its handler on first use. It registers the app only when WeChat
	 * is installed, and registers the broadcast receiver once per activity. Without WeChat it
	 * shows a toast and returns before building the webpage message.
	 */
	private void doShareWeiXin() {
		if(mWeixinAPI == null) {
			mWeixinAPI =  WXAPIFactory.createWXAPI(this, ConfigureInfo.WX_APP_ID, false);
			weixinHandler = new WeixinHandler();
		}
		if(mWeixinAPI.isWXAppInstalled()){
			mWeixinAPI.registerApp(ConfigureInfo.WX_APP_ID);
		}

		//注册接受微信广播
		if(weinMsgReceiver == null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("licheng.broadcast.action.notify_weixin_msg");
			weinMsgReceiver = new WeinMsgReceiver();
			// The registerReceiver overload with a flag exists from API 33. Here it keeps the
			// receiver from taking broadcasts sent by other apps.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(weinMsgReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(weinMsgReceiver,filter);
			}
		}

		if(!mWeixinAPI.isWXAppInstalled()){
			ToastUtil.showToast("您还没有安装微信，请先安装微信...");
			return;
		}
		WXWebpageObject shareWebObject = new WXWebpageObject();
		shareWebObject.webpageUrl = shareUrl;

		WXMediaMessage msg = new WXMediaMessage(shareWebObject);
		msg.title = title;
		msg.description = content;

		// The thumbnail bitmap is recycled inside bmpToByteArray once it has been encoded.
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.gift_share_icon);
		msg.thumbData = bmpToByteArray(thumb, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Makes each request's transaction string unique, for example "webpage" plus the current
		// milliseconds.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		mWeixinAPI.sendReq(req);
	}

	/**
	 * Maps the WeChat errCode to a message string and toasts it. It then opens the order list and
	 * closes this screen whatever the outcome, and calls helper.finishTask(6, 1) only when errCode
	 * is 0.
	 */
	private class WeixinHandler implements IWXAPIEventHandler{

		@Override
		public void onResp(BaseResp baseResp) {
			int result = 0;
			switch (baseResp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					result = R.string.errcode_success;
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					result = R.string.errcode_cancel;
					break;
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					result = R.string.errcode_deny;
					break;
				case BaseResp.ErrCode.ERR_UNSUPPORT:
					result = R.string.errcode_unsupported;
					break;
				default:
					result = R.string.errcode_unknown;
					break;
			}
			ToastUtil.showToast(getString(result));
			goOrderActivity();
			if(baseResp.errCode==0){
				helper.finishTask(6,1);
			}
		}

		@Override
		public void onReq(BaseReq baseReq) {
		}
	}

	/**
	 * Encodes the bitmap as PNG (the quality argument has no effect for PNG) and returns the
	 * bytes. When needRecycle is true the bitmap is recycled and must not be used afterwards.
	 */
	private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * A null type yields only the current milliseconds. Otherwise the milliseconds are appended,
	 * for example "webpage" and 123 give "webpage123".
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * 腾讯 QQ 分享 start
	 */
	private Tencent mTencent;
	private BaseUiListener baseUiListener;
	/**
	 * Creates a fresh listener and SDK instance on each share. The SDK reports back through
	 * onActivityResult, which forwards to baseUiListener.
	 */
	private void doShareQQ(){
		baseUiListener  = new BaseUiListener();
		mTencent = Tencent.createInstance(ConfigureInfo.QQ_APP_ID, this.getApplicationContext());
		mTencent.isReady();
		Bundle params = new Bundle();
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TITLE, title);// 标题
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);// 摘要
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);// 内容地址
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://share.example/downLoad/image/logo_lipin.png");//图片
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, this.getString(R.string.app_name));// 应用名称
		mTencent.shareToQQ(this, params, baseUiListener);
	}

	/**
	 * A completed QQ share toasts, opens the order list and calls helper.finishTask(6, 1). An
	 * error or cancel only toasts and keeps this screen open.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			ToastUtil.showToast(getString(R.string.errcode_success));
			goOrderActivity();
			helper.finishTask(6,1);
		}
		@Override
		public void onError(UiError e) {
			ToastUtil.showToast(e.errorMessage);
		}
		@Override
		public void onCancel() {
			ToastUtil.showToast(getString(R.string.errcode_cancel));
		}
		@Override
		public void onWarning(int arg0) {

		}
	}

	/**
	 * Opens the regular or the gift order list according to the mode, broadcasts
	 * "cloud_chat_gift_send" and closes this screen.
	 */
	private void goOrderActivity() {
		if(intentFrom ==0){
			Intent intent = new Intent(FSConfirmOrderActivity.this,MyFloorOrderActivity.class);
			intent.putExtra("ordersType", -1);
			startActivity(intent);
		}else{
			Intent intent = new Intent(FSConfirmOrderActivity.this,MyGiftFloorOrderActivity.class);
			intent.putExtra("ordersType", -1);
			startActivity(intent);
		}
		sendBroadcast(new Intent("cloud_chat_gift_send"));
		finish();
	}
}
