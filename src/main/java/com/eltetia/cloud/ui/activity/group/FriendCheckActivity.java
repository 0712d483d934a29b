/*
 * Lets the user pick friends from locally cached groups and move each picked friend into group -4
 * through FriendPresenter. initView loads every group except -4 from Realm into an expandable
 * list. Typing in the search box rebuilds a flat list of matching friends from the same loaded
 * groups, and the flat list replaces the expandable one. A tap in either list sends the move
 * request. The screen stays open until a "refrence_friend_list" event arrives; it registers for
 * events in onCreate and unregisters in onDestroy.
 */
package com.eltetia.cloud.ui.activity.group;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GroupBean;
import com.eltetia.cloud.ui.adapter.GroupListAdapter;
import com.eltetia.cloud.ui.adapter.SendAllchatAdapter;
import com.eltetia.cloud.ui.adapter.SendAllchatSearchAdapter;
import com.eltetia.cloud.ui.presenter.FriendPresenter;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FriendCheckActivity extends BaseActivity implements View.OnClickListener{
    private TextView backBtn;
    private TextView titletTv;
    private ExpandableListView groupChatElv;
    private GroupListAdapter groupListAdapter;
    private ListView searchListView;
    private EditText searchEditv;
    private SendAllchatSearchAdapter searchAdapter;
    private TextView rightBtn;
    private List<GroupBean> addBookBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_check);
        // Paired with unregister in onDestroy; this registration lets moveFinish receive posted
        // String events.
        register(this);
        initView();
    }

    public void initView(){
        backBtn=findViewById(R.id.hometitle_fanhui);
        backBtn.setText(getResources().getString(R.string.callback));
        backBtn.setOnClickListener(this);
        titletTv=findViewById(R.id.hometitle_name);
        titletTv.setText("选择好友");

        groupChatElv=findViewById(R.id.send_allchart_expandble);
        groupListAdapter=new GroupListAdapter(this);
        groupChatElv.setAdapter(groupListAdapter);

        searchListView=findViewById(R.id.search_lv);
        searchAdapter=new SendAllchatSearchAdapter(this);
        searchListView.setAdapter(searchAdapter);

        searchEditv=findViewById(R.id.search_edittext);
        searchEditv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs the search on every text change, so the result list is rebuilt per
                // keystroke.
                if(searchEditv.getText() != null){
                    getSearchData(searchEditv.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        if(addBookBeanList == null){
            addBookBeanList=new ArrayList<>();
        }


        Realm realm=Realm.getDefaultInstance();
        // Excludes group -4, the target of the move, so friends already in it are not offered.
        addBookBeanList= realm.where(GroupBean.class).notEqualTo("groupId",-4).findAll();
        // copyFromRealm detaches the results, so the list and its friends remain readable after
        // realm.close() on the next line; managed results would become unusable once the instance
        // is closed.
        addBookBeanList= realm.copyFromRealm(addBookBeanList);
        realm.close();
        groupListAdapter.loadData(addBookBeanList);
        groupChatElv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Finds the tapped friend by indexing addBookBeanList with the group and child
                // positions reported by the list.
                String friendId=addBookBeanList.get(groupPosition).getUserList().get(childPosition).getFriendId();

                FriendPresenter presenter=new FriendPresenter();
                presenter.moveFriend(friendId,-4L);
                // Returning false leaves the click unconsumed, so the list's default handling
                // still runs.
                return false;
            }
        });
        searchAdapter.setCheckInterface(new SendAllchatAdapter.OncheckedInterface() {
            @Override
            public void onchecked(FriendBean friendBean) {
                FriendPresenter presenter=new FriendPresenter();
                presenter.moveFriend(friendBean.getFriendId(),-4L);
            }

            @Override
            public void unchecked(FriendBean friendBean) {
            }
        });

    }


    /**
     * Checks every friend in every loaded group with a case-sensitive substring match on the name.
     * It collects the matches into a new list, so friends that appear in more than one group are
     * added once per group.
     */
    public void getSearchData(String seachString){
        List<FriendBean> serachList=new ArrayList<>();
        for(int i=0;i<addBookBeanList.size();i++){
            for(int j=0;j<addBookBeanList.get(i).getUserList().size();j++){
                if(addBookBeanList.get(i).getUserList().get(j).getName().contains(seachString)){
                    serachList.add(addBookBeanList.get(i).getUserList().get(j));
                }
            }

        }
        // Showing search results hides the expandable group list; nothing here switches the two
        // back.
        searchListView.setVisibility(View.VISIBLE);
        groupChatElv.setVisibility(View.GONE);
        searchAdapter.loadDate(serachList);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    /**
     * A posted "refrence_friend_list" string closes this screen; any other string is ignored.
     */
    @Subscribe
    public void moveFinish(String action){
        if(action.equals("refrence_friend_list")){
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregister(this);
    }
}
