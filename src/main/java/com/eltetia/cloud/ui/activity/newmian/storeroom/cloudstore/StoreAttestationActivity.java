/*
 * Shows a store owner two prerequisites for opening a cloud store, identity verification and a
 * payment password, and lets them open the store once both are met. Every resume queries the
 * identity status first. The payment-password query starts only after that reply arrives, so both
 * state fields are current when the open button is styled. Tapping an unmet item opens the screen
 * where it can be completed, and coming back triggers a fresh query. The open button, once armed,
 * posts shopState 1 for the store id from the intent and shows a success dialog that leads to
 * store management.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.StoreRoomState;
import com.eltetia.cloud.http.bean.WalletSettingBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.WalletSettingActivity;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.ui.presenter.WalletPresenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description 云店开店信息认证
 */
public class StoreAttestationActivity extends BaseActivity implements View.OnClickListener {
    private TextView text_back;
    private TextView text_title;
    private TextView btn_openstore;//开通云店
    private TextView personalattes_state;//实名认证状态
    private TextView payattes_state;//支付密码状态
    private OpenStoreDialog opendialog;
    private long storeId;
    /**
     * Identity verification state from the server: 0, 1, 2 and 3 are rendered as not verified,
     * under review, not passed and verified; it stays 0 until the first reply.
     */
    private int acState;
    /**
     * Payment password state: 0 is shown as not set up and 1 as verified; this and acState
     * together gate the open button.
     */
    private int payState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attestation);
        // The default passed is the field's own initial value, so storeId stays 0 when the
        // "storeId" extra is absent.
        storeId = getIntent().getLongExtra("storeId", storeId);
        text_back = this.findViewById(R.id.hometitle_fanhui);
        text_back.setText("返回");
        text_back.setOnClickListener(this);
        text_title = this.findViewById(R.id.hometitle_name);
        text_title.setText("开店信息认证");
        personalattes_state = this.findViewById(R.id.personalattes_state);
        payattes_state = this.findViewById(R.id.payattes_state);
        personalattes_state.setOnClickListener(this);
        payattes_state.setOnClickListener(this);
        // No listener is set here; getPayPswState attaches one only when both checks pass, so
        // until then taps on the button do nothing.
        btn_openstore = this.findViewById(R.id.btn_openstore);


    }

    @Override
    protected void onResume() {
        // Queried on every resume, not just in onCreate, so statuses changed in
        // PersonalAttestaActivity or WalletSettingActivity show up when the user returns.
        getPersonalstate();
        super.onResume();
    }

    private void getPersonalstate() {
        StoreRoomPresenter storeRoomPresenter = new StoreRoomPresenter();
        // Uses the user id from the cached main-home bean; the reply fills acState and restyles
        // the identity row.
        storeRoomPresenter.getPersonalState(SharedPreferencesControl.getInstance().getmainhomeBean().getUserId(),
                new BaseCallBack<BaseResponse<StoreRoomState>>() {
                    @Override
                    public void onSuccess(BaseResponse<StoreRoomState> model) {
                        super.onSuccess(model);
                        acState = model.getData().getAcState();

                        // States 0 and 2 share the same icon and text colour and differ only in
                        // label; a value outside 0 to 3 leaves the row as the layout drew it.
                        if (acState == 0) {
                            Drawable right = getResources().getDrawable(R.mipmap.jd_btn_1234);
                            // setCompoundDrawables needs explicit bounds, so the icon is sized to
                            // its minimum width and height and then passed in the left slot.
                            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                            personalattes_state.setCompoundDrawables(right, null, null, null);
                            personalattes_state.setText("未认证");
                            personalattes_state.setTextColor(Color.parseColor("#e81d23"));
                        } else if (acState == 1) {
                            Drawable right = getResources().getDrawable(R.mipmap.jd_btn_1236);
                            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                            personalattes_state.setCompoundDrawables(right, null, null, null);
                            personalattes_state.setText("审核中");
                            personalattes_state.setTextColor(Color.parseColor("#5f9bf8"));
                        } else if (acState == 2) {
                            Drawable right = getResources().getDrawable(R.mipmap.jd_btn_1234);
                            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                            personalattes_state.setCompoundDrawables(right, null, null, null);
                            personalattes_state.setText("未通过");
                            personalattes_state.setTextColor(Color.parseColor("#e81d23"));
                        } else if (acState == 3) {//已认证
                            Drawable right = getResources().getDrawable(R.mipmap.jd_btn_1235);
                            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                            personalattes_state.setCompoundDrawables(right, null, null, null);
                            personalattes_state.setText("已认证");
                            personalattes_state.setTextColor(Color.parseColor("#62be06"));
                        }
                        // Chained inside the success callback so the payment query starts only
                        // after acState is set; the button check in the next reply reads both
                        // fields.
                        getPayPswState();
                    }
                });
    }

    private void getPayPswState() {
        WalletPresenter walletPresenter = new WalletPresenter();
        walletPresenter.getBankCardState(SharedPreferencesControl.getInstance().
                        getUserId(),
                new BaseCallBack<BaseResponse<WalletSettingBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<WalletSettingBean> model) {
                        super.onSuccess(model);
                        WalletSettingBean walletBalanceBean = model.getData();
                        // Only 0 and 1 change the row; any other value leaves it unchanged and
                        // also fails the button check below.
                        payState = walletBalanceBean.getPayPwdStatus();
                        if (payState == 0) {
                            Drawable right = getResources().getDrawable(R.mipmap.jd_btn_1234);
                            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                            payattes_state.setCompoundDrawables(right, null, null, null);
                            payattes_state.setText("未认证");
                            payattes_state.setTextColor(Color.parseColor("#e81d23"));
                        } else if (payState == 1) {
                            Drawable right = getResources().getDrawable(R.mipmap.jd_btn_1235);
                            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                            payattes_state.setCompoundDrawables(right, null, null, null);
                            payattes_state.setText("已认证");
                            payattes_state.setTextColor(Color.parseColor("#62be06"));
                        }
                        // Example: acState 3 with payState 1 gives the active background and
                        // attaches the click listener; acState 1 with payState 1 gives the
                        // inactive background and attaches no listener in this pass.
                        if (acState == 3 && payState == 1) {
                            btn_openstore.setBackgroundResource(R.drawable.shape_childrenstate);
                            btn_openstore.setOnClickListener(StoreAttestationActivity.this);
                        } else {
                            btn_openstore.setBackgroundResource(R.drawable.store_noclick_shape);
                        }
                    }
                });

    }

    //开通云店
    private void updateStore() {
        // Request body: id is the store from the intent, userId comes from getUserId2, and
        // shopState 1 is the value sent to open the store.
        JSONObject params = new JSONObject();
        try {
            params.put("id", storeId);
            params.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            params.put("shopState", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------修改家店params-----" + params);
        StoreRoomPresenter storeRoomPresenter = new StoreRoomPresenter();
        storeRoomPresenter.updateStorestate(params, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // The success dialog appears only on a successful reply; this callback adds
                // nothing for failures.
                setStoreDialog();//开店成功提示
            }

        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personalattes_state://个人信息认证
                // Only the not-verified state opens the identity form; taps while under review,
                // not passed or verified do nothing.
                if (acState == 0) {
                    startActivity(new Intent(StoreAttestationActivity.this, PersonalAttestaActivity.class));
                }
                break;
            case R.id.payattes_state://支付密码
                // Only state 0 opens the wallet settings screen; once the password is verified the
                // row is inert.
                if (payState == 0) {
                    startActivity(new Intent(StoreAttestationActivity.this, WalletSettingActivity.class));
                }
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_openstore://开通云店
                // Reachable only after getPayPswState has set this activity as the button's
                // listener.
                updateStore();
                break;

        }
    }

    //开店成功提示
    private void setStoreDialog() {
        opendialog = new OpenStoreDialog(StoreAttestationActivity.this);
        opendialog.setTagtxt("恭喜您开店成功");
        opendialog.setcontexttxt("快去管理自己的店铺吧！");
        opendialog.setvisibility(false);
        opendialog.setmanageListener(new View.OnClickListener() {//管理商铺
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StoreAttestationActivity.this, MainCloudStoreActivity.class);
                startActivity(intent);
                // Finishing here removes this screen, so going back from store management does not
                // return to the attestation page.
                finish();
            }
        });
        opendialog.show();
        // Set after show; taps outside the dialog will not dismiss it.
        opendialog.setCanceledOnTouchOutside(false);
    }
}
