/*
 * Turns the activity's shared store list into rows, one row per ShopFloorInfo. getView reuses rows
 * through a ViewHolder kept in the view tag. Each row shows a date header only when its formatted
 * add-time differs from the row above it. The row also loads the shop image with a center crop and
 * rounded corners, and it builds region text from the ProvincesUtils tables using the same +1
 * offset as the activity.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor.storecount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.ShopFloorInfo;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.view.AutoListview;

import java.util.List;

public class MainStoreCountAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so the activity's addAll and clear change what getCount
     * reports.
     */
    private List<ShopFloorInfo> list;

    public MainStoreCountAdapter(Context context, List<ShopFloorInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // No row object or id is exposed; the activity's click handler reads its list by position
        // instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A new row is inflated and its child views found only when no recycled view is given; a
        // recycled row gets its holder back from the tag.
        if (convertView==null){
            holder=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.item_storeitem,null);

            holder.item_datatext=(TextView)convertView.findViewById(R.id.item_datatext);
            holder.listdata_linear=(LinearLayout) convertView.findViewById(R.id.listdata_linear);
            holder.item_allnum=(TextView)convertView.findViewById(R.id.item_allnum);
            holder.view_line=convertView.findViewById(R.id.view_line);
            holder.store_img=(ImageView)convertView.findViewById(R.id.store_img);
            holder.store_nametv=(TextView)convertView.findViewById(R.id.store_nametv);
            holder.state_city_tv=(TextView)convertView.findViewById(R.id.state_city_tv);
            holder.mc_content_tv=(TextView)convertView.findViewById(R.id.mc_content_tv);

            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }

        // Example: formatted dates A, A, B give a visible header at position 0, a hidden header at
        // 1 and a visible one at 2. Because rows are recycled, both branches must set visibility
        // explicitly.
        if (position>0){
            Long s=DateTimeUtils.timeStrToSecond(list.get(position).getAddTime());//时间戳

            String datatext= DateFormatUtils.format3(s);
            Long s2=DateTimeUtils.timeStrToSecond(list.get(position-1).getAddTime());//时间戳

            String datatext2= DateFormatUtils.format3(s2);

            if (datatext.equals(datatext2)){
                //若时间与上个item时间相同 则隐藏整个linearlayout
                holder.listdata_linear.setVisibility(View.GONE);
                holder.view_line.setVisibility(View.GONE);
            }else {
                //若时间与上个item时间不同 显示整个linearlayout
                holder.listdata_linear.setVisibility(View.VISIBLE);
                holder.view_line.setVisibility(View.VISIBLE);

                //设置时间
                holder.item_datatext.setText(DateFormatUtils.format3(DateTimeUtils.timeStrToSecond(list.get(position).getAddTime())));
            }

        }else {
            holder.listdata_linear.setVisibility(View.VISIBLE);//设置时间可见
            holder.view_line.setVisibility(View.VISIBLE);
            holder.item_datatext.setText(DateFormatUtils.format3(DateTimeUtils.timeStrToSecond(list.get(0).getAddTime())));
        }

        //店铺头像
        Glide.with(context)
                .load(FileHttpHelper.qiniuHostUrl+list.get(position).getShopHead())
                .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(5)))
                .into(holder.store_img);
        //店铺名
        holder.store_nametv.setText(list.get(position).getShopName());

        //省市区。
        if(list.get(position).getProvince()>-1){
            // The branches are tested in order, so a record with city 0 and a district at or above
            // 0 stops at the third branch and never shows the county name.
            if(list.get(position).getCity()==-1&&list.get(position).getDistrict()==-1){
                holder.state_city_tv.setText(ProvincesUtils.province[list.get(position).getProvince()+1]);

            }else if(list.get(position).getCity()>-1&&list.get(position).getDistrict()==-1){
                holder.state_city_tv.setText(ProvincesUtils.province[list.get(position).getProvince()+1]+
                                        ProvincesUtils.city[list.get(position).getProvince()+1][list.get(position).getCity()+1]);
            }else if(list.get(position).getCity()==0&&list.get(position).getDistrict()>-1){//特殊地址
                // Matches the activity's storage for its special provinces, where city is 0 and
                // the district holds the picked value. Example: province 23, city 0, district 2
                // shows province[24] followed by city[24][1].
                holder.state_city_tv.setText(ProvincesUtils.province[list.get(position).getProvince()+1]+
                                        ProvincesUtils.city[list.get(position).getProvince()+1][list.get(position).getCity()+1]);
            }else{
                holder.state_city_tv.setText(ProvincesUtils.province[list.get(position).getProvince()+1]+
                                        ProvincesUtils.city[list.get(position).getProvince()+1][list.get(position).getCity()+1]+
                                        ProvincesUtils.county[list.get(position).getProvince()+1][list.get(position).getCity()+1][list.get(position).getDistrict()+1]);
            }

        }else {
            // A province below 0 shows empty text, and a recycled row must be cleared of an
            // earlier region.
            holder.state_city_tv.setText("");
        }



        //详情地址
        holder.mc_content_tv.setText(list.get(position).getAddress());




        return convertView;
    }

    /**
     * Caches the child views found once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    private class ViewHolder{
        private TextView item_datatext;
        private TextView item_allnum;
        private AutoListview item_liststore;
        private LinearLayout listdata_linear;
        private View view_line;

        private ImageView store_img;
        private TextView store_nametv;
        private TextView state_city_tv,mc_content_tv;

    }
}
