/*
 * Edits a short furniture description with a limit of 140 characters. It reads the starting text
 * from "jiajucontent", the title from "content_txt" and a hint from "tipcontent". A counter shows
 * the characters that remain. Confirming checks the length and returns the text under
 * "jiajucontent" with result code 1.
 */
package com.eltetia.cloud.ui.activity.notice.rentinghouse;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.ToastUtil;

/**
 *  租售房屋--寻租寻售家具描述
 */
public class InputJiaJuActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_fanhui, homttitle_name, hometitle_qita, tv_textlimit;
    private EditText et_cmnotice;
    private String content, content_txt,tipcontent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputjiaju);
        content = getIntent().getStringExtra("jiajucontent");
        content_txt = getIntent().getStringExtra("content_txt");
        tipcontent= getIntent().getStringExtra("tipcontent");
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        homttitle_name = findViewById(R.id.hometitle_name);
        hometitle_qita = findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("确定");
        hometitle_qita.setOnClickListener(this);
        et_cmnotice = findViewById(R.id.et_cmnotice);
        tv_textlimit = findViewById(R.id.tv_textlimit);
        homttitle_name.setText(content_txt);
        // The starting count is worked out from the incoming text here, because the text is set
        // below only when it is non-empty; for 20 characters the counter reads 120. The
        // "jiajucontent" extra must be present, since length() is called on it.
        int alilength = 140 - content.length();
        tv_textlimit.setText("还可以输入" + alilength + "个字");

        et_cmnotice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int alilength = 140 - s.length();
                tv_textlimit.setText("还可以输入" + alilength + "个字");
            }
        });
        // Text that already exists is placed in the editor, which fires the watcher. Empty text
        // leaves the editor blank, and "tipcontent" is shown as the hint instead.
        if(!content.isEmpty()) {
            et_cmnotice.setText(content);
        }else{
            et_cmnotice.setHint(tipcontent);
        }
        // Holds the parent's touch interception off until the finger lifts, so the editor can
        // scroll inside a scrolling container; returning false lets the EditText still handle the
        // touch.
        et_cmnotice.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            //判断手指抬起的时候，让父模块不要拦截事件
            if (MotionEvent.ACTION_UP == event.getAction()) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                content = et_cmnotice.getText().toString();
                // Text from 1 to 140 characters is accepted; empty or longer text shows a toast
                // and keeps the screen open.
                if (content.length() == 0 || content.length() > 140) {
                    ToastUtil.showToast("字数在1-140字");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("jiajucontent", content);
                    // Returns with result code 1 rather than RESULT_OK, so the caller must match 1
                    // to read "jiajucontent".
                    setResult(1, intent);
                    finish();
                }
                break;
        }
    }
}
