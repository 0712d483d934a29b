/*
 * Shows a form where the user joins one of three service roles, or edits an existing profile in
 * one; the "from_index" extra picks the role. Role 0 shows the typeArray chips, role 1 shows the
 * typeArray2 chips, and role 2 fixes washerType to the car-wash value. A "worker_info" extra with
 * a non-zero id switches to edit mode: showData fills every field, and submit calls updateHour
 * instead of addHourly. Pickers, popups and child activities write their results into fields and
 * view tags, which addHourly reads back, checks in a fixed order and sends as one JSON object. The
 * real-name status is fetched asynchronously on create and must be verified before any submit is
 * accepted.
 */
package com.eltetia.cloud.ui.activity.homestep.hourlyworker;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HwWorkerBean;
import com.eltetia.cloud.http.bean.RealNameBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.ChooseHealthyCardActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.AddContentTextActivity;
import com.eltetia.cloud.ui.activity.setting.RealNameStatusActivity;
import com.eltetia.cloud.ui.presenter.contract.HourlyContract;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every row registered in initView; onClick routes each tap by
 * view id to a picker, a child activity or submit.
 */
public class WorkerAddActivity extends BaseActivity implements View.OnClickListener {

    private TextView ageTv;
    private TextView sexTv;
    private TextView workTv;
    private TextView educationTv;
    /**
     * Height and weight are typed, not picked; addHourly only checks that they are non-empty and
     * sends their text unchanged.
     */
    private EditText heightTv;
    private EditText weightTv;
    private TextView specialityTv;
    private TextView adressTv;
    private TextView lifeTv;
    private TextView chargeTypeTv;
    private TextView cardTv;
    private TextView chargeTv;
    private EditText houseKeepTv;
    private TextView arriveTv;

    /**
     * Chip labels for role 0; choosing a chip appends its label plus a comma to workerType.
     */
    private String[] typeArray = {"保姆", "月嫂", "家教", "老人护工", "照看小孩", "接送小孩", "清洁工", "水电工", "电器维修", "搬运工", "其它"};

    /**
     * Chip labels for role 1; choosing a chip appends its label plus a comma to arderType.
     */
    private String[] typeArray2 = {"推荐饭店吃饭", "推荐商厦购物", "推荐景点游览", "推荐运动场所锻炼", "帮拍小视频及拍照", "代约挂号陪诊", "其他"};


    private String tipString1 = "完善基本信息后，家门口的邻居就可以很方便的找到你。有手艺就能赚钱";
    private String tipString2 = "完善基本信息并成为休闲陪同师后，家门口需要服务的用户就能随时找到你。有时间就嫩提供服务赚钱";
    private String tipString3 = "完善基本信息后，家门口有洗车意愿的邻居就可以随时找到你。有时间就可以赚钱。";
    private TextView endTv;
    private TextView startTv;

    private FlowLayout flowLayout;
    private FlowLayout flowLayout2;
    /**
     * Comma-terminated lists of chosen chip labels, e.g. selecting two chips gives "A,B,"; an
     * empty string means nothing is chosen, and addHourly rejects that for the matching role.
     * washerType is only ever the fixed role-2 value or the server value.
     */
    private String workerType = "";
    private String arderType = "";
    private String washerType = "";
    /**
     * Video and cover URLs come back from the chooser on request 202; cardUrl comes from request
     * 203 and is required by addHourly.
     */
    private String coverUrl;
    private String videoUrl;
    private String cardUrl;
    private TextView videoTv;
    private TextView realTv;
    /**
     * Set only by the real-name lookup or by a verified result in onActivityResult; addHourly
     * refuses to submit while it is false.
     */
    private boolean isReal = false;
    /**
     * Filled either from PictureAddActivity (request 201) or by splitting the stored lifePhotos on
     * ';' in showData; on submit it is joined with ','.
     */
    private ArrayList<String> loadimgList; //生活照片list

    /**
     * A non-null bean with a non-zero id marks edit mode: it sets the title, triggers showData,
     * adds "id" to the request and selects updateHour.
     */
    private HwWorkerBean mWorkerInfo;
    /**
     * Role index from the launching intent; it is -1 when the extra is absent, and then none of
     * the role branches in initView runs.
     */
    private int index = 0;
    private String headUrl;
    /**
     * Region codes taken from Common.formatNum in edit mode or from the area popup; cancelling the
     * popup sets all three to -1.
     */
    private int province;
    private int city;
    private int district;
    /**
     * yyyy-MM-dd strings; addHourly validates these fields rather than the label text.
     */
    private String startTime;
    private String endTime;
    /**
     * Holds the literal text "null" until the birthday picker or showData writes a date.
     */
    String bitrh = "null";
    /**
     * Components of the chosen start date, with a 1-based month; the end-date picker rebuilds the
     * start date from them to compare the two.
     */
    int myear, mmonth, mday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_add);
        // initView must run first because the asynchronous real-name callback writes into realTv,
        // which initView looks up.
        initView();
        getRealNamestate();
    }

    /**
     * 初始化页面信息
     */
    private void initView() {
        // Both extras decide the mode: the bean selects edit or new, and the index selects the
        // role layout.
        mWorkerInfo = (HwWorkerBean) getIntent().getSerializableExtra("worker_info");
        index = getIntent().getIntExtra("from_index", -1);
        TextView tipTv = findViewById(R.id.tip_tv);
        TextView nameTv = findViewById(R.id.hometitle_name);

        realTv = findViewById(R.id.title_input_tv_01);
        realTv.setOnClickListener(this);
        ageTv = findViewById(R.id.title_input_tv_02);
        sexTv = findViewById(R.id.title_input_tv_03);
        workTv = findViewById(R.id.title_input_tv_04);
        educationTv = findViewById(R.id.title_input_tv_05);
        heightTv = findViewById(R.id.title_input_tv_06);
        weightTv = findViewById(R.id.title_input_tv_07);
        specialityTv = findViewById(R.id.title_input_tv_08);
        houseKeepTv = findViewById(R.id.title_input_tv_002);
        arriveTv = findViewById(R.id.title_input_tv_003);
        adressTv = findViewById(R.id.title_input_tv_09);
        lifeTv = findViewById(R.id.title_input_tv_011);
        videoTv = findViewById(R.id.title_input_tv_012);
        cardTv = findViewById(R.id.title_input_tv_001);
        startTv = findViewById(R.id.title_input_tv_010);
        endTv = findViewById(R.id.title_input_tv_0100);

        //工作内容
        flowLayout = findViewById(R.id.work_group_01);
        flowLayout2 = findViewById(R.id.work_group_02);
        TextView submitBtn = findViewById(R.id.commit_btn);

        submitBtn.setOnClickListener(this);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        // Loaded before showData runs, because showData uses the stored occupation as an index
        // into this array.
        stringJobArray = getResources().getStringArray(R.array.job);
        adressTv.setOnClickListener(this);
        sexTv.setOnClickListener(this);
        workTv.setOnClickListener(this);
        arriveTv.setOnClickListener(this);
        lifeTv.setOnClickListener(this);
        videoTv.setOnClickListener(this);
        cardTv.setOnClickListener(this);
        specialityTv.setOnClickListener(this);
        educationTv.setOnClickListener(this);
        startTv.setOnClickListener(this);
        endTv.setOnClickListener(this);

        // Edit mode hides the tip and relabels submit; showData then applies the role-specific
        // visibility.
        if (mWorkerInfo != null && mWorkerInfo.getId() != 0) {

            nameTv.setText("基本信息");
            tipTv.setVisibility(View.GONE);
            submitBtn.setText("保存修改");
            showData();
        } else {
            // Each role hides the age row and the chip groups that don't belong to it, and fills
            // only its own chip group.
            if (index == 0) {
                tipTv.setText(tipString1);
                nameTv.setText("加入小时工");
                addItem(flowLayout, typeArray);
                findViewById(R.id.title_tv_02).setVisibility(View.GONE);
                findViewById(R.id.title_input_tv_02).setVisibility(View.GONE);
                findViewById(R.id.work_02).setVisibility(View.GONE);
                flowLayout2.setVisibility(View.GONE);
                findViewById(R.id.work_03).setVisibility(View.GONE);
                findViewById(R.id.work_tv_03).setVisibility(View.GONE);
            } else if (index == 1) {
                nameTv.setText("加入陪同师");
                tipTv.setText(tipString2);
                flowLayout.setVisibility(View.GONE);
                findViewById(R.id.work_01).setVisibility(View.GONE);
                addItem2(flowLayout2, typeArray2);
                findViewById(R.id.title_tv_02).setVisibility(View.GONE);
                findViewById(R.id.title_input_tv_02).setVisibility(View.GONE);
                findViewById(R.id.work_03).setVisibility(View.GONE);
                findViewById(R.id.work_tv_03).setVisibility(View.GONE);
            } else if (index == 2) {
                nameTv.setText("加入共享洗车工");
                tipTv.setText(tipString3);
                // Role 2 has no chips, so its single service type is set here.
                washerType = "洗车";
                findViewById(R.id.work_01).setVisibility(View.GONE);
                findViewById(R.id.work_02).setVisibility(View.GONE);
                flowLayout.setVisibility(View.GONE);
                flowLayout2.setVisibility(View.GONE);
                findViewById(R.id.title_tv_02).setVisibility(View.GONE);
                findViewById(R.id.title_input_tv_02).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 展示会的数据
     */
    public void showData() {
        // Repeats the edit-mode guard, so calling this on a new form does nothing.
        if (mWorkerInfo != null && mWorkerInfo.getId() != 0) {
            bitrh = mWorkerInfo.getBirthday();
            // Removes the time part so only the date is shown.
            ageTv.setText(mWorkerInfo.getBirthday().replace("00:00:00", ""));
            sexTv.setText(mWorkerInfo.getSex() == 0 ? "男" : "女");
            sexTv.setTag(mWorkerInfo.getSex());
            // The text comes from the index into the job array, and the tag keeps the raw index;
            // addHourly sends the tag back as "occupation". Sex and education work the same way.
            workTv.setText(stringJobArray[mWorkerInfo.getOccupation()]);
            workTv.setTag(mWorkerInfo.getOccupation());
            educationTv.setText(FindFriendUtil.degrees[mWorkerInfo.getEducation()]);
            educationTv.setTag(mWorkerInfo.getEducation());
            heightTv.setText(mWorkerInfo.getHeight());
            weightTv.setText(mWorkerInfo.getWeight());
            specialityTv.setText(mWorkerInfo.getSpeciality());
            // Normalises the three stored region codes into an int array ordered province, city,
            // district, which are then reused for the label and the request.
            int[] nums = Common.formatNum(mWorkerInfo.getProvince(), mWorkerInfo.getCity(), mWorkerInfo.getDistrict());
            province = nums[0];
            city = nums[1];
            district = nums[2];
            adressTv.setText(Common.formatNumToAddress(province, city, district));
            startTime=mWorkerInfo.getStartTime();
            endTime= mWorkerInfo.getEndTime();
            startTv.setText(mWorkerInfo.getStartTime());
            // Parses the stored start date so myear, mmonth and mday are set even if the user
            // never reopens the start picker, which keeps the end-date comparison valid.
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date =null;
            try {
                date = simpleDateFormat.parse(mWorkerInfo.getStartTime());
            //使用默认时区和语言环境获得一个日历
            Calendar calendar = Calendar.getInstance();
            //将Date设置进Calendar中
            calendar.setTime(date);
            myear = getMyear(calendar);
            // 与日期选择框一致，月份从1开始
            mmonth = calendar.get(Calendar.MONTH) + 1;
            mday = calendar.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            endTv.setText(mWorkerInfo.getEndTime());
            if (!TextUtils.isEmpty(mWorkerInfo.getLifePhotos())) {
                // Stored photos are ';'-separated; e.g. "a;b" gives the list [a, b].
                String[] imageIds = mWorkerInfo.getLifePhotos().split(";");
                loadimgList = new ArrayList<>();
                loadimgList.addAll(Arrays.asList(imageIds));
                lifeTv.setText("已设置");
            }
            videoUrl = mWorkerInfo.getVideoUrl();
            coverUrl = mWorkerInfo.getVideoCoverUrl();
            cardUrl = mWorkerInfo.getHealthyImgUrl();
            // Both rows are marked as set unconditionally in edit mode.
            videoTv.setText("已设置");
            cardTv.setText("已设置");
            houseKeepTv.setText(mWorkerInfo.getHousekeeping());

            getResources().getStringArray(R.array.hw_worker_array_time);
            arriveTv.setText("" + mWorkerInfo.getArriveTime());
            // The type strings are restored before addItem and addItem2 run, so the matching chips
            // are drawn as selected.
            workerType = mWorkerInfo.getWorkerType();
            arderType = mWorkerInfo.getArderType() + "";
            washerType = mWorkerInfo.getWasherType();
            // Any index other than 0 or 1, including -1, falls into the last branch, which hides
            // both chip groups.
            if (index == 0) {
                addItem(flowLayout, typeArray);
                findViewById(R.id.work_03).setVisibility(View.GONE);
                findViewById(R.id.work_tv_03).setVisibility(View.GONE);
                findViewById(R.id.work_02).setVisibility(View.GONE);
                flowLayout2.setVisibility(View.GONE);
            } else if (index == 1) {
                addItem2(flowLayout2, typeArray2);
                findViewById(R.id.work_01).setVisibility(View.GONE);
                flowLayout.setVisibility(View.GONE);
                findViewById(R.id.work_03).setVisibility(View.GONE);
                findViewById(R.id.work_tv_03).setVisibility(View.GONE);
            } else {
                findViewById(R.id.work_01).setVisibility(View.GONE);
                findViewById(R.id.work_02).setVisibility(View.GONE);
                flowLayout.setVisibility(View.GONE);
                flowLayout2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the year field of the given calendar.
     */
    private int getMyear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 获取用户实名状态
     */
    private void getRealNamestate() {
        SetAccountContract setAcctContract = new SetAccountContract();
        setAcctContract.getRealName(new BaseCallBack<BaseResponse<RealNameBean>>() {
            @Override
            public void onSuccess(BaseResponse<RealNameBean> model) {
                super.onSuccess(model);
                // Only status code 0 changes the row; any other response leaves isReal false, so
                // submit stays blocked.
                if (model.getStatusCode() == 0) {
                    // An empty real name means the account is not verified.
                    if (TextUtils.isEmpty(model.getData().getRealName())) {
                        Drawable settingImg = getResources().getDrawable(
                                R.mipmap.jd_btn_1234);
                        // 这一步必须要做,否则不会显示.
                        settingImg.setBounds(0, 0,
                                settingImg.getMinimumWidth(),
                                settingImg.getMinimumHeight());
                        realTv.setCompoundDrawables(settingImg, null, null, null);
                        realTv.setText("未认证");
                        realTv.setTextColor(ContextCompat.getColor(WorkerAddActivity.this, R.color.red));
                        // Unverified rows stay tappable and open RealNameStatusActivity; verified
                        // rows are made non-clickable.
                        realTv.setClickable(true);
                        isReal = false;
                    } else {
                        Drawable settingImg = getResources().getDrawable(
                                R.mipmap.jd_btn_1235);
                        // 这一步必须要做,否则不会显示.
                        settingImg.setBounds(0, 0,
                                settingImg.getMinimumWidth(),
                                settingImg.getMinimumHeight());
                        realTv.setCompoundDrawables(settingImg, null, null, null);
                        realTv.setTextColor(ContextCompat.getColor(WorkerAddActivity.this, R.color.regist_bottom_color));
                        realTv.setText("已认证");
                        realTv.setClickable(false);
                        isReal = true;
                    }
                }
            }
        });
    }

    /**
     * Inflates one tag view per label into the given layout and sets each one's selected state
     * from workerType. Tag "1" marks unselected and "2" marks selected; each tap flips the tag and
     * edits workerType to match.
     */
    public void addItem(final FlowLayout flowLayout, final String[] array) {
        for (int i = 0; i < array.length; i++) {
            final TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.lawyer_selector_item, null);
            textView.setTextColor(ContextCompat.getColor(this, R.color.black));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, DisplayUtils.px2dp(this, 20.0F),
                    DisplayUtils.px2dp(this, 20.0F), 20);
            textView.setLayoutParams(params);
            textView.setText(array[i]);
            textView.setTag("1");
            if (workerType == null || workerType.length() == 0) {
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
                textView.setTag("1");
            } else {
                // Preselection matches by substring, e.g. workerType "A,B," selects the chips
                // labelled A and B. A chip that doesn't match keeps tag "1".
                if (workerType.contains(array[i])) {
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    textView.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                    textView.setTag("2");
                }
            }
            flowLayout.addView(textView);
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an unselected chip appends its label, so "A," becomes "A,B,";
                    // tapping a selected chip removes "label,", so "A,B," becomes "B,".
                    if (textView.getTag().equals("1")) {
                        workerType = workerType + array[finalI] + ",";
                        textView.setTextColor(Color.parseColor("#ffffff"));
                        textView.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                        textView.setTag("2");
                    } else {
                        textView.setTag("1");
                        textView.setTextColor(Color.parseColor("#000000"));
                        textView.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
                        workerType = workerType.replace(array[finalI] + ",", "");
                    }
                }
            });
        }
    }


    /**
     * Works the same way as addItem, but reads and edits arderType for the role-1 chips.
     */
    public void addItem2(final FlowLayout flowLayout, final String[] array) {
        for (int i = 0; i < array.length; i++) {
            final TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.lawyer_selector_item, null);
            textView.setTextColor(ContextCompat.getColor(this, R.color.black));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, DisplayUtils.px2dp(this, 20.0F),
                    DisplayUtils.px2dp(this, 20.0F), 20);
            textView.setLayoutParams(params);

            textView.setText(array[i]);
            textView.setTag("1");
            if (arderType == null || arderType.length() == 0) {
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
                textView.setTag("1");
            } else {
                if (arderType.contains(array[i])) {
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    textView.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                    textView.setTag("2");
                }
            }
            flowLayout.addView(textView);
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting appends "label," to arderType and deselecting removes it; the
                    // visual state is updated alongside.
                    if (textView.getTag().equals("1")) {
                        textView.setTextColor(Color.parseColor("#ffffff"));
                        textView.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                        textView.setTag("2");
                        arderType = arderType + array[finalI] + ",";
                    } else {
                        arderType = arderType.replace(array[finalI] + ",", "");
                        textView.setTag("1");
                        textView.setTextColor(Color.parseColor("#000000"));
                        textView.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
                    }
                }
            });
        }
    }


    /**
     * Result of the last start or end date pick; a rejected pick sets it false, and addHourly
     * refuses to submit until a later pick succeeds.
     */
    private boolean okIndex = true;

    /**
     * 添加小时工
     */
    private void addHourly() {
        // The checks run top to bottom; the first one that fails shows a toast and stops without
        // sending anything.
        if (!isReal) {
            ToastUtil.showToast("请先完成实名");
            return;
        }
        if (TextUtils.isEmpty(sexTv.getText())) {
            ToastUtil.showToast("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(workTv.getText())) {
            ToastUtil.showToast("请选择职业");
            return;
        }
        if (TextUtils.isEmpty(educationTv.getText())) {
            ToastUtil.showToast("请选择学历");
            return;
        }
        if (TextUtils.isEmpty(heightTv.getText())) {
            ToastUtil.showToast("请选择身高");
            return;
        }
        if (TextUtils.isEmpty(weightTv.getText())) {
            ToastUtil.showToast("请选择体重");
            return;
        }

        if (TextUtils.isEmpty(specialityTv.getText())) {
            ToastUtil.showToast("请输入您的特长");
            return;
        }
        if (TextUtils.isEmpty(adressTv.getText())) {
            ToastUtil.showToast("请选择所在城市");
            return;
        }
        // Checks the stored fields, which are set only after a date pick passes its own checks, or
        // in edit mode.
        if (TextUtils.isEmpty(startTime)) {
            ToastUtil.showToast("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtil.showToast("请选择结束时间");
            return;
        }
        if (loadimgList == null || loadimgList.isEmpty()) {
            ToastUtil.showToast("请选择生活照");
            return;
        }
        if (TextUtils.isEmpty(cardUrl)) {
            ToastUtil.showToast("请选择健康证");
            return;
        }

        if (TextUtils.isEmpty(arriveTv.getText())) {
            ToastUtil.showToast("请选择平均到达时间");
            return;
        }

        // Only the current role's chip list is required; role 2 and above get the fixed washer
        // type instead.
        if (index == 0) {
            if (TextUtils.isEmpty(workerType)) {
                ToastUtil.showToast("请选择服务类型");
                return;
            }
        } else if (index == 1) {
            if (TextUtils.isEmpty(arderType)) {
                ToastUtil.showToast("请选择服务类型");
                return;
            }
        } else if (index > 1) {
            washerType = "洗车";
        }

            // Blocks a submit whose last date pick was rejected, even if an earlier valid date is
            // still stored.
            if (okIndex == false) {
                ToastUtil.showToast("请选择开始结束时间");
                return;
            }

        // The non-empty check above guarantees at least one URL, so removing the first character
        // drops the leading comma: [a, b] gives ",a,b", then "a,b".
        String images = "";
        for (String url : loadimgList) {
            images = images + "," + url;
        }
        images = images.substring(1);

        JSONObject param = new JSONObject();
        try {
            // "id" is included only in edit mode, matching the choice of updateHour below.
            if (mWorkerInfo != null && mWorkerInfo.getId() != 0) {
                param.put("id", mWorkerInfo.getId());
            }
            param.put("userId", SharedPreferencesControl.getInstance().getUserId());
            param.put("housekeeping", houseKeepTv.getText().toString());
            param.put("arriveTime", arriveTv.getText());
            param.put("healthyImgUrl", cardUrl);
            param.put("coverCover", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
            param.put("videoUrl", videoUrl);
            param.put("videoCoverUrl", coverUrl);
            param.put("workerType", workerType);
            param.put("arderType", arderType);
            param.put("washerType", washerType);
            // These tags hold the list index set by the popups or by showData, so the server
            // receives numbers, not labels.
            param.put("sex", sexTv.getTag());
            param.put("education", educationTv.getTag());
            param.put("height", heightTv.getText().toString());
            param.put("weight", weightTv.getText().toString());
            param.put("speciality", specialityTv.getText().toString());
            param.put("province", province);
            param.put("city", city);
            param.put("district", district);
            Log.e("adressTv---", "province" + province + "city" + city + "dr" + district);
            param.put("startTime", startTime);
            param.put("endTime", endTime);
            param.put("lifePhotos", images);
            param.put("occupation", workTv.getTag());
            // The role index is sent as "type", so the same form serves all three roles.
            param.put("type", index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same condition as above: an existing id updates the record, otherwise a new one is
        // created.
        if (mWorkerInfo != null && mWorkerInfo.getId() != 0) {
            HourlyContract hourlyContract = new HourlyContract();
            hourlyContract.updateHour(param, new BaseCallBack<BaseResponse<UseredBackBean>>() {
                @Override
                public void onSuccess(BaseResponse<UseredBackBean> model) {
                    super.onSuccess(model);
                    // On a non-zero status nothing happens and the screen stays open, so the user
                    // can retry.
                    if (model.getStatusCode() == 0) {
                        Log.e("InfoId", "" + model.getData().getInfoId());
                        ToastUtil.showToast("修改成功");
                        // Posts the string "WorkerAdd" on the default EventBus and closes the
                        // form.
                        EventBus.getDefault().post("WorkerAdd");
                        finish();
                    }
                }
            });
        } else {
            HourlyContract hourlyContract = new HourlyContract();
            hourlyContract.addHourly(param, new BaseCallBack<BaseResponse<UseredBackBean>>() {
                @Override
                public void onSuccess(BaseResponse<UseredBackBean> model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0) {
                        Log.e("InfoId", "" + model.getData().getInfoId());
                        ToastUtil.showToast("加入成功");
                        // After a successful join, opens the orders screen for the same role
                        // before closing this one.
                        Intent intent = new Intent(WorkerAddActivity.this, HourlyWorkerOrdersActivity.class);
                        intent.putExtra("IntExtra", 2);
                        intent.putExtra("from_index", index);
                        startActivity(intent);
                        EventBus.getDefault().post("WorkerAdd");
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.title_input_tv_01: //实名认证
                intent = new Intent(this, RealNameStatusActivity.class);
                // The verified result is handled by the resultCode 101 branch of onActivityResult,
                // whatever the request code.
                startActivityForResult(intent, 1022);
                break;
            case R.id.title_input_tv_02:
                // The dialog reports a 1-based month, so month - 1 converts it for Calendar; the
                // time fields are zeroed so the stored birthday is midnight of that day.
                new BirthDayCheckDialog(this, (year, month, day, date1) -> {
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, month - 1);
                    c.set(Calendar.DAY_OF_MONTH, day);
                    c.set(Calendar.HOUR_OF_DAY, 0);
                    c.set(Calendar.MINUTE, 0);
                    c.set(Calendar.SECOND, 0);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    bitrh = format.format(c.getTime());
                    ageTv.setText(year + "-" + DateFormatUtils.formatStr(month) + "-" + DateFormatUtils.formatStr(day));
                });
                break;
            case R.id.title_input_tv_03:
                // The second argument selects the popup title and which row the confirm button
                // writes: 0 sex, 1 job, 2 education.
                initDegreesPopu(FindFriendUtil.sexmissing, 0);
                break;
            case R.id.title_input_tv_04:
                initDegreesPopu(stringJobArray, 1);
                break;
            case R.id.title_input_tv_05: //学历
                initDegreesPopu(FindFriendUtil.degrees, 2);
                break;
            case R.id.title_input_tv_08:
                // Opens the text editor with the current speciality; the result returns on request
                // 100 under "content".
                intent = new Intent(this, AddContentTextActivity.class);
                intent.putExtra("old_context", specialityTv.getText());
                intent.putExtra("type", 3);
                intent.putExtra("is_show",false);
                startActivityForResult(intent, 100);
                break;
            case R.id.title_input_tv_09: //所在城市
                addressPopu();
                break;
            case R.id.title_input_tv_003://到达时间
                showSelectedTimePop();
                break;
            case R.id.title_input_tv_011: //生活照
                // Passes the current photos so the picker starts from them; the new list comes
                // back on request 201.
                intent = new Intent(this, PictureAddActivity.class);
                if (loadimgList != null) {
                    intent.putStringArrayListExtra("loadimgList", loadimgList);
                }
                intent.putExtra("picturetype", 9);
                intent.putExtra("picturetitle", "生活照");
                startActivityForResult(intent, 201);
                break;
            case R.id.title_input_tv_012: //视频介绍
                // Reuses the health-card chooser for the video; request 202 returns both the video
                // URL and its cover.
                intent = new Intent(this, ChooseHealthyCardActivity.class);
                intent.putExtra("title_name", "视频介绍");
                intent.putExtra("img_hourly", coverUrl);
                intent.putExtra("ishourly", 1);
                startActivityForResult(intent, 202);
                break;
            case R.id.title_input_tv_001: //健康证
                intent = new Intent(this, ChooseHealthyCardActivity.class);
                intent.putExtra("title_name", "健康证");
                intent.putExtra("img_hourly", cardUrl);
                intent.putExtra("ishourly", 1);
                startActivityForResult(intent, 203);
                break;
            case R.id.card04_tv_input_02: //小时 次 天
                initDegreesPopu(new String[]{"小时", "次", "天"}, 3);
                break;
            case R.id.title_input_tv_010:
                // c keeps the current time of day, so picking today gives a time no later than now
                // and passes; only a later day is rejected.
                new BirthDayCheckDialog(this, (year, month, day, date1) -> {
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, month - 1);
                    c.set(Calendar.DAY_OF_MONTH, day);

                    if (System.currentTimeMillis()<c.getTimeInMillis()){
                        ToastUtil.showToast("开始时间不能早于当前时间");
                        okIndex=false;
                        return;
                    }
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    okIndex=true;
                    startTime=format.format(c.getTime());
                    startTv.setText(startTime);

                    // Stores the 1-based components that the end picker compares against.
                    myear = year;
            mmonth = month;
            mday = day;
                });
                break;
            case R.id.title_input_tv_0100:
                // The same future-date check applies. The end date must then be on or after the
                // start date rebuilt from myear, mmonth and mday.
                new BirthDayCheckDialog(this, (year, month, day, date1) -> {
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, month - 1);
                    c.set(Calendar.DAY_OF_MONTH, day);

                    if (System.currentTimeMillis()<c.getTimeInMillis()){
                        ToastUtil.showToast("结束时间不能晚于当前时间");
                        okIndex=false;
                        return;
                    }
                    //比较开始和结束时间
                    if (year!=0){
                        okIndex=true;
                        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date startIndex=new Date();
                        Date endIndex=new Date();
                        try{
                            // Both dates are built as zero-padded yyyy-MM-dd strings and parsed,
                            // so they compare by day only; equal dates pass because only a
                            // strictly later start is rejected.
                            startIndex=simpleDateFormat.parse(myear+"-"+ DateFormatUtils.formatStr(mmonth)+"-"+DateFormatUtils.formatStr(mday));
                            endIndex=simpleDateFormat.parse(year+"-"+ DateFormatUtils.formatStr(month)+"-"+DateFormatUtils.formatStr(day));
                        }catch (ParseException e) {
                            e.printStackTrace();
                        }

                        if (startIndex.getTime()>endIndex.getTime()){
                            ToastUtil.showToast2("结束时间需要晚于开始时间");
                            okIndex=false;
                            return;
                        }
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        endTime=format.format(c.getTime());
                        endTv.setText(endTime);
                    }else {
                        endTime=date1;
                        okIndex=true;
                        endTv.setText(endTime);
                    }
                }).setCurrentVisible();
                break;
            case R.id.commit_btn: //提交
                addHourly();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A verified result switches the row to the verified state whatever the request code, and
        // returns before the null-data check, so it works without a result intent.
        if (resultCode == 101) {//实名认证成功
            Drawable settingImg = getResources().getDrawable(
                    R.mipmap.jd_btn_1235);
            // 这一步必须要做,否则不会显示.
            settingImg.setBounds(0, 0,
                    settingImg.getMinimumWidth(),
                    settingImg.getMinimumHeight());
            realTv.setCompoundDrawables(settingImg, null, null, null);
            realTv.setTextColor(ContextCompat.getColor(this, R.color.regist_bottom_color));
            realTv.setText("已认证");
            realTv.setClickable(false);
            isReal = true;
            return;
        }
        // The remaining requests all read extras, so a missing intent (e.g. back pressed in the
        // child) leaves the fields unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 100:
                specialityTv.setText(data.getStringExtra("content"));
                break;
            case 201:
                // The photo list is replaced only when the picker reports IMGADD_BACK; the label
                // changes only if the new list is non-empty.
                if (resultCode == PictureAddActivity.IMGADD_BACK) {
                    loadimgList = data.getStringArrayListExtra("imgurl");
                    if (loadimgList != null && loadimgList.size() != 0) {
                        lifeTv.setText("已选择");
                    }
                }
                break;
            case 202:
                // The video chooser returns the video under "image_url" and the cover under
                // "videoimage_url".
                videoUrl = data.getStringExtra("image_url");
                coverUrl = data.getStringExtra("videoimage_url");
                videoTv.setText("已设置");
                break;
            case 203:
                cardTv.setText("已设置");
                cardUrl = data.getStringExtra("image_url");
                break;
            default:
                break;
        }
    }

    /**
     * 选择所在城市
     */
    private void addressPopu() {
        // Builds the shared area selector and wires its confirm and cancel buttons to this form's
        // region fields.
        AreaSelectCommon area = new AreaSelectCommon(this, getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                area.setPopuDismiss(area.popupAddress);
                // The selector's current province, city and district codes become the values sent
                // on submit.
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();


                String strAddres = area.getStrAddres();
                String cityStr = "请选择";
                // The formatted city text is used only when the province code is at least 1 and a
                // city is chosen; otherwise the label shows the prompt string.
                if (province>1){
                    if (city!=0){
                        cityStr=Common.formatCityString(strAddres);
                    }
                }else if (province==1){
                    if (city!=0){
                        cityStr=Common.formatCityString(strAddres);
                    }
                }


                adressTv.setText(cityStr);
            }
        });
        area.search_address_popuconfirm_cancel
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        area.setPopuDismiss(area.popupAddress);
                        // Cancel resets all three codes to -1 and clears the address label, so
                        // a save asks for the city again.
                        province = -1;
                        city = -1;
                        district = -1;
                        adressTv.setText("");
                    }
                });

    }



    /**
     * 显示到达时间
     */
    private void showSelectedTimePop() {
        // The wheel offers 51 minute values from 10 to 60: position 0 gives "10" and position 50
        // gives "60".
        final String[] arry = new String[51];

        for (int i = 0; i < 51; i++) {
            arry[i] = String.valueOf(i+10);
        }
        View view = getLayoutInflater().inflate(R.layout.search_degrees_popu,
                null);
        final WheelView mWvSendTime = (WheelView) view
                .findViewById(R.id.search_degrees_populistview);
        TextView surebtn = (TextView) view
                .findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView concelbtn = (TextView) view
                .findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView name= (TextView) view
                .findViewById(R.id.search_marry_name);
        name.setText("分钟");
        final PopupWindow pop = new PopupWindow(view,
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0));

        // Dims the activity window while the popup is open; the dismiss listener restores full
        // opacity, whether the popup closes by a button or by an outside touch.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f; // 0.0-1.0
        getWindow().setAttributes(lp);
        pop.showAtLocation((View) findViewById(R.id.hometitle_fanhui),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

            }
        });
        mWvSendTime.setVisibleItems(3);
        mWvSendTime.setViewAdapter(new ArrayWheelAdapter<>(this, arry));
        surebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The chosen minutes are kept only as the label text, which addHourly sends as
                // "arriveTime".
                String content = arry[mWvSendTime.getCurrentItem()];
                arriveTv.setText(content);
                pop.dismiss();
            }
        });
        concelbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pop.dismiss();
            }
        });
    }


    private String[] stringJobArray;

    /**
     * 弹出选择框：0 性别，1 职业，2 学历，3 收费类型
     */
    private void initDegreesPopu(final String[] arry, final int position) {
        // position indexes this title array, so it must be 0 to 3.
        String[] names = new String[]{"性别", "职业", "学历", "收费类型"};
        String name1 = names[position];
        View view = getLayoutInflater().inflate(R.layout.search_degrees_popu,
                null);

        final WheelView mWvSex = (WheelView) view
                .findViewById(R.id.search_degrees_populistview);
        TextView surebtn = (TextView) view
                .findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView concelbtn = (TextView) view
                .findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView name = (TextView) view
                .findViewById(R.id.search_marry_name);
        name.setText(name1);
        final PopupWindow pop = new PopupWindow(view,
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0));

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f; // 0.0-1.0
        getWindow().setAttributes(lp);
        pop.showAtLocation((View) findViewById(R.id.hometitle_fanhui),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

            }
        });
        // Shows the given array on a wheel with one visible row; the confirm button stores the
        // selected position.
        mWvSex.setVisibleItems(1);
        mWvSex.setViewAdapter(new ArrayWheelAdapter<>(this, arry));
        surebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The selected index becomes the row's tag, and its label becomes the text;
                // addHourly sends the tag.
                int currentItem = mWvSex.getCurrentItem();
                String content = arry[currentItem];
                // Position 3 has no case, so for that popup confirm only closes the window.
                switch (position) {
                    case 0:
                        sexTv.setTag(currentItem);
                        sexTv.setText(content);
                        break;
                    case 1:
                        workTv.setTag(currentItem);
                        workTv.setText(content);
                        break;
                    case 2:
                        educationTv.setTag(currentItem);
                        educationTv.setText(content);
                        break;
                }
                pop.dismiss();
            }
        });
        concelbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pop.dismiss();
            }
        });
    }


}
