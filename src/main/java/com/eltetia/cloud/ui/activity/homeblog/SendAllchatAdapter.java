/*
 * Feeds an ExpandableListView with groups of friends as parent rows and each group's friends as
 * child rows, letting the user toggle friends on and off. loadData replaces the group list and
 * refreshes the view, while getGroupView and getChildView bind rows through view holders kept in
 * each row's tag. Selection lives in each FriendBean's choose flag, which a child click flips
 * before passing the bean to the callback given to setCallback. Keys in menbers mark friends that
 * get a separate icon and ignore clicks.
 */
package com.eltetia.cloud.ui.activity.homeblog;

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

/**
 * 二级列表适配器
 */
public class SendAllchatAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<GroupBean> friendGroups;
    /**
     * Keys are built as proType + "_" + houseNumber; a friend whose key appears here gets the
     * in-group icon and cannot be toggled.
     */
    private List<String> menbers = new ArrayList<>();

    public SendAllchatAdapter(Context context) {
        this.context = context;
        this.friendGroups = new ArrayList<>();
    }

    /**
     * Must be set through setCallback before any child row is clicked, because the click handler
     * calls it without a null check.
     */
    private OncheckedInterface oncheckedInterface;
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
        // Each GroupBean needs a non-null user list, possibly empty, or counting and binding
        // throw.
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
       ViewHolderInGroup holderInGroup;
       // A recycled row already carries its holder in its tag, so inflation and findViewById run
       // only for new rows.
       if (convertView==null){
           holderInGroup=new ViewHolderInGroup();
           convertView= LayoutInflater.from(context).inflate(R.layout.expan_layout,parent,false);
           holderInGroup.groupNmae=convertView.findViewById(R.id.expan_group_name);
           holderInGroup.imageView=convertView.findViewById(R.id.group_icon_group);
           holderInGroup.onLineNum=convertView.findViewById(R.id.expan_group_count);
           convertView.setTag(holderInGroup);

       }else {
           holderInGroup= (ViewHolderInGroup) convertView.getTag();
       }
        // The group icon shows whether the group is collapsed or expanded, and is reset on every
        // bind because group rows are recycled too.
        if (!isExpanded) {
            holderInGroup.imageView.setImageResource(R.mipmap.pub_txl_btn_015);
        } else {
            holderInGroup.imageView.setImageResource(R.mipmap.yx_file_triangle1);
        }
        // Both sides of the slash come from the same user list size, so a group of 5 users reads
        // 5/5.
        holderInGroup.onLineNum.setText(friendGroups.get(groupPosition).getUserList().size() + "/" + friendGroups.get(groupPosition).getUserList().size());
        holderInGroup.groupNmae.setText(friendGroups.get(groupPosition).getGroupName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition,final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderInChild holderInChild;
        if (convertView==null){
            holderInChild=new ViewHolderInChild();
            convertView= LayoutInflater.from(context).inflate(R.layout.expan_item_layout,parent,false);
            // Tagging before the fields are filled still works, since the tag holds a reference to
            // this same holder object.
            convertView.setTag(holderInChild);
            holderInChild.checkBox= convertView.findViewById(R.id.group_chat_cb);
            holderInChild.friendIcon= convertView.findViewById(R.id.expan_item_img);
            holderInChild.friendMessage= convertView.findViewById(R.id.expan_item_sign);
            holderInChild.friendName=convertView.findViewById(R.id.expan_text);

        }else {
            holderInChild= (ViewHolderInChild) convertView.getTag();
        }
        holderInChild.friendName.setText(friendGroups.get(groupPosition).getUserList().get(childPosition).getName());
        // The choose icon is set on every bind because a recycled row may still show the previous
        // friend's state.
        if (friendGroups.get(groupPosition).getUserList().get(childPosition).isChoose()) {
            holderInChild.checkBox.setImageResource(R.mipmap.pub_zjj_btn_open_123);
        } else {
            holderInChild.checkBox.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
        }

        final boolean finalBl;
        // This check runs after the choose icon is set, so it overrides it: a friend who is chosen
        // and also listed in menbers still shows the in-group icon.
        if (menbers != null && menbers.size() > 0) {
            FriendBean bean = friendGroups.get(groupPosition).getUserList().get(childPosition);
            boolean bl = menbers.contains(bean.getProType() + "_" + bean.getHouseNumber());
            if (bl) {//menbers 包含当前item 时显示已在群图标，item单击事件直接返回
                finalBl = true;
                holderInChild.checkBox.setImageResource(R.mipmap.pub_ql_btn_230);
            } else {
                finalBl = false;
            }
        } else {
            finalBl = false;
        }
        final ViewHolderInChild finalViewHolderInChild1 = holderInChild;
        // A new listener is attached on every bind so that the captured groupPosition,
        // childPosition and finalBl match the friend this recycled row now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finalBl) return;
                // Flips the flag on the shared FriendBean so the choice survives scrolling and is
                // read back by the next bind; the icon is updated here directly instead of
                // refreshing the whole list.
                friendGroups.get(groupPosition).getUserList().get(childPosition).setChoose(!friendGroups.get(groupPosition).getUserList().get(childPosition).isChoose());
                if (friendGroups.get(groupPosition).getUserList().get(childPosition).isChoose()) {
                    finalViewHolderInChild1.checkBox.setImageResource(R.mipmap.pub_zjj_btn_open_123);
                } else {
                    finalViewHolderInChild1.checkBox.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                }
                // The callback gets the bean after the flip in both directions, so a receiver
                // reads isChoose to tell selecting from deselecting.
                oncheckedInterface.onchecked(friendGroups.get(groupPosition).getUserList().get(childPosition));
            }
        });
        String head = friendGroups.get(groupPosition).getUserList().get(childPosition).getHead();
        // The head path is appended to FileHttpHelper's host URL, and RoundedCorners(100) rounds
        // the avatar with a 100-pixel corner radius.
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl + head).apply(new RequestOptions().transform(new RoundedCorners(100))).into(holderInChild.friendIcon);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    class ViewHolderInGroup {
        private TextView groupNmae;
        private ImageView imageView;
        private TextView onLineNum;
    }
    class ViewHolderInChild {
        private ImageView checkBox;
        private ImageView friendIcon;
        private TextView friendMessage;
        private TextView friendName;
    }
    /**
     * Copies the given groups into the adapter's own list, then notifies the view; the GroupBean
     * and FriendBean objects are shared, so click toggles also change the caller's beans.
     */
    public void loadData(List<GroupBean> friendGroupList) {
        this.friendGroups.clear();
        friendGroups.addAll(friendGroupList);
        notifyDataSetChanged();
    }
    public void setCallback(OncheckedInterface callback ){
        this.oncheckedInterface=callback;
    }
    /**
     * Child clicks call onchecked for both selecting and deselecting.
     */
    public interface OncheckedInterface{
        void onchecked(FriendBean s);
        void unchecked(FriendBean s);
    }
}
