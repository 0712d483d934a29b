/*
 * Shows a full-screen pager of videos that move sideways one page at a time, and plays the video
 * of each page as it is attached. The intent's inputType picks the source: 1 loads hourly workers
 * into mWorkerList, 2 loads the reserve list and other values load the kitchen list, both into
 * cookhouseBeans. Pages are fetched 10 at a time, and adapter positions map straight to indexes in
 * those lists, which playVideo reads. Coming to rest at the end of the scroll range adds one to
 * mStartIndex and fetches the next page. The videoView field ties playback to the activity
 * lifecycle.
 */
package com.eltetia.cloud.ui.activity.homestep.cookhouse;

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
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.http.bean.HwWorkerBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.CookVideoPreviewAdapter;
import com.eltetia.cloud.ui.adapter.CookVideoPreviewAdapter2;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.ui.presenter.HourlyPresenter;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

public class CookHouseVideoActivity extends BaseActivity {
    private RecyclerView recyclerView;
    PLVideoTextureView videoView;
    AVOptions options;
    LinearLayoutManager manager;
    private PagerSnapHelper snapHelper;
    CookVideoPreviewAdapter adapter;
    CookVideoPreviewAdapter2 adapter2;
    /**
     * Holds every page loaded so far for inputType 0 and 2, in the order the adapter shows them,
     * so an adapter position is also an index here.
     */
    List<CookhouseBean> cookhouseBeans = new ArrayList<>();
    /**
     * Holds the same kind of accumulated pages for inputType 1.
     */
    private List<HwWorkerBean> mWorkerList = new ArrayList<>();
    private int mChooseSort = 0;
    /**
     * Sent unchanged with each kitchen query, and nothing here changes it, mChooseSort or
     * mKeyWords after creation.
     */
    private int watchVideos = 1;
    private int watchBooked = 0;
    private int inputType;
    private int checkId;
    private double mLongitude;
    private double mLatitude;
    /**
     * This is the four-letter text "null", not a null reference, and it is sent as that text.
     */
    private String mKeyWords = "null";
    /**
     * Page numbers start at 1, and each load-more adds one before fetching, so the second request
     * asks for page 2. It is never reset.
     */
    private int mStartIndex = 1;
    /**
     * Passed on to the adapter for inputType 0 and 2 only.
     */
    private int detail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set before setContentView so the layout is laid out full screen from the
        // start.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.actvity_cook_house_video);
        // Missing extras read as 0, so a bare intent shows the kitchen list, starts on its first
        // page and sends 0.0 for both coordinates.
        inputType = getIntent().getIntExtra("inputType", 0);
        checkId = getIntent().getIntExtra("checkId", 0);
        mLongitude = getIntent().getDoubleExtra("longitude", 0);
        mLatitude = getIntent().getDoubleExtra("latitude", 0);
        detail = getIntent().getIntExtra("detail",0);
        // initOPtion must run first because a page can attach and reach playVideo, which hands
        // options to its player, as soon as init sets an adapter.
        initOPtion();
        init();
    }


    public void init() {
        recyclerView = findViewById(R.id.video_list_view);
        manager = new LinearLayoutManager(this);
        // Pages run sideways, so the horizontal scroll values below measure progress through the
        // list.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);


        snapHelper = new PagerSnapHelper();
        // The snap helper makes each fling settle on exactly one page, which lets findSnapView
        // name the page in view.
        snapHelper.attachToRecyclerView(recyclerView);


        adapter = new CookVideoPreviewAdapter(this);
        // Both adapters are built, but only the one picked below is attached and fed data.
        adapter2 = new CookVideoPreviewAdapter2(this);
        if (inputType == 1) {
            recyclerView.setAdapter(adapter2);
            getHourlyWorkerList();
        } else if (inputType == 2) {
            adapter.setType(2);
            adapter.setDetail(detail);
            recyclerView.setAdapter(adapter);
            getCookhouseList2();
        } else {
            adapter.setType(0);
            adapter.setDetail(detail);
            recyclerView.setAdapter(adapter);
            getCookhouseList();
        }
        // Finishing leads to onDestroy, which stops the player the field still holds.
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Plays the video of the page that has just been attached
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                int position = manager.getPosition(view);
                if (inputType == 0 || inputType == 2) {
                    // A page can attach before its data arrives or past the loaded list, so
                    // playback starts only for positions that already have an entry.
                    if (cookhouseBeans.size() != 0) {
                        if (position < cookhouseBeans.size()) {
                            playVideo(position, view);
                        }
                    }
                } else {
                    if (mWorkerList.size() != 0) {
                        if (position < mWorkerList.size()) {
                            playVideo(position, view);
                        }
                    }

                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // This stops the detached page's own player, not the field, so pages that leave
                // the screen don't keep playing.
                PLVideoTextureView videoView = view.findViewById(R.id.video_view);
                videoView.stopPlayback();
            }

        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Extent, offset and range are in pixels. With 10 pages 1080 wide the range is
                // 10800, and resting on the last page gives an offset of 9720 plus an extent of
                // 1080, which equals the range and loads more.
                int visibleItemCount = recyclerView.computeHorizontalScrollExtent();
                int firstVisibleItemCount = recyclerView.computeHorizontalScrollOffset();
                int totalItemCount = recyclerView.computeHorizontalScrollRange();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 当不滑动时
                    View snapView = snapHelper.findSnapView(manager);
                    if (snapView != null) {
                        // Once the pager is at rest, the field points at the visible page's
                        // player, so the lifecycle methods act on the video on screen.
                        videoView = snapView.findViewById(R.id.video_view);
                    }
                    if ((visibleItemCount + firstVisibleItemCount) == totalItemCount) {
                        //加载更多功能的代码
                        if (inputType == 0) {
                            // The page number goes up before the fetch so the request asks for the
                            // next page and not the one already shown.
                            mStartIndex = mStartIndex + 1;
                            getCookhouseList();
                        } else if (inputType == 2) {
                            mStartIndex = mStartIndex + 1;
                            getCookhouseList2();
                        } else {
                            mStartIndex = mStartIndex + 1;
                            getHourlyWorkerList();
                        }

                    }
                }
            }


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only the scroll-state change matters here.
                super.onScrolled(recyclerView, dx, dy);
            }
        });


    }

    private void getCookhouseList() {
        // Asks for page mStartIndex with 10 items, passing the fixed filters, sort, keywords and
        // the location from the intent.
        new CookHousePresenter().findKitchenList(0, watchVideos, mChooseSort, mKeyWords
                , mLatitude, mLongitude, mStartIndex, 10, new BaseCallBack<BaseResponse<List<CookhouseBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CookhouseBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Pages accumulate here, and the adapter, which appends, is given the new page.
                    cookhouseBeans.addAll(model.getData());
                    adapter.loadDate(model.getData());
                    // Only the first page scrolls to the checkId page. A checkId of 0 is the
                    // first page.
                    if (mStartIndex == 1) {
                        manager.scrollToPositionWithOffset(checkId, 0);
                    }

                }


            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }

    private void getCookhouseList2() {
        // Works like getCookhouseList but goes through findReserveList, and both fill
        // cookhouseBeans and the same adapter.
        new CookHousePresenter().findReserveList("null", watchVideos, mChooseSort, mKeyWords
                , mLatitude, mLongitude, -1, mStartIndex, 10, new BaseCallBack<BaseResponse<List<CookhouseBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CookhouseBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    cookhouseBeans.addAll(model.getData());
                    adapter.loadDate(model.getData());
                    if (mStartIndex == 1) {
                        // Later pages keep the current position, because only the first page jumps
                        // to checkId.
                        manager.scrollToPositionWithOffset(checkId, 0);
                    }

                }


            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }


    private void getHourlyWorkerList() {
        new HourlyPresenter().hourlyListinfo(
                1, 0
                , mKeyWords, 0, mLatitude, mLongitude
                , mStartIndex, 10, new BaseCallBack<BaseResponse<List<HwWorkerBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<HwWorkerBean>> model) {
                        super.onSuccess(model);
                        // Each returned page is appended to the list and to adapter2, so positions
                        // keep lining up across pages.
                        mWorkerList.addAll(model.getData());
                        adapter2.loadDate(model.getData());
                        if (mStartIndex == 1) {
                            manager.scrollToPositionWithOffset(checkId, 0);
                        }
                    }
                });
    }


    public void playVideo(int position, View view) {

        // The field holds the last started page's player until the pager comes to rest, then the
        // player of the page it rests on. onPause, onResume and onDestroy act on that player alone.
        videoView = view.findViewById(R.id.video_view);
        // The listener captures this final copy so the rotation reaches this page's player even
        // after the field moves to another page.
        final PLVideoTextureView playerView = videoView;
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra, Object o) {
                // Only this one pair of codes sets the display rotation to 270, and every other
                // info event is ignored.
                if (what == 10001 && extra == 90) {
                    Log.e("setOnInfoListener", 10001 + "" + extra);
                    playerView.setDisplayOrientation(270);
                }
            }
        });
        // All pages share the one options object built in initOPtion.
        videoView.setAVOptions(options);

        //设置视频的显示比例
        videoView.setDisplayAspectRatio(1);
        //设置循环播放
        videoView.setLooping(true);

        videoView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int i, Object o) {
                // Errors are only logged with their code, and no retry or message is raised here.
                Log.e("onError", i + "");
                return false;
            }
        });
        if (inputType == 0 && position < cookhouseBeans.size()) {
            // The path is the helper's host prefix joined with the entry's relative video URL, so
            // a videoUrl of a/b.mp4 is appended directly after that prefix.
            videoView.setVideoPath(FileHttpHelper.qiniuHostUrl + cookhouseBeans.get(position).getVideoUrl());
            videoView.start();
        } else if (inputType == 2 && position < cookhouseBeans.size()) {
            videoView.setVideoPath(FileHttpHelper.qiniuHostUrl + cookhouseBeans.get(position).getVideoUrl());
            videoView.start();
        } else {
            // This branch reads mWorkerList and relies on the attach listener's size check to keep
            // position in range.
            videoView.setVideoPath(FileHttpHelper.qiniuHostUrl + mWorkerList.get(position).getVideoUrl());
            videoView.start();
        }

    }


    @Override
    protected void onPause() {
        // The field stays null until a page has attached, so pausing before any video starts does
        // nothing.
        if (videoView != null) {
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (videoView != null) {
            // This restarts whichever player the field holds, which is the last page at rest or
            // the last one started.
            videoView.start();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }


    public void initOPtion() {
        options = new AVOptions();
        // Keys are the player's named settings, and each value set here applies to every player
        // that receives options.
        options.setInteger("mediacodec", 2);
        options.setInteger("live-streaming", 1);

        // 设置首开优化
        options.setInteger("fast-open", 1);
        // 设置重试次数
        options.setInteger("open-retry-times", 5);
        options.setInteger("log-level", 4);
        // The timeout is given as 10 * 1000, which is 10000.
        options.setInteger("timeout", 10 * 1000);
        // 设置 cache buffer 的时长
        options.setInteger("cache-buffer-duration", 500);
        // 设置 MAX cache buffer 的时长
        options.setInteger("max-cache-buffer-duration", 4000);
        options.setInteger("live-streaming", 1);
        options.setInteger("prefer-format", 2);
    }
}
