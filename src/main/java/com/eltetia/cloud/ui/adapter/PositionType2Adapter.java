/*
 * Feeds a ListView-style widget one text row per entry of a string array and marks at most one
 * row, the one at defualtposit, with a visible selection image. Tapping a row only reports its
 * index to CallbackAddr. The mark moves only when the caller then calls setdefualtposition, which
 * redraws every row.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;

public class PositionType2Adapter extends BaseAdapter {
    private Context context;
    private String[] txtstr;
    private CallbackAddr addcallback;
    /**
     * Index of the marked row; the start value -1 marks none.
     */
    int defualtposit = -1;


    public PositionType2Adapter(Context context, String[] txtstr, CallbackAddr addcallback) {
        super();
        this.context = context;
        this.txtstr = txtstr;
        this.addcallback = addcallback;
    }

    /**
     * 设置默认checkbox选择
     *
     * @param position
     */
    public void setdefualtposition(int position) {
        this.defualtposit = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return txtstr.length;

    }

    /**
     * No item objects or ids are exposed (null and 0 for every row), so a row's text is available
     * only through the array passed in.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Recycled row views keep their ViewHolder in the tag, so findViewById runs only when a
        // row is first inflated.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_positiontype2, null);
            viewHolder.positiontype_txt = (TextView) view.findViewById(R.id.positiontype_txt);
            viewHolder.default_select = (ImageView) view.findViewById(R.id.default_select);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.positiontype_txt.setText(txtstr[i]);
        if (defualtposit == i) {
            viewHolder.default_select.setVisibility(View.VISIBLE);
        } else {
            // GONE is set explicitly because a recycled view may have been the marked row before.
            viewHolder.default_select.setVisibility(View.GONE);
        }
        // The listener is set on every call so that a recycled view reports its new index i, not
        // the one it was first built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addcallback.setdefultClick(view, i);

            }
        });
        return view;
    }

    /**
     * viewholdel 缓存View
     */
    private class ViewHolder {
        TextView positiontype_txt;
        ImageView default_select;
    }

    public interface CallbackAddr {
        void setdefultClick(View view, int position);
    }



}
