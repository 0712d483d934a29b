/*
 * Binds video-show entries into a RecyclerView grid. Each cell shows a cover image loaded by Glide
 * with a center crop and rounded corners, plus a formatted like count. Clicks are forwarded
 * through MyshowClickListener. onCreateViewHolder passes the listener held at that moment to each
 * new holder, and holders keep that reference, so setItemClickListener has to be called before
 * holders are created.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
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

public class MyShowVideoAdapter extends RecyclerView.Adapter<MyShowVideoAdapter.MyGridHolder> {
    private Context context;
    private List<BlogShowList.BlogShow> showlist;
    /**
     * Null until setItemClickListener is called, and only holders created after that call receive
     * it.
     */
    private MyshowClickListener listenercall;

    public static interface MyshowClickListener {
        public void onItemClick(View view,int pisition);
    }
    public MyShowVideoAdapter(Context context, List<BlogShowList.BlogShow> showlist) {
        this.context=context;
        this.showlist=showlist;
    }

    @NonNull
    @Override
    public MyGridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.showitem_grid,parent,false);
        return new MyGridHolder(view,listenercall);
    }

    @Override
    public void onBindViewHolder(@NonNull MyGridHolder holder, int position) {
        // The cover path is stored as a keyed tag on the image view. A new Glide load starts only
        // when the bound path differs from that tag, so rebinding the same item does not reload
        // it. equals is called on the path, so each entry needs a non-null cover path.
        if(!showlist.get(position).getVideoCoverUrl().equals(holder.myshowgrid_item.getTag(R.id.myshowgrid_item))) {
            // The URL joins the image host and the relative cover path with a slash, and the
            // result is drawn center-cropped with corners of radius 25.
            Glide.with(context).
                    asBitmap().
                    load(RetrofitHelper.imghostUrl + "/" + showlist.get(position).getVideoCoverUrl()).
                    apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).
                    into(holder.myshowgrid_item);
            // Recorded right after the load is started so the next bind of this view with the same
            // path can skip loading.
            holder.myshowgrid_item.setTag(R.id.myshowgrid_item, showlist.get(position).getVideoCoverUrl());
        }
        holder.mylike_num.setText(NumberUtil.getlongNum(showlist.get(position).getLikeCount()));
    }
    @Override
    public int getItemCount() {
        return showlist.size();
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }
    public class MyGridHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView myshowgrid_item;
        ShowStrokeTextView mylike_num;
        MyshowClickListener onclick;
        public MyGridHolder(View itemView, MyshowClickListener onclickLister) {
            super(itemView);
            this.onclick=onclickLister;
            myshowgrid_item=(ImageView)itemView.findViewById(R.id.myshowgrid_item);
            mylike_num=(ShowStrokeTextView)itemView.findViewById(R.id.mylike_num);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Holders created before a listener was set carry null, so their clicks are ignored.
            // getPosition gives the holder's position at the time of the click.
            if(onclick!=null){
             onclick.onItemClick(view,this.getPosition());
            }
        }
    }

   public void setItemClickListener(MyshowClickListener myItemClickListener) {
       listenercall= myItemClickListener;
    }
}
