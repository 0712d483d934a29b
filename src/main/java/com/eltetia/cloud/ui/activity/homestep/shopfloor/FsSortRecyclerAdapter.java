/*
 * Binds category tabs for a RecyclerView, with one extra leading row ahead of the category list,
 * and highlights the tab whose list index matches the stored selection. A tap is reported to the
 * registered ClickListener as its adapter position minus one, so the leading row reports -1. A
 * caller that passes that same index back to setClickPosi gets that tab highlighted after every
 * row is rebound.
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

/**
 * Category tab adapter; position 0 is the "all" entry.
 */
public class FsSortRecyclerAdapter extends RecyclerView.Adapter<FsSortRecyclerAdapter.SortViewHolder> {

    private Context context;
    private List<ManageGoodsCategory> sorttitle;
    /**
     * Holds the selected list index, not the adapter position; the default -1 matches the leading
     * row, so that row starts highlighted.
     */
    private int clickcosi = -1;
    private ClickListener click;

    public FsSortRecyclerAdapter(Context context, List<ManageGoodsCategory> sorttitle) {
        this.context = context;
        this.sorttitle = sorttitle;
    }

    @Override
    public SortViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fsclassify_sort_item, viewGroup, false);
        SortViewHolder sortViewHolder = new SortViewHolder(view);
        return sortViewHolder;
    }

    @Override
    public void onBindViewHolder(SortViewHolder sortViewHolder, int position) {
          // Adapter position p shows list item p-1; for example, position 3 shows sorttitle index
          // 2.
          if (position==0){
              sortViewHolder.itemtag_text.setText("全部");
          }else{
              sortViewHolder.itemtag_text.setText(sorttitle.get(position-1).getName());
          }
        // Uses the same offset as the text: clickcosi 2 highlights position 3, and clickcosi -1
        // highlights position 0.
        if(clickcosi==position-1) {
            sortViewHolder.itemtag_text.setBackgroundResource(R.drawable.fsclassify_tab_selector);
            sortViewHolder.itemtag_text.setTextColor(Color.parseColor("#0dce08"));
        }else{
            sortViewHolder.itemtag_text.setBackgroundResource(R.drawable.fsclassify_tab_noselector);
            sortViewHolder.itemtag_text.setTextColor(Color.parseColor("#737679"));
        }

    }

    @Override
    public int getItemCount() {
        // One row more than the list, so an empty list still shows the leading row.
        return sorttitle.size() + 1;
    }

    public class SortViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
       public TextView itemtag_text;

        public SortViewHolder(View itemView) {
            super(itemView);
            itemtag_text = (TextView) itemView.findViewById(R.id.itemtag_text);
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // Taps are ignored until a listener is registered through setItemListener.
            if (click != null) {
                click.onItemClick(v, getPosition()-1);
            }
        }
    }

    public void setClickPosi(int clickposition) {
        clickcosi = clickposition;
        // Rebinds every row so the old highlight is cleared as well as the new one drawn.
        notifyDataSetChanged();
    }

    public interface ClickListener {
        public void onItemClick(View v, int position);
    }
    public void setItemListener(ClickListener myItemClickListener) {
        click = myItemClickListener;
    }
}
