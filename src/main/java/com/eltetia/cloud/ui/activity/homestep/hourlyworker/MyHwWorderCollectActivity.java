/*
 * Shows the user's collected hourly workers in a paged list, and the first fetch waits for a
 * location fix. onCreate builds the list and starts the location service. The listener stores the
 * coordinates and posts to handler, which loads page 1 and hides the loading view. Pages come back
 * through CollectHourlyListInter, because the presenter is built with this activity as its view.
 * Tapping a row looks up the worker and opens its store page. The cancel button deletes the
 * collect record and removes the row when the delete succeeds.
 */
package com.eltetia.cloud.ui.activity.homestep.hourlyworker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CollectHwBean;
import com.eltetia.cloud.http.bean.HwWorkerBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.HourlyPresenter;
import com.eltetia.cloud.ui.presenter.contract.HourlyContract;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 钟点工我的收藏
 */

public class MyHwWorderCollectActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, HourlyContract.CollectHourlyListView {

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private RefreshRecyclerView mRrvCollectList;

    private List<CollectHwBean> mWorkerList;
    private CollectAdapter mAdapter;
    /**
     * Built with this activity as its view, so CollectHourlyslist results arrive in
     * CollectHourlyListInter.
     */
    private HourlyPresenter CollectListPre;

    /**
     * -1 means no fix yet; onRefresh tests mLongitude for this.
     */
    private double mLongitude = -1, mLatitude = -1;
    /**
     * Together with mOptionIndex, this records the id and list position of the row whose cancel
     * button was tapped; the delete reply checks both before removing anything.
     */
    private long mOptionId = -1;
    private int mOptionIndex = -1;
    /**
     * One-based page. onLoadMore raises it, onRefresh resets it to 1, and nothing steps it back
     * when a load fails.
     */
    private int mStartIndex = 1;
    /**
     * Labels indexed by a worker's arrive time in onBindViewHolder.
     */
    private String[] mTimeList;
    private View emptyView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cook_collect);

        mWorkerList = new ArrayList<>();
        CollectListPre = new HourlyPresenter(this);

        // Loaded before initView attaches the adapter, so binding can use it.
        mTimeList = getResources().getStringArray(R.array.hw_worker_array_time);
        initView();

        //onCreat()方法中创建定位客户端和定位模式的参数配置
        locationService = new LocationService(getApplicationContext());
        // -----------location config ------------
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        mOption.setOpenGps(true);// Gps
        mOption.setScanSpan(500);
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationService.setLocationOption(mOption);
        //注册监听
        locationService.registerListener(myListener);
        //        启动定位
        locationService.start();
    }

    private void initView() {
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);

        mRrvCollectList = (RefreshRecyclerView) findViewById(R.id.rrv_collect_list);
        mRrvCollectList.setLayoutManager(new LinearLayoutManager(this));
        mRrvCollectList.setHasRightMenu(false);
        mRrvCollectList.setOnLoadMoreListener(this);
        mRrvCollectList.setOnRefreshListener(this);

        mHometitleName.setText("我的收藏");
        mHometitleFanhui.setOnClickListener(this);

        mAdapter = new CollectAdapter();
        mRrvCollectList.setAdapter(mAdapter);

        emptyView = findViewById(R.id.empty_view);
        ((TextView) findViewById(R.id.text_none)).setText("暂无收藏内容");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    /* 获取所有收藏钟点工 */
    private void getCollectedWorkers() {
        // Sends the current coordinates with each page request, so this runs only after a fix has
        // set them.
        CollectListPre.CollectHourlyslist(SharedPreferencesControl.getInstance().getUserId2(),
                mLatitude, mLongitude, mStartIndex, 10);
    }

    /* 取消收藏 */
    public void removeFromCollection(String id) {
        System.out.println("-------删除收藏----"+id);
        new HourlyPresenter().DeleHourlyCollect(id, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Removes the row only if the stored position still holds the stored id. If a
                    // refresh or load-more has shifted the rows between the tap and the reply, the
                    // list stays as it is.
                    if (mOptionId != -1 && mOptionIndex < mWorkerList.size()
                            && mWorkerList.get(mOptionIndex).getId() == mOptionId) {
                        mWorkerList.remove(mOptionIndex);
                        mAdapter.notifyDataSetChanged();
                    }
                    // Checked even when nothing was removed, so the empty view always matches the
                    // current rows.
                    if (mWorkerList.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        mRrvCollectList.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        mRrvCollectList.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Looks up the worker by id and type. On a zero status it opens the store page with the user
     * id from the reply, not the id from the collect record; any other status does nothing.
     */
    private void getWorkerInfo(long mWorkerId,int type) {
        new HourlyPresenter().hourlyinfo(mWorkerId,type, new BaseCallBack<BaseResponse<HwWorkerBean>>() {
            @Override
            public void onSuccess(BaseResponse<HwWorkerBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    Intent intent = new Intent(MyHwWorderCollectActivity.this, HourlyWorkerStoreActivity.class);
                    intent.putExtra("workerid", model.getData().getUserId());
                    startActivity(intent);
                }
            }
        });
    }
    @Override
    public void onLoadMore() {
        // Raised before the fetch; rows from the new page are appended in CollectHourlyListInter.
        mStartIndex++;
        getCollectedWorkers();
    }

    @Override
    public void onRefresh() {
        // Until the location listener has stored coordinates, a pull only stops the spinner.
        if (mLongitude == -1) {
            mRrvCollectList.setRefreshing(false);
            return;
        }
        // Cleared before fetching page 1, so CollectHourlyListInter appends to an empty list after
        // a refresh.
        mWorkerList.clear();
        mAdapter.notifyDataSetChanged();
        mStartIndex = 1;
        getCollectedWorkers();
    }
    @Override
    public void CollectHourlyListInter(List<CollectHwBean> data) {
        mWorkerList.addAll    (data);
        mAdapter.notifyDataSetChanged();
        // Both indicators are stopped, because this callback does not know which gesture started
        // the load.
        mRrvCollectList.setRefreshing (false);
        mRrvCollectList.setLoadingMore(false);
        if (mWorkerList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            mRrvCollectList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            mRrvCollectList.setVisibility(View.VISIBLE);
        }

    }

    private class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.ChViewHolder> {

        @Override
        public CollectAdapter.ChViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_collect_hourly_worker, parent, false);
            ChViewHolder holder = new ChViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(ChViewHolder holder,final int position) {
            final CollectHwBean worker = mWorkerList.get(position);

            Glide.with(MyHwWorderCollectActivity.this)
                    .load(RetrofitHelper.imghostUrl + "/" + worker.getWorkerCover())
                    .apply(new RequestOptions().transform(new RoundedCorners(20)))
                    .into(holder.ivCover);
            holder.tvWorderName.setText(worker.getWorkerName());
            holder.tvWorkerAge.setText(String.valueOf(worker.getAge()));
            // Sex 1 selects one icon and background; any other value selects the other pair.
            holder.ivWorkerGender.setImageResource(worker.getSex() == 1 ? R.mipmap.zjj_btn_119 : R.mipmap.pub_jmk_btn_014);
            holder.llWorderGender.setBackgroundResource(worker.getSex() == 1 ? R.drawable.shape_blue_bg : R.drawable.sex_background_shape);
            holder.tvWorkType.setText("工作范畴："+worker.getWorkerType());
            // Arrive times above 4 fall back to label 0; for example, 2 shows mTimeList[2] and 7
            // shows mTimeList[0].
            holder.tvArriveTime.setText("到达时间：" + mTimeList[worker.getArriveTime() > 4 ? 0 : worker.getArriveTime()]);
            // Shows the distance formatted by NumberUtil.getDoubleNum.
            holder.tvDistance.setText(NumberUtil.getDoubleNum(worker.getDistance()));



            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                //跳转到店铺详情
                    getWorkerInfo(worker.getWorkerId(),0);
                }
            });

            holder.tvVisit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id and position are stored before the delete is sent, so its reply can
                    // confirm the row has not moved.
                    mOptionId = worker.getId();
                    mOptionIndex = position;
                    removeFromCollection(String.valueOf(mOptionId));
                }
            });

        }

        @Override
        public int getItemCount() {
            return mWorkerList.size();
        }

        public class ChViewHolder extends RecyclerView.ViewHolder {
            public ImageView ivCover;
            public TextView tvWorderName;
            public LinearLayout llWorderGender;
            public ImageView ivWorkerGender;
            public TextView tvWorkerAge;
            public TextView tvWorkType;
            public TextView tvArriveTime;
            public TextView tvDistance;
            public TextView tvVisit;

            public ChViewHolder(View itemView) {
                super(itemView);
                ivCover = itemView.findViewById(R.id.iv_cover);
                tvWorderName = itemView.findViewById(R.id.tv_worker_name);
                llWorderGender = itemView.findViewById(R.id.ll_worker_gender);
                ivWorkerGender = itemView.findViewById(R.id.iv_worker_gender);
                tvWorkerAge = itemView.findViewById(R.id.tv_worker_age);
                tvWorkType = itemView.findViewById(R.id.tv_work_types);
                tvArriveTime = itemView.findViewById(R.id.tv_arrive_time);
                tvDistance = itemView.findViewById(R.id.tv_distance);
                tvVisit = itemView.findViewById(R.id.tv_visit);

                // Every row in this screen shows the cancel button with fixed text.
                tvVisit.setVisibility(View.VISIBLE);
                tvVisit.setText("取消收藏");
            }
        }
    }

    /**
     * Created on the thread that builds the activity, so the fetch and hideLoadingView run there
     * even though the location result triggers them. The message content is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getCollectedWorkers();
            hideLoadingView();
        }
    };

    //定位
    private LocationService locationService;
    public BDLocationListener myListener = new MyLocationListener();

    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            int errorCode = bdLocation.getLocType();
            // 61: GPS定位成功，161: 网络定位成功
            if (errorCode == 61 || errorCode == 161) {
                // Storing the coordinates also lets later pull-to-refresh gestures through
                // onRefresh's check.
                mLongitude = bdLocation.getLongitude();
                mLatitude = bdLocation.getLatitude();
                handler.sendEmptyMessage(0);
                // Location updates stop after the first good fix, so the first page is fetched
                // once from here.
                locationService.stop();
            } else {
                // For any other result type, the service is started again and the loading view
                // stays up until a good fix arrives.
                locationService.start();
                showLoadingView("定位中...");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the service stops, so no late result reaches this
        // destroyed activity.
        locationService.unregisterListener(myListener);
        locationService.stop();
        super.onDestroy();
    }
}
