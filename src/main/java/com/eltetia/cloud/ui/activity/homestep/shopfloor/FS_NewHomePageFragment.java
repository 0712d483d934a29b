/*
 * Builds a fragment that shows a shop-floor home screen. The screen is a scrolling two-column
 * goods list. Its header view holds the title bar, an auto-advancing banner, a short grid of
 * discounted goods, paged category icons, a delivery address line and a card for the nearest shop.
 * onCreateView reads the arguments, builds the header and the list in initview, then starts the
 * recommended-goods, nearby-shop and own-shop requests, and each response updates views from its
 * callback. Pull-to-refresh and load-more both change the shared page counter and reload into one
 * backing list. A popup menu and header buttons open other screens, and onActivityResult folds
 * their answers back into latLng, the address text or the saved doorway location, which in turn
 * decides which popup entries appear.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.http.bean.ManageGoodsCategory;
import com.eltetia.cloud.http.bean.MyDoorwayLocation;
import com.eltetia.cloud.http.bean.ShopFloorInfo;
import com.eltetia.cloud.http.bean.ShoppingAddressDetail;
import com.eltetia.cloud.http.bean.ShoppingAddressResponse;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ChatToServiceActivity;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.epidemicsituation.EsShareActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ShoppingAddressActivity;
import com.eltetia.cloud.ui.activity.record.VideoPlayActivity;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.ShopAddressPresenter;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.ui.presenter.contract.ShoppingAddressContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.PagePointerView;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.view.dialog.ImgScanHelper;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides hosting the screen, the fragment is the click listener for every popup menu entry, the
 * refresh and load-more listener for the goods list, and the view that receives the default
 * shipping address from its address presenter.
 */
public class FS_NewHomePageFragment extends BaseFragment implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener, ShoppingAddressContract.addressdetailView {
    private View view;
    /**
     * Both grids are assigned inside the HomePageHeadView constructor, not in initview, so they
     * exist only after the header has been built.
     */
    private MyGridView tejiacai_grid,kuaisong_grid;
    private XRecycleView floorstore_list;
    private RecyclerView floorstore_sortrecycler;
    private RelativeLayout visiblesort_rela,more_tejia;
    /**
     * Created once in setpopup and wired again on each popupshow. The list's scroll listener
     * dismisses it on every scroll state change, so it must exist before the list can scroll.
     */
    PopupWindow mPopupWindow;
    View popview;
    TextView adress_tv;
    TextView address_newfsshop;
    Integer[] imgpager;
    /**
     * Query parameters passed to getFloorlist. page is the 1-based page of the recommended list:
     * onRefresh resets it to 1 and onLoadMore increments it before each fetch.
     */
    private int discount = 3, sort = 0, price = -1, stock = -1, minPrice = 0, maxPrice = 0, listlevelOne, listlevelTwo = -2, listlevelThree = -2, page = 1;
    /**
     * Backing list for the recommended grid. Responses are appended to it, and the whole list is
     * handed to the adapter each time, so it must be cleared before page 1 is loaded again.
     */
    private List<FSGoodsListBean.FSGoodsList> fsgoodslist = new ArrayList<>();
    /**
     * Discounted goods for the header grid. Each response is appended, and the list is never
     * cleared, so every call of getteFsGoodslist adds to what is already there.
     */
    private List<FSGoodsListBean.FSGoodsList> tefsgoodslist = new ArrayList<>();
    private TextView hometitle_fanhui, title;
    private ImageView imageView;
    private LinearLayout fsother_more;
    private String[] sorttitle;
    private MainFGGridAcdapter listadapter ;
    private GridLayoutManager listManager;
    private ShopSortRecyclerAdapter topsortadapter;
    /**
     * Position of the category strip that was tapped last. It starts at 0, which initview
     * highlights when the strip is created.
     */
    private int sortposition = 0;
    private TextView sf_menugift,sf_menu6,sf_menu5;
    private LinearLayout linearsf_menu6,ll_sf_menu2;
    int isfrom;
    private String address,userdname;
    /**
     * Location used for the nearby-shop lookup, the search screen, goods details and shop
     * creation. It starts null and is set through setLatLng or by onActivityResult for result
     * codes 20 and 200. getShopList does nothing while it is null.
     */
    LatLng latLng;
    private ViewPager mVpModules;
    ViewPager em_pager;
    private PagePointerView mPpvPointer;
    private ShopAddressPresenter defualtAddrePre;
    /**
     * Request code for the doorway settings screen; a result code of 22 on this request saves the
     * returned coordinates.
     */
    private static final int MAINSHOP_SETABCK = 10000;
    /**
     * Request code for the screen that adds a doorway location; a result code of 33 on this
     * request saves the returned coordinates.
     */
    private static final int MAINSHOP_ADDABCK = 2000;
    /**
     * Request code for the shipping address picker; a result code of 110 on this request replaces
     * the address line.
     */
    private static int NEWFSORDER_CHOOCEADDRESS = 101;
    /**
     * Doorway coordinates returned by the settings screens. They are kept between results, so when
     * an extra is missing the previous value is sent again by setMyLocation.
     */
    private double setnewlat,setnewlon;
    private InputMethodManager mng;
    /**
     * Read from the arguments in onCreateView. A value of 1 selects the doorway title in onResume
     * and relabels the fifth popup entry to the settings text.
     */
    private int ismyloaction;
    /**
     * Doorway location of the current user. It starts as an empty object and is replaced by each
     * successful doorway response, which may be null. onClick and popupshow treat null and an id
     * of 0 alike, as no location.
     */
    private MyDoorwayLocation locationinfo = new MyDoorwayLocation();

    /**
     * The order of steps matters. The address presenter must exist before initview, because the
     * header view's constructor calls FindDefaultAddress. initview must run before the three
     * requests, so that listadapter, popview and pageHeadView are in place when the callbacks use
     * them. getArguments() must not be null, and a missing "ismyloaction" key reads as 0.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_newfshomepage,container,false);
        ismyloaction = getArguments().getInt("ismyloaction");
        listlevelOne = -2;
        defualtAddrePre =  new ShopAddressPresenter(this);
        initview();
        getFsGoodslist();
        getShopList();
        getMyShopList();
        return view;
    }
    /**
     * Wires the horizontal category strip, creates the popup, then builds the header and the
     * two-column list. setpopup runs before the scroll listener is added because that listener
     * dismisses mPopupWindow on every scroll state change.
     */
    private void initview(){
        sorttitle = getResources().getStringArray(R.array.newfs_sorttitle_item);
        visiblesort_rela = view.findViewById(R.id.visiblesort_rela);
        floorstore_sortrecycler = view.findViewById(R.id.floorstore_sortrecycler);
        LinearLayoutManager topmanager = new LinearLayoutManager(getActivity());
        topmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        floorstore_sortrecycler.setLayoutManager(topmanager);
        topsortadapter = new ShopSortRecyclerAdapter(getActivity(), sorttitle);
        floorstore_sortrecycler.setAdapter(topsortadapter);
        topsortadapter.setClickPosi(sortposition);
        topsortadapter.setItemListener(new ShopSortRecyclerAdapter.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Strip positions 0, 2 and 3 replace the content of fs_framelayout with a classify
                // fragment and add the change to the back stack, so Back returns here. Position 5
                // opens the shop-floor home screen, and every other position only shows a toast.
                // The "position" argument is the classify tab index and differs from the strip
                // position: strip 0 sends 0, strip 2 sends 1 and strip 3 sends 2.
                sortposition = position;
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                FS_NewClassifyFragment msfClassifyFragment = new FS_NewClassifyFragment();
                switch (position){
                    case 0:
                        // After the commit, the two bottom tab icons in the host activity are
                        // swapped, so the bottom tab bar matches the classify screen that now
                        // fills the frame. The same bundle and icon swap appear again in
                        // mOnModuleClickListener.
                        Bundle bundle = new Bundle();
                        bundle.putInt("levelOne",-2);
                        bundle.putInt("levelTwo",-2);
                        bundle.putInt("discount",3);
                        bundle.putInt("position",0);
                        msfClassifyFragment.setArguments(bundle);
                        transaction.replace(R.id.fs_framelayout,msfClassifyFragment,null);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        ((TextView) getActivity().findViewById(R.id.tv_tab_useredstore1)).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1310, 0, 0);
                        ((TextView)getActivity().findViewById(R.id.tv_tab_useredstore2)).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ld_btn_1450, 0, 0);
                        break;
                    case 1:
                        ToastUtil.showToast("暂未开发，敬请期待！");
                        break;
                    case 2:
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("levelOne",1);
                        bundle2.putInt("levelTwo", -2);
                        bundle2.putInt("discount",0);
                        bundle2.putInt("position", 1);
                        msfClassifyFragment.setArguments(bundle2);
                        transaction.replace(R.id.fs_framelayout,msfClassifyFragment,null);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        ((TextView) getActivity().findViewById(R.id.tv_tab_useredstore1)).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1310, 0, 0);
                        ((TextView)getActivity().findViewById(R.id.tv_tab_useredstore2)).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ld_btn_1450, 0, 0);
                        break;
                    case 3:
                        Bundle bundle3 = new Bundle();
                        bundle3.putInt("levelOne",6);
                        bundle3.putInt("levelTwo", -2);
                        bundle3.putInt("discount",0);
                        bundle3.putInt("position", 2);
                        msfClassifyFragment.setArguments(bundle3);
                        transaction.replace(R.id.fs_framelayout,msfClassifyFragment,null);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        ((TextView) getActivity().findViewById(R.id.tv_tab_useredstore1)).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1310, 0, 0);
                        ((TextView)getActivity().findViewById(R.id.tv_tab_useredstore2)).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ld_btn_1450, 0, 0);
                        break;
                    case 4:
                        ToastUtil.showToast2("暂未开放，敬请期待！");
                        break;
                    case 5:
                        // Only this branch moves the highlight. The other positions open a screen
                        // or show a toast and leave the previous highlight in place.
                        topsortadapter.setClickPosi(position);
                        Intent intent = new Intent(getActivity(), ShopFloorHomeActivity.class);
                        intent.putExtra("isShowsearch",1);
                        intent.putExtra("intent_from",1);
                        intent.putExtra("intent_frommore",1);
                        intent.putExtra("userdname","");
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
        setpopup();
        floorstore_list = view.findViewById(R.id.floorstore_list);
        pageHeadView = new HomePageHeadView(getActivity());
        floorstore_list.addHeadView(pageHeadView);
        // Two goods per row. The header view is added as a head view, so it scrolls together with
        // the grid.
        listManager = new GridLayoutManager(getActivity(),2);
        floorstore_list.setLayoutManager(listManager);
        floorstore_list.setLoadMoreEnabled(true);
        floorstore_list.setRefreshAndLoadMoreListener(this);
        // The adapter receives latLng's value at this moment, which is null unless setLatLng ran
        // before onCreateView. Later assignments to the field are not passed on to this adapter.
        listadapter = new MainFGGridAcdapter(0,getActivity(),latLng);
        floorstore_list.setAdapter(listadapter);
        floorstore_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change collapses the expanded shop details in the header and
                // hides the popup menu.
                pageHeadView.close();
                mPopupWindow.dismiss();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The sticky copy of the category strip shows once the first visible adapter
                // position is 3 or more and hides below that. For example, position 2 keeps it
                // hidden and position 3 shows it.
                int firstVisiblePosition = listManager.findFirstVisibleItemPosition();
                if (firstVisiblePosition >= 3) {
                    visiblesort_rela.setVisibility(View.VISIBLE);
                } else {
                    visiblesort_rela.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Header of the goods list, created in initview. It owns the banner handler, whose pending
     * messages onDestroyView removes.
     */
    HomePageHeadView pageHeadView;
    @Override
    public void onResume() {
        super.onResume();
        if (SharedPreferencesControl.getinputFloor(getContext()) == 0) {
            if (ismyloaction == 1){
                title.setText("我家门口超市");
            }else{
               title.setText("家门口·隐形平价超市");
               getMyhomeLocaition();
            }
        }else{
            title.setText("礼尚往来·选择礼品");
        }
    }
    /**
     * On status 0, replaces locationinfo with the response data, which may be null. Other status
     * codes keep the previous value. The new value takes effect in the popup the next time
     * popupshow runs.
     */
    private void getMyhomeLocaition(){
        new ShopFloorPresenter().getMyDoorway(new BaseCallBack<BaseResponse<MyDoorwayLocation>>() {
            @Override
            public void onSuccess(BaseResponse<MyDoorwayLocation> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    locationinfo = model.getData();
                    System.out.println("-------locationinfo--------"+locationinfo+"---"+(locationinfo == null ? null : locationinfo.getId()));
                }
            }
        });
    }

    /**
     * The confirm button opens the create-shop screen at locationinfo's coordinates, so
     * locationinfo must not be null when it is pressed. Cancel only closes the dialog.
     */
    public void showCommonDialog(){
        final CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setMsgText("您设置的地址还没人开超市");
        dialog.setBtnCancelText("取消");
        dialog.setBtnOkText("我要开");
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent CreateIntent = new Intent(getActivity(),ShopFloorCreateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("latlon",new LatLng(locationinfo.getLat(),locationinfo.getLon()));
                CreateIntent.putExtras(bundle);
                startActivity(CreateIntent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Both indexes are shifted up by one before indexing ProvincesUtils.city. For example,
     * province 0 and city 0 read city[1][1].
     */
    public void setbaseinfo(UserBaseInfoBean model) {
        adress_tv.setText(ProvincesUtils.city[model.getProvince() + 1][model.getCity() + 1]);
    }

    /**
     * 特价菜列表
     */
    private void getteFsGoodslist() {
        // Requests page 1 with 20 items and discount 3, the same discount value that the discount
        // sections pass to the classify fragment. Each successful call appends its rows and
        // installs a new adapter, which shows at most four cells. It is called once, from the
        // header view constructor, after tejiacai_grid has been assigned.
        new ShopFloorPresenter().getFloorlist(0, sort, 3, price, stock, minPrice, maxPrice, -2, -2, -2,
                -1,-1,-1, 1, 20, new BaseCallBack<BaseResponse<FSGoodsListBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<FSGoodsListBean> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            tefsgoodslist.addAll(model.getData().getList());
                            TejiacaiAdapter tejiacaiAdapter = new TejiacaiAdapter(tefsgoodslist, getActivity());
                            tejiacai_grid.setAdapter(tejiacaiAdapter);
                            tejiacai_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Stock 0 blocks the detail screen and shows a sold-out toast.
                                    // Otherwise, the goods id and the current latLng are passed to
                                    // the detail screen.
                                    if (tefsgoodslist.get(i).getStock() == 0) {
                                        ToastUtil.showToast("您要查看的商品，已售罄！");
                                    } else {
                                        Intent Goodsdetailintent = new Intent(getActivity(), FloorDetailGoodsActivity.class);
                                        Goodsdetailintent.putExtra("fgoodsid", tefsgoodslist.get(i).getId());
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("latLng",latLng);
                                        Goodsdetailintent.putExtras(bundle);
                                        startActivity(Goodsdetailintent);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 推荐列表
     */
    private void getFsGoodslist() {
        // Requests the current page of recommended goods, 20 per page, with discount 0. On status
        // 0, the page is appended and the whole list so far is handed to the adapter. After a
        // load-more of page 2, the adapter therefore holds rows 1 to 40. A failed response leaves
        // the list unchanged.
        new ShopFloorPresenter().getFloorlist(0, sort, 0, price, stock, minPrice, maxPrice, -2, -2, -2,
                -1,-1,-1, page, 20, new BaseCallBack<BaseResponse<FSGoodsListBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<FSGoodsListBean> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            fsgoodslist.addAll(model.getData().getList());
                            if (page == 1) {
                                if (fsgoodslist.size() == 0) {
                                } else {
                                }
                            }
                            listadapter.initData(fsgoodslist);
                            // Load-more is switched on again after each successful page.
                            floorstore_list.setLoadMoreEnabled(true);
                        }
                    }
                });
    }



    /**
     * Handles the popup entries wired in popupshow, and each branch dismisses the popup. sf_menu2
     * and ll_sf_menu2 open the same shop list with latLng. sf_menu4 opens that list with ISmy set
     * to 1 as well.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sf_menu1:
                Intent Locationintent = new Intent(getContext(), LocationGetActivity.class);
                Locationintent.putExtra("act", 3);
                // onActivityResult does not check request code 100. It acts on result codes 20 and
                // 200 whichever request they answer.
                startActivityForResult(Locationintent, 100);
                mPopupWindow.dismiss();
                break;
            case R.id.sf_menu2:
                Intent intent5 = new Intent(getActivity(), ShopFloorListActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("latLng",latLng);
                intent5.putExtras(mBundle);
                startActivity(intent5);
                mPopupWindow.dismiss();
                break;
            case R.id.sf_menu3:
                Intent intent2 = new Intent(getActivity(), ShopFloorDealActivity.class);
                intent2.putExtra("index_title", "超市须知");
                intent2.putExtra("index_postion", 1);
                startActivity(intent2);
                mPopupWindow.dismiss();
                break;
            case R.id.ll_sf_menu2:
                Intent intent3 = new Intent(getActivity(), ShopFloorListActivity.class);
                Bundle mBundle2 = new Bundle();
                mBundle2.putParcelable("latLng",latLng);
                intent3.putExtras(mBundle2);
                startActivity(intent3);
                mPopupWindow.dismiss();
                break;
            case R.id.sf_menu4:
                Intent intent4 = new Intent(getActivity(), ShopFloorListActivity.class);
                Bundle mBundle3 = new Bundle();
                intent4.putExtra("ISmy",1);
                mBundle3.putParcelable("latLng",latLng);
                intent4.putExtras(mBundle3);
                startActivity(intent4);
                mPopupWindow.dismiss();
                break;
            case R.id.sf_menu6:
                Intent intent = new Intent(getActivity(), ChatToServiceActivity.class);
                Bundle mBundle4 = new Bundle();
                mBundle4.putSerializable("FRIEND_BEAN", ChatPresenter.getServiceBean(1));
                intent.putExtras(mBundle4);
                startActivity(intent);
                mPopupWindow.dismiss();
                break;
            case R.id.sf_menu5:
                // The entry's text decides its role, and popupshow sets the settings label when
                // ismyloaction is 1. Otherwise, an unknown doorway location (null or id 0) opens
                // the add screen for MAINSHOP_ADDABCK, whose result 33 is saved through
                // setMyLocation. A known location opens the doorway shop home at its coordinates.
                if (sf_menu5.getText().equals("家门口超市设置")) {
                    Intent intent6 = new Intent(getActivity(), ShopFloorSetActivity.class);
                    startActivity(intent6);
                } else {
                    if (locationinfo == null || locationinfo.getId() == 0){
                        Intent intent8 = new Intent(getActivity(), MyHomeStoreActivity.class);
                        startActivityForResult(intent8,MAINSHOP_ADDABCK);
                    }else{
                        Intent intent7 = new Intent(getActivity(), ShopFloorHomeActivity.class);
                        intent7.putExtra("ismyloaction", 1);
                        intent7.putExtra("longitude", locationinfo.getLon());
                        intent7.putExtra("latitude", locationinfo.getLat());
                        startActivity(intent7);
                    }
                }
                mPopupWindow.dismiss();
                break;
            case R.id.linearsf_menu6:
                Intent intent8 = new Intent(getActivity(), ShopFloorSetActivity.class);
                // A result code of 22 for this request saves the returned doorway coordinates
                // through setMyLocation.
                startActivityForResult(intent8,MAINSHOP_SETABCK);
                mPopupWindow.dismiss();
                break;
            // The gift entry only closes the popup.
            case R.id.sf_menugift:
                mPopupWindow.dismiss();
                break;
        }
    }

    /**
     * The reload runs after one second on a Handler bound to the calling thread. The page is reset
     * to 1 and the list cleared first, because getFsGoodslist appends. setReFreshComplete is
     * called as soon as the request is sent, not when its answer arrives.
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
                floorstore_list.setReFreshComplete();
            }
        }, 1000);
    }

    /**
     * Advances the page and fetches after one second. fsgoodslist is created with the fragment and
     * never set to null, so the counter always advances. For example, the first load-more after
     * the first page asks for page 2.
     */
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fsgoodslist != null) {
                    page++;
                }
                getFsGoodslist();
                // The load-more footer is reset when the request is sent; the new rows appear
                // later, from the callback.
                floorstore_list.setloadMoreComplete();
            }
        }, 1000);
    }

    /**
     * Grid adapter over two parallel arrays of labels and image resources. getCount uses only the
     * label count, so the image array must be at least as long as the label array.
     */
    class NewHomeTypeAdapter extends BaseAdapter {
        private String[] lightlist;
        private Integer[] newsortimg ;
        private Context context;

        public NewHomeTypeAdapter(String[] lightlist,Integer[] newsortimg, Context context) {
            this.lightlist = lightlist;
            this.newsortimg = newsortimg ;
            this.context = context;
        }

        @Override
        public int getCount() {
            return lightlist.length;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            MyViewHolder mHolder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.newtype_view, null);
                mHolder = new MyViewHolder();
                mHolder.type_img = view.findViewById(R.id.type_img);
                mHolder.type_text = view.findViewById(R.id.type_text);
                mHolder.type_imgtip = view.findViewById(R.id.type_imgtip);
                view.setTag(mHolder);
            } else {
                mHolder = (MyViewHolder) view.getTag();
            }
            // Only the first cell shows the tip badge. The else branch is needed because a
            // recycled view may still show the badge from an earlier position.
            if (position == 0){
                mHolder.type_imgtip.setVisibility(View.VISIBLE);
            }else{
                mHolder.type_imgtip.setVisibility(View.GONE);
            }
                mHolder.type_text.setText(lightlist[position]);
                mHolder.type_img.setImageResource(newsortimg[position]);
            return view;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }


        private class MyViewHolder {
            ImageView type_img,type_imgtip;
            TextView type_text;

        }
    }

    /**
     * Categories in the order the server returned them. getFsGoodsType drops entry 14 from this
     * list while it builds the reordered copy.
     */
    private List<ManageGoodsCategory> alltypelist = new ArrayList<>();
    /**
     * Reordered copy of the categories, used for the contents of the pager pages.
     */
    private List<ManageGoodsCategory> newtypelist = new ArrayList<>();
    /**
     * Pages of up to ten reordered categories. ModulesPageAdapter takes the content of each page
     * from here.
     */
    List<List<ManageGoodsCategory>> newgridlist = new ArrayList<>();

    /**
     * 获取商品类别
     */
    private void getFsGoodsType() {
        // On status 0, reorders the categories, splits both the reordered list and the
        // server-order list into pages of ten, then installs the pager adapter. The page indicator
        // is bound only when there is more than one page and is hidden otherwise. The page lists
        // are only ever appended to, and the method runs once, from the header view constructor.
        new StoreRoomPresenter().getYHSort(-2, -2, -2, "null", new BaseCallBack<BaseResponse<List<ManageGoodsCategory>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ManageGoodsCategory>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    alltypelist = model.getData();
                    for (int i = 0; i < alltypelist.size(); i++) {
                        // With seven entries or more, category order is remapped before paging: position 0 takes entry 1,
                        // position 1 takes entry 6, position 2 takes entry 0, positions 3 to 6
                        // take entries 2 to 5, and every later position keeps its own index. For
                        // example, entries A,B,C,D,E,F,G become B,G,A,C,D,E,F. When entry 14
                        // exists it is removed before being read, so position 14 takes what was
                        // entry 15 and the list ends one item shorter.
                        if (i == 14){
                            // After the removal, i can equal the new size. For example, with
                            // exactly 15 entries the list shrinks to 14 and i is 14, so the loop
                            // stops rather than read past the end.
                            alltypelist.remove(i);
                            if (i >= alltypelist.size()) {
                                break;
                            }
                        }
                        // Lists shorter than seven are copied in their original order. Longer
                        // lists follow the remapping described above.
                        if (alltypelist.size() < 7) {
                            newtypelist.add(alltypelist.get(i));
                        } else if (i == 0) {
                            newtypelist.add(alltypelist.get(i + 1));
                        } else if (i == 1) {
                            newtypelist.add(alltypelist.get(i + 5));
                        } else if (i == 2) {
                            newtypelist.add(alltypelist.get(i + -2));
                        }else if (i == 3) {
                            newtypelist.add(alltypelist.get(i + -1));
                        }else if (i == 4) {
                            newtypelist.add(alltypelist.get(i + -1));
                        }else if (i == 5) {
                            newtypelist.add(alltypelist.get(i + -1));
                        }else if (i == 6) {
                            newtypelist.add(alltypelist.get(i + -1));
                        } else {
                            newtypelist.add(alltypelist.get(i));
                        }
                    }
                    // Ceiling division into pages of ten. For 23 categories, 23 / 10 is 2 with
                    // remainder 3, so there are three pages holding 10, 10 and 3.
                    int total = newtypelist.size();
                    int pageTotal = total / 10;
                    if (total % 10 > 0) pageTotal = pageTotal + 1;
                    for (int i = 0; i < pageTotal; i++) {
                        //每一页
                        List<ManageGoodsCategory> pageData = new ArrayList<>();
                        // Starts at page i's first index and stops after ten items or at the end
                        // of the list, whichever comes first.
                        for (int j = i * 10; j < total; j++) {
                            ManageGoodsCategory goods = newtypelist.get(j);
                            pageData.add(goods);
                            if (pageData.size() == 10) {
                                break;
                            }
                        }
                        // 每一页的数据
                        newgridlist.add(pageData);
                        System.out.println("-----newgridlist------" + newgridlist.size());
                    }
                    // Pages the server-order list in the same way. Each loop pass that does not
                    // break adds exactly one entry to newtypelist, and the loop ends at
                    // alltypelist's final size. Both lists therefore have the same length and give
                    // the same number of pages.
                    int total2 = alltypelist.size();
                    int pageTotal2 = total2 / 10;
                    if (total2 % 10 > 0) pageTotal2 = pageTotal2 + 1;
                    for (int i = 0; i < pageTotal2; i++) {
                        //每一页
                        List<ManageGoodsCategory> pageData2 = new ArrayList<>();
                        for (int j = i * 10; j < total2; j++) {
                            ManageGoodsCategory allgoods = alltypelist.get(j);
                            pageData2.add(allgoods);
                            if (pageData2.size() == 10) {
                                break;
                            }
                        }
                        // 每一页的数据
                        poittypelist.add(pageData2);
                        System.out.println("-----typelist------" + poittypelist.size());
                    }
                    ModulesPageAdapter adapter = new ModulesPageAdapter();
                    mVpModules.setAdapter(adapter);
                    // The pointer is bound to the pager only when there is more than one page; a
                    // single page hides it.
                    if(poittypelist.size()>1){
                        mPpvPointer.setViewPager(mVpModules);
                    }else{
                        mPpvPointer.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * Routes a category name to the classify screen. The three names matched below open a classify
     * fragment in fs_framelayout with the same arguments as strip positions 0, 2 and 3. Any other
     * name only shows a coming-soon toast. Matching is by exact string, so a name that differs in
     * any character falls through to the toast.
     */
    private void mOnModuleClickListener(String shopNode) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        FS_NewClassifyFragment msfClassifyFragment = new FS_NewClassifyFragment();
        if (shopNode.equals("特价区")){
            Bundle bundle = new Bundle();
            bundle.putInt("levelOne",-2);
            bundle.putInt("levelTwo",-2);
            bundle.putInt("discount",3);
            bundle.putInt("position",0);
            msfClassifyFragment.setArguments(bundle);
            transaction.replace(R.id.fs_framelayout,msfClassifyFragment,null);
            transaction.addToBackStack(null);
            transaction.commit();
            ((TextView) getActivity().findViewById(R.id.tv_tab_useredstore1)).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1310, 0, 0);
            ((TextView)getActivity().findViewById(R.id.tv_tab_useredstore2)).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ld_btn_1450, 0, 0);
        }else if (shopNode.equals("蔬菜豆品")){
            Bundle bundle2 = new Bundle();
            bundle2.putInt("levelOne",1);
            bundle2.putInt("levelTwo", -2);
            bundle2.putInt("discount",0);
            bundle2.putInt("position", 1);
            msfClassifyFragment.setArguments(bundle2);
            transaction.replace(R.id.fs_framelayout,msfClassifyFragment,null);
            transaction.addToBackStack(null);
            transaction.commit();
            ((TextView) getActivity().findViewById(R.id.tv_tab_useredstore1)).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1310, 0, 0);
            ((TextView)getActivity().findViewById(R.id.tv_tab_useredstore2)).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ld_btn_1450, 0, 0);
        }else if(shopNode.equals("面点冰品")) {
            Bundle bundle3 = new Bundle();
            bundle3.putInt("levelOne",6);
            bundle3.putInt("levelTwo", -2);
            bundle3.putInt("discount",0);
            bundle3.putInt("position", 2);
            msfClassifyFragment.setArguments(bundle3);
            transaction.replace(R.id.fs_framelayout,msfClassifyFragment,null);
            transaction.addToBackStack(null);
            transaction.commit();
            ((TextView) getActivity().findViewById(R.id.tv_tab_useredstore1)).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1310, 0, 0);
            ((TextView)getActivity().findViewById(R.id.tv_tab_useredstore2)).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ld_btn_1450, 0, 0);
        }else{
            ToastUtil.showToast("即将上线，敬请期待！");
        }
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Only stores the value. getShopList is not rerun here, while onActivityResult calls it itself
     * after each change of latLng.
     */
    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * Pages of up to ten categories in server order. Its size sets the category pager's page
     * count.
     */
    List<List<ManageGoodsCategory>> poittypelist = new ArrayList<>();

    /**
     * Each page is a new five-column grid built when the pager asks for it. The page count comes
     * from poittypelist and the content from newgridlist, which getFsGoodsType fills to the same
     * number of pages.
     */
    private class ModulesPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return poittypelist.size();
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MyGridView mGridView = new MyGridView(getContext());
            NewAllHomeTypeAdapter adapter = new NewAllHomeTypeAdapter(newgridlist.get(position), getActivity());
            mGridView.setAdapter(adapter);
            mGridView.setNumColumns(5);
            container.addView(mGridView);
            return mGridView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are plain views added in instantiateItem, so destroying one only removes it
            // from the container.
            if (object instanceof View)
                container.removeView((View) object);
            else
                super.destroyItem(container, position, object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key object, so identity
            // comparison is enough.
            return arg0 == arg1;
        }
    }

    /**
     * A null list is replaced by an empty one, so getCount and getView never dereference null.
     */
    private class NewAllHomeTypeAdapter extends BaseAdapter {
        private List<ManageGoodsCategory> lightlist;
        private Context context;

        public NewAllHomeTypeAdapter(List<ManageGoodsCategory> list, Context context) {
            if (list != null){
                this.lightlist = list;}else{
                lightlist = new ArrayList<>();
            }
            this.context = context;
        }

        @Override
        public int getCount() {
            return lightlist.size();
        }

        @Override
        public Object getItem(int i) {
            return lightlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            MyViewHolder mHolder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.newtype_view, null);
                mHolder = new MyViewHolder();
                mHolder.type_img = view.findViewById(R.id.type_img);
                mHolder.type_text = view.findViewById(R.id.type_text);
                view.setTag(mHolder);
            } else {
                mHolder = (MyViewHolder) view.getTag();
            }
            mHolder.type_text.setText(lightlist.get(position).getName());
            // The image URL is imghostUrl, a slash, then the category's picture path.
            Glide.with(context.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl + "/" + lightlist.get(position).getPicture()).into(mHolder.type_img);
            // The listener is set again on every bind, so a recycled cell always routes the name
            // at its current position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnModuleClickListener(lightlist.get(position).getName());
                }
            });
            return view;
        }

        private class MyViewHolder {
            ImageView type_img;
            TextView type_text;

        }
    }

    /**
     * 优惠菜列表   list_view
     */
    private class TejiacaiAdapter extends BaseAdapter {
        private List<FSGoodsListBean.FSGoodsList> lightlist;
        private Context context;


        /**
         * Keeps the caller's list reference. getteFsGoodslist passes tefsgoodslist itself, so rows
         * appended there are seen by this adapter.
         */
        public TejiacaiAdapter(List<FSGoodsListBean.FSGoodsList> list, Context context) {
            this.lightlist = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            System.out.println("------lightlist---------"+lightlist.size());
            // Caps the grid at four cells: six items show four cells, and three items show three.
            return lightlist.size() > 4 ? 4 : lightlist.size();

        }


        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            MyViewHolder mHolder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.tejiacai_view, null);
                mHolder = new MyViewHolder();
                mHolder.tejia_img = view.findViewById(R.id.tejia_img);
                mHolder.tejia_title = view.findViewById(R.id.tejia_title);
                mHolder.tejia_content = view.findViewById(R.id.tejia_content);
                mHolder.tejia_num = view.findViewById(R.id.tejia_num);
                view.setTag(mHolder);
            } else {
                mHolder = (MyViewHolder) view.getTag();
            }
            // A comma-separated imgUrl lists several images, and only the first is shown;
            // "a.jpg,b.jpg" loads a.jpg. Both branches center-crop the image and round its corners
            // with a 10-pixel radius.
            if(lightlist.get(position).getImgUrl().contains(",")){
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" + lightlist.get(position).getImgUrl().split(",")[0])
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(mHolder.tejia_img);
            }else{
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" + lightlist.get(position).getImgUrl())
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(mHolder.tejia_img);
            }
            mHolder.tejia_content.setText(lightlist.get(position).getGoodsTitle());
            // The order count is fixed text and does not come from the goods data.
            mHolder.tejia_num.setText("已下单0件");
            return view;
        }


        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        private class MyViewHolder {
            ImageView tejia_img;
            TextView tejia_title, tejia_content, tejia_num;
        }
    }

    /**
     * Reports four cells in every case and returns the inflated layout without binding any goods
     * data. Item clicks in the grid only show a toast.
     */
    private class KuaisongAdapter extends BaseAdapter {
        private List<FSGoodsListBean.FSGoodsList> lightlist;
        private Context context;


        public KuaisongAdapter(Context context) {
            this.lightlist = lightlist;
            this.context = context;
        }

        @Override
        public int getCount() {
            return 4;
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            MyViewHolder mHolder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.tejiacai_view, null);
                mHolder = new MyViewHolder();
                mHolder.type_img = view.findViewById(R.id.type_img);
                view.setTag(mHolder);
            } else {
                mHolder = (MyViewHolder) view.getTag();
            }
            return view;
        }


        private class MyViewHolder {
            ImageView type_img;
            TextView type_text;
        }
    }

    private class MyPagerAdapter extends PagerAdapter {
        private Context context;
        private Integer[] topvpImgArr;
        /**
         * Makes notifyDataSetChanged rebuild the pages. The count is set to the page count, and
         * each following getItemPosition call returns POSITION_NONE and counts down, so ViewPager
         * destroys and re-creates each existing page rather than keeping it.
         */
        private int mChildCount = 0;

        public MyPagerAdapter(Context context, Integer[] topvpImgArr) {
            this.context = context;
            this.topvpImgArr = topvpImgArr;
        }
        @Override
        public void notifyDataSetChanged() {
            mChildCount =getCount();
            super.notifyDataSetChanged();
        }
        @Override
        public int getItemPosition(Object object) {
            if ( mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return topvpImgArr.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imgitem = new ImageView(context);
            // The guard only skips loading the image. The empty ImageView is still added to the
            // container and returned as the page.
            if (topvpImgArr != null && topvpImgArr.length > 0) {
                Glide.with(context.getApplicationContext()).load(topvpImgArr[position]).into(imgitem);
            }
            container.addView(imgitem);
            imgitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first banner opens shop creation at latLng, which may still be null. The
                    // others open the image viewer over the whole array, starting at the tapped
                    // index.
                    if(position == 0) {
                        Intent CreateIntent = new Intent(context,ShopFloorCreateActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("latlon",latLng);
                        CreateIntent.putExtras(bundle);
                        startActivity(CreateIntent);
                    }else{
                        new ImgScanHelper(context, topvpImgArr,position).show();
                    }
                }
            });
            return imgitem;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Each check below runs on its own, and several match on the result code alone. A result code
     * of 20, 200 or 50 therefore takes effect whichever request produced it. The matching branches
     * read extras from data without a null check, so those results must carry an Intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the address picker, Common.formatNumToAddress turns the province, city and district
        // numbers into text, then the street address is appended.
        if (requestCode == NEWFSORDER_CHOOCEADDRESS && resultCode == 110) {
            ShoppingAddressResponse.ShoppingAddress address = (ShoppingAddressResponse.ShoppingAddress) data.getSerializableExtra("addreesinfo");
            String addresss = Common.formatNumToAddress(address.getProvince(), address.getCity(), address.getDistrict());
            String detailaddress = addresss + address.getAddress();
            address_newfsshop.setText(detailaddress);
        }
        if (resultCode == 20) {
            String address = data.getExtras().getString("latLng");
            if(address == null){
                return;
            }
            String[] split = address.split("@");
            latLng = new LatLng(Double.parseDouble(split[2]), Double.parseDouble(split[3]));
            getShopList();
        }
        if (resultCode == 200) {
            // Here the coordinates arrive as a LatLng parcelable, and the nearby-shop card is
            // reloaded for them.
            latLng = (LatLng) data.getExtras().get("adressLatlng");
            getShopList();
        }
        // Passes the chosen user on to the shop-floor home screen, then finishes the host
        // activity, so this fragment goes away with it.
        if (resultCode == 50){
            long userdid = data.getLongExtra("userdid",0);
            String userdname = data.getStringExtra("userdname");
            int isShowsearch = data.getIntExtra("isShowsearch",0);
            Intent intent = new Intent(getActivity(), ShopFloorHomeActivity.class);
            intent.putExtra("isShowsearch",isShowsearch);
            intent.putExtra("intent_from",1);
            intent.putExtra("intent_frommore",0);
            intent.putExtra("userdid",userdid);
            intent.putExtra("userdname",userdname);
            startActivity(intent);
            getActivity().finish();

        }
        // Both doorway screens report coordinates the same way. An extra that is missing keeps the
        // previous value, then setMyLocation saves the pair and reloads locationinfo.
        if (requestCode == MAINSHOP_SETABCK && resultCode == 22) {
            setnewlat = data.getDoubleExtra("latitude", setnewlat);
            setnewlon = data.getDoubleExtra("longitude", setnewlon);
            setMyLocation();
        }
        if (requestCode == MAINSHOP_ADDABCK && resultCode == 33) {
            setnewlat = data.getDoubleExtra("latitude", setnewlat);
            setnewlon = data.getDoubleExtra("longitude", setnewlon);
            setMyLocation();
        }
    }



    public int getIsfrom() {
        return isfrom;
    }

    /**
     * Only inflates the menu and creates the window. Listeners and entry visibility are applied in
     * popupshow each time the popup opens.
     */
    private void setpopup() {
        popview = LayoutInflater.from(getActivity()).inflate(R.layout.popup_floorshop_more, null);
        mPopupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Focusable and outside-touchable settings let a tap outside close the popup, which drops
     * below the anchor shifted 200 pixels left. The entries are looked up again on every show, and
     * their visibility reflects locationinfo as it is at that moment.
     */
    private void popupshow(View v) {
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(v, -200, 0);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        popview.findViewById(R.id.sf_menu1).setOnClickListener(this);
        popview.findViewById(R.id.sf_menu3).setOnClickListener(this);
        popview.findViewById(R.id.sf_menu2).setOnClickListener(this);
        ll_sf_menu2 = popview.findViewById(R.id.ll_sf_menu2);
        ll_sf_menu2.setOnClickListener(this);
        popview.findViewById(R.id.sf_menu4).setOnClickListener(this);
        sf_menu6 = popview.findViewById(R.id.sf_menu6);
        sf_menu6.setOnClickListener(this);
        sf_menu5 = popview.findViewById(R.id.sf_menu5);
        sf_menu5.setOnClickListener(this);
        sf_menugift = popview.findViewById(R.id.sf_menugift);
        sf_menugift.setOnClickListener(this);
        linearsf_menu6 = popview.findViewById(R.id.linearsf_menu6);
        linearsf_menu6.setOnClickListener(this);
        fsother_more = popview.findViewById(R.id.fsother_more);
        // When ismyloaction is 1, the fifth entry gets the settings label, which onClick compares
        // as a literal string to choose its action.
        if(ismyloaction == 1){
            sf_menu5.setText("家门口超市设置");
            linearsf_menu6.setVisibility(View.GONE);
        }
        // This check runs after the one above and sets linearsf_menu6's final visibility: the
        // entry shows only when a doorway location with a non-zero id is known.
        if (locationinfo != null && locationinfo.getId() != 0){
            linearsf_menu6.setVisibility(View.VISIBLE);
        }else{
            linearsf_menu6.setVisibility(View.GONE);
        }
    }

    /**
     * Area chooser result shifted to zero-based values; -1 in each field means no area was chosen.
     */
    private int province = -1, city = -1, district = -1;

    /**
     * Dims the host window to 40% opacity while the area chooser is open. Confirm, cancel and
     * dismissal each restore full opacity.
     */
    private void AddressPopu() {
        AreaSelectCommon area = new AreaSelectCommon(getActivity(), getActivity().getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                // For chooser provinces 1, 24, 26 and 31, the chooser's city becomes the district
                // and city becomes 0; any other province shifts all three values down by one.
                // Example: province 24 with city 3 gives 23, 0 and 2. Province 5, city 2 and
                // district 4 give 4, 1 and 3.
                if (province == 1 || province == 24 || province == 26 || province == 31) {
                    province = province - 1;
                    district = city -1;
                    city = 0;
                } else {
                    province = province - 1;
                    city = city - 1;
                    district = district - 1;
                }
                address = area.getStrAddres();
                adress_tv.setText(Common.formatCityString(address));
            }
        });

        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);
                // Cancel resets all three fields to -1 and shows the no-limit label.
                province = -1;
                city = -1;
                district = -1;
                address = "不限";
                if (address.endsWith("-")) {
                    address = address.substring(0, address.length() - 1);
                }
                adress_tv.setText(address);
            }
        });
        // Closing the chooser without either button still takes its current selection, shifted by
        // the same rules as confirm.
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                address = area.getStrAddres();
                if (province == 1 || province == 24 || province == 26 || province == 31) {
                    province = province - 1;
                    district = city -1;
                    city = 0;
                } else {
                    province = province - 1;
                    city = city - 1;
                    district= district - 1;
                }
            }
        });
    }

    /**
     * The presenter's answer comes back through addressdetail.
     */
    private void FindDefaultAddress() {
        defualtAddrePre.Addressdefalut();
    }

    /**
     * Looks up shops near latLng and fills the header card with the first result, or with the
     * empty view when there is none. Non-zero status codes change nothing, and the method returns
     * without a request while latLng is null.
     */
    public void getShopList() {
            if (latLng == null){
                return;
            }
            new ShopFloorPresenter().findNearbySFList(-1,-1,-1,latLng.latitude,
                    latLng.longitude,0,1,
                    new BaseCallBack<BaseResponse<List<ShopFloorInfo>>>() {
                        @Override
                        public void onSuccess(BaseResponse<List<ShopFloorInfo>> model) {
                            super.onSuccess(model);
                            if (model.getStatusCode() == 0) {
                                if (model.getData() == null || model.getData().size() == 0) {
                                    pageHeadView.showImage();
                                } else {
                                    pageHeadView.showContent(model.getData().get(0));
                                }
                            }
                        }
                    });
    }
    /**
     * Requests the current user's shops, and a non-empty answer reveals sf_menu4 in the popup.
     * popview must already exist, and initview creates it before onCreateView calls this method.
     */
    public void getMyShopList() {
        new ShopFloorPresenter().findUserSFlist(SharedPreferencesControl.getInstance().getUserId2(), 1, 2,
                new BaseCallBack<BaseResponse<BaseListBean<ShopFloorInfo>>>() {
                    @Override
                    public void onSuccess(BaseResponse<BaseListBean<ShopFloorInfo>> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            if(model.getData().getList() == null || model.getData().getList().size() == 0){
                            }else{
                                popview.findViewById(R.id.sf_menu4).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * With a default address, the formatted address is shown. Without one, location updates start
     * instead, and MyLocationListener fills the same text view with the name of a nearby place.
     */
    @Override
    public void addressdetail(ShoppingAddressDetail.AddressDetail list) {
        if (list != null) {
            String addresss = Common.formatNumToAddress(list.getProvince(), list.getCity(), list.getDistrict());
            address_newfsshop.setText(addresss + list.getAddress());
        } else {
            // Each null answer creates a new LocationService, and onStop stops and unregisters
            // whichever one is current.
            locationService = new LocationService(getActivity().getApplicationContext());
            //通过LocationClientOption设置LocationClient相关参数
            LocationClientOption option = locationService.getDefaultLocationClientOption();
            option.setOpenGps(true); // 打开gps
            option.setScanSpan(500);//设置发起定位请求的间隔时间为500ms
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //设置定位模式
            //设置locationClientOption
            locationService.setLocationOption(option);
            //注册监听函数
            locationService.registerListener(myListener);
            //开始定位
            locationService.start();
        }
    }


    public LocationService locationService;
    public  BDLocationListener myListener = new MyLocationListener();
    public Vibrator mVibrator;
    @Override
    public void onStop() {
        // Location updates stop whenever the fragment stops, and nothing here restarts them on
        // start or resume.
        if (locationService != null) {
            locationService.unregisterListener(myListener);
            locationService.stop();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Removes pending banner messages, so the carousel stops advancing once the views are
        // gone.
        if (pageHeadView != null) {
            pageHeadView.mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    /**
     * Only GPS and network fixes are used, and the first POI's name replaces the address text. The
     * client is stopped and started again on every callback, whatever the fix type, so updates
     * continue until onStop.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            int screenType = bdLocation.getLocType();
            if (screenType == BDLocation.TypeGpsLocation || screenType == BDLocation.TypeNetWorkLocation) {
                List<Poi> mPoiList = bdLocation.getPoiList();//定位出来的位置
                locationService.stop();
                if (mPoiList != null && !mPoiList.isEmpty()) {
                    Poi poi = mPoiList.get(0);
                    String name = poi.getName();//第一个周围Poi的名字
                    address_newfsshop.setText(name);
                }
            }
            //开始定位
            locationService.start();
        }
    }
    /**
     * Sends the current user id together with setnewlat and setnewlon. A JSON error only prints
     * its stack trace, and the request is still sent. On success, locationinfo is reloaded, which
     * changes the popup entries the next time popupshow runs.
     */
    private void setMyLocation(){
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("lat", setnewlat);
            object.put("lon", setnewlon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ShopFloorPresenter().editMyDoorlocation(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("设置成功");
                    getMyhomeLocaition();
                }
            }
        });
    }

    /**
     * Header row of the goods list. Its constructor also assigns several fragment fields, among
     * them title, the two grids, the category pager and the address view. It also starts the
     * banner timer and triggers the discount, category and default-address requests, so the
     * fragment's presenters must exist before it is built.
     */
    private class HomePageHeadView extends LinearLayout{

        private ImageView searchBtn;
        ImageView playBtn;
        private ImageView[] imageViews; //创建一个导航条的数组对象
        private RelativeLayout relatop_search1;
        RelativeLayout linear_2;
        TextView seacrhgoods_btn;
        private TextView tv_search;
        /**
         * This array, not the fragment's imgpager field, supplies the banner images and the wrap
         * limit used by mHandler.
         */
        Integer[] imgpager;
        TextView sfnameTv,sfadressTv;
        ImageView sfcover;
        TextView fsinvite_btn,openstore_btn;
        TextView manegeTv;
        private TextView userName;
        private ImageView userHead;
        View moreUp,moreOn,emptyView,userInfo;
        TextView moreName,moreContent,adressDetail;
        LinearLayout fs_viewGroup;
        CardView contentView;

        public HomePageHeadView(Context context) {
            super(context);
            inflate(context, R.layout.layout_newfshometop, this);

            hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
            hometitle_fanhui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            // title is assigned here and later written by onResume.
            title = findViewById(R.id.hometitle_name);
            imageView = findViewById(R.id.hometitle_menu2);
            imageView.setImageResource(R.mipmap.jx_btn_171);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupshow(imageView);
                }
            });
            relatop_search1 = findViewById(R.id.relatop_search1);
            relatop_search1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), FSGoodsSearchActivity.class);
                    intent.putExtra("latLng", latLng);
                    startActivity(intent);
                }
            });

            imgpager = new Integer[]{R.mipmap.yx_image_015, R.mipmap.yx_image_016};
            em_pager = findViewById(R.id.em_pager);
            MyPagerAdapter adapter = new MyPagerAdapter(getActivity(), imgpager);
            em_pager.setAdapter(adapter);
            // mHandler is a field initializer, so it already exists when the constructor body
            // runs. The first advance happens after five seconds.
            mHandler.sendEmptyMessageDelayed(0, 5000);//启动轮播
            fs_viewGroup = findViewById(R.id.fs_viewGroup);
            // One dot per banner image. The first dot starts selected, and every later one gets a
            // 5-pixel left margin.
            imageViews = new ImageView[imgpager.length];//导航点个数为图片数
            for (int i = 0; i < imgpager.length; i++) {
                ImageView imageView = new ImageView(getActivity());
                imageViews[i] = imageView;
                if (i == 0) {
                    imageView.setImageResource(R.mipmap.yx_image_012);
                } else {
                    imageView.setImageResource(R.mipmap.yx_image_013);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    params.leftMargin = 5;
                }
                imageView.setLayoutParams(params);
                 fs_viewGroup.addView(imageView); //把导航点添加到布局中
                 // The listener is added inside the loop, so there is one per image. Each clears
                 // pending messages before posting, which leaves a single advance queued five
                 // seconds after each page change. This repost keeps the carousel running, because
                 // handleMessage does not post again itself.
                 em_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }
                    @Override
                    public void onPageSelected(int position) {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.sendEmptyMessageDelayed(0, 5000);//重新开始轮播计时
                        //把点装入一个数组进行统一点操作
                        for (int j = 0; j < imageViews.length; j++) {
                            // The selected dot is set on every pass and all other dots are reset,
                            // so exactly one dot looks selected.
                            imageViews[position].setImageResource(R.mipmap.yx_image_012);
                            if (position != j) {
                                imageViews[j].setImageResource(R.mipmap.yx_image_013);
                            }
                        }
                    }
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }


            more_tejia = findViewById(R.id.more_tejia);
            more_tejia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnModuleClickListener("特价区");
                }
            });
            tejiacai_grid = findViewById(R.id.tejiacai_grid);
            getteFsGoodslist();

            kuaisong_grid = findViewById(R.id.kuaisong_grid);
            KuaisongAdapter shopsecondadapter = new KuaisongAdapter(getActivity());
            kuaisong_grid.setAdapter(shopsecondadapter);
            kuaisong_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    ToastUtil.showToast("即将开放，敬请期待!");
                }
            });

            mVpModules = findViewById(R.id.vp_modules);
            mPpvPointer = findViewById(R.id.ppv_pointer);
            // The pager and the pointer are looked up first, because the category callback
            // installs its adapter on them.
            getFsGoodsType();


            linear_2 = findViewById(R.id.linear_2);
            //获取输入法管理者（键盘管理者）
            mng = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            address_newfsshop = findViewById(R.id.address_newfsshop);
            address_newfsshop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ShoppingAddressActivity.class);
                    intent.putExtra("chooceaddress", 1);
                    // A result code of 110 for this request fills the address line in
                    // onActivityResult.
                    startActivityForResult(intent, NEWFSORDER_CHOOCEADDRESS);
                }
            });

            tv_search = findViewById(R.id.tv_search);
            tv_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), FSGoodsSearchActivity.class);
                    intent.putExtra("latLng", latLng);
                    startActivity(intent);
                }
            });

            seacrhgoods_btn = findViewById(R.id.seacrhgoods_btn);
            // Runs after address_newfsshop is assigned, because addressdetail writes to it.
            FindDefaultAddress();

            sfnameTv = findViewById(R.id.video_up_name_tv);
            sfadressTv = findViewById(R.id.video_up_time_tv);
            sfcover = findViewById(R.id.hourlyiv_videocover);
            fsinvite_btn = findViewById(R.id.fsinvite_btn);
            openstore_btn = findViewById(R.id.openstore_btn);
            playBtn = findViewById(R.id.play_btn);
            manegeTv = findViewById(R.id.sf_manege_tv);
            moreUp = findViewById(R.id.video_up_view);
            adressDetail = findViewById(R.id.adress_derail_tv);
            userInfo = findViewById(R.id.store_user_info);
            userName = findViewById(R.id.store_user_name);
            userHead = findViewById(R.id.store_user_head);
            emptyView = findViewById(R.id.empty_view);
            contentView = findViewById(R.id.detail_view);

            fsinvite_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, EsShareActivity.class);
                    intent.putExtra("showsharetext",1);
                    startActivity(intent);

                }
            });
            openstore_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ShopFloorCreateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("latlon",latLng);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            sfadressTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Expands the shop details and scrolls the list to the top. moreOn is assigned
                    // further down, before any tap can reach this listener.
                    moreUp.setVisibility(GONE);
                    moreOn.setVisibility(VISIBLE);
                    floorstore_list.scrollToPosition(0);
                }
            });

            moreOn = findViewById(R.id.more_view);
            moreOn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });
            moreName = findViewById(R.id.more_name_tv);
            moreContent = findViewById(R.id.more_adress_descri_tv);
        }


        /**
         * Advances the banner by one page and wraps around. With two images, from page 1 the next
         * index is 2, which is not below 2, so the banner returns to page 0.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int index = em_pager.getCurrentItem() + 1;
                if (index >= imgpager.length) {
                    index = 0; //如果到了最后一张图,那么就把下标变为第一张的下标
                }
                em_pager.setCurrentItem(index);
            }
        };


        /**
         * Collapses the details only when they are expanded; the list's scroll listener calls it
         * on every scroll state change.
         */
        public void close(){
            if (moreOn.getVisibility() == VISIBLE){
                moreUp.setVisibility(VISIBLE);
                moreOn.setVisibility(GONE);
            }
        }


        public void showImage(){
            emptyView.setVisibility(VISIBLE);
            contentView.setVisibility(GONE);
        }

        /**
         * Fills the card from one shop, and a null shop shows the empty view. The manage entry is
         * made visible only when the shop's user id equals the logged-in user's. With a video URL,
         * the cover shows the video cover and a play button. Otherwise, it shows the shop head
         * image, which opens the image viewer when tapped.
         */
        public void showContent(ShopFloorInfo info){
            if (info == null){
                emptyView.setVisibility(VISIBLE);
                contentView.setVisibility(GONE);
            }else{
                emptyView.setVisibility(GONE);
                contentView.setVisibility(VISIBLE);
                sfnameTv.setText(info.getShopName());
                sfadressTv.setText(info.getAddress());
                if (info.getUserId() == SharedPreferencesControl.getInstance().getUserId2()){
                    manegeTv.setVisibility(VISIBLE);
                    manegeTv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(),ShopFloorManegeActivity.class);
                            Bundle bd = new Bundle();
                            bd.putSerializable("ShopFloorInfo",info);
                            intent.putExtras(bd);
                            startActivity(intent);
                        }
                    });
                }
                userInfo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GotoOtherHouseHelper.gotoOther(getContext(),info.getUserId());
                    }
                });
                // The head image is loaded from qiniuHostUrl plus the stored path and cropped to a
                // circle.
                Glide.with(this).load(FileHttpHelper.qiniuHostUrl+info.getHead()).apply(new RequestOptions().circleCrop()).into(userHead);
                // The label is the name followed, in brackets, by the area_pro string at proTypeId
                // and then the house number. proTypeId must be a valid index into that array.
                userName.setText(info.getName()+"("+getResources().getStringArray(R.array.area_pro)[info.getProTypeId()]+info.getHouseNumber()+")");
                userHead = findViewById(R.id.store_user_head);

                if (info.getVideoUrl() != null && info.getVideoUrl().length() != 0){
                    playBtn.setVisibility(VISIBLE);
                    playBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            VideoPlayActivity.start(getActivity(), info.getVideoUrl(),0,0);
                        }
                    });
                    Glide.with(this).load(FileHttpHelper.qiniuHostUrl+info.getVideoCoverUrl()).into(sfcover);

                }else if (info.getShopHead() != null && info.getShopHead().length() != 0){
                    Glide.with(this).load(FileHttpHelper.qiniuHostUrl+info.getShopHead()).into(sfcover);
                    sfcover.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayList<String> listimg = new ArrayList<String>();
                            listimg.add(FileHttpHelper.qiniuHostUrl + info.getShopHead());
                            new ImgScanHelper(getActivity(), listimg, 3, 0).show();
                        }
                    });
                }
                moreName.setText(info.getShopName());
                adressDetail.setText(info.getAddress());
                moreContent.setText(info.getContent());
            }
        }
    }
}
