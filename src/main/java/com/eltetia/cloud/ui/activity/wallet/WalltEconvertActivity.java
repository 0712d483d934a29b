/*
 * Converts an amount from one currency to another, chosen by the CONERT_TYPE extra: type 1 labels
 * the screen as 人民币 to 家币, any other value as 家币 to 家点. As the user types, a watcher shows the
 * target amount. Submitting calls WalletPresenter.exChangeMothod and, on status 0, opens
 * PayNoInfoActivity for the new order. When that screen returns result code 1, the input is reset
 * and the balance is reloaded from getWalletInfo. The type field drives labels, preview, the
 * request and the refresh alike.
 */
package com.eltetia.cloud.ui.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.OrderBean;
import com.eltetia.cloud.http.bean.WalletBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.ToastUtil;

public class WalltEconvertActivity extends BaseActivity implements View.OnClickListener {

    private TextView moneyFromType;
    private EditText moeneyFromNum;
    private TextView evonvertTv, moeneyNumTv;
    private TextView MoenyToNum, MoenyToTv;
    private String allMoney;
    /**
     * Overwritten in initView by the extra, which becomes -1 when absent and then takes the non-1
     * branch.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallt_econvert);
        initView();
    }

    public void initView() {
        type = getIntent().getIntExtra("CONERT_TYPE", -1);
        allMoney = getIntent().getStringExtra("CONERT_Money");
        TextView titleName = findViewById(R.id.hometitle_name);

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView rightIcon = findViewById(R.id.hometitle_right);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setText("账单");
        rightIcon.setOnClickListener(this);
        moneyFromType = findViewById(R.id.money_from_type_tv);
        findViewById(R.id.recharger_next_btn).setOnClickListener(this);
        moeneyFromNum = findViewById(R.id.money_from_num_tv);
        moeneyFromNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current text, the same content as s; empty input leaves the
                // previous preview showing.
                String moenyNum = moeneyFromNum.getText().toString();
                if (moenyNum.length() > 0) {
                    int num;
                    try {
                        // Parsed only to reject non-integers such as "1.5" or values beyond int
                        // range, which leave the preview unchanged.
                        num = Integer.parseInt(moenyNum);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Type 1 copies the text as typed; otherwise "00" is appended to the parsed
                    // value, so "12" gives "1200" and "007" gives "700".
                    if (type == 1)
                        MoenyToNum.setText(moenyNum);
                    else
                        MoenyToNum.setText(num + "00");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        evonvertTv = findViewById(R.id.money_convet_info);
        moeneyNumTv = findViewById(R.id.money_tv);
        MoenyToTv = findViewById(R.id.money_to_type_tv);
        // Assigned after the watcher is added; safe because the watcher only fires on later edits.
        MoenyToNum = findViewById(R.id.money_to_num_tv);
        if (type == 1) {
            moeneyNumTv.setText("家币" + allMoney);
            titleName.setText("家币");
            MoenyToTv.setText("家币");
            moneyFromType.setText("人民币");
            evonvertTv.setText("1RMB=1家币");
        } else {
            moeneyNumTv.setText("家点" + allMoney);
            evonvertTv.setText("1家币=100家点");
            moneyFromType.setText("家币");
            MoenyToTv.setText("家点");
            titleName.setText("家点");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;

            case R.id.hometitle_right:
                Intent intent = new Intent(this, WallletBillActivity.class);
                // The bill list gets this screen's type as currency_type.
                intent.putExtra("currency_type",type);
                startActivity(intent);
                break;

            case R.id.recharger_next_btn:
                convert();
                break;
        }
    }

    /**
     * 兑换
     */
    public void convert() {
        WalletPresenter walletPresenter = new WalletPresenter();
        // Sends the input text unchanged to the presenter, with no amount check on this side.
        walletPresenter.exChangeMothod(SharedPreferencesControl.getInstance().getUserId(), type,
                moeneyFromNum.getText().toString(), new BaseCallBack<BaseResponse<OrderBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<OrderBean> model) {
                        super.onSuccess(model);
                        // Only status 0 continues; other codes get no handling here.
                        if (model.getStatusCode() == 0) {
                            String orderNumber = model.getData().getOrderNumber();
                            Intent intent = new Intent(WalltEconvertActivity.this, PayNoInfoActivity.class);
                            intent.putExtra("orderNumber", orderNumber);
                            intent.putExtra("orderType", 5);
                            // Request code 1; the outcome is handled in onActivityResult.
                            startActivityForResult(intent, 1);
                        }
                    }
                });
    }

    /**
     * 获取账户信息
     */
    public void getMoneyNum() {
        // Reloads the balance from the server, replacing the CONERT_Money value shown at start.
        WalletPresenter walletPresenter = new WalletPresenter();
        walletPresenter.getWalletInfo(SharedPreferencesControl.getInstance().getUserId(),
                new BaseCallBack<BaseResponse<WalletBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<WalletBean> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            WalletBean walletBean = model.getData();
                            if (type == 1) {     //兑换的是家币
                                moeneyNumTv.setText("家币" + walletBean.getHomeCoin());
                            } else
                                moeneyNumTv.setText("家点" + walletBean.getHomePoint());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode.
        if (resultCode == 1) {
            // Setting "0" also triggers the watcher, so the preview shows "0" for type 1 and "000"
            // otherwise.
            moeneyFromNum.setText("0");
            ToastUtil.showToast("成功");
            getMoneyNum();
        }
    }
}
