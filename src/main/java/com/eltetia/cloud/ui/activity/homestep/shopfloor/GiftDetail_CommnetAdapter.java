/*
 * Binds the rows of a gift detail list in one of two modes, chosen by fingtype: 2 shows each
 * comment in commentlist, and 3 shows like grids. In comment mode a row has an avatar, name,
 * formatted time, text with smileys added, and a nested reply list when replies exist. Each row
 * inflates blogdetail_msg_item once and reuses it through a ViewHolder, switching sections on or
 * off for the mode. Reply and delete taps go back to the host through ClickCallBack with the row
 * position. Complaint, user page and full-reply screens are started directly from the adapter's
 * context. The lists must be supplied before the list view asks getCount: commentlist through the
 * four-argument constructor, and likedata and likelist through setData and setGridViewLike.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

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
import com.eltetia.cloud.http.bean.GiftGoodsReplyList;
import com.eltetia.cloud.http.bean.GiftLikeListInfo;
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

public class GiftDetail_CommnetAdapter extends BaseAdapter {
   /*
    2表示评论  3表示点赞
    * */
    private int fingtype;
    private Context context;
    /**
     * Overwritten with the reply list of whichever comment row was bound last. Each nested adapter
     * receives its own reference at bind time, so this field keeps no per-row state.
     */
    private List<GiftGoodsReplyList.GiftGoodsReply> messagelist=new ArrayList<GiftGoodsReplyList.GiftGoodsReply>();///回复列表
    private List<GiftGoodsReplyList.GiftGoodsReply> commentlist;//评论列表
    /**
     * Only its size is read: in like mode it sets how many rows exist, while their content comes
     * from likelist.
     */
    private List<Integer> likedata;
    private ClickCallBack callback;
    /**
     * Every like-mode row shows this whole list in its grid, and grid item clicks index into it.
     */
    private List<GiftLikeListInfo.GiftLikeinfo> likelist;
    /**
     * Both methods receive the row's position in commentlist, not a value read from the comment
     * itself.
     */
    public interface ClickCallBack {
        void onclick1(int id); //回复
        void ondeleclick(int id);//删除
    }

    public GiftDetail_CommnetAdapter(Context context){
      this.context=context;
    }
    public GiftDetail_CommnetAdapter(Context context, int fingtype){
        this.context=context;
        this.fingtype=fingtype;
    }
    /**
     * The only constructor that sets commentlist and callback, which comment-mode rows read on
     * every bind and tap.
     */
    public GiftDetail_CommnetAdapter(Context context, int fingtype, List<GiftGoodsReplyList.GiftGoodsReply> list, ClickCallBack callback){
        this.context=context;
        this.fingtype=fingtype;
        this.commentlist=list;
        this.callback=callback;
    }

    @Override
    public int getCount() {
        // For example, fingtype 3 after setData with three entries yields three rows, whatever
        // likelist holds.
        if(fingtype==2) {
            return commentlist.size();
        }else if(fingtype==3) {
            return likedata.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Because this returns null and getItemId returns 0, callers cannot look up a row's data
        // through the adapter; the click handlers capture position and read commentlist or
        // likelist directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * Replaces the list whose size drives the like-mode row count, then refreshes the list view.
     */
    public void setData(List<Integer>  data){
        this.likedata=data;
        notifyDataSetChanged();
    }
    /**
     * Keeps the caller's list, so the likes its request adds later show on notifyDataSetChanged.
     */
    public void setGridViewLike(List<GiftLikeListInfo.GiftLikeinfo> data){
        this.likelist=data;
        notifyDataSetChanged();
    }
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.blogdetail_msg_item, null);

            holder.one_linear=(LinearLayout)view.findViewById(R.id.one_linear);//评论
            holder.blogdetail_msghead=(ImageView)view.findViewById(R.id.blogdetail_msghead);
            holder.blogdetail_msgname=(TextView)view.findViewById(R.id.blogdetail_msgname);
            holder.blogdetail_msgcontent=(TextView)view.findViewById(R.id.blogdetail_msgcontent);
            holder.itemdele_rela=(RelativeLayout)view.findViewById(R.id.itemdele_rela);
            holder.reply_rela=(LinearLayout)view.findViewById(R.id.reply_rela);
            holder.blogdetail_msgtime=(TextView)view.findViewById(R.id.blogdetail_msgtime);
            holder.detail_msgrela=(RelativeLayout)view.findViewById(R.id.detail_msgrela);
            holder.blogdetail_msg=(ImageView)view.findViewById(R.id.blogdetail_msg);
            holder.blogdetail_complaint=(ImageView)view.findViewById(R.id.blogdetail_complaint);
            holder.like_rela=(RelativeLayout)view.findViewById(R.id.like_rela);
            holder.message_list=(AutoListview)view.findViewById(R.id.message_list);
            holder.allreply_num=(TextView)view.findViewById(R.id.allreply_num);
            holder.likelist_grid=(MyGridView)view.findViewById(R.id.likelist_grid);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Cleared first because the comment text is added with append below; without this, a
        // recycled view would keep the previous row's text in front of the new one.
        holder.blogdetail_msgcontent.setText("");
        if(fingtype==2) {
            holder.one_linear.setVisibility(View.VISIBLE);//评论
            holder.likelist_grid.setVisibility(View.GONE);
            if(fingtype==2) {
                // The delete control shows only when the comment's user id equals the stored
                // current user id. The complaint icon below uses the opposite test, so a row shows
                // one or the other.
                if (commentlist.get(position).getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
                    holder.itemdele_rela.setVisibility(View.VISIBLE);//删除
                } else {
                    holder.itemdele_rela.setVisibility(View.GONE);//删除
                }
                holder.blogdetail_msg.setVisibility(View.VISIBLE);
                holder.like_rela.setVisibility(View.GONE);
                if (commentlist.get(position).getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
                    holder.blogdetail_complaint.setVisibility(View.GONE);
                } else {
                    holder.blogdetail_complaint.setVisibility(View.VISIBLE);

                    // Attached only for other users' comments; it opens HelpFeedbackActivity with
                    // the complaint action type.
                    holder.blogdetail_complaint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, HelpFeedbackActivity.class);
                            intent.putExtra("action_type",HelpFeedbackActivity.TYPE_COMPLAINT);
                            context.startActivity(intent);
                        }
                    });
                }
                holder.blogdetail_msgcontent.setVisibility(View.VISIBLE);
                // Wraps the raw text in a Spannable so YunXinImageUtil can insert smiley images
                // into it before it is appended.
                Spannable msp = Spannable.Factory.getInstance().newSpannable(commentlist.get(position).getContent());
                YunXinImageUtil.addSmiles(context, msp);//将表情添加到msp中
                holder.blogdetail_msgcontent.append(msp);
                // The reply section shows only when the comment carries a non-empty reply list; a
                // null or empty list hides it.
                if (commentlist.get(position).getMessageList() != null && commentlist.get(position).getMessageList().size() > 0) {
                    // This link depends on getReplyNumber, not on the size of the attached list. A
                    // reply number of 7 shows "共7条回复>", while 5 or less hides the link.
                    if (commentlist.get(position).getReplyNumber() > 5) {
                        holder.allreply_num.setVisibility(View.VISIBLE);
                        holder.allreply_num.setText("共" + commentlist.get(position).getReplyNumber() + "条回复>");
                    } else {
                        holder.allreply_num.setVisibility(View.GONE);
                    }
                    holder.reply_rela.setVisibility(View.VISIBLE);
                    messagelist = commentlist.get(position).getMessageList();
                    // A fresh nested adapter is made on each bind, because a recycled row may have
                    // shown another comment's replies before.
                    Gift_ReplyMessageAdapter gift_replyMessageAdapter = new Gift_ReplyMessageAdapter(context, messagelist);
                    holder.message_list.setAdapter(gift_replyMessageAdapter);
                    holder.allreply_num.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, GiftMassegeDetailListActivity.class);
                            // Reads the comment from commentlist at click time by the captured
                            // position and passes it as a Serializable extra under "commentInfo".
                            GiftGoodsReplyList.GiftGoodsReply commentInfo = commentlist.get(position);
                            intent.putExtra("commentInfo", (Serializable) commentInfo);
                            context.startActivity(intent);
                        }
                    });
                    // Disables the nested list so its rows do not react to touches; the full reply
                    // screen is opened through reply_rela and the count link instead.
                    holder.message_list.setClickable(false);
                    holder.message_list.setPressed(false);
                    holder.message_list.setEnabled(false);
                    holder.reply_rela.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, GiftMassegeDetailListActivity.class);
                            GiftGoodsReplyList.GiftGoodsReply commentInfo = commentlist.get(position);
                            intent.putExtra("commentInfo", (Serializable) commentInfo);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    holder.reply_rela.setVisibility(View.GONE);
                }
            }
            // The avatar URL is the image host, then "/", then the stored head path, cropped to a
            // circle. It is loaded with the application context rather than the row's context.
            Glide.with(context.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl+"/"+commentlist.get(position).getUserHead())
                    .apply(new RequestOptions().circleCrop())
                    .into(holder.blogdetail_msghead);
            holder.blogdetail_msgname.setText(commentlist.get(position).getUserName());
            // The time string is turned into seconds by DateTimeUtils and then rendered by
            // DateFormatUtils.
            holder.blogdetail_msgtime.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(commentlist.get(position).getTime()).longValue()));
            // Tapping the avatar opens the author's page only when the author is not the current
            // user.
            holder.blogdetail_msghead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fingtype == 1) {
                        if (commentlist.get(position).getUserId() != SharedPreferencesControl.getInstance().getUserId2()) {
                            GotoOtherHouseHelper.gotoOther(context, commentlist.get(position).getUserId());
                        }
                    }
                    if (fingtype == 2) {
                        if (commentlist.get(position).getUserId() != SharedPreferencesControl.getInstance().getUserId2()) {
                            GotoOtherHouseHelper.gotoOther(context, commentlist.get(position).getUserId());
                        }
                    }

                }
            });

            // Both the row body and the message icon report the same position through onclick1, so
            // the host decides how to start a reply.
            holder.detail_msgrela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onclick1(position);
                }
            });

            holder.blogdetail_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onclick1(position);
                }
            });
            // Reachable only while itemdele_rela is visible, which the check above limits to the
            // current user's own comments.
            holder.itemdele_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.ondeleclick(position);
                }
            });
        }else if(fingtype==3){
            //点赞
            holder.one_linear.setVisibility(View.GONE);
            holder.likelist_grid.setVisibility(View.VISIBLE);
            // Each like row builds a new grid adapter over the shared likelist, so every row shows
            // the same set of likes.
            GiftLikeGridAdapter giftLikeGridAdapter=new GiftLikeGridAdapter(context,likelist);
            holder.likelist_grid.setAdapter(giftLikeGridAdapter);
            holder.likelist_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // i indexes likelist. Tapping the current user's own entry does nothing, and
                    // any other entry opens that user's page.
                    if(likelist.get(i).getUserId()!=SharedPreferencesControl.getInstance().getUserId2()) {
                        GotoOtherHouseHelper.gotoOther(context,likelist.get(i).getUserId());
                    }
                }
            });
        }
        return view;
    }

    /**
     * Holds the views found once per inflated row, so rebinding a recycled row skips the
     * findViewById lookups.
     */
    private class ViewHolder {
        private TextView blogdetail_msgname,blogdetail_msgcontent,blogdetail_msgtime;
        private ImageView  blogdetail_msghead,blogdetail_complaint,blogdetail_msg;
        private LinearLayout  reply_rela,one_linear;
        private RelativeLayout  itemdele_rela,detail_msgrela,like_rela;
        private TextView allreply_num;
        private AutoListview message_list;
        private MyGridView likelist_grid;
    }
}
