package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.FindWorkListResponse;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds job-posting entries to list rows showing title, refresh time, salary range, position type,
 * area, company and welfare tags, plus an apply button. Apply taps go to the FindCallback given to
 * the constructor, and the owner is expected to call selectbackground once an application
 * succeeds. After that, getView draws that one row's button in its applied state and blocks
 * further taps on it with a toast. A single selected position is tracked, so marking a second row
 * moves the applied state to it.
 */
public class FindWorkAdapter extends BaseAdapter {
    private List<FindWorkListResponse.FindWorkList> Worklist;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * selectposi starts at -1, so no row matches until selectbackground is called; ischooce stays
     * true once set.
     */
    private int selectposi = -1;
    private boolean ischooce = false;
    FindCallback callback;

    public FindWorkAdapter(Context context, List<FindWorkListResponse.FindWorkList> worklist,FindCallback callback) {
        this.context = context;
        this.Worklist = worklist;
        mInflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return Worklist.size();
    }

    @Override
    public Object getItem(int position) {
        return Worklist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.workmain_item, null);
            holder.info_postname = (TextView) convertView.findViewById(R.id.info_postname);
            holder.info_publishtime = (TextView) convertView.findViewById(R.id.info_publishtime);
            holder.info_postmony = (TextView) convertView.findViewById(R.id.info_postmony);
            holder.info_posttype = (TextView) convertView.findViewById(R.id.info_posttype);
            holder.apply_btn = (TextView) convertView.findViewById(R.id.apply_btn);
            holder.info_companyname = (TextView) convertView.findViewById(R.id.info_companyname);
            holder.info_companyarea = (TextView) convertView.findViewById(R.id.info_companyarea);
            holder.walfare_grid = (MyGridView) convertView.findViewById(R.id.walfare_grid);
            holder.chooce_check = (TextView) convertView.findViewById(R.id.chooce_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The apply button is hidden for postings whose user id equals the signed-in user's, and
        // shown again otherwise, because recycled rows can carry either state.
        if (Worklist.get(position).getUserId()==SharedPreferencesControl.getInstance().getUserId2()){
            holder.apply_btn.setVisibility(View.GONE);
        }else {
            holder.apply_btn.setVisibility(View.VISIBLE);
        }
        holder.info_postname.setText(Worklist.get(position).getPositionName());
        // The refresh time string is turned into seconds and then formatted for display.
        holder.info_publishtime.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(Worklist.get(position).getRefreshTime())));

        int startSalary = Worklist.get(position).getStartSalary();
        int endSalary = Worklist.get(position).getEndSalary();
        // Boundary pairs get fixed labels: 0/0 shows a fixed text, 0/1000 shows "1000元/月以下", and
        // 100000/0 shows "100000元/月以上"; any other pair, such as 3000 and 5000, shows
        // "3000-5000元/月".
        if (startSalary == 0 && endSalary == 0) {
            holder.info_postmony.setText("保密");
        } else if (startSalary == 0 && endSalary == 1000) {
            holder.info_postmony.setText(endSalary + "元/月以下");
        } else if (startSalary == 100000 && endSalary == 0) {
            holder.info_postmony.setText(startSalary + "元/月以上");
        } else {
            holder.info_postmony.setText(startSalary + "-" + endSalary + "元/月");
        }
        // Both position-type values index straight into a two-level name table, so each must lie
        // inside that table's bounds or this line throws.
        holder.info_posttype.setText(NoticeUtils.postion[Worklist.get(position).getPositionType1()][Worklist.get(position).getPositionType2()]);
        // The formatted area is written to a shared static field before being shown, so that field
        // always holds the area of the row bound most recently.
        ChatglobalDef.area = Common.formatNumToAddress2(Worklist.get(position).getJobProvince(), Worklist.get(position).getJobCity(), Worklist.get(position).getJobDistrict());
        holder.info_companyarea.setVisibility(View.VISIBLE);
        holder.info_companyarea.setText(ChatglobalDef.area);
        holder.info_companyname.setText(Worklist.get(position).getCorporateName());

        // A welfare value containing a comma is split into a grid of tags, which shows at most
        // three; a single value goes into the one text view; a null or empty value hides both.
        if (Worklist.get(position).getWelfare() != null && Worklist.get(position).getWelfare().length() > 0) {
            if (Worklist.get(position).getWelfare().contains(",")) {
                holder.chooce_check.setVisibility(View.GONE);
                holder.walfare_grid.setVisibility(View.VISIBLE);
                List<String> list = new ArrayList<>();
                String[] wareArr = Worklist.get(position).getWelfare().split(",");
                for (String s : wareArr) {
                    list.add(s);
                }
                // Each bind builds a new grid adapter, so a recycled row never keeps an earlier
                // job's tags.
                FindListGridAdapter adapter = new FindListGridAdapter(list, context);
                holder.walfare_grid.setAdapter(adapter);
            } else {
                holder.chooce_check.setVisibility(View.VISIBLE);
                holder.walfare_grid.setVisibility(View.GONE);
                holder.chooce_check.setText(Worklist.get(position).getWelfare());
            }
        }else {
            holder.chooce_check.setVisibility(View.GONE);
            holder.walfare_grid.setVisibility(View.GONE);
        }

        // Only the row recorded by selectbackground shows the applied background and label; every
        // other row is reset to the default look.
        if (selectposi==position && ischooce){
            holder.apply_btn.setBackgroundResource(R.drawable.apply_background_shape);
            holder.apply_btn.setText("已申请");
        }else {
            holder.apply_btn.setBackgroundResource(R.drawable.action_detail_shape);
            holder.apply_btn.setText("申请");
        }
        // The listener is replaced on every bind so that it captures the current position; the
        // check is repeated at tap time because the selected row may change after binding.
        holder.apply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectposi==position && ischooce) {
                    ToastUtil.showToast2("职位申请失败，您本周已经申请过该职位了，下周再来试试吧！");
                } else {
                    callback.onclick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Records one applied row and redraws the list so that getView can restyle its button.
     */
    public void selectbackground(int position){
        selectposi = position;
        ischooce = true;
        notifyDataSetChanged();
    }


    class ViewHolder {
        TextView info_posttype;
        TextView info_postname;
        TextView info_postmony;
        TextView info_publishtime;
        TextView apply_btn;
        TextView info_companyname;
        TextView info_companyarea;
        TextView chooce_check;

        private MyGridView walfare_grid;
    }

    /**
     * Receives the position of a row whose apply button was tapped while it was not marked as
     * applied.
     */
    public interface FindCallback{
        public void onclick(int potion);
    }
}
