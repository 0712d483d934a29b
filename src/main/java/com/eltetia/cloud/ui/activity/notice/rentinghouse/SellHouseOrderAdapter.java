/*
 * Binds HouseOrdersBean rows into item_rentingorder views: image, village name, building and room
 * number, layout, address, price, and a status area whose labels and button depend on the order's
 * payment status and on the type and ordersType set through setfindtype. It reads the caller's
 * list directly, so every clear and addAll made by the activity shows up after
 * notifyDataSetChanged. Pay, sign and contract buttons report back through BtnCallBack with the
 * status and row position. countDownTime is driven by the activity's once-a-second handler and
 * lowers the stored countdown of unpaid orders on a background thread. getTimeStr formats seconds
 * for the countdown text.
 */
package com.eltetia.cloud.ui.activity.notice.rentinghouse;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.HouseOrdersBean;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class SellHouseOrderAdapter extends BaseAdapter {
    private Context context;
    private BtnCallBack callback;
    /**
     * list is the caller's list, stored as given.
     */
    private List<HouseOrdersBean> list,alllist = new ArrayList<>();
    /**
     * Suffixes picked by bean.getHouseCompany() and bean.getUnitCompany(). A code outside 0..3 or
     * 0..1 throws ArrayIndexOutOfBoundsException during binding.
     */
    String[] houseItems = new String[]{"号楼", "栋", "幢", "座"};
    String[] unit = new String[]{"单元", "无单元"};
    private int type = 0;
    private int ordersType = 0;
    public SellHouseOrderAdapter(Context context, List<HouseOrdersBean> list,BtnCallBack callback){
        this.context = context;
        this.list = list;
        this.callback = callback;
    }

    /**
     * 设置查找类型
     */
    public void setfindtype(int type,int ordersType){
        // Redraws at once so that buttons depending on type and ordersType are bound again.
        this.type = type;
        this.ordersType = ordersType;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        System.out.println("-------list--2----" + list.size());
        return list.size();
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        MyViewHoler myViewHoler;
        // Holder reuse: a new view stores its looked-up children in its tag, and a recycled one
        // reads them back. That is why each status branch below sets every visibility it relies
        // on.
        if (convertView == null){
            convertView = View.inflate(context,R.layout.item_rentingorder,null);
            myViewHoler = new MyViewHoler();
            myViewHoler.item_renting_img = convertView.findViewById(R.id.item_renting_img);
            myViewHoler.item_renting_title = convertView.findViewById(R.id.item_renting_title);
            myViewHoler.item_rentinghousenum = convertView.findViewById(R.id.item_rentinghousenum);
            myViewHoler.item_renting_price = convertView.findViewById(R.id.item_renting_price);
            myViewHoler.item_rentingroom = convertView.findViewById(R.id.item_rentingroom);
            myViewHoler.item_rentingroomtype = convertView.findViewById(R.id.item_rentingroomtype);
            myViewHoler.item_renting_area = convertView.findViewById(R.id.item_renting_area);
            myViewHoler.item_rentingorederpaystatus = convertView.findViewById(R.id.item_rentingorederpaystatus);
            myViewHoler.item_rentingguoqistatus = convertView.findViewById(R.id.item_rentingguoqistatus);
            myViewHoler.item_rentingnopaystatus = convertView.findViewById(R.id.item_rentingnopaystatus);
            myViewHoler.ll_rentingnextpaytime = convertView.findViewById(R.id.ll_rentingnextpaytime);
            myViewHoler.item_rentingpaytime = convertView.findViewById(R.id.item_rentingpaytime);
            myViewHoler.btn_orderpay = convertView.findViewById(R.id.btn_orderpay);
            convertView.setTag(myViewHoler);
        } else {
            myViewHoler = (MyViewHoler) convertView.getTag();
        }
        final HouseOrdersBean bean = list.get(position);
        // When picture holds several comma-separated names, only the first is loaded. For example,
        // "a.jpg,b.jpg" loads imghostUrl + "/a.jpg". Both branches center-crop the image and round
        // its corners by 10.
        if (list.get(position).getPicture().contains(",")) {
            Glide.with(context)
                    .load(RetrofitHelper.imghostUrl + "/" + bean.getPicture().split(",")[0])
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(), new RoundedCorners(10)))
                    .into(myViewHoler.item_renting_img);
        }else {
            Glide.with(context)
                    .load(RetrofitHelper.imghostUrl + "/" + bean.getPicture())
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(), new RoundedCorners(10)))
                    .into(myViewHoler.item_renting_img);
        }
        myViewHoler.item_renting_title.setText(bean.getVillageName());//小区名字
        // For example, houseNumber 5, houseCompany 0, unitNumber 2, unitCompany 0 and roomNumber
        // 301 give "5号楼2单元301室".
        myViewHoler.item_rentinghousenum.setText(bean.getHouseNumber() + houseItems[bean.getHouseCompany()]
                + bean.getUnitNumber() + unit[bean.getUnitCompany()] + bean.getRoomNumber() + "室");
        myViewHoler.item_rentingroom.setText(bean.getResidence() + "室" + bean.getLivingRoom() + "厅" + bean.getToilet() + "卫");
        String address = Common.formatNumToAddress(bean.getProvince(), bean.getCity(), bean.getDistrict());
        myViewHoler.item_renting_area.setText(address);
        myViewHoler.item_renting_price.setText(bean.getMoney()+"万元");
        // The room-type label is hidden on every row.
        myViewHoler.item_rentingroomtype.setVisibility(View.GONE);
        if (bean.getPaymentStatus() == 0){//买家未付款
            myViewHoler.ll_rentingnextpaytime.setVisibility(View.GONE);
            myViewHoler.item_rentingnopaystatus.setVisibility(View.VISIBLE);
            myViewHoler.item_rentingguoqistatus.setVisibility(View.GONE);
            myViewHoler.item_rentingorederpaystatus.setText("订单状态：");
            myViewHoler.btn_orderpay.setVisibility(View.VISIBLE);
            myViewHoler.btn_orderpay.setBackgroundResource(R.drawable.shape_housepaystate);
            myViewHoler.btn_orderpay.setText("立即支付");
            // countTime is recomputed on each bind as getTimeInterval2 between addTime and
            // getPreTime(addTime, 15). A positive value shows the remaining time as m:ss, built
            // from a fresh getTimeInterval2 call. Anything else switches the row to the expired
            // label and hides the pay button.
            DateTimeUtils util = new DateTimeUtils();
            String preTime = util.getPreTime(bean.getAddTime(), 15);
            bean.setCountTime(util.getTimeInterval2(bean.getAddTime(), preTime));
            if (bean.getCountTime() > 0) {//实现准实时倒计时效果
                myViewHoler.item_rentingnopaystatus.setText("待支付  还剩余：" + getTimeStr(util.getTimeInterval2(bean.getAddTime(), preTime)));
            }else {//过期
                myViewHoler.btn_orderpay.setVisibility(View.GONE);
                myViewHoler.ll_rentingnextpaytime.setVisibility(View.GONE);
                myViewHoler.item_rentingorederpaystatus.setText("订单状态：");
                myViewHoler.item_rentingnopaystatus.setVisibility(View.GONE);
                myViewHoler.item_rentingguoqistatus.setVisibility(View.VISIBLE);
                myViewHoler.item_rentingguoqistatus.setText("已过期");//过期
            }
            myViewHoler.btn_orderpay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.btnonclick(bean.getPaymentStatus(), position);
                }
            });
        }else if (bean.getPaymentStatus() == 1){//买家已付款
            myViewHoler.ll_rentingnextpaytime.setVisibility(View.GONE);
            myViewHoler.item_rentingnopaystatus.setVisibility(View.GONE);
            myViewHoler.item_rentingguoqistatus.setVisibility(View.GONE);
            myViewHoler.item_rentingorederpaystatus.setText("订单状态：" + "买家已付款");
            myViewHoler.btn_orderpay.setVisibility(View.VISIBLE);
            // The contract button appears for paid orders only when type is 0 and ordersType is 1.
            // For any other pair the button is hidden and gets no new listener.
            if (type == 0  && ordersType == 1){
                myViewHoler.btn_orderpay.setText("解除合同");
                myViewHoler.btn_orderpay.setBackgroundResource(R.drawable.shape_housepaystate);
                myViewHoler.btn_orderpay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.btnonclick(bean.getPaymentStatus(), position);
                    }
                });
            }else {
                myViewHoler.btn_orderpay.setVisibility(View.GONE);
            }
        }else if (bean.getPaymentStatus() == 2){//过期
            // Status 2 shows only the expired label, with no button.
            myViewHoler.btn_orderpay.setVisibility(View.GONE);
            myViewHoler.ll_rentingnextpaytime.setVisibility(View.GONE);
            myViewHoler.item_rentingorederpaystatus.setText("订单状态：");
            myViewHoler.item_rentingnopaystatus.setVisibility(View.GONE);
            myViewHoler.item_rentingguoqistatus.setVisibility(View.VISIBLE);
            myViewHoler.item_rentingguoqistatus.setText("已过期");//过期
        }else if (bean.getPaymentStatus() == 3){//待签约
            myViewHoler.btn_orderpay.setVisibility(View.GONE);
            myViewHoler.ll_rentingnextpaytime.setVisibility(View.GONE);
            myViewHoler.item_rentingorederpaystatus.setText("订单状态：");
            myViewHoler.item_rentingnopaystatus.setVisibility(View.GONE);
            myViewHoler.item_rentingguoqistatus.setVisibility(View.VISIBLE);
            myViewHoler.item_rentingguoqistatus.setText("待签约");
            // Status 3 hides the button and then shows it again as the sign button, whose tap
            // passes status 3 to the callback.
            myViewHoler.btn_orderpay.setVisibility(View.VISIBLE);
            myViewHoler.btn_orderpay.setBackgroundResource(R.drawable.shape_housepaystate);
            myViewHoler.btn_orderpay.setText("立即签约");//签约
            myViewHoler.btn_orderpay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.btnonclick(bean.getPaymentStatus(), position);
                }
            });
        }
        return convertView;
    }
    public List<MyViewHoler> myViewHolderList = new ArrayList<MyViewHoler>();
    private int result = -1;
    /**
     * Starts a thread that sleeps one second and then updates result and the countTime of unpaid
     * orders, but the method returns result at once. The caller therefore gets the value written
     * by an earlier call's thread, or -1 on the first call.
     */
    public int countDownTime() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    // result from the previous pass is 1 plus the number of unpaid orders already
                    // at 0. It equals list.size() + 1 only when every row was unpaid and at zero;
                    // for example, 3 such rows give 4. This pass then writes 0, which makes the
                    // activity stop ticking.
                    if (list == null || result == list.size() + 1) {
                        result = 0;
                    }else {
                        result = 1;
                        for (HouseOrdersBean bean: list) {
                            if (bean.getPaymentStatus() == 0) {//还未提交支付
                                if (bean.getCountTime() == 0) {
                                    bean.setCountTime(0);
                                    result += 1;
                                } else {
                                    // Unpaid counters drop by one per pass and stay at 0 once
                                    // reached. Rows with any other status are left alone.
                                    bean.setCountTime(bean.getCountTime() - 1);
                                }
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return result;
    }
    /**
     * 功能：将秒数转为 分:秒
     */
    public static String getTimeStr(int cutTime) {
        // Splits seconds into minutes and zero-padded seconds: 9 gives "0:09", 75 gives "1:15" and
        // 125 gives "2:05".
        String timestr = "";
        if (cutTime / 60 == 0) {//小于60秒
            if (cutTime < 10) {
                timestr = "0:" + "0" + cutTime;
            } else {
                timestr = "0:" + cutTime;
            }
        } else {
            int fen = cutTime / 60;
            int miao = cutTime - fen * 60;
            if (miao < 10) {
                timestr = fen + ":" + "0" + miao;
            } else {
                timestr = fen + ":" + miao;
            }
        }
        return timestr;
    }
    /**
     * Keeps the child views of one row so getView looks them up once per inflated view.
     */
    public class MyViewHoler{
        private ImageView item_renting_img;
        private TextView item_renting_title,item_rentinghousenum,item_renting_price,item_rentingroom ;
        private TextView item_rentingroomtype,item_renting_area,item_rentingorederpaystatus,item_rentingguoqistatus;
        private TextView item_rentingnopaystatus, item_rentingpaytime, btn_orderpay;
        private LinearLayout ll_rentingnextpaytime;
        private int position;
    }

    /**
     * Implemented by the activity. It receives the bean's payment status at tap time and the row's
     * index in the shared list.
     */
    public interface BtnCallBack{
        void btnonclick(int payState,int position);
    }
}
