/*
 * Adapter for second-level categories: each row shows the category name above a grid of its
 * entries, filled by a ChildAdapter. Tapping a grid entry opens MainStoreUseredActivity with that
 * entry's three level values as extras named levelOne, levelTwo and levelThree.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.NewGoodsCategoryBean;
import com.eltetia.cloud.view.MyGridView;

import java.util.List;

/**
 * @Description: 子标签适配器
 */
public class ChildClassifyAdapter extends BaseAdapter {
    private Context context;
    private List<NewGoodsCategoryBean.GoodsnewCategory> twotypelist;
    public ChildClassifyAdapter(Context context, List<NewGoodsCategoryBean.GoodsnewCategory> twotypelist) {
        this.context = context;
        this.twotypelist = twotypelist;
    }

    @Override
    public int getCount() {
        return twotypelist.size();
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.usclassify_child_item, null);
            holder.usclassify_grid = convertView.findViewById(R.id.usclassify_grid);
            holder.item_usclassify = convertView.findViewById(R.id.item_usclassify);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_usclassify.setText(twotypelist.get(position).getName());
        // A fresh ChildAdapter on every bind, since a recycled row's grid may still hold another
        // category's entries.
        ChildAdapter adapter = new ChildAdapter(context, twotypelist.get(position).getList());
        holder.usclassify_grid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Replaced on every bind; position is this row's index and position1 the tapped entry in
        // its grid, so row 2, entry 0 reads twotypelist.get(2).getList().get(0).
        holder.usclassify_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                Intent intent = new Intent(context, MainStoreUseredActivity.class);
                //  带过去一级二级三级分类
                intent.putExtra("levelOne",twotypelist.get(position).getList().get(position1).getLevelOne());
                intent.putExtra("levelTwo",twotypelist.get(position).getList().get(position1).getLevelTwo());
                intent.putExtra("levelThree",twotypelist.get(position).getList().get(position1).getLevelThree());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public interface Callback {
        public void onItem(View v, int position);
    }

    /**
     * Grid and title looked up once per inflated row and kept as the view's tag.
     */
    static class ViewHolder {
        MyGridView usclassify_grid;
        private TextView item_usclassify;
    }
}
