/*
 * Lists tourism orders for the stored user id and the identity argument in a pull-to-refresh,
 * load-more list fed 20 orders per page. onRefresh resets page to 1 and clears the shared
 * mOrderList, onLoadMore advances page, and both call getOrder, whose callback appends the
 * returned batch that OrderAdapter reads directly. Each row shows a name built from the area_pro
 * string array and the house number, the add time, the total price and a state label, and tapping
 * it opens the order detail screen. The list reloads from page 1 when an activity started with
 * request code 100 returns RESULT_OK.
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
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.TourismOrder;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class YourismRoomOrderFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    private View nocontent_rela;
    private TextView nocontent_tip;

    private RefreshRecyclerView mRrvContent;
    private OrderAdapter mOrderAdapter;
    private List<TourismOrder> mOrderList;

    private int mOrderType = 0;
    private String[] mProType;

    private boolean isNeedGetDataOnResume = false;

    int page = 1;
    int identity;
    /**
     * Indexed by ordersType in onBindViewHolder, so that value must be between 0 and 6.
     */
    String[] stateStr = {"未验票", "已验票", "已完成", "已评价", "商家取消订单", "用户取消订单", "已过期"};

    public static YourismRoomOrderFragment newInstance(int type, int identity) {
        YourismRoomOrderFragment fragment = new YourismRoomOrderFragment();
        Bundle args = new Bundle();
        args.putInt("order_type", type);
        args.putInt("identity", identity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ch_merchant_order, container, false);
        nocontent_rela = view.findViewById(R.id.nocontent_rela);
        nocontent_tip = view.findViewById(R.id.nocontent_tip);

        mRrvContent = view.findViewById(R.id.rrv_content);

        mRrvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRrvContent.setHasRightMenu(false);
        mRrvContent.setOnLoadMoreListener(this);
        mRrvContent.setOnRefreshListener(this);

        mOrderList = new ArrayList<>();
        mOrderAdapter = new OrderAdapter();
        // Loaded before onRefresh so rows can look up the area name by proTypeId as soon as data
        // arrives.
        mProType = getResources().getStringArray(R.array.area_pro);

        mRrvContent.setAdapter(mOrderAdapter);

        // Read before onRefresh below because getOrder sends identity with the request.
        mOrderType = getArguments().getInt("order_type");
        identity = getArguments().getInt("identity");

        onRefresh();

        return view;
    }

    /**
     * Fetches page number page with 20 orders per page. Results are appended, so onRefresh must
     * clear the list first to get page 1 again.
     */
    private void getOrder() {
        new TourismPresenter().findTravelOrderList(SharedPreferencesControl.getInstance().getUserId(), identity, -1, page, 20, new BaseCallBack<BaseResponse<List<TourismOrder>>>() {
            @Override
            public void onSuccess(BaseResponse<List<TourismOrder>> model) {
                super.onSuccess(model);
                // A non-zero status leaves the current rows and the empty view untouched but still
                // stops both spinners below.
                if (model.getStatusCode() == 0) {
                    if (model.getData() != null && model.getData().size() > 0) {
                        nocontent_rela.setVisibility(View.GONE);
                        mRrvContent.setVisibility(View.VISIBLE);
                        mOrderList.addAll(model.getData());
                        mOrderAdapter.notifyDataSetChanged();

                    } else if (mOrderList.isEmpty()) {
                        // Shows the empty view only when no order is loaded at all; an empty later
                        // page keeps the earlier rows.
                        mRrvContent.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    }
                }
                mRrvContent.setRefreshing(false);
                mRrvContent.setLoadingMore(false);
            }
        });
    }

    /**
     * Reloads when the fragment is resumed and the list is empty; when it is not resumed, this
     * only sets isNeedGetDataOnResume.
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
        // Example: with page 1 showing 20 orders, this fetches page 2 and appends it as rows 21 to
        // 40.
        page++;
        getOrder();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // The list is cleared and the adapter notified before fetching, so old orders are neither
        // shown beside nor duplicated by the new page 1.
        mOrderList.clear();
        mOrderAdapter.notifyDataSetChanged();
        getOrder();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with a RESULT_OK result triggers a reload; any other result keeps
        // the current list.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    private class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {
        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tourism_order_item, parent, false);
            return new OrderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, int position) {
            final TourismOrder orderInfo = mOrderList.get(position);
            // proTypeId indexes the area_pro array, so it must be within that array's bounds; the
            // house number is appended without a separator.
            holder.mTvCookhouseName.setText(mProType[orderInfo.getProTypeId()] + orderInfo.getHouseNumber());
            holder.mTvTime.setText("下单时间：" + orderInfo.getAddTime());
            holder.mTvMoney.setText("总价：￥" + orderInfo.getMoney());
            // Both option buttons are hidden on every bind, so rows in this list offer no actions;
            // only the row click below responds.
            holder.orderMenu1.setVisibility(View.GONE);
            holder.orderMenu2.setVisibility(View.GONE);
            holder.orderState.setVisibility(View.VISIBLE);
            holder.orderState.setText(stateStr[orderInfo.getOrdersType()]);
            // Opens the detail screen with the whole TourismOrder passed as a Serializable extra.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), TourismOrderInfoActtivity.class);
                    Bundle bundel = new Bundle();
                    bundel.putSerializable("TourismOrder", orderInfo);
                    intent.putExtras(bundel);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mOrderList.size();
        }

        /**
         * Caches the row's views once per inflated row so that binding does not repeat the
         * lookups.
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
                mIvCover = itemView.findViewById(R.id.iv_cover);
                mTvCookhouseName = itemView.findViewById(R.id.tv_cookhouse_name);
                mTvTime = itemView.findViewById(R.id.tv_time);
                mTvMoney = itemView.findViewById(R.id.tv_money);
                orderState = itemView.findViewById(R.id.tv_state);
                orderMenu1 = itemView.findViewById(R.id.tv_option_1);
                orderMenu2 = itemView.findViewById(R.id.tv_option_2);
            }
        }
    }

}
