/*
 * Adapter for brand and property values, one toggle button per value. Tapping a button adds or
 * removes that value's id in selectlist. Each bind restores the button's colors from that list, so
 * selection stays correct when rows are recycled.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.BrandPropertyValueInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 二货商城品牌和属性类别适配器
 */
public class BPTypeAdapter extends BaseAdapter {
    private Context context;
    private List<BrandPropertyValueInfo.BrandPropertyValue> valuelist;
    /**
     * Ids as strings in tap order; each id is present at most once because it is added only when
     * missing.
     */
    private List<String> selectlist = new ArrayList<>();
    public BPTypeAdapter(Context context, List<BrandPropertyValueInfo.BrandPropertyValue> valuelist) {
        this.context = context;
        this.valuelist = valuelist;
    }

    @Override
    public int getCount() {
        return valuelist.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pinpai, null);
            holder.pinpaitext_btn = convertView.findViewById(R.id.pinpaitext_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.pinpaitext_btn.setText(valuelist.get(position).getValue());
        // 判断id是存在于集合中
        final String id =  String.valueOf(valuelist.get(position).getId());
        // A recycled row may still show another value's state, so the look is set on every bind.
        showSelected(holder.pinpaitext_btn, selectlist.contains(id));
        // holder is reassigned above and so cannot be captured by the anonymous listener; this
        // final copy can.
        final ViewHolder finalHolder = holder;
        holder.pinpaitext_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectlist.contains(id)) {
                    // Removing by index drops the single stored copy of the id.
                    int index = selectlist.indexOf(id);
                    selectlist.remove(index);
                } else {
                    // 添加到选中集合
                    selectlist.add(id);
                }
                // After removal the id is no longer selected, so this item takes the unselected
                // look; after an add it takes the selected look.
                showSelected(finalHolder.pinpaitext_btn, selectlist.contains(id));
            }
        });
        return convertView;
    }

    /** Red text on the selected background, or grey text on the unselected one. */
    private static void showSelected(TextView btn, boolean selected) {
        if (selected) {
            btn.setTextColor(Color.parseColor("#df291c"));
            btn.setBackgroundResource(R.drawable.shape_suscreen_background);
        } else {
            btn.setTextColor(Color.parseColor("#929292"));
            btn.setBackgroundResource(R.drawable.shape_nosuscreen_background);
        }
    }

    /**
     * Caches the button looked up once per inflated row, stored as the view's tag.
     */
    class ViewHolder {
        private TextView pinpaitext_btn;
    }
}
