/*
 * Edits an existing scenic spot record that arrives as a TourismBean in the launching intent. The
 * form is filled from the bean, and the user can change the location, area, pictures, video,
 * opening times, level and type tags. Picker activities send their results back through
 * onActivityResult, using request codes 100, 200 and 300. On submit, addTourism validates the form
 * and starts a chain: commitFile uploads local pictures one at a time, commitFile2 and commitFile3
 * upload the video and its cover, and conmit sends a JSONObject through
 * TourismPresenter.changeScenicSpot. The chain shares state through loadimgList, resultImge,
 * videoResult, types, levels, the area codes and the coordinates.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.TourismBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.CoverGetActivity;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.ScheduleTimeDialog;
import com.eltetia.cloud.view.popupwindow.CommonOptionPopupWindow;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own view clicks through onClick. init registers it on the back button, both address
 * rows, the cover, video, both time fields, the level field and the commit button.
 */
public class TourismInfoActivty extends BaseActivity implements View.OnClickListener {

    EditText nameTv;
    TextView adressTv, adrssTv2, coverTv, videoTv, commitTv, startTime, endTime,levelTv;
    EditText tipsTv, infoTv;
    /**
     * Sent as lat and lon. They start from the bean in init and are replaced when the location
     * picker returns request 300.
     */
    private double mLongitude, mLatitude;
    /**
     * Built only in AddressPopu, where it becomes the text of adrssTv2.
     */
    String address;
    TourismBean tourismBean;
    /**
     * Holds a mix of keys from earlier uploads, which start with image/, and local paths from the
     * picker. commitFile swaps each uploaded path for its key, and onActivityResult replaces the
     * whole list with the picker result.
     */
    private ArrayList<String> loadimgList;

    CommonOptionPopupWindow popupWindow;
    FlowLayout flowLayout;
    /**
     * Holds the selected type labels. showData fills it from the bean's comma-separated type, the
     * tags in addItem toggle it, and conmit joins it with commas.
     */
    List<String> types;

    /**
     * Each label becomes one tag in addItem, and the label text itself is what goes into types and
     * is sent.
     */
    String[] tourismType = new String[]{"湖泊风景区", "山岳风景区", "森林风景区", "山水风景区", "海滨风景区", "休闲疗养避暑胜地", "宗教寺庙名胜区", "革命纪念地", "公园", "博物馆", "其他"};
    /**
     * The array index is the level value, so a level stored in the bean must be 0 to 5 for
     * showData to display it.
     */
    String[] tourismLevel = new String[]{"无级别", "A级风景区", "2A级风景区", "3A级风景区", "4A级风景区", "5A级风景区"};
    /**
     * A value of -1 means no level has been chosen. It is set from the bean in showData and from
     * the popup position in showpictreOpeionPop.
     */
    int levels = -1;

    /**
     * Holds the keys of the pictures in loadimgList order. Its size is the index of the next
     * picture commitFile handles.
     */
    List<String> resultImge = new ArrayList<>();
    /**
     * When not empty, it holds the video key at index 0 and the cover key at index 1, the order
     * conmit reads.
     */
    List<String> videoResult = new ArrayList<>();
    String videoUrl, videoCoverUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourism_add_activty);
        // init binds the views and creates the lists, so it must run before showData writes into
        // them.
        init();
        showData();
    }

    private void init() {
        types = new ArrayList<>();
        loadimgList = new ArrayList<>();
        // Requires the caller to pass a TourismBean in the extras under the key TourismBean.
        Bundle bundle = getIntent().getExtras();
        tourismBean = (TourismBean) bundle.getSerializable("TourismBean");
        mLongitude = tourismBean.getLon();
        mLatitude = tourismBean.getLat();
        TextView title = findViewById(R.id.hometitle_name);
        title.setText("基本信息");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        nameTv = findViewById(R.id.tourism_name);
        adressTv = findViewById(R.id.tourism_adress);
        adressTv.setOnClickListener(this);
        adrssTv2 = findViewById(R.id.tourism_adress_2);
        adrssTv2.setOnClickListener(this);
        coverTv = findViewById(R.id.tourism_cover);
        coverTv.setOnClickListener(this);
        videoTv = findViewById(R.id.video_tv);
        videoTv.setOnClickListener(this);
        startTime = findViewById(R.id.start_time_tv);
        startTime.setOnClickListener(this);
        endTime = findViewById(R.id.end_time_tv);
        endTime.setOnClickListener(this);
        levelTv = findViewById(R.id.level_tv);
        levelTv.setOnClickListener(this);
        tipsTv = findViewById(R.id.tourism_tips);
        infoTv = findViewById(R.id.tourism_infos);
        // These two views show how many characters remain for the tips and info fields.
        final TextView textView1 = findViewById(R.id.edit_count_01);
        final TextView textView2 = findViewById(R.id.edit_count_02);
        tipsTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is 140 minus the current length, so 25 typed characters shows 115.
                if (TextUtils.isEmpty(s)) {
                    textView1.setText("还可以输入140个字");
                } else
                    textView1.setText("还可以输入" + (140 - s.length()) + "个字");
            }
        });
        infoTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same count as for the tips field, against 2000.
                if (TextUtils.isEmpty(s)) {
                    textView2.setText("还可以输入2000");
                } else
                    textView2.setText("还可以输入" + (2000 - s.length()));
            }
        });
        commitTv = findViewById(R.id.commit_btn);
        commitTv.setText("提交");
        // Gives the submit button a filled background with 5dp rounded corners.
        GradientDrawable drawable4 = new GradientDrawable();
        drawable4.setCornerRadius(DisplayUtils.dp2px(this, 5));
        drawable4.setColor(Color.parseColor("#f7a880"));
        commitTv.setBackground(drawable4);
        commitTv.setClickable(true);
        commitTv.setOnClickListener(this);
        // Passes the bean's latitude, longitude and adressTv to CookHousePresenter.getAdress.
        // showData repeats the call with the same coordinates.
        new CookHousePresenter().getAdress(mLatitude, mLongitude, adressTv);
        flowLayout = findViewById(R.id.view_01);
    }

    /**
     * Adds one tag view per tourismType entry to flowLayout. It is called from showData after
     * types has been filled from the bean, so the initial checked state matches the bean.
     */
    public void addItem() {
        for (int i = 0; i < tourismType.length; i++) {
            final TextView label = (TextView) LayoutInflater.from(this).inflate(R.layout.lawyer_selector_item, null);
            label.setTextColor(ContextCompat.getColor(this, R.color.black));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The left and bottom margins are a raw 20 pixels, while the top and right margins
            // pass 20 through DisplayUtils.px2dp.
            layoutParams.setMargins(20, DisplayUtils.px2dp(this, 20),
                    DisplayUtils.px2dp(this, 20), 20);
            label.setLayoutParams(layoutParams);
            label.setText(tourismType[i]);
            flowLayout.addView(label);
            // The view tag stores the state: "2" means checked and "1" means unchecked. The click
            // handler below reads this tag.
            if (types.contains(tourismType[i])) {
                label.setTextColor(Color.parseColor("#ffffff"));
                label.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                label.setTag("2");
            } else {
                label.setTag("1");
                label.setTextColor(Color.parseColor("#000000"));
                label.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
            }
            final int finalI = i;
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag, not the list, decides the direction of a click. An unchecked tag
                    // adds the label to types, and a checked tag removes it with
                    // List.remove(Object), which drops the first equal entry.
                    if (label.getTag().equals("1")) {
                        types.add(tourismType[finalI]);
                        label.setTextColor(Color.parseColor("#ffffff"));
                        label.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                        label.setTag("2");
                    } else {
                        label.setTag("1");
                        types.remove(tourismType[finalI]);
                        label.setTextColor(Color.parseColor("#000000"));
                        label.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
                    }
                }
            });
        }
    }

    public void showData() {
        nameTv.setText(tourismBean.getScenicSpotName());
        new CookHousePresenter().getAdress(tourismBean.getLat(), tourismBean.getLon(), adressTv);
        // Stores the bean's area codes in pro, city and district, so a submit without reopening
        // the area picker sends the bean's values.
        adrssTv2.setText(Common.formatNumToAddress(tourismBean.getProvince(), tourismBean.getCity(), tourismBean.getDistrict()));
        pro = tourismBean.getProvince();
        city = tourismBean.getCity();
        district = tourismBean.getDistrict();
        startTime.setText(tourismBean.getOpenTime());
        endTime.setText(tourismBean.getCloseTime());
        coverTv.setText("已选择");
        // When the bean has a video, the URL and cover are seeded into videoResult at 0 and 1, the
        // order conmit expects.
        if (tourismBean.getVideoUrl() != null && tourismBean.getVideoUrl().length() != 0) {
            videoTv.setText("已设置");
            videoUrl = tourismBean.getVideoUrl();
            videoCoverUrl = tourismBean.getVideoCoverUrl();
            videoResult.add(tourismBean.getVideoUrl());
            videoResult.add(tourismBean.getVideoCoverUrl());
        }
        if (tourismBean.getPicture() != null && tourismBean.getPicture().length() != 0) {
            // Splits the stored picture value on commas. For example, "image/a.jpg,image/b.jpg"
            // gives two entries, both starting with image/, so commitFile reuses them without
            // uploading.
            String[] strings = tourismBean.getPicture().split(",");
            loadimgList.addAll(Arrays.asList(strings));
        }
        levels = tourismBean.getLevels();
        // Uses the bean's level as an index into tourismLevel, for example 3 shows
        // tourismLevel[3].
        levelTv.setText(tourismLevel[tourismBean.getLevels()]);
        tipsTv.setText(tourismBean.getTips());
        infoTv.setText(tourismBean.getContent());
        if (tourismBean.getType() != null && tourismBean.getType().length() != 0)
            types.addAll(Arrays.asList(tourismBean.getType().split(",")));
        // Must run after types is filled so the tags start in the right state.
        addItem();
    }

    /**
     * These are area codes. They are -1 until showData copies the bean's values, and AddressPopu
     * overwrites them when its confirm button is pressed.
     */
    public int pro = -1, city = -1, district = -1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.tourism_adress:
                Intent intent3 = new Intent(TourismInfoActivty.this, LocationGetActivity.class);
                // The result comes back as request 300 and is parsed in onActivityResult.
                intent3.putExtra("act", 3);
                startActivityForResult(intent3, 300);
                break;
            case R.id.tourism_adress_2:
                AddressPopu();
                break;
            case R.id.level_tv:
                showpictreOpeionPop();
                break;
            case R.id.tourism_cover:
                Intent intent = new Intent(this, PictureAddActivity.class);
                // Passes the current list so the picker opens with the present pictures. The
                // result comes back as request 100.
                intent.putStringArrayListExtra("loadimgList", loadimgList);
                intent.putExtra("picturetype", 1);
                intent.putExtra("picturetitle", "景区图片");
                startActivityForResult(intent, 100);
                break;
            case R.id.start_time_tv:
                // Writes the chosen hour and minute into the field, joined by a colon. The third
                // callback value is not used.
                new ScheduleTimeDialog(this, "开放时间", (hour, minute, time) -> {
                    startTime.setText(NumberUtil.format(hour) + ":" + NumberUtil.format(minute));
                });
                break;
            case R.id.end_time_tv:
                new ScheduleTimeDialog(this, "关闭时间", (hour, minute, time) -> {
                    endTime.setText(NumberUtil.format(hour) + ":" + NumberUtil.format(minute));
                });
                break;
            case R.id.video_tv:
                // The result comes back as request 200. The current cover goes under KEY_URL and
                // the video under KEY_IMG_URL.
                Intent intent1 = new Intent(this, CoverGetActivity.class);
                intent1.putExtra("title_name", "景区视频");
                intent1.putExtra("check_type", 1);
                intent1.putExtra("KEY_URL", videoCoverUrl);
                intent1.putExtra("KEY_IMG_URL", videoUrl);
                startActivityForResult(intent1, 200);
                break;
            case R.id.commit_btn:
                addTourism();
                break;

            default:
                break;
        }
    }

    /**
     * Checks the form fields in order and shows a toast on the first missing value before starting
     * the upload chain.
     */
    public void addTourism() {
        if (TextUtils.isEmpty(nameTv.getText().toString())) {
            ToastUtil.showToast("请填写景区名称");
            return;
        }
        // The placeholder text that AddressPopu writes when no city was chosen counts as having no
        // area.
        if (TextUtils.isEmpty(adrssTv2.getText()) || "请选择".equals(adrssTv2.getText().toString())) {
            ToastUtil.showToast("请选择地区");
            return;
        }
        if (loadimgList.size() == 0) {
            ToastUtil.showToast("请选择景区图片");
            return;
        }
        if (TextUtils.isEmpty(startTime.getText().toString())) {
            ToastUtil.showToast("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(endTime.getText().toString())) {
            ToastUtil.showToast("请选择关闭时间");
            return;
        }
        if (levels < 0) {
            ToastUtil.showToast("请选择景区级别");
        }
        // Between one and three type tags must be checked.
        if (types.size() < 1) {
            ToastUtil.showToast("您至少选择一个景区类型");
            return;
        }
        if (types.size() > 3) {
            ToastUtil.showToast("景区类型最多选择3个");
            return;
        }
        if (TextUtils.isEmpty(tipsTv.getText())) {
            ToastUtil.showToast("请输入景区贴士");
            return;
        }
        if (TextUtils.isEmpty(infoTv.getText())) {
            ToastUtil.showToast("请输入景区简介");
            return;
        }
        // Clearing resultImge makes commitFile start at index 0 on every submit. After a failed
        // run, loadimgList already holds the keys of pictures uploaded so far, so those are
        // reused.
        resultImge.clear();
        commitFile();
    }

    /**
     * Handles the entry of loadimgList at resultImge.size() and then calls itself until every
     * entry has a key, so each upload starts only after the previous one has finished. Entries
     * that start with "image/" are keys that were uploaded earlier and are reused as they are. An
     * uploaded path is replaced by its key in loadimgList, so the list keeps the keys for a second
     * submit or the picker.
     */
    private void commitFile() {
        // This is only reached after addTourism has checked that loadimgList is not empty and
        // cleared resultImge, and it recurses only while resultImge is shorter than loadimgList,
        // so the index has an element.
        final int i = resultImge.size();
        if (loadimgList.get(i).startsWith("image/")) {//已上传
            resultImge.add(loadimgList.get(i));
            if (resultImge.size() < loadimgList.size()) {
                commitFile();
            } else {
                // After the last picture, the chain moves to the video stage if a video is set, or
                // sends the form directly.
                if (videoUrl != null && videoUrl.length() != 0) {
                    hideLoadingView();
                    commitFile2();
                } else
                    conmit();
            }
        } else {
            showLoadingView("图片上传中");
            // Uploads the file to the image/travel folder with a .jpg suffix. onSuccess receives
            // the key that replaces the local path.
            FileHttpHelper.getInstance().upLoadFile(loadimgList.get(i), "image/travel", ".jpg", new QiniuInterface() {
                @Override
                public void onSuccess(String data) {
                    resultImge.add(data);
                    hideLoadingView();
                    loadimgList.set(i, data);
                    if (resultImge.size() < loadimgList.size()) {
                        commitFile();
                    } else {
                        if (videoUrl != null && videoUrl.length() != 0)
                            commitFile2();
                        else
                            conmit();
                    }
                }

                @Override
                public void onFail() {
                    onUploadFail();
                }

                @Override
                public void progress(String key, double percent) {
                }
            });
        }
    }

    /**
     * Runs the video stage. A cover that already starts with image/ is taken to mean both the
     * video and the cover were uploaded earlier, so both values go into videoResult unchanged.
     */
    private void commitFile2() {
        if (videoCoverUrl.startsWith("image/")) {//已上传
            videoResult.clear();
            videoResult.add(videoUrl);
            videoResult.add(videoCoverUrl);
            conmit();
        } else {
            // videoResult is cleared so the upload callbacks append the video key first and the
            // cover key second.
            videoResult.clear();
            showLoadingView("视频上传中");
            FileHttpHelper.getInstance().upLoadFile(videoUrl, "video/travel", ".mp4", new QiniuInterface() {
                @Override
                public void onSuccess(String data) {
                    // The loading view stays up here, and commitFile3 hides it after the cover
                    // upload.
                    videoResult.add(data);
                    commitFile3();
                }

                @Override
                public void onFail() {
                    onUploadFail();
                }

                @Override
                public void progress(String key, double percent) {
                }
            });
        }
    }

    /**
     * Uploads the cover after the video, appends its key at index 1, and then sends the form.
     */
    private void commitFile3() {
        showLoadingView("图片上传中");
        FileHttpHelper.getInstance().upLoadFile(videoCoverUrl, "image/travel", ".jpg", new QiniuInterface() {
            @Override
            public void onSuccess(String data) {
                videoResult.add(data);
                hideLoadingView();
                conmit();
            }

            @Override
            public void onFail() {
                onUploadFail();
            }

            @Override
            public void progress(String key, double percent) {
            }
        });
    }

    /**
     * Tells the user the upload did not finish. loadimgList already holds the keys of the images
     * uploaded so far, so a second submit reuses them.
     */
    private void onUploadFail() {
        hideLoadingView();
        ToastUtil.showToast("上传失败，请重试");
    }

    /**
     * Builds the request from the form and upload results. Each list is joined by putting a comma
     * before every entry and dropping the first character. For example, types [公园, 博物馆] gives
     * ",公园,博物馆" and then "公园,博物馆". This needs at least one type and one picture, which addTourism
     * checks.
     */
    private void conmit() {
        String type = "";
        for (String s : types) {
            type += "," + s;
        }
        String t = type.substring(1);
        String aString = "";
        for (String a : resultImge) {
            aString = aString + "," + a;
        }
        String a = aString.substring(1);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", tourismBean.getId());
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("openTime", startTime.getText().toString());
            jsonObject.put("closeTime", endTime.getText().toString());
            jsonObject.put("scenicSpotName", nameTv.getText().toString());
            jsonObject.put("picture", a);
            jsonObject.put("lat", mLatitude);
            jsonObject.put("lon", mLongitude);
            jsonObject.put("tips", tipsTv.getText().toString());
            // Reads indices 0 and 1, so it relies on videoResult holding both the video and the
            // cover keys.
            if (videoResult.size() != 0) {
                jsonObject.put("videoUrl", videoResult.get(0));
                jsonObject.put("videoCoverUrl", videoResult.get(1));
            }
            jsonObject.put("type", t);
            jsonObject.put("levels", levels);
            jsonObject.put("province", pro);
            jsonObject.put("city", city);
            jsonObject.put("district", district);
            // The phone field is sent as the four-character string null, not as a JSON null.
            jsonObject.put("phone", "null");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new TourismPresenter().changeScenicSpot(jsonObject, new BaseCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // On status code 0, it broadcasts a TOURISM_REFRNCE intent and shows a toast. The
                // activity stays open.
                if (model.getStatusCode() == 0) {
                    Intent upIntent = new Intent("TOURISM_REFRNCE");
                    sendBroadcast(upIntent);
                    ToastUtil.showToast("修改成功");
                }
            }
        });
    }

    /**
     * Opens the area picker. On confirm, it copies the province, city and district codes and
     * builds the display text. The text is the placeholder when pro is 0 or lower or when city is
     * 0, and otherwise it is formatted by Common.formatCityString. For example, pro 3 with city 0
     * shows the placeholder, which addTourism then rejects. The codes are stored even in that
     * case.
     */
    private void AddressPopu() {
        AreaSelectCommon area = new AreaSelectCommon(TourismInfoActivty.this, getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                area.setPopuDismiss(area.popupAddress);
                pro = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                address = area.getStrAddres();
                if (pro > 1) {
                    if (city == 0) {
                        address = "请选择";
                    } else {
                        address = Common.formatCityString(address);
                    }
                } else if (pro == 1) {
                    if (city == 0) {
                        address = "请选择";
                    } else {
                        address = Common.formatCityString(address);
                    }
                } else {
                    address = "请选择";
                }
                adrssTv2.setText(address);
            }
        });
        // The cancel button gets a listener that does nothing.
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Creates the popup once and reuses it. The clicked position becomes the level, so position 3
     * sets levels to 3 and shows tourismLevel[3].
     */
    public void showpictreOpeionPop() {
        if (popupWindow == null) {
            popupWindow = new CommonOptionPopupWindow(this);
            popupWindow.setOptionNames(tourismLevel);
            popupWindow.setOnOptionClickListener(new CommonOptionPopupWindow.OnOptionClickListener() {
                @Override
                public void onOptionClick(int position) {
                    levels = position;
                    levelTv.setText(tourismLevel[position]);
                    popupWindow.dismiss();
                }
            });
        }
        popupWindow.show(getWindow().getDecorView());
    }

    /**
     * Builds a dialog with two buttons. The left one opens TourismImageActivity with the given id
     * as infoId, and the right one opens TourismManageActivity. Both dismiss the dialog and finish
     * this activity.
     */
    private void initDialog(String id) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_seat_item2, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        TextView leftBtn = view.findViewById(R.id.left_btn);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DisplayUtils.dp2px(this, 25));
        drawable.setStroke(1, Color.parseColor("#686868"));
        leftBtn.setBackground(drawable);
        leftBtn.setText("立即开业");
        TextView rightBtn = view.findViewById(R.id.right_btn);
        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setCornerRadius(DisplayUtils.dp2px(this, 25));
        drawable2.setColor(Color.parseColor("#f7a880"));
        rightBtn.setBackground(drawable2);
        leftBtn.setText("管理");
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(TourismInfoActivty.this, TourismImageActivity.class);
                intent.putExtra("infoId", id);
                startActivity(intent);
                finish();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(TourismInfoActivty.this, TourismManageActivity.class));
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored for every request code.
        if (data == null)
            return;
        switch (requestCode) {
            case 100:
                // Only the picker's IMGADD_BACK result code replaces the picture list.
                if (resultCode == PictureAddActivity.IMGADD_BACK) {
                    loadimgList = data.getStringArrayListExtra("imgurl");
                    if (loadimgList != null && loadimgList.size() != 0)
                        coverTv.setText("已选择");
                }
                break;
            case 200:
                videoUrl = data.getStringExtra("videoimage_url");//视频链接
                videoCoverUrl = data.getStringExtra("image_url");//视频封面
                if (videoUrl != null && !TextUtils.isEmpty(videoUrl))
                    videoTv.setText("已选择");
                break;
            case 300:
                String[] latLng = data.getExtras().getString("latLng").split("@");
                if (latLng.length > 1) {
                    adressTv.setText(latLng[1]);//地点
                }
                if (latLng.length > 2) {
                    mLatitude = Double.parseDouble(latLng[2]);//纬度
                }
                if (latLng.length > 3) {
                    mLongitude = Double.parseDouble(latLng[3]);//经度
                }
                break;
        }
    }
}
