/*
 * Backs the contact search results list. loadData either appends a batch of FriendBean results or,
 * on refresh, replaces them, and clearData empties the list. getView shows each friend's name and
 * round avatar loaded by Glide, and getUserId turns a row back into the numeric friend id for
 * callers handling a tap.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索通讯录适配器
 */

public class SearchInBookAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public and mutable; outside code that changes it has to call notifyDataSetChanged itself.
     */
    public List<FriendBean> friends;

    public SearchInBookAdapter(Context context) {
        this.context = context;
        friends = new ArrayList<>();
    }


    /**
     * 加载数据
     *
     * @param isrefrence 下拉刷新清空数据
     */
    public void loadData(boolean isrefrence, List<FriendBean> friends) {
        // When isrefrence is false, the new results are appended after the existing ones, as when
        // loading another page.
        if (isrefrence) {
            this.friends.clear();
        }
        this.friends.addAll(friends);
        notifyDataSetChanged();
    }

    public void clearData() {
        this.friends.clear();
        notifyDataSetChanged();
    }

    /**
     * 得到数据中的用户Id
     */
    public long getUserId(int position) {
        // The friend id is stored as a string; a null or non-numeric value makes Long.parseLong
        // throw.
        return Long.parseLong(friends.get(position).getFriendId());
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.yx_addbook_friend_item, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.addbook_friend_item_image);
            holder.tvname = (TextView) convertView.findViewById(R.id.addbook_friend_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (friends.get(position).getHead() != null) {
            // The avatar URL is qiniuHostUrl with the head path appended directly, with no
            // separator; circleCrop cuts the image to a circle.
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + friends.get(position).getHead())
                    .apply(new RequestOptions().circleCrop())
                    .into(holder.image);
        } else {
            // Without a head path, any pending load is cancelled and the image is cleared, so a
            // recycled row does not keep the previous friend's avatar.
            Glide.with(context).clear(holder.image);
        }
        holder.tvname.setText(friends.get(position).getName());
        return convertView;
    }

    static class ViewHolder {
        public ImageView image;
        TextView tvstatus, tvname;
        ImageView ivIcon;
    }
}
