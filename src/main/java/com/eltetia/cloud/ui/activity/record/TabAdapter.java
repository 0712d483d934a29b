/*
 * Shows the built-in filters as thumbnails loaded from app assets, each with a label, and reports
 * taps to a CheckCallBack. Position 0 is an extra "no filter" entry, and every later position p
 * shows datas[p-1] labelled names[p-1], so the list is one longer than datas. The callback must be
 * set through setCheckCallBack before any item is tapped, because the click listeners call it
 * without a null check.
 */
package com.eltetia.cloud.ui.activity.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

import java.io.IOException;
import java.io.InputStream;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {
    private Context context;
    PLBuiltinFilter[] datas;
    public CheckCallBack checkCallBack;
    //滤镜的显示名，第0项为“无”，其后依次对应datas
    String[] names = {"黑白", "甘菊", "糖果", "冷色", "暗色", "梦幻", "优雅", "青涩", "时髦", "漂亮", "灰色",
            "哈瓦那", "快乐", "收获", "旅行", "蓝紫色", "零点", "心念", "模糊", "原色", "拍立得", "粉红", "拍立", "胶片",
            "紫色", "旅行", "红色", "怀旧", "和煦", "高雅", "青花瓷", "华尔兹", "西方"};

    public TabAdapter(Context context, PLBuiltinFilter[] datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_tab_adapter,null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {
        // Position 0 has no entry in datas, so it loads a fixed asset and reports null instead of
        // a filter name.
        if(position==0){
            holder.textView.setText("无");
            try (InputStream in = context.getAssets().open("filters/none.png")) {
                Bitmap abm = BitmapFactory.decodeStream(in);
                holder.imageView.setImageBitmap(abm);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkCallBack.onItemClick(null);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }
        // Every other position is shifted by one, so position 3 shows names[2] and datas[2]. names
        // therefore has to hold at least as many entries as datas, or this index throws.
        holder.textView.setText(names[position-1]);
        final PLBuiltinFilter filter = datas[position-1];
        // Try-with-resources closes the stream after decoding. If the open fails, only the stack
        // trace is printed, and this bind sets neither the image nor a new click listener.
        try (InputStream in = context.getAssets().open(filter.getAssetFilePath())) {
            Bitmap abm = BitmapFactory.decodeStream(in);
            holder.imageView.setImageBitmap(abm);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkCallBack.onItemClick(filter.getName());
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setCheckCallBack(CheckCallBack checkCallBack){
        this.checkCallBack=checkCallBack;
    }

    @Override
    public int getItemCount() {
        // One more than datas, for the leading no-filter entry.
        return datas.length + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.tab_icon);
            textView=itemView.findViewById(R.id.tab_name);
        }
    }


    public interface CheckCallBack {
        void onItemClick(String filterName);
    }
}
