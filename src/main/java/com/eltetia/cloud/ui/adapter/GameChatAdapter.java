/*
 * Shows game chat lines in a list, where each line is either plain text or a red-packet notice. A
 * line containing the red-packet tag is drawn as the notice with the tag removed, and the text
 * color depends on whether the line contains the current home's name.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;

import java.util.ArrayList;
import java.util.List;

public class GameChatAdapter extends BaseAdapter {
    private Context context;
    private List<String> message;
    /**
     * Marker that makes a message a red-packet notice rather than text.
     */
    private String redTag = "cloud_game_red_packet_item";

    public GameChatAdapter(Context context) {
        this.context = context;
        message = new ArrayList<>();
    }

    /**
     * Replaces the whole message list each time, so callers pass the full history and not only new
     * lines.
     */
    public void loadData(List<String> msgs) {
        message.clear();
        message.addAll(msgs);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return message.size();
    }

    @Override
    public Object getItem(int position) {
        return message.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_game_chat_layout, null);
            holder.leftTv = convertView.findViewById(R.id.game_msg_tv_left);
            holder.redUserTv = convertView.findViewById(R.id.red_packet_user_tv);
            holder.redItem = convertView.findViewById(R.id.red_packet_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String msg = message.get(position);
        // getmainhomeBean must not return null; a line that mentions that name in any position
        // gets the highlight color.
        if (msg.contains(SharedPreferencesControl.getInstance().getmainhomeBean().getName())) {
            holder.leftTv.setTextColor(context.getResources().getColor(R.color.color_chat_top_text));
        } else {
            holder.leftTv.setTextColor(context.getResources().getColor(R.color.color_game_again_bg));
        }

        // The color above is set even for red-packet rows, where leftTv is then hidden.
        if (!msg.contains(redTag)) {
            holder.leftTv.setVisibility(View.VISIBLE);
            holder.redItem.setVisibility(View.GONE);
            holder.leftTv.setText(msg);
        } else {
            holder.leftTv.setVisibility(View.GONE);
            holder.redItem.setVisibility(View.VISIBLE);
            // Whatever remains after removing the tag is shown as the sender, for example "abc"
            // followed by the tag gives "abc".
            String userName = msg.replace(redTag, "");
            holder.redUserTv.setText(userName);
        }

        return convertView;
    }

    public class ViewHolder {
        TextView leftTv;
        View redItem;
        TextView redUserTv;
    }
}
