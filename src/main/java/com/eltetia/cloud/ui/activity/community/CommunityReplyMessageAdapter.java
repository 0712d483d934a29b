/*
 * Shows replies as single text rows, colouring the speaker's name and, for a reply to another
 * reply, the "@name" it targets, then passing the text to YunXinImageUtil.addSmiles for emoji. The
 * list is held by reference, so changes made by the caller appear after notifyDataSetChanged.
 */
package com.eltetia.cloud.ui.activity.community;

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
import com.eltetia.cloud.http.bean.CommunityMessageListInfo;
import com.eltetia.cloud.utils.YunXinImageUtil;

import java.util.List;

public class CommunityReplyMessageAdapter extends BaseAdapter {
    private Context context;
    private List<CommunityMessageListInfo.CommunityMessageInfo.CMMessageList> messagelist;

    public CommunityReplyMessageAdapter(Context context, List<CommunityMessageListInfo.CommunityMessageInfo.CMMessageList> messagelist) {
        this.context = context;
        this.messagelist = messagelist;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null, as its size is read directly.
        return messagelist.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        Viewholder viewholder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.massagw_item, null);
            viewholder = new Viewholder();
            viewholder.reply_content = (TextView) view.findViewById(R.id.reply_content);
            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) view.getTag();
        }
        // The row text is built with append, so it is emptied first to drop what a recycled row
        // showed.
        viewholder.reply_content.setText("");
        // A secondFatherId of 0 marks a direct reply, shown as "name:content" with only the name
        // coloured.
        if (messagelist.get(i).getSecondFatherId() == 0) {
            String commontState=messagelist.get(i).getUserName()+":"+messagelist.get(i).getContent();
            SpannableString stateSpannable = new SpannableString(commontState);
            stateSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#4b79aa")), 0, messagelist.get(i).getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //表情处理
            Spannable spannable=Spannable.Factory.getInstance().newSpannable(stateSpannable);
            YunXinImageUtil.addSmiles(context, spannable);
            viewholder.reply_content.append(spannable);
        } else {

            // A reply to a reply reads "name回复@target" followed directly by the content, with no
            // separator.
            String commontState=messagelist.get(i).getUserName()+"回复@"+messagelist.get(i).getReplayName()+messagelist.get(i).getContent();

            SpannableString stateSpannable = new SpannableString(commontState);
            String strf=messagelist.get(i).getUserName()+"回复@";
            // The span starts one character before the end of strf, so it covers the "@" and the
            // target name. Example: name "Ann" gives strf length 6, and target "Bo" gives a span
            // from 5 to 8, colouring "@Bo".
            stateSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#4b79aa")), strf.length()-1, messagelist.get(i).getReplayName().length()+strf.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stateSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#4b79aa")), 0, messagelist.get(i).getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The coloured text is copied into a new Spannable so addSmiles can add its image
            // spans before the text is appended.
            Spannable spannable=Spannable.Factory.getInstance().newSpannable(stateSpannable);
            YunXinImageUtil.addSmiles(context, spannable);
            viewholder.reply_content.append(spannable);

        }
        return view;
    }

    class Viewholder {
        TextView reply_content;
    }

}
