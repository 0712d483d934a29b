/*
 * Shows a user's own-channel videos as horizontal full-page swipes and loads them 12 at a time,
 * starting at page 1. Fetched items are appended to cloudlist, which the adapter reads directly.
 * Child attach and detach events record startPos and releasepos and start or stop the player at
 * those positions. An idle stop at the right edge requests the next page. The pause, stop and
 * destroy callbacks stop both recorded positions and the adapter's last bound holder.
 */
package com.eltetia.cloud.ui.activity.newotherhouse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CloudInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.CloudVideoContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnInfoListener;

import java.util.ArrayList;
import java.util.List;

public class OtherCloudFragment extends BaseFragment {
    View view;
    private long userId;
    private RecyclerView othercloud_recyclerview;
    private OtherCloudAdapter ocAdapter;
    /**
     * Shared by reference with the adapter and only ever appended to, so existing positions keep
     * their items.
     */
    private List<CloudInfoBean.CloudListInfo>cloudlist = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and advances only after a response with status 0.
     */
    private int page = 1;
    private PagerSnapHelper snapHelper;
    private LinearLayoutManager manager;
    /**
     * Position of the page that last left the window, or 0 before any detach.
     */
    public int releasepos;
    /**
     * Position of the page that last entered the window, or 0 before any attach. onResume restarts
     * playback there.
     */
    public int startPos;
    AVOptions options;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_othercloud,container,false);
        // The fragment must be created with arguments. A missing "userId" key reads as 0.
        userId = getArguments().getLong("userId");
        // The response callback uses ocAdapter and othercloud_recyclerview, which initview assigns
        // right after this call.
        FindMyCloudList();
        initview();
        return view;
    }

    private void initview() {
        othercloud_recyclerview = view.findViewById(R.id.othercloud_recyclerview);
        manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);//横向滑动
        othercloud_recyclerview.setLayoutManager(manager);
        // Snaps each fling or drag to a single item, so one video fills the viewport at a time.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(othercloud_recyclerview);//设置关联
        ocAdapter = new OtherCloudAdapter(getActivity(),cloudlist);
        othercloud_recyclerview.setAdapter(ocAdapter);
        othercloud_recyclerview.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // The adapter also starts playback in onViewAttachedToWindow, so a newly shown item
                // is started from both places.
                startPos = manager.getPosition(view);//即将进入视口中的view的角标
                // If no holder is found for the position, nothing is started.
                setVideoplay(startPos);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // releaseVideo stops this position's player and restores its cover.
                releasepos = manager.getPosition(view);//视频已经相对视口出去的视频角标
                releaseVideo(releasepos);
            }
        });
        othercloud_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //X轴 方向可见范围
                int extent = recyclerView.computeHorizontalScrollExtent();
                //X轴 水平方向滑动偏移
                int offset = recyclerView.computeHorizontalScrollOffset();
                //X轴 方向可以滚动的总范围
                int range  = recyclerView.computeHorizontalScrollRange();
                System.out.println("-------se-------"+extent+"//"+offset+"//"+range);
                // State 0 is idle. extent + offset == range means the right edge is reached: e.g.
                // 1080 + 2160 == 3240 with three full-width pages. Every idle stop there requests
                // the next page, even after an empty page.
                if (newState == 0) {
                    if (extent + offset == range) {
                        FindMyCloudList();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step and re-shows and reloads the cover of the page at
                // startPos. That page keeps showing its image until its player reports an info
                // event.
                RecyclerView.ViewHolder viewHolder = othercloud_recyclerview
                        .findViewHolderForAdapterPosition(startPos);
                if (viewHolder != null && viewHolder instanceof OtherCloudAdapter.OCViewHloder) {
                    OtherCloudAdapter.OCViewHloder myholder2 = (OtherCloudAdapter.OCViewHloder) viewHolder;
                    myholder2.showvideo_cover.setVisibility(View.VISIBLE);
                    Glide.with(getActivity().getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+cloudlist.get(startPos).getVideoCover()).into(myholder2.showvideo_cover);
                }
            }
        });
    }
    /**
     * 查看自频道showList
     */
    private void FindMyCloudList() {
        // The page number is captured now so the callback can tell whether page has moved on since
        // this request was sent. For example, page 1 is sent; on success page becomes 2, and a
        // second reply for page 1 then fails the check.
        final int requestedPage = page;
        new CloudVideoContract().getMyCloudlist(0, userId, requestedPage, 12, new BaseCallBack<BaseResponse<CloudInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<CloudInfoBean> model) {
                super.onSuccess(model);
                // A second request for the same page, sent before the first answered, is dropped.
                if (model.getStatusCode() == 0 && requestedPage == page) {
                    // A non-zero status skips this step, so page keeps its value and the next idle
                    // stop at the edge asks for the same page again.
                    page = requestedPage + 1;
                    // An empty page leaves the list as it is and only shows a toast. page is
                    // still advanced.
                    if (model.getData().getList().size()>0) {
                        // For example, with 12 items shown and 12 more received, insertStart is 12
                        // and positions 12 to 23 are announced.
                        int insertStart = cloudlist.size();
                        cloudlist.addAll(model.getData().getList());
                        // New items are appended and signalled as inserted. Animations are
                        // switched off after the first non-empty page.
                        ocAdapter.notifyItemRangeInserted(insertStart, cloudlist.size() - insertStart);
                        othercloud_recyclerview.setItemAnimator(null);
                    }else {
                        ToastUtil.showToast2("该用户没有自频道视频");
                    }
                }
            }
        });

    }
    private void initOPtion() {
        options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger("mediacodec", 2);
        options.setInteger("live-streaming", 1);    //直播模式
        options.setInteger("fast-open", 1);    //快速定位模式
        // 打开重试的次数
        options.setInteger("open-retry-times", 5);
        // 日志级别范围： 0-4， 0: verbose, 1: info, 2: warn, 3: error, 4: fatal
        options.setInteger("log-level", 4);
        options.setInteger("timeout",10000);

        options.setInteger("cache-buffer-duration", 500);

        options.setInteger("max-cache-buffer-duration", 4000);
        options.setInteger("live-streaming", 1);
        options.setInteger("prefer-format", 2);  //设置视频格式

    }
    /**
     * Does nothing when no holder exists at the position, as on the first resume when the list is
     * still empty and startPos is 0. Otherwise it shows the cover, attaches a listener that hides
     * the cover on the player's first info event of any kind, and starts looping this item's video
     * with freshly built options.
     */
    public void setVideoplay(int position){
        RecyclerView.ViewHolder viewHolder = othercloud_recyclerview.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && viewHolder instanceof OtherCloudAdapter.OCViewHloder) {
            OtherCloudAdapter.OCViewHloder myholder = (OtherCloudAdapter.OCViewHloder) viewHolder;
            myholder.showvideo_cover.setVisibility(View.VISIBLE);
            Glide.with(getActivity().getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + cloudlist.get(position).getVideoCover()).into(myholder.showvideo_cover);
            myholder.show_videopreview.setOnInfoListener(new PLOnInfoListener() {
                @Override
                public void onInfo(int i, int i1, Object o) {
                    myholder.showvideo_cover.setVisibility(View.GONE);
                }
            });
            myholder.show_videopreview.setDisplayAspectRatio(2);         //视频尺寸
            myholder.show_videopreview.setLooping(true);
            myholder.show_videopreview.setVideoPath(FileHttpHelper.qiniuHostUrl + cloudlist.get(position).getVideoUrl()); //设置播放路径
            initOPtion();
            myholder.show_videopreview.setAVOptions(options);
            myholder.show_videopreview.start();      //播放
        }
    }
    //释放已滑出视口的视频
    private void releaseVideo(int position) {
        // Unlike StopVideo, this also restores the cover, so a page scrolled back into view shows
        // its image until playback starts again.
        RecyclerView.ViewHolder viewHolder = othercloud_recyclerview.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && viewHolder instanceof OtherCloudAdapter.OCViewHloder) {
            OtherCloudAdapter.OCViewHloder myholder = (OtherCloudAdapter.OCViewHloder) viewHolder;
            myholder.show_videopreview.stopPlayback();
            myholder.showvideo_cover.setVisibility(View.VISIBLE);
            Glide.with(getActivity().getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+cloudlist.get(position).getVideoCover()).into(myholder.showvideo_cover);
        }
    }
    /**
     * Stops the player only and leaves the cover as it is. It does nothing when no holder exists
     * at the position.
     */
    private void StopVideo(int position) {
        RecyclerView.ViewHolder viewHolder = othercloud_recyclerview.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && viewHolder instanceof OtherCloudAdapter.OCViewHloder) {
            OtherCloudAdapter.OCViewHloder myholder = (OtherCloudAdapter.OCViewHloder) viewHolder;
            myholder.show_videopreview.stopPlayback();
        }
    }
    /**
     * After the first data load, each resume restarts the page that most recently entered the
     * window.
     */
    @Override
    public void onResume() {
        super.onResume();
        //恢复当前位置视频的播放
        setVideoplay(startPos);
    }

    /**
     * Stops both recorded positions and the adapter's last bound holder. onStop and onDestroy
     * repeat these three calls, and onDestroy runs them before calling super.
     */
    @Override
    public void onPause() {
        super.onPause();
        StopVideo(startPos);
        StopVideo(releasepos);
        ocAdapter.stopMedia();
    }

    @Override
    public void onStop() {
        super.onStop();
        StopVideo(startPos);
        StopVideo(releasepos);
        ocAdapter.stopMedia();
    }

    @Override
    public void onDestroy() {
        StopVideo(startPos);
        StopVideo(releasepos);
        ocAdapter.stopMedia();
        super.onDestroy();
    }
}
