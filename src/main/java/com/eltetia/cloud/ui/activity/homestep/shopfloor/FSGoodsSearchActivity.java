/*
 * Search screen for shop-floor goods. The keyboard's search action resets paging and requests page
 * 1 (20 results) for the typed keyword; pull-to-refresh requests page 1 again, and load-more asks
 * for the next page. Each response is appended to fsgoodslist before the list goes to
 * MainFGListAcdapter. Row add and remove actions come back through NumCallBack into cart requests,
 * and each successful cart change refetches the count on the cart badge. An add also flies a small
 * round copy of the goods image from the row to the cart button, reusing hidden ImageViews from
 * mAnimViews.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Path;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FSCartNumBean;
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.view.EaseCubicInterpolator;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FSGoodsSearchActivity extends BaseActivity implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener,
        MainFGListAcdapter.NumCallBack {
    private FrameLayout animation_viewGroup;
    private EditText search_et;
    private ImageView search_clear_btn;
    private TextView search_cancel_btn;
    private XRecycleView floorgoods_list;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    private RelativeLayout rl_fglistshopping;
    private TextView tv_fglistshopping;
    private TextView tv_fglistnum;

    /**
     * Next page to request; page 1 follows a cleared list, and higher values append to it.
     */
    private int page = 1;
    /**
     * Results accumulated across pages; it is cleared only by a new search or a refresh.
     */
    private List<FSGoodsListBean.FSGoodsList> fsgoodslist = new ArrayList<>();
    private MainFGListAcdapter fglistadapter;
    /**
     * Location passed in by the caller; it is given to the adapter and forwarded when the cart
     * screen opens.
     */
    private LatLng latLng;
    String keyword;
    private RequestManager glide;
    /**
     * The cart button's on-screen position, filled lazily by the first add animation; an x of 0 is
     * treated as not yet measured.
     */
    private int[] xylocation = new int[2];
    /**
     * Pool of flying image views; a view no longer shown is reused instead of adding another to
     * the frame.
     */
    private List<ImageView> mAnimViews = new ArrayList<>();
    //动画时长
    private final int ANIM_DURATION = 700;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acrivity_fsgoodssearch);
        Intent intent = getIntent();
        latLng = intent.getParcelableExtra("latLng");
        nocontent_rela = findViewById(R.id.nocontent_rela);
        nocontent_tip = findViewById(R.id.nocontent_tip);
        search_et = findViewById(R.id.search_et);
        search_clear_btn = findViewById(R.id.search_clear_btn);
        search_clear_btn.setVisibility(View.GONE);
        search_clear_btn.setOnClickListener(this);
        search_cancel_btn = findViewById(R.id.search_cancel_btn);
        search_cancel_btn.setOnClickListener(this);
        animation_viewGroup = findViewById(R.id.fl_fgaddcar_anim);

        floorgoods_list = findViewById(R.id.floorgoods_list);
        floorgoods_list.setLayoutManager(new LinearLayoutManager(this));
        floorgoods_list.setLoadMoreEnabled(true);
        floorgoods_list.setRefreshAndLoadMoreListener(this);
        // Price mode 0 goes to the adapter, and this activity is passed as the adapter's
        // NumCallBack.
        int pricmode = 0;
        fglistadapter = new MainFGListAcdapter(FSGoodsSearchActivity.this, this, pricmode, latLng);
        floorgoods_list.setAdapter(fglistadapter);
        rl_fglistshopping = findViewById(R.id.rl_fglistshopping);
        rl_fglistshopping.setOnClickListener(this);
        tv_fglistshopping = findViewById(R.id.tv_fglistshopping);
        tv_fglistnum = findViewById(R.id.tv_fglistnum);

        // While the field is focused, its hint is moved into the view's tag and cleared; on focus
        // loss it is put back from the tag, so restoring relies on an earlier gain having stored
        // it.
        search_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                EditText tv = (EditText) view;
                if (!b)//失去焦点
                {
                    tv.setHint(tv.getTag().toString());
                } else {
                    tv.setTag(tv.getHint().toString());
                    tv.setHint("");
                }
            }
        });
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Key events other than ACTION_DOWN are consumed without searching, so a hardware
                // Enter's key-up doesn't start a second search; the soft keyboard's action button
                // arrives with a null event.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // A new search starts from an empty list at page 1 with the current text as the
                // keyword.
                if (fsgoodslist != null && fsgoodslist.size() > 0) {
                    fsgoodslist.clear();
                }
                page = 1;
                keyword = search_et.getText().toString();
                searchFsGoodslist();
                return true;
            }
        });
        // Both callbacks show the clear button while text is non-empty; beforeTextChanged sees the
        // old text and onTextChanged the new, so the latter settles the final state.
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() != 0) {
                    search_clear_btn.setVisibility(View.VISIBLE);
                } else {
                    search_clear_btn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() != 0) {
                    search_clear_btn.setVisibility(View.VISIBLE);
                } else {
                    search_clear_btn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The cart badge loads once on open and again after each successful add or delete.
        findFSGoodsNum();
    }

    private void findFSGoodsNum() {
        ShopFloorContract contract = new ShopFloorContract();
        contract.getFSCartNum(SharedPreferencesControl.getInstance().getUserId2(),
                new BaseCallBack<BaseResponse<FSCartNumBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<FSCartNumBean> model) {
                        super.onSuccess(model);
                        // Only status 0 updates the badge; a count of 0 hides it, and any positive
                        // count is shown as text.
                        if (model.getStatusCode() == 0) {
                            if (model.getData().getNum() > 0) {
                                tv_fglistnum.setVisibility(View.VISIBLE);
                                tv_fglistshopping.setEnabled(true);
                                tv_fglistnum.setText("" + model.getData().getNum());
                            } else {
                                tv_fglistnum.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void searchFsGoodslist() {
        ShopFloorPresenter presenter = new ShopFloorPresenter();
        // The page size is fixed at 20, and the keyword and page come from the fields set before
        // the call.
        presenter.searchFloorlist(keyword, page, 20,
                new BaseCallBack<BaseResponse<FSGoodsListBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<FSGoodsListBean> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            // Results are appended, so a caller must clear the list before
                            // requesting page 1, or old rows would stay at the top.
                            fsgoodslist.addAll(model.getData().getList());

                            // An empty page 1 swaps the list for the no-results panel; in every
                            // other case, including an empty later page, the list stays and the
                            // whole accumulated list is handed to the adapter again.
                            if (page == 1 && fsgoodslist.size() == 0) {
                                nocontent_rela.setVisibility(View.VISIBLE);
                                nocontent_tip.setText("暂无搜索结果");
                                floorgoods_list.setVisibility(View.GONE);
                            } else {
                                nocontent_rela.setVisibility(View.GONE);
                                floorgoods_list.setVisibility(View.VISIBLE);
                                fglistadapter.initData(fsgoodslist);
                                floorgoods_list.setLoadMoreEnabled(true);
                            }

                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_cancel_btn:
                finish();
                break;
            case R.id.search_clear_btn:
                search_et.setText("");
                search_clear_btn.setVisibility(View.GONE);
                break;
            case R.id.rl_fglistshopping:
                // Opens the home screen with selecttag 3 and the current coordinates, then
                // finishes so Back doesn't return here; this needs the latLng extra, since its
                // fields are read directly.
                Intent intent2 = new Intent(FSGoodsSearchActivity.this, ShopFloorHomeActivity.class);
                intent2.putExtra("longitude", latLng.longitude);
                intent2.putExtra("latitude", latLng.latitude);
                intent2.putExtra("selecttag", 3);
                startActivity(intent2);
                FSGoodsSearchActivity.this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void addClick(int num, FSGoodsListBean.FSGoodsList goods, String url, int[] start_location) {
        showAddFoodAnim(url, start_location);
        addFGShopcart(goods);
    }

    @Override
    public void deleClick(int num, FSGoodsListBean.FSGoodsList goods) {
        System.out.println("-----选择-----" + num);
        // Only a count that drops to 0 removes the goods from the cart; other decrements send
        // nothing from here.
        if (num == 0) {
            // The goods id is sent as the cart id string.
            deleFScartGoods(String.valueOf(goods.getId()), SharedPreferencesControl.getInstance()
                    .getUserId2());
        }

    }

    private void deleFScartGoods(String cartids, long userId) {
        ShopFloorContract floorContract = new ShopFloorContract();
        floorContract.deleFSCartgoods(cartids, userId,
                new BaseCallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            findFSGoodsNum();
                        }
                    }
                });
    }

    private void addFGShopcart(FSGoodsListBean.FSGoodsList goods) {
        // Builds the cart entry body; a JSONException is only printed, and the partly filled
        // object is still posted.
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            obj.put("goodsId", goods.getId());
            obj.put("goodsTitle", goods.getGoodsTitle());
            String[] img = goods.getImgUrl().split(",");
            // The cover falls back to the first entry of the comma-separated image list: imgUrl
            // "a.jpg,b.jpg" with an empty cover posts "a.jpg".
            if (!TextUtils.isEmpty(goods.getGoodsCoverUrl())) {
                obj.put("goodsCoverUrl", goods.getGoodsCoverUrl());
            } else {
                obj.put("goodsCoverUrl", img[0]);
            }

            obj.put("basicDescribe", goods.getBasicDescribe());
            obj.put("specs", goods.getSpecs());
            // A non-zero discount sends the discounted price; otherwise the list price is sent.
            if (goods.getDiscount() != 0) {
                obj.put("price", goods.getDiscountPrice());
            } else {
                obj.put("price", goods.getPrice());
            }
            obj.put("levelOne", goods.getLevelOne());
            obj.put("levelTwo", goods.getLevelTwo());
            obj.put("levelThree", goods.getLevelThree());
            // Each add posts a quantity of one.
            obj.put("number", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShopFloorContract floorContract = new ShopFloorContract();
        floorContract.addFGShoppingCart(obj,
                new BaseCallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            findFSGoodsNum();
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Posting with zero delay runs the reload on a later pass of the main loop, after the
        // list's refresh callback has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                if (fsgoodslist != null) {
                    fsgoodslist.clear();
                }
                searchFsGoodslist();
                floorgoods_list.setReFreshComplete();
            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // fsgoodslist is initialised at declaration and never set to null here, so the
                // page always advances.
                if (fsgoodslist != null) {
                    page++;
                }
                searchFsGoodslist();
                floorgoods_list.setloadMoreComplete();
            }
        }, 0);
    }

    public void showAddFoodAnim(String imgurl, int[] start_location) {
        // Measured here rather than in onCreate because getLocationOnScreen gives zeros before
        // layout has run.
        if (xylocation[0] == 0) {
            rl_fglistshopping.getLocationOnScreen(xylocation);
        }
        ImageView goods = null;
        boolean flag1 = false;
        // The first pooled view that isn't shown, left INVISIBLE by a finished flight, is reused.
        for (int i = 0; i < mAnimViews.size(); i++) {
            if (!mAnimViews.get(i).isShown()) {
                goods = mAnimViews.get(i);
                flag1 = true;
                break;
            }
        }
        // With no free view, a 25dp square view is added to the animation frame and to the pool.
        if (!flag1) {
            goods = new ImageView(this);
            goods.setLayoutParams(new FrameLayout.LayoutParams(Common.dip2px(this, 25), Common.dip2px(this, 25)));
            animation_viewGroup.addView(goods);
            mAnimViews.add(goods);
        }
        if (glide == null) {
            glide = Glide.with(this);
        }
        if (goods != null) {
            // The image path is appended to the file host and drawn as a circle.
            glide.load(FileHttpHelper.qiniuHostUrl + imgurl)
                    .apply(new RequestOptions().optionalCircleCrop()).into(goods);
            goods.setVisibility(View.VISIBLE);
            // The flight starts at the row's location raised by 10dp.
            startAddFoodAnim(goods, start_location[0], start_location[1] - Common.dip2px(this, 10));
        }
    }

    private void startAddFoodAnim(final ImageView iv, float fromXDelta, float fromYDelta) {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(ANIM_DURATION);
        // Path-based ObjectAnimator.ofFloat needs API 21, so newer devices fly along one cubic
        // curve. E.g. from (300, 800) with the cart at (40, 1500), the control points are (180,
        // 600) and (-10, 950), ending at (40 + 10dp, 1500).
        if (Build.VERSION.SDK_INT >= 21) {
            Path path = new Path();
            path.moveTo(fromXDelta, fromYDelta);
            path.cubicTo(fromXDelta - 120, fromYDelta - 200, xylocation[0] - 50, fromYDelta + 150,
                    xylocation[0] + Common.dip2px(this, 10), xylocation[1]);
            ObjectAnimator mAnimatorY = ObjectAnimator.ofFloat(iv, "translationX", "translationY", path);
            mAnimatorY.setInterpolator(new EaseCubicInterpolator(0f, .15f, 1f, 0f));
            set.play(mAnimatorY);
            set.start();
        } else {
            // Older devices animate X and Y separately: X moves straight to the cart, while Y
            // rises 200px and then falls to the cart's y, which together trace an arc.
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(iv, "translationX", new float[]{fromXDelta, xylocation[0] + Common.dip2px(this, 10)});
            anim1.setDuration(ANIM_DURATION);
            anim1.setInterpolator(new AccelerateDecelerateInterpolator());
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(iv, "translationY", new float[]{fromYDelta, fromYDelta - 200, xylocation[1]});
            anim2.setInterpolator(new EaseCubicInterpolator(0f, .44f, .99f, .66f));
            anim2.setDuration(ANIM_DURATION);
            set.play(anim1).with(anim2);
            set.start();
        }

        // The cart button shrinks to 80% around its centre over 300ms; fillAfter isn't set, so it
        // returns to full size when done.
        ScaleAnimation scaleAnim = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(300);
        scaleAnim.setRepeatCount(0);
        rl_fglistshopping.startAnimation(scaleAnim);
        // The listener is attached after start but still receives the end; hiding the view there
        // lets showAddFoodAnim's pool search reuse it.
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
}
