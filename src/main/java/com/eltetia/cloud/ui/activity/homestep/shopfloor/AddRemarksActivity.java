/*
 * Edits a buyer message with a 140-character countdown. Text passed in under "remarks" prefills
 * the field, a text watcher updates the remaining count after each edit, and the save button hands
 * the edited text back to the caller before closing.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

/**
 * 添加&修改备注
 *
 */
public class AddRemarksActivity extends BaseActivity implements View.OnClickListener {
	private TextView hometitle_fanhui,  homttitle_name, hometitle_qita;
	private EditText et_edit;
	private TextView tv_textlimit;
	private int content_length;
	private CharSequence temp;
	private String remarks="";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_home_zhuye_edit_motto);
        // May be null when the caller passes no extra; the check before prefilling covers both
        // null and empty.
        remarks = getIntent().getStringExtra("remarks");
        hometitle_fanhui = (TextView)findViewById( R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener( this);
        homttitle_name = (TextView)findViewById( R.id.hometitle_name);
        homttitle_name.setText("买家留言");
        hometitle_qita = (TextView)findViewById( R.id.hometitle_qita);
        hometitle_qita.setVisibility( View.VISIBLE);
        hometitle_qita.setText("保存");
        hometitle_qita.setOnClickListener( this);
        et_edit = (EditText)findViewById( R.id.et_edit);
        et_edit.setHint("编写买家留言");
        et_edit.addTextChangedListener( new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Keeps the sequence seen before the edit so that afterTextChanged can measure its
				// length.
				temp = s;
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				tv_textlimit.setVisibility( View.VISIBLE);
				// The count is 140 minus temp's length, so 20 characters gives "还可以输入120字".
				content_length = 140 - temp.length();
				tv_textlimit.setText( "还可以输入" + content_length + "字");
			}
		});
        // Must be found before et_edit.setText below, because that call fires the watcher, which
        // writes to this view.
        tv_textlimit = (TextView)findViewById( R.id.tv_textlimit);
        if( remarks != null && remarks.length() > 0){
        	et_edit.setText( remarks);
        	// Sets the same count the watcher shows; a 30-character remark gives 110.
        	tv_textlimit.setText( "还可以输入" + (140 - remarks.length()) + "字");
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita://保存
            	remarks = et_edit.getText().toString();
                Intent intent = new Intent();  
                intent.putExtra("remarks", remarks);  
                // The caller gets result code 2, not RESULT_OK, with the text under "remarks". The
                // back button finishes without setting any result.
                setResult(2, intent);  
                finish();
            default:
                break;
        }
    }
}
