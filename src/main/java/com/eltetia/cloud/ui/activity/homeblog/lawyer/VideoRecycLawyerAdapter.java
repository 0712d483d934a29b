/*
 * Binds a vertical feed of short-video blog posts, one full-screen page per item, each with a
 * cover, a video view, poster details, counters and action tabs. A full bind (no payload) fills
 * every view, sets the video path, adds one to the item's local look count and attaches all
 * listeners. Payload binds with NOTIFY_LINEAR or NOTIFY_LOOK redraw only the like or look counters
 * and keep the listeners from the last full bind. The like tab talks to the server through
 * HomeBlogContract, updates the shared list on success, then refreshes every row with a
 * NOTIFY_LINEAR payload. Taps that need the host are forwarded through MoreCallback, so
 * setmoreclick must be called before the user can tap.
 */
package com.eltetia.cloud.ui.activity.homeblog.lawyer;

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
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.SupportApplication;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homeblog.BigLikeAnimaPopupWindow;
import com.eltetia.cloud.ui.activity.homeblog.BlogTransmitActivity;
import com.eltetia.cloud.ui.activity.homeblog.LikeAnimaPopupWindow;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.CustomTextView;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.MyLiftShowVideoActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.ShowMusicDetailActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerAskActivity;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.AnimationUtil;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.dialog.CommonNotitleOneBtnDialog;
import com.eltetia.cloud.view.image.MyPhotoView;
import com.eltetia.cloud.view.image.RoundAngleImageView;
import com.pili.pldroid.player.widget.PLVideoView;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Row adapter whose rows all share one list reference; like, look and like-count changes are
 * written into that list, so the host sees them too.
 */
public class VideoRecycLawyerAdapter extends RecyclerView.Adapter<VideoRecycLawyerAdapter.LawyerViewHolder> {
    /**
     * Payload marker for a partial bind that redraws only the like icon and like count.
     */
    public static final int NOTIFY_LINEAR = 100;
    /**
     * Payload marker for a partial bind that redraws only the look count; nothing in this adapter
     * posts it, so callers send it through notifyItemChanged with this value.
     */
    public static final int NOTIFY_LOOK = 200;

    private Context context;
    private List<BlogShowList.BlogShow> showlist;
    private Animation animation;
    private LikeAnimaPopupWindow popup;
    private BigLikeAnimaPopupWindow bigpopup;
    private MoreCallback callbck;
    /**
     * Direction of the latest vertical swipe on a row's bottom area: false after a downward move,
     * true otherwise; each move also writes it to SharedPreferencesControl.setLayoutState.
     */
    private boolean isvisible = true;
    private int selectPos;
    /**
     * 0 makes the add tab open LawyerAskActivity and labels it 问律师; 1 makes it call publishclick
     * and labels it 点击发布; any other value leaves the layout's label and makes the tab do nothing.
     */
    private int showlawyer;
    /**
     * This is static and is reassigned on every bind, so it always points at the most recently
     * bound holder. The handler and scenestopTextScroll act on that holder, not necessarily the
     * one the user is watching.
     */
    private static LawyerViewHolder sceneholder;
    public boolean isshowPlaying;

    long mLastTime = 0;
    long mCurTime = 0;
    private static Handler checkvideohandler = new Handler();
    private Runnable runnable;
    int position;

    private int totalSeconds; //总秒数
    private static long timefinish;
    private Handler clickhandler;
    /**
     * 1 turns on children/teen mode: the head, share, comment, like, add and music taps only show
     * a toast instead of acting.
     */
    private int childrenstate;

    /**
     * Keeps the list by reference rather than copying it, and builds the two like-animation popups
     * once, so every row shares them.
     */
    public VideoRecycLawyerAdapter(Context context, List<BlogShowList.BlogShow> showlist, int showlawyer, int childrenstate) {
        this.context = context;
        this.showlist = showlist;
        popup = new LikeAnimaPopupWindow(context);
        bigpopup = new BigLikeAnimaPopupWindow(context);
        this.showlawyer = showlawyer;
        this.childrenstate=childrenstate;

    }

    @Override
    public LawyerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // Picks the layout by window height: for example 2340 is above 2000 and inflates
        // big_mainshow_item_2, while 1920 inflates mainshow_vp_item_2; both layouts must define
        // every id the holder looks up.
        if (SupportApplication.getWindowHeight() > 2000) {
            v = LayoutInflater.from(context).inflate(R.layout.big_mainshow_item_2, parent, false);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.mainshow_vp_item_2, parent, false);
        }
        LawyerViewHolder holder = new LawyerViewHolder(v);
        return holder;
    }

    /**
     * Must be called before the first tap, since the video, long-press, more, comment and publish
     * handlers call callbck without a null check.
     */
    public void setmoreclick(MoreCallback callbck) {
        this.callbck = callbck;
    }

    /**
     * Left empty because all binding happens in the payload overload; RecyclerView's default
     * three-argument bind calls this one, which is why the super call in the overload has no
     * effect.
     */
    @Override
    public void onBindViewHolder(LawyerViewHolder holder, int position) {

    }

    /**
     * Decides between a full bind and a partial one by looking at payloads; RecyclerView gives an
     * empty list for a plain notify and the posted objects for notifyItemRangeChanged with a
     * payload.
     */
    @Override
    public void onBindViewHolder(final LawyerViewHolder holder, final int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Reassigned on each bind, whether full or partial, before any other work in this method.
        sceneholder = holder;
        System.out.println("--------getUserName--------"+showlist.get(0).getUserName());
        // Full bind: every view is set from the item at position, so a recycled holder gets no
        // state left over from its previous item, except for the branches noted below that only
        // act on certain values.
        if (payloads.isEmpty()){
            if (showlist.get(position).getIsLike() == 1) {
                holder.showlike_imgs.setImageResource(R.mipmap.sh_btn_1170);
            } else {
                holder.showlike_imgs.setImageResource(R.mipmap.sp_btn_1152);
            }

            // The text is only set for 0 and 1, so any other showlawyer value keeps the layout's
            // own text.
            if (showlawyer == 0) {
                holder.addvideo_btn.setText("问律师");
            } else if (showlawyer == 1) {
                holder.addvideo_btn.setText("点击发布");
            }
            // The cover is shown on every full bind so it hides the video view until playback
            // starts elsewhere; the video path is set right after, so each rebind points the view
            // at this item's file again.
            holder.showvideo_cover.setVisibility(View.VISIBLE);
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + showlist.get(position).getVideoCoverUrl()).into(holder.showvideo_cover);

            holder.show_videopreview.setVideoPath(FileHttpHelper.qiniuHostUrl + showlist.get(position).getVideoUrl());
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + showlist.get(position).getUserHead())
                    .apply(new RequestOptions().circleCrop()).into(holder.user_head);
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + showlist.get(position).getUserHead())
                    .apply(new RequestOptions().circleCrop()).into(holder.alluser_head);
            // Builds "name  (" + province text + house number + ")", so a name A, province text X
            // and house number 12 give "A  (X12)"; the same string goes into both the compact and
            // the expanded header.
            holder.user_name.setText(showlist.get(position).getUserName() + "  (" + new ProvincesUtils(context).ProText(showlist.get(position).getProTypeId()) + showlist.get(position).getHouseNumber() + ")");
            holder.alluser_name.setText(showlist.get(position).getUserName() + "  (" + new ProvincesUtils(context).ProText(showlist.get(position).getProTypeId()) + showlist.get(position).getHouseNumber() + ")");
            // A null time leaves both time labels as they were; otherwise the time string is
            // turned into seconds and formatted for both headers.
            if (showlist.get(position).getTime() != null) {
                holder.user_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(showlist.get(position).getTime())));
                holder.alluser_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(showlist.get(position).getTime())));
            }
            // Only 0 hides and only 1 shows the remuneration badge; any other status leaves its
            // previous visibility.
            if (showlist.get(position).getRemunerationStatus() == 0) {
                holder.remuneration_img.setVisibility(View.GONE);
            } else if (showlist.get(position).getRemunerationStatus() == 1) {
                holder.remuneration_img.setVisibility(View.VISIBLE);
            }
            animation = AnimationUtils.loadAnimation(context, R.anim.blog_int_lift);

            // An exact 0.00 distance hides both distance labels; any other value, however small,
            // shows them with NumberUtil.getDoubleNum formatting.
            if (showlist.get(position).getDistance() == 0.00d) {
                holder.user_distance.setVisibility(View.GONE);
                holder.alluser_distance.setVisibility(View.GONE);
            } else {
                holder.user_distance.setVisibility(View.VISIBLE);
                holder.alluser_distance.setVisibility(View.VISIBLE);
                holder.user_distance.setText(NumberUtil.getDoubleNum(showlist.get(position).getDistance()));
                holder.alluser_distance.setText(NumberUtil.getDoubleNum(showlist.get(position).getDistance()));
            }
            setContentVisible(holder, position);
            // Each full bind adds one to the look count in the shared list, so a position that is
            // fully bound again after scrolling away counts again; payload binds do not add to it.
            showlist.get(position).setLookCount(showlist.get(position).getLookCount() + 1);
            holder.tv_tab_see.setText(NumberUtil.getlongNum(showlist.get(position).getLookCount()));
            holder.tv_tab_report.setText(NumberUtil.getlongNum(showlist.get(position).getShareCount()));
            holder.tv_tab_massega.setText(NumberUtil.getlongNum(showlist.get(position).getCommentCount()));
            holder.tv_tab_like.setText(NumberUtil.getlongNum(showlist.get(position).getLikeCount()));

            // The play button is hidden on every full bind; nothing in this adapter shows it
            // again.
            holder.play_btn.setVisibility(View.GONE);

            // Every listener below captures the position given to this full bind; partial binds
            // leave the listeners in place, so they keep that position until the next full bind.
            holder.videomain_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbck.onvideoclick(position);

                }
            });

            // Returning true consumes the long press so the plain click listener does not also
            // fire.
            holder.videomain_rela.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    callbck.longclick(position);
                    return true;
                }
            });

            // Outside children mode, opens the poster's own video list with videotype 24 plus the
            // poster's name and id.
            holder.user_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(childrenstate==1){
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    }else {
                    Intent intent = new Intent(context, MyLiftShowVideoActivity.class);
                    intent.putExtra("videotype", 24);
                    intent.putExtra("onename", showlist.get(position).getUserName());
                    intent.putExtra("userId", showlist.get(position).getUserId());
                    context.startActivity(intent);}
                }
            });
            // A new ShowTouchListener is attached on each full bind, replacing the old one, so
            // swipes always refer to this bind's position and holder.
            holder.allbottom_linear.setOnTouchListener(new ShowTouchListener(position, holder));

            // Both the compact and the expanded more icons forward to the same moreclick callback.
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

            // Outside children mode, opens BlogTransmitActivity with transmitType 2 and the whole
            // item as a Serializable extra, so BlogShow must stay Serializable or the cast fails.
            holder.tv_tab_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(childrenstate==1){
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("transmitType", 2);
                        // The cast is checked at run time and throws ClassCastException if
                        // BlogShow is not Serializable.
                        bundle.putSerializable("info", (Serializable) showlist.get(position));
                        intent.setClass(context, BlogTransmitActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });

            holder.tv_tab_massega.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(childrenstate==1){
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    }else {
                    callbck.openclick(position);}
                }
            });
            // Collapses the expanded panel: the compact info and bottom bar come back, and the
            // expanded panel slides down and is hidden.
            holder.backall_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.basedown_rela.setVisibility(View.VISIBLE);
                    holder.base_inforela.setVisibility(View.VISIBLE);
                    holder.allcontent_rela.setAnimation(AnimationUtil.moveToViewBottom());
                    holder.allcontent_rela.setVisibility(View.GONE);
                }
            });
            // Expands the panel: the compact info and bottom bar are hidden and the full panel
            // slides into place, the reverse of the back button above.
            holder.content_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    holder.base_inforela.setVisibility(View.GONE);
                    holder.basedown_rela.setVisibility(View.GONE);
                    holder.allcontent_rela.setVisibility(View.VISIBLE);
                    holder.allcontent_rela.setAnimation(AnimationUtil.moveToViewLocation());
                }
            });
            // Toggles the like on the server; the list and the icon change only after the server
            // answers with status code 0, so a failed call or a non-zero status leaves everything
            // as it was. An isLike value other than 0 or 1 makes the tap do nothing.
            holder.tv_tablike_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(childrenstate==1){
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    }else {
                    if (showlist.get(position).getIsLike() == 1) {
                        // Unlike path: on success the item becomes unliked and its like count
                        // drops by one, for example 13 to 12.
                        BaseCallBack callback = new BaseCallBack<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse model) {
                                super.onSuccess(model);
                                if (model.getStatusCode() == 0) {
                                    showlist.get(position).setIsLike(0);
                                    showlist.get(position).setLikeCount(showlist.get(position).getLikeCount() - 1);
                                    // Refreshes every row with the NOTIFY_LINEAR payload, which
                                    // redraws only the like icon and count, so no row is fully
                                    // rebound, the video path is not reset and look counts do not
                                    // rise.
                                    notifyItemRangeChanged(0, getItemCount(), NOTIFY_LINEAR);
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResponse> call, Throwable t) {
                                super.onFailure(call, t);

                            }
                        };
                        new HomeBlogContract()
                                .deleLike(SharedPreferencesControl
                                        .getInstance().getUserId2(), showlist.get(position).getId(), callback);
                    } else if (showlist.get(position).getIsLike() == 0) {
                        // Like request body: the current user id, the blog owner's id and the blog
                        // id; a JSONException is only printed, and the request is still sent with
                        // whatever keys were added.
                        JSONObject object = new JSONObject();
                        try {
                            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
                            object.put("blogUserId", showlist.get(position).getUserId());
                            object.put("blogId", showlist.get(position).getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Like path: on success the like count rises at once, for example 12 to
                        // 13, while the small icon is hidden for the popup animation.
                        BaseCallBack callback = new BaseCallBack<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse model) {
                                super.onSuccess(model);
                                if (model.getStatusCode() == 0) {
                                    holder.showlike_imgs.setVisibility(View.INVISIBLE);
                                    showlist.get(position).setLikeCount(showlist.get(position).getLikeCount() + 1);
                                    // The popup is anchored on the like icon; when its animation
                                    // ends the icon is shown again and all rows get the
                                    // NOTIFY_LINEAR redraw, which then draws the liked icon and
                                    // the new count.
                                    popup.initPopuWindow(holder.showlike_imgs, new LikeAnimaPopupWindow.StopanimaCall() {
                                        @Override
                                        public void stopAnima() {
                                            holder.showlike_imgs.setVisibility(View.VISIBLE);
                                            notifyItemRangeChanged(0, getItemCount(), NOTIFY_LINEAR);
                                        }
                                    });
                                    popup.setAnimaVisible();
                                    // isLike is set to 1 right after the animation starts, before
                                    // it ends, so the redraw fired when it stops already sees the
                                    // liked state.
                                    showlist.get(position).setIsLike(1);
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResponse> call, Throwable t) {
                                super.onFailure(call, t);

                            }
                        };
                        new HomeBlogContract().addLike(object, callback);

                    }}
                }
            });
            // Outside children mode the add tab either hands the tap to the host to publish, or
            // opens LawyerAskActivity for the poster's user id passed as a String.
            holder.tv_tab_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(childrenstate==1){
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    }else {
                    if (showlawyer == 1) {//发布视频
                        callbck.publishclick(position);
                    } else if (showlawyer == 0) {//问律师
                        Intent intent = new Intent(context, LawyerAskActivity.class);
                        intent.putExtra("userId", String.valueOf(showlist.get(position).getUserId()));
                        context.startActivity(intent);
                    }
                    }

                }
            });
            // Outside children mode, opens the detail page of the item's music by its music id.
            holder.showinfo_music.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(childrenstate==1){
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    }else {
                    Intent intent = new Intent(context, ShowMusicDetailActivity.class);
                    intent.putExtra("musicid", showlist.get(position).getMusicId());
                    context.startActivity(intent);}
                }
            });
        }else if (payloads.size() > 0) {

            // Only the first payload is read; if RecyclerView merges several notifies for one row,
            // the later payloads are skipped, and a non-Integer payload or an unknown number
            // changes nothing.
            if (payloads.get(0) instanceof Integer) {
                int type = (int) payloads.get(0);
                switch (type) {
                    // Redraws like icon and like count from the list, which the like handlers have
                    // already updated.
                    case NOTIFY_LINEAR:
                        if (showlist.get(position).getIsLike() == 1) {
                            holder.showlike_imgs.setImageResource(R.mipmap.sh_btn_1170);
                        } else {
                            holder.showlike_imgs.setImageResource(R.mipmap.sp_btn_1152);
                        }
                        holder.tv_tab_like.setText(NumberUtil.getlongNum(showlist.get(position).getLikeCount()));
                        break;
                    // Redraws only the look count text from the list.
                    case NOTIFY_LOOK:
                        holder.tv_tab_see.setText(NumberUtil.getlongNum(showlist.get(position).getLookCount()));
                        break;



                }
            }


        }

    }

    /**
     * Shows a one-button notice dialog that only its button closes.
     */
    private void nocontentdialog() {
        final CommonNotitleOneBtnDialog maindialog = new CommonNotitleOneBtnDialog(context);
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
        // The window width is set after show(), converting 290 dp to pixels with Common.dip2px.
        WindowManager.LayoutParams params =
                maindialog.getWindow().getAttributes();
        params.width = Common.dip2px(context, 290);
        maindialog.getWindow().setAttributes(params);
        // Tapping outside the dialog does not close it.
        maindialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Stops the scrolling music name on sceneholder; at least one bind must have happened first,
     * since sceneholder starts out null.
     */
    public void scenestopTextScroll() {
        sceneholder.showinfo_musicname.stopScroll();
    }

    @Override
    public int getItemCount() {
        return showlist.size();
    }

    /**
     * Sets the text panel from the item: it is hidden when location and song name are null and
     * title and content are both empty. Title and content are read with length() and so must not
     * be null. A location or song name that is empty but not null still takes the visible branch,
     * where the area rows and music row then hide themselves.
     */
    public void setContentVisible(LawyerViewHolder holder, int position) {
        if (showlist.get(position).getPosition() == null && showlist.get(position).getTitle().length() == 0 && showlist.get(position).getContent().length() == 0 && showlist.get(position).getSongName() == null) {
            holder.slide_content.setVisibility(View.GONE);
            holder.basetocontnet.setVisibility(View.GONE);
        } else {
            holder.slide_content.setVisibility(View.VISIBLE);
            holder.basetocontnet.setVisibility(View.VISIBLE);
            // Location rows in both panels appear only for a non-null, non-empty location.
            if (showlist.get(position).getPosition() != null && !showlist.get(position).getPosition().isEmpty()) {
                holder.userarea_linear.setVisibility(View.VISIBLE);
                holder.user_area.setText(showlist.get(position).getPosition());
                holder.alluserarea_linear.setVisibility(View.VISIBLE);
                holder.alluser_area.setText(showlist.get(position).getPosition());
            } else {
                holder.userarea_linear.setVisibility(View.GONE);
                holder.alluserarea_linear.setVisibility(View.GONE);
            }

            // With both title and content empty the info block is hidden in both panels and the
            // title and content views below are not touched.
            if (showlist.get(position).getTitle().length() == 0 && showlist.get(position).getContent().length() == 0) {
                holder.showinfo_linear.setVisibility(View.GONE);
                holder.allshowinfo_linear.setVisibility(View.GONE);
            } else {

                holder.showinfo_linear.setVisibility(View.VISIBLE);
                holder.allshowinfo_linear.setVisibility(View.VISIBLE);

                // The length check is what decides; an empty title hides both title views.
                if (showlist.get(position).getTitle() != "" && showlist.get(position).getTitle().length() > 0) {
                    holder.showinfo_title.setVisibility(View.VISIBLE);
                    holder.showinfo_title.setText(showlist.get(position).getTitle());
                    holder.allshowinfo_title.setVisibility(View.VISIBLE);
                    holder.allshowinfo_title.setText(showlist.get(position).getTitle());
                } else {
                    holder.allshowinfo_title.setVisibility(View.GONE);
                    holder.showinfo_title.setVisibility(View.GONE);
                }
                // Whether content is shown is decided by getContent, but the text drawn comes from
                // getContentTxt.
                if (showlist.get(position).getContent() != "" && showlist.get(position).getContent().length() > 0) {
                    holder.contentrela.setVisibility(View.VISIBLE);
                    // Both views are cleared first because append adds to existing text; without
                    // this a recycled holder would keep the previous item's content ahead of the
                    // new one.
                    holder.allshowinfo_content.setText("");
                    holder.showinfo_content.setText("");
                    // The same spannable, with smiley images added by YunXinImageUtil.addSmiles,
                    // is appended to both the compact and the expanded content views.
                    Spannable spannable = Spannable.Factory.getInstance().newSpannable(showlist.get(position).getContentTxt());
                    YunXinImageUtil.addSmiles(context, spannable);
                    holder.showinfo_content.append(spannable);
                    holder.allshowinfo_content.append(spannable);
                    // Links are added after the text is in place so that web URLs anywhere in the
                    // final text become tappable.
                    Linkify.addLinks(holder.showinfo_content, Linkify.WEB_URLS);
                    Linkify.addLinks(holder.allshowinfo_content, Linkify.WEB_URLS);
                } else {
                    holder.contentrela.setVisibility(View.GONE);
                }

            }
            // The music row is shown only for a non-null, non-empty song name, and its label reads
            // song name, a dash, then singer.
            if (showlist.get(position).getSongName() != null && !showlist.get(position).getSongName().isEmpty()) {
                holder.showinfo_music.setVisibility(View.VISIBLE);
                holder.music_img.setImageResource(R.drawable.showmusic_anima);
                // The cast needs showmusic_anima to be an animation-list drawable; start() begins
                // its frames each time the row is fully bound.
                AnimationDrawable drawable = (AnimationDrawable) holder.music_img.getDrawable();
                drawable.start();
                holder.showinfo_musicname.setText(showlist.get(position).getSongName() + "-" + showlist.get(position).getSinger());
            } else {
                holder.showinfo_music.setVisibility(View.GONE);
            }


        }

    }

    /**
     * The id equals the position, so ids follow the slot in the list, not the blog shown there.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up every child view once per inflated row; any id missing from the chosen layout gives
     * null, and the three bringToFront calls would then throw.
     */
    public static class LawyerViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout main_show;
        public LinearLayout slide_content;
        private View basetocontnet;
        public RelativeLayout relaview;
        public RelativeLayout videomain_rela;
        public ImageView play_btn;
        private ImageView remuneration_img;
        private LinearLayout alluserarea_linear;
        private LinearLayout allshowinfo_linear;
        private TextView alluser_area;
        public PLVideoView show_videopreview;
        private ProgressBar progress_bar;
        public MyPhotoView showvideo_cover;
        private LinearLayout allbottom_linear;
        public RelativeLayout content_rela;
        public RelativeLayout base_inforela;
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
        private TextView  showinfo_content;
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
        public SeekBar showseekbar_play;
        public ImageView checkvideo_btn;
        private RoundAngleImageView showimg_item;
        private LinearLayout yule_giftrela;
        private TextView addvideo_btn;
        public TextView showarea_title;
        public TextView showarea_content;
        public TextView like_num;

        public LawyerViewHolder(View v) {
            super(v);
            main_show = (LinearLayout) v.findViewById(R.id.main_show);
            slide_content = (LinearLayout) v.findViewById(R.id.slide_content);
            basetocontnet = v.findViewById(R.id.basetocontnet);
            relaview = (RelativeLayout) v.findViewById(R.id.relaview);
            videomain_rela = (RelativeLayout) v.findViewById(R.id.videomain_rela);
            play_btn = (ImageView) v.findViewById(R.id.play_btn);
            // Raises the play button above its siblings so the video view and cover do not draw
            // over it.
            play_btn.bringToFront();
            remuneration_img = (ImageView) v.findViewById(R.id.remuneration_img);
            alluserarea_linear = (LinearLayout) v.findViewById(R.id.alluserarea_linear);
            allshowinfo_linear = (LinearLayout) v.findViewById(R.id.allshowinfo_linear);
            alluser_area = (TextView) v.findViewById(R.id.alluser_area);
            show_videopreview = (PLVideoView) v.findViewById(R.id.show_videopreview);
            progress_bar = (ProgressBar) v.findViewById(R.id.progress_bar);
            showvideo_cover = (MyPhotoView) v.findViewById(R.id.showvideo_cover);
            allbottom_linear = (LinearLayout) v.findViewById(R.id.allbottom_linear);
            content_rela = (RelativeLayout) v.findViewById(R.id.content_rela);
            base_inforela = (RelativeLayout) v.findViewById(R.id.base_inforela);
            basedown_rela = (LinearLayout) v.findViewById(R.id.basedown_rela);
            user_head = (ImageView) v.findViewById(R.id.user_head);
            user_name = (TextView) v.findViewById(R.id.user_name);
            user_time = (TextView) v.findViewById(R.id.user_time);
            user_distance = (TextView) v.findViewById(R.id.user_distance);
            user_morechooce = (ImageView) v.findViewById(R.id.user_morechooce);
            userarea_linear = (LinearLayout) v.findViewById(R.id.userarea_linear);
            user_area = (TextView) v.findViewById(R.id.user_area);
            showinfo_linear = (LinearLayout) v.findViewById(R.id.showinfo_linear);
            showinfo_title = (TextView) v.findViewById(R.id.showinfo_title);
            contentrela = (RelativeLayout) v.findViewById(R.id.contentrela);
            showinfo_content = (TextView) v.findViewById(R.id.showinfo_content);
            content_more = (TextView) v.findViewById(R.id.content_more);
            allcontent_rela = (RelativeLayout) v.findViewById(R.id.allcontent_rela);
            alluser_head = (ImageView) v.findViewById(R.id.alluser_head);
            alluser_name = (TextView) v.findViewById(R.id.alluser_name);
            alluser_time = (TextView) v.findViewById(R.id.alluser_time);
            alluser_distance = (TextView) v.findViewById(R.id.alluser_distance);
            alluser_morechooce = (ImageView) v.findViewById(R.id.alluser_morechooce);
            allshowinfo_title = (TextView) v.findViewById(R.id.allshowinfo_title);
            allshowinfo_content = (TextView) v.findViewById(R.id.allshowinfo_content);
            backall_btn = (ImageView) v.findViewById(R.id.backall_btn);
            showinfo_music = (LinearLayout) v.findViewById(R.id.showinfo_music);
            music_img = (ImageView) v.findViewById(R.id.music_img);
            showinfo_musicname = (CustomTextView) v.findViewById(R.id.showinfo_musicname);
            tv_tab_see = (TextView) v.findViewById(R.id.tv_tab_see);
            tv_tab_report = (TextView) v.findViewById(R.id.tv_tab_report);
            tv_tab_massega = (TextView) v.findViewById(R.id.tv_tab_massega);
            tv_tablike_linear = (LinearLayout) v.findViewById(R.id.tv_tablike_linear);
            showlike_imgs = (ImageView) v.findViewById(R.id.showlike_imgs);
            tv_tab_like = (TextView) v.findViewById(R.id.tv_tab_like);
            tv_tab_add = (ImageView) v.findViewById(R.id.tv_tab_add);
            showseekbar_play = (SeekBar) v.findViewById(R.id.showseekbar_play);
            checkvideo_btn = (ImageView) v.findViewById(R.id.checkvideo_btn);
            // The check button is raised above its siblings and starts hidden; nothing in this
            // adapter shows it.
            checkvideo_btn.bringToFront();
            checkvideo_btn.setVisibility(View.GONE);
            // Raised above its siblings so it draws over the video.
            yule_giftrela=(LinearLayout)v.findViewById(R.id.yule_giftrela);
            yule_giftrela.bringToFront();
            addvideo_btn=(TextView)v.findViewById(R.id.addvideo_btn);
        }
    }

    /**
     * Hides or restores a row's text panel from the direction of a vertical drag on the bottom
     * area.
     */
    private class ShowTouchListener implements View.OnTouchListener {
        private int posi;
        private LawyerViewHolder holder;
        public ShowTouchListener(int position, LawyerViewHolder holder) {
            this.posi = position;
            this.holder = holder;
        }

        /**
         * Compares each move with the raw Y saved on press. For example, a press at 800 then a
         * move to 820 is downward and hides the panel; a move to 790, or exactly to 800, restores
         * it. Every move event writes the state to preferences again.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The start point is kept in the adapter-wide field y, which every row's
                    // listener shares.
                    y = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveY = event.getRawY();

                    if(moveY>y){
                        isvisible=false;
                        SharedPreferencesControl.setLayoutState(context,isvisible);
                        holder.slide_content.setVisibility(View.GONE);
                    }else {
                        isvisible=true;
                        SharedPreferencesControl.setLayoutState(context,isvisible);
                        // This restores the content using the position captured when the listener
                        // was made, and it draws into the holder the listener was made for.
                        setContentVisible(holder,posi);
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    // Releasing the finger resets the start point to 0.
                    y = 0;
                    break;
            }
            // Returning false lets the view's own touch handling run as well, so taps still reach
            // its click handling; move events only arrive if something in that chain takes the
            // press.
            return false;
        }
    }


    /**
     * Raw Y of the last press on any row's bottom area, read by ShowTouchListener on each move.
     */
    float y;

    /**
     * Host callbacks; each receives the position captured at the row's last full bind.
     */
    public interface MoreCallback {

         /**
          * onvideoclick comes from a tap on the video area, longclick from a long press on it,
          * moreclick from either more icon, openclick from the comment tab and publishclick from
          * the add tab; the last two only fire outside children mode, and publishclick only when
          * showlawyer is 1.
          */
         void onvideoclick(int position);

       void longclick(int position);

       void moreclick(int position);

        void openclick( int position);

        void publishclick(int position);




    }

    /**
     * Each message copies the current playback position of sceneholder's video view into that
     * holder's seek bar, cast from long to int, then schedules runnable to run 10 ms later.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Acts on the most recently bound holder, so a message handled before any bind would
            // find sceneholder null.
            sceneholder.showseekbar_play.setProgress((int) sceneholder.show_videopreview.getCurrentPosition());
            handler.postDelayed(runnable, 10);
        }
    };
}
