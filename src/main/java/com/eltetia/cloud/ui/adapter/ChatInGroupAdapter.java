/*
 * Turns a list of chat SDK messages into chat rows, picking a ChatItemView subclass by message
 * type: text, location, file, image, voice or video. loadData replaces the messages. getView
 * fetches the message and the one before it, reads the sender id from the USER_ID attribute, takes
 * a row from viewMaps or from createChatRow, and calls setUpView on it. createChatRow builds the
 * row, records it in viewMaps under its type name and sets its chat type.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.Type;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.widget.chat.ChatFileItemView;
import com.eltetia.cloud.widget.chat.ChatImageItemView;
import com.eltetia.cloud.widget.chat.ChatItemView;
import com.eltetia.cloud.widget.chat.ChatLocationItemView;
import com.eltetia.cloud.widget.chat.ChatTextItemView;
import com.eltetia.cloud.widget.chat.ChatVideoItemView;
import com.eltetia.cloud.widget.chat.ChatVoiceItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天适配器
 *
 */
public class ChatInGroupAdapter extends BaseAdapter {
    List<EMMessage> emMessageList;
    private Context context;
    /**
     * This field is overwritten on every getView with the current message's attribute and is
     * passed into the rows built by createChatRow; it is null when the attribute is missing.
     */
    private String userId;
    /**
     * Holds the last row built for each type name; file rows are never stored here.
     */
    private Map<String, View> viewMaps;

    public void loadData(List<EMMessage> data) {
        emMessageList.clear();
        emMessageList.addAll(data);
        notifyDataSetChanged();
    }

    public ChatInGroupAdapter(Context context) {
        this.context = context;
        emMessageList = new ArrayList<>();
        viewMaps = new HashMap<String, View>();
    }

    @Override
    public int getCount() {
        return emMessageList.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return emMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EMMessage message = getItem(position);
        // The first row gets null as its previous message, and every other row gets the message
        // directly above it.
        EMMessage prevMessage = position>0?getItem(position-1):null;
        userId = message.getStringAttribute(ChatglobalDef.USER_ID,null);
        // The incoming convertView is not used; the row comes either from viewMaps or from a new
        // build, and in both cases it must be a ChatItemView for the cast below.
        if (viewMaps.size() != 0&&viewMaps.containsKey(message.getType())) {
            convertView = viewMaps.get(message.getType());
        } else {
            convertView = createChatRow(context, message, position);
        }
        ((ChatItemView)convertView).setUpView(message, position,prevMessage);
        return convertView;
    }

    protected ChatItemView createChatRow(Context context, EMMessage message, int position) {
        ChatItemView messageBubbleBucket = null;
        switch (message.getType()) {
            //文本消息
            case TXT:
                messageBubbleBucket = new ChatTextItemView(context,message,position, this,userId);
                // Each put replaces the row stored earlier under the same type name.
                viewMaps.put(Type.TXT.name(),messageBubbleBucket);
                break;
            //位置消息
            case LOCATION:
                messageBubbleBucket = new ChatLocationItemView(context,message,position, this,userId);
                viewMaps.put(Type.LOCATION.name(),messageBubbleBucket);
                break;
            case FILE:
                messageBubbleBucket = new ChatFileItemView(context,message,position, this,userId);
                break;
            //图片
            case IMAGE:
                messageBubbleBucket = new ChatImageItemView(context,message,position, this,userId);
                viewMaps.put(Type.IMAGE.name(),messageBubbleBucket);
                break;
            case VOICE:
                messageBubbleBucket = new ChatVoiceItemView(context,message,position, this,userId);
                viewMaps.put(Type.VOICE.name(),messageBubbleBucket);
                break;
            case VIDEO:
                //视频
                messageBubbleBucket = new ChatVideoItemView(context,message,position, this,userId);
                viewMaps.put(Type.VIDEO.name(),messageBubbleBucket);
                break;
        }
        // The chat type is set after the switch, so every row kind receives it the same way.
        messageBubbleBucket.setChatType(message.getChatType());
        return messageBubbleBucket;
    }
}
