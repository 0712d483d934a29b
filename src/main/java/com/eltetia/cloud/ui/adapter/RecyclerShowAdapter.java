/*
 * Binds a vertical feed of short-video posts to RecyclerView items, one item per post. A full bind
 * loads the cover and avatar images, fills the text, counters, location and music rows, sets every
 * click and swipe listener, and passes the video to playMedia. playMedia plays a cached local
 * file, or first calls downLoadVideo and plays once the download finishes. Liking or unliking goes
 * through HomeBlogContract and, on success, triggers a partial rebind with the NOTIFY_LINEAR
 * payload, which refreshes only the like icon and count. A loop between handler and runnable
 * pushes playback progress to a SeekBar, and fields such as showholder, playholder, runnable and
 * isshowPlaying are shared by all items, so they reflect the item bound or started last.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.base.SupportApplication;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homeblog.BlogTransmitActivity;
import com.eltetia.cloud.ui.activity.homeblog.LikeAnimaPopupWindow;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.CustomTextView;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.MyLiftShowVideoActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.ShowMusicDetailActivity;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.AnimationUtil;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.image.MyPhotoView;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/*
发布说说界面的 展示适配器 的书写
* */
public class RecyclerShowAdapter extends RecyclerView.Adapter<RecyclerShowAdapter.ShowViewHolder> {
    /**
     * Used to inflate item layouts, load images through Glide, start activities, build the like
     * popup and save the layout state from the touch listener.
     */
    private Context context;
    /**
     * Held by reference, not copied. Binding and the like callbacks change its entries in place
     * (look count, like count, liked flag), and getItemCount reads its size.
     */
    List<BlogShowList.BlogShow> showlist;
    ShowViewHolder showholder;
    /**
     * Holder whose video view last fired an info event; handler reads this holder's seekbar and
     * video view on every tick.
     */
    private ShowViewHolder playholder;
    /**
     * Receives VideoView.getDuration(), which is in milliseconds, when the progress loop starts.
     */
    private int totalSeconds;
    /**
     * Set to true by runnable on its first run. While it is true, handler keeps re-posting
     * runnable and the info callbacks skip setting the seekbar max.
     */
    public boolean isshowPlaying;
    /**
     * Rebuilt on each playMedia call that finds a local file, so the progress loop always runs the
     * runnable created last.
     */
    private Runnable runnable;
    /**
     * A single popup is shared by every item; each successful like re-initialises it on that
     * item's like icon.
     */
    private LikeAnimaPopupWindow popup;
    /*滑动控制 是否要显示文字 */
    private boolean isvisible = true;
    private int selectPos;
    /**
     * Raw screen Y of the latest ACTION_DOWN on any item's bottom panel; ShowTouchListener
     * compares each move against it and resets it to 0 on ACTION_UP.
     */
    float y;
    /**
     * Payload passed to notifyItemRangeChanged after a like change; onBindViewHolder sees it and
     * updates only the like icon and count.
     */
    public final static int NOTIFY_LINEAR = 100;
    /**
     * Receiver for the more, comment and publish taps; the click listeners call it without a null
     * check, so setmoreclick must run before those buttons are tapped.
     */
    MoreCallback callbck;

    /**
     * Creates the like popup up front, so the context must be able to host a popup window.
     */
    public RecyclerShowAdapter(Context context, List<BlogShowList.BlogShow> showlist) {
        this.context = context;
        this.showlist = showlist;
        popup = new LikeAnimaPopupWindow(context);
    }

    @Override
    public ShowViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        if (SupportApplication.getWindowHeight() > 2000) {
            view = LayoutInflater.from(context).inflate(R.layout.big_mainshow_item, viewGroup, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.mainshow_vp_item, viewGroup, false);
        }
        ShowViewHolder holder = new ShowViewHolder(view);
        return holder;
    }

    /**
     * Stores the receiver for the more, comment and publish buttons; a later call replaces the
     * earlier one.
     */
    public void setmoreclick(MoreCallback callbck) {
        this.callbck = callbck;
    }

    /**
     * Second half of the progress loop. runnable sends message 0, and this handler copies the
     * playing video's current position into the seekbar. While isshowPlaying is true it posts
     * runnable again after 10 ms, so the bar updates about every 10 ms. The handler is bound to
     * the thread that created the adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The seekbar max was set to the duration in milliseconds, so the current position in
            // milliseconds lines up with it directly.
            playholder.showseekbar_play.setProgress(playholder.show_videopreview.getCurrentPosition());
            if (isshowPlaying) {
                handler.postDelayed(runnable, 10);
            }
        }
    };

    /**
     * Left empty because all binding goes through the payload overload below, which RecyclerView
     * calls.
     */
    @Override
    public void onBindViewHolder(ShowViewHolder holder, int position) {
    }

    /**
     * Does a full bind when payloads is empty. With a NOTIFY_LINEAR payload it only refreshes the
     * like state, so the video is not reloaded and no extra look is counted.
     */
    @Override
    public void onBindViewHolder(ShowViewHolder holder, int position, List<Object> payloads) {
        // The default super implementation forwards to the two-argument overload, which does
        // nothing here.
        super.onBindViewHolder(holder, position, payloads);
        final ShowViewHolder showholder = holder;
        // This field always points at the holder bound last. stopMedia, StartMedia and
        // stopTextScroll act on it, not on the holder passed here.
        this.showholder = showholder;
        selectPos = position;
        // An empty payload list means a new or fully changed item, so every view and listener is
        // set up again.
        if (payloads.isEmpty()) {
            /*更新整个条目*/
            if (showlist.get(position).getIsLike() == 1) {
                showholder.showlike_imgs.setImageResource(R.mipmap.sh_btn_1170);
            } else {
                showholder.showlike_imgs.setImageResource(R.mipmap.sp_btn_1152);
            }
            /*默认展示封面  然后下载视频  下载到了视频之后 播放视频 且消除封面*/
            showholder.showvideo_cover.setVisibility(View.VISIBLE);
            // The cover stays visible until playMedia hides it, which happens only once a local
            // video file is ready to play.
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + showlist.get(position).getVideoCoverUrl()).into(showholder.showvideo_cover);
            /*可以开始加载*/
            String s = UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.CHAT_LOAD_MapIMAGE_URL) + showlist.get(position).getVideoUrl();
            // s is the local cache path (cache directory plus the relative video path), videoUrl
            // is the relative path used for the download, and s1 is the cover URL on the other
            // host. downLoadVideo uses s1 to reload the cover.
            String videoUrl = showlist.get(position).getVideoUrl();
            String s1 = FileHttpHelper.qiniuHostUrl + showlist.get(position).getVideoCoverUrl();
            // s doubles as the identity of this bind: playMedia stores it on the progress bar so a
            // late download for another item can be spotted.
            playMedia(showholder.showvideo_cover, showholder.progress_bar, showholder.show_videopreview, s, videoUrl, s1);
            // Both the short header and the full-text header show the same circle-cropped avatar.
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + showlist.get(position).getUserHead()).apply(new RequestOptions().circleCrop()).into(showholder.user_head);
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + showlist.get(position).getUserHead()).apply(new RequestOptions().circleCrop()).into(showholder.alluser_head);
            showholder.user_name.setText(showlist.get(position).getUserName());
            showholder.alluser_name.setText(showlist.get(position).getUserName());
            // When the time is null, both time views keep whatever text the recycled holder showed
            // before.
            if (showlist.get(position).getTime() != null) {
                showholder.user_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(showlist.get(position).getTime())));
                showholder.alluser_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(showlist.get(position).getTime())));
            }
            // A distance of exactly 0 hides both distance labels; any other value is formatted by
            // NumberUtil.getDoubleNum and shown.
            if (showlist.get(position).getDistance() == 0) {
                showholder.user_distance.setVisibility(View.GONE);
                showholder.alluser_distance.setVisibility(View.GONE);
            } else {
                showholder.user_distance.setVisibility(View.VISIBLE);
                showholder.alluser_distance.setVisibility(View.VISIBLE);
                showholder.user_distance.setText(NumberUtil.getDoubleNum(showlist.get(position).getDistance()));
                showholder.alluser_distance.setText(NumberUtil.getDoubleNum(showlist.get(position).getDistance()));
            }
            // Decides which of the location, title, content and music rows appear, using the same
            // rules as the upward swipe in ShowTouchListener.
            setContentVisible(showholder, position);
            // Every full bind adds one to the local look count, including when an item scrolled
            // out of view is bound again. The count is changed only in the list, not sent anywhere
            // here.
            showlist.get(position).setLookCount(showlist.get(position).getLookCount() + 1);
            showholder.tv_tab_see.setText(NumberUtil.getlongNum(showlist.get(position).getLookCount()));
            showholder.tv_tab_report.setText(NumberUtil.getlongNum(showlist.get(position).getShareCount()));
            showholder.tv_tab_massega.setText(NumberUtil.getlongNum(showlist.get(position).getCommentCount()));
            showholder.tv_tab_like.setText(NumberUtil.getlongNum(showlist.get(position).getLikeCount()));
            /*点击视频区的处理*/
            showholder.play_btn.setVisibility(View.GONE);
            // Tapping the video area toggles pause and play, and the play button is shown only
            // while paused. The button is hidden on each full bind because playback starts on its
            // own.
            showholder.videomain_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showholder.show_videopreview.isPlaying()) {
                        //停止播放
                        showholder.show_videopreview.pause();
                        showholder.play_btn.setVisibility(View.VISIBLE);

                    } else {
                        showholder.show_videopreview.start();
                        showholder.play_btn.setVisibility(View.GONE);
                    }
                }
            });
            // Opens the poster's video page with the poster's name and id read at tap time from
            // the entry at the bind-time position.
            showholder.user_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyLiftShowVideoActivity.class);
                    intent.putExtra("onename", showlist.get(position).getUserName());
                    intent.putExtra("userId", showlist.get(position).getUserId());
                    context.startActivity(intent);
                }
            });
            /*控制文字的展示*/
            showholder.allbottom_linear.setOnTouchListener(new ShowTouchListener(position));
            // All position-based listeners capture the adapter position at bind time; they are
            // replaced on every full bind, but not on payload binds.
            showholder.user_morechooce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbck.moreclick(position);
                }
            });
            // Opens the transmit screen with transmitType 2 and the whole entry as a serialized
            // extra.
            showholder.tv_tab_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("transmitType", 2);
                    bundle.putSerializable("info", showlist.get(position));
                    intent.setClass(context, BlogTransmitActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // Comment taps are handed to the outside receiver with the bind-time position.
            showholder.tv_tab_massega.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbck.openclick(position);
                }
            });
            /*关闭界面全文*/
            showholder.backall_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the full-text panel shows the header and bottom bar again and slides
                    // the panel down as it is hidden.
                    showholder.basedown_rela.setVisibility(View.VISIBLE);
                    showholder.base_inforela.setVisibility(View.VISIBLE);
                    showholder.allcontent_rela.setAnimation(AnimationUtil.moveToViewBottom());
                    showholder.allcontent_rela.setVisibility(View.GONE);
                }
            });
            // Opposite of backall_btn: hides the header and bottom bar and slides the full-text
            // panel up into view.
            showholder.content_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showholder.base_inforela.setVisibility(View.GONE);
                    showholder.basedown_rela.setVisibility(View.GONE);
                    showholder.allcontent_rela.setVisibility(View.VISIBLE);
                    showholder.allcontent_rela.setAnimation(AnimationUtil.moveToViewLocation());
                }
            });
            // The current isLike value picks the request: 1 sends an unlike, 0 sends a like, and
            // any other value does nothing. The local list changes only after the server answers
            // with status code 0.
            showholder.tv_tablike_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*本次点击的时候 还没有出现点赞 动画效果的*/
                    if (showlist.get(position).getIsLike() == 1) {
                        // Unlike needs no animation, so on success the entry is updated and the
                        // partial rebind runs at once.
                        BaseCallBack callback = new BaseCallBack<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse model) {
                                super.onSuccess(model);
                                if (model.getStatusCode() == 0) {
                                    showlist.get(position).setIsLike(0);
                                    showlist.get(position).setLikeCount(showlist.get(position).getLikeCount() - 1);
                                    // Refreshes the whole range with the payload; holders that get
                                    // it take the light branch, so only the like icon and count
                                    // change.
                                    notifyItemRangeChanged(0, getItemCount(), NOTIFY_LINEAR);
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResponse> call, Throwable t) {
                                super.onFailure(call, t);

                            }
                        };
                        new HomeBlogContract().deleLike(SharedPreferencesControl.getInstance().getUserId2(),
                                showlist.get(position).getId(),
                                callback);
                    } else if (showlist.get(position).getIsLike() == 0) {
                        // Like request body: the current user, the post's author and the post id.
                        // A JSONException here is only printed, and the request is still sent.
                        JSONObject object = new JSONObject();
                        try {
                            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
                            object.put("blogUserId", showlist.get(position).getUserId());
                            object.put("blogId", showlist.get(position).getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // On success the count goes up at once, but the partial rebind waits until
                        // the like animation reports that it has stopped.
                        BaseCallBack callback = new BaseCallBack<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse model) {
                                super.onSuccess(model);
                                if (model.getStatusCode() == 0) {
                                    // The real icon is hidden while the popup animation plays over
                                    // it; stopAnima shows it again.
                                    showholder.showlike_imgs.setVisibility(View.INVISIBLE);
                                    showlist.get(position).setLikeCount(showlist.get(position).getLikeCount() + 1);
                                    /*开始点赞的动画*/
                                    popup.initPopuWindow(showholder.showlike_imgs, new LikeAnimaPopupWindow.StopanimaCall() {
                                        @Override
                                        public void stopAnima() {
                                            showholder.showlike_imgs.setVisibility(View.VISIBLE);
                                            notifyItemRangeChanged(0, getItemCount(), NOTIFY_LINEAR);
                                        }
                                    });
                                    popup.setAnimaVisible();
                                    // The entry is marked as liked right after the animation
                                    // starts, so a second tap during the animation sends an
                                    // unlike.
                                    showlist.get(position).setIsLike(1);
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResponse> call, Throwable t) {

                                super.onFailure(call, t);
                            }
                        };
                        new HomeBlogContract().addLike(object, callback);
                    }

                }
            });
            // The add button is handed to the outside receiver with the bind-time position.
            showholder.tv_tab_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbck.publishclick(position);
                }
            });
            // Opens the music detail page for the entry's music id.
            showholder.showinfo_music.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShowMusicDetailActivity.class);
                    intent.putExtra("musicid", showlist.get(position).getMusicId());
                    context.startActivity(intent);
                }
            });
        } else {
            // Only the first payload is checked. Any other payload leaves the holder as it is,
            // because a non-empty list skips the full bind.
            if (payloads.size() > 0 && payloads.get(0) instanceof Integer && ((Integer) payloads.get(0)) == NOTIFY_LINEAR) {
                /*只刷新喜欢数目和动画*/
                if (showlist.get(position).getIsLike() == 1) {
                    showholder.showlike_imgs.setImageResource(R.mipmap.sh_btn_1170);
                } else {
                    showholder.showlike_imgs.setImageResource(R.mipmap.sp_btn_1152);
                }
                showholder.tv_tab_like.setText(NumberUtil.getlongNum(showlist.get(position).getLikeCount()));
            }
        }

    }

    /**
     * Stops the music-name scroll on the most recently bound holder, not on a particular position.
     */
    public void stopTextScroll() {
        showholder.showinfo_musicname.stopScroll();
    }

    /**
     * Reads the shared list directly, so changes made outside must be followed by a notify call.
     */
    @Override
    public int getItemCount() {
        return showlist.size();
    }

    /**
     * Hides the whole text block only when there is no location (null), the title and content are
     * empty, and the song name is null. Title and content are read without null checks, so they
     * must be non-null. An empty (not null) song name with nothing else still shows the block, but
     * the music row below is then hidden.
     */
    public void setContentVisible(ShowViewHolder showholder, int position) {
        if (showlist.get(position).getPosition() == null
                && showlist.get(position).getTitle().length() == 0
                && showlist.get(position).getContent().length() == 0
                && showlist.get(position).getSongName() == null
        ) {
            showholder.slide_content.setVisibility(View.GONE);
            showholder.basetocontnet.setVisibility(View.GONE);
        } else {
            showholder.slide_content.setVisibility(View.VISIBLE);
            showholder.basetocontnet.setVisibility(View.VISIBLE);
            // Unlike the outer check, an empty location string also counts as missing here.
            if (showlist.get(position).getPosition() == null
                    || showlist.get(position).getPosition().isEmpty()) {
                showholder.userarea_linear.setVisibility(View.GONE);
            } else {
                showholder.userarea_linear.setVisibility(View.VISIBLE);
                showholder.user_area.setText(showlist.get(position).getPosition());
            }
            // The title/content panel is hidden only when both are empty; otherwise each row is
            // shown or hidden separately below.
            if (showlist.get(position).getTitle().length() == 0
                    && showlist.get(position).getContent().length() == 0
            ) {
                showholder.showinfo_linear.setVisibility(View.GONE);
            } else {
                showholder.showinfo_linear.setVisibility(View.VISIBLE);
                // A title with at least one character is shown in both the short and the full
                // panel; otherwise both title views are hidden.
                if (showlist.get(position).getTitle() != "" && showlist.get(position).getTitle().length() > 0) {
                    showholder.showinfo_title.setVisibility(View.VISIBLE);
                    showholder.showinfo_title.setText(showlist.get(position).getTitle());
                    showholder.allshowinfo_title.setVisibility(View.VISIBLE);
                    showholder.allshowinfo_title.setText(showlist.get(position).getTitle());
                } else {
                    showholder.allshowinfo_title.setVisibility(View.GONE);
                    showholder.showinfo_title.setVisibility(View.GONE);
                }
                // Whether the content shows depends on getContent, but the text shown comes from
                // getContentTxt, with smileys inserted by YunXinImageUtil.addSmiles.
                if (showlist.get(position).getContent() != "" && showlist.get(position).getContent().length() > 0) {
                    showholder.contentrela.setVisibility(View.VISIBLE);
                    // The views are cleared before appending so a recycled holder does not pile
                    // this post's text onto the previous one.
                    showholder.allshowinfo_content.setText("");
                    showholder.showinfo_content.setText("");
                    Spannable spannable = Spannable.Factory.getInstance().newSpannable(showlist.get(position).getContentTxt());
                    YunXinImageUtil.addSmiles(context, spannable);
                    showholder.showinfo_content.append(spannable);
                    showholder.allshowinfo_content.append(spannable);
                } else {
                    showholder.contentrela.setVisibility(View.GONE);
                }

            }
            // A null or empty song name hides the music row; otherwise the row shows
            // "song-singer", for example "Song-Artist".
            if (showlist.get(position).getSongName() == null || showlist.get(position).getSongName().isEmpty()) {
                showholder.showinfo_music.setVisibility(View.GONE);
            } else {
                showholder.showinfo_music.setVisibility(View.VISIBLE);

                // The drawable is reset and started on each bind so the music icon animates for
                // the newly bound post.
                showholder.music_img.setImageResource(R.drawable.showmusic_anima);
                //动画开始执行
                ((AnimationDrawable) showholder.music_img.getDrawable()).start();
                showholder.showinfo_musicname.setText(showlist.get(position).getSongName() + "-" + showlist.get(position).getSinger());
            }
        }

    }

    /**
     * Acts on the last bound holder's video view only; other holders keep playing.
     */
    public void stopMedia() {
        showholder.show_videopreview.stopPlayback();
    }

    /**
     * Restarts the last bound holder's video, whichever position that is.
     */
    public void StartMedia() {
        showholder.show_videopreview.start();
    }

    /**
     * Uses the adapter position as the id, so an item's id changes whenever items before it are
     * added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches every view of one feed item. The video view and the bottom panel carry the holder as
     * their tag, so callbacks that only get a view can find the rest of the item.
     */
    public static class ShowViewHolder extends RecyclerView.ViewHolder {
        /*整个文本信息区域*/
        public LinearLayout main_show;
        /*视频区统一的父类笼子*/

        public RelativeLayout videomain_rela;
        public RelativeLayout relaview;
        public RelativeLayout base_inforela;
        public ImageView play_btn;
        public VideoView show_videopreview;
        public MyPhotoView showvideo_cover;
        private ProgressBar progress_bar;
        public LinearLayout slide_content;
        private LinearLayout allbottom_linear;
        private View basetocontnet;
        public RelativeLayout content_rela;
        public LinearLayout basedown_rela;

        public ImageView user_head;
        private TextView user_name;
        private TextView user_time;
        private TextView user_distance;
        public ImageView user_morechooce;


        public LinearLayout userarea_linear;
        private TextView user_area;
        public LinearLayout showinfo_linear;
        private TextView showinfo_title;
        private RelativeLayout contentrela;
        private TextView showinfo_content;
        private TextView content_more;

        private RelativeLayout allcontent_rela;
        public ImageView alluser_head;
        private TextView alluser_name;
        private TextView alluser_time;
        private TextView alluser_distance;
        public ImageView alluser_morechooce;
        private TextView allshowinfo_title;
        private TextView allshowinfo_content;

        public ImageView backall_btn;
        public LinearLayout showinfo_music;
        public ImageView music_img;
        public CustomTextView showinfo_musicname;

        private TextView tv_tab_see;
        private TextView tv_tab_report;
        private TextView tv_tab_massega;

        private LinearLayout tv_tablike_linear;
        public ImageView showlike_imgs;
        private TextView tv_tab_like;
        public ImageView tv_tab_add;

        public TextView like_num;

        public TextView showarea_title;
        public TextView showarea_content;


        public SeekBar showseekbar_play;

        public ShowViewHolder(View view) {
            super(view);
            main_show = (LinearLayout) view.findViewById(R.id.main_show);
            slide_content = (LinearLayout) view.findViewById(R.id.slide_content);
            basetocontnet = view.findViewById(R.id.basetocontnet);
            relaview = (RelativeLayout) view.findViewById(R.id.relaview);
            videomain_rela = (RelativeLayout) view.findViewById(R.id.videomain_rela);
            play_btn = (ImageView) view.findViewById(R.id.play_btn);
            // Raised above the video so the pause indicator is drawn on top of it.
            play_btn.bringToFront();
            show_videopreview = (VideoView) view.findViewById(R.id.show_videopreview);
            // Read back in the media info callbacks to find which holder's seekbar to drive.
            show_videopreview.setTag(this);
            showvideo_cover = (MyPhotoView) view.findViewById(R.id.showvideo_cover);
            progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
            allbottom_linear = (LinearLayout) view.findViewById(R.id.allbottom_linear);
            // ShowTouchListener gets the holder back from this tag to hide or rebuild the text
            // block.
            allbottom_linear.setTag(this);
            content_rela = (RelativeLayout) view.findViewById(R.id.content_rela);
            base_inforela = (RelativeLayout) view.findViewById(R.id.base_inforela);
            basedown_rela = (LinearLayout) view.findViewById(R.id.basedown_rela);
            user_head = (ImageView) view.findViewById(R.id.user_head);
            user_name = (TextView) view.findViewById(R.id.user_name);
            user_time = (TextView) view.findViewById(R.id.user_time);
            user_distance = (TextView) view.findViewById(R.id.user_distance);
            user_morechooce = (ImageView) view.findViewById(R.id.user_morechooce);
            userarea_linear = (LinearLayout) view.findViewById(R.id.userarea_linear);
            user_area = (TextView) view.findViewById(R.id.user_area);
            showinfo_linear = (LinearLayout) view.findViewById(R.id.showinfo_linear);
            showinfo_title = (TextView) view.findViewById(R.id.showinfo_title);
            contentrela = (RelativeLayout) view.findViewById(R.id.contentrela);
            showinfo_content = (TextView) view.findViewById(R.id.showinfo_content);
            content_more = (TextView) view.findViewById(R.id.content_more);
            allcontent_rela = (RelativeLayout) view.findViewById(R.id.allcontent_rela);
            alluser_head = (ImageView) view.findViewById(R.id.alluser_head);
            alluser_name = (TextView) view.findViewById(R.id.alluser_name);
            alluser_time = (TextView) view.findViewById(R.id.alluser_time);
            alluser_distance = (TextView) view.findViewById(R.id.alluser_distance);
            alluser_morechooce = (ImageView) view.findViewById(R.id.alluser_morechooce);
            allshowinfo_title = (TextView) view.findViewById(R.id.allshowinfo_title);
            allshowinfo_content = (TextView) view.findViewById(R.id.allshowinfo_content);
            backall_btn = (ImageView) view.findViewById(R.id.backall_btn);
            showinfo_music = (LinearLayout) view.findViewById(R.id.showinfo_music);
            music_img = (ImageView) view.findViewById(R.id.music_img);
            showinfo_musicname = (CustomTextView) view.findViewById(R.id.showinfo_musicname);
            tv_tab_see = (TextView) view.findViewById(R.id.tv_tab_see);
            tv_tab_report = (TextView) view.findViewById(R.id.tv_tab_report);
            tv_tab_massega = (TextView) view.findViewById(R.id.tv_tab_massega);
            tv_tablike_linear = (LinearLayout) view.findViewById(R.id.tv_tablike_linear);
            showlike_imgs = (ImageView) view.findViewById(R.id.showlike_imgs);
            tv_tab_like = (TextView) view.findViewById(R.id.tv_tab_like);
            tv_tab_add = (ImageView) view.findViewById(R.id.tv_tab_add);
            showseekbar_play = (SeekBar) view.findViewById(R.id.showseekbar_play);
        }

    }

    /**
     * Plays LocalPath if the file exists; otherwise starts a download that calls back here when
     * done. The video view is sized to the full window width with a height that keeps the video's
     * aspect ratio. Playback starts at once, restarts on completion, and starts the progress loop
     * on the first info event.
     */
    private void playMedia(MyPhotoView imgview, ProgressBar progressBar, VideoView videopreview, String LocalPath, String webUrl, String imageCover) {

        // Marks the progress bar with the path this holder now expects. downLoadVideo compares its
        // path against this tag before playing, so results for a recycled holder are dropped.
        progressBar.setTag(LocalPath);
        File file = new File(LocalPath);
        // The cover and spinner are hidden before the metadata is read, so even an early return
        // leaves the cover hidden.
        if (file.exists()) {
            imgview.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            int widthrate;
            int heightrate;
            try {
                retriever.setDataSource(LocalPath);
                String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);// 视频旋转方向
                widthrate = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                heightrate = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                // Only a rotation string of exactly "90" swaps width and height; a portrait clip
                // stored as 1280x720 with rotation 90 is then treated as 720x1280.
                if (rotation.equals("90")) {
                    widthrate = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    heightrate = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                }
            } catch (NumberFormatException e) {
                // Missing or non-numeric size metadata makes Integer.valueOf throw
                // NumberFormatException, so nothing is sized or played.
                return;
            } finally {
                // Runs on both the normal path and the early return, so the retriever is always
                // released.
                try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
            }
            // Height is the window width divided by the video's width-to-height ratio, then
            // truncated. Example: a 1920x1080 video on a 1080-pixel-wide window gives 1080 /
            // 1.7777778 = 607.49997, so 607.
            int height = (int) ((BaseApplication.windowWidth / ((float) widthrate / heightrate)));
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(BaseApplication.windowWidth, height);
            videopreview.setLayoutParams(layoutparams);
            videopreview.setVideoPath(file.getAbsolutePath());
            // Playback starts here; the listeners set just below are in place before the player
            // reports ready or finished, because those callbacks arrive later on the main thread.
            videopreview.start();
            videopreview.requestFocus();
            // The info listener can only be attached to the MediaPlayer, which VideoView provides
            // once it is prepared.
            videopreview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            // The background is
                            // cleared only once frames are actually drawn, so nothing shows
                            // through before that.
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {// 开始渲染画面后 去掉背景
                                videopreview.setBackgroundColor(Color.TRANSPARENT);
                            }
                            System.out.println("---------getDuration------" + videopreview.getDuration());
                            // The video view's tag is the holder set in its constructor, so
                            // playholder becomes the holder that is actually playing.
                            playholder = (ShowViewHolder) videopreview.getTag();
                            // Only the first video to start playing sets the seekbar max and
                            // starts the loop; after that, isshowPlaying is true and later info
                            // events skip this block.
                            if (!isshowPlaying) {
                                totalSeconds = videopreview.getDuration();
                                playholder.showseekbar_play.setMax(videopreview.getDuration());
                                // The loop reads the runnable field when the post runs, which is
                                // after playMedia has assigned it.
                                handler.postDelayed(runnable, 1);
                            }
                            return true;
                        }
                    });
                }
            });
            // On completion the same info listener is attached again and playback restarts, so
            // each video loops.
            videopreview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {// 开始渲染画面后 去掉背景
                                videopreview.setBackgroundColor(Color.TRANSPARENT);
                            }
                            playholder = (ShowViewHolder) videopreview.getTag();
                            if (!isshowPlaying) {
                                totalSeconds = videopreview.getDuration();
                                playholder.showseekbar_play.setMax(videopreview.getDuration());
                                handler.postDelayed(runnable, 1);
                            }
                            return true;
                        }
                    });
                    // Restarting here makes the clip loop without any action from the user.
                    mp.start();
                }
            });
            // Marks the progress loop as running and sends the message that handler turns into a
            // seekbar update and a re-post.
            runnable = new Runnable() {
                @Override
                public void run() {
                    isshowPlaying = true;
                    handler.sendEmptyMessage(0);
                }
            };
        } else {
            // Runs when no cached file exists at the local path; playback waits until the download
            // finishes.
            downLoadVideo(imgview, progressBar, videopreview, LocalPath, webUrl, imageCover);
        }
    }


    /**
     * Shows the cover (on the most recently bound holder and in imgview) and the spinner, then
     * downloads webUrl to the local path videoUrl. On success it plays through playMedia; on
     * failure it only hides the spinner, so the cover stays.
     */
    private void downLoadVideo(MyPhotoView imgview, ProgressBar progressbar, VideoView videoview, String videoUrl, String webUrl, String imagePath) {
        showholder.showvideo_cover.setVisibility(View.VISIBLE);
        Glide.with(context).load(imagePath).into(imgview);
        progressbar.setVisibility(View.VISIBLE);
        File file2 = new File(videoUrl);
        if (!file2.exists()) {
            FileHttpHelper.getInstance().downLoadFile(videoUrl, webUrl, new FileHttpHelper.DownLoadListener() {
                @Override
                public void onsucess(String filePath) {
                    // If the holder was rebound meanwhile, for example path A was downloading when
                    // the holder was bound to path B, the tag now holds B and the finished A
                    // download is not played here.
                    if (!videoUrl.equals(progressbar.getTag())) {
                        return;
                    }
                    progressbar.setVisibility(View.GONE);
                    playMedia(imgview, progressbar, videoview, videoUrl, webUrl, imagePath);
                }

                @Override
                public void onProgress(int pro) {
                    progressbar.setProgress(pro);
                }

                @Override
                public void onfail() {
                    // The cover stays visible and nothing retries; the next full bind of this item
                    // starts the download again.
                    progressbar.setVisibility(View.GONE);
                }

                @Override
                public void onfnish() {

                }
            });
        }
    }

    /**
     * Swiping on an item's bottom panel hides or restores its text block, and the chosen state is
     * saved through SharedPreferencesControl. posi is the adapter position at bind time.
     */
    private class ShowTouchListener implements View.OnTouchListener {
        private int posi;

        public ShowTouchListener(int posi) {
            this.posi = posi;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each gesture measures from where the finger went down, not from the previous
                    // move event.
                    y = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currenty = event.getRawY();
                    // Any move below the down point hides the block. A move level with or above it
                    // rebuilds the block through setContentVisible. Example: down at 800, a move
                    // to 810 hides it, and a move to 790 shows it again.
                    if (currenty > y) {
                        //向下滑
                        isvisible = false;
                        SharedPreferencesControl.setLayoutState(context, isvisible);
                        ((ShowViewHolder) v.getTag()).slide_content.setVisibility(View.GONE);

                    } else {
                        //向上滑
                        isvisible = true;
                        SharedPreferencesControl.setLayoutState(context, isvisible);
                        /*notify ui */
                        setContentVisible((ShowViewHolder) v.getTag(), posi);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    y = 0;
                    break;
                default:
                    break;
            }
            // Every event is consumed, so the panel's own click and long-press handling never
            // runs.
            return true;
        }
    }

    /**
     * Implemented outside this adapter and set through setmoreclick; each method gets the
     * bind-time adapter position of the tapped item.
     */
    public interface MoreCallback {
        void moreclick(int posi);

        void publishclick(int posi);

        void openclick(int posi);
    }
}
