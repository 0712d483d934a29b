/*
 * Shows consultation records in a RecyclerView, each row with an avatar, name, consult type, fee
 * and time, plus one status view picked by whether the viewer is a doctor. initData replaces the
 * list reference, and rows read it by position. For doctors, a row shows either a finished label
 * or an advice button that opens AddRecordActivity for a result. For other viewers,
 * consultationStatus picks a waiting label, a continue button that reopens the call or chat
 * screen, or a label showing whether advice has been written. Tapping a row anywhere outside its
 * button opens RecordDetailActivity with the record, and removeItem deletes one entry with an
 * animated removal.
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
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.DoctorAdviceBean;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.chat.HomePhoneActivity;
import com.eltetia.cloud.ui.activity.chat.HomeVideoCallActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.AddRecordActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.ConsultRecordActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.RecordDetailActivity;
import com.eltetia.cloud.view.dialog.ConsultDoctorDialog;

import java.util.ArrayList;
import java.util.List;

public class ConsultRecordRvAdapter extends RecyclerView.Adapter<ConsultRecordRvAdapter.RecordViewHolder> {
    private ConsultRecordActivity mActivity;
    private List<DoctorAdviceBean> mRecords;
    private OnItemOptionListener mListener;
    /**
     * The value 1 selects the doctor layout of the status views; any other value takes the patient
     * branch.
     */
    private int isDoctor ;
    private ConsultDoctorDialog mDialog;
    /**
     * Indexed by the record type from 0 to 3. A type outside that range makes onBindViewHolder
     * throw ArrayIndexOutOfBoundsException.
     */
    String[] consultTypeNames = new String[]{"语音咨询", "视频咨询 ", "图文咨询", "上门服务"};
    int[] duringArray = new int[]{5,15,30,60};

    /**
     * Starts with an empty list, so getItemCount is 0 until initData is called.
     */
    public ConsultRecordRvAdapter(ConsultRecordActivity activity, int isDoctor) {
        mActivity = activity;
        mRecords = new ArrayList<>();
        this.isDoctor = isDoctor;
    }

    public void setOnItemClickListener(OnItemOptionListener listener) {
        mListener = listener;
    }

    /**
     * Stores the given list itself, not a copy. Passing null makes the next getItemCount throw
     * NullPointerException.
     */
    public void initData(List<DoctorAdviceBean> records) {
        mRecords = records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mRecords.size();
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false applies its layout params but leaves attaching the view to
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor_record, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        final DoctorAdviceBean record = mRecords.get(position);
        // The head value is a path appended to the file host URL, and circleCrop makes the avatar
        // round.
        Glide.with(mActivity).load(FileHttpHelper.qiniuHostUrl+record.getHead()).apply(new RequestOptions().circleCrop()).into(holder.ivCover);
        holder.tvName.setText(record.getName());
        holder.askType.setText("咨询类型:"+consultTypeNames[record.getType()]);
        holder.askMoney.setText("咨询费用:"+record.getMoney()+"元");
        holder.askTime.setText(record.getTime());
        // Both status views are hidden first because holders are recycled; each branch below then
        // shows at most one of them.
        holder.finishTv.setVisibility(View.GONE);
        holder.tvWritingOrders.setVisibility(View.GONE);

        Glide.with(mActivity).load(FileHttpHelper.qiniuHostUrl + record.getHead()).apply(new RequestOptions().circleCrop()).into(holder.ivCover);
        holder.tvName.setText(record.getName());

        if (isDoctor == 1){
            // Advice counts as written only when prescribed is non-null and non-empty.
            if (record.getPrescribed() != null && record.getPrescribed().length() != 0) {
                holder.finishTv.setVisibility(View.VISIBLE);
                holder.finishTv.setText("已完成");
            }else{
                holder.tvWritingOrders.setVisibility(View.VISIBLE);
                holder.tvWritingOrders.setText("医嘱");
                holder.tvWritingOrders.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, AddRecordActivity.class);
                        intent.putExtra("record_info",record);
                        // Started for a result with request code 100, so the result is delivered
                        // back to mActivity.
                        mActivity.startActivityForResult(intent,100);
                    }
                });
            }
        }else{
            // Status 0 waits, 1 can continue and 2 is over. Any other value leaves both status
            // views hidden.
            if (record.getConsultationStatus() == 0){
                holder.finishTv.setVisibility(View.VISIBLE);
                holder.finishTv.setText("等待咨询");
            }else if(record.getConsultationStatus() == 1) {
                holder.tvWritingOrders.setVisibility(View.VISIBLE);
                holder.tvWritingOrders.setText("继续咨询");
                holder.tvWritingOrders.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the chat partner from the record's doctor, converting the doctor
                        // id to the string form FriendBean takes.
                        FriendBean friendBean = new FriendBean();
                        friendBean.setProType(record.getProTypeId());
                        friendBean.setName(record.getName());
                        friendBean.setHead(record.getHead());
                        friendBean.setFriendId(record.getDoctorId()+"");
                        friendBean.setHouseNumber(record.getHouseNumber());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("FRIEND_BEAN",friendBean);
                        bundle.putInt("during", record.getDuration());
                        bundle.putString("orderNumber",record.getOrderNumber());
                        bundle.putInt("occupation", 0);
                        // Type 0 opens the phone screen, 1 the video screen and 2 the chat screen.
                        // Type 3 has no case, so the button does nothing.
                        switch (record.getType()) {
                            case 0:
                                Intent intent = new Intent(mActivity, HomePhoneActivity.class);
                                intent.putExtras(bundle);
                                mActivity.startActivity(intent);
                                break;
                            case 1:
                                Intent homeWillVideo = new Intent(mActivity, HomeVideoCallActivity.class);
                                homeWillVideo.putExtras(bundle);
                                mActivity.startActivity(homeWillVideo);
                                break;
                            case 2:
                                Intent imagentent = new Intent(mActivity, ActivityChatToFriend.class);
                                imagentent.putExtras(bundle);
                                mActivity.startActivity(imagentent);
                                break;
                        }
                    }
                });
            }else if (record.getConsultationStatus() == 2) {
                if (record.getPrescribed() != null && record.getPrescribed().length() != 0) {
                    holder.finishTv.setVisibility(View.VISIBLE);
                    holder.finishTv.setText("已完成");
                }else {
                    holder.finishTv.setVisibility(View.VISIBLE);
                    holder.finishTv.setText("等待医生医嘱");
                }
            }
        }
        // The status button has its own click listener and handles its own taps, so only taps
        // elsewhere on the row open the detail screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, RecordDetailActivity.class);
                intent.putExtra("record_info", record);
                mActivity.startActivity(intent);
            }
        });
    }

    private void showConsultContentDialog(DoctorAdviceBean record, int position) {
        if (mDialog == null) {
            mDialog = new ConsultDoctorDialog(mActivity);
            mDialog.setOnConsultSendListener(new ConsultDoctorDialog.OnConsultSendListener() {
                @Override
                public void onCompleted(boolean isCompleted, String content) {
                    if (isCompleted) {
                        EMMessage sendMessage = EMMessage.createTxtSendMessage(content, record.getUserId()+"");

                        sendMessage.setAttribute(ChatglobalDef.USER_HEAD_TO, FileHttpHelper.qiniuHostUrl + record.getHead());
                        sendMessage.setAttribute(ChatglobalDef.USER_NAME_TO, record.getName());
                        sendMessage.setAttribute(ChatglobalDef.USER_ID_TO, record.getUserId());
                        ChatControl.getInstance().sendChatMessage(sendMessage);
                        removeItem(position);
                    }
                }
            });
        }
        mDialog.initData(record.getDoctorId(),record.getId());
        mDialog.show();
    }

    /**
     * A position out of range is caught and ignored, leaving the list and the view unchanged.
     * Click listeners capture the record, not the position, so rows shifted by notifyItemRemoved
     * still open the right record.
     */
    public void removeItem(int position) {
        try {
            mRecords.remove(position);
            notifyItemRemoved(position);
        } catch (IndexOutOfBoundsException exception) {
        }
    }

    /**
     * Holds the row views looked up once per inflated item.
     */
    protected class RecordViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivCover;
        public TextView tvName;
        public TextView tvWritingOrders;
        private TextView askType;
        private TextView askMoney;
        private TextView askTime;
        private TextView finishTv;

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

    public interface OnItemOptionListener {
        void onItemClick();
    }
}
