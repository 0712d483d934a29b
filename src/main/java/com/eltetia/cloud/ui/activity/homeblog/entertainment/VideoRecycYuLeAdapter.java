/*
 * Binds a list of video blog posts to RecyclerView pages. Each page gets a cover image, a video
 * path for the PLVideoView, poster details, counters, an optional music strip, and a collapsed and
 * an expanded copy of the text. All full binding happens in the payload overload of
 * onBindViewHolder, while notifyItemRangeChanged with NOTIFY_LINEAR or NOTIFY_LOOK later takes a
 * short path that only rewrites the like icon and counts. Clicks go to a MoreCallback the host
 * registers through setmoreclick, to activities started directly, or to like and unlike requests
 * whose success updates the shared list in place. A drag on the bottom area hides or restores the
 * text block and saves that choice through SharedPreferencesControl.
 */
package com.eltetia.cloud.ui.activity.homeblog.entertainment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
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

public class VideoRecycYuLeAdapter extends RecyclerView.Adapter<VideoRecycYuLeAdapter.YuLeViewHolder> {
    /**
     * Backing list kept by reference, not copied; binds and like responses change its entries in
     * place, so the caller's list sees the updated like and look counts.
     */
    private List<BlogShowList.BlogShow> showlist;
    private Context context;
    /**
     * Last drag direction: true after an upward or level move, false after a downward one. Every
     * ShowTouchListener writes it and saves it to preferences on each move.
     */
    private boolean isvisible = true;
    /**
     * Raw screen Y of the latest ACTION_DOWN, shared by all ShowTouchListener instances and set
     * back to 0 on ACTION_UP.
     */
    float y;
    long mLastTime = 0;
    long mCurTime = 0;
    /**
     * One like popup per adapter, reused by every page's like handler; each successful like
     * anchors it to that page's like icon.
     */
    private LikeAnimaPopupWindow popup;
    private BigLikeAnimaPopupWindow bigpopup;
    private MoreCallback callbck;
    /**
     * Payload for notifyItemRangeChanged that makes a bind redraw only the like icon and like
     * count instead of rebinding the whole page.
     */
    public static final int NOTIFY_LINEAR = 100;//点赞状态刷新
    /**
     * Payload that makes a bind only rewrite the look counter from the stored lookCount.
     */
    public static final int NOTIFY_LOOK = 200;//查看次数刷新
    /**
     * When 1, a toast blocks the poster page, share, comment, like and publish actions; any other
     * value lets them through.
     */
    private int childrenstate;
    /**
     * Read on each full bind for the gift strip and button text, and again by the plus button,
     * where 1 calls publishclick and 0 only shows a toast.
     */
    private int showgift; //0表示送礼物，1表示显示发布

    /**
     * Stores the list and context by reference and builds both like popups once from that context,
     * for the adapter's whole lifetime.
     */
    public VideoRecycYuLeAdapter(Context context, List<BlogShowList.BlogShow> showlist, int showgift, int childrenstate) {
        this.context = context;
        this.showlist = showlist;
        popup = new LikeAnimaPopupWindow(context);
        bigpopup = new BigLikeAnimaPopupWindow(context);
        this.showgift = showgift;
        this.childrenstate = childrenstate;
    }

    @Override
    public YuLeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View toView = null;
        if (SupportApplication.getWindowHeight() > 2000) {
            toView = LayoutInflater.from(context).inflate(R.layout.big_mainshow_item_2, parent, false);
        } else {
            toView = LayoutInflater.from(context).inflate(R.layout.mainshow_vp_item_2, parent, false);
        }
        YuLeViewHolder holder = new YuLeViewHolder(toView);
        return holder;
    }

    /**
     * Must be set before any video, long, more, comment or publish click is handled, because those
     * listeners call callbck without a null check.
     */
    public void setmoreclick(MoreCallback callbck) {
        this.callbck = callbck;
    }

    int position;

    @Override
    public void onBindViewHolder(YuLeViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Keeps the most recently bound holder in a field. scenestopTextScroll acts on this
        // holder, not necessarily the one the call came from.
        sceneholder = holder;
        // Prints the user name of item 0, not of the bound position, on every bind.
        System.out.println("--------getUserName--------" + showlist.get(0).getUserName());
        if (payloads.isEmpty()) {
            // isLike 1 shows the liked icon; any other value shows the unliked one.
            if (showlist.get(position).getIsLike() == 1) {
                holder.showlike_imgs.setImageResource(R.mipmap.sh_btn_1170);
            } else {
                holder.showlike_imgs.setImageResource(R.mipmap.sp_btn_1152);
            }
            // showgift 0 hides the gift strip and labels the button for gifts; 1 shows the strip
            // and labels it for publishing.
            if (showgift == 0) {
                holder.yule_giftrela.setVisibility(View.GONE);
                holder.addvideo_btn.setText("送礼物");
            } else if (showgift == 1) {
                holder.yule_giftrela.setVisibility(View.VISIBLE);
                holder.addvideo_btn.setText("点击发布");
            }
            holder.showvideo_cover.setVisibility(View.VISIBLE);
            // Glide gets the application context, so these loads follow the application lifecycle
            // rather than the hosting activity. Image paths join imghostUrl with a slash, while
            // the video path is appended to qiniuHostUrl as is.
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + showlist.get(position).getVideoCoverUrl()).into(holder.showvideo_cover);
            holder.show_videopreview.setVideoPath(FileHttpHelper.qiniuHostUrl + showlist.get(position).getVideoUrl());
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + showlist.get(position).getUserHead()).apply(new RequestOptions().circleCrop()).into(holder.user_head);
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + showlist.get(position).getUserHead()).apply(new RequestOptions().circleCrop()).into(holder.alluser_head);
            // Both name labels read the name, two spaces, then the province text and house number
            // in parentheses. For example, name A, province text X and house 12 give "A  (X12)". A
            // new ProvincesUtils is built for each label.
            holder.user_name.setText(showlist.get(position).getUserName() + "  (" + new ProvincesUtils(context).ProText(showlist.get(position).getProTypeId()) + showlist.get(position).getHouseNumber() + ")");
            holder.alluser_name.setText(showlist.get(position).getUserName() + "  (" + new ProvincesUtils(context).ProText(showlist.get(position).getProTypeId()) + showlist.get(position).getHouseNumber() + ")");
            // The time labels are set only when a time string exists; it is converted to seconds,
            // then formatted for both the collapsed and expanded copies.
            if (showlist.get(position).getTime() != null) {
                holder.user_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(showlist.get(position).getTime())));
                holder.alluser_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(showlist.get(position).getTime())));
            }

            // Status 0 hides the remuneration badge and 1 shows it; other values leave its
            // visibility as it was.
            if (showlist.get(position).getRemunerationStatus() == 0) {
                holder.remuneration_img.setVisibility(View.GONE);
            } else if (showlist.get(position).getRemunerationStatus() == 1) {
                holder.remuneration_img.setVisibility(View.VISIBLE);
            }
            // Loads a fresh animation into the adapter field on every full bind; this method never
            // starts it.
            animation = AnimationUtils.loadAnimation(context, R.anim.blog_int_lift);
            // A distance of exactly 0 hides both distance labels; any other value shows both,
            // formatted by getDoubleNum.
            if (showlist.get(position).getDistance() == 0) {
                holder.user_distance.setVisibility(View.GONE);
                holder.alluser_distance.setVisibility(View.GONE);
            } else {
                holder.user_distance.setVisibility(View.VISIBLE);
                holder.alluser_distance.setVisibility(View.VISIBLE);
                holder.user_distance.setText(NumberUtil.getDoubleNum(showlist.get(position).getDistance()));
                holder.alluser_distance.setText(NumberUtil.getDoubleNum(showlist.get(position).getDistance()));
            }
            // Runs before the counters so the text block, area, title, content and music strip
            // match this post.
            setContentVisible(holder, position);
            // Each full bind adds one to the stored look count before showing it, so every full
            // rebind of the same page raises it again. The change stays in the local list.
            showlist.get(position).setLookCount(showlist.get(position).getLookCount() + 1);
            holder.tv_tab_see.setText(NumberUtil.getlongNum(showlist.get(position).getLookCount()));
            holder.tv_tab_report.setText(NumberUtil.getlongNum(showlist.get(position).getShareCount()));
            holder.tv_tab_massega.setText(NumberUtil.getlongNum(showlist.get(position).getCommentCount()));
            holder.tv_tab_like.setText(NumberUtil.getlongNum(showlist.get(position).getLikeCount()));
            holder.play_btn.setVisibility(View.GONE);
            //视频点击
            holder.videomain_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbck.onvideoclick(position);
                }
            });
            //视频长按
            holder.videomain_rela.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    callbck.longclick(position);
                    return true;
                }
            });
            //头像点击跳转视频列表
            holder.user_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unless children mode is on, opens the poster's video list with videotype 10
                    // and the poster's name and user id.
                    if (childrenstate==1){
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    }else {
                        Intent intent = new Intent(context, MyLiftShowVideoActivity.class);
                        intent.putExtra("videotype", 10);
                        intent.putExtra("onename", showlist.get(position).getUserName());
                        intent.putExtra("userId", showlist.get(position).getUserId());
                        context.startActivity(intent);
                    }
                }
            });
            // A new ShowTouchListener is attached on each full bind, carrying this position and
            // holder for its drag handling.
            holder.allbottom_linear.setOnTouchListener(new ShowTouchListener(position, holder));
            //更多
            holder.user_morechooce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The collapsed and expanded More buttons both report the same position to the
                    // callback.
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
                @Override
                public void onClick(View v) {
                    if (childrenstate==1){
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    }else {
                        // Sends the whole post as a Serializable extra named info, with
                        // transmitType 2; the cast needs BlogShow to implement Serializable or it
                        // throws here.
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
                public void onClick(View v) {
                    if (childrenstate==1){
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    }else {
                        // The comment counter hands the position to openclick, except in children
                        // mode.
                        callbck.openclick(position);
                    }
                }
            });

            //文字收起
            holder.backall_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing restores the base info and bottom bar, then slides the expanded
                    // copy down and hides it.
                    holder.basedown_rela.setVisibility(View.VISIBLE);
                    holder.base_inforela.setVisibility(View.VISIBLE);
                    holder.allcontent_rela.setAnimation(AnimationUtil.moveToViewBottom());
                    holder.allcontent_rela.setVisibility(View.GONE);

                }
            });

            //展开文字 更多
            holder.content_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expanding hides the base info and bottom bar and slides in the expanded
                    // copy, which repeats the head, name, time, distance, area, title and content.
                    holder.base_inforela.setVisibility(View.GONE);
                    holder.basedown_rela.setVisibility(View.GONE);
                    holder.allcontent_rela.setVisibility(View.VISIBLE);
                    holder.allcontent_rela.setAnimation(AnimationUtil.moveToViewLocation());
                }
            });

            //点赞
            holder.tv_tablike_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (childrenstate==1){
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    }else {
                        // Only isLike 0 or 1 starts a request. Failures go to the base callback
                        // and leave the stored state and icon unchanged.
                        if (showlist.get(position).getIsLike() == 1) {
                            BaseCallBack callBack = new BaseCallBack<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse model) {
                                    super.onSuccess(model);
                                    // On status 0 the post becomes unliked with one fewer like,
                                    // for example 15 becomes 14. Every item then gets the
                                    // NOTIFY_LINEAR payload, so only icons and like counts redraw.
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
                            new HomeBlogContract().deleLike(SharedPreferencesControl.getInstance().getUserId2(), showlist.get(position).getId(), callBack);
                        } else if (showlist.get(position).getIsLike() == 0) {
                            // The like body carries the liker's id, the post owner's id and the
                            // post id. A JSONException is only printed, and the request is still
                            // sent with whatever keys were added.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
                                jsonObject.put("blogUserId", showlist.get(position).getUserId());
                                jsonObject.put("blogId", showlist.get(position).getId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            BaseCallBack callBack = new BaseCallBack<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse model) {
                                    super.onSuccess(model);
                                    if (model.getStatusCode() == 0) {
                                        // On status 0 the icon hides while the popup plays over it
                                        // and the count rises by one; only when the animation
                                        // stops does the icon show again and the like rows
                                        // refresh.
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
                                        // isLike becomes 1 before the animation ends, so the
                                        // NOTIFY_LINEAR refresh in stopAnima draws the liked icon.
                                        showlist.get(position).setIsLike(1);
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseResponse> call, Throwable t) {
                                    super.onFailure(call, t);

                                }
                            };
                            new HomeBlogContract().addLike(jsonObject, callBack);

                        }
                    }
                }
            });

            //加号 发布
            holder.tv_tab_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (childrenstate==1){
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    }else {
                        // showgift 1 forwards to publishclick, showgift 0 only shows a coming-soon
                        // toast, and any other value does nothing.
                        if (showgift == 1) {
                            callbck.publishclick(position);
                        } else {
                            if (showgift == 0) {
                                ToastUtil.showToast2("功能开发中，敬请期待!");
                            }

                        }
                    }
                }
            });

            //音乐详情
            holder.showinfo_music.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the music detail page for the post's music id; unlike most actions,
                    // children mode does not block it.
                    Intent intent = new Intent(context, ShowMusicDetailActivity.class);
                    intent.putExtra("musicid", showlist.get(position).getMusicId());
                    context.startActivity(intent);
                }
            });

        } else if (payloads.size() > 0) {
            //局部刷新
            if (payloads.get(0) instanceof Integer) {
                int payload = (int) payloads.get(0);
                switch (payload) {
                    case NOTIFY_LINEAR:
                        if (showlist.get(position).getIsLike() == 1) {
                            holder.showlike_imgs.setImageResource(R.mipmap.sh_btn_1170);
                        } else {
                            holder.showlike_imgs.setImageResource(R.mipmap.sp_btn_1152);
                        }
                        holder.tv_tab_like.setText(NumberUtil.getlongNum(showlist.get(position).getLikeCount()));
                        break;
                    case NOTIFY_LOOK:

                        // Shows the look count already stored, without adding one as a full bind
                        // does.
                        holder.tv_tab_see.setText(NumberUtil.getlongNum(showlist.get(position).getLookCount()));
                        break;
                }
            }
        }
    }

    private void nocontentdialog() {
        // Shows a one-button coming-soon dialog that closes only through its button, since touches
        // outside are turned off. After show(), its width is set to 290 dp, converted to pixels by
        // Common.dip2px.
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
        WindowManager.LayoutParams lp = maindialog.getWindow().getAttributes();
        lp.width = Common.dip2px(context, 290);
        maindialog.getWindow().setAttributes(lp);
        maindialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBindViewHolder(YuLeViewHolder holder, int position) {

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    /**
     * Implemented by the host for the actions the adapter does not handle itself; each method
     * receives the position captured at bind time.
     */
    public interface MoreCallback {
        void moreclick(int position);

        void onvideoclick(int position);

        void longclick(int position);

        void openclick(int position);

        void publishclick(int position);

    }

    public void setContentVisible(YuLeViewHolder holder, int position) {
        // The whole text block hides when the post has no position, an empty title, empty content
        // and no song name; otherwise area, title, content and music are shown or hidden one by
        // one. ShowTouchListener also calls this on upward drags to restore the block.
        if (showlist.get(position).getPosition() == null && showlist.get(position).getTitle().length() == 0 && showlist.get(position).getContent().length() == 0 && showlist.get(position).getSongName() == null) {
            holder.slide_content.setVisibility(View.GONE);
            holder.basetocontnet.setVisibility(View.GONE);
        } else {
            holder.slide_content.setVisibility(View.VISIBLE);
            holder.basetocontnet.setVisibility(View.VISIBLE);
            // The area row needs a non-null, non-empty position, and the same text goes to the
            // collapsed and expanded copies.
            if (showlist.get(position).getPosition() != null && !showlist.get(position).getPosition().isEmpty()) {
                holder.userarea_linear.setVisibility(View.VISIBLE);
                holder.user_area.setText(showlist.get(position).getPosition());
                holder.alluserarea_linear.setVisibility(View.VISIBLE);
                holder.alluser_area.setText(showlist.get(position).getPosition());
            } else {
                holder.userarea_linear.setVisibility(View.GONE);
                holder.alluserarea_linear.setVisibility(View.GONE);

            }
            // Title and content are tested together first, so the info rows hide only when both
            // are empty.
            if (showlist.get(position).getTitle().length() == 0 && showlist.get(position).getContent().length() == 0) {

                holder.showinfo_linear.setVisibility(View.GONE);
                holder.allshowinfo_linear.setVisibility(View.GONE);
            } else {
                holder.showinfo_linear.setVisibility(View.VISIBLE);
                holder.allshowinfo_linear.setVisibility(View.VISIBLE);
                //标题
                if (showlist.get(position).getTitle() == "" || showlist.get(position).getTitle().length() <= 0) {
                    holder.allshowinfo_title.setVisibility(View.GONE);
                    holder.showinfo_title.setVisibility(View.GONE);
                } else {
                    holder.showinfo_title.setVisibility(View.VISIBLE);
                    holder.showinfo_title.setText(showlist.get(position).getTitle());
                    holder.allshowinfo_title.setVisibility(View.VISIBLE);
                    holder.allshowinfo_title.setText(showlist.get(position).getTitle());
                }
                //内容
                if (showlist.get(position).getContent() == "" || showlist.get(position).getContent().length() <= 0) {
                    holder.contentrela.setVisibility(View.GONE);
                } else {
                    // Text is built from getContentTxt, emoticons are inserted as spans, and web
                    // addresses become links in both copies.
                    holder.contentrela.setVisibility(View.VISIBLE);
                    // Clearing first matters because append adds to whatever text a recycled view
                    // still holds.
                    holder.allshowinfo_content.setText("");
                    holder.showinfo_content.setText("");
                    Spannable spannable = Spannable.Factory.getInstance().newSpannable(showlist.get(position).getContentTxt());
                    YunXinImageUtil.addSmiles(context, spannable);
                    holder.showinfo_content.append(spannable);
                    holder.allshowinfo_content.append(spannable);
                    Linkify.addLinks(holder.showinfo_content, Linkify.WEB_URLS);
                    Linkify.addLinks(holder.allshowinfo_content, Linkify.WEB_URLS);
                }
            }
            if (showlist.get(position).getSongName() == null || showlist.get(position).getSongName().isEmpty()) {
                holder.showinfo_music.setVisibility(View.GONE);
            } else {
                holder.showinfo_music.setVisibility(View.VISIBLE);
                // The drawable is cast to AnimationDrawable and started, so showmusic_anima has to
                // be an animation list. The label reads song, a hyphen, then singer, for example
                // "Song-Singer".
                holder.music_img.setImageResource(R.drawable.showmusic_anima);
                ((AnimationDrawable) holder.music_img.getDrawable()).start();
                holder.showinfo_musicname.setText(showlist.get(position).getSongName() + "-" + showlist.get(position).getSinger());

            }
        }
    }

    /**
     * Looks up every view once per inflated page. Fields starting with all mirror the collapsed
     * ones and are filled with the same data on each bind.
     */
    public static class YuLeViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout main_show;
        public LinearLayout slide_content;
        private View basetocontnet;
        public RelativeLayout relaview;
        public RelativeLayout videomain_rela;
        public ImageView play_btn;
        private ImageView remuneration_img; //禮金
        private LinearLayout alluserarea_linear;
        private LinearLayout allshowinfo_linear;
        private TextView
                alluser_area;//全部视频地区
        public PLVideoView show_videopreview;//視頻
        private ProgressBar progress_bar;
        public MyPhotoView showvideo_cover;
        private LinearLayout allbottom_linear;
        public RelativeLayout content_rela;
        public RelativeLayout base_inforela;
        public LinearLayout basedown_rela;
        public ImageView user_head; //頭像
        private TextView user_name;
        private TextView user_time;
        private TextView user_distance;
        public ImageView user_morechooce;//更多
        public LinearLayout userarea_linear; //地区外层布局
        private TextView user_area; //視頻的地區
        public LinearLayout showinfo_linear;
        private TextView showinfo_title;
        private RelativeLayout contentrela;
        private TextView showinfo_content;
        private TextView content_more;
        private RelativeLayout allcontent_rela;
        public ImageView alluser_head; //頭像
        private TextView alluser_name;
        private TextView alluser_time;
        private TextView alluser_distance;
        public ImageView alluser_morechooce;
        private TextView allshowinfo_title;
        private TextView allshowinfo_content;
        public ImageView backall_btn;
        public LinearLayout showinfo_music;
        public ImageView music_img;
        public CustomTextView showinfo_musicname; //音樂
        private TextView tv_tab_see; //查看次數
        private RoundAngleImageView showimg_item;
        private TextView tv_tab_report; //分享次數
        private TextView tv_tab_massega; //評論次數
        private LinearLayout tv_tablike_linear;
        public ImageView showlike_imgs; //點贊
        private TextView tv_tab_like; //點贊數量
        public ImageView tv_tab_add;
        public TextView like_num;
        public TextView showarea_title;
        public TextView showarea_content;
        public SeekBar showseekbar_play;
        public ImageView checkvideo_btn;
        private LinearLayout yule_giftrela;
        private TextView addvideo_btn;

        public YuLeViewHolder(View convertView) {
            super(convertView);
            main_show = (LinearLayout) convertView.findViewById(R.id.main_show);
            slide_content = (LinearLayout) convertView.findViewById(R.id.slide_content);
            basetocontnet = convertView.findViewById(R.id.basetocontnet);
            relaview = (RelativeLayout) convertView.findViewById(R.id.relaview);
            videomain_rela = (RelativeLayout) convertView.findViewById(R.id.videomain_rela);
            play_btn = (ImageView) convertView.findViewById(R.id.play_btn);
            // Raises the play button above its siblings in drawing order; it is used without a
            // null check, so both layouts need this id.
            play_btn.bringToFront();
            remuneration_img = (ImageView) convertView.findViewById(R.id.remuneration_img);
            alluserarea_linear = (LinearLayout) convertView.findViewById(R.id.alluserarea_linear);
            allshowinfo_linear = (LinearLayout) convertView.findViewById(R.id.allshowinfo_linear);
            alluser_area = (TextView) convertView.findViewById(R.id.alluser_area);
            show_videopreview = (PLVideoView) convertView.findViewById(R.id.show_videopreview);
            progress_bar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
            showvideo_cover = (MyPhotoView) convertView.findViewById(R.id.showvideo_cover);
            allbottom_linear = (LinearLayout) convertView.findViewById(R.id.allbottom_linear);
            content_rela = (RelativeLayout) convertView.findViewById(R.id.content_rela);
            base_inforela = (RelativeLayout) convertView.findViewById(R.id.base_inforela);
            basedown_rela = (LinearLayout) convertView.findViewById(R.id.basedown_rela);
            user_head = (ImageView) convertView.findViewById(R.id.user_head);
            user_name = (TextView) convertView.findViewById(R.id.user_name);
            user_time = (TextView) convertView.findViewById(R.id.user_time);
            user_distance = (TextView) convertView.findViewById(R.id.user_distance);
            user_morechooce = (ImageView) convertView.findViewById(R.id.user_morechooce);
            userarea_linear = (LinearLayout) convertView.findViewById(R.id.userarea_linear);
            user_area = (TextView) convertView.findViewById(R.id.user_area);
            showinfo_linear = (LinearLayout) convertView.findViewById(R.id.showinfo_linear);
            showinfo_title = (TextView) convertView.findViewById(R.id.showinfo_title);
            contentrela = (RelativeLayout) convertView.findViewById(R.id.contentrela);
            showinfo_content = (TextView) convertView.findViewById(R.id.showinfo_content);
            content_more = (TextView) convertView.findViewById(R.id.content_more);

            allcontent_rela = (RelativeLayout) convertView.findViewById(R.id.allcontent_rela);
            alluser_head = (ImageView) convertView.findViewById(R.id.alluser_head);
            alluser_name = (TextView) convertView.findViewById(R.id.alluser_name);
            alluser_time = (TextView) convertView.findViewById(R.id.alluser_time);
            alluser_distance = (TextView) convertView.findViewById(R.id.alluser_distance);
            alluser_morechooce = (ImageView) convertView.findViewById(R.id.alluser_morechooce);
            allshowinfo_title = (TextView) convertView.findViewById(R.id.allshowinfo_title);
            allshowinfo_content = (TextView) convertView.findViewById(R.id.allshowinfo_content);
            backall_btn = (ImageView) convertView.findViewById(R.id.backall_btn);
            showinfo_music = (LinearLayout) convertView.findViewById(R.id.showinfo_music);
            music_img = (ImageView) convertView.findViewById(R.id.music_img);
            showinfo_musicname = (CustomTextView) convertView.findViewById(R.id.showinfo_musicname);
            tv_tab_see = (TextView) convertView.findViewById(R.id.tv_tab_see);
            tv_tab_report = (TextView) convertView.findViewById(R.id.tv_tab_report);
            tv_tab_massega = (TextView) convertView.findViewById(R.id.tv_tab_massega);
            tv_tablike_linear = (LinearLayout) convertView.findViewById(R.id.tv_tablike_linear);

            showlike_imgs = (ImageView) convertView.findViewById(R.id.showlike_imgs);
            tv_tab_like = (TextView) convertView.findViewById(R.id.tv_tab_like);
            tv_tab_add = (ImageView) convertView.findViewById(R.id.tv_tab_add);
            showseekbar_play = (SeekBar) convertView.findViewById(R.id.showseekbar_play);
            checkvideo_btn = (ImageView) convertView.findViewById(R.id.checkvideo_btn);

            // The check button and gift strip are also raised, and the check button starts hidden.
            checkvideo_btn.bringToFront();
            checkvideo_btn.setVisibility(View.GONE);
            yule_giftrela = (LinearLayout) convertView.findViewById(R.id.yule_giftrela);
            yule_giftrela.bringToFront();
            addvideo_btn = (TextView) convertView.findViewById(R.id.addvideo_btn);

        }
    }

    private Animation animation;
    private YuLeViewHolder sceneholder;
    /**
     * Static, so one handler, tied to the looper of the thread that first loads the class, is
     * shared by every adapter instance.
     */
    private static Handler checkvideohandler = new Handler();
    private Handler clickhandler;
    public boolean isshowPlaying;
    private Runnable runnable;
    private int selectPos;
    private int totalSeconds;
    private static long timefinish;

    /**
     * Stops the music-name scroll on the last bound holder; at least one bind must come first,
     * since sceneholder starts null.
     */
    public void scenestopTextScroll() {
        sceneholder.showinfo_musicname.stopScroll();
    }

    /**
     * Drag listener for one page's bottom area. It remembers the position and holder it was built
     * with and compares raw Y values across events.
     */
    private class ShowTouchListener implements View.OnTouchListener {
        private int posi;
        private YuLeViewHolder holder;

        public ShowTouchListener(int posi, YuLeViewHolder holder) {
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
                    float tempY = event.getRawY();
                    // Each move is compared with the down point, not the previous move. For
                    // example, down at 800 then a move to 820 hides the block, and a later move to
                    // 790 restores it. Each move also saves the state to preferences.
                    if (tempY > y) {
                        //向下
                        isvisible = false;
                        SharedPreferencesControl.setLayoutState(context, isvisible);
                        holder.slide_content.setVisibility(View.GONE);
                    } else {//向上
                        isvisible = true;
                        SharedPreferencesControl.setLayoutState(context, isvisible);
                        setContentVisible(holder, posi);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // After this reset, a move that arrives without a new down is compared with 0,
                    // so any move below the screen top counts as downward.
                    y = 0;
                    break;
            }
            // Returning false leaves the event unconsumed, so the area's own touch handling still
            // runs after this listener.
            return false;
        }

    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared list, so after the caller changes its size the
        // adapter has to be notified.
        return showlist.size();
    }

}
