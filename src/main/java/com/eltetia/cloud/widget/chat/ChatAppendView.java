/*
 * Builds the chat "more" panel in code: a fixed-height ViewPager above a page indicator.
 * initUserBean turns the parallel NAMES and ICONS arrays into ChatAppend items and hands them,
 * with the chat's details, to ChatAppendPagerAdapter, then binds the indicator; until it is called
 * the pager has no adapter.
 */
package com.eltetia.cloud.widget.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.eltetia.cloud.http.bean.ChatAppend;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.adapter.ChatAppendPagerAdapter;
import com.eltetia.cloud.widget.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入框下的"更多"面板：照片、拍摄、位置、红包等，每页 8 个，下面是页码圆点。
 * 点击后的动作由 ChatAppendAdapter 按名称处理。
 */
public class ChatAppendView extends LinearLayout {

    /** 面板里的功能（名称与 ChatAppendAdapter 里的处理一一对应） */
    private static final String[] NAMES = {"照片", "拍摄", "位置", "名片", "红包", "转账", "家园电话", "视频聊天",
            "文件", "礼尚往来", "你在哪"};
    /** 功能图标（占位用系统图标） */
    private static final int[] ICONS = {android.R.drawable.ic_menu_gallery, android.R.drawable.ic_menu_camera,
            android.R.drawable.ic_menu_mylocation, android.R.drawable.ic_menu_agenda, android.R.drawable.ic_menu_send,
            android.R.drawable.ic_menu_share, android.R.drawable.ic_menu_call, android.R.drawable.ic_menu_slideshow,
            android.R.drawable.ic_menu_save, android.R.drawable.ic_menu_today, android.R.drawable.ic_menu_compass};

    private final ViewPager viewPager;
    private final CirclePageIndicator indicator;

    public ChatAppendView(Context context) {
        this(context, null);
    }

    public ChatAppendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        viewPager = new ViewPager(context);
        // A generated id gives the pager a unique id in the view hierarchy, which ViewPager uses
        // when saving its state.
        viewPager.setId(generateViewId());
        // 200 dp tall pager; the indicator below takes 16 dp.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (200 * density)));
        indicator = new CirclePageIndicator(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (16 * density));
        addView(indicator, lp);
    }

    /**
     * 按聊天对象生成面板
     *
     * @param friendBean 单聊对象（群聊时为群的资料）
     * @param chatType   0 单聊，1 群聊，2 聊天室
     * @param userName   会话 id（单聊为对方 id，群聊为群 id）
     */
    public void initUserBean(FriendBean friendBean, int chatType, String userName) {
        List<ChatAppend> appends = new ArrayList<>();
        // NAMES and ICONS are paired by index, so both arrays must keep the same length and order.
        for (int i = 0; i < NAMES.length; i++) {
            appends.add(new ChatAppend(NAMES[i], ICONS[i]));
        }
        viewPager.setAdapter(new ChatAppendPagerAdapter(appends, getContext(), friendBean, chatType, userName));
        // Bound after the adapter is set so the indicator reads the page count and current item.
        indicator.setViewPager(viewPager);
    }
}
