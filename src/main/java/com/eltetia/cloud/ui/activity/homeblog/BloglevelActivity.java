/*
 * Shows the price and terms of one of four paid qualifications, chosen by the "blogLevel" extra,
 * and starts the purchase through WalletPresenter.shopVip. Each level sets the request fields
 * number and expireType, plus serviceType and money, which go into the purchase call. The cached
 * home bean tells whether the user already holds the qualification; if so, the buy button gets no
 * listener. A result code of 103 posts "blogQualifications" on EventBus and closes the screen.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.presenter.WalletPresenter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BloglevelActivity extends BaseActivity {
    double money;
    /**
     * Only level 2 sets this to 1; every other level sends 0.
     */
    private int number = 0;
    /**
     * Defaults of 4 and 33 are kept by levels 1 and 2; levels 3 and 4 override them.
     */
    int expireType = 4;
    int serviceType = 33;
    /**
     * Any level branch can set this to false; it is checked once, after all the branches, to
     * decide whether the buy button is wired.
     */
    boolean clickable=true;//控制是否可以点击支付
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bloglevel);
        initView();
    }

    private void initView() {
        // A missing or unknown level matches no branch, so money stays 0, the defaults stay,
        // clickable stays true and the button is still wired.
        int blogLevel = getIntent().getIntExtra("blogLevel", 0);
        TextView hometitle_name =findViewById(R.id.hometitle_name);
        TextView title_text =  findViewById(R.id.tv_comfirm);
        TextView show_text = findViewById(R.id.show_text);
        TextView mony_text = findViewById(R.id.money_tv);
        if (blogLevel == 1) {
            number = 0;
            mony_text.setText ("¥ 12.00");
            money=12;
            show_text.setText("每月只需1元（每年12元），即可成为云家园云视频初级稿费资格用户，稿费标准为2元至20元");
            int blogQualifications = SharedPreferencesControl.getInstance().getmainhomeBean().getBlogQualifications();
            hometitle_name.setText("获取初级稿费资格");
            // Level 1 is blocked by qualification 1 or 2, while level 2 below is blocked only by
            // 2, so a level-1 holder can still upgrade.
            if (blogQualifications == 1) {
                title_text.setText("您已为稿费资格初级会员");
                clickable=false;
            }
            if (blogQualifications == 2) {
                title_text.setText("您已为稿费资格高级会员");
                clickable=false;
            }
        }
        if (blogLevel == 2) {
            number = 1;
            int blogQualifications = SharedPreferencesControl.getInstance().getmainhomeBean().getBlogQualifications();
            hometitle_name.setText("获取高级稿费资格");
            if (blogQualifications == 2) {
                title_text.setText("您已为稿费资格高级会员");
                clickable=false;
            }
            mony_text.setText ("¥ 120.00");
            money=120;

            show_text.setText("每月需10元（每年120），即可成为云家园云视频高级稿费资格用户，稿费标准为2元至20000元");

        }
        if (blogLevel == 3) {
            number = 0;
            serviceType=34;
            expireType=5;
            money=365;
            hometitle_name.setText("获取创业支持资格");
            // Level 3 checks a separate work-qualification value, where any positive value counts
            // as held.
            if (SharedPreferencesControl.getInstance().getmainhomeBean().getWorkQualifications()>0) {
                title_text.setText("您已为创业支持资格会员");
                clickable=false;
            }
            mony_text.setText ("¥ 365.00");
            show_text.setText("每天只需1元（每年365元），便可成为创业支持资格会员。获得创业支持的资金额度为每人2万元、5万元、10万元、100万元四个等级。");

        }
        if (blogLevel == 4) {
            number = 0;
            serviceType=10;
            expireType=1;
            money=100;
            hometitle_name.setText("成为元老级会员");
            // Level 4 is blocked by any positive initiator membership level.
            if (SharedPreferencesControl.getInstance().getmainhomeBean().getInitiatorMembershipLevel()>0) {
                title_text.setText("您已为元老级会员");
                clickable=false;
            }
            mony_text.setText ("¥ 100.00");
            show_text.setText("只需100元便可成为云家园元老级会员，终身享有每年都要缴纳360元会员费的高级会员的所有权限。有名额限制。");
        }
        if (clickable){
            // The lambda reads the fields when tapped, so it uses the values the branches set
            // above.
            title_text .setOnClickListener( view -> {
                JSONObject object=new JSONObject();
                try {
                    object.put("userId", SharedPreferencesControl.getInstance().getUserId());
                    object.put("expireType",expireType);
                    object.put("number",number);
                    // payType is sent as the string "0", not a number.
                    object.put("payType","0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new WalletPresenter().shopVip(object,BloglevelActivity.this,serviceType,money);

            });
        }

        findViewById(R.id.hometitle_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
        @Override
        protected void onActivityResult (int requestCode, int resultCode, Intent data){
            super.onActivityResult(requestCode, resultCode, data);
            // Only the result code is checked, so a result of 103 from any request ends the screen
            // after posting the event.
            if (resultCode == 103) {
                EventBus.getDefault().post("blogQualifications");
                finish();
            }
        }
    }
