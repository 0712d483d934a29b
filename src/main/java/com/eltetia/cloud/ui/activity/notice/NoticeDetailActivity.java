/*
 * Shows a user's notice feed. It also works as a hub that sends the user to each notice category.
 * When the intent's userId equals the logged-in id from SharedPreferencesControl, the page shows
 * the owner's controls (background, search, my-notices and precise-search buttons) and asks the
 * presenter for list 0. Otherwise it hides those controls, shows a follow button and asks for that
 * user's list. NoticePresenter answers through MainNoticeInterface, which replaces noticelist and
 * rebuilds the adapter. Row taps route by afficheType, tabs by position and grid items by label
 * text, while chat and follow both go through MainHomePresenter.getUserinfo and end in
 * baseuserinfo.
 */
package com.eltetia.cloud.ui.activity.notice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.IsPublishEnterprise;
import com.eltetia.cloud.http.bean.IsPublishResume;
import com.eltetia.cloud.http.bean.MainNoticeResponse;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.http.bean.noticeListBean;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.notice.applyjobs.FindWorkMainActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.MyCVDetailActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.PublishFindJobsActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.EmployCVInfoDetailActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.MainFindRecruitActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.PublishCompanyInfoActivitiy;
import com.eltetia.cloud.ui.activity.notice.noticelost.NoticeLostDetailActivity;
import com.eltetia.cloud.ui.activity.notice.noticelost.NoticeLostMainActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.MainUsedPhoneActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.UseredPhoneDetailActivity;
import com.eltetia.cloud.ui.activity.notice.othernotice.OtherNoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.noticemarriage.NoticeMarriagePersonInfoActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.MainRentinghouseActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.MainSellhouseActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.RentinghouseDetailActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.SellhouseDetailActivity;
import com.eltetia.cloud.ui.adapter.MainNoticeAdapter;
import com.eltetia.cloud.ui.adapter.TopNoticeGridAdapter;
import com.eltetia.cloud.ui.presenter.EnterprisePresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.NoticePresenter;
import com.eltetia.cloud.ui.presenter.ResumePresenter;
import com.eltetia.cloud.ui.presenter.contract.EnterpriseContract;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.ui.presenter.contract.NoticeContract;
import com.eltetia.cloud.ui.presenter.contract.ResumeContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;

import java.util.ArrayList;
import java.util.List;

public class NoticeDetailActivity extends BaseActivity implements View.OnClickListener, MainNoticeAdapter.Callback, ViewPager.OnPageChangeListener, TopNoticeGridAdapter.CallBacks, NoticeContract.MainNoticeInter, NoticeContract.Addcollection, MainHomeContract.BaseUserInfoView, ResumeContract.isResumeView, EnterpriseContract.isEnterpriseView {

    /**
     * Container that is visible only when the feed belongs to the logged-in user; initView hides
     * it for anyone else.
     */
    private RelativeLayout Horizontal;
    private ImageView backtop_img;//回到顶部

    private ImageView notice_backgroundimg;
    private RelativeLayout mainnotice_rela;
    private ImageView lift_img;
    private TextView tv_notice_scan_other;
    private TextView hometitle_fanhui;
    private FrameLayout frame;
    private ListView notice_listview;//listview
    private TabLayout tv_sort_txt;
    /**
     * Written only by onPageSelected; nothing else in this class reads it.
     */
    private int currentPage;// 记录当前页数
    private int totalPage;// 总页数
    /**
     * One noticeListBean per label in btns, built by setnoticeimgDatas; onclick picks a screen by
     * matching these labels' text.
     */
    private List<noticeListBean> listDatas;
    private MainNoticeAdapter mainnoticeAdapter;
    private ImageView[] ivPoints;

    private LinearLayout ll_tip, notice_scan_other_ll;
    /**
     * Two NoticePresenter instances are kept because each is built with a different contract
     * interface: mainpresenter replies through MainNoticeInterface and addcollPre through
     * addcollInterface.
     */
    private NoticePresenter mainpresenter;
    private TextView hometitle_name;
    private ImageView hometitle_qita;
    private TextView right_editbtn;
    private ImageView publish_notice;
    private NoticePresenter addcollPre;
    private ResumePresenter isresumePre;
    private EnterprisePresenter isEnterpPre;
    /**
     * Owner of the feed being shown, read from the intent; stays 0 when the extra is absent
     * because the field's initial value is the default.
     */
    private long userId;
    private String username;
    int proTypeId;//跳转过来用
    long houseNumber;//跳转过来用
    String userHead;//跳转过来用
    /**
     * Tab and grid labels from the notice_zhuye_btn array; index i becomes tab position i, so the
     * array order must match the position checks in the tab listener.
     */
    String[] btns;
    /**
     * Starts empty and is swapped for the presenter's list by MainNoticeInterface rather than
     * filled in place, so every click handler indexes whatever list arrived last.
     */
    private List<MainNoticeResponse> noticelist = new ArrayList<MainNoticeResponse>();

    int pageNumber = 1;
    /**
     * True only while a finger is dragging the list, so onScroll toggles the back-to-top button
     * for drags but not for flings.
     */
    private boolean scrollFlag = false;// 标记是否滑动
    /**
     * First visible row seen by the previous drag-scroll callback; onScroll compares against it to
     * tell scroll direction.
     */
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置
    int[] icons = YunXinImageUtil.getnoticeIcon;
    private List<View> viewPagerList;
    private int mPageSize = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        // The presenters are created before initView because initView calls setdate, which needs
        // mainpresenter.
        isEnterpPre = new EnterprisePresenter(this);
        mainpresenter = new NoticePresenter((NoticeContract.MainNoticeInter) this);
        addcollPre = new NoticePresenter((NoticeContract.Addcollection) this);
        isresumePre = new ResumePresenter(this);
        // Loaded before initView and setnoticeimgDatas, because both loop over btns.
        btns = getResources().getStringArray(R.array.notice_zhuye_btn);
        initView();
        setnoticeimgDatas();
        LayoutInflater.from(this);
    }

    /**
     * Binds the views and reads the intent extras. It picks the owner or visitor layout, builds
     * the tabs and wires the list's click and scroll listeners.
     */
    private void initView() {
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);//返回键
        hometitle_fanhui.setOnClickListener(this);
        right_editbtn = (TextView) findViewById(R.id.right_editbtn);//搜索键
        // Passing the field as the default means a missing extra yields 0, which then matches the
        // owner check only if getUserId2 also returns 0.
        userId = getIntent().getLongExtra("userId", userId);
        username = getIntent().getStringExtra("username");
        proTypeId = getIntent().getIntExtra("proTypeId", proTypeId);
        houseNumber = getIntent().getLongExtra("houseNumber", houseNumber);
        userHead = getIntent().getStringExtra("userHead");
        notice_backgroundimg = (ImageView) findViewById(R.id.notice_backgroundimg);//背景图片
        frame = (FrameLayout) findViewById(R.id.frame);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("需求汇");
        Horizontal = (RelativeLayout) findViewById(R.id.Horizontal);
        hometitle_qita = (ImageView) findViewById(R.id.hometitle_qita);
        // This check and the else-if below are exact opposites, so exactly one branch runs. The
        // owner gets the background, search and my-notices controls; a visitor sees none of them.
        if (userId == SharedPreferencesControl.getInstance().getUserId2()) {//显示个人需要
            notice_backgroundimg.setVisibility(View.VISIBLE);
            frame.setVisibility(View.VISIBLE);
            Horizontal.setVisibility(View.VISIBLE);
            hometitle_qita.setVisibility(View.VISIBLE);
            right_editbtn.setVisibility(View.VISIBLE);
            hometitle_qita.setOnClickListener(this);
            right_editbtn.setOnClickListener(this);
        } else if (userId != SharedPreferencesControl.getInstance().getUserId2()) {
            notice_backgroundimg.setVisibility(View.GONE);
            frame.setVisibility(View.GONE);
            right_editbtn.setVisibility(View.GONE);
            hometitle_qita.setVisibility(View.GONE);
            Horizontal.setVisibility(View.GONE);
        }
        // Fires the feed request; the list itself is filled later in MainNoticeInterface when the
        // presenter replies.
        setdate();//加载item数据
        mainnotice_rela = (RelativeLayout) findViewById(R.id.mainnotice_rela);
        backtop_img = (ImageView) findViewById(R.id.backtop_img);
        backtop_img.setOnClickListener(this);
        tv_sort_txt = (TabLayout) findViewById(R.id.tv_sort_txt);
        List<String> dataString = new ArrayList<>();

        // Tab i gets btns[i], so a tab's position is its index in the string array.
        for (int i = 0; i < btns.length; i++) {
            dataString.add(btns[i]);
        }

        for (String label : dataString) {
            tv_sort_txt.addTab(tv_sort_txt.newTab().setText(label));
        }
        // Runs before the listener is added, so selecting the first tab here starts no navigation
        // and triggers no reload.
        tv_sort_txt.getTabAt(0).select();
        // Walks TabLayout's child views: child 0 is the strip of tab views and child 1 of a tab
        // view is its TextView. The casts depend on that structure. Only the first tab's text is
        // styled here; the listener styles the rest as they change.
        LinearLayout linearLayout = (LinearLayout) tv_sort_txt.getChildAt(0);
        LinearLayout linearLayout1 = (LinearLayout) linearLayout.getChildAt(0);
        TextView textView = (TextView) linearLayout1.getChildAt(1);
        textView.setTextSize(15);
        textView.setTextAppearance(this, R.style.TabLayoutTextStyle);
        // A selected tab's text turns bold and an unselected tab's text goes back to the default
        // face. Position 0 reloads this feed in place, and positions 1 to 9 open category screens.
        // The lost-item screen serves positions 6, 7 and 8 with searchType 2, 1 and 3.
        tv_sort_txt.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LinearLayout linearLayout = (LinearLayout) tv_sort_txt.getChildAt(0);
                LinearLayout linearLayout1 = (LinearLayout) linearLayout.getChildAt(tab.getPosition());
                TextView textView = (TextView) linearLayout1.getChildAt(1);
                textView.setTextSize(15);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                if (tab.getPosition() == 0) {//精选
                    // Clears the list and sets an adapter over it so the old rows disappear at
                    // once. When the presenter replies, MainNoticeInterface installs a new adapter
                    // over the new list.
                    noticelist.clear();
                    setdate();
                    mainnoticeAdapter = new MainNoticeAdapter(noticelist, NoticeDetailActivity.this, NoticeDetailActivity.this);
                    notice_listview.setAdapter(mainnoticeAdapter);
                    mainnoticeAdapter.notifyDataSetChanged();
                } else if (tab.getPosition() == 1) {//二手物品
                    startActivity(new Intent(NoticeDetailActivity.this, MainUsedPhoneActivity.class));
                } else if (tab.getPosition() == 2) {//找工作
                    Intent intent = new Intent(NoticeDetailActivity.this, FindWorkMainActivity.class);
                    startActivity(intent);
                } else if (tab.getPosition() == 3) {//找人才
                    Intent intent = new Intent(NoticeDetailActivity.this, MainFindRecruitActivity.class);
                    startActivity(intent);
                } else if (tab.getPosition() == 4) {//房屋出租
                    Intent intent = new Intent(NoticeDetailActivity.this, MainRentinghouseActivity.class);
                    startActivity(intent);
                } else if (tab.getPosition() == 5) {//房屋出售
                    Intent intent = new Intent(NoticeDetailActivity.this, MainSellhouseActivity.class);
                    startActivity(intent);
                } else if (tab.getPosition() == 6) {//寻物
                    Intent intent = new Intent(NoticeDetailActivity.this, NoticeLostMainActivity.class);
                    intent.putExtra("searchType", 2);
                    startActivity(intent);
                } else if (tab.getPosition() == 7) {//寻人
                    Intent intent = new Intent(NoticeDetailActivity.this, NoticeLostMainActivity.class);
                    intent.putExtra("searchType", 1);
                    startActivity(intent);
                } else if (tab.getPosition() == 8) {//失物招领
                    Intent intent = new Intent(NoticeDetailActivity.this, NoticeLostMainActivity.class);
                    intent.putExtra("searchType", 3);
                    startActivity(intent);
                } else if (tab.getPosition() == 9) {//其他
                    startActivity(new Intent(NoticeDetailActivity.this, OtherNoticeDetailActivity.class));
                }
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LinearLayout linearLayout = (LinearLayout) tv_sort_txt.getChildAt(0);
                LinearLayout linearLayout1 = (LinearLayout) linearLayout.getChildAt(tab.getPosition());
                TextView textView = (TextView) linearLayout1.getChildAt(1);
                textView.setTextSize(15);
                textView.setTypeface(Typeface.DEFAULT);
            }

            // Repeats the onTabSelected mapping without changing fonts, so tapping the current tab
            // again redoes its action. For example, tapping the current category tab opens that
            // screen again. Keep both mappings in step when tabs change.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    noticelist.clear();
                    setdate();
                    mainnoticeAdapter = new MainNoticeAdapter(noticelist, NoticeDetailActivity.this, NoticeDetailActivity.this);
                    notice_listview.setAdapter(mainnoticeAdapter);
                    mainnoticeAdapter.notifyDataSetChanged();
                } else if (tab.getPosition() == 1) {
                    startActivity(new Intent(NoticeDetailActivity.this, MainUsedPhoneActivity.class));
                } else if (tab.getPosition() == 2) {
                    Intent intent = new Intent(NoticeDetailActivity.this, FindWorkMainActivity.class);
                    startActivity(intent);
                } else if (tab.getPosition() == 3) {
                    Intent intent = new Intent(NoticeDetailActivity.this, MainFindRecruitActivity.class);
                    startActivity(intent);
                } else if (tab.getPosition() == 4) {
                    Intent intent = new Intent(NoticeDetailActivity.this, MainRentinghouseActivity.class);
                    startActivity(intent);
                } else if (tab.getPosition() == 5) {
                    Intent intent = new Intent(NoticeDetailActivity.this, MainSellhouseActivity.class);
                    startActivity(intent);
                } else if (tab.getPosition() == 6) {
                    Intent intent = new Intent(NoticeDetailActivity.this, NoticeLostMainActivity.class);
                    intent.putExtra("searchType", 2);
                    startActivity(intent);
                } else if (tab.getPosition() == 7) {
                    Intent intent = new Intent(NoticeDetailActivity.this, NoticeLostMainActivity.class);
                    intent.putExtra("searchType", 1);
                    startActivity(intent);
                } else if (tab.getPosition() == 8) {
                    Intent intent = new Intent(NoticeDetailActivity.this, NoticeLostMainActivity.class);
                    intent.putExtra("searchType", 3);
                    startActivity(intent);
                } else if (tab.getPosition() == 9) {
                    startActivity(new Intent(NoticeDetailActivity.this, OtherNoticeDetailActivity.class));
                }
            }
        });

        // Rows are matched to screens by the afficheType of the tapped item in noticelist.
        notice_listview = (ListView) findViewById(R.id.notice_listview);
        notice_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int posi, long id) {
                // Routes by afficheType. Unknown types do nothing, and 3 to 6 share one
                // lost-item detail screen that receives the type. No header views are added here, so
                // posi indexes noticelist directly.
                switch (noticelist.get(posi).getAfficheType()) {
                    case 1://婚恋交友
                        startActivity(new Intent(NoticeDetailActivity.this, NoticeMarriagePersonInfoActivity.class).putExtra("infoId", noticelist.get(posi).getInfoId()));
                        break;
                    case 2://二手
                        Intent intent = new Intent(NoticeDetailActivity.this, UseredPhoneDetailActivity.class);
                        intent.putExtra("infoId", noticelist.get(posi).getInfoId());
                        intent.putExtra("userid", noticelist.get(posi).getUserId());
                        startActivity(intent);
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        Intent intent2 = new Intent(NoticeDetailActivity.this, NoticeLostDetailActivity.class);
                        intent2.putExtra("lostid", noticelist.get(posi).getInfoId());
                        intent2.putExtra("afficheType", noticelist.get(posi).getAfficheType());
                        intent2.putExtra("userId",noticelist.get(posi).getUserId());
                        startActivity(intent2);
                        break;
                    case 7://普通用户简历
                        // The inputtype extra is fixed at 2 for this route, and the owner's id
                        // goes along with the notice id.
                        Intent intent1 = new Intent(NoticeDetailActivity.this, MyCVDetailActivity.class);
                        intent1.putExtra("infoId", noticelist.get(posi).getInfoId());
                        intent1.putExtra("inputtype", 2);
                        intent1.putExtra("userId", noticelist.get(posi).getUserId());
                        startActivity(intent1);
                        break;
                    case 8://企业简历
                        Intent intent3 = new Intent(NoticeDetailActivity.this, EmployCVInfoDetailActivity.class);
                        intent3.putExtra("infoId", noticelist.get(posi).getInfoId());
                        intent3.putExtra("userId", noticelist.get(posi).getUserId());
                        startActivity(intent3);
                        break;
                    case 9://普通用户出售房屋
                        // Type 9 opens the sell-house detail screen, and type 10 below opens the
                        // rent-house one. Both pass only infoId.
                        Intent rentintent = new Intent(NoticeDetailActivity.this, SellhouseDetailActivity.class);
                        rentintent.putExtra("infoId", noticelist.get(posi).getInfoId());

                        startActivity(rentintent);
                        break;
                    case 10://普通用户 出租房屋
                        Intent sellintent = new Intent(NoticeDetailActivity.this, RentinghouseDetailActivity.class);
                        sellintent.putExtra("infoId", noticelist.get(posi).getInfoId());

                        startActivity(sellintent);
                        break;
                    default:
                        break;
                }
            }
        });
        // Shows a back-to-top button while the user drags down the list and hides it when the list
        // nears the top.
        notice_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING: //当用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动时被触发
                        scrollFlag = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: //由于用户的操作，屏幕产生滚动时被触发
                        scrollFlag = true;
                        break;

                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: //静止后触发
                        scrollFlag = false;
                        // At rest, reaching the last row shows the button and seeing row 0 hides
                        // it. If a short list shows both ends at once, the hide check runs second,
                        // so the button ends up hidden.
                        if (notice_listview.getLastVisiblePosition() == (notice_listview.getCount() - 1)) {
                            //滚动到了最底部
                            backtop_img.setVisibility(View.VISIBLE);
                        }
                        if (notice_listview.getFirstVisiblePosition() == 0) {
                            //滚动到顶部
                            backtop_img.setVisibility(View.GONE);
                        }

                        break;

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: a drag that moves the first visible row from 3 to 5 shows the button
                // and stores 5. A move from 5 to 2 then hides it. An unchanged row returns before
                // updating the stored position.
                if (scrollFlag) {
                    if (firstVisibleItem > lastVisibleItemPosition) {
                        //上滑
                        backtop_img.setVisibility(View.VISIBLE);

                    } else if (firstVisibleItem < lastVisibleItemPosition) {
                        //下滑
                        backtop_img.setVisibility(View.GONE);

                    } else {
                        return;
                    }
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }
        });

        // On a visitor's page this button requests the viewed user's base info. The reply arrives
        // in baseuserinfo, which opens the chat screen with that user.
        publish_notice = (ImageView) findViewById(R.id.publish_notice);//精确查找
        lift_img = (ImageView) findViewById(R.id.lift_img);
        tv_notice_scan_other = (TextView) findViewById(R.id.tv_notice_scan_other);
        if (userId != SharedPreferencesControl.getInstance().getUserId2()) {
            lift_img.setVisibility(View.VISIBLE);
            publish_notice.setImageResource(R.mipmap.sp_btn_1228);//加关注
            tv_notice_scan_other.setText("加关注");
           
            publish_notice .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MainHomePresenter(NoticeDetailActivity.this).getUserinfo(userId);
                }
            });
        } else if (userId == SharedPreferencesControl.getInstance().getUserId2()) {
            publish_notice.setImageResource(R.mipmap.sp_btn_1227);//精确查找
            publish_notice.setOnClickListener(this);
            tv_notice_scan_other.setText("精确查找");
        }

        ll_tip = (LinearLayout) findViewById(R.id.ll_tip);
    }

    //整个item条目
    private void setnoticeimgDatas() {
        // Builds the label beans in btns order, so position i here matches tab i.
        listDatas = new ArrayList<>();
        for (int i = 0; i < btns.length; i++) {
            listDatas.add(new noticeListBean(btns[i]));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) { // 判断滑到第几页
        // Keeps the current page index from ViewPager callbacks.
        currentPage = position;
    }

    /**
     * The owner's page asks the presenter with 0; any other page asks with the viewed userId. The
     * reply comes back through MainNoticeInterface.
     */
    public void setdate() {
        if (userId == SharedPreferencesControl.getInstance().getUserId2()) {
            mainpresenter.MainNoticelist(0);
        } else {
            mainpresenter.MainNoticelist(userId);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       // Any key press, not only back, sets result code 2 and finishes the activity, and then the
       // default handling still runs.
       setResult(2);
        finish();
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Scrolls smoothly on API level 8 and above, where smoothScrollToPosition exists. Older
     * devices jump straight to the row.
     */
    private void setListViewPos(int pos) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            notice_listview.smoothScrollToPosition(pos);
        } else {
            notice_listview.setSelection(pos);
        }
    }

    @Override
    public void onClick(View v) {
        // publish_notice reaches this switch only on the owner's page, because visitors get their
        // own listener in initView. The title back button sets result 2, as onKeyDown does.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                setResult(2);
                finish();
                break;


            case R.id.hometitle_qita:
                startActivity(new Intent(NoticeDetailActivity.this, NoticeMyNoticePageActivity.class));
                break;
            case R.id.publish_notice:
                startActivity(new Intent(NoticeDetailActivity.this, NoticePublishActivity.class));
                break;
            case R.id.right_editbtn:
                startActivity(new Intent(NoticeDetailActivity.this, NoticeSearchActivity.class));
                break;
            case R.id.backtop_img:
                setListViewPos(0);//listview回到顶部
                break;

            default:
                break;
        }
    }

    @Override
    public void Click(View v, int position) {//收藏
        addcollPre.collectNotice(noticelist.get(position).getInfoId(), noticelist.get((int) v.getTag()).getTitle(), noticelist.get((int) v.getTag()).getAfficheType());
    }

    @Override
    public void payClick(View v) {//聊天跳转
        chat(noticelist.get((int) v.getTag()));
    }

    /**
     * Only the notice's user id is used; the chat screen is built later from the fetched user
     * info.
     */
    private void chat(final MainNoticeResponse mainnotice) {
        new MainHomePresenter(this).getUserinfo(mainnotice.getUserId());
    }

    @Override
    public void baseuserinfo(UserBaseInfoBean baseinfo) {
        Intent intent = new Intent(NoticeDetailActivity.this, ActivityChatToFriend.class);
        FriendBean friendBean = new FriendBean();
        friendBean.setProType(baseinfo.getProType());
        friendBean.setName(baseinfo.getName());
        friendBean.setHead(baseinfo.getHead());
        friendBean.setFriendId(baseinfo.getUserId() + "");
        friendBean.setHouseNumber(baseinfo.getHouseNumber());
        Bundle bundle = new Bundle();
        bundle.putSerializable("FRIEND_BEAN", friendBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onclick(int position) {
        if (listDatas.get(position).getNoticeName().equals("精选")) {
            noticelist.clear();
            setdate();
            mainnoticeAdapter = new MainNoticeAdapter(noticelist, this, NoticeDetailActivity.this);
            notice_listview.setAdapter(mainnoticeAdapter);
            mainnoticeAdapter.notifyDataSetChanged();
        }
        if (listDatas.get(position).getNoticeName().equals("二手物品")) {
            startActivity(new Intent(NoticeDetailActivity.this, MainUsedPhoneActivity.class));
        }
        if (listDatas.get(position).getNoticeName().equals("找工作")) {
            startActivity(new Intent(NoticeDetailActivity.this, FindWorkMainActivity.class));
        }
        if (listDatas.get(position).getNoticeName().equals("招聘")) {
            startActivity(new Intent(NoticeDetailActivity.this, MainFindRecruitActivity.class));
        }
        if (listDatas.get(position).getNoticeName().equals("房屋出租")) {
            startActivity(new Intent(NoticeDetailActivity.this, MainRentinghouseActivity.class));
        }
        if (listDatas.get(position).getNoticeName().equals("房屋出售")) {
            startActivity(new Intent(NoticeDetailActivity.this, MainSellhouseActivity.class));
        }
        if (listDatas.get(position).getNoticeName().equals("寻物")) {
            startActivity(new Intent(NoticeDetailActivity.this, NoticeLostMainActivity.class).putExtra("searchType", 2));
        }
        if (listDatas.get(position).getNoticeName().equals("寻人")) {
            startActivity(new Intent(NoticeDetailActivity.this, NoticeLostMainActivity.class).putExtra("searchType", 1));
        }
        if (listDatas.get(position).getNoticeName().equals("失物招领")) {
            startActivity(new Intent(NoticeDetailActivity.this, NoticeLostMainActivity.class).putExtra("searchType", 3));
        }
        if (listDatas.get(position).getNoticeName().equals("其他")) {
            startActivity(new Intent(NoticeDetailActivity.this, OtherNoticeDetailActivity.class));
        }
    }

    /**
     * Asks whether the logged-in user has set up a company; the presenter replies through
     * isEnterpriseIner.
     */
    public void ispublishState() {//验证是否已创建企业
        isEnterpPre.IsPublishEnterpr(SharedPreferencesControl.getInstance().getUserId2());
    }

    /**
     * Asks whether the logged-in user has a résumé; the presenter replies through isResume, which
     * picks a dialog or the job screen.
     */
    private void ispublishResume() {//验证是否已创建简历
        isresumePre.IsPublishRes(SharedPreferencesControl.getInstance().getUserId2());
    }

    /**
     * Builds a confirm dialog. Its OK button opens the company form in create mode and then
     * dismisses; cancel only dismisses.
     */
    private void setcreateDialog() {//没有创建企业弹窗
        final CommonNotitleDialog createDialog = new CommonNotitleDialog(this);
        createDialog.setvisibility(true);
        createDialog.setcontexttxt("您还没有创建企业，请先创建企业再进行相关操作！");
        createDialog.setBtnok("去创建");
        createDialog.setBtncancel("取消");
        createDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NoticeDetailActivity.this, PublishCompanyInfoActivitiy.class);
                intent.putExtra("infoId", -1);
                intent.putExtra("addType", 0);//  addtype = 0创建模式，addtype = 1 修改模式
                intent.putExtra("inputType", 1); //inputType=1为创建，inputType=2为查看
                startActivity(intent);
                createDialog.dismiss();
            }
        });

        createDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDialog.dismiss();
            }
        });
        createDialog.show();
    }

    /**
     * Same dialog shape as the company one, but OK opens the résumé form with no extras before
     * dismissing.
     */
    private void setcreateResuDialog() {//没有创建简历弹窗
        final CommonNotitleDialog createResuDialog = new CommonNotitleDialog(this);
        createResuDialog.setvisibility(true);
        createResuDialog.setcontexttxt("您尚未创建简历，立即去创建吗？");
        createResuDialog.setBtnok("去创建");
        createResuDialog.setBtncancel("取消");
        createResuDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NoticeDetailActivity.this, PublishFindJobsActivity.class);
                startActivity(intent);
                createResuDialog.dismiss();
            }
        });
        createResuDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createResuDialog.dismiss();
            }
        });
        createResuDialog.show();
    }

    @Override
    public void MainNoticeInterface(List<MainNoticeResponse> noticelist) {
        System.out.println("-----noticelist------" + noticelist.size());

        this.noticelist = noticelist;
        if (noticelist.size() == 0) {
            ll_tip.setVisibility(View.VISIBLE);
            mainnotice_rela.setVisibility(View.GONE);
        } else {
            ll_tip.setVisibility(View.GONE);
            mainnotice_rela.setVisibility(View.VISIBLE);
            mainnoticeAdapter = new MainNoticeAdapter(this.noticelist, this, this);
            notice_listview.setAdapter(mainnoticeAdapter);
        }
    }

    @Override
    public void addcollInterface() {
        //添加收藏回调接口
        ToastUtil.showToast("收藏成功！");//收藏提示
    }

    @Override
    public void isResume(IsPublishResume isPublishResume) {//判断是否已创建简历
        if (isPublishResume.getWhether() == 0) {
            setcreateResuDialog();
        } else if (isPublishResume.getWhether() == 1) {
            Intent intent = new Intent(this, FindWorkMainActivity.class);
            startActivity(intent);
        }
    }


    @Override
    public void isEnterpriseIner(IsPublishEnterprise isPublishEnterprise) {
        isPublishEnterprise.getState();
    }

}
