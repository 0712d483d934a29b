/*
 * Shows the current user's kitchen orders in a pull-to-refresh, load-more list, ten rows per
 * request, and lets the user act on each order. onResume calls onRefresh, which resets the offset,
 * bumps a refresh counter, clears the shared mOrderList and fetches the first page. onLoadMore
 * uses the current list size as the next offset. Each response checks the counter it captured when
 * sent and is dropped if a refresh happened since. The inner adapter renders mOrderList; a row's
 * option button cancels the order, confirms receipt, or opens a review screen, depending on its
 * status code.
 */
package com.eltetia.cloud.ui.activity.homestep.cookhouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ChOrderBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private RefreshRecyclerView mRrvOrderList;
    private OrderAdapter mOrderAdapter;
    /**
     * Offset sent as the page start: 0 after a refresh, otherwise the number of rows already held.
     */
    private int mStartIndex = 0;
    /**
     * Backing list read by the adapter; it is appended only by accepted responses and cleared on
     * refresh.
     */
    private List<ChOrderBean> mOrderList;
    /**
     * Status labels, indexed directly by an order's ordersType value when a row is bound.
     */
    private String[] mOrderType;
    /**
     * Counts refreshes, so that a page requested before the latest refresh is not appended.
     */
    private int mRefreshCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_cook_order);
        initView();
        // Both arrays must exist before onResume calls onRefresh, which clears mOrderList and
        // leads to rows being bound.
        mOrderType = getResources().getStringArray(R.array.customer_order_status);
        mOrderList = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads from offset 0 each time the screen comes back, including after returning from
        // the detail or review screen.
        onRefresh();
    }

    private void initView() {

        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mRrvOrderList = (RefreshRecyclerView) findViewById(R.id.rrv_order_list);
        mRrvOrderList.setLayoutManager(new LinearLayoutManager(this));
        mRrvOrderList.setHasRightMenu(false);
        mRrvOrderList.setOnRefreshListener(this);
        mRrvOrderList.setOnLoadMoreListener(this);
        mOrderAdapter = new OrderAdapter();
        mRrvOrderList.setAdapter(mOrderAdapter);

        mHometitleName.setText("我的订单");
        mHometitleFanhui.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The offset equals the rows already held: with 20 rows the next request starts at 20 and
        // asks for 10.
        mStartIndex = mOrderList.size();
        getOrderDateList();
    }

    @Override
    public void onRefresh() {
        mStartIndex = 0;
        // Bumped before the new request, so any page still in flight is ignored when it arrives.
        // For example, a load-more sent at count 3 is dropped after a pull-to-refresh makes the
        // count 4.
        mRefreshCount++;
        // Clearing right away means a load-more fired before the first page returns computes
        // offset 0.
        mOrderList.clear();
        mOrderAdapter.notifyDataSetChanged();
        getOrderDateList();
    }


    public void getOrderDateList() {
        CookHousePresenter presenter = new CookHousePresenter();
        // Snapshot of the counter for this request, checked against the live value in the
        // callback.
        final int refreshCount = mRefreshCount;
        // User id, then 1 and -1 as given, then the offset and a page size of 10.
        presenter.findKitchenOrderList(SharedPreferencesControl.getInstance().getUserId(),
                1, -1, mStartIndex,
                10, new BaseCallBack<BaseResponse<List<ChOrderBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ChOrderBean>> model) {
                        super.onSuccess(model);
                        if (refreshCount != mRefreshCount) {
                            // The stale reply also leaves the refresh and load-more indicators
                            // alone; the newer request's reply stops them.
                            return;
                        }
                        if (model.getStatusCode() == 0) {
                            mOrderList.addAll(model.getData());
                            mOrderAdapter.notifyDataSetChanged();
                        }
                        // Reached on any status code, so the indicators stop even when nothing was
                        // appended.
                        mRrvOrderList.setRefreshing(false);
                        mRrvOrderList.setLoadingMore(false);
                    }
                });
    }

    /**
     * Calls the server, then on status 0 updates the bean in place and redraws, with no reload. A
     * cancel sets the status to 9; any other action raises the status by one.
     */
    private void chageOrderStatus(final ChOrderBean orderInfo, boolean isCancel) {
        if (isCancel) {
            CookHousePresenter presenter = new CookHousePresenter();
            presenter.cancelKitchenOrders(orderInfo.getId(), new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0) {
                        // The row then shows label 9 and, via the default branch, hides the option
                        // button.
                        orderInfo.setOrdersType(9);
                        mOrderAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            CookHousePresenter presenter = new CookHousePresenter();
            presenter.kitchenSell(orderInfo.getId(), new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0) {
                        // For example, 3 (confirm receipt) becomes 4, which turns the button into
                        // the review button.
                        orderInfo.setOrdersType(orderInfo.getOrdersType() + 1);
                        mOrderAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }


    private class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ch_my_order, parent, false);
            OrderViewHolder holder = new OrderViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, int position) {

            // Final so the click listeners below capture this bean; they read its status at click
            // time, not at bind time.
            final ChOrderBean orderInfo = mOrderList.get(position);

            // The cover URL is the FileHttpHelper host prefix joined with the order's small image
            // path.
            Glide.with(MyOrderListActivity.this).load(FileHttpHelper.qiniuHostUrl + orderInfo.getSmallMap()).into(holder.mIvCover);
            holder.mTvCookhouseName.setText(orderInfo.getKitchenName());
            holder.mTvTime.setText(orderInfo.getAddTime());
            holder.mTvMoney.setText("总价：￥" + orderInfo.getMoney());
            holder.mTvState.setText(mOrderType[orderInfo.getOrdersType()]);

            // Holders are recycled, so every bind resets visibility before the switch below hides
            // or relabels the button.
            holder.mTvOption2.setVisibility(View.GONE);
            holder.mTvOption1.setVisibility(View.VISIBLE);
            // Status 1 offers cancel, 3 confirm receipt and 4 review; 2 and all other values hide
            // the button.
            switch (orderInfo.getOrdersType()) {
                case 1:
                    holder.mTvOption1.setText("取消订单");
                    break;
                case 2:
                    holder.mTvOption1.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.mTvOption1.setText("确认收货");
                    break;
                case 4:
                    holder.mTvOption1.setText("评价");
                    break;
                default:
                    holder.mTvOption1.setVisibility(View.GONE);
                    break;
            }

            holder.mTvOption1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-checks the live status, so a click after a local status change runs the
                    // action for the new status.
                    switch (orderInfo.getOrdersType()) {
                        case 1:
                            chageOrderStatus(orderInfo, true);
                            break;
                        case 3:
                            chageOrderStatus(orderInfo, false);
                            break;
                        case 4:
                            Intent intent = new Intent(MyOrderListActivity.this, CommentFoodActivity.class);
                            // The bean goes into the intent as an extra, which requires it to be
                            // Serializable or Parcelable.
                            intent.putExtra("order_info", orderInfo);
                            startActivity(intent);
                            break;
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyOrderListActivity.this, ChShowOrderDetailActivity.class);
                    intent.putExtra("order_info", orderInfo);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Tracks the shared list, so each change to mOrderList is followed by
            // notifyDataSetChanged.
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

            public OrderViewHolder(View itemView) {
                super(itemView);

                mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
                mTvCookhouseName = (TextView) itemView.findViewById(R.id.tv_cookhouse_name);
                mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
                mTvMoney = (TextView) itemView.findViewById(R.id.tv_money);
                mTvState = (TextView) itemView.findViewById(R.id.tv_state);
                mTvOption1 = (TextView) itemView.findViewById(R.id.tv_option_1);
                mTvOption2 = (TextView) itemView.findViewById(R.id.tv_option_2);
            }
        }
    }
}
