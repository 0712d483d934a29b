/*
 * Shows one web page under a title bar, taking both the title and the address from the launching
 * intent's "webtitle" and "weburl" extras. The WebView has JavaScript, DOM storage and zoom with
 * built-in controls enabled. Links followed inside the page load in the same WebView, and the back
 * text closes the screen.
 */
package com.eltetia.cloud.ui.activity.epidemicsituation;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

//H5数据页面
public class ESDataActivity extends BaseActivity implements View.OnClickListener {

    private TextView backBtn;
    private TextView titleName;
    private WebView play_webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_play);

        // Both extras are read before any view is set up, so the title and the first page load use
        // them in onCreate.
        webtitle = getIntent().getStringExtra("webtitle");
        weburl = getIntent().getStringExtra("weburl");

        backBtn = (TextView) findViewById(R.id.hometitle_fanhui);
        backBtn.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.hometitle_name);
        titleName.setText(webtitle);

        play_webView = (WebView) findViewById(R.id.play_webView);
        play_webView.getSettings().setJavaScriptEnabled(true);
        play_webView.getSettings().setSupportZoom(true);
        play_webView.getSettings().setBuiltInZoomControls(true);
        play_webView.getSettings().setDomStorageEnabled(true);
        play_webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        play_webView.loadUrl(weburl);
    }

    @Override
    public void onClick(View view) {
        // Only the back text is registered with this listener, so any other id does nothing.
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;

        }
    }

    private String webtitle;
    private String weburl;
}
