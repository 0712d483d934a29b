/*
 * Shows one marriage notice, looked up by the id passed in the intent, together with the profile
 * of the user who published it. The flow starts in MarriagedetailInterface, the callback for the
 * notice fetch. It stores the notice and its publisher id, then asks presenters for that user's
 * base info, detail tags and account status. Those answers come back through baseuserinfo,
 * detailuserinfo and getAccount, and each one fills its own section. The publisher gets edit
 * buttons that open other screens for a result, and onActivityResult fetches the edited data
 * again. Everyone else gets the chat and visit bar instead. The notice images are paged by the
 * inner MyPagerAdapter.
 */
package com.eltetia.cloud.ui.activity.notice.noticemarriage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.MarriageInfoBean;
import com.eltetia.cloud.http.bean.UserAccountBean;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.http.bean.UserDetailInfoBean;
import com.eltetia.cloud.http.bean.UserHeadInfoBean;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.newmian.MainHomeInfo.MainPageEditBaseInfoActivity;
import com.eltetia.cloud.ui.activity.newmian.MainHomeInfo.MyHomeZhuyeEditDetails;
import com.eltetia.cloud.ui.activity.newmian.MainHomeInfo.MyHomeZhuyeQueryInfoFormat;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.NoticePresenter;
import com.eltetia.cloud.ui.presenter.SetAccountPresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.ui.presenter.contract.NoticeContract;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.MyHomeZhuyeDetailsInformation;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonNotitleOneBtnDialog;
import com.eltetia.cloud.view.dialog.ImgScanHelper;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements four presenter callback contracts, so one instance receives notice, profile, collect
 * and account results, and it also handles every click on the screen.
 */
public class NoticeMarriagePersonInfoActivity extends BaseActivity implements View.OnClickListener, NoticeContract.Marriagedetail, MainHomeContract.BaseUserView, NoticeContract.Addcollection, SetAccountContract.AccountView {

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them together with
     * BACK_UPDATE_MARRIAGE, so the values must stay distinct from one another.
     */
    private static final int START_BASE_INFO_REQUEST = 106;
    private static final int MODIFY_NOTICE = 107;
    private static final int MODIFY_BASE_INFO = 108;
    private static final int START_DETAIL_INFO_REQUEST = 102;
    private static final int START_GIFTACTIVITY_REQUESTCODE = 21;

    private ImageView iv_imgs;
    private TextView tv_match;
    private ImageView im_chat;
    private ImageView im_more;
    private NoticePresenter mdpresenter;
    /**
     * Id of the notice on screen, taken from the "infoId" extra with 0 as the default. Every
     * notice fetch and the notice edit screen use it.
     */
    private long infoId;
    /**
     * The last notice delivered by MarriagedetailInterface. The collect click reads its id and
     * title, which works because setData only attaches that listener after this field has been
     * assigned.
     */
    private MarriageInfoBean.MarriageInfo marrdate;
    private TextView tv_introduce;
    private LinearLayout marrview_collect;
    private ImageView image_collect_im;
    private TextView text_collect;
    private LinearLayout ll_marrychat;
    private LinearLayout ll_chuanmen;
    private TextView tv_trend_age, tv_trend_height, tv_trend_salary, tv_trend_photo, tv_trend_sex, tv_trend_degree, tv_trend_marriage, tv_trend_address, tv_top_img_num;
    private TextView tv_house_number, tv_nickname, tv_age, tv_sex, tv_job, tv_birthplace, tv_region, tv_country, tv_nation, tv_marital_status, tv_sentiment, tv_company, tv_position, tv_update_time, tv_scan_count;
    private UserBaseInfoBean userbaseinfo;
    private LinearLayout real_name_linear, phoneauthen_linear;
    private ImageView realname_img, phoneauthen_img;
    private TextView tv_real_name, tv_phone_authentication;
    private TextView tv_introduce_edit, tv_trend_edit, tv_interest_edit, tv_looks_edit, tv_life_edit, tv_detail_info_edit, tv_base_info_edit;
    /**
     * Read from the "isedit" extra, with the field's own starting value 0 as the default.
     */
    private int isedit;
    private Context mContext;
    private MainHomePresenter presenter;
    /**
     * Readable mate region built from zy_addressNum in detailuserinfo. It is sent to the mate
     * requirements editor.
     */
    private String zy_address;
    /**
     * Comma-separated region codes for the wanted mate region. "-1,-1,-1" is used when no detail
     * info arrived.
     */
    private String zy_addressNum = "-1,-1,-1";
    private UserDetailInfoBean userdetailinfo;
    private LinearLayout taglinear_1, taglinear_2, taglinear_3, taglinear_4;
    private FlowLayout my_zhuye_flowlayout1, my_zhuye_flowlayout2, my_zhuye_flowlayout3, my_zhuye_flowlayout4;//我的首页自定义布局
    /**
     * Tag lists built in detailuserinfo, one for each taglinear section and FlowLayout numbered 1
     * to 4. Each is also sent as "selectedTagList" to the editor for that section.
     */
    private ArrayList<String> usertagList1, usertagList2, usertagList3, usertagList4;
    private ImageView iv_gift, iv_love;
    private TextView tv_gift;
    private LinearLayout ll_gift;
    private LinearLayout ll_service;
    private TextView tv_tixing, tv_zoyx, tv_zoyx_tip, tv_service;
    private TextView tv_open_service1, tv_open_service2, tv_open_service3, tv_open_service4;
    /**
     * True while the chat, gift and love buttons are visible. Only showMoreBtn flips it.
     */
    private boolean isShow = false;
    /**
     * Publisher of the notice. It stays 0 until MarriagedetailInterface copies it from the
     * delivered notice.
     */
    private long userId;
    private static final int BACK_UPDATE_MARRIAGE = 1001;
    private LinearLayout mess_info_bottom_view;
    private ArrayList<String> imgListTemp;
    private ViewPager vp_notice_merriage_persion_top;
    /**
     * Image paths split from the notice's comma-separated imgUrl. The page counter uses its length
     * as the denominator.
     */
    private String[] topImgArr;
    private MyPagerAdapter myPagerAdapter;
    private SetAccountPresenter AccountPre;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenters must exist before initData runs, because initData calls findNoticeInfo,
        // and that uses mdpresenter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_marriage_person_info);
        // The cast picks which NoticePresenter constructor to call. This activity implements
        // several NoticeContract interfaces, and other calls in this class build the presenter
        // with Addlooks or Addcollection callbacks instead.
        mdpresenter = new NoticePresenter((NoticeContract.Marriagedetail) this);
        presenter = new MainHomePresenter(this);
        AccountPre = new SetAccountPresenter(this);

        initData();
        initView();
    }

    /**
     * Reads the intent extras and asks for the notice right away. The answer is handled by
     * MarriagedetailInterface.
     */
    private void initData() {
        mContext = this;
        isShow = false;
        Intent intent = getIntent();
        infoId = intent.getLongExtra("infoId", 0);
        isedit = intent.getIntExtra("isedit", isedit);
        findNoticeInfo();
        imgListTemp = new ArrayList<>();
    }

    /**
     * Looks up and wires the views. It must run after initData, because the listener casts below
     * use mContext, which initData sets to this.
     */
    private void initView() {
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("个人信息");
        iv_imgs = findViewById(R.id.iv_imgs);
        tv_match = findViewById(R.id.tv_match);
        tv_top_img_num = findViewById(R.id.tv_top_img_num);
        ImageView iv_camera = findViewById(R.id.iv_camera);
        iv_camera.setOnClickListener(this);
        // MarriagedetailInterface repeats this owner check once userId has been taken from the
        // notice, and shows iv_camera from there.
        if (userId == SharedPreferencesControl.getInstance().getUserId2()) {
            //判断当前账号是否跟发布消息的是同一个
            iv_camera.setVisibility(View.VISIBLE);
        }
        tv_update_time = findViewById(R.id.tv_update_time);//更新时间
        tv_scan_count = findViewById(R.id.tv_scan_count);//浏览人数

        //编辑点击按钮
        tv_introduce_edit = findViewById(R.id.tv_introduce_edit);

        tv_trend_edit = findViewById(R.id.tv_trend_edit);
        tv_interest_edit = findViewById(R.id.tv_interest_edit);
        tv_looks_edit = findViewById(R.id.tv_looks_edit);
        tv_life_edit = findViewById(R.id.tv_life_edit);
        tv_detail_info_edit = findViewById(R.id.tv_detail_info_edit);
        tv_base_info_edit = findViewById(R.id.tv_base_info_edit);
        // mContext is this activity, so each of these edit buttons is routed to onClick below.
        tv_introduce_edit.setOnClickListener((View.OnClickListener) mContext);
        tv_trend_edit.setOnClickListener((View.OnClickListener) mContext);
        tv_interest_edit.setOnClickListener((View.OnClickListener) mContext);
        tv_looks_edit.setOnClickListener((View.OnClickListener) mContext);
        tv_life_edit.setOnClickListener((View.OnClickListener) mContext);
        tv_detail_info_edit.setOnClickListener((View.OnClickListener) mContext);
        tv_base_info_edit.setOnClickListener((View.OnClickListener) mContext);

        mess_info_bottom_view = (LinearLayout) findViewById(R.id.mess_info_bottom_view);
        marrview_collect = (LinearLayout) findViewById(R.id.marrview_collect);
        ll_marrychat = (LinearLayout) findViewById(R.id.ll_marrychat);
        ll_chuanmen = (LinearLayout) findViewById(R.id.ll_chuanmen);
        ll_marrychat.setOnClickListener(this);
        ll_chuanmen.setOnClickListener(this);
        text_collect = (TextView) findViewById(R.id.text_collect);
        image_collect_im = (ImageView) findViewById(R.id.image_collect_im);
        tv_introduce = findViewById(R.id.tv_introduce);
        TextView tv_more = findViewById(R.id.tv_more);

        //标签数据
        taglinear_1 = findViewById(R.id.taglinear_1);
        taglinear_2 = findViewById(R.id.taglinear_2);
        taglinear_3 = findViewById(R.id.taglinear_3);
        taglinear_4 = findViewById(R.id.taglinear_4);
        my_zhuye_flowlayout1 = (FlowLayout) findViewById(R.id.my_zhuye_flowlayout1);
        my_zhuye_flowlayout2 = (FlowLayout) findViewById(R.id.my_zhuye_flowlayout2);
        my_zhuye_flowlayout3 = (FlowLayout) findViewById(R.id.my_zhuye_flowlayout3);
        my_zhuye_flowlayout4 = (FlowLayout) findViewById(R.id.my_zhuye_flowlayout4);

        // The generic tv_N ids are bound to base info rows only here. setBaseInfo writes into them
        // through these field names.
        tv_house_number = findViewById(R.id.tv_1);
        tv_nickname = findViewById(R.id.tv_2);
        tv_age = findViewById(R.id.tv_3);
        tv_sex = findViewById(R.id.tv_4);
        tv_job = findViewById(R.id.tv_5);
        tv_birthplace = findViewById(R.id.tv_6);
        tv_region = findViewById(R.id.tv_7);
        tv_country = findViewById(R.id.tv_8);
        tv_nation = findViewById(R.id.tv_9);
        tv_marital_status = findViewById(R.id.tv_10);
        tv_sentiment = findViewById(R.id.tv_11);
        tv_company = findViewById(R.id.tv_13);
        tv_position = findViewById(R.id.tv_14);

        tv_trend_age = this.findViewById(R.id.tv_trend_age);
        tv_trend_height = this.findViewById(R.id.tv_trend_height);
        tv_trend_salary = this.findViewById(R.id.tv_trend_salary);
        tv_trend_photo = this.findViewById(R.id.tv_trend_photo);
        tv_trend_sex = this.findViewById(R.id.tv_trend_sex);
        tv_trend_degree = this.findViewById(R.id.tv_trend_degree);
        tv_trend_marriage = this.findViewById(R.id.tv_trend_marriage);
        tv_trend_address = this.findViewById(R.id.tv_trend_address);

        real_name_linear = findViewById(R.id.real_name_linear);
        phoneauthen_linear = findViewById(R.id.phoneauthen_linear);
        realname_img = findViewById(R.id.realname_img);
        phoneauthen_img = findViewById(R.id.phoneauthen_img);
        tv_real_name = findViewById(R.id.tv_real_name);

        TextView tv_degree_authentication = findViewById(R.id.tv_degree_authentication);
        tv_phone_authentication = findViewById(R.id.tv_phone_authentication);

        tv_degree_authentication.setOnClickListener(this);
        im_chat = (ImageView) findViewById(R.id.im_chat);
        im_chat.setOnClickListener(this);
        iv_gift = (ImageView) findViewById(R.id.iv_gift);
        iv_gift.setOnClickListener(this);
        iv_love = (ImageView) findViewById(R.id.iv_love);
        iv_love.setOnClickListener(this);


        im_more = (ImageView) findViewById(R.id.im_more);
        im_more.setOnClickListener(this);

        ll_gift = findViewById(R.id.ll_gift);
        tv_gift = findViewById(R.id.tv_gift);


        ll_service = findViewById(R.id.ll_service);
        ll_service.setOnClickListener(this);
        tv_tixing = findViewById(R.id.tv_tixing);
        tv_tixing.setOnClickListener(this);
        tv_zoyx = findViewById(R.id.tv_zoyx);
        tv_zoyx_tip = findViewById(R.id.tv_zoyx_tip);
        tv_service = findViewById(R.id.tv_service);

        tv_open_service4 = findViewById(R.id.tv_open_service4);
        tv_open_service3 = findViewById(R.id.tv_open_service3);
        tv_open_service2 = findViewById(R.id.tv_open_service2);
        tv_open_service1 = findViewById(R.id.tv_open_service1);
        tv_open_service1.setOnClickListener(this);
        tv_open_service2.setOnClickListener(this);
        tv_open_service3.setOnClickListener(this);
        tv_open_service4.setOnClickListener(this);

        //增加首页顶部图片
        vp_notice_merriage_persion_top = (ViewPager) findViewById(R.id.vp_notice_merriage_persion_top);
        // The adapter starts with an empty image array, so it shows no pages until setData passes
        // the notice images in.
        myPagerAdapter = new MyPagerAdapter(mContext);
        vp_notice_merriage_persion_top.setAdapter(myPagerAdapter);
        vp_notice_merriage_persion_top.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Shows a 1-based counter. For example, selecting position 2 out of 5 images shows
                // "3/5". It reads the activity's topImgArr, which setData fills along with the
                // adapter's copy.
                tv_top_img_num.setText((position + 1) + "/" + topImgArr.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Asks for the publisher's account status. The answer arrives in getAccount, which sets the
     * real-name and phone badges.
     */
    public void getAccountSecurity() {
        AccountPre.getUserAccount(userId);
    }

    /**
     * Used when the notice fetch delivers null. The single button finishes the activity, while
     * outside touches and the first back press are blocked, so the dialog keeps the user on it
     * until they press the button.
     */
    private void nocontentdialog() {
        final CommonNotitleOneBtnDialog dialog = new CommonNotitleOneBtnDialog(this);
        dialog.setmaintxt("您将要查看的内容已被主人删除！");
        dialog.setbtntxt("确定");
        dialog.setRelashow(true);
        dialog.setOnlistner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭当前页面
                finish();
            }
        });
        dialog.show();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Sets a fixed dialog width of 290 dp, converted to pixels for this screen's density.
        layoutParams.width = Common.dip2px(NoticeMarriagePersonInfoActivity.this, 290);
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(keylistener);
    }

    //不可取消
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        // Consumes a back key press whose repeat count is 0 by returning true, so that press does
        // not reach the dialog. Any other key, or a repeated back event, returns false and is left
        // to the dialog's own handling.
        public boolean onKey(DialogInterface dialog,
                             int keyCode, KeyEvent event) {

            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false; // 默认返回 false
            }

        }
    };

    //设置基本信息
    private void setBaseInfo(UserBaseInfoBean data) {
        Resources res = getResources();
        // The house number is prefixed with the text ProvincesUtils gives for the profile's
        // proType.
        tv_house_number.setText(new ProvincesUtils(this).ProText(data.getProType()) + data.getHouseNumber());
        tv_nickname.setText(data.getName());
        // A sex value of 1 shows male. Any other value, including 0, shows female.
        if (data.getSex() == 1) {
            tv_sex.setText("男");
        } else {
            tv_sex.setText("女");
        }
        // When the birthday is missing or empty, tv_age keeps its previous text.
        if (data.getBirthday() != null && !data.getBirthday().equals("")) {
            // The age is computed from the birthday string by CaculateData, so it is recomputed on
            // every load rather than stored.
            int age = CaculateData.caculateAgeShort(data.getBirthday());
            tv_age.setText(String.valueOf(age));
        }
        // When the formatter yields the placeholder "请选择", the birthplace row shows "无" instead of
        // the placeholder.
        String address = Common.formatNumToAddress(data.getBirthPlace_province(), data.getBirthPlace_city(), data.getBirthPlace_district());
        // This global is written again a few lines below with the current region, so once the
        // method ends it holds the region, not the birthplace.
        ChatglobalDef.area = address;
        if (address.equals("请选择")) {
            tv_birthplace.setText("无");
        } else {
            tv_birthplace.setText(address);
        }
        String jobNames[] = getResources().getStringArray(R.array.job);//职业
        // The job code indexes R.array.job. Code 0 shows "无", and a code outside the array leaves
        // the row unchanged. For example, with 5 job names, code 5 fails 5 >= 6 and is skipped.
        if (jobNames.length >= data.getJob() + 1) {
            if (data.getJob() == 0) {
                tv_job.setText("无");
            } else {
                tv_job.setText(jobNames[data.getJob()]);
            }
        }
        ChatglobalDef.area = Common.formatNumToAddress(data.getProvince(), data.getCity(), data.getDistrict());
        tv_region.setText(Common.formatNumToAddress(data.getProvince(), data.getCity(), data.getDistrict()));
        String countryNames[] = getResources().getStringArray(R.array.country);//国籍
        if (countryNames.length > 0) {
            // The country code indexes R.array.country directly. A code at or past the array
            // length leaves the previous text in place.
            if (countryNames.length > data.getCountry()) {
                tv_country.setText(countryNames[data.getCountry()]);
            }
        }
        // Nation code 0 means none. Any other code is used as an index into R.array.nation.
        if (data.getNation() == 0) {
            tv_nation.setText("无");
        } else {
            String nationNames[] = res.getStringArray(R.array.nation);//民族
            tv_nation.setText(nationNames[data.getNation()]);
        }
        // Marital status code 0 means none. Other codes index R.array.marry.
        if (data.getMaritalStatus() == 0) {
            tv_marital_status.setText("无");
        } else {
            String maritalNames[] = res.getStringArray(R.array.marry);//婚姻
            tv_marital_status.setText(maritalNames[data.getMaritalStatus()]);
        }
        // Shows "无" for a null sentiment, one that is blank after trimming such as "  ", or one
        // whose text contains "null".
        if (data.getSentiment() == null || data.getSentiment().trim().length() <= 0 || data.getSentiment().trim().contains("null")) {
            tv_sentiment.setText("无");
        } else {
            tv_sentiment.setText(data.getSentiment());
        }

        // Both a null company and an empty company string show "无". The position block below
        // follows the same rule.
        if (data.getCompany() == null) {
            tv_company.setText("无");
        } else if (data.getCompany().length() > 0) {
            tv_company.setText(data.getCompany());
        } else {
            tv_company.setText("无");
        }

        if (data.getPosition() == null) {
            tv_position.setText("无");
        } else if (data.getPosition().length() > 0) {
            tv_position.setText(data.getPosition());
        } else {
            tv_position.setText("无");
        }


    }

    /**
     * Shows the flow layout filled with tags, or hides it when the list is null or empty.
     */
    private void setDetailsTagData(ArrayList<String> watchData, FlowLayout flowLayout) {
        if (watchData != null && watchData.size() > 0) {
            initFlowLayout(flowLayout, watchData);
            flowLayout.setVisibility(View.VISIBLE);
        } else {
            flowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the old children first, so a reload after editing replaces the tags rather than
     * appending to them. Each tag is inflated as its own CheckBox without being attached, then
     * added in list order.
     */
    private void initFlowLayout(FlowLayout mCbFlowlayout, final List<String> flowArray) {
        //在代码里面编辑复选框内容
        mCbFlowlayout.removeAllViews();
        for (int i = 0; i < flowArray.size(); i++) {
            String content = flowArray.get(i);
            CheckBox cb = (CheckBox) LayoutInflater.from(mContext)
                    .inflate(R.layout.public_checkbox_buttton, mCbFlowlayout, false);
            cb.setText(content);
            mCbFlowlayout.addView(cb);
        }
    }

    /**
     * Writes the notice fields into the header, the introduction and the mate intention rows, then
     * sets the collect button to match the notice's collection flag.
     */
    private void setData(MarriageInfoBean.MarriageInfo marryInfo) {
        tv_match.setText("匹配度" + marryInfo.getMatching());
        // The refresh time string is converted to seconds by DateTimeUtils and then formatted by
        // DateFormatUtils for display.
        tv_update_time.setText("更新时间：" + DateFormatUtils.format(DateTimeUtils.timeStrToSecond(marryInfo.getRefreshTime())));
        tv_scan_count.setText("已有" + marryInfo.getSeeNumber() + "人浏览");
        if (marryInfo.getImgUrl() != null) {
            // Splits on commas. For example, "a.jpg,b.jpg,c.jpg" gives 3 images and the counter
            // starts at "1/3". When imgUrl is null, the previous array and counter stay as they
            // were.
            topImgArr = marryInfo.getImgUrl().split(",");
            tv_top_img_num.setText("1/" + topImgArr.length);
        }

        // The adapter is only refreshed when there is at least one path, so a notice without
        // images keeps whatever pages the adapter already has.
        if (topImgArr != null && topImgArr.length > 0) {
            myPagerAdapter.refreshImgData(topImgArr);
        }

        tv_introduce.setText(marryInfo.getContent());


        // The notice stores age, stature and income as codes that index the FindFriendUtil display
        // tables.
        tv_trend_age.setText(FindFriendUtil.ages[marryInfo.getAge()]);//年龄
        tv_trend_height.setText(FindFriendUtil.height[marryInfo.getStature()]);//高度
        tv_trend_salary.setText(FindFriendUtil.earning[marryInfo.getIncome()]);//月收入


        // Shows "无" when imgUrl is null or empty and "有" otherwise, which makes it independent of
        // the split above.
        if (marryInfo.getImgUrl() == null || marryInfo.getImgUrl().length() <= 0) {
            tv_trend_photo.setText("无");
        } else {
            tv_trend_photo.setText("有");
        }


        tv_trend_sex.setText(marryInfo.getSex() == 1 ? "男" : "女");
        // Education and marriage are also stored as codes, and they index FindFriendUtil tables
        // the same way.
        tv_trend_degree.setText(FindFriendUtil.degrees[marryInfo.getEducation()]);//学历
        tv_trend_marriage.setText(FindFriendUtil.maritalstatus[marryInfo.getMarriage()]); //婚姻
        // The notice's location codes are turned into a readable area by formatNumToAddress2. The
        // profile rows use formatNumToAddress instead.
        String adress = Common.formatNumToAddress2(marryInfo.getLocationProvince(), marryInfo.getLocationCity(), marryInfo.getLocationDistrict());
        tv_trend_address.setText(adress);//地区

        // Only an uncollected notice gets the collect click handler. An already collected one
        // shows its state, and any earlier handler is removed.
        if (marryInfo.getCollection() == 0) {
            text_collect.setText("收藏");
            image_collect_im.setImageResource(R.mipmap.es_image_606);//未收藏
            marrview_collect.setOnClickListener((View.OnClickListener) NoticeMarriagePersonInfoActivity.this);

        } else {
            text_collect.setText("已收藏");
            image_collect_im.setImageResource(R.mipmap.es_image_632);//已收藏
            marrview_collect.setOnClickListener(null);

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            // Both im_more and im_chat call showMoreBtn, so tapping either one shows or hides the
            // chat, gift and love buttons together.
            case R.id.im_more:
                showMoreBtn();

                break;
            case R.id.marrview_collect:
                // Sends a collect request with type 1. On success, addcollInterface fetches the
                // notice again, and setData then switches the button to the collected state and
                // removes this listener.
                collectNotice(marrdate.getId(), 1, marrdate.getTitle());
                break;
            case R.id.ll_marrychat:
                // Needs userbaseinfo, which is only set after baseuserinfo has delivered the
                // publisher's profile.
                chat(userbaseinfo);
                break;
            case R.id.ll_chuanmen:

                // Opens the publisher's home page through GotoOtherHouseHelper, using the id taken
                // from the notice.
                GotoOtherHouseHelper.gotoOther(NoticeMarriagePersonInfoActivity.this, userId);
                break;
            case R.id.im_chat:
                showMoreBtn();
                break;
            case R.id.tv_introduce_edit:
                // The introduction and trend edit buttons both open the publish screen for this
                // same infoId. Returning from it fetches the notice again, whatever the result
                // code.
                Intent intent = new Intent(mContext, NoticePublishMarriageActivity.class);
                intent.putExtra("infoId", infoId);
                startActivityForResult(intent, BACK_UPDATE_MARRIAGE);
                break;
            case R.id.tv_trend_edit:
                Intent intent2 = new Intent(mContext, NoticePublishMarriageActivity.class);
                intent2.putExtra("infoId", infoId);
                startActivityForResult(intent2, BACK_UPDATE_MARRIAGE);
                break;
            case R.id.tv_interest_edit:
                // Opens the mate requirements editor with the current readable region and tag list
                // 1. The other tag editors below differ only in their title and the list they
                // send.
                Intent intent1 = new Intent();
                intent1.setClass(mContext, MyHomeZhuyeEditDetails.class);
                intent1.putExtra("title", "择友/择偶要求");
                intent1.putExtra("open_type_state", 2);
                intent1.putExtra("zy_address", zy_address);
                intent1.putStringArrayListExtra("selectedTagList", usertagList1);
                startActivityForResult(intent1, START_DETAIL_INFO_REQUEST);
                break;
            case R.id.tv_looks_edit:
                Intent intent3 = new Intent();
                intent3.setClass(mContext, MyHomeZhuyeEditDetails.class);
                intent3.putExtra("title", "相貌标签");
                intent3.putExtra("open_type_state", 2);
                intent3.putStringArrayListExtra("selectedTagList", usertagList2);
                startActivityForResult(intent3, START_DETAIL_INFO_REQUEST);
                break;
            case R.id.tv_life_edit:
                Intent intent4 = new Intent();
                intent4.setClass(mContext, MyHomeZhuyeEditDetails.class);
                intent4.putExtra("title", "生活态度");
                intent4.putExtra("open_type_state", 2);
                intent4.putStringArrayListExtra("selectedTagList", usertagList3);
                startActivityForResult(intent4, START_DETAIL_INFO_REQUEST);
                break;
            case R.id.tv_detail_info_edit:
                Intent intent5 = new Intent();
                intent5.setClass(mContext, MyHomeZhuyeEditDetails.class);
                intent5.putExtra("title", "其他资料");
                intent5.putExtra("open_type_state", 2);
                intent5.putStringArrayListExtra("selectedTagList", usertagList4);
                startActivityForResult(intent5, START_DETAIL_INFO_REQUEST);
                break;
            case R.id.tv_base_info_edit:
                // Sends both the base and the detail profile beans to the base info editor. A
                // result code of 101 triggers a reload of base info.
                Intent intent6 = new Intent(NoticeMarriagePersonInfoActivity.this, MainPageEditBaseInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("homePageBean", userbaseinfo);
                bundle.putSerializable("response1", userdetailinfo);
                intent6.putExtras(bundle);
                startActivityForResult(intent6, MODIFY_BASE_INFO);
                break;
            case R.id.tv_degree_authentication:
                // Degree verification and the four service buttons only show a "not available"
                // toast.
                ToastUtil.showToast("暂未开通此项功能");
                break;
            case R.id.tv_open_service1:
            case R.id.tv_open_service2:
            case R.id.tv_open_service3:
            case R.id.tv_open_service4:
                ToastUtil.showToast("暂未开通此项功能");
                break;
        }
    }

    @Override
    public void addcollInterface() {
        findNoticeInfo();
    }

    /**
     * 聊天
     *
     * @param baseinfo
     */
    private void chat(UserBaseInfoBean baseinfo) {
        Intent intent1 = new Intent(mContext, ActivityChatToFriend.class);
        FriendBean bean = new FriendBean();
        bean.setProType(baseinfo.getProType());
        bean.setName(baseinfo.getName());
        bean.setHead(baseinfo.getHead());
        bean.setFriendId(baseinfo.getUserId() + "");
        bean.setHouseNumber(baseinfo.getHouseNumber());
        Bundle bundle = new Bundle();
        bundle.putSerializable("FRIEND_BEAN", bean);
        intent1.putExtras(bundle);
        startActivity(intent1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case BACK_UPDATE_MARRIAGE:
                findNoticeInfo();
                break;
            case START_GIFTACTIVITY_REQUESTCODE:
                // A gift counts as sent only when the result code is 1 and the "gift" extra is
                // nonzero. In that case the gift section is shown.
                if (resultCode == 1 && data.getIntExtra("gift", 0) != 0) {
                    ll_gift.setVisibility(View.VISIBLE);
                    tv_gift.setText("TA收到的礼物");
                    ToastUtil.showToast("礼物赠送成功");
                }
                break;
            case START_DETAIL_INFO_REQUEST:
                // Result codes 1 to 4 each reload detail info for the logged-in user. The edit
                // buttons that lead here are made visible only in the owner branch of
                // MarriagedetailInterface. Other codes change nothing.
                switch (resultCode) {
                    case 1:
                        presenter.getUserDetailinfo(SharedPreferencesControl.getInstance().getUserId2());
                        break;
                    case 2:
                        presenter.getUserDetailinfo(SharedPreferencesControl.getInstance().getUserId2());
                        break;
                    case 3:
                        presenter.getUserDetailinfo(SharedPreferencesControl.getInstance().getUserId2());
                        break;
                    case 4:
                        presenter.getUserDetailinfo(SharedPreferencesControl.getInstance().getUserId2());
                        break;
                }
                break;
            case MODIFY_NOTICE:
                break;
            case MODIFY_BASE_INFO:
                if (resultCode == 101) {
                    presenter.getUserbaseinfo(SharedPreferencesControl.getInstance().getUserId2());
                }
                break;
        }
    }

    /**
     * Shows or hides the three action buttons together. INVISIBLE keeps their space in the layout,
     * so the bar does not shift when they appear or disappear.
     */
    private void showMoreBtn() {
        if (isShow) {
            im_chat.setVisibility(View.INVISIBLE);
            iv_gift.setVisibility(View.INVISIBLE);
            iv_love.setVisibility(View.INVISIBLE);
            isShow = false;
        } else {
            im_chat.setVisibility(View.VISIBLE);
            iv_gift.setVisibility(View.VISIBLE);
            iv_love.setVisibility(View.VISIBLE);
            isShow = true;
        }
    }

    /**
     * Requests the notice for infoId. The result, or null, is delivered to
     * MarriagedetailInterface.
     */
    private void findNoticeInfo() {
        mdpresenter.MarriageDetail(infoId);
    }

    //婚配详情数据
    @Override
    public void MarriagedetailInterface(MarriageInfoBean.MarriageInfo date) {
        if (date != null) {
            marrdate = date;
            // Records a view of this notice with type 1, through a separate presenter whose
            // Addlooks callback does nothing.
            new NoticePresenter((NoticeContract.Addlooks) () -> { }).LookNotice(infoId, date.getTitle(), 1);//浏览记录
            // userId has to be assigned before getAccountSecurity, which reads the field, and
            // before the owner check below.
            userId = date.getUserId();
            presenter.getUserbaseinfo(date.getUserId());
            presenter.getUserDetailinfo(date.getUserId());
            getAccountSecurity();
            // Owner mode hides the visitor bottom bar, relabels the sections as the user's own and
            // shows every edit button.
            if (userId == SharedPreferencesControl.getInstance().getUserId2()) {
                findViewById(R.id.iv_camera).setVisibility(View.VISIBLE);
                mess_info_bottom_view.setVisibility(View.GONE);
                tv_zoyx_tip.setVisibility(View.INVISIBLE);
                tv_zoyx.setText("我的择偶意向");
                tv_service.setText("我的服务");
                tv_introduce_edit.setVisibility(View.VISIBLE);
                tv_interest_edit.setVisibility(View.VISIBLE);
                tv_trend_edit.setVisibility(View.VISIBLE);
                tv_looks_edit.setVisibility(View.VISIBLE);
                tv_life_edit.setVisibility(View.VISIBLE);
                tv_detail_info_edit.setVisibility(View.VISIBLE);
                tv_base_info_edit.setVisibility(View.VISIBLE);
            } else if (userId != SharedPreferencesControl.getInstance().getUserId2()) {
                mess_info_bottom_view.setVisibility(View.VISIBLE);
                im_more.setVisibility(View.INVISIBLE);
            }
            // setData runs last, after the mode-specific visibility has been set.
            setData(date);
        } else {
            nocontentdialog();
        }


    }

    @Override
    public void headuserinfo(UserHeadInfoBean headinfo) {

    }

    @Override
    public void baseuserinfo(UserBaseInfoBean baseinfo) {
        userbaseinfo = baseinfo;
        setBaseInfo(baseinfo);
    }

    @Override
    public void detailuserinfo(UserDetailInfoBean detailinfo) {
        userdetailinfo = detailinfo;
        userdetailinfo = detailinfo;
        //择友要求
        usertagList1 = MyHomeZhuyeQueryInfoFormat.zy_format(detailinfo, MyHomeZhuyeDetailsInformation.tagData1);
        if (detailinfo != null) {
            // With no detail info, the mate region falls back to the "-1,-1,-1" default codes.
            zy_addressNum = detailinfo.getMateRegion();
        } else {
            zy_addressNum = "-1,-1,-1";
        }

        // Converts the region code string into the readable address that is sent to the mate
        // requirements editor.
        zy_address = Common.formatNumToAddress(zy_addressNum);
        //相貌标签
        usertagList2 = MyHomeZhuyeQueryInfoFormat.xm_format(detailinfo, MyHomeZhuyeDetailsInformation.tagData2);
        //生活态度
        usertagList3 = MyHomeZhuyeQueryInfoFormat.sh_format(detailinfo, MyHomeZhuyeDetailsInformation.tagData3);
        //其他信息
        usertagList4 = MyHomeZhuyeQueryInfoFormat.xx_format(detailinfo, MyHomeZhuyeDetailsInformation.tagData4);
        // The outer section and its flow layout are toggled together, so an empty list hides the
        // whole section, title included.
        if (usertagList1.size() > 0) {
            taglinear_1.setVisibility(View.VISIBLE);
            setDetailsTagData(usertagList1, my_zhuye_flowlayout1);
        } else {
            taglinear_1.setVisibility(View.GONE);
        }
        if (usertagList2.size() > 0) {
            taglinear_2.setVisibility(View.VISIBLE);
            setDetailsTagData(usertagList2, my_zhuye_flowlayout2);
        } else {
            taglinear_2.setVisibility(View.GONE);
        }
        if (usertagList3.size() > 0) {
            taglinear_3.setVisibility(View.VISIBLE);
            setDetailsTagData(usertagList3, my_zhuye_flowlayout3);
        } else {
            taglinear_3.setVisibility(View.GONE);
        }
        if (usertagList4.size() > 0) {
            taglinear_4.setVisibility(View.VISIBLE);
            setDetailsTagData(usertagList4, my_zhuye_flowlayout4);
        } else {
            taglinear_4.setVisibility(View.GONE);
        }
    }

    @Override
    public void delegraffiti() {

    }

    @Override
    public void getAccount(UserAccountBean bean) {
        if (bean.getRealNameStatus() == 1) {
            realname_img.setImageResource(R.mipmap.smrr_image_397);
        } else {
            realname_img.setImageResource(R.mipmap.smrr_image_1197);
        }
        if (bean.getBindPhone() != null && bean.getBindPhone() != "" && bean.getBindPhone().length() != 0) {
            phoneauthen_img.setImageResource(R.mipmap.sjrz_image_399);
        } else {
            phoneauthen_img.setImageResource(R.mipmap.sjrz_image_1070);
        }
    }

    /**
     * Builds a presenter bound to this activity's Addcollection callback. The title is passed
     * before the type, which is the reverse of this method's own parameter order.
     */
    private void collectNotice(long rendezvousId, int type, String titile) {
        new NoticePresenter((NoticeContract.Addcollection) this).collectNotice(rendezvousId, titile, type);
    }

    /**
     * Pages the notice images. Each page is an ImageView loaded by Glide, and tapping it opens the
     * full image browser at that page.
     */
    class MyPagerAdapter extends PagerAdapter {
        /**
         * The adapter's own copy of the paths. It starts empty, so getCount returns 0 until
         * refreshImgData is called.
         */
        private String[] topImgArr = new String[0];
        private Context context;
        /**
         * The number of upcoming getItemPosition calls that should still report POSITION_NONE
         * after a data change.
         */
        private int mChildCount = 0;

        public MyPagerAdapter(Context context) {
            this.context = context;
        }

        /**
         * Saves the new page count before notifying. This makes the following getItemPosition
         * calls drop that many existing pages, so they are rebuilt with the new images.
         */
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        /**
         * The default PagerAdapter result is POSITION_UNCHANGED, which would keep stale pages. For
         * example, after refreshing to 3 images, the next 3 calls return POSITION_NONE and later
         * calls fall back to the default.
         */
        public int getItemPosition(Object object) {
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return topImgArr.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The ImageView itself is the key returned by instantiateItem, so matching by identity
            // is enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (topImgArr != null && topImgArr.length > 0) {
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + topImgArr[position]).into(imageView);
            }

            container.addView(imageView);
            // Wraps the current path array in a list, which is handed to ImgScanHelper on click
            // together with this page's position.
            final List<String> imgUrlList = Arrays.asList(topImgArr);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ImgScanHelper(mContext, imgUrlList, position).show();
                }
            });


            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that instantiateItem added for this page.
            container.removeView((View) object);
        }

        /**
         * Replaces the paths and notifies the ViewPager, which recreates its pages through the
         * counter above.
         */
        public void refreshImgData(String[] topImg) {
            topImgArr = topImg;
            notifyDataSetChanged();
        }
    }

}
