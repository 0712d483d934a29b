/*
 * Runs the floor-shop cart screen: the user's cart, a short list of removed goods that can be put
 * back, and a paged two-column grid of goods beneath. onResume fetches both cart lists through
 * ShopFloorContract for the user id from SharedPreferencesControl, and restarts the grid at page 1
 * through ShopFloorPresenter. Each successful cart load builds a fresh FS_ShoppingAdapter, which
 * keeps checkout selection in selectlist and manage selection in idslist. That adapter writes back
 * into the fragment's money total, goodsids string and footer views. The header button switches
 * modes by showing or hiding payinfo_linear, and the row handlers and the delete button branch on
 * that visibility.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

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
import android.view.Window;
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
 * Acts as the click listener for the title bar, footer and empty-cart buttons, and as the refresh
 * and load-more listener of the goods grid. After each successful cart update, delete or re-add,
 * it asks the host activity to recount its goods.
 */
public class FS_ShoppingFragment extends BaseFragment implements View.OnClickListener,
        XRecycleView.OnRefreshAndLoadMoreListener {

    private View view;
    private TextView shoppong_fanhui;
    private TextView hometitle_name;
    private TextView hometitle_qita;
    private MyListview shopping_xlist;
    private MyListview deleshopping_xlist;
    /**
     * Wraps the removed-goods section; findFSDeleGoodsinfo shows it only when that list has at
     * least one entry.
     */
    private LinearLayout delecontent_linear;
    private ScrollView shopcar_scrollview;
    /**
     * Its visibility doubles as the screen's mode flag. VISIBLE means checkout mode and GONE means
     * manage mode, and the adapter's handlers read it on every tap.
     */
    private LinearLayout payinfo_linear;
    private TextView shopping_pay;
    /**
     * Delete button, made visible only while manage mode is on.
     */
    private TextView fgshopping_dele;
    private CheckBox shopping_allselect;
    private TextView select_txt;
    private LinearLayout bottom_linear;
    private TextView allpay_money;
    /**
     * Empty-cart panel, shown instead of the list and footer when the cart comes back null or
     * empty.
     */
    private LinearLayout noshopgoods_linear;
    private TextView fgshoptogoods_btn;
    private LinearLayout tuijian_linear;
    private XRecycleView tuijian_list;
    private MainFGGridAcdapter mylikeadapter;
    private GridLayoutManager mylikeManager;
    private int listlevelOne, listlevelTwo, listlevelThree;
    /**
     * Set from outside through setLatLng, and forwarded to the order screen at checkout. The grid
     * adapter receives whatever value this holds when onCreateView runs, so a later setLatLng does
     * not reach the grid.
     */
    private LatLng latLng;
    /**
     * Position of the cart row most recently touched or tapped by the quantity controls.
     */
    private int index;
    /**
     * Created only when a cart load returns at least one item, and replaced on every such load.
     * Any selection it held is dropped with the old instance.
     */
    private FS_ShoppingAdapter shopAdapter;
    /**
     * Reassigned to the server's list on each successful load. The adapter built from it shares
     * the same list object, so setNumber calls in the adapter change these entries in place.
     */
    private List<FShoppingCarBean> cartlist = new ArrayList<>();
    private List<FShoppingCarBean> delelist = new ArrayList<>();
    private FS_ShopDeleAdapter shopdeleAdapter;
    /**
     * Goods ids chosen in manage mode, built by AtUtils.listtoStringname from the adapter's
     * idslist. An empty string means nothing is chosen for deletion. It is reset on every
     * non-empty cart reload and by setNoSelectedAll.
     */
    String goodsids;
    private int discount = 1;
    /**
     * getFsGoodslist sends these filter values with every request. This class never reassigns
     * them, so each page is fetched with these defaults.
     */
    private int sort = 0;
    private int price = -1;
    private int stock = -1;
    private int minPrice = 0;
    private int maxPrice = 0;
    /**
     * 1-based page number for the grid. onResume and onRefresh set it back to 1, and onLoadMore
     * raises it before asking for the next page.
     */
    private int page = 1;
    private List<FSGoodsListBean.FSGoodsList> fsgoodslist = new ArrayList<>();
    /**
     * Running checkout total for the rows in selectlist. Select, quantity and edit handlers adjust
     * it in small steps. A bind while select-all is on recomputes it from scratch, and a bind with
     * an empty selection zeroes it. allpay_money shows it with two decimals.
     */
    double money;
    /**
     * Inflates the cart layout, binds the title-bar, footer and empty-cart views to this
     * fragment's onClick, and sets up the goods grid with its adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fgshopping, container, false);
        shoppong_fanhui = (TextView) view.findViewById(R.id.hometitle_fanhui);
        shoppong_fanhui.setOnClickListener(this);

        hometitle_name = (TextView) view.findViewById(R.id.hometitle_name);
        hometitle_name.setText("购物车");
        hometitle_qita = (TextView) view.findViewById(R.id.hometitle_qita);
        // The same view later toggles between "管理" and "完成" in onClick to mark the current mode.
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
        // Two columns. canScrollVertically returns false, so the grid never scrolls by itself and
        // leaves vertical scrolling to its parent.
        mylikeManager = new GridLayoutManager(getActivity(),2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        tuijian_list.setLayoutManager(mylikeManager);
        // Load-more stays enabled after every successful reply too, so paging can keep going.
        tuijian_list.setLoadMoreEnabled(true);
        tuijian_list.setRefreshAndLoadMoreListener(this);
        // The adapter is built once with type 0 and the latLng held at this moment.
        mylikeadapter = new MainFGGridAcdapter(0, getActivity(), latLng);
        tuijian_list.setAdapter(mylikeadapter);
        return view;
    }

    /**
     * Refetches both cart lists and the grid on each resume. page is reset before getFsGoodslist
     * so that the reply replaces the grid instead of being appended to it.
     */
    @Override
    public void onResume() {
        super.onResume();
        findFSGoodsinfo();
        findFSDeleGoodsinfo();
        page = 1;
        getFsGoodslist();
    }

    /**
     * This requests page `page` with 20 items using the filter fields. A successful page is
     * appended to fsgoodslist (page 1 replaces it) and the whole list is handed to the adapter. The recommended section
     * becomes visible only after a successful reply.
     */
    private void getFsGoodslist() {
        // Only the filter fields and page vary between calls; the other literal arguments are the
        // same on every request. The page size is fixed at 20.
        new ShopFloorPresenter().getFloorlist(0, sort, 0,
                price, stock, minPrice, maxPrice, -2, -2, -2,
                -1, -1, -1, page, 20,
                new BaseCallBack<BaseResponse<FSGoodsListBean>>(){
                    @Override
                    public void onSuccess(BaseResponse<FSGoodsListBean> model) {
                        super.onSuccess(model);
                        // A non-zero status code leaves fsgoodslist, the grid and the section's
                        // visibility exactly as they were.
                        if(model.getStatusCode() == 0){
                            tuijian_linear.setVisibility(View.VISIBLE);
                            if(page == 1){
                                fsgoodslist.clear();
                            }
                            fsgoodslist.addAll(model.getData().getList());
                            // initData always receives the same fsgoodslist object, so it holds
                            // every page loaded since the last reset.
                            mylikeadapter.initData(fsgoodslist);
                            tuijian_list.setLoadMoreEnabled(true);
                        }
                    }
                });
    }

    /**
     * Waits 1000 ms on a Handler for the current thread, then resets to page 1 and clears the
     * list. It sends the request and ends the refresh indicator right away, before the reply
     * arrives. The cleared list reaches the grid only when a successful reply calls initData.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                if (fsgoodslist != null) {
                    fsgoodslist.clear();
                }
                getFsGoodslist();
                tuijian_list.setReFreshComplete();
            }
        }, 1000);
    }

    /**
     * After a 1000 ms delay, advances one page and requests it. It then ends the load-more
     * indicator without waiting for the reply.
     */
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // fsgoodslist starts non-null and is only ever cleared or appended to, so this
                // check always passes and page goes up by one. For example, after page 2 the next
                // load asks for page 3.
                if (fsgoodslist != null) {
                    page++;
                }
                getFsGoodslist();
                tuijian_list.setloadMoreComplete();
            }
        }, 1000);
    }

    /**
     * 获取坐标信息
     * */
    public LatLng getLatLng() {
        return latLng;
    }
    /**
     * Only checkout, and any later reads, see the new value; the grid adapter keeps the value it
     * got in onCreateView.
     */
    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * Loads the cart for the stored user id. A non-empty result rebuilds the adapter, so
     * selectlist, idslist and isSelectedAll all start empty, and goodsids is cleared to match. A
     * null or empty result hides the manage button and footer, blanks the total and shows the
     * empty-cart panel.
     */
    private void findFSGoodsinfo(){
        new ShopFloorContract().findFSCartlist(SharedPreferencesControl.getInstance().getUserId2(),
                new BaseCallBack<BaseResponse<List<FShoppingCarBean>>>(){
                    @Override
                    public void onSuccess(BaseResponse<List<FShoppingCarBean>> model) {
                        super.onSuccess(model);
                        if(model.getStatusCode() == 0){
                            // From here the fragment's cartlist and the new adapter point to the
                            // same server list.
                            cartlist = model.getData();
                            if(cartlist != null && cartlist.size() >0){
                                hometitle_qita.setVisibility(View.VISIBLE);
                                bottom_linear.setVisibility(View.VISIBLE);
                                noshopgoods_linear.setVisibility(View.GONE);
                                shopping_xlist.setVisibility(View.VISIBLE);
                                //设置适配器
                                goodsids = "";
                                shopAdapter = new FS_ShoppingAdapter(getActivity(), cartlist);
                                shopping_xlist.setAdapter(shopAdapter);

                            }else{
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
     * Loads the removed goods for the same user id. A null or empty list hides the whole section;
     * otherwise a new FS_ShopDeleAdapter shows at most 10 of them.
     */
    private void findFSDeleGoodsinfo(){
        new ShopFloorContract().findFSCartDelelist(SharedPreferencesControl.getInstance().getUserId2(),
                new BaseCallBack<BaseResponse<List<FShoppingCarBean>>>(){
                    @Override
                    public void onSuccess(BaseResponse<List<FShoppingCarBean>> model) {
                        super.onSuccess(model);
                        if(model.getStatusCode() == 0){
                            delelist = model.getData();
                            if(delelist != null && delelist.size() >0){
                                delecontent_linear.setVisibility(View.VISIBLE);
                                shopdeleAdapter = new FS_ShopDeleAdapter(getActivity(), delelist);
                                deleshopping_xlist.setAdapter(shopdeleAdapter);
                            }else{
                                delecontent_linear.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * id is either one goods id from the quantity dialog or the goodsids string from manage mode.
     * On status 0 it updates the activity's count, unticks select-all and resets its label, then
     * reloads both lists, which rebuilds the cart adapter and clears every selection.
     */
    private void deleFScartGoods(String id, long userId){
        new ShopFloorContract().deleFSCartgoods(id, userId,
                new BaseCallBack<BaseResponse>(){
                    @Override
                    public void onSuccess(BaseResponse model) {
                        super.onSuccess(model);
                        if(model.getStatusCode() ==0){
                            ((ShopFloorHomeActivity) getActivity()).findMainFSGoodsNum();
                            ToastUtil.showToast2("删除成功");
                            shopping_allselect.setChecked(false);
                            select_txt.setText("全选");
                            findFSGoodsinfo();
                            findFSDeleGoodsinfo();
                        }
                    }
                });
    }

    /**
     * Sends the new absolute quantity, not a difference, for cart row id. On success it only
     * refreshes the host activity's count, because the caller has already updated the row and the
     * total on the screen.
     */
    private void updateFSCartgoods(long id, int number){
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("number", number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ShopFloorContract().changeFSCartgoods(object, new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode() ==0){
                    ((ShopFloorHomeActivity) getActivity()).findMainFSGoodsNum();
                }
            }
        });
    }

    /**
     * Branches on the id of the tapped view. Several branches dereference shopAdapter, which
     * exists only after a cart load that returned items.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
             // The title-bar back button finishes the host activity, not just this fragment.
             getActivity().finish();
                break;
            case R.id.hometitle_qita:
              // Entering manage mode first clears all checkout selection, so manage mode starts
              // with nothing ticked. Leaving it only swaps the labels and buttons back, keeping
              // whatever the adapter's lists hold.
              if(payinfo_linear.getVisibility() == View.VISIBLE){
                  shopAdapter.setNoSelectedAll();
                  shopping_allselect.setChecked(false);
                  hometitle_qita.setText("完成");
                  fgshopping_dele.setVisibility(View.VISIBLE);
                  payinfo_linear.setVisibility(View.GONE);
              }else{
                  hometitle_qita.setText("管理");
                  fgshopping_dele.setVisibility(View.GONE);
                  payinfo_linear.setVisibility(View.VISIBLE);
              }
                break;
            // The checkbox and its label share this handler. The decision uses the adapter's
            // isSelectedAll, not the checkbox's state, because a CheckBox has already toggled
            // itself before onClick runs. The box is then set to match. In either mode, select-all
            // fills both selectlist and idslist.
            case R.id.shopping_allselect:
            case R.id.select_txt:
                System.out.println("-------shopping_allselect-----"+shopping_allselect.isChecked());
                if(shopAdapter.getSelectedAllState() == false){
                    shopAdapter.setSelectedAll();
                    shopping_allselect.setChecked(true);
                    select_txt.setText("取消全选");
                }else{
                    shopAdapter.setNoSelectedAll();
                    shopping_allselect.setChecked(false);
                    select_txt.setText("全选");
                }
                break;
            // Opens ShopFloorHomeActivity with selecttag 0 and finishes the current activity, so
            // pressing back does not return to this empty cart.
            case R.id.fgshoptogoods_btn:
                Intent intent = new Intent(getActivity(), ShopFloorHomeActivity.class);
                intent.putExtra("selecttag", 0);
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.fgshopping_dele:
              // Deletes only in manage mode. goodsids is kept in step by the adapter's manage-mode
              // taps and by setSelectedAll, so an empty string means no row is ticked.
              if(payinfo_linear.getVisibility() == View.GONE){
                  if(!TextUtils.isEmpty(goodsids)){
                      deleFScartGoods(goodsids, SharedPreferencesControl.getInstance().getUserId2());
                  }else{
                      ToastUtil.showToast2("请选择要删除的商品");
                  }
              }
                break;
            case R.id.shopping_pay:
                //金额文本带有“元”后缀，解析前去掉
                String paytext = allpay_money.getText().toString().replace("元", "");
                // The amount comes from the label text rather than from money, so the amount sent
                // matches the one shown; for example "12.50元" becomes 12.5. The order screen opens
                // only when that amount is above zero.
                if(Double.valueOf(paytext)>0){
                    Intent moneyintent = new Intent(getActivity(), FSConfirmOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("latLng", latLng);
                    moneyintent.putExtras(bundle);
                    moneyintent.putExtra("ordermoney", Double.valueOf(paytext));
                    // Passes the adapter's selectlist itself, cast to Serializable. For the Intent
                    // extra to work, the list and its FShoppingCarBean entries must be
                    // serializable.
                    moneyintent.putExtra("orderlist", (Serializable) shopAdapter.getlist());
                    startActivity(moneyintent);
                }else{
                    ToastUtil.showToast2("您至少选中一种商品后再进行结算");
                }
                break;
        }
    }


    /**
     * Shows a one-button notice dialog, 290 dp wide. Tapping outside or pressing back does not
     * close it, so only its button dismisses it.
     */
    private void nocontentdialog(){
        CommonNotitleOneBtnDialog maindialog = new CommonNotitleOneBtnDialog(getActivity());
        maindialog.setmaintxt("本楼店尚未开业，故只可体验，不能实际购买。敬请期待。");
        maindialog.setbtntxt("确定");
        maindialog.setRelashow(true);
        maindialog.setOnlistner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maindialog.dismiss();
            }
        });
        maindialog.show();
        //设置dialog宽度
        Window dialogWindow = maindialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = Common.dip2px(getActivity(), 290);
        dialogWindow.setAttributes(lp);
        maindialog.setCanceledOnTouchOutside(false);
        maindialog.setOnKeyListener(keylistener);
    }

    /**
     * Consumes BACK key events whose repeat count is 0, both key-down and key-up, so back cannot
     * close the dialog. All other keys fall through to the default handling.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false; // 默认返回 false
            }
        }
    };

    //删除商品dialog
    private void setshopdeleDialog(final String id){
        // Reached when minus is pressed at quantity 1. Confirming deletes by goods id through
        // deleFScartGoods, which then reloads both lists; cancel only closes the dialog.
        final CommonNotitleDialog createDialog = new CommonNotitleDialog(getActivity());
        createDialog.setvisibility(true);
        createDialog.setcontexttxt("购物车中该商品最少需要保留1件，或者您可以选择删除该商品");
        createDialog.setBtnok("删除该商品");
        createDialog.setBtncancel("取消");
        createDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleFScartGoods(id, SharedPreferencesControl.getInstance().getUserId2());

                createDialog.dismiss();
            }
        });
        createDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createDialog.dismiss();
            }
        });
        createDialog.show();
    }

    /**
     * Re-adds a removed item as a new cart entry with quantity 1 and entrance 0, copying its goods
     * fields. The removed item's own quantity is not carried over. On status 0 it updates the
     * activity's count and reloads both lists.
     */
    private void addFGShopcart(FShoppingCarBean detailinfo) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("goodsId", detailinfo.getGoodsId());
            object.put("goodsTitle", detailinfo.getGoodsTitle());
            object.put("goodsCoverUrl",detailinfo.getGoodsCoverUrl());
            object.put("basicDescribe", detailinfo.getBasicDescribe());
            object.put("specs", detailinfo.getSpecs());
            object.put("price", detailinfo.getPrice());
            object.put("levelOne", detailinfo.getLevelOne());
            object.put("levelTwo", detailinfo.getLevelTwo());
            object.put("levelThree", detailinfo.getLevelThree());
            object.put("entrance", 0);
            object.put("number", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ShopFloorContract().addFGShoppingCart(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    ((ShopFloorHomeActivity) getActivity()).findMainFSGoodsNum();
                    findFSGoodsinfo();
                    findFSDeleGoodsinfo();
                }
            }
        });
    }


    /*****购物车适配器*****/
    class FS_ShoppingAdapter extends BaseAdapter{

        private Context context;
        /**
         * The same list object the fragment holds, row for row. getCount and getView index into it
         * by position, and quantity edits change its entries in place.
         */
        private List<FShoppingCarBean> cartlist;
        /**
         * Checkout selection, holding the row objects themselves. contains and indexOf depend on
         * FShoppingCarBean.equals. getlist returns this list itself, which is what checkout sends.
         */
        List<FShoppingCarBean> selectlist = new ArrayList<>();
        /**
         * Scratch value shared by every row. The plus and minus handlers reload it from the row
         * before each change, so it carries nothing from one row to the next.
         */
        private int goodnum;
        /**
         * Manage selection as goods-id strings. goodsids is rebuilt from it after every
         * manage-mode tap.
         */
        private List<String> idslist = new ArrayList<>();
        /**
         * True only while every row is selected. Row binds use it to recompute money from scratch
         * instead of trusting the running value.
         */
        private boolean isSelectedAll = false;

        public FS_ShoppingAdapter(Context context, List<FShoppingCarBean> cartlist){
            this.context = context;
            this.cartlist = cartlist;
        }

        /**
         * 返回已选择商品
         * */
        public List<FShoppingCarBean> getlist(){
            return selectlist;
        }

        /**
         * 返回是否全部选中
         * */
        public boolean getSelectedAllState(){
            return  isSelectedAll;
        }

        /**
         * 设置全选
         * */
        public void setSelectedAll(){
            // Copies every cart row into selectlist and every goods id into idslist, then rebuilds
            // goodsids. notifyDataSetChanged only asks the list to rebind later, so the rows drawn
            // afterwards see the filled lists. Because isSelectedAll is true, those binds
            // recompute money over the whole cart.
            isSelectedAll = true;
            selectlist.clear();
            notifyDataSetChanged();
            selectlist.addAll(cartlist);
            idslist.clear();
            for(int i=0; i<selectlist.size(); i++){
                String s = String.valueOf(cartlist.get(i).getGoodsId());
                idslist.add(s);
            }
            goodsids = AtUtils.listtoStringname(idslist);
            System.out.println("------goodsids------"+goodsids);
        }

        /**
         * 设置全不选
         * */
        public void setNoSelectedAll(){
            // Clears both selections and goodsids. The rebind that follows sees an empty
            // selectlist, which sets money to 0 and the label to "0元".
            isSelectedAll = false;
            selectlist.clear();
            idslist.clear();
            goodsids = "";
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return cartlist.size();
        }

        /**
         * Rows are read straight from cartlist by position, so getItem and getItemId carry no
         * data.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // When ListView recycles a row view, the holder comes from its tag. Every listener
            // below is reassigned on each bind so it captures the row's current position.
            VIewHolder holder;
            if(view==null){
                holder = new VIewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_usshopping, null);
                holder.select_rela = (RelativeLayout) view.findViewById(R.id.select_rela);
                holder.item_goods_select = (CheckBox) view.findViewById(R.id.item_goods_select);
                holder.item_shoptitle = (TextView) view.findViewById(R.id.item_shoptitle);
                holder.item_shopprice = (TextView) view.findViewById(R.id.item_shopprice);
                holder.item_goodsimg = (ImageView) view.findViewById(R.id.item_goodsimg);
                holder.btn_sub = (TextView) view.findViewById(R.id.btn_sub);
                holder.edit_num = (EditText) view.findViewById(R.id.edit_num);
                holder.btn_add = (TextView) view.findViewById(R.id.btn_add);
                holder.item_shop_discount = (TextView) view.findViewById(R.id.item_shop_discount);
                holder.item_shop_specs = (FlowLayout) view.findViewById(R.id.item_shop_specs);
                view.setTag(holder);
            }else{
                holder = (VIewHolder) view.getTag();
            }
            //图片
            Glide.with(context).load(RetrofitHelper.imghostUrl+"/"+cartlist.get(position).getGoodsCoverUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(),
                            new RoundedCorners(25))).into(holder.item_goodsimg);
            //商品名称
            holder.item_shoptitle.setText(cartlist.get(position).getGoodsTitle());
            // Tapping the image or the title opens the goods detail screen, with the goods id as
            // fgoodsid.
            holder.item_goodsimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, FloorDetailGoodsActivity.class);
                    intent.putExtra("fgoodsid", cartlist.get(position).getGoodsId());
                    context.startActivity(intent);
                }
            });
            holder.item_shoptitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, FloorDetailGoodsActivity.class);
                    intent.putExtra("fgoodsid", cartlist.get(position).getGoodsId());
                    context.startActivity(intent);
                }
            });
            //商品价格
            holder.item_shopprice.setText("¥"+cartlist.get(position).getPrice()+"元");
            //默认编辑框不可输入
            holder.edit_num.clearFocus();
            //数量
            holder.edit_num.setText(""+cartlist.get(position).getNumber());
            holder.edit_num.setTag(position);
            //设置光标显示在末尾
            holder.edit_num.setSelection(holder.edit_num.getText().length());
            // The cursor stays hidden until the field is touched; afterTextChanged hides it again.
            holder.edit_num.setCursorVisible(false);
            final VIewHolder finalHolder = holder;
            /*编辑框获取焦点 光标出现*/
            holder.edit_num.setOnTouchListener(new View.OnTouchListener() {
                // On finger-up, stores the row as index, focuses the field and shows the cursor.
                // index is set to position just before the check, so the check holds for any bound
                // row. Returning false lets the EditText handle the touch as usual.
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if( motionEvent.getAction()==MotionEvent.ACTION_UP){
                        index = position;
                        if(index != -1 && index == position){
                            //获得焦点
                            finalHolder.edit_num.requestFocus();
                        }
                        finalHolder.edit_num.setCursorVisible(true);
                    }
                    return false;
                }
            });

            // A fresh TextWatcher is attached when this field gains focus and removed when it
            // loses focus. That keeps the setText calls made while binding other rows from firing
            // it. It is kept in the holder so the same instance can be removed.
            finalHolder.edit_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasfocus) {
                    EditText thisedit = (EditText) view;
                    if(hasfocus){
                        finalHolder.watcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                // Empty text, such as while the user clears the field, is ignored,
                                // so the stored number stays as it was. Example: stored 3, the
                                // user deletes it and types 5, the row is selected at price 2.5.
                                // One update is sent for 5 and money rises by 2.5 × (5 − 3) = 5.0.
                                if(!TextUtils.isEmpty(editable.toString())){
                                    System.out.println();
                                    finalHolder.edit_num.setCursorVisible(false);
                                    int num = Integer.parseInt(editable.toString().trim());
                                    int oldnum = cartlist.get(position).getNumber();
                                    if(oldnum != num){
                                        //修改商品数量
                                        updateFSCartgoods(cartlist.get(position).getId(), num);
                                    }
                                    // Plus and minus store the new number before calling setText.
                                    // So a watcher still attached at that moment sees num equal to
                                    // oldnum, sends no second update and leaves money unchanged.
                                    cartlist.get(position).setNumber(num);
                                    goodnum = cartlist.get(position).getNumber();
                                    if(selectlist.contains(cartlist.get(position))) {
                                        money += cartlist.get(position).getPrice()*(num - oldnum);
                                        String s = String.format("%.2f", money);
                                        allpay_money.setText(s + "元");
                                    }
                                }
                            }
                        };
                        thisedit.addTextChangedListener(finalHolder.watcher);
                    }else{
                        thisedit.removeTextChangedListener(finalHolder.watcher);
                    }
                }
            });

            /*商品折扣*/
            if(cartlist.get(position).getDiscount() !=0){
                // getDiscount() is divided by 10 for display, so a value of 80 shows as "8.0折". A
                // value of 0 hides the label entirely.
                holder.item_shop_discount.setVisibility(View.VISIBLE);
                double num = cartlist.get(position).getDiscount();
                num = num / 10.0;
                holder.item_shop_discount.setText(num+"折");
            }else{
                holder.item_shop_discount.setVisibility(View.GONE);
            }
            /*商品标签*/
            if(!TextUtils.isEmpty(cartlist.get(position).getSpecs())){
                holder.item_shop_specs.setVisibility(View.VISIBLE);
                // AtUtils.StringToList splits the specs into entries, and each one becomes a chip.
                // setDetailsTagData hides the FlowLayout again if the split yields nothing.
                ArrayList<String> stringlist = AtUtils.StringToList(cartlist.get(position).getSpecs());
                setDetailsTagData(stringlist, holder.item_shop_specs);
            }else{
                holder.item_shop_specs.setVisibility(View.GONE);
            }

            /*************************>>全选处理<<**************************/
            if(isSelectedAll){
                // While select-all is on, each bind sums price × number over selectlist, so the
                // total catches up with quantity edits. Example: rows at 10 × 2 and 5.5 × 1 show
                // "25.50元". An empty selectlist skips the loop and leaves money unchanged.
                holder.item_goods_select.setChecked(true);
                for(int i=0; i<selectlist.size(); i++){
                    if(i == 0){
                        money = selectlist.get(i).getPrice()*selectlist.get(i).getNumber();
                    }else{
                        money += selectlist.get(i).getPrice()*selectlist.get(i).getNumber();
                    }
                }
                String s = String.format("%.2f", money);
                allpay_money.setText(s+"元");
            }else{
                // Recycled row views keep the previous row's checked state, so it is reset here.
                // In checkout mode it is set from this row object's place in selectlist, and in
                // manage mode from its goods id in idslist.
                if(payinfo_linear.getVisibility() == View.VISIBLE){
                    holder.item_goods_select.setChecked(selectlist.contains(cartlist.get(position)));
                }else{
                    holder.item_goods_select.setChecked(idslist.contains(String.valueOf(cartlist.get(position).getGoodsId())));
                }
                // An empty checkout selection forces the total back to 0. setNoSelectedAll relies
                // on this to reset money.
                if(selectlist.size() == 0){
                    money = 0;
                    allpay_money.setText("0元");
                }
            }
            /************************>>单商品处理<<****************************/
            String ids =String.valueOf(cartlist.get(position).getGoodsId());
            // The row area and its checkbox carry the same logic, so tapping either one toggles
            // the row the same way.
            holder.select_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(payinfo_linear.getVisibility() == View.VISIBLE){//结算状态
                        // Deselecting in checkout mode subtracts price × the quantity shown in the
                        // field. When the last selected row is removed, money is set to exactly 0
                        // instead, so no floating-point remainder is left.
                        if(selectlist.contains(cartlist.get(position))){//选中 --> 取消
                            int i = selectlist.indexOf(cartlist.get(position));
                            selectlist.remove(i);
                            finalHolder.item_goods_select.setChecked(false);
                            if(selectlist.size()>0){
                                money -=cartlist.get(position).getPrice()*Integer.valueOf(finalHolder.edit_num.getText().toString());
                                String s = String.format("%.2f", money);
                                allpay_money.setText(s+"元");
                            }else{
                                money =0;
                                allpay_money.setText("0元");
                            }
                            //更改全选
                            if(isSelectedAll){
                                isSelectedAll = false;
                                shopping_allselect.setChecked(false);
                            }
                        }else{
                            selectlist.add(cartlist.get(position));
                            finalHolder.item_goods_select.setChecked(true);
                            //更改全选
                            if (selectlist.size() == cartlist.size()) {
                                isSelectedAll = true;
                                shopping_allselect.setChecked(true);
                            } else {
                                isSelectedAll = false;
                                shopping_allselect.setChecked(false);
                            }
                            // Adds price × the shown quantity; for example 12.5 × 2 adds 25.0 to
                            // money.
                            money +=cartlist.get(position).getPrice()*Integer.valueOf(finalHolder.edit_num.getText().toString());
                            String s = String.format("%.2f", money);
                            allpay_money.setText(s+"元");
                        }
                    }else if(payinfo_linear.getVisibility() == View.GONE){//管理状态
                        // Manage-mode taps change only idslist, the checkbox and goodsids.
                        // selectlist and money stay as they are.
                        if(idslist.contains(ids)){
                            int i = idslist.indexOf(ids);
                            idslist.remove(i);
                            finalHolder.item_goods_select.setChecked(false);
                            //更改全选
                            if (isSelectedAll) {
                                isSelectedAll = false;
                                shopping_allselect.setChecked(false);
                            }
                        }else{
                            idslist.add(ids);
                            finalHolder.item_goods_select.setChecked(true);
                            //更改全选
                            if (cartlist.size() <= idslist.size()) {
                                isSelectedAll = true;
                                shopping_allselect.setChecked(true);
                            }
                        }
                        goodsids = AtUtils.listtoStringname(idslist);
                    }
                }
            });
            // The CheckBox has already toggled itself when this runs. Each branch then sets it
            // explicitly to the computed state, using the same logic as the row-area handler.
            holder.item_goods_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(payinfo_linear.getVisibility() == View.VISIBLE){//结算状态
                        if(selectlist.contains(cartlist.get(position))){//选中 --> 取消
                            int i = selectlist.indexOf(cartlist.get(position));
                            selectlist.remove(i);
                            finalHolder.item_goods_select.setChecked(false);
                            if(selectlist.size()>0){
                                money -=cartlist.get(position).getPrice()*Integer.valueOf(finalHolder.edit_num.getText().toString());
                                String s = String.format("%.2f", money);
                                allpay_money.setText(s+"元");
                            }else{
                                money =0;
                                allpay_money.setText("0元");
                            }
                            //更改全选
                            if(isSelectedAll){
                                isSelectedAll = false;
                                shopping_allselect.setChecked(false);
                            }
                        }else{
                            selectlist.add(cartlist.get(position));
                            finalHolder.item_goods_select.setChecked(true);
                            //更改全选
                            if (selectlist.size() == cartlist.size()) {
                                isSelectedAll = true;
                                shopping_allselect.setChecked(true);
                            } else {
                                isSelectedAll = false;
                                shopping_allselect.setChecked(false);
                            }
                            money +=cartlist.get(position).getPrice()*Integer.valueOf(finalHolder.edit_num.getText().toString());
                            String s = String.format("%.2f", money);
                            allpay_money.setText(s+"元");
                        }
                    }else if(payinfo_linear.getVisibility() == View.GONE){//管理状态
                        // The manage-mode branch matches the row-area handler, so both keep
                        // goodsids rebuilt from idslist.
                        if(idslist.contains(ids)){
                            int i = idslist.indexOf(ids);
                            idslist.remove(i);
                            finalHolder.item_goods_select.setChecked(false);
                            //更改全选
                            if (isSelectedAll) {
                                isSelectedAll = false;
                                shopping_allselect.setChecked(false);
                            }
                        }else{
                            idslist.add(ids);
                            finalHolder.item_goods_select.setChecked(true);
                            //更改全选
                            if (cartlist.size() <= idslist.size()) {
                                isSelectedAll = true;
                                shopping_allselect.setChecked(true);
                            }
                        }
                        goodsids = AtUtils.listtoStringname(idslist);
                    }
                }
            });

            // Plus always adds one unit, sends the new absolute quantity to the server and updates
            // the row locally without reloading the cart. If this row is selected, it adds one
            // unit price to the total.
            holder.btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the current quantity from the row, not from the field. A quantity
                    // still being typed is therefore replaced by the stored value plus one.
                    goodnum = cartlist.get(position).getNumber();
                    index = position;
                    if(index !=-1 && index ==position){
                        goodnum += 1;
                        cartlist.get(position).setNumber(goodnum);
                        finalHolder.edit_num.setText(""+goodnum);
                        updateFSCartgoods(cartlist.get(position).getId(), goodnum);
                        if(selectlist.contains(cartlist.get(position))) {
                            money += cartlist.get(position).getPrice();
                            String s = String.format("%.2f", money);
                            System.out.println("------AdderValue-----" + s);
                            allpay_money.setText(s + "元");
                        }
                    }
                }
            });

            // Minus never sends a quantity below 1; at 1 it opens the delete dialog for this goods
            // id instead. Above 1 it mirrors plus: it stores the new number, sends it and, if the
            // row is selected, subtracts one unit price. Example: 3 at 4.5 becomes 2 and money
            // drops by 4.5.
            holder.btn_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goodnum = cartlist.get(position).getNumber();
                    index = position;
                    if(index !=-1 && index ==position){
                        if(goodnum > 1){
                            goodnum -= 1;
                            cartlist.get(position).setNumber(goodnum);
                            finalHolder.edit_num.setText(""+goodnum);
                            updateFSCartgoods(cartlist.get(position).getId(), goodnum);
                            if(selectlist.contains(cartlist.get(position))) {
                                money -= cartlist.get(position).getPrice();
                                String s = String.format("%.2f", money);
                                System.out.println("------Minus-----" + s);
                                allpay_money.setText(s + "元");
                            }
                        }else{
                          setshopdeleDialog(String.valueOf(cartlist.get(position).getGoodsId()));
                        }
                    }
                }
            });
            return view;
        }

        /**
         * Views of one recycled cart row, plus the TextWatcher attached to edit_num at that
         * moment.
         */
        class VIewHolder{
            private RelativeLayout select_rela;
            private CheckBox item_goods_select;
            private ImageView item_goodsimg;
            private TextView item_shoptitle;
            private FlowLayout item_shop_specs;
            private TextView item_shopprice;
            private TextView btn_sub;
            private EditText edit_num;
            private TextView btn_add;
            private TextView item_shop_discount;
            private TextWatcher watcher;
        }

        /**
         * A null or empty list hides the FlowLayout, so a specs string that splits into nothing
         * shows no chips.
         */
        private void setDetailsTagData(ArrayList<String> list, FlowLayout fl) {
            if (list!=null && list.size()>0){
                initFlowLayout(fl, list);
                fl.setVisibility(View.VISIBLE);
            }else{
                fl.setVisibility(View.GONE);
            }
        }

        /**
         * Removes the old chips first, because a recycled row still holds the previous row's
         * children. Each chip is inflated with the FlowLayout as parent for its layout params but
         * not attached, then added explicitly.
         */
        private void initFlowLayout(FlowLayout flowlayout, List<String> list){
            flowlayout.removeAllViews();
            for(int i=0; i<list.size(); i++){
                String string = list.get(i);
                CheckBox item_type = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_specslist, flowlayout, false);
                item_type.setText(string);
                flowlayout.addView(item_type);
            }
        }

    }

    /*****购物车适配器*****/
    class FSShoppingListAdapter extends BaseAdapter{
        private Context context;
        /**
         * Rows of this adapter come from this list only through the FS_ShoppingAdapter that
         * getView builds.
         */
        private List<FShoppingCarBean> cartgoodslist;

        public FSShoppingListAdapter(Context context, List<FShoppingCarBean> cartgoodslist){
            this.context = context;
            this.cartgoodslist = cartgoodslist;
        }
        @Override
        public int getCount() {
            return cartgoodslist.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Inflates a grouped row but fills none of its views. Each bind replaces the fragment's
         * shopAdapter with a new FS_ShoppingAdapter over cartgoodslist and sets it on
         * shopping_xlist, which drops any selection the previous adapter held.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if(view==null){
                holder=new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_list_usshopping, null);
                holder.item_shopping_select = (CheckBox) view.findViewById(R.id.item_shopping_select);
                holder.item_allprice = (TextView) view.findViewById(R.id.item_allprice);
                holder.item_shopstorename = (TextView) view.findViewById(R.id.item_shopstorename);
                holder.item_listshop = (MyListview) view.findViewById(R.id.item_listshop);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) view.getTag();
            }
            shopAdapter = new FS_ShoppingAdapter(getActivity(), cartgoodslist);
            shopping_xlist.setAdapter(shopAdapter);
            return view;
        }

        private class ViewHolder{
            private CheckBox item_shopping_select;
            private TextView item_shopstorename;
            private TextView item_allprice;
            private MyListview item_listshop;
        }
    }

    /************已删除适配器************/
    class FS_ShopDeleAdapter extends BaseAdapter{

        private Context context;
        /**
         * Holds its own reference to the list it was built with; a later load creates a new
         * adapter rather than changing this one.
         */
        private List<FShoppingCarBean> delelist;

        public FS_ShopDeleAdapter(Context context, List<FShoppingCarBean> delelist){
            this.context = context;
            this.delelist = delelist;
        }

        /**
         * Caps the section at 10 rows; for example, 14 removed items show only the first 10.
         */
        @Override
        public int getCount() {
            if(delelist.size()>10){
                return 10;
            }
            return delelist.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Shows the title, quantity and price of a removed item, reusing the recycled row's
         * holder. The buy button re-adds the item to the cart.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if(view==null){
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_deleshop, null);
                holder.deleshop_title = (TextView) view.findViewById(R.id.deleshop_title);
                holder.deleshop_num = (TextView) view.findViewById(R.id.deleshop_num);
                holder.deleshop_price = (TextView) view.findViewById(R.id.deleshop_price);
                holder.deleshop_buy = (TextView) view.findViewById(R.id.deleshop_buy);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) view.getTag();
            }
            holder.deleshop_title.setText(delelist.get(position).getGoodsTitle());
            holder.deleshop_num.setText("数量："+delelist.get(position).getNumber());
            holder.deleshop_price.setText("¥"+delelist.get(position).getPrice());
            holder.deleshop_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position captured at bind time stays valid, because this adapter's list
                    // is never changed and each reload builds a new adapter.
                    addFGShopcart(delelist.get(position));
                }
            });
            return view;
        }

        /**
         * Views of one removed-item row, kept in the row's tag for reuse.
         */
        class ViewHolder{
            private TextView deleshop_title;
            private TextView deleshop_num;
            private TextView deleshop_price;
            private TextView deleshop_buy;
        }
    }
}
