/*
 * Shows the dishes of one cookhouse as a paged, pull-to-refresh list, and opens AddFoodActivity to
 * add a dish or to open a tapped one. onCreate reads the cookhouse id, seatType and merchantsType
 * from the intent. Every onResume calls onRefresh, which clears the list and fetches from offset
 * 0, and onLoadMore fetches the next 20 from the current list size. getFoodList picks one of two
 * presenter queries by seatType and appends the results to mFoodList, which the adapter reads
 * directly. A request sequence number makes each callback drop responses that a later request has
 * superseded.
 */
package com.eltetia.cloud.ui.activity.homestep.cookhouse;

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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ChFoodBean;
import com.eltetia.cloud.http.bean.ChFoodListBean;
import com.eltetia.cloud.http.bean.SeatFoodBean;
import com.eltetia.cloud.http.bean.SeatFoodListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FoodListActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {
    private RefreshRecyclerView mRrvFoods;
    private List<ChFoodBean> mFoodList;
    private FoodRvAdapter mAdapter;
    /**
     * Taken from the cookhouse_id extra, or -1 when absent. It is sent as a string to both queries
     * and passed on to AddFoodActivity.
     */
    private long mCookhouseId;
    private String[] mCuisines;
    /**
     * Offset of the next page: 0 on refresh, otherwise the number of dishes already loaded.
     */
    private int mStartIndex = 0;
    private int seatType;
    private int merchantsType;
    /**
     * Incremented by every getFoodList call. A callback applies its response only if its captured
     * number still equals this value.
     */
    private int mRequestSeq = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_cookbook);
        mCookhouseId = getIntent().getLongExtra("cookhouse_id", -1);
        seatType = getIntent().getIntExtra("seatType", 0);
        mFoodList = new ArrayList<>();
        // Cuisine names, indexed in onBindViewHolder by each dish's cuisine code.
        mCuisines = getResources().getStringArray(R.array.cuisine_list);
        merchantsType = getIntent().getIntExtra("merchantsType",0);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rebuilds the list from offset 0 each time the screen comes back, for
        // example after returning from AddFoodActivity. The first load also comes through this
        // path, not through onCreate.
        onRefresh();
    }

    private void initView() {
        TextView backButton = findViewById(R.id.hometitle_fanhui);
        TextView titleView = findViewById(R.id.hometitle_name);
        mRrvFoods = findViewById(R.id.rrv_foods);

        titleView.setText("菜单编辑");
        mRrvFoods.setLayoutManager(new LinearLayoutManager(this));
        mRrvFoods.setHasRightMenu(false);
        mRrvFoods.setOnLoadMoreListener(this);
        mRrvFoods.setOnRefreshListener(this);

        backButton.setOnClickListener(this);
        findViewById(R.id.ll_add_cookhouse).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.ll_add_cookhouse:
                Intent intent = new Intent(this, AddFoodActivity.class);
                intent.putExtra("cookhouse_id", mCookhouseId);
                intent.putExtra("seatType", seatType);
                intent.putExtra("merchantsType",merchantsType);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Paging is by item offset: with 40 dishes loaded, the next request asks for items
        // starting at 40, with a page size of 20.
        mStartIndex = mFoodList.size();
        getFoodList();
    }

    @Override
    public void onRefresh() {
        mFoodList.clear();
        // The adapter is told the list is empty before the new request, so it never binds
        // positions that were just cleared. The adapter stays null until the first response
        // creates it.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mStartIndex = 0;
        getFoodList();
    }

    private void getFoodList() {
        // Example: a load-more takes seq 3, then a refresh takes seq 4 before the first returns.
        // The seq 3 response finds mRequestSeq at 4 and is dropped, leaving the refresh's response
        // to fill the list and stop the indicators.
        final int seq = ++mRequestSeq;
        if (seatType == 0) {
            // seatType 0 uses a flat dish list; any other value uses the grouped query handled in
            // the else branch.
            new CookHousePresenter().findDishesList(seatType, String.valueOf(mCookhouseId), mStartIndex,
                    20, new BaseCallBack<BaseResponse<ChFoodListBean>>() {
                        @Override
                        public void onSuccess(BaseResponse<ChFoodListBean> model) {
                            super.onSuccess(model);
                            if (seq != mRequestSeq) {
                                return;
                            }
                            // Rows are appended only for a zero status code with non-null data. On
                            // any other response the list stays as it was, but the indicators
                            // below are still stopped.
                            if (model.getStatusCode() == 0 && model.getData().getData() != null) {
                                mFoodList.addAll(model.getData().getData());

                                // In this branch the adapter is created on the first successful
                                // page, so notifyDataSetChanged is needed only on later pages.
                                if (mAdapter == null) {
                                    mAdapter = new FoodRvAdapter();
                                    mRrvFoods.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                            mRrvFoods.setRefreshing(false);
                            mRrvFoods.setLoadingMore(false);
                        }
                    });
        } else {
            new CookHousePresenter().findDishesList2(seatType, String.valueOf(mCookhouseId), mStartIndex,
                    20, new BaseCallBack<BaseResponse<SeatFoodListBean>>() {
                        @Override
                        public void onSuccess(BaseResponse<SeatFoodListBean> model) {
                            super.onSuccess(model);
                            if (seq != mRequestSeq) {
                                return;
                            }
                            if (model.getStatusCode() == 0 && model.getData().getNewList() != null) {
                                // tag every dish with the name of the sort it belongs to
                                for (int i = 0; i < model.getData().getNewList().size(); i++) {
                                    for (int j = 0; j < model.getData().getNewList().get(i).getDishesList().size(); j++) {
                                        model.getData().getNewList().get(i).getDishesList().get(j).setSortName(model.getData().getNewList().get(i).getSortName());
                                    }
                                    // Groups are flattened in the order received, so each sort's
                                    // dishes stay together in the list. Each group's dishes must
                                    // be ChFoodBean items to be added to mFoodList.
                                    mFoodList.addAll(model.getData().getNewList().get(i).getDishesList());
                                }
                            }

                            // Unlike the seatType 0 branch, here the adapter is created or
                            // notified after every current response, even one with a non-zero
                            // status.
                            if (mAdapter == null) {
                                mAdapter = new FoodRvAdapter();
                                mRrvFoods.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }

                            // Both indicators are cleared because the same callback serves refresh
                            // and load-more.
                            mRrvFoods.setRefreshing(false);
                            mRrvFoods.setLoadingMore(false);
                        }
                    });
        }
    }

    private class FoodRvAdapter extends RecyclerView.Adapter<FoodRvAdapter.FoodViewHolder> {

        @NonNull
        @Override
        public FoodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_food, parent, false);
            return new FoodViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FoodViewHolder holder, int position) {
            // food is final so the click listener below opens the dish bound in this call.
            final ChFoodBean food = mFoodList.get(position);

            // The URL is the FileHttpHelper host prefix plus the dish's image path. The image is
            // center-cropped first and then given 10 dp rounded corners, so the corners are cut
            // from the cropped image.
            Glide.with(FoodListActivity.this)
                    .load(FileHttpHelper.qiniuHostUrl + food.getImgUrl())
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(), new RoundedCorners(DisplayUtils.dp2px(FoodListActivity.this, 10))))
                    .into(holder.ivCover);

            holder.tvFoodName.setText(food.getDishame());
            // The cuisine code is used as an array index, so it must lie within the bounds of the
            // cuisine_list array.
            holder.tvFoodCuisine.setText(mCuisines[food.getCuisine()]);
            if (merchantsType == 0){
                holder.tvFoodCuisine.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the label's space, so row layout stays the same
                // for every merchantsType.
                holder.tvFoodCuisine.setVisibility(View.INVISIBLE);
            }
            holder.tvFoodMoney.setText("￥" + food.getCost() + "元");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FoodListActivity.this, AddFoodActivity.class);
                    intent.putExtra("cookhouse_id", mCookhouseId);
                    intent.putExtra("seatType", seatType);
                    // The add button sends the same extras but without food_info; this listener
                    // adds the tapped dish.
                    intent.putExtra("food_info", food);
                    intent.putExtra("merchantsType",merchantsType);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The adapter reads the shared list directly, so every change to mFoodList must be
            // followed by a notify call.
            return mFoodList.size();
        }

        class FoodViewHolder extends RecyclerView.ViewHolder {
            public ImageView ivCover;
            public TextView tvFoodName;
            public TextView tvFoodCuisine;
            public TextView tvFoodMoney;

            public FoodViewHolder(@NonNull View itemView) {
                super(itemView);
                ivCover = itemView.findViewById(R.id.iv_cover);
                tvFoodName = itemView.findViewById(R.id.tv_food_name);
                tvFoodCuisine = itemView.findViewById(R.id.tv_food_cuisine);
                tvFoodMoney = itemView.findViewById(R.id.tv_food_money);
            }
        }
    }
}
