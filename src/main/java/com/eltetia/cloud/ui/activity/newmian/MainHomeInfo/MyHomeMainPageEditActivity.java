/*
 * Shows a user's home page and, when it is the signed-in user's own page, opens an editor for each
 * part of it. The page has a swipeable strip with the head picture and the private photos, base
 * profile fields, a motto, an introduction and four tag groups. onCreate creates three
 * MainHomePresenter instances, then initDatas resolves the user id and requests that user's base,
 * head and detail info. The presenter answers through baseuserinfo, headuserinfo and
 * detailuserinfo, which fill the views. Editors are started with startActivityForResult, and
 * onActivityResult reloads the affected info or rebuilds the pager. isMe and GRAFFITI, set in
 * initDatas, decide which edit controls appear and what the camera button does, and a receiver
 * registered in onCreate and unregistered in onDestroy rebuilds the pager when a graffiti head
 * arrives.
 */
package com.eltetia.cloud.ui.activity.newmian.MainHomeInfo;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.RealmDataBase;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.http.bean.ResumeListResponse;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.http.bean.UserDetailInfoBean;
import com.eltetia.cloud.http.bean.UserHeadInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.activity.imagesetting.ActivityClipImage;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.MyApplyJobsActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.MyCVDetailActivity;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.ResumePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.MyHomeZhuyeDetailsInformation;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.dialog.CommonNotitleOneBtnDialog;
import com.eltetia.cloud.view.dialog.ImgScanHelper;
import com.eltetia.cloud.view.popupwindow.FunctionPopupWindow;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyHomeMainPageEditActivity extends BaseActivity implements View.OnClickListener,
        MainHomeContract.BaseUserView, MainHomeContract.upUserHeadView, MainHomeContract.upUservisit {

    /**
     * Popup anchored to iv_change_icon. It shows either the cover/history/clear menu or the photo
     * menu, depending on the pager label in house_num_tv.
     */
    FunctionPopupWindow functionPopupWindow;


    /**
     * Replaced on every showDialog call, so it holds only the most recently opened full-text
     * dialog.
     */
    Dialog deliveryDialog;



    /**
     * Toggled between GONE and VISIBLE by taps on ll_detail.
     */
    private LinearLayout ll_detail_info;
    private LinearLayout ll_detail;//个人资料，我的主页详细用户信息显示与隐藏

    /**
     * Private photo paths relative to the image host. Pager page i (i ≥ 1) shows loadimgList.get(i
     * - 1). setNinehead replaces the whole list and the UPDATE_PICTURE result trims it. The
     * adapter keeps its own separate copy, refreshed through refreshImgData.
     */
    private ArrayList<String> loadimgList;



    private Context mContext;
    /**
     * Holds the last non-empty motto seen in setBaseInfo.
     */
    private String motto = "";


    private TextView tv_introduce;
    private TextView tv_introduce_edit;
    private TextView tv_interest_edit;
    private TextView tv_life_edit;
    private TextView tv_looks_edit;
    private TextView tv_add_img;

    private ImageView iv_arrow, iv_camera, iv_add_img, iv_back;
    private ImageView iv_change_icon;//设置头像


    private TextView tv_base_info_edit; //基本资料 --编辑

    private TextView tv_detail_info_edit; //其他标签

    /**
     * The order matters. The presenters must exist before initDatas sends requests through them,
     * and initDatas must run before initViews because initViews reads isMe to wire up and hide the
     * edit controls. Each presenter binds this activity under a different view contract.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_home_main_page_edit);
        presenter = new MainHomePresenter((MainHomeContract.BaseUserView) this);
        upimgpresenter = new MainHomePresenter((MainHomeContract.upUserHeadView) this);
        upvisitpresenter = new MainHomePresenter((MainHomeContract.upUservisit) this);
        initDatas();
        initViews();
        initReceiver();
    }

    private void initDatas() {
        loadimgList = new ArrayList<>();
        mContext = this;
        // 1 means this page already carries graffiti. It blocks graffiti on another user's page,
        // while 0 blocks the clear action in the cover menu.
        GRAFFITI = getIntent().getIntExtra("GRAFFITI", 0);
        // Head picture path used for pager page 0 until getMianinfo swaps in a new adapter.
        headUrl = getIntent().getStringExtra("mainhead");
        getIntent().getLongExtra("noticeInfoId", 0);
        peoID = getIntent().getLongExtra("peoID", 0);
        // A peoID of 0 selects the signed-in user's own page, with the id read from
        // SharedPreferences. Any other value is used as is; for example, peoID 42 gives isMe false
        // and thisId 42. Both branches send the same three requests for thisId.
        if (peoID == 0) {            //0 表示自己的主页
            isMe = true;
            thisId = SharedPreferencesControl.getInstance().getUserId2();
            presenter.getUserbaseinfo(thisId);
            presenter.getUserhead(thisId);
            presenter.getUserDetailinfo(thisId);
        } else {
            isMe = false;
            thisId = peoID;
            presenter.getUserbaseinfo(thisId);
            presenter.getUserhead(thisId);
            presenter.getUserDetailinfo(thisId);
        }
    }

    private void initViews() {
        ll_detail_info = findViewById(R.id.ll_detail_info);
        ll_detail = findViewById(R.id.ll_detail);
        ll_detail.setOnClickListener(this);
        iv_arrow = findViewById(R.id.iv_arrow);//更多


        iv_change_icon = findViewById(R.id.iv_change_icon);
        // Only the owner can open the head/photo edit menu. setNinehead also hides this icon on
        // other users' pages.
        if (isMe)
            iv_change_icon.setOnClickListener(this);

        tv_add_img = findViewById(R.id.tv_add_img);

        viewpager_top = (ViewPager) findViewById(R.id.vp_notice_merriage_persion_top);
        tv_top_img_num = (TextView) findViewById(R.id.tv_top_img_num);
        iv_camera = (ImageView) findViewById(R.id.iv_camera);
        iv_add_img = (ImageView) findViewById(R.id.iv_add_img);
        iv_camera.setOnClickListener(this);
        // On the own page iv_add_img opens the image picker. Every page hides it once the first
        // head info arrives.
        if (isMe) {
            iv_add_img.setOnClickListener(this);
        }
        // The camera icon differs by page owner: on another user's page it starts graffiti, on
        // one's own page it adds private photos.
        if (!isMe) {
            iv_camera.setImageResource(R.mipmap.pub_zl_btn_297);
        } else if (isMe) {
            iv_camera.setImageResource(R.mipmap.ytct_image_393);
        }
        tv_constellation = (TextView) findViewById(R.id.tv_constellation);
        tv_scan_num = (TextView) findViewById(R.id.tv_scan_num);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        house_num_tv = (TextView) findViewById(R.id.house_num_tv);
        tv_motto_content = (TextView) findViewById(R.id.tv_motto_content);
        tv_motto = (TextView) findViewById(R.id.tv_motto);
        tv_motto.setOnClickListener(this);
        noinfo_text = (TextView) findViewById(R.id.noinfo_text);
        linear_lifestate = findViewById(R.id.linear_lifestate);
        linear_facelabel = findViewById(R.id.linear_facelabel);
        linear_friendask = findViewById(R.id.linear_friendask);
        linear_otherinfo = findViewById(R.id.linear_otherinfo);

        tv_base_info_edit = findViewById(R.id.tv_base_info_edit);
        tv_base_info_edit.setOnClickListener(this);

        cv_text = findViewById(R.id.cv_text);
        cv_text.setOnClickListener(this);

        tv_house_number = (TextView) findViewById(R.id.tv_1);
        tv_nickname = (TextView) findViewById(R.id.tv_2);
        tv_age = (TextView) findViewById(R.id.tv_3);
        tv_sex = (TextView) findViewById(R.id.tv_4);
        tv_job = (TextView) findViewById(R.id.tv_5);
        tv_birthplace = (TextView) findViewById(R.id.tv_6);
        tv_region = (TextView) findViewById(R.id.tv_7);
        tv_country = (TextView) findViewById(R.id.tv_8);
        tv_nation = (TextView) findViewById(R.id.tv_9);
        tv_marital_status = (TextView) findViewById(R.id.tv_10);
        tv_sentiment = (TextView) findViewById(R.id.tv_11);
        tv_company = (TextView) findViewById(R.id.tv_13);
        company_more_img = (ImageView) findViewById(R.id.company_more_img);
        home_more_img = (ImageView) findViewById(R.id.home_more_img);
        job_more_img = (ImageView) findViewById(R.id.job_more_img);
        action_more_img = (ImageView) findViewById(R.id.action_more_img);
        tv_position = (TextView) findViewById(R.id.tv_14);

        tv_introduce_edit = findViewById(R.id.tv_introduce_edit);
        tv_introduce = findViewById(R.id.tv_introduce);
        tv_interest_edit = findViewById(R.id.tv_interest_edit);
        tv_looks_edit = findViewById(R.id.tv_looks_edit);
        tv_life_edit = findViewById(R.id.tv_life_edit);
        tv_introduce_edit.setOnClickListener(this);
        tv_interest_edit.setOnClickListener(this);
        tv_looks_edit.setOnClickListener(this);
        tv_life_edit.setOnClickListener(this);

        tv_detail_info_edit = findViewById(R.id.tv_detail_info_edit);
        tv_detail_info_edit.setOnClickListener(this);

        my_zhuye_flowlayout1 = findViewById(R.id.my_zhuye_flowlayout1);
        my_zhuye_flowlayout2 = findViewById(R.id.my_zhuye_flowlayout2);
        my_zhuye_flowlayout3 = findViewById(R.id.my_zhuye_flowlayout3);
        my_zhuye_flowlayout4 = findViewById(R.id.my_zhuye_flowlayout4);
        tv_regist_time = findViewById(R.id.tv_regist_time);

        // INVISIBLE rather than GONE, so read-only pages keep the same layout spacing as editable
        // ones.
        if (!isMe) {
            //基本资料设置  --编辑
            tv_base_info_edit.setVisibility(View.INVISIBLE);

            tv_introduce_edit.setVisibility(View.INVISIBLE);

            tv_motto.setVisibility(View.INVISIBLE);
            tv_interest_edit.setVisibility(View.INVISIBLE);
            tv_looks_edit.setVisibility(View.INVISIBLE);
            tv_life_edit.setVisibility(View.INVISIBLE);
            tv_detail_info_edit.setVisibility(View.INVISIBLE);
        }

        //--------------顶部新增-------------------------

        myPagerAdapter = new MyPagerAdapter(mContext, headUrl);
        viewpager_top.setAdapter(myPagerAdapter);
        viewpager_top.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int currentPage) {
                // Page 0 is the head picture and every other page is a private photo. The label
                // set here is also what onClick reads on iv_change_icon to pick a menu, so the
                // strings must match exactly.
                if (currentPage == 0) {
                    house_num_tv.setText("头像");
                    // On another user's page the graffiti camera shows only while the head picture
                    // is displayed.
                    if (!isMe)
                        iv_camera.setVisibility(View.VISIBLE);
                } else {
                    house_num_tv.setText("私房照");
                    if (!isMe)
                        iv_camera.setVisibility(View.GONE);
                }
                // Page is 1-based. For example, with 3 photos, selecting index 2 gives Page 3 and
                // the counter shows "3/4".
                Page = currentPage + 1;
                //--------------顶部新增-------------------------
                int countNum = loadimgList.size() + 1;
                tv_top_img_num.setText(Page + "/" + countNum);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        functionPopupWindow = new FunctionPopupWindow(MyHomeMainPageEditActivity.this);
    }

    MyBroadcastReceiver ucActivieBR;

    public void initReceiver() {
        // Two actions are registered, but MyBroadcastReceiver acts only on the graffiti-refresh
        // action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("licheng.broadcast.action.image");
        intentFilter.addAction("licheng.broadcast.action.home_graffiti_refrence");
        ucActivieBR = new MyBroadcastReceiver();
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(this, ucActivieBR, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initReceiver, so the receiver never outlives the
        // activity.
        unregisterReceiver(ucActivieBR);
        super.onDestroy();
    }

    /**
     * Total pager page count, which is the number of photos plus 1 for the head picture.
     */
    int toparrsize;

    private TextView house_num_tv;
    private TextView tv_top_img_num;

    //------------------------顶部图片

    private String nineimgStr;

    private ViewPager viewpager_top;

    //----------------------顶部图片---
    private String headUrl;
    private MyPagerAdapter myPagerAdapter;

    private FlowLayout my_zhuye_flowlayout1, my_zhuye_flowlayout2, my_zhuye_flowlayout3, my_zhuye_flowlayout4;

    private ArrayList<String> usertagList1, usertagList2, usertagList3, usertagList4;

    /**
     * Looks up another user's default resume. A positive id opens MyCVDetailActivity with
     * inputtype 2 and that user's id; an id of 0 or less shows the one-button "no resume" dialog
     * instead.
     */
    public void findDafualtResumeDetails() {
        ResumePresenter resumepresenter = new ResumePresenter();
        resumepresenter.defaultresume(thisId, new BaseCallBack<BaseResponse<ResumeListResponse>>() {
            @Override
            public void onSuccess(final BaseResponse<ResumeListResponse> model) {
                super.onSuccess(model);
                long resumeInto = model.getData().getId();
                if (resumeInto > 0) {
                    Intent intent = new Intent(MyHomeMainPageEditActivity.this, MyCVDetailActivity.class);
                    intent.putExtra("infoId", resumeInto);
                    intent.putExtra("inputtype", 2);
                    intent.putExtra("userId", thisId);
                    startActivity(intent);
                } else {
                    nocontentdialog();
                }
            }
        });
    }

    //简历
    private TextView cv_text;

    //--------------------------------
    @Override
    public void onClick(View v) {
        // Every listener in initViews routes here. On read-only pages the edit buttons are
        // invisible, so only back, camera, detail toggle and resume respond.
        switch (v.getId()) {
            case R.id.iv_add_img:
                startActivity(new Intent(MyHomeMainPageEditActivity.this, ActivityJBAddImg.class));
                break;
            case R.id.iv_back:
                finish();
                break;
            //---------------------------顶部新增---------------------
            //私房照添加或涂鸦
            case R.id.iv_camera:
                // For another user, graffiti is allowed once: when GRAFFITI is 1, a toast naming
                // the nickname from tv_nickname stops it.
                if (!isMe) {
                    if (GRAFFITI == 1) {
                        ToastUtil.showToast(tv_nickname.getText() + "已被涂鸦过");
                        break;
                    }
                    Intent intent3 = new Intent(MyHomeMainPageEditActivity.this, HomeGraffitiActivity.class);
                    intent3.putExtra("user_head", headUrl);
                    intent3.putExtra("user_id", peoID);
                    startActivity(intent3);
                    break;
                    //涂鸦助手
                } else if (isMe) {
                    //私房照添加
                    Intent intentimgadd = new Intent(MyHomeMainPageEditActivity.this, PictureAddActivity.class);
                    intentimgadd.putStringArrayListExtra("loadimgList", loadimgList);
                    intentimgadd.putExtra("picturetype", 0);
                    intentimgadd.putExtra("picturetitle", "私房照");
                    startActivityForResult(intentimgadd, MyHomeMainPageEditActivity.UPDATE_PICTURE);
                    break;
                }
                break;
            //编辑图片的按钮
            case R.id.iv_change_icon:
                //如果点击的头像的编辑按钮
                if (house_num_tv.getText().toString().equals("头像")) {
                    //初始化封面
                    if (functionPopupWindow != null) {
                        // The cover flow runs in three steps. ActivityJBAddImg (limited to one
                        // picture) returns to MODIFY_USER_COVER, that result starts
                        // ActivityClipImage, and the crop returns to MODIFY_USER_COVER_BACK.
                        functionPopupWindow.initPopuWindow3(iv_change_icon, new FunctionPopupWindow.GraffittiInterface() {
                            @Override
                            public void setCoverClick() {
                                Intent intent = new Intent(MyHomeMainPageEditActivity.this, ActivityJBAddImg.class);
                                intent.putExtra("picture_size", 1);
                                startActivityForResult(intent, MODIFY_USER_COVER);
                            }

                            @Override
                            public void historyListClick() {
                                Intent intent = new Intent(MyHomeMainPageEditActivity.this, GraffitiListActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void clearHistoryClcik() {
                                // GRAFFITI 0 means there is nothing to clear, so no dialog is
                                // shown.
                                if (GRAFFITI == 0) {
                                    ToastUtil.showToast("没有被涂鸦噢！");
                                    return;
                                }
                                CommonDialog dialog = new CommonDialog(MyHomeMainPageEditActivity.this);
                                dialog.setMsgText("您确定要清除吗？");
                                dialog.setBtnOkText("确定");
                                dialog.setComfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // When the server deletion succeeds, the presenter calls
                                        // delegraffiti, which resets local state and the pager.
                                        presenter.deleteGraffiti(thisId);
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setBtnCancelText("取消");
                                dialog.show();
                            }
                        });
                    }
                    //如果点击的是私房照的
                } else if (house_num_tv.getText().toString().equals("私房照")) {

                    //初始化私房照编辑器

                    if (functionPopupWindow != null) {
                        // deleteClcik opens the same photo editor as the camera button. iconClcik
                        // crops the current photo to make it the new head.
                        functionPopupWindow.initPopuWindow2(iv_change_icon, new FunctionPopupWindow.DialogClicked() {
                            @Override
                            public void deleteClcik() {
                                functionPopupWindow.dismiss();
                                Intent intentimgadd = new Intent(MyHomeMainPageEditActivity.this, PictureAddActivity.class);
                                intentimgadd.putStringArrayListExtra("loadimgList", loadimgList);
                                intentimgadd.putExtra("picturetitle", "私房照");
                                intentimgadd.putExtra("picturetype", 0);
                                startActivityForResult(intentimgadd, MyHomeMainPageEditActivity.UPDATE_PICTURE);

                            }

                            @Override
                            public void iconClcik() {
                                functionPopupWindow.dismiss();
                                int count = 0;
                                try {
                                    // Pager item n shows photo n - 1; for example, item 2 crops
                                    // loadimgList.get(1). An index with no matching photo throws
                                    // IndexOutOfBoundsException, and the catch just closes the
                                    // menu without cropping.
                                    count = viewpager_top.getCurrentItem();
                                    setIconImg(loadimgList.get(count - 1));
                                } catch (IndexOutOfBoundsException e) {
                                    return;
                                }
                            }
                        });
                    }


                }
                break;
            case R.id.ll_detail:
                // isShown also checks ancestor visibility; in this toggle it decides between
                // hiding and showing the panel.
                if (ll_detail_info.isShown()) {
                    ll_detail_info.setVisibility(View.GONE);
                } else {
                    ll_detail_info.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.tv_base_info_edit:
                Intent intent_mine_base_info = new Intent(MyHomeMainPageEditActivity.this, MainPageEditBaseInfoActivity.class);
                Bundle bundle = new Bundle();
                // Both beans are cached by the presenter callbacks and stay null until
                // baseuserinfo and detailuserinfo have run.
                bundle.putSerializable("homePageBean", userbaseinfo);
                bundle.putSerializable("response1", userdetailinfo);
                intent_mine_base_info.putExtras(bundle);
                startActivityForResult(intent_mine_base_info, MODIFY_BASE_INFO);
                break;

            case R.id.cv_text:
                // The check compares thisId with the stored user id rather than isMe. The owner
                // gets the job-application list; anyone else's page looks up that user's default
                // resume.
                if (thisId == SharedPreferencesControl.getInstance().getUserId2()) {
                    Intent intent = new Intent(mContext, MyApplyJobsActivity.class);
                    startActivity(intent);
                } else if (thisId != SharedPreferencesControl.getInstance().getUserId2()) {        //别人的默认简历信息
                    findDafualtResumeDetails();
                }
                break;

            // The four tag editors share START_DETAIL_INFO_REQUEST, each passing the currently
            // selected tags of its group.
            case R.id.tv_detail_info_edit:
                Intent intent_detial = new Intent();
                intent_detial.setClass(mContext, MyHomeZhuyeEditDetails.class);
                intent_detial.putExtra("title", "其他资料");
                intent_detial.putExtra("open_type_state", 2);
                intent_detial.putStringArrayListExtra("selectedTagList", usertagList4);
                startActivityForResult(intent_detial, START_DETAIL_INFO_REQUEST);
                break;

            case R.id.tv_interest_edit://择友/择偶
                Intent intent_mate = new Intent();
                intent_mate.setClass(mContext, MyHomeZhuyeEditDetails.class);
                intent_mate.putExtra("title", "择友/择偶要求");
                intent_mate.putExtra("open_type_state", 2);
                // Passes the mate-region text and its number form, both computed in
                // detailuserinfo.
                intent_mate.putExtra("zy_address", zy_address);
                intent_mate.putExtra("zy_addressNum", zy_addressNum);
                intent_mate.putStringArrayListExtra("selectedTagList", usertagList1);
                startActivityForResult(intent_mate, START_DETAIL_INFO_REQUEST);
                break;
            case R.id.tv_looks_edit://相貌标签
                Intent intent_mate2 = new Intent();
                intent_mate2.setClass(mContext, MyHomeZhuyeEditDetails.class);
                intent_mate2.putExtra("title", "相貌标签");
                intent_mate2.putExtra("open_type_state", 2);
                intent_mate2.putStringArrayListExtra("selectedTagList", usertagList2);
                startActivityForResult(intent_mate2, START_DETAIL_INFO_REQUEST);
                break;

            case R.id.tv_life_edit://生活态度
                Intent intent_mate3 = new Intent();
                intent_mate3.setClass(mContext, MyHomeZhuyeEditDetails.class);
                intent_mate3.putExtra("title", "生活态度");
                intent_mate3.putExtra("open_type_state", 2);
                intent_mate3.putStringArrayListExtra("selectedTagList", usertagList3);
                startActivityForResult(intent_mate3, START_DETAIL_INFO_REQUEST);
                break;
            case R.id.tv_introduce_edit://自我介绍
                Intent intent_introduce_edit = new Intent();
                intent_introduce_edit.setClass(mContext, MyHomeZhuyeEditMottoActivity.class);
                intent_introduce_edit.putExtra("open_type", "自我介绍");
                intent_introduce_edit.putExtra("open_type_state", 2);
                // The editor starts from the text currently shown, not from the cached bean.
                intent_introduce_edit.putExtra("content_txt", tv_introduce.getText().toString());
                startActivityForResult(intent_introduce_edit, START_INTRODUCE_REQUEST);
                break;
            case R.id.tv_motto://座右铭
                //座右铭编辑按钮
                Intent intent_motto = new Intent();
                intent_motto.setClass(mContext, MyHomeZhuyeEditMottoActivity.class);
                intent_motto.putExtra("open_type", "座右铭");
                // The motto editor alone gets state 3, plus the birthplace codes and the base-info
                // bean saved by setBaseInfo and baseuserinfo.
                intent_motto.putExtra("open_type_state", 3);
                intent_motto.putExtra("content_txt", tv_motto_content.getText().toString());
                intent_motto.putExtra("birthPlace_province", birthPlace_province);
                intent_motto.putExtra("birthPlace_city", birthPlace_city);
                intent_motto.putExtra("birthPlace_district", birthPlace_district);
                intent_motto.putExtra("homePageBean", userbaseinfo);
                startActivityForResult(intent_motto, START_MOTTO_REQUEST);
                break;
        }
    }

    /**
     * Crops a local photo path into the head picture. The result returns through
     * MODIFY_USER_COVER_BACK, the same path as picking a new cover.
     */
    private void setIconImg(String path) {
        Intent intent = new Intent();
        intent.putExtra("localpath", path);
        intent.setClass(mContext, ActivityClipImage.class);
        startActivityForResult(intent, MyHomeMainPageEditActivity.MODIFY_USER_COVER_BACK);
    }

    /**
     * Request codes matched in onActivityResult; each value must stay distinct because the switch
     * there tells the editors apart by them.
     */
    private static final int START_DETAIL_INFO_REQUEST = 102;
    private static final int START_MOTTO_REQUEST = 103;
    private static final int START_INTRODUCE_REQUEST = 101;

    private static final int START_BASE_INFO_REQUEST = 106;
    private static final int MODIFY_NOTICE = 107;
    private static final int MODIFY_BASE_INFO = 108;
    private static final int MODIFY_USER_COVER = 112;
    private static final int UPDATE_PICTURE = 123;


    private static final int MODIFY_USER_COVER_BACK = 110;
    private static final int UPDATE_PICTURE_BACK = 321;

    private static final int SETTING_ICON_RESULT = 9;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case START_INTRODUCE_REQUEST://自我介绍
                // Only result 1 triggers a reload; any other result leaves the page as it was.
                switch (resultCode) {
                    case 1:
                        presenter.getUserDetailinfo(thisId);
                        break;
                }
                break;
            case START_DETAIL_INFO_REQUEST:
                // Every tag editor result from 1 to 4 leads to the same detail reload, which
                // rebuilds all four tag groups at once.
                switch (resultCode) {
                    case 1:
                        presenter.getUserDetailinfo(thisId);
                        break;
                    case 2:
                        presenter.getUserDetailinfo(thisId);
                        break;
                    case 3:
                        presenter.getUserDetailinfo(thisId);
                        break;
                    case 4:
                        presenter.getUserDetailinfo(thisId);
                        break;
                }
                break;
            case START_MOTTO_REQUEST://座右铭
                switch (resultCode) {
                    case 1:
                        // Result 1 carries the new motto in the "motto" extra, and it is shown
                        // directly; the base info is reloaded so that later edits send the new motto.
                        String ser_motto = data.getStringExtra("motto");
                        tv_motto_content.setText(ser_motto);
                        presenter.getUserbaseinfo(thisId);
                        break;
                }
                break;
            case MODIFY_BASE_INFO://修改基本信息
                // The base-info editor reports a change with result 101; any other result keeps
                // the current fields.
                if (resultCode == 101) {
                    presenter.getUserbaseinfo(thisId);
                }
                break;
            case UPDATE_PICTURE: {
                // The photo editor returns the kept paths in "imgurl" and the deleted ones in
                // "deleurl". The kept list is joined with AtUtils.listtoStringname and passed to
                // setNinehead, the same entry point used for server data, which rebuilds the list
                // and refreshes the adapter.
                if (resultCode == PictureAddActivity.IMGADD_BACK) {
                    ArrayList<String> imglist = data.getStringArrayListExtra("imgurl");
                    ArrayList<String> deleimgList = data.getStringArrayListExtra("deleurl");
                    loadimgList.removeAll(deleimgList);
                    setNinehead(AtUtils.listtoStringname(imglist));
                    myPagerAdapter.notifyDataSetChanged();
                }
                break;
            }

            case MODIFY_USER_COVER://点击修改封面后返回的,照片选取后返回的
                // The picker may finish without data, for example when the user backs out, so
                // nothing is cropped.
                if (data == null) {
                    break;
                }
                ArrayList<String> list = data.getStringArrayListExtra("IMAGE_URL");
                // Only the first picked image goes to the cropper.
                if (null != list && list.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("localpath", list.get(0));
                    intent.setClass(MyHomeMainPageEditActivity.this, ActivityClipImage.class);
                    startActivityForResult(intent, MODIFY_USER_COVER_BACK);
                }

                break;
            case UPDATE_PICTURE_BACK:
                break;
            case MODIFY_USER_COVER_BACK://返回修改头像,头像修改完成后返回的
                if (data == null) {
                    break;
                }

                // Without a "head" path from the cropper there is nothing to apply.
                if (data.getStringExtra("head") == null) {
                    break;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Other screens are told about the new head through the "newhead" extra. The pager
                // is then rebuilt here with that head.
                intent.setAction("licheng.broadcast.action.home_update_head");
                bundle.putString("newhead", data.getStringExtra("head"));
                intent.putExtras(bundle);
                sendBroadcast(intent);
                getMianinfo(data.getStringExtra("head"));
                //修改头像传参返回
                break;
            case MODIFY_NOTICE:
                break;
            default:
                break;
        }
    }

    //--------------------------------


    @Override
    public void baseuserinfo(UserBaseInfoBean info) {
        userbaseinfo = info;
        try {
            setBaseInfo(info);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void headuserinfo(UserHeadInfoBean info) {
        setNinehead(info.getImageUrl());
    }

    UserBaseInfoBean userbaseinfo;
    UserDetailInfoBean userdetailinfo;

    /**
     * Parses the photo string into loadimgList and updates the counter and label for the current
     * Page. For example, a string holding 3 paths gives toparrsize 4 and "1/4" on the head page. A
     * null or empty string gives toparrsize 1.
     */
    private void setNinehead(String listimginfo) {
        viewpager_top.setVisibility(View.VISIBLE);
        this.nineimgStr = listimginfo;
        System.out.println("-------nineimgStr-----" + nineimgStr);
        //---------新增顶部
        if (nineimgStr != null && nineimgStr.length() > 0) {
            loadimgList = AtUtils.getStringToList(nineimgStr);
            toparrsize = loadimgList.size() + 1;
        } else toparrsize = 1;
        tv_top_img_num.setText(Page + "/" + toparrsize);
        if (Page == 1) {
            house_num_tv.setText("头像");
        } else {
            house_num_tv.setText("私房照");
        }
        // The adapter copies the list and forces every page to be recreated, so photos added or
        // removed appear at once.
        myPagerAdapter.refreshImgData(loadimgList);

        //---------新增顶部
        iv_add_img.setVisibility(View.GONE);

        // Both owner and visitor see the camera button, but only the owner gets the head/photo
        // edit icon.
        if (isMe) {
            iv_camera.setVisibility(View.VISIBLE);
            iv_change_icon.setVisibility(View.VISIBLE);
        } else if (!isMe) {
            iv_camera.setVisibility(View.VISIBLE);
            iv_change_icon.setVisibility(View.GONE);
        }
    }

    @Override
    public void detailuserinfo(UserDetailInfoBean info) {
        userdetailinfo = info;

        tv_introduce.setText(info.getIntroduction());
        // The placeholder hint applies only to other users. On one's own page an empty
        // introduction shows the layout's default.
        if (info.getIntroduction() == null && !isMe) {
            tv_introduce.setHint("对方还未编写自我介绍");
        }


        usertagList1 = MyHomeZhuyeQueryInfoFormat.zy_format(info, MyHomeZhuyeDetailsInformation.tagData1);//择友/择偶要求

        if (info != null) {
            zy_addressNum = info.getMateRegion();
        } else {
            zy_addressNum = -1 + "," + -1 + "," + -1;
        }
        // zy_address is the readable form of the mate-region codes; both are passed to the
        // mate-requirement editor.
        zy_address = Common.formatNumToAddress(zy_addressNum);

        usertagList2 = MyHomeZhuyeQueryInfoFormat.xm_format(info, MyHomeZhuyeDetailsInformation.tagData2);// 相貌标签
        usertagList3 = MyHomeZhuyeQueryInfoFormat.sh_format(info, MyHomeZhuyeDetailsInformation.tagData3);// 生活态度

        usertagList4 = MyHomeZhuyeQueryInfoFormat.xx_format(info, MyHomeZhuyeDetailsInformation.tagData4);//其他资料

        setDetailsTagData(usertagList1, my_zhuye_flowlayout1);
        setDetailsTagData(usertagList2, my_zhuye_flowlayout2);
        setDetailsTagData(usertagList3, my_zhuye_flowlayout3);
        setDetailsTagData(usertagList4, my_zhuye_flowlayout4);

        if (!isMe) {
            if (usertagList1.size() == 0 && usertagList2.size() == 0 && usertagList3.size() == 0 && usertagList4.size() == 0) {
                linear_facelabel.setVisibility(View.GONE);
                linear_lifestate.setVisibility(View.GONE);
                linear_friendask.setVisibility(View.GONE);
                linear_otherinfo.setVisibility(View.GONE);
                noinfo_text.setVisibility(View.VISIBLE);
            }
            if (usertagList2.size() == 0) {
                linear_facelabel.setVisibility(View.GONE);
            }
            if (usertagList3.size() == 0) {
                linear_lifestate.setVisibility(View.GONE);
            }
            if (usertagList1.size() == 0) {
                linear_friendask.setVisibility(View.GONE);
            }
            if (usertagList4.size() == 0) {
                linear_otherinfo.setVisibility(View.GONE);
            }
        }
        System.out.println("------标签-----" + usertagList1.size() + usertagList2.size() + usertagList3.size() + usertagList4.size());
    }

    String zy_address, zy_addressNum;

    @Override
    public void upheadInterface() {
        hideLoadingView();
    }

    @Override
    public void delegraffiti() {
        GRAFFITI = 0;
        RealmDataBase.executeAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                MyHomeZhuyeBaseInfoResponse entity = realm.where(MyHomeZhuyeBaseInfoResponse.class).findFirst();
                entity.setHead(userbaseinfo.getHead());
                entity.setGraffitiStatus(0);
            }
        });
        getMianinfo(userbaseinfo.getHead());
        sendBroadcast(new Intent("licheng.broadcast.action.graffiti_delete"));
        ToastUtil.showToast("清理完成");

    }

    /**
     * A new adapter is needed because the head picture is fixed at construction. It is filled
     * with the current image list right after it is set.
     */
    private void getMianinfo(String headurl) {
        System.out.println("-------获取headUrl---" + headurl);
        myPagerAdapter = new MyPagerAdapter(mContext, headurl);
        viewpager_top.setAdapter(myPagerAdapter);
        myPagerAdapter.refreshImgData(loadimgList);
    }

    @Override
    public void upuservisitInterface() {
        visitSum++;
        todayvisit++;
        // Zero is shown as "0"; any other count is formatted by NumberUtil.getlongNum.
        tv_time.setText(todayvisit == 0 ? "0" : "" + NumberUtil.getlongNum(todayvisit));
        tv_scan_num.setText(visitSum == 0 ? "0" : "" + NumberUtil.getlongNum(visitSum));
    }

    /**
     * A null or empty list hides the FlowLayout, so a group with no tags takes no space.
     */
    private void setDetailsTagData(ArrayList<String> lable_list, FlowLayout flowlayout) {
        if (lable_list != null && lable_list.size() > 0) {
            initFlowLayout(flowlayout, lable_list);
            flowlayout.setVisibility(View.VISIBLE);
        } else {
            flowlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Old chips are removed first, because each detail reload calls this again and would otherwise
     * append duplicates. Each label is inflated unattached with the FlowLayout as parent, so its
     * layout params match, and then added.
     */
    private void initFlowLayout(FlowLayout flowlayout, List<String> arr) {
        flowlayout.removeAllViews();
        for (int i = 0; i < arr.size(); i++) {
            String lable = arr.get(i);
            CheckBox checkbox_lable = (CheckBox) LayoutInflater.from(mContext).inflate(R.layout.public_checkbox_buttton, flowlayout, false);
            checkbox_lable.setText(lable);
            flowlayout.addView(checkbox_lable);
        }
    }

    //座右铭
    private TextView tv_motto_content;
    //座右铭
    private TextView tv_motto;
    //无资料提示
    private TextView noinfo_text;
    //Info
    private LinearLayout linear_lifestate;
    private LinearLayout linear_facelabel;
    private LinearLayout linear_friendask;
    private LinearLayout linear_otherinfo;

    private TextView tv_house_number, tv_nickname, tv_age, tv_sex, tv_job, tv_birthplace, tv_region, tv_country, tv_nation, tv_marital_status, tv_sentiment, tv_company, tv_position;
    private TextView tv_scan_num, tv_time, tv_constellation;

    //家乡按钮
    private ImageView home_more_img;
    //工作按钮
    private ImageView job_more_img;
    //行动地点
    private ImageView action_more_img;
    //公司
    private ImageView company_more_img;


    /**
     * peoID is the raw intent value (0 for one's own page); thisId is the resolved id that every
     * request uses.
     */
    private long peoID, thisId;
    private boolean isMe = false;
    private TextView tv_regist_time;
    /**
     * Visit counters are set in setBaseInfo and incremented by upuservisitInterface.
     */
    private int todayvisit;
    private int visitSum;
    /**
     * Birthplace codes from the last base info, passed to the motto editor.
     */
    private int birthPlace_province;
    private int birthPlace_city;
    private int birthPlace_district;

    /**
     * 1-based current pager page, written by onPageSelected and read by setNinehead to redraw the
     * counter and label.
     */
    int Page = 1;//底部第几页
    private MainHomePresenter presenter;

    private MainHomePresenter upimgpresenter;
    private MainHomePresenter upvisitpresenter;
    private int GRAFFITI = 0;//有无被涂鸦过

    /**
     * Looks up job, nation, marital status and country by index into string-array resources. An
     * index past the end leaves the view unchanged; for example, job 3 with a 3-entry array fails
     * the check 3 ≥ 4. For job, nation and marital status, index 0 shows "无".
     */
    private void setBaseInfo(final UserBaseInfoBean info) throws ParseException {
        String[] nationstr = getResources().getStringArray(R.array.nation);
        final String[] jobstr = getResources().getStringArray(R.array.job);
        String[] marrystr = getResources().getStringArray(R.array.marry);
        String[] countrystr = getResources().getStringArray(R.array.country);
        // The house number is shown after the text ProvincesUtils gives for the province type.
        tv_house_number.setText(new ProvincesUtils(this).ProText(info.getProType()) + info.getHouseNumber());
        if (info.getBirthday() != null && !info.getBirthday().equals("")) {
            String birthday = info.getBirthday();
            // The birthday must be in "yyyy-MM-dd HH:mm:ss" form. A parse failure throws
            // ParseException out of this method, skipping every field after it.
            Date born_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(birthday);
            int age2 = DateTimeUtils.caculateAge(born_date);
            tv_age.setText(String.valueOf(age2));//年龄
            String str = DateTimeUtils.date2Constellation(getApplication(), born_date);
            tv_constellation.setText(str);//星座
        }
        tv_nickname.setText(info.getName());//昵称

        // Only 1 shows male; any other value, including 0, shows female.
        if (info.getSex() == 1) {
            tv_sex.setText("男");
        } else {
            tv_sex.setText("女");
        }
        if (jobstr.length >= info.getJob() + 1) {
            if (info.getJob() == 0) {
                tv_job.setText("无");
            } else {
                tv_job.setText(jobstr[info.getJob()]);
            }
        }
        // Job names longer than 6 characters get an icon that opens the full name in showDialog.
        // For job 0 the length check runs on jobstr[0], even though the view shows "无".
        if (jobstr.length >= info.getJob() + 1 && jobstr[info.getJob()].length() > 6) {
            job_more_img.setVisibility(View.VISIBLE);
            job_more_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(jobstr[info.getJob()]);
                }
            });
        } else {
            job_more_img.setVisibility(View.GONE);
        }
        final String finalBirthPlace;
        // The full birthplace address is written to the shared ChatglobalDef.area, which is
        // overwritten a few lines later with the region address. After this method, area therefore
        // holds the region.
        finalBirthPlace = Common.formatNumToAddress2(info.getBirthPlace_province(), info.getBirthPlace_city(), info.getBirthPlace_district());
        ChatglobalDef.area = finalBirthPlace;
        birthPlace_province = info.getBirthPlace_province();
        birthPlace_city = info.getBirthPlace_city();
        birthPlace_district = info.getBirthPlace_district();
        if (finalBirthPlace != null && finalBirthPlace.length() > 0) {
            // A city result of "不限" shows "无", the same as an empty address.
            if (Common.formatNumToCIty(info.getBirthPlace_province(), info.getBirthPlace_city(), info.getBirthPlace_district()).equals("不限")) {
                tv_birthplace.setText("无");
            } else {
                tv_birthplace.setText(Common.formatNumToCIty(info.getBirthPlace_province(), info.getBirthPlace_city(), info.getBirthPlace_district()));
            }
        } else tv_birthplace.setText("无");
        // The birthplace uses a threshold of more than 5 characters for its full-text icon, while
        // job and region use more than 6.
        if (finalBirthPlace.length() > 5) {
            home_more_img.setVisibility(View.VISIBLE);
            home_more_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(finalBirthPlace);
                }
            });
        } else {
            home_more_img.setVisibility(View.GONE);
        }

        // s and ChatglobalDef.area hold the same region address; s is final so the click listener
        // can capture it.
        final String s = ChatglobalDef.area = Common.formatNumToAddress(info.getProvince(), info.getCity(), info.getDistrict());
        tv_region.setText(Common.formatNumToCIty(info.getProvince(), info.getCity(), info.getDistrict()));
        if (ChatglobalDef.area.length() > 6) {
            action_more_img.setVisibility(View.VISIBLE);
            action_more_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(s);
                }
            });
        } else {
            action_more_img.setVisibility(View.GONE);
        }

        // Unlike the other arrays, country has no "无" case for index 0, so index 0 shows
        // countrystr[0].
        if (countrystr.length > 0)
            if (countrystr.length > info.getCountry()) tv_country.setText(countrystr[info.getCountry()]);
        if (nationstr.length >= info.getNation() + 1) {
            if (info.getNation() == 0) {
                tv_nation.setText("无");
            } else {
                tv_nation.setText(nationstr[info.getNation()]);
            }
        }
        if (marrystr.length >= info.getMaritalStatus() + 1) {
            if (info.getMaritalStatus() == 0) {
                tv_marital_status.setText("无");
            } else {
                tv_marital_status.setText(marrystr[info.getMaritalStatus()]);
            }
        }

        // setText falls back to "无" for a missing or blank sentiment value.
        setText(tv_sentiment, info.getSentiment(), "无");   //感情状态

        // The registration time string is converted to seconds and then re-formatted for display.
        String regist_time = DateFormatUtils.format(DateTimeUtils.timeStrToSecond(info.getTime()));
        if (regist_time != null && regist_time.length() > 0) {
            tv_regist_time.setText(regist_time);
        } else {
            tv_regist_time.setText(regist_time.toString());
        }
        info.getPositionTime();
        todayvisit = info.getTodayVisitCount();
        visitSum = info.getTotalVisitCount();
        tv_time.setText(todayvisit == 0 ? "0" : "" + NumberUtil.getlongNum(todayvisit));
        tv_scan_num.setText(visitSum == 0 ? "0" : "" + NumberUtil.getlongNum(visitSum));

        // The hint depends on the owner: visitors read that nothing has been written yet, while
        // the owner is prompted to write one.
        String motto = info.getGxqm();
        if (motto != null && motto.length() > 0) {
            tv_motto_content.setText(motto);
            this.motto = motto;
        } else {
            if (!isMe) {
                tv_motto_content.setHint("对方还未编写座右铭");
            } else {
                tv_motto_content.setHint("赶快来编写你的座右铭");
            }
        }

        if (info.getCompany() != null && info.getCompany().length() > 0) {
            tv_company.setText(info.getCompany());
            // The line count is read in a posted Runnable because it is only known after the
            // TextView has been laid out; before layout it reads 0.
            tv_company.post(new Runnable() {
                @Override
                public void run() {
                    int lineCount = tv_company.getLineCount();
                    if (lineCount <= 1) {

                        company_more_img.setVisibility(View.GONE);
                    } else {
                        company_more_img.setVisibility(View.VISIBLE);
                        company_more_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                }
            });
        } else {
            tv_company.setText("无");
        }

        //职位
        if (info.getPosition() != null && info.getPosition().length() > 0) {
            tv_position.setText(info.getPosition());
        } else {
            tv_position.setText("无");
        }

    }

    private void setText(TextView tv, String val, String divVal) {
        // A value that is null, blank or contains "null" shows the fallback; for example, "null"
        // or "  " both show "无".
        if (val != null && val.trim().length() > 0 && !val.trim().contains("null")) {
            tv.setText(val);
        } else {
            tv.setText(divVal);
        }
    }

    private void showDialog(String txt) {
        // Builds a new themed dialog each time to show a text that may be truncated in the profile
        // rows.
        deliveryDialog = new Dialog(MyHomeMainPageEditActivity.this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.myedit_dialog, null);
        deliveryDialog.setContentView(view);
        ((TextView) view.findViewById(R.id.detail_text)).setText(txt);
        deliveryDialog.show();
    }

    private void nocontentdialog() {
        // Shown when another user's default resume id is 0 or less. Its only button dismisses it,
        // and a tap outside does not.
        final CommonNotitleOneBtnDialog maindialog = new CommonNotitleOneBtnDialog(MyHomeMainPageEditActivity.this);
        maindialog.setmaintxt("该主人尚未设置公开的个人简历信息!");
        maindialog.setbtntxt("确定");
        maindialog.setRelashow(true);
        maindialog.setOnlistner(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                maindialog.dismiss();
            }
        });
        maindialog.show();
        WindowManager.LayoutParams p = maindialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The width is applied after show(): 290 dp converted to pixels by Common.dip2px.
        p.width = Common.dip2px(MyHomeMainPageEditActivity.this, 290);
        maindialog.getWindow().setAttributes(p);
        maindialog.setCanceledOnTouchOutside(false);
    }

    public void initPopuWindow() {
        View popuView = LayoutInflater.from(this).inflate(R.layout.yx_round, null);
        PopupWindow popupWindow = new PopupWindow(popuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(iv_change_icon, 5, 0);
    }

    //私房照删除--弹出框
    private void showDeleteDialog() {
        final CommonNotitleDialog deleteDialog = new CommonNotitleDialog(this);
        deleteDialog.setvisibility(true);
        deleteDialog.setcontexttxt("确定要删除此图片吗？");
        deleteDialog.setBtnok("确定");
        deleteDialog.setBtncancel("取消");
        deleteDialog.setokListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {

                deleteDialog.dismiss();
            }
        });
        deleteDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    //顶部头像与私房照
    class MyPagerAdapter extends PagerAdapter {

        /**
         * The adapter's own copy of the photo paths, changed only through refreshImgData, so edits
         * to the activity's list do not reach the pager until that call.
         */
        private ArrayList<String> loadimgList = new ArrayList<>();

        private String headpicture;
        private Context context;

        @Override
        public void notifyDataSetChanged() {
            // Records how many pages exist, so the next that many getItemPosition calls return
            // POSITION_NONE and the ViewPager destroys and recreates each page. The default answer
            // would keep the old ImageViews and their stale images. For example, 4 pages give 4
            // POSITION_NONE answers.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        private int mChildCount = 0;

        @Override
        public int getItemPosition(Object object) {
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }


        /**
         * Copies the given list rather than keeping it, then forces a full page rebuild.
         */
        public void refreshImgData(ArrayList<String> topand) {
            loadimgList.clear();
            loadimgList.addAll(topand);
            notifyDataSetChanged();
        }


        /**
         * The head picture is fixed for the adapter's life; getMianinfo creates a new adapter to
         * change it.
         */
        public MyPagerAdapter(Context context, String headimg) {
            this.context = context;
            this.headpicture = headimg;
        }

        @Override
        public int getCount() {
            // The extra 1 is the head picture at position 0.
            return loadimgList.size() + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (position == 0) {
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + headpicture).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(15))).into(iv);
            } else {
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + loadimgList.get(position - 1)).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(15))).into(iv);
            }
            view.addView(iv);
            final ArrayList<String> imgarr = new ArrayList<>();
            imgarr.add(headpicture);
            for (int i = 0; i < loadimgList.size(); i++) {
                imgarr.add(loadimgList.get(i));
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //放大图片
                    ImgScanHelper helper = new ImgScanHelper(context, imgarr, position);
                    helper.show();
                }
            });
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added and returned as the page's key.
            container.removeView((View) object);
        }
    }


    /**
     * Runs on the main thread, so it can rebuild the pager directly. Only the graffiti-refresh
     * action is handled, using the "Graffitihead" extra as the new head picture.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "licheng.broadcast.action.home_graffiti_refrence":
                    getMianinfo(intent.getStringExtra("Graffitihead"));
                    break;
            }
        }
    }

}
