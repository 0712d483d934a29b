/*
 * Shows a paged list of "other" notices, fetched ten at a time through a NoticePresenter and
 * appended to allnoticelist, which is the list the adapter draws from. Pulling the header reloads
 * from page 1, and pulling the footer requests the next page, each after a one-second delay.
 * Coming back from the publish screen also reloads from page 1 and binds a fresh adapter. Tapping
 * a row opens the detail screen. The adapter's callbacks either collect a notice or fetch the
 * poster's base info through MainHomePresenter and then open a chat with them. A back-to-top image
 * is shown or hidden from the scroll state and direction.
 */
package com.eltetia.cloud.ui.activity.notice.othernotice;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.OtherNoticeBean;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.notice.noticelost.NoticeLostDetailActivity;
import com.eltetia.cloud.ui.adapter.OtherNoticeAdapter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.NoticePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.ui.presenter.contract.NoticeContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class OtherNoticeDetailActivity extends BaseActivity implements View.OnClickListener, XListView.Callback, OtherNoticeAdapter.Callback, NoticeContract.OtherNotInfo, NoticeContract.Addcollection, MainHomeContract.BaseUserInfoView {
    private static final String TAG = "NoticeDetailActivity";
    /**
     * Two NoticePresenter instances are built over the same activity, each cast to a different
     * contract, so list results and collect results arrive on separate callbacks.
     */
    private NoticePresenter npresenter;
    private XListView other_notice_listview;
    private NoticePresenter addcollPre;
    private TextView hometitle_fanhui;
    private TextView hometitle_qita;
    private TextView hometitle_name;
    private LinearLayout ll_tip;
    private RelativeLayout other_notice_rela;
    private ImageView backtop_img;
    private OtherNoticeAdapter mainnoticeAdapter;
    /**
     * noticelist holds only the latest page. allnoticelist accumulates every page and is the
     * adapter's backing list, so it is cleared and added to in place rather than reassigned.
     */
    private List<OtherNoticeBean.OtherNotice> noticelist = new ArrayList<>();
    private List<OtherNoticeBean.OtherNotice> allnoticelist = new ArrayList<>();
    /**
     * Starts at 1. It is reset to 1 on refresh or after publishing, and raised by one for each
     * footer load.
     */
    int pageNumber = 1; // 页数
    private String username; // 用户登录名
    // 滚动条
    private boolean scrollFlag = false;// 标记是否滑动
    /**
     * Holds the first visible index from the previous drag event, so onScroll can tell whether the
     * user is scrolling down or up.
     */
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置外
    private ImageView tv_publish_other;
    private long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_notice_detail);
        hometitle_fanhui =  findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name =  findViewById(R.id.hometitle_name);
        hometitle_name.setText("其他");
        // Both presenters must exist before setdate runs, because setdate goes through npresenter.
        npresenter = new NoticePresenter((NoticeContract.OtherNotInfo) this);
        addcollPre = new NoticePresenter((NoticeContract.Addcollection) this);
        setdate();
        initView();
    }
    /**
     * Request code for the publish screen, which onActivityResult matches to trigger a reload.
     */
    private int Back_other = 1000;

    private void initView() {
        other_notice_rela = (RelativeLayout) findViewById(R.id.other_notice_rela);
        backtop_img = (ImageView) findViewById(R.id.backtop_img);
        backtop_img.setOnClickListener(this);
        tv_publish_other = (ImageView) findViewById(R.id.publish_notice);
        tv_publish_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OtherNoticeDetailActivity.this, OtherNoticePublishActivity.class);
                startActivityForResult(intent, Back_other);
            }
        });

        other_notice_listview = (XListView) findViewById(R.id.other_notice_listview);
        // The adapter is handed allnoticelist itself, so later additions to that list appear after
        // notifyDataSetChanged.
        mainnoticeAdapter = new OtherNoticeAdapter(0, this, allnoticelist, this);
        other_notice_listview.setAdapter(mainnoticeAdapter);
        other_notice_listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        other_notice_listview.setfootView(false);
        other_notice_listview.showHeader(true);
        other_notice_listview.showFooter(true);
        // Loading more only happens when the footer is pulled. Both pull actions reach
        // onHeaderTriggerd and onFooterTriggerd through setCallback(this).
        other_notice_listview.setIsAutoLoadMore(false);
        other_notice_listview.setCallback(this);
        other_notice_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://滚动停止

                        scrollFlag = false;
                        // When scrolling stops, reaching the last row shows the image and being at
                        // the top hides it. The top check runs second, so a short list whose first
                        // and last rows are both visible ends with the image hidden.
                        if (other_notice_listview.getLastVisiblePosition() == (other_notice_listview.getCount() - 1)) {
                            backtop_img.setVisibility(View.VISIBLE);
                        }
                        /* 判断是否滚到最顶部 */
                        if (other_notice_listview.getFirstVisiblePosition() == 0) {
                            backtop_img.setVisibility(View.GONE);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 触摸后滚动

                        scrollFlag = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING://用户抛动滚动

                        scrollFlag = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only a finger drag counts. Going from first visible index 3 to 5 shows the image
                // and going from 5 to 3 hides it. An unchanged index returns early without
                // updating the stored position.
                if (scrollFlag) {
                    if (firstVisibleItem > lastVisibleItemPosition) {
                        backtop_img.setVisibility(View.VISIBLE);
                    } else if (firstVisibleItem < lastVisibleItemPosition) {
                        backtop_img.setVisibility(View.GONE);
                    } else {
                        return;
                    }
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }
        });
        other_notice_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OtherNoticeDetailActivity.this, NoticeLostDetailActivity.class);
                // The list's positions run one ahead of allnoticelist, so tapped position 1 reads
                // element 0.
                intent.putExtra("lostid", allnoticelist.get(position - 1).getId());
                intent.putExtra("afficheType", 6);
                intent.putExtra("userId", allnoticelist.get(position - 1).getUserId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, not resultCode, so leaving the publish screen by any
        // route reloads the list.
        if (requestCode == Back_other) {
            // The list is cleared and the page reset before the request so the reply starts a new
            // list. The new adapter wraps the same list.
            allnoticelist.clear();
            pageNumber = 1;
            setdate();
            mainnoticeAdapter = new OtherNoticeAdapter(0, this, allnoticelist, this);
            other_notice_listview.setAdapter(mainnoticeAdapter);
            mainnoticeAdapter.notifyDataSetChanged();
        }
    }

    public void setdate() {
        // Asks for type 0, the current page, with a page size of 10. OtherInfoInterface compares
        // each reply against that same 10 to decide whether more pages exist.
        npresenter.OtherNoticelist(0, pageNumber, 10);
    }

    @Override
    public void onHeaderTriggerd() {
        // The posted task runs on the looper of the thread that creates the Handler.
        // headerFinished is called once the request has been sent, not when its data arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing and notifying first empties the rows on screen while page 1 is being
                // fetched.
                allnoticelist.clear();
                mainnoticeAdapter.notifyDataSetChanged();
                pageNumber = 1;
                setdate();
                other_notice_listview.headerFinished();
            }
        }, 1000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The next page is requested here, and its rows are appended to the existing ones
                // when the reply reaches OtherInfoInterface.
                pageNumber++;
                setdate();
                other_notice_listview.footerFinished();
            }
        }, 1000);
    }

    private void chat(OtherNoticeBean.OtherNotice data) {
        // The chat cannot open at once. The user info arrives later through baseuserinfo, which
        // starts the chat screen.
        new MainHomePresenter(this).getUserinfo(data.getUserId());
    }

    @Override
    public void baseuserinfo(UserBaseInfoBean baseinfo) {
            // Copies the fetched base info into a FriendBean, passed as the serializable extra
            // "FRIEND_BEAN" for the chat screen.
            Intent intent = new Intent(this, ActivityChatToFriend.class);
            FriendBean bean = new FriendBean();
            bean.setUserId(baseinfo.getUserId());
            bean.setProType(baseinfo.getProType());
            bean.setName(baseinfo.getName());
            bean.setHead(baseinfo.getHead());
            bean.setUserId(baseinfo.getUserId());
            bean.setHouseNumber(baseinfo.getHouseNumber());
            Bundle b = new Bundle();
            b.putSerializable("FRIEND_BEAN", bean);
            intent.putExtras(b);
            startActivity(intent);

    }
    private void setListViewPos(int pos) {
        // Uses a smooth scroll on API level 8 and above, and a direct jump below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            other_notice_listview.smoothScrollToPosition(pos);
        } else {
            other_notice_listview.setSelection(pos);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backtop_img:
                setListViewPos(0);
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void Click(View v, int position) {
        // Sends afficheType 6, the same type the detail screen receives for these notices.
        addcollPre.collectNotice(allnoticelist.get(position).getId(), allnoticelist.get((Integer) v.getTag()).getTitle(), 6);
    }

    @Override
    public void payClick(View v) {
        // The clicked view's tag holds the row's index in allnoticelist.
        chat(allnoticelist.get((Integer) v.getTag()));
    }
    @Override
    public void OtherInfoInterface(List<OtherNoticeBean.OtherNotice> list) {
        noticelist = list;
        allnoticelist.addAll(list);
        // An empty first page changes nothing. The footer is hidden once a page returns fewer
        // than 10 rows. For example, a first page of 7 hides it, and so does a later page of 3.
        if (allnoticelist.size() > 0) {
            if (list.size()<10){
                other_notice_listview.showFooter(false);
            } else {
                other_notice_listview.showFooter(true);
            }
            mainnoticeAdapter.notifyDataSetChanged();
            other_notice_listview.setfootView(true);
        }
    }

    /**
     * Called by the collect presenter once the collect request succeeds.
     */
    @Override
    public void addcollInterface() {
        ToastUtil.showToast("收藏成功！");
    }
}
