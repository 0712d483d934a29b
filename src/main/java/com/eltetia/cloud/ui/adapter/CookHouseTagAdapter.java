/*
 * Shows a row of text tabs, one per title, and highlights the selected one. The selected position
 * is kept in index; a click on a tab stores its position, rebinds every tab so the old highlight
 * is cleared, and then reports the position and title through the ItemClick callback given to
 * setItemClick.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;

public class CookHouseTagAdapter extends RecyclerView.Adapter<CookHouseTagAdapter.ViewHolder> {
    /**
     * Default titles used by the one-argument constructor; the two-argument constructor replaces
     * the whole array, and the tab count follows its length.
     */
    String[] title = {"精选","面点","熟食","豆制品","桌菜"};
    ItemClick itemClick;
    /**
     * Position of the highlighted tab, starting at the first one.
     */
    int index = 0;
    private Context context;
    public CookHouseTagAdapter(Context context){
        this.context = context;
    }

    public CookHouseTagAdapter(String[] title,Context context){
        this.title = title;
        this.context = context;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public CookHouseTagAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.index_item_cook_house,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CookHouseTagAdapter.ViewHolder viewHolder, final int position) {
        viewHolder.textView.setText(title[position]);
        // Both branches set colour, underline and weight, since holders are reused and a tab that
        // was selected earlier must be fully reset; the underline is made invisible rather than
        // gone, so it keeps its space.
        if(index == position){
            viewHolder.textView.setTextColor(ContextCompat.getColor(context,R.color.title_bar_bg));
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        } else {
            viewHolder.textView.setTextColor(ContextCompat.getColor(context,R.color.black));
            viewHolder.line.setVisibility(View.INVISIBLE);
            viewHolder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL ));
        }

        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = position;
                notifyDataSetChanged();
                // itemClick must be set through setItemClick before any tab is tapped; the
                // position passed is the one captured when this tab was bound.
                itemClick.clickEd(position,title[position]);
            }
        });

    }

    @Override
    public int getItemCount() {
        return title.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView textView;
        View line;
        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView)itemView.findViewById(R.id.index_name);
            line = itemView.findViewById(R.id.index_line);
        }
    }

    public interface ItemClick{
        void clickEd(int position,String name);
    }
}
