/*
 * Shows the red packet ranking: at creation it requests the first page of ten entries, and
 * RedBagInterface then builds a new adapter over the returned list and sets it on the list view.
 * Tapping a row passes that entry's user id to GotoOtherHouseHelper.gotoOther. The rankinglist
 * field is replaced by the response, so click positions index the same list the adapter shows.
 */
package com.eltetia.cloud.ui.activity.redpacketrain;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.RedRankingResponse;
import com.eltetia.cloud.ui.presenter.RedPacketPresenter;
import com.eltetia.cloud.ui.presenter.contract.RedPacketContract;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.view.MyListview;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 红包排名
 */
public class RedPacketRankingActivity extends BaseActivity implements View.OnClickListener, RedPacketContract.RedBaglist {
	private TextView hometitle_fanhui,hometitle_name;
	
	private MyListview redranking_list;        //红包排名
	private RedPacketRankingAdapter adapter;  //红包排名适配器

	private List<RedRankingResponse> rankinglist = new ArrayList<>(); //用来存放红包排名列表数据
	
	private RedPacketPresenter redbagPre;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redranking);
		redbagPre = new RedPacketPresenter(this);
		
		hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
		hometitle_fanhui.setOnClickListener(this);
		hometitle_name = (TextView) findViewById(R.id.hometitle_name);
		hometitle_name.setText("红包排名");
		redranking_list = (MyListview) findViewById(R.id.redranking_list);
		// Until a response arrives there is no adapter and so no rows to tap.
		redranking_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 跳转其他屋
				GotoOtherHouseHelper.gotoOther(RedPacketRankingActivity.this, rankinglist.get(position).getUserId(), 2000);
			}
		});
		findWinningredBag();
	}


	
	/**
	 * 获取中奖的红包排名
	 *
	 */
	public void findWinningredBag(){
		// Requests page 1 with 10 entries; this screen asks for no further pages.
		redbagPre.getRedbaglist(1, 10);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hometitle_fanhui:    //返回
			this.finish();
			break;
		}
	}

	/**
	 * 获取中奖的红包排名
	 *
	 */
	@Override
	public void RedBagInterface(List<RedRankingResponse> item) {
		rankinglist = item;
		adapter = new RedPacketRankingAdapter(this, rankinglist);
		redranking_list.setAdapter(adapter);
		
	}
}
