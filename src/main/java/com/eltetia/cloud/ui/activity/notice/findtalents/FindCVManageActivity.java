/*
 * Single-entry screen: tapping item_text1 opens MainFindRecruitActivity with no extras, so no
 * companyId is passed, unlike the management screen.
 */
package com.eltetia.cloud.ui.activity.notice.findtalents;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class FindCVManageActivity extends BaseActivity implements View.OnClickListener {
    private TextView item_text1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findcvmanege);

        item_text1 = (TextView) this.findViewById(R.id.item_text1);
        item_text1.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_text1:
                // Started with plain startActivity, so no result comes back here.
                Intent intent = new Intent(FindCVManageActivity.this, MainFindRecruitActivity.class);
                startActivity(intent);
                break;
        }
    }
}
