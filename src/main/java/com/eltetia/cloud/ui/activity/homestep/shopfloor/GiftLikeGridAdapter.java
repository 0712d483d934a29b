/*
 * Binds a list of liker entries to grid cells, each showing a circle-cropped avatar and a user
 * name. getView reuses recycled cells through a ViewHolder kept in the view's tag, so the two
 * findViewById lookups run only when a cell is first inflated. The adapter holds the caller's list
 * by reference, so a caller that changes the list must call notifyDataSetChanged for the grid to
 * follow.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.GiftLikeListInfo;

import java.util.List;

public class GiftLikeGridAdapter extends BaseAdapter {

    private Context context;
    private List<GiftLikeListInfo.GiftLikeinfo> likelist;

    public GiftLikeGridAdapter(Context context, List<GiftLikeListInfo.GiftLikeinfo> likelist) {
        this.context = context;
        this.likelist = likelist;
    }

    @Override
    public int getCount() {
        // The list must be non-null. An empty list gives zero cells.
        return likelist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.likegrid_item,null);
            viewHolder.likegrid_img = (ImageView)convertView.findViewById(R.id.likegrid_img);
            viewHolder.likegrid_text = (TextView)convertView.findViewById(R.id.likegrid_text);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The avatar URL is the image host, then "/", then the entry's head path, so a head path
        // of "a.png" is loaded from host + "/a.png".
        Glide.with(context.getApplicationContext())
                .load(RetrofitHelper.imghostUrl+"/"+likelist.get(position).getUserHead())
                .apply(new RequestOptions().circleCrop()).into(viewHolder.likegrid_img);

        viewHolder.likegrid_text.setText(likelist.get(position).getUserName());

        return convertView;
    }

    /**
     * Caches a cell's two child views so rebinding a recycled cell only sets image and text.
     */
    static class ViewHolder{
        ImageView likegrid_img;

        TextView likegrid_text;
    }
}
