/*
 * Shows the outcome of redeeming a scanned hotel order code. The scan text arrives in the "result"
 * extra as comma-separated fields: the first is the code and the second is the numeric order id. A
 * malformed scan marks the ticket as failed locally without any request. Otherwise the redeem
 * request runs and its callback fills in the order details and picks the status image and text.
 * The rooms in the order are listed by RoomInfoAdapter.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HotelOrderListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.view.AutoListview;

import java.util.List;

/*
扫码结果页面*/
public class HotelorderResultActivity extends BaseActivity implements View.OnClickListener {
    private ImageView resultIm;
    private TextView resultTv, resultInfo, myhoteldetail_name, myhoteldetail_time, price_myhoteldetail,
            myhoteldetail_username, myhoteldetail_phone, myhoteldetial_ordertime;
    private AutoListview roominfo_list;
    private RoomInfoAdapter roominfoadapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotelticket_result);
        init();
        // The scanned result must be a comma-separated string with at least two fields. If result
        // is null or has fewer than two fields, the failure is shown and no request is made.
        String result = getIntent().getStringExtra("result");
        // For example, "c1,42" splits into codeid "c1" and orderID "42".
        String[] strings = result == null ? new String[0] : result.split(",");
        if (strings.length < 2) {
            resultIm.setImageResource(R.mipmap.jd_image_6070);
            resultTv.setText("验票失败");
            return;
        }

        // Long.valueOf runs synchronously inside zxingHotelorder before the request is sent, so a
        // non-numeric order id such as "c1,x" throws here and shows the failure state.
        try {
            zxingHotelorder(strings[1], strings[0]);
        } catch (NumberFormatException e) {
            resultIm.setImageResource(R.mipmap.jd_image_6070);
            resultTv.setText("验票失败");
        }
    }

    private void init() {
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("扫码结果");
        resultIm = (ImageView) findViewById(R.id.result_im);
        resultTv = (TextView) findViewById(R.id.result_tv);
        resultInfo = (TextView) findViewById(R.id.result_info);
        myhoteldetail_name = (TextView) findViewById(R.id.myhoteldetail_name);
        myhoteldetail_time = (TextView) findViewById(R.id.myhoteldetail_time);
        price_myhoteldetail = (TextView) findViewById(R.id.price_myhoteldetail);
        myhoteldetail_username = (TextView) findViewById(R.id.myhoteldetail_username);
        myhoteldetail_phone = (TextView) findViewById(R.id.myhoteldetail_phone);
        myhoteldetial_ordertime = (TextView) findViewById(R.id.myhoteldetial_ordertime);
        roominfo_list = (AutoListview) findViewById(R.id.roominfo_list);

    }


    /*核销扫码预约*/
    private void zxingHotelorder(String orderID, String codeid) {
        new HotelHomeContract().receiptHotelorder(Long.valueOf(orderID), codeid, new BaseCallBack<BaseResponse<HotelOrderListBean>>() {
            @Override
            public void onSuccess(BaseResponse<HotelOrderListBean> model) {
                super.onSuccess(model);
                // Details are filled before the status is checked, so an order that the response
                // includes is shown even when redemption fails.
                showInfo(model.getData());
                // Status 0 shows success. Statuses 801 to 804 show the failure image and text plus
                // the server's message. Any other status closes the screen.
                switch (model.getStatusCode()) {
                    case 0:
                        resultIm.setImageResource(R.mipmap.jd_image_6069);
                        resultTv.setText("验票成功");
                        break;
                    case 801:
                        resultIm.setImageResource(R.mipmap.jd_image_6070);
                        resultTv.setText("验票失败");
                        resultInfo.setText(model.getStatusMsg());
                        break;
                    case 802:
                        resultIm.setImageResource(R.mipmap.jd_image_6070);
                        resultTv.setText("验票失败");
                        resultInfo.setText(model.getStatusMsg());
                        break;
                    case 803:
                        resultIm.setImageResource(R.mipmap.jd_image_6070);
                        resultTv.setText("验票失败");
                        resultInfo.setText(model.getStatusMsg());
                        break;
                    case 804:
                        resultIm.setImageResource(R.mipmap.jd_image_6070);
                        resultTv.setText("验票失败");
                        resultInfo.setText(model.getStatusMsg());
                        break;
                    default:
                        finish();
                        break;
                }
            }
        });
    }

    public void showInfo(HotelOrderListBean hotelorder) {
        // A missing order, or one with id 0, leaves every detail view as the layout defines it.
        if (hotelorder == null || hotelorder.getId() == 0)
            return;
        myhoteldetail_name.setText(hotelorder.getHotelName());
        myhoteldetail_time.setText(hotelorder.getCheckInTime());
        myhoteldetail_username.setText(hotelorder.getAddress_Name());
        myhoteldetail_phone.setText(hotelorder.getAddress_Phone());
        myhoteldetial_ordertime.setText(hotelorder.getAddTime());
        // The cost string is turned into one entry per room line, which RoomInfoAdapter then
        // parses.
        List<String> roominfo = AtUtils.StringToList(hotelorder.getDishameCost());
        roominfoadapter = new RoomInfoAdapter(roominfo);
        roominfo_list.setAdapter(roominfoadapter);
        // The amount is shown followed by the "元" suffix.
        price_myhoteldetail.setText(hotelorder.getMoney() + "元");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.hometitle_fanhui:
                finish();
                break;


        }

    }

    /*显示订单中的房间信息*/
    private class RoomInfoAdapter extends BaseAdapter {
        private List<String> roominfo;

        public RoomInfoAdapter(List<String> roominfo) {

            this.roominfo = roominfo;
        }


        @Override
        public int getCount() {
            return roominfo.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            infoHolder mholder;
            if (convertView == null) {
                mholder = new infoHolder();
                // Views are inflated only when there is none to recycle. The holder is stored as a
                // tag so that reused views skip the findViewById lookups.
                view = LayoutInflater.from(HotelorderResultActivity.this).inflate(R.layout.item_roominfo, null);
                mholder.roomname = (TextView) view.findViewById(R.id.roomname);
                mholder.roomnum = (TextView) view.findViewById(R.id.roomnum);
                mholder.roomprice = (TextView) view.findViewById(R.id.roomprice);


                view.setTag(mholder);

            } else {
                view = convertView;
                mholder = (infoHolder) view.getTag();
            }
            // Each entry must hold at least four comma-separated fields. Field 1 is the room name,
            // field 2 the count and field 3 the price; field 0 is not shown. For example,
            // "x,Double,2,300" shows "Double", "2间" and "300元".
            mholder.roomname.setText(roominfo.get(position).split(",")[1]);
            mholder.roomnum.setText(roominfo.get(position).split(",")[2] + "间");
            mholder.roomprice.setText(roominfo.get(position).split(",")[3] + "元");


            return view;
        }

        private class infoHolder {
            private TextView roomname, roomnum, roomprice;
        }
    }
}
