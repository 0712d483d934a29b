/*
 * Advanced-membership screen: shows the tier's rules, a list of purchase options, and a hint line
 * and button label derived from the user's current membership state. The list selection sets the
 * order's number field, and the adapter supplies the price that goes with the order to the
 * presenter. The state is fetched in onCreate and again when a result for request 101 with result
 * code 1 arrives. The same fetch callback shows a recharge dialog when the server returns code
 * 154.
 */
package com.eltetia.cloud.ui.activity.setting.vip;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.VipBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.WalletRechargeActivity;
import com.eltetia.cloud.ui.adapter.VipShopAdapter;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.view.MyListview;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class VipAdvancedActivity extends BaseActivity implements View.OnClickListener {

    private TextView mHometitleFanhui, mHometitleName;
    private MyListview mAlvVipOpenMenu;
    private TextView mTvRules, mTvShowMore;
    private TextView mTvHintTime, mBtnAdd;

    private VipShopAdapter mAdapter;

    /**
     * Index of the chosen row. The default of 3 becomes number 0 in addVipOrders, and the value is
     * kept in step with the adapter's highlight.
     */
    private int mSelectedIndex = 3;

    private VipBean mVipInfo;

    private String mRules;
    private CommonDialog mNoMoneyDialog;

    private WalletPresenter walletPresenter = new WalletPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_advanced);
        mRules = "会员权限：\n" +
                "1、每天喂鸟次数无限制\n" +
                "2、每天随便走走次数无限制";
        initView();
        initShoppingList();

        getUserStatus();
    }

    private void initView() {
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mAlvVipOpenMenu = findViewById(R.id.alv_vip_open_menu);
        mTvRules = findViewById(R.id.tv_rules);
        mTvShowMore = findViewById(R.id.tv_show_more);
        mTvHintTime = findViewById(R.id.tv_hint_time);
        mBtnAdd = findViewById(R.id.btn_add);

        mHometitleName.setText("高级会员");

        mTvRules.setText(mRules);

        mHometitleFanhui.setOnClickListener(this);
        mTvShowMore.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);

        mAlvVipOpenMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mSelectedIndex = i;
                // Record the row for addVipOrders and pass it to the adapter for highlighting.
                mAdapter.setSelected(mSelectedIndex);
            }
        });

        Drawable background = (new CommonShapeDrawable.Builder())
                .setRadius(DisplayUtils.dp2px(this, 5))
                .setBackgroundColor(Color.parseColor("#f7a880"))
                .create();
        mBtnAdd.setBackground(background);
    }

    private void initShoppingList() {
        mAdapter = new VipShopAdapter(0);
        // The initial highlight must match the default index 3 before the list is shown.
        mAdapter.setSelected(mSelectedIndex);
        mAlvVipOpenMenu.setAdapter(mAdapter);
    }

    /**
     * Returns false when there is no advanced level, so the caller resets the hint and the button.
     * Otherwise it writes a hint: status 2 shows the expiry time, and statuses 3 and 4 show the
     * days left between stop time and expiry time. Any other status leaves the hint unchanged, and
     * every member case switches the button to the renewal label.
     */
    private boolean checkVipStatus() {
        if (mVipInfo.getVipMembershipLevel() <= 0) {
            return false;
        } else {
            switch (mVipInfo.getMemberShipStatus()) {
                case 2:
                    mTvHintTime.setText("高级会员" + mVipInfo.getVipExpireTime() + "到期");
                    break;
                case 3:
                    long surplusDays = getSurplusDays(mVipInfo.getVipStopTime(), mVipInfo.getVipExpireTime());
                    mTvHintTime.setText("元老级会员已开启，高级会员暂停，高级会员剩余" + surplusDays + "天");
                    break;
                case 4:
                    long surplusDays4 = getSurplusDays(mVipInfo.getVipStopTime(), mVipInfo.getVipExpireTime());
                    mTvHintTime.setText("创始元老级会员已开启，高级会员暂停，高级会员剩余" + surplusDays4 + "天");
                    break;
            }
            mBtnAdd.setText("立即续费");
            return true;
        }
    }

    /**
     * Counts whole days from the stop time to the expiry time, with both parsed as yyyy-MM-dd
     * HH:mm:ss in the default time zone. Integer division truncates, so a 36-hour gap gives 1, and
     * an expiry before the stop time gives a negative count. A string that cannot be parsed makes
     * the method return 0.
     */
    private long getSurplusDays(String vipStopTime, String vipExpireTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date start = simpleDateFormat.parse(vipStopTime);
            Date end = simpleDateFormat.parse(vipExpireTime);
            long days = (end.getTime() - start.getTime()) / (1000 * 60 * 60 * 24);
            return days;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.tv_show_more:
                Intent intent = new Intent(this, VipJurisdictionActivity.class);
                // Passes level 2 as the vip_level extra for the rules screen.
                intent.putExtra("vip_level", 2);
                startActivity(intent);
                break;
            case R.id.btn_add:
                addVipOrders();
                break;
        }
    }

    //购买会员
    public void addVipOrders() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("expireType", "3");
            // Rows count down: index 3 sends 0, index 1 sends 2, and index 0 sends 3.
            jsonObject.put("number", 3 - mSelectedIndex);
            jsonObject.put("payType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The order body goes to the presenter together with request code 11 and the adapter's
        // price for the selected row.
        walletPresenter.shopVip(jsonObject, this, 11, mAdapter.getMoney());
    }

    // reload vip info
    public void getUserStatus() {
        walletPresenter.getUserVipState(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<VipBean>>() {
            @Override
            public void onSuccess(BaseResponse<VipBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    mVipInfo = model.getData();
                    // A non-member gets an empty hint and the join label in place of any earlier
                    // text.
                    if (!checkVipStatus()) {
                        mTvHintTime.setText("");
                        mBtnAdd.setText("成为高级会员");
                    }
                }
                // Code 154 opens the insufficient-balance dialog, which offers the recharge
                // screen.
                if (model.getStatusCode() == 154) {
                    showNoMoneyDialog();
                }
            }
        });
    }

    private void showNoMoneyDialog() {
        // The dialog is built on first use and reused afterwards.
        if (mNoMoneyDialog == null) {
            mNoMoneyDialog = new CommonDialog(this);
            mNoMoneyDialog.setText("提示", "钱包余额不足，请充值", "去充值", "取消");
            mNoMoneyDialog.setComfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mNoMoneyDialog.dismiss();
                    Intent intent = new Intent(VipAdvancedActivity.this, WalletRechargeActivity.class);
                    startActivity(intent);
                }
            });
            mNoMoneyDialog.setSingleButton(false);
        }
        mNoMoneyDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A purchase may have changed the level, so the state is fetched again and the hint and
        // button are redrawn.
        if (requestCode == 101 && resultCode == 1) {
            //更新用户等级
            getUserStatus();
        }
    }
}
