/*
 * Lists the signed-in user's seat-booking orders page by page and lets the user act on each order
 * by its status: cancel, pay, add dishes, finish the meal, comment or open its detail.
 * loadOrderList appends each fetched page to mOrderList, which the inner OrderAdapter renders.
 * Pull-to-refresh goes back to page 1 with an empty list, and load-more moves to the next page.
 * Cancel, complete, result code 20 and the "refrence_seat_order" event all lead to onRefresh.
 * Payment goes through PayMethodActivity with request code 103, and current holds the order being
 * paid so the result handler can report it.
 */
package com.eltetia.cloud.ui.activity.homestep.reserve;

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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.http.bean.SeatOrderBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.CommentFoodActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SeatUserOrderActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private RefreshRecyclerView mRrvOrderList;
    /**
     * Backing list for OrderAdapter; each fetched page is appended here, and only onRefresh
     * empties it.
     */
    private List<SeatOrderBean> mOrderList = new ArrayList<>();
    OrderAdapter orderAdapter;

    /**
     * One-based page index sent to the server, with count orders asked for per page.
     */
    private int page = 1;
    private int count = 20;
    /**
     * Order whose payment was last started; it is set just before payForFood so onActivityResult
     * can send its number, amount and user id after a successful payment.
     */
    SeatOrderBean current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_user_order);
        initView();
        loadOrderList();
        // Paired with unregister(this) in onDestroy.
        register(this);
    }

    public void initView() {
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView hometitleName = (TextView) findViewById(R.id.hometitle_name);
        mRrvOrderList = (RefreshRecyclerView) findViewById(R.id.rrv_order_list);
        mRrvOrderList.setLayoutManager(new LinearLayoutManager(this));
        mRrvOrderList.setHasRightMenu(false);
        mRrvOrderList.setOnRefreshListener(this);
        mRrvOrderList.setOnLoadMoreListener(this);
        orderAdapter = new OrderAdapter();
        mRrvOrderList.setAdapter(orderAdapter);
        hometitleName.setText("我的订单");
    }

    public void loadOrderList() {
        CookHousePresenter presenter = new CookHousePresenter();
        // Asks for the current page of the stored user's orders; the two fixed numeric arguments
        // are the same on every call.
        presenter.findBookedOrderList(SharedPreferencesControl.getInstance().getUserId(), 1, 0, page, count, new BaseCallBack<BaseResponse<List<SeatOrderBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SeatOrderBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Results are appended rather than replaced, so load-more shows page N after
                    // the rows already shown; a nonzero status code leaves the list as it was.
                    mOrderList.addAll(model.getData());
                    orderAdapter.notifyDataSetChanged();
                }
                // Both indicators are cleared whatever the status code, so a failed request does
                // not leave the spinner running.
                mRrvOrderList.setRefreshing(false);
                mRrvOrderList.setLoadingMore(false);
            }
        });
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
    public void onRefresh() {
        // The page is reset and the list cleared before the request, so the reload starts from
        // page 1; the adapter is told at once, so it never binds indexes of the emptied list.
        page = 1;
        mOrderList.clear();
        orderAdapter.notifyDataSetChanged();
        loadOrderList();
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request, so with page 1 shown, load-more asks for
        // page 2.
        page++;
        loadOrderList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached only when the payment flow started by payForFood under request code 103 returns
        // result 103.
        if (requestCode == 103 && resultCode == 103) {
//            发送支付成功消息
            ChatControl.getInstance().sendOrderInfoMsg(current.getNo(), String.valueOf(current.getMoney()), current.getUserId() + "");
            // After the chat message, a fresh copy of this screen starts, the cookhouse finish
            // broadcast goes out and this instance closes.
            startActivity(new Intent(this, SeatUserOrderActivity.class));
            sendBroadcast(new Intent("com.eltetia.cloud.activity.homestep.cookhouse.finish"));
            finish();
        }
        // Result code 20 reloads the list whatever the request code; the comment screen is started
        // with request code 20.
        if (resultCode == 20) {
            onRefresh();
        }
    }

    /**
     * Cancels a booked order by its id; on status 0 it shows a toast and reloads from page 1.
     */
    public void cancelBookedOrders(String mOrderId) {
        new CookHousePresenter().cancelBookedOrders(mOrderId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("订单已取消");
                    onRefresh();
                }
            }
        });
    }

    /**
     * Called with the order's id; on status 0 from the server it reloads the list from page 1.
     */
    public void completeBooked(String orderNo) {
        new CookHousePresenter().completeBooked(orderNo, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    onRefresh();
                }
            }
        });
    }

    /**
     * Opens PayMethodActivity with the amount, the order number, orderType 15 and payType 5; the
     * outcome comes back to onActivityResult under request code 103.
     */
    public void payForFood(String num, double money) {
        Intent payIntent = new Intent(SeatUserOrderActivity.this, PayMethodActivity.class);
        payIntent.putExtra("moneyNum", money);
        payIntent.putExtra("orderNumber", num);
        payIntent.putExtra("orderType", 15);
        payIntent.putExtra("payType", 5);
        startActivityForResult(payIntent, 103);
    }

    private class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ch_my_order, parent, false);
            return new OrderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, int position) {
            SeatOrderBean orderInfo = mOrderList.get(position);
            Glide.with(SeatUserOrderActivity.this)
                    .load(FileHttpHelper.qiniuHostUrl + orderInfo.getSmallMap())
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(), new RoundedCorners(20)))
                    .into(holder.mIvCover);
            holder.mTvCookhouseName.setText(orderInfo.getKitchenName());
            holder.mTvTime.setText(orderInfo.getAddTime());
            holder.mTvMoney.setText("总价：￥" + orderInfo.getMoney() + "元");
            // Rows are recycled, so both option buttons and the state text are reset first, and
            // each status below turns on only what it needs; a status with no case, such as 4,
            // keeps them hidden and blank.
            holder.mTvOption2.setVisibility(View.GONE);
            holder.mTvOption1.setVisibility(View.GONE);
            holder.mTvState.setText("");
            // ordersType chooses the state text and buttons, and within statuses 1 to 3 a
            // paymentStatus of 0 means unpaid. For example, unpaid status 3 shows add-dishes and
            // pay, while paid status 3 shows meal-complete and add-dishes.
            switch (orderInfo.getOrdersType()) {
                case 0:
                    holder.mTvState.setText("");
                    break;
                case 1:
                    // Status 1 (not yet accepted) offers cancel, and pay as well while unpaid.
                    if (orderInfo.getPaymentStatus() == 0) {
                        holder.mTvState.setText("未接单-未支付");
                        holder.mTvOption1.setText("取消订单");
                        holder.mTvOption2.setText("支付");
                        holder.mTvOption1.setVisibility(View.VISIBLE);
                        holder.mTvOption2.setVisibility(View.VISIBLE);
                    } else {
                        holder.mTvState.setText("未接单-已支付");
                        holder.mTvOption1.setText("取消订单");
                        holder.mTvOption1.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    // Status 2 (accepted) offers add dishes, and pay as well while unpaid.
                    if (orderInfo.getPaymentStatus() == 0) {
                        holder.mTvState.setText("已接单—未支付");
                        holder.mTvOption1.setVisibility(View.VISIBLE);
                        holder.mTvOption2.setVisibility(View.VISIBLE);
                        holder.mTvOption2.setText("支付");
                        holder.mTvOption1.setText("加菜");
                    } else {
                        holder.mTvOption1.setVisibility(View.VISIBLE);
                        holder.mTvState.setText("已接单—已支付");
                        holder.mTvOption1.setText("加菜");
                    }
                    break;
                case 3:
                    holder.mTvOption1.setVisibility(View.VISIBLE);
                    holder.mTvOption2.setVisibility(View.VISIBLE);
                    if (orderInfo.getPaymentStatus() == 0) {
                        holder.mTvState.setText("菜已上桌-未支付");
                        holder.mTvOption2.setText("支付");
                        holder.mTvOption1.setText("加菜");
                    } else {
                        holder.mTvState.setText("菜已上桌-已支付");
                        holder.mTvOption2.setText("加菜");
                        holder.mTvOption1.setText("进餐完成");
                    }
                    break;
                // Status 5 (finished) offers only the comment button.
                case 5:
                    holder.mTvState.setText("已完成");
                    holder.mTvOption1.setText("评价");
                    holder.mTvOption1.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    holder.mTvState.setText("");
                    break;
                case 7:
                    holder.mTvState.setText("接单超时");
                    break;
                case 8:
                case 9:
                    holder.mTvState.setText("已取消");
                    break;
                case 10:
                    holder.mTvState.setText("已评价");
                    break;
            }

            // Option 1's action switches on the same status and payment values as its label above,
            // so the two switches must change together.
            holder.mTvOption1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (orderInfo.getOrdersType()) {
                        case 1:
                            // The server calls take the numeric id as a string.
                            cancelBookedOrders(orderInfo.getId() + "");
                            break;
                        case 2:
                            getCookhouseInfo(orderInfo);
                            break;
                        case 3:
                            if (orderInfo.getPaymentStatus() == 0) {
                                // Unpaid status 3 labels this button add dishes; paid status 3
                                // labels it meal complete.
                                getCookhouseInfo(orderInfo);
                            } else {
                                completeBooked(orderInfo.getId() + "");
                            }
                            break;
                        case 5:
                            Intent commentIntent = new Intent(SeatUserOrderActivity.this, CommentFoodActivity.class);
                            commentIntent.putExtra("order_info", orderInfo);
                            commentIntent.putExtra("intent_from", 1);
                            // Started for a result, so a return with result code 20 reloads the
                            // list.
                            startActivityForResult(commentIntent, 20);
                            break;
                    }
                }
            });

            // Option 2 is visible only for unpaid statuses 1 to 3 and for paid status 3, so a
            // click on it under status 1 or 2 is always a payment.
            holder.mTvOption2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (orderInfo.getOrdersType()) {
                        case 1:
                        case 2:
                            // current must be set before the payment screen opens, because
                            // onActivityResult reads it.
                            current = orderInfo;
                            payForFood(orderInfo.getNo(), orderInfo.getMoney());
                            break;
                        case 3:
                            if (orderInfo.getPaymentStatus() == 0) {
                                current = orderInfo;
                                payForFood(orderInfo.getNo(), orderInfo.getMoney());
                            } else {
                                getCookhouseInfo(orderInfo);
                            }
                            break;
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap elsewhere on the row opens the detail screen with the whole order.
                    Intent intent = new Intent(SeatUserOrderActivity.this, UserOrderDetailActivity.class);
                    intent.putExtra("orderInfo", orderInfo);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mOrderList.size();
        }

        /**
         * Looks up the row's views once per inflated item, so binding does not repeat
         * findViewById.
         */
        class OrderViewHolder extends RecyclerView.ViewHolder {
            public ImageView mIvCover;
            public TextView mTvCookhouseName;
            public TextView mTvTime;
            public TextView mTvMoney;
            public TextView mTvState;
            public TextView mTvOption1, mTvOption2;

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

    //    获取饭店具体信息
    private void getCookhouseInfo(SeatOrderBean orderInfo) {
        CookHousePresenter presenter = new CookHousePresenter();
        // Looks up the restaurant by the order's user id; on status 0 it opens the seat detail
        // screen with that restaurant and the order's id and number, then closes this list.
        presenter.findReserve(orderInfo.getUserId() + "", new BaseCallBack<BaseResponse<CookhouseBean>>() {
            @Override
            public void onSuccess(BaseResponse<CookhouseBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    CookhouseBean data = model.getData();
                    Intent intent = new Intent(SeatUserOrderActivity.this, SeatCookHouseDetailActivity.class);
                    intent.putExtra(SeatStoreOrderActivity.COOKHOUSE_INFO, data);
                    intent.putExtra("orderId", orderInfo.getId() + "");
                    intent.putExtra("orderNum", orderInfo.getNo());
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Subscribe
    public void onRefrence(String ok) {
        // Only this exact string reloads the list; any other String event is ignored.
        if ("refrence_seat_order".equals(ok)) {
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregister(this);
    }
}
