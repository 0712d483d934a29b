/*
 * Shows a paged list of the people who have read one announcement, chosen by the "id" long extra.
 * The activity shares its looklist with ComReadAnnounceListAdapter, so each fetch appends to that
 * list and then notifies the adapter. XListView's pull-down and pull-up callbacks act after a
 * one-second delay. The pull-down path clears the list, resets page to 1 and raises requestGen
 * before fetching, so replies to older requests are dropped. onResume also runs the pull-down
 * path, so every return to the screen reloads from page 1.
 */
package com.eltetia.cloud.ui.activity.community;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.AnnounceLookListInfo;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class ComReadAnnounceListActivity  extends BaseActivity implements View.OnClickListener,XListView.Callback{
	private List<AnnounceLookListInfo> looklist = new ArrayList<AnnounceLookListInfo>();
	private ComReadAnnounceListAdapter listadapter;
	private XListView cmreadannounce_list;
	private int page = 1;
	/**
	 * Refresh generation. A reply whose captured value differs is ignored: a page-2 request sent
	 * under generation 2 is dropped if a refresh has since moved it to 3.
	 */
	private int requestGen;
	private long id;
	private RelativeLayout nocontent_rela;

	private TextView nocontent_tip;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_readannouncelist);
	// Falls back to the field's current value, 0, when the extra is absent.
	id = getIntent().getLongExtra("id",id);
	TextView mHometitleName = (TextView) findViewById(R.id.hometitle_name);
	mHometitleName.setText("查询已读通告人员");
	findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
	nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
	nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
	cmreadannounce_list = (XListView) findViewById(R.id.cmreadannounce_list);
	listadapter = new ComReadAnnounceListAdapter(this,looklist);
	cmreadannounce_list.setAdapter(listadapter);
	cmreadannounce_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
	// The footer stays unusable until the first successful load calls setfootView(true), and with
	// auto load-more off, pages only advance through onFooterTriggerd.
	cmreadannounce_list.setfootView(false);
	cmreadannounce_list.showHeader(true);
	cmreadannounce_list.showFooter(true);
	cmreadannounce_list.setIsAutoLoadMore(false);
	cmreadannounce_list.setCallback(this);
}


@Override
protected void onResume() {
	// Runs the refresh path directly, so data loads on first display and again on every resume,
	// each time after the one-second delay.
	onHeaderTriggerd();
	super.onResume();
}
	private void getLooklist(){
		// Captures the generation at send time so the callback can tell whether a newer refresh
		// has started.
		final int gen = requestGen;
		// Asks for the current page with a page size of 10.
		new CommunityPresenter().findLookList(id, page, 10, new BaseCallBack<BaseResponse<List<AnnounceLookListInfo>>>() {
			@Override
			public void onSuccess(BaseResponse<List<AnnounceLookListInfo>> model) {
				super.onSuccess(model);
				if (gen != requestGen) {
					return;
				}
				// A nonzero status code leaves the list and the views unchanged.
				if (model.getStatusCode() == 0) {
					looklist.addAll(model.getData());
					if (looklist != null && looklist.size() > 0) {
						cmreadannounce_list.setVisibility(View.VISIBLE);
						nocontent_rela.setVisibility(View.GONE);
						if(looklist.size()<10){
							cmreadannounce_list.showFooter(false);
						}else{
							cmreadannounce_list.showFooter(true);
						}
						// This check on the newest page's own size sets the final footer state:
						// pages of 10 then 4 rows total 14, yet the 4-row page hides the footer.
						if(model.getData().size()<10){
							cmreadannounce_list.showFooter(false);
						}else{
							cmreadannounce_list.showFooter(true);
						}
					} else {
						// Shown only when the list is still empty after appending this page.
						cmreadannounce_list.setVisibility(View.GONE);
						nocontent_rela.setVisibility(View.VISIBLE);
						nocontent_tip.setText("暂无数据");
					}
					listadapter.notifyDataSetChanged();
					cmreadannounce_list.setfootView(true);
				}
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.hometitle_fanhui:
				finish();
				break;
		}
	}

	@Override
	public void onHeaderTriggerd() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (looklist != null) {
					looklist.clear();
				}
				page = 1;
				// Raising the generation before fetching makes any reply still in flight stale.
				requestGen++;
				getLooklist();
				// headerFinished runs right after the request is sent, not when its reply arrives.
				cmreadannounce_list.headerFinished();
			}
		}, 1000);
	}

	@Override
	public void onFooterTriggerd() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// The page is advanced before the request, with no rollback if it fails.
				page++;
				getLooklist();
				cmreadannounce_list.footerFinished();
			}
		}, 1000);
	}
}
