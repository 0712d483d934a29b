/*
 * Shows doctor entries as RecyclerView rows. The bean's numeric department, title and job-status
 * codes become labels from string-array resources, which the constructor loads once. Tapping a row
 * opens DoctorInfoActivity for that doctor's user id. Each of the three consult buttons goes
 * through showConsultContentDialog, which opens ConsultationShopActivity with the bean and a
 * consult type code. initData swaps in a new list and redraws every row.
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
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.HospitalBean;
import com.eltetia.cloud.ui.activity.newmian.hospital.ConsultationShopActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.DoctorInfoActivity;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.view.dialog.ConsultDoctorDialog;

import java.util.ArrayList;
import java.util.List;

public class DoctorRvAdapter extends RecyclerView.Adapter<DoctorRvAdapter.DoctorViewHolder> {

    private Context mContext;
    private List<HospitalBean> mHospitals;

    private ConsultDoctorDialog mDialog;

    /**
     * Label arrays are indexed directly by the bean's codes. Each code must be a valid index into
     * its array, or binding throws ArrayIndexOutOfBoundsException.
     */
    private String[] mJobTitles, mJobTypes, mJobStatus;

    public DoctorRvAdapter(Context context) {
        mContext = context;
        mHospitals = new ArrayList<>();
        mJobTitles = context.getResources().getStringArray(R.array.doctor_job_title);
        mJobTypes = context.getResources().getStringArray(R.array.doctor_department);
        mJobStatus = context.getResources().getStringArray(R.array.doctor_job_status);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so the caller and the adapter share it.
     * Changes made to it later show only after another notify call, and a null list makes
     * getItemCount throw.
     */
    public void initData(List<HospitalBean> hospitals){
        mHospitals = hospitals;
        notifyDataSetChanged();
    }

    @Override
    public DoctorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor_info, parent, false);
        return new DoctorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DoctorViewHolder holder, int position) {
        final HospitalBean hospital = mHospitals.get(position);

        // The head image URL is the FileHttpHelper host prefix plus the stored path, cropped to a
        // circle for the avatar.
        Glide.with(mContext).load(FileHttpHelper.qiniuHostUrl + hospital.getHeadCover())
                .apply(new RequestOptions().circleCrop())
                .into(holder.ivCover);
        holder.tvName.setText(hospital.getPhysicianName());
        // The id line is the profession name that StringUtil resolves from the bean's type id,
        // with the house number appended directly and no separator.
        holder.tvId.setText(StringUtil.getProName(mContext, hospital.getProTypeId()) + hospital.getHouseNumber());
        // Example: a department code of 2 shows the third entry of the doctor_department array.
        holder.tvType.setText(mJobTypes[hospital.getDepartment()]);
        holder.tvJobTitle.setText(mJobTitles[hospital.getTitle()]);
        holder.tvJobStatus.setText(mJobStatus[hospital.getJobStatus()]);
        holder.tvHelpNum.setText("已帮助"+hospital.getHelpNumber()+"人");
        holder.tvBeGood.setText(hospital.getMajor());

        // The row tap and the three button taps each get a fresh listener on every bind, so a
        // recycled holder always acts on the bean of the row it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DoctorInfoActivity.class);
                // The user id is converted with String.valueOf, so DoctorInfoActivity receives it
                // as a String extra.
                intent.putExtra("userId", String.valueOf(hospital.getUserId()));
                mContext.startActivity(intent);
            }
        });

        holder.tvImgConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConsultContentDialog(hospital,2);//图文咨询
            }
        });

        holder.tvPhoneConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConsultContentDialog(hospital,0);//	电话咨询
            }
        });

        holder.tvVideoConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConsultContentDialog(hospital,1);//	视频咨询
            }
        });
    }

    //类型（0电话，1视频，2图文）
    private void showConsultContentDialog(HospitalBean mHospital, int type) {
        // Starts ConsultationShopActivity instead of showing a dialog. The consult type goes in as
        // an int extra, and the whole bean goes in as a Serializable under "HospitalBean", so
        // HospitalBean must implement Serializable for this to compile.
        Intent intent = new Intent(mContext, ConsultationShopActivity.class);
        intent.putExtra("type",type);
        Bundle bundle = new Bundle();
        bundle.putSerializable("HospitalBean", mHospital);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return mHospitals.size();
    }

    /**
     * Caches each child view lookup once per inflated row, so binding doesn't repeat findViewById.
     */
    protected class DoctorViewHolder extends RecyclerView.ViewHolder{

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

        public DoctorViewHolder(View itemView) {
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
