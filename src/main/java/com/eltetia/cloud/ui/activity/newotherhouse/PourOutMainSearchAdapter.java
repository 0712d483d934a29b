/*
 * Binds a list of UserBaseInfoBean users to rows of the homestep_people_item layout, in the same
 * way as the recommendation adapter but over a list the caller passes in. getView creates a row
 * once and keeps its child views in a ViewHolder stored as the view tag. On every call it refills
 * the avatar, name, area and house-number label, age, sex styling, address and gxqm text for the
 * given position.
 */
package com.eltetia.cloud.ui.activity.newotherhouse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.StringUtil;

import java.util.List;

public class PourOutMainSearchAdapter extends BaseAdapter {
    private ViewHolder holder;
    private Context context;
    /**
     * This is the caller's list itself, not a copy. Later changes to it appear in the rows once
     * the adapter is notified, and it must not be null because getCount reads its size.
     */
    private List<UserBaseInfoBean> peoplelist;

    public PourOutMainSearchAdapter(Context context, List<UserBaseInfoBean> peoplelist) {
        this.context = context;
        this.peoplelist = peoplelist;
    }


    @Override
    public int getCount() {
        return peoplelist.size();
    }

    @Override
    public Object getItem(int position) {
        return peoplelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are inflated and looked up only for a new row. A recycled row restores its
        // holder from the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.homestep_people_item, parent, false);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_hs_people_item_image);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_hs_people_item_name);
            holder.peo_item_num= (TextView) convertView.findViewById(R.id.peo_item_num);

            holder.near_background = (RelativeLayout) convertView.findViewById(R.id.near_background);
            holder.ivSex = (ImageView) convertView.findViewById(R.id.iv_people_item_sex);
            holder.tvAge = (TextView) convertView.findViewById(R.id.tv_hs_people_item_age);

            holder.tv_hs_people_item_text = (TextView) convertView.findViewById(R.id.tv_hs_people_item_text);
            holder.tvData = (TextView) convertView.findViewById(R.id.tv_hs_people_item_data);

            holder.distance_ll = (LinearLayout) convertView.findViewById(R.id.distance_ll);
            holder.ivloction = (ImageView) convertView.findViewById(R.id.iv_hs_people_item_loction);
            holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_hs_peo_item_distance);
            holder.tvAddr = (TextView) convertView.findViewById(R.id.tv_hs_item_addr);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The distance block is hidden on every bind, so only the address line gives location.
        holder.distance_ll.setVisibility(View.GONE);
        //图片资源
        Glide.with(context.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl + peoplelist.get(position).getHead())
                .apply(new RequestOptions().circleCrop()).into(holder.ivHead);
        //名字
        holder.tvName.setText(peoplelist.get(position).getName());
        // proType indexes the area_pro array and must be a valid index into it. The label wraps
        // the area and the house number in parentheses: area A with house number 1024 gives
        // (A1024).
        String area=context.getResources().getStringArray(R.array.area_pro)[peoplelist.get(position).getProType()];
        holder.peo_item_num.setText("("+area+peoplelist.get(position).getHouseNumber()+")");
        //年龄
        if (peoplelist.get(position).getBirthday()!=null&&!peoplelist.get(position).getBirthday().equals("")) {
            // Age is shown only for a non-empty birthday. The else branch clears the text so a
            // reused row does not show a stale age.
            holder.tvAge.setText(""+CaculateData.caculateAgeShort(peoplelist.get(position).getBirthday()));
        } else {
            holder.tvAge.setText("");
        }

        // Sex 1 and sex 2 each set a background and an icon. Other values change neither.
        if (peoplelist.get(position).getSex()==1){
            holder.near_background.setBackgroundResource(R.drawable.shape_blue_bg);
            holder.ivSex.setImageResource(R.mipmap.zjj_btn_119);
        }else if (peoplelist.get(position).getSex()==2){
            holder.near_background.setBackgroundResource(R.drawable.sex_background_shape);

            holder.ivSex.setImageResource(R.mipmap.pub_jmk_btn_014);
        }

        //地址
        int province=peoplelist.get(position).getProvince();
        int city=peoplelist.get(position).getCity();
        int district=peoplelist.get(position).getDistrict();
        // The three region codes are combined into one address string by StringUtil.intAdd2String.
        String s= StringUtil.intAdd2String(context,province,city,district);
        holder.tvAddr.setText(s);
        //tv_hs_people_item_data
        holder.tvData.setText(peoplelist.get(position).getGxqm());
        return convertView;
    }


    /**
     * Holds one row's child views, so a reused row needs no further lookups.
     */
    static class ViewHolder {
        LinearLayout distance_ll, linear_location;
        TextView tvName, tvDistance, tvAddr, tvAge, tvData, tv_hs_people_item_text,peo_item_num;
        ImageView ivHead, ivloction, ivSex;

        RelativeLayout near_background;

    }
}
