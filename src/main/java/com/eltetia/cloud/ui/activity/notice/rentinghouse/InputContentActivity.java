/*
 * Edits one text field for the caller: the "content" extra fills the editor, and "content_txt"
 * becomes the title and the hint label. A counter below the editor shows how many of 2000
 * characters remain. Tapping the title bar's confirm button checks the length and returns the text
 * under "content" with result code 1. Tapping back finishes without setting a result.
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

//得到输入内容，传递参数
public class InputContentActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_fanhui, homttitle_name, hometitle_qita, tv_textlimit;
    private EditText et_cmnotice;
    private String content, content_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputcontent);
        content = getIntent().getStringExtra("content");
        content_txt = getIntent().getStringExtra("content_txt");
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
        et_cmnotice.setHint("请输入" + content_txt);
        // This line calls equals on content_txt, so the "content_txt" extra must be present or
        // onCreate throws.
        if (content_txt.equals("房屋描述")) {
            et_cmnotice.setHint("请您描述房屋更多的详细情况");
        }
        // The counter first shows the full 2000; the setText below runs after the watcher is
        // registered, so any prefilled text updates it at once, for example 150 characters shows
        // 1850.
        tv_textlimit.setText("还可以输入" + 2000 + "个字");
        et_cmnotice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int alilength = 2000 - s.length();
                tv_textlimit.setText("还可以输入" + alilength + "个字");
            }
        });
        et_cmnotice.setText(content);
        // While a finger is down the parent is asked not to intercept touches, so the editor can
        // scroll its own text inside a scrolling layout; on ACTION_UP the parent gets interception
        // back, and returning false leaves normal editing to the EditText.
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
                // Empty text or text over 2000 characters only shows a toast and keeps the screen
                // open.
                if (content.length() == 0 || content.length() > 2000) {
                    ToastUtil.showToast("字数在1-2000字");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("content", content);
                    // Result code 1 is used rather than RESULT_OK, which is -1, so the caller must
                    // check for 1 to read the returned "content".
                    setResult(1, intent);
                    finish();
                }
                break;
        }
    }
}
