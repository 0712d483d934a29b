/*
 * Binds a list of HwWorkerBean records to grid cards in a RecyclerView, each card showing a life
 * photo, a round head image, a sex badge, age, distance, name, height and weight, and service
 * type. initData replaces the whole backing list and asks for a full rebind; onCreateViewHolder
 * inflates one card per holder, and onBindViewHolder fills a holder from the record at its
 * position. Tapping a card opens WashcarDetailActivity with that record. Image URLs are built by
 * prefixing FileHttpHelper.qiniuHostUrl to the stored paths.
 */
package com.eltetia.cloud.ui.activity.homestep.washcar;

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
import com.eltetia.cloud.http.bean.HwWorkerBean;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.NumberUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainWashGridAcdapter extends RecyclerView.Adapter<MainWashGridAcdapter.GridHolder>{
    private Context context;
    /**
     * The adapter keeps its own list: initData copies the caller's items in, so adding or removing
     * items in the caller's list has no effect here until initData runs again.
     */
    private List<HwWorkerBean> accplist=new ArrayList<>();
    public MainWashGridAcdapter(Context context) {
        this.context = context;
    }

    /**
     * Clearing before addAll makes this a replace rather than an append; an empty list leaves the
     * grid empty, and a null list throws from addAll.
     */
    public void initData(List<HwWorkerBean> list){
        accplist.clear();
        accplist.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public GridHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.acpgrid_item,viewGroup,false);
        return new GridHolder(view);
    }

    @Override
    public void onBindViewHolder(GridHolder gridHolder, final int finalI) {
        // Only the first element of the list that AtUtils builds from getLifePhotos is used, as
        // the card's cover picture.
        List<String>imgList= AtUtils.getStringToList(accplist.get(finalI).getLifePhotos());
        // CenterCrop runs before RoundedCorners so the corners are cut from the already cropped
        // image; the cover uses radius 10, while the head image below uses 100 for much rounder
        // corners.
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl+imgList.get(0)).
                apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(10))).into(gridHolder.accpgrid_img);//生活照
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl+accplist.get(finalI).getCoverCover()).
                apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(100))).into(gridHolder.accpgrid_head);//头像
        //性别
        if(accplist.get(finalI).getSex()==1) {
            gridHolder.near_background.setBackgroundResource(R.drawable.shape_blue_bg);
            gridHolder.iv_people_item_sex.setImageResource(R.mipmap.zjj_btn_119);
        }else if(accplist.get(finalI).getSex()==2){
            gridHolder.near_background.setBackgroundResource(R.drawable.sex_background_shape);
            gridHolder.iv_people_item_sex.setImageResource(R.mipmap.pub_jmk_btn_014);
        }else{
            // Holders are recycled, so for any sex code other than 1 or 2 the background and badge
            // are reset here; without this a card could keep the badge of the record it showed
            // before.
            gridHolder.near_background.setBackgroundResource(0);
            gridHolder.iv_people_item_sex.setImageDrawable(null);
        }
        //年龄
        String barithday=accplist.get(finalI).getBirthday();
        // A null or empty birthday clears the age text.
        if(barithday!=null&&!barithday.equals("")){
            gridHolder.tv_hs_people_item_age.setText(""+ CaculateData.caculateAgeShort(barithday));
        }else{
            // Clearing matters for the same reason: a recycled holder would otherwise keep the age
            // of its previous record.
            gridHolder.tv_hs_people_item_age.setText("");
        }
        gridHolder.grid_accpdistance.setText(NumberUtil.getDoubleNumNoText(accplist.get(finalI).getDistance()));//距离
        gridHolder.accpgrid_title.setText(accplist.get(finalI).getName());//共享洗车身名
        // For example, height 175 and weight 68 give the text "175cm | 68kg".
        gridHolder.grid_accptag.setText(accplist.get(finalI).getHeight()+"cm"+" | "+accplist.get(finalI).getWeight()+"kg");
        gridHolder.fggrid_describe.setText("服务:"+accplist.get(finalI).getWasherType());//服务
        // A new listener replaces the old one on every bind, and it captures finalI, so a tap
        // opens the record that was at this position when it was bound.
        gridHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, WashcarDetailActivity.class);
                // The cast picks the Serializable overload of putExtra; the detail screen gets the
                // record under the key "info".
                intent.putExtra("info",(Serializable) accplist.get(finalI));
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return accplist.size();
    }

    /**
     * Keeps the view references found once per inflated card, so binding does not search the view
     * tree again.
     */
    public class GridHolder extends RecyclerView.ViewHolder{
        private ImageView accpgrid_img;
        private ImageView accpgrid_head;
        private TextView fggrid_like;
        private RelativeLayout near_background;
        private ImageView iv_people_item_sex;
        private TextView tv_hs_people_item_age;
        private TextView accpgrid_title;
        private TextView fggrid_describe;
        private TextView grid_accpdistance;
        private TextView grid_accptag;
        public GridHolder(View itemView) {
            super(itemView);
            accpgrid_img=itemView.findViewById(R.id.accpgrid_img);//封面
            accpgrid_head=itemView.findViewById(R.id.accpgrid_head);//头像
            fggrid_describe=itemView.findViewById(R.id.fggrid_describe);
            near_background=itemView.findViewById(R.id.near_background);//底色
            iv_people_item_sex=itemView.findViewById(R.id.iv_people_item_sex);
            tv_hs_people_item_age=itemView.findViewById(R.id.tv_hs_people_item_age);
            grid_accpdistance=itemView.findViewById(R.id.grid_accpdistance);
            accpgrid_title=itemView.findViewById(R.id.accpgrid_title);
            grid_accptag=itemView.findViewById(R.id.grid_accptag);
        }
    }
}
