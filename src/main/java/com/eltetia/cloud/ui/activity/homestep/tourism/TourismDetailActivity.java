/*
 * Shows one scenic spot from the TourismBean passed in the intent extras: a pager of an optional
 * video plus pictures, descriptive text, a ticket list with a side list of ticket names, a cart
 * panel with a total, and a ticket-detail fragment that starts hidden. onCreate registers a close
 * broadcast, then init reads the bean, fills the views and, for a spot that is not free and not in
 * the invitation layout, fetches tickets; initShopView then wires the cart and the fragment. The
 * state the parts share is tickets (loaded tickets), ticketNameList (their names in the same
 * order), addList (the cart) and the hide flag for the fragment. The cart holds the very
 * TicketsBean objects shown in the ticket list, and their count field is the chosen quantity, so
 * every add or remove goes through refrenceResultList and then refreshes the other views.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Path;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.TicketsBean;
import com.eltetia.cloud.http.bean.TicketsBean2;
import com.eltetia.cloud.http.bean.TourismBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.homehotel.MainhotelDeatailActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.StoreInviteActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.seat.TourismSeatDetailActivity;
import com.eltetia.cloud.ui.activity.record.VideoPlayActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.EaseCubicInterpolator;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TourismDetailActivity extends BaseActivity implements View.OnClickListener {
    AppBarLayout appBarLayout;
    ViewPager viewPager;
    View moreView;
    /**
     * Set to true by the open_more tap and to false by the close_more tap, together with the
     * visibility of moreView.
     */
    Boolean showMore = false;
    TextView titleTv;
    RecyclerView nameListView;
    RecyclerView contentListView;
    /**
     * Cart contents. It holds the same TicketsBean instances as tickets, so a count change shows
     * in both lists. refrenceResultList keeps at most one entry per ticket id.
     */
    ArrayList<TicketsBean> addList;
    View closeMore;
    TextView openMore;
    TextView nameTv;
    TextView seatBtn, roomBtn;
    View grayView;
    /**
     * Receiver returned by registerBroadcas in onCreate. onDestroy unregisters it.
     */
    SupportActivity.BaseBroadCase broadCase;
    TextView emTypeTv;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourism_detail);
        // Registers for the close action. onReceived below finishes the screen when a broadcast
        // arrives.
        broadCase = registerBroadcas(new String[]{"CLOUD_TOURISM_CLOSE_ACTIVITY"});
        // init must run first, because initShopView reads tourismBean, which init assigns.
        init();
        initShopView();
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        // Finishes on every delivered broadcast without checking the intent's action.
        finish();
    }


    /**
     * True while a tap on the side list is scrolling the ticket list. The scroll listener then
     * skips syncing the side-list selection, so the two lists do not fight over it.
     */
    boolean typeCLick = false;
    LinearLayout mLlShoppingList;
    private LinearLayout mLlForAnim;
    private TextView mTvNum, mTvPay, mTvShopping, mTvMoney;
    private ListView mLvFood;
    View mTvCollect;
    ImageView collectIm;
    private ShoppingAdapter mShoppingAdapter;
    /**
     * Container that holds the small images that fly to the cart. showAddFoodAnim adds pooled
     * ImageViews to it.
     */
    private FrameLayout mFlAddAnim;
    private void initShopView() {
        ((TextView) findViewById(R.id.tv_house_name)).setText(tourismBean.getName());
        mTvCollect = findViewById(R.id.collection_view);
        collectIm=findViewById(R.id.collection_im);
        mTvCollect.setOnClickListener(this);
        findViewById(R.id.tv_clear_food).setOnClickListener(this);
        findViewById(R.id.tv_exchange).setOnClickListener(this);
        mLlForAnim = findViewById(R.id.ll_for_anim);
        mLvFood = findViewById(R.id.lv_food);
        mShoppingAdapter = new ShoppingAdapter();
        mLvFood.setAdapter(mShoppingAdapter);

        mTvMoney = findViewById(R.id.tv_money);
        mTvPay = findViewById(R.id.tv_pay);
        mTvPay.setOnClickListener(this);
        mTvNum = findViewById(R.id.tv_num);
        mTvNum.setVisibility(View.GONE);

        mLlShoppingList = findViewById(R.id.ll_shopping_list);
        mTvShopping = findViewById(R.id.tv_shopping);
        mLlShoppingList.setOnClickListener(this);
        mTvShopping.setOnClickListener(this);

        mFlAddAnim = findViewById(R.id.fl_add_food_anim);


        // The detail fragment is added once and hidden in the same transaction.
        // showTourismFragment and hideFoodDetailFragment only toggle it, and the hide flag stays
        // true until it is first shown.
        ticketsInfoFragment = new TicketsInfoFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.fl_content, ticketsInfoFragment);
        fragmentTransaction.hide(ticketsInfoFragment);
        fragmentTransaction.commit();

        // The fragment reports cart changes through this callback. Adds and deletes go through
        // refrenceResultList like the list buttons do, and the ticket list is then redrawn so its
        // counts match. The first argument of showAnim is passed on as the image path to load.
        ticketsInfoFragment.setAddShopFood(new TicketsInfoFragment.FoodCallBack() {
            @Override
            public void showAnim(String people, int[] location) {
                showAddFoodAnim(people, location);
            }

            @Override
            public void deleteFood(TicketsBean foodBean) {
                refrenceResultList(foodBean);
                foodAdapter.notifyDataSetChanged();
            }

            @Override
            public void addFood(TicketsBean foodBean) {
                refrenceResultList(foodBean);
                foodAdapter.notifyDataSetChanged();
            }
        });
    }

    private FoodAdapter foodAdapter;
    private RequestManager glide;
    TourismBean tourismBean;
    TicketsInfoFragment ticketsInfoFragment;
    List<String> ticketNameList;
    TextView emptyTv;
    private void init() {

        // The screen needs a Serializable TourismBean under "tourismBean". If the intent has no
        // extras, getExtras() returns null and this line throws.
        tourismBean = (TourismBean) getIntent().getExtras().getSerializable("tourismBean");
        ticketNameList = new ArrayList<>();
        addList = new ArrayList<>();
        tickets = new ArrayList<>();
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        titleTv = findViewById(R.id.hometitle_name);
        titleTv.setText(tourismBean.getScenicSpotName());
        openMore = findViewById(R.id.open_more);
        openMore.setOnClickListener(this);
        closeMore = findViewById(R.id.close_more);
        closeMore.setOnClickListener(this);
        moreView = findViewById(R.id.more_view);
        grayView = findViewById(R.id.gray_view);
        nameTv = findViewById(R.id.name_tv);
        nameTv.setText(tourismBean.getScenicSpotName());
        viewPager = findViewById(R.id.view_pager);
        Myadapter adapter = new Myadapter(TourismDetailActivity.this);
        viewPager.setAdapter(adapter);
        // picture is a comma-separated list of paths. The pager gets data only when it is
        // non-empty, and setData also puts the video first when there is one.
        if (tourismBean.getPicture() != null && tourismBean.getPicture().length() != 0) {
            adapter.setData(Arrays.asList(tourismBean.getPicture().split(",")));
        }
        emptyTv = findViewById(R.id.show_tv);
        contentListView = findViewById(R.id.food_list_listview);
        foodAdapter = new FoodAdapter(TourismDetailActivity.this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        contentListView.setLayoutManager(manager);
        contentListView.setAdapter(foodAdapter);
        // Keeps the side list in step with manual scrolling. The first fully visible ticket index
        // is used as the side-list index, which works because tickets and ticketNameList share the
        // same order.
        contentListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!typeCLick) {
                    // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1)
                    // when no item is fully visible, and that value also passes the size check
                    // below.
                    int last = manager.findFirstCompletelyVisibleItemPosition();
                    if (last <= ticketNameList.size()) {
                        moveToMiddle(nameListView, last);
                        foodTypeAdapter.setItemChange(last);
                    }
                }
            }
        });
        // Assigned after the scroll listener is added. The listener only reads nameListView when a
        // scroll happens, which is later.
        nameListView = findViewById(R.id.food_type_listview);
        foodTypeAdapter = new FoodTypeAdapter(TourismDetailActivity.this);
        nameListView.setLayoutManager(new LinearLayoutManager(TourismDetailActivity.this));
        nameListView.setAdapter(foodTypeAdapter);

        appBarLayout = findViewById(R.id.app_bar);
        TextView open = findViewById(R.id.open_time);
        // When openTime is empty a "none" text is shown. Otherwise the two times are joined with
        // an underscore, e.g. "08:00" and "17:30" give "08:00_17:30期间开放".
        if (TextUtils.isEmpty(tourismBean.getOpenTime())) {
            open.setText("开放时间:无");
        } else {
            open.setText(tourismBean.getOpenTime() + "_" + tourismBean.getCloseTime() + "期间开放");
        }
        TextView level = findViewById(R.id.level_tv);
        // levels indexes tourismLevel, which has six entries, so values from 1 to 5 are shown,
        // e.g. 4 gives "4A级风景区". Zero or a negative value shows "无".
        if (tourismBean.getLevels() > 0) {
            level.setText(tourismLevel[tourismBean.getLevels()]);
        } else level.setText("无");
        TextView types = findViewById(R.id.types_tv);
        types.setText(TextUtils.isEmpty(tourismBean.getType()) ? "无" : tourismBean.getType());
        TextView tips = findViewById(R.id.tips_tv);
        tips.setText(TextUtils.isEmpty(tourismBean.getTips()) ? "无" : tourismBean.getTips());
        TextView conent = findViewById(R.id.content_tv);
        conent.setText(TextUtils.isEmpty(tourismBean.getContent()) ? "无" : tourismBean.getContent());

        roomBtn = (TextView) findViewById(R.id.grt_room_btn);
        roomBtn.setOnClickListener(this);
        seatBtn = (TextView) findViewById(R.id.get_seat_btn);
        seatBtn.setOnClickListener(this);
        // The hotel and reservation buttons are made visible only when their flag equals 1.
        // Otherwise they keep the visibility set in the layout.
        if (tourismBean.getRelationHotel() == 1) {
            roomBtn.setVisibility(View.VISIBLE);
        }
        if (tourismBean.getRelationReservation() == 1) {
            seatBtn.setVisibility(View.VISIBLE);
        }
        RatingBar ratingBar = findViewById(R.id.tourism_level);

        ratingBar.setRating(tourismBean.getAverageScore());
        invateTv = findViewById(R.id.show_info);
        invatBtn = findViewById(R.id.show_btn);
        invatBtn.setOnClickListener(this);
        // The right title button opens TStoreIAddActivity with the claim id. It is shown only when
        // claimStatus is 0 and hidden otherwise.
        TextView invate = findViewById(R.id.hometitle_right);
        invate.setText("商家入驻");
        invate.setTextColor(Color.parseColor("#ec7043"));
        invate.setOnClickListener(this);
        emTypeTv = findViewById(R.id.tv_em_type);
        // With claimStatus 0 the screen switches to the invitation layout. The invite text and
        // button are shown, the ticket list and pager are hidden, the empty view is shown, and the
        // presenter gets the coordinates and the address view to fill in. No tickets are fetched
        // in this branch.
        if (tourismBean.getClaimStatus() == 0) {
            emTypeTv.setText(TextUtils.isEmpty(tourismBean.getType()) ? "景区类型：无" : "景区类型：" + tourismBean.getType());
            invate.setVisibility(View.VISIBLE);
            invate.setOnClickListener(this);
            invateTv.setVisibility(View.VISIBLE);
            invatBtn.setVisibility(View.VISIBLE);
            contentListView.setVisibility(View.GONE);
            findViewById(R.id.emty_view).setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            TextView adress=findViewById(R.id.tv_em_adress);
            new CookHousePresenter().getAdress(tourismBean.getLat(),tourismBean.getLon(),adress);
        } else {
            invate.setVisibility(View.GONE);
            // A free spot shows the free-ticket message and fetches nothing. Otherwise the "no
            // tickets set" message stays visible until getData's response hides it because tickets
            // came back.
            if (tourismBean.getFree() == 1) {
                emptyTv.setText("当前景区门票免费");
                emptyTv.setVisibility(View.VISIBLE);
            } else {
                emptyTv.setText("当前景区暂未设置门票信息");
                emptyTv.setVisibility(View.VISIBLE);
                getData();
            }
        }
        // Runs after both branches. When there is neither a video cover nor a picture string, the
        // pager is replaced by the empty view whatever claimStatus is.
        if (tourismBean.getVideoCoverUrl() == null && tourismBean.getPicture() == null) {
            findViewById(R.id.emty_view).setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        }

    }


    FoodTypeAdapter foodTypeAdapter;

    List<TicketsBean> tickets;
    /**
     * page and count01 are passed to findTicketsList unchanged. Nothing in this class changes
     * them, so each call sends page 1 and 20.
     */
    int page = 1;
    int count01 = 20;

    /**
     * 获取入驻景区的list门票信息
     */
    public void getData() {
        // The id is turned into a String by concatenating it with an empty string.
        new TourismPresenter().findTicketsList(tourismBean.getId() + "", page, count01, new BaseCallBack<BaseResponse<TicketsBean2>>() {
            @Override
            public void onSuccess(BaseResponse<TicketsBean2> ticketsBean2BaseResponse) {
                super.onSuccess(ticketsBean2BaseResponse);
                // Only a statusCode of 0 updates the lists. Any other response leaves the screen
                // as it is.
                if (ticketsBean2BaseResponse.getStatusCode() == 0) {
                    // tickets is refilled and the names are appended in the same order, so
                    // side-list index i names ticket i. That keeps the scroll sync and the
                    // tap-to-scroll in step.
                    tickets.clear();
                    tickets.addAll(ticketsBean2BaseResponse.getData().getData());
                    for (int i = 0; i < tickets.size(); i++) {
                        ticketNameList.add(tickets.get(i).getName());
                    }
                    if (tickets.size() == 0) emptyTv.setVisibility(View.VISIBLE);
                    else emptyTv.setVisibility(View.GONE);
                    foodTypeAdapter.notifyDataSetChanged();
                    foodAdapter.notifyDataSetChanged();
                    // A collection value of 1 selects the collect icon. collectIm is assigned in
                    // initShopView, which runs after init returns.
                    collectIm.setSelected(ticketsBean2BaseResponse.getData().getCollection()==1);
                }
            }
        });
    }

    /**
     * 构建typeRecycerView的Adapter
     */
    public class FoodTypeAdapter extends RecyclerView.Adapter<FoodTypeAdapter.TypeViewHolder> {

        private Context context;
        /**
         * Index of the highlighted name. It starts at 0, so the first ticket is highlighted before
         * any scroll or tap.
         */
        private int selectPosition = 0;

        public FoodTypeAdapter(Context context) {
            this.context = context;
        }

        @Override
        public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_food_type, viewGroup, false);
            return new TypeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TypeViewHolder viewHolder, int i) {
            // The selected row gets the white background and the selected text color. Every other
            // row gets the unselected colors, so rebinding an old row clears its highlight.
            if (selectPosition == i) {
                viewHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.text_color_027));
                viewHolder.textView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            } else {
                viewHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.text_color_026));
                viewHolder.textView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_color_019));
            }
            viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the flag before scrolling. The content list jumps to the same index
                    // because both lists share one order, and the flag is cleared in a runnable
                    // posted to the list, so onScrolled calls that arrive before it runs do not
                    // re-select.
                    typeCLick = true;
                    setItemChange(i);
                    contentListView.scrollToPosition(i);
                    contentListView.post(() -> typeCLick = false);
                }
            });
            viewHolder.textView.setText(ticketNameList.get(i));
        }

        /**
         * Redraws the old and the new row, then records the new index, so that on rebind only the
         * new row matches selectPosition. It notifies through the outer foodTypeAdapter field,
         * which holds this same adapter.
         */
        public void setItemChange(int position) {
            foodTypeAdapter.notifyItemChanged(selectPosition);
            foodTypeAdapter.notifyItemChanged(position);
            selectPosition = position;
        }

        @Override
        public int getItemCount() {
            return ticketNameList.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public class TypeViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public TypeViewHolder(@NonNull View itemView) {
                super(itemView);
                this.textView = itemView.findViewById(R.id.food_type_tv);
            }
        }
    }

    /**
     * Returns the text before the first comma, or the whole string when there is no comma.
     */
    public String getImageFromPicture(String url) {
        String[] arr = url.split(",");
        return arr[0];
    }

    /**
     * Total price of the cart, the sum of cost times count. E.g. a ticket at 30 with count 2 and
     * one at 15 with count 1 give 75.
     */
    public double getMoney() {
        double num = 0;
        for (int i = 0; i < addList.size(); i++) {
            TicketsBean bean = addList.get(i);
            num += addList.get(i).getCost() * bean.getCount();
        }
        return num;
    }

    /**
     * Total number of tickets in the cart, the sum of every entry's count.
     */
    public int getAllCount() {
        int num = 0;
        for (int i = 0; i < addList.size(); i++) {
            num += addList.get(i).getCount();
        }
        return num;
    }

    /**
     * Returns the last index whose name equals the given name, or 0 when none matches. E.g.
     * ["A","B","A"] with "A" gives 2.
     */
    public int getFoodTypeClickItem(String name) {
        int position = 0;
        for (int i = 0; i < ticketNameList.size(); i++) {
            if (name.equals(ticketNameList.get(i))) {
                position = i;
            }
        }
        return position;
    }

    /**
     * 将目标位置滚动到列表中间
     */
    public void moveToMiddle(RecyclerView mRecyclerView, int position) {
        // 第一个可见位置
        int firstItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // 最后一个可见位置
        int lastItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // 中间位置
        int middle = (firstItem + lastItem) / 2;
        // 中间位置与目标位置的距离
        int n = position - middle;
        // n is the distance between the target and the middle visible item. E.g. with items 3 to 9
        // visible the middle is 6, and a target of 8 gives n = 2.
        if (n < 0) {
            n = -n;
        }
        // When the distance reaches the number of attached child views, there is no child at index
        // n to measure, so the list just jumps to the target.
        if (n >= mRecyclerView.getChildCount()) {
            mRecyclerView.scrollToPosition(position);
            return;
        }
        // 中间位置前面，scrollBy负向滚动
        if (position < middle) {
            // The offset is the top of the child at index n among the attached children, which is
            // relative to the first visible item. For a target above the middle that top is
            // negated, which turns it into the opposite scroll direction.
            mRecyclerView.scrollBy(0, -mRecyclerView.getChildAt(n).getTop());
        }
        // 中间位置后面，scrollBy正向滚动
        else {
            // For a target at or below the middle it scrolls by that child's top, e.g. 240 px when
            // child 2 starts 240 px below the list's top.
            mRecyclerView.scrollBy(0, mRecyclerView.getChildAt(n).getTop());
        }
    }

    TextView invateTv;
    TextView invatBtn;

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view registered in init and initShopView, and the
        // view id selects the case.
        switch (v.getId()) {
            case R.id.tv_shopping:
                showShoppingList();
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.open_more:
                // Expands the full information panel and hides the short type line. close_more
                // reverses these three views.
                showMore = true;
                openMore.setVisibility(View.GONE);
                moreView.setVisibility(View.VISIBLE);
                emTypeTv.setVisibility(View.GONE);
                break;
            case R.id.tv_clear_food:
                hideShoppingList();
                // Each cart entry's count is reset before the cart is cleared, because they are
                // the same objects shown in the ticket list. The list redraw and refrenceNum then
                // show zero everywhere.
                for (int i=0;i<addList.size();i++){
                    addList.get(i).setCount(0);
                }
                addList.clear();
                mTvNum.setVisibility(View.GONE);
                mTvMoney.setText("");
                mTvShopping.setEnabled(false);
                mTvPay.setEnabled(false);
                foodAdapter.notifyDataSetChanged();
                ticketsInfoFragment.refrenceNum();
                break;
            case R.id.tv_pay:
                // Paying with an empty cart only shows a toast, and no order screen opens.
                if (addList==null||addList.size()==0){
                    ToastUtil.showToast("请选择先选择门票");
                    return;
                }
                Intent intent=new Intent(TourismDetailActivity.this, TourismAddOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("tourismBean", tourismBean);
                intent.putExtras(bundle);
                // The cart list is passed as a Serializable extra, so TicketsBean must be
                // Serializable when the intent is delivered.
                intent.putExtra("tickets",addList);
                // Ticket count and total go to the order screen as strings, built by getAllCount
                // and getMoney.
                intent.putExtra("count",""+getAllCount());
                // The order screen shows the total and parses it for the payment, so it goes as a plain number.
                intent.putExtra("money",String.valueOf(getMoney()));
                startActivity(intent);
                break;
            case R.id.close_more:
                showMore = false;
                moreView.setVisibility(View.GONE);
                emTypeTv.setVisibility(View.VISIBLE);
                openMore.setVisibility(View.VISIBLE);
                break;
            case R.id.hometitle_right:
                // The merchant screen receives the spot's claim id under "id".
                Intent intent1 = new Intent(TourismDetailActivity.this, TStoreIAddActivity.class);
                intent1.putExtra("id", tourismBean.getClaimId());
                startActivity(intent1);
                break;
            case R.id.show_btn:
                startActivity(new Intent(TourismDetailActivity.this, StoreInviteActivity.class));
                break;
            case R.id.grt_room_btn://前往民宿
                // Opens the hotel screen with type 1, the no-header flag and this spot's id.
                Intent roomItent = new Intent(this, MainhotelDeatailActivity.class);
                roomItent.putExtra("noshowhead", 1);
                roomItent.putExtra("type", 1);
                roomItent.putExtra("beanid", tourismBean.getId());
                startActivity(roomItent);
                break;
            case R.id.get_seat_btn://餐厅预定
                // The reservation screen gets the spot id and owner id as strings, plus type 1.
                Intent seatItent = new Intent(this, TourismSeatDetailActivity.class);
                seatItent.putExtra("infoId",tourismBean.getId()+"");
                seatItent.putExtra("type",1);
                seatItent.putExtra("userId",tourismBean.getUserId()+"");
                startActivity(seatItent);
                break;
            case R.id.collection_view://收藏
                // The presenter receives the spot id and the icon view, so it can update the icon
                // after the call.
                new TourismPresenter().addScenicSpotCollect(tourismBean.getId()+"",collectIm);
                break;
            default:
                break;
        }
    }

    /**
     * Flight time of the image in milliseconds. The cart button's own scale runs for 300 ms of it.
     */
    private final int ANIM_DURATION = 700;
    /**
     * Screen position of the cart button. It is measured on the first animation, once layout has
     * happened, and a stored x of 0 counts as not yet measured.
     */
    private int[] shoppingCarXy = new int[2];
    /**
     * Pool of flying images. An image is hidden when its flight ends and is then reused instead of
     * adding new views.
     */
    private List<ImageView> mAnimViews = new ArrayList<>();

    /**
     * 显示动画
     */
    public void showAddFoodAnim(String url, int[] location) {
        // getLocationOnScreen fills the array in place with x and y.
        if (shoppingCarXy[0] == 0) {
            mTvShopping.getLocationOnScreen(shoppingCarXy);
        }
        ImageView iv = null;
        boolean hasAnim = false;
        // Takes the first pooled image that is not shown. A new one is created only when every
        // pooled image is still in flight.
        for (int i = 0; i < mAnimViews.size(); i++) {
            if (!mAnimViews.get(i).isShown()) {
                iv = mAnimViews.get(i);
                hasAnim = true;
                break;
            }
        }
        if (!hasAnim) {
            iv = new ImageView(this);
            // New images are 25 dp square and stay in the container and pool for the life of the
            // screen.
            iv.setLayoutParams(new FrameLayout.LayoutParams(Common.dip2px(this, 25), Common.dip2px(this, 25)));
            mFlAddAnim.addView(iv);
            mAnimViews.add(iv);
        }
        if (glide == null) {
            glide = Glide.with(TourismDetailActivity.this);
        }
        if (iv != null) {
            // The path is prefixed with the file host and cropped to a circle before the image
            // becomes visible and starts moving.
            glide.load(FileHttpHelper.qiniuHostUrl + url).apply(new RequestOptions().optionalCircleCrop()).into(iv);
            iv.setVisibility(View.VISIBLE);
            // The flight starts 10 dp above the screen position passed in.
            startAddFoodAnim(iv, location[0], location[1] - Common.dip2px(this, 10));
        }
    }

    /**
     * 抛物线动画和购物车缩放动画
     */
    private void startAddFoodAnim(ImageView iv, float startX, float startY) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(ANIM_DURATION);
        // ObjectAnimator.ofFloat with two property names and a Path exists from API 21. Older
        // devices take the else branch with two separate animators.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Path p = new Path();
            p.moveTo(startX, startY);
            // Curve from the start point to 10 dp right of the cart. E.g. a start of (400, 1200)
            // and a cart at (80, 1800) give control points (280, 1000) and (30, 1350), so the
            // image rises before it drops.
            p.cubicTo(startX - 120, startY - 200, shoppingCarXy[0] - 50, startY + 150, shoppingCarXy[0] + Common.dip2px(this, 10), shoppingCarXy[1]);
            // The path's coordinates drive translationX and translationY, which are offsets from
            // where the image sits in the container.
            ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(iv, "translationX", "translationY", p);
            mObjectAnimator.setInterpolator(new EaseCubicInterpolator(0, 0.15f, 1, 0));
            animatorSet.play(mObjectAnimator);
            animatorSet.start();
        } else {
            // Fallback: x moves straight to the cart while y passes through three values, up 200
            // px and then down to the cart's y.
            ObjectAnimator oaTransX = ObjectAnimator.ofFloat(iv, "translationX", startX, shoppingCarXy[0] + Common.dip2px(this, 10));
            oaTransX.setDuration(ANIM_DURATION);
            oaTransX.setInterpolator(new AccelerateDecelerateInterpolator());
            ObjectAnimator oaTransY = ObjectAnimator.ofFloat(iv, "translationY", startY, startY - 200, shoppingCarXy[1]);
            oaTransY.setInterpolator(new EaseCubicInterpolator(0, 0.44f, 0.99f, 0.66f));
            oaTransY.setDuration(ANIM_DURATION);
            animatorSet.play(oaTransX).with(oaTransY);
            animatorSet.start();
        }

        //设置缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);//动画时间
        scaleAnimation.setRepeatCount(0);//设置循环,-1表示一直
        mTvShopping.startAnimation(scaleAnimation);

        // The listener is added after start(). It still gets the end event, because the 700 ms run
        // has not finished by then.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //让起始位置重新执行时,视图不可见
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
     * refresh Shopcar data
     */
    public void refrenceResultList(TicketsBean ticketsBean) {
        // A positive count adds the bean unless an entry with the same id is already there. A
        // count of 0 removes this exact object, which is the one the list buttons hold.
        if (ticketsBean.getCount() > 0) {
            boolean hasInList = false;
            for (int i = 0; i < addList.size(); i++) {
                if (addList.get(i).getId() == ticketsBean.getId()) {
                    hasInList = true;
                }
            }
            if (!hasInList) {
                addList.add(ticketsBean);
            }
        } else {
            addList.remove(ticketsBean);
        }
        // The cart list, badge, total and button states are refreshed on every call, whether the
        // bean was added, kept or removed.
        mShoppingAdapter.notifyDataSetChanged();
        // An empty cart disables the cart and pay buttons and slides the cart panel closed.
        if (addList.size() > 0) {
            mTvNum.setVisibility(View.VISIBLE);
            mTvShopping.setEnabled(true);
            mTvPay.setEnabled(true);
        } else {
            mTvNum.setVisibility(View.GONE);
            mTvShopping.setEnabled(false);
            mTvPay.setEnabled(false);
            hideShoppingList();
        }
        // Badge text is the summed count and the total is prefixed with ￥, e.g. "3" and "￥75.0".
        mTvNum.setText(getAllCount()+"");
        mTvMoney.setText("￥"+getMoney());
        // The fragment is refreshed only when it is showing the same ticket id, so its quantity
        // stays in step with the list.
        if (ticketsInfoFragment != null && ticketsInfoFragment.getmFoodBean() != null && ticketsInfoFragment.getmFoodBean().getId() == ticketsBean.getId()) {
            ticketsInfoFragment.refrenceData(ticketsBean);
        }
    }

    private void showShoppingList() {
        // Toggles the panel. A second tap on the cart slides it closed.
        if (mLlShoppingList.getVisibility() == View.VISIBLE) {
            hideShoppingList();
        } else {
            mLlShoppingList.setVisibility(View.VISIBLE);
            mLlForAnim.setAnimation(AnimationUtils.loadAnimation(this, R.anim.go_up_to_show));

        }
    }

    private void hideShoppingList() {
        // The panel becomes GONE only when the slide-down ends, so the animation stays visible.
        // This also runs when the panel is already hidden, e.g. on clear.
        Animation goToHide = AnimationUtils.loadAnimation(this, R.anim.go_down_to_hide);
        goToHide.setAnimationListener(new Animation.AnimationListener() {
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
        mLlForAnim.startAnimation(goToHide);
    }

    /**
     * Rows of the cart panel, backed directly by addList.
     */
    private class ShoppingAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return addList.size();
        }

        @Override
        public Object getItem(int position) {
            return addList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_food_simple, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TicketsBean ticketsBean=addList.get(position);

            holder.mTvFoodName.setText(ticketsBean.getName());

            // The count text is written only for positive counts.
            if (ticketsBean.getCount() > 0) {
                holder.mTvCount.setText(ticketsBean.getCount() + "");
            }

            // Cart row buttons change the shared bean, then go through refrenceResultList and
            // redraw the ticket list so both views agree.
            holder.mIbAdd.setOnClickListener((v) -> {
                ticketsBean.setCount(ticketsBean.getCount() + 1);
                refrenceResultList(ticketsBean);
                foodAdapter.notifyDataSetChanged();
            });

            holder.mIbDelete.setOnClickListener((v) -> {
                // The count never goes below zero, and reaching zero removes the entry from the
                // cart.
                if (ticketsBean.getCount() > 0) {
                    ticketsBean.setCount(ticketsBean.getCount() - 1);
                }
                refrenceResultList(ticketsBean);
                foodAdapter.notifyDataSetChanged();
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
     * Ticket rows, backed by tickets.
     */
    private class FoodAdapter extends RecyclerView.Adapter<FoodAdapter.FoodViewHolder> {

        private Context context;

        public FoodAdapter(Context context) {
            this.context = context;
        }

        @Override
        public FoodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_tourism_content, parent, false);
            return new FoodViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull FoodViewHolder holder, int position) {
            TicketsBean ticketsBean = tickets.get(position);
            // picture must be non-null. Only its first comma-separated path is used as the cover.
            String[] picture = ticketsBean.getPicture().split(",");
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + picture[0]).apply(new RequestOptions().transform(new RoundedCorners(20))).into(holder.mIvCover);
            holder.ticName.setText(ticketsBean.getName());
            holder.moneyTv.setText("￥" + ticketsBean.getCost());
            holder.tourismNmae.setText(tourismBean.getScenicSpotName());
            holder.tourismInfo.setText(ticketsBean.getDescribes());
            holder.conuntTv.setText(ticketsBean.getCount() + "");
            // INVISIBLE keeps the row layout in place, so the add button does not shift when the
            // count reaches zero.
            if (ticketsBean.getCount() == 0) {
                holder.mIbDelete.setVisibility(View.INVISIBLE);
                holder.conuntTv.setVisibility(View.INVISIBLE);
            } else {
                holder.mIbDelete.setVisibility(View.VISIBLE);
                holder.conuntTv.setVisibility(View.VISIBLE);
            }
            holder.mIbAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is updated in place instead of being re-bound, then the flight
                    // starts from the add button's screen position with the ticket's first
                    // picture.
                    ticketsBean.setCount(ticketsBean.getCount() + 1);
                    refrenceResultList(ticketsBean);
                    holder.conuntTv.setText(ticketsBean.getCount() + "");
                    holder.mIbDelete.setVisibility(View.VISIBLE);
                    holder.conuntTv.setVisibility(View.VISIBLE);
                    int[] mLoc = new int[2];
                    v.getLocationOnScreen(mLoc);
                    showAddFoodAnim(getImageFromPicture(ticketsBean.getPicture()), mLoc);
                }
            });

            // Decrements with a floor of zero, refreshes the cart, and hides the minus button and
            // count when the count reaches zero.
            holder.mIbDelete.setOnClickListener((v) -> {
                if (ticketsBean.getCount() > 0) {
                    ticketsBean.setCount(ticketsBean.getCount() - 1);
                }
                refrenceResultList(ticketsBean);
                holder.conuntTv.setText(ticketsBean.getCount() + "");
                if (ticketsBean.getCount() == 0) {
                    holder.mIbDelete.setVisibility(View.INVISIBLE);
                    holder.conuntTv.setVisibility(View.INVISIBLE);
                }
            });
            // Tapping a row shows the detail fragment, which also clears hide, then loads this
            // ticket into it.
            holder.itemView.setOnClickListener((v1) -> {
                showTourismFragment();
                ticketsInfoFragment.refrenceData(ticketsBean);
            });
        }

        @Override
        public int getItemCount() {
            return tickets.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class FoodViewHolder extends RecyclerView.ViewHolder {
            public TextView ticName;
            public ImageView mIvCover;
            public TextView tourismNmae;
            private TextView tourismInfo;
            private TextView moneyTv;
            private TextView conuntTv;
            private ImageButton mIbDelete;
            private ImageButton mIbAdd;

            public FoodViewHolder(@NonNull View itemView) {
                super(itemView);
                this.ticName = itemView.findViewById(R.id.tic_name);
                this.mIvCover = itemView.findViewById(R.id.cover_im);
                this.tourismNmae = itemView.findViewById(R.id.tourism_name);
                this.tourismInfo = itemView.findViewById(R.id.tourism_info);
                this.moneyTv = itemView.findViewById(R.id.money_tv);
                this.conuntTv = itemView.findViewById(R.id.tv_count);
                this.mIbDelete = itemView.findViewById(R.id.ib_delete);
                this.mIbAdd = itemView.findViewById(R.id.ib_add);
            }
        }
    }

    /**
     * Index table for levels: entry 0 is "无", and entries 1 to 5 are the A grades.
     */
    String[] tourismLevel = {"无", "A级风景区", "2A级风景区", "3A级风景区", "4A级风景区", "5A级风景区"};

    /**
     * imageList is what the pager shows, an optional video followed by the pictures. imageList2
     * holds only the pictures for the full-screen viewer.
     */
    public class Myadapter extends PagerAdapter {
        private Context context;
        List<String> imageList;
        List<String> imageList2;

        public Myadapter(Context context) {
            this.context = context;
            imageList = new ArrayList<>();
            imageList2 = new ArrayList<>();
        }

        /**
         * E.g. video "a.mp4" and pictures ["p1", "p2"] give imageList ["a.mp4", "p1", "p2"] and
         * imageList2 ["p1", "p2"]. The video is added only through this method, which init calls
         * only when there are pictures.
         */
        public void setData(List<String> list) {
            imageList.clear();
            imageList2.clear();
            imageList2.addAll(list);
            if (tourismBean.getVideoUrl() != null && tourismBean.getVideoUrl().length() != 0)
                imageList.add(tourismBean.getVideoUrl());
            imageList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }


        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_ticket_image_item, null, false);
            ImageView imageIv = view.findViewById(R.id.image_iv);
            TextView tvPosition = view.findViewById(R.id.image_position);
            ImageView playBtn = view.findViewById(R.id.play_btn);
            // Page label such as "2/3", numbered from 1 and counting the video entry.
            tvPosition.setText((position + 1) + "/" + imageList.size());
            // Every entry, including a video path, is loaded through Glide with the file host
            // prefix, center-cropped and given rounded corners.
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + imageList.get(position)).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(imageIv);
            // The play button appears only on page 0 and only when that entry ends with ".mp4".
            if (position == 0 && imageList.get(0).endsWith(".mp4"))
                playBtn.setVisibility(View.VISIBLE);
            else playBtn.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 0 && imageList.get(position).endsWith(".mp4")) {
                        VideoPlayActivity.start(context, imageList.get(position), 0, 0);
                    } else {
                        // 首项为视频时，图片下标需前移一位
                        int imagePosition = position;
                        if (imageList.get(0).endsWith(".mp4")) {
                            imagePosition = position - 1;
                        }
                        // E.g. with ["a.mp4", "p1", "p2"], tapping page 2 (p2) opens the viewer at
                        // index 1 of ["p1", "p2"].
                        new ImgScanHelper(context, imageList2, imagePosition).show();
                    }
                }
            });
            // The inflated view itself is returned as the page key, which is why isViewFromObject
            // compares by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key is the page view, so it can be removed from the container directly.
            container.removeView((View) object);
        }
    }

    /**
     * True while the detail fragment is hidden. onKeyDown reads it to choose between closing the
     * screen and hiding the fragment.
     */
    boolean hide = true;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here. With the fragment hidden the screen closes; otherwise
        // the fragment is hidden first.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (hide) finish();
            else hideFoodDetailFragment();
            // Returning true skips the default key handling, so the back key only does what the
            // two lines above choose.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resets hide so the next back press closes the screen.
     */
    public void hideFoodDetailFragment() {
        hide = true;
        // Each hide or show commit also adds its own back stack entry.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.hide(ticketsInfoFragment);
        fragmentTransaction.commit();
    }

    /**
     * Clears hide so the next back press only hides the fragment.
     */
    public void showTourismFragment() {
        // Set before the transaction, so a back press right after the tap already hides the
        // fragment instead of closing the screen.
        hide = false;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.show(ticketsInfoFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerBroadcas call in onCreate.
        unregisterReceiver(broadCase);
    }
}
