/*
 * Lists a merchant's seat orders of one order type, given as the order_type argument, and lets the
 * merchant move orders forward. Orders come from CookHousePresenter.findBookedOrderList in batches
 * appended to mOrderList, which OrderAdapter renders; onRefresh restarts from offset zero with an
 * empty list, and onLoadMore continues from the current list size. Loading is lazy: the parent
 * calls onSelect when the tab is chosen, which loads at once if the fragment is resumed and empty,
 * or sets a flag that onCreateView consumes. Accepting an order, serving it and clearing its table
 * each send a request and reload the whole list on success.
 */
package com.eltetia.cloud.ui.fragment.cookhouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.reserve.StoreOrderDetailActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家订单页面
 */
public class SeatStoreOrderFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    private RefreshRecyclerView mRrvContent;
    /**
     * Offset sent with the next request; onRefresh and onLoadMore set it just before fetching.
     */
    int mStartIndex = 0;
    private OrderAdapter mOrderAdapter;
    private List<SeatOrderBean> mOrderList;
    private int mOrderType = 0;
    /**
     * Set by onSelect when the tab is chosen before the fragment is resumed; onCreateView clears
     * it and starts the load.
     */
    private boolean isNeedGetDataOnResume = false;
    /**
     * Labels from R.array.area_pro, indexed by an order's proTypeId in each row title.
     */
    private String[] mProType;

    public static SeatStoreOrderFragment newInstance(int orderType) {
        SeatStoreOrderFragment seatStoreOrdersListFragment = new SeatStoreOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("order_type", orderType);
        seatStoreOrdersListFragment.setArguments(bundle);
        return seatStoreOrdersListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so the array exists before any row is bound.
        mProType = getResources().getStringArray(R.array.area_pro);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ch_merchant_order, container, false);
        mRrvContent = (RefreshRecyclerView) view.findViewById(R.id.rrv_content);
        mRrvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRrvContent.setHasRightMenu(false);
        mRrvContent.setOnLoadMoreListener(this);
        mRrvContent.setOnRefreshListener(this);
        mOrderList = new ArrayList<>();
        mOrderAdapter = new OrderAdapter();
        mRrvContent.setAdapter(mOrderAdapter);
        // The type chosen in newInstance; it is read before the pending refresh below sends it to
        // the server.
        mOrderType = getArguments().getInt("order_type");
        if (isNeedGetDataOnResume) {
            isNeedGetDataOnResume = false;
            onRefresh();
        }
        return view;
    }

    /**
     * Called by the parent on tab selection. A resumed tab with no rows loads; one that already
     * has rows keeps them. A tab not yet resumed only marks the load as pending, so the first tab,
     * selected during parent setup, loads when its view is created.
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


    /**
     * 获取订单数据
     */
    public void getSeatOrderDateList() {
        CookHousePresenter presenter = new CookHousePresenter();
        // Asks for orders of mOrderType for the logged-in user id, starting at mStartIndex with 20
        // as the count. Example: after two full batches the list holds 40 rows, so onLoadMore asks
        // from 40.
        presenter.findBookedOrderList(SharedPreferencesControl.getInstance().getUserId(), 2, mOrderType, mStartIndex, 20, new BaseCallBack<BaseResponse<List<SeatOrderBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SeatOrderBean>> model) {
                super.onSuccess(model);
                // Only status code 0 appends rows; other codes leave the list as it was. Rows are
                // redrawn only while the fragment still has a context.
                if (model.getStatusCode() == 0) {
                    mOrderList.addAll(model.getData());
                    if (getContext() != null) {
                        mOrderAdapter.notifyDataSetChanged();
                    }
                }
                // Both indicators stop after any successful response, whatever its status code.
                mRrvContent.setRefreshing(false);
                mRrvContent.setLoadingMore(false);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The next offset equals the rows already loaded, so loaded rows are not requested again.
        mStartIndex = mOrderList.size();
        getSeatOrderDateList();
    }

    @Override
    public void onRefresh() {
        mStartIndex = 0;
        // Clearing and redrawing before the request empties the screen at once instead of showing
        // old rows until the reply arrives.
        mOrderList.clear();
        mOrderAdapter.notifyDataSetChanged();
        getSeatOrderDateList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with RESULT_OK reloads the list; any other result is ignored.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * Accepts the order with receiptBooked, then shows a toast and reloads so the row shows its
     * new state.
     */
    public void changeOrderState(String orderId) {
        CookHousePresenter checkControlPresenter = new CookHousePresenter();
        checkControlPresenter.receiptBooked(orderId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                ToastUtil.showToast("已接单");
                onRefresh();
            }
        });
    }

    /**
     * Marks the dishes as served with upperTable, then toasts and reloads the same way as
     * changeOrderState.
     */
    public void upperTable(String orderId) {
        CookHousePresenter checkControlPresenter = new CookHousePresenter();
        checkControlPresenter.upperTable(orderId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                ToastUtil.showToast("菜已上桌");
                onRefresh();
            }
        });
    }

    /**
     * Clears the table with clearTable, then toasts and reloads the same way as changeOrderState.
     */
    public void clearTable(String orderId) {
        CookHousePresenter checkControlPresenter = new CookHousePresenter();
        checkControlPresenter.clearTable(orderId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                ToastUtil.showToast("已清桌");
                onRefresh();
            }
        });
    }


    /**
     * Binds each order in mOrderList to a row with avatar, area and house number, order time,
     * total price, a state label and at most one action button.
     */
    private class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ch_my_order, parent, false);
            return new OrderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, int position) {
            final SeatOrderBean orderInfo = mOrderList.get(position);
            // The avatar loads from qiniuHostUrl plus the head path and is cropped to a circle.
            Glide.with(getContext()).load(FileHttpHelper.qiniuHostUrl + orderInfo.getHead()).apply(new RequestOptions().optionalCircleCrop()).into(holder.mIvCover);
            // proTypeId must be a valid index into mProType.
            holder.mTvCookhouseName.setText(mProType[orderInfo.getProTypeId()] + orderInfo.getHouseNumber());
            holder.mTvTime.setText("下单时间：" + orderInfo.getAddTime());
            holder.mTvMoney.setText("总价：￥" + orderInfo.getMoney() + "元");
            // Recycled holders keep the previous row's settings, so both buttons are hidden and
            // the label shown before the state is applied; orderMenu2 stays hidden for every
            // state.
            holder.orderMenu1.setVisibility(View.GONE);
            holder.orderMenu2.setVisibility(View.GONE);
            holder.orderState.setVisibility(View.VISIBLE);

            // Only types 0 and 1 (accept) and type 2 (served) show a button; types 3 to 10 set a
            // label only, and type 6 and any unknown type show an empty label.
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
            // The click checks the type again, so the button runs the action its label names: 0 or
            // 1 calls changeOrderState, 2 calls upperTable, each with the id as a string.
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

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens StoreOrderDetailActivity with the order as the orderInfo extra;
                    // putExtra takes it only as a Serializable or Parcelable.
                    Intent orderDetail = new Intent(getContext(), StoreOrderDetailActivity.class);

                    orderDetail.putExtra("orderInfo", orderInfo);
                    startActivity(orderDetail);
                }
            });

        }

        @Override
        public int getItemCount() {
            // The row count follows mOrderList, which onRefresh and the fetch callback change
            // before calling notifyDataSetChanged.
            return mOrderList.size();
        }

        /**
         * Holds the row's views, looked up once per inflated row.
         */
        class OrderViewHolder extends RecyclerView.ViewHolder {

            public ImageView mIvCover;
            public TextView mTvCookhouseName;
            public TextView mTvTime;
            public TextView mTvMoney;
            public TextView orderState;
            public TextView orderMenu1;
            public TextView orderMenu2;

            public OrderViewHolder(View itemView) {
                super(itemView);
                mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
                mTvCookhouseName = (TextView) itemView.findViewById(R.id.tv_cookhouse_name);
                mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
                mTvMoney = (TextView) itemView.findViewById(R.id.tv_money);
                orderState = (TextView) itemView.findViewById(R.id.tv_state);
                orderMenu1 = itemView.findViewById(R.id.tv_option_1);
                orderMenu2 = itemView.findViewById(R.id.tv_option_2);
            }
        }
    }
}
