/*
 * Shows the user's tourism orders in a pull-to-refresh, load-more list backed by one shared list,
 * mOrderList, which the adapter reads directly. onRefresh resets page to 1 and clears the list,
 * onLoadMore advances page, and both call getOrder, whose callback appends the returned batch and
 * stops both spinners. Each row shows a cover image, spot name, play time, money, joined ticket
 * costs and a state label chosen from payment status and ordersType. The pay and evaluate buttons
 * start activities with request codes 103 and 104, and onActivityResult reloads from page 1 when
 * either returns.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism;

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
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.TourismOrder;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class YourismOrderListFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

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
     * Indexed by ordersType, so that value must lie between 0 and 6 to pick one of these seven
     * labels.
     */
    String[] stateStr = {"未验票", "已验票", "已完成", "已评价", "商家取消订单", "用户取消订单", "已过期"};

    /**
     * Stores type and identity as arguments; onCreateView reads them back, so the fragment must be
     * built through this method.
     */
    public static YourismOrderListFragment newInstance(int type, int identity) {
        YourismOrderListFragment fragment = new YourismOrderListFragment();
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
        mProType = getResources().getStringArray(R.array.area_pro);

        mRrvContent.setAdapter(mOrderAdapter);

        // Arguments are read before onRefresh below because getOrder sends identity with the
        // request.
        mOrderType = getArguments().getInt("order_type");
        identity = getArguments().getInt("identity");

        // Triggers the first load; it must come after mOrderList and the adapter exist, since
        // onRefresh clears the list and notifies the adapter.
        onRefresh();

        return view;
    }

    /**
     * Requests page number page with 20 orders per page for the stored user id and identity.
     * Results are appended and never replace the list, so callers clear it first when they need
     * page 1 again.
     */
    private void getOrder() {
        new TourismPresenter().findTravelOrderList(SharedPreferencesControl.getInstance().getUserId(), identity, -1, page, 20, new BaseCallBack<BaseResponse<List<TourismOrder>>>() {
            @Override
            public void onSuccess(BaseResponse<List<TourismOrder>> model) {
                super.onSuccess(model);
                // A non-zero status code leaves the rows and the empty view as they are; only the
                // spinners below are stopped.
                if (model.getStatusCode() == 0) {
                    if (model.getData() != null && model.getData().size() > 0) {
                        nocontent_rela.setVisibility(View.GONE);
                        mRrvContent.setVisibility(View.VISIBLE);
                        mOrderList.addAll(model.getData());
                        mOrderAdapter.notifyDataSetChanged();

                    } else if (mOrderList.isEmpty()) {
                        // An empty batch shows the empty view only when nothing is loaded yet; an
                        // empty later page, such as page 3 after 40 orders, keeps the existing
                        // rows visible.
                        mRrvContent.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    }
                }
                // Both flags are cleared after every successful response, whether a refresh or a
                // load more started it.
                mRrvContent.setRefreshing(false);
                mRrvContent.setLoadingMore(false);
            }
        });
    }

    /**
     * When the fragment is resumed, it reloads only if no orders are loaded; otherwise it just
     * records in isNeedGetDataOnResume that data is wanted.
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
        // Example: after page 1 returned 20 orders, this requests page 2, and its orders are
        // appended as rows 21 to 40.
        page++;
        getOrder();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Clearing and notifying before the request keeps the adapter from binding stale rows
        // while page 1 loads, and stops old orders being duplicated when the new batch is
        // appended.
        mOrderList.clear();
        mOrderAdapter.notifyDataSetChanged();
        getOrder();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 103 and 104 are the request codes used by the pay and evaluate buttons in the adapter;
        // the list reloads whatever the result code is.
        if (requestCode == 103 || requestCode == 104) {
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
            // smallMap holds comma-separated image paths; only the first is shown, prefixed with
            // FileHttpHelper.qiniuHostUrl, center-cropped and rounded with a 10 dp corner radius.
            String img[] = orderInfo.getSmallMap().split(",");
            Glide.with(getContext()).load(FileHttpHelper.qiniuHostUrl + img[0]).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(DisplayUtils.dp2px(getContext(), 10)))).into(holder.mIvCover);
            holder.title.setText(orderInfo.getScenicSpotName());
            holder.mTvTime.setText(orderInfo.getPlayTime());
            holder.mTvMoney.setText("" + orderInfo.getMoney());
            String moneyt = "";
            // dishameCost is parsed as entries separated by ";", each with at least two
            // comma-separated fields, and the second field of each is joined with "+". Example:
            // "a,20;b,35" builds "20+35+", and the substring below drops the final "+" to show
            // "20+35".
            String mon[] = orderInfo.getDishameCost().split(";");
            if (mon != null && mon.length > 0) {
                for (String s : mon) {
                    moneyt += s.split(",")[1] + "+";
                }
            }
            holder.orderState.setVisibility(View.VISIBLE);
            holder.ticketTv.setText(moneyt.substring(0, moneyt.length() - 1));

            // Default state label from ordersType; the payment-status branches below may replace
            // it.
            holder.orderState.setText(stateStr[orderInfo.getOrdersType()]);


            // Hidden on every bind because rows are recycled; a row reused from another order
            // would otherwise keep showing that order's pay or evaluate button.
            holder.orderMenu2.setVisibility(View.GONE);
            // Payment status 0 shows the unpaid label and offers payment only when the order's
            // myId matches the stored getUserId2 value.
            if (orderInfo.getPaymentStatus() == 0) {
                holder.orderState.setText("未付款");
                if (orderInfo.getMyId() == SharedPreferencesControl.getInstance().getUserId2()) {
                    holder.orderMenu2.setText("支付");
                    holder.orderMenu2.setVisibility(View.VISIBLE);
                    holder.orderMenu2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), PayMethodActivity.class);
                            intent.putExtra("moneyNum", orderInfo.getMoney());
                            intent.putExtra("orderNumber", orderInfo.getNo());
                            intent.putExtra("orderType", 25);
                            intent.putExtra("payType", 10);
                            // Request code 103 makes onActivityResult reload the list after the
                            // payment screen closes.
                            startActivityForResult(intent, 103);
                        }
                    });
                }
            } else if (orderInfo.getPaymentStatus() == 1) {
                // Evaluation is offered only for the user's own paid orders whose ordersType is 1.
                if (orderInfo.getMyId() == SharedPreferencesControl.getInstance().getUserId2() && orderInfo.getOrdersType() == 1) { //判断是否是自己订单
                    holder.orderMenu2.setVisibility(View.VISIBLE);
                    holder.orderMenu2.setText("评价");
                    holder.orderMenu2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), TourismEvaluateActivity.class);
                            intent.putExtra("orderId", orderInfo.getId() + "");
                            intent.putExtra("masterId", orderInfo.getScenicSpotId() + "");
                            intent.putExtra("image", orderInfo.getSmallMap());
                            // Request code 104 makes onActivityResult reload the list after the
                            // evaluation screen closes.
                            startActivityForResult(intent,104);
                        }
                    });

                }
                // After this branch, payment status 2 shows the refunding label, and any status
                // other than 0, 1 or 2 shows the refunded label.
                holder.orderState.setText(stateStr[orderInfo.getOrdersType()]);
            } else if (orderInfo.getPaymentStatus() == 2)
                holder.orderState.setText("退款中");
            else
                holder.orderState.setText("已退款");
            // The whole row opens the order detail screen and passes the TourismOrder as a
            // Serializable extra.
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
         * Caches the row's views once per inflated row; ticketTv is bound to the tv_name view and
         * shows the joined ticket costs.
         */
        class OrderViewHolder extends RecyclerView.ViewHolder {
            public ImageView mIvCover;
            public TextView title;
            public TextView mTvTime;
            public TextView mTvMoney;
            public TextView orderState;
            private TextView ticketTv;
            public TextView orderMenu2;

            public OrderViewHolder(View itemView) {
                super(itemView);
                ticketTv = itemView.findViewById(R.id.tv_name);
                mIvCover = itemView.findViewById(R.id.iv_head);
                title = itemView.findViewById(R.id.tv_title);
                mTvTime = itemView.findViewById(R.id.tv_time);
                mTvMoney = itemView.findViewById(R.id.tv_money);
                orderState = itemView.findViewById(R.id.tv_state);
                orderMenu2 = itemView.findViewById(R.id.tv_option);
            }
        }
    }

}
