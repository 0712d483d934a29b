/*
 * Lists the signed-in user's collected scenic spots in pages, with pull-to-refresh and load-more.
 * mStartIndex and mCollectedList hold the paging state: getData fetches the page named by
 * mStartIndex and appends it, onLoadMore advances the page, and onRefresh resets to page 1 and
 * clears the list before fetching. Each row can remove its spot from the collection, which
 * triggers a full refresh. A row tap instead fetches the spot's details and opens
 * TourismDetailActivity.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.TourismBean;
import com.eltetia.cloud.http.bean.TourismCollect;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TourismCollecttActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private CollectAdapter mAdapter;
    private RefreshRecyclerView mRrvCollectList;
    /**
     * Shown instead of the list while no collected spot has been loaded.
     */
    private View emptyView;

    /**
     * 1-based page number sent to the server; it starts at 1 and goes back to 1 on every refresh.
     */
    private int mStartIndex = 1;
    /**
     * All rows loaded so far, across pages; the adapter reads this list directly, so each change
     * is followed by a notify call.
     */
    private List<TourismCollect> mCollectedList;
    /**
     * Display text indexed by the spot's level value, so only levels 0 to 5 can be shown; index 0
     * means none.
     */
    String[] tourismLevel = new String[]{"无", "A级风景区", "2A级风景区", "3A级风景区", "4A级风景区", "5A级风景区"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourism_collectt);

        mCollectedList = new ArrayList<>();
        initView();
        getData();
    }

    private void getData() {
        new TourismPresenter().findScenicSpotCollectList(SharedPreferencesControl.getInstance().getUserId(), mStartIndex, new BaseCallBack<BaseResponse<BaseListBean<TourismCollect>>>() {
            @Override
            public void onSuccess(BaseResponse<BaseListBean<TourismCollect>> model) {
                super.onSuccess(model);
                // Pages are appended, so after a load-more the list holds every page fetched since
                // the last refresh.
                if (model.getStatusCode() == 0) {
                    mCollectedList.addAll(model.getData().getList());
                    // Visibility follows the whole list, not the page just fetched: an empty later
                    // page keeps the rows already shown.
                    if (mCollectedList.size() > 0) {
                        mAdapter.notifyDataSetChanged();
                        if (mRrvCollectList.getVisibility() == View.GONE) {
                            mRrvCollectList.setVisibility(View.VISIBLE);
                        }
                        emptyView.setVisibility(View.GONE);
                    } else {
                        if (mRrvCollectList.getVisibility() == View.VISIBLE) {
                            mRrvCollectList.setVisibility(View.GONE);
                        }
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                // Both indicators are cleared on every successful callback, whatever the status
                // code, so a refused page does not leave a spinner running.
                mRrvCollectList.setRefreshing(false);
                mRrvCollectList.setLoadingMore(false);
            }
        });
    }

    private void initView() {
        mHometitleFanhui = findViewById(R.id.hometitle_fanhui);
        mHometitleName = findViewById(R.id.hometitle_name);
        mRrvCollectList = findViewById(R.id.rrv_collect_list);
        mRrvCollectList.setLayoutManager(new LinearLayoutManager(this));
        mRrvCollectList.setHasRightMenu(false);
        mRrvCollectList.setOnLoadMoreListener(this);
        mRrvCollectList.setOnRefreshListener(this);

        mHometitleName.setText("收藏");
        mHometitleFanhui.setOnClickListener(this);
        mAdapter = new CollectAdapter();
        mRrvCollectList.setAdapter(mAdapter);

        ((TextView) findViewById(R.id.text_none)).setText("暂无收藏信息");
        emptyView = findViewById(R.id.empty_view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    private class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.ChViewHolder> {

        @Override
        public ChViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_tourism, parent, false);
            return new ChViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ChViewHolder holder, int position) {
            TourismCollect collect = mCollectedList.get(position);
            // The picture field holds comma-separated keys and only the first is shown, e.g.
            // "a.jpg,b.jpg" loads the host URL followed by a.jpg.
            String imgUrl = collect.getPicture().split(",")[0];

            // The image is cropped to fill and then rounded by 5dp, converted to pixels for this
            // screen's density.
            Glide.with(TourismCollecttActivity.this).applyDefaultRequestOptions(new RequestOptions()).load(FileHttpHelper.qiniuHostUrl + imgUrl)
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(DisplayUtils.dp2px(TourismCollecttActivity.this, 5))))
                    .into(holder.ivCover);
            holder.tvCookhouseName.setText(collect.getName());
            holder.tvGreensName.setText(collect.getType());
            holder.tvGreensType.setText(tourismLevel[collect.getLevels()]);
            holder.tvVisit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal uses the collect record's own id; the refresh that follows reloads
                    // the list from page 1.
                    removeFromCollection(String.valueOf(collect.getId()));
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening details uses the collect's userId as the scenic-spot key, not the
                    // collect record's id.
                    getTourismInfo(collect.getUserId()+"");
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCollectedList.size();
        }


        /**
         * The row layout's action text is made visible and relabelled once per holder, so every
         * bound row shows the remove action.
         */
        public class ChViewHolder extends RecyclerView.ViewHolder {

            public ImageView ivCover;
            public TextView tvCookhouseName;
            public TextView tvGreensName;
            public TextView tvGreensType;
            public TextView tvDistance;
            public TextView tvVisit;

            public ChViewHolder(View itemView) {
                super(itemView);

                this.ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
                this.tvCookhouseName = (TextView) itemView.findViewById(R.id.tv_cookhouse_name);
                this.tvGreensName = (TextView) itemView.findViewById(R.id.tv_greens_name);
                this.tvGreensType = (TextView) itemView.findViewById(R.id.tv_greens_type);
                this.tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
                this.tvVisit = (TextView) itemView.findViewById(R.id.tv_visit);
                this.tvVisit.setVisibility(View.VISIBLE);
                this.tvVisit.setText("取消收藏");
            }
        }

    }

    /**
     * Refreshes on any successful callback without checking the status code, so the list is
     * reloaded from the server even when the removal was refused.
     */
    public void removeFromCollection(String infoId) {
        new TourismPresenter().delScenicSpotCollect(infoId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                onRefresh();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // There is no end-of-data check: moving past the last page fetches an empty page, which
        // the append in getData leaves harmless.
        mStartIndex++;
        getData();
    }

    @Override
    public void onRefresh() {
        mStartIndex = 1;
        // Clearing and notifying before the request empties the screen at once, so old rows never
        // show alongside the reloaded first page.
        mCollectedList.clear();
        mAdapter.notifyDataSetChanged();
        getData();
    }


    private void getTourismInfo(String userId) {
        new TourismPresenter().findScenicSpot(userId, new BaseCallBack<BaseResponse<TourismBean>>() {
            @Override
            public void onSuccess(BaseResponse<TourismBean> model) {
                super.onSuccess(model);
                // Navigates only for status 0 with data present; otherwise the tap has no visible
                // effect.
                if (model.getStatusCode() == 0) {
                    if (model.getData() != null) {
                        TourismBean tourismBean = model.getData();
                        Intent intent = new Intent(TourismCollecttActivity.this, TourismDetailActivity.class);
                        // The whole bean is passed as a serializable extra under 'tourismBean'.
                        intent.putExtra("tourismBean", tourismBean);
                        startActivity(intent);
                    }
                }
            }
        });
    }
}
