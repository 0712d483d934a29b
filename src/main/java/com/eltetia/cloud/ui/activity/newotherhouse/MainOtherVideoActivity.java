/*
 * Shows another user's videos under three title tabs. The intent picks the starting tab. The first
 * two tabs each swap a fragment into one container, and the third opens a separate activity. A tab
 * tap stores its index in clickposition and then sends a request for that user. Only a status code
 * of 0 switches the fragment and highlights the tab, so a failed request leaves the current tab
 * and fragment in place. The user id, speaker flag and speaker name read in onCreate are passed on
 * to the fragments and to the third activity.
 */
package com.eltetia.cloud.ui.activity.newotherhouse;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.http.bean.HomeImgInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.hometelevision.OtherTvActivity;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.view.dialog.CommonNotitleOneBtnDialog;

public class MainOtherVideoActivity extends BaseActivity implements View.OnClickListener {

    private int FRAGMENT_BACK = 10000;
    private FragmentManager mFragmentManager;
    private OtherWelcomeFragment fragment1;//主页欢迎
    private OtherVideoFragment fragment2;//主页短视频
    private OtherCloudFragment fragment3;//主页自频道
    /**
     * Read from the "useredId" extra, and 0 when that extra is absent. It is sent with both tab
     * requests and handed to every fragment and to OtherTvActivity.
     */
    private long userId;//用户id
    private String interesttag;

    private RelativeLayout  back_btn;
    private ImageView backov_btn;
    private LinearLayout title_linear;
    private TextView ovtitle_1,ovtitle_2,ovtitle_3;
    private View ovline_1,ovline_2,ovline_3;
    private int isSpokesman;
    private String spokesmanName;// 发言人姓名
    /**
     * Neither coordinate is assigned in this class, so getBlogShowData always sends 0.0 for both.
     */
    private double longitude;//经度
    private double latitude;//纬度
    /**
     * Stays 1 in this class, so the video-tab request always asks for the first page of 12 items.
     */
    private int page = 1;//页码
    /**
     * -1 unless the intent supplies it. Only 0 and 1 select a starting tab.
     */
    private int showpostion = -1;
    /**
     * Index of the last tapped tab, or -1 before any tap. It picks the text shown by
     * noVideodialog.
     */
    private int clickposition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowBoot(false);
        setContentView(R.layout.activity_mainothervideo);
        showpostion = getIntent().getIntExtra("showpostion",showpostion);
        userId = getIntent().getLongExtra("useredId",userId);
        isSpokesman = getIntent().getIntExtra("isSpokesman",isSpokesman);
        spokesmanName = getIntent().getStringExtra("spokesmanName");
        mFragmentManager = getSupportFragmentManager();

        back_btn = findViewById(R.id.back_btn);
        // Moves the view to the top of its parent's child order, so it draws above siblings added
        // earlier in the layout.
        back_btn.bringToFront();
        back_btn.setOnClickListener(this);
        backov_btn = findViewById(R.id.backov_btn);
        backov_btn.bringToFront();

        title_linear = findViewById(R.id.title_linear);
        title_linear.bringToFront();
        ovtitle_1 = findViewById(R.id.ovtitle_1);
        ovtitle_2 = findViewById(R.id.ovtitle_2);
        ovtitle_3 = findViewById(R.id.ovtitle_3);
        ovline_1 = findViewById(R.id.ovline_1);
        ovline_2 = findViewById(R.id.ovline_2);
        ovline_3 = findViewById(R.id.ovline_3);
        ovtitle_1.setOnClickListener(this);
        ovtitle_2.setOnClickListener(this);
        ovtitle_3.setOnClickListener(this);
        // When showpostion is missing or is neither 0 nor 1, no fragment is committed and no tab
        // is highlighted until the user taps one.
        if (showpostion == 0){
            setTabSelection(0);
            setVisibleClick(ovtitle_1,ovline_1);
        }else if (showpostion == 1){
            setTabSelection(1);
            setVisibleClick(ovtitle_2,ovline_2);
        }
        
    }


    /**
     * 欢迎视频接口
     */
    private void setWelcomeVideo() {
        // Only the status code is checked and the returned image info is not read here. A status
        // of 0 rebuilds the welcome fragment, and any other status leaves the screen unchanged.
        new MainHomePresenter().getHomeImgInfo(userId, new BaseCallBack<BaseResponse<HomeImgInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<HomeImgInfoBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    setTabSelection(0);
                    setVisibleClick(ovtitle_1,ovline_1);
                }
            }
        });
    }
    /**
     * 其它视频
     */
    private void getBlogShowData() {
        // Asks for page `page` with 12 items per page, using the stored coordinates. As with the
        // welcome tab, only a status of 0 switches to the video fragment.
        new HomeBlogPresenter().showListinfo(userId, 5, "null", 0, longitude, latitude, page, 12, new BaseCallBack<BaseResponse<BlogShowList>>() {
            @Override
            public void onSuccess(BaseResponse<BlogShowList> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                setTabSelection(1);
                setVisibleClick(ovtitle_2,ovline_2);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
            finish();
            break;
            case R.id.ovtitle_1:
            clickposition = 0;
            setWelcomeVideo();
            break;
            case R.id.ovtitle_2:
            clickposition = 1;
            getBlogShowData();
            break;
            case R.id.ovtitle_3:
            // The id goes under the "userId" key here, while the video fragment receives it under
            // "useredId".
            Intent intent = new Intent(this, OtherTvActivity.class);
            intent.putExtra("userId", userId);
            startActivity(intent);
            break;

        }
    }
    /**
     * Each call builds a new fragment and replaces the container's content, so tapping the current
     * tab again discards that fragment's state and reloads it. An index other than 0 or 1 commits
     * an empty transaction.
     */
    public void setTabSelection(int index) {

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        switch (index) {
            case 0:
                fragment1 = new OtherWelcomeFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putLong("userId", userId);
                bundle1.putInt("isSpokesman", isSpokesman);
                bundle1.putString("spokesmanName", spokesmanName);
                fragment1.setArguments(bundle1);
                transaction.replace(R.id.othdervideo_framelayout, fragment1);
                break;
            case 1:
                fragment2 = new OtherVideoFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putLong("useredId", userId);
                fragment2.setArguments(bundle2);
                transaction.replace(R.id.othdervideo_framelayout, fragment2);

                break;

        }
        // Tab switches are triggered from network callbacks that can arrive after the activity
        // saved its state. A plain commit would throw IllegalStateException then, and this call
        // accepts that the change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }
    /**
     * Resets all three titles to normal weight and hides all three underlines before marking the
     * given pair. Exactly one tab ends up bold and underlined, whatever was selected before.
     */
    private void setVisibleClick(TextView text,View line){
        ovtitle_1.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        ovtitle_2.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        ovtitle_3.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        ovline_1.setVisibility(View.GONE);
        ovline_2.setVisibility(View.GONE);
        ovline_3.setVisibility(View.GONE);
        text.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        line.setVisibility(View.VISIBLE);

    }
    /**
     * When clickposition is still -1, neither message is set. The window is 290 dp wide, converted
     * to pixels for the current screen. Outside touches and the back key do not close the dialog,
     * so only its button dismisses it.
     */
    private void noVideodialog() {
        CommonNotitleOneBtnDialog maindialog = new CommonNotitleOneBtnDialog(this);
        if (clickposition == 0){
            maindialog.setmaintxt("对方还没有设置过欢迎视频！");
        }else if (clickposition == 1){
            maindialog.setmaintxt("对方还没有发布过其他视频！");
        }
        maindialog.setbtntxt("确定");
        maindialog.setRelashow(true);
        maindialog.setOnlistner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maindialog.dismiss();

            }
        });
        maindialog.show();
        WindowManager.LayoutParams p = maindialog.getWindow().getAttributes();
        p.width = Common.dip2px(MainOtherVideoActivity.this, 290);
        maindialog.getWindow().setAttributes(p);
        maindialog.setCanceledOnTouchOutside(false);
        maindialog.setOnKeyListener(keylistener);
    }
    //屏蔽返回键关闭dialog
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true marks the back-key event as handled, so the dialog stays open. The up
            // event of a single press also has repeat count 0. Other keys, and repeated back
            // events, fall through to the default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false; // 默认返回 false
            }
        }
    };
}
