/*
 * Binds HwWorkerBean records to list rows in a RecyclerView, each row showing a round head image,
 * a sex badge, age, distance, name, a line of education, height and weight, and service type. Data
 * comes in through initData, which replaces the whole list and starts a full rebind. A row tap
 * starts WashcarDetailActivity with the tapped record. Each bind sets every field it fills,
 * including the sex badge and the age, because holders are reused across records.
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
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.NumberUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainWashListAcdapter  extends RecyclerView.Adapter<MainWashListAcdapter.GridHolder>{
    private Context context;
    /**
     * The adapter keeps its own copy of the item references, filled only by initData.
     */
    private List<HwWorkerBean> accplist=new ArrayList<>();
    public MainWashListAcdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole contents; notifyDataSetChanged rebinds every visible row because no finer
     * change is reported.
     */
    public void initData(List<HwWorkerBean> list){
        accplist.clear();
        accplist.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public GridHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.acplist_item,viewGroup,false);
        return new GridHolder(view);
    }

    @Override
    public void onBindViewHolder(GridHolder gridHolder, final int finalI) {
        //头像
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl+accplist.get(finalI).getCoverCover()).
                apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(100))).into(gridHolder.people_item_image);
        //性别
        if(accplist.get(finalI).getSex()==1) {
            gridHolder.near_background.setBackgroundResource(R.drawable.shape_blue_bg);
            gridHolder.iv_people_item_sex.setImageResource(R.mipmap.zjj_btn_119);
        }else if(accplist.get(finalI).getSex()==2){
            gridHolder.near_background.setBackgroundResource(R.drawable.sex_background_shape);
            gridHolder.iv_people_item_sex.setImageResource(R.mipmap.pub_jmk_btn_014);
        }else{
            // Resetting for sex codes other than 1 and 2 stops a reused row from keeping the
            // previous record's badge and background.
            gridHolder.near_background.setBackgroundResource(0);
            gridHolder.iv_people_item_sex.setImageDrawable(null);
        }
        //年龄
        String barithday=accplist.get(finalI).getBirthday();
        // A null or empty birthday clears the age text.
        if(barithday!=null&&!barithday.equals("")){
            gridHolder.tv_hs_people_item_age.setText(""+ CaculateData.caculateAgeShort(barithday));
        }else{
            // The age is cleared here so a reused row never shows an age from its previous record.
            gridHolder.tv_hs_people_item_age.setText("");
        }
        //距离
        gridHolder.list_accpdistance.setText(NumberUtil.getDoubleNumNoText(accplist.get(finalI).getDistance()));//距离
        gridHolder.tv_hs_people_item_name.setText(accplist.get(finalI).getName());//共享洗车身名
        //学历
        if(accplist.get(finalI).getEducation()==0){
            // Education code 0 is shown as 无 without any array lookup, so this path never reads
            // FindFriendUtil.degrees.
            gridHolder.peo_item_info.setText("无"+" | "+accplist.get(finalI).getHeight()+"cm"+" | "+accplist.get(finalI).getWeight()+"kg");
        }else {
            // Other codes index degrees directly; for example code 2 with height 180 and weight 70
            // gives degrees[2] followed by " | 180cm | 70kg".
            gridHolder.peo_item_info.setText(FindFriendUtil.degrees[accplist.get(finalI).getEducation()]+" | "+accplist.get(finalI).getHeight()+"cm"+" | "+accplist.get(finalI).getWeight()+"kg");
        }
        gridHolder.accplist_describe.setText("服务:"+accplist.get(finalI).getWasherType());//服务
        // The listener captures finalI at bind time and is replaced on each rebind, so a tap
        // always refers to the row's current record.
        gridHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, WashcarDetailActivity.class);
                // The record reaches WashcarDetailActivity as a Serializable extra under the key
                // "info".
                intent.putExtra("info",(Serializable) accplist.get(finalI));
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Each call also writes the current size to standard output.
        System.out.println("-------accplist.size()---------"+accplist.size());
        return accplist.size();
    }

    /**
     * Stores the views found once per inflated row so binding can set them directly.
     */
    public class GridHolder extends RecyclerView.ViewHolder{
        private ImageView people_item_image;
        private TextView accplist_like;
        private RelativeLayout near_background;
        private ImageView iv_people_item_sex;
        private TextView tv_hs_people_item_age;
        private TextView accplist_describe;
        private TextView list_accpdistance;
        private TextView tv_hs_people_item_name;
        private TextView peo_item_info;
        public GridHolder(View itemView) {
            super(itemView);
            people_item_image=itemView.findViewById(R.id.people_item_image);//头像
            near_background=itemView.findViewById(R.id.near_background);//底色
            iv_people_item_sex=itemView.findViewById(R.id.iv_people_item_sex);
            tv_hs_people_item_age=itemView.findViewById(R.id.tv_hs_people_item_age);
            list_accpdistance=itemView.findViewById(R.id.list_accpdistance);
            tv_hs_people_item_name=itemView.findViewById(R.id.tv_hs_people_item_name);
            peo_item_info=itemView.findViewById(R.id.peo_item_info);
            accplist_describe=itemView.findViewById(R.id.accplist_describe);
        }
    }
}
