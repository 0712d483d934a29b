/*
 * Lists friend groups so one can be chosen as the target for moving a friend, showing each group's
 * name and a check icon. The icon is visible only on rows whose group id equals checkIndex.
 * Calling setCheckIndex changes the marked group and redraws the list.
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

import java.util.List;

public class MoveFriendAdapter extends BaseAdapter {
    private List<GroupBean> addBookBeanList;
    private Context context;
    /**
     * Holds a group id, not a row position; at its initial 0, only a group whose id is 0 would be
     * marked.
     */
    private long checkIndex = 0;
    public MoveFriendAdapter(List<GroupBean> addBookBeanList, Context context){
        this.addBookBeanList = addBookBeanList;
        this.context = context;
    }
    /**
     * Any row whose group id matches is checked, so duplicate ids would mark more than one row.
     */
    public void setCheckIndex(long index){
        this.checkIndex=index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addBookBeanList.size();
    }
    @Override
    public Object getItem(int position) {
        return addBookBeanList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_movefriend_layout,null);
            holder.titleTv = (TextView) view.findViewById(R.id.group_name);
            holder.checkIcon  = (ImageView)view.findViewById(R.id.group_check_icon);
            view.setTag(holder);
        } else{
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.titleTv.setText(addBookBeanList.get(position).getGroupName());
        // The visibility is set in both branches because recycled rows keep the icon state of the
        // previous group.
        if(checkIndex == addBookBeanList.get(position).getGroupId()){
            holder.checkIcon.setVisibility(View.VISIBLE);
        }else{
            holder.checkIcon.setVisibility(View.GONE);
        }
        return view;
    }
    class ViewHolder{
        TextView titleTv;
        ImageView checkIcon;
    }
}
