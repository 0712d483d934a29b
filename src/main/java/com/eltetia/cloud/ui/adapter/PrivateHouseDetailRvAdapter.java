/*
 * Shows an album grid whose first cell is an add button and whose other cells are pictures loaded
 * from the storage host. Picture cells are shifted by one, so cell n shows list item n-1. In
 * delete mode each picture cell shows a selector carrying the picture's 1-based order in
 * checkList. Callers switch modes with setViewType, toggle selection with addChecked and
 * removreChecked, and read the picks with getSelcetList. Taps and long presses are passed on by
 * cell position.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 详情图片适配器
 */

public class PrivateHouseDetailRvAdapter extends RecyclerView.Adapter<PrivateHouseDetailRvAdapter.PictureViewHolder> {

    private Context context;
    private List<AlbumPicBean> imageBeens;
    /**
     * When false, selectors are hidden and the contents of checkList are not shown.
     */
    private boolean isDeleteMode = false;

    /**
     * Selected pictures in the order they were picked; an entry's index plus one is the number its
     * cell shows.
     */
    List<AlbumPicBean> checkList;

    public PrivateHouseDetailRvAdapter(Context context) {
        this.context = context;
        imageBeens = new ArrayList<>();
        checkList = new ArrayList<>();
    }

    /**
     * Replaces the whole list, empties the selection, then redraws every cell.
     */
    public void loadData(List<AlbumPicBean> datas) {
        imageBeens.clear();
        checkList.clear();
        imageBeens.addAll(datas);
        notifyDataSetChanged();
    }


    /**
     * Maps a cell position to a data index by subtracting one. Position 0 is the add cell and
     * gives null, so do not pass 0 where a picture is expected.
     */
    public AlbumPicBean getItem(int position) {
        if (position == 0) return null;
        return imageBeens.get(position - 1);
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homering_publish_addimg_item, null);
        PictureViewHolder viewHolder = new PictureViewHolder(view);
        return viewHolder;
    }

    OnItemClicklistener itemClicklistener;

    public void setOnItemClickListener(OnItemClicklistener listener) {
        this.itemClicklistener = listener;
    }

    OnItemLongClicklistener itemLongClicklistener;

    public void setOnItemLongClickListener(OnItemLongClicklistener listener) {
        this.itemLongClicklistener = listener;
    }


    @Override
    public void onBindViewHolder(final PictureViewHolder holder, final int position) {

        if (getItemViewType(position) == 0) {
            holder.contentIv.setScaleType(ImageView.ScaleType.CENTER);
            holder.contentIv.setImageResource(R.mipmap.icon_add);
            holder.checkIv.setVisibility(View.INVISIBLE);
        } else {
            holder.contentIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.checkIv.setVisibility(View.VISIBLE);
            if (isDeleteMode) {
                holder.checkIv.setVisibility(View.VISIBLE);
                // Numbers follow pick order: if picture A was checked first and C second, A's cell
                // shows "1" and C's shows "2". An unpicked cell shows an empty, unselected
                // selector.
                int selectindex = checkList.indexOf(getItem(position));
                if (selectindex != -1) {
                    holder.checkIv.setSelected(true);
                    holder.checkIv.setText(selectindex + 1 + "");
                } else {
                    holder.checkIv.setSelected(false);
                    holder.checkIv.setText("");
                }
            } else {
                holder.checkIv.setVisibility(View.INVISIBLE);
            }

            // The stored image path is appended straight to the host string, with no separator
            // added.
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + getItem(position).getImgUrl()).into(holder.contentIv);
        }

        // The listeners capture the position this cell was bound at, so callbacks receive a cell
        // position in which 0 is the add cell; use getItem to reach the data.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClicklistener != null) {
                    itemClicklistener.onItemClick(position);
                }
            }
        });


        holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClicklistener != null) {
                    itemLongClicklistener.onItemLongClick(position);
                }
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire.
                return true;
            }
        });


    }

    @Override
    public int getItemCount() {
        // One more than the data size because of the add cell, so an empty list still shows the
        // add cell.
        return imageBeens.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // The id follows the data index, so the add cell gets -1.
        return position - 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    public class PictureViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView contentIv;
        TextView checkIv;

        public PictureViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            contentIv = itemView.findViewById(R.id.id_item_image);
            checkIv = itemView.findViewById(R.id.id_item_select);
            checkIv.setVisibility(View.GONE);
        }
    }

    //添加选中的
    public void addChecked(int position) {
        // Neither addChecked nor removreChecked notifies the adapter, so the caller must refresh
        // cells for new numbers to appear. Removing one pick renumbers every later pick.
        checkList.add(getItem(position));
        getItem(position).setCheckTag(true);

    }

    //移除选中的
    public void removreChecked(int position) {
        getItem(position).setCheckTag(false);
        checkList.remove(getItem(position));
    }


    /**
     * Entering or leaving delete mode empties the selection and redraws every cell.
     */
    public void setViewType(boolean isVisiable) {
        isDeleteMode = isVisiable;
        checkList.clear();
        notifyDataSetChanged();
    }

    //获取选中的数据
    public List<AlbumPicBean> getSelcetList() {
        // Returns the list field itself rather than a copy, so later selection changes show
        // through it.
        return checkList;
    }


    public interface OnItemClicklistener {
        void onItemClick(int position);
    }


    public interface OnItemLongClicklistener {
        void onItemLongClick(int position);
    }
}
