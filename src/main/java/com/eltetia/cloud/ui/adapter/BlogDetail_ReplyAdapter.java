/*
 * Binds a blog post's comments or its likes into a ListView, chosen by fingtype: 1 and 2 render
 * rows from commentlist, 3 renders a grid of liking users. Comment rows show or hide complaint,
 * delete, reply and nested-reply views per mode and per whether the comment belongs to the
 * signed-in user, and forward reply-button and delete taps to ClickCallBack with the row position.
 * Avatar taps open another user's home except for the signed-in user's own, complaint taps open
 * the feedback screen in complaint mode, and reply areas open the reply detail screen with the
 * whole comment. In mode 3 the row count comes from setData while the grid contents come from
 * setGridViewLike, so both must be supplied.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BlogCommentListInfo;
import com.eltetia.cloud.http.bean.BlogLikeListInfo;
import com.eltetia.cloud.ui.activity.homeblog.MassegeDetailListActivity;
import com.eltetia.cloud.ui.activity.setting.HelpFeedbackActivity;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BlogDetail_ReplyAdapter extends BaseAdapter{
    private Context context;
    /**
     * Mode 1 shows plain comments, mode 2 adds the reply button, delete area and nested replies,
     * mode 3 shows likes; any other value makes getCount return 0.
     */
    private int fingtype;//1、2为评论列表,3为喜欢列表
    private List<BlogCommentListInfo.BlogCommentList> commentlist;
    /**
     * Only its size is used, as the row count in mode 3.
     */
    private List<Integer> likedata;//喜欢
    /**
     * Handed whole to the grid adapter built for each mode 3 row.
     */
    private List<BlogLikeListInfo.BlogLikeList> likelist;
    private ClickCallBack callback;
    /**
     * Overwritten with the current row's replies on each mode 2 bind, so it only holds the last
     * bound row's replies.
     */
    private List<BlogCommentListInfo.BlogCommentList.MessageList>messagelist = new ArrayList<>();

    /**
     * fingtype stays 0 with this constructor and has no setter, so getCount returns 0.
     */
    public BlogDetail_ReplyAdapter(Context context) {
        this.context = context;
    }

    /**
     * commentlist and callback stay null here, so only mode 3 can work with this constructor;
     * modes 1 and 2 dereference commentlist in getCount.
     */
    public BlogDetail_ReplyAdapter(Context context, int fingtype) {
        this.context = context;
        this.fingtype = fingtype;
    }

    /**
     * The constructor modes 1 and 2 need: it supplies the comments and the callback used by reply
     * and delete taps.
     */
    public BlogDetail_ReplyAdapter(Context context, int fingtype,List<BlogCommentListInfo.BlogCommentList> list, ClickCallBack callback) {
        this.context = context;
        this.fingtype = fingtype;
        this.commentlist =list;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // In mode 3 setData must have been called first, since likedata starts null.
        if(fingtype==1||fingtype==2){
            return commentlist.size();
        }else if(fingtype==3){
            return likedata.size();
        }
        return 0;
    }

    /**
     * Sets the mode 3 row count and redraws the list.
     */
    public void setData(List<Integer> likedata) {
        this.likedata = likedata;
        notifyDataSetChanged();
    }

    /**
     * Replaces the users shown in the like grid and redraws the list.
     */
    public void setGridViewLike(List<BlogLikeListInfo.BlogLikeList> gridViewData) {
        likelist = gridViewData;
        notifyDataSetChanged();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if(view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.blogdetail_msg_item,null);
            holder.one_linear = (LinearLayout) view.findViewById(R.id.one_linear);
            holder.blogdetail_msghead = (ImageView) view.findViewById(R.id.blogdetail_msghead);
            holder.blogdetail_msgname = (TextView) view.findViewById(R.id.blogdetail_msgname);
            holder.blogdetail_msgcontent = (TextView) view.findViewById(R.id.blogdetail_msgcontent);
            holder.itemdele_rela = (RelativeLayout) view.findViewById(R.id.itemdele_rela);
            holder.reply_rela = (LinearLayout) view.findViewById(R.id.reply_rela);
            holder.blogdetail_msgtime = (TextView) view.findViewById(R.id.blogdetail_msgtime);
            holder.blogdetail_msg = (ImageView) view.findViewById(R.id.blogdetail_msg);
            holder.blogdetail_complaint = (ImageView) view.findViewById(R.id.blogdetail_complaint);
            holder.like_rela = (RelativeLayout) view.findViewById(R.id.like_rela);
            holder.message_list = (AutoListview) view.findViewById(R.id.message_list);
            holder.allreply_num = (TextView) view.findViewById(R.id.allreply_num);
            holder.likelist_grid = (MyGridView) view.findViewById(R.id.likelist_grid);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        // Both comment modes append to this view, so it is cleared first; otherwise a recycled row
        // would accumulate earlier text.
        holder.blogdetail_msgcontent.setText("");
        if(fingtype==1||fingtype==2){/* 留言 */
            holder.one_linear.setVisibility(View.VISIBLE);
            holder.likelist_grid.setVisibility(View.GONE);
            if(fingtype==1){
                holder.blogdetail_msg.setVisibility(View.GONE);
                holder.like_rela.setVisibility(View.GONE);
                holder.reply_rela.setVisibility(View.GONE);
                // Comments by the signed-in user never show the complaint button; the check
                // compares the comment's user id with the stored id.
                if(commentlist.get(position).getUserId()==SharedPreferencesControl.getInstance().getUserId2()){
                    holder.blogdetail_complaint.setVisibility(View.GONE);
                }else {
                    holder.blogdetail_complaint.setVisibility(View.VISIBLE);
                    holder.blogdetail_complaint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent it = new Intent(context,HelpFeedbackActivity.class);
                            it.putExtra("action_type", HelpFeedbackActivity.TYPE_COMPLAINT);
                            context.startActivity(it);
                        }
                    });
                }
                // Comments with empty text show the fixed label "转发" instead.
                if(commentlist.get(position).getContent().length()>0&&commentlist.get(position).getContent()!=""){

                    Spannable spannable = Spannable.Factory.getInstance().newSpannable(commentlist.get(position).getContent());
                    YunXinImageUtil.addSmiles(context,spannable);
                    holder.blogdetail_msgcontent.append(spannable);
                }else {
                    holder.blogdetail_msgcontent.setText("转发");
                }
            }else if(fingtype==2){
                // The delete area appears only on the signed-in user's own comments.
                if(commentlist.get(position).getUserId()==SharedPreferencesControl.getInstance().getUserId2()){
                    holder.itemdele_rela.setVisibility(View.VISIBLE);
                }else {
                    holder.itemdele_rela.setVisibility(View.GONE);
                }
                holder.blogdetail_msg.setVisibility(View.VISIBLE);
                holder.like_rela.setVisibility(View.GONE);
                if(commentlist.get(position).getUserId()==SharedPreferencesControl.getInstance().getUserId2()){
                    holder.blogdetail_complaint.setVisibility(View.GONE);
                }else{
                    holder.blogdetail_complaint.setVisibility(View.VISIBLE);
                    holder.blogdetail_complaint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent it = new Intent(context,HelpFeedbackActivity.class);
                            it.putExtra("action_type", HelpFeedbackActivity.TYPE_COMPLAINT);
                            context.startActivity(it);
                        }
                    });
                }

                holder.blogdetail_msgcontent.setVisibility(View.VISIBLE);
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(commentlist.get(position).getContent());
                YunXinImageUtil.addSmiles(context,spannable);
                holder.blogdetail_msgcontent.append(spannable);

                // Nested replies show only when messageList is non-empty; the total link appears
                // only above 5, e.g. replyNumber 8 shows "共8条回复>" while 5 hides it.
                if(commentlist.get(position).getMessageList()!=null&&commentlist.get(position).getMessageList().size()>0){
                    if(commentlist.get(position).getReplyNumber()>5){
                        holder.allreply_num.setVisibility(View.VISIBLE);
                        holder.allreply_num.setText("共"+commentlist.get(position).getReplyNumber()+"条回复>");
                    }else{
                        holder.allreply_num.setVisibility(View.GONE);
                    }
                    holder.reply_rela.setVisibility(View.VISIBLE);
                    messagelist  = commentlist.get(position).getMessageList();
                    // A new ReplyMessageAdapter is built on each bind for this row's replies.
                    ReplyMessageAdapter messageAdapter = new ReplyMessageAdapter(context, messagelist);
                    holder.message_list.setAdapter(messageAdapter);
                    holder.allreply_num.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                                Intent it = new Intent(context,MassegeDetailListActivity.class);
                                // The comment travels as a Serializable extra; the cast needs
                                // BlogCommentList to implement Serializable or it throws
                                // ClassCastException.
                                it.putExtra("commentInfo",(Serializable) commentlist.get(position));
                                context.startActivity(it);
                        }
                    });
                    // With the nested list disabled it doesn't take taps, leaving them to
                    // reply_rela's listener.
                    holder.message_list.setClickable(false);
                    holder.message_list.setPressed(false);
                    holder.message_list.setEnabled(false);

                    holder.reply_rela.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//留言item监听
                                Intent it = new Intent(context,MassegeDetailListActivity.class);
                                it.putExtra("commentInfo",(Serializable) commentlist.get(position));
                                context.startActivity(it);
                        }
                    });

                }else{
                    holder.reply_rela.setVisibility(View.GONE);
                }
            }


            Glide.with(context.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl+"/"+commentlist.get(position).getUserHead())
                    .apply(new RequestOptions().circleCrop())
                    .into(holder.blogdetail_msghead);

            holder.blogdetail_msgname.setText(commentlist.get(position).getUserName());
            // The stored time string is converted to seconds and then formatted for display.
            holder.blogdetail_msgtime.setText(
                DateFormatUtils.format(DateTimeUtils.timeStrToSecond(
                commentlist.get(position).getTime()))
            );
            //留言头像
            holder.blogdetail_msghead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both comment modes apply the same rule: tapping one's own avatar does
                    // nothing.
                    if(fingtype==1){
                        if(commentlist.get(position).getUserId()!=SharedPreferencesControl.getInstance().getUserId2()){
                            GotoOtherHouseHelper.gotoOther(context,commentlist.get(position).getUserId());
                        }
                    }
                    if(fingtype==2){
                        if(commentlist.get(position).getUserId()!=SharedPreferencesControl.getInstance().getUserId2()){
                            GotoOtherHouseHelper.gotoOther(context,commentlist.get(position).getUserId());
                        }
                    }

                }
            });
            // Needs the callback from the four-argument constructor; it is null otherwise.
            holder.blogdetail_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onclick1(position);
                }
            });

            // Forwards the row position so the host can delete that comment.
            holder.itemdele_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.ondeleclick(position);
                }
            });

        }else if(fingtype==3){
            holder.one_linear.setVisibility(View.GONE);
            holder.likelist_grid.setVisibility(View.VISIBLE);
            // Each mode 3 row builds its own grid adapter over the entire likelist, so the row
            // count from setData decides how many copies of that grid appear.
            LikeGridAdapter likeGridAdapter = new LikeGridAdapter(context,likelist);
            holder.likelist_grid.setAdapter(likeGridAdapter);
            holder.likelist_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position here is the grid cell index, shadowing the row position, and
                    // indexes likelist.
                    if(likelist.get(position).getUserId()!=SharedPreferencesControl.getInstance().getUserId2()){
                        GotoOtherHouseHelper.gotoOther(context,likelist.get(position).getUserId());
                    }

                }
            });

        }
        return view;
    }


    /**
     * Holds the views looked up once per inflated row so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private LinearLayout one_linear;
        private ImageView blogdetail_msghead;//头像
        private TextView blogdetail_msgname;//name
        private TextView blogdetail_msgcontent;//留言content
        private RelativeLayout itemdele_rela;
        private LinearLayout reply_rela;//回复的layout
        private TextView blogdetail_msgtime;//time
        private ImageView blogdetail_msg;//留言
        private ImageView blogdetail_complaint;//举报
        private RelativeLayout like_rela;
        private AutoListview message_list;
        private TextView allreply_num;
        private MyGridView likelist_grid;


    }
    /**
     * Implemented by the host: onclick1 for the reply button and ondeleclick for delete, both with
     * the row position.
     */
    public interface ClickCallBack {
        void onclick1(int p);
        void ondeleclick(int p);
    }

}
