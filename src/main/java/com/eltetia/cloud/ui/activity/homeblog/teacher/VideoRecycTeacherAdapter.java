/*
 * Binds a feed of short-video blog posts into RecyclerView rows, each with a cover, video path,
 * author details, view/share/comment/like counts, optional location, title and content text, and a
 * music strip. A full bind, with empty payloads, fills every view and wires listeners. These
 * either pass the bind-time position to the host through MoreCallback, start other activities, or
 * send like and unlike requests. A bind with a NOTIFY_LINEAR or NOTIFY_LOOK payload refreshes only
 * the like icon and count, or only the view count. The caller's BlogShow list is changed in place,
 * so those refreshes re-read it. showlawyer picks the mode of the add button, childrenstate == 1
 * blocks several actions with a toast, and the static sceneholder ties the seek-bar handler and
 * music-scroll stop to the most recently bound row.
 */
package com.eltetia.cloud.ui.activity.homeblog.teacher;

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

import androidx.annotation.NonNull;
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
 * Every row uses one view type; the layout is chosen by window height when the holder is created,
 * not per item.
 */
public class VideoRecycTeacherAdapter extends RecyclerView.Adapter<VideoRecycTeacherAdapter.LawyerViewHolder> {
    private Context context;
    /**
     * 0 sets the add-button label for asking and makes the add tab open TeacherAskActivity; 1 sets
     * the publish label and forwards the tap to publishclick. Any other value leaves the inflated
     * label, and the add tab then does nothing.
     */
    private int showlawyer;
    /**
     * Listeners read this field only when they fire and call it without a null check, so
     * setmoreclick must run before the user can tap the video area, a more button, the comment
     * count or the add tab in publish mode.
     */
    private MoreCallback callbck;
    /**
     * When 1, taps on the avatar, share, comment, like, add and music views only show a toast.
     * Video taps, long presses, more buttons and panel expand/collapse still work.
     */
    private int childrenstate;
    /**
     * Created once in the constructor and shared by every row; a successful like anchors its
     * animation on the tapped row's like icon.
     */
    private LikeAnimaPopupWindow popup;
    private BigLikeAnimaPopupWindow bigpopup;
    private Animation animation;
    /**
     * The caller's list, kept by reference: getItemCount reads its size, and binds and like
     * callbacks change its entries' counts and like flags directly.
     */
    private List<BlogShowList.BlogShow> showlist;

    /**
     * Each method gets the adapter position captured when the row was last fully bound.
     */
    public interface MoreCallback {
        void moreclick(int posi);

        void openclick(int posi);

        void longclick(int posi);

        void publishclick(int posi);

        void onvideoclick(int posi);
    }

    /**
     * Can be replaced at any time, and listeners already attached use the new callback, because
     * they read the field when clicked.
     */
    public void setmoreclick(MoreCallback callbck) {
        this.callbck = callbck;
    }

    /**
     * Static, so every instance of this adapter shares it, and it is null until some row has been
     * bound; scenestopTextScroll and the handler below both dereference it.
     */
    private static LawyerViewHolder sceneholder;

    public VideoRecycTeacherAdapter(Context context, List<BlogShowList.BlogShow> showlist, int showlawyer, int childrenstate) {
        this.context = context;
        this.showlist = showlist;
        popup = new LikeAnimaPopupWindow(context);
        bigpopup = new BigLikeAnimaPopupWindow(context);
        this.showlawyer = showlawyer;
        this.childrenstate = childrenstate;
    }

    @NonNull
    @Override
    public LawyerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Above 2000 in SupportApplication.getWindowHeight the big layout is used, otherwise the
        // regular one. Both must contain every id the holder looks up, because the holder calls
        // bringToFront and setVisibility on some of them without null checks.
        if (SupportApplication.getWindowHeight() > 2000) {
            view = LayoutInflater.from(context).inflate(R.layout.big_mainshow_item_2, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.mainshow_vp_item_2, parent, false);
        }

        LawyerViewHolder holder = new LawyerViewHolder(view);
        return holder;
    }

    private static long timefinish;
    /**
     * One flag for all rows, written by any row's touch listener and saved through
     * SharedPreferencesControl.setLayoutState on every move event.
     */
    private boolean isvisible = true;

    long mLastTime = 0;
    long mCurTime = 0;

    /**
     * Left empty because all binding happens in the payload overload below.
     */
    @Override
    public void onBindViewHolder(@NonNull LawyerViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull LawyerViewHolder holder, int positions, @NonNull List<Object> payloads) {
        // The default implementation forwards to the empty two-argument overload, so this call
        // changes no views.
        super.onBindViewHolder(holder, positions, payloads);
        // Listeners created below capture this value, so they keep acting on the bind-time index
        // until the row is fully bound again, even if items shift.
        int position = positions;
        // sceneholder always points at the holder bound most recently. scenestopTextScroll acts on
        // it rather than on the row that was touched.
        sceneholder = holder;
        System.out.println("--------getUserName--------" + showlist.get(0).getUserName());
        // An empty payload list means a full bind; a non-empty one is handled by the
        // partial-refresh branch at the end.
        if (payloads.isEmpty()) {
            // Only isLike == 1 gets the liked icon; 0 or any other value gets the other icon.
            if (showlist.get(position).getIsLike() == 1) {
                holder.showlike_imgs.setImageResource(R.mipmap.sh_btn_1170);
            } else {
                holder.showlike_imgs.setImageResource(R.mipmap.sp_btn_1152);
            }
            if (showlawyer == 0) {
                holder.addvideo_btn.setText("问教师");
            } else if (showlawyer == 1) {
                holder.addvideo_btn.setText("点击发布");
            }
            holder.showvideo_cover.setVisibility(View.VISIBLE);
            // Image URLs are built as imghostUrl + "/" + relative path, while the video URL on the
            // next line joins qiniuHostUrl and the stored path with no separator.
            Glide.with(context.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl + "/" + showlist.get(position).getVideoCoverUrl())
                    .into(holder.showvideo_cover);
            holder.show_videopreview.setVideoPath(FileHttpHelper.qiniuHostUrl + showlist.get(position).getVideoUrl());
            // The same circular avatar goes into both the user_* views and the alluser_* copies,
            // and the name, time and distance lines below are filled in pairs the same way.
            Glide.with(context.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl + "/" + showlist.get(position).getUserHead())
                    .apply(new RequestOptions().circleCrop())
                    .into(holder.user_head);
            Glide.with(context.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl + "/" + showlist.get(position).getUserHead())
                    .apply(new RequestOptions().circleCrop())
                    .into(holder.alluser_head);
            // Text is name, two spaces, then in parentheses the ProvincesUtils text for
            // getProTypeId followed by the house number; for a name "Li", province text "X" and
            // house number "12" it reads "Li  (X12)".
            holder.user_name.setText(showlist.get(position).getUserName() + "  (" + new ProvincesUtils(context).ProText(showlist.get(position).getProTypeId()) + showlist.get(position).getHouseNumber() + ")");
            holder.alluser_name.setText(showlist.get(position).getUserName() + "  (" + new ProvincesUtils(context).ProText(showlist.get(position).getProTypeId()) + showlist.get(position).getHouseNumber() + ")");
            // With a null time nothing is written, so a recycled row keeps the time text of the
            // item it showed before.
            if (showlist.get(position).getTime() != null) {
                holder.user_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(showlist.get(position).getTime())));
                holder.alluser_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(showlist.get(position).getTime())));
            }

            // 0 hides the reward badge and 1 shows it; any other status leaves the recycled row's
            // earlier visibility.
            if (showlist.get(position).getRemunerationStatus() == 0) {
//      从未被打赏过
                holder.remuneration_img.setVisibility(View.GONE);
            } else if (showlist.get(position).getRemunerationStatus() == 1) {
//      打赏的状态
                holder.remuneration_img.setVisibility(View.VISIBLE);
            }
            animation = AnimationUtils.loadAnimation(context, R.anim.blog_int_lift);
            // Only a distance of exactly 0 hides both distance views; any other value is shown as
            // formatted by NumberUtil.getDoubleNum.
            if (showlist.get(position).getDistance() == 0) {
                holder.user_distance.setVisibility(View.GONE);
                holder.alluser_distance.setVisibility(View.GONE);
            } else {
                holder.user_distance.setVisibility(View.VISIBLE);
                holder.alluser_distance.setVisibility(View.VISIBLE);
                holder.user_distance.setText(NumberUtil.getDoubleNum(showlist.get(position).getDistance()));
                holder.alluser_distance.setText(NumberUtil.getDoubleNum(showlist.get(position).getDistance()));
            }
            // Decides which parts of the text panel show; see setContentVisible below.
            setContentVisible(holder, position);
            // Each full bind adds one to the item's local look count before showing it, so 9
            // becomes 10. Scrolling back to a row and fully binding it again adds another, while
            // payload binds never change it.
            showlist.get(position).setLookCount(showlist.get(position).getLookCount() + 1);
            holder.tv_tab_see.setText(NumberUtil.getlongNum(showlist.get(position).getLookCount()));
            holder.tv_tab_report.setText(NumberUtil.getlongNum(showlist.get(position).getShareCount()));
            holder.tv_tab_massega.setText(NumberUtil.getlongNum(showlist.get(position).getCommentCount()));
            holder.tv_tab_like.setText(NumberUtil.getlongNum(showlist.get(position).getLikeCount()));
            holder.play_btn.setVisibility(View.GONE);
            holder.videomain_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbck.onvideoclick(position);

                }
            });

            // Returning true consumes the long press, so the click listener above does not also
            // fire.
            holder.videomain_rela.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    callbck.longclick(position);
                    return true;
                }
            });

            // The avatar opens MyLiftShowVideoActivity with a fixed videotype of 244 and the
            // author's name and id from this item.
            holder.user_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (childrenstate == 1) {
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    } else {
                        Intent intent = new Intent(context, MyLiftShowVideoActivity.class);
                        intent.putExtra("videotype", 244);
                        intent.putExtra("onename", showlist.get(position).getUserName());
                        intent.putExtra("userId", showlist.get(position).getUserId());
                        context.startActivity(intent);
                    }
                }
            });
            // A new listener is attached on every full bind, carrying this holder and position; it
            // replaces the one set on the previous bind.
            holder.allbottom_linear.setOnTouchListener(new ShowTouchListener(position, holder));
            holder.user_morechooce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callbck.moreclick(position);
                }
            });
            // Both more buttons report the same position to moreclick.
            holder.alluser_morechooce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callbck.moreclick(position);
                }
            });
            // The share count opens BlogTransmitActivity with transmitType 2 and the item in a
            // bundle. The cast means BlogShow must be Serializable, or the tap throws
            // ClassCastException.
            holder.tv_tab_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (childrenstate == 1) {
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("transmitType", 2);
                        bundle.putSerializable("info", (Serializable) showlist.get(position));
                        intent.setClass(context, BlogTransmitActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                }
            });
            holder.tv_tab_massega.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (childrenstate == 1) {
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    } else {
                        callbck.openclick(position);
                    }
                }
            });
            // Collapses the expanded panel, restoring the base info and bottom areas and giving
            // allcontent_rela the move-to-bottom animation as it is hidden.
            holder.backall_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.basedown_rela.setVisibility(View.VISIBLE);
                    holder.base_inforela.setVisibility(View.VISIBLE);
                    holder.allcontent_rela.setAnimation(AnimationUtil.moveToViewBottom());
                    holder.allcontent_rela.setVisibility(View.GONE);
                }
            });
            // The reverse of backall_btn: base info and bottom areas are hidden and
            // allcontent_rela is shown with the move-into-place animation.
            holder.content_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.base_inforela.setVisibility(View.GONE);
                    holder.basedown_rela.setVisibility(View.GONE);
                    holder.allcontent_rela.setVisibility(View.VISIBLE);
                    holder.allcontent_rela.setAnimation(AnimationUtil.moveToViewLocation());
                }
            });

            // Toggles the like by the item's current isLike; values other than 0 and 1 make the
            // tap do nothing.
            holder.tv_tablike_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (childrenstate == 1) {
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    } else if (showlist.get(position).getIsLike() == 1) {
                        BaseCallBack o = new BaseCallBack<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse model) {
                                super.onSuccess(model);
                                // Only statusCode 0 changes local state: isLike becomes 0 and the
                                // count drops by one, so 5 becomes 4. Then every row gets a
                                // NOTIFY_LINEAR refresh, which re-reads the icon and count from
                                // the list.
                                if (model.getStatusCode() == 0) {
                                    showlist.get(position).setIsLike(0);
                                    showlist.get(position).setLikeCount(showlist.get(position).getLikeCount() - 1);
                                    notifyItemRangeChanged(0, getItemCount(), NOTIFY_LINEAR);
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResponse> call, Throwable error) {
                                super.onFailure(call, error);

                            }
                        };
                        // The unlike path does not disable the tapped view, so repeated taps can
                        // send several requests before a reply arrives.
                        new HomeBlogContract().deleLike(SharedPreferencesControl.getInstance().getUserId2(), showlist.get(position).getId(), o);
                    } else if (showlist.get(position).getIsLike() == 0) {
                        // The like request body carries the current user's id, the post author's
                        // id and the post id.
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
                                    // The small icon is hidden while the popup animation plays
                                    // over it, and the count rises by one at once, so 5 becomes 6.
                                    holder.showlike_imgs.setVisibility(View.INVISIBLE);
                                    showlist.get(position).setLikeCount(showlist.get(position).getLikeCount() + 1);
                                    popup.initPopuWindow(holder.showlike_imgs, new LikeAnimaPopupWindow.StopanimaCall() {
                                        @Override
                                        public void stopAnima() {
                                            // When the animation ends the icon comes back, and a
                                            // NOTIFY_LINEAR refresh of all rows redraws icons and
                                            // counts.
                                            holder.showlike_imgs.setVisibility(View.VISIBLE);
                                            notifyItemRangeChanged(0, getItemCount(), NOTIFY_LINEAR);
                                        }
                                    });
                                    popup.setAnimaVisible();
                                    // Set right after the animation starts, before stopAnima runs,
                                    // so the refresh in stopAnima reads isLike 1 and draws the
                                    // liked icon.
                                    showlist.get(position).setIsLike(1);

                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResponse> call, Throwable error) {
                                super.onFailure(call, error);

                            }

                            @Override
                            public void onFinish() {
                                // The view disabled before the request is enabled again here, in
                                // the callback's onFinish.
                                view.setEnabled(true);
                            }
                        };
                        // Disabling first keeps a second tap from sending a duplicate like request
                        // while this one is pending.
                        view.setEnabled(false);
                        new HomeBlogContract().addLike(object, o);
                    }
                }
            });

            holder.tv_tab_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (childrenstate == 1) {
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    } else {
                        // In publish mode the host handles the tap; in ask mode TeacherAskActivity
                        // gets the author's id as a String, not as a number.
                        if (showlawyer == 1) {
                            callbck.publishclick(position);

                        } else if (showlawyer == 0) {
                            Intent intent = new Intent(context, TeacherAskActivity.class);
                            intent.putExtra("userId", String.valueOf(showlist.get(position).getUserId()));
                            context.startActivity(intent);
                        }

                    }

                }
            });
            holder.showinfo_music.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (childrenstate == 1) {
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    } else {
                        // Opens ShowMusicDetailActivity with the item's music id.
                        Intent intent = new Intent(context, ShowMusicDetailActivity.class);
                        intent.putExtra("musicid", showlist.get(position).getMusicId());
                        context.startActivity(intent);
                    }

                }
            });
        } else {
            // Only the first payload is read, and only if it is an Integer. RecyclerView may merge
            // several pending payloads into this list, and any after the first are ignored.
            if (payloads.size() > 0 && payloads.get(0) instanceof Integer) {
                int notifyType = (int) payloads.get(0);
                switch (notifyType) {
                    // NOTIFY_LINEAR refreshes the like icon and count, and NOTIFY_LOOK only the
                    // view count; other integers leave the row unchanged.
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
    }

    private int selectPos;

    /**
     * Raw Y of the last ACTION_DOWN. It is an adapter field, so every row's touch listener shares
     * it, and it is reset to 0 on ACTION_UP.
     */
    float y;

    /**
     * Follows vertical drags on a row's bottom area to hide or show its slide-up text panel.
     * Returning false leaves each event to the view's own handling, so under Android's touch
     * dispatch MOVE events reach this listener only if that handling takes the DOWN.
     */
    private class ShowTouchListener implements View.OnTouchListener {
        private int posi;
        private LawyerViewHolder holder;

        public ShowTouchListener(int posi, LawyerViewHolder holder) {
            this.posi = posi;
            this.holder = holder;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    y = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveY = event.getRawY();
                    // A larger raw Y means the finger moved down the screen: a DOWN at 800 then a
                    // MOVE at 820 hides the panel. Any move up, or a move at the same height,
                    // shows it again.
                    if (moveY > y) {
                        isvisible = false;
                        SharedPreferencesControl.setLayoutState(context, isvisible);
                        // Visibility changes go to the holder this listener was bound with.
                        // setContentVisible gets this listener's position.
                        holder.slide_content.setVisibility(View.GONE);

                    } else {
                        // Re-showing goes through setContentVisible, so a post with nothing to
                        // show keeps its panel hidden even when the flag is true.
                        isvisible = true;
                        SharedPreferencesControl.setLayoutState(context, isvisible);
                        setContentVisible(holder, posi);
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    y = 0;
                    break;
            }
            return false;
        }
    }

    public boolean isshowPlaying;
    private Handler clickhandler;

    int position;

    private static Handler checkvideohandler = new Handler();
    private Runnable runnable;
    /**
     * Each message sets the seek bar of sceneholder, the last bound row rather than a chosen one,
     * to the player's current position cast to int. It then posts the runnable field again after
     * 10 ms.
     */
    Handler handler = new Handler() { // 注意：这里的 Handler 引用 Context 需注意内存泄漏
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            sceneholder.showseekbar_play.setProgress((int) sceneholder.show_videopreview.getCurrentPosition());
            handler.postDelayed(runnable, 10);
        }
    };
    private int totalSeconds;

    /**
     * Integer payload tags for the partial-refresh branch of onBindViewHolder; they must stay
     * distinct for the switch to tell them apart.
     */
    public static final int NOTIFY_LINEAR = 100;
    public static final int NOTIFY_LOOK = 200;

    /**
     * Shows a one-button dialog whose button only dismisses it; touches outside do not close it.
     */
    private void nocontentdialog() {
        CommonNotitleOneBtnDialog maindialog = new CommonNotitleOneBtnDialog(context);
        maindialog.setmaintxt("即将上线，敬请期待！");
        maindialog.setbtntxt("确定");
        maindialog.setRelashow(true);
        maindialog.setOnlistner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maindialog.dismiss();
            }
        });
        maindialog.show();
        // The window's current layout params are read after show(), only the width is replaced
        // with Common.dip2px's result for 290, and the params are written back.
        WindowManager.LayoutParams attributes = maindialog.getWindow().getAttributes();  //对话框默认的布局参数
        attributes.width = Common.dip2px(context, 290);
        maindialog.getWindow().setAttributes(attributes);
        maindialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Acts on the most recently bound row, which may not be the one on screen, and needs at least
     * one bind first because sceneholder starts null.
     */
    public void scenestopTextScroll() {
        sceneholder.showinfo_musicname.stopScroll();
    }

    @Override
    public int getItemCount() {
        return showlist.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items are inserted or removed
        // before it.
        return position;
    }

    /**
     * Looks up each child view once per inflated row. play_btn, checkvideo_btn and yule_giftrela
     * are brought to the front, and checkvideo_btn starts hidden.
     */
    public static class LawyerViewHolder extends RecyclerView.ViewHolder {
        public TextView like_num;
        public LinearLayout main_show;
        public LinearLayout slide_content;
        private View basetocontnet;
        public RelativeLayout relaview;
        public RelativeLayout videomain_rela;
        public ImageView play_btn;
        private ImageView remuneration_img;
        //     第二层
        private LinearLayout alluserarea_linear;
        private LinearLayout allshowinfo_linear;
        private TextView alluser_area;
        public PLVideoView show_videopreview;
        private RoundAngleImageView showimg_item;
        private ProgressBar progress_bar;
        public MyPhotoView showvideo_cover;
        private LinearLayout allbottom_linear;
        public RelativeLayout content_rela;
        public RelativeLayout base_inforela;
        public LinearLayout basedown_rela;
        //底布局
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
        public TextView showarea_content;
        private TextView showinfo_content;
        private TextView content_more;
        public TextView showarea_title;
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
        //底部tab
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

        public LawyerViewHolder(View itemView) {
            super(itemView);
            main_show = itemView.findViewById(R.id.main_show);
            slide_content = itemView.findViewById(R.id.slide_content);
            basetocontnet = itemView.findViewById(R.id.basetocontnet);
            relaview = itemView.findViewById(R.id.relaview);
            videomain_rela = itemView.findViewById(R.id.videomain_rela);
            play_btn = itemView.findViewById(R.id.play_btn);
            play_btn.bringToFront();
            remuneration_img = itemView.findViewById(R.id.remuneration_img);
            alluserarea_linear = itemView.findViewById(R.id.alluserarea_linear);
            allshowinfo_linear = itemView.findViewById(R.id.allshowinfo_linear);
            alluser_area = itemView.findViewById(R.id.alluser_area);
            show_videopreview = itemView.findViewById(R.id.show_videopreview);
            progress_bar = itemView.findViewById(R.id.progress_bar);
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
            checkvideo_btn = itemView.findViewById(R.id.checkvideo_btn);
            checkvideo_btn.bringToFront();
            checkvideo_btn.setVisibility(View.GONE);
            yule_giftrela = itemView.findViewById(R.id.yule_giftrela);
            yule_giftrela.bringToFront();
            addvideo_btn = itemView.findViewById(R.id.addvideo_btn);
        }
    }

    /**
     * Sets the visibility of the location, title/content and music sections of the row for item
     * posi. The first test calls length() on title and content, so both must be non-null for any
     * item that reaches it.
     */
    public void setContentVisible(LawyerViewHolder holder, int posi) {
        // The whole panel and its divider are hidden only when position and song name are null and
        // title and content are empty. An empty song name does not count here, so position null,
        // title "", content "" and song name "" still show the panel, though every section inside
        // ends up hidden.
        if (showlist.get(posi).getPosition() == null && showlist.get(posi).getTitle().length() == 0 &&
                showlist.get(posi).getContent().length() == 0 && showlist.get(posi).getSongName() == null) {
            holder.slide_content.setVisibility(View.GONE);
            holder.basetocontnet.setVisibility(View.GONE);
        } else {
            holder.slide_content.setVisibility(View.VISIBLE);
            holder.basetocontnet.setVisibility(View.VISIBLE);
            // Location shows only when non-null and non-empty, and it is written into both the
            // collapsed and expanded area rows.
            if (showlist.get(posi).getPosition() == null || showlist.get(posi).getPosition().isEmpty()) {
                holder.userarea_linear.setVisibility(View.GONE);
                holder.alluserarea_linear.setVisibility(View.GONE);
            } else {
                holder.userarea_linear.setVisibility(View.VISIBLE);
                holder.user_area.setText(showlist.get(posi).getPosition());
                holder.alluserarea_linear.setVisibility(View.VISIBLE);
                holder.alluser_area.setText(showlist.get(posi).getPosition());
            }

            // With both title and content empty, both info blocks are hidden and the title and
            // content views inside them are left as they were.
            if (showlist.get(posi).getTitle().length() == 0 && showlist.get(posi).getContent().length() == 0) {
                holder.showinfo_linear.setVisibility(View.GONE);
                holder.allshowinfo_linear.setVisibility(View.GONE);
            } else {
                holder.showinfo_linear.setVisibility(View.VISIBLE);
                holder.allshowinfo_linear.setVisibility(View.VISIBLE);
                // != "" compares String references, so the length() > 0 test is what decides
                // whether the title shows.
                if (showlist.get(posi).getTitle() != "" && showlist.get(posi).getTitle().length() > 0) {
                    holder.showinfo_title.setVisibility(View.VISIBLE);
                    holder.showinfo_title.setText(showlist.get(posi).getTitle());
                    holder.allshowinfo_title.setVisibility(View.VISIBLE);
                    holder.allshowinfo_title.setText(showlist.get(posi).getTitle());
                } else {
                    holder.allshowinfo_title.setVisibility(View.GONE);
                    holder.showinfo_title.setVisibility(View.GONE);
                }

                // Whether content shows is decided by getContent, but the text shown is
                // getContentTxt.
                if (showlist.get(posi).getContent() != "" && showlist.get(posi).getContent().length() > 0) {
                    holder.contentrela.setVisibility(View.VISIBLE);
                    // Both views are cleared first because append would otherwise add to the
                    // recycled row's old text.
                    holder.allshowinfo_content.setText("");
                    holder.showinfo_content.setText("");
                    // YunXinImageUtil.addSmiles runs on the spannable before it is appended to
                    // both views, then Linkify turns web URLs in each view into links.
                    Spannable spannable = Spannable.Factory.getInstance().newSpannable(showlist.get(posi).getContentTxt());
                    YunXinImageUtil.addSmiles(context, spannable);
                    holder.showinfo_content.append(spannable);
                    holder.allshowinfo_content.append(spannable);
                    Linkify.addLinks(holder.showinfo_content, Linkify.WEB_URLS);
                    Linkify.addLinks(holder.allshowinfo_content, Linkify.WEB_URLS);
                } else {
                    holder.contentrela.setVisibility(View.GONE);
                }
            }

            // A null or empty song name hides the music strip. Otherwise the strip shows
            // "song-singer", so song "A" by singer "B" reads "A-B".
            if (showlist.get(posi).getSongName() == null || showlist.get(posi).getSongName().isEmpty()) {
                holder.showinfo_music.setVisibility(View.GONE);
            } else {
                holder.showinfo_music.setVisibility(View.VISIBLE);
                // The cast on the next line needs showmusic_anima to resolve to an
                // AnimationDrawable; the animation is restarted on each call.
                holder.music_img.setImageResource(R.drawable.showmusic_anima);
                ((AnimationDrawable) holder.music_img.getDrawable()).start();
                holder.showinfo_musicname.setText(showlist.get(posi).getSongName() + "-" + showlist.get(posi).getSinger());
            }

        }
    }
}
