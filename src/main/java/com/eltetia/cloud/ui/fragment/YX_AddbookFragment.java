/*
 * Shows an address book with five tabs: friends, contacts, family, friend requests and chat
 * groups. Friends, contact groups and requests are read from the default Realm as unmanaged
 * copies, and chat groups come from the EMClient group manager. The views are rebuilt when
 * broadcasts in actionList arrive, when the EventBus string "refrence_friend_list" is posted, or
 * when the presenter calls back with a fresh friend list. onChange, the tab callback, switches
 * which list is visible and records checkIndex, which decides whether the friend-request tab shows
 * a count badge.
 */
package com.eltetia.cloud.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.control.GroupCallback;
import com.eltetia.cloud.control.GroupControl;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GroupBean;
import com.eltetia.cloud.http.bean.PushFriendBean;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.chat.ChatInGroupActivity;
import com.eltetia.cloud.ui.activity.family.MyFamilyActivity;
import com.eltetia.cloud.ui.activity.group.AddBookSearchActivity;
import com.eltetia.cloud.ui.activity.group.FriendCheckActivity;
import com.eltetia.cloud.ui.activity.group.GroupManageActivity;
import com.eltetia.cloud.ui.adapter.AddbookGroupAdapter;
import com.eltetia.cloud.ui.adapter.FriendListAdapter;
import com.eltetia.cloud.ui.adapter.PushFriendAdapter;
import com.eltetia.cloud.ui.presenter.FriendPresenter;
import com.eltetia.cloud.ui.presenter.contract.FriendContract;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.view.dialog.AddFriByQrcodeDialog;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.view.popupwindow.NewMainMoreOptionPopupWindow;
import com.eltetia.cloud.widget.tabview.TabChangeListener;
import com.eltetia.cloud.widget.tabview.TabItem;
import com.eltetia.cloud.widget.tabview.TabUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for the title bar, popup buttons and search view, as the presenter's
 * view for friend-list results, and as its own tab listener.
 */
public class YX_AddbookFragment extends BaseFragment
        implements View.OnClickListener, FriendContract.FriendView, TabChangeListener {
    private LinearLayout yx_addbook_ll;
    private ExpandableListView expandableListView;
    private AddbookGroupAdapter addbookAdapter;
    private View view;

    private NewMainMoreOptionPopupWindow mPopupWindow;
    private ListView pushListView;
    private List<PushFriendBean> pushlist;
    private TabItem tabItem01, tabItem02, tabItem03, tabItem04, tabItem05;
    private PushFriendAdapter pushFriendAdapter;
    /**
     * Index of the current tab; it starts at 0 to match tabItem01 being selected in
     * initTableViews, and 3 means the friend-request tab is showing.
     */
    private int checkIndex = 0;
    FriendPresenter presenter;
    private PopupWindow groupManegePopu;
    FriendListAdapter friendListAdapter;
    private RecyclerView frienfListView;
    private RecyclerView groupListView;
    BaseFragment.BaseBroadCase baseBroadCase;
    /**
     * onReceived matches these by position: 0 re-fetches friends, 1 and 2 reload friend requests,
     * 3 reloads contact groups, and 4 re-fetches chat groups.
     */
    String[] actionList = {"licheng.broadcast.action.delete_friend",
            "licheng.broadcast.action.add_friend_request_added",
            "licheng.broadcast.action.add_friend_request",
            "licheng.broadcast.action.refrence_friend",
            "licheng.broadcast.action.refrence_group"};
    private View searchView;
    /**
     * Holds the same list that was handed to baseQuickAdapter, so an adapter position is also an
     * index into this list.
     */
    private List<EMGroup> emGroups;
    BaseQuickAdapter baseQuickAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.yx_addbookfragment, container, false);
        // init runs before the receiver and EventBus are registered, so every adapter exists
        // before a callback can reach one.
        init();
        EventBus.getDefault().register(this);
        baseBroadCase = registerBroadcas(actionList);
        return view;
    }

    /**
     * The order matters: initTableViews must come before initPushFriendList, because that method
     * may write a badge count to tabItem04.
     */
    public void init() {
        presenter = new FriendPresenter(this);
        initTableViews();
        initFriendList();
        contactsList();
        initPushFriendList();
        initGroupList();
    }


    private void initFriendList() {
        friendListAdapter = new FriendListAdapter(R.layout.yx_addbook_friend_item, getContext());
        ViewGroup vp = (ViewGroup) getActivity().getWindow().getDecorView();
        View headView1 = LayoutInflater.from(getContext()).inflate(R.layout.layout_head_view_friend, vp, false);
        headView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), FriendCheckActivity.class));
            }
        });

        // Both the empty view and the header open the friend-check screen, so that screen can
        // still be reached when there are no friends.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_view_friend, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), FriendCheckActivity.class));
            }
        });
        frienfListView = this.view.findViewById(R.id.friend_list_view);
        frienfListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        frienfListView.setAdapter(friendListAdapter);

        friendListAdapter.setEmptyView(view);

        // Shows the cached friend rows straight away; a later onFriendList call replaces them with
        // server data.
        friendListAdapter.setNewData(loadFriendTabRows());
        friendListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.move_btn) {
                    CommonDialog commonDialog = new CommonDialog(getContext());
                    commonDialog.setMsgText("删除后，该好友将会移动到联系人中");
                    commonDialog.setBtnOkText("删除");
                    commonDialog.setBtnCancelText("取消");
                    commonDialog.setComfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commonDialog.dismiss();
                            // position is the one captured when the button was tapped, so the
                            // friend id is read from the adapter data as it stands when the dialog
                            // is confirmed.
                            new FriendPresenter().moveFriend(friendListAdapter.getData().get(position).getFriendId(), 0L);

                        }
                    });
                    commonDialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commonDialog.dismiss();
                        }
                    });
                    commonDialog.show();
                }
            }
        });
    friendListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            FriendBean friendBean = (FriendBean) adapter.getData().get(position);
            // The friend id is stored as a string and passed through Long.parseLong, so it must be
            // a decimal number or the tap throws.
            GotoOtherHouseHelper.gotoOther(getContext(), Long.parseLong(friendBean.getFriendId()));
         }
       });
    }

    //联系人列表
    private void contactsList() {
        expandableListView = (ExpandableListView) view.findViewById(R.id.elv_group_name);
        addbookAdapter = new AddbookGroupAdapter(getActivity());
        expandableListView.setAdapter(addbookAdapter);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // A group with no children is collapsed as soon as it opens, so tapping an empty
                // group leaves it closed.
                if (addbookAdapter.getChildrenCount(groupPosition) == 0) {
                    expandableListView.collapseGroup(groupPosition);
                }
            }
        });
        expandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no ordinary click follows it; the
                // popup offers group management.
                initPopuWindow();
                return true;
            }
        });
        addbookAdapter.loadData(loadContactGroups());
    }

    /** Friend-tab rows (groupId -4), as unmanaged copies. */
    private static List<FriendBean> loadFriendTabRows() {
        // copyFromRealm detaches the rows, so the list is still readable after try-with-resources
        // closes the Realm instance.
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.copyFromRealm(realm.where(FriendBean.class).equalTo("groupId", -4).findAll());
        }
    }

    private static List<GroupBean> loadContactGroups() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Every stored group except the friend-tab group -4; the two queries split the
            // GroupBean rows between the friend and contact tabs.
            return realm.copyFromRealm(realm.where(GroupBean.class).notEqualTo("groupId", -4).findAll());
        }
    }

    /** Every stored friend request, as unmanaged copies. */
    private static List<PushFriendBean> loadPushRequests() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Returns no rows when nothing is stored, so the request badge code sees a count of 0.
            return realm.copyFromRealm(realm.where(PushFriendBean.class).findAll());
        }
    }

    private void initGroupList() {
        emGroups = new ArrayList<>();
        groupListView = view.findViewById(R.id.group_listview);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        groupListView.setLayoutManager(manager);
        // Binds only the group name; the rows come from initGroupData.
        baseQuickAdapter = new BaseQuickAdapter<EMGroup, BaseViewHolder>(R.layout.yx_addbook_grouplist_pter) {
            @Override
            protected void convert(BaseViewHolder helper, EMGroup item) {
                helper.setText(R.id.group_name_tv, item.getGroupName());
                helper.setGone(R.id.group_list_title,true);
            }
        };
        groupListView.setAdapter(baseQuickAdapter);

        initGroupData();
        baseQuickAdapter.setOnItemClickListener((adapter, view, i) -> {
            // The guard avoids an index error if the list has been cleared.
            if (emGroups.size() == 0) {
                return;
            }
            Intent intent = new Intent(getActivity(), ChatInGroupActivity.class);
            intent.putExtra("GROUPID", emGroups.get(i).getGroupId());
            startActivity(intent);
        });

    }

    /**
     * Can run again from the handler; clearing first keeps repeated calls from duplicating groups.
     */
    private void initGroupData() {
        emGroups.clear();
        List<EMGroup> groups = EMClient.getInstance().groupManager().getAllGroups();
        // The loop walks from the last group to the first, so the shown order is reversed: groups
        // [A, B, C] become [C, B, A]. A null or empty result starts i at -1 and the loop body does
        // not run.
        for (int i = (groups == null || groups.size() == 0) ? -1 : groups.size() - 1; i >= 0; i--) {
            EMGroup emGroup = groups.get(i);
            // A group is skipped when its maximum member count is one of these six values, so a
            // group with getMaxUserCount() 499 never appears in this tab.
            if (emGroup.getMaxUserCount() != 499 && emGroup.getMaxUserCount() != 999 && emGroup.getMaxUserCount() != 1999 && emGroup.getMaxUserCount() != 498 && emGroup.getMaxUserCount() != 998 && emGroup.getMaxUserCount() != 1998) {
                emGroups.add(emGroup);
            }
        }
        // emGroups itself is passed in, which keeps the click listener's indexes in step with what
        // the adapter shows.
        baseQuickAdapter.setNewData(emGroups);
    }

    public void initPushFriendList() {
        pushListView = (ListView) view.findViewById(R.id.push_listview);
        pushlist = new ArrayList<>();
        pushFriendAdapter = new PushFriendAdapter(getActivity());
        pushListView.setAdapter(pushFriendAdapter);
        // Replaces the empty list created above with the stored requests.
        pushlist = loadPushRequests();
        pushFriendAdapter.loadData(pushlist);

        //如果不是当前界面，应该显示小圆点
        if (checkIndex != 3) {
            // 把更新的信息数量 显示到主界面TabItem04  TabItem方法
            int count = pushlist.size();
            if (count > 0) {
                // Counts above 99 show a fixed string instead of the number: 5 requests show "5"
                // and 120 show the string. A count of 0 leaves the badge as it was.
                if (count > 99) {
                    tabItem04.setTabCount("···");
                } else {
                    tabItem04.setTabCount(String.valueOf(count));
                }
                tabItem04.setTabNumVisiable(View.VISIBLE);
            }
        }
    }

    public void initTableViews() {
        TextView title = (TextView) view.findViewById(R.id.hometitle_fanhui);
        title.setText(getString(R.string.callback));
        title.setOnClickListener(this);
        TextView title1 = (TextView) view.findViewById(R.id.hometitle_name);
        title1.setText("家邻居");
        ImageView add = (ImageView) view.findViewById(R.id.hometitle_menu3);
        add.setVisibility(View.VISIBLE);
        add.setBackgroundResource(R.mipmap.jh_btn_5176);
        add.setOnClickListener(this);
        tabItem01 = (TabItem) view.findViewById(R.id.tab_01);
        tabItem02 = (TabItem) view.findViewById(R.id.tab_02);
        // Marks the first tab as selected, matching checkIndex's starting value of 0.
        tabItem01.setSelect(true);
        tabItem03 = (TabItem) view.findViewById(R.id.tab_03);
        // setChangeAble(false) is set only on the family tab, the one that opens a separate
        // activity in onChange instead of showing a list.
        tabItem03.setChangeAble(false);
        tabItem04 = (TabItem) view.findViewById(R.id.tab_04);
        tabItem05 = (TabItem) view.findViewById(R.id.tab_05);
        TabUtils tabUtils = new TabUtils();
        tabUtils.addTab(tabItem01);
        tabUtils.addTab(tabItem02);
        tabUtils.addTab(tabItem03);
        tabUtils.addTab(tabItem04);
        tabUtils.addTab(tabItem05);
        tabUtils.setTabChangeListener(this);
        yx_addbook_ll = (LinearLayout) view.findViewById(R.id.yx_addbook_ll);
        yx_addbook_ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Moves focus to the container on any touch, which takes focus away from other
                // views. Returning false lets the touch carry on to other listeners.
                yx_addbook_ll.setFocusable(true);
                yx_addbook_ll.setFocusableInTouchMode(true);
                yx_addbook_ll.requestFocus();
                return false;
            }
        });
        searchView = view.findViewById(R.id.search_view);

        searchView.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                ((MainActivity) getActivity()).setTabSelection(2);
                break;
            case R.id.hometitle_menu3:
                if (mPopupWindow == null) {
                    mPopupWindow = new NewMainMoreOptionPopupWindow(getActivity());
                }
                mPopupWindow.show(view, new NewMainMoreOptionPopupWindow.codeClickCall() {
                    @Override
                    public void codeBtnClick() {
                        new AddFriByQrcodeDialog(getActivity()).show();
                    }
                });
                break;
            case R.id.btn_original_drawing:
                // These two buttons live in the group-management popup, so groupManegePopu is
                // already built when they are clicked.
                groupManegePopu.dismiss();
                // Request code 10 marks the group-management result for onActivityResult.
                startActivityForResult(new Intent(getActivity(), GroupManageActivity.class), 10);
                break;
            case R.id.btn_cancel:
                groupManegePopu.dismiss();
                break;
            case R.id.search_view:
                Intent intent = new Intent(getActivity(), AddBookSearchActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        String action = intent.getAction();
        // getAction() is called on the result with no null check, so each broadcast received here
        // must carry an action.
        if (action.equals(actionList[0])) {
            // Re-fetches from the presenter with arguments 1 and 200; the result comes back
            // through onFriendList.
            presenter.getFriendList(1, 200);
        }
        if (action.equals(actionList[3])) {
            addbookAdapter.loadData(loadContactGroups());
        }
        //接收被告知有新的好友申请
        if (action.equals(actionList[1]) | action.equals(actionList[2])) {
            pushlist = loadPushRequests();
            pushFriendAdapter.loadData(pushlist);
            // On the request tab the badge is hidden, because the user is already looking at the
            // new entries.
            if (checkIndex == 3) {
                tabItem04.setTabNumVisiable(View.GONE);
            } else {
                // 把更新的信息数量 显示到主界面TabItem04  TabItem方法
                int count = pushlist.size();
                if (count > 0) {
                    if (count > 99) {
                        tabItem04.setTabCount("···");
                    } else {
                        tabItem04.setTabCount(String.valueOf(count));
                    }
                    tabItem04.setTabNumVisiable(View.VISIBLE);
                }
            }

        }
        if (action.equals(actionList[4])) {
            GroupControl.getInstance().getGroupListFromWeb(new GroupCallback() {
                @Override
                public void onLoadGroupList(List<EMGroup> groups) {
                    super.onLoadGroupList(groups);
                    // The web callback may not run on the UI thread, so it posts message 0 and
                    // initGroupData runs on the handler's looper.
                    handler.sendEmptyMessage(0);
                }
            });

        }


    }

    @Override
    public void onFriendList(final List<GroupBean> friendBeans) {
        // An empty result changes neither Realm nor the adapters, so the cached rows stay on
        // screen.
        if (friendBeans.size() != 0) {
            // The application context is captured before the async transaction, because the
            // fragment may be detached by the time execute runs.
            final Context appContext = getContext() != null ? getContext().getApplicationContext() : null;
            Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Every GroupBean and FriendBean row is deleted, then the new list is copied
                    // in, so the store ends up holding only the server's response.
                    realm.where(GroupBean.class).findAll().deleteAllFromRealm();
                    realm.where(FriendBean.class).findAll().deleteAllFromRealm();
                    realm.copyToRealm(friendBeans);
                    if (appContext != null) {
                        // The broadcast is sent from inside execute, on Realm's background thread,
                        // after the copy has been written.
                        appContext.sendBroadcast(new Intent("action_friend_moved"));
                    }
                }
            });
            List<GroupBean> groupBeans = new ArrayList<>();
            for (int i = 0; i < friendBeans.size(); i++) {
                // Splits the response for display: for [g(-4), g(1), g(2)] the friend adapter gets
                // g(-4)'s user list and the contact adapter gets [g(1), g(2)]. If -4 appears
                // twice, the later one wins.
                if (friendBeans.get(i).getGroupId() == -4) {
                    friendListAdapter.setNewData(friendBeans.get(i).getUserList());
                } else {
                    groupBeans.add(friendBeans.get(i));
                }
            }
            addbookAdapter.loadData(groupBeans);
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * built the fragment, and messages from other threads are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    initGroupData();
                    break;
                case 1:
                    // Reloads the friend and contact tabs from the Realm cache instead of the
                    // server.
                    friendListAdapter.setNewData(loadFriendTabRows());
                    addbookAdapter.loadData(loadContactGroups());
                    break;
            }
        }
    };

    public void initPopuWindow() {
        // The popup is built only once and its two buttons route to onClick; later long presses
        // reuse it.
        if (groupManegePopu == null) {
            View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_group_manege_btm_layout, null);

            layout.findViewById(R.id.btn_original_drawing).setOnClickListener(this);
            ((TextView) layout.findViewById(R.id.btn_cancel)).setOnClickListener(this);
            groupManegePopu = new PopupWindow();
            groupManegePopu.setContentView(layout);
            groupManegePopu.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            groupManegePopu.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            groupManegePopu.setFocusable(true);
            groupManegePopu.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            groupManegePopu.setOutsideTouchable(true);
            groupManegePopu.setAnimationStyle(R.style.AnimBottom);
        }
        // Anchored to the title view and shown at the bottom centre of the window; getView() must
        // be non-null, so this only works while the view exists.
        groupManegePopu.showAtLocation((View) getView().findViewById(R.id.title), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Subscribe
    public void refrenceData(String action) {
        // Only this exact string triggers a refetch; any other String posted on the EventBus is
        // ignored here.
        if (action.equals("refrence_friend_list")) {
            presenter.getFriendList(1, 200);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations from onCreateView so neither the EventBus nor the receiver
        // keeps calling this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
        getContext().unregisterReceiver(baseBroadCase);
    }

    @Override
    public void onChange(int checkIndex) {
        // The index is stored before the switch, so the badge code in initPushFriendList and
        // onReceived sees the current tab.
        this.checkIndex = checkIndex;
        switch (checkIndex) {
            case 0:
                //好友
                frienfListView.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);
                pushListView.setVisibility(View.GONE);
                groupListView.setVisibility(View.GONE);
                break;
            case 1:
                //联系人
                frienfListView.setVisibility(View.GONE);
                expandableListView.setVisibility(View.VISIBLE);
                pushListView.setVisibility(View.GONE);
                groupListView.setVisibility(View.GONE);
                break;
            case 2:
                //我的家人
                startActivity(new Intent(getActivity(), MyFamilyActivity.class));
                break;
            case 3:
                frienfListView.setVisibility(View.GONE);
                expandableListView.setVisibility(View.GONE);
                pushListView.setVisibility(View.VISIBLE);
                // Opening the request tab hides its badge, just as onReceived does for new
                // requests while this tab is showing.
                tabItem04.setTabNumVisiable(View.GONE);
                groupListView.setVisibility(View.GONE);
                break;
            case 4:
                frienfListView.setVisibility(View.GONE);
                expandableListView.setVisibility(View.GONE);
                pushListView.setVisibility(View.GONE);
                groupListView.setVisibility(View.VISIBLE);
                break;
        }

    }
}
