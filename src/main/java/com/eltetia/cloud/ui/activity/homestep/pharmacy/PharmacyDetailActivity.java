/*
 * Shows one pharmacy's details and lets the user fill a drug cart before ordering. The pharmacy
 * arrives as a serialized PharmacyBean intent extra; initView fills the header, media strip,
 * category list and drug list from it, and initShopView then wires the cart bar. Picking a
 * category calls initData, which fetches that category's drugs from
 * PharmacyContract.findPharDrugsList. The add and delete buttons change the count on a drug object
 * and pass it to refrenceResultList, which keeps addList, the badge and the total price in step;
 * each add also flies a small icon toward the cart button. Pharmacies with claimStatus 0 show an
 * invite prompt instead of drugs, and no drug request is made for them.
 */
package com.eltetia.cloud.ui.activity.homestep.pharmacy;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Path;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PharmacyBean;
import com.eltetia.cloud.http.bean.PharmacydrugsBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.homehotel.BusinessJoinHotelActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.StoreInviteActivity;
import com.eltetia.cloud.ui.activity.record.VideoPlayActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.ui.presenter.contract.PharmacyContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.EaseCubicInterpolator;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 药房详情
 */
public class PharmacyDetailActivity extends BaseActivity implements View.OnClickListener {
    ImageView collectIm;
    RecyclerView imageListView;
    TextView emptyTv;
    View moreView;
    /**
     * Page index sent with every drug request; nothing here assigns it, so it keeps its default 0.
     */
    int page;
    RecyclerView typeListView;
    BaseQuickAdapter typeAdapter;
    RecyclerView detailListView;
    BaseQuickAdapter detailAdapter;
    /**
     * Cart contents: at most one entry per drug id, each with a count above zero, and each the
     * same object the drug list shows, so a count change is seen in both places.
     */
    ArrayList<PharmacydrugsBean.Pharmacydrugs> addList = new ArrayList<>();
    /**
     * Category labels. A row's position here is the type number sent to the server, and a drug's
     * natureType is read back as an index into this array, so both must stay in this order.
     */
    String[] typeList = {"中西成药", "西药", "中成药", "中药材", "中药饮片", "化学药品", "抗生素", "生化药品", "放射性药品", "血清", "疫苗",
            "血液制品", "诊断药品", "保健药品", "保健器械", "护理护具", "健康服务", "其他"};
    TextView invateTv;
    TextView invatBtn;
    boolean typeCLick = false;
    /**
     * Category row currently drawn as selected; it starts at 0, matching the first data load.
     */
    int selectPosition = 0;
    private PharmacyBean pharmacyBean;
    private RequestManager glide;
    private TextView mTvMoney;
    private RecyclerView mLvFood;
    private TextView mTvPay;
    private View mTvCollect;
    private LinearLayout mLlShoppingList;
    private TextView mTvShopping;
    private FrameLayout mFlAddAnim;
    /**
     * Screen coordinates of the cart button, measured the first time an add animation runs and
     * reused after that.
     */
    private int[] shoppingCarXY = new int[2];
    /**
     * Pool of flying icons. A hidden view is reused before a new one is created, so rapid taps do
     * not keep adding views to the overlay.
     */
    private List<ImageView> mAnimViews = new ArrayList<>();

    /* 动画时长 */
    private final int ANIM_DURATION = 700;
    private TextView mTvNum;
    private LinearLayout mLlForAnim;
    private BaseQuickAdapter mShoppingAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacy_detail);

        // initView must run first: it sets pharmacyBean, which initShopView reads.
        initView();
        initShopView();
    }

    private void initView() {
        // The starting intent must carry a PharmacyBean under the key "PharmacyBean"; everything
        // below reads from it.
        pharmacyBean = (PharmacyBean) getIntent().getExtras().getSerializable("PharmacyBean");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText(pharmacyBean.getPharmacyName());
        ((TextView) findViewById(R.id.name_tv)).setText(pharmacyBean.getPharmacyName());
        ((RatingBar) findViewById(R.id.tourism_level)).setRating(pharmacyBean.getAverageScore());

        TextView opentimeTv = findViewById(R.id.open_time);
        // openType 0 means open all day; any other value shows the open and close times joined by
        // a dash.
        if (pharmacyBean.getOpenType() == 0)
            opentimeTv.setText("营业时间:" + "全天营业");
        else
            opentimeTv.setText("营业时间:" + pharmacyBean.getOpenTime() + "-" + pharmacyBean.getCloseTime());

        ((TextView) findViewById(R.id.adress_tv)).setText(pharmacyBean.getAddress());
        // level_tv is not filled here; the view is handed to CookHousePresenter.getAdress together
        // with the pharmacy's latitude and longitude.
        new CookHousePresenter().getAdress(pharmacyBean.getLat(),
                pharmacyBean.getLon(), (TextView) findViewById(R.id.level_tv));

        ((TextView) findViewById(R.id.types_tv)).setText(pharmacyBean.getDistributionMode() == 0 ? "免费配送" : "满额配送");
        ((TextView) findViewById(R.id.tips_tv)).setText(pharmacyBean.getTips());
        ((TextView) findViewById(R.id.content_tv)).setText(pharmacyBean.getContent());
        findViewById(R.id.close_more).setOnClickListener(this);
        findViewById(R.id.open_more).setOnClickListener(this);

        emptyTv = findViewById(R.id.show_tv);
        moreView = findViewById(R.id.more_view);
        imageListView = findViewById(R.id.recyclerview);
        // Horizontal strip of media items, each item being one path string.
        imageListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_ticket_image_item) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Position label, one-based: the first of three items reads "1/3".
                helper.setText(R.id.image_position, helper.getLayoutPosition() + 1 + "/" + getItemCount());
                // Each stored path is appended to FileHttpHelper.qiniuHostUrl to form the load
                // URL, then center-cropped with 10 px rounded corners.
                Glide.with(PharmacyDetailActivity.this).load(FileHttpHelper.qiniuHostUrl + item).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into((ImageView) helper.getView(R.id.image_iv));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String url = (String) adapter.getData().get(position);
                // An .mp4 in first place opens the video player. An .mp4 anywhere else opens the
                // image viewer at position minus one, and any other item opens it at its own
                // position. For example, an image at position 2 opens at index 2, while an .mp4 at
                // position 2 opens at index 1.
                if (position == 0 && url.endsWith(".mp4"))
                    VideoPlayActivity.start(PharmacyDetailActivity.this, url, 0, 0);
                else if (url.endsWith(".mp4"))
                    new ImgScanHelper(PharmacyDetailActivity.this, url, position - 1).show();
                else
                    new ImgScanHelper(PharmacyDetailActivity.this, url, position).show();
            }
        });
        imageListView.setAdapter(adapter);

        // picture holds comma-separated paths, so "a.jpg,b.jpg" gives two strip items. Null or
        // empty leaves the strip without data.
        if (pharmacyBean.getPicture() != null && pharmacyBean.getPicture().length() != 0) {
            adapter.setNewData(Arrays.asList(pharmacyBean.getPicture().split(",")));
        }
        typeListView = findViewById(R.id.food_type_listview);
        typeListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Category list backed by the fixed typeList array.
        typeAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_food_type, Arrays.asList(typeList)) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Only the row matching selectPosition gets the highlight colours. The other
                // branch resets colours explicitly, because rows are recycled and would otherwise
                // keep an old highlight.
                if (selectPosition == helper.getLayoutPosition()) {
                    helper.setTextColor(R.id.food_type_tv, ContextCompat.getColor(PharmacyDetailActivity.this, R.color.text_color_027));
                    helper.setBackgroundColor(R.id.food_type_tv, ContextCompat.getColor(PharmacyDetailActivity.this, R.color.white));
                } else {
                    helper.setTextColor(R.id.food_type_tv, ContextCompat.getColor(PharmacyDetailActivity.this, R.color.text_color_026));
                    helper.setBackgroundColor(R.id.food_type_tv, ContextCompat.getColor(PharmacyDetailActivity.this, R.color.bg_color_019));
                }
                helper.setText(R.id.food_type_tv, item);
            }
        };
        typeListView.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Record the choice and redraw every row so the old highlight clears, then load
                // drugs using the row position as the type number.
                selectPosition = position;
                typeAdapter.notifyDataSetChanged();
                initData(position);
            }
        });
        detailListView = findViewById(R.id.food_list_listview);
        detailListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        detailAdapter = new BaseQuickAdapter<PharmacydrugsBean.Pharmacydrugs, BaseViewHolder>(R.layout.item_pharmacy_content) {
            @Override
            protected void convert(BaseViewHolder helper, PharmacydrugsBean.Pharmacydrugs item) {
                helper.setText(R.id.tourism_name, item.getName());
                // natureType is used directly as an index, so it has to fall within 0 to 17, the
                // 18 labels of typeList.
                helper.setText(R.id.tic_name, typeList[item.getNatureType()]);
                helper.setText(R.id.money_tv, item.getCost() + "");
                // Only the first path of the drug's comma-separated picture list is used as its
                // cover.
                Glide.with(PharmacyDetailActivity.this).load(FileHttpHelper.qiniuHostUrl + item.getPicture().split(",")[0]).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(DisplayUtils.dp2px(PharmacyDetailActivity.this, 5)))).into((ImageView) helper.getView(R.id.cover_im));
                helper.setText(R.id.tv_count, item.getCount() + "");
                // The add and delete buttons are registered as child views, so their taps go to
                // the OnItemChildClickListener below and not to the row click.
                helper.addOnClickListener(R.id.ib_delete);
                helper.addOnClickListener(R.id.ib_add);
            }
        };
        detailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The count view is looked up by adapter position so this one row can be updated
                // without rebinding the whole list.
                TextView countTv = (TextView) adapter.getViewByPosition(detailListView, position, R.id.tv_count);
                PharmacydrugsBean.Pharmacydrugs ticketsBean = (PharmacydrugsBean.Pharmacydrugs) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ib_add:
                        // Raise the count, then sync the cart so addList, the badge and the total
                        // already include this unit.
                        ticketsBean.setCount(ticketsBean.getCount() + 1);
                        refrenceResultList(ticketsBean);
                        countTv.setText(ticketsBean.getCount() + "");
                        // After the first add, the delete button and count become visible for this
                        // row.
                        adapter.getViewByPosition(detailListView, position, R.id.ib_delete).setVisibility(View.VISIBLE);
                        countTv.setVisibility(View.VISIBLE);
                        int[] start_location = new int[2];
                        // The animation starts from the add button's on-screen position.
                        view.getLocationOnScreen(start_location);
                        showAddFoodAnim(getImageFromPicture(ticketsBean.getPicture()), start_location);
                        break;
                    case R.id.ib_delete:
                        // The count stops at zero, so a delete at zero changes nothing.
                        // refrenceResultList still runs and makes sure the drug is out of the
                        // cart.
                        if (ticketsBean.getCount() > 0)
                            ticketsBean.setCount(ticketsBean.getCount() - 1);
                        refrenceResultList(ticketsBean);
                        countTv.setText(ticketsBean.getCount() + "");
                        // At zero, both the tapped delete button and the count are hidden, but
                        // they keep their layout space because INVISIBLE is used.
                        if (ticketsBean.getCount() == 0) {
                            view.setVisibility(View.INVISIBLE);
                            countTv.setVisibility(View.INVISIBLE);
                        }
                        break;
                }
            }
        });
        detailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens the drug's own detail screen, passing its id and ishidebtn set
                // to 1.
                PharmacydrugsBean.Pharmacydrugs ticketsBean = (PharmacydrugsBean.Pharmacydrugs) adapter.getData().get(position);
                Intent intent = new Intent(PharmacyDetailActivity.this, PharmacyDrugsDetailActivity.class);
                intent.putExtra("drugsid", ticketsBean.getId());
                intent.putExtra("ishidebtn", 1);
                startActivity(intent);
            }
        });
        detailListView.setAdapter(detailAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        TextView rigTv = findViewById(R.id.hometitle_right);
        rigTv.setText("商家入驻");
        rigTv.setTextColor(Color.parseColor("#ec7043"));
        rigTv.setOnClickListener(this);
        invateTv = findViewById(R.id.show_info);
        invatBtn = findViewById(R.id.show_btn);
        invatBtn.setOnClickListener(this);
        // Unclaimed pharmacy (claimStatus 0): show the invite text and button, hide the drug list
        // and load nothing. Otherwise the merchant-join title button is hidden and category 0 is
        // loaded to match the initial selection.
        if (pharmacyBean.getClaimStatus() == 0) {
            rigTv.setOnClickListener(this);
            invateTv.setVisibility(View.VISIBLE);
            invatBtn.setVisibility(View.VISIBLE);
            detailListView.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_em_adress)).setText(pharmacyBean.getAddress());
        } else {
            rigTv.setVisibility(View.GONE);
            initData(0);
        }
        // The empty placeholder replaces the strip only when both the video cover and the picture
        // are null; an empty picture string does not trigger it.
        if (pharmacyBean.getVideoCoverUrl() == null && pharmacyBean.getPicture() == null) {
            findViewById(R.id.emty_view).setVisibility(View.VISIBLE);
            imageListView.setVisibility(View.GONE);
        }
    }

    private void initShopView() {
        ((TextView) findViewById(R.id.tv_house_name)).setText(pharmacyBean.getName());
        mTvCollect = findViewById(R.id.collection_view);
        collectIm = findViewById(R.id.collection_im);
        // The collect icon starts selected when the pharmacy's collection flag is 1.
        collectIm.setSelected(pharmacyBean.getCollection() == 1);
        mTvCollect.setOnClickListener(this);
        findViewById(R.id.tv_clear_food).setOnClickListener(this);
        findViewById(R.id.tv_exchange).setOnClickListener(this);
        mLlForAnim = (LinearLayout) findViewById(R.id.ll_for_anim);
        mLvFood = (RecyclerView) findViewById(R.id.lv_food);

        mLvFood.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mShoppingAdapter = new BaseQuickAdapter<PharmacydrugsBean.Pharmacydrugs, BaseViewHolder>(R.layout.item_food_simple) {
            @Override
            protected void convert(BaseViewHolder helper, PharmacydrugsBean.Pharmacydrugs item) {
                helper.setText(R.id.tv_food_name, item.getName());
                // The count text is set only when the count is above zero.
                if (item.getCount() > 0)
                    helper.setText(R.id.tv_count, item.getCount() + "");
                helper.addOnClickListener(R.id.ib_delete);
                helper.addOnClickListener(R.id.ib_add);
            }
        };
        mShoppingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PharmacydrugsBean.Pharmacydrugs ticketsBean = (PharmacydrugsBean.Pharmacydrugs) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ib_add:
                        // A cart row holds the same object as the drug list, so after the count
                        // changes, redrawing detailAdapter is enough to show the new number there
                        // too.
                        ticketsBean.setCount(ticketsBean.getCount() + 1);
                        refrenceResultList(ticketsBean);
                        detailAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ib_delete:
                        // As in the drug list, the count does not go below zero. At zero,
                        // refrenceResultList drops the drug from addList.
                        if (ticketsBean.getCount() > 0)
                            ticketsBean.setCount(ticketsBean.getCount() - 1);
                        refrenceResultList(ticketsBean);
                        detailAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        mShoppingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mLvFood.setAdapter(mShoppingAdapter);
        mTvMoney = findViewById(R.id.tv_money);
        mTvPay = (TextView) findViewById(R.id.tv_pay);
        mTvPay.setOnClickListener(this);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        // The count badge stays hidden until the cart holds something; refrenceResultList switches
        // it on and off.
        mTvNum.setVisibility(View.GONE);
        mLlShoppingList = (LinearLayout) findViewById(R.id.ll_shopping_list);
        mTvShopping = (TextView) findViewById(R.id.tv_shopping);
        mLlShoppingList.setOnClickListener(this);
        mTvShopping.setOnClickListener(this);
        mFlAddAnim = (FrameLayout) findViewById(R.id.fl_add_food_anim);
    }

    /**
     * Loads one category of drugs into the drug list. It does nothing for unclaimed pharmacies,
     * and asks for 50 items at the current page.
     */
    private void initData(int fortype) {
        if (pharmacyBean.getClaimStatus() == 0) {
            return;
        }
        new PharmacyContract().findPharDrugsList(pharmacyBean.getId(), fortype, page, 50, new BaseCallBack<BaseResponse<PharmacydrugsBean>>() {
            @Override
            public void onSuccess(BaseResponse<PharmacydrugsBean> model) {
                super.onSuccess(model);
                // Only statusCode 0 with a non-null body changes the views; any other reply leaves
                // the list as it was.
                if (model.getStatusCode() == 0 && model.getData() != null) {
                    // An empty or missing list shows the empty-state text in place of the drug
                    // list.
                    if (model.getData().getData() == null || model.getData().getData().size() == 0) {
                        emptyTv.setVisibility(View.VISIBLE);
                        detailListView.setVisibility(View.GONE);
                    } else {
                        List<PharmacydrugsBean.Pharmacydrugs> data = model.getData().getData();
                        // Drugs already in the cart are shown as the cart's own objects.
                        for (int i = 0; i < data.size(); i++) {
                            for (int j = 0; j < addList.size(); j++) {
                                // Drugs are matched by id, so counts carry across category
                                // switches. For example, if drug 7 is in the cart with count 2,
                                // reloading its category shows 2 again, and the buttons keep
                                // changing the cart's object.
                                if (addList.get(j).getId() == data.get(i).getId()) {
                                    data.set(i, addList.get(j));
                                    break;
                                }
                            }
                        }
                        detailAdapter.setNewData(data);
                        emptyTv.setVisibility(View.GONE);
                        detailListView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.collection_view:
                // Tapping only adds a favourite. An already selected icon makes the tap do
                // nothing, so there is no way to remove one here.
                if (!collectIm.isSelected()) {
                    addCollection();
                }
                break;
            case R.id.tv_pay:
                // Paying needs at least one drug in the cart; otherwise a toast is shown and
                // nothing else happens.
                if (addList == null || addList.size() == 0) {
                    ToastUtil.showToast("请选择先选择药品");
                    return;
                }
                intent = new Intent(this, PharmcyOrderAddActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("PharmacyBean", pharmacyBean);
                intent.putExtras(bundle);
                // The cart list, the total unit count (as a string) and the pharmacy all travel to
                // the order screen as intent extras.
                intent.putExtra("tickets", addList);
                intent.putExtra("count", getAllCount() + "");
                // The order screen shows the total and parses it for the payment, so it goes as a
                // plain number.
                intent.putExtra("money", String.valueOf(getMoney()));
                startActivity(intent);
                break;
            case R.id.show_btn:
                intent = new Intent(this, StoreInviteActivity.class);
                startActivity(intent);
                break;
            case R.id.close_more:
                moreView.setVisibility(View.GONE);
                break;
            case R.id.open_more:
                moreView.setVisibility(View.VISIBLE);
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                intent = new Intent(this, BusinessJoinHotelActivity.class);
                intent.putExtra("isbusinessin", true);
                intent.putExtra("claimId", pharmacyBean.getClaimId());
                intent.putExtra("pharmacy", 1);
                startActivity(intent);
                break;
        }
    }

    public void showAddFoodAnim(String pic, int[] startXY) {
        // The cart position is measured lazily, once layout has happened, and not measured again
        // while its x coordinate is non-zero.
        if (shoppingCarXY[0] == 0) {
            mTvShopping.getLocationOnScreen(shoppingCarXY);
        }
        boolean found = false;
        ImageView animView = null;
        // Take the first pooled icon that is not shown. An icon is hidden when its flight ends, so
        // it becomes free again at that point.
        for (int i = 0; i < mAnimViews.size(); i++) {
            if (!mAnimViews.get(i).isShown()) {
                animView = mAnimViews.get(i);
                found = true;
                break;
            }
        }
        // No free icon: create a 25 dp one, add it to the overlay frame and to the pool.
        if (!found) {
            animView = new ImageView(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    Common.dip2px(this, 25), Common.dip2px(this, 25));
            animView.setLayoutParams(layoutParams);
            mFlAddAnim.addView(animView);
            mAnimViews.add(animView);
        }
        if (glide == null) {
            glide = Glide.with(this);
        }
        if (animView != null) {
            glide.load(FileHttpHelper.qiniuHostUrl + pic).apply(new RequestOptions().optionalCircleCrop()).into(animView);
            animView.setVisibility(View.VISIBLE);
            // The flight starts 10 dp above the tapped button.
            startAddFoodAnim(animView, startXY[0], startXY[1] - Common.dip2px(this, 10));
        }
    }

    private void startAddFoodAnim(final ImageView iv, float xx, float yy) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(ANIM_DURATION);
        // On API 21 and above, the icon follows one cubic curve. It runs from (xx, yy) through
        // control points (xx−120, yy−200) and (cartX−50, yy+150) to (cartX+10 dp, cartY). For
        // example, with a start of (500, 1200), a cart at (100, 1800) and 10 dp equal to 30 px,
        // the control points are (380, 1000) and (50, 1350) and the end is (130, 1800).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Path path = new Path();
            path.moveTo(xx, yy);
            path.cubicTo(xx - 120, yy - 200, shoppingCarXY[0] - 50, yy + 150, shoppingCarXY[0] + Common.dip2px(this, 10), shoppingCarXY[1]);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv, "translationX", "translationY", path);
            objectAnimator.setInterpolator(new EaseCubicInterpolator(0, 0.15f, 1f, 0));
            animatorSet.play(objectAnimator);
            animatorSet.start();
        } else {
            // On older versions, x and y are animated separately. x moves from the start to the
            // cart, while y first rises 200 px and then falls to the cart's y; both run for the
            // same duration.
            final ObjectAnimator xTranslate = ObjectAnimator.ofFloat(iv, "translationX", new float[]{xx, shoppingCarXY[0] + Common.dip2px(this, 10)});
            xTranslate.setDuration(ANIM_DURATION);
            xTranslate.setInterpolator(new AccelerateDecelerateInterpolator());
            final ObjectAnimator yTranslate = ObjectAnimator.ofFloat(iv, "translationY", new float[]{yy, yy - 200, shoppingCarXY[1]});
            yTranslate.setInterpolator(new EaseCubicInterpolator(0, 0.44f, 0.99f, 0.66f));
            yTranslate.setDuration(ANIM_DURATION);
            animatorSet.play(xTranslate).with(yTranslate);
            animatorSet.start();
        }
        // 缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);//设置动画持续时间
        scaleAnimation.setRepeatCount(0);//设置重复次数

        // The cart button pulses, shrinking from full size to 0.8 about its centre over 300 ms,
        // while the icon is flying.
        mTvShopping.startAnimation(scaleAnimation);
        // The listener is attached after start but before the animation ends, so onAnimationEnd
        // still fires. Hiding the icon there is what lets showAddFoodAnim reuse it.
        animatorSet.addListener(new Animator.AnimatorListener() {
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
     * Brings the cart in line with one drug's count. A positive count adds the drug unless its id
     * is already present; zero removes it. It then refreshes the buttons, badge and total.
     */
    public void refrenceResultList(PharmacydrugsBean.Pharmacydrugs ticketsBean) {
        if (ticketsBean.getCount() > 0) {
            boolean isadd = false;
            for (int i = 0; i < addList.size(); i++) {
                if (addList.get(i).getId() == ticketsBean.getId()) {
                    isadd = true;
                    break;
                }
            }
            if (!isadd)
                addList.add(ticketsBean);
        } else {
            // remove(Object) takes out the first element equal to this object, so this relies on
            // the cart holding the same object the caller passes in.
            addList.remove(ticketsBean);
        }
        // This refreshes mShoppingAdapter's rows; that adapter holds its own data list, not
        // addList.
        mShoppingAdapter.notifyDataSetChanged();
        if (addList.size() > 0) {
            mTvNum.setVisibility(View.VISIBLE);
            mTvShopping.setEnabled(true);
            mTvPay.setEnabled(true);
        } else {
            mTvNum.setVisibility(View.GONE);
            mTvShopping.setEnabled(false);
            mTvPay.setEnabled(false);
            // When the cart becomes empty, the badge is hidden, cart and pay are disabled, and the
            // cart list slides away.
            hideShoppingList();
        }
        // Badge and price come from the whole cart. For example, counts 2 and 1 show "3", and with
        // costs 12.5 and 3.2 the price shows "￥28.2".
        mTvNum.setText(getAllCount() + "");
        mTvMoney.setText("￥" + getMoney());
    }

    /**
     * Sums cost × count over the cart, then rounds it half up to two places (NumberUtil.formatDouble2).
     * For example, 12.5 × 2 plus 3.2 × 1 gives 28.2.
     */
    public double getMoney() {
        double money = 0;
        for (int i = 0; i < addList.size(); i++) {
            PharmacydrugsBean.Pharmacydrugs ameniy = addList.get(i);
            money += ameniy.getCost() * ameniy.getCount();
        }
        return NumberUtil.formatDouble2(money);
    }

    /**
     * Total number of units across all cart entries, not the number of distinct drugs.
     */
    public int getAllCount() {
        int count = 0;
        for (int i = 0; i < addList.size(); i++) {
            PharmacydrugsBean.Pharmacydrugs ameniy = addList.get(i);
            count += ameniy.getCount();
        }
        return count;
    }

    private void hideShoppingList() {
        // The slide-down animation runs on mLlForAnim, and mLlShoppingList is only set to GONE
        // once it has finished, so the list stays visible while it animates.
        Animation hideAnimation = AnimationUtils.loadAnimation(this, R.anim.go_down_to_hide);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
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
        mLlForAnim.startAnimation(hideAnimation);
    }

    /**
     * 取逗号分隔的图片列表中的第一张
     */
    public String getImageFromPicture(String picture) {
        // For example, "a.jpg,b.jpg" returns "a.jpg"; a string with no comma comes back whole.
        String[] pcitures = picture.split(",");
        return pcitures[0];
    }

    /**
     * 添加收藏
     */
    private void addCollection() {
        // The request body pairs the signed-in user's id from SharedPreferencesControl with this
        // pharmacy's id. A JSONException is only printed, and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("myId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("pharmacyId", pharmacyBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new PharmacyContract().addPharmacyCollect(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // The icon turns selected only on statusCode 0. Any other reply leaves it
                // unselected, so another tap tries again.
                if (model.getStatusCode() == 0) {
                    collectIm.setSelected(true);
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
