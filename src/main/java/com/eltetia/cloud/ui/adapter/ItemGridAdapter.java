/*
 * Shows blog video covers in a RecyclerView grid; each tile has a rounded cover image and a
 * formatted like count. The listener set through setItemClickListener is handed to each holder
 * when it is created, and the holder reports taps with its position. A cover load is skipped when
 * the tile already shows the same cover URL.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.ShowStrokeTextView;
import com.eltetia.cloud.view.image.GlideRoundTransform;
import com.eltetia.cloud.view.image.RoundAngleImageView;

import java.util.List;

public class ItemGridAdapter extends RecyclerView.Adapter<ItemGridAdapter.MyGridHolder> {
    private List<BlogShowList.BlogShow> showlist;
    private Context context;

    public ItemGridAdapter(Context context, List<BlogShowList.BlogShow> showlist) {
        this.context = context;
        this.showlist = showlist;
    }

    /**
     * Read only in onCreateViewHolder, so holders built before setItemClickListener runs keep a
     * null listener and ignore taps.
     */
    private myClickListener listenercall;

    @Override
    public MyGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.showitem_grid, parent, false);
        return new MyGridHolder(view, listenercall);
    }

    @Override
    public void onBindViewHolder(MyGridHolder holder, final int position) {
        // 封面地址未变时不重新加载
        if (!showlist.get(position).getVideoCoverUrl().equals(holder.myshowgrid_item.getTag(R.id.myshowgrid_item))) {
            Glide.with(context)
                    .asBitmap()
                    .load(RetrofitHelper.imghostUrl + "/" + showlist.get(position).getVideoCoverUrl())
                    .apply(new RequestOptions().transform(new GlideRoundTransform(context)))
                    .into(holder.myshowgrid_item);
            holder.myshowgrid_item.setTag(R.id.myshowgrid_item, showlist.get(position).getVideoCoverUrl());
        }
        holder.mylike_num.setText(NumberUtil.getlongNum(showlist.get(position).getLikeCount()));
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return showlist.size();
    }


    public void setItemClickListener(myClickListener myItemClickListener) {
        this.listenercall = myItemClickListener;
    }

    public class MyGridHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundAngleImageView myshowgrid_item;
        ShowStrokeTextView mylike_num;
        myClickListener onclick;

        public MyGridHolder(View itemView, myClickListener onclick) {
            super(itemView);
            this.onclick = onclick;
            myshowgrid_item = itemView.findViewById(R.id.myshowgrid_item);
            mylike_num = itemView.findViewById(R.id.mylike_num);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onclick != null) {
                // Reports the holder's position at the moment of the tap, not the position it was
                // bound with.
                onclick.onItemClick(v, getPosition());
            }
        }
    }

    public interface myClickListener {
        public void onItemClick(View view, int postion);
    }
}
