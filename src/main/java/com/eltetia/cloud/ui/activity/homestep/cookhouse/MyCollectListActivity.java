/*
 * Lists the user's collected kitchens with their distance. A row can be removed from the
 * collection, and tapping a row opens the kitchen's detail screen. Loading waits for a location:
 * onCreate starts a location service whose first fix stores latitude and longitude, stops the
 * service and posts to mHandler, which runs the first getCollectedCookHouse. Each fetch appends to
 * mCollectedList, which the adapter reads directly, and switches between the list and an empty
 * view. The bookedState extra is sent with the list query and also chooses which detail query and
 * screen a tap leads to.
 */
package com.eltetia.cloud.ui.activity.homestep.cookhouse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CollectChBean;
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatCookHouseDetailActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectListActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {
    /**
     * Shown in place of the list whenever mCollectedList is empty after a load or a removal.
     */
    private View emptyView;

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private RefreshRecyclerView mRrvCollectList;
    /**
     * The value -1 marks that no location fix has arrived yet; onRefresh checks the longitude
     * against it.
     */
    private double mLongitude = -1;
    private double mLatitude = -1;
    private CollectAdapter mAdapter;
    private List<CollectChBean> mCollectedList;
    /**
     * Id of the row whose cancel button was last tapped. It is set before the delete request.
     */
    private long mOptionId = -1;
    private int bookedState;
    /**
     * Start value sent with each list request: refresh resets it to 0 and each load-more adds 1.
     */
    private int mStartIndex = 0;

    /**
     * A Handler built with the no-argument constructor is tied to the looper of the thread that
     * creates the activity, so the fetch posted from the location callback runs there. Every
     * message, whatever its what value, starts one fetch.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            getCollectedCookHouse();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cook_collect);
        mCollectedList = new ArrayList<>();
        bookedState = getIntent().getIntExtra("bookedState",0);

        initView();

        // The listener is registered before start, so the first fix reaches it.
        final LocationService locationService = new CookHousePresenter().getLocationService();
        locationService.registerListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                mLongitude = bdLocation.getLongitude();
                mLatitude = bdLocation.getLatitude();
                // The fetch is posted rather than called here, so it runs on mHandler's thread and
                // not on the thread the callback arrives on.
                mHandler.sendEmptyMessage(0);
                // Stopping after the first fix means later position updates do not trigger more
                // loads.
                locationService.stop();
            }
        });
        locationService.start();
    }

    private void initView() {
        mHometitleFanhui = findViewById(R.id.hometitle_fanhui);
        mHometitleName = findViewById(R.id.hometitle_name);
        mRrvCollectList = findViewById(R.id.rrv_collect_list);

        mRrvCollectList.setLayoutManager(new LinearLayoutManager(this));
        mRrvCollectList.setHasRightMenu(false);
        mRrvCollectList.setOnLoadMoreListener(this);
        mRrvCollectList.setOnRefreshListener(this);
        mHometitleName.setText("我的收藏");

        mHometitleFanhui.setOnClickListener(this);

        // The adapter is attached once here, before any data arrives, so mAdapter is never null in
        // the callbacks or in refresh.
        mAdapter = new CollectAdapter();
        mRrvCollectList.setAdapter(mAdapter);

        emptyView = findViewById(R.id.empty_view);
        TextView textNone = findViewById(R.id.text_none);
        // The empty view's label is set once here; the load and remove callbacks only switch its
        // visibility.
        textNone.setText("暂无收藏内容");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    private void getCollectedCookHouse() {
        // Sends the stored user id, bookedState, the last location, mStartIndex and a page size of
        // 20.
        new CookHousePresenter().findKitchenCollectList(new BaseCallBack<BaseResponse<List<CollectChBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CollectChBean>> model) {
                super.onSuccess(model);
                // Successful pages are appended. Refresh clears the list first, so a new first
                // page does not duplicate rows.
                if (model.getStatusCode() == 0) {
                    mCollectedList.addAll(model.getData());
                    mAdapter.notifyDataSetChanged();
                }

                // The refresh and load-more indicators are stopped once the response arrives.
                mRrvCollectList.setRefreshing(false);
                mRrvCollectList.setLoadingMore(false);

                // This check runs after every response, so a first load with a non-zero status
                // also shows the empty view.
                if (mCollectedList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    mRrvCollectList.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    mRrvCollectList.setVisibility(View.VISIBLE);
                }
            }
        }, SharedPreferencesControl.getInstance().getUserId(),bookedState,mLatitude, mLongitude,mStartIndex, 20);
    }

    /**
     * ids is the collection id as a string. The local list changes only after the server reports
     * status 0.
     */
    public void removeFromCollection(final String ids) {
        new CookHousePresenter().delKitchenCollect(new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // The row is looked up by the requested id, so a different row is not
                    // removed if the list changed after the tap.
                    for (int i = 0; i < mCollectedList.size(); i++) {
                        if (String.valueOf(mCollectedList.get(i).getId()).equals(ids)) {
                            mCollectedList.remove(i);
                            mAdapter.notifyDataSetChanged();
                            // break stops at the first match, so at most one row is removed per
                            // call.
                            break;
                        }
                    }

                    // Removing the last row switches to the empty view.
                    if (mCollectedList.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        mRrvCollectList.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        mRrvCollectList.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, ids);
    }

    private class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.ChViewHolder> {

        @NonNull
        @Override
        public ChViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_cook_house, parent, false);
            return new ChViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ChViewHolder holder, final int position) {
            final CollectChBean cookhouse = mCollectedList.get(position);
            Glide.with(MyCollectListActivity.this)
                    .load(FileHttpHelper.qiniuHostUrl + cookhouse.getKitchenCover())
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(), new RoundedCorners(DisplayUtils.dp2px(MyCollectListActivity.this, 10))))
                    .into(holder.ivCover);

            holder.tvCookhouseName.setText(cookhouse.getKitchenName());
            holder.tvGreensName.setText(cookhouse.getGoodFood());
            // Concatenating with an empty string hands setText a CharSequence, so a numeric value
            // is shown as text and not looked up as a string resource id.
            holder.tvGreensType.setText(cookhouse.getCuisine() + "");

            // round the distance up to whole kilometres, or to hundreds of metres below 1 km
            int distance = cookhouse.getDistance();
            // Examples: 1000 gives 1999/1000 = 1, so 1km; 1001 gives 2km; 250 gives 349/100 = 3,
            // so 300m; 0 gives 0, which max raises to 1, so 100m.
            if (distance >= 1000) {
                holder.tvDistance.setText((distance + 999) / 1000 + "km以内");
            } else {
                holder.tvDistance.setText(Math.max((distance + 99) / 100, 1) + "00m以内");
            }

            holder.tvVisit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOptionId = cookhouse.getId();
                    removeFromCollection(String.valueOf(mOptionId));
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail lookup uses getBeUserId(), not the collection id that the cancel
                    // button sends.
                    getCookhouseInfo(cookhouse.getBeUserId() + "");
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCollectedList.size();
        }

        public class ChViewHolder extends RecyclerView.ViewHolder {
            public ImageView ivCover;
            public TextView tvCookhouseName;
            public TextView tvGreensName;
            public TextView tvGreensType;
            public TextView tvDistance;
            public TextView tvVisit;

            public ChViewHolder(@NonNull View itemView) {
                super(itemView);
                ivCover = itemView.findViewById(R.id.iv_cover);
                tvCookhouseName = itemView.findViewById(R.id.tv_cookhouse_name);
                tvGreensName = itemView.findViewById(R.id.tv_greens_name);
                tvGreensType = itemView.findViewById(R.id.tv_greens_type);
                tvDistance = itemView.findViewById(R.id.tv_distance);
                tvVisit = itemView.findViewById(R.id.tv_visit);
                // Every row shows the cancel button; its visibility and label are set once, when
                // the holder is created.
                tvVisit.setVisibility(View.VISIBLE);
                tvVisit.setText("取消收藏");
            }
        }
    }

    private void getCookhouseInfo(String id) {
        // bookedState 0 fetches with findKitchen and opens CookHouseDetailActivity; any other
        // value uses findReserve and SeatCookHouseDetailActivity. Both pass the fetched bean as
        // cookhouse_info and do nothing on a non-zero status.
        if (bookedState == 0) {
            new CookHousePresenter().findKitchen(id, new BaseCallBack<BaseResponse<CookhouseBean>>() {
                @Override
                public void onSuccess(BaseResponse<CookhouseBean> model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0) {
                        Intent intent = new Intent(MyCollectListActivity.this, CookHouseDetailActivity.class);
                        intent.putExtra("cookhouse_info", model.getData());
                        startActivity(intent);
                    }
                }
            });
        } else {
            new CookHousePresenter().findReserve(id, new BaseCallBack<BaseResponse<CookhouseBean>>() {
                @Override
                public void onSuccess(BaseResponse<CookhouseBean> model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0) {
                        Intent intent = new Intent(MyCollectListActivity.this, SeatCookHouseDetailActivity.class);
                        intent.putExtra("cookhouse_info", model.getData());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void onLoadMore() {
        // The start value goes up by one per load-more, whatever number of rows the last page
        // returned.
        mStartIndex++;
        getCollectedCookHouse();
    }

    @Override
    public void onRefresh() {
        // Before the first location fix, refresh only stops the spinner; the first load is left to
        // the location callback.
        if (mLongitude == -1){
            mRrvCollectList.setRefreshing(false);
            return;
        }
        mStartIndex = 0;
        // The list is cleared and the adapter notified before the request, so the appended results
        // start from an empty list.
        mCollectedList.clear();
        mAdapter.notifyDataSetChanged();
        getCollectedCookHouse();
    }
}
