/*
 * Shows a grid of image and video file paths in which each cell can be selected, and reports taps
 * to an OnItemClickListener. getCount and getView work from the same offset: when type is 0 the
 * grid starts with three fixed entry cells and each path sits three cells later. For each path
 * cell, getView draws its selection badge from its index in StaticSelectedImg.tempSelectBitmap. It
 * also stores the path index in the badge's tag, which the two click listeners read when they are
 * built. After the listener handles a badge tap, the adapter calls notifyDataSetChanged so every
 * badge number is redrawn.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.utils.FileSizeUtil;
import com.eltetia.cloud.view.image.StaticSelectedImg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyGridViewAdapter extends BaseAdapter {

    private Context mContext;


    /**
     * Receives badge taps and image taps; while it is null, taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * The adapter's own list, filled from the caller's list, so a later change to the caller's
     * list shows only after initData is called.
     */
    private List<String> mAllImgs;

    private int type;//0时前三格为拍照、家园相册、相册入口


    /**
     * A list with no elements leaves mAllImgs empty; with type 0 the grid still shows the three
     * entry cells.
     */
    public MyGridViewAdapter(Context context, ArrayList<String> mImgs, int type) {
        mContext = context;
        mAllImgs = new ArrayList<>();
        if (mImgs.size() != 0) {
            mAllImgs.addAll(mImgs);
        }
        this.type = type;
        appContext = context.getApplicationContext();
    }

    /**
     * Replaces all paths and redraws the grid; paths still in the selection keep their badge
     * numbers, because getView looks each one up again.
     */
    public void initData(ArrayList<String> mImgs) {
        mAllImgs.clear();
        mAllImgs.addAll(mImgs);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With type 0 the three entry cells come first, so 5 paths give 8 cells; any other type
        // shows only the paths.
        if (type == 0) {
            return mAllImgs.size() + 3;
        } else if (type == 1) {
            return mAllImgs.size();
        } else {
            return mAllImgs.size();
        }
    }

    @Override
    public String getItem(int position) {
        // Cell 0 maps to an empty string and cell n maps to path n-1; getView reads mAllImgs
        // directly and does not call this method.
        if (position == 0) {
            return "";
        }
        return mAllImgs.get(position - 1);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Cached child views of one inflated cell, stored in the cell's tag so a recycled view skips
     * findViewById.
     */
    class ViewHolder {
        public boolean isSelected;
        public ImageView ivItem, playIm;
        public TextView ibItem, fileSizeTv;
        TextView tvitem_seleter;
    }

    /**
     * The application context is passed to Glide, so image loads are not tied to the lifetime of
     * the Context passed to the constructor.
     */
    private Context appContext;

    @Override
    public View getView(int finalPosition, View convertView, ViewGroup parent) {
        //type为0时图片从第四格开始
        final int position = finalPosition - 3;
        final LayoutInflater layoutInflater = LayoutInflater.from(mContext);

        final ViewHolder viewHolder;
        // A recycled convertView still shows the previous cell's state, so the lines after this
        // block reset or set each child it might have changed.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.homering_publish_addimg_item, parent, false);
            viewHolder.playIm = (ImageView) convertView.findViewById(R.id.iv_play_icon);
            viewHolder.ivItem = (ImageView) convertView.findViewById(R.id.id_item_image);
            viewHolder.ibItem = (TextView) convertView.findViewById(R.id.id_item_select);
            viewHolder.tvitem_seleter = (TextView) convertView.findViewById(R.id.tvitem_seleter);
            viewHolder.fileSizeTv = (TextView) convertView.findViewById(R.id.video_during);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Clears the play icon, the size label and the dim filter left by an earlier video cell or
        // selected cell.
        viewHolder.playIm.setVisibility(View.GONE);
        viewHolder.fileSizeTv.setVisibility(View.GONE);
        viewHolder.ivItem.setColorFilter(Color.parseColor("#00000000"));
        // Cells 0, 1 and 2 are entry cells: they hide the badge, show a caption and centre an icon
        // on a grey background.
        if (type == 0) {
            if (finalPosition == 0) {
                viewHolder.ibItem.setVisibility(View.GONE);
                viewHolder.tvitem_seleter.setVisibility(View.VISIBLE);
                viewHolder.ivItem.setBackgroundColor(Color.parseColor("#666666"));
                viewHolder.ivItem.setImageResource(R.mipmap.pub_txxc_btn_202);
                viewHolder.ivItem.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                viewHolder.tvitem_seleter.setText("拍照");
            } else if (finalPosition == 1) {
                viewHolder.ibItem.setVisibility(View.GONE);
                viewHolder.tvitem_seleter.setVisibility(View.VISIBLE);
                viewHolder.ivItem.setBackgroundColor(Color.parseColor("#666666"));
                viewHolder.ivItem.setImageResource(R.mipmap.pub_txxc_btn_203);
                viewHolder.ivItem.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                viewHolder.tvitem_seleter.setText("家园相册");
            } else if (finalPosition == 2) {
                viewHolder.ibItem.setVisibility(View.GONE);
                viewHolder.tvitem_seleter.setVisibility(View.VISIBLE);
                viewHolder.ivItem.setBackgroundColor(Color.parseColor("#666666"));
                viewHolder.ivItem.setImageResource(R.mipmap.pub_txxc_btn_204);
                viewHolder.ivItem.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                viewHolder.tvitem_seleter.setText("相册");
            } else {
                // position is finalPosition - 3, so cell 3 shows path 0.
                String item = mAllImgs.get(position);
                // A path ending in .mp4 is shown as a video: play icon and size label in
                // megabytes, and no selection badge.
                if (item.endsWith(".mp4")) {
                    viewHolder.ibItem.setVisibility(View.GONE);
                    viewHolder.playIm.setVisibility(View.VISIBLE);
                    viewHolder.fileSizeTv.setVisibility(View.VISIBLE);
                    viewHolder.fileSizeTv.setText(FileSizeUtil.getFileOrFilesSize(item, FileSizeUtil.SIZETYPE_MB) + "M");
                } else {
                    viewHolder.ibItem.setVisibility(View.VISIBLE);
                    viewHolder.playIm.setVisibility(View.GONE);
                    viewHolder.fileSizeTv.setVisibility(View.GONE);
                }
                viewHolder.ivItem.setBackgroundResource(R.color.none_color);
                viewHolder.ivItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolder.tvitem_seleter.setVisibility(View.GONE);

                // Sets a placeholder first, so a recycled cell does not keep showing its old
                // picture while Glide loads the new file.
                viewHolder.ivItem.setImageResource(R.mipmap.pictures_no);
                Glide.with(appContext).load(new File(item)).into(viewHolder.ivItem);
                viewHolder.ibItem.setSelected(false);
                viewHolder.ibItem.setText("");
                viewHolder.isSelected = false;

                // The index in the selection list decides the badge; -1 means the path is not
                // selected.
                int j = StaticSelectedImg.tempSelectBitmap.indexOf(item);
                if (j != -1) {//现在选中区中
                    viewHolder.ibItem.setSelected(true);
                    // Badge numbers start at 1, so the path at selection index 0 shows "1"; the 77
                    // alpha on black dims the thumbnail.
                    viewHolder.ibItem.setText("" + (j + 1));
                    viewHolder.ivItem.setColorFilter(Color.parseColor("#77000000"));
                    viewHolder.isSelected = true;
                }
            }
            // The tag holds the path index: cells 0 to 2 give -3 to -1 and cell 3 gives 0; both
            // listeners read it.
            viewHolder.ibItem.setTag(finalPosition - 3);
        } else {
            // With any type other than 0 there are no entry cells, so the cell number is the path
            // index and every cell shows a badge.
            final String item = mAllImgs.get(finalPosition);
            viewHolder.tvitem_seleter.setVisibility(View.GONE);
            viewHolder.ibItem.setVisibility(View.VISIBLE);

            viewHolder.ivItem.setImageResource(R.mipmap.pictures_no);
            Glide.with(appContext).load(new File(item)).into(viewHolder.ivItem);
            viewHolder.ibItem.setSelected(false);
            viewHolder.ibItem.setText("");
            viewHolder.isSelected = false;

            int j = StaticSelectedImg.tempSelectBitmap.indexOf(item);
            if (j != -1) {//现在选中区中
                viewHolder.ibItem.setSelected(true);
                viewHolder.ibItem.setText("" + (j + 1));
                viewHolder.ivItem.setColorFilter(Color.parseColor("#77000000"));
                viewHolder.isSelected = true;
            }
            viewHolder.ibItem.setTag(finalPosition);
        }

        // These listeners must be created after setTag above, because each one reads the tag in
        // its constructor.
        viewHolder.ibItem.setOnClickListener(new ClickImageButtonListener(viewHolder));
        viewHolder.ivItem.setOnClickListener(new ClickImageListener(viewHolder));
        return convertView;
    }

    /**
     * Handles a tap on the thumbnail; it passes the stored path index to onStartCamera, so the
     * three entry cells report -3, -2 and -1.
     */
    private class ClickImageListener implements View.OnClickListener {
        private ViewHolder viewHolder;
        int position;

        public ClickImageListener(ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
            // Reads the tag once here, so the index is the one set during the getView call that
            // created this listener.
            position = (Integer) viewHolder.ibItem.getTag();
        }

        @Override
        public void onClick(View v) {

            if (mOnItemClickListener != null) {
                mOnItemClickListener.onStartCamera(position);

            }
        }
    }

    /**
     * Handles a tap on the selection badge and hands the cell's views to the listener.
     */
    private class ClickImageButtonListener implements View.OnClickListener {
        int position;
        private ViewHolder viewHolder;

        public ClickImageButtonListener(ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
            position = (Integer) viewHolder.ibItem.getTag();
        }

        @Override
        public void onClick(View view) {
            if (mAllImgs == null) {
                return;
            }
            if (mOnItemClickListener != null) {
                // Taps carrying an index at or past the end of the list are ignored.
                if (position >= mAllImgs.size()) {
                    return;
                }
                mOnItemClickListener.onItemClick(viewHolder.ivItem, viewHolder.ibItem, position);
                // Redraws every cell so all badge numbers follow the selection list as the
                // listener left it.
                notifyDataSetChanged();
            }
        }
    }

    public void setOnItemClickListener(
            OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Callbacks from the grid; the position is a path index, not a cell number.
     */
    public interface OnItemClickListener {

        /**
         * Gets the thumbnail and the badge of the tapped cell together with its path index.
         */
        void onItemClick(ImageView view, TextView textView, int position);

        /**
         * Called for every thumbnail tap, for entry cells and path cells alike.
         */
        void onStartCamera(int position);
    }

}
