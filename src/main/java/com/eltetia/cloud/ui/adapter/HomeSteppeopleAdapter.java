/*
 * Lists user profiles for a ListView: avatar, name, an area-and-house label, age, sex styling, an
 * optional address, a text field and an optional distance. Data arrives through loadData, which
 * replaces the adapter's own list and notifies observers. Two constructor flags, fixed for the
 * adapter's life, decide in getView whether the distance and address views are looked up and
 * filled. Each flag is checked with the same test at inflation and at bind, so the holder fields a
 * row uses have been set.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.List;

public class HomeSteppeopleAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter owns this list. loadData copies the elements in, so later changes to the
     * caller's list do not reach the rows until loadData is called again.
     */
    private List<UserBaseInfoBean> peoplelist;
    private int isShowLocation;
    private int isShowAddres;

    /* *
     * @param Context
     * @param Location,0显示距离，其他不显示
     * @param Addres    0显示地址相关,其他不显示
     *
     * */
    public HomeSteppeopleAdapter(Context context, int location, int isShowAddres) {
        this.context = context;
        this.isShowLocation = location;
        this.isShowAddres = isShowAddres;
        peoplelist = new ArrayList<>();
    }

    /*刷新数据*/
    public void loadData(List<UserBaseInfoBean> data) {
        // Clear then addAll replaces the contents rather than appending to them; data must not be
        // null.
        peoplelist.clear();
        peoplelist.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return peoplelist.size();
    }

    @Override
    public Object getItem(int i) {
        return peoplelist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * This is the holder of the row currently being bound, reassigned on each getView call.
     */
    private ViewHolder holder;

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new ViewHolder();
            // Inflating with the parent but attachToRoot false applies the root's layout params
            // and leaves attaching the view to the ListView.
            view = LayoutInflater.from(context).inflate(R.layout.homestep_people_item, viewGroup, false);
            holder.ivHead = view.findViewById(R.id.iv_hs_people_item_image);
            holder.tvName = view.findViewById(R.id.tv_hs_people_item_name);
            holder.peo_item_num = view.findViewById(R.id.peo_item_num);
            holder.near_background = view.findViewById(R.id.near_background);
            holder.ivSex = view.findViewById(R.id.iv_people_item_sex);
            holder.tvAge = view.findViewById(R.id.tv_hs_people_item_age);
            holder.tv_hs_people_item_text = view.findViewById(R.id.tv_hs_people_item_text);
            holder.tvData = view.findViewById(R.id.tv_hs_people_item_data);
            if (isShowLocation == 0) {
                holder.ivloction = view.findViewById(R.id.iv_hs_people_item_loction);
                holder.tvDistance = view.findViewById(R.id.tv_hs_peo_item_distance);
            } else {
                holder.ivloction = view.findViewById(R.id.iv_hs_people_item_loction);
                // When distance is off, the location icon is made INVISIBLE, so it still takes up
                // its space.
                holder.ivloction.setVisibility(View.INVISIBLE);
            }

            if (isShowAddres == 0) {
                holder.tvAddr = view.findViewById(R.id.tv_hs_item_addr);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        //设置名字
        holder.ivloction.setImageResource(R.mipmap.pub_zjj_btn_nor_110);
        Glide.with(context.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl + peoplelist.get(position).getHead()).apply(new RequestOptions().circleCrop()).into(holder.ivHead);
        holder.tvName.setText(peoplelist.get(position).getName());
        // getProType indexes R.array.area_pro directly, so it must be within that array's bounds.
        String mProname = context.getResources().getStringArray(R.array.area_pro)[peoplelist.get(position).getProType()];
        // A province name X with house number 12 shows as "(X12)", with nothing between the two
        // parts.
        holder.peo_item_num.setText("(" + mProname + peoplelist.get(position).getHouseNumber() + ")");

        //设置年龄
        String flyer_bir = peoplelist.get(position).getBirthday();
        if (flyer_bir != null && !flyer_bir.equals("")) {
            // The age comes from CaculateData.caculateAgeShort; a null or empty birthday clears
            // the field, so no recycled age remains.
            holder.tvAge.setText("" + CaculateData.caculateAgeShort(flyer_bir));
        } else {
            holder.tvAge.setText("");
        }

        // Only sex values 1 and 2 set the background and icon; any other value keeps the recycled
        // row's previous styling.
        if (peoplelist.get(position).getSex() == 1) {
            //设置性别男
            holder.near_background.setBackgroundResource(R.drawable.shape_blue_bg);
            holder.ivSex.setImageResource(R.mipmap.zjj_btn_119);
        } else if (peoplelist.get(position).getSex() == 2) {
            //设置性别女
            holder.near_background.setBackgroundResource(R.drawable.sex_background_shape);
            holder.ivSex.setImageResource(R.mipmap.pub_jmk_btn_014);
        }

        if (isShowAddres == 0) {
            //设置地址
            int province = peoplelist.get(position).getProvince();
            int city = peoplelist.get(position).getCity();
            int district = peoplelist.get(position).getDistrict();
            // The province, city and district codes are turned into display text by
            // StringUtil.intAdd2String.
            String address = StringUtil.intAdd2String(context, province, city, district);
            holder.tvAddr.setText(address);
        }


        // TextUtils.isEmpty is true for both null and "", and either case shows the placeholder 无.
        if (TextUtils.isEmpty(peoplelist.get(position).getGxqm())) {
            holder.tvData.setText("无");
        } else {
            holder.tvData.setText(peoplelist.get(position).getGxqm());
        }

        if (isShowLocation == 0) {
            //设置距离
            setDistance(peoplelist.get(position).getRadius(), holder.tvDistance);
        }
        return view;
    }

    /**
     * tvAddr and tvDistance are set only when their flags are 0.
     */
    static class ViewHolder {
        ImageView ivHead;
        TextView tvName;
        RelativeLayout near_background;
        ImageView ivSex;
        TextView tvAge;
        TextView tv_hs_people_item_text;
        TextView peo_item_num;
        LinearLayout linear_location;


        TextView tvData;
        TextView tvDistance;
        ImageView ivloction;
        TextView tvAddr;
    }

    /**
     * set distance width meter
     *
     * @param radius
     * @param textView
     */
    private void setDistance(int radius, TextView textView) {
        // Rounds a distance in metres down for display. For example, 2500 becomes 2 km, 1000
        // becomes 1 km, 50 and 100 both become 100 m (the minimum shown), and 357 becomes 350 m.
        if (radius >= 1000) {
            //大于一公里，取千米，前面部分
            radius = radius / 1000;
            textView.setText(radius + "km以内");
        } else {
            if (radius <= 100) {
                //小于100米，显示固定值100米
                radius = 100;
                textView.setText(radius + "m以内");
            } else {
                // Integer division drops the units digit: 357 / 10 = 35, and 35 * 10 = 350.
                radius = radius / 10 * 10;
                textView.setText(radius + "m以内");
            }

        }

    }

}
