/*
 * Lists friend groups as an expandable list so the user can tick friends for a group chat.
 * loadData copies the GroupBean list into the adapter; group rows show the name, an expand arrow
 * and a member count, and child rows show each FriendBean's name, avatar and tick image. The tick
 * state lives in the beans themselves through isChoose and setChoose; a tap flips it, redraws the
 * tick and reports the bean through the OncheckedInterface set by setCallback.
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
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class SendAllchatAdapter extends BaseExpandableListAdapter {
    /**
     * Must be set through setCallback before a child row is tapped, because the click handler
     * calls it directly.
     */
    private OncheckedInterface oncheckedInterface;
    /**
     * Owned by the adapter; loadData replaces its contents but keeps the same list object.
     */
    private List<GroupBean> friendGroups;
    private String selectname;
    private List<FriendBean> selectdatalist;

    /**
     * Receiver of tick changes. The click handler calls onchecked both when ticking and when
     * unticking, so the receiver reads isChoose() on the bean to tell which happened.
     */
    public interface OncheckedInterface {
        void onchecked(FriendBean friendBean);
        void unchecked(FriendBean friendBean);
    }

    private Context context;

    public SendAllchatAdapter(Context context) {
        this.context = context;
        friendGroups = new ArrayList<>();
    }

    @Override
    public int getGroupCount() {
        return friendGroups.size();
    }

    public void SelectData(List<FriendBean>  selectdatalist){
        this.selectdatalist = selectdatalist;
        notifyDataSetChanged();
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

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderInGroup holderInGroup ;
        if (convertView == null) {
            holderInGroup = new ViewHolderInGroup();
            convertView = LayoutInflater.from(context).inflate(R.layout.expan_layout, parent, false);
            holderInGroup.groupNmae = (TextView) convertView.findViewById(R.id.expan_group_name);
            holderInGroup.imageView = (ImageView) convertView.findViewById(R.id.group_icon_group);
            holderInGroup.onLineNum = (TextView) convertView.findViewById(R.id.expan_group_count);
            convertView.setTag(holderInGroup);
        }else {
            holderInGroup = (ViewHolderInGroup) convertView.getTag();
        }
        // Collapsed and expanded groups get different arrow images, set on every bind because a
        // recycled row may come from either state.
        if (!isExpanded) {
            holderInGroup.imageView.setImageResource(R.mipmap.pub_txl_btn_015);
        }else {
            holderInGroup.imageView.setImageResource(R.mipmap.yx_file_triangle1);
        }
        // Both sides of the count come from the same list size, so a group of 5 users reads "5/5".
        holderInGroup.onLineNum.setText(friendGroups.get(groupPosition).getUserList().size()+"/"+friendGroups.get(groupPosition).getUserList().size());
        holderInGroup.groupNmae.setText(friendGroups.get(groupPosition).getGroupName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ViewHolderInChild holderInChild;
        if (convertView == null) {
            holderInChild = new ViewHolderInChild();
            convertView = LayoutInflater.from(context).inflate(R.layout.expan_item_layout, parent, false);
            convertView.setTag(holderInChild);
            holderInChild.checkBox = (ImageView) convertView.findViewById(R.id.group_chat_cb);
            holderInChild.friendIcon = (ImageView) convertView.findViewById(R.id.expan_item_img);
            holderInChild.friendMessage = (TextView) convertView.findViewById(R.id.expan_item_sign);
            holderInChild.friendName = (TextView) convertView.findViewById(R.id.expan_text);
        }else {

            holderInChild = (ViewHolderInChild) convertView.getTag();
        }
        holderInChild.friendName.setText(friendGroups.get(groupPosition).getUserList().get(childPosition).getName());

        // The tick image follows the bean's isChoose flag, so a recycled row does not keep the
        // previous friend's tick.
        if (friendGroups.get(groupPosition).getUserList().get(childPosition).isChoose()) {
            holderInChild.checkBox.setImageResource(R.mipmap.pub_zjj_btn_open_123);
        }else {
            holderInChild.checkBox.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
        }
        final ViewHolderInChild finalViewHolderInChild = holderInChild;
        // The listener is replaced on every bind, so a recycled row acts on the friend it now
        // shows, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag on the bean inside friendGroups; loadData copies references, not
                // beans, so the caller's FriendBean objects change too.
                friendGroups.get(groupPosition).getUserList().get(childPosition).setChoose(!friendGroups.get(groupPosition).getUserList().get(childPosition).isChoose());
                if (friendGroups.get(groupPosition).getUserList().get(childPosition).isChoose() ) {
                    finalViewHolderInChild.checkBox.setImageResource(R.mipmap.pub_zjj_btn_open_123);
                }else {
                    finalViewHolderInChild.checkBox.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                }
                oncheckedInterface.onchecked(friendGroups.get(groupPosition).getUserList().get(childPosition));//回调
            }
        });
        String head = friendGroups.get(groupPosition).getUserList().get(childPosition).getHead();
        // The avatar URL is FileHttpHelper.qiniuHostUrl followed by the bean's head value, cropped
        // to a circle.
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl + head).apply(new RequestOptions().circleCrop()) .into(holderInChild.friendIcon);

        return convertView;
    }

    //加载数据
    public void loadData(List<GroupBean> friendGroupList) {
        // Clearing first makes a second load replace the groups rather than append to them.
        friendGroups.clear();
        friendGroups.addAll(friendGroupList);
        notifyDataSetChanged();
    }

    //设置回调
    public void setCallback(OncheckedInterface oncheckedInterface) {
        this.oncheckedInterface = oncheckedInterface;
    }


    class ViewHolderInGroup{
        private TextView groupNmae;
        private ImageView imageView;
        private TextView onLineNum;
    }

    class ViewHolderInChild{
        private ImageView checkBox;
        private ImageView friendIcon;
        private TextView friendMessage;
        private TextView friendName;
    }
}
