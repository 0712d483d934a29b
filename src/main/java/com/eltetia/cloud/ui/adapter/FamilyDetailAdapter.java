/*
 * Shows greeting entries as circular avatars with names, capped at a set number of rows.
 * refrenceData replaces the adapter's own copy of the entries and redraws. setIndex sets the row
 * limit that getCount applies; it does not notify, so the new limit takes effect on the next
 * redraw. Tapping an avatar opens that visitor's page through GotoOtherHouseHelper.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.GreetingBean;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;

import java.util.ArrayList;
import java.util.List;

public class FamilyDetailAdapter extends BaseAdapter {
    private List<GreetingBean> friendBeans;
    private Context context;
    /**
     * The row limit that getCount reads; it starts at 5.
     */
    private int index = 5;

    public FamilyDetailAdapter(Context context) {
        this.context = context;
        friendBeans=new ArrayList<>();
    }

    public void refrenceData(List<GreetingBean> data){
        friendBeans.clear();
        friendBeans.addAll(data);
        notifyDataSetChanged();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getCount() {
        // Limit rules, traced: an empty list gives 0; index 5 gives 3 with 3 entries and 5 with 8
        // entries; index 10 gives 7 with 7 entries and 10 with 12; any other index value is
        // returned unchanged.
        if(friendBeans.size()==0){
            return 0;
        }
        if (index==5){
            if (friendBeans.size()<=5){
                return friendBeans.size();
            }else {
                return index;
            }
        }else if (index==10){
            if (friendBeans.size()<=10){
                return friendBeans.size();
            }
        }
        return index;
    }

    @Override
    public Object getItem(int position) {
        return friendBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_family_detail_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The avatar URL is FileHttpHelper.qiniuHostUrl followed by the entry's head path, loaded
        // by Glide with an optional circle crop.
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl + friendBeans.get(position).getHead())
                .apply(new RequestOptions().optionalCircleCrop()).into(viewHolder.icon);
        viewHolder.text.setText(friendBeans.get(position).getName());
        viewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // visitUserId is a string parsed as a decimal long; text that is not a number
                // makes parseLong throw.
                GotoOtherHouseHelper.gotoOther(context, Long.parseLong(friendBeans.get(position).getVisitUserId()));


            }
        });

        return view;
    }

    /**
     * Finds the avatar and name views once per inflated row.
     */
    public class ViewHolder {
        private ImageView icon;
        private TextView text;

        public ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.user_icon);
            text = (TextView) view.findViewById(R.id.user_name);
        }
    }
}
