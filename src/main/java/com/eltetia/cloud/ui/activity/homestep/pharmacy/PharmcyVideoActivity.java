/*
 * Plays pharmacy videos full screen in a horizontal pager, one page at a time. Pharmacies come
 * from findPharmacyList in pages starting at 1. Each page is appended to both cookhouseBeans and
 * the adapter so that their positions line up. A page's video starts when its view attaches and
 * stops when it detaches, while the videoView field tracks the current view so pause, resume and
 * destroy act on it. When scrolling stops at the right end, the next page is requested.
 */
package com.eltetia.cloud.ui.activity.homestep.pharmacy;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PharmacyBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.PharmcyVideoPreviewAdapter;
import com.eltetia.cloud.ui.presenter.contract.PharmacyContract;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

public class PharmcyVideoActivity extends BaseActivity {
    //定义类变量

    private int checkId;
    /**
     * playVideo reads the video URL from this list by adapter position, so the list must get the
     * same pages in the same order as the adapter.
     */
    List<PharmacyBean> cookhouseBeans = new ArrayList<>();
    //Index
    private int mStartIndex = 1;
    //recycler
    private RecyclerView recyclerView;
    //控制左右
    LinearLayoutManager manager;
    //手动移动滚动

    private PagerSnapHelper snapHelper;

    //适配器模型
    PharmcyVideoPreviewAdapter adapter;

    PLVideoTextureView videoView;
    int page2 = 1;
    int count = 20;
    AVOptions options;
    int videoTag = 1;
    int province=-1,city=-1,district=-1;

    String name = "null";

    /**
     * Taken from the intent with a default of 0, and passed on with each page request.
     */
    private double mLatitude;
    private double mLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//        全屏播放

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.actvity_cook_house_video);

        // Adapter position to jump to once the first page has loaded.
        checkId = getIntent().getIntExtra("checkId", 0);
        mLongitude = getIntent().getDoubleExtra("longitude",0);
        mLatitude = getIntent().getDoubleExtra("latitude",0);
        // The options are built before any request because playVideo applies them, and playVideo
        // runs only after data arrives.
        initOPtion();
        init();
        getData();
    }

    public void init() {
        //ReCycleView初始化
        recyclerView = (RecyclerView) findViewById(R.id.video_list_view);
//     LinearLayout管理
        manager = new LinearLayoutManager(this);
        //设置方向
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //加载布局管理器
        recyclerView.setLayoutManager(manager);
//        snapHelper 滚动辅助
        snapHelper = new PagerSnapHelper();
//        绑定动作
        snapHelper.attachToRecyclerView(recyclerView);
//        返回

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
//        子项显示时播放，移出时停止
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // A view can attach before its item is in cookhouseBeans; such positions are
                // skipped instead of played.
                int index = manager.getPosition(view);
                if (cookhouseBeans.size() == 0 || index >= cookhouseBeans.size()) {
                    return;
                }
                playVideo(index, view);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Each page that leaves stops its own player, whichever view the field holds.
                PLVideoTextureView videoView = view.findViewById(R.id.video_view);
                videoView.stopPlayback();
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Work is done only once scrolling settles, not on every frame.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                View snapView = snapHelper.findSnapView(manager);
                if (snapView != null) {
                    videoView = snapView.findViewById(R.id.video_view);
                }
                // scrollXOffset holds the extent and scrollXExtent holds the offset. Their sum
                // equals the range when the right edge is visible, so an extent of 1000 plus an
                // offset of 2000 against a range of 3000 requests the next page.
                int scrollXOffset = recyclerView.computeHorizontalScrollExtent();
                int scrollXExtent = recyclerView.computeHorizontalScrollOffset();
                int scrollXRange = recyclerView.computeHorizontalScrollRange();
                if (scrollXOffset + scrollXExtent == scrollXRange) {
                    // At the end of the list the next page is asked for, and its results are
                    // appended. The page number moves on only once a page arrives with results.
                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
//        初始化Adapter
        adapter = new PharmcyVideoPreviewAdapter(PharmcyVideoActivity.this);
//        ReCycleView设置Adapter
        recyclerView.setAdapter(adapter);
    }

    private void getData() {
        // The page number is captured so that a late reply is dropped. If two requests for page 2
        // both succeed, the first moves mStartIndex to 3, and the second, with 2 != 3, is ignored.
        final int requestIndex = mStartIndex;
        new PharmacyContract().findPharmacyList(videoTag, name, province,city,district,mLatitude,mLongitude, requestIndex, new BaseCallBack<BaseResponse<List<PharmacyBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<PharmacyBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0 && requestIndex == mStartIndex) {
                    // Results are appended and the adapter, which appends, is given the new page.
                    // The load scrolls to checkId only on the first page.
                    cookhouseBeans.addAll(model.getData());
                    adapter.loadDate(model.getData());
                    if (!model.getData().isEmpty()) {
                        mStartIndex = requestIndex + 1;
                    }
                    if (requestIndex == 1) {
                        // An offset of 0 puts the chosen page's left edge at the start of the
                        // list.
                        manager.scrollToPositionWithOffset(checkId, 0);
                    }
                }
            }
        });
    }

    public void playVideo(int position, View view) {
        // This field points at the last view played until the pager comes to rest, then at the
        // page it rests on. The lifecycle methods below act only on that view.
        videoView = view.findViewById(R.id.video_view);
        // The listener keeps this copy so it turns the view it was set on, even after the field
        // moves on.
        final PLVideoTextureView playerView = videoView;
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra, Object o) {
                // Only this pair of values turns the display; other info events are ignored.
                if (what == 10001 && extra == 90) {
                    Log.e("setOnInfoListener", "10001" + extra);
                    playerView.setDisplayOrientation(270);
                }
            }
        });
        videoView.setAVOptions(options);
        videoView.setDisplayAspectRatio(1);
        videoView.setLooping(true);
        videoView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int i, Object o) {
                Log.e("onError", "" + i);

                return false;
            }
        });
        // The stored path is appended to the file host; the position is in range because of the
        // check in onChildViewAttachedToWindow.
        videoView.setVideoPath(FileHttpHelper.qiniuHostUrl + cookhouseBeans.get(position).getVideoUrl());
        videoView.start();
    }

    public void initOPtion() {
        // One options object is shared by every page's player.
        options = new AVOptions();
        options.setInteger("mediacodec", 2);
        options.setInteger("live-streaming", 1);
        options.setInteger("fast-open", 1);
        options.setInteger("open-retry-times", 5);
        // 日志级别
        options.setInteger("log-level", 4);
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("cache-buffer-duration", 500);
        options.setInteger("max-cache-buffer-duration", 4000);
        // 是否开启直播优化 1:优化 ，0 :关闭
        options.setInteger("live-streaming", 1);
        options.setInteger("prefer-format", 2);
    }

    @Override
    protected void onPause() {
        // Only the view in videoView (the page the pager rests on) is paused and resumed. Other
        // attached views are stopped on detach.
        if (videoView != null) {
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Restarts the current page's player; pages that were stopped on detach start again
        // through playVideo when they attach.
        if (videoView != null) {
            videoView.start();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops only the current player; the others were stopped when they detached.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
