/*
 * A menu screen that starts a separate activity for each of its rows: news, buildings, the
 * feedback list, the store upgrade and shop floor management. It keeps no state of its own beyond
 * its view references. Only the upgrade row is conditional: it depends on the channel type that
 * DeviceUtils derives from the cached main home bean.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorHomeActivity;
import com.eltetia.cloud.ui.activity.setting.UseredStoreManageActivity;
import com.eltetia.cloud.utils.DeviceUtils;

public class FunctionManageActivity extends BaseActivity implements View.OnClickListener{
    private TextView mTvBack;
    private TextView mTvtitle;
    private RelativeLayout manage_rela3;
    private RelativeLayout manage_rela4;
    private RelativeLayout manage_rela1;
    private RelativeLayout setting_rela110;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_functionmanage);
        mTvBack = (TextView) findViewById(R.id.hometitle_fanhui);
        mTvBack.setOnClickListener(this);
        mTvtitle = (TextView) findViewById(R.id.hometitle_name);
        mTvtitle.setText("功能管理");
        manage_rela3=(RelativeLayout)findViewById(R.id.manage_rela3);
        manage_rela3.setOnClickListener(this);
        setting_rela110=(RelativeLayout)findViewById(R.id.setting_rela110);
        setting_rela110.setOnClickListener(this);
        manage_rela4=(RelativeLayout)findViewById(R.id.manage_rela4);
        manage_rela4.setOnClickListener(this);
        manage_rela1=(RelativeLayout)findViewById(R.id.manage_rela1);
        manage_rela1.setOnClickListener(this);
        // This row needs only a listener, so it is not kept in a field.
        findViewById(R.id.manage_rela5).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; the title bar's back view just closes this screen.
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.manage_rela3:
                //资讯管理  进入资讯管理
                startActivity(new Intent(FunctionManageActivity.this, NewsMainManageActivity.class));
                break;
            case R.id.manage_rela4:
                //楼盘管理  进入楼盘管理
                startActivity(new Intent(FunctionManageActivity.this, BuildingStoreManageActivity.class));
                break;
            case R.id.manage_rela1:
                //进入意见反馈列表
                startActivity(new Intent(FunctionManageActivity.this, FeedBackManageActivity.class));
                break;
            case R.id.setting_rela110:
                // The upgrade screen opens only when getChannelType returns 0; for any other value
                // the tap does nothing.
                if(DeviceUtils.getChannelType(SharedPreferencesControl.getInstance().getmainhomeBean(),FunctionManageActivity.this)==0){
                    //进入隐形超市升级入驻
                    startActivity(new Intent(FunctionManageActivity.this, UseredStoreManageActivity.class));
                }
                break;
            case R.id.manage_rela5:
                //进入隐形超市管理
                Intent intent=new Intent(FunctionManageActivity.this, ShopFloorHomeActivity.class);
                // Three int flags are set to 1 and userdname is left empty; these keys must match
                // the names ShopFloorHomeActivity reads.
                intent.putExtra("isShowsearch",1);
                intent.putExtra("intent_from",1);
                intent.putExtra("intent_frommore",1);
                intent.putExtra("userdname","");
                startActivity(intent);
                break;
        }
    }
}
