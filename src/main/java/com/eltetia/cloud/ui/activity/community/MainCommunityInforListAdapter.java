/*
 * Binds a list of community news entries into ListView rows, reusing each row's child views
 * through a ViewHolder stored as the row's tag. For every position it shows the title and the
 * refresh time, and hides the divider under the last row. The news format number decides whether a
 * cover image is loaded, and whether a video button is shown over it. Images are loaded with Glide
 * from the image host plus a relative path, center-cropped, with rounded corners.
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

/**
 * 小区信息
 *
 */
public class MainCommunityInforListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so the caller must call notifyDataSetChanged after changing this list.
     */
    private List<CMInformationInfo.CMInformationlist> inforlist;
    private int looktype;

    public MainCommunityInforListAdapter(Context context, List<CMInformationInfo.CMInformationlist> inforlist, int looktype) {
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means there is no recycled row yet, so the layout is inflated and its
        // children are looked up once and cached in the holder.
        if (view==null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_mcmainnews,null);
            holder.itemmcnews_videobtn = (ImageView) view.findViewById(R.id.itemmcnews_videobtn);
            holder.itemmcnews_cover = (ImageView) view.findViewById(R.id.itemmcnews_cover);
            holder.itemmcnews_title = (TextView) view.findViewById(R.id.itemmcnews_title);
            holder.itemmcnews_content = (TextView) view.findViewById(R.id.itemmcnews_content);
            holder.bottom_view = view.findViewById(R.id.bottom_view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        // Hides the divider only under the final row: with 5 entries, position 4 gets GONE and
        // positions 0 to 3 get VISIBLE.
        holder.bottom_view.setVisibility(i == inforlist.size() - 1 ? View.GONE : View.VISIBLE);
        holder.itemmcnews_title.setText(inforlist.get(i).getTitle());
        // The refresh time string is turned into seconds and then formatted. A null time clears
        // the text, so a recycled row does not keep an older date.
        if(inforlist.get(i).getRefreshTime()!=null){
            holder.itemmcnews_content.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(inforlist.get(i).getRefreshTime()).longValue()));
        }else{
            holder.itemmcnews_content.setText("");
        }
        // Format 0 is text only, so both image views are hidden.
        if(inforlist.get(i).getNewsFormat()==0){
            holder.itemmcnews_cover.setVisibility(View.GONE);
            holder.itemmcnews_videobtn.setVisibility(View.GONE);
        }else if(inforlist.get(i).getNewsFormat()==1){
            holder.itemmcnews_cover.setVisibility(View.VISIBLE);
            holder.itemmcnews_videobtn.setVisibility(View.GONE);
            // Formats 1 and 2 load only the first comma-separated path: imgUrls "a.jpg,b.jpg"
            // becomes imghostUrl + "/a.jpg".
            Glide.with(context)
                    .load(RetrofitHelper.imghostUrl +"/"+ inforlist.get(i).getImgUrls().split(",")[0])
                    .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(25)))
                    .into(holder.itemmcnews_cover);
        }else if(inforlist.get(i).getNewsFormat()==2){
            holder.itemmcnews_cover.setVisibility(View.VISIBLE);
            holder.itemmcnews_videobtn.setVisibility(View.GONE);
            Glide.with(context)
                    .load(RetrofitHelper.imghostUrl +"/"+ inforlist.get(i).getImgUrls().split(",")[0])
                    .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(25)))
                    .into(holder.itemmcnews_cover);
        }else if(inforlist.get(i).getNewsFormat()==3){
            // Format 3 shows the video button and loads the separate coverUrl instead of imgUrls.
            holder.itemmcnews_cover.setVisibility(View.VISIBLE);
            holder.itemmcnews_videobtn.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(RetrofitHelper.imghostUrl +"/"+ inforlist.get(i).getCoverUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(25)))
                    .into(holder.itemmcnews_cover);
        }
        return view;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder{
        private ImageView itemmcnews_videobtn,itemmcnews_cover;
        private TextView itemmcnews_title,itemmcnews_content;
        private View bottom_view;
    }

}
