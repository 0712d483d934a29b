/*
 * Lets the user withdraw part of the balance that the launching intent passes in `moneyStr`,
 * either to WeChat (`type` 0) or to Alipay (`type` 1). Typing an amount turns the submit button
 * on. Submitting checks the amount against 5000, 0.3 and the balance, then shows a confirm dialog.
 * For WeChat, the account that `SetAccountPresenter` loads decides, through `otherPlatformType`,
 * whether the user is sent off to bind or the request goes out. For Alipay, the app runs an Alipay
 * auth first while `openID` is still null and stores its user id before sending. `commitOb` sends
 * the cash-out request and opens `PayNoInfoActivity` with the order number. When that screen
 * returns result code 1, the app posts "money_change" and moves to the result screen.
 */
package com.eltetia.cloud.ui.activity.wallet.withdrawal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.control.ExecutorControl;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.AuthResult;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.OrderBean;
import com.eltetia.cloud.http.bean.SignBean;
import com.eltetia.cloud.http.bean.UserAccountBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.setting.Account_SecurityActivity;
import com.eltetia.cloud.ui.activity.wallet.PayNoInfoActivity;
import com.eltetia.cloud.ui.presenter.SetAccountPresenter;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.MoneyInputFilter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalActivity extends BaseActivity implements View.OnClickListener, SetAccountContract.AccountView {

    /**
     * `money_t` shows the balance text, `commitTv` is the submit button, and `typeName` is the
     * label of the chosen destination.
     */
    TextView money_t, commitTv, typeName;
    EditText inputTv;
    SupportActivity.BaseBroadCase broadCase;
    ImageView typeIcon;
    /**
     * Balance string taken from the intent extra "moneyStr". It is shown in `money_t` and parsed
     * as a double on submit and on "all" taps.
     */
    String moneyStr;
    private SetAccountPresenter accountPre;
    String orderNumber;
    /**
     * Destination selector: 0 for WeChat, 1 for Alipay. It starts at 0 and only the choice dialog
     * changes it. It picks the confirm flow in `onClick`, the request fields in `commitOb`, and
     * the `orderType` and `type` extras passed on.
     */
    int type = 0;
    /**
     * Alipay user id from an auth whose result code was "200". It stays null until then. While it
     * is null, the Alipay confirm runs `getZfbSign` instead of submitting. Once set, later
     * submissions in this activity reuse it.
     */
    String openID;
    /**
     * Copied from the account bean in `getAccount`. A value of 0 makes the WeChat path ask the
     * user to bind first. It reads 0 until the account load answers.
     */
    int otherPlatformType;
    View zfbVIew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        // `init` wires the views first; the account request then fills `otherPlatformType`, which
        // the WeChat submit path reads.
        init();
        accountPre = new SetAccountPresenter(this);
        accountPre.getUserAccount(SharedPreferencesControl.getInstance().getUserId2());
        // The returned receiver is kept so `onDestroy` can unregister it. Each matching broadcast
        // reaches `onReceived`.
        broadCase = registerBroadcas(new String[]{"cloud_bind_wxqq"});

    }

    private void init() {
        // Read before `money_t` is filled, since its text is built from this value.
        moneyStr = getIntent().getStringExtra("moneyStr");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText("提现");
        inputTv = (EditText) findViewById(R.id.input_tv);
        commitTv = (TextView) findViewById(R.id.commit_btn);
        commitTv.setOnClickListener(this);
        // The submit button starts grey and not clickable; the text watcher below switches it once
        // the field has text.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(DisplayUtils.dp2px(this, 5));
        gd.setColor(Color.parseColor("#d7d7d7"));
        commitTv.setBackground(gd);
        commitTv.setClickable(false);
        money_t = (TextView) findViewById(R.id.money_t);
        money_t.setText("当前零钱余额" + moneyStr + "元");
        typeName = (TextView) findViewById(R.id.type_name_tv);
        typeIcon = (ImageView) findViewById(R.id.type_icon);

        // No sign and decimal allowed, so the field accepts only digits and a decimal point.
        DigitsKeyListener numericOnlyListener = new DigitsKeyListener(false, true);
        inputTv.setKeyListener(numericOnlyListener);

        findViewById(R.id.get_all_tv).setOnClickListener(this);
        findViewById(R.id.type_view).setOnClickListener(this);

        // `MoneyInputFilter` is built with 200 × 10000 = 2,000,000.
        InputFilter[] filters = {new MoneyInputFilter(200 * 10000)};
        inputTv.setFilters(filters);
        inputTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Grey, non-clickable button for empty text; orange, clickable button otherwise.
                // This runs after each edit, including the `setText` from the "all" tap.
                if (inputTv.getText() == null | inputTv.getText().toString().equals("")) {
                    GradientDrawable gd = new GradientDrawable();
                    gd.setCornerRadius(DisplayUtils.dp2px(WithdrawalActivity.this, 5));
                    gd.setColor(Color.parseColor("#d7d7d7"));
                    commitTv.setBackground(gd);
                    commitTv.setClickable(false);
                } else {
                    GradientDrawable gd = new GradientDrawable();
                    gd.setCornerRadius(DisplayUtils.dp2px(WithdrawalActivity.this, 5));
                    gd.setColor(Color.parseColor("#f7a880"));
                    commitTv.setBackground(gd);
                    commitTv.setClickable(true);
                }
            }
        });
    }

    /**
     * A new dialog is built on each tap of the type row, so its check marks always match the
     * current `type`.
     */
    public void initDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_cashout_layout, null);
        dialog.setContentView(v);
        v.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ImageView im01 = (ImageView) v.findViewById(R.id.zfb_im);
        ImageView im02 = (ImageView) v.findViewById(R.id.wx_im);
        // The selected icon goes on the Alipay row when `type` is 1, and on the WeChat row
        // otherwise.
        if (type == 1) {
            im01.setImageResource(R.mipmap.pub_hb_btn_open_022);
            im02.setImageResource(R.mipmap.zc_btn_001);
        } else {
            im02.setImageResource(R.mipmap.pub_hb_btn_open_022);
            im01.setImageResource(R.mipmap.zc_btn_001);
        }
        v.findViewById(R.id.zfb_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing Alipay updates `type`, both row icons, and the label and icon on the
                // main screen, then closes the dialog.
                type = 1;
                im01.setImageResource(R.mipmap.pub_hb_btn_open_022);
                im02.setImageResource(R.mipmap.zc_btn_001);
                typeName.setText("支付宝");
                typeIcon.setImageResource(R.mipmap.tx_image_6027);
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.wx_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                im02.setImageResource(R.mipmap.pub_hb_btn_open_022);
                im01.setImageResource(R.mipmap.zc_btn_001);
                // The WeChat choice mirrors the Alipay one, with `type` set to 0.
                type = 0;
                typeIcon.setImageResource(R.mipmap.tx_image_6028);
                typeName.setText("微信");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the cash-out body from the current state. `money` is the raw field text, and `openid`
     * is added only for Alipay.
     */
    public void commitOb() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", SharedPreferencesControl.getInstance().getUserId());
            json.put("type", type);
            json.put("money", inputTv.getText().toString());
            if (type == 1) {
                json.put("openid", openID);
            }

        } catch (JSONException e) {
            // A `JSONException` is only printed; the request below is still sent with whatever
            // fields were put.
            e.printStackTrace();
        }

        // Only status code 0 moves on. Any other code leaves the screen as it is.
        new WalletPresenter().cashOut(json, new BaseCallBack<BaseResponse<OrderBean>>() {
            @Override
            public void onSuccess(BaseResponse<OrderBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    orderNumber = model.getData().getOrderNumber();
                    Intent intent = new Intent(WithdrawalActivity.this, PayNoInfoActivity.class);
                    // `orderType` 22 marks a WeChat withdrawal and 23 an Alipay one.
                    if (type == 0) {
                        intent.putExtra("orderType", 22);
                    } else {
                        intent.putExtra("orderType", 23);
                    }
                    intent.putExtra("orderNumber", orderNumber);
                    // Request code 1; `onActivityResult` looks only at the result code.
                    startActivityForResult(intent, 1);

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the order screen means go on. The result screen gets the field's
        // amount, `type`, the current time formatted as yyyy-MM-dd HH:mm:ss, and the user id and
        // name from preferences.
        if (resultCode == 1) {
            Intent intent = new Intent(this, WithdrawalResultActvity.class);
            intent.putExtra("money", inputTv.getText().toString());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = format.format(new Date());
            intent.putExtra("type", type);
            intent.putExtra("time", time);
            intent.putExtra("userId", SharedPreferencesControl.getInstance().getUserId());
            intent.putExtra("userName", SharedPreferencesControl.getInstance().getmainhomeBean().getName());
            // Posted before leaving so that subscribers can react to the balance change.
            EventBus.getDefault().post("money_change");
            startActivity(intent);
            // This screen is closed so Back does not return to a finished withdrawal.
            finish();
        }
    }

    @Override
    public void getAccount(UserAccountBean bean) {
        otherPlatformType = bean.getOtherPlatformType();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type_view:
                initDialog();
                break;
            case R.id.commit_btn:
                // A stored flag of 1 blocks withdrawal with a maintenance toast, before any amount
                // is parsed.
                if (SharedPreferencesControl.getInstance().getWallteWDType(this) == 1) {
                    ToastUtil.showToast("很抱歉，系统维护中，提现功能暂不开放！");
                    return;
                }
                double allMoeny = Double.parseDouble(moneyStr);
                double money = Double.parseDouble(inputTv.getText().toString());
                // Checks run in order: upper bound of 5000, lower bound of 0.3, then the balance.
                // The first failure shows a toast and returns without opening a dialog.
                if (money > 5000) {
                    ToastUtil.showToast("提现金额单笔最大不能超过5000元");
                    return;
                }
                if (money < 0.3) {
                    ToastUtil.showToast(" 提现金额单笔最小不能少于0.3元");
                    return;
                }
                // Example: balance "10.00" with input "12" passes both bounds, then stops here
                // with an insufficient-balance toast.
                if (allMoeny < money) {
                    ToastUtil.showToast("余额不足");
                    return;
                }
                // WeChat path: the confirm dialog depends on whether an account is bound.
                if (type == 0) {
                    CommonDialog dialog = new CommonDialog(this);
                    dialog.setTitleTvGONE();
                    // Not bound: confirm opens `Account_SecurityActivity` instead of submitting. A
                    // later broadcast reloads the account so the next tap can see the binding.
                    if (otherPlatformType == 0) {
                        dialog.setTitleText("您还未绑定微信，请先绑定微信，再进行提现操作");
                        dialog.setBtnOkText("去绑定");
                        dialog.setComfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(WithdrawalActivity.this, Account_SecurityActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });

                    } else {
                        dialog.setTitleText("提现金额将会转入到您绑定的微信账号中");
                        dialog.setBtnOkText("立即提现");
                        // Bound: confirm closes the dialog and sends the request straight away.
                        dialog.setComfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                commitOb();
                            }
                        });

                    }
                    dialog.setBtnCancelText("取消");
                    dialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                        }
                    });
                    dialog.show();
                } else {
                    // Alipay path: the same confirm dialog is shown whether or not auth has
                    // happened yet.
                    CommonDialog dialog = new CommonDialog(this);
                    dialog.setTitleTvGONE();
                    dialog.setTitleText("提现金额将会转入到您刚刚授权的支付宝账户中");
                    dialog.setBtnOkText("立即提现");
                    dialog.setComfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // With no `openID` yet, `getZfbSign` runs the auth and calls
                            // `commitOb` itself on success. Otherwise the stored id is reused.
                            if (openID == null) {
                                getZfbSign();
                            } else {
                                commitOb();
                            }
                        }
                    });
                    dialog.setBtnCancelText("取消");
                    dialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                        }
                    });
                    dialog.show();


                }
                break;
            case R.id.get_all_tv:
                // Fills the field with the whole balance when it is not negative. The text watcher
                // then turns the button on.
                if (Double.parseDouble(moneyStr) >= 0) {
                    inputTv.setText(moneyStr);
                }
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    /**
     * Fetches a sign string from the server. When the status is 0, it runs `AuthTask.authV2` on an
     * `ExecutorControl` thread and hands the result map to `mHandler`.
     */
    public void getZfbSign() {
        // Repeats the caller's check, so a direct call with an `openID` already set does nothing.
        if (openID == null) {
            new WalletPresenter().getAliLoginSign(new BaseCallBack<BaseResponse<SignBean>>() {
                @Override
                public void onSuccess(BaseResponse<SignBean> model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0) {
                        ExecutorControl.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                // 构造AuthTask 对象
                                AuthTask authTask = new AuthTask(WithdrawalActivity.this);
                                // 调用授权接口，获取授权结果
                                Map<String, String> result = authTask.authV2(model.getData().getSign(), true);
                                // The auth result map goes in `obj` under `SDK_AUTH_FLAG` so
                                // `handleMessage` can tell it apart.
                                Message msg = new Message();
                                msg.what = SDK_AUTH_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Message code that marks an Alipay auth result in `mHandler`.
     */
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Created during field initialisation on the thread that builds the activity. Its messages are
     * therefore handled there, not on the executor thread that ran the auth.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);

                    // result_code 为“200”则代表授权成功
                    if (authResult.getResultCode().equals("200")) {
                        // Storing the user id lets later Alipay submissions skip auth; the request
                        // is then sent at once.
                        openID = authResult.getUser_id();
                        commitOb();
                    } else {
                        // On any other code `openID` stays null, so the next Alipay confirm runs
                        // the auth again.
                        ToastUtil.showToast("失败");
                    }
                    break;
                }
            }
        }
    };

    String name = "";

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        accountPre.getUserAccount(SharedPreferencesControl.getInstance().getUserId2());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in `onCreate`.
        unregisterReceiver(broadCase);
    }
}
