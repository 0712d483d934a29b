/*
 * Backs a list of the user's groups (GroupBean) for managing them: loadData replaces all rows, and
 * getView binds each group's name and routes taps to a callback. A tap on a row's left image
 * reports the row index through onGroupLeftClcik, and a tap on the name reports it through
 * onGroupNameClick. The caller registers that callback with setGroupCLickCallBack before rows are
 * tapped. The right image is looked up but given no behaviour here.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class GroupManegerAdapter extends BaseAdapter {
    private Context context;
    private List<GroupBean> groupList = new ArrayList<>();
    /**
     * Receives row indexes from both click listeners; set it before the list is shown.
     */
    private groupCLickCallBack groupCLickCallBack;

    public GroupManegerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list, so indexes reported before a reload no longer refer to the same
     * groups afterwards.
     */
    public void loadData(List<GroupBean> datas) {
        groupList.clear();
        groupList.addAll(datas);
        notifyDataSetChanged();
    }

    public void setGroupCLickCallBack(GroupManegerAdapter.groupCLickCallBack groupCLickCallBack) {
        this.groupCLickCallBack = groupCLickCallBack;
    }

    @Override
    public int getCount() {
        return groupList.size();
    }

    @Override
    public Object getItem(int i) {
        return groupList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_group_manager, null);
            holder.groupNameTv = view.findViewById(R.id.group_name_tv);
            holder.leftIm = view.findViewById(R.id.group_manage_delete_btn);
            holder.rightIm = view.findViewById(R.id.group_manage_more_btn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.groupNameTv.setText(groupList.get(i).getGroupName());
        // Listeners are reassigned on every bind, replacing those from the row's previous
        // position, so a recycled row always reports its current index i.
        holder.leftIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupCLickCallBack.onGroupLeftClcik(i);
            }
        });
        holder.groupNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupCLickCallBack.onGroupNameClick(i);
            }
        });
        return view;
    }

    /**
     * The index passed to either method is the adapter position of the tapped row and can be used
     * with getItem.
     */
    public interface groupCLickCallBack {
        void onGroupLeftClcik(int index);

        void onGroupNameClick(int index);
    }

    class ViewHolder {
        private TextView groupNameTv;
        private ImageView leftIm, rightIm;
    }
}
