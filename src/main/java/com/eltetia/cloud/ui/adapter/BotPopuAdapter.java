/*
 * Lists speaker names from a string array as popup entries, highlighting the entry equal to the
 * speaker name saved in SharedPreferencesControl. The saved name is read once in the constructor,
 * so a change made while the adapter lives shows only after a new adapter is built.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;

public class BotPopuAdapter extends BaseAdapter {
    private Context context;
    String[] strings;
    private String speeker;
    public BotPopuAdapter(String[] strings, Context context) {
        this.strings = strings;
        this.context = context;
        speeker = SharedPreferencesControl.getBotSpeeckerName(context);
    }

    @Override
    public int getCount() {
        return strings.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the name itself and its id is its index.
        return strings[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if(view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_bot_popu, null);
            holder.textView = view.findViewById(R.id.speeck_tv);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        // Matching is exact string equality; non-matching rows reset the text color and drop the
        // background so a recycled, highlighted row loses the highlight.
        if(speeker.equals(strings[position])){
            holder.textView.setBackgroundColor(ContextCompat.getColor(context,R.color.title_bar_bg));
            holder.textView.setTextColor(ContextCompat.getColor(context,R.color.white));
        }else {
            holder.textView.setTextColor(ContextCompat.getColor(context,R.color.black));
            holder.textView.setBackground(null);
        }
        holder.textView.setText(strings[position]);
        return view;
    }

    public class ViewHolder{
        TextView textView;
    }
}
