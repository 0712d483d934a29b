/*
 * Confirms that an information refresh succeeded. It shows a fixed promotional tip about a paid
 * scheduled-refresh service, and its button only shows a toast. The back view in the title bar
 * closes the page.
 */
package com.eltetia.cloud.ui.activity.notice;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.ToastUtil;

/**
 * 信息刷新成功
 */
public class NoticeRefreshSucceedActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private TextView tv_txt1, tv_tip;
    private Button btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_refresh_succeed);

        initData();
        initView();
    }

    private void initData() {
        // Only the context is stored; the page has no incoming data to read.
        mContext = this;
    }

    private void initView() {
        TextView landlord_fanhui = (TextView) this.findViewById(R.id.hometitle_fanhui);
        landlord_fanhui.setOnClickListener(this);
        TextView hometitle_name = (TextView) this.findViewById(R.id.hometitle_name);
        hometitle_name.setText("刷新成功");

        // tv_txt1 is looked up, but its text stays as the layout defines it.
        tv_txt1 = (TextView) findViewById(R.id.tv_txt1);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        btn = (Button) findViewById(R.id.btn);

        btn.setOnClickListener(this);

        // The tip text is fixed in code rather than taken from the layout or from any data.
        tv_tip.setText("推荐使用智能刷新！每6小时刷新一次，购买后立即执行。曝光度高8倍，" +
                "刷新时间由你定！效果更明显，价格更实惠！");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            // The promotion button opens nothing; it only shows a "service not yet available"
            // toast.
            case R.id.btn:
                ToastUtil.showToast("此服务暂未开通，敬请期待");
                break;
        }
    }
}
