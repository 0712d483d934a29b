/*
 * Acts as a menu screen for category management: the back button closes it, and two buttons each
 * open a separate editing screen with a plain Intent that passes no extras and expects no result.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

/**
 * 仓库 -- 云仓中的分类管理
 *
 */
public class GoodsTypeManageAcitivty extends BaseActivity implements View.OnClickListener {
	private TextView hometitle_fanhui,text_title;//返回  标题
	private TextView btn_typemanage,btn_typemanage2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivty_typemanage);
		hometitle_fanhui=findViewById(R.id.hometitle_fanhui);
		hometitle_fanhui.setText("返回");
		hometitle_fanhui.setOnClickListener(this);
		text_title=findViewById(R.id.hometitle_name);
		text_title.setText("分类管理");
		btn_typemanage=findViewById(R.id.btn_typemanage);
		btn_typemanage.setOnClickListener(this);
		btn_typemanage2=findViewById(R.id.btn_typemanage2);
		btn_typemanage2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.hometitle_fanhui:
				finish();
				break;
			// Started with startActivity rather than for a result, so this screen stays underneath
			// and reads nothing back when the editor closes.
			case R.id.btn_typemanage://编辑现有分类
				startActivity(new Intent(GoodsTypeManageAcitivty.this,EditGoodsManageActivity.class));
				break;
			case R.id.btn_typemanage2://编辑分类类目
				startActivity(new Intent(GoodsTypeManageAcitivty.this,EditGoodsTypeActivity.class));
				break;
			default:
				break;

		}
	}
}
