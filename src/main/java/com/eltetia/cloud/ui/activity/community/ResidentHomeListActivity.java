/*
 * Lists the houses of the current community for the signed-in user and opens the house management
 * screen to add or edit one. Every load asks for page 1 with 20 rows; the callback replaces the
 * list contents, hands them to the adapter, and shows the delete action only while rows exist.
 * Deleting collects checked rows from the adapter and reloads after the server accepts. A return
 * from the management screen with request and result code 10 also reloads.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CommunityBean;
import com.eltetia.cloud.http.bean.CommunityListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.ResidentHomeListAdapter;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;

import java.util.ArrayList;
import java.util.List;

public class ResidentHomeListActivity extends BaseActivity implements View.OnClickListener {
    ListView listView;
    TextView right;
    List<CommunityBean> communityBeans;
    ResidentHomeListAdapter adapter;

    /**
     * page is never advanced in the shown code, so each load fetches the first 20 rows.
     */
    int page = 1;
    int count = 20;
    int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resident_home_list);
        index = getIntent().getIntExtra("index", 0);
        initView();
        findCommunityHouseList();
    }


    private void findCommunityHouseList() {
        // The list is created once and then reused, so the item-click handler reads the same
        // object across reloads.
        if (null == communityBeans) {
            communityBeans = new ArrayList<>();
        }
        CommunityPresenter presenter = new CommunityPresenter();
        presenter.findCommunityHouseList(ChatglobalDef.communityid, SharedPreferencesControl.getInstance().getUserId2(), page, count, new BaseCallBack<BaseResponse<CommunityListBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommunityListBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Emptied only when the new rows arrive, so a reload replaces the rows instead of
                    // appending to them and the shown rows stay tappable until then.
                    communityBeans.clear();
                    communityBeans.addAll(model.getData().getList());
                    adapter.initDta(communityBeans);
                    // The delete action is hidden while the result is empty and shown again once
                    // rows exist.
                    if (communityBeans.size() == 0)
                        right.setVisibility(View.GONE);
                    else {
                        right.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    //新增房屋
    private void createHouse() {
        // Starts the manage screen without a CommunityBean extra, unlike a row tap; both paths use
        // request code 10.
        Intent fIntent = new Intent(this, ResidentManageActivity.class);
        Intent intent = new Intent(fIntent);
        startActivityForResult(intent, 10);
    }

    private void initView() {
        findViewById(R.id.member_add).setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText("住房信息管理");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        right = (TextView) findViewById(R.id.hometitle_right);
        right.setText("删除");
        right.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list_view);

        adapter = new ResidentHomeListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes communityBeans directly, which relies on the adapter
                // listing rows in that list's order.
                CommunityBean communityBean = communityBeans.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("CommunityBean", communityBean);
                Intent fIntent = new Intent(ResidentHomeListActivity.this, ResidentManageActivity.class);
                Intent intent = new Intent(fIntent);
                intent.putExtras(bundle);
                startActivityForResult(intent, 10);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.member_add:
                createHouse();
                break;
            case R.id.hometitle_right:
                deleteData();
                break;
        }
    }

    public void deleteData() {
        String ids = "";
        // Checked state is read from the adapter's data; for example, checking rows with ids 5 and
        // 9 builds "5,9,", and the trailing comma is then cut to give "5,9".
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getData().get(i).isCheck()) {
                ids += adapter.getData().get(i).getId() + ",";
            }
        }
        // When nothing is checked, no request is sent.
        if (ids.length() == 0) {
            return;
        }
        ids = ids.substring(0, ids.length() - 1);
        CommunityPresenter presenter = new CommunityPresenter();
        presenter.delCommunityHouse(ids, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Reloads on status 0 so deleted rows disappear; other statuses leave the list
                    // unchanged.
                    findCommunityHouseList();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 from the manage screen triggers a reload; any other code, including
        // a cancel, leaves the list as it is.
        if (requestCode == 10 && resultCode == 10) {
            findCommunityHouseList();
        }
    }
}
