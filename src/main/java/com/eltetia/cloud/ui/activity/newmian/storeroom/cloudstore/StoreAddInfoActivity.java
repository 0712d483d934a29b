/*
 * Collects free text under a title passed in the intent and returns it to the caller. onCreate
 * reads titlename before initView so that the title and the hint can use it. A counter below the
 * field shows how many of 140 characters remain, and the 完成 button hands the text back as the
 * "storeinfo" extra with RESULT_OK.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class StoreAddInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private TextView mHometitleRight;
    private EditText mEtInput;
    private String titlename;
    private TextView mTvHintTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titlename=getIntent().getStringExtra("titlename");
        setContentView(R.layout.activity_add_order_remark);
        initView();

    }

    private void initView() {
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mHometitleName.setText(titlename);
        mHometitleRight = (TextView) findViewById(R.id.hometitle_right);
        mHometitleRight.setVisibility(View.VISIBLE);
        mHometitleRight.setText("完成");
        mEtInput = (EditText) findViewById(R.id.et_input);
        //输入框提示语
        if (getIntent().getIntExtra("type",0)==1){
            mEtInput.setHint("请填写"+titlename);
        }
        mTvHintTxt = (TextView) findViewById(R.id.tv_hint_txt);
        // The counter starts at "140". After each edit it shows 140 minus the text length, so 12
        // characters show "128".
        mTvHintTxt.setText(String.format(getResources().getString(R.string.post_hints),"140"));
        mHometitleFanhui.setOnClickListener(this);
        mHometitleRight.setOnClickListener(this);
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed from the full text length after every edit, so pasted or deleted
                // blocks update it in one step.
                mTvHintTxt.setText(String.format(getResources().getString(R.string.post_hints),(140-s.length())+""));
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                String storeinfo = mEtInput.getText().toString();
                // Empty input finishes without setting a result, so the caller receives
                // RESULT_CANCELED, as it also does after the back button.
                if(!storeinfo.isEmpty()){
                    Intent intent=new Intent();
                    intent.putExtra("storeinfo",storeinfo);
                    setResult(RESULT_OK,intent);
                }
                finish();
                break;

        }
    }
}
