/*
 * Shows work-experience entries, each with the company name on one line and the add time plus
 * position name on another, and a delete control per row. The adapter reads the list given to the
 * constructor directly on every count and bind. Taps are passed on by row position to two optional
 * callbacks, one for the whole row and one for the delete control, each set through its own
 * setter.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.WorkExperienceResponse;

import java.util.List;

public class ExperienceListAdapter extends BaseAdapter {
    /**
     * The caller's list, kept by reference; entries the caller adds or removes show up after the
     * caller triggers a redraw.
     */
    private List<WorkExperienceResponse.WorkExperienceInfo> workinfolist;
    private Context context;
    /**
     * Both callbacks may stay null; the click handlers check for null and then do nothing.
     */
    OnItemClicklistener itemClicklistener;
    OnClicklistener Clicklistener;
    public ExperienceListAdapter (Context context, List<WorkExperienceResponse.WorkExperienceInfo> workinfolist){
        this.context = context;
        this.workinfolist = workinfolist;
    }
    @Override
    public int getCount() {
        return workinfolist.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    public interface  OnItemClicklistener{
        void onItemClick(int position);
    }
    public void setOnItemClickListeners(OnItemClicklistener itemlistener){
        this.itemClicklistener = itemlistener;
    }
    public interface OnClicklistener{
        void  onClick(int position);
    }
    public void setOnClickListeners(OnClicklistener Clicklistener){
        this.Clicklistener = Clicklistener;
    }
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view==null){
            view = LayoutInflater.from(context).inflate(R.layout.experience_item,null);
            viewHolder = new ViewHolder();
            viewHolder.company_name = (TextView) view.findViewById(R.id.company_name);
            viewHolder.work_timeandpost = (TextView)view.findViewById(R.id.work_timeandpost);
            viewHolder.experience_dele = (TextView)view.findViewById(R.id.experience_dele);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.company_name.setText(workinfolist.get(position).getCompanyName());
        // The add time and the position name are joined by two spaces, so T and P give "T  P".
        viewHolder.work_timeandpost.setText(workinfolist.get(position).getAddTime()+"  "+workinfolist.get(position).getPositionName());
        // Handlers are set again on every bind so that the position they pass matches the entry
        // now shown in this recycled view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClicklistener!=null){
                    itemClicklistener.onItemClick(position);
                }
            }
        });
        // Delete taps go only to Clicklistener, separate from the row tap; the adapter itself
        // removes nothing from the list.
        viewHolder.experience_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Clicklistener!=null){
                    Clicklistener.onClick(position);
                }
            }
        });
        return view;
    }

    static class ViewHolder{
        TextView company_name;
        TextView work_timeandpost;
        TextView experience_dele;
    }
}
