/*
 * Shows one row per hotel order in a list, reading each order from a list that the fragment owns
 * and fills. A row shows the first thumbnail, hotel name, state label, joined room names, price
 * and check-in date, plus one action button. The button's label and visibility come from the
 * payment status, the order type and whether the viewer is a user (1) or a merchant (2). A tap on
 * the button passes the row position and the button itself to the callback, which picks the action
 * by reading the label that getView set.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.HotelOrderListBean;
import com.eltetia.cloud.utils.AtUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:我的酒店订单适配器
 */
public class MyHomeHotelAdapter extends BaseAdapter {
    private Context context;                                // 上下文关系对象
    private int identity;   //1是用户 2是商家
    /**
     * The same list object the fragment passes in and later clears and refills, so a change shows
     * only after the fragment calls notifyDataSetChanged.
     */
    private List<HotelOrderListBean> orderlist;
    /**
     * Receives button taps; it must be non-null, because every bound row's button calls it.
     */
    private hotelCallBack callback;

    public MyHomeHotelAdapter(Context context,int identity, List<HotelOrderListBean> orderlist,hotelCallBack callcack) {
        this.context = context;
        this.identity = identity;
        this.orderlist = orderlist;
        this.callback = callcack;
    }

    /**
     * 条目数量
     *
     * @return
     */
    @Override
    public int getCount() {
        // The row count follows the shared list's size directly, so an empty list gives zero rows.
        return orderlist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 效果展示
     *
     * @param position
     * @param convertView 优化后的
     * @param parent
     * @return
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new view and holder are made only when convertView is null, and
        // otherwise the holder stored as the view's tag is reused.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myhotel, null);
            holder.myhotel_name = convertView.findViewById(R.id.myhotel_name);
            holder.myhotel_state = convertView.findViewById(R.id.myhotel_state);
            holder.myhotel_img = convertView.findViewById(R.id.myhotel_img);
            holder.myhotel_hometype = convertView.findViewById(R.id.myhotel_hometype);
            holder.myhotel_price = convertView.findViewById(R.id.myhotel_price);
            holder.myhotel_time = convertView.findViewById(R.id.myhotel_time);
            holder.hotelorders_paybtn = convertView.findViewById(R.id.hotelorders_paybtn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // smallMap holds image names separated by commas, and only the first one, joined to the
        // image host prefix, is loaded as the row thumbnail, center-cropped with 10-pixel rounded
        // corners.
        String[] smallmap = orderlist.get(position).getSmallMap().split(",");
        Glide.with(context)
                .load(FileHttpHelper.qiniuHostUrl + smallmap[0])
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                .into(holder.myhotel_img);

        holder.myhotel_name.setText(orderlist.get(position).getHotelName());
        // Every branch sets the button's visibility, because a recycled row may still show the
        // button from an earlier order; a later order-type branch may show it again with another
        // label.
        if (orderlist.get(position).getPaymentStatus()==0){  //没支付
            if (identity == 1) {  //用户端
                holder.hotelorders_paybtn.setVisibility(View.VISIBLE);
                holder.hotelorders_paybtn.setText("支付");
            }else if(identity == 2){ //商家端
                holder.hotelorders_paybtn.setVisibility(View.GONE);
            }
        }else {
            holder.hotelorders_paybtn.setVisibility(View.GONE);
        }
        if (orderlist.get(position).getOrdersType() == 0) {    //未入住
            holder.myhotel_state.setText("未入住");

        } else if (orderlist.get(position).getOrdersType() == 1) {  //已入住
            holder.myhotel_state.setText("已入住");
            if (identity == 2) {  //商家端: 完成 closes the stay
                holder.hotelorders_paybtn.setVisibility(View.VISIBLE);
                holder.hotelorders_paybtn.setText("完成");
            }
        } else if (orderlist.get(position).getOrdersType() == 2) {  //已完成
            // Unlike 支付 and 完成, the 评价 button is shown for both user and merchant views.
            holder.myhotel_state.setText("已完成");
            holder.hotelorders_paybtn.setVisibility(View.VISIBLE);
            holder.hotelorders_paybtn.setText("评价");
        } else if (orderlist.get(position).getOrdersType() == 3) {  //已评价
            holder.myhotel_state.setText("已评价");
        } else if (orderlist.get(position).getOrdersType() == 4) {  //商家取消订单
            holder.myhotel_state.setText("商家取消订单");
        } else if (orderlist.get(position).getOrdersType() == 5) {  //用户取消订单
            holder.myhotel_state.setText("用户取消订单");
        } else if (orderlist.get(position).getOrdersType() == 6) {  //已过期
            holder.myhotel_state.setText("已过期");
        }

        String hometype = null;
        List<String> goodslist = new ArrayList<>();
        List<String> dishamecostlist = new ArrayList<>();
        // Each room entry is a comma-separated string whose field 1 is the room name; the loops
        // copy the entries and join those names with "+".
        dishamecostlist = AtUtils.StringToList(orderlist.get(position).getDishameCost());
        for (int i = 0; i < dishamecostlist.size(); i++) {
            goodslist.add(dishamecostlist.get(i));
        }
        // Example: entries "a,Deluxe,2,300" and "b,Twin,1,200" give "Deluxe" at i=0 and then
        // "Deluxe+Twin". With no entries, hometype stays null.
        for (int i = 0; i < goodslist.size(); i++) {
            switch (i) {
                case 0:
                    hometype = goodslist.get(i).split(",")[1];
                    break;
                default:
                    String temp = null;
                    temp = goodslist.get(i).split(",")[1];
                    hometype = hometype + "+" + temp;
                    break;
            }
        }

        holder.myhotel_hometype.setText(hometype);
        holder.myhotel_price.setText(orderlist.get(position).getMoney() + "");
        holder.myhotel_time.setText("入住日期：" + orderlist.get(position).getCheckInTime());
        // An effectively final copy of the holder, so the anonymous listener can capture it.
        ViewHolder finalHolder = holder;
        // The listener is set again on every bind, so a recycled button reports the position it
        // currently shows.
        holder.hotelorders_paybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.setpayclick(position, finalHolder.hotelorders_paybtn);
            }
        });
        return convertView;
    }



    /**
     * Implemented by the fragment; p indexes the adapter's order list, and textView is the row's
     * action button, whose text identifies the action.
     */
    public interface hotelCallBack{
        void setpayclick(int p,TextView textView);
    }

    private class ViewHolder {
        private TextView myhotel_name;
        private TextView myhotel_state;
        private ImageView myhotel_img;
        private TextView myhotel_hometype;
        private TextView myhotel_price;
        private TextView myhotel_time;
        private TextView hotelorders_paybtn;
    }

}
