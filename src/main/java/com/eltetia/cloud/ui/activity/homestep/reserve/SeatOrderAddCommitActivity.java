/*
 * Shows the dishes being added to an existing order next to the dishes already on it, then submits
 * the additions and sends the user on to payment. On create it reads the new dishes, restaurant
 * info and starting total from the intent and fills the upper list. It then fetches the booked
 * order asynchronously to fill the lower list, adds the earlier amount when its paymentStatus is
 * 0, and chains a room-name lookup. Confirming posts comma-joined ids and quantities; on success a
 * dialog offers paying later or now. Both choices end by sending an order message through
 * ChatControl, opening SeatUserOrderActivity, broadcasting a finish action and closing this
 * screen.
 */
package com.eltetia.cloud.ui.activity.homestep.reserve;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ChFoodBean;
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.bean.SeatOrderBean;
import com.eltetia.cloud.http.bean.SeatRoomBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SeatOrderAddCommitActivity extends BaseActivity implements View.OnClickListener {

    TextView roomNameTv;
    /**
     * Expanded state of the new-dish list; each tap on mIvExpend flips it and pushes it into
     * newOrderAdapter.
     */
    private boolean mOrderIsExpend = false;
    /**
     * The same toggle for the already-ordered list, driven by oldExpend.
     */
    private boolean mOrderIsExpend2 = false;
    ImageView mIvExpend;

    AutoListview newListView;
    OrderAdapter newOrderAdapter;
    TextView newSizeTv;

    AutoListview oldlistView;
    OrderAdapter oldOrderAdapter;
    ImageView oldExpend;
    TextView sizeTv;
    TextView meoneyInfo;

    private List<ChFoodBean> mFoodlist;
    private double mTotalMoney;//最终加菜总价
    String mOrederId;//加菜订单编号
    CookhouseBean mCookHouseInfo;//酒楼信息
    TextView userNameTv;
    /**
     * orderId is sent as "id" in the add request, while orderNum is only used to query the booked
     * order.
     */
    private String orderId;
    private String orderNum;
    /**
     * Intent extra keys under which callers pass the new dishes as a serializable List<ChFoodBean>
     * and their total as a double.
     */
    public static final String ORDER_LIST = "order_list";
    public static final String TOTAL_MONEY = "total_money";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_order_add_commit);
        initView();
        getOrderInfo();
    }

    public void initView() {
        orderId = getIntent().getStringExtra("orderId");
        orderNum = getIntent().getStringExtra("orderNum");
        // ORDER_LIST must be present, because its size is read below without a check.
        mFoodlist = (List<ChFoodBean>) getIntent().getSerializableExtra(ORDER_LIST);
        mCookHouseInfo = (CookhouseBean) getIntent().getSerializableExtra("cookhouse_info");
        // Falls back to 0 when TOTAL_MONEY is absent; this is the new dishes' total before
        // getOrderInfo may add an earlier amount.
        mTotalMoney = getIntent().getDoubleExtra(TOTAL_MONEY, 0);
        TextView titleTv = (TextView) findViewById(R.id.hometitle_name);
        titleTv.setText("加菜");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        roomNameTv = (TextView) findViewById(R.id.room_name_tv);
        userNameTv = (TextView) findViewById(R.id.user_name_tv);

        TextView confirmTv = (TextView) findViewById(R.id.tv_comfirm);
        confirmTv.setText("确认加菜");
        confirmTv.setOnClickListener(this);
        //获取总价
        meoneyInfo = (TextView) findViewById(R.id.tv_money);
        // Shows only the new-dish total for now; getOrderInfo may overwrite it with the combined
        // sum.
        meoneyInfo.setText("￥" + mTotalMoney);

        mIvExpend = (ImageView) findViewById(R.id.add_iv_expend);
        mIvExpend.setOnClickListener(this);

        newOrderAdapter = new OrderAdapter();
        newListView = (AutoListview) findViewById(R.id.add_food_listview);
        newListView.setAdapter(newOrderAdapter);

        newOrderAdapter.setList(mFoodlist);

        // The arrow appears only above three dishes, matching the adapter's three-row cap; for
        // example, five dishes show three rows plus the arrow.
        if (mFoodlist.size() > 3) {
            mIvExpend.setVisibility(View.VISIBLE);
        }


        newSizeTv = (TextView) findViewById(R.id.add_food_count_tv);
        newSizeTv.setText("新加菜品（" + mFoodlist.size() + "）");

        oldOrderAdapter = new OrderAdapter();
        oldlistView = (AutoListview) findViewById(R.id.food_listview);
        oldlistView.setAdapter(oldOrderAdapter);

        oldExpend = (ImageView) findViewById(R.id.iv_expend);
        oldExpend.setOnClickListener(this);
        // Stays empty until getOrderInfo fills it from the server.
        sizeTv = (TextView) findViewById(R.id.food_count_tv);


    }

    /**
     * 查询已点订单
     */
    public void getOrderInfo() {
        // Queries the booked order by orderNum; everything below runs only for statusCode 0,
        // otherwise the lower list stays empty.
        CookHousePresenter presenter = new CookHousePresenter();
        presenter.findBookedOrder(orderNum, new BaseCallBack<BaseResponse<SeatOrderBean>>() {
            @Override
            public void onSuccess(BaseResponse<SeatOrderBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    SeatOrderBean bean = model.getData();
                    // Starts the room lookup; its callback and the text set further down both
                    // write roomNameTv, so whichever runs last decides what the dialog title will
                    // be.
                    getRoomInfo("" + bean.getPositionId());
                    List<ChFoodBean> foodBeanList = new ArrayList<>();
                    String info = bean.getDishameCost();
                    // dishameCost holds semicolon-separated records of comma-separated fields; for
                    // example, "7,Rice,2,3.5" becomes a bean named Rice with sales 2 and cost 3.5,
                    // and field 0 is dropped.
                    String[] adressArry = info.split(";");
                    for (int i = 0; i < adressArry.length; i++) {
                        // 字段依次为：id、菜名、数量、单价
                        String[] infoArry = adressArry[i].split(",");
                        ChFoodBean chFoodBean = new ChFoodBean();
                        chFoodBean.setDishame(infoArry[1]);
                        chFoodBean.setSales(Long.parseLong(infoArry[2]));
                        chFoodBean.setCost(Double.parseDouble(infoArry[3]));
                        foodBeanList.add(chFoodBean);
                    }
                    //加上以前订单消费金额
                    if (bean.getPaymentStatus() == 0) {
                        mTotalMoney += bean.getMoney();
                        meoneyInfo.setText("￥" + mTotalMoney);
                    }

                    userNameTv.setText(bean.getAddress_Name());


                    // setList copies these rows into the adapter and redraws.
                    oldOrderAdapter.setList(foodBeanList);
                    sizeTv.setText("已点菜品（" + foodBeanList.size() + "）");
                    roomNameTv.setText("加菜金额");
                }
            }
        });
    }

    /**
     * 根据房间id获取房间名称
     */
    public void getRoomInfo(String roomId) {
        // Looks up the room by id and, on statusCode 0, shows its elegantName; that text later
        // becomes the dialog title.
        CookHousePresenter presenter = new CookHousePresenter();
        presenter.findRoom(roomId, new BaseCallBack<BaseResponse<SeatRoomBean>>() {
            @Override
            public void onSuccess(BaseResponse<SeatRoomBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    SeatRoomBean bean = model.getData();
                    //显示房间名称
                    roomNameTv.setText(bean.getElegantName());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_iv_expend:
                //展开/折叠新加菜品
                mOrderIsExpend = !mOrderIsExpend;
                // The flag must reach the adapter before notifyDataSetChanged, so that getCount
                // re-evaluates the three-row cap.
                showExpendOrderAnimation(mOrderIsExpend, mIvExpend);
                newOrderAdapter.setaBoolean(mOrderIsExpend);
                newOrderAdapter.notifyDataSetChanged();
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.iv_expend:
                //展开/折叠已点菜品
                mOrderIsExpend2 = !mOrderIsExpend2;
                showExpendOrderAnimation(mOrderIsExpend2, oldExpend);
                oldOrderAdapter.setaBoolean(mOrderIsExpend2);
                oldOrderAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_comfirm:
                commitOrder();
                break;
        }
    }

    /*提交订单*/
    public void commitOrder() {
        // Builds two parallel comma-joined strings in list order; for example, ids 3 and 8 with
        // sales 2 and 1 give "3,8" and "2,1". Index 0 is read first, so at least one dish is
        // required.
        String goodStr = String.valueOf(mFoodlist.get(0).getId());
        String goodNum = String.valueOf(mFoodlist.get(0).getSales());
        if (mFoodlist.size() > 1) {
            for (int i = 1; i < mFoodlist.size(); i++) {
                goodStr += "," + String.valueOf(mFoodlist.get(i).getId());
                goodNum += "," + String.valueOf(mFoodlist.get(i).getSales());
            }
        }


        JSONObject jsonObject = new JSONObject();
        /*id：订单id
商品：goodsIds
商品份数：foodNumber
里面使用逗号隔开*/
        try {
            jsonObject.put("id", orderId);
            jsonObject.put("goodsIds", goodStr);
            jsonObject.put("foodNumber", goodNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CookHousePresenter presenter = new CookHousePresenter();
        // Submits the addition; only statusCode 0 stores the returned id and opens the dialog.
        presenter.addToFood(jsonObject, new BaseCallBack<BaseResponse<OrderBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<OrderBackBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // This returned infoId, not orderId, is what payment and the chat message use
                    // afterwards.
                    mOrederId = model.getData().getInfoId();
                    //显示提示框
                    showDidaLog(roomNameTv.getText().toString());
                }
            }
        });
    }


    public void showDidaLog(String title) {
        // The dialog shows the final mTotalMoney; cancel means paying later and confirm means
        // paying now.
        final CommonDialog mCommonDialog = new CommonDialog(this);
        mCommonDialog.setTitleText(title);
        mCommonDialog.setMsgText("总计消费" + mTotalMoney + "元");
        mCommonDialog.setBtnCancelText("稍后支付");
        mCommonDialog.setBtnOkText("立即支付");
        //稍后支付
        mCommonDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送订单信息
                ChatControl.getInstance().sendOrderInfoMsg(mOrederId, String.valueOf(mTotalMoney), mCookHouseInfo.getUserId());
                Intent intent = new Intent(mCommonDialog.getContext(), SeatUserOrderActivity.class);
                startActivity(intent);
                sendBroadcast(new Intent("com.eltetia.cloud.activity.homestep.cookhouse.finish"));
                finish();
                mCommonDialog.dismiss();
            }
        });
        //立即支付
        mCommonDialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the amount, the returned order id and the fixed orderType and payType
                // values to PayMethodActivity; request code 103 ties its return to
                // onActivityResult.
                Intent intent = new Intent(SeatOrderAddCommitActivity.this, PayMethodActivity.class);
                intent.putExtra("moneyNum", mTotalMoney);
                intent.putExtra("orderNumber", mOrederId);
                intent.putExtra("orderType", 15);
                intent.putExtra("payType", 5);
                startActivityForResult(intent, 103);
                // The dialog is dismissed right away; this screen stays open until the payment
                // screen returns.
                mCommonDialog.dismiss();
            }
        });
        mCommonDialog.show();
    }

    /**
     * 支付结束接收消息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for request code 103 whatever resultCode comes back, repeating the pay-later
        // sequence of message, order list, broadcast and finish.
        if (requestCode == 103) {
            //发送订单信息
            ChatControl.getInstance().sendOrderInfoMsg(mOrederId, String.valueOf(mTotalMoney), mCookHouseInfo.getUserId());
            startActivity(new Intent(SeatOrderAddCommitActivity.this, SeatUserOrderActivity.class));
            sendBroadcast(new Intent("com.eltetia.cloud.activity.homestep.cookhouse.finish"));
            finish();
        }

    }

    /*
 * 过渡折叠动画
 */
    private void showExpendOrderAnimation(boolean CheckBoolean, View v) {
        RotateAnimation animation;
        // Expanding rotates the arrow 0 to 180 degrees and holds it there with fillAfter;
        // collapsing rotates 180 to 360, which looks the same as the starting position, so no fill
        // is needed.
        if (CheckBoolean) {
            animation = new RotateAnimation(0, 180, mIvExpend.getWidth() / 2, mIvExpend.getHeight() / 2);
            animation.setFillAfter(true);
        } else {
            animation = new RotateAnimation(180, 360, mIvExpend.getWidth() / 2, mIvExpend.getHeight() / 2);
        }
        // Both directions take 200 ms.
        animation.setDuration(200);
        v.startAnimation(animation);
    }

    /*
     *订单列表适配器
     */
    private class OrderAdapter extends BaseAdapter {

        /**
         * The adapter's own copy of the rows; setList replaces its contents and never shares the
         * caller's list.
         */
        List<ChFoodBean> list = new ArrayList<>();
        /**
         * While false, getCount caps the rows at three, so only positions 0 to 2 are ever drawn.
         */
        Boolean aBoolean = false;

        public void setaBoolean(Boolean aBoolean) {
            this.aBoolean = aBoolean;
        }

        public void setList(List<ChFoodBean> foodList) {

            // Clearing before addAll replaces the rows instead of appending, so later changes to
            // the caller's list don't show here.
            list.clear();
            list.addAll(foodList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int size = list.size();
            // For example, five rows give 3 collapsed and 5 expanded, while two rows give 2 either
            // way.
            if (!aBoolean && size > 3) {
                return 3;
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, since the beans carry no id used by this
            // adapter.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrederViewHolder holder;
            // A row is inflated only when no recycled view is passed in; recycled rows reuse the
            // holder stored in their tag.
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
            // The row total is unit cost times quantity; for example, cost 3.5 and sales 2 show
            // ￥7.0.
            holder.tvMoney.setText("￥" + bean.getCost() * bean.getSales());
            return convertView;
        }

        public class OrederViewHolder {
            public View rootView;
            public TextView tvName;
            public TextView tvCount;
            public TextView tvMoney;

            /**
             * Looks up the three text views once per inflated row, so getView doesn't repeat
             * findViewById on reuse.
             */
            public OrederViewHolder(View rootView) {
                this.rootView = rootView;
                this.tvName = (TextView) rootView.findViewById(R.id.tv_name);
                this.tvCount = (TextView) rootView.findViewById(R.id.tv_count);
                this.tvMoney = (TextView) rootView.findViewById(R.id.tv_money);
            }

        }
    }
}
