/*
 * Shows the gift-mall goods in one of three audit states and puts each state's count in its tab
 * label. onResume fetches the counts and schedules a page-1 reload. Tab clicks, pull refresh and
 * load-more all end in getGiftBusinesslist, which appends each reply's page to alllist and gives
 * the whole list to the adapter. page, auditType and alllist are shared state: every fresh load
 * resets page to 1 and empties alllist before the request. A reply with a non-zero status code
 * changes nothing on screen.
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
import com.eltetia.cloud.http.bean.GiftBusinessGoodsList;
import com.eltetia.cloud.http.bean.GiftGoodschecknum;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.view.xRecyclerView.NoHeadRecycleView;

import java.util.ArrayList;
import java.util.List;

public class GiftMallManageListActivity extends BaseActivity implements View.OnClickListener, NoHeadRecycleView.OnRefreshAndLoadMoreListener {

    private TextView hometitle_fanhui, hometitle_name;

    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;

    private NoHeadRecycleView giftmallmanage_list;
    /**
     * Receives the whole accumulated alllist on every successful reply, not just the newest page.
     */
    private SGiftMallManageListAdapter adapter;

    private RelativeLayout rela1,rela2,rela3;
    private TextView btn1,btn2,btn3;
    private View line1,line2,line3;

/**
 * 筛选条件
 * */

    /***
     * 状态 0 待审核  1已通过  2不通过
     * */
    private int auditType = 0;

    /**界面数据 */
    private int page = 1;
    /**
     * Holds the rows of every page loaded so far for the current auditType. It is emptied on tab
     * switch and refresh and grown only by getGiftBusinesslist.
     */
    private List<GiftBusinessGoodsList.GiftBusinessGoods> alllist = new ArrayList<>();

    /** Raised each time a first page is requested; replies from an older round are ignored. */
    private int listGeneration = 0;

    /**
     * 排序
     * */
    private int sort = -1;

    /**
     * 商品库存
     * */
    private int stock = 0;

    /**
     * 时间排序
     * */
    private int time = 0;

    /**
     * 商品一级分类ID
     * */
    private int levelOne = -2;

    /**
     * 商品二级分类ID
     * */
    private int levelTwo = -2;

    /**
     * 商品三级分类ID
     * */
    private int levelThree = -2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftmallmanage);

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("礼品商城-商品审核管理");

        /**
         * nocontent rela
         * */
        nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);

        giftmallmanage_list = (NoHeadRecycleView) findViewById(R.id.giftmallmanage_list);
        giftmallmanage_list.setHasFixedSize(true);//固定recycleview的大小
        giftmallmanage_list.setNestedScrollingEnabled(false);//禁止recycleview滑动；
        giftmallmanage_list.setLayoutManager(new LinearLayoutManager(this));
        // Load-more starts enabled and is enabled again after each reply that leaves rows to show.
        giftmallmanage_list.setLoadMoreEnabled(true);//开启加载更多
        giftmallmanage_list.setRefreshAndLoadMoreListener(this);
        adapter = new SGiftMallManageListAdapter(this, 0);
        giftmallmanage_list.setAdapter(adapter);

        /**
         * 待审核Rela
         * */
        rela1 = (RelativeLayout) findViewById(R.id.rela1);
        rela1.setOnClickListener(this);

        /**
         * 已通过Rela
         * */
        rela2 = (RelativeLayout) findViewById(R.id.rela2);
        rela2.setOnClickListener(this);

        /**
         * 不通过Rela
         * */
        rela3 = (RelativeLayout) findViewById(R.id.rela3);
        rela3.setOnClickListener(this);

        /**
         * 待审核Btn
         * */
        btn1 = (TextView) findViewById(R.id.btn1);

        /**
         * 已通过Btn
         * */
        btn2 = (TextView) findViewById(R.id.btn2);

        /**
         * 不通过Btn
         * */
        btn3 = (TextView) findViewById(R.id.btn3);

        /**
         * 待审核Btn的line
         * */
        line1 = findViewById(R.id.line1);

        /**
         * 已通过Btn的line
         * */
        line2 = findViewById(R.id.line2);

        /**
         * 不通过Btn的line
         * */
        line3 = findViewById(R.id.line3);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The counts and the list are separate requests that update different views, so the order
        // of their replies does not matter.
        getchecknum();

        // onCreate requests no data, so this covers the first display too. Coming back to the
        // screen reloads page 1 of the current auditType and keeps the tab highlight as it was.
        onRefresh();
    }

    /**
     * 获取审核商品数量
     * */
    private void getchecknum() {
        // Counts are requested for the user id stored in SharedPreferencesControl. On a non-zero
        // status code the labels keep their earlier text.
        new ShopFloorContract().getGiftGoodschecknum(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<GiftGoodschecknum>>() {
            @Override
            public void onSuccess(BaseResponse<GiftGoodschecknum> model) {
                super.onSuccess(model);

                if (model.getStatusCode() == 0) {

                    // The three count getters fill the three tabs in order, matching auditType 0,
                    // 1 and 2.
                    btn1.setText("待审核(" + model.getData().getAuditType() + ")");
                    btn2.setText("已通过(" + model.getData().getAuditType1()+")");
                    btn3.setText("不通过(" + model.getData().getAuditType2()+")");

                }
            }
        });

    }

    /**
     * 获取当前审核状态下的商品列表
     * */
    private void getGiftBusinesslist() {

        // Only a first-page request starts a new round, so load-more replies still count for the
        // current round. Example: the user switches to 已通过 while page 2 of 待审核 is in flight. The
        // generation moves from 3 to 4, and the page-2 reply, tagged 3, is dropped.
        if (page == 1) {
            listGeneration++;
        }
        final int gen = listGeneration;
        // The filter fields go out with their held values, together with auditType, the current
        // page and a page size of 10.
        new ShopFloorContract().getGiftUserGoodsList(sort, 0, stock, time, levelOne, levelTwo, levelThree, 0L, auditType, page, 10, new BaseCallBack<BaseResponse<GiftBusinessGoodsList>>() {
            @Override
            public void onSuccess(BaseResponse<GiftBusinessGoodsList> model) {
                super.onSuccess(model);
                if (gen != listGeneration) {
                    return;
                }

                if (model.getStatusCode() == 0) {

                    // The reply is appended, so callers must empty alllist before asking for page
                    // 1, or rows would repeat.
                    alllist.addAll(model.getData().getList());
                    // The check looks at the accumulated list. An empty later page leaves the
                    // shown rows in place, and only an empty first page shows 暂无数据.
                    if (alllist != null && alllist.size() > 0) {
                        nocontent_rela.setVisibility(View.GONE);
                        giftmallmanage_list.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        adapter.initlistData(alllist);
                        giftmallmanage_list.setLoadMoreEnabled(true);
                    } else {
                        giftmallmanage_list.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    }
                }

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.rela1:

                // The selected tab gets the highlight colour and a visible underline, and the
                // other two are dimmed. The other two cases repeat this with the roles rotated.
                btn1.setTextColor(Color.parseColor("#fe7200"));
                line1.setVisibility(View.VISIBLE);

                btn2.setTextColor(Color.parseColor("#676767"));
                line2.setVisibility(View.INVISIBLE);

                btn3.setTextColor(Color.parseColor("#676767"));
                line3.setVisibility(View.INVISIBLE);

                // These fields are set before the request because getGiftBusinesslist reads them,
                // and page 1 is what starts a new generation.
                auditType = 0;
                alllist.clear();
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
        // The Handler is made on the main thread, so this runs from that thread's queue after a 1
        // ms delay, once the current callback has returned.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Restarting at page 1 with an emptied list gives a fresh first page rather than
                // an appended one.
                page = 1;
                if (alllist != null || alllist.size() > 0) {
                    alllist.clear();
                }

                getGiftBusinesslist();
            }
        }, 1);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (alllist != null) {
                    // Advancing first makes the request ask for the next page. Example: after page
                    // 1 is shown, this asks for page 2.
                    page++;
                }

                getGiftBusinesslist();
                // This is called as soon as the request is sent, before its reply arrives.
                giftmallmanage_list.setloadMoreComplete();
            }
        }, 1);
    }
}
