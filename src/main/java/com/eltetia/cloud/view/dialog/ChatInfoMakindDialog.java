/*
 * A bottom popup menu for chat messages. The caller supplies the option labels via setOptionNames
 * and the selected messages via setReciveMessage, and can also set a FriendBean and a
 * LongClickInterface. onItemClick matches the tapped label's text and then copies, deletes,
 * forwards or revokes through ChatControl, or passes save and QR-scan requests to the interface.
 * The popup dismisses itself after every option. setOptionNames must run before the menu is shown,
 * and setReciveMessage before any message action is picked.
 */
package com.eltetia.cloud.view.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.activity.chat.SendToOtherActivity;
import com.eltetia.cloud.utils.ToastUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天消息长按popupwindow
 */
public class ChatInfoMakindDialog extends PopupWindow implements AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * Labels shown in the list. onItemClick dispatches on their exact text, so a label that
     * matches none of the known strings only closes the menu.
     */
    private String[] items;
    private LongClickInterface anInterface;


    public void setAnInterface(LongClickInterface anInterface) {
        this.anInterface = anInterface;
    }

    private Context context;
    /**
     * The messages being acted on. Copy and revoke read only the first element, while delete and
     * forward use the whole list.
     */
    private List<EMMessage> reciveMessage;

    public void setFriendBean(FriendBean people) {
        this.people = people;
    }

    /**
     * Optional friend data. When set, its head, name and id are attached to the revoke notice.
     */
    private FriendBean people;


    public void setReciveMessage(List<EMMessage> message) {
        this.reciveMessage = message;
    }

    public ChatInfoMakindDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.publish_menu_popup, null);
        listView = view.findViewById(R.id.ll_menu);
        listView.setOnItemClickListener(this);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setText("取消");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        // Semi-transparent black background (alpha 0xb0). Having a background also lets outside
        // touches dismiss the focusable popup.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);

    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Dispatches on the label text at the tapped position. Position i indexes items directly
        // because the adapter was built from that same array.
        if (items[i].equals("复制")) {
            //只能复制第一条
            if (reciveMessage.get(0).getType() == EMMessage.Type.TXT&&reciveMessage.get(0).getStringAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "").equals("")){
                // Reached only for a text message whose custom type attribute is empty or missing
                // (the default is ""), so special messages are silently not copied.
                EMTextMessageBody txtBody = (EMTextMessageBody) reciveMessage.get(0).getBody();
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText(null, txtBody.getMessage());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                // Confirms the copy. Messages that fail the check above get no feedback.
                ToastUtil.showToast("复制成功");
            }
        } else if (items[i].equals("删除")) {
            //可以删除任意条数
            for (int index=0;index<reciveMessage.size();index++) {
                // For one-to-one chats the conversation is identified by getUserName; for other
                // chat types it is identified by the recipient from getTo.
                if (reciveMessage.get(index).getChatType() == EMMessage.ChatType.Chat) {
                    ChatControl.getInstance().deleteMessageById(reciveMessage.get(index).getUserName(), reciveMessage.get(index).getMsgId());
                } else {
                    ChatControl.getInstance().deleteMessageById(reciveMessage.get(index).getTo(), reciveMessage.get(index).getMsgId());
                }
            }
            // Sent once, after every selected message is deleted, to notify receivers registered
            // for this action.
            Intent intent = new Intent("licheng.broadcast.action.refrence_message");
            context.sendBroadcast(intent);
        } else if (items[i].equals("转发")) {
            Intent intent = new Intent(context, SendToOtherActivity.class);
            Bundle bundle = new Bundle();
            // The list is cast to Serializable, so it must be a serializable List implementation
            // or this throws ClassCastException.
            bundle.putSerializable("MESSAGE", (Serializable) reciveMessage);
            intent.putExtras(bundle);
            // A BaseActivity context starts the forward screen with request code 10 so a result
            // can return; any other context uses a plain start.
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).startActivityForResult(intent, 10);
            } else {
                context.startActivity(intent);
            }
        } else if (items[i].equals("撤回")) {
            //只能撤回自己发的
            if (reciveMessage.get(0).direct() == EMMessage.Direct.SEND) {
                // The third argument is false for one-to-one chats and true for any other chat
                // type. The local copy is deleted afterwards and the list refresh is broadcast.
                if (reciveMessage.get(0).getChatType() == EMMessage.ChatType.Chat) {
                    ChatControl.getInstance().revokeMsg(reciveMessage.get(0).getTo(), reciveMessage.get(0).getMsgId(), false);
                } else {
                    ChatControl.getInstance().revokeMsg(reciveMessage.get(0).getTo(), reciveMessage.get(0).getMsgId(), true);
                }
                ChatControl.getInstance().deleteMessageById(reciveMessage.get(0).getTo(), reciveMessage.get(0).getMsgId());
                Intent intent = new Intent("licheng.broadcast.action.refrence_message");
                context.sendBroadcast(intent);
                // A text notice goes to the same recipient with the same chat type. It carries the
                // revoked message id under CHAT_MSG_ID and a revoke marker under CHAT_EM_MSG_TYPE.
                EMMessage msg = EMMessage.createTxtSendMessage("消息撤回", reciveMessage.get(0).getTo());
                msg.setChatType(reciveMessage.get(0).getChatType());
                if (people !=null ) {
                    msg.setAttribute(ChatglobalDef.USER_HEAD_TO, people.getHead());
                    msg.setAttribute(ChatglobalDef.USER_NAME_TO, people.getName());
                    msg.setAttribute(ChatglobalDef.USER_ID_TO, people.getFriendId());
                }
                msg.setAttribute(ChatglobalDef.CHAT_MSG_ID, reciveMessage.get(0).getMsgId());
                msg.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "EMCallTypemessageRevoke");
                ChatControl.getInstance().sendChatMessage(msg);
            }

        } else if (items[i].equals("保存到本地")) {
            // Save maps to result 0 and QR recognition to result 1. Both do nothing if no
            // interface is set.
            if (anInterface!=null) {
                anInterface.result(0);
            }
        } else if (items[i].equals("识别图中二维码")) {
            if (anInterface!=null) {
                anInterface.result(1);
            }
        }
        // Runs for every option, including ones whose checks did nothing.
        dismiss();
    }

    /**
     * items stays null until this runs, and onItemClick reads it, so this must be called before
     * the menu can be used.
     */
    public void setOptionNames(String[] optionNames) {
        this.items = optionNames;
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.publish_menu_item, optionNames);
        listView.setAdapter(adapter);
    }

    public void show(View rootView) {
        showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Receives 0 for "save locally" and 1 for "recognise QR code in image".
     */
    public interface LongClickInterface{
        void result(int type);

    }
}
