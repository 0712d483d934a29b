/*
 * Hosts the lawyer section: a header with an avatar, a tab title and a popup menu, and a frame
 * that shows either a main-list fragment or an attention fragment. onCreate binds the views and
 * asks the server whether the current user is a lawyer. Each onResume fetches the children-mode
 * state and then rebuilds the fragment for the selected tab. The fields showlawyer, childrenstate
 * and clickindex are shared between the network callbacks, the click handler and setTabSelection.
 * A per-user preference flag, set once the server reports a lawyer record, chooses between the
 * join avatar and the personal avatar.
 */
package com.eltetia.cloud.ui.activity.homeblog.lawyer;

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
import com.eltetia.cloud.http.bean.LawyerBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.MainLifeShowActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.MyLiftShowVideoActivity;
import com.eltetia.cloud.ui.activity.homeblog.childrenmodel.ChidrenModelActivity;
import com.eltetia.cloud.ui.activity.homeblog.doctor.MainDoctorActivity;
import com.eltetia.cloud.ui.activity.homeblog.entertainment.EntertainmentActivity;
import com.eltetia.cloud.ui.activity.homeblog.teacher.MainTeacherActivity;
import com.eltetia.cloud.ui.activity.homeblog.todayscene.TodaySceneActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerInfoActivity;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.LawyerPrsenter;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.ChildrenDialog;

import org.greenrobot.eventbus.Subscribe;

public class MainLawyerActivity extends BaseActivity implements View.OnClickListener {

    private FragmentManager mFragmentManager;
    private RelativeLayout backlawyer_btnrela;
    private ImageView backlawyer_btn;
    private ImageView headimg_lawyer;
    private ImageView headimg_joinlawyer;
    private RelativeLayout mainlawyer_rela,attention_rela;
    private TextView lawyertitle_2;
    private LinearLayout popup_lifeshow_videolinear;
    private TextView lifeshow_checktext,type_click1,type_click2;
    private ImageView more_img;
    /**
     * Children-mode state copied from the server reply; the value 1 blocks the attention tab and
     * sets the flag passed to the main fragment.
     */
    private int childrenstate;

    private LawyerAttentionFragment attentionfragment;
    private MainLawyerFragment mainLawyerfragment;
    private String myhead;

    /**
     * clickindex is the tab to rebuild on resume (0 main, 1 attention); showlawyer is 1 when the
     * join-lawyer flag is set, else 0, and picks the avatar and the fragment argument.
     */
    private int clickindex = 0,showlawyer;
    /**
     * Static handle to the live activity, set in onCreate and cleared in onDestroy.
     */
    public static MainLawyerActivity instance;
    private String ChidrenTip;
    private View lawyerline_2;
    ChildrenDialog childrendialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowBoot(false);
        setContentView(R.layout.activity_mainlawyer);
        // Published before the views exist, so code reaching it through instance during onCreate
        // sees fields still unset.
        instance=this;
        myhead = getIntent().getStringExtra("myhead");
        initView();
        // Runs once per creation; a later reload only comes through the "refrence_lawyer" event
        // handled by refrenceDate.
        getSelfInfo();
        // Registers this object as a subscriber so refrenceDate receives posted String events;
        // onDestroy unregisters it.
        register(this);
    }
    private void initView() {
        mFragmentManager = getSupportFragmentManager();
        backlawyer_btnrela = (RelativeLayout) findViewById(R.id.backlawyer_btnrela);
        // The bringToFront calls raise each header view above its siblings in the same parent,
        // keeping them on top and clickable.
        backlawyer_btnrela.bringToFront();
        backlawyer_btnrela.setOnClickListener(this);
        backlawyer_btn = (ImageView) findViewById(R.id.backlawyer_btn);
        backlawyer_btn.bringToFront();
        headimg_joinlawyer=(ImageView)findViewById(R.id.headimg_joinlawyer);
        headimg_joinlawyer.bringToFront();
        headimg_joinlawyer.setOnClickListener(this);
        headimg_lawyer=(ImageView)findViewById(R.id.headimg_lawyer);
        headimg_lawyer.bringToFront();
        headimg_lawyer.setOnClickListener(this);
        mainlawyer_rela=(RelativeLayout)findViewById(R.id.mainlawyer_rela);
        mainlawyer_rela.bringToFront();
        attention_rela=(RelativeLayout)findViewById(R.id.attention_rela);
        attention_rela.bringToFront();
        lawyertitle_2=(TextView)findViewById(R.id.lawyertitle_2);
        lawyerline_2=findViewById(R.id.lawyerline_2);
        lawyertitle_2.setOnClickListener(this);
        popup_lifeshow_videolinear=(LinearLayout)findViewById(R.id.popup_lifeshow_videolinear);
        popup_lifeshow_videolinear.bringToFront();
        lifeshow_checktext=(TextView)findViewById(R.id.lifeshow_checktext);
        more_img = (ImageView) findViewById(R.id.more_img);
        type_click1=(TextView)findViewById(R.id.type_click1);
        type_click1.setOnClickListener(this);
        type_click2=(TextView)findViewById(R.id.type_click2);
        type_click2.setOnClickListener(this);

        // The five popup entries all route to onClick, where each opens a different section and
        // finishes this activity.
        findViewById(R.id.popup_video1).setOnClickListener(this);
        findViewById(R.id.popup_video2).setOnClickListener(this);
        findViewById(R.id.popup_video3).setOnClickListener(this);
        findViewById(R.id.popup_video4).setOnClickListener(this);
        findViewById(R.id.popup_video5).setOnClickListener(this);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events reaching a destroyed activity.
        unregister(this);
        // Cleared only if it still points at this object, so a newer instance that already
        // replaced it keeps its handle.
        if (instance == this) {
            instance = null;
        }
    }
    /**
     * Queries the server for a lawyer record of the current user. A nonzero id sets the persistent
     * join flag and showlawyer to 1; a zero id leaves both unchanged, so the avatar follows
     * whatever showlawyer already held.
     */
    private  void getSelfInfo(){
        new LawyerPrsenter().findLvshi(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<LawyerBean>>(){
            @Override
            public void onSuccess(BaseResponse<LawyerBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if(model.getData().getId()!=0) {
                        // The flag key is formed from two getUserId() calls joined with +, the
                        // same expression used in onResume and setTabSelection; all three must
                        // stay identical or the flag is not found.
                        SharedPreferencesControl.getInstance().setjoinLawyer(MainLawyerActivity.this, true, SharedPreferencesControl.getInstance().getUserId() + SharedPreferencesControl.getInstance().getUserId());
                        showlawyer = 1;
                    }
                    if(showlawyer==0){
                        headimg_joinlawyer.setVisibility(View.VISIBLE);
                        headimg_lawyer.setVisibility(View.GONE);
                    }else  if(showlawyer==1){
                        headimg_joinlawyer.setVisibility(View.GONE);
                        headimg_lawyer.setVisibility(View.VISIBLE);
                        // Loads the user's head image from the image host, using the "myhead"
                        // extra from the launching intent, cropped to a circle.
                        Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+myhead) .apply(RequestOptions.circleCropTransform()).into(headimg_lawyer);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The callback ends in setTabSelection(clickindex), so every resume swaps in a fresh
        // fragment for the selected tab, or for the main tab when children mode is on.
        getChildrenPswd();
        // Reads the same flag getSelfInfo writes, so once the server has confirmed a lawyer record
        // the personal avatar shows at once on later resumes, before any reply.
        if(SharedPreferencesControl.getInstance().getjoinLawyer(this,SharedPreferencesControl.getInstance().getUserId()+SharedPreferencesControl.getInstance().getUserId())==false){
            showlawyer=0;
        }else{
            showlawyer=1;
        }
        if(showlawyer==0){
            headimg_joinlawyer.setVisibility(View.VISIBLE);
            headimg_lawyer.setVisibility(View.GONE);
        }else  if(showlawyer==1){
            headimg_joinlawyer.setVisibility(View.GONE);
            headimg_lawyer.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+myhead) .apply(RequestOptions.circleCropTransform()).into(headimg_lawyer);
        }
    }

    /**
     * Fetches the children-mode state, stores it locally and in ChatglobalDef, may show the daily
     * tip dialog, then rebuilds the fragment.
     */
    private void getChildrenPswd() {
        new HomeBlogPresenter().getChildrenPwd(new BaseCallBack<BaseResponse<ChildrenPwdInfo>>() {
            @Override
            public void onSuccess(BaseResponse<ChildrenPwdInfo> model) {
                super.onSuccess(model);
                // The finishing and destroyed checks keep a late reply from touching views or the
                // fragment manager of an activity that is closing.
                if (model.getStatusCode() == 0 && !isFinishing() && !isDestroyed()) {
                    childrenstate = model.getData().getState();
                    // The global copy is what the avatar clicks check, so other screens and this
                    // one read the same state.
                    ChatglobalDef.childrenstate=childrenstate;
                    ChidrenTip = SharedPreferencesControl.getInstance().getChidrenTip(MainLawyerActivity.this, SharedPreferencesControl.getInstance().getUserId());
                    // The tip dialog is considered only between 6:00 and 22:00. The stored value
                    // is compared as a string with getNowData(). It is written whenever the
                    // dialog is shown.
                    if(DateTimeUtils.isCurrentInTimeScope(6, 0, 22, 0)) {
                        // An empty stored value means the tip was never shown for this user; both
                        // branches write today's value before showing the dialog, so it appears at
                        // most once per day inside the window.
                        if (TextUtils.isEmpty(ChidrenTip)) {
                            SharedPreferencesControl.getInstance().setChidrenTip(MainLawyerActivity.this, SharedPreferencesControl.getInstance().getUserId(), DateTimeUtils.getNowData());
                            setChildrenTip();
                        } else if (!ChidrenTip.equals(DateTimeUtils.getNowData())) {
                            SharedPreferencesControl.getInstance().setChidrenTip(MainLawyerActivity.this, SharedPreferencesControl.getInstance().getUserId(), DateTimeUtils.getNowData());
                            setChildrenTip();
                        }
                    }
                    // Runs only when the status code is 0. If the request fails, no fragment is
                    // attached on that resume. Children mode keeps the attention tab closed, as
                    // its title click does.
                    if (childrenstate == 1) {
                        // Going through onClick rather than setTabSelection also resets clickindex
                        // to 0 and un-bolds the attention title.
                        onClick(type_click1);
                    } else {
                        setTabSelection(clickindex);
                    }
                }
            }
        });
    }

    /**
     * Builds and shows a new dialog each time; its first button opens the children-mode settings
     * screen and both buttons dismiss it.
     */
    private void setChildrenTip() {
        childrendialog = new ChildrenDialog(this);
        childrendialog.setChildrenListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainLawyerActivity.this, ChidrenModelActivity.class);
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

    /**
     * EventBus subscriber for String events; only "refrence_lawyer" triggers a reload of the
     * lawyer info and avatar.
     */
    @Subscribe
    public void refrenceDate(String s) {
        if(s.equals("refrence_lawyer")){
            getSelfInfo();
        }
    }

    private void finifshActivity() {
        finish();
    }
    /**
     * Hides the popup menu and restores the collapsed arrow icon; does nothing if the popup is
     * already hidden.
     */
    public void closelawyerPopup(){
        if(popup_lifeshow_videolinear.getVisibility()==View.VISIBLE){
            popup_lifeshow_videolinear.setVisibility(View.GONE);
            more_img.setImageResource(R.mipmap.js_btn_8004);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Main tab: always allowed, including in children mode, and clears the bold and
            // underline of the attention title.
            case R.id.type_click1:
                clickindex=0;
                setTabSelection(0);
                lawyertitle_2.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
                lawyerline_2.setVisibility(View.GONE);
                break;
            // Toggles the popup menu; js_btn_8005 is the icon while open and js_btn_8004 while
            // closed, matching closelawyerPopup.
            case R.id.type_click2:
                if(popup_lifeshow_videolinear.getVisibility()==View.VISIBLE){
                    popup_lifeshow_videolinear.setVisibility(View.GONE);
                    more_img.setImageResource(R.mipmap.js_btn_8004);
                }else{
                    popup_lifeshow_videolinear.setVisibility(View.VISIBLE);
                    more_img.setImageResource(R.mipmap.js_btn_8005);
                }
                break;
            case R.id.backlawyer_btnrela:
                finish();
                break;
            // The join and personal avatar clicks both check the global children state and show a
            // toast instead of navigating when it is 1.
            case R.id.headimg_joinlawyer:
                if(ChatglobalDef.childrenstate==1) {
                    ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                }else {
                    startActivity(new Intent(this, LawyerInfoActivity.class));
                }
                break;
            case R.id.headimg_lawyer:
                if(ChatglobalDef.childrenstate==1) {
                    ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                }else {
                    Intent intent = new Intent(this, MyLiftShowVideoActivity.class);
                    // Opens the user's own video list with videotype 24 and the id from
                    // getUserId2().
                    intent.putExtra("videotype", 24);
                    intent.putExtra("userId", SharedPreferencesControl.getInstance().getUserId2());
                    startActivity(intent);
                }
                break;
            // Attention tab: blocked in children mode by the local field, which getChildrenPswd
            // sets alongside the global one.
            case R.id.lawyertitle_2:
                if(childrenstate==1) {
                    ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
                }else {
                    if(popup_lifeshow_videolinear.getVisibility()==View.VISIBLE){
                        popup_lifeshow_videolinear.setVisibility(View.GONE);
                        more_img.setImageResource(R.mipmap.js_btn_8004);
                    }

                    setTabSelection(1);
                    // Saved so the next onResume rebuilds the attention fragment instead of
                    // falling back to the main one.
                    clickindex=1;
                    setVisibleClick(lawyertitle_2, lawyerline_2);
                }
                break;
            // The popup entries each pass the head image stored in the saved main-home bean and
            // finish this activity, so back navigation does not return here.
            case R.id.popup_video1:
                Intent intent = new Intent(this, TodaySceneActivity.class);
                intent.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(intent);
                finish();
                break;
            case R.id.popup_video2:
                // Only the life-show entry clears the show-first-video preference before opening
                // its screen.
                SharedPreferencesControl.getInstance().setshowFirstvideo(this,false);
                intent = new Intent(this, MainLifeShowActivity.class);
                intent.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(intent);
                finish();
                break;
            case R.id.popup_video3:
                intent = new Intent(this, MainDoctorActivity.class);
                intent.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(intent);
                finish();
                break;
            case R.id.popup_video4:
                intent = new Intent(this, EntertainmentActivity.class);
                intent.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(intent);
                finish();
                break;
            case R.id.popup_video5:
                intent = new Intent(this, MainTeacherActivity.class);
                intent.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Creates a new fragment on each call, not reusing the one held in the field, so the
     * fragment's state is rebuilt every time. Index 0 gives the main fragment; index 1 gives the
     * attention fragment; any other index commits an empty transaction.
     */
    public void setTabSelection(int index) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        switch (index) {
            case 0:
                // Recomputes showlawyer from the stored flag so the arguments match what onResume
                // showed, even if a tab click comes before any server reply.
                if (SharedPreferencesControl.getInstance().getjoinLawyer(this, SharedPreferencesControl.getInstance().getUserId() + SharedPreferencesControl.getInstance().getUserId()) == false) {
                    showlawyer = 0;
                } else {
                    showlawyer = 1;
                }
                mainLawyerfragment = new MainLawyerFragment();
                Bundle args = new Bundle();
                // The main fragment receives the current children state and lawyer flag as
                // "childrenstate" and "showLawyer"; a state still unset before the first reply is
                // passed as 0.
                args.putInt("childrenstate", childrenstate);
                args.putInt("showLawyer", showlawyer);
                mainLawyerfragment.setArguments(args);
                transaction.replace(R.id.lawyer_framelayout, mainLawyerfragment);
                break;
            case 1:
                attentionfragment = new LawyerAttentionFragment();
                transaction.replace(R.id.lawyer_framelayout, attentionfragment);
                break;
            default:
                break;
        }
        // The state-loss variant lets the commit succeed when called from an async callback after
        // the activity has saved its state, at the cost that the change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Resets the attention title to normal with no underline, then bolds the given title and shows
     * its underline; with one title here the net effect is to mark it selected.
     */
    private void setVisibleClick(TextView textview, View lineview) {
        lawyertitle_2.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
        lawyerline_2.setVisibility(View.GONE);
        textview.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
        lineview.setVisibility(View.VISIBLE);
    }
}
