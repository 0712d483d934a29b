package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.ChatDraftBean;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.SwipeMenuLayout;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * List adapter for the conversation screen. Each row is built from one EMMessage and shows name,
 * avatar, preview text, time and unread badge. Rows are reused, so every bind must set each view
 * again.
 */
public class SessionAdapter extends BaseAdapter {

    private Context context;
    final String[] pro_str;
    private List<EMMessage> conversations = new ArrayList<>();
    ItemCLickCallback lickCallback;

    public void setLickCallback(ItemCLickCallback lickCallback) {
        this.lickCallback = lickCallback;
    }

    /**
     * Replaces all rows with a copy of the given list. Later changes to the caller's list show
     * only after the next call.
     */
    public void laodaData(List<EMMessage> conversationMap) {
        conversations.clear();
        conversations.addAll(conversationMap);
        notifyDataSetChanged();
    }

    public SessionAdapter(Context context) {
        this.context = context;
        pro_str = context.getResources().getStringArray(R.array.area_pro);
    }

    @Override
    public int getCount() {
        if (conversations != null) {
            return conversations.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final EMMessage msg = conversations.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yx_sessionitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Group chats are keyed by the group id in getTo(), and one-to-one chats by the peer in
        // getUserName(). The unread lookup below uses the same key.
        if (msg.getChatType() == EMMessage.ChatType.GroupChat) {
            EMGroup EMGroup = EMClient.getInstance().groupManager().getGroup(msg.getTo());
            if (EMGroup != null) {
                holder.tvName.setText(EMGroup.getGroupName());
            }
            // A group-rename message carries the new name, which overrides the group manager's
            // name for this row.
            String msgType = msg.getStringAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, null);
            if (msgType != null) {
                if (msgType.equals("EMCallTypeGroupNameChange")) {
                    String groupName = msg.getStringAttribute(ChatglobalDef.GROUP_NAME, "");
                    holder.tvName.setText(groupName);
                }
            }
            showRedPoint(holder, EMClient.getInstance().chatManager().getConversation(msg.getTo()));
            showGroupChatMsg(holder);
        } else {
            showChatMsg(holder, msg);
            showRedPoint(holder, EMClient.getInstance().chatManager().getConversation(msg.getUserName()));
        }
        // Listeners are set on every bind because a reused row may now stand for a different
        // position. The callback is called without a null check, so it must be set before any tap.
        View finalConvertView = convertView;
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SwipeMenuLayout) finalConvertView).quickClose();
                lickCallback.deleteClick(position);
            }
        });
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lickCallback.contentClick(position);
            }
        });
        showMessageType(holder, msg);
        return convertView;
    }

    public void showGroupChatMsg(ViewHolder viewHolder) {
        viewHolder.userIcon.setImageResource(R.mipmap.fqql_image_747);
    }
    /**
     * Fills name and avatar for a one-to-one row. A friend with a non-empty remark name supplies
     * both name and head. Otherwise the sender attributes (received) or recipient attributes
     * (sent) stored on the message are used.
     */
    public void showChatMsg(ViewHolder viewHolder, EMMessage msg) {
        if (msg == null || msg.getBody() == null) {
            return;
        }
        String head = "";
        String name = "";
        if (msg.direct() == EMMessage.Direct.RECEIVE) {
            // These two fixed sender ids get a fixed icon and title and return early, skipping the
            // friend lookup and avatar load.
            if (msg.getUserName().equals("0000000")) {
                viewHolder.userIcon.setImageResource(R.mipmap.hh_image_736);
                viewHolder.tvName.setText("系统消息");
                return;
            } else if (msg.getUserName().equals("0000002")) {
                viewHolder.userIcon.setImageResource(R.mipmap.cf_image_767);
                viewHolder.tvName.setText("家门口厨房");
                return;
            } else {
                FriendBean friendBean = Realm.getDefaultInstance()
                        .where(FriendBean.class)
                        .equalTo("friendId", msg.getUserName())
                        .findFirst();
                if (friendBean != null && friendBean.getRemarkName() != null && !"".equals(friendBean.getRemarkName())) {
                    name = friendBean.getRemarkName();
                    head = friendBean.getHead();
                } else {
                    head = msg.getStringAttribute(ChatglobalDef.USER_HEAD_FROM, null);
                    name = msg.getStringAttribute(ChatglobalDef.USER_NAME_FROM, null);
                }

            }
        } else {
            FriendBean friendBean = Realm.getDefaultInstance()
                    .where(FriendBean.class)
                    .equalTo("friendId", msg.getUserName())
                    .findFirst();
            if (friendBean != null && friendBean.getRemarkName() != null && !"".equals(friendBean.getRemarkName())) {
                name = friendBean.getRemarkName();
                head = friendBean.getHead();
            } else {
                head = msg.getStringAttribute(ChatglobalDef.USER_HEAD_TO, null);
                name = msg.getStringAttribute(ChatglobalDef.USER_NAME_TO, null);
            }
        }
        // The head may arrive as a full URL or as a path. Stripping the host and adding it back
        // gives one prefix either way: host + "a.png" and "a.png" both load host + "a.png".
        if (head != null) {
            if (head.contains(FileHttpHelper.qiniuHostUrl)) {
                head = head.replace(FileHttpHelper.qiniuHostUrl, "");
            }
        }
        viewHolder.tvName.setText(name);
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image.
        Glide.with(context)
                .load(FileHttpHelper.qiniuHostUrl + head)
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(100)))
                .into(viewHolder.userIcon);
    }

    /**
     * Sets the time and a one-line preview by message type. Branch order matters: an earlier match
     * hides later ones, and the draft check at the end overwrites any preview set here.
     */
    public void showMessageType(ViewHolder viewHolder, EMMessage msg) {
        String msgType = msg.getStringAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "");
        // Full date and time, formatted in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(msg.getMsgTime());
        viewHolder.tvTime.setText(simpleDateFormat.format(date));
        if (msg.getType() == EMMessage.Type.TXT) {
            EMTextMessageBody txtBody = (EMTextMessageBody) msg.getBody();
            if (msgType.equals("EMCallTypeInterctiverGame")) {
                if (msg.direct() == EMMessage.Direct.RECEIVE) {
                    viewHolder.tvMsg.setText("邀你进行" + txtBody.getMessage());
                } else {
                    viewHolder.tvMsg.setText("发起" + txtBody.getMessage());
                }
            } else if (msgType.equals("EMCallTypeRedpack")) {
                viewHolder.tvMsg.setText(txtBody.getMessage());
            } else if (msgType.equals("EMCallTypeRedpackReceiptMessage")) {
                if (msg.direct() == EMMessage.Direct.RECEIVE) {
                    String name = msg.getStringAttribute(ChatglobalDef.USER_NAME_FROM, null);
                    viewHolder.tvMsg.setText(name + "已领取你的红包");
                } else {
                    String name = msg.getStringAttribute(ChatglobalDef.USER_NAME_TO, null);
                    viewHolder.tvMsg.setText("你已领取" + name + "红包");
                }
            } else if (msgType.equals("EMCallTypeVoice")) {
                viewHolder.tvMsg.setText("[语音聊天]");
            } else if (msgType.equals("EMCallTypeVideo")) {
                viewHolder.tvMsg.setText("[视频聊天]");
            } else if (msgType.equals("EMCallTypeGroupAnnouncement")) {
                viewHolder.tvMsg.setText("群主修改了群公告");
            } else if (msgType.equals("EMBUSINESSCARDTAG")) {
                viewHolder.tvMsg.setText("[名片]");
            }else if (msgType.equals("EMDOUBLELOCATIONTAG")) {
                viewHolder.tvMsg.setText("[你在哪]");
            } else if (msgType.equals("EMCallTypeTransfer")) {
                String sendOrReceive = msg.direct() == EMMessage.Direct.SEND ? "待朋友确认收款" : "请你确认收款";
                String textStr = "<font color=\"#a50d0c\">[转账] </font>" + sendOrReceive;
                viewHolder.tvMsg.setText(Html.fromHtml(textStr));
            } else if (msgType.equals("EMCallTypeTransfer_received")) {
                String sendOrReceive = msg.direct() == EMMessage.Direct.SEND ? "朋友已确认收款" : "你已确认收款";
                String textStr = "<font color=\"#a50d0c\">[转账] </font>" + sendOrReceive;
                viewHolder.tvMsg.setText(Html.fromHtml(textStr));
            } else if (msgType.equals("EMCallTypeTransfer_reback")) {
                String sendOrReceive = msg.direct() == EMMessage.Direct.SEND ? "朋友已退还" : "你已退还";
                String textStr = "<font color=\"#a50d0c\">[转账] </font>" + sendOrReceive;
                viewHolder.tvMsg.setText(Html.fromHtml(textStr));
            } else if (SharedPreferencesControl.getInstance().getmainhomeBean() != null &&
                    txtBody.getMessage().contains("@" + SharedPreferencesControl.getInstance().getmainhomeBean().getName())) {
                String textStr = "<font color=\"#a50d0c\">[有人@我] </font>" + msg.getStringAttribute(ChatglobalDef.USER_NAME_FROM, null) + txtBody.getMessage();
                viewHolder.tvMsg.setText(Html.fromHtml(textStr));
            } else if (msgType.equals("EMCallTypemessageRevoke")) {
                String name = msg.getStringAttribute(ChatglobalDef.USER_NAME_FROM, null);
                if (msg.direct() == EMMessage.Direct.RECEIVE) {
                    viewHolder.tvMsg.setText(name + "撤回了一条消息");
                } else {
                    viewHolder.tvMsg.setText("你撤回了一条消息");
                }
            } else {
                Spannable span = Spannable.Factory.getInstance().newSpannable(txtBody.getMessage());
                YunXinImageUtil.addSmiles(context, span);
                viewHolder.tvMsg.setText(span, TextView.BufferType.SPANNABLE);
            }
        } else if (msg.getType() == EMMessage.Type.IMAGE) {
            if (msgType.equals("")) {
                viewHolder.tvMsg.setText("[图片]");
            } else {
                viewHolder.tvMsg.setText("[位置]");
            }
        } else if (msg.getType() == EMMessage.Type.VOICE) {
            viewHolder.tvMsg.setText("[语音]");
        } else if (msg.getType() == EMMessage.Type.VIDEO) {
            viewHolder.tvMsg.setText("[视频]");
        } else if (msg.getType() == EMMessage.Type.LOCATION) {
            viewHolder.tvMsg.setText("[位置]");
        } else if (msg.getType() == EMMessage.Type.FILE) {
            viewHolder.tvMsg.setText("[文件]");
        }
        // Drafts use the same key as conversations: the peer name for one-to-one chats, the group
        // id otherwise.
        String talker = null;
        if (msg.getChatType() == EMMessage.ChatType.Chat) {
            talker = msg.getUserName();
        } else {
            talker = msg.getTo();
        }
        ChatDraftBean draftBean = Realm.getDefaultInstance()
                .where(ChatDraftBean.class)
                .equalTo("userName", talker)
                .findFirst();
        // A saved draft replaces whatever preview was set above.
        if (draftBean != null) {
            String sendOrReceive = "[草稿] ";
            String textStr = "<font color=\"#a50d0c\">" + sendOrReceive + "</font>" + draftBean.getMsgString();
            viewHolder.tvMsg.setText(Html.fromHtml(textStr));
        }
    }


    class ViewHolder {
        TextView tvName;
        TextView tvMsg;
        TextView tvTime;
        ImageView userIcon;
        TextView deleteBtn;

        View content;
        TextView unReadNum;

        public ViewHolder(View view) {
            tvName = view.findViewById(R.id.name_tv);
            tvMsg = view.findViewById(R.id.msg_tv);
            tvTime = view.findViewById(R.id.time_tv);
            unReadNum = view.findViewById(R.id.num_tv);
            deleteBtn = view.findViewById(R.id.btn_delete);
            userIcon = view.findViewById(R.id.head_im);
            content = view.findViewById(R.id.content);

        }
    }

    /**
     * The badge caps at "99+": 5 shows "5", 150 shows "99+", and zero hides it. A null
     * conversation returns without touching the badge.
     */
    public void showRedPoint(final ViewHolder holder, EMConversation conversation) {
        if (conversation == null) {
            return;
        }
        int unreadCount = conversation.getUnreadMsgCount();
        if (unreadCount > 0) {
            holder.unReadNum.setText("99+");

            if (unreadCount > 99) {
                holder.unReadNum.setText("99+");
            } else {
                holder.unReadNum.setText(String.valueOf(unreadCount));
            }
            holder.unReadNum.setVisibility(View.VISIBLE);
        } else {
            holder.unReadNum.setVisibility(View.GONE);
        }
    }

    /**
     * Row callbacks. Both receive the position captured when the row was last bound.
     */
    public interface ItemCLickCallback {
        void deleteClick(int postion);

        void contentClick(int position);
    }

}
