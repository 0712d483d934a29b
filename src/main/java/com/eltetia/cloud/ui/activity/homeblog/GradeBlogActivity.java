/*
 * Shows a two-column grid of blog posts fetched page by page from HomeBlogContract, where five
 * title tabs and a topic filter choose the query and pull-to-refresh or load-more drive paging.
 * Every fetch goes through getBlogShowData, which appends each reply to allshowlist and hands the
 * whole list to GradeBlogListAdapter. Anything that restarts the query first clears that list and
 * sets page back to 1. A query counter drops replies that arrive after a newer page-1 request.
 * Tapping an item opens RemunerationVideoActivity with the list and the current query state, and a
 * broadcast received while this screen exists removes the tapped entry again.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.ShowRecyclerAdapter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:     稿费列表
 **/
public class GradeBlogActivity extends BaseActivity implements XRecycleView.OnRefreshAndLoadMoreListener, View.OnClickListener {

    private XRecycleView gaofei_recycler;
    private StaggeredGridLayoutManager layoutManager;
    private GradeBlogListAdapter adapter;
    private RelativeLayout back_graderela;
    private ImageView backgrade_btn;
    private TextView gradetitle_1,gradetitle_2,gradetitle_3,gradetitle_4,gradetitle_5;
    private View gradeline_1,gradeline_2,gradeline_3,gradeline_4,gradeline_5;
    private TextView screen_btn;
    private RelativeLayout nocontent_rlea;
    private TextView nocontent_tip;
    /**
     * Query parameters sent on every fetch; userId stays 0 except on the third tab, which loads
     * the stored user id.
     */
    private long userId=0;
    /**
     * Starts as the literal string "null" and is replaced by the joined topic names once a topic
     * selection comes back.
     */
    private String tags="null";
    /**
     * lat, lon and cityId are only read in this class, so they are sent with their default value
     * 0.
     */
    private double lat,lon;
    private int cityId=0;
    /**
     * 1-based page number; page 1 starts a new query, and higher pages append to the current one.
     */
    private int page=1;
    private int querySeq=0;
    /**
     * Set by the tabs to 14, 15, 15, 25 and 26 for tabs one to five; 14 matches the starting tab.
     */
    private int searchType=14;
    /**
     * Every item loaded for the current query, in arrival order; the adapter keeps its own copy,
     * so changes here reach the grid only through initgridData.
     */
    private List<BlogShowList.BlogShow> allshowlist = new ArrayList<>();
    /**
     * Topics last returned by the topic picker, passed back to the picker the next time it opens.
     */
    private ArrayList<String> selectedList = new ArrayList<>();
    /**
     * 1 only on the third tab; it is passed to the adapter, which hides the reviewer name when it
     * is 1.
     */
    private int ismy;
    /**
     * Raw click position of the last tapped item. The receiver removes the entry one before it
     * when a review succeeds.
     */
    private int selectposition;
    /**
     * Request code matched in onActivityResult to recognise the topic picker's result.
     */
    private final static int GRADE_TOPIC=10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaofeilist);
        initGradReceiver();
        back_graderela=findViewById(R.id.back_graderela);
        ((View) back_graderela).bringToFront();
        back_graderela.setOnClickListener(this);
        backgrade_btn=findViewById(R.id.backgrade_btn);
        backgrade_btn.bringToFront();
        gradetitle_1=findViewById(R.id.gradetitle_1);
        gradetitle_2=findViewById(R.id.gradetitle_2);
        gradetitle_3=findViewById(R.id.gradetitle_3);
        gradetitle_4=findViewById(R.id.gradetitle_4);
        gradetitle_5=findViewById(R.id.gradetitle_5);
        gradeline_1=findViewById(R.id.gradeline_1);
        gradeline_2=findViewById(R.id.gradeline_2);
        gradeline_3=findViewById(R.id.gradeline_3);
        gradeline_4=findViewById(R.id.gradeline_4);
        gradeline_5=findViewById(R.id.gradeline_5);
        gradetitle_1.setOnClickListener(this);
        gradetitle_2.setOnClickListener(this);
        gradetitle_3.setOnClickListener(this);
        gradetitle_4.setOnClickListener(this);
        gradetitle_5.setOnClickListener(this);
        screen_btn=findViewById(R.id.screen_btn);
        screen_btn.setOnClickListener(this);
        nocontent_rlea=findViewById(R.id.nocontent_rela);
        nocontent_tip=findViewById(R.id.nocontent_tip);
        gaofei_recycler=findViewById(R.id.remuneration_recycler);
        // Two columns scrolling vertically; GAP_HANDLING_NONE stops the layout manager from moving
        // items between columns to close gaps.
        layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        gaofei_recycler.setLayoutManager(layoutManager);
        gaofei_recycler.setLoadMoreEnabled(true);
        gaofei_recycler.setRefreshAndLoadMoreListener(this);
        adapter=new GradeBlogListAdapter(this);
        gaofei_recycler.setAdapter(adapter);
        // The first load is posted to a Handler, so it runs after onCreate returns and after the
        // click listener below is set, and the view holders created for that data get the
        // listener.
        onRefresh();
        adapter.setItemClickListener(new ShowRecyclerAdapter.ShowClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectposition=position;
                System.out.println("-------selectposition-----"+selectposition);
                //打赏视频播放页
                Intent intent=new Intent(GradeBlogActivity.this, RemunerationVideoActivity.class);
                intent.putExtra("myshowlist", (Serializable) allshowlist);
                // The click position is one more than the list index used here, so a tap at
                // position 3 sends showpostion 2; the other extras carry the current query fields.
                intent.putExtra("showpostion",position-1);
                intent.putExtra("userId",userId);
                intent.putExtra("tags",tags);
                intent.putExtra("ismy",ismy);
                intent.putExtra("lat",lat);
                intent.putExtra("lon",lon);
                intent.putExtra("page",page);
                intent.putExtra("cityId",cityId);
                intent.putExtra("searchType",searchType);
                startActivity(intent);
            }
        });
    }

    /**
     * 注册广播
     */
    private GradBlogReceiver gradblogReceiver;
    /**
     * Listens for the review-success action; the receiver is registered here and unregistered in
     * onDestroy, so it is active only while this activity exists.
     */
    private void initGradReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("licheng.activity.homeblog.gradblog");
        gradblogReceiver=new GradBlogReceiver();
        registerReceiver(gradblogReceiver, intentFilter);
    }

    /**
     * 注销广播
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(gradblogReceiver);
    }

    /**
     * 初始化数据
     */
    private void getBlogShowData(int ismy){
        System.out.println("-----稿费列表-----"+userId+"/"+4+"/"+tags+"/"+cityId+"/"+lat+"/"+lon+"/"+page+"/"+12);
        // Only a page-1 request bumps the counter; load-more reuses the current value so its reply
        // still applies.
        if (page==1) {
            querySeq++;
        }
        // Captured per request and checked in the callback. Example: tab one sends with seq 1, tab
        // two is tapped and sends with seq 2, then the late seq-1 reply returns early and adds
        // nothing.
        final int seq=querySeq;
        // Sends the current query fields with 12 as the last argument; the callback runs when the
        // reply arrives.
        new HomeBlogContract().showListinfo(userId,searchType,tags,cityId,lat,lon,page,12,new BaseCallBack<BaseResponse<BlogShowList>>(){
            @Override
            public void onSuccess(BaseResponse<BlogShowList> model) {
                super.onSuccess(model);
                if (seq != querySeq) {
                    return;
                }
                // Appends, so page 2 lands after page 1; the whole combined list is then re-sent
                // to the adapter.
                allshowlist.addAll(model.getData().getList());
                if (allshowlist.size() > 0) {
                    nocontent_rlea.setVisibility(View.GONE);
                    gaofei_recycler.setVisibility(View.VISIBLE);
                    adapter.initgridData(allshowlist,ismy);
                    gaofei_recycler.setLoadMoreEnabled(true);
                } else {
                    nocontent_rlea.setVisibility(View.VISIBLE);
                    nocontent_tip.setText("暂无稿费作品");
                    gaofei_recycler.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Deferred by 20 ms through a Handler on the current thread's looper; the refresh
        // indicator is closed right after the request is sent, not when its reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing and resetting to page 1 make getBlogShowData start a new query
                // sequence.
                allshowlist.clear();
                page=1;
                getBlogShowData(ismy);
                gaofei_recycler.setReFreshComplete();
            }
        }, 20);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Moves to the next page without clearing, so the reply is appended; the load-more
                // indicator closes once the request is sent.
                page +=1;
                getBlogShowData(ismy);
                gaofei_recycler.setloadMoreComplete();
            }
        }, 20);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_graderela:
                finish();
                break;
            // Each tab highlights itself, sets ismy, searchType and userId, then restarts from
            // page 1 with an empty list.
            case R.id.gradetitle_1:
                setVisibleClick(gradetitle_1, gradeline_1);
                ismy=0;
                searchType=14;
                userId=0;
                allshowlist.clear();
                page=1;
                getBlogShowData(ismy);
                break;
            case R.id.gradetitle_2:
                setVisibleClick(gradetitle_2, gradeline_2);
                ismy=0;
                searchType=15;
                userId=0;
                allshowlist.clear();
                page=1;
                getBlogShowData(ismy);
                break;
            case R.id.gradetitle_3:
                setVisibleClick(gradetitle_3, gradeline_3);
                ismy=1;
                searchType=15;
                // Only this tab uses the stored user id together with ismy 1.
                userId=SharedPreferencesControl.getInstance().getUserId2();
                allshowlist.clear();
                page=1;
                getBlogShowData(ismy);
                break;
            case R.id.gradetitle_4:
                setVisibleClick(gradetitle_4, gradeline_4);
                ismy=0;
                searchType=25;
                userId=0;
                allshowlist.clear();
                page=1;
                getBlogShowData(ismy);
                break;
            case R.id.gradetitle_5:
                setVisibleClick(gradetitle_5, gradeline_5);
                ismy=0;
                searchType=26;
                userId=0;
                allshowlist.clear();
                page=1;
                getBlogShowData(ismy);
                break;
            case R.id.screen_btn:
                //点赞过的话题
                Intent intent = new Intent();
                intent.setClass(GradeBlogActivity.this, HomeblogLikeTopicActivity.class);
                intent.putStringArrayListExtra("selectedList",selectedList);
                // Sends the current picks and the value 1 as selectednum; the result comes back
                // through onActivityResult under GRADE_TOPIC.
                intent.putExtra("selectednum",1);
                startActivityForResult(intent, GRADE_TOPIC);
                break;
            default:
                break;
        }
    }

    /**
     * 获取话题返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 102 for this request is handled; any other result leaves the filter
        // unchanged.
        if(requestCode==GRADE_TOPIC&&resultCode==102){
            //                    获取返回的话题
            selectedList=data.getStringArrayListExtra("selectedList");
            // AtUtils joins the picked topics into the tags string used by later queries, then the
            // query restarts from page 1 under the current tab.
            tags=AtUtils.listtoStringname(selectedList);
            System.out.println("-----------1012selectedList------"+AtUtils.listtoStringname(selectedList));
            allshowlist.clear();
            page=1;
            getBlogShowData(ismy);
        }
    }

    /**
     * Resets all five titles to normal weight and hides all five underlines, then bolds the given
     * title and shows its line, so exactly one tab looks selected.
     */
    private void setVisibleClick(TextView gradetitle_click,View gradeline_click){
        gradetitle_1.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        gradetitle_2.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        gradetitle_3.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        gradetitle_4.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        gradeline_1.setVisibility(View.GONE);
        gradeline_2.setVisibility(View.GONE);
        gradeline_3.setVisibility(View.GONE);
        gradeline_4.setVisibility(View.GONE);
        gradetitle_5.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        gradeline_5.setVisibility(View.GONE);
        gradetitle_click.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        gradeline_click.setVisibility(View.VISIBLE);
    }

    /**
     * 收到审核成功的广播
     */
    private class GradBlogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // Matches the action registered in initGradReceiver; other actions fall through
                // and do nothing.
                case "licheng.activity.homeblog.gradblog":
                    ToastUtil.showToast2("审核成功返回");
                    // Runs when a review succeeds and drops the last tapped entry, one before its
                    // raw click position, from the list and from the adapter's copy.
                    allshowlist.remove(selectposition - 1);
                    // The adapter only sees the removal after this call copies the shortened list
                    // and redraws.
                    adapter.initgridData(allshowlist, ismy);
                    break;
            }
        }
    }
}
