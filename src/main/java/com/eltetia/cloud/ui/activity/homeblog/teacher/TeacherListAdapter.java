/*
 * Binds teacher profile cards into a RecyclerView: avatar, name, region plus house number, type,
 * title, job status, help count and specialty. Type, title and job status arrive as integer codes
 * and become text through three string arrays read once in the constructor. The card and the
 * consult buttons capture the bound teacher bean. The card passes that teacher's user id on, while
 * each button sends the whole bean plus a consult index. initData replaces the data and redraws
 * all cards.
 */
package com.eltetia.cloud.ui.activity.homeblog.teacher;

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
import com.eltetia.cloud.http.bean.TeacherInfoBean;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.chat.HomePhoneActivity;
import com.eltetia.cloud.ui.activity.chat.HomeVideoCallActivity;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.view.dialog.ConsultDoctorDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows teacher cards. Tapping a card opens TeacherAskActivity for that teacher; the three consult
 * buttons open TeacherShopActivity.
 */
public class TeacherListAdapter extends RecyclerView.Adapter<TeacherListAdapter.LawyerViewHolder> {


    /**
     * Used as the resource source, the Glide context and the context that starts every screen
     * opened from a card.
     */
    private Context mContext;

    /**
     * Empty until initData, so no cards show before then; initData keeps the caller's list itself.
     */
    private List<TeacherInfoBean> mHospitals;
    /**
     * Lookup tables indexed directly by the bean's integer codes; a code at or beyond an array's
     * length throws during binding.
     */
    private String[] mJobTitles, mJobStatus;
    private String[] mJobTypes;

    public TeacherListAdapter(Context context) {
        mContext = context;
        mHospitals = new ArrayList<>();
        // Read once here instead of on every bind; each array's order must match the codes the
        // server sends.
        mJobTitles = context.getResources().getStringArray(R.array.teacher_level_array);
        mJobTypes = context.getResources().getStringArray(R.array.teachertype_item);
        mJobStatus = context.getResources().getStringArray(R.array.doctor_job_status);
    }

    public void initData(List<TeacherInfoBean> hospitals) {
        mHospitals = hospitals;
        notifyDataSetChanged();
    }

    /**
     * 动态加载布局
     */
    @Override
    public LawyerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor_info, parent, false);
        LawyerViewHolder holder = new LawyerViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(LawyerViewHolder holder, final int position) {
        // Final so the listeners below capture this card's teacher rather than a later one bound
        // to the same holder.
        final TeacherInfoBean hospital = mHospitals.get(position);
        // CenterCrop runs before CircleCrop, so a non-square avatar is first cropped to fill the
        // view and then masked to a circle.
        Glide.with(mContext)
                .load(FileHttpHelper.qiniuHostUrl + hospital.getHeadCover())
                .apply(new RequestOptions().transforms(new CenterCrop(), new CircleCrop()))
                .into(holder.ivCover);
        holder.tvName.setText(hospital.getTeacherName());
        // Joins the region name that StringUtil derives from proTypeId with the house number, with
        // no separator.
        holder.tvId.setText(StringUtil.getProName(mContext, hospital.getProTypeId()) + hospital.getHouseNumber());
        holder.tvType.setText(mJobTypes[hospital.getTeacherType()]);
        holder.tvJobTitle.setText(mJobTitles[hospital.getTitle()]);
        holder.tvJobStatus.setText(mJobStatus[hospital.getJobStatus()]);
        holder.tvHelpNum.setText("已帮助" + hospital.getHelpNumber() + "人");

        holder.tvBeGood.setText(hospital.getBeGoodAt());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TeacherAskActivity.class);
                // Appending an empty string sends the user id as a String, so the receiver must
                // read it as a string extra.
                intent.putExtra("userId", hospital.getUserId() + "");
                mContext.startActivity(intent);
            }
        });


        // The buttons pass 1, 2 and 3. showConsultContentDialog turns these into the "type" extra
        // that TeacherShopActivity uses to index its titles: 2 text, 0 phone, 1 video.
        holder.tvImgConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConsultContentDialog(hospital, 1);
            }
        });
        holder.tvPhoneConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConsultContentDialog(hospital, 2);

            }
        });
        holder.tvVideoConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConsultContentDialog(hospital, 3);
            }
        });
    }

    private ConsultDoctorDialog mDialog;

    /**
     * Starts the shop screen at once without showing any dialog. The raw button value is not
     * forwarded; only its shifted index is. The whole teacher bean travels as the serializable
     * "TeacherBean" extra, which the shop screen needs for the user id and contact details.
     */
    private void showConsultContentDialog(TeacherInfoBean hospital, int type) {
        Intent intent = new Intent(mContext, TeacherShopActivity.class);
        // Worked example: the video button's 3 gives (3 + 1) % 3 = 1, and the image button's 1
        // gives 2.
        intent.putExtra("type", (type + 1) % 3);
        Bundle bundle = new Bundle();
        bundle.putSerializable("TeacherBean", hospital);

        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void doConsult(LawyerBean hospital, int type, String content) {
        FriendBean bean = new FriendBean();
        bean.setProType(hospital.getProTypeId());
        bean.setName(hospital.getLvshiName());
        bean.setHead(hospital.getHeadCover());
        bean.setUserId(hospital.getUserId());
        bean.setHouseNumber(hospital.getHouseNumber());

        Intent intent = new Intent(mContext, ActivityChatToFriend.class);
        switch (type) {
            case 1:

                intent = new Intent(mContext, ActivityChatToFriend.class);
                EMMessage msg = EMMessage.createTxtSendMessage(content, bean.getUserId() + "");
                msg.setAttribute(ChatglobalDef.USER_HEAD_TO, FileHttpHelper.qiniuHostUrl + bean.getHead());
                msg.setAttribute(ChatglobalDef.USER_NAME_TO, bean.getName());
                msg.setAttribute(ChatglobalDef.USER_ID_TO, bean.getUserId());
                ChatControl.getInstance().sendChatMessage(msg);
                break;
            case 2:

                intent = new Intent(mContext, HomePhoneActivity.class);

                break;
            case 3:

                intent = new Intent(mContext, HomeVideoCallActivity.class);

                break;
        }
        intent.putExtra("FRIEND_BEAN", bean);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Reads the current list, so initData must never be given null.
        return mHospitals.size();
    }

    /**
     * ViewHolder
     *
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
        public TextView tvImgConsult, tvPhoneConsult, tvVideoConsult;

        /**
         * Each child view is looked up once per holder, so binding only sets values.
         */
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
