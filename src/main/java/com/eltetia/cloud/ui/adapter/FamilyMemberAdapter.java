/*
 * Shows family members, each with a circular avatar, a name and a sex badge whose background and
 * icon depend on the member's sex code. loadData replaces the adapter's own copy of the members
 * and redraws. Tapping an avatar opens that member's page through GotoOtherHouseHelper, using the
 * member's user id.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberAdapter extends BaseAdapter {
    private List<FriendBean> friendBeans;
    private Context context;

    public FamilyMemberAdapter(Context context) {
        this.context = context;
        friendBeans = new ArrayList<>();
    }

    /**
     * Clears and then copies, so the caller's list is not shared; a null argument throws from
     * addAll after the old entries have already been cleared.
     */
    public void loadData(List<FriendBean> datas) {
        friendBeans.clear();
        friendBeans.addAll(datas);
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return friendBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return friendBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // With no recycled view, the row is inflated against the parent without attaching, and its
        // three child views are cached in the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_family_member_item, viewGroup, false);
            viewHolder.userHead = (ImageView) view.findViewById(R.id.user_head_iv);
            viewHolder.userName = (TextView) view.findViewById(R.id.user_name_tv);
            viewHolder.userAgeTv = (TextView) view.findViewById(R.id.user_age_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Sex code 1 gets the blue badge and the zjj_btn_119 icon; every other code, 0 included,
        // gets the other background and pub_jmk_btn_014.
        if (friendBeans.get(position).getSex() == 1) {
            viewHolder.userAgeTv.setBackgroundResource(R.drawable.shape_blue_bg);
            Drawable drawable = context.getResources().getDrawable(R.mipmap.zjj_btn_119);
            // setCompoundDrawables draws a drawable at its own bounds, so the bounds are first set
            // to the drawable's minimum size; without this the icon would have zero size and not
            // show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.userAgeTv.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.pub_jmk_btn_014);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.userAgeTv.setBackgroundResource(R.drawable.sex_background_shape);
            viewHolder.userAgeTv.setCompoundDrawables(drawable, null, null, null);
        }

        viewHolder.userName.setText(friendBeans.get(position).getName());
        // The avatar URL is the FileHttpHelper.qiniuHostUrl prefix plus the member's head path,
        // cropped to a full circle by Glide.
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl + friendBeans.get(position).getHead())
                .apply(new RequestOptions().circleCrop()).into(viewHolder.userHead);
        // The listener is replaced on every bind, so it always uses the member now shown in this
        // recycled row.
        viewHolder.userHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GotoOtherHouseHelper.gotoOther(context, Long.valueOf(friendBeans.get(position).getUserId()));
            }
        });
        return view;
    }

    /**
     * Holds the avatar, name and badge views for reuse; getView fills these fields directly, since
     * there is no constructor.
     */
    public class ViewHolder {
        private ImageView userHead;
        private TextView userName;
        private TextView userAgeTv;
    }

}
