/*
 * Shows the logged-in user's gift-mall shopping cart, with a lapsed-items panel and a paged
 * two-column grid of recommended goods below it. On each resume the fragment reloads the active
 * cart, the lapsed list and the first recommendation page from the server, and it rebuilds the
 * cart adapter whenever a non-empty cart arrives. The visibility of payinfo_linear acts as the
 * mode switch: when visible, rows are picked for checkout, and when gone (manage mode, toggled
 * from the title bar) rows are marked for deletion. The fragment fields money and goodsids are
 * shared with the inner cart adapter, which keeps them in step with its selection lists. Quantity
 * changes and deletions are sent to the server, after which the host, cast to
 * ShopFloorHomeActivity, is asked to refresh its goods count through findMainFSGoodsNum.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.http.bean.FShoppingCarBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyListview;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.dialog.CommonNotitleOneBtnDialog;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车fragment
 */
public class FS_GiftShoppingFragment extends BaseFragment implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener {
    private View view;

    private TextView shoppong_fanhui, hometitle_name, hometitle_qita;
    private MyListview shopping_xlist, deleshopping_xlist;
    private LinearLayout delecontent_linear, payinfo_linear;
    private TextView shopping_pay, fgshopping_dele;
    private CheckBox shopping_allselect;
    private TextView select_txt;

    /**
     * Stays null until the first non-empty cart response, and each later non-empty response
     * replaces it, so all row selections are lost on every reload.
     */
    private FS_ShoppingAdapter shopAdapter;
    /**
     * Replaced wholesale by the server's list on each successful cart load. It can be null if the
     * response carries no data, and the empty-cart branch handles that case.
     */
    private List<FShoppingCarBean> cartlist = new ArrayList<>();
    /**
     * Lapsed cart items, replaced on each successful lapsed-list load. It feeds FS_ShopDeleAdapter
     * only when it is non-null and non-empty.
     */
    private List<FShoppingCarBean> delelist = new ArrayList<>();
    private FS_ShopDeleAdapter shopdeleAdapter;
    private TextView allpay_money;
    private LinearLayout bottom_linear;
    private long userdid;
    private String userdname;
    /**
     * Read from the fragment arguments and passed to the recommendation grid adapter. The value 1
     * also loads userdname and the two sort string arrays.
     */
    private int intentFrom;
    private LinearLayout noshopgoods_linear;
    private TextView fgshoptogoods_btn;
    private LinearLayout tuijian_linear;
    private XRecycleView tuijian_list;
    private GridLayoutManager mylikeManager;
    private MainFGGridAcdapter mylikeadapter;
    /**
     * The grid adapter receives whatever reference this field holds when onCreateView runs. A
     * later setLatLng changes only the value put into the checkout intent.
     */
    private LatLng latLng;
    private ScrollView shopcar_scrollview;
    /**
     * Selected goods ids joined by AtUtils.listtoStringname from the adapter's idslist. It is
     * rebuilt after every row toggle and cleared to "" by setNoSelectedAll, and the delete button
     * refuses to act while it is empty or null.
     */
    String goodsids;
    /**
     * Running checkout total behind allpay_money. Row toggles, quantity edits and +/- presses
     * adjust it in place, and getView recomputes it from selectlist on each bind.
     */
    double money;
    /**
     * Set to the tapped row's position by the quantity touch listener and by the +/- listeners.
     */
    private int index;
    private int discount = 1;
    private int sort = 0;
    private int price = -1;
    private int stock = -1;
    private int minPrice = 0;
    private int maxPrice = 0;
    private int listlevelOne = 14;
    private int listlevelTwo = -2;
    private int listlevelThree = -2;
    /**
     * 1-based page number for the recommendation request. It is reset to 1 by onResume and
     * onRefresh and incremented by onLoadMore.
     */
    private int page = 1;
    /**
     * Accumulates every recommendation page fetched since the last reset, and the whole list is
     * handed to the grid adapter after each page arrives.
     */
    private List<FSGoodsListBean.FSGoodsList> fsgoodslist = new ArrayList<>();
    /**
     * Loaded only when intentFrom is 1, so it stays null otherwise.
     */
    private String[] sorttitle;
    private String[] sortcontent;
    private int isShowsearch;
    private int ismyloaction;
    private int intent_frommore;

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle carrying these keys. Missing int keys read as 0 and a missing long
        // reads as 0L.
        view = inflater.inflate(R.layout.fragment_fgshopping, container, false);
        isShowsearch = getArguments().getInt("isShowsearch");
        userdid = getArguments().getLong("userdid");
        ismyloaction = getArguments().getInt("ismyloaction");
        intentFrom = getArguments().getInt("intentFrom");
        intent_frommore = getArguments().getInt("intent_frommore");
        // Only the caller that passes intentFrom 1 supplies a display name and gets the second set
        // of sort titles and contents.
        if (intentFrom == 1) {
            userdname = getArguments().getString("userdname");
            sorttitle = getResources().getStringArray(R.array.floorstore_sorttitle_item2);
            sortcontent = getResources().getStringArray(R.array.floorstore_sortcontent_item2);
        }
        shoppong_fanhui = (TextView) view.findViewById(R.id.hometitle_fanhui);
        shoppong_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) view.findViewById(R.id.hometitle_name);
        hometitle_name.setText("购物车");
        hometitle_qita = (TextView) view.findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("管理");
        hometitle_qita.setOnClickListener(this);
        shopping_xlist = (MyListview) view.findViewById(R.id.shopping_xlist);
        deleshopping_xlist = (MyListview) view.findViewById(R.id.deleshopping_xlist);
        delecontent_linear = (LinearLayout) view.findViewById(R.id.delecontent_linear);
        payinfo_linear = (LinearLayout) view.findViewById(R.id.payinfo_linear);
        shopping_pay = (TextView) view.findViewById(R.id.shopping_pay);
        shopping_pay.setOnClickListener(this);
        fgshopping_dele = (TextView) view.findViewById(R.id.fgshopping_dele);
        fgshopping_dele.setOnClickListener(this);
        shopping_allselect = (CheckBox) view.findViewById(R.id.shopping_allselect);
        shopping_allselect.setOnClickListener(this);
        select_txt = (TextView) view.findViewById(R.id.select_txt);
        select_txt.setOnClickListener(this);
        bottom_linear = (LinearLayout) view.findViewById(R.id.bottom_linear);
        allpay_money = (TextView) view.findViewById(R.id.allpay_money);
        noshopgoods_linear = (LinearLayout) view.findViewById(R.id.noshopgoods_linear);
        fgshoptogoods_btn = (TextView) view.findViewById(R.id.fgshoptogoods_btn);
        fgshoptogoods_btn.setOnClickListener(this);
        tuijian_linear = (LinearLayout) view.findViewById(R.id.tuijian_linear);
        tuijian_list = (XRecycleView) view.findViewById(R.id.tuijian_list);
        //猜你喜欢
        mylikeManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                //禁止RecyclerView滑动
                return false;
            }
        };
        tuijian_list.setLayoutManager(mylikeManager);
        // Paging is driven by the XRecycleView load-more callback, which is routed to onLoadMore
        // below.
        tuijian_list.setLoadMoreEnabled(true);
        tuijian_list.setRefreshAndLoadMoreListener(this);
        // Built with intentFrom and the current latLng. Data arrives later through initData once a
        // recommendation page loads.
        mylikeadapter = new MainFGGridAcdapter(intentFrom, getActivity(), latLng);
        tuijian_list.setAdapter(mylikeadapter);

        return view;
    }

    @Override
    public void onResume() {
        // Reloading on every resume means changes made on other screens, such as the goods detail
        // or confirm-order screens, show up when the user comes back here.
        super.onResume();
        findFSGoodsinfo();
        findFSDeleGoodsinfo();
        // The page number and the accumulated list are reset before the request, because
        // getFsGoodslist appends rather than replaces. Without the reset, each resume would
        // duplicate the grid.
        page = 1;
        fsgoodslist.clear();
        getFsGoodslist();
    }

    //推荐商品列表
    private void getFsGoodslist() {
        // Debug print of the three level filter fields; the request below does not use them.
        System.out.println("----礼品商城---------" + listlevelOne + "/" + listlevelTwo + "/" + listlevelThree);
        // Requests one page of 10 for the current page number. Results are appended to
        // fsgoodslist, and only onRefresh and onResume clear it.
        new ShopFloorPresenter().getRecommendList(1, 1, "null", page, 10, new BaseCallBack<BaseResponse<FSGoodsListBean>>() {
            @Override
            public void onSuccess(BaseResponse<FSGoodsListBean> model) {
                super.onSuccess(model);
                // Only status 0 counts as success. Any other status, or a failed call, leaves the
                // grid and its panel as they were, so the panel stays hidden until one page loads.
                if (model.getStatusCode() == 0) {
                    tuijian_linear.setVisibility(View.VISIBLE);
                    fsgoodslist.addAll(model.getData().getList());
                    // The adapter is given the whole accumulated list each time, not just the new
                    // page.
                    mylikeadapter.initData(fsgoodslist);
                    tuijian_list.setLoadMoreEnabled(true);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The work runs after a 1000 ms delay on a Handler bound to the calling thread's looper.
        // The refresh indicator is cleared as soon as the request is sent, not when the response
        // returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                // Clearing first means the page-1 response replaces the grid contents instead of
                // being appended to them.
                if (fsgoodslist != null) {
                    fsgoodslist.clear();
                }
                getFsGoodslist();
                tuijian_list.setReFreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // fsgoodslist is created at declaration and never reassigned, so this check passes
                // and each load-more asks for the next page, for example page 2 and then page 3.
                if (fsgoodslist != null) {
                    page++;
                }
                getFsGoodslist();
                // Like refresh, the load-more indicator is cleared right after the request is
                // sent.
                tuijian_list.setloadMoreComplete();
            }
        }, 1000);
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Only calls made before onCreateView reach the recommendation grid adapter. Later calls
     * affect just the latLng sent with checkout.
     */
    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * Loads the active cart for the user id in SharedPreferencesControl (getUserId2). A non-empty
     * result shows the manage button, the bottom bar and the list, and builds a fresh adapter. An
     * empty or null result hides them, blanks the total text and shows the empty-cart panel, while
     * the previous shopAdapter object stays in the field.
     */
    private void findFSGoodsinfo() {
        ShopFloorContract contract = new ShopFloorContract();
        contract.findFSCartlist(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<List<FShoppingCarBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<FShoppingCarBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    cartlist = model.getData();
                    if (cartlist != null && cartlist.size() > 0) {
                        hometitle_qita.setVisibility(View.VISIBLE);
                        bottom_linear.setVisibility(View.VISIBLE);
                        noshopgoods_linear.setVisibility(View.GONE);
                        shopping_xlist.setVisibility(View.VISIBLE);
                        //店铺内商品
                        shopAdapter = new FS_ShoppingAdapter(getActivity(), cartlist);
                        shopping_xlist.setAdapter(shopAdapter);
                    } else {
                        hometitle_qita.setVisibility(View.GONE);
                        bottom_linear.setVisibility(View.GONE);
                        allpay_money.setText("");
                        shopping_xlist.setVisibility(View.GONE);
                        noshopgoods_linear.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 失效商品
     */
    private void findFSDeleGoodsinfo() {
        // Loads the lapsed items for the same user id and shows their panel only when at least one
        // comes back.
        ShopFloorContract contract = new ShopFloorContract();
        contract.findFSCartDelelist(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<List<FShoppingCarBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<FShoppingCarBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    delelist = model.getData();
                    if (delelist != null && delelist.size() > 0) {
                        delecontent_linear.setVisibility(View.VISIBLE);
                        shopdeleAdapter = new FS_ShopDeleAdapter(getActivity(), delelist);
                        deleshopping_xlist.setAdapter(shopdeleAdapter);
                    } else {
                        delecontent_linear.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 删除购物车商品
     *
     * @param id
     * @param userId
     */
    private void deleFScartGoods(String id, long userId) {
        // id is a goods id string: either goodsids from manage mode or the single goods id from
        // the minimum-quantity dialog. On success it refreshes the host count, resets the
        // select-all controls and reloads both the active and lapsed lists, which also rebuilds
        // the cart adapter when items remain.
        ShopFloorContract contract = new ShopFloorContract();
        System.out.println("------id-------" + id);
        contract.deleFSCartgoods(id, userId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    //刷新数量
                    ((ShopFloorHomeActivity) getActivity()).findMainFSGoodsNum();
                    ToastUtil.showToast2("删除成功");
                    shopping_allselect.setChecked(false);
                    select_txt.setText("全选");
                    //重新获取商品列表
                    findFSGoodsinfo();
                    findFSDeleGoodsinfo();
                }
            }
        });
    }

    /**
     * id is the cart row id (getId), not the goods id. The request carries the new absolute count,
     * so the server receives the final number rather than a change. The local bean and the total
     * are updated by the callers before this request, and a failed response does not roll them
     * back.
     */
    private void updateFSCartgoods(long id, int number) {
        ShopFloorContract contract = new ShopFloorContract();
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("number", number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        contract.changeFSCartgoods(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // The null check lets a response that arrives after the fragment is detached end
                // quietly instead of failing on the cast.
                if (model.getStatusCode() == 0 && getActivity() != null) {
                    //刷新数量
                    ((ShopFloorHomeActivity) getActivity()).findMainFSGoodsNum();
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                getActivity().finish();
                break;
            // shopAdapter exists only after a non-empty cart load, and this button is visible only
            // in that case. Entering or leaving manage mode clears both selections and the total.
            case R.id.hometitle_qita:
                // A visible pay panel means checkout mode, so this branch enters manage mode: it
                // relabels the button, shows the delete button and hides the pay panel.
                if (payinfo_linear.getVisibility() == View.VISIBLE) {
                    shopAdapter.setNoSelectedAll();
                    shopping_allselect.setChecked(false);
                    hometitle_qita.setText("完成");
                    fgshopping_dele.setVisibility(View.VISIBLE);
                    payinfo_linear.setVisibility(View.GONE);
                } else {
                    // Leaving manage mode puts back the "全选" label, the "管理" title, the hidden
                    // delete button and the visible pay panel.
                    shopAdapter.setNoSelectedAll();
                    shopping_allselect.setChecked(false);
                    select_txt.setText("全选");
                    hometitle_qita.setText("管理");
                    fgshopping_dele.setVisibility(View.GONE);
                    payinfo_linear.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.fgshopping_dele://删除商品
                // Delete acts only in manage mode. In checkout mode the button is hidden, and this
                // guard keeps a stray click from deleting anything.
                if (payinfo_linear.getVisibility() == View.GONE) {
                    System.out.println("------goodsids---删除---" + goodsids);
                    if (TextUtils.isEmpty(goodsids)) {
                        ToastUtil.showToast2("请选择要删除的商品");
                    } else {
                        deleFScartGoods(goodsids, SharedPreferencesControl.getInstance().getUserId2());
                    }
                }
                break;
            case R.id.shopping_allselect:
            case R.id.select_txt:
                System.out.println("-------shopping_allselect-----" + shopping_allselect.isChecked());
                // The adapter's flag decides the direction, not the CheckBox's own checked state.
                // A CheckBox has already toggled itself by the time onClick runs, so the code sets
                // the checked state explicitly in both branches.
                if (!shopAdapter.getSelectedAllState()) {
                    shopAdapter.setSelectedAll();
                    shopping_allselect.setChecked(true);
                    select_txt.setText("取消全选");
                } else {
                    shopAdapter.setNoSelectedAll();
                    shopping_allselect.setChecked(false);
                    select_txt.setText("全选");
                }
                break;
            case R.id.shopping_pay:
                // The total text is either "0" or a "%.2f" value, for example "28.00", which
                // parses to 28.0 and opens checkout. A total of "0" shows the warning toast
                // instead.
                if (Double.valueOf(allpay_money.getText().toString()) > 0) {
                    Intent intent = new Intent(getActivity(), FSConfirmOrderActivity.class);
                    intent.putExtra("intentFrom", 1);
                    // shopId is taken from the first cart row, whichever rows are selected.
                    intent.putExtra("shopId", cartlist.get(0).getShopFloorId());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("latLng", latLng);
                    intent.putExtras(bundle);
                    intent.putExtra("ordermoney", Double.valueOf(allpay_money.getText().toString()));
                    // Passes the adapter's live selectlist, an ArrayList of FShoppingCarBean,
                    // together with the total shown on screen.
                    intent.putExtra("orderlist", (Serializable) shopAdapter.getlist());
                    startActivity(intent);
                } else {
                    ToastUtil.showToast2("您至少选中一种商品后再进行结算");
                }
                break;
            case R.id.fgshoptogoods_btn:
                // Opens the goods home screen with the listed extras and finishes this screen, so
                // back navigation does not return to the empty cart.
                Intent intent = new Intent(getActivity(), ShopFloorHomeActivity.class);
                intent.putExtra("selecttag", 0);
                intent.putExtra("isShowsearch", 1);
                intent.putExtra("intent_from", 1);
                intent.putExtra("intent_frommore", 1);
                intent.putExtra("userdid", SharedPreferencesControl.getInstance().getUserId2());
                intent.putExtra("userdname", "");
                startActivity(intent);
                getActivity().finish();
                break;
        }
    }

    /**
     * 弹窗
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false; // 默认返回 false
            }
        }
    };

    /**
     * One-button notice that the floor store is not open yet. The width is set to 290 dp after
     * show() because the dialog window exists by then. Outside touches and the back key are both
     * blocked, which leaves the button as the only way to close it.
     */
    private void nocontentdialog() {
        CommonNotitleOneBtnDialog maindialog = new CommonNotitleOneBtnDialog(getActivity());
        maindialog.setmaintxt("本楼店尚未开业，故只可体验，不能实际购买。敬请期待。");
        maindialog.setbtntxt("确定");
        maindialog.setRelashow(true);
        maindialog.setOnlistner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maindialog.dismiss();
            }
        });
        maindialog.show();
        WindowManager.LayoutParams attributes = maindialog.getWindow().getAttributes();
        attributes.width = Common.dip2px(getActivity(), 290);
        maindialog.getWindow().setAttributes(attributes);
        maindialog.setCanceledOnTouchOutside(false);
        maindialog.setOnKeyListener(keylistener);
    }

    //：删除购物车商品
    private void setshopdeleDialog(String id) {
        // Shown when minus is pressed at quantity 1. id is the row's goods id as a string.
        // Confirming sends the delete request and then dismisses the dialog, and cancelling only
        // dismisses it.
        CommonNotitleDialog createDialog = new CommonNotitleDialog(getActivity());
        createDialog.setvisibility(true);
        createDialog.setcontexttxt("购物车中该商品最少需要保留1件，或者您可以选择删除该商品");
        createDialog.setBtnok("删除该商品");
        createDialog.setBtncancel("取消");
        createDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除该商品
                deleFScartGoods(id, SharedPreferencesControl.getInstance().getUserId2());
                createDialog.dismiss();
            }
        });
        createDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDialog.dismiss();
            }
        });
        createDialog.show();
    }

    /**
     * 加入购物车
     */
    private void addFGShopcart(FShoppingCarBean detailinfo) {
        // Adds a lapsed item back to the cart as a new entry with quantity 1 and entrance 0,
        // copying the other fields from the lapsed bean. On success it refreshes the host count
        // and reloads both lists, so the item moves into the active cart if the server accepts it.
        ShopFloorContract contract = new ShopFloorContract();
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            obj.put("goodsId", detailinfo.getGoodsId());
            obj.put("goodsTitle", detailinfo.getGoodsTitle());
            obj.put("goodsCoverUrl", detailinfo.getGoodsCoverUrl());
            obj.put("basicDescribe", detailinfo.getBasicDescribe());
            obj.put("specs", detailinfo.getSpecs());
            obj.put("price", detailinfo.getPrice());
            obj.put("levelOne", detailinfo.getLevelOne());
            obj.put("levelTwo", detailinfo.getLevelTwo());
            obj.put("levelThree", detailinfo.getLevelThree());
            obj.put("entrance", 0);
            obj.put("number", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        contract.addFGShoppingCart(obj, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    //刷新数量
                    ((ShopFloorHomeActivity) getActivity()).findMainFSGoodsNum();
                    //重新获取商品列表
                    findFSGoodsinfo();
                    findFSDeleGoodsinfo();
                }
            }
        });
    }

    /**
     * 失效的购物车商品
     */
    class FS_ShopDeleAdapter extends BaseAdapter {

        private Context context;
        private List<FShoppingCarBean> delelist;

        public FS_ShopDeleAdapter(Context context, List<FShoppingCarBean> delelist) {
            this.context = context;
            this.delelist = delelist;
        }

        @Override
        public int getCount() {
            // The fragment creates this adapter only with a non-null, non-empty list.
            return delelist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(@SuppressLint("RecyclerView") int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent, so the ListView supplies the layout params for the
                // row.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_deleshop, null);
                holder.deleshop_title = convertView.findViewById(R.id.deleshop_title);
                holder.deleshop_num = convertView.findViewById(R.id.deleshop_num);
                holder.deleshop_price = convertView.findViewById(R.id.deleshop_price);
                holder.deleshop_buy = convertView.findViewById(R.id.deleshop_buy);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.deleshop_title.setText(delelist.get(position).getGoodsTitle());
            holder.deleshop_num.setText("数量：" + delelist.get(position).getNumber());
            holder.deleshop_price.setText("¥" + delelist.get(position).getPrice());
            // The click listener is replaced on every bind, so a recycled row re-adds the item
            // currently at its position.
            holder.deleshop_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //加入购物车
                    addFGShopcart(delelist.get(position));
                }
            });
            return convertView;
        }

        class ViewHolder {
            private TextView deleshop_title;
            private TextView deleshop_num;
            private TextView deleshop_price;
            private TextView deleshop_buy;
        }
    }

    /**
     * 购物车商品适配器
     */
    @SuppressLint("StaticFieldLeak")
    class FS_ShoppingAdapter extends BaseAdapter {
        private Context context;
        private List<FShoppingCarBean> cartlist;
        /**
         * Holds references taken from cartlist. Lookups use contains and indexOf, which compare
         * beans through their equals method.
         */
        List<FShoppingCarBean> selectlist = new ArrayList<>();
        /**
         * Goods ids as strings, kept in the order they were selected.
         */
        private List<String> idslist = new ArrayList<>();//是否被选中
        /**
         * True after select-all, or once the selection has grown to the cart's size. Any
         * deselection turns it off.
         */
        private boolean isSelectedAll = false;
        /**
         * Scratch count shared by the +/- listeners and the quantity watcher. Each handler reads
         * it fresh from the bean before using it.
         */
        private int goodnum;

        public FS_ShoppingAdapter(Context context, List<FShoppingCarBean> cartlist) {
            this.context = context;
            this.cartlist = cartlist;
        }

        /**
         * Returns the internal list itself, so later selection changes are visible to whoever
         * holds it.
         */
        public List<FShoppingCarBean> getlist() {
            return selectlist;
        }

        public boolean getSelectedAllState() {
            return isSelectedAll;
        }

        /**
         * 全选
         */
        public void setSelectedAll() {
            isSelectedAll = true;
            selectlist.clear();
            idslist.clear();
            // notifyDataSetChanged only schedules a rebind, so filling the lists after it is still
            // seen by getView. The select-all branch there then sums the full selection.
            notifyDataSetChanged();
            selectlist.addAll(cartlist);
            //并集
            for (int i = 0; i < selectlist.size(); i++) {
                // After addAll, selectlist and cartlist have the same size, so every cart row
                // contributes its goods id exactly once.
                String s = String.valueOf(cartlist.get(i).getGoodsId());
                idslist.add(s);
            }
            goodsids = AtUtils.listtoStringname(idslist);
            System.out.println("------goodsids------" + goodsids);
        }

        /**
         * 取消全选
         */
        public void setNoSelectedAll() {
            isSelectedAll = false;
            selectlist.clear();
            idslist.clear();
            // An empty goodsids makes the delete button show the "select goods" toast. The rebind
            // triggered next shows a total of "0".
            goodsids = "";
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return cartlist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            VIewHolder holder;
            // A copy of the holder that the anonymous listeners below can capture.
            VIewHolder finalHolder;
            if (convertView == null) {
                holder = new VIewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_usshopping, null);
                holder.select_rela = (RelativeLayout) convertView.findViewById(R.id.select_rela);
                holder.item_goods_select = (CheckBox) convertView.findViewById(R.id.item_goods_select);
                holder.item_shoptitle = (TextView) convertView.findViewById(R.id.item_shoptitle);
                holder.item_shopprice = (TextView) convertView.findViewById(R.id.item_shopprice);
                holder.item_goodsimg = (ImageView) convertView.findViewById(R.id.item_goodsimg);
                holder.btn_sub = (TextView) convertView.findViewById(R.id.btn_sub);
                holder.edit_num = (EditText) convertView.findViewById(R.id.edit_num);
                holder.btn_add = (TextView) convertView.findViewById(R.id.btn_add);
                holder.item_shop_discount = (TextView) convertView.findViewById(R.id.item_shop_discount);
                holder.item_shop_specs = (FlowLayout) convertView.findViewById(R.id.item_shop_specs);
                convertView.setTag(holder);
            } else {
                holder = (VIewHolder) convertView.getTag();
            }
            finalHolder = holder;
            // The image URL is RetrofitHelper.imghostUrl, a slash and the cover path. It is
            // centre-cropped and then given rounded corners of 25 px.
            Glide.with(context)
                    .load(RetrofitHelper.imghostUrl + "/" + cartlist.get(position).getGoodsCoverUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                    .into(holder.item_goodsimg);
            //显示商品标题
            holder.item_shoptitle.setText(cartlist.get(position).getGoodsTitle());
            //点击商品图片
            holder.item_goodsimg.setOnClickListener(new View.OnClickListener() {
                // The image and the title both open the goods detail screen for this row's goods
                // id, flagged with isgift 1.
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FloorDetailGoodsActivity.class);
                    intent.putExtra("fgoodsid", cartlist.get(position).getGoodsId());
                    intent.putExtra("isgift", 1);
                    context.startActivity(intent);
                }
            });
            //点击商品标题
            holder.item_shoptitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FloorDetailGoodsActivity.class);
                    intent.putExtra("fgoodsid", cartlist.get(position).getGoodsId());
                    intent.putExtra("isgift", 1);
                    context.startActivity(intent);
                }
            });
            //显示价格
            holder.item_shopprice.setText("¥" + cartlist.get(position).getPrice());
            //显示商品数量
            holder.edit_num.clearFocus();
            holder.edit_num.setText("" + cartlist.get(position).getNumber());
            holder.edit_num.setTag(position);
            holder.edit_num.setSelection(holder.edit_num.getText().length());
            // The cursor stays hidden until the field is touched.
            holder.edit_num.setCursorVisible(false);
            holder.edit_num.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On finger-up the field takes focus and shows its cursor. Focus gain attaches
                    // the quantity watcher. Returning false lets the EditText handle the touch as
                    // usual.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        index = position;
                        if (index != -1 && index == position) {
                            //如果当前的position等于传过来的position
                            //获取焦点
                            finalHolder.edit_num.requestFocus();
                        }
                        finalHolder.edit_num.setCursorVisible(true);
                    }
                    return false;
                }
            });
            holder.edit_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    EditText editText = (EditText) v;
                    if (hasFocus) {
                        // A new watcher is created on each focus gain and stored in the holder, so
                        // the same object can be removed when focus is lost. While the field is
                        // unfocused, programmatic text changes do not reach the server.
                        finalHolder.watcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // An empty field, for example while the user clears it before
                                // typing, is ignored, and the bean keeps its old count.
                                if (!TextUtils.isEmpty(s.toString())) {
                                    System.out.println();
                                    //提交修改后商品数量至服务器
                                    finalHolder.edit_num.setCursorVisible(false);
                                    int num = Integer.parseInt(s.toString().trim());
                                    int oldnum = cartlist.get(position).getNumber();
                                    // When the +/- buttons change text on a focused field, they
                                    // have already stored the new count in the bean. Here num
                                    // equals the stored count, so no second request is sent and
                                    // the money change below is zero.
                                    if (cartlist.get(position).getNumber() != num) {
                                        updateFSCartgoods(cartlist.get(position).getId(), num);
                                    }
                                    cartlist.get(position).setNumber(num);
                                    goodnum = cartlist.get(position).getNumber();
                                    // The total changes only while this row is selected, by the
                                    // unit price times the change in count.
                                    if (selectlist.contains(cartlist.get(position))) {
                                        // For example, a unit price of 12.50 with the count going
                                        // from 2 to 5 adds 37.50 to the total.
                                        money = money + cartlist.get(position).getPrice() * (goodnum - oldnum);
                                        String format = String.format("%.2f", money);
                                        allpay_money.setText(format);
                                    }
                                }
                            }
                        };
                        editText.addTextChangedListener(finalHolder.watcher);
                    } else {
                        //失去焦点，移除监听器
                        editText.removeTextChangedListener(finalHolder.watcher);
                    }
                }
            });
            //显示折扣
            if (cartlist.get(position).getDiscount() != 0) {
                holder.item_shop_discount.setVisibility(View.VISIBLE);
                holder.item_shop_discount.setText((cartlist.get(position).getDiscount() / 10.0) + "折");
            } else {
                holder.item_shop_discount.setVisibility(View.GONE);
            }
            //显示规格
            if (!TextUtils.isEmpty(cartlist.get(position).getSpecs())) {
                holder.item_shop_specs.setVisibility(View.VISIBLE);
                setDetailsTagData(AtUtils.StringToList(cartlist.get(position).getSpecs()), holder.item_shop_specs);
            } else {
                holder.item_shop_specs.setVisibility(View.GONE);
            }
            // When all rows are selected, each bind recomputes the total from scratch over
            // selectlist. For example, 12.50 × 2 plus 3.00 × 1 shows "28.00". Otherwise each bind
            // checks the row only if it is in selectlist and recomputes the total over selectlist,
            // showing "0" when it is empty.
            if (isSelectedAll) {
                holder.item_goods_select.setChecked(true);
                for (int i = 0; i < selectlist.size(); i++) {
                    // The first term assigns instead of adding, so any earlier running total is
                    // discarded.
                    if (i == 0) {
                        money = selectlist.get(i).getPrice() * selectlist.get(i).getNumber();
                    } else {
                        money = money + selectlist.get(i).getPrice() * selectlist.get(i).getNumber();
                    }
                }
                String format = String.format("%.2f", money);
                allpay_money.setText(format);
            } else {
                holder.item_goods_select.setChecked(selectlist.contains(cartlist.get(position)));
                // Every bound row repeats this full recomputation, so the last row bound decides
                // the total, and all rows produce the same figure.
                money = 0;
                for (int i = 0; i < selectlist.size(); i++) {
                    money = money + selectlist.get(i).getPrice() * selectlist.get(i).getNumber();
                }
                allpay_money.setText(selectlist.isEmpty() ? "0" : String.format("%.2f", money));
            }
            //商品id
            String ids = String.valueOf(cartlist.get(position).getGoodsId());
            holder.select_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In checkout mode the toggle updates selectlist, idslist and money together,
                    // and the total text shows "0" once the selection is empty.
                    if (payinfo_linear.getVisibility() == View.VISIBLE) {
                        if (selectlist.contains(cartlist.get(position))) {
                            int i = selectlist.indexOf(cartlist.get(position));
                            selectlist.remove(i);
                            int index = idslist.indexOf(String.valueOf(cartlist.get(position).getGoodsId()));
                            idslist.remove(index);
                            finalHolder.item_goods_select.setChecked(false);
                            //每次结算
                            if (selectlist.size() > 0) {
                                // The amount removed is the unit price times this row's count, for
                                // example 12.50 × 2 takes off 25.00.
                                money = money - cartlist.get(position).getPrice() * cartlist.get(position).getNumber();
                                allpay_money.setText(String.format("%.2f", money));
                            } else {
                                money = 0;
                                allpay_money.setText("0");
                            }
                            if (isSelectedAll) {
                                isSelectedAll = false;
                                shopping_allselect.setChecked(false);
                            }
                        } else {
                            selectlist.add(cartlist.get(position));
                            idslist.add(String.valueOf(cartlist.get(position).getGoodsId()));
                            finalHolder.item_goods_select.setChecked(true);
                            // Select-all turns on only when every cart row has been picked one by
                            // one. Otherwise it is turned off explicitly.
                            if (selectlist.size() == cartlist.size()) {
                                isSelectedAll = true;
                                shopping_allselect.setChecked(true);
                            } else {
                                isSelectedAll = false;
                                shopping_allselect.setChecked(false);
                            }
                            // For example, picking a row at 12.50 × 2 when the total is 3.00
                            // raises it to 28.00.
                            money = money + cartlist.get(position).getPrice() * cartlist.get(position).getNumber();
                            allpay_money.setText(String.format("%.2f", money));
                        }
                    } else if (payinfo_linear.getVisibility() == View.GONE) {
                        if (idslist.contains(ids)) {
                            int index = idslist.indexOf(ids);
                            idslist.remove(index);
                            finalHolder.item_goods_select.setChecked(false);
                            if (isSelectedAll) {
                                isSelectedAll = false;
                                shopping_allselect.setChecked(false);
                            }
                        } else {
                            idslist.add(ids);
                            finalHolder.item_goods_select.setChecked(true);
                            // Here the select-all flag turns on once the number of marked ids
                            // reaches the cart size.
                            if (cartlist.size() <= idslist.size()) {
                                isSelectedAll = true;
                                shopping_allselect.setChecked(true);
                            }
                        }
                    }
                    // goodsids is rebuilt after every toggle in either mode, so the delete button
                    // sees the current marks.
                    goodsids = AtUtils.listtoStringname(idslist);
                    System.out.println("--------goodsids-----adapter-------" + idslist.size() + "/" + goodsids);
                }
            });
            // Same logic as the row click above. A CheckBox has already toggled itself when
            // onClick runs, so each branch sets its checked state explicitly.
            holder.item_goods_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (payinfo_linear.getVisibility() == View.VISIBLE) {
                        if (selectlist.contains(cartlist.get(position))) {
                            int i = selectlist.indexOf(cartlist.get(position));
                            selectlist.remove(i);
                            int index = idslist.indexOf(String.valueOf(cartlist.get(position).getGoodsId()));
                            idslist.remove(index);
                            finalHolder.item_goods_select.setChecked(false);
                            //每次结算
                            if (selectlist.size() > 0) {
                                money = money - cartlist.get(position).getPrice() * cartlist.get(position).getNumber();
                                allpay_money.setText(String.format("%.2f", money));
                            } else {
                                money = 0;
                                allpay_money.setText("0");
                            }
                            if (isSelectedAll) {
                                isSelectedAll = false;
                                shopping_allselect.setChecked(false);
                            }
                        } else {
                            selectlist.add(cartlist.get(position));
                            idslist.add(String.valueOf(cartlist.get(position).getGoodsId()));
                            finalHolder.item_goods_select.setChecked(true);
                            if (selectlist.size() == cartlist.size()) {
                                isSelectedAll = true;
                                shopping_allselect.setChecked(true);
                            } else {
                                isSelectedAll = false;
                                shopping_allselect.setChecked(false);
                            }
                            money = money + cartlist.get(position).getPrice() * cartlist.get(position).getNumber();
                            allpay_money.setText(String.format("%.2f", money));
                        }
                    } else if (payinfo_linear.getVisibility() == View.GONE) {
                        if (idslist.contains(ids)) {
                            int index = idslist.indexOf(ids);
                            idslist.remove(index);
                            finalHolder.item_goods_select.setChecked(false);
                            if (isSelectedAll) {
                                isSelectedAll = false;
                                shopping_allselect.setChecked(false);
                            }
                        } else {
                            idslist.add(ids);
                            finalHolder.item_goods_select.setChecked(true);
                            if (cartlist.size() <= idslist.size()) {
                                isSelectedAll = true;
                                shopping_allselect.setChecked(true);
                            }
                        }
                    }
                    goodsids = AtUtils.listtoStringname(idslist);
                    System.out.println("--------goodsids-----adapter-------" + idslist.size() + "/" + goodsids);
                }
            });
            // New listeners are attached on every bind with this position and this row's EditText,
            // so recycled rows act on their current item.
            holder.btn_add.setOnClickListener(new MyAdapterAddListener(position, holder.edit_num));
            holder.btn_sub.setOnClickListener(new MyAdapterSubListener(position, holder.edit_num));
            return convertView;
        }

        /**
         * Lowers a row's quantity by one, down to a floor of 1. Pressing minus at 1 opens the
         * delete dialog instead, so this button never sends a count below 1.
         */
        class MyAdapterSubListener implements View.OnClickListener {
            private int position;
            private EditText text;

            public MyAdapterSubListener(int pos, EditText edittext) {
                position = pos;
                text = edittext;
            }

            @Override
            public void onClick(View v) {
                goodnum = cartlist.get(position).getNumber();
                index = position;
                if (index != -1 && index == position) {
                    // The bean is updated before setText. If the field has focus, its watcher then
                    // finds no change and sends nothing more.
                    if (goodnum > 1) {
                        goodnum--;
                        cartlist.get(position).setNumber(goodnum);
                        text.setText("" + goodnum);
                        //提交修改后商品数量至服务器
                        updateFSCartgoods(cartlist.get(position).getId(), goodnum);
                        if (selectlist.contains(cartlist.get(position))) {
                            // While this row is selected the total drops by one unit price, for
                            // example 37.50 at 12.50 each becomes 25.00.
                            money = money - cartlist.get(position).getPrice();
                            String format = String.format("%.2f", money);
                            System.out.println("------Minus-----" + format);
                            allpay_money.setText(format);
                        }
                    } else {
                        //删除该商品
                        setshopdeleDialog(String.valueOf(cartlist.get(position).getGoodsId()));
                    }
                }

            }
        }

        /**
         * Raises a row's quantity by one with no upper bound. It stores the new count before
         * setText, so a focused field's watcher sends no duplicate update.
         */
        class MyAdapterAddListener implements View.OnClickListener {

            private EditText text;
            private int position;

            public MyAdapterAddListener(int pos, EditText edit_num) {
                position = pos;
                text = edit_num;
            }

            @Override
            public void onClick(View v) {
                goodnum = cartlist.get(position).getNumber();
                index = position;
                if (index != -1 && index == position) {
                    goodnum++;
                    cartlist.get(position).setNumber(goodnum);
                    text.setText("" + goodnum);
                    //提交修改后商品数量至服务器
                    updateFSCartgoods(cartlist.get(position).getId(), goodnum);
                    if (selectlist.contains(cartlist.get(position))) {
                        // One unit price is added while this row is selected, for example 25.00 +
                        // 12.50 gives "37.50".
                        money = money + cartlist.get(position).getPrice();
                        String format = String.format("%.2f", money);
                        System.out.println("------AdderValue-----" + format);
                        allpay_money.setText(format);
                    }
                }

            }
        }

        /**
         * 显示规格
         *
         * @param list
         * @param fl
         */
        private void setDetailsTagData(ArrayList<String> list, FlowLayout fl) {

            if (list != null && list.size() > 0) {
                initFlowLayout(fl, list);
                fl.setVisibility(View.VISIBLE);
            } else {
                fl.setVisibility(View.GONE);
            }
        }

        private void initFlowLayout(FlowLayout flowlayout, List<String> list) {
            // Old chips are removed first because a recycled row may still show another item's
            // specs.
            flowlayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                String s = list.get(i);
                // Inflated with attachToRoot false so the FlowLayout's layout params apply, and
                // then added explicitly.
                CheckBox flowItem = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_specslist, flowlayout, false);
                flowItem.setText(s);
                flowlayout.addView(flowItem);
            }
        }

        class VIewHolder {
            private RelativeLayout select_rela; //选中按钮
            private CheckBox item_goods_select; //是否选中
            private TextView item_shoptitle; //标题
            private TextView item_shopprice; //价格
            private ImageView item_goodsimg;
            private TextView btn_sub; //减
            private EditText edit_num; //数量
            private TextView btn_add; //加
            private TextView item_shop_discount; //折扣
            private FlowLayout item_shop_specs; //规格
            /**
             * The watcher added on the current focus gain, kept so the same object can be removed
             * on focus loss.
             */
            private TextWatcher watcher;
        }
    }

    /**
     * 购物车列表适配器
     */
    class FSShoppingListAdapter extends BaseAdapter {
        private Context context;
        private List<FShoppingCarBean> cartgoodslist;

        public FSShoppingListAdapter(Context context, List<FShoppingCarBean> cartgoodslist) {
            this.context = context;
            this.cartgoodslist = cartgoodslist;
        }

        @Override
        public int getCount() {
            // Throws if it was built with a null list, since size() is called directly.
            return cartgoodslist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_list_usshopping, null);
                holder.item_shopping_select = convertView.findViewById(R.id.item_shopping_select);
                holder.item_allprice = convertView.findViewById(R.id.item_allprice);
                holder.item_shopstorename = convertView.findViewById(R.id.item_shopstorename);
                holder.item_listshop = (MyListview) convertView.findViewById(R.id.item_listshop);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            shopAdapter = new FS_ShoppingAdapter(getActivity(), cartgoodslist);
            shopping_xlist.setAdapter(shopAdapter);

            return convertView;
        }

        private class ViewHolder {
            private CheckBox item_shopping_select;
            private TextView item_allprice;
            private TextView item_shopstorename;
            private MyListview item_listshop;
        }
    }
}
