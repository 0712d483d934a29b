/*
 * Lists resident event reports for review. onCreate wires up the list and then calls loadData,
 * which asks CommunityPresenter for the reports of ChatglobalDef.communityid and fills the shared
 * beanList. Tapping a row opens ResidentDetailActivity with that report's id under request code
 * 20. When result code 20 comes back, loadData runs again, so the list refreshes after the detail
 * screen reports a change. An empty result hides the list and shows the "no data" panel instead.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CommunityEventBean;
import com.eltetia.cloud.http.bean.CommunityEventListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.ResidentReportAdapter;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 居民事件列表-审核
 */
public class ResidentToExamineActivity extends BaseActivity implements View.OnClickListener {

    ResidentReportAdapter adapter;

    ListView listView;

    /**
     * Backs both the adapter and the row-click lookup, and is created lazily in loadData, so a
     * reload reuses the same list object.
     */
    List<CommunityEventBean> beanList;

    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resident_to_examine);

        init();
        loadData();
    }

    private void init() {
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView title = findViewById(R.id.hometitle_name);
        title.setText("居民报备");

        adapter = new ResidentReportAdapter(this);
        adapter.setType(1);
        nocontent_rela = findViewById(R.id.nocontent_rela);
        nocontent_tip = findViewById(R.id.nocontent_tip);
        listView = findViewById(R.id.user_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ResidentToExamineActivity.this, ResidentDetailActivity.class);
                // The position indexes beanList directly, which works because onSuccess filled the
                // adapter from this same list in the same order.
                intent.putExtra("info_id", beanList.get(position).getId());
                // onActivityResult matches request code 20 and reloads only when the result code
                // is also 20.
                startActivityForResult(intent, 20);
            }
        });
    }

    public void loadData() {
        if (beanList == null) {
            beanList = new ArrayList<>();
        }
        // Each load builds a new CommunityPresenter with fixed arguments: the community id, two
        // zero longs, -1, 0 and 20. Only onSuccess is overridden here, so nothing in this class
        // reacts to a failed request.
        new CommunityPresenter().findCommunityEventReportinList(ChatglobalDef.communityid, 0L, 0L, -1, 0, 20, new BaseCallBack<BaseResponse<CommunityEventListBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommunityEventListBean> model) {
                super.onSuccess(model);
                // A non-zero status code leaves beanList and the views as they were.
                if (model.getStatusCode() == 0) {
                    // Clearing here, as the new rows arrive, makes a reload replace the rows instead
                    // of appending to them.
                    beanList.clear();
                    beanList.addAll(model.getData().getList());
                    // A size of zero hides the list and shows "暂无数据" in the empty panel, and
                    // adapter.init is not called in that case.
                    if (beanList != null && beanList.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        adapter.init(beanList);
                    } else {
                        listView.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 20, meaning the request code set when a row opened the detail screen
        // and the result code that screen sends back.
        if (requestCode == 20 && resultCode == 20) {
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            default:
                break;

        }
    }
}
