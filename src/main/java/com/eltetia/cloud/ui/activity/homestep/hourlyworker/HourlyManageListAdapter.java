/*
 * Renders hourly-worker audit entries as cards showing avatar, name, worker and order type, a sex
 * badge, age, education, occupation and speciality. The activity replaces the whole list through
 * initlistData. Tapping a card opens HourlyManageDetailActivity with the entry serialized as
 * "info" and isaudit set to 1.
 */
package com.eltetia.cloud.ui.activity.homestep.hourlyworker;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.hourlyauditBean;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.FindFriendUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HourlyManageListAdapter extends RecyclerView.Adapter<HourlyManageListAdapter.ListHolder> {
    /**
     * The adapter's own list of entries; later changes to the caller's list are not shown until
     * the next initlistData call.
     */
    private List<hourlyauditBean.hourlyInfoList> hotellist = new ArrayList<>();
    private Context context;

    public HourlyManageListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all rows rather than appending, so callers pass the full list each time.
     */
    public void initlistData(List<hourlyauditBean.hourlyInfoList> alllist) {
        hotellist.clear();
        hotellist.addAll(alllist);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return hotellist.size();
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.hourlymange_list_item, viewGroup, false);
        return new ListHolder(view);
    }

    @Override
    public void onBindViewHolder(ListHolder listHolder, int position) {
        // The avatar URL is qiniuHostUrl followed directly by the cover path. The image is cropped
        // to fill and rounded with a 100-pixel corner radius.
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl + hotellist.get(position).getCoverCover())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(100)))
                .into(listHolder.head_im);
        listHolder.name_tv.setText(hotellist.get(position).getName());

        // When workerType is null, only arderType is shown; string concatenation would otherwise
        // add a literal "null" prefix.
        if (hotellist.get(position).getWorkerType() != null){
            listHolder.hospital_tv.setText(hotellist.get(position).getWorkerType()+hotellist.get(position).getArderType());
        }else{
            listHolder.hospital_tv.setText(hotellist.get(position).getArderType());
        }

        // Sex value 1 gets the blue badge and its icon; any other value, including 0, gets the
        // alternate pair.
        if (hotellist.get(position).getSex() == 1) {
            listHolder.im_sex.setImageResource(R.mipmap.zjj_btn_119);
            listHolder.sex_root.setBackgroundResource(R.drawable.shape_blue_bg);
        } else {
            listHolder.sex_root.setBackgroundResource(R.drawable.sex_background_shape);
            listHolder.im_sex.setImageResource(R.mipmap.pub_jmk_btn_014);
        }
        listHolder.tv_age.setText(String.valueOf(CaculateData.getAge(hotellist.get(position).getBirthday())));
        //学历
        if (hotellist.get(position).getEducation() == 0){
            listHolder.job_name.setText("无");
        }else{
            listHolder.job_name.setText(FindFriendUtil.degrees[hotellist.get(position).getEducation()]);
        }
        //职业
        if (context.getResources().getStringArray(R.array.job)[hotellist.get(position).getOccupation()].equals("请选择")){
            listHolder.job_lev.setText("无");
        }else{
            listHolder.job_lev.setText(context.getResources().getStringArray(R.array.job)[hotellist.get(position).getOccupation()]);
        }
        // A null speciality and an empty one both fall back to the placeholder text.
        if (hotellist.get(position).getSpeciality() != null && hotellist.get(position).getSpeciality().length() != 0){
            listHolder.good_at_tv.setText("特长：" + hotellist.get(position).getSpeciality());
        }else{
            listHolder.good_at_tv.setText("特长：无");
        }

        listHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, HourlyManageDetailActivity.class);
                // The entry is passed as a Serializable extra, so its class must implement
                // Serializable or this cast throws.
                intent.putExtra("info",(Serializable) hotellist.get(position));
                intent.putExtra("isaudit",1);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Looks up the row's child views once per inflated item, so binding does no further lookups.
     */
    public class ListHolder extends RecyclerView.ViewHolder {
        private ImageView head_im;
        private RelativeLayout sex_root;
        private ImageView im_sex;
        private TextView tv_age;
        private TextView name_tv;
        private TextView job_name,job_lev,hospital_tv,good_at_tv;
        public ListHolder(View itemView) {
            super(itemView);
            head_im = (ImageView)  itemView.findViewById(R.id.head_im);
            im_sex = (ImageView) itemView.findViewById(R.id.im_sex);
            sex_root = (RelativeLayout) itemView.findViewById(R.id.sex_root);
            tv_age = (TextView) itemView.findViewById(R.id.tv_age);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv);
            job_name = (TextView) itemView.findViewById(R.id.job_name);
            job_lev = (TextView) itemView.findViewById(R.id.job_lev);
            hospital_tv = (TextView) itemView.findViewById(R.id.hospital_tv);
            good_at_tv = (TextView) itemView.findViewById(R.id.good_at_tv);
        }
    }
}
