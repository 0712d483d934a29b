/*
 * Shows security question strings in a list, one TextView per row, and hides the rows whose
 * positions are marked selected. setSelectedPosition stores the chosen positions and redraws, and
 * getView checks each row against them through isSelectedPos.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;

import java.util.ArrayList;

/***
 * 密保回答adapter
 */
public class QuestionAdapter extends BaseAdapter {
    private Context context;
    private ViewHolder viewholder;
    //选择的position
    private int[] selectedPos;
    /**
     * Kept by reference, so later changes to the caller's list show only after a redraw is
     * triggered.
     */
    ArrayList<String> datalist;

    public QuestionAdapter(ArrayList<String> datalist, Context context) {
        this.datalist = datalist;
        this.context = context;
    }

    /**
     * @return 要显示的数据的数量
     */

    @Override
    public int getCount() {
        return datalist.size();
    }

    /**
     * Each call replaces the previous selection. For example, setSelectedPosition(0, 2) hides rows
     * 0 and 2, and a call with no arguments passes an empty array, which shows every row.
     */
    public void setSelectedPosition(int... position) {
        selectedPos = position;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.encrypted_item, null);
            viewholder.question1 = convertView.findViewById(R.id.question1);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        viewholder.question1.setText(datalist.get(position));
        viewholder.question1.setTextColor(Color.BLACK);
        viewholder.question1.setVisibility(View.VISIBLE);
        // A selected row ends up GONE, so it takes no space; an unselected row is reset to black
        // on white and made visible, since recycled views may have been hidden.
        if (isSelectedPos(position)) {
            viewholder.question1.setTextColor(Color.parseColor("#ffffff"));
            viewholder.question1.setBackgroundColor(Color.parseColor("#5f9bf8"));
            viewholder.question1.setVisibility(View.GONE);
        } else {
            viewholder.question1.setTextColor(Color.BLACK);
            viewholder.question1.setBackgroundColor(Color.WHITE);
            viewholder.question1.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Linear scan of the selected positions, returning on the first match.
     */
    private boolean isSelectedPos(int pos) {
        if (null == selectedPos)
            return false;
        for (int i = 0; i < selectedPos.length; i++) {
            if (selectedPos[i] == pos) {
                return true;
            }
        }
        return false;
    }

    static class ViewHolder {
        TextView question1;
    }
}
