/*
 * Shows the home-membership screen with a selectable list of purchase options, a fixed rules text,
 * and a hint line whose wording depends on the membership state passed in as the "vip_info" extra.
 * checkVipStatus turns a VipBean into the hint, the renew label and the upgrade button. It runs
 * again after getUserStatus fetches fresh state. The selected list position is kept both in
 * mSelectedIndex and in the adapter. addVipOrders turns it into the order's number field and sends
 * it through WalletPresenter.shopVip with the adapter's price. A status code of 154 from the
 * refresh brings up a recharge dialog that is built on first use.
 */
package com.eltetia.cloud.ui.activity.setting.vip;

import android.content.Intent;
import android.graphics.Color;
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

public class VipNormalActivity extends BaseActivity implements View.OnClickListener {
    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private MyListview mAlvVipOpenMenu;
    private TextView mBtnUpgrade;
    private TextView mTvRules;
    private TextView mTvShowMore;
    private TextView mTvHintTime;
    private TextView mBtnAdd;

    private WalletPresenter walletPresenter = new WalletPresenter();
    private String mRules;
    private VipBean mVipInfo;
    private VipShopAdapter mAdapter;
    private CommonDialog mNoMoneyDialog;

    /**
     * Starts on position 3, which addVipOrders turns into a number of 0 (3 - 3). initShoppingList
     * seeds it into the adapter so the highlighted row matches.
     */
    private int mSelectedIndex = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_normal);
        mRules = "会员权限：\n1、每天喂鸟次数提高到50次\n2、每天随便走走次数提高到100次";
        // May be null when the extra is absent; checkVipStatus treats that as not a member.
        mVipInfo = (VipBean) getIntent().getSerializableExtra("vip_info");
        initView();
        initShoppingList();
    }

    private void initView() {
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mAlvVipOpenMenu = (MyListview) findViewById(R.id.alv_vip_open_menu);
        mBtnUpgrade = (TextView) findViewById(R.id.btn_upgrade);
        mTvRules = (TextView) findViewById(R.id.tv_rules);
        mTvShowMore = (TextView) findViewById(R.id.tv_show_more);
        mTvHintTime = (TextView) findViewById(R.id.tv_hint_time);
        mBtnAdd = (TextView) findViewById(R.id.btn_add);
        mHometitleName.setText("家园会员");
        mTvRules.setText(mRules);
        // For non-members the hint is cleared and the add button reads as a join action instead of
        // the renew label that checkVipStatus sets.
        if (!checkVipStatus()) {
            mTvHintTime.setText("");
            mBtnAdd.setText("成为会员");
        }
        mHometitleFanhui.setOnClickListener(this);
        mBtnUpgrade.setOnClickListener(this);
        mTvShowMore.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
        mAlvVipOpenMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The field and the adapter are updated together so the order number and the
                // highlighted row stay in step.
                mSelectedIndex = position;
                mAdapter.setSelected(mSelectedIndex);
            }
        });
        mBtnAdd.setBackground(new CommonShapeDrawable.Builder()
                .setRadius(DisplayUtils.dp2px(this, 5))
                .setBackgroundColor(Color.parseColor("#f7a880"))
                .create());
    }

    private void initShoppingList() {
        mAdapter = new VipShopAdapter(1);
        mAdapter.setSelected(mSelectedIndex);
        mAlvVipOpenMenu.setAdapter(mAdapter);
    }

    /**
     * Returns false without touching any view when there is no info or the regular level is 0 or
     * below. Otherwise it writes the hint for membership status 1 to 4, relabels the add button
     * for renewal, shows the upgrade button and returns true.
     */
    private boolean checkVipStatus() {
        if (mVipInfo == null)
            return false;
        if (mVipInfo.getRegularMembershipLevel() <= 0)
            return false;
        // Status 1 shows the regular expiry. Statuses 2, 3 and 4 each report the regular
        // membership as paused under a higher tier and show whole days left between the stop time
        // and the expiry. Other statuses leave the hint unchanged.
        switch (mVipInfo.getMemberShipStatus()) {
            case 1:
                mTvHintTime.setText("家园会员" + mVipInfo.getRegularExpireTime() + "到期");
                break;
            case 2:
                mTvHintTime.setText("高级会员已开启，家园会员暂停，家园会员剩余" + getSurplusDays(mVipInfo.getRegularStopTime(), mVipInfo.getRegularExpireTime()) + "天");
                break;
            case 3:
                mTvHintTime.setText("元老级会员已开启，家园会员暂停，家园会员剩余" + getSurplusDays(mVipInfo.getRegularStopTime(), mVipInfo.getRegularExpireTime()) + "天");
                break;
            case 4:
                mTvHintTime.setText("创始元老级会员已开启，家园会员暂停，家园会员剩余" + getSurplusDays(mVipInfo.getRegularStopTime(), mVipInfo.getRegularExpireTime()) + "天");
                break;
            default:
                break;
        }
        mBtnAdd.setText("立即续费");
        if (mVipInfo.getRegularMembershipLevel() > 0)
            mBtnUpgrade.setVisibility(View.VISIBLE);
        else
            mBtnUpgrade.setVisibility(View.GONE);
        return true;
    }

    /**
     * Parses both strings as yyyy-MM-dd HH:mm:ss and returns whole days from the first to the
     * second, truncated toward zero: a gap of 10 days and 12 hours gives 10. If either string
     * fails to parse the result is 0, and an end before the start gives a negative count.
     */
    private long getSurplusDays(String beforeData, String afterData) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long day = 0;
        try {
            Date pDate = format.parse(beforeData);
            Date nDate = format.parse(afterData);
            long diff = nDate.getTime() - pDate.getTime();
            day = diff / (1000 * 60 * 60 * 24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                this.finish();
                break;
            case R.id.btn_add:
                addVipOrders();
                break;
            case R.id.tv_show_more:
                // Level 1 selects the normal-member text on the privileges page.
                Intent intent = new Intent(this, VipJurisdictionActivity.class);
                intent.putExtra(VipJurisdictionActivity.VIP_LEVEL, 1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void addVipOrders() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId());
            object.put("expireType", "2");
            // Converts the list position to the count that is sent: position 0 gives 3, and
            // position 3 gives 0.
            object.put("number", 3 - mSelectedIndex);
            object.put("payType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The order goes out with the price the adapter reports.
        walletPresenter.shopVip(object, this, 10, mAdapter.getMoney());
    }

    public void getUserStatus() {
        walletPresenter.getUserVipState(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<VipBean>>() {
            @Override
            public void onSuccess(BaseResponse<VipBean> model) {
                super.onSuccess(model);
                // Status 0 replaces the held info and reruns checkVipStatus. Because that method
                // writes views only for members, a non-member result keeps the previous texts. Any
                // code other than 0 or 154 leaves the screen as it is.
                if (model.getStatusCode() == 0) {
                    mVipInfo = model.getData();
                    checkVipStatus();
                }
                if (model.getStatusCode() == 154) {
                    showNoMoneyDialog();
                }
            }
        });
    }

    private void showNoMoneyDialog() {
        // Built on first use and reused afterwards; its confirm button dismisses it and opens
        // WalletRechargeActivity.
        if (mNoMoneyDialog == null) {
            mNoMoneyDialog = new CommonDialog(this);
            mNoMoneyDialog.setText("提示", "钱包余额不足，请充值", "去充值", "取消");
            mNoMoneyDialog.setComfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNoMoneyDialog.dismiss();
                    Intent intent = new Intent(VipNormalActivity.this, WalletRechargeActivity.class);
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
        // Membership state is refreshed only when request 101 returns 1 or request 102 returns
        // RESULT_OK; other results are ignored.
        if ((requestCode == 101 && resultCode == 1) || (requestCode == 102 && resultCode == RESULT_OK)) {
            getUserStatus();
        }
    }
}
