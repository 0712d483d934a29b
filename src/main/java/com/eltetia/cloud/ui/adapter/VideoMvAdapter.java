/*
 * Drives a RecyclerView of MV effects from a JSONArray: each bound row reads its JSON object for a
 * name and a cover file. A click on the row hands the two layer file paths to the registered
 * OnMvItemClick. mvPath builds those paths against VIDEO_MV_PATH and turns an empty or missing
 * field into null. checkIndex is the only shared state: a click stores the row index and redraws
 * all rows, so only that row's name is marked selected.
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
import com.eltetia.cloud.R;
import com.eltetia.cloud.utils.UrlLocaFileConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * MV 特效横向列表。数据是 plsMVs.json 里的 "MVs" 数组，每项的 name 为名称，coverDir 为封面，
 * colorDir/alphaDir 为彩色层和透明层视频，文件都在 VIDEO_MV_PATH 目录下。
 * 点一项时把彩色层和透明层的完整路径交给 OnMvItemClick。
 */
public class VideoMvAdapter extends RecyclerView.Adapter<VideoMvAdapter.ViewHolder> {
    private Context context;
    private JSONArray mvList;
    private OnMvItemClick onMvItemClick;
    /**
     * -1 matches no row, so no name is marked selected until the first click.
     */
    private int checkIndex = -1;

    public VideoMvAdapter(Context context, JSONArray mvList) {
        this.context = context;
        this.mvList = mvList;
    }

    public void setOnMvItemClick(OnMvItemClick onMvItemClick) {
        this.onMvItemClick = onMvItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_mv, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // optJSONObject yields null for an index that holds no object, and binding then stops
        // before touching the views.
        JSONObject mv = mvList.optJSONObject(i);
        if (mv == null) {
            return;
        }
        viewHolder.mv_name.setText(mv.optString("name"));
        String cover = mv.optString("coverDir");
        // optString returns "" for a missing key, so an empty name means no cover; the image is
        // then cleared so a recycled row does not keep another MV's cover.
        if (cover.length() > 0) {
            Glide.with(context).load(new File(UrlLocaFileConfig.VIDEO_MV_PATH, cover)).into(viewHolder.mv_cover);
        } else {
            viewHolder.mv_cover.setImageDrawable(null);
        }
        // Set on every bind and true for only one row, which clears the mark on rows that were
        // selected earlier.
        viewHolder.mv_name.setSelected(checkIndex == i);
        final String color = mvPath(mv.optString("colorDir"));
        final String alpha = mvPath(mv.optString("alphaDir"));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkIndex = i;
                // A full refresh is used because the previously selected row must also be rebound
                // to lose its mark.
                notifyDataSetChanged();
                // With no listener registered, a click still moves the selection but reports
                // nothing.
                if (onMvItemClick != null) {
                    onMvItemClick.onClick(color, alpha);
                }
            }
        });
    }

    private static String mvPath(String name) {
        // For "a.mp4" this returns the absolute path of that file inside VIDEO_MV_PATH; for "" it
        // returns null, so a listener can receive null for either layer.
        return name.length() == 0 ? null : new File(UrlLocaFileConfig.VIDEO_MV_PATH, name).getAbsolutePath();
    }

    @Override
    public int getItemCount() {
        return mvList == null ? 0 : mvList.length();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mv_cover;
        TextView mv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mv_cover = itemView.findViewById(R.id.mv_cover);
            mv_name = itemView.findViewById(R.id.mv_name);
        }
    }

    public interface OnMvItemClick {
        /**
         * color and alphaUrl carry the absolute colorDir and alphaDir paths built by mvPath;
         * either may be null.
         */
        void onClick(String color, String alphaUrl);
    }
}
