/*
 * Edits a user's basic profile on one screen. The profile bean from the launching intent is copied
 * into a HomePageEditRequest and shown in twelve rows. Each row opens a wheel picker, the birthday
 * dialog, the address popup or another input activity (whose answer comes back in
 * onActivityResult), and every choice updates both the row label and editRequest, which therefore
 * holds the pending edits. The done button turns editRequest into JSON and hands it to
 * MainHomePresenter; its callback upbaseinfoInterface updates the cached Realm record, returns
 * result 101 and closes the screen.
 */
package com.eltetia.cloud.ui.activity.newmian.MainHomeInfo;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.RealmDataBase;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.HomePageEditRequest;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.http.bean.UserDetailInfoBean;
import com.eltetia.cloud.ui.activity.InputNameActivity;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every row and the title buttons, as the wheel listener for picker
 * popups, and as the view the presenter calls back after an update.
 */
public class MainPageEditBaseInfoActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener , MainHomeContract.upUserBaseView {
    /**
     * Row containers and their value labels pair up by number, for example ll_item7 opens the
     * country picker and tv_item7 shows the chosen country.
     */
    private LinearLayout ll_item1, ll_item2, ll_item3, ll_item4, ll_item5, ll_item6, ll_item7, ll_item8, ll_item9, ll_item10,
            ll_item11, ll_item12;
    private TextView tv_item1, tv_item2, tv_item3, tv_item4, tv_item5, tv_item6, tv_item7, tv_item8, tv_item9, tv_item10,
            tv_item11, tv_item12;
    /**
     * Loaded from resources in initDatas; a picker's selected index is stored as the numeric code,
     * so array order must match the codes the profile uses.
     */
    private String[] stringMoodArray, stringCountryArray, stringJobArray;

    /**
     * Reassigned on each initDegreesPopu call, so a submit handler reads the wheel of the popup
     * that was opened last.
     */
    private WheelView search_degrees_populistview;

    private int upDateType;
    private Context mContext;

    /**
     * Created in initDatas, seeded from userbaseinfo in initViews, changed by pickers and returned
     * results, and read in full by saveBaseInfoInNet.
     */
    private HomePageEditRequest editRequest;
    private MainHomePresenter presenter;
    /**
     * Read from the intent extra "homePageBean"; getSerializableExtra gives null when the extra is
     * absent, and the seeding block in initViews runs only when it is non-null.
     */
    UserBaseInfoBean userbaseinfo;
    UserDetailInfoBean userdetailinfo;
    /**
     * Holds the last name returned by InputNameActivity (request code 0).
     */
    private String newName;
    private String height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initDatas must run before initViews because initViews reads userbaseinfo, editRequest
        // and the string arrays it sets up; the presenter exists before either so later clicks can
        // save.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page_edit_base_info);
        presenter = new MainHomePresenter(this);
        initDatas();
        initViews();
    }

    private void initDatas() {
        mContext = this;
        editRequest = new HomePageEditRequest();
        userbaseinfo = (UserBaseInfoBean) getIntent().getSerializableExtra("homePageBean");
        userdetailinfo = (UserDetailInfoBean) getIntent().getSerializableExtra("response1");
        Resources res = getResources();
        // These arrays are indexed by the integer codes stored on the profile, both for the
        // initial labels and for the picker results.
        stringMoodArray = res.getStringArray(R.array.mood);
        stringCountryArray = res.getStringArray(R.array.country);
        stringJobArray = res.getStringArray(R.array.job);
    }

    private void initViews() {
        TextView hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        TextView title_name = (TextView) findViewById(R.id.hometitle_name);
        title_name.setText("基本资料");
        TextView hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("完成");
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);

        tv_item2 = (TextView) findViewById(R.id.tv_item2);

        tv_item1 = (TextView) findViewById(R.id.tv_item1);
        tv_item1.setText(userbaseinfo.getName());

        tv_item3 = (TextView) findViewById(R.id.tv_item3);
        tv_item4 = (TextView) findViewById(R.id.tv_item4);
        tv_item5 = (TextView) findViewById(R.id.tv_item5);
        tv_item6 = (TextView) findViewById(R.id.tv_item6);
        tv_item7 = (TextView) findViewById(R.id.tv_item7);
        tv_item8 = (TextView) findViewById(R.id.tv_item8);
        tv_item9 = (TextView) findViewById(R.id.tv_item9);
        tv_item10 = (TextView) findViewById(R.id.tv_item10);
        tv_item11 = (TextView) findViewById(R.id.tv_item11);
        tv_item12 = (TextView) findViewById(R.id.tv_item12);


        ll_item2 = (LinearLayout) findViewById(R.id.ll_item2);
        ll_item1 = (LinearLayout) findViewById(R.id.ll_item1);
        ll_item1.setOnClickListener(this);

        ll_item3 = (LinearLayout) findViewById(R.id.ll_item3);
        ll_item4 = (LinearLayout) findViewById(R.id.ll_item4);
        ll_item5 = (LinearLayout) findViewById(R.id.ll_item5);
        ll_item6 = (LinearLayout) findViewById(R.id.ll_item6);
        ll_item7 = (LinearLayout) findViewById(R.id.ll_item7);
        ll_item8 = (LinearLayout) findViewById(R.id.ll_item8);
        ll_item9 = (LinearLayout) findViewById(R.id.ll_item9);
        ll_item10 = (LinearLayout) findViewById(R.id.ll_item10);
        ll_item11 = (LinearLayout) findViewById(R.id.ll_item11);
        ll_item12 = (LinearLayout) findViewById(R.id.ll_item12);

        ll_item2.setOnClickListener(this);

        ll_item3.setOnClickListener(this);
        ll_item4.setOnClickListener(this);
        ll_item5.setOnClickListener(this);
        ll_item6.setOnClickListener(this);
        ll_item7.setOnClickListener(this);
        ll_item8.setOnClickListener(this);
        ll_item9.setOnClickListener(this);
        ll_item10.setOnClickListener(this);
        ll_item11.setOnClickListener(this);
        ll_item12.setOnClickListener(this);

        // Seeding every field means untouched fields are sent back unchanged on save rather than
        // as defaults.
        if (userbaseinfo != null) {
            String birthday = userbaseinfo.getBirthday();
            // Parsing then formatting normalises the stored birthday, e.g. "1990-01-05 12:00:00"
            // parses up to the day and becomes "1990-01-05"; a string that fails to parse leaves
            // both the request birthday and the label unset.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            if (birthday != null) try {
                editRequest.setBirthday(sdf.format(sdf.parse(birthday)));// 生日
                tv_item5.setText(sdf.format(sdf.parse(birthday)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            editRequest.setName(userbaseinfo.getName());// 姓名

            editRequest.setNation(userbaseinfo.getNation());// 民族

            editRequest.setSex(userbaseinfo.getSex());// 性别
            editRequest.setStudyRank(userbaseinfo.getStudyRank());// 学历

            editRequest.setMaritalStatus(userbaseinfo.getMaritalStatus());// 婚姻

            editRequest.setBirthPlace_province(userbaseinfo.getBirthPlace_province());// 省
            editRequest.setBirthPlace_city(userbaseinfo.getBirthPlace_city());// 市
            editRequest.setBirthPlace_district(userbaseinfo.getBirthPlace_district());// 区


            editRequest.setSentiment(userbaseinfo.getSentiment());// 情感

            editRequest.setCompany(userbaseinfo.getCompany());// 公司

            editRequest.setPosition(userbaseinfo.getPosition());// 职位
            editRequest.setJob(userbaseinfo.getJob());//行业
            editRequest.setNation(userbaseinfo.getNation());// 民族
            editRequest.setCountry(userbaseinfo.getCountry());// 国籍

            // ChatglobalDef.area is a shared static, overwritten here with the text built from the
            // three birthplace codes.
            ChatglobalDef.area = Common.formatNumToAddress(userbaseinfo.getBirthPlace_province(),
                    userbaseinfo.getBirthPlace_city(), userbaseinfo.getBirthPlace_district());

            tv_item10.setText(ChatglobalDef.area);

            // Code 1 shows 男 and every other value shows 女.
            if (userbaseinfo.getSex() == 1) {
                tv_item2.setText("男");
            } else {
                tv_item2.setText("女");
            }
            // Each code must be a valid index into its resource array, otherwise the lookup throws
            // ArrayIndexOutOfBoundsException.
            tv_item4.setText(stringJobArray[userbaseinfo.getJob()]);
            tv_item6.setText(mContext.getResources()
                    .getStringArray(R.array.nation)[userbaseinfo.getNation()]);
            tv_item7.setText(stringCountryArray[userbaseinfo.getCountry()]);
            tv_item8.setText(mContext.getResources().getStringArray(R.array.marry)[userbaseinfo.getMaritalStatus()]);
            // Sentiment is stored as text, not as an index, so it is shown directly.
            tv_item9.setText(userbaseinfo.getSentiment());

            tv_item11.setText(userbaseinfo.getCompany());

            tv_item12.setText(userbaseinfo.getPosition());
        }

    }

    @Override
    public void onClick(View v) {
        // Each row either opens a picker whose submit writes back, or starts an activity whose
        // result arrives in onActivityResult.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:// 返回
                finish();
                break;
            case R.id.hometitle_qita:// 完成修改
                saveBaseInfoInNet();// 把基本资料的信息保存在网络
                break;
            case R.id.ll_item1:// 姓名
                // Request code 0 marks the name result in onActivityResult; the current name is
                // passed so the input screen can prefill it.
                Intent intent = new Intent(this, InputNameActivity.class);
                intent.putExtra("name", userbaseinfo.getName());
                startActivityForResult(intent, 0);
                break;
            case R.id.ll_item2:// 性别
                // With a profile present, the sexmissing list is offered and the submit handler
                // stores index + 1; without one, the sexs list is offered and the raw index is
                // stored.
                if (userbaseinfo != null) {
                    initDegreesPopu(FindFriendUtil.sexmissing, 2);
                } else {
                    initDegreesPopu(FindFriendUtil.sexs, 2);
                }
                break;
            // This row is clickable but does nothing.
            case R.id.ll_item3:

                break;
            case R.id.ll_item4:// 职业
                // The second argument is the popup type code: it picks the title and the branch in
                // the submit handler.
                initDegreesPopu(stringJobArray, 3);

                break;
            case R.id.ll_item5:// 生日
                new BirthDayCheckDialog(this, new BirthDayCheckDialog.CheckedCallBack() {

                    @Override
                    public void checkCall(int year, int moth, int day, String dataStr) {
                        // The label and the request receive the same yyyy-M-d string, with month
                        // and day passed through DateFormatUtils.formatStr.
                        tv_item5.setText(String.valueOf(year + "-" + DateFormatUtils.formatStr(moth) + "-" + DateFormatUtils.formatStr(day)));
                        editRequest.setBirthday(String.valueOf(year + "-" + DateFormatUtils.formatStr(moth) + "-" + DateFormatUtils.formatStr(day)));
                    }
                });
                break;
            case R.id.ll_item6:// 民族
                // Unlike mood, country and job, the nation list is read from resources on every
                // click.
                initDegreesPopu(mContext.getResources().getStringArray(R.array.nation), 5);

                break;
            case R.id.ll_item7:// 国籍
                initDegreesPopu(stringCountryArray, 6);
                break;
            case R.id.ll_item8:// 婚恋状态
                initDegreesPopu(FindFriendUtil.maritalstatus, 7);
                break;
            case R.id.ll_item9:// 情感状态
                initDegreesPopu(stringMoodArray, 8);
                break;
            case R.id.ll_item10:// 家乡
                // Hometown uses a three-level area selector instead of a wheel, because it sets
                // three codes at once.
                AddressPopu(tv_item10, "家乡");
                break;
            case R.id.ll_item11:// 公司

                // Request codes 1 and 2 mark company and position results in onActivityResult.
                Intent intent1 = new Intent(this, InputCompanyActivity.class);
                intent1.putExtra("company", userbaseinfo.getCompany());
                startActivityForResult(intent1, 1);

                break;
            case R.id.ll_item12:// 职位
                Intent intent2 = new Intent(this, InputPositionActivity.class);
                intent2.putExtra("position", userbaseinfo.getPosition());
                startActivityForResult(intent2, 2);

                break;
            default:
                break;
        }
    }

    private void saveBaseInfoInNet() {
        // Fields come from editRequest, except studyRank and gxqm, which no row edits and are
        // copied from the original profile; the user id comes from shared preferences.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());

            jsonObject.put("name", editRequest.getName());// 姓名

            jsonObject.put("sex", editRequest.getSex());// 性别

            jsonObject.put("job", editRequest.getJob());// 职业

            jsonObject.put("birthday", editRequest.getBirthday());// 生日

            jsonObject.put("nation", editRequest.getNation());// 民族

            jsonObject.put("country", editRequest.getCountry());// 国籍

            jsonObject.put("maritalStatus", editRequest.getMaritalStatus());// 婚姻

            jsonObject.put("sentiment", editRequest.getSentiment());// 情感

            jsonObject.put("birthPlace_province", editRequest
                    .getBirthPlace_province());// 省

            jsonObject.put("birthPlace_city", editRequest
                    .getBirthPlace_city());// 市

            jsonObject.put("birthPlace_district", editRequest
                    .getBirthPlace_district());// 区

            jsonObject.put("studyRank", userbaseinfo.getStudyRank());// 学历

            jsonObject.put("company", editRequest
                    .getCompany());// 公司
            jsonObject.put("position", editRequest
                    .getPosition());// 职位
            jsonObject.put("gxqm", userbaseinfo
                    .getGxqm());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("-------资料修改-------" + jsonObject);
        // The presenter calls upbaseinfoInterface on this activity when the update completes.
        presenter.upUserBaseinfo(jsonObject);
    }

    /**
     * 地址popu
     */
    private void AddressPopu(final TextView textView, String title) {
        // Dims the window to 0.4 alpha while the area popup is open; confirm, cancel and dismiss
        // each restore it to 1.
        final AreaSelectCommon area = new AreaSelectCommon(this,
                getWindowManager());
        area.initAddressPopu();
        area.setUpViews(title);

        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        area.search_address_popuconfirm_submit
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        area.setPopuDismiss(area.popupAddress);
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                        // ad is the display text; the numeric codes below are what gets saved.
                        String ad = Common.formatCityString(area.getStrAddres());
                        String addressnum = area.getAddressNum();
                        addressnum = formatAddressNum(addressnum);
                        // For province codes 1, 24, 26 and 31 (no city level) the selector's city
                        // value is stored as the district and city becomes 0; otherwise all three
                        // are made zero-based. Example: pro 24, city 3 stores 23, 0, 2; pro 5,
                        // city 2, district 4 stores 4, 1, 3.
                        pro = area.getPro();
                        city = area.getCity();
                        district = area.getdistrict();
                        // 直辖市没有市一级
                        if (pro == 1 || pro == 24 || pro == 26 || pro == 31) {
                            pro = pro - 1;
                            district = city - 1;
                            city = 0;
                        } else {
                            pro = pro - 1;
                            city = city - 1;
                            district = district - 1;
                        }
                        // Only the request and the label change here; the profile bean keeps its
                        // old codes.
                        editRequest.setBirthPlace_province(pro);
                        editRequest.setBirthPlace_city(city);
                        editRequest.setBirthPlace_district(district);
                        textView.setText(ad);
                    }
                });
        area.search_address_popuconfirm_cancel
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        area.setPopuDismiss(area.popupAddress);
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                        // The placeholder text is applied only when the label reports no text.
                        String str = getString(R.string.pealce_check_it);
                        if (textView.getText() == null) {
                            textView.setText(str);
                        }
                    }
                });
        // Restores full brightness when the popup closes by any route other than the two buttons.
        area.popupAddress
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
    }

    // 滚轮选择的弹出窗口
    private void initDegreesPopu(final String[] arry, final int i) {
        // i is a one-based index into these titles, e.g. i = 5 selects strstitle[4], "民族"; the
        // submit switch below uses the same codes.
        String[] strstitle = {"姓名", "性别", "职业", "生日", "民族", "国籍", "婚姻", "心情", "家乡"};
        String tilestr = strstitle[i - 1];
        View view = this.getLayoutInflater().inflate(
                R.layout.search_degrees_popu, null);
        search_degrees_populistview = (WheelView) view
                .findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_submit = (TextView) view
                .findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_cancel = (TextView) view
                .findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) view
                .findViewById(R.id.search_marry_name);
        search_marry_name.setText(tilestr);
        // 创建popu视图
        final PopupWindow popupDegrees = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // Focusable plus outside-touchable with a background drawable lets a tap outside or the
        // Back key close the popup.
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0));
        // The dim is undone in onDismiss, which also runs after a submit or cancel calls dismiss.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // The back button view only supplies the window; Gravity.BOTTOM places the popup at the
        // bottom of the screen.
        popupDegrees.showAtLocation(
                (View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        search_degrees_populistview.addChangingListener(this);
        // Shows one visible row of the wheel.
        search_degrees_populistview.setVisibleItems(1);
        search_degrees_populistview.setViewAdapter(new ArrayWheelAdapter<String>(
                this, arry));

        search_degrees_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The wheel position indexes arry: the index becomes the stored code and
                // arry[index] becomes the label.
                int accesslist = search_degrees_populistview.getCurrentItem();
                String value = arry[accesslist];
                switch (i) {
                    case 2:// 性别
                        if (userbaseinfo != null) {
                            // Pairs with the list chosen in onClick: sexmissing positions map to
                            // codes starting at 1, e.g. position 0 stores sex 1, which initViews
                            // shows as 男.
                            editRequest.setSex(accesslist + 1);
                            tv_item2.setText(value);// 性别
                        } else {
                            editRequest.setSex(accesslist);
                            tv_item2.setText(value);// 性别
                        }
                        break;
                    case 3:// 行业
                        editRequest.setJob(accesslist);
                        tv_item4.setText(value);
                        break;
                    case 5:// 民族
                        editRequest.setNation(accesslist);
                        tv_item6.setText(value);
                        break;
                    case 6:// 国籍
                        editRequest.setCountry(accesslist);

                        tv_item7.setText(value);
                        break;
                    case 7:// 婚恋
                        editRequest.setMaritalStatus(accesslist);
                        tv_item8.setText(value);
                        break;
                    case 8:// 心情
                        // Mood is saved as its label text, matching how sentiment is read and
                        // shown in initViews.
                        editRequest.setSentiment(value);
                        tv_item9.setText(value);
                        break;
                    default:
                        break;
                }
                // Dismissing also fires the onDismiss listener, which restores the window alpha.
                popupDegrees.dismiss();
            }
        });

        search_degrees_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupDegrees.dismiss();

            }
        });

    }


    /**
     * Left empty because the selection is read only when the submit button is pressed.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    /**
     * Written by the address confirm handler, which turns the selector's one-based values into the
     * codes stored in editRequest.
     */
    private int pro, city, district;

    /**
     * Expects "province,city,district" with three integers; fewer parts throw
     * ArrayIndexOutOfBoundsException and non-numeric parts throw NumberFormatException.
     */
    private String formatAddressNum(String addressnum) {
        String[] na = addressnum.split(",");
        int i = Integer.parseInt(na[0]);
        int p = Integer.parseInt(na[1]);
        int k = Integer.parseInt(na[2]);
        // For codes 1, 24, 26 and 31 with a non-zero second part, that part becomes the district
        // and the city becomes 1 before all three drop by one, e.g. "24,3,0" gives "23,0,2" while
        // "5,2,4" gives "4,1,3".
        if ((i == 1 || i == 24 || i == 26 || i == 31) && p != 0) {
            k = p;
            p = 1;
        }
        i = i - 1;
        p = p - 1;
        k = k - 1;
        StringBuffer buf = new StringBuffer();
        buf.append(i);
        buf.append(",");
        buf.append(p);
        buf.append(",");
        buf.append(k);
        return buf.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null data intent are checked; the result code is
        // ignored, so a returned intent is applied even without RESULT_OK.
        switch (requestCode) {
            case 0:
                if (data != null) {
                    newName = data.getExtras().getString("name");
                    editRequest.setName(newName);
                    tv_item1.setText(newName);
                }
                break;
            case 1:
                if (data != null) {
                    String company = data.getExtras().getString("company");
                    editRequest.setCompany(company);
                    tv_item11.setText(company);
                }
                break;
            case 2:
                if (data != null) {
                    String position = data.getExtras().getString("position");
                    editRequest.setPosition(position);
                    tv_item12.setText(position);
                }
                break;
        }

    }

    @Override
    public void upbaseinfoInterface() {
        ToastUtil.showToast("修改成功");
        // The update runs as an asynchronous Realm transaction on the first cached home record and
        // writes the name that was sent on save into it.
        final String savedName = editRequest.getName();
        RealmDataBase.executeAsync(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        MyHomeZhuyeBaseInfoResponse userBaseInfo = realm
                                .where(MyHomeZhuyeBaseInfoResponse.class)
                                .findFirst();
                        if (userBaseInfo != null) {
                            userBaseInfo.setName(savedName);
                        }
                    }
                });
        // Result code 101 tells the launching screen that the profile was saved.
        setResult(101);
        finish();
    }
}
