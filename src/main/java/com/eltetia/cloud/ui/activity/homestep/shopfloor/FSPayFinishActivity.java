/*
 * Shows the payment-success screen with the paid amount, taking the amount, coordinates and a
 * source flag from the launching intent. Its three click targets either close the screen, open the
 * order list, or open the shop floor home, and each one then finishes this activity. The source
 * flag decides whether the home screen gets search extras or the coordinates.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

/**
 * 功能：支付完成
 */
public class FSPayFinishActivity extends BaseActivity implements View.OnClickListener {

    private TextView shoppong_fanhui;  //返回
    private TextView hometitle_name; //标题
    private TextView payfinish_money; //付款金额
    private TextView payfinish_orderdetail; //查看订单
    private TextView payfinish_floorhome; //返回首页

    private double longitude ; //经度
    private double latitude ; //纬度
    private double ordermoney ; //订单付款金额
    /**
     * Only the value 1 selects the search extras on the home button; any other value, including 0
     * when the extra is absent, sends the coordinates instead.
     */
    private int initfrom ; //来源标识，1时返回首页带搜索参数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fspayfinish);

        longitude = getIntent().getDoubleExtra("longitude",0);
        latitude = getIntent().getDoubleExtra("latitude",0);
        // The fallback is the field's own value, which is still 0.0 here because fields start at
        // zero; the same holds for initfrom below.
        ordermoney = getIntent().getDoubleExtra("ordermoney", ordermoney);
        initfrom = getIntent().getIntExtra("initfrom", initfrom);

        // The title bar's back view uses the hometitle_fanhui id, which onClick matches to close
        // the screen.
        shoppong_fanhui = findViewById(R.id.hometitle_fanhui);
        shoppong_fanhui.setOnClickListener(this);

        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("支付成功");

        payfinish_money = findViewById(R.id.payfinish_money);
        // Plain string concatenation of a double, so 12.5 shows as "¥12.5" and 10 shows as
        // "¥10.0".
        payfinish_money.setText("¥" + ordermoney);

        payfinish_orderdetail = findViewById(R.id.payfinish_orderdetail);
        payfinish_orderdetail.setOnClickListener(this);

        payfinish_floorhome = findViewById(R.id.payfinish_floorhome);
        payfinish_floorhome.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;

            case R.id.payfinish_orderdetail:
                //查看订单
                intent = new Intent(FSPayFinishActivity.this,MyFloorOrderActivity.class);
                intent.putExtra("ordersType", -1);
                startActivity(intent);
                // Finishing after the launch keeps the success screen off the back stack.
                finish();
                break;

            case R.id.payfinish_floorhome:
                //返回首页
                if(initfrom == 1){
                    intent = new Intent(FSPayFinishActivity.this,ShopFloorHomeActivity.class);
                    intent.putExtra("isShowsearch",1);
                    intent.putExtra("intent_from",1);
                    intent.putExtra("intent_frommore",1);
                    intent.putExtra("userdname","");
                    startActivity(intent);
                }
                else{
                    intent = new Intent(FSPayFinishActivity.this,ShopFloorHomeActivity.class);
                    intent.putExtra("longitude",longitude);
                    intent.putExtra("latitude",latitude);
                    startActivity(intent);
                }

                // Runs after either branch, so both home paths remove this screen.
                finish();
                break;
        }
    }
}
