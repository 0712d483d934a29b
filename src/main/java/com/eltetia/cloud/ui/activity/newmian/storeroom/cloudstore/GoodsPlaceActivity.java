/*
 * Shows a title bar labelled for the place of origin whose back button closes the screen; no other
 * view in the layout is looked up or given a listener here.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

/**
 * 云仓的产地
 *
 */
public class GoodsPlaceActivity extends BaseActivity implements View.OnClickListener {
	private TextView text_back,text_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsplace);
		text_back = findViewById(R.id.hometitle_fanhui);
		text_back.setText("返回");
		text_back.setOnClickListener(this);
		text_title=findViewById(R.id.hometitle_name);
		text_title.setText("产地");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.hometitle_fanhui:
				finish();
				break;
		}
	}
}
