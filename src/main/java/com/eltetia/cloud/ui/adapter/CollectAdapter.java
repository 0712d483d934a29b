/*
 * Fills a list with exactly two rows from the collect_item layout and switches whether every row
 * shows its checkbox. changeItemState stores the flag and calls notifyDataSetChanged, so each
 * visible row is bound again and getView applies the flag to the checkbox visibility. getView sets
 * no other row content.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;

import java.util.ArrayList;

public class CollectAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;

    public CollectAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getCount() {
        // The row count is fixed at two and does not depend on any data.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        // Both the item and its id are simply the position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * This holder is a field overwritten on every getView call, so afterwards it refers to the
     * last row bound.
     */
    ViewHolder viewholder = null;

    static class ViewHolder {
        TextView orders_btn3;
        CheckBox check_item_radio;
        ImageView collcet_item_head;
        ImageView collcet_item_img;
        TextView collcet_item_title;
        TextView collcet_item_price;

    }

    private SparseArray<Boolean> mSelectState = new SparseArray<Boolean>();

    int allposition;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Records the position most recently bound.
        allposition = position;

        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.collect_item, null);
            viewholder.orders_btn3 = (TextView) convertView.findViewById(R.id.orders_btn3);
            viewholder.check_item_radio = (CheckBox) convertView.findViewById(R.id.check_item_radio);
            viewholder.collcet_item_head = (ImageView) convertView.findViewById(R.id.collcet_item_head);
            viewholder.collcet_item_img = (ImageView) convertView.findViewById(R.id.collcet_item_img);
            viewholder.collcet_item_title = (TextView) convertView.findViewById(R.id.collcet_item_title);
            viewholder.collcet_item_price = (TextView) convertView.findViewById(R.id.collcet_item_price);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        // GONE also removes the checkbox from the layout, so the row reflows when edit mode is
        // off.
        viewholder.check_item_radio.setVisibility(isChecked ? View.VISIBLE : View.GONE);

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    private ArrayList<String> TagList;
    public void changeItemState(boolean isChecked) {
        this.isChecked = isChecked;

        notifyDataSetChanged();
    }

    /**
     * Starts false, so checkboxes stay hidden until changeItemState(true) is called.
     */
    private boolean isChecked = false;

}
