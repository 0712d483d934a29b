/*
 * Builds a merchant's gift-goods hub screen: it binds the title bar, four action tiles and two
 * counter rows, then routes each tap to another screen. onCreate wires views and click listeners
 * once. onResume asks ShopFloorContract for fresh counts on every return to the foreground, and
 * the callback writes them into the two counters. onClick picks the target activity and its intent
 * extras from the tapped view's id.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GiftGoodsstatisnum;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.view.dialog.CommonDialog;

public class MyGiftBusinessActivity extends BaseActivity implements View.OnClickListener{

    private TextView text_back,text_title;
    private long businessid;
    private int inputposition;
    private LinearLayout ll_publish_goods,ll_goodsmanage,ll_goodsmarket,ll_importgoods;
    private TextView storemange_text;
    private TextView storegoods_selling,storegoods_house;

    private LinearLayout storegoods_sellinglinear,storegoods_houselinear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainstoregoods);
        // The fallback is the field's own value, which is still 0 at this point, so a missing
        // "businessid" extra yields 0.
        businessid  = getIntent().getLongExtra("businessid",businessid);
        text_back  = findViewById(R.id.hometitle_fanhui);
        text_back.setText("返回");
        text_back.setOnClickListener(this);
        text_title = findViewById(R.id.hometitle_name);
        text_title.setText("我的");
        ll_publish_goods = findViewById(R.id.ll_publish_goods);
        ll_publish_goods.setOnClickListener(this);
        ll_goodsmanage = findViewById(R.id.ll_goodsmanage);
        ll_goodsmanage.setOnClickListener(this);
        ll_goodsmarket = findViewById(R.id.ll_goodsmarket);
        ll_goodsmarket.setOnClickListener(this);
        ll_importgoods = findViewById(R.id.ll_importgoods);
        ll_importgoods.setOnClickListener(this);
        storemange_text = findViewById(R.id.storemange_text);
        storemange_text.setText("商家信息");
        storegoods_sellinglinear = findViewById(R.id.storegoods_sellinglinear);
        storegoods_sellinglinear.setOnClickListener(this);
        storegoods_houselinear = findViewById(R.id.storegoods_houselinear);
        storegoods_houselinear.setOnClickListener(this);

        storegoods_selling = findViewById(R.id.storegoods_selling);
        storegoods_house = findViewById(R.id.storegoods_house);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the counters each time the user comes
        // back from the list or publish screens.
        getgiftgoodsnum();
    }

    // 获取礼品在售和仅我可见的数量
    private void getgiftgoodsnum() {
        new ShopFloorContract().getGiftGoodsnum(2, new BaseCallBack<BaseResponse<GiftGoodsstatisnum>>() {
            @Override
            public void onSuccess(BaseResponse<GiftGoodsstatisnum> model) {
                super.onSuccess(model);
                // Only status code 0 updates the counters; any other code leaves the previous
                // numbers on screen.
                if (model.getStatusCode() == 0){

                    // Appending "" makes the count a String, so setText(CharSequence) shows it;
                    // passing a bare int would call setText(int) and look it up as a string
                    // resource id.
                    storegoods_selling.setText(model.getData().getSellCont1()+"");
                    storegoods_house.setText(model.getData().getSellCont2()+"");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views not listed here, such as the title text, get no listener from onCreate and never
        // reach this switch.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.ll_goodsmanage:
                // Unlike ll_publish_goods, this tile asks for confirmation first and then opens
                // the same publish screen with the "free" flag set.
                CommonDialog dialog = new CommonDialog(this);
                dialog.setMsgText("提供免费商品供用户争抢，能起到非常突出的广告效应。免费商品采用倒计时的方式二十四小时后方可开抢，期间用户频繁查看倒计时时间，势必就大大增加了产品的曝光概率");
                dialog.setBtnCancelText("取消");
                dialog.setCancelListener(view -> {
                    dialog.dismiss();
                });
                dialog.setComfirmListener(view -> {
                    // The dialog is dismissed before starting the next activity, so it does not
                    // stay attached to this screen.
                    dialog.dismiss();
                    Intent intent3 = new Intent(MyGiftBusinessActivity.this, AddGiftBusinessActivity.class);
                    intent3.putExtra("free",true);
                    startActivity(intent3);
                });
                dialog.setBtnOkText("发布");
                dialog.show();
                break;
            case R.id.ll_goodsmarket://出售礼品
            // Both the tile and the on-sale counter row open the same list with sort 0; the "only
            // me" row uses sort 1.
            case R.id.storegoods_sellinglinear:
                Intent intent = new Intent(this, Sf_GiftGoondsListActivity.class);
                intent.putExtra("sort",0);
                startActivity(intent);
                break;

            case R.id.ll_importgoods:
                Intent intent1 = new Intent(this, GiftBuisnessJoinActivity.class);
                // The business id is read from SharedPreferencesControl, not from the businessid
                // field filled in onCreate.
                intent1.putExtra("businessid", SharedPreferencesControl.getInstance().getBusinessid(this));
                intent1.putExtra("isiftmanage",1);
                startActivity(intent1);
                break;
            case R.id.ll_publish_goods: // 发布礼品
                // No "free" extra is set here, so the publish screen gets the default path rather
                // than the free-goods path.
                Intent intent2 = new Intent(this, AddGiftBusinessActivity.class);
                startActivity(intent2);
                break;
            case R.id.storegoods_houselinear: //仅我可见
                Intent intent3 = new Intent(this, Sf_GiftGoondsListActivity.class);
                intent3.putExtra("sort",1);
                startActivity(intent3);
                break;

        }
    }
}
