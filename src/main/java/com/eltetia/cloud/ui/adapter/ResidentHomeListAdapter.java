/*
 * Lists the user's registered homes, each with a check toggle, the village name, a formatted
 * address and a report button. initDta replaces the list. The toggle flips isCheck on the bean
 * itself and redraws, and getData hands back that same list so callers can read which beans are
 * checked. The report button opens ResidentReportActivity with the row's bean as a serializable
 * extra.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.CommunityBean;
import com.eltetia.cloud.ui.activity.community.ResidentReportActivity;

import java.util.ArrayList;
import java.util.List;

public class ResidentHomeListAdapter extends BaseAdapter {
    List<CommunityBean> communityBeans;
    private Context context;
    /**
     * Indexed by getHouseCompany, so that value must be from 0 to 3.
     */
    String[] houseItems = new String[]{"号楼", "栋", "幢", "座"};
    /**
     * Indexed by getUnitCompany, so that value must be 0 or 1.
     */
    String[] unit = new String[]{"单元", "无单元"};

    public ResidentHomeListAdapter(Context context) {
        this.context = context;
        communityBeans = new ArrayList<>();
    }

    public void initDta(List<CommunityBean> list) {
        communityBeans.clear();
        communityBeans.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return communityBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return communityBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_resident_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = view.findViewById(R.id.selector_im);
            viewHolder.homeNameTv = view.findViewById(R.id.home_name_tv);
            viewHolder.homeInfoTv = view.findViewById(R.id.home_info_tv);
            viewHolder.reportTv = view.findViewById(R.id.report_btn);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The toggle changes the bean in place, so the checked state survives view recycling and
        // is seen through getData.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                communityBeans.get(i).setCheck(!communityBeans.get(i).isCheck());
                notifyDataSetChanged();
            }
        });
        viewHolder.imageView.setImageResource(communityBeans.get(i).isCheck() ? R.mipmap.pub_zjj_btn_open_123 : R.mipmap.pub_zjj_btn_nor_124);
        viewHolder.homeNameTv.setText(communityBeans.get(i).getVillageName());
        // Example: house 3, house company 0, unit 2, unit company 0, room 501 gives "3号楼2单元501室".
        // With unit company 1 it gives "3号楼2无单元501室".
        viewHolder.homeInfoTv.setText(communityBeans.get(i).getHouseNumber() + houseItems[communityBeans.get(i).getHouseCompany()] +
                communityBeans.get(i).getUnitNumber() + unit[communityBeans.get(i).getUnitCompany()] + communityBeans.get(i).getRoomNumber() + "室");
        viewHolder.reportTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ResidentReportActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("CommunityBean", communityBeans.get(i));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Returns the adapter's live list, not a copy, including the check flags set by the toggles.
     */
    public List<CommunityBean> getData() {
        return this.communityBeans;
    }

    private class ViewHolder {
        ImageView imageView;
        TextView homeNameTv;
        TextView homeInfoTv;
        TextView reportTv;
    }
}
