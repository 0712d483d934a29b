/*
 * Backs a single-select list of goods categories that starts with an extra "全部" entry. Position 0
 * is that entry and position i shows the category at list index i-1, so there is one more position
 * than there are categories. selectposition marks the highlighted position and selectThreePosi
 * moves it. Taps report the adapter position, so a listener must subtract 1 to index the list, and
 * 0 means the 全部 entry.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.ManageGoodsCategory;

import java.util.List;

public class ThreeSortRecyclerAdapter extends RecyclerView.Adapter<ThreeSortRecyclerAdapter.ThreeHolder> {

    private Context context;
    private List<ManageGoodsCategory> threetypelist;
    private threeClickListener click;
    /**
     * This is the adapter position, not the list index, of the highlighted row; 0 selects 全部.
     */
    private int selectposition=0;

    public ThreeSortRecyclerAdapter(Context context, List<ManageGoodsCategory> threetypelist) {
        this.context = context;
        this.threetypelist = threetypelist;
    }

    @Override
    public int getItemCount() {
        // Adds one row for 全部, so 3 categories give 4 rows, and an empty list still shows the 全部
        // row.
        return threetypelist.size()+1;
    }

    public void selectThreePosi(int posi) {
        selectposition = posi;
        notifyDataSetChanged();
    }

    @Override
    public ThreeHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.fs_threesort_item, viewGroup, false);
        // The listener is copied into each holder when the holder is created. setItemClickListener
        // must therefore be called before the rows are first created, or the existing holders keep
        // the old listener.
        ThreeHolder holder = new ThreeHolder(view, click);
        return holder;
    }

    @Override
    public void onBindViewHolder(ThreeHolder threeHolder, int i) {
        if (i == 0) {
            threeHolder.threesort_item.setText("全部");
        } else {
            // Shifts back by one to skip the 全部 row, so position 2 shows list element 1.
            threeHolder.threesort_item.setText(threetypelist.get(i - 1).getName());
        }

        // The selected row gets white 14sp text on threebackground_shape; the others get grey 12sp
        // text on specsbackground_shape.
        if (selectposition == i) {
            threeHolder.threesort_item.setBackgroundResource(R.drawable.threebackground_shape);
            threeHolder.threesort_item.setTextColor(Color.parseColor("#ffffff"));
            threeHolder.threesort_item.setTextSize(14);
        } else {
            threeHolder.threesort_item.setBackgroundResource(R.drawable.specsbackground_shape);
            threeHolder.threesort_item.setTextColor(Color.parseColor("#737679"));
            threeHolder.threesort_item.setTextSize(12);
        }

    }

    public class ThreeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private threeClickListener click;
        private TextView threesort_item;

        public ThreeHolder(View itemView, threeClickListener itemClickListener) {
            super(itemView);
            this.click = itemClickListener;
            threesort_item = (TextView) itemView.findViewById(R.id.threesort_item);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (click != null) {
                click.onItemClick(v, getPosition());
            }
        }
    }

    public void setItemClickListener(threeClickListener ItemClickListener) {
        this.click = ItemClickListener;
    }

    public interface threeClickListener {
        public void onItemClick(View view, int postion);
    }
}
