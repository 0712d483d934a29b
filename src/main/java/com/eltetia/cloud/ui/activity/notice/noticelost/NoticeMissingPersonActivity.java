/*
 * Runs one form screen that publishes or edits a notice of three kinds chosen by the "maintype"
 * extra: a missing person (1), a sought item (2) or a found item (3), each showing its own group
 * of fields. With "inputid" 1 it asks the detail presenter for the stored notice by "infoId", and
 * LostdetailInterface fills the form and can switch the kind. The publish button validates the
 * fields into the shared NoticeMissing object, uploadImg sends new pictures through
 * FileHttpHelper, and then setmissinginfo or updatemissinginfo builds the JSON body for the
 * presenter. Location fixes, the area picker and the picture and place screens feed the fields
 * read at publish time. The presenter's success callbacks open the result screen and close this
 * one.
 */
package com.eltetia.cloud.ui.activity.notice.noticelost;

import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.NoticeMissing;
import com.eltetia.cloud.http.bean.NoticeMissinginfoBean;
import com.eltetia.cloud.http.bean.UserHeadInfoBean;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.notice.NoticePublishNoticeMsgActivity;
import com.eltetia.cloud.ui.activity.notice.NoticePublishSucceedActivity;
import com.eltetia.cloud.ui.presenter.NoticePresenter;
import com.eltetia.cloud.ui.presenter.contract.NoticeContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.utils.RegexUtil;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;
import com.eltetia.cloud.view.dialog.TimeDialog;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：寻人启示
 */

public class NoticeMissingPersonActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener,
        NoticeContract.addLostMatter, NoticeContract.LostMatterdetail {
    /**
     * The date and time labels are read back as plain text at publish time, so whatever the
     * dialogs last wrote there is what gets sent.
     */
    private TextView hometitle_fanhui, hometitle_name, hometitle_qita, et_sendblog_content_prompt,
            missingperson_date, missingperson_time;
    /**
     * Rows 4 and 5 open the date and time dialogs and rl_area opens the area picker; the other
     * rows here get no click listener.
     */
    private RelativeLayout search_list_item_4, search_list_item_5, search_list_item_area;
    /**
     * rl_7 opens the sex wheel popup; search_list_item_1 and search_list_item_age are only looked
     * up.
     */
    private RelativeLayout search_list_item_1, search_list_item_7, search_list_item_age;
    /**
     * search_age_add_btn holds the typed age, which parseAge turns into a number when publishing.
     */
    private EditText et_missing_titile, et_missing_content, et_linkman, search_age_add_btn, et_tel;
    private Button btn_noticemiss_publish;
    /**
     * selectionStart and selectionEnd are refreshed by the content watcher after every edit.
     */
    private int serviceType = 3, selectionStart, selectionEnd;
    /**
     * Blocks a second publish while pictures upload: uploadImg sets it false before starting
     * uploads and back to true when the last upload succeeds or any upload fails; while false the
     * publish button only shows a toast.
     */
    private boolean isPublic = true;
    /* 寻人启示 、启示内容*/
    private TextView search_area_add_btn, search_term_add_btn1, search_term_add_btn7;
    private LinearLayout missingperson_ll, thing_ll, datetime_ll, tip_ll;
    private ImageView tip_select, search_term_list_item_view1;
    private EditText missingperson_name_ed, missthing_name_ed;
    private TextView missingperson_place_ed;
    private ImageView miss_add_img, iv_img, iv_camera;
    private TextView tv_top_txt;
    /**
     * Request code for PictureAddActivity; the place picker uses request code 20, and
     * onActivityResult tells the two apart by these values.
     */
    private int ADD_PICTURE = 10000;
    /**
     * Lists from the picture screen: imgList is its "imgurl" result, finishaddlist its
     * "finishaddlist" result, delelist its "deleurl" result. loadimgList is the current set handed
     * back to the picker and checked at publish to decide whether uploadImg runs.
     */
    private ArrayList<String> imgList, loadimgList, finishaddlist, delelist;
    /**
     * Holds 1 or 0, flipped by the tip row and its icon; it is only passed on to the success
     * screen.
     */
    private int isSameBlog = 1;
    /**
     * A single NoticeMissing reused for the whole screen: publish fills it field by field,
     * uploadImg adds the image strings, and the success callbacks read title, content and image
     * back from it. Fields not set on a given publish keep their earlier values.
     */
    private NoticeMissing notimissing;
    private NoticePresenter lostpresenter, detailpresenter;
    /**
     * Both come from intent extras and stay 0 when the extra is missing; maintype can later be
     * replaced by the stored notice's search type.
     */
    private int maintype, inputid;
    /**
     * Scratch holder for joined image strings. It lives as long as the activity, so a delete list
     * set in one uploadImg call is still seen by later calls.
     */
    private UserHeadInfoBean bean;
    LinearLayout ProgressBar_ll;
    ProgressBar pb_notice;
    TextView tv_notice_tip;
    /**
     * Id of the notice being edited; it drives the detail request and is sent as "id" in update
     * requests.
     */
    private long infoId;
    private int afficheType;
    private int fileType, imgType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_missing_person);
        // Two presenters, one per view contract; the cast on this picks the constructor for that
        // contract, so one drives addLostInterface and updateLostInterface and the other
        // LostdetailInterface.
        lostpresenter = new NoticePresenter((NoticeContract.addLostMatter) this);
        detailpresenter = new NoticePresenter((NoticeContract.LostMatterdetail) this);
        loadimgList = new ArrayList<>();
        imgList = new ArrayList<>();
        finishaddlist = new ArrayList<>();
        delelist = new ArrayList<>();
        notimissing = new NoticeMissing();
        bean = new UserHeadInfoBean();
        // Each extra falls back to the field's current value, 0 here, so a missing "inputid" means
        // publish mode. A missing "maintype" matches none of the three layout blocks below, which
        // keeps the person layout set earlier.
        inputid = getIntent().getIntExtra("inputid", inputid);
        maintype = getIntent().getIntExtra("maintype", maintype);
        infoId = getIntent().getLongExtra("infoId", infoId);
        // These starting values are overwritten once the type and sex wheels are built further
        // down.
        serchtype = 0;
        serchSex = 1;
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        tip_ll = (LinearLayout) findViewById(R.id.tip_ll);
        tip_ll.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("寻人启事");
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("发布须知");
        hometitle_qita.setOnClickListener(this);
        missingperson_ll = (LinearLayout) findViewById(R.id.missingperson_ll);
        thing_ll = (LinearLayout) findViewById(R.id.thing_ll);
        datetime_ll = (LinearLayout) findViewById(R.id.datetime_ll);
        // Default layout shows the person block with date and time; the maintype blocks at the end
        // of onCreate may replace it.
        missingperson_ll.setVisibility(View.VISIBLE);
        thing_ll.setVisibility(View.GONE);
        datetime_ll.setVisibility(View.VISIBLE);
        btn_noticemiss_publish = (Button) findViewById(R.id.btn_noticemiss_publish);
        btn_noticemiss_publish.setOnClickListener(this);
        et_missing_titile = (EditText) findViewById(R.id.et_missing_titile);
        et_missing_content = (EditText) findViewById(R.id.et_missing_content);
        et_sendblog_content_prompt = (TextView) findViewById(R.id.et_sendblog_content_prompt);
        et_missing_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The remaining-characters hint stays hidden until the first edit of the content
                // field.
                et_sendblog_content_prompt.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts down from the same 140-character limit the publish check enforces; for
                // example 25 characters give "还可以输入115字", and longer text gives a negative number.
                int ss = 140 - s.length();
                et_sendblog_content_prompt.setText("还可以输入" + ss + "字");
                selectionStart = et_missing_content.getSelectionStart();
                selectionEnd = et_missing_content.getSelectionEnd();
            }
        });
        et_linkman = (EditText) findViewById(R.id.et_linkman);
        et_tel = (EditText) findViewById(R.id.et_tel);
        missingperson_name_ed = (EditText) findViewById(R.id.missingperson_name_ed);
        missingperson_place_ed = (TextView) findViewById(R.id.missingperson_place_ed);
        ProgressBar_ll = (LinearLayout) findViewById(R.id.ProgressBar_ll);
        tv_notice_tip = (TextView) findViewById(R.id.tv_notice_tip);
        pb_notice = (ProgressBar) findViewById(R.id.pb_notice);
        /* 位置获取*/
        locationService = new LocationService(this);
        // The vibrator service is looked up and kept in a public field.
        mVibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);

        /***
         * 注册定位监听
         */
        locationService.registerListener(mListener);
        // Location updates start as soon as the screen opens; each fix reaches mListener, which
        // stores coordinates and street and signals handler to fill the place field.
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        // 定位SDK
        locationService.start();
        missingperson_place_ed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens LocationGetActivity with "act" 3; its answer comes back in
                // onActivityResult under request code 20.
                Intent intent = new Intent(NoticeMissingPersonActivity.this, LocationGetActivity.class);
                intent.putExtra("act", 3);
                startActivityForResult(intent, 20);
            }
        });
        missthing_name_ed = (EditText) findViewById(R.id.missthing_name_ed);
        miss_add_img = (ImageView) findViewById(R.id.miss_add_img);
        missingperson_date = (TextView) findViewById(R.id.missingperson_date);
        missingperson_time = (TextView) findViewById(R.id.missingperson_time);
        miss_add_img.setOnClickListener(this);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        tv_top_txt = (TextView) findViewById(R.id.tv_top_txt);
        iv_camera = (ImageView) findViewById(R.id.iv_camera);
        iv_camera.setOnClickListener(this);
        /* 发布类型*/
        type_populistview = (WheelView) (types_pop = getLayoutInflater().inflate(R.layout.search_degrees_popu, null))
                .findViewById(R.id.search_degrees_populistview);
        search_marry_name = (TextView) types_pop.findViewById(R.id.search_marry_name);
        search_marry_name.setText("类别");
        type_popuconfirm_cancel = (TextView) types_pop.findViewById(R.id.search_degrees_popuconfirm_cancel);
        type_popuconfirm_submit = (TextView) types_pop.findViewById(R.id.search_degrees_popuconfirm_submit);
        type_popuconfirm_cancel.setOnClickListener(this);
        type_popuconfirm_submit.setOnClickListener(this);
        type_populistview.addChangingListener(this);
        type_populistview.setVisibleItems(1);
        type_populistview.setViewAdapter(new ArrayWheelAdapter<String>(this, NoticeUtils.types));
        // Reads the wheel's current item right away so texttype is set even if the wheel is never
        // turned.
        serchtype = type_populistview.getCurrentItem();
        texttype = NoticeUtils.types[serchtype];
        /* 寻人启事 性别*/
        search_sex_populistview = (WheelView) (search_sex_popu = getLayoutInflater().inflate(R.layout.search_sex_popu,
                null)).findViewById(R.id.search_sex_populistview);
        search_sex_popuconfirm_cancel = (TextView) search_sex_popu.findViewById(R.id.search_sex_popuconfirm_cancel);
        search_sex_popuconfirm_submit = (TextView) search_sex_popu.findViewById(R.id.search_sex_popuconfirm_submit);

        search_sex_popuconfirm_cancel.setOnClickListener(this);
        search_sex_popuconfirm_submit.setOnClickListener(this);

        search_sex_populistview.addChangingListener(this);
        search_sex_populistview.setVisibleItems(1);
        search_sex_populistview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.sexmissing));
        // textsex takes the wheel's initial entry, so a missing-person publish without opening the
        // sex picker still compares against that entry.
        serchSex = search_sex_populistview.getCurrentItem();
        textsex = FindFriendUtil.sexmissing[serchSex];
        search_list_item_1 = (RelativeLayout) findViewById(R.id.rl_1);
        search_list_item_7 = (RelativeLayout) findViewById(R.id.rl_7);
        search_list_item_7.setOnClickListener(this);
        search_list_item_age = (RelativeLayout) findViewById(R.id.rl_age);
        search_list_item_4 = (RelativeLayout) findViewById(R.id.rl_4);
        search_list_item_4.setOnClickListener(this);
        search_list_item_area = (RelativeLayout) findViewById(R.id.rl_area);
        search_list_item_area.setOnClickListener(this);
        search_list_item_5 = (RelativeLayout) findViewById(R.id.rl_5);
        search_list_item_5.setOnClickListener(this);
        search_area_add_btn = (TextView) findViewById(R.id.search_area_add_btn);

        tip_select = (ImageView) findViewById(R.id.tip_select);
        tip_select.setOnClickListener(this);
        search_age_add_btn = (EditText) findViewById(R.id.search_age_add_btn);
        search_term_add_btn1 = (TextView) findViewById(R.id.search_term_add_btn1);
        search_term_add_btn7 = (TextView) findViewById(R.id.search_term_add_btn7);

        search_term_list_item_view1 = (ImageView) findViewById(R.id.search_term_list_item_view1);
        // Edit mode: the stored notice is requested and the button text becomes "确认修改"; otherwise
        // it reads "确认发布".
        if (inputid == 1) {
            getdetailEmail();
            btn_noticemiss_publish.setText("确认修改");
        } else {
            btn_noticemiss_publish.setText("确认发布");
        }
        // Sets label, title and visible blocks per kind; kind 3 hides the date and time block,
        // matching the publish path, which sends no date or time for it.
        if (maintype == 1) {
            search_term_add_btn1.setText("寻人");
            hometitle_name.setText("寻人启事");
            missingperson_ll.setVisibility(View.VISIBLE);
            thing_ll.setVisibility(View.GONE);
            datetime_ll.setVisibility(View.VISIBLE);
        }
        if (maintype == 2) {
            search_term_add_btn1.setText("寻物");
            hometitle_name.setText("寻物启事");
            missingperson_ll.setVisibility(View.GONE);
            thing_ll.setVisibility(View.VISIBLE);
            datetime_ll.setVisibility(View.VISIBLE);
        }
        if (maintype == 3) {
            search_term_add_btn1.setText("失物招领");
            hometitle_name.setText("失物招领");
            missingperson_ll.setVisibility(View.GONE);
            thing_ll.setVisibility(View.VISIBLE);
            datetime_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the detail presenter for the notice with infoId; the result arrives in
     * LostdetailInterface.
     */
    public void getdetailEmail() {
        detailpresenter.LostMatterDetail(infoId);
    }

    /**
     * Returns 0 for text that is not an int, such as "", "12a" or a number beyond int range. Since
     * 0 fails the 1 to 200 check at publish, any such entry shows the age toast.
     */
    private int parseAge(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Builds a new AreaSelectCommon on every call and dims the window to 0.4 alpha while it is
     * open. The popup can close three ways: the submit button, the cancel button, or back and
     * outside taps, which reach only the dismiss listener.
     */
    private void AddressPopu() {
        final AreaSelectCommon area = new AreaSelectCommon(this, getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // A one-element array so the anonymous listeners can change the flag; a captured local
        // boolean would have to stay final.
        final boolean[] confirmed = {false};
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                // Set before the popup is dismissed, so the dismiss listener, which returns early
                // while this is false, also applies the chosen area.
                confirmed[0] = true;
                area.setPopuDismiss(area.popupAddress);
                pro = area.getPro();
                city = area.getCity();
                district = area.getdistrict();

                // Turns the picker's values into stored indices. For pro 1, 24, 26 or 31 the
                // picker's city value becomes the district and city becomes 0, e.g. 24, 3, 7 gives
                // 23, 0, 2. Otherwise each value drops by one, e.g. 5, 3, 2 gives 4, 2, 1.
                // district must be computed before city is zeroed.
                if (pro == 1 || pro == 24 || pro == 26 || pro == 31) {
                    pro--;
                    district = city - 1;
                    city = 0;
                } else {
                    pro--;
                    city--;
                    district--;
                }
                // The raw address string is kept in address and shown through
                // Common.formatCityString.
                address = area.getStrAddres();
                search_area_add_btn.setText(Common.formatCityString(address));
            }
        });
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);
                // These values are set after setPopuDismiss, which runs the OnDismissListener; it
                // leaves the fields alone here because nothing was confirmed. This path sets pro
                // to -1, which the publish check rejects as "no area chosen".
                pro = -1;
                city = -1;
                district = -1;
                address = "请选择";
                if (address.endsWith("-")) {
                    address = address.substring(0, address.length() - 1);
                }
                search_area_add_btn.setText(address);
            }
        });
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores full window brightness on every exit path, including back and outside
                // taps where neither button handler runs.
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                // Tapping outside or pressing back reaches only this listener, and leaves the area
                // as it was.
                if (!confirmed[0]) {
                    return;
                }
                pro = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                address = area.getStrAddres();
                // It must apply the same index shift as the submit handler. The formatted address
                // is computed here but not shown.
                if (pro == 1 || pro == 24 || pro == 26 || pro == 31) {
                    pro--;
                    district = city - 1;
                    city = 0;
                } else {
                    pro--;
                    city--;
                    district--;
                }
                Common.formatCityString(address);

            }
        });
    }

    /* 寻人 */
    private void setmissinginfo(NoticeMissing notciemiss) {
        // Builds the add request with the same keys as updatemissinginfo except "id". Sex and age
        // are sent only for kind 1, date and time only for kinds 1 and 2, so a found-item notice
        // sends neither. A JSONException is only printed, and the keys put before it are still
        // sent.
        JSONObject params = new JSONObject();
        try {
            // The user id comes from the shared preferences singleton, not from the NoticeMissing
            // object.
            params.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            params.put("title", notciemiss.getTitle());
            params.put("content", notciemiss.getContent());
            params.put("imgUrl", notciemiss.getImgUrl());
            if (maintype == 1) {
                params.put("missingSex", notciemiss.getMissingSex());
                params.put("age", notciemiss.getAge());
            }
            params.put("searchType", notciemiss.getSearchType());
            params.put("goodsName", notciemiss.getGoodsName());
            params.put("missingPlace", notciemiss.getMissingPlace());
            if (maintype == 1 || maintype == 2) {
                params.put("missingDate", notciemiss.getMissingDate());
                params.put("missingTime", notciemiss.getMissingTime());
            }
            params.put("province", notciemiss.getProvince());
            params.put("city", notciemiss.getCity());
            params.put("district", notciemiss.getDistrict());
            params.put("auditType", notciemiss.getAuditType());
            params.put("deleteType", notciemiss.getDeleteType());
            params.put("contactsName", notciemiss.getContactsName());
            params.put("contactsPhone", notciemiss.getContactsPhone());

            params.put("longitude", notciemiss.getLongitude());//经度
            params.put("latitude", notciemiss.getLatitude());//纬度
            params.put("delImgUrls", notciemiss.getDelImgUrls());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        System.out.println("--------发布params-----" + params);
        lostpresenter.lostMatterAdd(params);
    }

    /**
     * Same body as setmissinginfo plus "id" from infoId, sent through lostMatterUpdate instead of
     * lostMatterAdd.
     */
    private void updatemissinginfo(NoticeMissing notciemiss) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", infoId);
            params.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            params.put("title", notciemiss.getTitle());
            params.put("content", notciemiss.getContent());
            params.put("imgUrl", notciemiss.getImgUrl());
            if (maintype == 1) {
                params.put("missingSex", notciemiss.getMissingSex());
                params.put("age", notciemiss.getAge());
            }
            params.put("searchType", notciemiss.getSearchType());
            params.put("goodsName", notciemiss.getGoodsName());
            params.put("missingPlace", notciemiss.getMissingPlace());
            if (maintype == 1 || maintype == 2) {
                params.put("missingDate", notciemiss.getMissingDate());
                params.put("missingTime", notciemiss.getMissingTime());
            }
            params.put("province", notciemiss.getProvince());
            params.put("city", notciemiss.getCity());
            params.put("district", notciemiss.getDistrict());
            params.put("auditType", notciemiss.getAuditType());
            params.put("deleteType", notciemiss.getDeleteType());
            params.put("contactsName", notciemiss.getContactsName());
            params.put("contactsPhone", notciemiss.getContactsPhone());

            params.put("longitude", notciemiss.getLongitude());//经度
            params.put("latitude", notciemiss.getLatitude());//纬度
            params.put("delImgUrls", notciemiss.getDelImgUrls());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        System.out.println("--------修改params-----" + params);
        lostpresenter.lostMatterUpdate(params);
    }

    /**
     * 类型
     */
    private View types_pop;
    private PopupWindow popuptype;
    private TextView search_marry_name, search_sex_popuconfirm_cancel,
            search_sex_popuconfirm_submit, type_popuconfirm_cancel, type_popuconfirm_submit;
    private WheelView type_populistview;
    /**
     * Index of the current entry in NoticeUtils.types, kept in step by onChanged.
     */
    int serchtype;
    protected String texttype;

    /**
     * 性别
     */
    private View search_sex_popu;
    private WheelView search_sex_populistview;
    private PopupWindow popupSex;
    /**
     * Index into FindFriendUtil.sexmissing while the wheel turns; publish overwrites it with 1 or
     * 2 when textsex is "男" or "女".
     */
    int serchSex;
    protected String textsex;

    /**
     * Creates the sex popup on first use and reuses it after that. Opening dims the window to 0.4
     * alpha and the dismiss listener restores 1.0, so every way of closing it, buttons included,
     * brightens the screen again.
     */
    private void initSexPopu() {
        if (popupSex == null) {
            popupSex = new PopupWindow(search_sex_popu, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        popupSex.setFocusable(true);
        popupSex.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0000000000);
        popupSex.setBackgroundDrawable(dw);
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // Uses the back button's window as anchor and places the popup at the bottom centre of the
        // screen.
        popupSex.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupSex.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                final WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);

            }
        });
    }

    /**
     * Null-tolerant dismiss used by the popup cancel and submit buttons.
     */
    private void setPopuDismiss(PopupWindow popu) {
        if (popu != null) {
            popu.dismiss();
        }
    }

    @Override
    public void onStop() {
        // Releases the listener and location client registered in onCreate before the activity
        // stops.
        locationService.unregisterListener(mListener);
        locationService.stop();
        super.onStop();
    }

    public LocationService locationService;
    public Vibrator mVibrator;

    /**
     * Receives location fixes from the location client started in onCreate.
     */
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Skips null results and server-error fixes; every other fix overwrites the stored
            // coordinates and street.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer sb = new StringBuffer(256);
                sb.append(location.getStreet());
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                homelocation = location.getStreet();
                // The handler was created with the activity on the main thread, so it is the one
                // that writes the place field.
                handler.sendEmptyMessage(0);
                System.out.println("-------longitude-------" + longitude + "/" + latitude);
            }
        }
    };
    /**
     * Only message what 0 is handled, and only outside edit mode, so a stored notice's place is
     * not replaced by a fix.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 is the only message, sent after each location fix. Outside edit mode, each fix
            // replaces whatever is in the place field.
            if (msg.what == 0 && inputid != 1) {
                missingperson_place_ed.setText(homelocation);
            }
        }
    };
    /**
     * upimage holds the stored notice's comma-joined image string in edit mode.
     */
    String address, homelocation, upimage;
    /**
     * Start at 0. The area picker writes shifted indices, its cancel button writes -1, and the
     * detail callback writes the stored values unchanged.
     */
    public int pro, city, district;
    /**
     * Hold the last location fix or the place picker's result, whichever came last; both are sent
     * with every publish.
     */
    double longitude, latitude;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picture screen result: the lists are replaced by its extras and the first picture is
        // previewed.
        if (requestCode == ADD_PICTURE && resultCode == PictureAddActivity.IMGADD_BACK) {//上传照片
            finishaddlist = data.getStringArrayListExtra("finishaddlist");
            imgList = data.getStringArrayListExtra("imgurl");
            delelist = data.getStringArrayListExtra("deleurl");
            System.out.println("-------predelelist.size()----" + imgList.size() + delelist.size() + ";;" + imgList.get(0));
            // loadimgList now refers to the same list as imgList, so reopening the picker hands it
            // the current full set.
            loadimgList = imgList;
            miss_add_img.setVisibility(View.GONE);
            iv_img.setVisibility(View.VISIBLE);
            tv_top_txt.setVisibility(View.VISIBLE);
            iv_camera.setVisibility(View.VISIBLE);
            // Paths containing "image/ips" or "image/ehome" are loaded from
            // RetrofitHelper.imghostUrl plus "/" plus the path; any other path is loaded as a
            // local file.
            if (imgList.get(0).contains("image/ips")) {
                Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + imgList.get(0)).into(iv_img);
            } else if (imgList.get(0).contains("image/ehome")) {
                Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + imgList.get(0)).into(iv_img);
            } else {
                Glide.with(getApplicationContext()).load(new File(imgList.get(0))).into(iv_img);
            }
            // Shows how many pictures are in the set, e.g. 3 gives "您已上传了3张".
            tv_top_txt.setText("您已上传了" + imgList.size() + "张");
        }
        if (requestCode == 20 && data != null) {
            super.onActivityResult(requestCode, resultCode, data);
            Bundle bundle = data.getExtras();
            String latLng = bundle.getString("latLng");
            String[] latlong = latLng.split("@");
            if (latlong.length > 1) {
                missingperson_place_ed.setText(latlong[1]);// 位置
            }
            if (latlong.length > 2) {
                latitude = Double.parseDouble(latlong[2]);
            }
            if (latlong.length > 3) {
                longitude = Double.parseDouble(latlong[3]);
            }

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_qita:
                startActivity(new Intent(this, NoticePublishNoticeMsgActivity.class));
                break;
            case R.id.iv_camera:
            case R.id.miss_add_img:
                Intent intent = new Intent(NoticeMissingPersonActivity.this, PictureAddActivity.class);
                intent.putStringArrayListExtra("loadimgList", loadimgList);
                // The picker gets the current set, "picturetype" 1 and a title matching the kind;
                // for other kinds no title is sent.
                intent.putExtra("picturetype", 1);
                if (maintype == 1) {
                    intent.putExtra("picturetitle", "寻人启事");
                } else if (maintype == 2) {
                    intent.putExtra("picturetitle", "寻物启事");
                } else if (maintype == 3) {
                    intent.putExtra("picturetitle", "失物招领");
                }
                startActivityForResult(intent, ADD_PICTURE);
                break;
            case R.id.rl_4://日期
                // The chosen date is written as year, month and day joined with "-", with month
                // and day passed through DateFormatUtils.formatStr.
                new BirthDayCheckDialog(NoticeMissingPersonActivity.this, new BirthDayCheckDialog.CheckedCallBack() {

                    @Override
                    public void checkCall(int y, int M, int d, String dataStr) {
                        missingperson_date
                                .setText(String.valueOf(y + "-" + DateFormatUtils.formatStr(M) + "-" + DateFormatUtils
                                        .formatStr(d)));
                    }
                });
                break;
            case R.id.rl_5://时间
                new TimeDialog(NoticeMissingPersonActivity.this, new TimeDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(String h, String m, String dataStr) {
                        // Hour and minute arrive as strings, are parsed to int for formatStr, and
                        // are joined with ":".
                        missingperson_time.setText(DateFormatUtils.formatStr(Integer.parseInt(h))
                                + ":" + DateFormatUtils.formatStr(Integer.parseInt(m)));
                    }
                });
                break;
            case R.id.rl_area:
                AddressPopu();
                break;
            case R.id.rl_7:
                initSexPopu();
                break;
            case R.id.search_degrees_popuconfirm_cancel:
                setPopuDismiss(popuptype);
                break;
            case R.id.search_sex_popuconfirm_cancel:
                setPopuDismiss(popupSex);
                break;
            // Copies the wheel's current entry to the label. Cancel only closes the popup, but
            // textsex still holds whatever entry the wheel was turned to, and that is what publish
            // reads.
            case R.id.search_sex_popuconfirm_submit:
                search_term_add_btn7.setText(textsex);
                setPopuDismiss(popupSex);
                break;

            case R.id.hometitle_fanhui:
                finish();
                break;
            // The row and the icon toggle the same flag and icon, so tapping either flips
            // isSameBlog between 1 and 0.
            case R.id.tip_ll:
                if (isSameBlog == 1) {
                    tip_select.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    isSameBlog = 0;
                } else {
                    tip_select.setImageResource(R.mipmap.pub_txxc_image_201);
                    isSameBlog = 1;
                }
                break;
            case R.id.tip_select:
                if (isSameBlog == 1) {
                    tip_select.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    isSameBlog = 0;
                } else {
                    tip_select.setImageResource(R.mipmap.pub_txxc_image_201);
                    isSameBlog = 1;
                }
                break;
            // Publish: kind-specific fields are checked first, then title, content, contact name,
            // phone and area. Each failed check shows a toast and returns before anything is sent.
            // All length limits are inclusive and apply to the trimmed text.
            case R.id.btn_noticemiss_publish:
                notimissing.setSearchType(maintype);
                switch (maintype) {
                    case 1:
                        // Only the texts "男" and "女" set missingSex (1 and 2); any other wheel
                        // entry leaves the previous value in place.
                        if (textsex.equals("男")) {
                            serchSex = 1;
                            notimissing.setMissingSex(1);
                        } else if (textsex.equals("女")) {
                            serchSex = 2;
                            notimissing.setMissingSex(2);
                        }
                        String eAge = search_age_add_btn.getText().toString().trim();//年龄
                        int age = parseAge(eAge);
                        // Accepts 1 to 200 inclusive; 0 from parseAge and 201 both fail.
                        if (age >= 1 && age <= 200) {
                            notimissing.setAge(age);
                        } else {
                            ToastUtil.showToast("年龄必须为1——200之间");
                            return;
                        }
                        String ePerlson = missingperson_name_ed.getText().toString().trim();//名字
                        // A name of 1 to 10 characters passes, so an 11-character name shows the
                        // toast.
                        if (ePerlson.length() >= 1 && ePerlson.length() <= 10) {
                            notimissing.setGoodsName(ePerlson);
                        } else {
                            ToastUtil.showToast("名字必须为1——10个字");
                            return;
                        }
                        String ethingplace = missingperson_place_ed.getText().toString().trim();//地点
                        if (ethingplace.length() >= 1 && ethingplace.length() <= 70) {
                            notimissing.setMissingPlace(ethingplace);
                        } else {
                            ToastUtil.showToast("地点必须为1——70个字");
                            return;
                        }
                        // Date and time are taken exactly as displayed and are not checked, so
                        // labels the dialogs never touched are sent with their current text.
                        notimissing.setMissingDate(missingperson_date.getText().toString().trim());//日期
                        notimissing.setMissingTime(missingperson_time.getText().toString().trim());//时间

                        break;
                    case 2:
                        String eweason = missthing_name_ed.getText().toString().trim();//名字
                        if (eweason.length() >= 1 && eweason.length() <= 10) {
                            notimissing.setGoodsName(eweason);
                        } else {
                            ToastUtil.showToast("失踪名称必须为1——10个字");
                            return;
                        }
                        String ewplace = missingperson_place_ed.getText().toString().trim();//地点
                        if (ewplace.length() >= 1 && ewplace.length() <= 70) {
                            notimissing.setMissingPlace(ewplace);
                        } else {
                            ToastUtil.showToast("失踪地址必须为1——70个字");
                            return;
                        }
                        notimissing.setMissingDate(missingperson_date.getText().toString().trim());//日期
                        notimissing.setMissingTime(missingperson_time.getText().toString().trim());//时间

                        break;
                    // Found items need only a name and a place; no date or time is stored for this
                    // kind.
                    case 3:
                        String eithing = missthing_name_ed.getText().toString().trim();//名字
                        if (eithing.length() >= 1 && eithing.length() <= 10) {
                            notimissing.setGoodsName(eithing);
                        } else {
                            ToastUtil.showToast("失踪名称必须为1——10个字");
                            return;
                        }
                        String place = missingperson_place_ed.getText().toString().trim();//地点
                        if (place.length() >= 1 && place.length() <= 70) {
                            notimissing.setMissingPlace(place);
                        } else {
                            ToastUtil.showToast("失踪地址必须为1——70个字");
                            return;
                        }
                        break;
                    default:
                        break;
                }
                String etitle = et_missing_titile.getText().toString().trim();
                if (etitle.length() >= 1 && etitle.length() <= 30) {
                    notimissing.setTitle(etitle);
                } else {
                    ToastUtil.showToast("标题必须为1——30个字");
                    return;
                }
                String econtent = et_missing_content.getText().toString().trim();
                if (econtent.length() >= 1 && econtent.length() <= 140) {
                    notimissing.setContent(econtent);
                } else {
                    ToastUtil.showToast("内容必须为1——140个字");
                    return;
                }
                String ecname = et_linkman.getText().toString().trim();
                if (ecname.length() >= 1 && ecname.length() <= 10) {
                    notimissing.setContactsName(ecname);
                } else {
                    ToastUtil.showToast("联系人姓名必须为1——10个字");
                    return;
                }
                String etel = et_tel.getText().toString().trim();
                // The number must pass both RegexUtil.isMobileNumber and StringUtil.isMobileNO.
                if (etel != null && RegexUtil.isMobileNumber(etel) && StringUtil.isMobileNO(etel)) {
                    notimissing.setContactsPhone(etel);
                } else {
                    ToastUtil.showToast("请输入完整电话号码");
                    return;
                }
                // Only -1, which the area cancel button sets, stops publishing here; pro starts at
                // 0.
                if (pro == -1) {
                    ToastUtil.showToast("请选择所在地");
                    return;
                }
                notimissing.setProvince(pro);
                notimissing.setCity(city);
                notimissing.setDistrict(district);
                notimissing.setLatitude(latitude);
                notimissing.setLongitude(longitude);
                // With pictures in the set, uploadImg sends the request after any uploads. In edit
                // mode with an empty set, the update goes out at once with the image string kept
                // from LostdetailInterface. A new notice with no picture is refused.
                if (isPublic) {
                    if (loadimgList.size() > 0) {
                        System.out.println("--------loadimgList,delelist-----" + loadimgList.size() + delelist.size());
                        uploadImg(finishaddlist, loadimgList, delelist);
                    } else if (inputid == 1) {
                        updatemissinginfo(notimissing);
                        ProgressBar_ll.setVisibility(View.VISIBLE);
                        pb_notice.setIndeterminate(false);
                    } else {
                        ToastUtil.showToast("请至少选择一张图片");
                        return;
                    }
                } else {
                    // Reached while isPublic is false, that is while uploadImg is still waiting
                    // for uploads.
                    ToastUtil.showToast("正在发布请勿重复点击");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns the picture lists into image strings on notimissing and then sends the add or update
     * request, picked by inputid. There are three cases: new files to upload, only removals, or
     * neither; each ends by showing the progress row.
     */
    public void uploadImg(final ArrayList<String> finishaddlist, final ArrayList<String> addlist, final ArrayList<String> deleimglist) {
        final ArrayList<String> loadlist = new ArrayList<>();
        // New files present: the flag is cleared so repeated taps are refused until the uploads
        // finish.
        if (finishaddlist.size() > 0) {
            isPublic = false;
            for (int j = 0; j < addlist.size(); j++) {
                // Paths already containing "image/ips" are reused as they are; every other path is
                // uploaded under "image/ips" with ".jpg", and its returned name is collected in
                // loadlist.
                if (addlist.get(j).contains("image/ips")) {
                    loadlist.add(addlist.get(j));
                } else {
                    FileHttpHelper.getInstance().upLoadFile(addlist.get(j), "image/ips", ".jpg", new QiniuInterface() {

                        @Override
                        public void onSuccess(String fileName) {
                            loadlist.add(fileName);
                            // The request is sent only once loadlist holds as many names as
                            // addlist; e.g. 3 paths with 1 already stored reach 3 after the second
                            // successful upload. Names are collected in the order uploads finish.
                            if (loadlist.size() == addlist.size()) {
                                isPublic = true;
                                if (deleimglist.size() > 0) {
                                    bean.setDelImageUrls(AtUtils.listtoStringname(deleimglist));
                                }
                                bean.setImageUrl(AtUtils.listtoStringname(loadlist));
                                if (bean.getDelImageUrls() != null) {
                                    notimissing.setDelImgUrls(bean.getDelImageUrls());
                                }
                                notimissing.setImgUrl(bean.getImageUrl());
                                if (inputid == 1) {
                                    updatemissinginfo(notimissing);
                                } else {
                                    setmissinginfo(notimissing);
                                }
                                ProgressBar_ll.setVisibility(View.VISIBLE);
                                pb_notice.setIndeterminate(false);
                            }
                        }

                        @Override
                        public void progress(String key, double percent) {

                        }

                        @Override
                        public void onFail() {
                            // A failed upload re-enables the button and shows a toast; this
                            // callback sends no request.
                            System.out.println("----七牛上传失败-----");
                            isPublic = true;
                            ToastUtil.showToast("图片上传失败，请重试");
                        }
                    });

                }
            }
        } else if (deleimglist.size() > 0) {
            bean.setDelImageUrls(AtUtils.listtoStringname(deleimglist));
            bean.setImageUrl(AtUtils.listtoStringname(addlist));
            if (bean.getDelImageUrls() != null) {
                notimissing.setDelImgUrls(bean.getDelImageUrls());
            }
            notimissing.setImgUrl(bean.getImageUrl());
            if (inputid == 1) {
                updatemissinginfo(notimissing);
            } else {
                setmissinginfo(notimissing);
            }
            ProgressBar_ll.setVisibility(View.VISIBLE);
            pb_notice.setIndeterminate(false);
        } else {
            // Neither new files nor removals: delImgUrls is taken from bean only if an earlier
            // call on this screen set it.
            bean.setImageUrl(AtUtils.listtoStringname(addlist));
            if (bean.getDelImageUrls() != null) {
                notimissing.setDelImgUrls(bean.getDelImageUrls());
            }
            notimissing.setImgUrl(bean.getImageUrl());
            if (inputid == 1) {
                updatemissinginfo(notimissing);
            } else {
                setmissinginfo(notimissing);
            }
            ProgressBar_ll.setVisibility(View.VISIBLE);
            pb_notice.setIndeterminate(false);
        }
    }

    /**
     * Keeps the index and text fields in step with whichever wheel moved, so publish reads the
     * last shown entry.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == search_sex_populistview) {
            serchSex = search_sex_populistview.getCurrentItem();
            textsex = FindFriendUtil.sexmissing[serchSex];
        } else if (wheel == type_populistview) {
            serchtype = type_populistview.getCurrentItem();
            texttype = NoticeUtils.types[serchtype];
        }

    }

    /**
     * Add succeeded: hides the progress row, opens the success screen with "edittype" 0 and the
     * new id, and closes this screen.
     */
    @Override
    public void addLostInterface(long aid) {
        ProgressBar_ll.setVisibility(View.GONE);
        pb_notice.setIndeterminate(false);
        Intent intent = new Intent(this, NoticePublishSucceedActivity.class);
        // "publictype" is the kind plus 2, e.g. kind 1 sends 3 and kind 3 sends 5.
        intent.putExtra("publictype", maintype + 2);
        intent.putExtra("edittype", 0);
        intent.putExtra("infoId", aid);
        intent.putExtra("title", notimissing.getTitle());
        intent.putExtra("content", notimissing.getContent());
        intent.putExtra("imgurl", notimissing.getImgUrl());
        intent.putExtra("isSameBlog", isSameBlog);
        startActivity(intent);
        finish();

    }

    /**
     * Update succeeded: same hand-off as addLostInterface but with "edittype" 1 and the edited
     * notice's id.
     */
    @Override
    public void updateLostInterface(long infoId) {
        ProgressBar_ll.setVisibility(View.GONE);
        pb_notice.setIndeterminate(false);
        Intent intent = new Intent(this, NoticePublishSucceedActivity.class);
        intent.putExtra("publictype", maintype + 2);
        intent.putExtra("edittype", 1);
        intent.putExtra("infoId", infoId);
        intent.putExtra("title", notimissing.getTitle());
        intent.putExtra("content", notimissing.getContent());
        intent.putExtra("imgurl", notimissing.getImgUrl());
        intent.putExtra("isSameBlog", isSameBlog);
        startActivity(intent);
        finish();
    }

    /**
     * Fills the form from the stored notice. The stored search type replaces maintype and resets
     * the visible blocks, so a later publish uses the stored kind whatever the intent asked for.
     */
    @Override
    public void LostdetailInterface(NoticeMissinginfoBean.NoticeMissinginfo date) {
        et_missing_titile.setText(date.getTitle());
        et_missing_content.setText(date.getContent());
        et_linkman.setText(date.getContactsName());
        et_tel.setText(date.getContactsPhone());
        upimage = date.getImgUrl();//服务器传值
        // The picker is later opened with the list built from this stored string, and a publish
        // with any pictures runs uploadImg on it.
        loadimgList = AtUtils.getStringToList(upimage);
        // This also writes the formatted area into the shared ChatglobalDef.area field. The
        // label is set here, and pro, city and district take the stored values.
        String area = ChatglobalDef.area = Common.formatNumToAddress(date.getProvince(), date.getCity(), date.getDistrict());
        pro = date.getProvince();
        city = date.getCity();
        district = date.getDistrict();

        search_area_add_btn.setText(area);
        // A null or empty image string shows the add button in place of the preview.
        if (upimage == null || upimage.length() == 0) {
            miss_add_img.setVisibility(View.VISIBLE);
            iv_img.setVisibility(View.GONE);
            tv_top_txt.setVisibility(View.GONE);
            iv_camera.setVisibility(View.GONE);
        } else {
            miss_add_img.setVisibility(View.GONE);
            iv_img.setVisibility(View.VISIBLE);
            tv_top_txt.setVisibility(View.VISIBLE);
            iv_camera.setVisibility(View.VISIBLE);
            // The first comma-separated path is previewed from the image host and the count label
            // uses the number of parts, e.g. "a.jpg,b.jpg" gives 2.
            Glide.with(this).load(RetrofitHelper.imghostUrl + "/" + upimage.split(",")[0]).into(iv_img);
            String[] uping = upimage.split(",");
            tv_top_txt.setText("您已上传了" + uping.length + "张");
        }
        // Copied to notimissing so an update made without touching the pictures still sends the
        // stored images.
        notimissing.setImgUrl(upimage);
        maintype = date.getSearchType();
        switch (maintype) {
            case 1:
                search_term_list_item_view1.setVisibility(View.GONE);
                search_term_add_btn1.setText("寻人");
                missingperson_ll.setVisibility(View.VISIBLE);
                thing_ll.setVisibility(View.GONE);
                datetime_ll.setVisibility(View.VISIBLE);
                // Only 1 and 2 set the sex label; other values leave it as it was.
                if (date.getMissingSex() == 1) {
                    search_term_add_btn7.setText("男");
                } else if (date.getMissingSex() == 2) {
                    search_term_add_btn7.setText("女");
                }
                missingperson_name_ed.setText(date.getGoodsName());
                // The stored age is shown as text and read back through parseAge at publish.
                search_age_add_btn.setText(String.valueOf(date.getAge()));
                missingperson_place_ed.setText(date.getMissingPlace());
                missingperson_date.setText(date.getMissingDate());
                missingperson_time.setText(date.getMissingTime());
                break;
            case 2:
                search_term_list_item_view1.setVisibility(View.GONE);
                search_term_add_btn1.setText("寻物");
                missingperson_ll.setVisibility(View.GONE);
                thing_ll.setVisibility(View.VISIBLE);
                datetime_ll.setVisibility(View.VISIBLE);
                search_term_list_item_view1.setVisibility(View.GONE);
                missthing_name_ed.setText(date.getGoodsName());
                missingperson_place_ed.setText(date.getMissingPlace());
                missingperson_date.setText(date.getMissingDate());
                missingperson_time.setText(date.getMissingTime());
                break;
            case 3:
                search_term_list_item_view1.setVisibility(View.GONE);
                search_term_add_btn1.setText("失物招领");
                missingperson_ll.setVisibility(View.GONE);
                thing_ll.setVisibility(View.VISIBLE);
                datetime_ll.setVisibility(View.GONE);
                // Found items fill only name and place, matching the fields this kind sends.
                missthing_name_ed.setText(date.getGoodsName());
                missingperson_place_ed.setText(date.getMissingPlace());
                break;
            default:
                break;
        }
    }

}
