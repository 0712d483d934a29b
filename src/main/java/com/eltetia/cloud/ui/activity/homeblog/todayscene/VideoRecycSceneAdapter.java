/*
 * Binds a list of blog video posts to full-page item views in a RecyclerView, filling each one
 * with the cover, video path, author header, counters, optional location, title, content and
 * music, and a full-screen text panel that mirrors the header. A full bind (no payloads) fills
 * every view and installs tap listeners that call the MoreCallback set through setmoreclick, start
 * activities, or send like and unlike requests through HomeBlogContract. A bind whose first
 * payload is NOTIFY_LINEAR or NOTIFY_LOOK redraws only the like state or the view count.
 * setContentVisible decides which optional sections appear, and ShowTouchListener calls it again
 * when a drag brings the section back. setmoreclick has to be called before the user taps, because
 * the listeners dereference callbck at tap time.
 */
package com.eltetia.cloud.ui.activity.homeblog.todayscene;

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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The constructor stores the caller's list object itself, so the look-count and like changes that
 * binds make to items are visible to whoever holds that list.
 */
public class VideoRecycSceneAdapter  extends RecyclerView.Adapter<VideoRecycSceneAdapter.SceneViewHolder>{
    /**
     * Replaced with a freshly loaded blog_int_lift animation on every full bind.
     */
    private Animation animation;
    private static  long timefinish;
    private Handler clickhandler;
    private MoreCallback callbck;
    /**
     * Written by ShowTouchListener on each move event: false when the finger is below the press
     * point, true otherwise. Each write is mirrored to SharedPreferencesControl.setLayoutState.
     */
    private boolean isvisible=true;
    private Context context;
    private List<BlogShowList.BlogShow> showlist;
    /**
     * Because the field is static, it is shared by every instance of this adapter, not just this
     * one.
     */
    private static SceneViewHolder sceneholder;
    /**
     * Each holder passed to onBindViewHolder is added here. Because this is a Set, a recycled
     * holder that is bound many times is stored once, so the size follows the number of holders
     * created rather than the number of items.
     */
    private final Set<SceneViewHolder> boundholders=new HashSet<>();
    //数字更新局部刷新的标识
    public static final int NOTIFY_LINEAR=100;
    public static final int NOTIFY_LOOK=200;
    /**
     * Raw screen Y captured on ACTION_DOWN, compared on each ACTION_MOVE, and reset to 0 on
     * ACTION_UP. The one field is shared by the touch listeners of all rows.
     */
    float y;
    long mLastTime=0;
    long mCurTime=0;
    public boolean isshowPlaying;
    private int totalSeconds;
    private int selectPos;
    private Runnable runnable;
    /**
     * While this is 1, taps on the avatar, forward, comment, like, add and music controls show a
     * toast instead of acting. The value is fixed by the constructor.
     */
    private int childrenstate;//少年和儿童模式的状态标识（0：关闭，1：开启）
    //点赞动画弹出框
    private LikeAnimaPopupWindow popup;
    private BigLikeAnimaPopupWindow bigpopup;
    //根据播放位置刷新进度条
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The player position is a long and is cast to int for the progress value.
            sceneholder.showseekbar_play.setProgress((int) sceneholder.show_videopreview.getCurrentPosition());
            postDelayed(runnable,10);
        }
    };
    @Override
    public VideoRecycSceneAdapter.SceneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (SupportApplication.getWindowHeight()>2000){
            view= LayoutInflater.from(context).inflate(R.layout.big_mainshow_item_2,parent,false);
        }else {
            view= LayoutInflater.from(context).inflate(R.layout.mainshow_vp_item_2,parent,false);
        }
        return new SceneViewHolder(view);

    }

    /**
     * childrenstate gates the restricted taps for the adapter's whole lifetime. The two like
     * popups are built here against the given context.
     */
    public VideoRecycSceneAdapter(Context context, List<BlogShowList.BlogShow> showlist,int childrenstate) {
        this.context = context;
        this.showlist = showlist;
        popup=new LikeAnimaPopupWindow(context);
        bigpopup=new BigLikeAnimaPopupWindow(context);
        this.childrenstate=childrenstate;
    }

    public void setmoreclick(MoreCallback callbck){
        this.callbck=callbck;

    }

    /**
     * Left empty. The three-argument overload below does all binding, and its super call lands
     * here, so that call adds nothing.
     */
    @Override
    public void onBindViewHolder(final SceneViewHolder holder, int position) {
    }
    private static Handler checkvideohandler=new Handler();
    int position;
    @Override
    public void onBindViewHolder(final SceneViewHolder holder, final int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // sceneholder is static and is overwritten on every bind, so it always holds the most
        // recently bound holder. The progress handler acts on that holder, not on the one it was
        // created for.
        sceneholder=holder;
        boundholders.add(holder);
        // Empty payloads mean a full bind. RecyclerView passes an empty list for normal binds and
        // for notifications without a payload.
        if (payloads.isEmpty()){
            //当前登录人是否点赞
            if (showlist.get(position).getIsLike()==1){
                holder.showlike_imgs.setImageResource(R.mipmap.sh_btn_1170);
            }else {
                holder.showlike_imgs.setImageResource(R.mipmap.sp_btn_1152);
            }
            //视频封面显示以及视频加载
            holder.showvideo_cover.setVisibility(View.VISIBLE);
            // The cover is made visible and loaded first, so it shows while the video path is set.
            // Image URLs insert "/" between host and path, but the video URL joins qiniuHostUrl
            // and getVideoUrl with no separator.
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+showlist.get(position).getVideoCoverUrl()).into(holder.showvideo_cover);
            holder.show_videopreview.setVideoPath(FileHttpHelper.qiniuHostUrl+showlist.get(position).getVideoUrl());

            //用户头像加载
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+showlist.get(position).getUserHead()).apply(new RequestOptions().circleCrop()).into(holder.user_head);
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+showlist.get(position).getUserHead()).apply(new RequestOptions().circleCrop()).into(holder.alluser_head);
            //获取名字的省份
            holder.user_name.setText(showlist.get(position).getUserName()+"  ("+ new ProvincesUtils(context).ProText(showlist.get(position).getProTypeId())+showlist.get(position).getHouseNumber()+")");
            holder.alluser_name.setText(showlist.get(position).getUserName()+"  ("+ new ProvincesUtils(context).ProText(showlist.get(position).getProTypeId())+showlist.get(position).getHouseNumber()+")");

            // When getTime is null, both time views are left as they are and keep whatever a
            // previous bind of this holder put there.
            if (showlist.get(position).getTime()!=null){
                holder.user_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(showlist.get(position).getTime())));
                holder.alluser_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(showlist.get(position).getTime())));
            }
            // 0 hides the reward icon and 1 shows it. Any other value leaves its visibility as it
            // was.
            if (showlist.get(position).getRemunerationStatus()==0){
                holder.remuneration_img.setVisibility(View.GONE);
            }else if (showlist.get(position).getRemunerationStatus()==1){
                holder.remuneration_img.setVisibility(View.VISIBLE);
            }
            animation = AnimationUtils.loadAnimation(context, R.anim.blog_int_lift);
            // A distance of exactly 0 hides both distance labels. Any other value is formatted by
            // NumberUtil.getDoubleNum into both labels.
            if (showlist.get(position).getDistance()==0){
                holder.user_distance.setVisibility(View.GONE);
                holder.alluser_distance.setVisibility(View.GONE);
            }else {
                holder.user_distance.setVisibility(View.VISIBLE);
                holder.alluser_distance.setVisibility(View.VISIBLE);
                holder.user_distance.setText(NumberUtil.getDoubleNum(showlist.get(position).getDistance()));
                holder.alluser_distance.setText(NumberUtil.getDoubleNum(showlist.get(position).getDistance()));
            }
            setContentVisible(holder,position);
            // The look count is raised locally on each full bind, so binding the same item again
            // raises it again. For example, 41 becomes 42, then 43 after scrolling back. The
            // NOTIFY_LOOK path only redraws the stored value.
            showlist.get(position).setLookCount(showlist.get(position).getLookCount()+1);
            holder.tv_tab_see.setText(NumberUtil.getlongNum(showlist.get(position).getLookCount()));
            holder.tv_tab_report.setText(NumberUtil.getlongNum(showlist.get(position).getShareCount()));
            holder.tv_tab_massega.setText(NumberUtil.getlongNum(showlist.get(position).getCommentCount()));
            holder.tv_tab_like.setText(NumberUtil.getlongNum(showlist.get(position).getLikeCount()));
            // The play button is hidden on each full bind. Nothing here shows it again.
            holder.play_btn.setVisibility(View.GONE);


            //视频主界面点击
            holder.videomain_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // callbck is read at tap time, so it must be set by then.
                    callbck.onvideoclick(position);
                }
            });

            //视频主界面长按
            holder.videomain_rela.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    callbck.longclick(position);
                    return true;
                }
            });
            //用户头像点击触发 跳转个人信息页
            holder.user_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside children mode, opens MyLiftShowVideoActivity with videotype 7 and
                    // the author's name and userId.
                    if(childrenstate==1){
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    }else {
                        Intent intent=new Intent(context, MyLiftShowVideoActivity.class);
                        intent.putExtra("videotype", 7);
                        intent.putExtra("onename", showlist.get(position).getUserName());
                        intent.putExtra("userId",showlist.get(position).getUserId());
                        context.startActivity(intent);
                    }
                }
            });
            // 传递全屏触摸监听对象
            holder.allbottom_linear.setOnTouchListener(new ShowTouchListener(position, holder));
            //更多点击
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
            //转发点击
            holder.tv_tab_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(childrenstate==1){
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    }else {
                        // The whole item is cast to Serializable and sent as "info" with
                        // transmitType 2. The cast throws ClassCastException at runtime if the
                        // bean does not implement Serializable.
                        Intent intent=new Intent();
                        Bundle bundle=new Bundle();
                        bundle.putInt("transmitType",2);
                        bundle.putSerializable("info",(Serializable) showlist.get(position));
                        intent.setClass(context, BlogTransmitActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
            // Tapping the comment counter hands the position to callbck.openclick, unless children
            // mode is on.
            holder.tv_tab_massega.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(childrenstate==1){
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    }else {
                        callbck.openclick(position);
                    }
                }
            });
            // 全屏退出点击按钮
            holder.backall_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.basedown_rela.setVisibility(View.VISIBLE);
                    holder.base_inforela.setVisibility(View.VISIBLE);
                    //扔下动画效果
                    holder.allcontent_rela.setAnimation(AnimationUtil.moveToViewBottom());
                    holder.allcontent_rela.setVisibility(View.GONE);
                }
            });
            //点击更多进行全屏效果显示
            holder.content_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.base_inforela.setVisibility(View.GONE);
                    holder.basedown_rela.setVisibility(View.GONE);
                    holder.allcontent_rela.setVisibility(View.VISIBLE);
                    holder.allcontent_rela.setAnimation(AnimationUtil.moveToViewLocation());
                }
            });

            //点赞喜欢状态的点赞与取消
            holder.tv_tablike_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(childrenstate==1){
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    }else {
                        // The action depends on the local isLike flag: 1 sends an unlike and 0
                        // sends a like. Any other value does nothing. The flag changes only after
                        // the server answers with status 0, so the button stays disabled until
                        // the answer arrives.
                        if (showlist.get(position).getIsLike() == 1) {
                            BaseCallBack baseCallBack = new BaseCallBack<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse model) {
                                    super.onSuccess(model);
                                    if (model.getStatusCode() == 0) {
                                        showlist.get(position).setIsLike(0);
                                        showlist.get(position).setLikeCount(showlist.get(position).getLikeCount() - 1);
                                        // The whole range is refreshed with NOTIFY_LINEAR, so
                                        // every bound row redraws its like icon and count, not
                                        // only this one. For example, an unlike on a count of 10
                                        // shows 9 with the sp_btn_1152 icon.
                                        notifyItemRangeChanged(0, getItemCount(), NOTIFY_LINEAR);
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseResponse> call, Throwable t) {
                                    // On failure the local isLike and count stay as they were.
                                    // onFinish still re-enables the button.
                                    super.onFailure(call, t);

                                }

                                @Override
                                public void onFinish() {
                                    holder.tv_tablike_linear.setEnabled(true);
                                }
                            };
                            // Disabled before the request so a second tap cannot send another
                            // request while this one is pending.
                            holder.tv_tablike_linear.setEnabled(false);
                            // Unlike passes the current user id and the blog id as arguments,
                            // while like sends a JSON body.
                            new HomeBlogContract().deleLike(SharedPreferencesControl.getInstance().getUserId2(), showlist.get(position).getId(), baseCallBack);
                        } else if (showlist.get(position).getIsLike() == 0) {
                            // The body holds the current user, the post's author as blogUserId,
                            // and the post id. If put throws, the trace is printed and the request
                            // is still sent with the keys added so far.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
                                jsonObject.put("blogUserId", showlist.get(position).getUserId());
                                jsonObject.put("blogId", showlist.get(position).getId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            BaseCallBack baseCallBack = new BaseCallBack<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse model) {
                                    super.onSuccess(model);
                                    if (model.getStatusCode() == 0) {
                                        // The order on success: the static heart is hidden and the
                                        // count is raised, the popup animation plays, and isLike
                                        // becomes 1 straight away. The icon and count are redrawn
                                        // only when stopAnima triggers the NOTIFY_LINEAR refresh.
                                        holder.showlike_imgs.setVisibility(View.INVISIBLE);
                                        showlist.get(position).setLikeCount(showlist.get(position).getLikeCount() + 1);
                                        //弹出点赞的动画
                                        popup.initPopuWindow(holder.showlike_imgs, new LikeAnimaPopupWindow.StopanimaCall() {
                                            @Override
                                            public void stopAnima() {
                                                holder.showlike_imgs.setVisibility(View.VISIBLE);
                                                notifyItemRangeChanged(0, getItemCount(), NOTIFY_LINEAR);
                                            }
                                        });
                                        popup.setAnimaVisible();
                                        showlist.get(position).setIsLike(1);
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseResponse> call, Throwable t) {
                                    super.onFailure(call, t);

                                }

                                @Override
                                public void onFinish() {
                                    holder.tv_tablike_linear.setEnabled(true);
                                }
                            };
                            holder.tv_tablike_linear.setEnabled(false);
                            new HomeBlogContract().addLike(jsonObject, baseCallBack);
                        }
                    }
                }
            });
           //加号点击
            holder.tv_tab_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(childrenstate==1){
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    }else {
                        callbck.publishclick(position);
                    }
                }
            });
            holder.showinfo_music.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(childrenstate==1){
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    }else {
                        //查看音乐详情信息
                        Intent intent=new Intent(context, ShowMusicDetailActivity.class);
                        intent.putExtra("musicid",showlist.get(position).getMusicId());
                        context.startActivity(intent);
                    }
                }
            });
        }else if (payloads.size() > 0 && payloads.get(0) instanceof Integer) {
            int i= (int) payloads.get(0);
            switch (i){
                case NOTIFY_LINEAR://更新点赞字段
                    if (showlist.get(position).getIsLike()==1){
                        holder.showlike_imgs.setImageResource(R.mipmap.sh_btn_1170);
                    }else {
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
    //设置弹出框
    private void nocontentdialog() {
        final CommonNotitleOneBtnDialog maindialog=new CommonNotitleOneBtnDialog(context);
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
        lp.width= Common.dip2px(context,290);
        maindialog.getWindow().setAttributes(lp);
        maindialog.setCanceledOnTouchOutside(false);
    }
    /**
     * This stops the scroll on every holder bound so far.
     */
    public void scenestopTextScroll(){
        // Covers holders that are off screen or recycled as well as visible ones, since the set
        // keeps every holder it was given.
        for (SceneViewHolder boundholder : boundholders){
            boundholder.showinfo_musicname.stopScroll();
        }
    }
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return showlist.size();
    }

    /**
     * Looks up every view once per inflated layout. The casts throw at construction if an id maps
     * to a different view type. play_btn and checkvideo_btn are brought to the front so they draw
     * over the video, and checkvideo_btn starts hidden.
     */
    public static class SceneViewHolder extends RecyclerView.ViewHolder {

        private RoundAngleImageView showimg_item;
        public RelativeLayout videomain_rela;//视频宽高控制根布局
        public RelativeLayout relaview;//整体根布局
        public LinearLayout main_show;//显示主题内容
        public ImageView play_btn;//视频开始播放按钮
        public MyPhotoView showvideo_cover;//视频封面照片
        public ImageView checkvideo_btn;
        public PLVideoView show_videopreview;//视频播放控制控件
        private ImageView remuneration_img;//打赏的状态
        private LinearLayout alluserarea_linear;//全屏人员的位置
        private LinearLayout allshowinfo_linear;//全屏显示的消息内容布局
        private ProgressBar progress_bar;//视频播放进度条播放
        private LinearLayout allbottom_linear;//全屏的根布局
        public LinearLayout slide_content;//内容布局
        private View basetocontnet;//位置间的分隔箭头
        public RelativeLayout content_rela;//上下的布局
        /**
         * base_inforela and basedown_rela are the normal-mode panels. content_more hides them and
         * backall_btn shows them again.
         */
        public RelativeLayout base_inforela;
        public LinearLayout basedown_rela;

        public ImageView user_head;//用户头像
        private TextView user_name,user_time,user_distance;//用户名称，时间，距离
        public ImageView user_morechooce;//更多选择按钮

        public LinearLayout userarea_linear;//用户的位置
        private TextView user_area;//位置内容
        public LinearLayout showinfo_linear;//消息内容布局
        private TextView showinfo_title,showinfo_content;//消息的标题和内容
        private TextView content_more;//点击更多按钮
        private RelativeLayout contentrela,allcontent_rela;//内容根布局
        /**
         * Fields with the "all" prefix mirror the normal header and text inside the full-screen
         * panel. Binds write the same data to both sets.
         */
        public ImageView alluser_head;//用户头像
        private TextView alluser_name,alluser_time,alluser_distance;//用户名称，时间，距离
        public ImageView alluser_morechooce;//更多选择按钮
        private TextView allshowinfo_title,allshowinfo_content;
        public ImageView backall_btn;//退出全屏的按钮

        private TextView alluser_area;//位置内容

        public LinearLayout showinfo_music;//主题配乐
        /**
         * Its stopScroll is what scenestopTextScroll calls on each bound holder.
         */
        public  CustomTextView showinfo_musicname;
        public ImageView music_img;
        private TextView tv_tab_see,tv_tab_report,tv_tab_massega;
        private LinearLayout tv_tablike_linear;
        private TextView tv_tab_like;
        public ImageView showlike_imgs;
        public ImageView tv_tab_add;
        /**
         * Its progress is driven by the adapter's handler through sceneholder, not by a bind.
         */
        public SeekBar showseekbar_play;//进度条

        public SceneViewHolder(View itemView) {
            super(itemView);

            main_show=(LinearLayout)itemView.findViewById(R.id.main_show);
            slide_content=(LinearLayout)itemView.findViewById(R.id.slide_content);
            basetocontnet=itemView.findViewById(R.id.basetocontnet);
            relaview=(RelativeLayout)itemView.findViewById(R.id.relaview);
            videomain_rela=(RelativeLayout)itemView.findViewById(R.id.videomain_rela);
            play_btn=(ImageView)itemView.findViewById(R.id.play_btn);
            play_btn.bringToFront();
            remuneration_img=(ImageView)itemView.findViewById(R.id.remuneration_img);
            alluserarea_linear=(LinearLayout)itemView.findViewById(R.id.alluserarea_linear);
            allshowinfo_linear=(LinearLayout)itemView.findViewById(R.id.allshowinfo_linear);
            alluser_area=(TextView)itemView.findViewById(R.id.alluser_area);
            show_videopreview=(PLVideoView)itemView.findViewById(R.id.show_videopreview);
            progress_bar=(ProgressBar)itemView.findViewById(R.id.progress_bar);
            showvideo_cover=(MyPhotoView)itemView.findViewById(R.id.showvideo_cover);
            allbottom_linear=(LinearLayout)itemView.findViewById(R.id.allbottom_linear);
            content_rela=(RelativeLayout)itemView.findViewById(R.id.content_rela);
            base_inforela=(RelativeLayout)itemView.findViewById(R.id.base_inforela);
            basedown_rela=(LinearLayout)itemView.findViewById(R.id.basedown_rela);
            user_head=(ImageView)itemView.findViewById(R.id.user_head);
            user_name=(TextView)itemView.findViewById(R.id.user_name);
            user_time=(TextView)itemView.findViewById(R.id.user_time);
            user_distance=(TextView)itemView.findViewById(R.id.user_distance);
            user_morechooce=(ImageView)itemView.findViewById(R.id.user_morechooce);
            userarea_linear=(LinearLayout)itemView.findViewById(R.id.userarea_linear);
            user_area=(TextView)itemView.findViewById(R.id.user_area);
            showinfo_linear=(LinearLayout)itemView.findViewById(R.id.showinfo_linear);
            showinfo_title=(TextView)itemView.findViewById(R.id.showinfo_title);
            contentrela=(RelativeLayout)itemView.findViewById(R.id.contentrela);
            showinfo_content=(TextView)itemView.findViewById(R.id.showinfo_content);
            content_more=(TextView)itemView.findViewById(R.id.content_more);
            allcontent_rela=(RelativeLayout)itemView.findViewById(R.id.allcontent_rela);
            alluser_head=(ImageView)itemView.findViewById(R.id.alluser_head);
            alluser_name=(TextView)itemView.findViewById(R.id.alluser_name);
            alluser_time=(TextView)itemView.findViewById(R.id.alluser_time);
            alluser_distance=(TextView)itemView.findViewById(R.id.alluser_distance);
            alluser_morechooce=(ImageView)itemView.findViewById(R.id.alluser_morechooce);
            allshowinfo_title=(TextView)itemView.findViewById(R.id.allshowinfo_title);
            allshowinfo_content=(TextView)itemView.findViewById(R.id.allshowinfo_content);
            backall_btn=(ImageView)itemView.findViewById(R.id.backall_btn);
            showinfo_music=(LinearLayout)itemView.findViewById(R.id.showinfo_music);
            music_img=(ImageView)itemView.findViewById(R.id.music_img);
            showinfo_musicname=(CustomTextView)itemView.findViewById(R.id.showinfo_musicname);
            tv_tab_see=(TextView)itemView.findViewById(R.id.tv_tab_see);
            tv_tab_report=(TextView)itemView.findViewById(R.id.tv_tab_report);
            tv_tab_massega=(TextView)itemView.findViewById(R.id.tv_tab_massega);
            tv_tablike_linear=(LinearLayout)itemView.findViewById(R.id.tv_tablike_linear);
            showlike_imgs=(ImageView)itemView.findViewById(R.id.showlike_imgs);
            tv_tab_like=(TextView)itemView.findViewById(R.id.tv_tab_like);
            tv_tab_add=(ImageView)itemView.findViewById(R.id.tv_tab_add);
            showseekbar_play=(SeekBar)itemView.findViewById(R.id.showseekbar_play);
            checkvideo_btn=(ImageView)itemView.findViewById(R.id.checkvideo_btn);
            checkvideo_btn.bringToFront();
            checkvideo_btn.setVisibility(View.GONE);
        }

    }



    //监听滑动
    private class ShowTouchListener implements View.OnTouchListener {
        private int posi;
        private SceneViewHolder holder;
        public ShowTouchListener(int posi, SceneViewHolder holder) {
            this.posi=posi;
            this.holder=holder;
        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // 移动时的处理
                    if(event.getRawY()>y){
                        isvisible=false;
                        SharedPreferencesControl.setLayoutState(context,isvisible);
                        holder.slide_content.setVisibility(View.GONE);
                    }else {
                        isvisible=true;
                        SharedPreferencesControl.setLayoutState(context,isvisible);
                        setContentVisible(holder,posi);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    // 按下时的处理
                    y= event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    // 离开时的处理
                    y=0;
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false;
        }
    }
    /**
     * Each hook receives the bound position. longclick comes from a long press on the video area,
     * onvideoclick from a tap on it, and moreclick from either more button. openclick comes from
     * the comment counter and publishclick from the add button; these two are skipped in children
     * mode.
     */
    public interface MoreCallback{
        void longclick(int position);
        void moreclick(int position);
        void onvideoclick(int position);
        void openclick(int position);
        void publishclick(int position);
    }
    /**
     * Called from full binds and from ShowTouchListener. The whole slide_content and its divider
     * are hidden only when position is null, title and content are empty, and song name is null.
     * Otherwise each section is decided on its own. getTitle and getContent must not be null,
     * since their length is read directly.
     */
    public void setContentVisible(SceneViewHolder holder,int position){
        if (showlist.get(position).getPosition()==null&&showlist.get(position).getTitle().length()==0&&showlist.get(position).getContent().length()==0&&showlist.get(position).getSongName()==null){
            holder.slide_content.setVisibility(View.GONE);
            holder.basetocontnet.setVisibility(View.GONE);
        }else {
            holder.slide_content.setVisibility(View.VISIBLE);
            holder.basetocontnet.setVisibility(View.VISIBLE);
            // Null or empty hides the location rows. A non-empty position is shown in both the
            // normal and the full-screen rows.
            if (showlist.get(position).getPosition()==null||showlist.get(position).getPosition().isEmpty()){
                holder.userarea_linear.setVisibility(View.GONE);
                holder.alluserarea_linear.setVisibility(View.GONE);
            }else {
                holder.userarea_linear.setVisibility(View.VISIBLE);
                holder.user_area.setText(showlist.get(position).getPosition());
                holder.alluserarea_linear.setVisibility(View.VISIBLE);
                holder.alluser_area.setText(showlist.get(position).getPosition());
            }
            // The text block is hidden only when both title and content are empty. Inside it, the
            // title and the content each hide when their own length is 0.
            if (showlist.get(position).getTitle().length()==0&&showlist.get(position).getContent().length()==0){
                holder.showinfo_linear.setVisibility(View.GONE);
                holder.allshowinfo_linear.setVisibility(View.GONE);
            }else {
                holder.showinfo_linear.setVisibility(View.VISIBLE);
                holder.allshowinfo_linear.setVisibility(View.VISIBLE);
                if (showlist.get(position).getTitle()==""||showlist.get(position).getTitle().length()<=0){
                    holder.allshowinfo_title.setVisibility(View.GONE);
                    holder.showinfo_title.setVisibility(View.GONE);
                }else {
                    holder.showinfo_title.setVisibility(View.VISIBLE);
                    holder.showinfo_title.setText(showlist.get(position).getTitle());
                    holder.allshowinfo_title.setVisibility(View.VISIBLE);
                    holder.allshowinfo_title.setText(showlist.get(position).getTitle());
                }
                // Visibility follows getContent, but the text shown comes from getContentTxt. Both
                // views are cleared first, because append would otherwise add to text left by an
                // earlier bind. The same smiley-processed spannable is appended to both, and then
                // Linkify marks web URLs in each.
                if (showlist.get(position).getContent()==""||showlist.get(position).getContent().length()<=0){
                    holder.contentrela.setVisibility(View.GONE);
                }else {
                    holder.contentrela.setVisibility(View.VISIBLE);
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
            // Null or empty song name hides the music row. Otherwise the animated icon starts and
            // the label reads song name, "-", singer.
            if (showlist.get(position).getSongName()==null||showlist.get(position).getSongName().isEmpty()){
                holder.showinfo_music.setVisibility(View.GONE);
            }else{
                holder.showinfo_music.setVisibility(View.VISIBLE);
                holder.music_img.setImageResource(R.drawable.showmusic_anima);
                ((AnimationDrawable)holder.music_img.getDrawable()).start();
                holder.showinfo_musicname.setText(showlist.get(position).getSongName()+"-"+showlist.get(position).getSinger());
            }
        }
    }
}
