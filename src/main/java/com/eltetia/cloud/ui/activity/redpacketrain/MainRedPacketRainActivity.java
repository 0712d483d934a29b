/*
 * Hosts two tabs in one container, a red packet rain tab and a prize center tab, switched by two
 * header buttons that also swap their highlighted backgrounds. Each switch replaces the
 * container's fragment with a new instance, so the shown tab restarts its own loading. The shared
 * clicktype field records the current tab and decides which menu the menu button opens: a
 * RightPopupWindow with ranking and record labels for tab 0, or a prize popup built on first use
 * for tab 1. The prize popup's items read the loaded response of the current prize center fragment
 * to fill the extras of the activity they open.
 */
package com.eltetia.cloud.ui.activity.redpacketrain;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.PrizeNewBean;
import com.eltetia.cloud.ui.activity.newmian.prizes.MyPrizesActivity;
import com.eltetia.cloud.ui.activity.newmian.prizes.PrizeWinnersActivity;
import com.eltetia.cloud.ui.presenter.contract.PrizesContract;
import com.eltetia.cloud.view.popupwindow.RightPopupWindow;

import java.util.List;

public class MainRedPacketRainActivity extends BaseActivity implements View.OnClickListener, PrizesContract.PrizesNewView {
    private TextView tv_back, tv_menu;  //返回、左右切换(红包雨、领奖中心)、菜单
    private TextView redrain_type, winprize_type;
    private PopupWindow menuPopuw;      // 菜单
    private int clicktype = 0;          // 控制菜单类型   0：红包雨  1：领奖中心  默认
    private FragmentManager mFragmentManager;

    private RedRainFragment redrainfragment;  //红包雨
    private WinPrizeFragment winprizefragment;  //领奖中心


    private TextView redrain_tip;
    private TextView gofinfish_btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is fetched before setTabSelection(0), which needs it to begin the first
        // transaction.
        mFragmentManager = getSupportFragmentManager();
        setContentView(R.layout.activity_redpacketrain);
        // Starts on the red packet rain tab, matching the default clicktype of 0.
        setTabSelection(0);         //展示界面
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);

        tv_menu = (TextView) findViewById(R.id.tv_menu); //菜单点击事件
        tv_menu.setOnClickListener(this);

        redrain_type = (TextView) findViewById(R.id.redrain_type);
        redrain_type.setOnClickListener(this);
        winprize_type = (TextView) findViewById(R.id.winprize_type);
        winprize_type.setOnClickListener(this);
    }

    //展示Fragment
    public void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = mFragmentManager
                .beginTransaction();
        // Every call creates a fresh fragment and replaces whatever the container held, so
        // returning to a tab does not keep its earlier instance or state; an index other than 0 or
        // 1 commits an empty transaction.
        switch (index) {
            case 0: //红包雨
                redrainfragment = new RedRainFragment();
                transaction.replace(R.id.red_framelayout, redrainfragment);
                break;
            case 1: //领奖中心
                winprizefragment = new WinPrizeFragment();
                transaction.replace(R.id.red_framelayout, winprizefragment);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, at the cost of that change possibly not being restored later.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 点击左右
     *
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:          //返回
                finish();
                break;

            case R.id.tv_menu:           // 菜单
                // clicktype is set only by the two tab buttons and starts at 0 with tab 0 shown,
                // so the menu chosen here matches the tab last shown.
                if (clicktype == 0) {
                    RightPopupWindow rightPopup = new RightPopupWindow();
                    rightPopup.showMenuPopup(this, tv_menu, "红包排名", "红包记录");
                } else if (clicktype == 1) {
                    showMenuPopup();
                }
                break;

            case R.id.redrain_type:     //红包雨
                // Recording the tab here is what routes the next menu tap; the two background
                // calls mark the left button as selected and the right one as not.
                clicktype = 0;
                setTabSelection(0);
                redrain_type.setBackgroundResource(R.drawable.leftlayer_redrain_click);
                winprize_type.setBackgroundResource(R.drawable.rightlayer_redrain_noclick);

                break;
            case R.id.winprize_type:    //领奖中心
                clicktype = 1;
                setTabSelection(1);
                redrain_type.setBackgroundResource(R.drawable.leftlayer_redrain_noclick);
                winprize_type.setBackgroundResource(R.drawable.rightlayer_redrain_click);

                break;
            default:
                break;
        }
    }


    @Override
    public void PrizesNewList(List<PrizeNewBean.PrizeNew> item, PrizeNewBean data) {

    }







    /**
     * Displays the top right menu window
     */
    private void showMenuPopup() {
        // The popup and its listeners are built once and reused; the listeners read
        // winprizefragment when tapped, so they use the fragment made by the most recent switch to
        // the prize center.
        if (menuPopuw == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.prizes_popup, null);
            menuPopuw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            menuPopuw.setFocusable(true);
            menuPopuw.setOutsideTouchable(true);
            // A background drawable is set so that, together with outside touch, a tap outside the
            // popup closes it.
            menuPopuw.setBackgroundDrawable(new BitmapDrawable());
            //我的奖品监听事件
            view.findViewById(R.id.tv_my_prizes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both items act only when the prize center has a response with at least one
                    // entry; in every case the tap then closes the popup, and the first item
                    // passes that entry's end time under the key time.
                    if (winprizefragment.mPrizesResponse != null
                            && winprizefragment.mPrizesResponse.getData() != null
                            && winprizefragment.mPrizesResponse.getData().size() > 0) {
                        Intent intent = new Intent(MainRedPacketRainActivity.this, MyPrizesActivity.class);
                        intent.putExtra("time", winprizefragment.mPrizesResponse.getData().get(0).getEndTime());
                        startActivity(intent);
                    }
                    menuPopuw.dismiss();
                }
            });
            //获奖名单
            view.findViewById(R.id.tv_prizes_list).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (winprizefragment.mPrizesResponse != null
                            && winprizefragment.mPrizesResponse.getData() != null
                            && winprizefragment.mPrizesResponse.getData().size() > 0) {
                        Intent intent = new Intent(MainRedPacketRainActivity.this, PrizeWinnersActivity.class);
                        // The winners list is opened for the issue before the first entry's, e.g.
                        // an issue of 12 is sent as 11.
                        intent.putExtra("issue", winprizefragment.mPrizesResponse.getData().get(0).getIssue() - 1);
                        startActivity(intent);
                    }
                    menuPopuw.dismiss();
                }
            });
        }

        // Drops the popup below the menu button, shifted 10 px right and 10 px up.
        menuPopuw.showAsDropDown(tv_menu, 10, -10);
    }




}
