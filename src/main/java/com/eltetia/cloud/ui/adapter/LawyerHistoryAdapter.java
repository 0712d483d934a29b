/*
 * Shows a list of past consultations in a RecyclerView, with one card per LawyerConsultBean held
 * in mRecords; initData replaces that list wholesale and removeItem shrinks it. onBindViewHolder
 * fills each card from its record, then chooses one status control. When the constructor flag is
 * 1, a record with no prescribed text gets an opinion button that opens LyUpdateRecordActivity for
 * a result. Otherwise the consultation status chooses between a completed label, a button that
 * reopens the call or chat screen matching the record type, and a waiting label. Tapping any card
 * opens LawyerRecordDetailActivity with that record.
 */
package com.eltetia.cloud.ui.adapter;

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
import com.eltetia.cloud.http.bean.LawyerConsultBean;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.chat.HomePhoneActivity;
import com.eltetia.cloud.ui.activity.chat.HomeVideoCallActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerHistoryActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerRecordDetailActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LyUpdateRecordActivity;

import java.util.ArrayList;
import java.util.List;

public class LawyerHistoryAdapter extends RecyclerView.Adapter<LawyerHistoryAdapter.RecordViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before data arrives. Afterwards it is whatever list
     * initData was given, held by reference rather than copied.
     */
    private List<LawyerConsultBean> mRecords;
    private LawyerHistoryActivity mActivity;
    private OnItemOptionListener mListener;
    /**
     * Indexed directly by record.getType(), so types 0, 1 and 2 give the voice, video and
     * text-and-image labels. The continue-consultation switch below maps the same three values to
     * screens in the same order.
     */
    String[] consultTypes = new String[]{"语音咨询","视频咨询 ","图文咨询"};
    int[] duringArray = new int[]{5,15,30,60};

    /**
     * Copied from the constructor's viewType argument. The value 1 selects the branch that lets
     * the viewer write an opinion; any other value selects the branch driven by consultation
     * status.
     */
    private int mIsDoctor;

    /**
     * viewType here is not RecyclerView's item view type; it only feeds mIsDoctor, and every row
     * uses the same layout.
     */
    public LawyerHistoryAdapter(LawyerHistoryActivity activity, int viewType) {
        mActivity = activity;
        mRecords = new ArrayList<>();
        mIsDoctor = viewType;
    }

    public void setOnItemClickListener(OnItemOptionListener listener){
        mListener = listener;
    }

    /**
     * The list must not be null, because getItemCount calls size() on it. Every row is redrawn, so
     * there is no per-item animation.
     */
    public void initData(List<LawyerConsultBean> hospitals) {
        mRecords = hospitals;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mRecords.size();
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lawyer_record, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        // Made final so the anonymous click listeners created below can capture this row's record.
        final LawyerConsultBean record = mRecords.get(position);

        Glide.with(mActivity).load(FileHttpHelper.qiniuHostUrl + record.getHead())
                .apply(new RequestOptions().circleCrop()).into(holder.ivCover);
        holder.tvName.setText(record.getName());

        // getType() must be 0, 1 or 2 to index consultTypes; for example, type 1 yields the video
        // label. The fee and time are shown exactly as the bean returns them.
        holder.askType.setText("咨询类型:"+ consultTypes[record.getType() ]);
        holder.askMoney.setText("咨询费用:"+record.getMoney()+"元");
        holder.askTime.setText(record.getTime());

        // Both status views are hidden first because holders are recycled. Without this, a view
        // shown for an earlier record would stay visible on a record whose branch shows nothing,
        // such as a client-side status other than 0, 1 or 2.
        holder.tvWritingOrders.setVisibility(View.GONE);
        holder.finishTv.setVisibility(View.GONE);

        Glide.with(mActivity).load(FileHttpHelper.qiniuHostUrl + record.getHead())
                .apply(new RequestOptions().circleCrop()).into(holder.ivCover);
        holder.tvName.setText(record.getName());

        if (mIsDoctor == 1) {
            // Null and empty prescribed text both count as no opinion yet. Any non-empty text
            // shows the completed label instead of the button.
            if (record.getPrescribed() == null || record.getPrescribed().length() == 0) {
                // 未写意见

                holder.tvWritingOrders.setVisibility(View.VISIBLE);
                holder.tvWritingOrders.setText("律师意见");
                holder.tvWritingOrders.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mActivity, LyUpdateRecordActivity.class);
                        intent.putExtra("record_info", record);
                        // Started for a result with request code 100, so the hosting activity is
                        // called back when the opinion screen finishes.
                        mActivity.startActivityForResult(intent, 100);
                    }
                });
            } else {
                // 写了意见
                holder.finishTv.setVisibility(View.VISIBLE);
                holder.finishTv.setText("已完成");
            }
        } else {

            // Status 0 shows completed, 1 offers to continue the consultation, and 2 either waits
            // for the opinion or reports completion. Any other value leaves both status views
            // hidden.
            if (record.getConsultationStatus()==0){
                holder.finishTv.setVisibility(View.VISIBLE);
                holder.finishTv.setText("已完成");
            }else if (record.getConsultationStatus()==1){
                holder.tvWritingOrders.setVisibility(View.VISIBLE);
                holder.tvWritingOrders.setText("继续咨询");
                holder.tvWritingOrders.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Builds the FriendBean that the chat and call screens take. The record's
                        // doctorId becomes the friend id as a string; for example, 42 becomes
                        // "42".
                        FriendBean friendBean = new FriendBean();
                        friendBean.setProType(record.getProTypeId());
                        friendBean.setName(record.getName());
                        friendBean.setHead(record.getHead());
                        friendBean.setFriendId(record.getDoctorId()+"");
                        friendBean.setHouseNumber(record.getHouseNumber());
                        Intent intent = null;
                        // The type picks the screen in the same order as consultTypes: 0 opens the
                        // phone screen, 1 the video call screen and 2 the text chat.
                        switch (record.getType()){
                            case 0:{
                                intent = new Intent(mActivity, HomePhoneActivity.class);
                            }
                            break;
                            case 1:{
                                intent = new Intent(mActivity, HomeVideoCallActivity.class);
                            }
                            break;
                            case 2:{
                                intent = new Intent(mActivity, ActivityChatToFriend.class);
                            }
                            break;
                        }
                        // The friend bean, duration, order number and a fixed occupation of 1 all
                        // travel to the chosen screen in one Bundle.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("FRIEND_BEAN", friendBean);
                        bundle.putInt("during",record.getDuration());
                        bundle.putString("orderNumber",record.getOrderNumber());
                        bundle.putInt("occupation",1);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    }
                });
            }else if (record.getConsultationStatus() == 2){

                if (record.getPrescribed() == null || record.getPrescribed().length() == 0) {
                    // 未写意见
                    holder.tvWritingOrders.setVisibility(View.VISIBLE);
                    holder.tvWritingOrders.setText("等待律师意见");
                    // The listener is cleared and clicks are disabled because a recycled holder
                    // may still carry the opinion or continue listener set for an earlier record.
                    holder.tvWritingOrders.setOnClickListener(null);
                    holder.tvWritingOrders.setClickable(false);
                } else {
                    // 写了意见
                    holder.finishTv.setVisibility(View.VISIBLE);
                    holder.finishTv.setText("已完成");
                }
            }
        }

        // Set on every bind, so tapping the card body always opens the detail screen for the
        // record currently bound. This is separate from the status button's own listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, LawyerRecordDetailActivity.class);
                intent.putExtra("record_info", record);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Removes one row and animates it out. A position outside the list is ignored, because remove
     * throws before notifyItemRemoved runs and the exception is caught.
     */
    public void removeItem(int position){
        try {
            mRecords.remove(position);
            notifyItemRemoved(position);
        }catch (IndexOutOfBoundsException e){
        }
    }

    /**
     * Caches the views of one inflated item_lawyer_record so each rebind skips findViewById.
     */
    protected class RecordViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivCover;
        public TextView tvName;
        private TextView askType;
        private TextView askMoney;
        private TextView askTime;
        public TextView tvWritingOrders ;
        private TextView finishTv ;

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

    public interface OnItemOptionListener{
        void onItemClick();
    }

}
