/*
 * Shows one page of ChatAppend items as image-and-label cells and forwards taps on an image to the
 * ItemClick set through setItemClickl. The list is kept as passed in. Each bind stores the row
 * position in the image's tag, which tells the shared click listener which item was tapped.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.ChatAppend;

import java.util.List;

public class HomeGraffitiItemAdapter extends BaseAdapter {
    private Context context;

    private List<ChatAppend> list;
    ItemClick itemClickl;

    public void setItemClickl(ItemClick itemClickl) {
        this.itemClickl = itemClickl;
    }

    public HomeGraffitiItemAdapter(Context context, List<ChatAppend> camera) {
        this.context = context;
        this.list = camera;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view==null){
            holder=new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_home_graffiti, null);
            holder.itemImg = view.findViewById(R.id.graffiti_item_im);
            holder.itemTv = view.findViewById(R.id.graffiti_item_tv);
            // The listener is attached once per inflated cell and reads the position from the tag,
            // because a recycled cell is rebound to different positions. setItemClickl must have
            // been called before any tap, since the listener calls it without checking.
            holder.itemImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickl.onItemClick(list.get((Integer) view.getTag()));
                }
            });
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        // getId is used as a drawable resource id.
        holder.itemImg.setImageResource(list.get(position).getId());
        // The tag is refreshed on every bind so the listener above sees the current position.
        holder.itemImg.setTag(position);
        holder.itemTv.setText(list.get(position).getName());
        return view;
    }

    public interface ItemClick {
        void onItemClick(ChatAppend chatAppend);
    }

    public class ViewHolder {
        private ImageView itemImg;
        private TextView itemTv;
    }
}
