/*
 * Lists friends with an avatar, a name and a check box for choosing people to invite. The checked
 * state is kept in each FriendBean's choose flag rather than in the views. loadDate replaces the
 * list with a copy of the given friends, and clearData empties it. Tapping a row flips the flag,
 * updates the check box and reports the friend to an OncheckedInterface callback from
 * SendAllchatAdapter, which must be set with setCheckInterface before any row is tapped.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;

import java.util.ArrayList;
import java.util.List;

public class VideoCallsInviteAdapter extends BaseAdapter {

    private List<FriendBean> friends;
    private Context context;

    /**
     * Receives every friend whose choice is toggled; stays null until setCheckInterface is called.
     */
    private SendAllchatAdapter.OncheckedInterface oncheckedInterface;


    class ViewHolder {
        RelativeLayout chooceperson_rela;
        ImageView personIcon;
        TextView personName;
        /**
         * 多选框
         */
        CheckBox checkBox;

    }

    public VideoCallsInviteAdapter(Context context) {
        this.context = context;
        friends = new ArrayList<>();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_groupchat_search, null);
            viewHolder.chooceperson_rela = (RelativeLayout) view.findViewById(R.id.chooceperson_rela);
            viewHolder.personIcon = (ImageView) view.findViewById(R.id.friend_icon_im);
            viewHolder.personName = (TextView) view.findViewById(R.id.friend_name_tv);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.send_person_cb);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The box is made visible on every bind, whatever its visibility in the layout.
        if (viewHolder.checkBox.getVisibility() == View.GONE) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        }

        // The checked state is read from the bean on every bind, so recycled rows show the right
        // mark after scrolling.
        if (friends.get(i).isChoose()) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }


        // A new listener replaces the old one on each bind, so it always refers to the current
        // position and holder.
        viewHolder.chooceperson_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first, the box then follows it, and finally the callback
                // gets the bean with its updated flag. For example, an unchecked friend is already
                // marked as chosen when the callback sees it.
                friends.get(i).setChoose(!friends.get(i).isChoose());
                viewHolder.checkBox.setChecked(friends.get(i).isChoose());
                oncheckedInterface.onchecked(friends.get(i));
            }
        });
        // The avatar path is appended to the qiniu host and the image is cropped to a circle.
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl + friends.get(i).getHead())
                .apply(new RequestOptions().circleCrop()).into(viewHolder.personIcon);
        viewHolder.personName.setText(friends.get(i).getName());
        return view;

    }

    /**
     * Any choose flags already set in the given beans are kept, so earlier selections show as
     * checked.
     */
    public void loadDate(List<FriendBean> friendList) {
        friends.clear();
        friends.addAll(friendList);
        this.notifyDataSetChanged();
    }

    public void clearData() {
        friends.clear();
        this.notifyDataSetChanged();
    }

    public void setCheckInterface(SendAllchatAdapter.OncheckedInterface callback) {
        oncheckedInterface = callback;
    }


}
