/*
 * Shows a merchant's gift goods in a paged, pull-to-refresh list. The user can switch between the
 * on-sale and in-warehouse sets, sort by stock or time, filter by free shipping or a three-level
 * category, and take goods down, put them up or delete them one at a time or in bulk. Every filter
 * change clears alllist, resets page to 1 and calls getGiftBusinesslist, whose callback appends
 * the page and hands the whole accumulated list to the inner adapter. The adapter and the activity
 * share selectlist and isSelectedAll, which the header checkbox, the row checkboxes and the bulk
 * buttons all read and write. Category choices arrive through a broadcast receiver registered in
 * onCreate, and onResume reloads from page 1 each time the screen comes back.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GiftBusinessGoodsList;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.xlistview.FlowLayout;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class Sf_GiftGoondsListActivity extends BaseActivity implements OnClickListener, XListView.Callback {

	private static final int FIND_GiftGOODSTYPE = 100;
	private TextView hometitle_fanhui, hometitle_name;
	private RelativeLayout intellig_rela1, intellig_rela2, intellig_rela3;
	private TextView intellig_text4, intellig_text5;
	private TextView selling_text, stock_text, time_text;
	private TextView sale_txt1, sale_txt2;

	private CheckBox goodslist_allselect;
	private TextView goodslist_alldelete, goodslist_allchange;

	private XListView giftmallgoods_list;
	private GiftBusinessGoodsListAdapter adapter;
	private boolean isSelectedAll;
	/**
	 * Passed unchanged to every list request; nothing in this class assigns it after
	 * initialisation.
	 */
	private int auditType = -1;
	/**
	 * 0 selects the on-sale set and 1 the warehouse set. It chooses the labels, the list request
	 * parameter and the sellType sent by the take-down/put-up buttons.
	 */
	private int sort;
	/**
	 * One-based page index sent with each request: reset to 1 by every reload and incremented by
	 * the footer callback.
	 */
	private int page = 1;
	/**
	 * Bumped once per restart from page 1, so a reply can be matched against the restart that
	 * asked for it.
	 */
	private int requestSeq = 0;
	/**
	 * Rows accumulated from page 1 up to the current page; cleared before every restart so pages
	 * from different filters never mix.
	 */
	private List<GiftBusinessGoodsList.GiftBusinessGoods> alllist = new ArrayList<GiftBusinessGoodsList.GiftBusinessGoods>();

	private RelativeLayout nocontent_rela;
	private TextView nocontent_tip;
	// 筛选条件
	private int stock = 0; // 库存排序
	private int franco = 0; //0：全部商品；1:免运费
	private int time = 0; // 时间排序
	/**
	 * Stay at -2 until a category broadcast supplies values, and are sent to the server as they
	 * stand.
	 */
	private int levelOne = -2, levelTwo = -2, levelThree = -2; //三级分类ID

	private RelativeLayout sale_popup;
	/**
	 * Ids of ticked rows, kept as strings, shared by the adapter's checkboxes and the bulk delete
	 * and state-change buttons.
	 */
	private List<String> selectlist = new ArrayList<>();
	private GoodsTypecastReceiver goodsTypeBR;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_giftgoodslist);
		// Reset before the adapter is built, because loadData and getView read this flag.
		isSelectedAll = false;
		// Registered here and unregistered in onDestroy, so category broadcasts are received for
		// the activity's whole life, even while another screen is on top.
		initReceiver();
		//0:出售中，1：仓库中
		sort = getIntent().getIntExtra("sort", sort);
		hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
		hometitle_fanhui.setOnClickListener(this);
		hometitle_name = (TextView) findViewById(R.id.hometitle_name);
		intellig_rela1 = (RelativeLayout) findViewById(R.id.intellig_rela1);
		intellig_rela1.setOnClickListener(this);
		//库存
		intellig_rela2 = (RelativeLayout) findViewById(R.id.intellig_rela2);
		intellig_rela2.setOnClickListener(this);
		//时间
		intellig_rela3 = (RelativeLayout) findViewById(R.id.intellig_rela3);
		intellig_rela3.setOnClickListener(this);
		intellig_text4 = (TextView) findViewById(R.id.intellig_text4);
		intellig_text4.setOnClickListener(this);
		intellig_text5 = (TextView) findViewById(R.id.intellig_text5);
		intellig_text5.setOnClickListener(this);
		//出售中
		selling_text = (TextView) findViewById(R.id.selling_text);
		//库存
		stock_text = (TextView) findViewById(R.id.stock_text);
		//时间
		time_text = (TextView) findViewById(R.id.time_text);

		sale_txt1 = (TextView) findViewById(R.id.sale_txt1);
		sale_txt1.setOnClickListener(this);
		sale_txt2 = (TextView) findViewById(R.id.sale_txt2);
		sale_txt2.setOnClickListener(this);

		goodslist_allselect = (CheckBox) findViewById(R.id.goodslist_allselect);
		goodslist_alldelete = (TextView) findViewById(R.id.goodslist_alldelete);
		goodslist_allchange = (TextView) findViewById(R.id.goodslist_allchange);
		goodslist_allselect.setOnClickListener(this);
		goodslist_alldelete.setOnClickListener(this);
		goodslist_allchange.setOnClickListener(this);

		sale_popup = (RelativeLayout) findViewById(R.id.sale_popup);
		// Only sort values 0 and 1 get labels; any other value leaves the layout's own texts.
		if (sort == 0) {
			selling_text.setText("出售中");
			sale_txt1.setText("仓库中");
			sale_txt2.setText("已预约");
			hometitle_name.setText("出售中");
			goodslist_allchange.setText("下架");
		} else if (sort == 1) {
			selling_text.setText("仓库中");
			sale_txt1.setText("出售中");
			sale_txt2.setText("已预约");
			hometitle_name.setText("仓库中");
			goodslist_allchange.setText("上架");
		}

		nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
		nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);

		giftmallgoods_list = (XListView) findViewById(R.id.giftmallgoods_list);
		// franco is still 0 here, and the adapter keeps that copy; getView later sets the
		// free-shipping badge from each item's own franco.
		adapter = new GiftBusinessGoodsListAdapter(this, goodslist_allselect, franco);
		giftmallgoods_list.setAdapter(adapter);
		giftmallgoods_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
		giftmallgoods_list.setfootView(false);
		giftmallgoods_list.showHeader(true);
		giftmallgoods_list.showFooter(true);
		// Automatic load-more is off, so further pages are fetched only when onFooterTriggerd
		// fires.
		giftmallgoods_list.setIsAutoLoadMore(false);
		giftmallgoods_list.setCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This also runs on the first start right after onCreate, so the initial load and every
		// return from another screen go through the same page-1 restart.
		onHeaderTriggerd();
	}

	private void getGiftBusinesslist() {
		// Only page-1 requests take a new number; later pages reuse it. Example: a stock sort tap
		// sends seq 3, a time sort tap then sends seq 4, and when seq 3's reply arrives it fails
		// the seq check in onSuccess and is dropped.
		final int seq = page == 1 ? ++requestSeq : requestSeq;
		new ShopFloorContract().getGiftUserGoodsList(
				sort, franco, stock, time, levelOne, levelTwo, levelThree,
				SharedPreferencesControl.getInstance().getUserId2(), auditType,
				page,
				10,
				new BaseCallBack<BaseResponse<GiftBusinessGoodsList>>() {

					@Override
					public void onSuccess(BaseResponse<GiftBusinessGoodsList> model) {
						super.onSuccess(model);
						if (model.getStatusCode() == 0 && seq == requestSeq) {
							// Each page is appended to alllist, and the whole accumulated list is
							// handed to the adapter, which replaces its own copy. A non-zero
							// status code, or the answer to a list request since restarted from
							// page 1, leaves the list and the views unchanged.
							alllist.addAll(model.getData().getList());
							// Branches on the accumulated list, not on the page just received, so
							// an empty later page still keeps the rows already shown.
							if (alllist != null && alllist.size() > 0) {
								nocontent_rela.setVisibility(View.GONE);
								giftmallgoods_list.setVisibility(View.VISIBLE);
								nocontent_rela.setVisibility(View.GONE);
								if (alllist.size() == 0) {
									giftmallgoods_list.showFooter(false);
								}
								// Compares the accumulated size with the page size of 10. Example:
								// page 1 returning 7 rows hides the footer; after page 2 the total
								// is at least 10, so this check leaves the footer alone.
								if (alllist.size() < 10) {
									giftmallgoods_list.showFooter(false);
								}
								adapter.loadData(alllist);
								giftmallgoods_list.setfootView(true);
							} else {
								// Reached only when the accumulated list is empty, which in
								// practice means page 1 came back with no rows.
								giftmallgoods_list.setVisibility(View.GONE);
								nocontent_rela.setVisibility(View.VISIBLE);
								nocontent_tip.setText("暂无数据");
							}
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.hometitle_fanhui:// 返回
				finish();
				break;
			case R.id.intellig_rela1:
				//选择类型
				if (sale_popup.getVisibility() == View.GONE) {
					sale_popup.setVisibility(View.VISIBLE);
				} else {
					sale_popup.setVisibility(View.GONE);
				}
				break;
			case R.id.intellig_rela2:
				//库存
				if (sale_popup.getVisibility() == View.VISIBLE) {
					sale_popup.setVisibility(View.GONE);
				}
				// Stock ordering flips between 0 and 1, the arrow icon follows, and the list
				// restarts from page 1 with the new value.
				if (stock == 0) {
					stock = 1;
					stock_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1297, 0);
					alllist.clear();
					page = 1;
					getGiftBusinesslist();
				} else if (stock == 1) {
					stock = 0;
					stock_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1298, 0);
					alllist.clear();
					page = 1;
					getGiftBusinesslist();
				}
				break;
			case R.id.intellig_rela3:
				//时间
				if (sale_popup.getVisibility() == View.VISIBLE) {
					sale_popup.setVisibility(View.GONE);
				}
				// Time ordering flips between 0 and 1 in the same way as stock ordering, with its
				// own arrow icon.
				if (time == 0) {
					alllist.clear();
					time = 1;
					time_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1297, 0);
					page = 1;
					getGiftBusinesslist();
				} else if (time == 1) {
					alllist.clear();
					time = 0;
					time_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1298, 0);
					page = 1;
					getGiftBusinesslist();
				}
				break;
			case R.id.intellig_text4:
				//商品类型
				if (sale_popup.getVisibility() == View.VISIBLE) {
					sale_popup.setVisibility(View.GONE);
				}
				// The category screen's choice comes back through GoodsTypecastReceiver; onResume
				// also reloads when this screen returns.
				startActivity(new Intent(this, GM_GiftCategoryActivity.class));
				break;
			case R.id.intellig_text5:
				//免运费
				if (sale_popup.getVisibility() == View.VISIBLE) {
					sale_popup.setVisibility(View.GONE);
				}
				// The free-shipping filter flips between 0 and 1, shown by the text colour, and
				// restarts the list.
				if (franco == 0) {
					alllist.clear();
					franco = 1;
					intellig_text5.setTextColor(Color.parseColor("#ff6600"));
					page = 1;
					getGiftBusinesslist();
				} else if (franco == 1) {
					alllist.clear();
					franco = 0;
					intellig_text5.setTextColor(Color.parseColor("#666666"));
					page = 1;
					getGiftBusinesslist();
				}
				break;
			// The popup entry swaps its label with the top label. Example: the top shows the
			// on-sale set (sort 0) and this entry shows the warehouse set; a tap makes the top
			// show the warehouse set, this entry show the on-sale set, and sets sort to 1.
			case R.id.sale_txt1://0:出售中，1仓库中
				alllist.clear();
				adapter.setNoSelectedAll();
				goodslist_allselect.setChecked(false);
				String topstring = selling_text.getText().toString();
				if (sale_txt1.getText().toString().equals("出售中")) {
					selling_text.setText("出售中");
					hometitle_name.setText("出售中");
					sale_txt1.setText(topstring);
					sort = 0;
					goodslist_allchange.setText("下架");
				} else if (sale_txt1.getText().toString().equals("仓库中")) {
					selling_text.setText("仓库中");
					hometitle_name.setText("仓库中");
					sale_txt1.setText(topstring);
					sort = 1;
					goodslist_allchange.setText("上架");
				}
				page = 1;
				getGiftBusinesslist();
				sale_popup.setVisibility(View.GONE);
				break;
			// Same swap for the second entry. Its initial label matches neither set, so while that
			// label shows, a tap only clears the selection and reloads, with sort unchanged.
			case R.id.sale_txt2:
				alllist.clear();
				adapter.setNoSelectedAll();
				goodslist_allselect.setChecked(false);
				String topstring2 = selling_text.getText().toString();
				if (sale_txt2.getText().toString().equals("出售中")) {
					selling_text.setText("出售中");
					hometitle_name.setText("出售中");
					sale_txt2.setText(topstring2);
					sort = 0;
				} else if (sale_txt2.getText().toString().equals("仓库中")) {
					selling_text.setText("仓库中");
					hometitle_name.setText("仓库中");
					sale_txt2.setText(topstring2);
					sort = 1;
				}
				page = 1;
				getGiftBusinesslist();
				sale_popup.setVisibility(View.GONE);
				break;
			case R.id.goodslist_allselect:
				System.out.println("--------allselect------" + adapter.getSelectedAllState());
				// 全选
				if (!adapter.getSelectedAllState()) {
					adapter.setSelectedAll();
				} else {
					adapter.setNoSelectedAll();
				}
				break;
			case R.id.goodslist_alldelete://批量删除
				if (sale_popup.getVisibility() == View.VISIBLE) {
					sale_popup.setVisibility(View.GONE);
				}
				// With nothing selected the button does nothing; otherwise the dialog receives the
				// id string AtUtils.listtoStringname builds from selectlist.
				if (selectlist.size() > 0) {
					showDeleteDialog(AtUtils.listtoStringname(selectlist));
				}
				break;
			case R.id.goodslist_allchange://上下架
				if (sale_popup.getVisibility() == View.VISIBLE) {
					sale_popup.setVisibility(View.GONE);
				}
				System.out.println("-----change-------" + AtUtils.listtoStringname(selectlist));
				if (selectlist.size() > 0) {
					// On the on-sale set the button takes goods down (sellType 1); on the
					// warehouse set it puts them up (sellType 0), matching the button labels set
					// for each sort.
					if (sort == 0) {
						//下架
						changegoodsstate(AtUtils.listtoStringname(selectlist), 1);
					} else if (sort == 1) {
						//上架
						changegoodsstate(AtUtils.listtoStringname(selectlist), 0);
					}
				}
				break;
		}

	}

	/** 注册商品类型广播 */
	private void initReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("licheng.broadcast.action.goodstype");
		goodsTypeBR = new GoodsTypecastReceiver();
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
		ContextCompat.registerReceiver(this, goodsTypeBR, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy() {
		// 取消注册广播
		unregisterReceiver(goodsTypeBR);
		super.onDestroy();
	}

	/** 接收商品类型广播 */
	private class GoodsTypecastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
				case "licheng.broadcast.action.goodstype":
					// 商品类型广播
					String goodsType = intent.getStringExtra("goodstype");
					// Shows the part after the first separator. Example: "A>>B>>C" splits to
					// ["A","B","C"] and the label becomes "B"; a string without the separator
					// leaves the label unchanged.
					if (goodsType.contains(">>")) {
						intellig_text4.setText(goodsType.split(">>")[1]);
					}
					// Each level keeps its current value when the broadcast lacks that extra, and
					// the list then restarts from page 1 with the new category.
					levelOne = intent.getIntExtra("levelOne", levelOne);
					levelTwo = intent.getIntExtra("levelTwo", levelTwo);
					levelThree = intent.getIntExtra("levelThree", levelThree);
					alllist.clear();
					page = 1;
					getGiftBusinesslist();
					break;
			}
		}
	}

	/**
	 * 删除弹框
	 */
	private void showDeleteDialog(final String ids) {
		// Used both for bulk delete and for a single row's delete button. Confirming starts the
		// delete request and closes the dialog at once; the list reloads only in the request's
		// success callback.
		final CommonNotitleDialog deleteDialog = new CommonNotitleDialog(Sf_GiftGoondsListActivity.this);
		deleteDialog.setvisibility(true);
		deleteDialog.setcontexttxt("您确定要删除当前选中的商品吗？");
		deleteDialog.setBtnok("确定");
		deleteDialog.setBtncancel("取消");
		deleteDialog.setokListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteStoregoods(ids);
				deleteDialog.dismiss();
			}
		});
		deleteDialog.setcancelListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteDialog.dismiss();
			}
		});
		deleteDialog.show();
	}

	@Override
	public void onHeaderTriggerd() {
		// headerFinished is called right after the request is sent, so the pull-down indicator
		// stops before the reply arrives.
		alllist.clear();
		page = 1;
		getGiftBusinesslist();
		giftmallgoods_list.headerFinished();
	}

	@Override
	public void onFooterTriggerd() {
		// Runs on the looper of the thread that calls this method, 500 ms later; the page then
		// advances and the request reuses the current requestSeq, so its reply is accepted unless
		// a restart happens in between.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				page++;
				getGiftBusinesslist();
				giftmallgoods_list.footerFinished();
			}
		}, 500);
	}

	/**
	 * Holds its own copy of the rows, replaced whole by loadData, and reads sort, isSelectedAll
	 * and selectlist directly from the enclosing activity.
	 */
	class GiftBusinessGoodsListAdapter extends BaseAdapter {

		private Context context;
		private List<GiftBusinessGoodsList.GiftBusinessGoods> goodslist;
		// 全选按钮
		private CheckBox list_allselect;
		/**
		 * Fixed at construction; the per-item check in getView decides the badge afterwards.
		 */
		private int franco;

		public GiftBusinessGoodsListAdapter(Context c, CheckBox list_allselect, int franco) {
			context = c;
			goodslist = new ArrayList<GiftBusinessGoodsList.GiftBusinessGoods>();
			this.list_allselect = list_allselect;
			this.franco = franco;
		}

		/**
		 * Replaces the adapter's rows with the given list. While select-all is on, ids from newly
		 * loaded pages join selectlist, and the contains check keeps an id from being added twice.
		 */
		public void loadData(List<GiftBusinessGoodsList.GiftBusinessGoods> newbillList) {
			goodslist.clear();
			goodslist.addAll(newbillList);
			if (isSelectedAll) {
				for (GiftBusinessGoodsList.GiftBusinessGoods item : newbillList) {
					String id = String.valueOf(item.getId());
					if (!selectlist.contains(id)) {
						selectlist.add(id);
					}
				}
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return goodslist.size();
		}

		/**
		 * Rows are read from goodslist by position in getView and the click handlers, so these two
		 * methods return fixed values.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// Row views are recycled through the ViewHolder tag, so every field and listener below
			// is set again on each bind to clear values left by the previous row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_mygiftgoodslist, null);
				holder.itemgoodslist_select = (CheckBox) convertView.findViewById(R.id.itemgoodslist_select);
				holder.itemintelligence_img = (ImageView) convertView.findViewById(R.id.itemintelligence_img);
				holder.freegoods_img = (ImageView) convertView.findViewById(R.id.freegoods_img);
				holder.itemintelligence_name = (TextView) convertView.findViewById(R.id.itemintelligence_name);
				holder.itemintelligence_type = (TextView) convertView.findViewById(R.id.itemintelligence_type);
				holder.itemintelligence_num = (TextView) convertView.findViewById(R.id.itemintelligence_num);
				holder.grid_itemspecs = (FlowLayout) convertView.findViewById(R.id.grid_itemspecs);

				holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
				holder.goodslist_time = (TextView) convertView.findViewById(R.id.goodslist_time);
				holder.goodslist_price = (TextView) convertView.findViewById(R.id.goodslist_price);
				holder.goodslist_btn1 = (TextView) convertView.findViewById(R.id.goodslist_btn1);
				holder.goodslist_btn2 = (TextView) convertView.findViewById(R.id.goodslist_btn2);
				holder.goodslist_btn3 = (TextView) convertView.findViewById(R.id.goodslist_btn3);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The per-item franco check further down sets this badge again, so that check decides
			// what is shown.
			if (franco == 0) {
				holder.freegoods_img.setVisibility(View.GONE);
			} else {
				holder.freegoods_img.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(goodslist.get(position).getSpecs())) {
				holder.grid_itemspecs.setVisibility(View.VISIBLE);
				// Specs come as one string that AtUtils.StringToList turns into the tag list for
				// the FlowLayout.
				setDetailsTagData(AtUtils.StringToList(goodslist.get(position).getSpecs()), holder.grid_itemspecs);
			} else {
				holder.grid_itemspecs.setVisibility(View.GONE);
			}
			if (sort == 0) {
				holder.goodslist_btn3.setText("下架");
			} else if (sort == 1) {
				holder.goodslist_btn3.setText("上架");
			}
			if (goodslist.get(position).getFranco() == 1) {
				holder.freegoods_img.setVisibility(View.VISIBLE);
			} else {
				holder.freegoods_img.setVisibility(View.GONE);
			}
			// getImgUrl must not be null, since it is split on every bind. The cover image is
			// preferred; otherwise the first entry is used. Example: an empty cover with
			// "a.jpg,b.jpg" loads imghostUrl + "/a.jpg".
			String[] imgstring = goodslist.get(position).getImgUrl().split(",");
			if (!TextUtils.isEmpty(goodslist.get(position).getGoodsCoverUrl())) {
				Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + goodslist.get(position).getGoodsCoverUrl())
						.apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20)))
						.into(holder.itemintelligence_img);
			} else {
				Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + imgstring[0])
						.apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20)))
						.into(holder.itemintelligence_img);
			}
			holder.itemintelligence_name.setText(goodslist.get(position).getGoodsTitle());
			holder.itemintelligence_type.setText(goodslist.get(position).getUsedSort());
			holder.itemintelligence_num.setText("库存" + goodslist.get(position).getStock());

			holder.tv_state.setVisibility(View.VISIBLE);
			// Audit states 0, 1 and 2 map to under review, approved and rejected.
			switch (goodslist.get(position).getAuditType()) {
				case 0:
					holder.tv_state.setText("审核中");
					break;
				case 1:
					holder.tv_state.setText("审核通过");
					break;
				case 2:
					holder.tv_state.setText("审核不通过");
					break;
			}

			holder.goodslist_price.setText("¥" + goodslist.get(position).getDiscountPrice());
			// The refresh time string is converted to seconds and then formatted for display.
			holder.goodslist_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(goodslist.get(position).getRefreshTime())));
			final String id = String.valueOf(goodslist.get(position).getId());
			// isSelectedAll is tested before selectlist, so a row shows ticked during select-all
			// even before its id has been added.
			if (isSelectedAll) {
				holder.itemgoodslist_select.setChecked(true);
			} else {
				if (selectlist.contains(id)) {
					holder.itemgoodslist_select.setChecked(true);
				} else {
					holder.itemgoodslist_select.setChecked(false);
				}
			}

			// A click listener rather than a checked-change listener, so the setChecked calls made
			// while binding do not run this code.
			holder.itemgoodslist_select.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unticking removes the id by its index and always ends select-all, since at
					// least one loaded row is now unselected.
					if (selectlist.contains(id)) {
						int selectindex = selectlist.indexOf(id);
						selectlist.remove(selectindex);
						holder.itemgoodslist_select.setChecked(false);
						if (isSelectedAll) {
							isSelectedAll = false;
						}
						if (isSelectedAll) {
							isSelectedAll = false;
							list_allselect.setChecked(isSelectedAll);
						}
						// The header checkbox is ticked only while every loaded row is selected.
						// A row was just unticked, so isSelectedAll is false here.
						goodslist_allselect.setChecked(isSelectedAll);
						if (selectlist != null || selectlist.size() > 0) {
							goodslist_alldelete.setTextColor(Color.parseColor("#ff6633"));
							goodslist_allchange.setTextColor(Color.parseColor("#ff6633"));
							goodslist_allchange.setBackgroundResource(R.drawable.clickgoodslist_shape);
							goodslist_alldelete.setBackgroundResource(R.drawable.clickgoodslist_shape);
						}
						if (selectlist.size() == 0) {
							goodslist_alldelete.setTextColor(Color.parseColor("#b9b9b9"));
							goodslist_allchange.setTextColor(Color.parseColor("#b9b9b9"));
							goodslist_allchange.setBackgroundResource(R.drawable.storegoodslist_shape);
							goodslist_alldelete.setBackgroundResource(R.drawable.storegoodslist_shape);
						}
					} else {
						selectlist.add(id);
						holder.itemgoodslist_select.setChecked(true);
						// Select-all turns on once the selected count reaches the loaded row
						// count. Example: 3 rows loaded and the third is ticked gives 3 <= 3.
						if (goodslist.size() <= selectlist.size()) {
							isSelectedAll = true;
							list_allselect.setChecked(isSelectedAll);
						}
						if (goodslist.size() <= selectlist.size()) {
							isSelectedAll = true;
						}
						// selectlist holds at least the id just added, so the header box follows
						// isSelectedAll.
						goodslist_allselect.setChecked(isSelectedAll);
						if (selectlist != null || selectlist.size() > 0) {
							goodslist_alldelete.setTextColor(Color.parseColor("#ff6633"));
							goodslist_allchange.setTextColor(Color.parseColor("#ff6633"));
							goodslist_alldelete.setBackgroundResource(R.drawable.clickgoodslist_shape);
							goodslist_allchange.setBackgroundResource(R.drawable.clickgoodslist_shape);
						}
						if (selectlist.size() == 0) {
							goodslist_alldelete.setTextColor(Color.parseColor("#b9b9b9"));
							goodslist_allchange.setTextColor(Color.parseColor("#b9b9b9"));
							goodslist_alldelete.setBackgroundResource(R.drawable.storegoodslist_shape);
							goodslist_allchange.setBackgroundResource(R.drawable.storegoodslist_shape);
						}

					}
				}
			});

			// Opens the edit screen for this row's goods id, with the flag extra set to 1.
			holder.goodslist_btn1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, AddGiftBusinessActivity.class);
					intent.putExtra("goodsid", goodslist.get(position).getId());
					intent.putExtra("isiftmanage", 1);
					context.startActivity(intent);
				}
			});
			holder.goodslist_btn2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showDeleteDialog(String.valueOf(goodslist.get(position).getId()));
				}
			});
			// Uses the same sort-to-sellType mapping as the bulk button.
			holder.goodslist_btn3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (sort == 0) {
						changegoodsstate(String.valueOf(goodslist.get(position).getId()), 1);
					} else if (sort == 1) {
						changegoodsstate(String.valueOf(goodslist.get(position).getId()), 0);
					}
				}
			});

			return convertView;
		}

		//数据展示方法
		private void setDetailsTagData(ArrayList<String> dataList, FlowLayout children) {
			if (dataList != null && dataList.size() > 0) {
				initFlowLayout(children, dataList);
				children.setVisibility(View.VISIBLE);
			} else {
				children.setVisibility(View.GONE);
			}
		}

		/**
		 * 展示方法
		 */
		private void initFlowLayout(final FlowLayout flowlayout, List<String> dataList) {
			// Old tags are removed first, because the FlowLayout comes with a recycled row and
			// would otherwise keep the previous row's specs.
			flowlayout.removeAllViews();
			for (int i = 0; i < dataList.size(); i++) {
				final String str = dataList.get(i);
				// Inflated against the FlowLayout so it gets that parent's layout params, without
				// attaching, then added by hand.
				CheckBox view = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_specslist, flowlayout, false);
				view.setText(str);
				flowlayout.addView(view);
			}
		}

		/**
		 * Rows already loaded into the adapter are selected; pages fetched later are added by
		 * loadData while the state lasts.
		 */
		public void setSelectedAll() {
			// The selection holds only the rows loaded so far; the ticks show at once because
			// getView checks isSelectedAll before selectlist.
			isSelectedAll = true;
			selectlist.clear();
			notifyDataSetChanged();
			for (GiftBusinessGoodsList.GiftBusinessGoods item : goodslist) {
				String id = String.valueOf(item.getId());
				selectlist.add(id);
			}
			System.out.println("-------SelectedAll----11--" + selectlist.size());
			if (selectlist != null || selectlist.size() > 0) {
				goodslist_alldelete.setTextColor(Color.parseColor("#ff6633"));
				goodslist_allchange.setTextColor(Color.parseColor("#ff6633"));
				goodslist_alldelete.setBackgroundResource(R.drawable.clickgoodslist_shape);
				goodslist_allchange.setBackgroundResource(R.drawable.clickgoodslist_shape);
			}
			if (selectlist.size() == 0) {
				goodslist_alldelete.setTextColor(Color.parseColor("#b9b9b9"));
				goodslist_allchange.setTextColor(Color.parseColor("#b9b9b9"));
				goodslist_allchange.setBackgroundResource(R.drawable.storegoodslist_shape);
				goodslist_alldelete.setBackgroundResource(R.drawable.storegoodslist_shape);
			}
		}

		/**
		 * Clears the flag and every selected id, then redraws so all row checkboxes show unticked.
		 */
		public void setNoSelectedAll() {
			isSelectedAll = false;
			selectlist.clear();
			notifyDataSetChanged();
			System.out.println("-------SelectedAll----22--" + selectlist.size());
			if (selectlist != null || selectlist.size() > 0) {
				goodslist_alldelete.setTextColor(Color.parseColor("#ff6633"));
				goodslist_allchange.setTextColor(Color.parseColor("#ff6633"));
				goodslist_alldelete.setBackgroundResource(R.drawable.clickgoodslist_shape);
				goodslist_allchange.setBackgroundResource(R.drawable.clickgoodslist_shape);
			}
			if (selectlist.size() == 0) {
				goodslist_alldelete.setTextColor(Color.parseColor("#b9b9b9"));
				goodslist_allchange.setTextColor(Color.parseColor("#b9b9b9"));
				goodslist_allchange.setBackgroundResource(R.drawable.storegoodslist_shape);
				goodslist_alldelete.setBackgroundResource(R.drawable.storegoodslist_shape);
			}
		}

		public boolean getSelectedAllState() {
			return isSelectedAll;
		}

		class ViewHolder {
			private CheckBox itemgoodslist_select;
			private ImageView itemintelligence_img, freegoods_img;
			private TextView itemintelligence_name;
			private TextView itemintelligence_type;
			private TextView itemintelligence_num;
			private FlowLayout grid_itemspecs;
			private TextView tv_state;
			private TextView goodslist_price, goodslist_time;
			private TextView goodslist_btn1, goodslist_btn2, goodslist_btn3;
		}
	}

	//改变商品状态
	private void changegoodsstate(final String ids, final int sellType) {
		// Sends the ids and sellType for the user. On success it shows the matching toast,
		// restarts the list from page 1, clears the selection and greys out both bulk buttons.
		new StoreRoomPresenter().updownFloorGoods(ids, SharedPreferencesControl.getInstance().getUserId2(), sellType,
				new BaseCallBack<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse model) {
						super.onSuccess(model);
						if (sellType == 1) {
							ToastUtil.showToast2("下架成功");
						} else if (sellType == 0) {
							ToastUtil.showToast2("上架成功");
						}
						alllist.clear();
						page = 1;
						getGiftBusinesslist();
						goodslist_allselect.setChecked(false);
						isSelectedAll = false;
						selectlist.clear();
						goodslist_alldelete.setTextColor(Color.parseColor("#b9b9b9"));
						goodslist_allchange.setTextColor(Color.parseColor("#b9b9b9"));
						goodslist_allchange.setBackgroundResource(R.drawable.storegoodslist_shape);
						goodslist_alldelete.setBackgroundResource(R.drawable.storegoodslist_shape);
					}
				});
	}

	//删除商品
	private void deleteStoregoods(final String ids) {
		// Deletes the given ids for the user. On success it reloads page 1 and resets the
		// selection and bulk buttons in the same way as changegoodsstate.
		new StoreRoomPresenter().deleteFloorGoods(ids, SharedPreferencesControl.getInstance().getUserId2(),
				new BaseCallBack<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse model) {
						super.onSuccess(model);
						alllist.clear();
						page = 1;
						getGiftBusinesslist();
						goodslist_allselect.setChecked(false);
						isSelectedAll = false;
						selectlist.clear();
						goodslist_alldelete.setTextColor(Color.parseColor("#b9b9b9"));
						goodslist_allchange.setTextColor(Color.parseColor("#b9b9b9"));
						goodslist_allchange.setBackgroundResource(R.drawable.storegoodslist_shape);
						goodslist_alldelete.setBackgroundResource(R.drawable.storegoodslist_shape);
					}
				});
	}

}
