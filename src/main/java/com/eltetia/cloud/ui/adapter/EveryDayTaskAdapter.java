/*
 * Lists daily tasks as numbered rows. Each row has a status button whose text and enabled,
 * selected and clickable state follow the task's status. setTaskBeanList copies the tasks into the
 * adapter's own list and redraws. A tap on the row opens EverydayTaskDetailActivity with the task,
 * and a tap on the status button passes the task to the DoEveryDayTaskHelper set through
 * setDoEveryDayTaskHelper.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.TaskBean;
import com.eltetia.cloud.ui.activity.newmian.task.DoEveryDayTaskHelper;
import com.eltetia.cloud.ui.activity.newmian.task.EverydayTaskDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EveryDayTaskAdapter extends BaseAdapter  {


    /**
     * Used only from the status button's click handler; it must be set before that button is
     * tapped, since the handler calls it without a null check.
     */
    private DoEveryDayTaskHelper doEveryDayTaskHelper;

    public void setDoEveryDayTaskHelper(DoEveryDayTaskHelper doEveryDayTaskHelper) {
        this.doEveryDayTaskHelper = doEveryDayTaskHelper;
    }

    private Context context;
    private List<TaskBean> taskBeanList;

    public EveryDayTaskAdapter(Context context) {
        this.context = context;
        // Starts empty, so getCount returns 0 until setTaskBeanList is called.
        taskBeanList=new ArrayList<>();

    }

    /**
     * Clears and then copies, so the adapter never shares the caller's list; a null argument
     * throws from addAll.
     */
    public void setTaskBeanList(List<TaskBean> data){
        taskBeanList.clear();
        taskBeanList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return taskBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return taskBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_everyday_task, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rows are numbered from 1 with 、 as the separator, so position 0 with content X shows
        // "1、X".
        viewHolder.tvTaskName.setText(position+1+"、"+taskBeanList.get(position).getTaskContent());
        // rootView is the inflated row itself, so a tap anywhere on the row opens the detail
        // screen, with the task as a Serializable extra under task_detail.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, EverydayTaskDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("task_detail", (Serializable) taskBeanList.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // Setting a click listener makes a view clickable, so this call has to come before the
        // switch; the setClickable(false) calls in the later cases then override it for finished
        // tasks.
        viewHolder.tvTaskState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doEveryDayTaskHelper.doTask(taskBeanList.get(position));
            }
        });
        //0 未完成 1 为完成 但是没领奖励 2 领奖了
        switch (taskBeanList.get(position).getTaskStatus()) {
            case 0:
                viewHolder.tvTaskState.setEnabled(true);
                viewHolder.tvTaskState.setSelected(true);
                viewHolder.tvTaskState.setClickable(true);

                // Status 0 shows 签到 only for the task with id 0 and type 1; every other unfinished
                // task shows 做任务.
                if(taskBeanList.get(position).getTaskId()==0 && taskBeanList.get(position).getTaskType()==1){
                    viewHolder.tvTaskState.setText("签到");
                }
                else{
                    viewHolder.tvTaskState.setText("做任务");
                }
                break;
            // Status 1 stays enabled but is neither selected nor clickable, so it looks different
            // from status 0 and taps on it do nothing.
            case 1:
                viewHolder.tvTaskState.setEnabled(true);
                viewHolder.tvTaskState.setSelected(false);
                viewHolder.tvTaskState.setClickable(false);
                viewHolder.tvTaskState.setText("可领奖");
                break;
            // Status 2 is disabled as well as unclickable.
            case 2:
                viewHolder.tvTaskState.setEnabled(false);
                viewHolder.tvTaskState.setSelected(false);
                viewHolder.tvTaskState.setClickable(false);
                viewHolder.tvTaskState.setText("已领奖");
                break;
        }

        return convertView;
    }

    /**
     * Looks up the row's two text views once per inflated row, and keeps the row view for the
     * whole-row click listener.
     */
    private  class ViewHolder {
        public View rootView;
        public TextView tvTaskName;
        public TextView tvTaskState;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvTaskName = (TextView) rootView.findViewById(R.id.tv_task_name);
            this.tvTaskState = (TextView) rootView.findViewById(R.id.tv_task_state);
        }

    }
}
