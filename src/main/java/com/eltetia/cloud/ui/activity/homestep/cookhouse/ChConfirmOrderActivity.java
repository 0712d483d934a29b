/*
 * Shows the order confirmation screen for a cookhouse order and submits it. onCreate reads the
 * food list, cookhouse and total from the intent extras, builds the views, fetches the default
 * address and fills five delivery time slots. One bottom panel (mLlSetting) with a single ListView
 * serves both the delivery time picker and the diner count picker; each opening swaps in its own
 * adapter, title and item click listener. Confirming sends the items, address, time, diner count
 * and remark as JSON and then opens the payment screen. onActivityResult handles the address,
 * remark and payment results, and the payment result ends the flow.
 */
package com.eltetia.cloud.ui.activity.homestep.cookhouse;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.AddressBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ChFoodBean;
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.bean.ShoppingAddressResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.AddAddressActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ShoppingAddressActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.AutoListview;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单确认界面
 */
public class ChConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys a caller uses to pass the food list, the cookhouse and the order total into this
     * screen.
     */
    public static final String ORDER_LIST = "order_list";
    public static final String COOKHOUSE_INFO = "cookhouse_info";
    public static final String TOTAL_MONEY = "total_money";

    /**
     * Request codes for startActivityForResult; onActivityResult tells the returning screens apart
     * by them, and ORDER_PAY is also compared against the payment screen's result code.
     */
    private final int ORDER_ADDADDRESS = 100;//添加地址
    private final int ORDER_CHOOCEADDRESS = 101;//选择地址
    private final int ORDER_REMARK = 102;//添加备注
    private final int ORDER_PAY = 103;//支付界面

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private TextView mTvAddAddress;
    private RelativeLayout mRlAddressInfo;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvAddress;
    private TextView mTvArriveTime;
    private ImageView mIvCover;
    private TextView mTvStoreName;
    private AutoListview mAlvOrder;
    private ImageView mIvExpend;
    private TextView mTvPeople;
    private TextView mTvRemark;
    private TextView mTvMoney;
    private TextView mTvComfirm;
    private ShoppingAddressResponse.ShoppingAddress mAddreesinfo;//地址信息
    private LinearLayout mLlSetting;
    private LinearLayout mLlForAnim;
    private TextView mTvCancel;
    private TextView mTvSettingTitle;
    private TextView mTvComplete;
    private ListView mLvSetting;
    private OrderAdapter mAdapter;
    /**
     * When false the order list is capped at three rows; the expand arrow flips it.
     */
    private boolean mOrderIsExpend = false;
    private CookhouseBean mCookHouseInfo;//厨房信息
    /**
     * mChooseTimeIndex is the committed slot shown and sent with the order; mTempChooseTimeIndex
     * holds the row ticked in the open picker until Complete copies it over.
     */
    private int mChooseTimeIndex = 0;
    private int mTempChooseTimeIndex = 0;
    private ChooseTimeAdapter mChooseTimeAdapter;
    private List<String> mTimeList;
    /**
     * Row position plus one equals the diner count, so "3人" at index 2 gives 3.
     */
    private String[] mPeopleNumItem = {"1人", "2人", "3人", "4人", "5人"};
    private ArrayAdapter<String> mChoosePeopleNumAdapter;
    /**
     * Starts at 1 to match the first row of mPeopleNumItem when the user never opens the picker.
     */
    private int mEatNum = 1;//就餐人数
    private List<ChFoodBean> mFoodlist;
    private double mTotalMoney;//订单总金额
    /**
     * Filled by addOrder as comma-joined lists in the same item order, e.g. "7,9" and "2,1".
     */
    private String mFoodIds;//菜品Ids
    private String mFoodNums;//菜品数量
    /**
     * Set from the order response and used after payment to tell the kitchen which order was paid.
     */
    private String mOrederId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The food list and cookhouse arrive as Serializable extras; the total falls back to 0
        // when absent.
        mFoodlist = (List<ChFoodBean>) getIntent().getSerializableExtra(ORDER_LIST);
        mCookHouseInfo = (CookhouseBean) getIntent().getSerializableExtra(COOKHOUSE_INFO);
        mTotalMoney = getIntent().getDoubleExtra(TOTAL_MONEY, 0);
        // Without a food list there is nothing to confirm, so the screen closes before any layout
        // is inflated or any view is touched.
        if (mFoodlist == null) {
            finish();
            return;
        }
        // initView must run first, because the address callback and setArrvieTimeText both write
        // into views that it looks up.
        setContentView(R.layout.activity_confirm_order);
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
        mIvCover = (ImageView) findViewById(R.id.iv_cover);
        mTvStoreName = (TextView) findViewById(R.id.tv_store_name);
        mAlvOrder = (AutoListview) findViewById(R.id.alv_order);
        mIvExpend = (ImageView) findViewById(R.id.iv_expend);
        mTvPeople = (TextView) findViewById(R.id.tv_people);
        mTvRemark = (TextView) findViewById(R.id.tv_remark);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvComfirm = (TextView) findViewById(R.id.tv_comfirm);
        mLlSetting = (LinearLayout) findViewById(R.id.ll_setting);
        mLlForAnim = (LinearLayout) findViewById(R.id.ll_for_anim);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvSettingTitle = (TextView) findViewById(R.id.tv_title);
        mTvComplete = (TextView) findViewById(R.id.tv_complete);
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

        mHometitleName.setText("确认订单");
        // The cover path from the cookhouse is appended to the image host prefix and loaded with
        // an optional circle crop.
        Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mCookHouseInfo.getKitchenCover()).apply(new RequestOptions()
                .optionalCircleCrop())
                .into(mIvCover);
        mTvStoreName.setText(mCookHouseInfo.getKitchenName());
        // The double is concatenated as is, so a total of 30 shows as "￥30.0".
        mTvMoney.setText("￥" + mTotalMoney);

        // The arrow is only needed when the adapter would cut the list, which happens above three
        // items.
        if (mFoodlist.size() > 3) {
            mIvExpend.setVisibility(View.VISIBLE);
        }
        mAdapter = new OrderAdapter();
        mAlvOrder.setAdapter(mAdapter);
    }

    /**
     * 刷新地址信息
     */
    private void refreshAddressView() {
        // Switches between the filled address card and the add-address prompt; a null address, for
        // example from a pick result without the extra, brings the prompt back.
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
     * 初始化配送时间列表
     */
    private void initDeliveryTime() {
        mTimeList = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // getStartingTime is scaled by 60 * 1000, so it is treated as minutes of lead time added
        // to the current clock.
        long now = System.currentTimeMillis() + mCookHouseInfo.getStartingTime() * 60 * 1000;
        Date date;
        String timeStr;
        for (int i = 0; i < 5; i++) {
            // i is added on top of the running value, so the five slots fall 0, 10, 30, 60 and 100
            // minutes after the start time.
            now += i * 60 * 10 * 1000;
            date = new Date(now);
            timeStr = sdf.format(date);
            mTimeList.add(timeStr);
        }
        // Shows slot 0 at once, since mChooseTimeIndex starts at 0.
        setArrvieTimeText();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.tv_add_address://新增收货地址
                Intent intent = new Intent(this, AddAddressActivity.class);
                intent.putExtra("addType", 0);
                startActivityForResult(intent, ORDER_ADDADDRESS);
                break;
            case R.id.tv_address://切换收货地址
                Intent intent2 = new Intent(this, ShoppingAddressActivity.class);
                intent2.putExtra("chooceaddress", 1);
                startActivityForResult(intent2, ORDER_CHOOCEADDRESS);
                break;
            case R.id.tv_arrive_time://选择配送时间
                showChooseTimeList();
                break;
            case R.id.iv_expend://展开点餐列表
                // The flag is flipped before notifyDataSetChanged so that getCount returns the
                // full or capped size on the redraw.
                mOrderIsExpend = !mOrderIsExpend;
                showExpendOrderAnimation();
                mAdapter.notifyDataSetChanged();
                break;
            // Diner count and remark rows share this handler; choosing a diner count takes effect
            // immediately through the list's item listener.
            case R.id.ll_people_num:
                showChoosePeopleNumList();
                break;
            case R.id.ll_remark://输入备注
                startActivityForResult(new Intent(this, AddOrderRemarkActivity.class), ORDER_REMARK);
                break;
            case R.id.tv_comfirm:
                // An order cannot be placed without an address id, so the user is prompted instead
                // of sending the request.
                if (mAddreesinfo == null) {
                    ToastUtil.showToast("请输入送货地址");
                    return;
                }
                addOrder();
                break;
            case R.id.ll_setting:
                hideSettingList();
                break;
            case R.id.tv_cancel:
                hideSettingList();
                break;
            case R.id.tv_complete:
                // Complete commits the ticked row; Cancel and tapping outside leave the pending
                // index as is, so reopening the picker shows the last tapped row ticked.
                mChooseTimeIndex = mTempChooseTimeIndex;
                setArrvieTimeText();
                hideSettingList();
                break;
        }
    }

    private void setArrvieTimeText() {
        // The label reads the committed slot, so mTimeList must already be filled and
        // mChooseTimeIndex must be within its five entries.
        SpannableString arriveTime = new SpannableString("送达时间 (大约" + mTimeList.get(mChooseTimeIndex) + "送达)");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#5f9bf8"));
        // Index 5 is the opening bracket after "送达时间 ", so only the bracketed time part is
        // coloured.
        arriveTime.setSpan(colorSpan, 5, arriveTime.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvArriveTime.setText(arriveTime);
    }

    /**
     * executes the arrow animation
     */
    private void showExpendOrderAnimation() {
        RotateAnimation anim;
        if (mOrderIsExpend) {
            // The pivot is the view centre in pixels; fillAfter keeps the arrow flipped at 180
            // degrees after the expand.
            anim = new RotateAnimation(0f, 180f, mIvExpend.getWidth() / 2, mIvExpend.getHeight() / 2);
            anim.setFillAfter(true);
        } else {
            // Collapsing turns from 180 to 360 without fillAfter; the view then snaps back to 0,
            // which looks the same as 360, so the arrow ends pointing its original way.
            anim = new RotateAnimation(180f, 360f, mIvExpend.getWidth() / 2, mIvExpend.getHeight() / 2);
        }
        anim.setDuration(200);

        mIvExpend.startAnimation(anim);

    }

    /**
     * 显示配送时间列表
     */
    private void showChooseTimeList() {
        // Toggles the panel, since it also counts as shown while its hide animation is still
        // running.
        if (mLlSetting.isShown()) {
            hideSettingList();
        } else {
            if (mChooseTimeAdapter == null) {
                mChooseTimeAdapter = new ChooseTimeAdapter();
            }
            mTvComplete.setVisibility(View.VISIBLE);
            mTvSettingTitle.setText("送达时间");
            mLvSetting.setAdapter(mChooseTimeAdapter);
            // The ListView is shared with the diner picker, so its item listener is cleared here;
            // the time rows handle their own clicks in ChooseTimeAdapter.
            mLvSetting.setOnItemClickListener(null);
            mLlSetting.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.go_up_to_show);
            // setAnimation only attaches the slide-up, which plays when the now visible panel is
            // next drawn.
            mLlForAnim.setAnimation(animation);
        }

    }

    private void showChoosePeopleNumList() {
        if (mLlSetting.isShown()) {
            hideSettingList();
        } else {
            if (mChoosePeopleNumAdapter == null) {
                mChoosePeopleNumAdapter = new ArrayAdapter<>(ChConfirmOrderActivity.this, R.layout.publish_menu_item, mPeopleNumItem);
            }
            // Complete is hidden because a tap on a row picks the count and closes the panel at
            // once.
            mTvComplete.setVisibility(View.GONE);
            mTvSettingTitle.setText("就餐人数");
            mLvSetting.setAdapter(mChoosePeopleNumAdapter);
            mLvSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mTvPeople.setText(mPeopleNumItem[position]);
                    // Position is zero-based, so the second row sets mEatNum to 2.
                    mEatNum = (position + 1);
                    hideSettingList();
                }
            });
            mLlSetting.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.go_up_to_show);
            mLlForAnim.setAnimation(animation);
        }

    }

    /**
     * 隐藏设置列表
     */
    private void hideSettingList() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.go_down_to_hide);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel goes GONE only once the slide-down ends, so the animation stays
                // visible while it plays.
                mLlSetting.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLlForAnim.startAnimation(animation);
    }


    /**
     * 查询默认收货地址
     */
    private void getDefaultAddress() {
        new CookHousePresenter().getDefault(new BaseCallBack<BaseResponse<AddressBean>>() {
            @Override
            public void onSuccess(BaseResponse<AddressBean> model) {
                super.onSuccess(model);
                // Only a zero status code updates the address; otherwise the view keeps whatever
                // it showed before.
                if (model.getStatusCode() == 0) {
                    mAddreesinfo = model.getData().getData();
                    refreshAddressView();
                }

            }
        });
    }

    /**
     * 添加厨房订单
     */
    private void addOrder() {
        // Requires at least one food item, since get(0) on an empty list throws
        // IndexOutOfBoundsException. For items with ids 7 and 9 and sales of 2 and 1, this yields
        // "7,9" and "2,1".
        mFoodIds = String.valueOf(mFoodlist.get(0).getId());
        // getSales is used as the ordered quantity, both here and in the row text.
        mFoodNums = String.valueOf(mFoodlist.get(0).getSales());
        for (int i = 1; i < mFoodlist.size(); i++) {
            mFoodIds += "," + String.valueOf(mFoodlist.get(i).getId());
            mFoodNums += "," + String.valueOf(mFoodlist.get(i).getSales());
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("myId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("goodsIds", mFoodIds);
            jsonObject.put("foodNumber", mFoodNums);
            jsonObject.put("addressId", mAddreesinfo.getId());
            // The committed slot's "HH:mm" text is sent, not a full date.
            jsonObject.put("serviceTime", mTimeList.get(mChooseTimeIndex));
            jsonObject.put("eatNumber", mEatNum);
            jsonObject.put("remarks", mTvRemark.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CookHousePresenter().addKitchenOrders(jsonObject, new BaseCallBack<BaseResponse<OrderBackBean>>() {


            @Override
            public void onSuccess(BaseResponse<OrderBackBean> model) {
                super.onSuccess(model);
                // Only a zero status code leads to payment; the order id is kept in mOrederId for
                // the payment result.
                if (model.getStatusCode() == 0) {
                    OrderBackBean backBean = model.getData();
                    mOrederId = backBean.getInfoId();
                    Intent intent = new Intent(ChConfirmOrderActivity.this, PayMethodActivity.class);
                    intent.putExtra("moneyNum", mTotalMoney);
                    intent.putExtra("orderNumber", String.valueOf(model.getData().getInfoId()));
                    // The amount sent to payment is the total passed in by the caller, not a sum
                    // recomputed from the item rows.
                    intent.putExtra("orderType", 8);
                    intent.putExtra("payType", 3);
                    startActivityForResult(intent, ORDER_PAY);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the add-address screen returns, the default address is fetched again.
        if (requestCode == ORDER_ADDADDRESS) {
            getDefaultAddress();
        }
        // A picked address replaces the current one only when result data came back.
        if (requestCode == ORDER_CHOOCEADDRESS && data != null) {
            mAddreesinfo = (ShoppingAddressResponse.ShoppingAddress) data.getSerializableExtra("addreesinfo");
            refreshAddressView();
        }
        if (requestCode == ORDER_REMARK && data != null) {
            mTvRemark.setText(data.getStringExtra("remark"));
        }
        if (requestCode == ORDER_PAY) {//支付后发送订单信息给厨房，并发送结束广播
            // This runs on any result code, including a back press from the payment screen; the
            // kitchen is told of the order only once it is paid (the payment screen answers 103).
            if (resultCode == ORDER_PAY) {
                ChatControl.getInstance().sendOrderInfoMsg(mOrederId, String.valueOf(mTotalMoney), mCookHouseInfo.getUserId());
            }
            // After payment returns, the order list opens, other screens listening for the finish
            // action are told to close, and this screen closes too.
            startActivity(new Intent(ChConfirmOrderActivity.this, MyOrderListActivity.class));
            sendBroadcast(new Intent("com.eltetia.cloud.activity.homestep.cookhouse.finish"));
            finish();
        }
    }

    /**
     * Lists the ordered foods; getCount caps the rows at three unless expanded, so five items show
     * three collapsed and five expanded.
     */
    private class OrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int size = mFoodlist.size();
            if (mOrderIsExpend || size <= 3) return size;
            else
                return 3;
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
            // Rows are recycled through the view holder stored in the tag, so views are inflated
            // only for new rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_food, parent, false);
                holder = new OrederViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OrederViewHolder) convertView.getTag();
            }
            ChFoodBean bean = mFoodlist.get(position);
            holder.tvName.setText(bean.getDishame());
            holder.tvCount.setText(bean.getSales() + "份");
            // The line amount is unit cost times quantity, e.g. a cost of 12.5 with 2 portions
            // gives 25.
            holder.tvMoney.setText("￥" + bean.getCost() * bean.getSales());
            return convertView;

        }

        public class OrederViewHolder {
            public TextView tvName;
            public TextView tvCount;
            public TextView tvMoney;
            public View rootView;

            public OrederViewHolder(View rootView) {
                this.rootView = rootView;
                this.tvName = (TextView) rootView.findViewById(R.id.tv_name);
                this.tvCount = (TextView) rootView.findViewById(R.id.tv_count);
                this.tvMoney = (TextView) rootView.findViewById(R.id.tv_money);
            }
        }
    }

    /**
     * 配送时间adapter
     */
    private class ChooseTimeAdapter extends BaseAdapter {
        /**
         * Lists the delivery slots; ticking a row only moves mTempChooseTimeIndex and redraws so
         * that the tick follows the tap.
         */
        @Override
        public int getCount() {
            return mTimeList.size();
        }

        @Override
        public Object getItem(int position) {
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
            // Ticks the pending choice, not the committed one, so a tap shows up before Complete
            // is pressed.
            holder.tvTimeCheck.setSelected(position == mTempChooseTimeIndex);
            // The listener is set again on every bind, because a recycled row can hold a different
            // position.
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
            public TextView tvTime;
            public TextView tvTimeCheck;
            public View rootView;

            public TimeViewHolder(View rootView) {
                this.rootView = rootView;
                this.tvTime = (TextView) rootView.findViewById(R.id.tv_time);
                this.tvTimeCheck = (TextView) rootView.findViewById(R.id.tv_time_check);
            }
        }
    }
}
