/*
 * Binds a list of short-video blog posts to RecyclerView pages. For each page it loads the cover,
 * avatars and video source, fills in the author, caption and music text, and wires every button on
 * the page. A bind with an empty payload list sets everything and installs new listeners. A bind
 * whose first payload is NOTIFY_LINEAR or NOTIFY_LOOK refreshes only the like icon and like count,
 * or only the view count. Liking or unliking calls HomeBlogContract; on a zero status code it
 * updates the shared list entry and asks every item for a NOTIFY_LINEAR rebind. Actions that need
 * the host go out through the MoreCallback given to setmoreclick, which must be set before any tap
 * because the listeners call it without a check.
 */
package com.eltetia.cloud.ui.activity.homeblog.doctor;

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
import com.eltetia.cloud.ui.activity.newmian.hospital.DoctorInfoActivity;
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
 * The list passed to the constructor is kept as the same object and changed in place (view count,
 * like count, like state), so the caller's list sees every one of these updates.
 */
public class VideoRecycDoctorAdapter extends RecyclerView.Adapter<VideoRecycDoctorAdapter.DoctorViewHolder> {
    private Context context;
    private MoreCallback callbck;
    /**
     * Payload value for a partial rebind that reapplies only the like icon and the like count text
     * from the list entry.
     */
    public static final int NOTIFY_LINEAR = 100;
    /**
     * Payload value for a partial rebind that rewrites only the view count text.
     */
    public static final int NOTIFY_LOOK = 200;
    private Animation animation;
    private List<BlogShowList.BlogShow> showlist;
    /**
     * Anchored on the like icon after a successful like; its stopAnima callback restores the icon
     * and triggers the like rebind.
     */
    private LikeAnimaPopupWindow popup;
    private BigLikeAnimaPopupWindow bigpopup;
    private int showdoctor;//1 显示问医生，2 显示点击发布
    private int childrenstate;//儿童模式状态值
    int position;
    /**
     * Raw screen Y of the last ACTION_DOWN in a bottom area, shared by every ShowTouchListener of
     * this adapter; reset to 0 on ACTION_UP.
     */
    float y;
    /**
     * Last drag direction seen by ShowTouchListener (false after a downward move), written to
     * SharedPreferencesControl on each move.
     */
    private boolean isvisible = true;
    long mLastTime = 0;
    long mCurTime = 0;
    // 按视频播放进度刷新进度条
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // getCurrentPosition returns a long, cast to int for SeekBar.setProgress, so the bar's
            // max must use the same unit as the player position for the thumb to track playback.
            sceneholder.showseekbar_play.setProgress((int) sceneholder.show_videopreview.getCurrentPosition());
            postDelayed(runnable, 10);
        }
    };
    /**
     * Static and overwritten on every bind, so it always points at the holder bound most recently,
     * in any adapter instance. The progress handler and scenestopTextScroll act on this holder,
     * not necessarily the one the user is watching.
     */
    private static DoctorViewHolder sceneholder;
    private int selectPos;
    private static Handler checkvideohandler = new Handler();
    private Runnable runnable;
    public boolean isshowPlaying;
    private Handler clickhandler;
    private static long timefinish;
    private int totalSeconds;

    /**
     * Both popups are built once per adapter from the given context and reused for every item.
     */
    public VideoRecycDoctorAdapter(Context context, List<BlogShowList.BlogShow> showlist, int showdoctor, int childrenstate) {
        this.context = context;
        this.showlist = showlist;
        popup = new LikeAnimaPopupWindow(context);
        bigpopup = new BigLikeAnimaPopupWindow(context);
        this.showdoctor = showdoctor;
        this.childrenstate = childrenstate;
    }

    @Override
    public DoctorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Picks the tall layout when the window is taller than 2000 px, e.g. 2340 gives
        // big_mainshow_item_2 and 1920 gives mainshow_vp_item_2. Both layouts must contain every
        // id the holder looks up, because its constructor calls methods on several of those views
        // right away.
        View view = SupportApplication.getWindowHeight() > 2000 ? LayoutInflater.from(context).inflate(R.layout.big_mainshow_item_2, parent, false) : LayoutInflater.from(context).inflate(R.layout.mainshow_vp_item_2, parent, false);
        return new DoctorViewHolder(view);
    }

    public void setmoreclick(MoreCallback callbck) {
        this.callbck = callbck;
    }

    /**
     * Left empty on purpose; all binding happens in the payload overload below, which RecyclerView
     * calls instead.
     */
    @Override
    public void onBindViewHolder(DoctorViewHolder holder, int position) {
    }


    @Override
    public void onBindViewHolder(DoctorViewHolder holder, int position, List<Object> payloads) {
        // The super call forwards to the empty two-argument overload above, so it does nothing
        // here.
        super.onBindViewHolder(holder, position, payloads);
        // Runs for partial rebinds too, so a like refresh over the whole list repoints the shared
        // holder to whichever item is rebound last.
        sceneholder = holder;
        System.out.println("--------getUserName--------" + showlist.get(0).getUserName());

        // An empty payload list means a full bind. The view may come from another post, so every
        // field, visibility and listener is set again here.
        if (payloads.isEmpty()) {
            // isLike 1 shows the liked icon; any other value shows the unliked one.
            if (showlist.get(position).getIsLike() == 1) {
                holder.showlike_imgs.setImageResource(R.mipmap.sh_btn_1170);
            } else {
                holder.showlike_imgs.setImageResource(R.mipmap.sp_btn_1152);
            }

            // Values other than 1 or 2 leave whatever text the reused view already had.
            if (showdoctor == 1) {
                holder.addvideo_btn.setText("问医生");
            } else if (showdoctor == 2) {
                holder.addvideo_btn.setText("点击发布");
            }

            holder.showvideo_cover.setVisibility(View.VISIBLE);
            // Relative paths are joined to the image host with a slash between them.
            Glide.with(context.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl + "/" + showlist.get(position).getVideoCoverUrl())
                    .into(holder.showvideo_cover);
            // The video path is joined to the file host with no separator added. This only sets
            // the source; no start call is made in this adapter.
            holder.show_videopreview.setVideoPath(FileHttpHelper.qiniuHostUrl + showlist.get(position).getVideoUrl());
            // The same avatar is loaded into both the collapsed header and the expanded text
            // panel, cropped to a circle.
            Glide.with(context.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl + "/" + showlist.get(position).getUserHead())
                    .apply(new RequestOptions().circleCrop())
                    .into(holder.user_head);
            Glide.with(context.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl + "/" + showlist.get(position).getUserHead())
                    .apply(new RequestOptions().circleCrop())
                    .into(holder.alluser_head);
            // Shows the name, two spaces, then the province text and house number in parentheses,
            // e.g. name "user", ProText "A" and house number "123" give "user  (A123)".
            holder.user_name.setText(showlist.get(position).getUserName() + "  (" + new ProvincesUtils(context).ProText(showlist.get(position).getProTypeId()) + showlist.get(position).getHouseNumber() + ")");
            holder.alluser_name.setText(showlist.get(position).getUserName() + "  (" + new ProvincesUtils(context).ProText(showlist.get(position).getProTypeId()) + showlist.get(position).getHouseNumber() + ")");
            // With a null time the labels keep the text from the post this view showed before.
            if (showlist.get(position).getTime() != null) {
                holder.user_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(showlist.get(position).getTime())));
                holder.alluser_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(showlist.get(position).getTime())));
            }
            // Status 0 hides the badge and 1 shows it; any other value leaves the previous
            // visibility.
            if (showlist.get(position).getRemunerationStatus() == 0) {
                holder.remuneration_img.setVisibility(View.GONE);
            } else if (showlist.get(position).getRemunerationStatus() == 1) {
                holder.remuneration_img.setVisibility(View.VISIBLE);
            }

            animation = AnimationUtils.loadAnimation(context, R.anim.blog_int_lift);
            // A distance of exactly 0.0 hides both distance labels; otherwise it is formatted by
            // NumberUtil in both places.
            if (showlist.get(position).getDistance() == 0.0) {
                holder.user_distance.setVisibility(View.GONE);
                holder.alluser_distance.setVisibility(View.GONE);
            } else {
                holder.user_distance.setVisibility(View.VISIBLE);
                holder.alluser_distance.setVisibility(View.VISIBLE);
                holder.user_distance.setText(NumberUtil.getDoubleNum(showlist.get(position).getDistance()));
                holder.alluser_distance.setText(NumberUtil.getDoubleNum(showlist.get(position).getDistance()));
            }

            setContentVisible(holder, position);

            // Every full bind adds one to the view count in the list entry itself. Binding the
            // same post again, for example after scrolling back, adds another. Nothing is sent to
            // the server here.
            showlist.get(position).setLookCount(showlist.get(position).getLookCount() + 1);
            holder.tv_tab_see.setText(NumberUtil.getlongNum(showlist.get(position).getLookCount()));
            holder.tv_tab_report.setText(NumberUtil.getlongNum(showlist.get(position).getShareCount()));
            holder.tv_tab_massega.setText(NumberUtil.getlongNum(showlist.get(position).getCommentCount()));
            holder.tv_tab_like.setText(NumberUtil.getlongNum(showlist.get(position).getLikeCount()));

            holder.play_btn.setVisibility(View.GONE);

            // Listeners capture the position passed to this bind, so after items are inserted or
            // removed the list needs a full rebind for the callbacks to report the right index.
            holder.videomain_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbck.onvideoclick(position);
                }
            });

            // Returning true consumes the long press, so no click follows it.
            holder.videomain_rela.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    callbck.longclick(position);
                    return true;
                }
            });

            holder.user_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // childrenstate 1 blocks this action with a toast; the same guard is repeated
                    // on the share, comment, like, add and music buttons.
                    if (childrenstate == 1) {
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                        return;
                    }
                    Intent intent = new Intent(context, MyLiftShowVideoActivity.class);
                    intent.putExtra("videotype", 14);
                    intent.putExtra("onename", showlist.get(position).getUserName());
                    intent.putExtra("userId", showlist.get(position).getUserId());
                    context.startActivity(intent);
                }
            });


            // A new listener replaces the old one on each full bind, so it always holds this
            // bind's position and holder.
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


            holder.tv_tab_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (childrenstate == 1) {
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                        return;
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("transmitType", 2);
                    // The post is passed as a Serializable extra, so BlogShow must implement
                    // Serializable or this cast throws ClassCastException.
                    bundle.putSerializable("info", (Serializable) showlist.get(position));
                    intent.setClass(context, BlogTransmitActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            holder.tv_tab_massega.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (childrenstate == 1) {
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                        return;
                    }
                    callbck.openclick(position);
                }
            });


            // Returns to the collapsed view: it shows the header and bottom bar, then slides the
            // expanded panel away.
            holder.backall_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.basedown_rela.setVisibility(View.VISIBLE);
                    holder.base_inforela.setVisibility(View.VISIBLE);
                    holder.allcontent_rela.setAnimation(AnimationUtil.moveToViewBottom());
                    holder.allcontent_rela.setVisibility(View.GONE);
                }
            });
            // Opposite of backall_btn: it hides the collapsed parts and shows the expanded panel
            // with an upward move animation.
            holder.content_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.base_inforela.setVisibility(View.GONE);
                    holder.basedown_rela.setVisibility(View.GONE);
                    holder.allcontent_rela.setVisibility(View.VISIBLE);
                    holder.allcontent_rela.setAnimation(AnimationUtil.moveToViewLocation());
                }
            });

            holder.tv_tablike_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (childrenstate == 1) {
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                        return;
                    }
                    // isLike 1 removes the like and 0 adds one; any other value sends no request.
                    if (showlist.get(position).getIsLike() == 1) {
                        BaseCallBack o = new BaseCallBack<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse model) {
                                super.onSuccess(model);
                                // Status code 0 is the only case that changes the list. The count
                                // then drops by one and every item gets a NOTIFY_LINEAR rebind;
                                // with 8 items that is 8 partial binds, each reading icon and
                                // count from its own list entry.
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
                        // The current user id comes from SharedPreferencesControl, and the post is
                        // identified by its id.
                        new HomeBlogContract().deleLike(SharedPreferencesControl.getInstance().getUserId2(), showlist.get(position).getId(), o);
                    } else if (showlist.get(position).getIsLike() == 0) {
                        // Request body for adding a like. A JSONException is only printed, and the
                        // request is still sent with whatever fields were put before it.
                        JSONObject object = new JSONObject();
                        try {
                            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
                            object.put("blogUserId", showlist.get(position).getUserId());
                            object.put("blogId", showlist.get(position).getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        BaseCallBack o = new BaseCallBack<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse model) {
                                super.onSuccess(model);
                                if (model.getStatusCode() == 0) {
                                    // The static icon is hidden while the popup animation plays
                                    // over it, and stopAnima makes it visible again.
                                    holder.showlike_imgs.setVisibility(View.INVISIBLE);
                                    showlist.get(position).setLikeCount(showlist.get(position).getLikeCount() + 1);
                                    popup.initPopuWindow(holder.showlike_imgs, new LikeAnimaPopupWindow.StopanimaCall() {
                                        @Override
                                        public void stopAnima() {
                                            holder.showlike_imgs.setVisibility(View.VISIBLE);
                                            notifyItemRangeChanged(0, getItemCount(), NOTIFY_LINEAR);
                                        }
                                    });
                                    popup.setAnimaVisible();
                                    // The rebind from stopAnima reads isLike from the list, so
                                    // this assignment decides which icon it draws.
                                    showlist.get(position).setIsLike(1);
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResponse> call, Throwable t) {
                                super.onFailure(call, t);

                            }
                        };
                        new HomeBlogContract().addLike(object, o);
                    }
                }
            });

            holder.tv_tab_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (childrenstate == 1) {
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                        return;
                    }
                    // Mode 2 hands the tap to the host through publishclick; mode 1 opens the
                    // doctor's profile with the user id as a String extra.
                    if (showdoctor == 2) {
                        callbck.publishclick(position);
                    } else if (showdoctor == 1) {
                        Intent intent = new Intent(context, DoctorInfoActivity.class);
                        intent.putExtra("userId", String.valueOf(showlist.get(position).getUserId()));
                        context.startActivity(intent);
                    }
                }
            });

            holder.showinfo_music.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (childrenstate == 1) {
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                        return;
                    }
                    Intent intent = new Intent(context, ShowMusicDetailActivity.class);
                    // Only the music id is passed; ShowMusicDetailActivity loads the rest itself.
                    intent.putExtra("musicid", showlist.get(position).getMusicId());
                    context.startActivity(intent);
                }
            });

        } else if (payloads.size() > 0 && (payloads.get(0) instanceof Integer)) {
            int status = (Integer) payloads.get(0);
            switch (status) {
                case NOTIFY_LINEAR:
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
            }
        }
    }

    /**
     * Shows a one-button notice that closes only through its button, since outside taps are
     * disabled.
     */
    private void nocontentdialog() {
        CommonNotitleOneBtnDialog maindialog = new CommonNotitleOneBtnDialog(context);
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
        // The window width is changed after show(), with 290 dp converted to pixels for the
        // current screen density.
        WindowManager.LayoutParams lp = maindialog.getWindow().getAttributes();
        //这里用像素，dip2px可以转成像素
        lp.width = Common.dip2px(context, 290);
        maindialog.getWindow().setAttributes(lp);
        maindialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Stops the scrolling song title on the holder bound last, whatever page is on screen. At
     * least one bind must have happened first, or the shared holder is null.
     */
    public void scenestopTextScroll() {
        sceneholder.showinfo_musicname.stopScroll();
    }

    @Override
    public int getItemCount() {
        // Tied to the list's size, so the caller must notify the adapter after adding or removing
        // posts.
        return showlist.size();
    }

    /**
     * Looks up every child view once when the holder is created, so binds only set values and
     * listeners.
     */
    public static class DoctorViewHolder extends RecyclerView.ViewHolder {
        public TextView like_num;
        public TextView showarea_content;
        public TextView showarea_title;
        private RoundAngleImageView showimg_item;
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
        public SeekBar showseekbar_play;
        public ImageView checkvideo_btn;
        private LinearLayout yule_giftrela;
        private TextView addvideo_btn;

        public DoctorViewHolder(View itemView) {
            super(itemView);
            main_show = (LinearLayout) itemView.findViewById(R.id.main_show);
            slide_content = (LinearLayout) itemView.findViewById(R.id.slide_content);
            basetocontnet = itemView.findViewById(R.id.basetocontnet);
            relaview = (RelativeLayout) itemView.findViewById(R.id.relaview);
            videomain_rela = (RelativeLayout) itemView.findViewById(R.id.videomain_rela);
            play_btn = (ImageView) itemView.findViewById(R.id.play_btn);
            // bringToFront draws the play button above its siblings, such as the video view in the
            // same parent; the check button and gift area below are raised the same way.
            play_btn.bringToFront();
            remuneration_img = (ImageView) itemView.findViewById(R.id.remuneration_img);
            alluserarea_linear = (LinearLayout) itemView.findViewById(R.id.alluserarea_linear);
            allshowinfo_linear = (LinearLayout) itemView.findViewById(R.id.allshowinfo_linear);
            alluser_area = (TextView) itemView.findViewById(R.id.alluser_area);
            show_videopreview = (PLVideoView) itemView.findViewById(R.id.show_videopreview);
            progress_bar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            showvideo_cover = (MyPhotoView) itemView.findViewById(R.id.showvideo_cover);
            allbottom_linear = (LinearLayout) itemView.findViewById(R.id.allbottom_linear);
            content_rela = (RelativeLayout) itemView.findViewById(R.id.content_rela);
            base_inforela = (RelativeLayout) itemView.findViewById(R.id.base_inforela);
            basedown_rela = (LinearLayout) itemView.findViewById(R.id.basedown_rela);
            user_head = (ImageView) itemView.findViewById(R.id.user_head);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            user_time = (TextView) itemView.findViewById(R.id.user_time);
            user_distance = (TextView) itemView.findViewById(R.id.user_distance);
            user_morechooce = (ImageView) itemView.findViewById(R.id.user_morechooce);
            userarea_linear = (LinearLayout) itemView.findViewById(R.id.userarea_linear);
            user_area = (TextView) itemView.findViewById(R.id.user_area);
            showinfo_linear = (LinearLayout) itemView.findViewById(R.id.showinfo_linear);
            showinfo_title = (TextView) itemView.findViewById(R.id.showinfo_title);
            contentrela = (RelativeLayout) itemView.findViewById(R.id.contentrela);
            showinfo_content = (TextView) itemView.findViewById(R.id.showinfo_content);
            content_more = (TextView) itemView.findViewById(R.id.content_more);
            allcontent_rela = (RelativeLayout) itemView.findViewById(R.id.allcontent_rela);
            alluser_head = (ImageView) itemView.findViewById(R.id.alluser_head);
            alluser_name = (TextView) itemView.findViewById(R.id.alluser_name);
            alluser_time = (TextView) itemView.findViewById(R.id.alluser_time);
            alluser_distance = (TextView) itemView.findViewById(R.id.alluser_distance);
            alluser_morechooce = (ImageView) itemView.findViewById(R.id.alluser_morechooce);
            allshowinfo_title = (TextView) itemView.findViewById(R.id.allshowinfo_title);
            allshowinfo_content = (TextView) itemView.findViewById(R.id.allshowinfo_content);
            backall_btn = (ImageView) itemView.findViewById(R.id.backall_btn);
            showinfo_music = (LinearLayout) itemView.findViewById(R.id.showinfo_music);
            music_img = (ImageView) itemView.findViewById(R.id.music_img);
            showinfo_musicname = (CustomTextView) itemView.findViewById(R.id.showinfo_musicname);
            tv_tab_see = (TextView) itemView.findViewById(R.id.tv_tab_see);
            tv_tab_report = (TextView) itemView.findViewById(R.id.tv_tab_report);
            tv_tab_massega = (TextView) itemView.findViewById(R.id.tv_tab_massega);
            tv_tablike_linear = (LinearLayout) itemView.findViewById(R.id.tv_tablike_linear);
            showlike_imgs = (ImageView) itemView.findViewById(R.id.showlike_imgs);
            tv_tab_like = (TextView) itemView.findViewById(R.id.tv_tab_like);
            tv_tab_add = (ImageView) itemView.findViewById(R.id.tv_tab_add);
            showseekbar_play = (SeekBar) itemView.findViewById(R.id.showseekbar_play);
            checkvideo_btn = (ImageView) itemView.findViewById(R.id.checkvideo_btn);
            checkvideo_btn.bringToFront();
            // Hidden when the holder is created; the bind code in this adapter never shows it
            // again.
            checkvideo_btn.setVisibility(View.GONE);
            yule_giftrela = (LinearLayout) itemView.findViewById(R.id.yule_giftrela);
            yule_giftrela.bringToFront();
            addvideo_btn = (TextView) itemView.findViewById(R.id.addvideo_btn);

        }
    }

    /**
     * Ids equal positions, so an item's id follows its index in the list and not the post itself.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Hides the whole text panel only when position and song name are null and both title and
     * content are empty. Title and content must not be null, because length() is called on them.
     * For example, position "", empty title and content, and null song name keep the panel visible
     * with every section inside it hidden.
     */
    public void setContentVisible(DoctorViewHolder holder, int position) {
        if (showlist.get(position).getPosition() == null && showlist.get(position).getTitle().length() == 0 && showlist.get(position).getContent().length() == 0 && showlist.get(position).getSongName() == null) {
            holder.slide_content.setVisibility(View.GONE);
            holder.basetocontnet.setVisibility(View.GONE);
        } else {
            holder.slide_content.setVisibility(View.VISIBLE);
            holder.basetocontnet.setVisibility(View.VISIBLE);
            // The area row is shown in both the collapsed and expanded views only for a non-empty
            // position string.
            if (showlist.get(position).getPosition() != null && !showlist.get(position).getPosition().isEmpty()) {
                holder.userarea_linear.setVisibility(View.VISIBLE);
                holder.user_area.setText(showlist.get(position).getPosition());
                holder.alluserarea_linear.setVisibility(View.VISIBLE);
                holder.alluser_area.setText(showlist.get(position).getPosition());
            } else {
                holder.userarea_linear.setVisibility(View.GONE);
                holder.alluserarea_linear.setVisibility(View.GONE);
            }

            if (showlist.get(position).getTitle().length() == 0 && showlist.get(position).getContent().length() == 0) {
                holder.showinfo_linear.setVisibility(View.GONE);
                holder.allshowinfo_linear.setVisibility(View.GONE);
            } else {
                holder.showinfo_linear.setVisibility(View.VISIBLE);
                holder.allshowinfo_linear.setVisibility(View.VISIBLE);
                // A non-empty title is shown in both the collapsed and expanded views.
                if (showlist.get(position).getTitle() != "" && showlist.get(position).getTitle().length() > 0) {
                    holder.showinfo_title.setVisibility(View.VISIBLE);
                    holder.showinfo_title.setText(showlist.get(position).getTitle());
                    holder.allshowinfo_title.setVisibility(View.VISIBLE);
                    holder.allshowinfo_title.setText(showlist.get(position).getTitle());
                } else {
                    holder.allshowinfo_title.setVisibility(View.GONE);
                    holder.showinfo_title.setVisibility(View.GONE);
                }
                // The check uses getContent, but the text shown comes from getContentTxt.
                if (showlist.get(position).getContent() != "" && showlist.get(position).getContent().length() > 0) {
                    holder.contentrela.setVisibility(View.VISIBLE);
                    // Both views are cleared before appending, so a reused view doesn't add this
                    // post's text to the previous one.
                    holder.allshowinfo_content.setText("");
                    holder.showinfo_content.setText("");
                    Spannable spannable = Spannable.Factory.getInstance().newSpannable(showlist.get(position).getContentTxt());
                    // Emoji are added into the spannable itself, and that same spannable is then
                    // appended to both views.
                    YunXinImageUtil.addSmiles(context, spannable);
                    holder.showinfo_content.append(spannable);
                    holder.allshowinfo_content.append(spannable);
                    // Linkify runs after the text is appended, so web URLs in the final text
                    // become links.
                    Linkify.addLinks(holder.showinfo_content, Linkify.WEB_URLS);
                    Linkify.addLinks(holder.allshowinfo_content, Linkify.WEB_URLS);
                } else {
                    holder.contentrela.setVisibility(View.GONE);
                }
            }

            if (showlist.get(position).getSongName() != null && !showlist.get(position).getSongName().isEmpty()) {
                holder.showinfo_music.setVisibility(View.VISIBLE);
                // 播放音乐图标的帧动画
                holder.music_img.setImageResource(R.drawable.showmusic_anima);
                // The cast needs showmusic_anima to be a frame-animation drawable, or it throws
                // ClassCastException.
                AnimationDrawable animatio = (AnimationDrawable) holder.music_img.getDrawable();
                animatio.start();
                // Shown as "song-singer", joined by a single hyphen.
                holder.showinfo_musicname.setText(showlist.get(position).getSongName() + "-" + showlist.get(position).getSinger());
            } else {
                holder.showinfo_music.setVisibility(View.GONE);
            }
        }
    }

    //下滑隐藏内容，上滑显示内容
    private class ShowTouchListener implements View.OnTouchListener {
        /**
         * The position and holder from the bind that created this listener; setContentVisible is
         * run again with them when content is restored.
         */
        private int posi;
        private DoctorViewHolder holder;

        public ShowTouchListener(int posi, DoctorViewHolder holder) {
            this.posi = posi;
            this.holder = holder;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Each MOVE compares the current raw Y with the Y from the last DOWN. With DOWN at
            // 800, a MOVE to 820 hides the panel, and a MOVE to 790 or 800 restores it through
            // setContentVisible, which still keeps it hidden for posts with no content.
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    y = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    // After UP the stored Y is 0, so a MOVE with no DOWN before it counts as a
                    // downward drag for any positive Y.
                    y = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float my = event.getRawY();
                    if (my > y) {
                        isvisible = false;
                        SharedPreferencesControl.setLayoutState(context, isvisible);
                        holder.slide_content.setVisibility(View.GONE);
                    } else {
                        isvisible = true;
                        SharedPreferencesControl.setLayoutState(context, isvisible);
                        setContentVisible(holder, posi);
                    }
                    break;
            }
            // Returning false leaves the touch unconsumed, so the view's other touch handling
            // still gets the event.
            return false;
        }
    }

    /**
     * Every method receives the position captured when the item was last fully bound.
     */
    public interface MoreCallback {
        void moreclick(int i);

        void longclick(int i);

        void onvideoclick(int i);

        void openclick(int i);

        void publishclick(int i);

    }

}
