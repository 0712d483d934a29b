/*
 * Lets the user pick a time through TimeFrameChoosePop and hands it back to the calling screen.
 * The popup reports the choice through onComplete, which stores it and shows it. The search button
 * refuses to finish until a time has been picked, and then returns the time under "search_time"
 * with result code 100.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.popupwindow.TimeFrameChoosePop;
import com.eltetia.cloud.widget.CommonShapeDrawable;

public class SearchFootprintActivity extends BaseActivity implements TimeFrameChoosePop.OnCompleteListener, View.OnClickListener {

    private CardView llSelected;
    private TextView tvSelectedTime;
    /**
     * Null until the popup completes. It holds the string exactly as the popup delivered it.
     */
    private String startDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_footprint);
        initView();
    }

    private void initView() {
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView title = findViewById(R.id.hometitle_name);
        tvSelectedTime = findViewById(R.id.tv_selected_time);
        llSelected = findViewById(R.id.ll_selected);
        TextView tvSearch = findViewById(R.id.btn_search);
        title.setText(getString(R.string.title_my_footprint));
        llSelected.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        // Gives the search button a filled background with corners of 5 dp, converted to pixels
        // for this screen.
        tvSearch.setBackground(new CommonShapeDrawable.Builder()
                .setBackgroundColor(Color.parseColor("#f7a880"))
                .setRadius(DisplayUtils.dp2px(this, 5.0F))
                .create());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.ll_selected:
                // This activity is passed as the completion listener, so the chosen range comes
                // back through onComplete.
                new TimeFrameChoosePop(this, this).showAtLocation(llSelected, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_search:
                // TextUtils.isEmpty covers both null, when nothing was chosen, and an empty
                // string.
                if (TextUtils.isEmpty(startDate)) {
                    ToastUtil.showToast("请先选择要查询的时间");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("search_time", startDate);
                // The result code is 100 rather than RESULT_OK, so the caller must check for 100
                // to read "search_time".
                setResult(100, intent);
                finish();
                break;
        }
    }

    @Override
    public void onComplete(String start) {
        startDate = start;
        tvSelectedTime.setText(start.replace("-", "."));
    }
}
