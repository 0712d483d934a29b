/*
 * Adapts an array of province names to a list whose first row is a nationwide entry, so each
 * position p above 0 shows province[p - 1]. One row can be highlighted through
 * setSelectedPosition. getView colors that row and resets every other row, because rows are
 * recycled.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.adapter.AreamainAdapter;

public class GiftAreamainAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    String[] province;
    /**
     * -1 matches no row, so nothing is highlighted until a position is set; positions count the
     * nationwide row as 0.
     */
    private int selectedPosition = -1;// 选中的位置
    int last_item;
    public GiftAreamainAdapter(Context context, String[] province) {
        this.context = context;
        this.province = province;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // first row is the nationwide entry, followed by the provinces
        return province.length+1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a province name.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public TextView textView;
        public LinearLayout linear;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row holders are AreamainAdapter.ViewHolder instances kept in the view tag, so a recycled
        // view must have been created by this method.
        AreamainAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.area_choose_item, null);
            viewHolder = new AreamainAdapter.ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.city_text);
            viewHolder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (AreamainAdapter.ViewHolder) convertView.getTag();
        }
        if(position==0){
            viewHolder.textView.setText("全国");
        }else{
            // For example, position 1 shows province[0], and the last position, province.length,
            // shows the final province.
            viewHolder.textView.setText(province[position - 1]);
        }
        viewHolder.textView.setTextColor(Color.BLACK);
        // Both branches set text color and background, because a recycled row may still carry the
        // highlight from another position.
        if (selectedPosition == position) {
            viewHolder.textView.setTextColor(Color.parseColor("#ff5e00"));
            viewHolder.linear.setBackgroundColor(Color.parseColor("#f0f0f0"));
        }else{
            viewHolder.textView.setTextColor(Color.BLACK);
            viewHolder.linear.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        return convertView;
    }
    /**
     * Only stores the position; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }


}
