/*
 * Shows one kitchen's menu and keeps a shopping cart for it. A CookHouseDetailFragment fills the
 * main area, and a FoodDetailFragment can be stacked over it. Both report additions and removals
 * through addShopFood and subtractShopFood, which keep the unit count, the total price and the
 * list of chosen beans in step with the cart badge, the price label and the button states. The
 * cart sheet is a ListView whose adapter edits the same beans and list, and addOrderAgain replays
 * an earlier order from the intent into the cart once the menu list is known. Each addition from
 * the detail fragment flies a small food image to the cart button, paying passes a copy of the
 * cart to ChConfirmOrderActivity, and a finish broadcast closes the page.
 */
package com.eltetia.cloud.ui.activity.homestep.cookhouse;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Path;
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

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ChFoodBean;
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.fragment.cookhouse.CookHouseDetailFragment;
import com.eltetia.cloud.ui.fragment.cookhouse.FoodDetailFragment;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.ArithUtil;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.EaseCubicInterpolator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener serves every clickable view bound in initView and switches on the view id.
 */
public class CookHouseDetailActivity extends BaseActivity implements View.OnClickListener{

    public static final String COOKHOUSE_INFO = "cookhouse_info";
    public static final String ORDER_AGAIN_LIST = "order_again_list";
    /**
     * Any broadcast with this action that arrives while the activity is alive finishes it through
     * mFinishReceiver.
     */
    public static final String ACTION_FINISH_WITH_ORDER_OK = "com.eltetia.cloud.activity.homestep.cookhouse.finish";
    private LinearLayout grayView;
    private TextView mTvHouseName;
    private CookHouseDetailFragment mCookHouseDetailFragment;
    /**
     * Distinct beans in the cart. Each bean's sales field holds how many units of it are chosen,
     * so a bean appears once however many units are added.
     */
    public List<ChFoodBean> mChoooseFoodList;
    /**
     * 1 after showFoodDetailFragment has added the detail fragment, 0 otherwise;
     * hideFoodDetailFragment does nothing while it is 0.
     */
    int showTag;
    public int checkId;
    private TextView mTvClearFood;
    private FoodDetailFragment mFoodDetailFragment;
    /**
     * Total units across all cart beans, not the number of distinct beans; two of one dish plus
     * one of another gives 3.
     */
    private int mChooseFoodCount = 0;
    /**
     * Running cart total, updated through ArithUtil on every add or subtract and shown prefixed
     * with ￥.
     */
    private double mChooseFoodMoney = 0;
    private ListView mLvFood;
    private LinearLayout mLlShoppingList;
    private LinearLayout mLlForAnim;
    private TextView mTvCollect;
    private TextView mTvExchange;
    private TextView mTvNum;
    private TextView mTvShopping;
    private TextView mTvMoney;
    private TextView mTvPay;
    private CookhouseBean mCookHouseInfo;
    //用于显示动画的layout
    private FrameLayout mFlAddAnim;
    //这些view是用于显示动画的view
    private List<ImageView> mAnimViews;
    private ShoppingAdapter mShoppingAdapter;
    private RequestManager glide;
    private boolean mIsCollection;
    /**
     * Dishes of an earlier order, passed in under ORDER_AGAIN_LIST; mIsOrderAgain is set only when
     * this list is non-null and non-empty.
     */
    public ArrayList<ChFoodBean> mOldFoodList;
    public boolean mIsOrderAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cook_house_detail);
        mCookHouseInfo = (CookhouseBean) getIntent().getSerializableExtra(COOKHOUSE_INFO);
        checkId = getIntent().getIntExtra("checkId",0);
        // Without kitchen info the page cannot render, so it finishes before view setup or
        // receiver registration. onDestroy repeats the same null check to skip unregistering.
        if (mCookHouseInfo == null) {
            finish();
            return;
        }
        mOldFoodList = (ArrayList<ChFoodBean>) getIntent().getSerializableExtra(ORDER_AGAIN_LIST);
        if(mOldFoodList!=null&&mOldFoodList.size()>0){
            mIsOrderAgain = true;
        }
        // The lists must exist before initView and the fragment run, because the fragment can call
        // back into the cart methods.
        mChoooseFoodList = new ArrayList<>();
        mAnimViews = new ArrayList<>();
        initView();
        mCookHouseDetailFragment = new CookHouseDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(COOKHOUSE_INFO,mCookHouseInfo);
        mCookHouseDetailFragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // fl_content also receives the FoodDetailFragment, which is stacked on top of this one.
        transaction.add(R.id.fl_content,mCookHouseDetailFragment);
        transaction.commit();


        // This line is reached only when kitchen info is present, which the null check in
        // onDestroy depends on.
        registerReceiver(mFinishReceiver,new IntentFilter(ACTION_FINISH_WITH_ORDER_OK));
    }

    /**
     * Replays the earlier order once the fragment has the current menu list. For each old dish it
     * finds the bean with the same id in nowList and adds it as many times as the old sales count,
     * so prices come from the current menu. Example: for a current bean at sales 0 and an old
     * count of 2, the first pass sets 1 and addShopFood lists it at 1; the second pass sets 2 and
     * finds it listed, ending at 2 with the count up by 2. Old dishes not found in nowList are
     * skipped.
     */
    public void addOrderAgain(List<ChFoodBean> nowList){
        if (!mIsOrderAgain) return;
        for (int i = 0 ; i < mOldFoodList.size() ; i ++){
            for (int j = 0 ; j < nowList.size() ; j++){
                if (mOldFoodList.get(i).getId() == nowList.get(j).getId()){
                    ChFoodBean foodBean = nowList.get(j);
                    for (int sales = 0 ; sales < mOldFoodList.get(i).getSales() ; sales++){
                        foodBean.setSales(foodBean.getSales() + 1);
                        addShopFood(foodBean);
                    }
                    // Matching stops at the first bean with this id.
                    break;
                }
            }
        }
        // Visible fragments are refreshed once, after all additions.
        notifyFragmentDataChange();
    }

    private void initView() {
        mTvHouseName = findViewById(R.id.tv_house_name);
        mTvClearFood = findViewById(R.id.tv_clear_food);
        mLvFood = findViewById(R.id.lv_food);
        mLlShoppingList = findViewById(R.id.ll_shopping_list);
        mLlForAnim = findViewById(R.id.ll_for_anim);
        mTvCollect = findViewById(R.id.tv_collect);
        mTvExchange = findViewById(R.id.tv_exchange);
        mTvNum = findViewById(R.id.tv_num);
        // The badge starts hidden because the cart starts empty.
        mTvNum.setVisibility(View.GONE);
        mTvShopping = findViewById(R.id.tv_shopping);
        mTvMoney = findViewById(R.id.tv_money);
        mTvPay = findViewById(R.id.tv_pay);
        mFlAddAnim = findViewById(R.id.fl_add_food_anim);
        mTvShopping.setOnClickListener(this);
        mTvCollect.setOnClickListener(this);
        mTvExchange.setOnClickListener(this);
        mTvMoney.setOnClickListener(this);
        mTvPay.setOnClickListener(this);
        mLlShoppingList.setOnClickListener(this);
        mTvClearFood.setOnClickListener(this);

        mTvHouseName.setText(mCookHouseInfo.getKitchenName());

        grayView = findViewById(R.id.gray_view);
        grayView.setOnClickListener(this);
    }

    /**
     * Stacks the single reused FoodDetailFragment over the menu in fl_content and puts it on the
     * back stack, so Back removes it. Food info and callbacks are set after commit; commit only
     * schedules the transaction, so they are in place before it runs. The callbacks route the
     * fragment's animation, add and delete events into this activity's cart methods.
     */
    public void showFoodDetailFragment(ChFoodBean foodBean){
        if (mFoodDetailFragment == null) {
            mFoodDetailFragment = new FoodDetailFragment();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_content, mFoodDetailFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        showTag = 1;

        mFoodDetailFragment.setFoodInfo(foodBean);
        mFoodDetailFragment.setAddShopFood(new FoodDetailFragment.FoodCallBack() {
            @Override
            public void showAnim(String foodHead, int[] headPosition) {
                showAddFoodAnim(foodHead,headPosition);
            }

            @Override
            public void deleteFood(ChFoodBean food) {
                subtractShopFood(food);
            }

            @Override
            public void addFood(ChFoodBean food) {
                 addShopFood(food);
            }
        });

    }



    /**
     * Removes the detail fragment only if showTag says it was shown, then clears showTag so
     * repeated calls, such as the one from onBackPressed, do nothing.
     */
    public void hideFoodDetailFragment(){
        if (showTag==0){
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(mFoodDetailFragment);

        showTag = 0;
        transaction.commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_shopping:
                showShoppingList();
                break;
            case R.id.ll_shopping_list:
                hideShoppingList();
                break;
            // Sales is zeroed on every cart bean before the list is dropped, so views showing the
            // same bean instances read zero after the refresh. The count, the total and the badge
            // return to the empty state, and the cart and pay buttons are disabled as when the
            // last unit is subtracted.
            case R.id.tv_clear_food:
                hideShoppingList();
                for (int i = 0 ; i < mChoooseFoodList.size() ; i++){

                    mChoooseFoodList.get(i).setSales(0);
                }
                mChoooseFoodList.clear();
                mTvNum.setVisibility(View.GONE);
                mChooseFoodMoney=0;
                mTvMoney.setText("");
                notifyFragmentDataChange();
                mChooseFoodCount = 0;//重置计数
                mTvShopping.setEnabled(false);//设置不可点击
                mTvPay.setEnabled(false);//设置不可点击
                break;
            case R.id.tv_collect:
                // This path only adds; the selected look changes only after a successful request,
                // through setCollectionStatus.
                if (mIsCollection){
                    ToastUtil.showToast("已经收藏过了");
                }else
                    addToCollection();
                break;
            case R.id.tv_exchange:
                // Opens a chat with the kitchen owner, built as a FriendBean from the kitchen
                // info; getHouseNumber must parse as a long or Long.parseLong throws.
                Intent chatToFriend = new Intent(CookHouseDetailActivity.this, ActivityChatToFriend.class);
                FriendBean friendBean = new FriendBean();
                friendBean.setName(mCookHouseInfo.getName());
                friendBean.setHead(mCookHouseInfo.getHead());
                friendBean.setFriendId(String.valueOf(mCookHouseInfo.getUserId()));
                friendBean.setHouseNumber(Long.parseLong(mCookHouseInfo.getHouseNumber()));
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN",friendBean);
                chatToFriend.putExtras(bundle);
                startActivity(chatToFriend);
                break;
            case R.id.tv_pay:
                // Paying needs at least one chosen bean.
                if (mChoooseFoodList == null || mChoooseFoodList.size()==0){
                    ToastUtil.showToast("请选择至少一样的商品");
                    return;
                }
                Intent option = new Intent(CookHouseDetailActivity.this, ChConfirmOrderActivity.class);
                // A new ArrayList copy goes in as the serializable extra, along with the kitchen
                // and the total.
                ArrayList<ChFoodBean> beanList = new ArrayList<>();
                beanList.addAll(mChoooseFoodList);
                option.putExtra("order_list",beanList);
                option.putExtra("cookhouse_info",mCookHouseInfo);
                option.putExtra("total_money",mChooseFoodMoney);
                startActivity(option);
                break;
        }
    }

    /**
     * Posts a collect request naming the current user, the kitchen owner and the kitchen id. A
     * JSON error is only printed, and the request is still sent. Status code 0 marks the button
     * selected; any other code changes nothing.
     */
    public void addToCollection() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId",SharedPreferencesControl.getInstance().getUserId());
            json.put("beUserId",mCookHouseInfo.getUserId());
            json.put("bookedState",0);
            json.put("kitchend",mCookHouseInfo.getId());
        }catch (JSONException e){
            e.printStackTrace();
        }

        new CookHousePresenter().addKitchenCollect(new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    ToastUtil.showToast("收藏成功");
                    setCollectionStatus(true);
                }
            }
        }, json);
    }

    /**
     * Deletes the collection by kitchen id sent as text, and clears the selected state only on
     * status code 0.
     */
    public void removeFromCollection(){
        new CookHousePresenter().delKitchenCollect(new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    setCollectionStatus(false);
                }
            }
        }, String.valueOf(mCookHouseInfo.getId()));
    }

    /**
     * Keeps the flag and the button's selected look together; onClick reads the flag to refuse a
     * second collect.
     */
    public void setCollectionStatus(boolean isCollection){
        this.mIsCollection = isCollection;
        mTvCollect.setSelected(isCollection);
    }


    /**
     * Adds one unit of food to the cart totals. Callers raise sales first for beans already
     * listed. A bean not yet listed, found through indexOf and so through ChFoodBean's equals, is
     * set to sales 1 and appended. Example: at count 0 and total 0, adding a 12.5 dish gives count
     * 1 and ￥12.5, and because this is the step from 0 to 1 it shows the badge and enables the
     * cart and pay buttons.
     */
    public void addShopFood(ChFoodBean food){
        mChooseFoodCount++;
        mChooseFoodMoney = ArithUtil.add(mChooseFoodMoney,food.getCost());
        mTvNum.setText(mChooseFoodCount+"");
        if (mChooseFoodCount == 1){
            mTvNum.setVisibility(View.VISIBLE);
            mTvShopping.setEnabled(true);//设置可点击
            mTvPay.setEnabled(true);//设置可点击
        }
        mTvMoney.setText("￥"+ mChooseFoodMoney);//餐品金额数据更新
        //数据集合，点击add的才会添加到集合中
        int index = mChoooseFoodList.indexOf(food);
        if (index == -1){
            food.setSales(1);
            mChoooseFoodList.add(food);
        }else {
            mChoooseFoodList.get(index).getSales();
        }
    }

    /**
     * Removes one unit; callers lower sales first. The early return at count 0 keeps the count and
     * the total from going negative. At count 0 the badge hides and the buttons are disabled. A
     * bean whose sales reached 0 is dropped from the list.
     */
    public void subtractShopFood(ChFoodBean food){
        if (mChooseFoodCount<=0){
            return;
        }
        mChooseFoodCount--;
        mChooseFoodMoney = ArithUtil.sub(mChooseFoodMoney,food.getCost());
        mTvNum.setText(mChooseFoodCount+"");
        if (mChooseFoodCount == 0){
            mTvNum.setVisibility(View.GONE);
            mTvShopping.setEnabled(false);//设置不可点击
            mTvPay.setEnabled(false);//设置不可点击
        }
        mTvMoney.setText("￥"+ mChooseFoodMoney);//餐品金额数据更新
        //数据集合更新
        int index = mChoooseFoodList.indexOf(food);
        if (index != -1){
            mChoooseFoodList.get(index).getSales();
            if (mChoooseFoodList.get(index).getSales() == 0)
                mChoooseFoodList.remove(food);
        }
    }

    /**
     * type is a View visibility constant applied to the dim overlay.
     */
    public void setGrayViewVisibility(int type){
        grayView.setVisibility(type);
    }

    /**
     * Toggles the cart sheet. The adapter is created on first use and otherwise refreshed, since
     * the cart may have changed while the sheet was hidden; then the sheet slides up.
     */
    private void showShoppingList() {
        if (mLlShoppingList.isShown()) {
            hideShoppingList();
        } else {
            if (mShoppingAdapter == null) {
                mShoppingAdapter = new ShoppingAdapter();
                mLvFood.setAdapter(mShoppingAdapter);
            } else {
               mShoppingAdapter.notifyDataSetChanged();
            }
            mLlShoppingList.setVisibility(View.VISIBLE);
            mLlForAnim.setAnimation(AnimationUtils.loadAnimation(this, R.anim.go_up_to_show));
        }
    }

    /**
     * The sheet is set to GONE only when the slide-down ends, so it stays on screen while it
     * animates.
     */
    private void hideShoppingList() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.go_down_to_hide);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLlShoppingList.setVisibility(View.GONE);
            }

        });
        mLlForAnim.startAnimation(anim);
    }

    /**
     * Each row is a bean in mChoooseFoodList, with its name, its unit count and plus and minus
     * buttons that edit the cart.
     */
    private class ShoppingAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mChoooseFoodList.size();
        }

        @Override
        public Object getItem(int i) {
            return mChoooseFoodList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the id.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null){
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_food_simple,viewGroup,false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) view.getTag();
            }

            final ChFoodBean food = mChoooseFoodList.get(i);
            viewHolder.mTvFoodName.setText(food.getDishame());
            viewHolder.mTvCount.setText(food.getSales()+"");
            viewHolder.mIbAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sales is raised before addShopFood, as that method expects for listed beans;
                    // this row and the fragments are updated directly.
                    food.setSales(food.getSales() + 1);
                    addShopFood(food);
                    viewHolder.mTvCount.setText(food.getSales()+"");
                    notifyFragmentDataChange();
                }
            });

            viewHolder.mIbDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After lowering sales and subtracting, the whole list is refreshed because
                    // the bean may have been removed at zero.
                    food.setSales(food.getSales() - 1);
                    subtractShopFood(food);
                    viewHolder.mTvCount.setText(food.getSales()+"");
                    notifyFragmentDataChange();
                    notifyDataSetChanged();
            }});


            return view;
        }

        private class ViewHolder{

            public View rootView;
            public TextView mTvFoodName;
            public ImageButton mIbDelete;
            public TextView mTvCount;
            public ImageButton mIbAdd;

            public ViewHolder(View rootView){
                this.rootView = rootView;
                this.mTvFoodName = rootView.findViewById(R.id.tv_food_name);
                this.mIbDelete = rootView.findViewById(R.id.ib_delete);
                this.mTvCount = rootView.findViewById(R.id.tv_count);
                this.mIbAdd = rootView.findViewById(R.id.ib_add);
            }
        }


    }

    /**
     * Only fragments currently visible are told to redraw from the shared beans.
     */
    private void notifyFragmentDataChange(){
        if (mCookHouseDetailFragment!=null&&mCookHouseDetailFragment.isVisible()){
            mCookHouseDetailFragment.notifyDataChange();
        }
        if (mFoodDetailFragment!=null&&mFoodDetailFragment.isVisible()){
            mFoodDetailFragment.notifyDataChange();
        }
    }

    /**
     * Screen position of the cart button, read on the first animation while x is still 0 and
     * reused afterwards.
     */
    private int[] shoppingCarXy = new int[2];
    /**
     * Flight time of the add animation, in milliseconds.
     */
    private final int ANIM_DURATION = 700;
    /**
     * Flies the dish image foodHead from startXy to the cart. ImageViews are pooled: the first
     * view not shown is reused, otherwise a new 25dp view is added to mFlAddAnim and kept in
     * mAnimViews, so additions that overlap each get their own view. The image loads from
     * FileHttpHelper.qiniuHostUrl plus foodHead with a circle crop, and the flight starts 10dp
     * above the given y.
     */
    public void showAddFoodAnim(String foodHead, int[] startXy) {
        if (shoppingCarXy[0] == 0) { //只获取一次
            mTvShopping.getLocationOnScreen(shoppingCarXy);
        }
        boolean hasFreeImageView = false;
        //找到一个空闲的imageView播放动画
        ImageView imageView = null;
        for (int j = 0; j < mAnimViews.size(); j++) {
            if (!mAnimViews.get(j).isShown()) {
                imageView = mAnimViews.get(j);
                hasFreeImageView = true;
                break;
            }
        }
        if (!hasFreeImageView) {
            imageView = new ImageView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    Common.dip2px(this, 25f),
                    Common.dip2px(this, 25f));
            imageView.setLayoutParams(params);
            mFlAddAnim.addView(imageView);
            mAnimViews.add(imageView);
        }
        if (glide == null)
            glide = Glide.with(this);
        if (imageView != null) {
            glide.load(FileHttpHelper.qiniuHostUrl+foodHead).apply(new RequestOptions().optionalCircleCrop()).into(imageView);
            imageView.setVisibility(View.VISIBLE);
            startAddFoodAnim(imageView, startXy[0], startXy[1] - Common.dip2px(this, 10f));
        }

    }

    /**
     * 开始执行动画
     * @param imageView 执行动画的view
     * @param startX 起点x坐标
     * @param startY 起点y坐标
     */
    private void startAddFoodAnim(final ImageView imageView, float startX, float startY) {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(ANIM_DURATION);
        // From API 21 the view follows one cubic path that starts by bending up and left (controls
        // 120 px left, 200 px up) and ends 10dp right of the cart's x at its y. Path-based ofFloat
        // needs API 21, so older versions animate x straight across and y up 200 px and then down
        // to the cart.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Path path = new Path();
            path.moveTo(startX, startY);

            path.cubicTo(startX - 120, startY - 200,
                    shoppingCarXy[0] - 50, startY + 150,
                    shoppingCarXy[0] + Common.dip2px(this, 10f), shoppingCarXy[1]);
            ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "translationX", "translationY", path);
            animator.setInterpolator(new EaseCubicInterpolator(0.000f, 0.150f, 1.000f, 0.000f));
            set.play(animator);
        } else {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(imageView,
                    "translationX",
                    startX,
                    shoppingCarXy[0] + Common.dip2px(this, 10f));
            animatorX.setDuration(ANIM_DURATION);
            animatorX.setInterpolator(new AccelerateDecelerateInterpolator()); //控制x轴

            ObjectAnimator animatorY = ObjectAnimator.ofFloat(imageView,
                    "translationY",
                    startY,
                    startY - 200,
                    shoppingCarXy[1]);
            animatorY.setInterpolator(new EaseCubicInterpolator(0.000f, 0.440f, 0.990f, 0.660f)); //控制y轴
            animatorY.setDuration(ANIM_DURATION);
            set.play(animatorX).with(animatorY);
        }

        // The cart button pulses to 80% around its center for 200 ms and repeats twice, so it
        // plays three times.
        final ScaleAnimation scaleAnim = new ScaleAnimation(
                1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(200);
        scaleAnim.setRepeatCount(2);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Clears a pulse still running from an earlier addition, so the new pulse starts
                // from full size.
                mTvShopping.clearAnimation();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //处理购物车的放大缩小效果
                mTvShopping.startAnimation(scaleAnim);
                // INVISIBLE makes isShown false, which returns the view to the pool used by
                // showAddFoodAnim.
                imageView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }


    private BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate registers the receiver only after it has checked the kitchen info, so the same
        // check applies here.
        if (mCookHouseInfo != null) {
            unregisterReceiver(mFinishReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        // super pops the back stack, which holds the detail fragment while it is shown;
        // hideFoodDetailFragment then clears showTag and does nothing when it is already 0.
        super.onBackPressed();
        hideFoodDetailFragment();
    }
}
