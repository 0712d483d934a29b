/*
 * Feeds a list view of resident notices. setNoticeInfos copies a new batch into the adapter's own
 * list and refreshes. getView binds each row's title and formatted refresh time, then, depending
 * on the news format code, a cover image with or without the video button. Rows are recycled
 * through a ViewHolder kept in the row's tag, so each bind must set every view it touches.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.CMInformationInfo;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ResidentNoticeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned by the adapter and refilled in place by setNoticeInfos rather than replaced with the
     * caller's list, so later changes to the caller's list do not reach the rows.
     */
    List<CMInformationInfo.CMInformationlist> noticeInfos;

    public ResidentNoticeAdapter(Context context) {
        noticeInfos = new ArrayList<>();
        this.context = context;
    }

    /**
     * Replaces all rows with the given list; passing an empty list empties the view, and
     * notifyDataSetChanged makes the list view call getView again.
     */
    public void setNoticeInfos(List<CMInformationInfo.CMInformationlist> noticeInfos) {
        this.noticeInfos.clear();
        this.noticeInfos.addAll(noticeInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return noticeInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once; a recycled row reuses the
        // holder stored in its tag and skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mcmainnews, null);
            holder.itemmcnews_videobtn = convertView.findViewById(R.id.itemmcnews_videobtn);
            holder.itemmcnews_cover = convertView.findViewById(R.id.itemmcnews_cover);
            holder.itemmcnews_title = convertView.findViewById(R.id.itemmcnews_title);
            holder.itemmcnews_content = convertView.findViewById(R.id.itemmcnews_content);
            holder.bottom_view = convertView.findViewById(R.id.bottom_view);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.itemmcnews_title.setText(noticeInfos.get(position).getTitle());
        // The time text is set only when a refresh time is present; with null the view's text is
        // cleared.
        if (noticeInfos.get(position).getRefreshTime() != null) {
            // The refresh time string is turned into seconds by DateTimeUtils, then formatted back
            // into display text by DateFormatUtils.
            holder.itemmcnews_content.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(noticeInfos.get(position).getRefreshTime())));
        } else {
            holder.itemmcnews_content.setText("");
        }
        //根据内容类型(若0:无图文,1:单图,2:多图 3:视频)
        if (noticeInfos.get(position).getNewsFormat() == 0) {
            holder.itemmcnews_cover.setVisibility(View.GONE);
            holder.itemmcnews_videobtn.setVisibility(View.GONE);
        } else if (noticeInfos.get(position).getNewsFormat() == 1 || noticeInfos.get(position).getNewsFormat() == 2) {
            holder.itemmcnews_cover.setVisibility(View.VISIBLE);
            holder.itemmcnews_videobtn.setVisibility(View.GONE);
            // Formats 1 and 2 show only the first entry of the comma-separated image list: for
            // imgUrls "a.jpg,b.jpg" the request is imghostUrl + "/a.jpg". CenterCrop fills the
            // view first, then RoundedCorners rounds it with a radius of 25 pixels.
            Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + noticeInfos.get(position).getImgUrls().split(",")[0])
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                    .into(holder.itemmcnews_cover);
        } else if (noticeInfos.get(position).getNewsFormat() == 3) {
            holder.itemmcnews_cover.setVisibility(View.VISIBLE);
            holder.itemmcnews_videobtn.setVisibility(View.VISIBLE);
            // Videos load the separate cover URL and make the video button visible, using the same
            // crop-then-round transform.
            Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + noticeInfos.get(position).getCoverUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                    .into(holder.itemmcnews_cover);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so that rebinding a recycled row needs no lookups.
     */
    private class ViewHolder {
        private ImageView itemmcnews_videobtn;//视频
        private ImageView itemmcnews_cover;
        private TextView itemmcnews_title;
        private TextView itemmcnews_content;
        private View bottom_view;
    }


}
