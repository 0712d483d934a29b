/*
 * Shows a plain screen whose header text is the "title" extra from the launching intent, and whose
 * body shows either a layout or an image depending on which of two titles it received; tapping the
 * back text closes it.
 */
package com.eltetia.cloud.ui.activity.newmian;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class HomeGuestActivity extends BaseActivity implements View.OnClickListener {
	private TextView backBtn,titleName;
	private String title;
	private LinearLayout jiake_linear;
	private ImageView jiaxin_img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_guest);
		title = getIntent().getStringExtra("title");
		initView();
	}
	public void initView() {
		backBtn = (TextView) findViewById(R.id.hometitle_fanhui);
		backBtn.setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.hometitle_name);
		titleName.setText(title);
		jiake_linear = (LinearLayout) findViewById(R.id.jiake_linear);
		jiaxin_img = (ImageView) findViewById(R.id.jiaxin_img);
		// Only these two titles change visibility; any other title leaves both views as the layout
		// declares them.
		if(title.equals("家信")){
			jiake_linear.setVisibility(View.GONE);
			jiaxin_img.setVisibility(View.VISIBLE);
		}else if(title.equals("家客")){
			jiake_linear.setVisibility(View.VISIBLE);
			jiaxin_img.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.hometitle_fanhui){
			finish();
		}
	}
}
