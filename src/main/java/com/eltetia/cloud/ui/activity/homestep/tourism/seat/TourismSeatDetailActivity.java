/*
 * Shows one venue's dishes as a category list beside a dish list inside a single ViewPager page,
 * lets the user build a cart, and passes the cart and a chosen seat to an order screen.
 * getFoodList fills dishesList with categories and flattens their dishes into foodList;
 * FoodTypeAdapter draws the first and FoodAdapter the second. The plus and minus buttons in both
 * lists and in the detail fragment change a dish's sales value, which serves as its cart count,
 * then call refrenceResultList, which keeps mChoooseFoodList and the bottom bar in step. The seat
 * picked in TourismRoomCheckActivity comes back through onActivityResult, and the typeCLick flag
 * keeps category taps and list scrolling from overriding each other.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism.seat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.TFoodBean;
import com.eltetia.cloud.http.bean.TFoodBean2;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.EaseCubicInterpolator;

import java.util.ArrayList;
import java.util.List;

public class TourismSeatDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Receiver returned by registerBroadcas in initView; onDestroy passes it to
     * unregisterReceiver, so the two calls stay paired.
     */
    SupportActivity.BaseBroadCase baseBroadCase;

    String userId;
    /**
     * Read from the "type" extra with default 0, then sent to the presenter and to both screens
     * this one opens.
     */
    int type;
    /**
     * Filled only by a seat-picking result in onActivityResult and forwarded to the order screen;
     * it stays 0 until then.
     */
    private int bookedType;
    /**
     * initView colours the reserve button and wires its click only when orderId is null or empty;
     * infoId comes from the intent and is sent on as kitchenId.
     */
    String orderId, infoId;

    TextView rightBtn, mTitle,textView;
    /**
     * Both lists live inside the pager's only page and are assigned in
     * PageAdapter.instantiateItem, so they are null until the pager builds that page.
     */
    RecyclerView foodContentListView,foodTypeListView;
    ViewPager viewPager;
    FrameLayout frameLayout;

    /**
     * Created on the first add-to-cart animation and reused after that.
     */
    private RequestManager glide;

    /**
     * Built together with the page in instantiateItem, so any code that notifies them must run
     * after the pager has laid out.
     */
    FoodTypeAdapter foodTypeAdapter;
    FoodAdapter foodAdapter;
    private ToutismFoodInfoFragment mFoodDetailFragment; //美食详情fragment
    private TextView mTvNum; //商品个数
    private TextView mTvMoney;//商品总钱数
    private TextView mTvPay;//结算按钮
    private ListView mLvFood;//商品列表
    private LinearLayout mLlShoppingList; //购物车列表
    /**
     * Copied from the collect view's selected state when dishes load; when true, a tap on collect
     * shows a toast instead of calling addToCollection.
     */
    private boolean mIsCollection; //当前是否已收藏
    private ShoppingAdapter mShoppingAdapter;//购物车列表适配器
    TextView mTvCollect; //收藏按钮
    private TextView mTvShopping;//购物车按钮
    private LinearLayout mLlForAnim; //动画相关布局
    private FrameLayout mFlAddAnim; //添加商品动画的布局
    /**
     * Each category's dishes in category order, one run per category; the index here is the
     * FoodAdapter position.
     */
    private List<TFoodBean> foodList = new ArrayList<>();
    /**
     * The cart. It holds the same TFoodBean objects as foodList, so a sales change made through
     * either list shows in both adapters.
     */
    public List<TFoodBean> mChoooseFoodList = new ArrayList<>();
    /**
     * Pool of flying images; showAddFoodAnim reuses any that is not shown before adding a new one
     * to mFlAddAnim.
     */
    private List<ImageView> mAnimViews = new ArrayList<>();
    /**
     * Categories in server order; the index here is the FoodTypeAdapter position and the category
     * highlight index.
     */
    List<TFoodBean2.beanLit> dishesList = new ArrayList<>();
    /**
     * roomBean and seatId arrive together from the seat result and go to the order screen
     * unchanged.
     */
    private String roomBean;
    private String seatId;
    /**
     * Page index sent with the dishes request; no shown code changes it from 1.
     */
    private int mStartIndex = 1;


    /**
     * Screen position of the cart button, read once on the first animation; an x of 0 means it has
     * not been read yet.
     */
    private int[] shoppingCarXy = new int[2]; //购物车位置
    /**
     * Milliseconds for each flying-image animator.
     */
    private final int ANIM_DURATION = 700;//动画持续时间


    /**
     * Order matters. initView installs the pager adapter, and initBottomView must run before
     * getFoodList because the response handler reads mTvCollect. The response also notifies
     * foodTypeAdapter and foodAdapter once the pager has instantiated its single page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourism_seat_detail);
        initView();
        initBottomView();
        // Must follow initBottomView and initView, because the fragment callbacks call
        // refrenceResultList and foodAdapter.notifyDataSetChanged, which need the bottom views and
        // the pager page.
        initFoodDeatilVIew();
        getFoodList();
        findKitchenBooked();
    }

    /**
     * 初始化底部视图
     */
    private void initBottomView() {
        TextView tvHouseName = (TextView) findViewById(R.id.tv_house_name);
        mTvCollect = (TextView) findViewById(R.id.tv_collect);
        mTvCollect.setOnClickListener(this);

        findViewById(R.id.tv_clear_food).setOnClickListener(this);
        findViewById(R.id.tv_exchange).setOnClickListener(this);

        mLlForAnim = (LinearLayout) findViewById(R.id.ll_for_anim);
        mLvFood = (ListView) findViewById(R.id.lv_food);
        mShoppingAdapter = new ShoppingAdapter();
        mLvFood.setAdapter(mShoppingAdapter);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvPay = (TextView) findViewById(R.id.tv_pay);
        mTvPay.setOnClickListener(this);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        // The count badge stays hidden until refrenceResultList sees at least one dish in the
        // cart.
        mTvNum.setVisibility(View.GONE);
        mLlShoppingList = (LinearLayout) findViewById(R.id.ll_shopping_list);
        mTvShopping = (TextView) findViewById(R.id.tv_shopping);
        mLlShoppingList.setOnClickListener(this);
        mTvShopping.setOnClickListener(this);
        // Overlay that holds the pooled flying images.
        mFlAddAnim = (FrameLayout) findViewById(R.id.fl_add_food_anim);
    }


    public void initView() {
        // When the finish action arrives, onReceived closes this screen, for example after an
        // order has gone through.
        baseBroadCase = registerBroadcas(new String[]{"ACTION_FINISH_WITH_ORDER_OK"});

        userId = getIntent().getStringExtra("userId");
        type = getIntent().getIntExtra("type", 0);
        infoId = getIntent().getStringExtra("infoId");


        rightBtn = (TextView) findViewById(R.id.add_store);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        textView = (TextView) findViewById(R.id.reserve_seat_btn);
        GradientDrawable background = new GradientDrawable();
        // The 17dp radius is converted to pixels, giving the reserve button rounded ends.
        background.setCornerRadius(DisplayUtils.dp2px(this, 17));

        // With no orderId the button is orange with white text and opens seat picking; otherwise
        // it is grey with no click listener, so taps do nothing.
        if (orderId == null || orderId.length() == 0) {
            background.setColor(Color.parseColor("#ff6a07"));
            textView.setOnClickListener(this);
            textView.setTextColor(ContextCompat.getColor(this, R.color.white));

        } else {
            background.setColor(Color.parseColor("#dcdcdc"));
            textView.setTextColor(ContextCompat.getColor(this, R.color.log_text_color));
        }

        textView.setBackground(background);

        // The pager is installed last; its page and both adapters come only when the pager lays
        // out.
        initFoodListView();

    }


    public void initFoodListView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        PageAdapter pagerAdapter = new PageAdapter(this);

        // setAdapter does not build the page at once, which is why getFoodList checks
        // foodTypeAdapter for null before notifying.
        viewPager.setAdapter(pagerAdapter);
    }

    public void initFoodDeatilVIew() {
        frameLayout = (FrameLayout) findViewById(R.id.fl_content);
        mFoodDetailFragment = new ToutismFoodInfoFragment();

        // The fragment goes into fl_content on the back stack; onBackPressed hides the panel
        // first, and later back presses reach the default handling.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(R.id.fl_content, mFoodDetailFragment);
        transaction.commit();

        // Fragment actions go through the same path as list buttons: refrenceResultList adds or
        // removes the dish based on its current sales value, then the dish list redraws.
        mFoodDetailFragment.setAddShopFood(new ToutismFoodInfoFragment.FoodCallBack() {
            @Override
            public void showAnim(String imageUrl, int[] location) {
                showAddFoodAnim(imageUrl, location);
            }

            @Override
            public void deleteFood(TFoodBean beanClick) {
                refrenceResultList(beanClick);
                foodAdapter.notifyDataSetChanged();
            }

            @Override
            public void addFood(TFoodBean beanClick) {
                refrenceResultList(beanClick);
                foodAdapter.notifyDataSetChanged();
            }
        });
    }



    @Override
    public void onBackPressed() {
        // A first back press only hides a visible detail panel; the default back handling runs
        // once it is hidden.
        if (frameLayout.getVisibility() == View.VISIBLE) {
            frameLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Builds the single page and assigns foodContentListView, foodTypeListView and both adapters
     * into activity fields, so later code shares those instances.
     */
    public class PageAdapter extends PagerAdapter {
        private Context context;
        TextView infoView, invateBtn;

        public PageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with no parent and added to the container by hand below, which
            // instantiateItem must do itself.
            View rootView = LayoutInflater.from(context).inflate(R.layout.seat_food_list_adapter, null);
            infoView = (TextView) rootView.findViewById(R.id.show_info);
            invateBtn = (TextView) rootView.findViewById(R.id.show_btn);
            foodContentListView = (RecyclerView) rootView.findViewById(R.id.food_list_listview);
            foodAdapter = new FoodAdapter(context);

            LinearLayoutManager manager = new LinearLayoutManager(context);
            foodContentListView.setLayoutManager(manager);
            foodContentListView.setAdapter(foodAdapter);
            // Keeps the category highlight on the category of the topmost fully visible dish while
            // the user scrolls.
            foodContentListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                    // Skipped while a category tap is jumping the list, so the programmatic scroll
                    // does not move the highlight away from the tapped row.
                    if (!typeCLick) {
                        int firstItem = manager.findFirstCompletelyVisibleItemPosition();
                        // No dish row is completely visible (one taller than the list): the
                        // highlight stays as it is.
                        if (firstItem == RecyclerView.NO_POSITION)
                            return;
                        // Maps the dish to its category by sortId. Example: categories of 3 and 2
                        // dishes, first fully visible position 3, which is the first dish of the
                        // second category, gives 1.
                        int position = getFoodTypeClickItem(foodList.get(firstItem).getSortId());
                        if (position <= dishesList.size()) {
                            // Scrolls the category list toward that row, then moves the highlight
                            // to it.
                            moveToMiddle(foodTypeListView, position);
                            foodTypeAdapter.setItemChange(position);
                        }
                    }
                }
            });


            foodTypeListView = (RecyclerView) rootView.findViewById(R.id.food_type_listview);
            foodTypeAdapter = new FoodTypeAdapter(context);
            foodTypeListView.setLayoutManager(new LinearLayoutManager(context));
            foodTypeListView.setAdapter(foodTypeAdapter);

            // Only the dish lists are shown; the info text and button stay hidden.
            infoView.setVisibility(View.GONE);
            invateBtn.setVisibility(View.GONE);

            foodContentListView.setVisibility(View.VISIBLE);
            container.addView(rootView);
            return rootView;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page view is its own key object, as instantiateItem returns it.
            return view == o;
        }

        @Override
        public int getCount() {
            // The pager always has exactly one page.
            return 1;
        }
    }


    /**
     * 获取餐饮
     */
    private void getFoodList() {

        // A new presenter is made for each call.
        TourismPresenter presenter = new TourismPresenter();


        // Requests page mStartIndex of dishes for this type and infoId; the callback updates the
        // lists on success.
        presenter.findReserveDishesList(type, infoId, mStartIndex, new BaseCallBack<BaseResponse<TFoodBean2>>() {
            @Override
            public void onSuccess(BaseResponse<TFoodBean2> model) {
                super.onSuccess(model);

                // Only status code 0 with a non-null list changes anything; other replies leave
                // the screen empty.
                if (model.getStatusCode() == 0) {

                    if (model.getData().getNewList() != null) {
                        // Takes the collect state from the collect view as it is when the reply
                        // arrives.
                        mIsCollection = mTvCollect.isSelected();

                        dishesList.addAll(model.getData().getNewList());
                        // Loops once per returned category from the start of dishesList, appending
                        // that category's dishes so they form one unbroken run; getFoodFirstItem
                        // relies on that order.
                        for (int i = 0; i < model.getData().getNewList().size(); i++) {
                            foodList.addAll(dishesList.get(i).getDishesList());
                        }
                        // Both adapters are made in PageAdapter.instantiateItem, over these lists, when the pager
                        // builds its page; a reply before that has nothing to notify.
                        if (foodTypeAdapter != null) {
                            foodTypeAdapter.notifyDataSetChanged();
                            foodAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id for every view registered with this listener.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.reserve_seat_btn:
                // Opens seat picking with request code 100; its answer is read in
                // onActivityResult.
                Intent intent = new Intent(TourismSeatDetailActivity.this, TourismRoomCheckActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("kitchenId", infoId);
                intent.putExtra("userId", userId);
                startActivityForResult(intent, 100);
                break;

            // Hides the cart panel, then sets every cart dish's sales to 0 before clearing the
            // list, so the same objects in foodList also show 0 once the dish list and the
            // fragment refresh.
            case R.id.tv_clear_food:

                hideShoppingList();
                for (int i = 0; i < mChoooseFoodList.size(); i++) {
                    mChoooseFoodList.get(i).setSales(0L);
                }
                mChoooseFoodList.clear();
                mTvNum.setVisibility(View.GONE);
                mTvMoney.setText("");
                // With the cart empty, both the cart and pay buttons are disabled.
                mTvShopping.setEnabled(false);
                mTvPay.setEnabled(false);
                foodAdapter.notifyDataSetChanged();
                mFoodDetailFragment.refrenceNum();

                break;

            // Already collected only shows a toast; otherwise addToCollection runs.
            case R.id.tv_collect:
                if (mIsCollection) {
                    ToastUtil.showToast("已收藏");
                } else {
                    addToCollection();
                }
                break;
            case R.id.tv_pay:
                // Paying needs at least one dish; an empty cart shows a toast and opens nothing.
                if (mChoooseFoodList == null || mChoooseFoodList.size() == 0) {
                    ToastUtil.showToast("请选择至少一样的商品");
                } else {
                    Intent intentOrder = new Intent(TourismSeatDetailActivity.this, TourismSeatOrderCommitActivity.class);
                    intentOrder.putExtra("SEAT_INFO", roomBean);
                    intentOrder.putExtra("SEAT_ID", seatId);
                    intentOrder.putExtra("type", type);
                    intentOrder.putExtra("bookedType", bookedType);
                    intentOrder.putExtra("kitchenId", infoId);
                    intentOrder.putExtra("userId", userId);
                    // The cart entries are copied into a new ArrayList, which is passed as the
                    // order_list extra.
                    ArrayList<TFoodBean> list = new ArrayList<>();
                    list.addAll(mChoooseFoodList);
                    intentOrder.putExtra("order_list", list);
                    // The total is computed at tap time from the cart's costs and counts.
                    intentOrder.putExtra("total_money", getMoney());
                    startActivity(intentOrder);
                }
                break;
            case R.id.tv_shopping:
                showShoppingList();
                break;

            case R.id.tv_exchange:

                break;

            default:
                break;
        }
    }

    /**
     * 显示购物车列表
     */
    private void showShoppingList() {
        // Tapping the cart button toggles the panel: hides it when visible, otherwise shows it.
        if (mLlShoppingList.getVisibility() == View.VISIBLE) {
            hideShoppingList();
        } else {

            mLlShoppingList.setVisibility(View.VISIBLE);
            // The slide-up animation is attached to the inner layout so it plays as the panel
            // becomes visible.
            mLlForAnim.setAnimation(AnimationUtils.loadAnimation(this, R.anim.go_up_to_show));
        }
    }

    private void hideShoppingList() {
        // The panel is set GONE only when the slide-down ends, so it stays visible while sliding
        // out.
        Animation hideAnim = AnimationUtils.loadAnimation(this, R.anim.go_down_to_hide);
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLlShoppingList.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mLlForAnim.startAnimation(hideAnim);
    }


    /**
     * 刷新结果列表
     */
    public void refrenceResultList(TFoodBean bean) {
        //已经点过为true
        boolean isChoosed = false;
        // A sales value above 0 means the dish belongs in the cart; 0 means it is taken out.
        if (bean.getSales() > 0) {
            //添加到购物车
            for (int i = 0; i < mChoooseFoodList.size(); i++) {
                // Matches by id, not by object, so the same dish is never added twice however many
                // times its count goes up.
                if (mChoooseFoodList.get(i).getId() == bean.getId()) {
                    isChoosed = true;
                }
            }
            if (!isChoosed) {
                mChoooseFoodList.add(bean);
            }
        } else {
            // remove(Object) goes by equals; removing a dish that is not in the cart leaves the
            // list as it was.
            mChoooseFoodList.remove(bean);
        }

        mShoppingAdapter.notifyDataSetChanged();
        // A non-empty cart shows the badge and enables cart and pay; an empty one disables both
        // and slides the panel away.
        if (mChoooseFoodList.size() > 0) {
            mTvNum.setVisibility(View.VISIBLE);
            mTvShopping.setEnabled(true);
            mTvPay.setEnabled(true);

        } else {
            mTvNum.setVisibility(View.GONE);
            mTvShopping.setEnabled(false);
            mTvPay.setEnabled(false);
            hideShoppingList();
        }
        // The badge counts distinct dishes, not portions: 2 of one dish and 1 of another shows 2.
        mTvNum.setText(mChoooseFoodList.size() + "");
        // Rewrites the total after every change, using the same sum that goes to the order screen.
        mTvMoney.setText("￥" + getMoney());
        // The detail panel is refreshed only when it shows this same dish, matched by id.
        if (mFoodDetailFragment != null && mFoodDetailFragment.getmFoodBean() != null
                && mFoodDetailFragment.getmFoodBean().getId() == bean.getId()) {
            mFoodDetailFragment.refrenceData(bean);
        }
    }


    /**
     * 添加商品动画
     */
    public void showAddFoodAnim(String imageUrl, int[] location) {
        // Reads the cart button's screen position once and keeps it for every later animation.
        if (shoppingCarXy[0] == 0) {
            mTvShopping.getLocationOnScreen(shoppingCarXy);
        }

        ImageView ivAnim = null;
        boolean isHas = false;
        // Takes the first pooled image that is not shown; a new one is made only when all are
        // still flying.
        for (int i = 0; i < mAnimViews.size(); i++) {
            if (!mAnimViews.get(i).isShown()) {
                ivAnim = mAnimViews.get(i);
                isHas = true;
                break;
            }
        }
        if (!isHas) {
            ivAnim = new ImageView(this);
            // Each flying image is a 25dp square.
            ivAnim.setLayoutParams(new FrameLayout.LayoutParams(Common.dip2px(this, 25), Common.dip2px(this, 25)));
            mFlAddAnim.addView(ivAnim);
            mAnimViews.add(ivAnim);
        }
        if (glide == null) {
            glide = Glide.with(TourismSeatDetailActivity.this);
        }
        if (ivAnim != null) {
            // Loads the dish image from the image host with a circle crop into the flying view.
            glide.load(FileHttpHelper.qiniuHostUrl + imageUrl)
                    .apply(new RequestOptions().optionalCircleCrop())
                    .into(ivAnim);
            ivAnim.setVisibility(View.VISIBLE);
            // The flight starts at the tapped view's screen point, 10dp higher.
            startAddFoodAnim(ivAnim, location[0], location[1] - Common.dip2px(this, 10));
        }
    }

    /**
     * 添加商品动画
     */
    private void startAddFoodAnim(final ImageView iv, final float x, final float y) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(ANIM_DURATION);

        // Lollipop and later move the image along a curve; older versions animate X and Y
        // separately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Path path = new Path();
            path.moveTo(x, y);
            // Curve from (x, y) through control points (x-120, y-200) and (cartX-50, y+150) to
            // (cartX+10dp, cartY). Example: x=600, y=1200, cart (100, 1800), 10dp = 30px gives
            // controls (480, 1000) and (50, 1350) and end (130, 1800).
            path.cubicTo(x - 120, y - 200,
                    shoppingCarXy[0] - 50, y + 150,
                    shoppingCarXy[0] + Common.dip2px(this, 10), shoppingCarXy[1]);
            // One animator drives translationX and translationY together from the path's points.
            ObjectAnimator anim = ObjectAnimator.ofFloat(iv, "translationX", "translationY", path);
            anim.setInterpolator(new EaseCubicInterpolator(0.0f, 0.15f, 1.0f, 0.0f));
            animatorSet.play(anim);
            animatorSet.start();
        } else {

            // X moves straight from x to cartX+10dp while Y goes from y up 200px and then down to
            // cartY, so the image arcs without a Path.
            ObjectAnimator va1 = ObjectAnimator.ofFloat(iv, "translationX", x, shoppingCarXy[0] + Common.dip2px(this, 10));
            va1.setDuration(ANIM_DURATION);
            va1.setInterpolator(new AccelerateDecelerateInterpolator());

            ObjectAnimator va2 = ObjectAnimator.ofFloat(iv, "translationY", y, y - 200, shoppingCarXy[1]);
            va2.setInterpolator(new EaseCubicInterpolator(0.0f, 0.44f, 0.99f, 0.66f));
            va2.setDuration(ANIM_DURATION);
            // Both axes run together for ANIM_DURATION.
            animatorSet.play(va1).with(va2);
            animatorSet.start();

        }

        // The cart shrinks to 80% around its centre for
        // 300ms. There is no fill-after, so it snaps back.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.8F, 1.0F, 0.8F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(0);
        mTvShopping.startAnimation(scaleAnimation);

        // A listener added after start still receives the end callback.
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Hiding the image when it lands makes it reusable by the pool loop in
                // showAddFoodAnim.
                iv.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Keyed on result code 100, not the request code; any other result leaves the seat values
        // as they were.
        if (resultCode == 100) {
            roomBean = data.getStringExtra("SeatRoomBean");
            seatId = data.getStringExtra("seatId");
            bookedType = data.getIntExtra("bookedType", 0);
        }
    }

    /**
     * 获取总钱数
     */
    public double getMoney() {
        // Sum of cost times count over the cart. Example: 2 at 12.5 plus 1 at 8 gives 33.0.
        double money = 0.0;
        for (int i = 0; i < mChoooseFoodList.size(); i++) {
            TFoodBean bean = mChoooseFoodList.get(i);
            money += (bean.getCost() * bean.getSales());
        }
        return money;
    }

    /**
     * True from a category tap until the next posted frame; the dish list's scroll listener does
     * nothing while it is set.
     */
    boolean typeCLick = false;


    /**
     * 购物车adapter
     */
    private class ShoppingAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mChoooseFoodList.size();
        }

        @Override
        public Object getItem(int position) {
            return mChoooseFoodList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are reused; the holder stored in the tag saves repeated view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food_simple, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final TFoodBean food = mChoooseFoodList.get(position);
            viewHolder.mTvFoodName.setText(food.getDishame());
            if (food.getSales() > 0) {
                viewHolder.mTvCount.setText(food.getSales() + "");
            }
            viewHolder.mIbAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adds one portion, lets refrenceResultList update the cart and totals, then
                    // redraws the dish list so its count matches.
                    food.setSales(food.getSales() + 1);
                    refrenceResultList(food);
                    foodAdapter.notifyDataSetChanged();
                }
            });
            viewHolder.mIbDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count never goes below 0; at 0, refrenceResultList drops the dish from
                    // the cart and hides the panel if it was the last one.
                    if (food.getSales() > 0) {
                        food.setSales(food.getSales() - 1);
                    }
                    refrenceResultList(food);
                    foodAdapter.notifyDataSetChanged();
                }
            });

            return convertView;
        }

        private class ViewHolder {
            public View rootView;
            public TextView mTvFoodName;
            public ImageButton mIbDelete;
            public TextView mTvCount;
            public ImageButton mIbAdd;

            public ViewHolder(View rootView) {
                this.rootView = rootView;
                this.mTvFoodName = (TextView) rootView.findViewById(R.id.tv_food_name);
                this.mIbDelete = (ImageButton) rootView.findViewById(R.id.ib_delete);
                this.mTvCount = (TextView) rootView.findViewById(R.id.tv_count);
                this.mIbAdd = (ImageButton) rootView.findViewById(R.id.ib_add);
            }
        }
    }

    /**
     * Category list with one highlighted row, kept in step with the dish list by taps and by the
     * scroll listener.
     */
    public class FoodTypeAdapter extends RecyclerView.Adapter<FoodTypeAdapter.TypeViewHolder> {
        private Context context;
        /**
         * Row drawn as selected; starts at the first category.
         */
        private int selectPosition = 0;

        public FoodTypeAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_food_type, viewGroup, false);
            TypeViewHolder viewHolder = new TypeViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull TypeViewHolder typeViewHolder, int i) {

            // The selected row uses the highlight text colour on white; the others use the plain
            // colours.
            if (selectPosition == i) {
                typeViewHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.text_color_027));
                typeViewHolder.textView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

            } else {
                typeViewHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.text_color_026));
                typeViewHolder.textView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_color_019));
            }
            typeViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the flag, highlights the row, jumps the dish list to the category's
                    // first dish, then clears the flag on a posted task so the scroll events from
                    // the jump are ignored.
                    typeCLick = true;
                    setItemChange(i);
                    foodContentListView.scrollToPosition(getFoodFirstItem(i));
                    foodContentListView.post(() -> typeCLick = false);
                }
            });
            typeViewHolder.textView.setText(dishesList.get(i).getSortName());
        }


        /**
         * Both the old and new rows are notified before the field changes; the rebinds run later
         * and see the new selectPosition, so one row loses the highlight and the other gains it.
         */
        public void setItemChange(int position) {
            foodTypeAdapter.notifyItemChanged(selectPosition);
            foodTypeAdapter.notifyItemChanged(position);
            selectPosition = position;
        }

        @Override
        public int getItemCount() {
            // One row per category.
            return dishesList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        public class TypeViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public TypeViewHolder(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.food_type_tv);
            }
        }
    }

    public void findKitchenBooked() {
    }

    /**
     * Scrolls a list so row n moves toward the middle of what is visible. Example: rows 4 to 10
     * visible gives middle 7; for n=9, s=2, so the list scrolls by the top of the third attached
     * child.
     */
    public void moveToMiddle(RecyclerView recyclerView, int n) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int middle = (linearLayoutManager.findFirstVisibleItemPosition() + linearLayoutManager.findLastVisibleItemPosition()) / 2;
        int s = n - middle;
        if (s < 0) s = -s;//取绝对值
        // A distance at least the number of attached children means the target is too far to
        // measure, so the list jumps straight to it.
        if (s >= recyclerView.getChildCount())
            recyclerView.scrollToPosition(n);
        else if (n < middle)
            recyclerView.scrollBy(0, -recyclerView.getChildAt(s).getTop());
        else
            recyclerView.scrollBy(0, recyclerView.getChildAt(s).getTop());
    }

    /**
     * Position of a category's first dish in foodList: the sum of the dish counts of all earlier
     * categories, with null or empty ones counting 0. Example: sizes 3, 0 and 2 give 3 for index
     * 2.
     */
    public int getFoodFirstItem(int itemIndex) {
        if (itemIndex == 0) {
            return 0;
        }
        int number = 0;
        for (int i = 0; i < itemIndex; i++) {
            if (dishesList.get(i).getDishesList() != null && dishesList.get(i).getDishesList().size() != 0) {
                number = number + dishesList.get(i).getDishesList().size();
            }
        }
        return number;
    }


    /**
     * Returns the index of the last category whose sortId matches, or 0 when none does.
     */
    public int getFoodTypeClickItem(long typeId) {
        int itemPosition = 0;
        for (int i = 0; i < dishesList.size(); i++) {
            if (typeId == dishesList.get(i).getSortId()) {
                itemPosition = i;
            }
        }
        return itemPosition;
    }


    /**
     * Dish rows over foodList; the plus, minus and row taps change the shared dish objects.
     */
    private class FoodAdapter extends RecyclerView.Adapter<FoodAdapter.FoodViewHolder> {
        private Context context;

        public FoodAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public FoodViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_food, viewGroup, false);
            FoodViewHolder viewHolder = new FoodViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull FoodViewHolder viewHolder, int i) {

            TFoodBean food = foodList.get(i);
            // Cover image from the image host with 20px rounded corners.
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + food.getImgUrl()).apply(new RequestOptions().transform(new RoundedCorners(20))).into(viewHolder.mIvCover);
            viewHolder.mTvFoodName.setText(food.getDishame());
            viewHolder.mTvShopedNum.setText("月售" + food.getSales() + "    赞" + food.getPointNumber());
            viewHolder.mTvMoney.setText("￥" + food.getCost());
            viewHolder.mTvCount.setText(food.getSales() + "");
            // INVISIBLE rather than GONE keeps the row layout fixed while the minus button and
            // count are hidden at 0.
            if (food.getSales() == 0) {
                viewHolder.mIbDelete.setVisibility(View.INVISIBLE);
                viewHolder.mTvCount.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.mIbDelete.setVisibility(View.VISIBLE);
                viewHolder.mTvCount.setVisibility(View.VISIBLE);
            }


            viewHolder.mIbAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adds one portion, updates the cart and totals, then updates this row's views
                    // directly instead of rebinding, and starts the flying image from the button's
                    // screen position.
                    food.setSales(food.getSales() + 1);
                    refrenceResultList(food);
                    viewHolder.mTvCount.setText(food.getSales() + "");
                    viewHolder.mIbDelete.setVisibility(View.VISIBLE);
                    viewHolder.mTvCount.setVisibility(View.VISIBLE);
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    showAddFoodAnim(food.getImgUrl(), location);
                }
            });
            viewHolder.mIbDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes a portion away without going below 0; at 0 the row hides its minus
                    // button and count again.
                    if (food.getSales() > 0) {
                        food.setSales(food.getSales() - 1);

                    }
                    refrenceResultList(food);
                    viewHolder.mTvCount.setText(food.getSales() + "");
                    if (food.getSales() == 0) {
                        viewHolder.mIbDelete.setVisibility(View.INVISIBLE);
                        viewHolder.mTvCount.setVisibility(View.INVISIBLE);
                    }
                }
            });

            // A row tap opens the detail panel and loads this dish into the fragment.
            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    frameLayout.setVisibility(View.VISIBLE);
                    mFoodDetailFragment.refrenceData(food);

                }
            });


        }

        @Override
        public int getItemCount() {
            // One row per dish across all categories.
            return foodList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class FoodViewHolder extends RecyclerView.ViewHolder {
            View view;
            public ImageView mIvCover;
            public TextView mTvFoodName;
            public TextView mTvShopedNum;
            public TextView mTvMoney;
            public ImageButton mIbDelete;
            public TextView mTvCount;
            public ImageButton mIbAdd;

            public FoodViewHolder(@NonNull View itemView) {
                super(itemView);

                mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
                mTvFoodName = (TextView) itemView.findViewById(R.id.tv_food_name);
                mTvShopedNum = (TextView) itemView.findViewById(R.id.tv_shoped_num);
                mTvMoney = (TextView) itemView.findViewById(R.id.tv_money);
                mIbDelete = (ImageButton) itemView.findViewById(R.id.ib_delete);
                mTvCount = (TextView) itemView.findViewById(R.id.tv_count);
                mIbAdd = (ImageButton) itemView.findViewById(R.id.ib_add);

                view = itemView;
            }
        }
    }


    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        // Any broadcast that reaches this screen's receiver closes it.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initView.
        unregisterReceiver(baseBroadCase);
    }

    public void addToCollection() {
    }
}
