/*
 * Shows the order confirmation screen for a partner-buy item, then places the order, pays for it
 * and joins the group. onCreate wires the views, asks ShopAddressPresenter for the user's
 * addresses and loads the item through PartnerBuyPresenter. Those two results fill in the default
 * address and the goods summary. The confirm button posts the order, opens PayMethodActivity, and
 * on a successful payment result calls joinPartnerBuy. That call broadcasts "joinPartnerBuy" and
 * closes the screen. The steps hand state to each other through adressId, partnerBean and
 * orderNumber, so submitting depends on both loads having finished.
 */
package com.eltetia.cloud.ui.activity.partnergoods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.AddFSOrderResult;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PartnerBean;
import com.eltetia.cloud.http.bean.ShoppingAddressResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ShoppingAddressActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.PartnerBuyPresenter;
import com.eltetia.cloud.ui.presenter.ShopAddressPresenter;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.ui.presenter.contract.ShoppingAddressContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合伙购创建订单
 */
public class PartnerOrderActivity extends BaseActivity implements ShoppingAddressContract.addressListView,View.OnClickListener {
    /**
     * Presenter whose results come back to this activity through the addressList callback.
     */
    ShopAddressPresenter listPre;
    View orderaddress_rela;

    TextView addressName;
    TextView addressPhone;
    TextView addressDesc;

    EditText reamarks;

    ImageView goodsCover;
    TextView goodsName;
    TextView goodsSpec;
    TextView goodsPrice;
    TextView goodsNumber;
    TextView partPrice;

    View noaddress_rela;


    /**
     * Zero means no address has been chosen, and the confirm button refuses to submit while it is
     * zero. It is set from the first listed address or from the address picker.
     */
    long adressId;

    /**
     * Stays null until getInfo succeeds. The order request and the payment amount both read from
     * it.
     */
    PartnerBean partnerBean;

    String InfoId;

    /**
     * Set when the order is created and read again in joinPartnerBuy after payment returns, so it
     * must outlive the trip to the payment screen.
     */
    String orderNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_order);
        init();
        getInfo();
    }

    private void init() {
        listPre=new ShopAddressPresenter(this);
        ((TextView)findViewById(R.id.hometitle_name)).setText("确认订单");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);

        // The detail screen sends the item id as a string under this key.
        InfoId=getIntent().getStringExtra("InfoId");

        findViewById(R.id.fsconfirm_btn).setOnClickListener(this);
        orderaddress_rela=findViewById(R.id.orderaddress_rela);
        orderaddress_rela.setOnClickListener(this);
        noaddress_rela=findViewById(R.id.noaddress_rela);
        noaddress_rela.setOnClickListener(this);
        addressName=(TextView)findViewById(R.id.address_name);
        addressPhone=(TextView)findViewById(R.id.address_tele);
        addressDesc=(TextView)findViewById(R.id.detailaddr_txt);
        reamarks=(EditText)findViewById(R.id.ed_fsorder_remarks);

        goodsCover=(ImageView)findViewById(R.id.goods_cover);
        goodsName=(TextView)findViewById(R.id.gooos_name);
        goodsSpec=(TextView)findViewById(R.id.goods_weight);
        goodsPrice=(TextView)findViewById(R.id.goods_price);
        reamarks=(EditText)findViewById(R.id.ed_fsorder_remarks);
        partPrice=(TextView)findViewById(R.id.allorder_price);
        // Requests page 1 with 10 entries; addressList shows only the first entry returned.
        listPre.ShopAddressList(1,10);
    }

    private void getInfo(){
        // A non-zero status code leaves the goods views empty and partnerBean null.
        new PartnerBuyPresenter().getPartnerBuy(InfoId, new BaseCallBack<BaseResponse<PartnerBean>>(){
            @Override
            public void onSuccess(BaseResponse<PartnerBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    partnerBean=model.getData();
                    // The image field is split into a list by AtUtils. Only the first entry is
                    // used as the cover, prefixed with qiniuHostUrl and drawn center-cropped with
                    // a 25-pixel corner radius.
                    List<String> imgs= AtUtils.getStringToList(partnerBean.getImgUrl());
                        Glide.with(PartnerOrderActivity.this)
                                .load(FileHttpHelper.qiniuHostUrl + imgs.get(0))
                                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                                .into(goodsCover);
                    goodsName.setText(partnerBean.getGoodsTitle());
                    goodsSpec.setText(partnerBean.getSpecs());
                    goodsPrice.setText("¥" + partnerBean.getPrice());
                    partPrice.setText("¥" + partnerBean.getPartnerPrice());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.orderaddress_rela:
            case R.id.noaddress_rela:
                Intent intent=new Intent(this,ShoppingAddressActivity.class);
                // The picker starts under request code 101, and its answer is handled in
                // onActivityResult.
                intent.putExtra("chooceaddress",1);
                startActivityForResult(intent,101);
                break;
            case R.id.fsconfirm_btn:
                addFloororders();
                break;
        }
    }


    /**
     *   合伙购订单创建
     */
    private void addFloororders(){
        // The address is checked first. If an address is set but partnerBean has not loaded,
        // nothing happens and no toast appears.
        if(adressId==0){
            ToastUtil.showToast("请选择收货地址");
        }else if(partnerBean!=null){
            JSONObject jsonObject=new JSONObject();
            try {
                // A JSONException is only logged, and the request below is still sent with
                // whatever fields were put before the failure.
                jsonObject.put("buyerId",  SharedPreferencesControl.getInstance().getUserId2());
                jsonObject.put("remarks", ""+reamarks.getText().toString());
                jsonObject.put("shopId", "");
                jsonObject.put("shopName","");
                jsonObject.put("goodsIds", partnerBean.getId());
                jsonObject.put("goodsNumber", 1);
                jsonObject.put("distributioMode", 1);
                jsonObject.put("addressId", adressId);
                jsonObject.put("type",3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new ShopFloorContract().addfsorders(jsonObject, new BaseCallBack<BaseResponse<AddFSOrderResult>>() {
                @Override
                public void onSuccess(BaseResponse<AddFSOrderResult> model) {
                    super.onSuccess(model);
                    if(model.getStatusCode()==0){
                        // On status 0 the order number is kept, then the partner price and the
                        // number go to the payment screen under request code 103.
                        orderNumber=model.getData().getNo();
                        Intent intent = new Intent(PartnerOrderActivity.this, PayMethodActivity.class);
                        intent.putExtra("moneyNum", partnerBean.getPartnerPrice());
                        intent.putExtra("orderNumber", orderNumber);
                        intent.putExtra("orderType",17);
                        intent.putExtra("isShowsearch",1);
                        intent.putExtra("payType",7);
                        startActivityForResult(intent, 103);
                    }
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker answers with result code 110 and a serialized ShoppingAddress under
        // "addreesinfo". That address replaces the default one taken from the list.
        if(requestCode==101&&resultCode==110){
            ShoppingAddressResponse.ShoppingAddress shoppingaddress= (ShoppingAddressResponse.ShoppingAddress) data.getSerializableExtra("addreesinfo");
            adressId=shoppingaddress.getId();
            addressName.setText("收货人："+shoppingaddress.getContactsName());
            addressPhone.setText(shoppingaddress.getContactsPhone());
            addressDesc.setText("收货地址："+shoppingaddress.getAddress());
        }

        // Joining runs only when the payment screen ends with result code 103. Any other result
        // leaves the order created but not joined.
        if(requestCode==103&&resultCode==103){
            joinPartnerBuy();
        }
    }

    public void joinPartnerBuy(){
        // Sends the stored order number and the item id as a string. On status 0 it broadcasts
        // "joinPartnerBuy", which makes PartnerOrderDetailActivity reload, and then closes this
        // screen.
        new PartnerBuyPresenter().joinPartnerBuy(orderNumber, "" + partnerBean.getId(), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    ToastUtil.showToast("加入成功");
                    sendBroadcast(new Intent("joinPartnerBuy"));
                    finish();
                }
            }
        });
    }


    @Override
    public void addressList(List<ShoppingAddressResponse.ShoppingAddress> data) {
        // A null or empty list shows the placeholder and leaves adressId unchanged.
        if(data!=null&&data.size()>0){
            noaddress_rela.setVisibility(View.GONE);
            orderaddress_rela.setVisibility(View.VISIBLE);

            adressId=data.get(0).getId();
            addressName.setText("收货人："+data.get(0).getContactsName());
            addressPhone.setText(data.get(0).getContactsPhone());
            addressDesc.setText("收货地址："+data.get(0).getAddress());
        }else {
            noaddress_rela.setVisibility(View.VISIBLE);
            orderaddress_rela.setVisibility(View.GONE);
        }
    }
}
