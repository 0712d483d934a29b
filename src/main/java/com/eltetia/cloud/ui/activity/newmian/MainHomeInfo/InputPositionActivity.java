/*
 * Edits a job position, prefilled from the "position" extra, and returns it with result code 2
 * under the same extra name. The return happens on the title back button, the confirm button or
 * the hardware back key. A text watcher keeps serchPosition in step with the field, toggles the
 * clear button and warns from 15 characters on.
 */
package com.eltetia.cloud.ui.activity.newmian.MainHomeInfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class InputPositionActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Text returned as the "position" extra, kept in step with the field by the watcher.
	 */
	String serchPosition;
	/**
	 * Result code passed to setResult on every exit path.
	 */
	int  POSITION_NUM = 2;
	private View home_title_layout;
	private LayoutInflater inflaters;
	private EditText search_name_popuconfirm_edittext;
	private ImageView btn_clean_search;
	private TextView hometitle_fanhui;
	private TextView hometitle_qita;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.search_name_popu);
		inflaters = LayoutInflater.from(this);
		home_title_layout = inflaters.inflate(R.layout.hometitle, null);
		hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
		hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
		hometitle_qita.setVisibility(View.VISIBLE);
		hometitle_qita.setText("确定");
		hometitle_fanhui.setOnClickListener(this);
		hometitle_qita.setOnClickListener(this);
		btn_clean_search = (ImageView) findViewById(R.id.btn_clean_search);
		btn_clean_search.setOnClickListener(this);
		search_name_popuconfirm_edittext = (EditText) findViewById(R.id.search_name_popuconfirm_edittext);
		search_name_popuconfirm_edittext.setHint("输入职位");
		// serchPosition is still null here and no watcher is attached yet, so this only leaves the
		// field empty.
		search_name_popuconfirm_edittext.setText(serchPosition);
		search_name_popuconfirm_edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() != 0) {
					serchPosition = search_name_popuconfirm_edittext.getText().toString();
					btn_clean_search.setVisibility(View.VISIBLE);
				} else {
					serchPosition = search_name_popuconfirm_edittext.getText().toString();
					btn_clean_search.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable edit) {
				// Only warns. At 15 characters or more, a centered long toast is shown on every
				// change, but the text is never shortened.
				if (search_name_popuconfirm_edittext.length() >= 15) {
					LayoutInflater inflater = LayoutInflater.from(InputPositionActivity.this);
					View layout = inflater.inflate(R.layout.homepost_toast, null);
					TextView toastname = (TextView) layout
							.findViewById(R.id.toasts);
					toastname.setText("不能超过15个字");
					Toast toast = new Toast(InputPositionActivity.this);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0,
							0);
					toast.setView(layout);
					toast.show();
				}
			}
		});
		// Called after the watcher is attached, so the prefilled value is also copied into
		// serchPosition and returned if the user leaves without editing.
		readAccount();
		search_name_popuconfirm_edittext.setSelection(search_name_popuconfirm_edittext.getText().length());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Returns the tracked value. The confirm case rereads the field, which gives the same text
		// while the watcher is in step.
		case R.id.hometitle_fanhui:
			Intent intente = new Intent();
			intente.putExtra("position", serchPosition);
			setResult(POSITION_NUM, intente);
			finish();
			break;
		case R.id.hometitle_qita:
			serchPosition = search_name_popuconfirm_edittext.getText().toString();
			Intent intent = new Intent();
			intent.putExtra("position", serchPosition);
			setResult(POSITION_NUM, intent);
			finish();
			break;
		case R.id.btn_clean_search:
			search_name_popuconfirm_edittext.setText("");
			serchPosition = search_name_popuconfirm_edittext.getText().toString();
			btn_clean_search.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * The hardware back key sets the same "position" result before finishing, so every exit
	 * returns the current text with code 2.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent();
			intent.putExtra("position", serchPosition);
			setResult(POSITION_NUM, intent);
			finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A missing extra gives null, which leaves the field empty.
	 */
	public void readAccount() {
		String position = getIntent().getStringExtra("position");
		search_name_popuconfirm_edittext.setText(position);
	}

}
