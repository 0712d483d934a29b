/*
 * Lists the user's friends by friend group in an expandable list and lets them be picked for a
 * group chat. When a group id is given, the chat's owner and members are read from EMClient into
 * one string. Each child row checks its friend id against that string, and existing members are
 * shown as already chosen and disabled. Other rows toggle the friend's choose flag on tap, update
 * their check icon and report the friend through OncheckedInterface. Group data arrives only
 * through loadData, which replaces the list and redraws.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class InviteIntoGroupChatAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * One string: the owner id followed by the members list's toString(). For example, owner "a1"
     * with [b2, c3] gives "a1[b2, c3]". Membership is tested by exact id match after parsing.
     */
    private String menbers = "";//群主及群成员列表
    private List<GroupBean> friendGroups;
    private OncheckedInterface oncheckedInterface;

    /**
     * A null groupId leaves the member string empty, so no friend counts as a member; otherwise
     * the group is looked up in the EMClient group manager and its owner and members are read from
     * it.
     */
    public InviteIntoGroupChatAdapter(Context context, String groupId) {
        if (groupId != null) {
            EMGroup em = EMClient.getInstance().groupManager().getGroup(groupId);
            menbers = em.getOwner();
            menbers = menbers + em.getMembers().toString();
        }
        this.context = context;
        friendGroups = new ArrayList<>();
    }

    /**
     * Must use the same format, because rows parse it to test membership. This does not refresh;
     * rows update on their next bind.
     */
    public void setMenbers(String menbers) {
        this.menbers = menbers;
    }

    @Override
    public int getGroupCount() {
        return friendGroups.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return friendGroups.get(groupPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return friendGroups.get(groupPosition).getUserList().size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return friendGroups.get(groupPosition).getUserList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, so they match the same data only while the group and child lists
     * keep their order.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderInGroup viewHolderInGroup;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expan_layout, parent, false);
            viewHolderInGroup = new ViewHolderInGroup();
            viewHolderInGroup.groupNmae = (TextView) convertView.findViewById(R.id.expan_group_name);
            viewHolderInGroup.imageView = (ImageView) convertView.findViewById(R.id.group_icon_group);
            viewHolderInGroup.onLineNum = (TextView) convertView.findViewById(R.id.expan_group_count);
            convertView.setTag(viewHolderInGroup);
        } else {
            viewHolderInGroup = (ViewHolderInGroup) convertView.getTag();
        }
        // Set on every bind because a recycled header may still show the icon for the other state.
        if (!isExpanded) {
            viewHolderInGroup.imageView.setImageResource(R.mipmap.pub_zjj_btn_100);
        } else {
            viewHolderInGroup.imageView.setImageResource(R.mipmap.pub_zc_btn_011);
        }
        // The count text shows the group's user count on both sides of the slash, e.g. 4 users
        // gives "4/4".
        viewHolderInGroup.onLineNum.setText(friendGroups.get(groupPosition).getUserList().size() + "/" + friendGroups.get(groupPosition).getUserList().size());
        viewHolderInGroup.groupNmae.setText(friendGroups.get(groupPosition).getGroupName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderInChild viewHolderInChild;
        if (convertView == null) {
            viewHolderInChild = new ViewHolderInChild();
            convertView = LayoutInflater.from(context).inflate(R.layout.expan_item_layout, parent, false);
            // The tag is set before the holder's views are filled in; this works because the tag
            // and the code below share the same holder reference.
            convertView.setTag(viewHolderInChild);
            viewHolderInChild.checkBox = (ImageView) convertView.findViewById(R.id.group_chat_cb);
            viewHolderInChild.friendIcon = (ImageView) convertView.findViewById(R.id.expan_item_img);
            viewHolderInChild.friendMessage = (TextView) convertView.findViewById(R.id.expan_item_sign);
            viewHolderInChild.friendName = (TextView) convertView.findViewById(R.id.expan_text);
        } else {
            viewHolderInChild = (ViewHolderInChild) convertView.getTag();
        }
        viewHolderInChild.friendName.setText(friendGroups.get(groupPosition).getUserList().get(childPosition).getName());
        String friendId = friendGroups.get(groupPosition).getUserList().get(childPosition).getFriendId();
        //判断如果在群成员列表,则设为不可选中
        if (isMenber(friendId)) {
            friendGroups.get(groupPosition).getUserList().get(childPosition).setChoose(true);
            viewHolderInChild.checkBox.setImageResource(R.mipmap.pub_ql_btn_230);
            convertView.setEnabled(false);
        } else {
            if (friendGroups.get(groupPosition).getUserList().get(childPosition).isChoose()) {
                viewHolderInChild.checkBox.setImageResource(R.mipmap.pub_zjj_btn_open_123);
            } else {
                viewHolderInChild.checkBox.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
            }
            // Re-enabling is needed because a recycled view may have been disabled while it showed
            // a member.
            convertView.setEnabled(true);
        }
        final ViewHolderInChild finalViewHolderInChild = viewHolderInChild;
        // The final positions and holder are captured so a tap flips exactly this friend's flag
        // and repaints this row's icon without a full refresh.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friendGroups.get(groupPosition).getUserList().get(childPosition).setChoose(!friendGroups.get(groupPosition).getUserList().get(childPosition).isChoose());
                if (friendGroups.get(groupPosition).getUserList().get(childPosition).isChoose()) {
                    finalViewHolderInChild.checkBox.setImageResource(R.mipmap.pub_zjj_btn_open_123);
                } else {
                    finalViewHolderInChild.checkBox.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                }
                // Called after every toggle, both selecting and deselecting, so the receiver must
                // read isChoose to tell which; setCallback has to run before the first tap because
                // there is no null check here.
                oncheckedInterface.onchecked(friendGroups.get(groupPosition).getUserList().get(childPosition));
            }
        });
        String head = friendGroups.get(groupPosition).getUserList().get(childPosition).getHead();
        // The avatar URL is FileHttpHelper.qiniuHostUrl followed by the stored head path, cropped
        // to a circle.
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl + head).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(viewHolderInChild.friendIcon);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The groups are copied into this adapter's own list, so adding or removing groups in the
     * caller's list has no effect until loadData runs again.
     */
    public void loadData(List<GroupBean> friendGroup) {
        friendGroups.clear();
        this.friendGroups.addAll(friendGroup);
        notifyDataSetChanged();
    }

    public void setCallback(OncheckedInterface callback) {
        oncheckedInterface = callback;
    }

    // The same exact-id test SendAllchatSearchAdapter makes on this string.
    private boolean isMenber(String friendId) {
        return (", " + menbers.replace("[", ", ").replace("]", "") + ", ").contains(", " + friendId + ", ");
    }

    /**
     * Receives friend picks; the rows in this adapter report both selecting and deselecting
     * through onchecked.
     */
    public interface OncheckedInterface {
        void onchecked(FriendBean user);

        void unchecked(FriendBean user);
    }

    class ViewHolderInGroup {
        private ImageView imageView;
        private TextView onLineNum;
        private TextView groupNmae;
    }

    class ViewHolderInChild {
        private ImageView friendIcon;
        private ImageView checkBox;
        private TextView friendName;
        private TextView friendMessage;
        RelativeLayout member_rela;
    }
}
