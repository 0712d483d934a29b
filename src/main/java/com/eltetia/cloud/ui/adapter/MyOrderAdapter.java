/*
 * Binds a list of second-hand order records to list rows for one side of a deal: buyer when
 * identity is 1, seller when it is 2. getView fills each row from the order at that position and
 * picks the labels and visibility of up to four action buttons from the order's numeric state.
 * Clicks either open another activity with values from the order, or hand the row's view and
 * position to the owner's OrderCallback. Delaying receipt goes through a confirm dialog and
 * NoticeUseredPresenter; because the presenter's Expandtime callback carries no arguments, the
 * row's view and position are kept in fields until it returns.
 */
package com.eltetia.cloud.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.OrderInfoResponse;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ApplyGoodsActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ApplyReturnActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.CommentOrderActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ViewLogisticsActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.NoticeUseredPresenter;
import com.eltetia.cloud.ui.presenter.contract.NoticeUseredContract;
import com.eltetia.cloud.utils.Common;

import java.util.List;

/**
 * List adapter that also acts as the presenter's view, so a finished receipt delay comes back to
 * Expandtime on this object.
 */
public class MyOrderAdapter extends BaseAdapter implements NoticeUseredContract.timeExpandView {

    Context context;
    LayoutInflater inflater;
    /**
     * List filter set through getordersType; only -1 and 4 change anything here, by showing the
     * per-row status label.
     */
    int ordersType;
    private int showbtn = 0;
    /**
     * Shared holder slot, reassigned on every getView call; the click listeners capture position
     * and state, not this field.
     */
    ViewHolder holder = null;
    /**
     * Held by reference, so the owner can change the list and call notifyDataSetChanged to redraw
     * it.
     */
    private List<OrderInfoResponse> orderlist;
    private OrderCallback ordercallba;
    private int identity;
    // 1买家  2卖家

    public MyOrderAdapter(Context context, List<OrderInfoResponse> orderlist, OrderCallback ordercallba, int identity) {
        this.context = context;
        this.orderlist = orderlist;
        this.ordercallba = ordercallba;
        this.identity = identity;
        inflater = LayoutInflater.from(context);
        // Passing this adapter as the presenter's view is what routes the delay-success callback
        // to Expandtime.
        timeexpandPre = new NoticeUseredPresenter(this);
    }

    public void isShowbtn(int bz) {
        showbtn = bz;
    }

    @Override
    public int getCount() {
        // Row count follows the list directly, so an empty list shows no rows.
        return orderlist.size();
    }

    /**
     * Stores the filter and redraws every visible row, because the status label's visibility is
     * decided inside getView.
     */
    public void getordersType(int state) {
        ordersType = state;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the order object; callers must look the order up in
        // their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Standard view recycling: a new row is inflated and its child views are cached in a
        // ViewHolder tag; a reused row gets its holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.useredorder_item, null);
            holder = new ViewHolder();
            holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);//楼盘名字
            holder.order_states = (TextView) convertView.findViewById(R.id.order_states);
            holder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
            holder.goods_title = (TextView) convertView.findViewById(R.id.goods_title);
            holder.goods_color = (TextView) convertView.findViewById(R.id.goods_color);
            holder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
            holder.goods_num = (TextView) convertView.findViewById(R.id.goods_num);
            holder.all_price = (TextView) convertView.findViewById(R.id.all_price);
            holder.orders_btn1 = (TextView) convertView.findViewById(R.id.orders_btn1);
            holder.orders_btn2 = (TextView) convertView.findViewById(R.id.orders_btn2);
            holder.orders_btn3 = (TextView) convertView.findViewById(R.id.orders_btn3);
            holder.orders_btn4 = (TextView) convertView.findViewById(R.id.orders_btn4);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Status label shows only for filter -1 or 4; any other filter, for example 2, hides it on
        // every row.
        if (ordersType == -1) {
            holder.order_states.setVisibility(View.VISIBLE);
        } else if (ordersType == 4) {
            holder.order_states.setVisibility(View.VISIBLE);
        } else {
            holder.order_states.setVisibility(View.GONE);
        }
        // Recycled rows keep whatever visibility the last order set, so the shared widgets are
        // reset here before the state branches below hide what they don't need. btn4 starts hidden
        // and only a buyer's awaiting-receipt row may show it.
        holder.goods_price.setVisibility(View.VISIBLE);
        holder.goods_num.setVisibility(View.VISIBLE);
        holder.all_price.setVisibility(View.VISIBLE);
        holder.orders_btn1.setVisibility(View.VISIBLE);
        holder.orders_btn4.setVisibility(View.GONE);
        holder.orders_btn3.setVisibility(View.VISIBLE);
        // The order's ProTypeId is used as an index into this string array, so it must fall within
        // the array's range or the lookup throws.
        String[] proName = context.getResources().getStringArray(R.array.area_pro);
        holder.goods_name.setText(proName[orderlist.get(position).getProTypeId()] + orderlist.get(position).getHouseNumber());
        holder.goods_title.setText(orderlist.get(position).getTitle());
        // Only the first comma-separated picture is shown: a picture value of "a.jpg,b.jpg" loads
        // imghostUrl + "/a.jpg", center-cropped and then given 20px rounded corners.
        Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + orderlist.get(position).getPicture().split(",")[0])
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(20))).into(holder.goods_img);
        holder.goods_price.setText(String.valueOf(orderlist.get(position).getMoney()));
        int states = orderlist.get(position).getOrdersType();//0待支付 1已支付、待发货 2待收货 3订单完成 4用户取消 5卖家取消
        // Each state branch sets the status text and button labels for the current identity;
        // btn2's visibility is set in every branch from 0 to 7, because the reset above leaves it
        // alone.
        if (states == 0) { // 待付款
            holder.orders_btn2.setVisibility(View.VISIBLE);
            if (identity == 1) { //买家
                holder.order_states.setText("待付款");
                holder.orders_btn1.setText("联系卖家");
                holder.orders_btn2.setText("取消订单");
                holder.orders_btn3.setText("付款");
            } else if (identity == 2) {// 卖家
                holder.order_states.setText("待付款");
                holder.orders_btn1.setText("联系买家");
                holder.orders_btn3.setText("取消订单");
                holder.orders_btn2.setVisibility(View.GONE);
            }
        } else if (states == 1) {// 待发货
            holder.orders_btn2.setVisibility(View.GONE);
            if (identity == 1) {
                holder.order_states.setText("待发货");
                holder.orders_btn1.setText("联系卖家");
                holder.orders_btn3.setText("退款");
            } else if (identity == 2) {
                holder.order_states.setText("待发货");
                holder.orders_btn1.setText("联系买家");
                holder.orders_btn3.setText("发货");
            }
        } else if (states == 2) {//待收货
            holder.orders_btn2.setVisibility(View.VISIBLE);
            if (identity == 1) {
                holder.order_states.setText("待收货");
                holder.orders_btn1.setText("联系卖家");
                // The delay button appears only while the order's extend count is 0, so a buyer
                // can ask for one delay; once the count is non-zero the row no longer offers it.
                if (orderlist.get(position).getExtendFrequency() == 0) {
                    holder.orders_btn4.setVisibility(View.VISIBLE);
                    holder.orders_btn4.setText("延迟收货");
                } else {
                    holder.orders_btn4.setVisibility(View.GONE);
                }
                holder.orders_btn2.setText("查看物流");
                holder.orders_btn3.setText("确认收货");
            } else if (identity == 2) {
                holder.order_states.setText("待收货");
                holder.orders_btn1.setText("联系买家");
                holder.orders_btn2.setVisibility(View.VISIBLE);
                holder.orders_btn2.setText("延迟收货");
                holder.orders_btn3.setText("查看物流");
            }
        } else if (states == 3) {  //已完成
            holder.orders_btn2.setVisibility(View.GONE);
            if (identity == 1) {
                holder.order_states.setText("已完成");
                holder.orders_btn1.setText("联系卖家");
                holder.orders_btn3.setVisibility(View.GONE);
            } else if (identity == 2) {
                holder.order_states.setText("已完成");
                holder.orders_btn1.setVisibility(View.GONE);
                holder.orders_btn3.setVisibility(View.GONE);
            }
        } else if (states == 4) {
            holder.orders_btn2.setVisibility(View.GONE);
            holder.orders_btn3.setVisibility(View.GONE);
            if (identity == 1) {
                holder.order_states.setText("用户取消");
                holder.orders_btn1.setText("联系卖家");
            } else if (identity == 2) {
                holder.order_states.setText("用户取消");
                holder.orders_btn1.setText("联系买家");
            }
        } else if (states == 5) {
            holder.orders_btn2.setVisibility(View.GONE);
            holder.orders_btn3.setVisibility(View.GONE);
            if (identity == 1) {
                holder.order_states.setText("卖家取消");
                holder.orders_btn1.setText("联系卖家");
            } else if (identity == 2) {
                holder.order_states.setText("卖家取消");
                holder.orders_btn1.setText("联系买家");
            }
        } else if (states == 6) {
            holder.order_states.setText("付款超时");
            holder.orders_btn2.setVisibility(View.GONE);
            holder.orders_btn1.setVisibility(View.GONE);
            holder.orders_btn3.setVisibility(View.GONE);
        } else if (states == 7) {
            holder.order_states.setText("发货超时");
            holder.orders_btn2.setVisibility(View.GONE);
            holder.orders_btn1.setVisibility(View.GONE);
            holder.orders_btn3.setVisibility(View.GONE);
        }
        // The total reuses the same money value shown as the price, after the fixed text for a
        // single item.
        holder.all_price.setText("共一件商品 合计：" + String.valueOf(orderlist.get(position).getMoney()));
        // The clicked button is recorded in timeExpandBtn before the dialog opens, so Expandtime
        // can hide this exact button once the delay succeeds.
        holder.orders_btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (identity == 1 && states == 2) {
                    timeExpandBtn = v;
                    showTipDialog(position);
                }
            }
        });
        holder.orders_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buyer contact: for states 0 to 5 a FriendBean built from the order opens the
                // chat. Any other state opens ApplyReturnActivity with no extras.
                if (identity == 1) {
                    if (states == 0 || states == 1 || states == 2
                            || states == 3 || states == 4 || states == 5) {
                        Intent intent = new Intent(context, ActivityChatToFriend.class);
                        FriendBean friendBean = new FriendBean();
                        friendBean.setProType(orderlist.get(position).getProTypeId());
                        friendBean.setName(orderlist.get(position).getName());
                        friendBean.setHead(orderlist.get(position).getHead());
                        // Buyer rows chat with the order's UserId, while seller rows below chat
                        // with its MyId; both convert the id to a string with + "".
                        friendBean.setFriendId(orderlist.get(position).getUserId() + "");
                        friendBean.setHouseNumber(orderlist.get(position).getHouseNumber());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("FRIEND_BEAN", friendBean);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ApplyReturnActivity.class);
                        context.startActivity(intent);
                    }
                } else if (identity == 2) {
                    // The seller side leaves out state 3, and for any state not listed the click
                    // does nothing.
                    if (states == 0 || states == 1 || states == 2
                            || states == 4 || states == 5) {
                        Intent intent = new Intent(context, ActivityChatToFriend.class);
                        FriendBean friendBean = new FriendBean();
                        friendBean.setProType(orderlist.get(position).getProTypeId());
                        friendBean.setName(orderlist.get(position).getName());
                        friendBean.setHead(orderlist.get(position).getHead());
                        friendBean.setFriendId(orderlist.get(position).getMyId() + "");
                        friendBean.setHouseNumber(orderlist.get(position).getHouseNumber());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("FRIEND_BEAN", friendBean);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            }
        });
        holder.orders_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buyer btn2 actions: state 0 cancels through delecall, and state 2 opens
                // logistics with the state, logistics id and first picture name.
                if (identity == 1) {
                    if (states == 0) { // 待付款
                        ordercallba.delecall(v, position);
                    } else if (states == 2) {//待收货
                        Intent intent = new Intent(context, ViewLogisticsActivity.class);
                        intent.putExtra("ordersType", states);
                        intent.putExtra("infoId", orderlist.get(position).getLogisticsId());
                        intent.putExtra("SmallMap", orderlist.get(position).getPicture().split(",")[0]);
                        context.startActivity(intent);
                    } else if (states == 4) {
                        ordercallba.deleordercall(v, position);
                    }
                } else if (identity == 2) {
                    // The seller's delay goes through the same dialog, but timeExpandBtn is not
                    // set on this path, which is why Expandtime hides the button only for buyers.
                    if (states == 2) {
                        showTipDialog(position);
                    }
                }
            }
        });
        holder.orders_btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (identity == 1) {
                    if (states == 0) { // 待付款
                        // The formatted province, city and district text is written to the shared
                        // ChatglobalDef.area and also kept locally, where it is prefixed to the
                        // street address passed to payment.
                        String proName = ChatglobalDef.area =  Common.formatNumToAddress2(orderlist.get(position).getAddress_province(),
                                orderlist.get(position).getAddress_city(), orderlist.get(position).getAddress_district());
                        Intent intent = new Intent(context, PayMethodActivity.class);
                        intent.putExtra("moneyNum", orderlist.get(position).getMoney());
                        intent.putExtra("orderNumber", orderlist.get(position).getOrderNumber());
                        // orderType 7 and payType 2 are fixed values that PayMethodActivity
                        // receives for every order paid from this list.
                        intent.putExtra("orderType", 7);
                        intent.putExtra("payType", 2);
                        intent.putExtra("addressname", orderlist.get(position).getAddress_Name());
                        intent.putExtra("addressphone", orderlist.get(position).getAddress_Phone());
                        intent.putExtra("address", proName + orderlist.get(position).getAddress());
                        intent.putExtra("userId", orderlist.get(position).getUserId());
                        intent.putExtra("allorderprice", orderlist.get(position).getMoney());
                        context.startActivity(intent);
                    } else if (states == 1) {
                        Intent intent = new Intent(context, ApplyGoodsActivity.class);
                        context.startActivity(intent);
                    } else if (states == 2) {//待收货
                        // Confirming receipt needs a server call, so it is handed to the owner
                        // with the row's view and position.
                        ordercallba.finishordercall(v, position);
                    }
                    // A separate if, not an else-if: it is checked after the state 0 to 2 branches
                    // and only matches completed orders.
                    if (states == 3) {
                        Intent intent = new Intent(context, CommentOrderActivity.class);
                        context.startActivity(intent);
                    }
                } else if (identity == 2) {
                    if (states == 2) {
                        Intent intent = new Intent(context, ViewLogisticsActivity.class);
                        intent.putExtra("ordersType", states);
                        intent.putExtra("infoId", orderlist.get(position).getLogisticsId());
                        intent.putExtra("SmallMap", orderlist.get(position).getPicture().split(",")[0]);
                        context.startActivity(intent);
                    } else if (states == 1) {
                        // For a seller, btn3 is labelled "ship" in state 1 and "cancel" in state
                        // 0; both go to the owner's callbacks.
                        ordercallba.changeordercall(v, position);
                    } else if (states == 0) {
                        ordercallba.delecall(v, position);
                    }
                }
            }
        });
        return convertView;
    }

    private NoticeUseredPresenter timeexpandPre;
    Dialog deleteDialog;

    /**
     * Stores the view and position before calling the presenter, because Expandtime gets no
     * arguments and reads these fields. The view stored here is the dialog's OK button, not the
     * row button.
     */
    private void timeExpand(long id, int identity, View v, int position) {
        // 记录当前操作的条目，供刷新回调使用
        timeExpandview = v;
        timeExpandposition = position;
        timeexpandPre.Expandtime(id, identity);
    }

    private void showTipDialog(final int position) {
        // A new dialog is built on each call and stored in deleteDialog, the field that both
        // button listeners dismiss.
        deleteDialog = new Dialog(context, R.style.Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(view);
        TextView ok = view.findViewById(R.id.autoupdate_ok);
        ok.setText("确定");
        TextView cancel = view.findViewById(R.id.autoupdate_cancel);
        cancel.setText("取消");
        TextView content = view.findViewById(R.id.autoupdate_text);
        content.setText("您确定要延迟收货3天吗？");
        content.setGravity(Gravity.CENTER);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id goes through String.valueOf and Integer.parseInt before widening to
                // long, so an id outside int range throws NumberFormatException instead of being
                // sent.
                timeExpand(Integer.parseInt(String.valueOf(orderlist.get(position).getId())), identity, v, position);
                // The dialog closes right after the request starts; the row changes later, when
                // Expandtime is called.
                deleteDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * 延迟收货 刷新
     */
    View timeExpandview;
    /**
     * Position of the row whose delay request is pending; it holds only the latest request, so a
     * second request overwrites the first.
     */
    int timeExpandposition;
    /**
     * Row button that started a buyer's delay request; it is set only by btn4's click.
     */
    View timeExpandBtn;
    @Override
    public void Expandtime() {
        // Tells the owner which row was delayed, using the values timeExpand stored. For a buyer
        // it then hides the delay button at once, so the row doesn't offer a second delay before
        // it is redrawn.
        ordercallba.timeexprcall(timeExpandview, timeExpandposition);
        if (identity == 1) {
            timeExpandBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Actions the owner must carry out, each given the clicked view and row position: delecall
     * cancels an unpaid order, changeordercall ships as seller, finishordercall confirms receipt,
     * deleordercall is the buyer's btn2 in state 4, and timeexprcall follows a successful delay.
     */
    public interface OrderCallback {
        void delecall(View view, int position);

        void changeordercall(View v, int position);

        void finishordercall(View v, int position);

        void deleordercall(View v, int position);

        void timeexprcall(View view, int position);
    }

    /**
     * Caches a row's child views in the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    public static class ViewHolder {
        TextView goods_name, order_states, goods_title, goods_price, goods_num, all_price;
        TextView goods_color, orders_btn1, orders_btn2, orders_btn3, orders_btn4;
        ImageView goods_img;
    }
}
