/*
 * Shows chat room members as rows with a round avatar, a name and an age badge styled by sex.
 * loadData replaces the member list. getView recycles rows through ViewHolder, gets the age from
 * the birthday with CaculateData, and loads the avatar with Glide from FileHttpHelper.qiniuHostUrl
 * followed by the member's head value.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.ChatRoomUserBean;
import com.eltetia.cloud.utils.CaculateData;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomMemberAdapter extends BaseAdapter {
    private Context context;
    /** 成员列表 */
    private List<ChatRoomUserBean> friendBeans;

    public ChatRoomMemberAdapter(Context mContext) {
        context = mContext;
        friendBeans = new ArrayList<ChatRoomUserBean>();
    }

    /**
     * 设置数据源
     *
     * @param datas
     */
    public void loadData(List<ChatRoomUserBean> datas) {
        // Items are copied into the adapter's own list, so later changes to the caller's list do
        // not reach the rows until the next loadData.
        friendBeans.clear();
        friendBeans.addAll(datas);
        notifyDataSetChanged();
    }

    public int getCount() {
        return friendBeans.size();
    }

    public Object getItem(int arg0) {
        return friendBeans.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_family_member_item, viewGroup, false);
            holder.userHead = (ImageView) view.findViewById(R.id.user_head_iv);
            holder.userName = (TextView) view.findViewById(R.id.user_name_tv);
            holder.userAgeTv = (TextView) view.findViewById(R.id.user_age_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // caculateAgeShort turns the birthday into an int, and that int is shown as plain text.
        int age = CaculateData.caculateAgeShort(friendBeans.get(i).getBirthday());
        holder.userAgeTv.setText(age+"");
        // Sex 1 gets this icon and the blue background; every other value, including 0, gets the
        // other icon and background.
        if (friendBeans.get(i).getSex() == 1) {// 男
            Drawable drawable = context.getResources().getDrawable(R.mipmap.zjj_btn_119);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(10, 0, 10 + drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.userAgeTv.setCompoundDrawables(drawable, null, null, null);
            holder.userAgeTv.setBackgroundResource(R.drawable.shape_blue_bg);
        } else {
            holder.userAgeTv.setBackgroundResource(R.drawable.sex_background_shape);
            Drawable drawable = context.getResources().getDrawable(R.mipmap.pub_jmk_btn_014);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(10, 0, 10 + drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.userAgeTv.setCompoundDrawables(drawable, null, null, null);
        }

        holder.userName.setText(friendBeans.get(i).getName());
        // The head value is appended directly to the host prefix. CenterCrop runs before
        // CircleCrop, so the circle is cut from a square that is already filled.
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl + friendBeans.get(i).getHead())
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new CircleCrop()))
                .into(holder.userHead);

        return view;
    }

 public class ViewHolder {
	  private ImageView userHead;//用户头像
	  private TextView userName;//用户昵称
		private TextView userAgeTv;//用户age
	  
  }
}
