/*
 * Shows one hourly-worker order and lets the merchant accept or delete it. onCreate reads the
 * order number and id from the Intent, then getOrderInfo fetches the order asynchronously. Only
 * when that fetch succeeds with data does initView run: it binds every view, parses the
 * worker-type string into mWorkList for OrderAdapter and calls refreshStatusText. The accept and
 * delete requests both act on mOrderInfo, so they can only be reached after that load.
 * refreshStatusText compares the current order type with the value captured at load time to decide
 * whether to report RESULT_OK to the caller.
 */
package com.eltetia.cloud.ui.activity.homestep.hourlyworker;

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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HwOrderBean;
import com.eltetia.cloud.http.bean.HwWorkBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.ChMerchantOrdersAndInfoActivity;
import com.eltetia.cloud.ui.presenter.HourlyPresenter;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.dialog.CommonConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 接单界面
 */
public class HwReceiveOrderActivity extends BaseActivity implements View.OnClickListener {
    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private TextView mHometitleRight;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvAddress;
    private TextView mTvArrvieTime;
    private ImageView mIvCover;
    private TextView mTvStoreName;
    private AutoListview mAlvOrder;
    private ImageView mIvExpend;
    private LinearLayout ll_remark;
    private TextView mTvRemark;
    private TextView mTvMoney;
    private TextView mTvComfirm;
    /**
     * Filled only by the successful response in getOrderInfo; every view-binding and click path
     * reads it, so nothing may touch it before initView runs.
     */
    private HwOrderBean mOrderInfo;
    private List<HwWorkBean.HourlyType> mWorkList;
    private OrderAdapter mAdapter;
    private CommonConfirmDialog mDeleteDialog;
    public  static final String ORDER_ID = "order_id";
    /**
     * Stays -1 when the Intent carries no ORDER_ID; only a positive value makes the back button
     * reopen the merchant order list.
     */
    private long mOrderId;
    private String[] mProType;
    /**
     * Order type as first loaded; refreshStatusText sets RESULT_OK once the current type differs
     * from it.
     */
    private int mOldOrderType;
    private String orderno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hw_receive_order);

        // The order number, not mOrderId, is what the detail request is keyed on.
        orderno = getIntent().getStringExtra("order_no");
        mOrderId = getIntent().getLongExtra(ORDER_ID, -1);

        mProType = getResources().getStringArray(R.array.area_pro);

        // Views are looked up inside initView, which runs from the request callback, so no view
        // field is usable until the response arrives.
        getOrderInfo();
    }

    private void initView() {
        // Captured before refreshStatusText runs so the first refresh sees no change and does not
        // set a result.
        mOldOrderType = mOrderInfo.getOrdersType();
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
        ll_remark = (LinearLayout) findViewById(R.id.ll_remark);
        mTvRemark = (TextView) findViewById(R.id.tv_remark);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvComfirm = (TextView) findViewById(R.id.tv_comfirm);

        mHometitleFanhui.setOnClickListener(this);
        mIvExpend.setOnClickListener(this);

        mHometitleName.setText("订单详情");
        // The expand arrow appears only when there are more than three worker types.
        if (mWorkList.size() > 3) {
            mIvExpend.setVisibility(View.VISIBLE);
        }
        Glide.with(this).load(RetrofitHelper.imghostUrl + "/" + mOrderInfo.getCoverMap())
                .apply(new RequestOptions().optionalCircleCrop()).into(mIvCover);
        mTvStoreName.setText(mOrderInfo.getName());
        mTvName.setText("客户：" + mOrderInfo.getAddress_Name());
        // Region indices are shifted by one when used as array indexes. An index past the city or
        // county tables is caught below, leaving the address with only the parts resolved so far
        // plus the street text.
        String address = ProvincesUtils.province[mOrderInfo.getAddress_province() + 1];
        try {
            address += ProvincesUtils.city[mOrderInfo.getAddress_province() + 1][mOrderInfo.getAddress_city() + 1];
            address += ProvincesUtils.county[mOrderInfo.getAddress_province() + 1][mOrderInfo.getAddress_city() + 1]
                    [mOrderInfo.getAddress_district() + 1];
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        address += mOrderInfo.getAddress();
        mTvAddress.setText("客户地址：" + address);
        mTvPhone.setText(mOrderInfo.getAddress_Phone());

        SpannableString string = new SpannableString("到达时间 (大约"+mOrderInfo.getServiceTime()+"送达)");
        // Index 5 is the "(" after "到达时间 " (four characters plus a space), so the blue colour
        // covers the whole bracketed time.
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#5f9bf8")), 5, string.length(), Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        mTvArrvieTime.setText(string);

        // Only null hides the remark row; an empty string still shows it, blank.
        if(mOrderInfo.getRemarks() != null){
            ll_remark.setVisibility(View.VISIBLE);
            mTvRemark.setText(mOrderInfo.getRemarks());
        }else{
            ll_remark.setVisibility(View.GONE);
        }

        mAdapter = new OrderAdapter();
        mAlvOrder.setAdapter(mAdapter);

        refreshStatusText();
    }

    /**
     * Parses "id,name;id,name" into mWorkList, e.g. "3,保洁;5,做饭" gives id 3 "保洁" and id 5 "做饭". A
     * single "id,name" with no ";" becomes one entry. Text without ";" or "," leaves the list
     * empty.
     */
    private void initFoodList() {
        mWorkList = new ArrayList<>();
        String workerTypeIds = mOrderInfo.getWorkerTypeIds();
        if (TextUtils.isEmpty(workerTypeIds)) return;
        String[] arr = null;
        if (workerTypeIds.indexOf(";") != -1) {
            arr = workerTypeIds.split(";");
        } else if (workerTypeIds.indexOf(",") != -1) {
            arr = new String[1];
            arr[0] = workerTypeIds;
        }else {
            return;
        }
        for(int i = 0; i < arr.length; i ++){
            HwWorkBean.HourlyType bean = new HwWorkBean.HourlyType();
            String[] finalArr = arr[i].split(",");
            bean.setId(Long.valueOf(finalArr[0]));
            bean.setWorkerType(finalArr[1]);
            mWorkList.add(bean);
        }
    }

    /**
     * Type 8 shows "接单" and makes it clickable, type 1 shows a disabled "已接", type 2 shows a
     * disabled "已完成". The delete action is hidden for 8 and 1 and offered for every other type.
     * Any other type leaves the confirm button's text as it is.
     */
    private void refreshStatusText() {
        if(mOrderInfo.getOrdersType() == 8 || mOrderInfo.getOrdersType() == 1){
            mHometitleRight.setVisibility(View.GONE);
        }else{
            mHometitleRight.setVisibility(View.VISIBLE);
            mHometitleRight.setText("删除");
            mHometitleRight.setOnClickListener(this);
        }

        if (mOrderInfo.getOrdersType() != mOldOrderType) {
            setResult(RESULT_OK);
        }
        if (mOrderInfo.getOrdersType() == 8) {
            mTvComfirm.setText("接单");
            mTvComfirm.setOnClickListener(this);
        } else if(mOrderInfo.getOrdersType() == 1) {
            mTvComfirm.setText("已接");
            mTvComfirm.setEnabled(false);
        }else if (mOrderInfo.getOrdersType() == 2) {
            mTvComfirm.setText("已完成");
            mTvComfirm.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                // When an order id was passed in, the merchant's order list is opened before this
                // screen closes.
                if(mOrderId > 0){
                    Intent intent = new Intent(HwReceiveOrderActivity.this, ChMerchantOrdersAndInfoActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.tv_comfirm:
                chageOrderStatus();
                break;
            case R.id.hometitle_right:
                showDeleteDialog();
                break;
        }
    }

    // 获取当前点透订单信息
    private void getOrderInfo() {
        new HourlyPresenter().Ordershourlyinfo(orderno, new BaseCallBack<BaseResponse<HwOrderBean>>(){
            @Override
            public void onSuccess(BaseResponse<HwOrderBean> model) {
                super.onSuccess(model);
                // A non-zero status code or missing data leaves the screen unbound; only a null
                // payload shows the "order does not exist" toast.
                if(model.getStatusCode() == 0){
                    if(model.getData() != null){
                        mOrderInfo = model.getData();
                        initView();
                    }else{
                        ToastUtil.showToast("订单不存在");
                    }
                }
            }
        });
    }

    // 更新接单状态
    private void chageOrderStatus() {
        // On success the order is marked type 1 locally rather than re-fetched. The refresh then
        // disables the button as "已接" and, since the type moved away from 8, sets RESULT_OK.
        new HourlyPresenter().changestatehourly(mOrderInfo.getId(), new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    System.out.println("---------更新接单状态-----http://service.example:8760/otherServer-api/hourlyReceipt/" + mOrderInfo.getId());
                    mOrderInfo.setOrdersType(1);
                    refreshStatusText();
                }
            }
        });
    }

    // 删除当前订单
    private void deleteOrder() {
        new HourlyPresenter().DeleHourlyOrder(mOrderInfo.getId(), new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // The screen closes only after the server confirms the deletion; a failed response
                // leaves it open.
                if(model.getStatusCode() == 0){
                    ToastUtil.showToast("删除成功");
                    finish();
                }
            }
        });
    }

    /**
     * The dialog is built once and reused on later taps; confirming starts the delete request and
     * dismisses the dialog without waiting for the result.
     */
    private void showDeleteDialog() {
        if (mDeleteDialog == null) {
            mDeleteDialog = new CommonConfirmDialog(this);
            mDeleteDialog.setMsgText("您确定删除此订单吗？");
            mDeleteDialog.setComfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteOrder();
                    mDeleteDialog.dismiss();
                }
            });
        }
        mDeleteDialog.show();
    }

    /**
     * Lists mWorkList one row per worker type, with only the name text filled in.
     */
    private class OrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mWorkList.size();
        }

        @Override
        public Object getItem(int i) {
            return mWorkList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            OrederViewHolder holder = null;
            // Recycled rows carry their holder in the view tag, so findViewById runs only when a
            // row is first inflated.
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order_food, viewGroup, false);
                holder = new OrederViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (OrederViewHolder) view.getTag();
            }

            HwWorkBean.HourlyType hourlyType = mWorkList.get(i);
            holder.tvName.setText(hourlyType.getWorkerType());

            return view;
        }

        public class OrederViewHolder {
            public View rootView;
            public TextView tvName;
            public TextView tvCount;
            public TextView tvMoney;

            public OrederViewHolder(View rootView) {
                this.rootView = rootView;
                this.tvName = (TextView) rootView.findViewById(R.id.tv_name);
                this.tvCount = (TextView) rootView.findViewById(R.id.tv_count);
                this.tvMoney =  (TextView) rootView.findViewById(R.id.tv_money);
            }

        }
    }
}
