/*
 * Binds a list of ResumeListResponse records to list rows, one row per record. Each row shows a
 * name, sex, age, a work-experience label and a formatted refresh time. The caller hands over the
 * list in the constructor, and the adapter reads that list directly on every count and bind. Rows
 * reuse inflated views through a ViewHolder stored as the view's tag.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.ResumeListResponse;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.NoticeUtils;

import java.util.List;

public class EmploypersonAdapter extends BaseAdapter {

    /**
     * The caller's own list, kept by reference and not copied; getCount and getView both index
     * into it by position.
     */
    private List<ResumeListResponse> comrecordlist;
    private Context context;
    public EmploypersonAdapter(Context context,List<ResumeListResponse> comrecordlist){
        this.context = context;
        this.comrecordlist = comrecordlist;
    }
    @Override
    public int getCount() {
        return comrecordlist.size();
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
    public View getView(final int position, View contentview, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null contentview means no recycled row is available, so the layout is inflated and its
        // child views are looked up once and cached in the tag; later binds reuse them.
        if (contentview==null){
            contentview = LayoutInflater.from(context).inflate(R.layout.personemploy_item,null);
            viewHolder = new ViewHolder();
            viewHolder.item_select = (CheckBox) contentview.findViewById(R.id.item_select);
            viewHolder.person_name = (TextView) contentview.findViewById(R.id.person_name);
            viewHolder.person_sex = (TextView) contentview.findViewById(R.id.person_sex);
            viewHolder.person_yearslod = (TextView)contentview.findViewById(R.id.person_yearslod);
            viewHolder.person_datetime = (TextView)contentview.findViewById(R.id.person_datetime);
            viewHolder.person_sendtime = (TextView)contentview.findViewById(R.id.person_sendtime);
            contentview.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) contentview.getTag();
        }
        viewHolder.person_name.setText(comrecordlist.get(position).getName());
        // Sex code 1 shows 男 and code 2 shows 女; any other code sets no text here.
        if (comrecordlist.get(position).getSex()==1){
            viewHolder.person_sex.setText("男");
        }else if (comrecordlist.get(position).getSex()==2){
            viewHolder.person_sex.setText("女");
        }
        try {
            // The birth day is turned into a string before NoticeUtils computes the age; if that
            // throws, the stack trace is printed and the age text is not set on this bind.
            int age = new NoticeUtils().getAge(String.valueOf(comrecordlist.get(position).getBirthDay()));
            viewHolder.person_yearslod.setText(age+"岁");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The work-experience value is shifted by one before it indexes
        // NoticeUtils.workexperience, so a value of 0 reads entry 1 and a value of 3 reads entry
        // 4.
        viewHolder.person_datetime.setText(NoticeUtils.workexperience[comrecordlist.get(position).getWorkExperience() + 1]);
        String refreshTime = comrecordlist.get(position).getRefreshTime();

        // DateTimeUtils converts the refresh time string to seconds, and DateFormatUtils then
        // formats it for display.
        viewHolder.person_sendtime.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(refreshTime)));
        return contentview;
    }
    /**
     * Caches the row's child views; getView looks up item_select but never sets anything on it.
     */
    static  class ViewHolder{
        CheckBox item_select;
        TextView person_name;
        TextView person_sex;
        TextView person_yearslod;
        TextView person_datetime;
        TextView person_sendtime;
    }

}
