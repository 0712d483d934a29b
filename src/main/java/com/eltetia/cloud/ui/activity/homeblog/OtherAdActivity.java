/*
 * Shows the web page named by the launching intent's "weburl" extra inside a WebView, under a
 * title bar with a fixed title. The back control closes the screen. onCreate sets the layout
 * before looking up its views, because findViewById searches that layout.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

/**
 * 功能描述：显示第三方广告界面
 */
public class OtherAdActivity extends BaseActivity implements View.OnClickListener {
    private WebView play_webView;
    private String weburl;
    private TextView backBtn;
    private TextView titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otherad);
        weburl = getIntent().getStringExtra("weburl");
        backBtn = (TextView) findViewById(R.id.hometitle_fanhui);
        backBtn.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.hometitle_name);
        titleName.setText("广告推广");

        play_webView = (WebView) findViewById(R.id.otherad_webView);
        // JavaScript and DOM storage are enabled so script-driven pages can run, and zoom is
        // allowed with built-in controls.
        play_webView.getSettings().setJavaScriptEnabled(true);
        play_webView.getSettings().setSupportZoom(true);
        play_webView.getSettings().setBuiltInZoomControls(true);
        play_webView.getSettings().setDomStorageEnabled(true);
        play_webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each followed link is loaded in this same view, and returning true keeps
                // navigation inside the screen instead of passing it to the system.
                view.loadUrl(url);
                return true;
            }
        });
        play_webView.loadUrl(weburl);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the back control is handled; other ids do nothing.
            case R.id.hometitle_fanhui:
                finish();
                break;
            default:
                break;
        }

    }
}
