/*
 * Shows a paged list of marriage notices under an endlessly rotating image banner, with sort and
 * gender filters, a back-to-top button and a publish entry point. onCreate builds two presenters,
 * requests the first page and wires the views. Each page comes back through MarriageInfoInterface,
 * which appends it to alldataList, the list the adapter reads. The fields screen, sort and page
 * hold the current query: pull-to-refresh, the sort items and the filter OK button reset page to 1
 * and clear the list, while pulling the footer increments page. The publish button asks the
 * presenter whether the user has already published, and isPublishInterface either opens the
 * publish screen or offers to edit the existing notice. The banner advances through delayed
 * Handler messages, which pause while the banner is touched and are cleared in onDestroy.
 */
package com.eltetia.cloud.ui.activity.notice.noticemarriage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.IsPublishBean;
import com.eltetia.cloud.http.bean.MarriageInfoBean;
import com.eltetia.cloud.ui.activity.notice.NoticeMyNoticePageActivity;
import com.eltetia.cloud.ui.adapter.NoticeMarriagePageAdapter;
import com.eltetia.cloud.ui.presenter.NoticePresenter;
import com.eltetia.cloud.ui.presenter.contract.NoticeContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener, the pull-to-refresh callback of the list and the view for two
 * presenter contracts, so every result and user action lands in this one object.
 */
public class NoticeMarriagePageActivity extends BaseActivity implements View.OnClickListener, XListView.Callback, NoticeContract.MarriageInfo, NoticeContract
        .isPublishM
{

    private LinearLayout ll_top;
    private ViewPager top_ad_vp;
    /**
     * In milliseconds, so the banner moves on every 10 seconds; the same delay applies when
     * rotation resumes after a touch.
     */
    private static final int TOP_AD_VP_CHANGE_TIME = 10000;//头部轮播广告自动轮播时间
    private ImageView backtop_img;
    // 装所有的xlistview数据
    private List<MarriageInfoBean.MarriageInfo> dataList = new ArrayList<>();
    /**
     * alldataList is the list handed to the adapter and grows by one page per response; dataList
     * only keeps the most recent page.
     */
    private List<MarriageInfoBean.MarriageInfo> alldataList = new ArrayList<>();

    //是否滚动标记
    private boolean scrollFlag = false;
    //记录最后可见条目索引
    private int lastVisibleItemPosition = 0;

    private XListView xlv_notice_marriage;
    private NoticeMarriagePageAdapter mAdapter;

    private Context mContext;
    private View headerView;
    /**
     * Each message moves the banner forward one page and posts the next message, so a single
     * queued message keeps the rotation running until the messages are removed.
     */
    private Handler mHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            int currentItem = top_ad_vp.getCurrentItem();
            // Incrementing without wrapping works because the pager reports Integer.MAX_VALUE
            // pages and maps each index onto the images with a modulo.
            currentItem++;//0,1,2
            top_ad_vp.setCurrentItem(currentItem);
            //使用Handler发送延时消息，实现广告的循环播放
            mHandler.sendEmptyMessageDelayed(0, TOP_AD_VP_CHANGE_TIME);
        }

    };

    /**
     * Filled in initData, which runs before initView gives the pager its adapter, so
     * instantiateItem always finds the array set.
     */
    private int[] mImageIds;

    /**
     * marrpresneter serves the notice list and marrPre the has-published check; each reports back
     * through a different contract interface.
     */
    private NoticePresenter marrPre, marrpresneter;
    private TextView tv_item1;
    private TextView tv_item2;
    private ImageView tv_publish_marry;
    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private TextView hometitle_qita;
    private LinearLayout marriagerank_ll;
    private LinearLayout marriage_condition_ll;
    private ImageView iv_item;
    private ImageView iv_item3;
    private ImageView iv_item4;
    private LinearLayout ll_condition0;
    private LinearLayout ll_condition3;
    private LinearLayout ll_condition4;
    private Button btn_cancel;
    private Button btn_ok;
    //请求数据一页的数据量
    private static final int PAGE_DATA_COUNT = 20;
    private LinearLayout ll_rank;
    private LinearLayout ll_condition;
    private TextView tv_condition;
    private TextView tv_rank;
    /**
     * Per the branch comments in initView, 0 means all, 1 male and 2 female; ll_condition0,
     * ll_condition4 and ll_condition3 select them in that order.
     */
    private int screen = 0;//全部，男，女

    /**
     * sort is 0 after tv_item1 and 1 after tv_item2; page is 1-based and goes back to 1 whenever
     * the list is cleared.
     */
    private int sort = 0;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_marriage_page);
        // The casts pick which contract each presenter talks to, since this activity implements
        // both.
        marrpresneter = new NoticePresenter((NoticeContract.MarriageInfo) this);
        marrPre = new NoticePresenter((NoticeContract.isPublishM) this);
        // initData must come first so mImageIds is ready before the banner adapter is created in
        // initView.
        initData();
        initView();
    }

    @Override
    protected void onDestroy()
    {
        // A null token removes every pending message, which stops the self-reposting banner loop
        // once the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initData()
    {
        mContext = this;
        // The first request always asks for page 1 with screen 0 and sort 0, the field initial
        // values.
        queryDataListForNet(screen, sort, page);
        mImageIds = new int[]{R.mipmap.yxc_image_456, R.mipmap.ggwzs_image_454};
    }

    private void queryDataListForNet(int screen, int sort, int page)
    {
        //lon, int screen, int sort, int page, int pageSize
        System.out.println("------婚恋------"+"0"+screen+sort+page+"10");
        // The first argument is fixed at 0L and the page size at 10; MarriageInfoInterface treats
        // any page shorter than 10 as the last one.
        marrpresneter.Marriagelist(0L, screen, sort, page, 10);
    }

    private void initView()
    {
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("婚恋交友");
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("我的");
        hometitle_qita.setOnClickListener(this);
        tv_publish_marry = (ImageView) findViewById(R.id.tv_publish_marry);
        tv_publish_marry.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {//1.查询是否已经发布过婚姻交友的公告

                checkoutIsPublished();
            }
        });
        marriagerank_ll = (LinearLayout) findViewById(R.id.marriagerank_ll);
        tv_item1 = (TextView) findViewById(R.id.tv_item1);
        tv_item2 = (TextView) findViewById(R.id.tv_item2);
        tv_item1.setOnClickListener(this);
        tv_item2.setOnClickListener(this);
        marriage_condition_ll = (LinearLayout) findViewById(R.id.marriage_condition_ll);
        ll_condition0 = (LinearLayout) findViewById(R.id.ll_condition0);
        ll_condition3 = (LinearLayout) findViewById(R.id.ll_condition3);
        ll_condition4 = (LinearLayout) findViewById(R.id.ll_condition4);
        ll_condition0.setOnClickListener(this);
        ll_condition3.setOnClickListener(this);
        ll_condition4.setOnClickListener(this);
        iv_item = (ImageView) findViewById(R.id.iv_item);
        iv_item3 = (ImageView) findViewById(R.id.iv_item3);
        iv_item4 = (ImageView) findViewById(R.id.iv_item4);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        // On first creation screen is still 0, so only the last branch runs; in each branch the
        // selected option gets pub_txxc_image_201 and the other two get pub_zjj_btn_nor_124.
        if (screen == 1)
        {//男
            iv_item.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
            iv_item3.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
            iv_item4.setImageResource(R.mipmap.pub_txxc_image_201);
        } else if (screen == 2)
        {//女
            iv_item.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
            iv_item3.setImageResource(R.mipmap.pub_txxc_image_201);
            iv_item4.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
        } else if (screen == 0)
        {//全部
            iv_item.setImageResource(R.mipmap.pub_txxc_image_201);
            iv_item3.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
            iv_item4.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
        }

        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        //设置轮播广告条
        headerView = LayoutInflater.from(mContext).inflate(R.layout.notice_merriage_listheader, null);
        top_ad_vp = (ViewPager) headerView.findViewById(R.id.vp_notice_merriage_header);
        top_ad_vp.setAdapter(new MyPagerAdapter());
        // Starts the rotation loop; the first advance comes 10 seconds after the view is built.
        mHandler.sendEmptyMessageDelayed(0, TOP_AD_VP_CHANGE_TIME);
        top_ad_vp.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        //取消消息
                        mHandler.removeCallbacksAndMessages(null);
                        break;
                    // Rotation only starts again after the finger lifts or the gesture is
                    // cancelled, and then waits the full 10 second interval.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        //发送使图片向下一条语句播放
                        mHandler.sendEmptyMessageDelayed(0, TOP_AD_VP_CHANGE_TIME);
                        break;
                }
                // Returning false leaves the event to the ViewPager, so a manual swipe still works
                // while rotation is paused.
                return false;
            }
        });
        backtop_img = (ImageView) findViewById(R.id.backtop_img);
        backtop_img.setOnClickListener(this);
        xlv_notice_marriage = (XListView) findViewById(R.id.xlv_notice_marriage);
        // The header is not selectable and occupies list position 0, so a first visible position
        // of 0 means the banner is on screen.
        xlv_notice_marriage.addHeaderView(headerView, null, false);
        // The adapter keeps the alldataList reference, so the code mutates that list in place and
        // then calls notifyDataSetChanged instead of handing over a new list.
        mAdapter = new NoticeMarriagePageAdapter(0, mContext, alldataList);
        xlv_notice_marriage.setAdapter(mAdapter);
        xlv_notice_marriage.setOverScrollMode(View.OVER_SCROLL_NEVER);
        xlv_notice_marriage.setfootView(false);
        // 设置是否显示或不显示头和尾
        xlv_notice_marriage.showHeader(true);
        xlv_notice_marriage.showFooter(true);
        // 设置是否设置自动加载更多
        xlv_notice_marriage.setIsAutoLoadMore(false);
        // 设置上拉和下拉的接口
        xlv_notice_marriage.setCallback(this);
        //设置listview滚动监听
        xlv_notice_marriage.setOnScrollListener(new AbsListView.OnScrollListener()
        {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                switch (scrollState)
                {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING://滚动
                        scrollFlag = false;
                        break;
                    // Checked only when scrolling stops: reaching the last position shows the
                    // back-to-top button and being back at position 0 hides it. For a list short
                    // enough to show both ends at once, the hide runs second and wins.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://静止
                        scrollFlag = false;
                        //当前最后可见条目索引
                        int lastVisiblePosition = xlv_notice_marriage.getLastVisiblePosition();
                        // getCount includes the header view, so the last index is one more than
                        // the number of data rows.
                        if (lastVisiblePosition == xlv_notice_marriage.getCount() - 1)
                        {
                            //最后一个条目
                            backtop_img.setVisibility(View.VISIBLE);//显示

                        }
                        int firstVisiblePosition = xlv_notice_marriage.getFirstVisiblePosition();
                        if (firstVisiblePosition == 0)
                        {
                            //第一个条目
                            backtop_img.setVisibility(View.GONE);//隐藏
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://触摸
                        scrollFlag = true;
                        break;


                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // Only finger drags count, because a fling sets scrollFlag back to false and later
                // onScroll calls are ignored.
                if (scrollFlag)
                {
                    // A growing first visible index means the user is moving further down the
                    // list, so the button appears; moving back toward the top hides it. An
                    // unchanged index returns early and leaves lastVisibleItemPosition as it was.
                    if (firstVisibleItem > lastVisibleItemPosition)
                    {//向上滑动
                        backtop_img.setVisibility(View.VISIBLE);

                    } else if (firstVisibleItem < lastVisibleItemPosition)
                    {//向下滑动
                        backtop_img.setVisibility(View.GONE);

                    } else
                    {//没有滚动
                        return;
                    }
                    //重新记录当前第一个可见条目位置
                    lastVisibleItemPosition = firstVisibleItem;

                }
            }
        });
        ll_rank = (LinearLayout) findViewById(R.id.ll_rank);
        ll_rank.setOnClickListener(this);
        ll_condition = (LinearLayout) findViewById(R.id.ll_condition);
        ll_condition.setOnClickListener(this);
        tv_condition = (TextView) findViewById(R.id.tv_condition);
        tv_rank = (TextView) findViewById(R.id.tv_rank);
    }

    /*
    检查是否发布过该信息
       1.查询是否已经发布过婚姻交友的公告
       2.如果没有发布过：跳转到发布界面
       3.如果发布过：显示对话框决定是否修改
    */
    private void checkoutIsPublished()
    {
        // The answer arrives in isPublishInterface as a result code plus the existing notice
        // details.
        marrPre.isPublishMarry(SharedPreferencesControl.getInstance().getUserId2());
    }

    //=================下拉刷新上拉加载更多
    //下拉刷新
    @Override
    public void onHeaderTriggerd()
    {
        // After a one-second delay the list is emptied and redrawn at once, page goes back to 1
        // and page 1 is requested. headerFinished is called straight after the request is issued,
        // not when the data arrives.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {

                alldataList.clear();
                mAdapter.notifyDataSetChanged();
                page = 1;
                queryDataListForNet(screen, sort, page);
                xlv_notice_marriage.headerFinished();
            }
        }, 1000);
    }

    //上拉加载更多
    @Override
    public void onFooterTriggerd()
    {
        // page is incremented before the request, so with 20 rows loaded the next call asks for
        // page 3; footerFinished follows the request immediately.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                page++;
                queryDataListForNet(screen, sort, page);
                xlv_notice_marriage.footerFinished();
            }
        }, 1000);
    }
// ==================其他方法

    private void showTipDialog(final long infoId, Context context, String cont)
    {
        // OK passes infoId to the publish screen as the "infoId" extra so it can open the existing
        // notice, and cancel only dismisses the dialog.
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View inflate = View.inflate(context, R.layout.dialog_ok_cancle, null);
        TextView tv_tip_content = (TextView) inflate.findViewById(R.id.tv_tip_content);
        tv_tip_content.setText(cont);
        TextView tv_ok = (TextView) inflate.findViewById(R.id.tv_ok);
        TextView tv_cancle = (TextView) inflate.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {//跳转到婚姻交友信息发布页面
                Intent intent = new Intent(mContext, NoticePublishMarriageActivity.class);
                intent.putExtra("infoId", infoId);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        dialog.show();
        // The window width is set after show and converted from 290 dp to pixels with
        // Common.dip2px for the current screen density.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = Common.dip2px(context, 290.0F);
        window.setAttributes(attributes);
    }

    /**
     * 设置listview要显示的位置，使该条目显示在最顶部
     */
    private void setListViewPos(int pos)
    {
        // Position 0 is the banner header, so backtop_img scrolls all the way to the top.
        if (Build.VERSION.SDK_INT >= 8)
        {
            // API level 8及以上可直接使用smoothScrollToPosition(pos)
            xlv_notice_marriage.smoothScrollToPosition(pos);
        } else
        {
            // API level 小于8时的处理方法
            xlv_notice_marriage.setSelection(pos);
        }
    }

    //===================adapter
    class MyPagerAdapter extends PagerAdapter
    {

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            ImageView imageView = new ImageView(mContext);
            // The modulo turns the unbounded page index into an image index; for example, position
            // 5 gives 5 % 2 = 1, the second image.
            imageView.setBackgroundResource(mImageIds[position % mImageIds.length]);
            container.addView(imageView);
            return imageView;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // Removes the view that instantiateItem added, so only the pages ViewPager keeps
            // around stay attached.
            container.removeView((View) object);
        }

        @Override
        public int getCount()
        {
            // A practically endless count lets the Handler keep incrementing the current item
            // without running out of pages.
            return Integer.MAX_VALUE;//无限大
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // instantiateItem returns the ImageView itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.backtop_img://回到顶部
                setListViewPos(0);
                break;
            case R.id.hometitle_qita:
                startActivity(new Intent(mContext, NoticeMyNoticePageActivity.class));
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            // Each sort item empties the list, stores its sort value, asks for page 1 with the
            // current screen and hides the sort panel. The notify call shows the emptied list
            // before the new page arrives.
            case R.id.tv_item1:
                tv_rank.setText("智能排序");
                alldataList.clear();
                page = 1;
                sort = 0;
                queryDataListForNet(screen, 0, 1);
                mAdapter.notifyDataSetChanged();
                marriagerank_ll.setVisibility(View.GONE);
                break;
            case R.id.tv_item2:
                tv_rank.setText("最新加入");
                alldataList.clear();
                page = 1;
                sort = 1;
                queryDataListForNet(screen, 1, 1);
                mAdapter.notifyDataSetChanged();
                marriagerank_ll.setVisibility(View.GONE);
                break;
            // Toggles the filter panel; the sort panel is hidden in both cases so only one panel
            // is open at a time.
            case R.id.ll_condition:
                if (marriage_condition_ll.getVisibility() == View.GONE)
                {
                    marriagerank_ll.setVisibility(View.GONE);
                    marriage_condition_ll.setVisibility(View.VISIBLE);
                } else if (marriage_condition_ll.getVisibility() == View.VISIBLE)
                {
                    marriagerank_ll.setVisibility(View.GONE);
                    marriage_condition_ll.setVisibility(View.GONE);
                }


                break;
            // Whatever the previous choice, this marks "all" and sets screen to 0. Choosing an
            // option only changes the icons and screen; nothing is fetched until btn_ok.
            case R.id.ll_condition0:
                if (screen == 0)
                {//全部
                    iv_item.setImageResource(R.mipmap.pub_txxc_image_201);
                    iv_item4.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    iv_item3.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    screen = 0;

                } else if (screen == 2)
                {//女
                    iv_item.setImageResource(R.mipmap.pub_txxc_image_201);
                    iv_item3.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    iv_item4.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    screen = 0;
                } else if (screen == 1)
                {//男
                    iv_item.setImageResource(R.mipmap.pub_txxc_image_201);
                    iv_item3.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    iv_item4.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    screen = 0;
                }

                break;
            // Every branch marks iv_item3 and sets screen to 2.
            case R.id.ll_condition3:
                if (screen == 0)
                {//全部->女
                    iv_item3.setImageResource(R.mipmap.pub_txxc_image_201);
                    iv_item4.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    iv_item.setImageResource(R.mipmap.pub_zjj_btn_nor_124);

                    screen = 2;
                } else if (screen == 2)
                {//女->女
                    iv_item3.setImageResource(R.mipmap.pub_txxc_image_201);
                    iv_item.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    iv_item4.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    screen = 2;
                } else if (screen == 1)
                {//男->女
                    iv_item3.setImageResource(R.mipmap.pub_txxc_image_201);
                    iv_item.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    iv_item4.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    screen = 2;
                }

                break;
            // Every branch marks iv_item4 and sets screen to 1.
            case R.id.ll_condition4:
                if (screen == 0)
                {//全部->男
                    iv_item4.setImageResource(R.mipmap.pub_txxc_image_201);
                    iv_item3.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    iv_item.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    screen = 1;
                } else if (screen == 2)
                {//女->男
                    iv_item4.setImageResource(R.mipmap.pub_txxc_image_201);
                    iv_item.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    iv_item3.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    screen = 1;
                } else if (screen == 1)
                {//男->男
                    iv_item4.setImageResource(R.mipmap.pub_txxc_image_201);
                    iv_item.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    iv_item3.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    screen = 1;
                }

                break;
            // Toggles the sort panel and closes the filter panel, mirroring the ll_condition case.
            case R.id.ll_rank:
                if (marriagerank_ll.getVisibility() == View.GONE)
                {
                    marriagerank_ll.setVisibility(View.VISIBLE);
                    marriage_condition_ll.setVisibility(View.GONE);
                } else if (marriagerank_ll.getVisibility() == View.VISIBLE)
                {
                    marriagerank_ll.setVisibility(View.GONE);
                    marriage_condition_ll.setVisibility(View.GONE);
                }
                break;
            // Only hides the panel; screen keeps the option picked, and the next refresh, sort
            // change or OK uses it.
            case R.id.btn_cancel:
                marriage_condition_ll.setVisibility(View.GONE);
                break;
            case R.id.btn_ok:
                // Clears the list, resets page and requests page 1 with the chosen screen and
                // current sort. A new adapter is then set over the same alldataList, built with 0L
                // where initView used 0.
                alldataList.clear();
                page = 1;
                queryDataListForNet(screen, sort, 1);
                mAdapter = new NoticeMarriagePageAdapter(0L, mContext, alldataList);
                xlv_notice_marriage.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                marriage_condition_ll.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void MarriageInfoInterface(List<MarriageInfoBean.MarriageInfo> result)
    {
        // addAll is called on result, so it must not be null. An empty page that arrives while the
        // list is still empty skips the block and leaves the footer as it was.
        dataList = result;
        alldataList.addAll(result);
        if (alldataList.size() > 0)
        {
            // This compares the page that just arrived. The footer is hidden when that page holds
            // fewer than 10 items, for example when a page returns 7 items, and shown otherwise.
            if (result.size() < 10)
            {//加载完成
                //提示已加载完成
                xlv_notice_marriage.showFooter(false);
            } else
            {
                xlv_notice_marriage.showFooter(true);
            }
            mAdapter.notifyDataSetChanged();
            // initView set this to false, so the footer view is enabled only after some data has
            // been loaded.
            xlv_notice_marriage.setfootView(true);
        }
    }

    /*
    检查是否发布过该信息
    */
    @Override
    public void isPublishInterface(int code, IsPublishBean results)
    {
        // Code 0 opens the publish screen and finishes this activity; code 341 shows the edit
        // prompt with the existing notice id. Any other code does nothing.
        if (code == 0)
        {//未发布
            //跳入发布页面
            startActivity(new Intent(mContext, NoticePublishMarriageActivity.class));
            finish();
        } else if (code == 341)
        {//已发布
            //提示是否修改：已经发布过，想修改发布？
            showTipDialog(results.getInfoId(), mContext, "您已发布过婚恋交友的公告，您需要修改之前的公告信息吗？");
        }
    }


}
