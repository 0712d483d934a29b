/*
 * Shows one second-hand order to either side of the deal and offers the actions that fit its
 * state. onCreate reads infoId and identity from the launching Intent and asks for the order
 * detail. myOrderDetail then stores the order's id, state and logistics id in fields, fills the
 * views, picks button labels and visibility by state and identity, starts a background countdown
 * and requests logistics. onClick and the confirmation dialog read those same fields to call the
 * presenters or open other screens. The cancel, delete and receipt callbacks reload the detail;
 * the delay callback shows a toast and reloads it too.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.LogisticsResponse;
import com.eltetia.cloud.http.bean.OrderInfoResponse;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.NoticeUseredPresenter;
import com.eltetia.cloud.ui.presenter.contract.NoticeUseredContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements six presenter view contracts, so one activity receives every callback. Each
 * NoticeUseredPresenter built in onCreate is handed this activity cast to a different contract.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener,
		NoticeUseredContract.MyOrderDetailView,
		NoticeUseredContract.DeleOrderView,
		NoticeUseredContract.timeExpandView,
		NoticeUseredContract.cancelOrderView,
		NoticeUseredContract.takegoodsOrderView,
		NoticeUseredContract.logisticsView{
	
	private TextView hometitle_fanhui,hometitle_name,order_state,
	order_timestate,orderdetail_name,orderdetail_phonenum,address_orderdetail,goods_name,
	goods_title,goods_price,pay_price,postage_num,orders_btn1,
	orders_btn2,orders_btn3,orders_btn4,ordernum_text,setup_time,paymoney_time,sendgoods_time,
	getgoods_time,express_info,express_time,copy_txt;
	private LinearLayout bottom_view,chat_linear;
	/**
	 * One presenter per contract, each created in onCreate and used by exactly one private request
	 * method below.
	 */
	private NoticeUseredPresenter orderdetailPre,timeexpandPre,cancelOrderPre,delorderdPre,takegoodsPre,
	logisDetailsPre;
	private ImageView goods_img;
	private RelativeLayout deliver_rela,userhousenum_rela;
	/**
	 * Created when the activity is constructed, so posted Runnables run on that thread; TimeCount
	 * uses it to update the views from its worker thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Seconds left in the current countdown, set by myOrderDetail and decremented by the TimeCount
	 * thread; zero or less means no countdown runs.
	 */
	int time = 0;
	/**
	 * 1 is the buyer side and 2 the seller side, per the branch comments; it stays 1 when the
	 * Intent has no "identity" extra.
	 */
	private int identity=1;
	/**
	 * Starts as an empty response so reads before the first myOrderDetail hit an object;
	 * myOrderDetail replaces it with the loaded order.
	 */
	private OrderInfoResponse orderinfo;
	private LogisticsResponse logisticsinfo;
	/**
	 * Order state from the server; the branch comments name 0 awaiting payment, 1 awaiting
	 * shipment, 2 awaiting receipt, 3 received, 4 and 5 cancelled by buyer or seller, 6 and 7
	 * payment or shipping timeout.
	 */
	int ordersType;
	/**
	 * First picture name of the goods, set in myOrderDetail and passed to ViewLogisticsActivity.
	 */
	private String SmallMap;
	private String infoId;
	private long userId;
	private int pinkageType,distributioMode;
	/**
	 * The order id used by every action request and the logistics id passed to the logistics
	 * screen; both stay 0 until myOrderDetail runs.
	 */
	long orderid,logisticsId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail);
		orderdetailPre = new NoticeUseredPresenter((NoticeUseredContract.MyOrderDetailView) this);
		timeexpandPre = new NoticeUseredPresenter((NoticeUseredContract.timeExpandView) this);
		cancelOrderPre = new NoticeUseredPresenter((NoticeUseredContract.cancelOrderView) this);
		delorderdPre = new NoticeUseredPresenter((NoticeUseredContract.DeleOrderView) this);
		takegoodsPre = new NoticeUseredPresenter((NoticeUseredContract.takegoodsOrderView) this);
		logisDetailsPre = new NoticeUseredPresenter((NoticeUseredContract.logisticsView) this);
		orderinfo = new OrderInfoResponse();
		
		// infoId is the only input to the detail request; userId is read with its current value,
		// 0, as the default.
		infoId = getIntent().getStringExtra("infoId");
		userId = getIntent().getLongExtra("userId", userId);
		identity = getIntent().getIntExtra("identity", identity);
		hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
		hometitle_fanhui.setOnClickListener(this);
		hometitle_name = findViewById(R.id.hometitle_name);
		hometitle_name.setText("订单详情");
		order_state = findViewById(R.id.order_state);
		order_timestate = findViewById(R.id.order_timestate);
		orderdetail_name = findViewById(R.id.orderdetail_name);
		orderdetail_phonenum = findViewById(R.id.orderdetail_phonenum);
		address_orderdetail = findViewById(R.id.address_orderdetail);
		goods_name = findViewById(R.id.goods_name);
		goods_img = findViewById(R.id.goods_img);
		goods_title = findViewById(R.id.goods_title);
		goods_price = findViewById(R.id.goods_price);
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
		deliver_rela = findViewById(R.id.deliver_rela);
		deliver_rela.setOnClickListener(this);
		userhousenum_rela = findViewById(R.id.userhousenum_rela);
		userhousenum_rela.setOnClickListener(this);

		express_info = findViewById(R.id.express_info);
		express_time = findViewById(R.id.express_time);
		
		copy_txt = findViewById(R.id.copy_txt);
		copy_txt.setOnClickListener(this);
		
		// All views must be bound before this call, because myOrderDetail writes into them.
		FindOrdersdetail();
	}

	private void FindOrdersdetail() {
	        orderdetailPre.OrderUseredDetail(infoId,identity);
	}
	
	private void CancelOrders(long infoId2, int identity2) {
		cancelOrderPre.UseredOrderCancel(infoId2,identity2);
	}
	
	/**
	 * The identity argument is ignored; only the order id reaches the delete request.
	 */
	private void DeleOrders(long infoId2,int identity) {
	    delorderdPre.UseredOrderDele(infoId2);
	}
	
	private void timeExpand(long infoId2, int identity2) {
	    timeexpandPre.Expandtime(infoId2,identity2);
	}
	
	private void changeGoodsReceipt(long infoId2) {
		takegoodsPre.OrderTakegoods(infoId2);
	}
	
	private void logisticsdetails(long logistinfoId) {
		logisDetailsPre.logisDetails(logistinfoId);
	}
	
	
	/**
	 * Parses day, adds Num whole days in milliseconds and formats it back in the same pattern.
	 * Example: Num 7 adds 7 × 86,400,000 = 604,800,000 ms, so the result is the same clock time a
	 * week later. The 24L keeps the product in long arithmetic.
	 */
	public static String getDateStr(String day, int Num) {
		String dateStr = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = format.parse(day);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Date date2=new Date(date.getTime()+Num*24L*60*60*1000l);
		SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    dateStr=format2.format(date2);
		return dateStr;
	}
	
	/**
	 * Adds jj minutes to a "yyyy-MM-dd HH:mm:ss" time; jj 45 adds 2,700 seconds. On a parse
	 * failure it returns the empty string, which getTimeInterval then turns into 0.
	 */
	public static String getPreTime(String sj1, int jj) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String mydate1 = "";
		try {
			Date date = format.parse(sj1);
			// Works in whole seconds: any milliseconds are dropped before the minutes are added
			// and multiplied back.
			long Time = (date.getTime() / 1000) + jj * 60;
			date.setTime(Time * 1000);
			mydate1 = format.format(date);
		} catch (Exception e) {
		}
		return mydate1;
	}
	
	
	/**
	 * Returns the seconds from now until enddata. The start time cancels out: (end − start) − (now
	 * − start) = end − now. Example: a 2,700 s window with 600 s already elapsed gives 2,100. The
	 * result is negative once enddata has passed and 0 if either string fails to parse; the int
	 * cast limits it to about 68 years.
	 */
	public static int getTimeInterval(String statedata,String enddata){
        Calendar c = Calendar.getInstance();
        SimpleDateFormat simpleFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar=Calendar.getInstance();
        SimpleDateFormat s2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int day = 0;
        try {
            Date curData = new Date(); // 1.当前时间  
            Date startDate = simpleFormatter.parse(statedata); //获取开始时间  
            Date endDate = simpleFormatter.parse(enddata);//获取结束时间  
            //开始时间与实时时间差  
            long diffDate = curData.getTime() - startDate.getTime();//时间差  
            //剩余的毫秒数  
            long diffDate0 = endDate.getTime() - startDate.getTime() - diffDate;//得出时间差  
            //倒计时的秒数  
            day = (int) (diffDate0 / 1000);  
        }catch (ParseException e) {  
                e.printStackTrace();  
            }   
        return day;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns result 1001 and closes the screen, the same as the title back
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(1001);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		// Branches on the clicked view and then on identity and ordersType, so the same button
		// does different things in each state, matching the labels set in myOrderDetail.
		int id = v.getId();
		Intent intent;
		switch (id) {
			case R.id.copy_txt:
				//获取剪贴板管理器：  
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies the order number shown in ordernum_text to the system clipboard.
				cm.setText(orderinfo.getOrderNumber()); 
				ToastUtil.showToast("已复制");
				break;
			case R.id.hometitle_fanhui:
				setResult(1001);
				finish();
				break;
			case R.id.orders_btn1://申请退货/联系卖家/联系买家
				// Buyer side: states 0 through 5 open a chat with the other party; any other state
				// opens ApplyReturnActivity.
				if (identity == 1) {//用户
					if (ordersType == 0 || ordersType == 1||ordersType == 2||ordersType
							== 3 || ordersType == 4 || ordersType == 5) {
						intent=new Intent(OrderDetailActivity.this,ActivityChatToFriend.class);
						FriendBean friendBean=new FriendBean();
						friendBean.setProType(orderinfo.getProTypeId());
						friendBean.setName(orderinfo.getName());
						friendBean.setHead(orderinfo.getHead());
						// The chat partner id is getUserId() on the buyer side and getMyId() on
						// the seller side; chat_linear and userhousenum_rela choose the same way.
						friendBean.setFriendId(""+orderinfo.getUserId());
						friendBean.setHouseNumber(orderinfo.getHouseNumber());
						Bundle bundle=new Bundle();
						bundle.putSerializable("FRIEND_BEAN", friendBean);
						intent.putExtras(bundle);
						startActivity(intent);
					}else {
						intent = new Intent(OrderDetailActivity.this,ApplyReturnActivity.class);
					    startActivity(intent);
					}
				}else if (identity == 2) {//卖家
					// Seller side: state 3 is left out, so the button does nothing there;
					// myOrderDetail hides it for the seller in that state anyway.
					if (ordersType == 0 || ordersType == 1||ordersType == 2
							|| ordersType == 4 || ordersType == 5) {
						intent=new Intent(OrderDetailActivity.this,ActivityChatToFriend.class);
						FriendBean friendBean=new FriendBean();
						friendBean.setProType(orderinfo.getProTypeId());
						friendBean.setName(orderinfo.getName());
						friendBean.setHead(orderinfo.getHead());
						friendBean.setFriendId(""+orderinfo.getMyId());
						friendBean.setHouseNumber(orderinfo.getHouseNumber());
						Bundle bundle=new Bundle();
						bundle.putSerializable("FRIEND_BEAN", friendBean);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
				break;
			case R.id.orders_btn2://取消订单/删除订单/延迟收货/查看物流
				if (identity == 1) {//用户
					// States 0 and 4 only open the confirmation dialog; the request is sent from
					// its OK button.
					if (ordersType==0) {//取消订单
						showTipDialog(ordersType);
					}else if (ordersType == 2) {//查看物流
						intent = new Intent(OrderDetailActivity.this,ViewLogisticsActivity.class);
						intent.putExtra("ordersType", ordersType);
						// logisticsId comes from the loaded order, so the logistics screen gets 0
						// if this is clicked before myOrderDetail has run.
						intent.putExtra("infoId", logisticsId);
						intent.putExtra("SmallMap", SmallMap);
						startActivity(intent);
					}else if (ordersType==4) {//删除订单
						showTipDialog(ordersType);
					}
				}else if (identity == 2) {//卖家
					if (ordersType == 2) {//延迟收货
							showTipDialog(ordersType);
					}
				}
				break;
			case R.id.orders_btn3://付款/退款/确认收货/评论/查看物流/发货/取消订单
				if (identity == 1) {//用户
					if (ordersType==0) {//去支付
						// Also stores the formatted region in the static ChatglobalDef.area, which
						// other screens can read.
						ChatglobalDef.area = Common.formatNumToAddress2(orderinfo.getAddress_province(),
								orderinfo.getAddress_city(), orderinfo.getAddress_district());
						intent = new Intent(OrderDetailActivity.this, PayMethodActivity.class);
						intent.putExtra("moneyNum", orderinfo.getMoney());
						intent.putExtra("orderNumber", orderinfo.getOrderNumber());
						intent.putExtra("orderType", 7);
						intent.putExtra("payType", 2);
						intent.putExtra("addressname", orderinfo.getAddress_Name());
						intent.putExtra("addressphone", orderinfo.getAddress_Phone());
						intent.putExtra("address",ChatglobalDef.area+orderinfo.getAddress());
						intent.putExtra("userId", orderinfo.getUserId());
						intent.putExtra("allorderprice", orderinfo.getMoney());
						startActivity(intent);
					}else if (ordersType == 1) {//申请退款
						intent = new Intent(OrderDetailActivity.this,ApplyGoodsActivity.class);
					    startActivity(intent);
					}else if (ordersType == 2) {//确认收货
						// Code 12 is a dialog-only code that means confirm receipt; it keeps this
						// apart from the state-2 delay dialog that uses 2.
						showTipDialog(12);
					}else if (ordersType == 3) {//评论
						intent=new Intent(OrderDetailActivity.this,CommentOrderActivity.class);
						startActivity(intent);
					}
				}else if (identity == 2) {//卖家
					if (ordersType == 2) {//查看物流
						intent = new Intent(OrderDetailActivity.this,ViewLogisticsActivity.class);
						intent.putExtra("ordersType", ordersType);
						intent.putExtra("SmallMap", SmallMap);
						intent.putExtra("infoId", logisticsId);
						startActivity(intent);
					}else if (ordersType==1) {//发货
						intent = new Intent(OrderDetailActivity.this,ChangeDeliverGoodsActivity.class);
						intent.putExtra("infoId", orderid);
						intent.putExtra("pinkageType", pinkageType);
						intent.putExtra("distributioMode", distributioMode);
						startActivity(intent);
						finish();
					}
					// Seller cancel is a separate if rather than else-if; the states are
					// exclusive, so only one branch can match.
					if (ordersType==0) {//取消订单
						showTipDialog(ordersType);
					}
				}
				break;
			case R.id.orders_btn4://延迟收货
				if (identity == 1) {//用户
					if (ordersType == 2) {//延迟收货
						showTipDialog(ordersType);
					}
				}
				break;
			// Opens logistics in any state; the same three extras as the button paths are passed.
			case R.id.deliver_rela://查看物流
				intent = new Intent(OrderDetailActivity.this,ViewLogisticsActivity.class);
				intent.putExtra("ordersType", ordersType);
				intent.putExtra("infoId", logisticsId);
				intent.putExtra("SmallMap", SmallMap);
				startActivity(intent);
				break;
			case R.id.chat_linear://聊天
				intent=new Intent(OrderDetailActivity.this,ActivityChatToFriend.class);
				FriendBean friendBean=new FriendBean();
				friendBean.setProType(orderinfo.getProTypeId());
				friendBean.setName(orderinfo.getName());
				friendBean.setHead(orderinfo.getHead());
				if (identity==1) {
					friendBean.setFriendId(""+orderinfo.getUserId());
				}else if (identity==2) {
					friendBean.setFriendId(""+orderinfo.getMyId());
				}
                friendBean.setHouseNumber(orderinfo.getHouseNumber());
				Bundle bundle=new Bundle();
				bundle.putSerializable("FRIEND_BEAN", friendBean);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.userhousenum_rela://进入主页
				intent = new Intent(OrderDetailActivity.this, MyUseredphoneActivity.class);
				intent.putExtra("uid", 1);
				intent.putExtra("userhead", orderinfo.getHead());
				intent.putExtra("username", orderinfo.getName());
				intent.putExtra("userpro", orderinfo.getProTypeId());
				// Any identity other than 1 falls to getMyId() here, unlike chat_linear, which
				// sets no id in that case.
				if (identity==1) {
					intent.putExtra("userId", orderinfo.getUserId());
				}else {
					intent.putExtra("userId", orderinfo.getMyId());
				}
				startActivity( intent);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Kept in a field so the OK and cancel listeners can dismiss it; each call to showTipDialog
	 * replaces it.
	 */
	Dialog deleteDialog;
	/**
	 * The parameter hides the ordersType field: 4 asks to delete, 0 to cancel, 2 to delay receipt
	 * and 12 to confirm receipt. Any other value shows the dialog with no message, and OK does
	 * nothing.
	 */
	private void showTipDialog(final int ordersType) {
		deleteDialog = new Dialog(this,R.style.Dialog);
		LayoutInflater inflater = LayoutInflater.from(this) ;
		View view = inflater.inflate(R.layout.head_delete_dialog, null) ;
		deleteDialog.setContentView(view);//自定义布局应该在这里添加，要在dialog.show()的前面
		TextView ok = (TextView)view.findViewById(R.id.autoupdate_ok);
		ok.setText("确定");
		TextView cancel = (TextView)view.findViewById(R.id.autoupdate_cancel);
		cancel.setText("取消");
				TextView toview = (TextView)view.findViewById(R.id.autoupdate_text);
				if (ordersType==4) {
					toview.setText("确认要删除此订单吗？");
				}else if (ordersType==0) {
					toview.setText("确认要取消此订单吗？");
				}else if (ordersType==2) {
					toview.setText("您确定要延迟收货3天吗？");
				}else if (ordersType==12) {
					toview.setText("请在您本人亲自查看物品完整无损后,再点击确认收货");
				}
				toview.setGravity(Gravity.CENTER);
				// Only a known code sends a request and then dismisses the dialog; each request
				// uses the orderid field from the last loaded detail.
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (ordersType==4) {//删除
							DeleOrders(orderid,identity);
							deleteDialog.dismiss();
						}else if (ordersType==0) {//取消订单
							CancelOrders(orderid,identity);
							deleteDialog.dismiss();
						}else if (ordersType==2) {//延迟收货
							timeExpand(orderid,identity);
							deleteDialog.dismiss();
						}else if (ordersType==12) {//确认收货
							changeGoodsReceipt(orderid);
							deleteDialog.dismiss();
						}
					}
				});
				cancel.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View arg0) {
						deleteDialog.dismiss();
					}
				});
		// The custom view is set before show(), as the layout comment above notes.
		deleteDialog.show();
	}

	/**
	 * Receives the loaded order; null is ignored and leaves the screen unchanged. State and ids
	 * are copied into fields first, because onClick and the dialog rely on them.
	 */
	@Override
	public void myOrderDetail(OrderInfoResponse list) {
		if (list!=null) {
			orderinfo = list;
			orderid = list.getId();
			ordersType = orderinfo.getOrdersType();
			logisticsId = orderinfo.getLogisticsId();
			ordernum_text.setText(orderinfo.getOrderNumber());
			// Hidden up front; only the buyer in state 2 with no earlier extension shows it again
			// below.
			orders_btn4.setVisibility(View.GONE);
			if (ordersType==0) {//待付款
				setup_time.setVisibility(View.VISIBLE);
				setup_time.setText("创建时间："+orderinfo.getAddTime());
				paymoney_time.setVisibility(View.GONE);
				sendgoods_time.setVisibility(View.GONE);
				getgoods_time.setVisibility(View.GONE);
				orders_btn2.setVisibility(View.VISIBLE);
				if (identity == 1) {//用户
					orders_btn1.setVisibility(View.VISIBLE);
					orders_btn2.setVisibility(View.VISIBLE);
					orders_btn3.setVisibility(View.VISIBLE);
					orders_btn1.setText("联系卖家");
					orders_btn2.setText("取消订单");
					orders_btn3.setText("付款");
				}else if (identity == 2) {//卖家
					orders_btn1.setVisibility(View.VISIBLE);
					orders_btn3.setVisibility(View.VISIBLE);
					orders_btn1.setText("联系买家");
					orders_btn3.setText("取消订单");
					orders_btn2.setVisibility(View.GONE);
				}
			}else if (ordersType==1) {//待发货
				setup_time.setVisibility(View.VISIBLE);
				paymoney_time.setVisibility(View.VISIBLE);
				sendgoods_time.setVisibility(View.GONE);
				getgoods_time.setVisibility(View.GONE);
				setup_time.setText("创建时间："+orderinfo.getAddTime());
				paymoney_time.setText("付款时间："+orderinfo.getPaymentTime());
				orders_btn2.setVisibility(View.GONE);
				orders_btn1.setVisibility(View.VISIBLE);
				orders_btn3.setVisibility(View.VISIBLE);
				if (identity == 1) {//用户
					orders_btn1.setText("联系卖家");
					orders_btn3.setText("退款");
				}else if (identity == 2) {//卖家
					orders_btn1.setText("联系买家");
					orders_btn3.setText("发货");
				}
			}else if (ordersType==2) {//待收货
				setup_time.setVisibility(View.VISIBLE);
				paymoney_time.setVisibility(View.VISIBLE);
				sendgoods_time.setVisibility(View.VISIBLE);
				getgoods_time.setVisibility(View.GONE);
				setup_time.setText("创建时间："+orderinfo.getAddTime());
				sendgoods_time.setText("发货时间："+orderinfo.getDeliveryTime());
				paymoney_time.setText("付款时间："+orderinfo.getPaymentTime());
				orders_btn2.setVisibility(View.VISIBLE);
				orders_btn1.setVisibility(View.VISIBLE);
				orders_btn3.setVisibility(View.VISIBLE);
				if (identity == 1) {//用户
					orders_btn1.setText("联系卖家");
					// An extension count of 0 means the buyer has not yet delayed, so the delay
					// button is offered once.
					if (orderinfo.getExtendFrequency()==0) {
						orders_btn4.setVisibility(View.VISIBLE);
						orders_btn4.setText("延迟收货");
					}else {
						orders_btn4.setVisibility(View.GONE);
					}
					orders_btn2.setText("查看物流");
					orders_btn3.setText("确认收货");
				}else if (identity == 2) {//卖家
					orders_btn1.setText("联系买家");
					orders_btn2.setText("延迟收货");
					orders_btn3.setText("查看物流");
				}
			}else if (ordersType==3) {//已收货
				orders_btn2.setVisibility(View.GONE);
				setup_time.setVisibility(View.VISIBLE);
				paymoney_time.setVisibility(View.VISIBLE);
				sendgoods_time.setVisibility(View.VISIBLE);
				getgoods_time.setVisibility(View.VISIBLE);
				setup_time.setText("创建时间："+orderinfo.getAddTime());
				sendgoods_time.setText("发货时间："+orderinfo.getDeliveryTime());
				getgoods_time.setText("收货时间："+orderinfo.getReceivingTime());
				paymoney_time.setText("付款时间："+orderinfo.getPaymentTime());
				if (identity == 1) {//用户
					orders_btn1.setVisibility(View.VISIBLE);
					orders_btn1.setText("联系卖家");
					orders_btn3.setVisibility(View.GONE);
				}else if (identity == 2) {//卖家
					// For the seller a received order has no actions, so the whole bottom bar is
					// hidden.
					bottom_view.setVisibility(View.GONE);
					orders_btn1.setVisibility(View.GONE);
					orders_btn3.setVisibility(View.GONE);
				}
			}else if (ordersType==4) {//用户取消订单
				orders_btn1.setVisibility(View.VISIBLE);
				orders_btn2.setVisibility(View.GONE);
				orders_btn3.setVisibility(View.GONE);
				if (identity == 1) {//用户
					orders_btn1.setText("联系卖家");
				}else if (identity == 2) {//卖家
					orders_btn1.setText("联系买家");
				}
			}else if (ordersType==5) {//卖家取消订单
				orders_btn1.setVisibility(View.VISIBLE);
				orders_btn2.setVisibility(View.GONE);
				orders_btn3.setVisibility(View.GONE);
				if (identity == 1) {//用户
					orders_btn1.setText("联系卖家");
				}else if (identity == 2) {//卖家
					orders_btn1.setText("联系买家");
				}
				
			}else if (ordersType==6) {//付款超时
				orders_btn2.setVisibility(View.VISIBLE);
				bottom_view.setVisibility(View.GONE);
				orders_btn2.setText("删除订单");
				orders_btn1.setVisibility(View.GONE);
				orders_btn3.setVisibility(View.GONE);
			}else if (ordersType==7) {//发货超时
				orders_btn2.setVisibility(View.VISIBLE);
				bottom_view.setVisibility(View.GONE);
				orders_btn2.setText("删除订单");
				orders_btn1.setVisibility(View.GONE);
				orders_btn3.setVisibility(View.GONE);
			}
			// The second chain sets the state title and countdown; the first handled the buttons
			// and timestamps. States 3 to 7 hide the countdown line.
			if (ordersType==0) {
				order_state.setText("订单待付款");
				order_timestate.setVisibility(View.VISIBLE);
				// The payment window is 45 minutes from creation, so time starts at no more than
				// 2,700 seconds and is shown as minutes and seconds only.
				String EndTime = getPreTime(orderinfo.getAddTime(),45);
				time = getTimeInterval(orderinfo.getAddTime(), EndTime);
				startTimeCount();
			}else if (ordersType==1) {
				order_state.setText("待发货");
				order_timestate.setVisibility(View.VISIBLE);
				if (orderinfo.getPaymentTime()!=null) {
					// Shipping has a 7-day window from payment; no countdown starts when the
					// payment time is null.
					String EndTime = getDateStr(orderinfo.getPaymentTime(), 7);
					time = getTimeInterval(orderinfo.getPaymentTime(), EndTime);
					startTimeCount();
				}
			}else if (ordersType==2) {
				order_state.setText("待收货");
				order_timestate.setVisibility(View.VISIBLE);
				if (orderinfo.getDelayTime()!=null) {
					// Receipt has a 14-day window from the delay time, which also starts no
					// countdown when null.
					String EndTime = getDateStr(orderinfo.getDelayTime(), 14);
					System.out.println("-----收货时间-------"+EndTime);
					time = getTimeInterval(orderinfo.getDelayTime(), EndTime);
					startTimeCount();
				}
			}else if (ordersType==3) {
				order_state.setText("买家已收货");
				order_timestate.setVisibility(View.GONE);
			}else if (ordersType==4) {
				order_state.setText("用户取消订单");
				order_timestate.setVisibility(View.GONE);
			}else if (ordersType==5) {
				order_state.setText("卖家取消订单");
				order_timestate.setVisibility(View.GONE);
			}else if (ordersType==6) {
				order_state.setText("付款超时");
				order_timestate.setVisibility(View.GONE);
			}else if (ordersType==7) {
				order_state.setText("发货超时");
				order_timestate.setVisibility(View.GONE);
			}
			
			orderdetail_name.setText("收货人：" + orderinfo.getAddress_Name());
			orderdetail_phonenum.setText(orderinfo.getAddress_Phone());
			// The region is formatted once, stored in ChatglobalDef.area and joined with the
			// street address.
			String area = ChatglobalDef.area = Common.formatNumToAddress2(orderinfo.getAddress_province(),
					orderinfo.getAddress_city(), orderinfo.getAddress_district());
			address_orderdetail.setText("收货地址：" + area+orderinfo.getAddress());
			String[] provincesArry = getResources().getStringArray(R.array.area_pro);
			// getProTypeId() is used as an index into the area_pro string array, so it must fall
			// within that array.
			String provinceName = provincesArry[orderinfo.getProTypeId()];
			goods_name.setText(provinceName+
					orderinfo.getHouseNumber()
			);
			// Picture holds comma-separated names; the first name is used for both the thumbnail
			// and SmallMap, and a single name is used as is.
			if (orderinfo.getPicture().contains(",")) {
				SmallMap= orderinfo.getPicture().split(",")[0];
				Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl+"/" + SmallMap).into(goods_img);
			}else {
				SmallMap= orderinfo.getPicture();
				Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl+"/" + SmallMap).into(goods_img);
			}
			goods_title.setText(orderinfo.getTitle());
			goods_price.setText("¥"+String.valueOf(orderinfo.getSellingPrice()));
			postage_num.setText("¥"+String.valueOf(orderinfo.getPostage()));
			pay_price.setText("¥"+String.valueOf(orderinfo.getMoney()));
			pinkageType = orderinfo.getPinkageType();
			distributioMode = orderinfo.getDistributioMode();
			
			// Requests logistics for every loaded order, whatever its state, after the id has been
			// converted to int.
			logisticsdetails(Integer.valueOf(String.valueOf(logisticsId)));
		}
	}

	
	
	/**
	 * After a delete the detail is reloaded so the screen shows the server's new state.
	 */
	@Override
	public void DeleOrder() {
		FindOrdersdetail();
	}

	@Override
	public void Expandtime() {
		// Reloads and also hides orders_btn2; if myOrderDetail runs after this line, it sets that
		// button again for states 0 and 2.
		ToastUtil.showToast("延迟收货");
		FindOrdersdetail();
		orders_btn2.setVisibility(View.GONE);
	}
	
	/**
	 * Runs on a worker thread, ticks once per second and posts each view update through mHandler
	 * so the views change only on the Handler's thread.
	 */
	class TimeCount implements Runnable {
		@Override
		public void run() {
				System.out.println("-----time--------"+time);
			// When time starts at 0 or below, the loop is skipped and the expired post below runs
			// at once.
			while (time > 0) {

				// Decrements before posting, so the first text shown is one second below the
				// computed interval.
				time--;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (time >= 0) {
							// Splits seconds into days, hours, minutes and seconds. Example:
							// 90,061 gives 1 day, 1 hour, 1 minute, 1 second, shown as 1天1小时1分01秒.
							long day = time / (24 * 60 * 60);
							long hour = (time % (24 * 60 * 60)) / 3600;
							long minute = (time % 3600) / 60;
							long second = time % 60;
							// Seconds under 10 get a leading zero. State 0 shows only minutes and
							// seconds, since its 45-minute window never reaches an hour.
							if (second < 10) {
								if (ordersType==0) {
									order_timestate.setText("还剩" + String.valueOf(minute)
									+ "分" + "0" + second + "秒");
								}else {
									order_timestate.setText("还剩" + String.valueOf(day)
									+ "天" + String.valueOf(hour) + "小时" + String.valueOf(minute)
									+ "分" + "0" + second + "秒");
								}
							} else if (second >= 10) {
								if (ordersType==0) {
									order_timestate.setText("还剩" + String.valueOf(minute)
									+ "分" + String.valueOf(second) + "秒");
								}else {
									order_timestate.setText("还剩" + String.valueOf(day)
									+ "天" + String.valueOf(hour) + "小时" + String.valueOf(minute)
									+ "分" + String.valueOf(second) + "秒");
								}

							}
						}
					}
				});
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}

			}
			// Runs only when the loop ends by reaching 0; an interrupt during sleep returns early
			// and skips it.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Only an unpaid order changes its title on expiry; the other states just hide
					// the countdown line.
					if (ordersType==0) {
						order_state.setText("付款超时");
					}
					order_timestate.setVisibility(View.GONE);
					System.out.println("-----结束------");
				}
			});
		}
	}

	@Override
	public void cancelOrder() {
		FindOrdersdetail();
	}

	private Thread timeThread;

	/**
	 * Interrupts any running countdown before starting a new one, so a reload does not leave two
	 * threads writing the same views.
	 */
	private void startTimeCount() {
		if (timeThread != null) {
			timeThread.interrupt();
		}
		timeThread = new Thread(new TimeCount());
		timeThread.start();
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so it does not keep posting updates after the screen is gone.
		if (timeThread != null) {
			timeThread.interrupt();
		}
		super.onDestroy();
	}

	/**
	 * After receipt is confirmed, reloading moves the screen to the received state.
	 */
	@Override
	public void takegoodsOrder() {
		FindOrdersdetail();
	}
	
	
	/**
	 * The data string holds records split by "##", each "time&&details"; only the first record is
	 * shown. A record with no "&&" leaves both text views unchanged, although express_time is
	 * still made visible.
	 */
	@Override
	public void logisticsDetail(LogisticsResponse bean) {
		if (bean!=null) {
			express_time.setVisibility(View.VISIBLE);
			String info = bean.getData();
			if (info.contains("##")) {
				String NoticeMessage = info.split("##")[0];
				if (NoticeMessage.contains("&&")) {
					String time = NoticeMessage.split("&&")[0];
					String details = NoticeMessage.split("&&")[1];
					express_info.setText(details);
					express_time.setText(time);
				}
			}else if (info.contains("&&")) {
				String time = info.split("&&")[0];
				String details = info.split("&&")[1];
				express_info.setText(details);
				express_time.setText(time);
			}
		}
	}
}
