/*
 * Drives one screen for publishing a new merchant goods listing, editing an existing one, or
 * auditing one, depending on the "goodsid" and "isiftmanage" extras. When goodsid is non-zero,
 * getGiftBusinessGoods fills the form and chains the description and merchant lookups. On submit,
 * onClick validates the form and starts a chain of uploads and requests: uploadgoodsImg, then
 * upLoadGoodsVideo when a recorded cover exists, then uploadGoodsDetailImg when detail images
 * exist, then editGoodsDescribe or changeGoodsDescribe, and finally addGiftBusiness or
 * updateGiftGoods. Child screens return data through onActivityResult, while the category choice
 * and the recorded video arrive through a broadcast receiver. The steps share state through fields
 * such as sliderList, detailList, the upload counters and detailsId.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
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
import com.eltetia.cloud.http.bean.GiftBusinessGoodsInfo;
import com.eltetia.cloud.http.bean.GiftBusinessInfo;
import com.eltetia.cloud.http.bean.GoodsDescribe;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.AddGoodsDescribeActivity;
import com.eltetia.cloud.ui.activity.setting.information.GM_BaseInfoActivity;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城商家发布页面界面
 */
public class AddGiftBusinessActivity extends BaseActivity implements OnClickListener, OnWheelChangedListener{
	private TextView text_title,text_back;//返回标题
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
	 * which child screen is answering.
	 */
	private static int ADD_GIFTGOODSSPECS=1000, ADD_GIFTGOODSBASEINFO=2000, ADD_GIFTGOODSDESCRIBE=3000, ADD_GIFTGOODSMANAGEIMG=4000, BACK_GIFTHOTELLOCATION=5000;
	private double price;//价格
	private EditText add_goodsname;//输入框（商品标题）
	private TextView text_opentitle2,goods_baseinfo;//输入商品基本信息
	private TextView goods_categoryinfo,goods_specs;//商品分类跳转
	private TextView btn_nocheck,btn_recheckok;//未通过按钮,通过按钮
	/**
	 * Serves only as the default value when init reads the "free" extra.
	 */
	private boolean free=false;
	private TextView free_btn;
	private RelativeLayout vidoe_rela;//视频
	private ImageView video_img_dele;
	private LinearLayout video_ll,discount_ll;
	private PLVideoTextureView goodsmanage_addvideo;
	private WheelView discount_wheelview;
	private String discountitem;
	private Button btn_addgoodsmanage;//发布商品
	private LinearLayout ProgressBar_ll;
	private TextView publish_tip,goods_discount,goods_discountprice,goods_detailinfo;
	private ImageView iv_camera,iv_img,goods_add_img;//商品图片上传图片点击
	private TextView tv_top_txt;
	/**
	 * Comma-joined storage keys of the description images, built by uploadGoodsDetailImg and sent
	 * by both description requests.
	 */
	String detailimgurl;
	/**
	 * Count the goods images and the detail images that are finished; a stage hands over to the
	 * next one only when its counter equals its list size.
	 */
	int imgindex,detailimgindex;
	/**
	 * Local paths of the recorded video's cover and of the video itself, taken from the
	 * upload-result broadcast; a non-null cover path makes the submit chain upload the video.
	 */
	String goodsvedioImagePath,goodsvideourlPath;
	/**
	 * Set when the video area is tapped; the receiver handles a video result only while this is
	 * true.
	 */
	boolean isgoodvideo=false;
	boolean isbusinessvideo=false;
	/**
	 * Place-of-origin indices, either loaded from the goods record or set by addressPopu2, which
	 * stores its mapped indices on confirm and -1 for each index on cancel.
	 */
	private int provice1,city1,district1;
	private TextView adressTv;//地址
	private TextView goodsstate_1,goodsstate_2;//销售状态
	/**
	 * 0 means physical sale and 1 means online only, as the load path notes; a new listing starts
	 * at 1.
	 */
	private int sellType=0;//销售状态
	private String basicDescribe;//基本描述信息
	/**
	 * Full category path from the category broadcast; submit refuses to continue while it is
	 * empty.
	 */
	private String usedSort;//商品类目
	private int levelOne,levelTwo,levelThree;//商品类目
	/**
	 * 1 marks the goods as free and 0 as priced; sent as "franco".
	 */
	private int franco=0;//是否免费
	private String specs;//规格
	private double discountPrice;//折扣价格
	private int stock;//库存
	/**
	 * Discount in tenths as chosen in the popup: "8折" becomes 80 and "8.5折" becomes 85; 0 means no
	 * discount.
	 */
	private int discount;//折扣
	private String details;//详情描述
	/**
	 * Id of the description record. Zero makes the chain create a record with editGoodsDescribe,
	 * and any other value makes it update that record with changeGoodsDescribe.
	 */
	private long detailsId;//发布详情，商品图片
	private EditText brand,product,licence,otherAttestation,
			enterpriseName,packing,usageScenarios,otherExplain;//其他信息
	private TextView ttm;
	/**
	 * Goods image entries. An entry containing "image/floorShop" is an already uploaded storage
	 * key, and any other entry is a local file path that still needs uploading.
	 */
	ArrayList<String> sliderList=new ArrayList<String>();
	/**
	 * Comma-joined storage keys of the goods images, kept in the same order as sliderList.
	 */
	private String imgUrl;//编辑商品发布图片的地址
	private String goodsCoverUrl, videoUrl, videoCoverUrl;
	private String shopHead,shopVideoUrl,shopVideoCover;//首页数据
	/**
	 * Description image entries, following the same key-or-local-path rule as sliderList.
	 */
	ArrayList<String> detailList=new ArrayList<String>();
	private GiftBusinessInfo giftinfoBean=new GiftBusinessInfo();//礼品商家首页（大）信息
	private ArrayList<String> loadimgList=new ArrayList<String>();//首页数据
    private CharSequence temp;
	private GoodsTypecastReceiver goodsTypeBR;//商品类目
	private long goodsid,sfbusinessid;//商品id
	private GiftBusinessGoodsInfo giftgoodsinfo = new GiftBusinessGoodsInfo();//商品列表，我的发布信息
	private GoodsDescribe describeInfo = new GoodsDescribe();//商品描述信息
	/**
	 * Screen mode: -1 (default) publishes, 0 audits, 1 edits and resubmits for audit.
	 */
	private int isiftmanage = -1; // 0是审核，1是编辑
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addgiftbusiness);
		// A goodsid of 0 means a new listing; any other value loads that listing.
		goodsid=getIntent().getLongExtra("goodsid", 0);
		isiftmanage = getIntent().getIntExtra("isiftmanage", isiftmanage);
		init();
	}

	public void init(){
		text_back = (TextView)findViewById(R.id.hometitle_fanhui);
		text_back.setText("返回");
		text_back.setOnClickListener(this);
		text_title=(TextView)findViewById(R.id.hometitle_name);
		// Registered before the views are filled so the category and video broadcasts reach this
		// screen while it is open; onDestroy unregisters it.
		initReceiver();
		goodsmanage_addvideo=(PLVideoTextureView)findViewById(R.id.goodsmanage_addvideo);
		btn_addgoodsmanage=findViewById(R.id.btn_addgoodsmanage);
		btn_addgoodsmanage.setOnClickListener(this);
		btn_nocheck=(TextView)findViewById(R.id.btn_nocheck);
		btn_nocheck.setOnClickListener(this);
		btn_recheckok=(TextView)findViewById(R.id.btn_recheckok);
		btn_recheckok.setOnClickListener(this);
		goods_detailinfo=(TextView)findViewById(R.id.goods_detailinfo);
		goods_detailinfo.setOnClickListener(this);
		add_goods_stock = findViewById(R.id.add_goods_stock);//库存，不能为0
		goods_discount = findViewById(R.id.goods_discount);//选择折扣
		goods_discount.setOnClickListener(this);
		goods_discountprice = findViewById(R.id.goods_discountprice);//根据选择的折扣显示的金额
		add_goods_price = findViewById(R.id.add_goods_price);//价格  不能等于0
		goods_specs = findViewById(R.id.goods_specs);//规格
		goods_specs.setOnClickListener(this);
		free_btn = findViewById(R.id.free_btn);
		free_btn.setOnClickListener(this);
		goods_categoryinfo=findViewById(R.id.goods_categoryinfo);
		goods_categoryinfo.setOnClickListener(this);
		goods_baseinfo=findViewById(R.id.goods_baseinfo);
		goods_baseinfo.setOnClickListener(this);
		add_goodsname = findViewById(R.id.add_goodsname);
		video_img_dele = findViewById(R.id.video_img_dele);
		video_img_dele.setOnClickListener(this);
		ProgressBar_ll = findViewById(R.id.ProgressBar_ll);
		publish_tip = findViewById(R.id.publish_tip);
		goodsstate_1 = findViewById(R.id.goodsstate_1);
		goodsstate_2 = findViewById(R.id.goodsstate_2);
		goodsstate_1.setOnClickListener(this);
		goodsstate_2.setOnClickListener(this);
		discount_ll=findViewById(R.id.discount_ll);
		vidoe_rela=findViewById(R.id.vidoe_rela);vidoe_rela.setOnClickListener(this);
		video_ll=findViewById(R.id.video_ll);
		video_ll.setOnClickListener(this);
		//商品图片上传图片点击
		iv_camera=(ImageView)findViewById(R.id.iv_camera);
		iv_camera.setOnClickListener(this);
		tv_top_txt=(TextView)findViewById(R.id.tv_top_txt);
		iv_img=(ImageView)findViewById(R.id.iv_img);
		goods_add_img=(ImageView)findViewById(R.id.goods_add_img);goods_add_img.setOnClickListener(this);
		text_opentitle2 = (TextView) findViewById(R.id.text_opentitle2);
        // Copies the raw price into the discounted-price label after every edit, which replaces
        // any value set earlier by the discount popup; submit later reads that label back into
        // discountPrice.
        add_goods_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                goods_discountprice.setText(add_goods_price.getText().toString().trim()+"");
            }
        });
		// A free listing is fixed to franco 1; the free toggle and the extra price rows are
		// hidden, and the price is titled as the original price.
		if(getIntent().getBooleanExtra("free",free)){
			franco=1;
			free_btn.setVisibility(View.GONE);
			TextView price_title = (TextView) findViewById(R.id.price_title);
			price_title.setText("商品原价");
			findViewById(R.id.line_01).setVisibility(View.GONE);
			findViewById(R.id.price_01).setVisibility(View.GONE);
            findViewById(R.id.price_02).setVisibility(View.GONE);
			if(goodsid!=0) {//如果不等于0，说明是编辑，否则就是发布
				text_title.setText("商品详情");
			}else {
				text_title.setText("发布免费商品");
			}
		}else {
			if(goodsid!=0) {
				text_title.setText("商品详情");
			}else {
				text_title.setText("发布商品");
			}
		}
		// Edit and audit modes fetch the stored goods; a new listing instead starts as online-only
		// with that option highlighted.
		if(goodsid!=0) {
			getGiftBusinessGoods(String.valueOf(goodsid));//获取一个货品
			if(isiftmanage == 1)btn_addgoodsmanage.setText("保存修改并提交审核");
		}else {
			sellType=1;
			//零售类型 1仅线上销售
			goodsstate_2.setTextColor(Color.parseColor("#ffffff"));
			goodsstate_2.setBackgroundResource(R.drawable.rightlayer_storetype);
			goodsstate_1.setBackgroundResource(R.drawable.leftlayer_storetype_nocolor);
			goodsstate_1.setTextColor(Color.parseColor("#000000"));
		}
		//地址
		adressTv=findViewById(R.id.made_adress_tv);
		adressTv.setOnClickListener(this);
		//其他信息
		brand = findViewById(R.id.brand_tv);
		product = findViewById(R.id.product_type);
		licence = findViewById(R.id.licence_tv);
		otherAttestation = findViewById(R.id.otherAttestation_tv);
		ttm = findViewById(R.id.ttm_tv);ttm.setOnClickListener(this);
		enterpriseName = findViewById(R.id.enterprise_name_tv);
		packing = findViewById(R.id.packing_tv);
		usageScenarios = findViewById(R.id.usageScenarios_tv);
		otherExplain = findViewById(R.id.otherexplain_tv);
	}

	private EditText add_goods_stock,add_goods_price;
	//新增礼品商家-发布
	private void addGiftBusiness()  {
		// Builds the create payload. price, discountPrice and stock come from the checks in
		// onClick, while imgUrl, goodsCoverUrl, videoUrl and detailsId come from the earlier
		// upload stages, so this must run at the end of the chain.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());//用户Id
			jsonObject.put("shopFloorId", SharedPreferencesControl.getInstance().getBusinessid(this));//商家ID
			jsonObject.put("imgUrl", imgUrl);//图片
			jsonObject.put("identity", 2);
			jsonObject.put("goodsCoverUrl", goodsCoverUrl);//商品视频封面
			jsonObject.put("videoUrl", videoUrl);//视频
			jsonObject.put("goodsTitle", add_goodsname.getText().toString());//商品标题
			jsonObject.put("poo_province",provice1);
			jsonObject.put("poo_city",city1);
			jsonObject.put("poo_district",district1);
			jsonObject.put("basicDescribe", goods_baseinfo.getText().toString());//基本描述信息
			jsonObject.put("levelOne", levelOne);//类目id
			jsonObject.put("levelTwo", levelTwo);//类目id
			jsonObject.put("levelThree", levelThree);//类目id
			jsonObject.put("usedSort", usedSort);//类目名称
			jsonObject.put("price", price);//商品原价
			jsonObject.put("specs", specs);//商品规格
			jsonObject.put("discount", discount);//折扣(0表示不打折)
			jsonObject.put("discountPrice", discountPrice);//折扣价格
			jsonObject.put("stock", stock);//库存
			jsonObject.put("details", details);//商品详情描述
			jsonObject.put("detailsId", detailsId);//发布详情，商品图片
			// Optional text fields go through putObject, so empty ones are left out of the payload
			// instead of being sent as empty strings.
			putObject(jsonObject, brand, "brand");//品牌
			jsonObject.put("specs", specs);//商品规格
			putObject(jsonObject, product, "productType");//产品种类
			putObject(jsonObject, licence, "licence");//许可证
			putObject(jsonObject, otherAttestation, "otherAttestation");//其他资质
			putObject(jsonObject, ttm, "ttm");//保质期
			putObject(jsonObject, enterpriseName, "enterpriseName");//企业名称
			putObject(jsonObject, packing, "packing");//包装方式
			putObject(jsonObject, usageScenarios, "usageScenarios");//使用场景说明
			putObject(jsonObject, otherExplain, "otherExplain");//其他说明
			jsonObject.put("franco", franco);//是否免费
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("------新增i礼品商家-----"+jsonObject);
		// Only status code 0 hides the progress overlay, opens the merchant's goods list and
		// closes this screen.
		new ShopFloorPresenter().addGiftFloorGoods(jsonObject, new BaseCallBack<BaseResponse<OrderBackBean>>(){
			@Override
			public void onSuccess(BaseResponse<OrderBackBean> model) {
				super.onSuccess(model);
				if(model.getStatusCode() == 0) {
					ProgressBar_ll.setVisibility(View.GONE);
					Intent myintent=new Intent(AddGiftBusinessActivity.this,MyGiftBusinessActivity.class);
					startActivity(myintent);
					finish();
				}
			}

		});
	}
	/**
	 * Adds the field under name only when its text is non-empty. It accepts EditText too, since
	 * EditText extends TextView.
	 */
	private void putObject(JSONObject jsonObject, TextView textView, String name) {
		if(!TextUtils.isEmpty(textView.getText().toString()))  {
			try {
				jsonObject.put(name, textView.getText().toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	//修改更新--礼品商家
	private void updateGiftGoods() {
		// Uses the same payload as addGiftBusiness plus "id", the goods being edited, so the two
		// builders must be changed together.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", goodsid);
			jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());//用户Id
			jsonObject.put("shopFloorId", SharedPreferencesControl.getInstance().getBusinessid(this));//商家ID
			jsonObject.put("imgUrl", imgUrl);//图片
			jsonObject.put("identity", 2);
			jsonObject.put("goodsCoverUrl", goodsCoverUrl);//商品视频封面
			jsonObject.put("videoUrl", videoUrl);//视频
			jsonObject.put("goodsTitle", add_goodsname.getText().toString());//商品标题
			jsonObject.put("poo_province",provice1);
			jsonObject.put("poo_city",city1);
			jsonObject.put("poo_district",district1);
			jsonObject.put("basicDescribe", goods_baseinfo.getText().toString());//基本描述信息
			jsonObject.put("levelOne", levelOne);//类目id
			jsonObject.put("levelTwo", levelTwo);//类目id
			jsonObject.put("levelThree", levelThree);//类目id
			jsonObject.put("usedSort", usedSort);//类目名称
			jsonObject.put("price", price);//商品原价
			jsonObject.put("specs", specs);//商品规格
			jsonObject.put("discount", discount);//折扣(0表示不打折)
			jsonObject.put("discountPrice", discountPrice);//折扣价格
			jsonObject.put("stock", stock);//库存
			jsonObject.put("details", details);//商品详情描述
			jsonObject.put("detailsId", detailsId);//发布详情，商品图片
			putObject(jsonObject, brand, "brand");//品牌
			jsonObject.put("specs", specs);//商品规格
			putObject(jsonObject, product, "productType");//产品种类
			putObject(jsonObject, licence, "licence");//许可证
			putObject(jsonObject, otherAttestation, "otherAttestation");//其他资质
			putObject(jsonObject, ttm, "ttm");//保质期
			putObject(jsonObject, enterpriseName, "enterpriseName");//企业名称
			putObject(jsonObject, packing, "packing");//包装方式
			putObject(jsonObject, usageScenarios, "usageScenarios");//使用场景说明
			putObject(jsonObject, otherExplain, "otherExplain");//其他说明
			jsonObject.put("franco", franco);//是否免费
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("------新增i礼品商家---修改--"+jsonObject);
		// As on the add path, only status code 0 counts as success and closes the page; the progress
		// bar goes on any answer.
		new ShopFloorContract().changeGiftFSGoods(jsonObject, new BaseCallBack<BaseResponse>(){
					@Override
					public void onSuccess(BaseResponse model) {
						super.onSuccess(model);
						ProgressBar_ll.setVisibility(View.GONE);
						if(model.getStatusCode() == 0) {
							ToastUtil.showToast2("修改成功");
							finish();
						}
					}

				});

	}
	//新增商品-文字描述
	private void editGoodsDescribe(String content){
		// Creates a new description record from the detail image keys and the text. The id it
		// returns becomes detailsId, and the listing request is then sent as an update or as a
		// create depending on goodsid.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());//用户Id
			jsonObject.put("imgUrl", detailimgurl);//图片
			jsonObject.put("content", content);//描述内容
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("---------添加商品描述-----------"+jsonObject);
		new StoreRoomPresenter().addFGdescribe(jsonObject, new BaseCallBack<BaseResponse<UseredBackBean>>(){
					@Override
					public void onSuccess(BaseResponse<UseredBackBean> model) {
						super.onSuccess(model);
						detailsId = model.getData().getInfoId();
						System.out.println("---- giftbusiness--detailsId----"+detailsId);
						if(goodsid!=0) {
							updateGiftGoods();
						}else {
							addGiftBusiness();
						}
					}
		});
	}

	//修改商品描述
	private void changeGoodsDescribe(String imgUrl, String content){
		// Updates the existing description record detailsId in place, so the id does not change,
		// and then sends the same update-or-create listing request as editGoodsDescribe.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", detailsId);//ID
			jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());//用户Id
			jsonObject.put("imgUrl", imgUrl);//图片
			jsonObject.put("content", content);//描述内容
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("---------修改商品描述-----------"+jsonObject);
		new StoreRoomPresenter().UpdateFGDescribe(jsonObject, new BaseCallBack<BaseResponse>(){
			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				System.out.println("---- giftbusiness--detailsId----"+detailsId);
				if(goodsid!=0) {
					updateGiftGoods();
				}else {
					addGiftBusiness();
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		// Child screens that return data are opened with startActivityForResult; the category
		// screen is opened with startActivity because its answer comes back as a broadcast.
		switch (v.getId()) {
			case R.id.hometitle_fanhui:
				finish();
				break;
			// Both the camera icon and the empty placeholder open the picker with the current
			// list, so the picker can show, remove or add entries.
			case R.id.iv_camera:
			case R.id.goods_add_img://上传商品图片
				intent = new Intent(this, PictureAddActivity.class);
				intent.putStringArrayListExtra("loadimgList", sliderList);
				intent.putExtra("picturetype", 1);//1是商品
				intent.putExtra("picturetitle", "商品图片");
				startActivityForResult(intent, ADD_GIFTGOODSMANAGEIMG);
				break;
			// The description editor receives the current text and image list and returns both
			// with result code 2.
			case R.id.goods_detailinfo://商品详情描述,详情描述信息backBean
				intent = new Intent(AddGiftBusinessActivity.this, AddGoodsDescribeActivity.class);
				intent.putExtra("content", details);
				intent.putExtra("detailimglist", detailList);
				startActivityForResult(intent, ADD_GIFTGOODSDESCRIBE);
				break;
			case R.id.goods_specs://规格
				intent=new Intent(AddGiftBusinessActivity.this, GM_GiftSpecsActivity.class);
				intent.putExtra("specs", specs);
				startActivityForResult(intent, ADD_GIFTGOODSSPECS);
				break;
			case R.id.goods_baseinfo://基本信息
				intent=new Intent(AddGiftBusinessActivity.this, GM_BaseInfoActivity.class);
				intent.putExtra("basicDescribe",basicDescribe);
				startActivityForResult(intent, ADD_GIFTGOODSBASEINFO);
				break;
			case R.id.goods_categoryinfo://商品类目
				startActivity(new Intent(AddGiftBusinessActivity.this, GM_GiftCategoryActivity.class));
				break;
			case R.id.content_btn:
				startActivity(new Intent(AddGiftBusinessActivity.this, GiftBusinessDealActivity.class));
				break;
			case R.id.openhotel_text2://选择位置
				intent = new Intent(AddGiftBusinessActivity.this, LocationGetActivity.class);
				intent.putExtra("act", 3);
				startActivityForResult(intent, BACK_GIFTHOTELLOCATION);
				break;
			// Switching free off takes effect at once. Switching it on needs the dialog's confirm,
			// which clears the discount, copies price into discountPrice and hides the discount
			// row.
			case R.id.free_btn:
				if(franco==1) {
					franco=0;
					discount_ll.setVisibility(View.VISIBLE);
					free_btn.setTextColor(Color.parseColor("#c8c8c8"));
					free_btn.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
				}else {
					final CommonDialog dialog = new CommonDialog(this);
					dialog.setMsgText("提供免费商品供用户争抢，能起到非常突出的广告效应。免费商品采用倒计时的方式二十四小时后方可开抢，期间用户频繁查看倒计时时间，势必就大大增加了产品的曝光概率");
					dialog.setBtnCancelText("取消");
					dialog.setCancelListener(v1 -> dialog.dismiss());
					dialog.setComfirmListener(v12 -> {
						dialog.dismiss();
						franco=1;
						discount=0;
						// price here is the value parsed at the last submit attempt (0 before
						// any), and submit reads discountPrice again from the label whenever that
						// label is not empty.
						discountPrice=price;
						discount_ll.setVisibility(View.GONE);
						free_btn.setTextColor(getResources().getColor(R.color.white));
						free_btn.setBackgroundResource(R.drawable.tag_checked_bg_shape);
					});
					dialog.setBtnOkText("确定");
					dialog.show();
				}
				break;
			case R.id.goodsstate_1:
				// Physical sale cannot be chosen on this screen; tapping that option only shows a
				// notice.
				ToastUtil.showToast2("商品审核通过后，才可以上架！");
				break;
			case R.id.goodsstate_2:
				sellType=1;
				goodsstate_2.setTextColor(Color.parseColor("#ffffff"));
				goodsstate_2.setBackgroundResource(R.drawable.rightlayer_storetype);
				goodsstate_1.setBackgroundResource(R.drawable.leftlayer_storetype_nocolor);
				goodsstate_1.setTextColor(Color.parseColor("#000000"));
				break;
			case R.id.made_adress_tv:
				addressPopu2();
				break;
			case R.id.ttm_tv:
				new BirthDayCheckDialog(this, new BirthDayCheckDialog.CheckedCallBack() {
					@Override
					public void checkCall(int year, int moth, int day, String dataStr) {
						// Stores the chosen date as year-month-day, with month and day passed
						// through DateFormatUtils.formatStr.
						ttm.setText(year+"-"+DateFormatUtils.formatStr(moth)+"-"+DateFormatUtils.formatStr(day));
					}
				});
				break;
			case R.id.goods_discount:
				initDiscountPopu();
				break;
			case R.id.btn_addgoodsmanage:
				// In audit mode the main button is labelled as approval and sends audit type 1
				// instead of saving the form.
				if(isiftmanage == 0) { //审核
					AuditTypeupdate(1);
					break;
				}
				// The checks run in order and the first failure shows its toast and stops the
				// submit.
				if(sliderList==null || sliderList.size()==0) {
					ToastUtil.showToast2("请选择图片");
					return;
				}
				if(add_goodsname.getText().toString().length()==0) {
					ToastUtil.showToast2("请填写商品标题");
					return;
				}
				if(TextUtils.isEmpty(usedSort)) {
					ToastUtil.showToast2("请选择商品类目");
					return;
				}
				if(add_goods_price.getText().toString().length()==0) {
					ToastUtil.showToast2("请填写价格");
					return;
				}
				price=Double.parseDouble(add_goods_price.getText().toString().trim());
				// Accepts 0.01 up to 99999999.99, so "0.005" is rejected and "12.5" passes.
				if(price < 0.01 || price > 99999999.99) {
					ToastUtil.showToast2("价格0.01到99999999.99");
					return;
				}
				// Takes the discounted price from the label, which holds either the mirrored raw
				// price or the value computed by the discount popup.
				if(!TextUtils.isEmpty(goods_discountprice.getText().toString().trim())) {
					discountPrice=Double.parseDouble(goods_discountprice.getText().toString().trim());
				}
				if(add_goods_stock.getText().toString().length()==0) {
					ToastUtil.showToast2("请填写库存");
					return;
				}
				// Accepts 1 to 999999, so a stock of 0 is rejected.
				stock=Integer.parseInt(add_goods_stock.getText().toString().trim());
				//库存不能等于0
				if(stock<1 || stock>999999) {
					ToastUtil.showToast2("库存1到999999");
					return;
				}
				// Starts the asynchronous upload chain; the overlay shown next stays up until a
				// listing request answers.
				uploadgoodsImg();
				ProgressBar_ll.setVisibility(View.VISIBLE);
				publish_tip.setText("正在提交中...");
				break;
			case R.id.btn_recheckok:
				// The recheck button sends audit type 0 and the reject button sends audit type 2.
				AuditTypeupdate(0);
				break;
			case R.id.btn_nocheck:
				AuditTypeupdate(2);
				break;
			case R.id.video_img_dele:
				// Hides and stops the preview and clears the stored video key and cover key, so a
				// later save sends no video key unless the upload stage sets one again.
				vidoe_rela.setVisibility(View.GONE);
				videoUrl=null;
				videoCoverUrl=null;
				goodsmanage_addvideo.stop();
				break;
			case R.id.video_ll:
				GotoOtherHouseHelper.goRecordActivity(this);
				// Arms the receiver so the next upload-result broadcast is treated as this
				// listing's video.
				isgoodvideo=true;
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker answers with IMGADD_BACK and a full replacement list. Its first entry is
		// loaded from the image host when it is a storage key, and from the local file otherwise.
		if(requestCode==ADD_GIFTGOODSMANAGEIMG && resultCode==PictureAddActivity.IMGADD_BACK){
			sliderList=data.getStringArrayListExtra("imgurl");
			if(sliderList==null || sliderList.size()==0) {
				goods_add_img.setVisibility(View.VISIBLE);
				iv_img.setVisibility(View.GONE);
				tv_top_txt.setVisibility(View.GONE);
				iv_camera.setVisibility(View.GONE);
			}else {
				goods_add_img.setVisibility(View.GONE);
				iv_img.setVisibility(View.VISIBLE);
				tv_top_txt.setVisibility(View.VISIBLE);
				iv_camera.setVisibility(View.VISIBLE);
				if(sliderList.get(0).contains("image/floorShop")) {
					Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+sliderList.get(0)).into(iv_img);
					System.out.println("-----loadimgList.size()-------"+sliderList.get(0));
				}else {
					Glide.with(getApplicationContext()).load(new File(sliderList.get(0))).into(iv_img);
				}
			}
			tv_top_txt.setText("您已上传了"+sliderList.size()+"张");
		}
		// The specs screen answers with result code 4, and the basic-info and description screens
		// answer with code 2.
		if (requestCode == ADD_GIFTGOODSSPECS && resultCode == 4) {
			specs = data.getStringExtra("specs");
			goods_specs.setText(specs);
		}
		if(requestCode == ADD_GIFTGOODSBASEINFO && resultCode==2) {
			basicDescribe = data.getStringExtra("basicDescribe");
			goods_baseinfo.setText(basicDescribe);
		}
		if(requestCode == ADD_GIFTGOODSDESCRIBE && resultCode==2) {
			detailList = data.getStringArrayListExtra("detailimglist");
			details = data.getStringExtra("content");
			goods_detailinfo.setText("已设置");
		}

	}

	//上传商品图片
	private void uploadgoodsImg(){
		// Clears imgUrl first, because it is rebuilt from the whole list on every submit.
		imgUrl = "";
		// With no images the chain skips straight to the next stage: the video when a cover path
		// exists, else the detail images when there are any, else the description request.
		if(sliderList==null || sliderList.size()==0) {
			if(goodsvedioImagePath!=null) {
				upLoadGoodsVideo( goodsvedioImagePath,  goodsvideourlPath);
			}else {
				if(detailList.size()!=0) {
					uploadGoodsDetailImg();
				}else {
					if(detailsId!=0) {
						changeGoodsDescribe(detailimgurl, details);
					}else {
						editGoodsDescribe(details);
					}
				}
			}
			return;
		}
		// Keys are appended to imgUrl in list order. A local file gets its new key appended before
		// its upload starts, so the joined order matches the list even when uploads finish out of
		// order.
		for(int i=0;i<sliderList.size();i++){
			final int finali=i;
			if(sliderList.get(finali).contains("image/floorShop")) {
				if(i==0) {
					imgUrl=sliderList.get(finali);
				}else {
					imgUrl=imgUrl+"," +sliderList.get(finali);
				}
				imgindex++;
				// The counter check sits in both branches so the next stage starts as soon as the
				// last entry is finished. For example, with one stored key and one local file, the
				// key raises the counter to 1 and the upload success raises it to 2, which equals
				// the size.
				if(imgindex == sliderList.size()){
					if(goodsvedioImagePath!=null) {
						upLoadGoodsVideo( goodsvedioImagePath,  goodsvideourlPath);
					}else {
						if(detailList.size()!=0) {
							uploadGoodsDetailImg();
						}else {
							if(detailsId!=0) {
								changeGoodsDescribe(detailimgurl, details);
							}else {
								editGoodsDescribe(details);
							}
						}
					}
				}
			}else {
				//上传
				String qiniupath = "image/floorShop"+ FileHttpHelper.getInstance().getFileName(".jpg");
				if(i==0) {
					imgUrl=qiniupath;
				}else {
					imgUrl=imgUrl+"," +qiniupath;
				}
				FileHttpHelper.getInstance().upLoadFile(sliderList.get(finali), qiniupath, new QiniuInterface(){
					@Override
					public void onSuccess(String url) {
						imgindex++;
						System.out.println("---- giftbusiness--imgUrl----"+imgUrl);
						if(imgindex == sliderList.size()){
							if(goodsvedioImagePath!=null) {
								upLoadGoodsVideo( goodsvedioImagePath,  goodsvideourlPath);
							}else {
								if(detailList.size()!=0) {
									uploadGoodsDetailImg();
								}else {
									if(detailsId!=0) {
										changeGoodsDescribe(detailimgurl, details);
									}else {
										editGoodsDescribe(details);
									}
								}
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
	/**
	 * Uploads the cover image first and starts the video upload only inside the cover's success
	 * callback, so goodsCoverUrl is set before videoUrl. Both values are the URLs the uploader
	 * returns.
	 */
	private void upLoadGoodsVideo(String videocoverImg, String activityVideo) {
		if(goodsvedioImagePath!=null) {
			FileHttpHelper.getInstance ().upLoadFile(videocoverImg, "image/floorShop", ".jpg", new QiniuInterface() {
				@Override
				public void onSuccess(final String url) {
					goodsCoverUrl = url;
					System.out.println("-------goodsCoverUrl-----"+goodsCoverUrl);
					FileHttpHelper.getInstance().upLoadFile(activityVideo, "video/floorShop", ".mp4" , new QiniuInterface() {
						@Override
						public void onSuccess(String url) {
							videoUrl = url;
							System.out.println("---- giftbusiness--videoUrl----"+videoUrl);
							// After the video is uploaded the chain continues exactly as
							// uploadgoodsImg would without a video: detail images if any,
							// otherwise the description request.
							if(detailList.size()!=0) {
								uploadGoodsDetailImg();
							}else {
								if(detailsId!=0) {
									changeGoodsDescribe(detailimgurl, details);
								}else {
									editGoodsDescribe(details);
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

				@Override
				public void onFail() {

				}

				@Override
				public void progress(String key, double percent) {

				}
			});
		}else {
			if(goodsvideourlPath==null) {
				if(videoCoverUrl !=null) {
					if(detailList.size()!=0) {
						uploadGoodsDetailImg();
					}
				}
			}
		}
	}
	/**
	 * Follows the same ordered-join and counter pattern as uploadgoodsImg for the description
	 * images, and ends by creating or updating the description record.
	 */
	private void uploadGoodsDetailImg() {
		detailimgurl = "";
		// Returns with an empty key string when there are no detail images; the callers check the
		// list size before calling.
		if(detailList==null || detailList.size()==0)return;
		for(int i=0;i<detailList.size();i++){
			final int finali=i;
			if(detailList.get(finali).contains("image/floorShop")) {
				if(i==0) {
					detailimgurl=detailList.get(finali);
				}else {
					detailimgurl=detailimgurl+"," +detailList.get(finali);
				}
				detailimgindex++;
				if(detailimgindex == detailList.size()){
					System.out.println("---- giftbusiness--detailimgurl----"+detailimgurl);
					if(detailsId!=0) {
						changeGoodsDescribe(detailimgurl, details);
					}else {
						editGoodsDescribe(details);
					}
				}
			}else {
				//上传
				String qiniupath = "image/floorShop"+ FileHttpHelper.getInstance().getFileName(".jpg");
				if(i==0) {
					detailimgurl=qiniupath;
				}else {
					detailimgurl=detailimgurl+"," +qiniupath;
				}
				FileHttpHelper.getInstance().upLoadFile(detailList.get(finali), qiniupath, new QiniuInterface(){
					@Override
					public void onSuccess(String url) {
						detailimgindex++;
						if(detailimgindex == detailList.size()){
							System.out.println("---- giftbusiness--detailimgurl----"+detailimgurl);
							if(detailsId!=0) {
								changeGoodsDescribe(detailimgurl, details);
							}else {
								editGoodsDescribe(details);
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
	//折扣选择
	private void initDiscountPopu() {
		// Shows a bottom popup with a one-row wheel of FindFriendUtil.discounts. It dims the
		// window to 0.4 alpha and restores it on dismiss.
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.search_degrees_popu, null);
		discount_wheelview = view.findViewById(R.id.search_degrees_populistview);
		TextView discount_btn = view.findViewById(R.id.search_degrees_popuconfirm_submit);
		TextView search_degrees_popuconfirm_cancel = view.findViewById(R.id.search_degrees_popuconfirm_cancel);
		TextView name = view.findViewById(R.id.search_marry_name);
		name.setText("折扣");
		final PopupWindow popupDegrees = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupDegrees.setFocusable(true);
		popupDegrees.setOutsideTouchable(true);
		// 00000 is an octal literal for 0, a fully transparent color; setting a background
		// drawable lets outside touches dismiss the popup.
		popupDegrees.setBackgroundDrawable(new ColorDrawable(00000));
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupDegrees.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
		discount_wheelview.addChangingListener(this);
		discount_wheelview.setVisibleItems(1);
		discount_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.discounts));
		//确认折扣
		discount_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int currentItem = discount_wheelview.getCurrentItem();
				discountitem = FindFriendUtil.discounts[currentItem];
				// Wheel row 0 means no discount. Other rows are parsed from the number before "折"
				// and multiplied by 10, so "8.5折" gives 85; the int cast truncates any float error
				// such as 84.99999 to 84.
				if(currentItem==0) {
					discount=0;
				}else {
					discount=(int) (Double.valueOf(discountitem.substring(0, discountitem.indexOf("折")))*10);
				}
				System.out.println("-------------"+discount);
				goods_discount.setText(discountitem);
				popupDegrees.dismiss();
				if(discount>0) {
					if(add_goods_price.getText().toString().length()>0) {
						// The discounted price is price times the parsed number times 0.1, passed
						// through NumberUtil.doubletwopoit. For example, 200 at "8折" gives 200 × 8
						// × 0.1 = 160.0. With an empty price the label is left unchanged.
						double discountmoney=NumberUtil.doubletwopoit(Double.parseDouble(add_goods_price.getText().toString().trim())*Double.valueOf(discountitem.substring(0, discountitem.indexOf("折")))*0.1);
						System.out.println("------discountmoney------"+discountmoney);
						goods_discountprice.setText(discountmoney+"");
					}
				}else {
					// With no discount the label simply shows the raw price.
					goods_discountprice.setText(add_goods_price.getText().toString().trim()+"");
				}
			}
		});
		search_degrees_popuconfirm_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupDegrees.dismiss();
			}
		});
	}
	//注册广播
	private void initReceiver() {
		// Listens for the category choice and the video upload result. RECEIVER_NOT_EXPORTED keeps
		// broadcasts from other apps out.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("licheng.broadcast.action.goodstype");
		intentFilter.addAction("com.fast.licheng.cloud.video_upload_result");
		goodsTypeBR = new GoodsTypecastReceiver();
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
		ContextCompat.registerReceiver(this, goodsTypeBR, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Keeps discountitem matched to the wheel while it scrolls; the confirm button reads the
		// current row again anyway.
		if (wheel == discount_wheelview) {
			int currentItem = discount_wheelview.getCurrentItem();
			discountitem = FindFriendUtil.discounts[currentItem];
		}
	}
	//地址弹窗
	private void addressPopu2() {
		// Opens the area picker with the window dimmed; both of its buttons restore the window
		// alpha before dismissing.
		AreaSelectCommon area = new AreaSelectCommon(this ,getWindowManager());
		area.initAddressPopu();
		area.setUpViews("");
		LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		// A one-element array, so the anonymous listeners can set a flag that the dismiss listener
		// then reads.
		boolean[] confirmed = {false};
		area.search_address_popuconfirm_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
				confirmed[0] = true;
				area.setPopuDismiss(area.popupAddress);
				provice1 = area.getPro();
				city1 = area.getCity();
				district1 = area.getdistrict();
				// Province indices 1, 24, 26 and 31 use a two-level mapping, where the picker's
				// city becomes the district and the city is stored as 0: province 24 with city 5
				// gives 23, 0, 4. Every other province shifts all three indices down by one, so
				// 10, 3, 2 gives 9, 2, 1.
				if(provice1==1 || provice1==24 || provice1==26 || provice1==31) {
					provice1=provice1-1;
					district1=city1-1;
					city1=0;
				}else {
					provice1=provice1-1;
					city1=city1-1;
					district1=district1-1;
				}
				adressTv.setText(Common.formatCityString(area.getStrAddres()));
			}
		});
		area.search_address_popuconfirm_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
				area.setPopuDismiss(area.popupAddress);
				// Cancelling stores -1 for each index and shows "不限" in the address field.
				provice1 =-1;
				city1 = -1;
				district1 = -1;
				adressTv.setText("不限");
			}
		});
		// Restores the window alpha and, after confirm, repeats the same index mapping; a dismiss
		// by back or a tap outside leaves the place of origin as it was.
		area.popupAddress.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
				if (!confirmed[0]) {
					return;
				}
				provice1 = area.getPro();
				city1 = area.getCity();
				district1 = area.getdistrict();
				if(provice1==1 || provice1==24 || provice1==26 || provice1==31) {
					provice1=provice1-1;
					district1=city1-1;
					city1=0;
				}else {
					provice1=provice1-1;
					city1=city1-1;
					district1=district1-1;
				}
			}
		});

	}
	/**
	 * Handles the two broadcasts from initReceiver by updating the form fields they carry.
	 */
	private class GoodsTypecastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
			case "licheng.broadcast.action.goodstype":
				String goodstipe = intent.getStringExtra("goodstype");
				// Only the segment after the first ">>" is shown, so "A>>B>>C" shows "B"; the full
				// string is still stored in usedSort. Missing level extras keep their current
				// values.
				if(goodstipe.contains(">>")) {
					goods_categoryinfo.setText(goodstipe.split(">>")[1]);
				}
				usedSort=goodstipe;
				levelOne = intent.getIntExtra("levelOne", levelOne);
				levelTwo = intent.getIntExtra("levelTwo", levelTwo);
				levelThree = intent.getIntExtra("levelThree", levelThree);
				break;
			case "com.fast.licheng.cloud.video_upload_result"://发送视频成功
				if(isgoodvideo) {
					System.out.println("----result--商品视频-------");
					// KEY_URL is the local recorded video, played muted and looping as a preview.
					// KEY_IMG_URL becomes the cover path, which makes the submit chain upload the
					// video.
					goodsvideourlPath = intent.getStringExtra("KEY_URL");
					vidoe_rela.setVisibility(View.VISIBLE);
					File file=new File(goodsvideourlPath);
					goodsmanage_addvideo.setLooping(true);
					goodsmanage_addvideo.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
						@Override
						public void onVideoSizeChanged(int width, int height) {
							double result1=width;
							double result2=height;
							double result=result2/result1;
							System.out.println("------result-------"+result1+"//"+result2+"//"+result);
							// The ratio is height over width. A ratio that truncates to 1.77
							// selects display mode 0, and every other ratio selects mode 2.
							if((int)(result*100)== 177) {
								goodsmanage_addvideo.setDisplayAspectRatio(0);
							}else {
								goodsmanage_addvideo.setDisplayAspectRatio(2);
							}
						}
					});
					goodsmanage_addvideo.setVideoPath(file.getAbsolutePath());
					goodsmanage_addvideo.setVolume(0, 0);
					goodsmanage_addvideo.start();
					goodsvedioImagePath = intent.getStringExtra("KEY_IMG_URL");
				}
				break;
			default:
				break;
			}
		}
	}
	@Override
	protected void onDestroy() {
		// Pairs with the registration in initReceiver.
		unregisterReceiver(goodsTypeBR);
		super.onDestroy();
	}
	/*审核更新商品信息审核状态*/
	private void AuditTypeupdate(int isAuditType) {
		// Sends the audit type for the loaded goods. shopFloorId comes from giftgoodsinfo, so this
		// depends on getGiftBusinessGoods having already answered.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", goodsid);//ID
			jsonObject.put("shopFloorId", giftgoodsinfo.getShopFloorId());//商家id
			jsonObject.put("auditType", isAuditType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ShopFloorContract().changeGiftgoodsAuditState(jsonObject, new BaseCallBack<BaseResponse>(){
					@Override
					public void onSuccess(BaseResponse model) {
						super.onSuccess(model);
						// On status 0 it shows a toast, sets the button visibility for type 0 or
						// type 1, and then closes the screen.
						if (model.getStatusCode() == 0) {
							ToastUtil.showToast2("已审核");
							if (isAuditType == 0) {
								btn_addgoodsmanage.setVisibility(View.GONE);
								btn_nocheck.setVisibility(View.GONE);
								btn_recheckok.setVisibility(View.VISIBLE);
							} else if (isAuditType == 1) {
								btn_addgoodsmanage.setVisibility(View.VISIBLE);
								btn_nocheck.setVisibility(View.VISIBLE);
								btn_recheckok.setVisibility(View.GONE);
							}
							finish();
						}
					}
		});
	}
	// 获取一个商品
	private void getGiftBusinessGoods(String goodsid){
		// On status 0 this fills the form from the stored listing and then starts the description
		// and merchant lookups.
		new ShopFloorContract().getGiftBusinessGoods(goodsid, new BaseCallBack<BaseResponse<GiftBusinessGoodsInfo>>(){
			@Override
			public void onSuccess(BaseResponse<GiftBusinessGoodsInfo> model) {
				super.onSuccess(model);
				if (model.getStatusCode() == 0) {
					giftgoodsinfo = model.getData();
					// In audit mode, audit type 0 or 2 shows the approve and reject buttons, while
					// type 1 shows only the recheck button. Edit mode shows only the main button.
					if (isiftmanage == 0) {
						if (giftgoodsinfo.getAuditType() == 0 || giftgoodsinfo.getAuditType() == 2) {
							btn_addgoodsmanage.setVisibility(View.VISIBLE);
							btn_nocheck.setVisibility(View.VISIBLE);
							btn_recheckok.setVisibility(View.GONE);
							btn_addgoodsmanage.setText("审核通过");
						} else if (giftgoodsinfo.getAuditType() == 1) {
							btn_recheckok.setVisibility(View.VISIBLE);
							btn_addgoodsmanage.setVisibility(View.GONE);
							btn_nocheck.setVisibility(View.GONE);
						}

					} else if (isiftmanage == 1) {
						btn_recheckok.setVisibility(View.GONE);
						btn_addgoodsmanage.setVisibility(View.VISIBLE);
						btn_nocheck.setVisibility(View.GONE);
					}
					System.out.println("------giftgoodsinfo-------" + giftgoodsinfo.getShopName());
					if (giftgoodsinfo.getImgUrl() != null) {
						goodsCoverUrl = giftgoodsinfo.getGoodsCoverUrl();
						// Appends the stored keys to sliderList. Because they are storage keys,
						// the preview is loaded from the image host, and a later submit reuses
						// them without uploading them again.
						sliderList.addAll(AtUtils.getStringToList(giftgoodsinfo.getImgUrl()));
						if (sliderList == null || sliderList.size() == 0) {
							goods_add_img.setVisibility(View.VISIBLE);
							iv_img.setVisibility(View.GONE);
							tv_top_txt.setVisibility(View.GONE);
							iv_camera.setVisibility(View.GONE);
						} else {
							goods_add_img.setVisibility(View.GONE);
							iv_img.setVisibility(View.VISIBLE);
							tv_top_txt.setVisibility(View.VISIBLE);
							iv_camera.setVisibility(View.VISIBLE);
							Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + sliderList.get(0)).into(iv_img);
						}
						tv_top_txt.setText("您已上传了" + sliderList.size() + "张");
					}
					videoUrl = giftgoodsinfo.getVideoUrl();//商品视频
					videoCoverUrl = giftgoodsinfo.getVideoCoverUrl();
					if (videoUrl != null) {
						vidoe_rela.setVisibility(View.VISIBLE);
						goodsmanage_addvideo.setLooping(true);
						goodsmanage_addvideo.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
							@Override
							public void onVideoSizeChanged(int width, int height) {
								double result1 = width;
								double result2 = height;
								double result = result2 / result1;
								System.out.println("------result-------" + result1 + "//" + result2 + "//" + result);
								if ((int) (result * 100) == 177) {
									goodsmanage_addvideo.setDisplayAspectRatio(0);
								} else {
									goodsmanage_addvideo.setDisplayAspectRatio(2);
								}
							}
						});
						// A stored video is played from the upload host followed by its key.
						goodsmanage_addvideo.setVideoPath(FileHttpHelper.qiniuHostUrl + videoUrl);
						goodsmanage_addvideo.start();
					} else {
						vidoe_rela.setVisibility(View.GONE);
					}
					add_goodsname.setText(giftgoodsinfo.getGoodsTitle());
					goods_baseinfo.setText(giftgoodsinfo.getBasicDescribe());
					basicDescribe = giftgoodsinfo.getBasicDescribe();
					add_goods_price.setText(giftgoodsinfo.getPrice() + "");
					// Restores the free toggle's look and the visibility of the discount row from
					// the stored franco value.
					if (giftgoodsinfo.getFranco() == 0) {
						franco = 0;
						free_btn.setTextColor(Color.parseColor("#c8c8c8"));
						free_btn.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
						discount_ll.setVisibility(View.VISIBLE);
					} else {
						franco = 1;
						free_btn.setTextColor(getResources().getColor(R.color.white));
						free_btn.setBackgroundResource(R.drawable.tag_checked_bg_shape);
						discount_ll.setVisibility(View.GONE);
					}
					add_goods_price.setText(giftgoodsinfo.getPrice() + "");
					goods_specs.setText(giftgoodsinfo.getSpecs());
					specs = giftgoodsinfo.getSpecs();
					add_goods_stock.setText(giftgoodsinfo.getStock() + "");
					// A discount of 0 leaves the discount fields untouched. Otherwise it is shown
					// as discount / 10, so 80 shows as "8.0折".
					if (giftgoodsinfo.getDiscount() == 0) {
					} else {
						discount = giftgoodsinfo.getDiscount();
						if (discount == 0) {
							goods_discount.setText("无折扣");
						} else {
							goods_discount.setText(discount / 10.0 + "折");
						}
						goods_discountprice.setText(giftgoodsinfo.getDiscountPrice() + "");
					}
					// In audit mode the extra-info fields stop taking focus and the address field
					// stops being clickable, so the reviewer sees them read-only.
					if(isiftmanage == 0) {
						brand.setFocusable(false);
						product.setFocusable(false);
						licence.setFocusable(false);
						otherAttestation.setFocusable(false);
						ttm.setFocusable(false);
						enterpriseName.setFocusable(false);
						packing.setFocusable(false);
						usageScenarios.setFocusable(false);
						otherExplain.setFocusable(false);
						adressTv.setClickable(false);
					}
					//其他信息
					brand.setText(giftgoodsinfo.getBrand());
					product.setText(giftgoodsinfo.getProduct());
					licence.setText(giftgoodsinfo.getLicence());
					otherAttestation.setText(giftgoodsinfo.getOtherAttestation());
					ttm.setText(giftgoodsinfo.getTtm());
					enterpriseName.setText(giftgoodsinfo.getEnterpriseName());
					packing.setText(giftgoodsinfo.getPacking());
					usageScenarios.setText(giftgoodsinfo.getUsageScenarios());
					otherExplain.setText(giftgoodsinfo.getOtherExplain());
					adressTv.setText(Common.formatNumToAddress2(giftgoodsinfo.getPoo_province(), giftgoodsinfo.getPoo_city(), giftgoodsinfo.getPoo_district()));
					// Keeping the stored description id makes a later submit update that
					// description record instead of creating a new one.
					detailsId = giftgoodsinfo.getDetailsId();//详情
					findFSDescribeinfo(detailsId);
					getGiftBusiness(giftgoodsinfo.getShopFloorId());//获取商家首页大信息
					// Restores the sale type and highlights the matching option, with 0 on the
					// left option and 1 on the right option.
					sellType = giftgoodsinfo.getSellType();// 0进行实体销售，1仅在线上
					if (giftgoodsinfo.getSellType() == 0) {//零售类型
						goodsstate_1.setTextColor(Color.parseColor("#ffffff"));
						goodsstate_1.setBackgroundResource(R.drawable.leftlayer_storetype);
						goodsstate_2.setBackgroundResource(R.drawable.rightlayer_storetype_nocolor);
						goodsstate_2.setTextColor(Color.parseColor("#000000"));
					} else if (giftgoodsinfo.getSellType() == 1) {
						goodsstate_2.setTextColor(Color.parseColor("#ffffff"));
						goodsstate_2.setBackgroundResource(R.drawable.rightlayer_storetype);
						goodsstate_1.setBackgroundResource(R.drawable.leftlayer_storetype_nocolor);
						goodsstate_1.setTextColor(Color.parseColor("#000000"));
					}
					// Restoring the category path and its level ids lets a resubmit pass the
					// category check without choosing again.
					usedSort = giftgoodsinfo.getUsedSort();
					goods_categoryinfo.setText(usedSort);//商品类目设置
					levelOne = giftgoodsinfo.getLevelOne();
					levelTwo = giftgoodsinfo.getLevelTwo();
					levelThree = giftgoodsinfo.getLevelThree();
					goods_categoryinfo.setText(usedSort);
					brand.setText(giftgoodsinfo.getBrand());
					product.setText(giftgoodsinfo.getProductType());
					licence.setText(giftgoodsinfo.getLicence());
					otherAttestation.setText(giftgoodsinfo.getOtherAttestation());
					ttm.setText(giftgoodsinfo.getTtm());
					enterpriseName.setText(giftgoodsinfo.getEnterpriseName());
					packing.setText(giftgoodsinfo.getPacking());
					usageScenarios.setText(giftgoodsinfo.getUsageScenarios());
					otherExplain.setText(giftgoodsinfo.getOtherExplain());
					//地址
					provice1=giftgoodsinfo.getPoo_province();
					city1=giftgoodsinfo.getPoo_city();
					district1=giftgoodsinfo.getPoo_district();
					adressTv.setText(Common.formatNumToAddress2(giftgoodsinfo.getPoo_province(), giftgoodsinfo.getPoo_city(), giftgoodsinfo.getPoo_district()));
				}

			}

		});
	}
	/*商品描述信息*/
	private void findFSDescribeinfo(long detailsId){
		// Fills the description text and appends the stored image keys to detailList. Those keys
		// contain the storage folder, so a resubmit reuses them instead of uploading them again.
		new StoreRoomPresenter().FSGoodsDescribe(detailsId, new BaseCallBack<BaseResponse<GoodsDescribe>>(){
			@Override
			public void onSuccess(BaseResponse<GoodsDescribe> model) {
				super.onSuccess(model);
				describeInfo = model.getData();
				if (describeInfo != null) {
					details = describeInfo.getContent();
					goods_detailinfo.setText(details);
					if (!TextUtils.isEmpty(describeInfo.getImgUrl())) {
						detailList.addAll(AtUtils.getStringToList(describeInfo.getImgUrl()));
					}
				}
			}

		});
	}

	//获取商家的信息
	private void getGiftBusiness(long businessId){
		// On status 0 it keeps the merchant's head images, shop video and cover, and adds the
		// head-image keys to loadimgList.
		new ShopFloorContract().getGiftMerchant(businessId,new BaseCallBack<BaseResponse<GiftBusinessInfo>>(){
			@Override
			public void onSuccess(BaseResponse<GiftBusinessInfo> model) {
				super.onSuccess(model);
				if (model.getStatusCode() == 0) {
					giftinfoBean = model.getData();
					System.out.println("------giftinfoBean-------" + giftinfoBean.getShopName());
					shopHead = giftinfoBean.getShopHead();
					shopVideoUrl = giftinfoBean.getShopVideoUrl();
					shopVideoCover = giftinfoBean.getShopVideoCover();
					loadimgList.addAll(AtUtils.getStringToList(giftinfoBean.getShopHead()));
				}

			}

		});
	}
}
