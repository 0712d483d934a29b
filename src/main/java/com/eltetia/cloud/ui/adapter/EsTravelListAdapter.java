/*
 * Shows travel records, each as a departure-destination line, a vehicle type, a trip number and a
 * departure date. The list switches between a browse mode and a delete-selection mode. initData
 * replaces the adapter's own copy of the records and redraws; setDeleteState flips the mode and
 * redraws so that every row shows or hides its delete icon. In browse mode a row tap opens
 * EsTravelDetailActivity with the record; in delete mode the tap toggles the record's delete flag.
 * getData hands the live list back so the caller can act on the flagged records.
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
import com.eltetia.cloud.http.bean.EsTravelBean;
import com.eltetia.cloud.ui.activity.epidemicsituation.EsTravelDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EsTravelListAdapter extends BaseAdapter {
    /**
     * The adapter owns this list; initData copies elements into it instead of keeping the caller's
     * list, so later changes to that list are not seen here.
     */
    private List<EsTravelBean> beans = new ArrayList<>();
    private Context context;

    /**
     * Read by getView on every bind and again inside each row's click handler at tap time, so a
     * tap always follows the current mode.
     */
    private boolean deleteState = false;

    /**
     * Indexed directly by getVehicle(), so vehicle 0 shows the first label and vehicle 8 the last;
     * the value must lie in 0..8.
     */
    String[] carTypes = {"火车","飞机","地铁","客车","公交","出租车","轮船","自驾","其他"};

    public EsTravelListAdapter(Context context) {
        this.context = context;
    }

    public void initData(List<EsTravelBean> d){
        beans.clear();
        beans.addAll(d);
        notifyDataSetChanged();
    }

    public void setDeleteState(boolean deleteState){
        this.deleteState = deleteState;
        notifyDataSetChanged();
    }

    public boolean isDeleteState(){
        return deleteState;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHoder hoder;
        // With no recycled view, the layout is inflated against the parent without attaching, and
        // the child views are found once and kept in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate
                    (R.layout.adapter_estravel_item, parent, false);
            hoder = new ViewHoder();
            hoder.cityName = convertView.findViewById(R.id.city_tv);
            hoder.carType = convertView.findViewById(R.id.car_type);
            hoder.carNum = convertView.findViewById(R.id.car_num);
            hoder.time = convertView.findViewById(R.id.car_time);
            hoder.delete = convertView.findViewById(R.id.delete_image);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        // Visibility is set in both branches on every bind, because a recycled view may still
        // carry the setting from the other mode.
        if(deleteState){
            hoder.delete.setVisibility(View.VISIBLE);
        }else {
            hoder.delete.setVisibility(View.GONE);
        }

        // Each bind sets the icon from the item's delete flag. A click changes it directly on the
        // held view without a redraw.
        hoder.delete.setImageResource(beans.get(position).isDelete()
                ? R.mipmap.pub_txxc_image_201 : R.mipmap.pub_zjj_btn_nor_124);

        // The route text is the departure and the destination joined by a hyphen, so A and B give
        // "A-B".
        hoder.cityName.setText(beans.get(position).getPlaceOfDeparture() + "-" + beans.get(position).getDestination());
        hoder.carType.setText("交通工具:" + carTypes[beans.get(position).getVehicle()]);
        hoder.carNum.setText("车次:" + beans.get(position).getTrainNumber());
        hoder.time.setText("出发日期:" + beans.get(position).getDepartTime());

        final ViewHoder finalViewHoder = hoder;
        // The listener is replaced on every bind so that the captured position always matches the
        // row now shown in this view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In delete mode the tap only toggles the flag on the record and swaps the icon;
                // no activity opens.
                if(deleteState){
                    if(beans.get(position).isDelete()){
                        beans.get(position).setDelete(false);
                        finalViewHoder.delete.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    } else {
                        finalViewHoder.delete.setImageResource(R.mipmap.pub_txxc_image_201);
                        beans.get(position).setDelete(true);
                    }

                } else {
                    Intent intent = new Intent(context, EsTravelDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The record is cast to Serializable and passed under the key EsTravelBean,
                    // and the detail activity has to read it with that same key.
                    bundle.putSerializable("EsTravelBean", (Serializable) beans.get(position));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Returns the adapter's own list, not a copy, so delete flags set by taps are visible to the
     * caller, and any change the caller makes reaches the rows on the next redraw.
     */
    public List<EsTravelBean> getData(){
        return beans;
    }

    public class ViewHoder {
        TextView cityName;
        TextView carType;
        TextView carNum;
        TextView time;
        ImageView delete;
    }
}
