/*
 * Shows one gift order, picked by the "infoId" extra, to either the buyer who sent it or the
 * recipient, and lets the recipient confirm receipt. onCreate starts the order-detail request. Its
 * callback compares the order's buyer and recipient ids with the stored user id to pick the title,
 * hide prices from the recipient, and show either the order's address or an address prompt. It
 * also fills the goods list through the inner adapter. Address, remarks, shop and delivery-type
 * choices come back through onActivityResult or a wheel popup into fields that upSFreceiveState
 * later sends. A successful update sends a chat message to the buyer if the buyer's profile has
 * loaded, then closes the screen.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.AddFSOrderResult;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FShoppingCarBean;
import com.eltetia.cloud.http.bean.FloorOrderInfo;
import com.eltetia.cloud.http.bean.ShopFloorInfo;
import com.eltetia.cloud.http.bean.ShoppingAddressResponse;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ShoppingAddressActivity;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyListview;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftFS_ComfirmOrderActivity extends BaseActivity implements View.OnClickListener {
    private TextView shoppong_fanhui, hometitle_name;

    /**
     * Request code for the remarks screen; its result is applied only when it comes back with
     * result code 2.
     */
    private static final int BACK_ADDFSREMARKS = 1000;
    /**
     * Request code for the shop list: result code 22 reloads the shop for a returned coordinate,
     * and result code 1 closes this screen.
     */
    private static final int BACK_MOREFLOOR = 2000;
    private RelativeLayout noaddress_rela;

    private RelativeLayout orderaddress_rela;
    private TextView order_fsname, fsorder_sendaddr;

    private TextView item_ordermoney;
    private TextView allorder_price;
    private TextView ed_fsorder_remarks, noaddress_text;
    private TextView change_shopstore;
    /**
     * Fixed starting coordinate for the nearby-shop query and the shop list; it is replaced only
     * when the shop list returns result code 22.
     */
    LatLng latLng = new LatLng(40.02165640631378,116.3597764175097);
    /**
     * Request code for the address picker, used both by the address row and by the recipient's "no
     * address" prompt; a chosen address comes back with result code 110.
     */
    private static int FSORDER_CHOOCEADDRESS = 101;
    private LinearLayout comfire_viewlinear;
    private RelativeLayout floor_namelinear;
    private LinearLayout sendtype_linear;
    private TextView fsorder_sendtype;
    private WheelView sendtype_populistview;
    /**
     * Delivery options for the wheel popup; the wheel's current item index reads straight into
     * this array, so the wheel adapter must be built from this same array.
     */
    private String[] sendgoods = {"买家自取", "店家骑手"};

    private TextView address_name, address_tele, detailaddr_txt;

    private List<FShoppingCarBean> orderlist;
    private MyListview order_fslist;
    /**
     * Order amount from the detail response, forwarded to the shop list as "ordermoney".
     */
    private double ordermoney;
    private TextView fsconfirm_btn;
    /**
     * shopId and shopName are set only by getshopList, so the receipt update sends 0 and null
     * unless a shop has been loaded.
     */
    private long shopId;
    private String shopName;

    /**
     * Starts as an empty object so the gift-sender click can read the buyer id before details
     * arrive; the detail response replaces it.
     */
    private FloorOrderInfo orderinfo = new FloorOrderInfo();
    private ItemOrderAdapter adapter;
    List<String> goodsorderlist;
    /**
     * Zero means the order has no delivery address yet; upSFreceiveState refuses to send while it
     * stays zero.
     */
    private long addressId;
    /**
     * Buyer id from the order details; it also selects whose profile getbaseinfo loads.
     */
    private long buerId;
    private long recipientId;
    private long id;
    private LinearLayout sendgifter_linear;
    private ImageView iv_sendgifthead;
    private TextView tv_sendgiftname;
    private TextView peo_sendgiftnum;
    /**
     * Order number from the "infoId" extra, used to fetch details and sent as "no" in the receipt
     * update.
     */
    private String orderid;
    /**
     * Buyer profile, loaded only when the viewer is not the buyer; it stays null until that
     * request succeeds, and the gift-received message is skipped while it is null.
     */
    UserBaseInfoBean infoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fsconfirmorder);


        // Read before FindOrdersdetail, because the detail request is keyed by this value.
        orderid = getIntent().getStringExtra("infoId");
        shoppong_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        shoppong_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        // The request starts before the remaining views are looked up, yet its callback uses them,
        // so the callback must not run before onCreate returns.
        FindOrdersdetail();

        noaddress_rela = (RelativeLayout) findViewById(R.id.noaddress_rela);
        noaddress_text = (TextView) findViewById(R.id.noaddress_text);

        orderaddress_rela = (RelativeLayout) findViewById(R.id.orderaddress_rela);
        orderaddress_rela.setOnClickListener(this);
        order_fsname = (TextView) findViewById(R.id.order_fsname);
        fsorder_sendaddr = (TextView) findViewById(R.id.fsorder_sendaddr);
        fsorder_sendaddr.setOnClickListener(this);
        item_ordermoney = (TextView) findViewById(R.id.item_ordermoney);
        allorder_price = (TextView) findViewById(R.id.allorder_price);
        ed_fsorder_remarks = (TextView) findViewById(R.id.ed_fsorder_remarks);
        ed_fsorder_remarks.setOnClickListener(this);
        change_shopstore = (TextView) findViewById(R.id.change_shopstore);
        change_shopstore.setOnClickListener(this);

        comfire_viewlinear = (LinearLayout) findViewById(R.id.comfire_viewlinear);
        floor_namelinear = (RelativeLayout) findViewById(R.id.floor_namelinear);
        sendtype_linear = (LinearLayout) findViewById(R.id.sendtype_linear);
        sendtype_linear.setOnClickListener(this);
        fsorder_sendtype = (TextView) findViewById(R.id.fsorder_sendtype);
        address_name = (TextView) findViewById(R.id.address_name);
        address_tele = (TextView) findViewById(R.id.address_tele);
        detailaddr_txt = (TextView) findViewById(R.id.detailaddr_txt);
        order_fslist = (MyListview) findViewById(R.id.order_fslist);
        fsconfirm_btn = (TextView) findViewById(R.id.fsconfirm_btn);
        fsconfirm_btn.setOnClickListener(this);
        sendgifter_linear = (LinearLayout) findViewById(R.id.sendgifter_linear);
        // The gift-sender row is always shown here; tapping it opens the buyer's page unless the
        // viewer is the buyer.
        sendgifter_linear.setVisibility(View.VISIBLE);
        sendgifter_linear.setOnClickListener(this);
        iv_sendgifthead = (ImageView) findViewById(R.id.iv_sendgifthead);
        tv_sendgiftname = (TextView) findViewById(R.id.tv_sendgiftname);
        peo_sendgiftnum = (TextView) findViewById(R.id.peo_sendgiftnum);
    }

    /**
     * Fetches the order and sets up the screen for whichever party is viewing it; only status code
     * 0 is handled, and any other status leaves the screen unfilled.
     */
    private void FindOrdersdetail() {
        ShopFloorPresenter presenter = new ShopFloorPresenter();
        presenter.getFOrderDetails(orderid, new BaseCallBack<BaseResponse<FloorOrderInfo>>() {
            @Override
            public void onSuccess(BaseResponse<FloorOrderInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    orderinfo = model.getData();
                    // The shop section starts hidden; only a non-empty getshopList result shows it
                    // again.
                    comfire_viewlinear.setVisibility(View.GONE);
                    floor_namelinear.setVisibility(View.GONE);
                    recipientId = model.getData().getRecipientId();
                    buerId = model.getData().getBuyerId();
                    ordermoney = model.getData().getMoney();
                    id = model.getData().getId();
                    // Only the recipient gets the confirm button; anyone else sees the waiting
                    // title with the button hidden.
                    if (recipientId == SharedPreferencesControl.getInstance().getUserId2()) {
                        hometitle_name.setText("领取礼物");
                        fsconfirm_btn.setVisibility(View.VISIBLE);
                        fsconfirm_btn.setText("确认领取礼物");
                    } else {
                        hometitle_name.setText("等待对方领取礼物");
                        fsconfirm_btn.setVisibility(View.GONE);
                    }
                    // A non-zero address id means an address is already on the order, so it is
                    // shown and stored for the receipt update.
                    if (model.getData().getAddressId() != 0) {
                        addressId = model.getData().getAddressId();
                        orderaddress_rela.setVisibility(View.VISIBLE);
                        noaddress_rela.setVisibility(View.GONE);
                        address_name.setText("收货人：" + model.getData().getAddressName());
                        address_tele.setText(model.getData().getAddressPhone());
                        detailaddr_txt.setText("收货地址：" + model.getData().getAddress());
                    } else {
                        noaddress_rela.setVisibility(View.VISIBLE);
                        orderaddress_rela.setVisibility(View.GONE);
                        // The buyer only sees a waiting message, while any other viewer gets a
                        // clickable prompt that opens the address picker.
                        if (buerId == SharedPreferencesControl.getInstance().getUserId2()) {
                            noaddress_text.setText("等待对方填写收货地址");
                        } else {
                            noaddress_rela.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent homeintent = new Intent(GiftFS_ComfirmOrderActivity.this, ShoppingAddressActivity.class);
                                    homeintent.putExtra("chooceaddress", 1);
                                    startActivityForResult(homeintent, FSORDER_CHOOCEADDRESS);
                                }
                            });
                            noaddress_text.setText("请填写您的收货地址");
                        }
                    }
                    // Price masking is keyed on the recipient id, matching the per-item masking in
                    // the adapter.
                    if (orderinfo.getRecipientId() == SharedPreferencesControl.getInstance().getUserId2()) {
                        item_ordermoney.setText("¥ ***");
                    } else {
                        item_ordermoney.setText("¥" + model.getData().getMoney());
                    }

                    // The buyer sees the paid total; anyone else sees a masked total, and the
                    // buyer profile is fetched for the later gift-received message.
                    if (buerId == SharedPreferencesControl.getInstance().getUserId2()) {
                        allorder_price.setText("¥" + model.getData().getMoney() + "元(已支付)");
                    } else {
                        getbaseinfo();
                        allorder_price.setText("¥ ***" + "元(您的好友已代付)");
                    }

                    // Each entry of this list is later split on commas by the adapter, so each
                    // entry needs at least six fields.
                    goodsorderlist = AtUtils.StringToList(model.getData().getGoods());
                    adapter = new ItemOrderAdapter(GiftFS_ComfirmOrderActivity.this, goodsorderlist);
                    order_fslist.setAdapter(adapter);

                    // The avatar URL is the image host, a slash, then the head path from the
                    // order.
                    Glide.with(GiftFS_ComfirmOrderActivity.this)
                            .load(RetrofitHelper.imghostUrl + "/" + model.getData().getHead())
                            .apply(new RequestOptions().circleCrop())
                            .into(iv_sendgifthead);
                    tv_sendgiftname.setText(model.getData().getName());
                    // proTypeId indexes the area_pro string array, so it must lie within that
                    // array's bounds; the house number is appended after the area name.
                    peo_sendgiftnum.setText("(" + getResources().getStringArray(R.array.area_pro)[model.getData().getProTypeId()] + model.getData().getHouseNumber() + ")");
                }
            }
        });
    }

    /**
     * Asks for nearby shops around latLng with -1 in the first three arguments, and uses only the
     * first shop returned.
     */
    private void getshopList() {
        ShopFloorPresenter presenter = new ShopFloorPresenter();
        presenter.findNearbySFList(-1, -1, -1, latLng.latitude, latLng.longitude, 1, 1, new BaseCallBack<BaseResponse<List<ShopFloorInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ShopFloorInfo>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // An empty or null list hides the shop section and leaves shopId and shopName
                    // unchanged.
                    if (model.getData() != null && model.getData().size() != 0) {
                        comfire_viewlinear.setVisibility(View.VISIBLE);
                        floor_namelinear.setVisibility(View.VISIBLE);
                        shopId = model.getData().get(0).getId();
                        shopName = model.getData().get(0).getShopName();
                        order_fsname.setText(model.getData().get(0).getShopName());
                        fsorder_sendaddr.setText(model.getData().get(0).getShopName());
                    } else {
                        comfire_viewlinear.setVisibility(View.GONE);
                        floor_namelinear.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    /**
     * Loads the buyer's profile into infoBean so a gift-received chat message can be addressed to
     * the buyer.
     */
    private void getbaseinfo() {

        new MainHomePresenter().getUsersBaseInfo(buerId, new BaseCallBack<BaseResponse<UserBaseInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserBaseInfoBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    infoBean = model.getData();
                }
            }
        });
    }

    /**
     * Sends the receipt update for this order with the current address and shop, and finishes the
     * screen when the server returns status 0.
     */
    private void upSFreceiveState() {
        // Blocks the request until an address exists, whether it came from the order or from the
        // picker.
        if (addressId == 0) {
            ToastUtil.showToast("请填写您的收货地址,才能领取礼物");
            return;
        }
        // If a put throws, the exception is only printed and the request still goes out with the
        // keys added so far.
        JSONObject object = new JSONObject();
        try {
            object.put("buyerId", buerId);
            object.put("no", orderid);
            object.put("id", id);
            object.put("recipientId", recipientId);
            object.put("addressId", addressId);
            object.put("shopId", shopId);
            object.put("shopName", shopName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShopFloorContract contract = new ShopFloorContract();
        contract.upSFreceiveState(object, new BaseCallBack<BaseResponse<AddFSOrderResult>>() {
            @Override
            public void onSuccess(BaseResponse<AddFSOrderResult> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // The profile may still be loading, in which case no chat message is sent; the
                    // user id is set to buerId before sending.
                    if(infoBean!=null){
                        infoBean.setUserId(buerId);
                        new ChatPresenter().sendGiftReciveMsg(infoBean);
                    }
                    finish();
                }
            }
        });
    }

    /**
     * Routes taps on the views registered in onCreate; pickers are opened for a result so
     * onActivityResult can apply the choice.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.ed_fsorder_remarks:
                Intent intent = new Intent(this, AddRemarksActivity.class);
                // Passes the current remarks text so the remarks screen can start from it.
                intent.putExtra("remarks", ed_fsorder_remarks.getText().toString());
                startActivityForResult(intent, BACK_ADDFSREMARKS);
                break;
            case R.id.orderaddress_rela:
                Intent addressintent = new Intent(this, ShoppingAddressActivity.class);
                addressintent.putExtra("chooceaddress", 1);
                startActivityForResult(addressintent, FSORDER_CHOOCEADDRESS);
                break;
            case R.id.change_shopstore:
                Intent intent2 = new Intent(this, ShopFloorListActivity.class);
                // The shop list gets the current coordinate, amount and goods so it can offer
                // other shops; its reply is handled under BACK_MOREFLOOR.
                intent2.putExtra("orderfloor", 0);
                intent2.putExtra("isfloordata", 1);
                Bundle bundle2 = new Bundle();
                bundle2.putParcelable("latLng", latLng);
                intent2.putExtras(bundle2);
                intent2.putExtra("ordermoney", ordermoney);
                intent2.putExtra("orderlist", (Serializable) orderlist);
                startActivityForResult(intent2, BACK_MOREFLOOR);
                break;
            case R.id.sendtype_linear:
                initSendGoodsPopu();
                break;
            case R.id.fsconfirm_btn:
                upSFreceiveState();
                break;
            case R.id.sendgifter_linear:
                // Opens the sender's page only when the viewer is not the buyer, so buyers are not
                // sent to their own page.
                if (orderinfo.getBuyerId() != SharedPreferencesControl.getInstance().getUserId2()) {
                    GotoOtherHouseHelper.gotoOther(this, orderinfo.getBuyerId());
                }
                break;

        }
    }

    /**
     * Each branch checks both the request code and a specific result code, so cancelled or unknown
     * results change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BACK_ADDFSREMARKS && resultCode == 2) {
            ed_fsorder_remarks.setText(data.getStringExtra("remarks"));
        }
        if (requestCode == BACK_MOREFLOOR) {
            // For example, result code 22 with a new latLng re-runs getshopList, which sets shopId
            // and shopName for the receipt update, while result code 1 closes this screen.
            if (resultCode == 22) {
                latLng = data.getParcelableExtra("latLng");
                getshopList();
            } else if (resultCode == 1) {
                finish();
            }
        }
        // Swaps the prompt for the filled address row and stores the picked address id, which
        // clears the block in upSFreceiveState.
        if (requestCode == FSORDER_CHOOCEADDRESS && resultCode == 110) {
            noaddress_rela.setVisibility(View.GONE);
            orderaddress_rela.setVisibility(View.VISIBLE);
            ShoppingAddressResponse.ShoppingAddress addreesinfo = (ShoppingAddressResponse.ShoppingAddress) data.getSerializableExtra("addreesinfo");
            addressId = addreesinfo.getId();
            address_name.setText("收货人：" + addreesinfo.getContactsName());
            address_tele.setText(addreesinfo.getContactsPhone());
            detailaddr_txt.setText("收货地址：" + addreesinfo.getAddress());
        }
    }

    /**
     * Builds a one-row wheel popup at the bottom of the screen for picking the delivery type, and
     * dims the window while it is open.
     */
    private void initSendGoodsPopu() {
        View popuView = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        sendtype_populistview = (WheelView) popuView.findViewById(R.id.search_degrees_populistview);
        TextView submit = (TextView) popuView.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView cancle = (TextView) popuView.findViewById(R.id.search_degrees_popuconfirm_cancel);

        TextView name = (TextView) popuView.findViewById(R.id.search_marry_name);
        name.setText("配送方式");
        // Focusable plus outside-touchable lets a tap outside the popup dismiss it.
        final PopupWindow popupDegrees = new PopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        // A background drawable is set so that outside touches reach the popup and dismiss it.
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window; the dismiss listener restores full opacity however the
        // popup closes.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

            }
        });
        // The label updates on every wheel change, so Cancel does not undo a value already
        // scrolled to; Submit only writes the current item again.
        sendtype_populistview.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                fsorder_sendtype.setText(sendgoods[sendtype_populistview.getCurrentItem()]);
            }
        });
        // Shows one row at a time, and indexes into sendgoods through the ArrayWheelAdapter set on
        // the next line.
        sendtype_populistview.setVisibleItems(1);
        sendtype_populistview.setViewAdapter(new ArrayWheelAdapter<>(this, sendgoods));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fsorder_sendtype.setText(sendgoods[sendtype_populistview.getCurrentItem()]);
                popupDegrees.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }

    /**
     * Renders each goods entry of the order as one row, reusing row views through a tag-held
     * holder.
     */
    private class ItemOrderAdapter extends BaseAdapter {
        private List<String> goodsorderlist;
        private Context mContext;

        public ItemOrderAdapter(Context context, List<String> orderlist) {
            mContext = context;
            this.goodsorderlist = orderlist;
        }

        @Override
        public int getCount() {
            // The list handed in must not be null, since the count is read from it directly.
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
            // A new row is inflated and its views cached in the tag only when no recycled view is
            // offered; otherwise the cached holder is reused.
            ItemViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listfsorder_item, null);
                holder = new ItemViewHolder();

                holder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
                holder.goods_title = (TextView) convertView.findViewById(R.id.goods_title);
                holder.goods_color = (TextView) convertView.findViewById(R.id.goods_color);
                holder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
                holder.goods_num = (TextView) convertView.findViewById(R.id.goods_num);
                convertView.setTag(holder);

            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            // Fields are read by position: for an entry "a,b,Tea,2,9.9,p.jpg" the title is "Tea",
            // the count "x2", the price "9.9" and the image the cloud host plus "p.jpg"; the first
            // two fields are not used.
            String[] item = goodsorderlist.get(position).split(",");
            holder.goods_title.setText(item[2]);
            Glide.with(mContext.getApplicationContext())
                    .load(FileHttpHelper.qiniuHostUrl + item[5])
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(20)))
                    .into(holder.goods_img);
            holder.goods_num.setText("x" + item[3]);
            // The recipient sees a masked price on every row, using the same id check as the order
            // total.
            if (orderinfo.getRecipientId() == SharedPreferencesControl.getInstance().getUserId2()) {
                holder.goods_price.setText("***");
            } else {
                holder.goods_price.setText(item[4] + "");
            }
            return convertView;
        }

        private class ItemViewHolder {
            ImageView goods_img;
            TextView goods_title;
            TextView goods_color;
            TextView goods_price;
            TextView goods_num;

        }
    }
}
