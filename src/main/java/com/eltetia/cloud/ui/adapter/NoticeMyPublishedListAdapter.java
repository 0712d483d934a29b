/*
 * Shows the user's published missing-person notices in the same my-published row layout, binding
 * the title, view count and audit state of each item. The constructor stores a Callback whose
 * refresh and delete take a notice id and position, but getView attaches no click listeners and
 * binds only text.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.NoticeMissinginfoBean;

import java.util.List;

public class NoticeMyPublishedListAdapter extends BaseAdapter  {
    private static final String TAG = "NoticeMyPublishedListAd";
    private PopupWindow setting_popupWindow;
    private Context mContext;
    /**
     * Held by reference from the caller, so later changes to it appear after notifyDataSetChanged.
     */
    private List<NoticeMissinginfoBean.NoticeMissinginfo> myNoticeDataList;
    private Callback onRefreshNoticeClickListener;
    public NoticeMyPublishedListAdapter(Context context,Callback onRefreshNoticeClickListener, List<NoticeMissinginfoBean.NoticeMissinginfo> myNoticeDataList) {
        mContext = context;
        this.myNoticeDataList = myNoticeDataList;
        this.onRefreshNoticeClickListener=onRefreshNoticeClickListener;
    }

    @Override
    public int getCount() {
        return myNoticeDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        MyHolder finalMyHolder;
        // A new row is inflated only when there is no view to reuse. The holder then caches the
        // lookups, and a reused view returns it through its tag.
        if (convertView == null) {
            finalMyHolder = new MyHolder();
            view = View.inflate(mContext.getApplicationContext(), R.layout.notice_mypublishedlist_item, null);

            finalMyHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            finalMyHolder.tv_scan_count = (TextView) view.findViewById(R.id.tv_scan_count);
            finalMyHolder.tv_publish_state = (TextView) view.findViewById(R.id.tv_publish_state);
            finalMyHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            finalMyHolder.ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
            finalMyHolder.ll_set_top = (LinearLayout) view.findViewById(R.id.ll_set_top);
            finalMyHolder.ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
            finalMyHolder.ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);

            view.setTag(finalMyHolder);
        } else {
            view = convertView;
            finalMyHolder = (MyHolder) view.getTag();
        }
        finalMyHolder.tv_title.setText(myNoticeDataList.get(position).getTitle());
        // The label reads "view count:" followed by seeNumber.
        finalMyHolder.tv_scan_count.setText("浏览次数："+myNoticeDataList.get(position).getSeeNumber());
        // Audit type 1 shows "under review", 2 "published" and 3 "not approved". Other values set
        // no text, and tv_time is never filled.
        if(myNoticeDataList.get(position).getAuditType()==1){
            finalMyHolder.tv_publish_state.setText("审核中");
        }else if(myNoticeDataList.get(position).getAuditType()==2){
            finalMyHolder.tv_publish_state.setText("已发布");
        }else if(myNoticeDataList.get(position).getAuditType()==3){
            finalMyHolder.tv_publish_state.setText("审核未通过");
        }


        return view;
    }
    TextView lost_afficheStatus;

    /**
     * Holds the my-published row's views; only the title, view-count and state fields are written
     * in getView.
     */
    class MyHolder {
        LinearLayout ll_refresh, ll_set_top,ll_more,ll_parent;
        TextView tv_title, tv_scan_count, tv_publish_state, tv_time;
    }
    /**
     * refresh and delete each take the notice id and the row position.
     */
    public interface Callback{
        void refresh(long famousNoticeId,int position);
        void delete(long famousNoticeId,int position);
    }
}
