/*
 * Shows gift orders in a pull-to-refresh XListView, filtered by a status code picked from six
 * tabs, and lets the user cancel, delete or confirm receipt of an order and share a gift
 * invitation through WeChat or QQ. Each resume, tab tap or successful order action sets page back
 * to 1, empties allorderlist and calls getFsOrderlist, whose callback appends server rows to the
 * same list the adapter draws from. Sharing goes through showShareDialog, whose confirm button
 * reads the static ChatglobalDef.GIFT_TYPE set by the share panel, starts the matching share and
 * resets it to -1. WeChat results arrive through WeinMsgReceiver and WeixinHandler, and QQ results
 * through BaseUiListener; a successful share calls helper.finishTask(6, 1).
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FloorOrderInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.newmian.task.DoEveryDayTaskHelper;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.view.xlistview.XListView;
import com.eltetia.cloud.wxapi.ConfigureInfo;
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
import java.util.ArrayList;
import java.util.List;

/**
 * 我的礼尚订单。
 */
public class MyGiftFloorOrderActivity extends BaseActivity implements
		View.OnClickListener, XListView.Callback, MyGiftFloorOrderAdapter.OrderCallback {

	/**
	 * Confirmation dialog for cancel, delete or confirm-receipt; showTipDialog replaces it on each
	 * call, and its buttons dismiss whichever one is current.
	 */
	Dialog deleteDialog;
	private TextView hometitle_fanhui, hometitle_name;
	private XListView xlv_order;
	private LinearLayout noorder_ll;
	private TextView visit_btn;
	/**
	 * Built over allorderlist itself, so the adapter shows whatever the fetch callback appends
	 * once notifyDataSetChanged runs.
	 */
	private MyGiftFloorOrderAdapter orderadapter;

	private RelativeLayout allorder_rela, unpay_rela, unsend_rela,
			untakeover_rela, uncomment_rela, cancel_rela;
	private TextView allorder_txt, unpay_txt, unsend_txt, untakeover_txt,
			uncomment_txt, cancel_txt;
	private View allorder_line, unpay_line, unsend_line, untakeover_line,
			uncomment_line, cancel_line;

	/**
	 * Status filter sent to the server and to the adapter; -1 is the "all" tab, and 0, 9, 2, 1 and
	 * 8 are the other five tabs in onClick order.
	 */
	private int ordersType = -1;

	/**
	 * One-based page number for getFsOrderlist, which requests 20 rows per page; onFooterTriggerd
	 * increments it and every reload sets it back to 1.
	 */
	private int page = 1;
	/**
	 * Raised by each page-1 load so that replies from an older load can be told apart and dropped.
	 */
	private int requestSeq = 0;

	/**
	 * The list the adapter shows; it is cleared before each page-1 load and only appended to by
	 * getFsOrderlist.
	 */
	private List<FloorOrderInfo> allorderlist = new ArrayList<FloorOrderInfo>();
	DoEveryDayTaskHelper helper;

	private double longitude, latitude;

	private RelativeLayout share_view;
	private ImageView close_btn;
	private TextView tv_weixin, tv_qq;

	private Tencent mTencent;

	private WeinMsgReceiver weinMsgReceiver;

	private IWXAPI mWeixinAPI;
	private WeixinHandler weixinHandler;
	/**
	 * Read from the launching intent; 1 makes onCreate open the share prompt right away.
	 */
	private int inputconfirm = 0;

	private String title = "在云家园用礼尚往来功能给你送了份礼品。";
	private String content = "请尽快登录云家园收取。云家园已开通家门口隐形超市和礼尚往来功能。";

	/**
	 * Used unchanged as the target page of both the WeChat and the QQ share.
	 */
	private String shareUrl = "http://share.example/downLoad/index.html?shareCode=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mygiftorder);
		helper = new DoEveryDayTaskHelper(this);

		// inputconfirm == 1 时直接弹出分享提示
		inputconfirm = getIntent().getIntExtra("inputconfirm", inputconfirm);

		// The initial filter comes from the launching intent; -1 is kept when the extra is absent.
		ordersType = getIntent().getIntExtra("ordersType", ordersType);

		longitude = getIntent().getDoubleExtra("longitude", 0.00);
		latitude = getIntent().getDoubleExtra("latitude", 0.00);

		hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
		hometitle_fanhui.setOnClickListener(this);
		hometitle_name = (TextView) findViewById(R.id.hometitle_name);
		hometitle_name.setText("礼尚往来订单");

		// The prompt's confirm button only shares when ChatglobalDef.GIFT_TYPE already holds 2 or
		// 3 from elsewhere; otherwise it just resets that flag.
		if (inputconfirm == 1) {
			showShareDialog();
		}

		noorder_ll = (LinearLayout) findViewById(R.id.noorder_ll);
		visit_btn = (TextView) findViewById(R.id.visit_btn);
		visit_btn.setOnClickListener(this);

		xlv_order = (XListView) findViewById(R.id.xlv_order);
		// onCreate never loads orders itself: onResume calls onHeaderTriggerd, which runs the
		// first load.
		xlv_order.setfootView(false);
		xlv_order.showHeader(true);
		xlv_order.showFooter(true);
		xlv_order.setIsAutoLoadMore(false);
		xlv_order.setCallback(this);
		orderadapter = new MyGiftFloorOrderAdapter(this, allorderlist, this);
		orderadapter.getordersType(ordersType);
		xlv_order.setAdapter(orderadapter);

		allorder_rela = (RelativeLayout) findViewById(R.id.allorder_rela);
		allorder_rela.setOnClickListener(this);
		unpay_rela = (RelativeLayout) findViewById(R.id.unpay_rela);
		unpay_rela.setOnClickListener(this);
		unsend_rela = (RelativeLayout) findViewById(R.id.unsend_rela);
		unsend_rela.setOnClickListener(this);
		untakeover_rela = (RelativeLayout) findViewById(R.id.untakeover_rela);
		untakeover_rela.setOnClickListener(this);
		uncomment_rela = (RelativeLayout) findViewById(R.id.uncomment_rela);
		uncomment_rela.setOnClickListener(this);
		cancel_rela = (RelativeLayout) findViewById(R.id.cancel_rela);
		cancel_rela.setOnClickListener(this);

		allorder_txt = (TextView) findViewById(R.id.allorder_txt);
		unpay_txt = (TextView) findViewById(R.id.unpay_txt);
		unsend_txt = (TextView) findViewById(R.id.unsend_txt);
		untakeover_txt = (TextView) findViewById(R.id.untakeover_txt);
		uncomment_txt = (TextView) findViewById(R.id.uncomment_txt);
		cancel_txt = (TextView) findViewById(R.id.cancel_txt);

		allorder_line = findViewById(R.id.allorder_line);
		unpay_line = findViewById(R.id.unpay_line);
		unsend_line = findViewById(R.id.unsend_line);
		untakeover_line = findViewById(R.id.untakeover_line);
		uncomment_line = findViewById(R.id.uncomment_line);
		cancel_line = findViewById(R.id.cancel_line);

		share_view = (RelativeLayout) findViewById(R.id.share_view);
		close_btn = (ImageView) findViewById(R.id.close_btn);
		close_btn.setOnClickListener(this);
		tv_weixin = (TextView) findViewById(R.id.tv_weixin);
		tv_weixin.setOnClickListener(this);
		tv_qq = (TextView) findViewById(R.id.tv_qq);
		tv_qq.setOnClickListener(this);

		// Highlights the tab matching the incoming filter; for -1 or any other value no tab is
		// restyled here.
		if (ordersType == 0) {
			setsortViewtext(unpay_txt, unpay_line);
		} else if (ordersType == 9) {
			setsortViewtext(unsend_txt, unsend_line);
		} else if (ordersType == 2) {
			setsortViewtext(untakeover_txt, untakeover_line);
		} else if (ordersType == 1) {
			setsortViewtext(uncomment_txt, uncomment_line);
		} else if (ordersType == 8) {
			setsortViewtext(cancel_txt, cancel_line);
		}

		xlv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// The list position is shifted by one before indexing allorderlist, so list row 0
				// does not map to an order. Orders whose own getOrdersType() is 1 open the confirm
				// screen with the recipient id, and all others open the detail screen with isgift
				// set to 1.
				if (allorderlist.get(position - 1).getOrdersType() == 1) {
					Intent i = new Intent(MyGiftFloorOrderActivity.this,
							GiftFS_ComfirmOrderActivity.class);
					i.putExtra("userID",
							allorderlist.get(position - 1).getRecipientId());
					i.putExtra("infoId", allorderlist.get(position - 1).getNo());

					startActivity(i);
				} else {
					Intent i = new Intent(MyGiftFloorOrderActivity.this,
							GiftFloorOrderDetailActivity.class);
					i.putExtra("infoId", allorderlist.get(position - 1).getNo());

					i.putExtra("isgift", 1);
					startActivityForResult(i, FLOOR_ORDERDETAIL_BACK);
				}
			}
		});
	}

	/**
	 * Request code for the detail screen; onActivityResult adds nothing, and the reload in
	 * onResume refreshes the list after that screen returns.
	 */
	private static final int FLOOR_ORDERDETAIL_BACK = 200;

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads page 1 whenever the activity comes to the front, so orders changed on another
		// screen show up on return.
		onHeaderTriggerd();
	}

	public void showShareDialog() {

		// Both stored entries are cleared each time the prompt is shown, before the user picks
		// anything.
		SharedPreferencesControl.getInstance().cleaninputFloor(
				MyGiftFloorOrderActivity.this);

		SharedPreferencesControl.getInstance().clearGiftFriendid(
				MyGiftFloorOrderActivity.this);

		final CommonDialog commonDialog = new CommonDialog(this);

		commonDialog.setTitle("提示");
		commonDialog
				.setMsgText("选择接受礼品好友后礼品信息便可发给对方。发送时可留言告知好友礼品名称和您的云家园门牌号，并提醒尽快登录云家园加您为好友后，再将礼品清单提交给好友，供好友添加地址送货上门。礼品清单在礼品商城首页右下角“我的”选项里的“礼尚往来订单”列表中。");
		commonDialog.setSingleButton(true);
		commonDialog.setBtnOkText("选择接收好友");
		commonDialog.settextcolor("#ff0000");

		commonDialog.setCanceledOnTouchOutside(false);

		commonDialog
				.setComfirmListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						commonDialog.dismiss();

						// GIFT_TYPE is shared static state: the share panel sets 2 or 3 just
						// before calling this method, and resetting it to -1 afterwards keeps a
						// later prompt from sharing again unasked.
						if (ChatglobalDef.GIFT_TYPE == 2) { // 微信分享
							doShareWeiXin();
						}
						if (ChatglobalDef.GIFT_TYPE == 3) { // Qq分享
							doShareQQ();
						}
						ChatglobalDef.GIFT_TYPE = -1;
					}
				});

		commonDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the receiver held in weinMsgReceiver can still be registered, because doShareWeiXin
		// unregisters the earlier one before registering a new one.
		if (weinMsgReceiver != null) {
			unregisterReceiver(weinMsgReceiver);
		}
	}

	private void doShareWeiXin() {
		// The WeChat API object and its event handler are created once and then reused by later
		// shares and by WeinMsgReceiver.
		if (mWeixinAPI == null) {
			mWeixinAPI = WXAPIFactory.createWXAPI(
					MyGiftFloorOrderActivity.this, ConfigureInfo.WX_APP_ID, false);
			weixinHandler = new WeixinHandler();
		}

		if (mWeixinAPI.isWXAppInstalled()) {
			mWeixinAPI.registerApp(ConfigureInfo.WX_APP_ID);
		}

		// A new receiver is registered on every WeChat share, even when the install check below
		// ends the share. Any earlier receiver is unregistered first, so onDestroy only needs to
		// unregister the one stored in weinMsgReceiver.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("licheng.broadcast.action.notify_weixin_msg");
		if (weinMsgReceiver != null) {
			unregisterReceiver(weinMsgReceiver);
		}
		weinMsgReceiver = new WeinMsgReceiver();
		// From Android 13 (TIRAMISU) a runtime receiver must say whether it is exported;
		// RECEIVER_NOT_EXPORTED keeps the WeChat broadcast within this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(weinMsgReceiver, intentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(weinMsgReceiver, intentFilter);
		}

		if (!mWeixinAPI.isWXAppInstalled()) {
			ToastUtil.showToast("您还没有安装微信，请先安装微信...");
			return;
		}

		WXWebpageObject wXWebpageObject = new WXWebpageObject();
		wXWebpageObject.webpageUrl = shareUrl;

		WXMediaMessage wXMediaMessage = new WXMediaMessage(wXWebpageObject);
		wXMediaMessage.title = title;
		wXMediaMessage.description = content;

		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.mipmap.gift_share_icon);
		// The thumbnail is the gift icon encoded as PNG bytes; passing true recycles the decoded
		// bitmap once the bytes exist.
		wXMediaMessage.thumbData = bmpToByteArray(bmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = wXMediaMessage;
		// WXSceneSession sends the page to a chat rather than to another scene.
		req.scene = SendMessageToWX.Req.WXSceneSession;

		mWeixinAPI.sendReq(req);
	}

	private void doShareQQ() {
		// A new listener and Tencent instance are made on every QQ share; the listener is held in
		// baseUiListener.
		baseUiListener = new BaseUiListener();
		mTencent = Tencent.createInstance(ConfigureInfo.QQ_APP_ID,
				getApplicationContext());
		mTencent.isReady();

		// 图文分享
		Bundle params = new Bundle();
		// req_type 1 is the QQ SDK's picture-and-text share, which uses the title, summary,
		// targetUrl and imageUrl keys below.
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", content);
		params.putString("targetUrl", shareUrl);
		params.putString("imageUrl", "http://resource.example/downLoad/image/logo_lipin.png");
		params.putString("appName", getString(R.string.app_name));
		mTencent.shareToQQ(MyGiftFloorOrderActivity.this, params, baseUiListener);
	}

	private BaseUiListener baseUiListener;

	private byte[] bmpToByteArray(final Bitmap bmp,
			final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect on the output.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}

		// The bytes are copied out before the stream is closed, and a failed close is only logged,
		// so the caller still gets the image.
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	private String buildTransaction(final String type) {
		// Gives a tag unique per millisecond, e.g. type "webpage" with millis 123 yields
		// "webpage123"; a null type yields just the millis.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	private void getFsOrderlist() {
		// A page-1 load takes a new sequence number and a later page reuses the current one.
		// Example: a tab switch while page 1 of "all" is loading makes seq 1 then 2, so the reply
		// for seq 1 fails the check below and is ignored.
		final int seq = page == 1 ? ++requestSeq : requestSeq;
		new ShopFloorPresenter().findForderlist(0L, 1, ordersType, page, 20, new BaseCallBack<BaseResponse<List<FloorOrderInfo>>>() {
			@Override
			public void onSuccess(BaseResponse<List<FloorOrderInfo>> model) {
				super.onSuccess(model);
				// Rows are added only on status 0 and only when no newer page-1 load has started;
				// a failed or non-zero reply leaves the list and the view as they were.
				if (model.getStatusCode() == 0 && seq == requestSeq) {
					allorderlist.addAll(model.getData());

					// If the list stays empty after the append, the empty-state layout replaces
					// the list. The footer is shown once at least 10 orders are held.
					if (allorderlist != null && allorderlist.size() > 0) {
						noorder_ll.setVisibility(View.GONE);
						xlv_order.setVisibility(View.VISIBLE);
						xlv_order.showFooter(allorderlist.size() >= 10);
						orderadapter.notifyDataSetChanged();
						xlv_order.setfootView(true);
					} else {
						noorder_ll.setVisibility(View.VISIBLE);
						xlv_order.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onHeaderTriggerd() {
		// The old rows are removed and the adapter told at once, so stale orders are not shown
		// while the new page 1 loads.
		if (allorderlist != null && allorderlist.size() > 0) {
			allorderlist.clear();
			orderadapter.notifyDataSetChanged();
		}
		page = 1;

		getFsOrderlist();

		// With a delay of 0 the header is reset on the next loop turn, not when the network reply
		// arrives.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				xlv_order.headerFinished();
			}
		}, 0);
	}

	@Override
	public void onFooterTriggerd() {
		// The next page is fetched under the current sequence number, so a page-1 reload that
		// starts first makes this reply be dropped.
		page++;

		getFsOrderlist();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				xlv_order.footerFinished();
			}
		}, 0);
	}

	private void CancelOrders(long infoId) {//取消订单。
		// On status 0 the list is rebuilt from page 1 with the current filter; any other status
		// changes nothing and shows no message.
		new ShopFloorPresenter().cancelForder(infoId, new BaseCallBack<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				if (model.getStatusCode() == 0) {

					ToastUtil.showToast("取消成功");

					// The list is cleared here without notifying the adapter; the reload's
					// callback calls notifyDataSetChanged when its rows arrive.
					allorderlist.clear();
					orderadapter.getordersType(ordersType);
					page = 1;
					getFsOrderlist();
				}
			}
		});
	}

	private void DeleOrders(long infoId) {//删除订单。
		// Same flow as CancelOrders: after a successful delete, page 1 of the current filter is
		// fetched again.
		new ShopFloorPresenter().DeleteForder(infoId, new BaseCallBack<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				if (model.getStatusCode() == 0) {

					ToastUtil.showToast("删除成功");

					allorderlist.clear();
					orderadapter.getordersType(ordersType);
					page = 1;
					getFsOrderlist();
				}
			}
		});
	}

	private void changeGoodsReceipt(long infoId) {//点击确认收货操作。
		// Same flow as CancelOrders: after the receipt is confirmed, page 1 of the current filter
		// is fetched again.
		new ShopFloorPresenter().changeSGoods(infoId, new BaseCallBack<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				if (model.getStatusCode() == 0) {

					ToastUtil.showToast("确认收货成功");
					allorderlist.clear();
					orderadapter.getordersType(ordersType);
					page = 1;
					getFsOrderlist();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the Back key sets result 10001 and finishes, the same as the title back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(10001);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setsortViewtext(TextView tabletvtex, View tabview) {
		// Every tab is first set to grey with its underline hidden, then only the given tab is
		// colored and underlined, so exactly one tab ends up marked.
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
	public void cancelcall(View view, int position) {
		// The adapter's position is used directly as an index into allorderlist, without the
		// one-row shift applied to list clicks.
		showTipDialog(position, 0);
	}

	@Override
	public void changeordercall(View view, int position) {

	}

	@Override
	public void deleordercall(View view, int position) {
		showTipDialog(position, 4);
	}

	@Override
	public void timeexprcall(View view, int position) {

	}

	@Override
	public void finishordercall(View view, int position) {
		showTipDialog(position, 12);
	}

	@Override
	public void ShareCall(View view, int position) {
		// Only shows the share panel; the choice of WeChat or QQ is made in onClick.
		share_view.setVisibility(View.VISIBLE);
	}

	// 4删除订单，0取消订单，12确认收货
	private void showTipDialog(final int position, final int ordersType) {
		deleteDialog = new Dialog(MyGiftFloorOrderActivity.this, R.style.Dialog);
		View view = LayoutInflater.from(MyGiftFloorOrderActivity.this).inflate(
				R.layout.head_delete_dialog, null);
		deleteDialog.setContentView(view);
		TextView autoupdate_ok = (TextView) view
				.findViewById(R.id.autoupdate_ok);
		autoupdate_ok.setText("确定");
		TextView autoupdate_cancel = (TextView) view
				.findViewById(R.id.autoupdate_cancel);
		autoupdate_cancel.setText("取消");
		TextView autoupdate_text = (TextView) view
				.findViewById(R.id.autoupdate_text);
		if (ordersType == 4) {
			autoupdate_text.setText("确认要删除此订单吗？");
		} else if (ordersType == 0) {
			autoupdate_text.setText("确认要取消此订单吗？");
		} else if (ordersType == 12) {
			autoupdate_text.setText("请在您本人亲自查看物品完整无损后,再点击确认收货");
		}
		autoupdate_text.setGravity(Gravity.CENTER);
		autoupdate_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The order id is read when OK is tapped, so it comes from whatever allorderlist
				// holds at that moment. A code outside 4, 0 and 12 leaves the dialog open.
				if (ordersType == 4) {
					DeleOrders(allorderlist.get(position).getId());
					deleteDialog.dismiss();
				} else if (ordersType == 0) {
					CancelOrders(allorderlist.get(position).getId());
					deleteDialog.dismiss();
				} else if (ordersType == 12) {
					changeGoodsReceipt(allorderlist.get(position).getId());
					deleteDialog.dismiss();
				}
			}
		});
		autoupdate_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deleteDialog.dismiss();
			}
		});
		deleteDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.hometitle_fanhui:
				setResult(10001);
				finish();
				break;
			case R.id.allorder_rela:
				// Each tab case runs the same steps: restyle the tab, empty the list, set the new
				// filter on the field and the adapter, reset the page, reload.
				setsortViewtext(allorder_txt, allorder_line);
				allorderlist.clear();
				ordersType = -1;
				orderadapter.getordersType(ordersType);
				page = 1;
				getFsOrderlist();
				break;
			case R.id.unpay_rela:
				setsortViewtext(unpay_txt, unpay_line);
				allorderlist.clear();
				ordersType = 0;
				orderadapter.getordersType(ordersType);
				page = 1;
				getFsOrderlist();
				break;
			case R.id.unsend_rela:
				setsortViewtext(unsend_txt, unsend_line);
				allorderlist.clear();
				ordersType = 9;
				orderadapter.getordersType(ordersType);
				page = 1;
				getFsOrderlist();
				break;
			case R.id.untakeover_rela:
				setsortViewtext(untakeover_txt, untakeover_line);
				allorderlist.clear();
				ordersType = 2;
				orderadapter.getordersType(ordersType);
				page = 1;
				getFsOrderlist();
				break;
			case R.id.uncomment_rela:
				setsortViewtext(uncomment_txt, uncomment_line);
				allorderlist.clear();
				ordersType = 1;
				orderadapter.getordersType(ordersType);
				page = 1;
				getFsOrderlist();
				break;
			case R.id.cancel_rela:
				setsortViewtext(cancel_txt, cancel_line);
				allorderlist.clear();
				ordersType = 8;
				orderadapter.getordersType(ordersType);
				page = 1;
				getFsOrderlist();
				break;
			case R.id.visit_btn:
				Intent i = new Intent(MyGiftFloorOrderActivity.this,
						ShopFloorHomeActivity.class);
				// The shop home screen is opened with fixed extras, and this screen is closed so
				// Back does not return to it.
				i.putExtra("isShowsearch", 1);
				i.putExtra("intent_from", 1);
				i.putExtra("intent_frommore", 1);
				i.putExtra("userdname", "");
				startActivity(i);

				MyGiftFloorOrderActivity.this.finish();
				break;

			case R.id.close_btn:
				share_view.setVisibility(View.GONE);
				break;
			case R.id.tv_weixin:// 微信分享。
				// The flag must be set before showShareDialog, because that dialog's confirm
				// button reads it to pick the share target.
				ChatglobalDef.GIFT_TYPE = 2;
				showShareDialog();
				share_view.setVisibility(View.GONE);
				break;
			case R.id.tv_qq:// qq分享。
				ChatglobalDef.GIFT_TYPE = 3;
				showShareDialog();
				share_view.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	// 微信消息广播。
	class WeinMsgReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The WeChat result travels as a nested Intent under the "intent" extra. mWeixinAPI is
			// set, since this receiver is only registered after doShareWeiXin creates it.
			Intent wintent = intent.getParcelableExtra("intent");
			mWeixinAPI.handleIntent(wintent, weixinHandler);
		}
	}

	/**
	 * qq分享回调。
	 */
	private class BaseUiListener implements IUiListener {
		@Override
		public void onWarning(int arg0) {
		}

		@Override
		public void onComplete(Object values) {
			// A finished QQ share shows the success text and reports the same task completion as a
			// WeChat success.
			ToastUtil.showToast(getString(R.string.errcode_success));
			helper.finishTask(6, 1);
		}

		@Override
		public void onError(UiError uiError) {
			// The QQ SDK's own error message is shown as given.
			ToastUtil.showToast(uiError.errorMessage);
		}

		@Override
		public void onCancel() {
			ToastUtil.showToast(getString(R.string.errcode_cancel));
		}
	}

	// 微信分享回调。
	private class WeixinHandler implements IWXAPIEventHandler {

		@Override
		public void onReq(BaseReq arg0) {

		}

		@Override
		public void onResp(BaseResp resp) {
			// Maps the WeChat result code to a message; any code outside the four listed gives the
			// unknown text, e.g. a sent failure.
			int result = R.string.errcode_unknown;

			switch (resp.errCode) {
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

			// Only errCode 0 (ERR_OK) marks the task done; cancel, deny and other codes just show
			// their message.
			if (resp.errCode == 0) {
				helper.finishTask(6, 1);
			}
		}

	}
}
