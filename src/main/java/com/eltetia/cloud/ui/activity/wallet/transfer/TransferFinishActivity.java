/*
 * Shows a payment-success screen with the avatar and amount taken from the launching intent's
 * "head" and "money" string extras. Both title-bar back views are hidden, so the transfer button's
 * finish() is the on-screen way out.
 */
package com.eltetia.cloud.ui.activity.wallet.transfer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;

/**
 * <p>
 * 转账结果页
 */

public class TransferFinishActivity extends BaseActivity implements View.OnClickListener {
    String money;
    String head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_finish);
        init();
    }

    public void init() {
        head = this.getIntent().getStringExtra("head");
        money = this.getIntent().getStringExtra("money");
        TextView textView = findViewById(R.id.hometitle_name);
        textView.setText("支付成功");
        // Both the back view and its arrow are hidden so the title bar offers no return path.
        findViewById(R.id.hometitle_fanhui).setVisibility(View.GONE);
        findViewById(R.id.hometitle_fanhui_jiantou).setVisibility(View.GONE);
        findViewById(R.id.transfer_btn).setOnClickListener(this);
        ImageView imageView = findViewById(R.id.result_im);
        // The head path is appended to qiniuHostUrl; a missing extra appends the text "null" by
        // Java string concatenation.
        Glide.with(this)
                .load(FileHttpHelper.qiniuHostUrl + head)
                .apply(new RequestOptions().transform(new CircleCrop()))
                .into(imageView);
        TextView moneyTv = findViewById(R.id.money_tv);
        // The amount is shown exactly as passed, with no formatting or currency sign added here.
        moneyTv.setText(money);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.transfer_btn:
                finish();
                break;
        }
    }
}
