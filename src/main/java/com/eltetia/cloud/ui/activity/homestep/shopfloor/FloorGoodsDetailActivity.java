/*
 * Shows one shop-floor product's detail screen. onCreate reads the goods id and location from the
 * intent and requests the cart count and the goods record. When the record arrives, its
 * description is requested, and both are handed to FGDetailContentAdapter in a list. Tabs jump the
 * list to rows, and scrolling swaps between two header bars. The buttons collect the goods, open
 * the cart, add one unit with an image flying toward the cart icon, or build a one-item order for
 * the confirmation screen; a broadcast closes the screen.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FSCartNumBean;
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.http.bean.FShoppingCarBean;
import com.eltetia.cloud.http.bean.GoodsDescribe;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.view.EaseCubicInterpolator;
import com.eltetia.cloud.view.dialog.CommonNotitleOneBtnDialog;
import com.eltetia.cloud.view.dialog.ImgScanHelper;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * detailinfo starts as an empty record until the detail request replaces it, and every button
 * handler reads its fields from it.
 */
public class FloorGoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView live_fanhui_jiantou, floordetail_collect;
    private TabLayout fg_sort_txt;
    private ListView detail_list;
    private ScrollView detail_listscroll;
    private FGDetailContentAdapter contentadapter;
    private ImageView scroll_imgs;
    private RequestManager glide;
    private List<String> describelist = new ArrayList<>();
    private GoodsDescribe describeInfo = new GoodsDescribe();
    private FSGoodsListBean.FSGoodsList detailinfo = new FSGoodsListBean.FSGoodsList();
    private TextView tv_fgbuy, tv_shopping, tv_fgshopcar, tv_fgnum;
    private int height = 800;
    private LinearLayout top_scrolllinear;
    private long fgoodsid;
    private RelativeLayout floordetail_rela;
    private AlphaAnimation appearAnimator;
    /**
     * orderlist and carbean are reused across buy taps; orderlist is cleared on each tap so it
     * never holds more than the one current item.
     */
    private List<FShoppingCarBean> orderlist = new ArrayList<>();
    FShoppingCarBean carbean = new FShoppingCarBean();
    /**
     * Returns true for the first back press (repeat count 0), consuming it so a dialog using this
     * listener stays open; other keys and repeats return false and get default handling.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false; // 默认返回 false
            }
        }

    };
    private RelativeLayout rl_shopping;
    private LatLng latLng;
    private FrameLayout fl_addcaranim;
    private TextView startanima;
    SupportActivity.BaseBroadCase baseBroadCase;
    String specs, goodsTitle, goodsCoverUrl;
    long goodsId;
    String basicDescribe;
    double price;
    int number;
    /**
     * On-screen x/y of the cart icon, filled on the first add-to-cart tap and zero until then.
     */
    private int[] xylocation = new int[2];
    /**
     * Pool of flying image views; a view is free for reuse once it is hidden at the end of its
     * flight.
     */
    private List<ImageView> mAnimViews = new ArrayList<>();
    /**
     * 700 ms, used both for the whole AnimatorSet and for each animator in the pre-21 branch.
     */
    private final int ANIM_DURATION = 700;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fgdetail2);
        // The receiver registered here is released in onDestroy; onReceived closes the screen on
        // this action.
        baseBroadCase = registerBroadcas(new String[]{"cloud_chat_gift_send"});
        // Requires the intent to carry extras; the location is passed on to the list adapter and
        // to the order confirmation screen.
        latLng = getIntent().getExtras().getParcelable("latLng");
        // Falls back to the field's current value, 0, when the extra is absent.
        fgoodsid = getIntent().getLongExtra("fgoodsid", fgoodsid);
        startanima = (TextView) findViewById(R.id.startanima);
        fl_addcaranim = (FrameLayout) findViewById(R.id.fl_addcaranim);
        top_scrolllinear = (LinearLayout) findViewById(R.id.top_scrolllinear);
        floordetail_rela = (RelativeLayout) findViewById(R.id.floordetail_rela);
        live_fanhui_jiantou = (ImageView) findViewById(R.id.live_fanhui_jiantou);
        live_fanhui_jiantou.setOnClickListener(this);
        floordetail_collect = (ImageView) findViewById(R.id.floordetail_collect);
        floordetail_collect.setOnClickListener(this);
        scroll_imgs = (ImageView) findViewById(R.id.scroll_imgs);
        tv_fgnum = (TextView) findViewById(R.id.tv_fgnum);
        tv_shopping = (TextView) findViewById(R.id.tv_shopping);
        tv_fgbuy = (TextView) findViewById(R.id.tv_fgbuy);
        tv_fgbuy.setOnClickListener(this);
        tv_fgshopcar = (TextView) findViewById(R.id.tv_fgshopcar);
        tv_fgshopcar.setOnClickListener(this);
        rl_shopping = (RelativeLayout) findViewById(R.id.rl_shopping);
        rl_shopping.setOnClickListener(this);
        appearAnimator = new AlphaAnimation(0, 1);
        appearAnimator.setDuration(300L);

        // The cart-count request runs independently of the detail chain started below.
        findFSGoodsNum();
        fg_sort_txt = (TabLayout) findViewById(R.id.fg_sort_txt);
        detail_list = (ListView) findViewById(R.id.detail_list);
        // Four tabs are added in order, so a tab's index here is the position read in the
        // selection listener.
        for (int i = 0; i < 4; i++) {
            String txt = null;
            switch (i) {
                case 0:
                    txt = "商品";
                    break;
                case 1:
                    txt = "评价";
                    break;
                case 2:
                    txt = "详情";
                    break;
                case 3:
                    txt = "精选";
                    break;
            }
            fg_sort_txt.addTab(fg_sort_txt.newTab().setText(txt));
        }
        // Starts the detail → description chain that finally installs the list adapter.
        findFSGoodsinfo(fgoodsid);
        fg_sort_txt.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // Posted to the list so the jump runs from its message queue after pending layout
                // work.
                detail_list.post(new Runnable() {
                    @Override
                    public void run() {
                        int selection = 0;
                        // Trace: tab 0 → row 0, tab 1 → row 1, tab 2 → row 2; tab 3 matches no
                        // case, so selection stays 0 and the list jumps to the top.
                        switch (tab.getPosition()) {
                            case 0:
                                selection = 0;
                                break;
                            case 1:
                                selection = 1;
                                break;
                            case 2:
                                selection = 2;
                                break;
                        }
                        // Gives the list focus in touch mode before moving it to the chosen row.
                        detail_list.requestFocusFromTouch();
                        detail_list.setSelection(selection);
                    }
                });
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        detail_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll callback: while row 0 is the first visible row,
                // floordetail_rela shows; once any later row is first, top_scrolllinear replaces
                // it.
                if (firstVisibleItem > 0) {
                    float y = view.getY();
                    floordetail_rela.setVisibility(View.GONE);
                    top_scrolllinear.setVisibility(View.VISIBLE);
                } else {
                    floordetail_rela.setVisibility(View.VISIBLE);
                    top_scrolllinear.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Reads the user id from SharedPreferencesControl; also called again after a successful
     * add-to-cart to refresh the badge.
     */
    private void findFSGoodsNum() {
        ShopFloorContract presenter = new ShopFloorContract();
        presenter.getFSCartNum(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<FSCartNumBean>>() {
            @Override
            public void onSuccess(BaseResponse<FSCartNumBean> model) {
                super.onSuccess(model);
                // Only status 0 is handled. A count of 0 hides the badge.
                if (model.getStatusCode() == 0) {
                    // A positive count also enables tv_shopping.
                    if (model.getData().getNum() > 0) {
                        tv_fgnum.setVisibility(View.VISIBLE);
                        tv_shopping.setEnabled(true);
                        tv_fgnum.setText("" + model.getData().getNum());
                    } else {
                        tv_fgnum.setVisibility(View.GONE);
                    }

                }
            }
        });

    }

    /**
     * The response is stored without a status check; the collect icon reflects the server's flag,
     * then the description request is chained.
     */
    private void findFSGoodsinfo(long goodsid) {
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        presenter.FSGoodsdetail(goodsid, new BaseCallBack<BaseResponse<FSGoodsListBean.FSGoodsList>>() {
            @Override
            public void onSuccess(BaseResponse<FSGoodsListBean.FSGoodsList> model) {
                super.onSuccess(model);
                detailinfo = model.getData();
                // Collection values other than 0 and 1 leave the icon as it was.
                if (detailinfo.getCollection() == 0) {
                    //未收藏
                    floordetail_collect.setImageResource(R.mipmap.ld_btn_5014);
                } else if (detailinfo.getCollection() == 1) {
                    //收藏
                    floordetail_collect.setImageResource(R.mipmap.ld_btn_5015);
                }
                // The description request needs the details id from this response, which is why it
                // runs only after this one succeeds.
                findFSDescribeinfo(detailinfo.getDetailsId());
            }
        });
    }

    /**
     * A new adapter is created each time this succeeds and attached before it receives detailinfo
     * and describeInfo.
     */
    private void findFSDescribeinfo(long detailid) {
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        presenter.FSGoodsDescribe(detailid, new BaseCallBack<BaseResponse<GoodsDescribe>>() {
            @Override
            public void onSuccess(BaseResponse<GoodsDescribe> model) {
                super.onSuccess(model);
                describeInfo = model.getData();
                contentadapter = new FGDetailContentAdapter(FloorGoodsDetailActivity.this, latLng);
                detail_list.setAdapter(contentadapter);
                contentadapter.getDiscribInfo(detailinfo, describeInfo);

            }
        });
    }

    /**
     * Builds the add-to-cart JSON from detailinfo and the stored user id, then refreshes the badge
     * when the server reports status 0.
     */
    private void addFGShopcart() {
        JSONObject cartjson = new JSONObject();
        try {
            cartjson.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            cartjson.put("goodsId", detailinfo.getId());
            cartjson.put("goodsTitle", detailinfo.getGoodsTitle());
            // Cover fallback example: imgUrl "a.jpg,b.jpg" with an empty goodsCoverUrl sends
            // "a.jpg" as the cover.
            String[] imgurls = detailinfo.getImgUrl().split(",");
            if (TextUtils.isEmpty(detailinfo.getGoodsCoverUrl())) {
                cartjson.put("goodsCoverUrl", imgurls[0]);
            } else {
                cartjson.put("goodsCoverUrl", detailinfo.getGoodsCoverUrl());
            }
            cartjson.put("basicDescribe", detailinfo.getBasicDescribe());
            cartjson.put("specs", detailinfo.getSpecs());
            // Any nonzero discount flag sends the discount price; otherwise the regular price is
            // sent.
            if (detailinfo.getDiscount() != 0) {
                cartjson.put("price", detailinfo.getDiscountPrice());
            } else {
                cartjson.put("price", detailinfo.getPrice());
            }
            cartjson.put("levelOne", detailinfo.getLevelOne());
            cartjson.put("levelTwo", detailinfo.getLevelTwo());
            cartjson.put("levelThree", detailinfo.getLevelThree());
            // Adds a single unit per tap.
            cartjson.put("number", 1);
        } catch (JSONException e) {
            // A JSON error is only printed; the request below is still sent with whatever fields
            // were put before the failure.
            e.printStackTrace();
        }
        ShopFloorContract presenter = new ShopFloorContract();
        presenter.addFGShoppingCart(cartjson, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // The badge is made visible right away while findFSGoodsNum fetches the new count.
                if (model.getStatusCode() == 0) {
                    findFSGoodsNum();
                    tv_fgnum.setVisibility(View.VISIBLE);
                    tv_shopping.setEnabled(true);
                }
            }
        });
    }

    /**
     * Sends goodsId and userId; on status 0 it sets the collected icon. Nothing in this method
     * switches the icon back to uncollected.
     */
    private void addFCollect() {
        JSONObject cartjson = new JSONObject();
        try {
            cartjson.put("goodsId", detailinfo.getId());
            cartjson.put("userId", SharedPreferencesControl.getInstance().getUserId2());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShopFloorContract presenter = new ShopFloorContract();
        presenter.addFGCollect(cartjson, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    floordetail_collect.setImageResource(R.mipmap.ld_btn_5015);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_fanhui_jiantou:
                finish();
                break;
            case R.id.floordetail_collect:
                addFCollect();
                break;
            case R.id.rl_shopping:
                // Opens the shop-floor home screen with selecttag 3.
                Intent intent = new Intent(FloorGoodsDetailActivity.this, ShopFloorHomeActivity.class);
                intent.putExtra("selecttag", 3);
                startActivity(intent);
                break;
            // The flight animation starts before the cart request and runs whatever the request's
            // outcome.
            case R.id.tv_fgshopcar:
                int[] point = new int[2];
                // The animation starts from startanima's position in window coordinates.
                startanima.getLocationInWindow(point);
                String[] imgs = detailinfo.getImgUrl().split(",");
                // A non-empty video cover is preferred as the flying image; otherwise the first
                // comma-separated image path is used.
                if (!TextUtils.isEmpty(detailinfo.getVideoCoverUrl())) {
                    showAddFoodAnim(detailinfo.getVideoCoverUrl(), point);
                } else {
                    showAddFoodAnim(imgs[0], point);
                }
                addFGShopcart();
                break;
            case R.id.tv_fgbuy:
                // Clearing first keeps the order at exactly one item, since carbean itself is
                // reused.
                orderlist.clear();
                carbean.setGoodsId(detailinfo.getId());
                carbean.setGoodsTitle(detailinfo.getGoodsTitle());
                carbean.setNumber(1);
                carbean.setDiscount(detailinfo.getDiscount());
                // The cover and price choices mirror addFGShopcart: an empty cover falls back to
                // the first image, and a nonzero discount uses the discount price.
                if (!TextUtils.isEmpty(detailinfo.getGoodsCoverUrl())) {
                    carbean.setGoodsCoverUrl(detailinfo.getGoodsCoverUrl());
                } else {
                    String[] coverimgs = detailinfo.getImgUrl().split(",");
                    carbean.setGoodsCoverUrl(coverimgs[0]);
                }
                carbean.setSpecs(detailinfo.getSpecs());
                if (detailinfo.getDiscount() != 0) {
                    carbean.setPrice(detailinfo.getDiscountPrice());
                } else {
                    carbean.setPrice(detailinfo.getPrice());
                }
                orderlist.add(carbean);
                Intent intentconfirom = new Intent(FloorGoodsDetailActivity.this, FSConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("latLng", latLng);
                intentconfirom.putExtras(bundle);
                // With a quantity of 1 the order total equals the unit price, e.g. a discount
                // price of 9.9 gives ordermoney 9.9.
                if (detailinfo.getDiscount() != 0) {
                    intentconfirom.putExtra("ordermoney", detailinfo.getDiscountPrice());
                } else {
                    intentconfirom.putExtra("ordermoney", detailinfo.getPrice());
                }
                // The list is an ArrayList, so the cast to Serializable holds.
                intentconfirom.putExtra("orderlist", (Serializable) orderlist);
                startActivity(intentconfirom);
                break;
        }
    }

    /**
     * Shows a one-button notice 290 dp wide, with width set after show(). Outside taps are
     * disabled and keylistener swallows the back key, so only the button dismisses it.
     */
    private void nocontentdialog() {
        final CommonNotitleOneBtnDialog maindialog = new CommonNotitleOneBtnDialog(this);
        maindialog.setmaintxt("此类商品只可体验，目前只有礼品类商品可以购买。");
        maindialog.setbtntxt("确定");
        maindialog.setRelashow(true);
        maindialog.setOnlistner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maindialog.dismiss();
            }
        });
        maindialog.show();
        WindowManager.LayoutParams params = maindialog.getWindow().getAttributes();
        params.width = Common.dip2px(this, 290);
        maindialog.getWindow().setAttributes(params);
        maindialog.setCanceledOnTouchOutside(false);
        maindialog.setOnKeyListener(keylistener);
    }

    /**
     * Pager adapter that shows a list of image paths as full-page images; tapping a page opens
     * ImgScanHelper on the whole list.
     */
    private class MyPagerAdapter extends PagerAdapter {
        private Context context;
        private List<String> topvpImgArr;
        private int mChildCount = 0;

        public MyPagerAdapter(Context context, List<String> vpArr) {
            this.context = context;
            this.topvpImgArr = vpArr;
        }

        /**
         * 在更新数据的时候使用
         */
        public void refreshImgData(List<String> vpArr) {
            this.topvpImgArr = vpArr;
            notifyDataSetChanged();
        }

        /**
         * Records the page count so that the next getItemPosition calls report every existing page
         * as changed.
         */
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Example: after a refresh to 3 images, the first 3 calls return POSITION_NONE, so the
            // ViewPager recreates each page; later calls use the default answer.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return topvpImgArr.size();
        }


        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (topvpImgArr != null && topvpImgArr.size() > 0) {
                // The URL is RetrofitHelper.imghostUrl, a slash, then the stored path; the image
                // view is added to the container even when the list is empty.
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + topvpImgArr.get(position)).into(imageView);
            }
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the image viewer on the full list, starting at the tapped page.
                    new ImgScanHelper(context, topvpImgArr, position).show();
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem returned for this page.
            container.removeView((View) object);

        }


    }


    /**
     * Shows the flow layout only when there is at least one tag; a null or empty list hides it.
     */
    private void setDetailsTagData(ArrayList<String> tagflowlist, FlowLayout tagflow) {
        if (tagflowlist != null && tagflowlist.size() > 0) {
            initFlowLayout(tagflow, tagflowlist);
            tagflow.setVisibility(View.VISIBLE);
        } else {
            tagflow.setVisibility(View.GONE);
        }
    }

    private void initFlowLayout(FlowLayout fl, List<String> tag) {
        // Existing children are removed first, so repeated calls replace the tags instead of
        // adding to them.
        fl.removeAllViews();
        for (int i = 0; i < tag.size(); i++) {
            final String text = tag.get(i);
            // 通过代码加载Xml的布局文件形成View对象
            final CheckBox tv = (CheckBox) LayoutInflater.from(this).inflate(R.layout.item_specslist, fl,
                    false);
            // Each tag gets its own CheckBox, inflated with fl as parent for layout params but
            // attached by addView.
            tv.setText(text);
            fl.addView(tv);
        }
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        // Only the action registered in onCreate closes the screen.
        if (intent.getAction().equals("cloud_chat_gift_send")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(baseBroadCase);
    }

    public void showAddFoodAnim(String imgurl, int[] point) {
        // A zero x is treated as not yet measured, so a cart icon sitting at x = 0 would be
        // measured again on every tap.
        if (xylocation[0] == 0) {//首次点击，先获取购物车的位置，以后会用到。
            rl_shopping.getLocationOnScreen(xylocation);
        }
        boolean noAnim = true;
        View targetAnim = null;
        // The first view not in flight (hidden at its flight's end) is reused. When none is, a
        // fresh 25dp view is added to fl_addcaranim and kept.
        for (int j = 0; j < mAnimViews.size(); j++) {
            if (!mAnimViews.get(j).isShown()) {
                targetAnim = mAnimViews.get(j);
                noAnim = false;
                break;
            }
        }
        if (noAnim) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(Common.dip2px(this, 25f), Common.dip2px(this, 25f)));
            fl_addcaranim.addView(imageView);
            mAnimViews.add(imageView);
            targetAnim = imageView;
        }

        // The Glide request manager is created once, on first use.
        if (glide == null) {
            glide = Glide.with(this);
        }
        if (targetAnim != null) {
            // The URL is FileHttpHelper.qiniuHostUrl directly followed by the path, with no
            // separator added, and the image is cropped to a circle.
            glide.load(FileHttpHelper.qiniuHostUrl + imgurl).apply(new RequestOptions().optionalCircleCrop()).into((ImageView) targetAnim);
            targetAnim.setVisibility(View.VISIBLE);//显示动画
            // The start point is raised by 10 dp above startanima's position.
            startAddFoodAnim((ImageView) targetAnim, point[0], point[1] - Common.dip2px(this, 10f));
        }
    }

    //抛物线动画控制
    private void startAddFoodAnim(final ImageView iv, float startx, float starty) {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(ANIM_DURATION);
        //版本兼容
        if (Build.VERSION.SDK_INT >= 21) {
            Path path = new Path();
            path.moveTo(startx, starty);
            // Cubic curve from the start point, with the first control point 120 px left and 200
            // px up and the second 50 px left of the cart at 150 px below the start. It ends 10 dp
            // right of the cart's x at the cart's y.
            path.cubicTo(startx - 120, starty - 200f, xylocation[0] - 50, starty + 150f, xylocation[0] + Common.dip2px(this, 10f), xylocation[1]);
            ObjectAnimator pathAnimator = ObjectAnimator.ofFloat(iv, "translationX", "translationY", path);
            pathAnimator.setInterpolator(new EaseCubicInterpolator(0.0f, 0.15f, 1f, 0.00f));
            set.play(pathAnimator);
            set.start();
        } else {
            // Below API 21, x and y are animated separately to approximate the same arc.
            ObjectAnimator oaX = ObjectAnimator.ofFloat(iv, "translationX", startx, xylocation[0] + Common.dip2px(this, 10f));
            oaX.setDuration(ANIM_DURATION);
            oaX.setInterpolator(new AccelerateDecelerateInterpolator());
            // y goes through starty - 200, so the image rises 200 px before dropping to the cart's
            // y.
            ObjectAnimator oaY = ObjectAnimator.ofFloat(iv, "translationY", starty, starty - 200, xylocation[1]);
            oaY.setInterpolator(new EaseCubicInterpolator(0.0f, 0.44f, 0.99f, 0.66f));
            oaY.setDuration(ANIM_DURATION);
            set.play(oaX).with(oaY);
            set.start();
        }
        //加入一个点击效果,不需要籍由动画结束。
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);//动画时间
        scaleAnimation.setRepeatCount(0);//设置反复次数
        // The cart icon shrinks to 80% around its center for 300 ms, alongside the flight, and
        // then returns to full size.
        rl_shopping.startAnimation(scaleAnimation);

        // Registered after start() but on the same thread before any frame runs, so the end
        // callback still fires.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE makes isShown() false, which lets showAddFoodAnim reuse this view for
                // the next tap.
                iv.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

}
