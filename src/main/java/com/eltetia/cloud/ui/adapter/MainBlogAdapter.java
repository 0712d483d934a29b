/*
 * Binds blog feed entries from a caller-owned list to the rows of a list widget and turns taps on
 * those rows into network calls, screen launches or callbacks to the host. getView reuses each
 * row's ViewHolder, fills in the counters, author, topic name and time, and then picks one layout.
 * A tag of 30 gets the shared-item layout, blogType 0 gets the ordinary post, and blogType 1 gets
 * a repost, whose original is fetched asynchronously and drawn by setItemDate. Like and unlike
 * results are written back into the same list items before the rows are refreshed. Image and video
 * taps report a view through a presenter that this adapter also serves as view for.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BlogTagListBean;
import com.eltetia.cloud.http.bean.HomeBlogListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homeblog.BlogTransmitActivity;
import com.eltetia.cloud.ui.activity.homeblog.HomeBlogDetailActivity;
import com.eltetia.cloud.ui.activity.homeblog.LikeAnimaPopupWindow;
import com.eltetia.cloud.ui.activity.homeblog.MainHomeBlogActivity;
import com.eltetia.cloud.ui.activity.record.VideoPlayActivity;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.BlogBorderTextView;
import com.eltetia.cloud.view.ExpandableTextView2;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Each row is drawn from bloglist at its position, and tag values are turned into names through
 * topics; both lists are the caller's, held by reference, so changes the caller makes show up on
 * the next notifyDataSetChanged.
 */
public class MainBlogAdapter extends BaseAdapter implements HomeBlogContract.LookupdateView {
    private Context context;
    /**
     * Item objects here are written to in place when a like or unlike succeeds, so the caller's
     * list sees the new isLike flag and likeCount.
     */
    private List<HomeBlogListBean.HomeBlogList> bloglist;
    /**
     * Searched by tag value in getView to find the topic label for each row.
     */
    private List<BlogTagListBean.BlogTagBean> topics;
    /**
     * Ends up as the list the caller passed in, which the constructor empties.
     */
    private List<Long> isLikeIdList;
    /**
     * One popup is shared by every row; each like success anchors it again to the tapped row's
     * like icon.
     */
    private LikeAnimaPopupWindow popup;
    /**
     * Sent as the user id when the original of a reposted entry is requested.
     */
    private long finduserid;
    /**
     * Presenter that has this adapter as its view; its updateLooks is called each time an image or
     * video in a row is opened.
     */
    private HomeBlogPresenter updatelookPre;
    private HomeBlogPresenter detailPre;
    int duration;

    @Override
    public int getCount() {
        // Follows the caller's list directly, so the list must not be null, and any size change
        // must be followed by notifyDataSetChanged.
        return bloglist.size();
    }

    @Override
    public Object getItem(int position) {
        return bloglist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position stands in as the row id, so ids shift whenever items are inserted or
        // removed above a row.
        return position;
    }

    /**
     * Overwritten with the id of whichever row getView bound last.
     */
    private long blogid;
    private BlogCallBack blogcallback;
    /**
     * Hooks into the hosting screen: contentClick gets the tapped body text and its position, and
     * moreclick gets the more-button view as an anchor plus the item to act on (for reposts, the
     * fetched original).
     */
    public interface BlogCallBack{
        void contentClick(View view, int i);
        void likeclick(View view, int position);
        void moreclick(View view, int position, HomeBlogListBean.HomeBlogList blogtype);
    }
    private SparseArray<Integer> mPositionsAndStates = new SparseArray<>();
    private int etvWidth;


    /**
     * bloglist, topics and likeIdList are kept by reference, not copied. The presenter and the
     * popup are created once per adapter.
     */
    public MainBlogAdapter(Context context, BlogCallBack blogcallback, List<HomeBlogListBean.HomeBlogList> bloglist,
                           List<BlogTagListBean.BlogTagBean> topics, long finduserid,
                           List<Long> likeIdList) {
        this.context = context;
        this.blogcallback=blogcallback;
        this.bloglist = bloglist;
        this.topics = topics;
        isLikeIdList = new ArrayList<>();
        this.finduserid = finduserid;
        isLikeIdList = likeIdList;
        // Empties the list the caller passed, so ids it held before construction are gone from
        // both the caller's reference and this field.
        isLikeIdList.clear();
        // Registers this adapter as the LookupdateView, so the presenter's completion callback
        // lands in LookupdateInterface.
        updatelookPre = new HomeBlogPresenter(this);
        popup=new LikeAnimaPopupWindow(context);
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates and looks up views only for a new row; a recycled row brings its holder back
        // through the view tag, and every field that is not set again below keeps what the row
        // last showed.
        if (convertView == null) {
            // Inflated with the application context and no parent, so layout params from the item
            // root's XML are not applied from a parent here.
            convertView = View.inflate(context.getApplicationContext(), R.layout.item_mainhomeblog, null);
            holder = initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String str_seenum;
        final String str_repostnum;
        String str_speaknum;
        final String str_likenum;
        // A zero count shows as an empty badge rather than "0"; any other value is formatted by
        // NumberUtil.getlongNum. A lookCount of 0 gives "", and a nonzero count gives whatever
        // text getlongNum returns for it.
        if(bloglist.get(position).getLookCount()==0){
            str_seenum="";
        }else{
            str_seenum=""+ NumberUtil.getlongNum(bloglist.get(position).getLookCount());
        }
        if(bloglist.get(position).getShareCount()==0){
            str_repostnum="";
        }else{
            str_repostnum=""+ NumberUtil.getlongNum(bloglist.get(position).getShareCount());
        }

        if(bloglist.get(position).getCommentCount()==0){
            str_speaknum="";
        }else{
            str_speaknum=""+ NumberUtil.getlongNum(bloglist.get(position).getCommentCount());
        }
        if(bloglist.get(position).getLikeCount()==0){
            str_likenum="";
        }else{
            str_likenum=""+ NumberUtil.getlongNum(bloglist.get(position).getLikeCount());
        }
        holder.blog_itemseenum.setText(str_seenum);
        holder.blog_itemrepostnum.setText(str_repostnum);
        holder.blog_itemspeaknum.setText(str_speaknum);
        holder.blog_itemlikenum.setText(str_likenum);
        blogid = bloglist.get(position).getId();
        // Tags the repost container with this row's item object; the asynchronous detail response
        // compares it by identity to detect that the row has since been rebound.
        holder.repostcontent_rela.setTag(bloglist.get(position));
        // Captured once at bind time. The like click branches on this snapshot, not on the item's
        // current flag, so a second tap before the row is rebound takes the same branch again.
        final int isLike = bloglist.get(position).getIsLike();
        // Filled or empty like icon, chosen from the isLike flag (1 means liked).
        if(isLike==1){
            holder.blog_itemlike.setImageResource(R.mipmap.sh_btn_1170);
        }else{
            holder.blog_itemlike.setImageResource(R.mipmap.sh_btn_1086);
        }
        // Only 0 and 1 are handled. Any other anonymousType leaves the avatar and name as the
        // recycled row last had them.
        int anonymous = bloglist.get(position).getAnonymousType();
        if (anonymous == 1) {
            //1：动态匿名
            if (bloglist.get(position).getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
                // In anonymous mode the poster still sees their own real avatar and name; the
                // check compares the item's user id with the stored user id.
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + bloglist.get(position).getUserHead()).apply(new RequestOptions().circleCrop()).into(holder.blog_itemhead);

                // The name reads userName(province text + house number): for name "A", province
                // text "B" and house "7", the label is "A(B7)".
                holder.blog_itemname.setText(bloglist.get(position).getUserName()+ "(" + new ProvincesUtils(context).ProText(bloglist.get(position).getProTypeId()) + bloglist.get(position).getHouseNumber() + ")");

            } else {
                // Other viewers of an anonymous post get the bundled default avatar and the
                // anonymous label.
                Glide.with(context.getApplicationContext()).load(R.mipmap.yx_head).apply(new RequestOptions().circleCrop()).into(holder.blog_itemhead);
                holder.blog_itemname.setText("匿名");
            }
        } else if (anonymous == 0) {
            //0：动态非匿名
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + bloglist.get(position).getUserHead()).apply(new RequestOptions().circleCrop()).into(holder.blog_itemhead);
            // Non-anonymous posts show the real avatar (circle-cropped from the image host) and
            // the same name format as above.
            holder.blog_itemname.setText(bloglist.get(position).getUserName()+ "(" + new ProvincesUtils(context).ProText(bloglist.get(position).getProTypeId()) + bloglist.get(position).getHouseNumber() + ")");


        }
        //点击发表人头像，进入他的主页，如果自己时进入自己的主页
        holder.blog_itemhead.setOnClickListener(new View.OnClickListener() {
            // Another user's non-anonymous post opens their home through GotoOtherHouseHelper;
            // tapping an anonymous one does nothing.
            @Override
            public void onClick(View v) {
                if (bloglist.get(position).getUserId() != SharedPreferencesControl.getInstance().getUserId2()) {
                    //查人家的主页
                    if (bloglist.get(position).getAnonymousType() == 0) {
                        //0：动态非匿名
                        GotoOtherHouseHelper.gotoOther(context, bloglist.get(position).getUserId());
                    } else if (bloglist.get(position).getAnonymousType() == 1) {
                        //1：动态匿名

                    }
                } else {
                    // For the viewer's own post, opens their own blog home with their id and the
                    // head and name taken from the stored main home bean, plus isoneself set to
                    // true.
                    if (bloglist.get(position).getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
                        Intent intent = new Intent(context, MainHomeBlogActivity.class);
                        intent.putExtra("visitId", SharedPreferencesControl.getInstance().getUserId2());
                        intent.putExtra("peohead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                        intent.putExtra("peoname", SharedPreferencesControl.getInstance().getmainhomeBean().getName());
                        intent.putExtra("isoneself", true);
                        context.startActivity(intent);
                    }
                }
            }
        });
        // Logs the row's raw tag value to standard output on every bind.
        System.out.println("------getTagName------" + bloglist.get(position).getTag());
        // Linear scan over all topics: if several share the value, the last match wins; if none
        // match, the label keeps the recycled row's text.
        for (int i = 0; i < topics.size(); i++) {
            if (topics.get(i).getTagValue() == bloglist.get(position).getTag()) {
                holder.blog_itemtype.setText(topics.get(i).getTagName());
            }
        }
        // The time string is first turned into seconds and then formatted for display; a null time
        // leaves the previous row's time in place.
        if (bloglist.get(position).getTime() != null) {
            holder.blog_itemtime.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(bloglist.get(position).getTime())));

        }
        // Takes taps on the view counter without doing anything.
        holder.see_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The comment counter opens the detail screen for this entry, passing both the poster's id
        // and the blog id.
        holder.speak_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeBlogDetailActivity.class);
                intent.putExtra("userid", bloglist.get(position).getUserId());
                intent.putExtra("blogid", bloglist.get(position).getId());

                context.startActivity(intent);
            }
        });
        // The request depends on the isLike snapshot: 1 sends an unlike, 0 sends a like, and any
        // other value does nothing.
        holder.like_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLike == 1) {
                        BaseCallBack<BaseResponse> o = new BaseCallBack<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse model) {
                                super.onSuccess(model);
                                // A status code of 0 counts as success. Only then is the item
                                // flipped to unliked and its count lowered by one; a failure
                                // leaves the item unchanged.
                                if (model.getStatusCode() == 0) {
                                        notifyDataSetChanged();
                                        bloglist.get(position).setIsLike(0);
                                        bloglist.get(position).setLikeCount(bloglist.get(position).getLikeCount() - 1);
                                    }
                            }

                            @Override
                            public void onFailure(Call<BaseResponse> call, Throwable t) {
                                super.onFailure(call, t);

                            }
                        };
                        // The unlike goes out as the current user id and the blog id, with no JSON
                        // body.
                        new HomeBlogContract().deleLike(SharedPreferencesControl.getInstance().getUserId2(), bloglist.get(position).getId(), o);

                    // 取消点赞
                } else if(isLike == 0){
                    // The like request body carries the liker's id, the poster's id and the blog
                    // id. If put throws, the stack trace is printed and the object is sent with
                    // whatever keys went in before the exception.
                    JSONObject jsonbject = new JSONObject();
                    try {

                        jsonbject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
                        jsonbject.put("blogUserId", bloglist.get(position).getUserId());
                        jsonbject.put("blogId", bloglist.get(position).getId());

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                    //点赞
                    System.out.println("--------点赞---------" + jsonbject);
                    // The like result arrives asynchronously, and holder and position stay as they
                    // were captured when the row was bound.
                    BaseCallBack<BaseResponse> o = new BaseCallBack<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse model) {
                            super.onSuccess(model);
                            // On success the static icon is hidden while the popup animation plays
                            // over it. The stop callback shows the icon again and refreshes the
                            // list, so the rebind reads the updated count and flag.
                            if (model.getStatusCode() == 0) {
                                holder.blog_itemlike.setVisibility(View.INVISIBLE);
                                bloglist.get(position).setLikeCount(bloglist.get(position).getLikeCount() + 1);
                                popup.initPopuWindow(holder.blog_itemlike, new LikeAnimaPopupWindow.StopanimaCall() {
                                    @Override
                                    public void stopAnima() {
                                        holder.blog_itemlike.setVisibility(View.VISIBLE);
                                        notifyDataSetChanged();
                                    }
                                });
                                popup.setAnimaVisible();
                                // Set after the animation has started but before its stop callback
                                // runs, so the refresh in stopAnima draws the filled icon.
                                bloglist.get(position).setIsLike(1);
                            }

                        }

                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            super.onFailure(call, t);
                        }
                    };

                    new HomeBlogContract().addLike(jsonbject, o);
                }
            }
        });


        // Items with tag 30 use the shared-item layout whatever their blogType, and the blogType
        // switch below is skipped for them.
        if (bloglist.get(position).getTag() == 30) {
            //系统分享的圈子
            holder.repost_rela.setOnClickListener(new View.OnClickListener() {
                // This listener is only attached for tag-30 items, so the check below sends every
                // tap to the toast.
                @Override
                public void onClick(View v) {
                    //系统分享的圈子不能转发
                    //转发

                    if (bloglist.get(position).getTag() == 30) {
                        ToastUtil.showToast("分享内容不能转发");
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("transmitType", 1);
                        bundle.putSerializable("info", bloglist.get(position));
                        intent.setClass(context, BlogTransmitActivity.class);
                        intent.putExtras(bundle);
                    /* 转页面 */
                        context.startActivity(intent);
                    }
                }
            });
            // The four content containers are mutually exclusive; exactly one is made visible in
            // each layout branch.
            holder.repostcontent_rela.setVisibility(View.GONE);
            holder.content_linear.setVisibility(View.GONE);
            holder.nocontent_linear.setVisibility(View.GONE);
            holder.sharecontent_rela.setVisibility(View.VISIBLE);
            String img_url = bloglist.get(position).getImgUrl();

            // A null imgUrl hides the cover image. Here the literal text "null" is not checked
            // for, unlike the ordinary branch.
            if (img_url != null) {
                holder.share_mainimg.setVisibility(View.VISIBLE);
                // For a comma-separated list only the first entry is shown: "a.jpg,b.jpg" loads
                // imghostUrl + "/a.jpg".
                if (img_url.contains(",")) {
                    //多张图片
                    Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + img_url.split(",")[0]).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.share_mainimg);
                } else {
                    // Images are center-cropped to the view first and then given corners of radius
                    // 25 pixels.
                    Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + img_url).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.share_mainimg);
                }


            } else {
                holder.share_mainimg.setVisibility(View.GONE);
            }
            holder.shareblog_itemtitle.setText(bloglist.get(position).getTitle());
            holder.shareblog_itemcontent.setText(bloglist.get(position).getContentTxt());
            // Passes the more TextView as the popup anchor, together with the shared item itself.
            holder.right_btnrela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    blogcallback.moreclick(holder.tv_blog_more,position,bloglist.get(position));
                    System.out.println("--------VideoUrl------" + bloglist.get(position).getVideoUrl());
                }
            });
        } else {
            // Only blogType 0 and 1 are drawn. Any other value leaves containers, texts and media
            // as the recycled row had them.
            switch (bloglist.get(position).getBlogType()) {
                case 0:
                    //普通圈子
                    //圈子的内容文字，照片，图片
                    //更多按钮
                    holder.repost_rela.setOnClickListener(new View.OnClickListener() {
                        // Forwarding refuses tag-30 items and the viewer's own posts with a toast;
                        // otherwise it opens the transmit screen with transmitType 1 and the item
                        // serialized into the bundle.
                        @Override
                        public void onClick(View v) {
                            //系统分享的圈子不能转发
                            //转发

                            if (bloglist.get(position).getTag() == 30) {
                                ToastUtil.showToast("分享内容不能转发");
                            } else {
                                if (bloglist.get(position).getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
                                    //自己的圈子不可以转发
                                    ToastUtil.showToast("您不能转发自己的生活圈");
                                } else {
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("transmitType", 1);
                                    bundle.putSerializable("info", bloglist.get(position));
                                    intent.setClass(context, BlogTransmitActivity.class);
                                    intent.putExtras(bundle);
                    /* 转页面 */
                                    context.startActivity(intent);
                                }
                            }
                        }
                    });
                    // The ordinary layout shows only content_linear.
                    holder.content_linear.setVisibility(View.VISIBLE);
                    holder.sharecontent_rela.setVisibility(View.GONE);
                    holder.repostcontent_rela.setVisibility(View.GONE);
                    holder.nocontent_linear.setVisibility(View.GONE);

                    String str_content = bloglist.get(position).getContentTxt();
                    // The divider line under the header shows only when there is body text but no
                    // title; a post with both, or without text, hides it.
                    if (str_content != null && str_content.length() > 0) {
                        if (bloglist.get(position).getTitle() != null && bloglist.get(position).getTitle().length() > 0) {
                            holder.blogitem_notitle_line.setVisibility(View.GONE);
                        } else {
                            holder.blogitem_notitle_line.setVisibility(View.VISIBLE);
                        }
                        holder.blog_itemcontent.setVisibility(View.VISIBLE);
                        //先转化字符串
                        Spannable spannable = Spannable.Factory.getInstance().newSpannable(bloglist.get(position).getContentTxt());
                        //解析表情
                        YunXinImageUtil.addSmiles(context, spannable);
                        // The text is wrapped in a Spannable first so that addSmiles can add its
                        // spans to it in place before it is handed to the view.
                        holder.blog_itemcontent.setText(spannable);
                        // A tap on the body text goes to the host's contentClick with this row's
                        // position, not to a detail screen opened here.
                        holder.blog_itemcontent.setExpandListener(new ExpandableTextView2.OnTextListener() {
                            @Override
                            public void onTextClick(View v) {
                                //点击文字内容
                                blogcallback.contentClick(v,position);

                            }
                        });
                    } else {
                        holder.blog_itemcontent.setVisibility(View.GONE);
                    }
                    if (bloglist.get(position).getTitle() != null && bloglist.get(position).getTitle().length() > 0) {
                        holder.blog_itemtitle.setVisibility(View.VISIBLE);
                        holder.blog_itemtitle.setText(bloglist.get(position).getTitle());
                    } else {
                        holder.blog_itemtitle.setVisibility(View.GONE);
                    }
                    // sendType 0 is text only and hides every media view. The checks for 0, 1 and
                    // 2 are separate ifs, so any other value leaves the media views as recycled.
                    if (bloglist.get(position).getSendType() == 0) {
                        holder.item_blogvideo_rela.setVisibility(View.GONE);
                        holder.rl_video_img.setVisibility(View.GONE);
                        holder.blogimg_onlyone.setVisibility(View.GONE);
                        holder.gv_blogimg.setVisibility(View.GONE);//纯文本
                    }
                    // sendType 1 hides the video views, and then the comma test chooses between
                    // the grid and the single image.
                    if (bloglist.get(position).getSendType() == 1) {
                        //单图或者多图
                        holder.item_blogvideo_rela.setVisibility(View.GONE);
                        holder.rl_video_img.setVisibility(View.GONE);
                        // The literal text "null" from the server is treated the same as a missing
                        // value, and both hide the image views.
                        if (bloglist.get(position).getImgUrl() != null&&!"null".equals(bloglist.get(position).getImgUrl())) {
                            if (bloglist.get(position).getImgUrl().contains(",")) {
                                //多图
                                holder.blogimg_onlyone.setVisibility(View.GONE);
                                holder.gv_blogimg.setVisibility(View.VISIBLE);
                                List<String> gridlist = new ArrayList<>();
                                // The string is split once per pass, and each piece is added in
                                // order. Because String.split drops trailing empty pieces, "a,b,"
                                // yields two entries and "a,,b" yields three, one of them empty.
                                for (int i = 0; i < bloglist.get(position).getImgUrl().split(",").length; i++) {
                                    gridlist.add(bloglist.get(position).getImgUrl().split(",")[i]);
                                }
                                // A new grid adapter is built on every bind, so a recycled grid
                                // never keeps the previous row's images.
                                HomeblogGridimgAdapter adapt = new HomeblogGridimgAdapter(context, gridlist);
                                holder.gv_blogimg.setAdapter(adapt);
                                holder.gv_blogimg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // A tap on a grid cell records a view for this entry and
                                        // opens the image viewer at the tapped index over the full
                                        // grid list.
                                        updatelookPre.updateLooks(bloglist.get(position).getUserId(), bloglist.get(position).getId());
                                        new ImgScanHelper(context, gridlist, i).show();
                                    }
                                });
                            } else {
                                //单图
                                holder.blogimg_onlyone.setVisibility(View.VISIBLE);
                                holder.gv_blogimg.setVisibility(View.GONE);
                                String url = bloglist.get(position).getImgUrl();
                                // With exactly one URL, the single ImageView loads it with the
                                // same crop and corner radius as the shared layout.
                                Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + url).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.blogimg_onlyone);

                            }
                        } else {
                            holder.blogimg_onlyone.setVisibility(View.GONE);
                            holder.gv_blogimg.setVisibility(View.GONE);
                        }

                    }

                    // For sendType 2 both image views are hidden, and the video URL decides
                    // between the cover and the placeholder.
                    if (bloglist.get(position).getSendType() == 2) {
                        //视频
                        holder.blogimg_onlyone.setVisibility(View.GONE);
                        holder.gv_blogimg.setVisibility(View.GONE);
                        // A missing video URL, or the text "null", shows the rl_video_img
                        // placeholder instead of the cover.
                        if (bloglist.get(position).getVideoUrl() != null&& !"null".equals(bloglist.get(position).getVideoUrl())) {
                            holder.rl_video_img.setVisibility(View.GONE);
                            holder.item_blogvideo_rela.setVisibility(View.VISIBLE);
                            //显示视频封面，封面地址没变时不重新加载
                            if (bloglist.get(position).getVideoCoverUrl() == null || !bloglist.get(position).getVideoCoverUrl().equals((holder.item_blog_media.getTag(R.id.item_blog_media)))) {
                                // The cover loads only when its URL differs from the URL last
                                // stored on this ImageView, so a recycled row that already shows
                                // the same cover does not flicker. A null cover URL always takes
                                // the load path.
                                Glide.with(context).asBitmap().load(RetrofitHelper.imghostUrl + "/" + bloglist.get(position).getVideoCoverUrl()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)).skipMemoryCache(false).dontAnimate()).into(holder.item_blog_media);
                                // Stores the cover URL on the view under a view-id key, which is
                                // what the comparison above reads on the next bind.
                                holder.item_blog_media.setTag(R.id.item_blog_media, bloglist.get(position).getVideoCoverUrl());
                            }
                        } else {
                            holder.rl_video_img.setVisibility(View.VISIBLE);
                            holder.item_blogvideo_rela.setVisibility(View.GONE);
                        }

                    }
                    // Set on every ordinary row whatever its sendType. The viewer gets the whole
                    // imgUrl string as one single-entry list.
                    holder.blogimg_onlyone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            if (bloglist == null) {
                                return;
                            }
                            if (bloglist.size() == 0) {
                                return;
                            }
                            // The view is recorded after the viewer opens; the grid handler above
                            // records it first. Both report the same user id and blog id.
                            List<String> list = new ArrayList<>();
                            list.add(bloglist.get(position).getImgUrl());
                            new ImgScanHelper(context, list, 0).show();
                            updatelookPre.updateLooks(bloglist.get(position).getUserId(), bloglist.get(position).getId());
                        }
                    });
                    // Opens the player through setVideoClick for this item and then reports a view
                    // for it.
                    holder.item_blogvideo_rela.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bloglist == null) {
                                return;
                            }
                            if (bloglist.size() == 0) {
                                return;
                            }
                            setVideoClick(bloglist.get(position));
                            updatelookPre.updateLooks(bloglist.get(position).getUserId(), bloglist.get(position).getId());
                        }
                    });
                    // The more button hands the host this row's item, with the more TextView as
                    // anchor.
                    holder.right_btnrela.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            blogcallback.moreclick(holder.tv_blog_more,position,bloglist.get(position));
                        }
                    });

                    break;
                // A repost row fills its own heading right away; the original's content is shown
                // only once the asynchronous detail request returns.
                case 1:
                    //转发圈子
                    //查看转发的圈子详情
                    final HomeBlogListBean.HomeBlogList repostblog = bloglist.get(position);
                    // A new presenter with no view asks for the original by origBlogId, with
                    // finduserid as the requesting user.
                    new HomeBlogPresenter().detailHomeBlogs(finduserid, bloglist.get(position).getOrigBlogId(), new BaseCallBack<BaseResponse<HomeBlogListBean.HomeBlogList>>() {
                        @Override
                        public void onSuccess(BaseResponse<HomeBlogListBean.HomeBlogList> model) {
                            super.onSuccess(model);
                            // Drops the response if this row has since been rebound to a different
                            // item. The comparison is by reference against the tag set on the
                            // repost container at bind time.
                            if (holder.repostcontent_rela.getTag() != repostblog) {
                                return;
                            }
                            final HomeBlogListBean.HomeBlogList finalBlogdetail = model.getData();
                            // A null data field is handled inside setItemDate, which then shows
                            // the no-content container.
                            setItemDate(holder, position, model.getData());
                            // The more button is wired only after the response arrives and hands
                            // the host the original, not the repost. Until then it keeps whatever
                            // listener the recycled row had.
                            holder.right_btnrela.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    blogcallback.moreclick(holder.tv_blog_more,position,finalBlogdetail);
                                    System.out.println("--------VideoUrl------" + bloglist.get(position).getVideoUrl());
                                }
                            });
                          // Forwarding from a repost row checks the repost's tag, but what gets
                          // forwarded is the fetched original.
                          holder.repost_rela.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //系统分享的圈子不能转发
                                    //转发

                                    if (bloglist.get(position).getTag() == 30) {
                                        ToastUtil.showToast("分享内容不能转发");
                                    } else {
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("transmitType", 1);
                                        bundle.putSerializable("info", finalBlogdetail);
                                        intent.setClass(context, BlogTransmitActivity.class);
                                        intent.putExtras(bundle);
                    /* 转页面 */
                                        context.startActivity(intent);
                                    }
                                }
                            });
                        }
                    });
                    // With no repost comment the heading is just the two-character forward label,
                    // set in bold over characters 0 to 2.
                    if (bloglist.get(position).getReprintContent() == null || bloglist.get(position).getReprintContent().length() <= 0) {
                        SpannableString span = new SpannableString("转发");
                        span.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.repostblog_itemtitle.setText(span);
                    } else {
                        //转发评论内容
                        SpannableString span = new SpannableString("转发评论：" + bloglist.get(position).getReprintContent());
                        // With a comment, the prefix is bolded over characters 0 to 4, which
                        // covers the four characters before the colon. So for the prefix plus
                        // "hi", only the first four characters are bold.
                        span.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.repostblog_itemtitle.setText(span);
                       // Runs after setText because Linkify scans the view's current text. Only
                       // web URLs in the repost comment become links, and the plain heading above
                       // is not linkified.
                       Linkify.addLinks(holder.repostblog_itemtitle, Linkify.WEB_URLS);//添加url识别

                    }

                    break;

            }
        }
        return convertView;
    }

    /**
     * Draws the fetched original of a reposted entry into the repost container, or the no-content
     * placeholder when blogdetail is null. Media are chosen by the original's sendType, but views
     * are always reported for the repost row at itemposition.
     */
    private void setItemDate(final ViewHolder holder, final int itemposition, final HomeBlogListBean.HomeBlogList blogdetail) {


        // Shows the repost container and hides the other three, keeping the one-visible-container
        // rule that getView uses.
        if (blogdetail != null) {
            holder.repostcontent_rela.setVisibility(View.VISIBLE);
            holder.content_linear.setVisibility(View.GONE);
            holder.nocontent_linear.setVisibility(View.GONE);
            holder.sharecontent_rela.setVisibility(View.GONE);
            // Read once and reused by the three media branches and the click handlers below.
            final int sendtype = blogdetail.getSendType();
            String str_title = blogdetail.getTitle();
            //圈子的标题
            if (str_title != null && str_title.length() > 0) {

                holder.oldblog_itemtitle.setVisibility(View.VISIBLE);
                holder.oldblog_itemtitle.setText(blogdetail.getTitle());
            } else {
                holder.oldblog_itemtitle.setVisibility(View.GONE);
            }
            final String str_content = blogdetail.getContentTxt();
            // The original's text goes through the same smiley pass as an ordinary post, but with
            // no text click hook attached.
            if (str_content != null && str_content.length() > 0) {
                holder.oldblog_itemcontent.setVisibility(View.VISIBLE);
                holder.oldblog_itemcontent.setText("");
                //圈子的内容
                //先转化字符串
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(str_content);
                //解析表情
                YunXinImageUtil.addSmiles(context, spannable);
                holder.oldblog_itemcontent.setText(spannable);
            } else {
                holder.oldblog_itemcontent.setVisibility(View.GONE);
            }

            // rl_video_img is the same placeholder view that the ordinary layout uses, so each
            // branch here sets its visibility again.
            if (sendtype == 0) {
                //纯文本
                holder.oldblogvideo_rela.setVisibility(View.GONE);
                holder.rl_video_img.setVisibility(View.GONE);
                holder.oldblogimg_onlyone.setVisibility(View.GONE);
                holder.gv_oldblogimg.setVisibility(View.GONE);
            }
            // Same URL handling as the ordinary image branch, but drawn into the original's image
            // views.
            if (sendtype == 1) {
                //图片 单图或者多图片
                holder.oldblogvideo_rela.setVisibility(View.GONE);
                holder.rl_video_img.setVisibility(View.GONE);
                // A null or "null" image URL hides both of the original's image views.
                if (blogdetail.getImgUrl() != null&&!"null".equals(blogdetail.getImgUrl())) {
                    if (blogdetail.getImgUrl().contains(",")) {
                        holder.oldblogimg_onlyone.setVisibility(View.GONE);
                        holder.gv_oldblogimg.setVisibility(View.VISIBLE);
                        List<String> gridlist = new ArrayList<>();
                        // Splitting follows the same rules as the ordinary grid: "a,b," gives two
                        // entries.
                        for (int i = 0; i < blogdetail.getImgUrl().split(",").length; i++) {
                            gridlist.add(blogdetail.getImgUrl().split(",")[i]);
                        }
                        HomeblogGridimgAdapter adapter = new HomeblogGridimgAdapter(context, gridlist);
                        holder.gv_oldblogimg.setAdapter(adapter);
                        holder.gv_oldblogimg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Opens the viewer over the original's images, but the view is
                                // recorded against the repost row's user and id taken from
                                // bloglist at itemposition.
                                new ImgScanHelper(context, gridlist, i).show();
                                updatelookPre.updateLooks(bloglist.get(itemposition).getUserId(), bloglist.get(itemposition).getId());
                            }
                        });
                    } else {
                        holder.oldblogimg_onlyone.setVisibility(View.VISIBLE);
                        holder.gv_oldblogimg.setVisibility(View.GONE);
                        String url = blogdetail.getImgUrl();
                        Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + url).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.oldblogimg_onlyone);
                    }
                } else {
                    holder.oldblogimg_onlyone.setVisibility(View.GONE);
                    holder.gv_oldblogimg.setVisibility(View.GONE);
                }
            }
            // Video originals reuse the cover-caching rule, with the tag kept on oldblog_media
            // under its own id.
            if (sendtype == 2) {
                //视频
                holder.oldblogimg_onlyone.setVisibility(View.GONE);
                holder.gv_oldblogimg.setVisibility(View.GONE);
                if (blogdetail.getVideoUrl() != null&& !"null".equals(blogdetail.getVideoUrl())) {
                    holder.rl_video_img.setVisibility(View.GONE);
                    holder.oldblogvideo_rela.setVisibility(View.VISIBLE);
                    //显示视频封面，封面地址没变时不重新加载
                    if (blogdetail.getVideoCoverUrl() == null || !blogdetail.getVideoCoverUrl().equals((holder.oldblog_media.getTag(R.id.oldblog_media)))) {
                        // The load is skipped when the stored tag already equals this cover URL,
                        // and a null cover always reloads.
                        Glide.with(context).asBitmap().load(RetrofitHelper.imghostUrl + "/" + blogdetail.getVideoCoverUrl()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)).skipMemoryCache(false).dontAnimate()).into(holder.oldblog_media);
                        holder.oldblog_media.setTag(R.id.oldblog_media, blogdetail.getVideoCoverUrl());
                    }
                } else {
                    holder.rl_video_img.setVisibility(View.VISIBLE);
                    holder.oldblogvideo_rela.setVisibility(View.GONE);
                }


            }

            // Attached whatever the sendType; the viewer receives the original's full imgUrl
            // string as a single entry.
            holder.oldblogimg_onlyone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    List<String> list = new ArrayList<>();
                    list.add(blogdetail.getImgUrl());
                    new ImgScanHelper(context, list, 0).show();
                    updatelookPre.updateLooks(bloglist.get(itemposition).getUserId(), bloglist.get(itemposition).getId());
                }
            });
            // Plays the original's video, while the view is counted against the repost row.
            holder.oldblogvideo_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setVideoClick(blogdetail);
                    updatelookPre.updateLooks(bloglist.get(itemposition).getUserId(), bloglist.get(itemposition).getId());
                }
            });
        } else {
            holder.repostcontent_rela.setVisibility(View.GONE);
            holder.content_linear.setVisibility(View.GONE);
            holder.nocontent_linear.setVisibility(View.VISIBLE);
            holder.sharecontent_rela.setVisibility(View.GONE);
        }


    }

    /**
     * Starts the player with the entry's video URL, the fixed value 1, the remuneration status and
     * amount, and the spokesman flag and name taken from the entry.
     */
    private void setVideoClick(HomeBlogListBean.HomeBlogList blogdetail) {
        //点击事件
        String playurl = blogdetail.getVideoUrl();
        String coverurl = FileHttpHelper.qiniuHostUrl;
        blogdetail.getVideoCoverUrl();

        //悬赏功能
        int remunverState = blogdetail.getRemunerationStatus();
        long remunverMoney = blogdetail.getRemunerationMoney();//悬赏金额
        VideoPlayActivity.start(context, playurl, 1, remunverState, remunverMoney, blogdetail.getIsSpokesman(), blogdetail.getSpokesmanName());

    }


    /**
     * Looks up every child view once per inflated row. Each cast has to match the widget type in
     * the item layout, or a ClassCastException is thrown when the row is first created.
     */
    public ViewHolder initView(View convertView) {
        ViewHolder holder = new ViewHolder();
        //分享圈子的内容
        holder.sharecontent_rela = (RelativeLayout) convertView.findViewById(R.id.sharecontent_rela);
        holder.share_mainimg = (ImageView) convertView.findViewById(R.id.share_mainimg);
        holder.shareblog_itemtitle = (TextView) convertView.findViewById(R.id.shareblog_itemtitle);
        // Kept as a plain View because only its visibility is changed.
        holder.blogitem_notitle_line = convertView.findViewById(R.id.blogitem_notitle_line);
        holder.shareblog_itemcontent = (TextView) convertView.findViewById(R.id.shareblog_itemcontent);
        //转发圈子的内容
        holder.repostcontent_rela = (RelativeLayout) convertView.findViewById(R.id.repostcontent_rela);
        holder.repostblog_itemtitle = (TextView) convertView.findViewById(R.id.repostblog_itemtitle);
        //原来圈子的内容
        holder.oldblog_itemtitle = (TextView) convertView.findViewById(R.id.oldblog_itemtitle);
        holder.oldblog_itemcontent = (ExpandableTextView2) convertView.findViewById(R.id.oldblog_itemcontent);
        holder.oldblogimg_onlyone = (ImageView) convertView.findViewById(R.id.oldblogimg_onlyone);
        holder.oldblog_media = (ImageView) convertView.findViewById(R.id.oldblog_media);

        holder.oldblogvideo_rela = (RelativeLayout) convertView.findViewById(R.id.oldblogvideo_rela);
        holder.gv_oldblogimg = (MyGridView) convertView.findViewById(R.id.gv_oldblogimg);
        //圈子的内容
        holder.content_linear = (LinearLayout) convertView.findViewById(R.id.content_linear);
        holder.nocontent_linear = (LinearLayout) convertView.findViewById(R.id.nocontent_linear);
        holder.nocontent_tip = (TextView) convertView.findViewById(R.id.nocontent_tip);
        holder.blog_itemhead = (ImageView) convertView.findViewById(R.id.blog_itemhead);
        holder.blog_itemtype = (TextView) convertView.findViewById(R.id.blog_itemtype);
        holder.blog_itemname = (TextView) convertView.findViewById(R.id.blog_itemname);
        holder.blog_itemtime = (TextView) convertView.findViewById(R.id.blog_itemtime);
        holder.blog_itemtitle = (TextView) convertView.findViewById(R.id.blog_itemtitle);
        //更多按钮
        holder.tv_blog_more = (TextView) convertView.findViewById(R.id.tv_item_blogmore);
        //展开
        holder.tv_item_content_unfold = (TextView) convertView.findViewById(R.id.tv_item_unfold);
        holder.blogimg_onlyone = (ImageView) convertView.findViewById(R.id.blogimg_onlyone);//单张图片的

        //视频封面
        holder.item_blog_media = (ImageView) convertView.findViewById(R.id.item_blog_media);

        holder.video_img = (ImageView) convertView.findViewById(R.id.video_img);
        holder.show_video_img = (ImageView) convertView.findViewById(R.id.show_video_img);

        holder.right_btnrela = (RelativeLayout) convertView.findViewById(R.id.right_btnrela);
        holder.rl_video_img = (RelativeLayout) convertView.findViewById(R.id.rl_video_img);
        //查看
        holder.see_rela = (RelativeLayout) convertView.findViewById(R.id.see_rela);
        //转发
        holder.repost_rela = (RelativeLayout) convertView.findViewById(R.id.repost_rela);
        //评论
        holder.speak_rela = (RelativeLayout) convertView.findViewById(R.id.speak_rela);
        //点赞
        holder.like_rela = (RelativeLayout) convertView.findViewById(R.id.like_rela);

        holder.blog_itemseenum = (BlogBorderTextView) convertView.findViewById(R.id.blog_itemseenum);
        holder.blog_itemrepostnum = (BlogBorderTextView) convertView.findViewById(R.id.blog_itemrepostnum);
        holder.blog_itemspeaknum = (BlogBorderTextView) convertView.findViewById(R.id.blog_itemspeaknum);
        holder.blog_itemlikenum = (BlogBorderTextView) convertView.findViewById(R.id.blog_itemlikenum);
        holder.blog_itemlike = (ImageView) convertView.findViewById(R.id.blog_itemlike);
        //圈子的内容
        holder.blog_itemcontent = (ExpandableTextView2) convertView.findViewById(R.id.blog_item_content);
        holder.gv_blogimg = (MyGridView) convertView.findViewById(R.id.gv_blogimg);
        holder.item_blogvideo_rela = (RelativeLayout) convertView.findViewById(R.id.item_blogvideo_rela);

        return holder;
    }

    /**
     * Completion callback for updateLooks on updatelookPre; it changes nothing, so view counters
     * stay as drawn until the list is refreshed.
     */
    @Override
    public void LookupdateInterface() {

    }
    /**
     * Holds child views for one row so that a recycled row skips findViewById; getView and
     * setItemDate read and write these fields directly.
     */
    class ViewHolder {
        private View blogitem_notitle_line;
        private TextView blog_itemtype;
        private TextView blog_itemname;
        private TextView blog_itemtime;
        private TextView blog_itemtitle;

        private ImageView item_blog_media;
        private RelativeLayout item_blogvideo_rela;
        private TextView tv_item_content_unfold;
        private RelativeLayout see_rela;
        private BlogBorderTextView blog_itemseenum;
        private RelativeLayout repost_rela;
        private BlogBorderTextView blog_itemrepostnum;
        private RelativeLayout speak_rela;
        private BlogBorderTextView blog_itemspeaknum;
        private RelativeLayout like_rela;
        private BlogBorderTextView blog_itemlikenum;
        private ImageView blog_itemlike;
        private ExpandableTextView2 blog_itemcontent;
        private MyGridView gv_blogimg;
        private ImageView blogimg_onlyone;
        private ImageView blog_itemhead;
        private TextView tv_blog_more;
        private MyGridView gv_oldblogimg;
        private ImageView oldblogimg_onlyone;
        private RelativeLayout oldblogvideo_rela;
        private TextView nocontent_tip;
        private RelativeLayout right_btnrela;
        private LinearLayout content_linear, nocontent_linear;
        private RelativeLayout sharecontent_rela, repostcontent_rela;
        private TextView shareblog_itemtitle, shareblog_itemcontent;
        private ImageView share_mainimg;
        private TextView repostblog_itemtitle;
        private TextView oldblog_itemtitle;
        private ExpandableTextView2 oldblog_itemcontent;
        private ImageView show_oldvideo_img;
        private ImageView oldblog_media;
        private RelativeLayout rl_video_img;
        private ImageView show_video_img;
        private ImageView video_img;

    }

}
