/*
 * Lists chat rooms by name, each with the same fixed icon, using the rooms passed to loadData.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMChatRoom;
import com.eltetia.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomListAdapter extends BaseAdapter {
    private Context context;
    private List<EMChatRoom> emChatRooms;

    public ChatRoomListAdapter(Context mContext) {
        context = mContext;
        emChatRooms = new ArrayList<>();
    }

    public void loadData(List<EMChatRoom> data) {
        // A null list is ignored, and the rooms shown before stay in place.
        if (data == null) {
            return;
        }
        emChatRooms.clear();
        emChatRooms.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return emChatRooms.size();
    }

    @Override
    public Object getItem(int i) {
        return emChatRooms.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated and filled on every call; the view passed in is replaced rather
        // than reused.
        ViewHolder holder = new ViewHolder();
        view = LayoutInflater.from(context).inflate(R.layout.adaper_chat_room_list, null);
        holder.groupIcon = (ImageView) view.findViewById(R.id.group_icon);
        holder.groupNameTv = (TextView) view.findViewById(R.id.group_name_tv);
        view.setTag(holder);
        // Logs the room owner at error level each time a row is drawn.
        Log.e("ChatRoomListAdapter---",""+emChatRooms.get(i).getOwner());
        holder.groupNameTv.setText(emChatRooms.get(i).getName());
        holder.groupIcon.setImageResource(R.mipmap.jz_btn_326);
        return view;
    }

    public class ViewHolder {
        ImageView groupIcon;
        TextView groupNameTv;
    }
}
