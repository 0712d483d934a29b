/*
 * Recharge form: the user picks one of three payment rows, then taps one of six preset amounts or
 * types an amount, and the next button passes both choices to the confirmation screen. The shared
 * state is checkPosition, which setItemCheck turns into one ticked icon. The other is the text of
 * numTv, which both the preset taps and the text watcher map back to one highlighted preset
 * through setUnCheck and setTextViewCheck. When the confirmation screen returns result code 100,
 * that code is passed on to this activity's caller and the activity closes.
 */
package com.eltetia.cloud.ui.activity.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.widget.CommonShapeDrawable;

public class WalletRechargeActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleName;

    private EditText numTv;
    /**
     * Tick icons of the three payment rows; only setItemCheck decides, from checkPosition, which
     * one shows the selected image.
     */
    private ImageView checkItem1,checkItem2,checkItem3;
    /**
     * Clickable payment rows; onClick maps row 1 to checkPosition 3, row 2 to 1 and row 3 to 2, so
     * the default value 1 starts with the second row ticked.
     */
    private View checkItemView1,checkItemView2,checkItemView3;
    /**
     * Preset amount buttons for 30, 50, 100, 200, 300 and 500; every highlight path clears all six
     * first, so at most one is orange at a time.
     */
    private TextView tv01,tv02,tv03,tv04,tv05,tv06;

    //选中的支付方式
    private int checkPosition = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_recharge);
        initView();
    }

    public void initView() {
        titleName = findViewById(R.id.hometitle_name);
        titleName.setText("充值");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);

        TextView tv = findViewById(R.id.recharger_next_btn);
        tv.setBackground(new CommonShapeDrawable.Builder()
                .setRadius(10)
                .setBackgroundColor(Color.parseColor("#f7a880"))
                .create());
        tv.setOnClickListener(this);

        checkItem1 = findViewById(R.id.pay_card_check_im);
        checkItem2 = findViewById(R.id.pay_zfb_check_im);
        checkItem3 = findViewById(R.id.pay_card_wchat_im);
        checkItemView1 = findViewById(R.id.recharger_item1);
        checkItemView2 = findViewById(R.id.recharger_item2);
        checkItemView3 = findViewById(R.id.recharger_item3);
        checkItemView1.setOnClickListener(this);
        checkItemView2.setOnClickListener(this);
        checkItemView3.setOnClickListener(this);

        //限制输入框输入的金额。
        numTv = findViewById(R.id.recharger_num_et);
        //先去调用的EditText的setFilters方法为EditText设置过滤器
        numTv.setFilters(new InputFilter[]{new InputFilter() {
            //设置过滤器里面的过滤方法
            //source: 为即将输入的内容
            //dest: 为输入框中已有的内容
            //小数点后已有两位时不再接受输入
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // A dot typed into an empty field is replaced by "0.", so the amount never starts
                // with a bare dot.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                // Measures the dot plus what follows it in the existing text: for "12.34" the tail
                // ".34" has length 3 and returning an empty string drops the new input, while for
                // "12.3" the tail has length 2 and returning null keeps the input as typed.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 3) {
                        return "";
                    }
                }
                return null;
            }
        }});
        //监听输入金额的改变，选中对应的金额按钮
        numTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText calls made by the preset buttons; a
                // preset is highlighted only on an exact string match, so "30.00" or "030" leaves
                // none highlighted.
                String value = numTv.getText().toString();
                setUnCheck();
                if (!TextUtils.isEmpty(value)) {
                    if (value.equals("30")) {
                        setTextViewCheck(tv01);
                    } else if (value.equals("50")) {
                        setTextViewCheck(tv02);
                    }else if (value.equals("100")) {
                        setTextViewCheck(tv03);
                    }else if (value.equals("200")) {
                        setTextViewCheck(tv04);
                    }else if (value.equals("300")) {
                        setTextViewCheck(tv05);
                    }else if (value.equals("500")) {
                        setTextViewCheck(tv06);
                    }
                }
            }
        });
        // Draws the payment ticks for the initial checkPosition; it touches only the check images
        // bound above, not the preset buttons bound below.
        setItemCheck();

        //充值 tv
        tv01 = findViewById(R.id.tv_01);
        tv02 = findViewById(R.id.tv_02);
        tv03 = findViewById(R.id.tv_03);
        tv04 = findViewById(R.id.tv_04);
        tv05 = findViewById(R.id.tv_05);
        tv06 = findViewById(R.id.tv_06);
        tv01.setOnClickListener(this);
        tv02.setOnClickListener(this);
        tv03.setOnClickListener(this);
        tv04.setOnClickListener(this);
        tv05.setOnClickListener(this);
        tv06.setOnClickListener(this);

        // Starts with the 100 preset highlighted; this call does not write anything into the
        // amount field.
        setUnCheck();
        setTextViewCheck(tv03);
    }

    /**
     * Resets all six presets to the white, grey-bordered look; callers apply a single highlight
     * after it.
     */
    private void setUnCheck() {
        setTextViewUnCheck(tv01);
        setTextViewUnCheck(tv02);
        setTextViewUnCheck(tv03);
        setTextViewUnCheck(tv04);
        setTextViewUnCheck(tv05);
        setTextViewUnCheck(tv06);
    }

    /**
     * Builds a new drawable on each call instead of sharing one between buttons, so each button's
     * background is independent.
     */
    private void setTextViewUnCheck(TextView textView){
        textView.setTextColor(ContextCompat.getColor(this,R.color.black));
        textView.setBackground(new CommonShapeDrawable.Builder()
                .setBackgroundColor(Color.parseColor("#ffffff"))
                .setRadius(10)
                .setStrokeColors(new int[]{Color.parseColor("#cfcfcf")})
                .setStrokeWidth(1)
                .create());
    }

    private void setTextViewCheck(TextView textView){
        textView.setTextColor(ContextCompat.getColor(this,R.color.white));
        textView.setBackground(new CommonShapeDrawable.Builder()
                .setBackgroundColor(Color.parseColor("#ff9000"))
                .setRadius(10)
                .setStrokeColors(new int[]{Color.parseColor("#cfcfcf")})
                .setStrokeWidth(1)
                .create());
    }

    /**
     * Sets all three icons to the unselected image, then turns exactly one on: position 1 ticks
     * the second row, 2 the third and 3 the first, and any other value leaves all three off.
     */
    public void setItemCheck(){
        checkItem1.setImageResource(R.mipmap.pub_hb_btn_nor_021);
        checkItem2.setImageResource(R.mipmap.pub_hb_btn_nor_021);
        checkItem3.setImageResource(R.mipmap.pub_hb_btn_nor_021);
        switch (checkPosition){
            case 1:
                checkItem2.setImageResource(R.mipmap.pub_hb_btn_open_022);
                break;
            case 2:
                checkItem3.setImageResource(R.mipmap.pub_hb_btn_open_022);
                break;
            case 3:
                checkItem1.setImageResource(R.mipmap.pub_hb_btn_open_022);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;

            case R.id.recharger_item1:
                checkPosition = 3;
                setItemCheck();
                break;

            case R.id.recharger_item2:
                checkPosition = 1;
                setItemCheck();
                break;

            case R.id.recharger_item3:
                checkPosition = 2;
                setItemCheck();
                break;

            case R.id.tv_01:
                setUnCheck();
                setTextViewCheck(tv01);
                // setText also fires afterTextChanged, which clears and re-applies the same
                // highlight, so the result matches the two lines above.
                numTv.setText("30");
                numTv.setSelection(numTv.getText().length());//设置光标到最后
                break;

            case R.id.tv_02:
                setUnCheck();
                setTextViewCheck(tv02);
                numTv.setText("50");
                numTv.setSelection(numTv.getText().length());//设置光标到最后
                break;

            case R.id.tv_03:
                setUnCheck();
                setTextViewCheck(tv03);
                numTv.setText("100");
                numTv.setSelection(numTv.getText().length());//设置光标到最后
                break;

            case R.id.tv_04:
                setUnCheck();
                setTextViewCheck(tv04);
                numTv.setText("200");
                numTv.setSelection(numTv.getText().length());//设置光标到最后
                break;

            case R.id.tv_05:
                setUnCheck();
                setTextViewCheck(tv05);
                numTv.setText("300");
                numTv.setSelection(numTv.getText().length());//设置光标到最后
                break;

            case R.id.tv_06:
                setUnCheck();
                setTextViewCheck(tv06);
                numTv.setText("500");
                numTv.setSelection(numTv.getText().length());//设置光标到最后
                break;

            case R.id.recharger_next_btn:
                //确认交易
                if (numTv.getText().toString().length() == 0 ||
                        numTv.getText().toString().equals("")){
                    showError("请输入要充值的金额");
                }else {
                    // The method sent is checkPosition as stored, not the row index, and the
                    // amount is the raw field text, for example "12.5"; the request code is 100.
                    Intent intent = new Intent(this, AffirmDealActivity.class);
                    intent.putExtra("rechargeMethod", checkPosition);
                    intent.putExtra("rechargeNum", numTv.getText().toString());
                    startActivityForResult(intent, 100);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is tested; when the confirmation screen returns 100, the same code
        // is handed back to this screen's caller before it closes.
        if (resultCode == 100){
            setResult(100);
            finish();
        }
    }
}
