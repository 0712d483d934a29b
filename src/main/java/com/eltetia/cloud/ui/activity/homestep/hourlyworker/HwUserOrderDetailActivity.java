/*
 * Shows one hourly-worker order to its customer. onCreate reads the order number from the intent
 * and requests the order; the success callback fills the header, address, arrival time, price and
 * the list of booked work types. The order's status code drives refreStateView, which sets the
 * status label, whether deletion is offered and what the main action button does. Local actions
 * change that code in memory and call refreStateView again instead of reloading. The action
 * buttons open payment, review or rebooking screens; rebooking first fetches and caches the
 * worker's profile.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HwOrderBean;
import com.eltetia.cloud.http.bean.HwWorkBean;
import com.eltetia.cloud.http.bean.HwWorkerBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.HourlyPresenter;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.dialog.CommonConfirmDialog;

import java.util.ArrayList;

/**
 * 用户订单详情
 */
public class HwUserOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Order number read from the launching intent under ORDERNO; only the initial load uses it.
     */
    String OrderNo;
    /**
     * Intent extra key under which callers pass the order number.
     */
    public static final String ORDERNO = "orderNo";
    private OrderAdapter mAdapter;
    /**
     * Set only by a successful getOrderInfo response; the status and click handlers read it, so
     * they assume the load has already finished.
     */
    private HwOrderBean mOrderInfo;
    /**
     * Work types parsed from the order by initFoodList; OrderAdapter shows them and rebooking
     * passes them on.
     */
    private ArrayList<HwWorkBean.HourlyType> worklist;
    private TextView hwtv_money;
    private AutoListview mAlvOrder;

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private TextView mHometitleRight;
    private TextView mTvOrderStatus;
    private TextView mTvOption1;
    private TextView mTvOption2;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvAddress;
    private TextView mTvArriveTime;
    private ImageView mIvCover;
    private TextView mTvStoreName;
    private TextView mTvRemark;

    /**
     * Status labels indexed directly by the order's status code, so the array needs an entry for
     * every code the server returns.
     */
    private String[] mOrderType;
    private CommonConfirmDialog mDeleteDialog;
    /**
     * Worker profile cached by getWorkerInfo, so later rebooking taps skip the request.
     */
    private HwWorkerBean mWorkerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrderNo=getIntent().getStringExtra(ORDERNO);
        mOrderType = getResources().getStringArray(R.array.hw_user_order_status);
        setContentView(R.layout.activity_show_hw_order_detail);
        //先获取订单信息，刷新页面
        getOrderInfo(OrderNo);
        // Runs after the order request has been sent; the response callback writes into the view
        // fields assigned here, so they must be set before it is delivered.
        initView();
    }

    private void initFoodList() {
        // A fresh list on every call, so an empty or unparsable id string leaves zero rows rather
        // than stale ones.
        worklist=new ArrayList<>();
        String workerTypeIds = mOrderInfo.getWorkerTypeIds();
        if(TextUtils.isEmpty(workerTypeIds)){
            return;
        }

        String[] foodInfo;
        // A semicolon means several "id,name" entries; only a comma means one entry; neither means
        // nothing to parse. For example "3,保洁;5,做饭" gives two entries and "3,保洁" gives one.
        if(workerTypeIds.indexOf(";")!=-1){
            foodInfo = workerTypeIds.split(";");
        }else if(workerTypeIds.indexOf(",")!=-1){
            foodInfo=new String[]{workerTypeIds};
        }else{
            return;
        }

        for (int i = 0; i < foodInfo.length; i++) {
            HwWorkBean.HourlyType foodBean = new HwWorkBean.HourlyType();
            // Each entry needs a numeric id before the comma and a name after it, otherwise
            // Long.valueOf or the split[1] read throws.
            String[] split = foodInfo[i].split(",");

            foodBean.setId(Long.valueOf(split[0]));
            foodBean.setWorkerType(split[1]);

            worklist.add(foodBean);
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
        mTvRemark = (TextView) findViewById(R.id.tv_remark);
        hwtv_money= (TextView) findViewById(R.id.hwtv_money);
        mHometitleFanhui.setOnClickListener(this);
        mTvOption1.setOnClickListener(this);
        mTvOption2.setOnClickListener(this);

        mHometitleName.setText("订单");



    }

    private void getOrderInfo(String OrderNo) {

        new HourlyPresenter().Ordershourlyinfo(OrderNo, new BaseCallBack<BaseResponse<HwOrderBean>>() {
            @Override
            public void onSuccess(BaseResponse<HwOrderBean> model) {
                super.onSuccess(model);
                // Only status code 0 fills the page; any other response leaves the views as the
                // layout defines them.
                if(model.getStatusCode() == 0){
                    mOrderInfo = model.getData();
                    //更新状态
                    initFoodList();
                    // worklist has just been rebuilt, so it is ready for the adapter created at
                    // the end of this callback.
                    refreStateView();

                    //及其他数据展示
                    Glide.with(HwUserOrderDetailActivity.this).load(RetrofitHelper.imghostUrl+"/"+mOrderInfo.getCoverMap()).apply(new RequestOptions().optionalCircleCrop()).into(mIvCover);
                    mTvStoreName.setText(mOrderInfo.getName());
                    mTvName.setText("客户："+mOrderInfo.getAddress_Name());
                    // The province, city and district codes are shifted by one before indexing the
                    // lookup tables, so code 0 reads index 1. Only the city and county lookups are
                    // guarded; if one is out of range the address keeps the parts built so far.
                    String addressinfo = ProvincesUtils.province[mOrderInfo.getAddress_province() + 1];

                    try{
                        addressinfo+= ProvincesUtils.city[mOrderInfo.getAddress_province() + 1][mOrderInfo.getAddress_city() + 1];
                        addressinfo+=ProvincesUtils.county[mOrderInfo.getAddress_province() + 1][mOrderInfo.getAddress_city() + 1][mOrderInfo.getAddress_district() + 1];
                    }catch (ArrayIndexOutOfBoundsException e){

                        e.printStackTrace();
                    }
                    // The street address is appended whether or not the region lookups succeeded.
                    addressinfo+=mOrderInfo.getAddress();
                    mTvAddress.setText("客户地址："+addressinfo);
                    mTvPhone.setText(mOrderInfo.getAddress_Phone());
                    SpannableString spannableString = new SpannableString("到达时间 (大约" + mOrderInfo.getServiceTime() + "送达)");
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#5f9bf8"));
                    // Index 5 is the opening bracket: "到达时间" takes indices 0 to 3 and the space
                    // index 4. So the bracket and the estimated time are coloured and the label is
                    // not.
                    spannableString.setSpan(foregroundColorSpan, 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvArriveTime.setText(spannableString);
                    // Without remarks the remark view keeps its layout text.
                    if (mOrderInfo.getRemarks() != null) {
                        mTvRemark.setText(mOrderInfo.getRemarks());
                    }
                    hwtv_money.setText("¥" + mOrderInfo.getMoney());

                    // Built only after worklist is filled, since every adapter method reads it.
                    mAdapter = new OrderAdapter();
                    mAlvOrder.setAdapter(mAdapter);
                }
            }
        });


    }

    /**
     * 更新订单状态
     */
    private void refreStateView() {
        // Delete is offered for codes 3 to 7 and 9 upward; codes 0 to 2 and 8 hide it. The click
        // listener is attached here, so the title's right button reacts only once an eligible
        // status has been shown.
        if(mOrderInfo.getOrdersType() > 2&&mOrderInfo.getOrdersType()!= 8) {
            mHometitleRight.setVisibility(View.VISIBLE);
            mHometitleRight.setText("删除");
            mHometitleRight.setOnClickListener(this);
        }else {
            mHometitleRight.setVisibility(View.GONE);
        }

        //订单状态对应订单状态文字
        System.out.println("------订单详情OrdersType----"+mOrderInfo.getOrdersType());
        // The code is used directly as an array index, so a code outside the label array throws
        // here.
        mTvOrderStatus.setText(mOrderType[mOrderInfo.getOrdersType()]);
        // Only codes 0 to 2 have an action, all on the second button: pay, confirm completion,
        // review. Every branch hides the first button.
        switch (mOrderInfo.getOrdersType()) {
            case 0:
                mTvOption1.setVisibility(View.GONE);
                mTvOption2.setVisibility(View.VISIBLE);
                mTvOption2.setText("付款");
                break;
            case 1:
                mTvOption1.setVisibility(View.GONE);
                mTvOption2.setVisibility(View.VISIBLE);
                mTvOption2.setText("确定已完成");
                break;
            case 2:
                mTvOption1.setVisibility(View.GONE);
                mTvOption2.setVisibility(View.VISIBLE);
                mTvOption2.setText("评价");
                break;
            case 3:
            case 4:
            case 5:
                mTvOption1.setVisibility(View.GONE);
                mTvOption2.setVisibility(View.GONE);
                break;
            case 6:
            case 7:
                mTvOption1.setVisibility(View.GONE);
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
            case R.id.tv_option_1:
                // The worker profile is fetched on the first tap only; later taps reuse the cached
                // mWorkerInfo.
                if (mWorkerInfo != null) {
                    addOrderAgain();
                } else {
                    getWorkerInfo();
                }
                break;
            case R.id.tv_option_2:
                // Acts on the status set by the last load or local change; mOrderInfo must already
                // be loaded.
                switch (mOrderInfo.getOrdersType()) {
                    case 0://待付款
                        Intent intent = new Intent(this, PayMethodActivity.class);
                        intent.putExtra("moneyNum", mOrderInfo.getMoney());
                        intent.putExtra("orderNumber", mOrderInfo.getNo());


                        intent.putExtra("orderType", 14);


                       intent.putExtra("payType", 4);
                        startActivity(intent);
                        break;
                    case 1:
                        chageOrderStatus(false);
                        break;
                    case 2:
                        // Request code 101 is matched in onActivityResult, which sets the status
                        // to 6 when the review screen returns RESULT_OK.
                        Intent commonintent = new Intent(this, CommentWorkerActivity.class);
                        commonintent.putExtra("order_info", mOrderInfo);
                        startActivityForResult(commonintent,101);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 修改订单状态
     *
     * @param b true为取消  false为确定完成
     */
    private void chageOrderStatus(boolean b) {
        // Both branches update only the in-memory status and redraw, without reloading the order.
        // The cancel branch sets code 5 whenever onSuccess runs. The completion branch sets code 2
        // only when the status code is 0, which brings up the review action.
        if(b){
            new HourlyPresenter().orderquxiao(mOrderInfo.getId(), new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    System.out.println("---1---取消订单--------");
                        mOrderInfo.setOrdersType(5);
                        refreStateView();

                }

            });

        }else{
            new HourlyPresenter().orderCompletehourly(mOrderInfo.getId(), new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    System.out.println("---1---完成--------");
                    if(model.getStatusCode() == 0){
                        mOrderInfo.setOrdersType(2);
                        refreStateView();
                    }
                }
            });
        }
    }

    /**
     * 查询工作人员信息
     */
    private void getWorkerInfo() {
        // Looks the worker up by the order's user id; a non-zero status code leaves mWorkerInfo
        // null and shows nothing.
        new HourlyPresenter().hourlyinfo(mOrderInfo.getUserId(), 0, new BaseCallBack<BaseResponse<HwWorkerBean>>() {
            @Override
            public void onSuccess(BaseResponse<HwWorkerBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){

                    mWorkerInfo = model.getData();
                    addOrderAgain();
                }
            }
        });
    }

    /**
     * 删除订单
     */
    private void deleteOrder() {
        new HourlyPresenter().DeleHourlyOrder(mOrderInfo.getId(), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // On status code 0 the screen closes; otherwise it stays open without a message.
                if(model.getStatusCode() == 0){
                    ToastUtil.showToast("删除成功");
                    finish();
                }

            }
        });
    }

    /**
     * 再来一单
     */
    private void addOrderAgain() {
        // A null profile here comes from a lookup whose response carried no data, since onClick
        // calls this directly only when a profile is cached.
        if (mWorkerInfo == null) {
            ToastUtil.showToast("哎呀，小时工已经不存在了！");
        } else {
            // Business status 1 blocks rebooking with a message instead of opening the store
            // screen.
            if (mWorkerInfo.getBusinessStatus() == 1) {
                ToastUtil.showToast("哎呀，小时工暂停营业了！");
                return;
            }
            Intent intent = new Intent(this, HourlyWorkerStoreActivity.class);
            intent.putExtra("worker_info", mWorkerInfo);
            // The previous order's work types go along under old_works, next to the worker
            // profile.
            intent.putExtra("old_works", worklist);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed review changes the status; a cancelled review screen leaves it
        // unchanged.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            mOrderInfo.setOrdersType(6);
            refreStateView();
        }
    }

    /**
     * 删除订单确认弹窗
     */
    private void showDeleteDialog() {
        // The dialog is built once and reused on later taps, keeping the same confirm listener.
        if (mDeleteDialog == null) {
            mDeleteDialog = new CommonConfirmDialog(this);
            mDeleteDialog.setMsgText("您确定删除此订单吗？");
            mDeleteDialog.setComfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm starts deletion and closes the dialog right away; the activity
                    // finishes only if the server answers with status code 0.
                    deleteOrder();
                    mDeleteDialog.dismiss();
                }
            });
        }
        mDeleteDialog.show();

    }

    /**
     * Lists the work types in worklist, one row each, showing only the type name; rows are
     * recycled through the holder stored in the view tag.
     */
    private class OrderAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return worklist.size();
        }

        @Override
        public Object getItem(int position) {
            return worklist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrederViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_food, parent, false);
                holder = new OrederViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OrederViewHolder) convertView.getTag();
            }

            //设置数据
            HwWorkBean.HourlyType foodBean = worklist.get(position);

            holder.tvName.setText(foodBean.getWorkerType());
            return convertView;
        }

        /**
         * Caches the row's child views so recycled rows skip findViewById.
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
