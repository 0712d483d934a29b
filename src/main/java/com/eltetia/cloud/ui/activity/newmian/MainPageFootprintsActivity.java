/*
 * Shows a paged list of footprint records for one user and lets the viewer open the house behind
 * any entry. onCreate sends the first request through MainHomePresenter. Its FindfootView
 * callback, findfoot, appends each returned page to allfootList, the list the adapter is built
 * over. The two tabs pick findType 0 or 1, and switching tabs clears the list, resets page to 1
 * and requests again, while a footer pull asks for the next page. The target user comes from the
 * "peoID" extra and falls back to the stored id; for anyone else the second tab is hidden.
 */
package com.eltetia.cloud.ui.activity.newmian;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.MainPageFootprintsResponse;
import com.eltetia.cloud.ui.adapter.MainPageFootListAdapter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class MainPageFootprintsActivity extends BaseActivity implements View.OnClickListener, XListView.Callback,
		MainHomeContract.FindfootView {
	private static final String TAG = "MainPageFootprintsActiv";
	private XListView xlv_main_foot_page;
	private Context mContext;
	private TextView tv_tab_1, tv_tab_2;
	/**
	 * 0 while the first tab is selected and 1 for the second; item clicks read it to choose which
	 * id of a record to open.
	 */
	private int clickedTag = 0;
	private long userId = SharedPreferencesControl.getInstance().getUserId2();
	private List<MainPageFootprintsResponse.MainPageFootprintsResponseList> footList = new ArrayList<MainPageFootprintsResponse.MainPageFootprintsResponseList>();
	/**
	 * Every page loaded for the current tab, in arrival order; tab switches empty it and findfoot
	 * appends to it.
	 */
	private List<MainPageFootprintsResponse.MainPageFootprintsResponseList> allfootList = new ArrayList<MainPageFootprintsResponse.MainPageFootprintsResponseList>();
	private MainPageFootListAdapter mAdapter;
	private MainHomePresenter footpre;
	/**
	 * 1-based page index sent with each request, each page asking for 20 rows.
	 */
	private int page = 1;
	private int findType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_page_footprints);
		// The presenter must exist before initDatas, which sends the first request through it.
		footpre = new MainHomePresenter(this);
		initDatas();
		initViews();
	}

	private void initDatas() {
		// Set here because initViews passes mContext to the adapter, so initDatas has to run
		// first.
		this.mContext = this;
		userId = getIntent().getLongExtra("peoID", userId);
		findNetData(findType);
	}

	private void initViews() {
		TextView titleLeft = (TextView) findViewById(R.id.hometitle_fanhui);
		titleLeft.setText(R.string.callback);
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		TextView titleName = (TextView) findViewById(R.id.hometitle_name);
		titleName.setText("历史脚印");

		TextView titlerRight = (TextView) findViewById(R.id.hometitle_qita);
		titlerRight.setVisibility(View.GONE);

		xlv_main_foot_page = (XListView) findViewById(R.id.xlv_main_foot_page);
		mAdapter = new MainPageFootListAdapter(mContext, allfootList);
		xlv_main_foot_page.setAdapter(mAdapter);

		xlv_main_foot_page.setOverScrollMode(View.OVER_SCROLL_NEVER);
		xlv_main_foot_page.setfootView(false);
		xlv_main_foot_page.showHeader(true);
		xlv_main_foot_page.showFooter(true);
		xlv_main_foot_page.setIsAutoLoadMore(false);

		xlv_main_foot_page.setCallback(this);

		xlv_main_foot_page.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				MainPageFootprintsResponse.MainPageFootprintsResponseList mfoot = (MainPageFootprintsResponse.MainPageFootprintsResponseList) parent
						.getAdapter().getItem(position);
				// Tab 0 opens the record's getMyId and tab 1 its getUserId, both with request code
				// 2000.
				if (clickedTag == 0) {
					GotoOtherHouseHelper.gotoOther(MainPageFootprintsActivity.this, mfoot.getMyId(), 2000);
				} else {
					GotoOtherHouseHelper.gotoOther(MainPageFootprintsActivity.this, mfoot.getUserId(), 2000);
				}
			}
		});

		tv_tab_1 = (TextView) findViewById(R.id.tv_tab_1);
		tv_tab_2 = (TextView) findViewById(R.id.tv_tab_2);
		tv_tab_1.setOnClickListener(this);
		tv_tab_2.setOnClickListener(this);
		// 访问过他的和访问过我的

		if (userId != SharedPreferencesControl.getInstance().getUserId2()) {
			tv_tab_2.setVisibility(View.GONE);
			tv_tab_1.setText("访问过他的");
		}
	}

	private void findNetData(int findType) {
		// Sends userId, a fixed 1, the given type, the current page and a page size of 20; rows
		// come back later through findfoot.
		footpre.findFootslists(userId, 1, findType, page, 20);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.tv_tab_1:
			// Tab 1 maps to clickedTag 0 and findType 0, tab 2 to clickedTag 1 and findType 1. The
			// reload runs even if the tab is already selected, and the list shows empty until
			// findfoot delivers page 1.
			tabOnClicked(1);
			allfootList.clear();
			page = 1;
			findType = 0;
			findNetData(findType);
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.tv_tab_2:
			tabOnClicked(2);
			allfootList.clear();
			page = 1;
			findType = 1;
			findNetData(findType);
			mAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	private void tabOnClicked(int tabIndex) {
		switch (tabIndex) {
		case 1:
			// Restyles only when the selection actually changes: the chosen tab gets the highlight
			// colour and layer-list background, the other black text on white.
			if (clickedTag != 0) {
				tv_tab_1.setTextColor(Color.parseColor("#39a3f0"));
				tv_tab_1.setBackgroundResource(R.drawable.layerlist_main_page_foot_table);

				tv_tab_2.setTextColor(Color.parseColor("#000000"));
				tv_tab_2.setBackgroundColor(Color.WHITE);

				clickedTag = 0;
			}
			break;

		case 2:
			if (clickedTag != 1) {
				tv_tab_1.setTextColor(Color.parseColor("#000000"));
				tv_tab_1.setBackgroundColor(Color.WHITE);

				tv_tab_2.setTextColor(Color.parseColor("#39a3f0"));
				tv_tab_2.setBackgroundResource(R.drawable.layerlist_main_page_foot_table);

				clickedTag = 1;
			}
			break;
		}
	}

	/*
	 * 下拉刷新
	 */
	@Override
	public void onHeaderTriggerd() {
		// After a 2 second delay this only redraws the current rows and closes the header; no new
		// request is sent.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mAdapter.notifyDataSetChanged();
				xlv_main_foot_page.headerFinished();
			}
		}, 2000);
	}

	/*
	 * 加载更多
	 */
	@Override
	public void onFooterTriggerd() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// For example, page 1 becomes 2 and the request asks for the second page of 20;
				// the footer closes at once, before that page arrives.
				page += 1;
				findNetData(findType);
				mAdapter.notifyDataSetChanged();
				xlv_main_foot_page.footerFinished();
			}
		}, 2000);
	}

	@Override
	public void findfoot(List<MainPageFootprintsResponse.MainPageFootprintsResponseList> list) {
		footList = list;
		allfootList.addAll(footList);

		System.out.println("-----allfootList----"+footList.size()+allfootList.size());
		// The footer view, turned off in initViews, is switched on once at least one row has
		// accumulated, so an empty first result keeps it hidden.
		if (allfootList.size() > 0) {
			mAdapter.notifyDataSetChanged();
			xlv_main_foot_page.setfootView(true);
		}
	}
}
