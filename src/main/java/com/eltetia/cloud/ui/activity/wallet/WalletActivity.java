/*
 * Shows the wallet home: balance, home coin, home points, and entries to recharge, withdraw,
 * convert, send red packets and a menu. getMoneyNum fetches the wallet for the stored user and
 * fills the balance, coin and point text. It runs in onCreate and again in every onResume, so the
 * numbers refresh after any child screen closes. A saved flag decides whether the balance is shown
 * or masked, and the eye icon flips and saves that flag. The recharge, withdraw and convert
 * screens all receive the last values fetched.
 */
package com.eltetia.cloud.ui.activity.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.WalletBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.redPacket.RedPackteSendActvity;
import com.eltetia.cloud.ui.activity.wallet.withdrawal.WithdrawalActivity;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import java.text.DecimalFormat;

public class WalletActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleName;
    private ImageView rightBnt;
    private TextView backBtn;
    PopupWindow popupWindow;
    private TextView meoneyNum;
    private ImageView eyeImage;
    private WalletPresenter walletPresenter;
    /**
     * Stays null until the first successful wallet response. The recharge page opens only once
     * it is set; the withdraw page gets it as is.
     */
    private String moneyStr;
    /**
     * Coin and point values are stored as text for the convert screen; both stay null until the
     * first successful response.
     */
    private String homeCoin;
    private String homePoint;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        initView();
        getMoneyNum();
    }


    public void initView() {
        walletPresenter = new WalletPresenter();
        titleName = (TextView) findViewById(R.id.hometitle_name);
        titleName.setText("钱包");
        backBtn = (TextView) findViewById(R.id.hometitle_fanhui);
        backBtn.setOnClickListener(this);

        rightBnt = (ImageView) findViewById(R.id.hometitle_menu2);
        rightBnt.setVisibility(View.VISIBLE);
        rightBnt.setImageResource(R.mipmap.jh_btn_5182);
        rightBnt.setOnClickListener(this);

        findViewById(R.id.view_recharger_item).setOnClickListener(this);
        meoneyNum = (TextView) findViewById(R.id.wallet_money_num);
        eyeImage = findViewById(R.id.is_show_money_btn);
        eyeImage.setOnClickListener(this);

        // Applies the saved mask before the network call returns, so a hidden balance never
        // flashes up. A false flag means hidden: stars, 12 dp top padding and the eye-closed icon.
        if (!SharedPreferencesControl.getInstance().getWallteTag(this)) {
            eyeImage.setImageResource(R.mipmap.qb_image_736);
            meoneyNum.setText("*****");
            meoneyNum.setPadding(0, DisplayUtils.dp2px(this,12),0,0);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) meoneyNum.getLayoutParams();

        }
        findViewById(R.id.home_moeny_view).setOnClickListener(this);
        findViewById(R.id.home_point_view).setOnClickListener(this);
        findViewById(R.id.home_red_packt_view).setOnClickListener(this);
        findViewById(R.id.item_02).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.m_t_02);
        textView.setBackground(new CommonShapeDrawable.Builder().setRadius(10).setBackgroundColor(
                Color.parseColor("#0890fe")).create());

    }

    public void getMoneyNum() {
        // Called from onCreate and from onResume, so the first launch fetches twice.
        walletPresenter.getWalletInfo(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<WalletBean>>() {
            @Override
            public void onSuccess(BaseResponse<WalletBean> model) {
                super.onSuccess(model);
                // Nonzero status codes are ignored, which leaves the last shown values and the
                // stored strings as they were.
                if (model.getStatusCode() == 0) {
                    WalletBean bean = model.getData();
                    // The balance is formatted once here and reused by the eye toggle and by the
                    // recharge and withdraw intents.
                    moneyStr = doubleToString(bean.getSpareMoney().doubleValue());//钱包余额
                    //设置余额显示
                    if (!SharedPreferencesControl.getInstance().getWallteTag(WalletActivity.this)) {
                        eyeImage.setImageResource(R.mipmap.qb_image_736);
                        meoneyNum.setText("*****");
                        meoneyNum.setPadding(0, DisplayUtils.dp2px(WalletActivity.this,12),0,0);
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) meoneyNum.getLayoutParams();
                        findViewById(R.id.moeny_type).setVisibility(View.INVISIBLE);
                    } else {
                        findViewById(R.id.moeny_type).setVisibility(View.VISIBLE);
                        meoneyNum.setText(moneyStr);
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) meoneyNum.getLayoutParams();
                        meoneyNum.setPadding(0, 0,0,0);
                        eyeImage.setImageResource(R.mipmap.qb_image_735);
                    }
                    homeCoin = "" + bean.getHomeCoin();
                    homePoint = "" + bean.getHomePoint();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_menu2:
                initpopu();
                break;
            case R.id.view_recharger_item:
                // Until a balance has loaded, the tap does nothing, so the recharge page never
                // receives "¥null".
                if (moneyStr == null) {
                    break;
                }
                Intent intent = new Intent(this, WalletDetailActivity.class);
                intent.putExtra("money_number", "¥" + moneyStr);
                // Request code 100 is also used by the convert screens. Nothing here handles the
                // result; the fetch in onResume refreshes the numbers instead.
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_deal_history:
                startActivity(new Intent(this, WallletBillActivity.class));
                popupWindow.dismiss();
                break;
            case R.id.tv_wallet_set:
                startActivity(new Intent(this, WalletSettingActivity.class));
                popupWindow.dismiss();
                break;
            case R.id.home_moeny_view:
                Intent main = new Intent(this, WalltEconvertActivity.class);
                // CONERT_TYPE 1 with the coin amount, and 2 below with the point amount, tell the
                // shared convert screen which balance it works on.
                main.putExtra("CONERT_TYPE", 1);
                main.putExtra("CONERT_Money", homeCoin);
                startActivityForResult(main, 100);
                break;
            case R.id.home_point_view:
                Intent main2 = new Intent(this, WalltEconvertActivity.class);
                main2.putExtra("CONERT_TYPE", 2);
                main2.putExtra("CONERT_Money", homePoint);
                startActivityForResult(main2, 100);
                break;
            case R.id.is_show_money_btn:
                // true means the balance is shown; each tap saves the opposite value and redraws
                // to match, so the choice survives restarts.
                if (SharedPreferencesControl.getInstance().getWallteTag(this)) {
                    SharedPreferencesControl.getInstance().saveWallteTag(this, false);
                    meoneyNum.setText("*****");
                    ViewGroup.MarginLayoutParams paramEt = (ViewGroup.MarginLayoutParams) meoneyNum.getLayoutParams();
                    meoneyNum.setPadding(0, DisplayUtils.dp2px(this,12),0,0);
                    findViewById(R.id.moeny_type).setVisibility(View.INVISIBLE);
                    eyeImage.setImageResource(R.mipmap.qb_image_736);


                } else {
                    SharedPreferencesControl.getInstance().saveWallteTag(this, true);
                    meoneyNum.setText(moneyStr);
                    ViewGroup.MarginLayoutParams paramEt = (ViewGroup.MarginLayoutParams) meoneyNum.getLayoutParams();
                    meoneyNum.setPadding(0, 0,0,0);
                    eyeImage.setImageResource(R.mipmap.qb_image_735);
                    findViewById(R.id.moeny_type).setVisibility(View.VISIBLE);
                }
                break;
            case R.id.home_red_packt_view:
                startActivity(new Intent(this, RedPackteSendActvity.class));
                break;
            case R.id.item_02:
                Intent intentWith = new Intent(this, WithdrawalActivity.class);
                intentWith.putExtra("moneyStr", moneyStr);
                startActivity(intentWith);
                break;
            case R.id.view_setting_item:
                startActivity(new Intent(this, WalletSettingActivity.class));
                break;
        }
    }

    /**
     * Inflates the menu layout on every call, but the PopupWindow is only created on the first
     * call.
     */
    public void initpopu() {
        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_wallet_popu, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(rootview,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Focusable and outside-touchable with a background drawable set, so a touch outside
        // closes the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Drops below the menu button, shifted 5 px along x.
        popupWindow.showAsDropDown(rightBnt, 5, 0);

        // These two menu items route back through onClick, where each opens its screen and
        // dismisses the popup.
        rootview.findViewById(R.id.tv_deal_history).setOnClickListener(this);
        rootview.findViewById(R.id.tv_wallet_set).setOnClickListener(this);
    }

    /**
     * Reloads the wallet every time the screen comes to the front, including after returns from
     * recharge, convert or withdraw.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getMoneyNum();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * 保留两位小数
     */
    public static String doubleToString(double num) {
        // DecimalFormat rounds half-even by default, so 12.5 gives "12.50", 3.456 gives "3.46" and
        // 0.125 gives "0.12".
        return new DecimalFormat("0.00").format(num);
    }
}
