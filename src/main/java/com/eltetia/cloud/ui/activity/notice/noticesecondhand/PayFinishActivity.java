/*
 * Shows the payment-success page, built entirely from intent extras: the recipient's name, phone
 * and address and the order total. It offers two exits, each of which finishes this screen: open
 * the order's detail page, or go back to the second-hand listing.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.adapter.MyOrderAdapter;

/**
 * 支付完成
 */
public class PayFinishActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_fanhui, hometitle_name, lookorder_txt, back_useredlist,
            payfinish_name, payfinish_phonenum,
            address_payfinish, pay_allprice;
    String addressphone, addressname, address;
    private long userId;
    private String infoId;
    private RelativeLayout address_rela;
    private MyOrderAdapter orderadapter;
    double allorderprice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payfinish);
        addressname = getIntent().getStringExtra("addressname");
        addressphone = getIntent().getStringExtra("addressphone");
        address = getIntent().getStringExtra("address");
        // Passing the field as the default means a missing extra leaves userId at 0.
        userId = getIntent().getLongExtra("userId", userId);
        infoId = getIntent().getStringExtra("infoId");
        // Uses the same fallback as userId, so a missing total shows as "¥0.0".
        allorderprice = getIntent().getDoubleExtra("allorderprice", allorderprice);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("支付成功");

        lookorder_txt = (TextView) findViewById(R.id.lookorder_txt);
        lookorder_txt.setOnClickListener(this);
        back_useredlist = (TextView) findViewById(R.id.back_useredlist);
        back_useredlist.setOnClickListener(this);
        payfinish_name = (TextView) findViewById(R.id.payfinish_name);
        payfinish_phonenum = (TextView) findViewById(R.id.payfinish_phonenum);
        address_payfinish = (TextView) findViewById(R.id.address_payfinish);
        pay_allprice = (TextView) findViewById(R.id.pay_allprice);

        payfinish_name.setText("收货人：" + addressname);
        payfinish_phonenum.setText(addressphone);
        address_payfinish.setText("收货地址：" + address);
        pay_allprice.setText("¥" + allorderprice);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.lookorder_txt:
                // Opens the order detail for this user and order with identity 1, then finishes so
                // that back does not return to the success page.
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("infoId", infoId);
                intent.putExtra("identity", 1);
                startActivity(intent);
                System.out.println("-----------------------" + userId + "///" + infoId);
                finish();
                break;
            case R.id.back_useredlist:
                // Starts the listing screen as a new activity and closes this one.
                startActivity(new Intent(this, MainUsedPhoneActivity.class));
                finish();
                break;
            default:
                break;
        }
    }
}
