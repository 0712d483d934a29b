/*
 * Shows a row of type labels from its own copy of a string list. When a label is tapped, that
 * label is painted white on the bg_protype_shape background and its position is reported to
 * OnitemClick.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ProTypeRecycleAdapter extends RecyclerView.Adapter<ProTypeRecycleAdapter.ViewHoder> {
    private Context context;
    private List<String> strings = new ArrayList<>();

    private OnitemClick onitemClick;

    public ProTypeRecycleAdapter(List<String> da, Context context, OnitemClick onitemClick) {
        // The entries are copied into this adapter's own list, so later changes to the caller's
        // list are not seen here.
        this.strings.addAll(da);
        this.context = context;
        this.onitemClick = onitemClick;
    }


    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but without attaching, so the layout parameters of pro_type_bg
        // apply.
        View view = LayoutInflater.from(context).inflate(R.layout.pro_type_bg, parent, false);
        return new ViewHoder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHoder holder, final int position) {
        holder.proTypeTv.setText(strings.get(position));
        // The handler is set on each bind so that the reported position matches the label now
        // shown. Colours are changed only inside this handler, never during binding.
        holder.proTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.proTypeTv.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.proTypeTv.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_protype_shape));
                onitemClick.itemClicked(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder {
        public TextView proTypeTv;


        public ViewHoder(View itemView) {
            super(itemView);
            proTypeTv = (TextView) itemView.findViewById(R.id.pro_type_tv);

        }
    }

    public interface OnitemClick {
        void itemClicked(int position);
    }
}
