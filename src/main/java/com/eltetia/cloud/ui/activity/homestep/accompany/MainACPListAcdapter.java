/*
 * List adapter for the search screen that turns each HwWorkerBean into a row. A row shows a round
 * cover avatar, a sex badge, the age, the distance, the name, a line with education, height and
 * weight, and the service type. AccompanySeacrhActivity pushes its collected results through
 * initData, which copies them into the adapter's own list and rebinds every row. Tapping a row
 * opens AccompanyDetailActivity with the bean as the "info" extra.
 */
package com.eltetia.cloud.ui.activity.homestep.accompany;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.HwWorkerBean;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.NumberUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainACPListAcdapter extends RecyclerView.Adapter<MainACPListAcdapter.GridHolder> {
    private Context context;
    /**
     * Separate from the activity's list: initData copies into it, so it matches the caller only as
     * of the last call.
     */
    private List<HwWorkerBean> accplist = new ArrayList<>();

    public MainACPListAcdapter(Context context) {
        this.context = context;
    }

    /**
     * Clearing before adding means each call fully replaces the rows. The search screen passes the
     * same growing list after every page, so the rows show every page loaded so far.
     */
    public void initData(List<HwWorkerBean> fgbeans) {
        accplist.clear();
        accplist.addAll(fgbeans);
        notifyDataSetChanged();
    }

    @Override
    public GridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.acplist_item, parent, false);
        return new GridHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GridHolder holder, final int position) {
        // Only the cover image is loaded in this row. Its path is joined to qiniuHostUrl by string
        // concatenation, center-cropped and given a 100 px corner radius.
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl + accplist.get(position).getCoverCover()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(100))).into(holder.people_item_image);
        // Only sex values 1 and 2 set a style. Other values clear the background and sex icon.
        if (accplist.get(position).getSex() == 1) {
            holder.near_background.setBackgroundResource(R.drawable.shape_blue_bg);
            holder.iv_people_item_sex.setImageResource(R.mipmap.zjj_btn_119);
        } else if (accplist.get(position).getSex() == 2) {
            holder.near_background.setBackgroundResource(R.drawable.sex_background_shape);
            holder.iv_people_item_sex.setImageResource(R.mipmap.pub_jmk_btn_014);
        } else {
            // Resource id 0 removes the background, so a recycled row does not keep the previous
            // bean's style.
            holder.near_background.setBackgroundResource(0);
            holder.iv_people_item_sex.setImageDrawable(null);
        }
        String birthday = accplist.get(position).getBirthday();
        // A null or empty birthday clears the age text.
        if (birthday!=null&&!birthday.equals("")) {
            holder.tv_hs_people_item_age.setText(""+CaculateData.caculateAgeShort(birthday));
        } else {
            holder.tv_hs_people_item_age.setText("");
        }
        holder.list_accpdistance.setText(NumberUtil.getDoubleNumNoText(accplist.get(position).getDistance()));
        holder.tv_hs_people_item_name.setText(accplist.get(position).getName());
        //学历 | 身高 | 体重
        if(accplist.get(position).getEducation()==0){
            // Education 0 shows 无. Any other value is used directly as an index into
            // FindFriendUtil.degrees, so it must lie within that array's bounds. Example:
            // education 2 with height 170 and weight 60 shows degrees[2] followed by " | 身高:170cm
            // | 体重:60kg".
            holder.peo_item_info.setText("无" + " | 身高:" + accplist.get(position).getHeight() + "cm | 体重:" + accplist.get(position).getWeight() + "kg");
        }else {
            holder.peo_item_info.setText(FindFriendUtil.degrees[accplist.get(position).getEducation()] + " | 身高:" + accplist.get(position).getHeight() + "cm | 体重:" + accplist.get(position).getWeight() + "kg");
        }
        holder.accplist_describe.setText("服务:" + accplist.get(position).getArderType());

        // position is fixed when the row is bound. It stays valid because the data changes only
        // through initData, which rebinds all rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AccompanyDetailActivity.class);
                // HwWorkerBean must implement Serializable for this cast to succeed.
                intent.putExtra("info", (Serializable) accplist.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Prints the size to standard output each time RecyclerView asks for the item count.
        System.out.println("-------accplist.size()---------" + accplist.size());
        return accplist.size();
    }

    /**
     * Holds each row's child views, looked up once when the row is inflated.
     */
    public class GridHolder extends RecyclerView.ViewHolder {
        private ImageView people_item_image;
        private TextView accplist_like;
        private TextView tv_hs_people_item_name;
        private TextView list_accpdistance;
        private TextView peo_item_info;
        private TextView accplist_describe;
        private RelativeLayout near_background;
        private ImageView iv_people_item_sex;
        private TextView tv_hs_people_item_age;


        public GridHolder(@NonNull View itemView) {
            super(itemView);
            people_item_image = itemView.findViewById(R.id.people_item_image);
            near_background = itemView.findViewById(R.id.near_background);
            iv_people_item_sex = itemView.findViewById(R.id.iv_people_item_sex);
            tv_hs_people_item_age = itemView.findViewById(R.id.tv_hs_people_item_age);
            list_accpdistance = (TextView) itemView.findViewById(R.id.list_accpdistance);
            tv_hs_people_item_name = itemView.findViewById(R.id.tv_hs_people_item_name);
            peo_item_info = (TextView) itemView.findViewById(R.id.peo_item_info);
            accplist_describe = (TextView) itemView.findViewById(R.id.accplist_describe);

        }
    }
}
