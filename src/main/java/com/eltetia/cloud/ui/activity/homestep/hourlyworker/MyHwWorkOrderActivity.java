/*
 * Shows the signed-in user's hourly-worker orders as a paged list with pull-to-refresh and
 * load-more, and lets each row be paid, confirmed as done, commented on or opened in detail. Every
 * onResume restarts from page 1 through onRefresh, which clears the list and raises a request
 * counter. getOrderDateList captures that counter and its page, so responses arriving after a
 * newer refresh are dropped and refused pages roll the page index back. Status changes made
 * through chageOrderStatus edit the bean in place and redraw, and each row's action button follows
 * the bean's current status.
 */
package com.eltetia.cloud.ui.activity.homestep.hourlyworker;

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
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HwOrderBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.HourlyPresenter;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyHwWorkOrderActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener,
        OnRefreshListener {

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private RefreshRecyclerView mRrvOrderList;
    private OrderAdapter mOrderAdapter;

    /**
     * One-based page index sent with the next request; load-more raises it and a refused or failed
     * page lowers it again.
     */
    private int mStartIndex = 1;
    private List<HwOrderBean> mOrderList;
    /**
     * Status labels indexed directly by a bean's ordersType, so every status value shown must be a
     * valid index into this array.
     */
    private String[] mOrderType;
    /**
     * Generation counter raised only by onRefresh; each request remembers the value it started
     * under and ignores its response once the counter has moved on.
     */
    private int mRequestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cook_order);
        initView();
        mOrderType = getResources().getStringArray(R.array.hw_user_order_status);
        // Created here, after initView has attached the adapter; the list is first read at layout
        // or in onResume's refresh, and both run after onCreate returns.
        mOrderList = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means rows changed in the pay, comment or detail screens show
        // their new status when the user comes back.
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
        // The page is raised before the request and stepped back if that page is refused, so
        // scrolling again retries it; e.g. page 3 refused leaves mStartIndex at 2, and the next
        // load-more asks for 3 again.
        mStartIndex++;
        getOrderDateList();
    }

    @Override
    public void onRefresh() {
        mStartIndex = 1;
        // Raising the counter before clearing makes any load-more still in flight from the old
        // list discard its result instead of appending stale rows to the fresh page 1.
        mRequestSeq++;
        mOrderList.clear();
        // Clears the rows on screen at once, before the new response arrives.
        mOrderAdapter.notifyDataSetChanged();
        getOrderDateList();
    }

    public void getOrderDateList() {
        // seq and page are captured at call time because mStartIndex and mRequestSeq can change
        // before the callback runs.
        final int seq = mRequestSeq;
        final int page = mStartIndex;
        // The current page index and 10 are sent alongside the user id; the fixed 1 and -1 are
        // passed unchanged.
        new HourlyPresenter().OrderhourlyList(SharedPreferencesControl.getInstance().getUserId2(), 1, -1, mStartIndex,
                10, new BaseCallBack<BaseResponse<List<HwOrderBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<HwOrderBean>> model) {
                        super.onSuccess(model);
                        // A response started before a later refresh is dropped without touching
                        // the indicators, since the newer request now owns them.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        mRrvOrderList.setRefreshing(false);
                        mRrvOrderList.setLoadingMore(false);
                        // Only a status code of 0 appends data. Any other code leaves the list as
                        // it is and steps the page back.
                        if (model.getStatusCode() == 0) {
                            mOrderList.addAll(model.getData());
                            mOrderAdapter.notifyDataSetChanged();
                        } else if (page > 1) {
                            mStartIndex = page - 1;
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        // A request that fails ends as a refused one: the indicators stop and the
                        // page steps back.
                        if (seq == mRequestSeq) {
                            mRrvOrderList.setRefreshing(false);
                            mRrvOrderList.setLoadingMore(false);
                            // Page 1 is never lowered, so the index stays at one or more.
                            if (page > 1) mStartIndex = page - 1;
                        }
                    }

                    @Override
                    public void onThrowable(Throwable t) {
                        // Exceptions take the same path as a failed response, with code 0 and the
                        // throwable's message.
                        onFailure(0, t.getMessage());
                    }
                });
    }

    /*
    改变订单状态
     */
    private void chageOrderStatus(HwOrderBean orderInfo, boolean isCancel) {
        System.out.println("---1-----------" + isCancel + orderInfo.getId());
        if (isCancel) {
            new HourlyPresenter().orderquxiao(orderInfo.getId(), new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    System.out.println("---1---取消--------");
                    if (model.getStatusCode() == 0) {
                        // On success the bean is edited in place rather than reloaded; status 5
                        // has no action button in onBindViewHolder.
                        orderInfo.setOrdersType(5);
                        mOrderAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            //调用完成
            new HourlyPresenter().orderCompletehourly(orderInfo.getId(), new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    System.out.println("---1---完成--------");
                    if (model.getStatusCode() == 0) {
                        // Completion moves the status one step, e.g. 1 becomes 2, so the row's
                        // button turns from confirming completion to commenting.
                        orderInfo.setOrdersType(orderInfo.getOrdersType() + 1);
                        mOrderAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }


    /**
     * Binds the rows of mOrderList directly, so any change to that list must be followed by a
     * notify call on this adapter.
     */
    private class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ch_my_order, parent, false);
            return new OrderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, int position) {
            HwOrderBean orderInfo = mOrderList.get(position);
            // When lifePhotos holds several names separated by commas, only the first is shown;
            // e.g. "a.jpg,b.jpg" loads imghostUrl + "/a.jpg", while a single name is used whole.
            if (orderInfo.getLifePhotos().contains(",")) {
                Glide.with(MyHwWorkOrderActivity.this)
                        .load(RetrofitHelper.imghostUrl + "/" + orderInfo.getLifePhotos().split(",")[0])
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20))).into(holder.mIvCover);
            } else {
                Glide.with(MyHwWorkOrderActivity.this)
                        .load(RetrofitHelper.imghostUrl + "/" + orderInfo.getLifePhotos())
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20))).into(holder.mIvCover);
            }
            holder.mTvCookhouseName.setText(orderInfo.getName());
            holder.mTvTime.setText("下单时间：" + orderInfo.getAddTime());
            holder.mTvMoney.setText("总价：￥" + orderInfo.getMoney());
            holder.mTvState.setText(mOrderType[orderInfo.getOrdersType()]);
            // Visibility is reset on each bind because holders are recycled and may still carry
            // GONE from a row with another status.
            holder.mTvOption2.setVisibility(View.GONE);
            holder.mTvOption1.setVisibility(View.VISIBLE);

            // Statuses 0, 1 and 2 each get one action label; every other status, 5 included, hides
            // the button.
            switch (orderInfo.getOrdersType()) {
                case 0:
                    holder.mTvOption1.setText("付款");
                    break;
                case 1:
                    holder.mTvOption1.setText("确定已完成");
                    break;
                case 2:
                    holder.mTvOption1.setText("评价");
                    break;
                case 5:
                    holder.mTvOption1.setVisibility(View.GONE);
                    break;
                default:
                    holder.mTvOption1.setVisibility(View.GONE);
                    break;
            }

            // pay, confirm completion or comment, depending on the order status
            holder.mTvOption1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status is read from the bean when tapped, so it matches the latest
                    // in-place change; a status without a case does nothing.
                    switch (orderInfo.getOrdersType()) {
                        case 0:
                            // The fixed orderType and payType values are handed to
                            // PayMethodActivity unchanged, together with the amount and order
                            // number.
                            Intent intent = new Intent(MyHwWorkOrderActivity.this, PayMethodActivity.class);
                            intent.putExtra("moneyNum", orderInfo.getMoney());
                            intent.putExtra("orderNumber", orderInfo.getNo());
                            intent.putExtra("orderType", 14);
                            intent.putExtra("payType", 4);
                            startActivity(intent);
                            break;
                        case 1:
                            chageOrderStatus(orderInfo, false);
                            break;
                        case 2:
                            Intent comment = new Intent(MyHwWorkOrderActivity.this, CommentWorkerActivity.class);
                            comment.putExtra("order_info", orderInfo);
                            startActivity(comment);
                            break;
                    }
                }
            });

            //点击进入详情
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyHwWorkOrderActivity.this, HwUserOrderDetailActivity.class);
                    // The detail screen receives only the order number.
                    intent.putExtra("orderNo", orderInfo.getNo());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mOrderList.size();
        }

        /**
         * Looks up each row view once when the holder is created, so binding only sets values;
         * mTvOption2 is kept but always hidden in onBindViewHolder.
         */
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
