/*
 * RecyclerView adapter that lists albums, one row per entry, showing name, photo count,
 * description, a category label, creation date, cover image and a lock icon. loadDatas replaces
 * the whole list and redraws every row. Clicks and long clicks are forwarded by row position to
 * optional listeners set by the host.
 */
package com.eltetia.cloud.ui.activity.newmian;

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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.GalleryBean;
import com.eltetia.cloud.utils.DateFormatUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class XiangceAlbumRvAdapter extends RecyclerView.Adapter<XiangceAlbumRvAdapter.AlbumViewHolder> {

    private Context context;
    /**
     * Created in the constructor and never reassigned, so it is never null; getItemCount and every
     * bind read from it.
     */
    private List<GalleryBean> datas;
    private OnItemClicklistener itemClicklistener;
    private OnItemLongClicklistener itemLongClicklistener;


    public XiangceAlbumRvAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClicklistener listener) {
        this.itemClicklistener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClicklistener listener) {
        this.itemLongClicklistener = listener;
    }

    // 加载数据
    public void loadDatas(List<GalleryBean> lists) {
        if (datas != null) {
            datas.clear();
        }
        // The entries of lists are copied into the adapter's own list, so later changes to the
        // caller's list do not show until loadDatas runs again; notifyDataSetChanged then redraws
        // every row.
        datas.addAll(lists);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the RecyclerView's layout params apply
        // to the row.
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_savepicture_gallery, viewGroup, false);
        return new AlbumViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, final int position) {

        // 相册名字
        holder.galleryNameTv.setText(TextUtils.isEmpty(datas.get(position).getName()) ? "未命名" : datas.get(position).getName());
        // The count is wrapped in brackets with a unit, so a photo size of 12 shows as "(12张)".
        holder.galleryNumsTv.setText("(" + datas.get(position).getPhotoSize() + "张)");
        // A null or empty description shows a placeholder instead of a bare label.
        if ( TextUtils.isEmpty(datas.get(position).getAlbumDescribe())) {
            holder.galleryDeatilTv.setText("描述: 无");
        } else {
            holder.galleryDeatilTv.setText("描述: " + datas.get(position).getAlbumDescribe());
        }
        // Only room types 3, 4, 5, 6 and 9 set a category label. Any other value clears the
        // label in this bind.
        if (datas.get(position).getRoomType() == 3) {
            holder.galleryTypeTv.setText("类别: 童年");
        } else if (datas.get(position).getRoomType() == 4) {
            holder.galleryTypeTv.setText("类别: 青年");
        } else if(datas.get(position).getRoomType() == 5){
            holder.galleryTypeTv.setText("类别: 中年");
        }  else if(datas.get(position).getRoomType() == 6){
            holder.galleryTypeTv.setText("类别: 老年");
        } else if(datas.get(position).getRoomType()==9){
            holder.galleryTypeTv.setText("类别: 其他");
        } else {
            holder.galleryTypeTv.setText("");
        }

        // 相册时间
        try {
            // createTime is parsed as "yyyy-MM-dd HH:mm:ss"; if parsing fails the exception is
            // only printed and the time view keeps whatever text and visibility the recycled
            // holder had.
            String createTime=datas.get(position).getCreateTime();
            if (TextUtils.isEmpty(createTime)) {
                // INVISIBLE keeps the view's space in the row, so the layout does not shift for
                // rows without a time.
                holder.galleryTimeTv.setVisibility(View.INVISIBLE);
            } else {
                SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat sdfs2 = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdfs.parse(createTime);
                String s = sdfs2.format(date);
                System.out.println("--------转换之后的日期：" + s);
                // Visibility is set back on each bind because a recycled holder may have been
                // hidden for an earlier row.
                holder.galleryTimeTv.setVisibility(View.VISIBLE);
                holder.galleryTimeTv.setText(DateFormatUtils.NoTimeformat(date));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 相册封面
        if (datas.get(position).getImgCover() == null || datas.get(position).getImgCover().length() == 0) {
            Glide.with(context).load(R.mipmap.jfj_image_637).into(holder.galleryCoverIm);
        } else {
            Glide.with(context)
                    .load(FileHttpHelper.qiniuHostUrl + datas.get(position).getImgCover())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20)))
                    .into(holder.galleryCoverIm);
        }

        // 相册加密
        if ((datas.get(position).getAlbumPurview()) > 0) {
            holder.pswTagIm.setVisibility(View.VISIBLE);
        } else {
            holder.pswTagIm.setVisibility(View.GONE);
        }

        // Listeners are set anew on every bind and capture the position at bind time; a null
        // listener makes the click do nothing.
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClicklistener != null) {
                    itemClicklistener.onItemClick(position);
                }
            }
        });

        holder.convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemLongClicklistener != null) {
                    itemLongClicklistener.onItemLongClick(position);
                }
                // Returns true even with no listener set, so the long press is always consumed.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return datas.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        /**
         * The holder looks up each child view once per inflated row, so binding reuses the cached
         * references.
         */
        private View convertView;
        private ImageView galleryCoverIm;
        private ImageView pswTagIm;
        private TextView galleryNameTv;
        private TextView galleryNumsTv;
        private TextView galleryTypeTv;
        private TextView galleryDeatilTv;
        private TextView galleryTimeTv;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            this.convertView = itemView;
            galleryCoverIm = itemView.findViewById(R.id.gallery_cover_im);
            pswTagIm = convertView.findViewById(R.id.gallery_psw_tag_im);
            galleryNameTv = convertView.findViewById(R.id.gallery_name_tv);
            galleryNumsTv = convertView.findViewById(R.id.gallery_num_tv);
            galleryTypeTv = convertView.findViewById(R.id.gallery_type_tv);
            galleryDeatilTv = convertView.findViewById(R.id.gallery_deatil_tv);
            galleryTimeTv = convertView.findViewById(R.id.gallery_time_tv);
        }
    }

    // 点击事件
    public interface OnItemClicklistener {
        /**
         * Receives the row position captured when the row was bound.
         */
        void onItemClick(int position);
    }
    // 长按事件
    public interface OnItemLongClicklistener {
        /**
         * Receives the row position captured when the row was bound; the long press is consumed
         * whether or not this is set.
         */
        void onItemLongClick(int postion);
    }

}
