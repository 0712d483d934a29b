/*
 * Binds FriendBean items into address-book rows, showing the display name, a house label built
 * from a region name and house number, the age, a sex icon with its background, and a round head
 * image. The region names come from a string array read once in the constructor.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.utils.CaculateData;

public class FriendListAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {
    private Context context;
    /**
     * Region names indexed by getProType; the type must be within the array's range.
     */
    private String[] pro_str;

    public FriendListAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
        pro_str = context.getResources().getStringArray(R.array.area_pro);
    }

    /**
     * The remark name wins over the real name whenever it is non-empty.
     */
    protected void convert(BaseViewHolder helper, FriendBean item) {
        String remark = item.getRemarkName();
        if (remark == null || remark.length() == 0) {
            helper.setText(R.id.addbook_friend_item_name, item.getName());
        } else {
            helper.setText(R.id.addbook_friend_item_name, remark);
        }
        // For example, proType 2 and house number "101" give "(" plus the third region name plus
        // "101)".
        helper.setText(R.id.addbook_friend_housenum, "(" + pro_str[item.getProType()] + item.getHouseNumber() + ")");
        helper.setText(R.id.tv_hs_people_item_age, String.valueOf(CaculateData.getAge(item.getBirthday())));
        int sex = item.getSex();
        // Sex 1 gets the blue background and its icon; every other value, including 0, gets the
        // other style.
        if (sex == 1) {
            helper.setImageResource(R.id.iv_people_item_sex, R.mipmap.zjj_btn_119);
            helper.setBackgroundRes(R.id.near_background, R.drawable.shape_blue_bg);

        } else {
            helper.setBackgroundRes(R.id.near_background, R.drawable.sex_background_shape);
            helper.setImageResource(R.id.iv_people_item_sex, R.mipmap.pub_jmk_btn_014);
        }
        helper.setBackgroundColor(R.id.friend_item_parent, ContextCompat.getColor(context, R.color.white));
        // move_btn is registered for the list's child-click callback and then made visible.
        helper.addOnClickListener(R.id.move_btn);
        helper.setGone(R.id.move_btn, true);
        String head = item.getHead();
        // No image request is made when head is null or empty; the layout's placeholder shows.
        if (head != null && !head.equals("")) {
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + head)
                    .apply(new RequestOptions().transforms(new CenterCrop(), new CircleCrop()))
                    .into((ImageView) helper.getView(R.id.addbook_friend_item_image));
        } else {
            // Clearing cancels any load still pending for this recycled view, so an older head
            // image cannot land after the default icon is set.
            ImageView headView = helper.getView(R.id.addbook_friend_item_image);
            Glide.with(context).clear(headView);
            headView.setImageResource(R.drawable.ph_icon);
        }
    }
}
