/*
 * Binds a list of gift and shop-floor orders to order_item rows, one FloorOrderInfo per row. Each
 * row holds a nested ItemOrderAdapter that draws that order's goods strings. getView picks the
 * status label and which of five action buttons show from the order's ordersType and from whether
 * the current user (getUserId2) is the buyer or the recipient. It then wires click listeners that
 * either open another screen with the order's data or pass the view and position to the host's
 * OrderCallback. getordersType sets a list-wide filter type that controls status-label visibility,
 * and a NoticeUseredPresenter built in the constructor takes this adapter as its view for the
 * delay-receipt request.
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
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ApplyReturnActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.NoticeUseredPresenter;
import com.eltetia.cloud.ui.presenter.contract.NoticeUseredContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.view.MyListview;

import java.util.List;

/**
 * Implements timeExpandView so the NoticeUseredPresenter built in the constructor, which receives
 * this adapter, can report back through Expandtime.
 */
public class MyGiftFloorOrderAdapter extends BaseAdapter implements NoticeUseredContract.timeExpandView {
    /**
     * Row position and view that Expandtime hands to the host's timeexprcall.
     */
    int timeExpandposition;
    View timeExpandview;
    private OrderCallback ordercallba;
    private List<FloorOrderInfo> orderlist;
    Context context;
    LayoutInflater inflater;
    private int showbtn=0;//是否显示按钮
    /**
     * Shared by all rows: getView reassigns it on every bind, so outside getView it points at the
     * holder of whichever row was bound last.
     */
    private ViewHolder holder = null;
    /**
     * Delay-receipt confirmation dialog, replaced by a new instance on each showTipDialog call.
     */
    Dialog deleteDialog;

    /**
     * Forwards the stored view and position to the host's timeexprcall, then hides orders_btn4 on
     * the holder field, which is the last-bound row's holder rather than necessarily the row at
     * timeExpandposition.
     */
    @Override
    public void Expandtime() {
        ordercallba.timeexprcall(timeExpandview,timeExpandposition);
        holder.orders_btn4.setVisibility(View.GONE);

    }

    /**
     * Host hooks for actions the adapter does not carry out itself; each gets the clicked view and
     * the row's index into orderlist.
     */
    public interface OrderCallback {

        void timeexprcall(View view, int position);

        void finishordercall(View view, int position);

        void changeordercall(View view, int position);

        void cancelcall(View view, int position);

        void ShareCall(View view, int position);

        void deleordercall(View view, int position);
    }

    /**
     * The order list is kept by reference, so the host edits that same list and then calls
     * notifyDataSetChanged or getordersType to redraw.
     */
    public MyGiftFloorOrderAdapter(Context context, List<FloorOrderInfo> orderlist, OrderCallback ordercallba) {
        this.context = context;
        this.orderlist = orderlist;
        this.ordercallba = ordercallba;
        this.inflater = LayoutInflater.from(context);
        this.timeexpandPre= new NoticeUseredPresenter(this);
    }

    public void isShowbtn(int btnstate){
        showbtn=btnstate;
    }
    @Override
    public int getCount() {
        // One row per order; a null list passed to the constructor throws here.
        return orderlist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the FloorOrderInfo; code needing the order reads
        // orderlist directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    private int findordersType;
    /**
     * Stores the list-wide filter type that getView compares to decide status-label visibility,
     * and redraws every row at once.
     */
    public void getordersType(int ordersType){
        this.findordersType=ordersType;
        notifyDataSetChanged();
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated only when there is no view to recycle; a recycled view reuses
        // the holder stored in its tag, so no findViewById runs again.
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

            // The status label shows only when the filter type is -1 or 4; any other filter value
            // hides it on every row, whatever the order's own state.
            if (findordersType==-1){
                holder.order_states.setVisibility(View.VISIBLE);
            }else if (findordersType==4){
                holder.order_states.setVisibility(View.VISIBLE);
            }else {
                holder.order_states.setVisibility(View.GONE);
            }

        // Per-bind defaults, needed because a recycled view still carries the visibility its
        // previous order left.
        holder.all_price.setVisibility(View.VISIBLE);
        holder.orders_btn1.setVisibility(View.VISIBLE);
        holder.orders_btn4.setVisibility(View.GONE);
        holder.orders_btn3.setVisibility(View.VISIBLE);


        // With no shop name, the heading falls back to the order's add time, converted to seconds
        // and then formatted as a date.
        if (TextUtils.isEmpty(orderlist.get(position).getShopName())){
            holder.goods_name.setVisibility(View.VISIBLE);
            holder.goods_name.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(orderlist.get(position).getAddTime())));
        }else {
            holder.goods_name.setVisibility(View.VISIBLE);
            holder.goods_name.setText(orderlist.get(position).getShopName());
        }
        // Each goods string becomes one row of the nested list, and the list's size is also the
        // item count shown in the total.
        List<String> list = AtUtils.StringToList(orderlist.get(position).getGoods());
        ItemOrderAdapter adapter=new ItemOrderAdapter(context,list,orderlist.get(position).getRecipientId());
        holder.list_itemlist.setAdapter(adapter);
        // The nested list is made unfocusable, unclickable and disabled so that it does not take
        // focus or touches from the outer order row.
        holder.list_itemlist.setFocusable(false);
        holder.list_itemlist.setClickable(false);
        holder.list_itemlist.setPressed(false);
        holder.list_itemlist.setEnabled(false);
        // allprice is the order's total, the amount the row shows and the order's detail screen
        // pays.
        final double allprice = orderlist.get(position).getMoney();
        // When the order's recipient is the current user, the total is masked; for example, three
        // goods shown to the recipient read "共3件商品 合计：***" instead of the amount.
        if (orderlist.get(position).getRecipientId()==SharedPreferencesControl.getInstance().getUserId2()){
            holder.all_price.setText("共" + list.size() + "件商品 合计："+"***");
        }else{
            holder.all_price.setText("共" + list.size() + "件商品 合计："+orderlist.get(position).getMoney()+"元");
        }
        //0 待付款/得赠品/  2 待收货/派送  3 待评价/赠品  5.付款超时 6.发货超时7.取消订单 8.待送出 9待发货 10.已完成
        final int ordersType = orderlist.get(position).getOrdersType();
        // Each branch below sets only the buttons that matter for its state, so these resets keep
        // a recycled view from showing the previous order's share or contact button.
        holder.orders_btn5.setVisibility(View.GONE);
        holder.orders_btn1.setVisibility(View.GONE);
        // Awaiting payment: only the buyer gets the cancel button, and orders_btn3 becomes the pay
        // button.
        if (ordersType == 0) {
            holder.bottom_line.setVisibility(View.GONE);
            holder.order_states.setText("待付款");
            holder.orders_btn1.setText("联系卖家");
            // Buyer check compares getBuyerId with getUserId2, the same id the recipient checks
            // use.
            if (orderlist.get(position).getBuyerId() == SharedPreferencesControl.getInstance().getUserId2()) {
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
            if (orderlist.get(position).getBuyerId() == SharedPreferencesControl.getInstance().getUserId2()) {
                holder.orders_btn3.setVisibility(View.VISIBLE);
                holder.orders_btn3.setText("退款");
            } else {
                holder.orders_btn3.setVisibility(View.GONE);
            }
        } else if (ordersType == 2) {
            holder.bottom_line.setVisibility(View.GONE);
            holder.orders_btn2.setVisibility(View.GONE);
            holder.orders_btn3.setVisibility(View.VISIBLE);
            holder.order_states.setText("待收货");
            holder.orders_btn2.setText("查看物流");
            if (orderlist.get(position).getBuyerId() == SharedPreferencesControl.getInstance().getUserId2()) {
                holder.orders_btn3.setVisibility(View.GONE);
            } else {
                holder.orders_btn3.setVisibility(View.VISIBLE);
                holder.orders_btn3.setText("确认收货");
            }
        } else if (ordersType == 3) {
            holder.bottom_line.setVisibility(View.GONE);
            holder.orders_btn2.setVisibility(View.GONE);
            holder.orders_btn3.setVisibility(View.VISIBLE);
            holder.orders_btn3.setText("评价");
            holder.order_states.setText("待评价");
        } else if (ordersType == 4) {//待追评
            holder.bottom_line.setVisibility(View.GONE);
            holder.orders_btn2.setVisibility(View.GONE);
            holder.orders_btn3.setVisibility(View.VISIBLE);
            holder.orders_btn3.setText("追评");
            holder.order_states.setText("待追评");
        }
        else if (ordersType == 1) {
            holder.bottom_line.setVisibility(View.GONE);
            holder.orders_btn1.setVisibility(View.GONE);
            holder.orders_btn2.setVisibility(View.GONE);
            if (orderlist.get(position).getRecipientId()==SharedPreferencesControl.getInstance().getUserId2()){
                holder.orders_btn3.setVisibility(View.VISIBLE);
                holder.order_states.setText("待领取");
                holder.orders_btn3.setText("领取");
            }else {
                holder.order_states.setText("等待对方领取");
                holder.orders_btn3.setVisibility(View.GONE);
            }
        } else if (ordersType == 8) {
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
        }else if (ordersType == 5) {//支付超时
            holder.bottom_line.setVisibility(View.GONE);
            holder.order_states.setText("付款超时");
            holder.orders_btn2.setVisibility(View.GONE);
            holder.orders_btn1.setVisibility(View.GONE);
            holder.orders_btn3.setVisibility(View.GONE);
        }else if (ordersType == 6) {//发货超时
            holder.bottom_line.setVisibility(View.GONE);
            holder.order_states.setText("发货超时");
            holder.orders_btn2.setVisibility(View.GONE);
            holder.orders_btn1.setVisibility(View.GONE);
            holder.orders_btn3.setVisibility(View.GONE);
        }else if (ordersType == 7) {//7.取消订单
            holder.bottom_line.setVisibility(View.GONE);
            holder.order_states.setText("取消订单");
            holder.orders_btn2.setVisibility(View.GONE);
            holder.orders_btn1.setVisibility(View.GONE);
            holder.orders_btn3.setVisibility(View.GONE);
        }else if (ordersType == 10) {//10.已完成
            holder.bottom_line.setVisibility(View.GONE);
            holder.order_states.setText("已完成");
            holder.orders_btn2.setVisibility(View.GONE);
            holder.orders_btn1.setVisibility(View.GONE);
            holder.orders_btn3.setVisibility(View.GONE);
        }
        // Listeners are reassigned on every bind, so a recycled view never acts on its previous
        // order's position or type.
        holder.orders_btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an order awaiting receipt (type 2) opens the delay-receipt dialog; other
                // types ignore the click.
                if(ordersType==2){
                    showTipDialog(position);
                }

            }
        });
        holder.orders_btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ordercallba.ShareCall(v,position);
            }
        });
        //联系卖家
        holder.orders_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For types 0, 1, 2, 4, 5 and 9 the click opens a chat with the seller; every
                // other type opens ApplyReturnActivity without any order data.
                if (ordersType==0||ordersType==1||ordersType==2||ordersType==9||ordersType==4||ordersType==5){
                    Intent intent=new Intent(context,ActivityChatToFriend.class);
                    FriendBean friendBean=new FriendBean();
                    friendBean.setProType(orderlist.get(position).getProTypeId());
                    friendBean.setName(orderlist.get(position).getName());
                    friendBean.setHead(orderlist.get(position).getHead());
                    // The seller id is stored as a string because FriendBean takes the friend id
                    // as text.
                    friendBean.setFriendId(""+orderlist.get(position).getSellerId());
                    friendBean.setHouseNumber(orderlist.get(position).getHouseNumber());
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("FRIEND_BEAN",friendBean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else{
                    Intent intent=new Intent(context, ApplyReturnActivity.class);
                    context.startActivity(intent);
                }

            }
        });

        holder.orders_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 0 and 8 both hand cancellation to the host, type 4 hands deletion to the
                // host, and type 2 does nothing.
                if (ordersType==0){//取消订单
                    ordercallba.cancelcall(v,position);
                }else if (ordersType==8){//取消订单
                    ordercallba.cancelcall(v,position);
                }else if (ordersType==2){//查看物流

                }else if (ordersType==4){//删除订单
                    ordercallba.deleordercall(v,position);
                }
            }
        });
        holder.orders_btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // orders_btn3's action depends on the state: types 0, 1, 8, 9, 3 and 4 open a
                // screen, while type 2 hands receipt confirmation to the host.
                if (ordersType==0){//点击支付 0.待支付
                    // Pays the order's total, read at bind time.
                    Intent intent=new Intent(context, PayMethodActivity.class);
                    intent.putExtra("moneyNum", allprice);
                    intent.putExtra("orderNumber", orderlist.get(position).getNo());
                    intent.putExtra("orderType", 17);
                    intent.putExtra("payType", 7);
                    context.startActivity(intent);
                }else if (ordersType==1){//领取
                    Intent intent = new Intent(context, GiftFS_ComfirmOrderActivity.class);
                    // Claiming passes the current user's getUserId as userID, whereas the refund
                    // branch below passes the order's recipient id.
                    intent.putExtra("userID", SharedPreferencesControl.getInstance().getUserId());
                    intent.putExtra("infoId", orderlist.get(position).getNo());
                    context.startActivity(intent);
                }else if (ordersType==2){//确认收货
                    ordercallba.finishordercall(v,position);
                }else if (ordersType==8){//选择收礼好友
                    Intent intent = new Intent(context, ShopFloorGiftActivity.class);
                    // The whole order goes to ShopFloorGiftActivity as a serialized extra, with
                    // index 1.
                    intent.putExtra("index",1);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("FloorOrderInfo",orderlist.get(position));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else if (ordersType==9){//退款
                    Intent intent = new Intent(context, GiftFS_ComfirmOrderActivity.class);
                    intent.putExtra("userID", orderlist.get(position).getRecipientId());
                    intent.putExtra("infoId", orderlist.get(position).getNo());
                    context.startActivity(intent);
                }else if (ordersType==3){//评价
                    Intent intent=new Intent(context, AddGoodsCommentActivity.class);
                    // Review and follow-up review both send the whole order with replyType 0 and
                    // differ only in the activity they open.
                    intent.putExtra("orderinfo",orderlist.get(position));
                    intent.putExtra("replyType",0);
                    context.startActivity(intent);
                }else if (ordersType==4){//追评
                    Intent intent=new Intent(context, AddReviewCommentActivity.class);
                    intent.putExtra("orderinfo",orderlist.get(position));
                    intent.putExtra("replyType",0);
                    context.startActivity(intent);
                }

            }
        });
        return convertView;
    }

    /***************************************延迟收货倒计时*****************************************************************************/

    private  NoticeUseredPresenter timeexpandPre;
    /**
     * Sends the delay request to the presenter with only the order id and processing identity; the
     * view and position arguments are not used here.
     */
    private void timeExpand(long orderId, int processingIdentity, View view, int position) {
        timeexpandPre.Expandtime(orderId,processingIdentity);
    }

    /**
     * Caches one row's child views so a recycled row can be rebound without repeated lookups.
     */
    public static class ViewHolder {
        MyListview list_itemlist;
        TextView goods_name;
        TextView order_states;
        View bottom_line;
        TextView all_price;
        TextView orders_btn1;
        TextView orders_btn2;
        TextView orders_btn3;
        TextView orders_btn4;
        TextView orders_btn5;

    }
    /**
     * Builds a confirmation dialog asking whether to delay receipt by three days.
     */
    private void showTipDialog(final int position) {
        deleteDialog = new Dialog(context, R.style.Dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(dialogView);
        final TextView autoupdateok = dialogView.findViewById(R.id.autoupdate_ok);
        autoupdateok.setText("确定");
        final TextView autoupdatecancel = dialogView.findViewById(R.id.autoupdate_cancel);
        autoupdatecancel.setText("取消");
        final TextView autoupdatetext = dialogView.findViewById(R.id.autoupdate_text);
        autoupdatetext.setText("您确定要延迟收货3天吗？");
        autoupdatetext.setGravity(Gravity.CENTER);
        // Confirm and cancel both only dismiss the dialog.
        autoupdateok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                deleteDialog.dismiss();
            }
        });
        autoupdatecancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                deleteDialog.dismiss();

            }
        });

        deleteDialog.show();


    }

    //订单内商品列表
    private class ItemOrderAdapter extends BaseAdapter {
        /**
         * Adapter for one order's goods lines, created anew each time its parent row is bound.
         */
        private Context mContext;
        private List<String> goodsorderlist;
        /**
         * Recipient id of the parent order; each item price is masked when it matches the current
         * user's getUserId2.
         */
        private long userid;

        public ItemOrderAdapter(Context context, List<String> goodsorder, long userid) {
            this.mContext = context;
            this.goodsorderlist = goodsorder;
            this.userid = userid;
        }

        @Override
        public int getCount() {
            return goodsorderlist.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholders; nothing here reads items back by
            // position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder myColloctViewHolder;
            // Recycles item rows the same way the outer adapter does, keeping the child views in
            // an ItemViewHolder stored as the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listfsorder_item, null);
                myColloctViewHolder = new ItemViewHolder();
                myColloctViewHolder.goods_img = convertView.findViewById(R.id.goods_img);
                myColloctViewHolder.goods_title = convertView.findViewById(R.id.goods_title);
                myColloctViewHolder.goods_color = convertView.findViewById(R.id.goods_color);
                myColloctViewHolder.goods_price = convertView.findViewById(R.id.goods_price);
                myColloctViewHolder.goods_num = convertView.findViewById(R.id.goods_num);
                convertView.setTag(myColloctViewHolder);
            } else {
                myColloctViewHolder = (ItemViewHolder) convertView.getTag();
            }
            //commodityRecommendationId,orderId,goodsName,goodsNumber,price,headImg
            String[] split = goodsorderlist.get(position).split(",");
            myColloctViewHolder.goods_title.setText(split[2]);
            // The image path is joined to imghostUrl with a slash, center-cropped first and then
            // given 20-pixel rounded corners; the application context keeps the load from being
            // tied to this list's context.
            Glide.with(mContext.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl + "/" + split[5])
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(20)))
                    .into(myColloctViewHolder.goods_img);
            myColloctViewHolder.goods_num.setText("x" + split[3]);
            // Masks the price with *** for the gift recipient, matching the masked total on the
            // parent row.
            if (userid == SharedPreferencesControl.getInstance().getUserId2()) {
                myColloctViewHolder.goods_price.setText("***");
            } else {
                myColloctViewHolder.goods_price.setText(split[4] + "元");
            }
            return convertView;
        }

        private class ItemViewHolder {
            ImageView goods_img;
            TextView goods_color;
            TextView goods_title;
            TextView goods_num;
            TextView goods_price;
        }

    }
}
