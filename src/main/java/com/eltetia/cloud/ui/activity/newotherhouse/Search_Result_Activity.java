/*
 * Shows paged user search results. The search criteria come from the launching intent's extras and
 * are passed to MainHomePresenter on each request. Pulling to refresh restarts from page 1, and
 * reaching the footer asks for the next page. onFind appends each returned page to allpeoplelist
 * and hands the whole list to the adapter. Tapping a row opens that user's house.
 */
package com.eltetia.cloud.ui.activity.newotherhouse;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.SearchUserResponse;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.ui.adapter.HomeSteppeopleAdapter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class Search_Result_Activity extends BaseActivity implements View.OnClickListener, XListView.Callback, MainHomeContract.SearchUserView {
    MainHomePresenter presenter;
    private XListView listView;
    private HomeSteppeopleAdapter adapter;
    List<UserBaseInfoBean> allpeoplelist;
    Bundle bundle;
    /**
     * page starts at 1 and count is the page size. After two footer loads page is 3, which asks
     * for the third block of 10.
     */
    private int page = 1;
    private int count = 10;
    private TextView text;
    private TextView text_none;
    private TextView hometitle_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_term_result);
        initView();
        presenter = new MainHomePresenter(this);
        // Bundle.getInt returns 0 for a missing key and getString returns null, so criteria absent
        // from the intent are sent as 0 or null.
        bundle = getIntent().getExtras();
        getData();
    }

    public void getData() {

        presenter.searchUser(bundle.getString("name"), bundle.getInt("beginAge"), bundle.getInt("endAge"), bundle.getInt("sex"), bundle.getInt("province"), bundle.getInt("city"),
                bundle.getInt("district"), bundle.getInt("studyrank"), bundle.getInt("maritalstatus"), -1, -1, page, count);
    }

    private void initView() {
        allpeoplelist = new ArrayList<>();
        text = (TextView) findViewById(R.id.hometitle_fanhui);
        text.setText(getString(R.string.callback));
        text.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText(getString(R.string.yx_a_fri_serchover_hometitlename));

        listView = (XListView) findViewById(R.id.serch_result_listview);
        adapter = new HomeSteppeopleAdapter(this, 1, 0);
        listView.setAdapter(adapter);
        listView.setfootView(true);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.showHeader(true);
        listView.showFooter(true);
        listView.setIsAutoLoadMore(true);
        listView.setCallback(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position 0 is the list header
                GotoOtherHouseHelper.gotoOther(Search_Result_Activity.this, allpeoplelist.get(position - 1).getUserId(), 2000);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;

        }

    }

    @Override
    public void onHeaderTriggerd() {
        // The list is emptied before the reply arrives, so the next onFind replaces the rows
        // instead of appending to them.
        allpeoplelist.clear();
        page = 1;
        getData();
    }

    @Override
    public void onFooterTriggerd() {
        // The page number goes up before the request is made, so each footer pull asks for the
        // page after the last one requested.
        page++;
        getData();
    }

    @Override
    public void onFind(SearchUserResponse bean) {
        // Both loading indicators are ended, whichever pull started the request.
        listView.footerFinished();
        listView.headerFinished();
        // Results are appended, so pages pile up in the order their replies arrive; the page size
        // is not checked here.
        allpeoplelist.addAll(bean.getList());
        adapter.loadData(allpeoplelist);
    }
}
