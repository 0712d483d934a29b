/*
 * Renders a blog comment's replies in a ListView, one line of styled text each. A direct reply
 * reads name:content with the name in blue. A nested reply reads name回复@target content with the
 * name and the @target in blue. Smiley codes are converted by YunXinImageUtil.addSmiles before the
 * text is appended to the row.
 */
package com.eltetia.cloud.ui.adapter;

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
import com.eltetia.cloud.http.bean.BlogCommentListInfo;
import com.eltetia.cloud.utils.YunXinImageUtil;

import java.util.List;

public class ReplyMessageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so the rows follow the caller's list whenever the view is redrawn.
     */
    private List<BlogCommentListInfo.BlogCommentList.MessageList> messagelist;

    public ReplyMessageAdapter(Context context, List<BlogCommentListInfo.BlogCommentList.MessageList> messagelist) {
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
        Viewholder viewholder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.massagw_item, null);
            viewholder = new Viewholder();
            viewholder.reply_content = convertView.findViewById(R.id.reply_content);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }

        // Needed because the text is added with append below; otherwise a recycled row would keep
        // the previous reply.
        viewholder.reply_content.setText("");

        // A secondFatherId of 0 marks a direct reply with no replied-to user.
        if (messagelist.get(position).getSecondFatherId() == 0) {
            SpannableString spannableString = new SpannableString(messagelist.get(position).getUserName() + ":" +
                    messagelist.get(position).getContent());
            // The colour span covers [0, name length), end exclusive: for "Ann:hi" only "Ann" is
            // blue.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4b79aa")), 0, messagelist.get(position).getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The Spannable copy carries the colour spans and is what addSmiles receives.
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(spannableString);
            YunXinImageUtil.addSmiles(context, spannable);
            viewholder.reply_content.append(spannable);
        } else {
            SpannableString spannableString = new SpannableString(messagelist.get(position).getUserName() + "回复@" +
                    messagelist.get(position).getReplayName() + messagelist.get(position).getContent());
            String string = messagelist.get(position).getUserName() + "回复@";
            // The start index is the position of '@'. With user "Ann", the prefix "Ann回复@" is 6
            // characters long, so the span starts at 5; with target "Bo" it ends at 8, colouring
            // "@Bo". The content follows straight after the target name, with no separator.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4b79aa")), string.length() - 1, string.length() +
                    messagelist.get(position).getReplayName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4b79aa")), 0, messagelist.get(position).getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(spannableString);
            YunXinImageUtil.addSmiles(context, spannable);
            viewholder.reply_content.append(spannable);
        }

        return convertView;
    }

    class Viewholder {
        TextView reply_content;
    }
}
