/*
 * Lets the user choose one of three values (0, 1, 2) for the shop floor status held on the cached
 * main home bean, shown as three rows, each with a selection icon. onCreate copies the cached
 * value into the status field and marks the matching icon. Tapping a row changes the field and
 * swaps the icons. The finish button sends the field with content type 3 through MainHomeContract.
 * The cached value is updated, and the screen closed, only when the server replies with status
 * code 0, so backing out leaves the cache as it was.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;

public class Fs_statusSetActivity extends BaseActivity implements View.OnClickListener{
    private TextView mTvBack;
    private TextView mTvtitle;
    private RelativeLayout fsstatusset_rela3;
    private RelativeLayout fsstatusset_rela2;
    private RelativeLayout fsstatusset_rela1;
    private TextView setfinish_btn;
    /**
     * Pending selection, 0 to 2; it starts as the cached value, changes only on row taps, and
     * reaches the cache only after the server accepts it.
     */
    private int status;
    /**
     * zc_btn_002 marks the selected row and zc_btn_001 the unselected ones.
     */
    private ImageView fsstatusset_im1;
    private ImageView fsstatusset_im2;
    private ImageView fsstatusset_im3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fsstatusset);
        mTvBack = (TextView) findViewById(R.id.hometitle_fanhui);
        mTvBack.setOnClickListener(this);
        mTvtitle = (TextView) findViewById(R.id.hometitle_name);
        mTvtitle.setText("隐形超市状态设置");
        fsstatusset_rela3=(RelativeLayout)findViewById(R.id.fsstatusset_rela3);
        fsstatusset_rela3.setOnClickListener(this);
        fsstatusset_rela2=(RelativeLayout)findViewById(R.id.fsstatusset_rela2);
        fsstatusset_rela2.setOnClickListener(this);
        fsstatusset_rela1=(RelativeLayout)findViewById(R.id.fsstatusset_rela1);
        fsstatusset_rela1.setOnClickListener(this);
        fsstatusset_im1=(ImageView)findViewById(R.id.fsstatusset_im1);
        fsstatusset_im2=(ImageView)findViewById(R.id.fsstatusset_im2);
        fsstatusset_im3=(ImageView)findViewById(R.id.fsstatusset_im3);
        setfinish_btn=(TextView)findViewById(R.id.setfinish_btn);
        setfinish_btn.setOnClickListener(this);
        // 以当前保存的状态作为初始选择
        status=SharedPreferencesControl.getInstance().getmainhomeBean().getShopFloorStatus();
        // A cached value outside 0 to 2 leaves all three icons as the layout defines them, while
        // status keeps that value and is sent unchanged if the user saves without tapping a row.
        if(SharedPreferencesControl.getInstance().getmainhomeBean().getShopFloorStatus()==0){
            fsstatusset_im1.setImageResource(R.mipmap.zc_btn_002);
            fsstatusset_im2.setImageResource(R.mipmap.zc_btn_001);
            fsstatusset_im3.setImageResource(R.mipmap.zc_btn_001);
        }else if (SharedPreferencesControl.getInstance().getmainhomeBean().getShopFloorStatus()==1){
            fsstatusset_im2.setImageResource(R.mipmap.zc_btn_002);
            fsstatusset_im1.setImageResource(R.mipmap.zc_btn_001);
            fsstatusset_im3.setImageResource(R.mipmap.zc_btn_001);
        }else if (SharedPreferencesControl.getInstance().getmainhomeBean().getShopFloorStatus()==2){
            fsstatusset_im1.setImageResource(R.mipmap.zc_btn_001);
            fsstatusset_im2.setImageResource(R.mipmap.zc_btn_001);
            fsstatusset_im3.setImageResource(R.mipmap.zc_btn_002);
        }


    }

    /**
     * contenttype selects which setting the request changes; this screen always passes 3 together
     * with the current status.
     */
    private void changeadminiSetUp(final int contenttype) {
        BaseCallBack callBack=new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Writing the cache only here means it never holds a value the server has not
                    // accepted.
                    SharedPreferencesControl.getInstance().getmainhomeBean().setShopFloorStatus(status);
                  // Non-zero codes and failures leave the screen open, so the user can pick again
                  // and retry.
                  finish();

                }
            }
        };
        new MainHomeContract().changeadminiSetUp(contenttype, status, callBack);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.setfinish_btn:
                changeadminiSetUp(3);
                break;
            // The rows map rela1 to 0, rela2 to 1 and rela3 to 2; each case also resets the other
            // two icons, so exactly one row shows as selected.
            case R.id.fsstatusset_rela3:
                status=2;
                fsstatusset_im1.setImageResource(R.mipmap.zc_btn_001);
                fsstatusset_im2.setImageResource(R.mipmap.zc_btn_001);
                fsstatusset_im3.setImageResource(R.mipmap.zc_btn_002);
                break;
            case R.id.fsstatusset_rela2:
                status=1;
                fsstatusset_im2.setImageResource(R.mipmap.zc_btn_002);
                fsstatusset_im1.setImageResource(R.mipmap.zc_btn_001);
                fsstatusset_im3.setImageResource(R.mipmap.zc_btn_001);
                break;
            case R.id.fsstatusset_rela1:
                status=0;
                fsstatusset_im1.setImageResource(R.mipmap.zc_btn_002);
                fsstatusset_im2.setImageResource(R.mipmap.zc_btn_001);
                fsstatusset_im3.setImageResource(R.mipmap.zc_btn_001);
                break;
        }
    }
}
