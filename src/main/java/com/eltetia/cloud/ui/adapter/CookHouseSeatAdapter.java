package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.utils.DateFormatUtils;

/**
 * Horizontal list of selectable chips built from a plain string array. Exactly one position is
 * highlighted at a time, tracked by checkIndex.
 */
public class CookHouseSeatAdapter extends RecyclerView.Adapter<CookHouseSeatAdapter.ViewHolder>{
    ItemChecked itemChecked;
    private String[] datas;
    private int mYear,mMonth;
    private boolean showDay;
    private Context context;
    /**
     * Starts at 0, so the first chip shows as selected before any tap.
     */
    int checkIndex = 0;
    public CookHouseSeatAdapter(Context context, String[] datas, ItemChecked itemChecked){
        this.itemChecked = itemChecked;
        this.context = context;
        this.datas = datas;
    }


    public void setShowDay(boolean showDay) {
        this.showDay = showDay;
    }

    /**
     * "year-month-day" of a day chip (the day as given, with or without its "日"), today being the given day of month:
     * a day below today's is in the next month (跨月), after December in the next year. A null day stays this month's.
     */
    public static String dateOf(int year, int month, int today, String day) {
        boolean next = day != null && Integer.parseInt(day.replace("日", "")) < today;
        return (next && month == 12 ? year + 1 : year) + "-" + (next ? month % 12 + 1 : month) + "-" + day;
    }

    /** Marks the chip at that position as the chosen one. */
    public void setCheckIndex(int checkIndex) {
        this.checkIndex = checkIndex;
        notifyDataSetChanged();
    }
    /**
     * Swaps in a new array but keeps checkIndex. If the new array is shorter than checkIndex, no
     * chip shows as selected.
     */
    public void refrenceData(String[] datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public CookHouseSeatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.cook_house_seat_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        if(checkIndex == position){
            viewHolder.contentView.setBackgroundResource(R.drawable.seat_bg_shape);
            viewHolder.contentView.setTextColor(ContextCompat.getColor(context,R.color.post_help_color));
        }else{
            viewHolder.contentView.setBackgroundResource(R.drawable.seat_bg_ucheck_shape);
            viewHolder.contentView.setTextColor(ContextCompat.getColor(context,R.color.black));
        }

        // With showDay on, each entry is read as a day of month. mYear and mMonth must be set
        // beforehand; both default to 0. The string is built as year-month-entry with no zero
        // padding; a day past the month's end is read as dateOf reads it.
        if(showDay){
            viewHolder.contentView.setText(DateFormatUtils.getWeek(dateOf(mYear, mMonth, Integer.parseInt(datas[0].replace("日", "")), datas[position]))+'\n'+datas[position]);
        }else{
            viewHolder.contentView.setText(datas[position]);
        }

        viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkIndex must change before the rebind so the new chip gets the selected
                // style. The callback runs after the refresh.
                checkIndex = position;
                notifyDataSetChanged();
                itemChecked.onCheck(datas[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView contentView;
        public ViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView)itemView.findViewById(R.id.seat_content_tv);
        }
    }

    public interface ItemChecked{
        void onCheck(String data);
    }

    public int getmYear() {
        return mYear;
    }

    public void setmYear(int mYear) {
        this.mYear = mYear;
    }

    public int getmMonth() {
        return mMonth;
    }

    public void setmMonth(int mMonth) {
        this.mMonth = mMonth;
    }
}
