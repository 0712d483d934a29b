/*
 * Backs an image grid whose first cell is always an "add" button, followed by one cell per image
 * name in imglist. Cell N shows imglist entry N-1, loaded from the image host, with rounded
 * corners. In delete mode each image shows a checkbox. Toggling it adds or removes the name in
 * chooceimglist and reports that list through OnClicklistener, while tapping any cell reports its
 * adapter position through OnItemClicklistener.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;

import java.util.ArrayList;
import java.util.List;

public class MyCV_ImageAdapter extends BaseAdapter {

    private Context context;

    private List<String> imglist;
    /**
     * Names of the images currently ticked, compared by value. The same list object is handed to
     * OnClicklistener on every toggle.
     */
    private List<String> chooceimglist;
    private boolean isDelete = false;


    public MyCV_ImageAdapter(Context context, List<String> imglist) {
        this.context = context;
        // The caller's list is kept as given, so changes to it show after notifyDataSetChanged.
        this.imglist = imglist;

        chooceimglist = new ArrayList<>();

    }

    OnItemClicklistener itemClicklistener;

    public void setOnItemClickListener(OnItemClicklistener listener) {
        this.itemClicklistener = listener;
    }

    public interface OnItemClicklistener {
        void onItemClick(int position);
    }

    OnClicklistener clicklistener;

    public void setOnClickListener(OnClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    public interface OnClicklistener {
        void onClick(List<String> imglist, int position);
    }

    @Override
    public int getCount() {
        System.out.println("--------imglist.size()-----"+imglist.size());
        // One extra cell for the add button: three images give four cells.
        return imglist.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are exposed; callers work from positions.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cv_img, null);
            holder = new ViewHolder();
            holder.contentIv = (ImageView) convertView.findViewById(R.id.id_item_image);
            holder.checkIv = (CheckBox) convertView.findViewById(R.id.id_item_select);

            holder.checkIv.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(position==0){
            // A recycled cell may still have an image request pending, so it is cleared before the
            // add icon is set; otherwise the late image could replace the icon.
            Glide.with(context).clear(holder.contentIv);
            holder.contentIv.setBackgroundResource(0);
            holder.contentIv.setScaleType(ImageView.ScaleType.CENTER);
            holder.contentIv.setImageResource(R.mipmap.icon_add);
            holder.checkIv.setVisibility(View.INVISIBLE);
        }else {
            holder.contentIv.setBackgroundColor(Color.parseColor("#ffffffff"));
            holder.contentIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.checkIv.setVisibility(View.VISIBLE);
            // Checked state is rebuilt from the selection list on every bind, because a recycled
            // CheckBox keeps whatever state it last had.
            holder.checkIv.setChecked(chooceimglist.contains(imglist.get(position-1)));

            // Overrides the visibility set above, so checkboxes on image cells appear only in
            // delete mode.
            if (isDelete) {
                holder.checkIv.setVisibility(View.VISIBLE);
            }else {
                holder.checkIv.setVisibility(View.INVISIBLE);
            }


            // Image names are relative and are joined to the host with a slash, then
            // center-cropped before rounding.
            Glide.with(context)
                    .load(RetrofitHelper.imghostUrl +"/"+imglist.get(position-1))
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(),
                                    new RoundedCorners(20)))
                    .into(holder.contentIv);

        }

         // A final copy lets the click listener below reach this holder.
         ViewHolder  finalHolder=holder;
        holder.checkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooceimglist.contains(imglist.get(position-1))) {
                    // Removes by index, taking the first matching name, rather than by value.
                    int index = chooceimglist.indexOf(imglist.get(position-1));
                    chooceimglist.remove(index);
                    finalHolder.checkIv.setChecked(false);
                    if (clicklistener != null) {
                        clicklistener.onClick(chooceimglist, position);
                    }

                } else {
                    chooceimglist.add(imglist.get(position-1));
                    finalHolder.checkIv.setChecked(true);
                    if (clicklistener != null) {
                        clicklistener.onClick(chooceimglist, position);
                    }

                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClicklistener != null) {
                    // The position includes the add cell, so 0 means the add button and image i is
                    // at i + 1.
                    itemClicklistener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Redraws every cell so checkbox visibility follows the new mode.
     */
    public void setDeleViewType(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        View rootView;
        ImageView contentIv;
        CheckBox checkIv;
    }

}
