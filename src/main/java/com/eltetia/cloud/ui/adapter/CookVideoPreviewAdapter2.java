/*
 * Lists hourly workers using the same item layout as the cookhouse video list: each holder hides
 * the cookhouse section once when created, and each bind shows the worker section and fills in
 * name, age, sex, work types, arrival time and score. As in the cookhouse version, loadDate only
 * appends a nonempty page and notifies the inserted range. A tap on the worker section opens the
 * worker's store screen with the worker's user id and the list position.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.HwWorkerBean;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.HourlyWorkerStoreActivity;
import com.eltetia.cloud.utils.CaculateData;

import java.util.ArrayList;
import java.util.List;

public class CookVideoPreviewAdapter2 extends RecyclerView.Adapter<CookVideoPreviewAdapter2.ViewHolder> {
    private Context context;
    private List<HwWorkerBean> data;

    public CookVideoPreviewAdapter2(Context context){
        this.context = context;
        data = new ArrayList<>();
    }

    public void loadDate(List<HwWorkerBean> list){
        // Empty pages change nothing; otherwise the new rows take indices from the old size up to
        // the new size minus one.
        if(list.size() != 0){
            data.addAll(list);
            notifyItemRangeInserted(data.size()-list.size(),list.size());
        }
    }


    @Override
    public CookVideoPreviewAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cook_house_video,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CookVideoPreviewAdapter2.ViewHolder viewHolder, final int position) {
        // Set visible on every bind so the worker section shows in place of the hidden cookhouse
        // section.
        viewHolder.hourly_linear.setVisibility(View.VISIBLE);
        final HwWorkerBean hourlybean = data.get(position);
        viewHolder.hourly_workername.setText(hourlybean.getName());
        // A null birthday clears the age view.
        if(hourlybean.getBirthday() != null){
            viewHolder.hourly_workerage.setText(""+CaculateData.caculateAgeShort(hourlybean.getBirthday()));//年龄
        }else{
            viewHolder.hourly_workerage.setText("");
        }
        // A sex value of 1 picks the first icon and the blue background; any other value picks the
        // other icon and background.
        viewHolder.hourly_workersex.setImageResource(hourlybean.getSex()==1 ? R.mipmap.zjj_btn_119:R.mipmap.pub_jmk_btn_014);
        viewHolder.hourly_workergender.setBackgroundResource(hourlybean.getSex()==1 ? R.drawable.shape_blue_bg:R.drawable.sex_background_shape);
        viewHolder.hourly_worktypes.setText("工作范畴："+hourlybean.getWorkerType());
        // The arrival-time labels are read from a string array resource on every bind.
        String hwTime[] = context.getResources().getStringArray(R.array.hw_worker_array_time);
        // Arrival times up to 4 index the array directly, so it needs at least five entries;
        // larger values fall back to entry 0, so 3 shows hwTime[3] and 7 shows hwTime[0].
        viewHolder.hourly_arrivetime.setText("到达时间："+hwTime[hourlybean.getArriveTime() <= 4 ? hourlybean.getArriveTime() : 0]);
        viewHolder.hourly_level.setRating(hourlybean.getAverageScore());

        viewHolder.hourly_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HourlyWorkerStoreActivity.class);
                intent.putExtra("workerid",hourlybean.getUserId());
                intent.putExtra("checkId",position);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView hourly_workername;
        public TextView hourly_workerage;
        public LinearLayout hourly_workergender;
        public ImageView hourly_workersex;
        public TextView hourly_worktypes;
        public TextView hourly_arrivetime;
        public RatingBar hourly_level;
        public RelativeLayout hourly_linear;
        public LinearLayout cook_linear;
        public ViewHolder(View itemView) {
            super(itemView);
            cook_linear = (LinearLayout)itemView.findViewById(R.id.cook_linear);
            // Hidden once per holder; it stays hidden across rebinding because onBindViewHolder
            // never shows it.
            cook_linear.setVisibility(View.GONE);
            hourly_linear= (RelativeLayout)itemView.findViewById(R.id.hourly_linear);
            hourly_workername= (TextView)itemView.findViewById(R.id.hourly_workername);
            hourly_workergender= (LinearLayout)itemView.findViewById(R.id.hourly_workergender);
            hourly_workersex= (ImageView)itemView.findViewById(R.id.hourly_workersex);
            hourly_workerage= (TextView)itemView.findViewById(R.id.hourly_workerage);
            hourly_worktypes= (TextView)itemView.findViewById(R.id.hourly_worktypes);
            hourly_arrivetime= (TextView)itemView.findViewById(R.id.hourly_arrivetime);
            hourly_level= (RatingBar)itemView.findViewById(R.id.hourly_level);
        }
    }
}
