/*
 * Shows a shop's profit-sharing summary and links to its detailed records. onCreate reads shopId
 * from the intent and builds the views. initView sets the title, hides the right-hand title action
 * and requests the counts for that shop. The reply fills six labels, money figures with 元 and
 * order counts with 单 appended. The detail button opens FenrunRecordActivity with the same shopId.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FSProfitCount;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;

/***
 * 分润管理
 */
public class FS_FEnrunmangeActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private TextView hometitle_qita;
    private TextView allmonay_text;
    private TextView infenallmonay_text;
    private TextView allordernum_text;
    private TextView nofenallmonay_text;
    private TextView todayordernum_text;
    private TextView todaynofen_text;
    private TextView seeallfenrun_btn;

    /**
     * Stays 0 when the launching intent carries no "shopId" extra, since the field's default is
     * also the fallback passed to getLongExtra.
     */
    long shopId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fsfenrunmanage);
        shopId = getIntent().getLongExtra("shopId",shopId);
        initView();
    }

    private void initView() {
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        //初始化标题
        hometitle_name.setText("分润管理");
        hometitle_qita = findViewById(R.id.hometitle_qita);
        // The right-hand title action is hidden with empty text.
        hometitle_qita.setVisibility(View.GONE);
        hometitle_qita.setText("");
        hometitle_qita.setOnClickListener(this);
        allmonay_text = findViewById(R.id.allmonay_text);
        infenallmonay_text = findViewById(R.id.infenallmonay_text);
        allordernum_text = findViewById(R.id.allordernum_text);
        nofenallmonay_text = findViewById(R.id.nofenallmonay_text);
        todayordernum_text = findViewById(R.id.todayordernum_text);
        todaynofen_text = findViewById(R.id.todaynofen_text);
        seeallfenrun_btn = findViewById(R.id.seeallfenrun_btn);
        seeallfenrun_btn.setOnClickListener(this);
        //获取分润统计
        getFSProfitCount(shopId);

    }

    //分润统计
    private void getFSProfitCount(long infoId){
        ShopFloorPresenter presenter = new ShopFloorPresenter();
        presenter.getProfitCount(infoId, new BaseCallBack<BaseResponse<FSProfitCount>>() {
            @Override
            public void onSuccess(BaseResponse<FSProfitCount> model) {
                super.onSuccess(model);
                // A non-zero status leaves every label at its layout default.
                if (model.getStatusCode() ==0){
                    // Each value is shown as returned with the unit appended directly, for example
                    // 12 becomes "12元".
                    allmonay_text.setText(model.getData().getMoney()+"元");
                    infenallmonay_text.setText(model.getData().getTotalMoney()+"元");
                    allordernum_text.setText(model.getData().getTotalOrder()+"单");
                    nofenallmonay_text.setText(model.getData().getTreatMoney()+"元");
                    todayordernum_text.setText(model.getData().getTodayOrder()+"单");
                    todaynofen_text.setText(model.getData().getTodayMoney()+"元");
                }
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hometitle_fanhui:
                this.finish();
                break;
            case R.id.seeallfenrun_btn:
                Intent intent = new Intent(this,FenrunRecordActivity.class);
                // Forwards the same shopId used for these totals, so the record list covers the
                // same shop.
                intent.putExtra("shopId",shopId);
                startActivity(intent);
                break;


        }
    }
}
