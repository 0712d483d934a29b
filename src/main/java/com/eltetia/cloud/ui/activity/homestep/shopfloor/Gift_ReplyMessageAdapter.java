/*
 * Lists the replies under a gift item in a ListView, one text line per reply. A top-level reply
 * (fatherId 0) reads "user:content"; a reply to someone reads "user回复@target" followed by the
 * content. The names are coloured, and the text passes through YunXinImageUtil.addSmiles before it
 * is shown.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.GiftGoodsReplyList;
import com.eltetia.cloud.utils.YunXinImageUtil;

import java.util.List;

public class Gift_ReplyMessageAdapter extends BaseAdapter {
    private Context context;
    private List<GiftGoodsReplyList.GiftGoodsReply> messagelist;

    public Gift_ReplyMessageAdapter(Context context, List<GiftGoodsReplyList.GiftGoodsReply> messagelist) {
        this.context = context;
        // Keeps the caller's list by reference, so changes to it appear once the adapter is
        // notified.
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
        Viewholder holder = null;
        // When a recycled view comes in, the holder stored in its tag is reused, so findViewById
        // runs only once per view.
        if (convertView == null) {
            holder = new Viewholder();
            convertView = LayoutInflater.from(context).inflate(R.layout.massagw_item, null);
            holder.reply_content = (TextView) convertView.findViewById(R.id.reply_content);
            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }
        // Cleared first because the text is added with append; a recycled view would otherwise
        // show the previous reply in front of this one.
        holder.reply_content.setText("");
        if (messagelist.get(position).getFatherId() == 0) {
            SpannableString sb =new SpannableString(messagelist.get(position).getUserName()+":"+messagelist.get(position).getContent());
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#4b79aa"));
            // Only the user name, from index 0 to its length, is coloured; the colon and the
            // content keep the default colour.
            sb.setSpan(fcs, 0, messagelist.get(position).getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Spannable spannable = android.text.Spannable.Factory.getInstance().newSpannable(sb);
            YunXinImageUtil.addSmiles(context,spannable);
            holder.reply_content.append(spannable);
        } else {
            SpannableString sb =new SpannableString(messagelist.get(position).getUserName()+"回复@"+messagelist.get(position).getReplayName()+messagelist.get(position).getContent());
            String s=messagelist.get(position).getUserName()+"回复@";
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#4b79aa"));
            // The span starts one character before the end of the "user回复@" prefix, at the "@",
            // and runs through the target name. For user "ab" and target "cd" the prefix is 5
            // characters long, so indexes 4 to 7 cover "@cd".
            sb.setSpan(fcs, s.length()-1, messagelist.get(position).getReplayName().length() + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.parseColor("#4b79aa"));
            sb.setSpan(fcs1, 0, messagelist.get(position).getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Spannable spannable = android.text.Spannable.Factory.getInstance().newSpannable(sb);
            YunXinImageUtil.addSmiles(context,spannable);
            holder.reply_content.append(spannable);
        }
        return convertView;
    }

    class Viewholder {
        TextView reply_content;
    }
}
