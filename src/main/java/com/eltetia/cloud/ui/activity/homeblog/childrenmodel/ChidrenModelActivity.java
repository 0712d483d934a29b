/*
 * Shows whether children mode is active and links to the screens that open it, close it, change
 * its password and show its agreement. Every time the screen resumes, getChildrenPswd asks the
 * server for the current state and shows one of two panels. Because the refresh runs in onResume,
 * coming back from any launched screen re-reads the state. None of the launched screens report a
 * result back to this one.
 */
package com.eltetia.cloud.ui.activity.homeblog.childrenmodel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ChildrenPwdInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;

/**
 * 儿童/少年模式 管理 开启
 */
public class ChidrenModelActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView  hometitle_name, open_childrenmodel,close_childrenmodel,amend_password;
    /**
     * Shown when the server state is 1 and hidden when it is 0; noopen_scroll is its opposite.
     */
    private RelativeLayout openchildren_rela;
	private ScrollView noopen_scroll;
	/**儿童合约*/
	private TextView text_childrendeal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_childrenmodel);
		//返回
		findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
		hometitle_name = findViewById(R.id.hometitle_name);
		hometitle_name.setText("儿童/青少年模式");
		open_childrenmodel = findViewById(R.id.open_childrenmodel);
		open_childrenmodel.setOnClickListener(this);
		close_childrenmodel = findViewById(R.id.close_childrenmodel);
		close_childrenmodel.setOnClickListener(this);
		amend_password = findViewById(R.id.amend_password);
		amend_password.setOnClickListener(this);
		openchildren_rela = findViewById(R.id.openchildren_rela);
		noopen_scroll = findViewById(R.id.noopen_scroll);
		text_childrendeal = findViewById(R.id.text_childrendeal);
		text_childrendeal.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getChildrenPswd();
	}


	private void getChildrenPswd() {
		new HomeBlogPresenter().getChildrenPwd(new BaseCallBack<BaseResponse<ChildrenPwdInfo>>() {
			@Override
			public void onSuccess(BaseResponse<ChildrenPwdInfo> model) {
				super.onSuccess(model);
				// A non-zero status code or a state other than 0 or 1 changes neither panel, so
				// they keep whatever visibility they had before.
				if(model.getStatusCode()==0){
					if(model.getData().getState()==0){
						openchildren_rela.setVisibility(View.GONE);
						noopen_scroll.setVisibility(View.VISIBLE);
					}else  if(model.getData().getState()==1){
						openchildren_rela.setVisibility(View.VISIBLE);
						noopen_scroll.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hometitle_fanhui: //返回
			finish();
			break;
		case R.id.open_childrenmodel: //开启 儿童模式
			startActivity(new Intent(this, PwdChidrenModelActivity.class));
			break;
		case R.id.close_childrenmodel: //关闭儿童模式
			startActivity(new Intent(this, ClosePwdChidrenActivity.class));
			break;
		case R.id.amend_password: //修改密码
			startActivity(new Intent(this, AmendChildrenPwdActivity.class));
			break;
		case R.id.text_childrendeal: //儿童模式合约
			startActivity(new Intent(this, childrenModelDealActivity.class));
			break;
		default:
			break;
		}
	}
	
	
}
