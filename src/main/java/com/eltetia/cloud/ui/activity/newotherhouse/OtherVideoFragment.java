/*
 * Shows a user's videos as horizontally paged, one-item-per-screen pages and plays the page in
 * view. onCreateView reads the user id, starts loading the first page, then wires the RecyclerView
 * to a ViewPagerLayoutManager and an OtherVideoAdapter that share allshowlist; each loaded page is
 * appended to that list and announced to the adapter. The layout manager's callbacks drive
 * playback. After the first layout and after each page change, playVideo takes the first attached
 * child, starts its VideoView and posts to UIhandle to start a 5 ms progress loop. A page that is
 * let go is stopped by releaseVideo. Reaching the last page requests the next one. The videoView
 * and showseekbar_play fields are shared by these methods and the handler, and hold whichever
 * child playVideo or releaseVideo last looked up.
 */
package com.eltetia.cloud.ui.activity.newotherhouse;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.view.image.MyPhotoView;

import java.util.ArrayList;
import java.util.List;

public class OtherVideoFragment extends BaseFragment {
    private View view;
    private ViewPagerLayoutManager mLayoutManager;
    private RecyclerView othervideo_recyclerview;
    private OtherVideoAdapter rsAdapter;
    private List<BlogShowList.BlogShow> allshowlist = new ArrayList<>();

    private long useredId;
    private double longitude;
    private double latitude;
    private int page = 1;//当前数据页
    private TextView nowelcome_text;//无视频提示语

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.othervideofragment, container, false);
        // The arguments bundle must be present; a missing "useredId" key reads as 0.
        useredId = getArguments().getLong("useredId");
        //获取展示数据
        getBlogShowData();
        // The request is sent before initview runs, and its callback reads rsAdapter and
        // nowelcome_text, which initview assigns. This order relies on the answer arriving after
        // onCreateView has returned.
        initview();
        initListener();
        return view;

    }

    @Override
    public void onDestroyView() {
        // Clearing every callback and message on UIhandle ends the self-reposting UPDATE_UI loop.
        // Without this, the handler would keep reading a VideoView whose view has been torn down.
        UIhandle.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }


    private void initview() {
        othervideo_recyclerview = view.findViewById(R.id.othervideo_recyclerview);
        //设置布局管理器
        mLayoutManager = new ViewPagerLayoutManager(getActivity(), RecyclerView.HORIZONTAL);
        othervideo_recyclerview.setLayoutManager(mLayoutManager);
        //设置适配器
        rsAdapter = new OtherVideoAdapter(getActivity(), allshowlist);
        othervideo_recyclerview.setAdapter(rsAdapter);
        nowelcome_text = (TextView) view.findViewById(R.id.nowelcome_text);

    }

    /**
     * 获取展示数据
     */
    private void getBlogShowData() {
        HomeBlogPresenter mBlogPresenter = new HomeBlogPresenter();
        // requestedPage records the page at send time, so the callback can see whether page moved
        // on in between. Example: two requests for page 2 are in flight. The first success sets
        // page to 3. The second then sees 2 != 3 and is ignored.
        final int requestedPage = page;
        // Page size is 12. The values 5, "null" and 0 are passed as they stand. longitude and
        // latitude are never assigned in this class, so they go out as 0.0.
        mBlogPresenter.showListinfo(useredId, 5, "null", 0, longitude, latitude, requestedPage, 12, new BaseCallBack<BaseResponse<BlogShowList>>() {
            @Override
            public void onSuccess(BaseResponse<BlogShowList> model) {
                super.onSuccess(model);
                // A non-zero status code leaves the screen as it is, and the same page is asked
                // again next time. A second answer for a page already taken is dropped.
                if (model.getStatusCode() == 0 && requestedPage == page) {
                    // page advances on any successful answer, including an empty one, so the next
                    // request asks for the page after.
                    page = requestedPage + 1;
                    if (model.getData().getList().size() > 0) {
                        nowelcome_text.setVisibility(View.GONE);
                        othervideo_recyclerview.setVisibility(View.VISIBLE);
                        // Pages are appended: after pages 1 and 2 the list holds 24 items. The
                        // notify covers only the newly added positions.
                        int start = allshowlist.size();
                        allshowlist.addAll(model.getData().getList());
                        rsAdapter.notifyItemRangeInserted(start, allshowlist.size() - start);
                        // Setting the item animator to null turns off RecyclerView's default item
                        // animations for this list from then on.
                        othervideo_recyclerview.setItemAnimator(null);
                    } else if (allshowlist.isEmpty()) {
                        // An empty result with nothing loaded yet hides the list and
                        // shows the no-video text.
                        nowelcome_text.setVisibility(View.VISIBLE);
                        othervideo_recyclerview.setVisibility(View.GONE);
                    }

                }

            }
        });
    }

    public int startPos;
    public int releasepos;

    private void initListener() {
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                System.out.println("位置:----");
                playVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                System.out.println("释放位置:" + position + " 下一页:" + isNext);
                // The code treats the released page as child 0 when moving forward and child 1
                // when moving back. In other words, of the two attached children it takes the
                // earlier one going forward and the later one going back.
                int index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                System.out.println("选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                // Each arrival at the last page sends a request for the current value of page. The
                // guard in getBlogShowData keeps a repeated answer from appending the same page
                // twice.
                if (isBottom) {
                    // The page number advances only when the request succeeds.
                    //获取展示数据
                    getBlogShowData();
                }
                playVideo(0);
            }
        });
    }

    private SeekBar showseekbar_play;//进度条
    private VideoView videoView;
    private static final int UPDATE_UI = 1;//更新进度
    /**
     * A Handler built without a Looper uses the looper of the thread that creates the fragment, so
     * handleMessage runs on that thread.
     */
    private Handler UIhandle = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_UI:

                    //得到当前播放的位置
                    int currentPosition = videoView.getCurrentPosition();
                    //得到总时长
                    int duration = videoView.getDuration();
                    // Max is the duration and progress is the current position, both in
                    // milliseconds, so the bar shows position over duration: 15000 of 60000 fills
                    // a quarter.
                    showseekbar_play.setMax(duration);
                    showseekbar_play.setProgress(currentPosition);
                    //每5毫秒更新一次
                    UIhandle.sendEmptyMessageDelayed(UPDATE_UI, 5);

                    break;
            }

        }

        ;
    };

    /**
     * 播放当前視頻
     *
     * @param index
     */
    private void playVideo(int index) {

        // playVideo always uses the first attached child, whatever its argument. If no child is
        // attached, getChildAt returns null and the next line throws.
        View itemView = othervideo_recyclerview.getChildAt(0);
        videoView = itemView.findViewById(R.id.show_videopreview);
        ImageView imgPlay = itemView.findViewById(R.id.play_btn);
        MyPhotoView imgThumb = itemView.findViewById(R.id.showvideo_cover);
        showseekbar_play = itemView.findViewById(R.id.showseekbar_play);
        RelativeLayout videomain_rela = itemView.findViewById(R.id.videomain_rela);
        // A one-element array lets the anonymous listener store the MediaPlayer, because a local
        // captured by an inner class must be effectively final.
        final MediaPlayer[] mediaPlayer = new MediaPlayer[1];
        videoView.start();
        UIhandle.sendEmptyMessage(UPDATE_UI);//更新进度

        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Each info event turns on looping and fades the cover to transparent over 1 ms,
                // revealing the video beneath.
                mediaPlayer[0] = mp;
                mediaPlayer[0].setLooping(true);
                imgThumb.animate().alpha(0).setDuration(1).start();
                // Duration is truncated to whole seconds. A 45000 ms video gives 45 and gets
                // seeking. A 30900 ms video gives 30 and does not.
                int timeDuration = videoView.getDuration() / 1000;
                if (timeDuration > 30) {
                    showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            // Returning false lets the SeekBar still handle the drag, while
                            // disallowing intercept stops the pager from taking the gesture as a
                            // swipe.
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                            return false;
                        }
                    });

                    showseekbar_play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                            showseekbar_play.setThumb(drawable);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                            // Nested scrolling on the list is switched off when a drag on the bar
                            // begins.
                            othervideo_recyclerview.setNestedScrollingEnabled(false);
                            Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                            showseekbar_play.setThumb(drawable);
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                            showseekbar_play.setThumb(drawable);
                            int progress = seekBar.getProgress();
                            // A seek happens only while the video is playing; releasing the bar
                            // while paused leaves the position unchanged.
                            if (videoView != null && videoView.isPlaying()) {
                                videoView.seekTo(progress);
                            }
                        }
                    });
                } else {
                    showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            // Returning true consumes every touch, so short videos get a bar that
                            // cannot be dragged and that also blocks swipes that start on it.
                            return true;
                        }
                    });
                }
                return false;
            }


        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });
        imgPlay.setOnClickListener(new View.OnClickListener() {
            boolean isPlaying = true;

            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    imgPlay.animate().alpha(1).start();
                    videoView.pause();
                    isPlaying = false;
                } else {
                    // Resuming a paused video requires getChidrenTimefinish to return false for
                    // the current user id. Otherwise the tap does nothing.
                    if (!SharedPreferencesControl.getInstance().getChidrenTimefinish(getActivity(), SharedPreferencesControl.getInstance().getUserId())) {
                        imgPlay.animate().alpha(0).start();
                        videoView.start();
                        isPlaying = true;
                    }

                }
            }
        });

    }

    /**
     * 释放当前视频
     *
     * @param index
     */
    private void releaseVideo(int index) {
        // releaseVideo also reassigns videoView and showseekbar_play. Until the next playVideo,
        // the progress loop reads the stopped view.
        View itemView = othervideo_recyclerview.getChildAt(index);
        videoView = itemView.findViewById(R.id.show_videopreview);
        ImageView imgPlay = itemView.findViewById(R.id.play_btn);
        MyPhotoView imgThumb = itemView.findViewById(R.id.showvideo_cover);
        showseekbar_play = itemView.findViewById(R.id.showseekbar_play);
        // stopPlayback stops the VideoView's player. The cover then returns to full opacity and
        // the play button fades out, leaving the page as it looks before playback.
        videoView.stopPlayback();
        imgThumb.animate().alpha(1).start();
        imgPlay.animate().alpha(0).start();
    }


}
