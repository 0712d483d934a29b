/*
 * Feeds a list five rows that carry no per-row data, so every row shows the same notice icon
 * cropped to a circle and the same fixed mix of visible and hidden parts. getView inflates a row
 * once, keeps its child views in a ViewHolder stored as the row's tag, and reuses that holder when
 * the list recycles the row. Taps on a row's message icon and on its delete area go to the
 * ClickCallBack given at construction, together with the row position.
 */
package com.eltetia.cloud.ui.activity.property;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.MyListview;

public class MP_MessageAdapter extends BaseAdapter {

    private Context context;
    /**
     * Called from the row click listeners without a null check, so the constructor must receive a
     * non-null callback.
     */
    private ClickCallBack callback;

    public MP_MessageAdapter(Context c, ClickCallBack mcallback) {
        context = c;
        callback = mcallback;
    }

    @Override
    public int getCount() {
        // The count is fixed at 5 whatever data exists, so positions 0 to 4 are the only values
        // ever handed to the callback.
        return 5;
    }

    @Override
    public Object getItem(int arg0) {
        // No item objects back the rows, so this returns null, and getItemId returns 0, for every
        // position.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the list does not apply the row root's layout
            // parameters from the XML.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.preperty_msg_item, null);
            holder.one_linear = (LinearLayout) convertView
                    .findViewById(R.id.one_linear);

            holder.blogdetail_msghead = (ImageView) convertView
                    .findViewById(R.id.blogdetail_msghead);

            holder.blogdetail_msgname = (TextView) convertView
                    .findViewById(R.id.blogdetail_msgname);

            holder.blogdetail_msgcontent = (TextView) convertView
                    .findViewById(R.id.blogdetail_msgcontent);

            holder.itemdele_rela = (RelativeLayout) convertView
                    .findViewById(R.id.itemdele_rela);

            holder.reply_rela = (RelativeLayout) convertView
                    .findViewById(R.id.reply_rela);

            holder.blogdetail_msgtime = (TextView) convertView
                    .findViewById(R.id.blogdetail_msgtime);

            holder.blogdetail_msg = (ImageView) convertView
                    .findViewById(R.id.blogdetail_msg);

            holder.blogdetail_complaint = (ImageView) convertView
                    .findViewById(R.id.blogdetail_complaint);

            holder.like_rela = (RelativeLayout) convertView
                    .findViewById(R.id.like_rela);

            holder.message_list = (MyListview) convertView
                    .findViewById(R.id.message_list);

            holder.allreply_num = (TextView) convertView
                    .findViewById(R.id.allreply_num);

            holder.likelist_grid = (MyGridView) convertView
                    .findViewById(R.id.likelist_grid);
            // The holder is stored on the view's tag so that a recycled row skips the findViewById
            // lookups above.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set on every bind, not only at inflation, so a recycled row always ends in
        // the same state whatever was set on it before.
        holder.one_linear.setVisibility(View.VISIBLE);
        holder.likelist_grid.setVisibility(View.GONE);
        holder.itemdele_rela.setVisibility(View.GONE);
        holder.blogdetail_msg.setVisibility(View.VISIBLE);
        holder.like_rela.setVisibility(View.GONE);
        holder.blogdetail_complaint.setVisibility(View.GONE);
        holder.blogdetail_msgcontent.setVisibility(View.VISIBLE);
        holder.reply_rela.setVisibility(View.GONE);

        // Glide is given the application context, so the image load is tied to the application
        // rather than to the hosting activity's lifecycle.
        Glide.with(context.getApplicationContext())
                .load(R.mipmap.cmnotice)
                .apply(new RequestOptions()
                        .circleCrop())
                .into(holder.blogdetail_msghead);

        // Listeners are set again on each bind and capture the final position, so a recycled row
        // reports the position it shows now, not the one it was first built for.
        holder.blogdetail_msg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                callback.onclick1(position);
            }
        });


        holder.itemdele_rela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                callback.ondeleclick(position);
            }
        });

        return convertView;
    }

    /**
     * Both methods receive the row position from getView, and the implementer maps that position
     * to its own data.
     */
    public interface ClickCallBack {
        void onclick1(int postion);

        void ondeleclick(int postion);
    }

    /**
     * Caches one row's child views: the fields are filled once per inflated row and read on every
     * later bind of that row.
     */
    private class ViewHolder {

        private ImageView blogdetail_msghead, blogdetail_msg;
        private TextView blogdetail_msgname, blogdetail_msgcontent;
        private RelativeLayout itemdele_rela, like_rela, reply_rela;
        private TextView blogdetail_msgtime;
        private ImageView blogdetail_complaint;
        private TextView allreply_num;
        private MyListview message_list;
        private LinearLayout one_linear;

        private MyGridView likelist_grid;
    }
}
