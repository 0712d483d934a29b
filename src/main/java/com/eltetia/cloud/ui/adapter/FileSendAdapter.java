/*
 * Binds a list of File objects to rows from one layout, each holding a directory row and a file
 * row, and shows the one that matches the entry's type. The list passed to the constructor is kept
 * by reference, so any change to it appears only after the owner calls notifyDataSetChanged.
 * getView inflates a row once, caches its four views in a ViewHolder tag, and rebinds that holder
 * on every later reuse.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;

import java.io.File;
import java.util.List;

public class FileSendAdapter extends BaseAdapter {
    private Context context;
    private List<File> files;

    public FileSendAdapter(Context context, List<File> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        // The count comes straight from the shared list, so a null list throws here rather than
        // showing an empty view.
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids are not stable once the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        File file = files.get(position);
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; its child lookups are done
        // once and kept in the tag for later calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_file_send_item, parent, false);
            holder = new ViewHolder();
            holder.fileName = (TextView) convertView.findViewById(R.id.file_name_tv);
            holder.directionName = (TextView) convertView.findViewById(R.id.file_directory_name_tv);
            holder.fileItem = convertView.findViewById(R.id.file_item);
            holder.directionItem = convertView.findViewById(R.id.file_directory_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set on both rows in each branch because a recycled view may still show the
        // other kind. A null entry, or one that is neither a directory nor a file, hides both rows
        // and clears their names.
        if (file != null && file.isDirectory()) {
            holder.directionItem.setVisibility(View.VISIBLE);
            holder.fileItem.setVisibility(View.GONE);
            holder.directionName.setText(file.getName());
        } else if (file != null && file.isFile()) {
            holder.directionItem.setVisibility(View.GONE);
            holder.fileItem.setVisibility(View.VISIBLE);
            holder.fileName.setText(file.getName());
        } else {
            holder.directionItem.setVisibility(View.GONE);
            holder.fileItem.setVisibility(View.GONE);
            holder.directionName.setText("");
            holder.fileName.setText("");
        }
        return convertView;
    }

    /**
     * Holds both pairs of row views and names, because one inflated layout has room for either
     * kind of entry.
     */
    public class ViewHolder {
        TextView directionName;
        TextView fileName;
        View directionItem;
        View fileItem;

    }

}
