/*
 * Binds a list of gift-store goods to grid rows of a RecyclerView and opens a detail or
 * order-confirm screen on tap. Each row shows a title, description, spec, cover image, discount
 * badge and price. initData replaces the adapter's own copy of the goods, and onBindViewHolder
 * reads each row from that list. Free-purchase items (getFranco()==1) show a zero price and a
 * struck-through original price. While DateTimeUtils reports waiting, such a row also runs a
 * per-holder CountDownTimer that switches it to the buy panel through showOpenBuy when it ends.
 * The rush-buy click handler reads that panel's visibility to tell open from waiting, so the timer
 * and the click path share that view state.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.FShoppingCarBean;
import com.eltetia.cloud.http.bean.GiftBusinessGoodsList;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.ToastUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows are all of one view type. The intent value given to the constructor is fixed for the
 * adapter's life and picks both the sold-out overlay rule and which detail screen a row tap opens.
 */
public class GiftStoreGridAcdapter extends RecyclerView.Adapter<GiftStoreGridAcdapter.FGGridHolder> {
    /**
     * Adapter-owned list that is never reassigned, only cleared and refilled by initData. Click
     * handlers call get(position) at click time, so they read whatever the list holds then.
     */
    private List<GiftBusinessGoodsList.GiftBusinessGoods> fsgoodslist;
    private Context context;
    /**
     * 0 enables the no-stock overlay. 1 routes row taps to the gift detail screen with isgift=1.
     * Any other value routes to the plain detail screen.
     */
    private int intentFrom;
    private int selectposition=-1;
    private Handler mHandler=new Handler();
    /**
     * Passed as a Parcelable extra named latLng in every intent this adapter starts.
     */
    private LatLng latLng;
    private int listlevelOne;
    /**
     * Cleared and refilled with one entry before each order launch, then sent as the orderlist
     * extra.
     */
    private List<FShoppingCarBean> orderlist=new ArrayList<>();
    /**
     * Single cart entry reused for each purchase click; its fields are overwritten from the tapped
     * goods before it is added to orderlist.
     */
    FShoppingCarBean carbean=new FShoppingCarBean();
    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat simpleDateFormat2=new SimpleDateFormat("HH:mm:ss");

    public GiftStoreGridAcdapter(int intent, Context mcontext){
        intentFrom=intent;
        context=mcontext;
        fsgoodslist=new ArrayList<>();
    }
    @Override
    public int getItemCount() {
        return fsgoodslist.size();
    }

    /**
     * Stores the position and redraws every row with notifyDataSetChanged.
     */
    public void selectThreePosi(int posi){
        selectposition=posi;
        notifyDataSetChanged();
    }

    /**
     * Copies the given goods into the adapter's own list instead of keeping the caller's
     * reference, then redraws all rows. An empty list yields zero rows, and a null argument would
     * make addAll throw.
     */
    public void initData(List<GiftBusinessGoodsList.GiftBusinessGoods> fsgoodslist){
        this.fsgoodslist.clear();
        this.fsgoodslist.addAll(fsgoodslist);
        notifyDataSetChanged();

    }

    @Override
    public FGGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        View view= LayoutInflater.from(context).inflate(R.layout.fggrid_item,parent,false);
        FGGridHolder fggridholder=new FGGridHolder(view);
        return fggridholder;
    }

    /**
     * Looks up the row's views once per holder. countDownTimer belongs to the holder so that a
     * rebind can stop the timer left by the item it showed before.
     */
    public class FGGridHolder extends RecyclerView.ViewHolder {
        private  RelativeLayout fggrid_rela;
        private RelativeLayout nogoods_rela;
        private ImageView fggrid_goodsimg;
        private RelativeLayout fggrid_discountrela;
        private TextView fggrid_discount;
        private TextView fggrid_title;
        private TextView fggrid_describe;
        private TextView fggrid_price;
        private TextView fggrid_price2;
        private TextView fggrid_specs;
        private RelativeLayout rela_maintype;
        private RelativeLayout rela_freeype;
        private RelativeLayout unopenbuy_rela;
        private LinearLayout openbuy_rela;
        private TextView rushbuy_btn;
        public TextView freetime_3,freetime_2,freetime_1;
        private TextView fggrid_freeprice,fggrid_goodsprice;
        private CountDownTimer countDownTimer;
        public FGGridHolder(View view) {
            super(view);
            fggrid_rela=(RelativeLayout)view.findViewById(R.id.fggrid_rela);
            nogoods_rela=(RelativeLayout)view.findViewById(R.id.nogoods_rela);
            fggrid_goodsimg=(ImageView)view.findViewById(R.id.fggrid_goodsimg);
            fggrid_discountrela=(RelativeLayout)view.findViewById(R.id.fggrid_discountrela);
            fggrid_discount=(TextView)view.findViewById(R.id.fggrid_discount);
            fggrid_title=(TextView)view.findViewById(R.id.fggrid_title);
            fggrid_describe=(TextView)view.findViewById(R.id.fggrid_describe);
            fggrid_price=(TextView)view.findViewById(R.id.fggrid_price);
            fggrid_price2=(TextView)view.findViewById(R.id.fggrid_price2);
            fggrid_specs=(TextView)view.findViewById(R.id.fggrid_specs);
            rela_maintype=(RelativeLayout)view.findViewById(R.id.rela_maintype);
            rela_freeype=(RelativeLayout)view.findViewById(R.id.rela_freeype);
            unopenbuy_rela=(RelativeLayout)view.findViewById(R.id.unopenbuy_rela);
            openbuy_rela=(LinearLayout) view.findViewById(R.id.openbuy_rela);
            rushbuy_btn=(TextView)view.findViewById(R.id.rushbuy_btn);
            freetime_3=(TextView)view.findViewById(R.id.freetime_3);
            freetime_2=(TextView)view.findViewById(R.id.freetime_2);
            freetime_1=(TextView)view.findViewById(R.id.freetime_1);
            fggrid_freeprice=(TextView)view.findViewById(R.id.fggrid_freeprice);
            fggrid_goodsprice=(TextView)view.findViewById(R.id.fggrid_goodsprice);

        }
    }


    /**
     * Shows the open buy panel. Even when buying is open, zero or negative stock shows the button
     * as sold out.
     */
    private void showOpenBuy(FGGridHolder holder, int stock) {
        holder.unopenbuy_rela.setVisibility(View.GONE);
        holder.openbuy_rela.setVisibility(View.VISIBLE);
        if (stock<=0){
            holder.rushbuy_btn.setBackgroundResource(R.drawable.background_unopen_rushbuy);
            holder.rushbuy_btn.setText("已抢完");
        }else{
            holder.rushbuy_btn.setBackgroundResource(R.drawable.background_open_rushbuy);
            holder.rushbuy_btn.setText("立即抢购");
        }
    }

    @Override
    public void onBindViewHolder(final FGGridHolder holder, int position) {
        // Holders are recycled, so a timer started for an earlier item would keep writing its
        // countdown into this row and later flip its buy panel. Cancelling it first stops that.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            holder.countDownTimer = null;
        }
        // Franco 1 swaps the normal price block for the free-purchase block. The whole free branch
        // sits in a try, so any exception from the date helpers only prints a trace and leaves the
        // row partly bound.
        if (fsgoodslist.get(position).getFranco()==1){
            holder.rela_maintype.setVisibility(View.GONE);
            holder.rela_freeype.setVisibility(View.VISIBLE);
            String startLayingTime = fsgoodslist.get(position).getRefreshTime();
            try {
                // The boolean from jisuan picks between the waiting state with a countdown and the
                // open buy panel.
                boolean waiting = new DateTimeUtils().jisuan(startLayingTime);
                holder.fggrid_freeprice.setText("0");
                String goodsprice="¥"+fsgoodslist.get(position).getPrice();
                // Example: a price string 99 becomes ¥99, and the strikethrough spans all three
                // characters, from 0 to the string length.
                SpannableString ss=new SpannableString(goodsprice);
                ss.setSpan(new StrikethroughSpan(),0,goodsprice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置中划线
                holder.fggrid_goodsprice.setText(ss);
                if (waiting) {//不可用
                    System.out.println("-------startLayingTime---------可用"+startLayingTime+new DateTimeUtils().jisuan(startLayingTime));
                    holder.unopenbuy_rela.setVisibility(View.VISIBLE);
                    // INVISIBLE, not GONE, marks the waiting state. The rush-buy click handler
                    // tests for exactly INVISIBLE to show the wait toast and for VISIBLE to place
                    // an order.
                    holder.openbuy_rela.setVisibility(View.INVISIBLE);
                    holder.rushbuy_btn.setBackgroundResource(R.drawable.background_unopen_rushbuy);
                    holder.rushbuy_btn.setText("等待抢购");
                    // A one-element array lets the anonymous timer decrement the remaining
                    // seconds, because a captured local must be effectively final.
                    long[] time = new long[1];
                    // The interval is treated as seconds: it is multiplied by 1000 to give the
                    // timer's length in milliseconds.
                    time[0] =new DateTimeUtils().getfreeTimeInterval(startLayingTime);
                    // Stock is read now and captured, so onFinish does not index the list later,
                    // when the row may show other data.
                    final int stock = fsgoodslist.get(position).getStock();
                    // Ticks every 1000 ms. The timer's own remaining-millis argument is ignored;
                    // the seconds counter is decremented on each tick instead.
                    holder.countDownTimer = new CountDownTimer(time[0] * 1000 , 1000) {
                        @Override
                        public void onTick(long arg0) {
                            time[0]--;
                            // 时间计算
                            long hour = time[0]%86400/3600;
                            long minute = time [0]% 3600 / 60;
                            long second = time [0]% 60;
                            holder.freetime_1.setText(String.valueOf(hour));
                            holder.freetime_2.setText(String.valueOf(minute));
                            // Only seconds are zero-padded to two digits; hours and minutes are
                            // shown unpadded.
                            if (second <10){
                                holder.freetime_3.setText("0"+second);
                            }else if (second>=10){
                                holder.freetime_3.setText(String.valueOf(second));
                            }
                        }
                        @Override
                        public void onFinish() {
                            // When the countdown ends, the row moves to the open panel, which
                            // shows as sold out if the captured stock is zero or less.
                            showOpenBuy(holder, stock);
                        }

                    }.start();
                } else {//可用
                    showOpenBuy(holder, fsgoodslist.get(position).getStock());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // Non-free items show the normal price block; its text is filled further down.
            holder.rela_maintype.setVisibility(View.VISIBLE);
            holder.rela_freeype.setVisibility(View.GONE);
        }
        // For intentFrom 0 the no-goods overlay appears only when stock is exactly 0. Every other
        // value hides it, and the else branches reset it for recycled rows.
        if (intentFrom==0){
            if (fsgoodslist.get(position).getStock()==0){
                holder.nogoods_rela.setVisibility(View.VISIBLE);
            }else{
                holder.nogoods_rela.setVisibility(View.GONE);
            }
        }else{
            holder.nogoods_rela.setVisibility(View.GONE);
        }
        // With stock 0 or less the button gets no handler. The listener is set to null so a
        // recycled row cannot keep the handler of an item that had stock.
        if (fsgoodslist.get(position).getStock()>0) {
            holder.rushbuy_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.openbuy_rela.getVisibility() == View.VISIBLE) {//购物
                        // A purchase is refused when the goods' owner id equals the stored user
                        // id, so users cannot buy their own goods.
                        if (fsgoodslist.get(position).getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
                            ToastUtil.showToast2("很抱歉，您自己不能购买自己的商品");
                        } else {
                            carbean.setGoodsId(fsgoodslist.get(position).getId());
                            carbean.setGoodsTitle(fsgoodslist.get(position).getGoodsTitle());
                            carbean.setNumber(1);
                            carbean.setDiscount(fsgoodslist.get(position).getDiscount());
                            // When no cover URL is set, the cover falls back to the first
                            // comma-separated entry of the image list, the same rule used for the
                            // row image below.
                            if (!TextUtils.isEmpty(fsgoodslist.get(position).getGoodsCoverUrl())) {
                                carbean.setGoodsCoverUrl(fsgoodslist.get(position).getGoodsCoverUrl());
                            } else {
                                carbean.setGoodsCoverUrl(fsgoodslist.get(position).getImgUrl().split(",")[0]);
                            }
                            carbean.setSpecs(fsgoodslist.get(position).getSpecs());

                            // A non-zero discount means the discounted price is charged. The same
                            // choice sets ordermoney below, so the cart price and the order total
                            // agree.
                            if (fsgoodslist.get(position).getDiscount() != 0) {
                                carbean.setPrice(fsgoodslist.get(position).getDiscountPrice());
                            } else {
                                carbean.setPrice(fsgoodslist.get(position).getPrice());
                            }
                            // the order holds only the single item being bought now
                            orderlist.clear();
                            orderlist.add(carbean);
                            Intent intent = new Intent(context, FSConfirmOrderActivity.class);
                            // Quantity is fixed at 1. The confirm screen gets intentFrom 1
                            // together with the seller id, location, total, order list and the
                            // franco flag.
                            intent.putExtra("intentFrom", 1);
                            intent.putExtra("shopId", fsgoodslist.get(position).getUserId());
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("latLng", latLng);
                            intent.putExtras(bundle);
                            if (fsgoodslist.get(position).getDiscount() != 0) {
                                intent.putExtra("ordermoney", fsgoodslist.get(position).getDiscountPrice());
                            } else {
                                intent.putExtra("ordermoney", fsgoodslist.get(position).getPrice());
                            }
                            // The cast to Serializable selects the Serializable overload of
                            // putExtra.
                            intent.putExtra("orderlist", (Serializable) orderlist);
                            intent.putExtra("franco", Integer.valueOf(fsgoodslist.get(position).getFranco()));
                            context.startActivity(intent);
                        }
                    } else if (holder.openbuy_rela.getVisibility() == View.INVISIBLE) {
                        ToastUtil.showToast2("倒计时结束后，即可开抢，请您耐心等待！");

                    }
                }
            });
        } else {
            holder.rushbuy_btn.setOnClickListener(null);
        }
        // Image paths are relative, so each is prefixed with RetrofitHelper.imghostUrl and a
        // slash. The application context ties Glide's request to the app rather than to the
        // activity.
        String[] strlist=fsgoodslist.get(position).getImgUrl().split(",");
        if (!TextUtils.isEmpty(fsgoodslist.get(position).getGoodsCoverUrl())){
            Glide.with(context.getApplicationContext()).load( RetrofitHelper.imghostUrl+"/"+fsgoodslist.get(position).getGoodsCoverUrl()).into(holder.fggrid_goodsimg);
        }else{
            Glide.with(context.getApplicationContext()).load( RetrofitHelper.imghostUrl+"/"+strlist[0]).into(holder.fggrid_goodsimg);
        }

        // Example: a discount of 85 gives 85*0.1 = 8.5, formatted with one decimal as 8.5 and
        // shown with the 折 suffix. This badge is set for free items too, and it is set again below
        // for non-free ones.
        if (fsgoodslist.get(position).getDiscount() != 0) {
            holder.fggrid_discountrela.setVisibility(View.VISIBLE);
            float floatdiscount = Float.valueOf(String.valueOf(fsgoodslist.get(position).getDiscount() * 0.1));
            String strdiscount = String.format("%.1f", floatdiscount);
            holder.fggrid_discount.setText(strdiscount + "折");
        } else {
            holder.fggrid_discountrela.setVisibility(View.GONE);
        }

        // Franco 0 fills the split price: the integer part and the decimal part go to separate
        // views.
        if (fsgoodslist.get(position).getFranco()==0){//非免费购
            if (fsgoodslist.get(position).getDiscount() != 0) {
                holder.fggrid_discountrela.setVisibility(View.VISIBLE);
                float floatdiscount = Float.valueOf(String.valueOf(fsgoodslist.get(position).getDiscount() * 0.1));
                String strdiscount = String.format("%.1f", floatdiscount);
                holder.fggrid_discount.setText(strdiscount + "折");
                // Example: a string form of 12.5 splits on the escaped dot into 12 and .5. Without
                // a dot, neither view is set here.
                if (String.valueOf(fsgoodslist.get(position).getDiscountPrice()).contains(".")) {
                    holder.fggrid_price.setText(String.valueOf(fsgoodslist.get(position).getDiscountPrice()).split("\\.")[0]);
                    holder.fggrid_price2.setText("." + String.valueOf(fsgoodslist.get(position).getDiscountPrice()).split("\\.")[1]);
                }
            } else {
                holder.fggrid_discountrela.setVisibility(View.GONE);
                if (String.valueOf(fsgoodslist.get(position).getPrice()).contains(".")) {
                    System.out.println("------getPrice-----" + String.valueOf(fsgoodslist.get(position).getPrice()).split("\\.").length);
                    holder.fggrid_price.setText(String.valueOf(fsgoodslist.get(position).getPrice()).split("\\.")[0]);
                    holder.fggrid_price2.setText("." + String.valueOf(fsgoodslist.get(position).getPrice()).split("\\.")[1]);
                }
            }
        }




        holder.fggrid_title.setText(fsgoodslist.get(position).getGoodsTitle());
        // A null description shows the placeholder 无; an empty string is shown as it is.
        if (fsgoodslist.get(position).getBasicDescribe()!=null){
            holder.fggrid_describe.setText(fsgoodslist.get(position).getBasicDescribe());
        }else{
            holder.fggrid_describe.setText("无");
        }
        // Specs may hold several options separated by semicolons, and only the first is shown; for
        // example, red;blue shows red.
        if (!TextUtils.isEmpty(fsgoodslist.get(position).getSpecs())){
            holder.fggrid_specs.setVisibility(View.VISIBLE);
            if (fsgoodslist.get(position).getSpecs().contains(";")){
                holder.fggrid_specs.setText(fsgoodslist.get(position).getSpecs().split(";")[0]);
            }else{
                holder.fggrid_specs.setText(fsgoodslist.get(position).getSpecs());
            }
        }else{
            holder.fggrid_specs.setVisibility(View.GONE);
        }

        // Row taps read the goods by position at click time from the adapter's current list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // intentFrom 1 opens the gift detail screen with isgift 1, and other values open
                // the plain detail screen. Both get the goods id as fgoodsid and the location.
                if (intentFrom==1){
                    Intent intent=new Intent(context, GiftFloorDetailGoodsActivity.class);
                    intent.putExtra("fgoodsid",fsgoodslist.get(position).getId());
                    intent.putExtra("isgift",1);
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("latLng",latLng);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else{
                    Intent intent=new Intent(context, FloorDetailGoodsActivity.class);
                    intent.putExtra("fgoodsid",fsgoodslist.get(position).getId());
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("latLng",latLng);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

            }
        });

    }



}
