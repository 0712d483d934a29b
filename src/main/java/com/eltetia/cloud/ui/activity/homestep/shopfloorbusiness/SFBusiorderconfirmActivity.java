/*
 * Confirms an order with one shop and sends it for payment. The item list comes from the goods
 * passed in mChoooseroomList, or, when that is missing or empty, from a past order's
 * getDishameCost string. That string is split by AtUtils into entries whose fields are indexed by
 * position. The presenter loads the default address, and the address picker, the delivery-mode
 * popup and the time popup fill in the rest. addOrder checks the time and address, builds a JSON
 * body and, on status 0, opens PayMethodActivity with the total.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.bean.SFBUsinessOrderListBean;
import com.eltetia.cloud.http.bean.SFBusinessGoodsBean;
import com.eltetia.cloud.http.bean.ShoppingAddressDetail;
import com.eltetia.cloud.http.bean.ShoppingAddressResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ShoppingAddressActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.ShopAddressPresenter;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.ui.presenter.contract.ShoppingAddressContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyListview;
import com.eltetia.cloud.view.popupwindow.CommonOptionPopupWindow;
import com.eltetia.cloud.view.popupwindow.TimeFrameChoosePop;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for its views, as the time popup's completion listener and as the
 * address presenter's view.
 */
public class SFBusiorderconfirmActivity extends BaseActivity implements View.OnClickListener, TimeFrameChoosePop.OnCompleteListener, ShoppingAddressContract.addressdetailView {
    private TextView hometitle_name;
    private TextView mysfbusiness_name;
    private MyListview list_itemlist;
    private TextView sfmy_allnum;
    private TextView mysfall_price;
    private TextView allorder_price;
    private TextView fsconfirm_btn;

    private TextView sendTYype;
    private TextView sendTime;
    private TextView adressTv;
    private TextView nameTv;
    private TextView phoneTv;
    private TextView moneyCount;
    private TextView moneyTv;
    private EditText editText;
    /**
     * infoView and emptyView are always switched opposite to each other: one shows the chosen
     * address, the other prompts for one.
     */
    private View infoView;//有地址的时候
    private View emptyView;
    /**
     * Hidden for 商家配送 (mode 0) and shown for 买家自取 (mode 1) by pickerSendType.
     */
    private View rootView;
    /**
     * 0 means no address yet. It is set by the default address or by the picker result, and
     * addOrder blocks mode 0 while it is 0.
     */
    private long addressId;
    /**
     * Taken from the Intent and sent as userId; myId comes from the stored login instead.
     */
    private long userid;
    private String businessname;
    /**
     * Kept as text from the Intent, shown as is, and parsed with Double.parseDouble when payment
     * starts, so it must hold a decimal number.
     */
    private String allMoney;
    /**
     * onCreate replaces this empty list with the Intent extra, so it is null when that extra is
     * absent.
     */
    private List<SFBusinessGoodsBean.SFBusinessGoods> mChoooseroomList =new ArrayList<>();
    private SFBUsinessOrderListBean orderList;
    /**
     * Set only when items come from orderList. addOrder reads it in that case, when the goods list
     * is null or empty.
     */
    private List<String> goodsorderlist;
    private ShoppingAddressResponse.ShoppingAddress addreesget;
    private ShoppingAddressDetail.AddressDetail addreesinfo;
    /**
     * Filled by onComplete together with the text of sendTime, which addOrder checks before
     * sending.
     */
    String serviceTime;
    /**
     * Matches the option index in pickerSendType: 0 and 1 are the only values set.
     */
    int distributionMode = 0;//0-商家配送 1-买家自取
    /**
     * Request code that marks the result of the address picker in onActivityResult.
     */
    private static int SFBuiness_CHOOCEADDRESS=101;
    private ShopAddressPresenter defualtAddrePre;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sfbusiorderconfirm);
        businessname=getIntent().getStringExtra("businessname");
        allMoney=getIntent().getStringExtra("allMoney");
        userid=getIntent().getLongExtra("userid",userid);
        // An unchecked cast of the extra; it yields null when the extra is missing.
        mChoooseroomList= (List<SFBusinessGoodsBean.SFBusinessGoods>) getIntent().getSerializableExtra("mChoooseroomList");
        if (mChoooseroomList==null||mChoooseroomList.size()==0){
            // Read only in the fallback case, and the code below then dereferences it, so callers
            // that pass no goods must pass orderList.
            orderList= (SFBUsinessOrderListBean) getIntent().getSerializableExtra("orderList");
        }
        // The presenter reports back through addressdetail on this activity.
        defualtAddrePre=new ShopAddressPresenter(this);
        // Gives addreesinfo an empty value until a default address arrives.
        addreesinfo=new ShoppingAddressDetail.AddressDetail();

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        hometitle_name=findViewById(R.id.hometitle_name);
        hometitle_name.setText("确认订单");
        mysfbusiness_name=findViewById(R.id.mysfbusiness_name);
        list_itemlist=findViewById(R.id.list_itemlist);
        sfmy_allnum=findViewById(R.id.sfmy_allnum);
        mysfall_price=findViewById(R.id.mysfall_price);
        ItemOrderAdapter itemOrderAdapter=new ItemOrderAdapter(this,mChoooseroomList);
        if (mChoooseroomList==null||mChoooseroomList.size()==0){
            // In fallback mode the adapter shows the order's entries instead of the goods list.
            itemOrderAdapter.setorderinfo(AtUtils.StringToList(orderList.getDishameCost()));
        }
        list_itemlist.setAdapter(itemOrderAdapter);
        // The list is display only: focus, clicks, pressing and enabling are all turned off.
        list_itemlist.setFocusable(false);
        list_itemlist.setClickable(false);
        list_itemlist.setPressed(false);
        list_itemlist.setEnabled(false);

        infoView = findViewById(R.id.infO_view);
        infoView.setOnClickListener(this);
        emptyView = findViewById(R.id.noaddress_rela);
        emptyView.setOnClickListener(this);
        rootView = findViewById(R.id.root_view);
        allorder_price=findViewById(R.id.allorder_price);
        fsconfirm_btn=findViewById(R.id.fsconfirm_btn);
        fsconfirm_btn.setOnClickListener(this);
        sendTYype = (TextView) findViewById(R.id.send_type);
        sendTYype.setOnClickListener(this);
        sendTime = (TextView) findViewById(R.id.send_time);
        sendTime.setOnClickListener(this);
        adressTv = (TextView) findViewById(R.id.adress_tv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        phoneTv = (TextView) findViewById(R.id.phone_tv);
        editText = (EditText) findViewById(R.id.msg_tv);
        mysfbusiness_name.setText(businessname);
        // Asynchronous: the result comes back in addressdetail, which shows either the address or
        // the empty prompt.
        FindDefaultAddress();

        // The count is the number of entries, not the sum of quantities: two goods with quantities
        // 3 and 1 show 共2件商品.
        if (mChoooseroomList!=null&&mChoooseroomList.size()!=0){
            sfmy_allnum.setText("共"+mChoooseroomList.size()+"件商品 合计:");
        }else {
            goodsorderlist=AtUtils.StringToList(orderList.getDishameCost());
            sfmy_allnum.setText("共"+goodsorderlist.size()+"件商品 合计:");
        }
        // The same allMoney string fills both price fields, with ¥ added only to the bottom total.
        mysfall_price.setText(""+allMoney);
        allorder_price.setText("¥"+allMoney);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.send_type:
                pickerSendType();
                break;
            case R.id.send_time:
                //配送时间
                TimeFrameChoosePop pop_time = new TimeFrameChoosePop(this, SFBusiorderconfirmActivity.this, 1);
                pop_time.showAtLocation(sendTime, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.infO_view:
            // Both the filled address view and the empty prompt open the same picker in choosing
            // mode.
            case R.id.noaddress_rela://去选择收货地址列表
                Intent intent=new Intent(this, ShoppingAddressActivity.class);
                intent.putExtra("chooceaddress",1);
                // Picked addresses come back in onActivityResult under SFBuiness_CHOOCEADDRESS.
                startActivityForResult(intent,SFBuiness_CHOOCEADDRESS);
                break;
            case R.id.fsconfirm_btn:
                addOrder();
                break;
        }
    }

    //生成商城订单
    private void addOrder() {
        // An empty delivery time blocks submission, as does a missing address for 商家配送. For
        // 买家自取, addressId is sent as it stands, 0 when no address was set.
        if (TextUtils.isEmpty(sendTime.getText())) {
            ToastUtil.showToast("请选择配送时间");
            return;
        }
        if (distributionMode == 0 && addressId == 0) {
            ToastUtil.showToast("请选择收货地址");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("myId", SharedPreferencesControl.getInstance().getUserId());
            object.put("userId", userid);
            // ticketsIds and ticketsNumber are parallel comma-joined lists, so the i-th id goes
            // with the i-th quantity. Goods with ids 5 and 8 and quantities 2 and 1 give "5,8" and
            // "2,1".
            if (mChoooseroomList!=null&&mChoooseroomList.size()!=0){
                String fjioon = String.valueOf(mChoooseroomList.get(0).getId());
                String finlon = String.valueOf(mChoooseroomList.get(0).getNum());
                if (mChoooseroomList.size() > 1) {
                    for (int i = 1; i < mChoooseroomList.size(); i++) {
                        fjioon = fjioon + "," + String.valueOf(mChoooseroomList.get(i).getId());
                        finlon = finlon + "," + String.valueOf(mChoooseroomList.get(i).getNum());
                    }
                }
                object.put("ticketsIds", fjioon);
                object.put("ticketsNumber", finlon);
            }else {
                // In fallback mode, field 0 of each entry is its id and field 2 its quantity, the
                // same quantity the adapter shows after x.
                String fjioon=String.valueOf(AtUtils.getStringToList(goodsorderlist.get(0)).get(0));
                String finlon=String.valueOf(AtUtils.getStringToList(goodsorderlist.get(0)).get(2));
                if (goodsorderlist.size()>1){
                    for (int i=1;i<goodsorderlist.size();i++){
                        fjioon=fjioon+","+String.valueOf(AtUtils.getStringToList(goodsorderlist.get(i)).get(0));
                        finlon=finlon+","+String.valueOf(AtUtils.getStringToList(goodsorderlist.get(i)).get(2));
                    }
                }
                object.put("ticketsIds", fjioon);
                object.put("ticketsNumber",finlon);
            }
            // Under 买家自取 this may still be 0, since the address check applies only to mode 0.
            object.put("addressId", addressId);// 将地址传过来
            object.put("serviceTime", serviceTime);
            // An empty remark is sent as the four-letter string "null", not as a JSON null.
            if (TextUtils.isEmpty(editText.getText().toString())) {
                object.put("remarks", "null");
            } else {
                object.put("remarks", editText.getText().toString());
            }
            object.put("distributionMode", distributionMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println("------object--------"+object);
        ShopFloorContract mShopFloorContract = new ShopFloorContract();
        mShopFloorContract.addorderBusiness(object, new BaseCallBack<BaseResponse<OrderBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<OrderBackBean> model) {
                super.onSuccess(model);
                // Only status 0 moves on to payment; other codes leave the user on this screen.
                if (model.getStatusCode() == 0) {
                    Intent intent = new Intent(SFBusiorderconfirmActivity.this, PayMethodActivity.class);
                    // The payment screen receives the total parsed from allMoney and the new
                    // order's id as text.
                    intent.putExtra("moneyNum", Double.parseDouble(allMoney));
                    intent.putExtra("orderNumber", String.valueOf(model.getData().getInfoId()));
                    intent.putExtra("orderType", 29);
                    intent.putExtra("payType", 14);
                    startActivityForResult(intent, 0x67);
                }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 110 from the picker counts, and that case reads the address from data.
        // Any other result leaves the current address in place.
        if (requestCode==SFBuiness_CHOOCEADDRESS&&resultCode==110){
            emptyView.setVisibility(View.GONE);
            infoView.setVisibility(View.VISIBLE);
            addreesget=(ShoppingAddressResponse.ShoppingAddress) data.getSerializableExtra("addreesinfo");
            // The picked address replaces any default, so addOrder sends the user's choice.
            addressId=addreesget.getId();
            nameTv.setText(addreesget.getContactsName());
            phoneTv.setText(addreesget.getContactsPhone());
            adressTv.setText(addreesget.getAddress());
        }

    }

    //选择送货类型
    private void pickerSendType() {
        // Array order fixes the mode: position 0 is 商家配送 and position 1 is 买家自取, which is stored
        // directly in distributionMode.
        String[] list = {"商家配送", "买家自取"};
        CommonOptionPopupWindow popupWindow = new CommonOptionPopupWindow(this);
        popupWindow.setOptionNames(list);
        popupWindow.setOnOptionClickListener(new CommonOptionPopupWindow.OnOptionClickListener() {
            @Override
            public void onOptionClick(int position) {
                distributionMode = position;
                // rootView is hidden for merchant delivery and shown for self-pick.
                rootView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                sendTYype.setText(list[position]);
                popupWindow.dismiss();
            }
        });
        popupWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onComplete(String date) {
        this.serviceTime  = date;
        sendTime.setText(date);
    }



    /**
     * Draws either the goods list or the fallback order entries. It picks the mode by testing the
     * outer mChoooseroomList, the same list it was given, so both tests agree.
     */
    private class ItemOrderAdapter extends BaseAdapter{

        private List<String> goodslist=new ArrayList<>();
        private List<SFBusinessGoodsBean.SFBusinessGoods> goodsorderlist;
        private Context mContext;
        public ItemOrderAdapter(Context mContext,List<SFBusinessGoodsBean.SFBusinessGoods> goodsorderlist){
            this.mContext=mContext;
            this.goodsorderlist=goodsorderlist;
        }
        /**
         * Replaces the entries, clearing any previous ones, then redraws the list.
         */
        public  void setorderinfo(List<String> orderlist){
            if(goodslist.size()>0){
                goodslist.clear();
            }
            goodslist.addAll(orderlist);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The same null-or-empty test as onCreate chooses which list supplies the row count.
            if (mChoooseroomList!=null&&mChoooseroomList.size()!=0){
                return goodsorderlist.size();
            }else {
                return goodslist.size();
            }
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
            // Rows are inflated once and then reused, with the holder kept in the view's tag to
            // skip repeated lookups.
            if(view==null){
                view= LayoutInflater.from(mContext).inflate(R.layout.listsfbusinessorder_item,null);
                holder=new ItemViewHolder();
                holder.goods_img = view.findViewById(R.id.goods_img);
                holder.goods_title = view.findViewById(R.id.goods_title);
                holder.goods_spec=view.findViewById(R.id.goods_spec);
                holder.goods_price=view.findViewById(R.id.goods_price);
                holder.goods_num = view.findViewById(R.id.goods_num);
                view.setTag(holder);
            }else {
                holder=(ItemViewHolder) view.getTag();
            }

            if (mChoooseroomList!=null&&mChoooseroomList.size()!=0){
                holder.goods_title.setText(goodsorderlist.get(i).getName());
                // Only the first of the comma-separated picture paths is loaded, center-cropped
                // with a 20-pixel corner radius.
                Glide.with(mContext.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" +goodsorderlist.get(i).getPicture().split(",")[0]).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20))).into(holder.goods_img);
                holder.goods_num.setText("x"+goodsorderlist.get(i).getNum());
                holder.goods_price.setText("¥"+goodsorderlist.get(i).getCost());
                // goods_spec is filled only in goods mode; fallback entries set no unit text.
                holder.goods_spec.setText("/"+goodsorderlist.get(i).getCompany());
            }else {
                // In an entry, field 1 is the name, 2 the quantity, 3 the price and 4 the
                // comma-separated pictures.
                holder.goods_title.setText(AtUtils.getStringToList(goodslist.get(i)).get(1));
                Glide.with(mContext.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" +AtUtils.getStringToList(goodslist.get(i)).get(4).split(",")[0]).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20))).into(holder.goods_img);
                holder.goods_num.setText("x"+AtUtils.getStringToList(goodslist.get(i)).get(2));
                holder.goods_price.setText("¥"+AtUtils.getStringToList(goodslist.get(i)).get(3));
            }

            return view;
        }


        /**
         * Caches a row's child views so getView avoids a findViewById on each reuse.
         */
        private class ItemViewHolder {
            ImageView goods_img;
            TextView goods_title;
            TextView goods_spec;
            TextView goods_price;
            TextView goods_num;
        }
    }

    private void FindDefaultAddress() {
        defualtAddrePre.Addressdefalut();
    }

    @Override
    public void addressdetail(ShoppingAddressDetail.AddressDetail list) {
        if (list!=null){
            addressId=list.getId();
            emptyView.setVisibility(View.GONE);
            infoView.setVisibility(View.VISIBLE);
            addreesinfo=list;
            nameTv.setText(list.getContactsName());
            phoneTv.setText(list.getContactsPhone());
            adressTv.setText(list.getAddress());
        }else {
            emptyView.setVisibility(View.VISIBLE);
            infoView.setVisibility(View.GONE);
        }
    }

}
