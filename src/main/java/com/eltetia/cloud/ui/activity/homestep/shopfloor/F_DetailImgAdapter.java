/*
 * List adapter that shows each string of describelist as an image loaded with Glide. Tapping an
 * image opens an ImgScanHelper viewer positioned on that image. Rows reuse their ImageView through
 * a ViewHolder stored as the view's tag.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.List;

public class F_DetailImgAdapter extends BaseAdapter {
    private List<String> describelist;
    private Context context;

    public F_DetailImgAdapter(List<String> describelist, Context context) {
        this.describelist = describelist;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is used exactly as given and must not be null, because its size is read on
        // every call.
        return describelist.size();
    }

    @Override
    public Object getItem(int position) {
        return describelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder, so inflation and the view lookup happen only
        // for new rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goodsdescrib, parent, false);
            holder.item_imgs = convertView.findViewById(R.id.item_imgs);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each entry is joined to imghostUrl with a single slash, so an entry img/a.jpg is loaded
        // from imghostUrl followed by /img/a.jpg.
        String filePath = describelist.get(position);
        Glide.with(context)
                .load(RetrofitHelper.imghostUrl + "/" + filePath )
                .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .placeholder(R.mipmap.guanggao)
                .error(R.mipmap.guanggao)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.item_imgs);

        // The listener is set again on every bind, so the position it captures always matches the
        // item the recycled row now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer receives the full list and the tapped index, not just the one path.
                new ImgScanHelper(context, describelist, position).show();
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView item_imgs, item_imgs2;
    }
}
