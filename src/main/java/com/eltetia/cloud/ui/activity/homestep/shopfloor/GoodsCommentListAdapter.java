/*
 * Binds product comments from a shared list into RecyclerView rows: avatar, name, text, star
 * score, spec text, time, like and reply counts, and a media area chosen from the comment's image
 * string and video cover. onBindViewHolder picks one of several layouts inside comment_rela, such
 * as an image grid, a single image, an image with a video, or a video with two thumbnails. It
 * makes the same choice for the follow-up block when getFollowUpComments is 1. Taps open
 * GiftCommentListActivity, ImgScanHelper, VideoPlayActivity or VideoPlayActivity2. The like button
 * calls ShopFloorPresenter, writes the result into the shared list and calls notifyDataSetChanged
 * so the rebind shows the new state.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GiftGoodsCommentList;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homeblog.LikeAnimaPopupWindow;
import com.eltetia.cloud.ui.activity.record.VideoPlayActivity;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.ExpandableTextView3;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.RatingBar;
import com.eltetia.cloud.view.dialog.ImgScanHelper;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter holds the caller's list by reference, not a copy, so the like handlers below write
 * into the same comment objects the host holds. Any change the host makes to the list needs a
 * notify call before the rows reflect it.
 */
public class GoodsCommentListAdapter extends RecyclerView.Adapter<GoodsCommentListAdapter.FGGridHolder> {
    private Context context;
    private List<GiftGoodsCommentList.CommentList> commentlist;
    private ClickCallBack callback;
    /**
     * One LikeAnimaPopupWindow is built per adapter and reused for every row's like animation;
     * each successful like anchors it to that row's icon again through initPopuWindow.
     */
    private LikeAnimaPopupWindow popup;

    public GoodsCommentListAdapter(Context context, List<GiftGoodsCommentList.CommentList> commentlist, ClickCallBack clickCallBack) {
        this.context = context;
        this.commentlist = commentlist;
        this.callback = clickCallBack;
        popup = new LikeAnimaPopupWindow(context);
    }

    @NonNull
    @Override
    public FGGridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the RecyclerView while leaving attachment to RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.giftgoods_msg_item, parent, false);
        return new FGGridHolder(view);
    }

    /**
     * Holds the follow-up text built by the most recent bind that had a follow-up; each such bind
     * overwrites it and sets it straight into that row's text view.
     */
    SpannableString ss;

    @Override
    public void onBindViewHolder(@NonNull FGGridHolder viewholder, int position) {
        // A final alias of the holder, used by the like callbacks that run after the network reply
        // returns.
        final FGGridHolder finalViewholder = viewholder;

        // The reply area is hidden on every bind, so a recycled holder never shows reply content
        // in this list.
        viewholder.reply_rela.setVisibility(View.GONE);
        //点赞 0:未点赞 1:已点赞
        int isLike = commentlist.get(position).getIsLike();
        // Any value other than 1 shows the unliked image.
        if (isLike == 1) {
            viewholder.detail_itemlike.setImageResource(R.mipmap.sh_btn_1170);

        } else {
            viewholder.detail_itemlike.setImageResource(R.mipmap.sh_btn_1086);
        }


        // The avatar path is joined to RetrofitHelper.imghostUrl with a slash. The media below
        // instead append paths directly to FileHttpHelper.qiniuHostUrl. A large corner radius
        // after the center crop rounds the avatar's corners.
        Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + commentlist.get(position).getUserHead()).apply(new RequestOptions().transforms(
                new CenterCrop(),
                new RoundedCorners(100))
        ).into(viewholder.detail_msghead);
        viewholder.detail_msgname.setText(commentlist.get(position).getUserName());
        viewholder.detail_msgcontent.setText(commentlist.get(position).getContent());
        // The stored time string is turned into seconds by DateTimeUtils.timeStrToSecond, and that
        // value is formatted for display by DateFormatUtils.format.
        viewholder.detail_msgtime.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(commentlist.get(position).getTime())));
        // The rating bar only displays the score here and is set not clickable right after.
        viewholder.detail_msglevel.setStar(commentlist.get(position).getScore());
        viewholder.detail_msglevel.setClickable(false);
        viewholder.detail_msgspace.setText(commentlist.get(position).getSpecs());
        // A zero count hides the number instead of showing 0. Both branches set visibility because
        // a recycled holder may still carry the state of the previous comment.
        if (commentlist.get(position).getLikeCount() == 0) {
            viewholder.like_num.setVisibility(View.GONE);
        } else {
            viewholder.like_num.setVisibility(View.VISIBLE);
            viewholder.like_num.setText(commentlist.get(position).getLikeCount() + "");
        }
        // Reply count follows the same rule as the like count: zero hides the number, any other
        // value is shown as text.
        if (commentlist.get(position).getReplyNumber() == 0) {
            viewholder.msg_num.setVisibility(View.GONE);
        } else {
            viewholder.msg_num.setVisibility(View.VISIBLE);
            viewholder.msg_num.setText(commentlist.get(position).getReplyNumber() + "");
        }

        // The media layout is picked from the image string. Null or empty means no images, a comma
        // means several images, and anything else is one image path. Within each case, a non-empty
        // video cover selects the video variant.
        if (commentlist.get(position).getImgUrl() == null || commentlist.get(position).getImgUrl().isEmpty()) {
            //文章图片数组 格式name1,name2
            System.out.println("-----getImgUrl---空----");
            // An empty cover means neither video nor images, so the whole media area is hidden.
            if(commentlist.get(position).getVideoCoverUrl().length()==0||commentlist.get(position).getVideoCoverUrl()==""){
                // 无视频 无图片
                viewholder.comment_rela.setVisibility(View.GONE);
            }else {
                //---------------1张视频-----
                System.out.println("---1-------无图,有视频--");
                // A video without images reuses the video-plus-images layout. img_rela is set
                // INVISIBLE rather than GONE, so the thumbnail slot keeps its space in the layout
                // but shows nothing.
                viewholder.comment_rela.setVisibility(View.VISIBLE);
                viewholder.oneimgvideo_linear.setVisibility(View.GONE);
                viewholder.one_commentimg.setVisibility(View.VISIBLE);

                viewholder.onlone_commentimg.setVisibility(View.GONE);
                viewholder.grid_commentimg.setVisibility(View.GONE);
                viewholder.moreimgvideo_linear.setVisibility(View.VISIBLE);
                //设置圆角
                viewholder.moreimg_videoview_container.setClipToOutline(true);
                viewholder.img_rela.setVisibility(View.INVISIBLE);

                // The inline player does not loop and is muted below. Here it only gets a path.
                viewholder.moreimg_video.setLooping(false);
                // The reported width and height are only printed. Whatever size is reported, the
                // display aspect ratio is set to the same value, 2.
                viewholder.moreimg_video.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(int result,int i1) {
                        double result1 = result;
                        double i2 = i1;
                        System.out.println("------result-------"+result1+"//"+i2+"//"+i2/result1);
                        viewholder.moreimg_video.setDisplayAspectRatio(2);
                    }
                });

                // The cover goes into morevideo_img. Cover and video paths are appended to
                // FileHttpHelper.qiniuHostUrl with no separator added between them.
                Glide.with(context.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl + commentlist.get(position).getVideoCoverUrl()).apply(new RequestOptions().transforms(
                        new CenterCrop(),
                        new RoundedCorners(20))
                ).into(viewholder.morevideo_img);
                viewholder.moreimg_video.setVideoPath(FileHttpHelper.qiniuHostUrl + commentlist.get(position).getVideoUrl());
                viewholder.moreimg_video.setVolume(0, 0);

                // Taps on the cover, the inline player and iv_homeblog_mainpager_img all open
                // VideoPlayActivity with the stored video path and fixed extra arguments.
                viewholder.morevideo_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String videoUrl = commentlist.get(position).getVideoUrl();
                        String baseurl = FileHttpHelper.qiniuHostUrl;
                        String coverUrl = commentlist.get(position).getVideoCoverUrl();

                        VideoPlayActivity.start(context, videoUrl, 0, 0, 0.0, 0,"");
                    }
                });
                viewholder.moreimg_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String videoUrl = commentlist.get(position).getVideoUrl();
                        String baseurl = FileHttpHelper.qiniuHostUrl;
                        String coverUrl = commentlist.get(position).getVideoCoverUrl();
                        VideoPlayActivity.start(context, videoUrl, 0, 0, 0.0, 0,"");
                    }
                });
                viewholder.iv_homeblog_mainpager_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String videoUrl = commentlist.get(position).getVideoUrl();
                        String baseurl = FileHttpHelper.qiniuHostUrl;
                        String coverUrl = commentlist.get(position).getVideoCoverUrl();
                        VideoPlayActivity.start(context, videoUrl, 0, 0, 0.0, 0,"");
                    }
                });

                // The two thumbnail views sit in img_rela, which is INVISIBLE in this case. Their
                // listeners are still replaced here, so a recycled holder does not keep a handler
                // bound to an earlier comment's media.
                viewholder.commentimg1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GiftCommentListActivity.class);
                        // The comment is cast to Serializable for the intent extra. The cast
                        // throws at runtime if CommentList does not implement Serializable.
                        intent.putExtra("commentInfo", (Serializable) commentlist.get(position));
                        context.startActivity(intent);
                    }
                });
                viewholder.commentimg2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GiftCommentListActivity.class);
                        intent.putExtra("commentInfo", (Serializable) commentlist.get(position));
                        context.startActivity(intent);
                    }
                });
            }

        } else if (commentlist.get(position).getImgUrl().contains(",")) {
            // The comma-separated image string is turned into a list once. The grid click handler
            // captures that list, and the thumbnail loads below read its entries 0 and 1.
            final ArrayList imglist = AtUtils.getStringToList(commentlist.get(position).getImgUrl());
            System.out.println("---1-------只有一张图片--");
            // Only a list with more than one entry sets up the media area in this branch.
            if (imglist.size() > 1) {
                // With no cover this becomes a plain image grid. With a cover it becomes the video
                // tile beside two thumbnails and a total count.
                if (commentlist.get(position).getVideoCoverUrl().length() == 0||commentlist.get(position).getVideoCoverUrl()=="") {   //---------------多张图片-----

                    viewholder.comment_rela.setVisibility(View.VISIBLE);
                    viewholder.grid_commentimg.setVisibility(View.VISIBLE);
                    viewholder.oneimgvideo_linear.setVisibility(View.GONE);
                    viewholder.onlone_commentimg.setVisibility(View.GONE);
                    viewholder.moreimgvideo_linear.setVisibility(View.GONE);
                    // No cover is passed here, so CommentImgAdapter shows only the images in this
                    // grid.
                    CommentImgAdapter commentImgAdapter = new CommentImgAdapter(context, AtUtils.getStringToList(commentlist.get(position).getImgUrl()), null);
                    viewholder.grid_commentimg.setAdapter(commentImgAdapter);

                    // Inside this listener, position is the grid cell index and shadows the bind
                    // position. Because the grid has no cover cell, the cell index equals the
                    // image index, so tapping cell 2 opens the viewer at the third image.
                    viewholder.grid_commentimg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ImgScanHelper helper = new ImgScanHelper(context, imglist, position);
                            helper.show();
                        }
                    });
                } else {
                    //---------------视频和多张图片-----
                    viewholder.comment_rela.setVisibility(View.VISIBLE);
                    viewholder.oneimgvideo_linear.setVisibility(View.GONE);
                    viewholder.onlone_commentimg.setVisibility(View.GONE);
                    viewholder.grid_commentimg.setVisibility(View.GONE);
                    viewholder.moreimgvideo_linear.setVisibility(View.VISIBLE);
                    //设置圆角
                    viewholder.moreimg_videoview_container.setClipToOutline(true);
                    // img_rela is made VISIBLE here, which undoes the INVISIBLE state a recycled
                    // holder may carry from the video-only case.
                    viewholder.img_rela.setVisibility(View.VISIBLE);
                    viewholder.moreimg_video.setLooping(false);
                    viewholder.moreimg_video.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(int result,int i1) {
                            double result1 = result;
                            double i2 = i1;

                            System.out.println("------result-------"+result1+"//"+i2+"//"+i2/result1);
                            viewholder.moreimg_video.setDisplayAspectRatio(2);
                        }
                    });
                    Glide.with(context.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl + commentlist.get(position).getVideoCoverUrl()).apply(new RequestOptions().transforms(
                            new CenterCrop(),
                            new RoundedCorners(20))
                    ).into(viewholder.morevideo_img);
                    viewholder.moreimg_video.setVideoPath(FileHttpHelper.qiniuHostUrl + commentlist.get(position).getVideoUrl());
                    viewholder.moreimg_video.setVolume(0, 0);

                    // Only the first two images get thumbnails; the rest are only counted. For
                    // example, five images show two tiles and a label built from 5.
                    Glide.with(context.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl + imglist.get(0).toString()).apply(new RequestOptions().transforms(
                            new CenterCrop(),
                            new RoundedCorners(20))
                    ).into(viewholder.commentimg1);
                    Glide.with(context.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl + imglist.get(1).toString()).apply(new RequestOptions().transforms(
                            new CenterCrop(),
                            new RoundedCorners(20))
                    ).into(viewholder.commentimg2);
                    // The label uses the full list size, including the two images already shown as
                    // tiles.
                    viewholder.commentimg_num.setText("共" + imglist.size() + "张");
                    // The list passed as imgUrlss is the video path followed by every image.
                    // clickItem is the index to open first: 0 is the video, 1 the first thumbnail
                    // and 2 the second. For example, video v.mp4 with images a.jpg,b.jpg gives
                    // v.mp4,a.jpg,b.jpg, and tapping commentimg2 starts at b.jpg.
                    viewholder.moreimg_video.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The image string goes through getStringToList and then
                            // listtoStringname, and the result is appended to the video path. The
                            // joined string is passed through getStringToList again to build the
                            // extra.
                            String imageUrls = AtUtils.listtoStringname(AtUtils.getStringToList(commentlist.get(position).getImgUrl()));
                            String mediaUrls = commentlist.get(position).getVideoUrl() + "," + imageUrls;
                            Intent intent = new Intent(context, VideoPlayActivity2.class);
                            intent.putExtra("WEB_URL", commentlist.get(position).getVideoUrl());
                            intent.putExtra("imgUrlss", AtUtils.getStringToList(mediaUrls));
                            intent.putExtra("clickItem", 0);
                            context.startActivity(intent);
                        }
                    });
                    // morecommentvideo_rela launches with clickItem 0, the same as tapping the
                    // player.
                    viewholder.morecommentvideo_rela.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String imageUrls = AtUtils.listtoStringname(AtUtils.getStringToList(commentlist.get(position).getImgUrl()));
                            String mediaUrls = commentlist.get(position).getVideoUrl() + "," + imageUrls;
                            Intent intent = new Intent(context, VideoPlayActivity2.class);
                            intent.putExtra("WEB_URL", commentlist.get(position).getVideoUrl());
                            intent.putExtra("imgUrlss", AtUtils.getStringToList(mediaUrls));
                            intent.putExtra("clickItem", 0);
                            context.startActivity(intent);
                        }
                    });
                    viewholder.commentimg1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String imageUrls = AtUtils.listtoStringname(AtUtils.getStringToList(commentlist.get(position).getImgUrl()));
                            String mediaUrls = commentlist.get(position).getVideoUrl() + "," + imageUrls;
                            Intent intent = new Intent(context, VideoPlayActivity2.class);
                            intent.putExtra("WEB_URL", commentlist.get(position).getVideoUrl());
                            intent.putExtra("imgUrlss", AtUtils.getStringToList(mediaUrls));
                            intent.putExtra("clickItem", 1);
                            context.startActivity(intent);
                        }
                    });
                    viewholder.commentimg2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String imageUrls = AtUtils.listtoStringname(AtUtils.getStringToList(commentlist.get(position).getImgUrl()));
                            String mediaUrls = commentlist.get(position).getVideoUrl() + "," + imageUrls;
                            Intent intent = new Intent(context, VideoPlayActivity2.class);
                            intent.putExtra("WEB_URL", commentlist.get(position).getVideoUrl());
                            intent.putExtra("imgUrlss", AtUtils.getStringToList(mediaUrls));
                            intent.putExtra("clickItem", 2);
                            context.startActivity(intent);
                        }
                    });
                }

            }
            //-------------------------------一张图
        } else {
            // A single image path with no comma. Without a cover it shows one large image; with a
            // cover it shows the single-video layout next to that image.
            if (commentlist.get(position).getVideoCoverUrl().length() == 0||commentlist.get(position).getVideoCoverUrl()=="") {
                //                            ---------------1张图片-----

                viewholder.comment_rela.setVisibility(View.VISIBLE);
                viewholder.oneimgvideo_linear.setVisibility(View.GONE);
                //一张图片
                viewholder.onlone_commentimg.setVisibility(View.VISIBLE);
                viewholder.grid_commentimg.setVisibility(View.GONE);
                viewholder.moreimgvideo_linear.setVisibility(View.GONE);

                // The whole image string is used as one path, since this branch only runs when it
                // has no comma.
                Glide.with(context.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl + commentlist.get(position).getImgUrl()).apply(new RequestOptions().transforms(
                        new CenterCrop(),
                        new RoundedCorners(20))
                ).into(viewholder.onlone_commentimg);

                viewholder.onlone_commentimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) { // 单击事件

                        // The image viewer gets a one-entry list, so 0 is the only valid start
                        // index.
                        List<String> list=new ArrayList<>();
                        list.add(commentlist.get(position).getImgUrl());
                        ImgScanHelper helper =new ImgScanHelper(context, list, 0);
                        helper.show();
                    }
                });

            } else {
                //                            ---------------1张视频-----

                viewholder.comment_rela.setVisibility(View.VISIBLE);
                // In the single-video layout, the cover goes into iv_homeblog_mainpager_img, the
                // lone image into one_commentimg, and the oneimg_video player gets the video path.
                viewholder.oneimgvideo_linear.setVisibility(View.VISIBLE);
                viewholder.one_commentimg.setVisibility(View.VISIBLE);
                //设置圆角
                viewholder.oneimg_videoview_container.setClipToOutline(true);

                viewholder.onlone_commentimg.setVisibility(View.GONE);
                viewholder.grid_commentimg.setVisibility(View.GONE);
                viewholder.moreimgvideo_linear.setVisibility(View.GONE);

                viewholder.oneimg_video.setLooping(false);
                viewholder.oneimg_video.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(int result,int i1) {
                        double result1 = result;
                        double i2 = i1;
                        System.out.println("------result-------"+result1+"//"+i2+"//"+i2/result1);
                        viewholder.oneimg_video.setDisplayAspectRatio(2);
                    }
                });

                Glide.with(context.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl + commentlist.get(position).getVideoCoverUrl()).apply(new RequestOptions().transforms(
                        new CenterCrop(),
                        new RoundedCorners(20))
                ).into(viewholder.iv_homeblog_mainpager_img);
                viewholder.oneimg_video.setVideoPath(FileHttpHelper.qiniuHostUrl + commentlist.get(position).getVideoUrl());
                viewholder.oneimg_video.setVolume(0, 0);
                Glide.with(context.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl + commentlist.get(position).getImgUrl()).apply(new RequestOptions().transforms(
                        new CenterCrop(),
                        new RoundedCorners(20))
                ).into(viewholder.one_commentimg);

                // The media list here is the video followed by the single image. Tapping the image
                // opens index 1; tapping the player or the cover opens index 0.
                viewholder.one_commentimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mediaUrls = commentlist.get(position).getVideoUrl() + "," + commentlist.get(position).getImgUrl();
                        Intent intent = new Intent(context, VideoPlayActivity2.class);
                        intent.putExtra("WEB_URL", commentlist.get(position).getVideoUrl());
                        intent.putExtra("imgUrlss", AtUtils.getStringToList(mediaUrls));
                        intent.putExtra("clickItem", 1);
                        context.startActivity(intent);
                    }
                });
                viewholder.oneimg_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mediaUrls = commentlist.get(position).getVideoUrl() + "," + commentlist.get(position).getImgUrl();
                        Intent intent = new Intent(context, VideoPlayActivity2.class);
                        intent.putExtra("WEB_URL", commentlist.get(position).getVideoUrl());
                        intent.putExtra("imgUrlss", AtUtils.getStringToList(mediaUrls));
                        intent.putExtra("clickItem", 0);
                        context.startActivity(intent);
                    }
                });
                viewholder.iv_homeblog_mainpager_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mediaUrls = commentlist.get(position).getVideoUrl() + "," + commentlist.get(position).getImgUrl();
                        Intent intent = new Intent(context, VideoPlayActivity2.class);
                        intent.putExtra("WEB_URL", commentlist.get(position).getVideoUrl());
                        intent.putExtra("imgUrlss", AtUtils.getStringToList(mediaUrls));
                        intent.putExtra("clickItem", 0);
                        context.startActivity(intent);
                    }
                });

            }

        }

        // Tests the isLike captured at bind: 1 sends an unlike request, 0 sends a like request,
        // and any other value does nothing. Every tap builds a new ShopFloorPresenter.
        viewholder.like_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLike == 1) {
                    //取消点赞
                    ShopFloorPresenter presenter = new ShopFloorPresenter();
                    // The unlike call sends the user id from SharedPreferencesControl, the comment
                    // id and a fixed 0. On success it clears the flag and lowers the count by one
                    // in the shared list, and the rebind requested by notifyDataSetChanged redraws
                    // the icon and the count.
                    presenter.delCommentLike(

                            SharedPreferencesControl.getInstance().getUserId2(),
                            commentlist.get(position).getId(), 0,
                            new BaseCallBack<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse model) {
                                    super.onSuccess(model);
                                    // Only statusCode 0 counts as success; any other code leaves
                                    // the list and the view unchanged.
                                    if (model.getStatusCode() == 0) {
                                        notifyDataSetChanged();
                                        commentlist.get(position).setIsLike(0);
                                        commentlist.get(position).setLikeCount((commentlist.get(position).getLikeCount() - 1));

                                    }
                                }
                            });
                } else if (isLike == 0) {

                    //点赞
                    JSONObject object = new JSONObject();
                    // The like request body holds type 0, the current user id, the goods id, the
                    // comment author's id and the comment id. A JSONException is only printed, and
                    // the request is still sent with whatever fields were already put.
                    try {
                        object.put("type", 0);
                        object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
                        object.put("goodsId", commentlist.get(position).getGoodsId());
                        object.put("commentUserId", commentlist.get(position).getUserId());
                        object.put("commentId", commentlist.get(position).getId());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.println("--------点赞---------" + object);
                    ShopFloorPresenter presenter = new ShopFloorPresenter();
                    presenter.addCommentLike(object, new BaseCallBack<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse model) {
                            super.onSuccess(model);
                            if (model.getStatusCode() == 0) {
                                // On success the static icon is hidden while the popup animation
                                // plays over it, the count rises by one and isLike becomes 1.
                                // stopAnima shows the icon again, and notifyDataSetChanged rebinds
                                // the row, which then shows the liked image. A count of 3 would
                                // then show 4.
                                finalViewholder.detail_itemlike.setVisibility(View.INVISIBLE);
                                commentlist.get(position).setLikeCount((commentlist.get(position).getLikeCount() + 1));
                                popup.initPopuWindow(finalViewholder.detail_itemlike, new LikeAnimaPopupWindow.StopanimaCall() {
                                    @Override
                                    public void stopAnima() {
                                        finalViewholder.detail_itemlike.setVisibility(View.VISIBLE);
                                        notifyDataSetChanged();

                                    }
                                });
                                // Called after initPopuWindow has set the anchor view and the end
                                // callback for this row.
                                popup.setAnimaVisible();
                                commentlist.get(position).setIsLike(1);

                            }
                        }
                    });
                }
            }
        });
        // The comment icon and the whole row both open GiftCommentListActivity with the full
        // comment object.
        viewholder.detail_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GiftCommentListActivity.class);
                intent.putExtra("commentInfo", (Serializable) commentlist.get(position));
                context.startActivity(intent);
            }
        });
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GiftCommentListActivity.class);
                intent.putExtra("commentInfo", (Serializable) commentlist.get(position));
                context.startActivity(intent);
            }
        });

        //追加评论
        if (commentlist.get(position).getFollowUpComments() == 1) {
            // The follow-up block is shown only when getFollowUpComments is 1. Otherwise the else
            // branch hides it, so a recycled row drops any earlier follow-up.
            viewholder.follow_contentlinear.setVisibility(View.VISIBLE);
            // The day count comes from DateTimeUtils.getTimeCount applied to the follow-up time
            // and the original time. It forms a prefix that ends in spaces; for example, 3 yields
            // "3天后追评   " followed by the follow-up text.
            String day = DateTimeUtils.getTimeCount(commentlist.get(position).getFollowUpTime(),commentlist.get(position).getTime())+ "天后追评   ";
            String comprehensive = day + commentlist.get(position).getFollowUpContent();

            ss = new SpannableString(comprehensive);
            //设置字体颜色
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6c00")), 0, day.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewholder.followdetail_msgcontent.setText(ss);
            // Applies the same media rules as the main comment to the follow-up fields and views.
            // In this no-image case, a null cover also counts as no video.
            if (commentlist.get(position).getFollowUpImgUrl() == null || commentlist.get(position).getFollowUpImgUrl().isEmpty()) {
                //文章图片数组 格式name1,name2
                System.out.println("-----getImgUrl---空----");
                // A non-empty cover means a video without images. In this case a cover image is
                // loaded but no inline player is set up, and taps go to VideoPlayActivity with the
                // follow-up video path.
                if(commentlist.get(position).getFollowUpVideoCoverUrl()!=null&&!commentlist.get(position).getFollowUpVideoCoverUrl().isEmpty()){
                    System.out.println("---1-------无图,有视频--");
                    viewholder.followcomment_rela.setVisibility(View.VISIBLE);
                    viewholder.followoneimgvideo_linear.setVisibility(View.GONE);
                    viewholder.followone_commentimg.setVisibility(View.VISIBLE);

                    viewholder.followonlone_commentimg.setVisibility(View.GONE);
                    viewholder.grid_followcommentimg.setVisibility(View.GONE);
                    viewholder.moreimgvideo_followlinear.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the follow-up thumbnail slot's space in the layout while it
                    // stays empty.
                    viewholder.followimg_rela.setVisibility(View.INVISIBLE);
                    //图片路径
                    Glide.with(context.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl + commentlist.get(position).getFollowUpVideoCoverUrl()).apply(new RequestOptions().transforms(
                            new CenterCrop(),
                            new RoundedCorners(20))
                    ).into(viewholder.followmorevideo_img);

                    viewholder.followmorevideo_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String videoUrl = commentlist.get(position).getFollowUpVideoUrl();
                            String baseurl = FileHttpHelper.qiniuHostUrl;
                            String coverUrl = commentlist.get(position).getFollowUpVideoUrl();
                            VideoPlayActivity.start(context, videoUrl, 0, 0, 0.0, 0,"");
                        }
                    });
                    viewholder.followiv_homeblog_mainpager_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String videoUrl = commentlist.get(position).getFollowUpVideoUrl();
                            String baseurl = FileHttpHelper.qiniuHostUrl;
                            String coverUrl = commentlist.get(position).getFollowUpVideoUrl();
                            VideoPlayActivity.start(context, videoUrl, 0, 0, 0.0, 0,"");
                        }
                    });
                    viewholder.followcommentimg1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, GiftCommentListActivity.class);
                            intent.putExtra("commentInfo", (Serializable) commentlist.get(position));
                            context.startActivity(intent);
                        }
                    });
                    viewholder.followcommentimg2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, GiftCommentListActivity.class);
                            intent.putExtra("commentInfo", (Serializable) commentlist.get(position));
                            context.startActivity(intent);
                        }
                    });
                }else {
                    viewholder.followcomment_rela.setVisibility(View.GONE);
                }

            } else if (commentlist.get(position).getFollowUpImgUrl().contains(",")) {
                // The follow-up image list is built once and captured by the grid click handler.
                // The thumbnails below read entries 0 and 1.
                final ArrayList imglist = AtUtils.getStringToList(commentlist.get(position).getFollowUpImgUrl());
                System.out.println("---1-------只有一张图片--");
                if (imglist.size() > 1) {
                    if(commentlist.get(position).getFollowUpVideoCoverUrl().length()==0||commentlist.get(position).getFollowUpVideoCoverUrl()==""){

                        viewholder.followcomment_rela.setVisibility(View.VISIBLE);
                        viewholder.grid_followcommentimg.setVisibility(View.VISIBLE);
                        viewholder.followoneimgvideo_linear.setVisibility(View.GONE);
                        viewholder.followonlone_commentimg.setVisibility(View.GONE);
                        viewholder.moreimgvideo_followlinear.setVisibility(View.GONE);
                        // No follow-up cover is passed here, so the grid shows only the images.
                        CommentImgAdapter commentImgAdapter = new CommentImgAdapter(context, AtUtils.getStringToList(commentlist.get(position).getFollowUpImgUrl()), null);
                        viewholder.grid_followcommentimg.setAdapter(commentImgAdapter);

                        // As in the main grid, position here is the cell index and shadows the
                        // bind position. Without a cover cell it equals the image index.
                        viewholder.grid_followcommentimg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                ImgScanHelper helper = new ImgScanHelper(context, imglist, position);
                                helper.show();
                            }
                        });
                    }else {
                        //---------------视频和多张图片-----
                        viewholder.followcomment_rela.setVisibility(View.VISIBLE);
                        viewholder.followoneimgvideo_linear.setVisibility(View.GONE);
                        viewholder.followonlone_commentimg.setVisibility(View.GONE);
                        viewholder.grid_followcommentimg.setVisibility(View.GONE);
                        viewholder.moreimgvideo_followlinear.setVisibility(View.VISIBLE);
                        // followimg_rela is made VISIBLE again in case a recycled holder had it
                        // INVISIBLE from the video-only case.
                        viewholder.followimg_rela.setVisibility(View.VISIBLE);

                        Glide.with(context.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl + imglist.get(0).toString()).apply(new RequestOptions().transforms(
                                new CenterCrop(),
                                new RoundedCorners(20))
                        ).into(viewholder.followcommentimg1);
                        Glide.with(context.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl + imglist.get(1).toString()).apply(new RequestOptions().transforms(
                                new CenterCrop(),
                                new RoundedCorners(20))
                        ).into(viewholder.followcommentimg2);
                        Glide.with(context.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl + commentlist.get(position).getFollowUpVideoCoverUrl()).apply(new RequestOptions().transforms(
                                new CenterCrop(),
                                new RoundedCorners(20))
                        ).into(viewholder.followmorevideo_img);
                        // The count label shows the full number of follow-up images, including the
                        // two shown as tiles.
                        viewholder.followcommentimg_num.setText("共" + imglist.size() + "张");

                        // The frame and the two thumbnails get listeners. clickItem 0, 1 and 2
                        // open the video, the first image and the second image of the video-first
                        // list.
                        viewholder.morecommentvideo_followrela.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String imageUrls = AtUtils.listtoStringname(AtUtils.getStringToList(commentlist.get(position).getFollowUpImgUrl()));
                                String mediaUrls = commentlist.get(position).getFollowUpVideoUrl() + "," + imageUrls;
                                Intent intent = new Intent(context, VideoPlayActivity2.class);
                                intent.putExtra("WEB_URL", commentlist.get(position).getFollowUpVideoUrl());
                                intent.putExtra("imgUrlss", AtUtils.getStringToList(mediaUrls));
                                intent.putExtra("clickItem", 0);
                                context.startActivity(intent);
                            }
                        });
                        viewholder.followcommentimg1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String imageUrls = AtUtils.listtoStringname(AtUtils.getStringToList(commentlist.get(position).getFollowUpImgUrl()));
                                String mediaUrls = commentlist.get(position).getFollowUpVideoUrl() + "," + imageUrls;
                                Intent intent = new Intent(context, VideoPlayActivity2.class);
                                intent.putExtra("WEB_URL", commentlist.get(position).getFollowUpVideoUrl());
                                intent.putExtra("imgUrlss", AtUtils.getStringToList(mediaUrls));
                                intent.putExtra("clickItem", 1);
                                context.startActivity(intent);
                            }
                        });
                        viewholder.followcommentimg2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String imageUrls = AtUtils.listtoStringname(AtUtils.getStringToList(commentlist.get(position).getFollowUpImgUrl()));
                                String mediaUrls = commentlist.get(position).getFollowUpVideoUrl() + "," + imageUrls;
                                Intent intent = new Intent(context, VideoPlayActivity2.class);
                                intent.putExtra("WEB_URL", commentlist.get(position).getFollowUpVideoUrl());
                                intent.putExtra("imgUrlss", AtUtils.getStringToList(mediaUrls));
                                intent.putExtra("clickItem", 2);
                                context.startActivity(intent);
                            }
                        });

                    }

                }
                //-------------------------------一张图
            } else {
                // A single follow-up image. Without a cover it shows one large image; with a cover
                // it shows the cover next to that image.
                if (commentlist.get(position).getFollowUpVideoCoverUrl().length() == 0||commentlist.get(position).getFollowUpVideoCoverUrl()=="") {
                    //                            ---------------1张图片-----

                    viewholder.followcomment_rela.setVisibility(View.VISIBLE);
                    viewholder.followoneimgvideo_linear.setVisibility(View.GONE);
                    //一张图片
                    viewholder.followonlone_commentimg.setVisibility(View.VISIBLE);
                    viewholder.grid_followcommentimg.setVisibility(View.GONE);
                    viewholder.moreimgvideo_followlinear.setVisibility(View.GONE);

                    Glide.with(context.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl + commentlist.get(position).getFollowUpImgUrl()).apply(new RequestOptions().transforms(
                            new CenterCrop(),
                            new RoundedCorners(20))
                    ).into(viewholder.followonlone_commentimg);

                    viewholder.followonlone_commentimg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) { // 单击事件

                            // A one-entry list, so the viewer can only start at index 0.
                            List<String> list = new ArrayList<>();
                            list.add(commentlist.get(position).getFollowUpImgUrl());
                            ImgScanHelper helper = new ImgScanHelper(context, list, 0);
                            helper.show();
                        }
                    });

                } else {
                    //                            ---------------1张视频-----

                    viewholder.followcomment_rela.setVisibility(View.VISIBLE);
                    // Unlike the main single-video case, no follow-up player is set up here; only
                    // the cover and the image are loaded.
                    viewholder.followoneimgvideo_linear.setVisibility(View.VISIBLE);
                    viewholder.followone_commentimg.setVisibility(View.VISIBLE);

                    viewholder.followonlone_commentimg.setVisibility(View.GONE);
                    viewholder.grid_followcommentimg.setVisibility(View.GONE);
                    viewholder.moreimgvideo_followlinear.setVisibility(View.GONE);

                    Glide.with(context.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl + commentlist.get(position).getFollowUpVideoCoverUrl()).apply(new RequestOptions().transforms(
                            new CenterCrop(),
                            new RoundedCorners(20))
                    ).into(viewholder.followiv_homeblog_mainpager_img);
                    Glide.with(context.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl + commentlist.get(position).getFollowUpImgUrl()).apply(new RequestOptions().transforms(
                            new CenterCrop(),
                            new RoundedCorners(20))
                    ).into(viewholder.followone_commentimg);

                    // The media list is the follow-up video followed by the one image. The image
                    // opens at index 1 and the cover at index 0.
                    viewholder.followone_commentimg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String mediaUrls=commentlist.get(position).getFollowUpVideoUrl()+","+commentlist.get(position).getFollowUpImgUrl();
                            Intent intent=new Intent(context, VideoPlayActivity2.class);
                            intent.putExtra("WEB_URL",commentlist.get(position).getFollowUpVideoUrl());
                            intent.putExtra("imgUrlss",AtUtils.getStringToList(mediaUrls));
                            intent.putExtra("clickItem",1);
                            context.startActivity(intent);
                        }
                    });
                    // The row position is stored as the view's tag. The click handler below uses
                    // the captured position instead.
                    viewholder.followiv_homeblog_mainpager_img.setTag(position);
                    viewholder.followiv_homeblog_mainpager_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String mediaUrls=commentlist.get(position).getFollowUpVideoUrl()+","+commentlist.get(position).getFollowUpImgUrl();
                            Intent intent=new Intent(context, VideoPlayActivity2.class);
                            intent.putExtra("WEB_URL",commentlist.get(position).getFollowUpVideoUrl());
                            intent.putExtra("imgUrlss",AtUtils.getStringToList(mediaUrls));
                            intent.putExtra("clickItem",0);
                            context.startActivity(intent);
                        }
                    });

                }

            }
        }
        else {
            // Hiding the block here keeps a recycled holder from showing the previous row's
            // follow-up.
            viewholder.follow_contentlinear.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // The row count reads the shared list directly, so the host must notify after adding or
        // removing comments.
        return commentlist.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; RecyclerView only consults item ids when stable ids are enabled.
        return 0;
    }

    /**
     * Callback the host passes to the constructor and the adapter keeps in callback. It has a
     * single method that takes an int.
     */
    public interface ClickCallBack {
        public void onclick1(int i);
    }

    /**
     * Holds the views of giftgoods_msg_item, looked up once in the constructor so each bind reuses
     * the references. Main-comment and follow-up views come in parallel sets, with the follow-up
     * set marked by a follow prefix.
     */
    protected class FGGridHolder extends RecyclerView.ViewHolder {

        private FrameLayout oneimg_videoview_container;
        private FrameLayout moreimg_videoview_container;
        private FrameLayout followvideo_view_container;
        public PLVideoView moreimg_video;

        private MyGridView grid_followcommentimg;
        private LinearLayout follow_contentlinear;
        private LinearLayout followoneimgvideo_linear;
        private ExpandableTextView3 followdetail_msgcontent;
        private RelativeLayout followcomment_rela;
        private RelativeLayout followcommentvideo_rela;
        private PLVideoView followoneimg_video;
        private ImageView followiv_homeblog_mainpager_img;
        private ImageView followplay_btn;
        private ImageView followone_commentimg;
        private ImageView followonlone_commentimg;
        private RelativeLayout  moreimgvideo_followlinear;
        private RelativeLayout morecommentvideo_followrela;
        private ImageView followmorevideo_img;
        private ImageView followplay_btn2;
        private RelativeLayout followimg_rela;
        private ImageView followcommentimg1;
        private ImageView followcommentimg2;
        private TextView followcommentimg_num;
        private ImageView detail_msghead;
        private TextView detail_msgname;
        private ExpandableTextView3 detail_msgcontent;
        private RelativeLayout itemdele_rela;
        private TextView detail_msgspace;
        private TextView detail_msgtime;
        private ImageView detail_msg;
        private RelativeLayout like_rela;
        private RatingBar detail_msglevel;
        private ImageView detail_itemlike;
        private TextView like_num;
        private TextView msg_num;

        private RelativeLayout comment_rela;
        private LinearLayout oneimgvideo_linear;
        private MyGridView grid_commentimg;
        private RelativeLayout commentvideo_rela;
        public PLVideoView oneimg_video;
        public ImageView iv_homeblog_mainpager_img;
        public ImageView play_btn;
        public ImageView one_commentimg;
        public ImageView onlone_commentimg;

        private RelativeLayout img_rela;
        private RelativeLayout moreimgvideo_linear;
        private RelativeLayout morecommentvideo_rela;
        public ImageView morevideo_img;
        public ImageView play_btn2;
        public ImageView commentimg1;
        public ImageView commentimg2;
        private TextView commentimg_num;

        private AutoListview message_list;
        private LinearLayout reply_rela;
        private TextView allreply_num;
        private ImageView detail_complaint;

        /**
         * Each lookup uses the id with the same name as the field it fills.
         */
        public FGGridHolder(View inflate) {
            super(inflate);
            oneimg_videoview_container = inflate.findViewById(R.id.oneimg_videoview_container);
            moreimg_videoview_container = inflate.findViewById(R.id.moreimg_videoview_container);
            followvideo_view_container = inflate.findViewById(R.id.followvideo_view_container);
            moreimg_video = inflate.findViewById(R.id.moreimg_video);

            grid_followcommentimg = inflate.findViewById(R.id.grid_followcommentimg);
            follow_contentlinear = inflate.findViewById(R.id.follow_contentlinear);
            followoneimgvideo_linear = inflate.findViewById(R.id.followoneimgvideo_linear);
            followdetail_msgcontent = inflate.findViewById(R.id.followdetail_msgcontent);
            followcomment_rela = inflate.findViewById(R.id.followcomment_rela);
            followcommentvideo_rela = inflate.findViewById(R.id.followcommentvideo_rela);
            followoneimg_video = inflate.findViewById(R.id.followoneimg_video);
            followiv_homeblog_mainpager_img = inflate.findViewById(R.id.followiv_homeblog_mainpager_img);
            followplay_btn = inflate.findViewById(R.id.followplay_btn);
            followone_commentimg = inflate.findViewById(R.id.followone_commentimg);
            followonlone_commentimg = inflate.findViewById(R.id.followonlone_commentimg);
            moreimgvideo_followlinear = inflate.findViewById(R.id.moreimgvideo_followlinear);
            morecommentvideo_followrela = inflate.findViewById(R.id.morecommentvideo_followrela);
            followmorevideo_img = inflate.findViewById(R.id.followmorevideo_img);
            followplay_btn2 = inflate.findViewById(R.id.followplay_btn2);
            followimg_rela = inflate.findViewById(R.id.followimg_rela);
            followcommentimg1 = inflate.findViewById(R.id.followcommentimg1);
            followcommentimg2 = inflate.findViewById(R.id.followcommentimg2);
            followcommentimg_num = inflate.findViewById(R.id.followcommentimg_num);
            detail_msghead = inflate.findViewById(R.id.detail_msghead);
            detail_msgname = inflate.findViewById(R.id.detail_msgname);
            detail_msgcontent = inflate.findViewById(R.id.detail_msgcontent);
            itemdele_rela = inflate.findViewById(R.id.itemdele_rela);
            detail_msgspace = inflate.findViewById(R.id.detail_msgspace);
            detail_msgtime = inflate.findViewById(R.id.detail_msgtime);
            detail_msg = inflate.findViewById(R.id.detail_msg);
            like_rela = inflate.findViewById(R.id.like_rela);
            detail_msglevel = inflate.findViewById(R.id.detail_msglevel);
            detail_itemlike = inflate.findViewById(R.id.detail_itemlike);
            like_num = inflate.findViewById(R.id.like_num);
            msg_num = inflate.findViewById(R.id.msg_num);


            comment_rela = inflate.findViewById(R.id.comment_rela);
            oneimgvideo_linear = inflate.findViewById(R.id.oneimgvideo_linear);
            grid_commentimg = inflate.findViewById(R.id.grid_commentimg);
            commentvideo_rela = inflate.findViewById(R.id.commentvideo_rela);
            oneimg_video = inflate.findViewById(R.id.oneimg_video);
            iv_homeblog_mainpager_img = inflate.findViewById(R.id.iv_homeblog_mainpager_img);
            play_btn = inflate.findViewById(R.id.play_btn);
            one_commentimg = inflate.findViewById(R.id.one_commentimg);
            onlone_commentimg = inflate.findViewById(R.id.onlone_commentimg);
            img_rela = inflate.findViewById(R.id.img_rela);
            moreimgvideo_linear = inflate.findViewById(R.id.moreimgvideo_linear);
            morecommentvideo_rela = inflate.findViewById(R.id.morecommentvideo_rela);
            morevideo_img = inflate.findViewById(R.id.morevideo_img);
            play_btn2 = inflate.findViewById(R.id.play_btn2);
            commentimg1 = inflate.findViewById(R.id.commentimg1);
            commentimg2 = inflate.findViewById(R.id.commentimg2);
            commentimg_num = inflate.findViewById(R.id.commentimg_num);


            message_list = inflate.findViewById(R.id.message_list);
            reply_rela = inflate.findViewById(R.id.reply_rela);
            allreply_num = inflate.findViewById(R.id.allreply_num);

        }


    }

    /**
     * Grid adapter over image paths with an optional video cover placed first. With a cover, the
     * cover takes cell 0 and every image moves down one cell.
     */
    private class CommentImgAdapter extends BaseAdapter {
        private Context mContext;
        private List<String> imglist;
        private String videocover;

        public CommentImgAdapter(Context mContext, List<String> imglist, String videocover) {
            this.mContext = mContext;
            this.imglist = imglist;
            this.videocover = videocover;
        }

        @Override
        public int getCount() {
            // For example, three images give 3 cells without a cover and 4 cells with one.
            return videocover != null ? imglist.size() + 1 : imglist.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new cell is inflated for each call. It shows one picture loaded from
            // FileHttpHelper.qiniuHostUrl plus its path, with a center crop and rounded corners.
            View view = View.inflate(mContext, R.layout.homering_mainpager_img_gridview, null);
            ImageView iv = view.findViewById(R.id.iv_homeblog_mainpager_img);
            ImageView play_btn = view.findViewById(R.id.play_btn);

            if (videocover != null) {
                // Cell 0 is the cover with its play button shown. Cell n shows imglist.get(n - 1),
                // so with a cover, cell 3 shows the third image.
                if (position == 0) {
                    play_btn.setVisibility(View.VISIBLE);
                    Glide.with(mContext.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl + videocover).apply(new RequestOptions().
                            transforms(
                                    new CenterCrop(),
                                    new RoundedCorners(20))
                    ).into(iv);
                } else {
                    play_btn.setVisibility(View.GONE);
                    Glide.with(mContext.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl + imglist.get(position - 1)).apply(
                            new RequestOptions().transforms(
                                    new CenterCrop(),
                                    new RoundedCorners(20))
                    ).into(iv);
                }
            } else {
                // Without a cover, the cell index maps straight to the image index, and the play
                // button stays hidden.
                play_btn.setVisibility(View.GONE);
                Glide.with(mContext.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl + imglist.get(position)).apply(
                        new RequestOptions().transforms(
                                new CenterCrop(),
                                new RoundedCorners(20))
                ).into(iv);
            }
            return view;
        }

        @Override
        public Object getItem(int position) {
            // Items are not looked up through the adapter; the grid click handlers work from the
            // cell position and their own captured lists.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * List adapter for reply lines. Each line starts with the colored user name and is followed by
     * the reply content.
     */
    private class ReplyMessageAdapter extends BaseAdapter {
        private Context context;
        private List<GiftGoodsCommentList.CommentList> messagelist;

        public ReplyMessageAdapter(Context context, List<GiftGoodsCommentList.CommentList> messagelist) {
            this.context = context;
            this.messagelist = messagelist;
        }

        @Override
        public int getCount() {
            return messagelist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Viewholder viewholder = null;
            // A new row stores its Viewholder in the view tag. A recycled row gets it back from
            // the tag, so findViewById runs once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.massagw_item, null);
                viewholder = new Viewholder();
                viewholder.reply_content = convertView.findViewById(R.id.reply_content);
                convertView.setTag(viewholder);
            } else {
                viewholder = (Viewholder) convertView.getTag();

            }
            // The text is cleared before append; otherwise append would add to the text left in a
            // recycled row.
            viewholder.reply_content.setText("");

            //判断是否是第三级评论
            if (messagelist.get(position).getSecondFatherId() == 0) {
                // When getSecondFatherId is 0 the line is name:content, and only the name is
                // colored. For name ab and content hi, the text is ab:hi and the span covers 0 to
                // 2.
                SpannableString ss = new SpannableString(messagelist.get(position).getUserName() + ":" + messagelist.get(position).getContent());
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#4b79aa")), 0, messagelist.get(position).getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The spannable is copied through Spannable.Factory and handed to
                // YunXinImageUtil.addSmiles before it is appended.
                Spannable sp = Spannable.Factory.getInstance().newSpannable(ss);
                YunXinImageUtil.addSmiles(context, sp);
                viewholder.reply_content.append(sp);

            } else {
                // Any other value gives the user name, then 回复@, then the reply name, with the
                // content following the reply name directly and no separator.
                SpannableString ss1 = new SpannableString(messagelist.get(position).getUserName() + "回复@" + messagelist.get(position).getReplayName() + messagelist.get(position).getContent());
                //设置@颜色
                String str = messagelist.get(position).getUserName() + "回复@";
                // This span starts at str.length() - 1, which is the @, and ends after the reply
                // name. For name ab and reply name xy, str is ab回复@ with length 5, so the span
                // covers 4 to 7 and colors @xy. The next span colors the user name at 0 to 2.
                ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#4b79aa")), str.length() - 1, str.length() + messagelist.get(position).getReplayName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#4b79aa")), 0, messagelist.get(position).getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Spannable sp1 = Spannable.Factory.getInstance().newSpannable(ss1);
                YunXinImageUtil.addSmiles(context, sp1);
                viewholder.reply_content.append(sp1);
            }
            return convertView;
        }

        class Viewholder {
            TextView reply_content;
        }
    }
}
