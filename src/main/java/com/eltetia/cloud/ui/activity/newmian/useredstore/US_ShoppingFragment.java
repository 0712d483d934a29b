/*
 * Shows the user's shopping cart as two lists, one of active items and one of invalid items, above
 * a paged two-column grid of recommended goods. onResume starts three independent asynchronous
 * requests. The cart and invalid-item callbacks replace their list and build a new adapter, while
 * the recommendation callback appends to a list it shares with its adapter. The cart adapter keeps
 * the selection and writes the fragment's shared money total and goodsid, which the delete button
 * then sends. Quantity changes go to the server at once, and several callbacks cast the host to
 * UseredStoreActivity, so the fragment must be hosted there.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.SUhoppingCarBean;
import com.eltetia.cloud.http.bean.StoreUseredGoodsInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.ui.presenter.contract.StoreRoomContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyListview;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城购物车
 */
public class US_ShoppingFragment extends BaseFragment implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener {

    /**
     * Root view inflated in onCreateView and returned to the host; all other views are looked up
     * from it.
     */
    private View view;
    private TextView shoppong_fanhui;//返回按钮
    private TextView hometitle_name;//标题
    /**
     * Toggles the bottom bar between the delete button and the checkout button; see onClick.
     */
    private TextView shopping_qita;//管理

    //购物车
    private LinearLayout nosugoods_linear;//没有商品
    private MyListview shopping_xlist;//购物车商品列表
    private LinearLayout delecontent_linear;//失效商品容器
    private MyListview deleshopping_xlist;//失效商品列表
    private TextView allus_shopmoney;//总共金额
    private CheckBox shopping_select;//全选复选框
    private TextView sushopping_dele;//删除
    private LinearLayout ll_sushoppaybtn;//结算
    private LinearLayout tuijian_linear;//推荐容器
    private XRecycleView tuijian_list;//推荐商品列表
    /**
     * Created once and bound to goodslist, which is cleared and appended in place, so the adapter
     * keeps seeing the current data.
     */
    private UseredStoreListAdapter listadapter;

    /**
     * Rebuilt on every successful cart query, so selections and the select-all state start fresh
     * after each reload.
     */
    private US_ShoppingAdapter shopAdapter;
    /**
     * Replaced by the server result in findSUGoodsinfo rather than filled in place; it may be null
     * if the response has no data.
     */
    private List<SUhoppingCarBean> cartlist = new ArrayList<SUhoppingCarBean>();
    private US_ShopDeleAdapter shopdeleAdapter;
    private List<SUhoppingCarBean> delelist = new ArrayList<SUhoppingCarBean>();
    /**
     * Never reassigned, only cleared in onRefresh and appended in getHomeGoodslist.
     */
    private List<StoreUseredGoodsInfo.StoreUseredGoodsList> goodslist = new ArrayList<StoreUseredGoodsInfo.StoreUseredGoodsList>();
    /**
     * 1-based page of recommended goods, requested 20 at a time.
     */
    private int page = 1;
    /**
     * Cart row id of the most recently selected row; deselecting any row sets it to 0. It is the
     * only id the delete button sends, so selecting A and then B deletes only B.
     */
    long goodsid;
    /**
     * Running total of the selected rows, changed step by step by the cart adapter's listeners and
     * reset to 0 on each cart reload.
     */
    double money;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_usshopping, container, false);
        shoppong_fanhui = view.findViewById(R.id.shoppong_fanhui);
        shoppong_fanhui.setOnClickListener(this);
        hometitle_name = view.findViewById(R.id.hometitle_name);
        hometitle_name.setText("购物车");
        shopping_qita = view.findViewById(R.id.shopping_qita);
        shopping_qita.setVisibility(View.VISIBLE);
        shopping_qita.setText("管理");
        shopping_qita.setOnClickListener(this);

        nosugoods_linear = view.findViewById(R.id.nosugoods_linear);
        shopping_xlist = view.findViewById(R.id.shopping_xlist);

        delecontent_linear = view.findViewById(R.id.delecontent_linear);
        deleshopping_xlist = view.findViewById(R.id.deleshopping_xlist);
        allus_shopmoney = view.findViewById(R.id.allus_shopmoney);
        shopping_select = view.findViewById(R.id.shopping_select);
        sushopping_dele = view.findViewById(R.id.sushopping_dele);
        ll_sushoppaybtn = view.findViewById(R.id.ll_sushoppaybtn);
        sushopping_dele.setOnClickListener(this);

        tuijian_linear = view.findViewById(R.id.tuijian_linear);
        tuijian_list = view.findViewById(R.id.tuijian_list);
        tuijian_list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Starts enabled; getHomeGoodslist then switches it off or on according to the size of
        // each returned page.
        tuijian_list.setLoadMoreEnabled(true);
        tuijian_list.setRefreshAndLoadMoreListener(this);
        listadapter = new UseredStoreListAdapter(getActivity(), goodslist);
        tuijian_list.setAdapter(listadapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //初始化数据
        findSUGoodsinfo();
        findSUDeleGoodsinfo();
        // Called directly to reset the recommendations to page 1 after the same 1000 ms delay a
        // pull-to-refresh uses.
        onRefresh();
    }

    //查询购物车商品
    private void findSUGoodsinfo() {
        new StoreRoomPresenter().findSuCartlist(SharedPreferencesControl.getInstance().getUserId2(),
                new BaseCallBack<BaseResponse<List<SUhoppingCarBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<SUhoppingCarBean>> model) {
                        super.onSuccess(model);
                        // Only status 0 updates the views; any other code leaves the previous cart
                        // display as it was.
                        if (model.getStatusCode() == 0) {
                            cartlist = model.getData();
                            if (cartlist != null && cartlist.size() > 0) {
                                nosugoods_linear.setVisibility(View.GONE);
                                shopping_xlist.setVisibility(View.VISIBLE);
                                // The new adapter discards the earlier selection, so money and the
                                // displayed total are reset to zero to match.
                                shopAdapter = new US_ShoppingAdapter(getActivity(), cartlist);
                                shopping_xlist.setAdapter(shopAdapter);
                                money = 0;
                                allus_shopmoney.setText("0");
                            } else {
                                // An empty cart shows a blank total rather than "0".
                                allus_shopmoney.setText("");
                                shopping_xlist.setVisibility(View.GONE);
                                nosugoods_linear.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    //查询失效商品
    private void findSUDeleGoodsinfo() {
        new StoreRoomPresenter().findSuCartDelelist(SharedPreferencesControl.getInstance().getUserId2(),
                new BaseCallBack<BaseResponse<List<SUhoppingCarBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<SUhoppingCarBean>> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            // Like the cart query: the list is replaced, and the invalid-items
                            // section is shown only when the result is non-empty.
                            delelist = model.getData();
                            if (delelist != null && delelist.size() > 0) {
                                delecontent_linear.setVisibility(View.VISIBLE);
                                shopdeleAdapter = new US_ShopDeleAdapter(getActivity(), delelist);
                                deleshopping_xlist.setAdapter(shopdeleAdapter);
                            } else {
                                delecontent_linear.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    //修改购物车商品
    private void updateFSCartgoods(long id, int num) {
        // Request body carries the cart row id, the user id and the new quantity.
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("number", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StoreRoomContract().changeSuCartgoods(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // The bean already holds the new number (set by the adder listener), so the list
                // is not reloaded; only the host's cart count is queried again.
                if (model.getStatusCode() == 0) {
                    ((UseredStoreActivity)getActivity()).findMainSUGoodsNum();//查询用户购物车商品数量
                }
            }
        });
    }

    //删除用户购物车中的商品
    private void deleSUcartGoods(long cartgoodsid, long userId) {
        new StoreRoomContract().deleSUCartgoods(cartgoodsid, userId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ((UseredStoreActivity)getActivity()).findMainSUGoodsNum();//查询用户购物车商品数量
                    ToastUtil.showToast2("删除成功");
                    // Clears the select-all box and reloads both lists, and the rebuilt adapter
                    // drops the old selection and total.
                    shopping_select.setChecked(false);
                    findSUGoodsinfo();
                    findSUDeleGoodsinfo();
                }
            }
        }); 
    }


    //将商品加入购物车
    private void addFGShopcart(SUhoppingCarBean shopbean) {
        // Re-adds an invalid item as a new cart entry built from its own fields, always with
        // quantity 1.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("goodsId", shopbean.getGoodsId());
            object.put("goodsTitle", shopbean.getGoodsTitle());
            object.put("goodsCoverUrl", shopbean.getGoodsCoverUrl());
            object.put("basicDescribe", shopbean.getBasicDescribe());
            object.put("specs", shopbean.getSpecs());
            object.put("price", shopbean.getPrice());
            object.put("number", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StoreRoomContract().addSUShoppingCart(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ((UseredStoreActivity)getActivity()).findMainSUGoodsNum();//查询用户购物车商品数量
                    // Both lists are reloaded so the re-added goods appear in the cart list.
                    findSUGoodsinfo();
                    findSUDeleGoodsinfo();
                }
            }
        });
    }

    //首页商品
    private void getHomeGoodslist() {
        // Requests page `page` with 20 items per page; the leading 0 is passed as is.
        new StoreRoomPresenter().findHomePagegoods(0, page, 20, new BaseCallBack<BaseResponse<StoreUseredGoodsInfo>>() {
            @Override
            public void onSuccess(BaseResponse<StoreUseredGoodsInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Appends to the existing list, so onRefresh must clear goodslist and reset
                    // page first or page 1 would repeat.
                    goodslist.addAll(model.getData().getList());
                    // The section hides only when all pages loaded so far are empty together.
                    if (goodslist != null && goodslist.size() > 0) {
                        tuijian_linear.setVisibility(View.VISIBLE);
                        // Fewer than 20 items in the returned page means the data ended within
                        // that page, so load-more is turned off.
                        if (model.getData().getList().size() < 20) {
                            tuijian_list.setLoadMoreEnabled(false);
                        } else {
                            tuijian_list.setLoadMoreEnabled(true);
                        }
                        listadapter.notifyDataSetChanged();
                    } else {
                        tuijian_linear.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the ids of the three views that registered this fragment as their click
        // listener.
        switch (view.getId()) {
            case R.id.shoppong_fanhui:
                getActivity().finish();
                break;
            case R.id.shopping_qita:
                // Uses the checkout bar's visibility as the current mode: visible means switch to
                // delete mode, otherwise switch back.
                if (ll_sushoppaybtn.getVisibility()==View.VISIBLE){
                    sushopping_dele.setVisibility(View.VISIBLE);
                    ll_sushoppaybtn.setVisibility(View.GONE);
                }else {
                    sushopping_dele.setVisibility(View.GONE);
                    ll_sushoppaybtn.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.sushopping_dele:
                // Sends only goodsid, which is 0 when nothing was selected or the last tap was a
                // deselect.
                deleSUcartGoods(goodsid, SharedPreferencesControl.getInstance().getUserId2());
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Runs after 1000 ms on the looper of the calling thread; the refresh indicator is stopped
        // as soon as the request is started, not when its response arrives.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Reset to page 1 and empty the list before requesting, so the appending callback
                // starts from nothing.
                page = 1;
                if (goodslist != null) {
                    goodslist.clear();
                }
                getHomeGoodslist();
                tuijian_list.setReFreshComplete();
            }
        }, 1000);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (goodslist != null) {
                    // Advances to the next page; after a refresh page is 1, so the first load-more
                    // requests page 2.
                    page++;
                }
                getHomeGoodslist();
                tuijian_list.setloadMoreComplete();
            }
        }, 1000);
    }

    /**
     * ListView adapter for the active cart rows. It tracks the selection itself and writes the
     * fragment's money, goodsid and select-all checkbox from its row listeners.
     */
    private class US_ShoppingAdapter extends BaseAdapter {

        private Context context;
        private List<SUhoppingCarBean> cartlist;
        /**
         * Selected beans, found with contains and indexOf, which compare using SUhoppingCarBean's
         * equals.
         */
        private List<SUhoppingCarBean> selectlist = new ArrayList<SUhoppingCarBean>();
        /**
         * True exactly when every row is selected; kept in step with the fragment's
         * shopping_select checkbox.
         */
        private boolean isSelectedAll = false;


        public US_ShoppingAdapter(Context context, List<SUhoppingCarBean> cartlist) {
            this.context = context;
            this.cartlist = cartlist;
        }

        @Override
        public int getCount() {
            // cartlist is non-null here because the fragment only creates this adapter for a
            // non-empty list.
            return cartlist.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are read straight from cartlist in getView, not through getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VIewHolder viewHolder;
            // Inflates and caches the row views only for new rows; recycled rows reuse the holder
            // stored in the tag.
            if (convertView == null) {
                viewHolder = new VIewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_su_shopcar, null);
                viewHolder.item_shopping_select = convertView.findViewById(R.id.item_shopping_select);
                viewHolder.item_goods_select = convertView.findViewById(R.id.item_goods_select);
                viewHolder.item_shopstorename = convertView.findViewById(R.id.item_shopstorename);
                viewHolder.item_shoptitle = convertView.findViewById(R.id.item_shoptitle);
                viewHolder.item_shopprice = convertView.findViewById(R.id.item_shopprice);
                viewHolder.item_goodsimg = convertView.findViewById(R.id.item_goodsimg);
                viewHolder.adderWidget = convertView.findViewById(R.id.adderWidget);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (VIewHolder) convertView.getTag();
            }
            // Image URL is the image host plus "/" plus the relative cover path, center-cropped
            // and then given rounded corners of radius 25.
            Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + cartlist.get(position).getGoodsCoverUrl()).
                    apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(viewHolder.item_goodsimg);

            viewHolder.item_shoptitle.setText(cartlist.get(position).getGoodsTitle());
            viewHolder.item_shopprice.setText("¥" + cartlist.get(position).getPrice());
            viewHolder.adderWidget.setTextValue(cartlist.get(position).getNumber());
            // viewHolder is assigned in both branches above, so this local copy is needed for the
            // anonymous listeners to capture it.
            VIewHolder holder = viewHolder;
            // Listeners are set again on every bind, so a recycled row always acts on its current
            // position.
            viewHolder.item_goods_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectlist.contains(cartlist.get(position))) {
                        //取消选中状态
                        int index = selectlist.indexOf(cartlist.get(position));
                        selectlist.remove(index);
                        holder.item_goods_select.setChecked(false);
                        // With other rows still selected, subtract price × shown quantity, e.g.
                        // 29.70 − 9.90 × 2 = 9.90; with none left, set exactly 0 so no rounding
                        // remainder is left.
                        if (selectlist.size() > 0) {
                            money = money - cartlist.get(position).getPrice() * holder.adderWidget.getTextValue();
                            // Formats to two decimals with the default locale, e.g. 9.9 becomes
                            // "9.90".
                            String moneystring = String.format("%.2f", money);
                            allus_shopmoney.setText(moneystring);
                        } else {
                            money = 0;
                            allus_shopmoney.setText("0");
                        }
                        goodsid = 0;
                        if (isSelectedAll) {
                            isSelectedAll = false;
                            shopping_select.setChecked(false);
                        }
                    } else {
                        //选中
                        selectlist.add(cartlist.get(position));
                        goodsid = cartlist.get(position).getId();
                        holder.item_goods_select.setChecked(true);
                        // The select-all box follows whether every row is selected; with 3 rows,
                        // the third selection ticks it.
                        if (selectlist.size() == cartlist.size()) {
                            isSelectedAll = true;
                            shopping_select.setChecked(true);
                        } else {
                            isSelectedAll = false;
                            shopping_select.setChecked(false);
                        }
                        // Adds price × the quantity shown in the adder, e.g. 9.90 × 2 = 19.80.
                        money = money + cartlist.get(position).getPrice() * holder.adderWidget.getTextValue();
                        String moneystring = String.format("%.2f", money);
                        allus_shopmoney.setText(moneystring);
                    }
                }
            });
            viewHolder.adderWidget.setOnAdderValueListener(new AdderWidget.OnAdderValueListener() {
                @Override
                public void onAdderValue(String textvalue) {
                    // The new quantity is stored in the bean first, so later selection toggles and
                    // the minus handler read it.
                    int goodsnum = Integer.valueOf(textvalue);
                    cartlist.get(position).setNumber(goodsnum);
                    // Each step is sent to the server separately; there is no batching of rapid
                    // taps.
                    updateFSCartgoods(cartlist.get(position).getId(), goodsnum);
                    // While this row is selected, each increment adds one unit price. For example,
                    // 19.80 plus price 9.90 gives 29.70.
                    if (selectlist.contains(cartlist.get(position))) {
                        money = money + cartlist.get(position).getPrice();
                        String moneystring = String.format("%.2f", money);
                        System.out.println("------AdderValue-----" + moneystring);
                        allus_shopmoney.setText(moneystring);
                    }
                }

                @Override
                public void onMinusValue(String textvalue) {
                    int goodsnum = Integer.valueOf(textvalue);
                    // Read before the bean is overwritten, so before − goodsnum is the size of the
                    // step taken.
                    int before = cartlist.get(position).getNumber();
                    cartlist.get(position).setNumber(goodsnum);
                    updateFSCartgoods(cartlist.get(position).getId(), goodsnum);
                    if (selectlist.contains(cartlist.get(position))) {
                        // While this row is selected, one unit price is subtracted for the step
                        // down; a minus at quantity 1 leaves the quantity, and so the total, as is.
                        money = money - cartlist.get(position).getPrice() * (before - goodsnum);
                        String moneystring = String.format("%.2f", money);
                        System.out.println("------Minus-----" + moneystring);
                        allus_shopmoney.setText(moneystring);
                    }
                }
            });
            return convertView;
        }


        /**
         * Caches the row's views so that recycled rows skip findViewById.
         */
        class VIewHolder {
            private CheckBox item_shopping_select;
            private CheckBox item_goods_select;
            private TextView item_shopstorename;
            private TextView item_shoptitle;
            private TextView item_shopprice;
            private ImageView item_goodsimg;
            private AdderWidget adderWidget;
        }
    }


    /**
     * ListView adapter for invalid cart items; each row's buy button re-adds that item to the
     * cart.
     */
    private class US_ShopDeleAdapter extends BaseAdapter {

        private Context context;
        private List<SUhoppingCarBean> delelist;

        public US_ShopDeleAdapter(Context context, List<SUhoppingCarBean> delelist) {
            this.context = context;
            this.delelist = delelist;
        }

        @Override
        public int getCount() {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Same holder pattern as the cart adapter: views are looked up only when a row is
            // first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_deleshop, null);
                viewHolder.deleshop_title = convertView.findViewById(R.id.deleshop_title);
                viewHolder.deleshop_num = convertView.findViewById(R.id.deleshop_num);
                viewHolder.deleshop_price = convertView.findViewById(R.id.deleshop_price);
                viewHolder.deleshop_buy = convertView.findViewById(R.id.deleshop_buy);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.deleshop_title.setText(delelist.get(position).getGoodsTitle());
            viewHolder.deleshop_num.setText("数量：" + delelist.get(position).getNumber());
            viewHolder.deleshop_price.setText("¥" + delelist.get(position).getPrice());

            // Set on every bind so the button of a recycled row uses its current position.
            viewHolder.deleshop_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On success addFGShopcart reloads both lists, and this adapter is rebuilt
                    // with them.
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

}
