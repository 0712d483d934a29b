/*
 * Binds a list of comment orders to order_item rows and wires each row's buttons. getView inflates
 * a row, or reuses a recycled one through the ViewHolder kept in the view's tag, and sets the
 * status label's visibility from the type given to getordersType. The third button opens
 * AddGoodsCommentActivity with the row's order as a Serializable extra and replyType 0, and the
 * fifth button reports its click through OrderCallback.ShareCall. The nested ItemOrderAdapter
 * renders goods lines, each encoded as one comma-separated string, and masks the price when the
 * order's user id matches the signed-in id.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.content.Intent;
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
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.FloorCommentOrderInfo;
import com.eltetia.cloud.view.MyListview;

import java.io.Serializable;
import java.util.List;

public class FSCommentCenterAdapter extends BaseAdapter {
    /**
     * Backing list, assigned as given; getCount reads its size on every call, so a caller that
     * changes it must call notifyDataSetChanged.
     */
    private List<FloorCommentOrderInfo.FloorCommentOrder> orderlist;

    LayoutInflater inflater;
    Context context;

    private int showbtn = 0;
    /**
     * Order type set through getordersType; -1 and 4 show the status label on every row, and any
     * other value hides it.
     */
    private int findordersType;
    private OrderCallback ordercallba;

    public FSCommentCenterAdapter(Context context, List<FloorCommentOrderInfo.FloorCommentOrder> orderlist) {
        this.context = context;
        this.orderlist = orderlist;
        this.ordercallba = ordercallba;
        inflater = LayoutInflater.from(context);
    }

    public void isShowbtn(int showbtn) {
        this.showbtn = showbtn;
    }

    @Override
    public int getCount() {
        return orderlist.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's child views so a recycled row skips findViewById; it is stored as the row
     * view's tag.
     */
    public static class ViewHolder {
        MyListview list_itemlist;
        TextView goods_name;
        TextView order_states;
        View bottom_line;
        TextView all_price;
        TextView orders_btn1, orders_btn2, orders_btn3, orders_btn4, orders_btn5;
    }

    private ViewHolder holder = null;

    /**
     * Stores the type and calls notifyDataSetChanged, so every visible row rebinds at once with
     * the new status-label visibility.
     */
    public void getordersType(int ordersType) {
        this.findordersType = ordersType;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so a fresh row is inflated and
        // its holder built; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_item, null);
            holder = new ViewHolder();
            holder.list_itemlist = convertView.findViewById(R.id.list_itemlist);
            holder.goods_name = convertView.findViewById(R.id.goods_name);
            holder.order_states = convertView.findViewById(R.id.order_states);
            holder.list_itemlist = convertView.findViewById(R.id.list_itemlist);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            holder.all_price = convertView.findViewById(R.id.all_price);
            holder.orders_btn1 = convertView.findViewById(R.id.orders_btn1);
            holder.orders_btn2 = convertView.findViewById(R.id.orders_btn2);
            holder.orders_btn3 = convertView.findViewById(R.id.orders_btn3);
            holder.orders_btn4 = convertView.findViewById(R.id.orders_btn4);
            holder.orders_btn5 = convertView.findViewById(R.id.orders_btn5);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is reset on every bind rather than only at inflation, because a recycled row
        // keeps whatever state its previous position left on it.
        if (findordersType == -1) {
            holder.order_states.setVisibility(View.VISIBLE);
        } else if (findordersType == 4) {
            holder.order_states.setVisibility(View.VISIBLE);
        } else {
            holder.order_states.setVisibility(View.GONE);
        }
        // Button visibility is the same for every row: 1 and 3 shown, 4 hidden, while 2 and 5 keep
        // the layout's default.
        holder.all_price.setVisibility(View.VISIBLE);
        holder.orders_btn1.setVisibility(View.VISIBLE);
        holder.orders_btn4.setVisibility(View.GONE);
        holder.orders_btn3.setVisibility(View.VISIBLE);

        // Listeners are attached again on each bind, so the captured final position matches the
        // row that a recycled view currently shows.
        holder.orders_btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ordercallba.ShareCall(v, position);
            }
        });
        holder.orders_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        holder.orders_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Opens the comment editor with the whole order as an extra; the cast throws
        // ClassCastException unless the order type implements Serializable.
        holder.orders_btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, AddGoodsCommentActivity.class);
                intent.putExtra("orderinfo", (Serializable) orderlist.get(position));
                intent.putExtra("replyType",0);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Adapter for the goods lines of one order, each line a comma-separated string; userid decides
     * whether prices are shown.
     */
    private class ItemOrderAdapter extends BaseAdapter {
        private List<String> goodsorderlist;
        private Context mContext;
        private long userid;

        public ItemOrderAdapter(Context context, List<String> goodsorderlist, long userid) {
            mContext = context;
            this.goodsorderlist = goodsorderlist;
            this.userid = userid;
        }

        @Override
        public int getCount() {
            return goodsorderlist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ItemViewHolder mholder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.listfsorder_item, null);
                mholder = new ItemViewHolder();
                mholder.goods_img =view. findViewById(R.id.goods_img);
                mholder.goods_title = view.findViewById(R.id.goods_title);
                mholder.goods_color = view.findViewById(R.id.goods_color);
                mholder.goods_price =view. findViewById(R.id.goods_price);
                mholder.goods_num =view. findViewById(R.id.goods_num);

                view.setTag(mholder);
            } else {
                mholder = (ItemViewHolder) view.getTag();
            }
            // Fields by index: 2 title, 3 quantity, 4 price, 5 image path relative to the image
            // host; a line with fewer than six fields throws ArrayIndexOutOfBoundsException. E.g.
            // "a,b,Tea,2,9.9,img/t.png" shows Tea, x2 and 9.9 and loads imghostUrl + "/img/t.png".
            String[] orderinfo = goodsorderlist.get(position).split(",");
            mholder.goods_title.setText(orderinfo[2]);
            // The application context keeps the request off the activity's lifecycle; the image is
            // center-cropped, then given corners rounded by 20 pixels.
            Glide.with(mContext.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl+"/"+orderinfo[5])
                    .apply(new RequestOptions().transform(new CenterCrop(),
                            new RoundedCorners(20)
                    )).
                    into(mholder.goods_img);
            mholder.goods_num.setText("x" + orderinfo[3]);
            // When the order's user id equals the signed-in id from getUserId2, the price shows as
            // ***; for any other id the raw field is shown.
            if (userid==SharedPreferencesControl.getInstance().getUserId2()){
                mholder.goods_price.setText("***");
            }else {
                mholder.goods_price.setText(orderinfo[4]+"");
            }

            return view;
        }

        private class ItemViewHolder {
            ImageView goods_img;
            TextView goods_title;
            TextView goods_color;
            TextView goods_price;
            TextView goods_num;
        }
    }

    /**
     * Row-action hooks keyed by view and position; of these, getView invokes only ShareCall, from
     * the fifth button.
     */
    public interface OrderCallback {
        void cancelcall(View v, int positon);

        void changeordercall(View v, int positon);

        void deleordercall(View v, int positon);

        void timeexprcall(View v, int positon);

        void finishordercall(View v, int positon);

        void ShareCall(View v, int positon);
    }
}
