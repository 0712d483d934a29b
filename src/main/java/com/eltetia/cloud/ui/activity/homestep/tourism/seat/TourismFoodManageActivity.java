/*
 * Shows a paged list of dishes and opens the dish editor to add a dish or change a tapped one.
 * onRefresh clears the list and asks for page 1, while onLoadMore moves mStartIndex on and appends
 * the next page; both go through getFoodList, which flattens each category's dishes into
 * mFoodList. The adapter is created on the first successful response and only notified after that.
 * Coming back from the editor always refreshes, so saves show up at once.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism.seat;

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
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.TFoodBean;
import com.eltetia.cloud.http.bean.TFoodBean2;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单管理
 * */
public class TourismFoodManageActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener{

    private RefreshRecyclerView mRrvFoods;
    private FoodRvAdapter mAdapter;
    private List<TFoodBean> mFoodList;
    /**
     * Cuisine names indexed by each dish's numeric cuisine code.
     */
    private String[] mCuisines;
    /**
     * Page number starting at 1; onRefresh resets it and onLoadMore raises it before requesting.
     */
    private int mStartIndex = 1; // 分页索引
    String infoId;
    /**
     * Category name of the first group in the latest response, passed on to the editor.
     */
    String sortName;
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_cookbook);
        mFoodList = new ArrayList<>();
        mCuisines =  getResources().getStringArray(R.array.cuisine_list);
        initView();
        // Loads the first page as soon as the screen is built.
        onRefresh();
    }

    private void initView() {
        infoId = getIntent().getStringExtra("infoId");
        // The default is the field's current value, which is 0 at this point.
        type = getIntent().getIntExtra("type", type);
        TextView backText = findViewById(R.id.hometitle_fanhui);
        TextView titleText = findViewById(R.id.hometitle_name);
        mRrvFoods = findViewById(R.id.rrv_foods);
        titleText.setText("菜单编辑");

        mRrvFoods.setLayoutManager(new LinearLayoutManager(this));
        mRrvFoods.setHasRightMenu(false);
        mRrvFoods.setOnLoadMoreListener(this);
        mRrvFoods.setOnRefreshListener(this);
        backText.setOnClickListener(this);
        findViewById(R.id.ll_add_cookhouse).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui: // 返回
                finish();
                break;
            case R.id.ll_add_cookhouse: // 添加菜
                Intent intent = new Intent(this, TourismAddFoodActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("infoId", infoId);
                // Any return under request code 1 leads to a refresh in onActivityResult.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        mStartIndex += 1;
        getFoodList();
    }


    @Override
    public void onRefresh() {
        // Clearing and notifying before the request removes the old rows at once instead of after
        // the reply.
        mFoodList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mStartIndex = 1;
        getFoodList();
    }

    /**
     * Requests the current page and appends every dish from every returned category in order.
     */
    private void getFoodList() {
        new TourismPresenter().findReserveDishesList(type, infoId, mStartIndex, new BaseCallBack<BaseResponse<TFoodBean2>>() {
            @Override
            public void onSuccess(BaseResponse<TFoodBean2> model) {
                super.onSuccess(model);
                // Each category's dishes are appended in turn; for example, categories holding 2
                // and 3 dishes add 5 rows.
                if (model.getStatusCode() == 0 && model.getData().getNewList() != null) {
                        for (int i = 0; i  < model.getData().getNewList().size(); i++) {
                            mFoodList.addAll(model.getData().getNewList().get(i).getDishesList());
                        }
                        if (model.getData().getNewList().size() > 0) {
                            sortName = model.getData().getNewList().get(0).getSortName();
                        }
                        if (mAdapter == null) {
                            mAdapter = new FoodRvAdapter();
                            mRrvFoods.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }

                }
                // Both spinners stop whenever a reply reaches this callback, whatever its status.
                mRrvFoods.setRefreshing(false);
                mRrvFoods.setLoadingMore(false);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes for every request code and result, a cancelled edit included.
        onRefresh();
    }

    private class FoodRvAdapter extends RecyclerView.Adapter<FoodRvAdapter.FoodViewHolder> {

        @Override
        public FoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_food, parent, false);
            return new FoodViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FoodViewHolder holder, int position) {
            final TFoodBean food = mFoodList.get(position);
            // The stored image key is prefixed with the upload host to form a full URL, then
            // cropped and given corners with a 10-pixel radius.
            Glide.with(TourismFoodManageActivity.this).load(FileHttpHelper.qiniuHostUrl + food.getImgUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                    .into(holder.ivCover);
            holder.tvFoodName.setText(food.getDishame());
            // The cuisine code is used directly as the array index.
            holder.tvFoodCuisine.setText(mCuisines[food.getCuisine()]);
            holder.tvFoodMoney.setText("￥" + food.getCost());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TourismFoodManageActivity.this, TourismAddFoodActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("infoId", infoId);
                    intent.putExtra("TFoodBean", food);
                    intent.putExtra("sortName", sortName);
                    startActivityForResult(intent, 1);
                }
            });
            // Only the last row gets a 44dp bottom gap; other rows are reset to zero because
            // recycled holders would otherwise keep that gap.
            if (position == getItemCount() - 1) {
                holder.itemView.setPadding(0, 0, 0, Common.dip2px(TourismFoodManageActivity.this, 44.0F));
            } else {
                holder.itemView.setPadding(0, 0, 0, 0);
            }
        }

        @Override
        public int getItemCount() {
            return mFoodList.size();
        }

        class FoodViewHolder extends RecyclerView.ViewHolder {

            public ImageView ivCover;
            public TextView tvFoodName;
            public TextView tvFoodCuisine;
            public TextView tvFoodMoney;

            public FoodViewHolder(View itemView) {
                super(itemView);
                ivCover = itemView.findViewById(R.id.iv_cover);
                tvFoodName = itemView.findViewById(R.id.tv_food_name);
                tvFoodCuisine = itemView.findViewById(R.id.tv_food_cuisine);
                tvFoodMoney = itemView.findViewById(R.id.tv_food_money);
            }
        }
    }
}
