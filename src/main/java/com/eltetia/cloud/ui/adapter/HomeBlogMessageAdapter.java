/*
 * Fills a list of rows, each showing who acted on a blog entry (avatar, name, time), what they
 * did, and a preview of the original entry. getView reads the BlogMessageList at the given
 * position and branches twice: on getNewsType to choose the action area (plain comment, reply with
 * a grey prefix, a like icon, or repost text), then on getBlogType to choose the preview (title
 * text, first image, or first image with a video button). A HomeBlogPresenter is built with this
 * adapter as its contract view, and a non-null detail passed to detailblogInterface replaces
 * blogdetail. The list is stored as given, not copied, so changes made by the caller appear once
 * the adapter is notified.
 */
package com.eltetia.cloud.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BlogMessageList;
import com.eltetia.cloud.http.bean.HomeBlogListBean;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.YunXinImageUtil;

import java.util.List;

public class HomeBlogMessageAdapter extends BaseAdapter implements HomeBlogContract.detailblogVIew {
    private List<BlogMessageList> msgList;
    private Context context;
    private HomeBlogPresenter detailPre;
    /**
     * Starts as an empty bean and is only ever replaced by a non-null value, so it is never null.
     */
    private HomeBlogListBean.HomeBlogList blogdetail;
    public HomeBlogMessageAdapter(Context context, List<BlogMessageList> msgList) {
        this.context = context;
        this.msgList = msgList;
        // The adapter passes itself as the presenter's view, so callbacks for this contract come
        // back to this instance.
        detailPre=new HomeBlogPresenter(this);
        blogdetail = new HomeBlogListBean.HomeBlogList();
    }
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public int getCount() {
        return msgList.size();
    }

    /**
     * 获取家园正文
     */
    private void getBlogDetail(long userId, long blogId) {

        // Delegates to the presenter and returns nothing itself.
        detailPre.detailHomeBlogs(userId, blogId);
    }

    @Override
    public void detailblogInterface(HomeBlogListBean.HomeBlogList blogList) {
        // A null result is ignored, leaving the previous detail in place.
        if (blogList != null) {
            blogdetail = blogList;
        }
    }


    @SuppressLint("DefaultLocale")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.blogmsg_item, null);
            viewHolder.msg_headimg = view.findViewById(R.id.msg_headimg);
            viewHolder.msg_oldvidbtn = view.findViewById(R.id.msg_oldvidbtn);

            viewHolder.msg_nametxt = view.findViewById(R.id.msg_nametxt);
            viewHolder.msg_timetxt = view.findViewById(R.id.msg_timetxt);
            viewHolder.msg_commentimg = view.findViewById(R.id.msg_commentimg);
            viewHolder.msg_commenttxt = view.findViewById(R.id.msg_commenttxt);
            viewHolder.msg_oldimg = view.findViewById(R.id.msg_oldimg);
            viewHolder.relamsg_oldcontent = view.findViewById(R.id.relamsg_oldcontent);
            viewHolder.msg_oldcontent = view.findViewById(R.id.msg_oldcontent);
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Cleared first because the branches below append rather than set, so a recycled row would
        // otherwise keep the previous row's text. Only news types 0 to 3 set visibility; any other
        // value leaves whatever the recycled row last had.
        viewHolder.msg_commenttxt.setText("");//评论内容
        ///0=原创博客的评论，1=回复评论的回复，2=点赞新闻，3=转发博客
        if (msgList.get(position).getNewsType() == 0) {
            viewHolder.msg_commentimg.setVisibility(View.GONE);
            viewHolder.msg_commenttxt.setVisibility(View.VISIBLE);

            // The content is wrapped in a Spannable so YunXinImageUtil.addSmiles can add its spans
            // in place before the text is appended.
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(msgList.get(position).getContent());
            YunXinImageUtil.addSmiles(context, spannable);
            viewHolder.msg_commenttxt.append(spannable);
        } else if (msgList.get(position).getNewsType() == 1) {
            viewHolder.msg_commentimg.setVisibility(View.GONE);
            viewHolder.msg_commenttxt.setVisibility(View.VISIBLE);

            // The prefix is two characters plus a full-width colon, so span 0..2 greys only the
            // two characters and leaves the colon and the content in the view's own colour;
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the grey.
            SpannableString spanStr = new SpannableString("回复："+msgList.get(position).getContent());
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
                    0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            YunXinImageUtil.addSmiles(context, spanStr);
            viewHolder.msg_commenttxt.append(spanStr);
        } else if (msgList.get(position).getNewsType() == 2) {
            // Type 2 shows only the icon; the text view is hidden, so its cleared text is not
            // seen.
            viewHolder.msg_commentimg.setVisibility(View.VISIBLE);
            viewHolder.msg_commenttxt.setVisibility(View.GONE);

        }else if (msgList.get(position).getNewsType() == 3) {
            viewHolder.msg_commentimg.setVisibility(View.GONE);
            viewHolder.msg_commenttxt.setVisibility(View.VISIBLE);

            if(msgList.get(position).getContent()!=""&&msgList.get(position).getContent().length()>0){

                // Here the prefix is four characters plus the colon, so span 0..4 greys the four
                // characters in the same way as the reply branch.
                SpannableString spanStr = new SpannableString("转发评论："+msgList.get(position).getContent());
                spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
                        0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                YunXinImageUtil.addSmiles(context, spanStr);
                viewHolder.msg_commenttxt.append(spanStr);
            }else{
                // With no repost comment, a fixed sentence is shown through setText instead of
                // being appended.
                viewHolder.msg_commenttxt.setText("转发了这条家博");
            }

        }
        // The URL is imghostUrl, a slash and the head path. Using the application context ties the
        // Glide request to the application's lifecycle rather than to one screen, and circleCrop
        // makes the avatar round.
        Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + msgList.get(position).getUserHead()).apply(new RequestOptions().circleCrop()).into(viewHolder.msg_headimg);
        viewHolder.msg_nametxt.setText(msgList.get(position).getUserName());
        // The time string is converted to seconds by DateTimeUtils and then turned into display
        // text by DateFormatUtils.
        viewHolder.msg_timetxt.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(msgList.get(position).getTime())));


        ///原内容：0=文本，1帖子图片，2=视频
        viewHolder.msg_oldvidbtn.setVisibility(View.GONE);
        // The video button is hidden before branching so that only type 2 turns it back on. Blog
        // types other than 0 to 2 leave the preview areas' visibility as the recycled row had it.
        if (msgList.get(position).getBlogType() == 0) {
            viewHolder.relamsg_oldcontent.setVisibility(View.VISIBLE);
            viewHolder.msg_oldimg.setVisibility(View.GONE);
/*****************原文明显内容**********************************************************************/
            // Emptied before appending because a recycled view may still hold another row's
            // title.
            viewHolder.msg_oldcontent.setText("");
            // A null title leaves the field empty instead of appending anything.
            if (msgList.get(position).getBlogTitle() != null) {
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(msgList.get(position).getBlogTitle());
                YunXinImageUtil.addSmiles(context, spannable);
                viewHolder.msg_oldcontent.append(spannable);

            }
/*****************原文明显内容**********************************************************************/
        } else if (msgList.get(position).getBlogType() == 1) {
            viewHolder.relamsg_oldcontent.setVisibility(View.GONE);
            viewHolder.msg_oldimg.setVisibility(View.VISIBLE);

            // dontAnimate stops a fade when a recycled row gets a new image, and
            // DiskCacheStrategy.RESOURCE caches the decoded result on disk.
            Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + msgList.get(position).getBlogFirstImg()).apply(new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(viewHolder.msg_oldimg);
        }else if (msgList.get(position).getBlogType() == 2) {
            viewHolder.relamsg_oldcontent.setVisibility(View.GONE);
            viewHolder.msg_oldimg.setVisibility(View.VISIBLE);
            viewHolder.msg_oldvidbtn.setVisibility(View.VISIBLE);

            // This is the same load as type 1; only the video button laid over the image differs.
            Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + msgList.get(position).getBlogFirstImg()).apply(new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(viewHolder.msg_oldimg);
        }


        return view;
    }

    /**
     * These are the child views of one row, looked up once per inflated view and reused through
     * the view tag.
     */
    private static class ViewHolder {
        private ImageView msg_headimg;//新回复者头像
        private ImageView msg_oldvidbtn;//原内容视频按钮

        private TextView msg_nametxt;//新回复者账号
        private TextView msg_timetxt;//新回复者时间
        private ImageView msg_commentimg;//点赞图标
        private TextView msg_commenttxt;//新回复评论
        private ImageView msg_oldimg;//旧内容照片
        private RelativeLayout relamsg_oldcontent;//旧内容模块
        private TextView msg_oldcontent;//旧内容

    }
}
