/*
 * Shows the administrator menu: a back button, a fixed title and eight rows, each starting its own
 * management activity through the shared onClick. Rows 1–7 are shown or hidden in onCreate by
 * ChatglobalDef.managerlevels. At level 0 only rows 2, 4 and 7 of those stay visible, and any
 * other level shows all of them. Row 8 keeps the visibility set in the layout. onCreate also asks
 * MainHomePresenter to fetch user base info for the stored user id.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.setting.TbReadyActivity;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;

public class InformationManageActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvtitle;
    private TextView mTvBack;
    /**
     * Only the rows whose visibility is switched are kept as fields. Row 8 needs just a click
     * listener, so it is not stored.
     */
    private RelativeLayout manage_rela1,manage_rela2,manage_rela3,manage_rela4,manage_rela5,manage_rela6,manage_rela7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informationmanage);
        mTvBack = (TextView) findViewById(R.id.hometitle_fanhui);
        mTvBack.setOnClickListener(this);
        mTvtitle = (TextView) findViewById(R.id.hometitle_name);
        mTvtitle.setText("管理员操作");

        manage_rela1=(RelativeLayout)findViewById(R.id.manage_rela1);
        manage_rela2=(RelativeLayout)findViewById(R.id.manage_rela2);
        manage_rela3=(RelativeLayout)findViewById(R.id.manage_rela3);
        manage_rela4=(RelativeLayout)findViewById(R.id.manage_rela4);
        manage_rela5=(RelativeLayout)findViewById(R.id.manage_rela5);
        manage_rela6=(RelativeLayout)findViewById(R.id.manage_rela6);
        manage_rela7=(RelativeLayout)findViewById(R.id.manage_rela7);

        manage_rela1.setOnClickListener(this);
        manage_rela2.setOnClickListener(this);
        manage_rela3.setOnClickListener(this);
        manage_rela4.setOnClickListener(this);
        manage_rela5.setOnClickListener(this);
        manage_rela6.setOnClickListener(this);
        manage_rela7.setOnClickListener(this);
        // Row 8 is outside the level check below, so its visibility comes only from
        // activity_informationmanage.
        findViewById(R.id.manage_rela8).setOnClickListener(this);
        // The level is read once here, so a change to managerlevels while this screen is open
        // takes effect only when the activity is recreated. Level 0 hides rows 1, 3, 5 and 6.
        // Every other value, negatives included, takes the else branch and shows rows 1–7.
        if(ChatglobalDef.managerlevels==0){
            manage_rela1.setVisibility(View.GONE);
            manage_rela2.setVisibility(View.VISIBLE);
            manage_rela3.setVisibility(View.GONE);
            manage_rela4.setVisibility(View.VISIBLE);
            manage_rela5.setVisibility(View.GONE);
            manage_rela6.setVisibility(View.GONE);
            manage_rela7.setVisibility(View.VISIBLE);
        }else {
            manage_rela1.setVisibility(View.VISIBLE);
            manage_rela2.setVisibility(View.VISIBLE);
            manage_rela3.setVisibility(View.VISIBLE);
            manage_rela4.setVisibility(View.VISIBLE);
            manage_rela5.setVisibility(View.VISIBLE);
            manage_rela6.setVisibility(View.VISIBLE);
            manage_rela7.setVisibility(View.VISIBLE);
        }

        // The presenter is a local variable, so this activity keeps no reference to it or to
        // whatever it fetches.
        MainHomePresenter main=new MainHomePresenter();
        main.getMainUserbaseinfo2(SharedPreferencesControl.getInstance().getUserId2());
    }

    @Override
    public void onClick(View v) {
        // One listener serves the back button and all eight rows, dispatching on the clicked
        // view's id. Ids not listed fall to default and do nothing.
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                // Finishing returns to the screen that launched this menu.
                finish();
                break;
            case R.id.manage_rela1:
                startActivity(new Intent(InformationManageActivity.this, OnlineManageActivity.class));
                break;
            case R.id.manage_rela2:
                startActivity(new Intent(InformationManageActivity.this, AuditingManageActivity.class));
                break;
            case R.id.manage_rela3:
                startActivity(new Intent(InformationManageActivity.this, TransactionManageActivity.class));
                break;
            case R.id.manage_rela4:
                startActivity(new Intent(InformationManageActivity.this, FunctionManageActivity.class));
                break;
            case R.id.manage_rela5:
                startActivity(new Intent(InformationManageActivity.this, AccountManageActivity.class));
                break;
            case R.id.manage_rela6:
                startActivity(new Intent(InformationManageActivity.this, ManagerManageActivity.class));
                break;
            case R.id.manage_rela7:
                startActivity(new Intent(InformationManageActivity.this, OthersManageActivity.class));
                break;
            case R.id.manage_rela8:
                // Row 8 leads to TbReadyActivity in the parent setting package rather than to a
                // screen from this package.
                startActivity(new Intent(InformationManageActivity.this, TbReadyActivity.class));
                break;
            default:
                break;
        }
    }

}
