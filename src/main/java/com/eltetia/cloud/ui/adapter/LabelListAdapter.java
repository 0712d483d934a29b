/*
 * Lists tags in a ListView with a checkbox on each row, at most one of them checked.
 * selectposition stores the chosen index and redraws, and each bind checks only the row whose
 * position equals it. A tap on a row's image area hands that row's tag to the Callback; which row
 * to check is left to the caller.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.LabelListInfo;

import java.util.List;

public class LabelListAdapter extends BaseAdapter {
    ViewHolder viewHolder;
    private Context context;
    private List<LabelListInfo.LabelInfo> accesslist;
    private Callback mCallback;
    /**
     * -1 means no row is selected, so every checkbox starts cleared.
     */
    int selectpos = -1;

    public LabelListAdapter(Context context, List<LabelListInfo.LabelInfo> accesslist) {
        this.context = context;
        this.accesslist = accesslist;
    }

    @Override
    public int getCount() {
        return accesslist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder is made on each call, but it is replaced by the cached one when the row is
        // recycled.
        viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.labellist_item, null);
            viewHolder.accessupdate_imgrela = (RelativeLayout) convertView.findViewById(R.id.accessupdate_imgrela);
            viewHolder.access_rela = (RelativeLayout) convertView.findViewById(R.id.access_rela);
            viewHolder.access_checkbox = (CheckBox) convertView.findViewById(R.id.access_checkbox);
            viewHolder.access_name = (TextView) convertView.findViewById(R.id.access_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The checkbox is set on every bind because a recycled row keeps the state of the tag it
        // showed before, e.g. with selectpos 2 only row 2 ends up checked.
        viewHolder.access_checkbox.setChecked(false);
        if (selectpos == position) {//当前选中的CB
            viewHolder.access_checkbox.setChecked(true);
        } else {
            viewHolder.access_checkbox.setChecked(false);
        }

        viewHolder.access_name.setText(accesslist.get(position).getTagName());
        // Bound again on each call so a recycled row passes its current tag; mCallback must be set
        // through setCallback before any tap.
        viewHolder.accessupdate_imgrela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onclicked(accesslist.get(position));
            }
        });
        return convertView;
    }

    public interface Callback {
        public void onclicked(LabelListInfo.LabelInfo label);
    }

    // 刷新listview的方法    position：点击或选中的位置
    public void selectposition(int position) {
        selectpos = position;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        RelativeLayout accessupdate_imgrela;
        RelativeLayout access_rela;
        CheckBox access_checkbox;
        private TextView access_name;
    }
}
