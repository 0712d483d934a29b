/*
 * Shows the details of one hotel order, looked up by the order number passed in the intent. Every
 * resume fetches the order again and fills the views. The image pager and its "n/total" counter
 * come from the order's comma-separated image names, and the room list comes from the parsed room
 * entries. A QR code is built from the order's voucher code, id and user id and is shown only once
 * the order is paid. Until then the user view (identity 1) shows a pay button that opens the
 * payment screen. Both inner adapters hold their own data, and each fetch refreshes or replaces
 * them.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HotelOrderListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ZXingUtils;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * 功能描述:酒店订单详情界面
 */
public class MyHotelDetailActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout back_rela;
    private TextView detailhotel_img_num;
    private ViewPager vp_mydetailhotelimg;
    private HotelPagerAdapter myPagerAdapter;
    private TextView myhoteldetail_name;
    private TextView myhoteldetail_time;
    private TextView price_myhoteldetail;
    private ImageView code_img;
    private TextView myhoteldetail_username;
    private TextView myhoteldetail_phone;
    private TextView myhoteldetial_ordertime;
    private AutoListview roominfo_list;
    private RoomInfoAdapter roominfoadapter;
    private TextView btn_hotelorderpay;
    private TextView zxing_tip;

    private int identity;
    private String orderno;
    private String[] topImgArr;
    /**
     * Starts as an empty bean, so the pay button reads this object instead of null if it is tapped
     * before the first response.
     */
    private HotelOrderListBean orderinfo = new HotelOrderListBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivty_myhoteldetail);
        // The default is the field's current value, 0, which matches neither the user (1) nor the
        // merchant (2) branch below.
        identity = getIntent().getIntExtra("identity", identity);
        orderno = getIntent().getStringExtra("orderno");
        back_rela = findViewById(R.id.back_rela);
        back_rela.setOnClickListener(this);
        detailhotel_img_num = findViewById(R.id.detailhotel_img_num);
        vp_mydetailhotelimg = findViewById(R.id.vp_mydetailhotelimg);
        myPagerAdapter = new HotelPagerAdapter(MyHotelDetailActivity.this);
        vp_mydetailhotelimg.setAdapter(myPagerAdapter);
        myhoteldetail_name = findViewById(R.id.myhoteldetail_name);
        myhoteldetail_time = findViewById(R.id.myhoteldetail_time);
        price_myhoteldetail = findViewById(R.id.price_myhoteldetail);
        code_img = findViewById(R.id.code_img);
        myhoteldetail_username = findViewById(R.id.myhoteldetail_username);
        myhoteldetail_phone = findViewById(R.id.myhoteldetail_phone);
        myhoteldetial_ordertime = findViewById(R.id.myhoteldetial_ordertime);
        roominfo_list = findViewById(R.id.roominfo_list);
        btn_hotelorderpay = findViewById(R.id.btn_hotelorderpay);
        btn_hotelorderpay.setOnClickListener(this);
        zxing_tip = findViewById(R.id.zxing_tip);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume updates the screen after a return from the payment screen.
        getHotelorderinfo();
    }

    /**
     * 查询酒店订单详情
     */
    private void getHotelorderinfo() {
        HotelHomeContract contract = new HotelHomeContract();
        contract.getHotelOrder(orderno, new BaseCallBack<BaseResponse<HotelOrderListBean>>() {
            @Override
            public void onSuccess(BaseResponse<HotelOrderListBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // The views are filled only for a non-null order whose number is not empty;
                    // otherwise the screen keeps what it showed before.
                    if (model.getData() != null && !"".equals(model.getData().getNo())) {
                        orderinfo = model.getData();
                        // Image names separated by commas; split always gives at least one
                        // element, so the counter reads at least "1/1".
                        topImgArr = orderinfo.getSmallMap().split(",");
                        detailhotel_img_num.setText("1/" + topImgArr.length);
                        if (topImgArr != null && topImgArr.length > 0) {
                            myPagerAdapter.refreshImgData(topImgArr);//刷新
                        }
                        // Listeners are cleared first because this runs on every resume, and each
                        // run adds a new listener that reads the latest topImgArr.
                        vp_mydetailhotelimg.clearOnPageChangeListeners();
                        vp_mydetailhotelimg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                detailhotel_img_num.setText((position + 1) + "/" + topImgArr.length);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        myhoteldetail_name.setText(model.getData().getHotelName());
                        myhoteldetail_time.setText(orderinfo.getCheckInTime());
                        myhoteldetail_username.setText(orderinfo.getAddress_Name());
                        myhoteldetail_phone.setText(orderinfo.getAddress_Phone());
                        myhoteldetial_ordertime.setText(orderinfo.getAddTime());

                        // Each room string is parsed by RoomInfoAdapter.getView; a new adapter is
                        // set on every fetch.
                        List<String> RoomList = AtUtils.StringToList(orderinfo.getDishameCost());
                        roominfoadapter = new RoomInfoAdapter(RoomList);
                        roominfo_list.setAdapter(roominfoadapter);

                        price_myhoteldetail.setText(orderinfo.getMoney() + "元");
                        // The QR payload is the voucher code, order id and user id, followed by a
                        // fixed tag, all joined with commas, drawn at 480 by 480 pixels.
                        String msg = orderinfo.getVoucherCode() + "," + orderinfo.getId() + "," + orderinfo.getUserId() + "," + "jiamenkouHotel";
                        code_img.setImageBitmap(ZXingUtils.createQRImage(msg, 480, 480));
                        // Unpaid orders hide the QR code and its tip, and only the user view
                        // offers payment; for paid orders the code shows and the button hides for
                        // both identities.
                        if (orderinfo.getPaymentStatus() == 0) {  //没支付
                            code_img.setVisibility(View.GONE);
                            zxing_tip.setVisibility(View.GONE);
                            if (identity == 1) {  //用户端
                                btn_hotelorderpay.setVisibility(View.VISIBLE);
                            } else if (identity == 2) { //商家端
                                btn_hotelorderpay.setVisibility(View.GONE);
                            }
                        } else {
                            code_img.setVisibility(View.VISIBLE);
                            zxing_tip.setVisibility(View.VISIBLE);
                            btn_hotelorderpay.setVisibility(View.GONE);
                        }

                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rela:
                finish();
                break;

            case R.id.btn_hotelorderpay:
                // orderType 26 and payType 11 are the same values the list fragment sends; this
                // screen stays open and reloads in onResume.
                Intent intent = new Intent(this, PayMethodActivity.class);
                intent.putExtra("moneyNum", orderinfo.getMoney());
                intent.putExtra("orderNumber", orderinfo.getNo());
                intent.putExtra("orderType", 26);
                intent.putExtra("payType", 11);
                startActivity(intent);
                break;
        }
    }

    /**
     * 酒店封面图片适配器
     */
    private class HotelPagerAdapter extends PagerAdapter {
        private Context context;                                   // 上下文关系对象
        private String[] topImgArr = new String[0];                               //  图片的集合
        /**
         * The number of getItemPosition calls that should still answer POSITION_NONE after a data
         * change.
         */
        private int mChildCount = 0;

        public HotelPagerAdapter(Context context) {
            this.context = context;
        }

        /**
         * Records the current page count before ViewPager asks about each existing page.
         */
        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        /**
         * For each page ViewPager checks after a refresh, POSITION_NONE is returned until the
         * count runs out, so the old pages are destroyed and rebuilt with the new images instead
         * of being kept as they were.
         */
        @Override
        public int getItemPosition(Object object) {
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return topImgArr.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView temp = new ImageView(MyHotelDetailActivity.this);
            temp.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Loads the image from the image host, joined with "/", and center-crops it; the view
            // is added to the container in any case.
            if (topImgArr != null && topImgArr.length > 0) {
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" + topImgArr[position])
                        .into(temp);
            }
            container.addView(temp);
            // The list wraps the array itself, and the tap opens the image viewer at this page's
            // index.
            final List<String> imgUrlList = Arrays.asList(topImgArr);
            temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ImgScanHelper(MyHotelDetailActivity.this, imgUrlList, position).show();
                }
            });

            return temp;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        //刷新
        public void refreshImgData(String[] topImgArr) {
            // Swaps in the new names and rebuilds the pages through the overridden
            // notifyDataSetChanged.
            this.topImgArr = topImgArr;
            notifyDataSetChanged();
        }
    }

    /**
     * 功能描述:房间列表适配器
     */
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            infoHolder holder = null;
            if (convertView == null) {
                holder = new infoHolder();
                convertView = LayoutInflater.from(MyHotelDetailActivity.this).inflate(R.layout.item_roominfo, null);
                holder.roomname = convertView.findViewById(R.id.roomname);
                holder.roomnum = convertView.findViewById(R.id.roomnum);
                holder.roomprice = convertView.findViewById(R.id.roomprice);
                convertView.setTag(holder);
            } else {
                holder = (infoHolder) convertView.getTag();
            }

            // Each entry is comma-separated, with field 1 the room name, field 2 the room count
            // and field 3 the unit price.
            holder.roomname.setText(roominfo.get(position).split(",")[1]);
            // Example: "x,Deluxe,2,300" shows "300元*2间".
            holder.roomnum.setText(roominfo.get(position).split(",")[3] + "元*" + roominfo.get(position).split(",")[2] + "间");
            // The total is the trimmed unit price as a BigDecimal times the integer count, so the
            // same entry gives 600 and shows "600元"; a count that is not an integer throws
            // NumberFormatException.
            BigDecimal price = new BigDecimal(roominfo.get(position).split(",")[3].trim()).multiply(BigDecimal.valueOf(Integer.parseInt(roominfo.get(position).split(",")[2])));
            holder.roomprice.setText(price.toPlainString() + "元");

            return convertView;
        }

        private class infoHolder {
            private TextView roomname;
            private TextView roomnum;
            private TextView roomprice;
        }
    }
}
