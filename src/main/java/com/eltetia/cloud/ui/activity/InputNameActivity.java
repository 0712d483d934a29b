/*
 * Shows a screen for entering one text value, using the incoming "name" extra as both the title
 * and the hint suffix. The shared field serchName starts as that extra and then follows the edit
 * box on every change, which also shows or hides the clear button. The back arrow, the confirm
 * button and the hardware back key each put serchName into a "name" result extra, set result code
 * NAME_NUM and finish.
 */
package com.eltetia.cloud.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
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

public class InputNameActivity extends BaseActivity implements View.OnClickListener {

	private EditText search_name_popuconfirm_edittext;
	private SharedPreferences sharedPrefrences;
	private LayoutInflater inflaters;
	private TextView hometitle_fanhui, hometitle_qita, hometitle_name;
	/**
	 * Result code used by every setResult call here; nothing changes it, so callers always receive
	 * 0.
	 */
	int NAME_NUM = 0;
	/**
	 * The value handed back to the caller: the original "name" extra until the first text change,
	 * then the edit box contents.
	 */
	String serchName;
	private ImageView btn_clean_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_name_popu);
		inflaters = LayoutInflater.from(this);
		hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
		hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
		hometitle_qita.setVisibility(View.VISIBLE);
		hometitle_qita.setText("确定");
		hometitle_fanhui.setOnClickListener(this);
		hometitle_qita.setOnClickListener(this);
		hometitle_name = (TextView) findViewById(R.id.hometitle_name);
		// A missing extra leaves this null, and the string concatenation for the hint below then
		// produces "请输入null".
		serchName = getIntent().getStringExtra("name");
		hometitle_name.setText(serchName);
		btn_clean_search = (ImageView) findViewById(R.id.btn_clean_search);
		btn_clean_search.setOnClickListener(this);
		search_name_popuconfirm_edittext = findViewById(R.id.search_name_popuconfirm_edittext);
		search_name_popuconfirm_edittext.setHint("请输入" + serchName);

		search_name_popuconfirm_edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Both branches store the same text; only the clear button's visibility depends on
				// whether the box is empty.
				if (s.length() != 0) {
					serchName = search_name_popuconfirm_edittext.getText().toString();
					btn_clean_search.setVisibility(View.VISIBLE);
				} else {
					serchName = search_name_popuconfirm_edittext.getText().toString();
					btn_clean_search.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Counts characters after each edit and does not trim anything, so the toast
				// appears on reaching 10 characters and again on every later edit while the length
				// stays at 10 or more.
				if (search_name_popuconfirm_edittext.length() >= 10) {
					View toastRoot = LayoutInflater.from(InputNameActivity.this).inflate(R.layout.homepost_toast, null);
					((TextView) toastRoot.findViewById(R.id.toasts)).setText("不能超过10个字");
					Toast toast = new Toast(InputNameActivity.this);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setView(toastRoot);
					toast.show();
				}
			}

		});

		// Puts the cursor after any text the layout already holds in the box.
		search_name_popuconfirm_edittext.setSelection(search_name_popuconfirm_edittext.getText().length());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_clean_search:
			// Clearing the box also fires onTextChanged, so the two lines after this repeat what
			// the watcher already did.
			search_name_popuconfirm_edittext.setText("");
			serchName = search_name_popuconfirm_edittext.getText().toString();
			btn_clean_search.setVisibility(View.GONE);
			break;
		// Returns serchName as last tracked, so if the user never typed, the caller gets back the
		// same value it sent.
		case R.id.hometitle_fanhui:
			Intent intent = new Intent();
			intent.putExtra("name", serchName);
			setResult(NAME_NUM, intent);
			finish();
			break;

		case R.id.hometitle_qita:
			// Re-reads the box so confirm returns what is shown, which may be empty, even when the
			// watcher never ran.
			serchName = search_name_popuconfirm_edittext.getText().toString();
			Intent intent1 = new Intent();
			intent1.putExtra("name", serchName);
			setResult(NAME_NUM, intent1);
			finish();
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns the same result as the back arrow before the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("name", serchName);
			setResult(NAME_NUM, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);

	}
}
