/*
 * Lists consultation price options in a RecyclerView and highlights the one the user taps. index
 * holds the tapped position; a click sets it, reports the bean and position to onItemClick, and
 * rebinds every row so the highlight moves. comeIndex switches the time label: 1 shows a
 * home-service label on every row, any other value shows the duration in minutes.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.ConsultBean;

import java.util.ArrayList;
import java.util.List;

public class ConsultationShopAdapter extends RecyclerView.Adapter<ConsultationShopAdapter.ViewHolder>{

    private Context context;
    /**
     * -1 matches no position, so no row is highlighted until one is tapped.
     */
    private int index  = -1;

    public ConsultationShopAdapter(Context context){
        this.context = context;
        consultBeans = new ArrayList<>();
    }

    List<ConsultBean> consultBeans;
    private int comeIndex = 0;
    public void setComeIndex(int comeIndex){
        this.comeIndex = comeIndex;
    }

    /**
     * Copies the given items into the adapter's own list after clearing it, so later changes to
     * the caller's list have no effect here.
     */
    public void intiData(List<ConsultBean> consults){
        consultBeans.clear();
        consultBeans.addAll(consults);
        notifyDataSetChanged();
    }

    OnItemClick onItemClick;
    public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_consult_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.moneyTv.setText(""+consultBeans.get(i).getCost());
        if(index == i){
            viewHolder.view.setBackgroundResource(R.drawable.consult_item_bg);
        }else{
            viewHolder.view.setBackgroundResource(R.drawable.consult_item_bg_normal);
        }

        // This check runs after the selection check, so with comeIndex 1 every row gets the
        // highlighted background whatever index holds.
        if(comeIndex == 1){
            //上门服务
            viewHolder.timeTv.setText("上门服务");
            viewHolder.view.setBackgroundResource(R.drawable.consult_item_bg);
        }else{
            viewHolder.timeTv.setText(consultBeans.get(i).getDuration()+"分钟");
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored entirely and the highlight stays where it
                // was.
                if(onItemClick != null){
                    index = i;
                    onItemClick.onClick(consultBeans.get(i),i);
                    // A full rebind is needed because both the old and the new highlighted rows
                    // must change.
                    notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return consultBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView timeTv;
        TextView moneyTv;
        View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.time_tv);
            moneyTv = itemView.findViewById(R.id.money_num_tv);
            view = itemView.findViewById(R.id.consult_iten);
        }
    }

    public interface OnItemClick{
        void onClick(ConsultBean consultBean,int i);
    }
}
