/*
 * Binds a list of community message entries to rows of R.layout.msglist_item for a ListView,
 * reusing each inflated row through a ViewHolders tag. For every row it compares the entry's user
 * id with the signed-in user to show either a delete area or a complaint button. It also loads a
 * circle-cropped avatar and builds the message text, coloring a reply target in front of entries
 * that answer another one. Taps on the message and delete views go back by row position through
 * the msgCallback given at construction, so the owner decides what that index means.
 */
package com.eltetia.cloud.ui.activity.community;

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
import com.eltetia.cloud.http.bean.CommunityMessageListInfo;
import com.eltetia.cloud.ui.activity.setting.HelpFeedbackActivity;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.YunXinImageUtil;

import java.util.List;

/**
 * 建言详情
 */

public class MC_MessageDetailAdapter extends BaseAdapter{
    private Context context;
    /**
     * Held by reference, not copied, and getCount reads its size on each call, so the owner must
     * call notifyDataSetChanged after changing it.
     */
    private List<CommunityMessageListInfo.CommunityMessageInfo> replylist;
    private msgCallback msgcall;


    public MC_MessageDetailAdapter(Context context, List<CommunityMessageListInfo.CommunityMessageInfo> replylist,
                                   msgCallback msgcall) {
        this.context = context;
        this.replylist = replylist;
        this.msgcall = msgcall;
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        ViewHolders holders;

        // A row is inflated only when the ListView has none to recycle; the holder is stored as
        // the view's tag so later binds skip the findViewById lookups.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.msglist_item, null);

            holders = new ViewHolders();
            holders.item_msghead = (ImageView) convertView.findViewById(R.id.item_msghead);
            holders.item_msgname = (TextView) convertView.findViewById(R.id.item_msgname);
            holders.item_msgcontent = (TextView) convertView.findViewById(R.id.item_msgcontent);
            holders.item_msgtime = (TextView) convertView.findViewById(R.id.item_msgtime);
            holders.item_dele_rela = (RelativeLayout) convertView.findViewById(R.id.item_dele_rela);
            holders.item_msg = (ImageView) convertView.findViewById(R.id.item_msg);
            holders.item_complaint = (ImageView) convertView.findViewById(R.id.item_complaint);
            holders.itemlike_rela = (RelativeLayout) convertView.findViewById(R.id.itemlike_rela);
            holders.item_msglikenum = (TextView) convertView.findViewById(R.id.item_msglikenum);

            convertView.setTag(holders);
        }else {
            holders = (ViewHolders) convertView.getTag();
        }


        // Rows by the signed-in user get the delete area and no complaint button; all other rows
        // get the reverse. Both visibilities are set on every bind because a recycled row may have
        // shown the other case.
        if(replylist.get(position).getUserId() == SharedPreferencesControl.getInstance().getUserId2()){
            holders.item_dele_rela.setVisibility(View.VISIBLE);
            holders.item_complaint.setVisibility(View.GONE);
        }else {
            holders.item_dele_rela.setVisibility(View.GONE);
            holders.item_complaint.setVisibility(View.VISIBLE);
            holders.item_complaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The complaint action opens HelpFeedbackActivity with only the complaint type
                    // as its action_type extra; nothing about the row is passed along.
                    Intent intent = new Intent(context, HelpFeedbackActivity.class);
                    intent.putExtra("action_type", HelpFeedbackActivity.TYPE_COMPLAINT);
                    context.startActivity(intent);
                }
            });
        }

        // The avatar URL is the image host, a slash, then the entry's head path; Glide replaces
        // any load still pending on this recycled ImageView.
        Glide.with(context.getApplicationContext())
                .load(RetrofitHelper.imghostUrl + "/" + replylist.get(position).getUserHead())
                .apply(new RequestOptions()
                        .circleCrop()
                )
                .into(holders.item_msghead);
        holders.item_msgname.setText(replylist.get(position).getUserName());
        holders.item_msgtime.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(replylist.get(position).getTime())));

        // Clearing first is required because the text below is added with append; without it a
        // recycled row would keep the previous row's message in front of this one.
        holders.item_msgcontent.setText("");
        // A nonzero secondFatherId marks the entry as a reply, so its text gets a reply prefix and
        // the target's name; otherwise the content is shown alone.
        if(replylist.get(position).getSecondFatherId() != 0){
            SpannableString spanString = new SpannableString("回复@"+replylist.get(position).getReplayName()+replylist.get(position).getContent());
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#4b79aa"));
            // The prefix 回复@ is three characters, so the span starts at 3 and covers just the
            // reply name: a four-character name is colored over indices 3 to 7, and the content
            // after it stays uncolored.
            spanString.setSpan(span, 3, 3+replylist.get(position).getReplayName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(spanString);
            YunXinImageUtil.addSmiles(context, spannable);
            holders.item_msgcontent.append(spannable);
        }else {
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(replylist.get(position).getContent());
            YunXinImageUtil.addSmiles(context, spannable);
            holders.item_msgcontent.append(spannable);
        }

        // Listeners are reassigned on every bind so a recycled row reports the position captured
        // for this bind, not the one it was first built for.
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



        return convertView;
    }

    /**
     * Implemented by the list's owner; both methods receive the adapter position, which the owner
     * resolves against its own list of entries.
     */
    public interface msgCallback{
        public void msgClick(int position);

        public void deleClick(int position);
    }

    /**
     * Caches a row's child views, found once at inflation; each instance lives as the tag of one
     * row view.
     */
    public class ViewHolders{
        private ImageView item_msghead;
        private TextView item_msgname;
        private TextView item_msgcontent;
        private TextView item_msgtime;
        private RelativeLayout item_dele_rela;
        private ImageView item_msg;
        private ImageView item_complaint;
        private RelativeLayout itemlike_rela;
        private TextView item_msglikenum;
    }
}
