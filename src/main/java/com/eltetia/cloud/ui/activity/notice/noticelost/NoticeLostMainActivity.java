/*
 * Shows a paged list of notices split into three tabs chosen by searchType, with a filter screen,
 * an auto-rotating banner above the list, and pull-down refresh and pull-up paging. onCreate reads
 * searchType from the launching intent, asks NoticePresenter for page 1 and wires up the list.
 * Results come back through LostInfoInterface, which appends each batch to allinfolst, the list
 * the adapter shows. Tab clicks, filter results and pull-down all clear allinfolst and reset
 * pageNumber to 1 before requesting again, while pull-up increments pageNumber. The filter fields
 * are kept between requests and sent with every call.
 */
package com.eltetia.cloud.ui.activity.notice.noticelost;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.NoticeMissinginfoBean;
import com.eltetia.cloud.ui.adapter.NoticeLostMainAdapter;
import com.eltetia.cloud.ui.presenter.NoticePresenter;
import com.eltetia.cloud.ui.presenter.contract.NoticeContract;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives pull-down and pull-up events through XListView.Callback and each page of results
 * through NoticeContract.LostMatterInfo.
 */
public class NoticeLostMainActivity extends BaseActivity implements View.OnClickListener, XListView.Callback, NoticeContract.LostMatterInfo {
    private TextView missing_text1;
    private TextView missing_text2;
    private TextView missing_text3;
    private View missing_line1;
    private View missing_line2;
    private View missing_line3;
    private RelativeLayout missing_rela1;
    private RelativeLayout missing_rela2;
    private RelativeLayout missing_rela3;
    /**
     * Page requested next, 1-based: reset to 1 on every reload and incremented on each pull-up.
     */
    int pageNumber = 1;
    private ImageView backtop_img;
    private LinearLayout ll_tip;
    private RelativeLayout notice_missing_rela;
    private ImageView tv_publish_missing;
    private NoticePresenter listpresenter;
    private XListView xlv_notice_missing;
    private NoticeLostMainAdapter lostmainadapter;
    /**
     * Holds only the most recent batch, so LostInfoInterface can tell from its size whether a full
     * page arrived.
     */
    private List<NoticeMissinginfoBean.NoticeMissinginfo> infolst = new ArrayList<NoticeMissinginfoBean.NoticeMissinginfo>();
    /**
     * Accumulates every loaded row. Each adapter is built on this same list instance, so clearing
     * or adding to it and then notifying the adapter updates the screen.
     */
    private List<NoticeMissinginfoBean.NoticeMissinginfo> allinfolst = new ArrayList<NoticeMissinginfoBean.NoticeMissinginfo>();
    /**
     * True only while the finger is dragging the list, so onScroll adjusts the back-to-top button
     * for drags but not for flings.
     */
    private boolean scrollFlag = false;
    private int lastVisibleItemPosition = 0;
    private View headerView;
    private ViewPager top_ad_vp;
    private int[] mImageIds;        //图片id数组
    private static final int TOP_AD_VP_CHANGE_TIME = 10000;//顶部广告条切换时间
    /**
     * Filter values start at these defaults and are replaced only by the filter screen's result in
     * onActivityResult.
     */
    int province = -1;
    int city = -1;
    int district = -1;
    int beginAge = 0;
    int endAge = 0;
    int missingSex = 0;
    /**
     * Tabs use 1, 2 and 3. If the intent lacks the extra it stays 0 and no tab is highlighted.
     */
    private int searchType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_lost_main);
        listpresenter =new NoticePresenter(this);
        // The fallback is the field's own value, which is still 0 here.
        searchType=getIntent().getIntExtra("searchType",searchType);
        ((TextView)findViewById(R.id.hometitle_fanhui)).setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText("寻人/寻物/失物招领");
        TextView qita=((TextView) findViewById(R.id.hometitle_qita));
        qita.setVisibility(View.VISIBLE);
        qita.setText("筛选");
        qita.setOnClickListener(this);
        getAllmissinginfo(searchType);
        missing_text1 = (TextView) findViewById(R.id.missing_text1);
        missing_text2 = (TextView) findViewById(R.id.missing_text2);
        missing_text3 = (TextView) findViewById(R.id.missing_text3);
        missing_line1 = findViewById(R.id.missing_line1);
        missing_line2 = findViewById(R.id.missing_line2);
        missing_line3 = findViewById(R.id.missing_line3);
        missing_rela1 = (RelativeLayout) findViewById(R.id.missing_rela1);
        missing_rela2 = (RelativeLayout) findViewById(R.id.missing_rela2);
        missing_rela3 = (RelativeLayout) findViewById(R.id.missing_rela3);
        missing_rela1.setOnClickListener(this);
        missing_rela2.setOnClickListener(this);
        missing_rela3.setOnClickListener(this);
        //设置事件
        tv_publish_missing=(ImageView) findViewById(R.id.tv_publish_missing);
        tv_publish_missing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(NoticeLostMainActivity.this, NoticeMissingPersonActivity.class);
                // Passes the current tab type so the publish screen opens for the same category.
                i.putExtra("inputid",0);
                i.putExtra("maintype",searchType);
                startActivity(i);
            }
        });
        //初始化头部广告大图资源
        mImageIds = new int[]{R.mipmap.yxc_image_456, R.mipmap.ggwzs_image_454};
        // Inflated without a parent because XListView adopts it as a header below.
        headerView = LayoutInflater.from(this).inflate(R.layout.notice_merriage_listheader, null);
        //获取listview头部布局的top_ad_vp
        top_ad_vp = (ViewPager)headerView.findViewById(R.id.vp_notice_merriage_header);
        top_ad_vp.setAdapter(new MyPagerAdapter());
        // Starts the auto-advance loop: the first page turn happens 10 seconds after the screen
        // opens.
        mHandler.sendEmptyMessageDelayed(0, TOP_AD_VP_CHANGE_TIME);
        top_ad_vp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Cancels the pending auto-advance while a finger is down, so the banner
                        // does not jump under the user's touch.
                        mHandler.removeCallbacksAndMessages(null);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Restarts the 10-second countdown once the touch ends or is cancelled.
                        mHandler.sendEmptyMessageDelayed(0, TOP_AD_VP_CHANGE_TIME);
                        break;
                }
                // Returning false leaves the touch to the ViewPager, so manual swiping still
                // works.
                return false;
            }
        });
        ll_tip = (LinearLayout)findViewById(R.id.ll_tip);

        //返回置顶
        notice_missing_rela=(RelativeLayout) findViewById(R.id.notice_missing_rela);
        backtop_img=(ImageView) findViewById(R.id.backtop_img);
        backtop_img.setOnClickListener(this);
        //默认样式
        xlv_notice_missing=(XListView) findViewById(R.id.xlv_notice_missing);
        // Passing false makes the banner header unselectable, so tapping it does not fire the item
        // click listener.
        xlv_notice_missing.addHeaderView(headerView,null,false);
        lostmainadapter = new NoticeLostMainAdapter(allinfolst,this,0);
        xlv_notice_missing.setAdapter(lostmainadapter);
        xlv_notice_missing.setOverScrollMode(View.OVER_SCROLL_NEVER);
        xlv_notice_missing.setfootView(false);
        xlv_notice_missing.showHeader(true);
        xlv_notice_missing.showFooter(true);
        // Paging happens only on an explicit pull-up, which calls onFooterTriggerd.
        xlv_notice_missing.setIsAutoLoadMore(false);
        xlv_notice_missing.setCallback(this);
        // Highlights the tab matching the incoming type; type 0 or any other value leaves all
        // three tabs unhighlighted.
        if(searchType==1){
            setstyle();
        }
        if(searchType==3){
            setstyle3();
        }else if(searchType==2){
            setstyle2();
        }
        // 列表前有两个头部，位置需减2
        xlv_notice_missing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NoticeLostMainActivity.this,NoticeLostDetailActivity.class);
                // The list position minus 2 is used as the index into allinfolst.
                intent.putExtra("lostid",allinfolst.get(position-2).getId());
                // The detail screen gets the item's type offset by 2, for example an item with
                // searchType 1 sends afficheType 3.
                intent.putExtra("afficheType",allinfolst.get(position-2).getSearchType()+2);
                intent.putExtra("userId",allinfolst.get(position-2).getUserId());
                startActivity(intent);
            }
        });
        xlv_notice_missing.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时,需要判断是否显示到底部
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        // At rest, reaching the last row shows the back-to-top button, and being
                        // at the very top hides it. When both hold, as in a short list, the hide
                        // runs second and wins.
                        if (xlv_notice_missing.getLastVisiblePosition() == xlv_notice_missing.getCount() - 1) {
                            backtop_img.setVisibility(View.VISIBLE);
                        }
                        if (xlv_notice_missing.getFirstVisiblePosition() == 0) {
                            backtop_img.setVisibility(View.GONE);
                        }
                        break;
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case OnScrollListener.SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (scrollFlag) {
                    // Compares the first visible row with the previous one to find the drag
                    // direction: moving down shows the button, moving up hides it.
                    if (firstVisibleItem > lastVisibleItemPosition) {
                        // 当前位置大于上次位置，则向下滚动
                        backtop_img.setVisibility(View.VISIBLE);
                    } else if (firstVisibleItem < lastVisibleItemPosition) {
                        // 当前位置小于上次位置，则向上滚动
                        backtop_img.setVisibility(View.GONE);
                    } else {
                        // No row change means no direction, so the stored position is left as it
                        // is.
                        return;
                    }
                    lastVisibleItemPosition = firstVisibleItem;
                }

            }

        });
    }
    //自定义广告条适配器
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A huge count makes the banner behave as endless. instantiateItem maps each position
            // back onto the images.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 创建imageview对象
            ImageView iv = new ImageView(NoticeLostMainActivity.this);
            // 给iv设置图片资源
            iv.setBackgroundResource(mImageIds[position % mImageIds.length]);// 通过指定背景位置, 让图片填充整个imageview控件
            // 将图片放到容器当中
            container.addView(iv);

            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
    /**
     * Each message moves the banner forward one page and posts the next message. This loop runs
     * until a touch or onDestroy removes the pending message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int currentItem = top_ad_vp.getCurrentItem();
            currentItem++;
            top_ad_vp.setCurrentItem(currentItem);
            mHandler.sendEmptyMessageDelayed(0, TOP_AD_VP_CHANGE_TIME);
        }

    };
    @Override
    protected void onDestroy() {
        // Removes the self-reposting message so the loop stops touching the ViewPager after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    private void getAllmissinginfo(int searchType) {
        System.out.println("------getAllmissinginfo------>"+province+city+district+beginAge+endAge+missingSex+searchType+pageNumber);
        // Always requests pages of 10 rows, which matches the 10-row check in LostInfoInterface.
        // The filter values and pageNumber are read from the fields at call time.
        listpresenter.lostMatterlist(0,province,city,district,beginAge,endAge,missingSex,searchType,pageNumber,10);
    }
    @Override
    public void onHeaderTriggerd() {
        // Waits one second before reloading. headerFinished runs straight after the request is
        // sent, not when its data arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //下拉直接清空
                allinfolst.clear();
                lostmainadapter.notifyDataSetChanged();
                pageNumber = 1;
                getAllmissinginfo(searchType);
                xlv_notice_missing.headerFinished();
            }
        },1000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //上拉加载更多
                pageNumber++;
                getAllmissinginfo(searchType);
                xlv_notice_missing.footerFinished();
            }
        },1000);

    }
    /**
     * Highlights the first tab with a visible underline, title-bar colour and bold text, and greys
     * out the other two. INVISIBLE keeps their underline space so the layout does not shift.
     */
    public void setstyle(){//默认样式
        missing_line1.setVisibility(View.VISIBLE);
        missing_line2.setVisibility(View.INVISIBLE);
        missing_line3.setVisibility(View.INVISIBLE);
        missing_text1.setTextColor(getResources().getColor(R.color.title_bar_bg));
        missing_text2.setTextColor(getResources().getColor(R.color.darkgrey));
        missing_text3.setTextColor(getResources().getColor(R.color.darkgrey));
        missing_text1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        missing_text2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        missing_text3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
    /**
     * Same pattern as setstyle, highlighting the second tab.
     */
    public void setstyle2(){
        missing_line2.setVisibility(View.VISIBLE);
        missing_line1.setVisibility(View.INVISIBLE);
        missing_line3.setVisibility(View.INVISIBLE);
        missing_text2.setTextColor(getResources().getColor(R.color.title_bar_bg));
        missing_text1.setTextColor(getResources().getColor(R.color.darkgrey));
        missing_text3.setTextColor(getResources().getColor(R.color.darkgrey));
        missing_text2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        missing_text1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        missing_text3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

    }
    /**
     * Same pattern, highlighting the third tab.
     */
    public void setstyle3(){
        missing_line3.setVisibility(View.VISIBLE);
        missing_line2.setVisibility(View.INVISIBLE);
        missing_line1.setVisibility(View.INVISIBLE);
        missing_text3.setTextColor(getResources().getColor(R.color.title_bar_bg));
        missing_text2.setTextColor(getResources().getColor(R.color.darkgrey));
        missing_text1.setTextColor(getResources().getColor(R.color.darkgrey));
        missing_text3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        missing_text2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        missing_text1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
    //在筛选界面点击确认后可以获得一层一层的传递回来的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 matches the request started from the filter button, and 2 is the result code
        // this screen expects from the filter screen. Each extra falls back to the current value
        // when absent.
        if (requestCode == 100 && resultCode == 2) {
            searchType=data.getIntExtra("searchType",searchType);
            beginAge=data.getIntExtra("beginAge",beginAge);
            endAge=data.getIntExtra("endAge",endAge);
            missingSex=data.getIntExtra("missingSex",missingSex);
            province=data.getIntExtra("province",province);
            city=data.getIntExtra("city",city);
            district=data.getIntExtra("district",district);
            //重新获取数据，因为手动清空了界面
            allinfolst.clear();
            pageNumber =1;
            // A fresh adapter on the same cleared list, so setAdapter also resets the scroll
            // position before page 1 loads.
            lostmainadapter=new NoticeLostMainAdapter(allinfolst,this,0);
            xlv_notice_missing.setAdapter(lostmainadapter);//重新设置
            getAllmissinginfo(searchType);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    private void setListViewPos(int pos) {
        // Smooth scrolling is used from API level 8 on, and older devices jump straight to the
        // position.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            xlv_notice_missing.smoothScrollToPosition(pos);
        } else {
            xlv_notice_missing.setSelection(pos);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backtop_img:
                // Position 0 scrolls to the top of the list, including its header rows.
                setListViewPos(0);
                break;
            case R.id.missing_rela1:
                // Each tab follows the same steps: restyle, clear rows, reset to page 1, set the
                // type, attach a new adapter, then request.
                setstyle();
                allinfolst.clear();
                pageNumber = 1;
                searchType = 1;
                lostmainadapter=new NoticeLostMainAdapter(allinfolst,this,0);
                xlv_notice_missing.setAdapter(lostmainadapter);//重新设置
                getAllmissinginfo(searchType);
                break;
            case R.id.missing_rela2:
                setstyle2();
                //重新获取数据，因为手动清空了界面
                allinfolst.clear();
                pageNumber = 1;
                searchType = 2;
                lostmainadapter=new NoticeLostMainAdapter(allinfolst,this,0);
                xlv_notice_missing.setAdapter(lostmainadapter);//重新设置
                getAllmissinginfo(searchType);
                break;
            case R.id.missing_rela3:
                setstyle3();
                //重新获取数据，因为手动清空了界面
                allinfolst.clear();
                pageNumber = 1;
                searchType = 3;
                lostmainadapter=new NoticeLostMainAdapter(allinfolst,this,0);
                xlv_notice_missing.setAdapter(lostmainadapter);//重新设置
                getAllmissinginfo(searchType);
                break;

            case R.id.hometitle_fanhui:
                this.finish();
                break;
            //筛选
            case R.id.hometitle_qita:
                Intent intent = new Intent(this,MissScreenActivity.class);
                intent.putExtra("searchType",searchType);
                // Request code 100 routes the filter screen's answer to onActivityResult.
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    public void LostInfoInterface(List<NoticeMissinginfoBean.NoticeMissinginfo> missinginfos) {
        // The field now refers to the presenter's list for this batch only; its rows are then
        // copied into the accumulated list.
        infolst=missinginfos;
        allinfolst.addAll(infolst);
        // When nothing has loaded at all, an empty batch changes nothing on screen. An empty batch
        // after earlier pages still hides the footer, because its size 0 is below 10.
        if(allinfolst.size()>0){
            // This checks the latest batch size, so the footer is hidden once a page returns
            // fewer than 10 rows, and shown again when a full page arrives.
            if(infolst.size()<10){
                xlv_notice_missing.showFooter(false);//停止加载新数据；
            }else{
                xlv_notice_missing.showFooter(true);
            }
            lostmainadapter.notifyDataSetChanged();
            // Shows the footer view once at least one row exists.
            xlv_notice_missing.setfootView(true);//显示尾部
        }
    }
}
