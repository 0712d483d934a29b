/*
 * Renders interview invitations in a ListView, one row per entry of the list given to the
 * constructor. Each row shows the company, the invited position and a combined detail text. A tap
 * on the company-detail view is passed to the Callback with the row position. The adapter keeps
 * the caller's list reference, so changes to that list show once the adapter is notified.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.InterviewListResponse;

import java.util.List;

public class InterviewListAdapter extends BaseAdapter {
    private Context context;
    private Callback callback;

    public InterviewListAdapter(Context context, Callback callback, List<InterviewListResponse.InterviewList> interviewlist) {
        this.context = context;
        this.callback = callback;
        this.interviewlist = interviewlist;
    }

    List<InterviewListResponse.InterviewList> interviewlist;


    /**
     * Implemented by the owning screen; receives the tapped view and the row's index into the
     * interview list.
     */
    public interface Callback {
        void click(View v, int position);
    }

    @Override
    public int getCount() {
        return interviewlist.size();
    }


    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means a fresh row: its views are looked up once and cached in the
        // tag, and recycled rows reuse them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.interview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.company_names = (TextView) convertView.findViewById(R.id.company_names);
            viewHolder.interview_info = (TextView) convertView.findViewById(R.id.interview_info);
            viewHolder.company_detail = (TextView) convertView.findViewById(R.id.company_detail);
            viewHolder.interview_content = (TextView) convertView.findViewById(R.id.interview_content);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set again on every bind so a recycled row reports its new position, not the one it was
        // first created for.
        viewHolder.company_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.click(v, position);
            }
        });
        viewHolder.company_names.setText(interviewlist.get(position).getCorporateName());
        viewHolder.interview_info.setText("邀请您面试" + interviewlist.get(position).getPositionName() + "  职位");
        // Joins the remarks, contact person and phone, address and interview time on one line,
        // then puts the add time on a second line.
        viewHolder.interview_content.setText(interviewlist.get(position).getRemarks() + "  联系人："
                + interviewlist.get(position).getContactPeople() + " " + interviewlist.get(position).getContactsPhone() + " 面试地址："
                + interviewlist.get(position).getAddress() + " " + interviewlist.get(position).getInterviewTime() + "\n"
                + interviewlist.get(position).getAddTime());

        return convertView;
    }

    static class ViewHolder {
        TextView company_names;
        TextView interview_info;
        TextView company_detail;
        TextView interview_content;
    }

}
