/*
 * Edits a company name, prefilled from the "company" extra, and returns it with result code 1
 * under the same extra name. The return happens on the title back button, the confirm button or
 * the hardware back key. A text watcher keeps serchCompany in step with the field, toggles the
 * clear button, warns at 20 characters and trims longer text.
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

public class InputCompanyActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Text returned as the "company" extra. The watcher keeps it in step with the field, and it is
	 * null until the field is first filled.
	 */
	String serchCompany;
	/**
	 * Result code passed to setResult on every exit path.
	 */
	int COMPANY_NUM = 1;
	private View home_title_layout;
	private LayoutInflater inflaters;
	private EditText search_name_popuconfirm_edittext;
	private ImageView btn_clean_search;

	private TextView hometitle_fanhui;
	private TextView hometitle_qita;
	/**
	 * Last non-empty text seen by onTextChanged. It is not reset when the field is emptied, so
	 * afterTextChanged can still see an old length.
	 */
	private CharSequence temp = "";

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
		search_name_popuconfirm_edittext.setHint("输入公司名");
		// serchCompany is still null here and no watcher is attached yet, so this only leaves the
		// field empty.
		search_name_popuconfirm_edittext.setText(serchCompany);
		search_name_popuconfirm_edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (s.length() != 0) {
					serchCompany = search_name_popuconfirm_edittext.getText()
							.toString();
					btn_clean_search.setVisibility(View.VISIBLE);
					temp = s;
				} else {
					serchCompany = search_name_popuconfirm_edittext.getText()
							.toString();
					btn_clean_search.setVisibility(View.GONE);

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable e) {
				// number is 0 at exactly 20 characters, which shows the warning toast. At 21 or
				// more it is negative and no toast shows.
				int number = 20 - e.length();
				int selEndIndex = search_name_popuconfirm_edittext
						.getSelectionEnd();
				int selStartIndex = search_name_popuconfirm_edittext
						.getSelectionStart();
				// Above 20 characters, deletes the character before the cursor together with any
				// selection (or, with the cursor at the start, everything past 20 characters), then
				// writes the text back into the field.
				if (temp.length() > 20) {
					// For example, typing a 21st character with the cursor at 21 deletes the range
					// 20 to 21. That removes the new character and leaves 20.
					if (selStartIndex > 0) {
						e.delete(selStartIndex - 1, selEndIndex);
					} else {
						e.delete(20, e.length());
					}
					search_name_popuconfirm_edittext.setText(e);
				}
				if (number == 0) {
					LayoutInflater inflater = LayoutInflater.from(InputCompanyActivity.this);
					View layout = inflater.inflate(R.layout.homepost_toast, null);
					TextView toastname = (TextView) layout
							.findViewById(R.id.toasts);
					toastname.setText("不能超过20个字");
					Toast toast = new Toast(InputCompanyActivity.this);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0,
							0);
					toast.setView(layout);
					toast.show();
				}
			}
		});
		// Called after the watcher is attached, so filling the field from the "company" extra also
		// copies the value into serchCompany. Leaving without edits then returns the value passed
		// in.
		readAccount();
		// Puts the cursor after the prefilled text.
		search_name_popuconfirm_edittext.setSelection(search_name_popuconfirm_edittext.getText().length());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Returns the tracked value. The confirm case below rereads the field instead, which gives
		// the same text while the watcher is in step.
		case R.id.hometitle_fanhui:
			Intent intente = new Intent();
			intente.putExtra("company", serchCompany);
			setResult(COMPANY_NUM, intente);
			finish();
			break;
		case R.id.hometitle_qita:
			serchCompany = search_name_popuconfirm_edittext.getText()
					.toString();
			Intent intent = new Intent();
			intent.putExtra("company", serchCompany);
			setResult(COMPANY_NUM, intent);
			finish();
			break;
		case R.id.btn_clean_search:
			search_name_popuconfirm_edittext.setText("");
			serchCompany = search_name_popuconfirm_edittext.getText()
					.toString();
			btn_clean_search.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * The hardware back key also sets the "company" result before finishing, so all three exits
	 * return the current text with code 1.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent();
			intent.putExtra("company", serchCompany);
			setResult(COMPANY_NUM, intent);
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
		String Name = getIntent().getStringExtra("company");
	
		search_name_popuconfirm_edittext.setText(Name);
	}
}
