/*
 * Binds a list of goods category entries to rows that show each category's sort name and a delete
 * icon. The icon's visibility comes from one shared flag that setBtnVisible changes before
 * redrawing every row, so edit mode switches for all rows at once. A tap on the icon is passed,
 * with the row position, to the CallBackClick given to the constructor, which decides what to do
 * with that category.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.GoodsSortListInfo;

import java.util.List;

public class ManageTypeAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsSortListInfo.GoodsSortList> storetypelist;//分类名称集合
    /**
     * Mode flag read on every bind: 1 shows the delete icons and any other value hides them. It
     * starts at 0, so the icons stay hidden until setBtnVisible(1).
     */
    private int isvisible = 0;

    public interface CallBackClick {
        void onbtnsClick(int position);
    }

    private CallBackClick callback;

    public ManageTypeAdapter(Context context, List<GoodsSortListInfo.GoodsSortList> storetypelist, CallBackClick callBackClick) {
        this.context = context;
        this.storetypelist = storetypelist;
        this.callback = callBackClick;
    }

    @Override
    public int getCount() {
        return storetypelist.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Rows are recycled: a row is inflated and its child views cached in a ViewHolder tag only
        // when there is no old view to reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_managetype, null);
            viewHolder.dele_btn =convertView.findViewById(R.id.dele_btn);
            viewHolder.item_typetxt = convertView.findViewById(R.id.item_typetxt);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.item_typetxt.setText(storetypelist.get(position).getSortName());
        if (isvisible == 1) {
            viewHolder.dele_btn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dele_btn.setVisibility(View.GONE);
        }
        // The listener is set again on each bind so that a recycled row reports its current
        // position. For example, a view first bound to row 0 and later rebound to row 5 calls back
        // with 5.
        viewHolder.dele_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onbtnsClick(position);

            }
        });

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The argument becomes the mode flag, not a row index.
     */
    public void setBtnVisible(int position) {
        isvisible = position;//改变可见性全局变量的值
        notifyDataSetChanged();//刷新界面
    }


    class ViewHolder {
        private TextView item_typetxt;
        private ImageView dele_btn;
    }


}
