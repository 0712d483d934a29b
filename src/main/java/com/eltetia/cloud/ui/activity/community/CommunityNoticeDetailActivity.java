/*
 * Shows the text content of one notice, passed in as the serializable extra mcnoticeinfo. When
 * isshowmore is true, the title bar's right button opens CommunityNoticeListActivity with inputype
 * 1 and the same looktype.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.CMNoticeInfo;

public class CommunityNoticeDetailActivity extends BaseActivity implements View.OnClickListener {
    private CMNoticeInfo.MCNoticebean mcnoticeinfo=new CMNoticeInfo.MCNoticebean();
    private TextView detail_mcnotice_tv;//公告内容
    private boolean isshowmore;
    private int looktype;
    private TextView hometitle_qita;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcnoticedetail);
        looktype = getIntent().getIntExtra("looktype",0);
        // The field starts as an empty bean, so this branch always runs and replaces it with the
        // intent's extra.
        if (mcnoticeinfo!=null){
            mcnoticeinfo= (CMNoticeInfo.MCNoticebean) getIntent().getSerializableExtra("mcnoticeinfo");
             isshowmore = getIntent().getBooleanExtra("isshowmore",false);
        }
        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("公告详情");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        hometitle_qita=findViewById(R.id.hometitle_qita);
        // The more-notices button is shown and clickable only when the caller asked for it.
        // Otherwise it is hidden and gets no listener.
        if(isshowmore){
            hometitle_qita.setVisibility(View.VISIBLE);
            hometitle_qita.setText("更多公告");
            hometitle_qita.setOnClickListener(this);
        }else {
            hometitle_qita.setVisibility(View.GONE);
        }


        detail_mcnotice_tv=findViewById(R.id.detail_mcnotice_tv);
        detail_mcnotice_tv.setText(mcnoticeinfo.getContent());

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                Intent intent = new Intent(this, CommunityNoticeListActivity.class);
                intent.putExtra("inputype",1);
                // Forwards looktype so the list screen opens for the same kind of viewer as this
                // one.
                intent.putExtra("looktype",looktype);
                startActivity(intent);
                break;

        }
    }
}
