/*
 * Shows lawyer records in a RecyclerView, one row per LawyerInfoBean, using the
 * doctor_come_list_item layout. The owner pushes data through initlistData, which replaces the
 * whole list and redraws it. onCreateViewHolder builds a ListHolder that caches the row views, and
 * onBindViewHolder fills them from the bean at that position. Tapping a row starts
 * LawyerManageDetailActivity with that bean as an extra.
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
import com.eltetia.cloud.http.bean.LawyerauditBean;
import com.eltetia.cloud.utils.CaculateData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LawyerManageListAdapter extends RecyclerView.Adapter<LawyerManageListAdapter.ListHolder> {
    private Context context;
    /**
     * The adapter keeps its own list. initlistData copies the entries in, so the caller can change
     * or reuse its list afterwards without changing what is shown until the next call.
     */
    private List<LawyerauditBean.LawyerInfoBean> hotellist = new ArrayList<>();
    public LawyerManageListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every row. An empty listInfo empties the view, while
     * null makes addAll throw.
     */
    public void initlistData(List<LawyerauditBean.LawyerInfoBean> listInfo) {
        hotellist.clear();
        hotellist.addAll(listInfo);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return hotellist.size();
    }

    @Override
    public LawyerManageListAdapter.ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with parent but with attachToRoot false, so the RecyclerView adds the row
        // itself while the layout params from parent still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.doctor_come_list_item, parent, false);
        LawyerManageListAdapter.ListHolder parentHolder = new LawyerManageListAdapter.ListHolder(view);
        return parentHolder;
    }

    @Override
    public void onBindViewHolder(LawyerManageListAdapter.ListHolder holder, int position) {
        // These two views are hidden on every bind, so no row shows them whatever the layout's
        // default is.
        holder.type_04.setVisibility(View.GONE);
        holder.speakbtn_linear.setVisibility(View.GONE);
        // The head cover is a key appended to FileHttpHelper.qiniuHostUrl. CenterCrop runs before
        // RoundedCorners(20), so the 20 pixel corners are cut on the already cropped image.
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl + hotellist.get(position).getHeadCover()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20))).into(holder.head_im);
        holder.name_tv.setText(hotellist.get(position).getLvshiName());
        holder.hospital_tv.setText(hotellist.get(position).getLawFirm());
        holder.tv_user_num.setText("已帮助" + hotellist.get(position).getHelpNumber()+"人");
        // Only sex value 1 picks the blue icon and background. Every other value, including 0,
        // falls to the else branch.
        if(hotellist.get(position).getSex() == 1){
            holder.im_sex.setImageResource(R.mipmap.zjj_btn_119);
            holder.sex_root.setBackgroundResource(R.drawable.shape_blue_bg);
        }else{
            holder.sex_root.setBackgroundResource(R.drawable.sex_background_shape);
            holder.im_sex.setImageResource(R.mipmap.pub_jmk_btn_014);
        }
        holder.tv_age.setText(String.valueOf(CaculateData.getAge(hotellist.get(position).getAge())));
        // getTitle and getLvshiType are used as indices into the string arrays. Each must be in
        // 0..length-1 of its array, or the lookup throws ArrayIndexOutOfBoundsException.
        holder.job_name.setText(context.getResources().getStringArray(R.array.lawyer_level_array)[hotellist.get(position).getTitle()]);
        holder.job_lev.setText(context.getResources().getStringArray(R.array.lawyer_type_array)[hotellist.get(position).getLvshiType()]);
        // Only null gets the fallback text after the prefix. An empty string is not treated as
        // missing and shows the prefix alone.
        if(hotellist.get(position).getBeGoodAt() != null){
            holder.good_at_tv.setText("擅长：" + hotellist.get(position).getBeGoodAt());
        }else{
            holder.good_at_tv.setText("擅长：暂无");
        }
        // A new listener is set on each bind because holders are reused. It passes the bound bean
        // as a Serializable extra under "lawyerinfo", so LawyerInfoBean must implement
        // Serializable or the cast throws.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LawyerManageDetailActivity.class);
                intent.putExtra("lawyerinfo",(Serializable) hotellist.get(position));
                context.startActivity(intent);
            }
        });
    }

    /**
     * Caches the row's views once per holder so that binding does not search the view hierarchy
     * again.
     */
    public class ListHolder extends RecyclerView.ViewHolder {
        private ImageView head_im, im_sex ;
        private RelativeLayout sex_root;
        private TextView name_tv, job_name, job_lev, type_01, type_02, type_03, type_04, hospital_tv, tv_age, tv_user_num, good_at_tv;
        private LinearLayout speakbtn_linear;

        public ListHolder(View itemView) {
            super(itemView);
            head_im = (ImageView) itemView.findViewById(R.id.head_im);
            im_sex = (ImageView) itemView.findViewById(R.id.im_sex);
            sex_root = (RelativeLayout) itemView.findViewById(R.id.sex_root);
            tv_age = (TextView) itemView.findViewById(R.id.tv_age);
            name_tv= (TextView) itemView.findViewById(R.id.name_tv);
            job_name = (TextView) itemView.findViewById(R.id.job_name);
            job_lev = (TextView) itemView.findViewById(R.id.job_lev);
            type_04 = (TextView) itemView.findViewById(R.id.type_04);
            hospital_tv = (TextView) itemView.findViewById(R.id.hospital_tv);
            tv_user_num = (TextView) itemView.findViewById(R.id.tv_user_num);
            good_at_tv = itemView.findViewById(R.id.good_at_tv);
            type_01 = (TextView) itemView.findViewById(R.id.type_01);
            type_02 = (TextView) itemView.findViewById(R.id.type_02);
            type_03 = (TextView) itemView.findViewById(R.id.type_03);
            speakbtn_linear = itemView.findViewById(R.id.speakbtn_linear);
        }
    }
}
