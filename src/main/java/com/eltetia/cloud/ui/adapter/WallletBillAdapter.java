/*
 * Lists wallet bill records under sticky month headers, with loadata replacing the rows. Each row
 * parses the record's "yyyy-MM-dd HH:mm:ss" time into a day label plus "MM月dd日 HH:mm". It also
 * looks up the type label by tradeType and shows the amount in green with a "+" when the label
 * marks incoming money. Header ids come from the record's year and month, so records of one month
 * share one header whose text comes from DateFormatUtils.getMonth.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.BillBean;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.view.stickylistheaders.StickyListHeadersAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WallletBillAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private List<BillBean> list;

    private Context context;

    private SimpleDateFormat format;
    private SimpleDateFormat format2;
    /**
     * Indexed directly by tradeType, so every tradeType must lie within this string array.
     */
    private String[] billTypes;

    public WallletBillAdapter(Context context) {
        this.context = context;
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        list = new ArrayList<>();
        format2 = new SimpleDateFormat("MM月dd日 HH:mm");
        billTypes=context.getResources().getStringArray(R.array.record_type_strings);
    }

    /**
     * The records are copied into this adapter's own list, so later edits to list2 show only after
     * another loadata call.
     */
    public void loadata(List<BillBean> list2) {
        list.clear();
        list.addAll(list2);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int i) {

        // Rows can't be looked up through getItem or getItemId, so callers keep their own
        // reference to the records.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_wallet_bill, null);
            holder.timeNumtv = (TextView) convertView.findViewById(R.id.text_time_tv);
            holder.recordTv = (TextView) convertView.findViewById(R.id.bill_money_num_tv);
            holder.recordTypetv = (TextView) convertView.findViewById(R.id.bill_money_type_tv);
            holder.recordIcon=convertView.findViewById(R.id.record_type_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        Date data = null;
        // On a ParseException the time text is left as the recycled view had it.
        try {
            data = format.parse(list.get(position).getTime());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(data);
            String dayName = DateFormatUtils.getWeek(list.get(position).getTime());
            // Both branches build the same text: the day label, a space, then the formatted time.
            if (dayName.equals("今天") | dayName.equals("昨天")) {
                holder.timeNumtv.setText(dayName+" "+format2.format(data));
            } else {
                holder.timeNumtv.setText(dayName+" "+format2.format(data));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int tradeType=list.get(position).getTradeType();
        holder.recordTypetv.setText(billTypes[tradeType]);
        // A label containing "入", "退款" or "返现", or equal to "充值", counts as income, so an amount
        // of 50 becomes "+50元" in green. Any other label shows "50元" in post_help_color.
        if (billTypes[tradeType].contains("入") ||billTypes[tradeType].equals("充值")
                ||billTypes[tradeType].contains("退款")||billTypes[tradeType].contains("返现")) {
            holder.recordTv.setText("+" + list.get(position).getTradeMoney() + "元");
            holder.recordTv.setTextColor(Color.parseColor("#3eaa03"));
        }else{
            holder.recordTv.setTextColor(ContextCompat.getColor(context,R.color.post_help_color));
            holder.recordTv.setText(list.get(position).getTradeMoney() + "元");
        }
        return convertView;
    }

    /**
     * Shared by rows and headers: rows fill timeNumtv, recordTv, recordTypetv and recordIcon,
     * while headers fill only timeTv.
     */
    class ViewHolder {
        TextView timeNumtv;//月-日
        TextView timeTv;//几月
        ImageView recordIcon;
        TextView recordTv;//+xxx.xx
        TextView recordTypetv;//充值类型
        TextView timeTextTv;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_wallet_bill2,
                    null);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_title_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.timeTv.setText(DateFormatUtils.getMonth(list.get(position).getTime()));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {

        // When the time cannot be parsed this fixed fallback is returned, so every unparseable
        // record gets the same header id.
        long monthTime = 0x1234;
        try {
            // The time is reduced to "yyyy-MM" before conversion, so all records in the same
            // calendar month yield the same id.
            monthTime = DateFormatUtils.getMonthTime(list.get(position).getTime(), "yyyy-MM-dd HH:mm:ss","yyyy-MM");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return monthTime;

    }
}
