/*
 * Binds a vertical feed of short-video blog posts into RecyclerView rows, each row holding a video
 * view with its cover, an author header, text and music panels, counters and an optional ad card.
 * All binding runs in the payload overload of onBindViewHolder. An empty payload list does a full
 * bind that loads images, sets the video path and wires every listener, while an Integer payload
 * of NOTIFY_LINEAR or NOTIFY_LOOK redraws only the like state or the view count. Like and unlike
 * taps call the blog contract, change the shared showlist item, and then request payload refreshes
 * over the whole range. Rows with a non-zero relation id fetch an ad label asynchronously and
 * render it only if the holder still shows that id, while taps that leave the row go through the
 * MoreCallback set with setmoreclick or start detail activities directly.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.SupportApplication;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.AdLabelBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.http.bean.HotelHomeListBean;
import com.eltetia.cloud.http.bean.TourismBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homeblog.BigLikeAnimaPopupWindow;
import com.eltetia.cloud.ui.activity.homeblog.BlogTransmitActivity;
import com.eltetia.cloud.ui.activity.homeblog.LikeAnimaPopupWindow;
import com.eltetia.cloud.ui.activity.homeblog.OtherAdActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.CustomTextView;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.MyShowVideoActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.ShowMusicDetailActivity;
import com.eltetia.cloud.ui.activity.homestep.homehotel.MainhotelDeatailActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatCookHouseDetailActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.TourismDetailActivity;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.AnimationUtil;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.RotateTextView;
import com.eltetia.cloud.view.dialog.CommonNotitleOneBtnDialog;
import com.eltetia.cloud.view.image.MyPhotoView;
import com.eltetia.cloud.view.image.RoundAngleImageView;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Holds showlist by reference, so counter and like changes made here are seen by whoever owns the
 * list, and getItemCount follows the list's current size.
 */
public class HomeStepVideoAdapter extends RecyclerView.Adapter<HomeStepVideoAdapter.ShowViewHolder> {
    private Context context;
    /**
     * Assigned straight from the constructor argument, not copied; every bind indexes into it
     * directly, so positions must be valid for its current size.
     */
    List<BlogShowList.BlogShow> showlist;
    /**
     * One like popup reused by every row; each successful like re-initialises it on that row's
     * like icon.
     */
    private LikeAnimaPopupWindow popup;
    private BigLikeAnimaPopupWindow bigpopup;
    private int searchType;
    /**
     * Payload tags passed to notifyItemRangeChanged; the payload branch of the bind switches on
     * them to redraw only the like state or only the view count.
     */
    public static final int NOTIFY_LINEAR = 100;
    public static final int NOTIFY_LOOK = 200;
    /**
     * Direction of the last drag on a bottom panel: false after a downward move, true after an
     * upward or level one; also written to shared preferences on every move event.
     */
    private boolean isvisible = true;
    private Animation animation;
    long mLastTime = 0;
    long mCurTime = 0;
    /**
     * Static and overwritten on every bind, so it always points at the holder bound most recently.
     * The progress handler and stopTextScroll act on this holder.
     */
    private static ShowViewHolder showholder;
    private int childrenstate;
    private Runnable runnable;
    /**
     * Static, so shared by every adapter instance; the no-argument Handler binds to the looper of
     * the thread that initialises this class.
     */
    private static Handler checkvideohandler = new Handler();
    /**
     * Countdown value that VideoTimeCount lowers once per second; static, so every instance sees
     * the same count.
     */
    private static long timefinish;
    private Handler clickhandler;
    private int totalSeconds;
    public boolean isshowPlaying;
    private int selectPos;
    /**
     * Raw screen Y of the last ACTION_DOWN on any row's bottom panel, shared by all rows' touch
     * listeners and reset to 0 on ACTION_UP.
     */
    float y;

    /**
     * Stores the list by reference plus the two mode values; childrenstate 1 makes several tap
     * handlers show a toast instead of acting, and searchType is only stored here.
     */
    public HomeStepVideoAdapter(Context context, List<BlogShowList.BlogShow> showlist, int
            searchType, int childrenstate) {
        this.context = context;
        this.showlist = showlist;
        // Both popups are built once against the constructor's context and reused for every row.
        popup = new LikeAnimaPopupWindow(context);
        bigpopup = new BigLikeAnimaPopupWindow(context);
        this.searchType = searchType;
        this.childrenstate = childrenstate;
    }

    @Override
    public ShowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Picks the larger row layout when the window height reported by the application exceeds
        // 2000; both layouts must contain play_btn and checkvideo_btn, which the holder
        // constructor uses at once.
        if (SupportApplication.getWindowHeight() > 2000) {
            view = LayoutInflater.from(context).inflate(R.layout.big_mainshow_item_2, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.mainshow_vp_item_2, parent, false);
        }
        return new ShowViewHolder(view);
    }

    /**
     * Empty: the payload overload below calls super, which reaches this method, and then does the
     * whole bind itself.
     */
    @Override
    public void onBindViewHolder(ShowViewHolder holder, int position) {
    }

    /**
     * Receiver for row actions; it must be set through setmoreclick before any tap reaches the
     * listeners, which call it without a null check.
     */
    MoreCallback callbck;
    /**
     * Adapter-wide position, separate from the bind parameter of the same name; the restaurant ad
     * click reads this field for its checkId extra.
     */
    int position;

    /**
     * Hands row actions back to the host by adapter position: the more-options menu, opening
     * comments, long press, publishing, and taps on the video area.
     */
    public interface MoreCallback {
        void moreclick(int position);

        void openclick(int position);

        void longclick(int position);

        void publishclick(int position);

        void onvideoclick(int position);
    }

    public void setmoreclick(MoreCallback callback) {
        this.callbck = callback;
    }

    /**
     * Each message sets the seek bar of the most recently bound holder to that holder's current
     * video position, then posts runnable 10 ms later on this same handler; the no-argument
     * constructor ties it to the looper of the thread that builds the adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showholder.showseekbar_play.setProgress((int) showholder.show_videopreview.getCurrentPosition());
            this.postDelayed(runnable, 10);
        }
    };

    /**
     * Counts timefinish down by one per second until it reaches 1; starting from 5 the loop runs
     * four times, about four seconds, and leaves 1. Because it sleeps, whatever thread runs it
     * stays blocked for the whole countdown.
     */
    public static class VideoTimeCount implements Runnable {
        @Override
        public void run() {
            while (timefinish > 1) {
                timefinish--;
                checkvideohandler.post(new Runnable() {
                    @Override
                    public void run() {
                        long remaining = timefinish;
                    }

                });
                // An interrupt is only printed; the loop carries on and does not end early.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Every bind path runs through here. The ad-or-author header block runs before the payload
     * check, so it also runs on counter-only refreshes, and ad rows request their label again each
     * time a NOTIFY_LINEAR range refresh reaches them.
     */
    @Override
    public void onBindViewHolder(ShowViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        showholder = holder;
        // Relation id 0 marks an ordinary post: both ad cards are hidden and the author header
        // shown. Any other id hides the header and leaves the ad cards as they were until
        // getadlabelinfo's response picks one.
        if (showlist.get(position).getRelationId() == 0) {
            holder.ad_linear.setVisibility(View.GONE);
            holder.ad_linear2.setVisibility(View.GONE);
            holder.userinfo_linear.setVisibility(View.VISIBLE);
        } else {
            holder.userinfo_linear.setVisibility(View.GONE);
            getadlabelinfo(showlist.get(position).getRelationId(), holder);
        }
        System.out.println("--------getUserName--------" + showlist.get(0).getUserName());
        // An empty payload list means a full bind: images, video path, texts, counters and all
        // listeners are set from scratch for this item.
        if (payloads.isEmpty()) {
            // isLike 1 selects the filled icon; any other value gets the plain one.
            if (showlist.get(position).getIsLike() == 1) {
                holder.showlike_imgs.setImageResource(R.mipmap.sh_btn_1170);
            } else {
                holder.showlike_imgs.setImageResource(R.mipmap.sp_btn_1152);
            }
            // The cover is made visible on every full bind, whatever state the recycled holder was
            // left in.
            holder.showvideo_cover.setVisibility(View.VISIBLE);
            // Feed images load through the application context, so these requests follow the
            // application's lifecycle rather than the activity's; each path is appended to the
            // image host after a slash.
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/"
                    + showlist.get(position).getVideoCoverUrl()).into(holder.showvideo_cover);
            // The video path is the file host joined directly to the item's video URL, with no
            // separator added, unlike the image paths.
            holder.show_videopreview.setVideoPath(FileHttpHelper.qiniuHostUrl + showlist.get(position).getVideoUrl());
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/"
                    + showlist.get(position).getUserHead()).apply(new RequestOptions().circleCrop()).into(holder.user_head);
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/"
                    + showlist.get(position).getUserHead()).apply(new RequestOptions().circleCrop()).into(holder.alluser_head);
            // Both headers get the same label: the name, two spaces, then in parentheses the
            // province text for proTypeId followed by the house number.
            holder.user_name.setText(showlist.get(position).getUserName() + "  " + "("
                    + new ProvincesUtils(context).ProText(showlist.get(position).getProTypeId())
                    + showlist.get(position).getHouseNumber() + ")");
            holder.alluser_name.setText(showlist.get(position).getUserName() + "  " + "("
                    + new ProvincesUtils(context).ProText(showlist.get(position).getProTypeId())
                    + showlist.get(position).getHouseNumber() + ")");
            // A null time leaves whatever time text the recycled holder showed before; otherwise
            // the time string is converted to seconds and then formatted.
            if (showlist.get(position).getTime() != null) {
                holder.user_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond
                        (showlist.get(position).getTime())));
                holder.alluser_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond
                        (showlist.get(position).getTime())));
            }
            // Status 0 hides the reward badge, and 1 or more shows the amount with a yuan suffix
            // on a text view rotated to 342 degrees; a negative status changes neither, keeping
            // the recycled holder's visibility.
            if (showlist.get(position).getRemunerationStatus() == 0) {
                holder.remuneration_rela.setVisibility(View.GONE);
            } else if (showlist.get(position).getRemunerationStatus() >= 1) {
                holder.remuneration_rela.setVisibility(View.VISIBLE);
                holder.remuneration_money.setText(NumberUtil.getdoubleMoney(showlist.get(position).getRemunerationMoney()) + "元");
                holder.remuneration_money.setDegrees(342);
            }
            // Loaded on each full bind into the adapter-wide field, replacing the instance loaded
            // for the previous row.
            animation = AnimationUtils.loadAnimation(context, R.anim.blog_int_lift);
            // A distance of exactly 0 hides both distance labels; any other value, negative
            // included, is formatted and shown in both headers.
            if (showlist.get(position).getDistance() == 0) {
                holder.user_distance.setVisibility(View.GONE);
                holder.alluser_distance.setVisibility(View.GONE);
            } else {
                holder.user_distance.setVisibility(View.VISIBLE);
                holder.alluser_distance.setVisibility(View.VISIBLE);
                holder.user_distance.setText(NumberUtil.getDoubleNum(showlist.get(position).getDistance()));
                holder.alluser_distance.setText(NumberUtil.getDoubleNum(showlist.get(position).getDistance()));
            }

            // Sets the spokesman, area, title, content and music parts before the counters are
            // filled in.
            setContentVisible(holder, position);
            // Each full bind raises the item's view count by one in the shared list before showing
            // it, locally only: a count of 41 displays 42, and a later full rebind of the same
            // item shows 43. Payload binds never add to it.
            long countlook = showlist.get(position).getLookCount();
            showlist.get(position).setLookCount(countlook + 1);
            holder.tv_tab_see.setText(NumberUtil.getlongNum(showlist.get(position).getLookCount()));
            holder.tv_tab_report.setText(NumberUtil.getlongNum(showlist.get(position).getShareCount()));
            holder.tv_tab_massega.setText(NumberUtil.getlongNum(showlist.get(position).getCommentCount()));
            holder.tv_tab_like.setText(NumberUtil.getlongNum(showlist.get(position).getLikeCount()));
            // The listeners capture this bind's position, so they report that index until the next
            // full bind of the holder, even if items shift in between.
            holder.videomain_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbck.onvideoclick(position);
                }
            });
            holder.videomain_rela.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    callbck.longclick(position);
                    return true;
                }
            });
            // An avatar tap opens the author's video list with videotype 1, the author's name and
            // user id, unless children mode is on.
            holder.user_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // childrenstate 1 blocks this and the share, comment, like, publish and music
                    // actions with the same toast; the more-options, video tap and long-press
                    // actions are not gated.
                    if (childrenstate == 1) {
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    } else {
                        Intent intent = new Intent(context, MyShowVideoActivity.class);
                        intent.putExtra("videotype", 1);
                        intent.putExtra("onename", showlist.get(position).getUserName());
                        intent.putExtra("userId", showlist.get(position).getUserId());
                        context.startActivity(intent);
                    }
                }
            });
            // Vertical drags on the bottom panel hide or show the slide-out content;
            // ShowTouchListener holds the rules.
            holder.allbottom_linear.setOnTouchListener(new ShowTouchListener(position, holder));
            holder.user_morechooce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbck.moreclick(position);
                }
            });
            holder.alluser_morechooce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbck.moreclick(position);
                }
            });
            // A tap on the share count opens the transmit screen with transmitType 2 and the whole
            // item serialised under info.
            holder.tv_tab_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (childrenstate == 1) {
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("transmitType", 2);
                        bundle.putSerializable("info", showlist.get(position));
                        intent.setClass(context, BlogTransmitActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
            holder.tv_tab_massega.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (childrenstate == 1) {
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    } else {
                        callbck.openclick(position);
                    }
                }
            });
            // Leaving the expanded text view: restores the compact info block and bottom bar, then
            // hides the expanded panel while attaching the slide-down animation.
            holder.backall_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.basedown_rela.setVisibility(View.VISIBLE);
                    holder.base_inforela.setVisibility(View.VISIBLE);
                    holder.allcontent_rela.setAnimation(AnimationUtil.moveToViewBottom());
                    holder.allcontent_rela.setVisibility(View.GONE);
                }
            });
            // Shows the expanded text panel in place of the compact one; the slide-up animation is
            // attached after it becomes visible.
            holder.content_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.base_inforela.setVisibility(View.GONE);
                    holder.basedown_rela.setVisibility(View.GONE);
                    holder.allcontent_rela.setVisibility(View.VISIBLE);
                    holder.allcontent_rela.setAnimation(AnimationUtil.moveToViewLocation());
                }
            });
            // Toggles the like through the server. Local state changes only when the response
            // status code is 0; failures change nothing and show nothing.
            holder.tv_tablike_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (childrenstate == 1) {
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    } else {
                        if (showlist.get(position).getIsLike() == 1) {
                            // Unlike: on success isLike drops to 0 and the count falls by one
                            // before the range refresh, so the NOTIFY_LINEAR binds read the new
                            // values.
                            BaseCallBack back = new BaseCallBack<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse model) {
                                    super.onSuccess(model);
                                    if (model.getStatusCode() == 0) {
                                        showlist.get(position).setIsLike(0);
                                        showlist.get(position).setLikeCount(showlist.get(position).getLikeCount() - 1);
                                        notifyItemRangeChanged(0, getItemCount(), NOTIFY_LINEAR);
                                    }

                                }

                                @Override
                                public void onFailure(Call<BaseResponse> call, Throwable t) {
                                    super.onFailure(call, t);
                                }
                            };
                            // The unlike request carries the user id from shared preferences and
                            // the blog id.
                            new HomeBlogContract().deleLike(SharedPreferencesControl.getInstance().getUserId2(), showlist.get(position).getId(), back);
                        } else if (showlist.get(position).getIsLike() == 0) {
                            // The like body carries the current user, the post author and the post
                            // id; a JSONException is only printed and the request still goes out
                            // with whatever keys were added.
                            JSONObject object = new JSONObject();
                            try {
                                object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
                                object.put("blogUserId", showlist.get(position).getUserId());
                                object.put("blogId", showlist.get(position).getId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            BaseCallBack back = new BaseCallBack<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse model) {
                                    super.onSuccess(model);
                                    if (model.getStatusCode() == 0) {
                                        // Hides the static icon while the popup animation plays
                                        // over it, and raises the like count at once.
                                        holder.showlike_imgs.setVisibility(View.INVISIBLE);
                                        showlist.get(position).setLikeCount(showlist.get(position).getLikeCount() + 1);
                                        // The range refresh is issued from the animation's stop
                                        // callback, so the redrawn icon and count appear only once
                                        // the animation ends.
                                        popup.initPopuWindow(holder.showlike_imgs, new LikeAnimaPopupWindow.StopanimaCall() {
                                            @Override
                                            public void stopAnima() {
                                                holder.showlike_imgs.setVisibility(View.VISIBLE);
                                                notifyItemRangeChanged(0, getItemCount(), NOTIFY_LINEAR);
                                            }

                                        });
                                        popup.setAnimaVisible();
                                        // isLike becomes 1 only after the popup has been started;
                                        // the like count was already raised above.
                                        showlist.get(position).setIsLike(1);

                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseResponse> call, Throwable t) {
                                    super.onFailure(call, t);
                                }
                            };
                            new HomeBlogContract().addLike(object, back);

                        }
                    }
                }
            });
            // The publish button hands off to the host through publishclick unless children mode
            // is on.
            holder.tv_tab_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (childrenstate == 1) {
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    } else {
                        callbck.publishclick(position);
                    }

                }
            });
            // The music row opens the music detail screen for the item's music id.
            holder.showinfo_music.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (childrenstate == 1) {
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    } else {
                        Intent intent = new Intent(context, ShowMusicDetailActivity.class);
                        intent.putExtra("musicid", showlist.get(position).getMusicId());
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            // Only the first payload is read, and it must be an Integer; any other payload, or a
            // tag other than the two constants, leaves the row as it was apart from the header
            // block above.
            if (payloads.size() > 0 && payloads.get(0) instanceof Integer) {
                int progressTag = (int) payloads.get(0);
                switch (progressTag) {
                    // Redraws only the like icon and like count; video, images and listeners keep
                    // what the last full bind set.
                    case NOTIFY_LINEAR:
                        if (showlist.get(position).getIsLike() == 1) {
                            holder.showlike_imgs.setImageResource(R.mipmap.sh_btn_1170);
                        } else {
                            holder.showlike_imgs.setImageResource(R.mipmap.sp_btn_1152);
                        }
                        holder.tv_tab_like.setText(NumberUtil.getlongNum(showlist.get(position).getLikeCount()));

                        break;

                    // Redraws the view count alone, without adding to it.
                    case NOTIFY_LOOK:
                        holder.tv_tab_see.setText(NumberUtil.getlongNum(showlist.get(position).getLookCount()));
                        break;


                }
            }
        }
    }

    /**
     * Ids equal adapter positions, so an item's id changes whenever items before it are inserted
     * or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Confirms the holder still shows the ad that was requested: it needs a live adapter position
     * inside the list whose item has the same relation id. For example, a request for relation id
     * 7 starts at position 3; if the holder is rebound to position 10, whose item has relation id
     * 0, the check fails and the late response is dropped.
     */
    private boolean isAdStillBound(ShowViewHolder holder, long id) {
        int pos = holder.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && pos < showlist.size()
                && showlist.get(pos).getRelationId() == id;
    }

    //获取广告信息
    private void getadlabelinfo(final long id, final ShowViewHolder holder) {
        // The response is applied only when the status code is 0 and the holder still shows this
        // id; style 0 fills the first ad card, style 1 the second, and any other style shows
        // neither.
        BaseCallBack callBack = new BaseCallBack<BaseResponse<AdLabelBean>>() {
            @Override
            public void onSuccess(final BaseResponse<AdLabelBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0 && isAdStillBound(holder, id)) {
                    if (model.getData().getStyle() == 0) {
                        holder.ad_linear.setVisibility(View.VISIBLE);
                        holder.ad_linear2.setVisibility(View.GONE);
                        // Ad logos load through the adapter's own context and are centre-cropped
                        // with 5-pixel rounded corners.
                        Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + model.getData()
                                .getLogo()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(5))).into(holder.ad_img);
                        holder.ad_title.setText(model.getData().getTitle());
                        holder.ad_moredetail.setText(model.getData().getContent());
                        // Click routing by ad type: 4 opens the web view with the ad's url, while
                        // 2, 3 and 1 first fetch the shop by shopId and open the hotel, restaurant
                        // or scenic-spot detail only on a status 0 reply; other types do nothing.
                        holder.ad_linear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (model.getData().getType() == 4) {//外部链接
                                    Intent intent = new Intent(context, OtherAdActivity.class);
                                    intent.putExtra("weburl", model.getData().getUrls());
                                    context.startActivity(intent);
                                } else if (model.getData().getType() == 2) {//折扣酒店广告
                                    // The hotel detail receives the fetched bean with noshowhead 0
                                    // and type 0; the freshly built bean is replaced by the
                                    // response data straight away.
                                    new HotelHomeContract().findHotelidinfo(model.getData().getShopId(), new BaseCallBack<BaseResponse<HotelHomeListBean>>() {
                                        @Override
                                        public void onSuccess(BaseResponse<HotelHomeListBean> model) {
                                            super.onSuccess(model);
                                            if (model.getStatusCode() == 0) {
                                                HotelHomeListBean bean = new HotelHomeListBean();
                                                bean = model.getData();
                                                Intent intent = new Intent(context, MainhotelDeatailActivity.class);
                                                intent.putExtra("hotelinfo", bean);
                                                intent.putExtra("noshowhead", 0);
                                                intent.putExtra("type", 0);
                                                context.startActivity(intent);
                                            }

                                        }
                                    });
                                } else if (model.getData().getType() == 3) {//美食广告
                                    new HotelHomeContract().findReserve(model.getData().getShopId(), new BaseCallBack<BaseResponse<CookhouseBean>>() {
                                        @Override
                                        public void onSuccess(BaseResponse<CookhouseBean> model) {
                                            super.onSuccess(model);
                                            if (model.getStatusCode() == 0) {
                                                CookhouseBean bean = new CookhouseBean();
                                                bean = model.getData();
                                                Intent intent = new Intent(context, SeatCookHouseDetailActivity.class);
                                                intent.putExtra("cookhouse_info", bean);
                                                // checkId reads the adapter-level position field,
                                                // not the position of the row being bound.
                                                intent.putExtra("checkId", position);
                                                context.startActivity(intent);
                                            }

                                        }
                                    });

                                } else if (model.getData().getType() == 1) {//旅游广告
                                    new HotelHomeContract().findScenicSpot(model.getData().getShopId(), new BaseCallBack<BaseResponse<TourismBean>>() {
                                        @Override
                                        public void onSuccess(BaseResponse<TourismBean> model) {
                                            super.onSuccess(model);
                                            if (model.getStatusCode() == 0) {
                                                TourismBean bean = new TourismBean();
                                                bean = model.getData();
                                                // The scenic-spot bean travels in a Bundle under the
                                                // key tourismBean.
                                                Intent intent = new Intent(context, TourismDetailActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("tourismBean", bean);
                                                intent.putExtras(bundle);
                                                context.startActivity(intent);
                                            }

                                        }
                                    });
                                }

                            }
                        });
                    } else if (model.getData().getStyle() == 1) {
                        // Same handling as style 0, applied to the second card's views.
                        holder.ad_linear2.setVisibility(View.VISIBLE);
                        holder.ad_linear.setVisibility(View.GONE);
                        Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + model.getData()
                                .getLogo()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(5))).into(holder.ad_img2);
                        holder.ad_title2.setText(model.getData().getTitle());
                        holder.ad_moredetail2.setText(model.getData().getContent());
                        holder.ad_linear2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (model.getData().getType() == 4) {
                                    Intent intent = new Intent(context, OtherAdActivity.class);
                                    intent.putExtra("weburl", model.getData().getUrls());
                                    context.startActivity(intent);
                                } else if (model.getData().getType() == 2) {
                                    new HotelHomeContract().findHotelidinfo(model.getData().getShopId(), new BaseCallBack<BaseResponse<HotelHomeListBean>>() {
                                        @Override
                                        public void onSuccess(BaseResponse<HotelHomeListBean> model) {
                                            super.onSuccess(model);
                                            if (model.getStatusCode() == 0) {
                                                HotelHomeListBean bean = new HotelHomeListBean();
                                                bean = model.getData();
                                                Intent intent = new Intent(context, MainhotelDeatailActivity.class);
                                                intent.putExtra("hotelinfo", bean);
                                                intent.putExtra("noshowhead", 0);
                                                intent.putExtra("type", 0);
                                                context.startActivity(intent);
                                            }

                                        }
                                    });
                                } else if (model.getData().getType() == 3) {//美食广告
                                    new HotelHomeContract().findReserve(model.getData().getShopId(), new BaseCallBack<BaseResponse<CookhouseBean>>() {
                                        @Override
                                        public void onSuccess(BaseResponse<CookhouseBean> model) {
                                            super.onSuccess(model);
                                            if (model.getStatusCode() == 0) {
                                                CookhouseBean bean = new CookhouseBean();
                                                bean = model.getData();
                                                Intent intent = new Intent(context, SeatCookHouseDetailActivity.class);
                                                intent.putExtra("cookhouse_info", bean);
                                                intent.putExtra("checkId", position);
                                                context.startActivity(intent);
                                            }

                                        }
                                    });

                                } else if (model.getData().getType() == 1) {//旅游广告
                                    new HotelHomeContract().findScenicSpot(model.getData().getShopId(), new BaseCallBack<BaseResponse<TourismBean>>() {
                                        @Override
                                        public void onSuccess(BaseResponse<TourismBean> model) {
                                            super.onSuccess(model);
                                            if (model.getStatusCode() == 0) {
                                                TourismBean bean = new TourismBean();
                                                bean = model.getData();
                                                Intent intent = new Intent(context, TourismDetailActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("tourismBean", bean);
                                                intent.putExtras(bundle);
                                                context.startActivity(intent);
                                            }

                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }
        };
        // The request goes out at once and its callback may return after the holder was rebound,
        // which is why the response checks isAdStillBound.
        new HomeBlogContract().getAdLabelBean(id, callBack);
    }

    /**
     * Shows a one-button notice dialog that the button dismisses and that touches outside cannot
     * cancel.
     */
    private void nocontentdialog() {
        CommonNotitleOneBtnDialog maindialog;
        maindialog = new CommonNotitleOneBtnDialog(context);
        maindialog.setmaintxt("即将上线，敬请期待！");
        maindialog.setbtntxt("确定");
        maindialog.setRelashow(true);
        maindialog.setOnlistner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maindialog.dismiss();
            }
        });
        maindialog.show();
        // The width is applied after show(), converted from 290 dp to pixels for this context's
        // density.
        android.view.WindowManager.LayoutParams p = maindialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = Common.dip2px(context, 290); // 宽度
        maindialog.getWindow().setAttributes(p); // 设置生效
        maindialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Stops the song-name scrolling on the holder bound most recently, whichever row that is.
     */
    public void stopTextScroll() {
        showholder.showinfo_musicname.stopScroll();
    }

    @Override
    public int getItemCount() {
        return showlist.size();
    }

    /**
     * Sets the spokesman badge and the area, title, content and music rows from the item at
     * position. Title and content are dereferenced without null checks, so both must be non-null;
     * the slide panel is shown when the item has a non-null area or song name, or a non-empty
     * title or content.
     */
    public void setContentVisible(ShowViewHolder holder, int position) {
        if (showlist.get(position).getIsSpokesman() == 1) {//代言人
            holder.spokesman_linear.setVisibility(View.VISIBLE);
            holder.area_spokesman.setText(showlist.get(position).getSpokesmanName());
        } else {
            holder.spokesman_linear.setVisibility(View.GONE);
        }

        if (showlist.get(position).getPosition() != null || showlist.get(position).getTitle()
                .length() != 0 || showlist.get(position).getContent().length() != 0 || showlist.get(position).getSongName() != null) {
            holder.slide_content.setVisibility(View.VISIBLE);
            holder.basetocontnet.setVisibility(View.VISIBLE);
            // A null or empty area hides both area rows even while the panel is shown, such as for
            // an item with only a title.
            if (showlist.get(position).getPosition() == null || showlist.get(position).getPosition().isEmpty()) {
                holder.userarea_linear.setVisibility(View.GONE);
                holder.alluserarea_linear.setVisibility(View.GONE);
            } else {
                holder.userarea_linear.setVisibility(View.VISIBLE);
                holder.user_area.setText(showlist.get(position).getPosition());
                holder.alluserarea_linear.setVisibility(View.VISIBLE);
                holder.alluser_area.setText(showlist.get(position).getPosition());
            }
            // Title and content both empty hide both info blocks; otherwise title and content are
            // each shown or hidden on their own.
            if (showlist.get(position).getTitle().length() == 0 && showlist.get(position).getContent().length() == 0) {
                holder.showinfo_linear.setVisibility(View.GONE);
                holder.allshowinfo_linear.setVisibility(View.GONE);
            } else {
                holder.showinfo_linear.setVisibility(View.VISIBLE);
                holder.allshowinfo_linear.setVisibility(View.VISIBLE);
                // The length test is what decides; an empty title hides both title views.
                if (showlist.get(position).getTitle() != "" && showlist.get(position).getTitle().length() > 0) {
                    holder.showinfo_title.setVisibility(View.VISIBLE);
                    holder.showinfo_title.setText(showlist.get(position).getTitle());
                    holder.allshowinfo_title.setVisibility(View.VISIBLE);
                    holder.allshowinfo_title.setText(showlist.get(position).getTitle());
                } else {
                    holder.allshowinfo_title.setVisibility(View.GONE);
                    holder.showinfo_title.setVisibility(View.GONE);
                }
                if (showlist.get(position).getContent() != "" && showlist.get(position).getContent().length() > 0) {
                    // Emptiness is judged on getContent, but the text shown comes from
                    // getContentTxt. Both views are cleared first because the text is appended,
                    // which would otherwise add to a recycled holder's old content.
                    holder.contentrela.setVisibility(View.VISIBLE);
                    holder.allshowinfo_content.setText("");
                    holder.showinfo_content.setText("");
                    // One spannable gets smiley images added and is appended to both views;
                    // Linkify runs afterwards so web URLs in the appended text become links.
                    Spannable contshow = Spannable.Factory.getInstance()
                            .newSpannable(showlist.get(position).getContentTxt());
                    YunXinImageUtil.addSmiles(context, contshow);
                    holder.showinfo_content.append(contshow);
                    holder.allshowinfo_content.append(contshow);
                    Linkify.addLinks(holder.showinfo_content, Linkify.WEB_URLS);
                    Linkify.addLinks(holder.allshowinfo_content, Linkify.WEB_URLS);
                } else {
                    holder.contentrela.setVisibility(View.GONE);
                }
            }
            // A null or empty song name hides the music row; otherwise the animated drawable is
            // set and started, and the label reads song, hyphen, singer.
            if (showlist.get(position).getSongName() == null || showlist.get(position).getSongName().isEmpty()) {
                holder.showinfo_music.setVisibility(View.GONE);
            } else {
                holder.showinfo_music.setVisibility(View.VISIBLE);
                holder.music_img.setImageResource(R.drawable.showmusic_anima);
                ((AnimationDrawable) holder.music_img.getDrawable()).start();
                holder.showinfo_musicname.setText(showlist.get(position).getSongName() + "-" + showlist.get
                        (position).getSinger());
            }
        } else {
            // An item with no area, title, content or song hides the slide panel and its base
            // view.
            holder.slide_content.setVisibility(View.GONE);
            holder.basetocontnet.setVisibility(View.GONE);
        }
    }

    /**
     * Turns vertical drags on a row's bottom panel into hiding or showing its slide content, once
     * per move event.
     */
    private class ShowTouchListener implements View.OnTouchListener {
        private int posi;
        private final ShowViewHolder holder;

        public ShowTouchListener(int posi, ShowViewHolder holder) {
            this.posi = posi;
            this.holder = holder;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    y = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Each move compares the current raw Y with the down point: a lower point, a
                    // downward drag, hides slide_content and stores false; an equal or higher
                    // point re-runs setContentVisible and stores true. Preferences are written on
                    // every move event, not once per gesture.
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
                    // Reset after release; since y is adapter-wide, a move arriving without a
                    // fresh down compares against 0 and counts as a downward drag.
                    y = 0;
                    break;
                default:
                    break;
            }
            // Returns false so the touch is not consumed and the panel's children and other
            // handlers still receive it.
            return false;
        }

    }


    /**
     * Looks up every row view once at creation; each later bind reuses these references instead of
     * searching the layout again.
     */
    public static class ShowViewHolder extends RecyclerView.ViewHolder {
        public TextView like_num;
        public TextView showarea_content;
        public TextView showarea_title;
        private RoundAngleImageView showimg_item;
        private LinearLayout ad_linear, userinfo_linear;
        private ImageView ad_img;
        private TextView ad_title;
        private TextView ad_morecontent;
        private TextView ad_moredetail;
        private TextView ad_morebtn;
        private LinearLayout ad_linear2;
        private ImageView ad_img2;
        private TextView ad_title2;
        private TextView ad_moredetail2;
        public LinearLayout spokesman_linear;
        public TextView area_spokesman;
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
        private RelativeLayout allcontent_rela;
        public ImageView alluser_head;
        private TextView alluser_name, alluser_time, alluser_distance;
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
        public SeekBar showseekbar_play;
        private ImageView checkvideo_btn;

        public ShowViewHolder(View view) {
            super(view);
            ad_linear = (LinearLayout) view.findViewById(R.id.ad_linear);
            userinfo_linear = (LinearLayout) view.findViewById(R.id.userinfo_linear);
            ad_img = (ImageView) view.findViewById(R.id.ad_img);
            ad_title = (TextView) view.findViewById(R.id.ad_title);
            ad_morecontent = (TextView) view.findViewById(R.id.ad_morecontent);
            ad_moredetail = (TextView) view.findViewById(R.id.ad_moredetail);
            ad_morebtn = (TextView) view.findViewById(R.id.ad_morebtn);
            ad_linear2 = (LinearLayout) view.findViewById(R.id.ad_linear2);
            ad_img2 = (ImageView) view.findViewById(R.id.ad_img2);
            ad_title2 = (TextView) view.findViewById(R.id.ad_title2);
            ad_moredetail2 = (TextView) view.findViewById(R.id.ad_moredetail2);
            spokesman_linear = (LinearLayout) view.findViewById(R.id.spokesman_linear);
            area_spokesman = (TextView) view.findViewById(R.id.area_spokesman);
            main_show = (LinearLayout) view.findViewById(R.id.main_show);
            slide_content = (LinearLayout) view.findViewById(R.id.slide_content);
            basetocontnet = view.findViewById(R.id.basetocontnet);
            relaview = (RelativeLayout) view.findViewById(R.id.relaview);
            videomain_rela = (RelativeLayout) view.findViewById(R.id.videomain_rela);
            play_btn = (ImageView) view.findViewById(R.id.play_btn);
            // Raised above its siblings in z-order, such as the video view, so it draws on top.
            play_btn.bringToFront();
            remuneration_rela = (RelativeLayout) view.findViewById(R.id.remuneration_rela);
            remuneration_img = (ImageView) view.findViewById(R.id.remuneration_img);
            remuneration_money = (RotateTextView) view.findViewById(R.id.remuneration_money);
            alluserarea_linear = (LinearLayout) view.findViewById(R.id.alluserarea_linear);
            allshowinfo_linear = (LinearLayout) view.findViewById(R.id.allshowinfo_linear);
            alluser_area = (TextView) view.findViewById(R.id.alluser_area);
            show_videopreview = (PLVideoView) view.findViewById(R.id.show_videopreview);
            progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
            showvideo_cover = (MyPhotoView) view.findViewById(R.id.showvideo_cover);
            allbottom_linear = (LinearLayout) view.findViewById(R.id.allbottom_linear);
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
            checkvideo_btn = (ImageView) view.findViewById(R.id.checkvideo_btn);
            // Hidden from the start and raised in z-order, so it draws above its siblings if it is
            // shown later.
            checkvideo_btn.setVisibility(View.GONE);
            checkvideo_btn.bringToFront();
        }
    }


}
