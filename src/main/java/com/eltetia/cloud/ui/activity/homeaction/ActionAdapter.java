/*
 * A list adapter that turns a list of MainActionBean entries into action_item rows, each showing a
 * rounded cover image, an id label, a name and a vote count. setData replaces the backing list and
 * asks the list view to redraw. getView inflates a row only when no recycled view is offered, and
 * keeps the looked-up child views in a ViewHolder stored as the row's tag. findtype, fixed at
 * construction, decides whether the video marker is always shown or depends on each entry.
 */
package com.eltetia.cloud.ui.activity.homeaction;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;

import java.util.List;

public class ActionAdapter extends BaseAdapter {
    private Context context;
    private List<MainActioninfo.MainActionBean> maininfolist;
    /**
     * Reassigned on every getView call, so it only refers to the current row while that call runs.
     */
    private ViewHolder viewholder;
    /**
     * A value of 1 forces the video marker visible on every row; any other value shows it only for
     * entries with a non-empty activity video.
     */
    int findtype;
    public ActionAdapter(Context context,int findtype) {
        this.context = context;
        this.findtype=findtype;
    }
    public void setData(List<MainActioninfo.MainActionBean> infolist) {
        this.maininfolist = infolist;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // setData must have been called before the list view asks for the count, because the list
        // is read here directly.
        return maininfolist.size();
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
        // Inflating and running the findViewById lookups only for new rows means a recycled row
        // reuses its cached children from the tag.
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.action_item, null);
            viewholder.head_img = convertView.findViewById(R.id.head_img);
            viewholder.video_img = convertView.findViewById(R.id.video_img);
            viewholder.peo_num=convertView.findViewById(R.id.peo_num);
            viewholder.ticket_num=convertView.findViewById(R.id.ticket_num);
            viewholder.peo_erea=convertView.findViewById(R.id.peo_erea);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        // For example, with findtype 2, an entry whose getActivityVideo() returns "" or null gets
        // GONE, and any other value gets VISIBLE.
        if(findtype==1){
            viewholder.video_img.setVisibility(View.VISIBLE);
        }else{
            if(TextUtils.isEmpty(maininfolist.get(position).getActivityVideo())){
                viewholder.video_img.setVisibility(View.GONE);
            }else{
                viewholder.video_img.setVisibility(View.VISIBLE);
            }
        }
        // The URL is the image host, a slash, then the cover path. CenterCrop runs before
        // RoundedCorners(10), so the corners are cut on the already cropped image.
        Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + maininfolist.get(position).getActivityCover())
                .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(10))).into(viewholder.head_img);

        viewholder.peo_num.setText(maininfolist.get(position).getId()+"号");
        viewholder.peo_erea.setText(maininfolist.get(position).getS_name());
        viewholder.ticket_num.setText("票数"+maininfolist.get(position).getVotesCounts());
        return convertView;
    }

    static class ViewHolder {
        ImageView head_img,video_img;
        TextView peo_num,link_name,ticket_num,peo_erea;
    }
}
