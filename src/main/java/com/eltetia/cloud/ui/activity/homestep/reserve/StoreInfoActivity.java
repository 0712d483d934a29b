/*
 * Shows the details of a SeatStoreBean passed as the Serializable extra "SeatStoreBean" and lets
 * the user start claiming that store. It registers for CLOUD_SEAT_CLOSE_ACTIVITY in onCreate and
 * unregisters in onDestroy, so the dialog StoreGetActivity shows after a successful claim finishes
 * this screen as well. The claim button passes the bean's uid as "id" to StoreGetActivity.
 */
package com.eltetia.cloud.ui.activity.homestep.reserve;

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

public class StoreInfoActivity extends BaseActivity implements View.OnClickListener {
    SeatStoreBean storeBean;
    SupportActivity.BaseBroadCase broadCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_info);
        init();
        // Registered after init, so the bean has already been read and the views filled when a
        // close broadcast can arrive.
        broadCase = registerBroadcas(new String[]{"CLOUD_SEAT_CLOSE_ACTIVITY"});
    }

    /**
     * Only CLOUD_SEAT_CLOSE_ACTIVITY is registered, so any broadcast reaching here closes the
     * screen.
     */
    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadCase);
    }

    private void init() {
        // The extras must hold a bean under "SeatStoreBean"; every view below reads from it, and
        // getType, getPhone and getTag must not be null because equals is called on them.
        storeBean = (SeatStoreBean) getIntent().getExtras().getSerializable("SeatStoreBean");
        findViewById(R.id.get_store).setOnClickListener(this);
        TextView titlecen = findViewById(R.id.hometitle_name);
        titlecen.setText("店铺详情");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView storeName = findViewById(R.id.text_on_name_tv);
        storeName.setText(storeBean.getName());
        RatingBar ratingBar = findViewById(R.id.text_on_level);
        ratingBar.setRating(storeBean.getOverallRating());
        TextView goodTv = findViewById(R.id.text_on__time_tv);
        // The same rating fills the stars and the text, for example 4.5 shows four and a half
        // stars and "4.5".
        goodTv.setText(storeBean.getOverallRating() + "");
        TextView typeTv = findViewById(R.id.text_on_adress_tv);
        // Type, phone and tag each follow one rule: the exact value "cater" is shown as "无", any
        // other value is shown as it is.
        if (storeBean.getType().equals("cater")) {
            typeTv.setText("无");
        } else {
            typeTv.setText(storeBean.getType());
        }
        TextView terlTv = findViewById(R.id.text_on_tv_greens_type);
        if (storeBean.getPhone().equals("cater")) {
            terlTv.setText("无");
        } else {
            terlTv.setText(storeBean.getPhone());

        }
        TextView adresstv = findViewById(R.id.text_on_tv_greens_name);
        if (storeBean.getTag().equals("cater")) {
            adresstv.setText("无");

        } else {
            adresstv.setText(storeBean.getTag());

        }
        TextView desriTV = findViewById(R.id.text_on_descri_tv);


        TextView rightTv = findViewById(R.id.get_store);
        GradientDrawable drawable2 = new GradientDrawable();// 创建drawable
        drawable2.setCornerRadius(DisplayUtils.dp2px(this, 5));// 修改这个值可以设置圆角大小
        drawable2.setColor(Color.parseColor("#f7a880"));
        rightTv.setBackground(drawable2);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.get_store:
                Intent intent = new Intent(this, StoreGetActivity.class);
                intent.putExtra("id", storeBean.getUid());
                startActivity(intent);
                break;

        }
    }
}
