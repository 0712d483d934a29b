/*
 * Shows a paged list of kitchen orders for the current user, filtered by the order type from the
 * fragment arguments, in a pull-to-refresh list. onRefresh resets the offset and clears the shared
 * mOrderList. onLoadMore sets the offset to the current list size. Both then call
 * getOrderDateList, whose callback appends the page and stops the spinners. Tapping an order opens
 * ChReceivingOrderActivity with request code 100, and an OK result reloads the list, while
 * onSelect lets a parent load the tab lazily.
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
import com.eltetia.cloud.http.bean.ChOrderBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.ChReceivingOrderActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChMerchantOrderFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    private RefreshRecyclerView mRrvContent;
    /**
     * Order type sent to the server as a filter; onCreateView overwrites it from the "order_type"
     * argument, so 1 only holds before the view is created.
     */
    private int                 mOrderType          = 1;
    private String[]            mProType;
    private List<ChOrderBean>   mOrderList;
    /**
     * Set by onSelect when the fragment is not resumed; onCreateView consumes it once and runs the
     * first refresh.
     */
    private boolean             isNeedGetDataOnResume = false;
    private OrderAdapter mOrderAdapter;
    /**
     * Offset of the next page request: 0 for a refresh, otherwise the number of orders already
     * loaded.
     */
    int mStartIndex = 0;

    /**
     * Stores the order type under "order_type", which onCreateView reads back with no null check
     * on getArguments(), so instances need to be created through this factory.
     */
    public static ChMerchantOrderFragment newInstance(int orderType) {
        Bundle bundle = new Bundle();
        bundle.putInt("order_type", orderType);
        ChMerchantOrderFragment fragment = new ChMerchantOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Label table indexed by each order's proTypeId when rows are bound.
        mProType = getResources().getStringArray(R.array.area_pro);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ch_merchant_order, container, false);
        mRrvContent = rootView.findViewById(R.id.rrv_content);
        mRrvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRrvContent.setHasRightMenu(false);
        mRrvContent.setOnLoadMoreListener(this);
        mRrvContent.setOnRefreshListener(this);
        mOrderList = new ArrayList<>();
        mOrderAdapter = new OrderAdapter();
        mRrvContent.setAdapter(mOrderAdapter);
        mOrderType = getArguments().getInt("order_type");
        // Completes a load that onSelect requested before the view existed; the list and adapter
        // must already be created, because onRefresh clears and notifies them.
        if (isNeedGetDataOnResume) {
            isNeedGetDataOnResume = false;
            onRefresh();
        }
        return rootView;
    }

    /**
     * Called when this tab becomes selected. When resumed it loads only if no orders are present,
     * so returning to a filled tab does not refetch; otherwise it sets the flag that onCreateView
     * consumes.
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
     * 获取订单列表
     */
    public void getOrderDateList() {

        // Asks for a page of 10 orders starting at mStartIndex for the stored user id and
        // mOrderType; results are appended, so callers clear the list first when starting over.
        new CookHousePresenter().findKitchenOrderList(SharedPreferencesControl.getInstance().getUserId(), 2, mOrderType, mStartIndex, 10,
                new BaseCallBack<BaseResponse<List<ChOrderBean>>>() {
                  @Override
                  public void onSuccess(BaseResponse<List<ChOrderBean>> model) {
                      super.onSuccess(model);
                      // A non-zero status code leaves the list untouched, but the spinners below
                      // are still stopped.
                      if (model.getStatusCode() == 0) {
                          mOrderList.addAll(model.getData());
                          // Skips the adapter refresh once the fragment has no context.
                          if(getContext()!=null) {
                              mOrderAdapter.notifyDataSetChanged();
                          }
                      }
                      // Both indicators are reset because the same callback serves refresh and
                      // load-more.
                      mRrvContent.setRefreshing(false);
                      mRrvContent.setLoadingMore(false);
                  }
              });
    }

    @Override
    public void onLoadMore() {
        // The offset equals the count already shown: with 20 orders loaded, the next request
        // starts at 20 and asks for 10 more.
        mStartIndex = mOrderList.size();
        getOrderDateList();
    }

    @Override
    public void onRefresh() {
        mStartIndex = 0;
        // Clearing and notifying before the request empties the screen at once and keeps the new
        // first page from being appended after old rows.
        mOrderList.clear();
        mOrderAdapter.notifyDataSetChanged();
        getOrderDateList();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the one used when an order row opens ChReceivingOrderActivity;
        // only an OK result reloads from the first page.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }
    private class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemview = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ch_merchant_order, viewGroup, false);
            OrderViewHolder mViewHolder = new OrderViewHolder(itemview);
            return mViewHolder;
        }

        @Override
        public void onBindViewHolder(OrderViewHolder viewHolder, int i) {
            final ChOrderBean orderInfo = mOrderList.get(i);
            Glide.with(getContext()).load(FileHttpHelper.qiniuHostUrl + orderInfo.getHead())
                    .apply(new RequestOptions().optionalCircleCrop()).into(viewHolder.mIvCover);
            // The title joins the area_pro entry at index proTypeId with the house number, so
            // proTypeId must be a valid index into that array.
            viewHolder.mTvCookhouseName.setText(mProType[orderInfo.getProTypeId()] + orderInfo.getHouseNumber());
            viewHolder.mTvTime.setText("下单时间：" + orderInfo.getAddTime());
            viewHolder.mTvMoney.setText("总价：￥" + orderInfo.getMoney());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ChReceivingOrderActivity.class);
                    // The whole order bean is passed as an extra, and the result comes back to
                    // onActivityResult with code 100.
                    intent.putExtra("order_info", orderInfo);
                    startActivityForResult(intent,100);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mOrderList.size();
        }

        class OrderViewHolder extends RecyclerView.ViewHolder {
            public ImageView mIvCover;
            public TextView  mTvCookhouseName;
            public TextView  mTvTime;
            public TextView  mTvMoney;

            public OrderViewHolder(View itemView) {
                super(itemView);
                mIvCover = itemView.findViewById(R.id.iv_cover);
                mTvCookhouseName = itemView.findViewById(R.id.tv_cookhouse_name);
                mTvTime = itemView.findViewById(R.id.tv_time);
                mTvMoney = itemView.findViewById(R.id.tv_money);
            }
        }
    }
}
