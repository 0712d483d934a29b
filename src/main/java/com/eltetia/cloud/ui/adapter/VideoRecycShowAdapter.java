/*
 * Binds a list of blog-show video posts into full-size RecyclerView rows. A full bind fills each
 * row with the cover, video path, author, counts, text and music label, and wires every tap either
 * to the MoreCallback set by the host or to an activity launch. Rows whose relationId is not 0
 * also fetch an ad label asynchronously and fill one of two ad layouts when the response arrives.
 * A like or unlike is sent to the server first, and only after it succeeds is the list item
 * changed and a partial rebind with the NOTIFY_LINEAR payload requested. The most recently bound
 * holder is kept in a static field that stopTextScroll and stopMedia act on.
 */
package com.eltetia.cloud.ui.adapter;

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
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.MyLiftShowVideoActivity;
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
 * The adapter writes back into the BlogShow objects it displays (look count, like state, like
 * count), so those changes are visible to whoever owns the list.
 */
public class VideoRecycShowAdapter extends RecyclerView.Adapter<VideoRecycShowAdapter.ShowViewHolder> {
    /**
     * Payload codes passed to notifyItemRangeChanged. NOTIFY_LINEAR refreshes only the like icon
     * and like count, and NOTIFY_LOOK refreshes only the look count; neither re-runs the full
     * bind.
     */
    public  static final int NOTIFY_LINEAR=100;
    public  static final int NOTIFY_LOOK=200;
    private Animation animation;
    private Context context;
    /**
     * Kept by reference from the constructor, so items the caller adds or edits show up here, and
     * getItemCount follows the caller's list size.
     */
    List<BlogShowList.BlogShow> showlist;
    /**
     * Must be set through setmoreclick before any row is tapped, because the click listeners call
     * it without a null check.
     */
    MoreCallback callbck;
    /**
     * Created once per adapter and reused for every row's like animation; it is re-anchored to the
     * tapped row's icon on each successful like.
     */
    private LikeAnimaPopupWindow popup;
    private BigLikeAnimaPopupWindow bigpopup;
    /**
     * When childrenstate is 1, author, share, comment, like, publish and music taps show a toast
     * instead of acting; video taps, long presses, more-menu taps and the expand and collapse
     * buttons are not gated.
     */
    private int searchType;
    /**
     * Static, so it is shared by every adapter instance and is null until the first bind in the
     * process.
     */
    private static ShowViewHolder showholder;
    private int childrenstate;
    public boolean isshowPlaying;
    private int selectPos;
    private int totalSeconds;
    /**
     * Written by the drag listener and saved through SharedPreferencesControl.setLayoutState;
     * false after a downward drag, true after an upward one.
     */
    private boolean isvisible = true;
    long mLastTime = 0L;
    long mCurTime = 0L;


    /**
     * The popups are built here with the given context, so that context must be able to host popup
     * windows before any like succeeds.
     */
    public VideoRecycShowAdapter(Context context, List<BlogShowList.BlogShow> showlist,int searchType,int childrenstate) {
        this.context = context;
        this.showlist = showlist;
        popup = new LikeAnimaPopupWindow(context);
        bigpopup = new BigLikeAnimaPopupWindow(context);
        this.searchType = searchType;
        this.childrenstate = childrenstate;
    }

    /**
     * Hides or shows the text block of one row according to the direction of a vertical drag. It
     * compares each move's raw Y with the adapter-wide y recorded on ACTION_DOWN.
     */
    private class ShowTouchListener implements View.OnTouchListener{
        private int posi;
        private ShowViewHolder holder;
        public ShowTouchListener(int i, ShowViewHolder holder){
            posi = i;
            this.holder = holder;
        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Because y is reset to 0 on ACTION_UP, a move that arrives without a preceding down
            // is compared against 0 and therefore counts as a downward drag.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    y = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    y = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float h = event.getRawY();
                    // Screen Y grows downward, so a larger raw Y than at touch-down means the
                    // finger moved down. For example, down at 800 and a move at 850 hides the
                    // block, while a move at 750 calls setContentVisible to show it again.
                    if(event.getRawY() > y){
                        //下滑
                        isvisible=false;
                        SharedPreferencesControl.setLayoutState(context, isvisible);
                        holder.slide_content.setVisibility(View.GONE);
                    }else{
                        //上滑
                        isvisible=true;
                        SharedPreferencesControl.setLayoutState(context, isvisible);
                        setContentVisible(holder,posi);
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the row's own click and scroll
            // handling still receive it.
            return false;
        }
    }

    /**
     * Chooses the row layout by window height. For example, a height of 2340 inflates
     * big_mainshow_item_2, while 1920 or exactly 2000 inflates mainshow_vp_item_2.
     */
    @Override
    public VideoRecycShowAdapter.ShowViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v;
        if(SupportApplication.getWindowHeight()>2000){
            v = LayoutInflater.from(context).inflate(R.layout.big_mainshow_item_2, viewGroup, false);
        }else{
            v = LayoutInflater.from(context).inflate(R.layout.mainshow_vp_item_2, viewGroup, false);
        }
        VideoRecycShowAdapter.ShowViewHolder viewholder = new VideoRecycShowAdapter.ShowViewHolder(v);
        return viewholder;
    }

    /**
     * Uses the position as the id, so an item's id changes whenever it moves within the list.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Host hooks for row actions. Each method receives the adapter position captured at bind time.
     */
    public interface  MoreCallback{
        void moreclick(int postion);
        void openclick(int postion);
        void publishclick(int postion);
        void onvideoclick(int postion);
        void longclick(int postion);
    }

    /**
     * Replaces any earlier callback. Every row bound before or after this call uses the one stored
     * here.
     */
    public void setmoreclick(MoreCallback callbck){
        this.callbck=callbck;
    }
    /**
     * Two paths run here. With no payload, the row is fully rebuilt and all listeners are
     * reattached; with an Integer payload, only the matching counters are refreshed. The ad check
     * runs on both paths.
     */
    @Override
    public void onBindViewHolder(final ShowViewHolder holder, final int position,List<Object> payloads) {
        super.onBindViewHolder(holder, position,payloads);
        // Stored in a static field, so stopTextScroll and stopMedia act on the most recently bound
        // holder, which need not be the row that was touched. Every adapter instance shares this
        // one field.
        showholder = holder;

        System.out.println("--------getUserName--------"+showlist.get(0).getUserName());

        // relationId 0 marks a normal post: both ad layouts are hidden and the author strip is
        // shown. Any other value hides the author strip and leaves ad visibility to the async
        // response.
        if(showlist.get(position).getRelationId()==0){
            showholder.ad_linear.setVisibility(View.GONE);
            showholder.ad_linear2.setVisibility(View.GONE);
            showholder.userinfo_linear.setVisibility(View.VISIBLE);
        }else{
            showholder.userinfo_linear.setVisibility(View.GONE);
            // The response writes into this holder only if it still shows this ad item when the
            // response arrives.
            getadlabelinfo(showlist.get(position).getRelationId(),showholder);
        }
        // Every listener below captures this bind's position, so it acts on showlist at that index
        // until the row is bound again.
        if(payloads.isEmpty()){
            if(showlist.get(position).getIsLike()==1){
                showholder.showlike_imgs.setImageResource(R.mipmap.sh_btn_1170);
            }else{
                showholder.showlike_imgs.setImageResource(R.mipmap.sp_btn_1152);
            }
            showholder.showvideo_cover.setVisibility(View.VISIBLE);
            // Cover and avatar paths are relative and joined to imghostUrl with a slash. The video
            // path is appended to qiniuHostUrl with no separator, so getVideoUrl must already
            // carry any leading slash the host needs.
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+showlist.get(position).getVideoCoverUrl()).into(showholder.showvideo_cover);

            // Only sets the source; nothing here starts playback.
            showholder.show_videopreview.setVideoPath(FileHttpHelper.qiniuHostUrl+showlist.get(position).getVideoUrl());

            // Runs on every full bind. When the stored flag for the current user is false,
            // getStepModel is called for that user.
            if(!SharedPreferencesControl.getChidrenTimefinish(context,SharedPreferencesControl.getInstance().getUserId())){
                SharedPreferencesControl.getStepModel(SharedPreferencesControl.getInstance().getUserId(),context);
            }

            Glide.with(context.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl+"/"+showlist.get(position).getUserHead())
                    .apply(new RequestOptions().circleCrop())
                    .into(showholder.user_head);

            Glide.with(context.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl+"/"+showlist.get(position).getUserHead())
                    .apply(new RequestOptions().circleCrop())
                    .into(showholder.alluser_head);

            // The same label goes to both the collapsed and the expanded author strips: name, two
            // spaces, then in parentheses the ProvincesUtils text for the province id followed by
            // the house number.
            showholder.user_name.setText(showlist.get(position).getUserName()+"  ("+new ProvincesUtils(context).ProText(showlist.get(position).getProTypeId())+showlist.get(position).getHouseNumber()+")");
            showholder.alluser_name.setText(showlist.get(position).getUserName()+"  ("+new ProvincesUtils(context).ProText(showlist.get(position).getProTypeId())+showlist.get(position).getHouseNumber()+")");

            // A null time leaves both time labels holding whatever text they had from the holder's
            // previous bind.
            if(showlist.get(position).getTime()!=null){
                showholder.user_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(showlist.get(position).getTime())));
                showholder.alluser_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(showlist.get(position).getTime())));
            }

            // Status 0 hides the badge and values of 1 and above show it.
            if(showlist.get(position).getRemunerationStatus() == 0){
                showholder.remuneration_rela.setVisibility(View.GONE);
            }else if (showlist.get(position).getRemunerationStatus() >= 1){
                showholder.remuneration_rela.setVisibility(View.VISIBLE);
                showholder.remuneration_money.setText(NumberUtil.getdoubleMoney(showlist.get(position).getRemunerationMoney())+"元");
                showholder.remuneration_money.setDegrees(342);
            }

            animation = AnimationUtils.loadAnimation(context,
                    R.anim.blog_int_lift);

            //--------位置信息--------
            if(showlist.get(position).getDistance()==0){
                showholder.user_distance.setVisibility(View.GONE);
                showholder.alluser_distance.setVisibility(View.GONE);
            }else{
                showholder.user_distance.setVisibility(View.VISIBLE);
                showholder.alluser_distance.setVisibility(View.VISIBLE);
                showholder.user_distance.setText(NumberUtil.getDoubleNum(showlist.get(position).getDistance()));
                showholder.alluser_distance.setText(NumberUtil.getDoubleNum(showlist.get(position).getDistance()));
            }
            //------是否显示文本内容--------
            setContentVisible(showholder,position);

            // Counted on every full bind, including rebinding a row after scrolling back to it.
            // Payload binds do not increment it; for example, a look count of 41 becomes 42 and is
            // shown through getlongNum.
            showlist.get(position).setLookCount(showlist.get(position).getLookCount()+1);
            showholder.tv_tab_see.setText(NumberUtil.getlongNum(showlist.get(position).getLookCount()));
            showholder.tv_tab_report.setText(NumberUtil.getlongNum(showlist.get(position).getShareCount()));
            showholder.tv_tab_massega.setText(NumberUtil.getlongNum(showlist.get(position).getCommentCount()));
            showholder.tv_tab_like.setText(NumberUtil.getlongNum(showlist.get(position).getLikeCount()));
            showholder.play_btn.setVisibility(View.GONE);
            // Tap and long-press on the video area are both forwarded to the host; returning true
            // from the long press keeps a tap from also firing.
            showholder.videomain_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callbck.onvideoclick(position);
                }
            });

            showholder.videomain_rela.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    callbck.longclick(position);
                    return true;
                }
            });


            // Opens the author's video page, passing videotype 1 with the author's name and
            // userId.
            showholder.user_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(childrenstate == 1){
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    }else{
                        Intent intent4=new Intent(context, MyLiftShowVideoActivity.class);
                        intent4.putExtra("videotype", 1);
                        intent4.putExtra("onename", showlist.get(position).getUserName());
                        intent4.putExtra("userId", showlist.get(position).getUserId());
                        context.startActivity(intent4);
                    }
                }
            });

            // Listener is attached to the bottom strip only, so drags elsewhere in the row do not
            // toggle the text block.
            showholder.allbottom_linear.setOnTouchListener(new ShowTouchListener(position, holder));

            showholder.user_morechooce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callbck.moreclick(position);
                }
            });
            showholder.alluser_morechooce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callbck.moreclick(position);
                }
            });


            // Launches the forward screen with transmitType 2 and the whole BlogShow as a
            // Serializable extra, so that class must stay serializable.
            showholder.tv_tab_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(childrenstate == 1){
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    }else{
                        Intent intent=new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("transmitType", 2);
                        bundle.putSerializable("info", showlist.get(position));
                        intent.setClass(context, BlogTransmitActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });

            showholder.tv_tab_massega.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(childrenstate == 1){
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    }else{
                        callbck.openclick(position);
                    }
                }
            });

            // Collapse: brings the short info and bottom bar back and slides the expanded panel
            // out with AnimationUtil.moveToViewBottom.
            showholder.backall_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.basedown_rela.setVisibility(View.VISIBLE);
                    holder.base_inforela.setVisibility(View.VISIBLE);
                    holder.allcontent_rela.setAnimation(AnimationUtil.moveToViewBottom());
                    holder.allcontent_rela.setVisibility(View.GONE);
                }
            });

            // Expand: hides the short info and bottom bar and slides the full-text panel in. It
            // reverses what backall_btn does on the same holder.
            showholder.content_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.base_inforela.setVisibility(View.GONE);
                    holder.basedown_rela.setVisibility(View.GONE);
                    holder.allcontent_rela.setVisibility(View.VISIBLE);
                    holder.allcontent_rela.setAnimation(AnimationUtil.moveToViewLocation());
                }
            });

            // Toggles the like according to the current isLike. isLike 1 sends deleLike and isLike
            // 0 sends addLike; any other value sends nothing.
            showholder.tv_tablike_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(childrenstate==1){
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    }else{
                        if(showlist.get(position).getIsLike() == 1){
                            BaseCallBack o = new BaseCallBack<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse model) {
                                    super.onSuccess(model);
                                    // State changes only after statusCode 0. For example, isLike 1
                                    // with count 10 becomes isLike 0 with count 9, then every row
                                    // gets the NOTIFY_LINEAR payload bind.
                                    if (model.getStatusCode() == 0){
                                        showlist.get(position).setIsLike(0);
                                        showlist.get(position).setLikeCount(showlist.get(position).getLikeCount()-1);
                                        // The range covers every row rather than just this one, so
                                        // any other visible row showing the same list index is
                                        // redrawn too.
                                        notifyItemRangeChanged(0, getItemCount(), NOTIFY_LINEAR);
                                    }
                                }
                                @Override
                                public void onFailure(Call call, Throwable t) {
                                    super.onFailure(call, t);
                                }
                            };
                            new HomeBlogContract().deleLike(SharedPreferencesControl.getInstance().getUserId2(),showlist.get(position).getId(),o);
                        }else if(showlist.get(position).getIsLike() == 0){
                            // Request body for addLike. A JSONException is only printed, and the
                            // request is still sent with whatever keys were set.
                            JSONObject object = new JSONObject();
                            try {
                                object.put("userId",SharedPreferencesControl.getInstance().getUserId2());
                                object.put("blogUserId",showlist.get(position).getUserId());
                                object.put("blogId",showlist.get(position).getId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            BaseCallBack o = new BaseCallBack<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse model) {
                                    super.onSuccess(model);
                                    if (model.getStatusCode() == 0){
                                        // The icon is hidden while the popup animation plays over
                                        // it and is shown again in stopAnima. For example, count
                                        // 10 becomes 11 at once.
                                        holder.showlike_imgs.setVisibility(View.INVISIBLE);
                                        showlist.get(position).setLikeCount(showlist.get(position).getLikeCount()+1);
                                        popup.initPopuWindow(holder.showlike_imgs, new LikeAnimaPopupWindow.StopanimaCall() {
                                            @Override
                                            public void stopAnima() {
                                                holder.showlike_imgs.setVisibility(View.VISIBLE);
                                                // Runs after isLike was set to 1 below, so the
                                                // refresh draws the liked icon and the new count.
                                                notifyItemRangeChanged(0, getItemCount(), NOTIFY_LINEAR);
                                            }
                                        });
                                        popup.setAnimaVisible();
                                        // Set synchronously right after the animation starts. A
                                        // second tap before stopAnima therefore takes the unlike
                                        // branch.
                                        showlist.get(position).setIsLike(1);
                                    }
                                }
                                @Override
                                public void onFailure(Call call, Throwable t) {
                                    super.onFailure(call, t);
                                }
                            };
                            new HomeBlogContract().addLike(object,o);
                        }
                    }
                }
            });

            showholder.tv_tab_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(childrenstate == 1){
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    }else{
                        callbck.publishclick(position);
                    }
                }
            });

            showholder.showinfo_music.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(childrenstate == 1){
                        ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    }else{
                        Intent intent = new Intent(context, ShowMusicDetailActivity.class);
                        intent.putExtra("musicid",showlist.get(position).getMusicId());
                        context.startActivity(intent);
                    }
                }
            });

        }else{
            // Only the first payload is read, and non-Integer payloads are ignored. If
            // RecyclerView merges several notifications, later codes in the list are skipped.
            if (payloads.size() > 0 && payloads.get(0) instanceof Integer) {
                int ptype = (int) payloads.get(0);
                switch (ptype){
                    // Shows the stored look count without incrementing it, unlike a full bind.
                    case NOTIFY_LOOK:
                        showholder.tv_tab_see.setText(NumberUtil.getlongNum(showlist.get(position).getLookCount()));
                        break;
                    case NOTIFY_LINEAR:
                        if(showlist.get(position).getIsLike() == 1){
                            showholder.showlike_imgs.setImageResource(R.mipmap.sh_btn_1170);
                        }else{
                            showholder.showlike_imgs.setImageResource(R.mipmap.sp_btn_1152);
                        }
                        showholder.tv_tab_like.setText(NumberUtil.getlongNum(showlist.get(position).getLikeCount()));
                        break;
                }
            }
        }
    }


    /**
     * Fetches the ad label for relationId and fills one of the two ad layouts of holder. Style 0
     * fills ad_linear and style 1 fills ad_linear2; a non-zero status or any other style changes
     * nothing.
     */
    private void getadlabelinfo(final long relationId, final ShowViewHolder holder) {
        BaseCallBack o = new BaseCallBack<BaseResponse<AdLabelBean>>() {
            @Override
            public void onSuccess(final BaseResponse<AdLabelBean> model) {
                super.onSuccess(model);
                // Row index of the holder, passed on as checkId; skipped when the holder now shows
                // another item.
                final int position = holder.getAdapterPosition();
                if(position == RecyclerView.NO_POSITION || position >= showlist.size() || showlist.get(position).getRelationId() != relationId){
                    return;
                }

                // The click handlers below read from the model captured here, so a tap later in
                // the row's life still uses this response's type, urls and shopId.
                if(model.getStatusCode() == 0){
                    if(model.getData().getStyle() == 0){
                        holder.ad_linear.setVisibility(View.VISIBLE);
                        holder.ad_linear2.setVisibility(View.GONE);

                        Glide.with(context)
                                .load(RetrofitHelper.imghostUrl+"/"+model.getData().getLogo())
                                .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(5)))
                                .into(holder.ad_img);

                        holder.ad_title.setText(model.getData().getTitle());
                        holder.ad_moredetail.setText(model.getData().getContent());

                        holder.ad_linear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tap routing by ad type. Type 4 opens the urls in
                                // OtherAdActivity, while types 2, 3 and 1 first look up the shop
                                // by shopId and open its detail screen only on statusCode 0. Other
                                // types do nothing.
                                if(model.getData().getType() == 4){
                                    Intent intent = new Intent(context,OtherAdActivity.class);
                                    intent.putExtra("weburl",model.getData().getUrls());
                                    context.startActivity(intent);
                                }else if (model.getData().getType() == 2){
                                    // The hotel detail screen gets the fetched bean with
                                    // noshowhead 0 and type 0. The new bean made on the line
                                    // before is immediately replaced by the response data.
                                    new HotelHomeContract().findHotelidinfo(model.getData().getShopId(),new BaseCallBack<BaseResponse<HotelHomeListBean>>(){
                                        @Override
                                        public void onSuccess(final BaseResponse<HotelHomeListBean> model2) {
                                            super.onSuccess(model2);

                                            if (model2.getStatusCode() == 0){
                                                HotelHomeListBean hotel_info = new HotelHomeListBean();
                                                hotel_info = model2.getData();

                                                Intent intent = new Intent(context, MainhotelDeatailActivity.class);
                                                intent.putExtra("hotelinfo", hotel_info);
                                                intent.putExtra("noshowhead",0);
                                                intent.putExtra("type",0);
                                                context.startActivity(intent);
                                            }
                                        }
                                    });
                                }else if (model.getData().getType() == 3){
                                    new HotelHomeContract().findReserve(model.getData().getShopId(),new BaseCallBack<BaseResponse<CookhouseBean>>(){
                                        @Override
                                        public void onSuccess(final BaseResponse<CookhouseBean> model3) {
                                            super.onSuccess(model3);
                                            if (model3.getStatusCode() == 0){
                                                CookhouseBean cookhouseBean5 = new CookhouseBean();
                                                cookhouseBean5 = model3.getData();

                                                Intent intent2 = new Intent(context, SeatCookHouseDetailActivity.class);
                                                intent2.putExtra("cookhouse_info", cookhouseBean5);
                                                // checkId carries the row index captured when the ad
                                                // response arrived, not an id from the cookhouse
                                                // data.
                                                intent2.putExtra("checkId", position);

                                                context.startActivity(intent2);
                                            }
                                        }
                                    });
                                }else if(model.getData().getType() == 1){
                                    // The scenic-spot bean travels as a Serializable in a Bundle,
                                    // whereas the hotel bean is put directly as an extra.
                                    new HotelHomeContract().findScenicSpot(model.getData().getShopId(),new BaseCallBack<BaseResponse<TourismBean>>(){
                                        @Override
                                        public void onSuccess(final BaseResponse<TourismBean> model6) {
                                            super.onSuccess(model6);
                                            if (model6.getStatusCode() == 0){
                                                TourismBean tourismBean = new TourismBean();
                                                tourismBean = model6.getData();

                                                Intent intent3 = new Intent(context, TourismDetailActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("tourismBean", tourismBean);
                                                intent3.putExtras(bundle);
                                                context.startActivity(intent3);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }else if (model.getData().getStyle() == 1){
                        holder.ad_linear2.setVisibility(View.VISIBLE);
                        holder.ad_linear.setVisibility(View.GONE);

                        Glide.with(context)
                                .load(RetrofitHelper.imghostUrl+"/"+model.getData().getLogo())
                                .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(5)))
                                .into(holder.ad_img2);

                        holder.ad_title2.setText(model.getData().getTitle());
                        holder.ad_moredetail2.setText(model.getData().getContent());
                        holder.ad_linear2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(model.getData().getType() == 4){
                                    Intent intent = new Intent(context,OtherAdActivity.class);
                                    intent.putExtra("weburl",model.getData().getUrls());
                                    context.startActivity(intent);
                                }else if (model.getData().getType() == 2){
                                    new HotelHomeContract().findHotelidinfo(model.getData().getShopId(),new BaseCallBack<BaseResponse<HotelHomeListBean>>(){
                                        @Override
                                        public void onSuccess(final BaseResponse<HotelHomeListBean> model2) {
                                            super.onSuccess(model2);

                                            if (model2.getStatusCode() == 0){
                                                HotelHomeListBean hotel_info = new HotelHomeListBean();
                                                hotel_info = model2.getData();

                                                Intent intent = new Intent(context, MainhotelDeatailActivity.class);
                                                intent.putExtra("hotelinfo", hotel_info);
                                                intent.putExtra("noshowhead",0);
                                                intent.putExtra("type",0);
                                                context.startActivity(intent);
                                            }
                                        }
                                    });
                                }else if (model.getData().getType() == 3){
                                    new HotelHomeContract().findReserve(model.getData().getShopId(),new BaseCallBack<BaseResponse<CookhouseBean>>(){
                                        @Override
                                        public void onSuccess(final BaseResponse<CookhouseBean> model3) {
                                            super.onSuccess(model3);
                                            if (model3.getStatusCode() == 0){
                                                CookhouseBean cookhouseBean5 = new CookhouseBean();
                                                cookhouseBean5 = model3.getData();

                                                Intent intent2 = new Intent(context, SeatCookHouseDetailActivity.class);
                                                intent2.putExtra("cookhouse_info", cookhouseBean5);
                                                intent2.putExtra("checkId", position);

                                                context.startActivity(intent2);
                                            }
                                        }
                                    });
                                }else if(model.getData().getType() == 1){
                                    new HotelHomeContract().findScenicSpot(model.getData().getShopId(),new BaseCallBack<BaseResponse<TourismBean>>(){
                                        @Override
                                        public void onSuccess(final BaseResponse<TourismBean> model6) {
                                            super.onSuccess(model6);
                                            if (model6.getStatusCode() == 0){
                                                TourismBean tourismBean = new TourismBean();
                                                tourismBean = model6.getData();

                                                Intent intent3 = new Intent(context, TourismDetailActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("tourismBean", tourismBean);
                                                intent3.putExtras(bundle);
                                                context.startActivity(intent3);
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
        // Asynchronous. The callback above re-checks the holder's position because the row may
        // have been recycled for another item before the response arrives.
        new HomeBlogContract().getAdLabelBean(relationId, o);
    }


    /**
     * Shows a one-button notice dialog that the button dismisses; touching outside does not close
     * it.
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
        // Width is set after show, when the dialog window exists, to 290 dp converted to pixels by
        // Common.dip2px.
        WindowManager.LayoutParams layoutParams = maindialog.getWindow().getAttributes();
        layoutParams.width = Common.dip2px(context, 290);
        maindialog.getWindow().setAttributes(layoutParams);
        maindialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Static, so it holds no adapter reference; it just caches every view of the row layout once
     * at creation.
     */
    public static class ShowViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ad_linear;
        private LinearLayout userinfo_linear;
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
        public RelativeLayout relaview;
        public RelativeLayout videomain_rela;
        public ImageView play_btn;
        public RelativeLayout remuneration_rela;
        private ImageView remuneration_img;
        public RotateTextView remuneration_money;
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
        private ImageView checkvideo_btn;
        private RoundAngleImageView showimg_item;
        public TextView like_num;
        public TextView showarea_title;
        public TextView showarea_content;

        /**
         * Each id is looked up once here, so a layout that lacks an id leaves that field null and
         * any later use of it fails at bind time.
         */
        public ShowViewHolder(View itemView) {
            super(itemView);
            ad_linear = itemView.findViewById(R.id.ad_linear);
            userinfo_linear = itemView.findViewById(R.id.userinfo_linear);
            ad_img = itemView.findViewById(R.id.ad_img);
            ad_title = itemView.findViewById(R.id.ad_title);
            ad_morecontent = itemView.findViewById(R.id.ad_morecontent);
            ad_moredetail = itemView.findViewById(R.id.ad_moredetail);
            ad_morebtn = itemView.findViewById(R.id.ad_morebtn);

            ad_linear2 = itemView.findViewById(R.id.ad_linear2);
            ad_img2 = itemView.findViewById(R.id.ad_img2);
            ad_title2 = itemView.findViewById(R.id.ad_title2);
            ad_moredetail2 = itemView.findViewById(R.id.ad_moredetail2);

            spokesman_linear = itemView.findViewById(R.id.spokesman_linear);
            area_spokesman = itemView.findViewById(R.id.area_spokesman);
            main_show = itemView.findViewById(R.id.main_show);
            slide_content = itemView.findViewById(R.id.slide_content);
            basetocontnet = itemView.findViewById(R.id.basetocontnet);
            relaview = itemView.findViewById(R.id.relaview);
            videomain_rela = itemView.findViewById(R.id.videomain_rela);
            play_btn = itemView.findViewById(R.id.play_btn);
            // Raised above sibling views so the play button draws over the video and cover.
            play_btn.bringToFront();
            remuneration_rela = itemView.findViewById(R.id.remuneration_rela);
            remuneration_img = itemView.findViewById(R.id.remuneration_img);
            remuneration_money = itemView.findViewById(R.id.remuneration_money);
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
            // Hidden from the start and raised to the front; nothing in this adapter makes it
            // visible again.
            checkvideo_btn.setVisibility(View.GONE);
            checkvideo_btn.bringToFront();
        }

    }
    /**
     * Acts on the static showholder, so at least one row must have been bound, and it stops the
     * music name of the last bound row, which need not be the one on screen.
     */
    public void stopTextScroll() {
        showholder.showinfo_musicname.stopScroll();
    }

    /**
     * Touch-down Y shared by every row's drag listener, since it lives on the adapter and not on
     * the listener.
     */
    float y;
    @Override
    public int getItemCount() {
        return showlist.size();
    }

    private Runnable runnable;
    /**
     * Created in the static initializer with the looper of whichever thread first loads this
     * class.
     */
    private static Handler checkvideohandler = new Handler();
    private Handler clickhandler;


    /**
     * Countdown value shared by every VideoTimeCount instance, since both the field and the class
     * are static.
     */
    private static long timefinish;

    /**
     * Decrements timefinish once per second until it reaches 1, posting a runnable to
     * checkvideohandler on each tick. For example, a start of 4 gives 3, 2, 1 over about three
     * seconds, and a start of 1 or less returns at once.
     */
    public static class VideoTimeCount implements Runnable {
        @Override
        public void run() {
            while (timefinish > 1) {
                timefinish--;
                checkvideohandler.post(new Runnable() {
                    @Override
                    public void run() {
                        long m = timefinish;
                    }
                });
                try {
                    // Sleeping blocks the thread that runs this Runnable, so it has to be run off
                    // the main thread.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Shows or hides the spokesman, location, text and music parts of a row from the item at
     * viewposi. getTitle and getContent must be non-null, because their length is read without a
     * check.
     */
    public void setContentVisible(ShowViewHolder showholder,int viewposi){
        if(showlist.get(viewposi).getIsSpokesman() == 1){
            showholder.spokesman_linear.setVisibility(View.VISIBLE);
            showholder.area_spokesman.setText(showlist.get(viewposi).getSpokesmanName());
        }else {
            showholder.spokesman_linear.setVisibility(View.GONE);
        }

        // The whole block is hidden only when position and song name are both null and title and
        // content are both empty. A position of "" with a null song still shows the block, with
        // every inner part hidden.
        if(showlist.get(viewposi).getPosition() == null && showlist.get(viewposi).getTitle().length() == 0 && showlist.get(viewposi).getContent().length() == 0 && showlist.get(viewposi).getSongName() == null){
            showholder.slide_content.setVisibility(View.GONE);
            showholder.basetocontnet.setVisibility(View.GONE);
        }else {
            showholder.slide_content.setVisibility(View.VISIBLE);
            showholder.basetocontnet.setVisibility(View.VISIBLE);
            //--------位置信息--------
            if(showlist.get(viewposi).getPosition() == null || showlist.get(viewposi).getPosition().isEmpty()){
                showholder.userarea_linear.setVisibility(View.GONE);
                showholder.alluserarea_linear.setVisibility(View.GONE);
            }else {
                showholder.userarea_linear.setVisibility(View.VISIBLE);
                showholder.user_area.setText(showlist.get(viewposi).getPosition());
                showholder.alluserarea_linear.setVisibility(View.VISIBLE);
                showholder.alluser_area.setText(showlist.get(viewposi).getPosition());
            }
            //------是否显示文本内容--------
            if(showlist.get(viewposi).getTitle().length() == 0 && showlist.get(viewposi).getContent().length() == 0){
                showholder.showinfo_linear.setVisibility(View.GONE);
                showholder.allshowinfo_linear.setVisibility(View.GONE);
            }else {
                showholder.showinfo_linear.setVisibility(View.VISIBLE);
                showholder.allshowinfo_linear.setVisibility(View.VISIBLE);
                if(showlist.get(viewposi).getTitle() != "" && showlist.get(viewposi).getTitle().length() > 0){
                    showholder.showinfo_title.setVisibility(View.VISIBLE);
                    showholder.showinfo_title.setText(showlist.get(viewposi).getTitle());
                    showholder.allshowinfo_title.setVisibility(View.VISIBLE);
                    showholder.allshowinfo_title.setText(showlist.get(viewposi).getTitle());
                }else{
                    showholder.allshowinfo_title.setVisibility(View.GONE);
                    showholder.showinfo_title.setVisibility(View.GONE);
                }
                if(showlist.get(viewposi).getContent() != "" && showlist.get(viewposi).getContent().length() > 0){
                    showholder.contentrela.setVisibility(View.VISIBLE);
                    // Cleared before append because the holder is recycled, and appending alone
                    // would add to the previous item's text.
                    showholder.allshowinfo_content.setText("");
                    showholder.showinfo_content.setText("");
                    // Display text comes from getContentTxt, while the show-or-hide decision above
                    // uses getContent. The same spannable gets smiley images added and is appended
                    // to both the short and the full view.
                    Spannable spannable = Spannable.Factory.getInstance().newSpannable(showlist.get(viewposi).getContentTxt());
                    YunXinImageUtil.addSmiles(context,spannable);
                    showholder.showinfo_content.append(spannable);
                    showholder.allshowinfo_content.append(spannable);
                    // Turns web URLs in the appended text into tappable links, which replaces the
                    // views' movement method.
                    Linkify.addLinks(showholder.showinfo_content, Linkify.WEB_URLS);//显示超链接
                    Linkify.addLinks(showholder.allshowinfo_content, Linkify.WEB_URLS);//显示超链接
                }else{
                    showholder.contentrela.setVisibility(View.GONE);
                }
            }
            //-------是否显示音乐标签-------
            if(showlist.get(viewposi).getSongName() == null || showlist.get(viewposi).getSongName().isEmpty()){
                showholder.showinfo_music.setVisibility(View.GONE);
            }else {
                showholder.showinfo_music.setVisibility(View.VISIBLE);
                // The drawable is reset and started on each call, so repeated calls restart the
                // animation from its first frame.
                showholder.music_img.setImageResource(R.drawable.showmusic_anima);
                AnimationDrawable animationDrawable = (AnimationDrawable) showholder.music_img.getDrawable();
                animationDrawable.start();
                showholder.showinfo_musicname.setText(showlist.get(viewposi).getSongName()+"-"+showlist.get(viewposi).getSinger());
            }
        }

    }
    /**
     * Stops only the last bound row's player through the static showholder, which must be
     * non-null, meaning at least one bind has happened.
     */
    public void stopMedia(){
        if(showholder.show_videopreview != null){
            showholder.show_videopreview.stopPlayback();
        }
    }
    /**
     * Left empty because the payload overload above does all the binding. Its call to super
     * reaches this method, which then does nothing.
     */
    @Override
    public void onBindViewHolder(ShowViewHolder showViewHolder, int i) {

    }
}
