/*
 * Shows a tag's members as a grid of avatars followed by action tiles: an add tile always, plus a
 * delete tile when at least one member exists. changeItemState switches the member rows into or
 * out of a mode where each shows a delete badge. Every tap is routed to CallBackPer: the add and
 * delete tiles by their kind, and the badges with the member's position.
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
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.FriendBean;

import java.util.List;

public class LabelPersonAdapter extends BaseAdapter {
    ViewHolder viewHolder;
    private Context context;
    private List<FriendBean> acessmemberIist;
    private CallBackPer callback;
    /**
     * True while delete badges are shown on member rows; changed only through changeItemState.
     */
    private boolean isChecked = false;

    public interface CallBackPer {
        void deletaccClick(View v, int position);

        void AddClick(View v);

        void deletimgClick(View v);
    }

    public LabelPersonAdapter(Context context, List<FriendBean> acessmemberIist, CallBackPer callback) {
        this.context = context;
        this.acessmemberIist = acessmemberIist;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // Members plus two tiles, or just the add tile when empty, e.g. 3 members give 5 rows (0–2
        // members, 3 add, 4 delete), while 0 members give one row holding the add tile.
        if (acessmemberIist.size() > 0) {
            return acessmemberIist.size() + 2;
        } else {
            return acessmemberIist.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.accessperson_item, null);
            viewHolder.friend_head = (ImageView) convertView.findViewById(R.id.friend_head);
            viewHolder.dele_btn = (ImageView) convertView.findViewById(R.id.dele_btn);
            viewHolder.person_name = (TextView) convertView.findViewById(R.id.person_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only member positions can show the badge; tile positions always hide it, whatever the
        // mode.
        if (acessmemberIist.size() > position) {
            viewHolder.dele_btn.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        } else {
            viewHolder.dele_btn.setVisibility(View.GONE);
        }
        // The position equal to the member count is the add tile, and its name label is hidden.
        if (position == acessmemberIist.size()) {
            viewHolder.person_name.setVisibility(View.GONE);
            viewHolder.friend_head.setImageResource(R.mipmap.tjcy_btn_324);
            viewHolder.friend_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.AddClick(v);
                }
            });
        } else if (position > acessmemberIist.size()) {
            // Positions past the add tile are the delete tile.
            viewHolder.person_name.setVisibility(View.GONE);
            viewHolder.friend_head.setImageResource(R.mipmap.tjcy_btn_325);
            viewHolder.friend_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.deletimgClick(v);
                }
            });
        } else {
            // Clears any tile listener a recycled view may still carry, so tapping a member's
            // avatar does nothing.
            viewHolder.friend_head.setOnClickListener(null);
            viewHolder.person_name.setVisibility(View.VISIBLE);
            viewHolder.person_name.setText(acessmemberIist.get(position).getName());
            Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + acessmemberIist.get(position).getHead())
                    .apply(new RequestOptions().circleCrop()).into(viewHolder.friend_head);
        }
        // Set on every row, but it can only be tapped where the badge is visible, that is, on
        // member rows while isChecked is true; the position passed indexes acessmemberIist.
        viewHolder.dele_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.deletaccClick(v, position);
            }
        });

        return convertView;
    }

    /**
     * Flips badge mode and redraws every row, so all badges appear or vanish together.
     */
    public void changeItemState(boolean isChecked) {
        this.isChecked = isChecked;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        private ImageView friend_head;
        private ImageView dele_btn;
        private TextView person_name;
    }
}
