/*
 * Shows one user's videos in a three-column pull-to-refresh grid and opens a full-screen player on
 * tap, with the player screen chosen by the videotype extra. onCreate reads videotype, onename and
 * userId from the launching intent and asks HomeBlogPresenter for page 1, then builds the views.
 * The presenter answers through ShowlistInterface, which fills allmyshowlist, the list the adapter
 * is built over. Refresh and load-more change the shared page counter before requesting again, and
 * that counter decides whether a response replaces the list or extends it. The header buttons
 * differ depending on whether userId equals the stored logged-in user id.
 */
package com.eltetia.cloud.ui.activity.homeblog.bloglifeshow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.ui.activity.homeblog.doctor.DoctorOneVideoActivity;
import com.eltetia.cloud.ui.activity.homeblog.entertainment.YuLeOneVideoActivity;
import com.eltetia.cloud.ui.activity.homeblog.lawyer.LawyerOneVideoActivity;
import com.eltetia.cloud.ui.activity.homeblog.teacher.TeacherCenterActivity;
import com.eltetia.cloud.ui.activity.homeblog.teacher.TeacherOneVideoActivity;
import com.eltetia.cloud.ui.activity.homeblog.todayscene.SceneOneVideoActivity;
import com.eltetia.cloud.ui.activity.hometelevision.OtherTvActivity;
import com.eltetia.cloud.ui.activity.newmian.WelcomeVideoSettingActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.DoctorCenterActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerCenterActivity;
import com.eltetia.cloud.ui.adapter.MyShowVideoAdapter;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the header click listener, the grid's refresh and load-more listener and the
 * presenter's view, so all three callbacks share page and allmyshowlist.
 */
public class MyShowVideoActivity extends BaseActivity implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener, HomeBlogContract.ShowListView {
    private RelativeLayout back_btn,nocontent_rlea;
    private GridLayoutManager gridmanager;
    private XRecycleView myvideo_xlist;
    private List<Integer> mydata;
    private MyShowVideoAdapter adapter;
    private HomeBlogPresenter showlistPre;
    /**
     * Holds only the most recent page passed to ShowlistInterface, while allmyshowlist collects
     * every page since the last page-1 response.
     */
    private List<BlogShowList.BlogShow> myshowlist=new ArrayList<>();
    /**
     * The adapter is built over this list, and ShowlistInterface only clears it and appends to it
     * before notifying the adapter.
     */
    private List<BlogShowList.BlogShow> allmyshowlist=new ArrayList<>();
    /**
     * Chooses both the list type requested from the server and which player screen a tap opens.
     * Only 1, 7, 10, 14, 24 and 244 are handled, and for the owner 14, 24 and 244 also show the
     * hometitle_qita button.
     */
    private int videotype;
    long userId=0;
    /**
     * One-based page number shared by requests, refresh, load-more and the player intent.
     */
    int page=1;
    private TextView title,title1,title3,hometitle_qita;
    private TextView nocontent_tip;
    private String onename;
    /**
     * Server list type derived from videotype in getBlogShowData. It stays 0 when videotype
     * matches none of the handled values.
     */
    private int searchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before getBlogShowData below, which calls it.
        showlistPre = new HomeBlogPresenter(this);
        setContentView(R.layout.activity_myshowvideo);
        // When the extra is missing this falls back to the field's current value, 0, which matches
        // none of the handled types.
        videotype=getIntent().getIntExtra("videotype",videotype);
        onename=getIntent().getStringExtra("onename");
        // A missing extra leaves userId at 0.
        userId=getIntent().getLongExtra("userId",userId);
        // Requests page 1 of this user's videos for the current videotype.
        getBlogShowData();
        back_btn=findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        title1=findViewById(R.id.title1);
        title1.setOnClickListener(this);

        title3=findViewById(R.id.title3);
        title3.setOnClickListener(this);

        hometitle_qita=findViewById(R.id.hometitle_qita);

        // Owner view, where the intent's userId equals getUserId2 from SharedPreferencesControl.
        // title1 and title3 are shown, and hometitle_qita appears only for the types that open a
        // center screen in onClick.
        if (userId==SharedPreferencesControl.getInstance().getUserId2()){
            title1.setVisibility(View.VISIBLE);
            title3.setVisibility(View.VISIBLE);
            if (videotype==14||videotype==24||videotype==244){
                hometitle_qita.setVisibility(View.VISIBLE);
                hometitle_qita.setText("管理");
                hometitle_qita.setOnClickListener(this);
            }else {
                hometitle_qita.setVisibility(View.GONE);
            }
        }else {
            title1.setVisibility(View.GONE);
            title3.setVisibility(View.GONE);
            hometitle_qita.setVisibility(View.VISIBLE);
            hometitle_qita.setOnClickListener(this);
        }

        title=findViewById(R.id.title);
        // onename comes only from the launching intent. Without it the title falls back to the
        // own-works heading.
        if (onename!=null){
            title.setText(onename+"的视频");
        }else {
            title.setText("我的作品");
        }
        nocontent_rlea=findViewById(R.id.nocontent_rela);
        nocontent_tip=findViewById(R.id.nocontent_tip);
        myvideo_xlist=findViewById(R.id.myvideo_xlist);
        gridmanager=new GridLayoutManager(this,3);
        myvideo_xlist.setLayoutManager(gridmanager);
        adapter=new MyShowVideoAdapter(MyShowVideoActivity.this,allmyshowlist);
        myvideo_xlist.setAdapter(adapter);
        // Both gestures call back into onRefresh and onLoadMore below.
        myvideo_xlist.setReFreshEnabled(true);
        myvideo_xlist.setLoadMoreEnabled(true);
        myvideo_xlist.setRefreshAndLoadMoreListener(this);
        //点击事件监听
        adapter.setItemClickListener(new MyShowVideoAdapter.MyshowClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (videotype==1){
                    Intent intent = new Intent(MyShowVideoActivity.this, OneSelfVideoActivity.class);
                    intent.putExtra("myshowlist", (java.io.Serializable) allmyshowlist);//消息对象集合
                    // Clicked positions are one higher than list indexes here, so position 3 opens
                    // allmyshowlist index 2.
                    intent.putExtra("showpostion", position-1);//当前视频位置
                    intent.putExtra("userId", userId);//用户id
                    // This is the literal string "null", not a Java null. It goes with zero
                    // coordinates and cityId, the same values getBlogShowData sends.
                    intent.putExtra("tags", "null");//频道
                    intent.putExtra("lat", 0);//纬度
                    intent.putExtra("lon", 0);
                    intent.putExtra("page", page);//第几页
                    intent.putExtra("cityId", 0);//区号
                    intent.putExtra("searchType", 5);//视频列表类型
                    startActivity(intent);
                }else if (videotype==7){
                    Intent intent = new Intent(MyShowVideoActivity.this, SceneOneVideoActivity.class);
                    intent.putExtra("myshowlist", (java.io.Serializable) allmyshowlist);//消息对象集合
                    intent.putExtra("showpostion", position-1);//当前视频位置
                    intent.putExtra("userId", userId);//用户id
                    intent.putExtra("tags", "null");//频道
                    intent.putExtra("lat", 0);//纬度
                    intent.putExtra("lon", 0);
                    intent.putExtra("page", page);//第几页
                    intent.putExtra("cityId", 0);//区号
                    intent.putExtra("searchType", 12);//视频列表类型
                    startActivity(intent);
                }else if (videotype==10){
                    Intent intent = new Intent(MyShowVideoActivity.this, YuLeOneVideoActivity.class);
                    intent.putExtra("myshowlist", (java.io.Serializable) allmyshowlist);//消息对象集合
                    intent.putExtra("showpostion", position-1);//当前视频位置
                    intent.putExtra("userId", userId);//用户id
                    intent.putExtra("tags", "null");//频道
                    intent.putExtra("lat", 0);//纬度
                    intent.putExtra("lon", 0);
                    intent.putExtra("page", page);//第几页
                    intent.putExtra("cityId", 0);//区号
                    intent.putExtra("searchType", 13);//视频列表类型
                    startActivity(intent);
                }else if (videotype==14){
                    Intent intent = new Intent(MyShowVideoActivity.this, DoctorOneVideoActivity.class);
                    intent.putExtra("myshowlist", (java.io.Serializable) allmyshowlist);//消息对象集合
                    intent.putExtra("showpostion", position-1);//当前视频位置
                    intent.putExtra("userId", userId);//用户id
                    intent.putExtra("tags", "null");//频道
                    intent.putExtra("lat", 0);//纬度
                    intent.putExtra("lon", 0);
                    intent.putExtra("page", page);//第几页
                    intent.putExtra("cityId", 0);//区号
                    intent.putExtra("searchType", 18);//视频列表类型
                    startActivity(intent);
                }else if (videotype==24){
                    Intent intent = new Intent(MyShowVideoActivity.this, LawyerOneVideoActivity.class);
                    intent.putExtra("myshowlist", (java.io.Serializable) allmyshowlist);//消息对象集合
                    intent.putExtra("showpostion", position-1);//当前视频位置
                    intent.putExtra("userId", userId);//用户id
                    intent.putExtra("tags", "null");//频道
                    intent.putExtra("lat", 0);//纬度
                    intent.putExtra("lon", 0);
                    intent.putExtra("page", page);//第几页
                    intent.putExtra("cityId", 0);//区号
                    intent.putExtra("searchType", 21);//视频列表类型
                    startActivity(intent);
                }else if (videotype==244){
                    Intent intent = new Intent(MyShowVideoActivity.this, TeacherOneVideoActivity.class);
                    intent.putExtra("myshowlist", (java.io.Serializable) allmyshowlist);//消息对象集合
                    intent.putExtra("showpostion", position-1);//当前视频位置
                    intent.putExtra("userId", userId);//用户id
                    intent.putExtra("tags", "null");//频道
                    intent.putExtra("lat", 0);//纬度
                    intent.putExtra("lon", 0);
                    intent.putExtra("page", page);//第几页
                    intent.putExtra("cityId", 0);//区号
                    intent.putExtra("searchType", 24);//视频列表类型
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Maps videotype to the server list type: 1→5, 7→12, 10→13, 14→18, 24→21, 244→24, the same
     * numbers the tap handler sends as searchType. An unmatched videotype keeps searchType's
     * previous value.
     */
    private void getBlogShowData(){
        if (videotype==1){
            searchType=5;
        }else if (videotype==7){
            searchType=12;
        }else if (videotype==10){
            searchType=13;
        }else if (videotype==14){
            searchType=18;
        }else if (videotype==24){
            searchType=21;
        }else if (videotype==244){
            searchType=24;
        }
        // The arguments are user, list type, channel, cityId, latitude, longitude, page and page
        // size 12. Channel and location are fixed at "null" and 0 for this screen.
        showlistPre.BlogShowList(userId,searchType,"null",0,0,0,page,12);
    }
    @Override
    public void onRefresh() {
        //refresh data here
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //同时也要注意reset page
                page=1;
                getBlogShowData();
                // The refresh indicator stops right after the request is sent, not when its
                // response arrives.
                myvideo_xlist.setReFreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        //load more data here

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advancing first makes the request ask for the next page, and ShowlistInterface
                // then appends because page is above 1. For example, after 12 items on page 1,
                // page becomes 2 and the next 12 are added for 24.
                page++;
                getBlogShowData();
                myvideo_xlist.setloadMoreComplete();
            }
        }, 1000);
    }

    @Override
    public void ShowlistInterface(List<BlogShowList.BlogShow> list) {
        // Clears only for a page-1 response when items already exist, and other pages append. An
        // empty page-1 result on an empty list falls through to the no-content panel.
        if (allmyshowlist.size() != 0) {
            if (page==1){
                allmyshowlist.clear();
            }
        }
        this.myshowlist =list;
        allmyshowlist.addAll(list);
        if (allmyshowlist.size()>0){
            nocontent_rlea.setVisibility(View.GONE);
            myvideo_xlist.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            // With the animator removed, the full-list notify redraws without item animations.
            myvideo_xlist.setItemAnimator(null);
        }else {
            // Reached only when the accumulated list is still empty after adding the new page.
            nocontent_rlea.setVisibility(View.VISIBLE);
            nocontent_tip.setText("暂无作品");
            myvideo_xlist.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sends this broadcast and closes the screen, the same as back_btn.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendBroadcast(new Intent("com.fast.licheng.cloud.homeblog_show"));
            finish();
        }
        // super still runs after finish(), so the default back handling also applies.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.back_btn:
                sendBroadcast(new Intent("com.fast.licheng.cloud.homeblog_show"));
                finish();
                break;
            case R.id.title1:
                intent= new Intent(MyShowVideoActivity.this, WelcomeVideoSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.title3:
                intent= new Intent(MyShowVideoActivity.this, OtherTvActivity.class);
                // Passes the logged-in user's id, not the userId shown on this screen.
                intent.putExtra("userId",SharedPreferencesControl.getInstance().getUserId2());
                startActivity(intent);
                break;
            case R.id.hometitle_qita:
                // Only the owner reaches the center screens. DoctorCenterActivity and
                // LawyerCenterActivity receive getUserId, while TeacherCenterActivity receives
                // getUserId2.
                if (userId==SharedPreferencesControl.getInstance().getUserId2()){
                    if (videotype==14){
                        intent = new Intent(MyShowVideoActivity.this, DoctorCenterActivity.class);
                        intent.putExtra("userId",SharedPreferencesControl.getInstance().getUserId());
                        startActivity(intent);
                    }else if (videotype==24){
                        intent = new Intent(MyShowVideoActivity.this, LawyerCenterActivity.class);
                        intent.putExtra("userId",SharedPreferencesControl.getInstance().getUserId());
                        startActivity(intent);
                    }else if (videotype==244){
                        intent = new Intent(MyShowVideoActivity.this, TeacherCenterActivity.class);
                        intent.putExtra("userId",SharedPreferencesControl.getInstance().getUserId2());
                        startActivity(intent);
                    }else {
                        GotoOtherHouseHelper.gotoOther(MyShowVideoActivity.this,userId);
                    }
                }else {
                    if (userId!=SharedPreferencesControl.getInstance().getUserId2()){
                        GotoOtherHouseHelper.gotoOther(MyShowVideoActivity.this,userId);
                    }
                }

                break;
            default:
                break;
        }

    }
}
