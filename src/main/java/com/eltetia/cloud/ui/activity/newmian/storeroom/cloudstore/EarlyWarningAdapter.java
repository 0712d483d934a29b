/*
 * Feeds a list with a fixed number of rows inflated from item_editgoodstype, without binding any
 * data to them. A ViewHolder stored as the view's tag caches each row's child views so recycled
 * rows skip the lookups. Each row's "more" area reports its view and position to the
 * EarlyWarnCallback supplied by the host activity.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;

public class EarlyWarningAdapter extends BaseAdapter {
    private Context context;
    private EarlyWarnCallback callback;
    public EarlyWarningAdapter(Context context, EarlyWarnCallback callback) {
        this.context = context;
        this.callback = callback;
    }
    @Override
    public int getCount() {
        // Always eight rows, whatever the host holds; getItem and getItemId return placeholders.
        return 8;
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
        ViewHolder holder;
        // A null convertView means there is no recycled row, so one is inflated and its holder is
        // attached. Otherwise the holder is read back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_editgoodstype, null);

            holder.goodstype_select = (CheckBox) convertView.findViewById(R.id.goodstype_select);
            holder.goodstype_img=(ImageView)convertView.findViewById(R.id.goodstype_img);
            holder.goodstype_title = (TextView) convertView.findViewById(R.id.goodstype_title);
            holder.goods_type = (TextView) convertView.findViewById(R.id.goods_type);
            holder.goods_num = (TextView) convertView.findViewById(R.id.goods_num);

            holder.goods_more = (RelativeLayout) convertView.findViewById(R.id.goods_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //更多
        holder.goods_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onmoreClick(holder.goods_more, position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private CheckBox goodstype_select;
        private ImageView goodstype_img;
        private TextView goodstype_title;
        private TextView goods_type;
        private TextView goods_num;

        private RelativeLayout goods_more;

    }
    /**
     * Implemented by the host to react to "more" taps; the view is passed so a popup can be
     * anchored to it.
     */
    public interface EarlyWarnCallback {
        void onmoreClick(View view, int position);
    }
}
