/*
 * Confirms a pharmacy order before payment. The pharmacy, the chosen drugs, the total and the item
 * count arrive as intent extras and are shown with a list of the drugs, while the default address
 * is fetched in the background. Delivery mode, delivery time and address are set by a popup, the
 * time picker's onComplete and the address screen's result, and addOrder reads them from
 * distributionMode, serviceTime and addressId. A successful order opens the payment screen. When
 * that screen returns, the user is sent to MyPharmcyActivity and this screen closes.
 */
package com.eltetia.cloud.ui.activity.homestep.pharmacy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.AddressBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.bean.PharmacyBean;
import com.eltetia.cloud.http.bean.PharmacydrugsBean;
import com.eltetia.cloud.http.bean.ShoppingAddressResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ShoppingAddressActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.ui.presenter.contract.PharmacyContract;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.popupwindow.CommonOptionPopupWindow;
import com.eltetia.cloud.view.popupwindow.TimeFrameChoosePop;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PharmcyOrderAddActivity extends BaseActivity implements View.OnClickListener,TimeFrameChoosePop.OnCompleteListener {

    View emptyView,infoView,rootView;

    TextView nameTv,phoneTv,adressTv,sendTYype,sendTime,moneyCount;

    EditText editText;

    TextView countTv,moneyTv;

    RecyclerView recyclerView;

    private PharmacyBean pharmacyBean;

    /**
     * Kept as the text from the intent, shown unchanged, and parsed as a double for payment, so it
     * must hold a number.
     */
    String moneyNum;
    /**
     * Null until the default address loads or an address is picked.
     */
    String addressId;

    String serviceTime;

    ArrayList<PharmacydrugsBean.Pharmacydrugs> addList = new ArrayList<>();

    /**
     * Matches the option index in pickerSendType: 0 is pickup by the buyer and 1 is delivery by
     * the pharmacy, which is the default.
     */
    int distributionMode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmcy_order_add);
        init();
        // Runs after init because its callback writes into views that init finds.
        getDefaultAddress();
    }

    private void init() {
        // Requires the extras bundle to be present; without it this line throws.
        pharmacyBean = (PharmacyBean) getIntent().getExtras().getSerializable("PharmacyBean");
        // Replaces the empty list created at the field; addOrder reads its first element, so it
        // must hold at least one item.
        addList = (ArrayList<PharmacydrugsBean.Pharmacydrugs>)getIntent().getSerializableExtra("tickets");
        moneyNum = getIntent().getStringExtra("money");
        String count = getIntent().getStringExtra("count");
        infoView = findViewById(R.id.infO_view);
        infoView.setOnClickListener(this);
        emptyView = findViewById(R.id.noaddress_rela);
        emptyView.setOnClickListener(this);

        ((TextView) findViewById(R.id.nametitle_text)).setText(pharmacyBean.getPharmacyName());
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);

        sendTYype = (TextView) findViewById(R.id.send_type);
        sendTYype.setOnClickListener(this);
        sendTime = (TextView) findViewById(R.id.send_time);
        sendTime.setOnClickListener(this);

        adressTv = (TextView) findViewById(R.id.adress_tv);

        moneyTv = (TextView) findViewById(R.id.tv_money_all);
        moneyTv.setText(moneyNum);

        phoneTv = (TextView) findViewById(R.id.phone_tv);
        moneyCount = (TextView) findViewById(R.id.moeny_tv);
        moneyCount.setText(moneyNum);
        rootView = findViewById(R.id.root_view);

        countTv = (TextView) findViewById(R.id.tv_count);
        // Reads "N items in total", with the count string shown as passed in.
        countTv.setText("共计"+count+"件商品");

        editText = (EditText) findViewById(R.id.msg_tv);

        findViewById(R.id.tv_comfirm).setOnClickListener(this);

        ((TextView) findViewById(R.id.hometitle_name)).setText("确认订单");
        nameTv = (TextView) findViewById(R.id.name_tv);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        BaseQuickAdapter adapter = new BaseQuickAdapter<PharmacydrugsBean.Pharmacydrugs, BaseViewHolder>(R.layout.item_pharmacy_order) {
            @Override
            protected void convert(BaseViewHolder helper, PharmacydrugsBean.Pharmacydrugs item) {
                helper.setText(R.id.name_tv,item.getName());
                helper.setText(R.id.tv_money,""+item.getCost());
                helper.setText(R.id.tv_info,item.getSpecifications());
                helper.setText(R.id.tv_num,"x"+item.getCount());
                // Loads the first picture of the comma-separated list from the file host, cropped
                // to the centre with 5 dp rounded corners.
                Glide.with(PharmcyOrderAddActivity.this).load(FileHttpHelper.qiniuHostUrl + item.getPicture().split(",")[0]).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(DisplayUtils.dp2px(PharmcyOrderAddActivity.this, 5)))).into((ImageView) helper.getView(R.id.image_icon));
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setNewData(addList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comfirm:
                addOrder();
                break;
            case R.id.send_type:
                pickerSendType();
                break;
            case R.id.send_time:
                // The chosen time comes back through onComplete, since this activity is passed as
                // the listener.
                TimeFrameChoosePop timeFrameChoosePop = new TimeFrameChoosePop(PharmcyOrderAddActivity.this, this,1);
                timeFrameChoosePop.showAtLocation(sendTime, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            // Both address views open the address screen, and request code 110 lets
            // onActivityResult pick up the chosen address.
            case R.id.infO_view:
            case R.id.noaddress_rela:
                Intent intent = new Intent(this, ShoppingAddressActivity.class);
                intent.putExtra("chooceaddress",1);
                startActivityForResult(intent,110);
                break;
        }
    }


    /**
     * The delivery time must be chosen first, because the check reads the label that onComplete
     * fills. 药店配送 also needs an address; for 买家自取 addressId can still be null if there is no
     * default address and none was picked.
     */
    public void addOrder(){
        if(TextUtils.isEmpty(sendTime.getText())){
            ToastUtil.showToast("请选择配送时间");
            return;
        }
        if(distributionMode == 1 && TextUtils.isEmpty(addressId)){
            ToastUtil.showToast("请选择收货地址");
            return;
        }
        // The order body holds the current user, the pharmacy owner, the drug ids and counts as
        // comma lists, the address, the time and the mode.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("myId",SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("userId",pharmacyBean.getUserId());
            // Ids and counts are joined in the same order, so two items with ids 5 and 9 and
            // counts 2 and 1 give "5,9" and "2,1".
            String id = String.valueOf(addList.get(0).getId());
            String num = String.valueOf(addList.get(0).getCount());
            if(addList.size()>1){
                for(int i=1;i<addList.size();i++){
                    id=id+","+String.valueOf(addList.get(i).getId());
                    num=num+","+String.valueOf(addList.get(i).getCount());
                }
            }
            jsonObject.put("ticketsIds",id);
            jsonObject.put("ticketsNumber",num);
            // A null addressId, which is possible for pickup, makes put drop the key, so the
            // request goes out without it.
            jsonObject.put("addressId",addressId);
            jsonObject.put("serviceTime",serviceTime);
            jsonObject.put("distributionMode",distributionMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new PharmacyContract().addOrder(jsonObject, new BaseCallBack<BaseResponse<OrderBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<OrderBackBean> model) {
                super.onSuccess(model);
                // Only status 0 goes on to payment; any other status does not open the payment
                // screen.
                if(model.getStatusCode()==0){
                    Intent intent = new Intent(PharmcyOrderAddActivity.this, PayMethodActivity.class);
                    // The total is parsed here, and the new order's infoId becomes the order
                    // number; orderType and payType are fixed codes.
                    intent.putExtra("moneyNum",Double.parseDouble(moneyNum));
                    intent.putExtra("orderNumber",String.valueOf(model.getData().getInfoId()));
                    intent.putExtra("orderType", 27);
                    intent.putExtra("payType", 12);
                    startActivityForResult(intent,103);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the payment screen, cancelled or not, ends in MyPharmcyActivity and a
        // "PH_ORDER_FINISH" event on the default EventBus.
        if(requestCode ==103 ){
            startActivity(new Intent(this,MyPharmcyActivity.class));
            EventBus.getDefault().post("PH_ORDER_FINISH");
            finish();
        }
        // Both the request code and the result code must be 110; the address under "addreesinfo"
        // is then read without a null check on data.
        if(requestCode==110&&resultCode==110){
            ShoppingAddressResponse.ShoppingAddress shoppingAddress = (ShoppingAddressResponse.ShoppingAddress) data.getSerializableExtra("addreesinfo");
            // Swaps the empty placeholder for the filled address view the first time an address is
            // picked.
            if(infoView.getVisibility()==View.GONE) {
                emptyView.setVisibility(View.GONE);
                infoView.setVisibility(View.VISIBLE);
            }

            addressId = shoppingAddress.getId()+"";
            nameTv.setText(shoppingAddress.getContactsName());
            phoneTv.setText(shoppingAddress.getContactsPhone());
            adressTv.setText(shoppingAddress.getAddress());
        }
    }

    private void pickerSendType() {
        // Array positions are the distributionMode values: 0 for pickup and 1 for delivery.
        String[] options = {"买家自取", "药店配送"};
        CommonOptionPopupWindow popupWindow = new CommonOptionPopupWindow(this);
        popupWindow.setOptionNames(options);
        popupWindow.setOnOptionClickListener(new CommonOptionPopupWindow.OnOptionClickListener() {
            @Override
            public void onOptionClick(int position) {
                distributionMode = position;
                // Pickup hides rootView and delivery shows it.
                rootView.setVisibility(position==0?View.GONE:View.VISIBLE);
                sendTYype.setText(options[position]);
                popupWindow.dismiss();
            }
        });
        popupWindow.show(getWindow().getDecorView());
    }
    /**
     * On status 0 with no address in the response, the empty placeholder is shown; otherwise
     * addressId and the three labels are filled. Other statuses change nothing.
     */
    private void getDefaultAddress(){
        new CookHousePresenter().getDefault(new BaseCallBack<BaseResponse<AddressBean>>() {
            @Override
            public void onSuccess(BaseResponse<AddressBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    if(model.getData()==null||model.getData().getData()==null){
                        emptyView.setVisibility(View.VISIBLE);
                        infoView.setVisibility(View.GONE);
                        return;
                    }
                    ShoppingAddressResponse.ShoppingAddress  shoppingAddress = model.getData().getData();
                    addressId = shoppingAddress.getId()+"";
                    nameTv.setText(shoppingAddress.getContactsName());
                    phoneTv.setText(shoppingAddress.getContactsPhone());
                    adressTv.setText(shoppingAddress.getAddress());
                }
            }
        });
    }


    @Override
    public void onComplete(String date) {
        serviceTime = date;
        sendTime.setText(date);
    }
}
