/*
 * Lists lawyers in a RecyclerView, binding each LawyerBean from mHospitals into an
 * item_doctor_info card. The card's type, title and job-status text come from string arrays loaded
 * once in the constructor. Tapping a card opens LawyerAskActivity for that lawyer's user id, and
 * the three consult buttons all go through showConsultContentDialog, which opens
 * LawyerShopActivity with the bean and a zero-based consult type. doConsult builds a FriendBean
 * from the same bean and opens the chat, phone or video screen; for a text consult it first sends
 * the given content through ChatControl.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.LawyerBean;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.chat.HomePhoneActivity;
import com.eltetia.cloud.ui.activity.chat.HomeVideoCallActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerAskActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerShopActivity;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.view.dialog.ConsultDoctorDialog;

import java.util.ArrayList;
import java.util.List;

public class LawyerListAdapter extends RecyclerView.Adapter<LawyerListAdapter.LawyerViewHolder> {

    private List<LawyerBean> mHospitals;
    private Context mContext;

    /**
     * Loaded once from resources in the constructor. Bean fields index these arrays directly, so
     * each value must lie within its array's length.
     */
    private String []mJobTitles;
    private String []mJobTypes;
    private String []mJobStatus;

    private ConsultDoctorDialog mDialog;

    public LawyerListAdapter(Context context) {
        mContext = context;
        mHospitals = new ArrayList<>();

        mJobTitles = context.getResources().getStringArray(R.array.lawyer_level_array);
        mJobTypes = context.getResources().getStringArray(R.array.lawyer_type_array);
        mJobStatus = context.getResources().getStringArray(R.array.doctor_job_status);

    }

    /**
     * Replaces the list by reference and redraws all rows. The list must not be null, since
     * getItemCount calls size() on it.
     */
    public void initData(List<LawyerBean> hospitals){
        mHospitals = hospitals;
        notifyDataSetChanged();
    }

    @Override
    public LawyerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor_info, parent, false);
        return new LawyerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LawyerViewHolder holder, int position) {
        final LawyerBean hospital = mHospitals.get(position);
        // Glide applies the center crop and then the circle crop, in that order, to the avatar
        // loaded from the host prefix plus the bean's head path.
        Glide.with(mContext).load(FileHttpHelper.qiniuHostUrl + hospital.getHeadCover())
                .apply(new RequestOptions().
                        transforms(new CenterCrop(), new CircleCrop()))
                .into(holder.ivCover);
        holder.tvName.setText(hospital.getLvshiName());
        // Joins the profession name from StringUtil.getProName with the house number, with no
        // separator in between.
        holder.tvId.setText(StringUtil.getProName(mContext,hospital.getProTypeId()) + hospital.getHouseNumber());
        // getLvshiType, getTitle and getJobStatus are used as raw indexes; for example, a title of
        // 2 shows the third entry of lawyer_level_array.
        holder.tvType.setText(mJobTypes[hospital.getLvshiType()]);
        holder.tvJobTitle.setText(mJobTitles[hospital.getTitle()]);
        holder.tvJobStatus.setText(mJobStatus[hospital.getJobStatus()]);
        holder.tvHelpNum.setText("已帮助" + hospital.getHelpNumber() + "人");
        holder.tvBeGood.setText(hospital.getBeGoodAt());

        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, LawyerAskActivity.class);
            // Sent as a string extra named userId, formed by appending an empty string to the
            // bean's user id.
            intent.putExtra("userId",hospital.getUserId()+"");
            mContext.startActivity(intent);
        });

        // Buttons pass 1 for image-and-text, 2 for phone and 3 for video; the value is shifted
        // down by one before it is sent.
        holder.tvImgConsult.setOnClickListener(v -> showConsultContentDialog(hospital,1));
        holder.tvPhoneConsult.setOnClickListener(v -> showConsultContentDialog(hospital,2));
        holder.tvVideoConsult.setOnClickListener(v -> showConsultContentDialog(hospital,3));
    }

    /**
     * Shows no dialog. It opens LawyerShopActivity with the bean under the key LawyerBean and type
     * minus one, so button codes 1, 2 and 3 arrive as 0, 1 and 2.
     */
    private void showConsultContentDialog(LawyerBean hospital,int type) {
        Intent intent = new Intent(mContext, LawyerShopActivity.class);
        intent.putExtra("type",type-1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("LawyerBean",hospital);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Maps type 1 to the chat screen, 2 to the phone screen and 3 to the video screen. Any other
     * type keeps the chat screen created first, and no message is sent.
     */
    private void doConsult(LawyerBean hospital, int type, String content) {
        FriendBean friendBean = new FriendBean();
        friendBean.setProType(hospital.getProTypeId());
        friendBean.setName(hospital.getLvshiName());
        friendBean.setHead(hospital.getHeadCover());
        friendBean.setUserId(hospital.getUserId());
        friendBean.setHouseNumber(hospital.getHouseNumber());

        Intent intent = new Intent(mContext, ActivityChatToFriend.class);
        switch (type) {
            case 1:
                intent = new Intent(mContext, ActivityChatToFriend.class);
                // The content goes out as a text message to the lawyer's user id before the chat
                // opens. The recipient's full avatar URL, name and id ride along as message
                // attributes.
                EMMessage msg = EMMessage.createTxtSendMessage(content, "" + friendBean.getUserId());
                msg.setAttribute(ChatglobalDef.USER_HEAD_TO, FileHttpHelper.qiniuHostUrl+friendBean.getHead());
                msg.setAttribute(ChatglobalDef.USER_NAME_TO, friendBean.getName());
                msg.setAttribute(ChatglobalDef.USER_ID_TO, friendBean.getUserId());
                ChatControl.getInstance().sendChatMessage(msg);
                break;
            case 2:
                intent = new Intent(mContext, HomePhoneActivity.class);
                break;
            case 3:
                intent = new Intent(mContext, HomeVideoCallActivity.class);
                break;
        }
        // FRIEND_BEAN is put straight on the intent here, not through a Bundle as in
        // showConsultContentDialog.
        intent.putExtra("FRIEND_BEAN", friendBean);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return mHospitals.size();
    }

    /**
     * Caches the views of one inflated item_doctor_info so each rebind skips findViewById.
     */
    protected class LawyerViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivCover;
        public TextView tvName;
        public TextView tvType;
        public TextView tvJobTitle;
        public TextView tvJobStatus;
        public TextView tvId;
        public TextView tvHelpNum;
        public TextView tvBeGood;
        public TextView tvImgConsult;
        public TextView tvPhoneConsult;
        public TextView tvVideoConsult;

        public LawyerViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvJobTitle = (TextView) itemView.findViewById(R.id.tv_job_title);
            tvJobStatus = (TextView) itemView.findViewById(R.id.tv_job_status);
            tvId = (TextView) itemView.findViewById(R.id.tv_id);
            tvHelpNum = (TextView) itemView.findViewById(R.id.tv_help_num);
            tvBeGood = (TextView) itemView.findViewById(R.id.tv_be_good);
            tvImgConsult = (TextView) itemView.findViewById(R.id.tv_img_consult);
            tvPhoneConsult = (TextView) itemView.findViewById(R.id.tv_phone_consult);
            tvVideoConsult = (TextView) itemView.findViewById(R.id.tv_video_consult);
        }
    }
}
