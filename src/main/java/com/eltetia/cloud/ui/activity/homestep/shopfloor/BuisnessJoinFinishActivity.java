/*
 * Confirms a completed merchant sign-up and offers two next steps: adding goods, or opening store
 * management with the business id received from the caller.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

/**
 * 商家入驻成功
 *
 */
public class  BuisnessJoinFinishActivity extends BaseActivity implements View.OnClickListener {

	private TextView hometitle_fanhui, text_title,btn_managestore;
	private Button btn_addgoods;
	private long businessid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buisnessfinish);
		// The default is the field's own value, which is still 0 here, so a missing extra gives 0.
		businessid =getIntent().getLongExtra("businessid", businessid);

		hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
		hometitle_fanhui.setText("返回");
		hometitle_fanhui.setOnClickListener(this);
		text_title = (TextView) findViewById(R.id.hometitle_name);
		text_title.setText("商家入驻成功");
		btn_addgoods = (Button) findViewById(R.id.btn_addgoods);
		btn_addgoods.setOnClickListener(this);
		btn_managestore = (TextView) findViewById(R.id.btn_managestore);
		btn_managestore.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hometitle_fanhui:
			finish();
			break;
		case R.id.btn_addgoods:
			// Starts the add-goods screen without passing the business id.
			startActivity(new Intent(this,AddGiftBusinessActivity.class));
			break;
		case R.id.btn_managestore:
			Intent intent=new Intent(this,MyGiftBusinessActivity.class);
			// Forwarded under the same "businessid" key it arrived with.
			intent.putExtra("businessid", businessid);
			startActivity(intent);
			break;
		}
		
	}
}
