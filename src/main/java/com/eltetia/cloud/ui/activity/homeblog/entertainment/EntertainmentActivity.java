/*
 * Hosts the entertainment screen: a fragment container under a header with two tabs, a drop-down
 * menu that jumps to other sections, and an avatar button chosen from the stored certify state.
 * Each resume fetches the children-mode state. A successful reply stores it, may show a once-a-day
 * ChildrenDialog while the mode is off, and then reloads tab 0 through the same click handler the
 * tab uses. The stored childrenstate gates the avatar buttons and tab 1, where 1 shows a toast
 * instead. The static instance gives outside code a handle to the live screen, for example to call
 * closeyulePopup.
 */
package com.eltetia.cloud.ui.activity.homeblog.entertainment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ChildrenPwdInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.MainLifeShowActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.MyLiftShowVideoActivity;
import com.eltetia.cloud.ui.activity.homeblog.childrenmodel.ChidrenModelActivity;
import com.eltetia.cloud.ui.activity.homeblog.doctor.MainDoctorActivity;
import com.eltetia.cloud.ui.activity.homeblog.lawyer.MainLawyerActivity;
import com.eltetia.cloud.ui.activity.homeblog.teacher.MainTeacherActivity;
import com.eltetia.cloud.ui.activity.homeblog.todayscene.TodaySceneActivity;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.ChildrenDialog;

public class EntertainmentActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Static handle to the most recently created instance, assigned in onCreate and cleared in
     * onDestroy.
     */
    public static EntertainmentActivity instance;
    private TextView type_click2, type_click1;
    private LinearLayout popup_lifeshow_videolinear;
    private ImageView more_img;
    private FragmentManager mFragmentManager;
    private MainYuLeFragment mainscenefragment;
    private RelativeLayout yuletitle_rela,yuleattention_rela,back_btn;
    private ImageView headimg_joinentertain,headimg_entertain,backyule_btn;
    private TextView popup_video1,popup_video2,popup_video3,popup_video4,popup_video5;
    private TextView lifeshow_checktext,yuletitle_2;
    private View yuleline_2;
    private int clickindex = 0;
    ChildrenDialog childrendialog;
    /**
     * Stays 0 until the first successful children-mode fetch, so before that reply the gated
     * buttons and tab 1 are open.
     */
    private int childrenstate;
    //传递过来的头像
    private String myhead;
    private int showgift;
    private String ChidrenTip;
    private YuLeAttentionFragment attentionfragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowBoot(false);
        setContentView(R.layout.activity_entertainment);
        instance = this;
        // A relative image path; it is appended to RetrofitHelper.imghostUrl with a slash to build
        // the avatar URL.
        myhead = getIntent().getStringExtra("myhead");
        mFragmentManager = getSupportFragmentManager();
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);
        // bringToFront moves a view to the end of its parent's drawing order, so these header
        // views draw and take touches above their siblings.
        back_btn.bringToFront();
        back_btn.setOnClickListener(this);
        backyule_btn = (ImageView) findViewById(R.id.backyule_btn);
        backyule_btn.bringToFront();
        headimg_joinentertain = (ImageView) findViewById(R.id.headimg_joinentertain);
        headimg_joinentertain.bringToFront();
        headimg_joinentertain.setOnClickListener(this);

        headimg_entertain = (ImageView) findViewById(R.id.headimg_entertain);
        headimg_entertain.bringToFront();
        headimg_entertain.setOnClickListener(this);

        SharedPreferencesControl.getInstance();
        // State 0 shows the join button and 1 shows the user's avatar; any other value leaves both
        // views as the layout defines them. The state is read again in setTabSelection as the
        // fragment's showgift argument.
        if(SharedPreferencesControl.getCertifyState(this,SharedPreferencesControl.getInstance().getUserId()) == 0){
            headimg_joinentertain.setVisibility(View.VISIBLE);
            headimg_entertain.setVisibility(View.GONE);
        }else if(SharedPreferencesControl.getCertifyState(this,SharedPreferencesControl.getInstance().getUserId()) == 1){
            headimg_joinentertain.setVisibility(View.GONE);
            headimg_entertain.setVisibility(View.VISIBLE);
            // circleCrop makes Glide cut the loaded image to a circle before it goes into the
            // view.
            Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/"+myhead).apply(new RequestOptions().circleCrop()).into(headimg_entertain);
        }
        yuletitle_rela = (RelativeLayout) findViewById(R.id.yuletitle_rela);
        yuletitle_rela.bringToFront();
        yuleattention_rela = (RelativeLayout) findViewById(R.id.yuleattention_rela);
        yuleattention_rela.bringToFront();

        yuletitle_2 = (TextView) findViewById(R.id.yuletitle_2);
        yuleline_2 = findViewById(R.id.yuleline_2);

        yuletitle_2.setOnClickListener(this);

        popup_lifeshow_videolinear = (LinearLayout) findViewById(R.id.popup_lifeshow_videolinear);
        popup_lifeshow_videolinear.bringToFront();
        lifeshow_checktext = (TextView) findViewById(R.id.lifeshow_checktext);
        more_img = (ImageView) findViewById(R.id.more_img);
        type_click1 = (TextView) findViewById(R.id.type_click1);
        type_click1.setOnClickListener(this);
        type_click2 = (TextView) findViewById(R.id.type_click2);
        type_click2.setOnClickListener(this);

        popup_video1 = (TextView) findViewById(R.id.popup_video1);
        popup_video2 = (TextView) findViewById(R.id.popup_video2);
        popup_video3 = (TextView) findViewById(R.id.popup_video3);
        popup_video4 = (TextView) findViewById(R.id.popup_video4);
        popup_video5 = (TextView) findViewById(R.id.popup_video5);


        popup_video1.setOnClickListener(this);
        popup_video2.setOnClickListener(this);
        popup_video3.setOnClickListener(this);
        popup_video4.setOnClickListener(this);
        popup_video5.setOnClickListener(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start as well as on every return, so the fragment container is first
        // filled only when this fetch succeeds.
        getChildrenPswd();

    }

    //父主播点击进来是否显示未成年模式提示
    private void getChildrenPswd() {
        HomeBlogPresenter homeBlogPresenter = new HomeBlogPresenter();
        homeBlogPresenter.getChildrenPwd(new BaseCallBack<BaseResponse<ChildrenPwdInfo>>(){
            @Override
            public void onSuccess(BaseResponse<ChildrenPwdInfo> model) {
                super.onSuccess(model);
                // Only status 0 updates childrenstate and sets a fragment. Otherwise the old value
                // stays (0 before any success) and, on a first load, the container stays empty. A
                // reply that finds the screen left does nothing, so no tip opens over a gone screen.
                if(model.getStatusCode() == 0 && !isFinishing() && !isDestroyed()){
                    childrenstate = model.getData().getState();
                    // The state is also kept in a static field so that code elsewhere can read it.
                    ChatglobalDef.childrenstate = childrenstate;
                    ChidrenTip = SharedPreferencesControl.getChidrenTip(EntertainmentActivity.this,SharedPreferencesControl.getInstance().getUserId());
                    System.out.println("------ChidrenTip----"+ChidrenTip);
                    // Example: if the stored tip date is yesterday's and the mode is off, the
                    // dialog shows and today's date is stored. A second resume the same day finds
                    // the dates equal and skips. If the mode is on, no date is written, so the
                    // dialog can appear later that day once the mode is off.
                    if(DateTimeUtils.isCurrentInTimeScope(6,0,22,0)){//这个当前时间在6点到晚上10点之间
                        if(TextUtils.isEmpty(ChidrenTip)){//初次进来提示
                            if(childrenstate == 0){
                                // The date is written before the dialog opens, so further resumes
                                // that day do not show it again.
                                SharedPreferencesControl.setChidrenTip(EntertainmentActivity.this,SharedPreferencesControl.getInstance().getUserId(), DateTimeUtils.getNowData());
                                setChildrenTip();
                            }
                        }else {//第一次进来之后今天不再提示
                            if(!ChidrenTip.equals(DateTimeUtils.getNowData())){
                                //ChidrenTip不为空，说明用户进入过页面，并且显示过提示框
                                if(childrenstate == 0){//只有儿童模式关闭状态生将已经执行过的时间存入本地
                                    SharedPreferencesControl.setChidrenTip(EntertainmentActivity.this,SharedPreferencesControl.getInstance().getUserId(), DateTimeUtils.getNowData());
                                    setChildrenTip();
                                }
                            }
                        }
                    }
                    // Each successful fetch replaces the container with a new MainYuLeFragment.
                    // Resuming therefore shows tab 0 even if tab 1 was chosen, and the header
                    // goes back to tab 0 with it.
                    onClick(type_click1);
                }

            }
        });

    }

    /**
     * Builds a new dialog each call and keeps it in childrendialog so the button listeners can
     * dismiss it.
     */
    private void setChildrenTip(){
        childrendialog = new ChildrenDialog(this);
        childrendialog.setChildrenListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//去开启儿童/青少年模式
                Intent intent = new Intent(EntertainmentActivity.this, ChidrenModelActivity.class);
                startActivity(intent);
                // The dialog is dismissed after the children-mode screen is started, so it is gone
                // when the user comes back.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only clears the handle if it still points here; when a newer instance has already
        // overwritten it, destroying this older one leaves the newer reference in place.
        if (instance == this) {
            instance = null;
        }
    }
    //关闭娱乐直播的悬浮框
    public void closeyulePopup(){
        // Does nothing when the menu is already hidden; otherwise it hides the menu and puts back
        // the icon that type_click2 shows for the closed state.
        if(popup_lifeshow_videolinear.getVisibility()==View.VISIBLE){
            popup_lifeshow_videolinear.setVisibility(View.GONE);
            more_img.setImageResource(R.mipmap.js_btn_8004);
        }
    }

    private void finifshActivity() {
        this.finish();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finifshActivity();
                break;
            case R.id.headimg_entertain:
                // childrenstate 1 blocks this button with a toast; any other value opens the video
                // screen.
                if(childrenstate==1){
                    ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                }else {
                    Intent intent = new Intent(EntertainmentActivity.this, MyLiftShowVideoActivity.class);
                    intent.putExtra("videotype",10);
                    // The intent carries videotype 10 and the id from getUserId2, not getUserId.
                    intent.putExtra("userId",SharedPreferencesControl.getInstance().getUserId2());
                    startActivity(intent);
                }
                break;
            case R.id.headimg_joinentertain:
                if(childrenstate==1){
                    ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                }else {
                    Intent intent = new Intent(EntertainmentActivity.this, JoinEntertainmentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", this.toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.popup_video1:
                Intent intent1 = new Intent(this,TodaySceneActivity.class);
                //主页的头像
                intent1.putExtra("myhead",SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(intent1);
                // Each menu entry starts another section and finishes this screen, so going back
                // from that section skips this one.
                finish();
                break;
            case R.id.popup_video2:
                // The first-video flag is cleared before the life-show section opens.
                SharedPreferencesControl.getInstance().setshowFirstvideo(EntertainmentActivity.this,false);
                Intent intent2 = new Intent(this,MainLifeShowActivity.class);
                intent2.putExtra("myhead",SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(intent2);
                finish();
                break;
            case R.id.popup_video3:
                Intent intent3 = new Intent(this,MainDoctorActivity.class);
                intent3.putExtra("myhead",SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(intent3);
                finish();
                break;
            case R.id.popup_video4:
                Intent intent4 = new Intent(this,MainLawyerActivity.class);
                intent4.putExtra("myhead",SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(intent4);
                finish();
                break;
            case R.id.popup_video5:
                Intent intent5 = new Intent(this,MainTeacherActivity.class);
                intent5.putExtra("myhead",SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(intent5);
                finish();
                break;
            case R.id.type_click1:
                // Tab 0 always builds a new fragment, so choosing it again resets its content. Its
                // title style is not changed here; only tab 1's title and underline are reset.
                clickindex = 0;
                setTabSelection(0);
                yuletitle_2.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                yuleline_2.setVisibility(View.GONE);
                break;
            case R.id.type_click2:

                // This only opens or closes the section menu and swaps the arrow icon; no fragment
                // changes.
                if (popup_lifeshow_videolinear.getVisibility() == View.VISIBLE) {
                    popup_lifeshow_videolinear.setVisibility(View.GONE);
                    more_img.setImageResource(R.mipmap.js_btn_8004);
                } else {
                    popup_lifeshow_videolinear.setVisibility(View.VISIBLE);
                    more_img.setImageResource(R.mipmap.js_btn_8005);
                }
                break;
            case R.id.yuletitle_2:
                if(childrenstate==1){
                    ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                }else {
                    // The menu is closed first, so it does not stay open over the attention tab.
                    if (popup_lifeshow_videolinear.getVisibility() == View.VISIBLE) {
                        popup_lifeshow_videolinear.setVisibility(View.GONE);
                        more_img.setImageResource(R.mipmap.js_btn_8004);
                    }
                    setTabSelection(1);
                    clickindex = 1;
                    // After setVisibleClick, tab 1's title is bold and its underline shows;
                    // selecting tab 0 reverses both.
                    setVisibleClick(yuletitle_2, yuleline_2);
                }
                break;
        }
    }
    /**
     * 根据点击的index设置Fragment
     */
    public void setTabSelection(int index) {
        // Each call creates a new fragment and replaces whatever the container holds; earlier
        // fragments are not reused.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        switch (index) {
            case 0:
                mainscenefragment = new MainYuLeFragment();
                Bundle bundle = new Bundle();
                // The fragment gets the children-mode state as it is right now; a later change
                // reaches it only when tab 0 is rebuilt.
                bundle.putInt("childrenstate",childrenstate);
                SharedPreferencesControl.getInstance();
                bundle.putInt("showgift",SharedPreferencesControl.getCertifyState(this,SharedPreferencesControl.getInstance().getUserId()));
                mainscenefragment.setArguments(bundle);
                transaction.replace(R.id.entertain_framelayout, mainscenefragment);
                break;
            case 1:
                attentionfragment = new YuLeAttentionFragment();
                transaction.replace(R.id.entertain_framelayout, attentionfragment);
                break;
            // Any index other than 0 or 1 commits an empty transaction, so the container keeps its
            // current fragment.
            default:
                break;
        }
        // Allowing state loss lets the commit go through even after the activity has saved its
        // state, which can happen when the network callback arrives late. If the activity is then
        // restored, this change may not be kept.
        transaction.commitAllowingStateLoss();
    }
    //设置娱乐直播是否点击
    private void setVisibleClick(TextView titletext, View lineview) {
        // Tab 1's title and line are reset first, then the passed pair is styled. When that pair
        // is tab 1 itself, it ends up bold with its line shown.
        yuletitle_2.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        yuleline_2.setVisibility(View.GONE);
        titletext.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        lineview.setVisibility(View.VISIBLE);
    }
}
