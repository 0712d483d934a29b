/*
 * Plays a full-screen, horizontally paged list of scenic-spot videos. onCreate reads checkId,
 * coordinates and detail from the intent, builds the player options, and sets up the RecyclerView
 * with a PagerSnapHelper so it settles on one item. It then requests the first page from
 * TourismPresenter.findScenicSpotList. Loaded items are kept in cookhouseBeans, which playVideo
 * indexes by adapter position. An item attaching to the window starts its player and an item
 * detaching stops it, while the videoView field tracks the last started player for the pause,
 * resume and destroy hooks.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism;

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
import com.eltetia.cloud.http.bean.TourismBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.TourimsVideoPreviewAdapter;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

public class TourismVideoActivity extends BaseActivity {
    private RecyclerView recyclerView;
    TourimsVideoPreviewAdapter adapter;
    LinearLayoutManager manager;
    PLVideoTextureView videoView;

    private PagerSnapHelper snapHelper;

    AVOptions options;
    List<TourismBean> cookhouseBeans = new ArrayList<>();
    /**
     * Next page index to request, starting at 1. getCookhouseList advances it only after a page
     * returns items.
     */
    private int mStartIndex = 1;
    int page = 1;
    int page2 = 1;
    /**
     * Page size sent with each request.
     */
    int count = 20;
    int videoTag = 1;
    /**
     * These region ids and the name below are passed to findScenicSpotList as they are, and are
     * not changed anywhere in this class.
     */
    int province = -1;
    int city = -1;
    int district = -1;
    String name = "null";
    private double mLongitude;
    private double mLatitude;
    private int checkId;
    private int detail;
    private int inputType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView, so the layout is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.actvity_cook_house_video);
        checkId = getIntent().getIntExtra("checkId", 0);
        mLongitude = getIntent().getDoubleExtra("longitude", 0);
        mLatitude = getIntent().getDoubleExtra("latitude", 0);
        detail = getIntent().getIntExtra("detail", 0);
        // initOPtion and init must come before getCookhouseList, because the request callback uses
        // adapter and manager, and playVideo applies options.
        initOPtion();
        init();

        getCookhouseList();
    }


    public void init() {
        recyclerView = findViewById(R.id.video_list_view);
        manager = new LinearLayoutManager(this);
        // Horizontal orientation combined with the PagerSnapHelper below makes each swipe settle
        // on exactly one item.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        adapter = new TourimsVideoPreviewAdapter(this);
        adapter.setType(0);
        adapter.setDetail(detail);

        recyclerView.setAdapter(adapter);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                int position = manager.getPosition(view);
                // Items can attach before their data is in cookhouseBeans, which playVideo
                // indexes. For example, while the list is still empty, nothing is played.
                if (cookhouseBeans.size() == 0 || position >= cookhouseBeans.size()) {
                    return;
                }
                playVideo(position, view);
            }
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                PLVideoTextureView videoView = view.findViewById(R.id.video_view);
                // Stopping the player of each item that leaves the window keeps off-screen items
                // from playing on.
                videoView.stopPlayback();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The list is at its right end when extent plus offset equals range. For example,
                // extent 1080 plus offset 20520 equals range 21600.
                int canScroll = recyclerView.computeHorizontalScrollExtent();
                int scrolled = recyclerView.computeHorizontalScrollOffset();
                int scrollRange = recyclerView.computeHorizontalScrollRange();

                // Scrolled to the end: load the next page
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && canScroll + scrolled == scrollRange) {
                    // The page index is advanced only after a page loads with results, so a
                    // failed or empty page is requested again on the next attempt.
                    getCookhouseList();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void getCookhouseList() {
        // requestIndex captures the page being asked for, so the callback can tell whether
        // mStartIndex moved while the request was in flight.
        final int requestIndex = mStartIndex;
        TourismPresenter cookhousePresenter = new TourismPresenter();
        cookhousePresenter.findScenicSpotList(videoTag, name, province, city, district, mLatitude, mLongitude, requestIndex, count,
               new BaseCallBack<BaseResponse<List<TourismBean>>>(){
                   @Override
                   public void onSuccess(BaseResponse<List<TourismBean>> model) {
                       super.onSuccess(model);
                       // A reply whose requestIndex no longer equals mStartIndex is dropped. For
                       // example, if two scroll-end triggers both ask for page 2 and the first
                       // reply advances mStartIndex to 3, the second reply is ignored, so page 2
                       // is not appended twice.
                       if (model.getStatusCode() == 0 && requestIndex == mStartIndex) {
                           // New results are appended here, and the adapter, which appends, is
                           // given the new page.
                           cookhouseBeans.addAll(model.getData());
                           adapter.loadDate(model.getData());
                           if (!model.getData().isEmpty()) {
                               // A full first page of 20 items moves mStartIndex from 1 to 2.
                               mStartIndex = requestIndex + 1;
                           }
                           // Only the first page's load jumps to the page at checkId. checkId
                           // defaults to 0.
                           if (requestIndex == 1) {
                               manager.scrollToPositionWithOffset(checkId, 0);
                           }
                       }
                   }
               });
    }

    public void playVideo(int position, View view) {
        // videoView always points at the player of the most recently attached item, and that is
        // the player onPause, onResume and onDestroy act on.
        videoView = view.findViewById(R.id.video_view);
        // The listener captures this final local, so it keeps acting on this item's player after
        // videoView moves on to another item.
        final PLVideoTextureView playerView = videoView;
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra, Object handle) {
                if (what == 10001 && extra == 90) {
                    Log.e("setOnInfoListener", "10001" + extra);
                    playerView.setDisplayOrientation(270);
                }
            }
        });
        // The shared options built in initOPtion are applied before the path is set and playback
        // starts.
        videoView.setAVOptions(options);

        videoView.setDisplayAspectRatio(1);
        // Looping keeps each item replaying until it detaches and onChildViewDetachedFromWindow
        // stops it.
        videoView.setLooping(true);
        videoView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode, Object extra) {
                // Errors are only logged here, and nothing in this class retries or moves to
                // another item.
                Log.e("onError", "" + errorCode);
                return false;
            }
        });
        // Video paths are relative and get FileHttpHelper.qiniuHostUrl prepended. The position
        // indexes cookhouseBeans, which is why the attach listener checks the position against its
        // size first.
        videoView.setVideoPath(FileHttpHelper.qiniuHostUrl+ cookhouseBeans.get(position).getVideoUrl());
        videoView.start();
    }

    @Override
    protected void onPause() {
        // videoView stays null until the first item attaches, so all three lifecycle hooks check
        // for null first.
        if (videoView != null) {
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (videoView != null) {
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

    /**
     * Built once in onCreate and shared by every player started in playVideo, so any change here
     * applies to all items.
     */
    public void initOPtion() {
        options = new AVOptions();
        options.setInteger("mediacodec", 2);
        options.setInteger("live-streaming", 1);
        options.setInteger("fast-open", 1);
        options.setInteger("open-retry-times", 5);
        options.setInteger("log-level", 4);
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("cache-buffer-duration", 500);
        options.setInteger("max-cache-buffer-duration", 4000);
        options.setInteger("live-streaming", 1);
        options.setInteger("prefer-format", 2);
    }

}
