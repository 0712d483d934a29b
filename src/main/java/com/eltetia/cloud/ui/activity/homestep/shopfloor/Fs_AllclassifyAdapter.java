/*
 * Lists category names with the same recycling, hidden row 14 and selection styling as
 * Fs_AllGiftclassifyAdapter. When the list has seven or more entries, its first seven entries are
 * shown in a rearranged display order. The selection and its highlight use the row position, not
 * the list index that row reads. A caller mapping a tapped row to a category therefore has to
 * apply the same rearrangement.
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

public class Fs_AllclassifyAdapter extends BaseAdapter {
    private Context context;
    private List<ManageGoodsCategory> alltypelist ;
    /**
     * Row position to highlight, compared against the drawn position; -1 highlights no row.
     */
    private int selectposition=-1;
    public Fs_AllclassifyAdapter(Context context, List<ManageGoodsCategory> alltypelist) {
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fsallsort, null);
            viewHolder.item_rela = (RelativeLayout) convertView.findViewById(R.id.item_rela);
            viewHolder.item_allclassify = (TextView)convertView.findViewById(R.id.item_allclassify);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The if-chain below replaces this text in every case, so the chain alone decides what
        // each row shows.
        viewHolder.item_allclassify.setText(alltypelist.get(position).getName());
        if(position==14){
            viewHolder.item_allclassify.setVisibility(View.GONE);
        }else{
            viewHolder.item_allclassify.setVisibility(View.VISIBLE);
        }
        // The first seven rows show the categories in a fixed display order
        if(alltypelist.size()<7){
            // With fewer than seven entries, every row reads its own index.
            viewHolder.item_allclassify.setText(alltypelist.get(position).getName());
        }else if(position==0){
            // Rows 0-6 read list indices 1, 6, 0, 2, 3, 4, 5; row 7 onward reads its own index.
            // Drawing row 1 reads index 6, so this order is used only when the list has at least
            // seven entries.
            viewHolder.item_allclassify.setText(alltypelist.get(position+1).getName());
        }else if (position==1){
            viewHolder.item_allclassify.setText(alltypelist.get(position+5).getName());
        }else if (position==2){
            // Row 2 reads index 0, so the first entry appears third.
            viewHolder.item_allclassify.setText(alltypelist.get(position-2).getName());
        }else if (position==3){
            // Rows 3 to 6 each read one index back, so entries 2 to 5 move down by one row.
            viewHolder.item_allclassify.setText(alltypelist.get(position-1).getName());
        }else if (position==4){
            viewHolder.item_allclassify.setText(alltypelist.get(position-1).getName());
        }else if (position==5){
            viewHolder.item_allclassify.setText(alltypelist.get(position-1).getName());
        }else if (position==6){
            viewHolder.item_allclassify.setText(alltypelist.get(position-1).getName());
        }else{
            // From row 7 onward, position and index agree; for example, row 9 reads index 9.
            viewHolder.item_allclassify.setText(alltypelist.get(position).getName());
        }

        // The highlight goes by row position, so selecting 1 highlights the row that shows index
        // 6.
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
        // Redraws all rows so only the newly selected row keeps the highlight.
        notifyDataSetChanged();
    }

    class ViewHolder {
       private TextView item_allclassify;
       private RelativeLayout item_rela;
    }
}
