/*
 * Shows friend search results as a flat list for adding people to a group chat. loadDate and
 * clearData fill or empty the adapter's own list, and setMebers supplies the ids already in the
 * chat. Rows for those ids are disabled and show a fixed image in place of the check box; other
 * rows tick and untick by flipping the bean's isChoose flag and reporting the bean to the same
 * OncheckedInterface type that SendAllchatAdapter uses.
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;

import java.util.ArrayList;
import java.util.List;

public class SendAllchatSearchAdapter extends BaseAdapter {
    /**
     * Set through setCheckInterface before a row is tapped; the click handler calls it directly,
     * with onchecked for both ticking and unticking.
     */
    private SendAllchatAdapter.OncheckedInterface oncheckedInterface;
    private List<FriendBean> friends;
    /**
     * Ids of people already in the chat: the owner id followed by the members list's toString(),
     * e.g. "a1[b2, c3]", or a single id. Membership is an exact match on one of these ids.
     */
    private String mebers = "";
    private Context context;

    public void setMebers(String mebers) {
        this.mebers = mebers;
    }

    public SendAllchatSearchAdapter(Context context) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row that got the fixed member image cannot get its layout image back, so it is not reused.
        if (convertView != null && ((ViewHolder) convertView.getTag()).fixedButton) {
            convertView = null;
        }
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_groupchat_search, null);
            viewHolder.chooceperson_rela = (RelativeLayout) convertView.findViewById(R.id.chooceperson_rela);
            viewHolder.personIcon = (ImageView) convertView.findViewById(R.id.friend_icon_im);
            viewHolder.personName = (TextView) convertView.findViewById(R.id.friend_name_tv);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.send_person_cb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (viewHolder.checkBox.getVisibility() == View.GONE) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        }
        // Membership test on a normalized list: "a1[b2, c3]" becomes "a1, b2, c3" and is wrapped
        // as ", a1, b2, c3, ", so id "b2" matches as ", b2, " while "b" or "2" does not. A null
        // mebers skips the test and treats the friend as selectable.
        if (mebers != null && (", " + mebers.replace("[", ", ").replace("]", "") + ", ").contains(", " + friends.get(position).getFriendId() + ", ")) {
            // A disabled row does not run its click listener on taps, so the bean's flag is not
            // flipped; fixedButton makes the next bind of this row inflate a new one.
            viewHolder.chooceperson_rela.setEnabled(false);
            viewHolder.checkBox.setButtonDrawable(R.mipmap.pub_ql_btn_230);
            viewHolder.fixedButton = true;
        } else {
            // Non-members take the tick from the bean, so a recycled row shows the current
            // friend's state.
            if (friends.get(position).isChoose()) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            viewHolder.chooceperson_rela.setEnabled(true);
        }
        final ViewHolder finalViewHolder = viewHolder;
        // Replaced on every bind so the listener flips the bean at this row's current position.
        viewHolder.chooceperson_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                friends.get(position).setChoose(!friends.get(position).isChoose());
                finalViewHolder.checkBox.setChecked(friends.get(position).isChoose());
                oncheckedInterface.onchecked(friends.get(position));//回调
            }
        });

        Glide.with(context).load(FileHttpHelper.qiniuHostUrl + friends.get(position).getHead()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder.personIcon);
        viewHolder.personName.setText(friends.get(position).getName());
        return convertView;
    }

    //加载数据
    public void loadDate(List<FriendBean> friendList) {
        friends.clear();
        friends.addAll(friendList);
        notifyDataSetChanged();
    }

    //清空数据
    public void clearData() {
        friends.clear();
        notifyDataSetChanged();
    }

    //设置回调
    public void setCheckInterface(SendAllchatAdapter.OncheckedInterface checkInterface) {
        oncheckedInterface = checkInterface;
    }

    class ViewHolder {
        RelativeLayout chooceperson_rela;
        ImageView personIcon;
        TextView personName;
        CheckBox checkBox;
        /**
         * Set once a row has shown the member image; getView then drops such a row instead of
         * reusing it.
         */
        boolean fixedButton;
    }
}
