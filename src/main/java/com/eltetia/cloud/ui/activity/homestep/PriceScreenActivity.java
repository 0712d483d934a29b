/*
 * Lets the user enter a price range and returns it to the caller as the int extras minPrice and
 * maxPrice with result code 1. Confirm reads both fields, rejects a minimum above a set maximum,
 * then stores and returns the values. The header done button returns the stored values without
 * reading the fields, and cancel clears the fields and stored values but keeps the screen open.
 */
package com.eltetia.cloud.ui.activity.homestep;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.ToastUtil;

public class PriceScreenActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_fanhui;
    private TextView text_title;
    private TextView hometitle_qita;
    private EditText edit_pricebegin,edit_priceend;
    private Button price_cancel,price_confirm;

    /**
     * Zero stands for no bound; these hold the last confirmed or cleared values, which the done
     * button returns.
     */
    private int minPrice = 0, maxPrice = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pricescreen);

        hometitle_fanhui =  findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);
        text_title =  findViewById(R.id.hometitle_name);
        text_title.setText("价格");
        hometitle_qita =  findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("完成");
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);
        edit_pricebegin = findViewById(R.id.edit_pricebegin);
        edit_priceend = findViewById(R.id.edit_priceend);
        price_cancel =  findViewById(R.id.price_cancel);
        price_cancel.setOnClickListener(this);
        price_confirm =  findViewById(R.id.price_confirm);
        price_confirm.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.hometitle_fanhui:
            finish();
            break;
        case R.id.price_cancel:
            edit_pricebegin.setText("");
            edit_priceend.setText("");
            minPrice = 0;
            maxPrice = 0;
            break;
        case R.id.price_confirm:

            int newMin, newMax;
            // An empty field counts as 0, so leaving both empty returns 0 and 0.
            if(edit_pricebegin.length() == 0 ){
                newMin = 0;
            }else{
                newMin = Integer.parseInt(edit_pricebegin.getText().toString());
            }
            if(edit_priceend.length() == 0 ){
                newMax = 0;
            }else{
                newMax = Integer.parseInt(edit_priceend.getText().toString());
            }
            // An empty max becomes 0 and sets no upper bound, so only a non-empty max is compared.
            if(newMax != 0 && newMin > newMax){
                // For example, min 500 with max 300 shows this toast and keeps the screen open,
                // while min 500 with an empty max is accepted as 500 and 0.
                ToastUtil.showToast2("最小价格不能大于最大价格");
                break;
            }
            minPrice = newMin;
            maxPrice = newMax;

            Intent intent = new Intent();
            intent.putExtra("minPrice", minPrice);
            intent.putExtra("maxPrice", maxPrice);
            // Result code 1 is used instead of RESULT_OK (-1), so the caller has to check for 1 to
            // read these extras.
            setResult(1, intent);
            finish();
            break;
        case R.id.hometitle_qita:
            // Values typed but not confirmed are ignored here; after a cancel this returns 0 and
            // 0.
            Intent intent2 = new Intent();
            intent2.putExtra("minPrice", minPrice);
            intent2.putExtra("maxPrice", maxPrice);
            setResult(1, intent2);
            finish();
            break;

        default:
            break;
    }
    }
}
