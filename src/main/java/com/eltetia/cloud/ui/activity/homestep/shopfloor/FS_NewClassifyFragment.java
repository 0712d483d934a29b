/*
 * Shows a goods-category screen: a horizontal strip of top-level categories, a full grid of the
 * same categories, and a one-page pager whose page holds a left column of second-level categories,
 * an optional strip of third-level categories and the goods list. onCreateView reads the starting
 * category from the arguments. initView then either loads the discount goods directly or calls
 * getFsGoodsType2, which loads second-level categories and then sends both the goods request
 * (getFsGoodslist) and the third-level request (getFsGoodsType3, which rebuilds the pager). These
 * requests write shared fields (levelOne, levelTwo, discount, twotypelist, threetypelist,
 * fsgoodslist) that the pager and its adapters read, so getFsGoodsType2 sets level one and two
 * before sending the next two requests. Adding goods plays a fly-to-cart animation, posts the item
 * to the cart and refreshes the cart badge, while a left-column click and the goods list scroll
 * keep each other in step through the typeCLick flag.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FSCartNumBean;
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.http.bean.ManageGoodsCategory;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.EaseCubicInterpolator;
import com.eltetia.cloud.view.MyGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the goods adapter's callback for add and remove clicks. ClassifyPageAdapter implements
 * the same callback, and it is the one handed to the goods adapter in instantiateItem.
 */
public class FS_NewClassifyFragment extends BaseFragment implements View.OnClickListener , MainFGListAcdapter.NumCallBack{
    private View view;
    private RequestManager glide;
    ClassifyPageAdapter classifyadapter;
    private ViewPager classifyview_pager;
    /**
     * Top-level categories from getFsGoodsType. The strip and grid adapters index into it with a
     * fixed position mapping, and the strip's click handler reads it.
     */
    private List<ManageGoodsCategory> alltypelist = new ArrayList<>();
    /**
     * Second-level categories of the current level one. It is empty in the discount zone, where
     * the left column shows a single row.
     */
    private List<ManageGoodsCategory> twotypelist = new ArrayList<>();
    /**
     * Third-level categories. The pager page shows their strip only when this list is non-empty,
     * and getFsGoodsType3 replaces it with the reversed response.
     */
    private List<ManageGoodsCategory> threetypelist = new ArrayList<>();
    private FsSortRecyclerAdapter sortadapter;
    private LinearLayoutManager sortManager , typesortManager;
    private MyGridView alltype_grid;
    /**
     * Current category filters sent with each request. levelOne is -2 in the discount zone, and
     * getFsGoodslist always sends -2 for level two. levelThree is never reassigned in this class,
     * so it stays -2.
     */
    private int levelOne = -2, levelTwo = -2, levelThree = -2;
    private String letter = "null";
    /**
     * discount is 3 in the discount zone and 0 for a category. The remaining values are passed
     * unchanged to getFloorlist.
     */
    private int discount = 3, province = -1, city = -1, district = -1, sort = 0;
    private int price = -1, stock = -1, minPrice = 0, maxPrice = 0;
     /**
      * Set back to 1 only in getFsGoodsType2 and never advanced here, so each goods request asks
      * for page 1 with a page size of 100.
      */
     private int page = 1;
    /**
     * Goods shown in the list, kept sorted by level two. getFsGoodslist appends to it, so callers
     * clear it first to avoid duplicates.
     */
    private List<FSGoodsListBean.FSGoodsList> fsgoodslist = new ArrayList<>();
    private String levelTwotitle;
    private RecyclerView type_grid;
    private FrameLayout animation_viewGroup;

    private LinearLayout linear_alltype;
    private RelativeLayout relatop_search1;
    private RelativeLayout rl_fglistshopping;
    private LatLng latLng;
    private TextView tv_fglistshopping, tv_fglistnum;
    private ImageView closetype_btn;
    private RelativeLayout fivetype_rela;
    private TextView look_alltype;
    private TextView tv_search;
    RecyclerView foodTypeListView;
    RecyclerView foodContentListView;
    allClassifyAdapter foodTypeAdapter;
    private MainFGListAcdapter fglistadapter;
    TextView nocontenttxt;
    /**
     * Screen position of the cart button, filled on the first animation and used as the end point
     * of every flight.
     */
    private int[] xylocation = new int[2];
    /**
     * Pool of flying images. An image that is no longer shown is reused instead of adding another
     * view to the overlay.
     */
    private List<ImageView> mAnimViews = new ArrayList<>();
    /**
     * Flight length in milliseconds, used by both animation paths.
     */
    private final int ANIM_DURATION = 700;
    RelativeLayout nonefsrela;
    LinearLayout threeclassifyll;
    private Fs_NewAllclassifyAdapter allsortadapter;
    RecyclerView fssortrecycler;
    /**
     * Index of the top-level strip item to highlight when the categories arrive, taken from the
     * arguments.
     */
    private int position = 0;

    public FS_NewClassifyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_newfsclassify, container, false);
        // getArguments() must be non-null. A key missing from the bundle reads as 0, which selects
        // none of initView's branches.
        levelOne = getArguments().getInt("levelOne");
        levelTwo = getArguments().getInt("levelTwo");
        discount = getArguments().getInt("discount");
        position = getArguments().getInt("position");
        // initView must run after levelOne is read because it branches on that value. The top
        // categories and the cart count then load independently.
        initView();
        System.out.println("------levelOne---------" + levelOne + levelTwo + discount);
        getFsGoodsType();
        findFSGoodsNum();
        return view;
    }

    private void initView() {
        fivetype_rela = view.findViewById(R.id.fivetype_rela);
        linear_alltype = (LinearLayout) view.findViewById(R.id.linear_alltype);
        type_grid = (RecyclerView) view.findViewById(R.id.type_grid);
        typesortManager = new LinearLayoutManager(getActivity());
        typesortManager.setOrientation(RecyclerView.HORIZONTAL);
        type_grid.setLayoutManager(typesortManager);

        alltype_grid = (MyGridView) view.findViewById(R.id.alltype_grid);
        closetype_btn = (ImageView) view.findViewById(R.id.closetype_btn);
        closetype_btn.setOnClickListener(this);
        look_alltype = (TextView) view.findViewById(R.id.look_alltype);
        look_alltype.setOnClickListener(this);
        rl_fglistshopping = (RelativeLayout) view.findViewById(R.id.rl_fglistshopping);
        rl_fglistshopping.setOnClickListener(this);
        tv_fglistshopping = (TextView) view.findViewById(R.id.tv_fglistshopping);
        tv_fglistnum = (TextView) view.findViewById(R.id.tv_fglistnum);
        relatop_search1= (RelativeLayout) view.findViewById(R.id.relatop_search1);
        relatop_search1.setOnClickListener(this);
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        classifyview_pager = (ViewPager) view.findViewById(R.id.classifyview_pager);
        animation_viewGroup = view.findViewById(R.id.fl_fgaddcar_anim);
        // Chooses the start mode from levelOne. -2 shows discount goods in a pager with a single
        // 特价商品 row, 1 and 6 load that category's second level, and any other value loads no goods.
        if (levelOne == -2) {//特价区
            twotypelist.clear();
            discount = 3;
            levelOne = -2;
            levelTwo = -2;
            // Sent before the pager is built. The page reads fsgoodslist when it is made, and the
            // callback fills the list adapter only once that adapter exists.
            getFsGoodslist();
            // Passing 1 makes the left column show the single discount row instead of second-level
            // names.
            classifyadapter = new ClassifyPageAdapter(getActivity(),1);
            classifyview_pager.setAdapter(classifyadapter);
            classifyadapter.notifyDataSetChanged();
        }else if (levelOne == 1) {
            discount = 0;
            levelOne = 1;
            levelTwo = -2;
            getFsGoodsType2();

        } else if (levelOne == 6) {
            // Unlike the 1 branch, discount keeps the value read from the arguments until
            // getFsGoodsType2's callback sets it to 0.
            levelOne = 6;
            levelTwo = -2;
            getFsGoodsType2();

        }
    }

    /**
     * Returns the index in twotypelist whose level two equals value. The loop does not stop at a
     * match, so the last match wins, and with no match it returns 0. Example: levels [11, 12, 13]
     * with value 13 give 2, and value 99 gives 0.
     */
    public int getFoodTypeClickItem(long value) {
        int goodsDetailPosition = 0;
        for (int i = 0; i < twotypelist.size(); i++) {
            if (value == twotypelist.get(i).getLevelTwo()) {
                goodsDetailPosition = i;
            }
        }
        return goodsDetailPosition;
    }


    /**
     * recyclerView移动到当前位置，
     *
     * @param mRecyclerView  当前的RecyclerView
     * @param position  要跳转的位置
     */

    public void moveToMiddle(RecyclerView mRecyclerView, int position) {
        // currentPos is the middle of the visible range and offset is the absolute distance to the
        // target. Example: with items 4 to 10 visible, currentPos is 7, and target 9 gives offset
        // 2. If offset reaches the number of attached children, the list jumps with
        // scrollToPosition. Otherwise it scrolls vertically by the top of the child at index
        // offset, upward when the target lies above the middle.
        int currentPos = (((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition()
                + ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition()) / 2;
        int offset = (position - currentPos) < 0 ? -(position - currentPos) : position - currentPos;
        if (offset >= mRecyclerView.getChildCount()) {
            mRecyclerView.scrollToPosition(position);
        } else {
            if (position < currentPos) {
                mRecyclerView.scrollBy(0, -mRecyclerView.getChildAt(offset).getTop());
            } else {
                mRecyclerView.scrollBy(0, mRecyclerView.getChildAt(offset).getTop());
            }
        }
    }

    /**
     * Asks for the user's cart count. The badge shows the count when it is above 0 and is hidden
     * at 0, while a non-zero status leaves the badge as it was. Called at start and after each
     * successful add or delete.
     */
    private void findFSGoodsNum() {
        new ShopFloorContract().getFSCartNum(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<FSCartNumBean>>() {
            @Override
            public void onSuccess(BaseResponse<FSCartNumBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (model.getData().getNum() > 0) {
                        tv_fglistnum.setVisibility(View.VISIBLE);
                        tv_fglistshopping.setEnabled(true);
                        tv_fglistnum.setText(model.getData().getNum() + "");
                    } else {
                        tv_fglistnum.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Must be set before the cart button is clicked, because onClick reads its latitude and
     * longitude. The goods adapter receives the value current when the pager page is built.
     */
    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * 获取食材种类
     */
    private void getFsGoodsType() {
        // Requests the top-level categories with all three levels at -2. A non-zero status or an
        // empty list leaves the strip and grid without adapters, and both adapters receive the
        // same list object.
        new StoreRoomPresenter().getYHSort(-2, -2, -2, letter, new BaseCallBack<BaseResponse<List<ManageGoodsCategory>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ManageGoodsCategory>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if(model.getData().size()>0){
                        alltypelist = model.getData();
                        NewHomeTypeAdapter dapter=new NewHomeTypeAdapter(alltypelist,getContext());
                        // The highlight from the arguments is applied before the strip is
                        // attached.
                        dapter.selectallPosition(position);
                        type_grid.setAdapter(dapter);
                        NewAllHomeTypeAdapter adapter1=new NewAllHomeTypeAdapter(alltypelist,getContext());
                        alltype_grid.setAdapter(adapter1);
                        dapter.setItemListener(new NewHomeTypeAdapter.ClickListener() {
                            @Override
                            public void onItemClick(View view, int postion) {
                                // The highlight moves before the index is checked, so it moves
                                // even when only the toast appears. Index 0 is the discount zone,
                                // 1 uses that item's own level one, 2 always loads level one 6,
                                // and any other index only shows a toast.
                                dapter.selectallPosition(postion);
                                if (postion == 0) {//特价区
                                    // Everything is cleared first, because getFsGoodslist appends
                                    // to fsgoodslist and the new pager page reads all three lists.
                                    fsgoodslist.clear();
                                    twotypelist.clear();
                                    if (threetypelist.size() > 0) {
                                        threetypelist.clear();
                                    }
                                    discount = 3;
                                        levelOne = -2;
                                    levelTwo = -2;
                                    getFsGoodslist();
                                    classifyadapter = new ClassifyPageAdapter(getActivity(),1);
                                    classifyview_pager.setAdapter(classifyadapter);
                                    classifyadapter.notifyDataSetChanged();
                                } else if(postion==1) {
                                    discount = 0;
                                    // Strip index 1 is bound to alltypelist index 1, so this reads
                                    // the level one of the item shown there.
                                    levelOne = alltypelist.get(postion).getLevelOne();
                                    levelTwo = -2;
                                    getFsGoodsType2();
                                } else if(postion==2) {
                                    // Strip index 2 displays alltypelist index 6, but the level
                                    // one set here is the constant 6 and is not read from the
                                    // list.
                                    levelOne=6;
                                    levelTwo = -2;
                                    getFsGoodsType2();

                                }else{
                                    ToastUtil.showToast("即将上线，敬请期待！");
                                }
                            }
                        });

                    }
                }
            }
        });
    }


    /**
     * 获取二级标题
     */
    private void getFsGoodsType2() {
        // Requests the second-level categories for the current levelOne, with level two at -2.
        new StoreRoomPresenter().getYHSort(levelOne, -2, levelThree, letter, new BaseCallBack<BaseResponse<List<ManageGoodsCategory>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ManageGoodsCategory>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() != 0 || model.getData().size() == 0) {
                    return;
                }
                    // The first returned category becomes the current level one and level two. An
                    // error status or an empty response is ignored. Both values are set before
                    // getFsGoodsType3 runs, because that request sends them.
                    twotypelist = model.getData();
                    // Clearing fsgoodslist and resetting page before getFsGoodslist keeps the
                    // appended results from mixing with the previous category's goods.
                    if (threetypelist.size() > 0) {
                        threetypelist.clear();
                    }
                    fsgoodslist.clear();
                    threetypelist.clear();
                    page = 1;
                    discount = 0;
                    levelOne = twotypelist.get(0).getLevelOne();
                    levelTwo = twotypelist.get(0).getLevelTwo();
                // The goods request and the third-level request are sent together, so their
                // callbacks may arrive in either order. Both read the fields set just above.
                getFsGoodslist();
                getFsGoodsType3();

            }
        });
    }


    /**
     * 获取三级标题
     */
    private void getFsGoodsType3() {
        // Requests the third-level categories under the level one and level two set by
        // getFsGoodsType2.
        new StoreRoomPresenter().getYHSort(levelOne, levelTwo, levelThree, letter, new BaseCallBack<BaseResponse<List<ManageGoodsCategory>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ManageGoodsCategory>> model) {
                super.onSuccess(model);
                // The status code is not checked here. The response list itself becomes
                // threetypelist and is reversed in place, so the strip shows it in reverse server
                // order.
                threetypelist = model.getData();
                Collections.reverse(threetypelist);
                // A new pager adapter is built only when third-level categories exist. With none,
                // the pager keeps whatever adapter it had, which may be none.
                if (threetypelist.size() > 0) {
                    // Passing 0 makes the left column list the names in twotypelist.
                    classifyadapter = new ClassifyPageAdapter(getActivity(),0);
                    classifyview_pager.setAdapter(classifyadapter);
                    classifyadapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // closetype_btn and look_alltype switch between the strip and the full grid. Opening the
        // grid makes the strip INVISIBLE rather than GONE, so the strip keeps its space.
        switch (view.getId()) {
            case R.id.fs_fanhui://返回
                getActivity().finish();
                break;
            case R.id.closetype_btn://收起
                fivetype_rela.setVisibility(View.VISIBLE);
                linear_alltype.setVisibility(View.GONE);
                break;
            case R.id.look_alltype://展开分类
                fivetype_rela.setVisibility(View.INVISIBLE);
                linear_alltype.setVisibility(View.VISIBLE);
                break;
            case R.id.relatop_search1://搜索
            case R.id.tv_search://搜索
                // The search screen receives latLng as it stands, which may still be null.
                intent = new Intent(getActivity(), FSGoodsSearchActivity.class);
                intent.putExtra("latLng", latLng);
                startActivity(intent);
                break;
            case R.id.rl_fglistshopping://购物车
                // Opens the shop floor screen on selecttag 3 and closes this one. latLng must not
                // be null here, because its fields are read directly.
                intent = new Intent(getActivity(), ShopFloorHomeActivity.class);
                intent.putExtra("longitude",latLng.longitude);
                intent.putExtra("latitude",latLng.latitude);
                intent.putExtra("selecttag", 3);
                startActivity(intent);
                getActivity().finish();
                break;
        }
    }

    @Override
    public void addClick(int position, FSGoodsListBean.FSGoodsList fsGoodsList, String Imgurl, int[] start_location) {
        // The animation starts before the cart request, so it does not wait for the server. The
        // badge changes only after the request succeeds.
        showAddFoodAnim(Imgurl, start_location);
        addFGShopcart(fsGoodsList);
    }

    @Override
    public void deleClick(int position, FSGoodsListBean.FSGoodsList fsGoodsList) {
        System.out.println("-----选择-----" + position);
        // Only a position of 0 sends the delete request, and any other value is printed and
        // ignored. The goods id is sent as a string.
        if (position == 0) {
            deleFScartGoods(String.valueOf(fsGoodsList.getId()), SharedPreferencesControl.getInstance().getUserId2());
        }
    }

    /**
     * 删除购物车商品
     */
     private void deleFScartGoods(String goodid, long UserId) {
        // On success the badge is refreshed with a new count request instead of being changed
        // locally.
        new ShopFloorContract().deleFSCartgoods(goodid, UserId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    findFSGoodsNum();
                }
            }
        });
    }

    /**
     * 添加购物车
     */
    private void addFGShopcart(FSGoodsListBean.FSGoodsList data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("goodsId", data.getId());
            jsonObject.put("goodsTitle", data.getGoodsTitle());
            // imgUrl is split even when a cover url exists, so imgUrl must be non-null. With no
            // cover, the first comma-separated part is used: "a.jpg,b.jpg" gives "a.jpg".
            String[] parts = data.getImgUrl().split(",");
            if(!TextUtils.isEmpty(data.getGoodsCoverUrl())){
                jsonObject.put("goodsCoverUrl", data.getGoodsCoverUrl());
            }else{
                jsonObject.put("goodsCoverUrl", parts[0]);}
            jsonObject.put("basicDescribe", data.getBasicDescribe());
            jsonObject.put("specs", data.getSpecs());
            // A non-zero discount field sends the discount price instead of the normal price.
            if (data.getDiscount() != 0) {
                jsonObject.put("price", data.getDiscountPrice());
            } else {
                jsonObject.put("price", data.getPrice());
            }
            jsonObject.put("levelOne",data.getLevelOne());
            jsonObject.put("levelTwo", data.getLevelTwo());
            jsonObject.put("levelThree", data.getLevelThree());
            // Each click adds one unit.
            jsonObject.put("number", 1);
        } catch (JSONException e) {
            // If a put fails, the error is printed and the request below is still sent with the
            // fields put so far.
            e.printStackTrace();
        }
        new ShopFloorContract().addFGShoppingCart(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    findFSGoodsNum();
                }
            }
        });
    }



    /**
     * 获得食材分类列表
     */
    private void getFsGoodslist() {
        // Requests up to 100 goods of the current levelOne with level two fixed at -2. All
        // second-level groups therefore arrive in one response, and the comparator below groups
        // them.
        new ShopFloorPresenter().getFloorlist(0, sort, discount, price, stock, minPrice, maxPrice, levelOne, -2, levelThree, province, city, district, page, 100, new BaseCallBack<BaseResponse<FSGoodsListBean>>() {
            @Override
            public void onSuccess(BaseResponse<FSGoodsListBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Results are appended, not replaced, so callers clear fsgoodslist when the
                    // category changes.
                    fsgoodslist.addAll(model.getData().getList());
                    // Collections.sort is stable, so goods with the same level two keep the
                    // server's order. Example: level twos 12, 11, 12 become 11, 12, 12.
                    Collections.sort(fsgoodslist, new Comparator<FSGoodsListBean.FSGoodsList>(){
                        @Override
                        public int compare(FSGoodsListBean.FSGoodsList o1, FSGoodsListBean.FSGoodsList o2) {
                            // 按二级分类升序排列
                            if ((o1.getLevelTwo() - o2.getLevelTwo()) > 0) {
                                return 1;
                            }
                            if ((o1.getLevelTwo() - o2.getLevelTwo()) == 0) {
                                return 0;
                            }
                            return -1;
                        }
                    });
                    // Until the pager has made its page there is no list to fill; the page reads
                    // fsgoodslist when it is made.
                    if (fglistadapter == null) {
                        return;
                    }
                    // Because page is always 1 here, the list adapter is refilled only when there
                    // are goods. With none, the adapter keeps its previous data and only the empty
                    // view below changes.
                    if (page != 1 || fsgoodslist.size() != 0) {
                        fglistadapter.initData(fsgoodslist);
                    }
                   // An empty list hides the goods list and shows the empty layout in its place.
                   if (fsgoodslist != null && fsgoodslist.size() > 0) {
                       foodContentListView.setVisibility(View.VISIBLE);
                       nonefsrela.setVisibility(View.GONE);
                    }else{
                       foodContentListView.setVisibility(View.GONE);
                       nonefsrela.setVisibility(View.VISIBLE);
                   }
                }
            }
        });
    }


    /**
     * 动画效果
     */

    public void showAddFoodAnim(String img, int[] location) {
        // The cart location is read only while its x is still 0, so after the first read with a
        // non-zero x it stays cached even if the button moves.
        if (xylocation[0] == 0) {
            rl_fglistshopping.getLocationOnScreen(xylocation);
        }

        ImageView showAddFoodAnim = null;
        boolean isAdd = false;
        // Picks the first view in mAnimViews that is hidden (its flight over). Otherwise a new 25dp
        // view is created, added to the overlay and kept in mAnimViews.
        for (int i = 0; i < mAnimViews.size(); i++) {
            if (!mAnimViews.get(i).isShown()) {
                showAddFoodAnim = mAnimViews.get(i);
                isAdd = true;
                break;
            }
        }
        if (!isAdd) {
            showAddFoodAnim = new ImageView(getActivity());
            showAddFoodAnim.setLayoutParams(new FrameLayout.LayoutParams(Common.
                    dip2px(getActivity(), 25), Common.dip2px(getActivity(), 25)));
            animation_viewGroup.addView(showAddFoodAnim);
            mAnimViews.add(showAddFoodAnim);
        }
        // The Glide manager is created once and tied to this fragment.
        if (glide == null) {
            glide = Glide.with(this);
        }
        if (showAddFoodAnim != null) {
            // img is a path appended to FileHttpHelper.qiniuHostUrl, and the image is cropped to a
            // circle.
            glide.load(FileHttpHelper.qiniuHostUrl + img).
                    apply(new RequestOptions().optionalCircleCrop()).into(showAddFoodAnim);
            showAddFoodAnim.setVisibility(View.VISIBLE);
            // The flight starts 10dp above the given location.
            startAddFoodAnim(showAddFoodAnim, location[0], location[1] - Common.dip2px(getActivity(), 10));
        }
    }

    private void startAddFoodAnim(final ImageView iv, float x, float y) {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(ANIM_DURATION);
        // On API 21 and later, one animator moves both translations along a cubic curve, because
        // the Path-based ObjectAnimator.ofFloat needs API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Path path = new Path();
            path.moveTo(x, y);
            // The first control point sits 120px left of and 200px above the start, and the second
            // sits 50px left of the cart's x and 150px below the start. The curve ends 10dp right
            // of the cart's x, at the cart's y.
            path.cubicTo(x - 120, y - 200, xylocation[0] - 50, y + 150,
                    xylocation[0] + Common.dip2px(getActivity(), 10), xylocation[1]);
            ObjectAnimator anim = ObjectAnimator.ofFloat(iv, "translationX", "translationY", path);
            anim.setInterpolator(new EaseCubicInterpolator(0f, 0.15f, 1f, 0f));
            set.play(anim);
            set.start();
        } else {
            //设置一个从上抛出的轨迹
            ObjectAnimator mAnimatorX = ObjectAnimator.ofFloat(iv, "translationX",
                    x, xylocation[0] + Common.dip2px(getActivity(), 10));
            mAnimatorX.setDuration(ANIM_DURATION);
            mAnimatorX.setInterpolator(new AccelerateDecelerateInterpolator());
            ObjectAnimator mAnimatorY = ObjectAnimator.ofFloat(iv, "translationY",
                    y, y - 200, xylocation[1]);
            mAnimatorY.setInterpolator(new EaseCubicInterpolator(0f, 0.44f, 0.99f, 0.66f));
            mAnimatorY.setDuration(ANIM_DURATION);
            set.play(mAnimatorX).with(mAnimatorY);
            set.start();
        }
        // The cart shrinks to 80% around its centre over 300ms. With no fill-after set, it returns
        // to full size when the animation ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //动画播放时间
        scaleAnimation.setDuration(300);
        //动画重复的次数
        scaleAnimation.setRepeatCount(0);
        rl_fglistshopping.startAnimation(scaleAnimation);
        // Hiding the image when the flight ends makes isShown false, so showAddFoodAnim can pick
        // it from the pool again.
        set.addListener(new Animator.AnimatorListener() {//动画效果的监听事件
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                iv.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });

    }
    /**
     * Horizontal strip of top-level categories. The item count equals the list size, but each
     * position reads a remapped list index, as set out in onBindViewHolder.
     */
    private static class NewHomeTypeAdapter extends RecyclerView.Adapter<NewHomeTypeAdapter.typeViewHolder> {

        /**
         * -1 means no item is highlighted until selectallPosition is called.
         */
        private int selectposition = -1;//点击变色
        private Context context;
        private List<ManageGoodsCategory> lightlist;
        private ClickListener click;

        public NewHomeTypeAdapter(List<ManageGoodsCategory> rights, Context cxt) {
            this.context = cxt;
            this.lightlist = rights;

        }

        @Override
        public typeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.allnewtype_view, parent, false);
            return new typeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(typeViewHolder  holder, int position) {

            // Position 0 always shows the fixed discount label and icon. The other positions map
            // to list indexes: 1 to 1, 2 to 6, 3 to 3, 4 to 0, 5 to 2, 6 to 4, 7 to 5, 15 to 17 to
            // the same index, and every other position to position minus one (8 gives 7). Binding
            // position 2 therefore needs at least seven categories.
            if (position == 0) {
                holder.type_text.setText("特价区");
                holder.type_img.setImageResource(R.mipmap.tejiacai);
            }else if (position == 1) {
                holder.type_text.setText(lightlist.get(position).getName());
                // Pictures load from RetrofitHelper.imghostUrl plus a slash and the category's
                // picture path, through the application context.
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" +  lightlist.get(position).getPicture())
                        .into(holder.type_img);
            } else if (position == 2) {
                holder.type_text.setText(lightlist.get(4 + position).getName());
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" +  lightlist.get(4 + position).getPicture())
                        .into(holder.type_img);
            } else if (position == 3) {
                holder.type_text.setText(lightlist.get(position).getName());
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" +  lightlist.get(position).getPicture())
                        .into(holder.type_img);
            } else if (position == 4) {
                holder.type_text.setText(lightlist.get(position - 4).getName());
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" +  lightlist.get(position - 4).getPicture())
                        .into(holder.type_img);
            } else if (position == 5) {
                holder.type_text.setText(lightlist.get(position - 3).getName());
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" +  lightlist.get(position - 3).getPicture())
                        .into(holder.type_img);
            } else if (position == 6) {
                holder.type_text.setText(lightlist.get(position - 2).getName());
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" +  lightlist.get(position - 2).getPicture())
                        .into(holder.type_img);
            } else if (position == 7) {
                holder.type_text.setText(lightlist.get(position - 2).getName());
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" +  lightlist.get(position - 2).getPicture())
                        .into(holder.type_img);
            } else if (position == 15 || position == 16 || position == 17) {
                holder.type_text.setText(lightlist.get(position).getName());
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" +  lightlist.get(position).getPicture())
                        .into(holder.type_img);
            } else {
                holder.type_text.setText(lightlist.get(position - 1).getName());
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" + lightlist.get(position - 1).getPicture())
                        .into(holder.type_img);
            }

            //选中项变色
            if (selectposition == position) {
                holder.type_text.setTextColor(Color.parseColor("#0dce08"));
            } else {
                holder.type_text.setTextColor(Color.parseColor("#737679"));
            }
        }

        @Override
        public int getItemCount() {
            return lightlist.size();
        }

        /**
         * Redraws the whole strip so the old highlight clears.
         */
        public void selectallPosition(int position) {
            selectposition = position;
            notifyDataSetChanged();
        }


        @Override
        public long getItemId(int i) {
            return 0;
        }


        public void setItemListener(ClickListener myItemClickListener) {
            click = myItemClickListener;
        }

        public interface ClickListener {

            public void onItemClick(View view, int postion);

        }

        private class typeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView type_img;
            TextView type_text;

            public typeViewHolder(View itemView) {
                super(itemView);
                type_img = (ImageView) itemView.findViewById(R.id.type_img);
                type_text = (TextView) itemView.findViewById(R.id.type_text);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Reports the holder's position at click time. With no listener set, clicks are
                // ignored.
                if (click != null) {
                    click.onItemClick(view, getPosition());
                }
            }
        }

    }


    /**
     * Full category grid using the same position mapping as the strip. Names come from the
     * fragment's alltypelist and pictures from lightlist, and getFsGoodsType passes alltypelist
     * in, so both are the same list when the grid is built.
     */
    private class NewAllHomeTypeAdapter extends BaseAdapter {
        private Context context;
        private List<ManageGoodsCategory> lightlist;

        public NewAllHomeTypeAdapter(List<ManageGoodsCategory> rights, Context cxt) {
            this.context = cxt;
            this.lightlist = rights;
        }

        @Override
        public int getCount() {
            return lightlist.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView( int position, View convertView, ViewGroup viewGroup) {
            MyViewHolder holder;
            // A row is inflated and tagged with its holder only when no recycled view is offered.
            // Otherwise the tagged holder is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.newtype_view, null);
                holder = new MyViewHolder();
                holder.type_img = (ImageView) convertView.findViewById(R.id.type_img);
                holder.type_text = (TextView) convertView.findViewById(R.id.type_text);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }
            // Same mapping as NewHomeTypeAdapter.onBindViewHolder: position 0 is fixed, 2 reads
            // index 6, 4 reads index 0, and so on.
            if (position == 0) {
                holder.type_text.setText("特价区");
                holder.type_img.setImageResource(R.mipmap.tejiacai);
            }else if (position == 1) {
                holder.type_text.setText(alltypelist.get(position).getName());
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" + lightlist.get(position).getPicture())
                        .into(holder.type_img);
            } else if (position == 2) {
                holder.type_text.setText(alltypelist.get(4 + position).getName());
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" + lightlist.get(4 + position).getPicture())
                        .into(holder.type_img);
            } else if (position == 3) {
                holder.type_text.setText(alltypelist.get(position).getName());
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" + lightlist.get(position).getPicture())
                        .into(holder.type_img);
            } else if (position == 4) {
                holder.type_text.setText(alltypelist.get(position - 4).getName());
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" + lightlist.get(position - 4).getPicture())
                        .into(holder.type_img);
            } else if (position == 5) {
                holder.type_text.setText(alltypelist.get(position - 3).getName());
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" + lightlist.get(position - 3).getPicture())
                        .into(holder.type_img);
            } else if (position == 6) {
                holder.type_text.setText(alltypelist.get(position - 2).getName());
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" + lightlist.get(position - 2).getPicture())
                        .into(holder.type_img);
            } else if (position == 7) {
                holder.type_text.setText(alltypelist.get(position - 2).getName());
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" + lightlist.get(position - 2).getPicture())
                        .into(holder.type_img);
            } else if (position == 15 || position == 16 || position == 17) {
                holder.type_text.setText(alltypelist.get(position).getName());
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" + lightlist.get(position).getPicture())
                        .into(holder.type_img);
            } else {
                holder.type_text.setText(alltypelist.get(position - 1).getName());
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" + lightlist.get(position - 1).getPicture())
                        .into(holder.type_img);
            }
            return convertView;
        }


        private class MyViewHolder {
            ImageView type_img;
            TextView type_text;

        }
    }


    /**
     * Pager of exactly one page. Building the page reassigns the fragment's view fields (goods
     * list, left column, third-level strip, empty layout) and their adapters, so the fragment's
     * methods act on the latest page. tesecai goes to the left column: 1 shows one discount row,
     * and 0 shows second-level names.
     */
    public class ClassifyPageAdapter extends PagerAdapter implements MainFGListAcdapter.NumCallBack {

        private Context context;
        TextView infoView;
        TextView emptyView;
        TextView invateBtn;
        int tesecai;

        public ClassifyPageAdapter(Context ctx,int tesecai) {
            this.context = ctx;
            this.tesecai=tesecai;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page view is its own key, so it is removed directly.
            container.removeView((View) object);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.classify_list_adapter, null);
            infoView = view.findViewById(R.id.show_info);
            invateBtn = view.findViewById(R.id.show_btn);
            threeclassifyll=view.findViewById(R.id.threeclassify_ll);
            fssortrecycler=view.findViewById(R.id.fs_sortrecycler);
            sortManager = new LinearLayoutManager(getActivity());
            sortManager.setOrientation(RecyclerView.HORIZONTAL);
            fssortrecycler.setLayoutManager(sortManager);
            // The strip shares the threetypelist object. getFsGoodsType3 builds a new pager only
            // after replacing that list, so the strip gets the new list.
            sortadapter=new FsSortRecyclerAdapter(getActivity(),threetypelist);
            sortadapter.setClickPosi(-1);
            fssortrecycler.setAdapter(sortadapter);
            // The third-level row is shown only when that list has items.
            if(threetypelist.size()>0){
                threeclassifyll.setVisibility(View.VISIBLE);
            }else{
                threeclassifyll.setVisibility(View.GONE);
            }

            nonefsrela=view.findViewById(R.id.nonefs_rela);
            nocontenttxt=view.findViewById(R.id.nocontent_txt);
            foodContentListView = view.findViewById(R.id.classifytwo_listview);
            // This page adapter, not the fragment, receives the goods list's add and remove
            // callbacks, and the adapter gets latLng as it is now.
            fglistadapter =new MainFGListAcdapter(getActivity(), this,0,latLng);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            foodContentListView.setLayoutManager(manager);
            // Filled from fsgoodslist as it stands now. Goods that arrive later reach it through
            // initData in getFsGoodslist.
            fglistadapter.initData(fsgoodslist);
            foodContentListView.setAdapter(fglistadapter);
            foodTypeListView = view.findViewById(R.id.classifyall_listview);
            foodTypeAdapter= new allClassifyAdapter(tesecai,context);
            foodTypeListView.setLayoutManager(new LinearLayoutManager(context));
            foodTypeListView.setAdapter(foodTypeAdapter);
            foodContentListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // A user drag clears the click flag, so scrolling moves the highlight again
                    // from then on.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        typeCLick = false;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // typeCLick is set by a tab click and cleared when the user next drags the
                    // list. While it is set, scrolling does not move the tab highlight.
                    if (!typeCLick) {
                        int nowPos = manager.findFirstCompletelyVisibleItemPosition();
                        // Skipped in the discount zone (levelOne -2). The first fully visible
                        // goods item picks the left-column row with the same level two through
                        // getFoodTypeClickItem, and that row is centred and highlighted.
                        if (levelOne > -2 && nowPos >= 0 && nowPos < fsgoodslist.size()) {
                            int position = getFoodTypeClickItem(fsgoodslist.get(nowPos).getLevelTwo());
                            if (position <= twotypelist.size()) {
                                moveToMiddle(foodTypeListView, position);
                                foodTypeAdapter.setItemChange(position);
                            }
                        }
                    }
                }
            });
            emptyView = view.findViewById(R.id.show_tv);
            // The view added here is returned as the key, and isViewFromObject compares the two by
            // identity.
            container.addView(view);
            return view;
        }
        @Override
        public void addClick(int position, FSGoodsListBean.FSGoodsList fsGoodsList, String Imgurl, int[] start_location) {
            // Same behaviour as the fragment's own addClick and deleClick.
            showAddFoodAnim(Imgurl, start_location);
            addFGShopcart(fsGoodsList);
        }

        @Override
        public void deleClick(int position, FSGoodsListBean.FSGoodsList fsGoodsList) {
            System.out.println("-----选择-----" + position);
            if (position == 0) {
                deleFScartGoods(String.valueOf(fsGoodsList.getId()), SharedPreferencesControl.getInstance().getUserId2());
            }
        }

        @Override
        public int getCount() {
            // One page only. A category change shows a new page by setting a new adapter on the
            // pager.
            return 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }


    /**
     * Shared by the left column's click handler and the goods list's scroll listener. A row click
     * sets it to true, and the next user drag sets it to false.
     */
    boolean typeCLick = false;

    /**
     * Left column of second-level categories on the pager page. A row click highlights the row and
     * scrolls the goods list to that category's first item, and the scroll listener in
     * ClassifyPageAdapter calls setItemChange in the other direction.
     */
    public class allClassifyAdapter extends RecyclerView.Adapter<allClassifyAdapter.TypeViewHolder> {
        private Context context;
        /**
         * Row 0 starts highlighted.
         */
        private int selectPosition = 0;
        private int tejicai;

        public allClassifyAdapter(int tesecai, Context cxt) {
            this.context = cxt;
            this.tejicai=tesecai;
        }

        @NonNull
        @Override
        public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_newfsallsort, viewGroup, false);
            return new TypeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TypeViewHolder holder, final int i) {
            holder.bottom_line.setVisibility(View.VISIBLE);
            // The selected row gets a white background, green text and its indicator line, and the
            // other rows are grey without the line.
            if (selectPosition == i) {
                holder.item_rela.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.item_allclassify.setTextColor(Color.parseColor("#0dce08"));
                holder.item_allclassify.setTextSize(13);
                holder.click_line.setVisibility(View.VISIBLE);
            } else {
                holder.item_rela.setBackgroundColor(Color.parseColor("#f5f5f5"));
                holder.item_allclassify.setTextColor(Color.parseColor("#737679"));
                holder.item_allclassify.setTextSize(13);
                holder.click_line.setVisibility(View.GONE);
            }
            holder.item_allclassify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag stays set until the user next drags the list, so the scroll
                    // listener can tell the tab's own scroll apart from a user scroll.
                    typeCLick = true;

                        setItemChange(i);
                        // Jumps the goods list to the first goods item whose level two matches
                        // this row.
                        int position = getFoodFirstItem(i);
                        foodContentListView.scrollToPosition(position);
                }
            });
            // With tejicai 1 every row shows 特价商品. getItemCount gives one row when twotypelist is
            // empty, as in the discount zone.
            if(tejicai==1){
                holder.item_allclassify.setText("特价商品");
            }else{
                holder.item_allclassify.setText(twotypelist.get(i).getName());
            }

        }

        /**
         * Redraws through the foodTypeAdapter field, which instantiateItem sets to the adapter it
         * builds for the current page.
         */
        public void setItemChange(int position) {
            selectPosition = position;
            foodTypeAdapter.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // At least one row is shown, so the discount zone still has its single label.
            return twotypelist.size() != 0 ? twotypelist.size() : 1;
        }

        /**
         * Row 0 always maps to the top of the goods list. Other rows return the first goods index
         * whose level two matches, or 0 if there is none. Because fsgoodslist is sorted by level
         * two, this is the start of the group. Example: goods level twos [11, 11, 12, 13] and a
         * row with level two 12 give 2.
         */
        public int getFoodFirstItem(int i) {
            if (i == 0) {
                return 0;
            }
            int position = 0;
            for (int j = 0; j < fsgoodslist.size(); j++) {
                if (twotypelist.get(i).getLevelTwo() == fsgoodslist.get(j).getLevelTwo()) {
                    position = j;
                    break;
                }
            }
            return position;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public class TypeViewHolder extends RecyclerView.ViewHolder {
            private TextView item_allclassify;
            private RelativeLayout item_rela;
            private View click_line;
            private View bottom_line;

            public TypeViewHolder(@NonNull View itemView) {
                super(itemView);
                item_allclassify = itemView.findViewById(R.id.item_allclassify);
                item_rela = itemView.findViewById(R.id.item_rela);
                click_line = itemView.findViewById(R.id.click_line);
                bottom_line = itemView.findViewById(R.id.bottom_line);
            }
        }
    }
}
