/*
 * Builds a goods listing from photos, an optional muted video, a title, a category, price and
 * discount, stock, delivery time, qualification fields and an origin region, and submits it either
 * as a new listing or as an edit of the listing whose id arrives as fsinfoId. On open, a zero id
 * prefills the form from intent extras (a ReslutBean plus local slide and detail image lists),
 * while a nonzero id fetches the stored listing and then its description through
 * StoreRoomPresenter. Child screens return text and images through onActivityResult; the category
 * and a recorded video arrive as broadcasts. Submitting starts a chain in which each step calls
 * the next from its success callback: detail images, then the description record, then video cover
 * and video, then slide images, then the cover, and finally the add or update request. The steps
 * share their results through fields such as detailimgurl, detailsId, videoUrl, imgUrl and
 * goodsCoverUrl.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.http.bean.GoodsDescribe;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.AddGoodsDescribeActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.yonghui.ReslutBean;
import com.eltetia.cloud.ui.activity.record.RecordActivity;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.view.ChatTextureView;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnWheelChangedListener so the wheel popups can report scrolling. Only the discount
 * wheel is acted on, in onChanged.
 */
public class AddGoodsManageActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {
    private TextView goods_categoryinfo;
    private TextView goods_baseinfo;
    private TextView goods_specs;
    private TextView goods_discount;
    private TextView goods_detailinfo;
    private WheelView discount_wheelview;
    private TextView goods_arrivetime;
    private TextView goodsstate_1;
    private TextView goodsstate_2;
    private TextView text_title;
    private TextView text_back;
    private LinearLayout ProgressBar_ll;
    private EditText add_goodsname;
    private Button btn_addgoodsmanage;
    private ChatTextureView goodsmanage_addvideo;
    private TextView goods_typeinfo;
    private EditText add_goods_price;
    private RelativeLayout vidoe_rela;
    private EditText add_goods_stock;
    private EditText goods_discountprice;
    private ImageView video_img_dele;
    private ImageView goods_add_img;
    private LinearLayout video_ll;
    private ImageView iv_camera, iv_img;
    private TextView tv_top_txt;
    private EditText brand,product,licence,otherAttestation,enterpriseName,packing,usageScenarios,otherExplain;
    private TextView ttm,adressTv;
    private LinearLayout price_linear;


    private String videoUrl;//视频链接
    private String videoCoverUrl;//视频截图链接
    private String imgUrl;//图片链接
    private String goodsTitle;//商品标题
    private String usedSort;//二手商品分类文字显示
    /**
     * Category levels come from the category broadcast or the fetched listing and are sent with
     * usedSort unchanged.
     */
    private int levelOne;//分类层级
    private int levelTwo;//分类层级
    private int levelThree;//分类层级
    private String basicDescribe;//基本描述
    private String specs;//规格
    private double price;//价格
    /**
     * Holds the code sent to the server, not the wheel index. The type wheel maps item 0 to 0,
     * item 1 to 2 and item 2 to 3, and findFSGoodsinfo maps these codes back.
     */
    private int franco;//是否包邮

    /**
     * Comes from a label such as "8.5折" by taking the text before 折 and multiplying by 10 (8.5 ×
     * 10 = 85). A value of 0 means no discount, and the price watcher then leaves the discount
     * price alone.
     */
    private int discount;//折扣
    private double discountPrice;//折扣价格
    private int stock;//库存

    private String details;//详情
    private long detailsId;//详情id
    /**
     * Index into FindFriendUtil.goodsarrivetime. The same number is sent to the server and later
     * used to look up the label again.
     */
    int deliveryTime;//配送时间
    /**
     * 0 for the first state button and 1 for the second. It defaults to 0 if neither is tapped.
     */
    private int sellType;//上架状态
    /**
     * Either a local file path taken from the "COVER" extra or a stored key containing
     * "image/floorShop". uploadGoodscoverImg uploads only the first kind and replaces it with the
     * returned key.
     */
    private String goodsCoverUrl;//商品封面图
    /**
     * Local paths of a freshly recorded video and its cover, set by the video broadcast. A
     * non-null videourlPath sends the submit chain through upLoadVideo.
     */
    String videourlPath, vedioImagePath;




    /**
     * Registered in onCreate before the views are bound and unregistered in onDestroy, so both
     * broadcasts only reach a live screen.
     */
    private GoodsManagecastReceiver goodsmanageBR;

    /**
     * Request codes for the child screens. onActivityResult also checks each screen's own result
     * code: IMGADD_BACK for pictures, 2 for base info and description, 4 for specs.
     */
    private static final int ADD_GOODSMANAGEIMG = 100;
    private static final int ADD_GOODSBASEINFO = 200;
    private static final int ADD_GOODSPECS = 400;
    private static final int ADD_GOODSDESCRIBE = 500;
    /**
     * 0 means a new listing. Any other value selects "立即修改", the initial fetch, and
     * updateManageGoods instead of editManageGoods at the end of the chain.
     */
    private long fsinfoId;
    /**
     * The chosen discount label text, for example "8.5折". The price watcher and the discount popup
     * parse it again to recompute the discount price.
     */
    private String discountitem;
    /**
     * Value 2 marks a free listing. It hides the price row and forces price to 0 on submit.
     */
    private int inputposition;

    /**
     * Each entry is either a local file path or an already stored key. Entries containing
     * "image/floorShop" count as stored and are not uploaded again.
     */
    ArrayList<String> sliderList = new ArrayList<>();
    /**
     * Same key-or-path rule as sliderList, used for the description images.
     */
    ArrayList<String> detailList = new ArrayList<>();

    /**
     * Count upload slots that have finished, whether reused keys or completed uploads. When a
     * count equals its list's size, the next step of the chain starts.
     */
    int imgindex, detailimgindex;
    /**
     * Comma-joined keys of the description images, built in list order before the uploads finish.
     */
    String detailimgurl;
    private GoodsDescribe describeInfo = new GoodsDescribe();
    private FSGoodsListBean.FSGoodsList detailinfo = new FSGoodsListBean.FSGoodsList();

    /**
     * inputposition is read before init because init decides from it whether the price row is
     * shown. The receiver is registered first so a category or video broadcast is never missed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addgoodsmanage);
        inputposition = getIntent().getIntExtra("inputposition", inputposition);
        initReceiver();
        init();
        fsinfoId = getIntent().getLongExtra("fsinfoId", fsinfoId);
        // A new listing is prefilled only when a cover path was passed. Without "COVER", the form
        // starts empty and getDateFromJson never runs, so the price watcher is not attached
        // either.
        if (fsinfoId == 0) {
            goodsCoverUrl = getIntent().getStringExtra("COVER");
            if (goodsCoverUrl == null) {
                return;
            }
            getDateFromJson();
        } else {
            btn_addgoodsmanage.setText("立即修改");
            findFSGoodsinfo(fsinfoId);
        }
    }

    /**
     * Binds every view and click handler. It must run before getDateFromJson or findFSGoodsinfo,
     * since both write into these views.
     */
    public void init() {
        text_back = (TextView) findViewById(R.id.hometitle_fanhui);
        text_back.setText("返回");
        text_back.setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.hometitle_name);
        text_title.setText("添加商品");
        btn_addgoodsmanage = (Button) findViewById(R.id.btn_addgoodsmanage);
        btn_addgoodsmanage.setOnClickListener(this);

        goods_detailinfo = (TextView) findViewById(R.id.goods_detailinfo);
        goods_detailinfo.setOnClickListener(this);
        add_goods_stock = (EditText) findViewById(R.id.add_goods_stock);
        goods_discount = (TextView) findViewById(R.id.goods_discount);
        goods_discount.setOnClickListener(this);
        goods_discountprice = (EditText) findViewById(R.id.goods_discountprice);
        add_goods_price = (EditText) findViewById(R.id.add_goods_price);
        goods_specs = (TextView) findViewById(R.id.goods_specs);
        goods_specs.setOnClickListener(this);
        goods_categoryinfo = (TextView) findViewById(R.id.goods_categoryinfo);
        goods_categoryinfo.setOnClickListener(this);
        goods_baseinfo = (TextView) findViewById(R.id.goods_baseinfo);
        goods_baseinfo.setOnClickListener(this);
        add_goodsname = (EditText) findViewById(R.id.add_goodsname);
        goodsmanage_addvideo = (ChatTextureView) findViewById(R.id.goodsmanage_addvideo);
        goods_typeinfo = (TextView) findViewById(R.id.goods_typeinfo);
        goods_typeinfo.setOnClickListener(this);
        goods_arrivetime = (TextView) findViewById(R.id.goods_arrivetime);
        goods_arrivetime.setOnClickListener(this);
        video_img_dele = (ImageView) findViewById(R.id.video_img_dele);
        video_img_dele.setOnClickListener(this);
        ProgressBar_ll = (LinearLayout) findViewById(R.id.ProgressBar_ll);
        goodsstate_1 = (TextView) findViewById(R.id.goodsstate_1);
        goodsstate_1.setOnClickListener(this);
        goodsstate_2 = (TextView) findViewById(R.id.goodsstate_2);
        goodsstate_2.setOnClickListener(this);
        vidoe_rela = (RelativeLayout) findViewById(R.id.vidoe_rela);
        vidoe_rela.setOnClickListener(this);
        video_ll = (LinearLayout) findViewById(R.id.video_ll);
        video_ll.setOnClickListener(this);
        iv_camera = (ImageView) findViewById(R.id.iv_camera);
        iv_camera.setOnClickListener(this);

        tv_top_txt = (TextView) findViewById(R.id.tv_top_txt);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        goods_add_img = (ImageView) findViewById(R.id.goods_add_img);
        goods_add_img.setOnClickListener(this);
        price_linear=(LinearLayout) findViewById(R.id.price_linear);
//资质证明
        brand=(EditText)findViewById(R.id.brand_tv);
        product=(EditText)findViewById(R.id.product_type);
        licence=(EditText)findViewById(R.id.licence_tv);
        otherAttestation=(EditText)findViewById(R.id.otherAttestation_tv);
        ttm=(TextView)findViewById(R.id.ttm_tv);
        ttm.setOnClickListener(this);
        enterpriseName=(EditText)findViewById(R.id.enterprise_name_tv);
        packing=(EditText)findViewById(R.id.packing_tv);
        usageScenarios=(EditText)findViewById(R.id.usageScenarios_tv);
        otherExplain=(EditText)findViewById(R.id.otherexplain_tv);
        adressTv=(TextView)findViewById(R.id.made_adress_tv);
        adressTv.setOnClickListener(this);
        // A free listing (inputposition 2) gets its own title and no price row. onClick then skips
        // price validation.
        if(inputposition==2){
            text_title.setText("发布免费商品");
            price_linear.setVisibility(View.GONE);
        }else{
            price_linear.setVisibility(View.VISIBLE);
        }
    }
    ReslutBean reslutBean;
    /**
     * Fills a new listing from the ReslutBean extra and copies the slide and detail image lists
     * into the fields. It then attaches a watcher that keeps the discount price in step with the
     * price.
     */
    public void getDateFromJson() {
        reslutBean = (ReslutBean) getIntent().getExtras().getSerializable("ReslutBean");
        if (reslutBean != null) {
            add_goodsname.setText(reslutBean.getResChannelStoreProductVO().getProductName());
            goods_baseinfo.setText(reslutBean.getResChannelStoreProductVO().getSubTitle());
            basicDescribe = reslutBean.getResChannelStoreProductVO().getSubTitle();
            // Prices in the bean are divided by 100.00 for display, so 1999 shows as 19.99. The
            // promotion price below uses the same scale.
            add_goods_price.setText(reslutBean.getResChannelStoreProductVO().getPrice() / 100.00 + "");
            goods_specs.setText(reslutBean.getResChannelStoreProductVO().getProductSpecific());
            specs = reslutBean.getResChannelStoreProductVO().getProductSpecific();
            add_goods_stock.setText(reslutBean.getResChannelStoreProductVO().getStockQuantity() + "");
            // Only the first activity label is used. The label is shown, and a discount is derived
            // only when it contains 折 and is not "限时满减". For example, "9折" gives 9 × 10 = 90,
            // while "限时满减" leaves discount at 0.
            if (reslutBean.getResChannelStoreProductVO().getProductActivityLabel() != null && reslutBean.getResChannelStoreProductVO().getProductActivityLabel().getLabels() != null) {
                goods_discount.setText((CharSequence) reslutBean.getResChannelStoreProductVO().getProductActivityLabel().getLabels().get(0));
                goods_discountprice.setText(reslutBean.getResChannelStoreProductVO().getPromotionPrice() / 100.00 + "");
                discountitem = reslutBean.getResChannelStoreProductVO().getProductActivityLabel().getLabels().get(0);
                if (!discountitem.equals("限时满减")) {
                    if (discountitem.contains("折")) {
                        discount = (int) (Double.valueOf(discountitem.substring(0, discountitem.indexOf("折"))) * 10);
                    }
                }
            }

            ArrayList<String> detailList=getIntent().getExtras().getStringArrayList("DETAIL_LIST");
            ArrayList<String> sliderList=getIntent().getExtras().getStringArrayList("SLIDE_LIST");
            // The local lists shadow the fields, so this.detailList and this.sliderList receive
            // the entries; the later checks read the local sliderList.
            this.detailList.addAll(detailList);
            this.sliderList.addAll(sliderList);
            if (sliderList != null && sliderList.size() != 0) {
                goods_add_img.setVisibility(View.GONE);
                iv_img.setVisibility(View.VISIBLE);
                tv_top_txt.setVisibility(View.VISIBLE);
                iv_camera.setVisibility(View.VISIBLE);
                // Prefilled slides are local files, so the preview loads from a File, not from the
                // image host.
                Glide.with(getApplicationContext()).load(new File(this.sliderList.get(0))).into(iv_img);
            } else {
                goods_add_img.setVisibility(View.VISIBLE);
                iv_img.setVisibility(View.GONE);
                tv_top_txt.setVisibility(View.GONE);
                iv_camera.setVisibility(View.GONE);

            }
            tv_top_txt.setText("您已上传了" + sliderList.size() + "张");
        }

        // Recomputes the discount price on every price edit while a discount is set. For example,
        // price 100 with label "8.5折" gives 100 × 8.5 × 0.10 = 85.0. The result is then rounded by
        // NumberUtil.doubletwopoit.
        add_goods_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (discount > 0) {
                    if (add_goods_price.getText().toString().length() > 0) {
                        // 乘以折扣
                        double discountmoney = Double.parseDouble(add_goods_price.getText().toString().trim()) * Double.valueOf(discountitem.substring(0, discountitem.indexOf("折"))) * 0.10;
                        discountmoney = NumberUtil.doubletwopoit(discountmoney);
                        goods_discountprice.setText(discountmoney + "");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            // Validates in order: at least one slide image, a non-empty title, then a category.
            // Each failure shows a toast and returns before any upload starts.
            case R.id.btn_addgoodsmanage:
                goodsTitle = add_goodsname.getText().toString().trim();
                if (sliderList.size() == 0) {
                    ToastUtil.showToast2("请选择图片");
                    return;
                } else if (goodsTitle.length() == 0) {
                    ToastUtil.showToast2("请填写商品标题");
                    return;
                } else if (TextUtils.isEmpty(usedSort)) {
                    ToastUtil.showToast2("请选择商品类目");
                    return;
                }


                // Free listings skip the price check and send 0. Otherwise the price must parse
                // and lie between 0.01 and 99999999.99, so 0 or 100000000 is rejected.
                if (inputposition==2){
                    price=0;
                }else{
                    if (add_goods_price.getText().toString().length() == 0) {
                        ToastUtil.showToast2("请填写价格");
                        return;
                    } else {
                        price = Double.parseDouble(add_goods_price.getText().toString().trim());
                        if (price < 0.01|| price > 99999999.99) {
                            ToastUtil.showToast2("价格0.01到99999999.99");
                            return;
                        }
                    }
                }

                // An empty discount price field leaves discountPrice at its previous value instead
                // of resetting it to 0.
                if (!TextUtils.isEmpty(goods_discountprice.getText().toString().trim())) {
                    discountPrice = Double.parseDouble(goods_discountprice.getText().toString().trim());
                }
                // An empty stock field sends 0. Only the upper bound of 999999 is checked here.
                if (add_goods_stock.getText().toString().length() == 0) {
                    stock = 0;
                } else {
                    stock = Integer.parseInt(add_goods_stock.getText().toString().trim());
                    if (stock > 999999) {
                        ToastUtil.showToast2("库存0到999999");
                        return;
                    }
                }
                // Chooses where the upload chain starts. With description images, the chain starts
                // from uploadGoodsDetailImg. With only description text, it starts by writing the
                // description record: an update when detailsId is known, otherwise a new record.
                // With neither, it goes straight to the video or the slide images.
                if (detailList.size() != 0) {
                    uploadGoodsDetailImg();
                } else {

                    if (!TextUtils.isEmpty(details)) {
                        if (detailsId != 0) {
                            changeGoodsDescribe(detailimgurl, details);
                        } else {
                            editGoodsDescribe(detailimgurl, details);
                        }
                    } else {
                        if (videourlPath == null) {
                            uploadImg();
                        } else {
                            upLoadVideo(vedioImagePath, videourlPath);
                        }
                    }

                }
                // The progress overlay stays visible until the final add or update succeeds. Only
                // those callbacks hide it.
                ProgressBar_ll.setVisibility(View.VISIBLE);
                break;
            case R.id.ttm_tv:
            // Writes the chosen date as year-month-day, with the month and day passed through
            // DateFormatUtils.formatStr.
            new BirthDayCheckDialog(AddGoodsManageActivity.this, new BirthDayCheckDialog.CheckedCallBack() {
                @Override
                public void checkCall(int year, int moth, int day, String dataStr) {
                    ttm.setText(year + "-" + DateFormatUtils.formatStr(moth) + "-" + DateFormatUtils.formatStr(day));

                }
            });
                break;
            case R.id.made_adress_tv:
                addressPopu2();
                break;
            case R.id.goods_categoryinfo:
                // The category screen is not started for a result. Its choice comes back through
                // the "licheng.broadcast.action.goodstype" broadcast handled by
                // GoodsManagecastReceiver.
                startActivity(new Intent(this, GM_CategoryActivity.class));
                break;
            case R.id.goods_baseinfo:
                // Passes the current value so the child screen can show it for editing. The edited
                // value returns in onActivityResult under the same extra name.
                Intent intent = new Intent(this, GM_BaseInfoActivity.class);
                intent.putExtra("basicDescribe", basicDescribe);
                startActivityForResult(intent, ADD_GOODSBASEINFO);
                break;
            case R.id.goods_specs:
                intent = new Intent(this, GM_SpecsActivity.class);
                intent.putExtra("specs", specs);
                startActivityForResult(intent, ADD_GOODSPECS);
                break;
            case R.id.goods_detailinfo:
                // The description screen receives the current text and image list. On result code
                // 2 both are replaced as a whole.
                intent = new Intent(this, AddGoodsDescribeActivity.class);
                intent.putExtra("content", details);
                intent.putExtra("detailimglist", detailList);
                startActivityForResult(intent, ADD_GOODSDESCRIBE);
                break;
            // The two state buttons act as a pair: each sets sellType and swaps the filled and
            // outlined backgrounds and text colours of both buttons.
            case R.id.goodsstate_1:
                sellType = 0;
                goodsstate_1.setTextColor(Color.parseColor("#ffffff"));
                goodsstate_1.setBackgroundResource(R.drawable.leftlayer_storetype);
                goodsstate_2.setBackgroundResource(R.drawable.rightlayer_storetype_nocolor);
                goodsstate_2.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.goodsstate_2:
                sellType = 1;
                goodsstate_2.setTextColor(Color.parseColor("#ffffff"));
                goodsstate_2.setBackgroundResource(R.drawable.rightlayer_storetype);
                goodsstate_1.setBackgroundResource(R.drawable.leftlayer_storetype_nocolor);
                goodsstate_1.setTextColor(Color.parseColor("#000000"));
                break;
            // Both the empty placeholder and the camera icon open the picture screen with the
            // current slides. The edited list replaces sliderList in onActivityResult.
            case R.id.goods_add_img:
            case R.id.iv_camera:
                intent = new Intent(this, PictureAddActivity.class);
                intent.putStringArrayListExtra("loadimgList", sliderList);
                intent.putExtra("picturetype", 1);
                intent.putExtra("picturetitle", "商品");
                startActivityForResult(intent, ADD_GOODSMANAGEIMG);
                break;
            case R.id.goods_arrivetime:
                inittimePopu();
                break;
            // Clears the stored video and cover keys and hides the preview. The local recording
            // paths in videourlPath and vedioImagePath are left as they are.
            case R.id.video_img_dele:
                vidoe_rela.setVisibility(View.GONE);
                videoUrl = null;
                videoCoverUrl = null;
                break;
            case R.id.video_ll:
                // The recorder is not started for a result. The new video arrives through the
                // "com.fast.licheng.cloud.video_upload_result" broadcast.
                startActivity(new Intent(this, RecordActivity.class));
                break;

            case R.id.goods_typeinfo:
                inittypePopu();
                break;
            case R.id.goods_discount:
                initDiscountPopu();
                break;
            default:
                break;
        }
    }

    /**
     * Origin region codes sent as poo_province, poo_city and poo_district. A value of -1 means
     * unset, shown as "不限".
     */
    private int provice1 = -1;
    private int city1 = -1;
    private int district1 = -1;

    /**
     * Shows the region picker over a window dimmed to alpha 0.4. The one-element confirmed array
     * lets the anonymous listeners share a flag that the dismiss listener reads.
     */
    private void addressPopu2() {
        final AreaSelectCommon area = new AreaSelectCommon(this,getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        final boolean[] confirmed = {false};
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                confirmed[0] = true;
                area.setPopuDismiss(area.popupAddress);
                provice1=area.getPro();
                city1=area.getCity();
                district1=area.getdistrict();
                // The picker reports 1-based positions. For province positions 1, 24, 26 and 31,
                // the picker's second column becomes the district and city is 0; for example,
                // province 1 with city 3 gives codes 0, 0 and 2. For other positions each value is
                // decreased by one, so 5, 2 and 4 give 4, 1 and 3.
                if(provice1 == 1||provice1 == 24||provice1 == 26||provice1 == 31){
                    provice1 = provice1-1;
                    district1 = city1-1;
                    city1 =0;
                }else{
                    provice1 = provice1-1;
                    city1 = city1-1;
                    district1 = district1-1;
                }
                adressTv.setText(Common.formatCityString(area.getStrAddres()));
            }
        });
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);
                // Cancelling resets all three codes to -1, so the payload sends an unset origin.
                provice1=-1;
                city1=-1;
                district1=-1;
                adressTv.setText("不限");
            }
        });
        // Any dismissal restores the window brightness. After confirm it recomputes the codes from
        // the picker with the same mapping; back or a tap outside leaves the origin as it was.
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                if (!confirmed[0]) {
                    return;
                }
                provice1=area.getPro();
                city1=area.getCity();
                district1=area.getdistrict();
                if(provice1 == 1||provice1 == 24||provice1 == 26||provice1 == 31){
                    provice1 = provice1-1;
                    district1 = city1-1;
                    city1 =0;
                }else{
                    provice1 = provice1-1;
                    city1 = city1-1;
                    district1 = district1-1;
                }
            }
        });
    }
    /**
     * Shows a one-row wheel of FindFriendUtil.goodstype in a bottom popup. Confirming turns the
     * wheel index into the franco code.
     */
    private void inittypePopu() {
        View popupDegrees = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView wv = (WheelView) popupDegrees.findViewById(R.id.search_degrees_populistview);
        TextView confirm = (TextView) popupDegrees.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView cancel = (TextView) popupDegrees.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) popupDegrees.findViewById(R.id.search_marry_name);
        search_marry_name.setText("类型");
        // The popup is focusable, can be touched outside, and has a transparent background, so
        // back or an outside tap closes it and triggers the dismiss listener that restores window
        // brightness.
        final PopupWindow popupWindow = new PopupWindow(popupDegrees, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        final WindowManager.LayoutParams userIconlp = getWindow().getAttributes();
        userIconlp.alpha = 0.4f;
        getWindow().setAttributes(userIconlp);
        popupWindow.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams userIconlp = getWindow().getAttributes();
                userIconlp.alpha = 1f;
                getWindow().setAttributes(userIconlp);
            }
        });
        wv.addChangingListener(this);
        wv.setVisibleItems(1);
        wv.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.goodstype));
        // 确定
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = wv.getCurrentItem();
                String goodstype = FindFriendUtil.goodstype[currentItem];
                goods_typeinfo.setText(goodstype);
                // The index is not sent as it is: item 0 gives franco 0, item 1 gives 2 and item 2
                // gives 3. Any other index leaves franco unchanged.
                switch (currentItem) {
                    case 0:
                        franco = 0;
                        break;
                    case 1:
                        franco = 2;
                        break;
                    case 2:
                        franco = 3;
                        break;
                }
                popupWindow.dismiss();
            }
        });
        // 关闭
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Same popup layout as inittypePopu, listing FindFriendUtil.goodsarrivetime. Here the wheel
     * index is stored directly in deliveryTime.
     */
    private void inittimePopu() {
        View popupDegrees = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView wv = (WheelView) popupDegrees.findViewById(R.id.search_degrees_populistview);
        TextView confirm = (TextView) popupDegrees.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView cancel = (TextView) popupDegrees.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) popupDegrees.findViewById(R.id.search_marry_name);
        search_marry_name.setText("送达时长");
        final PopupWindow popupWindow = new PopupWindow(popupDegrees, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        final WindowManager.LayoutParams userIconlp = getWindow().getAttributes();
        userIconlp.alpha = 0.4f;
        getWindow().setAttributes(userIconlp);
        popupWindow.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams userIconlp = getWindow().getAttributes();
                userIconlp.alpha = 1f;
                getWindow().setAttributes(userIconlp);
            }
        });
        wv.addChangingListener(this);
        wv.setVisibleItems(1);
        wv.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.goodsarrivetime));
        // 确定
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = wv.getCurrentItem();
                deliveryTime = currentItem;
                String goodsarrivetime = FindFriendUtil.goodsarrivetime[deliveryTime];
                goods_arrivetime.setText(goodsarrivetime);
                popupWindow.dismiss();
            }
        });
        // 关闭
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Shows the discount wheel from FindFriendUtil.discounts. The wheel is kept in a field so
     * onChanged can tell it apart from the other wheels.
     */
    private void initDiscountPopu() {
        View popupDegrees = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        discount_wheelview = (WheelView) popupDegrees.findViewById(R.id.search_degrees_populistview);
        TextView confirm = (TextView) popupDegrees.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView cancel = (TextView) popupDegrees.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) popupDegrees.findViewById(R.id.search_marry_name);
        search_marry_name.setText("折扣");
        final PopupWindow popupWindow = new PopupWindow(popupDegrees, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        final WindowManager.LayoutParams userIconlp = getWindow().getAttributes();
        userIconlp.alpha = 0.4f;
        getWindow().setAttributes(userIconlp);
        popupWindow.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams userIconlp = getWindow().getAttributes();
                userIconlp.alpha = 1f;
                getWindow().setAttributes(userIconlp);
            }
        });
        discount_wheelview.addChangingListener(this);
        discount_wheelview.setVisibleItems(1);
        discount_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.discounts));
        // 确定
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = discount_wheelview.getCurrentItem();
                discountitem = FindFriendUtil.discounts[currentItem];
                discountitem = FindFriendUtil.discounts[currentItem];
                // Item 0 means no discount. Any other label is parsed from its text before 折, so
                // "7.5折" gives 75.
                if (currentItem == 0) {
                    discount = 0;
                } else {
                    discount = (int) (Double.valueOf(discountitem.substring(0, discountitem.indexOf("折"))) * 10);
                }
                System.out.println("-------discountitem------" + discountitem + discount);
                goods_discount.setText(discountitem);
                popupWindow.dismiss();
                // With a discount and a price entered, the discount price becomes price × label ×
                // 0.10; for example, 200 with "7.5折" gives 150.0. With no discount, the discount
                // price simply copies the price text.
                if (discount > 0) {
                    if (add_goods_price.getText().toString().length() > 0) {
                        // 乘以折扣
                        double discountmoney = Double.parseDouble(add_goods_price.getText().toString().trim()) * Double.valueOf(discountitem.substring(0, discountitem.indexOf("折"))) * 0.10;
                        discountmoney = NumberUtil.doubletwopoit(discountmoney);
                        System.out.println("------discountmoney------" + discountmoney);
                        goods_discountprice.setText(discountmoney + "");
                    }
                } else {
                    goods_discountprice.setText(add_goods_price.getText().toString().trim());
                }

            }
        });
        // 关闭
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Keeps discountitem in step with the discount wheel while it scrolls. discount itself changes
     * only when the user confirms, and changes on other wheels are ignored.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == discount_wheelview) {
            int currentItem = discount_wheelview.getCurrentItem();
            discountitem = FindFriendUtil.discounts[currentItem];

        }
    }

    /**
     * 获取商品详情信息
     */
    private void findFSGoodsinfo(long id) {
        new StoreRoomPresenter().FSGoodsdetail(id, new BaseCallBack<BaseResponse<FSGoodsListBean.FSGoodsList>>() {
            @Override
            public void onSuccess(BaseResponse<FSGoodsListBean.FSGoodsList> model) {
                super.onSuccess(model);
                detailinfo = model.getData();
                // Qualification fields, origin and slides are filled only when the listing has an
                // image string. The video, price and category below are filled either way.
                if (detailinfo.getImgUrl() != null) {
                    brand.setText(detailinfo.getBrand());
                    product.setText(detailinfo.getProductType());
                    licence.setText(detailinfo.getLicence());
                    otherAttestation.setText(detailinfo.getOtherAttestation());
                    ttm.setText(detailinfo.getTtm());
                    enterpriseName.setText(detailinfo.getEnterpriseName());
                    packing.setText(detailinfo.getPacking());
                    usageScenarios.setText(detailinfo.getUsageScenarios());
                    otherExplain.setText(detailinfo.getOtherExplain());
                    // A stored province of -1 means no origin, which leaves city and district at
                    // -1 and the label as it is.
                    provice1=detailinfo.getPoo_province();
                    if(provice1!=-1){
                        city1=detailinfo.getPoo_city();
                        district1=detailinfo.getPoo_district();
                        adressTv.setText(Common.formatNumToAddress2(detailinfo.getPoo_province(),detailinfo.getPoo_city(),detailinfo.getPoo_district()));
                    }
                    goodsCoverUrl = detailinfo.getGoodsCoverUrl();
                    // Stored images come as one comma-joined string and are split into keys. The
                    // preview is loaded from RetrofitHelper.imghostUrl plus the first key.
                    sliderList.addAll(AtUtils.getStringToList(detailinfo.getImgUrl()));
                    if (sliderList != null && sliderList.size() != 0) {
                        goods_add_img.setVisibility(View.GONE);
                        iv_img.setVisibility(View.VISIBLE);
                        tv_top_txt.setVisibility(View.VISIBLE);
                        iv_camera.setVisibility(View.VISIBLE);
                        Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + sliderList.get(0)).into(iv_img);
                    } else {
                        goods_add_img.setVisibility(View.VISIBLE);
                        iv_img.setVisibility(View.GONE);
                        tv_top_txt.setVisibility(View.GONE);
                        iv_camera.setVisibility(View.GONE);

                    }
                    tv_top_txt.setText("您已上传了" + sliderList.size() + "张");
                }
                videoUrl = detailinfo.getVideoUrl();
                videoCoverUrl = detailinfo.getVideoCoverUrl();
                // Videos are cached under the chat video folder using the key as the file name.
                // The file is played at once if it exists; otherwise it is downloaded first and
                // played on success. Playback is muted and starts when the player is prepared.
                if (videoUrl != null) {
                    vidoe_rela.setVisibility(View.VISIBLE);
                    String filepath = UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.CHAT_LOAD_VIDEO_URL) + videoUrl;
                    final File file = new File(filepath);
                    if (file.exists()) {
                        goodsmanage_addvideo.playVideo(file.getAbsolutePath());
                    } else {
                        FileHttpHelper.getInstance().downLoadFile(filepath, videoUrl, new FileHttpHelper.DownLoadListener() {
                            @Override
                            public void onsucess(String path) {
                                goodsmanage_addvideo.playVideo(file.getAbsolutePath());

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

                    goodsmanage_addvideo.setPreparedListener(new ChatTextureView.PreparedListener() {
                        @Override
                        public void OnPreparedListener(MediaPlayer mp) {
                            mp.setVolume(0, 0);
                            mp.start();
                        }
                    });

                } else {
                    vidoe_rela.setVisibility(View.GONE);
                }
                add_goodsname.setText(detailinfo.getGoodsTitle());
                goods_baseinfo.setText(detailinfo.getBasicDescribe());
                basicDescribe = detailinfo.getBasicDescribe();
                add_goods_price.setText(detailinfo.getPrice() + "");
                goods_specs.setText(detailinfo.getSpecs());
                specs = detailinfo.getSpecs();
                franco = detailinfo.getFranco();
                deliveryTime = detailinfo.getDeliveryTime();
                goods_arrivetime.setText(FindFriendUtil.goodsarrivetime[deliveryTime]);
                // Reverses the type wheel mapping: code 0 shows item 0, while codes 2 and 3 show
                // items 1 and 2.
                if (franco == 0) {
                    goods_typeinfo.setText(FindFriendUtil.goodstype[franco]);
                } else {
                    goods_typeinfo.setText(FindFriendUtil.goodstype[franco - 1]);
                }
                add_goods_stock.setText(detailinfo.getStock() + "");

                // A zero discount leaves the discount label and price as they are.
                if (detailinfo.getDiscount() != 0) {
                    // The discount is stored in tenths, so 85 shows as 8.5折.
                    goods_discount.setText(detailinfo.getDiscount() / 10.0 + "折");
                    discount = detailinfo.getDiscount();
                    goods_discountprice.setText(detailinfo.getDiscountPrice() + "");
                }
                detailsId = detailinfo.getDetailsId();
                findFSDescribeinfo(detailsId);

                usedSort = detailinfo.getUsedSort();
                goods_categoryinfo.setText(usedSort);
                levelOne = detailinfo.getLevelOne();
                levelTwo = detailinfo.getLevelTwo();
                levelThree = detailinfo.getLevelThree();
            }
        });
    }

    /**
     * Fetches the description record. A null body leaves details and detailList unchanged.
     */
    private void findFSDescribeinfo(long detailsId) {
        new StoreRoomPresenter().FSGoodsDescribe(detailsId, new BaseCallBack<BaseResponse<GoodsDescribe>>() {
            @Override
            public void onSuccess(BaseResponse<GoodsDescribe> model) {
                super.onSuccess(model);
                describeInfo = model.getData();
                if (describeInfo != null) {
                    details = describeInfo.getContent();
                    goods_detailinfo.setText(details);
                    // Keys are appended to detailList, so entries already there stay; a
                    // description without pictures adds none.
                    if (!TextUtils.isEmpty(describeInfo.getImgUrl())) {
                        detailList.addAll(AtUtils.getStringToList(describeInfo.getImgUrl()));
                    }
                }
            }
        });
    }

    /**
     * Builds the add payload from the fields filled by the upload chain and from the current text
     * of the qualification inputs. A JSONException is only printed, and the request is still sent
     * with whatever was put. On success it hides the overlay, shows a toast and closes the screen.
     */
    private void editManageGoods() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("videoUrl", videoUrl);
            jsonObject.put("videoCoverUrl", videoCoverUrl);
            jsonObject.put("imgUrl", imgUrl);
            jsonObject.put("goodsTitle", goodsTitle);
            jsonObject.put("usedSort", usedSort);
            jsonObject.put("levelOne", levelOne);
            jsonObject.put("levelTwo", levelTwo);
            jsonObject.put("levelThree", levelThree);
            jsonObject.put("basicDescribe", basicDescribe);
            jsonObject.put("specs", specs);
            jsonObject.put("price", price);
            jsonObject.put("franco", franco);
            jsonObject.put("discount", discount);
            jsonObject.put("discountPrice", discountPrice);
            jsonObject.put("stock", stock);
            jsonObject.put("details", details);
            jsonObject.put("detailsId", detailsId);
            jsonObject.put("deliveryTime", deliveryTime);
            jsonObject.put("sellType", sellType);
            jsonObject.put("goodsCoverUrl", goodsCoverUrl);
            jsonObject.put("brand", brand.getText().toString());
            jsonObject.put("productType", product.getText().toString());
            jsonObject.put("licence", licence.getText().toString());
            jsonObject.put("otherAttestation", otherAttestation.getText().toString());
            jsonObject.put("poo_province", provice1);
            jsonObject.put("poo_city", city1);
            jsonObject.put("poo_district", district1);
            jsonObject.put("ttm", ttm.getText().toString());
            jsonObject.put("enterpriseName", enterpriseName.getText().toString());
            jsonObject.put("packing", packing.getText().toString());
            jsonObject.put("usageScenarios", usageScenarios.getText().toString());
            jsonObject.put("otherExplain", otherExplain.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------添加商品-----------" + jsonObject);
        new StoreRoomPresenter().addManageFloorGoods(jsonObject, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                ProgressBar_ll.setVisibility(View.GONE);
                ToastUtil.showToast2("发布成功");
                finish();
            }
        });
    }

    /**
     * Same payload as editManageGoods plus the listing id, sent to the update endpoint.
     */
    private void updateManageGoods() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", fsinfoId);
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("videoUrl", videoUrl);
            jsonObject.put("videoCoverUrl", videoCoverUrl);
            jsonObject.put("imgUrl", imgUrl);
            jsonObject.put("goodsTitle", goodsTitle);
            jsonObject.put("usedSort", usedSort);
            jsonObject.put("levelOne", levelOne);
            jsonObject.put("levelTwo", levelTwo);
            jsonObject.put("levelThree", levelThree);
            jsonObject.put("basicDescribe", basicDescribe);
            jsonObject.put("franco", franco);
            jsonObject.put("specs", specs);
            jsonObject.put("price", price);
            jsonObject.put("discount", discount);
            jsonObject.put("discountPrice", discountPrice);
            jsonObject.put("deliveryTime", deliveryTime);
            jsonObject.put("stock", stock);
            jsonObject.put("details", details);
            jsonObject.put("detailsId", detailsId);
            jsonObject.put("sellType", sellType);
            jsonObject.put("goodsCoverUrl", goodsCoverUrl);
            jsonObject.put("brand", brand.getText().toString());
            jsonObject.put("productType", product.getText().toString());
            jsonObject.put("licence", licence.getText().toString());
            jsonObject.put("otherAttestation", otherAttestation.getText().toString());
            jsonObject.put("poo_province", provice1);
            jsonObject.put("poo_city", city1);
            jsonObject.put("poo_district", district1);
            jsonObject.put("ttm", ttm.getText().toString());
            jsonObject.put("enterpriseName", enterpriseName.getText().toString());
            jsonObject.put("packing", packing.getText().toString());
            jsonObject.put("usageScenarios", usageScenarios.getText().toString());
            jsonObject.put("otherExplain", otherExplain.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------修改商品-----------" + jsonObject);
        new StoreRoomPresenter().changeFSGoods(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                ProgressBar_ll.setVisibility(View.GONE);
                ToastUtil.showToast2("修改成功");
                finish();
            }
        });
    }

    /**
     * Creates a new description record and stores the returned id in detailsId, so the final
     * payload links to it. The chain then goes to the video upload when a recording path is held,
     * otherwise to the slide images.
     */
    private void editGoodsDescribe(String detailimgurl, String details) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("imgUrl", detailimgurl);
            jsonObject.put("content", details);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------添加商品描述-----------" + jsonObject);
        new StoreRoomPresenter().addFGdescribe(jsonObject, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                detailsId = model.getData().getInfoId();
                if (videourlPath == null) {
                    uploadImg();
                } else {
                    upLoadVideo(vedioImagePath, videourlPath);
                }
            }
        });
    }

    /**
     * Updates the existing description record by detailsId, then continues the chain the same way
     * editGoodsDescribe does.
     */
    private void changeGoodsDescribe(String detailimgurl, String details) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", detailsId);
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("imgUrl", detailimgurl);
            jsonObject.put("content", details);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------修改商品描述-----------" + jsonObject);
        new StoreRoomPresenter().UpdateFGDescribe(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (videourlPath == null) {
                    uploadImg();
                } else {
                    upLoadVideo(vedioImagePath, videourlPath);
                }
            }
        });
    }


    /**
     * Uploads a new recording only while no cover key is held. The cover goes first under
     * "image/floorShop" and the video under "video/floorShop". The returned keys are stored in
     * videoCoverUrl and videoUrl, and then slide images start. The failure callbacks are empty, so
     * a failed upload ends the chain there.
     */
    private void upLoadVideo(String vedioCover, final String vedioVideo) {
        if (videourlPath != null && videoCoverUrl == null) {
            FileHttpHelper.getInstance().upLoadFile(vedioCover, "image/floorShop", ".jpg", new QiniuInterface() {
                @Override
                public void onSuccess(String key) {
                    videoCoverUrl = key;
                    System.out.println("-------videoCoverUrl-----" + videoCoverUrl);
                    FileHttpHelper.getInstance().upLoadFile(vedioVideo, "video/floorShop", ".mp4", new QiniuInterface() {
                        @Override
                        public void onSuccess(String key) {
                            videoUrl = key;
                            System.out.println("-------videoUrl-----" + videoUrl);
                            uploadImg();
                        }

                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void progress(String key, double percent) {

                        }
                    });
                }

                @Override
                public void onFail() {
                }

                @Override
                public void progress(String key, double percent) {
                }
            });
        } else {
            if (videourlPath == null && videoCoverUrl != null) {
                uploadImg();
            }
        }
    }

    /**
     * Builds detailimgurl in list order before any upload finishes, reusing stored keys and naming
     * each local file in advance. For example, [storedKeyA, /local/b.jpg] gives
     * "storedKeyA,image/floorShop<name>". The count reaches 2 only when the upload of b finishes.
     * When every entry is already stored, the description step starts from inside the loop.
     */
    private void uploadGoodsDetailImg() {
        detailimgurl = "";
        detailimgindex = 0;
        if (detailList != null && detailList.size() != 0) {
            for (int i = 0; i < detailList.size(); i++) {
                if (detailList.get(i).contains("image/floorShop")) {
                    // 已上传过的图片直接拼接
                    if (i == 0) {
                        detailimgurl = detailList.get(i);
                    } else {
                        detailimgurl = detailimgurl + "," + detailList.get(i);
                    }
                    detailimgindex++;
                    if (detailimgindex == detailList.size()) {
                        System.out.println("------detailimgindex----" + detailimgurl);
                        if (detailsId != 0) {
                            changeGoodsDescribe(detailimgurl, details);
                        } else {
                            editGoodsDescribe(detailimgurl, details);
                        }

                    }
                } else {
                    // 图片名称
                    String imgdetailname = "image/floorShop" + FileHttpHelper.getInstance().getFileName(".jpg");
                    if (i == 0) {
                        detailimgurl = imgdetailname;
                    } else {
                        detailimgurl = detailimgurl + "," + imgdetailname;
                    }
                    FileHttpHelper.getInstance().upLoadFile(detailList.get(i), imgdetailname, new QiniuInterface() {
                        @Override
                        public void onSuccess(String key) {
                            // Uploads finish on their own schedule. Only the callback that brings
                            // the count to the list size starts the description step. A failed
                            // upload leaves the count short, and the chain stops.
                            detailimgindex++;
                            if (detailimgindex == detailList.size()) {
                                System.out.println("------detailimgindex----" + detailimgurl);
                                if (detailsId != 0) {
                                    changeGoodsDescribe(detailimgurl, details);
                                } else {
                                    editGoodsDescribe(detailimgurl, details);
                                }

                            }
                        }

                        @Override
                        public void onFail() {
                        }

                        @Override
                        public void progress(String key, double percent) {
                        }
                    });
                }

            }
        }

    }

    /**
     * Joins slide keys into imgUrl the same way uploadGoodsDetailImg does and moves on to the
     * cover once every slot is done. An empty list returns without going further, but onClick
     * already rejects an empty list.
     */
    private void uploadImg() {
        imgUrl = "";
        imgindex = 0;
        if (sliderList == null || sliderList.size() == 0) {
            return;
        } else {
            for (int i = 0; i < sliderList.size(); i++) {
                if (sliderList.get(i).contains("image/floorShop")) {
                    if (i == 0) {
                        imgUrl = sliderList.get(i);
                    } else {
                        imgUrl = imgUrl + "," + sliderList.get(i);
                    }
                    imgindex++;
                    if (imgindex == sliderList.size()) {
                        System.out.println("------imgUrl----" + imgUrl);
                        uploadGoodscoverImg();
                    }
                } else {
                    String imgname = "image/floorShop" + FileHttpHelper.getInstance().getFileName(".jpg");
                    if (i == 0) {
                        imgUrl = imgname;
                    } else {
                        imgUrl = imgUrl + "," + imgname;
                    }
                    FileHttpHelper.getInstance().upLoadFile(sliderList.get(i), imgname, new QiniuInterface() {
                        @Override
                        public void onSuccess(String key) {
                            imgindex++;
                            if (imgindex == sliderList.size()) {
                                System.out.println("------imgUrl----" + imgUrl);
                                uploadGoodscoverImg();
                            }
                        }

                        @Override
                        public void onFail() {
                        }

                        @Override
                        public void progress(String key, double percent) {
                        }
                    });
                }

            }
        }

    }

    /**
     * Uploads the cover only when it is a non-empty local path. The key returned by the upload
     * replaces the path before the request. A stored key or an empty cover goes straight to the
     * add or update request, chosen by fsinfoId.
     */
    private void uploadGoodscoverImg() {
        if (!TextUtils.isEmpty(goodsCoverUrl) && !goodsCoverUrl.contains("image/floorShop")) {
            String imgname =  "image/floorShop" + FileHttpHelper.getInstance().getFileName(".jpg");
            FileHttpHelper.getInstance().upLoadFile(goodsCoverUrl, imgname, new QiniuInterface() {
                @Override
                public void onSuccess(String key) {
                    goodsCoverUrl = key;
                    if (fsinfoId != 0) {
                        updateManageGoods();
                    } else {
                        editManageGoods();
                    }
                }

                @Override
                public void onFail() {
                }

                @Override
                public void progress(String key, double percent) {
                }
            });
        } else {
            if (fsinfoId != 0) {
                updateManageGoods();
            } else {
                editManageGoods();
            }
        }

    }

    /**
     * Unregisters the receiver registered in initReceiver, so no broadcast reaches the destroyed
     * screen's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(goodsmanageBR);
    }

    /**
     * Listens for two actions: the category choice and the result of a video recording.
     */
    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("licheng.broadcast.action.goodstype");
        intentFilter.addAction("com.fast.licheng.cloud.video_upload_result");
        goodsmanageBR = new GoodsManagecastReceiver();
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app.
        ContextCompat.registerReceiver(this, goodsmanageBR, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Writes broadcast data into the same fields that onClick and the upload chain read, so a
     * category or a video chosen in another screen is included in the next submit.
     */
    private class GoodsManagecastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "licheng.broadcast.action.goodstype":
                    // 商品类目
                    String goodstype = intent.getStringExtra("goodstype");
                    goods_categoryinfo.setText(goodstype);
                    usedSort = goodstype;
                    // Levels keep their previous values when the broadcast lacks them.
                    levelOne = intent.getIntExtra("levelOne", levelOne);
                    levelTwo = intent.getIntExtra("levelTwo", levelTwo);
                    levelThree = intent.getIntExtra("levelThree", levelThree);
                    break;
                case "com.fast.licheng.cloud.video_upload_result":
                    // A recorded video arrives as local paths for the file and its cover. Once
                    // videourlPath is set, submit uploads both; the stored video's cover key is
                    // dropped, as upLoadVideo uploads only while no cover key is held.
                    videourlPath = intent.getStringExtra("KEY_URL");
                    videoCoverUrl = null;
                    vidoe_rela.setVisibility(View.VISIBLE);
                    File file = new File(videourlPath);
                    goodsmanage_addvideo.playVideo(file.getAbsolutePath());
                    goodsmanage_addvideo.setPreparedListener(new ChatTextureView.PreparedListener() {
                        @Override
                        public void OnPreparedListener(MediaPlayer mp) {
                            mp.setVolume(0, 0);
                            mp.start();
                        }
                    });
                    // The cover path is read after playback starts. upLoadVideo uses it as the
                    // cover file to upload.
                    vedioImagePath = intent.getStringExtra("KEY_IMG_URL");
                    break;
                default:
                    break;
            }
        }
    }

    // ACTIVITY返回执行onactivityresult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_GOODSMANAGEIMG && resultCode == PictureAddActivity.IMGADD_BACK) {
            // 商品图片
            sliderList = data.getStringArrayListExtra("imgurl");
            if (sliderList != null && sliderList.size() != 0) {
                goods_add_img.setVisibility(View.GONE);
                iv_img.setVisibility(View.VISIBLE);
                tv_top_txt.setVisibility(View.VISIBLE);
                iv_camera.setVisibility(View.VISIBLE);
                if (sliderList.get(0).contains("image/floorShop")){
                    Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+sliderList.get(0)).into(iv_img);
                    System.out.println("-----loadimgList.size()-------" + sliderList.get(0));
                } else {
                    Glide.with(getApplicationContext()).load(new File(sliderList.get(0))).into(iv_img);
                }
            } else {
                goods_add_img.setVisibility(View.VISIBLE);
                iv_img.setVisibility(View.GONE);
                tv_top_txt.setVisibility(View.GONE);
                iv_camera.setVisibility(View.GONE);

            }
            tv_top_txt.setText("您已上传了" + sliderList.size() + "张");
        }
        if (requestCode == ADD_GOODSBASEINFO && resultCode == 2) {
            // 商品基本信息
            basicDescribe = data.getStringExtra("basicDescribe");
            goods_baseinfo.setText(basicDescribe);
        }
        if (requestCode == ADD_GOODSPECS && resultCode == 4) {
            // 商品规格
            specs = data.getStringExtra("specs");
            goods_specs.setText(specs);

        }
        if (requestCode == ADD_GOODSDESCRIBE && resultCode == 2) {
            // 商品详情
            detailList = data.getStringArrayListExtra("detailimglist");
            details = data.getStringExtra("content");
            goods_detailinfo.setText(data.getStringExtra("content"));

        }
    }

}
