/*
 * Builds a shop goods listing, either a new one or, when started with a nonzero "storegoodsid"
 * extra, an existing one loaded from the server for editing. Picker screens report back through
 * onActivityResult. The category choice and a recorded video instead arrive through a broadcast
 * receiver, registered in onCreate and unregistered in onDestroy. Every choice builds up in the
 * activity's fields. On confirm the form is validated and a callback chain runs in fixed order:
 * detail images, the description record, the video cover and video, the main images, and last the
 * add or update request, which closes the screen on success. A failed upload at any stage hides
 * the progress layout, shows a toast and ends the chain.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GoodsDescribe;
import com.eltetia.cloud.http.bean.GoodsDetailInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ChooceDeliveryActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ScreenPhoneTypeActivity;
import com.eltetia.cloud.ui.activity.record.RecordActivity;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.view.ChatTextureView;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for the tappable views, so those taps go through the
 * single onClick switch on view id.
 */
public class AddGoodsActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Receives the category choice and the recorded-video result; created and registered in
     * initReceiver, unregistered in onDestroy.
     */
    private GoodsTypecastReceiver goodsTypeBR;
    private TextView text_back,text_title;
    private ImageView goods_add_img,iv_img,iv_camera,video_img_dele;
    private LinearLayout video_ll,ProgressBar_ll,attribute_linear;
    private RelativeLayout vidoe_rela,returngoods_linear,goodsguarantee_linear;
    private ChatTextureView storegoods_addvideo;
    private TextView goods_new,goods_usered,goods_categoryinfo,goods_attribute,
            goods_place,goods_specs,goods_express,goods_deliver,goods_detailinfo,
            stocknum_1,stocknum_2,starttime_txt,computer_user,phone_user,showwindow_yes,
            showwindow_no,freeshipping_yes,freeshipping_no,invoice_yes,invoice_no,
            guarantee_yes,guarantee_no,goods_storetype,tv_notice_tip,tv_top_txt,goods_brandinfo;
    private EditText ed_goods_name,ed_goods_price,ed_goods_stock,ed_goods_barcode,
            ed_goods_code;
    private ProgressBar pb_notice;
    private Button btn_addgoods;
    private ImageView returngoods_im,goodsguarantee_im;
    /**
     * Main image entries in display order. Each entry is either a server key, recognised by
     * containing "image/homeShop", or a local file path that uploadImg still has to upload. It is
     * handed to the picture screen and replaced by the list that screen returns.
     */
    private ArrayList<String> loadimgList = new ArrayList<>();
    /**
     * List returned by the picture screen; when non-empty, uploadImg uploads the local entries of
     * loadimgList, otherwise it joins loadimgList as it stands.
     */
    private ArrayList<String> finishaddlist = new ArrayList<>();
    private ArrayList<String> delelist = new ArrayList<>();
    private ArrayList<String> imgList = new ArrayList<>();  //展示图片数据集合
    /**
     * Values posted in the goods request. Most come from pickers or from the loaded goods;
     * goodsTitle, barCode, code and startTime are read from the form only when the confirm button
     * is pressed.
     */
    private String branditem,propertyName,specialProperty,brand,barCode,code,startTime,videoCoverUrl,videoUrl,imgUrl,
            goodsTitle,usedSort,sort,selectproperty,details;
    /**
     * detailimgurl holds the joined detail image keys that are sent with the description request.
     */
    String allattribute,detailimgurl;
    /**
     * Local paths of a newly recorded video and its cover image, taken from the broadcast. A
     * non-null videourlPath is what routes the submit chain through upLoadVideo.
     */
    String videourlPath,vedioImagePath;//提交服务器视频路径
    /**
     * specs starts as an empty string and nothing in this class assigns it, so both goods requests
     * carry an empty string for it.
     */
    private String address,specs="";
    /**
     * A nonzero storegoodsid selects edit mode: update request and changed button label. A nonzero
     * detailsId selects updating the description record rather than adding one. goodCategoryId and
     * goodsBrandId are only passed on to the attribute picker.
     */
    private long brandindex,storegoodsid,sortId,usedSortId,detailsId,goodCategoryId,goodsBrandId,brandId;
    /**
     * Most flags start at 1, the "no" side according to the payload comments. province, city and
     * district start at -1, which the submit check rejects until a place is chosen.
     */
    private int goodsType=0,province=-1,city=-1,district=-1,pinkageType=1,invoice=1,guarantee=1,refunds=1,returnPolicy=1,
            stockCount=1,spike=1,galleryFeatured=1,levelOne,levelTwo,levelThree,levelFour,levelFive,stock;
    /**
     * Request codes that pair each startActivityForResult with its block in onActivityResult; each
     * block also checks the result code that the child screen is expected to set.
     */
    private static final int ADD_GOODSIMG = 1;//请求码
    private static final int BACK_ADDBRAND = 2;//品牌请求码
    private static final int BACK_GOODSDESCRIBE = 3;//商品描述请求码
    private static final int ADD_SELECTTYPE_BACK = 4;//添加类目请求码
    private static final int ADDGOODS_ERPRESS = 5;//添加邮费请求码
    private static final int SELECT_TYPEFINISH = 7;//选中类目请求码
    /**
     * Parsed from the price box at submit and range-checked before use.
     */
    private double price;
    /**
     * Display names taken from expressMode; only used to build the text of goods_express.
     */
    private List<String> expresslist = new ArrayList<>();
    /**
     * Raw delivery string sent to the server: entries separated by ";" and fields by ",", the
     * first field being the shown name.
     */
    private String expressMode;
    /**
     * Special property entries from the loaded goods, and the name part before "_" of each, used
     * for display only.
     */
    ArrayList<String> speciallist = new ArrayList<>();
    ArrayList<String> specialnamelist = new ArrayList<>();
    /**
     * Attribute value parts taken from propertyName, used for display and for selectproperty.
     */
    private ArrayList<String> allattributelist = new ArrayList<>();
    private GoodsDescribe describeInfo = new GoodsDescribe();
    /**
     * Detail images of the description. Loaded as server keys from the description record, or
     * replaced by the describe screen's returned list.
     */
    ArrayList<String> detailurllist = new ArrayList<>();
    /**
     * Non-empty when the describe screen reports newly added local images; that makes
     * uploadGoodsDetailImg upload entries instead of joining them directly.
     */
    ArrayList<String> detailnewimglist = new ArrayList<>();
    private ArrayList<String> detaillist = new ArrayList<>();
    /**
     * Last loaded goods record; replaced wholesale by findGoodsinfo.
     */
    private GoodsDetailInfo storegoodsinfo = new GoodsDetailInfo();
    /**
     * Category id from the last category broadcast; a missing extra keeps the previous value. It
     * is then copied into usedSortId.
     */
    long goodsid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addgoods);
        // Uses the field's initial 0 when the extra is missing, and 0 means add mode everywhere
        // below.
        storegoodsid = getIntent().getLongExtra("storegoodsid",storegoodsid);
        // The receiver is registered first; the views it touches are looked up by init on the next
        // line, within the same onCreate.
        initReceiver();
        init();
        // Edit mode: the goods are fetched asynchronously, so the form fills only when the
        // response arrives, while the button label changes at once.
        if (storegoodsid!=0){
            findGoodsinfo(storegoodsid);
            btn_addgoods.setText("立即修改");
        }
    }

    /**
     * Looks up the views and makes this activity their click listener. goods_brandinfo is
     * deliberately left without a listener here; it gets one only when a category is known, from
     * the category broadcast or the loaded goods, because the brand picker is sent usedSortId.
     */
    private void init() {
        text_back = (TextView) findViewById(R.id.hometitle_fanhui);
        text_back.setText("返回");
        text_back.setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.hometitle_name);
        text_title.setText("添加商品");

        goods_add_img = (ImageView) findViewById(R.id.goods_add_img);
        goods_add_img.setOnClickListener(this);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        iv_img.setOnClickListener(this);
        tv_top_txt = (TextView) findViewById(R.id.tv_top_txt);
        iv_camera = (ImageView) findViewById(R.id.iv_camera);
        iv_camera.setOnClickListener(this);
        video_ll = (LinearLayout) findViewById(R.id.video_ll);//添加视频
        video_ll.setOnClickListener(this);
        vidoe_rela = (RelativeLayout) findViewById(R.id.vidoe_rela);
        //添加视频
        storegoods_addvideo = (ChatTextureView) findViewById(R.id.storegoods_addvideo);
        video_img_dele = (ImageView) findViewById(R.id.video_img_dele);
        video_img_dele.setOnClickListener(this);

        goods_new = (TextView) findViewById(R.id.goods_new);
        goods_new.setOnClickListener(this);
        goods_usered = (TextView) findViewById(R.id.goods_usered);
        goods_usered.setOnClickListener(this);

        ed_goods_name = (EditText) findViewById(R.id.ed_goods_name);
        goods_categoryinfo = (TextView) findViewById(R.id.goods_categoryinfo);//类目
        goods_categoryinfo.setOnClickListener(this);
        goods_brandinfo = (TextView) findViewById(R.id.goods_brandinfo);//品牌

        attribute_linear = (LinearLayout) findViewById(R.id.attribute_linear);//规格属性整个容器
        goods_attribute = (TextView) findViewById(R.id.goods_attribute);
        goods_attribute.setOnClickListener(this);
        goods_place = (TextView) findViewById(R.id.goods_place);
        goods_place.setOnClickListener(this);
        goods_specs = (TextView) findViewById(R.id.goods_specs);
        goods_specs.setOnClickListener(this);
        ed_goods_price = (EditText) findViewById(R.id.ed_goods_price);
        ed_goods_stock = (EditText) findViewById(R.id.ed_goods_stock);

        goods_detailinfo = (TextView) findViewById(R.id.goods_detailinfo);//商品描述
        goods_detailinfo.setOnClickListener(this);

        ed_goods_barcode = (EditText) findViewById(R.id.ed_goods_barcode);
        ed_goods_code = (EditText) findViewById(R.id.ed_goods_code);

        goods_storetype = (TextView) findViewById(R.id.goods_storetype);//分类
        goods_storetype.setOnClickListener(this);

        goods_deliver = (TextView) findViewById(R.id.goods_deliver);//发货地点
        goods_deliver.setOnClickListener(this);
        freeshipping_yes = (TextView) findViewById(R.id.freeshipping_yes);//包邮
        freeshipping_no = (TextView) findViewById(R.id.freeshipping_no);
        freeshipping_yes.setOnClickListener(this);
        freeshipping_no.setOnClickListener(this);
        goods_express = (TextView) findViewById(R.id.goods_express);
        goods_express.setOnClickListener(this);

        invoice_yes = (TextView) findViewById(R.id.invoice_yes);//发票
        invoice_no = (TextView) findViewById(R.id.invoice_no);
        invoice_yes.setOnClickListener(this);
        invoice_no.setOnClickListener(this);
        guarantee_yes = (TextView) findViewById(R.id.guarantee_yes);//保修
        guarantee_no = (TextView) findViewById(R.id.guarantee_no);
        guarantee_yes.setOnClickListener(this);
        guarantee_no.setOnClickListener(this);

        returngoods_linear = (RelativeLayout) findViewById(R.id.returngoods_linear);//退货
        returngoods_linear.setOnClickListener(this);
        returngoods_im = (ImageView) findViewById(R.id.returngoods_im);
        goodsguarantee_linear = (RelativeLayout) findViewById(R.id.goodsguarantee_linear);//退货保证
        goodsguarantee_linear.setOnClickListener(this);
        goodsguarantee_im = (ImageView) findViewById(R.id.goodsguarantee_im);

        stocknum_1 = (TextView) findViewById(R.id.stocknum_1);
        stocknum_2 = (TextView) findViewById(R.id.stocknum_2);
        stocknum_1.setOnClickListener(this);
        stocknum_2.setOnClickListener(this);
        starttime_txt = (TextView) findViewById(R.id.starttime_txt);//开始时间
        starttime_txt.setOnClickListener(this);

        //秒
        computer_user = (TextView) findViewById(R.id.computer_user);
        phone_user = (TextView) findViewById(R.id.phone_user);
        computer_user.setOnClickListener(this);
        phone_user.setOnClickListener(this);

        showwindow_no = (TextView) findViewById(R.id.showwindow_no);
        showwindow_yes = (TextView) findViewById(R.id.showwindow_yes);
        showwindow_yes.setOnClickListener(this);
        showwindow_no.setOnClickListener(this);
        btn_addgoods = (Button) findViewById(R.id.btn_addgoods);//确定
        btn_addgoods.setOnClickListener(this);

        ProgressBar_ll = (LinearLayout) findViewById(R.id.ProgressBar_ll);       //加载
        tv_notice_tip = (TextView) findViewById(R.id.tv_notice_tip);
        pb_notice = (ProgressBar) findViewById(R.id.pb_notice);
    }

    /**
     * Fetches one goods record and copies each value both into the form views and into the
     * activity fields. A later submit without further edits therefore resends the loaded values,
     * apart from the ones read from the form boxes at submit.
     */
    private void findGoodsinfo(long id) {
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        presenter.findGoodsdetail(id,  new BaseCallBack<BaseResponse<GoodsDetailInfo>>(){
            @Override
            public void onSuccess(BaseResponse<GoodsDetailInfo> baseResponse) {
                super.onSuccess(baseResponse);
                storegoodsinfo = baseResponse.getData();
                // imgUrl is parsed into a list of server keys. The first key is shown from
                // imghostUrl plus "/" plus the key, and the count label shows the list size; an
                // empty list brings back the add placeholder.
                if (storegoodsinfo.getImgUrl()!=null){//图片
                    loadimgList = AtUtils.getStringToList(storegoodsinfo.getImgUrl());
                    if (loadimgList == null || loadimgList.size() == 0) {
                        goods_add_img.setVisibility(View.VISIBLE);
                        iv_img.setVisibility(View.GONE);
                        tv_top_txt.setVisibility(View.GONE);
                        iv_camera.setVisibility(View.GONE);
                    } else {
                        goods_add_img.setVisibility(View.GONE);
                        iv_img.setVisibility(View.VISIBLE);
                        tv_top_txt.setVisibility(View.VISIBLE);
                        iv_camera.setVisibility(View.VISIBLE);
                        Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+loadimgList.get(0)).into(iv_img);
                    }
                    tv_top_txt.setText("您已上传了" + loadimgList.size() + "张");
                }

                //视频
                videoUrl=storegoodsinfo.getVideoUrl();
                videoCoverUrl=storegoodsinfo.getVideoCoverUrl();
                if (videoUrl!=null){
                    vidoe_rela.setVisibility(View.VISIBLE);
                    //添加分享视频
                    String localFile = UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.CHAT_LOAD_VIDEO_URL) + videoUrl;
                    final File file = new File(localFile);
                    if(file.exists()){
                        storegoods_addvideo.playVideo(file.getAbsolutePath());
                    }else{
                        FileHttpHelper.getInstance().downLoadFile(localFile,videoUrl,new FileHttpHelper.DownLoadListener() {
                            @Override
                            public void onsucess(String path) {
                                storegoods_addvideo.playVideo(file.getAbsolutePath());
                            }
                            @Override
                            public void onProgress(int pro) {
                            }
                            @Override
                            public void onfail() {
                            }
                            @Override
                            public void onfnish() {
                            }
                        });
                    }
                    // Once prepared, the player is muted and started, so the preview autoplays
                    // silently.
                    storegoods_addvideo.setPreparedListener(new ChatTextureView.PreparedListener() {
                        @Override
                        public void OnPreparedListener(MediaPlayer mp) {
                            mp.setVolume(0f,0f);
                            mp.start();
                        }
                    });
                }else {
                    vidoe_rela.setVisibility(View.GONE);
                }
                // Price and stock are turned into text with "" + value, so the boxes show the
                // numbers exactly as Java formats them.
                ed_goods_name.setText(storegoodsinfo.getGoodsTitle());//标题
                ed_goods_price.setText(""+storegoodsinfo.getPrice());//价格
                ed_goods_stock.setText(""+storegoodsinfo.getStock());//库存
                starttime_txt.setText(storegoodsinfo.getStartTime());//开始时间

                barCode=ed_goods_barcode.getText().toString();
                ed_goods_barcode.setText(storegoodsinfo.getBarCode()); //商家编码
                ed_goods_code.setText(storegoodsinfo.getCode());//商品编码

                //覆盖信息的判断
                detailsId =storegoodsinfo.getDetailsId();//商品描述ID
                findDescribeinfo(detailsId);
                // Two category pairs are kept apart: sort/sortId is the shop's own classification
                // shown in goods_storetype, and usedSort/usedSortId is the sale category shown in
                // goods_categoryinfo.
                sortId = storegoodsinfo.getSortId();//自定义类目id
                sort = storegoodsinfo.getSort();//自定义分类名
                goods_storetype.setText(sort);//自定义分类 ,销售分类
                usedSort = storegoodsinfo.getUsedSort();//销售类目名称
                usedSortId =  storegoodsinfo.getUsedSortId();//销售类目
                goods_categoryinfo.setText(usedSort);
                levelOne = storegoodsinfo.getLevelOne();//一级类目
                levelTwo = storegoodsinfo.getLevelTwo();
                levelThree = storegoodsinfo.getLevelThree();
                levelFour = storegoodsinfo.getLevelFour();
                levelFive = storegoodsinfo.getLevelFive();
                brand = storegoodsinfo.getBrand();//品牌
                brandId = storegoodsinfo.getBrandId();//品牌Id
                goods_brandinfo.setText(storegoodsinfo.getBrand());//品牌
                propertyName = storegoodsinfo.getPropertyName();//属性及属性值
                // Without a brand the attribute area stays hidden and no attribute lists are
                // built, so the display parsing below only runs for branded goods.
                if (brand == null) {
                } else {//显示
                    attribute_linear.setVisibility(View.VISIBLE);
                    // The attribute picker is keyed by the sale category and the loaded brand id.
                    goodCategoryId = usedSortId;
                    goodsBrandId = storegoodsinfo.getBrandId();
                    // Each ";" entry of propertyName is split on "_" and the part after it is
                    // kept. For example "3_12;4_15" gives 12 and 15, and a single entry "3_12"
                    // gives 12.
                    if (propertyName.contains(";")){
                        for (int i = 0;i<propertyName.split(";").length;i++){
                            allattribute =propertyName.split(";")[i].split("_")[1];
                            allattributelist.add(allattribute);
                        }
                    }else {
                        allattributelist.add(propertyName.split("_")[1]);
                    }
                    // Special property entries keep the part before "_". When any exist they are
                    // shown ahead of the normal attributes, with a "," between the two groups.
                    specialProperty = storegoodsinfo.getSpecialProperty();
                    if (!TextUtils.isEmpty(specialProperty)){
                        speciallist = AtUtils.StringToList(specialProperty);
                        for (int i = 0;i<speciallist.size();i++){
                            specialnamelist.add(speciallist.get(i).split("_")[0]);//特殊
                        }
                        goods_attribute.setText(AtUtils.listtoStringname(specialnamelist)+","+AtUtils.listtoStringname(allattributelist));//赋值
                    }else {
                        goods_attribute.setText(AtUtils.listtoStringname(allattributelist));
                    }
                    // selectproperty holds only the normal attribute text; it is passed back to
                    // the attribute picker on the next open.
                    selectproperty = AtUtils.listtoStringname(allattributelist);//描述
                }
                // The brand picker becomes usable once the loaded category is known.
                goods_brandinfo.setOnClickListener(AddGoodsActivity.this);

                //邮费
                expressMode = storegoodsinfo.getExpressMode();
                if (!TextUtils.isEmpty(expressMode)){
                    if (expressMode.contains(";")){
                        for (int i = 0;i<expressMode.split(";").length;i++){
                            String name = expressMode.split(";")[i].split(",")[0];
                            expresslist.add(name);
                        }
                    }else {
                        expresslist.add(expressMode.split(",")[0]);
                    }
                    goods_express.setText(AtUtils.listtoStringname(expresslist));
                }

                //地点
                province = storegoodsinfo.getProvince();
                city = storegoodsinfo.getCity();
                district = storegoodsinfo.getDistrict();
                ChatglobalDef.area = Common.formatNumToAddress2(province,city,district);
                goods_deliver.setText(ChatglobalDef.area);
                //包邮
                pinkageType = storegoodsinfo.getPinkageType();
                if (pinkageType == 0){
                    freeshipping_yes.setTextColor(Color.parseColor("#ffffff"));
                    freeshipping_yes.setBackgroundResource(R.drawable.leftlayer_storetype);
                    freeshipping_no.setBackgroundResource(R.drawable.rightlayer_storetype_nocolor);
                    freeshipping_no.setTextColor(Color.parseColor("#000000"));
                }else if (pinkageType == 1){
                    freeshipping_yes.setTextColor(Color.parseColor("#000000"));
                    freeshipping_yes.setBackgroundResource(R.drawable.leftlayer_storetype_nocolor);
                    freeshipping_no.setBackgroundResource(R.drawable.rightlayer_storetype);
                    freeshipping_no.setTextColor(Color.parseColor("#ffffff"));
                }
                //发票
                invoice = storegoodsinfo.getInvoice();
                if (invoice == 0){
                    invoice_yes.setTextColor(Color.parseColor("#ffffff"));
                    invoice_yes.setBackgroundResource(R.drawable.leftlayer_storetype);
                    invoice_no.setBackgroundResource(R.drawable.rightlayer_storetype_nocolor);
                    invoice_no.setTextColor(Color.parseColor("#000000"));
                }else if (invoice == 1){
                    invoice_yes.setTextColor(Color.parseColor("#000000"));
                    invoice_yes.setBackgroundResource(R.drawable.leftlayer_storetype_nocolor);
                    invoice_no.setBackgroundResource(R.drawable.rightlayer_storetype);
                    invoice_no.setTextColor(Color.parseColor("#ffffff"));
                }

                //保修
                guarantee = storegoodsinfo.getGuarantee();
                if (guarantee == 0){
                    guarantee_yes.setTextColor(Color.parseColor("#ffffff"));
                    guarantee_yes.setBackgroundResource(R.drawable.leftlayer_storetype);
                    guarantee_no.setBackgroundResource(R.drawable.rightlayer_storetype_nocolor);
                    guarantee_no.setTextColor(Color.parseColor("#000000"));
                }else if (guarantee == 1){
                    guarantee_yes.setTextColor(Color.parseColor("#000000"));
                    guarantee_yes.setBackgroundResource(R.drawable.leftlayer_storetype_nocolor);
                    guarantee_no.setBackgroundResource(R.drawable.rightlayer_storetype);
                    guarantee_no.setTextColor(Color.parseColor("#ffffff"));
                }
                // Here and for returnPolicy, 0 shows zc_btn_002 and 1 shows zc_btn_001, the same
                // pairing the tap handlers in onClick use.
                refunds = storegoodsinfo.getRefunds();//退货
                if (refunds == 0){
                    returngoods_im.setImageResource(R.mipmap.zc_btn_002);
                }else if (refunds == 1){
                    returngoods_im.setImageResource(R.mipmap.zc_btn_001);
                }
                returnPolicy = storegoodsinfo.getReturnPolicy();//退换货
                if (returnPolicy == 0){
                    goodsguarantee_im.setImageResource(R.mipmap.zc_btn_002);
                }else if (returnPolicy == 1){
                    goodsguarantee_im.setImageResource(R.mipmap.zc_btn_001);
                }
                // stockCount is a flag for the two stock options, separate from stock, the
                // quantity typed in ed_goods_stock.
                stockCount = storegoodsinfo.getStockCount();//库存
                if (stockCount == 0){
                    stocknum_1.setTextColor(Color.parseColor("#ffffff"));
                    stocknum_1.setBackgroundResource(R.drawable.leftlayer_storetype);
                    stocknum_2.setBackgroundResource(R.drawable.rightlayer_storetype_nocolor);
                    stocknum_2.setTextColor(Color.parseColor("#000000"));
                }else if (stockCount == 1){
                    stocknum_1.setTextColor(Color.parseColor("#000000"));
                    stocknum_1.setBackgroundResource(R.drawable.leftlayer_storetype_nocolor);
                    stocknum_2.setBackgroundResource(R.drawable.rightlayer_storetype);
                    stocknum_2.setTextColor(Color.parseColor("#ffffff"));
                }
                spike = storegoodsinfo.getSpike();//秒
                if (spike == 0){
                    computer_user.setTextColor(Color.parseColor("#ffffff"));
                    computer_user.setBackgroundResource(R.drawable.leftlayer_storetype);
                    phone_user.setBackgroundResource(R.drawable.rightlayer_storetype_nocolor);
                    phone_user.setTextColor(Color.parseColor("#000000"));
                }else if (spike == 1){
                    computer_user.setTextColor(Color.parseColor("#000000"));
                    computer_user.setBackgroundResource(R.drawable.leftlayer_storetype_nocolor);
                    phone_user.setBackgroundResource(R.drawable.rightlayer_storetype);
                    phone_user.setTextColor(Color.parseColor("#ffffff"));
                }
                galleryFeatured = storegoodsinfo.getGalleryFeatured();//橱窗
                if (galleryFeatured == 0){
                    showwindow_yes.setTextColor(Color.parseColor("#ffffff"));
                    showwindow_yes.setBackgroundResource(R.drawable.leftlayer_storetype);
                    showwindow_no.setBackgroundResource(R.drawable.rightlayer_storetype_nocolor);
                    showwindow_no.setTextColor(Color.parseColor("#000000"));
                }else if (galleryFeatured == 1){
                    showwindow_yes.setTextColor(Color.parseColor("#000000"));
                    showwindow_yes.setBackgroundResource(R.drawable.leftlayer_storetype_nocolor);
                    showwindow_no.setBackgroundResource(R.drawable.rightlayer_storetype);
                    showwindow_no.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        });
    }

    //商品描述详情
    private void findDescribeinfo(long id) {
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        presenter.findGoodsDescribe(id, new BaseCallBack<BaseResponse<GoodsDescribe>>() {
            @Override
            public void onSuccess(BaseResponse<GoodsDescribe> baseResponse) {
                super.onSuccess(baseResponse);
                describeInfo = baseResponse.getData();
                // A response without data leaves details and detailurllist as they were.
                if (describeInfo!=null){
                    details = describeInfo.getContent();
                    goods_detailinfo.setText(details);
                    // The keys are kept in detailurllist, which the describe screen receives and
                    // which submit checks to decide whether to upload detail images.
                    detailurllist = AtUtils.getStringToList(describeInfo.getImgUrl());
                }
            }
        });
    }

    //商品描述添加
    private void editGoodsDescribe(String imgurl,String content){
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, and the request is still sent with whatever keys were
        // put before it.
        try {
            jsonObject.put("shopId", SharedPreferencesControl.getStoreId(this));
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("imgUrl", imgurl);
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------添加商品描述-----------"+jsonObject);
        StoreRoomPresenter storeRoomPresenter = new StoreRoomPresenter();
        storeRoomPresenter.addGoodsdescribe(jsonObject, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> userBaseResponse) {
                super.onSuccess(userBaseResponse);
                detailsId = userBaseResponse.getData().getInfoId();//判断是添加还是修改
                if (videourlPath==null){
                    uploadImg(loadimgList);
                }else {
                    upLoadVideo(vedioImagePath,videourlPath);
                }
            }
        });
    }


    //商品描述修改
    private void changeGoodsDescribe(String imgurl,String content){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", detailsId);
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("imgUrl", imgurl);
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------修改商品描述-----------"+jsonObject);
        StoreRoomPresenter storeRoomPresenter = new StoreRoomPresenter();
        storeRoomPresenter.UpdateGoodsdescribe(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                if (videourlPath==null){
                    uploadImg(loadimgList);
                }else {
                    upLoadVideo(vedioImagePath,videourlPath);
                }
            }
        });
    }

    //添加商品接口
    private void editShopGoods() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",SharedPreferencesControl.getInstance().getUserId2());//用户ID
            jsonObject.put("shopId",SharedPreferencesControl.getStoreId(this));//店铺ID
            jsonObject.put("videoUrl",videoUrl);//视频地址
            jsonObject.put("videoCoverUrl",videoCoverUrl);//视频封面地址
            // imgUrl was set by uploadImg just before this call; videoUrl and videoCoverUrl come
            // from upLoadVideo, the loaded goods, or are null after the video was deleted.
            jsonObject.put("imgUrl",imgUrl);//图片组地址"","",""
            jsonObject.put("goodsType",goodsType);//商品类型
            jsonObject.put("goodsTitle",goodsTitle);//商品标题
            jsonObject.put("usedSort",usedSort);//销售类目
            jsonObject.put("usedSortId",usedSortId);//销售类目id
            jsonObject.put("levelOne",levelOne);//一级类目Id
            jsonObject.put("levelTwo",levelTwo);//二级类目Id
            jsonObject.put("levelThree",levelThree);//三级级类目Id
            jsonObject.put("levelFour",levelFour);//四级级类目Id
            jsonObject.put("levelFive",levelFive);//五级级类目Id
            jsonObject.put("brand",brand);//品牌
            jsonObject.put("brandId",brandId);//品牌Id
            jsonObject.put("specs",specs);//规格
            jsonObject.put("price",price);//价格
            jsonObject.put("stock",stock);//库存
            jsonObject.put("details",details);//文字描述
            // detailsId is 0 when no description was sent on any path, and otherwise the id of the
            // added or loaded record.
            jsonObject.put("detailsId",detailsId);//文字描述ID
            jsonObject.put("barCode",barCode);//商家编码
            jsonObject.put("code",code);//商品编码
            jsonObject.put("sort",sort);//自定义类目
            jsonObject.put("sortId",sortId);//自定义类目id
            // The three place ids have already passed the -1 check on submit, so they always carry
            // a real selection here.
            jsonObject.put("province",province);//省ID -1不限
            jsonObject.put("city",city);//城市ID -1不限
            jsonObject.put("district",district);//县级ID -1不限
            jsonObject.put("pinkageType",pinkageType);//包邮类型:0-卖家承担运费，1-买家承担运费
            jsonObject.put("expressMode",expressMode);//快递类型
            jsonObject.put("invoice",invoice);  //发票 0-是，1-否
            jsonObject.put("guarantee",guarantee);  //保修，0-是，1-否
            jsonObject.put("refunds",refunds);  //退货
            jsonObject.put("returnPolicy",returnPolicy);  //退货政策
            jsonObject.put("stockCount",stockCount);//拍下减库存 0-是，1-否
            jsonObject.put("startTime",startTime);//上架时间
            jsonObject.put("spike",spike);// 秒后可买 0-是，1-否
            jsonObject.put("galleryFeatured",galleryFeatured);// 放入橱窗 0-是，1-否
            jsonObject.put("propertyName",propertyName);//属性
            jsonObject.put("specialProperty",specialProperty);  //特殊属性
        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println("---------添加商品-----------"+jsonObject);
        StoreRoomPresenter storeRoomPresenter = new StoreRoomPresenter();
        storeRoomPresenter.addshopGoods(jsonObject, new BaseCallBack<BaseResponse<UseredBackBean>>(){
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> userBaseResponse) {
                super.onSuccess(userBaseResponse);
                ProgressBar_ll.setVisibility(View.GONE);
                finish();
            }
        });
    }


    //修改接口
    private void updateShopGoods(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",storegoodsid);//商品ID
            jsonObject.put("userId",SharedPreferencesControl.getInstance().getUserId2());//用户ID
            jsonObject.put("shopId",SharedPreferencesControl.getStoreId(this));//店铺ID
            jsonObject.put("videoUrl",videoUrl);//视频地址
            jsonObject.put("videoCoverUrl",videoCoverUrl);//视频封面地址
            jsonObject.put("imgUrl",imgUrl);//图片组地址"","",""
            jsonObject.put("goodsType",goodsType);//商品类型
            jsonObject.put("goodsTitle",goodsTitle);//商品标题
            jsonObject.put("usedSort",usedSort);//销售类目
            jsonObject.put("usedSortId",usedSortId);//销售类目id
            jsonObject.put("levelOne",levelOne);//一级类目Id
            jsonObject.put("levelTwo",levelTwo);//二级类目Id
            jsonObject.put("levelThree",levelThree);//三级级类目Id
            jsonObject.put("levelFour",levelFour);//四级级类目Id
            jsonObject.put("levelFive",levelFive);//五级级类目Id
            jsonObject.put("brand",brand);//品牌
            jsonObject.put("brandId",brandId);//品牌Id
            jsonObject.put("specs",specs);//规格
            jsonObject.put("price",price);//价格
            jsonObject.put("stock",stock);//库存
            jsonObject.put("details",details);//文字描述
            jsonObject.put("detailsId",detailsId);//文字描述ID
            jsonObject.put("barCode",barCode);//商家编码
            jsonObject.put("code",code);//商品编码
            jsonObject.put("sort",sort);//自定义类目
            jsonObject.put("sortId",sortId);//自定义类目id
            jsonObject.put("province",province);//省ID -1不限
            jsonObject.put("city",city);//城市ID -1不限
            jsonObject.put("district",district);//县级ID -1不限
            jsonObject.put("pinkageType",pinkageType);//包邮类型:0-卖家承担运费，1-买家承担运费
            jsonObject.put("expressMode",expressMode);//快递类型
            jsonObject.put("invoice",invoice);  //发票 0-是，1-否
            jsonObject.put("guarantee",guarantee);  //保修，0-是，1-否
            jsonObject.put("refunds",refunds);  //退货
            jsonObject.put("returnPolicy",returnPolicy);  //退货政策
            jsonObject.put("stockCount",stockCount);//拍下减库存 0-是，1-否
            jsonObject.put("startTime",startTime);//上架时间
            jsonObject.put("spike",spike);// 秒后可买 0-是，1-否
            jsonObject.put("galleryFeatured",galleryFeatured);// 放入橱窗 0-是，1-否
            jsonObject.put("propertyName",propertyName);//属性
            jsonObject.put("specialProperty",specialProperty);  //特殊属性
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------修改商品-----------"+jsonObject);
        StoreRoomPresenter storeRoomPresenter = new StoreRoomPresenter();
        storeRoomPresenter.changeshopGoods(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                ProgressBar_ll.setVisibility(View.GONE);
                finish();
            }
        });
    }

    /**
     * Listens for two actions: the category choice and the recorded-video result.
     * RECEIVER_NOT_EXPORTED means broadcasts from other apps are not delivered to it.
     */
    private void initReceiver(){
        //绑定广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("licheng.broadcast.action.goodstype");//选择类目
        filter.addAction("com.fast.licheng.cloud.video_upload_result");//拍摄视频
        goodsTypeBR = new GoodsTypecastReceiver();
        ContextCompat.registerReceiver(this, goodsTypeBR, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Uploads the cover image and then, only after that succeeds, the video, so videoCoverUrl is
     * set before videoUrl. uploadImg is called once both keys are stored. The parameters shadow
     * the fields of the same names, but the branch test reads the field videourlPath.
     */
    private void upLoadVideo(final String vedioImagePath,final String vedioPath){
        if (videourlPath!=null){
            //素材视频封面上传
            FileHttpHelper.getInstance().upLoadFile(vedioImagePath, "image/homeShop", ".jpg", new QiniuInterface() {
                @Override
                public void progress(String key, double percent) {
                }
                @Override
                public void onSuccess(String fileKey) {
                    videoCoverUrl=fileKey;
                    System.out.println("-------videoCoverUrl-----"+videoCoverUrl);
                    FileHttpHelper.getInstance().upLoadFile(vedioPath, "video/homeShop", ".mp4", new QiniuInterface() {
                        @Override
                        public void progress(String key, double percent) {
                        }
                        @Override
                        public void onSuccess(String fileKey) {
                            videoUrl=fileKey;
                            System.out.println("-------videoUrl-----"+videoUrl);
                            uploadImg(loadimgList);
                        }
                        @Override
                        public void onFail() {
                            ProgressBar_ll.setVisibility(View.GONE);
                            ToastUtil.showToast2("上传失败");
                        }
                    });
                }
                @Override
                public void onFail() {
                    ProgressBar_ll.setVisibility(View.GONE);
                    ToastUtil.showToast2("上传失败");
                }
            });
        }else if (videourlPath==null&&videoCoverUrl!=null){
            uploadImg(loadimgList);
        }
    }


    //上传多张商品详情图片
    private void uploadGoodsDetailImg(final ArrayList<String> imglist) {
        final ArrayList<String> Detailloadlist = new ArrayList<>();
        final ArrayList<String> detailorderlist = new ArrayList<>(imglist);
        // With no newly added local images the entries are taken to be keys already and are joined
        // without uploading.
        if (detailnewimglist.size()>0){
            for (int i = 0; i < imglist.size(); i++) {
                if (imglist.get(i).contains("image/homeShop")) {//如果是服务器链接
                    Detailloadlist.add(imglist.get(i));
                }else {
                    // The loop index is copied to a final local so that each callback writes back
                    // to its own position.
                    final int index = i;
                    FileHttpHelper.getInstance().upLoadFile(imglist.get(i), "image/homeShop", ".jpg", new QiniuInterface() {
                        @Override
                        public void progress(String key, double percent) {
                        }
                        @Override
                        public void onSuccess(String fileKey) {
                            Detailloadlist.add(fileKey);
                            detailorderlist.set(index, fileKey);
                            // Only the upload that completes the count goes on. A failed upload
                            // never adds to the count, so the description and goods requests are
                            // not sent.
                            if (Detailloadlist.size() == imglist.size()) {
                                detailimgurl = AtUtils.listtoStringname(detailorderlist);
                                // The description step depends on whether a record id is known
                                // from loading or from an earlier add.
                                if (detailsId!=0){
                                    changeGoodsDescribe(detailimgurl,details);//信息修改
                                }else {
                                    editGoodsDescribe(detailimgurl,details);//信息添加
                                }
                            }
                        }
                        @Override
                        public void onFail() {
                            ProgressBar_ll.setVisibility(View.GONE);
                            ToastUtil.showToast2("上传失败");
                        }
                    });
                }
            }
        }else {
            detailimgurl = AtUtils.listtoStringname(imglist);
            System.out.println("------detaillist--7---"+detailimgurl);
            if (detailsId!=0){
                changeGoodsDescribe(detailimgurl,details);//信息修改
            }else {
                editGoodsDescribe(detailimgurl,details);//信息添加
            }
        }
    }


    //上传多张图片
    private void uploadImg(final ArrayList<String> imglist) {//实物
        final ArrayList<String> loadlist = new ArrayList<>();
        final ArrayList<String> orderlist = new ArrayList<>(imglist);
        // finishaddlist is only filled by the picture screen, so loaded goods whose images were
        // never edited skip uploading and join their keys directly.
        if (finishaddlist.size()>0){
            for (int i = 0; i < imglist.size(); i++) {
                if (imglist.get(i).contains("image/homeShop")) {//如果是服务器链接
                    loadlist.add(imglist.get(i));
                }else {
                    final int index = i;
                    FileHttpHelper.getInstance().upLoadFile(imglist.get(i), "image/homeShop", ".jpg", new QiniuInterface() {
                        @Override
                        public void progress(String key, double percent) {
                        }

                        @Override
                        public void onSuccess(String fileKey) {
                            loadlist.add(fileKey);
                            orderlist.set(index, fileKey);
                            // A failure leaves loadlist short, so neither goods request is sent;
                            // the failure handler has already hidden the progress layout.
                            if (loadlist.size() == imglist.size()) {
                                imgUrl = AtUtils.listtoStringname(orderlist);
                                System.out.println("------imgUrl----"+imgUrl);
                                // Add or update is chosen by the id the screen was launched with,
                                // not by anything set during the chain.
                                if (storegoodsid!=0){
                                    updateShopGoods();
                                }else {
                                    editShopGoods();
                                }
                            }
                        }
                        @Override
                        public void onFail() {
                            ProgressBar_ll.setVisibility(View.GONE);
                            ToastUtil.showToast2("上传失败");
                        }
                    });
                }
            }
        }else {
            imgUrl = AtUtils.listtoStringname(imglist);
            if (storegoodsid!=0){
                updateShopGoods();
            }else {
                editShopGoods();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three lists are replaced by what the picture screen returns, so that screen holds
        // the full list of original keys and new local paths. Failures in any later upload leave
        // these lists as returned.
        if (requestCode == ADD_GOODSIMG && resultCode == PictureAddActivity.IMGADD_BACK) {
            finishaddlist = data.getStringArrayListExtra("finishaddlist");
            imgList = data.getStringArrayListExtra("imgurl");
            delelist = data.getStringArrayListExtra("deleurl");
            System.out.println("-------图片完后返回----"+finishaddlist.size()+imgList.size()+delelist.size());
            loadimgList = imgList;//加载原链接和已添加的
            if (loadimgList == null || loadimgList.size() == 0) {
                goods_add_img.setVisibility(View.VISIBLE);
                iv_img.setVisibility(View.GONE);
                tv_top_txt.setVisibility(View.GONE);
                iv_camera.setVisibility(View.GONE);
            } else {
                goods_add_img.setVisibility(View.GONE);
                iv_img.setVisibility(View.VISIBLE);
                tv_top_txt.setVisibility(View.VISIBLE);
                iv_camera.setVisibility(View.VISIBLE);
                // The first entry decides the preview source: a server key is loaded through
                // imghostUrl, anything else as a local file.
                if (loadimgList.get(0).contains("image/homeShop")) {//如果是服务器链接
                    Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+loadimgList.get(0)).into(iv_img);
                }else {
                    Glide.with(getApplicationContext()).load(new File(loadimgList.get(0))).into(iv_img);
                }
            }
            tv_top_txt.setText("您已上传了" + loadimgList.size() + "张");
        }
        // A chosen brand also sets goodCategoryId to the current sale category and shows the
        // attribute area. Attributes picked under an earlier brand stay in propertyName until
        // picked again.
        if (requestCode == BACK_ADDBRAND &&resultCode==1){
            brandindex = data.getLongExtra("selectid",0);
            branditem = data.getStringExtra("selectitem");
            goods_brandinfo.setText(branditem);
            brandId = brandindex;
            brand = branditem;
            goodCategoryId = usedSortId;
            goodsBrandId = data.getLongExtra("selectid",0);
            attribute_linear.setVisibility(View.VISIBLE);
        }
         // propertyName and specialProperty are what the goods requests send; showspecial and
         // selectproperty only build the label text, in the same "special,normal" layout that
         // findGoodsinfo uses.
         if (requestCode == SELECT_TYPEFINISH&&resultCode==6){ //属性,特殊属性
             String showspecial = data.getStringExtra("showspecial");//显示的特殊属性和属性内容
             selectproperty = data.getStringExtra("allattribute");//属性描述
             propertyName = data.getStringExtra("propertyName");//选择的id_属性值id
             specialProperty = data.getStringExtra("specialProperty");
             if (!TextUtils.isEmpty(showspecial)){
                 goods_attribute.setText(showspecial+","+selectproperty);
             }else {
                 goods_attribute.setText(selectproperty);
             }
             System.out.println("------属性返回---"+showspecial+"-------"+propertyName+"-----------"+specialProperty+"-----------"+selectproperty);
        }
        // Both detailurllist and detaillist are set to the same returned list object. A non-empty
        // detailnewimglist makes the next submit upload the local entries.
        if (requestCode == BACK_GOODSDESCRIBE&&resultCode==2){
            detailnewimglist = data.getStringArrayListExtra("detailnewimglist");
            detailurllist = detaillist = data.getStringArrayListExtra("detailimglist");
            details = data.getStringExtra("content");
            goods_detailinfo.setText(data.getStringExtra("content"));
        }
         // A missing superiorId extra keeps the previous sortId.
         if (requestCode == ADD_SELECTTYPE_BACK&&resultCode==1){
            sortId = data.getLongExtra("superiorId",sortId);
            sort = data.getStringExtra("storename");
            goods_storetype.setText(data.getStringExtra("storename"));
         }
        // expressMode gets the raw string that is sent to the server, while the label shows the
        // separate display text from "explist".
        if (requestCode == ADDGOODS_ERPRESS&&resultCode==200){
            expressMode = data.getStringExtra("storeexpressMode");
            goods_express.setText(data.getStringExtra("explist"));
        }
    }

    private class GoodsTypecastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()){
                // Sets the sale category and enables the brand picker, whose intent needs
                // usedSortId. Level extras that are missing keep their earlier values.
                case "licheng.broadcast.action.goodstype":
                    goodsid =  intent.getLongExtra("goodsid",goodsid);
                    String goodsname = intent.getStringExtra("goodsname");
                    String goodstype = intent.getStringExtra("goodstype");
                    goods_categoryinfo.setText(goodstype);
                    goods_brandinfo.setOnClickListener(AddGoodsActivity.this);
                    usedSort = goodstype;
                    usedSortId = goodsid;
                    levelOne = intent.getIntExtra("levelOne",levelOne);
                    levelTwo = intent.getIntExtra("levelTwo",levelTwo);
                    levelThree = intent.getIntExtra("levelThree",levelThree);
                    levelFour = intent.getIntExtra("levelFour",levelFour);
                    levelFive = intent.getIntExtra("levelFive",levelFive);
                    break;
                // Only stores the local video and cover paths and previews the recording muted;
                // the upload waits for the confirm button.
                case "com.fast.licheng.cloud.video_upload_result":
                    videourlPath = intent.getStringExtra("KEY_URL");
                    vidoe_rela.setVisibility(View.VISIBLE);
                    File file = new File(videourlPath);
                    storegoods_addvideo.playVideo(file.getAbsolutePath());
                    storegoods_addvideo.setPreparedListener(new ChatTextureView.PreparedListener() {
                        @Override
                        public void OnPreparedListener(MediaPlayer mp) {
                            mp.setVolume(0f,0f);
                            mp.start();
                        }
                    });
                    vedioImagePath = intent.getStringExtra("KEY_IMG_URL");
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initReceiver, before the activity is torn down.
        unregisterReceiver(goodsTypeBR);
        super.onDestroy();
    }

    @Override
    public void
    onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            // Both the placeholder and the camera icon open the same picture screen with the
            // current list, and its result returns under ADD_GOODSIMG.
            case R.id.goods_add_img://添加商品图片
            case R.id.iv_camera:
                Intent intent = new Intent(this,PictureAddActivity.class);
                intent.putStringArrayListExtra("loadimgList",loadimgList);
                intent.putExtra("picturetype",1);
                intent.putExtra("picturetitle","商品");
                startActivityForResult(intent, ADD_GOODSIMG);
                break;
            case R.id.video_ll://添加视频
                // Started without a result code; the recording comes back through the video
                // broadcast handled in GoodsTypecastReceiver.
                startActivity(new Intent(AddGoodsActivity.this, RecordActivity.class));
                break;
            // All three video fields are cleared, so submit neither uploads a video nor resends
            // the keys of a previously loaded one.
            case R.id.video_img_dele:
                vidoe_rela.setVisibility(View.GONE);
                videourlPath=null;
                videoUrl=null;
                videoCoverUrl=null;
                break;
            case R.id.goods_usered:
                Intent goodsenter = new Intent(this, ScreenPhoneTypeActivity.class);
                goodsenter.putExtra("infoId",-1);
                startActivity(goodsenter);
                break;
            // Started without a result code; the choice arrives through the category broadcast.
            case R.id.goods_categoryinfo://选择类目
                startActivity(new Intent(AddGoodsActivity.this, ChooceGoodsTypeActivity.class));
                break;
            case R.id.goods_brandinfo://品牌
                // The brand list is requested for the current sale category id; before a category
                // is chosen this view has no click listener.
                Intent brand = new Intent(AddGoodsActivity.this, GoodsBrandActivity.class);
                brand.putExtra("goodsid",usedSortId);
                startActivityForResult(brand, BACK_ADDBRAND);
                break;
            case R.id.goods_attribute://属性
                // The current category, brand and previous selections are passed along, and the
                // result returns under SELECT_TYPEFINISH with result code 6.
                Intent property = new  Intent(AddGoodsActivity.this, SelectGoodsTypeActivity.class);
                property.putExtra("goodCategoryId",goodCategoryId);//自定义商品类目id
                property.putExtra("goodsBrandId",goodsBrandId);
                property.putExtra("propertyName",propertyName);//之前选择的属性
                property.putExtra("selectproperty",selectproperty);//字符串
                property.putExtra("specialProperty",specialProperty);
                startActivityForResult(property,SELECT_TYPEFINISH);
                break;
            case R.id.goods_place:
                startActivity(new Intent(AddGoodsActivity.this,GoodsPlaceActivity.class));
                break;
            case R.id.goods_detailinfo://详情
                // The current text and detail image list go to the describe screen, and the edited
                // values come back under BACK_GOODSDESCRIBE.
                Intent detailinfo = new Intent(this,AddGoodsDescribeActivity.class);
                detailinfo.putExtra("content",details);
                detailinfo.putExtra("detailimglist",detailurllist);
                startActivityForResult(detailinfo, BACK_GOODSDESCRIBE);
                break;
            case R.id.goods_storetype://添加分类
                Intent addgoodsType = new Intent(this,PublicAllGoodsTypeActivity.class);
                addgoodsType.putExtra("find",0);
                addgoodsType.putExtra("isvisible",1);
                startActivityForResult(addgoodsType, ADD_SELECTTYPE_BACK);
                break;
            case R.id.goods_deliver://发货地点
                AddressPopu();
                break;
            // Each two-choice pair sets its flag to 0 for the left option and 1 for the right,
            // then restyles both halves so exactly one looks selected.
            case R.id.freeshipping_yes://包邮
                pinkageType = 0;
                freeshipping_yes.setTextColor(Color.parseColor("#ffffff"));
                freeshipping_yes.setBackgroundResource(R.drawable.leftlayer_storetype);
                freeshipping_no.setBackgroundResource(R.drawable.rightlayer_storetype_nocolor);
                freeshipping_no.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.freeshipping_no:
                freeshipping_yes.setTextColor(Color.parseColor("#000000"));
                freeshipping_yes.setBackgroundResource(R.drawable.leftlayer_storetype_nocolor);
                freeshipping_no.setBackgroundResource(R.drawable.rightlayer_storetype);
                freeshipping_no.setTextColor(Color.parseColor("#ffffff"));
                pinkageType = 1;
                break;
            case R.id.goods_express://邮费
                startActivityForResult(new Intent(AddGoodsActivity.this, ChooceDeliveryActivity.class), ADDGOODS_ERPRESS);
                break;
            case R.id.invoice_yes://发票
                invoice = 0;
                invoice_yes.setTextColor(Color.parseColor("#ffffff"));
                invoice_yes.setBackgroundResource(R.drawable.leftlayer_storetype);
                invoice_no.setBackgroundResource(R.drawable.rightlayer_storetype_nocolor);
                invoice_no.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.invoice_no:
                invoice = 1;
                invoice_yes.setTextColor(Color.parseColor("#000000"));
                invoice_yes.setBackgroundResource(R.drawable.leftlayer_storetype_nocolor);
                invoice_no.setBackgroundResource(R.drawable.rightlayer_storetype);
                invoice_no.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.guarantee_yes://保修
                guarantee = 0;
                guarantee_yes.setTextColor(Color.parseColor("#ffffff"));
                guarantee_yes.setBackgroundResource(R.drawable.leftlayer_storetype);
                guarantee_no.setBackgroundResource(R.drawable.rightlayer_storetype_nocolor);
                guarantee_no.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.guarantee_no:
                guarantee = 1;
                guarantee_yes.setTextColor(Color.parseColor("#000000"));
                guarantee_yes.setBackgroundResource(R.drawable.leftlayer_storetype_nocolor);
                guarantee_no.setBackgroundResource(R.drawable.rightlayer_storetype);
                guarantee_no.setTextColor(Color.parseColor("#ffffff"));
                break;
            // Flips between the two values. Any value other than 0, including one loaded from the
            // server, becomes 0 and shows zc_btn_002.
            case R.id.returngoods_linear://退货
                if (refunds==0){
                    refunds=1;
                    returngoods_im.setImageResource(R.mipmap.zc_btn_001);
                }else {
                    refunds=0;
                    returngoods_im.setImageResource(R.mipmap.zc_btn_002);
                }
                break;
            case  R.id.goodsguarantee_linear://退货退换货
                if (returnPolicy==0){
                    returnPolicy=1;
                    goodsguarantee_im.setImageResource(R.mipmap.zc_btn_001);
                }else {
                    returnPolicy=0;
                    goodsguarantee_im.setImageResource(R.mipmap.zc_btn_002);
                }
                break;
            case R.id.stocknum_1://拍下减库存
                stockCount = 0;
                stocknum_1.setTextColor(Color.parseColor("#ffffff"));
                stocknum_1.setBackgroundResource(R.drawable.leftlayer_storetype);
                stocknum_2.setBackgroundResource(R.drawable.rightlayer_storetype_nocolor);
                stocknum_2.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.stocknum_2:
                stockCount = 1;
                stocknum_1.setTextColor(Color.parseColor("#000000"));
                stocknum_1.setBackgroundResource(R.drawable.leftlayer_storetype_nocolor);
                stocknum_2.setBackgroundResource(R.drawable.rightlayer_storetype);
                stocknum_2.setTextColor(Color.parseColor("#ffffff"));
                break;
            // Only the label is set in the callback; startTime is read from the label at submit,
            // so a loaded start time is resent unchanged unless a new one is picked.
            case R.id.starttime_txt://上架时间
                BirthDayCheckDialog checkDialog = new BirthDayCheckDialog(this, new BirthDayCheckDialog.CheckedCallBack() {

                    @Override
                    public void checkCall(int years, int month, int day, String result) {
                        starttime_txt.setText(String.valueOf(years + "-"
                                + DateFormatUtils.formatStr(month) + "-"
                                + DateFormatUtils.formatStr(day)));
                    }
                });
                break;
            case R.id.computer_user://秒
                spike = 0;
                computer_user.setTextColor(Color.parseColor("#ffffff"));
                computer_user.setBackgroundResource(R.drawable.leftlayer_storetype);
                phone_user.setBackgroundResource(R.drawable.rightlayer_storetype_nocolor);
                phone_user.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.phone_user:
                spike = 1;
                computer_user.setTextColor(Color.parseColor("#000000"));
                computer_user.setBackgroundResource(R.drawable.leftlayer_storetype_nocolor);
                phone_user.setBackgroundResource(R.drawable.rightlayer_storetype);
                phone_user.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.showwindow_yes://橱窗
                galleryFeatured = 0;
                showwindow_yes.setTextColor(Color.parseColor("#ffffff"));
                showwindow_yes.setBackgroundResource(R.drawable.leftlayer_storetype);
                showwindow_no.setBackgroundResource(R.drawable.rightlayer_storetype_nocolor);
                showwindow_no.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.showwindow_no:
                galleryFeatured = 1;
                showwindow_yes.setTextColor(Color.parseColor("#000000"));
                showwindow_yes.setBackgroundResource(R.drawable.leftlayer_storetype_nocolor);
                showwindow_no.setBackgroundResource(R.drawable.rightlayer_storetype);
                showwindow_no.setTextColor(Color.parseColor("#ffffff"));
                break;
            // Checks run in this order, and the first one to fail shows a toast and stops: at
            // least one image, a title of 1 to 30 characters, a sale category, a price in range, a
            // stock of 1 to 999999, and a chosen place. Example: stock "0" fails and "999999"
            // passes.
            case R.id.btn_addgoods://确定
                if (loadimgList.size()==0){
                    ToastUtil.showToast2("请选择图片");
                    break;
                }
                goodsTitle = ed_goods_name.getText().toString();
                // Length counts Java characters of the untrimmed text, so spaces count toward the
                // 30.
                if (goodsTitle.length()<1||goodsTitle.length()>30){
                    ToastUtil.showToast2("标题1到30字");
                    break;
                }else if (TextUtils.isEmpty(usedSort)){
                    ToastUtil.showToast2("请选择商品类目");
                    break;
                }else if (ed_goods_price.getText().toString().length() == 0) {
                    ToastUtil.showToast2("请填写价格");
                    break;
                }
                // Only emptiness is checked before parsing; text that is not a number is rejected
                // with the range message. The bounds accept 0.01 and reject 0.005.
                try {
                    price = Double.parseDouble(ed_goods_price.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ToastUtil.showToast2("价格0.01到99999999.99");
                    break;
                }
                if (price<0.01||price>99999999.99){
                    ToastUtil.showToast2("价格0.01到99999999.99");
                    break;
                }else if (ed_goods_stock.getText().toString().length() == 0) {
                    ToastUtil.showToast2("请填写库存");
                    break;
                }
                // Only emptiness is checked before this parse, and the range check runs on the
                // parsed number.
                stock = Integer.parseInt(ed_goods_stock.getText().toString().trim());
                if (stock<1||stock>999999){
                    ToastUtil.showToast2("库存1到999999");
                    break;
                }else if (province==-1||city==-1||district==-1){
                    ToastUtil.showToast2("请选择发货地");
                    break;
                }
                // These three values are read from the form only here, so edits made after loading
                // are picked up.
                startTime = starttime_txt.getText().toString();
                barCode = ed_goods_barcode.getText().toString();
                code = ed_goods_code.getText().toString();

                // Detail images, when present, start the chain at the upload step, which then goes
                // on to the description request.
                if (detailurllist.size()!=0){
                    uploadGoodsDetailImg(detailurllist);
                }else if (!TextUtils.isEmpty(details)){
                    if (detailsId!=0){
                        changeGoodsDescribe(detailimgurl,details);//商品信息修改
                    }else {
                        editGoodsDescribe(detailimgurl,details);//商品描述信息添加
                    }
                }else {
                    if (videourlPath==null){//没有视频
                        uploadImg(loadimgList);
                    }else {
                        upLoadVideo(vedioImagePath,videourlPath);
                    }
                }
                System.out.println("------propertyName------"+propertyName);
                // The progress layout is shown once the chain has started; each success or failure
                // handler further down the chain hides it.
                ProgressBar_ll.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 地址选择
     */

    private void AddressPopu() {
        final AreaSelectCommon area = new AreaSelectCommon(this, this.getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");

        final WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 0.4f;
        this.getWindow().setAttributes(lp);
        // A one-element array, so the anonymous listeners can set and read a shared flag.
        final boolean[] confirmed = {false};

        //地址选择
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//提交
                lp.alpha = 1f;
                AddGoodsActivity.this.getWindow().setAttributes(lp);
                // The flag is set before dismissing, so the dismiss listener, which may run during
                // setPopuDismiss, sees the confirmation.
                confirmed[0] = true;
                area.setPopuDismiss(area.popupAddress);
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                if (isProvince(province)) {//如果是省
                    province = province - 1;
                    city = city - 1;
                    district = district - 1;
                } else {//如果是市或直辖市
                    province = province - 1;
                    district = city - 1;
                    city = 0;
                }
                // The label shows the picker's address text passed through
                // Common.formatCityString, while the numeric ids go in the request.
                address = area.getStrAddres();
                goods_deliver.setText(Common.formatCityString(address));
            }
        });
        //点击取消监听
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lp.alpha = 1f;
                AddGoodsActivity.this.getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);
                // Cancelling resets the place to -1 with the literal text, which the submit check
                // rejects until a real place is confirmed.
                province = -1;
                city = -1;
                district = -1;
                address = "不限";
                if (address.endsWith("-")) {
                    address = address.substring(0, address.length() - 1);
                }
                goods_deliver.setText(address);
                System.out.println("--------address-----"+province+"-"+city+"-"+district);
            }
        });

        // The listener runs on any dismissal of the popup, including ones not caused by confirm or
        // cancel. Back or a tap outside leaves the place as it was; only after confirm does it
        // store the picker's selection with the same conversion, without touching goods_deliver.
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                AddGoodsActivity.this.getWindow().setAttributes(lp);
                if (!confirmed[0]) {
                    return;
                }
                // The values are read again from the picker's getters rather than from the fields,
                // so the shift is not applied a second time to values confirm already converted.
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                address = area.getStrAddres();
                //如果是省,需要-1
                if (isProvince(province)) {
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

    // 1、24、26、31 为直辖市，其余为省
    private boolean isProvince(int provinceid) {
        if (provinceid == 1 || provinceid == 24
                || provinceid == 26 || provinceid == 31) {
            return false;
        } else {
            return true;
        }
    }
}
