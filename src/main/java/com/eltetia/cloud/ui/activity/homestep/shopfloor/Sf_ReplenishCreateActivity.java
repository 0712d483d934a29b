/*
 * Collects the inputs for a new replenishment order (category, goods, quantity, address and
 * remarks), each picked on a child screen started for a result, then submits the order and opens
 * payment. onActivityResult routes each reply by request code into the fields. price and
 * goodsNumber feed totalMoney, which both the quantity watcher and the goods selection use to
 * redraw the total. createOrder requires goods and an address, posts a JSON body through
 * ShopFloorPresenter and on success starts payment; when payment returns, this screen sets result
 * code 100 for its caller and closes.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.AddFSOrderResult;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ShoppingAddressResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ShoppingAddressActivity;
import com.eltetia.cloud.ui.activity.setting.information.GM_CategoryActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

public class Sf_ReplenishCreateActivity extends BaseActivity implements View.OnClickListener {

    TextView tv1, tv2, tv4, tv5;

    /**
     * The levels stay -2 until a category is picked, and they are passed to the goods list as they
     * are.
     */
    private int levelOne = -2;  //商品分类 1
    private int levelTwo = -2;  //商品分类 2
    private int levelThree = -2;    //商品分类 3
    /**
     * Starts at 1, so the total equals the unit price until a quantity is typed.
     */
    int goodsNumber = 1;
    EditText goodsNum;
    /**
     * Set from the goods picker's reply and 0 until goods are chosen.
     */
    double price;//商品单价
    String goodsId;
    TextView moneyTv;
    String addressId;
    long shopId;
    String shopName;
    String remarks;//商品备注
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sf__replenish_create);
        init();
    }

    private void init() {
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ((TextView)findViewById(R.id.hometitle_name)).setText("新增商品补货");
        shopId = getIntent().getLongExtra("shopId", 0);
        shopName = getIntent().getStringExtra("shopName");
        tv1 = (TextView) findViewById(R.id.type_tv_01);
        tv2 = (TextView) findViewById(R.id.type_tv_02);
        tv4 = (TextView) findViewById(R.id.type_tv_04);
        tv5 = (TextView) findViewById(R.id.type_tv_05);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        findViewById(R.id.tv_comfirm).setOnClickListener(this);
        moneyTv = (TextView) findViewById(R.id.tv_money);
        goodsNum = (EditText) findViewById(R.id.type_tv_03);
        goodsNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                 // Empty text leaves goodsNumber at its last value. Non-empty text must parse as
                 // an int, because Integer.parseInt throws on anything else, including values
                 // beyond the int range.
                 if (s.length()!=0){
                     goodsNumber=Integer.parseInt(s.toString());
                     moneyTv.setText(totalMoney().toPlainString());
                 }

            }
        });
        /**========================EdiText的失去焦点与软键盘回收==========*/
        final InputMethodManager manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        goodsNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    manager.hideSoftInputFromWindow(goodsNum.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.type_tv_01:
                Intent intent = new Intent(this, GM_CategoryActivity.class);
                intent.putExtra("listinput", 1);
                // Request codes 10, 20, 100 and 30 each have a matching branch in
                // onActivityResult.
                startActivityForResult(intent, 10);
                break;
            case R.id.type_tv_02:
                Intent intents = new Intent(this, Sf_GoodsListActivity.class);
                // The current category levels are passed, which are -2 if no category has been
                // picked yet.
                intents.putExtra("listlevelOne", levelOne);
                intents.putExtra("listlevelTwo", levelTwo);
                intents.putExtra("listlevelThree", levelThree);
                startActivityForResult(intents, 20);
                break;
            case R.id.type_tv_04:
                Intent intenta = new Intent(this, ShoppingAddressActivity.class);
                intenta.putExtra("chooceaddress", 1);
                intenta.putExtra("beihuotype", 1);
                startActivityForResult(intenta, 100);
                break;
            case R.id.type_tv_05:
                Intent intentb = new Intent(this, InputReplenishNameActivity.class);
                // The current remarks are sent under "name", and the reply is read back under the
                // same key.
                intentb.putExtra("name",remarks);
                startActivityForResult(intentb, 30);
                break;
            case R.id.tv_comfirm:
                createOrder();
                break;
        }
    }

    private BigDecimal totalMoney() {
        // BigDecimal.valueOf goes through the double's decimal string, so a price of 0.1 with
        // quantity 3 gives "0.3" rather than a binary-rounding tail; a price of 2.5 with quantity
        // 3 gives 7.5.
        return BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(goodsNumber));
    }

    public void createOrder(){
        // Only goods and address are required; category, quantity and remarks are not checked
        // here.
        if(goodsId==null||goodsId.length()==0){
            ToastUtil.showToast("请选择商品");
            return;
        }
        if(addressId==null||addressId.length()==0){
            ToastUtil.showToast("选择配货地址");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("buyerId", SharedPreferencesControl.getInstance().getUserId());
            // If remarks is still null, org.json's put removes the key, so the body then has no
            // remarks field.
            object.put("remarks", remarks);
            object.put("shopId", shopId);
            object.put("shopName", shopName);
            object.put("goodsIds", goodsId);
            object.put("goodsNumber", goodsNumber);
            object.put("distributioMode", 1);//配送方式
            object.put("addressId", addressId);//配货地址id
        } catch (JSONException e) {
            // On JSONException the order is still sent with whatever fields were already put.
            e.printStackTrace();
        }
        new ShopFloorPresenter().addSFMorders(object, new BaseCallBack<BaseResponse<AddFSOrderResult>>() {
            @Override
            public void onSuccess(BaseResponse<AddFSOrderResult> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    Intent intent_pm = new Intent(Sf_ReplenishCreateActivity.this, PayMethodActivity.class);
                    // The amount is computed locally from price and quantity; only the order
                    // number comes from the response.
                    intent_pm.putExtra("moneyNum", totalMoney().doubleValue());
                    intent_pm.putExtra("orderNumber", model.getData().getNo());
                    intent_pm.putExtra("orderType", 18);
                    intent_pm.putExtra("payType", 8);
                    startActivityForResult(intent_pm, 103);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch requires a non-null intent, so a picker that returns no data leaves the
        // fields unchanged.
        if (requestCode == 100&&data != null) {
            ShoppingAddressResponse.ShoppingAddress sa = (ShoppingAddressResponse.ShoppingAddress) data.getSerializableExtra("addreesinfo");
            // The id is stored as a string so createOrder's null-or-empty check applies to it.
            addressId = sa.getId() + "";
            tv4.setText(sa.getAddress());
        } else if (requestCode == 10&&data != null) {
            // The category path is shown with slashes, for example "A>>B>>C" becomes "A/B/C".
            String str=data.getStringExtra("goodstype").replace(">>", "/");
            tv1.setText(str);
            // Each getIntExtra defaults to the current value, so a missing level keeps the one
            // picked before.
            levelOne =data.getIntExtra("levelOne", levelOne);     //商品分类 一级
            levelTwo = data.getIntExtra("levelTwo", levelTwo);
            levelThree = data.getIntExtra("levelThree", levelThree);
        }else if (requestCode==20&&data!=null){
            String name=data.getStringExtra("nameStr");
            price =data.getDoubleExtra("price", 0);
            goodsId=data.getStringExtra("goodsId");
            tv2.setText(name);
            // The total is redrawn with the new price and the current quantity.
            moneyTv.setText(totalMoney().toPlainString());

        }else if (requestCode == 30&&data != null) {
            remarks=data.getStringExtra("name");
            tv5.setText(remarks);
        }
        // This check sits outside the chain and ignores data, so any return from payment, whether
        // paid or not, sets result 100 and closes; the list screen refreshes on result 100.
        if (requestCode == 103) {
            setResult(100);
            finish();
        }
    }
}
