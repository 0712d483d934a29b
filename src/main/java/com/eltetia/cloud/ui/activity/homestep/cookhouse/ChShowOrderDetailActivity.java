/*
 * Shows one cookhouse order passed in through the intent, lets the user act on it according to its
 * status, and lists its dishes. onCreate reads the order, parses its dish string into mFoodlist
 * and then fills the views. refreStateView maps the order's status number to the status text, the
 * delete action and the two option buttons. It runs again whenever a server call or the comment
 * screen moves the order to a new status, so the status stored in mOrderInfo is the single source
 * for what the screen shows. The expand flag is shared by the click handler, the arrow animation
 * and the adapter, which together decide whether only three dishes or all of them are listed.
 */
package com.eltetia.cloud.ui.activity.homestep.cookhouse;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.dialog.CommonConfirmDialog;

import java.util.ArrayList;

/**
 * 订单详情
 */

public class ChShowOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key used both to receive the order here and to hand the same order on to
     * CommentFoodActivity.
     */
    public static final String ORDER_INFO = "order_info";
    private TextView mHometitleFanhui;//返回
    private TextView mHometitleName;//标题
    private TextView mHometitleRight;//右边文字

    private TextView mTvOrderStatus;
    private TextView mTvOption1;
    private TextView mTvOption2;
    private TextView mTvName;
    private TextView mTvAddress;
    private TextView mTvPhone;
    private TextView mTvArriveTime;
    private ImageView mIvCover;
    private TextView mTvStoreName;
    private AutoListview mAlvOrder;
    private ImageView mIvExpend;
    private TextView mTvPeople;
    private TextView mTvRemark;
    private TextView mTvMoney;

    private ChOrderBean mOrderInfo;

    private String[] mOrderType;
    private OrderAdapter mAdapter;

    private ArrayList<ChFoodBean> mFoodlist;

    /**
     * Read by OrderAdapter.getCount and showExpendOrderAnimation, and flipped only by a tap on the
     * arrow.
     */
    private boolean mOrderIsExpend = false;//默认显示不完全的订单详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderInfo = (ChOrderBean) getIntent().getSerializableExtra(ORDER_INFO);
        // Without an order nothing can be shown, so the activity closes before inflating a layout,
        // and the return keeps the later steps away from the null order.
        if (mOrderInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_show_order_detail);

        // Must be loaded before initView, because refreStateView indexes this array with the
        // order's status.
        mOrderType = getResources().getStringArray(R.array.customer_order_status);
        // The dishes are parsed before initView, since initView reads the list size and the
        // adapter it creates reads the list.
        initFoodList();
        initView();
    }

    /**
     * Splits the order's dish string into ChFoodBean items of the form id,name,count,unit cost.
     * For example "7,Rice,2,3.5;8,Soup,1,4" gives two beans, and "7,Rice,2,3.5" with no ';' gives
     * one. A string with neither separator, or an empty one, leaves the list empty.
     */
    private void initFoodList() {
        mFoodlist = new ArrayList<>();
        String dishameCost = mOrderInfo.getDishameCost();
        if (TextUtils.isEmpty(dishameCost)) return;
        String[] foodStr = null;
        if (dishameCost.indexOf(";") != -1) {
            foodStr = dishameCost.split(";");
        } else if (dishameCost.indexOf(",") != -1) {
            // A single dish has commas but no semicolon, so the whole string is treated as the one
            // entry.
            foodStr = new String[]{dishameCost};
        } else {
            return;
        }
        for (int i = 0; i < foodStr.length; i++) {
            String foodItem = foodStr[i];
            ChFoodBean bean = new ChFoodBean();
            String[] foodInfo = foodItem.split(",");
            bean.setId(Long.valueOf(foodInfo[0]));
            bean.setDishame(foodInfo[1]);
            bean.setSales(Integer.valueOf(foodInfo[2]));
            bean.setCost(Double.valueOf(foodInfo[3]));
            mFoodlist.add(bean);
        }
    }

    private void initView() {
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mHometitleRight = (TextView) findViewById(R.id.hometitle_right);
        mTvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        mTvOption1 = (TextView) findViewById(R.id.tv_option_1);
        mTvOption2 = (TextView) findViewById(R.id.tv_option_2);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvArriveTime = (TextView) findViewById(R.id.tv_arrive_time);
        mIvCover = (ImageView) findViewById(R.id.iv_cover);
        mTvStoreName = (TextView) findViewById(R.id.tv_store_name);
        mAlvOrder = (AutoListview) findViewById(R.id.alv_order);
        mIvExpend = (ImageView) findViewById(R.id.iv_expend);
        mTvPeople = (TextView) findViewById(R.id.tv_people);
        mTvRemark = (TextView) findViewById(R.id.tv_remark);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mHometitleFanhui.setOnClickListener(this);
        mTvOption1.setOnClickListener(this);
        mTvOption2.setOnClickListener(this);

        mHometitleName.setText("订单");
        refreStateView();
        Glide.with(this)
                .load(FileHttpHelper.qiniuHostUrl + mOrderInfo.getSmallMap())
                .apply(new RequestOptions().optionalCircleCrop())
                .into(mIvCover);


        mTvStoreName.setText(mOrderInfo.getKitchenName());
        mTvMoney.setText("￥" + mOrderInfo.getMoney());
        mTvName.setText("收货人：" + mOrderInfo.getAddress_Name());
        // The province, city and district are looked up in ProvincesUtils at the stored index plus
        // one. Each level nests inside the one before it.
        String addressProvince = ProvincesUtils.province[mOrderInfo.getAddress_province() + 1];
        try {
            addressProvince += ProvincesUtils.city[mOrderInfo.getAddress_province() + 1][mOrderInfo.getAddress_city() + 1];
            addressProvince += ProvincesUtils.county[mOrderInfo.getAddress_province() + 1][mOrderInfo.getAddress_city() + 1][mOrderInfo.getAddress_district() + 1];

        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        addressProvince += mOrderInfo.getAddress();
        mTvAddress.setText("收货地址：" + addressProvince);
        mTvPhone.setText(mOrderInfo.getAddress_Phone());
        SpannableString ss = new SpannableString("送达时间 (大约" + mOrderInfo.getServiceTime() + "送达)");
        // The colour starts at index 5, just after the four characters and the space of the label,
        // so only the bracketed time is coloured.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#5f9bf8")), 5, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvArriveTime.setText(ss);
        mTvPeople.setText(mOrderInfo.getEatNumber() + "人");
        // Remarks that are null or contain the text "null" are skipped, so the view keeps its
        // layout text.
        if (mOrderInfo.getRemarks() != null && !mOrderInfo.getRemarks().contains("null")) {
            mTvRemark.setText(mOrderInfo.getRemarks());
        }

        // The arrow is shown and made clickable only when there are more dishes than the three
        // rows the collapsed list shows.
        if (mFoodlist.size() > 3) {
            mIvExpend.setVisibility(View.VISIBLE);
            mIvExpend.setOnClickListener(this);
        }
        mAdapter = new OrderAdapter();
        mAlvOrder.setAdapter(mAdapter);
    }

    private void refreStateView() {
        // Only statuses above 3 get the delete action in the title bar. The cancel result 9, the
        // comment result 4 and the commented result 10 all qualify.
        if (mOrderInfo.getOrdersType() > 3) {//已完成，已取消
            mHometitleRight.setVisibility(View.VISIBLE);
            mHometitleRight.setText("删除");
            mHometitleRight.setOnClickListener(this);
        } else {
            mHometitleRight.setVisibility(View.GONE);
        }
        // The status number is used directly as the array index. Every status this screen can
        // hold, up to 10, needs an entry.
        mTvOrderStatus.setText(mOrderType[mOrderInfo.getOrdersType()]);
        switch (mOrderInfo.getOrdersType()) {
            // Each case decides which of the two option buttons is visible and what it says.
            // onClick must branch on the same status values so that a button's action matches its
            // text.
            case 1://等待商家接单
                mTvOption1.setVisibility(View.GONE);
                mTvOption2.setVisibility(View.VISIBLE);
                mTvOption2.setText("取消订单");
                break;
            case 3://商家配送中
                mTvOption1.setVisibility(View.GONE);
                mTvOption2.setVisibility(View.VISIBLE);
                mTvOption2.setText("确认收货");
                break;
            case 4://待评价
                mTvOption1.setVisibility(View.VISIBLE);
                mTvOption1.setText("再来一单");
                mTvOption2.setVisibility(View.VISIBLE);
                mTvOption2.setText("评价");
                break;
            case 10://已评价
                mTvOption1.setVisibility(View.VISIBLE);
                mTvOption1.setText("再来一单");
                mTvOption2.setVisibility(View.GONE);
                break;
            default:
                mTvOption1.setVisibility(View.GONE);
                mTvOption2.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                showDeleteDialog();
                break;
            case R.id.iv_expend:
                mOrderIsExpend = !mOrderIsExpend;
                showExpendOrderAnimation();
                // The flag is flipped before the adapter is notified, so getCount returns the new
                // row count when the list redraws.
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_option_1:
                // Passing true lets the first tap fetch the kitchen when it is not cached yet.
                addOrderAgain(true);
                break;
            case R.id.tv_option_2:
                // The same button does different things, chosen by the current status, which
                // matches the labels set in refreStateView.
                switch (mOrderInfo.getOrdersType()) {
                    case 1://等待商家接单
                        chageOrderStatus(mOrderInfo, true);
                        break;
                    case 3://商家配送中
                        chageOrderStatus(mOrderInfo, false);
                        break;
                    case 4://待评价
                        Intent intent = new Intent(this, CommentFoodActivity.class);
                        intent.putExtra(ORDER_INFO, mOrderInfo);
                        // The request code must match the case in onActivityResult, which marks
                        // the order as commented.
                        startActivityForResult(intent, 0x65);
                        break;
                }
                break;
        }
    }

    /**
     * Expanding rotates the arrow from 0 to 180 degrees around its centre and keeps it there with
     * fillAfter. Collapsing runs from 180 to 360, which ends where 0 began, so no fill is needed.
     */
    private void showExpendOrderAnimation() {
        RotateAnimation animation;
        if (mOrderIsExpend) {
            animation = new RotateAnimation(0, 180, mIvExpend.getWidth() / 2, mIvExpend.getHeight() / 2);
            animation.setFillAfter(true);
        } else {
            animation = new RotateAnimation(180, 360, mIvExpend.getWidth() / 2, mIvExpend.getHeight() / 2);
        }
        animation.setDuration(200);
        mIvExpend.startAnimation(animation);
    }

    //取消订单或确认收货
    private void chageOrderStatus(ChOrderBean orderInfo, boolean isCancel) {
        // A fresh presenter is made for each request. The local status changes only when the
        // server answers with status code 0, so a failed call leaves the screen as it was.
        if (isCancel) {
            new CookHousePresenter().cancelKitchenOrders(orderInfo.getId(), new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0) {
                        // Status 9 falls to the default branch of refreStateView, which hides both
                        // buttons, and because 9 is above 3 it also shows the delete action.
                        mOrderInfo.setOrdersType(9);
                        refreStateView();
                    }
                }
            });
        } else {
            new CookHousePresenter().kitchenSell(orderInfo.getId(), new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0) {
                        // Status 4 shows the reorder and comment buttons.
                        mOrderInfo.setOrdersType(4);
                        refreStateView();
                    }
                }
            });
        }
    }

    /**
     * Cached after the first successful lookup, so later reorder taps reuse it without asking the
     * server again.
     */
    private CookhouseBean mCookhouseInfo;

    //获取厨房信息
    private void getCookhouseInfo() {
        String id = mOrderInfo.getUserId();
        // The kitchen is looked up by its owner's user id, which the order carries.
        new CookHousePresenter().findKitchen(id, new BaseCallBack<BaseResponse<CookhouseBean>>() {
            @Override
            public void onSuccess(BaseResponse<CookhouseBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    mCookhouseInfo = model.getData();
                    if (mCookhouseInfo != null) {
                        // The call is made only with a non-null kitchen, so this second call skips
                        // the fetch and goes straight to the business status check.
                        addOrderAgain(false);
                    }
                }
            }
        });

    }

    //删除该订单
    private void deleteOrder() {
        new CookHousePresenter().delKitchenOrders(mOrderInfo.getId(), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("删除成功");
                    // The activity closes only after the server confirms the deletion, and a
                    // failure leaves the order on screen.
                    finish();
                }
            }
        });
    }

    //再来一单相关方法
    private void addOrderAgain(boolean isFirst) {
        if (mCookhouseInfo == null) {
            if (isFirst) {//第一次
                getCookhouseInfo();
            } else {
                ToastUtil.showToast("哎呀，厨房已经不存在了！");
            }
        } else {
            if (mCookhouseInfo.getBusinessStatus() == 1) {//暂停营业
                ToastUtil.showToast("哎呀，厨房暂停营业了！");
                return;
            }
            Intent intent = new Intent(this, CookHouseDetailActivity.class);
            intent.putExtra("cookhouse_info", mCookhouseInfo);
            intent.putExtra("order_again_list", mFoodlist);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0x65:
                // The status changes to 10 only when the comment screen finishes with RESULT_OK.
                // Cancelling there leaves the order waiting for a comment.
                if (resultCode == RESULT_OK) {
                    mOrderInfo.setOrdersType(10);
                    refreStateView();
                }
                break;
        }
    }

    private CommonConfirmDialog mDeleteDialog;

    /**
     * The dialog is built once, on first use, and then reused, so the message and listener are set
     * only once.
     */
    private void showDeleteDialog() {
        if (mDeleteDialog == null) {
            mDeleteDialog = new CommonConfirmDialog(this);
            mDeleteDialog.setMsgText("您确定删除此订单吗？");
            mDeleteDialog.setComfirmListener(deletelistener);
        }
        mDeleteDialog.show();
    }

    private View.OnClickListener deletelistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The dialog is dismissed at once. The deletion's result only shows later, through the
            // toast and finish in deleteOrder.
            deleteOrder();
            mDeleteDialog.dismiss();
        }
    };

    private class OrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With the list collapsed, more than three dishes are cut to three rows. For example,
            // five dishes give 3 rows collapsed and 5 rows expanded.
            int size = mFoodlist.size();
            if (!mOrderIsExpend && size > 3) {
                return 3;
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            return mFoodlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrederViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_food, parent, false);
                holder = new OrederViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OrederViewHolder) convertView.getTag();
            }
            // Rows always start from the front of mFoodlist, so the collapsed view shows the first
            // three dishes.
            ChFoodBean bean = mFoodlist.get(position);
            holder.tvName.setText(bean.getDishame());
            holder.tvCount.setText(bean.getSales() + "份");
            // The line total is unit cost times count. A cost of 3.5 and a count of 2 show as
            // "￥7.0".
            holder.tvMoney.setText("￥" + (bean.getCost() * bean.getSales()));
            return convertView;
        }

        /**
         * Holds the row's views so that a recycled convertView skips the findViewById lookups.
         */
        public class OrederViewHolder {
            public View rootView;

            public TextView tvName;
            public TextView tvCount;
            public TextView tvMoney;

            public OrederViewHolder(View rootView) {
                this.rootView = rootView;
                this.tvName = (TextView) rootView.findViewById(R.id.tv_name);
                this.tvCount = (TextView) rootView.findViewById(R.id.tv_count);
                this.tvMoney = (TextView) rootView.findViewById(R.id.tv_money);
            }

        }
    }
}
