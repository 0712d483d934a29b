/*
 * Lists a worker's hourly service types page by page and opens the detail screen to edit an entry
 * or add a new one. Requests go through HourlyPresenter with this activity as the view. Results
 * come back in hourlytypelistInter, which appends them and creates the adapter on the first
 * delivery. onResume always triggers a full refresh, so the list reloads when the user returns
 * from the detail screen. The worker id and from_index come from the launching intent, and
 * from_index is passed on to every detail screen opened here.
 */
package com.eltetia.cloud.ui.activity.homestep.hourlyworker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.HwWorkBean;
import com.eltetia.cloud.ui.presenter.HourlyPresenter;
import com.eltetia.cloud.ui.presenter.contract.HourlyContract;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class EditHwWorkListActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, HourlyContract.hourlytypelistView {

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private RefreshRecyclerView mRrvWorks;

    private String[] mCuisines;
    /**
     * Set to -1 when the intent has no worker_id extra; the value goes to the type list request
     * unchanged.
     */
    private long mWorkerId;
    private List<HwWorkBean.HourlyType> mWorkList;
    /**
     * 1-based page number for the list request; onRefresh resets it and onLoadMore advances it.
     */
    private int mStartIndex = 1;
    private WorkRvAdapter mAdapter;
    private LinearLayout mLlAddWorkType;

    int fromIndex;
    private HourlyPresenter typelistPre;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_hw_work_list);
        // The presenter is built with this activity as its view, so its results arrive through
        // hourlytypelistInter.
        typelistPre =new HourlyPresenter(this);
        mWorkerId = getIntent().getLongExtra("worker_id", -1);
        mWorkList = new ArrayList<>();
        mCuisines = getResources().getStringArray(R.array.cuisine_list);
        fromIndex = getIntent().getIntExtra("from_index",0);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here also covers the first load, since onResume follows onCreate, and it
        // reloads after an edit or addition on the detail screen.
        onRefresh();
    }

    private void initView() {
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mRrvWorks = (RefreshRecyclerView) findViewById(R.id.rrv_works);
        mLlAddWorkType = (LinearLayout) findViewById(R.id.ll_add_worktype);

        mHometitleName.setText("服务类型管理");
        mRrvWorks.setLayoutManager(new LinearLayoutManager(this));
        mRrvWorks.setHasRightMenu(false);
        mRrvWorks.setOnLoadMoreListener(this);
        mRrvWorks.setOnRefreshListener(this);
        mHometitleFanhui.setOnClickListener(this);
        mLlAddWorkType.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.ll_add_worktype:
                Intent intent = new Intent(this, HwWorkDetailActivity.class);
                intent.putExtra("from_index", fromIndex);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        mStartIndex++;
        getWorkList();
    }

    @Override
    public void onRefresh() {
        // The list is cleared and the adapter notified before page 1 is requested again, so the
        // new page replaces the old rows instead of being appended after them.
        mWorkList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mStartIndex = 1;
        getWorkList();
    }
    private void getWorkList() {
        // Requests page mStartIndex at 20 items per page, with the first argument fixed at 0. For
        // example, the second load-more after a refresh asks for page 3.
        typelistPre.Hourlystypelist(0,mWorkerId,mStartIndex,20);
    }
    @Override
    public void hourlytypelistInter(List<HwWorkBean.HourlyType> dataList) {
        mWorkList.addAll(dataList);
        if (mAdapter == null) {
            mAdapter = new WorkRvAdapter();
            mRrvWorks.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private class WorkRvAdapter extends RecyclerView.Adapter<WorkRvAdapter.WorkViewHolder> {

        @Override
        public WorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_work, parent, false);
            return new WorkViewHolder(view);
        }

        @Override
        public void onBindViewHolder(WorkViewHolder holder, final int position) {
            final HwWorkBean.HourlyType work = mWorkList.get(position);
            holder.tvWorkType.setText(work.getWorkerType());
            // The text is cleared first because the append below would otherwise add to whatever a
            // recycled holder was showing.
            holder.tvWorkReward.setText("");
            // Formats the price as charge + "元/" + unit and colours only the charge part. For a
            // charge of 80 the span covers characters 0 to 2, which is "80". The span length comes
            // from String.valueOf(charge), so it matches how the charge prints in the
            // concatenation.
            SpannableString sp = new SpannableString(work.getCharge()+"元/"+work.getChargeType());
            int start = 0;
            int end = String.valueOf(work.getCharge()).length() + start;
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff571e")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvWorkReward.append(sp);
            //备注
            if(work.getRemarks().length()>0){
                holder.linear_remarks.setVisibility(View.VISIBLE);
                holder.tv_work_remarks.setText(work.getRemarks());
            }else {
                holder.linear_remarks.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(EditHwWorkListActivity.this, HwWorkDetailActivity.class);
                    // The clicked work bean is passed as an extra for editing, while the add
                    // button opens the same screen without it.
                    intent.putExtra("work_info", work);
                    intent.putExtra("from_index",fromIndex);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mWorkList.size();
        }


        class WorkViewHolder extends RecyclerView.ViewHolder {
            public TextView tvWorkType;
            public TextView tvWorkReward;
            public TextView tv_work_remarks;
            public LinearLayout linear_remarks;


            public WorkViewHolder(View itemView) {
                super(itemView);
                linear_remarks =itemView.findViewById(R.id.linear_remarks);
                tvWorkType = (TextView) itemView.findViewById(R.id.tv_work_type);
                tvWorkReward = (TextView) itemView.findViewById(R.id.tv_work_reward);
                tv_work_remarks = (TextView) itemView.findViewById(R.id.tv_work_remarks);
            }
        }
    }

}
