/*
 * Binds graffiti entries into rows showing content, name, time and a round head image. The adapter
 * holds the caller's list itself, so a caller that changes that list must call
 * notifyDataSetChanged for the rows to follow.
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
import com.eltetia.cloud.http.bean.GraffityListResponse;

import java.util.List;

public class GraffitiListAdapter extends BaseAdapter {
    private Context context;
    private List<GraffityListResponse.Graffitybean> graffitiBeanList;

    /**
     * The list is kept as given, so later changes to it show up after the next notify.
     */
    public GraffitiListAdapter(Context context, List<GraffityListResponse.Graffitybean> graffitiBeanList) {
        this.context = context;
        this.graffitiBeanList = graffitiBeanList;
    }

    @Override
    public int getCount() {
        return graffitiBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return graffitiBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated only when there is no view to recycle; otherwise the holder is
        // read from the tag.
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_graffiti_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.timeTv = (TextView) view.findViewById(R.id.user_time_tv);
            viewHolder.iconiv = (ImageView) view.findViewById(R.id.user_head_im);
            viewHolder.nameTv = (TextView) view.findViewById(R.id.user_name_tv);
            viewHolder.contentTv = (TextView) view.findViewById(R.id.user_graffiti_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.contentTv.setText(graffitiBeanList.get(i).getGraffitiContent());
        viewHolder.nameTv.setText(graffitiBeanList.get(i).getName());
        viewHolder.timeTv.setText(graffitiBeanList.get(i).getTime());

        // Head paths are joined to imghostUrl with a "/", for example "a.png" becomes imghostUrl
        // plus "/a.png", and cropped to a circle.
        Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + graffitiBeanList.get(i).getHead())
                .apply(new RequestOptions().circleCrop())
                .into(viewHolder.iconiv);
        return view;
    }

    public class ViewHolder {
        private TextView timeTv;
        private ImageView iconiv;
        private TextView nameTv;
        private TextView contentTv;
    }
}
