/*
 * Binds a feed of blog video items: each item view gets a cover image, a looping network video
 * player, author details, counters, an optional fee badge with its review label, and tap,
 * long-press and swipe handlers. A full bind fills everything and wires the listeners, while a
 * bind with an integer payload only refreshes the like icon and count or the view count. When a
 * player reports info code 3, its holder becomes playholder and a Handler loop copies that
 * player's position into its seek bar every 10 ms. Item taps go to the MoreCallback given to
 * setmoreclick. Likes call HomeBlogContract and, on a zero status code, update the list item in
 * place and notify every item. Hosts drive playback through stopMedia, StartMedia and
 * stopTextScroll, which act on the holder bound last.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.SupportApplication;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.CustomTextView;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.MyLiftShowVideoActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.ShowMusicDetailActivity;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.AnimationUtil;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.RotateTextView;
import com.eltetia.cloud.view.image.MyPhotoView;
import com.eltetia.cloud.view.image.RoundAngleImageView;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 首页播放视频
 */

public class RemunerationVideoAdapter extends RecyclerView.Adapter<RemunerationVideoAdapter.ShowViewHolder> {


    /**
     * Used to inflate item layouts, start activities, build ProvincesUtils and the like popups,
     * and reach the application context that Glide loads with.
     */
    private Context context;

    /**
     * Read by adapter position and also changed in place (like state, like count, look count), so
     * these changes land in the list object the caller passed in.
     */
    List<BlogShowList.BlogShow> showlist;

    /**
     * The holder bound most recently. stopMedia, StartMedia and stopTextScroll act on this one
     * holder, not on the holder the event came from.
     */
    private ShowViewHolder showholder;
    /**
     * Holder whose player most recently reported info code 3; the progress Handler reads its seek
     * bar and player on every tick.
     */
    private ShowViewHolder playholder;
    /**
     * Mirrors the last swipe direction seen by any ShowTouchListener and is written to
     * SharedPreferencesControl on each move event.
     */
    private boolean isvisible = true;
    /**
     * One popup instance shared by all items; a successful like anchors it on that item's like
     * icon to play the like animation.
     */
    private LikeAnimaPopupWindow popup;
    private BigLikeAnimaPopupWindow bigpopup;
    /**
     * Must be set through setmoreclick before any item is tapped, because the click handlers call
     * it without checking it.
     */
    MoreCallback callbck;
    /**
     * Raw Y of the last ACTION_DOWN, shared by all touch listeners and reset to 0 on ACTION_UP.
     */
    float y;
    long mLastTime = 0;
    long mCurTime = 0;
    int position;
    private int totalSeconds;

    private int searchType;
    /**
     * When 1, an item that has a reviewer name shows no review label at all.
     */
    private int ismy;
    private Handler clickhandler;
    private int selectPos = 0;

    /**
     * Both like popups are built once here from the given context, so every item shares them.
     */
    public RemunerationVideoAdapter(Context context, List<BlogShowList.BlogShow> showlist, int searchType, int ismy) {
        this.context = context;
        this.showlist = showlist;
        popup = new LikeAnimaPopupWindow(context);
        bigpopup = new BigLikeAnimaPopupWindow(context);
        this.searchType = searchType;
        this.ismy = ismy;
    }

    /**
     * The layout is picked from the window height: for example 2340 is above 2000 and gives the
     * big layout, while 1920 gives the regular one.
     */
    @Override
    public ShowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //超大屏
        View vpback = SupportApplication.getWindowHeight() > 2000 ?
                LayoutInflater.from(context).inflate(R.layout.big_remuneration_item, parent, false)
                :
                LayoutInflater.from(context).inflate(R.layout.remuneration_vp_item, parent, false);
        return new ShowViewHolder(vpback);
    }

    /**
     * Replaces the callback for all items, including holders that were bound earlier, since their
     * listeners read the field when they fire.
     */
    public void setmoreclick(MoreCallback callbck1) {
        callbck = callbck1;
    }

    AVOptions options;

    /**
     * Builds a fresh AVOptions into the options field, which each full bind hands to its player
     * through setAVOptions; the keys are the player library's option names.
     */
    private void initOPtion() {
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

    /**
     * All binding happens here, because the two-argument overload is empty. An empty payload list
     * means a full bind, and an Integer payload means a partial refresh of the like or look views
     * only.
     */
    @Override
    public void onBindViewHolder(final ShowViewHolder holder, final int position, List<Object> payloads) {
        // The superclass call lands in the empty two-argument overload below, so it changes no
        // views.
        super.onBindViewHolder(holder, position, payloads);
        // Set on partial binds as well as full ones, so a like notification that rebinds every
        // item leaves this pointing at whichever holder was rebound last.
        showholder = holder;
        System.out.println("--------getUserName--------" + showlist.get(0).getUserName());
        // A full bind resets every view the holder shows, because a recycled holder still carries
        // the previous item's state.
        if (payloads.isEmpty()) {
            if (showlist.get(position).getIsLike() == 1) {
                holder.showlike_imgs.setImageResource(R.mipmap.sh_btn_1170);
            } else {
                holder.showlike_imgs.setImageResource(R.mipmap.sp_btn_1152);
            }

            // The cover is shown until the player reports info code 3, which hides it and reveals
            // the video.
            holder.showvideo_cover.setVisibility(View.VISIBLE);
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl
                    + "/" + showlist.get(position).getVideoCoverUrl()).into(holder.showvideo_cover);
            holder.show_videopreview.setCoverView(holder.showvideo_cover);

            // Only info code 3 is handled. It sets the seek bar maximum from the player's duration
            // and makes this holder playholder. It then clears all pending messages before posting
            // the runnable, so only one progress chain runs at a time.
            holder.show_videopreview.setOnInfoListener(new PLOnInfoListener() {
                @Override
                public void onInfo(int i, int i1, Object o) {
                    if (i == 3) {
                        holder.showvideo_cover.setVisibility(View.GONE);
                        holder.showseekbar_play.setMax((int) holder.show_videopreview.getDuration());//视频时长
                        playholder = holder;
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(runnable, 1);
                    }
                }
            });

            // Replaced on every full bind, but each instance only sends message 0, so whichever
            // one the Handler reposts drives the same loop.
            runnable = new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            };

            holder.show_videopreview.setDisplayAspectRatio(2);
            // Looping keeps the same clip playing, and start is called on every full bind, so
            // loading begins as soon as the item is bound.
            holder.show_videopreview.setLooping(true);
            // The stored video path is appended to the storage host with no separator, while the
            // image URLs above and below add a slash between host and path.
            holder.show_videopreview.setVideoPath(FileHttpHelper.qiniuHostUrl + showlist.get(position).getVideoUrl());
            holder.show_videopreview.setAVOptions(options);
            holder.show_videopreview.start();

            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl
                    + "/" + showlist.get(position).getUserHead()).apply(new RequestOptions().circleCrop()).into(holder.user_head);
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl
                    + "/" + showlist.get(position).getUserHead()).apply(new RequestOptions().circleCrop()).into(holder.alluser_head);
            // The two name views hold the same text: the name, two spaces, then in brackets the
            // province text for the type id followed by the house number.
            holder.user_name.setText(showlist.get(position).getUserName() + "  " + "(" + new ProvincesUtils(context).ProText(showlist.get(position).getProTypeId()) + showlist.get(position).getHouseNumber() + ")");
            holder.alluser_name.setText(showlist.get(position).getUserName() + "  " + "(" + new ProvincesUtils(context).ProText(showlist.get(position).getProTypeId()) + showlist.get(position).getHouseNumber() + ")");

            // A null time clears both time views.
            if (showlist.get(position).getTime() != null) {
                holder.user_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(showlist.get(position).getTime())));
                holder.alluser_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(showlist.get(position).getTime())));
            } else {
                holder.user_time.setText("");
                holder.alluser_time.setText("");
            }

            // A status of 0 hides the fee badge and a positive one shows it. A negative status
            // matches neither branch, so the badge keeps the visibility left by the previous bind
            // of this holder.
            if (showlist.get(position).getRemunerationStatus() == 0) {
                holder.remuneration_rela.setVisibility(View.GONE);
            } else if (showlist.get(position).getRemunerationStatus() > 0) {
                holder.remuneration_rela.setVisibility(View.VISIBLE);
                // The amount is formatted by NumberUtil with a yuan suffix, and the badge text is
                // drawn rotated to 342 degrees.
                holder.remuneration_money.setText(NumberUtil.getdoubleMoney(showlist.get(position).getRemunerationMoney()) + "元");
                holder.remuneration_money.setDegrees(342);
            }

            animation = AnimationUtils.loadAnimation(context, R.anim.blog_int_lift);

            // With no reviewer name, the label reads as a review entry and opens
            // RemunerationCheckActivity for this blog and its author. It is made visible in this
            // branch.
            if (TextUtils.isEmpty(showlist.get(position).getRemunerationName())) {
                holder.remuneration_checktext.setVisibility(View.VISIBLE);
                holder.remuneration_checktext.setText("稿费审核");
                holder.remuneration_checktext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, RemunerationCheckActivity.class);
                        intent.putExtra("blogId", showlist.get(position).getId());
                        intent.putExtra("userId", showlist.get(position).getUserId());
                        context.startActivity(intent);
                    }
                });
            } else {
                // With a reviewer name present, the label depends on ismy and then on the reviewer
                // id. ismy 1 hides it. An id of -1 shows a fixed automatic-review text, 0 hides
                // it, and any other id shows the reviewer's name.
                if (ismy == 1) {
                    holder.remuneration_checktext.setVisibility(View.GONE);
                } else {
                    if (showlist.get(position).getRemunerationUserId() == -1) {
                        holder.remuneration_checktext.setVisibility(View.VISIBLE);
                        holder.remuneration_checktext.setText("审核人:" + "机审");
                    } else if (showlist.get(position).getRemunerationUserId() == 0) {
                        holder.remuneration_checktext.setVisibility(View.GONE);
                    } else {
                        holder.remuneration_checktext.setVisibility(View.VISIBLE);
                        holder.remuneration_checktext.setText("审核人:" + showlist.get(position).getRemunerationName());
                    }
                }

            }

            // A distance of exactly 0 hides both distance views, and any other value is shown
            // through NumberUtil.getDoubleNum.
            if (showlist.get(position).getDistance() == 0) {
                holder.user_distance.setVisibility(View.GONE);
                holder.alluser_distance.setVisibility(View.GONE);
            } else {
                holder.user_distance.setVisibility(View.VISIBLE);
                holder.alluser_distance.setVisibility(View.VISIBLE);
                holder.user_distance.setText(NumberUtil.getDoubleNum(showlist.get(position).getDistance()));
                holder.alluser_distance.setText(NumberUtil.getDoubleNum(showlist.get(position).getDistance()));
            }

            // Decides which text parts, the location and the music row are visible from the item's
            // fields.
            setContentVisible(holder, position);
            //数字控制器
            showlist.get(position).setLookCount(showlist.get(position).getLookCount() + 1);
            // The shown value already includes the one added just above to the item itself, and
            // each full bind of the position adds another: a stored 41 shows 42 on the first bind
            // and 43 after a second full bind.
            holder.tv_tab_see.setText(NumberUtil.getlongNum(showlist.get(position).getLookCount()));
            holder.tv_tab_report.setText(NumberUtil.getlongNum(showlist.get(position).getShareCount()));
            holder.tv_tab_massega.setText(NumberUtil.getlongNum(showlist.get(position).getCommentCount()));
            holder.tv_tab_like.setText(NumberUtil.getlongNum(showlist.get(position).getLikeCount()));

            holder.play_btn.setVisibility(View.GONE);
            // These listeners capture the position passed to this bind, so they stay tied to that
            // index until the holder is bound again.
            holder.videomain_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A short tap on the video area is handed to the host with the item's
                    // position.
                    callbck.onvideoclick(position);
                }
            });

            holder.videomain_rela.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so no short tap follows it.
                    callbck.longclick(position);
                    return true;
                }
            });

            // Opens the author's own video list (videotype 1) with the author's name and user id.
            holder.user_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyLiftShowVideoActivity.class);
                    intent.putExtra("videotype", 1);
                    intent.putExtra("onename", showlist.get(position).getUserName());
                    intent.putExtra("userId", showlist.get(position).getUserId());
                    context.startActivity(intent);
                }
            });

            // The swipe listener is given this item's position and shows and hides views on this
            // holder.
            holder.allbottom_linear.setOnTouchListener(new ShowTouchListener(position, holder));


            //右侧更多键
            holder.user_morechooce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the compact and the expanded "more" buttons call the same callback
                    // method.
                    callbck.moreclick(position);
                }
            });

            holder.alluser_morechooce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbck.moreclick(position);
                }
            });

            //转发
            holder.tv_tab_report.setOnClickListener(new View.OnClickListener() {

                // Forwarding passes the whole item as a Serializable extra together with
                // transmitType 2.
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

            holder.tv_tab_massega.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment counter tap is handed to the host through openclick.
                    callbck.openclick(position);
                }
            });

            // Returns from the expanded text panel to the compact layout: the base info and bottom
            // bar come back and the full panel slides down out of view.
            holder.backall_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.basedown_rela.setVisibility(View.VISIBLE);
                    holder.base_inforela.setVisibility(View.VISIBLE);
                    holder.allcontent_rela.setAnimation(AnimationUtil.moveToViewBottom());
                    holder.allcontent_rela.setVisibility(View.GONE);

                }
            });

            // The reverse of backall_btn: it hides the compact views and slides the full-text
            // panel in.
            holder.content_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.base_inforela.setVisibility(View.GONE);
                    holder.basedown_rela.setVisibility(View.GONE);
                    holder.allcontent_rela.setVisibility(View.VISIBLE);
                    holder.allcontent_rela.setAnimation(AnimationUtil.moveToViewLocation());

                }
            });

            //点赞相关
            holder.tv_tablike_linear.setOnClickListener(new View.OnClickListener() {
                // Toggles the like through the server. isLike 1 sends an unlike, 0 sends a like,
                // and any other value does nothing. Local state changes only when the response
                // status code is 0, so a failed or rejected call leaves the icon and count as they
                // were.
                @Override
                public void onClick(View v) {
                    if (showlist.get(position).getIsLike() == 1) {
                        BaseCallBack callBack = new BaseCallBack<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse model) {
                                super.onSuccess(model);
                                if (model.getStatusCode() == 0) {
                                    showlist.get(position).setIsLike(0);
                                    showlist.get(position).setLikeCount(showlist.get(position).getLikeCount() - 1);
                                    // Rebinds every item with the NOTIFY_LINEAR payload, which
                                    // reaches this item's like icon and count through the partial
                                    // path below.
                                    notifyItemRangeChanged(0, getItemCount(), NOTIFY_LINEAR);
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResponse> call, Throwable t) {
                                super.onFailure(call, t);
                            }
                        };

                        new HomeBlogContract().deleLike(SharedPreferencesControl.getInstance().getUserId2(), showlist.get(position).getId(), callBack);
                    } else if (showlist.get(position).getIsLike() == 0) {
                        // The like request body carries the current user id, the blog author's id
                        // and the blog id.
                        JSONObject object = new JSONObject();
                        try {
                            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
                            object.put("blogUserId", showlist.get(position).getUserId());
                            object.put("blogId", showlist.get(position).getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        BaseCallBack callBack = new BaseCallBack<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse model) {
                                super.onSuccess(model);
                                if (model.getStatusCode() == 0) {
                                    // The static icon is hidden while the popup animation plays
                                    // over it, and stopAnima shows it again.
                                    holder.showlike_imgs.setVisibility(View.INVISIBLE);
                                    showlist.get(position).setLikeCount(showlist.get(position).getLikeCount() + 1);
                                    popup.initPopuWindow(holder.showlike_imgs, new LikeAnimaPopupWindow.StopanimaCall() {
                                        @Override
                                        public void stopAnima() {
                                            holder.showlike_imgs.setVisibility(View.VISIBLE);
                                            // The item rebind waits for the animation to end.
                                            // isLike is already 1 by then, so the icon refreshes
                                            // to the liked image.
                                            notifyItemRangeChanged(0, getItemCount(), NOTIFY_LINEAR);
                                        }
                                    });
                                    popup.setAnimaVisible();

                                    // Set right after the animation starts rather than after it
                                    // ends, so a second tap during the animation takes the unlike
                                    // branch.
                                    showlist.get(position).setIsLike(1);
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResponse> call, Throwable t) {
                                super.onFailure(call, t);
                            }
                        };

                        new HomeBlogContract().addLike(object, callBack);
                    }

                }
            });

            holder.tv_tab_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add button is handed to the host through publishclick.
                    callbck.publishclick(position);
                }
            });

            //音乐列表跳转
            holder.showinfo_music.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the music detail screen for the item's music id.
                    Intent intent = new Intent(context, ShowMusicDetailActivity.class);
                    intent.putExtra("musicid", showlist.get(position).getMusicId());
                    context.startActivity(intent);
                }
            });
        } else {

            // Only the first payload is read, and only when it is an Integer. Other payload types,
            // or codes other than the two constants, change nothing.
            if (payloads.size() > 0 && payloads.get(0) instanceof Integer) {
                int type = (int) payloads.get(0);
                switch (type) {
                    case NOTIFY_LINEAR:
                        // Chooses the same icons as the full bind, so both paths agree on what a
                        // liked item looks like.
                        if (showlist.get(position).getIsLike() == 1) {
                            holder.showlike_imgs.setImageResource(R.mipmap.sh_btn_1170);
                        } else {
                            holder.showlike_imgs.setImageResource(R.mipmap.sp_btn_1152);
                        }
                        holder.tv_tab_like.setText(NumberUtil.getlongNum(showlist.get(position).getLikeCount()));
                        break;
                    case NOTIFY_LOOK:
                        holder.tv_tab_see.setText(NumberUtil.getlongNum(showlist.get(position).getLookCount()));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Stops the marquee on the holder bound last, which needs at least one prior bind for
     * showholder to be set.
     */
    public void stopTextScroll() {
        showholder.showinfo_musicname.stopScroll();
    }

    /**
     * Payload codes for partial rebinds: NOTIFY_LINEAR refreshes the like icon and count,
     * NOTIFY_LOOK the look count.
     */
    public final static int NOTIFY_LINEAR = 100;
    public final static int NOTIFY_LOOK = 200;
    private Animation animation;

    @Override
    public int getItemCount() {
        // The item count follows the shared list's current size.
        return showlist.size();
    }

    /**
     * A recycled holder's player is fully stopped, while detach only pauses it and re-attach
     * starts it again, so items scrolled just off screen resume without reloading.
     */
    @Override
    public void onViewRecycled(ShowViewHolder holder) {
        super.onViewRecycled(holder);
        holder.show_videopreview.stopPlayback();
    }

    @Override
    public void onViewDetachedFromWindow(ShowViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.show_videopreview.pause();
    }

    @Override
    public void onViewAttachedToWindow(ShowViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.show_videopreview.start();
    }

    /**
     * Removing all messages ends the progress chain, since nothing else reposts the runnable.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds every view of one feed item. Two parallel sets exist, a compact one and an "all" one
     * in the expanded text panel, and the binding code fills both with the same data.
     */
    public static class ShowViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout main_show;
        public LinearLayout slide_content;
        private View basetocontnet;
        public RelativeLayout relaview, videomain_rela;
        public ImageView play_btn;
        public RelativeLayout remuneration_rela;
        private ImageView remuneration_img;
        public RotateTextView remuneration_money;
        private LinearLayout alluserarea_linear, allshowinfo_linear;
        private TextView alluser_area;
        public PLVideoView show_videopreview;
        private ProgressBar progress_bar;
        public MyPhotoView showvideo_cover;
        private LinearLayout allbottom_linear;
        public RelativeLayout content_rela, base_inforela;
        public LinearLayout basedown_rela;
        public ImageView user_head;
        private TextView user_name, user_time, user_distance;
        public ImageView user_morechooce;
        public LinearLayout userarea_linear;
        private TextView user_area;
        public LinearLayout showinfo_linear;
        private TextView showinfo_title;
        private RelativeLayout contentrela;
        private TextView showinfo_content;
        private TextView content_more;
        public TextView showarea_content, showarea_title;
        public TextView like_num;
        private RelativeLayout allcontent_rela;
        public ImageView alluser_head;
        private TextView alluser_name, alluser_time, alluser_distance;
        public ImageView alluser_morechooce;
        private TextView allshowinfo_title;
        private TextView allshowinfo_content;
        public ImageView backall_btn;
        private RoundAngleImageView showimg_item;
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
        public SeekBar showseekbar_play;
        private TextView remuneration_checktext;

        public ShowViewHolder(View itemView) {
            super(itemView);
            main_show = itemView.findViewById(R.id.main_show);
            slide_content = itemView.findViewById(R.id.slide_content);
            basetocontnet = itemView.findViewById(R.id.basetocontnet);
            relaview = itemView.findViewById(R.id.relaview);
            videomain_rela = itemView.findViewById(R.id.videomain_rela);
            play_btn = itemView.findViewById(R.id.play_btn);
            // Keeps the play button drawn above the video view that shares its parent.
            play_btn.bringToFront();
            remuneration_rela = itemView.findViewById(R.id.remuneration_rela);
            remuneration_img = itemView.findViewById(R.id.remuneration_img);
            remuneration_money = itemView.findViewById(R.id.remuneration_money);
            alluserarea_linear = itemView.findViewById(R.id.alluserarea_linear);
            allshowinfo_linear = itemView.findViewById(R.id.allshowinfo_linear);
            alluser_area = itemView.findViewById(R.id.alluser_area);
            show_videopreview = itemView.findViewById(R.id.show_videopreview);
            progress_bar = itemView.findViewById(R.id.progress_bar);
            // The player shows and hides this progress bar itself while buffering.
            show_videopreview.setBufferingIndicator(progress_bar);
            showvideo_cover = itemView.findViewById(R.id.showvideo_cover);
            allbottom_linear = itemView.findViewById(R.id.allbottom_linear);
            content_rela = itemView.findViewById(R.id.content_rela);
            base_inforela = itemView.findViewById(R.id.base_inforela);
            basedown_rela = itemView.findViewById(R.id.basedown_rela);
            user_head = itemView.findViewById(R.id.user_head);
            user_name = itemView.findViewById(R.id.user_name);
            user_time = itemView.findViewById(R.id.user_time);
            user_distance = itemView.findViewById(R.id.user_distance);
            user_morechooce = itemView.findViewById(R.id.user_morechooce);
            userarea_linear = itemView.findViewById(R.id.userarea_linear);
            user_area = itemView.findViewById(R.id.user_area);
            showinfo_linear = itemView.findViewById(R.id.showinfo_linear);
            showinfo_title = itemView.findViewById(R.id.showinfo_title);
            contentrela = itemView.findViewById(R.id.contentrela);
            showinfo_content = itemView.findViewById(R.id.showinfo_content);
            content_more = itemView.findViewById(R.id.content_more);
            allcontent_rela = itemView.findViewById(R.id.allcontent_rela);
            alluser_head = itemView.findViewById(R.id.alluser_head);
            alluser_name = itemView.findViewById(R.id.alluser_name);
            alluser_time = itemView.findViewById(R.id.alluser_time);
            alluser_distance = itemView.findViewById(R.id.alluser_distance);
            alluser_morechooce = itemView.findViewById(R.id.alluser_morechooce);
            allshowinfo_title = itemView.findViewById(R.id.allshowinfo_title);
            allshowinfo_content = itemView.findViewById(R.id.allshowinfo_content);
            backall_btn = itemView.findViewById(R.id.backall_btn);
            showinfo_music = itemView.findViewById(R.id.showinfo_music);
            music_img = itemView.findViewById(R.id.music_img);
            showinfo_musicname = itemView.findViewById(R.id.showinfo_musicname);
            tv_tab_see = itemView.findViewById(R.id.tv_tab_see);
            tv_tab_report = itemView.findViewById(R.id.tv_tab_report);
            tv_tab_massega = itemView.findViewById(R.id.tv_tab_massega);
            tv_tablike_linear = itemView.findViewById(R.id.tv_tablike_linear);
            showlike_imgs = itemView.findViewById(R.id.showlike_imgs);
            tv_tab_like = itemView.findViewById(R.id.tv_tab_like);
            tv_tab_add = itemView.findViewById(R.id.tv_tab_add);
            showseekbar_play = itemView.findViewById(R.id.showseekbar_play);
            remuneration_checktext = itemView.findViewById(R.id.remuneration_checktext);
            // Keeps the review label above its siblings so the fee badge and video do not cover
            // it.
            remuneration_checktext.bringToFront();
        }
    }

    /**
     * Left empty on purpose, because all binding is handled by the payload overload above.
     */
    @Override
    public void onBindViewHolder(ShowViewHolder holder, int position) {

    }

    /**
     * Ids equal positions, so an item's id changes whenever it moves in the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Hides the whole text slide only when the location and song name are null and the title and
     * content are empty. Title and content must not be null, since their lengths are read
     * directly. For example, a location of "" with an empty title, empty content and a null song
     * still takes the else branch, showing the slide with the area, text and music rows all
     * hidden.
     */
    public void setContentVisible(ShowViewHolder holder, int position) {
        if (showlist.get(position).getPosition() == null && showlist.get(position).getTitle().length() == 0
                && showlist.get(position).getContent().length() == 0 && showlist.get(position).getSongName() == null) {
            holder.slide_content.setVisibility(View.GONE);
            holder.basetocontnet.setVisibility(View.GONE);
        } else {
            holder.slide_content.setVisibility(View.VISIBLE);
            holder.basetocontnet.setVisibility(View.VISIBLE);
            //地址
            if (showlist.get(position).getPosition() == null || showlist.get(position).getPosition().isEmpty()) {
                holder.userarea_linear.setVisibility(View.GONE);
                holder.alluserarea_linear.setVisibility(View.GONE);
            } else {
                holder.userarea_linear.setVisibility(View.VISIBLE);
                holder.user_area.setText(showlist.get(position).getPosition());
                holder.alluserarea_linear.setVisibility(View.VISIBLE);
                holder.alluser_area.setText(showlist.get(position).getPosition());
            }
            //标题、正文
            if (showlist.get(position).getTitle().length() == 0 && showlist.get(position).getContent().length() == 0) {
                holder.showinfo_linear.setVisibility(View.GONE);
                holder.allshowinfo_linear.setVisibility(View.GONE);
            } else {
                holder.showinfo_linear.setVisibility(View.VISIBLE);
                holder.allshowinfo_linear.setVisibility(View.VISIBLE);
                if (showlist.get(position).getTitle() == "" || showlist.get(position).getTitle().length() <= 0) {
                    holder.allshowinfo_title.setVisibility(View.GONE);
                    holder.showinfo_title.setVisibility(View.GONE);
                } else {
                    holder.showinfo_title.setVisibility(View.VISIBLE);
                    holder.showinfo_title.setText(showlist.get(position).getTitle());
                    holder.allshowinfo_title.setVisibility(View.VISIBLE);
                    holder.allshowinfo_title.setText(showlist.get(position).getTitle());
                }
                if (showlist.get(position).getContent() == "" || showlist.get(position).getContent().length() <= 0) {
                    holder.contentrela.setVisibility(View.GONE);
                } else {
                    holder.contentrela.setVisibility(View.VISIBLE);
                    // Both views are cleared first because append adds to the existing text, and a
                    // recycled holder would otherwise keep the previous item's content.
                    holder.allshowinfo_content.setText("");
                    holder.showinfo_content.setText("");
                    // The displayed text comes from getContentTxt, while getContent only decides
                    // whether the block is shown. Smiley codes are replaced in the span before it
                    // is appended, and web links become tappable afterwards.
                    Spannable spannable = Spannable.Factory.getInstance().newSpannable(showlist.get(position).getContentTxt());
                    YunXinImageUtil.addSmiles(context, spannable);
                    holder.showinfo_content.append(spannable);
                    holder.allshowinfo_content.append(spannable);
                    Linkify.addLinks(holder.showinfo_content, Linkify.WEB_URLS);
                    Linkify.addLinks(holder.allshowinfo_content, Linkify.WEB_URLS);
                }
            }
            //音乐名
            if (showlist.get(position).getSongName() != null && !showlist.get(position).getSongName().isEmpty()) {
                holder.showinfo_music.setVisibility(View.VISIBLE);
                holder.music_img.setImageResource(R.drawable.showmusic_anima);
                ((AnimationDrawable) holder.music_img.getDrawable()).start();
                holder.showinfo_musicname.setText(showlist.get(position).getSongName() + "-" + showlist.get(position).getSinger());
            } else {
                holder.showinfo_music.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Reposted by the Handler every 10 ms and re-created by each full bind.
     */
    private Runnable runnable;
    /**
     * Updates the seek bar of the holder whose video started last from its player position and
     * posts itself again every 10 ms. Each info-3 event replaces the running chain.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Progress is read in the same milliseconds-as-int units the info listener used for
            // the seek bar maximum, so a 15000 ms clip at 7500 shows the bar half full.
            playholder.showseekbar_play.setProgress((int) (playholder.show_videopreview.getCurrentPosition()));//更改进度
            postDelayed(runnable, 10);       //每隔10毫秒刷新一次进度
        }
    };


    private static Handler checkvideohandler = new Handler();
    private static long timefinish;

    /**
     * Swipe handling on the bottom area of one item, bound to the holder and position it was
     * created with.
     */
    private class ShowTouchListener implements View.OnTouchListener {
        private int posi;
        private ShowViewHolder holder;

        public ShowTouchListener(int position, ShowViewHolder holder) {
            this.posi = position;
            this.holder = holder;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    y = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move below the down point, for example from 800 to 820, hides the slide
                    // content. A move at or above it, such as to 780, restores it through
                    // setContentVisible.
                    if (event.getRawY() > y) {
                        isvisible = false;
                        SharedPreferencesControl.setLayoutState(context, isvisible);
                        holder.slide_content.setVisibility(View.GONE);
                    } else {
                        isvisible = true;
                        SharedPreferencesControl.setLayoutState(context, isvisible);
                        setContentVisible(holder, posi);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    y = 0;
                    break;
            }
            // Consumes every touch event, so taps on this area never reach child views or click
            // listeners.
            return true;
        }
    }

    /**
     * Stops the progress loop, and only the player of the most recently bound holder.
     */
    public void stopMedia() {
        // Clearing the Handler stops the seek bar loop for whichever holder was playing.
        handler.removeCallbacksAndMessages(null);

        if (showholder.show_videopreview != null) {
            showholder.show_videopreview.stopPlayback();
        }


    }

    /**
     * Restarts only the player of the holder bound last, the same holder stopMedia acts on.
     */
    public void StartMedia() {

        showholder.show_videopreview.start();
    }

    public boolean isshowPlaying;

    /**
     * Host callbacks for item actions. Except for yuleclick and sceneclick, each method receives
     * the adapter position captured at bind time.
     */
    public interface MoreCallback {
        void moreclick(int position);

        void longclick(int position);

        void onvideoclick(int position);

        void openclick(int position);

        void publishclick(int position);

        void yuleclick();

        void sceneclick();
    }
}
