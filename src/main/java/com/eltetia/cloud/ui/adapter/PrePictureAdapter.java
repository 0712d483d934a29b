/*
 * Shows a list of local image files in RecyclerView cells that reuse the numbered picture cell
 * layout, with its number hidden and a fixed background. Each bind loads the file at that position
 * with Glide, center-cropped with corners rounded by 25 pixels. Taps on the cell and on its delete
 * icon go to the two PreClickListener methods. The listener used is the one given to each holder
 * when it was created.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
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

import java.io.File;
import java.util.List;

public class PrePictureAdapter extends RecyclerView.Adapter<PrePictureAdapter.ViewHolder> {
    /**
     * Entries are local file paths. The list is kept by reference, so a caller that changes it
     * must also send a change notification.
     */
    private List<String> preimgList;
    private Context context;
    private PreClickListener listener;

    public PrePictureAdapter(List<String> loadim, Context context, PreClickListener listener1) {
        this.preimgList = loadim;
        this.context = context;
        this.listener = listener1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_img, parent, false);
        return new ViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The shared cell layout has a number label, which is hidden here because this list shows
        // no order numbers.
        holder.mTextView.setVisibility(View.GONE);
        holder.background_img.setBackgroundResource(R.mipmap.zc_img_1055_2);
        // Each string is opened as a File; unlike PictureAddAdapter, no server paths are
        // recognised.
        Glide.with(context).load(new File(preimgList.get(position)))
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                .into(holder.img_item);
    }

    @Override
    public int getItemCount() {
        return preimgList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ImageView img_item;
        public ImageView item_delete;
        public ImageView background_img;
        private PreClickListener listenercall;

        /**
         * Both click handlers read listenercall, which is fixed at construction, so setListener
         * and setPreItemListener only reach holders created afterwards.
         */
        public ViewHolder(View view, final PreClickListener listener) {
            super(view);
            this.listenercall = listener;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listenercall != null) {
                        // Whole-cell taps go to onPreitemClick with the position read at tap time.
                        listenercall.onPreitemClick(v, getPosition());
                    }
                }
            });
            mTextView = (TextView) view.findViewById(R.id.img_num);
            img_item = (ImageView) view.findViewById(R.id.img_item);
            background_img = (ImageView) view.findViewById(R.id.background_img);
            item_delete = (ImageView) view.findViewById(R.id.item_delete);
            item_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listenercall != null) {
                        // Taps on the delete icon go to onPreClick instead, because the icon's own
                        // listener takes the click.
                        listenercall.onPreClick(v, getPosition());
                    }
                }
            });
        }
    }

    public void setListener(PreClickListener listener1) {
        this.listener = listener1;
    }

    public interface PreClickListener {
        void onPreClick(View v, int position);

        void onPreitemClick(View v, int position);
    }

    public void setPreItemListener(PreClickListener listener1) {
        this.listener = listener1;
    }
}
