/*
 * Hosts a screen with three tabs that share one fragment container, plus a popup menu of five
 * entries that open other sections and then close this screen. Each resume fetches the
 * children-mode state. A successful fetch stores that state, may show a reminder dialog at most
 * once a day, and then attaches a tab through setTabSelection. Nothing is attached until a fetch
 * succeeds. The fields childrenstate and clickindex link the network callback, the click handler
 * and tab selection: children mode blocks the head image and both side tabs, and clickindex says
 * which tab to reload.
 */
package com.eltetia.cloud.ui.activity.homeblog.todayscene;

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
import com.eltetia.cloud.ui.activity.homeblog.entertainment.EntertainmentActivity;
import com.eltetia.cloud.ui.activity.homeblog.lawyer.MainLawyerActivity;
import com.eltetia.cloud.ui.activity.homeblog.teacher.MainTeacherActivity;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.ChildrenDialog;

// 今日现场
public class TodaySceneActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout back_btn;
    private RelativeLayout maintoday_rela;
    private LinearLayout title_linear;
    private ImageView backscene_btn, headimg_scene;
    private TextView scenetitle_2, scenetitle_3, type_click1, type_click2;
    private View sceneline_2, sceneline_3;
    private HomeBlogPresenter blogtagPre;
    private String myhead;
    private String interesttag;
    /**
     * Holds the tab the user last chose: 0 for main, 1 for same-area (scenetitle_2), 2 for
     * attention (scenetitle_3). The resume callback reloads this tab, so the choice survives
     * leaving and coming back while the activity lives.
     */
    private int clickindex = 0;

    private FragmentManager mFragmentManager;
    /**
     * This static field holds the most recently created instance. It is set in onCreate and
     * cleared in onDestroy.
     */
    public static TodaySceneActivity instence;
    /**
     * Each of these is replaced by a new instance whenever its tab is selected, so it holds only
     * the latest fragment and no fragment state is kept across tab switches.
     */
    private MainSceneFragment mainscenefragment;
    private SceneAttentionFragment sceneattentionfragment;
    private SceneSameAreaFragment scenesameareafragment;
    private LinearLayout popup_lifeshow_videolinear;
    private TextView lifeshow_checktext;
    private int FRAGMENT_BACK = 10000;
    /**
     * Starts at 0, so before the first successful fetch the head image and side tabs act as if
     * children mode were off; 1 means the mode is on.
     */
    private int childrenstate;
    private TextView popup_video1, popup_video2, popup_video3, popup_video4, popup_video5;
    private ImageView more_img;
    ChildrenDialog childrendialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instence = this;
        setShowBoot(false);
        setContentView(R.layout.activity_todayscene);
        myhead = getIntent().getStringExtra("myhead");
        // setTabSelection needs this manager; it runs from the resume callback, which always
        // follows onCreate.
        mFragmentManager = getSupportFragmentManager();
        back_btn = findViewById(R.id.back_btn);
        // bringToFront raises each of these views above its siblings in the same parent, so the
        // header controls and popup draw and take touches on top.
        back_btn.bringToFront();
        back_btn.setOnClickListener(this);
        backscene_btn = findViewById(R.id.backscene_btn);
        backscene_btn.bringToFront();
        headimg_scene = findViewById(R.id.headimg_scene);
        headimg_scene.bringToFront();
        headimg_scene.setOnClickListener(this);
        title_linear = findViewById(R.id.title_linear);
        title_linear.bringToFront();

        // The URL is the image host and the stored head path joined by a slash, and circleCrop
        // makes the image round. Using the application context ties the load to the app's
        // lifecycle rather than this activity's.
        Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + SharedPreferencesControl.getInstance().getmainhomeBean().getHead()).apply(new RequestOptions().circleCrop()).into(headimg_scene);

        maintoday_rela = findViewById(R.id.maintoday_rela);
        maintoday_rela.bringToFront();
        scenetitle_2 = findViewById(R.id.scenetitle_2);
        scenetitle_3 = findViewById(R.id.scenetitle_3);
        sceneline_2 = findViewById(R.id.sceneline_2);
        sceneline_3 = findViewById(R.id.sceneline_3);
        scenetitle_2.setOnClickListener(this);
        scenetitle_3.setOnClickListener(this);

        popup_lifeshow_videolinear = findViewById(R.id.popup_lifeshow_videolinear);
        popup_lifeshow_videolinear.bringToFront();
        lifeshow_checktext = findViewById(R.id.lifeshow_checktext);
        more_img = findViewById(R.id.more_img);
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

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, so a children-mode state changed elsewhere is
        // picked up and the selected tab is reloaded.
        getChildrenPswd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops a newer instance, created before this one is destroyed, from
        // being cleared.
        if (instence == this) {
            instence = null;
        }
    }

    private void getChildrenPswd() {
        HomeBlogPresenter homeBlogPresenter = new HomeBlogPresenter();
        homeBlogPresenter.getChildrenPwd(new BaseCallBack<BaseResponse<ChildrenPwdInfo>>() {
            @Override
            public void onSuccess(BaseResponse<ChildrenPwdInfo> model) {
                super.onSuccess(model);
                // The finishing and destroyed checks stop the callback from touching views or
                // committing fragments once the activity is going away.
                if (model.getStatusCode() == 0 && !isFinishing() && !isDestroyed()) {
                    childrenstate = model.getData().getState();
                    // Also published in a static field of ChatglobalDef, alongside the copy used
                    // by this screen.
                    ChatglobalDef.childrenstate=childrenstate;
                    // The stored value is the date the dialog was last shown for this user.
                    // Comparing it with today's date limits the dialog to once a day.
                    ChidrenTip = SharedPreferencesControl.getChidrenTip(TodaySceneActivity.this, SharedPreferencesControl.getInstance().getUserId());
                    System.out.println("------ChidrenTip----" + ChidrenTip);
                    // Runs only between 6:00 and 22:00. Outside that window the stored date is not
                    // touched, so a first resume at 23:00 shows nothing, and the next resume at
                    // 7:00 the following day finds no stored date, saves today's date and shows
                    // the dialog.
                    if (DateTimeUtils.isCurrentInTimeScope(6, 0, 22, 0)) {
                        // With no stored date, today's date is saved first and then the dialog is
                        // shown.
                        if (TextUtils.isEmpty(ChidrenTip)) {
                            SharedPreferencesControl.setChidrenTip(TodaySceneActivity.this, SharedPreferencesControl.getInstance().getUserId(), DateTimeUtils.getNowData());
                            setChildrenTip();
                        } else {
                            // An older stored date is replaced with today's and the dialog is
                            // shown; a date equal to today's skips both steps.
                            if (!ChidrenTip.equals(DateTimeUtils.getNowData())) {
                                SharedPreferencesControl.setChidrenTip(TodaySceneActivity.this, SharedPreferencesControl.getInstance().getUserId(), DateTimeUtils.getNowData());
                                setChildrenTip();
                            }
                        }
                    }
                    // The main tab is attached only here, after a status code of 0, because
                    // MainSceneFragment takes childrenstate as an argument. On any other code the
                    // container keeps what it held. Each success reloads the selected tab, or
                    // returns to the main one and clears the title styling when children mode is on.
                    if (childrenstate == 1) {
                        // Running the type_click1 case attaches the main tab with the current
                        // childrenstate and resets clickindex to 0, so the main tab is also the
                        // one reloaded once children mode is turned off.
                        onClick(type_click1);
                    } else {
                        // On the first load clickindex is still 0, so this creates the main tab.
                        setTabSelection(clickindex);
                    }
                }
            }
        });
    }

    /**
     * Builds a new dialog on each call and keeps it in childrendialog so both listeners dismiss
     * that same instance. The children button opens the children-mode screen; on return, onResume
     * fetches the state again.
     */
    private void setChildrenTip() {
        childrendialog = new ChildrenDialog(TodaySceneActivity.this);
        childrendialog.setChildrenListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TodaySceneActivity.this, ChidrenModelActivity.class);
                startActivity(intent);
                childrendialog.dismiss();
            }
        });
        childrendialog.setKnowListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                childrendialog.dismiss();
            }
        });

        childrendialog.show();
    }

    private String ChidrenTip;

    /**
     * Hides the popup and restores the more_img icon together, so the two stay in step; does
     * nothing when the popup is already hidden.
     */
    public void closeTodayPopup() {
        if (popup_lifeshow_videolinear.getVisibility() == View.VISIBLE) {
            popup_lifeshow_videolinear.setVisibility(View.GONE);
            more_img.setImageResource(R.mipmap.js_btn_8004);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles every view registered in onCreate, as well as the direct call from the fetch
        // callback. Children mode blocks the head image and both side tabs with a toast, while the
        // popup entries and the main tab stay usable.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.headimg_scene:
                if (childrenstate == 1) {
                    ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    return;
                }
                Intent mylifeshowintent = new Intent(this, MyLiftShowVideoActivity.class);
                mylifeshowintent.putExtra("videotype", 7);
                mylifeshowintent.putExtra("userId", SharedPreferencesControl.getInstance().getUserId2());
                startActivity(mylifeshowintent);
                break;
            // Each popup entry opens another section with the stored head path as myhead and then
            // finishes this screen, so going back from it does not return here.
            case R.id.popup_video1:
                Intent lawyerintent = new Intent(this, MainLawyerActivity.class);
                lawyerintent.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(lawyerintent);
                finish();
                break;
            case R.id.popup_video2:
                SharedPreferencesControl.getInstance();
                // Stores a false flag through setshowFirstvideo before the life-show section is
                // opened.
                SharedPreferencesControl.setshowFirstvideo(this, false);
                Intent lifeshowintent = new Intent(this, MainLifeShowActivity.class);
                lifeshowintent.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(lifeshowintent);
                finish();
                break;
            case R.id.popup_video3:
                Intent doctorintent = new Intent(this, MainDoctorActivity.class);
                doctorintent.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(doctorintent);
                finish();
                break;
            case R.id.popup_video4:
                Intent artistintent = new Intent(this, EntertainmentActivity.class);
                artistintent.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(artistintent);
                finish();
                break;
            case R.id.popup_video5:
                Intent teacherintent = new Intent(this, MainTeacherActivity.class);
                teacherintent.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(teacherintent);
                finish();
                break;
            case R.id.scenetitle_2:
                if (childrenstate == 1) {
                    ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    return;
                }
                // Closing the popup first leaves the icon and popup in one of the two states that
                // type_click2 toggles between.
                if (popup_lifeshow_videolinear.getVisibility() == View.VISIBLE) {
                    popup_lifeshow_videolinear.setVisibility(View.GONE);
                    more_img.setImageResource(R.mipmap.js_btn_8004);
                }
                // clickindex is updated before the tab is attached, so the next resume reloads
                // this tab.
                clickindex = 1;
                setTabSelection(1);
                setVisibleClick(scenetitle_2, sceneline_2);
                break;
            case R.id.scenetitle_3:
                if (childrenstate == 1) {
                    ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                    return;
                }
                if (popup_lifeshow_videolinear.getVisibility() == View.VISIBLE) {
                    popup_lifeshow_videolinear.setVisibility(View.GONE);
                    more_img.setImageResource(R.mipmap.js_btn_8004);
                }
                clickindex = 2;
                setTabSelection(2);
                setVisibleClick(scenetitle_3, sceneline_3);
                break;
            case R.id.type_click1:
                // Unlike the side tabs, this case neither checks children mode nor closes the
                // popup. It removes the bold style and the line from both titles instead of
                // marking one.
                setTabSelection(0);
                clickindex = 0;
                scenetitle_2.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                scenetitle_3.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                sceneline_2.setVisibility(View.GONE);
                sceneline_3.setVisibility(View.GONE);
                break;
            case R.id.type_click2:
                // Toggles the popup and swaps the more_img icon to match its new visibility.
                if (popup_lifeshow_videolinear.getVisibility() == View.VISIBLE) {
                    popup_lifeshow_videolinear.setVisibility(View.GONE);
                    more_img.setImageResource(R.mipmap.js_btn_8004);
                } else {
                    popup_lifeshow_videolinear.setVisibility(View.VISIBLE);
                    more_img.setImageResource(R.mipmap.js_btn_8005);
                }
                break;
        }
    }

    /**
     * Each call builds a new fragment and replaces whatever scene_framelayout holds. Only the main
     * tab gets arguments, carrying childrenstate as it is at this moment. An index outside 0 to 2
     * commits an empty transaction and leaves the container as it was. commitAllowingStateLoss
     * lets the network callback commit even after state has been saved, but such a change can be
     * lost if the activity is recreated.
     */
    public void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        switch (index) {
            case 0:
                mainscenefragment = new MainSceneFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("childrenstate", childrenstate);
                mainscenefragment.setArguments(bundle);
                transaction.replace(R.id.scene_framelayout, mainscenefragment);
                break;
            case 1:
                scenesameareafragment = new SceneSameAreaFragment();
                transaction.replace(R.id.scene_framelayout, scenesameareafragment);
                break;
            case 2:
                sceneattentionfragment = new SceneAttentionFragment();
                transaction.replace(R.id.scene_framelayout, sceneattentionfragment);
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Resets both titles to normal and hides both lines, then bolds the given title and shows the
     * given line, so exactly one side title is marked after each call.
     */
    private void setVisibleClick(TextView textView, View view) {
        scenetitle_2.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        scenetitle_3.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        sceneline_2.setVisibility(View.GONE);
        sceneline_3.setVisibility(View.GONE);
        textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        view.setVisibility(View.VISIBLE);

    }

}
