/*
 * Shows doctor entries as a horizontal pager, one item per screen, each with a looping video,
 * loaded page by page from HospitalPresenter.findHospitalList using filters taken from the
 * launching intent. Each page of results is appended to both cookhouseBeans and the adapter's own
 * list, so positions in the two lists match. Playback starts when an item view attaches and stops
 * when it detaches. The field videoView tracks the player of the page in view, and the lifecycle
 * callbacks pause, resume or stop that player. When scrolling comes to rest at the right end,
 * videoPage is raised and the next page is requested.
 */
package com.eltetia.cloud.ui.activity.homestep.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HospitalBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.newmian.hospital.DoctorInfoActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.ui.presenter.HospitalPresenter;
import com.eltetia.cloud.utils.NumberUtil;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

public class DoctorVideoActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private PagerSnapHelper snapHelper;
    VideoAdapter videoAdapter;
    LinearLayoutManager manager;
    AVOptions options;
    PLVideoTextureView videoView;
    /**
     * Every loaded page, in load order; playVideo and the item click read it by adapter position,
     * so it must stay the same length and order as the adapter's data list.
     */
    List<HospitalBean> cookhouseBeans = new ArrayList<>();
    double lon;
    double lat;
    /**
     * These location filters come from intent extras, default to -1 when absent, and are passed
     * unchanged to findHospitalList.
     */
    int cityId = -1;
    int mProvince;
    int mCity;
    int mDistrict;
    /**
     * 1-based page number sent with a page size of 10; raised by one at each idle stop at the
     * right end.
     */
    int videoPage = 1;
    /**
     * Neither mDepartment nor search is reassigned in this class, so every request sends -1 and
     * the text "null".
     */
    private int mDepartment = -1;
    private String search = "null";
    /**
     * Adapter position to scroll to after the first page arrives; 0 when the extra is absent.
     */
    private int checkId;
    /**
     * Looked up by each bean's title and department index in onBindViewHolder.
     */
    private String[] mJobTitles;
    private String[] mJobTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_video);
        init();
        initOPtion();
        getCookhouseList();
    }

    public void init() {
        checkId=getIntent().getIntExtra("checkId",0);
        lon = getIntent().getDoubleExtra("longitude", 0);
        lat = getIntent().getDoubleExtra("latitude", 0);
        mProvince = getIntent().getIntExtra("mProvince", -1);
        mCity = getIntent().getIntExtra("mCity", -1);
        mDistrict = getIntent().getIntExtra("mDistrict", -1);
        cityId = getIntent().getIntExtra("cityId", -1);
        mJobTitles=getResources().getStringArray(R.array.doctor_job_title);
        mJobTypes=getResources().getStringArray(R.array.doctor_department);
        recyclerView = (RecyclerView) findViewById(R.id.video_list_view);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        videoAdapter = new VideoAdapter(this);
        recyclerView.setLayoutManager(manager);
        snapHelper = new PagerSnapHelper();
        // Combined with the horizontal manager, the snap helper makes each fling settle on exactly
        // one item.
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(videoAdapter);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // RecyclerView attaches a view as soon as any part of it is laid out, so a neighbouring
        // item's video starts while it is still sliding in.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                int postition = manager.getPosition(view);
                // Keeps cookhouseBeans.get(position) in playVideo within range, as the javadoc
                // there requires.
                if (cookhouseBeans.size() == 0) {
                    return;
                }
                if (postition >= cookhouseBeans.size()) {
                    return;
                }
                playVideo(postition, view);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Stops the detached item's own player, found by id, whether or not it is the one
                // held in videoView.
                PLVideoTextureView ptv = view.findViewById(R.id.video_view);
                ptv.stopPlayback();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // ranges holds the visible width and extent the total scrollable width; the end is
                // reached when visible width plus offset equals the total, e.g. 1000 + 2000 ==
                // 3000.
                int ranges = recyclerView.computeHorizontalScrollExtent();
                int offset = recyclerView.computeHorizontalScrollOffset();
                int extent = recyclerView.computeHorizontalScrollRange();
                // load the next page once the last item is fully shown
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = snapHelper.findSnapView(manager);
                    if (snapView != null) {
                        // Once scrolling is idle, the snapped page's player replaces whichever
                        // player attached last, so onPause and onResume act on the page actually
                        // shown.
                        videoView = snapView.findViewById(R.id.video_view);
                    }
                    // Every idle stop at the right end requests another page, including after a
                    // page that came back empty.
                    if (ranges + offset == extent) {
                        videoPage++;
                        getCookhouseList();
                    }
                }
            }
        });
    }

    private void getCookhouseList() {
        // The second argument 1 and the page size 10 are fixed; videoPage selects which page is
        // returned.
        new HospitalPresenter().findHospitalList(cityId, 1, mDepartment,
                search, mProvince, mCity, mDistrict, lat, lon, videoPage, 10, new BaseCallBack<BaseResponse<List<HospitalBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<HospitalBean>> model) {
                        super.onSuccess(model);
                        // A non-zero status adds nothing, but videoPage has already been raised,
                        // so the next end-scroll asks for the page after it.
                        if (model.getStatusCode() == 0) {
                            // Filled before the adapter is notified, so views attached for the new
                            // positions find their beans.
                            cookhouseBeans.addAll(model.getData());
                            videoAdapter.loadDate(model.getData());
                            // Only the first page's load scrolls to the position passed in as
                            // checkId.
                            if (videoPage == 1) {
                                // For example, checkId 3 shows the fourth item, and an offset of 0
                                // aligns its left edge with the start of the list.
                                manager.scrollToPositionWithOffset(checkId,0);
                            }
                        }
                    }
                });
    }

    /**
     * Caller must pass position < cookhouseBeans.size(). The player found in view is kept in
     * videoView until the pager comes to rest on a page, whose player then takes its place; the
     * lifecycle callbacks act on that one player.
     */
    public void playVideo(int position, View view) {
        videoView = view.findViewById(R.id.video_view);
        // The final copy ties the rotation listener to this page's player even after videoView
        // moves to another page.
        final PLVideoTextureView playerView = videoView;
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra, Object o) {
                // Only a reported rotation of 90 is handled; other angles leave the display as it
                // is.
                if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
                    if (extra == 90) {  // 显示顺时针旋转 90 度之后的texture
                        playerView.setDisplayOrientation(270);
                    }
                }
            }
        });
        // The options object is shared by every page and is built by initOPtion, which onCreate
        // runs before any data can load.
        videoView.setAVOptions(options);
        videoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_FIT_PARENT);
        videoView.setLooping(true);
        videoView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int i, Object o) {
                return false;
            }
        });
        // The stream URL is the host prefix joined directly to the bean's relative video path.
        videoView.setVideoPath(FileHttpHelper.qiniuHostUrl + cookhouseBeans.get(position).getVideoUrl());
        videoView.start();
    }


    /**
     * Binds each item's text, resolved address and click target; it does not touch the player,
     * which the attach listener drives.
     */
    public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

        private Context context;
        private List<HospitalBean> data;
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public VideoAdapter(Context context) {
            this.context = context;
            data = new ArrayList<>();
        }


        public void loadDate(List<HospitalBean> d) {
            // An empty page is ignored; otherwise only the new range is announced, e.g. 10
            // existing + 10 new gives an insert at position 10, count 10.
            if (d.size() != 0) {
                data.addAll(d);
                notifyItemRangeInserted(data.size() - d.size(), d.size());
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_cook_house_video, viewGroup, false);
            return new VideoAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int in) {
            HospitalBean cbce = data.get(in);
            viewHolder.nameTv.setText(cbce.getPhysicianName());
            // A bean's title and department must be valid indices into the two resource arrays, or
            // binding throws.
            viewHolder.typeTv.setText(mJobTitles[cbce.getTitle()]+" | "+mJobTypes[cbce.getDepartment()]);
            long mlong = cbce.getDistance();
            viewHolder.distanceTv.setText(NumberUtil.getDoubleNum(mlong));
            // Resolves a readable address from the bean's coordinates into adressTv each time the
            // item is bound.
            new CookHousePresenter().getAdress(data.get(in).getLatitude(), data.get(in).getLongitude(), viewHolder.adressTv);
            viewHolder.rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the activity's list at the bound position, which relies on it matching
                    // the adapter's list; the user id is sent as a string.
                    HospitalBean mbean=cookhouseBeans.get(in);
                    Intent intent=new Intent(context,DoctorInfoActivity.class);
                    intent.putExtra("userId",""+mbean.getUserId());
                    intent.putExtra("comeview",true);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Holds the views bound per item; the player is instead looked up from the item view by id
         * in playVideo and the detach callback.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private View view;
            private TextView nameTv;
            private TextView typeTv;
            private View rightView;
            private TextView distanceTv;
            private PLVideoTextureView videoView;
            private RatingBar ratingBar;
            public TextView adressTv;

            public ViewHolder(View itemView) {
                super(itemView);
                view = itemView.findViewById(R.id.cook_linear);
                nameTv = (TextView) itemView.findViewById(R.id.name_tv);
                typeTv = (TextView) itemView.findViewById(R.id.type_tv);
                rightView = itemView.findViewById(R.id.right_view);
                distanceTv = (TextView) itemView.findViewById(R.id.tv_distance);
                ratingBar = itemView.findViewById(R.id.rb_level);
                adressTv = itemView.findViewById(R.id.adress_tv);
            }

        }
    }

    @Override
    protected void onPause() {
        // Only the player in videoView (the page the pager rests on) is paused or resumed; players
        // on other pages are stopped by detachment.
        if (videoView != null) {
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // videoView is null until the first item attaches, so an early resume does nothing.
        if (videoView != null) {
            videoView.start();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the current player before the activity is torn down.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }

    /**
     * Builds the shared player options; KEY_LIVE_STREAMING is set to 1 twice, and 10 * 1000 gives
     * the 10000 timeout value.
     */
    public void initOPtion() {
        options = new AVOptions();
        options.setInteger(AVOptions.KEY_MEDIACODEC, AVOptions.MEDIA_CODEC_AUTO);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);
        options.setInteger(AVOptions.KEY_FAST_OPEN, 1);
        options.setInteger(AVOptions.KEY_OPEN_RETRY_TIMES, 5);
        options.setInteger(AVOptions.KEY_LOG_LEVEL, 4);
        options.setInteger(AVOptions.KEY_TIMEOUT, 10 * 1000);
        /**
         * 初始缓冲时长500ms
         */
        options.setInteger(AVOptions.KEY_CACHE_BUFFER_DURATION, 500);
        /**
         * 最大缓冲时长4000ms
         */
        options.setInteger(AVOptions.KEY_MAX_CACHE_BUFFER_DURATION, 4000);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);
        options.setInteger(AVOptions.KEY_PREFER_FORMAT, 2);
    }
}
