/*
 * Binds each MCMessageListInfo in the shared list to a row built from mcmsg_item. Each row shows a
 * circular avatar loaded by Glide, the user name, a formatted time and the message text with
 * smileys inserted by YunXinImageUtil.addSmiles. For newsType 0 the content is shown as it is, and
 * for newsType 1 it is prefixed with a colored reply header. The list is held by reference, so
 * changes the caller makes show after notifyDataSetChanged.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.MCMessageListInfo;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.YunXinImageUtil;

import java.util.List;

public class MCMessageAdapter extends BaseAdapter {
    private Context context;
    private List<MCMessageListInfo> msgList;

    public MCMessageAdapter(Context context, List<MCMessageListInfo> msgList) {
        this.context = context;
        this.msgList = msgList;
    }

    @Override
    public int getCount() {
        // The row count follows the shared list's size directly, with no copy.
        return msgList.size();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Each row view is inflated once and tagged with a holder, and recycled rows reuse that
        // holder. Every field set below must therefore be set on every call, or a recycled row
        // keeps the previous row's data.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mcmsg_item, null);
            holder.msg_headimg = (ImageView) convertView.findViewById(R.id.msg_headimg);
            holder.msg_nametxt = (TextView) convertView.findViewById(R.id.msg_nametxt);
            holder.msg_timetxt = (TextView) convertView.findViewById(R.id.msg_timetxt);
            holder.msg_commentimg = (ImageView) convertView.findViewById(R.id.msg_commentimg);
            holder.msg_commenttxt = (TextView) convertView.findViewById(R.id.msg_commenttxt);
            holder.relamsg_oldcontent = (RelativeLayout)convertView.findViewById(R.id.relamsg_oldcontent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text is added with append, so it is cleared first; otherwise a recycled row would
        // accumulate earlier text. A newsType other than 0 or 1 leaves the text empty.
        holder.msg_commenttxt.setText("");
        if(msgList.get(position).getNewsType()==0){
            holder.msg_commentimg.setVisibility(View.GONE);
            holder.msg_commenttxt.setVisibility(View.VISIBLE);
            Spannable span = Spannable.Factory.getInstance().newSpannable(msgList.get(position).getContent());
            YunXinImageUtil.addSmiles(context, span);
            holder.msg_commenttxt.append(span);
        }else if(msgList.get(position).getNewsType()==1){//回复消息
            holder.msg_commentimg.setVisibility(View.GONE);
            holder.msg_commenttxt.setVisibility(View.VISIBLE);
            // The prefix "回复 " is 3 characters, so the span from 0 to 2 colors the two-character
            // word grey. The span from 3 to 3 plus the name length colors the name blue: a
            // 3-character name occupies 3 to 6. The colon and the content keep the default color.
            SpannableString span = new SpannableString("回复 "+msgList.get(position).getReplayName()+":"+msgList.get(position).getContent());
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#4b79aa")), 3, msgList.get(position).getReplayName().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            YunXinImageUtil.addSmiles(context, span);
            holder.msg_commenttxt.append(span);
        }

        // The image URL is the host joined to the user head path with a slash. Using the
        // application context ties the load to the application rather than to the activity.
        Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + msgList.get(position).getUserHead()).apply(new RequestOptions().circleCrop()).into(holder.msg_headimg);

        holder.msg_nametxt.setText(msgList.get(position).getUserName());
        // The time string is first converted to seconds by DateTimeUtils and then formatted by
        // DateFormatUtils.
        holder.msg_timetxt.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(msgList.get(position).getTime())));

        return convertView;
    }

    /**
     * The holder caches the view lookups for one inflated row, so findViewById runs only when a
     * row is first created.
     */
    private static class ViewHolder {
        private ImageView msg_headimg, msg_commentimg;
        private TextView msg_nametxt, msg_timetxt, msg_commenttxt;
        private RelativeLayout relamsg_oldcontent;
    }


}
