/*
 * A merchant-side detail screen for one canteen order that shows recipient, address, arrival time,
 * dishes, headcount, remark and total, and lets the merchant move the order forward. The order
 * comes serialized in "order_info" or is fetched by the ORDER_ID extra; with neither the screen
 * closes. Dishes are parsed from the order's compact dish string, and the list shows at most three
 * until expanded. ordersType drives the buttons: 1 accepts, 2 delivers, above 3 allows deletion.
 * After each server success the local type is raised by one, and refreshStatusText sets RESULT_OK
 * once it differs from the type at entry, so the previous screen can reload.
 */
package com.eltetia.cloud.ui.activity.homestep.cookhouse;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ChFoodBean;
import com.eltetia.cloud.http.bean.ChOrderBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.dialog.CommonConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class ChReceivingOrderActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Extra key for the order id, used when no serialized order is passed; -1 marks it as absent.
     */
    public static final String ORDER_ID = "order_id";

    private TextView mHometitleFanhui, mHometitleName, mHometitleRight, mTvName, mTvPhone, mTvAddress, mTvArrvieTime, mTvStoreName, mTvPeople, mTvRemark, mTvMoney, mTvComfirm;
    private ImageView mIvCover, mIvExpend;
    private AutoListview mAlvOrder;

    /**
     * Set either from the intent or from the fetch. initView and every action read it, so it must
     * be non-null before initView runs.
     */
    private ChOrderBean mOrderInfo;
    private long mOrderId;

    private OrderAdapter mAdapter;

    /**
     * Read live by the adapter: false caps the list at three dishes, true shows them all.
     */
    private boolean mOrderIsExpend = false;

    /**
     * Built by initFoodList from the order's dish string. It is empty when that string is empty or
     * contains neither separator.
     */
    private List<ChFoodBean> mFoodlist;
    private int mOldOrderType;  //进入页面时的订单状态

    /**
     * Created on the first delete tap and reused for later ones.
     */
    private CommonConfirmDialog mDeleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ch_receiving_order);

        mOrderInfo = (ChOrderBean) getIntent().getSerializableExtra("order_info");

        mOrderId = getIntent().getLongExtra(ORDER_ID, -1);

        // A serialized order takes priority over an id. An id alone triggers a fetch, and views
        // are built only when that fetch returns an order.
        if (mOrderInfo != null) {
            initView();

        } else if (mOrderId != -1) {

            getOrderInfo();

        } else {
            finish();
        }
    }

    private void initView() {

        // Recorded before any action so refreshStatusText can tell whether the status has changed
        // since entry.
        mOldOrderType = mOrderInfo.getOrdersType();

        // Must run before the arrow check and the adapter, which both read mFoodlist.
        initFoodList();

        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mHometitleRight = (TextView) findViewById(R.id.hometitle_right);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvArrvieTime = (TextView) findViewById(R.id.tv_arrive_time);
        mIvCover = (ImageView) findViewById(R.id.iv_cover);
        mTvStoreName = (TextView) findViewById(R.id.tv_store_name);
        mAlvOrder = (AutoListview) findViewById(R.id.alv_order);
        mIvExpend = (ImageView) findViewById(R.id.iv_expend);
        mTvPeople = (TextView) findViewById(R.id.tv_people);
        mTvRemark = (TextView) findViewById(R.id.tv_remark);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvComfirm = (TextView) findViewById(R.id.tv_comfirm);

        mHometitleFanhui.setOnClickListener(this);
        mIvExpend.setOnClickListener(this);
        mTvComfirm.setOnClickListener(this);

        mHometitleName.setText("订单详情");
        // The arrow appears only when there are more than three dishes, matching the adapter's
        // cap. For example, five dishes show three rows plus the arrow.
        if (mFoodlist.size() > 3) {
            mIvExpend.setVisibility(View.VISIBLE);
        }

        Glide.with(this)
                .load(FileHttpHelper.qiniuHostUrl + mOrderInfo.getSmallMap())
                .apply(new RequestOptions().optionalCircleCrop())
                .into(mIvCover);

        mTvStoreName.setText(mOrderInfo.getKitchenName());
        mTvMoney.setText("￥" + mOrderInfo.getMoney());

        mTvName.setText("收货人：" + mOrderInfo.getAddress_Name());

        String addres = "";
        // The stored province, city and district codes are looked up at index code + 1 in the
        // ProvincesUtils tables. Only the city and county lookups are inside the try: if either
        // index is out of range, the remaining region parts are skipped and the street address is
        // still appended.
        addres += ProvincesUtils.province[mOrderInfo.getAddress_province() + 1];
        try {
            addres += ProvincesUtils.city[mOrderInfo.getAddress_province() + 1][mOrderInfo.getAddress_city() + 1];
            addres += ProvincesUtils.county[mOrderInfo.getAddress_province() + 1][mOrderInfo.getAddress_city() + 1][mOrderInfo.getAddress_district() + 1];
        } catch (ArrayIndexOutOfBoundsException e1) {
            e1.printStackTrace();
        }

        addres += mOrderInfo.getAddress();

        mTvAddress.setText("收货地址：" + addres);

        mTvPhone.setText(mOrderInfo.getAddress_Phone());

        SpannableString mTimeString = new SpannableString("送达时间 (大约" + mOrderInfo.getServiceTime() + "送达)");
        // Colouring starts at index 5, right after the four-character label and its space, so only
        // the bracketed time part is tinted.
        mTimeString.setSpan(new ForegroundColorSpan(Color.parseColor("#5f9bf8")), 5, mTimeString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvArrvieTime.setText(mTimeString);

        mTvPeople.setText(mOrderInfo.getEatNumber() + "人");

        if (mOrderInfo != null && mOrderInfo.getRemarks() != null) {
            mTvRemark.setText(mOrderInfo.getRemarks());
        }

        // The adapter has no data of its own; it reads mFoodlist and mOrderIsExpend each time it
        // is asked.
        mAdapter = new OrderAdapter();

        mAlvOrder.setAdapter(mAdapter);

        // Sets the title delete action and the confirm button for the order's current status.
        refreshStatusText();
    }


    /**
     * 初始化菜单集合
     */
    private void initFoodList() {
        // 格式：编号,菜名,份数,单价;编号,菜名,份数,单价
        mFoodlist = new ArrayList<>();
        ChFoodBean foodBean;

        // Entries are split on ";" and fields on ",". A string with "," but no ";" is treated as
        // one entry. Each entry needs four fields with numeric id, count and price, or the parse
        // throws; for example "12,rice,2,3.5" gives id 12, count 2, price 3.5.
        String item = mOrderInfo.getDishameCost();
        if (TextUtils.isEmpty(item)) {
            return;
        }

        String[] itemList;

        if (item.indexOf(";") != -1) {
            itemList = item.split(";");

        } else if (item.indexOf(",") != -1) {
            itemList = new String[1];
            itemList[0] = item;

        } else {
            return;
        }

        for (int i = 0; i < itemList.length; i++) {

            foodBean = new ChFoodBean();
            String[] foodInfo = itemList[i].split(",");

            foodBean.setId(Long.valueOf(foodInfo[0]));
            foodBean.setDishame(foodInfo[1]);
            foodBean.setSales(Integer.valueOf(foodInfo[2]));
            foodBean.setCost(Double.valueOf(foodInfo[3]));

            mFoodlist.add(foodBean);
        }
    }


    private void refreshStatusText() {

        // The delete action is shown and wired only for types above 3, and its listener is
        // attached here rather than in initView.
        if (mOrderInfo.getOrdersType() > 3) {
            mHometitleRight.setVisibility(View.VISIBLE);
            mHometitleRight.setText("删除");
            mHometitleRight.setOnClickListener(this);

        } else {
            mHometitleRight.setVisibility(View.GONE);
        }

        // 订单状态变化时通知上一页刷新列表
        if (mOrderInfo.getOrdersType() != mOldOrderType) {

            setResult(RESULT_OK);
        }

        // Type 2 relabels the button for delivery, and type 3 or more hides and disables it. Type
        // 1 keeps the layout's label, so the button disappears once delivery succeeds.
        if (mOrderInfo.getOrdersType() == 2) {
            mTvComfirm.setText("配送");

        } else if (mOrderInfo.getOrdersType() >= 3) {

            mTvComfirm.setVisibility(View.INVISIBLE);
            mTvComfirm.setEnabled(false);
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.hometitle_fanhui:

                // A positive mOrderId means the screen was opened by id, so back also opens the
                // merchant order screen before closing. A serialized order leaves the id at -1.
                if (mOrderId > 0) {
                    startActivity(new Intent(this, ChMerchantOrdersAndInfoActivity.class));
                }

                finish();
                break;

            case R.id.hometitle_right:

                showDeleteDialog();
                break;

            case R.id.tv_comfirm:

                // Type 1 calls the receipt request and type 2 the delivery request; any other type
                // ignores the tap.
                if (mOrderInfo.getOrdersType() == 1) {
                    chageOrderStatus();

                } else if (mOrderInfo.getOrdersType() == 2) {
                    kitchenDelivery();
                }
                break;

            case R.id.iv_expend:

                // The flag is flipped first, because both the animation direction and the
                // adapter's row count read it.
                mOrderIsExpend = !mOrderIsExpend;

                showExpendOrderAnimation();
                mAdapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * 展开或收起订单动画
     */
    private void showExpendOrderAnimation() {

        RotateAnimation animation;
        // Expanding turns the arrow from 0 to 180 degrees and keeps that pose. Collapsing turns it
        // from 180 to 360 without keeping the pose, which ends looking like the start. The pivot
        // is the view's centre in pixels, and each turn takes 200 ms.
        if (mOrderIsExpend) {

            animation = new RotateAnimation(0, 180, mIvExpend.getWidth() / 2, mIvExpend.getHeight() / 2);
            animation.setFillAfter(true);

        } else {

            animation = new RotateAnimation(180, 360, mIvExpend.getWidth() / 2, mIvExpend.getHeight() / 2);
        }

        animation.setDuration(200);
        mIvExpend.startAnimation(animation);
    }


    /**
     * 根据订单id 获取食堂订到详情
     */
    private void getOrderInfo() {

        new CookHousePresenter().findKitchenOrders(mOrderId, new BaseCallBack<BaseResponse<ChOrderBean>>() {
            @Override
            public void onSuccess(BaseResponse<ChOrderBean> model) {
                super.onSuccess(model);
                // An order that comes after the screen was left is dropped: its picture can no
                // longer load into the destroyed screen.
                if (ChReceivingOrderActivity.this.isDestroyed()) {
                    return;
                }

                // Status 0 with data builds the screen. Null data shows a not-found toast, and a
                // non-zero status does nothing, so the screen stays empty in both cases.
                if (model.getStatusCode() == 0) {

                    mOrderInfo = model.getData();

                    if (mOrderInfo != null) {

                        initView();

                    } else {
                        ToastUtil.showToast("订单不存在");
                        
                    }
                }
            }
        });
    }


    /**
     * 修改订单状态
     */
    private void chageOrderStatus() {

        new CookHousePresenter().kitchenReceipt(mOrderInfo.getId(), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);

                if (model.getStatusCode() == 0) {

                    // Raises the local type by one after a successful receipt, so type 1 becomes 2
                    // and the button switches to delivery.
                    mOrderInfo.setOrdersType(mOrderInfo.getOrdersType() + 1);
                    refreshStatusText();
                }
            }
        });

    }

    /**
     * 店长确认配送
     */
    public void kitchenDelivery() {

        new CookHousePresenter().kitchenDelivery(mOrderInfo.getId(), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);

                if (model.getStatusCode() == 0) {
                    // Raises the type from 2 to 3 after a successful delivery, which hides the
                    // confirm button.
                    mOrderInfo.setOrdersType(mOrderInfo.getOrdersType() + 1);
                    refreshStatusText();
                }
            }
        });
    }


    /**
     * 删除订单
     */
    private void deleteOrder() {

        new CookHousePresenter().delKitchenOrders(mOrderInfo.getId(), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);

                // On success the previous screen is told to reload through RESULT_OK, and this
                // screen closes.
                if (model.getStatusCode() == 0) {

                    ToastUtil.showToast("删除成功");

                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }


    private void showDeleteDialog() {

        if (mDeleteDialog == null) {

            mDeleteDialog = new CommonConfirmDialog(this);
            mDeleteDialog.setMsgText("您确定删除此订单吗？");
            mDeleteDialog.setComfirmListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The dialog is dismissed right after the request starts, without waiting for
                    // the server's answer.
                    deleteOrder();
                    mDeleteDialog.dismiss();

                }
            });
        }

        mDeleteDialog.show();
    }



    /* 订单详情
     * */
    private class OrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            int count = mFoodlist.size();
            // Collapsed, the count is capped at three; for example, five dishes give 3 rows
            // collapsed and 5 expanded.
            if (!mOrderIsExpend && count > 3) {
                count = 3;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return mFoodlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids; the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            OrederViewHolder holder;

            // New row views are inflated once and their holder stored as the tag, so recycled rows
            // skip the view lookups.
            if (convertView == null) {

                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_food, parent, false);

                holder = new OrederViewHolder(convertView);

                convertView.setTag(holder);

            } else {
                holder = (OrederViewHolder) convertView.getTag();
            }

            ChFoodBean food = mFoodlist.get(position);

            holder.tvName.setText(food.getDishame());
            holder.tvCount.setText(food.getSales() + "份");
            // The line total is unit price times count, printed as a double; for example, 3.5 × 2
            // shows "￥7.0".
            holder.tvMoney.setText("￥" + (food.getCost() * food.getSales()));

            return convertView;
        }

        /**
         * Caches the three text views of one dish row.
         */
        public class OrederViewHolder {

            public View rootView;
            public TextView tvName, tvCount, tvMoney;

            public OrederViewHolder(View rootView) {

                this.rootView = rootView;
                tvName = (TextView) rootView.findViewById(R.id.tv_name);
                tvCount = (TextView) rootView.findViewById(R.id.tv_count);
                tvMoney = (TextView) rootView.findViewById(R.id.tv_money);
            }
        }
    }
}
