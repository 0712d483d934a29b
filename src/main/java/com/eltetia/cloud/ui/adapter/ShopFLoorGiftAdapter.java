/*
 * Shows groups of friends in an expandable list where tapping a child marks it as the one chosen
 * friend and reports it to a callback. loadData replaces the groups and clears the mark.
 * getGroupView and getChildView both read the same friendGroups list. Each child click stores its
 * group and child position in index2 and index, fires onchecked, then rebinds every row so only
 * the stored pair shows the open icon. setCallback has to be called before the first child click,
 * because the click handler calls the callback without a null check.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class ShopFLoorGiftAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<GroupBean> friendGroups;// 分组集合
    private OncheckedInterface oncheckedInterface;

    /**
     * Child position of the marked friend. Together with index2 it names a single row across all
     * groups, and -1 in both means no row is marked.
     */
    int index=-1;
    /**
     * Group position of the marked friend, always set in the same click as index.
     */
    int index2=-1;
    /**
     * The list starts empty, so every count is zero until loadData is called.
     */
    public ShopFLoorGiftAdapter(Context context, String currentUserId) {
        this.context = context;
        this.friendGroups = new ArrayList<GroupBean>();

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
        // Ids are plain positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child id is only unique within its group; for example, the first child of every group
        // has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final ViewHolderInGroup holderInGroup;
        //加载组视图
        if (convertView == null) {
            holderInGroup = new ViewHolderInGroup();
            convertView = LayoutInflater.from(context).inflate(R.layout.expan_layout, parent, false);
            holderInGroup.groupNmae = (TextView) convertView.findViewById(R.id.expan_group_name);
            holderInGroup.imageView = (ImageView) convertView.findViewById(R.id.group_icon_group);
            holderInGroup.onLineNum = (TextView) convertView.findViewById(R.id.expan_group_count);
            convertView.setTag(holderInGroup);
        } else {
            holderInGroup = (ViewHolderInGroup) convertView.getTag();
        }

        // The indicator icon is set on every bind because a recycled group view may come from a
        // group in the other expanded state.
        if (!isExpanded) {
            holderInGroup.imageView.setImageResource(R.mipmap.jd_btn_1233);
        } else {
            holderInGroup.imageView.setImageResource(R.mipmap.jd_btn_1248);
        }

        // Both sides of the count are the group's user list size, so a group holding 3 users reads
        // "3/3".
        holderInGroup.onLineNum.setText(friendGroups.get(groupPosition).getUserList().size() + "/" + friendGroups.get(groupPosition).getUserList().size());

        holderInGroup.groupNmae.setText(friendGroups.get(groupPosition).getGroupName());

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolderInChild holderInChild;
        // 加载子选项优化
        if (convertView == null) {

            holderInChild = new ViewHolderInChild();
            convertView = LayoutInflater.from(context).inflate(R.layout.expan_item_layout, parent, false);
            convertView.setTag(holderInChild);
            holderInChild.checkBox = (ImageView) convertView.findViewById(R.id.group_chat_cb);
            holderInChild.friendIcon = (ImageView) convertView.findViewById(R.id.expan_item_img);
            holderInChild.friendMessage = (TextView) convertView.findViewById(R.id.expan_item_sign);
            holderInChild.friendName = (TextView) convertView.findViewById(R.id.expan_text);
        } else {
            holderInChild = (ViewHolderInChild) convertView.getTag();
        }

        // The name is set on every bind, since a recycled row may still show another friend's
        // name.
        holderInChild.friendName.setText(friendGroups.get(groupPosition).getUserList().get(childPosition).getName());
        //加载数据
        if (index==childPosition&&index2==groupPosition){
            holderInChild.checkBox.setImageResource(R.mipmap.pub_zjj_btn_open_123);

        }else {
            holderInChild.checkBox.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
        }


        //自定义子条目点击事件
       convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index=childPosition;
                index2=groupPosition;
              // Precondition: setCallback must have been called, or this call has no receiver. The
              // chosen FriendBean is passed before the rebind.
              oncheckedInterface.onchecked(friendGroups.get(groupPosition).getUserList().get(childPosition));
               // Rebinding all rows removes the open icon from the row that was marked before.
               notifyDataSetChanged();
            }
        });

        String head = friendGroups.get(groupPosition).getUserList().get(childPosition).getHead();
        // The avatar URL is the host prefix joined directly to the head path, so a head of "a.png"
        // loads qiniuHostUrl + "a.png". RoundedCorners(100) rounds the corners with a 100-pixel
        // radius.
        Glide.with(context)
                .load(FileHttpHelper.qiniuHostUrl+head)
                .apply(new RequestOptions().transform(new RoundedCorners(100)))
                .into(holderInChild.friendIcon);


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 数据填充
     */
    public void loadData(List<GroupBean> friendGroupList) {
        // Clearing first means repeated calls replace the data rather than append to it. index and
        // index2 are reset, so nothing is marked after a reload.
        friendGroups.clear();
        index = -1;
        index2 = -1;
        friendGroups.addAll(friendGroupList);
        this.notifyDataSetChanged();

    }

    /**
     * Stores the single receiver for child clicks; a later call replaces it.
     */
    public void setCallback(OncheckedInterface callback) {
        this.oncheckedInterface = callback;

    }
    /**
     * 接口回调
     */
    public interface OncheckedInterface {
        /**
         * Called from a child click with the friend bound to that row.
         */
        public void onchecked(FriendBean groups);

       public void unchecked(FriendBean groups);

    }
    /**
     * 组视图缓存
     */
    class ViewHolderInGroup {

        private TextView groupNmae;
        private TextView onLineNum;
        private ImageView imageView;
    }
    /**
     * 子视图缓存
     */
    class ViewHolderInChild {

        private TextView friendName;
        private TextView friendMessage;
        private ImageView friendIcon;
        private ImageView checkBox;

    }

}
