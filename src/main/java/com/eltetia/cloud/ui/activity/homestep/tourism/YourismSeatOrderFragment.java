/*
 * Shows a paged, pull-to-refresh list of hotel or tourism seat bookings and lets each row act on
 * its booking. The type and identity given to newInstance are sent with every list query, together
 * with the page number. onRefresh starts again at page 1 and onLoadMore asks for the next page;
 * getOrder adds each page to mOrderList, and the inner adapter draws its rows from that list. A
 * row offers different actions when the booking's myId matches the stored user id than when it
 * does not. Every action that succeeds on the server reloads the list from page 1, and returning
 * from the payment or review screen does the same.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism;

import android.app.Activity;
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
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.SeatOrderBean;
import com.eltetia.cloud.http.bean.TSeatOrderBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.CommentFoodActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Is both the load-more and the refresh listener of its own RefreshRecyclerView, so pulling the
 * list down or scrolling to its end calls back into onRefresh or onLoadMore.
 */
public class  YourismSeatOrderFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {


    private View nocontent_rela;
    private TextView nocontent_tip;
    private boolean isNeedGetDataOnResume = false;

    /**
     * mRrvContent and nocontent_rela are shown in turn, so only one of them is visible at a time.
     */
    private RefreshRecyclerView mRrvContent;
    private OrderAdapter mOrderAdapter;
    private List<TSeatOrderBean> mOrderList;
    /**
     * Holds the R.array.area_pro labels, indexed by each booking's proTypeId to build the title
     * shown on its row.
     */
    private String[] mProType;

    int type;
    int identity;
    int paymentStatus;

    /**
     * Stores type and identity in the argument bundle so they survive the fragment being
     * recreated; onCreateView reads them back under the same keys.
     */
    public static YourismSeatOrderFragment newInstance(int type, int identity) {
        YourismSeatOrderFragment fragment = new YourismSeatOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("identity", identity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ch_merchant_order, container, false);
        nocontent_rela = view.findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) view.findViewById(R.id.nocontent_tip);
        mRrvContent = view.findViewById(R.id.rrv_content);
        mRrvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRrvContent.setHasRightMenu(false);
        mRrvContent.setOnLoadMoreListener(this);
        mRrvContent.setOnRefreshListener(this);

        // The list and adapter must exist before onRefresh below, which clears the list and
        // notifies the adapter.
        mOrderList = new ArrayList<>();
        mOrderAdapter = new OrderAdapter();
        mProType = getResources().getStringArray(R.array.area_pro);
        mRrvContent.setAdapter(mOrderAdapter);
        type = getArguments().getInt("type");
        identity = getArguments().getInt("identity");
        // Loads page 1 each time the view is created, so a rebuilt view starts from fresh data
        // rather than keeping old rows.
        onRefresh();
        return view;
    }

    /**
     * Default state labels, indexed by a booking's ordersType when the row is bound; both branches
     * of onBindViewHolder may overwrite them.
     */
    String[] stateStr = {"未接单","已接单","进餐中","完成","退款"};

    /**
     * The page the next getOrder call asks for: onRefresh sets it to 1 and onLoadMore adds one.
     */
    int page = 1;
    /**
     * Sent unchanged as the ordersType filter of every list query.
     */
    int ordersType = 0;
    /**
     * Counts refreshes; getOrder takes a copy of it so that a reply started before a later refresh
     * can be recognised and dropped.
     */
    private int mRefreshSeq;

    private void getOrder() {
        // Copies the counter when the request starts. If the user refreshes while page 2 is
        // loading, the counter moves from 1 to 2, the page 2 reply still carries 1, and it is
        // discarded instead of being added to the cleared list.
        final int seq = mRefreshSeq;
        new TourismPresenter().findHotelTourismOrderList(type, identity, ordersType, page, new BaseCallBack<BaseResponse<List<TSeatOrderBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<TSeatOrderBean>> model) {
                super.onSuccess(model);
                if (seq != mRefreshSeq) {
                    return;
                }
                // Rows are only ever added. A page with no data leaves the rows already shown
                // alone, so an empty page 3 keeps pages 1 and 2 visible. The empty view appears
                // only when nothing at all has loaded.
                if (model.getStatusCode() == 0) {
                    if (model.getData() != null && model.getData().size() > 0) {
                        nocontent_rela.setVisibility(View.GONE);
                        mRrvContent.setVisibility(View.VISIBLE);
                        // Appends rather than replaces; onRefresh empties the list first, so a
                        // refresh starts from nothing while load-more keeps extending it.
                        mOrderList.addAll(model.getData());
                        mOrderAdapter.notifyDataSetChanged();
                    } else if (mOrderList.isEmpty()) {
                        mRrvContent.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    }
                }
                // Both spinners stop after every successful callback not dropped as outdated above
                // (the newer request's callback stops them), even when statusCode is non-zero. In
                // that case the list is left as it was.
                mRrvContent.setRefreshing(false);
                mRrvContent.setLoadingMore(false);
            }
        });
    }

    /**
     * Loads only when the fragment is resumed and has no bookings, so coming back to a list that
     * already has rows keeps its rows and scroll position.
     */
    public void onSelect() {
        if (isResumed()) {
            if (mOrderList == null || mOrderList.size() <= 0) {
                onRefresh();
            }
        } else {
            isNeedGetDataOnResume = true;
        }
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before the request. onLoadMore does not change mRefreshSeq, so
        // its reply is kept unless a refresh starts in the meantime.
        page++;
        getOrder();
    }

    @Override
    public void onRefresh() {
        // Resets the page, makes any reply still on its way out of date, and empties the shown
        // rows before asking for page 1.
        page = 1;
        mRefreshSeq++;
        mOrderList.clear();
        // Notifies the adapter right after clearing so that it never binds a position that is no
        // longer in the list.
        mOrderAdapter.notifyDataSetChanged();
        getOrder();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 for request code 100 with RESULT_OK, or after the payment screen (103).
        if ((requestCode == 100 && resultCode == Activity.RESULT_OK) || requestCode == 103) {
            onRefresh();
        }
    }

    /**
     * Cancels the booking with the given id. On statusCode 0 it shows a toast and reloads from
     * page 1. Any other status leaves the list as it is and shows nothing.
     */
    public void cancelBookedOrders(String id) {
        new TourismPresenter().cancelHotelTourismOrders(id, new BaseCallBack<BaseResponse>() {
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
     * Marks the booking as finished; it reloads only on statusCode 0 and shows no toast.
     */
    public void completeBooked(String id) {
        new TourismPresenter().completeHotelTourism(id, new BaseCallBack<BaseResponse>() {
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
     * Opens the payment screen for this booking with request code 103, which onActivityResult
     * answers with a reload whatever the result code. The amount must be numeric text, since
     * Double.parseDouble throws NumberFormatException otherwise.
     */
    public void payForFood(String mOrederId, String money) {
        Intent intent = new Intent(getContext(), PayMethodActivity.class);
        intent.putExtra("moneyNum", Double.parseDouble(money));
        intent.putExtra("orderNumber", mOrederId);
        intent.putExtra("orderType", 15);
        intent.putExtra("payType", 25);
        startActivityForResult(intent, 103);
    }

    /**
     * Sends the accept request for the given id; on statusCode 0 it shows a toast and reloads from
     * page 1.
     */
    public void changeOrderState(String id) {
        new TourismPresenter().receiptHotelTourism(id, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("已接单");
                    onRefresh();
                }
            }
        });
    }

    /**
     * Sends the request that marks the dishes as served at the table; on statusCode 0 it shows a
     * toast and reloads from page 1.
     */
    public void upperTable(String id) {
        new TourismPresenter().upperHotelTourismTable(id, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("菜已上桌");
                    onRefresh();
                }
            }
        });
    }

    private void getCookhouseInfo(TSeatOrderBean orderInfo) {
    }

    private class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {
        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tourism_order_item2, parent, false);
            return new OrderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, int position) {
            TSeatOrderBean orderInfo = mOrderList.get(position);
            // Treats smallMap as a comma-separated list and uses its first entry, joined to
            // FileHttpHelper.qiniuHostUrl, as the circular cover image.
            final String[] ss = orderInfo.getSmallMap().split(",");
            if (ss != null && ss.length != 0) {
                Glide.with(YourismSeatOrderFragment.this.getContext()).
                        load(FileHttpHelper.qiniuHostUrl+ss[0]).apply(new RequestOptions().optionalCircleCrop())
                        .into(holder.mIvCover);
            }
            // Builds the title from the area label at proTypeId followed by the house number;
            // proTypeId must be a valid index into mProType.
            holder.mTvCookhouseName.setText(mProType[orderInfo.getProTypeId()] + orderInfo.getHouseNumber());
            holder.mTvTime.setText("下单时间：" + orderInfo.getAddTime());
            holder.mTvMoney.setText("总价：￥" + orderInfo.getMoney());
            // Rows are reused by RecyclerView, so both buttons are hidden and the state label is
            // shown again on every bind. Each case below then shows only the buttons it needs, and
            // nothing carries over from the booking previously bound to this row.
            holder.orderMenu1.setVisibility(View.GONE);
            holder.orderMenu2.setVisibility(View.GONE);
            holder.orderState.setVisibility(View.VISIBLE);
            // stateStr only covers the first few order types
            int stateIndex = orderInfo.getOrdersType();
            holder.orderState.setText(stateIndex >= 0 && stateIndex < stateStr.length ? stateStr[stateIndex] : "");
            // Chooses between two sets of labels and buttons: one for bookings whose myId equals
            // the stored user id, one for all other bookings.
            if(orderInfo.getMyId().equals(SharedPreferencesControl.getInstance().getUserId())) {
                switch (orderInfo.getOrdersType()) {
                    case 0:
                        holder.orderState.setText("");
                        break;
                    case 1:
                        // Within cases 1 to 3, paymentStatus 0 means unpaid and adds the pay
                        // button on orderMenu2; any other value is treated as paid.
                        if (orderInfo.getPaymentStatus() == 0) {
                            holder.orderState.setText("未接单-未支付");
                            holder.orderMenu1.setText("取消订单");
                            holder.orderMenu2.setText("支付");
                            holder.orderMenu1.setVisibility(View.VISIBLE);
                            holder.orderMenu2.setVisibility(View.VISIBLE);
                        } else {
                            holder.orderState.setText("未接单-已支付");
                            holder.orderMenu1.setText("取消订单");
                            holder.orderMenu1.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        if (orderInfo.getPaymentStatus() == 0) {
                            holder.orderState.setText("已接单—未支付");
                            holder.orderMenu1.setVisibility(View.VISIBLE);
                            holder.orderMenu2.setVisibility(View.VISIBLE);
                            holder.orderMenu2.setText("支付");
                            holder.orderMenu1.setText("加菜");
                        } else {
                            holder.orderMenu1.setVisibility(View.VISIBLE);
                            holder.orderState.setText("已接单—已支付");
                            holder.orderMenu1.setText("加菜");
                        }
                        break;

                    // Both buttons are shown in either payment state. When paid, the buttons
                    // change roles: orderMenu1 finishes the meal and orderMenu2 carries the
                    // add-dish label.
                    case 3:
                        holder.orderMenu1.setVisibility(View.VISIBLE);
                        holder.orderMenu2.setVisibility(View.VISIBLE);
                        if (orderInfo.getPaymentStatus() == 0) {
                            holder.orderState.setText("菜已上桌-未支付");
                            holder.orderMenu2.setText("支付");
                            holder.orderMenu1.setText("加菜");
                        } else {
                            holder.orderState.setText("菜已上桌-已支付");
                            holder.orderMenu2.setText("加菜");
                            holder.orderMenu1.setText("进餐完成");
                        }
                        break;
                    case 4:
                        break;
                    case 5:
                        holder.orderState.setText("已完成");
                        holder.orderMenu1.setText("评价");
                        holder.orderMenu1.setVisibility(View.VISIBLE);
                        break;

                    case 6:
                        holder.orderState.setText("");
                        break;

                    case 7:
                        holder.orderState.setText("接单超时");
                        break;

                    case 8:
                    case 9:
                        holder.orderState.setText("已取消");
                        break;
                    case 10:
                        holder.orderState.setText("已评价");
                        break;
                }
                // The listener is set again on every bind, replacing the one the reused view had,
                // and captures this row's orderInfo. It reads ordersType and paymentStatus when
                // clicked, matching the labels set above for that booking.
                holder.orderMenu1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (orderInfo.getOrdersType()) {
                            case 1:
                                cancelBookedOrders("" + orderInfo.getId());
                                break;
                            case 2:
                                getCookhouseInfo(orderInfo);
                                break;
                            case 3:
                                if (orderInfo.getPaymentStatus() == 0) {
                                    getCookhouseInfo(orderInfo);
                                } else {
                                    completeBooked("" + orderInfo.getId());
                                }
                                break;
                            case 5:
                                // the venue's review screen, with the booking's id and cover; its bookedState is type + 2
                                // (2 a hotel's, 3 a spot's), as these shops' dish categories count it
                                SeatOrderBean booking = new SeatOrderBean();
                                booking.setId(orderInfo.getId());
                                booking.setSmallMap(orderInfo.getSmallMap());
                                Intent comment = new Intent(getContext(), CommentFoodActivity.class);
                                comment.putExtra(CommentFoodActivity.ORDER_INFO, booking);
                                comment.putExtra("intent_from", type + 2);
                                // Uses request code 100, so onActivityResult reloads the list only
                                // when the review screen returns RESULT_OK.
                                startActivityForResult(comment, 100);
                                break;
                        }
                    }
                });
                // orderMenu2 is visible only in cases 1 to 3, and in case 2 only while unpaid, so
                // the pay calls here are reachable only for unpaid bookings.
                holder.orderMenu2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (orderInfo.getOrdersType()) {
                            case 1:
                            case 2:
                                // Passes the booking's number from getNo, not its id, as the order
                                // number for payment.
                                payForFood(orderInfo.getNo(), orderInfo.getMoney());
                                break;
                            case 3:
                                if (orderInfo.getPaymentStatus() == 0) {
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
                    }
                });
            } else {
                // For bookings not matching the stored user id, only ordersType 0, 1 and 2 get a
                // button: accept for 0 or 1, served for 2. Every other value shows at most a state
                // label.
                if (orderInfo.getOrdersType() == 0 || orderInfo.getOrdersType() == 1) {
                    holder.orderState.setText("未接单");
                    holder.orderMenu1.setText("接单");
                    holder.orderMenu1.setVisibility(View.VISIBLE);
                } else if (orderInfo.getOrdersType() == 2) {
                    holder.orderState.setText("已接单");
                    holder.orderMenu1.setText("菜已上桌");
                    holder.orderMenu1.setVisibility(View.VISIBLE);
                } else if (orderInfo.getOrdersType() == 3) {
                    holder.orderState.setText("进餐中");
                    // For ordersType 3 the label is hidden completely, so the row shows no state.
                    holder.orderState.setVisibility(View.GONE);
                } else if (orderInfo.getOrdersType() == 4) {
                    holder.orderState.setText("已完成");
                } else if (orderInfo.getOrdersType() == 5) {
                    holder.orderState.setText("已完成");
                } else if (orderInfo.getOrdersType() == 6) {
                    holder.orderState.setText("");
                } else if (orderInfo.getOrdersType() == 7) {
                    holder.orderState.setText("接单超时");
                } else if (orderInfo.getOrdersType() == 8 || orderInfo.getOrdersType() == 9) {
                    holder.orderState.setText("已取消");
                } else if (orderInfo.getOrdersType() == 10) {
                    holder.orderState.setText("已评价");
                } else {
                    holder.orderState.setText("");
                }
                // Only orderMenu1 gets a listener in this branch, and only ordersType 0, 1 and 2
                // do anything, matching the buttons made visible above. orderMenu2 stays hidden.
                holder.orderMenu1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderInfo.getOrdersType() == 0 || orderInfo.getOrdersType() == 1) {
                            changeOrderState("" + orderInfo.getId());
                        } else if (orderInfo.getOrdersType() == 2) {
                            upperTable("" + orderInfo.getId());
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The item count comes straight from mOrderList, so every change to the list needs a
            // notifyDataSetChanged call to keep the adapter in step.
            return mOrderList.size();
        }

        /**
         * Looks up the row's views once when the holder is created, so binding only sets their
         * text, images, visibility and listeners.
         */
        class OrderViewHolder extends RecyclerView.ViewHolder {
            public ImageView mIvCover;
            public TextView mTvCookhouseName, mTvTime, mTvMoney, orderState, orderMenu1, orderMenu2;

            public OrderViewHolder(View itemView) {
                super(itemView);
                mIvCover = itemView.findViewById(R.id.iv_cover);
                mTvCookhouseName = itemView.findViewById(R.id.tv_cookhouse_name);
                mTvTime = itemView.findViewById(R.id.tv_time);
                mTvMoney = itemView.findViewById(R.id.tv_money);
                orderState =  itemView.findViewById(R.id.tv_state);
                orderMenu1 =  itemView.findViewById(R.id.tv_option_1);
                orderMenu2 =  itemView.findViewById(R.id.tv_option_2);
            }
        }
    }
}
