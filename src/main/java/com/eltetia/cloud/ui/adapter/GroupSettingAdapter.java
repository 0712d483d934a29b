/*
 * Feeds a RecyclerView of group member avatars on a group settings screen, followed by one or two
 * action tiles. Each member tile opens that member's page through GotoOtherHouseHelper. An add
 * tile opens InviteIntoGroupActivity with the group id, and for the owner only a last tile opens
 * GroupMenbersActivity with TYPE_TAG 4. getItemCount caps the total at 12, so with many members
 * only the first ones appear and the action tiles stay at the end.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.activity.group.GroupMenbersActivity;
import com.eltetia.cloud.ui.activity.group.InviteIntoGroupActivity;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupSettingAdapter extends RecyclerView.Adapter<GroupSettingAdapter.ViewHolder> {
    private Context context;
    private List<FriendBean> menbers;
    /**
     * Passed to both action screens: under GROUP_ID for the invite screen and under GROUPID for
     * the members screen.
     */
    private String groupId;
    /**
     * Changes both the item count and the tile layout, so the adapter must be refreshed after
     * setOwner for it to take effect.
     */
    private boolean isOwner;


    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public GroupSettingAdapter(Context context, String groupid) {
        this.context = context;
        menbers = new ArrayList<>();
        this.groupId = groupid;
    }


    /**
     * Replaces all members; the item count is recomputed from the new size and is still capped at
     * 12.
     */
    public void loadData(List<FriendBean> mm) {
        menbers.clear();
        menbers.addAll(mm);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_group_mender_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // In the owner layout the last position is the members-screen tile and the one before it
        // is the invite tile. For example, with 3 members the count is 5: positions 0 to 2 are
        // members, 3 invites and 4 opens the member list.
        if (isOwner) {
            if (position == getItemCount() - 1) {
                holder.imageView.setImageResource(R.mipmap.cf_btn_285);
                // The text is cleared because a recycled holder may still show a member's name.
                holder.textView.setText(null);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, GroupMenbersActivity.class);
                        intent.putExtra("GROUPID", groupId);
                        intent.putExtra("TYPE_TAG", 4);
                        context.startActivity(intent);
                    }
                });
            } else if (position == getItemCount() - 2) {
                holder.imageView.setImageResource(R.mipmap.pub_hh_btn_125);
                holder.textView.setText(null);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, InviteIntoGroupActivity.class);
                        intent.putExtra("GROUP_ID", groupId);
                        context.startActivity(intent);
                    }
                });
            } else {
                // The avatar URL is the host prefix from FileHttpHelper plus the member's head
                // value, cropped to a circle. The click listener looks up menbers.get(position) at
                // tap time, using the position captured at bind time.
                Glide.with(context).load(FileHttpHelper.qiniuHostUrl + menbers.get(position).getHead()).apply(new RequestOptions().circleCropTransform()).into(holder.imageView);
                holder.textView.setText(menbers.get(position).getName());
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GotoOtherHouseHelper.gotoOther(context, menbers.get(position).getUserId());
                    }
                });
            }
        } else {
            // The non-owner layout has only the invite tile, at the last position. For example, 3
            // members give 4 items: positions 0 to 2 are members and 3 is invite.
            if (position == getItemCount() - 1) {
                holder.imageView.setImageResource(R.mipmap.pub_hh_btn_125);
                holder.textView.setText(null);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, InviteIntoGroupActivity.class);
                        intent.putExtra("GROUP_ID", groupId);
                        context.startActivity(intent);
                    }
                });
            } else {
                Glide.with(context).load(FileHttpHelper.qiniuHostUrl + menbers.get(position).getHead()).apply(new RequestOptions().circleCropTransform()).into(holder.imageView);
                holder.textView.setText(menbers.get(position).getName());
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GotoOtherHouseHelper.gotoOther(context, menbers.get(position).getUserId());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds 1 action tile for a member or 2 for the owner, then caps the total at 12. With 20
        // members and the owner, 20 + 2 = 22 > 12, so 12 is returned: positions 0 to 9 show the
        // first 10 members, 10 is invite and 11 is the members screen. A non-owner sees 11 members
        // plus the invite tile.
        int mm = isOwner ? 2 : 1;
        if (menbers.size() + mm > 12) {
            return 12;
        }
        return menbers.size() + mm;
    }

    /**
     * Each tile is an avatar image plus a name label, and only the image takes clicks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.meber_icom_iv);
            textView = itemView.findViewById(R.id.meber_name_tv);
        }
    }
}
