/*
 * Shows one goods item's detail page, lets the user favourite it, add it to the cart or buy it at
 * once, and flies a small image into the cart button on each add. onCreate reads the goods id from
 * the intent and starts a request chain: the detail response fires the comment request and then
 * the description request, whose response fires the recommendation request, which finally builds
 * the adapter from all four results. A TabLayout and the RecyclerView are kept in step both ways,
 * with isRecyclerScroll recording whether the last movement came from a touch or a tab tap. The
 * collection flag and the cart badge are updated from server answers.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Path;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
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
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.EaseCubicInterpolator;
import com.eltetia.cloud.view.dialog.CommonNotitleOneBtnDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 店铺商品详情
* */
public class FloorDetailGoodsActivity2 extends BaseActivity implements View.OnClickListener {
    private RelativeLayout gd_backrela;
    private RelativeLayout floordetail_rela;//标题栏布局
    private ImageView live_fanhui_jiantou;
    private ImageView floordetail_collect;//收藏

    private LinearLayout top_scrolllinear;//固定在顶部的布局
    private TabLayout tv_sort_txt;

    /**
     * Set true on any touch-down in the list and false on a tab tap, so the scroll listener only
     * moves the tab indicator for finger scrolls and does not push a tab-driven scroll back into
     * the tabs.
     */
    private boolean isRecyclerScroll;//判断recyclerview是否由触摸滑动
    private LinearLayoutManager linearLayoutManager;
    private FloorDetailGoodsAdapter adapter;
    private RecyclerView recyclerview;

    private LatLng latLng;
    /**
     * Starts as an empty bean and is replaced by the detail response; the click handlers read it,
     * so taps before that response arrive see default values.
     */
    private FSGoodsListBean.FSGoodsList detailinfo = new FSGoodsListBean.FSGoodsList();
    private GoodsDescribe describeInfo = new GoodsDescribe();
    private List<FSGoodsListBean.FSGoodsList> fsgoodslist = new ArrayList<>();
    /**
     * Compared with the new first visible position so the tab indicator is only moved when that
     * position actually changes.
     */
    private int lastPos;//recyclerview上次第一个可见item位置

    private TextView tv_fgbuy;//立即购买
    private TextView tv_fgshopcar;//加入购物车
    private RelativeLayout rl_shopping;
    private FrameLayout fl_addcaranim;       //加入购物车动画的容器
    private TextView tv_fgnum;//底部红点数量
    private TextView startanima;        //动画开始位置
    private TextView tv_shopping;//购物车

    /**
     * Rebuilt on each buy tap and sent whole to the order screen, so it always holds exactly one
     * entry.
     */
    private List<FShoppingCarBean> orderlist = new ArrayList<>();
    /**
     * One shared instance that each buy tap overwrites field by field before adding it to
     * orderlist.
     */
    FShoppingCarBean carbean = new FShoppingCarBean();
    /**
     * Set when a tab target lies below the visible range; the second scroll listener then runs
     * moveToPosition once more for scrollToPosition and clears it.
     */
    private boolean canScroll;
    private int scrollToPosition;

    private long fgoodsid;//商品详情Id
    /**
     * Comma-joined category levels from the detail, e.g. levels 3, 12 and 40 give "3,12,40";
     * passed to the recommendation query, so it must be set before getFsGoodslist runs.
     */
    String levelstr;
    List<GiftGoodsCommentList.CommentList> allcommentlist = new ArrayList<>();
    private RequestManager glide;
    private List<String> strings;
    private int isgift;//1，礼品
    /**
     * Mirrors the server favourite state; 0 makes the star tap add a favourite, any other value
     * makes it remove one.
     */
    private int collection;//收藏状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floordetailgoods);

        // The location extra is only forwarded to the order screen on a buy tap; it is not used on
        // this page.
        Bundle bundle = getIntent().getExtras();
        latLng = bundle.getParcelable("latLng");
        // The field's initial 0 is used as the default when the extra is absent.
        fgoodsid = getIntent().getLongExtra("fgoodsid", fgoodsid);
        isgift = getIntent().getIntExtra("isgift", 0);
        // Fills typeList before any request starts, so the adapter built later in getFsGoodslist
        // always receives its four entries.
        initParam();

        floordetail_rela = (RelativeLayout) findViewById(R.id.floordetail_rela);
        live_fanhui_jiantou = (ImageView) findViewById(R.id.live_fanhui_jiantou);
        live_fanhui_jiantou.setOnClickListener(this);
        floordetail_collect = (ImageView) findViewById(R.id.floordetail_collect);
        floordetail_collect.setOnClickListener(this);

        top_scrolllinear = (LinearLayout) findViewById(R.id.top_scrolllinear);
        tv_sort_txt = (TabLayout) findViewById(R.id.tv_sort_txt);
        gd_backrela = (RelativeLayout) findViewById(R.id.gd_backrela);
        gd_backrela.setOnClickListener(this);

        startanima = findViewById(R.id.startanima);
        fl_addcaranim = (FrameLayout) findViewById(R.id.fl_addcaranim);
        tv_fgnum = (TextView) findViewById(R.id.tv_fgnum);
        tv_shopping = (TextView) findViewById(R.id.tv_shopping);
        tv_fgbuy = (TextView) findViewById(R.id.tv_fgbuy);
        tv_fgbuy.setOnClickListener(this);
        tv_fgshopcar = (TextView) findViewById(R.id.tv_fgshopcar);
        tv_fgshopcar.setOnClickListener(this);
        rl_shopping = (RelativeLayout) findViewById(R.id.rl_shopping);
        rl_shopping.setOnClickListener(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);

        // tablayout标题布局
        String[] floor_sort = getResources().getStringArray(R.array.floortop_sort);
        // Each tab's index is used directly as the adapter position to scroll to, so the string
        // array's order must match the order of the adapter's sections.
        strings = new ArrayList<>();
        for (int i = 0; i < floor_sort.length; i++) {
            strings.add(floor_sort[i]);
        }
        for (String string : strings) {
            tv_sort_txt.addTab(tv_sort_txt.newTab().setText(string));
        }

        findFSGoodsinfo(fgoodsid);//根据id获取商品主详情
        findFSGoodsNum();//获取购物车商品数量

        recyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    isRecyclerScroll = true;
                }
                // Returning false leaves the event to the RecyclerView, so normal scrolling still
                // works; the listener only records that a touch began.
                return false;
            }
        });

        // 滑动时同步tab位置，并切换标题栏与顶部吸附布局
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isRecyclerScroll) {
                    // Despite its name this holds the first visible position, which is what the
                    // tab index is matched against.
                    int lastPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    if (lastPos != lastPosition) {
                        // Moves the tab indicator without selecting the tab, so onTabSelected does
                        // not fire and start a second scroll.
                        tv_sort_txt.setScrollPosition(lastPosition, 0, true);
                    }
                    lastPos = lastPosition;
                    // At position 0 the normal title bar shows; once the list is past the first
                    // item the tab row is pinned at the top instead.
                    if (lastPos == 0) {
                        floordetail_rela.setVisibility(View.VISIBLE);
                        top_scrolllinear.setVisibility(View.GONE);
                    } else {
                        floordetail_rela.setVisibility(View.GONE);
                        top_scrolllinear.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        tv_sort_txt.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabposition = tab.getPosition();
                // Cleared so the scroll that follows is not fed back into the tab indicator until
                // the user touches the list again.
                isRecyclerScroll = false;
                moveToPosition(linearLayoutManager, recyclerview, tabposition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Second listener that finishes a scroll to an item that started below the screen; see
        // moveToPosition.
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (canScroll) {
                    canScroll = false;
                    moveToPosition(linearLayoutManager, recyclerView, scrollToPosition);
                }
            }
        });
    }

    //点击recyclerview滑动
    private void moveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        // Picks one of three cases from the visible range. Example with items 2 to 5 visible: n=1
        // scrolls up until item 1 is visible; n=4 uses child index 4-2=2 and scrolls by its top,
        // e.g. 300 px, to bring it to the top; n=7 scrolls until item 7 appears at the bottom and
        // sets canScroll so a later call lands in the middle case and aligns it to the top.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            // Child views are indexed from the first visible item, so n - firstItem turns an
            // adapter position into a child index.
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.smoothScrollBy(0, top);
        } else {
            mRecyclerView.smoothScrollToPosition(n);
            scrollToPosition = n;
            canScroll = true;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void findFSGoodsinfo(long goodsid) {
        StoreRoomPresenter areaPresenter = new StoreRoomPresenter();
        areaPresenter.FSGoodsdetail(goodsid, new BaseCallBack<BaseResponse<FSGoodsListBean.FSGoodsList>>() {
            @Override
            public void onSuccess(BaseResponse<FSGoodsListBean.FSGoodsList> model) {
                super.onSuccess(model);
                //商品主详情
                detailinfo = model.getData();
                // Comments are requested in parallel with the description chain below; their list
                // is filled only when that answer arrives.
                getCommentlist(detailinfo.getId());//获取商品评论

                // A franco value of 1 hides add-to-cart and shows only the buy button, whose grey
                // or orange label depends on DateTimeUtils.jisuan for the refresh time.
                if (detailinfo.getFranco() == 1) {
                    tv_fgshopcar.setVisibility(View.GONE);
                    String gettime = detailinfo.getRefreshTime();
                    try {
                        DateTimeUtils time = new DateTimeUtils();
                        if (time.jisuan(gettime)) {
                            tv_fgbuy.setBackgroundColor(Color.parseColor("#adadad"));
                            tv_fgbuy.setText("等待开抢");
                        } else {
                            tv_fgbuy.setBackgroundColor(Color.parseColor("#fd5924"));
                            tv_fgbuy.setText("立即抢购");
                        }
                    } catch (Exception e) {

                    }
                } else {
                    tv_fgshopcar.setVisibility(View.VISIBLE);
                    tv_fgbuy.setBackgroundResource(R.drawable.orange_btn_bg);
                    tv_fgbuy.setText("立即购买");
                }

                levelstr = detailinfo.getLevelOne() + "," + detailinfo.getLevelTwo() + "," + detailinfo.getLevelThree();
                collection = detailinfo.getCollection();
                // Only 0 and 1 change the star icon; any other value keeps whatever icon the
                // layout set.
                if (detailinfo.getCollection() == 0) {//未收藏
                    floordetail_collect.setImageResource(R.mipmap.ld_btn_5014);
                } else if (detailinfo.getCollection() == 1) {
                    floordetail_collect.setImageResource(R.mipmap.ld_btn_5015);
                }
                // The description request starts only after the detail arrives because it needs
                // the details id from it.
                findFSDescribeinfo(detailinfo.getDetailsId());//根据详情id获取详情描述
            }
        });
    }

    //根据detailid获取描述
    private void findFSDescribeinfo(long detailsId) {
        StoreRoomPresenter areaPresenter = new StoreRoomPresenter();
        areaPresenter.FSGoodsDescribe(detailsId, new BaseCallBack<BaseResponse<GoodsDescribe>>() {
            @Override
            public void onSuccess(BaseResponse<GoodsDescribe> model) {
                super.onSuccess(model);
                //描述详情
                describeInfo = model.getData();
                // Recommendations are fetched last so the adapter is created once the detail and
                // description are both in hand.
                getFsGoodslist();
            }
        });
    }

    //推荐商品
    private void getFsGoodslist() {
        ShopFloorPresenter floorPresenter = new ShopFloorPresenter();
        floorPresenter.getRecommendList(0, 0, levelstr, 1, 3, new BaseCallBack<BaseResponse<FSGoodsListBean>>() {
            @Override
            public void onSuccess(BaseResponse<FSGoodsListBean> model) {
                super.onSuccess(model);
                // On a non-zero status code no adapter is set, so the page stays empty.
                if (model.getStatusCode() == 0) {
                    fsgoodslist.addAll(model.getData().getList());
                    // The adapter is created here only, from typeList, the detail, the
                    // description, the recommended goods and the comment list held in commentlist.
                    adapter = new FloorDetailGoodsAdapter(FloorDetailGoodsActivity2.this, typeList);
                    adapter.getDiscribInfo(detailinfo, describeInfo, fsgoodslist, commentlist);
                    recyclerview.setAdapter(adapter);
                }
            }
        });
    }
    //获取商品评论
    List<GiftGoodsCommentList.CommentList> commentlist=new ArrayList<>();
    private void getCommentlist(long id) {
        ShopFloorPresenter floorPresenter = new ShopFloorPresenter();
        // The arguments 0, 1 and 2 are passed to getFloorCommentList as they stand.
        floorPresenter.getFloorCommentList(id, 0, 1, 2, new BaseCallBack<BaseResponse<GiftGoodsCommentList>>() {
            @Override
            public void onSuccess(BaseResponse<GiftGoodsCommentList> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                      commentlist.addAll(model.getData().getList());
                }
            }
        });
    }
    //添加收藏
    private void addFCollect() {
        // A JSONException is only printed; the request is still sent with whatever keys were put
        // before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsId", detailinfo.getId());
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShopFloorContract floorPresenter = new ShopFloorContract();
        floorPresenter.addFGCollect(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("收藏成功");
                    // The local flag and icon change only on status code 0, so a failed request
                    // leaves the next tap trying the same action.
                    collection = 1;
                    floordetail_collect.setImageResource(R.mipmap.ld_btn_5015);
                }
            }
        });
    }

    //取消收藏
    private void closeFCollect(String id) {
        // Removes the favourite by the goods id in string form; the flag and icon are reset only
        // on status code 0.
        ShopFloorPresenter floorPresenter = new ShopFloorPresenter();
        floorPresenter.DeleteCollect(id, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("取消收藏成功");
                    collection = 0;
                    floordetail_collect.setImageResource(R.mipmap.ld_btn_5014);
                }
            }
        });
    }

    //获取商品购物车数量
    private void findFSGoodsNum() {
        ShopFloorContract floorPresenter = new ShopFloorContract();
        floorPresenter.getFSCartNum(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<FSCartNumBean>>() {
            @Override
            public void onSuccess(BaseResponse<FSCartNumBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // A zero count hides the badge.
                    if (model.getData().getNum() > 0) {
                        tv_fgnum.setVisibility(View.VISIBLE);
                        // The cart button is enabled here but never disabled in this class, so a
                        // later zero count hides the badge and leaves it enabled.
                        tv_shopping.setEnabled(true);
                        tv_fgnum.setText(model.getData().getNum() + "");
                    } else {
                        tv_fgnum.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    //添加商品到购物车
    private void addFGShopcart() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("goodsId", detailinfo.getId());
            jsonObject.put("shopFloorId", 0);
            jsonObject.put("goodsTitle", detailinfo.getGoodsTitle());
            // The first image of the comma list is the cover fallback, e.g. "a.jpg,b.jpg" gives
            // "a.jpg"; a value with no comma yields itself.
            String[] split = detailinfo.getImgUrl().split(",");
            if (!TextUtils.isEmpty(detailinfo.getGoodsCoverUrl())) {
                jsonObject.put("goodsCoverUrl", detailinfo.getGoodsCoverUrl());
            } else {
                jsonObject.put("goodsCoverUrl", split[0]);
            }

            jsonObject.put("basicDescribe", detailinfo.getBasicDescribe());
            jsonObject.put("specs", detailinfo.getSpecs());
            // Any non-zero discount switches the price sent to the discounted price.
            if (detailinfo.getDiscount() != 0) {
                jsonObject.put("price", detailinfo.getDiscountPrice());
            } else {
                jsonObject.put("price", detailinfo.getPrice());
            }

            jsonObject.put("levelOne", detailinfo.getLevelOne());
            jsonObject.put("levelTwo", detailinfo.getLevelTwo());
            jsonObject.put("levelThree", detailinfo.getLevelThree());
            // This sends one unit of the item per add.
            jsonObject.put("number", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShopFloorContract floorPresenter = new ShopFloorContract();
        floorPresenter.addFGShoppingCart(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // The badge shows and the cart button is enabled at once. findFSGoodsNum then
                    // sets the badge to the server count when its answer arrives.
                    findFSGoodsNum();
                    tv_fgnum.setVisibility(View.VISIBLE);
                    tv_shopping.setEnabled(true);
                }
            }
        });
    }

    private List<Integer> typeList = new ArrayList<>();

    @Override
    public void onClick(View view) {
        // The two back controls both close the page.
        switch (view.getId()) {
            case R.id.live_fanhui_jiantou:
                finish();
                break;
            case R.id.gd_backrela:
                finish();
                break;
            case R.id.floordetail_collect:
                // Which request runs depends on the collection flag, taken from the detail response
                // and updated after each successful request.
                if (collection == 0) {
                    addFCollect();
                } else {
                    closeFCollect(String.valueOf(detailinfo.getId()));
                }
                break;
            case R.id.tv_fgbuy://立即购买
                // The buy path builds a one-item order in memory without calling the cart service,
                // using the same cover and price choices as addFGShopcart.
                orderlist.clear();
                carbean.setGoodsId(detailinfo.getId());
                carbean.setGoodsTitle(detailinfo.getGoodsTitle());
                carbean.setNumber(1);
                carbean.setDiscount(detailinfo.getDiscount());
                if (!TextUtils.isEmpty(detailinfo.getGoodsCoverUrl())) {//优先商品封面
                    carbean.setGoodsCoverUrl(detailinfo.getGoodsCoverUrl());
                } else {
                    carbean.setGoodsCoverUrl(detailinfo.getImgUrl().split(",")[0]);
                }
                carbean.setSpecs(detailinfo.getSpecs());
                if (detailinfo.getDiscount() != 0) {
                    carbean.setPrice(detailinfo.getDiscountPrice());
                } else {
                    carbean.setPrice(detailinfo.getPrice());
                }
                orderlist.add(carbean);

                Intent intent = new Intent(this, FSConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("latLng", latLng);
                intent.putExtras(bundle);
                // Because the quantity is fixed at 1, the order total passed on equals the single
                // unit price chosen above.
                if (detailinfo.getDiscount() != 0) {
                    intent.putExtra("ordermoney", detailinfo.getDiscountPrice());
                } else {
                    intent.putExtra("ordermoney", detailinfo.getPrice());
                }
                // The ArrayList is cast to Serializable so it can travel as one intent extra.
                intent.putExtra("orderlist", (Serializable) orderlist);
                startActivity(intent);
                break;
            case R.id.tv_fgshopcar://加入购物车
                // For gift goods the add is refused when the seller's user id equals the stored
                // user id; other goods skip this check.
                if (isgift == 1) {
                    if (detailinfo.getUserId()== SharedPreferencesControl.getInstance().getUserId2()) {
                        ToastUtil.showToast2("您不能购买自己发布的商品");
                    } else {
                        int[] mStartLocation = new int[2];//一个整型数组，用来存储起始位置在窗口中的X、Y坐标
                        startanima.getLocationInWindow(mStartLocation);
                        String[] split = detailinfo.getImgUrl().split(",");
                        // The flying image prefers the video cover, else the first image in the
                        // comma list; the animation starts before the cart request, so it plays
                        // whatever the server answers.
                        if (!TextUtils.isEmpty(detailinfo.getVideoCoverUrl())) {//优先视频封面
                            showAddFoodAnim(detailinfo.getVideoCoverUrl(), mStartLocation);   //传递起始坐标
                        } else {
                            showAddFoodAnim(split[0], mStartLocation);
                        }
                        addFGShopcart();
                    }
                } else {
                    int[] mStartLocation = new int[2];//一个整型数组，用来存储起始位置在窗口中的X、Y坐标
                    startanima.getLocationInWindow(mStartLocation);
                    String[] split = detailinfo.getImgUrl().split(",");
                    if (!TextUtils.isEmpty(detailinfo.getVideoCoverUrl())) {//优先视频封面
                        showAddFoodAnim(detailinfo.getVideoCoverUrl(), mStartLocation);   //传递起始坐标
                    } else {
                        showAddFoodAnim(split[0], mStartLocation);
                    }
                    addFGShopcart();

                }
                break;
            case R.id.rl_shopping://跳转至购物车栏目
                Intent intent1 = new Intent(this, ShopFloorHomeActivity.class);
                // Opens the shop floor home screen with selecttag set to 3.
                intent1.putExtra("selecttag", 3);
                startActivity(intent1);
                break;

        }
    }

    //仅体验类商品提示弹窗
    private void nocontentdialog() {
        // Shows a one-button notice at 290 dp wide that stays open on outside taps and, through
        // keylistener, on back presses.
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
        WindowManager.LayoutParams lp = maindialog.getWindow().getAttributes();
        lp.width = Common.dip2px(this, 290);
        maindialog.getWindow().setAttributes(lp);
        maindialog.setCanceledOnTouchOutside(false);
        maindialog.setOnKeyListener(keylistener);
    }

    /**
     * Consumes the first back-key event (repeat count 0) so back does not close the dialog;
     * repeated key events return false and pass through.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            // 拦截返回按钮点击事件
            return keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0;
        }
    };

    //****添加到购物车动画******
    private int[] xylocation = new int[2];//购物车位置
    /**
     * Pool of flying image views; an image is set INVISIBLE when its animation ends, so it is no
     * longer shown and is reused by the next add.
     */
    private List<ImageView> mAnimViews = new ArrayList<>();
    private final int ANIM_DURATION = 700;//动画持续时间 毫秒

    /**
     * 添加商品到购物车动画
     */
    public void showAddFoodAnim(String url, int[] mStartLocation) {
        // The cart button's position is read lazily here instead of in onCreate, when its layout
        // may not be done.
        if (xylocation[0] == 0) {
            rl_shopping.getLocationOnScreen(xylocation);    //购物车按钮的位置
        }
        //获取动画ImageView
        ImageView iv = null;
        // Reuses the first pooled view that is not on screen, so quick repeated adds each get
        // their own view and the pool grows only as needed.
        for (int i = 0; i < mAnimViews.size(); i++) {
            if (!mAnimViews.get(i).isShown()) {
                iv = mAnimViews.get(i);
                break;
            }
        }
        //如果mAnimViews中没有取到动画view，则新建一个并添加到fl_addcaranim中
        if (iv == null) {
            iv = new ImageView(this);
            iv.setLayoutParams(new FrameLayout.LayoutParams(
                    Common.dip2px(this, 25),
                    Common.dip2px(this, 25)));
            fl_addcaranim.addView(iv);
            mAnimViews.add(iv);
        }
        if (glide == null) {
            glide = Glide.with(this);
        }
        if (iv != null) {
            // The host prefix from FileHttpHelper is joined to the relative image path, and the
            // image is cropped to a circle.
            glide.load(FileHttpHelper.qiniuHostUrl + url).apply(new RequestOptions().optionalCircleCrop()).into(iv);//圆形加载
            iv.setVisibility(View.VISIBLE);
            // 起始位置上移10dp
            startAddFoodAnim(iv, mStartLocation[0], mStartLocation[1] - Common.dip2px(this, 10));
        }
    }

    /**
     * The start and cart coordinates are used directly as translation values of the view inside
     * fl_addcaranim, and the move lasts ANIM_DURATION on both branches.
     */
    private void startAddFoodAnim(final ImageView iv, final float mStartX, final float mStartY) {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(ANIM_DURATION);//持续时间
        //android 5.0及以上使用路径动画
        if (Build.VERSION.SDK_INT >= 21) {
            Path path = new Path();
            path.moveTo(mStartX, mStartY);
            // A cubic curve from the start point: the first control point is 120 px left of and
            // 200 px above the start, the second is 50 px left of the cart and 150 px below the
            // start, and it ends 10 dp right of the cart's x at the cart's y, giving an arc that
            // rises and then drops in.
            path.cubicTo(mStartX - 120, mStartY - 200, xylocation[0] - 50, mStartY + 150, xylocation[0] + Common.dip2px(this, 10), xylocation[1]);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv, "translationX", "translationY", path);//位移动画
            objectAnimator.setInterpolator(new EaseCubicInterpolator(0, 0.15f, 1, 0));//缓动插值器
            set.play(objectAnimator);//位移
            set.start();
        } else {
            // Before API 21, x moves in a straight line to the same end x, while y passes through
            // three keyframes, the start, 200 px above it and the cart's y, to imitate the arc.
            ObjectAnimator mTranslationX = ObjectAnimator.ofFloat(iv, "translationX",
                    new float[]{mStartX, this.xylocation[0] + Common.dip2px(this, 10)});
            mTranslationX.setDuration(ANIM_DURATION);
            mTranslationX.setInterpolator(new AccelerateDecelerateInterpolator());
            ObjectAnimator mTranslationY = ObjectAnimator.ofFloat(iv, "translationY",
                    new float[]{mStartY, mStartY - 200, this.xylocation[1]});
            mTranslationY.setInterpolator(new EaseCubicInterpolator(0f, 0.44f, 0.99f, 0.66f));
            mTranslationY.setDuration(ANIM_DURATION);
            set.play(mTranslationX).with(mTranslationY);
            set.start();
        }
        //购物车缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(0);
        rl_shopping.startAnimation(scaleAnimation);
        //动画监听
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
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

    /**
     * Four entries, 1 to 4, passed to the adapter as its type list.
     */
    private void initParam() {
        typeList.add(1);
        typeList.add(2);
        typeList.add(3);
        typeList.add(4);
    }
}
