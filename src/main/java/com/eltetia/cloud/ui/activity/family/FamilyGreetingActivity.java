/*
 * Shows a vertical list of greetings for one family member. onCreate reads the FriendBean passed
 * under "FRIEND_BEAN", builds the list, then requests that member's greeting history and hands a
 * successful result to the adapter. The back view is the only click target and closes the screen.
 */
package com.eltetia.cloud.ui.activity.family;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GreetingBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.FamilyGreetingAdapter;
import com.eltetia.cloud.ui.presenter.contract.FriendContract;

import java.util.List;

public class FamilyGreetingActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView listView;
    private FamilyGreetingAdapter adapter;
    private FriendBean friendBean;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_greeting);
        // Must be read before findGreeetingHistory runs, because that call uses the bean's user
        // id; no null check is made here.
        friendBean=(FriendBean)getIntent().getSerializableExtra("FRIEND_BEAN") ;
        initView();
        findGreeetingHistory();
    }
    private void initView(){
        View fanhuiImg = findViewById(R.id.hometitle_fanhui);
        fanhuiImg.setOnClickListener(this);
        TextView title=(TextView)findViewById(R.id.hometitle_name);
        title.setText("今日问候");

        listView=(RecyclerView)findViewById(R.id.list_view);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        adapter=new FamilyGreetingAdapter(this);
        listView.setAdapter(adapter);
    }
    /**
     * Asks for page 1 with up to 100 entries for the member's user id. Only a status code of 0
     * fills the adapter; any other code leaves the list unchanged.
     */
    public void findGreeetingHistory(){
        new FriendContract().findGreetingList(String.valueOf(friendBean.getUserId()), 1, 100, new BaseCallBack<BaseResponse<List<GreetingBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<GreetingBean>> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    adapter.loadData(model.getData());
                }
            }
        });
    }
    /**
     * Only the back view is registered with this listener, so every click finishes the activity.
     */
    public void onClick(View view) {
        finish();
    }
}
