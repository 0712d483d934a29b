/*
 * Builds and submits an hourly-worker order from the work types, worker and base amount passed in
 * the launching intent, then opens the payment screen with the new order number. The total adds
 * each work type's charge to the passed amount. The default address is requested from
 * ShopAddressPresenter and arrives in addressdetail. The arrival time comes from a generated list
 * of times or from free text. The list is picked in a sliding sheet that edits a temporary index
 * until Complete is tapped. Picked addresses, remarks and custom times return through
 * onActivityResult. HourlyPresenter answers a successful submission through addhourlyorderInter.
 */
package com.eltetia.cloud.ui.activity.homestep.hourlyworker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HwOrderBean;
import com.eltetia.cloud.http.bean.HwWorkBean;
import com.eltetia.cloud.http.bean.HwWorkerBean;
import com.eltetia.cloud.http.bean.ShoppingAddressDetail;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.AddOrderRemarkActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.AddAddressActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ShoppingAddressActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.HourlyPresenter;
import com.eltetia.cloud.ui.presenter.ShopAddressPresenter;
import com.eltetia.cloud.ui.presenter.contract.HourlyContract;
import com.eltetia.cloud.ui.presenter.contract.ShoppingAddressContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.AutoListview;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HwPlaceAnOrderActivity extends BaseActivity implements View.OnClickListener, ShoppingAddressContract.addressdetailView, HourlyContract.addhourlyorderView {


    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private TextView mTvAddAddress;
    private RelativeLayout mRlAddressInfo;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvAddress;
    private TextView mTvArriveTime;
    private AutoListview mAlvOrder;
    private ImageView mIvExpend;
    private TextView mTvRemark;
    private TextView mTvMoney;
    private TextView mTvComfirm;
    private LinearLayout mLlSetting;
    private LinearLayout mLlForAnim;
    private TextView mTvCancel;
    private TextView mTvSettingTitle;
    private TextView mTvComplete;
    private TextView mTvCustomTime;
    private ListView mLvSetting;
    private OrderAdapter mAdapter;
    private ShoppingAddressDetail.AddressDetail mAddreesinfo;
    private List<String> mTimeList;

    /**
     * Request codes for the address, remark and custom-time screens; onActivityResult branches on
     * them.
     */
    private final int ORDER_ADDADDRESS = 100;
    private final int ORDER_CHOOCEADDRESS = 101;
    private final int ORDER_REMARK = 102;
    private final int COUSTOM_TIME = 103;
    private HourlyPresenter addorderPre;
    private ShopAddressPresenter defualtAddrePre;
    private HwWorkerBean mWorkerInfo;
    private double mMoney;
    private double mTotalMoney;
    /**
     * Filled from the "works" extra; the order adapter, the money total and the workerTypeIds
     * field of the request all read it, and addOrder needs at least one entry.
     */
    private List<HwWorkBean.HourlyType> mWorklist;
    private boolean mOrderIsExpend = false;
    /**
     * Committed arrival choice: an index into mTimeList, or -1 meaning the text in mCustomTime is
     * used instead.
     */
    private int mChooseTimeIndex = 0;
    /**
     * Row checked in the open time sheet; it is copied into mChooseTimeIndex only when Complete is
     * tapped, so Cancel discards it.
     */
    private int mTempChooseTimeIndex = 0;
    private String mCustomTime;
    private ChooseTimeAdapter mChooseTimeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addorderPre = new HourlyPresenter(this);
        defualtAddrePre = new ShopAddressPresenter(this);
        mWorklist = (List<HwWorkBean.HourlyType>) getIntent().getSerializableExtra("works");
        mWorkerInfo = (HwWorkerBean) getIntent().getSerializableExtra(HourlyWorkerOrdersActivity.WORKER_INFO);
        // Base amount, 0 if absent; initView adds every work charge to it. For example,
        // total_money 10 with charges 20 and 30 gives 60, shown as "￥60.0元" because a double is
        // concatenated.
        mTotalMoney = getIntent().getDoubleExtra("total_money", 0);
        // setContentView must come before initView's findViewById calls. initDeliveryTime runs
        // after initView because it writes to mTvArriveTime.
        setContentView(R.layout.activity_place_an_order);
        initView();
        getDefaultAddress();
        initDeliveryTime();
    }

    private void initView() {
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mTvAddAddress = (TextView) findViewById(R.id.tv_add_address);
        mRlAddressInfo = (RelativeLayout) findViewById(R.id.rl_address_info);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvArriveTime = (TextView) findViewById(R.id.tv_arrive_time);
        mAlvOrder = (AutoListview) findViewById(R.id.alv_order);
        mIvExpend = (ImageView) findViewById(R.id.iv_expend);
        mTvRemark = (TextView) findViewById(R.id.tv_remark);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvComfirm = (TextView) findViewById(R.id.tv_comfirm);
        mLlSetting = (LinearLayout) findViewById(R.id.ll_setting);
        mLlForAnim = (LinearLayout) findViewById(R.id.ll_for_anim);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvSettingTitle = (TextView) findViewById(R.id.tv_title);
        mTvComplete = (TextView) findViewById(R.id.tv_complete);
        mTvCustomTime = (TextView) findViewById(R.id.tv_custom_time);
        mLvSetting = (ListView) findViewById(R.id.lv_setting);

        mHometitleFanhui.setOnClickListener(this);
        mTvAddAddress.setOnClickListener(this);
        mTvAddress.setOnClickListener(this);
        mTvArriveTime.setOnClickListener(this);
        mIvExpend.setOnClickListener(this);
        mTvComfirm.setOnClickListener(this);
        mLlSetting.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvComplete.setOnClickListener(this);
        mTvCustomTime.setOnClickListener(this);
        findViewById(R.id.ll_remark).setOnClickListener(this);

        mHometitleName.setText("确认订单");
        for (int i = 0; i < mWorklist.size(); i++) {
            mMoney = mWorklist.get(i).getCharge();
            mTotalMoney += mMoney;
        }
        mTvMoney.setText("￥" + mTotalMoney + "元");

        mAdapter = new OrderAdapter();
        mAlvOrder.setAdapter(mAdapter);
    }

    private void refreshAddressView() {
        if (mAddreesinfo != null) {
            mRlAddressInfo.setVisibility(View.VISIBLE);
            mTvAddAddress.setVisibility(View.GONE);
            mTvName.setText("收货人：" + mAddreesinfo.getContactsName());
            mTvPhone.setText(mAddreesinfo.getContactsPhone());
            mTvAddress.setText("收货地址：" + mAddreesinfo.getAddress());
        } else {
            mRlAddressInfo.setVisibility(View.GONE);
            mTvAddAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When arriveTime is 4, no list is built and the fixed text is used with index -1; onClick
     * then ignores taps on the time row. Otherwise four HH:mm times are generated from now plus an
     * offset chosen by arriveTime.
     */
    private void initDeliveryTime() {
        mTimeList = new ArrayList<>();
        if (mWorkerInfo.getArriveTime() == 4) {
            mChooseTimeIndex = -1;
            mCustomTime = "已线下沟通上门时间";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            long currentTime = System.currentTimeMillis();
            // Values 0 to 3 add 30 minutes, 1, 2 or 3 hours. Any other value leaves the start at
            // the current time.
            switch (mWorkerInfo.getArriveTime()) {
                case 0:
                    currentTime += 1000 * 60 * 30;
                    break;
                case 1:
                    currentTime += 1000 * 60 * 60;
                    break;
                case 2:
                    currentTime += 1000 * 60 * 60 * 2;
                    break;
                case 3:
                    currentTime += 1000 * 60 * 60 * 3;
                    break;
            }
            // Each pass adds i half-hours to the running time, so the gaps grow. With arriveTime 1
            // at 10:00 the entries are 11:00, 11:30, 12:30 and 14:00.
            for (int i = 0; i < 4; i++) {
                currentTime += i * 60 * 1000 * 30;
                mTimeList.add(format.format(new Date(currentTime)));
            }
        }
        setArrvieTimeText();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.tv_address:
                Intent intent2 = new Intent(HwPlaceAnOrderActivity.this, ShoppingAddressActivity.class);
                intent2.putExtra("chooceaddress", 1);
                startActivityForResult(intent2, ORDER_CHOOCEADDRESS);
                break;
            case R.id.tv_add_address:
                Intent intent1 = new Intent(HwPlaceAnOrderActivity.this, AddAddressActivity.class);
                intent1.putExtra("addType", 0);
                startActivityForResult(intent1, ORDER_ADDADDRESS);
                break;
            case R.id.tv_arrive_time:
                // Nothing to choose when the time was fixed in initDeliveryTime.
                if (mWorkerInfo.getArriveTime() == 4) {
                    return;
                }
                showChooseTimeList();
                break;
            case R.id.iv_expend:
                // The flag drives the arrow direction in showExpendOrderAnimation.
                mOrderIsExpend = !mOrderIsExpend;
                showExpendOrderAnimation();
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_remark:
                Intent intent = new Intent(HwPlaceAnOrderActivity.this, AddOrderRemarkActivity.class);
                intent.putExtra("type", 1);
                // The current remark is sent along so the editing screen gets the existing text.
                if (!TextUtils.isEmpty(mTvRemark.getText())) {
                    intent.putExtra("Remark", mTvRemark.getText().toString());
                }
                startActivityForResult(intent, ORDER_REMARK);
                break;
            case R.id.tv_comfirm:// 确认下单
                // addOrder reads mAddreesinfo.getId(), so submission is blocked until an address
                // is loaded or picked.
                if (null == mAddreesinfo) {
                    ToastUtil.showToast("请输入送货地址");
                    return;
                }
                addOrder();
                break;
            // Tapping the dimmed sheet background or Cancel closes the sheet without committing
            // mTempChooseTimeIndex.
            case R.id.ll_setting:
            case R.id.tv_cancel:
                hideSettingList();
                break;
            case R.id.tv_complete:
                mChooseTimeIndex = mTempChooseTimeIndex;
                setArrvieTimeText();
                hideSettingList();
                break;
            case R.id.tv_custom_time:
                startActivityForResult(new Intent(this, CustomTimeActivity.class), COUSTOM_TIME);
                break;
        }
    }

    /**
     * One plain TextView per work type, built in code at 44dp tall with a 13dp left padding and
     * reused when a recycled view is offered.
     */
    private class OrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mWorklist.size();
        }

        @Override
        public Object getItem(int position) {
            return mWorklist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tvView;
            if (convertView == null) {
                tvView = new TextView(parent.getContext());
                tvView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                tvView.setHeight(Common.dip2px(parent.getContext(),44));
                tvView.setPadding(Common.dip2px(parent.getContext(), 13), 0, 0, 0);
                tvView.setBackgroundColor(getResources().getColor(R.color.white));
                tvView.setTextColor(getResources().getColor(R.color.black));
                tvView.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                tvView = (TextView) convertView;
            }

            tvView.setText(mWorklist.get(position).getWorkerType());
            return tvView;
        }
    }

    private class ChooseTimeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mTimeList.size();
        }

        @Override
        public Object getItem(final int position) {
            return mTimeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TimeViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delivery_time, parent, false);
                holder = new TimeViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TimeViewHolder) convertView.getTag();
            }
            holder.tvTime.setText(mTimeList.get(position));
            // The check mark follows the temporary index. A row tap moves it and redraws the list,
            // so only one row is ever marked. The listener is set on every bind because a recycled
            // row can show a different position.
            holder.tvTimeCheck.setSelected(position == mTempChooseTimeIndex);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTempChooseTimeIndex = position;
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        public class TimeViewHolder {
            public View rootView;
            public TextView tvTime;
            public TextView tvTimeCheck;

            public TimeViewHolder(View rootView) {
                this.rootView = rootView;
                this.tvTime = (TextView) rootView.findViewById(R.id.tv_time);
                this.tvTimeCheck = (TextView) rootView.findViewById(R.id.tv_time_check);
            }
        }
    }

    /**
     * Uses the list entry when an index is chosen, otherwise mCustomTime. For arriveTime 4 it uses
     * the shorter bracketed form and removes the row's drawables. The colour span starts at index
     * 5, after the four-character label and its space, so the bracketed part is coloured.
     */
    private void setArrvieTimeText() {
        String time = mCustomTime;
        if (mChooseTimeIndex > -1) {
            time = mTimeList.get(mChooseTimeIndex);
        }
        SpannableString ss = new SpannableString("到达时间 (大约" + time + "送达)");
        if (mWorkerInfo.getArriveTime() == 4) {
            ss = new SpannableString("到达时间 (" + time + ")");
            mTvArriveTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#5f9bf8")), 5, ss.length() - 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvArriveTime.setText(ss);
    }

    /**
     * The arrow is rotated about its centre. Expanding turns it 0 to 180 degrees and fillAfter
     * keeps it flipped. Collapsing turns it 180 to 360 degrees without fillAfter, which ends in
     * the original orientation.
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

    /**
     * Tapping the time row while the sheet is visible closes it instead. On opening, the temporary
     * index is reset to the committed choice so that an earlier cancelled pick does not reappear.
     * The item click listener is cleared because ChooseTimeAdapter handles clicks on each row.
     */
    private void showChooseTimeList() {
        if (mLlSetting.isShown()) {
            hideSettingList();
            return;
        }
        if (null == mChooseTimeAdapter) {
            mChooseTimeAdapter = new ChooseTimeAdapter();
        }
        mTvComplete.setVisibility(View.VISIBLE);
        mTvSettingTitle.setText("送达时间");
        mTempChooseTimeIndex = mChooseTimeIndex;
        mLvSetting.setAdapter(mChooseTimeAdapter);
        mLvSetting.setOnItemClickListener(null);
        mLlSetting.setVisibility(View.VISIBLE);
        mLlForAnim.setAnimation(AnimationUtils.loadAnimation(this, R.anim.go_up_to_show));
    }

    /**
     * The sheet becomes GONE only when the slide-down animation ends, so isShown stays true while
     * the animation is running.
     */
    private void hideSettingList() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.go_down_to_hide);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLlSetting.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mLlForAnim.startAnimation(animation);
    }

    /**
     * 获得用户默认收货地址
     */
    private void getDefaultAddress() {
        defualtAddrePre.Addressdefalut();
    }

    /**
     * The request carries the user id, the remark only if it is non-blank, the service time, the
     * address id and workerTypeIds. workerTypeIds is the work type ids joined by commas: ids 3, 7
     * and 9 give "3,7,9". If a JSONException occurs, it is printed and the object is still
     * submitted with whatever fields were added.
     */
    private void addOrder() {
        JSONObject object = new JSONObject();
        try {
            object.put("myId", SharedPreferencesControl.getInstance().getUserId2());
            String remarks = mTvRemark.getText().toString().trim();
            if (!TextUtils.isEmpty(remarks)) {
                object.put("remarks", remarks);
            }
            // Index -1 selects the custom or fixed text rather than a list entry.
            object.put("serviceTime", mChooseTimeIndex == -1 ? mCustomTime : mTimeList.get(mChooseTimeIndex));

            String ids = String.valueOf(mWorklist.get(0).getId());
            for (int i = 1; i < mWorklist.size(); i++) {
                ids += "," + String.valueOf(mWorklist.get(i).getId());
            }
            object.put("workerTypeIds", ids);
            object.put("addressId", mAddreesinfo.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addorderPre.HourlysorderAdd(object);
        System.out.println("---------添加订单-----" + object);
    }

    /**
     * 获得时薪工订单详情
     *
     * @param order 订单号
     */
    private void getOrderInfo(String order) {
        // Uses a presenter built without a view; the success handler only reads the status code.
        HourlyPresenter mPresenter = new HourlyPresenter();
        mPresenter.Ordershourlyinfo(order, new BaseCallBack<BaseResponse<HwOrderBean>>() {
            @Override
            public void onSuccess(BaseResponse<HwOrderBean> model) {
                super.onSuccess(model);
                model.getStatusCode();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Adding an address reloads the default address whatever the result, because the new
        // address arrives through addressdetail. The other branches need returned data, and none
        // of them check resultCode.
        if (requestCode == ORDER_ADDADDRESS) {
            getDefaultAddress();
        }
        if (requestCode == ORDER_CHOOCEADDRESS && data != null) {
            mAddreesinfo = (ShoppingAddressDetail.AddressDetail) data.getSerializableExtra("addreesinfo");
            refreshAddressView();
        }
        if (requestCode == ORDER_REMARK && data != null) {
            mTvRemark.setText(data.getStringExtra("remark"));
        }
        // A custom time replaces any list choice (index -1) and closes the time sheet it was
        // opened from.
        if (requestCode == COUSTOM_TIME && data != null) {
            mCustomTime = data.getStringExtra("coutom_time");
            mChooseTimeIndex = -1;
            setArrvieTimeText();
            hideSettingList();
        }
    }

    @Override
    public void addressdetail(ShoppingAddressDetail.AddressDetail list) {
        // A null result keeps the current address. The view is still refreshed so that the
        // add-address prompt shows when there is no address.
        if (null != list) {
            mAddreesinfo = list;
        }
        refreshAddressView();
    }

    @Override
    public void addhourlyorderInter(String orderno) {
        // Passes the total computed in initView and the order number returned by the server to the
        // payment screen. finish() removes this screen so that Back does not return to the
        // submitted order.
        Intent intent = new Intent(HwPlaceAnOrderActivity.this, PayMethodActivity.class);
        intent.putExtra("moneyNum", mTotalMoney);
        intent.putExtra("orderNumber", orderno);
        intent.putExtra("orderType", 14);
        intent.putExtra("payType", 4);
        startActivity(intent);
        finish();
    }

}
