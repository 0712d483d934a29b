/*
 * Shows the detail of one table-booking order handed in as a serialized SeatOrderBean under the
 * Intent extra "orderInfo". initView parses the order's two dish strings into the first-batch and
 * added-dish lists, then showOrder picks the status text and action button from the order type,
 * while getRoomInfo fills the room name asynchronously by position id. Tapping the button sends an
 * accept or a served request through CookHousePresenter, and on success getOrderInfo re-fetches
 * the order by its number and calls showOrder again. The state shared by all of this is the
 * orderInfo field, which initView sets and only getOrderInfo replaces.
 */
package com.eltetia.cloud.ui.activity.homestep.reserve;

import android.content.Intent;
import android.os.Bundle;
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
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    //列表
    ListView firstListView;
    ListView lastListView;
    OrderAdapter firstAdapter;//首批菜品的
    OrderAdapter lastAdapter;//加菜的


    //订单信息
    SeatOrderBean orderInfo;
    private TextView roomName;//包间名
    private TextView userName;//用餐联系人
    private TextView money;
    private TextView commitBtn;//确定按钮

    //菜单信息
    private TextView menu1;
    private TextView menu2;
    //已点
    private TextView firstFood;//已点菜（4）
    private TextView lastFood;//加菜（3）

    private TextView orderState;//订单的状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_order_detail);
        // Must run first, because it reads orderInfo from the Intent, and the room lookup below
        // needs that bean's position id.
        initView();
        //获取包间的信息
        getRoomInfo("" + orderInfo.getPositionId());
    }

    public void initView() {
        // Every later step, including the network callbacks, reads this bean.
        orderInfo = (SeatOrderBean) getIntent().getSerializableExtra("orderInfo");
        //标题栏
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText("订单详情");
        orderState = ((TextView) findViewById(R.id.ore_state));//订单状态
        menu1 = (TextView) findViewById(R.id.menu_01);
        menu1.setOnClickListener(this);
        menu2 = (TextView) findViewById(R.id.menu_02);
        menu2.setOnClickListener(this);

        roomName = ((TextView) findViewById(R.id.room_name));//包间名
        userName = ((TextView) findViewById(R.id.user_name));//用餐联系人

        userName.setText("用餐联系人：" + orderInfo.getAddress_Name());
        money = ((TextView) findViewById(R.id.tv_money));//后面的订单金额
        // The inner parentheses are evaluated before the currency sign is prepended, so the total
        // is the base amount plus the added-dish amount.
        money.setText("¥"+(orderInfo.getMoney()+orderInfo.getAddToFoodMoney()));
        commitBtn = ((TextView) findViewById(R.id.tv_comfirm));
        commitBtn.setOnClickListener(this);
        firstFood = ((TextView) findViewById(R.id.first_food_count));//已点菜（4）
        lastFood = ((TextView) findViewById(R.id.last_food_count));//加菜（3）
        //显示列表，每项格式为 "?,菜名,份数,单价"，以 ";" 分隔
        List<ChFoodBean> list = new ArrayList<>();
        // Each segment needs at least four comma fields, and field 0 is skipped; for example
        // "1,Fish,2,38.5;2,Rice,1,2" gives Fish ×2 at 38.5 and Rice ×1 at 2.0. A count that is not
        // an integer makes parseLong throw NumberFormatException.
        String[] foods = orderInfo.getDishameCost().split(";");
        for (int i = 0; i < foods.length; i++) {
            String[] titme = foods[i].split(",");
            ChFoodBean bean = new ChFoodBean();
            bean.setDishame(titme[1] + "");
            bean.setSales(Long.parseLong(titme[2]));
            bean.setCost(Double.parseDouble(titme[3]));
            list.add(bean);
        }
        // 初始化 ListView 和适配器
        firstAdapter = new OrderAdapter();
        firstListView = (ListView) findViewById(R.id.first_food_list);
        firstListView.setAdapter(firstAdapter);
        firstAdapter.setList(list);
        // With no dishes the header keeps the text from the layout.
        if (list.size() != 0) {
            firstFood.setText("已点菜品（" + list.size() + "）");
        }

        //显示加菜
        List<ChFoodBean> lastList = new ArrayList<>();
        // Splitting an empty string yields one empty segment rather than none, so an order with no
        // added dishes still enters the loop.
        String[] lastFoods = orderInfo.getAddToFood().split(";");
        if (lastFoods.length != 0) {
            for (int i = 0; i < lastFoods.length; i++) {
                String[] lastTitme = lastFoods[i].split(",");
                // Skips segments with no comma, such as the empty segment produced by an empty
                // add-on string, so those never reach the index lookups.
                if (lastTitme.length > 1) {
                    ChFoodBean bean = new ChFoodBean();
                    bean.setDishame(lastTitme[1] + "");
                    bean.setSales(Long.parseLong(lastTitme[2]));
                    bean.setCost(Double.parseDouble(lastTitme[3]));
                    lastList.add(bean);
                }
            }
            // 初始化 ListView 和适配器
            lastAdapter = new OrderAdapter();
            lastListView = (ListView) findViewById(R.id.last_food_list);//加菜的列表
            lastListView.setAdapter(lastAdapter);
            lastAdapter.setList(lastList);
            if (lastList.size() != 0) {
                lastFood.setText("加菜（" + lastList.size() + "）");
            }

        }
        showOrder();//显示订单状态
    }

    /*
     * 根据订单类型显示状态和按钮
     * */
    public void showOrder() {
        //显示状态订单
        if (orderInfo.getOrdersType() == 0 || orderInfo.getOrdersType() == 1) {
            orderState.setText("未接单");
        } else if (orderInfo.getOrdersType() == 2) {
            orderState.setText("已接单");
        } else if (orderInfo.getOrdersType() == 3) {
            orderState.setText("进餐中");
        } else if (orderInfo.getOrdersType() == 4) {
            orderState.setText("已完成");
        } else if (orderInfo.getOrdersType() == 5) {
            orderState.setText("已完成");
        } else if (orderInfo.getOrdersType() == 6) {
            orderState.setText("");
        } else if (orderInfo.getOrdersType() == 7) {
            orderState.setText("接单超时");
        } else if (orderInfo.getOrdersType() == 8 || orderInfo.getOrdersType() == 9) {
            orderState.setText("已取消");
        } else if (orderInfo.getOrdersType() == 10) {
            orderState.setText("已评价");
        } else {
            orderState.setText("");
        }
        // The button text here must stay in step with the branches in onClick, so the label always
        // matches the request that is sent. Types 0–1 accept, type 2 marks the food as served, and
        // types above 2 hide the button. Negative types leave the layout's text and the button
        // does nothing.
        if (orderInfo.getOrdersType() == 0 || orderInfo.getOrdersType() == 1) {
            //未接单
            commitBtn.setText("接单");
        } else if (orderInfo.getOrdersType() == 2) {
            //已接单
            commitBtn.setText("菜已上桌");
        } else if (orderInfo.getOrdersType() > 2) {
            //隐藏按钮，金额不再占满剩余宽度
            commitBtn.setVisibility(View.GONE);
            // A weight of 0 with wrap_content stops the amount from stretching into the space the
            // hidden button leaves. Nothing here makes the button visible again after a refresh.
            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            money.setLayoutParams(params);
        }
    }


    // 适配器的     适配器的     适配器的     适配器的     适配器的
    private class OrderAdapter extends BaseAdapter {
        /**
         * The adapter keeps its own list, so later changes to the caller's list do not reach it
         * until setList is called again.
         */
        List<ChFoodBean> list = new ArrayList<>();
        /**
         * While this flag is false, at most three rows are shown.
         */
        Boolean aBoolean = false;

        /**
         * Pass true to show every row instead of the first three.
         */
        public void setaBoolean(Boolean aBoolean) {
            this.aBoolean = aBoolean;
        }

        public void setList(List<ChFoodBean> mFoodlist) {
            list.clear();
            // The list is cleared before adding, so each call replaces the rows rather than
            // appending to them.
            list.addAll(mFoodlist);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            //未展开时最多显示3条
            int size = list.size();
            if (aBoolean) {
                return size;
            } else {
                // For example, five dishes with the flag false give a count of 3, and the ListView
                // asks only for positions 0–2.
                if (size > 3) {
                    return 3;
                }
                return size;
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
            OrderAdapter.OrederViewHolder holder;
            // New row views are inflated only when there is none to recycle. The holder is stored
            // as the view's tag, so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_food, parent, false);
                holder = new OrderAdapter.OrederViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OrderAdapter.OrederViewHolder) convertView.getTag();
            }
            ChFoodBean bean = list.get(position);
            holder.tvName.setText(bean.getDishame());
            holder.tvCount.setText(bean.getSales() + "份");
            // Shows the line total, price times portions; for example 38.5 × 2 displays "￥77.0".
            holder.tvMoney.setText("￥" + (bean.getCost() * bean.getSales()));
            return convertView;
        }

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

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.hometitle_fanhui) {
            finish();
        } else if (i == R.id.tv_comfirm) {
            // The same type ranges as the button labels in showOrder. The button is hidden for
            // types above 2, so those taps never get here.
            if (orderInfo.getOrdersType() == 0 || orderInfo.getOrdersType() == 1) {
                //未接单（接单
                changeOrderState(orderInfo.getId() + "");
            } else if (orderInfo.getOrdersType() == 2) {
                //已接单（菜已上桌
                upperTable(orderInfo.getId() + "");
            }
        }
    }//接单

    /**
     * Sends the accept request, then refreshes from the server so the status label and button move
     * on to the next state.
     */
    public void changeOrderState(String orderId) {
        new CookHousePresenter().receiptBooked(orderId, new BaseCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse baseBean) {
                super.onSuccess(baseBean);
                getOrderInfo();
            }
        });
    }

    /**
     * Marks the dishes as served, then refreshes in the same way as changeOrderState.
     */
    public void upperTable(String orderId) {
        new CookHousePresenter().upperTable(orderId, new BaseCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse baseBean) {
                super.onSuccess(baseBean);
                getOrderInfo();
            }
        });
    }

    public void payForFood(String mOrederId) {

    }

    public void getOrderInfo() {
        // Looks the order up by its order number rather than its id.
        new CookHousePresenter().findBookedOrder(orderInfo.getNo(), new BaseCallBack<BaseResponse<SeatOrderBean>>() {

            @Override
            public void onSuccess(BaseResponse<SeatOrderBean> baseBean) {
                super.onSuccess(baseBean);
                // orderInfo is replaced only on status code 0; otherwise the old bean and UI stay.
                // Only the status and button are redrawn; the dish lists and the amount keep the
                // values from initView.
                if (baseBean.getStatusCode() == 0) {
                    orderInfo = baseBean.getData();
                    showOrder();
                }
            }
        });
    }

    public void cancelBookedOrders(String orderId) {
        new CookHousePresenter().cancelBookedOrders(orderId, new BaseCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse baseBean) {
                super.onSuccess(baseBean);
                // The toast is shown only when the server reports status 0.
                if (baseBean.getStatusCode() == 0) {
                    ToastUtil.showToast("订单已取消");
                }
            }
        });
    }

    public void completeBooked(String orderId) {
        new CookHousePresenter().completeBooked(orderId, new BaseCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse baseBean) {
                super.onSuccess(baseBean);
                baseBean.getStatusCode();
            }
        });
    }

    //获取包间的信息
    public void getRoomInfo(String mId) {
        //请求网络
        new CookHousePresenter().findRoom(mId, new BaseCallBack<BaseResponse<SeatRoomBean>>() {

            @Override
            public void onSuccess(BaseResponse<SeatRoomBean> baseBean) {
                super.onSuccess(baseBean);
                // The room label is set only when the status is 0 and data is present; otherwise
                // the layout's text stays.
                if (baseBean.getStatusCode() == 0 && baseBean.getData() != null) {
                    roomName.setText("包间：" + baseBean.getData().getElegantName());
                }
            }
        });
    }

    private void getCookhouseInfo(String order_orderid, long id) {
        // Fetches the restaurant by id and, on status 0, opens its detail screen with the
        // restaurant bean, checkId 0 and the given order id.
        new CookHousePresenter().findReserve(id + "", new BaseCallBack<BaseResponse<CookhouseBean>>() {

            @Override
            public void onSuccess(BaseResponse<CookhouseBean> baseBean) {
                super.onSuccess(baseBean);
                if (baseBean.getStatusCode() == 0) {
                    CookhouseBean cookhouse_bean = baseBean.getData();
                    Intent intent = new Intent(StoreOrderDetailActivity.this, SeatCookHouseDetailActivity.class);//跳转餐厅详情界面
                    intent.putExtra("cookhouse_info", cookhouse_bean);//餐厅的信息
                    intent.putExtra("checkId", 0);
                    intent.putExtra("orderId", order_orderid);
                    startActivity(intent);
                    // This screen closes after the detail screen starts, so going back skips this
                    // order view.
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 20 hides the first menu entry; any other result leaves it visible.
        if (resultCode == 20) {
            menu1.setVisibility(View.GONE);
        }
    }
}
