/*
 * Shows a paged list of orders filtered by a status tab, and runs cancel, delete and
 * receipt-confirmation actions on them. Four presenters are bound to this activity, each through a
 * different view contract, and they report back through myOrder, cancelOrder, DeleOrder or
 * takegoodsOrder. allorderlist is the adapter's shared backing list: a reload clears it, resets
 * pageNumber to 1 and calls FindOrders, and myOrder appends each page that arrives. Tab taps,
 * pull-to-refresh, returns from child screens and completed actions all end in that reload, while
 * load-more fetches the next page instead.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.OrderInfoResponse;
import com.eltetia.cloud.ui.adapter.MyOrderAdapter;
import com.eltetia.cloud.ui.presenter.NoticeUseredPresenter;
import com.eltetia.cloud.ui.presenter.contract.NoticeUseredContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener, XListView.Callback,MyOrderAdapter.OrderCallback, NoticeUseredContract.MyOrderView,NoticeUseredContract.cancelOrderView,
NoticeUseredContract.DeleOrderView,NoticeUseredContract.takegoodsOrderView{

	private XListView xlv_order;
	/**
	 * Holds only the page most recently delivered to myOrder; a size below 10 marks the last page.
	 */
	private List<OrderInfoResponse> orderlist = new ArrayList<OrderInfoResponse>();
	/**
	 * Backing list handed to MyOrderAdapter, so it is changed in place and never reassigned; rows
	 * build up across pages until a reload clears it.
	 */
	private List<OrderInfoResponse> allorderlist = new ArrayList<OrderInfoResponse>();
	private MyOrderAdapter orderadapter;
	/**
	 * Each presenter gets this activity cast to a different contract in onCreate, and that
	 * contract is the callback it reports through.
	 */
	private NoticeUseredPresenter orderlistPre;
	private NoticeUseredPresenter cancelOrderPre;
	private NoticeUseredPresenter deleOrderPre;
	private NoticeUseredPresenter takegoodsPre;
	/**
	 * 1-based page index, sent with a page size of 10 and reset to 1 on every reload.
	 */
	private int pageNumber = 1;
	/**
	 * Status filter: -1 for the all tab, and 0 to 4 for the unpay, unsend, untakeover, uncomment
	 * and cancel tabs set in onClick; it may also arrive as the ordersType extra.
	 */
	private int ordersType = -1;
	private LinearLayout noorder_ll;
	private TextView visit_btn;
	private RelativeLayout allorder_rela,unpay_rela,unsend_rela,untakeover_rela,uncomment_rela,cancel_rela;
	private TextView allorder_txt,unpay_txt,unsend_txt,untakeover_txt,uncomment_txt,cancel_txt;
	private View allorder_line,unpay_line,unsend_line,untakeover_line,uncomment_line,cancel_line;
	private TextView hometitle_fanhui;
	private TextView hometitle_name;
	/**
	 * Both request codes equal 1000, so onActivityResult runs both checks for either child screen
	 * and tells them apart only by result code 1001 or 2000.
	 */
	private static int DETAIL_BACK = 1000; 
	private static int CHANGEDELIVER_ICODE = 1000;
	/**
	 * Read from the identity extra; 1 and 2 pick the title, and the value is passed to the
	 * presenter and the adapter.
	 */
	int identity;//商家还是用户
	private RelativeLayout address_rela;
	Dialog deleteDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);
		orderlistPre = new NoticeUseredPresenter((NoticeUseredContract.MyOrderView)this);
		cancelOrderPre = new NoticeUseredPresenter((NoticeUseredContract.cancelOrderView)this);
		deleOrderPre = new NoticeUseredPresenter((NoticeUseredContract.DeleOrderView)this);
		takegoodsPre = new NoticeUseredPresenter((NoticeUseredContract.takegoodsOrderView)this);
		// Both extras fall back to the field's current value, so a missing ordersType stays -1 and
		// a missing identity stays 0, which matches neither title branch.
		ordersType = getIntent().getIntExtra("ordersType", ordersType);
		identity = getIntent().getIntExtra("identity",identity);
		// The first page is requested before any view is bound, and myOrder uses noorder_ll,
		// xlv_order and orderadapter, so those must be set before the reply is delivered.
		FindOrders();
		hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
		hometitle_fanhui.setOnClickListener(this);
		hometitle_name = (TextView) findViewById(R.id.hometitle_name);
		if(identity==1){
			hometitle_name.setText("我的订单");
		}else if(identity==2){
			hometitle_name.setText("商家订单");
		}
		noorder_ll = (LinearLayout)findViewById(R.id.noorder_ll);
		visit_btn = (TextView) findViewById(R.id.visit_btn);
		visit_btn.setOnClickListener(this);
		xlv_order = (XListView) findViewById(R.id.xlv_order);
		xlv_order.setfootView(false);
		xlv_order.showHeader(true);
		xlv_order.showFooter(true);
		xlv_order.setIsAutoLoadMore(false);
		xlv_order.setCallback(this);
		// The adapter reads allorderlist directly and takes this activity as its OrderCallback,
		// whose methods below handle row actions.
		orderadapter = new MyOrderAdapter(this, allorderlist,this,identity);
		orderadapter.getordersType(ordersType);
		xlv_order.setAdapter(orderadapter);

		allorder_rela = (RelativeLayout)findViewById(R.id.allorder_rela);
		allorder_rela.setOnClickListener(this);
		unpay_rela = (RelativeLayout)findViewById(R.id.unpay_rela);
		unpay_rela.setOnClickListener(this);
		unsend_rela = (RelativeLayout)findViewById(R.id.unsend_rela);
		unsend_rela.setOnClickListener(this);
		untakeover_rela = (RelativeLayout)findViewById(R.id.untakeover_rela);
		untakeover_rela.setOnClickListener(this);
		uncomment_rela = (RelativeLayout)findViewById(R.id.uncomment_rela);
		uncomment_rela.setOnClickListener(this);
		cancel_rela = (RelativeLayout)findViewById(R.id.cancel_rela);
		cancel_rela.setOnClickListener(this);
		allorder_txt = (TextView)findViewById(R.id.allorder_txt);
		unpay_txt = (TextView)findViewById(R.id.unpay_txt);
		unsend_txt = (TextView)findViewById(R.id.unsend_txt);
		untakeover_txt = (TextView)findViewById(R.id.untakeover_txt);
		uncomment_txt = (TextView)findViewById(R.id.uncomment_txt);
		cancel_txt = (TextView)findViewById(R.id.cancel_txt);
		allorder_line = findViewById(R.id.allorder_line);
		unpay_line = findViewById(R.id.unpay_line);
		unsend_line = findViewById(R.id.unsend_line);
		untakeover_line = findViewById(R.id.untakeover_line);
		uncomment_line = findViewById(R.id.uncomment_line);
		cancel_line = findViewById(R.id.cancel_line);
		// Highlights the tab that matches the incoming ordersType; for -1 or any other value no
		// tab is marked until one is tapped.
		if(ordersType==0){
			setsortViewtext(unpay_txt, unpay_line);
		}else if(ordersType==1){
			setsortViewtext(unsend_txt, unsend_line);
		}else if(ordersType==2){
			setsortViewtext(untakeover_txt, untakeover_line);
		}else if(ordersType==3){
			setsortViewtext(uncomment_txt, uncomment_line);
		}else if(ordersType==4){
			setsortViewtext(cancel_txt, cancel_line);
		}
		xlv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyOrderActivity.this,OrderDetailActivity.class);
				// The clicked position is one higher than the index in allorderlist, so position 1
				// opens the first order; the order number goes out as infoId.
				intent.putExtra("userId", allorderlist.get(position-1).getUserId());
				intent.putExtra("infoId", allorderlist.get(position-1).getOrderNumber());
				intent.putExtra("identity", identity);
				startActivityForResult(intent, DETAIL_BACK);
			}
		});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result of 1001 from the detail screen reloads the current filter from page 1.
		if (requestCode== DETAIL_BACK) {
			if (resultCode== 1001) {
				allorderlist.clear();
				pageNumber = 1;
				FindOrders();
				orderadapter.getordersType(ordersType);
				orderadapter.notifyDataSetChanged();
			}
		}
		if (CHANGEDELIVER_ICODE== requestCode) {
			// Result 2000 from the delivery-change screen triggers the same reload.
			if (resultCode== 2000) {
				allorderlist.clear();
				pageNumber = 1;
				FindOrders();
				orderadapter.getordersType(ordersType);
				orderadapter.notifyDataSetChanged();
			}
		}
	}
	private void FindOrders(){
		// Requests page pageNumber of 10 orders for the current identity and ordersType; the rows
		// come back through myOrder.
		orderlistPre.OrderNotice(identity,ordersType, pageNumber, 10);
	}


	@Override
	public void onHeaderTriggerd() {
		// After a one-second delay, restarts from page 1 and closes the pull-down header.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				allorderlist.clear();
				pageNumber = 1;
				FindOrders();
				orderadapter.notifyDataSetChanged();
				xlv_order.headerFinished();
			}
		}, 1000);

	}

	@Override
	public void onFooterTriggerd() {
		// After one second, advances the page and requests it; the size check reads orderlist as
		// it was delivered before this request.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				pageNumber += 1;
				FindOrders();
				orderadapter.notifyDataSetChanged();
				if (orderlist.size() < 10) {
					xlv_order.showFooter(false);
				}
				xlv_order.footerFinished();
			}

		}, 1000);

	}


	/**
	 * Cancel sends the order's id together with identity, while delete and receipt send only the
	 * id.
	 */
	private void CancelOrders(long infoId,int identity){
		cancelOrderPre.UseredOrderCancel(infoId, identity);
	}
	private void DeleOrders(long infoId,int identity){
		deleOrderPre.UseredOrderDele(infoId);
	}
	private void changeGoodsReceipt(long infoId){
		takegoodsPre.OrderTakegoods(infoId);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns 10001 to the caller and closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(10001);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Each tab case marks itself, sets its ordersType, clears the rows and refetches page 1,
		// then gives the adapter the new type before redrawing.
		switch (v.getId()) {
		case R.id.hometitle_fanhui:
			// Uses the same result code as the back key.
			setResult(10001);
			finish();
			break;
		case R.id.allorder_rela:
			setsortViewtext(allorder_txt, allorder_line);
			allorderlist.clear();
			ordersType= (-1);
			pageNumber = 1;
			FindOrders();
			orderadapter.getordersType(ordersType);
			orderadapter.notifyDataSetChanged();
			break;
		case R.id.cancel_rela:
			setsortViewtext(cancel_txt, cancel_line);
			allorderlist.clear();
			ordersType= 4;
			pageNumber = 1;
			FindOrders();
			orderadapter.getordersType(ordersType);
			orderadapter.notifyDataSetChanged();break;
		case R.id.uncomment_rela:
			setsortViewtext(uncomment_txt, uncomment_line);
			allorderlist.clear();
			ordersType= 3;
			pageNumber = 1;
			FindOrders();
			orderadapter.getordersType(ordersType);
			orderadapter.notifyDataSetChanged();
			break;
		case R.id.unpay_rela:
			setsortViewtext(unpay_txt, unpay_line);
			allorderlist.clear();
			ordersType= 0;
			pageNumber = 1;
			FindOrders();
			orderadapter.getordersType(ordersType);
			orderadapter.notifyDataSetChanged();
			break;
		case R.id.unsend_rela:
			setsortViewtext(unsend_txt, unsend_line);
			allorderlist.clear();
			ordersType= 1;
			pageNumber = 1;
			FindOrders();
			orderadapter.getordersType(ordersType);
			orderadapter.notifyDataSetChanged();
			break;
		case R.id.untakeover_rela:
			setsortViewtext(untakeover_txt, untakeover_line);
			allorderlist.clear();
			ordersType = 2;
			pageNumber = 1;
			FindOrders();
			orderadapter.getordersType(ordersType);
			orderadapter.notifyDataSetChanged();
			break;
		// Opens MainUsedPhoneActivity and finishes this screen.
		case R.id.visit_btn:
			startActivity(new Intent(this,MainUsedPhoneActivity.class));
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * Resets all six tab labels to grey and hides all six underlines, then colours the given label
	 * and shows the given underline, so exactly one tab is marked.
	 */
	public void setsortViewtext(TextView tabletvtex,View tabview){
		allorder_txt.setTextColor(Color.parseColor("#666666"));
		unpay_txt.setTextColor(Color.parseColor("#666666"));
		unsend_txt.setTextColor(Color.parseColor("#666666"));
		untakeover_txt.setTextColor(Color.parseColor("#666666"));
		uncomment_txt.setTextColor(Color.parseColor("#666666"));
		cancel_txt.setTextColor(Color.parseColor("#666666"));
		allorder_line.setVisibility(View.GONE);
		unpay_line.setVisibility(View.GONE);
		unsend_line.setVisibility(View.GONE);
		untakeover_line.setVisibility(View.GONE);
		uncomment_line.setVisibility(View.GONE);
		cancel_line.setVisibility(View.GONE);

		tabletvtex.setTextColor(Color.parseColor("#ff6633"));
		tabview.setVisibility(View.VISIBLE);
	}

	@Override
	public void delecall(View v, int position) {
		showTipDialog(position,0);
	}
	@Override
	public void deleordercall(View v, int position) {
		showTipDialog(position,4);
	}
	@Override
	public void changeordercall(View v, int position) {
		Intent intent = new Intent(this,ChangeDeliverGoodsActivity.class);
		intent.putExtra("infoId",allorderlist.get(position).getId());
		intent.putExtra("pinkageType",allorderlist.get(position).getPinkageType());
		intent.putExtra("distributioMode",allorderlist.get(position).getDistributioMode());
		startActivityForResult(intent, CHANGEDELIVER_ICODE);
	}
	@Override
	public void timeexprcall(View v, int position) {
		allorderlist.clear();
		pageNumber = 1;
		FindOrders();
		orderadapter.getordersType(ordersType);
		orderadapter.notifyDataSetChanged();
	}
	@Override
	public void finishordercall(View v, int position) {
		showTipDialog(position,12);
	}
	/**
	 * The ordersType parameter shadows the field and is an action code, not a tab filter; a code
	 * other than 0, 4 or 12 keeps the layout's default text and makes the confirm button do
	 * nothing.
	 */
	private void showTipDialog(final int position,final int ordersType) {
		// deleteDialog is reassigned on each call, so both button listeners dismiss whichever
		// dialog was created last.
		deleteDialog = new Dialog(this, R.style.Dialog);
		View contentView = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog, null);
		deleteDialog.setContentView(contentView);

		TextView iv_delete = (TextView) contentView.findViewById(R.id.autoupdate_ok);
		iv_delete.setText("确定");
		TextView iv_cancel = (TextView) contentView.findViewById(R.id.autoupdate_cancel);
		iv_cancel.setText("取消");
		TextView Text = (TextView) contentView.findViewById(R.id.autoupdate_text);
		if(ordersType==4){
			Text.setText("确认要删除此订单吗？");
		}else if(ordersType==0){
			Text.setText("确认要取消此订单吗？");
		}else if (ordersType==12) {
			Text.setText("请在您本人亲自查看物品完整无损后,再点击确认收货");
		}
		Text.setGravity(Gravity.CENTER);

		iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The presenter call goes out before the dialog is dismissed; its outcome returns
				// through cancelOrder, DeleOrder or takegoodsOrder.
				if(ordersType==4){
					DeleOrders(allorderlist.get(position).getId(),identity);
					deleteDialog.dismiss();
				}else if(ordersType==0){
					CancelOrders(allorderlist.get(position).getId(),identity);
					deleteDialog.dismiss();
				}else if (ordersType==12) {
					changeGoodsReceipt(allorderlist.get(position).getId());
					deleteDialog.dismiss();
				}
			}
		});
		iv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deleteDialog.dismiss();
			}
		});
		deleteDialog.show();
	}

	@Override
	public void myOrder(List<OrderInfoResponse> list) {
		// A null or empty reply shows the empty view only while no orders are listed; an empty
		// next page leaves the rows already loaded.
		if (list != null&&list.size()>0) {
			noorder_ll.setVisibility(View.GONE);
			xlv_order.setVisibility(View.VISIBLE);
			// Example: a reply of 7 orders after two full pages brings allorderlist to 27 rows and
			// hides the footer.
			orderlist = list;
			allorderlist.addAll(list);
			if (orderlist.size() < 10) {
				xlv_order.showFooter(false);
			}
			orderadapter.notifyDataSetChanged();
			xlv_order.setfootView(true);
		} else if (allorderlist.size() == 0) {
			noorder_ll.setVisibility(View.VISIBLE);
			xlv_order.setVisibility(View.GONE);
		}
	}
	@Override
	public void cancelOrder() {
		// Each success callback shows a toast, then reloads from page 1 so the order shows its new
		// status.
		ToastUtil.showToast("取消成功");
		allorderlist.clear();
		pageNumber = 1;
		FindOrders();
		orderadapter.getordersType(ordersType);
		orderadapter.notifyDataSetChanged();
	}
	@Override
	public void DeleOrder() {
		ToastUtil.showToast("删除成功");
		allorderlist.clear();
		pageNumber = 1;
		FindOrders();
		orderadapter.getordersType(ordersType);
		orderadapter.notifyDataSetChanged();
	}
	@Override
	public void takegoodsOrder() {
		ToastUtil.showToast("确认收货成功");
		allorderlist.clear();
		pageNumber = 1;
		FindOrders();
		orderadapter.getordersType(ordersType);
		orderadapter.notifyDataSetChanged();
	}
}
