/*
 * Shows visitor greetings in a RecyclerView. Each row has a circular avatar, a name and a time,
 * with a divider line under every row except the last. loadData copies the entries into the
 * adapter's own list and redraws, and ignores a null list. Tapping a row opens the visitor's page
 * through GotoOtherHouseHelper.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.GreetingBean;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;

import java.util.ArrayList;
import java.util.List;

public class FamilyGreetingAdapter extends RecyclerView.Adapter<FamilyGreetingAdapter.ViewHolder> {
    private List<GreetingBean> friendBeans;

    private Context context;

    public FamilyGreetingAdapter(Context context) {
        this.context = context;
        friendBeans = new ArrayList<>();
    }

    public void loadData(List<GreetingBean> data) {
        // A null list leaves the current entries and the display as they are.
        if (data == null) {
            return;
        }
        friendBeans.clear();
        friendBeans.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_familygreeting_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // Only the last row hides the divider, and both branches set it because a recycled holder
        // keeps the previous row's visibility; with 4 entries, position 3 hides it and positions 0
        // to 2 show it.
        if (i == friendBeans.size() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        viewHolder.name.setText(friendBeans.get(i).getName());
        viewHolder.time.setText(friendBeans.get(i).getTime());
        // The avatar URL is the FileHttpHelper.qiniuHostUrl prefix plus the entry's head path.
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl + friendBeans.get(i).getHead())
                .apply(new RequestOptions().optionalCircleCrop()).into(viewHolder.imageView);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time; visitUserId must be a decimal number
                // string, or parseLong throws.
                GotoOtherHouseHelper.gotoOther(context, Long.parseLong(friendBeans.get(i).getVisitUserId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return friendBeans.size();
    }

    /**
     * Looks up the divider, avatar, name and time views once, when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView name;
        private TextView time;
        private View line;

        public ViewHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line_temp);
            imageView = (ImageView) itemView.findViewById(R.id.user_icon);
            name = (TextView) itemView.findViewById(R.id.user_name);
            time = (TextView) itemView.findViewById(R.id.user_time);
        }
    }
}
