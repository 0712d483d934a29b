/*
 * Shows the order confirmation screen for rooms the user chose earlier. onCreate reads the total
 * price, a user id and the chosen room list from the launching Intent, displays them, and binds
 * the list to RoomInfoAdapter. Tapping the check-in field opens a date dialog that writes the
 * chosen day into that field. Tapping confirm joins the room ids and counts into strings, checks
 * the date, name and phone, and only then calls addHotelorder. addHotelorder posts the fields as
 * JSON; on a zero status code it hands the order number and total to PayMethodActivity and closes
 * this screen.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HotelRoomListBean;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店民宿订单确认
 */

public class HotelOrderComfirmActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Id of the user whose rooms are being booked, sent as userId; it stays 0 when the Intent has
     * no userid extra.
     */
    private long userid;
    /**
     * Rooms chosen earlier, read once in onCreate; the adapter and the confirm step both walk it
     * in the same order, so ids and counts line up.
     */
    private List<HotelRoomListBean.HotelRoomBean> mChoooseroomList;
    /**
     * Total as a string from the Intent; it is shown as is and later parsed with
     * Double.parseDouble for the payment screen, so it must hold a plain number.
     */
    private String allMoney;
    private TextView allorder_price;
    private RoomInfoAdapter roomadapter;
    private TextView select_roomnum;
    private AutoListview list_selectroom;
    private TextView hometitle_fanhui;
    private TextView txt_checkInTime;
    private EditText ed_orderusername;
    private EditText ed_orderphone;
    private TextView hotelconfirm_btn;
    /**
     * Counts are joined in the same order as the ids, e.g. two rooms with counts 2 and 1 give
     * "2,1".
     */
    private String ticketsIds;
    private String ticketsNumber;
    /**
     * Nothing in this class changes it, so every order is sent with checkInNumber 0.
     */
    private int checkInNumber=0;
    private String checkInTime;
    private String address_Name;
    private String address_Phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotelordercomfirm);
        allMoney=getIntent().getStringExtra("allMoney");
        userid=getIntent().getLongExtra("userid",userid);
        // The list must be present, because size() is called on it right away for the count label.
        mChoooseroomList= (List<HotelRoomListBean.HotelRoomBean>) getIntent().getSerializableExtra("mChoooseroomList");
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("确认订单");

        txt_checkInTime= (TextView) findViewById(R.id.txt_checkInTime);
        txt_checkInTime.setOnClickListener(this);
        allorder_price= (TextView) findViewById(R.id.allorder_price);
        allorder_price.setText("¥"+allMoney+"元");
        ed_orderusername= (EditText) findViewById(R.id.ed_orderusername);
        ed_orderphone= (EditText) findViewById(R.id.ed_orderphone);
        select_roomnum= (TextView) findViewById(R.id.select_roomnum);
        select_roomnum.setText("已选房间("+mChoooseroomList.size()+")");
        list_selectroom= (AutoListview) findViewById(R.id.list_selectroom);
        roomadapter=new RoomInfoAdapter();
        list_selectroom.setAdapter(roomadapter);
        hotelconfirm_btn= (TextView) findViewById(R.id.hotelconfirm_btn);
        hotelconfirm_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hotelconfirm_btn:
                List<String> idlist=new ArrayList<>();
                // Collects the ids as strings in list order so they pair with the counts built
                // below.
                for(int i=0;i<mChoooseroomList.size();i++){
                    idlist.add(String.valueOf(mChoooseroomList.get(i).getId()));
                }
                ticketsIds= AtUtils.listtoStringname(idlist);
                // The first count starts the string and each later count is appended after a
                // comma.
                for(int i=0;i<mChoooseroomList.size();i++){
                    if(i==0){
                        ticketsNumber=String.valueOf(mChoooseroomList.get(i).getNum());
                    }else{
                            ticketsNumber=ticketsNumber+","+String.valueOf(mChoooseroomList.get(i).getNum());
                    }
                }
                checkInTime=txt_checkInTime.getText().toString();
                address_Name=ed_orderusername.getText().toString();
                address_Phone=ed_orderphone.getText().toString();
                Date today=null;
                Date checkInDate=null;
                // Formatting the current time and parsing it back gives midnight of today, so the
                // comparison below ignores the time of day.
                String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                     today = simpleDateFormat.parse(day);
                     // Parses the text written by the date dialog; when parsing fails, the
                     // exception is only printed.
                     checkInDate = simpleDateFormat.parse(checkInTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Checks run in this order and stop at the first failure with a toast: date
                // chosen, date not before today, name present and at most 15 characters, phone
                // present and accepted by StringUtil.isMobileNO.
                if(TextUtils.isEmpty(checkInTime)){
                    ToastUtil.showToast2("请选择入住日期");
                    return;
                }else if (today.after(checkInDate)){
                    ToastUtil.showToast2("入驻日期不能晚于今天");
                    return;
                }else if(TextUtils.isEmpty(address_Name)){
                    ToastUtil.showToast2("请输入您的姓名");
                    return;
                } else if (address_Name.length() > 15) {
                    ToastUtil.showToast2("姓名最多不能超过15字");
                    return;
                }else if (TextUtils.isEmpty(address_Phone)) {
                    ToastUtil.showToast2("请输入您的联系电话");
                    return;
                } else if (!StringUtil.isMobileNO(address_Phone)) {
                    ToastUtil.showToast2("联系手机格式不正确");
                    return;
                }else{
                    addHotelorder();
                }

                break;
            case R.id.txt_checkInTime:
                // The dialog reports year, month and day, and the text is built as year-month-day
                // so the confirm step can parse it with the yyyy-MM-dd pattern.
                new BirthDayCheckDialog(this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int year, int moth, int day, String dataStr) {
                        txt_checkInTime.setText(String.valueOf(year+"-"+ DateFormatUtils.formatStr(moth)+"-"+DateFormatUtils.formatStr(day)));
                    }
                });
                break;
        }

    }

    /**
     * Sends the fields that onClick gathered, so it must run only after the validation there has
     * set them.
     */
    private void addHotelorder(){
    JSONObject jsonObject=new JSONObject();
        try {
            // myId comes from the stored login and userId from the Intent; both are sent.
            jsonObject.put("myId",SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("userId",userid);
            jsonObject.put("ticketsIds",ticketsIds);
            jsonObject.put("ticketsNumber",ticketsNumber);
            jsonObject.put("checkInNumber",checkInNumber);
            jsonObject.put("checkInTime",checkInTime);
            jsonObject.put("address_Name",address_Name);
            jsonObject.put("address_Phone",address_Phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("------新增酒店民宿订单------"+jsonObject);
        HotelHomeContract contract = new HotelHomeContract();
        contract.addorderHotel(jsonObject, new BaseCallBack<BaseResponse<OrderBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<OrderBackBean> model) {
                super.onSuccess(model);
                // Only status code 0 moves on; any other code leaves this screen open with nothing
                // shown here.
                if(model.getStatusCode()==0){
                    Intent intent = new Intent(HotelOrderComfirmActivity.this, PayMethodActivity.class);
                    // The payment screen gets the total as a double and the response's info id as
                    // a string order number.
                    intent.putExtra("moneyNum",Double.parseDouble(allMoney));
                    intent.putExtra("orderNumber", String.valueOf(model.getData().getInfoId()));
                    intent.putExtra("orderType", 26);
                    intent.putExtra("payType",11);
                    startActivity(intent);
                    // Closing here means going back from the payment screen does not return to
                    // this form.
                    finish();
                }
            }
        });
    }

    /**
     * Lists the chosen rooms with name, count as "x" plus the number, and price, reading straight
     * from mChoooseroomList.
     */
    private class RoomInfoAdapter extends BaseAdapter{

        public RoomInfoAdapter() {
        }

        @Override
        public int getCount() {
            return mChoooseroomList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            View view=null;
            infoHolder holder=null;
            // Reuses a recycled row and its tagged holder when one is given, and inflates a new
            // row only otherwise, so the findViewById lookups run once per row view.
            if(convertView==null){
                holder=new infoHolder();
                view=LayoutInflater.from(HotelOrderComfirmActivity.this).inflate(R.layout.item_roominfo,null);
                holder.roomname=(TextView)view.findViewById(R.id.roomname);
                holder.roomnum=(TextView)view.findViewById(R.id.roomnum);
                holder.roomprice=(TextView)view.findViewById(R.id.roomprice);
                view.setTag(holder);
            }else{
                view=convertView;
                holder= (infoHolder) view.getTag();
            }
            holder.roomname.setText(mChoooseroomList.get(position).getName());
            holder.roomnum.setText("x"+mChoooseroomList.get(position).getNum());
            holder.roomprice.setText("¥"+mChoooseroomList.get(position).getCost()+"元");
            return view;
        }
        private class infoHolder{
            private  TextView roomname;
            private  TextView roomnum;
            private  TextView roomprice;
        }
    }
}
