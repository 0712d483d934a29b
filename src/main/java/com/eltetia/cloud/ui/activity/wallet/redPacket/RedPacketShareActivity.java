/*
 * Shows a share screen whose look depends on the integer extra "community", plus the share code
 * from the launching intent. onCreate reads both extras before initView runs, because initView
 * uses them to set the code label, the visibility of the share sections and the title style.
 * onClick then sends taps onward. The share button passes the same code to ShareActivity under the
 * shared SHARE_CODE key.
 */
package com.eltetia.cloud.ui.activity.wallet.redPacket;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class RedPacketShareActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout share_linear;
    private LinearLayout share_linear2;
    private TextView hometitleFanhui;
    private TextView hometitleName;
    private TextView hometitleRight;
    private ImageView hometitle_fanhui_jiantou;
    private TextView tvActionDetail;
    private TextView tvShareCode;
    private Button btnShare;

    /**
     * Read from the "community" extra, which defaults to 0 when absent. Only the value 1 selects
     * the plain layout; every other value, 0 included, selects the red share layout.
     */
    private int community;
    /**
     * Extra key used both to read the code here and to pass it to ShareActivity, which reads it
     * with this same constant.
     */
    public final static String SHARE_CODE = "share_code";
    public String shareCode ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_share);
        // Both extras must be read before initView, because initView builds the code label and
        // chooses the layout from them.
        shareCode =  getIntent().getStringExtra(SHARE_CODE);
        community = getIntent().getIntExtra("community",0);
        initView();
    }

    private void initView(){
        hometitle_fanhui_jiantou = (ImageView) findViewById(R.id.hometitle_fanhui_jiantou);
        // Kept as a local only because the non-community branch paints its background.
        View title = findViewById(R.id.title);
        hometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitleName = (TextView) findViewById(R.id.hometitle_name);
        hometitleRight = (TextView) findViewById(R.id.hometitle_right);
        hometitleRight.setText("");
        //设置右边的按钮图,里面是给文本框塞的
        hometitleRight.setBackgroundResource(R.mipmap.fx_btn_264);

        share_linear = (LinearLayout) findViewById(R.id.share_linear);
        share_linear2 = (LinearLayout) findViewById(R.id.share_linear2);
        tvActionDetail = (TextView) findViewById(R.id.tv_action_detail);
        tvShareCode = (TextView) findViewById(R.id.tv_share_code);
        btnShare = (Button) findViewById(R.id.btn_share);

        // The code is appended straight after the resource string with no separator. A missing
        // extra leaves shareCode null, and concatenation then shows it as the text null.
        tvShareCode.setText(getString(R.string.red_packet_share_code)+shareCode);



        hometitleFanhui.setOnClickListener(this);
        hometitleRight.setOnClickListener(this);
        tvActionDetail.setOnClickListener(this);
        btnShare.setOnClickListener(this);

        // The community case hides the right title button and both share sections. The other case
        // restores them to VISIBLE and switches the title bar to white text on the red background.
        // Each branch sets visibility explicitly, so the layout file's defaults do not decide the
        // result.
        if( community == 1){
            hometitleRight.setVisibility(View.GONE);

            share_linear.setVisibility(View.GONE);
            share_linear2.setVisibility(View.GONE);
            hometitleName.setText("云家园二维码");
        }else{
            hometitle_fanhui_jiantou.setImageResource(R.mipmap.ds_btn_866);
            hometitleFanhui.setTextColor(Color.parseColor("#ffffff"));
            hometitleName.setTextColor(Color.parseColor("#ffffff"));
            title.setBackgroundColor(ContextCompat.getColor(this,R.color.shape_red_packgt_bg));
            hometitleRight.setVisibility(View.VISIBLE);

            share_linear.setVisibility(View.VISIBLE);
            share_linear2.setVisibility(View.VISIBLE);
            hometitleName.setText("分享得红包");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each case matches a view registered in initView. Taps on any other view fall through
            // and do nothing.
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                startActivity(new Intent(this,ShareGetRedPacketActivity.class));
                break;
            case R.id.tv_action_detail://活动详情
                startActivity(new Intent(this,ShareRedpActionDetailActivity.class));
                break;
            case R.id.btn_share:
                // Passes on the code this screen received, unchanged, so the share link built by
                // ShareActivity carries it.
                Intent intent = new Intent(this, ShareActivity.class);
                intent.putExtra(SHARE_CODE, shareCode);
                startActivity(intent);
                break;
        }
    }
}
