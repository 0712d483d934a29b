/*
 * Shows the gift mall goods agreement text. initView first sets a string resource and then
 * replaces it with the contents of a bundled asset file. The resource text stays on screen only if
 * reading the asset fails.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

import java.io.IOException;
import java.io.InputStream;

public class GiftBusinessDealActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleTv;
	private TextView backTv;
	private TextView contentTv;
	
	/**
	 * Asset file names; only the first entry is read.
	 */
	String[] urls = new String[]{
			"giftbusinessdeal.txt"
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_giftbusinessdeal);
		initView();
	}
	
	private void initView() {
		
		contentTv = (TextView) findViewById(R.id.deal_content_tv);
		titleTv = (TextView) findViewById(R.id.hometitle_name);
		titleTv.setText("礼品商城商品协议");
		backTv = (TextView) findViewById(R.id.hometitle_fanhui);
		backTv.setOnClickListener(this);
		
		contentTv.setText(R.string.giftbusinessdeal_text);
		getContentText(urls[0]);
	}
	
	/**
	 * Reads the whole asset in one call, sizes the buffer with available() and decodes the bytes
	 * with the platform default charset; on IOException it prints the stack trace and the text
	 * view keeps its earlier content.
	 */
	public void getContentText(String u) {
		try {
			InputStream is = getAssets().open(u);
			int length = is.available();
			byte[] buffer = new byte[length];
	        is.read(buffer);
	        is.close();
	        String result = new String(buffer);
	        contentTv.setText(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hometitle_fanhui:
			finish();
			break;

		default:
			break;
		}
	}

}
