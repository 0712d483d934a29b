/*
 * Shows the order confirmation screen for a seat booking. It reads the chosen dishes, total, seat
 * text and ids from the launching Intent, lists the dishes in a collapsible list, and collects
 * contact name, phone, remark, gender and a dispensing flag. Tapping the seat text opens
 * TourismRoomCheckActivity, and its result under request 100 replaces seatData, seatId and
 * bookedType. The confirm button runs commitOrder, which checks the form, posts a JSON order
 * through TourismPresenter and, on status 0, keeps the returned id and offers to pay now or later.
 * Both choices end the same way: a chat order message, TourismMyActivity opened on position 1, a
 * finish broadcast and this screen closing, the pay path only after PayMethodActivity returns.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism.seat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.bean.TFoodBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.tourism.TourismMyActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.dialog.CommonDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TourismSeatOrderCommitActivity extends BaseActivity implements View.OnClickListener {

    AutoListview listView;
    OrderAdapter mAdapter;
    TextView textView;
    /**
     * Order id from the server, set in commitOrder's callback and read by the pay-later handler
     * and onActivityResult, so it is null until an order has been created.
     */
    String mOrederId;
    private List<TFoodBean> mFoodlist;
    /**
     * Dispensing flag sent with the order; the seat_switcher click toggles it between 0 and 1 and
     * swaps the switcher background to match, starting from 0.
     */
    private int dispensing = 0;
    private double mTotalMoney;
    /**
     * Gender sent as sex: 0 from the man view, 1 from the woman view; as an int field it is 0 if
     * neither is tapped.
     */
    int sexPosition;
    /**
     * commitOrder splits seatData on commas and reads the first part as the eat time and the
     * second as the seat name; seatId is sent as positionId.
     */
    String seatData, seatId;
    int type;
    String userId;
    EditText remarkTv, nameTv, phoneTv;
    /**
     * A value of 1 sends position "1" with the order, and any other value sends "0"; the
     * room-check result replaces it.
     */
    int bookedType;
    public static final String COOKHOUSE_INFO = "cookhouse_info";
    /**
     * TOTAL_MONEY and ORDER_LIST name the extras init reads for the total and the dish list.
     */
    public static final String TOTAL_MONEY = "total_money";
    public static final String ORDER_LIST = "order_list";
    String infoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_order_commit);
        init();
    }

    ImageSwitcher imageSwitcher;
    ImageView manIv, womanIv;
    TextView meoneyInfo, seatInfoTv, titleTv;
    /**
     * Whether the dish list shows every item; false caps it at three rows through
     * OrderAdapter.getCount.
     */
    private boolean mOrderIsExpend = false;

    /**
     * Request code for PayMethodActivity, matched in onActivityResult.
     */
    private final int ORDER_PAY = 103;

    public void init() {
        // type and userId come from the caller and are passed on unchanged, both to the room check
        // screen and into the order payload.
        type=getIntent().getIntExtra("type",-1);
        userId=getIntent().getStringExtra("userId");

        // The dish list must be present and non-empty: init reads its size, and commitOrder reads
        // element 0.
        mFoodlist = (List<TFoodBean>) getIntent().getSerializableExtra(ORDER_LIST);
        mTotalMoney = getIntent().getDoubleExtra(TOTAL_MONEY, 0);
        seatData = getIntent().getStringExtra("SEAT_INFO");
        seatId = getIntent().getStringExtra("SEAT_ID");
        bookedType = getIntent().getIntExtra("bookedType", 0);
        infoId = getIntent().getStringExtra("kitchenId");
        imageSwitcher = (ImageSwitcher) findViewById(R.id.seat_switcher);
        imageSwitcher.setBackgroundResource(R.mipmap.pub_qz_btn_208);
        imageSwitcher.setOnClickListener(this);
        phoneTv = (EditText) findViewById(R.id.phone_tv);
        nameTv = (EditText) findViewById(R.id.name_tv);
        // Prefills the contact name from the stored profile; the field stays editable.
        nameTv.setText(SharedPreferencesControl.getInstance().getmainhomeBean().getName());
        remarkTv = (EditText) findViewById(R.id.reamrk_tv);
        seatInfoTv = (TextView) findViewById(R.id.seat_info_tv);
        titleTv = (TextView) findViewById(R.id.hometitle_name);
        mIvExpend = (ImageView) findViewById(R.id.iv_expend);
        mIvExpend.setOnClickListener(this);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        titleTv.setText("确认订单");
        textView = (TextView) findViewById(R.id.food_count_tv);
        // Without seat text the field shows a placeholder label, but seatData stays null, so
        // commitOrder refuses to submit until a seat has been picked.
        if (seatData != null) {
            seatInfoTv.setText(seatData);
        } else {
            seatInfoTv.setText("订座");
        }
        seatInfoTv.setOnClickListener(this);
        findViewById(R.id.tv_comfirm).setOnClickListener(this);
        findViewById(R.id.regist_woman_view).setOnClickListener(this);
        findViewById(R.id.regist_man_view).setOnClickListener(this);

        manIv = (ImageView) findViewById(R.id.regist_man_icon_im);
        womanIv = (ImageView) findViewById(R.id.regist_woman_icon_im);
        meoneyInfo = (TextView) findViewById(R.id.tv_money);
        // The double is printed as Java formats it, e.g. 36.0 shows as "￥36.0"; the dialog message
        // uses the same formatting.
        meoneyInfo.setText("￥" + mTotalMoney);
        listView = (AutoListview) findViewById(R.id.food_listview);
        mAdapter = new OrderAdapter();
        // The expand arrow appears only with more than three dishes, which matches the three-row
        // cap in getCount.
        if (mFoodlist.size() > 3) {
            mIvExpend.setVisibility(View.VISIBLE);
        }
        listView.setAdapter(mAdapter);
        textView.setText("已点菜品（" + mFoodlist.size() + "）");
    }


    /**
     * Adapter over mFoodlist whose row count follows mOrderIsExpend; each row keeps its view
     * holder in the view's tag for reuse.
     */
    private class OrderAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // With five dishes this returns 3 while collapsed and 5 once expanded; a list of three
            // or fewer is always shown in full.
            int count = mFoodlist.size();
            if (mOrderIsExpend) {
                return count;
            }
            if (count > 3) {
                return 3;
            }
            return count;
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
            OrederViewHolder mHodler;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_food, parent, false);
                mHodler = new OrederViewHolder(convertView);
                convertView.setTag(mHodler);
            } else {
                mHodler = (OrederViewHolder) convertView.getTag();
            }

            TFoodBean bean = mFoodlist.get(position);
            mHodler.tvName.setText(bean.getDishame());
            mHodler.tvCount.setText(bean.getSales() + "份");
            // Row price is unit cost times quantity, e.g. cost 12 with sales 2 shows 24.
            mHodler.tvMoney.setText("￥" + (bean.getCost() * bean.getSales()));
            return convertView;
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
                this.tvMoney = (TextView) rootView.findViewById(R.id.tv_money);
            }
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast, so nothing is
     * sent unless there is a seat, a name and an 11-character phone.
     */
    public void commitOrder() {
        if(seatData==null||seatData.length()==0){
            ToastUtil.showToast("请选择餐桌");
            return;
        }
        if (nameTv.getText().toString().equals("") || nameTv.getText().toString().length() == 0) {
            ToastUtil.showToast("请填写联系人名称，方便称呼");
            return;
        }

        // The phone check only tests for exactly 11 characters; it does not check that they are
        // digits.
        if (phoneTv.getText().toString().equals("") || phoneTv.getText().toString().length() != 11) {
            ToastUtil.showToast("请填写联系人电话，方便联系");
            return;
        }
        // Builds two parallel comma lists in dish order, e.g. ids 5 and 7 with sales 2 and 1 give
        // "5,7" and "2,1"; position i in both lists belongs to the same dish.
        String goodsIds = String.valueOf(mFoodlist.get(0).getId());
        String foodNumbers = String.valueOf(mFoodlist.get(0).getSales());
        if (mFoodlist.size() > 1) {
            for (int i = 1; i < mFoodlist.size(); i++) {
                goodsIds += "," + String.valueOf(mFoodlist.get(i).getId());
                foodNumbers += "," + String.valueOf(mFoodlist.get(i).getSales());
            }
        }

        // For seatData "18:30,A1" this gives eatTime "18:30:00" and elegantName "A1"; the array is
        // final so the callback can pass the seat name to the dialog.
        final String[] seatArray = seatData.split(",");
        JSONObject object = new JSONObject();
        try {
            object.put("myId", SharedPreferencesControl.getInstance().getUserId());
            object.put("userId", userId);
            object.put("goodsIds", goodsIds);
            object.put("foodNumber", foodNumbers);
            object.put("eatNumber", 1);
            object.put("eatTime", seatArray[0] + ":00");
            if (bookedType == 1) {
                object.put("position", "1");
            } else {
                object.put("position", "0");
            }
            object.put("elegantName", seatArray[1]);
            object.put("positionId", seatId);
            object.put("address_Name", nameTv.getText().toString());
            object.put("remarks", remarkTv.getText().toString());
            object.put("dispensing", dispensing);
            object.put("sex", sexPosition);
            object.put("address_Phone", phoneTv.getText().toString());
            object.put("type",type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new TourismPresenter().addHotelTourismOrder(object, new BaseCallBack<BaseResponse<OrderBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<OrderBackBean> model) {
                super.onSuccess(model);
                // The dialog appears only for status code 0, and only then is mOrederId set.
                if (model.getStatusCode() == 0) {
                    mOrederId = model.getData().getInfoId();
                    showDidaLog(seatArray[1]);

                }
            }
        });

    }

    /**
     * Dialog titled with the seat name and showing the total; both buttons depend on mOrederId
     * having been set by commitOrder.
     */
    public void showDidaLog(String titleInfo) {
        final CommonDialog dialog = new CommonDialog(TourismSeatOrderCommitActivity.this);
        dialog.setTitleText(titleInfo);
        dialog.setMsgText("总计消费" + mTotalMoney + "元");
        dialog.setBtnCancelText("稍后支付");
        dialog.setBtnOkText("立即支付");
        dialog.setCancelListener(new View.OnClickListener() {//稍后支付

            @Override
            public void onClick(View v) {
                // Sends the order message right away, then does the same navigation as a returned
                // payment: TourismMyActivity on position 1, the finish broadcast, and closing this
                // screen.
                ChatControl.getInstance().sendOrderInfoMsg(mOrederId, String.valueOf(mTotalMoney), SharedPreferencesControl.getInstance().getUserId());
                Intent intent = new Intent(dialog.getContext(), TourismMyActivity.class);
                intent.putExtra("position", 1);
                startActivity(intent);
                sendBroadcast(new Intent("com.eltetia.cloud.activity.homestep.cookhouse.finish"));
                TourismSeatOrderCommitActivity.this.finish();
                dialog.dismiss();
            }
        });
        dialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hands the amount and order id to PayMethodActivity and waits for its result
                // under ORDER_PAY.
                Intent intent = new Intent(TourismSeatOrderCommitActivity.this, PayMethodActivity.class);
                intent.putExtra("moneyNum", mTotalMoney);
                intent.putExtra("orderNumber", mOrederId);
                intent.putExtra("orderType", 28);
                intent.putExtra("payType", 13);
                startActivityForResult(intent, ORDER_PAY);

                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the payment screen, whatever its resultCode, ends the flow the same way
        // as paying later.
        if (requestCode == ORDER_PAY) {

            ChatControl.getInstance().sendOrderInfoMsg(mOrederId, String.valueOf(mTotalMoney), SharedPreferencesControl.getInstance().getUserId());
            Intent intent = new Intent(this, TourismMyActivity.class);
            intent.putExtra("position", 1);
            startActivity(intent);
            sendBroadcast(new Intent("com.eltetia.cloud.activity.homestep.cookhouse.finish"));
            this.finish();

        } else if (requestCode == 100 && resultCode == 100) {
            // Only a room-check result with request and result code both 100 gets here; the new
            // seatData is the text commitOrder will later split.
            seatData = data.getStringExtra("SeatRoomBean");
            seatId = data.getStringExtra("seatId");
            bookedType = data.getIntExtra("bookedType", 0);
            seatInfoTv.setText(seatData);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.seat_switcher:
                if (dispensing == 0) {
                    imageSwitcher.setBackgroundResource(R.mipmap.pub_qz_btn_207);
                    dispensing = 1;
                } else {
                    dispensing = 0;
                    imageSwitcher.setBackgroundResource(R.mipmap.pub_qz_btn_208);
                }
                break;
            case R.id.seat_info_tv:

                // Passes the kitchen id, type and userId to the room picker, whose answer comes
                // back in onActivityResult under request 100.
                Intent intent = new Intent(this, TourismRoomCheckActivity.class);
                intent.putExtra("kitchenId", infoId);
                intent.putExtra("type",type);
                intent.putExtra("userId",userId);
                startActivityForResult(intent, 100);

                break;
            case R.id.tv_comfirm:
                commitOrder();
                break;
            case R.id.regist_man_view:
                sexPosition = 0;
                manIv.setImageResource(R.mipmap.zc_btn_002);
                womanIv.setImageResource(R.mipmap.zc_btn_001);
                break;
            case R.id.regist_woman_view:
                sexPosition = 1;
                manIv.setImageResource(R.mipmap.zc_btn_001);
                womanIv.setImageResource(R.mipmap.zc_btn_007);
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.iv_expend:
                // Flips the flag, turns the arrow and refreshes the adapter so getCount applies
                // the new row limit.
                mOrderIsExpend = !mOrderIsExpend;
                showExpendOrderAnimation();
                mAdapter.notifyDataSetChanged();
                break;
        }

    }

    ImageView mIvExpend;

    /**
     * Turns the arrow about its centre over 200 ms: from 0 to 180 degrees and held there when
     * expanding, then from 180 to 360 without fill-after when collapsing, so it ends where it
     * started.
     */
    private void showExpendOrderAnimation() {
        RotateAnimation ra = null;
        if (mOrderIsExpend) { // 展开状态
            ra = new RotateAnimation(0, 180, mIvExpend.getWidth() / 2, mIvExpend.getHeight() / 2);
            ra.setFillAfter(true);

        } else { // 收起状态
            ra = new RotateAnimation(180, 360, mIvExpend.getWidth() / 2, mIvExpend.getHeight() / 2);
        }

        ra.setDuration(200);
        mIvExpend.startAnimation(ra);

    }
}
