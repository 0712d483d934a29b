/*
 * Supplies four cells of store statistics: the first three pair a number with a label, and the
 * last shows only an add image.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;

public class StoreDataAdapter extends BaseAdapter {
    private Context context;
    /**
     * Numbers for cells 0 to 2, matched by index to datatext; nothing in this class assigns them,
     * so each cell shows 0.
     */
    private String[] datanum = {"0", "0", "0"};
    private String[] datatext = {"待评价", "昨日内容浏览数", "昨日内容发布数"};
    private ViewHolder holder;


    public StoreDataAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // One more than the label count: 3 labels give 4 cells, the extra one being the add cell.
        return datatext.length + 1;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Views are inflated once and reused through the holder tag; the holder field is
            // reassigned on every call before it is used.
            view = LayoutInflater.from(context).inflate(R.layout.item_storedata, null);
            holder = new ViewHolder();
            holder.data_title = view.findViewById(R.id.data_title);
            holder.datanum_text = view.findViewById(R.id.datanum_text);
            holder.data_linear = view.findViewById(R.id.data_linear);
            holder.add_dataimg = view.findViewById(R.id.add_dataimg);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // Each branch sets visibility on both parts because a recycled view may come from the
        // other kind of cell.
        if (position < datanum.length) {
            holder.data_linear.setVisibility(View.VISIBLE);
            holder.datanum_text.setText(datanum[position]);
            holder.data_title.setText(datatext[position]);
            holder.add_dataimg.setVisibility(View.GONE);
        } else {
            holder.data_linear.setVisibility(View.GONE);
            holder.add_dataimg.setVisibility(View.VISIBLE);

        }


        return view;
    }

    private class ViewHolder {
        private TextView data_title;
        private TextView datanum_text;
        private LinearLayout data_linear;
        private ImageView add_dataimg;
    }
}
