/*
 * Supplies rows for a list of chat groups held as EMGroup objects, showing each group's name.
 * loadData either appends to or replaces the backing list and then triggers a redraw. When the tag
 * flag is set through setTag, every row's icon switches to one fixed image, and the per-row title
 * view is always hidden.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMGroup;
import com.eltetia.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdpter extends BaseAdapter {
    private Context context;
    /**
     * Package-visible backing list whose order is the row order; the position passed to getItem
     * and getView indexes it directly.
     */
    List<EMGroup> emGroups = new ArrayList<>();
    private boolean tag;

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    public GroupListAdpter(Context context) {
        this.context = context;
    }

    /**
     * With clear false the new groups go after the existing ones, so loading the same list twice
     * without clearing shows each group twice.
     */
    public void loadData(List<EMGroup> grouplist, boolean clear) {
        if (clear) {
            emGroups.clear();
        }
        emGroups.addAll(grouplist);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return emGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return emGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = new ViewHolder();
        // A new row is inflated on every call and the passed-in view is replaced, so the holder
        // stored with setTag is never read back here.
        view = LayoutInflater.from(context).inflate(R.layout.yx_addbook_grouplist_pter, null);
        viewHolder.groupIcon = view.findViewById(R.id.group_icon);
        viewHolder.titleView = view.findViewById(R.id.group_list_title);
        viewHolder.groupNameTv = view.findViewById(R.id.group_name_tv);
        view.setTag(viewHolder);
        viewHolder.groupNameTv.setText(emGroups.get(i).getGroupName());
        // When tag is false the icon is left as the layout supplies it.
        if (tag) {
            viewHolder.groupIcon.setImageResource(R.mipmap.jz_btn_326);
        }
        viewHolder.titleView.setVisibility(View.GONE);
        return view;
    }


    public class ViewHolder {
        ImageView groupIcon;
        TextView groupNameTv, titleView;
    }
}
