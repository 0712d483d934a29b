/*
 * Shows one row for each entry of the integer list given to setmainData, and each row holds a grid
 * whose adapter is fed the listings from setGridData. Every row gets the same listing list, and
 * grid item clicks go to Callback with the position inside the grid. setmainData must run before
 * the list is shown, because getCount reads its list.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.UseredphoneDetail;
import com.eltetia.cloud.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MainuseredAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private List<Integer> data;
    private Context context;
    private ViewHolder viewholder;
    List<UseredphoneDetail> maininfolist;
    private int inputtype;

    public MainuseredAdapter(int inputtype,Context context,Callback callback) {
        this.inputtype=inputtype;
        this.context = context;
        this.callback=callback;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Keeps the caller's list by reference and redraws.
     */
    public void setmainData(List<Integer> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    /**
     * Copies the listings into a new list, so later changes to the caller's list do not show until
     * this is called again.
     */
    public void setGridData(List<UseredphoneDetail> info) {
        this.maininfolist = new ArrayList<>();
        maininfolist.clear();
        maininfolist.addAll(info);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mainuser_grid, null);
            viewholder.usered_grid = (MyGridView) convertView.findViewById(R.id.usered_grid);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

            // A new Usered_gridviewAdapter is built on every bind with inputtype passed through,
            // so each row's grid reflects the current maininfolist.
            Usered_gridviewAdapter usered_gridviewAdapter = new Usered_gridviewAdapter(inputtype, context);
            usered_gridviewAdapter.setData(maininfolist);
            viewholder.usered_grid.setAdapter(usered_gridviewAdapter);
            viewholder.usered_grid.setOnItemClickListener(this);
            //设置item点击时候背景， ColorDrawable（0）为透明
            viewholder.usered_grid.setSelector(new ColorDrawable(0));



        return convertView;
    }

    static class ViewHolder {
        MyGridView usered_grid;
    }

    /**
     * 处理点击
     */
    Callback callback;

    public interface Callback {
        void onItem(View v, int position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            callback.onItem(view, position);

    }

}
