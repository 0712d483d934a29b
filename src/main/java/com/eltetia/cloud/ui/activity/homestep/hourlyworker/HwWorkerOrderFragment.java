/*
 * Shows one order type's hourly-worker orders as a list that loads ten rows at a time. newInstance
 * maps a tab index to an order type and stores it in the arguments, and onCreateView reads it from
 * there. onRefresh clears the list and fetches page 1, and onLoadMore fetches the next page. Each
 * request's callbacks act only while mRequestSeq still equals the value captured when the request
 * was sent. Tapping a row opens HwReceiveOrderActivity with request code 100, and an OK result
 * refreshes the list.
 */
package com.eltetia.cloud.ui.activity.homestep.hourlyworker;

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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HwOrderBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.HourlyPresenter;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 钟点工订单列表fragment
 */

public class HwWorkerOrderFragment extends BaseFragment implements   OnLoadMoreListener, OnRefreshListener {

    private RefreshRecyclerView mRrvContent;
    private OrderAdapter mOrderAdapter ;
    private List<HwOrderBean> mOrderList;

    /**
     * Row titles index this array by getProTypeId(); it is loaded in onCreate, before any row is
     * bound.
     */
    private String[] mProType; // 商圈
    /**
     * Replaced in onCreateView by the "order_type" argument, so the 1 here is only a starting
     * value.
     */
    private int mOrderType = 1;
    /**
     * One-based page number. onLoadMore raises it before fetching, onRefresh resets it to 1, and a
     * refused or failed reply steps it back, but never below 1.
     */
    private int page=1;
    /**
     * Request generation. onRefresh increments it, and each callback compares it with its captured
     * copy. A slow reply to a request sent before a refresh therefore cannot append old rows to
     * the cleared list or roll back the new page count.
     */
    private int mRequestSeq;
    /**
     * Set by onSelect when the fragment is not resumed, and consumed in onCreateView to run the
     * postponed first refresh.
     */
    private boolean isNeedGetDataOnResume = false;
    /**
     * Static, so it holds whatever newInstance last wrote; each fragment keeps its own copy in its
     * arguments.
     */
    private static int ordersType=0;

    private View emptyView;

    public HwWorkerOrderFragment() {
        // Required empty public constructor
    }

    public static HwWorkerOrderFragment newInstance(int Typeindex) {
        // Indexes 0, 1 and 2 map to order types 1, 2 and 3; for example, tab index 1 stores 2
        // under "order_type".
        if(Typeindex==0){ ordersType=1; }else if(Typeindex==1){ ordersType=2;}else if(Typeindex==2){ ordersType=3;}
        HwWorkerOrderFragment fragment = new HwWorkerOrderFragment();
        Bundle args = new Bundle();
        args.putInt("order_type", ordersType );
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProType=getResources().getStringArray(R.array.area_pro);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ch_merchant_order, container, false);
        mRrvContent = view.findViewById(R.id.rrv_content);
        mRrvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRrvContent.setHasRightMenu(false);
        mRrvContent.setOnLoadMoreListener(this);
        mRrvContent.setOnRefreshListener(this);
        mOrderList = new ArrayList<>();
        mOrderAdapter = new OrderAdapter();
        mRrvContent.setAdapter(mOrderAdapter);
        // Read after the list and adapter exist; newInstance supplies this argument.
        mOrderType = getArguments().getInt("order_type");

        // Handles onSelect having been called before this view was built.
        if (isNeedGetDataOnResume) {
            isNeedGetDataOnResume = false;
            onRefresh();
        }

        TextView toptiptext=view.findViewById(R.id.nocontent_tip);
        emptyView = view.findViewById(R.id.nocontent_rela);
        toptiptext.setText("暂无订单");
        return view;
    }

    /**
     * Called when this tab is selected. A resumed fragment refreshes only if it has no rows, so
     * rows already loaded are kept. Otherwise the load waits for onCreateView.
     */
    public void onSelect() {
        if (isResumed()) {
            if (mOrderList == null || mOrderList.size() <= 0)
                onRefresh();
        } else {
            isNeedGetDataOnResume = true;
        }
    }

    public void getOrderDateList() {
        // Captured now so the callbacks below can tell whether a refresh has happened since this
        // request was sent.
        final int seq = mRequestSeq;
        // Sends the user id, a fixed 2, the order type, the current page and a page size of 10.
        new HourlyPresenter().OrderhourlyList(SharedPreferencesControl.getInstance().getUserId2(),2,mOrderType,page,
                10, new BaseCallBack<BaseResponse<List<HwOrderBean>>>(){
                    @Override
                    public void onSuccess(BaseResponse<List<HwOrderBean>> model) {
                        super.onSuccess(model);
                        // A reply to a request made before the last refresh is dropped.
                        if (seq != mRequestSeq) return;
                        if (model.getStatusCode() == 0){
                            // After a refresh the list starts empty, so page 1 replaces the old
                            // rows and later pages append to them.
                            mOrderList.addAll(model.getData());
                            if (getContext()!=null){
                                mOrderAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A refused page is requested again on the next load-more; for
                            // example, page 3 refused sets page back to 2, and onLoadMore asks for
                            // 3 again.
                            if (page > 1) page--;
                        }
                        // Runs on success and on refusal alike, so the empty view matches whatever
                        // rows the list now holds.
                        if (mOrderList.size()>0){
                            mRrvContent.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            mRrvContent.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        // A request that fails ends as a refused one.
                        if (seq != mRequestSeq) return;
                        if (page > 1) page--;
                    }

                    @Override
                    public void onThrowable(Throwable t) {
                        // Routes exceptions through onFailure, so they get the same sequence check
                        // and page rollback.
                        onFailure(0, t.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Runs after every reply or failure; the indicators stop once here.
                        if (seq != mRequestSeq) return;
                        // getContext() returns null once the fragment is detached, and the
                        // indicators are then left alone.
                        if (getContext()!=null){
                            mRrvContent.setRefreshing(false);
                            mRrvContent.setLoadingMore(false);
                        }
                    }
                });

    }

    @Override
    public void onLoadMore() {
        page++;
        getOrderDateList();
    }

    @Override
    public void onRefresh() {
        // Incremented first, so replies to any request still in flight are ignored.
        mRequestSeq++;
        // The old rows disappear at once, before the new page arrives.
        mOrderList.clear();
        mOrderAdapter.notifyDataSetChanged();
        page = 1;
        getOrderDateList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code used when a row opens HwReceiveOrderActivity.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK)
            onRefresh();
    }

    private class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ch_merchant_order, parent, false);
            OrderViewHolder holder = new OrderViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, int position) {
            // The adapter reads the fragment's mOrderList directly; getItemCount uses the same
            // list.
            final HwOrderBean orderInfo = mOrderList.get(position);

            Glide.with(getContext())
                    .load(RetrofitHelper.imghostUrl + "/" + orderInfo.getCoverMap())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20)))
                    .into(holder.mIvCover);
            // getProTypeId() is an index into mProType, and the house number is appended to that
            // name.
            holder.mTvCookhouseName.setText   (mProType[orderInfo.getProTypeId()]+orderInfo.getHouseNumber());
            holder.mTvTime.setText("下单时间：" + orderInfo.getAddTime());

            // 格式为 "id,名称;id,名称"，取出各名称
            String WorkerTypeIds=orderInfo.getWorkerTypeIds();
            // For example, "3,A;5,B" splits into "3,A" and "5,B". Taking element [1] of each then
            // builds "A B " before the trim.
            String[] WorkerTypeNames=WorkerTypeIds.split(";");
            StringBuffer WorkerTypeName=new StringBuffer();
            for (int i = 0; i < WorkerTypeNames.length; i++) {
                WorkerTypeName.append(WorkerTypeNames[i].split(",")[1] +" ");
            }
            // trim() drops the trailing space left by the loop.
            holder.mTvMoney.setText("工作类型："+  WorkerTypeName.toString().trim());

                // Set again on every bind so a recycled holder opens the order it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), HwReceiveOrderActivity.class);
                        intent.putExtra("order_no", orderInfo.getNo());
                        // The result comes back to onActivityResult with request code 100.
                        startActivityForResult(intent, 100);
                    }
                });

        }

        @Override
        public int getItemCount() {
            return mOrderList.size();
        }



        /**
         * Caches the four row views looked up once when the holder is created.
         */
        class OrderViewHolder extends RecyclerView.ViewHolder  {
            public ImageView mIvCover;
            public TextView mTvCookhouseName;
            public TextView mTvTime;
            public TextView mTvMoney;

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
