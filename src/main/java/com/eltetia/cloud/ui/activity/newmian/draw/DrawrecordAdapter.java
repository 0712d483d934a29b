/*
 * Turns the draw record list shared with DrawRecordActivity into rows showing each record's
 * signature and time, reusing row views through a ViewHolder stored in each view's tag.
 */
package com.eltetia.cloud.ui.activity.newmian.draw;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.DrawingsRecordBean;

import java.util.List;

/**
 * 抽签记录适配器
 */
public class DrawrecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * The same list object the activity fills, so getCount and the rows follow the activity's
     * changes once notifyDataSetChanged is called.
     */
    private List<DrawingsRecordBean.DrawRecord> recordlist;

    public DrawrecordAdapter(Context context, List<DrawingsRecordBean.DrawRecord> recordlist) {
        this.context = context;
        this.recordlist = recordlist;
    }

    @Override
    public int getCount() {
        return recordlist.size();
    }

    @Override
    public Object getItem(int i) {
        // Items are not returned through the adapter; the activity's click handler reads
        // recordlist directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View view;
        // A row layout is inflated and its lookups cached only when no reused view is passed in; a
        // reused view gets its holder back from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_drawrecord, null);
            viewHolder.drawrecord_time = (TextView) view.findViewById(R.id.drawrecord_time);
            viewHolder.drawrecord_title = (TextView) view.findViewById(R.id.drawrecord_title);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both texts are set on every call, so a reused row never keeps the previous record's
        // values.
        viewHolder.drawrecord_title.setText(recordlist.get(i).getSignature());
        viewHolder.drawrecord_time.setText(recordlist.get(i).getTime());

        return view;
    }

    class ViewHolder {
        private TextView drawrecord_time, drawrecord_title;
    }
}
