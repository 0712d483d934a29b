/*
 * Binds recommended people to rows of the homestep_people_item layout for a list view.
 * setrecommenddate copies entries into a list the adapter owns, and getCount, getItem and getView
 * read from it by position. getView builds a row once and keeps its child views in a ViewHolder
 * stored as the view tag, so a recycled row can reuse them. On every call it then fills the
 * circle-cropped avatar through Glide, the name, an area and house-number label, the age, the sex
 * styling, the address and the gxqm text, and it always hides the distance block.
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
import com.eltetia.cloud.http.bean.PouroutRecommendLIstbean;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PourOutMainAdapter extends BaseAdapter {
    /**
     * Points only at the holder of the row being bound in the current getView call. It is
     * overwritten on every call and carries nothing between rows.
     */
    private ViewHolder holder;
    private Context context;
    /**
     * Backing list owned by the adapter. It starts empty so getCount works before any data
     * arrives, and setrecommenddate refills it in place instead of replacing the reference.
     */
    private List<PouroutRecommendLIstbean.PouroutRecommendLIst> peoplelist =new ArrayList<>();

    public PourOutMainAdapter(Context context) {
        this.context = context;
    }


    /**
     * Replaces the rows: it clears the old entries and then copies in all of the given ones, so a
     * call with 5 items after a call with 8 leaves 5. The argument must not be null, because
     * addAll reads it. This method does not notify the adapter, so the list view shows the new
     * rows only after notifyDataSetChanged runs.
     */
    public void setrecommenddate(List<PouroutRecommendLIstbean.PouroutRecommendLIst> peoplelist) {
        if (this.peoplelist != null && this.peoplelist.size() > 0) {
            this.peoplelist.clear();
        }
        this.peoplelist.addAll(peoplelist);
    }

    @Override
    public int getCount() {
        System.out.println("--------recommendlist---peoplelist---" +peoplelist.size());
        return peoplelist.size();
    }

    @Override
    public Object getItem(int position) {
        return peoplelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids follow positions and not the people in
        // them.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its child views are looked up only here. A recycled row gets
        // its holder back from the tag set below.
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
        // The distance block is hidden on every bind, so location shows only as the address line.
        holder.distance_ll.setVisibility(View.GONE);
        //图片资源
        Glide.with(context.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl + peoplelist.get(position).getHead())
                .apply(new RequestOptions().circleCrop()).into(holder.ivHead);
        //名字
        holder.tvName.setText(peoplelist.get(position).getName());
        // proType is used as an index into the area_pro string array, so it must lie between 0 and
        // the array length minus one. The label is the area string followed by the house number in
        // parentheses: area A with house number 1024 gives (A1024).
        String area=context.getResources().getStringArray(R.array.area_pro)[peoplelist.get(position).getProType()];
        holder.peo_item_num.setText("("+area+peoplelist.get(position).getHouseNumber()+")");
        //年龄
        if (peoplelist.get(position).getBirthday()!=null&&!peoplelist.get(position).getBirthday().equals("")) {
            // Age is computed only when the birthday is non-empty. Otherwise the age text is
            // cleared, so a recycled row does not keep the previous person's age.
            holder.tvAge.setText(""+CaculateData.caculateAgeShort(peoplelist.get(position).getBirthday()));
        } else {
            holder.tvAge.setText("");
        }

        // Sex 1 and sex 2 each choose a row background and an icon. Any other value sets neither,
        // leaving whatever the row already shows.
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
        // StringUtil.intAdd2String turns the province, city and district codes into a single
        // address string.
        String s= StringUtil.intAdd2String(context,province,city,district);
        holder.tvAddr.setText(s);
        //tv_hs_people_item_data
        holder.tvData.setText(peoplelist.get(position).getGxqm());
        return convertView;
    }


    /**
     * Caches the child views of one row, so reusing the row skips findViewById.
     */
    static class ViewHolder {
        LinearLayout distance_ll, linear_location;
        TextView tvName, tvDistance, tvAddr, tvAge, tvData, tv_hs_people_item_text,peo_item_num;
        ImageView ivHead, ivloction, ivSex;

       RelativeLayout near_background;

    }
}
