/*
 * Lists gift-mall merchants under review, split into three tabs by audit state, with
 * pull-to-refresh and paged load-more through NoHeadRecycleView. Each request asks
 * ShopFloorContract for ten entries of the current auditType and page. Successful replies are
 * appended to alllist, and the whole list is handed to the adapter. Tapping a tab, refreshing or
 * resuming the screen resets page to 1 and clears alllist before fetching, while load-more only
 * advances page. listGeneration ties each reply to the list it was requested for, and onResume
 * also fetches the per-tab counts shown in the tab labels.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GiftGoodschecknum;
import com.eltetia.cloud.http.bean.SFBusinessList;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.view.xRecyclerView.NoHeadRecycleView;

import java.util.ArrayList;
import java.util.List;

public class GiftBusinessManageListActivity extends BaseActivity implements View.OnClickListener,
        NoHeadRecycleView.OnRefreshAndLoadMoreListener {
    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private SGiftBusinessListAdapter adapter;
    private NoHeadRecycleView giftmallmanage_list;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    private RelativeLayout rela1;
    private RelativeLayout rela2;
    private RelativeLayout rela3;
    private TextView btn1;
    private TextView btn2;
    private TextView btn3;
    private View line1;
    private View line2;
    private View line3;
    /**
     * Audit state sent with each list request, set by the tab taps: 0 for rela1, 1 for rela2, 2
     * for rela3; starts at 0 to match the first tab.
     */
    private int auditType = 0;
    /**
     * One-based page number for the next request; page 1 means a fresh list.
     */
    private int page = 1;
    /**
     * Advanced each time a first-page request is sent, so replies to requests made before the
     * list was last cleared are ignored.
     */
    private int listGeneration = 0;
    /**
     * All entries received since the last reset, across pages; the adapter is always given this
     * whole list rather than just the latest page.
     */
    private List<SFBusinessList.SFBusinessAudit> alllist = new ArrayList<>();
    private int sort = -1;
    private int stock = 0;
    private int time = 0;
    private int levelOne = -2;
    private int levelTwo = -2;
    private int levelThree = -2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftmallmanage);

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("礼品商城-商家审核管理");
        nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
        giftmallmanage_list = (NoHeadRecycleView) findViewById(R.id.giftmallmanage_list);
        giftmallmanage_list.setHasFixedSize(true);
        giftmallmanage_list.setNestedScrollingEnabled(false);
        giftmallmanage_list.setLayoutManager(new LinearLayoutManager(this));
        // Load-more starts enabled and is enabled again after every non-empty reply.
        giftmallmanage_list.setLoadMoreEnabled(true);
        giftmallmanage_list.setRefreshAndLoadMoreListener(this);
        adapter = new SGiftBusinessListAdapter(this,0);
        giftmallmanage_list.setAdapter(adapter);
        rela1 = (RelativeLayout) findViewById(R.id.rela1);
        rela1.setOnClickListener(this);
        rela2 = (RelativeLayout) findViewById(R.id.rela2);
        rela2.setOnClickListener(this);
        rela3 = (RelativeLayout) findViewById(R.id.rela3);
        rela3.setOnClickListener(this);
        btn1 = (TextView) findViewById(R.id.btn1);
        btn2 = (TextView) findViewById(R.id.btn2);
        btn3 = (TextView) findViewById(R.id.btn3);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only the first, so the counts and page 1 of the
        // current tab are reloaded each time.
        getchecknum();
        onRefresh();
    }

    private void getchecknum() {
        ShopFloorContract loginContract = new ShopFloorContract();
        loginContract.getGiftBusinesschecknum(SharedPreferencesControl.getInstance().getUserId2(),
                new BaseCallBack<BaseResponse<GiftGoodschecknum>>() {
                    @Override
                    public void onSuccess(BaseResponse<GiftGoodschecknum> baseResponse) {
                        super.onSuccess(baseResponse);
                        if (baseResponse.getStatusCode() == 0) {
                            // Each label combines the tab name with the server's count, e.g. a
                            // count of 3 gives "待审核(3)".
                            btn1.setText("待审核(" + baseResponse.getData().getAuditType() + ")");
                            btn2.setText("已通过(" + baseResponse.getData().getAuditType1() + ")");
                            btn3.setText("不通过(" + baseResponse.getData().getAuditType2() + ")");
                        }
                    }
                });
    }

    private void getGiftBusinesslist() {
        ShopFloorContract loginContract = new ShopFloorContract();
        // Only a page-1 request starts a new generation; later pages reuse it so their replies are
        // still accepted for the same list.
        if (page == 1) {
            listGeneration++;
        }
        // Captured per request so the callback compares against the generation in force when it
        // was sent. Example: page 1 goes out as generation 4, the user switches tab and generation
        // becomes 5, then the old reply arrives, sees 4 != 5 and is dropped.
        final int generation = listGeneration;
        // Ten entries per page.
        loginContract.getExamineSFlist(auditType, page, 10,
                new BaseCallBack<BaseResponse<SFBusinessList>>() {
                    @Override
                    public void onSuccess(BaseResponse<SFBusinessList> baseResponse) {
                        super.onSuccess(baseResponse);
                        if (generation != listGeneration) {
                            return;
                        }
                        if (baseResponse.getStatusCode() == 0) {
                            // Appends rather than replaces, so page 3 results follow pages 1 and 2
                            // in alllist.
                            alllist.addAll(baseResponse.getData().getList());

                            // The empty-state view appears only when the accumulated list is
                            // empty, so an empty later page leaves earlier rows on screen.
                            if (alllist != null && alllist.size() > 0) {
                                nocontent_rela.setVisibility(View.GONE);
                                giftmallmanage_list.setVisibility(View.VISIBLE);
                                nocontent_rela.setVisibility(View.GONE);
                                adapter.initlistData(alllist);
                                giftmallmanage_list.setLoadMoreEnabled(true);
                            } else {
                                // Hides the list and shows the "暂无数据" tip in its place.
                                giftmallmanage_list.setVisibility(View.GONE);
                                nocontent_rela.setVisibility(View.VISIBLE);
                                nocontent_tip.setText("暂无数据");
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Each tab case colours its own label orange with a visible underline and greys the other
        // two. Their underlines use INVISIBLE so the layout keeps their space, and then the list
        // is reset for that audit state.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.rela1:
                btn1.setTextColor(Color.parseColor("#fe7200"));
                line1.setVisibility(View.VISIBLE);
                btn2.setTextColor(Color.parseColor("#676767"));
                line2.setVisibility(View.INVISIBLE);
                btn3.setTextColor(Color.parseColor("#676767"));
                line3.setVisibility(View.INVISIBLE);
                // auditType is assigned before getGiftBusinesslist because the request reads the
                // field instead of taking it as a parameter.
                auditType = 0;
                alllist.clear();
                // Resetting page to 1 makes the request start a new generation, so a reply still
                // pending from the previous tab is ignored.
                page = 1;
                getGiftBusinesslist();
                break;
            case R.id.rela2:
                btn2.setTextColor(Color.parseColor("#fe7200"));
                line2.setVisibility(View.VISIBLE);
                btn1.setTextColor(Color.parseColor("#676767"));
                line1.setVisibility(View.INVISIBLE);
                btn3.setTextColor(Color.parseColor("#676767"));
                line3.setVisibility(View.INVISIBLE);
                auditType = 1;
                alllist.clear();
                page = 1;
                getGiftBusinesslist();
                break;
            case R.id.rela3:
                btn3.setTextColor(Color.parseColor("#fe7200"));
                line3.setVisibility(View.VISIBLE);
                btn2.setTextColor(Color.parseColor("#676767"));
                line2.setVisibility(View.INVISIBLE);
                btn1.setTextColor(Color.parseColor("#676767"));
                line1.setVisibility(View.INVISIBLE);
                auditType = 2;
                alllist.clear();
                page = 1;
                getGiftBusinesslist();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The 1 ms post defers the reload to a later pass of the current thread's message queue
        // instead of running it inside the caller.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                page = 1;
                if (alllist != null || alllist.size() > 0) {
                    alllist.clear();
                }
                // page was set to 1 above, so this request advances listGeneration and discards
                // late replies for the old list.
                getGiftBusinesslist();
            }
        }, 1);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (alllist != null) {
                    // Advances page before the request, so it asks for the next page of the
                    // current auditType under the current generation.
                    page = page + 1;
                }
                getGiftBusinesslist();
                // Marks loading finished right after the request is sent, without waiting for its
                // reply.
                giftmallmanage_list.setloadMoreComplete();
            }
        }, 1);
    }
}
