/*
 * Shows album pictures from a list of AlbumPicBean, each loaded with Glide from
 * FileHttpHelper.qiniuHostUrl followed by the item's imgUrl. Outside just-show mode, each cell has
 * a badge that adds or removes the picture's URL in the shared StaticSelectedImg.tempSelectBitmap
 * list, which is capped at ActivityJBAddImg.pictureSize, and the badge shows the picture's 1-based
 * place in that list. Tapping a picture opens GalleryImagePreviewActivity with the whole list and
 * the tapped position.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.AlbumPicBean;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.activity.imagesetting.GalleryImagePreviewActivity;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.image.StaticSelectedImg;

import java.util.ArrayList;

public class AlbumPictureRvAdapter extends RecyclerView.Adapter<AlbumPictureRvAdapter.SelectPictureViewHolder> {
    private ArrayList<AlbumPicBean> images;
    private Context context;
    /**
     * When true, the badges are hidden and the preview is opened as not selectable.
     */
    private boolean isJustShow = false;

    public AlbumPictureRvAdapter(Context context, boolean justShow) {
        this.context = context;
        this.isJustShow = justShow;
        images = new ArrayList<>();
    }

    /**
     * Keeps the caller's list rather than a copy; it must not be null, since getItemCount calls
     * size on it.
     */
    public void loadData(ArrayList<AlbumPicBean> imgUrls) {
        this.images = imgUrls;
        notifyDataSetChanged();
    }

    @Override
    public SelectPictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homering_publish_addimg_item, parent, false);
        return new SelectPictureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AlbumPictureRvAdapter.SelectPictureViewHolder holder, final int position) {
        if (isJustShow) {
            holder.checkIv.setVisibility(View.GONE);
        } else {
            // The URL's place in the shared list sets the badge: index 0 shows "1", and a URL not
            // in the list gets an empty, unselected badge.
            int index = StaticSelectedImg.tempSelectBitmap.indexOf(images.get(position).getImgUrl());
            if (index != -1) {
                holder.checkIv.setSelected(true);
                holder.checkIv.setText("" + (index + 1));
            } else {
                holder.checkIv.setSelected(false);
                holder.checkIv.setText("");
            }
            holder.checkIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the badge removes the URL if it is already picked, or else adds it.
                    // With a cap of 9 and 9 already picked, the toast is shown and the list stays
                    // the same.
                    if (StaticSelectedImg.tempSelectBitmap.contains(images.get(position).getImgUrl())) {
                        StaticSelectedImg.tempSelectBitmap.remove(images.get(position).getImgUrl());
                    } else {
                        if (StaticSelectedImg.tempSelectBitmap.size() >= ActivityJBAddImg.pictureSize) {
                            ToastUtil.showToast("亲，最多只能选" + ActivityJBAddImg.pictureSize + "张图片哦！！");
                            return;
                        }
                        StaticSelectedImg.tempSelectBitmap.add(images.get(position).getImgUrl());
                    }
                    // Redraws every cell, because removing one URL moves the badge numbers of all
                    // pictures picked after it.
                    notifyDataSetChanged();
                }
            });
        }

        Glide.with(context).load(FileHttpHelper.qiniuHostUrl+images.get(position).getImgUrl()).into(holder.contentIv);
        holder.contentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // An ArrayList goes through the Serializable overload of putExtra, so every
                // AlbumPicBean in it must be serializable for the intent to be sent.
                intent.putExtra("picture_list", images);
                intent.putExtra("is_local_path", false);
                intent.putExtra("is_selectable_view", !isJustShow);
                intent.putExtra("show_position", position);
                intent.putExtra("is_just_show", isJustShow);
                intent.setClass(context, GalleryImagePreviewActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class SelectPictureViewHolder extends RecyclerView.ViewHolder {

        ImageView contentIv;
        TextView checkIv;

        /**
         * Sets the scale type and makes the badge visible once per holder; onBindViewHolder hides
         * the badge again in just-show mode.
         */
        public SelectPictureViewHolder(View itemView) {
            super(itemView);
            contentIv = itemView.findViewById(R.id.id_item_image);
            checkIv = itemView.findViewById(R.id.id_item_select);
            contentIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            checkIv.setVisibility(View.VISIBLE);
        }
    }
}
