/*
 * Shows a grid of video covers with like counts and passes row taps to a MusicClickListener. The
 * adapter holds the list it is given rather than a copy, so the caller's later changes appear
 * after a notify call. The listener is handed to each holder when the holder is created. For that
 * reason setItemClickListener has to be called before the RecyclerView creates holders; holders
 * made earlier keep the listener they received.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.ShowStrokeTextView;

import java.util.List;

public class ShowMusicAdapter extends  RecyclerView.Adapter<ShowMusicAdapter.MyGridHolder> {
    private Context context;
    private MusicClickListener listenercall;
    private List<BlogShowList.BlogShow> showlist;

    public ShowMusicAdapter(Context context,List<BlogShowList.BlogShow> showlist) {
        this.context = context;
        this.showlist = showlist;
    }

    /**
     * The listener in force right now is copied into the holder, so a later setItemClickListener
     * does not reach this holder.
     */
    public ShowMusicAdapter.MyGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.showitem_grid, parent, false);
        MyGridHolder holder = new MyGridHolder(view, listenercall);
        return holder;
    }

    public void onBindViewHolder(MyGridHolder holder, int position) {
        // The view's tag, keyed by R.id.myshowgrid_item, holds the cover URL it last loaded, so
        // rebinding the same cover skips a new Glide request. getVideoCoverUrl must not return
        // null, because equals is called on it.
        if(!showlist.get(position).getVideoCoverUrl().equals(holder.myshowgrid_item.getTag(R.id.myshowgrid_item))){
            // The image URL joins host and cover path with a slash, so cover "c.jpg" loads
            // imghostUrl + "/c.jpg". The image is center-cropped, then its corners are rounded
            // with radius 25.
            Glide.with(context).asBitmap()
                    .load(RetrofitHelper.imghostUrl + "/" + showlist.get(position).getVideoCoverUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                    .into(holder.myshowgrid_item);
            // The tag is set once the request starts so the next bind can compare against it.
            holder.myshowgrid_item.setTag(R.id.myshowgrid_item,showlist.get(position).getVideoCoverUrl());
        }
        // Unlike the cover, the like count is set on every bind.
        holder.mylike_num.setText(NumberUtil.getlongNum(showlist.get(position).getLikeCount()));
    }
    @Override
    public int getItemCount() {
        return showlist.size();
    }


    public void setItemClickListener(MusicClickListener myItemClickListener) {
        this.listenercall = myItemClickListener;
    }

    public class MyGridHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView myshowgrid_item;
        ShowStrokeTextView mylike_num;
        MusicClickListener onclick;
        public MyGridHolder(View itemView, MusicClickListener onclick) {
            super(itemView);
            this.onclick = onclick;
            myshowgrid_item = (ImageView)itemView.findViewById(R.id.myshowgrid_item);
            mylike_num=(ShowStrokeTextView)itemView.findViewById(R.id.mylike_num);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // If no listener was given when the holder was created, taps are ignored.
            if (onclick != null) {
                // The position is read at tap time, not stored at bind time.
                onclick.onItemClick(v, getPosition());
            }
        }
    }

    public long getItemId(int position) {
        return 0;
    }

    public interface MusicClickListener {
        void onItemClick(View view, int postion);
    }
}
