/*
 * Lists partner users from two parallel lists of names and avatar paths, both read at the same
 * index. Each row shows the name, a circle-cropped avatar loaded with Glide, and a rounded role
 * badge. The badge's color and label depend only on whether the row is the first one.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.utils.DisplayUtils;

import java.util.List;

public class PartnerUserListAdaper extends BaseAdapter {
    Context context;
    List<String> list;
    /**
     * Read with the same position as list, so it must hold at least as many entries as list, which
     * alone sets the count.
     */
    List<String> head;

    public PartnerUserListAdaper(Context context, List<String> list, List<String> head) {
        this.context=context;
        this.list=list;
        this.head=head;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_partner_user_item, parent, false);
            holder.nameTv = (TextView) convertView.findViewById(R.id.user_name);
            holder.btnTv = (TextView) convertView.findViewById(R.id.user_type);
            holder.head = (ImageView) convertView.findViewById(R.id.user_head);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTv.setText(list.get(position));
        // The avatar path is appended directly to FileHttpHelper.qiniuHostUrl, with no separator
        // added here.
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl+head.get(position)).apply(new RequestOptions().transform(new CircleCrop())).into(holder.head);
        // The first entry is labeled as the initiator and every later entry as a partner, and each
        // gets its own background color.
        if (position==0){
            // A new drawable is built on each bind, with its corners rounded to 5 dp converted to
            // pixels for the screen.
            GradientDrawable gradientDrawable=new GradientDrawable();
            gradientDrawable.setCornerRadius(DisplayUtils.dp2px(context,5));
            gradientDrawable.setColor(ContextCompat.getColor(context,R.color.bg_color_024));
            holder.btnTv.setBackground(gradientDrawable);
            holder.btnTv.setText("发起者");
        }else {
            GradientDrawable gradientDrawable=new GradientDrawable();
            gradientDrawable.setCornerRadius(DisplayUtils.dp2px(context,5));
            gradientDrawable.setColor(ContextCompat.getColor(context,R.color.bg_color_025));
            holder.btnTv.setBackground(gradientDrawable);
            holder.btnTv.setText("合伙者");
        }
        return convertView;
    }
    public class ViewHolder{
        ImageView head;
        TextView nameTv,btnTv;
    }
}
