/*
 * Backs an expandable list of friend groups, where each GroupBean is a parent row and each
 * FriendBean in its user list is a child row. loadData replaces the adapter's own list with a copy
 * of the caller's groups and notifies the list. After that, the count and get methods index
 * straight into that list by position. getGroupView and getChildView reuse recycled rows through a
 * holder kept in the view's tag, and fill it from the same position lookups.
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料的适配器，进行朋友分组的展示
 */

public class PersonCardAdapter extends BaseExpandableListAdapter {

    /**
     * Filled only through loadData. Each group's getUserList is read without a null check, so
     * every group is expected to carry a list, even an empty one.
     */
    private List<GroupBean> friendGroups;
    private Context context;

    public PersonCardAdapter(Context context) {
        this.context = context;
        friendGroups = new ArrayList<>();
    }

    @Override
    public int getGroupCount() {
        return friendGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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
        // Ids are plain positions, which matches hasStableIds returning false. An id names a slot,
        // not a group, so it changes when loadData brings groups in a different order.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are the index within their own group, so children of different groups share
        // ids such as 0. This is consistent with ids being declared unstable.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /* 父列表*/
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderInGroup holderInGroup;
        // A new row is inflated only when the list hands over no recycled view. The holder put in
        // its tag spares the findViewById lookups each time the row is reused.
        if (convertView == null) {
            holderInGroup = new ViewHolderInGroup();
            convertView = LayoutInflater.from(context).inflate(R.layout.expan_layout,
                    parent, false);
            holderInGroup.groupNmae = convertView.findViewById(R.id.expan_group_name);
            holderInGroup.imageView = convertView.findViewById(R.id.group_icon_group);
            holderInGroup.onLineNum = convertView.findViewById(R.id.expan_group_count);
            convertView.setTag(holderInGroup);
        } else {
            holderInGroup = (ViewHolderInGroup) convertView.getTag();
        }

        //如果分组收缩的话，设置当前图片
        if (!isExpanded) {
            holderInGroup.imageView.setImageResource(R.mipmap.pub_zjj_btn_100);
        } else {
            // 展开的话，展开的图片
            holderInGroup.imageView.setImageResource(R.mipmap.pub_zc_btn_011);
        }
        // Both sides of the count label come from the same user list size, so a group of 3 friends
        // shows "3/3" and an empty group shows "0/0".
        holderInGroup.onLineNum.setText(friendGroups.get(groupPosition).getUserList().size() + "/" +
                friendGroups.get(groupPosition).getUserList().size());
        holderInGroup.groupNmae.setText(friendGroups.get(groupPosition).getGroupName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderInChild holderInChild;
        if (convertView == null) {
            // The holder is stored in the tag before its views are looked up; it is the same
            // object, so the lookups below still reach it.
            holderInChild = new ViewHolderInChild();
            convertView = LayoutInflater.from(context).inflate(R.layout.expan_item_layout,
                    parent, false);
            convertView.setTag(holderInChild);
            holderInChild.checkBox = convertView.findViewById(R.id.group_chat_cb);
            holderInChild.friendIcon = convertView.findViewById(R.id.expan_item_img);
            holderInChild.friendMessage = convertView.findViewById(R.id.expan_item_sign);
            holderInChild.friendName = convertView.findViewById(R.id.expan_text);
        } else {
            holderInChild = (ViewHolderInChild) convertView.getTag();
        }
        //隐藏复选框
        holderInChild.checkBox.setVisibility(View.GONE);
        //设置朋友姓名
        holderInChild.friendName.setText(friendGroups.get(groupPosition).getUserList().get(childPosition).getName());
        //加载圆形头像
        FriendBean friendBean = friendGroups.get(groupPosition).getUserList().get(childPosition);
        String head = friendBean.getHead();
        // The avatar path is appended to FileHttpHelper.qiniuHostUrl and cropped to a circle.
        // Glide ties the request to the ImageView, so loading into a recycled row replaces the
        // request left by its previous friend.
        Glide.with(context)
                .load(FileHttpHelper.qiniuHostUrl + head)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holderInChild.friendIcon);

        return convertView;
    }

    /**
     * Copies the elements rather than keeping the caller's list, so later changes to that list
     * reach the adapter only through another loadData call. A null argument throws from addAll
     * after the old groups have already been cleared.
     */
    public void loadData(List<GroupBean> friendGroupList) {
        friendGroups.clear();
        friendGroups.addAll(friendGroupList);
        notifyDataSetChanged();
    }

    /**
     * Holds a parent row's views, kept in the row's tag between getGroupView calls.
     */
    class ViewHolderInGroup {
        private TextView groupNmae;
        private ImageView imageView;
        private TextView onLineNum;
    }

    /**
     * Holds a child row's views, kept in the row's tag between getChildView calls.
     */
    class ViewHolderInChild {
        private ImageView checkBox;
        private TextView friendName;
        private TextView friendMessage;
        private ImageView friendIcon;
    }
}
