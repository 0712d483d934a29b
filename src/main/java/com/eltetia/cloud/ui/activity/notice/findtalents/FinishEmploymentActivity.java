/*
 * Confirmation screen shown after a posting is published. Its title, hint and two button labels
 * are set in code rather than taken from the layout. Each button opens another screen and then
 * finishes this one, so going back from that screen skips this one; the back title only finishes.
 */
package com.eltetia.cloud.ui.activity.notice.findtalents;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class FinishEmploymentActivity extends BaseActivity implements View.OnClickListener {
    private TextView finishcv, findsamework;
    private TextView hometitle_name;
    private TextView hometitle_fanhui;
    private TextView hint_txt;
    private long infoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finishcv);
        infoId = getIntent().getLongExtra("infoId", infoId);

        hometitle_fanhui = (TextView) this.findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        hometitle_name = (TextView) this.findViewById(R.id.hometitle_name);
        hometitle_name.setText("发布成功");

        hint_txt = (TextView) this.findViewById(R.id.hint_txt);
        hint_txt.setText("恭喜您，发布成功！");

        finishcv = (TextView) this.findViewById(R.id.finishcv);
        finishcv.setText("查找合适人才");
        finishcv.setOnClickListener(this);

        findsamework = (TextView) this.findViewById(R.id.findsamework);
        findsamework.setText("管理招聘信息");
        findsamework.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.finishcv:
                // Finishing right after starting removes this confirmation from the back stack, so
                // returning from the search screen does not land here again.
                startActivity(new Intent(FinishEmploymentActivity.this, MainFindRecruitActivity.class));
                finish();
                break;
            case R.id.findsamework:
                // Opens the posting list with no extras, then closes this screen the same way.
                startActivity(new Intent(FinishEmploymentActivity.this, EmployInfoListActivity.class));
                finish();
                break;
        }
    }
}
