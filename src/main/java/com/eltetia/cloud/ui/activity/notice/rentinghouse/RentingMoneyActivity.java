/*
 * Lists the user's rented-house deposits in a pull-to-refresh list, lets one row be ticked, and
 * sends a refund request for it with a chosen refund share. gethouseDeposit fetches the deposits
 * for the stored user id and appends them to allsystemlist, which the adapter renders by
 * reference. A header pull, a footer pull, a MONEYTOPURS_BACK result and a successful refund each
 * clear that list before fetching again. Ticking a row fills selectids and selectmoney; the refund
 * button opens a dialog whose option sets percentage, and confirming passes both to returnDeposit.
 */
package com.eltetia.cloud.ui.activity.notice.rentinghouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.RentingHouseDeposit;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.ui.presenter.contract.HousesContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.RentingMoneyDialog;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class RentingMoneyActivity extends BaseActivity implements OnClickListener,XListView.Callback{
	private ImageView hometitle_jiantou;
	private TextView homeblog_fanhui;
	private TextView allaward_text;
	private TextView noaward_text;
	private TextView rentingmoney_btn;
	private XListView systemaward_xlist;
	private RentingMoneyAdapter adapter;
	private List<RentingHouseDeposit.HouseDepositList> systemlist = new ArrayList<RentingHouseDeposit.HouseDepositList>();
	/**
	 * The adapter holds this same list object, so clearing or appending here changes what the list
	 * shows once notifyDataSetChanged runs.
	 */
	private List<RentingHouseDeposit.HouseDepositList> allsystemlist = new ArrayList<RentingHouseDeposit.HouseDepositList>();
	private int page=1;
	private WalletPresenter walletPresenter;
	long userId;
	/**
	 * Stays null until a row's checkbox is clicked; the refund button checks it before opening the
	 * dialog.
	 */
	String selectids;
	double selectmoney;
	/**
	 * Count reported by the deposit answer and shown in allaward_text; when it is zero, the refund
	 * button only shows a toast.
	 */
	double num;

	private double rewardTotalMoney;
	private int rewardType;
	/**
	 * Only a result with this request code triggers a reload in onActivityResult.
	 */
	private static final int MONEYTOPURS_BACK = 20000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rentingmoney);
		walletPresenter = new WalletPresenter();
		userId = getIntent().getLongExtra("userId",0L);
		hometitle_jiantou = (ImageView)findViewById(R.id.hometitle_jiantou);
		hometitle_jiantou.setOnClickListener(this);
		homeblog_fanhui = (TextView)findViewById(R.id.homeblog_fanhui);
		homeblog_fanhui.setOnClickListener(this);
		allaward_text = (TextView)findViewById(R.id.allaward_text);
		rentingmoney_btn = (TextView)findViewById(R.id.rentingmoney_btn);
		rentingmoney_btn.setOnClickListener(this);
		noaward_text = (TextView) findViewById(R.id.noaward_text);
		systemaward_xlist = (XListView)findViewById(R.id.systemaward_xlist);
		adapter = new RentingMoneyAdapter(RentingMoneyActivity.this, allsystemlist);
		systemaward_xlist.setAdapter(adapter);
		systemaward_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// The footer stays off until gethouseDeposit receives a non-empty list and turns it on.
		systemaward_xlist.setfootView(false);
		systemaward_xlist.showHeader(true);
		systemaward_xlist.showFooter(true);
		systemaward_xlist.setIsAutoLoadMore(false);
		systemaward_xlist.setCallback(RentingMoneyActivity.this);

		gethouseDeposit();
	}

	/**
	 * Renders one row per deposit with a single-choice checkbox; selectposi is the only checked
	 * row, and -1 means none.
	 */
	public class RentingMoneyAdapter extends BaseAdapter{
		private Context context;
		private List<RentingHouseDeposit.HouseDepositList> systemlist;
		private boolean isEdit = false;
		private boolean isSelectedAll = false;
		private int selectposi = -1;
		public RentingMoneyAdapter(Context context,List<RentingHouseDeposit.HouseDepositList> systemlist) {
			this.context = context;
			this.systemlist = systemlist;
		}

		/**
		 * Passing -1 unchecks every row on the next redraw.
		 */
		public void isnoselect(int posi){
			this.selectposi = posi;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return systemlist.size();
		}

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
			ViewHolder holder;

			// Rows are recycled, so every bind sets the checkbox state explicitly below rather
			// than relying on the inflated default.
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.rentingmoney_item, null);
				holder = new ViewHolder();
				holder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
				holder.tv_type = (TextView)convertView.findViewById(R.id.tv_type);
				holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
				holder.notice_item_image2 = (TextView) convertView.findViewById(R.id.notice_item_image2);
				holder.cb_list_select = (CheckBox)convertView.findViewById(R.id.cb_list_select);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}

			holder.tv_title.setText(systemlist.get(position).getCombinationInfor());
			holder.tv_type.setText("押金："+systemlist.get(position).getDeposit()+"元");

			if(systemlist.get(position).getAddTime()!=null) {
				holder.tv_time.setText(DateFormatUtils.format2(DateTimeUtils.timeStrToSecond(systemlist.get(position).getAddTime())));
			}
			// The integer payment method is used directly as an index into
			// FindFriendUtil.paymentmethod.
			holder.notice_item_image2.setText(FindFriendUtil.paymentmethod[systemlist.get(position).getPaymentMethod()]);

			final String id = systemlist.get(position).getNo();

				// Example: with selectposi 2, row 2 is checked and rows 0, 1, 3 and onward are
				// unchecked.
				if(selectposi == -1){
					holder.cb_list_select.setChecked(false);
				}else{
					if(selectposi == position){
						holder.cb_list_select.setChecked(true);
					}else
						holder.cb_list_select.setChecked(false);

				}
			// Records the row's position, number and deposit in the adapter and the activity; the
			// redraw unchecks any row ticked before, so ticking row 1 and then row 4 leaves only
			// row 4 checked.
			holder.cb_list_select.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectposi = position;
					selectids = id;
					selectmoney = systemlist.get(position).getDeposit();
					System.out.println("-----selectids------" + selectids);
					notifyDataSetChanged();

				}
			});

			// Tapping the row outside the checkbox opens the order detail for this deposit number
			// with fixed extras type 3, ordersType 0 and inputtype 1.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, HouseOrderDetailActivity.class);
					intent.putExtra("no", allsystemlist.get(position).getNo());
					intent.putExtra("type", 3);
					intent.putExtra("ordersType", 0);
					intent.putExtra("inputtype", 1);
					startActivity(intent);
				}
			});
			return convertView;

		}
		private class ViewHolder{
			TextView tv_title;
			TextView tv_type;
			TextView tv_time;
			CheckBox cb_list_select;
			TextView notice_item_image2;
		}

	}
	/**
	 * Uses the user id from SharedPreferencesControl, not the one read from the intent. Only
	 * statusCode 0 is handled, and results are appended, so every caller clears allsystemlist
	 * first.
	 */
	private void gethouseDeposit(){
		HousesContract housesContract = new HousesContract();
		housesContract.getHouseDepositList(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<RentingHouseDeposit>>() {
			@Override
			public void onSuccess(BaseResponse<RentingHouseDeposit> model) {
				super.onSuccess(model);
				if(model.getStatusCode() == 0){
					num = model.getData().getNum();
					allaward_text.setText(""+model.getData().getNum());
					if(model.getData().getList().size() > 0){
						allsystemlist.addAll(model.getData().getList());
						if(allsystemlist.size() > 0) {
							noaward_text.setVisibility(View.GONE);
							systemaward_xlist.setVisibility(View.VISIBLE);
							adapter.notifyDataSetChanged();
							systemaward_xlist.setfootView(true);
							// Fewer than 10 rows hides the footer; for example 4 deposits hide it,
							// and 10 or more leave it shown.
							if(model.getData().getList().size() < 10)
								systemaward_xlist.showFooter(false);
						}
					}else{
						noaward_text.setVisibility(View.VISIBLE);
						systemaward_xlist.setVisibility(View.GONE);
					}
				}
			}
		});
	}
	// type: 0 refunds in full, -1 refunds nothing, otherwise the refunded share in percent
	private void returnDeposit(String no,int type){
		HousesContract housesContract = new HousesContract();
		housesContract.returnDeposit(no, type, new BaseCallBack<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				if(model.getStatusCode() == 0){
					allsystemlist.clear();
					page = 1;
					gethouseDeposit();
					selectids = null;
					selectmoney = 0;
					adapter.isnoselect(-1);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
	int selectlistpostion = -1;
	/**
	 * Starts at -1 and is kept between dialogs; confirming before picking any option sends -1.
	 */
	int percentage = -1;
	/**
	 * Index matches the dialog option position: 0 is full, 1 to 9 are 90% down to 10%, and 10 is
	 * none.
	 */
	private String[] typestring = {
			"全额退",
			"退押金90%",
			"退押金80%",
			"退押金70%",
			"退押金60%",
			"退押金50%",
			"退押金40%",
			"退押金30%",
			"退押金20%",
			"退押金10%",
			"不退押金"
	};
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.homeblog_fanhui://返回
			case R.id.hometitle_jiantou:
				finish();
				break;
			case R.id.rentingmoney_btn://申请退款
				// The count check comes first, so with no deposits the user never sees the
				// selection prompt.
				if(num == 0){
					ToastUtil.showToast2("您目前没有可退的押金");
				}else if(selectids == null){
					ToastUtil.showToast("请您选中一项押金后，再进行退押金操作！");
				}else{
					showTipDialog();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * The listener set through setcancelListener is the one that submits the refund;
	 * setcloseListener only dismisses.
	 */
	private void showTipDialog() {
		final RentingMoneyDialog dialog = new RentingMoneyDialog(RentingMoneyActivity.this);
		dialog.setmoneytext(selectmoney + "元");
		dialog.setcancelListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				returnDeposit(selectids, percentage);
				dialog.dismiss();
			}
		});
		dialog.setcloseListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setselectListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.isshowList(true);
			}
		});
		dialog.setselectlistListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position p from 1 to 9 maps to percentage 100 minus 10p; positions 0 and 10 map
				// to 0 and -1.
				selectlistpostion = position;
				dialog.settypetext(typestring[position]);
				dialog.isshowList(false);
				if(selectlistpostion == 0){
					percentage = 0;
					dialog.setrealmoneytext(selectmoney + "元");
				}else if(selectlistpostion == 10){
					percentage = -1;
					dialog.setrealmoneytext("0元");
				}else{
					if(selectlistpostion == 1){
						percentage = 90;
					}else if(selectlistpostion == 2){
						percentage = 80;
					}else if(selectlistpostion == 3){
						percentage = 70;
					}else if(selectlistpostion == 4){
						percentage = 60;
					}else if(selectlistpostion == 5){
						percentage = 50;
					}else if(selectlistpostion == 6){
						percentage = 40;
					}else if(selectlistpostion == 7){
						percentage = 30;
					}else if(selectlistpostion == 8){
						percentage = 20;
					}else if(selectlistpostion == 9){
						percentage = 10;
					}
					// Example: position 3 gives percentage 70, and a 500 deposit shows 500 ×
					// 70/100 = 350 as the refunded amount.
					double amount = Double.parseDouble(String.valueOf(percentage));
					double amount1 = amount/100;
					double amount31 = selectmoney*(amount/100);

					System.out.println("-------amount--------"+amount+"-----------"+amount1);
					dialog.setrealmoneytext(NumberUtil.doubletwopoit((amount31)) + "元");
				}
			}
		});
		dialog.show();

		// The dialog width is set to 290 dp converted to pixels for this screen, after show.
		android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = Common.dip2px(RentingMoneyActivity.this, 290);
		dialog.getWindow().setAttributes(lp);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == MONEYTOPURS_BACK){
			allsystemlist.clear();
			page = 1;
			gethouseDeposit();
		}
	}

	/**
	 * After a 2-second delay it clears, reloads from page 1 and ends the header; headerFinished
	 * runs as soon as the request starts, before any answer arrives.
	 */
	@Override
	public void onHeaderTriggerd() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				allsystemlist.clear();
				adapter.notifyDataSetChanged();
				page = 1;
				gethouseDeposit();
				systemaward_xlist.headerFinished();
			}
		}, 2000);
	}

	@Override
	public void onFooterTriggerd() {
		Handler handler = new Handler();
		// Waits 2 seconds, then reloads; footerFinished is called right after the request starts,
		// not when it answers.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The deposit list takes no page and answers every deposit at once, so the list is
				// cleared first; appending the answer would show each row twice.
				allsystemlist.clear();
				adapter.notifyDataSetChanged();
				page+=1;
				gethouseDeposit();
				systemaward_xlist.footerFinished();
			}
		}, 2000);
	}
}
