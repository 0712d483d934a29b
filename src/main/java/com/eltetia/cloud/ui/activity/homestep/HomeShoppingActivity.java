/*
 * Shows a fixed shopping web page in an in-app WebView, with a back control that closes the
 * screen. The setup matches the hotel screen, except that the wide-viewport and overview settings
 * are left unset.
 */
package com.eltetia.cloud.ui.activity.homestep;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

/**
 * 购物
 */
public class HomeShoppingActivity extends BaseActivity implements View.OnClickListener {

    private TextView backBtn;
    private WebView shop_webView;
    private TextView titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_shopping);

        backBtn = (TextView) findViewById(R.id.hometitle_fanhui);
        backBtn.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.hometitle_name);
        titleName.setText("家门口·购物");

        shop_webView = (WebView) findViewById(R.id.shop_webView);
        shop_webView.getSettings().setJavaScriptEnabled(true);//设置使用够执行JS脚本
        shop_webView.getSettings().setSupportZoom(true);//设置是否支持缩放
        shop_webView.getSettings().setBuiltInZoomControls(true);//设置内置缩放控件，若为false，则该WebView不可缩放
        shop_webView.getSettings().setDomStorageEnabled(true);//打开本地缓存提供JS调用,至关重要
        shop_webView.loadUrl("http://i.meituan.com/beijing?cid=4&stid_b=3&cateType=deal");
        shop_webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps each followed link inside this
                // WebView rather than passing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back control is the only id handled, and it simply closes the screen.
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
}
