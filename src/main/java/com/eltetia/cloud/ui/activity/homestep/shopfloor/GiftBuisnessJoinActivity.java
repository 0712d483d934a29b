/*
 * Collects a gift merchant's registration form, uploads its licence images, cover image and
 * optional video in that order, then creates or updates the merchant record; with isiftmanage 0 it
 * instead shows a loaded record and sends audit-status changes. onCreate picks the mode from the
 * intent extras "isiftmanage" and "businessid", and for a non-zero id getGiftBusiness pre-fills
 * the form. Pickers launched from onClick hand their results back through onActivityResult into
 * shared fields such as idcardlist, loadimgList, the video paths, lat/lon and the area codes.
 * Submission runs uploadIdcard, then uploadBusinesscover, then upLoadBusinessVideo, then
 * addGiftBusiness or UpdateGiftBusiness. Each stage starts the next only once all of its own
 * uploads are counted as done.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GiftBusinessInfo;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.ChooseVideoCardActivity;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.GetAddressUtil;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家入驻
 */
public class GiftBuisnessJoinActivity extends BaseActivity implements View.OnClickListener {

    private TextView text_back;
    private TextView text_title;
    private TextView opensfbusiness_text1;
    private TextView openhotel_text2;
    private TextView idcard_cover;
    private RelativeLayout rl_area;
    private TextView search_area_add_btn;
    private EditText adress_tv;
    private EditText openhotel_text4;
    private EditText openhotel_text41;
    private TextView cook_house_cover;
    private TextView openhotel_text5;
    private EditText et_description;
    private TextView tv_textlimit;
    private ImageView agreeIm;
    private TextView agreeView;
    private TextView dealBtn;
    private Button btn_addgoodsmanage;
    private TextView btn_nocheck;
    private TextView btn_recheckok;

    private LinearLayout ProgressBar_ll;
    private TextView publish_tip;
    /**
     * Text captured by the description watcher before each edit; afterTextChanged derives the
     * remaining-character label from its length.
     */
    private CharSequence temp;
    private int content_length;
    /**
     * Request codes for onActivityResult: 6000 returns the cover image, 7000 the video and its
     * cover frame, and 5000 the picked location. ADD_Businessbackcard (200) returns the licence
     * images, and 100 marks the return from the system location settings.
     */
    private static int ADD_giftcoverPICTURE = 6000;//添加图片
    private static int BACK_GIFTBUSINESSVIDEO = 7000;//视频
    private static int BACK_GIFTHOTELLOCATION = 5000;
    /**
     * The three area codes stay -1 until the area popup is confirmed. The submit check rejects the
     * form while any of them is still -1, and the popup's cancel button puts all three back to -1.
     */
    private int province = -1;//地点编号区域
    private int city = -1;
    private int district = -1;

    /**
     * Cover image paths; onActivityResult keeps at most one entry. An entry that already contains
     * "image/floorShop" counts as uploaded and is reused as a key instead of being uploaded again.
     */
    private ArrayList<String> loadimgList = new ArrayList<>();
    private ArrayList<String> finishaddlist = new ArrayList<>();
    private ArrayList<String> delelist = new ArrayList<>();
    private ArrayList<String> imgList = new ArrayList<>();

    private LocationService locationService;
    /**
     * Receives fixes from the location service started in initGps and writes lat, lon and the
     * location label.
     */
    private BDLocationListener myListener = new MyLocationListener();
    /**
     * Coordinates sent with the form. They come from the GPS listener, the location picker or the
     * loaded record, and lat 0 together with an empty location label blocks submission.
     */
    private double lon;
    private double lat;
    /**
     * 1 when the agreement box is ticked; onClick flips it between 0 and 1, and the submit check
     * requires 1.
     */
    private int isAgreen = 0;
    /**
     * Mode flag read from the intent. 1 validates and submits the form; 0 turns the submit button
     * into an audit approval and shows the audit buttons.
     */
    private int isiftmanage = 1;
    /*
    商家信息
     */
    String shopHead;//店铺封面图
    /**
     * Keys sent in the payload. upLoadBusinessVideo fills videoUrl and videoCoverUrl from its
     * upload callbacks, while getGiftBusiness sets them from the loaded record.
     */
    String videoUrl;//店铺视频
    String videoCoverUrl;//店铺视频封面
    String licence;//营业执照

    /**
     * Existing merchant id from the intent. 0 means a new merchant, so the upload chain ends in
     * addGiftBusiness; any other value loads the record, and the chain ends in UpdateGiftBusiness.
     */
    private long businessid;
    GiftBusinessInfo giftgoodsinfo;
    private static final int ADD_Businessbackcard = 200;
    /**
     * Local paths of the chosen video's cover frame and of the video itself. A non-null
     * businessvidestrurl is what makes the chain run the video upload.
     */
    private String businessvidecverstrurl;
    private String businessvidestrurl;
    /**
     * Licence image paths. Each is either a local file or an "image/floorShop" key that
     * uploadIdcard reuses without uploading.
     */
    ArrayList<String> idcardlist=new ArrayList<>();//商家证照

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftbusinessjoin);

        // Both extras fall back to the field defaults, so a bare intent opens a new registration
        // in mode 1 with id 0.
        isiftmanage = getIntent().getIntExtra("isiftmanage",isiftmanage);

        businessid = getIntent().getLongExtra("businessid",businessid);

        text_back = (TextView) findViewById(R.id.hometitle_fanhui);
        text_back.setText("返回");
        text_back.setOnClickListener(this);

        text_title = (TextView) findViewById(R.id.hometitle_name);

        opensfbusiness_text1 = (TextView) findViewById(R.id.opensfbusiness_text1);

        openhotel_text2 = (TextView) findViewById(R.id.openhotel_text2);
        openhotel_text2.setOnClickListener(this);

        idcard_cover = (TextView) findViewById(R.id.idcard_cover);
        idcard_cover.setOnClickListener(this);

        rl_area = (RelativeLayout) findViewById(R.id.rl_area);
        rl_area.setOnClickListener(this);
        search_area_add_btn = (TextView) findViewById(R.id.search_area_add_btn);
        search_area_add_btn.setOnClickListener(this);
        adress_tv = (EditText) findViewById(R.id.adress_tv);
        openhotel_text4 = (EditText) findViewById(R.id.openhotel_text4);
        openhotel_text41 = (EditText) findViewById(R.id.openhotel_text41);


        cook_house_cover = (TextView) findViewById(R.id.cook_house_cover);
        cook_house_cover.setOnClickListener(this);
        openhotel_text5 = (TextView) findViewById(R.id.openhotel_text5);
        openhotel_text5.setOnClickListener(this);
        et_description = (EditText) findViewById(R.id.et_description);
        tv_textlimit = (TextView) findViewById(R.id.tv_textlimit);
        // The watcher only refreshes the remaining-count label from a 300-character budget; it
        // does not shorten the text itself.
        et_description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_textlimit.setVisibility(View.VISIBLE);
                // For example, 120 captured characters show "还可以输入180字".
                content_length = 300 - temp.length();
                tv_textlimit.setText("还可以输入" + content_length + "字");
            }
        });

        agreeIm = findViewById(R.id.agreenIv);
        agreeIm.setOnClickListener(this);
        agreeView = findViewById(R.id.text_gift_agree);
        agreeView.setOnClickListener(this);
        dealBtn = findViewById(R.id.content_btn);
        dealBtn.setOnClickListener(this);
        btn_addgoodsmanage = (Button) findViewById(R.id.btn_addgoodsmanage);
        btn_addgoodsmanage.setText("提交");
        btn_addgoodsmanage.setOnClickListener(this);

        btn_nocheck = (TextView) findViewById(R.id.btn_nocheck);
        btn_nocheck.setOnClickListener(this);
        btn_recheckok = (TextView) findViewById(R.id.btn_recheckok);
        btn_recheckok.setOnClickListener(this);

        ProgressBar_ll = (LinearLayout) findViewById(R.id.ProgressBar_ll);
        publish_tip = (TextView) findViewById(R.id.publish_tip);

        // onCreate starts GPS only for a new registration in mode 1, so an edited record keeps its
        // loaded coordinates; mode 0 only sets the audit title.
        if (isiftmanage == 1){
            if (businessid != 0){
                text_title.setText("商家信息");
                btn_addgoodsmanage.setText("保存修改并提交审核");
            }else {
                initGps();
                text_title.setText("商家入驻");
                btn_addgoodsmanage.setText("提交");
            }
        }else if (isiftmanage == 0){
            text_title.setText("商家审核");
        }

        // The load is asynchronous, so fields and buttons fill in after onCreate has returned.
        if (businessid != 0){
            //更新，先获取商家信息
            getGiftBusiness(businessid);
        }

    }

    /**
     * Set to 1 before asking for location permission, so that onPermission knows the grant came
     * from initGps and should run it again.
     */
    int permissionIndex;

    /**
     * Starts the location service only when the GPS provider is on and the location permission is
     * held. Otherwise it either asks for the permission, retried from onPermission, or offers the
     * system location settings, retried from onActivityResult with code 100.
     */
    private void initGps() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean opengps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if(opengps){
            // The permission is asked for only after the provider check passes, so with GPS off
            // the user sees the settings dialog first.
            if (checkPermissions(PermissionUtils.localPermission)) {
                locationService = new LocationService(this);
                locationService.registerListener(myListener);
                LocationClientOption mOption = locationService.getDefaultLocationClientOption();
                mOption.setOpenGps(true);
                // Requests a fix every 500 ms in high-accuracy mode; MyLocationListener stops the
                // service after the first accepted fix.
                mOption.setScanSpan(500);
                mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                locationService.setLocationOption(mOption);
                locationService.start();
            }else{
                permissionIndex = 1;
                PermissionUtils.showPermissionDialog("使用定位功能需要申请位置权限，您是否同意申请此权限？", this, new PermissionUtils.OnAgreeListener() {
                    @Override
                    public void onAgress() {
                        getPermission(PermissionUtils.localPermission);
                    }

                    @Override
                    public void unAgress() {

                    }
                });
            }
        }else{
            new AlertDialog.Builder(this)
                    .setTitle("获取位置失败")
                    .setMessage("未开启位置服务")
                    .setNegativeButton("取消", (dialog, which) -> ToastUtil.showToast("位置未开启,无法使用位置服务功能"))
                    .setPositiveButton("确定", (dialog, which) -> {
                        // Request code 100 makes onActivityResult call initGps again when the user
                        // comes back, whether or not GPS was switched on.
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 100);
                        dialog.dismiss();
                    })
                    .show();
        }
    }

    @Override
    public void onPermission(boolean isSuccess) {
        super.onPermission(isSuccess);
        // A grant with permissionIndex 1 re-enters initGps, which now passes the permission check
        // and starts locating. Every other outcome only shows the failure toast.
        if (isSuccess&&permissionIndex == 1){
            initGps();
        }else{
            ToastUtil.showToast("获取位置权限失败,请授权后再次尝试");
        }
    }

    /*
    添加商铺
     */
    private void addGiftBusiness(){
        // Builds the create payload from the form views and from the fields the upload chain
        // fills, so it must run after that chain has set shopHead, licence and the video keys. A
        // JSONException is only printed, and the object built up to that point is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("shopName", opensfbusiness_text1.getText().toString());
            jsonObject.put("shopKeeper",openhotel_text4.getText().toString());
            // identity is sent as 2 from both create and update.
            jsonObject.put("identity", 2);
            jsonObject.put("shopHead", shopHead);
            jsonObject.put("videoUrl", videoUrl);
            jsonObject.put("videoCoverUrl", videoCoverUrl);
            jsonObject.put("content",et_description.getText().toString());
            jsonObject.put("province",province);
            jsonObject.put("city",city);
            jsonObject.put("district",district);
            jsonObject.put("address",adress_tv.getText().toString());
            jsonObject.put("telephone",openhotel_text41.getText().toString());
            jsonObject.put("lat",lat);
            jsonObject.put("lon",lon);
            jsonObject.put("licence",licence);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only status code 0 hides the progress overlay and leaves the screen; any other status
        // leaves the overlay showing.
        new ShopFloorPresenter().addShopFloor(jsonObject, new BaseCallBack<BaseResponse<OrderBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<OrderBackBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    ProgressBar_ll.setVisibility(View.GONE);

                    // The returned infoId string is parsed as a long, stored as the user's
                    // merchant id and passed on to the finish screen as "businessid".
                    SharedPreferencesControl.getInstance().setBusinessid(GiftBuisnessJoinActivity.this,Long.parseLong(model.getData().getInfoId()));

                    Intent intent = new Intent(GiftBuisnessJoinActivity.this,BuisnessJoinFinishActivity.class);
                    intent.putExtra("businessid",Long.parseLong(model.getData().getInfoId()));
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /*
    更新商铺
     */
    private void UpdateGiftBusiness(){
        // Same payload as addGiftBusiness plus the record id, so the two builders must change
        // together when a field is added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", businessid);
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("shopName", opensfbusiness_text1.getText().toString());
            jsonObject.put("shopKeeper",openhotel_text4.getText().toString());
            jsonObject.put("identity", 2);
            jsonObject.put("shopHead", shopHead);
            jsonObject.put("videoUrl", videoUrl);
            jsonObject.put("videoCoverUrl", videoCoverUrl);
            jsonObject.put("content",et_description.getText().toString());
            jsonObject.put("province",province);
            jsonObject.put("city",city);
            jsonObject.put("district",district);
            jsonObject.put("address",adress_tv.getText().toString());
            jsonObject.put("telephone",openhotel_text41.getText().toString());
            jsonObject.put("lat",lat);
            jsonObject.put("lon",lon);
            jsonObject.put("licence",licence);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On status 0 the overlay is hidden and the screen closes; unlike create, nothing is
        // stored, since the record id is already known.
        new ShopFloorPresenter().changeShopFloor(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    ProgressBar_ll.setVisibility(View.GONE);
                    ToastUtil.showToast2("修改成功");
                    finish();
                }
            }
        });
    }

    /*
    修改审核类型
     */
    private void AuditTypeupdate(int auditType){
        // Sends only the record id and the new audit type. onClick maps the approve action to 1,
        // btn_nocheck to 2 and btn_recheckok to 0.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", businessid);
            jsonObject.put("auditType", auditType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The audit request goes through ShopFloorContract, while create and update go through
        // ShopFloorPresenter.
        new ShopFloorContract().changeGiftexamine(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    ToastUtil.showToast2("已审核");
                    // Button visibility is switched to match the new type before the screen closes
                    // on success.
                    if (auditType == 0){
                        btn_addgoodsmanage.setVisibility(View.GONE);
                        btn_nocheck.setVisibility(View.GONE);
                        btn_recheckok.setVisibility(View.VISIBLE);
                    }else if (auditType == 1){
                        btn_addgoodsmanage.setVisibility(View.VISIBLE);
                        btn_nocheck.setVisibility(View.VISIBLE);
                        btn_recheckok.setVisibility(View.GONE);
                    }
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.agreenIv:
            case R.id.text_gift_agree:
                // The icon and the flag change together, so the image always matches isAgreen.
                if (isAgreen == 1) {
                    agreeIm.setImageResource(R.mipmap.zc_btn_001);
                    isAgreen = 0;
                } else if (isAgreen == 0) {
                    isAgreen = 1;
                    agreeIm.setImageResource(R.mipmap.pub_zc_btn_007);
                }
                break;
            case R.id.content_btn:
                startActivity(new Intent(GiftBuisnessJoinActivity.this, GiftBusinessDealActivity.class));
                break;
            // In mode 1 the checks run in form order, and the first failure shows its toast and
            // returns, so nothing is uploaded until every check passes. A mode other than 0 or 1
            // does nothing here.
            case R.id.btn_addgoodsmanage:
                //提交
                if (isiftmanage == 0){
                    //审核通过
                    AuditTypeupdate(1);
                }else if (isiftmanage == 1){

                    /*
                    商铺名称
                     */
                    if (opensfbusiness_text1.getText().toString().length() == 0) {
                        ToastUtil.showToast2("请填写您的真实商家名称");
                        return;
                    }
                    /*
                    地区地址
                     */
                    if (province == -1 || city == -1 || district == -1) {
                        ToastUtil.showToast("请选择所属地区");
                        return;
                    }
                    // Either a coordinate or a location label is enough, so a label filled from
                    // the loaded record passes even when lat is 0.
                    if (lat == 0 && openhotel_text2.getText().toString().isEmpty()) {
                        ToastUtil.showToast2("请选择商家位置");
                        return;
                    }
                    if (adress_tv.getText().toString().length() == 0) {
                        ToastUtil.showToast2("请填写详细地址");
                        return;
                    }
                    /*
                    负责人
                     */
                    if (openhotel_text4.getText().toString().length() == 0) {
                        ToastUtil.showToast2("请填写负责人名字");
                        return;
                    }
                    // The phone must be non-empty after trimming and pass StringUtil.isMobileNO.
                    // The trimmed text is what gets checked, but the payload sends the untrimmed
                    // text.
                    if (!TextUtils.isEmpty(openhotel_text41.getText().toString().trim())) {
                        if (!StringUtil.isMobileNO(openhotel_text41.getText().toString().trim())) {
                            ToastUtil.showToast("请输入您正确的手机号");
                            return;
                        }
                    }else {
                        ToastUtil.showToast("请填写负责人电话");
                        return;
                    }
                    // Because a cover is required here, uploadIdcard finds loadimgList non-empty
                    // and, once its licence images are counted, moves on to uploadBusinesscover.
                    if (loadimgList.size() == 0) {
                        ToastUtil.showToast2("请上传商家封面");
                        return;
                    }
                    if (isAgreen == 0) {
                        ToastUtil.showToast2("您还未勾选“礼品商家入驻协议”");
                        return;
                    }

                    // uploadIdcard only starts the uploads and returns. The overlay set up next
                    // stays visible until a create or update reply arrives with status 0.
                    uploadIdcard();
                    ProgressBar_ll.setVisibility(View.VISIBLE);
                    publish_tip.setText("正在提交中...");
                }
                break;
            // btn_nocheck sends audit type 2 and btn_recheckok sends 0.
            case R.id.btn_nocheck:
                AuditTypeupdate(2);
                break;
            case R.id.btn_recheckok:
                AuditTypeupdate(0);
                break;
            case R.id.search_area_add_btn:
            case R.id.rl_area://地区选择
                // Both the area row and its label open the same popup, whose confirm button writes
                // province, city and district.
                AddressPopu();
                break;
            // Opens the location picker with act 3; its reply with result code 20 is parsed in
            // onActivityResult.
            case R.id.openhotel_text2:
                //定位
                Intent intent = new Intent(this, LocationGetActivity.class);
                intent.putExtra("act", 3);
                startActivityForResult(intent, BACK_GIFTHOTELLOCATION);
                break;
            case R.id.idcard_cover:
                Intent intent0 = new Intent(GiftBuisnessJoinActivity.this,PictureAddActivity.class);
                // Passes the current licence list so the picker opens with it, with a limit of
                // nine images; the picker's reply replaces idcardlist.
                intent0.putExtra("select_size",9);
                intent0.putStringArrayListExtra("loadimgList",idcardlist);
                intent0.putExtra("picturetype",1);
                intent0.putExtra("picturetitle","商家证照");
                startActivityForResult(intent0,ADD_Businessbackcard);
                break;
            case R.id.cook_house_cover:
                Intent intent2 = new Intent(this, ChooseGiftCoverActivity.class);
                intent2.putExtra("title_name", "商家封面");
                // When a cover already exists, it is passed along so the picker can show it.
                if (loadimgList != null && loadimgList.size() != 0) {
                    intent2.putExtra("img_hourly", loadimgList.get(0));
                }
                startActivityForResult(intent2, ADD_giftcoverPICTURE);
                break;
            case R.id.openhotel_text5:
                Intent intent3 = new Intent(this, ChooseVideoCardActivity.class);
                intent3.putExtra("title_name", "商家视频");
                // Only the video path is passed back in, not its cover frame.
                if (businessvidestrurl != null) {
                    intent3.putExtra("img_hourly", businessvidestrurl);
                }
                startActivityForResult(intent3, BACK_GIFTBUSINESSVIDEO);
                break;
            default:
                    break;
        }
    }

    int idcardindex;
    /*
    上传商家证照图片
     */
    private void uploadIdcard(){
        // Rebuilds licence from scratch and resets the counter, so a second submit does not append
        // to the previous run's keys.
        licence = "";
        idcardindex = 0;
        if (idcardlist!=null&&idcardlist.size()!=0) {
            for (int i = 0; i < idcardlist.size(); i++) {
                // Entries that already hold an "image/floorShop" key are reused as they are and
                // counted at once. The others get a fresh key and are counted when their upload
                // succeeds, so the next stage starts on whichever increment comes last.
                if (idcardlist.get(i).contains("image/floorShop")) {
                    if (i == 0) {
                        licence=idcardlist.get(i);
                    } else {
                        // For ["image/floorShopA.jpg", "/sdcard/b.jpg"], licence becomes
                        // "image/floorShopA.jpg," followed by the new key, and the counter reaches
                        // 2 only when b.jpg finishes uploading.
                        licence=licence+","+idcardlist.get(i);
                    }
                    idcardindex++;
                    // continue only once every licence image is handled
                    if (idcardindex == idcardlist.size()) {
                        if (loadimgList != null && loadimgList.size() != 0) {
                            //封面图片
                            uploadBusinesscover();
                        }else{
                            if (businessvidestrurl!=null){
                                //上传视频
                                upLoadBusinessVideo(businessvidecverstrurl,businessvidestrurl);
                            }else{
                                if (businessid != 0){
                                    UpdateGiftBusiness();
                                }else {
                                    addGiftBusiness();
                                }
                            }
                        }
                    }
                } else {
                    // The key is fixed before the upload starts and joined into licence at once,
                    // so the comma order matches idcardlist whatever order the uploads finish in.
                    String fileName = "image/floorShop" + FileHttpHelper.getInstance().getFileName(".jpg");
                    if (i == 0) {
                        licence = fileName;
                    }else{
                        licence = licence+","+fileName;
                    }
                    FileHttpHelper.getInstance().upLoadFile(idcardlist.get(i),fileName, new QiniuInterface() {
                        @Override
                        public void onSuccess(String fileName) {
                            // This callback and the synchronous branch above share idcardindex;
                            // the next stage starts on whichever increment makes it equal the list
                            // size.
                            idcardindex++;
                            if (idcardindex == idcardlist.size()) {
                                System.out.println("---- giftbusiness--shopHead----"+shopHead);
                                if (loadimgList != null && loadimgList.size() != 0) {
                                    //封面图片
                                    uploadBusinesscover();
                                }else{
                                    if (businessvidestrurl!=null){
                                        //上传视频
                                        upLoadBusinessVideo(businessvidecverstrurl,businessvidestrurl);
                                    }else{
                                        if (businessid != 0){
                                            UpdateGiftBusiness();
                                        }else {
                                            addGiftBusiness();
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void progress(String key, double percent) {

                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
            }
        }
    }

    /*
    上传封面
     */
    private int shopimgindex;
    /**
     * Applies the same counting scheme as uploadIdcard to loadimgList. Reused keys count at once,
     * local files count when their upload succeeds, and reaching the list size starts the video
     * stage or goes straight to create or update. The first log line reads element 0, so callers
     * must pass a non-empty list, as both call sites check.
     */
    private void uploadBusinesscover() {
        System.out.println("-----loadimgList封面--------" + loadimgList.size()+"///"+loadimgList.get(0));
        // Reset so a repeated submit starts a fresh key string and counter.
        shopHead = "";
        shopimgindex = 0;
        // 封面
        if (loadimgList != null && loadimgList.size() != 0) {
            for (int i = 0; i < loadimgList.size(); i++) {
                if (loadimgList.get(i).contains("image/floorShop")) {
                    if (i == 0) {
                        shopHead = loadimgList.get(i);
                    } else {
                        shopHead = shopHead+ "," + loadimgList.get(i);
                    }
                    shopimgindex++;
                    // continue only once every cover image is handled
                    if (shopimgindex == loadimgList.size()) {
                        if (businessvidestrurl!=null){
                            //上传视频
                            upLoadBusinessVideo(businessvidecverstrurl,businessvidestrurl);
                        }else{
                            if (businessid != 0){
                                UpdateGiftBusiness();
                            }else {
                                addGiftBusiness();
                            }
                        }
                    }
                } else {
                    // As with the licence keys, the cover key goes into shopHead before its upload
                    // finishes.
                    String fileName = "image/floorShop" + FileHttpHelper.getInstance().getFileName(".jpg");
                    if (i == 0) {
                        shopHead = fileName;
                    } else {
                        shopHead = shopHead + "," + fileName;
                    }
                    // The callback's fileName parameter is not used; the payload carries the key
                    // chosen above.
                    FileHttpHelper.getInstance().upLoadFile(loadimgList.get(i),fileName, new QiniuInterface() {
                        @Override
                        public void onSuccess(String fileName) {
                            shopimgindex++;
                            if (shopimgindex == loadimgList.size()) {
                                System.out.println("---- giftbusiness--shopHead----"+shopHead);
                                if (businessvidestrurl!=null){
                                    //上传视频
                                    upLoadBusinessVideo(businessvidecverstrurl,businessvidestrurl);
                                }else{
                                    if (businessid != 0){
                                        UpdateGiftBusiness();
                                    }else {
                                        addGiftBusiness();
                                    }
                                }
                            }
                        }
                        @Override
                        public void progress(String key, double percent) {

                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
            }
        }
    }

    /*
    上传视频封面和视频
     */
    private void upLoadBusinessVideo(String videocoverImg, String activityVideo) {
        // With no video selected it goes straight to create or update, keeping whatever videoUrl
        // and videoCoverUrl already hold.
        if (businessvidestrurl != null) {
            // A path that already holds an "image/floorShop" key counts as uploaded, so no upload
            // runs and the stored video keys are sent unchanged.
            if (businessvidestrurl.contains("image/floorShop")) {
                if (businessid != 0){
                    UpdateGiftBusiness();
                }else {
                    addGiftBusiness();
                }
            } else {
                // This overload takes a key prefix and an extension and reports the stored key
                // through onSuccess, which becomes videoCoverUrl.
                FileHttpHelper.getInstance().upLoadFile(videocoverImg,"image/floorShop", ".jpg",new QiniuInterface() {
                    @Override
                    public void onSuccess(String fileName) {
                        videoCoverUrl = fileName;
                        System.out.println("-------shopVideoCover-----" + videoCoverUrl);
                        // The video upload starts only inside the cover's success callback. The
                        // request is therefore sent only after both uploads succeed, and a video
                        // key never exists without its cover key.
                        FileHttpHelper.getInstance().upLoadFile(activityVideo,"video/floorShop", ".mp4",new QiniuInterface() {
                            @Override
                            public void onSuccess(String fileName) {
                                videoUrl = fileName;
                                System.out.println("---- giftbusiness--shopVideoUrl----" + videoUrl);
                                if (businessid != 0){
                                    UpdateGiftBusiness();
                                }else {
                                    addGiftBusiness();
                                }
                            }

                            @Override
                            public void progress(String key, double percent) {

                            }

                            @Override
                            public void onFail() {

                            }
                        });
                    }

                    @Override
                    public void progress(String key, double percent) {

                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        }else{
            if (businessid != 0){
                UpdateGiftBusiness();
            }else {
                addGiftBusiness();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the return from location settings; initGps checks the provider again and may
        // show the same dialog if GPS is still off.
        if (requestCode == 100){
            initGps();
        }

        // Only the "imgurl" list from the picture picker is kept, replacing idcardlist entirely;
        // the two other extras are read and discarded.
        if (data != null && requestCode == ADD_Businessbackcard && resultCode == PictureAddActivity.IMGADD_BACK) {
            data.getStringArrayListExtra("finishaddlist");
            ArrayList<String> movielist = data.getStringArrayListExtra("imgurl");
            data.getStringArrayListExtra("deleurl");
            idcardlist = movielist;
            idcard_cover.setText("已设置");
            System.out.println("---Img----证照----" + idcardlist.size());
        }

        if (requestCode == BACK_GIFTHOTELLOCATION && resultCode == 20) {
            //获取landmark
            String latLng = data.getExtras().getString("latLng");
            if (latLng == null) {
                return;
            }
            String[] latlngstr = latLng.split("@");
            openhotel_text2.setText(latlngstr[1]);
            lat = NumberUtil.doublepoit(Double.parseDouble(latlngstr[2]));
            lon = NumberUtil.doublepoit(Double.parseDouble(latlngstr[3]));
        }
        if (requestCode == ADD_giftcoverPICTURE && resultCode == RESULT_OK) {
            String stringExtra = data.getStringExtra("image_url");
            // The cover is a single image, so the list is cleared before the new path is added.
            loadimgList.clear();
            loadimgList.add(stringExtra);
            System.out.println("---Img----封面----" + loadimgList.size());
            cook_house_cover.setText("已设置");
        }

        // Stores the local cover-frame and video paths; upLoadBusinessVideo uploads them at the
        // next submit.
        if (requestCode == BACK_GIFTBUSINESSVIDEO && resultCode == RESULT_OK) {
            businessvidecverstrurl = data.getStringExtra("image_url");
            businessvidestrurl = data.getStringExtra("video_url");
            System.out.println("---Img----视频---封面----" + businessvidecverstrurl
                    + "[]" + businessvidestrurl);
            openhotel_text5.setText("已设置");
        }
    }

    /*
    选择地址
     */
    private void AddressPopu(){
        // Dims the window to 40% while the area popup is open; confirm, cancel and dismiss each
        // restore full opacity.
        AreaSelectCommon area = new AreaSelectCommon(this,getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // A single-element array lets the anonymous listeners both write and read the confirm
        // flag.
        boolean[] confirmed = {false};
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                confirmed[0] = true;
                area.setPopuDismiss(area.popupAddress);
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();

                // The picker's numbers are shifted down by one before they are stored. Province 5,
                // city 3, district 2 become 4, 2, 1. For provinces 1, 24, 26 and 31, the picker's
                // city value becomes the district and city becomes 0, so province 24 with city 6
                // stores 23, 0, 5.
                if (province != 1 && province != 24 && province != 26 && province != 31) {
                    province = province - 1;
                    city = city - 1;
                    district = district - 1;
                } else {
                    province = province - 1;
                    district = city - 1;
                    city = 0;
                }
                search_area_add_btn.setText(Common.formatCityString(area.getStrAddres()));
            }
        });
        // Cancel clears the selection and shows "不限", so the submit check then asks for an area
        // again.
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);
                province = -1;
                city = -1;
                district = -1;
                search_area_add_btn.setText("不限");
            }
        });
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                if (!confirmed[0]) {
                    return;
                }
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                // Repeats the confirm button's mapping. Closing the popup by back or a tap outside
                // returns above and leaves the fields as they were; the cancel button's reset to -1
                // runs after this listener.
                if (province != 1 && province != 24 && province != 26 && province != 31) {
                    province = province - 1;
                    city = city - 1;
                    district = district - 1;
                } else {
                    province = province - 1;
                    district = city - 1;
                    city = 0;
                }
            }
        });
    }

    /**
     * Accepts a fix only for location types 61 and 161. It rounds both coordinates with
     * NumberUtil.doublepoit, stops the service and shows the address; any other type restarts the
     * service to try again.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            int errorCode = location.getLocType();
            if (errorCode == 61 || errorCode == 161) {
                lon = NumberUtil.doublepoit(location.getLongitude());
                lat = NumberUtil.doublepoit(location.getLatitude());
                locationService.stop();
                openhotel_text2.setText(location.getAddrStr());
                System.out.println("-----baidu--1--------" + location.getStreet());
                System.out.println("-----baidu--2--------" +location.getAddrStr());
                System.out.println("-----baidu--3--------" + location.getAddress());
            } else {
                // Restarting on any other type keeps the service requesting until one of the two
                // accepted types arrives.
                locationService.start();
            }
        }
    }

    /*
获取商家信息
 */
    private void getGiftBusiness(long id) {
        // Fills every form field and the audit buttons from the stored record; a status code other
        // than 0 leaves the form empty.
        new ShopFloorContract().getGiftMerchant(id, new BaseCallBack<BaseResponse<GiftBusinessInfo>>() {
            @Override
            public void onSuccess(BaseResponse<GiftBusinessInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    giftgoodsinfo = model.getData();
                    System.out.println("------giftinfoBean-------" + giftgoodsinfo.getShopName());

                    //审核类型：0：待审核，1：审核通过，2：审核不通过
                    if (isiftmanage == 0){
                        // In mode 0, pending or rejected records show approve and reject, while an
                        // approved record shows only btn_recheckok, which sends type 0.
                        if (giftgoodsinfo.getAuditType() == 0||giftgoodsinfo.getAuditType() == 2){
                            btn_addgoodsmanage.setVisibility(View.VISIBLE);
                            btn_nocheck.setVisibility(View.VISIBLE);
                            btn_recheckok.setVisibility(View.GONE);
                            btn_addgoodsmanage.setText("审核通过");
                        }else if (giftgoodsinfo.getAuditType() == 1){
                            btn_recheckok.setVisibility(View.VISIBLE);
                            btn_addgoodsmanage.setVisibility(View.GONE);
                            btn_nocheck.setVisibility(View.GONE);
                        }
                    }else if (isiftmanage == 1){
                        // A mode 1 edit shows only the submit button, whatever the audit type.
                        btn_recheckok.setVisibility(View.GONE);
                        btn_addgoodsmanage.setVisibility(View.VISIBLE);
                        btn_nocheck.setVisibility(View.GONE);
                    }

                    System.out.println("------giftgoodsinfo-------" + giftgoodsinfo.getShopName());

                    videoUrl = giftgoodsinfo.getVideoUrl();
                    videoCoverUrl = giftgoodsinfo.getVideoCoverUrl();
                    businessvidestrurl=videoCoverUrl;
                    // The area codes are taken as stored and turned back into a label by
                    // Common.formatNumToAddress2 further down.
                    province = giftgoodsinfo.getProvince();
                    city = giftgoodsinfo.getCity();
                    district = giftgoodsinfo.getDistrict();

                    // Keeping the stored licence and cover keys lets the upload stages skip any
                    // entry that contains "image/floorShop" instead of uploading it again.
                    licence = giftgoodsinfo.getLicence();
                    lat=giftgoodsinfo.getLat();
                    lon=giftgoodsinfo.getLon();

                    //封面
                    shopHead = giftgoodsinfo.getShopHead();
                    // The cover key string becomes the list that uploadBusinesscover walks,
                    // through AtUtils.getStringToList; the same string also seeds shopHead.
                    loadimgList = AtUtils.getStringToList(giftgoodsinfo.getShopHead());

                    if (!licence.isEmpty()){
                        idcardlist = AtUtils.getStringToList(giftgoodsinfo.getLicence());
                        idcard_cover.setText("已设置");
                    }
                    opensfbusiness_text1.setText(giftgoodsinfo.getShopName());
                    openhotel_text4.setText(giftgoodsinfo.getShopKeeper());
                    et_description.setText(giftgoodsinfo.getContent());
                    tv_textlimit.setVisibility(View.VISIBLE);
                    // The remaining count is computed straight from the loaded text, so a
                    // 40-character description shows 260.
                    content_length = 300 - giftgoodsinfo.getContent().length();
                    tv_textlimit.setText("还可以输入" + content_length + "字");
                    adress_tv.setText(giftgoodsinfo.getAddress());

                    search_area_add_btn.setText(Common.formatNumToAddress2(province, city, district));

                    openhotel_text41.setText(giftgoodsinfo.getTelephone());
                    //封面、视频
                    if (shopHead!=null){
                        cook_house_cover.setText("已设置");
                    }
                    if (videoUrl!=null) {
                        openhotel_text5.setText("已设置");
                    }
                    // The location label is rebuilt from the stored coordinates through
                    // GetAddressUtil.
                    openhotel_text2.setText(new GetAddressUtil(GiftBuisnessJoinActivity.this).getAddress(lon,lat));

                    // A stored record counts as having accepted the agreement, so the tick box
                    // starts checked and the submit check passes.
                    isAgreen=1;
                    agreeIm.setImageResource(R.mipmap.pub_zc_btn_007) ;
                }
            }
        });
    }
}
