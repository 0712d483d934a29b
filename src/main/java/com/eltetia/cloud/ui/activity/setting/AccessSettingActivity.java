/*
 * Screen that sets one of three access-rights levels and marks the current one by showing a single
 * check image out of three. onCreate starts a query through findjdpresenter, and a tap on a row
 * sends that row's level through jurisdictionpre. Once the update succeeds the screen queries
 * again, so the images follow the server's reply rather than the tap. Each presenter is bound to
 * one view contract, which is why two are kept.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.UpdateJurisdictionResponse;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;

public class AccessSettingActivity extends BaseActivity implements View.OnClickListener, MainHomeContract.upjurisdictionView, MainHomeContract.jurisdictionView {
    private TextView hometitle_fanhui, hometitle_name;
    int lightStatus;
    public MainHomePresenter jurisdictionpre;//修改权限
    public MainHomePresenter findjdpresenter;//查询权限
    private ImageView accessset_img1,accessset_img2,accessset_img3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessset);
        // The casts pick which contract each presenter serves, so query replies go to jurisdiction
        // and update replies go to updatejurisdiction.
        findjdpresenter=new MainHomePresenter((MainHomeContract.jurisdictionView) this);//查询
        jurisdictionpre = new MainHomePresenter((MainHomeContract.upjurisdictionView) this);//修改
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("串门权限设置");
        // jurisdiction uses accessset_img1..3, which are assigned only below, so the reply to this
        // query must not arrive before onCreate ends.
        findUserStatus();
        findViewById(R.id.accessset_rela1).setOnClickListener(this);
        findViewById(R.id.accessset_rela2).setOnClickListener(this);
        findViewById(R.id.accessset_rela3).setOnClickListener(this);
        accessset_img1=(ImageView)findViewById(R.id.accessset_img1);
        accessset_img2=(ImageView)findViewById(R.id.accessset_img2);
        accessset_img3=(ImageView)findViewById(R.id.accessset_img3);
    }

    public void findUserStatus(){
        findjdpresenter.findJurisdiction(SharedPreferencesControl.getInstance().getUserId2());
    }
    /**
     * Sends 5 as the first argument and the row's level (1, 2 or 3) as the second. No image
     * changes until the follow-up query answers.
     */
    public void updateUserStatus(int lightStatus){
        //修改串门权限
        jurisdictionpre.UpdateJurisdiction(5,lightStatus);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.accessset_rela1:
                updateUserStatus(1);
                break;
            case R.id.accessset_rela2:
                updateUserStatus(2);
                break;
            case R.id.accessset_rela3:
                updateUserStatus(3);
                break;
        }
    }

    //更新成功
    @Override
    public void updatejurisdiction() {
       findUserStatus();
    }
    //查询成功
    @Override
    public void jurisdiction(UpdateJurisdictionResponse response) {
       // 0 and 1 both show the first image, so 0 reads the same as 1. A value outside 0 to 3
       // changes nothing and the previous image stays. For example, after a tap on accessset_rela2
       // and a reply of 2, only accessset_img2 is visible.
       if(response.getAccessRights()==0||response.getAccessRights()==1){
            accessset_img1.setVisibility(View.VISIBLE);
            accessset_img2.setVisibility(View.GONE);
            accessset_img3.setVisibility(View.GONE);
        }else if(response.getAccessRights()==2){
           accessset_img2.setVisibility(View.VISIBLE);
           accessset_img1.setVisibility(View.GONE);
           accessset_img3.setVisibility(View.GONE);
       }else if(response.getAccessRights()==3){
           accessset_img3.setVisibility(View.VISIBLE);
           accessset_img2.setVisibility(View.GONE);
           accessset_img1.setVisibility(View.GONE);
       }
    }
}
