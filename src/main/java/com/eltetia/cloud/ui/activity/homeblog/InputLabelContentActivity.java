/*
 * Edits one text value under a character limit and returns it to the caller. onCreate reads the
 * prefilled text, the label used for the title and hint, and the maximum length textnum. It then
 * adds a watcher that updates the remaining-count text and a touch listener for scrolling. Confirm
 * checks that the length is from 1 to textnum and returns the text under result code 1 with the
 * extra "content". Back closes without setting a result.
 */
package com.eltetia.cloud.ui.activity.homeblog;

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

public class InputLabelContentActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_fanhui,homttitle_name,hometitle_qita,tv_textlimit;
    private EditText et_cmnotice;
    private String content,content_txt;
    /**
     * Maximum character count from the caller; it defaults to 0 when the extra is absent, and then
     * confirm rejects every input.
     */
    private int textnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputcontent);
        content = this.getIntent().getStringExtra("content");
        content_txt = this.getIntent().getStringExtra("content_txt");
        textnum = this.getIntent().getIntExtra("textnum",textnum);
        hometitle_fanhui = (TextView)findViewById (R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener (this);
        homttitle_name = (TextView)findViewById (R.id.hometitle_name);
        hometitle_qita = (TextView)findViewById (R.id.hometitle_qita);
        hometitle_qita.setVisibility (View.VISIBLE);
        hometitle_qita.setText ("确定");
        hometitle_qita.setOnClickListener (this);
        et_cmnotice = (EditText)findViewById (R.id.et_cmnotice);
        tv_textlimit = (TextView)findViewById (R.id.tv_textlimit);
        homttitle_name.setText (content_txt);
        et_cmnotice.setHint ("请输入"+content_txt);
        tv_textlimit.setText ("还可以输入"+textnum+"个字");
        et_cmnotice.setText (content);
        //监听输入的文本字数并修改tv_textlimit的文本信息
        et_cmnotice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The remaining count can go negative: with textnum 20 and 23 characters it shows
                // -3; the length is only enforced on confirm.
                int left = textnum - s.length();
                tv_textlimit.setText("还可以输入"+left+"个字");

            }
        });
        et_cmnotice.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // While a finger is down the parent is asked not to intercept, so a scrolling
                // parent does not take drags meant for the text box; ACTION_MASK strips the
                // pointer-index bits from the action.
                switch (event.getAction() & MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_UP:
                        // When the finger lifts, interception goes back to the parent for later
                        // gestures.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false leaves the event to the EditText's own handling, such as cursor
                // placement and scrolling.
                return false;
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                content = et_cmnotice.getText().toString();
                // Rejects empty text or text longer than textnum; with textnum 50, lengths 1
                // through 50 pass.
                if(content.length()==0||content.length()>textnum) {
                    ToastUtil.showToast("字数在1-" + textnum + "字");
                }else {
                    Intent in = new Intent();
                    in.putExtra("content", content);
                    setResult(1, in);
                    finish();
                }
                break;

        }

    }
}
