/*
 * Lists tag names with at most one row highlighted. setClickPosi stores the chosen position and
 * rebinds every row, and each row marks itself selected only when its position matches, so -1
 * highlights none. A click only reports the position through ClickListener; the selection changes
 * only when the owner calls setClickPosi.
 */
package com.eltetia.cloud.ui.activity.homeblog.bloglifeshow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.BlogTagListBean;

import java.util.List;

public class ShowSortRecyclerAdapter extends RecyclerView.Adapter<ShowSortRecyclerAdapter.SortViewHolder> {
    private Context context;
    private List<BlogTagListBean.BlogTagBean> sorttitle;
    private int clickcosi = -1;//item被选中的位置

    public ShowSortRecyclerAdapter(Context context, List<BlogTagListBean.BlogTagBean> sorttitle) {
        this.context = context;
        this.sorttitle = sorttitle;
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.showtag_sort_item, parent, false);
        return new SortViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SortViewHolder sortViewHolder, int position) {
        sortViewHolder.itemtag_text.setText(sorttitle.get(position).getTagName());
        // Set on every bind, true or false, so a recycled view never keeps an earlier highlight.
        sortViewHolder.itemView.setSelected(position == clickcosi);
    }

    @Override
    public int getItemCount() {
        return sorttitle.size();
    }

    public class SortViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView itemtag_text;

        public SortViewHolder(View itemView) {
            super(itemView);
            itemtag_text = itemView.findViewById(R.id.itemtag_text);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // As an inner class, the holder reads the adapter's click field at click time, so a
            // listener set after holders exist still receives clicks.
            if (click != null) {
                click.onItemClick(v, getPosition());
            }
        }
    }

    public void setClickPosi(int clickposition) {
        clickcosi = clickposition;
        // Rebinds all rows because both the previous and the new selected rows must change state.
        notifyDataSetChanged();
    }

    private ClickListener click;

    public void setItemListener(ClickListener myItemClickListener) {
        this.click = myItemClickListener;
    }

    public interface ClickListener {
        void onItemClick(View view, int postion);
    }
}
