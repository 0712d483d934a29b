/*
 * Supplies a RecyclerView strip of video thumbnails taken every 500 ms from one media file opened
 * in the constructor. The item count is the duration divided by the interval, rounded up. Each
 * bind starts an ImageViewTask that decodes the frame at position times interval into the item's
 * image. A click passes that same time in milliseconds to the OnItemClick callback.
 */
package com.eltetia.cloud.ui.activity.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder> {

    private Context context;

    private long mDurationMs;
    private int mShowFrameIntervalMs;
    private int checkItemId = -1;

    OnItemClick onItemClick;

    public FrameAdapter(Context context, String path, OnItemClick onItemClick) {
        this.context = context;
        this.onItemClick = onItemClick;
        plMediaFile = new PLMediaFile(path);
        mDurationMs = plMediaFile.getDurationMs();
        mShowFrameIntervalMs = 500;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_frame_item, null));
    }

    PLMediaFile plMediaFile;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position 3 at the 500 ms interval maps to 1500 ms.
        int time = position * mShowFrameIntervalMs;
        // A new task starts on every bind, including rebinds of recycled holders, and the frame
        // size comes from the image view's width and height at that moment.
        ImageViewTask imageViewTask = new ImageViewTask(holder.imageView, time, plMediaFile, false, null);
        imageViewTask.execute();
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick.onclick(time);
            }
        });
    }

    @Override
    public int getItemCount() {
        return getShowFrameCount();
    }

    public int getShowFrameCount() {
        // The float cast keeps the fraction before rounding up: 1250 ms gives 2.5 and so 3 items,
        // covering the last partial interval.
        int frameCount = (int) Math.ceil(mDurationMs / (float) mShowFrameIntervalMs);
        return frameCount;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.frame_item_im);
        }
    }

    public interface OnItemClick {
        void onclick(int time);
    }
}
