/*
 * Shows one warehouse product's detail page and lets the user buy it, add it to the cart or mark
 * it as a favourite. onCreate reads the product id, location and gift flag from the Intent, binds
 * the views and asks for the cart count; initView then requests the product itself. When the
 * detail arrives it is stored in goodsdetail and fills the image pager, price and parameter rows.
 * That callback also starts three more requests, whose callbacks fill the description, the
 * recommended grid and the comment preview. The buy, cart and favourite taps all read goodsdetail,
 * so they depend on the first request having succeeded.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FSCartNumBean;
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.http.bean.FShoppingCarBean;
import com.eltetia.cloud.http.bean.GiftGoodsCommentList;
import com.eltetia.cloud.http.bean.GoodsDescribe;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.EaseCubicInterpolator;
import com.eltetia.cloud.view.RatingBar;
import com.eltetia.cloud.view.dialog.CommonNotitleOneBtnDialog;
import com.eltetia.cloud.view.dialog.ImgScanHelper;
import com.eltetia.cloud.view.image.SquareImageView;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 货仓商品详情
 */
public class FloorDetailGoodsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Null until the detail request in findFGoodsinfo succeeds. Almost every set*data method, the
     * click handlers and the comment adapter read it without a null check.
     */
    private FSGoodsListBean.FSGoodsList goodsdetail;
    /**
     * Product id from the Intent, 0 when the extra is missing. It is passed once, to
     * findFGoodsinfo.
     */
    long fgoodsid;
    /**
     * Location from the Intent. It is forwarded to the recommendation adapter and to the
     * confirm-order screen.
     */
    private LatLng latLng;
    /**
     * Read from the "isgift" extra, default 0. Only the add-to-cart branch in onClick checks it,
     * and only the value 1 triggers the own-goods check.
     */
    private int isgift;
    private ConstraintLayout floordetail_rela;
    private ImageView live_fanhui_jiantou,floordetail_collect;

   private LinearLayout top_scrolllinear;
   private TabLayout tv_sort_txt;
   private RelativeLayout gd_backrela;
   /**
    * Its window position is the start point of the add-to-cart flight animation. It is never drawn
    * into.
    */
   private TextView startanima;
   /**
    * Container that holds the small flying images created in showAddFoodAnim.
    */
   private FrameLayout fl_addcaranim;

   /**
    * Cart count badge. findFGoodsNum shows it only when the server count is above zero.
    */
   private TextView tv_fgnum;
   private TextView tv_fgbuy,tv_fgshopcar;//立即购买，加入购物车
  private RelativeLayout rl_shopping;
  private TextView tv_shopping;

   private ViewPager img_fgdetail_vp;
  private LinearLayout view_poit;
    private TextView fgdetails_price,fgdetails_oldprice,fgdetails_type,fgdetails_discount,fgdetails_describe,fgdetails_content;
   /**
    * Holds one CheckBox tag per spec entry, filled by setDetailsTagData.
    */
   private FlowLayout fgdetail_specs;
    private TextView content_arrivetime;

    private LinearLayout comment_linear;
  private AutoListview comment_list;
   TextView score_num,score_more;
    private RelativeLayout score_rela;//交易详情和评论
   TextView fgdetail_nummsg;
   private FlowLayout fgdetail_evalateflow;
 /**
  * Parameter rows. Each row pairs a tit_ label with a content view of the same suffix. There is no
  * row container for specs (content03), so that row stays visible.
  */
 private LinearLayout linear_tit02,linear_tit04,lineartit_05,lineartit_06,linear_tit07,linear_tit08,linear_tit09
         ,linear_tit010,linear_tit011,linear_tit012;
 TextView tit_02,tit_03,tit_04,tit_05,tit_06,tit_07,tit_08,tit_09,tit_010,tit_011,tit_012
         ,content02,content03,content04,content05,content06,content07,content08,content09,content010,content011,content012;
    /**
     * "More" toggle. It is shown only when more than three parameter rows have content, and it
     * hides itself once tapped.
     */
    TextView moreTextv;

  private RelativeLayout store_rela;
  private TextView goodsdetail_describe;
  private AutoListview goodsdetail_imglist;
  private LinearLayout wegood_linear;
  private RecyclerView recycle_storerecommend;

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_floordetailgoods);
  // getLongExtra falls back to 0 when the extra is absent, so a missing id still sends a request
  // for id 0.
  fgoodsid = getIntent().getLongExtra("fgoodsid", 0L);
  // getExtras() returns null for an Intent with no extras. Callers must attach at least one extra,
  // and latLng simply becomes null when its key is absent.
  latLng = (LatLng) getIntent().getExtras().getParcelable("latLng");
  isgift = getIntent().getIntExtra("isgift", 0);
  // Views must be bound before findFGoodsNum, because its callback writes to tv_fgnum and
  // tv_shopping.
  initView();
  findFGoodsNum();
 }

 private void initView(){
  //************************下面一半布局的返回键*********************************
  floordetail_rela= (ConstraintLayout) findViewById(R.id.floordetail_rela);
     live_fanhui_jiantou = (ImageView) findViewById(R.id.live_fanhui_jiantou);
   live_fanhui_jiantou.setOnClickListener(this);
     floordetail_collect = (ImageView) findViewById(R.id.floordetail_collect);
   floordetail_collect.setOnClickListener(this);

   top_scrolllinear = (LinearLayout) findViewById(R.id.top_scrolllinear);
   tv_sort_txt = (TabLayout) findViewById(R.id.tv_sort_txt);
   gd_backrela = (RelativeLayout) findViewById(R.id.gd_backrela);
   gd_backrela.setOnClickListener(this);
   startanima = (TextView) findViewById(R.id.startanima);
   fl_addcaranim = (FrameLayout) findViewById(R.id.fl_addcaranim);
   tv_fgnum = (TextView) findViewById(R.id.tv_fgnum);//购物车商品数量

   //**********************下面购买框信息*****************************

   tv_shopping = (TextView) findViewById(R.id.tv_shopping);
   tv_fgbuy = (TextView) findViewById(R.id.tv_fgbuy);//立即购买
   tv_fgbuy.setOnClickListener(this);
   tv_fgshopcar = (TextView) findViewById(R.id.tv_fgshopcar);//加入购物车
   tv_fgshopcar.setOnClickListener(this);
   rl_shopping = (RelativeLayout) findViewById(R.id.rl_shopping);
   rl_shopping.setOnClickListener(this);


   //*********************图片信息*****************************
   img_fgdetail_vp = (ViewPager) findViewById(R.id.img_fgdetail_vp);

   // Setting the pager height to the screen width makes the image area square, matching the
   // SquareImageView pages built in MyPagerAdapter.
   ConstraintLayout.LayoutParams vplayoutParams = (ConstraintLayout.LayoutParams) img_fgdetail_vp.getLayoutParams();
   vplayoutParams.height = BaseApplication.windowWidth;
   img_fgdetail_vp.setLayoutParams(vplayoutParams);
   view_poit = (LinearLayout) findViewById(R.id.view_poit);//点

   fgdetails_price = (TextView) findViewById(R.id.fgdetails_price);
   fgdetails_oldprice = (TextView) findViewById(R.id.fgdetails_oldprice);
   fgdetails_type = (TextView) findViewById(R.id.fgdetails_type);
   fgdetails_discount = (TextView) findViewById(R.id.fgdetails_discount);

   fgdetails_describe = (TextView) findViewById(R.id.fgdetails_describe);
   fgdetails_content = (TextView) findViewById(R.id.fgdetails_content);

   fgdetail_specs = (FlowLayout) findViewById(R.id.fgdetail_specs);

   content_arrivetime = (TextView) findViewById(R.id.content_arrivetime);

   comment_linear = (LinearLayout) findViewById(R.id.comment_linear);
   comment_list = (AutoListview) findViewById(R.id.comment_list);
   score_num = (TextView) findViewById(R.id.score_num);
   score_more = (TextView) findViewById(R.id.score_more);

   score_rela = (RelativeLayout) findViewById(R.id.score_rela);
   fgdetail_nummsg = (TextView) findViewById(R.id.fgdetail_nummsg);
   fgdetail_evalateflow = (FlowLayout) findViewById(R.id.fgdetail_evalateflow);

   linear_tit02 = (LinearLayout) findViewById(R.id.linear_tit02);
   linear_tit04 = (LinearLayout) findViewById(R.id.linear_tit04);

   lineartit_05 = (LinearLayout) findViewById(R.id.lineartit_05);
   lineartit_06 = (LinearLayout) findViewById(R.id.lineartit_06);
   linear_tit07 = (LinearLayout) findViewById(R.id.linear_tit07);
   linear_tit08 = (LinearLayout) findViewById(R.id.linear_tit08);
   linear_tit09 = (LinearLayout) findViewById(R.id.linear_tit09);
   linear_tit010 = (LinearLayout) findViewById(R.id.linear_tit010);
   linear_tit011 = (LinearLayout) findViewById(R.id.linear_tit011);
   linear_tit012 = (LinearLayout) findViewById(R.id.linear_tit012);

   tit_02 = (TextView) findViewById(R.id.tit_02);
   tit_03 = (TextView) findViewById(R.id.tit_03);
   tit_04 = (TextView) findViewById(R.id.tit_04);
   tit_05 = (TextView) findViewById(R.id.tit_05);
   tit_06 = (TextView) findViewById(R.id.tit_06);
   tit_07 = (TextView) findViewById(R.id.tit_07);
   tit_08 = (TextView) findViewById(R.id.tit_08);
   tit_09 = (TextView) findViewById(R.id.tit_09);
   tit_010 = (TextView) findViewById(R.id.tit_010);
   tit_011 = (TextView) findViewById(R.id.tit_011);
   tit_012 = (TextView) findViewById(R.id.tit_012);
   content02 = (TextView) findViewById(R.id.content_02);
   content03 = (TextView) findViewById(R.id.content_03);
   content04 = (TextView) findViewById(R.id.content_04);
   content05 = (TextView) findViewById(R.id.content_05);
   content06 = (TextView) findViewById(R.id.content_06);
   content07 = (TextView) findViewById(R.id.content_07);
   content08 = (TextView) findViewById(R.id.content_08);
   content09 = (TextView) findViewById(R.id.content_09);
   content010 = (TextView) findViewById(R.id.content_010);
   content011 = (TextView) findViewById(R.id.content_011);
   content012 = (TextView) findViewById(R.id.content_012);

   moreTextv= (TextView) findViewById(R.id.more_text);

   store_rela = (RelativeLayout) findViewById(R.id.store_rela);
   goodsdetail_describe = (TextView) findViewById(R.id.detail_describe);
   goodsdetail_imglist = (AutoListview) findViewById(R.id.detail_imglist);
   wegood_linear = (LinearLayout) findViewById(R.id.wegood_linear);
   recycle_storerecommend = (RecyclerView) findViewById(R.id.recycle_storerecommend);

   // The detail request starts only after every view is bound, because its callback and the
   // follow-up requests write straight into them.
   findFGoodsinfo(fgoodsid);
 }

 /**
  * 设置商品详情数据
  */
 private void setOneTypedate(){
  // The first image gets the highlighted dot and every later dot gets the default drawable plus an
  // 8px left margin. For 3 images the row is: red, grey, grey.
  List<String> typedaarr= AtUtils.getStringToList(goodsdetail.getImgUrl());
  final ImageView[] imageViews=new ImageView[typedaarr.size()];//定义一个同样大小的数组来装点
  for (int m=0;m<typedaarr.size();m++){
   ImageView view=new ImageView(this);
   imageViews[m]=view;
   if (m==0){
    view.setImageResource(R.drawable.shape_usered_circle_pressed);
   }else {
    view.setImageResource(R.drawable.shape_circle_default);
   }
   //设置控件的大小并且加上间距
   ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
   if (m!=0){
    ((LinearLayout.LayoutParams) layoutParams).leftMargin = 8;
   }
   view.setLayoutParams(layoutParams);
   view_poit.addView(view);
   // The listener is registered inside the loop, so one listener is added per dot. On each page
   // change the selected index is set to the highlighted drawable and every other dot is set back
   // to the default.
   img_fgdetail_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
     for (int m=0;m<imageViews.length;m++){
      imageViews[position].setImageResource(R.drawable.shape_usered_circle_pressed);//当前点被选中将当前的颜色改变

      //其余未选中的点恢复默认
      if (position!=m){
       imageViews[m].setImageResource(R.drawable.shape_circle_default);
      }
     }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
   });
  }
  // A non-zero discount is shown in tenths with the 折 suffix: 85 × 0.1 gives "8.5折". The original
  // price gets a strike-through and the discounted price becomes the main price. A zero discount
  // hides both extra views and shows the plain price.
  if (goodsdetail.getDiscount()!=0) {
   fgdetails_discount.setVisibility(View.VISIBLE);
   fgdetails_oldprice.setVisibility(View.VISIBLE);
   float x = Float.valueOf(goodsdetail.getDiscount() * 0.1 + "");
   fgdetails_discount.setText(String.format("%.1f", x) + "折");
   fgdetails_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//横线
   fgdetails_oldprice.setText("¥" + goodsdetail.getPrice() + "元");
   fgdetails_price.setText(goodsdetail.getDiscountPrice() + "元");

  }else {
   fgdetails_discount.setVisibility(View.GONE);
   fgdetails_oldprice.setVisibility(View.GONE);
   fgdetails_price.setText(goodsdetail.getPrice() + "元");
  }
  // Shows the second segment of the category path split on ">>". getUsedSort must therefore
  // contain at least one ">>", or the index 1 lookup throws.
  fgdetails_type.setText(goodsdetail.getUsedSort().split(">>")[1]);
  fgdetails_describe.setText(goodsdetail.getGoodsTitle());
  fgdetails_content.setText(goodsdetail.getBasicDescribe());

  // A delivery time of 0 hides the arrival line. Any other value is used as an index into
  // FindFriendUtil.goodsarrivetime, so it must lie within that array.
  if (goodsdetail.getDeliveryTime()==0){
   content_arrivetime.setVisibility(View.GONE);
  }else {
   content_arrivetime.setVisibility(View.VISIBLE);
   content_arrivetime.setText(FindFriendUtil.goodsarrivetime[goodsdetail.getDeliveryTime()]+"送达");
  }

  if (!TextUtils.isEmpty(goodsdetail.getSpecs())){
   fgdetail_specs.setVisibility(View.VISIBLE);
   // The same specs string also goes into content03 in setTwotypedata. Here it is split into a
   // list and shown as tags.
   setDetailsTagData(AtUtils.StringToList(goodsdetail.getSpecs()),fgdetail_specs);
  }else {
   fgdetail_specs.setVisibility(View.GONE);
  }

  // The pager gets a fresh list parsed from the same imgUrl string that set the dot count above,
  // so dot count and page count agree.
  MyPagerAdapter mAdapter = new MyPagerAdapter(this, AtUtils.getStringToList(goodsdetail.getImgUrl()));
  img_fgdetail_vp.setAdapter(mAdapter);

 }

 /**
  * 推荐--》商品详情评论部分
  */
 private void setTwotypedata(){
  // Called only after the comment request returns status 0. An empty list hides the whole comment
  // block, so its item and "more" click handlers are never attached in that case.
  if (allcommentlist.size()==0){
   comment_linear.setVisibility(View.GONE);
  }else {
   comment_linear.setVisibility(View.VISIBLE);
   CommentAdapter commentAdapter = new CommentAdapter(FloorDetailGoodsActivity.this,allcommentlist);
   comment_list.setAdapter(commentAdapter);
   comment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
     Intent intent=new Intent(FloorDetailGoodsActivity.this,GoodsCommentLIstActivity.class);
     intent.putExtra("goodsid",goodsdetail.getId());
     startActivity(intent);
    }
   });

   score_more.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
     Intent intent=new Intent(FloorDetailGoodsActivity.this,GoodsCommentLIstActivity.class);
     intent.putExtra("goodsid",goodsdetail.getId());
     startActivity(intent);
    }
   });

   // An average score of 0 shows "0" in dark grey. Any other score shows the raw value in orange.
   fgdetail_nummsg.setText("评价 "+goodsdetail.getCommentNumber()+" | 销量 "+goodsdetail.getSales());
   if (goodsdetail.getAverageScore()==0){
    score_num.setText("0");
    score_num.setTextColor(Color.parseColor("#2f2f2f"));
   }else {
    score_num.setText(goodsdetail.getAverageScore()+"");
    score_num.setTextColor(Color.parseColor("#f0550c"));
   }
  }
  // The score row opens the full comment list even when the preview block is hidden.
  score_rela.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    Intent intent=new Intent(FloorDetailGoodsActivity.this,GoodsCommentLIstActivity.class);
    intent.putExtra("goodsid",goodsdetail.getId());
    startActivity(intent);
   }
  });
  // The rows handled here are the ones the counting pass below may hide. Brand and product type
  // are left out, because the counter can only be 2 and 3 when they are reached, so they are never
  // hidden.
  moreTextv.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    //展开全部参数
    if (goodsdetail.getLicence()!=null&&!goodsdetail.getLicence().isEmpty()){
     lineartit_05.setVisibility(View.VISIBLE);
     content05.setText(goodsdetail.getLicence());
    }else {
     lineartit_05.setVisibility(View.GONE);
    }
    if (goodsdetail.getOtherAttestation()!=null&&!goodsdetail.getOtherAttestation().isEmpty()){
     lineartit_06.setVisibility(View.VISIBLE);
     content06.setText(goodsdetail.getOtherAttestation());
    }else {
     lineartit_06.setVisibility(View.GONE);
    }
    if (goodsdetail.getTtm()!=null&&!goodsdetail.getTtm().isEmpty()){
     linear_tit08.setVisibility(View.VISIBLE);
     content08.setText(goodsdetail.getTtm());
    }else {
     linear_tit08.setVisibility(View.GONE);
    }
    if (goodsdetail.getEnterpriseName()!=null&&!goodsdetail.getEnterpriseName().isEmpty()){
     linear_tit09.setVisibility(View.VISIBLE);
     content09.setText(goodsdetail.getEnterpriseName());
    }else {
     linear_tit09.setVisibility(View.GONE);
    }
    if (goodsdetail.getPacking()!=null&&!goodsdetail.getPacking().isEmpty()){
     linear_tit010.setVisibility(View.VISIBLE);
     content010.setText(goodsdetail.getPacking());
    }else {
     linear_tit010.setVisibility(View.GONE);
    }
    // Origin comes from province, city and district. When the formatted result equals "无" the row
    // is treated as empty.
    content07.setText(StringUtil.getprocitydis(FloorDetailGoodsActivity.this, goodsdetail.getPoo_province(),
            goodsdetail.getPoo_city(), goodsdetail.getPoo_district()));
    if (content07.getText().toString().equals("无")){
     linear_tit07.setVisibility(View.GONE);
    }else {
     linear_tit07.setVisibility(View.VISIBLE);
    }
    if (goodsdetail.getUsageScenarios()!=null&&!goodsdetail.getUsageScenarios().isEmpty()){
     linear_tit011.setVisibility(View.VISIBLE);
     content011.setText(goodsdetail.getUsageScenarios());
    }else {
     linear_tit011.setVisibility(View.GONE);
    }
    if (goodsdetail.getOtherExplain()!=null&&!goodsdetail.getOtherExplain().isEmpty()){
     linear_tit012.setVisibility(View.VISIBLE);
     content012.setText(goodsdetail.getOtherExplain());
    }else {
     linear_tit012.setVisibility(View.GONE);
    }
    moreTextv.setVisibility(View.GONE);
   }
  });

  //规格一项始终显示，计数从1开始，超过3项的参数先隐藏
  int alltagnum=1;
  if (goodsdetail.getBrand()==null||goodsdetail.getBrand().isEmpty()){
   linear_tit02.setVisibility(View.GONE);
  }else {
   alltagnum++;
   linear_tit02.setVisibility(View.VISIBLE);
   content02.setText(goodsdetail.getBrand());
  }

  // Specs are written without an emptiness check, and their row has no container here, so it
  // always stays visible.
  content03.setText(goodsdetail.getSpecs());

  if (goodsdetail.getProductType()==null||goodsdetail.getProductType().isEmpty()){
   linear_tit04.setVisibility(View.GONE);
  }else {
   alltagnum++;
   if (alltagnum>3){
    linear_tit04.setVisibility(View.GONE);
   }else {
    linear_tit04.setVisibility(View.VISIBLE);
   }

   content04.setText(goodsdetail.getProductType());
  }

  if (goodsdetail.getLicence()==null||goodsdetail.getLicence().isEmpty()){
   lineartit_05.setVisibility(View.GONE);
  }else {
   alltagnum++;
   if (alltagnum>3){
    lineartit_05.setVisibility(View.GONE);
   }else {
    lineartit_05.setVisibility(View.VISIBLE);
   }

   content05.setText(goodsdetail.getLicence());
  }

  if (goodsdetail.getOtherAttestation()==null||goodsdetail.getOtherAttestation().isEmpty()){
   lineartit_06.setVisibility(View.GONE);
  }else {
   alltagnum++;
   if (alltagnum>3){
    lineartit_06.setVisibility(View.GONE);
   }else {
    lineartit_06.setVisibility(View.VISIBLE);
   }

   content06.setText(goodsdetail.getOtherAttestation());
  }

  if (goodsdetail.getTtm()==null||goodsdetail.getTtm().isEmpty()){
   linear_tit08.setVisibility(View.GONE);
  }else {
   alltagnum++;
   if (alltagnum>3){
    linear_tit08.setVisibility(View.GONE);
   }else {
    linear_tit08.setVisibility(View.VISIBLE);
   }

   content08.setText(goodsdetail.getTtm());
  }

  if (goodsdetail.getEnterpriseName()==null||goodsdetail.getEnterpriseName().isEmpty()){
   linear_tit09.setVisibility(View.GONE);
  }else {
   alltagnum++;
   if (alltagnum>3){
    linear_tit09.setVisibility(View.GONE);
   }else {
    linear_tit09.setVisibility(View.VISIBLE);
   }

   content09.setText(goodsdetail.getEnterpriseName());
  }

  if (goodsdetail.getPacking()==null||goodsdetail.getPacking().isEmpty()){
   linear_tit010.setVisibility(View.GONE);
  }else {
   alltagnum++;
   if (alltagnum>3){
    linear_tit010.setVisibility(View.GONE);
   }else {
    linear_tit010.setVisibility(View.VISIBLE);
   }

   content010.setText(goodsdetail.getPacking());
  }

  // The origin row is counted after packing and before usage scenarios. This order decides which
  // rows still fit inside the first three.
  content07.setText(StringUtil.getprocitydis(this, goodsdetail.getPoo_province(), goodsdetail.getPoo_city(),
          goodsdetail.getPoo_district()));
  if (content07.getText().toString().equals("无")){
   linear_tit07.setVisibility(View.GONE);
  }else {
   alltagnum++;
   if (alltagnum>3){
    linear_tit07.setVisibility(View.GONE);
   }else {
    linear_tit07.setVisibility(View.VISIBLE);
   }
  }

  if (goodsdetail.getUsageScenarios()==null||goodsdetail.getUsageScenarios().isEmpty()){
   linear_tit011.setVisibility(View.GONE);
  }else {
   alltagnum++;
   if (alltagnum>3){
    linear_tit011.setVisibility(View.GONE);
   }else {
    linear_tit011.setVisibility(View.VISIBLE);
   }

   content011.setText(goodsdetail.getUsageScenarios());
  }

  if (goodsdetail.getOtherExplain()==null||goodsdetail.getOtherExplain().isEmpty()){
   linear_tit012.setVisibility(View.GONE);
  }else {
   alltagnum++;
   if (alltagnum>3){
    linear_tit012.setVisibility(View.GONE);
   }else {
    linear_tit012.setVisibility(View.VISIBLE);
   }

   content012.setText(goodsdetail.getOtherExplain());
  }

  //超过3项时显示“更多”
  if (alltagnum<=3){
   moreTextv.setVisibility(View.GONE);
  }else {
   moreTextv.setVisibility(View.VISIBLE);
  }
 }

 /**
  * 数据的第三部分，商品介绍
  */
 private void setThreetypedata(){
  // Called from the describe request's callback. It swaps the store block for the
  // product-introduction block.
  store_rela.setVisibility(View.GONE);
  wegood_linear.setVisibility(View.VISIBLE);
  // The description text is set only when content is non-empty. Otherwise the view keeps its
  // layout text.
  if (describeInfo!=null&&!TextUtils.isEmpty(describeInfo.getContent())){
   goodsdetail_describe.setText(describeInfo.getContent());
  }

  List<String> typedaarr= AtUtils.getStringToList(goodsdetail.getImgUrl());
  List<String> detailimglis;
  // The long image list uses the product's own imgUrl. describeInfo's images are used only when
  // that list is null or empty.
  if (typedaarr==null||typedaarr.size()==0){
   detailimglis= AtUtils.getStringToList(describeInfo.getImgUrl());
  }else {
   detailimglis=typedaarr;
  }

  F_DetailImgAdapter topimgadapter=new F_DetailImgAdapter(detailimglis,this);
  goodsdetail_imglist.setAdapter(topimgadapter);
 }

 /**
  * 四面部分推荐商品
  */
 private void setFourtypedata(){
  // Three-column grid for the recommended products. fgoodslist has already been extended by
  // getFgoodslist before this runs.
  GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
  recycle_storerecommend.setLayoutManager(gridLayoutManager);
  MainFGDetailGridAcdapter acdapter =new MainFGDetailGridAcdapter(this,latLng,0);
  acdapter.initData(fgoodslist);
  recycle_storerecommend.setAdapter(acdapter);
 }

 /**
  * 查找商品详情
  */
 private void findFGoodsinfo(long gdinfoid){
  // In the success callback goodsdetail is assigned before anything else. Every later step and
  // every follow-up request reads it.
  new StoreRoomPresenter().FSGoodsdetail(gdinfoid, new BaseCallBack<BaseResponse<FSGoodsListBean.FSGoodsList>>() {
   @Override
   public void onSuccess(BaseResponse<FSGoodsListBean.FSGoodsList> model) {
    super.onSuccess(model);
    goodsdetail=model.getData();


    // Zero stock greys the buy button, hides add-to-cart and makes buy unclickable. The branches
    // below only change the button's colour and text and never restore clickability.
    if (goodsdetail.getStock()==0){//库存为0无货的状态，向下架的效果差不多所以显示差不多.
     tv_fgshopcar.setVisibility(View.GONE);
     tv_fgbuy.setBackgroundColor(Color.parseColor("#adadad"));
     tv_fgbuy.setClickable(false);//无货时不可点击
    }

    // A franco value of 1 always hides add-to-cart. The button's look then depends on
    // DateTimeUtils.jisuan applied to the refresh time: true gives grey "等待开抢", false gives orange
    // "立即抢购". Any exception leaves the button as it was.
    if (goodsdetail.getFranco()==1){//试用的商品
     tv_fgshopcar.setVisibility(View.GONE);
     String starttime=goodsdetail.getRefreshTime();//试用商品开售时间就是更新时间
     try {
      DateTimeUtils dateTimeUtils=new DateTimeUtils();
      if (dateTimeUtils.jisuan(starttime)){//进行时间比较，开售的时间到了不用管，没到的话按钮为灰
       tv_fgbuy.setBackgroundColor(Color.parseColor("#adadad"));
       tv_fgbuy.setText("等待开抢");//未到开售时间
      }else {
       tv_fgbuy.setBackgroundColor(Color.parseColor("#fd5924"));
       tv_fgbuy.setText("立即抢购");
      }
     }catch (Exception ex){}
    }else {
     tv_fgshopcar.setVisibility(View.VISIBLE);
     tv_fgbuy.setBackgroundResource(R.drawable.orange_btn_bg);
     tv_fgbuy.setText("立即购买");
    }
    // The favourite icon is set only for collection values 0 and 1. Other values keep the layout's
    // icon.
    if (goodsdetail.getCollection()==0){
     floordetail_collect.setImageResource(R.mipmap.ld_btn_5014);
    }else if (goodsdetail.getCollection()==1){
     floordetail_collect.setImageResource(R.mipmap.ld_btn_5015);
    }
    // The overview section is filled first. The describe, recommendation and comment requests then
    // run independently, and each fills its own section when it answers.
    setOneTypedate();
    findFGdescribeinfo(goodsdetail.getDetailsId());
    getFgoodslist();
    getCommentlist(goodsdetail.getId());
   }
  });
 }

 /**
  * 查找商品介绍
  * @param Describeid
  */
 private GoodsDescribe describeInfo;
 private void findFGdescribeinfo(long Describeid){
  // The describe id comes from goodsdetail.getDetailsId(), not the product id. The result is kept
  // in describeInfo for setThreetypedata.
  new StoreRoomPresenter().FSGoodsDescribe(Describeid, new BaseCallBack<BaseResponse<GoodsDescribe>>() {
   @Override
   public void onSuccess(BaseResponse<GoodsDescribe> model) {
    super.onSuccess(model);
    describeInfo=model.getData();
    setThreetypedata();
   }
  });
 }

 /**
  * 查找相关的推荐商品
  */
 private List<FSGoodsListBean.FSGoodsList> fgoodslist=new ArrayList<>();
 private void getFgoodslist(){
  // The three category levels are joined with commas, for example levels 3, 12 and 45 give
  // "3,12,45". That string is sent to the recommendation request.
  String str=goodsdetail.getLevelOne()+","+goodsdetail.getLevelTwo()+","+goodsdetail.getLevelThree();
  new ShopFloorPresenter().getRecommendList(0,0, str, 1,3, new BaseCallBack<BaseResponse<FSGoodsListBean>>() {
   @Override
   public void onSuccess(BaseResponse<FSGoodsListBean> model) {
    super.onSuccess(model);
    // Only status 0 adds results. Each successful call appends to fgoodslist without clearing it
    // and rebuilds the grid adapter.
    if (model.getStatusCode()==0){
      fgoodslist.addAll(model.getData().getList());
     setFourtypedata();
    }
   }
  });
 }

 /**
  * 查找所有评价
  */
 List<GiftGoodsCommentList.CommentList> allcommentlist=new ArrayList<>();
 private void getCommentlist(long goodsid){
  // Results are appended to allcommentlist, and the preview is built only on status 0. The list
  // object is handed to CommentAdapter, which reads it directly.
  new ShopFloorPresenter().getFloorCommentList(goodsid, 0,1,2, new BaseCallBack<BaseResponse<GiftGoodsCommentList>>() {
   @Override
   public void onSuccess(BaseResponse<GiftGoodsCommentList> model) {
    super.onSuccess(model);
    if (model.getStatusCode()==0){
     allcommentlist.addAll(model.getData().getList());
     setTwotypedata();
    }
   }
  });

 }

 /**
  * 添加收藏
  */
 private void addFCollect(){
  // A JSONException only prints its stack trace. The request is still sent with whatever fields
  // were put before the failure.
  JSONObject jsonObject = new JSONObject();
  try {
   jsonObject.put("goodsId", goodsdetail.getId());
   jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
  } catch (JSONException e) {
   e.printStackTrace();
  }
  new ShopFloorContract().addFGCollect(jsonObject, new BaseCallBack<BaseResponse>(){
   @Override
   public void onSuccess(BaseResponse model) {
    super.onSuccess(model);
    // On status 0 only the icon changes to the favourited image. Any other status changes nothing
    // on screen.
    if (model.getStatusCode()==0){
     ToastUtil.showToast2("收藏成功");
     floordetail_collect.setImageResource(R.mipmap.ld_btn_5015);
    }
   }
  });
 }

 /**
  * 取消收藏
  */
 private void closeFCollect(String goodsid){
  // The goods id is sent as a string. The icon goes back to the unfavourited image only on status
  // 0.
  new ShopFloorPresenter().DeleteCollect(goodsid, new BaseCallBack<BaseResponse>() {
   @Override
   public void onSuccess(BaseResponse model) {
    super.onSuccess(model);
    if (model.getStatusCode()==0){
     ToastUtil.showToast("取消收藏成功");
     floordetail_collect.setImageResource(R.mipmap.ld_btn_5014);
    }
   }
  });
 }

 /**
  * 查找购物车商品的数目
  */
 private  void findFGoodsNum(){
  // Runs from onCreate and again after each successful add to cart. It asks for the count
  // belonging to the stored user id.
  new ShopFloorContract().getFSCartNum(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<FSCartNumBean>>() {
   @Override
   public void onSuccess(BaseResponse<FSCartNumBean> model) {
    super.onSuccess(model);
    if (model.getStatusCode()==0){
      // A count above zero shows the badge with the number and enables the cart text. A count of
      // zero hides the badge but leaves the cart text's enabled state unchanged.
      if (model.getData().getNum()>0){
       tv_fgnum.setVisibility(View.VISIBLE);//加入购物车之后添加购物刷新界面，显示数据
       tv_shopping.setEnabled(true);
       tv_fgnum.setText(model.getData().getNum()+"");
      }else {
       tv_fgnum.setVisibility(View.GONE);
      }
    }
   }
  });
 }

 /**
  * 加入购物车
  */
 private void addFGShopcart(){
  // Builds the add-to-cart body from the loaded goodsdetail. Price and cover follow the same rules
  // as the buy-now path in onClick.
  JSONObject jsonObject = new JSONObject();
  try {
   jsonObject.put("userId",SharedPreferencesControl.getInstance().getUserId2());//登录用户id
   jsonObject.put("goodsId",goodsdetail.getId());//商品id
   jsonObject.put("shopFloorId",0);//货仓列表商没有
   jsonObject.put("goodsTitle", goodsdetail.getGoodsTitle());//商品名称
   // The image list is split on commas even when a cover URL exists. An empty imgUrl still yields
   // one element, the empty string, as the fallback cover.
   String[] goodsimgarr=goodsdetail.getImgUrl().split(",");//商品图片集合
   if (!TextUtils.isEmpty(goodsdetail.getGoodsCoverUrl())) {//如果商品图片为空则默认为图片数组的第一张
    jsonObject.put("goodsCoverUrl", goodsdetail.getGoodsCoverUrl());
   }else {
    jsonObject.put("goodsCoverUrl", goodsimgarr[0]);//商品图片
   }
   jsonObject.put("basicDescribe",goodsdetail.getBasicDescribe());//商品描述
   jsonObject.put("specs",goodsdetail.getSpecs());//商品规格
   // A non-zero discount sends the discounted price as the unit price. Otherwise the normal price
   // is sent.
   if (goodsdetail.getDiscount()!=0) {
    jsonObject.put("price",goodsdetail.getDiscountPrice());//优惠价格
   }else {
    jsonObject.put("price",goodsdetail.getPrice());//商品价格
   }
   jsonObject.put("levelOne",goodsdetail.getLevelOne());//商品所属一级分类
   jsonObject.put("levelTwo",goodsdetail.getLevelTwo());//商品所属二级分类
   jsonObject.put("levelThree",goodsdetail.getLevelThree());//商品所属三级分类

   // Adds one unit per tap.
   jsonObject.put("number",1);

  } catch (JSONException e) {
   e.printStackTrace();
  }
  // The server count in findFGoodsNum arrives later. Until then the badge shows its previous text.
  new ShopFloorContract().addFGShoppingCart(jsonObject, new BaseCallBack<BaseResponse>() {
   @Override
   public void onSuccess(BaseResponse model) {
    super.onSuccess(model);
    if (model.getStatusCode()==0){
     // The badge shows and the cart button is enabled at once; findFGoodsNum then sets the
     // badge to the server's count when that count is above zero.
     findFGoodsNum();//加入购物车之后重新获取购物车的数目
     tv_fgnum.setVisibility(View.VISIBLE);
     tv_shopping.setEnabled(true);
    }
   }
  });
 }

 @Override
 public void onClick(View v) {
  switch (v.getId()){
   // The top back arrow and the cart-area back row both just close this screen.
   case R.id.live_fanhui_jiantou:
    finish();
    break;
   case R.id.gd_backrela://购物车返回
    finish();
    break;
   case R.id.floordetail_collect:
    // A collection value of 0 adds the favourite. Any other value removes it.
    if (goodsdetail.getCollection()==0){//添加收藏
     addFCollect();
    }else {//取消收藏
     closeFCollect(goodsdetail.getId()+"");
    }
    break;
   case R.id.rl_shopping://点击购物图标跳转到购物车
    // Opens the shop-floor home screen with selecttag 3, which its comment marks as the cart page.
    Intent intentsc=new Intent(this, ShopFloorHomeActivity.class);
    intentsc.putExtra("selecttag",3);//购物车页
    startActivity(intentsc);
    break;
   case R.id.tv_fgbuy://立即购买
    // Buy now skips the cart. It builds a one-item order list with quantity 1, so the order total
    // ordermoney equals the unit price chosen by the discount rule.
    List<FShoppingCarBean> thisgoodsinfo=new ArrayList<>();
    FShoppingCarBean shoppingCarBean=new FShoppingCarBean();
    shoppingCarBean.setGoodsId(goodsdetail.getId());//商品id
    shoppingCarBean.setGoodsTitle(goodsdetail.getGoodsTitle());//商品标题
    shoppingCarBean.setNumber(1);//购买数量默认为1
    shoppingCarBean.setDiscount(goodsdetail.getDiscount());//商品的折扣
    if (!TextUtils.isEmpty(goodsdetail.getGoodsCoverUrl())) {//商品图片，如果选择的商品图片不为空列表显示选择的图片否则显示图片集的第一张
     shoppingCarBean.setGoodsCoverUrl(goodsdetail.getGoodsCoverUrl());
    }else {
     String[] goodsimgarr=goodsdetail.getImgUrl().split(",");
     shoppingCarBean.setGoodsCoverUrl(goodsimgarr[0]);
    }
    shoppingCarBean.setSpecs(goodsdetail.getSpecs());//商品规格
    if (goodsdetail.getDiscount()!=0) {//商品的优惠价格
     shoppingCarBean.setPrice(goodsdetail.getDiscountPrice());
    }else {
     shoppingCarBean.setPrice(goodsdetail.getPrice());//商品的正常售价
    }
    thisgoodsinfo.add(shoppingCarBean);//将这个商品加入确认订单的列表

    Intent intent=new Intent(this, FSConfirmOrderActivity.class);
    Bundle bundle=new Bundle();
    // The location goes in a Bundle as a Parcelable, while the order list is passed as
    // Serializable. The list must stay a Serializable ArrayList.
    bundle.putParcelable("latLng",latLng);//确认订单需要的定位
    intent.putExtras(bundle);
    if (goodsdetail.getDiscount()!=0) {//如果当前商品有折扣以商品的折扣价格结算
     intent.putExtra("ordermoney",goodsdetail.getDiscountPrice());
    }else {
     intent.putExtra("ordermoney",goodsdetail.getPrice());//当前商品没有设置折扣以商品的真实价格来结算
    }
    intent.putExtra("orderlist",(Serializable) thisgoodsinfo);
    startActivity(intent);
    break;
   case R.id.tv_fgshopcar://加入购物车
    // For gift goods the tap is rejected when the product's user id equals the logged-in user's
    // id. No animation runs and nothing is added.
    if (isgift==1){//礼品商品不能购买自己发布的
     if (goodsdetail.getUserId()== SharedPreferencesControl.getInstance().getUserId2()){
      ToastUtil.showToast2("您不能购买自己发布的商品");
      return;
     }
     int arr[] = new int[2];
     // The flight starts at startanima's window position. The image is the video cover when
     // present, otherwise the first comma-separated product image.
     startanima.getLocationInWindow(arr);
     String[] goodsimgarr=goodsdetail.getImgUrl().split(",");//商品图片

     if (!TextUtils.isEmpty(goodsdetail.getVideoCoverUrl())) {//视频封面有图片则使用封面
      showAddFoodAnim(goodsdetail.getVideoCoverUrl(), arr);
     }else {
      showAddFoodAnim(goodsimgarr[0], arr);
     }

     addFGShopcart();//添加到购物车

    }else {
     int arr[] = new int[2];
     startanima.getLocationInWindow(arr);
     String[] goodsimgarr=goodsdetail.getImgUrl().split(",");//商品图片
     if (!TextUtils.isEmpty(goodsdetail.getVideoCoverUrl())) {//视频封面有图片则使用封面
      showAddFoodAnim(goodsdetail.getVideoCoverUrl(), arr);
     }else {
      showAddFoodAnim(goodsimgarr[0], arr);
     }

     addFGShopcart();//添加到购物车
    }
    break;
  }

 }

 /**
  * Builds the one-button notice dialog. The dialog is shown before its window attributes are
  * changed, and the width is then set to 290dp converted to pixels.
  */
 private void nocontentdialog(){
  final CommonNotitleOneBtnDialog maindialog = new CommonNotitleOneBtnDialog(this);
  maindialog.setmaintxt("此类商品只可体验，目前只有礼品类商品可以购买。");
  maindialog.setbtntxt("确定");
  maindialog.setRelashow(true);
  maindialog.setOnlistner(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    maindialog.dismiss();
   }
  });

  //dialog弹出部分
  maindialog.show();
  WindowManager.LayoutParams params2 = maindialog.getWindow().getAttributes();//设置dialog宽度
  params2.width = Common.dip2px(this, 290);
  maindialog.getWindow().setAttributes(params2);
  maindialog.setCanceledOnTouchOutside(false);//点击外部不消失

  // Together with setCanceledOnTouchOutside(false), the key listener leaves only the button able
  // to close the dialog.
  maindialog.setOnKeyListener(keylistener);//屏蔽返回键
 }

 /**
  * Returning true for the first back-key event, with repeat count 0, consumes it so the dialog is
  * not dismissed. Every other key event goes through with the default false.
  */
 DialogInterface.OnKeyListener keylistener=new DialogInterface.OnKeyListener() {
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
   if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
    return true;
   }else
    return false; //默认返回 false
  }
 };

 //商品的图片加入购物车动画
 public void showAddFoodAnim(String img, int[] startLoc) {
  // The cart position is read only while its x is still 0. After the first flight the stored
  // coordinates are reused.
  if (endLocation[0] == 0)
   rl_shopping.getLocationOnScreen(endLocation);// 获取终点控件位置的坐标

  // A view from mAnimViews is reused only if it is hidden (its flight is over). Otherwise a new
  // 25dp view is created, added to fl_addcaranim and kept in mAnimViews.
  boolean usefulimv=false;
  ImageView imageView=null;
  for (int i = 0; i < mAnimViews.size(); i++) {
   if (!mAnimViews.get(i).isShown()) {
    usefulimv=true;
    imageView=mAnimViews.get(i);
    break;
   }
  }

  if (!usefulimv) {
   imageView = new ImageView(this);
   imageView.setLayoutParams(new FrameLayout.LayoutParams(Common.dip2px(this, 25), Common.dip2px(this, 25)));
   fl_addcaranim.addView(imageView);
   mAnimViews.add(imageView);

  }
  // The RequestManager is created on first use and kept in the glide field for later flights.
  if (glide==null){
   glide=Glide.with(this);
  }
  if (imageView!=null){
   // The image URL is qiniuHostUrl joined directly to the image name, cropped to a circle. The
   // view is made visible before the flight starts 10dp above the start point.
   glide.load(FileHttpHelper.qiniuHostUrl+img)
           .apply(new RequestOptions().optionalCircleCrop())
           .into(imageView);
   imageView.setVisibility(View.VISIBLE);
   startAddFoodAnim(imageView, startLoc[0],startLoc[1]-Common.dip2px(this,10));
  }
 }

 /**
  * Moves the flying image to the cart over ANIM_DURATION and shrinks the cart icon at the same
  * time. When the set ends the image becomes INVISIBLE, which lets showAddFoodAnim reuse it.
  */
 private void startAddFoodAnim( final ImageView iv, float fromX,float fromY) {

  //开始动画
  AnimatorSet animatorSet = new AnimatorSet();//组合动画
  animatorSet.setDuration(ANIM_DURATION);//设置动画时间

  // On API 21 and later the image follows a cubic path. The control points are 120px left of and
  // 200px above the start, then 50px left of the cart and 150px below the start, ending at the
  // cart plus 10dp. Example with start (300,1500), cart (80,1700) and 10dp = 30px: controls
  // (180,1300) and (30,1650), end (110,1700).
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//设置动画路径
   Path path = new Path();
   path.moveTo(fromX, fromY);
   path.cubicTo(fromX -120,fromY - 200, endLocation[0]-50, fromY+150,endLocation[0]+Common.dip2px(this,10), endLocation[1]);
   ObjectAnimator mAniXY = ObjectAnimator.ofFloat(iv, "translationX", "translationY", path);
   //设置插补器（非线性变化--贝塞尔曲线）
   mAniXY.setInterpolator(new EaseCubicInterpolator(0.f, 0.15f, 1.f, 0.f));
   animatorSet.play(mAniXY);// 设置组合动画 合并 到组合动画
   animatorSet.start();
  } else {
   // Older versions animate the two axes separately. X eases from start to cart, while Y goes up
   // 200px and then down to the cart's y, both over the same duration.
   ObjectAnimator anim = ObjectAnimator.ofFloat(iv, "translationX", fromX, endLocation[0]+Common.dip2px(this,10));
   anim.setDuration(ANIM_DURATION);
   anim.setInterpolator(new AccelerateDecelerateInterpolator());

   ObjectAnimator mAniY = ObjectAnimator.ofFloat(iv, "translationY", fromY, fromY-200,endLocation[1]);
   mAniY.setInterpolator(new EaseCubicInterpolator(0.f, 0.44f, .99f, .66f));
   mAniY.setDuration(ANIM_DURATION);
   animatorSet.play(anim).with(mAniY);
   animatorSet.start();
  }
  //购物车动画
  Animation shopping_anim = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
          Animation.RELATIVE_TO_SELF, 0.5f,
          Animation.RELATIVE_TO_SELF, 0.5f);//以自身中心缩放
  shopping_anim.setDuration(ANIM_DURATION - 400);
  shopping_anim.setRepeatCount(0);

  rl_shopping.startAnimation(shopping_anim);
  // The listener is attached after start. It still receives the end event, because the 700ms set
  // finishes on a later frame.
  animatorSet.addListener(new Animator.AnimatorListener() {
   @Override
   public void onAnimationStart(Animator animation) {//动画开始
   }

   @Override
   public void onAnimationEnd(Animator animation) {
    // 动画结束时，将动画图标隐藏
    iv.setVisibility(View.INVISIBLE);
   }

   @Override
   public void onAnimationCancel(Animator animation) {//动画取消

   }

   @Override
   public void onAnimationRepeat(Animator animation) {//动画重复执行

   }
  });
 }

 private RequestManager glide;
 /**
  * Screen x and y of the cart area, filled lazily by showAddFoodAnim.
  */
 private int[] endLocation = new int[2];// 一个整型数组，用来存储购物车图标在屏幕的X、Y坐标
 /**
  * Pool of flying images. Each one stays in fl_addcaranim and is reused once it is no longer
  * shown.
  */
 private List<ImageView> mAnimViews = new ArrayList<>();

 /**
  * Flight duration in milliseconds. The cart shrink uses 400ms less.
  */
 private final int ANIM_DURATION = 700;

 /**
  * Comment preview rows. The adapter reads the list it was given directly, and every tap target
  * opens the full comment screen for the current product.
  */
 private class CommentAdapter extends BaseAdapter {
  private Context mContext;
  private List<GiftGoodsCommentList.CommentList> commentlist;

  public CommentAdapter(Context mContext, List<GiftGoodsCommentList.CommentList> commentlist) {
   this.mContext = mContext;
   this.commentlist = commentlist;
  }


  @Override
  public int getCount() {
   // The row count follows the live size of the list passed in.
   return commentlist.size();
  }

  @Override
  public Object getItem(int position) {
   // No item object is exposed. The listener in setTwotypedata ignores the position and id anyway.
   return null;
  }

  @Override
  public long getItemId(int position) {
   return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
   ViewHoder viewHoder;
   // A new row is inflated and its views are cached in a holder only when no recycled view is
   // given. Recycled rows take their holder from the tag.
   if (convertView == null) {
    convertView = LayoutInflater.from(mContext).inflate(R.layout.giftcomment_itme, null);
    viewHoder = new ViewHoder();
    viewHoder.score_head = (ImageView) convertView.findViewById(R.id.score_head);
    viewHoder.score_name = (TextView) convertView.findViewById(R.id.score_name);
    viewHoder.score_content = (TextView) convertView.findViewById(R.id.score_content);
    viewHoder.score_typemsg = (TextView) convertView.findViewById(R.id.score_typemsg);
    viewHoder.detail_msglevel = (RatingBar) convertView.findViewById(R.id.detail_msglevel);

    convertView.setTag(viewHoder);

   } else {
    viewHoder = (ViewHoder) convertView.getTag();
   }
   //赋值
   Glide.with(FloorDetailGoodsActivity.this)
           .load(RetrofitHelper.imghostUrl + "/" + commentlist.get(position).getUserHead())
           .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(100)))
           .into(viewHoder.score_head);
   viewHoder.score_name.setText(commentlist.get(position).getUserName());
   viewHoder.score_content.setText(commentlist.get(position).getContent());
   viewHoder.score_typemsg.setText(commentlist.get(position).getSpecs());
   // The star count comes from the comment's score. Making the bar unclickable keeps it
   // display-only.
   viewHoder.detail_msglevel.setStar(commentlist.get(position).getScore());
   viewHoder.detail_msglevel.setClickable(false);

   viewHoder.score_head.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
     Intent intent=new Intent(FloorDetailGoodsActivity.this,GoodsCommentLIstActivity.class);
     intent.putExtra("goodsid",goodsdetail.getId());
     startActivity(intent);
    }
   });
   viewHoder.score_name.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
     Intent intent=new Intent(FloorDetailGoodsActivity.this,GoodsCommentLIstActivity.class);
     intent.putExtra("goodsid",goodsdetail.getId());
     startActivity(intent);
    }
   });
   viewHoder.score_content.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
     Intent intent=new Intent(FloorDetailGoodsActivity.this,GoodsCommentLIstActivity.class);
     intent.putExtra("goodsid",goodsdetail.getId());
     startActivity(intent);
    }
   });
   return convertView;
  }

  private class ViewHoder {
   ImageView score_head;
   TextView score_name;
   TextView score_content;
   TextView score_typemsg;
   private RatingBar detail_msglevel;

  }
 }

 //顶部商品图片轮播
 private class MyPagerAdapter extends PagerAdapter {
  private Context context;
  private List<String> topvpImgArr;
  private int mChildCount = 0;

  public MyPagerAdapter(Context context, List<String> topvpImgArr) {
   this.context = context;
   this.topvpImgArr = topvpImgArr;
  }

  //重写该方法配合getItemPosition，每次调用notifyDataSetChanged()时都理解为数据发生了改变，从而重新instantiateItem新数据
  @Override
  public void notifyDataSetChanged() {
   mChildCount = getCount();
   super.notifyDataSetChanged();
  }

  //调用notifyDataSetChanged()时重新渲染销毁所有（destroyItem/instantiateItem）视图
  @Override
  public int getItemPosition(Object object) {
   // Counts down once per page. With 3 images, the next 3 calls return POSITION_NONE, and later
   // calls fall back to the default.
   if (mChildCount > 0) {
    mChildCount--;
    return POSITION_NONE;
   }
   return super.getItemPosition(object);
  }

  @Override
  public int getCount() {
   return topvpImgArr.size();
  } // 返回要滑动的VIew的个数 这个方法是必须实现的

  @Override
  public boolean isViewFromObject(View view, Object object) {
   //来判断显示的是否是同一张图片
   return view == object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, final int position) {
   SquareImageView imageView = new SquareImageView(context);
   imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
   if (topvpImgArr != null && topvpImgArr.size() > 0) {
    // Images load through the application context, using imghostUrl plus "/" plus the path. An
    // empty list skips loading but the page is still added.
    Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + topvpImgArr.get(position)).into(imageView);
   }
   container.addView(imageView);
   //点击查看大图
   imageView.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
     ImgScanHelper imgScanHelper = new ImgScanHelper(context, topvpImgArr, position);
     imgScanHelper.show();
    }
   });
   return imageView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
   // The page view itself is the key object returned by instantiateItem, so it can be removed
   // directly.
   container.removeView((View) object);
  }

  public void refreshImgData(List<String> topvpImgArr) {
   // Swaps in a new image list and forces every page to rebuild through the override above.
   this.topvpImgArr = topvpImgArr;
   notifyDataSetChanged();
  }
 }


 /**
  * 设置标签数据
  */
 private void setDetailsTagData(ArrayList<String> taglist, FlowLayout shoptag) {
  // Existing tags are cleared before the new ones are added, so repeat calls do not pile up. A
  // null or empty list hides the layout.
  if (taglist != null && taglist.size() > 0) {
   shoptag.removeAllViews();
   for (int i = 0; i < taglist.size(); i++) {
    String data = taglist.get(i);
    // Each tag is inflated with the flow layout as parent but not attached, which keeps the layout
    // params, and is then added explicitly.
    CheckBox tag = (CheckBox) LayoutInflater.from(this)
            .inflate(R.layout.item_specslist, shoptag, false);
    tag.setText(data);
    shoptag.addView(tag);
   }
   shoptag.setVisibility(View.VISIBLE);
  } else {
   shoptag.setVisibility(View.GONE);
  }
 }

}
