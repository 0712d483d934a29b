/*
 * Lets the user search the accompany list by name and page through the results in a
 * pull-to-refresh list. The search button, the keyboard's editor action, pull-to-refresh and
 * load-more all end in getArderList. That method sends the filter fields with the current page and
 * a page size of 20. Its callback merges the result into allaccplist and hands the whole list to
 * MainACPListAcdapter, or shows the empty placeholder. Callers must set name and page before
 * calling getArderList, because it reads them from fields rather than parameters.
 */
package com.eltetia.cloud.ui.activity.homestep.accompany;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HwWorkerBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.List;

public class AccompanySeacrhActivity extends BaseActivity implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener {
    private RelativeLayout rela_fanhui_jiantou;
    private TextView nocontent_txt;
    private RelativeLayout nonefs_rela;
    private XRecycleView floorgoods_list;
    private MainACPListAcdapter listadapter;
    private TextView search_btn;
    private EditText edit_searchcontent;

    /**
     * Holds every page loaded so far. A successful response for page 1 clears it before
     * adding.
     */
    private List<HwWorkerBean> allaccplist = new ArrayList<>();  //所有的陪聊列表
    /**
     * Filter values sent unchanged in every request; only name and page are changed anywhere on
     * this screen.
     */
    int watchVideos = -1;

    int sortType = 0;
    String name = "null";
    int sex = 0;
    int age = -1;
    int province = -1;
    int city = -1;
    int district = -1;
    int type = -1;
    double lat, lon;
    /**
     * 1-based page number: a search and a refresh set it to 1, and load-more increments it.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accompsearch);
        initView();
    }

    /**
     * Looks up the views and wires up every trigger. Load-more is enabled here and again each time
     * a result shows the list.
     */
    private void initView() {
        rela_fanhui_jiantou = findViewById(R.id.rela_fanhui_jiantou);
        rela_fanhui_jiantou.setOnClickListener(this);

        search_btn = findViewById(R.id.search_btn);
        search_btn.setOnClickListener(this);
        nonefs_rela = findViewById(R.id.nonefs_rela);
        nocontent_txt = findViewById(R.id.nocontent_txt);
        floorgoods_list = findViewById(R.id.floorgoods_list);
        floorgoods_list.setLayoutManager(new LinearLayoutManager(this));
        floorgoods_list.setLoadMoreEnabled(true);
        floorgoods_list.setRefreshAndLoadMoreListener(this);
        listadapter = new MainACPListAcdapter(this);
        floorgoods_list.setAdapter(listadapter);

        edit_searchcontent = findViewById(R.id.edit_searchcontent);

        edit_searchcontent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
        // Hides the hint while the field has focus. The hint text is kept in the view's tag on
        // focus and restored from it on blur, so the tag must have been set by an earlier focus
        // gain.
        edit_searchcontent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText text = (EditText) v;
                if (hasFocus) {
                    text.setTag(text.getHint().toString());
                    text.setHint("");
                } else {
                    text.setHint(text.getTag().toString());
                }
            }
        });
        // Searches on any editor action, whatever the actionId, except the key-up half of a key
        // event. Returning true consumes the action.
        edit_searchcontent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                name = edit_searchcontent.getText().toString();
                page = 1;
                getArderList();
                return true;
            }
        });


    }

    /**
     * Builds a new contract for every call and asks for up to 20 items of the page held in page,
     * with name and the other filters as they are at call time.
     */
    private void getArderList() {
        MainHomeContract contract = new MainHomeContract();
        contract.findArderList(watchVideos, sortType, name, sex, age, province, city, district, type, lat, lon, page, 20, new BaseCallBack<BaseResponse<List<HwWorkerBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<HwWorkerBean>> model) {
                super.onSuccess(model);
                // A response with any other status code is ignored, so the list and placeholder
                // stay as they were.
                if (model.getStatusCode() == 0) {
                    // Example: page 1 returns 20 items, so the list holds 20. Load-more then sets
                    // page 2 and 15 more items are appended, making 35, and all 35 are passed to
                    // the adapter again.
                    if (page == 1 && allaccplist != null && allaccplist.size() != 0) {
                        allaccplist.clear();
                    }
                    allaccplist.addAll(model.getData());
                    // The empty placeholder appears only for page 1. An empty later page takes the
                    // else branch and gives the adapter the pages already loaded.
                    if (page == 1 && allaccplist.size() == 0) {
                        nonefs_rela.setVisibility(View.VISIBLE);
                        nocontent_txt.setText("暂无数据");
                        floorgoods_list.setVisibility(View.GONE);
                    } else {
                        nonefs_rela.setVisibility(View.GONE);
                        floorgoods_list.setVisibility(View.VISIBLE);
                        listadapter.initData(allaccplist);
                        floorgoods_list.setLoadMoreEnabled(true);
                    }
                }
            }
        });

    }


    /**
     * Back finishes the screen. The search button restarts from page 1 with the field's current
     * text, the same as the editor action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_fanhui_jiantou: //返回
                finish();
                break;
            case R.id.search_btn:
                name = edit_searchcontent.getText().toString();
                page = 1;
                getArderList();
                break;
        }
    }

    /**
     * Posted with zero delay to this thread's looper, so the work runs on a later pass instead of
     * inside the list's callback. The list is cleared before the request, and the refresh
     * indicator is closed right after the request is issued.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                if (allaccplist != null) {
                    allaccplist.clear();
                }
                getArderList();
                floorgoods_list.setReFreshComplete();
            }
        }, 0);
    }

    /**
     * allaccplist is created with the activity and never set to null here, so page is incremented
     * on every load-more. The new page's items are then appended in onSuccess.
     */
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (allaccplist != null) {
                    page++;
                }
                getArderList();
                floorgoods_list.setloadMoreComplete();
            }
        }, 0);
    }
}
