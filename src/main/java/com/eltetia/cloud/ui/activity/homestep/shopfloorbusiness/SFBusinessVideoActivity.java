/*
 * Shows the business list as a horizontal, page-snapping list of looping videos, and plays each
 * page's video as that page is attached. getHotelList loads results page by page using the filters
 * read from the Intent. Each page is appended to mWorkerList and to the adapter, and after the
 * first page the list jumps to the checkId position. The attach listener starts a player for each
 * attached page and the detach listener stops it, while the videoView field tracks one player for
 * the pause, resume and destroy callbacks. Settling on the last page requests the next page.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness;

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
import com.eltetia.cloud.http.bean.SFBusinessListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

public class SFBusinessVideoActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private PagerSnapHelper snapHelper;
    private BusinessVideoPreviewAdapter adapter;
    /**
     * Shared by the attach listener, the scroll listener and the page-load callback, which all
     * read or move positions through it.
     */
    LinearLayoutManager manager;

    /**
     * Every loaded page is appended here, and playVideo indexes it by adapter position, so it must
     * hold the same items in the same order as the adapter.
     */
    private List<SFBusinessListBean> mWorkerList=new ArrayList<>();
    private String name;
    private int hotelType;
    private int province;
    private int city;
    private int district;
    private double lon;
    private double lat;
    /**
     * Adapter position to jump to once the first page arrives; 0 when the Intent carries no value.
     */
    private int checkId;
    /**
     * Page number for the next request: it starts at 1 and is raised by one each time the pager
     * settles on the last page.
     */
    private int mStartIndex = 1;
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag is set before setContentView so the layout is laid out full screen from
        // the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.actvity_cook_house_video);

        // The fallback is the field's own starting value, 0, so a missing extra leaves the filter
        // at 0.
        hotelType = getIntent().getIntExtra("hotelType", hotelType);
        name = getIntent().getStringExtra("name");
        province = getIntent().getIntExtra("province", province);
        city = getIntent().getIntExtra("city", city);
        district = getIntent().getIntExtra("district", district);
        lon = getIntent().getDoubleExtra("lon", 0);
        lat = getIntent().getDoubleExtra("lat", 0);
        checkId = getIntent().getIntExtra("checkId", 0);
        type = getIntent().getIntExtra("type", type);


        // initOPtion must come first, because playVideo hands options to every player and a page
        // can attach as soon as data arrives.
        initOPtion();
        init();
    }

    public void  init(){
        recyclerView = findViewById(R.id.video_list_view);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);

        // Together with the horizontal layout manager, the snap helper lets each swipe come to
        // rest on a single page.
        snapHelper = new PagerSnapHelper();
        //按页滑动，每次停在一个视图上
        snapHelper.attachToRecyclerView(recyclerView);
        adapter = new BusinessVideoPreviewAdapter(this);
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
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Attached pages can include neighbours laid out ahead of the visible page, so
                // playback can start for more than one page.
                int index = manager.getPosition(view);
                // A page whose position is past the loaded items has no URL yet, so it is skipped
                // rather than indexed out of range.
                if (mWorkerList.size()!=0){
                    if (index<mWorkerList.size()){
                        playVideo(index, view);
                    }
                }
            }
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                PLVideoTextureView mVideoView = view.findViewById(R.id.video_view);
                // Each detached page's player is stopped, so only attached pages keep playing.
                mVideoView.stopPlayback();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The snap view is the page the pager rests on. videoView is pointed at it
                    // because the last attached page, which playVideo stored, may be a neighbour.
                    View snapView = snapHelper.findSnapView(manager);
                    if (snapView != null) {
                        videoView = snapView.findViewById(R.id.video_view);
                    }
                }
                int scrollWidth = recyclerView.computeHorizontalScrollExtent();
                int scollOffset = recyclerView.computeHorizontalScrollOffset();
                int scrollRange = recyclerView.computeHorizontalScrollRange();
                // Extent plus offset equal to range means the last
                // page is fully shown. For example, extent 1080, offset 2160 and range 3240 means
                // the third of three pages.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (scrollWidth + scollOffset) == scrollRange) {
                    // The page number is raised before the request. For example, after page 1
                    // loads, settling on its last item asks for page 2 with the same filters.
                    mStartIndex++;
                    getHotelList();
                }
            }
        });
    }


    /**
     * 获取列表数据
     */
    private void getHotelList() {
        ShopFloorContract mShopFloorContract = new ShopFloorContract();
        // Sends the Intent filters, the position and mStartIndex; the result arrives later on the
        // callback.
        mShopFloorContract.sfBusinessList(1,type,name,province,city,district,
                lat, lon,mStartIndex,20,
                new BaseCallBack<BaseResponse<List<SFBusinessListBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<SFBusinessListBean>> model) {
                        super.onSuccess(model);
                        // Only status code 0 adds data; any other code leaves the list and adapter
                        // unchanged.
                        if (model.getStatusCode() == 0) {
                            mWorkerList.addAll(model.getData());
                            adapter.loadDate(model.getData());
                            if (mStartIndex == 1) {
                                // The jump happens only for page 1, so later pages do not pull the
                                // user back. Offset 0 lines the checkId page up with the start of
                                // the list.
                                manager.scrollToPositionWithOffset(checkId, 0);
                            }
                        }
                    }

                });
    }


    /**
     * Holds the most recently started player until the pager comes to rest, then the player of
     * the page it rests on. The pause, resume and stop callbacks below act on this one view.
     */
    PLVideoTextureView videoView;
    /**
     * Built once in initOPtion and given to every player created by playVideo.
     */
    AVOptions options;
    /**
     * Reuses the player inside the page view, wires its listeners, then starts looping playback of
     * the item's video. Each call also replaces the videoView field.
     */
    public void playVideo(int position,View itemView){
        videoView = itemView.findViewById(R.id.video_view);
        // The listener captures this final copy, so the rotation applies to this page's player
        // even after videoView points elsewhere.
        final PLVideoTextureView playerView = videoView;
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra, Object o) {
                if(what==10001&&extra==90){
                    Log.e("setOnInfoListener", "10001" + extra);
                    // get the video rotate information
                    playerView.setDisplayOrientation(270);
                }
            }
        });
        videoView.setAVOptions(options);
        videoView.setDisplayAspectRatio(1);
        videoView.setLooping(true);
        videoView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode, Object o) {
                Log.e("onError", "" + errorCode);
                return false;
            }
        });

        // The URL is the host prefix joined to the item's relative video path. position must be
        // below mWorkerList.size(), which the attach listener checks.
        videoView.setVideoPath(FileHttpHelper.qiniuHostUrl+mWorkerList.get(position).getVideoUrl());
        videoView.start();
    }


    @Override
    protected void onPause() {
        // videoView is null until a page has played, hence the check in each lifecycle callback.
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
        if (videoView != null)
            videoView.stopPlayback();
        super.onDestroy();
    }


    /**
     * Fills the shared player options; durations are in milliseconds, so the timeout of 10000 is
     * 10 seconds and the largest cache is 4000 ms, or 4 seconds.
     */
    public void initOPtion(){
        options = new AVOptions();
        options.setInteger("mediacodec", 2);
        options.setInteger("live-streaming", 1);

        //解码速度调优
        options.setInteger("fast-open", 1);
        options.setInteger("open-retry-times", 5);
        options.setInteger("log-level", 4);
        // the unit of timeout is ms
        options.setInteger("timeout", 10000);
        //缓存设置
        options.setInteger("cache-buffer-duration", 500);     //毫秒单位
        options.setInteger("max-cache-buffer-duration", 4 * 1000);    //毫秒单位
        options.setInteger("live-streaming", 1);
        options.setInteger("prefer-format", 2);
    }

}
