/*
 * Backs an expandable contact list, with friend groups as headers and each group's users as child
 * rows. loadData replaces the contents of the adapter's own list and refreshes the view. Group
 * rows show the name, an icon for the expanded or collapsed state and the member count. Child rows
 * show the remark name or the name, a prefix taken from R.array.area_pro by proType followed by
 * the house number, the age, a style that depends on sex, and the avatar. Only when mode is 0 does
 * a child row get its move button and its long-press, tap and move handlers.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.eltetia.cloud.ui.activity.group.FriendMoveActivity;
import com.eltetia.cloud.ui.presenter.FriendPresenter;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明：通讯录分组adapter
 */

public class AddbookGroupAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Loaded once in the constructor and indexed directly by each friend's proType, so a proType
     * outside the array's range throws ArrayIndexOutOfBoundsException.
     */
    private String[] pro_str;
    /**
     * The adapter's own list, which is never replaced; loadData copies the caller's elements into
     * it, so later changes to the caller's list do not show here.
     */
    private List<GroupBean> friendGroups=new ArrayList<GroupBean>();

    /**
     * An int field starts at 0, so the mode 0 actions are on until setMode chooses another value.
     */
    private int mode;

    public AddbookGroupAdapter(Context context) {
        this.context = context;
        pro_str=context.getResources().getStringArray(R.array.area_pro);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * A null argument is ignored and the current groups stay on screen; an empty list clears them
     * all.
     */
    public void loadData(List<GroupBean> datas){
        if(datas==null)
            return;
        this.friendGroups.clear();
        friendGroups.addAll(datas);
        notifyDataSetChanged();

    }


    @Override
    public int getGroupCount() {
        return friendGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose user list is null reports no children, so it still shows as a header and
        // expands to nothing.
        if(friendGroups.get(groupPosition).getUserList()!=null){
            return friendGroups.get(groupPosition).getUserList().size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return friendGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes a non-null user list; the list view asks only for positions below
        // getChildrenCount, which is 0 in that case.
        return friendGroups.get(groupPosition).getUserList().get(childPosition);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        String groupName=friendGroups.get(groupPosition).getGroupName();
        ViewHolder holder;
        if(view==null){
            holder= new ViewHolder();
            view= LayoutInflater.from(context).inflate(R.layout.yx_addbook_group_item,viewGroup,false);
            holder.tvgname= (TextView) view.findViewById(R.id.addbook_group_name);
            holder.image= (ImageView) view.findViewById(R.id.group_icon_group);
            holder.tvgroup_count = (TextView) view.findViewById(R.id.addbook_group_count);
            holder.tvgroup_on = (TextView) view.findViewById(R.id.addbook_group_on);
            holder.divier = view.findViewById(R.id.divier);
            view.setTag(holder);

        }else{
            holder= (ViewHolder) view.getTag();
        }

        // The icon follows the expanded state on every bind, because recycled header views carry
        // the previous group's icon.
        if(isExpanded){
            holder.image.setImageResource(R.mipmap.pub_zc_btn_011);
        }else{
            holder.image.setImageResource(R.mipmap.pub_zjj_btn_100);
        }
        holder.tvgname.setText(groupName);
        int size = 0;
        // Same null rule as getChildrenCount: a missing user list counts as 0 members.
        if(friendGroups.get(groupPosition).getUserList()!=null){
            size = friendGroups.get(groupPosition).getUserList().size();
        }
        // Hides the divider below the last group only: with 4 groups, position 3 hides it and
        // positions 0 to 2 show it.
        if(groupPosition==friendGroups.size()-1){
            holder.divier.setVisibility(View.GONE);
        }else{
            holder.divier.setVisibility(View.VISIBLE);
        }
        // Both count views get the same number; size + "" turns the int into text for setText.
        holder.tvgroup_count.setText(size+"");
        holder.tvgroup_on.setText(size+"");
        return view;

    }

    /**
     * Shared by both row layouts: group rows fill tvgname, image, the two counts and divier, while
     * child rows fill image and the friend fields. Fields a layout does not fill stay null.
     */
    static class ViewHolder{
        TextView tvgname;
        ImageView image;
        View bgView;
        ImageView sexTv;
        TextView housenumTv;
        TextView ageTv;
        TextView gxqmTv;
        ImageView ivIcon;
        TextView tvname;
        public TextView moveBtn;
        TextView tvgroup_count;
        TextView tvgroup_on;
        View divier;
    }



    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if(convertView==null){
            holder= new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.yx_addbook_friend_item,viewGroup,false);
            holder.image= (ImageView) convertView.findViewById(R.id.addbook_friend_item_image);
            holder.tvname= (TextView) convertView.findViewById(R.id.addbook_friend_item_name);
            holder.housenumTv = (TextView) convertView.findViewById(R.id.addbook_friend_housenum);
            holder.ageTv = (TextView) convertView.findViewById(R.id.tv_hs_people_item_age);
            holder.sexTv = (ImageView) convertView.findViewById(R.id.iv_people_item_sex);
            holder.gxqmTv = (TextView) convertView.findViewById(R.id.gxqm_tv);
            holder.bgView = convertView.findViewById(R.id.near_background);
            holder.moveBtn = (TextView) convertView.findViewById(R.id.add_btn);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }


        String remarkname=friendGroups.get(groupPosition).getUserList().get(childPosition).getRemarkName();
        // A remark name that is null or empty falls back to the user's name.
        if(remarkname==null||remarkname.length()==0)
            holder.tvname.setText(friendGroups.get(groupPosition).getUserList().get(childPosition).getName());
        else
            holder.tvname.setText(remarkname);

        long housenum = friendGroups.get(groupPosition).getUserList().get(childPosition).getHouseNumber();
        int proType= friendGroups.get(groupPosition).getUserList().get(childPosition).getProType();
        // For example, proType 2 picks the third entry of area_pro, and the line reads "(" + that
        // entry + house number + ")".
        String prostr=pro_str[proType];
        holder.housenumTv.setText("("+prostr+housenum+")");
        holder.ageTv.setText(""+ CaculateData.getAge(friendGroups.get(groupPosition).getUserList().get(childPosition).getBirthday()));
        // Only sex 1 gets the blue background and its icon; any other value gets the other style.
        if( friendGroups.get(groupPosition).getUserList().get(childPosition).getSex()==1){
            holder.bgView.setBackgroundResource(R.drawable.shape_blue_bg);
            holder.sexTv.setImageResource(R.mipmap.zjj_btn_119);
        }else{
            holder.bgView.setBackgroundResource(R.drawable.sex_background_shape);
            holder.sexTv.setImageResource(R.mipmap.pub_jmk_btn_014);
        }

        // Avatars are loaded from FileHttpHelper.qiniuHostUrl followed by head, cropped to a
        // circle.
        String head = friendGroups.get(groupPosition).getUserList().get(childPosition).getHead();
        // A null or empty head shows the layout's placeholder instead of loading one.
        if(head!=null&&!head.equals("")){
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl+head).apply(new RequestOptions().circleCrop()).into(holder.image);
        }else{
            // Cancels any load still running for this recycled view before the placeholder is set,
            // so a late result cannot cover it.
            Glide.with(context).clear(holder.image);
            holder.image.setImageResource(R.drawable.ph_icon);
        }
        if(mode==0) {
            holder.moveBtn.setVisibility(View.VISIBLE);
            // Each handler reads friendGroups at the moment of the click using the captured
            // positions, so after a loadData it reads whatever entry is now at that position.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Intent it = new Intent(context, FriendMoveActivity.class);
                    Bundle bd = new Bundle();
                    // Passes the FriendBean, cast to Serializable, to FriendMoveActivity under the
                    // key "Friendinfo".
                    bd.putSerializable("Friendinfo", (Serializable) friendGroups.get(groupPosition).getUserList().get(childPosition));
                    it.putExtras(bd);
                    context.startActivity(it);
                    return true;
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses getFriendIdByLong for the navigation call, while the move button below
                    // passes getFriendId.
                    long friendId = friendGroups.get(groupPosition).getUserList().get(childPosition).getFriendIdByLong();
                    GotoOtherHouseHelper.gotoOther(context, friendId);
                }
            });
            holder.moveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Creates a new FriendPresenter on each tap and asks it to move this friend,
                    // passing the group value -4L.
                    new FriendPresenter().moveFriend(friendGroups.get(groupPosition).getUserList().get(childPosition).getFriendId(), -4L);
                }
            });
        }

        return convertView;
    }

    /**
     * Returning true lets the list view handle taps on child rows.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
