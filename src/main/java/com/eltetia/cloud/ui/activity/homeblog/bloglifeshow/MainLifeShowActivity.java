/*
 * Hosts a video feed screen whose fragment container switches between a main feed and three other
 * lists, with a header, an interest-tag strip and two pop-up panels. onCreate wires the views,
 * then starts two independent requests. One loads the full tag catalogue into topics and then asks
 * blogtagPre for the user's own tags, which TagInterface turns into the tag strip. The other loads
 * childrenstate, may show a once-a-day children-mode tip, and only then selects tab 0, so no feed
 * is shown until that reply succeeds. setTabSelection builds each fragment from the shared fields
 * childrenstate, refresh, showbean and interesttag, so those must be set before a tab is chosen.
 */
package com.eltetia.cloud.ui.activity.homeblog.bloglifeshow;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.http.bean.BlogTagBean;
import com.eltetia.cloud.http.bean.BlogTagListBean;
import com.eltetia.cloud.http.bean.ChildrenPwdInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homeblog.HomeblogLikeTopicActivity;
import com.eltetia.cloud.ui.activity.homeblog.childrenmodel.ChidrenModelActivity;
import com.eltetia.cloud.ui.activity.homeblog.doctor.MainDoctorActivity;
import com.eltetia.cloud.ui.activity.homeblog.entertainment.EntertainmentActivity;
import com.eltetia.cloud.ui.activity.homeblog.lawyer.MainLawyerActivity;
import com.eltetia.cloud.ui.activity.homeblog.teacher.MainTeacherActivity;
import com.eltetia.cloud.ui.activity.homeblog.todayscene.TodaySceneActivity;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.ChildrenDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as the click listener for every tappable header view and as the BlogTagView that receives
 * the user's tag record through TagInterface.
 */
public class MainLifeShowActivity extends BaseActivity implements View.OnClickListener, HomeBlogContract.BlogTagView {
    private LinearLayout popup_lifeshow_videolinear;
    private TextView popup_video1,popup_video2,popup_video3,popup_video4,popup_video5;

    /**
     * Points at the live instance from onCreate until that same instance is destroyed, giving
     * other classes a static route to it.
     */
    public static MainLifeShowActivity instence=null;

    private RelativeLayout back_btn,lifeshow_checkrela,title_linear;
    private ImageView backshow_btn,more_img,headimg_right;
    private TextView lifeshow_checktext;

    private ImageView blog_sort_btn;
    private TabLayout blog_sort_txt;

    private RecyclerView show_sortrecycler;
    private LinearLayoutManager sortManager;
    private ShowSortRecyclerAdapter topsortadapter;

    private RelativeLayout top_liketype_rela,liketype_rela;
    private ImageView likemore_img;

    private TextView type_click1,type_click2;

    private FragmentManager mFragmentManager;
    /**
     * Tag values, as strings, that the user follows; it is sent to the topic picker and replaced
     * both by the picker's result and by each TagInterface call.
     */
    private ArrayList<String> selectedList = new ArrayList<>();
    /**
     * Stays 0 until type_click1 sets it to 1; setTabSelection copies its current value into each
     * new MainShowFragment's arguments.
     */
    private int refresh=0;
    private int clickindex=0;
    private int FRAGMENT_BACK =10000;

    /**
     * Feed item handed in through the DATA_BEAN extra and forwarded unchanged to every
     * MainShowFragment.
     */
    private BlogShowList.BlogShow showbean;

    private TextView showtitle_2,showtitle_4,showtitle_5;
    private View showline_2,showline_4,showline_5;

    private HomeBlogPresenter blogtagPre;
    /**
     * Full tag catalogue, filled from SharedPreferences after the catalogue request succeeds;
     * TagInterface reads it, so it must be set before any tag record arrives.
     */
    private List<BlogTagListBean.BlogTagBean> topics;
    /**
     * Catalogue entries matching the user's tags, in the order of selectedList; these are the same
     * objects held in topics, so their isclick flags are shared with it.
     */
    private List<BlogTagListBean.BlogTagBean> sortlist=new ArrayList<>();
    /**
     * Tag values the user has tapped on in the strip; joined into interesttag for the interest
     * tab.
     */
    private List<String> sortselectlist=new ArrayList<>();

    /**
     * Children-mode state from the server; 1 blocks the header avatar and the three extra tabs,
     * and 0 allows the daily tip.
     */
    private int childrenstate;

    /**
     * Sets instence before anything else so that it is available while the views and requests
     * start; the two requests run in parallel and their replies may arrive in either order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instence = this;

        setShowBoot(false);
        setContentView(R.layout.activity_lifeshow);

        initView();

        getBlogTagList();//获取博客标签
        getChildrenPswd();
    }

    private MainShowFragment mainshowfragment;
    private ShowAttentionFragment attentionfragment;
    private ShowFriendFragment showfriendfragment;
    private SameAreaFragment sameareafragment;
    private ShowInterestFragment interestfragment;
    /**
     * interesttag is the tag string handed to ShowInterestFragment; myhead is the avatar path read
     * from the launching intent.
     */
    private String interesttag,myhead;

    /**
     * Reads the intent data, then finds each view and attaches listeners; it must run before
     * either network reply arrives, because both callbacks touch views and fields set here.
     */
    private void initView(){

        showbean = (BlogShowList.BlogShow) getIntent().getExtras().getSerializable("DATA_BEAN");
        myhead=getIntent().getStringExtra("myhead");

        // This presenter is built with the activity as its view, unlike the callback-style
        // presenters made in getBlogTagList and getChildrenPswd, so tag records fetched through it
        // come back to TagInterface.
        blogtagPre = new HomeBlogPresenter(this);

        mFragmentManager = getSupportFragmentManager();

        back_btn = findViewById(R.id.back_btn);
        // bringToFront moves a view to the top of its parent's drawing order, keeping these header
        // controls above siblings drawn later, such as the fragment container.
        back_btn.bringToFront();
        back_btn.setOnClickListener(this);

        backshow_btn = findViewById(R.id.backshow_btn);
        backshow_btn.bringToFront();

        headimg_right = findViewById(R.id.headimg_right);
        headimg_right.bringToFront();
        headimg_right.setOnClickListener(this);

        title_linear = findViewById(R.id.title_linear);
        title_linear.bringToFront();

        // The avatar URL is the image host plus "/" plus the myhead extra, drawn as a circle.
        Glide.with(this.getApplicationContext())
                .load(RetrofitHelper.imghostUrl+"/"+myhead)
                .apply(new RequestOptions().circleCrop())
                .into(headimg_right);

        popup_lifeshow_videolinear = findViewById(R.id.popup_lifeshow_videolinear);
        popup_lifeshow_videolinear.bringToFront();

        lifeshow_checktext = findViewById(R.id.lifeshow_checktext);
        lifeshow_checkrela = findViewById(R.id.lifeshow_checkrela);
        lifeshow_checkrela.bringToFront();

        more_img = findViewById(R.id.more_img);

        likemore_img = findViewById(R.id.likemore_img);
        likemore_img.bringToFront();
        likemore_img.setOnClickListener(this);

        top_liketype_rela = findViewById(R.id.top_liketype_rela);
        top_liketype_rela.bringToFront();

        liketype_rela = findViewById(R.id.liketype_rela);
        liketype_rela.bringToFront();

        show_sortrecycler=findViewById(R.id.show_sortrecycler);
        sortManager = new LinearLayoutManager(this);
        sortManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        show_sortrecycler.setLayoutManager(sortManager);

        blog_sort_txt = findViewById(R.id.blog_sort_txt);
        blog_sort_btn = findViewById(R.id.blog_sort_btn);
        blog_sort_btn.setOnClickListener(this);

        blog_sort_txt.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        type_click1 = findViewById(R.id.type_click1);
        type_click1.setOnClickListener(this);
        type_click2 = findViewById(R.id.type_click2);
        type_click2.setOnClickListener(this);

        popup_video1 = findViewById(R.id.popup_video1);
        popup_video2 = findViewById(R.id.popup_video2);
        popup_video3 = findViewById(R.id.popup_video3);
        popup_video4 = findViewById(R.id.popup_video4);
        popup_video5 = findViewById(R.id.popup_video5);
        popup_video1.setOnClickListener(this);
        popup_video2.setOnClickListener(this);
        popup_video3.setOnClickListener(this);
        popup_video4.setOnClickListener(this);
        popup_video5.setOnClickListener(this);

        showtitle_2 = findViewById(R.id.showtitle_2);
        showtitle_4 = findViewById(R.id.showtitle_4);
        showtitle_5 = findViewById(R.id.showtitle_5);

        showline_2 = findViewById(R.id.showline_2);
        showline_4 = findViewById(R.id.showline_4);
        showline_5 = findViewById(R.id.showline_5);

        showtitle_2.setOnClickListener(this);
        showtitle_4.setOnClickListener(this);
        showtitle_5.setOnClickListener(this);
    }

    /**
     * Catalogue request: on status 0 the list is stored in SharedPreferences and read back into
     * topics, and only then is the user's own tag record requested, so TagInterface never runs
     * before topics is filled from this path.
     */
    private void getBlogTagList(){

        HomeBlogPresenter blogtag = new HomeBlogPresenter();
        blogtag.findBlogTag(new BaseCallBack<BaseResponse<BlogTagListBean>>() {
            @Override
            public void onSuccess(BaseResponse<BlogTagListBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0) {
                    System.out.println("------全部兴趣------"+model.getData().getList().size());
                    SharedPreferencesControl.getInstance().putBlogTag(MainLifeShowActivity.this,model.getData().getList());
                    topics=SharedPreferencesControl.getInstance().getBlogTag(MainLifeShowActivity.this);

                    // Triggered here rather than in onCreate because TagInterface matches the
                    // user's tag values against topics.
                    blogtagPre.BlogTagInfo(SharedPreferencesControl.getInstance().getUserId2());
                }
            }
        });
    }

    /**
     * Children-mode request; any non-zero status or an activity already finishing or destroyed
     * skips everything, including the first tab selection.
     */
    private void getChildrenPswd(){
        HomeBlogPresenter childrenpswd = new HomeBlogPresenter();
        childrenpswd.getChildrenPwd(new BaseCallBack<BaseResponse<ChildrenPwdInfo>>() {
            @Override
            public void onSuccess(BaseResponse<ChildrenPwdInfo> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0 && !isFinishing() && !isDestroyed()) {

                    childrenstate=model.getData().getState();
                    // Also copied into the global ChatglobalDef.childrenstate, so other screens
                    // see the same value.
                    ChatglobalDef.childrenstate=childrenstate;
                    // The stored value is the date on which the tip was last shown to this user
                    // id.
                    ChidrenTip = SharedPreferencesControl.getInstance().getChidrenTip(MainLifeShowActivity.this, SharedPreferencesControl.getInstance().getUserId());
                    System.out.println("------ChidrenTip----" + ChidrenTip);

                    // The tip is considered only when this time check passes and children mode is
                    // off; for example, a stored date equal to getNowData() shows nothing, while
                    // an empty or older date is overwritten with today and the dialog opens.
                    if(DateTimeUtils.isCurrentInTimeScope(6, 0, 22, 0)) {
                        if (childrenstate == 0) {
                            if (TextUtils.isEmpty(ChidrenTip)) {
                                SharedPreferencesControl.getInstance().setChidrenTip(MainLifeShowActivity.this, SharedPreferencesControl.getInstance().getUserId(), DateTimeUtils.getNowData());
                                setChildrenTip();
                            } else {
                                if (!ChidrenTip.equals(DateTimeUtils.getNowData())) {
                                    SharedPreferencesControl.getInstance().setChidrenTip(MainLifeShowActivity.this, SharedPreferencesControl.getInstance().getUserId(), DateTimeUtils.getNowData());
                                    setChildrenTip();
                                }
                            }
                        }
                    }

                    // The first feed is built here, after childrenstate is known, so
                    // MainShowFragment receives the server's state in its arguments.
                    setTabSelection(0);
                }
            }
        });
    }

    private String ChidrenTip;
    ChildrenDialog childrendialog;
    /**
     * Opens the children-mode dialog; one button opens ChidrenModelActivity and closes the dialog,
     * the other only closes it.
     */
    private void setChildrenTip(){
        childrendialog = new ChildrenDialog(this);
        childrendialog.setChildrenListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainLifeShowActivity.this, ChidrenModelActivity.class);
                startActivity(intent);
                childrendialog.dismiss();
            }
        });
        childrendialog.setKnowListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childrendialog.dismiss();
            }
        });
        childrendialog.show();
    }

    /**
     * Each return to the foreground calls restart on the main feed fragment if it has been
     * created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(mainshowfragment!=null){
            mainshowfragment.restart();
        }
    }

    /**
     * Pauses the main feed's video whenever the activity is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(mainshowfragment!=null){
            mainshowfragment.pauseVideo();
        }
    }

    /**
     * The identity check keeps a newer instance's reference when an older instance is destroyed
     * after it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(instence==this){
            instence=null;
        }
    }

    /**
     * Every key event, not only back, stops all main-feed playback before the default handling
     * runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(mainshowfragment!=null){
            mainshowfragment.stopAllVideoPlay();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the popup video panel and restores the more_img icon, the same pair of steps the
     * header clicks use.
     */
    public void closeShowPopup(){
        if(popup_lifeshow_videolinear.getVisibility()==View.VISIBLE) {
            popup_lifeshow_videolinear.setVisibility(View.GONE);
            more_img.setImageResource(R.mipmap.js_btn_8004);
        }
    }

    /**
     * Most branches first collapse the like-type panel (hide it, clear the top area's background
     * and reset likemore_img's icon) before doing their own work.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Playback is stopped before finish so video does not keep running while the activity
            // closes.
            case R.id.back_btn:
                if(mainshowfragment!=null){
                    mainshowfragment.stopAllVideoPlay();
                }
                finish();
                break;
            // Opens the topic picker with the current selection; its reply, request 1012, is
            // handled in onActivityResult.
            case R.id.blog_sort_btn:
                Intent intent =new Intent();
                intent.setClass(MainLifeShowActivity.this,HomeblogLikeTopicActivity.class);
                intent.putStringArrayListExtra("selectedList",selectedList);
                startActivityForResult(intent,1012);
                break;
            case R.id.headimg_right:
                if(liketype_rela.getVisibility()==View.VISIBLE) {
                    liketype_rela.setVisibility(View.GONE);
                    top_liketype_rela.setBackgroundColor(Color.parseColor("#00000000"));
                    likemore_img.setImageResource(R.mipmap.js_btn_8000);
                }
                // Children mode blocks this before the user's own video list opens; the panel has
                // already been collapsed.
                if(childrenstate==1){
                    ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    return;
                }
                // Opens the user's own video list with videotype 1 and the current user id.
                intent =new Intent(this,MyLiftShowVideoActivity.class);
                intent.putExtra("videotype",1);
                intent.putExtra("userId",SharedPreferencesControl.getInstance().getUserId2());
                startActivity(intent);
                break;
            // Toggles the like-type panel, switching the top area between a transparent and a
            // black background and swapping the icon.
            case R.id.likemore_img:
                if(liketype_rela.getVisibility()==View.VISIBLE) {
                    liketype_rela.setVisibility(View.GONE);
                    top_liketype_rela.setBackgroundColor(Color.parseColor("#00000000"));
                    likemore_img.setImageResource(R.mipmap.js_btn_8000);
                }
                else{
                    liketype_rela.setVisibility(View.VISIBLE);
                    top_liketype_rela.setBackgroundColor(Color.parseColor("#000000"));
                    likemore_img.setImageResource(R.mipmap.js_btn_8001);
                }
                break;
            // Each popup_video entry opens a sibling section with the avatar from the stored
            // main-home bean and then finishes this activity, so it does not stay in the back
            // stack.
            case R.id.popup_video1:
                if(liketype_rela.getVisibility()==View.VISIBLE) {
                    liketype_rela.setVisibility(View.GONE);
                    top_liketype_rela.setBackgroundColor(Color.parseColor("#00000000"));
                    likemore_img.setImageResource(R.mipmap.js_btn_8000);
                }
                intent= new Intent(this, TodaySceneActivity.class);
                intent.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(intent);
                finish();
                break;

            case R.id.popup_video2:
                if(liketype_rela.getVisibility()==View.VISIBLE) {
                    liketype_rela.setVisibility(View.GONE);
                    top_liketype_rela.setBackgroundColor(Color.parseColor("#00000000"));
                    likemore_img.setImageResource(R.mipmap.js_btn_8000);
                }
                intent= new Intent(this, EntertainmentActivity.class);
                intent.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(intent);
                finish();
                break;

            case R.id.popup_video3:
                if(liketype_rela.getVisibility()==View.VISIBLE) {
                    liketype_rela.setVisibility(View.GONE);
                    top_liketype_rela.setBackgroundColor(Color.parseColor("#00000000"));
                    likemore_img.setImageResource(R.mipmap.js_btn_8000);
                }
                intent= new Intent(this, MainDoctorActivity.class);
                intent.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(intent);
                finish();
                break;

            case R.id.popup_video4:
                if(liketype_rela.getVisibility()==View.VISIBLE) {
                    liketype_rela.setVisibility(View.GONE);
                    top_liketype_rela.setBackgroundColor(Color.parseColor("#00000000"));
                    likemore_img.setImageResource(R.mipmap.js_btn_8000);
                }
                intent= new Intent(this, MainLawyerActivity.class);
                intent.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(intent);
                finish();
                break;

            case R.id.popup_video5:
                if(liketype_rela.getVisibility()==View.VISIBLE) {
                    liketype_rela.setVisibility(View.GONE);
                    top_liketype_rela.setBackgroundColor(Color.parseColor("#00000000"));
                    likemore_img.setImageResource(R.mipmap.js_btn_8000);
                }
                intent= new Intent(this, MainTeacherActivity.class);
                intent.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(intent);
                finish();
                break;

            // The three title tabs share one sequence: collapse both panels, refuse in children
            // mode, stop main-feed video, show tab 1, 2 or 3, then bold the tapped title.
            case R.id.showtitle_2:
                if(liketype_rela.getVisibility()==View.VISIBLE) {
                    liketype_rela.setVisibility(View.GONE);
                    top_liketype_rela.setBackgroundColor(Color.parseColor("#00000000"));
                    likemore_img.setImageResource(R.mipmap.js_btn_8000);
                }
                if(childrenstate==1){
                    ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    return;
                }
                if(popup_lifeshow_videolinear.getVisibility()==View.VISIBLE) {
                    popup_lifeshow_videolinear.setVisibility(View.GONE);
                    more_img.setImageResource(R.mipmap.js_btn_8004);
                }
                // mainshowfragment exists only after tab 0, which the children-password reply
                // selects.
                if(mainshowfragment!=null){
                    mainshowfragment.stopAllVideoPlay();
                }
                clickindex=1;
                setTabSelection(1);
                setVisibleClick(showtitle_2,showline_2);

                break;
            case R.id.showtitle_4:
                if(liketype_rela.getVisibility()==View.VISIBLE) {
                    liketype_rela.setVisibility(View.GONE);
                    top_liketype_rela.setBackgroundColor(Color.parseColor("#00000000"));
                    likemore_img.setImageResource(R.mipmap.js_btn_8000);
                }
                if(childrenstate==1){
                    ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    return;
                }
                if(popup_lifeshow_videolinear.getVisibility()==View.VISIBLE) {
                    popup_lifeshow_videolinear.setVisibility(View.GONE);
                    more_img.setImageResource(R.mipmap.js_btn_8004);
                }
                if(mainshowfragment!=null){
                    mainshowfragment.stopAllVideoPlay();
                }
                clickindex=2;
                setTabSelection(2);
                setVisibleClick(showtitle_4,showline_4);
                break;
            case R.id.showtitle_5:
                if(liketype_rela.getVisibility()==View.VISIBLE) {
                    liketype_rela.setVisibility(View.GONE);
                    top_liketype_rela.setBackgroundColor(Color.parseColor("#00000000"));
                    likemore_img.setImageResource(R.mipmap.js_btn_8000);
                }
                if(childrenstate==1){
                    ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    return;
                }
                if(popup_lifeshow_videolinear.getVisibility()==View.VISIBLE) {
                    popup_lifeshow_videolinear.setVisibility(View.GONE);
                    more_img.setImageResource(R.mipmap.js_btn_8004);
                }
                if(mainshowfragment!=null){
                    mainshowfragment.stopAllVideoPlay();
                }
                clickindex=3;
                setTabSelection(3);
                setVisibleClick(showtitle_5,showline_5);

                break;

            // Returning to the main feed sets refresh to 1 before the fragment is rebuilt, so the
            // new MainShowFragment receives refresh 1; this tab has no children-mode check.
            case R.id.type_click1:
                if(liketype_rela.getVisibility()==View.VISIBLE) {
                    liketype_rela.setVisibility(View.GONE);
                    top_liketype_rela.setBackgroundColor(Color.parseColor("#00000000"));
                    likemore_img.setImageResource(R.mipmap.js_btn_8000);
                }
                refresh=1;
                clickindex=0;
                setTabSelection(0);
                setnoVisibleClick();
                break;
            // Toggles the popup video panel and its more_img icon without changing the current
            // tab.
            case R.id.type_click2:
                if(liketype_rela.getVisibility()==View.VISIBLE) {
                    liketype_rela.setVisibility(View.GONE);
                    top_liketype_rela.setBackgroundColor(Color.parseColor("#00000000"));
                    likemore_img.setImageResource(R.mipmap.js_btn_8000);
                }
                if(popup_lifeshow_videolinear.getVisibility()==View.VISIBLE) {
                    popup_lifeshow_videolinear.setVisibility(View.GONE);
                    more_img.setImageResource(R.mipmap.js_btn_8004);
                }
                else{
                    popup_lifeshow_videolinear.setVisibility(View.VISIBLE);
                    more_img.setImageResource(R.mipmap.js_btn_8005);
                }
                break;
        }
    }

    /**
     * Only request 1012 with result code 102 is used: the picker's list replaces selectedList and
     * is uploaded, and a successful upload reloads the tag strip.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1012) {
            if(resultCode==102) {
                selectedList = data.getStringArrayListExtra("selectedList");
                addBlogTag(AtUtils.listtoStringname(selectedList));
                System.out.println("-----------1012selectedList------"+AtUtils.listtoStringname(selectedList));
            }
        }
    }

    /**
     * Every call builds a fresh fragment and replaces whatever is in the container, so no fragment
     * state survives a switch. Indexes 1 to 3 first stop video on mainshowfragment when it has
     * been created. Any other index commits an empty transaction.
     */
    public void setTabSelection(int index) {
        // The transaction is committed after the switch in every case, including the default
        // branch that adds nothing to it.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        switch (index) {
            case 0:
                // A fresh MainShowFragment always replaces the previous one, so onResume, onStop,
                // onKeyDown and the tab clicks act only on the newest instance.
                mainshowfragment = new MainShowFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("childrenstate", childrenstate);
                bundle.putInt("refresh", refresh);
                bundle.putSerializable("showbean", showbean);
                mainshowfragment.setArguments(bundle);
                transaction.replace(R.id.show_framelayout, mainshowfragment);
                break;
            case 1:
                if(mainshowfragment!=null){
                    mainshowfragment.stopAllVideoPlay();
                }
                sameareafragment = new SameAreaFragment();
                transaction.replace(R.id.show_framelayout, sameareafragment);
                break;
            case 2:
                if(mainshowfragment!=null){
                    mainshowfragment.stopAllVideoPlay();
                }
                attentionfragment = new ShowAttentionFragment();
                transaction.replace(R.id.show_framelayout, attentionfragment);
                break;
            case 3:
                if(mainshowfragment!=null){
                    mainshowfragment.stopAllVideoPlay();
                }
                interestfragment = new ShowInterestFragment();
                Bundle bundle3 = new Bundle();
                // interesttag may be the user's full tag string or the strip's current selection,
                // depending on which of TagInterface or onItemClick last set it.
                bundle3.putString("tags", interesttag);
                interestfragment.setArguments(bundle3);
                transaction.replace(R.id.show_framelayout, interestfragment);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss allows the switch to run from a network callback even after the
        // activity's state has been saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Resets all three extra tab titles to normal weight and hides their underlines, used when
     * going back to the main feed.
     */
    private void setnoVisibleClick(){
        showtitle_2.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        showtitle_4.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        showtitle_5.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        showline_2.setVisibility(View.GONE);
        showline_4.setVisibility(View.GONE);
        showline_5.setVisibility(View.GONE);
    }

    /**
     * Clears all three titles first so that exactly one tab, the one passed in, ends up bold with
     * its underline visible.
     */
    private void setVisibleClick(TextView text,View line){
        //字体粗体
        showtitle_2.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        showtitle_4.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        showtitle_5.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        showline_2.setVisibility(View.GONE);
        showline_4.setVisibility(View.GONE);
        showline_5.setVisibility(View.GONE);

        text.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        line.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the user id and the joined tag string as a JSON body; on status 0 the user's tag
     * record is fetched again, and the strip is rebuilt from it in TagInterface, while a failure
     * changes nothing here.
     */
    private void addBlogTag(String addTag){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("tags", addTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------发兴趣标签---------"+jsonObject);

        HomeBlogContract blogcontact = new HomeBlogContract();
        blogcontact.addblogTag(jsonObject,new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0) {
                    blogtagPre.BlogTagInfo(SharedPreferencesControl.getInstance().getUserId2());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Rebuilds the tag strip from the user's tag record: clears the old state, then matches each
     * tag value against the catalogue and attaches a click handler that filters the interest tab.
     */
    @Override
    public void TagInterface(BlogTagBean bean) {
        interesttag=bean.getTag();//兴趣标签
        selectedList.clear();
        // The old entries are the same objects as in topics, so their isclick flags are cleared
        // before the list is emptied; otherwise tags tapped earlier would reappear as selected
        // after a rebuild.
        for (BlogTagListBean.BlogTagBean old : sortlist) {
            old.setIsclick(false);
        }
        sortlist.clear();
        sortselectlist.clear();
        blog_sort_txt.removeAllTabs();
        // selectedList is replaced by the parsed tag string, so the picker next opens with the
        // server's current selection.
        selectedList=AtUtils.getStringToList(bean.getTag());//兴趣标签
        // Matching keeps the order of selectedList; for example, values "5" and "2" against a
        // catalogue holding 1 to 6 give sortlist entries for 5 and then 2.
        for (String selects : selectedList) {
            for (int i = 0; i < topics.size(); i++) {
                if(topics.get(i).getTagValue()==Integer.parseInt(selects)){
                    sortlist.add(topics.get(i));
                    // Every adapter is built over the shared sortlist, so the one installed after
                    // the last match shows every matched tag.
                    topsortadapter = new ShowSortRecyclerAdapter(this,sortlist);
                    show_sortrecycler.setAdapter(topsortadapter);

                    topsortadapter.setItemListener(new ShowSortRecyclerAdapter.ClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            TextView text = sortManager.findViewByPosition(position).findViewById(R.id.itemtag_text);
                            if(!sortlist.get(position).isIsclick()){
                                text.setBackgroundResource(R.drawable.homeshow_tab_selector);
                                sortlist.get(position).setIsclick(true);
                                sortselectlist.add(String.valueOf(sortlist.get(position).getTagValue()));
                                interesttag= AtUtils.listtoStringname(sortselectlist);
                            }else{
                                text.setBackgroundResource(R.drawable.homeshow_tab_selector_click);
                                sortlist.get(position).setIsclick(false);
                                sortselectlist.remove(String.valueOf(sortlist.get(position).getTagValue()));
                                interesttag= AtUtils.listtoStringname(sortselectlist);
                            }

                            if(popup_lifeshow_videolinear.getVisibility()==View.VISIBLE) {
                                popup_lifeshow_videolinear.setVisibility(View.GONE);
                                more_img.setImageResource(R.mipmap.js_btn_8004);
                            }

                            // With nothing selected the filter falls back to the user's full tag
                            // string; for example, tapping tag 3 twice leaves the list empty, so
                            // interesttag becomes bean.getTag() again.
                            if(sortselectlist.size()==0){
                                interesttag=bean.getTag();
                            }
                            System.out.println("-------interesttag-----"+interesttag);
                            // Any tap in the strip switches to the interest tab and rebuilds it
                            // with the new interesttag, marking its title as active.
                            clickindex = 3;
                            setTabSelection(3);
                            setVisibleClick(showtitle_5, showline_5);
                        }
                    });
                }
            }
        }
    }
}
