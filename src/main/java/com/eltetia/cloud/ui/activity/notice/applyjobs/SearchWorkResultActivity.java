/*
 * Shows paged job-search results for a position name taken from the launching intent or typed into
 * the search box, and opens a detail screen for a tapped row. Every query goes through
 * findworkResumeList to the presenter with a fixed page size of 10 and the current pageNumber.
 * Each page comes back in findRecruitList, which appends it to allWorklist, the list the adapter
 * is given and that item clicks index into. A new search or a pull-to-refresh clears allWorklist
 * and resets pageNumber to 1 before querying, while load-more increments pageNumber and appends.
 * Typing only toggles the clear button, and a query runs only on the keyboard's search action.
 */
package com.eltetia.cloud.ui.activity.notice.applyjobs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.FindWorkListResponse;
import com.eltetia.cloud.ui.activity.notice.findtalents.EmployCVInfoDetailActivity;
import com.eltetia.cloud.ui.adapter.FindWorkAdapter;
import com.eltetia.cloud.ui.presenter.ResumePresenter;
import com.eltetia.cloud.ui.presenter.contract.ResumeContract;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class SearchWorkResultActivity extends BaseActivity implements
        View.OnClickListener, XListView.Callback, FindWorkAdapter.FindCallback,
        ResumeContract.findmainRecruitListView {
    @Override
    public void onclick(int position) {

    }

    /**
     * Receives one page of results from the presenter and decides whether the list or the
     * no-result view is shown.
     */
    @Override
    public void findRecruitList(List<FindWorkListResponse.FindWorkList> list) {

        // Worklist keeps only the latest page, used for the footer check, while allWorklist
        // accumulates every page since the last reset.
        Worklist = list;
        allWorklist.addAll(Worklist);
        // The check is on the accumulated list, so an empty load-more page after earlier results
        // keeps the list visible; only an empty first page shows unresult_rela.
        if (allWorklist != null && allWorklist.size() > 0) {
            searchwork_xlv.setVisibility(View.VISIBLE);
            unresult_rela.setVisibility(View.GONE);
            // This checks the size of this page. A page with fewer than 10 items hides the footer,
            // a full page shows it again.
            if (Worklist.size() < 10) {
                searchwork_xlv.showFooter(false);
            } else {
                searchwork_xlv.showFooter(true);
            }
            findadapter.notifyDataSetChanged();
            searchwork_xlv.setfootView(true);
        } else {
            unresult_rela.setVisibility(View.VISIBLE);
            searchwork_xlv.setVisibility(View.GONE);
        }
    }

    /**
     * Holds every row loaded since the last search or refresh; it is passed to each
     * FindWorkAdapter and indexed by item clicks.
     */
    private List<FindWorkListResponse.FindWorkList> allWorklist = new ArrayList<FindWorkListResponse.FindWorkList>();
    private List<FindWorkListResponse.FindWorkList> Worklist = new ArrayList<FindWorkListResponse.FindWorkList>();
    private TextView seacrh_cancel;
    private XListView searchwork_xlv;
    private RelativeLayout unresult_rela;
    private FindWorkAdapter findadapter;
    private ResumePresenter findworklistPre;
    /**
     * One-based page index sent with each query; reset to 1 on search and refresh, incremented on
     * load-more.
     */
    private int pageNumber = 1;
    private EditText findwork_search_edit;
    private ImageView btn_clean;
    /**
     * These filters start at -1 and nothing in this class changes them, so every query sends them
     * as they are.
     */
    private int jobProvince = -1;
    private int jobCity = -1;
    private int jobDistrict = -1;
    private int jobType1 = -1;
    private int jobType2 = -1;
    private int workExperience = -1;
    private int startSalary = -1;
    private int endSalary = -1;
    private int highestEducation = -1;
    /**
     * Set from the intent extra and replaced on each search action; refresh and load-more reuse
     * it, so they repeat the last submitted search rather than whatever is currently typed.
     */
    private String positionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchresult);
        findworklistPre = new ResumePresenter(this);
        positionName = getIntent().getStringExtra("positionName");
        // The first query is issued before the list and adapter below are assigned;
        // findRecruitList relies on both being set by the time a page is delivered.
        findworkResumeList(positionName);
        seacrh_cancel = (TextView) findViewById(R.id.seacrh_cancel);
        seacrh_cancel.setOnClickListener(this);
        btn_clean = (ImageView) findViewById(R.id.btn_clean);
        btn_clean.setOnClickListener(this);
        findwork_search_edit = (EditText) findViewById(R.id.findwork_search_edit);
        findwork_search_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 当文本不为空时显示清除按钮
                if (s.length() != 0) {
                    String name = findwork_search_edit.getText().toString();
                    btn_clean.setVisibility(View.VISIBLE);
                } else {
                    // 当搜索内容为空时，隐藏清除按钮
                    btn_clean.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findwork_search_edit
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        /*
                         * 判断是否是“搜索”键
						 */
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            // On the search action the typed text becomes the new positionName and
                            // paging restarts from page 1 with an emptied list.
                            positionName = findwork_search_edit.getText()
                                    .toString();
                            allWorklist.clear();
                            pageNumber = 1;
                            findworkResumeList(positionName);
                            // A new adapter over the cleared allWorklist replaces the previous one
                            // on the list.
                            findadapter = new FindWorkAdapter(

                                    SearchWorkResultActivity.this, allWorklist,
                                    SearchWorkResultActivity.this);
                            searchwork_xlv.setAdapter(findadapter);

                        }
                        // Returning false leaves the event unconsumed, so the editor's default
                        // handling still runs.
                        return false;
                    }

                });
        unresult_rela = (RelativeLayout) findViewById(R.id.unresult_rela);
        searchwork_xlv = (XListView) findViewById(R.id.searchwork_xlv);
        findadapter = new FindWorkAdapter(this, allWorklist, this);
        searchwork_xlv.setAdapter(findadapter);
        searchwork_xlv.setOverScrollMode(XListView.OVER_SCROLL_NEVER);

        searchwork_xlv.setfootView(false);
        searchwork_xlv.showHeader(true);// 刷新
        searchwork_xlv.showFooter(true);// 加载更多
        searchwork_xlv.setIsAutoLoadMore(false);
        searchwork_xlv.setCallback(this);
        searchwork_xlv
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // 跳转人才信息详情界面
                        Intent intent = new Intent(
                                SearchWorkResultActivity.this,
                                EmployCVInfoDetailActivity.class);
                        // Position is shifted down by one to index allWorklist, which accounts for
                        // the one row ahead of the data rows when the header is enabled.
                        intent.putExtra("infoId", allWorklist.get(position - 1)
                                .getId());
                        intent.putExtra("userId", allWorklist.get(position - 1)
                                .getUserId());
                        startActivity(intent);
                    }
                });

    }

    /**
     * Sends the current positionName and pageNumber with the fixed filters and a page size of 10;
     * results return through findRecruitList.
     */
    public void findworkResumeList(String positionName) {
        // 所有一览查询招聘日程列表条件
        findworklistPre.findRecruitLists(jobProvince, highestEducation,
                positionName, jobCity, jobDistrict, jobType1, jobType2,
                workExperience, startSalary, endSalary, pageNumber,
                10);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 取消
            case R.id.seacrh_cancel:
                finish();
                break;
            // 清空搜索内容
            case R.id.btn_clean:
                // Setting empty text fires onTextChanged with length 0, which hides btn_clean; the
                // shown results are left untouched.
                findwork_search_edit.setText("");
                break;
        }
    }

    @Override
    public void onHeaderTriggerd() {
        Handler mHandler = new Handler();
        // The refresh runs two seconds after the pull, then clears the rows and reloads page 1.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                allWorklist.clear();
                findadapter.notifyDataSetChanged();
                pageNumber = 1;
                findworkResumeList(positionName);
                // The header is closed as soon as the request is issued, not when findRecruitList
                // delivers the page.
                searchwork_xlv.headerFinished();
            }
        }, 2000);
    }

    @Override
    public void onFooterTriggerd() {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After two loaded pages, pageNumber goes from 2 to 3 and the next 10 rows are
                // requested and appended by findRecruitList.
                pageNumber++;
                findworkResumeList(positionName);
                searchwork_xlv.footerFinished();
            }
        }, 2000);
    }

}
