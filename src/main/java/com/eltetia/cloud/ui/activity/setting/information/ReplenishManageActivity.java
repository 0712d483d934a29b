/*
 * Shows a paged list of orders from ShopFloorPresenter in a pull-to-refresh RecyclerView, and
 * opens a detail screen when a row is tapped. loadOrderList appends each fetched page to
 * mOrderList, and the inner adapter reads that list directly. onRefresh resets to page 1 and
 * clears the list before loading, while onLoadMore moves to the next page and appends. A broadcast
 * registered in onCreate, and some activity results, trigger onRefresh; the receiver is
 * unregistered in onDestroy.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.SfOrderBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ReplenishManageActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {


	OrderAdapter orderAdapter;
	private RefreshRecyclerView mRrvOrderList;
	/**
	 * Shared between the fetch callback, which appends, onRefresh, which clears, and the adapter,
	 * which reads positions from it; each change is followed by notifyDataSetChanged so the
	 * adapter's count matches.
	 */
	private List<SfOrderBean> mOrderList = new ArrayList<>();
	/**
	 * One-based page index sent with a fixed page size of count; after a refresh and two
	 * load-mores it is 3, asking for items 41 to 60 with count 20.
	 */
	private int page = 1;
	private int count = 20;
	SupportActivity.BaseBroadCase baseBroadCase;
	long shopId;
	String shopName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replenish_manage);
		// Registered before the first load so a refresh broadcast that arrives early still reloads
		// the list; the returned receiver is kept for unregistering in onDestroy.
		baseBroadCase = registerBroadcas(new String[]{"Sf_ReplenishOrderInfoActivity_refrence"});
		// initView must run before loadOrderList, because the load callback uses orderAdapter and
		// mRrvOrderList.
		initView();
		loadOrderList();
	}

	public void initView() {
		shopId = getIntent().getLongExtra("shopId", 0);
		shopName = getIntent().getStringExtra("shopName");
		findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
		TextView right = (TextView) findViewById(R.id.hometitle_right);
		right.setText("发货平台");
		right.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.hometitle_name);
		mRrvOrderList = findViewById(R.id.rrv_order_list);
		mRrvOrderList.setLayoutManager(new LinearLayoutManager(this));
		mRrvOrderList.setHasRightMenu(false);
		mRrvOrderList.setOnRefreshListener(this);
		mRrvOrderList.setOnLoadMoreListener(this);
		orderAdapter = new OrderAdapter();
		mRrvOrderList.setAdapter(orderAdapter);
		textView.setText("补货管理");
	}

	//查询订单列表
	public void loadOrderList() {
		ShopFloorPresenter shopFloorPresenter = new ShopFloorPresenter();
		shopFloorPresenter.findSFMordersList(0, page, count, new BaseCallBack<BaseResponse<List<SfOrderBean>>>() {
			@Override
			public void onSuccess(BaseResponse<List<SfOrderBean>> model) {
				super.onSuccess(model);
				// A non-zero status adds nothing, but the spinners below are still stopped so the
				// list does not stay in a loading state.
				if (model.getStatusCode() == 0) {
					mOrderList.addAll(model.getData());
					orderAdapter.notifyDataSetChanged();
				}
				mRrvOrderList.setRefreshing(false);
				mRrvOrderList.setLoadingMore(false);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.hometitle_fanhui:
				finish();
				break;
			case R.id.hometitle_right:
				ToastUtil.showToast("敬请期待,即将上线");
				break;
		}
	}

	@Override
	public void onReceived(Context context, Intent intent) {
		super.onReceived(context, intent);
		//刷新数据
		onRefresh();
	}

	@Override
	public void onRefresh() {
		page = 1;
		// Clearing before the reload drops old rows; otherwise page 1 would be appended after rows
		// already shown.
		mOrderList.clear();
		orderAdapter.notifyDataSetChanged();
		loadOrderList();
	}

	@Override
	public void onLoadMore() {
		page++;
		loadOrderList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(baseBroadCase);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 100) {
			onRefresh();
		}
		if (requestCode == 40) {
			onRefresh();
		}
	}

	private class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {


		@NonNull
		@Override
		public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ch_my_order, viewGroup, false);
			return new OrderViewHolder(view);
		}

		@Override
		public void onBindViewHolder(@NonNull OrderViewHolder viewHolder, int position) {
			SfOrderBean orderInfo = mOrderList.get(position);
			// The goods field is a comma-separated string with at least six fields: index 5 is the
			// cover path appended to qiniuHostUrl, and index 2 is the name shown.
			String[] goodsParts = orderInfo.getGoods().split(",");
			Glide.with(ReplenishManageActivity.this).load(FileHttpHelper.qiniuHostUrl + goodsParts[5]).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(viewHolder.mIvCover);
			viewHolder.mTvCookhouseName.setText(goodsParts[2]);
			viewHolder.mTvTime.setText(orderInfo.getAddTime());
			viewHolder.mTvMoney.setText("总价：￥" + orderInfo.getMoney());
			// Buttons and state text are reset on every bind because holders are recycled, so a
			// row reused from a pending-payment order would otherwise keep its cancel and pay
			// buttons.
			viewHolder.mTvOption2.setVisibility(View.GONE);
			viewHolder.mTvOption1.setVisibility(View.GONE);
			viewHolder.mTvState.setText("");
			// Order types 0 to 7 each set a state label; any other value leaves the label blank
			// and both buttons hidden.
			switch (orderInfo.getOrdersType()) {
				case 0:
					viewHolder.mTvState.setText("待付款");
					viewHolder.mTvOption1.setText("取消订单");
					viewHolder.mTvOption2.setText("支付");
					viewHolder.mTvOption1.setVisibility(View.VISIBLE);
					viewHolder.mTvOption2.setVisibility(View.VISIBLE);
					viewHolder.mTvOption1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							new ShopFloorPresenter().cancelOrder(orderInfo.getNo());
						}
					});
					viewHolder.mTvOption2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
					break;
				case 1:
					viewHolder.mTvState.setText("待发货");
					break;
				case 2:
					viewHolder.mTvState.setText("已发货");
					break;
				case 3:
					viewHolder.mTvState.setText("已收货");
					viewHolder.mTvOption1.setText("评价");
					// Drops any cancel listener left on this recycled holder, so tapping the
					// evaluate label does not cancel another order.
					viewHolder.mTvOption1.setOnClickListener(null);
					viewHolder.mTvOption1.setVisibility(View.VISIBLE);
					break;
				case 4:
					viewHolder.mTvState.setText("已评价");
					break;
				case 5:
					viewHolder.mTvState.setText("付款超时");
					break;
				case 6:
					viewHolder.mTvState.setText("发货超时");
					break;
				case 7:
					viewHolder.mTvState.setText("取消订单");
					break;
			}
			// The whole row opens ReplenishDetailActivity, with the bound order passed as a
			// serializable extra under "orderInfo".
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(ReplenishManageActivity.this, ReplenishDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("orderInfo", orderInfo);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}

		@Override
		public int getItemCount() {
			return mOrderList.size();
		}

		class OrderViewHolder extends RecyclerView.ViewHolder {
			public ImageView mIvCover;
			public TextView mTvCookhouseName;
			public TextView mTvTime;
			public TextView mTvMoney;
			public TextView mTvState;
			public TextView mTvOption1;
			public TextView mTvOption2;

			public OrderViewHolder(@NonNull View itemView) {
				super(itemView);
				mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);  //封面
				mTvCookhouseName = (TextView) itemView.findViewById(R.id.tv_cookhouse_name); //商铺 店名
				mTvTime = (TextView) itemView.findViewById(R.id.tv_time); // 添加时间
				mTvMoney = (TextView) itemView.findViewById(R.id.tv_money);  //总价
				mTvState = (TextView) itemView.findViewById(R.id.tv_state); //订单状态
				mTvOption1 = (TextView) itemView.findViewById(R.id.tv_option_1); //按钮 取消订单
				mTvOption2 = (TextView) itemView.findViewById(R.id.tv_option_2); //按钮 订单支付
			}
		}
	}

}
