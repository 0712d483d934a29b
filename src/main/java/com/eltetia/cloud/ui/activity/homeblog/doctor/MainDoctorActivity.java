/*
 * Hosts the doctor section: a header with a back button, an avatar that depends on the user's
 * doctor state, a follow title, a popup menu, and a frame that swaps between MaindoctorFragment
 * and DoctorAttentionFragment. Each onResume reloads the children-mode state from the server. On
 * success it stores that state, may show the children-mode dialog once a day between 6:00 and
 * 22:00, and rebuilds the main tab. childrenstate is shared by the click handler, which blocks the
 * follow tab and avatar actions while it is 1, and by the Bundle given to each new main fragment.
 * Popup entries open sibling sections and finish this activity.
 */
package com.eltetia.cloud.ui.activity.homeblog.doctor;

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
import com.eltetia.cloud.ui.activity.homeblog.entertainment.EntertainmentActivity;
import com.eltetia.cloud.ui.activity.homeblog.lawyer.MainLawyerActivity;
import com.eltetia.cloud.ui.activity.homeblog.teacher.MainTeacherActivity;
import com.eltetia.cloud.ui.activity.homeblog.todayscene.TodaySceneActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.DoctorDetailInfoActivity;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.ChildrenDialog;

public class MainDoctorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the most recently created instance. It is assigned in onCreate and cleared in
     * onDestroy.
     */
    public static MainDoctorActivity instance;
    private RelativeLayout backdoctor_btnrela,maindoctor_rela,attention_rela;
    private FragmentManager mFragmentManager;
    private MaindoctorFragment maindoctorfragment;
    private DoctorAttentionFragment attentionfragment;
    private ImageView backdoctor_btn,headimg_joindoctor,headimg_doctor,more_img;
    private TextView doctortitle_2,lifeshow_checktext,popup_video1,popup_video2,popup_video3,popup_video4,popup_video5,type_click1,type_click2;
    private View doctorline_2;
    private LinearLayout popup_lifeshow_videolinear;
    /**
     * Records the tab last selected (0 main, 1 follow). It is only written in this class, never
     * read.
     */
    private int clickindex = 0;
    /**
     * Starts at 0 and becomes 1 once type_click1 is tapped. It stays 1 afterwards, so every later
     * MaindoctorFragment receives refresh 1.
     */
    private int refresh = 0;
    /**
     * Stays 0 until the first successful children-password response. Until then, the actions
     * guarded by a value of 1 are allowed.
     */
    private int childrenstate;
    /**
     * Per-user value read from SharedPreferences and compared with DateTimeUtils.getNowData() to
     * decide whether the children dialog was already shown today.
     */
    private String ChidrenTip;
    ChildrenDialog childrendialog;
    /**
     * Image path from the launching Intent, appended to RetrofitHelper.imghostUrl to load the
     * doctor avatar.
     */
    private String myhead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowBoot(false);
        setContentView(R.layout.activity_maindoctor);
        instance = this;
        myhead = getIntent().getStringExtra("myhead");
        mFragmentManager = getSupportFragmentManager();
        backdoctor_btnrela = (RelativeLayout)findViewById(R.id.backdoctor_btnrela);
        // Each bringToFront call moves the view to the top of its parent's drawing order, so it is
        // drawn above its siblings and gets touches first.
        backdoctor_btnrela.bringToFront();
        backdoctor_btnrela.setOnClickListener(this);
        backdoctor_btn = (ImageView)findViewById(R.id.backdoctor_btn);
        backdoctor_btn.bringToFront();
        headimg_joindoctor = (ImageView)findViewById(R.id.headimg_joindoctor);
        headimg_joindoctor.bringToFront();
        headimg_joindoctor.setOnClickListener(this);
        headimg_doctor = (ImageView)findViewById(R.id.headimg_doctor);
        headimg_doctor.bringToFront();
        headimg_doctor.setOnClickListener(this);
        maindoctor_rela = (RelativeLayout)findViewById(R.id.maindoctor_rela);
        maindoctor_rela.bringToFront();
        attention_rela = (RelativeLayout)findViewById(R.id.attention_rela);
        attention_rela.bringToFront();
        doctortitle_2 = (TextView)findViewById(R.id.doctortitle_2);
        doctorline_2 = findViewById(R.id.doctorline_2);
        doctortitle_2.setOnClickListener(this);
        popup_lifeshow_videolinear = (LinearLayout)findViewById(R.id.popup_lifeshow_videolinear);
        popup_lifeshow_videolinear.bringToFront();
        lifeshow_checktext = (TextView)findViewById(R.id.lifeshow_checktext);
        more_img = (ImageView)findViewById(R.id.more_img);
        type_click1 = (TextView)findViewById(R.id.type_click1);
        type_click1.setOnClickListener(this);
        type_click2 = (TextView)findViewById(R.id.type_click2);
        type_click2.setOnClickListener(this);
        popup_video1 = (TextView)findViewById(R.id.popup_video1);
        popup_video2 = (TextView)findViewById(R.id.popup_video2);
        popup_video3 = (TextView)findViewById(R.id.popup_video3);
        popup_video4 = (TextView)findViewById(R.id.popup_video4);
        popup_video5 = (TextView)findViewById(R.id.popup_video5);
        popup_video1.setOnClickListener(this);/**今日现场*/
        popup_video2.setOnClickListener(this);/**照护日志*/
        popup_video3.setOnClickListener(this);/**娱乐小站*/
        popup_video4.setOnClickListener(this);/**法务检测*/
        popup_video5.setOnClickListener(this);/**老年大学*/
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only if it still points to this object, so a newer instance created
        // before this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. On statusCode 0 its callback calls setTabSelection(0), so
        // returning to this screen always rebuilds the main tab, even if the follow tab was
        // showing, and clears the follow title's marking.
        getChildrenPswd();
        //根据判定状态变换headimg_joindoctor显示
        System.out.println("-------getDoctorState------"+SharedPreferencesControl.getInstance().getDoctorState(SharedPreferencesControl.getInstance().getUserId() ,this));
        // Doctor state 1 shows the join button and state 2 shows the user's round avatar. Any
        // other value leaves both views as the layout defines them. The state is read from
        // SharedPreferences separately for each check.
        if (SharedPreferencesControl.getInstance().getDoctorState(SharedPreferencesControl.getInstance().getUserId() ,this) == 1) {
            headimg_joindoctor.setVisibility(View.VISIBLE);
            headimg_doctor.setVisibility(View.GONE);
        } else if (SharedPreferencesControl.getInstance().getDoctorState(SharedPreferencesControl.getInstance().getUserId() ,this) == 2) {
            headimg_joindoctor.setVisibility(View.GONE);
            headimg_doctor.setVisibility(View.VISIBLE);
            // Glide is given the application context, so the load is tied to the application
            // lifecycle rather than this activity's.
            Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+ myhead).apply(new RequestOptions().circleCrop()).into(headimg_doctor);
        }
    }

    private void getChildrenPswd() {
        HomeBlogPresenter homeBlogPresenter;
        // A new presenter is created on every resume, using the constructor that takes no view.
        homeBlogPresenter = new HomeBlogPresenter();
        homeBlogPresenter.getChildrenPwd(new BaseCallBack<BaseResponse<ChildrenPwdInfo>>() {
            @Override
            public void onSuccess(BaseResponse<ChildrenPwdInfo> model) {
                super.onSuccess(model);
                // The callback may arrive after the user has left. The finishing/destroyed check
                // keeps the dialog and fragment transaction off a dead activity. A non-zero status
                // code leaves state and tabs unchanged.
                if (model.getStatusCode() == 0 && !isFinishing() && !isDestroyed()) {
                    childrenstate = model.getData().getState();
                    // Copies the state into the global ChatglobalDef.childrenstate for code
                    // outside this screen.
                    ChatglobalDef.childrenstate = childrenstate;
                    ChidrenTip = SharedPreferencesControl.getInstance().getChidrenTip(MainDoctorActivity.this, SharedPreferencesControl.getInstance().getUserId());
                    System.out.println("------ChidrenTip----"+ChidrenTip);

                    // The dialog is shown only inside 6:00 to 22:00 and only while children mode
                    // is off (state 0). Today's date is stored first, so it appears at most once
                    // per day. A stored value equal to today skips it; an empty value or an
                    // earlier date stores today and shows it.
                    if (DateTimeUtils.isCurrentInTimeScope(6, 0, 22, 0) == true) {//6:00-22:00
                        if (TextUtils.isEmpty(ChidrenTip)) {
                            if (childrenstate == 0) {
                                SharedPreferencesControl.getInstance().setChidrenTip(MainDoctorActivity.this, SharedPreferencesControl.getInstance().getUserId(), DateTimeUtils.getNowData());
                                setChildrenTip();
                            }
                        } else {
                            if (!ChidrenTip.equals(DateTimeUtils.getNowData())) {
                                if (childrenstate == 0) {
                                    SharedPreferencesControl.getInstance().setChidrenTip(MainDoctorActivity.this, SharedPreferencesControl.getInstance().getUserId(), DateTimeUtils.getNowData());
                                    setChildrenTip();
                                }
                            }
                        }
                    }
                    // Every successful response rebuilds the main tab and clears the follow
                    // title's bold and underline, even if the follow tab was open.
                    setTabSelection(0);/**第一页*/
                    clickindex = 0;
                    doctortitle_2.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    doctorline_2.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setChildrenTip() {
        // A new dialog is created each time. Both buttons dismiss it, and the children-mode button
        // first opens ChidrenModelActivity.
        childrendialog = new ChildrenDialog(MainDoctorActivity.this);
        childrendialog.setChildrenListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainDoctorActivity.this, ChidrenModelActivity.class);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backdoctor_btnrela:
                finish();
                break;
            case R.id.doctortitle_2:/**关注*/
                // While children mode is on (state 1), this action only shows a toast. The same
                // guard is applied to both avatar buttons below.
                if(childrenstate == 1){
                    ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                }else {
                    // Replaces the frame with a fresh DoctorAttentionFragment, marks the follow
                    // title, and hides the popup menu if it is open.
                    setTabSelection(1);
                    clickindex = 1;
                    setVisibleClick(doctortitle_2,doctorline_2);
                    if(popup_lifeshow_videolinear.getVisibility() == View.VISIBLE){
                        popup_lifeshow_videolinear.setVisibility(View.GONE);
                        more_img.setImageResource(R.mipmap.js_btn_8004);
                    }
                }
                break;
            case R.id.headimg_doctor:
                if(childrenstate == 1){
                    ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                }else {
                    Intent intent = new Intent(MainDoctorActivity.this, MyLiftShowVideoActivity.class);
                    intent.putExtra("videotype", 14);
                    intent.putExtra("userId", SharedPreferencesControl.getInstance().getUserId2());
                    startActivity(intent);
                }
                break;
            case R.id.headimg_joindoctor:
                if(childrenstate == 1){
                    ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                }else {
                    Intent intent1 = new Intent(MainDoctorActivity.this, DoctorDetailInfoActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.type_click1:
                // Setting refresh before setTabSelection puts refresh 1 into the new fragment's
                // arguments.
                refresh = 1;
                setTabSelection(0);
                clickindex = 0;
                doctortitle_2.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);//普通
                doctorline_2.setVisibility(View.GONE);
                break;
            case R.id.type_click2:
                // Toggles the popup menu and swaps the arrow icon to match its visibility.
                if(popup_lifeshow_videolinear.getVisibility() == View.VISIBLE){
                    popup_lifeshow_videolinear.setVisibility(View.GONE);
                    more_img.setImageResource(R.mipmap.js_btn_8004);
                }else {
                    popup_lifeshow_videolinear.setVisibility(View.VISIBLE);
                    more_img.setImageResource(R.mipmap.js_btn_8005);
                }
                break;
            //悬浮菜单
            case R.id.popup_video1:/**今日现场*/
                Intent intent = new Intent(MainDoctorActivity.this,TodaySceneActivity.class);
                // The popup entries pass the head image from the stored main-home bean rather than
                // myhead, and finish this activity after starting the target.
                intent.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(intent);
                finish();
                break;
            case R.id.popup_video2:/**照护日志*/
                SharedPreferencesControl.getInstance().setshowFirstvideo(MainDoctorActivity.this, false);//点击后设置为false
                Intent intent1 = new Intent(MainDoctorActivity.this,MainLifeShowActivity.class);
                intent1.putExtra("myhead",SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(intent1);
                finish();
                break;
            case R.id.popup_video3:/**娱乐小站*/
                Intent intent2 = new Intent(MainDoctorActivity.this,EntertainmentActivity.class);
                intent2.putExtra("myhead",SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(intent2);
                finish();
                break;
            case R.id.popup_video4:/**法务检测*/
                Intent intent3 = new Intent(MainDoctorActivity.this,MainLawyerActivity.class);
                intent3.putExtra("myhead",SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(intent3);
                finish();
                break;
            case R.id.popup_video5:/**老年大学*/
                Intent intent4 = new Intent(MainDoctorActivity.this,MainTeacherActivity.class);
                intent4.putExtra("myhead",SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(intent4);
                finish();
                break;
        }
    }
    /**
     * Same hide step as in the click handler; does nothing when the popup is already hidden.
     */
    public void closePopup(){
        if(popup_lifeshow_videolinear.getVisibility() == View.VISIBLE){
            popup_lifeshow_videolinear.setVisibility(View.GONE);
            more_img.setImageResource(R.mipmap.js_btn_8004);
        }
    }
    private void finifshActivity() {
        finish();
    }
    /**
     * 根据传入的index参数来设置选中的tab页。
     */
    public void setTabSelection(int index) {
        // Every call builds a new fragment and replaces the frame, so the shown tab starts over
        // with no earlier scroll or loaded pages. Any index other than 0 or 1 commits an empty
        // transaction.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        switch (index) {
            case 0:
                maindoctorfragment = new MaindoctorFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("childrenstate", childrenstate);
                bundle.putInt("refresh", refresh);
                // The doctor state is read at commit time, so the fragment sees the value current
                // when the tab is built.
                bundle.putInt("showdoctor", SharedPreferencesControl.getInstance().getDoctorState(SharedPreferencesControl.getInstance().getUserId() ,this));//根据判定状态变换headimg_joindoctor显示
                maindoctorfragment.setArguments(bundle);
                transaction.replace(R.id.doctor_framelayout, maindoctorfragment);
                break;
            case 1:
                attentionfragment = new DoctorAttentionFragment();
                transaction.replace(R.id.doctor_framelayout, attentionfragment);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the asynchronous callback commit even after
        // onSaveInstanceState without throwing. A commit made then may not be restored if the
        // activity is recreated.
        transaction.commitAllowingStateLoss();
    }
    private void setVisibleClick(TextView textView,View view){
        // The follow title is reset to normal first, then the passed title is made bold and its
        // underline shown. Passing doctortitle_2 with doctorline_2 leaves it bold and underlined.
        doctortitle_2.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);//普通
        doctorline_2.setVisibility(View.GONE);
        textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);//加粗
        view.setVisibility(View.VISIBLE);
    }
}
