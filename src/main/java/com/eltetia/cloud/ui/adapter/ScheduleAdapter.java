/*
 * Shows notebook entries as schedule rows with content, clock time and an alarm image. initData
 * replaces the rows. getView lets the ViewHolder fill the text from the NoteBookBean, then
 * compares the entry's alarm time with the current time to pick the on or off alarm image.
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
import com.eltetia.cloud.http.bean.NoteBookBean;
import com.eltetia.cloud.utils.AtUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ScheduleAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned by the adapter and refilled in place by initData, so callers' lists are never kept.
     */
    List<NoteBookBean> noteBookList;

    public ScheduleAdapter(Context context) {
        this.context = context;
        noteBookList = new ArrayList<>();
    }

    /**
     * 初始化数据
     */
    public void initData(List<NoteBookBean> data) {
        noteBookList.clear();
        noteBookList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return noteBookList.size();
    }

    @Override
    public Object getItem(int position) {
        return noteBookList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_schedule_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.initData(noteBookList.get(position));

        // Alarm times must match "yyyy-MM-dd HH:mm:ss" and are read in the device's default time
        // zone; a string that fails to parse is only logged, and the image is left as it was.
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //根据闹钟时间初始化闹钟按钮
        try {
            long time = simpleDate.parse(noteBookList.get(position).getAlarmTime()).getTime();
            long olderTime = time - System.currentTimeMillis();

            // An alarm at or before the current moment counts as passed and gets the off image; an
            // alarm still ahead gets the on image.
            if ( olderTime <= 0) {
                holder.open_btn.setImageResource(R.mipmap.jsb_btn_nor_187);

            } else {
                holder.open_btn.setImageResource(R.mipmap.jsb_btn_open_187);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * 行视图复用，
     */
    public class ViewHolder {
        TextView content, time;
        private ImageView open_btn;

        public ViewHolder(View convertView) {
            content = convertView.findViewById(R.id.sch_content2);
            time = convertView.findViewById(R.id.sch_time2);
            open_btn = convertView.findViewById(R.id.open_btn);
        }


        private void initData(NoteBookBean noteBookBean) {


            String houseStunfont = AtUtils.huanhangZhengze(noteBookBean.getContent());
            // The time string is split on spaces and only the second part is shown, so a value
            // holding a date, a space and a clock time displays just the clock time; a value
            // without a space throws.
            String times[] = noteBookBean.getTime().split(" ");
            //初始化
            content.setText(houseStunfont);
            time.setText(times[1]);
        }
    }
}
