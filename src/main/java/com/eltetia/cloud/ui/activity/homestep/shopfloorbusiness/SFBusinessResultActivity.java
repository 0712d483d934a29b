/*
 * Checks a scanned voucher and shows the outcome. onCreate splits the "result" extra at commas and
 * passes the order id and voucher code to ShopFloorContract.receiptBusiness. The reply fills the
 * order details through showInfo, and then the status code chooses a success or failure icon and
 * text. The screen closes itself when the scan has no comma, when the id is not a number, or when
 * the status code is not one it handles. The order's item strings become rows through the inner
 * ItemOrderAdapter.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.view.AutoListview;

import java.util.List;

public class SFBusinessResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Outcome views, set from the status code in the request callback.
     */
    private ImageView resultIm;
    private TextView resultTv;
    private TextView resultInfo;

    /**
     * Order detail views, filled only by showInfo when the reply carries an order with a nonzero
     * id.
     */
    private TextView mydetail_name;
    private TextView mydetail_area;
    private TextView price_myhoteldetail;
    private TextView myhoteldetail_username;
    private TextView myhoteldetail_phone;
    private TextView myhoteldetial_ordertime;
    private ItemOrderAdapter roominfoadapter;
    private  AutoListview roominfo_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init must run before the request because the callback writes to the views that init
        // looks up.
        setContentView(R.layout.activity_sfbusinessresult);
        init();

        // scanned result: "voucherCode,orderId"
        String result = getIntent().getStringExtra("result");
        // Example: "V88,1024" splits into ["V88","1024"] and leads to receiptBusiness(1024,
        // "V88"); any parts after the second are ignored.
        String[] val = result.split(",");
        // A scan without a comma yields one part, and the screen closes without sending anything.
        if(val.length > 1){
            // The argument order is the reverse of the string: val[1] is the order id and val[0]
            // the voucher. The id must parse as a long, or Long.valueOf throws
            // NumberFormatException, and the screen then closes as for a short scan.
            try {
                zxingHotelorder(val[1],val[0]);
            } catch (NumberFormatException e) {
                finish();
            }
        }else{
            finish();
        }

    }

    private void init(){

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("扫码结果");

        resultIm = findViewById(R.id.result_im);
        resultTv = findViewById(R.id.result_tv);
        resultInfo = findViewById(R.id.result_info);

        mydetail_name = findViewById(R.id.mydetail_name);
        mydetail_area =findViewById(R.id.mydetail_area);
        price_myhoteldetail = findViewById(R.id.price_myhoteldetail);
        myhoteldetail_username = findViewById(R.id.myhoteldetail_username);
        myhoteldetail_phone = findViewById(R.id.myhoteldetail_phone);
        myhoteldetial_ordertime = findViewById(R.id.myhoteldetial_ordertime);
        roominfo_list = findViewById(R.id.roominfo_list);

    }

    private void zxingHotelorder(String orderid,String voucherCode) {

        // Long.valueOf runs here, still inside the try in onCreate, so an id that is not numeric
        // throws before any request is made.
        new ShopFloorContract().receiptBusiness(Long.valueOf(orderid), voucherCode, new BaseCallBack<BaseResponse<SFBUsinessOrderListBean>>() {
            @Override
            public void onSuccess(BaseResponse<SFBUsinessOrderListBean> model) {
                super.onSuccess(model);
                // Details are filled before the status is checked, so a failing code can still
                // show the order it refers to.
                showInfo(model.getData());

                // Code 0 is success; 801 to 804 share the failure icon and show the server's
                // message; any other code closes the screen, even after details were shown.
                switch (model.getStatusCode()){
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

    public void showInfo(SFBUsinessOrderListBean hotelorder) {

        // A null order or one with id 0 leaves the detail views as the layout set them.
        if(hotelorder != null && hotelorder.getId() != 0){
            mydetail_name.setText(hotelorder.getPharmacyName());
            mydetail_area.setText(hotelorder.getAddress());
            myhoteldetail_username.setText(hotelorder.getAddress_Name());
            myhoteldetail_phone.setText(hotelorder.getAddress_Phone());
            myhoteldetial_ordertime.setText(hotelorder.getAddTime());

            // Each string that AtUtils.StringToList returns from the item field becomes one row,
            // and every call builds a new adapter for the list.
            List<String> itemorderlist = AtUtils.StringToList(hotelorder.getDishameCost());
            roominfoadapter = new ItemOrderAdapter(SFBusinessResultActivity.this,itemorderlist);
            roominfo_list.setAdapter(roominfoadapter);

            // The amount is shown with the yuan sign appended, so a money of 30 reads "30元".
            price_myhoteldetail.setText(hotelorder.getMoney() + "元");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }


    /**
     * Turns each comma-separated item string into a row with image, title, count and price.
     */
    private class ItemOrderAdapter extends BaseAdapter {

        private Context mContext;
        private List<String> goodsorderlist;

        public ItemOrderAdapter(Context mContext, List<String> goodsorderlist) {
            this.mContext = mContext;
            this.goodsorderlist = goodsorderlist;
        }

        @Override
        public int getCount() {
            return goodsorderlist.size();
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
            ItemViewHolder holder;

            // The holder is built once per inflated row and reused through the tag when the list
            // recycles the view.
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listsfbusinessorder_item, null);
                holder = new ItemViewHolder();

                holder.goods_img = convertView.findViewById(R.id.goods_img);
                holder.goods_title = convertView.findViewById(R.id.goods_title);
                holder.goods_spec = convertView.findViewById(R.id.goods_spec);
                holder.goods_price = convertView.findViewById(R.id.goods_price);
                holder.goods_num = convertView.findViewById(R.id.goods_num);

                convertView.setTag(holder);
            }else{
                holder = (ItemViewHolder) convertView.getTag();
            }

            // comma-separated item: [1] title, [2] count, [3] price, [4] image path
            String[] itemorder = goodsorderlist.get(position).split(",");

            // Each item string needs at least five comma-separated parts, since index 4 is read;
            // index 0 is not shown.
            holder.goods_title.setText(itemorder[1]);
            // The image URL is the image host, a slash and the item's path, loaded through the
            // application context and drawn centre-cropped with 20 px rounded corners.
            Glide.with(mContext.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl + "/" + itemorder[4])
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20)))
                    .into(holder.goods_img);
            // Example: count 2 and price 9.9 show as "x2" and "¥9.9".
            holder.goods_num.setText("x" + itemorder[2]);
            holder.goods_price.setText("¥" + itemorder[3]);

            return convertView;
        }


        private class ItemViewHolder {
            ImageView goods_img;
            TextView goods_title;
            TextView goods_spec;
            TextView goods_price;
            TextView goods_num;
        }
    }
}
