/*
 * Binds a list of GalleryBean albums to RecyclerView rows. Each row shows the album's name, photo
 * count, type, description and shoot time, a cover loaded with Glide, and a tag image when the
 * album's purview value is positive. Callers fill the list through loadDatas, which replaces the
 * contents and triggers a full rebind. onCreateViewHolder inflates a row, AlbumViewHolder looks up
 * its child views once, and onBindViewHolder fills them for each position. The click and
 * long-click listeners from the two setters are read only when a click happens, so they can be set
 * or replaced after rows are bound.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.GalleryBean;

import java.util.ArrayList;
import java.util.List;

public class AlbumRvAdapter extends RecyclerView.Adapter<AlbumRvAdapter.AlbumViewHolder> {
    Context context;
    /**
     * Created empty in the constructor and only cleared and refilled by loadDatas, so this list
     * object is never replaced; getItemCount reads its size.
     */
    List<GalleryBean> datas;
    OnItemClicklistener itemClicklistener;
    OnItemLongClicklistener itemLongClicklistener;


    public void setOnItemClickListener(OnItemClicklistener listener) {
        itemClicklistener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClicklistener listener) {
        itemLongClicklistener = listener;
    }

    public interface OnItemClicklistener {
        void onItemClick(int position);
    }

    public interface OnItemLongClicklistener {
        void onItemLongClick(int position);
    }

    public AlbumRvAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * Clears the list, then copies every element of lists into it, so later changes to the
     * caller's list do not show until loadDatas runs again. A null argument makes addAll throw.
     */
    public void loadDatas(List<GalleryBean> lists) {
        if (datas != null) {
            datas.clear();
        }
        datas.addAll(lists);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AlbumRvAdapter.AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .adapter_privatehouse_gallery, parent, false);
        AlbumViewHolder viewHolder = new AlbumViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumRvAdapter.AlbumViewHolder holder, final int position) {
        // A null or empty name shows the fallback text "未命名" instead.
        holder.galleryNameTv.setText(TextUtils.isEmpty(datas.get(position).getName()) ? "未命名" :
                datas.get(position).getName());
        holder.galleryNumsTv.setText(datas.get(position).getPhotoSize() + "张");
        holder.galleryTypeTv.setText("类别:" + datas.get(position).getAlbumType());
        holder.galleryDeatilTv.setText("描述:" + datas.get(position).getAlbumDescribe());
        // getShootTime is called with isEmpty directly, so it must not return null. INVISIBLE
        // rather than GONE keeps the row's layout space for the time.
        if (datas.get(position).getShootTime().isEmpty()) {
            holder.galleryTimeTv.setVisibility(View.INVISIBLE);
        } else {
            holder.galleryTimeTv.setVisibility(View.VISIBLE);
            holder.galleryTimeTv.setText(datas.get(position).getShootTime());
        }
        // Holders are recycled, so clearing is needed when there is no cover; without it a reused
        // row would keep the previous album's image. A non-empty cover path is appended directly
        // to FileHttpHelper.qiniuHostUrl.
        if (datas.get(position).getImgCover() == null || datas.get(position).getImgCover().length() == 0) {
            Glide.with(context).clear(holder.galleryCoverIm);
        } else {
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + datas.get(position).getImgCover()).into(holder
                    .galleryCoverIm);
        }

        // Any positive purview shows the tag image. Zero or a negative value hides it with GONE,
        // which also frees its space.
        if (datas.get(position).getAlbumPurview() > 0) {
            holder.pswTagIm.setVisibility(View.VISIBLE);
        } else {
            holder.pswTagIm.setVisibility(View.GONE);
        }
        // The listener captures position as it was at bind time and passes that value on when the
        // row is clicked.
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClicklistener != null) {
                    itemClicklistener.onItemClick(position);
                }
            }
        });
        holder.convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClicklistener != null) {
                    itemLongClicklistener.onItemLongClick(position);
                }
                // Returning true consumes the long press, so no normal click follows it, even when
                // no long-click listener is set.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Keeps the row's root as convertView and caches its child views, so onBindViewHolder does not
     * search the view tree on every bind.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        private View convertView;
        private TextView galleryNameTv, galleryNumsTv, galleryTypeTv, galleryDeatilTv, galleryTimeTv;
        private ImageView galleryCoverIm, pswTagIm;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            convertView = itemView;
            galleryCoverIm = itemView.findViewById(R.id.gallery_cover_im);
            pswTagIm = convertView.findViewById(R.id.gallery_psw_tag_im);
            galleryNameTv = convertView.findViewById(R.id.gallery_name_tv);
            galleryNumsTv = convertView.findViewById(R.id.gallery_num_tv);
            galleryTypeTv = convertView.findViewById(R.id.gallery_type_tv);
            galleryDeatilTv = convertView.findViewById(R.id.gallery_deatil_tv);
            galleryTimeTv = convertView.findViewById(R.id.gallery_time_tv);

        }
    }

}
