/*
 * Shows recruitment entries in a ListView, each row giving the position name, a shortened province
 * name and the delivery count; rows reuse a tagged ViewHolder when a recycled view is passed in.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.RecruitResponse;
import com.eltetia.cloud.utils.ProvincesUtils;

import java.util.List;

public class EmployCVAdapter extends BaseAdapter {
    private Context context;
    private List<RecruitResponse.RecruitInfo> employcvlist;
    public EmployCVAdapter(Context context, List<RecruitResponse.RecruitInfo> employcvlist){
        this.context = context;
        this.employcvlist = employcvlist;
    }
    @Override
    public int getCount() {
        return employcvlist.size();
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
    public View getView(int i, View contentview, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (contentview == null){
            contentview = LayoutInflater.from(context).inflate(R.layout.employcvlist_item,null);
            viewHolder = new ViewHolder();
            viewHolder.employ_post = (TextView) contentview.findViewById(R.id.employ_post);
            viewHolder.area_text = (TextView)contentview.findViewById(R.id.area_text);
            viewHolder.employ_num = (TextView)contentview.findViewById(R.id.employ_num);
            contentview.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)contentview.getTag();
        }
        viewHolder.employ_post.setText(employcvlist.get(i).getPositionName());
        // Province codes are offset by one into ProvincesUtils.province, so code 0 reads entry 1;
        // a code past the array's end throws.
        String provinceName = ProvincesUtils.province[employcvlist.get(i).getJobProvince()+1];
        // Keeps the text before the first 市, or failing that before the first 省, so a name ending
        // in either suffix shows without it; other names show whole.
        if (provinceName.contains("市")){
            viewHolder.area_text.setText(provinceName.split("市")[0]);
        }else if (provinceName.contains("省")){
            viewHolder.area_text.setText(provinceName.split("省")[0]);
        }else {
            viewHolder.area_text.setText(provinceName);
        }
        // Prefixing an empty string turns the count into text, so an int count isn't taken by the
        // setText(int) overload as a string resource id.
        viewHolder.employ_num.setText(""+employcvlist.get(i).getDeliveryNumber());
        return contentview;
    }
    static class ViewHolder{
        private TextView employ_post,area_text,employ_num;
    }
}
