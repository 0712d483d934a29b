/*
 * Shows who has joined a partner-buy offer that arrives as the Serializable extra partnerBean: the
 * number of places still open and a list of participant names and avatars. init splits the offer's
 * personnel string into three parallel lists, which initView then passes to the list adapter and
 * uses for item clicks, so init must run first.
 */
package com.eltetia.cloud.ui.activity.partnergoods;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.PartnerBean;
import com.eltetia.cloud.ui.adapter.PartnerUserListAdaper;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 合伙人详情
 */
public class PartnerDetailActivity extends BaseActivity {
    ListView listView;
    PartnerUserListAdaper adaper;
    PartnerBean partnerBean;
    List<String> names = new ArrayList<>();
    List<String> heads = new ArrayList<>();
    /**
     * Kept in step with names and heads, so one position indexes all three lists.
     */
    List<String> userId = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_detail);
        init();

        initView();
    }


    private void initView() {
        TextView temp = findViewById(R.id.hometitle_name);
        temp.setText("查看合伙购");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView user_num = findViewById(R.id.user_num);
        // Places still open: limitNumber 5 and number 3 show 2.
        user_num.setText("" + (partnerBean.getLimitNumber() - partnerBean.getNumber()));

        listView = findViewById(R.id.user_list_view);
        adaper = new PartnerUserListAdaper(PartnerDetailActivity.this, names, heads);
        listView.setAdapter(adaper);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping your own entry does nothing; any other entry opens that user's page
                // through GotoOtherHouseHelper, with the id parsed as a long.
                if (SharedPreferencesControl.getInstance().getUserId().equals(userId.get(position)))
                    return;
                GotoOtherHouseHelper.gotoOther(PartnerDetailActivity.this, Long.parseLong(userId.get(position)));
            }
        });

    }

    public void init() {
        Bundle bundle = getIntent().getExtras();
        partnerBean = (PartnerBean) bundle.getSerializable("partnerBean");
        // Null or empty personnel leaves all three lists empty.
        if (null != partnerBean.getPersonnel() && partnerBean.getPersonnel().length() != 0) {
            String[] userIds = partnerBean.getPersonnel().split(";");
            for (int i = 0; i < userIds.length; i++) {
                String str = userIds[i];
                // Entries are separated by ';' and fields by ','. Field 0 is the user id with
                // every '#' removed, field 1 the name and field 2 the avatar path, so an id field
                // of #12 is stored as 12.
                String[] data = str.split(",");
                names.add(data[1]);
                heads.add(data[2]);
                userId.add(data[0].replace("#", ""));
            }

        }
    }


}
