/*
 * Renders each order from the list it is given as a card with the shop name, a status label, the
 * goods in the order, an item count and the amount paid. getView picks the status label and which
 * of two action buttons to show from paymentStatus and verificationType, and hides every button
 * when identity is 2. Button taps go back to BusinessOrderCallback with the row position, which
 * the caller uses as an index into the same list. The goods of an order come from one string
 * field, converted into a list of strings, and ItemOrderAdapter renders each string into a row of
 * a nested list.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness;

import android.content.Context;
import android.text.TextUtils;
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
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.SFBUsinessOrderListBean;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.view.MyListview;

import java.util.List;

/**
 * Reads orderlist live, so changes made by its owner appear after notifyDataSetChanged without
 * handing over a new list.
 */
public class MySFBusinessAdapter extends BaseAdapter {
    private Context context;
    private List<SFBUsinessOrderListBean> orderlist;
    private BusinessOrderCallback ordercallba;
    /**
     * A value of 2 hides every action button on every row; any other value shows the buyer buttons
     * for the row's state.
     */
    private int identity;

    public MySFBusinessAdapter(Context context, List<SFBUsinessOrderListBean> orderlist, BusinessOrderCallback ordercallba, int identity) {
        this.context = context;
        this.orderlist = orderlist;
        this.ordercallba = ordercallba;
        this.identity = identity;
    }

    /**
     * Returns no item; callers read rows through their own reference to the list.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    /**
     * Every row reports id 0, so nothing should rely on item ids to tell rows apart.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getCount() {
        // Size of the shared list at call time, so the owner must follow any change to that list
        // with notifyDataSetChanged.
        return orderlist.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        MySFBusinessAdapter.ViewHolder holder;
        // On first use, inflates the row and caches its views in a ViewHolder. Recycled rows reuse
        // the cached holder, so every text and visibility below must be set again for each row.
        if (null == view) {
            holder = new MySFBusinessAdapter.ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_mysfbusiness, null);
            holder.mysfbusiness_name = (TextView) view.findViewById(R.id.mysfbusiness_name);
            holder.mysfbusiness_state = (TextView) view.findViewById(R.id.mysfbusiness_state);
            holder.list_itemlist = (MyListview) view.findViewById(R.id.list_itemlist);
            holder.sfmy_allnum = (TextView) view.findViewById(R.id.sfmy_allnum);
            holder.mysfall_price = (TextView) view.findViewById(R.id.mysfall_price);
            holder.orders_btn1 = (TextView) view.findViewById(R.id.orders_btn1);
            holder.orders_btn2 = (TextView) view.findViewById(R.id.orders_btn2);
            holder.orders_btn3 = (TextView) view.findViewById(R.id.orders_btn3);
            holder.orders_btn4 = (TextView) view.findViewById(R.id.orders_btn4);
            view.setTag(holder);
        } else {
            holder = (MySFBusinessAdapter.ViewHolder) view.getTag();
        }

        //0:待验证，1：已验证，2：已评价，3：卖家取消，4：用户取消，5：支付超时
        holder.mysfbusiness_name.setText(orderlist.get(position).getPharmacyName());
        // Read once here and captured by the click listeners below, so a tap acts on the state
        // this row was bound with.
        int paymentStatus = orderlist.get(position).getPaymentStatus();
        int verificationType = orderlist.get(position).getVerificationType();
        // btn1 and btn4 are hidden on every row; only btn2 and btn3 carry actions.
        holder.orders_btn1.setVisibility(View.GONE);
        holder.orders_btn4.setVisibility(View.GONE);
        // paymentStatus 0 means not paid. verificationType 3, 4 or 5 gives a cancelled or
        // timed-out label, and any other value means awaiting payment, the only case that offers
        // cancel and pay.
        if (paymentStatus == 0) {
            if (verificationType == 3) {
                holder.mysfbusiness_state.setText("卖家取消订单");
                if (identity == 2) {
                    holder.orders_btn2.setVisibility(View.GONE);
                    holder.orders_btn3.setVisibility(View.GONE);
                } else {
                    holder.orders_btn2.setVisibility(View.GONE);
                    holder.orders_btn3.setVisibility(View.VISIBLE);
                    holder.orders_btn3.setText("再次购买");
                }
            } else if (verificationType == 4) {
                holder.mysfbusiness_state.setText("用户取消订单");
                if (identity == 2) {
                    holder.orders_btn2.setVisibility(View.GONE);
                    holder.orders_btn3.setVisibility(View.GONE);
                } else {
                    holder.orders_btn2.setVisibility(View.GONE);
                    holder.orders_btn3.setVisibility(View.VISIBLE);
                    holder.orders_btn3.setText("再次购买");
                }
            } else if (verificationType == 5) {
                holder.mysfbusiness_state.setText("付款超时");
                if (identity == 2) {
                    holder.orders_btn2.setVisibility(View.GONE);
                    holder.orders_btn3.setVisibility(View.GONE);
                } else {
                    holder.orders_btn2.setVisibility(View.GONE);
                    holder.orders_btn3.setVisibility(View.VISIBLE);
                    holder.orders_btn3.setText("再次购买");
                }
            } else {
                holder.mysfbusiness_state.setText("待付款");
                if (identity == 2) {
                    holder.orders_btn2.setVisibility(View.GONE);
                    holder.orders_btn3.setVisibility(View.GONE);
                } else {
                    holder.orders_btn2.setVisibility(View.VISIBLE);
                    holder.orders_btn3.setVisibility(View.VISIBLE);
                    holder.orders_btn2.setText("取消订单");
                    holder.orders_btn3.setText("支付");
                }
            }
        } else {
            // For paid orders, 待验证 hides both buttons for buyer and seller alike, while types 1 to
            // 5 give a buyer only the buy-again button.
            if (verificationType == 0) {
                holder.mysfbusiness_state.setText("待验证");
                holder.orders_btn2.setVisibility(View.GONE);
                holder.orders_btn3.setVisibility(View.GONE);
            } else if (verificationType == 1) {
                holder.mysfbusiness_state.setText("已验证");
                if (identity == 2) {
                    holder.orders_btn2.setVisibility(View.GONE);
                    holder.orders_btn3.setVisibility(View.GONE);
                } else {
                    holder.orders_btn2.setVisibility(View.GONE);
                    holder.orders_btn3.setVisibility(View.VISIBLE);
                    holder.orders_btn3.setText("再次购买");
                }
            } else if (verificationType == 2) {
                holder.mysfbusiness_state.setText("已评价");
                if (identity == 2) {
                    holder.orders_btn2.setVisibility(View.GONE);
                    holder.orders_btn3.setVisibility(View.GONE);
                } else {
                    holder.orders_btn2.setVisibility(View.GONE);
                    holder.orders_btn3.setVisibility(View.VISIBLE);
                    holder.orders_btn3.setText("再次购买");
                }
            } else if (verificationType == 3) {
                holder.mysfbusiness_state.setText("卖家取消订单");
                if (identity == 2) {
                    holder.orders_btn2.setVisibility(View.GONE);
                    holder.orders_btn3.setVisibility(View.GONE);
                } else {
                    holder.orders_btn2.setVisibility(View.GONE);
                    holder.orders_btn3.setVisibility(View.VISIBLE);
                    holder.orders_btn3.setText("再次购买");
                }
            } else if (verificationType == 4) {
                holder.mysfbusiness_state.setText("用户取消订单");
                if (identity == 2) {
                    holder.orders_btn2.setVisibility(View.GONE);
                    holder.orders_btn3.setVisibility(View.GONE);
                } else {
                    holder.orders_btn2.setVisibility(View.GONE);
                    holder.orders_btn3.setVisibility(View.VISIBLE);
                    holder.orders_btn3.setText("再次购买");
                }
            } else if (verificationType == 5) {
                holder.mysfbusiness_state.setText("付款超时");
                if (identity == 2) {
                    holder.orders_btn2.setVisibility(View.GONE);
                    holder.orders_btn3.setVisibility(View.GONE);
                } else {
                    holder.orders_btn2.setVisibility(View.GONE);
                    holder.orders_btn3.setVisibility(View.VISIBLE);
                    holder.orders_btn3.setText("再次购买");
                }
            }
        }

        //订单详情，字符串转list
        if (!TextUtils.isEmpty(orderlist.get(position).getDishameCost())) {
            // Each element of the converted list becomes one goods row, and the count shown is the
            // list size; for example, three entries give 共3件商品. An empty or null string shows no
            // goods and a count of 0.
            List<String> list = AtUtils.StringToList(orderlist.get(position).getDishameCost());
            ItemOrderAdapter itemOrderAdapter = new ItemOrderAdapter(context, list);
            holder.list_itemlist.setAdapter(itemOrderAdapter);
            holder.list_itemlist.setFocusable(false);
            holder.list_itemlist.setClickable(false);
            holder.list_itemlist.setPressed(false);
            // The nested list is made non-focusable, non-clickable and disabled so it takes no
            // taps or focus itself.
            holder.list_itemlist.setEnabled(false);
            holder.sfmy_allnum.setText("共" + list.size() + "件商品  实付款：");
        } else {
            // Clears a goods list left by an earlier order when this view is recycled.
            holder.list_itemlist.setAdapter(null);
            holder.sfmy_allnum.setText("共0件商品  实付款：");
        }
        // The amount is shown as returned by getMoney, followed by 元.
        holder.mysfall_price.setText(orderlist.get(position).getMoney() + "元");

        // Listeners are replaced on every bind, so a recycled view never calls back with the
        // position of an earlier row.
        MySFBusinessAdapter.ViewHolder finalHolder = holder;
        View finalView = view;
        //取消订单
        finalHolder.orders_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is visible only for unpaid orders awaiting payment, and this check
                // also stops a tap from cancelling any paid order.
                if (paymentStatus == 0) { //代付款「取消订单」
                    ordercallba.cancelcall(finalView, position);
                }
            }
        });
        finalHolder.orders_btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Matches the labels set above: 支付 when unpaid and awaiting payment, 再次购买 otherwise.
                if (paymentStatus == 0 && verificationType != 3 && verificationType != 4 && verificationType != 5) { //代付款「支付」
                    ordercallba.paydercall(finalView, position);
                } else {//再次购买
                    ordercallba.buydercall(finalView, position);
                }
            }
        });

        return view;
    }

    /**
     * Implemented by the screen that owns the list. view is the whole row view, and position is
     * the adapter position, used as an index into the list with no header offset.
     */
    public interface BusinessOrderCallback {
        //取消订单
        void cancelcall(View view, int position);

        //支付
        void paydercall(View view, int position);

        //再次购买
        void buydercall(View view, int position);
    }

    /**
     * Views of one order row, looked up once per inflated view and kept as that view's tag.
     */
    private class ViewHolder {
        private TextView mysfbusiness_name;
        private TextView mysfbusiness_state;
        private MyListview list_itemlist;
        private TextView sfmy_allnum;
        private TextView mysfall_price;
        private TextView orders_btn1;
        private TextView orders_btn2;
        private TextView orders_btn3;
        private TextView orders_btn4;
    }

    //订单商品适配器
    private class ItemOrderAdapter extends BaseAdapter {
        /**
         * Each entry of goodsorderlist is one comma-separated goods record, shown as one row of
         * the nested list.
         */
        private Context mContext;
        private List<String> goodsorderlist;

        public ItemOrderAdapter(Context mContext, List<String> goodsorderlist) {
            this.mContext = mContext;
            this.goodsorderlist = goodsorderlist;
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
        public int getCount() {
            // One row per goods record of this order.
            return goodsorderlist.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // Uses the same holder pattern as the outer adapter: views are looked up once per
            // inflated row and read back from its tag on reuse.
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listsfbusinessorder_item, null);
                holder = new ItemViewHolder();
                holder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
                holder.goods_title = (TextView) convertView.findViewById(R.id.goods_title);
                holder.goods_spec = (TextView) convertView.findViewById(R.id.goods_spec);
                holder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
                holder.goods_num = (TextView) convertView.findViewById(R.id.goods_num);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            //商品名，数量，价格，图片
            String[] goodsing = goodsorderlist.get(position).split(",");
            // Fields are used by index: 1 is the title, 2 the quantity, 3 the price and 4 the
            // image path, and field 0 is not shown. A record needs at least five fields; for
            // example, "7,Tea,2,15,goods/tea.png" shows Tea, x2 and 15元 and loads imghostUrl +
            // "/goods/tea.png".
            holder.goods_title.setText(goodsing[1]);
            // Loads through the application context rather than the adapter's own context. The
            // image is center-cropped first, then its corners are rounded with a radius of 25
            // pixels.
            Glide.with(mContext.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + goodsing[4]).
                    apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                    .into(holder.goods_img);
            holder.goods_num.setText("x" + goodsing[2]);
            holder.goods_price.setText(goodsing[3] + "元");
            return convertView;
        }

        /**
         * Cached views of one goods row, stored as the row view's tag.
         */
        private class ItemViewHolder {
            ImageView goods_img;
            TextView goods_title;
            TextView goods_spec;
            TextView goods_price;
            TextView goods_num;
        }
    }
}
