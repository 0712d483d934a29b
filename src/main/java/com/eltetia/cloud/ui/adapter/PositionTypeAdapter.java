/*
 * Feeds a ListView-style widget one text row per entry of a string array, reusing row views
 * through a ViewHolder kept in the view's tag. It has no selection or click handling of its own.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;

public class PositionTypeAdapter extends BaseAdapter {
    private Context context;
    private String[] txtstr;


    public PositionTypeAdapter(Context context, String[] txtstr) {
        super();
        this.context = context;
        this.txtstr = txtstr;

    }

    @Override
    public int getCount() {
        // Prints the array length to standard output each time the list asks for the count.
        System.out.println("-------txtstr.length-----" + txtstr.length);
        return txtstr.length;

    }

    /**
     * getItem returns null and getItemId returns 0 for every row, so callers read row text from
     * the array they passed in.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when there is no view to recycle; the holder stored with
        // setTag saves repeating the findViewById lookups.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_positiontype1, null);
            viewHolder.positiontype_txt = (TextView) view.findViewById(R.id.positiontype_txt);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.positiontype_txt.setText(txtstr[i]);

        return view;
    }


    /**
     * viewholdel 缓存View
     */
    private class ViewHolder {
        TextView positiontype_txt;
    }


}
