/*
 * Lets the user type an order remark and returns it to the calling activity. The screen prefills
 * from the Remark extra and shows how many of 300 characters remain, and a "type" extra of 1 only
 * changes the hint. Pressing the right title button returns the text under "remark" with RESULT_OK
 * when it is non-empty; otherwise the screen finishes without setting a result.
 */
package com.eltetia.cloud.ui.activity.homestep.cookhouse;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class AddOrderRemarkActivity extends BaseActivity implements View.OnClickListener {

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private TextView mHometitleRight;
    private EditText mEtInput;
    private TextView mTvHintTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_order_remark);
        initView();
    }

    private void initView() {
        mHometitleFanhui = findViewById(R.id.hometitle_fanhui);
        mHometitleName = findViewById(R.id.hometitle_name);
        mHometitleName.setText("添加备注");
        mHometitleRight = findViewById(R.id.hometitle_right);
        mHometitleRight.setVisibility(View.VISIBLE);
        mHometitleRight.setText("完成");
        mEtInput = findViewById(R.id.et_input);

        if (getIntent().getIntExtra("type", 0) == 1){
            mEtInput.setHint("请填写备注");
        }

        mTvHintTxt = findViewById(R.id.tv_hint_txt);
        mHometitleFanhui.setOnClickListener(this);
        mHometitleRight.setOnClickListener(this);

        // The watcher is attached before the prefill below, so setText with a passed remark
        // already updates the counter, e.g. 50 characters shows 250 left.
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvHintTxt.setText("还可以输入" + (300 - s.length()) + "个字");
            }
        });

        String remark = getIntent().getStringExtra("Remark");

        if (!TextUtils.isEmpty(remark)) {
            mEtInput.setText(remark);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                // The text is not trimmed, so a remark of only spaces still counts as non-empty
                // and is returned.
                String remark = mEtInput.getText().toString();
                if (!remark.isEmpty()) {
                    Intent data = new Intent();
                    data.putExtra("remark", remark);
                    setResult(RESULT_OK, data);
                }
                finish();
                break;
        }
    }
}
