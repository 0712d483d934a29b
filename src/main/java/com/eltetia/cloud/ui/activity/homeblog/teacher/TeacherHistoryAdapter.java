/*
 * Lists past consultation records in a RecyclerView. Each row shows the counterpart's round
 * avatar, name, consult type, fee and time, plus either an action button or a finished label. The
 * host activity fills the list through initData and can drop a row with removeItem. The role flag
 * given to the constructor decides the row logic: with 1, a record with no written advice gets a
 * button that opens LyUpdateRecordActivity for result. Any other value lets consultationStatus
 * choose between finished, resume and waiting. Tapping any row opens LawyerRecordDetailActivity
 * with the record as the "record_info" extra.
 */
package com.eltetia.cloud.ui.activity.homeblog.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.TeacherConsultBean;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.chat.HomePhoneActivity;
import com.eltetia.cloud.ui.activity.chat.HomeVideoCallActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerRecordDetailActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LyUpdateRecordActivity;

import java.util.ArrayList;
import java.util.List;

public class TeacherHistoryAdapter extends RecyclerView.Adapter<TeacherHistoryAdapter.RecordViewHolder> {

    /**
     * Indexed by the record's type, so types 0, 1 and 2 get the voice, video and text-and-image
     * labels. This is the same order the resume button's switch maps to the phone, video-call and
     * chat screens.
     */
    String[] consultTypeNames = new String[]{"语音咨询", "视频咨询 ", "图文咨询"};

    /**
     * Serves as the Glide context and as the context that starts every follow-up screen, so
     * results started from a row are delivered back to this activity.
     */
    private TeacherHistoryActivity mActivity;
    /**
     * Empty at first, so getItemCount returns 0 before initData. initData then assigns the
     * caller's list itself, and removeItem edits that same list.
     */
    private List<TeacherConsultBean> mRecords;
    int[] duringArray = new int[]{5, 15, 30, 60};


    private TeacherHistoryAdapter.OnItemOptionListener mListener;
    /**
     * The value 1 selects the teacher view of every row; any other value selects the
     * consulting-user view.
     */
    private int mIsDoctor;

    public void setOnItemClickListener(TeacherHistoryAdapter.OnItemOptionListener listener) {
        mListener = listener;
    }

    public interface OnItemOptionListener {
        void onItemClick();
    }


    public TeacherHistoryAdapter(TeacherHistoryActivity activity, int isDoctor) {
        mActivity = activity;
        mRecords = new ArrayList<TeacherConsultBean>();
        mIsDoctor = isDoctor;
    }

    /**
     * The list must not be null, because getItemCount calls size on it.
     */
    public void initData(List<TeacherConsultBean> hospitals) {
        mRecords = hospitals;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mRecords.size();
    }

    /**
     * 动态加载布局
     */

    @Override
    public TeacherHistoryAdapter.RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lawyer_record, parent, false);
        TeacherHistoryAdapter.RecordViewHolder holder = new TeacherHistoryAdapter.RecordViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        // Final so that the click listeners below capture this row's record at bind time, not
        // whatever the holder shows later.
        final TeacherConsultBean record = mRecords.get(position);
        Glide.with(mActivity)
                .load(FileHttpHelper.qiniuHostUrl + record.getHead())
                .apply(new RequestOptions().circleCrop())// 这里设置项目图标为圆形
                .into(holder.ivCover);

        holder.tvName.setText(record.getName());
        // getType must be 0, 1 or 2; any other value falls outside consultTypeNames.
        holder.askType.setText("咨询类型:" + consultTypeNames[record.getType()]);
        holder.askMoney.setText("咨询费用:" + record.getMoney() + "元");
        holder.askTime.setText(record.getTime());

        // Holders are recycled, so the action and finished labels are hidden first and only the
        // branches below make them visible again.
        holder.tvWritingOrders.setVisibility(View.GONE);
        holder.finishTv.setVisibility(View.GONE);

        Glide.with(mActivity)
                .load(FileHttpHelper.qiniuHostUrl + record.getHead())
                .apply(new RequestOptions().circleCrop())// 这里设置项目图标为圆形
                .into(holder.ivCover);

        holder.tvName.setText(record.getName());

        // For a teacher, a null or empty prescribed text means advice is still owed, so the button
        // appears; any written advice shows the finished label instead.
        if (mIsDoctor == 1) {
//老师角色
            if (record.getPrescribed() == null || record.getPrescribed().length() == 0) {
                //待老师意见
                holder.tvWritingOrders.setVisibility(View.VISIBLE);
                holder.tvWritingOrders.setText("老师意见");
                holder.tvWritingOrders.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, LyUpdateRecordActivity.class);
                        intent.putExtra("record_info", record);
                        // Started for result with request code 100, so the outcome is delivered to
                        // mActivity's onActivityResult.
                        mActivity.startActivityForResult(intent, 100);
                    }
                });
            } else {
                holder.finishTv.setVisibility(View.VISIBLE);
                holder.finishTv.setText("已完成");
            }
        } else {
            //病患角色
            if (record.getConsultationStatus() == 0) {
                // For the consulting user, status 0 shows finished and 1 offers to resume the
                // session. Status 2 either waits for or confirms the teacher's advice, and any
                // other status leaves both labels hidden.
                holder.finishTv.setVisibility(View.VISIBLE);
                holder.finishTv.setText("已完成");
            } else if (record.getConsultationStatus() == 1) {
                //继续
                holder.tvWritingOrders.setVisibility(View.VISIBLE);
                holder.tvWritingOrders.setText("继续咨询");
                holder.tvWritingOrders.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = null;
                        // Rebuilds the contact from the record so the call or chat screen can
                        // reach the teacher; the numeric teacher id becomes the friend id as a
                        // string.
                        FriendBean bean = new FriendBean();
                        bean.setProType(record.getProTypeId());
                        bean.setName(record.getName());
                        bean.setHead(record.getHead());
                        bean.setFriendId(record.getTeacherId() + "");
                        bean.setHouseNumber(record.getHouseNumber());
                        switch (record.getType()) {
                            case 0:

                                intent = new Intent(mActivity, HomePhoneActivity.class);

                                break;
                            case 1:

                                intent = new Intent(mActivity, HomeVideoCallActivity.class);

                                break;
                            case 2:
                                intent = new Intent(mActivity, ActivityChatToFriend.class);

                                break;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("FRIEND_BEAN", bean);
                        // These bundle keys match the ones TeacherShopActivity sends after
                        // payment, so the same screens can resume a paid order. Occupation is 1
                        // here and 2 there.
                        bundle.putInt("during", record.getDuration());
                        bundle.putString("orderNumber", record.getOrderNumber());
                        bundle.putInt("occupation", 1);
                        intent.putExtras(bundle);

                        mActivity.startActivity(intent);
                    }
                });
            } else if (record.getConsultationStatus() == 2) {
                //已完成
                if (record.getPrescribed() == null || record.getPrescribed().length() == 0) {
                    //等待老师意见
                    holder.tvWritingOrders.setVisibility(View.VISIBLE);
                    holder.tvWritingOrders.setText("等待老师意见");
                    // The listener is cleared because a recycled holder may still carry the advice
                    // or resume listener from an earlier row.
                    holder.tvWritingOrders.setOnClickListener(null);
                } else {
                    holder.finishTv.setVisibility(View.VISIBLE);
                    holder.finishTv.setText("已完成");
                }
            }
        }


        // Set on every bind, which replaces the listener left from the holder's previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入订单详情
                Intent intent = new Intent(mActivity, LawyerRecordDetailActivity.class);
                intent.putExtra("record_info", record);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * ViewHolder
     *
     */
    protected class RecordViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivCover;
        public TextView tvName;
        private TextView askType, askMoney, askTime;
        public TextView tvWritingOrders;
        private TextView finishTv;

        /**
         * Each child view is looked up once per holder, so binding only sets values.
         */
        public RecordViewHolder(View itemView) {
            super(itemView);

            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            askType = (TextView) itemView.findViewById(R.id.ask_type);
            askMoney = (TextView) itemView.findViewById(R.id.ask_money);
            askTime = (TextView) itemView.findViewById(R.id.ask_time);
            tvWritingOrders = (TextView) itemView.findViewById(R.id.tv_writing_orders);
            finishTv = (TextView) itemView.findViewById(R.id.tv_finish);


        }
    }


    /**
     * Removes one row with an item-removed notification. For an out-of-range position,
     * ArrayList.remove throws before anything changes, the notification is skipped and the
     * exception is dropped.
     */
    public void removeItem(int position) {
        try {
            mRecords.remove(position);
            notifyItemRemoved(position);
        } catch (IndexOutOfBoundsException e){
        }
    }
}
