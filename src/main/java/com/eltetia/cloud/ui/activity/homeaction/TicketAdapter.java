/*
 * Binds vote entries to rows that show a round avatar, a name, an area text and a sex icon. It
 * holds the caller's list reference directly, so entries the owner adds appear once it calls
 * notifyDataSetChanged.
 */
package com.eltetia.cloud.ui.activity.homeaction;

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
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.utils.Common;

import java.util.List;

public class TicketAdapter extends BaseAdapter {

    private Context mContext;
    private List<VoteNumInfo.VoteNumBean> votelist;
    private ViewHolder viewholder;
    public TicketAdapter(Context mContext, List<VoteNumInfo.VoteNumBean> votelist) {
        this.mContext = mContext;
        this.votelist = votelist;

    }
    @Override
    public int getCount() {
        // Returns the list size; the list must not be null, or size() throws here.
        if (votelist.size()>0){
            return votelist.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return a fixed null and 0, so entries must be looked up in the
        // list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are inflated once per row and cached in the tag; the viewholder field only refers
        // to the holder of the last row bound.
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.vote_item, null);
            viewholder.votehead_img = (ImageView) convertView.findViewById(R.id.votehead_img);
            viewholder.votename_text = (TextView) convertView.findViewById(R.id.votename_text);
            viewholder.votesex_img = (ImageView) convertView.findViewById(R.id.votesex_img);
            viewholder.voteaddr_text = (TextView) convertView.findViewById(R.id.voteaddr_text);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // The avatar URL is the image host, a slash and the entry's userHead path. Glide gets the
        // application context, so the load is not tied to this screen's lifecycle, and circleCrop
        // rounds the image.
        Glide.with(mContext.getApplicationContext())
                .load(RetrofitHelper.imghostUrl+"/"+votelist.get(position).getUserHead())
                .apply(new RequestOptions().circleCrop())
                .into(viewholder.votehead_img);
        viewholder.votename_text.setText(votelist.get(position).getUserName());
        String area= Common.formatNumToAddress2(votelist.get(position).getProvince(),
                votelist.get(position).getCity(),votelist.get(position).getDistrict());
        // The shared ChatglobalDef.area is overwritten on each bind, so it ends up holding the
        // area of whichever row was bound last.
        ChatglobalDef.area=area;
        viewholder.voteaddr_text.setText(area);

        int sex = votelist.get(position).getSex();
        // Only 1 and 2 set an icon. Any other value clears the icon.
        if (sex == 1) {
            viewholder.votesex_img.setImageResource(R.mipmap.pub_hd_image_207);
        } else if (sex == 2) {
            viewholder.votesex_img.setImageResource(R.mipmap.pub_hd_image_206);
        } else {
            // Clearing matters because a recycled row may still show the previous entry's icon.
            viewholder.votesex_img.setImageDrawable(null);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView votename_text;TextView voteaddr_text;
        ImageView votehead_img;
        ImageView votesex_img;
    }
}
