/*
 * Shows hotel videos in a full-screen horizontal pager, one hotel per page, and plays the video of
 * whichever page is attached. onCreate reads the search filters and a starting position from the
 * Intent, builds the shared player options, then calls init. init wires the RecyclerView and
 * requests the first page of hotels. Each successful response is appended both to mWorkerList and
 * to the adapter, so a layout position indexes the same hotel in both lists. When a scroll comes
 * to rest at the far end, the next page is requested. The field videoView is shared with the
 * lifecycle callbacks, which pause, resume or stop only that one player.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HotelHomeListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

public class HotelVideoActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private HotelVideoPreviewAdapter adapter;
    private PagerSnapHelper snapHelper;
    LinearLayoutManager manager;
    PLVideoTextureView videoView;
    AVOptions options;
    /**
     * Search filters passed unchanged to every list request; each is 0 unless the Intent supplies
     * it.
     */
    private int hotelType, checkId,province,city,district;
    /**
     * Holds the same hotels, in the same order, as the adapter's list; playVideo reads video paths
     * from it by adapter position.
     */
    private List<HotelHomeListBean> mWorkerList = new ArrayList<>();
    private String name="null";
    private double lon;
    private double lat;
    /**
     * Page number sent with each list request. It starts at 1 and grows by one each time a
     * requested page arrives with items.
     */
    private int mStartIndex=1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.actvity_cook_house_video);
        // The fields are still 0 here, so using them as defaults means a missing extra yields 0.
        hotelType = getIntent().getIntExtra("hotelType", hotelType);
        name = getIntent().getStringExtra("name");
        province = getIntent().getIntExtra("province", province);
        city = getIntent().getIntExtra("city", city);
        district = getIntent().getIntExtra("district", district);
        lon = getIntent().getDoubleExtra("lon", 0);
        lat = getIntent().getDoubleExtra("lat", 0);
        checkId = getIntent().getIntExtra("checkId", 0);
        // The options are built before init so they exist by the time any page's player is
        // configured.
        initOPtion();
        init();


    }

    public void init() {
        recyclerView = (RecyclerView) findViewById(R.id.video_list_view);
        manager = new LinearLayoutManager(this);
        // A horizontal layout combined with the PagerSnapHelper makes each swipe settle on exactly
        // one full-width page.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        adapter = new HotelVideoPreviewAdapter(this);
        recyclerView.setAdapter(adapter);
        getHotelList();
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                int position = manager.getPosition(view);
                // This skips a page whose hotel is not yet in mWorkerList, so the get() call in
                // playVideo never runs past its end.
                if (mWorkerList.size() == 0 || position >= mWorkerList.size())
                    return;
                playVideo(position, view);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                ((PLVideoTextureView) view.findViewById(R.id.video_view)).stopPlayback();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The work below runs only once the pager has settled, not for every frame of a
                // fling.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                // This re-points videoView at the page the pager settled on, so onPause and
                // onResume act on the visible video.
                View snapView = snapHelper.findSnapView(manager);
                if (snapView != null) {
                    videoView = snapView.findViewById(R.id.video_view);
                }
                // Despite the names, these are pixel measures: the visible width, the distance
                // scrolled and the total content width. Their sum equals the range only at the far
                // end. For example, with extent 1080, offset 2160 and range 3240, the last page is
                // showing and the next page is requested.
                int visibleItemCount = recyclerView.computeHorizontalScrollExtent();
                int visibleItemOffset = recyclerView.computeHorizontalScrollOffset();
                int totalItemCount = recyclerView.computeHorizontalScrollRange();
                if (visibleItemCount + visibleItemOffset == totalItemCount) {
                    getHotelList();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    private void getHotelList() {
        HotelHomeContract contract = new HotelHomeContract();
        // The page number is captured so the response can be matched against mStartIndex when it
        // arrives.
        final int page = mStartIndex;
        // Requests 10 hotels per page for the captured page number, using the filters from the
        // Intent.
        contract.HotelListinfo(1, hotelType, name,province,city,district,lat,lon, page, 10,
                new BaseCallBack<BaseResponse<List<HotelHomeListBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<HotelHomeListBean>> model) {
                        super.onSuccess(model);
                        // Applying only a response whose page still equals mStartIndex drops
                        // duplicates. For example, if page 2 is requested twice, the first reply
                        // appends its items and moves mStartIndex to 3. The second reply then sees
                        // 2 != 3 and is ignored.
                        if (model.getStatusCode() == 0 && page == mStartIndex) {
                            mWorkerList.addAll(model.getData());
                            adapter.loadDate(model.getData());
                            if (!model.getData().isEmpty())
                                mStartIndex++;
                            // This runs only for the first batch, so the view moves to checkId
                            // once.
                            if (page == 1)
                                manager.scrollToPositionWithOffset(checkId, 0);

                        }
                    }
                });
    }


    /**
     * videoView points at the most recently attached page until the pager comes to rest, then at
     * the page it rests on, and onPause, onResume and onDestroy act on that view only.
     */
    public void playVideo(int position, View view) {
        videoView = view.findViewById(R.id.video_view);
        // The listener captures this final copy because the videoView field may point at another
        // page by the time the rotation info arrives.
        final PLVideoTextureView playerView = videoView;
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra, Object o) {
                if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
                    // When the stream reports a 90-degree rotation, the display is set to 270
                    // degrees.
                    if (extra == 90) {
                        Log.e("setOnInfoListener", "10001" + extra);
                        playerView.setDisplayOrientation(270);
                    }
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
        // The full URL is FileHttpHelper.qiniuHostUrl followed by the hotel's relative video path.
        // Position is in range because the attach listener checks it first.
        videoView.setVideoPath(FileHttpHelper.qiniuHostUrl + mWorkerList.get(position).getVideoUrl());
        videoView.start();
    }

    @Override
    protected void onPause() {
        // Only the player that videoView currently points to is paused; other attached pages are
        // left as they are.
        if (videoView != null)
            videoView.pause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        if (videoView != null)
            videoView.start();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }

    /**
     * Builds the single AVOptions object that playVideo applies to every page's player, so changes
     * here affect all pages.
     */
    public void initOPtion() {
        options = new AVOptions();
        options.setInteger(AVOptions.KEY_MEDIACODEC, 2);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);
        options.setInteger(AVOptions.KEY_FAST_OPEN, 1);
        // 重连次数
        options.setInteger(AVOptions.KEY_OPEN_RETRY_TIMES, 5);
        // 日志等级
        options.setInteger(AVOptions.KEY_LOG_LEVEL, 4);

        // Prepare timeout of 10 * 1000, then minimum and maximum buffer durations of 500 and 4 *
        // 1000.
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);

        options.setInteger(AVOptions.KEY_CACHE_BUFFER_DURATION, 500);
        options.setInteger(AVOptions.KEY_MAX_CACHE_BUFFER_DURATION, 4 * 1000);

        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);

        // 设置首选格式，优先走设置的格式进行解析，如果解析失败，会尝试使用另外一种解析
        options.setInteger(AVOptions.KEY_PREFER_FORMAT, 2);
    }
}
