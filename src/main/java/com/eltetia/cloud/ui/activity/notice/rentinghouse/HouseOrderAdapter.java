/*
 * Binds a list of rental orders to rows in a list view, filling each row with the house photo,
 * address, layout, price and a status area chosen from paymentStatus and leaseContract. Rows are
 * recycled through a view holder tag, so each bind first cancels any countdown timers the holder
 * still owns before new ones are started for unpaid orders. Button taps are not handled here; they
 * go to the BtnCallBack with the order's paymentStatus and row position, and the caller decides
 * what to do. A separate countDownTime call decrements countTime on the same bean list from a
 * background thread.
 */
package com.eltetia.cloud.ui.activity.notice.rentinghouse;

import android.content.Context;
import android.os.CountDownTimer;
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
import com.eltetia.cloud.utils.FindFriendUtil;

import java.util.ArrayList;
import java.util.List;

public class HouseOrderAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list reference as passed, so changes the caller makes to it, and the
     * countTime updates from countDownTime, show up on the next bind.
     */
    private List<HouseOrdersBean> list;
    /**
     * Indexed by houseCompany when building the house number text; unit below is indexed by
     * unitCompany, so those fields must stay within 0-3 and 0-1 or binding throws an out-of-bounds
     * error.
     */
    String houseItems[] = {"号楼", "栋", "幢", "座"};
    String unit[] = {"单元", "无单元"};
    private List<HouseOrdersBean> alllist = new ArrayList<>();
    private int type = 1;
    private int ordersType = 0;
    /**
     * Shared between countDownTime's worker thread and its return value; starts at -1 before any
     * count has run.
     */
    private int result = -1;
    private BtnCallBack callback;

    public HouseOrderAdapter(Context context, List<HouseOrdersBean> list,
                             BtnCallBack callback) {
        super();
        this.context = context;
        this.list = list;
        this.callback = callback;
    }

    /**
     * Stores the two filter values and asks the list to rebind every visible row.
     */
    public void setfindtype(int type, int ordersType) {
        this.type = type;
        this.ordersType = ordersType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    public List<MyViewHoler> myViewHolderList = new ArrayList<>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final MyViewHoler holder;
        // A row layout is inflated only when there is no recycled view; its child views are looked
        // up once and cached in the holder stored as the view's tag.
        if (convertView == null) {
            view = View.inflate(context,
                    R.layout.item_rentingorder, null);
            holder = new MyViewHoler();

            holder.item_renting_img = view.findViewById(R.id.item_renting_img);
            holder.item_renting_title = view
                    .findViewById(R.id.item_renting_title);
            holder.item_rentinghousenum = view.findViewById(R.id.item_rentinghousenum);
            holder.item_renting_price = view.findViewById(R.id.item_renting_price);
            holder.item_rentingroom = view.findViewById(R.id.item_rentingroom);
            holder.item_rentingroomtype = view.findViewById(R.id.item_rentingroomtype);
            holder.item_renting_area = view
                    .findViewById(R.id.item_renting_area);
            holder.item_rentingorederpaystatus = view
                    .findViewById(R.id.item_rentingorederpaystatus);
            holder.item_rentingguoqistatus = view
                    .findViewById(R.id.item_rentingguoqistatus);
            holder.item_rentingnopaystatus = view
                    .findViewById(R.id.item_rentingnopaystatus);
            holder.ll_rentingnextpaytime = view.findViewById(R.id.ll_rentingnextpaytime);
            holder.item_rentingpaytime = view.findViewById(R.id.item_rentingpaytime);
            holder.btn_orderpay = view.findViewById(R.id.btn_orderpay);
            holder.orders_btn1 = view.findViewById(R.id.orders_btn1);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MyViewHoler) view.getTag();
        }
        // A recycled holder may still be running timers started for a different order; cancelling
        // them stops an old countdown from writing into a row that now shows another order.
        if (holder.tickTimer != null) {
            holder.tickTimer.cancel();
            holder.tickTimer = null;
        }
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            holder.countDownTimer = null;
        }
        final HouseOrdersBean bean = list.get(position);
        // When the picture field holds several names separated by commas, only the first is
        // loaded; for example "a.jpg,b.jpg" loads imghostUrl + "/a.jpg".
        if (list.get(position).getPicture().contains(",")) {
            Glide.with(context)
                    .load(RetrofitHelper.imghostUrl + "/" + bean.getPicture().split(",")[0])
                    .apply(new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(10)))
                    .into(holder.item_renting_img);
        } else {
            Glide.with(context)
                    .load(RetrofitHelper.imghostUrl + "/" + bean.getPicture())
                    .apply(new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(10)))
                    .into(holder.item_renting_img);
        }



        holder.item_renting_title.setText(bean.getVillageName());
        // For houseNumber 3, houseCompany 1, unitNumber 2, unitCompany 0 and roomNumber 501 this
        // shows "3栋2单元501室".
        holder.item_rentinghousenum.setText(
                bean.getHouseNumber() + houseItems[bean.getHouseCompany()] + bean.getUnitNumber() +
                        unit[bean.getUnitCompany()] + bean.getRoomNumber() + "室"
        );
        holder.item_rentingroom.setText(bean.getResidence() + "室" + bean.getLivingRoom() +
                "厅" + bean.getToilet() + "卫");
        String address = Common.formatNumToAddress(bean.getProvince(), bean.getCity(), bean.getDistrict());
        holder.item_renting_area.setText(address);
        holder.item_renting_price.setText(bean.getMoney() + "元/月");
        // Both parts come from lookup arrays indexed by roomType and bedroomType, joined by "|".
        holder.item_rentingroomtype.setText(FindFriendUtil.houserental[bean.getRoomType()]
                + "|" + FindFriendUtil.bedroomtype[bean.getBedroomType()]);
        // 按照paymentStatus 判断订单状态
        if (bean.getPaymentStatus() == 0) { // 待支付
            // Every status branch sets the visibility of the status widgets itself, because a
            // recycled row still shows whatever the previous order's branch left visible.
            holder.ll_rentingnextpaytime.setVisibility(View.GONE);
            holder.item_rentingnopaystatus.setVisibility(View.VISIBLE);
            holder.item_rentingguoqistatus.setVisibility(View.GONE);
            holder.item_rentingorederpaystatus.setText("订单状态：");
            holder.btn_orderpay.setVisibility(View.VISIBLE);
            holder.btn_orderpay.setBackgroundResource(R.drawable.shape_housepaystate);
            holder.btn_orderpay.setText("立即支付");
            //如果订单待支付，则两个按钮呈现一个，有一个消失
            holder.orders_btn1.setVisibility(View.GONE);

            //根据startLayingTime算出相差时间，来展示到底差多少时间到期
            String startLayingTime = bean.getSignTime();
            // This first countdown is created only when jisuan reports the sign time has not
            // passed yet; any exception from the date handling is swallowed, leaving the row
            // without this timer.
            try {
                //判断签到取到的时间是否超过现在的时间
                if (new DateTimeUtils().jisuan(startLayingTime)) { //未到时间
                    System.out.println("-------startLayingTime---------可用" + startLayingTime + new DateTimeUtils().jisuan
                            (startLayingTime));
                    // A one-element array is used so the anonymous timer class can decrement the
                    // value, since captured local variables must be effectively final.
                    long time[] = {new DateTimeUtils().getfreeTimeInterval(startLayingTime)};
                    // The interval is treated as seconds: it is multiplied by 1000 for the total
                    // milliseconds and the timer ticks once per second.
                    CountDownTimer countDownTimer = new CountDownTimer(1000 * time[0], 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            time[0] -= 1;
                            // Traced for 66 seconds left: the tick lowers it to 65, giving day 0,
                            // hour 1, min 5, shown as "待支付  0:1:05" with the leading zero added
                            // because min is below 10.
                            long day = time[0] % 86400 / 3600;
                            long hour = time[0] % 3600 / 60;
                            long min = time[0] % 60;
                            if (min < 10) {
                                holder.item_rentingnopaystatus.setText("待支付  " + day + ":" + hour + ":0" + min);
                            } else if (min >= 10) {
                                holder.item_rentingnopaystatus.setText("待支付  " + day + ":" + hour + ":" + min);
                            }
                        }

                        @Override
                        public void onFinish() {

                        }
                    };
                    countDownTimer.start();
                    holder.tickTimer = countDownTimer;
                }
            } catch (Exception e) {

            }




            // This second countdown is started for every unpaid order, whatever jisuan returned,
            // and is the one whose finish changes the row.
            long time[] = {new DateTimeUtils().getfreeTimeInterval(startLayingTime)};
            CountDownTimer countDownTimer = new CountDownTimer(1000 * time[0], 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    time[0] -= 1;
                    long day = time[0] % 86400 / 3600;
                    long hour = time[0] % 3600 / 60;
                    long min = time[0] % 60;
                    if (min < 10) {
                        holder.item_rentingnopaystatus.setText("待支付  " + day + ":" + hour + ":0" + min);
                    } else if (min >= 10) {
                        holder.item_rentingnopaystatus.setText("待支付  " + day + ":" + hour + ":" + min);
                    }
                }

                @Override
                public void onFinish() {
                    if (true) {
                        holder.btn_orderpay.setVisibility(View.GONE);
                        holder.orders_btn1.setVisibility(View.GONE);
                        holder.ll_rentingnextpaytime.setVisibility(View.GONE);
                        holder.item_rentingorederpaystatus.setText("订单状态：");
                        holder.item_rentingnopaystatus.setVisibility(View.GONE);
                        holder.item_rentingguoqistatus.setVisibility(View.VISIBLE);
                        holder.item_rentingguoqistatus.setText("已过期");
                    }
                }
            };
            countDownTimer.start();
            holder.countDownTimer = countDownTimer;

            // setOnClickListener replaces any listener from a previous bind, so the captured bean
            // and position always match the row being shown.
            holder.btn_orderpay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.btnonclick(bean.getPaymentStatus(), position);
                }
            });

        } else if (bean.getPaymentStatus() == 1) { // 已支付
            // For a paid order the leaseContract value picks the text: 4 and 3 hide both buttons,
            // any other value offers the terminate button.
            if (bean.getLeaseContract() == 4) { //租金方---解约中
                holder.ll_rentingnextpaytime.setVisibility(View.GONE);
                holder.item_rentingnopaystatus.setVisibility(View.GONE);
                holder.item_rentingguoqistatus.setVisibility(View.GONE);
                holder.item_rentingorederpaystatus.setText("订单状态：解约中");
                holder.orders_btn1.setVisibility(View.GONE);
                holder.btn_orderpay.setVisibility(View.GONE);
            }else if(bean.getLeaseContract() == 3){  //已解约
                holder.ll_rentingnextpaytime.setVisibility(View.GONE);
                holder.item_rentingnopaystatus.setVisibility(View.GONE);
                holder.item_rentingguoqistatus.setVisibility(View.GONE);
                holder.item_rentingorederpaystatus.setText("订单状态：已解约");
                holder.orders_btn1.setVisibility(View.GONE);
                holder.btn_orderpay.setVisibility(View.GONE);
            }else {
                holder.ll_rentingnextpaytime.setVisibility(View.GONE);
                holder.item_rentingnopaystatus.setVisibility(View.GONE);
                holder.item_rentingguoqistatus.setVisibility(View.GONE);
                holder.item_rentingorederpaystatus.setText("订单状态：买家已付款");
                holder.orders_btn1.setVisibility(View.GONE);
                holder.btn_orderpay.setVisibility(View.VISIBLE);
                holder.btn_orderpay.setText("解除合同");
                holder.btn_orderpay.setBackgroundResource(R.drawable.shape_housepaystate);
                holder.btn_orderpay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.btnonclick(bean.getPaymentStatus(), position);
                    }
                });
                holder.orders_btn1.setText("续约");
                // This is the only place singenclick is wired; btnonclick is used by every other
                // button.
                holder.orders_btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.singenclick(bean.getPaymentStatus(), position);
                    }
                });

            }

        } else if (bean.getPaymentStatus() == 2) { // 已过期
            holder.orders_btn1.setVisibility(View.GONE);
            holder.btn_orderpay.setVisibility(View.GONE);
            holder.ll_rentingnextpaytime.setVisibility(View.GONE);
            holder.item_rentingorederpaystatus.setText("订单状态：");
            holder.item_rentingnopaystatus.setVisibility(View.GONE);
            holder.item_rentingguoqistatus.setVisibility(View.VISIBLE);
            holder.item_rentingguoqistatus.setText("已过期");
        } else if (bean.getPaymentStatus() == 3) {
            holder.orders_btn1.setVisibility(View.GONE);
            holder.ll_rentingnextpaytime.setVisibility(View.GONE);
            holder.item_rentingorederpaystatus.setText("订单状态：");
            holder.item_rentingnopaystatus.setVisibility(View.GONE);
            holder.item_rentingguoqistatus.setVisibility(View.VISIBLE);
            //leaseContract  { '租约状态（添加租约后才能有） 0待签约 1已签约 2签约中 3已解约 4解约中',}
            if (bean.getLeaseContract() == 0) {
                holder.item_rentingguoqistatus.setText("待签约");
                holder.btn_orderpay.setVisibility(View.VISIBLE);
                holder.btn_orderpay.setBackgroundResource(R
                        .drawable.shape_housepaystate);
                holder.btn_orderpay.setText("立即签约");
                holder.btn_orderpay.setOnClickListener(new View.OnClickListener
                        () {
                    @Override
                    public void onClick(View v) {
                        callback.btnonclick(bean.getPaymentStatus(), position);
                    }
                });
            } else if (bean.getLeaseContract() == 1) {
                holder.item_rentingguoqistatus.setText("已签约");
                holder.orders_btn1.setVisibility(View.GONE);
                holder.btn_orderpay.setVisibility(View.GONE);
            } else if (bean.getLeaseContract() == 2) {
                holder.item_rentingguoqistatus.setText("签约中");
                holder.orders_btn1.setVisibility(View.GONE);
                holder.btn_orderpay.setVisibility(View.GONE);
            } else if (bean.getLeaseContract() == 3) {
                holder.item_rentingguoqistatus.setText("已解约");
                holder.orders_btn1.setVisibility(View.GONE);
                holder.btn_orderpay.setVisibility(View.GONE);
            } else if (bean.getLeaseContract() == 4) {
                holder.item_rentingguoqistatus.setText("解约中");
                holder.orders_btn1.setVisibility(View.GONE);
                holder.btn_orderpay.setVisibility(View.GONE);
            }

        }
        return view;
    }

    /**
     * Runs one pass on a new thread after a one-second sleep: each unpaid order with countTime
     * above zero loses one, and each one already at zero adds one to result, which starts the pass
     * at 1.
     */
    public int countDownTime() {//后台递减待支付订单的countTime，并统计已到0的订单
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    // Example with three orders: if all three were unpaid at zero on the previous
                    // pass, result became 4, which equals size + 1, so this pass only resets
                    // result to 0.
                    if (list == null || result == list.size() + 1) {
                        result = 0;
                    } else {
                        result = 1;
                        for (HouseOrdersBean noteBean : list) {
                            if (noteBean.getPaymentStatus() == 0) {//如果此条数据未支付
                                if (noteBean.getCountTime() == 0) {//此条订单时间达到了0
                                    noteBean.setCountTime(0);
                                    result += 1;
                                } else {
                                    noteBean.setCountTime(noteBean.getCountTime() - 1);
                                }
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Returns result as it stood when the call began, because the worker thread only updates
        // it after sleeping; callers therefore see the count from an earlier pass.
        return result;
    }

    /**
     * Caches a row's child views plus the two countdown timers it owns, so a later bind can reuse
     * the views and cancel the timers.
     */
    public class MyViewHoler {
        private ImageView item_renting_img;
        private TextView item_renting_title, item_rentinghousenum, item_renting_price, item_rentingroom, item_rentingroomtype, item_renting_area, item_rentingorederpaystatus,
                item_rentingguoqistatus, item_rentingnopaystatus, item_rentingpaytime, btn_orderpay,
                orders_btn1;
        private LinearLayout ll_rentingnextpaytime;
        private int position;
        private CountDownTimer countDownTimer, tickTimer;
    }


    /**
     * Formats a second count as minutes and zero-padded seconds, for example 125 gives "2:05", 45
     * gives "0:45" and 7 gives "0:07".
     */
    public static String getTimeStr(int timeDiff) {
        int m = timeDiff / 60;
        int s = timeDiff - m * 60;
        if (m == 0) {
            if (s < 10) {
                return "0:0" + s;
            } else {
                return "0:" + s;
            }
        } else {
            if (s < 10) {
                return m + ":0" + s;
            } else {
                return m + ":" + s;
            }
        }
    }

    /**
     * Receives row button taps with the order's paymentStatus and row position, so one handler can
     * tell pay, terminate and sign actions apart.
     */
    public interface BtnCallBack {
        void btnonclick(int isPayment, int position);

        void singenclick(int isPayment, int position);
    }

}
