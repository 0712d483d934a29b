/*
 * Binds community information items to list rows. A ViewHolder kept in each row's tag lets a
 * recycled row skip its view lookups. Each row shows the title and a formatted refresh time. The
 * news format then decides whether the row shows nothing extra, the first listed image as a cover,
 * or a cover with a video button.
 */
package com.eltetia.cloud.ui.activity.community;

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

import java.util.List;

public class CommunityInforListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Row data source. getCount reads its size directly, so it must not be null. The adapter keeps
     * the caller's list reference, so edits made by the caller appear after notifyDataSetChanged.
     */
    private List<CMInformationInfo.CMInformationlist> inforlist;
    private int looktype;

    public CommunityInforListAdapter(Context context, List<CMInformationInfo.CMInformationlist> inforlist, int looktype) {
        this.context = context;
        this.inforlist = inforlist;
        this.looktype = looktype;
    }

    @Override
    public int getCount() {
        return inforlist.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids do not stay stable when items are inserted or
        // removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A recycled convertView already carries its ViewHolder in its tag, so the four
        // findViewById lookups run once per inflated row rather than on every bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_noticemainnews, null);
            holder.itemmcnews_videobtn = (ImageView) convertView.findViewById(R.id.itemmcnews_videobtn);
            holder.itemmcnews_cover = (ImageView) convertView.findViewById(R.id.itemmcnews_cover);
            holder.itemmcnews_title = (TextView) convertView.findViewById(R.id.itemmcnews_title);
            holder.itemmcnews_content = (TextView) convertView.findViewById(R.id.itemmcnews_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.itemmcnews_title.setText(inforlist.get(i).getTitle());
        // The time text is written when a refresh time exists and cleared otherwise.
        if (inforlist.get(i).getRefreshTime() != null)
            holder.itemmcnews_content.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(inforlist.get(i).getRefreshTime())));
        else
            holder.itemmcnews_content.setText("");

        // Each handled format sets both visibilities because a recycled row may still show the
        // cover or video button of its previous item. A format outside 0 to 3 sets neither, so
        // such a row keeps whatever the recycled view last showed.
        if (inforlist.get(i).getNewsFormat() == 0) {
            holder.itemmcnews_cover.setVisibility(View.GONE);
            holder.itemmcnews_videobtn.setVisibility(View.GONE);
        } else if (inforlist.get(i).getNewsFormat() == 1 || inforlist.get(i).getNewsFormat() == 2) {  //封面图片显示
            holder.itemmcnews_cover.setVisibility(View.VISIBLE);
            holder.itemmcnews_videobtn.setVisibility(View.GONE);
            // Only the first entry of the comma-separated imgUrls is loaded. For example,
            // "a.jpg,b.jpg" loads imghostUrl + "/a.jpg". The image is center-cropped first, then
            // its corners are rounded with a 25-pixel radius.
            Glide.with(context)
                    .load(RetrofitHelper.imghostUrl + "/" + inforlist.get(i).getImgUrls().split(",")[0])
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                    .into(holder.itemmcnews_cover);
        } else if (inforlist.get(i).getNewsFormat() == 3) {  //视频
            holder.itemmcnews_cover.setVisibility(View.VISIBLE);
            holder.itemmcnews_videobtn.setVisibility(View.VISIBLE);
            // Video items take their cover from coverUrl rather than the image list, and the play
            // button is shown on top of it.
            Glide.with(context)
                    .load(RetrofitHelper.imghostUrl + "/" + inforlist.get(i).getCoverUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                    .into(holder.itemmcnews_cover);
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView itemmcnews_videobtn;
        private ImageView itemmcnews_cover;
        private TextView itemmcnews_title;
        private TextView itemmcnews_content;
    }
}
