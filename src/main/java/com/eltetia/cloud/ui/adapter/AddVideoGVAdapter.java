/*
 * Feeds a video picker grid in which two fixed tiles, shoot ("拍摄") and album ("相册"), come before
 * the video paths, so grid position i maps to allVideo index i - 2. getView reuses rows through
 * ViewHolder and rewrites every view property that differs between the tile kinds. A video is
 * marked as picked when its path is in the shared StaticSelectedImg.tempSelectBitmap list, and its
 * badge shows its 1-based place in that list. Taps go to the OnItemClickListener: a badge tap
 * calls onItemClick and then redraws the grid, and an image tap calls onStartCamera.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.view.image.StaticSelectedImg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddVideoGVAdapter extends BaseAdapter{
    private Context context;
    private List<String> allVideo;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Both callbacks receive the grid position, not the allVideo index, so a listener must
     * subtract 2 to find the video. onStartCamera fires for a tap on any tile's image, the two
     * fixed tiles included.
     */
    public interface OnItemClickListener {
        //点击选择
        void onItemClick(ImageView imageView, TextView textView, int position);
        //相机
        void onStartCamera(int position);
    }
    // 提供外部监听器对象用的set方法
    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to it show after a
     * notifyDataSetChanged.
     */
    public AddVideoGVAdapter(Context context, ArrayList<String> allVideo) {
        this.context = context;
        this.allVideo = allVideo;
    }

    /**
     * An empty list still yields 2 cells, the two fixed tiles.
     */
    @Override
    public int getCount() {
        //多显示2个：相册和相机
        return allVideo.size() + 2;
    }

    @Override
    public String getItem(int position) {
        // The fixed tiles have no path; for example, position 5 returns allVideo.get(3).
        if (position < 2) {
            return "";
        } else {
            return allVideo.get(position - 2);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater= LayoutInflater.from(context);
        ViewHolder holder = null;
        if (view == null) {
            holder= new ViewHolder();
            //--- id_item_image是用于显示图片，id_item_select是显示选择按钮
            view = inflater.inflate(R.layout.homering_publish_addimg_item, viewGroup, false);
            holder.ivItem = (ImageView) view.findViewById(R.id.id_item_image);
            holder.ibItem = (TextView) view.findViewById(R.id.id_item_select);
            holder.tvitem_seleter = (TextView) view.findViewById(R.id.tvitem_seleter);
            holder.ivPlayIcon = (ImageView) view.findViewById(R.id.iv_play_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //第一个是拍摄，第二个是相册
        if (i == 0) {
            // A recycled row may have shown a video with a tint, a badge and a play icon, so each
            // branch sets every one of these properties again.
            holder.ibItem.setVisibility(View.GONE);
            holder.tvitem_seleter.setVisibility(View.VISIBLE);
            holder.ivItem.setBackgroundColor(Color.parseColor("#666666"));
            holder.ivItem.setColorFilter(Color.parseColor("#00000000"));
            // Cancels any thumbnail load still running for this recycled view, so it cannot
            // replace the static icon when it finishes.
            Glide.with(context).clear(holder.ivItem);
            holder.ivItem.setImageResource(R.mipmap.pub_txxc_btn_202);
            holder.ivItem.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.tvitem_seleter.setText("拍摄");
            holder.ivPlayIcon.setVisibility(View.GONE);
        } else if (i == 1) {
            holder.ibItem.setVisibility(View.GONE);
            holder.tvitem_seleter.setVisibility(View.VISIBLE);
            holder.ivItem.setBackgroundColor(Color.parseColor("#666666"));
            holder.ivItem.setColorFilter(Color.parseColor("#00000000"));
            Glide.with(context).clear(holder.ivItem);
            holder.ivItem.setImageResource(R.mipmap.pub_txxc_btn_204);
            holder.ivItem.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.tvitem_seleter.setText("相册");
            holder.ivPlayIcon.setVisibility(View.GONE);
        } else {
            holder.ivPlayIcon.setVisibility(View.VISIBLE);
            //显示图片
            String videoPath = getItem(i);
            // Removes the grey background that a fixed tile may have left on this view.
            holder.ivItem.setBackgroundResource(R.color.none_color);
            holder.ivItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.tvitem_seleter.setVisibility(View.GONE);
            holder.ibItem.setVisibility(View.VISIBLE);
            // Shows a placeholder first, so a recycled row does not show the previous video's
            // frame while Glide loads this one.
            holder.ivItem.setImageResource(R.mipmap.pictures_no);
            // Glide loads from the local file; RoundedCorners takes a radius in pixels.
            Glide.with(context).load(new File(videoPath)).apply(new RequestOptions()
                    .transform(new RoundedCorners(100))).into(holder.ivItem);
            // Clears the selection look first, and the block below restores it only if the path is
            // still in the selection list.
            holder.ibItem.setSelected(false);
            holder.ibItem.setText("");
            holder.ivItem.setColorFilter(Color.parseColor("#00000000"));
            holder.isSelected = false;
            //查看是否选择
            int nIndex = StaticSelectedImg.tempSelectBitmap.indexOf(videoPath);
            if (nIndex != -1) {
                holder.ibItem.setSelected(true);
                holder.ibItem.setText("" + (nIndex+1));
                //是否显示灰色
                holder.ivItem.setColorFilter(Color.parseColor("#77000000"));
                holder.isSelected = true;
            }
        }
        //设置选择框被点击
        holder.ibItem.setOnClickListener(new ClickImageButtonListener(holder, i));
        //设置显示区域，直接启动相机
        holder.ivItem.setOnClickListener(new ClickImageListener(holder, i));
        return view;
    }

    class ViewHolder
    {
        /**
         * Caches the row's views, found once when the row is inflated; isSelected records whether
         * the path was in the selection list at the last bind.
         */
        ImageView ivItem;
        TextView ibItem;
        TextView tvitem_seleter;
        boolean isSelected;
        ImageView ivPlayIcon;
    }
    /**
     * Forwards only when a listener is set and position - 2 is below allVideo.size(). It then redraws
     * the whole grid so every badge matches whatever the listener changed.
     */
    private class ClickImageButtonListener implements View.OnClickListener{
        /**
         * The holder and position the row had when this listener was created.
         */
        private ViewHolder holder;
        int position;

        public ClickImageButtonListener(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // position - 2 is negative for the two fixed tiles, so the size check alone does not
            // exclude them; their badge is GONE, and a view that is GONE does not get taps.
            if (allVideo != null && mOnItemClickListener != null
                    && position - 2 < allVideo.size()){
                mOnItemClickListener.onItemClick(holder.ivItem, holder.ibItem,position);
                notifyDataSetChanged();
            }
        }

    }
    //点击事件
    private class ClickImageListener implements View.OnClickListener{
        private ViewHolder holder;
        int position;

        public ClickImageListener(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            // No position check here, so the listener has to tell the fixed tiles from the videos
            // itself.
            if (mOnItemClickListener != null) {
                //直接启动相机
                mOnItemClickListener.onStartCamera(position);
            }
        }
    }
}
