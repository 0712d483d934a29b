/*
 * Shows a list of FloorOrderInfo orders, one order_item row per order. Each row has a header (the
 * shop name, or the formatted add time when there is no name), a nested list of goods, a total
 * line and up to five action buttons. Which buttons show, and their text, depends first on
 * stateIndex and otherwise on the order's ordersType, with some actions limited to the buyer or
 * recipient whose id matches the stored user id. Clicks either start another activity with data
 * from the order or pass the clicked view and row position to OrderCallback. The
 * NoticeUseredPresenter reports back through Expandtime, which forwards to the same callback.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.eltetia.cloud.http.bean.FloorOrderInfo;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ApplyGoodsActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ApplyReturnActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.NoticeUseredPresenter;
import com.eltetia.cloud.ui.presenter.contract.NoticeUseredContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.view.MyListview;

import java.io.Serializable;
import java.util.List;

/**
 * Acts as the list adapter and also as the presenter's view, so presenter results arrive on this
 * instance.
 */
public class MyFloorOrderAdapter extends BaseAdapter implements NoticeUseredContract.timeExpandView {
    Context context;
    LayoutInflater inflater;
    /**
     * Held by reference, not copied: getCount and getView read it live, so callers can change it
     * and then call notifyDataSetChanged.
     */
    private List<FloorOrderInfo> orderlist;
    /**
     * Used without a null check in every click path that reaches it, so it must be non-null
     * whenever a button can be tapped.
     */
    private OrderCallback ordercallba;
    /**
     * Passed unchanged, with timeExpandview, to timeexprcall when the presenter calls Expandtime.
     */
    int timeExpandposition;
    View timeExpandview;
    private int showbtn = 0;
    /**
     * Shared across rows and overwritten on every getView, so after binding it points at the
     * holder of the most recently bound row.
     */
    private ViewHolder holder = null;
    /**
     * Only controls whether the status label shows: -1, 4 and 6 show it, and any other value hides
     * it.
     */
    private int findordersType;
    /**
     * Zero lets each order's ordersType pick the buttons; 1, 2 and 3 override that for every row
     * with after-sales actions.
     */
    private int stateIndex = 0;

    public MyFloorOrderAdapter(Context context, List<FloorOrderInfo> orderlist, OrderCallback ordercallba) {
        this.context = context;
        this.orderlist = orderlist;
        this.ordercallba = ordercallba;
        inflater = LayoutInflater.from(context);
        // Passes this adapter as the presenter's view, which ties presenter results to Expandtime.
        timeexpandPre = new NoticeUseredPresenter(this);
    }

    public void isShowbtn(int showbtn) {
        this.showbtn = showbtn;
    }

    @Override
    public int getCount() {
        return orderlist.size();
    }

    /**
     * Stores the filter and redraws at once; setStateIndex only stores its value, which shows at
     * the next redraw.
     */
    public void getordersType(int ordersType) {
        findordersType = ordersType;
        notifyDataSetChanged();
    }

    /**
     * Returns the position itself, boxed, not the order; callers must index orderlist themselves.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // A new row inflates the layout with no parent and stores its views in a ViewHolder tag; a
        // recycled row reuses that tag, so everything below must reset every view it touches.
        if (convertView == null) {
            view = inflater.inflate(R.layout.order_item, null);
            holder = new ViewHolder();
            holder.list_itemlist = (MyListview) view.findViewById(R.id.list_itemlist);
            holder.goods_name = (TextView) view.findViewById(R.id.goods_name);
            holder.order_states = (TextView) view.findViewById(R.id.order_states);
            holder.list_itemlist = (MyListview) view.findViewById(R.id.list_itemlist);
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            holder.all_price = (TextView) view.findViewById(R.id.all_price);
            holder.orders_btn1 = (TextView) view.findViewById(R.id.orders_btn1);
            holder.orders_btn2 = (TextView) view.findViewById(R.id.orders_btn2);
            holder.orders_btn3 = (TextView) view.findViewById(R.id.orders_btn3);
            holder.orders_btn4 = (TextView) view.findViewById(R.id.orders_btn4);
            holder.orders_btn5 = (TextView) view.findViewById(R.id.orders_btn5);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        //处理重用
        if (findordersType == -1) {
            // For example, findordersType 6 keeps the label visible, while 1 falls to the last
            // branch and hides it.
            holder.order_states.setVisibility(View.VISIBLE);
        } else if (findordersType == 6) {
            holder.order_states.setVisibility(View.VISIBLE);
        } else if (findordersType == 4) {
            holder.order_states.setVisibility(View.VISIBLE);
        } else {
            holder.order_states.setVisibility(View.GONE);
        }
        // Resets visibilities that a recycled row may carry from an earlier order; the type
        // branches below then override some of them.
        holder.all_price.setVisibility(View.VISIBLE);
        holder.orders_btn1.setVisibility(View.VISIBLE);
        holder.orders_btn4.setVisibility(View.GONE);
        holder.orders_btn3.setVisibility(View.VISIBLE);

        // A null or empty shop name falls back to the add time, converted by timeStrToSecond and
        // formatted by DateFormatUtils.
        if (!TextUtils.isEmpty(orderlist.get(position).getShopName())) {
            holder.goods_name.setVisibility(View.VISIBLE);
            holder.goods_name.setText(orderlist.get(position).getShopName());
        } else {
            holder.goods_name.setVisibility(View.VISIBLE);
            String str = DateFormatUtils.format(DateTimeUtils.timeStrToSecond(orderlist.get(position).getAddTime()));
            holder.goods_name.setText(str);
        }

        // AtUtils splits the order's goods string into one string per item; ItemOrderAdapter later
        // splits each item on commas.
        List<String> goodslist = AtUtils.StringToList(orderlist.get(position).getGoods());

        // Each bind builds a new inner adapter, and the nested list is made non-focusable,
        // non-clickable, unpressed and disabled so it takes no input itself.
        ItemOrderAdapter orderadapter = new ItemOrderAdapter(context, goodslist);
        holder.list_itemlist.setAdapter(orderadapter);
        holder.list_itemlist.setFocusable(false);
        holder.list_itemlist.setClickable(false);
        holder.list_itemlist.setPressed(false);
        holder.list_itemlist.setEnabled(false);

        //付款金额取自订单合计金额
        final double allprice = orderlist.get(position).getMoney();

        // For example, three goods and a money value of 25.5 give "共3件商品 合计：25.5元".
        holder.all_price.setText("共" + goodslist.size() + "件商品 合计：" + orderlist.get(position).getMoney() + "元");

        // Captured per bind, and all listeners are recreated on each getView, so a recycled row's
        // buttons act on the current order's type and position.
        final int ordersType = orderlist.get(position).getOrdersType();
        holder.orders_btn5.setVisibility(View.GONE);
        //由于状态发生变化，需要重新设定该按钮的显示
        holder.orders_btn1.setVisibility(View.GONE);
        // stateIndex 1 to 3 are checked before ordersType, so once set, every row shows the
        // after-sales text on orders_btn3 whatever its order type; these branches do not change
        // the order_states text.
        if (stateIndex == 1) {
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.orders_btn2.setVisibility(View.GONE);
            holder.orders_btn3.setVisibility(View.VISIBLE);
            holder.orders_btn3.setText("申请售后");
        } else if (stateIndex == 2) {
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.orders_btn2.setVisibility(View.GONE);
            holder.orders_btn3.setVisibility(View.VISIBLE);
            holder.orders_btn3.setText("撤销售后申请");
        } else if (stateIndex == 3) {
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.orders_btn2.setVisibility(View.GONE);
            holder.orders_btn3.setVisibility(View.VISIBLE);
            holder.orders_btn3.setText("申请售后");
        } else if (ordersType == 0) {//待付款
            holder.bottom_line.setVisibility(View.GONE);
            holder.order_states.setText("待付款");
            holder.orders_btn1.setText("联系卖家");
            if (orderlist.get(position).getBuyerId() == SharedPreferencesControl.getInstance().getUserId2()) {//是买家,取消订单
                holder.orders_btn2.setVisibility(View.VISIBLE);
                holder.orders_btn2.setText("取消订单");
            } else {
                holder.orders_btn2.setVisibility(View.GONE);
            }

            holder.orders_btn3.setText("付款");
        } else if (ordersType == 9) {

            holder.bottom_line.setVisibility(View.GONE);
            holder.orders_btn2.setVisibility(View.GONE);
            holder.order_states.setText("待发货");
            holder.orders_btn1.setText("联系卖家");

            // Only the buyer sees the refund button; anyone else gets no orders_btn3 at all.
            if (orderlist.get(position).getBuyerId() == SharedPreferencesControl.getInstance().getUserId2()) {//是买家
                holder.orders_btn3.setVisibility(View.VISIBLE);
                holder.orders_btn3.setText("退款");
            } else {
                holder.orders_btn3.setVisibility(View.GONE);
            }
        } else if (ordersType == 2) {//待收货
            holder.bottom_line.setVisibility(View.GONE);
            holder.orders_btn2.setVisibility(View.GONE);
            holder.orders_btn3.setVisibility(View.VISIBLE);
            holder.order_states.setText("待收货");
            holder.orders_btn2.setText("查看物流");

            holder.orders_btn3.setVisibility(View.VISIBLE);
            holder.orders_btn3.setText("确认收货");
        } else if (ordersType == 3) {//待评价
            //orders_btn3评价
            holder.bottom_line.setVisibility(View.GONE);
            holder.orders_btn2.setVisibility(View.GONE);
            holder.orders_btn3.setVisibility(View.VISIBLE);
            holder.orders_btn3.setText("评价");
            holder.order_states.setText("待评价");

        } else if (ordersType == 4) {//待追评
            //orders_btn3追评
            holder.bottom_line.setVisibility(View.GONE);
            holder.orders_btn2.setVisibility(View.GONE);
            holder.orders_btn3.setVisibility(View.VISIBLE);
            holder.orders_btn3.setText("追评");
            holder.order_states.setText("待追评");
        } else if (ordersType == 1) {//待发货
            holder.bottom_line.setVisibility(View.GONE);
            holder.orders_btn1.setVisibility(View.GONE);
            holder.orders_btn2.setVisibility(View.GONE);

            // Here the recipient, not the buyer, is checked: a matching recipient gets the ship
            // button, and others see a waiting label with no buttons.
            if (orderlist.get(position).getRecipientId() == SharedPreferencesControl.getInstance().getUserId2()) {
                holder.orders_btn3.setVisibility(View.VISIBLE);
                holder.order_states.setText("待发货");
                holder.orders_btn3.setText("发货");
            } else {
                holder.order_states.setText("等待对方发货");
                holder.orders_btn3.setVisibility(View.GONE);
            }
        } else if (ordersType == 8) {//待送出
            // orders_btn5 is made visible only in this branch; every bind starts with it hidden.
            holder.bottom_line.setVisibility(View.GONE);
            holder.orders_btn5.setVisibility(View.VISIBLE);
            holder.orders_btn5.setText("分享");
            holder.order_states.setText("待送出");

            if (orderlist.get(position).getBuyerId() == SharedPreferencesControl.getInstance().getUserId2()) {
                holder.orders_btn2.setVisibility(View.VISIBLE);
                holder.orders_btn2.setText("取消订单");
            } else {
                holder.orders_btn2.setVisibility(View.GONE);
            }
            holder.orders_btn3.setText("选择收礼好友");

        } else if (ordersType == 5) {//付款超时
            // Types 5, 6, 7 and 10 differ only in label text and hide all three main buttons.
            holder.bottom_line.setVisibility(View.GONE);
            holder.order_states.setText("付款超时");
            holder.orders_btn2.setVisibility(View.GONE);
            holder.orders_btn1.setVisibility(View.GONE);
            holder.orders_btn3.setVisibility(View.GONE);
        } else if (ordersType == 6) {//发货超时
            holder.bottom_line.setVisibility(View.GONE);
            holder.order_states.setText("发货超时");
            holder.orders_btn2.setVisibility(View.GONE);
            holder.orders_btn1.setVisibility(View.GONE);
            holder.orders_btn3.setVisibility(View.GONE);
        } else if (ordersType == 7) {
            holder.bottom_line.setVisibility(View.GONE);
            holder.order_states.setText("已取消");
            holder.orders_btn2.setVisibility(View.GONE);
            holder.orders_btn1.setVisibility(View.GONE);
            holder.orders_btn3.setVisibility(View.GONE);
        } else if (ordersType == 10) {
            holder.bottom_line.setVisibility(View.GONE);
            holder.order_states.setText("已完成");
            holder.orders_btn2.setVisibility(View.GONE);
            holder.orders_btn1.setVisibility(View.GONE);
            holder.orders_btn3.setVisibility(View.GONE);
        }


        // Only type 2 rows respond, by opening the confirmation dialog.
        holder.orders_btn4.setOnClickListener(new View.OnClickListener() {//延迟收货
            @Override
            public void onClick(View view) {
                if (ordersType == 2) {
                    showTipDialog(position);
                }
            }
        });
        holder.orders_btn1.setOnClickListener(new View.OnClickListener() {//联系卖家
            @Override
            public void onClick(View view) {
                // Types 0 to 5 open a chat with the seller. A FriendBean is built from the order's
                // fields, with the seller id as a string, and passed under FRIEND_BEAN. Any other
                // type opens ApplyReturnActivity with no extras.
                if (ordersType == 0 || ordersType == 1 || ordersType == 2 || ordersType == 3
                        || ordersType == 4 || ordersType == 5) {
                    Intent intent = new Intent(context, ActivityChatToFriend.class);
                    FriendBean friendBean = new FriendBean();
                    friendBean.setProType(orderlist.get(position).getProTypeId());
                    friendBean.setName(orderlist.get(position).getName());
                    friendBean.setHead(orderlist.get(position).getHead());
                    friendBean.setFriendId(orderlist.get(position).getSellerId() + "");
                    friendBean.setHouseNumber(orderlist.get(position).getHouseNumber());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("FRIEND_BEAN", friendBean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ApplyReturnActivity.class);
                    context.startActivity(intent);
                }
            }
        });


        holder.orders_btn2.setOnClickListener(new View.OnClickListener() {//删除，取消
            @Override
            public void onClick(View view) {

                // Types 0 and 8 cancel and type 4 deletes through the callback. Every other type
                // does nothing.
                if (ordersType == 0 || ordersType == 8) {
                    ordercallba.cancelcall(view, position);
                } else if (ordersType == 2) {
                    //查看物流，暂无操作
                } else if (ordersType == 4) {
                    ordercallba.deleordercall(view, position);
                }
            }
        });

        // Checks stateIndex first, as the display branches do, so the button's action matches its
        // text: 1 opens the after-sales screen, 2 and 3 do nothing, and any other value dispatches
        // on ordersType.
        holder.orders_btn3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (stateIndex == 1) {//售后
                    Intent intent = new Intent(context, ApplySalesActivity.class);
                    Bundle bundle = new Bundle();
                    // The cast requires FloorOrderInfo to implement Serializable; otherwise it
                    // throws ClassCastException at click time.
                    bundle.putSerializable("FloorOrderInfo", (Serializable) orderlist.get(position));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (stateIndex == 2) {

                } else if (stateIndex == 3) {

                } else {
                    if (ordersType == 0) {//付款
                        // Sends the order total captured at bind time and the order number,
                        // together with the fixed orderType and payType codes that
                        // PayMethodActivity reads.
                        Intent intent = new Intent(context, PayMethodActivity.class);
                        intent.putExtra("moneyNum", allprice);
                        intent.putExtra("orderNumber", orderlist.get(position).getNo());
                        intent.putExtra("orderType", 17);
                        intent.putExtra("payType", 7);
                        context.startActivity(intent);
                    } else if (ordersType == 1) {//发货
                        // Starts the ship screen without passing any order data.
                        Intent intent = new Intent(context, ApplyGoodsActivity.class);
                        context.startActivity(intent);
                    } else if (ordersType == 2) {//确认收货
                        ordercallba.finishordercall(view, position);
                    }

                    // These are separate ifs, but ordersType holds a single value, so at most one
                    // branch of the whole chain runs per click.
                    if (ordersType == 3) {//评论
                        ordercallba.commentordercall(view, position);
                    }

                    if (ordersType == 4) {//追评
                        ordercallba.zhuipingordercall(view, position);

                    }
                }
            }
        });

        return view;
    }

    private NoticeUseredPresenter timeexpandPre;

    /**
     * Sends only recipientId and cardType to the presenter; the outcome comes back through
     * Expandtime.
     */
    private void timeExpand(long recipientId, int cardType, View view, int position) {
        timeexpandPre.Expandtime(recipientId, cardType);
    }

    public int getStateIndex() {
        return stateIndex;
    }

    /**
     * Stores the value without redrawing; call notifyDataSetChanged for rows already on screen to
     * change.
     */
    public void setStateIndex(int stateIndex) {
        this.stateIndex = stateIndex;
    }

    /**
     * Replaced by a new Dialog on each showTipDialog call, so only the latest one can be reached
     * through this field.
     */
    Dialog deleteDialog;

    /**
     * Builds a confirmation dialog from head_delete_dialog with the R.style.Dialog theme; both
     * buttons only dismiss it.
     */
    private void showTipDialog(int position) {

        deleteDialog = new Dialog(context, R.style.Dialog);
        View viewDia = LayoutInflater.from(context).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(viewDia);
        TextView btnOk = (TextView) viewDia.findViewById(R.id.autoupdate_ok);
        btnOk.setText("确定");
        TextView btnCancel = (TextView) viewDia.findViewById(R.id.autoupdate_cancel);
        btnCancel.setText("取消");
        TextView tv = (TextView) viewDia.findViewById(R.id.autoupdate_text);
        tv.setText("您确定要延迟收货3天吗？");
        // Centers the question text inside the reused layout.
        tv.setGravity(Gravity.CENTER);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();

            }
        });
        deleteDialog.show();
    }

    /**
     * Called by the presenter. Forwards the stored view and position to timeexprcall, then hides
     * orders_btn4 on the holder field, which is whichever row was bound last.
     */
    @Override
    public void Expandtime() {
        ordercallba.timeexprcall(timeExpandview, timeExpandposition);
        holder.orders_btn4.setVisibility(View.GONE);
    }


    /**
     * Holds one row's views so recycled rows skip repeated findViewById lookups.
     */
    public static class ViewHolder {
        TextView goods_name;
        TextView order_states;
        MyListview list_itemlist;
        TextView orders_btn1;
        TextView orders_btn2;
        TextView orders_btn3;
        TextView orders_btn4;
        TextView orders_btn5;
        TextView all_price;
        View bottom_line;
    }

    /**
     * Each method gets the tapped view and the row's index into the list the adapter was built
     * with.
     */
    public interface OrderCallback {
        void deleordercall(View view, int potion);

        void cancelcall(View view, int potion);

        void finishordercall(View view, int position);

        void changeordercall(View view, int position);

        void timeexprcall(View view, int position);

        void commentordercall(View view, int position);

        void zhuipingordercall(View view, int position);
    }


    /**
     * Shows one order's goods strings inside the row's MyListview; each string becomes one
     * listfsorder_item row.
     */
    private class ItemOrderAdapter extends BaseAdapter {
        private Context mContext;
        private List<String> goodsorderlist;

        public ItemOrderAdapter(Context context, List<String> goodsorderlist) {
            this.mContext = context;
            this.goodsorderlist = goodsorderlist;
        }

        @Override
        public int getCount() {
            return goodsorderlist.size();
        }

        /**
         * Item lookups are not supported: getItem gives null and getItemId gives 0 for every
         * index.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder = null;
            // Same recycling pattern as the outer adapter, keeping the views in an ItemViewHolder
            // tag.
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listfsorder_item, null);
                holder = new ItemViewHolder();
                holder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
                holder.goods_title = (TextView) convertView.findViewById(R.id.goods_title);
                holder.goods_color = (TextView) convertView.findViewById(R.id.goods_color);
                holder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
                holder.goods_num = (TextView) convertView.findViewById(R.id.goods_num);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            // Each goods string must have at least six comma-separated fields, or the index reads
            // throw ArrayIndexOutOfBoundsException. For example, "a,b,Tea,2,9.9,img/t.png" shows
            // title Tea, "x2", "9.9元", and loads RetrofitHelper.imghostUrl + "/img/t.png".
            String[] goods = goodsorderlist.get(position).split(",");
            holder.goods_title.setText(goods[2]);
            // Glide is given the application context rather than the activity. The image is
            // center-cropped and then given rounded corners of radius 20.
            Glide.with(mContext.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + goods[5]).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(20))).into(holder.goods_img);
            holder.goods_num.setText("x" + goods[3]);
            holder.goods_price.setText(goods[4] + "元");
            return convertView;
        }

        /**
         * goods_color is looked up when the row is created, but getView never sets its text.
         */
        private class ItemViewHolder {

            ImageView goods_img;
            TextView goods_title; // 标题
            TextView goods_color;
            TextView goods_price; //价格
            TextView goods_num; // 数量
        }
    }

}
