/*
 * Shows one kitchen's detail page, where the user can read its details, book a seat and put
 * together a dish order. onCreate reads the CookhouseBean extra and fills either a text card or a
 * video card. It then builds a one-page ViewPager that holds a category list beside a dish list,
 * adds a FoodDetailFragment, and requests the menu and the kitchen's booking state. Each dish's
 * chosen quantity lives in its ChFoodBean sales field. The dish rows, the cart popup and the
 * detail fragment all change that field and then call refrenceResultList, which keeps
 * mChoooseFoodList, the badge, the total and the fragment in step. The pay button passes the
 * chosen dishes to a new-order screen when orderId is empty, and to an add-to-order screen
 * otherwise.
 */
package com.eltetia.cloud.ui.activity.homestep.reserve;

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
import android.text.TextUtils;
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
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ChFoodBean;
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.SeatBean;
import com.eltetia.cloud.http.bean.SeatFoodBean;
import com.eltetia.cloud.http.bean.SeatFoodListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.CookHouseVideoActivity;
import com.eltetia.cloud.ui.fragment.cookhouse.FoodDetailFragment;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.GetAddressUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.EaseCubicInterpolator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the single click listener for most views and dispatches on view id in onClick. It
 * calls register(this) in onCreate and unregister(this) in onDestroy, so finihsActivity only hears
 * string events between those two calls.
 */
public class SeatCookHouseDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Holds a single page (PageAdapter.getCount returns 1). That page contains both the category
     * list and the dish list.
     */
    ViewPager viewPager;
    PageAdapter pageAdapter;

    /**
     * Stays null until PageAdapter.instantiateItem runs. Code that calls notifyDataSetChanged on
     * it relies on the pager having built its page first.
     */
    FoodAdapter foodAdapter;
    FoodTypeAdapter foodTypeAdapter;
    /**
     * Both RecyclerViews are assigned inside PageAdapter.instantiateItem. moveToMiddle and the
     * category click handler read these fields.
     */
    RecyclerView foodContentListView;
    RecyclerView foodTypeListView;

    /**
     * Hosts FoodDetailFragment. onBackPressed hides this layout while it is visible instead of
     * finishing the activity.
     */
    FrameLayout frameLayout;

    /*新界面*/

    CardView textCardView;
    /**
     * The "up" cards are the collapsed summaries and the "on" cards are the expanded versions.
     * Only the text pair or only the video pair is used, depending on whether the kitchen has a
     * video URL.
     */
    CardView videoCardView;

    CardView textOnCardView;
    CardView videoOnCardView;

    TextView textView;
    TextView textUpName;
    TextView textOnName;
    TextView textOnGressm;
    TextView textOnGood;
    RatingBar  textOnLevel;
    RatingBar  textUpLevel;
    TextView textUpTime;
    TextView textOnTime;
    TextView textOnDescri;
    TextView textOnadressTv;
    TextView textUpadressTv;
    TextView textUpDescri;
    /**
     * Only the text branch of initView binds phone01 and foodPhone01, and only the video branch
     * binds phone02 and foodPhone02. The pair of the other branch stays null.
     */
    TextView phone01;
    TextView foodPhone01;

    TextView videoUpName;
    TextView videoOnName;
    TextView VideoUpTime;
    TextView videoOnTime;
    TextView videoOnGressm;
    TextView videoOnGood;
    RatingBar  videoOnLevel;
    RatingBar  videoUpLevel;
    TextView videoOnDescri;
    TextView videoOnadressTv;
    TextView phone02;
    TextView foodPhone02;

    /**
     * Read from the "cookhouse_info" intent extra in initView. Almost every method dereferences
     * it, so initView has to run before initBottomView and before any network call.
     */
    private CookhouseBean mCookHouseInfo;

    /**
     * When null or empty the page is placing a new order: the reserve button is active and pay
     * opens SeatOrderCommitActivity. Otherwise dishes are added to this existing order through
     * SeatOrderAddCommitActivity.
     */
    String orderId;
    String orderNum;
    TextView seat_info_tv;

    View textUpView;
    View videoUpView;

    ImageView smallIcon;
    View bgView;
    TextView mTitle;
    TextView rightBtn;
    View textPview;
    View videoPview;

    TextView userType;
    TextView userTypevP;

    boolean isShowMore =false;

    /**
     * A flat list of every dish, category by category, in the order of dishesList. Positions in
     * FoodAdapter index into it, and getFoodFirstItem depends on this ordering.
     */
    private List<ChFoodBean> foodList =  new ArrayList<>();

    /*选中的商品的列表*/
    public List<ChFoodBean> mChoooseFoodList = new ArrayList<>();
    /**
     * Shows the number of distinct dishes in the cart, not the total quantity. Two portions of one
     * dish plus one of another shows 2.
     */
    private TextView mTvNum;
    private TextView mTvMoney;
    private TextView mTvPay;
    private TextView mTvShopping;
    /*主界面的中间View的列表*/
    private LinearLayout mLlForAnim;
    /*弹出来购物列表的界面*/
    private LinearLayout mLlShoppingList;
    /*右下角购物车的list*/
    private ListView mLvFood;
    TextView mTvCollect;

    /**
     * An overlay that holds the small flying images. mAnimViews is a pool of them, and a view is
     * reused once it is no longer shown.
     */
    private FrameLayout mFlAddAnim;
    private List<ImageView> mAnimViews = new ArrayList<>();

    /**
     * Passed as the start index to findDishesList2 together with a page size of 20.
     */
    private int mStartIndex = 1;

    private ShoppingAdapter mShoppingAdapter;

    private FoodDetailFragment mFoodDetailFragment;

    /*购物车的位置*/
    private int[] shoppingCarXy = new int[2];

    /**
     * Created lazily in showAddFoodAnim and reused for every later flight image.
     */
    private RequestManager glide;

    /**
     * Length in milliseconds of the add-to-cart flight, for both animation paths.
     */
    private final int ANIM_DURATION = 700;
    /**
     * One entry per menu category, each carrying its own dish list. FoodTypeAdapter's positions
     * are indexes into this list.
     */
    List<SeatFoodBean> dishesList = new ArrayList<>();

    /**
     * Mirrors the selected state of mTvCollect, so a tap on collect only sends a request when the
     * kitchen is not yet collected.
     */
    private boolean mIsCollection;

    /**
     * Indexed directly by getMerchantsType() in initView, so the value must lie between 0 and 5.
     */
    String[] userTypes = {"餐馆","酒吧","KTV","茶馆","咖啡厅","其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. initView loads mCookHouseInfo and builds the pager before
        // initBottomView reads the kitchen name, and the fragment and its callback exist before
        // the menu request is sent.
        setContentView(R.layout.activity_seat_cook_house_detail);

        initView();
        initBottomView();
        initFoodDeatilVIew();
        // Asynchronous. The response can arrive before or after the pager page has been
        // instantiated.
        getFoodList();

        // 获取当前厨房的预定信息
        findKitchenBooked();
        // Registers this activity so that finihsActivity receives posted strings until onDestroy
        // unregisters it.
        register(this);
    }

    private void initBottomView() {
        // Depends on mCookHouseInfo, which initView has already set.
        TextView tvHouseName = (TextView) findViewById(R.id.tv_house_name);
        tvHouseName.setText(mCookHouseInfo.getKitchenName());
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
        // The badge stays hidden until refrenceResultList sees at least one chosen dish.
        mTvNum.setVisibility(View.GONE);

        // The cart popup. showShoppingList and hideShoppingList toggle its visibility, and tapping
        // it hides it again through the tv_shopping case.
        mLlShoppingList = (LinearLayout) findViewById(R.id.ll_shopping_list);

        mTvShopping = (TextView) findViewById(R.id.tv_shopping);

        mLlShoppingList.setOnClickListener(this);
        mTvShopping.setOnClickListener(this);

        // The overlay where showAddFoodAnim adds its pooled flight images.
        mFlAddAnim = (FrameLayout) findViewById(R.id.fl_add_food_anim);

    }

    /**
     * Reads the intent extras, then fills either the text or the video info layout. It also styles
     * the reserve button and ends by building the pager.
     */
    public  void  initView()
    {

        // Not checked for null. Every later use of mCookHouseInfo assumes this extra was supplied.
        mCookHouseInfo = (CookhouseBean) getIntent().getSerializableExtra("cookhouse_info");
        orderId = getIntent().getStringExtra("orderId");
        orderNum = getIntent().getStringExtra("orderNum");
        textCardView = findViewById(R.id.detail_view);
        videoCardView = findViewById(R.id.detail_video_view);
        textOnCardView = findViewById(R.id.detail_on_view);
        videoOnCardView = findViewById(R.id.detail_on_video_view);
        bgView = findViewById(R.id.gray_bg_view);
        bgView.setOnClickListener(this);
        smallIcon = findViewById(R.id.house_icon);

        rightBtn = findViewById(R.id.add_store);

                // A claim status of 0 shows the add_store button. PageAdapter also uses 0 to show
                // an invite message instead of the menu.
                if (mCookHouseInfo.getClaimStatus()==0){
                    rightBtn.setVisibility(View.VISIBLE);
                    rightBtn.setOnClickListener(this);
                }else {
                    rightBtn.setVisibility(View.GONE);
                }

        textPview = findViewById(R.id.text_parent_view);
        videoPview = findViewById(R.id.video_parent_view);
        // A null or empty video URL picks the text layout. Any other value picks the video layout
        // with its cover images.
        if (mCookHouseInfo.getVideoUrl()==null||mCookHouseInfo.getVideoUrl().length()==0)
        {
            findViewById(R.id.type_view).setVisibility(View.VISIBLE);
            userType = findViewById(R.id.user_type);
            // merchantsType is used directly as an index into userTypes.
            userType.setText(userTypes[mCookHouseInfo.getMerchantsType()]);
            textPview.setVisibility(View.VISIBLE);
            phone01 = findViewById(R.id.storer_phone);
            foodPhone01 = findViewById(R.id.food_phone);
            textUpView = findViewById(R.id.text_up_view);
            findViewById(R.id.text_up_btn).setOnClickListener(this);
            textUpView.setOnClickListener(this);
            textOnName = findViewById(R.id.text_on_name_tv);
            textUpName = findViewById(R.id.text_up_name_tv);

            textOnLevel = findViewById(R.id.text_on_level);
            textUpLevel = findViewById(R.id.text_up_level);
            textOnTime = findViewById(R.id.text_on__time_tv);
            textUpadressTv = findViewById(R.id.text_up_adress_tv);
            textOnadressTv = findViewById(R.id.text_on_adress_tv);
            textUpTime = findViewById(R.id.text_up_time_tv);
            textOnGressm = findViewById(R.id.text_on_tv_greens_type);
            textOnGood = findViewById(R.id.text_on_tv_greens_name);
            textOnDescri = findViewById(R.id.text_on_descri_tv);
            textUpDescri = findViewById(R.id.text_up_content);

            textOnName.setText(mCookHouseInfo.getKitchenName());
            textUpName.setText(mCookHouseInfo.getKitchenName());
            // Both address labels are resolved separately from the same longitude and latitude
            // through GetAddressUtil.
            textOnadressTv.setText(new GetAddressUtil(this).getAddress(mCookHouseInfo.getLon(),mCookHouseInfo.getLat()));
            textUpadressTv.setText(new GetAddressUtil(this).getAddress(mCookHouseInfo.getLon(),mCookHouseInfo.getLat()));
            textOnGood.setText(mCookHouseInfo.getGoodFood());
            textOnGressm.setText(mCookHouseInfo.getCuisine());
            textOnDescri.setText(mCookHouseInfo.getContent());
            // The collapsed card shows "无" after the intro prefix when the content is null or
            // empty. The expanded card shows the raw content.
            if (!TextUtils.isEmpty(mCookHouseInfo.getContent()))
            {
                textUpDescri.setText("简介：" + mCookHouseInfo.getContent());
            }else {
                textUpDescri.setText("简介： 无");
            }

            textOnLevel.setRating(mCookHouseInfo.getTotalScore());
            textUpLevel.setRating(mCookHouseInfo.getTotalScore());
            textOnTime.setText(mCookHouseInfo.getStartingTime()+"分钟");
            textUpTime.setText(mCookHouseInfo.getStartingTime()+"分钟");
            // Both phone fields fall back to "无" when the value is null or empty.
            if (mCookHouseInfo.getPhone()!=null && mCookHouseInfo.getPhone().length()!=0)
            {
                phone01.setText(mCookHouseInfo.getPhone());
            }else {
                phone01.setText("无");
            }

            if (mCookHouseInfo.getOrderingPhone()!=null && mCookHouseInfo.getOrderingPhone().length()!=0)
            {
                foodPhone01.setText(mCookHouseInfo.getOrderingPhone());
            }else {
                foodPhone01.setText("无");
            }
        }else {
            findViewById(R.id.type_view_2).setVisibility(View.VISIBLE);
            userTypevP = findViewById(R.id.user_type_vd);
            userTypevP.setText(userTypes[mCookHouseInfo.getMerchantsType()]);
            videoPview.setVisibility(View.VISIBLE);
            phone02 = findViewById(R.id.storer_phone02);
            foodPhone02 = findViewById(R.id.food_phone02);
            videoUpView = findViewById(R.id.video_up_view);
            videoUpView.setOnClickListener(this);
            findViewById(R.id.video_up_btn).setOnClickListener(this);

            videoOnName = findViewById(R.id.video_on_name_tv);
            videoUpName = findViewById(R.id.video_up_name_tv);
            videoOnTime = findViewById(R.id.video_on_time_tv);
            VideoUpTime = findViewById(R.id.video_up_time_tv);
            videoOnLevel = findViewById(R.id.video_on_level);
            videoUpLevel = findViewById(R.id.video_up_level);
            videoOnadressTv = findViewById(R.id.video_on_adress_tv);
            videoOnGressm = findViewById(R.id.video_on_greens_tv);
            videoOnGood = findViewById(R.id.video_on_good_tv);
            videoOnDescri = findViewById(R.id.video_on_descri_tv);

            videoOnName.setText(mCookHouseInfo.getKitchenName());
            videoUpName.setText(mCookHouseInfo.getKitchenName());
            videoOnTime.setText(mCookHouseInfo.getStartingTime()+"分钟");
            VideoUpTime.setText("平均等候上餐时间:"+mCookHouseInfo.getStartingTime()+"分钟");
            videoOnadressTv.setText(new GetAddressUtil(this).getAddress(mCookHouseInfo.getLon(),mCookHouseInfo.getLat()));
            videoOnGressm.setText(mCookHouseInfo.getCuisine());
            videoOnGood.setText(mCookHouseInfo.getGoodFood());
            videoOnLevel.setRating(mCookHouseInfo.getTotalScore());
            videoUpLevel.setRating(mCookHouseInfo.getTotalScore());
            videoOnDescri.setText(mCookHouseInfo.getContent());
            ImageView imageView= findViewById(R.id.hourlyiv_videocover);
            ImageView imageView2= findViewById(R.id.hourlyiv_videocover2);
            // Image URLs are built by prefixing FileHttpHelper.qiniuHostUrl to the stored path.
            // Both video covers load the same image with 20-pixel rounded corners.
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mCookHouseInfo.getVideoCoverUrl()).apply(new RequestOptions().transform(new RoundedCorners(20))).into(imageView);
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mCookHouseInfo.getVideoCoverUrl()).apply(new RequestOptions().transform(new RoundedCorners(20))).into(imageView2);

            findViewById(R.id.iv_paly_video).setOnClickListener(this);
            findViewById(R.id.iv_paly_video2).setOnClickListener(this);

            if (mCookHouseInfo.getPhone()!=null && mCookHouseInfo.getPhone().length()!=0)
            {
                phone02.setText(mCookHouseInfo.getPhone());
            }else {
                phone02.setText("无");
            }

            if (mCookHouseInfo.getOrderingPhone()!=null && mCookHouseInfo.getOrderingPhone().length()!=0)
            {
                foodPhone02.setText(mCookHouseInfo.getOrderingPhone());
            }else {
                foodPhone02.setText("无");
            }

        }

        // These three labels exist in the layout outside either branch, so they are set in both
        // layouts.
        TextView getTime1 = findViewById(R.id.get_time_01);
        TextView getTime2 = findViewById(R.id.get_time_02);
        TextView getTime3 = findViewById(R.id.get_time_03);
        getTime1.setText("平均等候上餐时间:");
        getTime2.setText("平均等候上餐时间:");
        getTime3.setText("平均等候上餐时间:");
        Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mCookHouseInfo.getHead()).apply(new RequestOptions().transform(new RoundedCorners(20))).into(smallIcon);


        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        mTitle = findViewById(R.id.hometitle_name);
        mTitle.setText(mCookHouseInfo.getKitchenName());
        textView = findViewById(R.id.reserve_seat_btn);
        // The reserve button is a pill with a 17dp corner radius. It is orange and clickable for a
        // new order, and grey with no listener when adding to an existing order. findKitchenBooked
        // can restyle it later.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DisplayUtils.dp2px(this,17f));
        if (orderId==null || orderId.length()==0) {
            drawable.setColor(Color.parseColor("#ff6a07"));
            textView.setOnClickListener(this);
            textView.setTextColor(ContextCompat.getColor(this,R.color.white));
        }else {
            drawable.setColor(Color.parseColor("#dcdcdc"));
            textView.setTextColor(ContextCompat.getColor(this,R.color.log_text_color));

        }

        textView.setBackground(drawable);

        seat_info_tv = findViewById(R.id.seat_info_tv);
        seat_info_tv.setOnClickListener(this);

        // Runs last, so pageAdapter exists before getFoodList's callback may call showEmptyView on
        // it.
        initFoodListView();
    }

    public void initFoodListView(){
        viewPager = findViewById(R.id.view_pager);
        pageAdapter = new PageAdapter(this);
        viewPager.setAdapter(pageAdapter);
    }

    public void  initFoodDeatilVIew(){

        // The layout that receives the fragment. Its visibility controls whether the detail panel
        // is showing.
        frameLayout = findViewById(R.id.fl_content);

        mFoodDetailFragment = new FoodDetailFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The transaction is put on the back stack. onBackPressed hides the layout itself and does
        // not call super.
        transaction.addToBackStack(null);
        transaction.add(R.id.fl_content,mFoodDetailFragment);
        transaction.commit();

        // The callback routes the fragment's add and delete actions into refrenceResultList, so
        // the fragment and the dish rows update the cart the same way.
        mFoodDetailFragment.setAddShopFood(new FoodDetailFragment.FoodCallBack() {
            @Override
            public void showAnim(String imgUrl, int[] location) {
                showAddFoodAnim(imgUrl, location);
            }

            @Override
            public void deleteFood(ChFoodBean mFoodBean) {
                refrenceResultList(mFoodBean);

                // Rebinds the dish rows so their counts match the quantity changed in the
                // fragment.
                foodAdapter.notifyDataSetChanged();
            }

            @Override
            public void addFood(ChFoodBean mFoodBean) {
                refrenceResultList(mFoodBean);

                foodAdapter.notifyDataSetChanged();
            }});
    }

    @Override
    public void onBackPressed() {
        // The first back press closes the dish detail panel. A press with no panel showing
        // finishes the activity.
        if(frameLayout.getVisibility() == View.VISIBLE){
            frameLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * 获取菜单列表和收藏状态
     */
    private void getFoodList(){
        // Requests the menu for this kitchen id with a first argument of 1, starting at
        // mStartIndex with 20 items. The same response carries the collection flag.
        new CookHousePresenter().findDishesList2(1,String.valueOf(mCookHouseInfo.getId()),
                mStartIndex, 20, new BaseCallBack<BaseResponse<SeatFoodListBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<SeatFoodListBean> model) {
                        super.onSuccess(model);
                        // Status 0 with a non-null newList counts as success. Every other
                        // response, including status 0 with a null list, shows the empty view.
                        if (model.getStatusCode()==0&&model.getData().getNewList()!=null) {
                            // A collection value of 1 selects the collect button, and
                            // mIsCollection copies that state.
                            mTvCollect.setSelected(model.getData().getCollection() == 1);
                            mIsCollection = mTvCollect.isSelected();
                            dishesList.addAll(model.getData().getNewList());
                            // Flattens each category's dishes into foodList. For example,
                            // categories with 3 and 2 dishes give 5 rows, and rows 0 to 2 belong
                            // to the first category.
                            for (int i = 0; i < model.getData().getNewList().size(); i++) {
                                foodList.addAll(dishesList.get(i).getDishesList());
                            }
                            // Both adapters are created in PageAdapter.instantiateItem; before the
                            // pager has built its page they are made later over these lists.
                            if (foodTypeAdapter != null) {
                                foodTypeAdapter.notifyDataSetChanged();
                                foodAdapter.notifyDataSetChanged();
                            }
                        }else {
                            // Uses the emptyView field that PageAdapter.instantiateItem assigns.
                            pageAdapter.showEmptyView();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        // Dispatches on view id. The text and video expand and collapse cases only swap card
        // visibility and the grey backdrop.
        switch (v.getId()) {

            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.reserve_seat_btn:
            case R.id.seat_info_tv:
                intent = new Intent(this,SeatRoomSelectActivity.class);
                // The kitchen's userId is a string and is parsed to a long here. The request code
                // 100 pairs with the result code that onActivityResult checks.
                intent.putExtra("userId", Long.parseLong(mCookHouseInfo.getUserId()));
                intent.putExtra("kitchenId",mCookHouseInfo.getId());
                startActivityForResult(intent,100);
                break;
            // Only reachable when claimStatus is 0, since that is the only case where initView
            // gives this button a listener.
            case R.id.add_store:
                intent = new Intent(this, StoreGetActivity.class);
                intent.putExtra("id",mCookHouseInfo.getClaimId());
                startActivity(intent);
                break;
            case R.id.iv_paly_video:
            case R.id.iv_paly_video2:
                intent = new Intent(SeatCookHouseDetailActivity.this, CookHouseVideoActivity.class);
                Bundle bundle5 = new Bundle();
                bundle5.putSerializable("checkId", 0);
                intent.putExtra("detail", 1);
                bundle5.putSerializable("inputType", 2);
                intent.putExtra("longitude", mCookHouseInfo.getLon());
                intent.putExtra("latitude", mCookHouseInfo.getLat());
                intent.putExtras(bundle5);
                startActivity(intent);
                break;
            // Expands the text card. The summary becomes INVISIBLE, so it keeps its space, and the
            // grey backdrop covers the rest of the screen.
            case R.id.text_up_view:
                textOnCardView.setVisibility(View.VISIBLE);
                textCardView.setVisibility(View.INVISIBLE);
                isShowMore =true;

                bgView.setVisibility(View.VISIBLE);

                break;
                case R.id.text_up_btn:
                    textOnCardView.setVisibility(View.GONE);
                    textCardView.setVisibility(View.VISIBLE);
                    bgView.setVisibility(View.GONE);
                    break;
            case R.id.video_up_btn:
                bgView.setVisibility(View.GONE);
                videoOnCardView.setVisibility(View.GONE);
                videoCardView.setVisibility(View.VISIBLE);
                break;

            case R.id.video_up_view:
                bgView.setVisibility(View.VISIBLE);
                videoOnCardView.setVisibility(View.VISIBLE);
                videoCardView.setVisibility(View.INVISIBLE);
                isShowMore =true;
                break;
            // Only adds to the collection. When the kitchen is already collected it just shows a
            // toast.
            case R.id.tv_collect:
                if (mIsCollection) {
                    ToastUtil.showToast("已收藏");
                } else {
                    addToCollection();
                }
                break;
            // Clears the cart. Each chosen bean's sales is reset to 0 before the list is cleared,
            // because dishes added from a row are the same objects held in foodList, so their rows
            // show zero after the refresh.
            case R.id.tv_clear_food:
                hideShoppingList();
                for (int i = 0; i < mChoooseFoodList.size(); i++) {
                    mChoooseFoodList.get(i).setSales(0L);
                }
                mChoooseFoodList.clear();
                mTvNum.setVisibility(View.GONE);
                mTvMoney.setText("");
                mTvShopping.setEnabled(false);
                mTvPay.setEnabled(false);
                foodAdapter.notifyDataSetChanged();
                // Lets the detail fragment re-read the quantities that were just reset.
                mFoodDetailFragment.refrenceNum();
                break;
            // Opens a chat with the kitchen's owner, built from the owner's name, head image, user
            // id and house number. The house number is parsed as a long.
            case R.id.tv_exchange:
                intent = new Intent(this, ActivityChatToFriend.class);
                FriendBean friendBean = new FriendBean();
                friendBean.setName(mCookHouseInfo.getName());
                friendBean.setHead(mCookHouseInfo.getHead());
                friendBean.setFriendId(String.valueOf(mCookHouseInfo.getUserId()));
                friendBean.setHouseNumber(Long.parseLong(mCookHouseInfo.getHouseNumber()));
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN",friendBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_pay:

                // The order needs at least one chosen dish.
                if (mChoooseFoodList == null || mChoooseFoodList.size() == 0) {
                    ToastUtil.showToast("请选择至少一样的商品");
                    return;
                }
                // For a new order the seat fields come from onActivityResult. If no seat was
                // picked they are null, and bookedType is 0.
                if (orderId==null || orderId.length()==0){
                    intent = new Intent(SeatCookHouseDetailActivity.this, SeatOrderCommitActivity.class);
                    intent.putExtra("SEAT_INFO", roomBean);
                    intent.putExtra("SEAT_ID", seatId);
                    intent.putExtra("bookedType",bookedType);
                }else {
                    intent = new Intent(SeatCookHouseDetailActivity.this, SeatOrderAddCommitActivity.class);
                    intent.putExtra("orderId",orderId);
                    intent.putExtra("orderNum",orderNum);
                }
                intent.putExtra("cookhouse_info", mCookHouseInfo);
                // Copied into an ArrayList so the list can travel as a Serializable extra.
                ArrayList<ChFoodBean> list = new ArrayList<>();
                list.addAll(mChoooseFoodList);
                intent.putExtra("order_list", list);
                // The total is computed at the moment of the tap from the current quantities.
                intent.putExtra("total_money", getMoney());
                startActivity(intent);
                break;
            case R.id.tv_shopping:
                showShoppingList();
                break;
        }

    }
    /**
     * 显示购物车列表界面
     */
    private void showShoppingList() {
        // Works as a toggle: a tap while the popup is visible hides it.
        if (mLlShoppingList.getVisibility() == View.VISIBLE) {
            hideShoppingList();
        } else {
            mLlShoppingList.setVisibility(View.VISIBLE);
            // Attaches the slide-up animation to the content panel as the popup becomes visible.
            mLlForAnim.setAnimation(AnimationUtils.loadAnimation(this, R.anim.go_up_to_show));
        }
    }

    /**
     * 隐藏购物车列表界面
     */
    private void hideShoppingList() {
        // The popup is set to GONE only when the slide-down animation ends, so it stays on screen
        // while it slides. The animation plays even if the popup is already hidden.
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
     *
     * @param mFoodBean 菜品
     */
    public void refrenceResultList(ChFoodBean mFoodBean){

        /*数据的更新，没有这个商品，就加入列表*/
        if (mFoodBean.getSales() > 0) {

            // When sales is positive, the dish is added only if no chosen dish has the same id. A
            // second object with the same id is not added again. A sales of zero removes the dish
            // by object equality.
            boolean isExist = false;
            for (int i = 0; i < mChoooseFoodList.size(); i++) {
                if (mChoooseFoodList.get(i).getId() == mFoodBean.getId()) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                mChoooseFoodList.add(mFoodBean);
            }
        } else {
            mChoooseFoodList.remove(mFoodBean);
        }

        /*刷新购物车列表*/
        mShoppingAdapter.notifyDataSetChanged();

        // Pay and the cart button are enabled only while at least one dish is chosen. Emptying the
        // cart also closes the popup.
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

        mTvNum.setText(mChoooseFoodList.size()+ "");
        // For example, 2 × 12.5 plus 1 × 8 shows "￥33.0".
        mTvMoney.setText("￥" + getMoney());

        // The fragment is refreshed only when it is showing the same dish id, so a change from the
        // list reaches an open detail panel.
        if (mFoodDetailFragment != null && mFoodDetailFragment.getmFoodBean() != null && mFoodDetailFragment.getmFoodBean().getId() == mFoodBean.getId()) {
            mFoodDetailFragment.refrenceData(mFoodBean);
        }

    }

    /**
     * 显示添加商品的动画
     *
     * @param imgUrl 商品的图片地址
     * @param location 商品所在的位置
     */
    public void showAddFoodAnim(String imgUrl, int[] location) {
        // The cart button's screen position is captured on the first call and cached. A cached x
        // of 0 counts as not captured yet.
        if (shoppingCarXy[0] == 0) {
            mTvShopping.getLocationOnScreen(shoppingCarXy);
        }

        boolean isFind = false;
        ImageView iv = null;

        // Reuses the first pooled image that is not shown. Otherwise it creates a 25dp image, adds
        // it to the overlay and to the pool.
        for (int i = 0; i < mAnimViews.size(); i++) {
            if (!mAnimViews.get(i).isShown()) {
                iv = mAnimViews.get(i);
                isFind = true;
                break;
            }
        }

        if (!isFind) {
            iv = new ImageView(this);
            iv.setLayoutParams(new FrameLayout.LayoutParams(Common.dip2px(this, 25), Common.dip2px(this, 25)));
            mFlAddAnim.addView(iv);
            mAnimViews.add(iv);
        }

        if (glide == null) {
            glide = Glide.with(this);
        }
        if (iv != null) {
            glide.load(FileHttpHelper.qiniuHostUrl + imgUrl).apply(new RequestOptions().optionalCircleCrop()).into(iv);
            iv.setVisibility(View.VISIBLE);
            // The flight starts at the tapped view's screen position, 10dp higher. Screen
            // coordinates are used directly as translations inside the overlay.
            startAddFoodAnim(iv, location[0], location[1] - Common.dip2px(this, 10));
        }
    }

    /**
     * 执行添加菜品的动画
     */
    private void startAddFoodAnim(final ImageView iv, float fromXDelta, float fromYDelta) {

        // Both branches end at the cart's x plus 10dp and the cart's y, over ANIM_DURATION.
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(ANIM_DURATION);

        // API 21 and above animate along a cubic Bézier curve. For a start of (500, 1000) and a
        // cart at (100, 1800), the control points are (380, 800) and (50, 1150), which makes an
        // arc up and to the left before dropping onto the cart.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Path path = new Path();
            path.moveTo(fromXDelta, fromYDelta);
            path.cubicTo(fromXDelta - 120, fromYDelta - 200, shoppingCarXy[0] - 50, fromYDelta + 150,
                    shoppingCarXy[0] + Common.dip2px(this, 10), shoppingCarXy[1]);
            ObjectAnimator bezier = ObjectAnimator.ofFloat(iv, "translationX", "translationY", path);
            bezier.setInterpolator(new EaseCubicInterpolator(0f, 0.15f, 1.0f, 0f));
            animSet.play(bezier);
            animSet.start();
        } else {
            // Below API 21, X and Y animate separately. Y rises 200 pixels from the start and then
            // falls to the cart's y.
            ObjectAnimator translateXAnimator = ObjectAnimator.ofFloat(iv, "translationX", fromXDelta, shoppingCarXy[0] + Common.dip2px(this, 10));
            translateXAnimator.setDuration(ANIM_DURATION);
            translateXAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(iv, "translationY", fromYDelta, fromYDelta - 200, shoppingCarXy[1]);
            translateYAnimator.setInterpolator(new EaseCubicInterpolator(0f, 0.44f, 0.99f, 0.66f));
            translateYAnimator.setDuration(700);
            animSet.play(translateXAnimator).with(translateYAnimator);
            animSet.start();
        }

        // The cart button shrinks to 80% about its centre over 300 ms, at the same moment the
        // flight starts.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(0);
        mTvShopping.startAnimation(scaleAnimation);

        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hiding the image makes isShown false, which returns it to the pool for the next
                // showAddFoodAnim.
                iv.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * 添加到收藏
     */
    public void addToCollection(){
        // A JSONException is only printed. The request is still sent with whatever keys were
        // already added.
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
            paramObject.put("beUserId", mCookHouseInfo.getUserId());
            paramObject.put("bookedState", 1 );
            paramObject.put("kitchend", mCookHouseInfo.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new CookHousePresenter().addKitchenCollect(new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);

                // Only status 0 marks the kitchen as collected. Other responses leave the button
                // unchanged.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("收藏成功");
                    mTvCollect.setSelected(true);
                    mIsCollection = true;
                }
            }
        },paramObject);
    }

    /**
     * 取消收藏
     */
    public void removeFromCollection(){
        // Removes the collection by kitchen id and clears the selected state on status 0. onClick
        // never calls this method.
        new CookHousePresenter().delKitchenCollect(new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    mIsCollection = false;
                    mTvCollect.setSelected(mIsCollection);
                }
            }
        }, String.valueOf(mCookHouseInfo.getId()));
    }

    /**
     * Filled by onActivityResult after a seat is chosen, and forwarded to SeatOrderCommitActivity
     * for new orders.
     */
    private String roomBean;
    private String seatId;
    private int bookedType;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on resultCode 100, not requestCode, and expects data to be non-null. It shows
        // the chosen seat text and hides the reserve button. The seat text stays clickable, so the
        // user can pick again.
        if (resultCode==100){
            roomBean = data.getStringExtra("SeatRoomBean");
            seatId = data.getStringExtra("seatId");
            bookedType = data.getIntExtra("bookedType",0);
            seat_info_tv.setText(roomBean);
            seat_info_tv.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * One row per entry in foodList. Taps change the shared bean's sales and then go through
     * refrenceResultList.
     */
    private class FoodAdapter extends RecyclerView.Adapter<FoodAdapter.FoodViewHolder>{
        private Context context;
        public FoodAdapter(Context context) {
            this.context = context;
        }

        @Override
        public FoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_food,parent,false);
            return new FoodViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final FoodViewHolder holder, int position) {
            // The bean object is shared with mChoooseFoodList and the detail fragment, so a
            // quantity change here is seen by both.
            final ChFoodBean mFoodBean = foodList.get(position);
            /*菜的图片*/
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + mFoodBean.getImgUrl()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20))).into(holder.mIvCover);
            /*菜名*/
            holder.mTvFoodName.setText(mFoodBean.getDishame());
            // The monthly-sales label reads the same sales field that + and − change, so it shows
            // the chosen quantity.
            holder.mTvShopedNum.setText("月售" + mFoodBean.getSales() + "    赞" + mFoodBean.getPointNumber());

            /*菜单价*/
            holder.mTvMoney.setText("￥" + mFoodBean.getCost());
            /*菜的数量*/
            holder.mTvCount.setText(mFoodBean.getSales() + "");

            // At zero the minus button and the count are INVISIBLE, not GONE, so the row layout
            // does not shift.
            if (mFoodBean.getSales() == 0) {
                holder.mIbDelete.setVisibility(View.INVISIBLE);
                holder.mTvCount.setVisibility(View.INVISIBLE);
            } else {
                holder.mIbDelete.setVisibility(View.VISIBLE);
                holder.mTvCount.setVisibility(View.VISIBLE);
            }

            // Increments the quantity and syncs the cart. It updates this row directly instead of
            // rebinding it, starts the flight from the + button's position and pushes the bean to
            // the fragment.
            holder.mIbAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFoodBean.setSales(mFoodBean.getSales() + 1);
                    refrenceResultList(mFoodBean);

                    holder.mTvCount.setText(mFoodBean.getSales() + "");
                    holder.mIbDelete.setVisibility(View.VISIBLE);
                    holder.mTvCount.setVisibility(View.VISIBLE);

                    int[] location = new int[2];

                    v.getLocationOnScreen(location);

                    showAddFoodAnim(mFoodBean.getImgUrl(), location);
                    mFoodDetailFragment.setFoodInfo(mFoodBean);
                }
            });

            holder.mIbDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against negative quantities. refrenceResultList still runs, so a dish
                    // at zero is removed from the cart.
                    if (mFoodBean.getSales() > 0) {
                        mFoodBean.setSales(mFoodBean.getSales() - 1);
                    }
                    refrenceResultList(mFoodBean);

                    holder.mTvCount.setText(mFoodBean.getSales() + "");
                    if (mFoodBean.getSales() == 0) {
                        holder.mIbDelete.setVisibility(View.INVISIBLE);
                        holder.mTvCount.setVisibility(View.INVISIBLE);
                    }
                    mFoodDetailFragment.setFoodInfo(mFoodBean);
                }
            });

            // Tapping a row opens the detail panel showing this dish.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                  frameLayout.setVisibility(View.VISIBLE);
                  mFoodDetailFragment.refrenceData(mFoodBean);

                }
            });
        }

        @Override
        public int getItemCount() {
            return foodList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class FoodViewHolder extends RecyclerView.ViewHolder{
            public ImageView mIvCover;
            public TextView mTvFoodName;
            public TextView mTvShopedNum;
            public TextView mTvMoney;
            public ImageButton mIbDelete;
            public TextView mTvCount;
            public ImageButton mIbAdd;
            View view;
            public FoodViewHolder(View itemView) {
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

/*购物车的适配器*/
    private class ShoppingAdapter extends BaseAdapter {

        /**
         * The cart popup's rows come straight from mChoooseFoodList, so the notifyDataSetChanged
         * in refrenceResultList keeps the popup current.
         */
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

            // A recycled row reuses the ViewHolder stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food_simple, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final ChFoodBean mFoodBean = mChoooseFoodList.get(position);

            viewHolder.mTvFoodName.setText(mFoodBean.getDishame());

            // The count text is written only for positive quantities.
            if (mFoodBean.getSales() > 0) {
                viewHolder.mTvCount.setText(mFoodBean.getSales() + "");
            }

            // After a cart change, the dish list is rebound as well, so its counts match the
            // popup.
            viewHolder.mIbAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFoodBean.setSales(mFoodBean.getSales() + 1);
                    refrenceResultList(mFoodBean);
                    foodAdapter.notifyDataSetChanged();
                }
            });

            viewHolder.mIbDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFoodBean.getSales() > 0) {
                        mFoodBean.setSales(mFoodBean.getSales() - 1);
                    }
                    refrenceResultList(mFoodBean);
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
     * Sums cost times quantity over the chosen dishes as a double.
     */
    public double getMoney() {
        /*总价格*/
        double sumMoney = 0;

        for (int i = 0; i < mChoooseFoodList.size(); i++){
            ChFoodBean foodBean = mChoooseFoodList.get(i);
            sumMoney += (foodBean.getCost() * foodBean.getSales());
        }

        return sumMoney;
    }

    /*移动到列表的中间*/
    public void moveToMiddle(RecyclerView recyclerView, int n) {
        //先从RecyclerView的LayoutManager中获取首末item的位置
        int firstItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // Computes i, the midpoint of the visible range, and move, the distance from n to it. When
        // move is at least the number of attached children it jumps with scrollToPosition.
        // Otherwise it scrolls by the top of the child at index move, upward when n is above the
        // midpoint. For example, visible 2 to 8 gives i = 5, and n = 7 gives move = 2.
        int lastItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        int i = (firstItem + lastItem)/2;
        //然后区分情况
        int move = n - i;
        if (move < 0) {
            move = -move;
        }
        if (move >= recyclerView.getChildCount()) {
            recyclerView.scrollToPosition(n);
        } else if (n < i) {
            recyclerView.scrollBy(0, -recyclerView.getChildAt(move).getTop());
        } else {
            recyclerView.scrollBy(0, recyclerView.getChildAt(move).getTop());
        }

    }

    /*获取商品列表中商品的位子*/
    public int getFoodFirstItem(int n){

        // Returns the row of category n's first dish in foodList by adding up the sizes of the
        // categories before it. With sizes 3, 0 and 4, n = 2 gives 3.
        int nFood = 0;

        /*1.如果点击的是第一个，就直接返回*/
        if(n == 0) {
            return 0;
        } else {
           for(int i = 0; i < n; i++) {
               if(dishesList.get(i).getDishesList() != null && dishesList.get(i).getDishesList().size() != 0) {
                   nFood += dishesList.get(i).getDishesList().size();
               }
           }
        }
        return nFood;
    }

    /**
     * 获取点击类型的菜单在下面的位置
     */
    public int getFoodTypeClickItem(long sortId) {
        // Returns the index of the last category whose sortId matches, or 0 when none matches.
        int nShow = 0;
        for(int i = 0 ; i < dishesList.size(); i ++) {
            if(sortId == dishesList.get(i).getSortId()) {
                nShow = i;
            }
        }
        return nShow;
    }

    /**
     * 获取预定信息
     */
    public void findKitchenBooked() {
        // Asks for the booking state of the kitchen owner's userId. This response restyles the
        // reserve button set up in initView, including when orderId is set.
        new CookHousePresenter().findKitchenBooked(mCookHouseInfo.getUserId(), new BaseCallBack<BaseResponse<SeatBean>>() {
            @Override
            public void onSuccess(BaseResponse<SeatBean> model) {
                super.onSuccess(model);

                if (model.getStatusCode() == 0) {
                    SeatBean seatBean = model.getData();

                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(DisplayUtils.dp2px(SeatCookHouseDetailActivity.this,17f));
                    // A seat record with a non-zero id makes the button orange and clickable. A
                    // null record or an id of 0 greys it out and removes its listener.
                    if (seatBean != null && seatBean.getId() != 0) {
                        drawable.setColor(Color.parseColor("#ff6a07"));
                        textView.setOnClickListener(SeatCookHouseDetailActivity.this);
                        textView.setTextColor(ContextCompat.getColor(SeatCookHouseDetailActivity.this,R.color.white));
                    } else {
                        drawable.setColor(Color.parseColor("#dcdcdc"));
                        textView.setTextColor(ContextCompat.getColor(SeatCookHouseDetailActivity.this,R.color.log_text_color));
                        textView.setOnClickListener(null);
                    }

                    textView.setBackground(drawable);
                }
            }
        });
    }

    /**
     * Receives strings posted on the event bus. Only "go_seat_list" finishes the page, and every
     * other string is ignored.
     */
    @Subscribe
    public void finihsActivity(String msg) {
        if (msg.equals("go_seat_list")) {
            finish();
        }
    }

     /**
      * Builds the single page that holds both lists and assigns the activity's list and adapter
      * fields. getFoodList relies on those fields once the page exists.
      */
     public class PageAdapter extends PagerAdapter {

        private Context context;
         TextView infoView;
         TextView invateBtn;

        public PageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return  1;
        }
         TextView emptyView;

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
         public Object instantiateItem(ViewGroup container, int position) {
            View view ;
                    // Inflated without a parent and then added to the container by hand before it
                    // is returned.
                    view = LayoutInflater.from(context).inflate(R.layout.seat_food_list_adapter,null);
                    infoView = view.findViewById(R.id.show_info);
                    invateBtn = view.findViewById(R.id.show_btn);
                    foodContentListView = view.findViewById(R.id.food_list_listview);

                    foodAdapter= new FoodAdapter(context);
                    LinearLayoutManager manger = new LinearLayoutManager(context);
                    foodContentListView.setLayoutManager(manger);
                    foodContentListView.setAdapter(foodAdapter);
                    // After a scroll not caused by a category tap, it highlights the category of
                    // the first completely visible dish and scrolls that category toward the
                    // middle.
                    foodContentListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            if(!typeCLick) {
                                int firstIndex = manger.findFirstCompletelyVisibleItemPosition();
                                // No dish row is completely visible (one taller than the list):
                                // the highlight stays as it is.
                                if (firstIndex == RecyclerView.NO_POSITION)
                                    return;
                                // Maps the dish's sortId to its category index in dishesList.
                                int n = getFoodTypeClickItem(foodList.get(firstIndex).getSortId());
                                if( n <= dishesList.size()) {
                                    moveToMiddle(foodTypeListView, n);
                                    foodTypeAdapter.setItemChange(n);
                                }
                            }
                        }
                    });

                    foodTypeListView = view.findViewById(R.id.food_type_listview);
                    foodTypeAdapter = new FoodTypeAdapter(context);
                    foodTypeListView.setLayoutManager(new LinearLayoutManager(context));
                    foodTypeListView.setAdapter(foodTypeAdapter);
            // A claim status of 0 shows the invite message and button instead of the dish list.
            if (mCookHouseInfo.getClaimStatus()==0){
                infoView.setVisibility(View.VISIBLE);
                invateBtn.setVisibility(View.VISIBLE);
                invateBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context,StoreInviteActivity.class));
                    }
                });
                foodContentListView.setVisibility(View.GONE);
            }else {
                infoView.setVisibility(View.GONE);
                invateBtn.setVisibility(View.GONE);
                foodContentListView.setVisibility(View.VISIBLE);
            }
            emptyView = view.findViewById(R.id.show_tv);

             container.addView(view);
                return view;
        }
         /**
          * Does nothing while the invite view replaces the menu. Otherwise it reveals the empty
          * message assigned in instantiateItem.
          */
         public void showEmptyView(){
                 if (mCookHouseInfo.getClaimStatus()==0){
                    return;
                }
             emptyView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * True from a category tap until the next frame, so the dish list's programmatic scroll does
     * not move the highlight in the scroll listener.
     */
    boolean typeCLick = false;
    /*菜品的类型*/
    public class FoodTypeAdapter extends RecyclerView.Adapter<FoodTypeAdapter.TypeViewHolder>{

        private Context context;
        /**
         * The highlighted category. It starts at the first one.
         */
        private int selectPosition = 0;
        public FoodTypeAdapter(Context context) {
            this.context = context;
        }

        @Override
        public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_food_type,parent,false);
            return new TypeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TypeViewHolder holder,  final int position) {

            // The selected row gets white background and text_color_027. The others use
            // bg_color_019 and text_color_026.
            if(selectPosition == position) {
                holder.textView.setTextColor(ContextCompat.getColor(context, R.color.text_color_027));
                holder.textView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.textView.setTextColor(ContextCompat.getColor(context, R.color.text_color_026));
                holder.textView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_color_019));
            }


            holder.textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The order matters: the flag is raised before scrolling and cleared in a
                    // posted runnable after the scroll has been applied.
                    typeCLick = true;
                    setItemChange(position);
                    // Jumps the dish list to the first dish of the tapped category.
                    foodContentListView.scrollToPosition(getFoodFirstItem(position));
                    foodContentListView.post(() -> typeCLick = false);
                }
            });

            holder.textView.setText(dishesList.get(position).getSortName());

        }

        /**
         * Notifies the old and new rows before updating selectPosition. Both rebinds run later and
         * read the new value, so only the new row is highlighted.
         */
        public void setItemChange(int position){
            foodTypeAdapter.notifyItemChanged(selectPosition);
            foodTypeAdapter.notifyItemChanged(position);
            selectPosition = position;
        }

        @Override
        public int getItemCount() {
            return dishesList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class TypeViewHolder extends RecyclerView.ViewHolder {

            TextView textView;
            public TypeViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.food_type_tv);

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        unregister(this);
    }
}
