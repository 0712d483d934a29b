/*
 * Binds teacher audit records to rows of a RecyclerView and opens a detail screen for a tapped
 * row. The owner pushes a complete list through initlistData, which replaces the adapter's own
 * copy and redraws all rows. Each bind fills the row from the record at that position and maps the
 * numeric title and teacher type codes to labels from string arrays.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.TeacherauditBean;
import com.eltetia.cloud.utils.CaculateData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeacherManageListAdapter extends RecyclerView.Adapter<TeacherManageListAdapter.ListHolder> {
    private Context context;
    /**
     * Owned by the adapter; initlistData copies entries into it, so later changes to the caller's
     * list do not show until the next call.
     */
    private List<TeacherauditBean.Teacherbean> hotellist = new ArrayList<>();
    public TeacherManageListAdapter(Context context) {
        this.context = context;
    }
    public void initlistData(List<TeacherauditBean.Teacherbean> list) {
        // Clearing before adding makes each call a full replacement; passing an empty list empties
        // the view.
        hotellist.clear();
        hotellist.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return hotellist.size();
    }

    @Override
    public TeacherManageListAdapter.ListHolder onCreateViewHolder(final ViewGroup parent, int position) {
        final View view = LayoutInflater.from(context).inflate(R.layout.doctor_come_list_item, parent, false);
        return new ListHolder(view);
    }

    @Override
    public void onBindViewHolder(final ListHolder holder, final int position) {
        // Hidden on every bind, so a recycled row never shows them.
        holder.type_04.setVisibility(View.GONE);
        holder.speakbtn_linear.setVisibility(View.GONE);
        //圆角处理
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(20));
        // The image URL is the file host prefix plus the record's head cover path; the image is
        // center-cropped first, then given corners of radius 20 px.
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl + hotellist.get(position).getHeadCover()).apply(options)
                .into((holder.head_im));
        holder.name_tv.setText(hotellist.get(position).getTeacherName());
        holder.hospital_tv.setText(hotellist.get(position).getLawFirm());
        holder.tv_user_num.setText("已帮助" + hotellist.get(position).getHelpNumber() + "人");
        //性别
        if (hotellist.get(position).getSex() == 1) {
            holder.im_sex.setImageResource(R.mipmap.zjj_btn_119);
            holder.sex_root.setBackgroundResource(R.drawable.shape_blue_bg);
        } else {
            holder.sex_root.setBackgroundResource(R.drawable.sex_background_shape);
            holder.im_sex.setImageResource(R.mipmap.pub_jmk_btn_014);
        }
        holder.tv_age.setText(String.valueOf(CaculateData.getAge(hotellist.get(position).getAge())));
        //职位标识
        String [] teacherjob = context.getResources().getStringArray(R.array.teacher_level_array);
        // The title code is used directly as an index, so it must lie between 0 and the array
        // length minus 1, or binding throws ArrayIndexOutOfBoundsException; the teacher type below
        // follows the same rule.
        holder.job_name.setText(teacherjob[hotellist.get(position).getTitle()]);
        //教师类型
        String [] teachertypejob = context.getResources().getStringArray(R.array.teachertype_item);
        holder.job_lev.setText(teachertypejob[hotellist.get(position).getTeacherType()]);
        // A null value shows the placeholder; an empty string still takes this branch and shows
        // only the prefix.
        if (hotellist.get(position).getBeGoodAt()!= null) {
            holder.good_at_tv.setText("擅长：" + hotellist.get(position).getBeGoodAt());
        } else {
            holder.good_at_tv.setText("擅长：暂无");
        }
        // The listener keeps the position from this bind; the whole record is passed as a
        // Serializable extra under the key teacherinfo, so its class must implement Serializable
        // or the cast throws.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TeacherManageDetailActivity.class);
                intent.putExtra("teacherinfo", (Serializable)hotellist.get(position));
                context.startActivity(intent);
            }
        });
    }

    public class ListHolder extends RecyclerView.ViewHolder {
        private ImageView head_im;
        private ImageView im_sex;
        private RelativeLayout sex_root;
        private TextView tv_age;
        private TextView name_tv;
        private TextView hospital_tv;
        private TextView tv_user_num;
        private TextView job_name;
        private TextView job_lev;
        private TextView good_at_tv;
        private TextView type_01;
        private TextView type_02;
        private TextView type_03;
        private TextView type_04;
        private LinearLayout speakbtn_linear;
        /**
         * Looks up each view once per holder, so binding only sets values; type_04 and
         * speakbtn_linear must exist in the layout, since every bind calls setVisibility on them.
         */
        public ListHolder(View itemView) {
            super(itemView);
            head_im = itemView.findViewById(R.id.head_im);
            im_sex = itemView.findViewById(R.id.im_sex);
            sex_root = itemView.findViewById(R.id.sex_root);
            tv_age = itemView.findViewById(R.id.tv_age);
            name_tv = itemView.findViewById(R.id.name_tv);
            job_name = itemView.findViewById(R.id.job_name);
            job_lev = itemView.findViewById(R.id.job_lev);
            type_04 = itemView.findViewById(R.id.type_04);
            hospital_tv = itemView.findViewById(R.id.hospital_tv);
            tv_user_num = itemView.findViewById(R.id.tv_user_num);
            good_at_tv = itemView.findViewById(R.id.good_at_tv);
            type_01 = itemView.findViewById(R.id.type_01);
            type_02 = itemView.findViewById(R.id.type_02);
            type_03 = itemView.findViewById(R.id.type_03);
            speakbtn_linear = itemView.findViewById(R.id.speakbtn_linear);
        }
    }
}
