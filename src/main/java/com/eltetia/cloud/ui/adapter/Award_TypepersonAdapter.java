/*
 * ListView adapter that shows people from a list of ChatRoomUserBean. Each row has a
 * circle-cropped avatar, a house number prefixed with an area label, the name, a sex badge, an
 * address and an age. Each row's views are cached in a ViewHolder stored as the view's tag. The
 * viewholder field holds only the holder used most recently, and getView reads it straight after
 * setting it. The sex badge compares each person's sex with that of the main-home bean stored in
 * SharedPreferencesControl.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.ChatRoomUserBean;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.StringUtil;

import java.util.List;

public class Award_TypepersonAdapter extends BaseAdapter {

    private Context context;
    private List<ChatRoomUserBean> prizeinfolist;
    private Award_TypepersonAdapter.ViewHolder viewholder;
    int type;

    public Award_TypepersonAdapter(Context context, List<ChatRoomUserBean> prizeinfolist) {
        this.context = context;
        this.prizeinfolist = prizeinfolist;
    }

    @Override
    public int getCount() {
        return prizeinfolist.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            viewholder = new Award_TypepersonAdapter.ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.award_person_item, null);
            viewholder.iv_hs_people_item_image = view.findViewById(R.id.iv_hs_people_item_image);
            viewholder.item_homenumtxt = view.findViewById(R.id.item_homenumtxt);
            viewholder.tv_hs_people_item_name = view.findViewById(R.id.tv_hs_people_item_name);
            viewholder.near_background = view.findViewById(R.id.near_background);
            viewholder.iv_people_item_sex = view.findViewById(R.id.iv_people_item_sex);
            viewholder.tv_hs_people_item_age = view.findViewById(R.id.tv_hs_people_item_age);
            viewholder.item_adress = view.findViewById(R.id.item_adress);
            view.setTag(viewholder);
        } else {
            viewholder = (Award_TypepersonAdapter.ViewHolder) view.getTag();
        }
        // The avatar path is joined to RetrofitHelper.imghostUrl with a "/" between them. Passing
        // the application context to Glide ties the request to the application's lifecycle rather
        // than to an activity's.
        Glide.with(context.getApplicationContext())
                .load(RetrofitHelper.imghostUrl + "/" + prizeinfolist.get(i).getHead()).apply(new RequestOptions().circleCrop()).into(viewholder.iv_hs_people_item_image);

        // getProType is used as an index into the area_pro string array, so it must be within that
        // array's length. For example, proType 2 with house number "15" shows the third label
        // followed by "15".
        String areaPrefix = context.getResources().getStringArray(R.array.area_pro)[prizeinfolist.get(i).getProType()];
        viewholder.item_homenumtxt.setText(areaPrefix + prizeinfolist.get(i).getHouseNumber());

        viewholder.tv_hs_people_item_name.setText(prizeinfolist.get(i).getName());

        // A sex value equal to the stored user's selects the blue background and the first icon;
        // any other value selects the other pair. getmainhomeBean must not return null here.
        if (prizeinfolist.get(i).getSex() == SharedPreferencesControl.getInstance().getmainhomeBean().getSex()) {
            viewholder.near_background.setBackgroundResource(R.drawable.shape_blue_bg);
            viewholder.iv_people_item_sex.setImageResource(R.mipmap.zjj_btn_119);
        } else {
            viewholder.near_background.setBackgroundResource(R.drawable.sex_background_shape);
            viewholder.iv_people_item_sex.setImageResource(R.mipmap.pub_jmk_btn_014);
        }
        // The numeric province, city and district values are turned into the address text by
        // StringUtil.intAdd2String.
        String areastr = StringUtil.intAdd2String(context, prizeinfolist.get(i).getProvince(),
                prizeinfolist.get(i).getCity(), prizeinfolist.get(i).getDistrict());
        viewholder.item_adress.setText(areastr);

        // A null or empty birthday clears the age text.
        String birthday = prizeinfolist.get(i).getBirthday();
        if (birthday != null && !birthday.equals("")) {
            // The age comes from CaculateData.caculateAgeShort applied to the birthday string, and
            // the empty-string prefix turns the result into text.
            viewholder.tv_hs_people_item_age.setText("" + CaculateData.caculateAgeShort(birthday));
        } else {
            viewholder.tv_hs_people_item_age.setText("");
        }
        return view;
    }

    static class ViewHolder {
        ImageView iv_hs_people_item_image;
        ImageView iv_people_item_sex;
        RelativeLayout near_background;
        TextView tv_hs_people_item_name;
        TextView item_homenumtxt;
        TextView tv_hs_people_item_age;
        TextView item_adress;
    }

}
