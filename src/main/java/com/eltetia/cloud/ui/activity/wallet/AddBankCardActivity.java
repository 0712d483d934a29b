/*
 * Collects the holder's name, phone number, ID number and card number across two views, checks
 * them locally, and packs them into JSON. In bind mode the JSON goes to
 * WalletPresenter.addbankCard. If the intent tag is "PSW_RESET", it goes to
 * WalletPresenter.checkBankCard instead. A successful check opens BindingEditnumActivity with
 * input type 3, the returned payment key and the entered phone, so the code-entry screen can
 * finish the reset. Step one and step two are sibling views; exactly one of them is visible at a
 * time.
 */
package com.eltetia.cloud.ui.activity.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.paymentKey;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.BankUtils;
import com.eltetia.cloud.utils.DeviceUtils;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.IDCardValidate;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加银行卡
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {

    private TextView userNameTv;
    private TextView userPhoneTv;
    private TextView userIdCardTv;
    private EditText cardNumTv;
    private TextView cardTypeTv;
    private View stepOne;
    private View stepTwo;
    /**
     * Null means bind mode. "PSW_RESET" routes submission to checkBankCard. Any other non-null
     * value shows the verification wording but still submits through addBankCard.
     */
    private String intentTag;
    private TextView titleTv;
    TextView showText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        // Read before initView, because initView picks the title and hint text from this value.
        intentTag = getIntent().getStringExtra("INTENT_TAG");
        initView();
    }

    private void initView() {
        stepOne = findViewById(R.id.add_back_step1);
        stepTwo = findViewById(R.id.add_back_step2);
        titleTv = findViewById(R.id.hometitle_name);

        cardTypeTv = findViewById(R.id.add_card_type_tv);
        userNameTv = findViewById(R.id.card_user_name_tv);
        userPhoneTv = findViewById(R.id.user_phone_num_tv);
        userIdCardTv = findViewById(R.id.user_id_tv);
        cardNumTv = findViewById(R.id.card_num_edit);
        showText = findViewById(R.id.show_text);

        if (intentTag == null) {
            titleTv.setText("绑定银行卡");
            showText.setText("请绑定持卡人本人的银行卡");
        } else {
            titleTv.setText("验证银行卡");
            showText.setText("请输入您当前账号绑定的银行卡");
        }
        cardNumTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Re-runs the bank lookup on every edit once the text is longer than 6 characters. For
            // example, at "622202" (6 characters) the label is cleared, and typing a seventh digit
            // triggers BankUtils.getDetailNameOfBank.
            @Override
            public void afterTextChanged(Editable s) {

                if (cardNumTv.getText().toString().length() > 6) {
                    String bankName = BankUtils.getDetailNameOfBank(cardNumTv.getText().toString());
                    cardTypeTv.setText(bankName);
                } else {
                    cardTypeTv.setText(null);
                }

            }
        });

        Button bt = findViewById(R.id.add_card_conmit);
        bt.setOnClickListener(this);
        // The submit button calls postBankInfo, which performs all field validation.
        bt.setBackground(new CommonShapeDrawable.Builder()
                .setBackgroundColor(Color.parseColor("#f7a880"))
                .setRadius(DisplayUtils.dp2px(this, 5F))
                .create());
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        // The next-step button only swaps the visible step and validates nothing.
        TextView nextStepBt = findViewById(R.id.add_card_next_step);
        nextStepBt.setBackground(new CommonShapeDrawable.Builder().setRadius(10)
                .setBackgroundColor(Color.parseColor("#f7a880")).create());
        nextStepBt.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.hometitle_fanhui:
                // Back first returns from step two to step one, and only closes the screen when
                // step one is already showing.
                if (stepOne.getVisibility() == View.GONE) {
                    stepOne.setVisibility(View.VISIBLE);
                    stepTwo.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            case R.id.add_card_conmit:
                postBankInfo();
                break;
            case R.id.add_card_next_step:
                stepOne.setVisibility(View.GONE);
                stepTwo.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Checks the fields in a fixed order: name, phone, ID. The first failure shows a toast and
     * returns, so nothing is sent until all checks pass.
     */
    public void postBankInfo() {
        if (TextUtils.isEmpty(userNameTv.getText().toString().trim())) {
            ToastUtil.showToast("请输入姓名");
            return;
        }
        String mobileNo = userPhoneTv.getText().toString();
        if (mobileNo != null && DeviceUtils.isMobileNO(mobileNo)) {

        } else {
            ToastUtil.showToast2("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(userIdCardTv.getText().toString().trim())) {
            ToastUtil.showToast("请输入身份证号码");
            return;
        }
        // The validator's return value serves two roles. A 15- or 18-character result is taken as
        // the ID number and sent. Any other result is shown as the toast text.
        String cardNum = IDCardValidate.validate_effective(userIdCardTv.getText().toString());
        if (cardNum.length() == 15 | cardNum.length() == 18) {
            JSONObject addBank = new JSONObject();
            try {
                // The key "bankName" carries the holder name from userNameTv, and "bankCardNo"
                // carries the validated ID string. The card number itself goes under "bankCard".
                addBank.put("userId", SharedPreferencesControl.getInstance().getUserId());
                addBank.put("bankCard", cardNumTv.getText().toString());
                addBank.put("bankPhone", mobileNo);
                addBank.put("bankName", userNameTv.getText().toString());
                addBank.put("bankCardNo", cardNum);
            } catch (JSONException e) {
                // If a put fails, the exception is only printed, and the request still goes out
                // with whatever fields were added before it.
                e.printStackTrace();
            }

            if (intentTag != null && intentTag.equals("PSW_RESET")) {
                checkBankCard(addBank);
            } else {
                addBankCard(addBank);

            }

        } else {
            ToastUtil.showToast(cardNum);
        }

    }

    /**
     * Creates a new presenter per call. On status 0 it shows the message, sends the broadcast and
     * closes. A non-zero status does nothing here beyond the base callback's onSuccess.
     */
    public void addBankCard(JSONObject json) {
        WalletPresenter presenter = new WalletPresenter();
        presenter.addbankCard(json, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    showError("绑定成功");
                    sendBroadcast(new Intent("com.fast.licheng.cloud.action_refrence_wallet"));
                    finish();
                }

            }
        });

    }

    /**
     * On status 0 it forwards to code entry with input 3 and closes this screen. The phone extra
     * is read again from the field at callback time.
     */
    public void checkBankCard(JSONObject json) {
        WalletPresenter presenter = new WalletPresenter();
        presenter.checkBankCard(json, new BaseCallBack<BaseResponse<paymentKey>>() {
            @Override
            public void onSuccess(BaseResponse<paymentKey> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    Intent intent = new Intent(AddBankCardActivity.this, BindingEditnumActivity.class);
                    intent.putExtra("input", 3);
                    intent.putExtra("bank_key", model.getData().getPaymentKey());
                    intent.putExtra("bindphone", userPhoneTv.getText().toString());
                    startActivity(intent);
                    finish();
                }

            }
        });

    }
}
