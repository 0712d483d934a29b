/*
 * Shows a two-tab screen where one tab holds an embedded WebView and the other a static image,
 * with a back arrow that closes the activity. onCreate looks up every view, registers this
 * activity as the single click listener for the arrow and both tab containers, and sets up the
 * WebView before starting its first page load. onClick tells the three views apart by id. Choosing
 * a tab gives that tab's label the highlight color and shows its underline, dims the other tab's
 * label and hides its underline, and swaps which of the WebView and the image is shown.
 */
package com.eltetia.cloud.ui.activity.homestep.travelcar;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class MainTravelCarActivity extends BaseActivity implements View.OnClickListener {

    private ImageView hometitle_fanhui_jiantou;

    private RelativeLayout rela1,rela2;
    private TextView btn1,btn2;
    private View line1,line2;
    private ImageView img;
    private WebView trip_webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctorservice);

        hometitle_fanhui_jiantou = (ImageView)this.findViewById(R.id.hometitle_fanhui_jiantou);
        hometitle_fanhui_jiantou.setOnClickListener(this);
        rela1 = (RelativeLayout)findViewById(R.id.rela1);
        rela2 = (RelativeLayout)findViewById(R.id.rela2);
        rela1.setOnClickListener(this);
        rela2.setOnClickListener(this);
        btn1 = (TextView)findViewById(R.id.btn1);
        btn2 = (TextView)findViewById(R.id.btn2);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        img = (ImageView)findViewById(R.id.img);

        trip_webView = (WebView)findViewById(R.id.trip_webView);
        WebSettings webSettings=trip_webView.getSettings();
        // JavaScript, zoom with the built-in controls, and DOM storage are switched on before any
        // page loads, so the first page already runs with these settings.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // 设置支持DomStorage
        webSettings.setDomStorageEnabled(true);
        // Loading the URL into the same view and returning true keeps link navigation inside this
        // WebView instead of handing it to another app.
        trip_webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The page starts loading in onCreate whatever tab is shown first, since no visibility is
        // set in code before a tab is tapped; the starting state comes from the layout.
        trip_webView.loadUrl("https://www.didiglobal.com/");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui_jiantou:
                this.finish();
                break;
            case R.id.rela1:
                btn1.setTextColor(Color.parseColor("#ee550f"));
                line1.setVisibility(View.VISIBLE);
                btn2.setTextColor(Color.parseColor("#3b3b3b"));
                line2.setVisibility(View.INVISIBLE);
                // GONE removes the hidden view from layout entirely, while the underlines use
                // INVISIBLE and keep their space, so the tab row does not shift when switching.
                img.setVisibility(View.GONE);
                trip_webView.setVisibility(View.VISIBLE);
                break;
            case R.id.rela2:
                btn2.setTextColor(Color.parseColor("#ee550f"));
                line2.setVisibility(View.VISIBLE);
                btn1.setTextColor(Color.parseColor("#3b3b3b"));
                line1.setVisibility(View.INVISIBLE);
                img.setVisibility(View.VISIBLE);
                trip_webView.setVisibility(View.GONE);
                break;
        }
    }
}
