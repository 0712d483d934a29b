package com.eltetia.cloud.ui.activity.homeaction;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.ActionPeosonDetail;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.UserAccountBean;
import com.eltetia.cloud.http.bean.UserHeadInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.setting.Account_SecurityActivity;
import com.eltetia.cloud.ui.presenter.ActionPresenter;
import com.eltetia.cloud.ui.presenter.contract.ActionContract;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.view.ChatTextureView;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;
import com.eltetia.cloud.view.dialog.ImgScanHelper;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for every form view, the change listener shared by the wheel
 * pickers, and all three presenter callback interfaces.
 */
public class ActionJoinActivity extends BaseActivity implements View.OnClickListener,
        OnWheelChangedListener, ActionContract.joinCallBack, ActionContract.finddetailCallBack, ActionContract.coverCallBack {

    /**
     * Popup content views for the blood and marital wheels, inflated once in onCreate; their
     * PopupWindows are created on first use and reuse these same views on every later show.
     */
    private View search_marriage_popu,actionblood_popu;
    /**
     * Job names from R.array.actionjob; a job choice is kept as its index in this array.
     */
    private String[] stringJobArray;
    private TextView erea_text, age_text, jobs_text, marray_text, recruitblood_text, birthday_text, xingzuo_text,
            blood_text, recruitage_text, recruiterea_text, recruitjobs_text, schoole_text,attestation_state;
    private LinearLayout recruit_ll, schoolfloor_ll, citymiss_ll, video_ll;
    private ImageView back_img, iv_img, action_up_img, action_up_video, video_img_dele, iv_camera;
    private RelativeLayout vidoe_rela, up_img;
    private ChatTextureView iv_add_video;
    private TextView tv_top_txt, action_up_text, action_up_vidtext;
    /**
     * Scratch holder reused by readAsset while it builds infolist.
     */
    private Schoolinfo info;
    private EditText et_action_content, name_edit, hight_edit, weight_edit, schoolename_edit, schoolehight_edit, schooleweight_edit;
    private EditText recruitweight_edit, recruit_hight_edit;
    private TextView search_marriage_no, search_marry_ok, actionblood_no, actionblood_ok;
    private TextView btn_action_publish;
    PopupWindow popupMarriage, popupblood;
    private String address = "北京";
    /**
     * Zero-based job wheel index, -1 until a job is confirmed or loaded; it is sent as DegreesItem
     * + 1 and read back as s_job - 1, so index 0 travels as 1.
     */
    private int DegreesItem = -1;//职业
    /**
     * Area indices after the mapping in AddressPopu; -1 in any of them means no area is chosen,
     * which blocks publishing for types 0 and 1.
     */
    int pro = -1;
    int city = -1;
    int district = -1;
    /**
     * Marital wheel index; sent as isMarry + 1 and read back as s_maritalStatus - 1.
     */
    private int isMarry;//是否结婚
    /**
     * Blood wheel index; types 0 and 2 send it unshifted in the s_maritalStatus field, and
     * finddetail uses that field directly as an index into FindFriendUtil.bloodstri.
     */
    private int bloodid = -1;//血型
    /**
     * Display text for the current marriage and blood wheel positions, kept current by onChanged;
     * schoolname is the name returned by the school search.
     */
    private String mmarriage, bloodStr, schoolname;
    private WheelView search_marriage_populistview, actionblood_populistview;
    private WheelView search_degrees_populistview;
    /**
     * Cover key loaded by finddetail; setCover sends it as delImgUrls next to the new cover.
     */
    private String ImgCoverUrl;//设为封面
    /**
     * One presenter per callback interface: create or update, detail load, and cover change.
     */
    private ActionPresenter JoinPre, detailPre, coverPre;
    /**
     * Scratch bean that uploadImg fills with joined image and deletion strings before copying them
     * into acpublish; it persists across publish attempts.
     */
    private UserHeadInfoBean bean;
    /**
     * imgList is what the pager shows and loadimgList is what publishing hands to uploadImg; after
     * each refresh they refer to the same list object. finishaddlist and delelist come back from
     * PictureAddActivity: the first decides whether an upload pass runs, the second lists keys to
     * delete.
     */
    private ArrayList<String> imgList, finishaddlist, loadimgList, delelist;
    private ArrayList<String> imgListTemp;
    //上传服务器
    private PublishAction acpublish;
    /**
     * selectionType picks the visible form section; in edit mode finddetail overwrites it with the
     * saved value.
     */
    private int selectionType, joinType, serviceType = 8;
    private MyPagerAdapter myPagerAdapter;
    private ViewPager pager_join_action;
    /**
     * Request code for PictureAddActivity; its result replaces all three picture lists.
     */
    private int ADD_ACTIONPICTURE = 3000;
    /**
     * Request code for the account security screen; any result returns a fresh real-name status
     * query.
     */
    private static final int Back_Account = 10000;
    /**
     * Entry id, read from the intent only in edit mode; it is the detail query and is sent as id
     * by UpdateActivity and setCover.
     */
    long infoId;
    /**
     * School table parsed from the asset by readAsset; only finddetail reads it, to turn a stored
     * province and school number back into a school name.
     */
    private ArrayList<Schoolinfo> infolist;
    /**
     * Opened after a publish chain starts and dismissed by joinaction or updateaction.
     */
    private ProgressDialog publishBlogProgessDialog;
    /**
     * Real-name status from getRealNamestate; 0 makes the status label open the account security
     * screen.
     */
    private int realNameStatus;
    private int imgType, fileType;
    /**
     * The video receiver clears both lists and then puts the recorded video's path into
     * selectedVideoPathList.
     */
    private ArrayList<String> selectedVideoList = new ArrayList<>();
    private ArrayList<String> selectedVideoPathList = new ArrayList<>();
    private HashMap<String, String> upLoadVideo = new HashMap<>();
    /**
     * School number and its province from FindSchoolActivity; schoolnum stays -1 until a school is
     * picked or loaded, which blocks publishing for type 2.
     */
    private int schoolnum = -1, schoolpro;
    /**
     * Registered in initReceiver and unregistered in onDestroy.
     */
    private NMBroadcastReceiver ucActivieBR;
    String blogVideo, blogVideoName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_join);
        JoinPre = new ActionPresenter((ActionContract.joinCallBack) this);
        detailPre = new ActionPresenter((ActionContract.finddetailCallBack) this);
        coverPre = new ActionPresenter((ActionContract.coverCallBack) this);
        bean = new UserHeadInfoBean();
        // Reset to "not chosen", but the marriage wheel setup further down overwrites isMarry with
        // that wheel's current item.
        isMarry = -1;
        pro = -1;
        city = -1;
        district = -1;
        imgList = new ArrayList<>();
        loadimgList = new ArrayList<>();
        finishaddlist = new ArrayList<>();
        delelist = new ArrayList<>();
        acpublish = new PublishAction();
        // getIntExtra falls back to the field's current value, still 0 at this point, so a missing
        // extra gives create mode and layout type 0.
        joinType = getIntent().getIntExtra("joinType", joinType);//0：发布活动，1：修改活动；
        selectionType = getIntent().getIntExtra("selectionType", selectionType);
        // infoId is needed only to load and update an existing entry.
        if (joinType == 1) {
            infoId = getIntent().getLongExtra("infoId", infoId);
        }
        // Registered early so a recorded-video broadcast can arrive at any time while the screen
        // exists; onDestroy unregisters it.
        initReceiver();
        stringJobArray = getResources().getStringArray(R.array.actionjob);
        back_img = findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        up_img = findViewById(R.id.up_img);
        iv_img = findViewById(R.id.iv_img);
        tv_top_txt = findViewById(R.id.tv_top_txt);
        action_up_text = findViewById(R.id.action_up_text);
        action_up_img = findViewById(R.id.action_up_img);
        action_up_img.setOnClickListener(this);
        iv_camera = findViewById(R.id.iv_camera);
        iv_camera.setOnClickListener(this);
        video_ll = findViewById(R.id.video_ll);
        video_ll.setOnClickListener(this);
        vidoe_rela = findViewById(R.id.vidoe_rela);
        iv_add_video = findViewById(R.id.iv_add_video);
        video_img_dele = findViewById(R.id.video_img_dele);
        video_img_dele.setOnClickListener(this);
        action_up_video = findViewById(R.id.action_up_video);
        action_up_vidtext = findViewById(R.id.action_up_vidtext);
        pager_join_action = findViewById(R.id.pager_join_action);
        recruit_ll = findViewById(R.id.recruit_ll);
        schoolfloor_ll = findViewById(R.id.schoolfloor_ll);
        citymiss_ll = findViewById(R.id.citymiss_ll);
        recruitweight_edit = findViewById(R.id.recruitweight_edit);
        recruit_hight_edit = findViewById(R.id.recruit_hight_edit);
        attestation_state = findViewById(R.id.attestation_state);
        attestation_state.setOnClickListener(this);
        recruitblood_text = findViewById(R.id.recruitblood_text);
        recruitblood_text.setOnClickListener(this);
        recruitjobs_text = findViewById(R.id.recruitjobs_text);
        recruitjobs_text.setOnClickListener(this);
        recruitage_text = findViewById(R.id.recruitage_text);
        recruitage_text.setOnClickListener(this);
        recruiterea_text = findViewById(R.id.recruiterea_text);
        recruiterea_text.setOnClickListener(this);
        // Exactly one of the three sections is made visible, chosen by the intent's selectionType;
        // only type 0 fetches the real-name status shown in its section. Visibility is not changed
        // again when finddetail loads the saved type.
        if (selectionType == 1) {
            citymiss_ll.setVisibility(View.VISIBLE);
            schoolfloor_ll.setVisibility(View.GONE);
            recruit_ll.setVisibility(View.GONE);
        } else if (selectionType == 2) {
            citymiss_ll.setVisibility(View.GONE);
            schoolfloor_ll.setVisibility(View.VISIBLE);
            recruit_ll.setVisibility(View.GONE);
        } else if (selectionType == 0) {
            getRealNamestate();
            recruit_ll.setVisibility(View.VISIBLE);
            citymiss_ll.setVisibility(View.GONE);
            schoolfloor_ll.setVisibility(View.GONE);
        }
        erea_text = findViewById(R.id.erea_text);
        erea_text.setOnClickListener(this);
        age_text = findViewById(R.id.age_text);
        age_text.setOnClickListener(this);
        jobs_text = findViewById(R.id.jobs_text);
        jobs_text.setOnClickListener(this);
        marray_text = findViewById(R.id.marray_text);
        marray_text.setOnClickListener(this);
        name_edit = findViewById(R.id.name_edit);
        hight_edit = findViewById(R.id.hight_edit);
        weight_edit = findViewById(R.id.weight_edit);
        //高材生
        schoolename_edit = findViewById(R.id.schoolename_edit);
        schoolehight_edit = findViewById(R.id.schoolehight_edit);
        schooleweight_edit = findViewById(R.id.schooleweight_edit);
        birthday_text = findViewById(R.id.birthday_text);
        birthday_text.setOnClickListener(this);
        xingzuo_text = findViewById(R.id.xingzuo_text);
        blood_text = findViewById(R.id.blood_text);
        blood_text.setOnClickListener(this);
        schoole_text = findViewById(R.id.schoole_text);
        schoole_text.setOnClickListener(this);
        et_action_content = findViewById(R.id.et_action_content);
        // While the description is being touched, the parent is asked not to intercept, so
        // dragging scrolls the text box instead of the outer container; ACTION_UP gives
        // interception back. Returning false lets the EditText still handle the event itself.
        et_action_content.setOnTouchListener((view, motionEvent) -> {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
        // Type 0 replaces the description hint with self-introduction wording.
        if (selectionType == 0) {
            et_action_content.setHint("请简单介绍一下自己，要突出您的特长、才艺和亮点哦");
        }
        btn_action_publish = findViewById(R.id.btn_action_publish);
        btn_action_publish.setOnClickListener(this);
        // The label follows the mode; both labels lead to the same validation path.
        if (joinType == 1) {
            btn_action_publish.setText("完成");
        } else if (joinType == 0) {
            btn_action_publish.setText("确定参加");
        }
        //血型弹框
        actionblood_popu = getLayoutInflater().inflate(R.layout.action_blood_popu, null);
        actionblood_populistview = actionblood_popu.findViewById(R.id.actionblood_populistview);
        actionblood_no = actionblood_popu.findViewById(R.id.actionblood_no);
        actionblood_ok = actionblood_popu.findViewById(R.id.actionblood_ok);
        // With the activity as change listener, onChanged keeps bloodid and bloodStr in step with
        // the wheel while it scrolls.
        actionblood_populistview.addChangingListener(this);
        actionblood_populistview.setVisibleItems(1);
        actionblood_populistview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.bloodstri));
        // Seeds the blood index and its text from the wheel's starting position.
        bloodid = actionblood_populistview.getCurrentItem();
        bloodStr = FindFriendUtil.bloodstri[bloodid];
        //婚姻
        search_marriage_popu = getLayoutInflater().inflate(R.layout.search_marriage_popu, null);
        search_marriage_populistview = search_marriage_popu.findViewById(R.id.search_marriage_populistview);
        search_marriage_no = search_marriage_popu.findViewById(R.id.search_marriage_no);
        search_marry_ok = search_marriage_popu.findViewById(R.id.search_marry_ok);
        search_marriage_populistview.addChangingListener(this);
        search_marriage_populistview.setVisibleItems(1);
        search_marriage_populistview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.actionmar));
        // Seeds the marital index and text the same way from the marriage wheel.
        isMarry = search_marriage_populistview.getCurrentItem();
        mmarriage = FindFriendUtil.actionmar[isMarry];
        // readAsset must come first: finddetail walks infolist to resolve the school name, and
        // only readAsset builds infolist.
        if (joinType == 1) {
            readAsset();
            getactioninfo();
        }
        // The adapter reads the imgList field directly, so every replacement of imgList has to be
        // followed by notifyDataSetChanged.
        myPagerAdapter = new MyPagerAdapter();
        pager_join_action.setAdapter(myPagerAdapter);
        // Page changes need no handling; the listener bodies are empty.
        pager_join_action.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Pager over imgList that shows each entry as a centre-cropped image, with server keys loaded
     * through the image host and anything else loaded as a local file.
     */
    class MyPagerAdapter extends PagerAdapter {
        /**
         * Number of existing pages still to be invalidated since the last notifyDataSetChanged.
         */
        private int mChildCount = 0;

        /**
         * Records the page count before the base call, because the base call is what makes
         * ViewPager ask getItemPosition about each existing page.
         */
        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        /**
         * Answers POSITION_NONE for as many queries as notifyDataSetChanged recorded, so ViewPager
         * destroys and re-creates those pages against the new imgList; the base PagerAdapter
         * answers POSITION_UNCHANGED and would keep stale images. With 3 images recorded, the
         * first 3 queries return POSITION_NONE and later ones fall through to the base answer.
         */
        @Override
        public int getItemPosition(Object object) {
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new ImageView per page; destroyItem removes it again.
            ImageView iv = new ImageView(ActionJoinActivity.this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Entries containing image/activity or image/ehome are server keys and are joined to
            // RetrofitHelper.imghostUrl with a slash; any other entry is taken as a local file
            // path chosen in PictureAddActivity.
            if (imgList.get(position).contains("image/activity")) {
                Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + imgList.get(position)).into(iv);
            } else if (imgList.get(position).contains("image/ehome")) {
                Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + imgList.get(position)).into(iv);
            } else {
                //加载本地图片
                Glide.with(getApplicationContext()).load(new File(imgList.get(position))).into(iv);
            }
            container.addView(iv);
            // Only this activity's server images open the cover menu; local and image/ehome
            // pictures ignore taps. The position is fixed when the page is created, which is one
            // reason pages are re-created after each list change.
            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (imgList.get(position).contains("image/activity")) {
                        getDialog(position);
                    }
                }
            });
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * instantiateItem returns the view itself as the page key, so an identity check is enough.
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    /**
     * Each case either opens a picker whose callback writes a field, or, for the publish button,
     * validates the visible section and starts the upload chain.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            // Both the empty upload tile and the camera icon open the picture screen with the
            // current loadimgList; its answer comes back in onActivityResult under
            // ADD_ACTIONPICTURE.
            case R.id.action_up_img:
            case R.id.iv_camera:
                //活动
                Intent intent = new Intent(ActionJoinActivity.this, PictureAddActivity.class);
                intent.putStringArrayListExtra("loadimgList", loadimgList);
                intent.putExtra("picturetype", 1);
                intent.putExtra("picturetitle", "活动");
                startActivityForResult(intent, ADD_ACTIONPICTURE);
                break;
            // Each branch checks its section in order and stops at the first failure with a toast,
            // via break, so later fields and the upload are skipped; values already copied into
            // acpublish stay there for the next attempt.
            case R.id.btn_action_publish:
                if (this.selectionType == 1) {
                    acpublish.setSelectionType(this.selectionType);
                    String name = name_edit.getText().toString().trim();
                    // The trimmed name must have 1 to 10 characters; an 11-character name is
                    // rejected.
                    if (name.length() < 1 || name.length() > 10) {
                        ToastUtil.showToast("姓名必须为1—10个字");
                        break;
                    }
                    acpublish.setS_name(name);
                    // s_sex is fixed at 2 for types 1 and 2; type 0 never sets it.
                    acpublish.setS_sex(2);
                    // age_text holds the yyyy-MM-dd text built by the age date dialog and is sent
                    // as s_birthday.
                    String birthday = age_text.getText().toString().trim();
                    if (birthday.length() < 1) {
                        ToastUtil.showToast("请选择您的年龄");
                        break;
                    }
                    acpublish.setS_birthday(birthday);
                    //地区
                    if (pro == -1) {
                        ToastUtil.showToast("请选择省");
                        break;
                    }
                    acpublish.setS_province(pro);
                    if (city == -1) {
                        ToastUtil.showToast("请选择市");
                        break;
                    }
                    acpublish.setS_city(city);
                    if (district == -1) {
                        ToastUtil.showToast("请选择县级地区");
                        break;
                    }
                    acpublish.setS_district(district);
                    String hight = hight_edit.getText().toString().trim();
                    if (hight.length() < 1) {
                        ToastUtil.showToast("请输入您的身高");
                        break;
                    }
                    acpublish.setS_height(Integer.parseInt(hight));
                    String weight = weight_edit.getText().toString().trim();
                    if (weight.length() < 1) {
                        ToastUtil.showToast("请输入您的体重");
                        break;
                    }
                    acpublish.setS_weight(Integer.parseInt(weight));
                    if (DegreesItem == -1) {
                        ToastUtil.showToast("请选择您的职业");
                        break;
                    }
                    // Job travels 1-based: wheel index 2 is sent as 3.
                    acpublish.setS_job(DegreesItem + 1);
                    if (isMarry == -1) {
                        ToastUtil.showToast("请选择婚姻状况");
                        break;
                    }
                    // Marital status also travels 1-based, matching the subtraction in finddetail.
                    acpublish.setS_maritalStatus(isMarry + 1);
                }
                if (this.selectionType == 2) {
                    acpublish.setSelectionType(this.selectionType);
                    String name = schoolename_edit.getText().toString().trim();
                    if (name.length() < 1 || name.length() > 10) {
                        ToastUtil.showToast("姓名必须为1—10个字");
                        break;
                    }
                    acpublish.setS_name(name);
                    acpublish.setS_sex(2);
                    String birthday = birthday_text.getText().toString().trim();
                    if (birthday.length() < 1) {
                        ToastUtil.showToast("请选择您的生日");
                        break;
                    }
                    acpublish.setS_birthday(birthday);
                    String hight = schoolehight_edit.getText().toString().trim();
                    if (hight.length() < 1) {
                        ToastUtil.showToast("请输入您的身高");
                        break;
                    }
                    acpublish.setS_height(Integer.parseInt(hight));
                    String weight = schooleweight_edit.getText().toString().trim();
                    if (weight.length() < 1) {
                        ToastUtil.showToast("请输入您的体重");
                        break;
                    }
                    acpublish.setS_weight(Integer.parseInt(weight));
                    if (schoolnum == -1) {
                        ToastUtil.showToast("请选择学校");
                        break;
                    }
                    // Type 2 sends the school's province and number in the province and job
                    // fields; city and district are whatever the last area choice or loaded entry
                    // left, -1 if neither happened.
                    acpublish.setS_province(schoolpro);
                    acpublish.setS_city(city);
                    acpublish.setS_district(district);
                    acpublish.setS_job(schoolnum);
                    if (bloodid == -1) {
                        ToastUtil.showToast("请选择您的血型");
                        break;
                    }
                    // Type 2 carries the blood index in s_maritalStatus, unshifted.
                    acpublish.setS_maritalStatus(bloodid);
                }
                if (this.selectionType == 0) {
                    acpublish.setSelectionType(this.selectionType);
                    //地区
                    if (pro == -1 || city == -1 || district == -1) {
                        ToastUtil.showToast("请选择地区");
                        break;
                    }
                    acpublish.setS_province(pro);
                    acpublish.setS_city(city);
                    acpublish.setS_district(district);
                    String hight = recruit_hight_edit.getText().toString().trim();
                    // Height text must be 1 to 3 characters, so 175 passes and 1750 is rejected.
                    if (hight.length() < 1 || hight.length() > 3) {
                        ToastUtil.showToast("请正确填写身高信息");
                        break;
                    }
                    acpublish.setS_height(Integer.parseInt(hight));
                    String weight = recruitweight_edit.getText().toString().trim();
                    if (weight.length() < 1) {
                        ToastUtil.showToast("请输入您的体重");
                        break;
                    }
                    acpublish.setS_weight(Integer.parseInt(weight));
                    String age = recruitage_text.getText().toString().trim();
                    if (age.length() < 1) {
                        ToastUtil.showToast("请选择您的年龄");
                        break;
                    }
                    acpublish.setS_birthday(age);
                    if (DegreesItem == -1) {
                        ToastUtil.showToast("请选择您的职业");
                        break;
                    }
                    acpublish.setS_job(DegreesItem + 1);
                    // The school text is sent as displayed; no school choice is required for type
                    // 0.
                    acpublish.setSchool(schoole_text.getText().toString());
                    if (bloodid == -1) {
                        ToastUtil.showToast("请选择您的血型");
                        break;
                    }
                    acpublish.setS_maritalStatus(bloodid);
                    // Only type 0 caps the description, at 300 trimmed characters.
                    if (et_action_content.getText().toString().trim().length() > 300) {
                        ToastUtil.showToast("字数限制改为最多300字");
                        break;
                    }
                }
                // The description is stored untrimmed for every type.
                acpublish.setS_introduce(et_action_content.getText().toString());
                // vedioImagePath is set only by the video upload broadcast and cleared by the delete
                // button, so a non-null value means a video was recorded in this session and is
                // still wanted. That video is uploaded first, and
                // its success chains into uploadImg, so the video key is in acpublish before
                // anything is submitted. When editing, an existing server video leaves this null
                // and keeps the key loaded by finddetail.
                if (vedioImagePath != null) {
                    System.out.println("-------发布videourl--------" + videourl);
                    uploadvideo(videourl);
                } else {
                    System.out.println("-------发布videourl----2----" + videourl);
                    // With pictures, uploadImg decides whether uploads are needed and then
                    // submits; with none, an edit submits straight away while a create is refused.
                    if (loadimgList.size() > 0 && loadimgList != null) {
                        uploadImg(finishaddlist, loadimgList, delelist);
                    } else {
                        if (joinType == 1) {//修改活动
                            UpdateActivity(acpublish);
                        } else {
                            ToastUtil.showToast("请至少选择一张图片");
                            break;
                        }
                    }
                }
                // The dialog opens after the chain has started and closes only through joinaction
                // or updateaction; the no-picture create path breaks out before reaching it.
                if (joinType == 1) {
                    publishBlogProgessDialog = ProgressDialog.show(this, "提示", "正在修改活动...");
                } else if (joinType == 0) {
                    publishBlogProgessDialog = ProgressDialog.show(this, "提示", "正在发布活动...");
                }
                break;

            case R.id.attestation_state:
                // Only an unverified account opens account security; its result triggers a status
                // refresh in onActivityResult.
                if (realNameStatus == 0) {
                    Intent attestatio = new Intent(ActionJoinActivity.this, Account_SecurityActivity.class);
                    startActivityForResult(attestatio, Back_Account);
                }
                break;
            // Both area labels share one picker; AddressPopu writes whichever label matches
            // selectionType.
            case R.id.erea_text:
            case R.id.recruiterea_text:
                AddressPopu();
                break;
            case R.id.jobs_text:
            case R.id.recruitjobs_text:
                initDegreesPopu(stringJobArray);
                break;
            case R.id.marray_text:
                initMarriagePopu();
                break;
            case R.id.age_text:
                // Builds the date text from year, month and day, each passed through
                // DateFormatUtils.formatStr and joined by dashes; the dialog's own dataStr is not
                // used.
                new BirthDayCheckDialog(ActionJoinActivity.this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int year, int moth, int day, String dataStr) {
                        String brith = String.valueOf(year + "-" + DateFormatUtils.formatStr(moth) + "-" + DateFormatUtils.formatStr(day));
                        age_text.setText(brith);
                    }
                });
                break;
            case R.id.recruitblood_text:
            case R.id.blood_text:
                initbloodPopu();
                break;
            case R.id.schoole_text:
                // Request code 1000; onActivityResult accepts only resultCode 2 from this screen.
                startActivityForResult(new Intent(ActionJoinActivity.this, FindSchoolActivity.class), 1000);
                break;
            case R.id.recruitage_text:
                new BirthDayCheckDialog(ActionJoinActivity.this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int year, int moth, int day, String dataStr) {
                        String brith = String.valueOf(year + "-" + DateFormatUtils.formatStr(moth) + "-" + DateFormatUtils.formatStr(day));
                        recruitage_text.setText(brith);
                    }
                });
                break;
            // Besides the date text, derives the constellation label by parsing that same text
            // back with yyyy-MM-dd; a parse failure leaves the label unchanged.
            case R.id.birthday_text:
                new BirthDayCheckDialog(ActionJoinActivity.this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int year, int moth, int day, String dataStr) {
                        String brith = String.valueOf(year + "-" + DateFormatUtils.formatStr(moth) + "-" + DateFormatUtils.formatStr(day));
                        birthday_text.setText(brith);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            String str = CaculateData.date2Constellation(getApplication(), format.parse(birthday_text.getText().toString()));
                            xingzuo_text.setText(str);
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.video_ll:
                //视频
                GotoOtherHouseHelper.goRecordActivity(ActionJoinActivity.this);
                break;
            case R.id.video_img_dele:
                // Hides the player and stores the literal text null as activityVideo, which
                // finddetail also reads as no video. Clearing vedioImagePath keeps publishing from
                // uploading the recorded file. A server key, recognised by video/activity, is
                // queued in delelist so a later pass through uploadImg can send it for deletion.
                vidoe_rela.setVisibility(View.GONE);
                action_up_video.setVisibility(View.VISIBLE);
                action_up_vidtext.setVisibility(View.VISIBLE);
                acpublish.setActivityVideo("null");
                vedioImagePath = null;
                if (videourl.contains("video/activity")) {
                    delelist.add(videourl);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from three screens are told apart by request code.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Back_Account) {
            getRealNamestate();
        }
        if (requestCode == 1000 && resultCode == 2) {
            // FindSchoolActivity returns province and school number as strings; both are parsed to
            // ints and replace any earlier choice.
            schoolname = data.getStringExtra("schoolname");
            schoole_text.setText(schoolname);
            schoolpro = Integer.parseInt(data.getStringExtra("findprovice"));
            schoolnum = Integer.parseInt(data.getStringExtra("findschool"));
            System.out.println("------schoolpro-----" + schoolnum);
        }

        //图片
        if (requestCode == ADD_ACTIONPICTURE && resultCode == PictureAddActivity.IMGADD_BACK) {
            // All three lists are replaced by the picture screen's result, and loadimgList is
            // pointed at the same object as imgList, so a later change to one shows in the other.
            finishaddlist = data.getStringArrayListExtra("finishaddlist");
            imgList = data.getStringArrayListExtra("imgurl");
            delelist = data.getStringArrayListExtra("deleurl");
            System.out.println("-----------" + finishaddlist.size() + imgList.size() + delelist.size());
            loadimgList = imgList;
            // An empty result restores the empty upload tile; otherwise the pager is shown and
            // rebuilt through notifyDataSetChanged.
            if (imgList == null || imgList.size() == 0) {
                action_up_img.setVisibility(View.VISIBLE);
                action_up_text.setVisibility(View.VISIBLE);
                iv_img.setVisibility(View.GONE);
                pager_join_action.setVisibility(View.GONE);
                tv_top_txt.setVisibility(View.GONE);
                iv_camera.setVisibility(View.GONE);
            } else {
                action_up_img.setVisibility(View.GONE);
                action_up_text.setVisibility(View.GONE);
                iv_img.setVisibility(View.VISIBLE);
                pager_join_action.setVisibility(View.VISIBLE);
                tv_top_txt.setVisibility(View.VISIBLE);
                iv_camera.setVisibility(View.VISIBLE);
                myPagerAdapter.notifyDataSetChanged();
            }
            System.out.println("------imgListedit------" + imgList.size());
            tv_top_txt.setText("您已上传了" + imgList.size() + "张");
        }
    }

    /**
     * Serializes acpublish into the create request and hands it to JoinPre; success arrives in
     * joinaction. A JSONException is printed and whatever was already put is still sent.
     */
    private void addActivity(PublishAction action) {
        JSONObject obj = new JSONObject();
        try {
            // org.json's put removes a key whose value is null, so String fields never set on
            // acpublish are simply absent from the request.
            obj.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            obj.put("selectionType", action.getSelectionType());
            obj.put("s_province", action.getS_province());
            obj.put("s_city", action.getS_city());
            obj.put("s_birthday", action.getS_birthday());
            obj.put("s_district", action.getS_district());
            obj.put("s_name", action.getS_name());
            obj.put("s_sex", action.getS_sex());
            obj.put("s_job", action.getS_job());
            obj.put("s_maritalStatus", action.getS_maritalStatus());
            obj.put("s_height", action.getS_height());
            obj.put("s_weight", action.getS_weight());
            obj.put("s_introduce", action.getS_introduce());
            obj.put("imgUrl", action.getImgUrl());
            obj.put("activityVideo", action.getActivityVideo());
            obj.put("school", action.getSchool());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------发布活动-----" + obj);
        JoinPre.JoinActions(obj);
    }

    /**
     * Same payload as addActivity plus the entry id and delUrls, sent through UpdateActions;
     * success arrives in updateaction.
     */
    private void UpdateActivity(PublishAction action) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", infoId);
            obj.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            obj.put("selectionType", action.getSelectionType());
            obj.put("s_province", action.getS_province());
            obj.put("s_city", action.getS_city());
            obj.put("s_birthday", action.getS_birthday());
            obj.put("s_district", action.getS_district());
            obj.put("s_name", action.getS_name());
            obj.put("s_sex", action.getS_sex());
            obj.put("s_job", action.getS_job());
            obj.put("s_maritalStatus", action.getS_maritalStatus());
            obj.put("s_height", action.getS_height());
            obj.put("s_weight", action.getS_weight());
            obj.put("s_introduce", action.getS_introduce());
            obj.put("imgUrl", action.getImgUrl());
            obj.put("delUrls", action.getDelUrls());
            obj.put("activityVideo", action.getActivityVideo());
            obj.put("school", action.getSchool());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------更新活动-----" + obj);
        JoinPre.UpdateActions(obj);
    }

    /**
     * description 上传活动图片
     */
    String imgmed;

    /**
     * Turns the picture list into server keys and then submits. When finishaddlist is non-empty,
     * keys already on the server (containing image/activity) are kept and every other entry is
     * uploaded. Each success appends its key, and the submit runs in the callback whose append
     * makes loadlist as long as addlist: one server key plus two local files starts loadlist at 1,
     * and the second success reaches 3 and submits. Uploaded keys follow completion order. Without
     * additions the list is joined and submitted at once.
     */
    public void uploadImg(final ArrayList<String> finishaddlist, final ArrayList<String> addlist, final ArrayList<String> deleimglist) {
        final ArrayList<String> loadlist = new ArrayList<>();
        if (finishaddlist.size() > 0) {
            for (int i = 0; i < addlist.size(); i++) {
                if (addlist.get(i).contains("image/activity")) {
                    loadlist.add(addlist.get(i));
                } else {
                    // Uploads into the image/activity folder with a .jpg suffix; the callback
                    // receives the stored key.
                    FileHttpHelper.getInstance().upLoadFile(addlist.get(i), "image/activity", ".jpg", new QiniuInterface() {
                        @Override
                        public void onSuccess(final String fileName) {
                            loadlist.add(fileName);
                            // 全部图片上传完成后再提交
                            if (loadlist.size() == addlist.size()) {
                                // Deletions are joined only when present; otherwise bean keeps any
                                // deletion string from an earlier pass.
                                if (deleimglist.size() > 0)
                                    bean.setDelImageUrls(AtUtils.listtoStringname(deleimglist));
                                bean.setImageUrl(AtUtils.listtoStringname(loadlist));
                                if (bean.getDelImageUrls() != null) {
                                    acpublish.setDelUrls(bean.getDelImageUrls());
                                }
                                acpublish.setImgUrl(bean.getImageUrl());
                                if (joinType == 1) {
                                    UpdateActivity(acpublish);
                                } else if (joinType == 0) {
                                    addActivity(acpublish);
                                }
                            }
                        }
                        @Override
                        public void onFail() {
                            System.out.println("----七牛上传失败-----");
                        }

                        @Override
                        public void progress(String key, double percent) {
                        }
                    });
                }
            }
        } else if (deleimglist.size() > 0) {
            bean.setDelImageUrls(AtUtils.listtoStringname(deleimglist));
            bean.setImageUrl(AtUtils.listtoStringname(addlist));
            if (bean.getDelImageUrls() != null) {
                acpublish.setDelUrls(bean.getDelImageUrls());
            }
            acpublish.setImgUrl(bean.getImageUrl());
            if (joinType == 1) {
                UpdateActivity(acpublish);
            } else if (joinType == 0) {
                addActivity(acpublish);
            }
        } else {
            // Nothing added or deleted: the current list is joined and submitted as it is.
            bean.setImageUrl(AtUtils.listtoStringname(addlist));
            if (bean.getDelImageUrls() != null) {
                acpublish.setDelUrls(bean.getDelImageUrls());
            }
            acpublish.setImgUrl(bean.getImageUrl());
            if (joinType == 1) {
                UpdateActivity(acpublish);
            } else if (joinType == 0) {
                addActivity(acpublish);
            }
        }
    }

    /**
     * 上传视频七牛
     */
    String vedioImagePath;
    /**
     * Holds the local recording path after the receiver runs, and the server key after uploadvideo
     * succeeds or finddetail loads an entry.
     */
    String videourl;

    /**
     * Uploads the recording under video/activity with .mp4, and on success replaces videourl's
     * local path with the returned key, records it in acpublish and continues with uploadImg.
     * uploadImg runs even with no pictures, joining the empty list. On failure nothing further is
     * called.
     */
    private void uploadvideo(String videopath) {
        FileHttpHelper.getInstance().upLoadFile(videopath, "video/activity", ".mp4", new QiniuInterface() {
            @Override
            public void onSuccess(String fileName) {
                videourl = fileName;
                System.out.println("------视频----" + videourl);
                acpublish.setActivityVideo(videourl);
                uploadImg(finishaddlist, loadimgList, delelist);
            }

            @Override
            public void onFail() {
            }

            @Override
            public void progress(String key, double percent) {
            }
        });
    }

    public void initReceiver() {
        // Listens only for the video upload result action; RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps out.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fast.licheng.cloud.video_upload_result");
        ucActivieBR = new NMBroadcastReceiver();
        ContextCompat.registerReceiver(this, ucActivieBR, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Takes a finished recording: KEY_URL is the local video file and KEY_IMG_URL fills
     * vedioImagePath, whose presence later makes publishing upload the video. The upload tile is
     * swapped for the player.
     */
    public class NMBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.fast.licheng.cloud.video_upload_result"://视频上传结果回调
                    videourl = intent.getStringExtra("KEY_URL");
                    vedioImagePath = intent.getStringExtra("KEY_IMG_URL");
                    if (selectedVideoList.size() > 0) {
                        selectedVideoList.clear();
                        selectedVideoPathList.clear();
                    }
                    selectedVideoPathList.add(videourl);
                    action_up_video.setVisibility(View.GONE);
                    action_up_vidtext.setVisibility(View.GONE);
                    vidoe_rela.setVisibility(View.VISIBLE);
                    File videofile = new File(videourl);
                    iv_add_video.playVideo(videofile.getAbsolutePath());
                    if (videourl != null) {
                        blogVideoName = "video.mp4";
                    }
                    // Volume 0 on prepare and a restart on completion give a silent, looping
                    // preview.
                    iv_add_video.setPreparedListener(new ChatTextureView.PreparedListener() {
                        @Override
                        public void OnPreparedListener(MediaPlayer mp) {
                            mp.setVolume(0, 0);
                            mp.start();
                        }
                    });
                    iv_add_video.setCompletionListener(new ChatTextureView.CompletionListener() {
                        @Override
                        public void OnCompletionListener(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                    // Remembers the down position and opens ImgScanHelper on release only when the
                    // finger moved more than 5 pixels on either axis: down at (10, 10) and up at
                    // (18, 12) gives dx 8 and opens it, while a still tap does not. Returning true
                    // consumes every touch event.
                    iv_add_video.setOnTouchListener(new View.OnTouchListener() {
                        private float x;
                        private float y;
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    x = event.getX();
                                    y = event.getY();
                                    break;
                                case MotionEvent.ACTION_UP:
                                    float dx = Math.abs(event.getX() - x);
                                    float dy = Math.abs(event.getY() - y);
                                    if (dx > 5 || dy > 5) {
                                        new ImgScanHelper(ActionJoinActivity.this, videourl).show();
                                    }
                                    break;
                            }
                            return true;
                        }
                    });
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver.
        this.unregisterReceiver(ucActivieBR);
    }

    /**
     * Fetches the account and paints the status label: 0 shows the unverified icon in red, 1 the
     * verified icon in green, and any other value leaves the label as it was.
     */
    private void getRealNamestate() {
        SetAccountContract presenter = new SetAccountContract();
        presenter.UserAccount(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<UserAccountBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserAccountBean> model) {
                super.onSuccess(model);
                realNameStatus = model.getData().getRealNameStatus();
                if (realNameStatus == 0) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.jd_btn_1234);
                    // setCompoundDrawables draws nothing without bounds, so they are taken from
                    // the drawable's minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    attestation_state.setCompoundDrawables(drawable, null, null, null);
                    attestation_state.setText("未认证");
                    attestation_state.setTextColor(Color.parseColor("#e81d23"));
                } else if (realNameStatus == 1) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.jd_btn_1235);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    attestation_state.setCompoundDrawables(drawable, null, null, null);
                    attestation_state.setText("已认证");
                    attestation_state.setTextColor(Color.parseColor("#62be06"));
                }
            }
        });
    }

    /**
     * description 三级联动地址选择弹窗
     */
    private void AddressPopu() {
        // Opens the shared area picker over a window dimmed to alpha 0.4 and wires its confirm,
        // cancel and dismiss handlers, each of which restores alpha 1.
        final AreaSelectCommon area = new AreaSelectCommon(ActionJoinActivity.this, getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // A one-element array lets the inner listeners share a flag they can change.
        final boolean[] confirmed = {false};
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                confirmed[0] = true;
                area.setPopuDismiss(area.popupAddress);
                pro = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                // Converts the picker's values into the stored indices. For province values 1, 24,
                // 26 and 31 the picker's city becomes the district and city becomes 0; all other
                // provinces shift each value down by one. Picker values 5, 3, 2 become 4, 2, 1,
                // while 24, 3, 7 become 23, 0, 2.
                if (pro == 1 || pro == 24 || pro == 26 || pro == 31) {
                    pro = pro - 1;
                    district = city - 1;
                    city = 0;
                } else {
                    pro = pro - 1;
                    city = city - 1;
                    district = district - 1;
                }
                // The label that is written depends on which section is visible.
                address = area.getStrAddres();
                if (selectionType == 0) {
                    recruiterea_text.setText(Common.formatCityString(address));
                } else {
                    erea_text.setText(Common.formatCityString(address));
                }
                System.out.println("--------address--2---" + pro + "-" + city + "-" + district);
            }
        });
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);
                //重置地址
                pro = -1;
                city = -1;
                district = -1;
                address = "不限";
                if (address.endsWith("-")) {
                    address = address.substring(0, address.length() - 1);
                }
                if (selectionType == 0) {
                    recruiterea_text.setText(address);
                } else {
                    erea_text.setText(address);
                }
                System.out.println("--------address-----" + pro + "-" + city + "-" + district);
            }
        });
        // Restores the window alpha. After the confirm button it reads the picker again and
        // applies the same mapping; back or a tap outside leaves the region as it was.
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                if (!confirmed[0]) {
                    return;
                }
                pro = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                address = area.getStrAddres();
                if (pro == 1 || pro == 24 || pro == 26 || pro == 31) {
                    pro = pro - 1;
                    district = city - 1;
                    city = 0;
                } else {
                    pro = pro - 1;
                    city = city - 1;
                    district = district - 1;
                }
            }
        });
    }

    /**
     * description 职业弹窗
     */
    private void initDegreesPopu(final String[] arry) {
        // A new job picker is built on every open, filled from the given array.
        View search_degrees_popu = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        search_degrees_populistview = search_degrees_popu.findViewById(R.id.search_degrees_populistview);
        // The view with the confirm-submit id is bound to search_degrees_no and commits the
        // choice; the view with the cancel id only closes.
        TextView search_degrees_no = search_degrees_popu.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_ok = search_degrees_popu.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_name = search_degrees_popu.findViewById(R.id.search_marry_name);
        search_name.setText("职业");
        final PopupWindow popupDegrees = new PopupWindow(search_degrees_popu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupDegrees.setBackgroundDrawable(dw);
        //背景透明度改变
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        //在底部显示
        popupDegrees.showAtLocation((View) findViewById(R.id.back_img), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // onChanged ignores this wheel; its index is read when the choice is confirmed.
        search_degrees_populistview.addChangingListener(this);
        search_degrees_populistview.setVisibleItems(1);
        search_degrees_populistview.setViewAdapter(new ArrayWheelAdapter<String>(this, arry));
        search_degrees_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DegreesItem becomes the wheel's index and its name goes to the job label
                // matching selectionType.
                DegreesItem = search_degrees_populistview.getCurrentItem();
                String degrees = arry[DegreesItem];
                if (selectionType == 0) {
                    recruitjobs_text.setText(degrees);
                } else {
                    jobs_text.setText(degrees);
                }
                popupDegrees.dismiss();
            }
        });
        search_degrees_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }

    /**
     * description 滑动事件
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // One listener serves every wheel, and an identity check picks which one changed. Marriage
        // and blood keep index and text current on each scroll, so their confirm buttons can show
        // the text directly.
        if (wheel == search_marriage_populistview) {
            isMarry = search_marriage_populistview.getCurrentItem();
            mmarriage = FindFriendUtil.actionmar[isMarry];
        }
        if (wheel == actionblood_populistview) {
            bloodid = actionblood_populistview.getCurrentItem();
            bloodStr = FindFriendUtil.bloodstri[bloodid];
        }
    }

    /**
     * description 婚姻滑动控件
     */
    private void initMarriagePopu() {
        // The popup is created once around the view inflated in onCreate; later calls reuse it and
        // set the same options and listeners again, replacing the earlier ones.
        if (popupMarriage == null) {
            popupMarriage = new PopupWindow(search_marriage_popu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupMarriage.setFocusable(true);
        popupMarriage.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupMarriage.setBackgroundDrawable(dw);
        //背景透明度改变
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        //在底部显示
        popupMarriage.showAtLocation((View) findViewById(R.id.back_img), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //监听
        popupMarriage.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        search_marriage_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without confirming keeps the marital label, though isMarry has already
                // followed the wheel through onChanged.
                popupMarriage.dismiss();
            }
        });
        search_marry_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label shows mmarriage as last set by onChanged; the index is read from the
                // wheel again here.
                isMarry = search_marriage_populistview.getCurrentItem();
                marray_text.setText(mmarriage);
                System.out.println("-------isMarry-----" + isMarry + mmarriage);
                popupMarriage.dismiss();
            }
        });
    }

    private void initbloodPopu() {
        // Same reuse pattern as initMarriagePopu, for the blood wheel built in onCreate.
        if (popupblood == null) {
            popupblood = new PopupWindow(actionblood_popu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupblood.setFocusable(true);
        popupblood.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupblood.setBackgroundDrawable(dw);
        //背景透明度改变
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        //在底部显示
        popupblood.showAtLocation((View) findViewById(R.id.back_img), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //监听
        popupblood.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        actionblood_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupblood.dismiss();
            }
        });
        actionblood_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmed blood text goes to the label that matches selectionType.
                bloodid = actionblood_populistview.getCurrentItem();
                if (selectionType == 0) {
                    recruitblood_text.setText(bloodStr);
                } else {
                    blood_text.setText(bloodStr);
                }
                System.out.println("-------bloodStr-----" + bloodid + bloodStr);
                popupblood.dismiss();
            }
        });
    }

    @Override
    public void joinaction() {
        // Success callback for a create: result code 200 tells the caller, the screen finishes and
        // the progress dialog is dismissed.
        setResult(200);
        this.finish();
        publishBlogProgessDialog.dismiss();
    }

    @Override
    public void updateaction() {
        // Success callback for an update, with the same result code so the caller treats both
        // alike.
        setResult(200);
        this.finish();
        publishBlogProgessDialog.dismiss();
    }

    /**
     * description 活动信息
     */
    public void getactioninfo() {
        // The response comes back through finddetail.
        detailPre.DetailActions(infoId);
    }

    /**
     * Reverses publish's encoding for a saved entry: job and marital status come back 1-based and
     * are shifted down, while blood, school number and province are taken as stored. Each
     * selectionType fills only its own section; description, pictures and video are then shown for
     * every type.
     */
    @Override
    public void finddetail(ActionPeosonDetail activ) {
        // Kept so setCover can ask the server to drop the old cover.
        ImgCoverUrl = activ.getActivityCover();
        selectionType = activ.getSelectionType();
        imgmed = activ.getImgUrl();
        int userStatus = activ.getRealNameStatus();
        // Seeds acpublish with the stored picture string.
        acpublish.setImgUrl(imgmed);
        String birthday = activ.getS_birthday();
        SimpleDateFormat simpleDateFormatwhole = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat_birtyday = new SimpleDateFormat("yyyy-MM-dd");
        if (selectionType == 0) {//招募
            // Restoring the area, job and blood indices lets the publish checks pass without
            // reopening the pickers.
            pro = activ.getS_province();
            city = activ.getS_city();
            district = activ.getS_district();
            DegreesItem = activ.getS_job() - 1;
            bloodid = activ.getS_maritalStatus();
            recruit_hight_edit.setText("" + activ.getS_height());
            recruitweight_edit.setText("" + activ.getS_weight());
            String[] arry = getResources().getStringArray(R.array.actionjob);
            recruitjobs_text.setText(arry[DegreesItem]);
            recruitblood_text.setText(FindFriendUtil.bloodstri[activ.getS_maritalStatus()]);
            // Area text is rebuilt from the three stored numbers by Common.formatNumToAddress2.
            String addressRecruit = Common.formatNumToAddress2(activ.getS_province(), activ.getS_city(), activ.getS_district());

            recruiterea_text.setText(addressRecruit);
            recruitage_text.setText(birthday);
            schoole_text.setText(activ.getSchool());
            // Looks up a school name: the row whose schoolId equals the stored province has its
            // schoolObj split on a comma followed by a quote; the first part without [ must equal
            // s_job, and the second part, stripped of ] and quotes, becomes the label. For
            // example, [12,"Name"] splits into [12 and Name"], giving 12 and Name. Only the first
            // pair of a row is examined, and a match overrides the school text just set.
            for (int i = 0; i < infolist.size(); i++) {
                if (infolist.get(i).getSchoolId() == activ.getS_province()) {
                    if (infolist.get(i).getSchoolObj().contains(",\"")) {
                        String[] sch = infolist.get(i).getSchoolObj().split(",\"");
                        if (sch[0].contains("[")) {
                            if (Integer.parseInt(sch[0].replace("[", "")) == activ.getS_job()) {
                                if (sch[1].contains("]")) {
                                    String sc = sch[1].replace("]", "");
                                    if (sc.contains("\"")) {
                                        schoole_text.setText(sc.replace("\"", ""));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (selectionType == 1) {//美女
            pro = activ.getS_province();
            city = activ.getS_city();
            district = activ.getS_district();
            DegreesItem = activ.getS_job() - 1;
            DegreesItem = activ.getS_job() - 1;
            isMarry = activ.getS_maritalStatus() - 1;
            name_edit.setText(activ.getS_name());
            // The local address shadows the field of the same name; it is also written to the
            // app-wide ChatglobalDef.area.
            String address = Common.formatNumToAddress2(activ.getS_province(), activ.getS_city(), activ.getS_district());
            erea_text.setText(address);
            ChatglobalDef.area = address;

            hight_edit.setText("" + activ.getS_height());
            age_text.setText(birthday);
            String[] arry = getResources().getStringArray(R.array.actionjob);
            jobs_text.setText(arry[DegreesItem]);
            weight_edit.setText("" + activ.getS_weight());
            String[] arry1 = getResources().getStringArray(R.array.actionmarry);
            marray_text.setText(arry1[isMarry]);
        } else if (selectionType == 2) {//学霸
            // Type 2 stored the school province in s_province and the school number in s_job, so
            // they return to schoolpro and schoolnum.
            schoolpro = activ.getS_province();
            city = activ.getS_city();
            district = activ.getS_district();
            schoolnum = activ.getS_job();
            bloodid = activ.getS_maritalStatus();
            schoolename_edit.setText(activ.getS_name());
            // The constellation is derived the same way as in the birthday dialog.
            try {
                birthday_text.setText(birthday);
                String str = CaculateData.date2Constellation(getApplication(), simpleDateFormat_birtyday.parse(birthday_text.getText().toString()));
                xingzuo_text.setText(str);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            schoolehight_edit.setText("" + activ.getS_height());
            schooleweight_edit.setText("" + activ.getS_weight());
            blood_text.setText(FindFriendUtil.bloodstri[activ.getS_maritalStatus()]);
            // Same school-name lookup as in the type 0 branch, keyed on province and school
            // number.
            for (int i = 0; i < infolist.size(); i++) {
                if (infolist.get(i).getSchoolId() == activ.getS_province()) {
                    if (infolist.get(i).getSchoolObj().contains(",\"")) {
                        String[] sch = infolist.get(i).getSchoolObj().split(",\"");
                        if (sch[0].contains("[")) {
                            if (Integer.parseInt(sch[0].replace("[", "")) == activ.getS_job()) {
                                if (sch[1].contains("]")) {
                                    String sc = sch[1].replace("]", "");
                                    if (sc.contains("\"")) {
                                        schoole_text.setText(sc.replace("\"", ""));
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        et_action_content.setText(activ.getS_introduce());
        String mImgUrl = activ.getImgUrl();
        // No stored pictures shows the empty upload tile; otherwise the joined string is split
        // back into keys with AtUtils.getStringToList and the pager rebuilt.
        if (mImgUrl == null || activ.getImgUrl().length() == 0) {
            action_up_img.setVisibility(View.VISIBLE);
            action_up_text.setVisibility(View.VISIBLE);
            iv_img.setVisibility(View.GONE);
            pager_join_action.setVisibility(View.GONE);
            tv_top_txt.setVisibility(View.GONE);
            iv_camera.setVisibility(View.GONE);
        } else {
            action_up_img.setVisibility(View.GONE);
            action_up_text.setVisibility(View.GONE);
            iv_img.setVisibility(View.VISIBLE);
            pager_join_action.setVisibility(View.VISIBLE);
            tv_top_txt.setVisibility(View.VISIBLE);
            iv_camera.setVisibility(View.VISIBLE);
            if (activ.getImgUrl() != null) {
                imgList = AtUtils.getStringToList(activ.getImgUrl());
                loadimgList = imgList;
            }
            myPagerAdapter.notifyDataSetChanged();
            tv_top_txt.setText("您已上传了" + imgList.size() + "张");
        }
        //视频
        videourl = activ.getActivityVideo();
        acpublish.setActivityVideo(videourl);
        if (videourl == null || videourl.length() <= 0 || videourl == "" || "null".equals(videourl)) {
            vidoe_rela.setVisibility(View.GONE);
            action_up_video.setVisibility(View.VISIBLE);
            action_up_vidtext.setVisibility(View.VISIBLE);
        } else {
            vidoe_rela.setVisibility(View.VISIBLE);
            action_up_video.setVisibility(View.GONE);
            action_up_vidtext.setVisibility(View.GONE);
            // Cached copies live in UrlLocaFileConfig's chat video folder under the key's name; a
            // missing file is downloaded there and played when the download succeeds.
            String localVideoPath = UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.CHAT_LOAD_VIDEO_URL) + videourl;
            final File file = new File(localVideoPath);
            if (file.exists()) {
                iv_add_video.playVideo(file.getAbsolutePath());//播放
            } else {
                //下载文件
                FileHttpHelper.getInstance().downLoadFile(localVideoPath, videourl, new FileHttpHelper.DownLoadListener() {
                    @Override
                    public void onProgress(int pro) {
                    }

                    @Override
                    public void onsucess(String filePath) {
                        iv_add_video.playVideo(file.getAbsolutePath());//播放
                    }

                    @Override
                    public void onfail() {
                    }

                    @Override
                    public void onfnish() {
                    }
                });
            }
            iv_add_video.setPreparedListener(new ChatTextureView.PreparedListener() {
                @Override
                public void OnPreparedListener(MediaPlayer mp) {
                    mp.setVolume(0, 0);
                    mp.start();
                }
            });
            iv_add_video.setCompletionListener(new ChatTextureView.CompletionListener() {
                @Override
                public void OnCompletionListener(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Same drag-to-open handling as the receiver's player, but it opens the cached local
            // path.
            iv_add_video.setOnTouchListener(new View.OnTouchListener() {
                private float x;
                private float y;
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            x = event.getX();
                            y = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            float dx = Math.abs(event.getX() - x);
                            float dy = Math.abs(event.getY() - y);
                            if (dx > 5 || dy > 5) {
                                new ImgScanHelper(ActionJoinActivity.this, localVideoPath).show();
                            }
                            break;
                    }
                    return true;
                }
            });
            // A playback error stops and releases the player.
            iv_add_video.setErrorListener(new ChatTextureView.ErrorListener() {
                @Override
                public void OnErrorListener(MediaPlayer mp) {
                    mp.stop();
                    mp.release();
                }
            });
        }
    }

    /**
     * Sends a cover change for the loaded entry: the parameter is the new cover key, while
     * this.ImgCoverUrl is the cover loaded by finddetail, sent as delImgUrls. The reply arrives in
     * coveraction.
     */
    public void setCover(String ImgCoverUrl) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", infoId);
            obj.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            obj.put("selectionType", selectionType);
            obj.put("activityCover", ImgCoverUrl);
            obj.put("delImgUrls", this.ImgCoverUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------设为封面----" + obj);
        coverPre.setCoverActions(obj);
    }

    @Override
    public void coveraction() {
        ToastUtil.showToast("已设为封面");
    }

    /**
     * description 活动图片点击
     */
    public void getDialog(final int position) {
        // Bottom menu for a tapped server picture. The set-as-cover item appears only in edit
        // mode, where setCover has the infoId it needs; the delete and report items stay hidden.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.myhelp_listpop, null);
        //设为封面
        TextView repay = view.findViewById(R.id.mypop_repaly);
        repay.setText("设为封面");
        //删除图片
        TextView copy = view.findViewById(R.id.mypop_copy);
        copy.setVisibility(View.GONE);
        copy.setText("删除图片");
        if (joinType == 0) {
            repay.setVisibility(View.GONE);
        } else if (joinType == 1) {
            repay.setVisibility(View.VISIBLE);
        }
        //举报
        TextView jvbao = view.findViewById(R.id.mypop_inform);
        jvbao.setVisibility(View.GONE);
        //取消
        TextView cancel = view.findViewById(R.id.btn_cancel);
        cancel.setText("取消");

        final PopupWindow setting_popupWindow = new PopupWindow();
        setting_popupWindow.setContentView(view);
        setting_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setting_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setting_popupWindow.setFocusable(true);
        setting_popupWindow.setAnimationStyle(R.style.AnimBottom);
        setting_popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setting_popupWindow.dismiss();
            }
        });
        repay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the key at the position captured when the page was created.
                setCover(imgList.get(position));
                setting_popupWindow.dismiss();
            }
        });
        setting_popupWindow.showAtLocation((View) findViewById(R.id.back_img), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0, 0);
    }

    /**
     * Loads the school table from college_android.txt in assets into infolist. readLine strips
     * line endings, so lines are joined directly, then \r and \t are removed before parsing a JSON
     * object whose school array holds schoolId and schoolObj entries. infolist is created just
     * before parsing, so a bad entry leaves the rows read so far, while a read error leaves it
     * unset.
     */
    private void readAsset() {
        InputStream in = null;
        try {
            in = getAssets().open("college_android.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            String content = sb.toString().replaceAll("\r", "").replaceAll("\t", "");// 过滤掉"\r"和"\t"
            try {
                infolist = new ArrayList<Schoolinfo>();
                JSONObject jsonObject = new JSONObject(content);
                JSONArray jsonarry = jsonObject.getJSONArray("school");
                for (int i = 0; i < jsonarry.length(); i++) {
                    info = new Schoolinfo();
                    info.setSchoolId(jsonarry.getJSONObject(i).getInt("schoolId"));
                    info.setSchoolObj(jsonarry.getJSONObject(i).getString("schoolObj"));
                    infolist.add(info);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
