/*
 * Edits a product description of up to 2000 characters and returns it to the caller. onCreate
 * prefills the EditText from the basicDescribe extra and attaches a TextWatcher that keeps the
 * remaining-count label up to date. Save returns the text under the same key with result code 2.
 * Back finishes without setting a result.
 */
package com.eltetia.cloud.ui.activity.partnergoods;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class GoodsAddContentActivity extends BaseActivity implements View.OnClickListener{
    private TextView hometitle_fanhui;
    private TextView hometitle_qita;
    private TextView homttitle_name;
    private EditText et_edit;
    private TextView tv_textlimit;
    private int content_length;
    /**
     * Holds the text as it was just before the latest edit; beforeTextChanged sets it and
     * afterTextChanged reads it.
     */
    private CharSequence temp;
    private String basicDescribe;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_add_content);
        hometitle_fanhui=(TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        homttitle_name=(TextView) findViewById(R.id.hometitle_name);
        homttitle_name.setText("商品描述");
        hometitle_qita=(TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("保存");
        hometitle_qita.setOnClickListener(this);
        et_edit=(EditText)findViewById(R.id.et_edit);
        tv_textlimit=(TextView)findViewById(R.id.tv_textlimit);
        // This is null when the caller sent no description; the check below then leaves the field
        // empty.
        basicDescribe=getIntent().getStringExtra("basicDescribe");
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
                content_length = 2000- temp.length();
                tv_textlimit.setText("还可以输入"+content_length+"字");
            }
        });
        // Setting the text fires the watcher first, so the label is written afterwards to show the
        // right count, e.g. a 150-character description shows 1850.
        if( basicDescribe!=null && basicDescribe.length()>0) {
            et_edit.setText(basicDescribe);
            tv_textlimit.setText("还可以输入"+(2000-basicDescribe.length())+"字");
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                basicDescribe=et_edit.getText().toString();
                Intent intent=new Intent();
                intent.putExtra("basicDescribe",basicDescribe);
                // The caller reads the text back only when it gets result code 2 together with the
                // basicDescribe key.
                setResult(2,intent);
                finish();
                break;
        }
    }
}
