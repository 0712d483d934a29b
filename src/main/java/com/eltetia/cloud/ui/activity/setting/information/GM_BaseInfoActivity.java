/*
 * Edits a free-text basic description, prefilled from the "basicDescribe" intent extra, with a
 * label showing how many of 140 characters are left. A text watcher updates that label after each
 * edit. The save button returns the current text to the caller under the same extra key with
 * result code 2, then closes. The back button closes without setting a result.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class GM_BaseInfoActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_edit;
    private TextView tv_textlimit;
    private TextView hometitle_fanhui;
    private TextView hometitle_qita;
    private TextView homttitle_name;
    private String basicDescribe;
    private CharSequence temp;
    private int content_length;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_home_zhuye_edit_motto);
        basicDescribe = getIntent().getStringExtra("basicDescribe");
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        homttitle_name = (TextView) findViewById(R.id.hometitle_name);
        homttitle_name.setText("基本描述");
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("保存");
        hometitle_qita.setOnClickListener(this);
        et_edit = (EditText) findViewById(R.id.et_edit);
        tv_textlimit = (TextView) findViewById(R.id.tv_textlimit);
        // The label starts at the full 140 and is replaced below when a description is prefilled.
        tv_textlimit.setText("还可以输入140字");
        et_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_textlimit.setVisibility(View.VISIBLE);
                content_length = 140 - temp.length();
                tv_textlimit.setText("还可以输入" + content_length + "字");
            }
        });
        // A null or empty extra leaves the field blank. setText also runs the watcher, so the
        // label is set again right after to count the prefilled text, e.g. 40 characters gives
        // "还可以输入100字".
        if (basicDescribe != null && basicDescribe.length() > 0) {
            et_edit.setText(basicDescribe);
            tv_textlimit.setText("还可以输入" + (140 - basicDescribe.length()) + "字");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing without setResult hands the caller RESULT_CANCELED and no data.
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                basicDescribe = et_edit.getText().toString();
                /**传回结果*/
                Intent intent = new Intent();
                intent.putExtra("basicDescribe", basicDescribe);
                // The result code is 2, not RESULT_OK, so the caller must check for 2 and then
                // read "basicDescribe".
                setResult(2, intent);
                finish();
                break;
        }
    }
}
