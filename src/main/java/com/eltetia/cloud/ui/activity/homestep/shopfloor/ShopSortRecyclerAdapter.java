/*
 * Shows a fixed array of sort titles as a single-select list. The highlighted row is the one whose
 * index equals clickcosi, which starts at 0. setClickPosi changes that index and rebinds every
 * row. A row tap only reports the adapter position to the listener set through setItemListener;
 * the adapter never moves the highlight itself, so the caller must call setClickPosi.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;

public class ShopSortRecyclerAdapter extends RecyclerView.Adapter<ShopSortRecyclerAdapter.shopSortViewHolder> {

    private Context context;
    private String[] sorttitle;
    /**
     * Index of the highlighted title; the first row stays highlighted until setClickPosi is
     * called.
     */
    private int clickcosi=0;
    private ClickListener click;

    public ShopSortRecyclerAdapter(Context context, String[] sorttitle) {
        this.context = context;
        this.sorttitle = sorttitle;
    }

    @Override
    public shopSortViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view=LayoutInflater.from(context).inflate(R.layout.shopstore_sort_item,viewGroup,false);
        shopSortViewHolder holder=new shopSortViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(shopSortViewHolder sortViewHolder, int i) {

        sortViewHolder.title_item_sort.setText(sorttitle[i]);
        // Both branches set bold text and differ only in colour: orange-red for the selected row
        // and dark grey for the others.
        if (clickcosi==i){
            sortViewHolder.title_item_sort.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            sortViewHolder.title_item_sort.setTextColor(Color.parseColor("#ff571e"));
        }else {
            sortViewHolder.title_item_sort.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            sortViewHolder.title_item_sort.setTextColor(Color.parseColor("#222222"));
        }


    }

    @Override
    public int getItemCount() {
        return sorttitle.length;
    }

    public class shopSortViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView title_item_sort;

        public shopSortViewHolder(View itemView) {
            super(itemView);
            title_item_sort=(TextView)itemView.findViewById(R.id.title_item_sort);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (click!=null){
                // Passes getPosition as the tapped index; if no listener has been set, the tap is
                // ignored.
                click.onItemClick(v,getPosition());
            }

        }
    }

    public void setClickPosi(int clickposition){
        clickcosi=clickposition;
        // notifyDataSetChanged rebinds every row, so the row that was highlighted before is
        // redrawn in the plain colour.
        notifyDataSetChanged();
    }


    public void setItemListener(ClickListener myItemClickListener){
        this.click=myItemClickListener;
    }

    public interface  ClickListener{
        public void onItemClick(View view,int postion);

    }

}
