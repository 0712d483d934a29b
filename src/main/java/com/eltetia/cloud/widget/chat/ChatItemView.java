/*
 * Base class for one row of a chat message list built on the Hyphenate EMMessage. The constructor
 * inflates the subclass layout, finds the shared views (time, name, avatar, bubble, progress,
 * status) and wires the tap and long-press handlers, then lets the subclass find its own views.
 * Adapters rebind a row through setUpView, which swaps in the new message, binds the sender name
 * and avatar, asks the subclass to fill its views, and decides whether to show a time label. Send
 * progress and results arrive through an EMCallBack registered on the message and are moved to the
 * UI thread before the subclass refreshes.
 */
package com.eltetia.cloud.widget.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.chat.ChatInGroupActivity;
import com.eltetia.cloud.ui.activity.chatroom.ChatInRoomActivity;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.view.dialog.ChatInfoMakindDialog;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Subclasses supply the layout and the per-type views through the abstract hooks. The context must
 * be an Activity, because the constructor casts it to one.
 */
public abstract class ChatItemView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    protected View buddleLayout;
    protected TextView userNameTv;
    protected TextView timeTv;
    protected ImageView headIconView;
    protected Context context;
    protected EMMessage message;//消息body:可用于区分不同类型的Icon、Layout显示等
    protected int position;
    protected BaseAdapter adapter;
    protected Activity activity;
    protected LayoutInflater inflater;
    protected ProgressBar progressBar;
    protected ImageView statusView;
    protected TextView percentageView;
    /**
     * Created on the first setMessageSendCallback call and kept for later calls.
     */
    protected EMCallBack messageSendCallback;
    protected EMCallBack messageReceiveCallback;
    protected FriendBean friendBean;
    protected EMMessage.ChatType chatType;
    protected long userID;

    public ChatItemView(Context context, EMMessage message, int position, BaseAdapter adapter,String userID) {
        super(context);
        this.context = context;
        activity = (Activity) context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        // A null id leaves userID at 0, while a non-numeric one makes Long.parseLong throw
        // NumberFormatException, so the row is never built.
        if (userID != null) {
            this.userID=Long.parseLong(userID);
        }

        // init runs last so that the fields it and the subclass hooks read, such as inflater and
        // message, are already set.
        init();
    }

    public void setFriendBean(FriendBean friendBean) {
        this.friendBean = friendBean;
    }

    public void setChatType(EMMessage.ChatType chatType) {
        this.chatType=chatType;
    }

    private void init() {
        // set different layout

        onInflatView();
        // These lookups rely on onInflatView having just inflated a layout with these ids. A
        // missing avatar or bubble id would make the setVisibility calls below throw.
        timeTv = (TextView) findViewById(R.id.time_tv);
        userNameTv = (TextView) findViewById(R.id.chat_user_name);
        headIconView = (ImageView) findViewById(R.id.chat_head_im);
        headIconView.setVisibility(View.VISIBLE);
        buddleLayout = findViewById(R.id.bubble);
        buddleLayout.setVisibility(View.VISIBLE);
        buddleLayout.setOnClickListener(this);
        buddleLayout.setOnLongClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusView = (ImageView) findViewById(R.id.message_state_im);
        // The sender name and avatar are bound in setUpView, which the adapters call on every new
        // row right after building it.

        headIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (message.getFrom().equals("59156")){//屏蔽该账号的头像点击

                }else if (message.getTo().equals("59156")){

                }else {
                    // Received messages open the sender's page with userID, and own messages set
                    // result code 2000 on the host activity instead. Either way, the host activity
                    // is finished afterwards.
                    if (message.direct() == EMMessage.Direct.RECEIVE) {
                        GotoOtherHouseHelper.gotoOther(context,userID);
                    } else {
                        // The cast follows chatType, and null is treated as a one-to-one chat. The
                        // context must be the matching activity class, or the cast throws
                        // ClassCastException.
                        if (chatType != null && chatType == EMMessage.ChatType.GroupChat) {
                            ((ChatInGroupActivity) context).setResult(2000);
                        } else if (chatType != null && chatType == EMMessage.ChatType.ChatRoom) {
                            ((ChatInRoomActivity) context).setResult(2000);
                        } else {
                            ((ActivityChatToFriend) context).setResult(2000);
                        }
                    }
                    if (chatType != null && chatType == EMMessage.ChatType.GroupChat) {
                        ((ChatInGroupActivity) context).finish();
                    } else if (chatType != null && chatType == EMMessage.ChatType.ChatRoom) {
                        ((ChatInRoomActivity) context).finish();
                    } else {
                        ((ActivityChatToFriend) context).finish();
                    }
                }

            }
        });


        headIconView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The empty fallback means that a sender with no remark and no name attribute
                // produces the mention "@ ".
                String userName = senderName("");
                Intent intent = new Intent(ChatglobalDef.GROUP_WARM);
                intent.putExtra("WARM_SRE", "@"+userName+" ");
                context.sendBroadcast(intent);

                // Returning true consumes the long press, so the avatar's tap handler does not
                // also fire on release.
                return true;
            }
        });

        //set for different layout view
        onFindViewById();
    }

    /**
     * The sender's name: a non-empty remark name from the stored friend wins (1、默认显示群昵称
     * 2、判断是否有备注名), otherwise the message's name attribute, or fallback when it is missing.
     */
    private String senderName(String fallback) {
        // A Realm instance is opened and closed on each call. The remark name is copied into a
        // String before close, because managed Realm objects cannot be read once their instance is
        // closed.
        Realm realm = Realm.getDefaultInstance();
        // The query matches friendId against the sender id, so a remark is found only for stored
        // friends.
        FriendBean friendBean = realm.where(FriendBean.class).equalTo("friendId", message.getFrom()).findFirst();
        String name;
        if (friendBean != null && friendBean.getRemarkName() != null && !"".equals(friendBean.getRemarkName())) {
            name = friendBean.getRemarkName();
        } else {
            name = message.getStringAttribute(ChatglobalDef.USER_NAME_FROM, fallback);
        }
        realm.close();
        return name;
    }

    private void bindSenderView() {
        // The label appears only in group chats whose nickname preference, keyed by the group id
        // from getTo, is on. Every other case hides it, so a reused row does not keep a stale
        // name.
        if (message.getChatType() == EMMessage.ChatType.GroupChat&& SharedPreferencesControl.getInstance().getNikeNameInGroupState(context, message.getTo())) {
            userNameTv.setVisibility(View.VISIBLE);
            // A missing name attribute sets null, which shows an empty label.
            userNameTv.setText(senderName(null));
        } else {
            userNameTv.setVisibility(View.GONE);
        }

        if(message.direct() == EMMessage.Direct.RECEIVE){
            String userHeadImUrl = message.getStringAttribute(ChatglobalDef.USER_HEAD_FROM, null);
            if (userHeadImUrl!=null){
                String s="";
                // Stripping the host and adding it back gives a full URL and a bare path the same
                // form, e.g. host+"a.png" becomes "a.png", then host+"a.png".
                if (userHeadImUrl.contains(FileHttpHelper.qiniuHostUrl)){
                    s=userHeadImUrl.replace(FileHttpHelper.qiniuHostUrl,"");
                }else {
                    s=userHeadImUrl;
                }
                Glide.with(context).load(FileHttpHelper.qiniuHostUrl+s).apply(RequestOptions.circleCropTransform()).into(headIconView);
            }else if (message.getUserName().equals("0000000")){//系统账号的消息使用固定头像
                headIconView.setImageResource(R.mipmap.hh_image_736);
            }else if (message.getUserName().equals("0000002")){//小秘书账号的消息使用固定头像
                headIconView.setImageResource(R.mipmap.cf_image_767);
            }
        }else {
            // Own messages use the current user's head path from the stored home bean.
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl+ SharedPreferencesControl.getInstance().getmainhomeBean().getHead()).apply(RequestOptions.circleCropTransform()).into(headIconView);
        }
    }

    /**
     * One callback object is reused, but it is registered on whatever message the row holds at the
     * time of the call. A row rebound to a new message needs another call.
     */
    protected void setMessageSendCallback() {
        if (messageSendCallback == null) {
            messageSendCallback = new EMCallBack() {

                @Override
                public void onSuccess() {
                    updateView();
                }

                @Override
                public void onProgress(final int progress, String status) {
                    // The progress text is set on the UI thread. Subclasses that never assign
                    // percentageView show no percentage.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (percentageView != null) {
                                percentageView.setText(progress + "%");
                            }
                        }
                    });

                }

                @Override
                public void onError(int code, String error) {
                    updateView();
                }
            };
        }
        message.setMessageStatusCallback(messageSendCallback);
    }

    protected void updateView() {
        // Both success and error come through here, so the subclass refresh runs on the UI thread
        // whatever thread delivered the callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EMMessage.Status status = message.status();
                if (status == EMMessage.Status.FAIL) {
                }

                onUpdateView();
            }
        });
    }

    protected abstract void onInflatView();

    protected abstract void onFindViewById();

    protected abstract void onUpdateView();

    protected abstract void onBubbleClick();

    /**
     * Rebinds a reused row. Subclass data, the sender name and avatar, and the time label refresh,
     * while the click handlers read the new message field.
     */
    public void setUpView(EMMessage message, int position, EMMessage lastMessage) {
        // The message is replaced first, because bindSenderView, setDataForView and the click
        // handlers all read this field.
        this.message = message;
        bindSenderView();

        this.position = position;

        setDataForView();
        // lastMessage is the row above and is used only for the time gap. A null lastMessage
        // counts as a gap of 0.
        setMessageTime(lastMessage);
    }

    protected abstract void setDataForView();

    /**
     * 设置时间
     *
     * @param lastMessage
     */
    public void setMessageTime(EMMessage lastMessage) {
        //撤回消息不显示时间
        String attri = message.getStringAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "");
        // Revoked messages return before timeTv is touched, so its text and visibility stay as
        // they were.
        if (attri.equals("EMCallTypemessageRevoke")) {
            return;
        }

        long lastMsgTime = 0;
        if (lastMessage != null) {
            lastMsgTime = message.getMsgTime() - lastMessage.getMsgTime();
        }
        Log.e("currentTimeMillis", message.getMsgTime() + "");
        // The label shows only when the message is more than three minutes (180000 ms) old and
        // came more than three minutes after the previous one. E.g. previous message at 10:00,
        // this one at 10:05, now 10:10: the gap and the age are both 300000, so the label is
        // shown. A first row, with a gap of 0, never shows it.
        if (System.currentTimeMillis() - message.getMsgTime() > 3 * 60 * 1000 && lastMsgTime > 3 * 60 * 1000) {
            timeTv.setText(DateFormatUtils.getTimestampString(new Date(message.getMsgTime())));
            timeTv.setVisibility(View.VISIBLE);
        } else {
            timeTv.setText(null);
            timeTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        onBubbleClick();
    }

    @Override
    public boolean onLongClick(View view) {
        // The bubble's long press is left unconsumed here, and subclasses override this to react
        // to it.
        return false;
    }

    /**
     * Shows the option dialog for this single message, anchored at the avatar. It passes whatever
     * friendBean setFriendBean last stored, which may be null.
     */
    public void onMessageLongClick(String[] options, ChatInfoMakindDialog.LongClickInterface anInterface) {
        ChatInfoMakindDialog chatInfoMakindDialog = new ChatInfoMakindDialog(context);
        List<EMMessage> messages=new ArrayList<>();
        messages.add(message);
        chatInfoMakindDialog.setFriendBean(friendBean);
        chatInfoMakindDialog.setReciveMessage(messages);
        chatInfoMakindDialog.setOptionNames(options);
        chatInfoMakindDialog.setAnInterface(anInterface);
        chatInfoMakindDialog.show(headIconView);
    }


}
