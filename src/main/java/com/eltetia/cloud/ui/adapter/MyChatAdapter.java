/*
 * Shows a chat conversation of EMMessage objects, giving each row a ChatItemView subclass chosen
 * from the message type. Text messages whose custom type attribute is "EMDOUBLELOCATIONTAG" are
 * drawn as location rows. Row views made by createChatRow are stored in viewMaps under a type
 * name, and getView checks that map before building a new row. Each row is then bound with
 * setUpView, using its message and the one before it, and receives the friend passed to the
 * constructor.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.bean.FriendBean;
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
 * 自定义消息发送item
 */
public class MyChatAdapter extends BaseAdapter {
	List<EMMessage> emMessageList;
	private Context context;

	/**
	 * Row views stored by type name: "TXT", "VOICE", "IMAGE", "LOCATION", "FILE" or "VIDEO".
	 */
	private Map<String,View> viewMaps;
	/**
	 * Set from each message in getView before createChatRow reads it for the new row's
	 * constructor, so that order must be kept.
	 */
	private String userId;


	/**
	 * 加载消息列表
	 * @param emMsgLst
	 */
	public void loadData(List<EMMessage> emMsgLst){
		// Replaces the whole conversation rather than appending to it.
		emMessageList.clear();
		// 添加到本地聊天记录的list中
		emMessageList.addAll(emMsgLst);
		// 通知刷新条目
		notifyDataSetChanged();
	}


	private FriendBean friend;

	public MyChatAdapter(Context context, FriendBean friend) {
		this.context = context;
		emMessageList = new ArrayList<EMMessage>();
		viewMaps=new HashMap<>();
		this.friend = friend;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		EMMessage message = emMessageList.get(position);
		// The first message has no predecessor and passes null, letting each row be set up
		// relative to the one above it.
		EMMessage lastMessage = position > 0 ? emMessageList.get(position -1) : null;	//前一条消息
		View chatInfo = null;
		userId = message.getStringAttribute(ChatglobalDef.USER_ID,null);

		// An empty map or a missing key means a new row view is built for this message.
		if (viewMaps.size()==0 ||!viewMaps.containsKey(message.getType())){
			chatInfo= createChatRow(context, message, position);
		}else {
			if (message.getStringAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE,"").equals("EMDOUBLELOCATIONTAG")){
				chatInfo=viewMaps.get("LOCATION");
			}else{
				chatInfo=viewMaps.get(message.getType());
			}
		}

		// createChatRow returns null for message types outside its switch, so those messages get
		// an empty placeholder view.
		if (chatInfo == null) {
			return new View(context);
		}
		((ChatItemView) chatInfo).setUpView(message, position, lastMessage);
		return chatInfo;
	}

	// 根据消息类型创建View
	protected ChatItemView createChatRow(Context context, EMMessage message, int position) {
		ChatItemView itemView = null;
		switch (message.getType()) {
			case TXT:
				// A missing attribute defaults to an empty string, so plain text messages fall
				// through to the text row.
				if (message.getStringAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE,"").equals("EMDOUBLELOCATIONTAG")){
					itemView=  new ChatLocationItemView(context, message, position, this, userId);
					viewMaps.put("LOCATION",itemView);

				}else {
					itemView=  new ChatTextItemView(context, message, position, this, userId);
					viewMaps.put("TXT",itemView);
				}
				break;
			case VOICE:
				itemView = new ChatVoiceItemView(context, message, position, this, userId);
				viewMaps.put("VOICE",itemView);
				break;
			case IMAGE:
				itemView=   new ChatImageItemView(context, message, position, this, userId);
				viewMaps.put("IMAGE",itemView);
				break;
			case LOCATION:
				itemView=   new ChatLocationItemView(context, message, position, this, userId);
				viewMaps.put("LOCATION",itemView);
				break;
			case FILE:
				itemView= new ChatFileItemView(context, message, position, this, userId);
				viewMaps.put("FILE",itemView);
				break;
			case VIDEO:
				itemView= new ChatVideoItemView(context, message, position, this, userId);
				viewMaps.put("VIDEO",itemView);
				break;
			default:
		}

		if (itemView != null) {
			// Only rows that were actually created get the friend.
			itemView.setFriendBean(friend);
		}
		return itemView;
	}
}
