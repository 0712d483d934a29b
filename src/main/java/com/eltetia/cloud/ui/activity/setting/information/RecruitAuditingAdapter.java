/*
 * Binds audit entries to grid cells that show a cover image, an id-based number, a name and a vote
 * count, and opens the detail screen for the tapped entry. The list is the caller's own instance,
 * so once notified the adapter shows whatever the caller has added or cleared.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.ui.activity.homeaction.MainActioninfo;

import java.util.List;

public class RecruitAuditingAdapter extends RecyclerView.Adapter<RecruitAuditingAdapter.ViewHolder> {
    private Context context;

    private List<MainActioninfo.MainActionBean> maininfolist;

    public RecruitAuditingAdapter(Context context, List<MainActioninfo.MainActionBean> maininfolist) {
        this.context = context;
        // Keeps the reference rather than a copy; the activity's clear and addAll calls change
        // what this adapter shows.
        this.maininfolist = maininfolist;
    }

    @Override
    public RecruitAuditingAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View rootView= LayoutInflater.from(context).inflate(R.layout.actionauditing_item,viewGroup,false);
        RecruitAuditingAdapter.ViewHolder viewHolder=new RecruitAuditingAdapter.ViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecruitAuditingAdapter.ViewHolder viewholder, final int position) {
        // The cover URL is the image host, a slash, then the cover path; the image is
        // center-cropped and then rounded with a 10-pixel radius. Loading through the application
        // context ties the request to the application's lifecycle rather than the activity's.
        Glide.with(context.getApplicationContext())
                .load(RetrofitHelper.imghostUrl+"/"+maininfolist.get(position).getActivityCover())
                .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(10)))
                .into(viewholder.head_img);

        // The number label is the entry id with 号 appended, e.g. id 12 gives 12号.
        viewholder.peo_num.setText(String.valueOf(maininfolist.get(position).getId())+"号");
        viewholder.peo_erea.setText(maininfolist.get(position).getS_name());
        viewholder.ticket_num.setText("票数"+maininfolist.get(position).getVotesCounts());

        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RecruitAuditingDetailActivity.class);
                // The entry is read from the list at click time, using the position captured at
                // bind; its id and selectionType go to the detail screen as detailid and
                // selectionType.
                intent.putExtra("detailid",maininfolist.get(position).getId());
                intent.putExtra("selectionType",maininfolist.get(position).getSelectionType());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return maininfolist == null ? 0 : maininfolist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView head_img;
        ImageView video_img;
        TextView peo_num;
        TextView peo_erea;
        TextView ticket_num;
        TextView link_name;
        public ViewHolder(View convertView) {
            super(convertView);
            head_img=convertView.findViewById(R.id.head_img);
            video_img=convertView.findViewById(R.id.video_img);
            peo_num=convertView.findViewById(R.id.peo_num);
            ticket_num=convertView.findViewById(R.id.ticket_num);
            peo_erea=convertView.findViewById(R.id.peo_erea);
        }
    }
}
