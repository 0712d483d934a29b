/*
 * Shows in a grid the users in a BlogLikeList list. Each cell holds a circular avatar loaded with
 * Glide from RetrofitHelper.imghostUrl plus a slash and the user's head path, together with the
 * user's name.
 */
package com.eltetia.cloud.ui.adapter;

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
import com.eltetia.cloud.http.bean.BlogLikeListInfo;

import java.util.List;

public class LikeGridAdapter extends BaseAdapter {
    private Context context;
    private List<BlogLikeListInfo.BlogLikeList> likelist;

    /**
     * The list is kept by reference and must not be null, since getCount reads its size.
     */
    public LikeGridAdapter(Context context, List<BlogLikeListInfo.BlogLikeList> likelist) {
        this.context = context;
        this.likelist = likelist;
    }

    @Override
    public int getCount() {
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
        ViewHolder holder=null;
        if (convertView==null){
            holder=new ViewHolder();
            // Views are looked up once per inflated cell and cached in the view's tag for reuse.
            convertView=LayoutInflater.from(context).inflate(R.layout.likegrid_item,null);
             holder.likegrid_img=convertView.findViewById(R.id.likegrid_img);
             holder.likegrid_text=convertView.findViewById(R.id.likegrid_text);
             convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }

        // Passing the application context ties the image load to the application's lifecycle
        // rather than to the screen showing the grid.
        Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+likelist.get(position).getUserHead())
                .apply(new RequestOptions().circleCrop()).into(holder.likegrid_img);
        holder.likegrid_text.setText(likelist.get(position).getUserName());

        return convertView;
    }

    static class ViewHolder{
        ImageView likegrid_img ;
        TextView  likegrid_text ;
    }
}
