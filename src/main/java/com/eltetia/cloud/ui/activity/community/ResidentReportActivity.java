/*
 * Lists the report entries for one house and lets the user add, open or delete them. The
 * CommunityBean from the intent extras supplies the user and house ids for each load, and it is
 * passed to ResidentAddActivity for both adding and editing. Deleting sends the ids of the rows
 * checked in the adapter as one comma-separated string and reloads on success. Result code 10 from
 * the add screen also triggers a reload, and the delete action is hidden whenever the loaded list
 * is empty.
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
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CommunityBean;
import com.eltetia.cloud.http.bean.CommunityEventBean;
import com.eltetia.cloud.http.bean.CommunityEventListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.ResidentReportAdapter;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;

import java.util.ArrayList;
import java.util.List;

public class ResidentReportActivity extends BaseActivity implements View.OnClickListener {
    ListView listView;
    ResidentReportAdapter adapter;
    List<CommunityEventBean> beanList;
    CommunityBean communityBean;
    TextView right;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resident_report);
        // Read with no null check, so this screen expects a CommunityBean extra; loadData and both
        // ResidentAddActivity launches use it.
        communityBean = (CommunityBean) getIntent().getExtras().getSerializable("CommunityBean");
        initView();
        loadData();
    }

    private void initView() {
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.hometitle_name);
        textView.setText("新型冠状病毒疫情报备");
        listView = (ListView) findViewById(R.id.user_list);

        // The title bar's right text serves as the delete action; loadData shows it only when
        // there are entries.
        right = findViewById(R.id.hometitle_right);
        right.setText("删除");
        right.setOnClickListener(this);
        adapter = new  ResidentReportAdapter(this);
        listView.setAdapter(adapter);
        findViewById(R.id.member_add).setOnClickListener(this);
        //item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ResidentReportActivity.this, ResidentAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("CommunityBean", communityBean);
                bundle.putSerializable("CommunityEventBean", beanList.get(i));
                intent.putExtras(bundle);
                startActivityForResult(intent, 20);
            }
        });
    }

    /**
     * Creates the list once and then refills it on each successful load before handing it to
     * adapter.init.
     */
    public void loadData(){
        if (beanList == null){
            beanList = new ArrayList<>();
        }
        // The community id and the record's user and house ids select the entries; the other
        // arguments are constants, so each reload repeats the same query.
        new CommunityPresenter().findCommunityEventReportinList(ChatglobalDef.communityid,
                communityBean.getUserId(), communityBean.getId(), -1,
                0, 20, new BaseCallBack<BaseResponse<CommunityEventListBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<CommunityEventListBean> communityEventListBeanBaseResponse) {
                        super.onSuccess(communityEventListBeanBaseResponse);
                        // A non-zero status leaves the list and the delete action as they were.
                        if (communityEventListBeanBaseResponse.getStatusCode() ==0){
                            // Cleared only when the new rows arrive, so a reload never duplicates
                            // rows and the shown rows stay tappable until then.
                            beanList.clear();
                            beanList.addAll(communityEventListBeanBaseResponse.getData().getList());
                            adapter.init(beanList);
                            if (communityEventListBeanBaseResponse.getData().getList().size() == 0){
                                right.setVisibility(View.GONE);
                            }else {
                                right.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hometitle_fanhui:finish();break;
            case R.id.hometitle_right:    deleteData();break;
            case R.id.member_add:
                Intent intent = new Intent(ResidentReportActivity.this, ResidentAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("CommunityBean", communityBean);
                intent.putExtras(bundle);
                startActivityForResult(intent, 20);break;
        }
    }

    /**
     * Builds ids like "5,8," from the checked rows, then strips the trailing comma to send "5,8";
     * with nothing checked it returns without a request.
     */
    public void deleteData(){
        String result = "";
        for (int i = 0; i< adapter.getCount();i++){
            if (adapter.getData().get(i).isCheck()){
                result+=adapter.getData().get(i).getId()+",";
            }
        }
        if (result.length() == 0) return;
        result = result.substring(0, result.length()-1);
        new CommunityPresenter().delCommunityEventReportin(result, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                if (baseResponse.getStatusCode()==0){
                    loadData();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 20 covers both the add and the edit launches, and only result code 10 reloads.
        if(requestCode == 20){
            if (resultCode == 10){
                loadData();
            }

        }
    }
}
