/*
 * Collects the contact details for a seat reservation, lists the dishes already chosen and submits
 * the booking to the server. The dish list, total and kitchen info arrive as Intent extras. The
 * seat text, seat id and booking type come from the launching Intent, or replace it when the seat
 * picker returns with request and result code 100. On submit the fields are checked and packed
 * into a JSON body for CookHousePresenter; a zero status code stores the returned order id and
 * opens a pay-now-or-later dialog. The pay-later path, and any return from the payment screen,
 * sends an order message through ChatControl, opens SeatUserOrderActivity, broadcasts a finish
 * action and closes this screen.
 */
package com.eltetia.cloud.ui.activity.homestep.reserve;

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
import com.eltetia.cloud.http.bean.ChFoodBean;
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.dialog.CommonDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交预定订单
 */

public class SeatOrderCommitActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Toggle whose background image shows the current dispensing choice; each click flips it.
     */
    ImageSwitcher imageSwitcher;
    /**
     * Either 0 or 1, flipped by seat_switcher clicks and sent as the "dispensing" field.
     */
    private int dispensing = 0;
    EditText nameTv;
    EditText phoneTv;
    EditText remarkTv;
    TextView seatInfoTv;
    TextView titleTv;
    TextView textView;//已点菜

    AutoListview listView;

    TextView meoneyInfo;
    OrderAdapter mAdapter;
    /**
     * When false the adapter shows at most three dishes; the expand arrow flips it.
     */
    private boolean mOrderIsExpend = false;
    ImageView mIvExpend;

    private List<ChFoodBean> mFoodlist;
    private double mTotalMoney;
    private CookhouseBean mCookHouseInfo;

    /**
     * Extra keys the launching screen must use for the total, dish list and kitchen info.
     */
    public static final String TOTAL_MONEY = "total_money";
    public static final String ORDER_LIST = "order_list";
    public static final String COOKHOUSE_INFO = "cookhouse_info";
    /**
     * Expected as comma-separated text whose first part is the eating time and second the room
     * name; null means no seat is chosen yet, and commitOrder refuses to submit.
     */
    String seatData;
    String seatId;

    ImageView manIv;
    ImageView womanIv;
    /**
     * 0 for the man option, 1 for the woman option; stays 0 until one is tapped.
     */
    int sexPosition;

    /**
     * Set only after a successful submit and read by both dialog buttons and the payment result
     * handler.
     */
    String mOrederId;

    /**
     * Request code that marks a return from PayMethodActivity in onActivityResult.
     */
    private final int ORDER_PAY =103;

    /**
     * 1 sends position "1" on submit; any other value sends "0".
     */
    int bookedType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_order_commit);
        init();
    }

    public void init(){
        // The dish list must be present, because size() is called on it below without a null
        // check.
        mFoodlist = (List<ChFoodBean>) getIntent().getSerializableExtra(ORDER_LIST);
        mTotalMoney=getIntent().getDoubleExtra(TOTAL_MONEY,0);
        mCookHouseInfo= (CookhouseBean) getIntent().getSerializableExtra(COOKHOUSE_INFO);
        // These two use plain string keys rather than the constants above.
        seatData = getIntent().getStringExtra("SEAT_INFO");
        seatId = getIntent().getStringExtra("SEAT_ID");
        bookedType = getIntent().getIntExtra("bookedType",0);


        imageSwitcher = (ImageSwitcher) findViewById(R.id.seat_switcher);
        imageSwitcher.setBackgroundResource(R.mipmap.pub_qz_btn_208);
        imageSwitcher.setOnClickListener(this);
        phoneTv = (EditText) findViewById(R.id.phone_tv);
        nameTv  = (EditText) findViewById(R.id.name_tv);
        // Prefills the contact name from the stored profile; the phone field starts empty.
        nameTv.setText(SharedPreferencesControl.getInstance().getmainhomeBean().getName());
        remarkTv = (EditText) findViewById(R.id.reamrk_tv);

        seatInfoTv = (TextView) findViewById(R.id.seat_info_tv);
        titleTv= (TextView) findViewById(R.id.hometitle_name);
        mIvExpend= (ImageView) findViewById(R.id.iv_expend);
        mIvExpend.setOnClickListener(this);



        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        titleTv.setText("确认订单");
        textView = (TextView) findViewById(R.id.food_count_tv);
        // Without seat data a placeholder label is shown and tapping it opens the seat picker.
        if (seatData != null)
        {
            seatInfoTv.setText(seatData);
        }else {
            seatInfoTv.setText("订座");
        }
        seatInfoTv.setOnClickListener(this);
        findViewById(R.id.tv_comfirm).setOnClickListener(this);
        findViewById(R.id.regist_woman_view).setOnClickListener(this);
        findViewById(R.id.regist_man_view).setOnClickListener(this);

        manIv = (ImageView) findViewById(R.id.regist_man_icon_im);
        womanIv = (ImageView) findViewById(R.id.regist_woman_icon_im);

        meoneyInfo= (TextView) findViewById(R.id.tv_money);
        // The double is joined as text, so 30 shows as "￥30.0" and 25.5 as "￥25.5".
        meoneyInfo.setText("￥"+mTotalMoney);

        listView = (AutoListview) findViewById(R.id.food_listview);
        mAdapter=new OrderAdapter();
        // The arrow is only needed when the adapter would cut the list, which happens above three
        // dishes.
        if(mFoodlist.size()>3){
            mIvExpend.setVisibility(View.VISIBLE);
        }
        listView.setAdapter(mAdapter);
        textView.setText("已点菜品（" + mFoodlist.size() + "）");
    }

    /**
     * Checks seat, name and phone in that order, showing a toast and stopping at the first
     * failure, then sends the booking.
     */
    public void commitOrder(){

        if (seatData == null){
            ToastUtil.showToast("请选择订座信息");
            return;
        }
        if (nameTv.getText().toString().equals("")||nameTv.getText().toString().length() == 0){
            ToastUtil.showToast("请填写联系人名称，方便称呼");
            return;
        }
        // The phone must be exactly 11 characters; whether they are digits is not checked.
        if (phoneTv.getText().toString().equals("")||phoneTv.getText().toString().length() != 11){
            ToastUtil.showToast("请填写联系人电话，方便联系");
            return;
        }

        // Builds two parallel comma-separated strings, ids and ordered quantities, in list order;
        // dishes with ids 7 and 9 and quantities 2 and 1 give "7,9" and "2,1". The first dish is
        // read directly, so the list must hold at least one entry.
        String str = String.valueOf(mFoodlist.get(0).getId());
        String numberStr =  String.valueOf(mFoodlist.get(0).getSales());
        if (mFoodlist.size() > 1){
            for(int i = 1 ;i<mFoodlist.size();i++){

                str += ","+mFoodlist.get(i).getId();
                numberStr += ","+mFoodlist.get(i).getSales();
            }
        }


        // Index 0 becomes eatTime with ":00" appended and index 1 becomes elegantName and the
        // dialog title, so the seat text needs at least two parts.
        final  String seatArray[] = seatData.split(",");
        JSONObject jsonObject =new JSONObject();
        // A JSONException is only printed; the request is still sent with whatever fields were
        // added.
        try {
            jsonObject.put("myId",SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("userId",mCookHouseInfo.getUserId());
            jsonObject.put("goodsIds",str);
            jsonObject.put("foodNumber",numberStr);
            // The head count is sent as a fixed 1.
            jsonObject.put("eatNumber",1);
            jsonObject.put("eatTime",seatArray[0]+":00");
            if(bookedType==1)
                jsonObject.put("position","1");
            else
                jsonObject.put("position","0");
            jsonObject.put("elegantName",seatArray[1]);
            jsonObject.put("positionId",seatId);
            jsonObject.put("address_Name",nameTv.getText().toString());
            jsonObject.put("remarks",remarkTv.getText().toString());
            jsonObject.put("dispensing",dispensing);
            jsonObject.put("sex",sexPosition);
            jsonObject.put("address_Phone",phoneTv.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CookHousePresenter presenter = new CookHousePresenter();
        presenter.addBookedOrder(jsonObject, new BaseCallBack<BaseResponse<OrderBackBean>>(){

            @Override
            public void onSuccess(BaseResponse<OrderBackBean> model) {
                super.onSuccess(model);

                // Only status 0 stores the order id and opens the payment dialog; other codes get
                // no further action in this method.
                if (model.getStatusCode() == 0){

                    mOrederId = model.getData().getInfoId();
                    showDidaLog(seatArray[1]);

                }
            }
        });
    }

    /**
     * The dialog title is the room name and the message the total; the cancel button means pay
     * later and the confirm button opens payment.
     */
    public void showDidaLog(String title){

        final CommonDialog commonDialog = new CommonDialog(SeatOrderCommitActivity.this);
        commonDialog.setTitleText(title);
        commonDialog.setMsgText("总计消费" + mTotalMoney + "元");
        commonDialog.setBtnCancelText("稍后支付");
        commonDialog.setBtnOkText("立即支付");
        commonDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatControl.getInstance().sendOrderInfoMsg(mOrederId, String.valueOf(mTotalMoney),mCookHouseInfo.getUserId());
                Intent intent = new Intent(commonDialog.getContext(),SeatUserOrderActivity.class);
                SeatOrderCommitActivity.this.startActivity(intent);
                // Sends the finish action string so any receiver registered for it can close.
                sendBroadcast(new Intent("com.eltetia.cloud.activity.homestep.cookhouse.finish"));
                SeatOrderCommitActivity.this.finish();
                commonDialog.dismiss();
            }
        });
        // Passes the amount and order id with fixed orderType and payType values, and waits for
        // the result under ORDER_PAY.
        commonDialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SeatOrderCommitActivity.this, PayMethodActivity.class);
                intent.putExtra("moneyNum", mTotalMoney );
                intent.putExtra("orderNumber",mOrederId);
                intent.putExtra("orderType", 15);
                intent.putExtra("payType", 5);
                SeatOrderCommitActivity.this.startActivityForResult(intent, ORDER_PAY);
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the payment screen, including a cancel, leads to the same steps as
        // paying later.
        if(requestCode==ORDER_PAY){
            ChatControl.getInstance().sendOrderInfoMsg(mOrederId, String.valueOf(mTotalMoney),mCookHouseInfo.getUserId());
            startActivity(new Intent(SeatOrderCommitActivity.this,SeatUserOrderActivity.class));
            sendBroadcast(new Intent("com.eltetia.cloud.activity.homestep.cookhouse.finish"));
            finish();
        }else if (requestCode == 100 && resultCode == 100){
            seatData = data.getStringExtra("SeatRoomBean");
            seatId = data.getStringExtra("seatId");
            bookedType = data.getIntExtra("bookedType",0);
            seatInfoTv.setText(seatData);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_expend:{
                // Flip first so the animation picks its direction and notifyDataSetChanged makes
                // getCount apply the new row limit.
                mOrderIsExpend = !mOrderIsExpend;
                showExpendOrderAnimation();
                mAdapter.notifyDataSetChanged();

            }break;
            case R.id.tv_comfirm:{

                commitOrder();
            }break;
            case R.id.seat_info_tv:{
                Intent intent = new Intent(SeatOrderCommitActivity.this, SeatRoomSelectActivity.class);
                intent.putExtra("kitchenId",mCookHouseInfo.getId());
                // The kitchen's user id is parsed as a long, so it must be numeric text or a
                // NumberFormatException is thrown.
                intent.putExtra("userId",Long.parseLong(mCookHouseInfo.getUserId()));
                startActivityForResult(intent,100);

            }break;
            case R.id.hometitle_fanhui:
                finish();
                break;

            // Each option sets sexPosition and swaps both icons so only one looks selected.
            case R.id.regist_man_view: {
                sexPosition = 0;
                manIv.setImageResource(R.mipmap.zc_btn_002);
                womanIv.setImageResource(R.mipmap.zc_btn_001);
            } break;

            case R.id.regist_woman_view: {
                sexPosition = 1;
                manIv.setImageResource(R.mipmap.zc_btn_001);
                womanIv.setImageResource(R.mipmap.zc_btn_007);
            } break;

            case R.id.seat_switcher:{
                if (dispensing == 0){
                    imageSwitcher.setBackgroundResource(R.mipmap.pub_qz_btn_207);
                    dispensing = 1;
                }else {
                    dispensing = 0;
                    imageSwitcher.setBackgroundResource(R.mipmap.pub_qz_btn_208);

                }
            }break;
            default:
                break;
        }
    }

    /**
     * Rotates the arrow around its centre over 200 ms, 0 to 180 degrees and held there when
     * expanding, 180 to 360 when collapsing, which ends where it started.
     */
    private void showExpendOrderAnimation() {
        RotateAnimation animation = null;
        if (mOrderIsExpend) {
            animation = new RotateAnimation(0, 180, mIvExpend.getWidth() / 2,
                    mIvExpend.getHeight() / 2);
            animation.setFillAfter(true);
        } else {
            animation = new RotateAnimation(180, 360, mIvExpend.getWidth() / 2,
                    mIvExpend.getHeight() / 2);
        }
        animation.setDuration(200);
        mIvExpend.startAnimation(animation);
    }

    /**
     * Shows the chosen dishes, capped at three rows while collapsed: five dishes give 3 rows
     * collapsed and 5 expanded.
     */
    private class OrderAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            int count = mFoodlist.size();
            if (!mOrderIsExpend && count > 3) {
                return 3;
            }
            return  count;
        }

        @Override
        public Object getItem(int i) {
            return mFoodlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            OrederViewHolder viewHolder;
            // Reuses a recycled row by reading its holder from the tag instead of looking up the
            // views again.
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order_food, viewGroup, false);
                viewHolder = new OrederViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (OrederViewHolder) view.getTag();
            }

            ChFoodBean bean = mFoodlist.get(i);
            viewHolder.tvName.setText(bean.getDishame());
            viewHolder.tvCount.setText(bean.getSales()+"份");
            // The line price is unit cost times quantity, so 12.5 times 2 shows "￥25.0".
            viewHolder.tvMoney.setText("￥"+(bean.getCost()*bean.getSales()));
            return view;
        }

        /**
         * Holds the three text views of a dish row so getView looks them up once per inflated row.
         */
        public class OrederViewHolder {

            public View rootView;

            public TextView tvName;

            public TextView tvCount;

            public TextView tvMoney;

            public OrederViewHolder(View rootView) {
                this.rootView = rootView;
                this.tvName =  rootView.findViewById(R.id.tv_name);
                this.tvCount = rootView.findViewById(R.id.tv_count);
                this.tvMoney = rootView.findViewById(R.id.tv_money);
            }
        }
    }
}
