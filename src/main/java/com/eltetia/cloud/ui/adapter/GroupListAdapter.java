/*
 * Feeds an expandable list where each group holds a user list and each child row is one user from
 * that group. loadData replaces every group and refreshes the list. Group rows show the group
 * name, an arrow that follows the expanded state and a count, and child rows show a name, a round
 * head image and a chosen or not-chosen mark read from each user's isChoose.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户组列表adapter
 */
public class GroupListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<GroupBean> friendGroups;

    /**
     * The list starts empty, so nothing shows until loadData is called.
     */
    public GroupListAdapter(Context context) {
        this.context = context;
        this.friendGroups = new ArrayList<>();
    }

    @Override
    public int getGroupCount() {
        return friendGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getUserList must not be null, or counting and binding children throws.
        return friendGroups.get(groupPosition).getUserList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return friendGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return friendGroups.get(groupPosition).getUserList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids are positions inside their group, so children of different groups share ids.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderInGroup viewHolderInGroup;
        if (convertView == null) {
            viewHolderInGroup = new ViewHolderInGroup();
            convertView = LayoutInflater.from(context).inflate(R.layout.expan_layout, parent, false);
            viewHolderInGroup.groupNmae = convertView.findViewById(R.id.expan_group_name);
            viewHolderInGroup.imageView = convertView.findViewById(R.id.group_icon_group);
            viewHolderInGroup.onLineNum=convertView.findViewById(R.id.expan_group_count);
            convertView.setTag(viewHolderInGroup);
        } else {
            viewHolderInGroup = (ViewHolderInGroup) convertView.getTag();
        }
        // A collapsed group gets one arrow image and an expanded group the other; both are set on
        // every bind because the view may be recycled.
        if (!isExpanded) {
            viewHolderInGroup.imageView.setImageResource(R.mipmap.pub_txl_btn_015);
        } else {
            viewHolderInGroup.imageView.setImageResource(R.mipmap.yx_file_triangle1);
        }
        // The user-list size appears on both sides of the slash, so a group with 3 users shows
        // "3/3".
        viewHolderInGroup.onLineNum.setText(friendGroups.get(groupPosition).getUserList().size()+"/"+friendGroups.get(groupPosition).getUserList().size());
        viewHolderInGroup.groupNmae.setText(friendGroups.get(groupPosition).getGroupName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderInChild viewHolderInChild;
        if (convertView == null) {
            viewHolderInChild = new ViewHolderInChild();
            convertView = LayoutInflater.from(context).inflate(R.layout.expan_item_layout, parent, false);
            // The tag is set before the views are found, but the fields are filled before the
            // holder is read again, so later binds still get them.
            convertView.setTag(viewHolderInChild);
            viewHolderInChild.checkBox=convertView.findViewById(R.id.group_chat_cb);
            viewHolderInChild.friendIcon = (ImageView) convertView.findViewById(R.id.expan_item_img);
            viewHolderInChild.friendMessage = (TextView) convertView.findViewById(R.id.expan_item_sign);
            viewHolderInChild.friendName = (TextView) convertView.findViewById(R.id.expan_text);
        } else {
            viewHolderInChild = (ViewHolderInChild) convertView.getTag();
        }
        viewHolderInChild.friendName.setText(friendGroups.get(groupPosition).getUserList().get(childPosition).getName());
        // isChoose picks between the two checkbox images; the adapter only reads this flag and
        // never changes it.
        if (friendGroups.get(groupPosition).getUserList().get(childPosition).isChoose()){
            viewHolderInChild.checkBox.setImageResource(R.mipmap.pub_zjj_btn_open_123);
        }else {
            viewHolderInChild.checkBox.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
        }
        String head = friendGroups.get(groupPosition).getUserList().get(childPosition).getHead();
        // The head path is joined to qiniuHostUrl without a separator and cropped to a circle.
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl + head).apply(new RequestOptions().circleCrop())
                .into(viewHolderInChild.friendIcon);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The new groups replace the old ones in the same list object, and the view is then refreshed.
     */
    public void loadData(List<GroupBean> groupBeans) {
        this.friendGroups.clear();
        this.friendGroups.addAll(groupBeans);
        notifyDataSetChanged();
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
    }
}
