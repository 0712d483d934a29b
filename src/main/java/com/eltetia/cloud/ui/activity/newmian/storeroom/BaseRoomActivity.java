/*
 * Hosts a tabbed pager of picture-room fragments for one user. onCreate reads the intent extras
 * and asks RoomsFactory for the title and room list that match showViewPosition. It then creates
 * one PictureRoomFragment per room and only after that builds the views, because the pager adapter
 * reads fragments and rooms, so both must already exist. rooms and fragments are parallel lists:
 * index i of rooms gives the tab title and index i of fragments gives the page. In select mode the
 * activity also listens for a finish broadcast, so it can be closed from elsewhere.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.FindPrivateGalleryRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 相片相册页面基类
 */

public class BaseRoomActivity extends BaseActivity {

    public String title;   //topbar title
    private TextView back;
    private int showViewPosition = 0;

    public static final String SHOW_VIEW_POSITION = "show_view_position";    //显示房间位置
    public static final String IS_SELECT_VIEW = "is_select_view";            //是否为选择界面
    public static final String USER_ID = "user_id";                          //用户id

    private TabLayout tLRoomType;
    private ViewPager vpRoomType;

    private List<FindPrivateGalleryRequest> rooms;
    private List<PictureRoomFragment> fragments;

    private TextView titleName;

    private View vSearch;

    private boolean isSelectView;

    private long userId;

    private FinishReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_room);

        // Defaults to false, the field's initial value; the finish receiver is registered only in
        // select mode, and onDestroy unregisters it under the same condition.
        isSelectView = getIntent().getBooleanExtra(IS_SELECT_VIEW, isSelectView);
        if (isSelectView) {
            initReceiver();
        }

        // A missing or zero user id means the current user, whose id is read from
        // SharedPreferencesControl instead.
        userId = getIntent().getLongExtra(USER_ID, 0);
        if (userId == 0) {
            userId = SharedPreferencesControl.getInstance().getUserId2();
        }

        showViewPosition = getIntent().getIntExtra(SHOW_VIEW_POSITION, 0);
        title = RoomsFactory.getTitle(showViewPosition);
        rooms = new ArrayList<>();
        // The cast holds because rooms was just created as an ArrayList, and RoomsFactory fills
        // that list in place.
        RoomsFactory.initRooms(showViewPosition, (ArrayList<FindPrivateGalleryRequest>) rooms);
        initFragment();
        initView();
    }

    public void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("licheng.broadcast.action.finish_about_select_picture_activity");
        finishReceiver = new FinishReceiver();
        this.registerReceiver(finishReceiver, intentFilter);
    }

    private void initView() {
        back = (TextView) findViewById(R.id.hometitle_fanhui);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleName = findViewById(R.id.hometitle_name);
        titleName.setText(title);

        vSearch = findViewById(R.id.search_view);
        // Search is hidden when browsing another user's rooms; the click listener below is still
        // attached, but a gone view receives no taps.
        if (userId != SharedPreferencesControl.getInstance().getUserId2()) {
            vSearch.setVisibility(View.GONE);
        }

        vSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseRoomActivity.this, PictureSearchActivity.class);
                startActivity(intent);
            }
        });

        tLRoomType = (TabLayout) findViewById(R.id.tl_room_type);
        // With zero or one room a tab strip adds nothing, so it is hidden while the pager keeps
        // working.
        if (rooms.size() < 2) {
            tLRoomType.setVisibility(View.GONE);
        }
        vpRoomType = (ViewPager) findViewById(R.id.vp_room_type);
        vpRoomType.setAdapter(new RoomTypePageAdapter(getSupportFragmentManager()));
        // Tab titles come from the adapter's getPageTitle, so the adapter must be set before this
        // call.
        tLRoomType.setupWithViewPager(vpRoomType);
        vpRoomType.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private class RoomTypePageAdapter extends FragmentPagerAdapter {

        FragmentManager fragmentManager;

        public RoomTypePageAdapter(@NonNull FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        @Override
        public int getCount() {
            // The page count follows fragments; getPageTitle indexes rooms at the same position,
            // which stays in range because initFragment adds exactly one fragment per room.
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return rooms.get(position).getName();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        for (int i = 0; i < rooms.size(); i++) {
            // Each room gets the resolved user id before its fragment is made, so every fragment
            // receives a room carrying that id.
            rooms.get(i).setUserId(userId);
            fragments.add(PictureRoomFragment.getInstance(rooms.get(i), isSelectView));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors onCreate: the receiver exists only in select mode, and unregistering one that
        // was never registered would throw.
        if (isSelectView) {
            unregisterReceiver(finishReceiver);
        }
    }

    public class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes only on the action registered in initReceiver; any other action matches no
            // case and is ignored.
            switch (intent.getAction()) {
                case "licheng.broadcast.action.finish_about_select_picture_activity":
                    finish();
                    break;
            }
        }
    }

}
