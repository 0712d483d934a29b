/*
 * Renders a list of UseredphoneDetail entries. Each row shows a title, the first image, a price, a
 * release time and either a view count or an address, depending on the sellType fixed at
 * construction. Rows whose user id matches the stored current user also get a status icon and
 * action bar chosen by the entry's own sell type. The two action texts carry the row position as a
 * tag, and onClick routes them to the Callback. The formatted address of the last bound row is
 * also written into the static ChatglobalDef.area.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.UseredphoneDetail;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;

import java.util.List;

public class MyuseredAdapter extends BaseAdapter implements View.OnClickListener {
    public interface Callback {
        void Click(View v, int position);
        void payClick(View v);
    }

    private Callback mCallback;
    Context context;
    List<UseredphoneDetail> useredlist;
    LayoutInflater inflater;
    /**
     * Adapter-wide mode: 1 and 2 each choose the action labels and the area text. Any other value
     * sets neither, leaving whatever a recycled row held.
     */
    private int sellType;
    public MyuseredAdapter(Context context, int selltype, List<UseredphoneDetail> useredlist, Callback mCallback) {
        this.context = context;
        this.sellType = selltype;
        this.useredlist = useredlist;
        this.mCallback = mCallback;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return useredlist.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Both getItem and getItemId just echo the position.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {

        return arg0;
    }

    public static class ViewHolder {
        TextView mainuserd_title;
        TextView mainuserd_area;
        TextView mainuserd_price;
        TextView mainuserd_time;
        ImageView userdphone_img;
        TextView tv_myputaway;
        TextView tv_mydetail;
        ImageView img_status;
        RelativeLayout bottom_chooce_rela;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        // A new row is inflated with no parent and its children are cached in a holder set as the
        // tag. A recycled row reuses that holder.
        if(convertView==null)
        {
            convertView = inflater.inflate(R.layout.myusered_item_list, null);
            viewholder = new ViewHolder();
            viewholder.mainuserd_title = (TextView) convertView.findViewById(R.id.mainuserd_title);
            viewholder.mainuserd_area = (TextView) convertView.findViewById(R.id.mainuserd_area);
            viewholder.mainuserd_price = (TextView) convertView.findViewById(R.id.mainuserd_price);
            viewholder.mainuserd_time = (TextView) convertView.findViewById(R.id.mainuserd_time);
            viewholder.userdphone_img=(ImageView) convertView.findViewById(R.id.userdphone_img);
            viewholder.tv_myputaway=(TextView) convertView.findViewById(R.id.tv_myputaway);
            viewholder.tv_mydetail=(TextView) convertView.findViewById(R.id.tv_mydetail);
            viewholder.img_status=(ImageView) convertView.findViewById(R.id.img_status);
            viewholder.bottom_chooce_rela=(RelativeLayout) convertView.findViewById(R.id.bottom_chooce_rela);
            convertView.setTag(viewholder);
        }
        else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        //根据状态设置底部操作栏和状态图标（仅自己发布的条目）
        int iostatus=useredlist.get(position).getSellType();
        // For the current user's own entries: sell type 3 hides the action bar and shows one
        // status icon, 2 shows the bar and a different icon, and 1 shows the bar with no icon.
        // Other sell types change neither, so a recycled row keeps its previous visibility.
        boolean isMePub = useredlist.get(position).getUserId() == SharedPreferencesControl.getInstance().getUserId2();
        if (isMePub) {
            if (iostatus == 3) {
                viewholder.bottom_chooce_rela.setVisibility(View.GONE);
                viewholder.img_status.setVisibility(View.VISIBLE);
                viewholder.img_status.setImageResource(R.mipmap.ymc_image_462);
            } else if (iostatus == 2) {
                viewholder.bottom_chooce_rela.setVisibility(View.VISIBLE);
                viewholder.img_status.setVisibility(View.VISIBLE);
                viewholder.img_status.setImageResource(R.mipmap.yxj_image_463);
            } else if (iostatus == 1) {
                viewholder.bottom_chooce_rela.setVisibility(View.VISIBLE);
                viewholder.img_status.setVisibility(View.GONE);
            }
        } else if (useredlist.get(position).getUserId() != SharedPreferencesControl.getInstance().getUserId2()) {
            viewholder.bottom_chooce_rela.setVisibility(View.GONE);
            viewholder.img_status.setVisibility(View.GONE);
        }
        //根据iostatus状态判断标题前的图标 
        if (useredlist.get(position).getMerchantType() == 2) {
            // Only merchant type 2 gets a leading title icon: sell types 3 and 2 share one
            // drawable and 1 uses another. For other merchant types the title's compound drawable
            // is not touched, so it stays as the row's previous binding left it.
            if (iostatus == 3) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.sj_not_470);
                // setCompoundDrawables draws only within the drawable's bounds, so they are set to
                // its minimum size before it is attached.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewholder.mainuserd_title.setCompoundDrawables(drawable,null,null,null);
            } else if (iostatus == 2) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.sj_not_470);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewholder.mainuserd_title.setCompoundDrawables(drawable, null, null, null);
            } else if (iostatus == 1) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.sj_normal_469);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewholder.mainuserd_title.setCompoundDrawables(drawable,null,null,null);
            }
        }
        //加载item中的图片 
        if (useredlist.get(position).getImgUrl() != null) {
            // ImgUrl is a comma-separated list, and only its first entry is loaded; for example
            // "a.jpg,b.jpg" loads the host plus "/a.jpg". With a null ImgUrl no load starts and
            // the image view keeps its earlier content.
            String[] imgarr = useredlist.get(position).getImgUrl().split(",");
            Glide.with(context).
                    load(RetrofitHelper.imghostUrl + "/" + imgarr[0]).
                    apply(new RequestOptions().
                            transforms(
                            new CenterCrop(),
                            new RoundedCorners(20))).
                    into(viewholder.userdphone_img);
        }
        viewholder.mainuserd_title.setText(useredlist.get(position).getTitle());
        //根据是在售即可查看浏览次数还是下架即可查看所在地
        if (this.sellType == 1) {
            // In mode 1 the area line shows the see count followed by a fixed suffix; a count of
            // 12 gives 12 and then the suffix.
            viewholder.tv_myputaway.setText("更多");
            viewholder.tv_mydetail.setText("分享");
            viewholder.mainuserd_area.setText(useredlist.get(position).getSeeNumber() + "次浏览");
        } else if (this.sellType == 2) {
            // In mode 2 the area line shows province, city and district combined by
            // Common.formatNumToAddress2. The same text is also stored in the static
            // ChatglobalDef.area, which therefore holds the address of whichever row was bound
            // last.
            viewholder.tv_myputaway.setText("重新上架");
            viewholder.tv_mydetail.setText("彻底删除");
            String address = Common.formatNumToAddress2(useredlist.get(position).getProvince(), useredlist.get(position).getCity(), useredlist.get(position).getDistrict());
            ChatglobalDef.area = address;
            viewholder.mainuserd_area.setText(address);
        }
        // Negotiable 1 shows the selling price after a yuan sign, or a fixed label when the price
        // is 0. Negotiable 2 shows another fixed label, and any other value leaves the previous
        // text in place.
        if (useredlist.get(position).getNegotiable() == 1) {
            if (useredlist.get(position).getSellingPrice() == 0) {
                viewholder.mainuserd_price.setText("赠送");
            } else {
                viewholder.mainuserd_price.setText("¥" + useredlist.get(position).getSellingPrice());
            }
        } else if (useredlist.get(position).getNegotiable() == 2) {
            viewholder.mainuserd_price.setText("面议");
        }
        // The release-time string is turned into seconds by DateTimeUtils and then formatted for
        // display by DateFormatUtils.
        viewholder.mainuserd_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(useredlist.get(position).getReleaseTime())));
        // The adapter itself is the click listener shared by every row, so each action view
        // carries its row position as an Integer tag for onClick to read back.
        viewholder.tv_myputaway.setTag(Integer.valueOf(position)) ;
        viewholder.tv_myputaway.setOnClickListener(this);
        viewholder.tv_mydetail.setTag(position);
        viewholder.tv_mydetail.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only the two action views get this listener, and getView tags both with an Integer, so
        // the cast unboxes it. The first action reports the position through Click, while the
        // second calls payClick with just the view. mCallback is called without a null check, so
        // the constructor must receive a non-null callback.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.tv_myputaway:
                mCallback.Click(v, position);
                break;
            case R.id.tv_mydetail:
                mCallback.payClick(v);
                break;
            default:
                break;
        }
    }

}
