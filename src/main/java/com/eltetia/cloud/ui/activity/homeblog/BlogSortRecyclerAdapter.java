/*
 * Shows a list of tag names in rows and marks one row as selected. The caller sets the selected
 * position with setClickPosi and receives row taps through the ClickListener given to
 * setItemListener. The adapter never changes the selection on its own when a row is tapped.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.BlogTagListBean;

import java.util.List;

public class BlogSortRecyclerAdapter extends RecyclerView.Adapter<BlogSortRecyclerAdapter.SortViewHolder> {


    private Context context;
    /**
     * Held by reference, not copied, so the caller must notify the adapter after changing the
     * list.
     */
    private List<BlogTagListBean.BlogTagBean> sorttitle;


    public BlogSortRecyclerAdapter(Context context, List<BlogTagListBean.BlogTagBean> sorttitle) {
        this.context = context;
        this.sorttitle = sorttitle;
    }

    private ClickListener click;

    @Override
    public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.blogtag_sort_item, parent, false);
        SortViewHolder hold = new SortViewHolder(view);
        return hold;
    }

    @Override
    public void onBindViewHolder(SortViewHolder holder, final int position) {
        holder.itemtag_text.setText(sorttitle.get(position).getTagName());
        // Only the row whose position equals clickcosi is marked selected; with -1, no row is.
        holder.itemView.setSelected(position == clickcosi);
    }

    @Override
    public int getItemCount() {
        return sorttitle.size();
    }

    /**
     * -1 means no row is selected.
     */
    private int clickcosi = -1;

    public void setClickPosi(int clickposition) {
        clickcosi = clickposition;
        // Rebinds every row, so the old selected row is cleared as well as the new one being set.
        notifyDataSetChanged();
    }

    public class SortViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView itemtag_text;

        public SortViewHolder(View itemView) {
            super(itemView);
            itemtag_text = (TextView) itemView.findViewById(R.id.itemtag_text);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps made before a listener is set are dropped.
            if (click != null) {
                click.onItemClick(view, getPosition());
            }
        }
    }

    public void setItemListener(ClickListener myItemClickListener) {
        this.click = myItemClickListener;
    }

    public interface ClickListener {
        void onItemClick(View view, int postion);
    }
}
