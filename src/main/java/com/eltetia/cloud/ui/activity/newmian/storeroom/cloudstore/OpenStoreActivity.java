/*
 * Runs the "create shop" form: it collects a name, an avatar, an optional recorded video, an
 * intro, a location type, a contact region, a street address, a phone number, a supply source and
 * three two-way toggles, then publishes them. Click handlers, activity results, the video
 * broadcast and two popups all write into shared fields, and addHomeStore reads those fields to
 * build the request. Publishing runs in a fixed order: validate, upload the avatar, upload the
 * video cover and then the video if one was recorded, and post the JSON through
 * StoreRoomPresenter. A server status of 0 opens a dialog that either closes the screen or moves
 * on to shop attestation.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.RegexUtil;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建店铺
 *
 */
public class OpenStoreActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {

    private TextView text_back, text_title;
    private EditText op_store_name, op_detail_area, op_telephone;
    private TextView op_headtip, op_store_info, op_area_text, op_storegoods;
    private ImageView op_store_head, op_btn_head, op_store_video, op_btn_video;
    private LinearLayout storetype_ll;
    private TextView person_fulltime, person_parttime, hove_store, nohove_store;
    private TextView hove_factory, nohove_factory;
    private TextView lookfor_area;
    private Button btn_store_publish;
    /**
     * Created only in setStoreDialog, after the server has accepted the shop.
     */
    private OpenStoreDialog opendialog;
    /**
     * Request code for the avatar picker; onActivityResult matches it to read "IMAGE_URL".
     */
    private static int ADDSTOREHEAD = 200;
    /**
     * Request code for the intro editor; onActivityResult matches it to read "storeinfo".
     */
    private static int ADDINFO_BACK = 100;
    /**
     * Created the first time initCountyPopu runs and reused after that; it wraps countyView, which
     * setCounty builds.
     */
    private PopupWindow popupcounty;
    /**
     * Name of the item under the location wheel; it is copied into op_area_text only when the
     * popup's submit button is tapped.
     */
    private String countyname;
    private TextView county_cancel, county_submit;
    private View countyView;
    private WheelView countyWheelView;
    /**
     * Code returned by StoreGoodsSourcePopup and sent as sourceOfSupply; the current value is
     * passed back into the popup each time it opens.
     */
    private String sourceOfSupply;// 主要货源

    /**
     * Registered in initView and unregistered in onDestroy.
     */
    private SupportActivity.BaseBroadCase broadCase;

    /**
     * Avatar path from the picker; it is uploaded as is, and a value starting with "image/" is
     * shown relative to FileHttpHelper.qiniuHostUrl.
     */
    private String mImageUrl;
    /**
     * Upload key of the avatar, set in the first upload callback and sent as shopHead.
     */
    private String upheadimg;
    /**
     * Keys of the uploaded video and cover; they stay null when no video was recorded, and
     * JSONObject.put drops a key whose value is null.
     */
    private String upvideoUrl;
    private String upvideoCoverUrl;

    /**
     * These three toggles keep their 0 defaults in the request unless the user taps the other
     * option.
     */
    private int entityShop = 0;// 店铺类型 0：线上店 1：实体店
    private int managementType = 0;// 0全职 1兼职
    private int warehouse = 0;// 是否有仓库 0：没有 1：有
    /**
     * Filled by the recording broadcast; a non-empty videoUrl is what adds the cover and video
     * uploads to publishing.
     */
    private String videoUrl, videoCoverUrl;

    /**
     * Index into R.array.countytype_item; setCounty replaces the -1 with the wheel's current item.
     */
    private int location = -1;
    String address;
    /**
     * Region indices after the adjustment in AddressPopu; -1 means no region has been confirmed,
     * and publish checks only pro.
     */
    private int pro = -1, city = -1, district = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openstore);
        // initView also prebuilds the location wheel view, so its defaults exist before the popup
        // is first opened.
        initView();
    }

    private void initView() {
        // The video recording screen reports back through this broadcast action, which onReceived
        // handles.
        broadCase = this.registerBroadcas(new String[]{"com.fast.licheng.cloud.video_upload_result"});
        text_back = findViewById(R.id.hometitle_fanhui);
        text_back.setText("返回");
        text_back.setOnClickListener(this);
        text_title = findViewById(R.id.hometitle_name);
        text_title.setText("创建店铺");

        op_headtip = findViewById(R.id.op_headtip);
        op_headtip.setText("文件格式jpg、jpeg、png,\n建议图片尺寸150*150，比例1:1");
        op_store_name = findViewById(R.id.op_store_name);
        op_detail_area = findViewById(R.id.op_detail_area);

        op_telephone = findViewById(R.id.op_telephone);
        storetype_ll = findViewById(R.id.storetype_ll);

        person_fulltime = findViewById(R.id.person_fulltime);
        person_parttime = findViewById(R.id.person_parttime);
        person_fulltime.setOnClickListener(this);
        person_parttime.setOnClickListener(this);

        hove_store = findViewById(R.id.hove_store);
        nohove_store = findViewById(R.id.nohove_store);
        hove_store.setOnClickListener(this);
        nohove_store.setOnClickListener(this);

        hove_factory = findViewById(R.id.hove_factory);
        nohove_factory = findViewById(R.id.nohove_factory);
        hove_factory.setOnClickListener(this);
        nohove_factory.setOnClickListener(this);

        btn_store_publish = findViewById(R.id.btn_store_publish);
        btn_store_publish.setOnClickListener(this);

        op_storegoods = findViewById(R.id.op_storegoods);
        op_storegoods.setOnClickListener(this);

        op_store_head = findViewById(R.id.op_store_head);
        op_store_head.setOnClickListener(this);
        op_btn_head = findViewById(R.id.op_btn_head);
        op_btn_head.setOnClickListener(this);

        op_store_video = findViewById(R.id.op_store_video);
        op_store_video.setOnClickListener(this);
        op_btn_video = findViewById(R.id.op_btn_video);
        op_btn_video.setOnClickListener(this);

        op_store_info = findViewById(R.id.op_store_info);
        op_store_info.setOnClickListener(this);
        lookfor_area = findViewById(R.id.lookfor_area);
        lookfor_area.setOnClickListener(this);
        op_area_text = findViewById(R.id.op_area_text);// 所在地
        op_area_text.setOnClickListener(this);

        // Sets location and countyname from the wheel's default item, but op_area_text stays empty
        // until the user submits the popup.
        setCounty();

    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        videoUrl = intent.getStringExtra("KEY_URL");
        op_store_video.setBackgroundColor(Color.parseColor("#ffffff"));
        Glide.with(this).load(videoUrl).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(op_store_video);
        videoCoverUrl = intent.getStringExtra("KEY_IMG_URL");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == ADDSTOREHEAD) {
                ArrayList<String> imgsUrl = data.getStringArrayListExtra("IMAGE_URL");
                if (imgsUrl != null && imgsUrl.size() > 0) {
                    // Only the first entry is used, which matches the picker being opened with
                    // picture_size 1.
                    mImageUrl = imgsUrl.get(0);
                    // For example, "image/a.jpg" loads from qiniuHostUrl + "image/a.jpg", while
                    // any other value, such as a local path, loads directly.
                    if (mImageUrl.startsWith("image/")) {
                        Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mImageUrl).apply(new RequestOptions().optionalCircleCrop()).into(op_store_head);
                    } else {
                        Glide.with(this).load(mImageUrl).apply(new RequestOptions().optionalCircleCrop()).into(op_store_head);
                    }
                }
            }
        }
        if (requestCode == ADDINFO_BACK){
            if (data != null) {
                String storeinfo = data.getStringExtra("storeinfo");
                op_store_info.setText(storeinfo);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            // Each toggle pair works the same way: the chosen side gets white text and a filled
            // drawable, the other side gets grey text and an outline drawable, and the int field
            // records the choice.
            case R.id.person_fulltime:
                managementType = 0;
                person_fulltime.setTextColor(getResources().getColor(R.color.white));
                person_fulltime.setBackgroundResource(R.drawable.leftlayer_storetype);
                person_parttime.setTextColor(Color.parseColor("#d7d7d7"));
                person_parttime.setBackgroundResource(R.drawable.rightlayer_storetype_nocolor);
                break;
            case R.id.person_parttime:
                managementType = 1;
                person_parttime.setTextColor(getResources().getColor(R.color.white));
                person_parttime.setBackgroundResource(R.drawable.rightlayer_storetype);
                person_fulltime.setTextColor(Color.parseColor("#d7d7d7"));
                person_fulltime.setBackgroundResource(R.drawable.leftlayer_storetype_nocolor);
                break;
            case R.id.hove_store:
                entityShop = 1;
                hove_store.setTextColor(getResources().getColor(R.color.white));
                hove_store.setBackgroundResource(R.drawable.leftlayer_storetype);
                nohove_store.setTextColor(Color.parseColor("#d7d7d7"));
                nohove_store.setBackgroundResource(R.drawable.rightlayer_storetype_nocolor);

                break;
            case R.id.nohove_store:
                entityShop = 0;
                nohove_store.setTextColor(getResources().getColor(R.color.white));
                nohove_store.setBackgroundResource(R.drawable.rightlayer_storetype);
                hove_store.setTextColor(Color.parseColor("#d7d7d7"));
                hove_store.setBackgroundResource(R.drawable.leftlayer_storetype_nocolor);
                break;
            case R.id.hove_factory:
                warehouse = 1;
                hove_factory.setTextColor(getResources().getColor(R.color.white));
                hove_factory.setBackgroundResource(R.drawable.leftlayer_storetype);
                nohove_factory.setTextColor(Color.parseColor("#d7d7d7"));
                nohove_factory.setBackgroundResource(R.drawable.rightlayer_storetype_nocolor);
                break;
            case R.id.nohove_factory:
                warehouse = 0;
                nohove_factory.setTextColor(getResources().getColor(R.color.white));
                nohove_factory.setBackgroundResource(R.drawable.rightlayer_storetype);
                hove_factory.setTextColor(Color.parseColor("#d7d7d7"));
                hove_factory.setBackgroundResource(R.drawable.leftlayer_storetype_nocolor);
                break;
            case R.id.btn_store_publish:
                // Checks run in order, and the first failure shows its toast and breaks out; for
                // example, a 16-character name is rejected and a 15-character name passes.
                String storename = op_store_name.getText().toString();
                if (storename.isEmpty()) {
                    ToastUtil.showToast2("请填写店铺名称");
                    break;
                }
                if (!storename.isEmpty() && storename.length() > 15) {
                    ToastUtil.showToast2("店铺名称最长15个字");
                    break;
                }
                if (TextUtils.isEmpty(mImageUrl)) {
                    ToastUtil.showToast2("请上传店铺头像");
                    break;
                }
                if (op_store_info.getText().toString().isEmpty()) {
                    ToastUtil.showToast("请填写店铺简介");
                    break;
                }
                // op_area_text is filled only by the location popup's submit, so this fails until
                // a location has been confirmed.
                if (op_area_text.getText().toString().isEmpty()) {
                    ToastUtil.showToast("请选择所在地");
                    break;
                }
                // pro is still -1 if no region was ever confirmed or if the region popup was
                // cancelled.
                if (pro == -1) {
                    ToastUtil.showToast("请选择联系地址");
                    break;
                }
                if (op_detail_area.getText().toString().isEmpty()) {
                    ToastUtil.showToast2("请填写详细地址");
                    break;
                }
                // The number must pass both RegexUtil.isMobileNumber and StringUtil.isMobileNO.
                if (op_telephone.getText().toString() == null || !RegexUtil.isMobileNumber(op_telephone.getText().toString()) || !StringUtil.isMobileNO(op_telephone.getText().toString())) {
                    ToastUtil.showToast("请输入完整电话号码");
                    break;
                }
                if (op_storegoods.getText().toString().isEmpty()) {
                    ToastUtil.showToast2("请选择货源");
                    break;
                }

                // Starts the upload chain; the shop itself is created only when every upload step
                // succeeds.
                upStoreLoadFile(1);
                break;
            case R.id.op_area_text:
                initCountyPopu();
                break;
            case R.id.op_store_head:
            case R.id.op_btn_head:// 店铺头像
                // The picker returns its selection through onActivityResult with ADDSTOREHEAD.
                Intent it = new Intent(this, ActivityJBAddImg.class);
                it.putExtra("picture_size", 1);
                startActivityForResult(it, ADDSTOREHEAD);

                break;
            case R.id.op_store_video:
            case R.id.op_btn_video:
                // The recording comes back as a broadcast to onReceived, not as an activity
                // result.
                GotoOtherHouseHelper.goRecordActivity(this);
                break;
            case R.id.op_store_info:
                // The editor is opened with type 1 and returns its text under "storeinfo".
                Intent intent=new Intent(this, StoreAddInfoActivity.class);
                intent.putExtra("titlename", "店铺简介");
                intent.putExtra("type",1);
                startActivityForResult(intent,ADDINFO_BACK);
                break;
            case R.id.lookfor_area:
                AddressPopu();
                break;
            case R.id.op_storegoods:
                // The popup receives the current code and the displayed names; its callback stores
                // the new code and shows the new names.
                new StoreGoodsSourcePopup(sourceOfSupply, op_storegoods.getText().toString(), this, new StoreGoodsSourcePopup.GoodsCallBack() {
                    @Override
                    public void checkCall(String goodssource, String goodnames) {
                        sourceOfSupply = goodssource;
                        op_storegoods.setText(goodnames);
                        System.out.println("-----主要货源------" + sourceOfSupply);

                    }
                });
                break;
            case R.id.search_sex_popuconfirm_cancel:// 所在地选择
                // Cancel leaves op_area_text as it was, though countyname and location keep
                // whatever the wheel last showed.
                setPopuDismiss(popupcounty);
                break;
            case R.id.search_sex_popuconfirm_submit:
                // location is already up to date, because onChanged runs on every wheel change.
                op_area_text.setText(countyname);
                setPopuDismiss(popupcounty);
                break;

        }

    }

    // 创建店铺接口
    private void addHomeStore() {
        // Gathers the form fields, the upload keys and the region indices into one JSON object;
        // province, city and district carry the adjusted indices from AddressPopu, and location
        // carries the wheel index.
        JSONObject object = new JSONObject();
        try {
            object.put("shopName", op_store_name.getText().toString());
            object.put("shopHead", upheadimg);
            object.put("videoUrl", upvideoUrl);
            object.put("videoCoverUrl", upvideoCoverUrl);
            object.put("content", op_store_info.getText().toString());
            object.put("address", op_detail_area.getText().toString());
            object.put("phone", op_telephone.getText().toString());
            object.put("managementType", managementType);
            object.put("sourceOfSupply", sourceOfSupply);
            object.put("city", city);// 市
            object.put("district", district);// 县
            object.put("entityShop", entityShop);
            object.put("warehouse", warehouse);
            object.put("location", location);// 所在地选项下标
            object.put("province", pro);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println("--------发布params-----" + object);
        // A new presenter is created on every publish.
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        // Only onSuccess is handled here; it hides the loading view and, once the server has
        // accepted the shop (statusCode 0), shows the success dialog.
        presenter.addStoreRoom(object, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                hideLoadingView();
                if (model.getStatusCode() == 0) {
                    setStoreDialog();
                }
            }
        });
    }

    // 先上传头像，再上传视频
    private void upStoreLoadFile(final int uploadType) {
        // This runs again on the recursive call with 2, so the loading view is shown a second time
        // while it is still open.
        showLoadingView("店铺创建中");
        if (uploadType == 1) {
            // The avatar goes to "image/homeShop" as .jpg; on success the shop is posted straight
            // away when there is no video, otherwise the chain continues with step 2.
            FileHttpHelper.getInstance().upLoadFile(mImageUrl, "image/homeShop", ".jpg", new QiniuInterface() {
                @Override
                public void onSuccess(String fileName) {
                    upheadimg = fileName;
                    if (TextUtils.isEmpty(videoUrl)) {
                        addHomeStore();
                    } else {
                        upStoreLoadFile(2);
                    }
                }

                @Override
                public void progress(String key, double percent) {
                }

                @Override
                public void onFail() {
                    hideLoadingView();
                }
            });
        }
        if (uploadType == 2) {
            // The cover uploads first, and the video upload is nested in its success callback; the
            // cover key is held in videocover and stored only after the video succeeds, so one
            // publish with a video makes three uploads and then one request.
            FileHttpHelper.getInstance().upLoadFile(videoCoverUrl, "image/homeShop", ".jpg", new QiniuInterface() {
                @Override
                public void onSuccess(final String videocover) {
                    FileHttpHelper.getInstance().upLoadFile(videoUrl, "video/homeShop", ".mp4", new QiniuInterface() {
                        @Override
                        public void onSuccess(String fileName) {
                            upvideoUrl = fileName;
                            upvideoCoverUrl = videocover;
                            addHomeStore();
                        }

                        @Override
                        public void progress(String key, double percent) {
                        }

                        @Override
                        public void onFail() {
                            // Failure of either the cover or the video upload ends the chain here,
                            // with no request sent.
                            hideLoadingView();
                        }
                    });
                }

                @Override
                public void progress(String key, double percent) {
                }

                @Override
                public void onFail() {
                    hideLoadingView();
                }
            });
        }
    }

    // 设置所在地地址
    private void setCounty() {
        // The view is inflated once and handed to the PopupWindow later, so the wheel keeps its
        // position between openings.
        LayoutInflater inflater = getLayoutInflater();
        countyView = inflater.inflate(R.layout.search_sex_popu, null);
        TextView search_marry_name = countyView.findViewById(R.id.search_marry_name);
        search_marry_name.setText("选择所在地");
        countyWheelView = (WheelView) countyView.findViewById(R.id.search_sex_populistview);
        county_cancel = countyView.findViewById(R.id.search_sex_popuconfirm_cancel);
        county_submit = countyView.findViewById(R.id.search_sex_popuconfirm_submit);
        county_cancel.setOnClickListener(this);
        county_submit.setOnClickListener(this);
        countyWheelView.addChangingListener(this);
        // Shows one item at a time, filled from the same string array that countyname is read
        // from.
        countyWheelView.setVisibleItems(1);
        countyWheelView.setViewAdapter(new ArrayWheelAdapter<String>(this, getResources().getStringArray(R.array.countytype_item)));
        location = countyWheelView.getCurrentItem();
        countyname = getResources().getStringArray(R.array.countytype_item)[location];
    }

    // 店铺创建成功
    private void setStoreDialog() {
        opendialog = new OpenStoreDialog(this);
        opendialog.setTagtxt("恭喜您创建店铺成功");
        opendialog.setcontexttxt("开通店铺还需认证相关信息");
        opendialog.setvisibility(true);
        opendialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        opendialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 前往店铺认证
                Intent intent = new Intent(OpenStoreActivity.this, StoreAttestationActivity.class);
                startActivity(intent);
                finish();
            }
        });
        opendialog.show();
    }

    /**
     * Reuses the single popup; focus, outside-touch and background are set again on every opening,
     * and the dismiss listener is replaced each time.
     */
    private void initCountyPopu() {
        if (popupcounty == null) {
            popupcounty = new PopupWindow(countyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupcounty.setFocusable(true);
        popupcounty.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupcounty.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window while the popup is open; the dismiss listener sets alpha back
        // to 1.
        lp.alpha = 0.4f; // 0.0-1.0
        getWindow().setAttributes(lp);

        // The title view only supplies a window token; the popup is placed at the bottom center of
        // the screen.
        popupcounty.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupcounty.setOnDismissListener(new PopupWindow.OnDismissListener() {

            // 在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

    }

    private void setPopuDismiss(PopupWindow popu) {
        // Returns without doing anything when the popup has never been created.
        if (popu != null) {
            popu.dismiss();
        }
    }

    // 选择地址
    private void AddressPopu() {
        // Builds a new AreaSelectCommon on every opening, so the region choice always starts
        // fresh.
        final AreaSelectCommon area = new AreaSelectCommon(this, getWindowManager());//初始化popu
        area.initAddressPopu();//popu设置界面
        area.setUpViews("");//对popu做一些改动
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;//背景不透明度
        getWindow().setAttributes(lp);
        // A one-element array lets the anonymous listeners share and change a flag that lives in
        // this method.
        final boolean[] confirmed = {false};
        //popu确定按钮监听
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                // The flag is set before dismissing, so onDismiss also reads and converts the
                // selection; the lines below then read the same raw values from area again and get
                // the same result.
                confirmed[0] = true;
                area.setPopuDismiss(area.popupAddress);
                pro = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                // Selector values 1, 24, 26 and 31 take a two-level path: the second level becomes
                // the district and city becomes 0. For example, raw values 1 and 5 give pro 0,
                // district 4 and city 0, while raw values 10, 3 and 7 give 9, 2 and 6.
                if (pro == 1 || pro == 24 || pro == 26 || pro == 31) {
                    pro = pro - 1;
                    district = city - 1;
                    city = 0;
                } else {
                    pro = pro - 1;
                    city = city - 1;
                    district = district - 1;
                }
                address = area.getStrAddres();
                lookfor_area.setText(Common.formatCityString(address));
            }
        });
        //popu取消按钮监听
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);

                // Resetting to -1 makes publish stop at the contact-address check until a region
                // is confirmed again.
                pro = -1;
                city = -1;
                district = -1;
                address = "请选择";
                if (address.endsWith("-")) {
                    address = address.substring(0, address.length() - 1);
                }
                lookfor_area.setText(address);
            }
        });
        //popu取消背景恢复
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                // Every dismissal restores full opacity, whether it came from submit, cancel, back
                // or an outside tap.
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);

                // Runs on every dismissal, including inside the submit and cancel handlers'
                // setPopuDismiss. Back or a tap outside leaves the fields and text as they were;
                // only a confirmed choice is read here.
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

                lookfor_area.setText(Common.formatCityString(address));
            }
        });
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == countyWheelView) {
            location = countyWheelView.getCurrentItem();
            countyname = getResources().getStringArray(R.array.countytype_item)[location];

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in initView.
        unregisterReceiver(broadCase);
    }
}
