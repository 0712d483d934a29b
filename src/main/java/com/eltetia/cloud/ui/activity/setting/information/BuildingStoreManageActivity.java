/*
 * Shows the supermarket management menu, with four rows that each open a screen and a back control
 * that closes it. onCreate sets the title and binds the rows to this listener, and onClick starts
 * the screen for the tapped id.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.FS_ClassfyActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.storestate.MainStoreStateActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.MainStoreGoodsActivity;

/**
 * 楼宇超市管理
 */
public class BuildingStoreManageActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView mTvBack, mTvtitle;
    private RelativeLayout goodsmanage_rela;
    private RelativeLayout fstype_manage;
    private RelativeLayout storestate_rela;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buildingstore);
        mTvBack = (TextView) findViewById(R.id.hometitle_fanhui);
        mTvBack.setOnClickListener(this);
        mTvtitle = (TextView) findViewById(R.id.hometitle_name);
        mTvtitle.setText("隐形平价超市管理");
        goodsmanage_rela = (RelativeLayout) findViewById(R.id.goodsmanage_rela);
        // item_03 is registered without a field and matched by its id in onClick.
        findViewById(R.id.item_03).setOnClickListener(this);
        goodsmanage_rela.setOnClickListener(this);
        storestate_rela = (RelativeLayout) findViewById(R.id.storestate_rela);
        storestate_rela.setOnClickListener(this);

        fstype_manage = (RelativeLayout) findViewById(R.id.fstype_manage);
        fstype_manage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row starts a new activity on top of this menu, which stays open underneath; only
        // the back control finishes it.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.goodsmanage_rela:
                Intent intent = new Intent(BuildingStoreManageActivity.this,
                        MainStoreGoodsActivity.class);
                // The goods screen receives inputposition 2 as an int extra.
                intent.putExtra("inputposition", 2);
                startActivity(intent);
                break;
            case R.id.item_03:
                startActivity(new Intent(BuildingStoreManageActivity.this,
                        ReplenishManageActivity.class));
                break;
            case R.id.storestate_rela:
                startActivity(new Intent(BuildingStoreManageActivity.this,
                        MainStoreStateActivity.class));
                break;
            case R.id.fstype_manage:
                startActivity(new Intent(BuildingStoreManageActivity.this,
                        FS_ClassfyActivity.class));
                break;
        }
    }


}
