/*
 * Lists replenishment orders in a pull-to-refresh, load-more list and lets the user open, pay for
 * or cancel them. loadOrderList fetches one page through ShopFloorPresenter and appends it to
 * mOrderList, which the inner OrderAdapter reads directly by position. onRefresh resets the page
 * to 1 and clears the list before loading, and onLoadMore advances the page and appends. A
 * matching broadcast, a result from the create screen and a return from the payment screen all
 * lead to onRefresh, so the list is rebuilt from page one.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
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
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.SfOrderBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class Sf_ReplenishActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Read from the launch intent with a default of 0, and only forwarded to the create screen;
     * the list query does not use it.
     */
    long shopId;
    private RefreshRecyclerView mRrvOrderList;
    OrderAdapter orderAdapter;
    SupportActivity.BaseBroadCase baseBroadCase;
    String shopName;


    /**
     * Shared by loadOrderList, which appends to it, onRefresh, which clears it, and the adapter,
     * which reads it by position. Each change is followed by notifyDataSetChanged so the adapter's
     * item count matches the list.
     */
    private List<SfOrderBean> mOrderList = new ArrayList<>();


    /**
     * One-based page index sent with each request, with count as the page size; after two
     * load-mores, page is 3, which asks for the third page of 20.
     */
    private int page = 1;
    private int count = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sf__replenish);
        // Any broadcast with this action reaches onReceived and reloads the list; the receiver is
        // unregistered in onDestroy.
        baseBroadCase = registerBroadcas(new String[]{"Sf_ReplenishOrderInfoActivity_refrence"});
        initView();
        // initView has to run first, because the load callback uses orderAdapter and
        // mRrvOrderList.
        loadOrderList();

    }

    public void initView() {
        shopId = getIntent().getLongExtra("shopId", 0);
        shopName = getIntent().getStringExtra("shopName");

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView ivhometitleright = (TextView) findViewById(R.id.hometitle_right);

        ivhometitleright.setText("新增商品补货");


        ivhometitleright.setVisibility(View.VISIBLE);
        ivhometitleright.setOnClickListener(this);
        TextView textname = (TextView) findViewById(R.id.hometitle_name);
        mRrvOrderList = (RefreshRecyclerView) findViewById(R.id.rrv_order_list);
        mRrvOrderList.setLayoutManager(new LinearLayoutManager(this));
        mRrvOrderList.setHasRightMenu(false);
        mRrvOrderList.setOnRefreshListener(this);
        mRrvOrderList.setOnLoadMoreListener(this);
        orderAdapter = new OrderAdapter();
        mRrvOrderList.setAdapter(orderAdapter);
        textname.setText("商品补货管理");
    }

    public void loadOrderList() {
        new ShopFloorPresenter().findSFMordersList(0, page, count, new BaseCallBack<BaseResponse<List<SfOrderBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SfOrderBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Rows are only appended on status 0; on any other status the list is left as
                    // it was.
                    mOrderList.addAll(model.getData());
                    orderAdapter.notifyDataSetChanged();
                }
                // Both indicators are stopped whatever the status, so neither a refresh nor a
                // load-more spinner stays visible after a response.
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


                Intent intent = new Intent(this, Sf_ReplenishCreateActivity.class);
                intent.putExtra("shopId", shopId);
                intent.putExtra("shopName", shopName);
                // Request code 100; the create screen finishes with result code 100 after payment,
                // which onActivityResult turns into a refresh.
                startActivityForResult(intent, 100);

                break;
        }
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The page is reset and the list is cleared and notified before fetching, so the adapter
        // never holds positions into rows that no longer exist while the request is in flight.
        page = 1;
        mOrderList.clear();
        orderAdapter.notifyDataSetChanged();
        loadOrderList();
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the fetch, so the new rows are appended after the ones
        // already shown.
        page++;
        loadOrderList();
    }


    private class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ch_my_order, parent, false);
            return new OrderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, int position) {
            SfOrderBean orderInfo = mOrderList.get(position);
            // The goods string is comma-separated: field 2 is shown as the name and field 5 is
            // appended to the image host, so it must hold at least six fields.
            String[] goods = orderInfo.getGoods().split(",");

            Glide.with(Sf_ReplenishActivity.this)
                    .load(FileHttpHelper.qiniuHostUrl + goods[5])
                    .into(holder.mIvCover);
            holder.mTvCookhouseName.setText(goods[2]);
            holder.mTvTime.setText(orderInfo.getAddTime());
            holder.mTvMoney.setText("总价：￥" + orderInfo.getMoney() + "元");
            // Holders are recycled, so both option buttons are hidden and the state label is
            // cleared before the switch. Otherwise a view reused from a status-0 row would keep
            // its buttons on a row of another status.
            holder.mTvOption2.setVisibility(View.GONE);
            holder.mTvOption1.setVisibility(View.GONE);
            /***订单状态*/
            holder.mTvState.setText("");

            // Only status 0 shows two actions and status 3 shows one; every other listed status
            // only sets the label, and an unlisted value leaves the label empty.
            switch (orderInfo.getOrdersType()) {
                case 0:
                    holder.mTvState.setText("待付款");
                    holder.mTvOption1.setText("取消订单");
                    holder.mTvOption2.setText("支付");
                    holder.mTvOption1.setVisibility(View.VISIBLE);
                    holder.mTvOption2.setVisibility(View.VISIBLE);

                    holder.mTvOption1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cancel request is sent with no callback passed.
                            new ShopFloorPresenter().cancelOrder(orderInfo.getNo());
                        }
                    });

                    holder.mTvOption2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent_pm = new Intent(Sf_ReplenishActivity.this, PayMethodActivity.class);
                            // The amount and number come from this row's bean; request code 103
                            // makes onActivityResult refresh on any return from payment.
                            intent_pm.putExtra("moneyNum", orderInfo.getMoney());
                            intent_pm.putExtra("orderNumber", orderInfo.getNo());
                            intent_pm.putExtra("orderType", 18);
                            intent_pm.putExtra("payType", 8);
                            startActivityForResult(intent_pm, 103);
                        }
                    });


                    break;

                case 1:
                    holder.mTvState.setText("待发货");

                    break;


                case 2:
                    holder.mTvState.setText("已发货");

                    break;
                case 3:
                    holder.mTvState.setText("已收货");
                    holder.mTvOption1.setText("评价");
                    // This clears a cancel listener that a recycled status-0 row may have left on
                    // the same button.
                    holder.mTvOption1.setOnClickListener(null);
                    holder.mTvOption1.setVisibility(View.VISIBLE);

                    break;

                case 4:
                    holder.mTvState.setText("已评价");
                    break;

                case 5:
                    holder.mTvState.setText("付款超时");
                    break;

                case 6:
                    holder.mTvState.setText("发货超时");
                    break;
                case 7:
                    holder.mTvState.setText("取消订单");
                    break;
                default:
                    break;
            }

            // Tapping the row opens the detail screen with the whole bean passed as a Serializable
            // extra.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Sf_ReplenishActivity.this, Sf_ReplenishOrderInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderInfo", orderInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });


        }

        @Override
        public int getItemCount() {
            // The item count follows mOrderList directly, which is why every mutation of that list
            // is followed by a notify.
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(baseBroadCase);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Result code 100 comes from the create screen; request code 103 refreshes on any return
        // from payment, whatever its result code.
        if (resultCode == 100) {
            onRefresh();
        }
        if (requestCode == 103) {
            onRefresh();
        }

    }
}
