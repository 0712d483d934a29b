/*
 * Shows a paged two-column grid of goods under two header views. It also offers a drop-down menu
 * that opens related screens. initview reads the fragment arguments, builds the tab rows, headers,
 * grid and popup, and then onCreateView starts three requests: goods, the nearest shop and the
 * user's own shops. The goods request appends each page to fsgoodslist and hands the whole list to
 * the grid adapter. A tab click or a refresh resets page to 1 and clears the list first, while
 * load-more moves to the next page. Results from launched screens can change latLng, the title,
 * the header layout and the saved home location. The popup is inflated before the requests so
 * their callbacks can reach popview.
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
import androidx.recyclerview.widget.SimpleItemAnimator;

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
import com.eltetia.cloud.http.bean.isOpenGiftBusiness;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.AdrSearchActivity;
import com.eltetia.cloud.ui.activity.chat.ChatToServiceActivity;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.epidemicsituation.EsShareActivity;
import com.eltetia.cloud.ui.activity.newmian.useredstore.SortRecyclerAdapter;
import com.eltetia.cloud.ui.activity.record.VideoPlayActivity;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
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

public class FS_HomePageGiftFragment extends BaseFragment implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener{
    /**
     * Grid of goods with two header views in front of it; it drives paging through onRefresh and
     * onLoadMore, since the fragment is its listener.
     */
    private XRecycleView floorstore_list;
    private View view;
    private RecyclerView floorstore_sortrecycler;
    /**
     * topsortadapter fills the pinned tab row inside visiblesort_rela, and sortadapter fills the
     * same tabs inside the second header; both click handlers set the same position on both
     * adapters so the two rows never show different selections.
     */
    private SortRecyclerAdapter topsortadapter, sortadapter;
    /**
     * Tab titles and their sub-texts; which string arrays are loaded depends on intentFrom being 1
     * or not, and both adapters share these arrays.
     */
    private String[] sorttitle;
    private String[] sortcontent;
    /**
     * Pinned copy of the tab row, shown once the grid has scrolled so far that the first visible
     * position is 3 or more, and hidden again below that.
     */
    private RelativeLayout visiblesort_rela;
    private GridLayoutManager listManager;
    private MainFGGridAcdapter listadapter;
    private HomePageHeadView pageHeadView;
    private TextView hometitle_fanhui, title;
    private LinearLayout linearsf_menu6;
    private ImageView imageView,floor_giftimg;
    private RatingBar mRbLevel;
    private TextView mTvCookhouseName;
    private TextView mTvGreensName;
    private TextView mTvGreensType;
    private ImageView mIvCover;
    private View mMyChInfo, mAddCookhouse;
    private InputMethodManager mng;
    private TextView sf_menu5,sf_menu6,sf_menugift;
    private LinearLayout ll_sf_menu2,fsother_more;
    /**
     * Filter values sent to every goods request; only discount changes in this class (2 for the
     * first tab, 0 for the rest), while sort, price, stock, minPrice and maxPrice keep these
     * starting values.
     */
    private int discount = 2,sort = 0,price = -1,stock = -1,minPrice = 0,maxPrice = 0;
    /**
     * Category levels sent with every goods request; every assignment in this class sets
     * listlevelOne to 14, listlevelTwo is -2 for the first two tabs and a tab-specific value
     * otherwise, and listlevelThree is never changed from -2.
     */
    private int listlevelOne,listlevelTwo = -2,listlevelThree = -2;
    /**
     * Empty-result notice; it is looked up by HomePageHeadView2, so it stays null until that
     * header is built.
     */
    private LinearLayout linear_none;
    /**
     * Read from the arguments; the value 1 selects the second set of tab arrays, the gift-specific
     * title and the gift entry in the popup menu.
     */
    private int intentFrom;
    /**
     * One-based page number sent with a fixed page size of 20; reset to 1 by tab clicks and
     * refresh and raised by load-more.
     */
    private int page = 1;
    /**
     * All goods loaded so far across pages; it is created here and never reassigned, and it is
     * cleared before a new first page is requested so results replace rather than append.
     */
    private List<FSGoodsListBean.FSGoodsList> fsgoodslist = new ArrayList<>();
    /**
     * Selected tab index shared by both tab rows so a newly created row starts on the same tab.
     */
    private int sortposition = 0;
    private long userdid;
    private String userdname;
    /**
     * Search location for the nearest-shop request and for launched screens; it stays null until
     * setLatLng or a location result in onActivityResult sets it.
     */
    LatLng latLng;
    private int isShowsearch;
    /**
     * Read from the arguments when intentFrom is 1: 0 saves userdid as the gift friend id, 1 saves
     * 0 in its place.
     */
    private int intent_frommore;
    private LinearLayout gift_tiplinear;
    private TextView text_gift_tip,text_none;
    /**
     * When 1, popupshow relabels the sf_menu5 entry, which changes what onClick does for that
     * entry.
     */
    private int ismyloaction;
    /**
     * Saved home location; it starts as an empty object and is replaced only by a successful
     * getMyhomeLocaition, and a non-zero id is what popupshow and onClick treat as a location
     * being set.
     */
    private MyDoorwayLocation locationinfo = new MyDoorwayLocation();
    /**
     * Coordinates to save; the activity results read them with these fields as defaults, so a
     * missing extra keeps the previous value.
     */
    private double setnewlat,setnewlon;
    /**
     * Value from the last isGiftBusiness response; 0 makes the gift menu entry read as joining and
     * open the join screen, and non-zero makes it open business management.
     */
    private long is;
    /**
     * Request codes for the set and add flows; onActivityResult pairs them with result codes 22
     * and 33.
     */
    private static final int MAINSHOP_SETABCK = 10000;
    private static final int MAINSHOP_ADDABCK = 2000;
    /**
     * Region label in the search bar; it is assigned only when showGiftView takes the search
     * branch, so setbaseinfo and the search action need that branch to have run.
     */
    TextView adress_tv;
    /**
     * Set to 1 once a gift friend has been picked through request 500; read from outside through
     * getIsfrom.
     */
    int isfrom;
    /**
     * Region indices written by the picker in AddressPopu, where -1 in all three means no region
     * limit.
     */
    private int province = -1;
    private int city = -1;
    private int district = -1;
    private String address;
    /**
     * Menu popup and its content view, both created in setpopup; onClick, the scroll listener and
     * getMyShopList use them.
     */
    PopupWindow mPopupWindow;
    View popview;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fshomepage, container, false);
        // Matches the value every tab assigns, so the first request uses the same top category as
        // a tab click.
        listlevelOne = 14;
        initview();
        // The goods, nearest-shop and own-shop requests are started together and their callbacks
        // may return in any order; each one touches different views.
        getFsGoodslist();
        getShopList();
        getMyShopList();
        return view;
    }

    private void initview(){
        // Expects arguments to be set; with none, extras is null and the first getInt throws.
        Bundle extras = getArguments();
        isShowsearch = extras.getInt("isShowsearch");
        userdid = extras.getLong("userdid");
        ismyloaction = extras.getInt("ismyloaction");
        intentFrom = extras.getInt("intentFrom");
        intent_frommore = extras.getInt("intent_frommore");
        if (intentFrom == 1) {
            userdname = extras.getString("userdname");
            sorttitle = getResources().getStringArray(R.array.floorstore_sorttitle_item2);
            sortcontent = getResources().getStringArray(R.array.floorstore_sortcontent_item2);
            System.out.println("-------userdid-------" + userdid);
            // Any intent_frommore value other than 0 or 1 leaves the stored gift friend id
            // unchanged.
            if (intent_frommore==0) {
                SharedPreferencesControl.getInstance().setGiftFriendid(getActivity(),userdid);
            }else if(intent_frommore==1){
                SharedPreferencesControl.getInstance().setGiftFriendid(getActivity(),0);
            }
        } else {
            sorttitle = getResources().getStringArray(R.array.floorstore_sorttitle_item);
            sortcontent = getResources().getStringArray(R.array.floorstore_sortcontent_item);
        }
        hometitle_fanhui = (TextView) view.findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        title = (TextView) view.findViewById(R.id.hometitle_name);
        // Title-bar menu button; onClick shows the popup under it.
        imageView = (ImageView) view.findViewById(R.id.hometitle_menu2);
        imageView.setImageResource(R.mipmap.jh_btn_5182);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);
        floor_giftimg = (ImageView) view.findViewById(R.id.floor_giftimg);
        // Opens the gift screen with request code 500; a result code of 50 comes back through
        // onActivityResult and switches the fragment to a chosen friend.
        floor_giftimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ShopFloorGiftActivity.class);
                intent.putExtra("isshouye",1);
                startActivityForResult(intent,500);
            }
        });

        visiblesort_rela = (RelativeLayout) view.findViewById(R.id.visiblesort_rela);
        floorstore_sortrecycler = (RecyclerView) view.findViewById(R.id.floorstore_sortrecycler);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        floorstore_sortrecycler.setLayoutManager(linearLayoutManager);

        // Starts on sortposition, which is 0 at this point, so the first tab is highlighted to
        // match the starting filter values.
        topsortadapter = new SortRecyclerAdapter(getActivity(), sorttitle, sortcontent);
        floorstore_sortrecycler.setAdapter(topsortadapter);
        topsortadapter.setClickPosi(sortposition);
        // Turns a tab index into filter values and reloads from page 1; for example tab 3 gives
        // discount 0, listlevelOne 14 and listlevelTwo 9, tab 0 is the only one with discount 2,
        // and a position above 28 keeps the previous filters but still reloads.
        topsortadapter.setItemListener(new SortRecyclerAdapter.ClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                sortposition = position;
                // Both rows are updated here, so sortadapter must already exist; it is created by
                // HomePageHeadView2 later in initview, before any click can arrive.
                topsortadapter.setClickPosi(position);
                sortadapter.setClickPosi(position);
                switch (position){
                    case 0:
                        discount = 2;
                        listlevelOne = 14;
                        listlevelTwo = -2;
                        break;
                    case 1:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = -2;
                        break;
                    case 2:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 0;
                        break;
                    case 3:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 9;
                        break;
                    case 4:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 6;
                        break;
                    case 5:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 12;
                        break;
                    case 6:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 10;
                        break;
                    case 7:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 16;
                        break;
                    case 8:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 8;
                        break;
                    case 9:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 2;
                        break;
                    case 10:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 3;
                        break;
                    case 11:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 4;
                        break;
                    case 12:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 7;
                        break;
                    case 13:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 1;
                        break;
                    case 14:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 5;
                        break;
                    case 15:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 11;
                        break;
                    case 16:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 13;
                        break;
                    case 17:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 14;
                        break;
                    case 18:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 15;
                        break;
                    case 19:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 17;
                        break;
                    case 20:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 18;
                        break;
                    case 21:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 19;
                        break;
                    case 22:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 20;
                        break;
                    case 23:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 21;
                        break;
                    case 24:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 22;
                        break;
                    case 25:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 23;
                        break;
                    case 26:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 24;
                        break;
                    case 27:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 25;
                        break;
                    case 28:
                        discount = 0;
                        listlevelOne = 14;
                        listlevelTwo = 26;
                        break;
                }
                // Without resetting page and clearing the list, the new category's first page
                // would be appended after the old results.
                page = 1;
                fsgoodslist.clear();
                getFsGoodslist();
            }
        });
        // Must run before the scroll listener and getMyShopList touch mPopupWindow and popview.
        setpopup();

        floorstore_list = (XRecycleView) view.findViewById(R.id.floorstore_list);
        pageHeadView = new HomePageHeadView(getActivity());
        // Header order matters: pageHeadView comes first, and HomePageHeadView2 assigns
        // gift_tiplinear, linear_none and sortadapter, which the goods callback and the top tab
        // row use.
        floorstore_list.addHeadView(pageHeadView);
        floorstore_list.addHeadView(new HomePageHeadView2(getActivity()));

        listManager = new GridLayoutManager(getActivity(), 2);
        floorstore_list.setLayoutManager(listManager);
        floorstore_list.setLoadMoreEnabled(true);
        floorstore_list.setRefreshAndLoadMoreListener(this);

        // The adapter receives latLng as it is now, which is null unless setLatLng ran before
        // onCreateView; later changes to the field are not passed to it here.
        listadapter = new MainFGGridAcdapter(intentFrom, getActivity(),latLng);
        floorstore_list.setAdapter(listadapter);
        ((SimpleItemAnimator) floorstore_list.getItemAnimator()).setSupportsChangeAnimations(false);
        floorstore_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change in scroll state collapses the expanded shop description and dismisses
                // the menu popup.
                pageHeadView.close();
                mPopupWindow.dismiss();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 3 is the threshold used to switch on the pinned tab row, so for example
                // position 2 hides it and position 3 shows it.
                int listposition = listManager.findFirstVisibleItemPosition();
                if (listposition >= 3) {
                    visiblesort_rela.setVisibility(View.VISIBLE);
                } else {
                    visiblesort_rela.setVisibility(View.GONE);
                }
                System.out.println("--------storedy----------" + listposition);
            }
        });

        // When opened from more (intent_frommore 1), the gift picker button is shown and a general
        // title is used; otherwise the title names the friend when a name was passed.
        if (intentFrom == 1) {
            if (intent_frommore == 1) {
                floor_giftimg.setVisibility(View.VISIBLE);
                title.setText("礼尚往来·选择礼品");
            } else {
                if (userdname == null) {
                    title.setText("礼尚往来·选择礼品");
                } else {
                    title.setText("给" + userdname + "选择礼品");
                }

            }

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-checks on every resume whether the current user runs a gift business, so `is` is
        // current when the popup is next shown or the gift entry is clicked.
        isGiftBusiness(SharedPreferencesControl.getInstance().getUserId2());
    }

    /**
     * Refreshes locationinfo after a home location is saved; a non-zero status leaves the old
     * value in place.
     */
    private void getMyhomeLocaition(){
        new ShopFloorPresenter().getMyDoorway(new BaseCallBack<BaseResponse<MyDoorwayLocation>>(){
            @Override
            public void onSuccess(BaseResponse<MyDoorwayLocation> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    locationinfo = model.getData();
                    System.out.println("-------locationinfo--------"+locationinfo+"---"+locationinfo.getId());
                }
            }
        });
    }

    /**
     * Offers to open a shop at the saved home location; the confirm button passes locationinfo's
     * coordinates to the create screen.
     */
    public void showCommonDialog(){
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setMsgText("您设置的地址还没人开超市");
        dialog.setBtnCancelText("取消");
        dialog.setBtnOkText("我要开");
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShopFloorCreateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("latlon", new LatLng(locationinfo.getLat(),locationinfo.getLon()));
                intent.putExtras(bundle);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Looks up the region name with both indices shifted by one, so province 0 and city 0 read
     * city[1][1]; adress_tv must already be assigned by the search branch of showGiftView.
     */
    public void setbaseinfo(UserBaseInfoBean model){

        adress_tv.setText(ProvincesUtils.city[model.getProvince() + 1][model.getCity() + 1]);
    }

    /**
     * Re-runs the header's layout choice after the input-floor preference has been changed.
     */
    public void showGifTChange(){
        pageHeadView.showGiftView();
    }

    /**
     * Requests one page of 20 goods with the current filters and appends it to fsgoodslist; a
     * non-zero status leaves the list and views unchanged.
     */
    private void getFsGoodslist() {
        System.out.println("----礼品商城---------"+listlevelOne +"/"+listlevelTwo+"/"+listlevelThree);
        new ShopFloorPresenter().getFloorlist(1,sort,discount,price,stock,minPrice,maxPrice,listlevelOne,listlevelTwo,listlevelThree,-1,-1,-1,page,20,new BaseCallBack<BaseResponse<FSGoodsListBean>>(){
            @Override
            public void onSuccess(BaseResponse<FSGoodsListBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    fsgoodslist.addAll(model.getData().getList());
                    // The empty notice appears only when the first page brings nothing; since
                    // listlevelOne is 14 after every assignment in this class, the gift tip
                    // appears together with it.
                    if (page == 1 && fsgoodslist.size() == 0) {
                        if (listlevelOne == 14) {
                            gift_tiplinear.setVisibility(View.VISIBLE);
                        }else {
                            gift_tiplinear.setVisibility(View.GONE);
                        }
                        linear_none.setVisibility(View.VISIBLE);
                    }else {
                        gift_tiplinear.setVisibility(View.GONE);
                        linear_none.setVisibility(View.GONE);
                    }
                    // The adapter gets the whole accumulated list, not just the new page.
                    listadapter.initData(fsgoodslist);
                    /**
                     * 这边调节最底部的
                     */
                    floorstore_list.setLoadMoreEnabled(true);
                        // Load-more is switched off when the total is under 10 or the last page
                        // had under 10 items; for example a first page of 8 disables it, and a
                        // second page of 20 after 20 keeps it on.
                        if (fsgoodslist.size() < 10) {
                            floorstore_list.setLoadMoreEnabled2(false);
                        } else {
                            if (model.getData().getList().size() < 10) {
                                floorstore_list.setLoadMoreEnabled2(false);
                            }else {
                                floorstore_list.setLoadMoreEnabled(true);
                            }
                        }
                }
            }
        });
    }
    /**
     * Handles the title-bar buttons and every popup entry; the popup entries get this listener in
     * popupshow, so their ids only reach here after the popup has been shown once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                getActivity().finish();
                break;
            case R.id.hometitle_menu2:
                popupshow(imageView);
                break;
            // Opens the location picker with request code 100; onActivityResult reads its result
            // by result code 20 or 200 without checking the request code.
            case R.id.sf_menu1:
                Intent intent = new Intent(getContext(), LocationGetActivity.class);
                intent.putExtra("act", 3);
                startActivityForResult(intent, 100);
                mPopupWindow.dismiss();
                break;

            case R.id.sf_menu3:
                Intent intent2 = new Intent(getActivity(), ShopFloorDealActivity.class);
                intent2.putExtra("index_title", "超市须知");
                intent2.putExtra("index_postion", 1);
                startActivity(intent2);
                mPopupWindow.dismiss();
                break;
            // Both ids open the shop list with latLng, which may still be null.
            case R.id.sf_menu2:
            case R.id.ll_sf_menu2:
                Intent intent3 = new Intent(getActivity(), ShopFloorListActivity.class);
                Bundle b3 = new Bundle();
                b3.putParcelable("latLng", latLng);
                intent3.putExtras(b3);
                startActivity(intent3);
                mPopupWindow.dismiss();
                break;
            // Same list screen with the ISmy flag set; getMyShopList hides this entry when the
            // user already has shops.
            case R.id.sf_menu4:
                Intent intent4 = new Intent(getActivity(), ShopFloorListActivity.class);
                Bundle b4 = new Bundle();
                intent4.putExtra("ISmy", 1);
                b4.putParcelable("latLng", latLng);
                intent4.putExtras(b4);
                startActivity(intent4);
                mPopupWindow.dismiss();
                break;
            case R.id.sf_menu5://家门口超市设置/家门口超市
                // Branches on the label that popupshow set: the settings label opens the set
                // screen; otherwise a saved home location opens that store, and without one the
                // add flow starts and returns through MAINSHOP_ADDABCK with result 33.
                if (sf_menu5.getText().equals("家门口超市设置")) {
                    startActivity(new Intent(getActivity(), ShopFloorSetActivity.class));
                }else {
                    if (locationinfo != null && locationinfo.getId() != 0) {
                        Intent intent_me = new Intent(getActivity(), ShopFloorHomeActivity.class);
                        intent_me.putExtra("ismyloaction", 1);
                        intent_me.putExtra("longitude", locationinfo.getLon());
                        intent_me.putExtra("latitude", locationinfo.getLat());
                        startActivity(intent_me);

                    }else {
                        startActivityForResult(new Intent(getActivity(), MyHomeStoreActivity.class), MAINSHOP_ADDABCK);
                    }
                }
                mPopupWindow.dismiss();
                break;
            case R.id.sf_menu6:
                Intent servicein = new Intent(getActivity(),ChatToServiceActivity.class);
                Bundle bundle = new Bundle();
                // Opens the service chat with the bean that ChatPresenter returns for 1.
                bundle.putSerializable("FRIEND_BEAN", ChatPresenter.getServiceBean(1));
                servicein.putExtras(bundle);
                startActivity(servicein);
                mPopupWindow.dismiss();
                break;
            case R.id.sf_menugift:
                // `is` is read at click time, so the screen opened matches the latest
                // isGiftBusiness response even if the label was set earlier.
                if (is == 0) {
                    Intent intent_buy = new Intent(getActivity(), GiftBuisnessJoinActivity.class);
                    intent_buy.putExtra("isiftmanage",1);
                    startActivity(intent_buy);
                }else {
                    Intent intent_buis = new Intent(getActivity(), GiftShopFloorManegeActivity.class);
                    Bundle bundle_buis = new Bundle();
                    intent_buis.putExtra("createTag", 0);
                    // The attached bundle is empty; only the createTag extra carries data.
                    intent_buis.putExtras(bundle_buis);
                    startActivity(intent_buis);
                }
                mPopupWindow.dismiss();
                break;
            case R.id.linearsf_menu6:
                // Returns through MAINSHOP_SETABCK with result 22, and onActivityResult then saves
                // the returned coordinates.
                startActivityForResult(new Intent(getActivity(), ShopFloorSetActivity.class), MAINSHOP_SETABCK);
                mPopupWindow.dismiss();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Waits one second, then restarts from page 1; the refresh indicator is closed once the
        // request has been sent, not when its reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                if (fsgoodslist!=null) fsgoodslist.clear();
                getFsGoodslist();
                floorstore_list.setReFreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Waits one second, then asks for the next page; fsgoodslist is never null here, so page
        // is raised on every call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fsgoodslist != null) {
                    page++;
                }
                getFsGoodslist();
                floorstore_list.setloadMoreComplete();
            }
        }, 1000);
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Only stores the value; the nearest shop is refreshed when getShopList is next called.
     */
    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void getShopList() {
        // Nothing is requested while latLng is null, so the call in onCreateView does nothing
        // unless setLatLng ran first.
        if (latLng == null) return;
        new ShopFloorPresenter().findNearbySFList(-1, -1, -1, latLng.latitude, latLng.longitude, 0, 1,new BaseCallBack<BaseResponse<List<ShopFloorInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ShopFloorInfo>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // The header shows the first shop in the list; an empty or missing list shows
                    // the empty view, and a non-zero status leaves the header as it was.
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
     * Asks whether the given user has a gift business and stores the answer in `is`; a non-zero
     * value is also saved as the business id, and a zero answer leaves any saved id untouched.
     */
    private void isGiftBusiness(long userid){
        new ShopFloorContract().isOpenGiftBusinessinfo(userid, new BaseCallBack<BaseResponse<isOpenGiftBusiness>>(){
            @Override
            public void onSuccess(BaseResponse<isOpenGiftBusiness> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    is = model.getData().getIs();
                    System.out.println("------is------"+is);
                    if (is!=0) {
                        SharedPreferencesControl.getInstance().setBusinessid(getActivity(),is);
                    }
                }
            }
        });
    }

    /**
     * Hides the apply-to-open entry when the user already has at least one shop; popview must
     * exist, which setpopup ensures during initview.
     */
    public void getMyShopList() {
        new ShopFloorPresenter().findUserSFlist(SharedPreferencesControl.getInstance().getUserId2(), 1, 2, new BaseCallBack<BaseResponse<BaseListBean<ShopFloorInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<BaseListBean<ShopFloorInfo>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (model.getData().getList() != null && model.getData().getList().size() != 0) {
                        popview.findViewById(R.id.sf_menu4).setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void setMyLocation(){
        // Builds the request body from the current user id and the setnewlat and setnewlon fields.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("lat", setnewlat);
            jsonObject.put("lon", setnewlon);
        } catch (JSONException e) {
            // JSONObject.put rejects NaN or infinite doubles; in that case the stack trace is
            // printed and the request is still sent with the fields added so far.
            e.printStackTrace();
        }
        new ShopFloorPresenter().editMyDoorlocation(jsonObject,new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // After a successful save, the saved location is fetched again so locationinfo and
                // the popup entries reflect it.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("设置成功");
                    getMyhomeLocaition();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The checks below are independent, and result codes 20 and 200 are accepted from any
        // request; data must be non-null for these paths.
        if (resultCode == 20) {
            String temp = data.getExtras().getString("latLng");
            if (temp == null) return;
            String[] result = temp.split("@");
            latLng = new LatLng(Double.parseDouble(result[2]), Double.parseDouble(result[3]));
            getShopList();
        }
        if (resultCode == 200) {
             // The other location result carries a LatLng under adressLatlng; if the extra is
             // missing, latLng becomes null and getShopList returns early.
             latLng = (LatLng) data.getExtras().get("adressLatlng");
            getShopList();
        }
        // A friend chosen in the gift screen hides the picker button, stores the returned
        // input-floor value and, when a name came back, the friend id, and then rebuilds the
        // header layout from the new preference.
        if (requestCode == 500 && resultCode == 50) {
            floor_giftimg.setVisibility(View.GONE);
            isfrom = 1;
            userdname = data.getStringExtra("userdname");
            long friendid = data.getLongExtra("userdid", 0);
            isShowsearch = data.getIntExtra("isShowsearch",0);
            SharedPreferencesControl.getInstance().setinputFloor(getContext(),isShowsearch);
            if (userdname==null) {
                title.setText("礼尚往来·选择礼品");
            }else {
                SharedPreferencesControl.getInstance().setGiftFriendid(getActivity(),friendid);
                title.setText("给" + userdname + "选择礼品");
            }
            showGifTChange();
        }
        /**
         * 设置超市
         *
         */
        if (requestCode == MAINSHOP_SETABCK && resultCode == 22) {
            // Missing extras keep the previous coordinates, so an empty result saves the old
            // location again.
            setnewlat = data.getDoubleExtra("latitude",setnewlat);
            setnewlon = data.getDoubleExtra("longitude",setnewlon);
            setMyLocation();
        }
        /**
         * 添加超市
         */
        if (requestCode == MAINSHOP_ADDABCK && resultCode == 33) {
            setnewlat = data.getDoubleExtra("latitude",setnewlat);
            setnewlon = data.getDoubleExtra("longitude",setnewlon);

            setMyLocation();

        }
    }

    /**
     * Returns 1 once a friend was picked through the gift screen, otherwise 0.
     */
    public int getIsfrom(){
        return isfrom;
    }

    /**
     * First header: shows either the intro section or the search bar depending on the input-floor
     * preference, and either the nearest shop card or an empty view; its buttons open the create,
     * share, manage and media screens.
     */
    private class HomePageHeadView extends LinearLayout {
        View emptyView, moreUp, moreOn, userInfo;
        LinearLayout linear_1, linear_search;
        RelativeLayout linear_2;
        CardView contentView;
        TextView fsinvite_btn, openstore_btn, sfnameTv, sfadressTv, manegeTv,adressDetail,moreName,moreAdress,moreContent,headNameTv,contentTv;
        private ImageView searchBtn;
        ImageView sfcover,playBtn;
        EditText inputTv;
        private ImageView userHead;

        private TextView userName;

        public HomePageHeadView(Context context) {
            super(context);
            inflate(context, R.layout.layout_fshometop, this);
            linear_1 = (LinearLayout) findViewById(R.id.linear_1);
            linear_2 = (RelativeLayout) findViewById(R.id.linear_2);
            // Sets the fragment's shared input method manager, which the search action uses to
            // hide the keyboard.
            mng = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            linear_search = (LinearLayout) findViewById(R.id.linear_search);
            // Runs before the remaining lookups; in search mode it also assigns the fragment's
            // adress_tv.
            showGiftView();
            ImageView coverView = (ImageView) findViewById(R.id.cover_image);
            coverView.setImageResource(R.mipmap.ld_img_8000);
            sfnameTv = (TextView) findViewById(R.id.video_up_name_tv);
            sfadressTv = (TextView) findViewById(R.id.video_up_time_tv);
            sfcover = (ImageView) findViewById(R.id.hourlyiv_videocover);
            fsinvite_btn = (TextView) findViewById(R.id.fsinvite_btn);
            openstore_btn = (TextView) findViewById(R.id.openstore_btn);

            mMyChInfo = findViewById(R.id.ll_my_ch_info);
            mAddCookhouse = findViewById(R.id.ll_add_cookhouse);

            mIvCover = (ImageView) findViewById(R.id.iv_cover);
            mTvCookhouseName = (TextView) findViewById(R.id.tv_cookhouse_name);
            mTvGreensName = (TextView) findViewById(R.id.tv_greens_name);
            mTvGreensType = (TextView) findViewById(R.id.tv_greens_type);
            mRbLevel = (RatingBar) findViewById(R.id.rb_level);
            headNameTv  = (TextView) findViewById(R.id.head_name_tv);
            contentTv  = (TextView) findViewById(R.id.head_content_tv);
            playBtn  = (ImageView) findViewById(R.id.play_btn);
            manegeTv = (TextView) findViewById(R.id.sf_manege_tv);
            moreUp = findViewById(R.id.video_up_view);
            adressDetail = (TextView) findViewById(R.id.adress_derail_tv);

            userInfo = findViewById(R.id.store_user_info);
            userName = (TextView) findViewById(R.id.store_user_name);
            userHead = (ImageView) findViewById(R.id.store_user_head);
            View search = findViewById(R.id.search_view);
            search.setVisibility(View.GONE);

            emptyView = findViewById(R.id.empty_view);
            contentView = (CardView) findViewById(R.id.detail_view);

            // The create buttons read latLng when clicked, not when built, so a location set later
            // is the one passed on.
            super.findViewById(R.id.get_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShopFloorCreateActivity.class);
                    Bundle b = new Bundle();
                    b.putParcelable("latlon", latLng);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            });
            super.findViewById(R.id.invate_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EsShareActivity.class);
                    intent.putExtra("showsharetext", 1);
                    startActivity(intent);
                }
            });
            fsinvite_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EsShareActivity.class);
                    intent.putExtra("showsharetext", 1);
                    startActivity(intent);
                }
            });
            openstore_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShopFloorCreateActivity.class);
                    Bundle b = new Bundle();
                    b.putParcelable("latlon", latLng);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            });
            // Tapping the address expands the description and scrolls the grid to the top; moreOn
            // is looked up just below, which works because the listener reads it only when
            // clicked.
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
            headNameTv.setText("抢开家庭隐形超市");
            contentTv.setText("自家住房开超市 零成本经营保赚钱");
            mAddCookhouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ShopFloorCreateActivity.class);
                    Bundle b = new Bundle();
                    b.putParcelable("latlon", latLng);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            });
        }

        /**
         * With a stored input-floor of 1 or more, shows the search bar and hides the intro
         * sections; otherwise it does the reverse; listeners set here replace those of any earlier
         * call.
         */
        public void showGiftView(){
            if (SharedPreferencesControl.getInstance().getinputFloor(getContext()) >= 1) {
                inputTv = (EditText) findViewById(R.id.tv_search);
                inputTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // On focus the hint is moved into the tag and cleared, and on losing focus
                        // it is restored from the tag, which gaining focus always sets first.
                        EditText et = (EditText) v;
                        if (!hasFocus) {
                            et.setHint(et.getTag().toString());
                        } else {
                            et.setTag(et.getHint().toString());
                            et.setHint("");
                        }

                    }
                });
                inputTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                        // Empty text does nothing, but the action is still consumed by returning
                        // true; non-empty text hides the keyboard and opens the search screen with
                        // the region label and query under request code 30.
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
                linear_1.setVisibility(GONE);
                linear_2.setVisibility(GONE);
                linear_search.setVisibility(VISIBLE);
                adress_tv = (TextView) findViewById(R.id.adress_tv);
                adress_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AddressPopu();
                    }
                });
            }else {
                linear_1.setVisibility(VISIBLE);
                linear_2.setVisibility(VISIBLE);
                linear_search.setVisibility(GONE);
            }
        }

        /**
         * Collapses the expanded description only when it is open, so scroll events that call this
         * do nothing otherwise.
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
         * A null shop shows the empty view; otherwise the card is filled, and the manage button is
         * shown only when the shop's user id equals the current user id.
         */
        public void showContent(ShopFloorInfo info) {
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
                            Bundle b = new Bundle();
                            b.putSerializable("ShopFloorInfo", info);
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    });
                }
                userInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GotoOtherHouseHelper.gotoOther(getContext(),info.getUserId());
                    }
                });
                Glide.with(this).load(FileHttpHelper.qiniuHostUrl + info.getHead()).apply(new RequestOptions().circleCrop()).into(userHead);
                // The label is the name followed by the area entry at getProTypeId and the house
                // number in brackets; a type id outside R.array.area_pro throws.
                userName.setText(info.getName() + "(" + getResources().getStringArray(R.array.area_pro)[info.getProTypeId()] + info.getHouseNumber() + ")");
                userHead = (ImageView) findViewById(R.id.store_user_head);
                // Without a video the shop image becomes the cover and opens in the image viewer
                // when tapped; with a video the play button is shown and the video cover is loaded
                // instead.
                if (info.getVideoUrl() == null || info.getVideoUrl().length() == 0) {
                    if (info.getShopHead() != null && info.getShopHead().length() != 0) {
                        Glide.with(this).load(FileHttpHelper.qiniuHostUrl + info.getShopHead()).into(sfcover);
                        sfcover.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<String> imgUrls = new ArrayList<String>();
                                imgUrls.add(FileHttpHelper.qiniuHostUrl + info.getShopHead());
                                new ImgScanHelper(getActivity(), imgUrls, 3, 0).show();
                            }
                        });
                    }
                } else {
                    playBtn.setVisibility(View.VISIBLE);
                    playBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VideoPlayActivity.start(getActivity(),info.getVideoUrl(),0,0);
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
     * Second header: holds the gift tip, the empty notice and the in-list tab row, and it assigns
     * the outer fields that the goods callback and the top tab row use.
     */
    private class HomePageHeadView2 extends LinearLayout {
        private Context context;
        private RecyclerView useredstore_sortrecycler;

        public HomePageHeadView2(Context context) {
            super(context);
            this.context = context;
            inflate(context, R.layout.layout_homepagesort, this);
            gift_tiplinear = (LinearLayout) findViewById(R.id.gift_tiplinear);
            text_gift_tip = (TextView) findViewById(R.id.text_gift_tip);
            text_gift_tip.setText("无需登门拜访   也可礼尚往来;\n\n路途不再遥远   情谊再无障碍。");
            linear_none = (LinearLayout) findViewById(R.id.linear_none);
            text_none = (TextView) findViewById(R.id.text_none);
            text_none.setText("暂无商品");
            useredstore_sortrecycler = (RecyclerView) findViewById(R.id.useredstore_sortrecycler);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            useredstore_sortrecycler.setLayoutManager(linearLayoutManager);

            sortadapter = new SortRecyclerAdapter(getActivity(), sorttitle, sortcontent);
            useredstore_sortrecycler.setAdapter(sortadapter);
            sortadapter.setClickPosi(sortposition);
            // Same index-to-filter mapping as the pinned tab row; both listeners must be changed
            // together, or the two rows would load different goods for the same tab.
            sortadapter.setItemListener(new SortRecyclerAdapter.ClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    sortposition = position;
                    topsortadapter.setClickPosi(position);
                    sortadapter.setClickPosi(position);
                    switch (position){
                        case 0:
                            discount = 2;
                            listlevelOne = 14;
                            listlevelTwo = -2;
                            break;
                        case 1:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = -2;
                            break;
                        case 2:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 0;
                            break;
                        case 3:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 9;
                            break;
                        case 4:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 6;
                            break;
                        case 5:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 12;
                            break;
                        case 6:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 10;
                            break;
                        case 7:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 16;
                            break;
                        case 8:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 8;
                            break;
                        case 9:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 2;
                            break;
                        case 10:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 3;
                            break;
                        case 11:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 4;
                            break;
                        case 12:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 7;
                            break;
                        case 13:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 1;
                            break;
                        case 14:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 5;
                            break;
                        case 15:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 11;
                            break;
                        case 16:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 13;
                            break;
                        case 17:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 14;
                            break;
                        case 18:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 15;
                            break;
                        case 19:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 17;
                            break;
                        case 20:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 18;
                            break;
                        case 21:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 19;
                            break;
                        case 22:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 20;
                            break;
                        case 23:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 21;
                            break;
                        case 24:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 22;
                            break;
                        case 25:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 23;
                            break;
                        case 26:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 24;
                            break;
                        case 27:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 25;
                            break;
                        case 28:
                            discount = 0;
                            listlevelOne = 14;
                            listlevelTwo = 26;
                            break;
                    }
                    // Clearing here makes the new tab's first page replace the old results.
                    page = 1;
                    if (fsgoodslist!=null) fsgoodslist.clear();
                    getFsGoodslist();
                }
            });
        }
    }

    /**
     * Only inflates the menu and sizes the popup to its content; listeners and entry visibility
     * are set each time the menu is shown.
     */
    private void setpopup() {
        popview = LayoutInflater.from(getActivity()).inflate(R.layout.popup_giftbusiness_more, null);
        mPopupWindow = new PopupWindow(popview, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    }
    private void popupshow(View anchor) {
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is what lets an outside touch dismiss a PopupWindow on older
        // Android releases.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shows the menu below the anchor and 200 pixels to its left.
        mPopupWindow.showAsDropDown(anchor, -200, 0);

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
        fsother_more = (LinearLayout) popview.findViewById(R.id.fsother_more);
        // The location check that follows decides linearsf_menu6's final visibility, so the GONE
        // set here is overwritten by it.
        if (ismyloaction == 1) {
            sf_menu5.setText("家门口超市设置");
            linearsf_menu6.setVisibility(View.GONE);
        }
        if (locationinfo != null && locationinfo.getId() != 0 ) {
            linearsf_menu6.setVisibility(View.VISIBLE);
        } else {
            linearsf_menu6.setVisibility(View.GONE);
        }
        // With intentFrom 1 the gift entry is shown with a label chosen by `is`; otherwise it is
        // hidden and the other entries are shown.
        if (intentFrom == 1) {
            if (is == 0) {
                sf_menugift.setVisibility(View.VISIBLE);
                sf_menugift.setText("成为礼品商家");
            }else {
                sf_menugift.setVisibility(View.VISIBLE);
                sf_menugift.setText("商家管理");
            }

        }else {
            sf_menugift.setVisibility(View.GONE);
            fsother_more.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the region picker over a window dimmed to 40 percent opacity and restores full opacity
     * when it is confirmed, cancelled or dismissed.
     */
    private void AddressPopu() {
        final AreaSelectCommon area = new AreaSelectCommon(getActivity(), getActivity().getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        //设置popup透明度
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        //确认地址事件
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //关闭popup后将透明度重置
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
                //使popup级联消失
                area.setPopuDismiss(area.popupAddress);
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                // Picker values are turned into zero-based indices; for provinces 1, 24, 26 and 31
                // the picked city becomes the district and city becomes 0, so for example 24, 3
                // gives 23, 0, 2 and 5, 3, 2 gives 4, 2, 1.
                if (province == 1 || province == 24 || province == 26 || province == 31) {
                    province = province - 1;
                    district = city - 1;
                    city = 0;
                } else {
                    province = province - 1;
                    city = city - 1;
                    district = district - 1;
                }
                //取地址
                address = area.getStrAddres();
                // The label shows the picker's address string after Common.formatCityString.
                adress_tv.setText(Common.formatCityString(address));
            }
        });
        //取消显示地址事件
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //关闭popup后将透明度重置
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
                //使popup级联消失
                area.setPopuDismiss(area.popupAddress);

                // Cancelling clears the region to -1 in all three fields and shows the no-limit
                // label.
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
        //popup消失事件
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //关闭popup后将透明度重置
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
                // Dismissal reads the picker again and applies the same conversion as confirm, so
                // the stored region follows the picker's state when the popup closes.
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                address = area.getStrAddres();
                if (province == 1 || province == 24 || province == 26 || province == 31) {
                    province = province - 1;
                    district = city - 1;
                    city = 0;
                } else {
                    province = province - 1;
                    city = city - 1;
                    district = district - 1;
                }
            }
        });
    }
}
