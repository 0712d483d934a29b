/*
 * Lists chat messages found by a search, one row per message passed to loadData, using the session
 * row layout. For each row it resolves the other party's display name and avatar. The friend's
 * remark name and head from the default Realm are used when a remark name is set. Otherwise it
 * falls back to the name and head attributes stored on the message: the sender's attributes for
 * received messages and the recipient's for sent ones. It then shows the time and, for text
 * messages, the text with emoticons, and always hides the unread badge.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.utils.YunXinImageUtil;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageFindAdapter extends BaseAdapter {
   private List<EMMessage> emMessages;
   private Context context;
   public MessageFindAdapter(Context context){
        this.context=context;
        emMessages=new ArrayList<>();
   }
   /**
    * Replaces the contents with a copy of the given messages and refreshes the list.
    */
   public void loadData(List<EMMessage> conversations){
       emMessages.clear();
       emMessages.addAll(conversations);
       notifyDataSetChanged();
   }
   /**
    * Empties the list and refreshes, so the view shows no rows.
    */
   public void clearData(){
       emMessages.clear();
       notifyDataSetChanged();
   }
    @Override
    public int getCount() {
        return emMessages.size();
    }

    @Override
    public Object getItem(int i) {
        return emMessages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view==null) {
            view = LayoutInflater.from(context).inflate(R.layout.yx_sessionitem, viewGroup,false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)view.getTag();
        }
        String FriendName="";
        String head = "";
        EMMessage message = emMessages.get(i);
        // A Realm instance is opened for each row and closed below once the name and head have
        // been read into local strings.
        Realm realm = Realm.getDefaultInstance();
        if (message.direct() == EMMessage.Direct.RECEIVE){
            // The friend is looked up by the message's user name as friendId.
            FriendBean user = realm.where(FriendBean.class).equalTo("friendId", message.getUserName()).findFirst();
            // A missing friend, a null remark name or an empty remark name all fall back to the
            // message attributes, for the head as well as the name.
            if (user == null || user.getRemarkName() == null || "".equals(user.getRemarkName())){
                head = message.getStringAttribute(ChatglobalDef.USER_HEAD_FROM, null);
                FriendName =message.getStringAttribute(ChatglobalDef.USER_NAME_FROM, null);
            }else {
                head = user.getHead();
                FriendName = user.getRemarkName();
            }
        }else {
            FriendBean user = realm.where(FriendBean.class).equalTo("friendId", message.getUserName()).findFirst();
            if (user == null || user.getRemarkName() == null || "".equals(user.getRemarkName())){
                head = message.getStringAttribute(ChatglobalDef.USER_HEAD_TO, null);
                FriendName = message.getStringAttribute(ChatglobalDef.USER_NAME_TO, null);
            }else {
                head = user.getHead();
                FriendName = user.getRemarkName();
            }
        }
        realm.close();
        // A null head becomes empty. A head that already includes the image host has the host
        // removed, so that adding the host back below does not double it; for example, host plus
        // "a.png" becomes "a.png" and then host plus "a.png" again.
        if (head == null){
            head = "";
        }else if (head.contains(FileHttpHelper.qiniuHostUrl)){
            head = head.replace(FileHttpHelper.qiniuHostUrl,"");
        }
        viewHolder.tvName.setText(FriendName);
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl+head).apply(new RequestOptions().circleCrop()).into(viewHolder.userIcon);
        // getMsgTime is in milliseconds, which is what the Date constructor expects, and it is
        // shown in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date=new Date(message.getMsgTime());
        viewHolder.tvTime.setText(format.format(date));
        // Only text messages set the message line, after casting the body to EMTextMessageBody.
        if (message.getType() == EMMessage.Type.TXT){
            EMTextMessageBody textMessageBody = (EMTextMessageBody) message.getBody();
            Spannable span = Spannable.Factory.getInstance().newSpannable(textMessageBody.getMessage());
            YunXinImageUtil.addSmiles(context,span);
            viewHolder.tvMsg.setText(span, TextView.BufferType.SPANNABLE);
        }
        viewHolder.unReadNum.setVisibility(View.GONE);
        return view;
    }

    /**
     * Holds a row's child views, looked up once in the constructor when the row is inflated.
     */
    class ViewHolder {
        TextView tvName;
        TextView tvMsg;
        TextView tvTime;
        TextView unReadNum;
        TextView deleteBtn;
        ImageView userIcon;
        View content;
        public ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.name_tv);
            tvMsg = (TextView) view.findViewById(R.id.msg_tv);
            tvTime = (TextView) view.findViewById(R.id.time_tv);
            unReadNum = (TextView) view.findViewById(R.id.num_tv);
            deleteBtn = (TextView) view.findViewById(R.id.btn_delete);
            userIcon = (ImageView) view.findViewById(R.id.head_im);
            content = view.findViewById(R.id.content);
        }
    }
}
