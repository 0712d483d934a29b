/*
 * ListView adapter that shows one row for each ResumeListResponse in the given list: position
 * name, company name, refresh time and a status text chosen from the enterprise feedback code.
 * getView reuses the view that ListView passes back and keeps that view's TextViews in a
 * ViewHolder stored as its tag, so only newly inflated rows run findViewById. The list is held by
 * reference, so the caller's changes appear once the adapter is notified.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.ResumeListResponse;

import java.util.List;

public class ApplyRecordAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference from the constructor; getCount reads its size, so it must not be null.
     */
    private List<ResumeListResponse> recordlist;

    public ApplyRecordAdapter(Context context, List<ResumeListResponse>recordlist) {
        this.context = context;
        this.recordlist = recordlist;
    }

    @Override
    public int getCount() {
        return recordlist.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            // Inflated with a null parent, so the ListView's layout params are not applied while
            // inflating.
            view = LayoutInflater.from(context).inflate(R.layout.applyrecord_item, null);
            viewHolder = new ViewHolder();
            viewHolder.applypost_name = view.findViewById(R.id.applypost_name);
            viewHolder.applycompany_name = view.findViewById(R.id.applycompany_name);
            viewHolder.apply_time = view.findViewById(R.id.apply_time);
            viewHolder.applypost_state = view.findViewById(R.id.applypost_state);
            view.setTag(viewHolder);
        }else{
            // A recycled view still carries the holder that was set as its tag when it was first
            // inflated.
            viewHolder = (ViewHolder) view.getTag();
        }
        // Every field is set on every call, so a recycled row never shows text left over from an
        // earlier record.
        viewHolder.applypost_name.setText(recordlist.get(i).getPositionName());
        viewHolder.applycompany_name.setText(recordlist.get(i).getCorporateName());
        viewHolder.apply_time.setText(recordlist.get(i).getRefreshTime());
        // Only feedback codes 0, 1 and 2 set the state text. Any other value clears
        // the state text.
        int enterpriseFeedback = recordlist.get(i).getEnterpriseFeedback();
        if (enterpriseFeedback == 0){
            viewHolder.applypost_state.setText("企业已查看");
        }else if (enterpriseFeedback == 1){
            viewHolder.applypost_state.setText("感兴趣");
        }else if (enterpriseFeedback == 2){
            viewHolder.applypost_state.setText("待反馈");
        }else{
            viewHolder.applypost_state.setText("");
        }
        return view;
    }

    static class ViewHolder {
        TextView applypost_name;
        TextView applycompany_name;
        TextView apply_time;
        TextView applypost_state;
    }
}
