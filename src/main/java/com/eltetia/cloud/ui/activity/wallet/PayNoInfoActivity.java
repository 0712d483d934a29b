/*
 * Takes a six-digit payment password and pays for the order named in the launching Intent, then
 * moves on according to the order type. onCreate asks the wallet presenter for a payment key, and
 * the answer arrives later. initView reads the extras that apply to the current orderType. When
 * the PasswordInputView holds six characters, payMethod sends the user id, the hashed password,
 * the latest key, the type and the order number. The response callback picks the next screen or
 * result code by orderType. Status 156 closes the screen with a toast, 158 opens a dialog that
 * offers to set a password, and any other failure fetches a new key.
 */
package com.eltetia.cloud.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.paymentKey;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.HomeVideoCallActivity;
import com.eltetia.cloud.ui.activity.homestep.homehotel.MyHomeHotelActivity;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.MyHwWorkOrderActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.FSPayFinishActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.MyFloorOrderActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.MyGiftFloorOrderActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.MyOrderActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.PayFinishActivity;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.MD5;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.PasswordInputView;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：支付密码页面
 */

public class PayNoInfoActivity extends BaseActivity implements View.OnClickListener {
    private PasswordInputView inputView;
    private String orderNumber;
    /**
     * Service type from the Intent, 0 when absent. It chooses which extras initView reads, the
     * screen or result after a successful payment, and the back-navigation target. It is also sent
     * to the server as serviceType.
     */
    private int orderType;
    private TextView infoTv;
    String addressname;
    String addressphone;
    String address;
    long userId;
    double allorderprice;
    /**
     * Holds the key from the latest getPaymentKey response with status 0. It stays unset until
     * such a response arrives.
     */
    private String paymentKey;
    /**
     * Only loaded for orderType 17. With initfrom not 0, a value of 1, 2 or 3 sends back
     * navigation to MyGiftFloorOrderActivity instead of MyFloorOrderActivity.
     */
    private int isShowsearch;
    private double latitude;
    private double longitude;
    private String username;
    private String head;
    private long houseNumber;

    /**
     * Only read for orderType 17. A value of 1 makes a successful payment return result 18 to the
     * caller. A value of 0 makes back navigation open MyFloorOrderActivity.
     */
    private int initfrom;
    InputMethodManager manager;
    /**
     * Read for orderType 17, 31 and 32. It is only forwarded to FSPayFinishActivity after a type
     * 17 payment.
     */
    private double ordermoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_no_info);
        getPaymentKey();
        initView();
    }

    private void initView() {
        orderNumber = getIntent().getStringExtra("orderNumber");
        orderType = getIntent().getIntExtra("orderType", 0);
        if (orderType == 7) {
            addressname = getIntent().getStringExtra("addressname");
            addressphone = getIntent().getStringExtra("addressphone");
            address = getIntent().getStringExtra("address");
            // The default is the field's current value, which is 0 on a fresh activity.
            userId = getIntent().getLongExtra("userId", userId);
            allorderprice = getIntent().getDoubleExtra("allorderprice", allorderprice);
        }
        // This is a separate if, not an else-if of the type 7 check, but the two tests never both
        // match.
        if (orderType == 17) {
            initfrom = getIntent().getIntExtra("initfrom", initfrom);
            ordermoney = getIntent().getDoubleExtra("ordermoney", ordermoney);
            SharedPreferencesControl.getInstance();
            // The saved preference is kept only for the type 17 back-navigation choice in
            // onKeyDown and onClick.
            isShowsearch = SharedPreferencesControl.getinputFloor(PayNoInfoActivity.this);
            longitude = getIntent().getDoubleExtra("longitude", 0);
            latitude = getIntent().getDoubleExtra("latitude", 0);

        } else if (orderType == 30) {
            username = getIntent().getStringExtra("username");
            head = getIntent().getStringExtra("head");
            userId = getIntent().getLongExtra("userId", userId);
            houseNumber = getIntent().getLongExtra("houseNumber", houseNumber);
        } else if (orderType == 31 || orderType == 32) {
            ordermoney = getIntent().getDoubleExtra("ordermoney", ordermoney);
        }
        // Kept so that payMethod can hide the keyboard before it sends the request.
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputView = (PasswordInputView) findViewById(R.id.again_paypswd_pet);
        inputView.requestFocus();
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        infoTv = (TextView) findViewById(R.id.pay_psw_msg_tv);
        infoTv.setText("请输入支付密码");
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole field is re-read on every edit. A payment is sent on each edit that
                // leaves exactly six characters, so deleting one digit and typing it again sends
                // another request.
                String password = inputView.getText().toString();
                if (password.length() == 6) {
                    payMethod(password);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        findViewById(R.id.add_psw).setOnClickListener(this);
        findViewById(R.id.fotgot_psw).setOnClickListener(this);
    }

    /**
     * Sends one payment request with the entered password. All later navigation happens inside the
     * asynchronous response callback, not on return from this method.
     */
    public void payMethod(String password) {
        if (manager != null && manager.isActive()) {
            manager.hideSoftInputFromWindow(inputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
            // Only the MD5 digest of the six digits is sent, never the plain password.
            jsonObject.put("payPassword", MD5.Md5(password));
            jsonObject.put("paymentKey", paymentKey);//密钥（请求接口获取）
            jsonObject.put("serviceType", orderType);
            jsonObject.put("orderNumber", orderNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new WalletPresenter().pay(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Status 0 means paid. Each orderType then either opens a follow-up screen or
                // returns a result code to the caller. For example, type 17 with initfrom 1
                // returns result 18. Type 17 with initfrom 0 opens FSPayFinishActivity with the
                // amount and coordinates.
                if (model.getStatusCode() == 0) {
                    if (orderType == 7) {
                        Intent intent = new Intent(PayNoInfoActivity.this, PayFinishActivity.class);
                        intent.putExtra("addressname", addressname);
                        intent.putExtra("addressphone", addressphone);
                        intent.putExtra("address", address);
                        intent.putExtra("userId", userId);
                        intent.putExtra("infoId", orderNumber);
                        intent.putExtra("allorderprice", allorderprice);
                        startActivity(intent);
                        finish();
                    } else if (orderType == 29) {
                        setResult(1);
                        finish();
                    } else if (orderType == 30) {
                        Intent intent = new Intent(PayNoInfoActivity.this, HomeVideoCallActivity.class);
                        FriendBean friendBean = new FriendBean();
                        friendBean.setName(username);
                        friendBean.setHead(head);
                        friendBean.setFriendId(String.valueOf(userId));
                        friendBean.setHouseNumber(houseNumber);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("FRIEND_BEAN", friendBean);
                        intent.putExtras(bundle);
                        intent.putExtra("pourtype", 1);
                        intent.putExtra("orderNumber", orderNumber);
                        startActivity(intent);
                        finish();
                    } else if (orderType == 14) {
                        startActivity(new Intent(PayNoInfoActivity.this, MyHwWorkOrderActivity.class));
                        finish();
                    } else if (orderType == 17) {
                        if (initfrom == 1) {
                            setResult(18);
                            finish();
                        } else {
                            Intent intent = new Intent(PayNoInfoActivity.this, FSPayFinishActivity.class);
                            intent.putExtra("ordermoney", ordermoney);
                            intent.putExtra("initfrom", initfrom);
                            intent.putExtra("longitude", longitude);
                            intent.putExtra("latitude", latitude);
                            startActivity(intent);
                            finish();
                        }
                    } else if (orderType == 31) {
                        setResult(1);
                        finish();
                    } else if (orderType == 32) {
                        setResult(1);
                        finish();
                    } else if (orderType == 26) {//整租酒店
                        setResult(103);
                        finish();
                    } else {
                        setResult(1);
                        finish();
                    }
                } else if (model.getStatusCode() == 156) {
                    ToastUtil.showToast("支付下单失败");
                    finish();
                } else if (model.getStatusCode() == 158) {
                    showDialog(model.getStatusMsg());
                } else {
                    // Any other status fetches a new key, which replaces the field before the next
                    // attempt. The six digits stay in the field.
                    getPaymentKey();
                }
            }
        });
    }

    /**
     * Asynchronous. Only a status 0 response overwrites paymentKey, so a failed call leaves the
     * previous key in place.
     */
    public void getPaymentKey() {
        new WalletPresenter().getPaymentKey(new BaseCallBack<BaseResponse<paymentKey>>() {
            @Override
            public void onSuccess(BaseResponse<paymentKey> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    paymentKey = model.getData().getPaymentKey();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (orderType == 26) {//整租酒店
            startActivity(new Intent(this, MyHomeHotelActivity.class));
        } else
            if (orderType == 7) {
            Intent intent = new Intent(this, MyOrderActivity.class);
            intent.putExtra("ordersType", 0);
            intent.putExtra("identity", 1);
            startActivity(intent);
        } else if (orderType == 17) {
            if (initfrom == 0) {
                Intent intent = new Intent(this, MyFloorOrderActivity.class);
                intent.putExtra("ordersType", 0);
                startActivity(intent);
            } else {
                // A stored value of 1, 2 or 3 selects the gift order list and passes on the
                // coordinates. Any other value falls back to the plain floor order list.
                if (isShowsearch == 1 || isShowsearch == 2 || isShowsearch == 3) {
                    Intent intent = new Intent(this, MyGiftFloorOrderActivity.class);
                    intent.putExtra("ordersType", 0);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("latitude", latitude);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MyFloorOrderActivity.class);
                    intent.putExtra("ordersType", 0);
                    startActivity(intent);
                }

            }
        } else if (orderType == 31) {
            setResult(0);
        } else if (orderType == 32) {
            setResult(0);
        }
        // Finishing happens for every orderType, including those with no navigation, such as 14,
        // 29 and 30.
        finish();

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                if (orderType == 7) {
                    Intent intent = new Intent(this, MyOrderActivity.class);
                    intent.putExtra("ordersType", 0);
                    intent.putExtra("identity", 1);
                    startActivity(intent);
                } else
                if (orderType == 17) {
                    if (initfrom == 0) {
                        Intent intent = new Intent(this, MyFloorOrderActivity.class);
                        intent.putExtra("ordersType", 0);
                        startActivity(intent);
                    } else {
                        if (isShowsearch == 1 || isShowsearch == 2 || isShowsearch == 3) {
                            Intent intent = new Intent(this, MyGiftFloorOrderActivity.class);
                            intent.putExtra("ordersType", 0);
                            intent.putExtra("longitude", longitude);
                            intent.putExtra("latitude", latitude);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, MyFloorOrderActivity.class);
                            intent.putExtra("ordersType", 0);
                            startActivity(intent);
                        }

                    }
                } else if (orderType == 31) {
                    setResult(0);
                } else if (orderType == 32) {
                    setResult(0);
                } else if (orderType == 26) {//整租酒店
                    startActivity(new Intent(this, MyHomeHotelActivity.class));
                }
                finish();
                break;

            // Password setup opens on top of this screen without finishing it.
            case R.id.add_psw://打开设置密码界面
                startActivity(new Intent(this, WalletSettingActivity.class));
                break;

            case R.id.fotgot_psw://打开忘记密码界面
                // Password reset goes through AddBankCardActivity, with the PSW_RESET tag in
                // INTENT_TAG.
                Intent intent = new Intent(this, AddBankCardActivity.class);
                intent.putExtra("INTENT_TAG", "PSW_RESET");
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the status 158 dialog. The "ok" slot is labelled Cancel and only dismisses the
     * dialog. The "cancel" slot is labelled "set payment password"; it opens WalletSettingActivity
     * and closes this screen.
     */
    private void showDialog(String titleTxt) {
        final CommonNotitleDialog deleDialog = new CommonNotitleDialog(PayNoInfoActivity.this);
        deleDialog.setvisibility(true);
        deleDialog.setcontexttxt(titleTxt);
        deleDialog.setBtnok("取消");
        deleDialog.setBtncancel("设置支付密码");
        deleDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleDialog.dismiss();
            }
        });
        deleDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayNoInfoActivity.this, WalletSettingActivity.class);
                startActivity(intent);
                deleDialog.dismiss();
                finish();
            }
        });
        deleDialog.show();
    }
}
