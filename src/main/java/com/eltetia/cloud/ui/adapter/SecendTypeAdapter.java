/*
 * Shows a two-level category picker as an expandable list: each group is a TreeNode whose parent
 * label heads a row, and the group's rows embed a MyGridView filled with the strings at
 * NoticeUtils.thirdtype[alltypenum][groupPosition]. A group with an empty label shows that grid in
 * place of its title, so its items can be picked without expanding it. Tapping a grid item marks
 * it in its Third_item_Adapter and then, depending on num, either opens UserdPublishActivity or
 * posts a message to the handler; both carry the three indices alltypenum, group position and item
 * position. Grid contents are looked up by group position, not taken from the TreeNode children,
 * so treeNodes must be kept in the same order as the rows of thirdtype[alltypenum].
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.NoticeUtils;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.UserdPublishActivity;
import com.eltetia.cloud.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class SecendTypeAdapter extends BaseExpandableListAdapter {

    private int myPaddingLeft = 0;
    public static final int PaddingLeft = 38;
    public static final int ItemHeight = 48;
    /**
     * Group position that getGroupView draws in orange; -1 matches no group, so nothing is
     * highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    private String problemType;
    /**
     * Chooses what a grid tap does in both grids: 2 opens UserdPublishActivity, 1 sends a handler
     * message, and any other value makes a tap do nothing beyond the grid's own click.
     */
    int num;
    private int steptype;

    public void setrightbtn(int steptype) {
        this.steptype = steptype;
    }

    /**
     * One group: parent is the label, read through toString() by getGroupView, so it must not be
     * null; the size of childs sets how many child rows the group expands to.
     */
    public static class TreeNode {
        public Object parent;
        public List<Object> childs = new ArrayList<>();
    }

    List<TreeNode> treeNodes = new ArrayList<>();
    /**
     * Receives the num == 1 selection messages; of the two constructors, only the four-argument
     * one sets it, so num 1 needs that constructor.
     */
    Handler handler;
    /**
     * Passed unchanged as the checkedTagList extra whenever UserdPublishActivity is opened.
     */
    ArrayList<String> checkedTagList = new ArrayList<>();
    Context parentContext;
    /**
     * First index into NoticeUtils.thirdtype, fixed for the adapter's life; every group and grid
     * here reads from the row thirdtype[alltypenum].
     */
    private int alltypenum;


    public List<TreeNode> getTreeNode() {
        return treeNodes;
    }

    /**
     * Stores the given list itself rather than a copy and does not notify, so the caller must call
     * notifyDataSetChanged afterwards, and later changes to that list show through this adapter.
     */
    public void updateTreeNode(List<TreeNode> nodes) {
        treeNodes = nodes;
    }

    /**
     * Empties the current list in place, which also empties a list handed in through
     * updateTreeNode or taken from getTreeNode; no redraw is triggered.
     */
    public void removeAll() {
        treeNodes.clear();
    }

    public SecendTypeAdapter(Context context, int alltypenum, int num) {
        parentContext = context;
        this.alltypenum = alltypenum;
        this.num = num;

    }
    public SecendTypeAdapter(Context context, int alltypenum,Handler handler, int num) {
        parentContext = context;
        this.alltypenum = alltypenum;
        this.handler = handler;
        this.num = num;

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return treeNodes.get(groupPosition).childs.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    //这个就是显示子元素的布局了
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // Each child row is one grid; childPosition is not read, so all child rows of a group show
        // the same items from thirdtype[alltypenum][groupPosition].
        SecendTypeAdapter.ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parentContext);
            convertView = inflater.inflate(R.layout.thirdtype_view, null);
            holder = new SecendTypeAdapter.ViewHolder();
            holder.third_gridview = (MyGridView) convertView.findViewById(R.id.third_gridview);
            convertView.setTag(holder);
        } else {
            holder = (SecendTypeAdapter.ViewHolder) convertView.getTag();
        }
        System.out.println("------thirdtype------"+NoticeUtils.thirdtype[alltypenum][groupPosition].length);
        holder.third_gridview.setGravity(Gravity.CENTER);
        // A new item adapter is built on every bind, so the item marked by setSelectedPos stays
        // marked only until this row is bound again.
        Third_item_Adapter itemadapter = new Third_item_Adapter(parentContext,NoticeUtils.thirdtype[alltypenum][groupPosition]);
        holder.third_gridview.setAdapter(itemadapter);
        holder.third_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: with alltypenum 1, group 2 and the fourth item (i = 3) tapped, the
                // activity gets usedSort1 = 1, usedSort2 = 2 and usedSort3 = 3.
                if(num == 2){
                    itemadapter.setSelectedPos(i);
                    itemadapter.notifyDataSetInvalidated();
                    Intent intent = new Intent(parentContext, UserdPublishActivity.class);
                    intent.putStringArrayListExtra("checkedTagList", checkedTagList);
                    intent.putExtra("usedSort1", alltypenum);
                    intent.putExtra("usedSort2", groupPosition);
                    intent.putExtra("usedSort3", i);
                    parentContext.startActivity(intent);
                    // The ints are joined as text, so the example above prints
                    // "------usedSort------123", not their sum.
                    System.out.println("------usedSort------"+alltypenum+ groupPosition+ i);
                }else if(num == 1){
                    itemadapter.setSelectedPos(i);
                    itemadapter.notifyDataSetInvalidated();
                    Message message1 = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("usedSort1", alltypenum);
                    bundle.putInt("usedSort2", groupPosition);
                    bundle.putInt("usedSort3", i);
                    bundle.putString("text",NoticeUtils.thirdtype[alltypenum][groupPosition][i]);
                    message1.setData(bundle);
                    message1.what = 1;
                    handler.sendMessage(message1);
                }
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return treeNodes.get(groupPosition).childs.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return treeNodes.get(groupPosition).parent;
    }

    @Override
    public int getGroupCount() {
        return treeNodes.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    //这个就是显示父元素的布局了
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parentContext);
            convertView = inflater.inflate(R.layout.secendtype_view, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.textview);
            holder.third_gridview = (MyGridView) convertView.findViewById(R.id.tow_gridview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        System.out.println("------groupPosition----"+groupPosition);
        holder.textView.setText(getGroup(groupPosition).toString());
        holder.textView.setTextColor(0xff000000);
        // An empty label turns the header into an inline grid of the group's items; any other
        // label shows the text and hides the grid, which matters for recycled rows that earlier
        // showed a grid.
        if(getGroup(groupPosition).toString().length() == 0){
            holder.textView.setVisibility(View.GONE);
            holder.third_gridview.setVisibility(View.VISIBLE);
            holder.third_gridview.setGravity(Gravity.CENTER);
            Third_item_Adapter itemadapter = new Third_item_Adapter(parentContext,NoticeUtils.thirdtype[alltypenum][groupPosition]);
            holder.third_gridview.setAdapter(itemadapter);
            // Same tap handling as in getChildView, so an item picked from an inline grid reports
            // the same indices as one picked from an expanded child row.
            holder.third_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if(num == 2){
                        itemadapter.setSelectedPos(i);
                        itemadapter.notifyDataSetInvalidated();
                        Intent intent = new Intent(parentContext, UserdPublishActivity.class);
                        intent.putStringArrayListExtra("checkedTagList", checkedTagList);
                        intent.putExtra("usedSort1", alltypenum);
                        intent.putExtra("usedSort2", groupPosition);
                        intent.putExtra("usedSort3", i);
                        parentContext.startActivity(intent);
                        System.out.println("------usedSort--222----"+alltypenum+ groupPosition+ i);
                    }else if(num == 1){
                        itemadapter.setSelectedPos(i);
                        itemadapter.notifyDataSetInvalidated();
                        Message message1 = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putInt("usedSort1", alltypenum);
                        bundle.putInt("usedSort2", groupPosition);
                        bundle.putInt("usedSort3", i);
                        bundle.putString("text",NoticeUtils.thirdtype[alltypenum][groupPosition][i]);
                        message1.setData(bundle);
                        message1.what = 1;
                        handler.sendMessage(message1);
                    }
                }
            });
        } else {
            holder.textView.setVisibility(View.VISIBLE);
            holder.third_gridview.setVisibility(View.GONE);
        }

        if (selectedPosition == groupPosition) {
            holder.textView.setTextColor(Color.parseColor("#ff5e00"));
        } else {
            holder.textView.setTextColor(0xff000000);
        }
        return convertView;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Shared by group and child rows: group rows fill both fields, while child rows fill only the
     * grid and leave textView null.
     */
    public static class ViewHolder {
        private MyGridView third_gridview;
        public TextView textView;
    }

}
