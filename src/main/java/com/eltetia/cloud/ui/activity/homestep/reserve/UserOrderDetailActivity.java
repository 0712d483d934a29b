/*
 * Shows one seat booking order passed in by the launching screen: it parses the order's dish
 * strings into two capped lists, picks a status label and up to two action buttons from the order
 * type and payment status, and loads the room name in the background. Button taps cancel,
 * complete, pay, comment or add dishes; the first three go through CookHousePresenter or
 * PayMethodActivity and end by redrawing from a local change or a fresh fetch. Every redraw goes
 * through showOrder, which reads only the shared orderInfo field, so any change to that field must
 * be followed by showOrder. Changes that reach the server are also announced on the default
 * EventBus.
 */
package com.eltetia.cloud.ui.activity.homestep.reserve;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ChFoodBean;
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.http.bean.SeatOrderBean;
import com.eltetia.cloud.http.bean.SeatRoomBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.CommentFoodActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate from the "orderInfo" extra and replaced wholesale by getOrderInfo; initView,
     * showOrder and every click handler read it, so it must be non-null before initView runs.
     */
    SeatOrderBean orderInfo;
    ListView firstListView, lastListView;
    /**
     * Each list gets its own adapter; showOrder builds new adapters on every call rather than
     * reusing these.
     */
    OrderAdapter firstAdapter, lastAdapter;
    private TextView orderState, menu1, menu2;
    private TextView roomName, userName, money, commitBtn;
    private TextView firstFood, lastFood;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_order_detail);
        // The extra is read before initView because initView and showOrder dereference orderInfo
        // straight away.
        orderInfo = (SeatOrderBean) getIntent().getSerializableExtra("orderInfo");
        initView();
        // The room name arrives asynchronously and fills roomName only if the lookup succeeds;
        // until then that view keeps its layout text.
        getRoomInfo(orderInfo.getPositionId() + "");
    }

    public void initView() {
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView cName = findViewById(R.id.hometitle_name);
        cName.setText("订单详情");
        orderState = findViewById(R.id.ore_state);
        menu1 = findViewById(R.id.menu_01);
        menu2 = findViewById(R.id.menu_02);
        menu1.setOnClickListener(this);
        menu2.setOnClickListener(this);

        roomName = findViewById(R.id.room_name);
        userName = findViewById(R.id.user_name);
        userName.setText("用餐联系人：" + orderInfo.getAddress_Name());
        money = findViewById(R.id.tv_money);
        // The shown total adds the base amount and the added-dish amount as doubles, e.g. 30.0 +
        // 12.5 gives "¥42.5".
        money.setText("¥" + (orderInfo.getMoney() + orderInfo.getAddToFoodMoney()));
        commitBtn = findViewById(R.id.tv_comfirm);
        commitBtn.setOnClickListener(this);
        firstFood = findViewById(R.id.first_food_count);
        lastFood = findViewById(R.id.last_food_count);

        // showOrder runs last because it needs commitBtn, money, menu1, menu2 and the count labels
        // already bound above.
        showOrder();
    }

    public void showOrder() {
        // Dishes are ';'-separated entries whose ','-separated fields hold name, count and unit cost at 1..3
        List<ChFoodBean> firstList = new ArrayList<>();
        String[] menulist = orderInfo.getDishameCost().split(";");
        for (int i = 0; i < menulist.length; i++) {
            String[] menu = menulist[i].split(",");
            ChFoodBean bean = new ChFoodBean();
            bean.setDishame(menu[1]);
            bean.setSales(Long.parseLong(menu[2]));
            bean.setCost(Double.parseDouble(menu[3]));
            firstList.add(bean);
        }
        // Orders past type 5 or already paid get no confirm button; the money view is given weight
        // 0 so it wraps its text instead of stretching into the freed space.
        if (orderInfo.getOrdersType() > 5 || orderInfo.getPaymentStatus() != 0) {
            commitBtn.setVisibility(View.GONE);
            LinearLayoutCompat.LayoutParams lParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f);
            money.setLayoutParams(lParams);
        }
        firstAdapter = new OrderAdapter();
        firstListView = findViewById(R.id.first_food_list);
        firstListView.setAdapter(firstAdapter);
        firstAdapter.setList(firstList);
        // The count label is only set for a non-empty list, so an empty order keeps the layout's
        // own text.
        if (firstList.size() != 0) {
            firstFood.setText("已点菜品（" + firstList.size() + "）");
        }

        List<ChFoodBean> lastList = new ArrayList<>();
        // The added-dish list is optional; entries with fewer than two comma fields, such as the
        // empty piece after a trailing ';', are skipped.
        if (!TextUtils.isEmpty(orderInfo.getAddToFood())) {
            String[] lastStr = orderInfo.getAddToFood().split(";");
            if (lastStr.length != 0) {
                for (int i = 0; i < lastStr.length; i++) {
                    String[] menu = lastStr[i].split(",");
                    if (menu.length > 1) {
                        ChFoodBean bean = new ChFoodBean();
                        bean.setDishame(menu[1]);
                        bean.setSales(Long.parseLong(menu[2]));
                        bean.setCost(Double.parseDouble(menu[3]));
                        lastList.add(bean);
                    }
                }
                // The second list view gets an adapter only when the added-dish string is
                // non-empty.
                lastAdapter = new OrderAdapter();
                lastListView = findViewById(R.id.last_food_list);
                lastListView.setAdapter(lastAdapter);
                lastAdapter.setList(lastList);
                if (lastList.size() != 0) {
                    lastFood.setText("加菜（" + lastList.size() + "）");
                }
            }
        }
        // Both action buttons are hidden first so that each case below only has to reveal the ones
        // it uses; types 0, 6 to 10, and any type with no case, leave both hidden.
        menu1.setVisibility(View.GONE);
        menu2.setVisibility(View.GONE);
        switch (orderInfo.getOrdersType()) {
            case 0:
                orderState.setText("");
                break;
            case 1:
                if (orderInfo.getPaymentStatus() == 0) {
                    orderState.setText("未接单-未支付");
                    menu1.setText("取消订单");
                    menu2.setText("支付");
                    menu1.setVisibility(View.VISIBLE);
                    menu2.setVisibility(View.VISIBLE);
                } else {
                    orderState.setText("未接单-已支付");
                    menu1.setText("取消订单");
                    menu1.setVisibility(View.VISIBLE);
                }
                findViewById(R.id.show_text).setVisibility(View.GONE);

                break;
            case 2:
                if (orderInfo.getPaymentStatus() == 0) {
                    orderState.setText("已接单—未支付");
                    menu1.setVisibility(View.VISIBLE);
                    menu2.setVisibility(View.VISIBLE);
                    menu2.setText("支付");
                    menu1.setText("加菜");
                } else {
                    menu1.setVisibility(View.VISIBLE);
                    orderState.setText("已接单—已支付");
                    menu1.setText("加菜");
                }
                break;
            // In type 3 the two buttons swap roles with payment: unpaid gives add dishes on menu1
            // and pay on menu2, paid gives finish meal on menu1 and add dishes on menu2; onClick
            // mirrors this mapping.
            case 3:
                menu1.setVisibility(View.VISIBLE);
                menu2.setVisibility(View.VISIBLE);
                if (orderInfo.getPaymentStatus() == 0) {
                    orderState.setText("菜已上桌-未支付");
                    menu2.setText("支付");
                    menu1.setText("加菜");
                } else {
                    orderState.setText("菜已上桌-已支付");
                    menu2.setText("加菜");
                    menu1.setText("进餐完成");
                }

                break;
            // Type 5 offers only the comment action.
            case 5:
                orderState.setText("已完成");
                menu1.setText("评价");
                menu1.setVisibility(View.VISIBLE);
                findViewById(R.id.show_text).setVisibility(View.GONE);
                break;
            case 6:
                orderState.setText("");
                break;
            case 7:
                orderState.setText("接单超时");
                findViewById(R.id.show_text).setVisibility(View.GONE);
                break;
            // Types 8 and 9 both show as cancelled; cancelBookedOrders sets type 9 locally, which
            // lands here on redraw.
            case 8:
            case 9:
                orderState.setText("已取消");
                commitBtn.setVisibility(View.GONE);
                LinearLayoutCompat.LayoutParams lParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f);
                money.setLayoutParams(lParams);
                break;
            case 10:
                orderState.setText("已评价");
                break;
        }

    }

    /**
     * The room is looked up by the order's position id; a non-zero status or missing data leaves
     * the room label untouched.
     */
    public void getRoomInfo(String mRoomID) {
        CookHousePresenter presenter = new CookHousePresenter();
        presenter.findRoom(mRoomID, new BaseCallBack<BaseResponse<SeatRoomBean>>() {
            @Override
            public void onSuccess(BaseResponse<SeatRoomBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0 && model.getData() != null) {
                    roomName.setText("包间：" + model.getData().getElegantName());
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The actions behind menu_01 and menu_02 are chosen by order type and payment status again
        // at tap time, matching the labels showOrder gave them.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                UserOrderDetailActivity.this.finish();
                break;
            case R.id.menu_01:
                switch (orderInfo.getOrdersType()) {
                    case 1:
                        cancelBookedOrders(orderInfo.getId() + "");
                        break;
                    case 2:
                        // Adding dishes means opening the canteen screen; the order number, not
                        // the id, is passed along.
                        getCookhouseInfo(orderInfo.getNo() + "", orderInfo.getUserId());
                        break;
                    case 3:
                        if (orderInfo.getPaymentStatus() == 0) {
                            getCookhouseInfo(orderInfo.getNo() + "", orderInfo.getUserId());
                        } else {
                            completeBooked(orderInfo.getId() + "");
                        }

                        break;
                    case 5:
                        Intent intent = new Intent(this, CommentFoodActivity.class);
                        intent.putExtra("order_info", orderInfo);
                        intent.putExtra("intent_from", 1);
                        // Request code 20 is not 103, so on return onActivityResult redraws from
                        // the held orderInfo instead of fetching.
                        startActivityForResult(intent, 20);
                        break;
                }
                break;
            case R.id.menu_02:
                switch (orderInfo.getOrdersType()) {
                    case 1:
                    case 2:
                        payForFood(orderInfo.getNo(), orderInfo.getMoney());
                        break;
                    case 3:
                        if (orderInfo.getPaymentStatus() == 0) {
                            payForFood(orderInfo.getNo(), orderInfo.getMoney());
                        } else {
                            getCookhouseInfo(orderInfo.getNo() + "", orderInfo.getUserId());

                        }
                        break;
                }
                break;
            case R.id.tv_comfirm:
                // The confirm button is only visible for orders of type 5 or lower that are
                // unpaid, so this always starts a payment.
                payForFood(orderInfo.getNo(), orderInfo.getMoney());
                break;
        }
    }

    /**
     * On success the order is marked type 9 locally and redrawn without a server fetch, then the
     * "refrence_seat_order" event tells EventBus subscribers to refresh their order lists.
     */
    public void cancelBookedOrders(String mOrederId) {
        CookHousePresenter presenter = new CookHousePresenter();
        presenter.cancelBookedOrders(mOrederId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("订单已取消");
                    orderInfo.setOrdersType(9);
                    showOrder();
                    EventBus.getDefault().post("refrence_seat_order");

                }
            }
        });

    }

    /**
     * On success the order is fetched again rather than changed locally, so the new type shown is
     * the server's.
     */
    public void completeBooked(String mOrederId) {
        CookHousePresenter presenter = new CookHousePresenter();
        presenter.completeBooked(mOrederId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    getOrderInfo();
                }
            }
        });
    }

    /**
     * The amount passed is the value given by the caller, and every caller here passes getMoney();
     * orderType 15 and payType 5 are fixed values handed to PayMethodActivity.
     */
    public void payForFood(String mOrederId, double money) {
        Intent intent = new Intent(this, PayMethodActivity.class);
        intent.putExtra("moneyNum", money);
        intent.putExtra("orderNumber", mOrederId);
        intent.putExtra("orderType", 15);
        intent.putExtra("payType", 5);
        // Request code 103 makes onActivityResult fetch the order again, so the payment state
        // comes from the server.
        startActivityForResult(intent, 103);
    }

    /**
     * Looks up the canteen by user id, and on success opens the canteen detail screen with checkId
     * 0 and the order number; this screen finishes so that going back skips the now outdated
     * detail.
     */
    private void getCookhouseInfo(String orderId, long mUserId) {
        CookHousePresenter presenter = new CookHousePresenter();
        presenter.findReserve(mUserId + "", new BaseCallBack<BaseResponse<CookhouseBean>>() {
            @Override
            public void onSuccess(BaseResponse<CookhouseBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    CookhouseBean mData = model.getData();
                    Intent intent = new Intent(UserOrderDetailActivity.this, SeatCookHouseDetailActivity.class);
                    intent.putExtra("cookhouse_info", mData);
                    intent.putExtra("checkId", 0);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                    UserOrderDetailActivity.this.finish();

                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The payment screen leads to a fresh fetch; other returning screens (comment) lead to a
        // redraw from the orderInfo currently held.
        if (requestCode == 103) {
            getOrderInfo();
        } else {
            showOrder();
        }
        // This runs after the redraw above, because showOrder would make menu1 visible again for a
        // type 5 order and undo the hide.
        if (resultCode == 20) {
            menu1.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the order by its number and swaps in the server copy, then redraws and posts the
     * same refresh event as cancellation; a non-zero status leaves the old order on screen.
     */
    public void getOrderInfo() {
        CookHousePresenter presenter = new CookHousePresenter();
        presenter.findBookedOrder(orderInfo.getNo() + "", new BaseCallBack<BaseResponse<SeatOrderBean>>() {
            @Override
            public void onSuccess(BaseResponse<SeatOrderBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    orderInfo = model.getData();
                    showOrder();
                    EventBus.getDefault().post("refrence_seat_order");
                }
            }
        });
    }


    /**
     * Holds its own copy of the dishes, filled by setList, and shows at most three rows unless
     * aBoolean is set to true.
     */
    private class OrderAdapter extends BaseAdapter {
        List<ChFoodBean> list = new ArrayList<>();
        Boolean aBoolean = false;

        public void setaBoolean(Boolean aBoolean) {
            this.aBoolean = aBoolean;
        }

        /**
         * The list is cleared before copying, so each call replaces the rows rather than adding to
         * them, and notifyDataSetChanged makes the list view redraw.
         */
        public void setList(List<ChFoodBean> mFoodlist) {
            list.clear();
            list.addAll(mFoodlist);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // With the flag false, five dishes give a count of 3 and two dishes give 2.
            int count = list.size();
            if (!aBoolean) {
                return count > 3 ? 3 : count;
            } else {
                return count;
            }
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrederViewHolder holder;
            // Recycled rows keep their holder in the view tag, so findViewById runs only once per
            // inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_food, parent, false);
                holder = new OrederViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OrederViewHolder) convertView.getTag();
            }
            ChFoodBean bean = list.get(position);
            holder.tvName.setText(bean.getDishame());
            holder.tvCount.setText(bean.getSales() + "份");
            // Each row shows the line total, unit cost times count, e.g. cost 12.5 with 2 portions
            // shows "￥25.0".
            holder.tvMoney.setText("￥" + bean.getCost() * bean.getSales());
            return convertView;
        }

        /**
         * Caches the three text views of one item_order_food row so getView can fill them without
         * looking them up again.
         */
        public class OrederViewHolder {
            public View rootView;
            public TextView tvName;
            public TextView tvCount;
            public TextView tvMoney;

            public OrederViewHolder(View rootView) {
                this.rootView = rootView;
                this.tvName = rootView.findViewById(R.id.tv_name);
                this.tvCount = rootView.findViewById(R.id.tv_count);
                this.tvMoney = rootView.findViewById(R.id.tv_money);
            }
        }
    }

}
