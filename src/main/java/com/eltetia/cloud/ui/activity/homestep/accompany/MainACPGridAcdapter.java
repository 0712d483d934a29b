/*
 * Grid adapter that turns each HwWorkerBean into a card. A card shows the first life photo, a
 * round cover avatar, a sex badge, the age, the distance, the name, height and weight, and the
 * service type. Data enters only through initData, which replaces the adapter's own list and
 * rebinds every row. Tapping a card opens AccompanyDetailActivity with that bean under the "info"
 * extra.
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
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.NumberUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainACPGridAcdapter extends RecyclerView.Adapter<MainACPGridAcdapter.GridHolder> {
    private Context context;
    /**
     * Owned by the adapter: callers' lists are copied in, so later changes to them show only after
     * the next initData call.
     */
    private List<HwWorkerBean> accplist = new ArrayList<>();

    public MainACPGridAcdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and reports a full data change, so every visible card is rebound,
     * including the position captured by its click listener.
     */
    public void initData(List<HwWorkerBean> fgbeans) {
        accplist.clear();
        accplist.addAll(fgbeans);
        notifyDataSetChanged();
    }

    @Override
    public GridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.acpgrid_item, parent, false);
        return new GridHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GridHolder holder, final int position) {
        // AtUtils splits the life-photos string into a list and the first entry is shown, so each
        // bean needs at least one photo or get(0) throws. Both image paths are joined to
        // FileHttpHelper.qiniuHostUrl by plain string concatenation.
        List<String> photoList = AtUtils.getStringToList(accplist.get(position).getLifePhotos());
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl+photoList.get(0)).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(holder.accpgrid_img);
        // A 100 px corner radius rounds the cropped avatar far more than the 10 px used on the
        // photo above.
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl+accplist.get(position).getCoverCover()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(100))).into(holder.accpgrid_head);
        // Only 1 and 2 are mapped. Any other value clears the background and icon.
        if (accplist.get(position).getSex() == 1) {
            holder.near_background.setBackgroundResource(R.drawable.shape_blue_bg);
            holder.iv_people_item_sex.setImageResource(R.mipmap.zjj_btn_119);
        } else if (accplist.get(position).getSex() == 2) {
            holder.near_background.setBackgroundResource(R.drawable.sex_background_shape);
            holder.iv_people_item_sex.setImageResource(R.mipmap.pub_jmk_btn_014);
        } else {
            holder.near_background.setBackground(null);
            holder.iv_people_item_sex.setImageDrawable(null);
        }
        String birthday = accplist.get(position).getBirthday();
        // A null or empty birthday clears the age text.
        if (birthday!=null&&!birthday.equals("")) {
            holder.tv_hs_people_item_age.setText(""+ CaculateData.caculateAgeShort(birthday));
        } else {
            holder.tv_hs_people_item_age.setText("");
        }
        // The distance is formatted by NumberUtil.getDoubleNumNoText. Height and weight below are
        // shown raw, with cm and kg added as text.
        holder.grid_accpdistance.setText(NumberUtil.getDoubleNumNoText(accplist.get(position).getDistance()));
        holder.accpgrid_title.setText(accplist.get(position).getName());
        holder.grid_accptag.setText("身高:"+accplist.get(position).getHeight()+"cm | 体重:"+accplist.get(position).getWeight()+"kg");
        holder.fggrid_describe.setText("服务:" + accplist.get(position).getArderType());
        // The listener captures position at bind time. This holds because the list changes only
        // through initData, which rebinds every card.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AccompanyDetailActivity.class);
                // The cast needs HwWorkerBean to implement Serializable; otherwise a
                // ClassCastException is thrown on tap.
                intent.putExtra("info", (Serializable) accplist.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return accplist.size();
    }


    /**
     * Looks each child view up once when a card is inflated, so binding does not search the view
     * tree again.
     */
    public class GridHolder extends RecyclerView.ViewHolder {
        private ImageView accpgrid_img;
        private ImageView accpgrid_head;
        private TextView fggrid_like, accpgrid_title;
        private TextView fggrid_describe;
        private TextView grid_accpdistance;
        private TextView grid_accptag;
        private RelativeLayout near_background;
        private ImageView iv_people_item_sex;
        private TextView tv_hs_people_item_age;


        public GridHolder(@NonNull View itemView) {
            super(itemView);
            accpgrid_img = (ImageView) itemView.findViewById(R.id.accpgrid_img);
            accpgrid_head = (ImageView) itemView.findViewById(R.id.accpgrid_head);
            near_background = itemView.findViewById(R.id.near_background);
            iv_people_item_sex = itemView.findViewById(R.id.iv_people_item_sex);
            tv_hs_people_item_age = itemView.findViewById(R.id.tv_hs_people_item_age);

            grid_accpdistance = (TextView) itemView.findViewById(R.id.grid_accpdistance);

            accpgrid_title = (TextView) itemView.findViewById(R.id.accpgrid_title);
            grid_accptag = (TextView) itemView.findViewById(R.id.grid_accptag);
            fggrid_describe = (TextView) itemView.findViewById(R.id.fggrid_describe);
        }
    }
}
