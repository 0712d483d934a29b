/*
 * Renders a list of blog replies in a ListView, one row per entry of the list the caller passes
 * in, with each row's views cached in a ViewHolders stored as the row's tag. Each row shows the
 * author's round avatar, name, formatted time and reply text, with emoticons handled by
 * YunXinImageUtil. Rows written by the current user show a delete area, and other users' rows show
 * a complaint icon instead. Taps on the message icon and on the delete area go back to the caller
 * through msgCallback with the row position. The adapter keeps the caller's list reference, so the
 * caller changes the data and then calls notifyDataSetChanged.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BlogReplyListInfo;
import com.eltetia.cloud.ui.activity.setting.HelpFeedbackActivity;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.YunXinImageUtil;

import java.util.List;

public class MassegeDetailListAdapter extends BaseAdapter {

    private Context context;
    private List<BlogReplyListInfo.BlogReplyList> replylist;
    private msgCallback msgcall;
    /**
     * Stores the list reference as given rather than a copy, so getCount always reflects the
     * caller's current list.
     */
    public MassegeDetailListAdapter(Context context, List<BlogReplyListInfo.BlogReplyList> replylist, msgCallback msgcall){
        this.context=context;
        this.replylist = replylist;
        this.msgcall=msgcall;
    }

    @Override
    public int getCount() {
        return replylist.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Rows are inflated once and then recycled, so every branch below must reset each view it
        // touches.
        ViewHolders holders = null;
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.msglist_item,null);
            holders = new ViewHolders();
            holders.item_msghead = (ImageView) view.findViewById(R.id.item_msghead);
            holders.item_msgname= (TextView) view.findViewById(R.id.item_msgname);
            holders.item_msgcontent= (TextView) view.findViewById(R.id.item_msgcontent);
            holders.item_msgtime= (TextView) view.findViewById(R.id.item_msgtime);
            holders.item_dele_rela= (RelativeLayout) view.findViewById(R.id.item_dele_rela);
            holders.item_msg= (ImageView) view.findViewById(R.id.item_msg);
            holders.item_complaint = (ImageView) view.findViewById(R.id.item_complaint);
            holders.itemlike_rela= (RelativeLayout) view.findViewById(R.id.itemlike_rela);
            holders.item_msglikenum= (TextView) view.findViewById(R.id.item_msglikenum);
            view.setTag(holders);
        }else {
            holders = (ViewHolders) view.getTag();
        }

        // The delete area and the complaint icon are mutually exclusive: a row shows delete only
        // when the reply's user id equals the stored current user id.
        if (replylist.get(position).getUserId() ==SharedPreferencesControl.getInstance().getUserId2()) {
            holders.item_dele_rela.setVisibility(View.VISIBLE);
            holders.item_complaint.setVisibility(View.GONE);
        } else {
            holders.item_dele_rela.setVisibility(View.GONE);
            holders.item_complaint.setVisibility(View.VISIBLE);
            // Tapping the complaint icon opens HelpFeedbackActivity with action_type set to
            // TYPE_COMPLAINT; no row data is passed along.
            holders.item_complaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HelpFeedbackActivity.class);
                    intent.putExtra("action_type", HelpFeedbackActivity.TYPE_COMPLAINT);
                    context.startActivity(intent);
                }
            });
        }
           // The avatar URL is the image host, a slash, and the reply's head path; Glide crops it
           // to a circle.
           Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + replylist.get(position).getUserHead()).apply(new RequestOptions().circleCrop()).into(holders.item_msghead);
           holders.item_msgname.setText(replylist.get(position).getUserName());
           // The reply time string is first converted to seconds by DateTimeUtils and then
           // formatted for display by DateFormatUtils.
           holders.item_msgtime.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(replylist.get(position).getTime())));
           // The text is cleared before the append below, because a recycled row still holds the
           // previous reply and append would add to it.
           holders.item_msgcontent.setText("");
           // A nonzero second father id marks a reply to another reply, so the text is prefixed
           // with the target's name.
           if (replylist.get(position).getSecondFatherId()!=0){
               SpannableString spannableString = new SpannableString("回复@"+replylist.get(position).getReplayName()+replylist.get(position).getContent());
               // The prefix before the name is three characters long, so the colour span runs from
               // 3 to 3 plus the name's length and covers only the name; for a name of length 4 it
               // covers indices 3 to 7.
               spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4b79aa")), 3, replylist.get(position).getReplayName().length()+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               // The styled string is wrapped in a Spannable and passed to
               // YunXinImageUtil.addSmiles before it is appended.
               Spannable span = Spannable.Factory.getInstance().newSpannable(spannableString);
               YunXinImageUtil.addSmiles(context, span);
               holders.item_msgcontent.append(span);
           }else{
               Spannable span = Spannable.Factory.getInstance().newSpannable(replylist.get(position).getContent());
               YunXinImageUtil.addSmiles(context, span);
               holders.item_msgcontent.append(span);
           }
        // Listeners are set again on every getView call, so a recycled row reports its current
        // position, not the one it was first built for.
        holders.item_msg.setTag(position);
        holders.item_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msgcall.msgClick(position);
            }
        });
        holders.item_dele_rela.setTag(position);
        holders.item_dele_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msgcall.deleClick(position);
            }
        });



        return view;
    }

    /**
     * Implemented by the owner of the list: deleClick comes from the delete area and msgClick from
     * the message icon, each with the row position.
     */
    public interface msgCallback{
        void deleClick(int i);
        void msgClick(int i);
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    public class ViewHolders{
        private ImageView item_msghead,item_msg, item_complaint;
        private RelativeLayout item_dele_rela,itemlike_rela;
        private TextView item_msgname,item_msgcontent,item_msgtime,item_msglikenum;
    }
}
