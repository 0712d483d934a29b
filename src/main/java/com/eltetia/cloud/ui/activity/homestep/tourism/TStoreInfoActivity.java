/*
 * Shows one listing passed in as a serialized SeatStoreBean under the "SeatStoreBean" extra: name,
 * rating, address, type and tag. The get_store button opens TStoreIAddActivity with the bean's uid
 * as "id". The screen registers for CLOUD_TOURISM_CLOSE_ACTIVITY so that a successful claim closes
 * it, and it unregisters that receiver in onDestroy.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.http.bean.SeatStoreBean;
import com.eltetia.cloud.utils.DisplayUtils;

//商家入驻
public class TStoreInfoActivity extends BaseActivity implements View.OnClickListener {
    SupportActivity.BaseBroadCase  broadCase;
    SeatStoreBean storeBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tstore_info);
        initView();
    }

    private void initView() {
        // The Intent must carry extras holding a SeatStoreBean, since every field shown below is
        // read from storeBean.
        storeBean = (SeatStoreBean) getIntent().getExtras().getSerializable("SeatStoreBean");
        // The receiver is kept in broadCase so that onDestroy unregisters the same object.
        broadCase = registerBroadcas(new String[]{"CLOUD_TOURISM_CLOSE_ACTIVITY"});
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ((TextView)findViewById(R.id.hometitle_name)).setText("景区详情");
        ((TextView)findViewById(R.id.text_on_name_tv)).setText(storeBean.getName());
        ((RatingBar)findViewById(R.id.text_on_level)).setRating(storeBean.getOverallRating());
        ((TextView)findViewById(R.id.adress_tv)).setText(storeBean.getAddress());
        ((TextView)findViewById(R.id.tv_level)).setText("");
        TextView tvType=(TextView)findViewById(R.id.tv_type);
        tvType.setText(storeBean.getType());
            // A type containing "scope" anywhere is shown as 无 instead of the raw text; otherwise
            // the type is shown as is.
            if (!storeBean.getType().contains("scope")) {
                tvType.setText(storeBean.getType());
            }else{
                tvType.setText("无");
            }
        TextView tips = (TextView) findViewById(R.id.tv_tips);
        // Same rule for the tag: text containing "scope" shows 无.
        if (!storeBean.getTag().contains("scope")) {
            tips.setText(storeBean.getTag());
        }else {
            tips.setText("无");
        }
        TextView tvContent=(TextView)findViewById(R.id.tv_content);
        TextView getStoreTv = (TextView) findViewById(R.id.get_store);
        getStoreTv.setOnClickListener(this);
        GradientDrawable drawable=new GradientDrawable();
        drawable.setCornerRadius(DisplayUtils.dp2px(this,5));
        drawable.setColor(Color.parseColor("#f7a880"));
        getStoreTv.setBackground(drawable);
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        // The only action registered here is CLOUD_TOURISM_CLOSE_ACTIVITY, which
        // TStoreIAddActivity sends after a successful claim, so the screen closes then.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadCase);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.get_store:
                Intent intent = new Intent(this, TStoreIAddActivity.class);
                // This uid becomes claimId in the claim request.
                intent.putExtra("id", storeBean.getUid());
                startActivity(intent);
                break;
        }
    }
}
