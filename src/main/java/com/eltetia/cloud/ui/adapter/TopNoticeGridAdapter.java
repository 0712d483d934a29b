/*
 * Feeds a grid that shows one page of a paged notice list. Each instance covers the slice of
 * listData that starts at mIndex * mPagerSize and holds at most mPagerSize items. getCount sizes
 * that slice. getView maps a grid position to its index in the whole list, shows the notice name,
 * and puts the first notice of the whole list in bold. A tap reports that whole-list index to
 * CallBacks.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.noticeListBean;

import java.util.List;

/**
 * 顶部滚动公告
 */

public class TopNoticeGridAdapter extends BaseAdapter {
    private Context context;

    private List<noticeListBean> listData;

    private LayoutInflater inflater;

    private int mPagerSize;  // numbers of item  in grid_view

    private int mIndex; // current page index of grid_view

    private CallBacks backs;

    private long userid;


    public interface CallBacks {
        void onclick(int pos);
    }

    /**
     * @param backs 回调函数
     */
    public TopNoticeGridAdapter(long userid, List<noticeListBean> listData, Context context,
                                int mIndex, int mPagerSize, CallBacks backs) {
        this.userid = userid;
        this.listData = listData;
        this.context = context;
        this.mIndex = mIndex;
        this.mPagerSize = mPagerSize;
        this.backs = backs;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {

        // Pages before the last are full. For 10 notices and a page size of 4, index 0 and index 1
        // each return 4, and index 2 returns 10 - 8 = 2.
        if (listData.size() > (mIndex + 1) * mPagerSize) {
            return mPagerSize;
        }
        return listData.size() - mIndex * mPagerSize;
    }

    @Override
    public Object getItem(int position) {
        // Returns null and getItemId returns 0, so the notice is reached through the index passed
        // to CallBacks.onclick instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup patent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mainnotice_grid_item, null);
            holder = new ViewHolder();
            holder.mainnotice_txt = (TextView) convertView.findViewById(R.id.mainnotice_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 总包中的位置
        final int pos = position + mIndex * mPagerSize;

        // For mIndex 1, mPagerSize 4 and position 2, pos is 6, so the seventh notice is shown.
        noticeListBean bean = listData.get(pos);
        holder.mainnotice_txt.setText(bean.getNoticeName());

        // Only page 0, position 0 gets bold text. Both branches set the typeface because a
        // recycled cell keeps the style of its last use.
        if (pos == 0) {
            holder.mainnotice_txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.mainnotice_txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }



        // The listener is replaced on every bind, so a recycled cell reports the pos of its
        // current notice and not that of an earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backs.onclick(pos);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public TextView mainnotice_txt;
    }


}
