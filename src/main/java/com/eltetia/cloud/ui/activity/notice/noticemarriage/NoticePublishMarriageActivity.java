/*
 * Builds the screen where a user writes or edits a marriage-and-dating post. The user picks six
 * conditions from wheel popups, picks an area, and enters a nickname, body text and images.
 * publishRequest collects every choice. On publish, the code checks the fields, uploads any local
 * images through FileHttpHelper, and sends an add or update JSON request through NoticePresenter.
 * The presenter answers through the add, update or detail callbacks. A success answer opens
 * NoticePublishSucceedActivity and closes this screen. An "infoId" extra other than -1 puts the
 * screen in edit mode: the stored post is loaded into the form and the button becomes a
 * confirm-edit action.
 */
package com.eltetia.cloud.ui.activity.notice.noticemarriage;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.MarriageInfoBean;
import com.eltetia.cloud.http.bean.NoticeMarriagePublishRequest;
import com.eltetia.cloud.http.bean.UserHeadInfoBean;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.notice.NoticePublishNoticeMsgActivity;
import com.eltetia.cloud.ui.activity.notice.NoticePublishSucceedActivity;
import com.eltetia.cloud.ui.presenter.NoticePresenter;
import com.eltetia.cloud.ui.presenter.contract.NoticeContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:发布婚恋交友界面
 */

public class NoticePublishMarriageActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener, NoticeContract.addMarriage, NoticeContract.Marriagedetail {

    private static final String TAG = "NoticePublishMarriageAc";
    public Vibrator mVibrator;
    ProgressBar pb_notice;
    LinearLayout ProgressBar_ll;
    private ImageView iv_add_img;//添加图片
    private ImageView iv_camera;//相机
    private ImageView iv_img;//查看图片
    /**
     * Request code for PictureAddActivity; onActivityResult handles only results that carry this
     * code.
     */
    private int ADD_PICTURE = 10000;//跳转到添加图片
    private TextView tv_top_txt;
    private Button btn_notice_publish;//发布按钮
    private EditText et_sendblog_titile;//发布主题
    private EditText et_sendblog_content;//发布内容
    private TextView et_sendblog_content_prompt;//输入文字提示
    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    /**
     * Holds the joined image and deleted-image strings between upload and request building. It is
     * created once in initData, so a deleted-image string set on one publish attempt stays for
     * later attempts.
     */
    private UserHeadInfoBean bean;
    /**
     * Collects every field the add or update request sends. The wheel popups, the area values, the
     * text fields and the upload step fill it, and setViewData fills it in edit mode.
     */
    private NoticeMarriagePublishRequest publishRequest;
    /**
     * The full image list returned by the picture screen under "imgurl". It may mix
     * already-uploaded keys with local file paths.
     */
    private ArrayList<String> imgList;//所有图片的路径
    /**
     * The list sent to PictureAddActivity and uploaded on publish. It is replaced by the picker's
     * returned list, or by the split imgUrl of a loaded post.
     */
    private ArrayList<String> loadimgList;//已上传图片列表
    /**
     * Filled from the picker's "finishaddlist" extra. In uploadImg, a non-empty list selects the
     * branch that uploads local files; an empty one sends loadimgList as it is.
     */
    private ArrayList<String> finishaddlist;//已上传图片列表
    /**
     * Deleted image entries returned under "deleurl". When non-empty, they are joined into
     * delImgUrls.
     */
    private ArrayList<String> delelist;
    private ProgressDialog progressDialog;
    private TextView hometitle_qita;
    private Context mContext;
    /**
     * Bound to the add/update contract; it sends MarriageAdd and MarriageUpdate and calls back
     * addMarriageInterface or updateMarriageInterface.
     */
    private NoticePresenter marrpresenter;
    /**
     * Bound to the detail contract; it is used only in edit mode to load the post into the form
     * through MarriagedetailInterface.
     */
    private NoticePresenter mdpresenter;
    String upimage;
    private TextView area_add_btn6;

    private View search_degrees_popu;
    private TextView choose_job_submit;
    private TextView choose_job_cancel;
    private WheelView search_degrees_populistview;

    private TextView search_term_add_btn1;
    private TextView search_term_add_btn2;
    private TextView search_term_add_btn3;
    private TextView search_term_add_btn4;
    private TextView search_term_add_btn5;
    private TextView search_term_add_btn6;
    private MarriageInfoBean.MarriageInfo dataInfo;

    private RelativeLayout rl_1;
    private RelativeLayout rl_2;
    private RelativeLayout rl_3;
    private RelativeLayout rl_4;
    private RelativeLayout rl_5;
    private RelativeLayout rl_6;

    private RelativeLayout rl_area;

    /**
     * -1 means a new post. Any other value is the id of the post being edited, and it is sent as
     * "id" in the update JSON.
     */
    private long infoId;
    /**
     * Popup titles, indexed by the same position (0 to 5) that initDegreesPopu uses for each
     * condition row.
     */
    private String[] notice_publish_marriage_condition;
    /**
     * Remembers the label chosen for each condition position. Only slots 0 to 5 are written; every
     * slot starts as 不限.
     */
    private String[] selectedTxtArr;
    /**
     * Sent to the success screen as "address". It is replaced when a post is loaded for editing
     * and when the area popup is confirmed.
     */
    private String address = "北京";
    /**
     * Area indexes sent with the post. -1 in pro means no area is chosen, and publish is refused.
     * Values come from the area picker shifted down by one, or from a loaded post as stored.
     */
    public int pro = -1;
    private int city = -1;
    private int district = -1;
    TextView tv_notice_tip;

    private ImageView tip_select;
    private LinearLayout tip_ll;
    /**
     * 1 or 0, flipped by the tip checkbox and forwarded to the success screen. It starts at 1,
     * which shows the checked icon.
     */
    private int isSameBlog = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_publish_marriage);
        // Two presenters are needed because each constructor takes a different contract; the cast
        // chooses which callback set the presenter reports to.
        marrpresenter = new NoticePresenter((NoticeContract.addMarriage) this);
        mdpresenter = new NoticePresenter((NoticeContract.Marriagedetail) this);
        // initData must run first. initView reads infoId to decide whether to load an existing
        // post, and it uses the lists and publishRequest created here.
        initData();
        initView();
    }

    private void initData() {
        mContext = this;
        // A missing extra gives -1, which is the new-post case.
        infoId = getIntent().getLongExtra("infoId", -1);
        notice_publish_marriage_condition = getResources().getStringArray(R.array.notice_publish_marriage_condition);
        // Seven slots, although only six condition positions are ever written.
        selectedTxtArr = new String[]{"不限", "不限", "不限", "不限", "不限", "不限", "不限"};
        imgList = new ArrayList<>();
        loadimgList = new ArrayList<>();
        finishaddlist = new ArrayList<>();
        delelist = new ArrayList<>();
        bean = new UserHeadInfoBean();
        publishRequest = new NoticeMarriagePublishRequest();
    }

    private void initView() {
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("婚恋交友");

        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("发布须知");
        hometitle_qita.setOnClickListener(this);

        iv_img = (ImageView) findViewById(R.id.iv_img);
        tv_top_txt = (TextView) findViewById(R.id.tv_top_txt);

        iv_add_img = (ImageView) findViewById(R.id.iv_add_img);
        iv_add_img.setOnClickListener(this);

        iv_camera = (ImageView) findViewById(R.id.iv_camera);
        iv_camera.setOnClickListener(this);

        tip_ll = (LinearLayout) findViewById(R.id.tip_ll);
        tip_ll.setOnClickListener(this);

        et_sendblog_titile = (EditText) findViewById(R.id.et_sendblog_titile);

        et_sendblog_content = (EditText) findViewById(R.id.et_sendblog_content);
        // Updates the remaining-characters hint on every edit, including the setText done when a
        // post is loaded for editing.
        et_sendblog_content.addTextChangedListener(mTextWatcher);

        et_sendblog_content_prompt = (TextView) findViewById(R.id.et_sendblog_content_prompt);

        btn_notice_publish = (Button) findViewById(R.id.btn_notice_publish);
        btn_notice_publish.setOnClickListener(this);

        ProgressBar_ll = (LinearLayout) findViewById(R.id.ProgressBar_ll);
        tv_notice_tip = (TextView) findViewById(R.id.tv_notice_tip);
        pb_notice = (ProgressBar) findViewById(R.id.pb_notice);

        rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
        rl_2 = (RelativeLayout) findViewById(R.id.rl_2);
        rl_3 = (RelativeLayout) findViewById(R.id.rl_3);
        rl_4 = (RelativeLayout) findViewById(R.id.rl_4);
        rl_5 = (RelativeLayout) findViewById(R.id.rl_5);
        rl_6 = (RelativeLayout) findViewById(R.id.rl_6);
        rl_area = (RelativeLayout) findViewById(R.id.rl_area);
        rl_1.setOnClickListener(this);
        rl_2.setOnClickListener(this);
        rl_3.setOnClickListener(this);
        rl_4.setOnClickListener(this);
        rl_5.setOnClickListener(this);
        rl_6.setOnClickListener(this);
        rl_area.setOnClickListener(this);
        tip_select = (ImageView) findViewById(R.id.tip_select);
        tip_select.setOnClickListener(this);

        search_term_add_btn1 = (TextView) findViewById(R.id.search_term_add_btn1);
        search_term_add_btn2 = (TextView) findViewById(R.id.search_term_add_btn2);
        search_term_add_btn3 = (TextView) findViewById(R.id.search_term_add_btn3);
        search_term_add_btn4 = (TextView) findViewById(R.id.search_term_add_btn4);
        search_term_add_btn5 = (TextView) findViewById(R.id.search_term_add_btn5);
        search_term_add_btn6 = (TextView) findViewById(R.id.search_term_add_btn6);

        area_add_btn6 = (TextView) findViewById(R.id.area_add_btn6);
        // Edit mode: the detail request is sent now, and the form fields fill in later when
        // MarriagedetailInterface returns.
        if (infoId != -1) {
            queryNotice(infoId);
            btn_notice_publish.setText("确认修改");
        }
    }


    /**
     * The detail request is asynchronous; setViewData runs only when the presenter calls
     * MarriagedetailInterface.
     */
    private void queryNotice(long id) {
        mdpresenter.MarriageDetail(id);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_notice_publish://发布
                // Each condition holds the wheel index chosen in its popup. Index 0 is refused as
                // 不限, and the checks stop at the first failing field, so only one toast appears
                // per tap.
                if (publishRequest.getAge() == 0) {
                    ToastUtil.showToast("年龄不能为不限");
                } else if (publishRequest.getSex() == 0) {
                    ToastUtil.showToast("性别不能为不限");
                } else if (publishRequest.getStature() == 0) {
                    ToastUtil.showToast("身高不能为不限");
                } else if (publishRequest.getEducation() == 0) {
                    ToastUtil.showToast("学历不能为不限");
                } else if (publishRequest.getMarriage() == 0) {
                    ToastUtil.showToast("婚姻不能为不限");
                } else if (publishRequest.getIncome() == 0) {
                    ToastUtil.showToast("收入不能为不限");
                } else if (pro == -1) {
                    ToastUtil.showToast("地区不能为不限");
                } else {
                    // city and district are copied without a check; they may still be -1 or 0
                    // depending on how the area was set.
                    publishRequest.setLocationProvince(pro);
                    publishRequest.setLocationCity(city);
                    publishRequest.setLocationDistrict(district);
                    String titile = et_sendblog_titile.getText().toString();
                    // The length is counted in chars of the EditText, so the title must have 1 to
                    // 10 characters. For example, an 11-character nickname is rejected.
                    if (et_sendblog_titile.length() < 1) {
                        ToastUtil.showToast("昵称不能为空");
                    } else if (et_sendblog_titile.length() > 10) {
                        ToastUtil.showToast("昵称不能超过10个字");
                    } else {
                        publishRequest.setTitle(titile);
                        String content = et_sendblog_content.getText().toString();
                        // The limit matches the 140 used by the text watcher's remaining-count
                        // hint. Empty content is allowed.
                        if (et_sendblog_content.length() > 140) {
                            ToastUtil.showToast("内容不能超过140个字");
                        } else {
                            publishRequest.setContent(content);
                            System.out.println("-----imgList---------" + imgList.size());
                            // Any image in loadimgList (new picks, or images of a loaded post)
                            // goes through uploadImg, which sends the request itself once its
                            // image list is complete.
                            if (loadimgList.size() > 0) {
                                uploadImg(finishaddlist, loadimgList, delelist);
                            } else {
                                // With no images, only an edit is sent, without touching imgUrl,
                                // so a loaded post keeps what publishRequest already holds. A new
                                // post must have at least one image.
                                if (infoId != -1) {
                                    updatemarriageinfo(publishRequest);
                                    ProgressBar_ll.setVisibility(View.VISIBLE);
                                    pb_notice.setIndeterminate(false);
                                } else {
                                    ToastUtil.showToast("请至少选择一张图片");
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.tip_select:
            case R.id.tip_ll:
                // Each tap flips isSameBlog between 1 and 0 and swaps the icon to match; the
                // checkbox and its row share this handling.
                if (isSameBlog == 1) {
                    tip_select.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    isSameBlog = 0;
                } else {
                    tip_select.setImageResource(R.mipmap.pub_txxc_image_201);
                    isSameBlog = 1;
                }
                break;
            case R.id.hometitle_qita:
                startActivity(new Intent(mContext, NoticePublishNoticeMsgActivity.class));
                break;
            case R.id.hometitle_fanhui:
                myBackMethod();
                break;
            case R.id.rl_1:
                // The second argument is the condition position. It selects the popup title, the
                // selectedTxtArr slot, the label to update and the request field the chosen index
                // goes to.
                initDegreesPopu(FindFriendUtil.ages, 0);
                break;
            case R.id.rl_2:
                initDegreesPopu(FindFriendUtil.sexs, 1);
                break;
            case R.id.rl_3:
                initDegreesPopu(FindFriendUtil.height, 2);
                break;
            case R.id.rl_4:
                initDegreesPopu(FindFriendUtil.degrees, 3);
                break;
            case R.id.rl_5:
                initDegreesPopu(FindFriendUtil.maritalstatus, 4);
                break;
            case R.id.rl_6:
                initDegreesPopu(FindFriendUtil.earning, 5);
                break;
            case R.id.iv_add_img:
            case R.id.iv_camera:
                addImg();
                break;
            case R.id.rl_area:
                AddressPopu();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the add request from publishRequest plus the stored user id. The presenter then
     * reports success through addMarriageInterface.
     */
    private void setmarriageinfo(NoticeMarriagePublishRequest publishRequest) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            params.put("title", publishRequest.getTitle());
            params.put("content", publishRequest.getContent());
            params.put("imgUrl", publishRequest.getImgUrl());
            params.put("sex", publishRequest.getSex());
            params.put("age", publishRequest.getAge());
            params.put("stature", publishRequest.getStature());
            params.put("education", publishRequest.getEducation());
            params.put("marriage", publishRequest.getMarriage());
            params.put("income", publishRequest.getIncome());
            params.put("locationProvince", publishRequest.getLocationProvince());
            params.put("locationCity", publishRequest.getLocationCity());
            params.put("locationDistrict", publishRequest.getLocationDistrict());
            params.put("delImgUrls", publishRequest.getDelImgUrls());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------发布婚恋-----" + params);
        marrpresenter.MarriageAdd(params);
    }

    /**
     * Same payload as setmarriageinfo plus "id" = infoId. The presenter answers through
     * updateMarriageInterface.
     */
    private void updatemarriageinfo(NoticeMarriagePublishRequest publishRequest) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", infoId);
            params.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            params.put("title", publishRequest.getTitle());
            params.put("content", publishRequest.getContent());
            params.put("imgUrl", publishRequest.getImgUrl());
            params.put("sex", publishRequest.getSex());
            params.put("age", publishRequest.getAge());
            params.put("stature", publishRequest.getStature());
            params.put("education", publishRequest.getEducation());
            params.put("marriage", publishRequest.getMarriage());
            params.put("income", publishRequest.getIncome());
            params.put("locationProvince", publishRequest.getLocationProvince());
            params.put("locationCity", publishRequest.getLocationCity());
            params.put("locationDistrict", publishRequest.getLocationDistrict());
            params.put("delImgUrls", publishRequest.getDelImgUrls());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------修改params-----" + params);
        marrpresenter.MarriageUpdate(params);
    }

    /**
     * 文字监听器
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        // Set by onTextChanged, which Android calls before afterTextChanged, so temp already holds
        // the current text when the count is computed.
        private CharSequence temp;
        private int content_length;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            et_sendblog_content_prompt.setVisibility(View.VISIBLE);
            // The hint shows 140 minus the current length. For example, 30 characters shows
            // 还可以输入110字; text past 140 gives a negative number, and publish then refuses it.
            content_length = 140 - temp.length();
            et_sendblog_content_prompt.setText("还可以输入" + content_length + "字");
        }
    };


    /**
     * 上传照片
     */
    public void uploadImg(final ArrayList<String> finishaddlist, final ArrayList<String> addlist, final ArrayList<String> deleimglist) {

        // Collects the final image keys. Already-uploaded keys are added at once, and uploaded
        // files are added as each callback arrives, so the order can differ from addlist.
        final ArrayList<String> loadlist = new ArrayList<>();
        // A non-empty finishaddlist means the picker returned new local files, so every entry of
        // addlist is checked. Otherwise addlist is treated as ready to send.
        if (finishaddlist.size() > 0) {
            for (int i = 0; i < addlist.size(); i++) {
                // An entry containing "image/ips" is taken as an uploaded key and is not uploaded
                // again.
                if (addlist.get(i).contains("image/ips")) {
                    loadlist.add(addlist.get(i));
                } else {
                    // Each local path is uploaded separately, under the "image/ips" prefix with a
                    // ".jpg" suffix; the key given to onSuccess is what gets stored.
                    FileHttpHelper.getInstance().upLoadFile(addlist.get(i), "image/ips", ".jpg", new QiniuInterface() {
                        @Override
                        public void progress(String key, double percent) {

                        }

                        @Override
                        public void onSuccess(String fileName) {
                            loadlist.add(fileName);
                            // The request is built only when every addlist entry has a key. For
                            // example, with one uploaded key and two local files, the request is
                            // sent on the second onSuccess, when loadlist reaches three.
                            if (loadlist.size() == addlist.size()) {
                                if (deleimglist.size() > 0) {
                                    // Deleted images are joined only when there are some;
                                    // otherwise bean keeps any delete string set by an earlier
                                    // attempt.
                                    bean.setDelImageUrls(AtUtils.listtoStringname(deleimglist));
                                }
                                bean.setImageUrl(AtUtils.listtoStringname(loadlist));
                                if (bean.getDelImageUrls() != null) {
                                    publishRequest.setDelImgUrls(bean.getDelImageUrls());
                                }
                                publishRequest.setImgUrl(bean.getImageUrl());
                                if (infoId != -1) {
                                    updatemarriageinfo(publishRequest);
                                } else {
                                    setmarriageinfo(publishRequest);
                                }
                                ProgressBar_ll.setVisibility(View.VISIBLE);
                                pb_notice.setIndeterminate(false);
                            }
                        }

                        // A failed upload logs and shows a toast. The count in onSuccess is then never reached,
                        // so no request is sent and the progress bar is not shown.
                        @Override
                        public void onFail() {
                            System.out.println("----七牛上传失败-----");
                            ToastUtil.showToast("图片上传失败，请重试");

                        }
                    });
                }
            }
        } else {
            // No new files: addlist is used as it is, and the request is sent at once without any
            // upload.
            if (deleimglist.size() > 0) {
                bean.setDelImageUrls(AtUtils.listtoStringname(deleimglist));
                bean.setImageUrl(AtUtils.listtoStringname(addlist));
                if (bean.getDelImageUrls() != null) {
                    publishRequest.setDelImgUrls(bean.getDelImageUrls());
                }
                publishRequest.setImgUrl(bean.getImageUrl());
                if (infoId != -1) {
                    updatemarriageinfo(publishRequest);
                } else {
                    setmarriageinfo(publishRequest);
                }
                ProgressBar_ll.setVisibility(View.VISIBLE);
                pb_notice.setIndeterminate(false);
            } else {
                // No deletions this time, but a delete string already in bean from an earlier
                // attempt is still copied into the request.
                bean.setImageUrl(AtUtils.listtoStringname(addlist));
                if (bean.getDelImageUrls() != null) {
                    publishRequest.setDelImgUrls(bean.getDelImageUrls());
                }
                publishRequest.setImgUrl(bean.getImageUrl());

                if (infoId != -1) {
                    updatemarriageinfo(publishRequest);
                } else {
                    setmarriageinfo(publishRequest);
                }
                ProgressBar_ll.setVisibility(View.VISIBLE);
                pb_notice.setIndeterminate(false);
            }
        }
    }

    private void initDegreesPopu(final String[] arry, final int position) {
        // position indexes the titles array from resources, so it must be 0 to 5.
        String name = notice_publish_marriage_condition[position];
        LayoutInflater mLayoutInflater = getLayoutInflater();
        search_degrees_popu = mLayoutInflater.inflate(R.layout.search_degrees_popu, null);
        search_degrees_populistview = (WheelView) search_degrees_popu.findViewById(R.id.search_degrees_populistview);
        choose_job_submit = (TextView) search_degrees_popu.findViewById(R.id.search_degrees_popuconfirm_submit);
        choose_job_cancel = (TextView) search_degrees_popu.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView name_tv = (TextView) search_degrees_popu.findViewById(R.id.search_marry_name);
        name_tv.setText(name);
        // A new popup and view are inflated on each tap. Focusable and outside-touchable let a tap
        // outside or the back key dismiss it, and the transparent background is needed for the
        // outside touch to work.
        final PopupWindow popupDegrees = new PopupWindow(search_degrees_popu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0));
        // The activity window is dimmed to 0.4 while the popup shows, and the dismiss listener
        // below restores it.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Restores full opacity however the popup closes: submit, cancel, back, or a tap outside.
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 1f;
                getWindow().setAttributes(lp1);

            }
        });
        search_degrees_populistview.addChangingListener(this);
        search_degrees_populistview.setVisibleItems(1);
        // One visible item shows only the current choice; the wheel index maps one-to-one onto
        // arry.
        search_degrees_populistview.setViewAdapter(new ArrayWheelAdapter(NoticePublishMarriageActivity.this, arry));
        choose_job_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wheel position is both the label index in arry and the stored value. For
                // example, choosing the third entry stores 2 in the request field.
                int index = search_degrees_populistview.getCurrentItem();
                String index_txt = arry[index];
                selectedTxtArr[position] = index_txt;
                switch (position) {
                    case 0:
                        search_term_add_btn1.setText(index_txt);
                        // The stored value is the index, not the label text. The publish checks
                        // treat 0 as 不限.
                        publishRequest.setAge(index);
                        break;
                    case 1:
                        search_term_add_btn2.setText(index_txt);
                        publishRequest.setSex(index);
                        break;
                    case 2:
                        search_term_add_btn3.setText(index_txt);
                        publishRequest.setStature(index);
                        break;
                    case 3:
                        search_term_add_btn4.setText(index_txt);
                        publishRequest.setEducation(index);
                        break;
                    case 4:
                        search_term_add_btn5.setText(index_txt);
                        publishRequest.setMarriage(index);
                        break;
                    case 5:
                        search_term_add_btn6.setText(index_txt);
                        publishRequest.setIncome(index);
                        break;
                }
                popupDegrees.dismiss();
            }
        });
        choose_job_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupDegrees.dismiss();
            }
        });
    }

    /**
     * Opens the image picker with the current list, so previous picks or loaded images show there.
     * The result comes back in onActivityResult.
     */
    public void addImg() {
        Intent addintent = new Intent(this, PictureAddActivity.class);
        // loadimgList is passed in, and the returned list replaces it, so each return of the
        // picker gives the whole image set.
        addintent.putStringArrayListExtra("loadimgList", loadimgList);
        addintent.putExtra("picturetype", 1);
        addintent.putExtra("picturetitle", "婚恋交友");
        startActivityForResult(addintent, ADD_PICTURE);
    }

    /**
     * 处理添加图片返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_PICTURE) {// 添加图片返回
            if (resultCode == PictureAddActivity.IMGADD_BACK) {
                // All three lists are replaced by the picker's extras together, which keeps
                // finishaddlist, loadimgList and delelist from one picker session.
                finishaddlist = data.getStringArrayListExtra("finishaddlist");
                imgList = data.getStringArrayListExtra("imgurl");
                delelist = data.getStringArrayListExtra("deleurl");
                System.out.println("-----------" + finishaddlist.size() + imgList.size() + delelist.size());
                // Both names now point to the same list object, so uploadImg works on exactly what
                // the picker returned.
                loadimgList = imgList;
                if (imgList != null && imgList.size() != 0) {
                    iv_add_img.setVisibility(View.GONE);
                    iv_img.setVisibility(View.VISIBLE);
                    tv_top_txt.setVisibility(View.VISIBLE);
                    iv_camera.setVisibility(View.VISIBLE);
                    // An entry holding "image/ips" or "image/ehome" is a server key and is loaded
                    // from imghostUrl plus "/" plus the key. Any other entry is read as a local
                    // file path.
                    if (imgList.get(0).contains("image/ips")) {
                        Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + imgList.get(0)).into(iv_img);
                    } else if (imgList.get(0).contains("image/ehome")) {
                        Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + imgList.get(0)).into(iv_img);
                    } else {
                        // Local pick: Glide loads the file straight from storage for the preview.
                        File file = new File(imgList.get(0));
                        Glide.with(getApplicationContext()).load(file).into(iv_img);
                    }
                } else {
                    iv_add_img.setVisibility(View.VISIBLE);
                    iv_img.setVisibility(View.GONE);
                    tv_top_txt.setVisibility(View.GONE);
                    iv_camera.setVisibility(View.GONE);
                }
                tv_top_txt.setText("您已上传了" + imgList.size() + "张");
            }
        }
    }

    /**
     * The parameter infoId is the returned id. edittype is added only when the field infoId is
     * not -1.
     */
    @Override
    public void addMarriageInterface(long infoId) {
        ProgressBar_ll.setVisibility(View.GONE);
        pb_notice.setIndeterminate(false);
        Intent intent = new Intent(mContext, NoticePublishSucceedActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("publictype", 1);
        if (this.infoId != -1) {//是新增还是修改
            intent.putExtra("edittype", 1);
        }
        intent.putExtra("infoId", infoId);
        intent.putExtra("title", publishRequest.getTitle());
        intent.putExtra("content", publishRequest.getContent());
        intent.putExtra("imgurl", publishRequest.getImgUrl());
        intent.putExtra("isSameBlog", isSameBlog);
        startActivity(intent);
        finish();
    }

    /**
     * Sends the same extras as addMarriageInterface but always adds edittype = 1. infoId here is
     * the value the presenter passed back, not the field.
     */
    @Override
    public void updateMarriageInterface(long infoId) {
        ProgressBar_ll.setVisibility(View.GONE);
        pb_notice.setIndeterminate(false);
        Intent intent = new Intent(mContext, NoticePublishSucceedActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("publictype", 1);
        intent.putExtra("edittype", 1);//是修改
        intent.putExtra("infoId", infoId);
        intent.putExtra("title", publishRequest.getTitle());
        intent.putExtra("content", publishRequest.getContent());
        intent.putExtra("imgurl", publishRequest.getImgUrl());
        intent.putExtra("isSameBlog", isSameBlog);
        startActivity(intent);
        finish();
    }

    /**
     * Detail callback from mdpresenter; the loaded post fills the form through setViewData.
     */
    @Override
    public void MarriagedetailInterface(MarriageInfoBean.MarriageInfo date) {
        setViewData(date);
    }


    /**
     * Copies a loaded post into publishRequest, the area fields, the labels and the preview, so
     * that publishing without changes resends the same values as an update.
     */
    public void setViewData(MarriageInfoBean.MarriageInfo data) {
        publishRequest.setTitle(data.getTitle());
        publishRequest.setContent(data.getContent());
        publishRequest.setImgUrl(data.getImgUrl());
        if (data.getImgUrl() != null) {
            // The loaded image keys become the upload list. finishaddlist is still empty, so
            // uploadImg later sends them without uploading again.
            loadimgList = AtUtils.getStringToList(data.getImgUrl());
        }

        publishRequest.setSex(data.getSex());
        publishRequest.setAge(data.getAge());
        publishRequest.setStature(data.getStature());
        publishRequest.setEducation(data.getEducation());
        publishRequest.setMarriage(data.getMarriage());
        publishRequest.setIncome(data.getIncome());
        publishRequest.setLocationProvince(data.getLocationProvince());
        publishRequest.setLocationCity(data.getLocationCity());
        publishRequest.setLocationDistrict(data.getLocationDistrict());
        publishRequest.setId(data.getId());
        // Stored area values are used as they are, with no shift, unlike values from the area
        // picker, which are reduced by one.
        pro = data.getLocationProvince();
        city = data.getLocationCity();
        district = data.getLocationDistrict();


        // Each stored value indexes its FindFriendUtil array directly, so it must lie inside that
        // array's range.
        search_term_add_btn1.setText(FindFriendUtil.ages[data.getAge()]);
        // Sex label: 1 shows 男 and any other value shows 女, instead of reading the sexs array.
        search_term_add_btn2.setText(data.getSex() == 1 ? "男" : "女");
        search_term_add_btn3.setText(FindFriendUtil.height[data.getStature()]);
        search_term_add_btn4.setText(FindFriendUtil.degrees[data.getEducation()]);
        search_term_add_btn5.setText(FindFriendUtil.maritalstatus[data.getMarriage()]);
        search_term_add_btn6.setText(FindFriendUtil.earning[data.getIncome()]);
        // The field address is set here and forwarded to the success screen.
        address = Common.formatNumToAddress(data.getLocationProvince(), data.getLocationCity(), data.getLocationDistrict());
        ChatglobalDef.area = address;
        area_add_btn6.setText(address);

        et_sendblog_titile.setText(data.getTitle());
        et_sendblog_content.setText(data.getContent());
        System.out.println("-----地区------" + data.getLocationProvince() + data.getLocationCity() + data.getLocationDistrict());
        // The preview uses the first comma-separated key, and the count is the number of
        // comma-separated parts. For example, "a,b,c" shows 您已上传了3张.
        if (data.getImgUrl() != null && data.getImgUrl().length() != 0) {
            iv_add_img.setVisibility(View.GONE);
            iv_img.setVisibility(View.VISIBLE);
            tv_top_txt.setVisibility(View.VISIBLE);
            iv_camera.setVisibility(View.VISIBLE);

            Glide.with(mContext.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + data.getImgUrl().split(",")[0]).into(iv_img);
            String[] arr = data.getImgUrl().split(",");
            tv_top_txt.setText("您已上传了" + arr.length + "张");

        } else {
            iv_add_img.setVisibility(View.VISIBLE);
            iv_img.setVisibility(View.GONE);
            tv_top_txt.setVisibility(View.GONE);
            iv_camera.setVisibility(View.GONE);
        }
    }

    /**
     * 点击返回键的方法
     */
    private void myBackMethod() {
        showMyDialog(mContext);
    }


    /**
     * Leave confirmation: 确定 closes the dialog and finishes the activity without saving; 取消 only
     * closes the dialog. The dialog is returned after it is shown.
     */
    private Dialog showMyDialog(final Context mContext) {
        final Dialog deleteDialog = new Dialog(mContext, R.style.Dialog);
        View v = View.inflate(mContext, R.layout.homestepdialog, null);
        deleteDialog.setContentView(v);
        TextView yesBtn = (TextView) v.findViewById(R.id.home_yes);
        yesBtn.setText("确定");
        TextView noBtn = (TextView) v.findViewById(R.id.home_no);
        noBtn.setText("取消");
        TextView houtxt = (TextView) v.findViewById(R.id.txt_autoupdate_text);
        TextView tv_home_title = (TextView) v.findViewById(R.id.homestep_hint);
        tv_home_title.setText("提示");
        houtxt.setText("信息尚未发布，确定离开吗？");
        houtxt.setGravity(Gravity.CENTER);

        yesBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                deleteDialog.dismiss();
                finish();
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
        return deleteDialog;
    }

    private void AddressPopu() {

        // A new area picker is built on each tap; its confirm, cancel and dismiss handlers below
        // share lp and confirmed.
        final AreaSelectCommon area = new AreaSelectCommon(this, getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // A one-slot array, so the anonymous listeners can write and read the same flag.
        final boolean[] confirmed = {false};
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                // The flag is set before the popup is dismissed, so the dismiss listener applies
                // the picked area; cancel leaves it false.
                confirmed[0] = true;
                area.setPopuDismiss(area.popupAddress);
                pro = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                // Picker values are reduced by one. For the four listed pro values, the picker's
                // city becomes the district and city becomes 0: pro 24, city 3, district 5 gives
                // 23, 0, 2. Other values reduce each field: 5, 3, 2 gives 4, 2, 1.
                if (pro == 1 || pro == 24 || pro == 26 || pro == 31) {
                    pro--;
                    district = city - 1;
                    city = 0;
                } else {
                    pro--;
                    city--;
                    district--;
                }

                // The raw picker text is kept for the success screen; only the label shows the
                // formatted form.
                address = area.getStrAddres();
                area_add_btn6.setText(Common.formatCityString(address));
            }
        });
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);
                // Cancel clears the area back to -1 and shows 不限, so publish is refused until an
                // area is confirmed again.
                pro = -1;
                city = -1;
                district = -1;
                address = "不限";
                if (address.endsWith("-")) {
                    address = address.substring(0, address.length() - 1);
                }
                area_add_btn6.setText(address);
            }
        });

        // When the area popup is dismissed after confirm, the picker's current values are read
        // again and shifted the same way as on confirm. The shifted values then overwrite pro,
        // city, district and address. Back or a tap outside leaves them as they were.
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                if (!confirmed[0]) {
                    return;
                }

                // Values are read again from the picker and not from the fields, so the one-step
                // shift runs on raw values and is not applied twice on top of the confirm handler.
                pro = area.getPro();
                city = area.getCity();
                district = area.getdistrict();

                address = area.getStrAddres();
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
                area_add_btn6.setText(Common.formatCityString(address));
            }
        });

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On key up the back key shows the same confirmation dialog as
        // the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            myBackMethod();
        }
        // super.onKeyUp is not called, so the base key-up handling is skipped for every key.
        return false;
    }

    /**
     * The wheel is read only when the popup's submit is tapped, so no work is done while it
     * scrolls.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }
}
