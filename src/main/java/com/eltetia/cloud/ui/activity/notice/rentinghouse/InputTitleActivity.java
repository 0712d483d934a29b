/*
 * Lets the user edit one text value passed in through the "title" extra, with a live count of how
 * many of 30 characters remain. On confirm, the text is checked to be 1–30 characters long and
 * returned to the caller under result code 1. The back button closes the screen and returns
 * nothing. The counter is filled once by hand in onCreate and then kept up to date by a
 * TextWatcher.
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

public class InputTitleActivity extends BaseActivity implements View.OnClickListener{
    private TextView hometitle_fanhui;
    private TextView hometitle_qita;
    private EditText et_cmnotice;
    private TextView tv_textlimit;
    private TextView homttitle_name;
    private String title;
    private String content_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputtitle);
        // Both extras come from the launching intent: content_txt is used as the header text and
        // inside the input hint.
        title=getIntent().getStringExtra("title");
        content_txt=getIntent().getStringExtra("content_txt");
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        homttitle_name=(TextView)findViewById(R.id.hometitle_name);
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("确定");
        hometitle_qita.setOnClickListener(this);
        et_cmnotice=(EditText)findViewById(R.id.et_cmnotice) ;
        tv_textlimit=(TextView)findViewById(R.id.tv_textlimit) ;
        homttitle_name.setText(content_txt);
        et_cmnotice.setHint("请输入"+content_txt);
        // The first count is computed here because the TextWatcher is only added after setText
        // below, so it does not fire for the prefilled text. For example, a 12-character title
        // shows 18 remaining.
        int surplus_limit = 30 - title.length();
        this.tv_textlimit.setText("还可以输入"+surplus_limit+"个字");
        et_cmnotice.setText(title);
        et_cmnotice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. The number goes negative past 30 (33 characters shows
                // -3), because the limit is only enforced when the user confirms.
                int surplus_limit = 30 - s.length();
                InputTitleActivity.this.tv_textlimit.setText("还可以输入"+surplus_limit+"个字");
            }
        });
        // While a finger is down, the parent is told not to intercept touches, so the field can
        // scroll its own text inside a scrolling container. ACTION_UP gives touches back to the
        // parent. Returning false lets the EditText handle the event as usual.
        et_cmnotice.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (MotionEvent.ACTION_UP == event.getAction()) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                title=et_cmnotice.getText().toString();
                // An empty or over-long value only shows a toast and keeps the screen open, so the
                // caller receives nothing.
                if(title.length()==0||title.length()>30){
                    ToastUtil.showToast("字数在1-30字");
                }else{
                    Intent intent=new Intent();
                    intent.putExtra("title",title);
                    // The caller gets result code 1, not RESULT_OK, with the edited text under
                    // "title".
                    setResult(1,intent);
                    finish();
                }
                break;
        }
    }
}
