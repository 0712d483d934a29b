/*
 * Shows a paged feed of posts for one user id and lets the viewer filter it, like, delete, share
 * or save posts, and act on their authors. Each server call goes through its own presenter bound
 * to one view interface, and each reply arrives in an *Interface callback that updates the shared
 * allbloglist and the views. The mode follows from visitId and isoneself: the viewer's own default
 * feed with the BlogMainHead header, tabs and publish button; the viewer's own posts only; or
 * another user's feed. The row menu needs moreclick first, which stores the row and asks for
 * follow status; FiFollStatusInterface then opens the popup, and the share, save and delete
 * helpers read that row through deleposition.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BlogMessageCountInfo;
import com.eltetia.cloud.http.bean.BlogTagBean;
import com.eltetia.cloud.http.bean.BlogTagListBean;
import com.eltetia.cloud.http.bean.FirendAndFollowStatus;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.HomeBlogListBean;
import com.eltetia.cloud.ui.activity.group.AddFriendActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.SlideActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.noticelost.NoticeLostMainActivity;
import com.eltetia.cloud.ui.activity.setting.HelpFeedbackActivity;
import com.eltetia.cloud.ui.activity.wallet.SystemAwardActivity;
import com.eltetia.cloud.ui.adapter.MainBlogAdapter;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.image.BitmapUtil;
import com.eltetia.cloud.view.xlistview.XListView;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements one view interface per request type so every presenter can call back into this same
 * activity. XListView.Callback supplies the pull-to-refresh and load-more triggers, and
 * MainBlogAdapter.BlogCallBack receives taps on a row's menu, like and content areas.
 */
public class MainHomeBlogActivity extends BaseActivity implements XListView.Callback, MainBlogAdapter.BlogCallBack,
        HomeBlogContract.listblogVIew, HomeBlogContract.BlogTagView,
        HomeBlogContract.addBlogTagView, HomeBlogContract.addlikeView,
        HomeBlogContract.dellikeView, HomeBlogContract.blogMessageView,
        HomeBlogContract.detailblogVIew, HomeBlogContract.deleblogVIew,
        HomeBlogContract.FiFollStatusView,
        MainHomeContract.AddFollowView//添加关注
{
    /**
     * Request codes passed to startActivityForResult. onActivityResult switches on these three and
     * on the literal 1012 used for the topic picker, and checks each against its own result code.
     */
    private static final int DETAIL_LOOK = 1000;
    private static final int MSGCODE = 200;
    private static final int PUBLISHBLOG_BANCK = 20;

    /**
     * Tab indicator images; setimgVisible leaves only one of them visible. When BlogMainHead is
     * built, it reassigns these and the category layouts to its own views, replacing the views
     * found in onCreate, so later clicks and indicator changes act on the header.
     */
    private ImageView iv_indicator1, iv_indicator2, iv_indicator3, iv_indicator4, iv_indicator5;
    private LinearLayout download_linear, homeblog_category_friend, homeblog_category_focus, homeblog_category_attention, homeblog_category_seekhelp, homeblog_category_intrest;
    private TextView save_tip, nametitle_text;
    private ProgressBar progress_bar;
    private RelativeLayout maincard_view;
    private Animation animation;

    //定义布局变量
    private TextView homeblog_fanhui, homeblog_qita, homeblog_username, massage_num, award_text;
    private TabLayout blog_sort_txt;
    private ImageView homeblog_head, blog_sort_btn;
    private RelativeLayout message_rela, type_rela;
    private LinearLayoutManager sortManager;
    private RecyclerView blog_sortrecycler;
    private BlogSortRecyclerAdapter topsortadapter;
    private List<BlogTagListBean.BlogTagBean> liketopics = new ArrayList<>();
    /**
     * Followed tag values as strings. TagInterface replaces it from the server, the topic picker's
     * result replaces it in onActivityResult, and blog_sort_btn passes it back to the picker as
     * the starting selection.
     */
    private ArrayList<String> selectedList = new ArrayList<>();
    /**
     * Full tag catalogue read from SharedPreferences in onCreate. TagInterface matches selected
     * values against its getTagValue entries, and the same list is handed to MainBlogAdapter.
     */
    private List<BlogTagListBean.BlogTagBean> topics;
    private XListView mainblog_xlist;
    private boolean scrollFlag = false;//标记是否滑动
    private int lastVisibleItemPosition = 0;
    private RelativeLayout nocontent_rlea;//提示
    private TextView nocontent_tip, nocontent_tip2;

    private int msgcount;
    /**
     * Friend and follow status from the last status reply, for the author of the row whose menu is
     * opening. The values 0 and 1 choose the menu labels and click actions; any other value leaves
     * the layout's own text and makes those clicks do nothing but close the menu.
     */
    int isFollow, isFriend;
    /**
     * Id of the user whose feed is shown. Comparing it with getUserId2, together with isoneself,
     * decides the mode in onCreate, onResume, findBlogList and the item click handler.
     */
    private long visitId;
    private String peohead, peoname;
    private boolean isoneself;

    private MainBlogAdapter blogadapter;
    /**
     * bloglist holds only the last page received, while allbloglist collects every page appended
     * since the last clear and is the list object handed to MainBlogAdapter. Every mode switch and
     * refresh therefore clears allbloglist, resets page to 1 and requests again.
     */
    private List<HomeBlogListBean.HomeBlogList> bloglist = new ArrayList<>();//请求到的当前页数据
    private List<HomeBlogListBean.HomeBlogList> allbloglist = new ArrayList<>();//所有的累加起来的数据
    private List<Long> isLikeIdList = new ArrayList<>();//是否点赞过

    //变量
    private HomeBlogPresenter messagecountPre, blogtagPre, bloglistPre, detailPre, addTagPre, addlikePre,
            dellikePre, deleblogPre,blogfristatePre;
    public MainHomePresenter addfollowPre;
    /**
     * Sent as the list request type. The category buttons set 0, 1 or 2, and findBlogList
     * overrides it with 3 for another user's feed and for the own-posts mode. Only 2 makes the
     * request carry tagstrings.
     */
    private int searchType = 0;//请求列表的类型
    private int page = 1;
    /**
     * Starts as the four-letter text "null" and is only replaced when searchType is 2, so the
     * other modes send that text as the tag argument.
     */
    private String tags = "null";
    /**
     * Item the adapter passed with the last moreclick. The save paths read media URLs from it, not
     * from the list row, when the row's blogType is 1.
     */
    HomeBlogListBean.HomeBlogList blogitmdetail = new HomeBlogListBean.HomeBlogList();
    /**
     * Index into allbloglist of the row whose menu was last opened. The popup, the share dialog
     * and downLoadVideo all read it, so moreclick must have set it before any of them run.
     */
    int deleposition;
    /**
     * Set just before the delete request goes out, so deleblogInterface knows which row to drop
     * when the reply arrives.
     */
    private long deleBlogId;
    /**
     * Topic chips shown in the header row, built by TagInterface; sortselectlist below holds the
     * string values of the chips the viewer has toggled on.
     */
    private List<BlogTagListBean.BlogTagBean> sortlist = new ArrayList<>();
    private List<String> sortselectlist = new ArrayList<>();
    /**
     * Tag string sent when searchType is 2: the toggled chips if any, otherwise the full followed
     * set from the last tag reply, or the picker's fresh selection after addTagInterface.
     */
    private String tagstrings;
    /**
     * Read from the publish screen's result. A status of 1 opens the reward dialog showing
     * rewardMoney; both keep their previous values when the extras are missing.
     */
    int homeBlogStatus;
    double rewardMoney;


    /**
     * Wires presenters, intent extras and views, picks the mode, requests page 1 and attaches the
     * adapter and list listeners; the header is added before setAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainblog);

        // Each presenter gets this activity cast to a single view interface. Because the activity
        // implements all of them, the cast picks the constructor overload and so which callback
        // that presenter drives.
        messagecountPre = new HomeBlogPresenter((HomeBlogContract.blogMessageView) this);
        blogtagPre = new HomeBlogPresenter((HomeBlogContract.BlogTagView) this);
        bloglistPre = new HomeBlogPresenter((HomeBlogContract.listblogVIew) this);
        detailPre = new HomeBlogPresenter((HomeBlogContract.detailblogVIew) this);
        addTagPre = new HomeBlogPresenter((HomeBlogContract.addBlogTagView) this);
        addlikePre = new HomeBlogPresenter((HomeBlogContract.addlikeView) this);
        dellikePre = new HomeBlogPresenter((HomeBlogContract.dellikeView) this);
        deleblogPre = new HomeBlogPresenter((HomeBlogContract.deleblogVIew) this);
        blogfristatePre = new HomeBlogPresenter((HomeBlogContract.FiFollStatusView) this);
        addfollowPre = new MainHomePresenter(this);

        topics = SharedPreferencesControl.getInstance().getBlogTag(MainHomeBlogActivity.this);//话题库
        // getLongExtra and getBooleanExtra fall back to the fields' current values, 0 and false,
        // when the caller left the extras out.
        visitId = getIntent().getLongExtra("visitId", visitId);
        peohead = getIntent().getStringExtra("peohead");
        peoname = getIntent().getStringExtra("peoname");
        isoneself = getIntent().getBooleanExtra("isoneself", isoneself);

        homeblog_fanhui = (TextView) findViewById(R.id.homeblog_fanhui);
        homeblog_fanhui.setOnClickListener(new BlogBtnOnclick());
        homeblog_qita = (TextView) findViewById(R.id.homeblog_qita);
        homeblog_qita.setOnClickListener(new BlogBtnOnclick());
        nametitle_text = (TextView) findViewById(R.id.nametitle_text);
        nametitle_text.setOnClickListener(new BlogBtnOnclick());
        maincard_view = (RelativeLayout) findViewById(R.id.maincard_view);
        animation = AnimationUtils.loadAnimation(MainHomeBlogActivity.this, R.anim.blog_int_lift);
        iv_indicator1 = (ImageView) findViewById(R.id.iv_indicator1);
        iv_indicator2 = (ImageView) findViewById(R.id.iv_indicator2);
        iv_indicator3 = (ImageView) findViewById(R.id.iv_indicator3);
        iv_indicator4 = (ImageView) findViewById(R.id.iv_indicator4);
        iv_indicator5 = (ImageView) findViewById(R.id.iv_indicator5);
        download_linear = (LinearLayout) findViewById(R.id.download_linear);
        save_tip = (TextView) findViewById(R.id.save_tip);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        homeblog_category_friend = (LinearLayout) findViewById(R.id.homeblog_category_friend);
        homeblog_category_focus = (LinearLayout) findViewById(R.id.homeblog_category_focus);
        homeblog_category_attention = (LinearLayout) findViewById(R.id.homeblog_category_attention);
        homeblog_category_seekhelp = (LinearLayout) findViewById(R.id.homeblog_category_seekhelp);
        homeblog_category_intrest = (LinearLayout) findViewById(R.id.homeblog_category_intrest);
        homeblog_category_friend.setOnClickListener(new BlogBtnOnclick());
        homeblog_category_focus.setOnClickListener(new BlogBtnOnclick());
        homeblog_category_attention.setOnClickListener(new BlogBtnOnclick());
        homeblog_category_seekhelp.setOnClickListener(new BlogBtnOnclick());
        homeblog_category_intrest.setOnClickListener(new BlogBtnOnclick());
        nocontent_rlea = (RelativeLayout) findViewById(R.id.nocontent_rlea);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
        nocontent_tip2 = (TextView) findViewById(R.id.nocontent_tip2);
        mainblog_xlist = (XListView) findViewById(R.id.mainblog_xlist);

        // Own id with isoneself false is the default feed: it gets the publish button and the
        // BlogMainHead header, whose constructor rebinds the tab fields. Own id with isoneself
        // true, or any other id, hides the publish button and adds no header.
        if (visitId == SharedPreferencesControl.getInstance().getUserId2()) {
            if (isoneself) {
                homeblog_qita.setVisibility(View.GONE);
            } else {
                homeblog_qita.setVisibility(View.VISIBLE);
                mainblog_xlist.addHeaderView(new BlogMainHead(MainHomeBlogActivity.this));
            }
        } else {
            homeblog_qita.setVisibility(View.GONE);
        }

        if (allbloglist != null || allbloglist.size() > 0) {
            allbloglist.clear();
        }
        // Starts page 1; allbloglist, handed to the adapter right after, is the list that
        // bloglistInterface appends each reply to before calling notifyDataSetChanged.
        page = 1;
        findBlogList();//首页博客列表
        blogadapter = new MainBlogAdapter(MainHomeBlogActivity.this, MainHomeBlogActivity.this, allbloglist, topics, visitId, isLikeIdList);
        mainblog_xlist.setAdapter(blogadapter);
        mainblog_xlist.setOverScrollMode(XListView.OVER_SCROLL_NEVER);//永远不发光
        // Automatic load-more is off, so further pages load only when the footer triggers
        // onFooterTriggerd. bloglistInterface later hides the footer once a page comes back short.
        mainblog_xlist.setfootView(false);
        mainblog_xlist.showHeader(true);
        mainblog_xlist.showFooter(true);
        mainblog_xlist.setIsAutoLoadMore(false);
        mainblog_xlist.setCallback(this);
        //博客列表点击事件
        mainblog_xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include header rows, so the data index is offset. Without
                // BlogMainHead, position 1 maps to allbloglist index 0 and the detail screen gets
                // visitId. In the default feed the added header shifts it by one more, so position
                // 2 maps to index 0, positions 0 and 1 are ignored, and the row's own author id is
                // sent, since that feed mixes authors.
                if (isoneself && visitId == SharedPreferencesControl.getInstance().getUserId2()) {//自己的生活圈
                    if (position > 0) {
                        Intent intent = new Intent(MainHomeBlogActivity.this, HomeBlogDetailActivity.class);
                        intent.putExtra("userid", visitId);
                        intent.putExtra("blogid", allbloglist.get(position - 1).getId());
                        startActivityForResult(intent, DETAIL_LOOK);
                    }
                } else if (!isoneself && visitId == SharedPreferencesControl.getInstance().getUserId2()) {//点进自己的生活圈
                    if (position > 1) {
                        Intent intent = new Intent(MainHomeBlogActivity.this, HomeBlogDetailActivity.class);
                        intent.putExtra("userid", allbloglist.get(position - 2).getUserId());
                        intent.putExtra("blogid", allbloglist.get(position - 2).getId());
                        startActivityForResult(intent, DETAIL_LOOK);
                    }
                } else {//别人的生活圈
                    if (position > 0) {
                        Intent intent = new Intent(MainHomeBlogActivity.this, HomeBlogDetailActivity.class);
                        intent.putExtra("userid", visitId);
                        intent.putExtra("blogid", allbloglist.get(position - 1).getId());
                        startActivityForResult(intent, DETAIL_LOOK);
                    }
                }
            }
        });

        //只有自己默认生活圈才需要显示兴趣转按钮
        if (visitId == SharedPreferencesControl.getInstance().getUserId2() && !isoneself) {
            // Only the default feed gets this listener, which hides and shows maincard_view while
            // scrolling. It keeps its own lastVisibleItemPosition and newposition, separate from
            // the activity field of the same name.
            mainblog_xlist.setOnScrollListener(new AbsListView.OnScrollListener() {
                int lastVisibleItemPosition;
                int newposition;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    switch (scrollState) {
                        case SCROLL_STATE_FLING://飞快滚动
                        case SCROLL_STATE_TOUCH_SCROLL://拖动中
                            scrollFlag = true;
                            break;
                        // When scrolling stops, the card is hidden if the last row is in view or
                        // if the first visible row is 0 or 1. Otherwise the direction between
                        // newposition and the listener's remembered position decides.
                        case SCROLL_STATE_IDLE://停止滚动
                            scrollFlag = false;
                            if (mainblog_xlist.getLastVisiblePosition() == (mainblog_xlist.getCount() - 1)) {
                                maincard_view.setVisibility(View.GONE);
                            } else if (mainblog_xlist.getFirstVisiblePosition() <= 1) {
                                maincard_view.setVisibility(View.GONE);
                            } else {
                                if (newposition > lastVisibleItemPosition) {
                                    maincard_view.setVisibility(View.GONE);
                                } else if (newposition < lastVisibleItemPosition) {
                                    maincard_view.setVisibility(View.VISIBLE);
                                }
                            }
                            System.out.println("-------onScrollStateChanged-----" + mainblog_xlist.getFirstVisiblePosition() + "/" + mainblog_xlist.getLastVisiblePosition() + "/" + newposition);
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Runs only during a drag or fling. Example: the first visible row going from
                    // 5 to 3 counts as moving back toward the top, so a hidden card slides in with
                    // blog_int_lift because 3 is above 1. Going from 3 to 5 hides it, and a still
                    // position of 0 or 1 hides it too.
                    if (scrollFlag) {
                        newposition = firstVisibleItem;
                        if (firstVisibleItem > lastVisibleItemPosition) {//向上滑动
                            maincard_view.setVisibility(View.GONE);
                        } else if (firstVisibleItem < lastVisibleItemPosition) {//向下滑动
                            if (maincard_view.getVisibility() == View.GONE && firstVisibleItem > 1) {
                                maincard_view.startAnimation(animation);
                                maincard_view.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (firstVisibleItem <= 1) {
                                maincard_view.setVisibility(View.GONE);
                            }
                        }
                        lastVisibleItemPosition = firstVisibleItem;
                    }
                }
            });
        }
    }

    /**
     * Runs on every return to the screen, so the default feed fetches the message count and the
     * tag chips again each time. The other two modes only set the title from peoname.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //只有自己默认生活圈才需要标签功能
        if (visitId == SharedPreferencesControl.getInstance().getUserId2()) {
            if (isoneself) {
                nametitle_text.setText(peoname + "的生活圈");
            } else if (!isoneself) {
                messageCountInfo();//获取消息数 首页
                findblogTag(); //获取标签选项 首页
            }
        } else {//别人的生活圈
            nametitle_text.setText(peoname + "的生活圈");
        }
    }

    /**
     * 添加关注
     */
    private void addFollowrequset(long userids) {
        // A JSONException from put is printed and the follow request still goes out with whatever
        // fields were added. On success AddFollowInterface sets isFollow to 1.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("followUserId", userids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addfollowPre.addFollows(object);
    }

    //详情点击
    private void getBlogDetail(long userid, long blogid) {
        detailPre.detailHomeBlogs(userid, blogid);
    }

    //删除博客
    private void deleblogInfo(long blogid) {
        // The id is stored before the request so deleblogInterface can find the row when the reply
        // comes back.
        deleBlogId = blogid;
        deleblogPre.deleHomeBlogs(SharedPreferencesControl.getInstance().getUserId2(), blogid);
    }

    //获取消息数 首页
    private void messageCountInfo() {
        messagecountPre.getMessageCount(SharedPreferencesControl.getInstance().getUserId2());
    }
    //获取关注状态参数
    private void blogfristateInfo(long friuserid) {
        // The reply lands in FiFollStatusInterface, which opens the row menu; this is the only
        // path from moreclick to showMorePopup.
        blogfristatePre.blogfriStatus(friuserid);
    }

    //点赞
    private void AddBlogLikeInfo(long blogUserId, long blogId) {
        // Sends the viewer's id, the post's author and the post id. The reply goes to
        // addlikeInterface.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("blogUserId", blogUserId);
            object.put("blogId", blogId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------点赞---------" + object);
        addlikePre.AddBlogLikes(object);
    }

    //取消点赞
    private void DelBlogLikeInfo(long blogId) {
        dellikePre.deleBlogLikes(SharedPreferencesControl.getInstance().getUserId2(), blogId);
    }

    //添加兴趣话题
    private void addBlogTag(String tags) {
        // Saves the tag string as the viewer's followed topics. On success addTagInterface reloads
        // the chips and switches the feed to the interest tab.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("tags", tags);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------发兴趣标签---------" + object);
        addTagPre.addlikeTag(object);
    }


    //获取标签选项 首页
    private void findblogTag() {
        // Asks for visitId's followed tags. TagInterface writes into header views, so this runs
        // only from onResume in the default feed and from addTagInterface, which is reached
        // through the header's topic button.
        blogtagPre.BlogTagInfo(visitId);
    }

    //获取生活圈列表
    private void findBlogList() {
        // The mode overrides run on every call, so a category button that sets 0 or 1 still ends
        // up as 3 on another user's feed or in the own-posts mode. Pages hold 10 rows, and
        // bloglistInterface treats a shorter page as the last one.
        if (visitId != SharedPreferencesControl.getInstance().getUserId2()) {
            searchType = 3;
        }
        if (isoneself) {
            searchType = 3;
        }
        if (searchType == 2) {
            tags = tagstrings;
        }
        bloglistPre.HomeBlogsList(visitId, searchType, tags, page, 10);
    }

    /**
     * After a one second delay, clears the collected rows, resets to page 1 and requests again;
     * the list shows empty until the reply is appended. The message count is refreshed too unless
     * isoneself.
     */
    @Override
    public void onHeaderTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                allbloglist.clear();
                page = 1;
                findBlogList();
                if (!isoneself) {
                    messageCountInfo();
                }
                blogadapter.notifyDataSetChanged();
                mainblog_xlist.headerFinished();
            }
        }, 1000);
    }

    /**
     * page is raised before the request, so successive triggers ask for pages 2, 3 and so on after
     * a one second delay, and bloglistInterface appends each reply to allbloglist.
     */
    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                findBlogList();
                mainblog_xlist.footerFinished();
            }
        }, 1000);
    }

    /**
     * The back key is consumed: finishActivity runs and false is returned without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//退出时返回状态
            // 是原生返回键时
            finishActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //返回键 x号 回到消息提醒要求加入此方法
    private void finishActivity() {
        // Broadcasts this intent action before finishing so receivers elsewhere can react; both
        // the back key and homeblog_fanhui come through here.
        this.sendBroadcast(new Intent("licheng.broadcast.action.hasnewblog"));
        finish();
    }

    /**
     * Each request code is acted on only with its own result code: publish with SUCCESS_BCAK,
     * detail with 5, messages with 3, and the topic picker 1012 with 102. Any other pair is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PUBLISHBLOG_BANCK://发布动态返回
                if (resultCode == PublishBlogActivity.SUCCESS_BCAK) {//发表动态成功更新列表
                    // A status of 1 opens the reward dialog, and the list is refreshed either way
                    // so the new post appears.
                    rewardMoney = data.getDoubleExtra("rewardMoney", rewardMoney);
                    homeBlogStatus = data.getIntExtra("homeBlogStatus", homeBlogStatus);
                    System.out.println("-----------/发布-----" + rewardMoney + "//" + homeBlogStatus);
                    if (homeBlogStatus == 1) {
                        showresulteDialog(rewardMoney);
                    }
                    onHeaderTriggerd();//发布成功之后刷新列表
                }
                break;
            case DETAIL_LOOK: // 5 重新请求
                if (resultCode == 5) {
                    allbloglist.clear();
                    page = 1;
                    findBlogList();//首页博客列表
                    blogadapter.notifyDataSetChanged();
                }
                break;

            case MSGCODE:
                if (resultCode == 3) {
                    messageCountInfo();
                }
                break;

            case 1012://兴趣话题选择返回
                if (resultCode == 102) {
                    // The picker's list replaces selectedList and is sent as the new followed set.
                    // The feed and chips change only once addTagInterface runs on success.
                    selectedList = data.getStringArrayListExtra("selectedList");
                    addBlogTag(AtUtils.listtoStringname(selectedList));
                    System.out.println("-----------1012selectedList------" + AtUtils.listtoStringname(selectedList));
                }
                break;
        }
    }

    //发布红包结果
    Dialog resulteDialog;
    TextView getred_text;
    /**
     * Full-screen dialog that shows the received-money view and hides the no-reward view. Example:
     * money 10.0 renders as 请收钱10.0元, since the double is concatenated in its default string form.
     */
    private void showresulteDialog(double money) {
        resulteDialog = new Dialog(this, R.style.dialog_bottom_full);
        View view = LayoutInflater.from(this).inflate(R.layout.redpacket_result_dialog, null);
        resulteDialog.setContentView(view);
        RelativeLayout linear_get_redpacket = (RelativeLayout) view.findViewById(R.id.linear_get_redpacket);
        LinearLayout noredpacket_linear = (LinearLayout) view.findViewById(R.id.noredpacket_linear);
        linear_get_redpacket.setVisibility(View.VISIBLE);
        noredpacket_linear.setVisibility(View.GONE);

        getred_text = (TextView) view.findViewById(R.id.getred_text);
        TextView reddetail_text = (TextView) view.findViewById(R.id.reddetail_text);
        RelativeLayout close_redpacket = (RelativeLayout) view.findViewById(R.id.close_redpacket);
        getred_text.setText("请收钱" + money + "元");

        //查看收支
        reddetail_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(MainHomeBlogActivity.this, SystemAwardActivity.class);
                startActivity(intent);
                resulteDialog.dismiss();
            }
        });

        //关闭
        close_redpacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                resulteDialog.dismiss();
            }
        });

        resulteDialog.show();
        // The size is set after show() so the full-screen layout applies to the window that is now
        // showing.
        resulteDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Dims or restores the whole activity window. The popup sets 0.7 when it opens, and its
     * dismiss listener and every button set 1 again.
     */
    private void backgroundAlpha(float bgAlpha) {
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private PopupWindow more_popupWindow;

    View moreview;

    /**
     * Builds a fresh bottom popup on each call. The layout depends on who posted: the viewer, a
     * named author, or an anonymous author (anonyType 1). In the first two cases a row with
     * sendType 1 or 2 also gets media actions. Some slots are relabeled per case, so one view can
     * mean share, delete, save or report, and each click handler repeats the case test to act to
     * match.
     */
    private void showMorePopup(View view, long blogid, long userid, int anonyType) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.homeblog_list_more, null);
        LinearLayout top_btnlinear = (LinearLayout) popupView.findViewById(R.id.top_btnlinear);
        LinearLayout tow_btnlinear = (LinearLayout) popupView.findViewById(R.id.tow_btnlinear);
        LinearLayout addfrid_linear = (LinearLayout) popupView.findViewById(R.id.addfrid_linear);
        ImageView addfrid_img = (ImageView) popupView.findViewById(R.id.addfrid_img);
        TextView addfrid_btn = (TextView) popupView.findViewById(R.id.addfrid_btn);
        LinearLayout chuanmen_linear = (LinearLayout) popupView.findViewById(R.id.chuanmen_linear);
        LinearLayout addattention_linear = (LinearLayout) popupView.findViewById(R.id.addattention_linear);
        LinearLayout report_linear = (LinearLayout) popupView.findViewById(R.id.report_linear);
        LinearLayout shareqq_btnlinear = (LinearLayout) popupView.findViewById(R.id.shareqq_btnlinear);
        LinearLayout blogdele_linear = (LinearLayout) popupView.findViewById(R.id.blogdele_linear);
        LinearLayout sharequan_btnlinear = (LinearLayout) popupView.findViewById(R.id.sharequan_btnlinear);

        ImageView blogdele_img = (ImageView) popupView.findViewById(R.id.blogdele_img);
        TextView blogdele_txt = (TextView) popupView.findViewById(R.id.blogdele_txt);


        ImageView quan_img = (ImageView) popupView.findViewById(R.id.quan_img);
        TextView quan_text = (TextView) popupView.findViewById(R.id.quan_text);

        LinearLayout sharewei_btnlinear = (LinearLayout) popupView.findViewById(R.id.sharewei_btnlinear);
        TextView blogmore_cancel_btn = (TextView) popupView.findViewById(R.id.blogmore_cancel_btn);
        // The labels come from the status reply that opened this menu.
        TextView addattention_btn = (TextView) popupView.findViewById(R.id.addattention_btn);//加关注
        //初始化状态值
        if (isFriend == 0) {//非好友
            addfrid_btn.setText("加好友");
        } else if (isFriend == 1) {//是好友
            addfrid_btn.setText("已为好友");
        }
        if (isFollow == 0) {//未关注
            addattention_btn.setText("加关注");
        } else if (isFollow == 1) {//已关注
            addattention_btn.setText("已关注");
        }
        //按发布者和类型显示选项
        if (userid == SharedPreferencesControl.getInstance().getUserId2()) {
            // The viewer's own post shows only the lower row; for media posts all three share
            // slots and the delete slot are visible.
            top_btnlinear.setVisibility(View.GONE);//上排
            tow_btnlinear.setVisibility(View.VISIBLE);//下排
            if (allbloglist.get(deleposition).getSendType() == 2 || allbloglist.get(deleposition).getSendType() == 1) {//图片视频 显示分享选项
                sharequan_btnlinear.setVisibility(View.VISIBLE);
                sharewei_btnlinear.setVisibility(View.VISIBLE);
                shareqq_btnlinear.setVisibility(View.VISIBLE);
                blogdele_linear.setVisibility(View.VISIBLE);
            } else {//文字
                // On the viewer's own text post, the first share slot is relabeled as delete, and
                // its click handler below calls DeleDialog for posts that are not media. The other
                // slots, the real delete slot included, become invisible.
                sharequan_btnlinear.setVisibility(View.VISIBLE);
                sharewei_btnlinear.setVisibility(View.INVISIBLE);
                shareqq_btnlinear.setVisibility(View.INVISIBLE);
                blogdele_linear.setVisibility(View.INVISIBLE);

                quan_img.setImageResource(R.mipmap.sh_btn_1173);
                quan_text.setText("删除");
            }
        } else if (anonyType == 0) {//不匿名 用户
            // For a named author's media post, the delete slot is relabeled as save-to-local,
            // which the blogdele click handler turns into downloads.
            if (allbloglist.get(deleposition).getSendType() == 2 || allbloglist.get(deleposition).getSendType() == 1) {//图片视频 可保存到本地
                top_btnlinear.setVisibility(View.VISIBLE);
                tow_btnlinear.setVisibility(View.VISIBLE);
                addfrid_linear.setVisibility(View.VISIBLE);
                chuanmen_linear.setVisibility(View.VISIBLE);
                addattention_linear.setVisibility(View.VISIBLE);
                report_linear.setVisibility(View.VISIBLE);
                blogdele_linear.setVisibility(View.VISIBLE);
                blogdele_img.setImageResource(R.mipmap.sh_btn_1493);
                blogdele_txt.setText("保存到本地");
            } else {//文字
                top_btnlinear.setVisibility(View.VISIBLE);
                tow_btnlinear.setVisibility(View.GONE);
                addfrid_linear.setVisibility(View.VISIBLE);//针对不是自己
                chuanmen_linear.setVisibility(View.VISIBLE);
                addattention_linear.setVisibility(View.VISIBLE);
                report_linear.setVisibility(View.VISIBLE);
            }
        } else if (anonyType == 1) {//匿名 用户
            // For anonymous authors the add-friend slot is relabeled as report and its click opens
            // the complaint screen. The visit, follow and report slots become invisible.
            tow_btnlinear.setVisibility(View.GONE);
            addfrid_linear.setVisibility(View.VISIBLE);
            addfrid_img.setImageResource(R.mipmap.sh_btn_1091);
            addfrid_btn.setText("举报");
            chuanmen_linear.setVisibility(View.INVISIBLE);
            addattention_linear.setVisibility(View.INVISIBLE);
            report_linear.setVisibility(View.INVISIBLE);
        }
        // Focusable, so the popup takes key and touch focus while shown; full width, as tall as
        // its content.
        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(popupView);
        more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        more_popupWindow.setFocusable(true);
        backgroundAlpha(0.7f);
        more_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Consumes every touch on the popup view and dismisses on a release above the top of
        // pop_layout, so tapping the dimmed area above the menu closes it.
        popupView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                int height = popupView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        backgroundAlpha(1f);
                        more_popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
        //删除或保存本地
        blogdele_linear.setOnClickListener(new View.OnClickListener() {
            // Own post: asks to confirm the delete. Other author: sendType 2 saves one video and
            // sendType 1 saves each URL in the image list, reading the URLs from blogitmdetail
            // when blogType is 1 and from the list row otherwise.
            @Override
            public void onClick(View v) {
                //自己的删除 别人的保存本地
                if (userid == SharedPreferencesControl.getInstance().getUserId2()) {//自己
                    DeleDialog(blogid);
                } else if (allbloglist.get(deleposition).getSendType() == 2) {//别人的视频
                    if (allbloglist.get(deleposition).getBlogType() == 1) {
                        String medioSavelocaImg = UrlLocaFileConfig.getExternalPath("/data/") + blogitmdetail.getVideoUrl();
                        downLoadVideo(medioSavelocaImg, blogitmdetail.getVideoUrl());
                    } else {
                        String medioSavelocaImg = UrlLocaFileConfig.getExternalPath("/data/") + allbloglist.get(deleposition).getVideoUrl();
                        downLoadVideo(medioSavelocaImg, allbloglist.get(deleposition).getVideoUrl());
                    }
                } else if (allbloglist.get(deleposition).getSendType() == 1) {//别人的图片
                    for (int i = 0; i < AtUtils.getStringToList(allbloglist.get(deleposition).getImgUrl()).size(); i++) {
                        if (allbloglist.get(deleposition).getBlogType() == 1) {
                            String medioSavelocaImg = UrlLocaFileConfig.getExternalPath("/data/") + AtUtils.getStringToList(blogitmdetail.getImgUrl()).get(i);
                            downLoadVideo(medioSavelocaImg, AtUtils.getStringToList(blogitmdetail.getImgUrl()).get(i));
                        } else {
                            String medioSavelocaImg = UrlLocaFileConfig.getExternalPath("/data/") + AtUtils.getStringToList(allbloglist.get(deleposition).getImgUrl()).get(i);
                            downLoadVideo(medioSavelocaImg, AtUtils.getStringToList(allbloglist.get(deleposition).getImgUrl()).get(i));
                        }
                    }
                }
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
            }
        });
        //文字删除 图片视频分享到朋友圈
        sharequan_btnlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Media posts get the share notice dialog; other posts, where this slot reads as
                // delete, go to the delete confirmation.
                if (allbloglist.get(deleposition).getSendType() == 2 || allbloglist.get(deleposition).getSendType() == 1) {
                    showShareDialog(1);//分享到朋友圈
                } else {
                    DeleDialog(blogid);
                }
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
            }
        });
        sharewei_btnlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(1);
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
            }
        });
        //加好友 匿名时举报
        addfrid_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anonymous: opens the complaint screen. Named: isFriend 0 starts the add-friend
                // flow for the row, and 1 only shows a toast.
                if (anonyType == 1) {
                    Intent intent = new Intent(MainHomeBlogActivity.this, HelpFeedbackActivity.class);
                    intent.putExtra("action_type", HelpFeedbackActivity.TYPE_COMPLAINT);
                    startActivity(intent);
                } else if (anonyType == 0) {
                    if (isFriend == 0) {//非好友
                        toAddFri(allbloglist.get(deleposition));
                    } else if (isFriend == 1) {//是好友
                        ToastUtil.showToast("已为好友");
                    }
                }
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
            }
        });
        chuanmen_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's page through GotoOtherHouseHelper with the row's author id.
                GotoOtherHouseHelper.gotoOther(MainHomeBlogActivity.this, userid);
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
            }
        });
        addattention_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFollow 0 sends the follow request; AddFollowInterface then sets it to 1 until
                // the next status reply.
                if (isFollow == 0) {//未关注
                    addFollowrequset(userid);
                } else if (isFollow == 1) {//已关注
                    ToastUtil.showToast("已关注");
                }
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
            }
        });
        report_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainHomeBlogActivity.this, HelpFeedbackActivity.class);
                intent.putExtra("action_type", HelpFeedbackActivity.TYPE_COMPLAINT);
                startActivity(intent);
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
            }
        });
        //分享qq
        shareqq_btnlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(2);
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
            }
        });
        blogmore_cancel_btn.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
            }
        });
        // Anchored at the bottom centre of the window that holds the tapped row view.
        more_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Hides all five indicators, then shows the given one, so only the chosen tab looks selected.
     */
    private void setimgVisible(ImageView img) {
        iv_indicator1.setVisibility(View.INVISIBLE);
        iv_indicator2.setVisibility(View.INVISIBLE);
        iv_indicator3.setVisibility(View.INVISIBLE);
        iv_indicator4.setVisibility(View.INVISIBLE);
        iv_indicator5.setVisibility(View.INVISIBLE);
        img.setVisibility(View.VISIBLE);
    }

    private void setListViewPos(int pos) {
        // smoothScrollToPosition exists from API 8 (FROYO); older devices jump with setSelection.
        // Both branches then reset to page 1, request the list and put the XListView into its
        // refreshing state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            mainblog_xlist.smoothScrollToPosition(pos);
            page = 1;
            findBlogList();//首页博客列表
            mainblog_xlist.setAutoRefreshing();
        } else {
            mainblog_xlist.setSelection(pos);
            page = 1;
            findBlogList();//首页博客列表
            mainblog_xlist.setAutoRefreshing();
        }
    }

    //*********************************************************首页功能*******************************************************
    @Override
    public void moreclick(View view, int position, HomeBlogListBean.HomeBlogList mUserInfo) {//更多功能点击
        // Stores the row, its index and the anchor view, then asks for the author's friend and
        // follow status. The popup opens only in FiFollStatusInterface, so nothing shows until
        // that reply arrives.
        blogitmdetail = mUserInfo;
        deleposition = position;
        moreview = view;
        blogfristateInfo(allbloglist.get(position).getUserId());
    }

    /**
     * isLike 1 sends an unlike; any other value sends a like. The success callbacks for both have
     * empty bodies, so this activity does not change the row's like state.
     */
    @Override
    public void likeclick(View view, int position) {//点赞按钮点击
        if (allbloglist.get(position).getIsLike() == 1) {
            DelBlogLikeInfo(allbloglist.get(position).getId());
        } else {
            AddBlogLikeInfo(allbloglist.get(position).getUserId(), allbloglist.get(position).getId());
        }
    }

    @Override
    public void contentClick(View view, int position) {//内容点击 弹出详情
        // Unlike onItemClick, position here is already an index into allbloglist, and the row's
        // own author id is sent.
        Intent intent = new Intent(MainHomeBlogActivity.this, HomeBlogDetailActivity.class);
        intent.putExtra("userid", allbloglist.get(position).getUserId());
        intent.putExtra("blogid", allbloglist.get(position).getId());
        startActivityForResult(intent, DETAIL_LOOK);
    }

    /**
     * 获取标签选项
     */
    @Override
    public void TagInterface(BlogTagBean bean) {
        // Rebuilds the chip row from the server's tag string. Each value is parsed as an int and
        // matched against topics by getTagValue, and each match is appended to sortlist; a value
        // that is not numeric throws NumberFormatException. A new adapter and click listener are
        // set after each match, so the last one set covers the full sortlist. tagstrings starts as
        // the full followed set.
        selectedList.clear();
        sortlist.clear();
        blog_sort_txt.removeAllTabs();
        selectedList = AtUtils.getStringToList(bean.getTag());
        tagstrings = bean.getTag();
        for (String s : selectedList) {
            for (int j = 0; j < topics.size(); j++) {
                if (topics.get(j).getTagValue() == Integer.parseInt(s)) {
                    sortlist.add(topics.get(j));
                    topsortadapter = new BlogSortRecyclerAdapter(MainHomeBlogActivity.this, sortlist);
                    blog_sortrecycler.setAdapter(topsortadapter);
                    topsortadapter.setItemListener(new BlogSortRecyclerAdapter.ClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Toggles the chip's look and isclick flag and adds or removes its
                            // value in sortselectlist. Example: turning on values 3 and 5 sets
                            // tagstrings to listtoStringname of [3, 5]; turning both off empties
                            // the list, so tagstrings falls back to every followed tag. Each
                            // toggle refreshes the feed, which uses tagstrings only while
                            // searchType is 2.
                            View v = sortManager.findViewByPosition(position);
                            TextView itemtag_text = (TextView) v.findViewById(R.id.itemtag_text);
                            if (!sortlist.get(position).isIsclick()) {
                                itemtag_text.setBackgroundResource(R.drawable.homeshow_tab_selector);
                                itemtag_text.setTextColor(Color.parseColor("#ffffff"));
                                sortlist.get(position).setIsclick(true);
                                sortselectlist.add(String.valueOf(sortlist.get(position).getTagValue()));
                                tagstrings = AtUtils.listtoStringname(sortselectlist);
                            } else {
                                itemtag_text.setBackgroundResource(R.drawable.homeblog_tab_selector);
                                itemtag_text.setTextColor(Color.parseColor("#000000"));
                                sortlist.get(position).setIsclick(false);
                                sortselectlist.remove(String.valueOf(sortlist.get(position).getTagValue()));
                                tagstrings = AtUtils.listtoStringname(sortselectlist);
                            }
                            if (sortselectlist.size() == 0) {//需要能显示发布的标签
                                tagstrings = bean.getTag();
                            }
                            onHeaderTriggerd();
                        }
                    });
                }
            }
        }
    }

    /**
     * 获取生活圈/新闻列表
     */
    @Override
    public void bloglistInterface(List<HomeBlogListBean.HomeBlogList> bean) {
        // Appends each non-empty page to allbloglist. The footer stays only while both the page
        // and the running total hold at least 10 rows: a first page of 7 hides it, and so does a
        // third page of 4 after 20 rows. A null or empty reply shows the empty-state text, even
        // when earlier pages are on screen, and hides the footer.
        if (bean != null && bean.size() > 0) {
            nocontent_rlea.setVisibility(View.GONE);
            bloglist = bean;
            allbloglist.addAll(bean);
            mainblog_xlist.showFooter(true);
            if (bloglist.size() < 10) {
                mainblog_xlist.showFooter(false);
            }
            if (allbloglist.size() < 10) {
                mainblog_xlist.showFooter(false);
            }
            blogadapter.notifyDataSetChanged();
            mainblog_xlist.setfootView(true);
        } else {
            nocontent_rlea.setVisibility(View.VISIBLE);
            nocontent_tip.setText("暂无生活圈");
            nocontent_tip2.setVisibility(View.VISIBLE);
            nocontent_tip2.setText("具备稿费作品资格用户，\n首发视频必给10或20元稿费奖励。");
            mainblog_xlist.showFooter(false);
        }
    }

    /**
     * 添加兴趣标签
     */
    @Override
    public void addTagInterface() {
        // Runs after the server saved the picker's choice: fetches the chips again, uses the
        // just-picked selectedList as the tag filter, and switches the feed to the interest tab
        // with searchType 2, page 1.
        findblogTag();
        tagstrings = AtUtils.listtoStringname(selectedList);//刚刚点击后的标签
        maincard_view.setVisibility(View.GONE);
        type_rela.setVisibility(View.VISIBLE);
        setimgVisible(iv_indicator3);
        allbloglist.clear();
        page = 1;
        searchType = 2;
        findBlogList();
        blogadapter.notifyDataSetChanged();
    }

    /**
     * Both like callbacks are left empty.
     */
    @Override
    public void addlikeInterface() {//点赞

    }

    @Override
    public void dellikeInterface() {//取消点赞

    }

    /**
     * 获取消息数 首页
     */
    @Override
    public void MessageInterface(BlogMessageCountInfo bean) {
        // msgcount is stored even when massage_num is null, which is the case without
        // BlogMainHead, for instance another user's feed refreshed through onHeaderTriggerd. A
        // count of 0 or less hides the badge.
        msgcount = bean.getNum();
        if (massage_num == null) {
            return;
        }
        if (bean.getNum() > 0) {
            massage_num.setVisibility(View.VISIBLE);
            massage_num.setText(bean.getNum() + "");
        } else {
            massage_num.setVisibility(View.GONE);
        }
    }


    @Override
    public void detailblogInterface(HomeBlogListBean.HomeBlogList bean) {
    }

    @Override
    public void deleblogInterface() {
        ToastUtil.showToast("已删除");
        // Removes the row whose id matches the deleted blog. A new
        // adapter is then set on the list.
        for (int i = 0; i < allbloglist.size(); i++) {
            if (allbloglist.get(i).getId() == deleBlogId) {
                allbloglist.remove(i);
                break;
            }
        }
        // If no row matches deleBlogId, the list is left as it was, yet a new adapter is still set
        // over it.
        blogadapter = new MainBlogAdapter(MainHomeBlogActivity.this, MainHomeBlogActivity.this, allbloglist, topics, visitId, isLikeIdList);
        mainblog_xlist.setAdapter(blogadapter);
    }

    @Override
    public void FiFollStatusInterface(FirendAndFollowStatus bean) {
        // Opens the menu for the row stored by moreclick, passing that row's id, author and
        // anonymity type from allbloglist.
        isFollow = bean.getIsFollow();
        isFriend = bean.getIsFriend();
        showMorePopup(moreview, allbloglist.get(deleposition).getId(), allbloglist.get(deleposition).getUserId(), allbloglist.get(deleposition).getAnonymousType());
    }

    /**
     * Checks the local Realm friend table by the author id as a string. Group id -3, and any other
     * existing entry, each stop with their own toast. The Realm instance is closed in finally, on
     * the early returns too. Otherwise a FriendBean built from the row is passed to
     * AddFriendActivity as a serializable extra.
     */
    public void toAddFri(HomeBlogListBean.HomeBlogList mUserInfo) {
        Realm realm = Realm.getDefaultInstance();
        try {
            FriendBean friendBean = realm.where(FriendBean.class).equalTo("friendId", mUserInfo.getUserId() + "").findFirst();
            if (friendBean != null && friendBean.getGroupId() == -3L) {
                ToastUtil.showToast("对方已在你的黑名单中，请先移出");
                return;
            }
            if (friendBean != null) {
                ToastUtil.showToast("对方已经是你的好友了哦~");
                return;
            }
        } finally {
            realm.close();
        }


        FriendBean mFriendInfo = new FriendBean();
        mFriendInfo.setFriendId(mUserInfo.getUserId() + "");
        mFriendInfo.setName(mUserInfo.getUserName());
        mFriendInfo.setHead(mUserInfo.getUserHead());
        mFriendInfo.setHouseNumber(mUserInfo.getHouseNumber());
        mFriendInfo.setProType(mUserInfo.getProTypeId());
        Intent i = new Intent(MainHomeBlogActivity.this, AddFriendActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Friendinfo", mFriendInfo);
        i.putExtras(bundle);
        startActivity(i);
    }

    @Override
    public void AddFollowInterface() {
        // Marks the author as followed so the menu's follow slot shows a toast instead of sending
        // again, until the next status reply.
        ToastUtil.showToast("已关注成功");
        isFollow = 1;
    }

    /**
     * Only shows a notice to save the media first; type 1 or 2 picks the wording, and sendType 1
     * or 2 picks image or video. For any other sendType no text is set.
     */
    private void showShareDialog(int type) {//type 1微信 2扣扣
        CommonNotitleDialog deleDialog = new CommonNotitleDialog(MainHomeBlogActivity.this);
        deleDialog.setvisibility(true);
        if (allbloglist.get(deleposition).getSendType() == 1) {//图片
            if (type == 1) {
                deleDialog.setcontexttxt("由于微信分享限制，请将图片保存到本地，再到微信上传图片来进行分享.");
            } else if (type == 2) {
                deleDialog.setcontexttxt("由于QQ分享限制，请将图片保存到本地，再到QQ上传图片来进行分享.");
            }
        } else if (allbloglist.get(deleposition).getSendType() == 2) {//视频
            if (type == 1) {
                deleDialog.setcontexttxt("由于微信分享限制，请将视频保存到本地，再到微信上传视频来进行分享.");
            } else if (type == 2) {
                deleDialog.setcontexttxt("由于QQ分享限制，请将视频保存到本地，再到QQ上传视频来进行分享.");
            }
        }
        // The button set through setBtnok carries the cancel label and only dismisses; the one set
        // through setBtncancel carries the save label and runs the same downloads as the menu's
        // save slot.
        deleDialog.setBtnok("取消");
        deleDialog.setBtncancel("保存");
        deleDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleDialog.dismiss();
            }
        });
        deleDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (allbloglist.get(deleposition).getSendType() == 2) {//视频
                    if (allbloglist.get(deleposition).getBlogType() == 1) {
                        String medioSavelocaImg = UrlLocaFileConfig.getExternalPath("/data/") + blogitmdetail.getVideoUrl();
                        downLoadVideo(medioSavelocaImg, blogitmdetail.getVideoUrl());
                    } else {
                        String medioSavelocaImg = UrlLocaFileConfig.getExternalPath("/data/") + allbloglist.get(deleposition).getVideoUrl();
                        downLoadVideo(medioSavelocaImg, allbloglist.get(deleposition).getVideoUrl());
                    }
                } else if (allbloglist.get(deleposition).getSendType() == 1) {//图片
                    for (int i = 0; i < AtUtils.getStringToList(allbloglist.get(deleposition).getImgUrl()).size(); i++) {
                        if (allbloglist.get(deleposition).getBlogType() == 1) {
                            String medioSavelocaImg = UrlLocaFileConfig.getExternalPath("/data/") + AtUtils.getStringToList(blogitmdetail.getImgUrl()).get(i);
                            downLoadVideo(medioSavelocaImg, AtUtils.getStringToList(blogitmdetail.getImgUrl()).get(i));
                        } else {
                            String medioSavelocaImg = UrlLocaFileConfig.getExternalPath("/data/") + AtUtils.getStringToList(allbloglist.get(deleposition).getImgUrl()).get(i);
                            downLoadVideo(medioSavelocaImg, AtUtils.getStringToList(allbloglist.get(deleposition).getImgUrl()).get(i));
                        }
                    }
                }
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }

    /**
     * Same dialog pattern: the setBtncancel button, labelled as confirm, sends the delete through
     * deleblogInfo, and the other button only dismisses.
     */
    private void DeleDialog(long id) {
        CommonNotitleDialog deleDialog = new CommonNotitleDialog(MainHomeBlogActivity.this);
        deleDialog.setvisibility(true);
        deleDialog.setcontexttxt("您确定要删除此条生活圈吗？");
        deleDialog.setBtnok("取消");
        deleDialog.setBtncancel("确定");
        deleDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleDialog.dismiss();
            }
        });
        deleDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleblogInfo(id);
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }

    /**
     * Used for images as well as videos. The target is the external /data/ folder plus the remote
     * path. isInsideFolder rejects targets that resolve outside that folder, and a file that
     * already exists is skipped with no toast.
     */
    private void downLoadVideo(String medioSavelocaImg, String medio) {
        System.out.println("---------videoUrl----------" + medioSavelocaImg);
        final File file = new File(medioSavelocaImg);
        if (!isInsideFolder(file, UrlLocaFileConfig.getExternalPath("/data/"))) {
            return;
        }
        if (!file.exists()) {
            download_linear.setVisibility(View.VISIBLE);
            // sendType is read once before the download starts, so the success step uses the value
            // for the row that was tapped even if deleposition changes meanwhile.
            final int sendType = allbloglist.get(deleposition).getSendType();
            if (allbloglist.get(deleposition).getSendType() == 1) {
                save_tip.setText("图片保存中...");
            } else if (allbloglist.get(deleposition).getSendType() == 2) {
                save_tip.setText("视频保存中...");
            }
            FileHttpHelper.getInstance().downLoadFile(medioSavelocaImg, medio, new FileHttpHelper.DownLoadListener() {
                @Override
                public void onfail() {
                    download_linear.setVisibility(View.GONE);
                }

                @Override
                public void onProgress(int progress) {
                    progress_bar.setProgress(progress);
                }

                @Override
                public void onfnish() {

                }

                @Override
                public void onsucess(String filePath) {
                    // Images get a watermarked copy through BitmapUtil. Both kinds are then
                    // announced to the media scanner twice, once by broadcast and once by
                    // scanFile, before the progress bar is hidden.
                    if (sendType == 1) {//图片
                        BitmapUtil.saveWatermarkImg(filePath, MainHomeBlogActivity.this);
                    }
                    Uri uri = Uri.fromFile(file);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    //扫描指定文件
                    UrlLocaFileConfig mFileConfig = new UrlLocaFileConfig();
                    mFileConfig.scanFile(BaseApplication.getInstance(), medioSavelocaImg);
                    System.out.println("<---------filePath------" + filePath);
                    download_linear.setVisibility(View.GONE);
                    ToastUtil.showToast("保存成功");
                }
            });
        }
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved first. The
     * separator is appended so a sibling with the same start fails: with base /x/data,
     * /x/data/a.mp4 passes, while /x/database/a.mp4 and /x/data/../b.mp4 fail. An IOException
     * counts as outside.
     */
    private static boolean isInsideFolder(File file, String folder) {
        try {
            String base = new File(folder).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    //列表头部
    private class BlogMainHead extends RelativeLayout {
        private Context mContext;

        /**
         * Header for the default feed, built once in onCreate. Its constructor assigns the
         * activity's header fields (indicators, category buttons, badge, chip row, type_rela), so
         * the code that reads them relies on this header having been built.
         */
        public BlogMainHead(Context context) {
            super(context);
            mContext = context;
            inflate(context, R.layout.homeblog_mainhead, this);
            iv_indicator1 = (ImageView) findViewById(R.id.iv_indicator1);
            iv_indicator2 = (ImageView) findViewById(R.id.iv_indicator2);
            iv_indicator3 = (ImageView) findViewById(R.id.iv_indicator3);
            iv_indicator4 = (ImageView) findViewById(R.id.iv_indicator4);
            iv_indicator5 = (ImageView) findViewById(R.id.iv_indicator5);

            homeblog_head = (ImageView) findViewById(R.id.homeblog_head);
            homeblog_head.setOnClickListener(new BlogBtnOnclick());
            award_text = (TextView) findViewById(R.id.award_text);
            award_text.setOnClickListener(new BlogBtnOnclick());

            homeblog_username = (TextView) findViewById(R.id.homeblog_username);
            message_rela = (RelativeLayout) findViewById(R.id.message_rela);
            message_rela.setOnClickListener(new BlogBtnOnclick());
            blog_sort_txt = (TabLayout) findViewById(R.id.blog_sort_txt);
            massage_num = (TextView) findViewById(R.id.massage_num);
            blog_sort_btn = (ImageView) findViewById(R.id.blog_sort_btn);
            blog_sort_btn.setOnClickListener(new BlogBtnOnclick());

            type_rela = (RelativeLayout) findViewById(R.id.type_rela);
            blog_sortrecycler = (RecyclerView) findViewById(R.id.blog_sortrecycler);
            // Horizontal layout manager for the chip row; the chip click handler uses it to find
            // the tapped chip's view.
            sortManager = new LinearLayoutManager(mContext);
            sortManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            blog_sortrecycler.setLayoutManager(sortManager);

            homeblog_category_friend = (LinearLayout) findViewById(R.id.homeblog_category_friend);
            homeblog_category_focus = (LinearLayout) findViewById(R.id.homeblog_category_focus);
            homeblog_category_attention = (LinearLayout) findViewById(R.id.homeblog_category_attention);
            homeblog_category_seekhelp = (LinearLayout) findViewById(R.id.homeblog_category_seekhelp);
            homeblog_category_intrest = (LinearLayout) findViewById(R.id.homeblog_category_intrest);
            homeblog_category_friend.setOnClickListener(new BlogBtnOnclick());
            homeblog_category_focus.setOnClickListener(new BlogBtnOnclick());
            homeblog_category_attention.setOnClickListener(new BlogBtnOnclick());
            homeblog_category_seekhelp.setOnClickListener(new BlogBtnOnclick());
            homeblog_category_intrest.setOnClickListener(new BlogBtnOnclick());

            // The avatar URL is the image host, a slash, and peohead from the intent; circleCrop
            // makes it round.
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + peohead).apply(new RequestOptions().circleCrop()).into(homeblog_head);
            homeblog_username.setText(peoname);
            homeblog_username.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainHomeBlogActivity.this, SlideActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * One listener class serves every button, and the view id picks the action. The category cases
     * each clear the rows, reset page to 1 and set searchType before requesting again.
     */
    private class BlogBtnOnclick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent;
            switch (view.getId()) {
                case R.id.homeblog_fanhui:
                    finishActivity();
                    break;
                case R.id.homeblog_qita://发布生活圈
                    intent = new Intent(MainHomeBlogActivity.this, PublishBlogActivity.class);
                    intent.putExtra("ispublishshow", false);
                    startActivityForResult(intent, PUBLISHBLOG_BANCK);
                    break;
                case R.id.message_rela://查看消息列表
                    intent = new Intent(MainHomeBlogActivity.this, HomeBlogMessageActivity.class);
                    startActivityForResult(intent, MSGCODE);
                    break;
                case R.id.homeblog_category_friend://切换不同的列表 我关注的
                    type_rela.setVisibility(View.GONE);
                    maincard_view.setVisibility(View.GONE);
                    setimgVisible(iv_indicator1);
                    allbloglist.clear();
                    page = 1;
                    searchType = 0;
                    findBlogList();
                    blogadapter.notifyDataSetChanged();
                    break;
                case R.id.homeblog_category_focus://首发爆款
                    type_rela.setVisibility(View.GONE);
                    maincard_view.setVisibility(View.GONE);
                    setimgVisible(iv_indicator2);
                    allbloglist.clear();
                    page = 1;
                    searchType = 1;//首发
                    findBlogList();
                    blogadapter.notifyDataSetChanged();
                    break;
                case R.id.homeblog_category_attention://关注
                    intent = new Intent(MainHomeBlogActivity.this, NoticeDetailActivity.class);
                    intent.putExtra("userId", SharedPreferencesControl.getInstance().getUserId2());
                    startActivity(intent);
                    break;
                // searchType 1 here is an extra for NoticeLostMainActivity, separate from this
                // activity's field.
                case R.id.homeblog_category_seekhelp:
                    intent = new Intent(MainHomeBlogActivity.this, NoticeLostMainActivity.class);
                    intent.putExtra("searchType", 1);//列表分类型式 0寻物 1求助
                    startActivity(intent);
                    break;
                case R.id.homeblog_category_intrest://兴趣话题
                    maincard_view.setVisibility(View.GONE);
                    type_rela.setVisibility(View.VISIBLE);
                    setimgVisible(iv_indicator3);
                    allbloglist.clear();
                    page = 1;
                    searchType = 2;
                    findBlogList();
                    blogadapter.notifyDataSetChanged();
                    break;
                // Opens a new instance of this screen for the viewer with isoneself true, which
                // lists only their own posts; the current screen stays below it.
                case R.id.homeblog_head://点击头像 返回到自己首页
                    intent = new Intent(MainHomeBlogActivity.this, MainHomeBlogActivity.class);
                    intent.putExtra("visitId", SharedPreferencesControl.getInstance().getUserId2());
                    intent.putExtra("peohead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                    intent.putExtra("peoname", SharedPreferencesControl.getInstance().getmainhomeBean().getName());
                    intent.putExtra("isoneself", true);
                    startActivity(intent);
                    break;
                case R.id.award_text:
                    intent = new Intent(MainHomeBlogActivity.this, SystemAwardActivity.class);//点击查看稿费明细
                    startActivity(intent);
                    break;
                // Tapping the title scrolls to the top and requests page 1 again.
                case R.id.nametitle_text:
                    setListViewPos(0);
                    break;
                // The picker starts from the current selectedList and answers under request code
                // 1012 with result 102.
                case R.id.blog_sort_btn:
                    intent = new Intent();
                    intent.setClass(MainHomeBlogActivity.this, HomeblogLikeTopicActivity.class);
                    intent.putStringArrayListExtra("selectedList", selectedList);
                    startActivityForResult(intent, 1012);
                    break;
            }
        }
    }

}
