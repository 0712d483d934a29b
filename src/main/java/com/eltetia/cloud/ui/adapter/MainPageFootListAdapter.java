/*
 * Binds footprint entries, each with avatar, name, age, sex and time, into the
 * activity_main_page_footprints_list_item layout, using a cached holder for recycled row views.
 * The entries come from a list held by reference and indexed by position in getItem and getView.
 * Each bind loads the avatar from the image host, appends the age suffix and chooses one of two
 * sex icons.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.MainPageFootprintsResponse;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;

import java.util.List;

/**
 * Main page footprints list adapter
 */

public class MainPageFootListAdapter extends BaseAdapter {

    private Context mContext;
    private List<MainPageFootprintsResponse.MainPageFootprintsResponseList> list;

    public MainPageFootListAdapter(Context mContext,List<MainPageFootprintsResponse.MainPageFootprintsResponseList> list){
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Unlike the notice adapters, the row's bean is returned, and the position doubles as the
        // item id.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyHolder myHolder;
        // Views are looked up once per inflated row and cached in the tag for reuse.
        if (view == null) {
            myHolder = new MyHolder();
            view = View.inflate(mContext.getApplicationContext(), R.layout.activity_main_page_footprints_list_item, null);
            myHolder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            myHolder.iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
            myHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            myHolder.tv_age = (TextView) view.findViewById(R.id.tv_age);
            myHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            view.setTag(myHolder);
        } else {
            myHolder = (MyHolder) view.getTag();
        }

        // The bean is fetched once per bind; the avatar path below is relative to
        // RetrofitHelper.imghostUrl and is drawn circle-cropped.
        MainPageFootprintsResponse.MainPageFootprintsResponseList info = list.get(i);
        //设置头像
        Glide.with(mContext.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + info.getUserHead()).
                apply(new RequestOptions().circleCrop()).into(myHolder.iv_icon);
        //设置姓名
        myHolder.tv_name.setText(info.getUserName());
        //设置年龄
        myHolder.tv_age.setText(info.getAge() + "岁");
        //设置时间
        String time = info.getTime();
        // The time string is converted by DateTimeUtils.timeStrToSecond and the result is rendered
        // by DateFormatUtils.format.
        long realTime = DateTimeUtils.timeStrToSecond(time);
        myHolder.tv_time.setText(DateFormatUtils.format(realTime));
        //设置性别
        if (info.getSex() == 1) {
            // Only a sex value of 1 selects this icon.
            myHolder.iv_sex.setImageResource(R.mipmap.pub_hd_image_207);
        } else {
            // Every other sex value, 0 included, selects this icon.
            myHolder.iv_sex.setImageResource(R.mipmap.pub_hd_image_206);
        }


        return view;
    }

    /**
     * Inner class; it is created once per inflated row view and stored in the view's tag.
     */
    class MyHolder {
        ImageView iv_icon,iv_sex;
        TextView tv_name,tv_age,tv_time;
    }



}
