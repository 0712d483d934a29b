/*
 * Holds back the last step of shop creation until two conditions are met: real-name verification,
 * and a wallet balance of at least 30000. onCreate registers a broadcast receiver, then getData
 * loads the shop record and getMoneyNum loads the wallet. Each of these sets the realName or money
 * flag and the matching icon, text colour and clickability. The commit button calls
 * updShopFloorStatus only when both flags are true; that call sends shopState 2 and then opens the
 * finish screen. Coming back from the bond or verification screens, or receiving the refresh
 * broadcast, either re-checks the wallet or marks verification as done.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ShopFloorInfo;
import com.eltetia.cloud.http.bean.WalletBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.setting.RealNameStatusActivity;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopFloorTestPayActivity extends BaseActivity implements View.OnClickListener {
    View realView,bondView, step2;
    ImageView step3,realIm,bindIm;
    TextView tv01, tv02, tv03,realTv,bondTv;
    /**
     * The only action this screen listens for; onReceived compares the incoming action with
     * action[0] and reloads the balance.
     */
    private String[]  action={"com.fast.licheng.cloud.action_refrence_money"};
    String uid,user_type;
    /**
     * Both flags start false and together decide whether commit is allowed; they are set by the
     * server responses and by onActivityResult.
     */
    boolean realName,money;
    ShopFloorInfo info;
    private SupportActivity.BaseBroadCase aCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_floor_test_pay);
        init();
        getData();
        getMoneyNum();
    }

    private void init() {
        // The receiver registered here is released in onDestroy, and its broadcasts arrive in
        // onReceived.
        aCase = registerBroadcas(action);
        user_type=getIntent().getStringExtra("user_type");
        uid=getIntent().getStringExtra("UID");
        ((TextView) findViewById(R.id.hometitle_name)).setText("实名认证与缴费");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        findViewById(R.id.commit_tbn).setOnClickListener(this);
        realView=findViewById(R.id.real_name_view);
        realView.setOnClickListener(this);
        bondView=findViewById(R.id.pay_view);
        bondView.setOnClickListener(this);
        step2 = findViewById(R.id.step_02);
        step3 =  findViewById(R.id.step_03);

        // With no user_type extra, the verification row is hidden and realName counts as met.
        // getData still sets realName back to false if the server reports realName 0.
        if(user_type==null){
        realView.setVisibility(View.GONE);
        realName=true;
        }
        findViewById(R.id.pay_view).setOnClickListener(this);
        // Colours the step indicator so that this screen shows as the current stage.
        step3.setImageResource(R.mipmap.jd_btn_1239);
        step2.setBackgroundColor(ContextCompat.getColor(this, R.color.title_bar_bg));
        tv02= findViewById(R.id.tv_02);
        tv02.setTextColor(ContextCompat.getColor(this, R.color.text_color_028));
        tv03= findViewById(R.id.tv_03);
        tv03.setTextColor(ContextCompat.getColor(this, R.color.info_text_color));
        realTv=findViewById(R.id.real_state);
        bondTv=findViewById(R.id.bond_state);
        realIm=findViewById(R.id.real_im);
        bindIm=findViewById(R.id.bond_im);
        ((TextView) findViewById(R.id.tv_03)).setTextColor(ContextCompat.getColor(this, R.color.info_text_color));
    }

    public void getData(){
        // Looks up the shop using the stored user id and the UID extra; the result is kept in info
        // for updShopFloorStatus.
        new ShopFloorPresenter().findShopFloor(SharedPreferencesControl.getInstance().getUserId(), uid, new BaseCallBack<BaseResponse<ShopFloorInfo>>() {
            @Override
            public void onSuccess(BaseResponse<ShopFloorInfo> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    info=model.getData();
                   // A shopState of 1 sends the user straight to the finish screen and closes this
                   // one before any status rows are updated.
                   if(info.getShopState()==1){
                       Intent intent = new Intent(ShopFloorTestPayActivity.this, ShopFloorCreateFinishActivity.class);
                       startActivity(intent);
                       finish();
                       return;
                   }
                 // realName 0 turns the row red and keeps it clickable; any other value marks it
                 // verified and makes the row unclickable.
                 if(info.getRealName()==0){
                     realIm.setImageResource(R.mipmap.jd_btn_1234);
                     realTv.setText("未认证");
                     realName=false;
                     realTv.setTextColor(ContextCompat.getColor(ShopFloorTestPayActivity.this,R.color.red));
                     realView.setClickable(true);
                 }else{
                     realName=true;
                     realView. setClickable(false);
                     realTv.setTextColor(ContextCompat.getColor(ShopFloorTestPayActivity.this,R.color.regist_bottom_color));
                     realIm.setImageResource(R.mipmap.jd_btn_1235);
                     realTv.setText("已认证");
                 }

                }
            }
        });
    }
    public void getMoneyNum(){
        new WalletPresenter().getWalletInfo(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<WalletBean>>() {
            @Override
            public void onSuccess(BaseResponse<WalletBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // A spare balance below 30000 leaves the bond unmet. For example, 29999 shows
                    // the red 未保证 state with the row clickable, while 30000 marks it met and
                    // disables the row.
                    if(model.getData().getSpareMoney()<30000){
                        bondTv.setText("未保证");
                        bondView.setClickable(true);
                        money=false;
                        bindIm.setImageResource(R.mipmap.jd_btn_1234);
                        bondTv.setTextColor(ContextCompat.getColor(ShopFloorTestPayActivity.this,R.color.red));
                    }else{
                        money=true;
                        bindIm.setImageResource(R.mipmap.jd_btn_1235);
                        bondView.setClickable(false);
                        bondTv.setTextColor(ContextCompat.getColor(ShopFloorTestPayActivity.this,R.color.regist_bottom_color));
                        bondTv.setText("已保证");
                    }
                }
            }
        });
    }

    private void updShopFloorStatus() {
        // Without the shop record from getData there is no id to send, so commit does nothing
        // until that response has arrived.
        if(info==null ){
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("id", info.getId());
            json.put("userId", SharedPreferencesControl.getInstance().getUserId());
            // shopState goes out as the string "2"; the id and village fields come from the loaded
            // record, and the user id comes from preferences.
            json.put("shopState", "2");
            json.put("villageOnly",info.getVillageOnly());
            json.put("villageName", info.getVillageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ShopFloorPresenter().updShopFloorStatus(json, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Only status 0 moves on to the finish screen; otherwise the user stays here and
                // can press commit again.
                if (model.getStatusCode() == 0) {
                    Intent intent = new Intent(ShopFloorTestPayActivity.this, ShopFloorCreateFinishActivity.class);
                    startActivity(intent);
                    finish();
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
            case R.id.commit_tbn:
                // Both flags must be true. If either response has not arrived yet, its flag is
                // still false and the toast is shown.
                if(money&&realName) {
                    updShopFloorStatus();
                }else{
                ToastUtil.showToast("请先完成实名认证及保证金");
                }
                break;
            case R.id.pay_view:// 缴费
                Intent intent = new Intent(ShopFloorTestPayActivity.this, ShopFloorBondActivity.class);
                // The UID extra is passed on under the key villageOnly.
                intent.putExtra("villageOnly", uid);
                startActivityForResult(intent, 100);
                break;
            case R.id.real_name_view:// 实名认证
                Intent intent1 = new Intent(ShopFloorTestPayActivity.this, RealNameStatusActivity.class);
                startActivityForResult(intent1, 101);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode, not requestCode. A result of 100 reloads the balance from the
        // server, while 101 marks verification as done locally without asking the server.
        switch (resultCode) {
            case 100:
                getMoneyNum();
                break;
            case 101:
                realName=true;
                realView. setClickable(false);
                realTv.setTextColor(ContextCompat.getColor(ShopFloorTestPayActivity.this,R.color.regist_bottom_color));
                realIm.setImageResource(R.mipmap.jd_btn_1235);
                realTv.setText("已认证");
                break;
        }
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        // Only the registered refresh action triggers a new wallet query.
        if(  intent.getAction().equals( action[0])){
            getMoneyNum();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroadcas in init, so the receiver is released along with the
        // activity.
        unregisterReceiver(aCase);
    }



}
