/*
 * Shows the daily task list and reloads it whenever the refresh broadcast arrives. onCreate builds
 * the views and ties the adapter to a new DoEveryDayTaskHelper, so tapping a task goes through
 * that helper. It then registers for the broadcast and makes the first load. Tasks that the helper
 * reports as done send the broadcast, which makes this screen fetch the list again.
 */
package com.eltetia.cloud.ui.activity.newmian.task;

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
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.TaskBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.EveryDayTaskAdapter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;

import java.util.List;

public class EverydayTaskActivity extends BaseActivity {
    private ListView llTask;
    private EveryDayTaskAdapter adapter;
    private TextView hometitleName;
    private SupportActivity.BaseBroadCase baseBroadCase;
    /**
     * Both entries are the same action string, the one DoEveryDayTaskHelper broadcasts.
     */
    private String[] action = {"com.fast.licheng.cloud.action_refrence_money", "com.fast.licheng.cloud.action_refrence_money"};

    private DoEveryDayTaskHelper doEveryDayTaskHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_everyday_tasks);
        initView();

        // Registered after initView, so the adapter exists before any broadcast can trigger
        // loadData.
        baseBroadCase = registerBroadcas(action);

        loadData();
    }

    private void initView() {

        doEveryDayTaskHelper = new DoEveryDayTaskHelper(this);
        hometitleName = (TextView) findViewById(R.id.hometitle_name);
        llTask = (ListView) findViewById(R.id.ll_task);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        hometitleName.setText("每日任务");

        adapter = new EveryDayTaskAdapter(this);
        adapter.setDoEveryDayTaskHelper(doEveryDayTaskHelper);
        llTask.setAdapter(adapter);

    }

    public void loadData() {

        // Asks MainHomePresenter for the task list; the result comes back asynchronously into the
        // adapter.
        new MainHomePresenter().getTaskList(SharedPreferencesControl.getInstance().getUserId(), "-1", 1, 40, new BaseCallBack<BaseResponse<List<TaskBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<TaskBean>> model) {
                super.onSuccess(model);

                // A non-zero status leaves the current list on screen unchanged.
                if (model.getStatusCode() == 0) {
                    adapter.setTaskBeanList(model.getData());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the registration in onCreate, so the receiver stops once the activity is
        // destroyed.
        unregisterReceiver(baseBroadCase);
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        // Any registered broadcast reloads the whole list from the server.
        loadData();
    }
}
