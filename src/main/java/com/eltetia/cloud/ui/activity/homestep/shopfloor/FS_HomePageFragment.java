/*
 * A shop home screen: it lists goods in a paged two-column grid and shows a nearby shop card and a
 * sort bar as list headers. It also has a popup menu, a city picker and handlers for results from
 * other screens. onCreateView reads the "ismyloaction" argument and builds the views in initview.
 * It then starts three requests: goods, nearby shop and the user's own shops. Their callbacks
 * write into views and fields that initview and the two inner header classes assign. The goods
 * query lives in fragment fields that both sort bars change. Refresh and load-more reuse the same
 * fields. Results that carry coordinates either update latLng and reload the nearby shop, or save
 * the doorway location through setMyLocation, which then refetches locationinfo.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.http.bean.MyDoorwayLocation;
import com.eltetia.cloud.http.bean.ShopFloorInfo;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.AdrSearchActivity;
import com.eltetia.cloud.ui.activity.chat.ChatToServiceActivity;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.epidemicsituation.EsShareActivity;
import com.eltetia.cloud.ui.activity.record.VideoPlayActivity;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.view.dialog.ImgScanHelper;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the title bar and popup menu items, and as the XRecycleView
 * listener for pull-to-refresh and load-more. Both of those feed getFsGoodslist.
 */
public class FS_HomePageFragment extends BaseFragment implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener {

    private View view;
    /**
     * Read once in onCreateView. The value 1 picks the onResume title and skips the doorway fetch
     * there. In popupshow it also relabels sf_menu5, which changes what that item does in onClick.
     */
    private int ismyloaction;/**我的家门口*/

    /**
     * Stays null until setLatLng is called or onActivityResult receives a result code of 20 or
     * 200. getShopList does nothing while it is null.
     */
    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Assigned only in HomePageHeadView.showGiftView, and only when the stored input-floor value
     * is 1 or more. The search action, setbaseinfo and AddressPopu all read it.
     */
    TextView adress_tv;
    int isfrom;
    /**
     * Request codes used when starting activities for a result. onActivityResult acts on them only
     * when the result code is 22 or 33 respectively.
     */
    private static final int MAINSHOP_SETABCK = 10000;//我的家门口超市设置
    private static final int MAINSHOP_ADDABCK = 2000;//添加我的家门口超市

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * Handed to MainFGGridAcdapter when initview runs. A later assignment here replaces only this
     * field's reference, not the object the adapter already holds. The create-shop buttons and
     * popup list items read the field when clicked, so they see the latest value.
     */
    LatLng latLng;
    private TextView title;
    /**
     * Holds two header views, pageHeadView and then HomePageHeadView2, ahead of the goods grid.
     * Its scroll listener also collapses the shop detail and dismisses the popup.
     */
    private XRecycleView floorstore_list;//XRecycleView  下拉加载
    private View mAddCookhouse;
    private RatingBar mRbLevel;
    private TextView mTvGreensName;
    private ImageView mIvCover;
    private LinearLayout fsother_more;
    private View mMyChInfo;
    private TextView mTvCookhouseName;
    private TextView mTvGreensType;
    private TextView sf_menu6;
    private TextView sf_menu5;
    private TextView sf_menugift;

    private LinearLayout gift_tiplinear;//赠品提示
    private TextView text_gift_tip;
    private LinearLayout linearsf_menu6;

    public int getIsfrom() {
        return isfrom;
    }




    /**
     * Pinned copy of the sort bar above the list. The onScrolled callback in initview shows or
     * hides it.
     */
    private RelativeLayout visiblesort_rela;//分类栏
    /**
     * Assigned in HomePageHeadView2's constructor. getFsGoodslist shows it when the first page
     * comes back empty.
     */
    private LinearLayout linear_none;//暂无商品提示
    private TextView text_none;

    /**
     * Labels for both sort bars. The position switches in both listeners handle indices 0 through
     * 9.
     */
    private String[] sorttitle;
    private RecyclerView floorstore_sortrecycler;
    /**
     * Two adapters over the same titles: sortadapter sits in the header, topsortadapter in the
     * pinned bar. Each filtering click sets the highlight on both so they stay in step.
     */
    private ShopSortRecyclerAdapter sortadapter;
    private ShopSortRecyclerAdapter topsortadapter;
    private String userdname;

    /**
     * Only discount, listlevelOne and page change in this class. sort, price, stock, the min and
     * max prices and the lower category levels keep the values set here and are sent as-is on
     * every goods request.
     */
    private int discount=3;/**商品分类（0=普通商品，1=优选惠食，2=上新好物，3=所有）*/
    private int sort=0;/**排序方式（0=普通排序，1=综合惩戒，2=新品优选，3=最少销量，4=最高价格，5=最低价格）*/
    private int price=-1;/**价格选择（1=0~5元，2=5~10元，3=10~30元，4=30元以上，5=最低价和最高价，6=自定义价格）*/
    private int stock=-1;/**	库存选择（1=无库存，2=有库存，3=库存警告）*/
    private int minPrice=0;/**	最低价*/
    private int maxPrice=0;/**	最高价格*/
    /**
     * Set to -2 in onCreateView and by sort position 0, to 1 by position 2 and to 6 by position 3.
     * getFsGoodslist treats 14 specially and shows the gift tip on an empty result.
     */
    private int listlevelOne;/**数据一级分类（1=生鲜水果 6=新品试吃 14=赠品）*/
    private int listlevelTwo=-2;/**数据二级分类（大于0才可用，等于0表示不限）*/
    private int listlevelThree=-2;/**数据三级分类（大于0才可用，等于0表示不限）*/
    /**
     * Starts at 1. Each filter change and each refresh resets it to 1, and each load-more adds one
     * to it.
     */
    private int page=1;/**	页数*/


    /**
     * Collects goods across pages. Callers clear it before fetching page 1. The whole list is
     * handed to the adapter after every successful response, so the grid always shows all pages
     * loaded so far.
     */
    private List<FSGoodsListBean.FSGoodsList> fsgoodslist=new ArrayList<>();
    private GridLayoutManager listManager;
    private MainFGGridAcdapter listadapter;

    HomePageHeadView pageHeadView;

    /**
     * Written by both sort listeners, even for positions that only show a toast. It is read only
     * when each adapter sets its first highlight, at creation.
     */
    private int sortposition=0;/**当前选中的分类位置*/

    /**
     * Starts as a new object and is replaced by whatever getMyhomeLocaition receives, which may be
     * null. onClick and popupshow treat null or an id of 0 as "no doorway shop yet".
     */
    private MyDoorwayLocation locationinfo=new MyDoorwayLocation();/**我的家门口信息*/
    private TextView hometitle_fanhui;
    private ImageView imageView;
    private ImageView floor_giftimg;//首页赠品图标
    /**
     * Requires an arguments Bundle; getInt returns 0 if "ismyloaction" is missing. initview runs
     * before the requests because their callbacks write into views it creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_fshomepage,container,false);
        ismyloaction=getArguments().getInt("ismyloaction");
        listlevelOne=-2;
        initview();
        // getShopList returns at once here unless setLatLng was called before the view was
        // created, since nothing else sets latLng by this point.
        getFsGoodslist();
        getShopList();
        getMyShopList();
        return view;
    }

    private InputMethodManager mng;

    /**
     * -1 means unrestricted, as the picker's cancel path sets it. Otherwise the picker's one-based
     * values are stored shifted down by one, as traced in AddressPopu.
     */
    private int province=-1,city=-1,district=-1;

    /**
     * Order matters here. floor_giftimg must be found before HomePageHeadView is built, because
     * its constructor calls showGiftView, which may show that icon. setpopup must run before the
     * scroll listener can dismiss mPopupWindow. HomePageHeadView2 must be built before any sort
     * click, since it creates sortadapter, which the pinned bar's listener also updates.
     */
    private void initview() {
        sorttitle=getResources().getStringArray(R.array.floorstore_sorttitle_item);
        hometitle_fanhui=(TextView)view.findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        title=(TextView)view.findViewById(R.id.hometitle_name);

        imageView=(ImageView)view.findViewById(R.id.hometitle_menu2);
        imageView.setImageResource(R.mipmap.jh_btn_5182);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);
        floor_giftimg=(ImageView)view.findViewById( R.id.floor_giftimg);
        floor_giftimg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 50. onActivityResult reacts to a result code of 50, not to this
                // request code.
                startActivityForResult(new Intent(getActivity(), ShopFloorGiftActivity.class), 50);
            }
        });
        visiblesort_rela=(RelativeLayout)view.findViewById(R.id.visiblesort_rela);

        floorstore_sortrecycler=(RecyclerView)view.findViewById(R.id.floorstore_sortrecycler);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        floorstore_sortrecycler.setLayoutManager(linearLayoutManager);
        topsortadapter=new ShopSortRecyclerAdapter( getActivity(),sorttitle);
        floorstore_sortrecycler.setAdapter(topsortadapter);
        topsortadapter.setClickPosi(sortposition);
        topsortadapter.setItemListener(new ShopSortRecyclerAdapter.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                sortposition=position;
                // Positions 0, 2 and 3 reset the list and reload with new filter values. Position
                // 5 moves the highlight and opens ShopFloorHomeActivity without reloading. The
                // remaining positions only show a toast and leave the highlight where it was.
                // Example: tapping 2 sets listlevelOne 1, discount 0 and page 1, so the request
                // sends category 1 with discount 0.
                switch (position){
                    case 0://综合
                        topsortadapter.setClickPosi(position);
                        sortadapter.setClickPosi(position);
                        // Clearing first makes the page-1 response replace the grid instead of
                        // being appended to the old filter's goods.
                        fsgoodslist.clear();
                        listlevelOne=-2;
                        discount=3;
                        page=1;
                        getFsGoodslist();
                        break;
                    case 1://惠食  暂未开发
                        ToastUtil.showToast("暂未开发，敬请期待！");
                        break;
                    case 2://优选
                        topsortadapter.setClickPosi(position);
                        sortadapter.setClickPosi(position);
                        fsgoodslist.clear();
                        listlevelOne=1;
                        discount=0;
                        page=1;
                        getFsGoodslist();
                        break;
                    case 3:
                        topsortadapter.setClickPosi(position);
                        sortadapter.setClickPosi(position);
                        fsgoodslist.clear();
                        listlevelOne=6;
                        discount=0;
                        page=1;
                        getFsGoodslist();
                        break;
                    case 4:
                        ToastUtil.showToast2("暂未开放，敬请期待！");
                        break;
                    case 5:
                        topsortadapter.setClickPosi(position);
                        sortadapter.setClickPosi(position);
                        Intent intent = new Intent( getActivity(),ShopFloorHomeActivity.class);
                        intent.putExtra("isShowsearch", 1);
                        intent.putExtra("intent_from", 1);
                        intent.putExtra("intent_frommore", 1);
                        intent.putExtra("userdname", "");
                        startActivity(intent);
                        break;
                    case 6:
                        ToastUtil.showToast2("暂未开放，敬请期待！");
                        break;
                    case 7:
                        ToastUtil.showToast2("暂未开放，敬请期待！");
                        break;
                    case 8:
                        ToastUtil.showToast2("暂未开放，敬请期待！");
                        break;
                    case 9:
                        ToastUtil.showToast2("暂未开放，敬请期待！");
                        break;
                }
            }
        });
        // Creates mPopupWindow now, because the scroll listener added below dismisses it on any
        // scroll state change.
        setpopup();
        floorstore_list=(XRecycleView)view.findViewById(R.id.floorstore_list);
        pageHeadView = new HomePageHeadView(getActivity());
        floorstore_list .addHeadView(pageHeadView);
        floorstore_list .addHeadView(new HomePageHeadView2(getActivity()));

        // Two columns, so each grid row holds two goods.
        listManager = new GridLayoutManager(getActivity(), 2);
        floorstore_list.setLayoutManager(listManager);
        floorstore_list.setLoadMoreEnabled(true);
        floorstore_list.setRefreshAndLoadMoreListener(this);
        listadapter=new MainFGGridAcdapter(0, getActivity(),latLng);
        floorstore_list.setAdapter(listadapter);

        floorstore_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll start or stop collapses the expanded shop detail and closes the
                // popup.
                pageHeadView.close();
                mPopupWindow.dismiss();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Shows the pinned sort bar once the first visible position is 3 or more, that is
                // after the top items have scrolled away. Below that it hides the bar.
                if(listManager.findFirstVisibleItemPosition()>=3){
                    visiblesort_rela.setVisibility(View.VISIBLE);
                }else {
                    visiblesort_rela.setVisibility(View.GONE);

                }
            }
        });
    }

    /**
     * Resets the title on every resume. When the stored input-floor value is non-zero it shows the
     * gift title. Otherwise the value of ismyloaction decides. Outside the "my location" case it
     * also refetches locationinfo, so the next popupshow uses current doorway data.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(SharedPreferencesControl.getinputFloor(getContext())==0){
            if(ismyloaction==1){
                title.setText("我家门口超市");
            }else {
                title.setText("家门口·隐形平价超市");
                getMyhomeLocaition();
            }
        }else {
            title.setText("礼尚往来·选择礼品");
        }
    }

  /**
   * Keeps the previous locationinfo when the status is not 0. On success it stores the returned
   * data even when that is null, and later checks treat null as having no doorway shop.
   */
  private void getMyhomeLocaition() {/**获取我的家门口地址*/
      new  ShopFloorPresenter().getMyDoorway(new BaseCallBack<BaseResponse<MyDoorwayLocation>>() {
          @Override
          public void onSuccess(BaseResponse<MyDoorwayLocation> model) {
              super.onSuccess(model);
              if(model.getStatusCode()==0){
                  locationinfo=model.getData();
                  System.out.println("-------locationinfo--------"+locationinfo+"---"+(locationinfo==null?0:locationinfo.getId()));
              }
          }
      });

  }
/**
 * The confirm button builds a LatLng from locationinfo's lat and lon, so it needs locationinfo to
 * be non-null when pressed.
 */
public void showCommonDialog(){
    final CommonDialog dialog=new CommonDialog(getActivity());
    dialog.setMsgText("您设置的地址还没人开超市");
    dialog.setBtnCancelText("取消");
    dialog.setBtnOkText("我要开");
    dialog.setCancelListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    });
    dialog.setComfirmListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent=new Intent(getActivity(),ShopFloorCreateActivity.class);
            Bundle bundle=new Bundle();
            bundle.putParcelable("latlon",new LatLng(locationinfo.getLat(),locationinfo.getLon()));
            intent.putExtras(bundle);
            startActivity(intent);
            dialog.dismiss();
        }
    });
    dialog.show();


}
    /**
     * Shifts both indices up by one before reading the table: province 0 and city 2 read
     * ProvincesUtils.city[1][3]. It needs adress_tv, which exists only after showGiftView has
     * taken its search branch.
     */
    public void setbaseinfo(UserBaseInfoBean model) {
        adress_tv.setText(ProvincesUtils.city[model.getProvince()+1][model.getCity()+1]);
    }


    /**
     * Re-runs showGiftView, so the header switches between its search layout and its promo layout
     * whenever the stored input-floor value has changed.
     */
    public void showGifTChange() {
        pageHeadView.showGiftView();
    }



    /**
     * Second list header, holding the in-list sort bar and the empty-state and gift-tip panels.
     * Its constructor assigns the fragment fields gift_tiplinear, text_gift_tip, linear_none,
     * text_none and sortadapter, which getFsGoodslist and the pinned bar's listener use.
     */
    private class HomePageHeadView2 extends LinearLayout{
        private Context context;
        private RecyclerView useredstore_sortrecycler;
        public HomePageHeadView2(Context context) {
            super(context);
            this.context=context;
            inflate(context, R.layout.layout_homepagesort,this);
            gift_tiplinear=(LinearLayout)findViewById(R.id.gift_tiplinear);
            text_gift_tip=(TextView)findViewById(R.id.text_gift_tip);
            text_gift_tip.setText( "无需登门拜访   也可礼尚往来;\n\n路途不再遥远   情谊再无障碍。");
            linear_none=(LinearLayout)findViewById(R.id.linear_none);
            text_none=(TextView)findViewById(R.id.text_none);
            text_none.setText("暂无商品");
            useredstore_sortrecycler=(RecyclerView)findViewById(R.id.useredstore_sortrecycler);
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            useredstore_sortrecycler.setLayoutManager(linearLayoutManager);
            sortadapter=new ShopSortRecyclerAdapter( getActivity(),sorttitle);
            useredstore_sortrecycler.setAdapter(sortadapter);
            sortadapter.setClickPosi(sortposition);
            sortadapter.setItemListener(new ShopSortRecyclerAdapter.ClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    sortposition=position;
                    // Same position handling as the pinned bar's listener in initview. A change to
                    // one switch needs the same change in the other, or the two bars would filter
                    // differently.
                    switch (position){
                        case 0://综合
                            topsortadapter.setClickPosi(position);
                            sortadapter.setClickPosi(position);
                            fsgoodslist.clear();
                            listlevelOne=-2;
                            discount=3;
                            page=1;
                            getFsGoodslist();
                            break;
                        case 1://惠市近期暂未开放！
                            ToastUtil.showToast("暂未开发，敬请期待！");
                            break;
                        case 2://优选
                            topsortadapter.setClickPosi(position);
                            sortadapter.setClickPosi(position);
                            fsgoodslist.clear();
                            listlevelOne=1;
                            discount=0;
                            page=1;
                            getFsGoodslist();
                            break;
                        case 3:
                            topsortadapter.setClickPosi(position);
                            sortadapter.setClickPosi(position);
                            fsgoodslist.clear();
                            listlevelOne=6;
                            discount=0;
                            page=1;
                            getFsGoodslist();
                            break;
                        case 4:
                            ToastUtil.showToast2("暂未开放，敬请期待！");
                            break;
                        case 5:
                            topsortadapter.setClickPosi(position);
                            sortadapter.setClickPosi(position);
                            Intent intent = new Intent(getActivity(),ShopFloorHomeActivity.class);
                            intent.putExtra("isShowsearch", 1);
                            intent.putExtra("intent_from", 1);
                            intent.putExtra("intent_frommore", 1);
                            intent.putExtra("userdname", "");
                            startActivity(intent);
                            break;
                        case 6:
                            ToastUtil.showToast2("暂未开放，敬请期待！");

                            break;
                        case 7:
                            ToastUtil.showToast2("暂未开放，敬请期待！");

                            break;
                        case 8:
                            ToastUtil.showToast2("暂未开放，敬请期待！");
                            break;
                        case 9:
                            ToastUtil.showToast2("暂未开放，敬请期待！");
                            break;
                    }
                }
            });
        }
    }

    /**
     * Sends the current filter fields in a fixed order and asks for 20 items for the current page.
     * A successful response is appended to fsgoodslist. The empty-state check runs only when page
     * is 1 and the combined list is still empty. Example: page 1 returns nothing with listlevelOne
     * 14, so both the gift tip and the "no goods" panel show. The same with listlevelOne 1 shows
     * only the panel. Any non-empty result hides both.
     */
    private void getFsGoodslist() {
        new ShopFloorPresenter().getFloorlist( 0,sort, discount, price,  stock,  minPrice,  maxPrice,  listlevelOne,  listlevelTwo,  listlevelThree,
                -1,-1,-1,page,20, new BaseCallBack<BaseResponse<FSGoodsListBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<FSGoodsListBean> model) {
                        super.onSuccess(model);
                        if(model.getStatusCode()==0){
                            // Requires getData() and its list to be non-null, because addAll
                            // throws on a null collection.
                            fsgoodslist.addAll(model.getData().getList());
                            if(page==1&& fsgoodslist.size()==0){
                                if(listlevelOne==14){
                                    gift_tiplinear.setVisibility(View.VISIBLE);
                                }else {
                                    gift_tiplinear.setVisibility(View.GONE);
                                }
                                linear_none.setVisibility(View.VISIBLE);
                            }else {
                                gift_tiplinear.setVisibility(View.GONE);
                                linear_none.setVisibility(View.GONE);
                            }
                            // Passes the whole accumulated list each time rather than just the new
                            // page.
                            listadapter.initData(fsgoodslist);
                            // Turns load-more back on after each successful response.
                            floorstore_list.setLoadMoreEnabled(true);
                        }
                    }
                });
    }

    /**
     * First list header. It switches between a promo layout (linear_1 and linear_2) and a search
     * layout (linear_search). It also holds the nearby-shop card, which shows either emptyView or
     * contentView. Inside the card, a compact row (moreUp) and an expanded detail (moreOn) take
     * turns.
     */
    private class HomePageHeadView extends LinearLayout {
        private ImageView userHead, searchBtn;
        ImageView playBtn,sfcover;
        TextView fsinvite_btn,openstore_btn;
        private TextView userName, headNameTv, contentTv;
        TextView sfnameTv,sfadressTv, manegeTv;

        View userInfo, moreUp, moreOn, emptyView;
        EditText inputTv;
        LinearLayout linear_1,linear_search;
        RelativeLayout linear_2;
        TextView adressDetail, moreName, moreAdress, moreContent;
        CardView contentView;

        public HomePageHeadView(Context context) {
            super(context);
            inflate(context, R.layout.layout_fshometop, this);
            linear_1 = (LinearLayout) findViewById(R.id.linear_1);
            linear_2 = (RelativeLayout) findViewById(R.id.linear_2);
            // Stored in the fragment field mng so the search action in showGiftView can hide the
            // keyboard.
            mng= (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            linear_search = (LinearLayout) findViewById(R.id.linear_search);
            // Runs before most lookups below. It uses only linear_1, linear_2 and linear_search,
            // which are already found, plus the views it looks up itself.
            showGiftView();
            sfnameTv=(TextView)findViewById(R.id.video_up_name_tv);
            sfadressTv=(TextView)findViewById(R.id.video_up_time_tv);
            sfcover=(ImageView)findViewById(R.id.hourlyiv_videocover);
            fsinvite_btn=(TextView)findViewById(R.id.fsinvite_btn);
            openstore_btn=(TextView)findViewById(R.id.openstore_btn);

            mMyChInfo=findViewById(R.id.ll_my_ch_info);
            mAddCookhouse=findViewById(R.id.ll_add_cookhouse);
            mIvCover=findViewById(R.id.iv_cover);
            mTvCookhouseName=findViewById(R.id.tv_cookhouse_name);
            mTvGreensName=findViewById(R.id.tv_greens_name);
            mTvGreensType=findViewById(R.id.tv_greens_type);
            mRbLevel=findViewById(R.id.rb_level);

            headNameTv = (TextView) findViewById(R.id.head_name_tv);
            contentTv = (TextView) findViewById(R.id.head_content_tv);
            playBtn = (ImageView) findViewById(R.id.play_btn);
            manegeTv = (TextView) findViewById(R.id.sf_manege_tv);

            moreUp = findViewById(R.id.video_up_view);
            adressDetail = (TextView) findViewById(R.id.adress_derail_tv);
            userInfo = findViewById(R.id.store_user_info);
            userName = (TextView) findViewById(R.id.store_user_name);
            userHead = (ImageView) findViewById(R.id.store_user_head);
            emptyView = findViewById(R.id.empty_view);
            contentView = (CardView) findViewById(R.id.detail_view);

            // This button, openstore_btn and mAddCookhouse all open the create-shop screen with
            // latLng read at click time, which may still be null.
            findViewById(R.id.get_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShopFloorCreateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("latlon", latLng);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            findViewById(R.id.invate_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EsShareActivity.class);
                    intent.putExtra("showsharetext", 1);
                    startActivity(intent);

                }
            });
            fsinvite_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, EsShareActivity.class);
                    intent.putExtra("showsharetext", 1);
                    startActivity(intent);
                }
            });
            openstore_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ShopFloorCreateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("latlon", latLng);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            // Expands the shop detail and scrolls the list to the top. The listener reads moreOn
            // only when clicked, by which time the line below has assigned it.
            sfadressTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreUp.setVisibility(View.GONE);
                    moreOn.setVisibility(View.VISIBLE);
                    floorstore_list.scrollToPosition(0);
                }
            });

            moreOn = findViewById(R.id.more_view);
            moreOn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            moreName = (TextView) findViewById(R.id.more_name_tv);
            moreAdress = (TextView) findViewById(R.id.more_adress_tv);
            moreContent = (TextView) findViewById(R.id.more_adress_descri_tv);

            headNameTv.setText("抢开隐形平价超市");
            contentTv.setText("自家住房开超市 零成本经营保赚钱");

            mAddCookhouse.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShopFloorCreateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("latlon", latLng);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        /**
         * With an input-floor value of 1 or more it shows the search layout and wires up the
         * search box and city label. Otherwise it shows the promo layout and the floor gift icon.
         * The search branch never changes that icon's visibility.
         */
        public void showGiftView() {
            if (SharedPreferencesControl.getinputFloor(getContext()) >= 1) {
                inputTv= (EditText) findViewById(R.id.tv_search);
                inputTv.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        EditText textView = (EditText) v;
                        // On focus the hint is moved into the view's tag and cleared; on blur it
                        // is restored from the tag. Focus is always gained before it is lost, so
                        // the tag is set by the time it is read.
                        if (!hasFocus) {
                            textView.setHint(textView.getTag().toString());
                        } else {
                            textView.setTag(textView.getHint().toString());
                            textView.setHint("");
                        }

                    }
                });
                inputTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only non-empty text starts AdrSearchActivity with request code 30,
                        // passing the city label and the query. Returning true consumes the editor
                        // action even when the text is empty.
                        if (!TextUtils.isEmpty(inputTv.getText())) {
                            mng.hideSoftInputFromWindow(inputTv.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            inputTv.clearFocus();
                            Intent intent = new Intent(getContext(), AdrSearchActivity.class);
                            intent.putExtra("city_name", adress_tv.getText());
                            intent.putExtra("city_str", inputTv.getText().toString());
                            startActivityForResult(intent, 30);
                        }
                        return true;
                    }
                });
                linear_1.setVisibility(View.GONE);
                linear_2.setVisibility(View.GONE);
                linear_search.setVisibility(View.VISIBLE);
                adress_tv = (TextView) findViewById(R.id.adress_tv);
                adress_tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddressPopu();

                    }
                });
            } else {
                linear_1.setVisibility(View.VISIBLE);
                linear_2.setVisibility(View.VISIBLE);
                floor_giftimg.setVisibility(View.VISIBLE);
                linear_search.setVisibility(View.GONE);
            }
        }

        /**
         * Collapses the detail back to the compact row, and does nothing if the detail is not
         * expanded.
         */
        public void close() {
            if (moreOn.getVisibility() == View.VISIBLE) {
                moreUp.setVisibility(View.VISIBLE);
                moreOn.setVisibility(View.GONE);
            }
        }

        public void showImage() {
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }

        /**
         * A null shop shows the empty view. The manage button appears only when the shop's user id
         * matches the stored user id. Example: a name "A", proTypeId 2 and house number "301" give
         * the label "A(" + area_pro[2] + "301)".
         */
        public void showContent(final ShopFloorInfo info) {
            if (info == null) {
                emptyView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                 sfnameTv.setText(info.getShopName());
                 sfadressTv.setText(info.getAddress());
                if (info.getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
                    manegeTv.setVisibility(View.VISIBLE);
                    manegeTv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ShopFloorManegeActivity.class);
                           Bundle bundle = new Bundle();
                            bundle.putSerializable("ShopFloorInfo", info);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                } else {
                    manegeTv.setVisibility(View.GONE);
                }

                userInfo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GotoOtherHouseHelper.gotoOther(getContext(), info.getUserId());
                    }
                });
                Glide.with(this).load(FileHttpHelper.qiniuHostUrl + info.getHead()).apply(new RequestOptions().circleCrop()).into(userHead);
                userName.setText(info.getName() + "(" + getResources().getStringArray(R.array.area_pro)[info.getProTypeId()] + info.getHouseNumber() + ")");
                userHead = (ImageView) findViewById(R.id.store_user_head);
                // Removes the previous shop's cover click so it cannot carry over when the new
                // shop has no shop image.
                sfcover.setOnClickListener(null);
                // With no video URL it hides the play button and uses the shop image as a cover
                // that opens an image viewer. With a video URL it loads the video cover and makes
                // the play button open the video.
                if (info.getVideoUrl() == null || info.getVideoUrl().length() == 0) {
                    playBtn.setVisibility(View.GONE);
                    if (info.getShopHead() != null && info.getShopHead().length() != 0) {
                        Glide.with(this).load(FileHttpHelper.qiniuHostUrl + info.getShopHead()).into(sfcover);
                        sfcover.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<String> list = new ArrayList<>();
                                list.add(FileHttpHelper.qiniuHostUrl + info.getShopHead());
                                new ImgScanHelper(getActivity(), list, 3, 0).show();
                            }
                        });
                    }
                } else {
                    playBtn.setVisibility(View.VISIBLE);
                    playBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VideoPlayActivity.start(getActivity(), info.getVideoUrl(), 0, 0);
                        }
                    });
                    Glide.with(this).load(FileHttpHelper.qiniuHostUrl + info.getVideoCoverUrl()).into(sfcover);
                }
                moreName.setText(info.getShopName());
                moreAdress.setText(info.getVillageName());
                adressDetail.setText(info.getAddress());
                moreContent.setText(info.getContent());
            }
        }
    }

    /**
     * Handles the title bar's back and menu buttons and every popup item. Items with their own
     * screen dismiss the popup after starting it. sf_menu1 uses request code 100, but the results
     * it may return are matched by result code in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                getActivity().finish();
                break;
            case R.id.hometitle_menu2:
                popupshow(imageView);
                break;
            case R.id.sf_menu1:
                Intent intent=new Intent(getContext(),LocationGetActivity.class);
                intent.putExtra("act",3);
                startActivityForResult(intent, 100);
                mPopupWindow.dismiss();
                break;
            case R.id.sf_menu2:
            case R.id.ll_sf_menu2:
                Intent intent2 = new Intent(getActivity(), ShopFloorListActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putParcelable("latLng", latLng);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                mPopupWindow.dismiss();
                break;
            case R.id.sf_menu3://超市须知
                Intent intent3 = new Intent(getActivity(), ShopFloorDealActivity.class);
                intent3.putExtra("index_title", "超市须知");
                intent3.putExtra("index_postion", 1);
                startActivity(intent3);
                mPopupWindow.dismiss();
                break;
            case R.id.sf_menu4:
                Intent intent4 = new Intent(getActivity(), ShopFloorListActivity.class);
                Bundle bundle = new Bundle();
                intent4.putExtra("ISmy", 1);
                bundle.putParcelable("latLng", latLng);
                intent4.putExtras(bundle);
                startActivity(intent4);
                mPopupWindow.dismiss();
                break;
            case R.id.sf_menu5:
                // The branch follows the label that popupshow set from ismyloaction. With another
                // label it opens the add-shop screen when there is no doorway shop, and otherwise
                // opens that shop's home screen with its coordinates.
                if(sf_menu5.getText().equals("家门口超市设置")){
                    startActivity(new Intent(getActivity(), ShopFloorSetActivity.class));
                }else {
                    if(locationinfo==null||locationinfo.getId()==0){//超市不存在
                        startActivityForResult(new Intent(getActivity(), MyHomeStoreActivity.class),MAINSHOP_ADDABCK);
                    }else {
                        Intent intent1=new Intent(getActivity(),ShopFloorHomeActivity.class);
                        intent1.putExtra("ismyloaction",1);//我的家门口为1
                        intent1.putExtra("longitude",locationinfo.getLon());
                        intent1.putExtra("latitude",locationinfo.getLat());
                        startActivity(intent1);
                    }
                }
                mPopupWindow.dismiss();
                break;
            case R.id.sf_menu6://在线客服
                Intent intent5=new Intent(getActivity(),ChatToServiceActivity.class);
                Bundle bundle1=new Bundle();
                bundle1.putSerializable("FRIEND_BEAN", ChatPresenter.getServiceBean(1));
                intent5.putExtras(bundle1);
                startActivity(intent5);
                mPopupWindow.dismiss();
                break;
            case R.id.sf_menugift://赠品券兑换
                mPopupWindow.dismiss();
                break;
            case R.id.linearsf_menu6:
                startActivityForResult(new Intent(getActivity(), ShopFloorSetActivity.class),MAINSHOP_SETABCK);
                mPopupWindow.dismiss();
                break;
        }
    }

    /**
     * Waits one second on a new Handler, then resets to page 1, clears the list and fetches.
     * Completion is signalled right after the request is sent, not when the response arrives.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page=1;
                if(fsgoodslist!=null){
                    fsgoodslist.clear();
                }
                getFsGoodslist();
                floorstore_list.setReFreshComplete();
            }
        }, 1000);
    }

    /**
     * After the same one-second delay it moves to the next page and fetches. The response is
     * appended to what is already loaded.
     */
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(fsgoodslist!=null){
                    page=page+1;
                }
                getFsGoodslist();
                floorstore_list.setloadMoreComplete();
            }
        }, 1000);
    }
    /**
     * Needs latLng. It uses only the first shop in the response. An empty or null list shows the
     * header's empty view, and a non-zero status leaves the card unchanged.
     */
    public void getShopList() {
        if (latLng == null) {
            return;
        }
        new ShopFloorPresenter().findNearbySFList( -1, -1, -1,latLng.latitude,latLng.longitude,0, 1, new BaseCallBack<BaseResponse<List<ShopFloorInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ShopFloorInfo>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if(model.getData()==null||model.getData().size()==0){
                        pageHeadView.showImage();
                    }else {
                        pageHeadView.showContent(model.getData().get(0));
                    }
                }
            }
        });
    }
    /**
     * If the user owns at least one shop it reveals sf_menu4 in the popup layout. popview already
     * exists because setpopup ran inside initview. An empty list changes nothing, and getData()
     * must be non-null.
     */
    public void getMyShopList() {
        new ShopFloorPresenter().findUserSFlist(SharedPreferencesControl.getInstance().getUserId2(),1,2, new BaseCallBack<BaseResponse<BaseListBean<ShopFloorInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<BaseListBean<ShopFloorInfo>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if(model.getData().getList()==null||model.getData().getList().size()==0){

                    }else {
                        popview.findViewById(R.id.sf_menu4).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    PopupWindow mPopupWindow;
    View popview;
    private LinearLayout ll_sf_menu2;
    /**
     * Inflates the popup layout once and sizes the window to its content. popupshow reuses both
     * and wires the item listeners on each show.
     */
    private void setpopup() {
        popview = LayoutInflater.from(getActivity()).inflate(R.layout.popup_floorshop_more, null);
        mPopupWindow = new PopupWindow(popview, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Called on every menu tap. It makes the window focusable and closable by an outside touch,
     * then shows it 200 pixels left of the anchor.
     */
    private void popupshow(View view) {

        mPopupWindow.setFocusable(true);// 取得焦点
        // 注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        mPopupWindow.setOutsideTouchable(true);
        // 点击其他地方消失
        mPopupWindow.showAsDropDown(view, - 200, 0);// 显示窗口
        // The background is set after showing. Outside-touch dismissal depends on the window
        // having a background.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The listeners and item labels are set again on every show. Each setter replaces the
        // previous listener, so repeats add nothing.
        popview.findViewById(R.id.sf_menu1).setOnClickListener(this);
        popview.findViewById(R.id.sf_menu3).setOnClickListener(this);
        popview.findViewById(R.id.sf_menu2).setOnClickListener(this);
        ll_sf_menu2 = popview.findViewById(R.id.ll_sf_menu2);
        ll_sf_menu2.setOnClickListener(this);
        popview.findViewById(R.id.sf_menu4).setOnClickListener(this);
        sf_menu6=(TextView)popview.findViewById(R.id.sf_menu6);
        sf_menu6.setOnClickListener(this);
        sf_menu5=(TextView)popview.findViewById(R.id.sf_menu5);
        sf_menu5.setOnClickListener(this);

        sf_menugift=(TextView)popview.findViewById(R.id.sf_menugift);
        sf_menugift.setOnClickListener(this);

        linearsf_menu6=(LinearLayout)popview.findViewById(R.id.linearsf_menu6);
        linearsf_menu6.setOnClickListener(this);

        fsother_more=(LinearLayout)popview.findViewById(R.id.fsother_more);
        //我的家门口超市变成家门口超市设置
        if(ismyloaction==1){
            // The locationinfo check below runs afterwards, so it alone decides whether
            // linearsf_menu6 is visible, whatever ismyloaction is.
            sf_menu5.setText("家门口超市设置");
            linearsf_menu6.setVisibility(View.GONE);
        }
        if(locationinfo==null||locationinfo.getId()==0){
            linearsf_menu6.setVisibility(View.GONE);//暂时没有超市
        }else {
            linearsf_menu6.setVisibility(View.VISIBLE);
        }
    }
    /**城市选择*/
    private void AddressPopu() {
        // Dims the activity window to 0.4 alpha while the picker is open. Confirm, cancel and
        // dismiss each restore it to 1.0.
        final AreaSelectCommon area = new AreaSelectCommon(getActivity(), getActivity().getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        area.search_address_popuconfirm_submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                // For picker provinces 1, 24, 26 and 31 the picked city is stored as the district
                // and city becomes 0. Example: province 24 and city 5 give province 23, city 0 and
                // district 4. Otherwise all three are shifted down: 10, 3 and 2 become 9, 2 and 1.
                if(province==1||province==24||province==26||province==31){
                    province = province - 1;
                    district = city - 1;
                    city = 0;
                }else{
                    province = province - 1;
                    city = city - 1;
                    district = district - 1;
                }
                address =  area.getStrAddres();
                adress_tv.setText(Common.formatCityString(address));

            }

        });
        area.search_address_popuconfirm_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);
                // Cancel clears all three filters to -1 and shows the unrestricted label on the
                // city view.
                province = -1;
                city = -1;
                district = -1;
                address =  "不限";
                if(address.endsWith("-")){
                    address = address.substring(0, address.length() - 1);
                }
                adress_tv.setText(address);
            }
        });
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Recomputes the filter values from the picker with the same mapping as confirm,
                // but leaves the city label text unchanged.
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                address =  area.getStrAddres();
                if(province==1||province==24||province==26||province==31){
                    province = province - 1;
                    district = city - 1;
                    city = 0;
                }else{
                    province = province - 1;
                    city = city - 1;
                    district = district - 1;
                }

            }

        });
    }
    /**
     * Last address text chosen in the picker. Confirm and dismiss set it from the picker, and
     * cancel sets the unrestricted label.
     */
    private String address;
    /**
     * Most branches test only the result code; just the last two also check the request code.
     * Every branch that reads data requires it to be non-null. Result 50 also finishes the host
     * activity after forwarding the chosen recipient to ShopFloorHomeActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 20) {//开店指定地址
            String adressStr = data.getExtras().getString("latLng");
            if(adressStr==null){
                return;
            }
            String[]adress=adressStr.split("@");
            latLng=new LatLng(Double.parseDouble(adress[2]),Double.parseDouble(adress[3]));
            getShopList();
        }
        if(resultCode==200){
            latLng=(LatLng)data.getExtras().get("adressLatlng");
            getShopList();
        }
        if (resultCode == 50) {//选择赠品
            long userid = data.getLongExtra("userdid", 0);
            String Username = data.getStringExtra("userdname");
            int isShowsearch = data.getIntExtra("isShowsearch", 0);
            Intent intent = new Intent(getActivity(),ShopFloorHomeActivity.class);
            intent.putExtra("isShowsearch", isShowsearch);
            intent.putExtra("intent_from", 1);
            intent.putExtra("intent_frommore", 0);
            intent.putExtra("userdid", userid);
            intent.putExtra("userdname", Username);
            startActivity(intent);
            getActivity().finish();
        }
        if(requestCode==MAINSHOP_SETABCK&&resultCode ==22){//关闭设置 更新地址信息
            // If the extra is missing, the previous stored coordinate is used as the default, so
            // that part of the saved location stays the same.
            setnewlat=data.getDoubleExtra("latitude",setnewlat);
            setnewlon=data.getDoubleExtra("longitude",setnewlon);
            setMyLocation();
        }
        if(requestCode==MAINSHOP_ADDABCK&&resultCode ==33){//添加超市返回 更新地址信息
            setnewlat=data.getDoubleExtra("latitude",setnewlat);
            setnewlon=data.getDoubleExtra("longitude",setnewlon);
            setMyLocation();
        }
    }
    /**
     * Coordinates for setMyLocation. They start at 0.0 and are written only by the two
     * location-result branches of onActivityResult.
     */
    private double setnewlat,setnewlon;
    /**
     * Sends the current user id and the stored coordinates as JSON. On a status of 0 it shows a
     * toast and refetches locationinfo, so the popup reflects the new doorway shop. A
     * JSONException is only printed and the request is still sent.
     */
    private void setMyLocation() {
        JSONObject object=new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());/**	使用者id*/
            object.put("lat", setnewlat);/**纬度*/
            object.put("lon", setnewlon);/**	经度*/
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ShopFloorPresenter().editMyDoorlocation(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    ToastUtil.showToast2("设置成功");
                    getMyhomeLocaition();
                }
            }
        });
    }
}
