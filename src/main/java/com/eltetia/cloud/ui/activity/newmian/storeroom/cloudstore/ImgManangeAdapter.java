/*
 * Binds each string in imglist to one plain text row, reusing convertView and looking up the
 * TextView again on each bind because no holder is kept. imglist starts empty here and nothing in
 * this class adds to it, so getCount returns 0.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库---图片管理列表。ImgManangeFragment 只传入 Context，不交给它任何图片数据，
 * 所以列表为空。
 */
public class ImgManangeAdapter extends BaseAdapter {
    private Context context;
    private List<String> imglist = new ArrayList<>();

    public ImgManangeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return imglist.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions are only valid below getCount.
        return imglist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(imglist.get(position));
        return convertView;
    }
}
