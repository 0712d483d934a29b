/*
 * Search screen that opens WebViewActivity with a fixed search page address plus a keyword, passed
 * under "URLS" with a title under "URLSNAME". The keyword comes either from text typed into the
 * search box or from one of five hot-search rows with built-in keywords. onCreate binds the views
 * and click listeners and sets a first editor-action listener on the search box, then
 * getsearchdate replaces it with the handler that actually searches. The cancel button finishes
 * the activity.
 */
package com.eltetia.cloud.ui.activity.hometelevision;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.ToastUtil;

public class TelevisionSearchActivity extends BaseActivity implements View.OnClickListener {
    private TextView cancel_btn;
    private EditText edit_search;

    private TextView hot_search_1;
    private TextView hot_search_2;
    private TextView hot_search_3;
    private TextView hot_search_4;
    private TextView hot_search_5;
    private LinearLayout hot_search_ll1;
    private LinearLayout hot_search_ll2;
    private LinearLayout hot_search_ll3;
    private LinearLayout hot_search_ll4;
    private LinearLayout hot_search_ll5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvsearch);
        cancel_btn = findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(this);
        hot_search_1 = findViewById(R.id.hot_search_1);
        hot_search_2 = findViewById(R.id.hot_search_2);
        hot_search_3 = findViewById(R.id.hot_search_3);
        hot_search_4 = findViewById(R.id.hot_search_4);
        hot_search_5 = findViewById(R.id.hot_search_5);
        hot_search_ll1 = findViewById(R.id.hot_search_ll1);
        hot_search_ll2 = findViewById(R.id.hot_search_ll2);
        hot_search_ll3 = findViewById(R.id.hot_search_ll3);
        hot_search_ll4 = findViewById(R.id.hot_search_ll4);
        hot_search_ll5 = findViewById(R.id.hot_search_ll5);
        hot_search_ll1.setOnClickListener(this);
        hot_search_ll2.setOnClickListener(this);
        hot_search_ll3.setOnClickListener(this);
        hot_search_ll4.setOnClickListener(this);
        hot_search_ll5.setOnClickListener(this);
        edit_search = findViewById(R.id.edit_search);
        // This listener returns false and is replaced straight away by getsearchdate, because a
        // TextView keeps only one editor-action listener.
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                return false;
            }
        });
        // This call must stay after the listener set above, or that do-nothing listener would win
        // and the keyboard action would never search.
        getsearchdate();
    }

    private void getsearchdate() {

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key sends both a down and an up event, so only the down event
                // continues and the up event is consumed, giving one search per press.
                // Soft-keyboard actions arrive with a null event and pass straight through.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // The text is trimmed before the check, so input made only of spaces shows the
                // toast instead of opening a search.
                if (!TextUtils.isEmpty(edit_search.getText().toString().trim())) {//搜索逻辑
                    Intent wvintent = new Intent(TelevisionSearchActivity.this, WebViewActivity.class);
                    // Uri.encode percent-escapes the typed keyword, so a space becomes %20 and
                    // characters such as & or # cannot split the query string.
                    wvintent.putExtra("URLS", "http://m.iqiyi.com/search.html?source=default&vfrm=2-3-0-1&key=" + Uri.encode(edit_search.getText().toString().trim()));
                    wvintent.putExtra("URLSNAME", "搜索");
                    startActivity(wvintent);
                } else {
                    ToastUtil.showToast("请输入关键字");
                }


                // Returning true marks every action as handled, so the keyboard's default action
                // does not also run.
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
            // Each hot-search row opens the same page as a typed search, but its keyword is
            // written literally into the string instead of going through Uri.encode.
            case R.id.hot_search_ll1:
                Intent wvintent1 = new Intent(TelevisionSearchActivity.this, WebViewActivity.class);
                wvintent1.putExtra("URLS", "http://m.iqiyi.com/search.html?source=default&vfrm=2-3-0-1&key=奔跑吧兄弟第6季");
                wvintent1.putExtra("URLSNAME", "搜索");
                startActivity(wvintent1);
                break;
            case R.id.hot_search_ll2:
                Intent wvintent2 = new Intent(TelevisionSearchActivity.this, WebViewActivity.class);
                wvintent2.putExtra("URLS", "http://m.iqiyi.com/search.html?source=default&vfrm=2-3-0-1&key=妈妈是超人第3季");
                wvintent2.putExtra("URLSNAME", "搜索");
                startActivity(wvintent2);
                break;
            case R.id.hot_search_ll3:
                Intent wvintent3 = new Intent(TelevisionSearchActivity.this, WebViewActivity.class);
                wvintent3.putExtra("URLS", "http://m.iqiyi.com/search.html?source=default&vfrm=2-3-0-1&key=好久不见");
                wvintent3.putExtra("URLSNAME", "搜索");
                startActivity(wvintent3);
                break;
            case R.id.hot_search_ll4:
                Intent wvintent4 = new Intent(TelevisionSearchActivity.this, WebViewActivity.class);
                wvintent4.putExtra("URLS", "http://m.iqiyi.com/search.html?source=default&vfrm=2-3-0-1&key=向往的生活第2季");
                wvintent4.putExtra("URLSNAME", "搜索");
                startActivity(wvintent4);
                break;
            case R.id.hot_search_ll5:
                Intent wvintent5 = new Intent(TelevisionSearchActivity.this, WebViewActivity.class);
                wvintent5.putExtra("URLS", "http://m.iqiyi.com/search.html?source=default&vfrm=2-3-0-1&key=熊出没");
                wvintent5.putExtra("URLSNAME", "搜索");
                startActivity(wvintent5);
                break;
        }
    }
}
