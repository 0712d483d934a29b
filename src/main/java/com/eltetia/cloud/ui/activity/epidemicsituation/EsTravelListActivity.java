/*
 * Lists the signed-in user's trips and lets them delete several at once. The title-bar button
 * toggles the adapter's delete mode; the second tap gathers the flagged trips and deletes them in
 * one request. A refresh receiver reloads the list whenever the detail screen or this one
 * broadcasts a change. It also sets result 2 for whoever started this screen.
 */
package com.eltetia.cloud.ui.activity.epidemicsituation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.EsTravelBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.EsTravelListAdapter;
import com.eltetia.cloud.ui.presenter.ESPresenter;

/**
 * <p>Package: com.eltetia.cloud.ui.activity.epidemicsituation</p>
 * <p>Description: 管理我的出行轨迹</p>
 */
public class EsTravelListActivity extends BaseActivity implements View.OnClickListener {

    EsTravelListAdapter adapter;
    ListView listView;
    TextView right;
    SupportActivity.BaseBroadCase baseBroadCase;
    /**
     * Only the first page of 10 trips is ever requested here.
     */
    int page = 1;
    int count = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_es_travel_list);
        // Registered before the first fetch, so a change broadcast from the detail screen reloads
        // this list.
        baseBroadCase = registerBroadcas(new String[]{"EsTravelListActivity_refrence"});
        initView();
        getList();
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.hometitle_name);
        title.setText("管理我的轨迹");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        right = (TextView) findViewById(R.id.hometitle_right);
        right.setText("删除");
        right.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listview);
        adapter = new EsTravelListAdapter(this);
        listView.setAdapter(adapter);
    }

    public void getList() {
        ESPresenter presenter = new ESPresenter();
        presenter.findTrajectoryList(SharedPreferencesControl.getInstance().getUserId(), page,
                count, new BaseCallBack<BaseResponse<BaseListBean<EsTravelBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<BaseListBean<EsTravelBean>> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0){
                            // The delete button is shown only when there are trips to delete.
                            if (model.getData().getList() != null && model.getData().getList().size() != 0){
                                right.setVisibility(View.VISIBLE);
                            }else{
                                right.setVisibility(View.GONE);
                            }
                            // The adapter gets the server list even when it is empty, so deleted
                            // trips disappear from the view.
                            adapter.initData(model.getData().getList());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(baseBroadCase);
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        // Marks the result as changed each time a refresh broadcast arrives, then reloads.
        setResult(2);
        getList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                // The first tap turns on delete mode and shows the done label. The second tap
                // sends the deletion, restores the label and leaves delete mode.
                if (adapter.isDeleteState()) {
                    right.setText("删除");
                    deleteTravel();
                    adapter.setDeleteState(false);
                } else {
                    adapter.setDeleteState(true);
                    right.setText("完成");
                }
                break;
        }
    }

    /**
     * Joins the ids of flagged items with commas; flagged ids 3 and 7 give "3,7". With nothing
     * flagged, no request is made.
     */
    public void deleteTravel() {
        String ids = "";
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isDelete()) {
                if (ids.equals("")){
                    ids = adapter.getData().get(i).getId() + "";
                }else{
                    ids = ids + "," + adapter.getData().get(i).getId();
                }
            }
        }
        if (ids.equals("")){return;}
        ESPresenter presenter = new ESPresenter();
        presenter.delTrajectory(ids, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    // This activity's own receiver gets this broadcast too, so the list reloads
                    // without the deleted trips, and the map screen redraws.
                    sendBroadcast(new Intent("EsTravelListActivity_refrence"));
                }
            }
        });
    }

}
