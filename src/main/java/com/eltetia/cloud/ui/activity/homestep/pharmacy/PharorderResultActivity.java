/*
 * Verifies a scanned pharmacy order and shows the outcome. onCreate splits the scanned text into a
 * code and an order id. zxingPharorder parses the id and sends both through
 * PharmacyContract.receiptPharmacyorder. Its asynchronous callback first fills the order details
 * through showPharmacyInfo, then picks the status image and text from the response status code. A
 * malformed scan stops early in showScanFailed without any request, and the inner ItemOrderAdapter
 * lists the order's drug lines, one comma-separated line per row.
 */
package com.eltetia.cloud.ui.activity.homestep.pharmacy;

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
import com.eltetia.cloud.http.bean.PharmacyOrderListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.PharmacyContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.view.AutoListview;

import java.util.List;

/**
 * Registered as the click listener of the title-bar back button only; onClick dispatches by view
 * id.
 */
public class PharorderResultActivity extends BaseActivity implements View.OnClickListener {
    private ImageView result_im;
    /**
     * Bound once in onCreate and written later from the network callback, so they must be assigned
     * before zxingPharorder runs.
     */
    private TextView result_tv, result_info, myhoteldetail_name, pharresult_area, user_name_tv, phone_tv, add_time_tv, allprice_pharorder;
    private AutoListview drugsinfo_list;
    /**
     * Replaced with a new instance each time showPharmacyInfo gets order data with a nonzero id.
     */
    private ItemOrderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharorderresult);
        // The text read from the code, passed in by the launching screen under the "result" key.
        String result = getIntent().getStringExtra("result");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText("扫码结果");
        result_im = findViewById(R.id.result_im);
        result_tv = findViewById(R.id.result_tv);
        result_info = findViewById(R.id.result_info);
        myhoteldetail_name = findViewById(R.id.myhoteldetail_name);
        pharresult_area = findViewById(R.id.pharresult_area);
        user_name_tv = findViewById(R.id.user_name_tv);
        phone_tv = findViewById(R.id.phone_tv);
        add_time_tv = findViewById(R.id.add_time_tv);
        drugsinfo_list = findViewById(R.id.drugsinfo_list);
        allprice_pharorder = findViewById(R.id.allprice_pharorder);
        // scanned content is "voucherCode,orderId"
        String[] results = result.split(",");
        // split drops trailing empty fields, so "ABC," yields one element and fails here just like
        // "ABC"; fields after the second are ignored, so "ABC,42,x" still goes on.
        if (results.length < 2) {
            showScanFailed();
            return;
        }
        // Arguments are swapped relative to the scanned order: "ABC,42" calls zxingPharorder("42",
        // "ABC"), so 42 is the order id and ABC the code.
        zxingPharorder(results[1], results[0]);
    }

    /**
     * Shared failure state for malformed scans; it sets only the image and title, leaving
     * result_info and the order fields as laid out.
     */
    private void showScanFailed() {
        result_im.setImageResource(R.mipmap.jd_image_6070);
        result_tv.setText("验证失败");
    }

    /**
     * Sends the receipt request for one order; the screen changes only when the callback's
     * onSuccess runs, the only callback method overridden here.
     */
    private void zxingPharorder(String orderId, String code) {
        PharmacyContract pharmacyContract = new PharmacyContract();
        // Long.valueOf throws NumberFormatException if the second field is not a whole number; the
        // screen then shows a failed verification and no request is made.
        Long id;
        try {
            id = Long.valueOf(orderId);
        } catch (NumberFormatException e) {
            showScanFailed();
            return;
        }
        pharmacyContract.receiptPharmacyorder(id, code, new BaseCallBack<BaseResponse<PharmacyOrderListBean>>() {
            @Override
            public void onSuccess(BaseResponse<PharmacyOrderListBean> model) {
                super.onSuccess(model);
                // Runs before the status switch, so order details appear whenever the response
                // carries them, even under a failure status.
                showPharmacyInfo(model.getData());
                // Status 0 marks success; 801 to 804 and 1001 each show the failure image and
                // title plus the server's message.
                switch (model.getStatusCode()) {
                    case 0:
                        result_im.setImageResource(R.mipmap.jd_image_6069);
                        result_tv.setText("验证通过");
                        break;
                    case 801:
                        result_im.setImageResource(R.mipmap.jd_image_6070);
                        result_tv.setText("验证失败");
                        result_info.setText(model.getStatusMsg());
                        break;
                    case 802:
                        result_im.setImageResource(R.mipmap.jd_image_6070);
                        result_tv.setText("验证失败");
                        result_info.setText(model.getStatusMsg());
                        break;
                    case 803:
                        result_im.setImageResource(R.mipmap.jd_image_6070);
                        result_tv.setText("验证失败");
                        result_info.setText(model.getStatusMsg());
                        break;
                    case 804:
                        result_im.setImageResource(R.mipmap.jd_image_6070);
                        result_tv.setText("验证失败");
                        result_info.setText(model.getStatusMsg());
                        break;
                    case 1001:
                        result_im.setImageResource(R.mipmap.jd_image_6070);
                        result_tv.setText("验证失败");
                        result_info.setText(model.getStatusMsg());
                        break;
                    // Any status not listed above closes the screen without showing a result, e.g.
                    // status 500.
                    default:
                        finish();
                        break;

                }
            }
        });
    }

    private void showPharmacyInfo(PharmacyOrderListBean orderinfo) {
        // A null body or an id of 0 leaves every detail view untouched.
        if (orderinfo == null || orderinfo.getId() == 0) {
            return;
        }
        myhoteldetail_name.setText(orderinfo.getPharmacyName());
        pharresult_area.setText(orderinfo.getAddress());
        user_name_tv.setText(orderinfo.getAddress_Name());
        phone_tv.setText(orderinfo.getAddress_Phone());
        add_time_tv.setText(orderinfo.getAddTime());
        // The drug lines arrive as one string that AtUtils.StringToList turns into a list; the
        // adapter splits each element again by commas.
        List<String> drugsorderlist = AtUtils.StringToList(orderinfo.getDishameCost());
        adapter = new ItemOrderAdapter(this, drugsorderlist);
        drugsinfo_list.setAdapter(adapter);
        // Shows the amount between the currency signs, e.g. money 25.5 shows "¥25.5元".
        allprice_pharorder.setText("¥" + orderinfo.getMoney() + "元");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    /**
     * Rows carry no item objects or ids; getItem and getItemId return fixed values, so only
     * getCount and getView shape the list.
     */
    private class ItemOrderAdapter extends BaseAdapter {
        private List<String> drugssorderlist;
        private Context mContext;

        public ItemOrderAdapter(Context mContext, List<String> goodsorderlist) {
            this.mContext = mContext;
            drugssorderlist = goodsorderlist;
        }

        @Override
        public int getCount() {
            return drugssorderlist.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ItemViewHolder holder;
            // Recycled rows reuse the holder stored in the view tag instead of looking up their
            // child views again.
            if (view == null) {
                // Inflated with a null parent, so the item root's layout attributes are not
                // resolved against the list.
                view = LayoutInflater.from(mContext).inflate(R.layout.drugsorder_item, null);
                holder = new ItemViewHolder();
                holder.drugs_img = view.findViewById(R.id.drugs_img);
                holder.drugs_name = view.findViewById(R.id.drugs_name);
                holder.drugs_hanliang = view.findViewById(R.id.drugs_hanliang);
                holder.drugs_price = view.findViewById(R.id.drugs_price);
                holder.drugs_num = view.findViewById(R.id.drugs_num);
                view.setTag(holder);
            } else {
                holder = (ItemViewHolder) view.getTag();
            }
            // Each line needs at least six comma fields: index 1 name, 2 quantity, 3 price, 4
            // image path, 5 the drugs_hanliang text; index 0 is not shown. E.g.
            // "7,DrugA,2,9.5,img/a.png,100mg" gives "x2", "9.5" and an image loaded from
            // imghostUrl + "/img/a.png".
            String[] str = drugssorderlist.get(i).split(",");
            holder.drugs_name.setText(str[1]);
            holder.drugs_hanliang.setText(str[5]);
            // Uses the application context, so the load is not tied to this activity's lifecycle;
            // the image is center-cropped first, then given 10-pixel rounded corners.
            Glide.with(mContext.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + str[4]).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(holder.drugs_img);
            holder.drugs_num.setText("x" + str[2]);
            holder.drugs_price.setText("" + str[3]);
            return view;
        }

        private class ItemViewHolder {
            ImageView drugs_img;
            TextView drugs_name, drugs_hanliang, drugs_price, drugs_num;
        }
    }
}
