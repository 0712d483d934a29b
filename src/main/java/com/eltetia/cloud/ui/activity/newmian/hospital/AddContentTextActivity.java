/*
 * Edits one text field of a profile, chosen by the "type" extra, which sets the title and maximum
 * length (0: 30, 1 and 2: 300, 3: 140 characters). The "old_context" extra pre-fills the input,
 * and "is_show" opens it read-only without the done button. Tapping done returns the text under
 * "content" with a result code equal to the type, so the caller can tell which field was edited. A
 * running count shows how many characters are left.
 */
package com.eltetia.cloud.ui.activity.newmian.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class AddContentTextActivity extends BaseActivity implements View.OnClickListener {

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private TextView mHometitleRight;
    private EditText mEtInput;
    private TextView mTvHintTxt;
    /**
     * Doubles as the result code, so a caller launching several types can tell the results apart.
     */
    private int mViewType = -1;
    private String mOldStr = "";
    /**
     * Kept at 30 when the type is not in 0 to 3, because the switch then sets neither the title
     * nor the limit.
     */
    private int mInputLength = 30;
    private boolean mIsShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_content_text);
        mViewType = getIntent().getIntExtra("type", -1);
        mIsShow = getIntent().getBooleanExtra("is_show", false);
        // Finishes before initView runs, so mEtInput is still null when finish is called here.
        if (mViewType == -1){
            finish();
            return;
        }
        mOldStr = getIntent().getStringExtra("old_context");
        if (mOldStr==null){
            mOldStr = "";
        }
        initView();
        // The text watcher is already attached at this point, so pre-filling also updates the
        // counter; 20 characters of old text with limit 140 show 120 left.
        mEtInput.setText(mOldStr);
        mEtInput.setSelection(mOldStr.length());

    }

    private void initView() {
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mHometitleRight = (TextView) findViewById(R.id.hometitle_right);
        mEtInput = (EditText) findViewById(R.id.et_input);
        mTvHintTxt = (TextView) findViewById(R.id.tv_hint_txt);
        // In read-only mode the input is disabled and the counter is hidden, but the counter still
        // updates behind the scenes.
        if (!mIsShow){
            mHometitleRight.setVisibility(View.VISIBLE);
            mHometitleRight.setText("完成");
        }else {
            mEtInput.setEnabled(false);
            mTvHintTxt.setVisibility(View.INVISIBLE);
        }
        switch (mViewType){
            case 0:
                mHometitleName.setText("医院");
                mInputLength = 30;
                break;
            case 1:
                mHometitleName.setText("个人简介");
                mInputLength = 300;
                break;
            case 2:
                mHometitleName.setText("擅长");
                mInputLength = 300;
                break;
            case 3:
                mHometitleName.setText("特长");
                mInputLength = 140;
                mEtInput.setHint("请填写您的特长，方便客户更直观的了解您。");
                break;
        }
        // The LengthFilter keeps typed or pasted text within mInputLength, so the remaining count
        // below never drops under zero.
        mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mInputLength)});
        mTvHintTxt.setText(String.format(getResources().getString(R.string.post_hints),mInputLength+""));
        mHometitleFanhui.setOnClickListener(this);
        mHometitleRight.setOnClickListener(this);
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.length();
                // Replaces the format-based hint with a fixed sentence; with a limit of 300 and 45
                // characters typed it shows 255.
                mTvHintTxt.setText("还可以输入"+String.valueOf(mInputLength-length)+"个字");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                String contentStr = mEtInput.getText().toString();
                // Empty text sets no result, so the caller sees the default cancelled result and
                // the old value stays in place.
                if (!contentStr.isEmpty()){
                    Intent intent = new Intent();
                    intent.putExtra("content",contentStr);
                    setResult(mViewType,intent);
                }
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        // The null check covers the early finish in onCreate, where initView has not run and
        // mEtInput was never assigned.
        if (mEtInput != null) {
            manager.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0) ;
        }
        super.finish();
    }
}
