/*
 * Lets the user edit a short remark, prefilled from the "name" extra, and returns it to the
 * caller. A TextWatcher mirrors the current text into serchName. The title back arrow, the confirm
 * button and the hardware back key each put serchName in a "name" extra and finish with result
 * code NAME_NUM. A clear button shows only while the field has text, and a centred toast warns
 * once the text reaches 10 characters.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class InputReplenishNameActivity extends BaseActivity implements View.OnClickListener {
    private SharedPreferences sharedPrefrences;
    private ImageView btn_clean_search;
    private LayoutInflater inflaters;
    private EditText search_name_popuconfirm_edittext;
    private TextView hometitle_fanhui,hometitle_qita,hometitle_name;
    /**
     * Holds the latest field text. Every exit path returns it, so it must stay in step with the
     * field.
     */
    String serchName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_replenishname_popu);
        inflaters= LayoutInflater.from(this);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("确定");
        hometitle_fanhui.setOnClickListener(this);
        hometitle_qita.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        serchName = getIntent().getStringExtra("name");
        hometitle_name.setText("备注信息");
        btn_clean_search = (ImageView) findViewById(R.id.btn_clean_search);
        btn_clean_search.setOnClickListener(this);
        search_name_popuconfirm_edittext = (EditText) findViewById(R.id.search_name_popuconfirm_edittext);
        // A missing or empty extra leaves the field blank.
        if (!TextUtils.isEmpty(serchName)){
            search_name_popuconfirm_edittext.setText(serchName);;
        }

        search_name_popuconfirm_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Both branches refresh serchName; only the clear button's visibility differs.
                if (s.length() != 0) {
                    serchName=search_name_popuconfirm_edittext.getText().toString();
                    btn_clean_search.setVisibility(View.VISIBLE);
                }else {
                    serchName=search_name_popuconfirm_edittext.getText().toString();
                    btn_clean_search.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable edit) {
                // Only warns and does not cut the input. The toast fires on every change while the
                // length is 10 or more, deletions included.
                if (search_name_popuconfirm_edittext.length()>=10){
                    View inflate = LayoutInflater.from(InputReplenishNameActivity.this).inflate(R.layout.homepost_toast,null);
                    TextView toasts = (TextView) inflate.findViewById(R.id.toasts);
                    toasts.setText("不能超过10个字");
                    Toast toast = new Toast(InputReplenishNameActivity.this);
                    toast.setDuration(Toast.LENGTH_LONG);
                    // Centred on screen, with both offsets at 17 px.
                    toast.setGravity(Gravity.CENTER,17, 17);//显示的位置
                    toast.setView(inflate);
                    toast.show();
                }
            }
        });
        // Puts the cursor at the end of any prefilled text.
        search_name_popuconfirm_edittext.setSelection(search_name_popuconfirm_edittext.getText().length());
    }

    /**
     * The result code for every exit. Its value, 0, is also the value of Activity.RESULT_CANCELED.
     */
    int NAME_NUM=0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaving through the back arrow still returns the current text, the same as
            // confirming.
            case R.id.hometitle_fanhui:
                Intent intent = new Intent();
                intent.putExtra("name",serchName);
                setResult(NAME_NUM,intent);
                finish();
                break;
            case R.id.btn_clean_search:
                // Setting empty text also fires the watcher, which updates serchName and hides the
                // button as well.
                search_name_popuconfirm_edittext.setText("");
                serchName=search_name_popuconfirm_edittext.getText().toString();
                btn_clean_search.setVisibility(View.GONE);
                break;
            case R.id.hometitle_qita:
                // Reads the field again so the returned name matches what is on screen.
                serchName=search_name_popuconfirm_edittext.getText().toString();
                Intent intentr = new Intent();
                intentr.putExtra("name",serchName);
                setResult(NAME_NUM,intentr);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key returns the same result as the back arrow before super handles the
        // event.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent();
            intent.putExtra("name",serchName);
            setResult(NAME_NUM,intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
