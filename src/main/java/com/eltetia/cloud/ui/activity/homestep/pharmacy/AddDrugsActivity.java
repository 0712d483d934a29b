/*
 * Runs the screen where a pharmacy adds a drug, or edits one when a nonzero "drugsid" extra is
 * passed. Four wheel popups set the index fields for category, nature, unit and quantity, and text
 * boxes supply the rest. The image picker screen returns the list of images. On submit, onClick
 * checks every field, then uploadImg uploads any local images and builds the comma-joined picture
 * string. When every image is accounted for, adddrugs() or editdrugs() sends one JSON request. In
 * edit mode, getdrugsinfo() first fills the same fields and widgets from the server record, so
 * submitting resends the loaded values unless the user changes them.
 */
package com.eltetia.cloud.ui.activity.homestep.pharmacy;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PharmacydrugsBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.presenter.contract.PharmacyContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for every tappable view and as the change listener for each
 * wheel. Form state lives in fields so the popups, the image result and the network callbacks can
 * all reach it.
 */
public class AddDrugsActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {

    /**
     * Request code for the image picker, checked again in onActivityResult.
     */
    private static final int ADD_drugsPICTURE = 1000;
    private TextView hometitle_fanhui;
    private ImageView iv_cover; // 封面
    private ImageButton ib_add_cover; // 添加按钮
    private LinearLayout ProgressBar_ll;
    private TextView tv_notice_tip;
    private ProgressBar pb_notice;
    private TextView btn_drugscomfire;
    private TextView hometitle_name;
    private EditText ed_drugsname;
    private EditText ed_drugsspecifications;
    private TextView text_drugstype;
    private TextView text_drugsnatureType;
    private TextView text_drugsnumber;
    private TextView text_drugscompany;
    private EditText ed_drugsprice;
    private TextView drugscontent_textnum;
    private EditText ed_drugscontent;
    /**
     * Counts images that are ready, whether already stored or just uploaded. The request fires
     * when it equals the list size; uploadImg resets it to 0 on each submit.
     */
    int imgindex;
    /**
     * Holds the current image list in display order: stored keys and local file paths. It is
     * replaced wholesale by the picker result or by the loaded record.
     */
    private ArrayList<String> loadimgList = new ArrayList<>(); //传过来的list图片集合
    private ArrayList<String> finishaddlist = new ArrayList<>();
    private ArrayList<String> delelist = new ArrayList<>();
    private ArrayList<String> imgList = new ArrayList<>();
    private long pharmacyid;
    /**
     * Labels "1" to "100" for the quantity wheel, filled once in onCreate.
     */
    private List<String> intlist = new ArrayList<>();
    private String name;
    private double cost;
    private String specifications;
    private String describes;
    /**
     * prescriptionType, natureType, company and numbers stay at -1 until a wheel confirm or the
     * loaded record sets them, and submit refuses while any is still -1. The first three hold
     * zero-based indexes into the FindFriendUtil arrays. numbers holds the quantity itself.
     */
    private int prescriptionType = -1; // 处方分类
    private int natureType = -1; // 性质
    private int company = -1; // 单位
    private int numbers = -1; // 数量
    /**
     * Comma-joined image keys in list order, rebuilt by uploadImg before each request. For
     * example, with one stored key and one new file it reads "image/drugs<old>,image/drugs<new>".
     */
    private String picture; // 图片链接
    private long drugsid; // 药品id


    /**
     * Starts as an empty object and is replaced by the server data once getdrugsinfo succeeds.
     */
    PharmacydrugsBean.Pharmacydrugs drugsinfo = new PharmacydrugsBean.Pharmacydrugs();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adddrugs);
        // Builds 100 entries, n from 1 to 100, so wheel index i stands for quantity i + 1.
        for (int n = 1; n < 101; n++) {
            intlist.add(n + "");
        }
        // The fallback is the field's own initial value, 0.
        pharmacyid = getIntent().getLongExtra("pharmacyid", pharmacyid);
        // A value of 0 means a new drug. Any other value switches the title and button text and
        // loads that record.
        drugsid = getIntent().getLongExtra("drugsid", 0);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        iv_cover.setOnClickListener(this);
        ib_add_cover = (ImageButton) findViewById(R.id.ib_add_cover);
        ib_add_cover.setOnClickListener(this);
        ProgressBar_ll = (LinearLayout) findViewById(R.id.ProgressBar_ll);
        tv_notice_tip = (TextView) findViewById(R.id.tv_notice_tip);
        pb_notice = (ProgressBar) findViewById(R.id.pb_notice);
        btn_drugscomfire = (TextView) findViewById(R.id.btn_drugscomfire);
        btn_drugscomfire.setOnClickListener(this);
        ed_drugsname = (EditText) findViewById(R.id.ed_drugsname);
        ed_drugsspecifications = (EditText) findViewById(R.id.ed_drugsspecifications);
        text_drugstype = (TextView) findViewById(R.id.text_drugstype);
        text_drugstype.setOnClickListener(this);
        text_drugsnatureType = (TextView) findViewById(R.id.text_drugsnatureType);
        text_drugsnatureType.setOnClickListener(this);
        text_drugsnumber = (TextView) findViewById(R.id.text_drugsnumber);
        text_drugsnumber.setOnClickListener(this);
        text_drugscompany = (TextView) findViewById(R.id.text_drugscompany);
        text_drugscompany.setOnClickListener(this);
        ed_drugsprice = (EditText) findViewById(R.id.ed_drugsprice);
        drugscontent_textnum = (TextView) findViewById(R.id.drugscontent_textnum);
        ed_drugscontent = (EditText) findViewById(R.id.ed_drugscontent);
        ed_drugscontent.setOnTouchListener((v, event) -> {
            // While the description box is being touched, the parent is stopped from taking the
            // touch, so the text scrolls instead of the page. ACTION_UP gives
            // scrolling back to the parent.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (MotionEvent.ACTION_UP == event.getAction()) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
        ed_drugscontent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        ed_drugscontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts down from the 2000-character limit that submit enforces. For example,
                // 1990 characters shows 10 left, and 2005 shows -5, which submit then rejects.
                int length = 2000 - s.length();
                drugscontent_textnum.setText("还可以输入" + length + "字");
            }
        });
        // Loading is asynchronous, so the form stays empty until findPharmacyDrugs answers.
        if (drugsid != 0) {
            hometitle_name.setText("修改药品");
            btn_drugscomfire.setText("提交");
            getdrugsinfo();
        } else {
            hometitle_name.setText("新增药品");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.ib_add_cover:
            case R.id.iv_cover:
                // Sends the current list so the picker starts from the images already chosen. Its
                // result comes back in onActivityResult.
                Intent intent = new Intent(this, PictureAddActivity.class);
                //图片集合
                intent.putStringArrayListExtra("loadimgList", loadimgList);
                intent.putExtra("picturetype",1);
                intent.putExtra("picturetitle","新增药品");
                startActivityForResult(intent, ADD_drugsPICTURE);
                break;
            case R.id.btn_drugscomfire: // 提交


                //药品名称
                name = ed_drugsname.getText().toString();
                //出售金额
                try {
                    // An empty box parses as 0 so the later empty check can report it. Text that
                    // is not a number stops submit here, before any other check.
                    cost = TextUtils.isEmpty(ed_drugsprice.getText().toString()) ? 0
                            : Double.valueOf(ed_drugsprice.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtil.showToast2("请输入正确的价格");
                    return;
                }
                //药品规格
                specifications = ed_drugsspecifications.getText().toString();
                //药品描述
                describes = ed_drugscontent.getText().toString();

                // Checks run in form order and stop at the first failure, so only one toast shows
                // per tap.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast2("药品名称不能为空");
                    return;
                }

                if (name.length() > 30) {
                    ToastUtil.showToast2("药品名称最多30字");
                    return;
                }

                if (prescriptionType == -1) {
                    ToastUtil.showToast2("请选择药品处方分类");
                    return;
                }

                if (natureType == -1) {
                    ToastUtil.showToast2("请选择药品性质分类");
                    return;
                }


                if (TextUtils.isEmpty(specifications)) {
                    ToastUtil.showToast2("药品规格不能为空");
                    return;
                }

                if (specifications.length() > 10) {
                    ToastUtil.showToast2("药品规格最多10字");
                    return;
                }

                if (company == -1) {
                    ToastUtil.showToast2("请选择药品出售单位");
                    return;
                }

                if (numbers == -1) {
                    ToastUtil.showToast2("请选择药品出售数量");
                    return;
                }

                // This check uses the raw text, not cost, because an empty box has already been
                // turned into 0.
                if (TextUtils.isEmpty(ed_drugsprice.getText().toString())) {
                    ToastUtil.showToast2("出售价格不能为空");
                    return;
                }

                if (TextUtils.isEmpty(describes)) {
                    ToastUtil.showToast2("药品说明不能为空");
                    return;
                }

                if (describes.length() > 2000) {
                    ToastUtil.showToast2("药品说明最多2000字");
                    return;
                }
                //判断有木有图片
                if (loadimgList == null || loadimgList.size() <= 0) {
                    ToastUtil.showToast2("图片不能为空");
                    return;
                }
                if (loadimgList != null) {
                    uploadImg(loadimgList);
                }

                break;
            case R.id.text_drugstype:
                initprescriptionPopu();
                break;
            case R.id.text_drugsnatureType:
                initsnaturePopu();
                break;
            case R.id.text_drugscompany:
                initcompanyPopu();
                break;
            case R.id.text_drugsnumber:
                initnumberPopu();
                break;
            default:
                break;
        }
    }


    /**
     * Sends a create request built from the fields that submit and uploadImg just set. A
     * JSONException is only printed, and the request still goes out with the fields put so far.
     * The overlay is hidden on any answer, but the screen closes only when the status code is 0.
     */
    private void adddrugs() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("pharmacyId", pharmacyid);
            jsonObject.put("name", name);
            jsonObject.put("describes", describes);
            jsonObject.put("cost", cost);
            jsonObject.put("prescriptionType", prescriptionType);
            jsonObject.put("natureType", natureType);
            jsonObject.put("specifications", specifications);
            jsonObject.put("company", company);
            jsonObject.put("numbers", numbers);
            jsonObject.put("picture", picture);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("------新增药品------" + jsonObject);
        new PharmacyContract().addPharDrugs(jsonObject, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                // A nonzero status leaves the user on the form with its values intact, so they can
                // submit again.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("发布成功");
                    ProgressBar_ll.setVisibility(View.GONE);
                    finish();
                } else {
                    ProgressBar_ll.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends the same fields as adddrugs() plus "id", so the existing record is updated. The
     * overlay is hidden on any answer, and the screen closed only when the status code is 0.
     */
    private void editdrugs() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", drugsid);
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("pharmacyId", pharmacyid);
            jsonObject.put("name", name);
            jsonObject.put("describes", describes);
            jsonObject.put("cost", cost);
            jsonObject.put("prescriptionType", prescriptionType);
            jsonObject.put("natureType", natureType);
            jsonObject.put("specifications", specifications);
            jsonObject.put("company", company);
            jsonObject.put("numbers", numbers);
            jsonObject.put("picture", picture);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("------修改药品------" + jsonObject);
        new PharmacyContract().editPharmacyDrugs(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("修改成功");
                    ProgressBar_ll.setVisibility(View.GONE);
                    finish();
                } else {
                    ProgressBar_ll.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Shows the progress overlay, uploads any local images, joins all image keys into picture, and
     * then calls editdrugs() when drugsid is nonzero or adddrugs() when it is zero. The overlay
     * stays visible until a request is answered or an image upload fails.
     */
    private void uploadImg(final ArrayList<String> addlist) {
        ProgressBar_ll.setVisibility(View.VISIBLE);
        if (drugsid != 0) {
            tv_notice_tip.setText("正在修改...");
        } else {
            tv_notice_tip.setText("正在发布...");
        }
        // Clearing both values here lets a second submit after a failed upload start over instead
        // of adding to old values.
        picture = "";
        imgindex = 0;
        //循环上传图片集
        if (addlist == null || addlist.size() == 0) {
            return;
        }
        for (int j = 0; j < addlist.size(); j++) {
            // Entries that contain "image/drugs" are treated as keys already on the server. They
            // are added to picture as they are and counted at once, with no upload.
            if (addlist.get(j).contains("image/drugs")) {

                // The first entry starts the string, and later ones are appended after a comma.
                // This keeps picture in list order no matter which upload finishes first.
                if (j == 0) {
                    picture = addlist.get(j);
                } else {
                    picture = picture + "," + addlist.get(j);
                }
                // If every entry is already stored, the count reaches the size inside this loop
                // and the request is sent at once.
                imgindex += 1;
                if (imgindex == addlist.size()) {
                    if (drugsid != 0) {
                        editdrugs();
                    } else {
                        adddrugs();
                    }
                }
            } else {
                // A new key is made with the same "image/drugs" prefix. A later edit then sees it
                // as stored and does not upload it again.
                String fileName = "image/drugs" + FileHttpHelper.getInstance().getFileName(".jpg");
                if (j == 0) {
                    picture = fileName;
                } else {
                    picture = picture + "," + fileName;
                }
                // The key goes into picture before the upload finishes. The request is sent only
                // when the last upload callback brings imgindex up to the list size.
                FileHttpHelper.getInstance().upLoadFile(addlist.get(j), fileName, new QiniuInterface() {
                    @Override
                    public void onSuccess(String filePath) {
                        // Whichever callback arrives last triggers the single request. For
                        // example, with three new files, the third onSuccess sees imgindex == 3 ==
                        // size.
                        imgindex += 1;
                        if (imgindex == addlist.size()) {
                            if (drugsid != 0) {
                                editdrugs();
                            } else {
                                adddrugs();
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                        ProgressBar_ll.setVisibility(View.GONE);
                        ToastUtil.showToast2("图片上传失败");
                    }

                    @Override
                    public void progress(String key, double percent) {

                    }
                });
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's IMGADD_BACK result code is handled. Any other result, such as backing
        // out, keeps the previous list.
        if (requestCode == ADD_drugsPICTURE && resultCode == PictureAddActivity.IMGADD_BACK) {
            finishaddlist = data.getStringArrayListExtra("finishaddlist");
            imgList = data.getStringArrayListExtra("imgurl");
            delelist = data.getStringArrayListExtra("deleurl");
            System.out.println("-------图片完后返回----" + finishaddlist.size() + imgList.size() + delelist.size());
            // 获取返回的图片数据
            loadimgList = imgList;
            // Keys that start with "image/" are on the image host and need its base URL prepended.
            // Other entries are loaded by Glide as local paths.
            if (imgList.get(0).startsWith("image/")) {
                Glide.with(this).load(FileHttpHelper.qiniuHostUrl + imgList.get(0)).into(iv_cover);
            } else {
                Glide.with(this).load(imgList.get(0)).into(iv_cover);
            }
            // Changes the add button's image once a cover is shown.
            ib_add_cover.setImageResource(R.mipmap.ytct_image_393);
        }
    }


    /**
     * Shows a bottom popup with a one-row wheel of prescription categories. Confirm stores the
     * wheel index and its label, and cancel or an outside touch closes it without changes. The
     * other three popup methods follow the same pattern with a different array and field.
     */
    private void initprescriptionPopu() {
        View mView = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView pay_wheelview = (WheelView) mView.findViewById(R.id.search_degrees_populistview);
        TextView btn_submit = (TextView) mView.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView btn_cancel = (TextView) mView.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView tv_select = (TextView) mView.findViewById(R.id.search_marry_name);
        tv_select.setText("处方分类");

        // A new popup is built on each tap, so the wheel always starts at its first item rather
        // than at the previous choice.
        PopupWindow pop_degrees = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_degrees.setFocusable(true);
        pop_degrees.setOutsideTouchable(true);
        // Gives the popup a transparent background, which PopupWindow needs on older Android for
        // outside touches and back to dismiss it.
        pop_degrees.setBackgroundDrawable(new ColorDrawable(0));
        // Dims the activity to 40% while the popup is open. The dismiss listener restores full
        // opacity, whichever way the popup closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // The back-button view only supplies the window token. The popup is placed at the bottom
        // center of the window.
        pop_degrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pop_degrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // The activity's onChanged does nothing, so the selection is read only when confirm is
        // tapped.
        pay_wheelview.addChangingListener(this);
        pay_wheelview.setVisibleItems(1);
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(this, FindFriendUtil.drugsprescriptionType);
        pay_wheelview.setViewAdapter(adapter);

        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stored as the zero-based index, which is the code sent to the server and used
                // again to look up the label.
                prescriptionType = pay_wheelview.getCurrentItem();
                text_drugstype.setText(FindFriendUtil.drugsprescriptionType[prescriptionType]);
                pop_degrees.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_degrees.dismiss();
            }
        });
    }

    /**
     * Works like the prescription popup, but for the nature category, writing natureType.
     */
    private void initsnaturePopu() {
        View mView = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView pay_wheelview = (WheelView) mView.findViewById(R.id.search_degrees_populistview);
        TextView btn_submit = (TextView) mView.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView btn_cancel = (TextView) mView.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView tv_select = (TextView) mView.findViewById(R.id.search_marry_name);
        tv_select.setText("性质分类");

        PopupWindow pop_degrees = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_degrees.setFocusable(true);
        pop_degrees.setOutsideTouchable(true);
        pop_degrees.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        pop_degrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pop_degrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        pay_wheelview.addChangingListener(this);
        pay_wheelview.setVisibleItems(1);
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(this, FindFriendUtil.drugsnatureType);
        pay_wheelview.setViewAdapter(adapter);

        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Like prescriptionType, this keeps the raw wheel index.
                natureType = pay_wheelview.getCurrentItem();
                text_drugsnatureType.setText(FindFriendUtil.drugsnatureType[natureType]);
                pop_degrees.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_degrees.dismiss();
            }
        });
    }

    /**
     * Works like the prescription popup, but for the sale unit, writing company.
     */
    private void initcompanyPopu() {
        View mView = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView pay_wheelview = (WheelView) mView.findViewById(R.id.search_degrees_populistview);
        TextView btn_submit = (TextView) mView.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView btn_cancel = (TextView) mView.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView tv_select = (TextView) mView.findViewById(R.id.search_marry_name);
        tv_select.setText("出售单位");

        PopupWindow pop_degrees = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_degrees.setFocusable(true);
        pop_degrees.setOutsideTouchable(true);
        pop_degrees.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        pop_degrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pop_degrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        pay_wheelview.addChangingListener(this);
        pay_wheelview.setVisibleItems(1);
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(this, FindFriendUtil.drugscompany);
        pay_wheelview.setViewAdapter(adapter);

        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Kept as the zero-based index into FindFriendUtil.drugscompany.
                company = pay_wheelview.getCurrentItem();
                text_drugscompany.setText(FindFriendUtil.drugscompany[company]);
                pop_degrees.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_degrees.dismiss();
            }
        });
    }

    /**
     * Works like the other popups, but the wheel lists intlist.
     */
    private void initnumberPopu() {
        View mView = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView pay_wheelview = (WheelView) mView.findViewById(R.id.search_degrees_populistview);
        TextView btn_submit = (TextView) mView.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView btn_cancel = (TextView) mView.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView tv_select = (TextView) mView.findViewById(R.id.search_marry_name);
        tv_select.setText("出售数量");

        PopupWindow pop_degrees = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_degrees.setFocusable(true);
        pop_degrees.setOutsideTouchable(true);
        pop_degrees.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        pop_degrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pop_degrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        pay_wheelview.addChangingListener(this);
        pay_wheelview.setVisibleItems(1);
        // The labels come from joining intlist with AtUtils and splitting on commas. The same
        // expression is recomputed on confirm to look up the chosen label.
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(this, AtUtils.listtoStringname(intlist).split(","));
        pay_wheelview.setViewAdapter(adapter);

        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                numbers = pay_wheelview.getCurrentItem();
                // The label is looked up by the zero-based index before the increment below. For
                // example, index 4 shows "5" and stores 5.
                text_drugsnumber.setText(AtUtils.listtoStringname(intlist).split(",")[numbers]);
                // wheel index is zero-based, the stored quantity starts at 1
                numbers += 1;
                pop_degrees.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_degrees.dismiss();
            }
        });
    }

    /**
     * Required by OnWheelChangedListener. Each popup reads its wheel's current item only when
     * confirm is tapped.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    /**
     * Fetches the record for drugsid and, on status 0, fills the index fields, the image list and
     * every widget. With all fields set, an unchanged form passes validation and resends the same
     * values. Other status codes leave the form empty.
     */
    private void getdrugsinfo() {
        new PharmacyContract().findPharmacyDrugs(drugsid, new BaseCallBack<BaseResponse<PharmacydrugsBean.Pharmacydrugs>>() {
            @Override
            public void onSuccess(BaseResponse<PharmacydrugsBean.Pharmacydrugs> model) {
                super.onSuccess(model);
                // The index fields are set first, so the -1 checks in submit pass for the loaded
                // record.
                if (model.getStatusCode() == 0) {
                    drugsinfo = model.getData();
                    prescriptionType = drugsinfo.getPrescriptionType();
                    natureType = drugsinfo.getNatureType();
                    company = drugsinfo.getCompany();
                    numbers = drugsinfo.getNumbers();
                    // The stored comma-joined picture string becomes the list that the picker and
                    // uploadImg work on.
                    loadimgList = AtUtils.getStringToList(drugsinfo.getPicture());
                    // Loaded entries are host keys, so the cover always gets the host URL prefix,
                    // unlike the local-path branch in onActivityResult.
                    Glide.with(AddDrugsActivity.this).load(FileHttpHelper.qiniuHostUrl + loadimgList.get(0)).into(iv_cover);
                    ed_drugsname.setText(drugsinfo.getName());
                    // The stored codes are reused as indexes into the same label arrays that the
                    // wheels show.
                    text_drugstype.setText(FindFriendUtil.drugsprescriptionType[drugsinfo.getPrescriptionType()]);
                    text_drugsnatureType.setText(FindFriendUtil.drugsnatureType[drugsinfo.getNatureType()]);
                    ed_drugsspecifications.setText(drugsinfo.getSpecifications());
                    text_drugscompany.setText(FindFriendUtil.drugscompany[drugsinfo.getCompany()]);
                    // numbers holds the quantity itself, so it is shown directly with no index
                    // lookup.
                    text_drugsnumber.setText(drugsinfo.getNumbers() + "");
                    ed_drugsprice.setText(String.valueOf(drugsinfo.getCost()));
                    ed_drugscontent.setText(drugsinfo.getDescribes());
                }
            }
        });
    }
}
