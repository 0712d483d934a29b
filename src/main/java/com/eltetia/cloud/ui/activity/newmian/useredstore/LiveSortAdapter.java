/*
 * RecyclerView adapter that shows each string of sorttitle as one row, in array order.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;

/**
 * @Description: 选项分类
 */
public class LiveSortAdapter extends RecyclerView.Adapter<LiveSortAdapter.SortViewHolder>{
    private Context context;
    private String[] sorttitle;
    public LiveSortAdapter(Context context,  String[] sorttitle) {
        this.context = context;
        this.sorttitle = sorttitle;
    }

    @Override
    public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for its layout params but not attached, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.useredstore_livesort_item, parent, false);
        SortViewHolder sortViewHolder = new SortViewHolder(view);
        return sortViewHolder;
    }

    @Override
    public void onBindViewHolder(SortViewHolder holder, int position) {
        // Binding only sets the title text, so a recycled holder gets the new title each time.
        holder.livesort_text.setText(sorttitle[position]);
    }

    @Override
    public int getItemCount() {
        // One row per array entry; an empty array shows no rows.
        return sorttitle.length;
    }
    public class SortViewHolder extends RecyclerView.ViewHolder {
        private TextView livesort_text, livesort_line;
        public SortViewHolder(View itemView) {
            super(itemView);
            livesort_text = itemView.findViewById(R.id.livesort_text);
            livesort_line = itemView.findViewById(R.id.livesort_line);
        }
    }
}
