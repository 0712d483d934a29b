/*
 * Binds a list of gift-goods replies to ListView rows, using the same msglist_item layout and row
 * logic as the comment adapter in this package. getView either inflates a row and builds its
 * ViewHolders, or takes the holder from a recycled row's tag. It then fills in the avatar, name,
 * formatted time and content. A delete control or a complaint icon is shown depending on whether
 * the reply's user id equals the stored current user id. Taps on the reply and delete controls are
 * sent back by position through msgCallback, and the owner resolves the position against its own
 * list.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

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
import com.eltetia.cloud.http.bean.GiftGoodsReplyList;
import com.eltetia.cloud.ui.activity.setting.HelpFeedbackActivity;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.YunXinImageUtil;

import java.util.List;

public class GiftRelpyListAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the caller's list held by reference; getCount and every bind read it directly.
     */
    private List<GiftGoodsReplyList.GiftGoodsReply> replylist;
    private msgCallback msgcall;
    /**
     * The owner gets the row position for a reply tap or a delete tap and must map it to its own
     * data.
     */
    public interface msgCallback{
        void msgClick(int position);
        void deleClick(int position);
    }

    public GiftRelpyListAdapter(Context context, List<GiftGoodsReplyList.GiftGoodsReply> replylist, msgCallback msgcall) {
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
        // Rows are never resolved through getItem or getItemId, because getView indexes replylist
        // itself.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolders viewHolders;

        if (view==null){
            // Inflation and the child lookups happen only for new rows, and the holder is kept in
            // the view tag for reuse.
            view = LayoutInflater.from(context).inflate(R.layout.msglist_item,null);
            viewHolders = new ViewHolders();
            viewHolders.item_msghead = (ImageView) view.findViewById(R.id.item_msghead);
            viewHolders.item_msgname = (TextView) view.findViewById(R.id.item_msgname);
            viewHolders.item_msgcontent = (TextView)view.findViewById(R.id.item_msgcontent);
            viewHolders.item_msgtime = (TextView) view.findViewById(R.id.item_msgtime);
            viewHolders.item_dele_rela = (RelativeLayout) view.findViewById(R.id.item_dele_rela);
            viewHolders.item_msg = (ImageView) view.findViewById(R.id.item_msg);
            viewHolders.item_complaint = (ImageView)  view.findViewById(R.id.item_complaint);
            viewHolders.itemlike_rela = (RelativeLayout) view.findViewById(R.id.itemlike_rela);
            viewHolders.item_msglikenum = (TextView) view.findViewById(R.id.item_msglikenum);

            view.setTag(viewHolders);
        }else {
            viewHolders = (ViewHolders) view.getTag();

        }

        //投诉或删除
        if (replylist.get(position).getUserId() == SharedPreferencesControl.getInstance().getUserId2()){
            viewHolders.item_dele_rela.setVisibility(View.VISIBLE);
            viewHolders.item_complaint.setVisibility(View.GONE);
        }else {
            viewHolders.item_dele_rela.setVisibility(View.GONE);
            viewHolders.item_complaint.setVisibility(View.VISIBLE);
            // The complaint tap opens HelpFeedbackActivity with TYPE_COMPLAINT and no reply data.
            viewHolders.item_complaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, HelpFeedbackActivity.class);
                    intent.putExtra("action_type",HelpFeedbackActivity.TYPE_COMPLAINT);
                    context.startActivity(intent);
                }
            });

        }

        RequestOptions options = new RequestOptions();
        options.circleCrop();
        // The URL joins imghostUrl and the head path with a slash, and Glide applies a circle crop
        // to the avatar.
        Glide.with(context.getApplicationContext())
                .load(RetrofitHelper.imghostUrl+"/"+replylist.get(position).getUserHead())
                .apply(options)
                .into(viewHolders.item_msghead);

        viewHolders.item_msgname.setText(replylist.get(position).getUserName());
        viewHolders.item_msgtime.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(replylist.get(position).getTime())));
        // The content is cleared before appending; without this, recycled rows would pile up the
        // text of earlier replies.
        viewHolders.item_msgcontent.setText("");
        // When fatherId is nonzero, the name of the user replied to follows the three-character
        // "回复@" prefix and is colored #4b79aa. With the name "Ann", for example, indices 3 to 6
        // are colored. Both branches run addSmiles before appending.
        if (replylist.get(position).getFatherId() != 0){
            SpannableString spannableString = new SpannableString("回复@"+replylist.get(position).getReplayName()+replylist.get(position).getContent());
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#4b79aa"));
            spannableString.setSpan(span,3,3+replylist.get(position).getReplayName().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Spannable spannable = Spannable.Factory.getInstance()
                    .newSpannable(spannableString);

            YunXinImageUtil.addSmiles(context,spannable);
            viewHolders.item_msgcontent.append(spannable);
        }else {
            Spannable spannable = Spannable.Factory.getInstance()
                    .newSpannable(replylist.get(position).getContent());
            YunXinImageUtil.addSmiles(context,spannable); //文本加载
            viewHolders.item_msgcontent.append(spannable);

        }

        viewHolders.item_msg.setTag(position);
        // The listeners are rebound on each getView so that the captured position matches the
        // row's current data after recycling.
        viewHolders.item_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msgcall.msgClick(position);
            }
        });

        viewHolders.item_dele_rela.setTag(position);
        viewHolders.item_dele_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msgcall.deleClick(position);
            }
        });

        return view;
    }

    /**
     * Holds the child views of one row so that binding skips findViewById after the first inflate.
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
