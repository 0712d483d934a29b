/*
 * Shows a confirmation screen for buying one second-hand item passed in the "useredinfo" extra:
 * its title, price and first image, a delivery address and, when the buyer pays postage, a list of
 * courier options. The default address is requested from the address presenter as soon as the
 * screen opens and arrives later through addressdetail; the user can replace it by picking another
 * address, which is kept separately in addreesget. Tapping a courier row records its index in
 * distributioMode and recomputes allorderprice. Confirming builds a JSON order for the order
 * presenter, whose addOrders callback returns the total and order id to the caller and closes the
 * screen.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredphoneDetail;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.ShoppingAddressDetail;
import com.eltetia.cloud.http.bean.ShoppingAddressResponse;
import com.eltetia.cloud.ui.presenter.NoticeUseredPresenter;
import com.eltetia.cloud.ui.presenter.ShopAddressPresenter;
import com.eltetia.cloud.ui.presenter.contract.NoticeUseredContract;
import com.eltetia.cloud.ui.presenter.contract.ShoppingAddressContract;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyListview;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单
 */
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener, ShoppingAddressContract.addressdetailView, NoticeUseredContract.AddOrdersView {
    private TextView hometitle_fanhui, hometitle_name, address_name, address_tele, detailaddr_txt,
            confirm_btn, order_title, order_price, allorder_price, postage_txt;
    /**
     * Request codes for the two address screens, plus the result code this screen sends back on
     * success (1001) and the result code the address picker must return (110) for its choice to be
     * used.
     */
    private static int ORDER_ADDADDRESS = 100, ORDER_CHOOCEADDRESS = 101, ORDEROK_CODE = 1001,
            CHOOCE_ADDRESS = 110;
    private UseredphoneDetail useredinfo;
    private RelativeLayout noaddress_rela, orderaddress_rela;
    /**
     * Default address from the presenter; starts as an empty object so addOrders and the order
     * JSON have something to read before the lookup answers.
     */
    private ShoppingAddressDetail.AddressDetail addreesinfo;
    /**
     * Address picked on the address list screen; when set it takes priority over the default in
     * the order's addressId.
     */
    private ShoppingAddressResponse.ShoppingAddress addreesget;
    private ShopAddressPresenter defualtAddrePre;
    List<String> expresslists = new ArrayList<>();
    private String SellingPrice;
    private MyListview mlv_orderexpress;
    private ImageView order_img;
    private OrderExpressAdapter erpressadpater;
    private String postage;//快递费
    private NoticeUseredPresenter addorderPre;
    /**
     * Total shown to the user and passed back on success; stays 0 if the pinkage type is neither 1
     * nor 2.
     */
    double allorderprice;
    /**
     * -1 is the cash-on-delivery row, and 0 or more is an index into expresslists.
     */
    private int distributioMode = -2;//配送方式，-2 表示未选择

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmorder);
        defualtAddrePre = new ShopAddressPresenter(this);
        addorderPre = new NoticeUseredPresenter(this);
        addreesinfo = new ShoppingAddressDetail.AddressDetail();
        // Fires the default-address request before the views are looked up, so the answer is
        // handled only by addressdetail, after onCreate has finished on the UI thread.
        FindDefaultAddress();
        useredinfo = (UseredphoneDetail) getIntent().getSerializableExtra("useredinfo");
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("确认订单");

        noaddress_rela = findViewById(R.id.noaddress_rela);
        noaddress_rela.setOnClickListener(this);
        orderaddress_rela = findViewById(R.id.orderaddress_rela);
        orderaddress_rela.setOnClickListener(this);
        address_name = (TextView) findViewById(R.id.address_name);
        address_tele = (TextView) findViewById(R.id.address_tele);
        detailaddr_txt = (TextView) findViewById(R.id.detailaddr_txt);

        confirm_btn = (TextView) findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(this);

        mlv_orderexpress = (MyListview) findViewById(R.id.mlv_orderexpress);
        order_img = findViewById(R.id.order_img);
        order_title = (TextView) findViewById(R.id.order_title);
        order_price = (TextView) findViewById(R.id.order_price);
        allorder_price = (TextView) findViewById(R.id.allorder_price);
        postage_txt = (TextView) findViewById(R.id.postage_txt);

        order_title.setText(useredinfo.getTitle());
        order_price.setText("¥" + useredinfo.getSellingPrice());

        int pinkageType = useredinfo.getPinkageType();//1-买家承担 2-卖家承担(包邮)
        if (pinkageType == 2) {// 包邮
            mlv_orderexpress.setVisibility(View.GONE);
            postage_txt.setVisibility(View.VISIBLE);
            postage_txt.setText("包邮");
            // Rounds the price half-up to two places for display, for example 19.995 shows as 20.0
            // because doubleValue drops trailing zeros.
            BigDecimal bd = new BigDecimal(useredinfo.getSellingPrice());
            bd = bd.setScale(2, bd.ROUND_HALF_UP);
            allorderprice = bd.doubleValue();
            allorder_price.setText("¥" + allorderprice);
        } else if (pinkageType == 1) {// 买家承担
            mlv_orderexpress.setVisibility(View.VISIBLE);
            postage_txt.setVisibility(View.GONE);
            expresslists.clear();
            // Each entry is expected as "code,fee", with entries joined by ';': "1,8;3,12" gives
            // two entries. A value without ';' becomes a single entry as is.
            if (useredinfo.getExpressMode().contains(";")) {
                String[] splits = useredinfo.getExpressMode().split(";");
                for (int i = 0; i < splits.length; i++) {
                    expresslists.add(splits[i]);
                }
            } else {
                expresslists.add(useredinfo.getExpressMode());
            }

            erpressadpater = new OrderExpressAdapter(expresslists, useredinfo.getToPay());
            mlv_orderexpress.setAdapter(erpressadpater);
            //价格有可能是小数
            BigDecimal bd = new BigDecimal(useredinfo.getSellingPrice());
            bd = bd.setScale(2, bd.ROUND_HALF_UP);
            allorderprice = bd.doubleValue();
            allorder_price.setText("¥" + allorderprice);
            // Rows map to entries differently by pay mode. When getToPay is 2 the adapter puts an
            // extra cash-on-delivery row at position 0, so row i uses entry i-1. For "1,8;3,12",
            // tapping row 2 picks "3,12" and sets distributioMode to 1. Otherwise row i is entry
            // i.
            mlv_orderexpress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // 后面主要是算价格
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    erpressadpater.selectposition(i);
                    if (useredinfo.getToPay() == 2) {
                        if (i == 0) {
                            BigDecimal bd = new BigDecimal(useredinfo.getSellingPrice());
                            bd = bd.setScale(2, bd.ROUND_HALF_UP);
                            allorderprice = bd.doubleValue();
                            allorder_price.setText("¥" + allorderprice);
                            // Cash on delivery carries no courier fee, so the total is just the
                            // rounded selling price.
                            distributioMode = -1;
                        } else {
                            BigDecimal bd = new BigDecimal(useredinfo.getSellingPrice() + Double.valueOf(expresslists.get(i - 1).split(",")[1]));
                            bd = bd.setScale(2, bd.ROUND_HALF_UP);
                            allorderprice = bd.doubleValue();
                            allorder_price.setText("¥" + allorderprice);
                            distributioMode = i - 1;
                        }
                    } else {
                        BigDecimal bd = new BigDecimal(useredinfo.getSellingPrice() + Double.valueOf(expresslists.get(i).split(",")[1]));
                        bd = bd.setScale(2, bd.ROUND_HALF_UP);
                        allorderprice = bd.doubleValue();
                        allorder_price.setText("¥" + allorderprice);
                        distributioMode = i;
                    }
                }
            });
        }
        // Only the first of the comma-separated image paths is shown, prefixed with the image
        // host, center-cropped with 20 px rounded corners.
        Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + useredinfo.getImgUrl().split(",")[0])
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20))).into(order_img);
    }

    private void FindDefaultAddress() {
        defualtAddrePre.Addressdefalut();
    }

    /**
     * Sends the user id, goods id and address id, and adds distributioMode only when the buyer
     * pays postage. A JSONException is only printed, and the possibly partial object is still
     * sent.
     */
    private void UseredaddOrders() {
        JSONObject object = new JSONObject();
        try {
            object.put("myId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("goodsId", useredinfo.getId());
            if (useredinfo.getPinkageType() == 1) {
                object.put("distributioMode", distributioMode);
            }
            // A picked address overrides the default. If neither has been filled, this reads the
            // id of the empty placeholder made in onCreate.
            object.put("addressId", addreesget != null ? addreesget.getId() : addreesinfo.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addorderPre.UseredorderAdd(object);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.noaddress_rela://添加地址
                Intent intent = new Intent(this, AddAddressActivity.class);
                intent.putExtra("addType", 0);
                intent.putExtra("listsize", 0);
                startActivityForResult(intent, ORDER_ADDADDRESS);
                break;
            case R.id.orderaddress_rela:
                Intent intent1 = new Intent(this, ShoppingAddressActivity.class);
                intent1.putExtra("chooceaddress", 1);
                startActivityForResult(intent1, ORDER_CHOOCEADDRESS);
                break;
            case R.id.confirm_btn:
                // When the buyer pays postage, a courier row must have been tapped, which is when
                // distributioMode leaves -2. Free shipping, or any other pinkage type, goes
                // straight to ordering.
                if (useredinfo.getPinkageType() == 1) {// 买家承担
                    if (useredinfo.getToPay() == 2) {// 货到付款
                        if (distributioMode == -2) {
                            ToastUtil.showToast("请选择快递");
                        } else {
                            UseredaddOrders();
                        }
                    } else {
                        if (distributioMode < -1) {
                            ToastUtil.showToast("请选择快递");
                        } else {
                            UseredaddOrders();
                        }
                    }
                } else {//包邮
                    UseredaddOrders();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After adding an address, the default is fetched again, because the new one may now be
        // the default or the first address.
        if (requestCode == ORDER_ADDADDRESS) {
            FindDefaultAddress();
        }
        if (requestCode == ORDER_CHOOCEADDRESS) {
            // Only result code 110 carries a picked address. Any other result, including a plain
            // back press, keeps the current address.
            if (resultCode == CHOOCE_ADDRESS) {
                addreesget = (ShoppingAddressResponse.ShoppingAddress) data.getSerializableExtra("addreesinfo");
                address_name.setText("收货人：" + addreesget.getContactsName());
                address_tele.setText(addreesget.getContactsPhone());
                detailaddr_txt.setText("收货地址：" + addreesget.getAddress());
            }
        }
    }

    /*
     * 寻找默认地址
     * */
    @Override
    public void addressdetail(ShoppingAddressDetail.AddressDetail list) {
        // A null result means the user has no default address, so the add-address prompt replaces
        // the address block.
        if (list != null) {
            orderaddress_rela.setVisibility(View.VISIBLE);
            noaddress_rela.setVisibility(View.GONE);
            addreesinfo = list;
            address_name.setText("收货人：" + addreesinfo.getContactsName());
            address_tele.setText(addreesinfo.getContactsPhone());
            detailaddr_txt.setText("收货地址：" + addreesinfo.getAddress());
        } else {
            noaddress_rela.setVisibility(View.VISIBLE);
            orderaddress_rela.setVisibility(View.GONE);
        }
    }

    /*
     *生成订单
     * */
    @Override
    public void addOrders(String infoId) {
        // Returns addreesinfo, the default address, together with the total and the new order id
        // under result code 1001, then closes.
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("addreesinfo", addreesinfo);
        resultIntent.putExtras(bundle);
        resultIntent.putExtra("allorderprice", allorderprice);
        resultIntent.putExtra("orderInfoId", infoId);
        setResult(ORDEROK_CODE, resultIntent);
        finish();
    }

    /*
     *配货方式 适配器
     * */
    class OrderExpressAdapter extends BaseAdapter {
        List<String> expressslist;
        LayoutInflater inflater;
        /**
         * selectpo -1 means no row is checked yet. topay is the seller's pay mode copied at
         * construction.
         */
        int selectpo = -1, topay;

        public OrderExpressAdapter(List<String> list, int topay) {
            this.expressslist = list;
            this.topay = topay;
            inflater = LayoutInflater.from(OrderConfirmActivity.this);
        }

        @Override
        public int getCount() {
            if (topay == 2) {
                return expressslist.size() + 1;
            }
            return expressslist.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Stores the tapped row and redraws the list, so only that row's radio button ends up
         * checked.
         */
        public void selectposition(int position) {
            selectpo = position;
            OrderExpressAdapter.this.notifyDataSetChanged();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.orderdelivery_item, null);
                holder = new ViewHolder();
                holder.ll_person = (LinearLayout) view.findViewById(R.id.ll_person);
                holder.item_delivery_select = (RadioButton) view.findViewById(R.id.item_delivery_select);
                holder.item_delivery_name = (TextView) view.findViewById(R.id.item_delivery_name);
                holder.item_delivery_price = (TextView) view.findViewById(R.id.item_delivery_price);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            if (topay == 2) {
                if (i == 0) {
                    holder.item_delivery_name.setText("货到付款(请联系卖家,选择快递方式)");
                    holder.item_delivery_price.setVisibility(View.GONE);
                } else {
                    if (expressslist.get(i - 1).contains(",")) {
                        // The code part of "code,fee" indexes NoticeUtils.alldeliveryname to get
                        // the courier's display name.
                        holder.item_delivery_name.setText(NoticeUtils.alldeliveryname[Integer.valueOf(expressslist.get(i - 1).split(",")[0])]);
                    }
                    // Writes the activity's postage field as a side effect, so it holds the fee of
                    // whichever row was drawn last.
                    postage = expressslist.get(i - 1).split(",")[1];
                    holder.item_delivery_price.setVisibility(View.VISIBLE);
                    holder.item_delivery_price.setText(postage + "元");
                }
            } else if (topay == 1) {
                if (expressslist.get(i).contains(",")) {
                    holder.item_delivery_name.setText(NoticeUtils.alldeliveryname[Integer.valueOf(expressslist.get(i).split(",")[0])]);
                    postage = expressslist.get(i).split(",")[1];
                    holder.item_delivery_price.setText(postage + "元");
                }
            }
            // The radio button is display-only, so that taps reach the list's item click handler,
            // which drives selection.
            holder.item_delivery_select.setClickable(false);
            if (selectpo == i) {
                holder.item_delivery_select.setChecked(true);
            } else {
                holder.item_delivery_select.setChecked(false);
            }
            return view;
        }

        class ViewHolder {
            LinearLayout ll_person;
            RadioButton item_delivery_select;
            TextView item_delivery_name, item_delivery_price;
        }
    }
}
