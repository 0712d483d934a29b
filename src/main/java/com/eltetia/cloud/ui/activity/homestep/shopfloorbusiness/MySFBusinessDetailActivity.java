/*
 * Shows one shop-floor business order, fetched by the order number passed in the launching Intent,
 * and lets the user pay for it or cancel it. onCreate binds the views and calls getorderinfo,
 * whose success callback fills the image pager, buyer details, goods list, amount and QR code. The
 * same callback picks which bottom area to show from the payment status and verification type.
 * Paying opens PayMethodActivity for a result and cancelling goes through a confirmation dialog;
 * both paths end in getorderinfo again, so the screen follows the server's new state.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.SFBUsinessOrderListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.ZXingUtils;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.Arrays;
import java.util.List;

/**
 * Receives clicks from the back area and both bottom buttons, registered as this listener in
 * onCreate.
 */
public class MySFBusinessDetailActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout back_rela;
    private AutoListview goodsinfo_list;
    private TextView mydetail_name, mydetail_area, price_myhoteldetail, btn_cancelorder, btn_hotelorderpay,zxing_tip;
    private TextView myhoteldetail_phone, myhoteldetial_ordertime;
    private TextView detailhotel_img_num,myhoteldetail_username;
    private ViewPager vp_mydetailhotelimg;
    private DetailPagerAdapter myPagerAdapter;
    private LinearLayout bottom_linear,zxing_linear;
    Dialog deleteDialog;
    private ItemOrderAdapter goodsinfoadapter;
    /**
     * Starts as an empty bean so the pay and cancel handlers can read it before the first fetch
     * succeeds; it is replaced only by a response carrying a non-null order with a non-zero id.
     */
    private SFBUsinessOrderListBean orderinfo = new SFBUsinessOrderListBean();
    private ImageView code_img;

    /**
     * Image names split from the order's comma-separated smallMap; the page listener reads its
     * length to build the "n/total" counter.
     */
    private String[] topImgArr;
    private int identity;
    private String orderno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysfbusinessdetail);
        // When the extra is absent, identity keeps its current value, which is 0 for a freshly
        // created activity.
        identity = getIntent().getIntExtra("identity", identity);
        // May be null if the extra is missing; it is passed unchanged to the order request.
        orderno = getIntent().getStringExtra("orderno");

        back_rela = findViewById(R.id.back_rela);
        back_rela.setOnClickListener(this);
        detailhotel_img_num = (TextView) findViewById(R.id.detailhotel_img_num);
        vp_mydetailhotelimg = findViewById(R.id.vp_mydetailhotelimg);
        // The adapter is attached empty so the pager works before any data arrives; refreshImgData
        // fills it later.
        myPagerAdapter = new DetailPagerAdapter(this);
        vp_mydetailhotelimg.setAdapter(myPagerAdapter);

        mydetail_name = (TextView) findViewById(R.id.mydetail_name);
        mydetail_area = (TextView) findViewById(R.id.mydetail_area);

        price_myhoteldetail = (TextView) findViewById(R.id.price_myhoteldetail);
        code_img = (ImageView) findViewById(R.id.code_img);

        myhoteldetail_username = findViewById(R.id.myhoteldetail_username);
        myhoteldetail_phone = (TextView) findViewById(R.id.myhoteldetail_phone);
        myhoteldetial_ordertime = (TextView) findViewById(R.id.myhoteldetial_ordertime);


        goodsinfo_list = (AutoListview) findViewById(R.id.goodsinfo_list);
        btn_cancelorder = (TextView) findViewById(R.id.btn_cancelorder);
        btn_cancelorder.setOnClickListener(this);

        bottom_linear = findViewById(R.id.bottom_linear);
        btn_hotelorderpay = findViewById(R.id.btn_hotelorderpay);
        btn_hotelorderpay.setOnClickListener(this);

        zxing_linear = findViewById(R.id.zxing_linear);
        zxing_tip = findViewById(R.id.zxing_tip);
        // The fetch runs last because its callback writes to every view bound above.
        getorderinfo();
    }


    /**
     * Requests the order by orderno and renders it only when the status code is 0 and the data has
     * a non-zero id; any other response leaves the screen as it was.
     */
    private void getorderinfo(){
        ShopFloorContract shopFloorContract = new ShopFloorContract();
        shopFloorContract.getBusinessOrder(orderno,new BaseCallBack<BaseResponse<SFBUsinessOrderListBean>>() {
            @Override
            public void onSuccess(BaseResponse<SFBUsinessOrderListBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                        if (model.getData() != null && model.getData().getId() != 0){
                            orderinfo = model.getData();
                            // For example "a.jpg,b.jpg" yields two pages and the counter "1/2"; an
                            // empty smallMap still yields one element, an empty name.
                            topImgArr = orderinfo.getSmallMap().split(",");
                            //轮播图页码
                            detailhotel_img_num.setText("1/" + topImgArr.length);
                            if (topImgArr != null && topImgArr.length > 0) {
                                myPagerAdapter.refreshImgData(topImgArr);
                            }
                            // The counter is 1-based: selecting position 0 shows "1/total".
                            vp_mydetailhotelimg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageSelected(int position) {
                                    detailhotel_img_num.setText((position + 1) + "/" + topImgArr.length);
                                }
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){}
                                @Override
                                public void onPageScrollStateChanged(int state) {}
                            });


                            mydetail_name.setText(model.getData().getPharmacyName());
                            mydetail_area.setText(orderinfo.getAddress());
                            myhoteldetail_username.setText(orderinfo.getAddress_Name());
                            myhoteldetail_phone.setText(orderinfo.getAddress_Phone());

                            myhoteldetial_ordertime.setText(orderinfo.getAddTime());   //下单时间
                            // Each list element is one goods line, which ItemOrderAdapter later
                            // splits by commas.
                            List<String> oStrings = AtUtils.StringToList(orderinfo.getDishameCost());
                            goodsinfoadapter = new ItemOrderAdapter(MySFBusinessDetailActivity.this, oStrings);
                            goodsinfo_list.setAdapter(goodsinfoadapter);
                            price_myhoteldetail.setText(orderinfo.getMoney() + "元");    //支出金额

                            //核销码
                            String codeS = orderinfo.getVoucherCode()+","+orderinfo.getId() + ","+orderinfo.getUserId()+",jiamenkouBusiness";
                            // The QR payload joins voucher code, order id and user id with commas,
                            // then a fixed suffix; voucher V1, id 7 and user 9 give "V1,7,9,"
                            // followed by the suffix, drawn as a 480 by 480 bitmap.
                            code_img.setImageBitmap(ZXingUtils.createQRImage(codeS, 480, 480));


                            // Unpaid orders hide the QR code, and verification types 3, 4 and 5
                            // also hide the pay and cancel bar while other types show it; paid
                            // orders show the QR code and hide the bar.
                            if (orderinfo.getPaymentStatus() == 0) {      //未支付
                                if (orderinfo.getVerificationType() == 3 || orderinfo.getVerificationType() == 4 || orderinfo.getVerificationType() == 5){
                                    zxing_linear.setVisibility(View.GONE);
                                    bottom_linear.setVisibility(View.GONE);

                                }else{
                                    zxing_linear.setVisibility(View.GONE);
                                    bottom_linear.setVisibility(View.VISIBLE);
                                }

                            }else{
                                zxing_linear.setVisibility(View.VISIBLE);
                                bottom_linear.setVisibility(View.GONE);
                            }

                        }
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rela:
                finish();
                break;
            case R.id.btn_cancelorder:
                showTipDialog(0);
                break;


            case R.id.btn_hotelorderpay:   //订单支付
                // Sends the amount and order number from orderinfo plus fixed order type 29 and
                // pay type 14, and waits for a result under BACK_PAYFINISH.
                Intent orderintent = new Intent(MySFBusinessDetailActivity.this, PayMethodActivity.class);
                orderintent.putExtra("moneyNum", orderinfo.getMoney());
                orderintent.putExtra("orderNumber", orderinfo.getNo());
                orderintent.putExtra("orderType",29);
                orderintent.putExtra("payType", 14);
                startActivityForResult(orderintent, BACK_PAYFINISH);
                break;

        }
    }
    /**
     * Request code that onActivityResult matches to know the payment screen has returned.
     */
    private final int BACK_PAYFINISH = 103;  //支付完成返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every return from the payment screen reloads the order, whatever the resultCode, so a
        // completed payment switches the screen to the QR code.
        switch (requestCode) {
            case BACK_PAYFINISH:
                getorderinfo();
                break;
        }
    }

    /**
     * Builds a new confirmation dialog from the head_delete_dialog layout on each call and keeps
     * it in deleteDialog so the button handlers can dismiss it.
     */
    private void showTipDialog(final int ordersType) {
        deleteDialog = new Dialog(MySFBusinessDetailActivity.this, R.style.Dialog);
        View delView = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(delView);
        TextView autoupdate_ok = (TextView) delView.findViewById(R.id.autoupdate_ok);
        autoupdate_ok.setText("确定");
        TextView autoupdate_cancel = (TextView) delView.findViewById(R.id.autoupdate_cancel);
        autoupdate_cancel.setText("取消");
        TextView autoupdate_text = (TextView) delView.findViewById(R.id.autoupdate_text);
        autoupdate_text.setText("确认要取消此订单吗？");
        autoupdate_text.setGravity(Gravity.CENTER);
        autoupdate_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the id of the loaded order and dismisses the dialog at once, before the
                // cancel request completes.
                CancelOrders(orderinfo.getId());
                deleteDialog.dismiss();
            }
        });
        autoupdate_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    //取消订单
    private void CancelOrders(long orderid) {
        // Only status code 0 shows the success toast and reloads the order; other responses change
        // nothing on screen.
        new ShopFloorPresenter().cancelBusinessorder(orderid, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("取消成功");
                    getorderinfo();
                }
            }
        });
    }

    /**
     * Each string in the list is one goods line of comma-separated fields read by index: 1 is the
     * title, 2 the quantity, 3 the price and 4 the image path, so every string needs at least five
     * fields. For example "x,Tea,2,5.00,t.png" shows "Tea", "x2" and "¥5.00".
     */
    private class ItemOrderAdapter extends BaseAdapter {
        private Context mContext;
        private List<String> goodsorderlist;

        public ItemOrderAdapter(Context mContext, List<String> applycopylist) {
            this.mContext = mContext;
            this.goodsorderlist = applycopylist;
        }

        @Override
        public int getCount() {
            // One row per goods string, so an empty list shows no rows.
            return goodsorderlist.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row gets its holder stored as the view tag, and recycled rows take the holder
            // back from the tag instead of looking the views up again.
            ItemViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.listsfbusinessorder_item, null);
                holder = new ItemViewHolder();
                holder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
                holder.goods_title = convertView.findViewById(R.id.goods_title);
                holder.goods_spec = convertView.findViewById(R.id.goods_spec);
                holder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
                holder.goods_num = convertView.findViewById(R.id.goods_num);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            String[] goodsinfo = goodsorderlist.get(position).split(",");

            holder.goods_title.setText(goodsinfo[1]);
            // The image URL is the image host, a slash and field 4, drawn center-cropped with
            // corners rounded by 20.
            Glide.with(mContext.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + goodsinfo[4])
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20))).into(holder.goods_img);

            holder.goods_num.setText("x"+goodsinfo[2]);
            holder.goods_price.setText("¥"+goodsinfo[3]);

            return convertView;
        }

        private class ItemViewHolder {
            ImageView goods_img;
            TextView goods_title, goods_spec,goods_price, goods_num;
        }
    }

    /*
     * 详情轮播图
     */
    private class DetailPagerAdapter extends PagerAdapter {
        /**
         * Empty by default so getCount returns 0 and the pager shows nothing until refreshImgData
         * runs.
         */
        private String[] topImgArr = new String[0];
        private Context context;
        private int mChildCount = 0;

        public DetailPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void notifyDataSetChanged() {
            // Records the page count at notify time so the following getItemPosition calls return
            // POSITION_NONE for that many pages, which makes ViewPager destroy and rebuild them
            // with the new images instead of keeping the old ones.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Each call uses up one of the recorded pages; once the count reaches 0 the default
            // answer is returned again.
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
            // The page object returned by instantiateItem is the ImageView itself, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Loads topImgArr[position] from the image host into a fresh center-cropped view and
            // adds it to the container before returning it.
            ImageView img = new ImageView(MySFBusinessDetailActivity.this);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (topImgArr != null && topImgArr.length > 0) {
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + topImgArr[position]).into(img);
            }
            container.addView(img);
            // A tap opens ImgScanHelper over the whole image list, starting at the tapped
            // position.
            final List<String> imgUrlList = Arrays.asList(topImgArr);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ImgScanHelper(MySFBusinessDetailActivity.this, imgUrlList, position).show();
                }
            });
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that instantiateItem added for this page.
            container.removeView((View) object);
        }

        /**
         * Replaces the array, then notifies, which sets mChildCount so existing pages are rebuilt.
         */
        public void refreshImgData(String[] topImgArr) {
            this.topImgArr = topImgArr;
            notifyDataSetChanged();
        }
    }
}
