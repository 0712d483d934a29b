/*
 * Feeds a list view with one row per category name, drawing the row at the stored selected
 * position in a bold, larger, highlighted style and every other row in a plain style. The
 * selection starts at -1, so no row is highlighted until selectallPosition is called, which
 * redraws all rows. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.ManageGoodsCategory;

import java.util.List;

public class Fs_AllGiftclassifyAdapter extends BaseAdapter {
    private Context context;
    private List<ManageGoodsCategory> alltypelist ;
    /**
     * Adapter position of the highlighted row; -1 matches no row.
     */
    private int selectposition=-1;
    public Fs_AllGiftclassifyAdapter(Context context, List<ManageGoodsCategory> alltypelist) {
        this.context=context;
        this.alltypelist=alltypelist ;
    }
    @Override
    public int getCount() {
        return alltypelist.size();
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
        ViewHolder viewHolder = null;
        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fsallsort, null);
            viewHolder.item_rela = (RelativeLayout) convertView.findViewById(R.id.item_rela);
            viewHolder.item_allclassify = (TextView)convertView.findViewById(R.id.item_allclassify);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.item_allclassify.setText(alltypelist.get(position).getName());
        // Row 14 keeps its text but hides it. Every other row sets visibility back to visible,
        // which is needed because a recycled view may have been row 14.
        if(position==14){
            viewHolder.item_allclassify.setVisibility(View.GONE);
        }else{
            viewHolder.item_allclassify.setVisibility(View.VISIBLE);
        }

        // Both branches set the background, colour, size and typeface, so a recycled row never
        // keeps the previous row's style.
        if (selectposition==position){
            viewHolder.item_rela.setBackgroundColor(Color.parseColor("#5f9bf8"));
            viewHolder.item_allclassify.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.item_allclassify.setTextSize(14);
            viewHolder.item_allclassify.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            viewHolder.item_rela.setBackgroundColor(Color.parseColor("#f6f6f6"));
            viewHolder.item_allclassify.setTextColor(Color.parseColor("#434343"));
            viewHolder.item_allclassify.setTextSize(13);
            viewHolder.item_allclassify.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        return convertView;
    }

    public void selectallPosition(int posi) {
        selectposition=posi;
        // Triggers getView again for the shown rows so the style change appears.
        notifyDataSetChanged();
    }

    class ViewHolder {
       private TextView item_allclassify;
       private RelativeLayout item_rela;
    }
}
