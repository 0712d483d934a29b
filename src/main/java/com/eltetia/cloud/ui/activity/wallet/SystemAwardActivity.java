/*
 * Shows a user's total system reward and a paged list of reward entries, with pull-to-refresh and
 * load-more. Two independent requests fill the screen: getAllReward sets the total and getReward
 * appends one page of 20 rows to the list the adapter was built on. Refresh, and any return from
 * the withdraw screen, reset the page to 1, clear the list and fetch both again. Load-more bumps
 * the page and appends.
 */
package com.eltetia.cloud.ui.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.RewardMoneyListBean;
import com.eltetia.cloud.http.bean.TotalRewardBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.SystemAwardAdapter;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class SystemAwardActivity extends BaseActivity implements View.OnClickListener, XListView.Callback{
	
	private TextView homeblog_fanhui;
	private ImageView hometitle_jiantou;
	private TextView withdrawmoney_btn;
	private TextView noaward_text;
	private XListView systemaward_xlist;
	private TextView allaward_text;
	private List<RewardMoneyListBean.RewardMoneyBean> systemlist = new ArrayList<>();
	/**
	 * The adapter holds this same list, so addAll followed by notifyDataSetChanged is enough to
	 * show new rows.
	 */
	private List<RewardMoneyListBean.RewardMoneyBean> allsystemlist = new ArrayList<>();
	private SystemAwardAdapter adapter;
	/**
	 * 0 means "not passed"; each fetch then falls back to the stored id from getUserId2.
	 */
	long userId;
	/**
	 * 1-based page index sent with a fixed page size of 20.
	 */
	private int page = 1;
	private WalletPresenter walletPresenter;
	private double rewardTotalMoney;
	private int rewardType;
	/**
	 * Request code for the withdraw screen; onActivityResult reloads everything on it, whatever
	 * the result code.
	 */
	private final static	int MONEYTOPURS_BACK=20000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvitity_systemaward);
		walletPresenter = new WalletPresenter();

		userId = getIntent().getLongExtra("userId", 0);

		hometitle_jiantou = (ImageView) findViewById(R.id.hometitle_jiantou);
		hometitle_jiantou.setOnClickListener(this);
		homeblog_fanhui = (TextView) findViewById(R.id.homeblog_fanhui);
		homeblog_fanhui.setOnClickListener(this);

		allaward_text = (TextView) findViewById(R.id.allaward_text);

		withdrawmoney_btn = (TextView) findViewById(R.id.withdrawmoney_btn);
		withdrawmoney_btn.setOnClickListener(this);

		// With an explicit user id passed in, the withdraw button is hidden.
		if(userId > 0){
			withdrawmoney_btn.setVisibility(View.GONE);
		}

		noaward_text = (TextView) findViewById(R.id.noaward_text);
		systemaward_xlist = (XListView) findViewById(R.id.systemaward_xlist);
		adapter = new SystemAwardAdapter(this, allsystemlist);
		systemaward_xlist.setAdapter(adapter);
		systemaward_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
		systemaward_xlist.setfootView(false);
		systemaward_xlist.showHeader(true);
		systemaward_xlist.showFooter(true);
		systemaward_xlist.setIsAutoLoadMore(false);
		systemaward_xlist.setCallback(this);
		getAllReward();
		getReward();
	}

	public void getReward() {

		if(userId == 0){
			userId = SharedPreferencesControl.getInstance().getUserId2();
		}

		// The -1 argument is passed as the type filter for every page; 20 is the page size that
		// the footer check below compares against.
		walletPresenter.getRewardList(userId, -1, page, 20, new BaseCallBack<BaseResponse<RewardMoneyListBean>>() {
			@Override
			public void onSuccess(BaseResponse<RewardMoneyListBean> model) {
				super.onSuccess(model);
				if (model.getStatusCode() == 0) {
					allsystemlist.addAll(model.getData().getList());
					// The empty check covers the whole accumulated list, not just this page, so an
					// empty page 3 still leaves earlier rows visible.
					if(allsystemlist.size()>0){
						noaward_text.setVisibility(View.GONE);
						systemaward_xlist.setVisibility(View.VISIBLE);
						adapter.notifyDataSetChanged();
						systemaward_xlist.setfootView(true);
						// The footer is hidden when the returned page has fewer than 20 rows, and shown otherwise.
						if(model.getData().getList().size()<20){
							systemaward_xlist.showFooter(false);
						}else{
							systemaward_xlist.showFooter(true);
						}
					}else{
						noaward_text.setVisibility(View.VISIBLE);
						systemaward_xlist.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	public void getAllReward() {

		if(userId == 0){
			userId = SharedPreferencesControl.getInstance().getUserId2();
		}

		walletPresenter.getRewardMoney(userId, new BaseCallBack<BaseResponse<TotalRewardBean>>() {
			@Override
			public void onSuccess(BaseResponse<TotalRewardBean> model) {
				super.onSuccess(model);
				if (model.getStatusCode() == 0) {
					// Kept for the withdraw intent; until this response arrives the field stays
					// 0.0.
					rewardTotalMoney=model.getData().getRewardTotalMoney();
					allaward_text.setText(model.getData().getRewardTotalMoney() + "");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.homeblog_fanhui:
		case R.id.hometitle_jiantou:
			finish();
			break;
		case R.id.withdrawmoney_btn:
			Intent intent=new Intent(this, MoneyToPursActivity.class);
			intent.putExtra("rewardTotalMoney",rewardTotalMoney);
			// The current total goes along so the withdraw screen starts from it.
			startActivityForResult(intent,MONEYTOPURS_BACK);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode){
			case MONEYTOPURS_BACK:
				// The list is cleared and the page reset before getReward, so the fresh page 1
				// replaces the old rows instead of being appended.
				getAllReward();
				allsystemlist.clear();
				page =1;
				getReward();;
				break;
		}
	}




	@Override
	public void onHeaderTriggerd() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				getAllReward();
				allsystemlist.clear();
				adapter.notifyDataSetChanged();
				page =1;
				getReward();
				// The header is closed right after the request starts, not when it returns.
				systemaward_xlist.headerFinished();
			}
		}, 2000);
	}

	@Override
	public void onFooterTriggerd() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Example: after page 1 shows 20 rows, a pull-up waits 2000 ms, asks for page 2
				// and appends its rows below.
				page ++;
				getReward();
				systemaward_xlist.footerFinished();
			}
		}, 2000);
	}
}
