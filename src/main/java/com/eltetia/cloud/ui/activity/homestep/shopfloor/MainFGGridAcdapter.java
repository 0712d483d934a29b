/*
 * Binds a list of goods to grid rows in a RecyclerView, showing cover image, title, description,
 * first spec, discount and price, and for free items (franco 1) a countdown until a rush-buy
 * opens. initData replaces the list and redraws. onBindViewHolder reads the row's entry by
 * position, sets visibility, text and click handlers, and first cancels any timer the recycled
 * holder still owns. A rush-buy tap builds a one-item order from the shared carbean and orderlist
 * and starts FSConfirmOrderActivity, while a row tap opens a gift or plain detail screen depending
 * on intentFrom. The constructor's latLng is forwarded to every screen it starts.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.http.bean.FShoppingCarBean;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.ToastUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MainFGGridAcdapter extends RecyclerView.Adapter<MainFGGridAcdapter.FGGridHolder> {
    /**
     * A value of 0 turns on the sold-out overlay for rows with stock exactly 0, and 1 sends row
     * taps to the gift detail screen. Any other value shows no overlay and takes the plain detail
     * path on row taps.
     */
    private int intentFrom;
    private Context context;
    /**
     * Put into a Bundle as a Parcelable under the key latLng for each screen this adapter starts.
     */
    private LatLng latLng;
    /**
     * The adapter's own backing list, filled only through initData; every position given to bind
     * and to the click handlers indexes into it.
     */
    private List<FSGoodsListBean.FSGoodsList> fsgoodslist;
    private int selectposition=-1;
    private Handler mHandler = new Handler();
    private int listlevelOne;

    /**
     * orderlist and carbean are single instances reused on each rush-buy tap. The bean is
     * overwritten field by field, and the list is cleared so it holds just that bean when passed
     * to the confirm screen.
     */
    private List<FShoppingCarBean> orderlist=new ArrayList<>();
    FShoppingCarBean carbean=new FShoppingCarBean();
    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat simpleDateFormat2=new SimpleDateFormat("HH:mm:ss");
    /**
     * Starts with an empty list, so getItemCount returns 0 until initData is called.
     */
    public MainFGGridAcdapter(int intentFrom, Context context, LatLng latLng) {
        this.intentFrom = intentFrom;
        this.context=context;
        this.latLng=latLng;
        fsgoodslist=new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return fsgoodslist.size();
    }
    /**
     * Stores the index in selectposition and redraws every row through notifyDataSetChanged.
     */
    public void selectThreePosi(int posi){
        selectposition=posi;
        notifyDataSetChanged();
    }

    /**
     * Clears the adapter's list and then copies the given entries into it, so the caller's list
     * object itself is not held. An empty argument leaves the grid empty.
     */
    public void initData(List<FSGoodsListBean.FSGoodsList> fsgoodslist) {
        this.fsgoodslist.clear();
        this.fsgoodslist.addAll(fsgoodslist);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FGGridHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned row view to the parent
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.fggrid_item, viewGroup, false);
        return new FGGridHolder(view);
    }


    /**
     * Shows the open buy panel; stock of 0 or below shows the button as sold out.
     */
    private void showOpenBuy(FGGridHolder holder, int stock) {
        holder.unopenbuy_rela.setVisibility(View.GONE);
        holder.openbuy_rela.setVisibility(View.VISIBLE);
        if (stock<=0){
            holder.rushbuy_btn.setBackgroundResource(R.drawable.background_unopen_rushbuy);
            holder.rushbuy_btn.setText("已抢完");
        }else {
            holder.rushbuy_btn.setBackgroundResource(R.drawable.background_open_rushbuy);
            holder.rushbuy_btn.setText("立即抢购");
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull FGGridHolder holder, int position) {
        // Holders are recycled, so a timer started for an earlier row would keep writing its
        // countdown here and later call showOpenBuy on this row. It is cancelled and dropped
        // before the new entry is bound.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            holder.countDownTimer = null;
        }
        // Free item: the normal price layout is hidden and the free layout is shown, with price 0
        // and the original price struck through.
        if (fsgoodslist.get(position).getFranco()==1){
            holder.rela_maintype.setVisibility(View.GONE);
            holder.rela_freeype.setVisibility(View.VISIBLE);
            String sellTypeTime = fsgoodslist.get(position).getSellTypeTime();

            // Any exception thrown while reading the sale time or building this panel is caught
            // and dropped, so the row keeps whatever was set before the throw.
            try {
                DateTimeUtils dateTimeUtils=new DateTimeUtils();
                // The boolean from jisuan picks the branch: true shows the waiting panel with a
                // countdown, false goes straight to the open panel through showOpenBuy.
                boolean waiting = dateTimeUtils.jisuan(sellTypeTime);
                holder.fggrid_freeprice.setText("0");
                String pricestr = "¥" + fsgoodslist.get(position).getPrice();
                SpannableString spannableString = new SpannableString(pricestr + "元");
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                // The strike covers only the currency sign and the price, not the trailing unit.
                // For price 12.5 the text is ¥12.5元 and the span runs over the first five
                // characters.
                spannableString.setSpan(strikethroughSpan, 0, pricestr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.fggrid_goodsprice.setText(spannableString);
                if (waiting){
                    System.out.println("-------startLayingTime---------可用"+sellTypeTime+new DateTimeUtils().jisuan(sellTypeTime));
                    holder.unopenbuy_rela.setVisibility(View.VISIBLE);
                    holder.openbuy_rela.setVisibility(View.INVISIBLE);
                    holder.rushbuy_btn.setBackgroundResource(R.drawable.background_unopen_rushbuy);
                    holder.rushbuy_btn.setText("等待抢购");
                    // seconds left until the sale opens, counted down and shown as hours / minutes / seconds
                    final long[] time = {new DateTimeUtils().getfreeTimeInterval(sellTypeTime)};
                    final int stock = fsgoodslist.get(position).getStock();
                    // The timer runs for the interval times 1000 ms and ticks once a second. The
                    // holder keeps it so the next bind can cancel it, and stock is held in a final
                    // local because onFinish runs after bind returns.
                    holder.countDownTimer = new CountDownTimer(time[0] *1000,1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // time[0] is decremented before formatting, so the first tick already
                            // shows one second less than the interval. Example: 3725 becomes 3724,
                            // giving hour 1, minute 2 and sec 4, shown as 1, 2 and 04. Hours count
                            // only the remainder after whole days of 86400 seconds, so a time[0]
                            // of 90000 shows hour 1.
                            time[0] -=1;

                            long updateday = time[0] % (60 * 60 * 24);
                            long hour = updateday / 3600;

                            long minute = time[0] % 3600 / 60;

                            long sec = time[0] % 60;

                            holder.freetime_1.setText(String.valueOf(hour));
                            holder.freetime_2.setText(String.valueOf(minute));
                            // Only seconds are padded to two digits; hours and minutes are shown
                            // as plain numbers.
                            if (sec<10){
                                holder.freetime_3.setText("0"+sec);
                            }else if (sec>=10){
                                holder.freetime_3.setText(String.valueOf(sec));
                            }
                        }

                        @Override
                        public void onFinish() {
                            showOpenBuy(holder, stock);
                        }

                    }.start();


                }else {
                    showOpenBuy(holder, fsgoodslist.get(position).getStock());
                }
            }catch (Exception e){

            }


        }else {
            holder.rela_maintype.setVisibility(View.VISIBLE);
            holder.rela_freeype.setVisibility(View.GONE);
        }

        // The sold-out overlay appears only when intentFrom is 0 and stock is exactly 0. In every
        // other case it is hidden, so recycled rows do not keep it.
        if (intentFrom==0){
            if (fsgoodslist.get(position).getStock()==0){
                holder.nogoods_rela.setVisibility(View.VISIBLE);
            }else {
                holder.nogoods_rela.setVisibility(View.GONE);
            }
        }else {
            holder.nogoods_rela.setVisibility(View.GONE);
        }


        // Only rows with stock above 0 get a rush-buy listener. The others have it cleared so a
        // recycled holder does not keep a previous row's handler.
        if (fsgoodslist.get(position).getStock()>0){
            holder.rushbuy_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The visibility of openbuy_rela stands for the sale state: VISIBLE means
                    // open, INVISIBLE means the countdown is still running.
                    if (holder.openbuy_rela.getVisibility()==View.VISIBLE){
                        // Compares the item's seller userId with the logged-in user's id from
                        // SharedPreferencesControl. A match only shows a toast and starts no
                        // order.
                        if (fsgoodslist.get(position).getUserId()==SharedPreferencesControl.getInstance().getUserId2()){
                            ToastUtil.showToast2("很抱歉，您自己不能购买自己的商品");
                        }else {
                            carbean.setGoodsId(fsgoodslist.get(position).getId());
                            carbean.setGoodsTitle(fsgoodslist.get(position).getGoodsTitle());
                            carbean.setNumber(1);
                            carbean.setDiscount(fsgoodslist.get(position).getDiscount());

                            // The cover falls back to the first comma-separated entry of imgUrl
                            // when goodsCoverUrl is empty. The row image below uses the same rule.
                            if (!TextUtils.isEmpty(fsgoodslist.get(position).getGoodsCoverUrl())) {
                                carbean.setGoodsCoverUrl(fsgoodslist.get(position).getGoodsCoverUrl());
                            }else {
                                carbean.setGoodsCoverUrl(fsgoodslist.get(position).getImgUrl().split(",")[0]);
                            }

                            carbean.setSpecs(fsgoodslist.get(position).getSpecs());
                            // A nonzero discount makes the order use discountPrice; otherwise it
                            // uses the list price.
                            if (fsgoodslist.get(position).getDiscount()!=0){
                                carbean.setPrice(fsgoodslist.get(position).getDiscountPrice());
                            }else {
                                carbean.setPrice(fsgoodslist.get(position).getPrice());
                            }
                            orderlist.clear();
                            orderlist.add(carbean);

                            // The confirm screen receives intentFrom 1, the seller id as shopId,
                            // latLng, ordermoney (the same price chosen for the bean), the
                            // one-item orderlist and the franco flag.
                            Intent intentconfirm = new Intent(context, FSConfirmOrderActivity.class);
                            intentconfirm.putExtra("intentFrom",1);
                            intentconfirm.putExtra("shopId",fsgoodslist.get(position).getUserId());
                            Bundle bundle=new Bundle();
                            bundle.putParcelable("latLng",latLng);
                            intentconfirm.putExtras(bundle);
                            if (fsgoodslist.get(position).getDiscount()!=0){
                                intentconfirm.putExtra("ordermoney",fsgoodslist.get(position).getDiscountPrice());
                            }else {
                                intentconfirm.putExtra("ordermoney",fsgoodslist.get(position).getPrice());
                            }
                            intentconfirm.putExtra("orderlist",(Serializable) orderlist);
                            intentconfirm.putExtra("franco",fsgoodslist.get(position).getFranco());
                            context.startActivity(intentconfirm);
                        }
                    }else if (holder.openbuy_rela.getVisibility()== View.INVISIBLE){
                        ToastUtil.showToast2("倒计时结束后，即可开抢，请您耐心等待！");
                    }
                }
            });
        }else {
            holder.rushbuy_btn.setOnClickListener(null);
        }


        // The image URL is RetrofitHelper.imghostUrl, a slash, then the relative path. For
        // example, imgUrl a.jpg,b.jpg with an empty cover loads host/a.jpg. Glide is given the
        // application context rather than the one passed in.
        String[] split = fsgoodslist.get(position).getImgUrl().split(",");
        if (!TextUtils.isEmpty(fsgoodslist.get(position).getGoodsCoverUrl())) {
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + fsgoodslist.get(position).getGoodsCoverUrl()).into(holder.fggrid_goodsimg);
        }else {
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + split[0]).into(holder.fggrid_goodsimg);
        }

        if (fsgoodslist.get(position).getDiscount()!=0){
            holder.fggrid_discountrela.setVisibility(View.VISIBLE);
            // The discount is shown divided by ten with one decimal, so 85 becomes 8.5 followed by
            // the suffix.
            float zhe=Float.valueOf(String.valueOf(fsgoodslist.get(position).getDiscount()*0.1));
            holder.fggrid_discount.setText(String.format("%.1f", zhe)+"折");
        }else {
            holder.fggrid_discountrela.setVisibility(View.GONE);
        }

        // The split price is written only for franco 0 or 2; for any other value the price fields
        // are not set here.
        if (fsgoodslist.get(position).getFranco()==0||fsgoodslist.get(position).getFranco()==2){
            if (fsgoodslist.get(position).getDiscount()!=0){
                holder.fggrid_discountrela.setVisibility(View.VISIBLE);
                float zhe=Float.valueOf(String.valueOf(fsgoodslist.get(position).getDiscount()*0.1));
                holder.fggrid_discount.setText(String.format("%.1f", zhe)+"折");
                // The price text is split at the dot. A discountPrice whose text is 12.5 shows 12
                // in fggrid_price and .5 with the unit in fggrid_price2. Text without a dot leaves
                // both fields unchanged.
                if (String.valueOf(fsgoodslist.get(position).getDiscountPrice()).contains(".")) {
                    holder.fggrid_price.setText(String.valueOf(fsgoodslist.get(position).getDiscountPrice()).split("\\.")[0]);
                    holder.fggrid_price2.setText("." + String.valueOf(fsgoodslist.get(position).getDiscountPrice()).split("\\.")[1]+"元");
                }
            }else {
                holder.fggrid_discountrela.setVisibility(View.GONE);
                if (String.valueOf(fsgoodslist.get(position).getPrice()).contains(".")) {
                    System.out.println("------getPrice-----"+String.valueOf(fsgoodslist.get(position).getPrice()).split("\\.").length);
                    holder.fggrid_price.setText(String.valueOf(fsgoodslist.get(position).getPrice()).split("\\.")[0]);
                    holder.fggrid_price2.setText("." + String.valueOf(fsgoodslist.get(position).getPrice()).split("\\.")[1]+"元");
                }
            }
        }
        holder.fggrid_title.setText(fsgoodslist.get(position).getGoodsTitle());
        // A null description shows a fixed placeholder instead of empty text.
        if(fsgoodslist.get(position).getBasicDescribe()!=null){
            holder.fggrid_describe.setText(fsgoodslist.get(position).getBasicDescribe());
        }else {
            holder.fggrid_describe.setText("无");
        }
        // Only the part before the first semicolon is shown, so red;large shows red. Empty or null
        // specs hide the field.
        if (!TextUtils.isEmpty(fsgoodslist.get(position).getSpecs())) {
            holder.fggrid_specs.setVisibility(View.VISIBLE);
            if (fsgoodslist.get(position).getSpecs().contains(";")){
                holder.fggrid_specs.setText(fsgoodslist.get(position).getSpecs().split(";")[0]);
            }else {
                holder.fggrid_specs.setText(fsgoodslist.get(position).getSpecs());
            }
        }else {
            holder.fggrid_specs.setVisibility(View.GONE);
        }
        // A row tap opens the gift detail screen with isgift 1 when intentFrom is 1. Otherwise it
        // opens the plain detail screen, unless stock is 0.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (intentFrom==1){
                    Intent intentgift = new Intent(context, GiftFloorDetailGoodsActivity.class);
                    intentgift.putExtra("fgoodsid", fsgoodslist.get(position).getId());
                    intentgift.putExtra("isgift",1);
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("latLng",latLng);
                    intentgift.putExtras(bundle);
                    context.startActivity(intentgift);
                }else {
                    // A sold-out item only shows a toast here and no detail screen is started.
                    if (fsgoodslist.get(position).getStock()==0){
                        ToastUtil.showToast("您要查看的商品，已售罄！");
                    }else {
                        Intent intentgift = new Intent(context, FloorDetailGoodsActivity.class);
                        intentgift.putExtra("fgoodsid", fsgoodslist.get(position).getId());
                        Bundle bundle=new Bundle();
                        bundle.putParcelable("latLng",latLng);
                        intentgift.putExtras(bundle);
                        context.startActivity(intentgift);
                    }
                }

            }
        });
    }

    /**
     * Holds the view references looked up once per inflated row, plus the row's current
     * CountDownTimer.
     */
    public class FGGridHolder extends RecyclerView.ViewHolder {
        private RelativeLayout fggrid_rela,nogoods_rela;
        private ImageView fggrid_goodsimg;
        private TextView fggrid_discount, fggrid_title, fggrid_describe, fggrid_price,
                fggrid_price2, fggrid_specs;
        private RelativeLayout fggrid_discountrela,rela_maintype,rela_freeype;

        private RelativeLayout unopenbuy_rela;
        private LinearLayout openbuy_rela;
        private TextView rushbuy_btn;
        public TextView freetime_3;
        public TextView freetime_2;
        public TextView freetime_1;
        private TextView fggrid_freeprice,fggrid_goodsprice;
        /**
         * Set only while a free item's countdown is running; onBindViewHolder cancels it and sets
         * it to null before each rebind.
         */
        private CountDownTimer countDownTimer;

        public FGGridHolder(@NonNull View itemView) {
            super(itemView);
            fggrid_rela = itemView.findViewById(R.id.fggrid_rela);
            nogoods_rela = itemView.findViewById(R.id.nogoods_rela);
            fggrid_goodsimg = itemView.findViewById(R.id.fggrid_goodsimg);
            fggrid_discountrela=itemView.findViewById(R.id.fggrid_discountrela);
            fggrid_discount = itemView.findViewById(R.id.fggrid_discount);
            fggrid_title = itemView.findViewById(R.id.fggrid_title);
            fggrid_describe = itemView.findViewById(R.id.fggrid_describe);
            fggrid_price = itemView.findViewById(R.id.fggrid_price);
            fggrid_price2 = itemView.findViewById(R.id.fggrid_price2);
            fggrid_specs = itemView.findViewById(R.id.fggrid_specs);

            rela_maintype=itemView.findViewById(R.id.rela_maintype);
            rela_freeype=itemView.findViewById(R.id.rela_freeype);

            unopenbuy_rela=itemView.findViewById(R.id.unopenbuy_rela);
            openbuy_rela=itemView.findViewById(R.id.openbuy_rela);
            rushbuy_btn=itemView.findViewById(R.id.rushbuy_btn);
            freetime_3=itemView.findViewById(R.id.freetime_3);
            freetime_2=itemView.findViewById(R.id.freetime_2);
            freetime_1=itemView.findViewById(R.id.freetime_1);
            fggrid_freeprice=itemView.findViewById(R.id.fggrid_freeprice);
            fggrid_goodsprice=itemView.findViewById(R.id.fggrid_goodsprice);
        }
    }


}
