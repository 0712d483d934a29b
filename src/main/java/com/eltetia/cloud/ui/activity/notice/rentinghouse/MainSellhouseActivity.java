/*
 * Shows a pageable list of houses for sale and narrows it with filter panels for area, room type,
 * price, residence type and a "more" panel of extra options. Every committed filter change clears
 * selllist, resets page to 1 and calls getSellHouselist. That method sends all filter fields to
 * HousesPresenter and appends each returned page to selllist, which the list adapter shows. The
 * panels overlay the list above a shared dark background and are opened and closed from onClick.
 * The Baidu location listener stores the device position and, in nearby mode, starts a page-1 load
 * through locahandler. A broadcast receiver registered in onCreate refreshes the list when its
 * action arrives.
 */
package com.eltetia.cloud.ui.activity.notice.rentinghouse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.RentAhouseBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ChatToServiceActivity;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.adapter.AreaCountyAdapter;
import com.eltetia.cloud.ui.adapter.AreaSubAdapter;
import com.eltetia.cloud.ui.adapter.AreamainAdapter;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.HousesPresenter;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.SeekRangeBar;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 出售房屋界面
 */
public class MainSellhouseActivity extends BaseActivity implements View.OnClickListener, XListView.Callback{

	private TextView hometitle_fanhui, hometitle_name,sell_location;
	private ImageView hometitle_menu2;
	private RelativeLayout nocontent_rela;
	private TextView nocontent_tip;

	private TextView s_menu1, s_menu2, h_menu3, h_menu5;
	PopupWindow mPopupWindow;
	private LinearLayout rl_more;
	private RelativeLayout type_rela1, type_rela2, type_rela3, type_rela4, type_rela5;
	private TextView type_text1,type_text2, type_text3, type_text4, type_text5;
	private ImageView type_img1,type_img2, type_img3, type_img4, type_img5;
	private RelativeLayout area_rela;/*区域*/
	private RelativeLayout housetype_rela;/*住宅类别*/
	private RelativeLayout price_rela;/*价格*/
	private RelativeLayout type_rela;/*房屋类型*/
	private TextView areasize_text;//面积显示
	private SeekRangeBar housesize_view;//面积
	private AutoListview husetype_listview,type_listview;
	private RelativeLayout more_rela;
	private TextView more_cleanbtn,more_okbtn;//清除，完成
	private AutoListview more_typelist;
	private RelativeLayout background_rela;
	private EditText edit_begin, edit_end;
	private Button filtrate_cancel, filtrate_confirm;
	private TextView filtrate_text;
	private ListView listView,listView2,listView3;
	private AreamainAdapter myAdapter;
	private AreaSubAdapter subAdapter;
	private AreaCountyAdapter CountyAdapter;
	private ImageView img_publish_sell;//发布出售
	private XListView xlist_sellhouse;
	private MainRentinghouseAdapter adapter;
	private TextView tip_textview;
	/**
	 * Sale state sent with every list request; it stays 0 here, and the same adapter class is
	 * built with mode 0 below.
	 */
	private int sellState=0;
	/**
	 * The int filter fields use -1 as the unset value: they start at -1 and every "不限" or clear
	 * action puts them back to -1.
	 */
	private int sort=-1;
	private int nearby=-1;
	private int residence=-1;
	private  int roomType=-1;
	private int province=-1;
	private int city=-1;
	private int district=-1;
	private int minPrice=-1;
	private int maxPrice=-1;
	private int minArea=-1;
	private int maxArea=-1;
	private int orientation=-1;
	private int renovation=-1;
	private int floor=-1;
	private int lookHomeTime=-1;
	private int bedroomType=-1;
	private int houseType=-1;
	private int paymentMethod=-1;
	/**
	 * Passed as the last string argument of each list request; nothing in this class changes it.
	 */
	private String string="null";
	/**
	 * 1-based page number; each request asks for 10 rows of this page, and a page of 10 makes the
	 * footer visible again.
	 */
	private int page=1;
	/**
	 * Backs the XListView adapter; filter changes clear it and every successful response appends
	 * to it, so paging only adds rows.
	 */
	private List<RentAhouseBean.RentAhouse> selllist=new ArrayList<>();
	/**
	 * Request code of the publish screen; any return from it reloads page 1.
	 */
	private final static int BACK_PUBLISHSELL=200;
	/**
	 * Request code of the location picker; its result is only used when the result code is 20.
	 */
	private final static int BACK_SELLLOCATION=2000;
	/*更多筛选中尚未确认的选择（面积下限、面积上限、朝向、装修、楼层、看房时间）*/
	int moreid1=-1;
	/**
	 * Upper bound of the area slider, pending until the more panel is confirmed.
	 */
	int moreid2=-1;
	int moreid3=-1;
	/**
	 * Decoration index chosen in the more panel, pending until confirmed.
	 */
	int moreid4=-1;
	int moreid5=-1;
	/**
	 * Viewing-time index chosen in the more panel, pending until confirmed.
	 */
	int moreid6=-1;

	/**
	 * 百度定位*/
	public LocationService locationService;
	public Vibrator mVibrator;
	/**
	 * lon/lat are the coordinates sent with the request; locationlon/locationlat hold the latest
	 * fix or picked point, and stay 0 until one arrives.
	 */
	private double lon,lat,locationlon,locationlat;
	private boolean isnearby=false;//判断是否是附近页面

	/**
	 * Created and registered in initmainReceiver, which runs during onCreate; onDestroy
	 * unregisters this same instance.
	 */
	HouseSellingReceiver sellingReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sellhouse);
		// Keeps the field's default of false when the caller sends no "isnearby" extra.
		isnearby=getIntent().getBooleanExtra("isnearby", isnearby);
		//百度定位
		locationService = new LocationService(getApplicationContext());
		// Updates are requested every 500 ms with GPS on, so the listener can fire many times
		// while the service runs.
		LocationClientOption mOption = locationService.getDefaultLocationClientOption();
		mOption.setOpenGps(true);
		mOption.setScanSpan(500);
		mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		locationService.setLocationOption(mOption);
		locationService.registerListener(myListener);
		locationService.start();// 启动定位服务

		//头部
		hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
		hometitle_fanhui.setOnClickListener(this);
		hometitle_name = (TextView) findViewById(R.id.hometitle_name);
		hometitle_menu2 = (ImageView) findViewById(R.id.hometitle_menu2);
		hometitle_menu2.setOnClickListener(this);
		hometitle_menu2.setVisibility(View.VISIBLE);

		// The title text is the only visible change made by nearby mode at this point.
		if(isnearby){
			hometitle_name.setText("家门口·房屋出售");
		}else {
			hometitle_name.setText("房屋出售");
		}
		sell_location= (TextView) findViewById(R.id.sell_location);
		sell_location.setOnClickListener(this);
		/*黑色背景*/
		background_rela = (RelativeLayout) findViewById(R.id.background_rela);

		nocontent_rela=(RelativeLayout)findViewById(R.id.nocontent_rela);
		nocontent_tip=(TextView)findViewById(R.id.nocontent_tip);

		// 类型菜单（区域,类型,价格,住宅,更多）
		type_rela1 = (RelativeLayout) findViewById(R.id.type_rela1);
		type_rela2 = (RelativeLayout) findViewById(R.id.type_rela2);
		type_rela3 = (RelativeLayout) findViewById(R.id.type_rela3);
		type_rela4 = (RelativeLayout) findViewById(R.id.type_rela4);

		type_rela5 = (RelativeLayout) findViewById(R.id.type_rela5);
		type_rela2.setOnClickListener(this);
		type_rela3.setOnClickListener(this);
		type_rela4.setOnClickListener(this);
		type_rela5.setOnClickListener(this);
		type_text1 = (TextView) findViewById(R.id.type_text1);
		type_text2 = (TextView) findViewById(R.id.type_text2);
		type_text3 = (TextView) findViewById(R.id.type_text3);
		type_text4 = (TextView) findViewById(R.id.type_text4);
		type_text5 = (TextView) findViewById(R.id.type_text5);
		type_img1 = (ImageView) findViewById(R.id.type_img1);
		type_img2 = (ImageView) findViewById(R.id.type_img2);
		type_img3 = (ImageView) findViewById(R.id.type_img3);
		type_img4 = (ImageView) findViewById(R.id.type_img4);
		type_img5 = (ImageView) findViewById(R.id.type_img5);
        // In normal mode the first page loads at once and the area tab opens the area panel. In
        // nearby mode the area tab is fixed to "附近" and has no click listener, so the first load
        // waits for a location fix to reach logMsg.
        if(!isnearby){
			//获取出售房源列表
			getSellHouselist();
			type_rela1.setOnClickListener(this);
		}else{
            type_text1.setText("附近");
			type_img1.setVisibility(View.GONE);
		}
		img_publish_sell = (ImageView) findViewById(R.id.img_publish_sell);
		// Every open panel and the background are closed first, so none is left open over the list
		// when this page returns.
		img_publish_sell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type_rela.setVisibility(View.GONE);
				price_rela.setVisibility(View.GONE);
				housetype_rela.setVisibility(View.GONE);
				more_rela.setVisibility(View.GONE);
				area_rela.setVisibility(View.GONE);
				background_rela.setVisibility(View.GONE);
				/*发布出售*/
				Intent publish=new Intent(MainSellhouseActivity.this,PublishSellHouseActivity.class);
				startActivityForResult(publish,BACK_PUBLISHSELL);
			}
		});
		tip_textview= (TextView) findViewById(R.id.tip_textview);
		/*区域*/
		area_rela = (RelativeLayout) findViewById(R.id.area_rela);
		area_rela.setOnClickListener(this);
		housetype_rela = (RelativeLayout) findViewById(R.id.housetype_rela);
		type_rela = (RelativeLayout) findViewById(R.id.type_rela);
		/*面积显示*/
		areasize_text= (TextView) findViewById(R.id.areasize_text);
		/*拖动面积*/
		housesize_view= (SeekRangeBar) findViewById(R.id.housesize_view);
		housesize_view.setEditable(true);
		// Slider moves only change the pending moreid1/moreid2 and the label; minArea and maxArea
		// change only when the more panel is confirmed. Example: 0 and 80 show "小于80㎡", 50 and 120
		// show "50-120㎡".
		housesize_view.setOnSeekBarChangeListener(new SeekRangeBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekRangeBar seekRangeBar, int i1, int i2) {
				moreid1=i1;
				moreid2=i2;
				if(i1==0){
					areasize_text.setText("小于"+i2+"㎡");
				}else{
					areasize_text.setText(i1+"-"+i2+"㎡");
				}
			}
		});
		/*选择类别*/
		type_listview= (AutoListview) findViewById(R.id.type_listview);
		husetype_listview= (AutoListview) findViewById(R.id.housetype_listview);
		/*更多*/
		more_rela= (RelativeLayout) findViewById(R.id.more_rela);

		xlist_sellhouse= (XListView) findViewById(R.id.xlist_sellhouse);
		// The adapter keeps a reference to selllist, so later clear and addAll calls followed by
		// notifyDataSetChanged are what refresh the rows.
		adapter=new MainRentinghouseAdapter(MainSellhouseActivity.this,selllist,0);
		xlist_sellhouse.setAdapter(adapter);
		xlist_sellhouse.setOverScrollMode(View.OVER_SCROLL_NEVER);
		xlist_sellhouse.setfootView(false);
		xlist_sellhouse.showHeader(true);
		xlist_sellhouse.showFooter(true);
		xlist_sellhouse.setIsAutoLoadMore(false);
		// Pull-down and load-more gestures call onHeaderTriggerd and onFooterTriggerd below.
		xlist_sellhouse.setCallback(this);
		xlist_sellhouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				type_rela.setVisibility(View.GONE);
				price_rela.setVisibility(View.GONE);
				housetype_rela.setVisibility(View.GONE);
				more_rela.setVisibility(View.GONE);
				area_rela.setVisibility(View.GONE);
				background_rela.setVisibility(View.GONE);

				// The list has a header view at position 0, so adapter row n is selllist index
				// n-1. Taps on the header are ignored.
				if(position<1){
					return;
				}
				Intent nfIntent = new Intent(MainSellhouseActivity.this, SellhouseDetailActivity.class);
				nfIntent.putExtra("infoId",selllist.get(position-1).getId());
				startActivity(nfIntent);
			}
		});
		/*清除*/
		more_cleanbtn= (TextView) findViewById(R.id.more_cleanbtn);
		more_cleanbtn.setOnClickListener(this);
		more_okbtn= (TextView) findViewById(R.id.more_okbtn);
		more_okbtn.setOnClickListener(this);
		more_typelist= (AutoListview) findViewById(R.id.more_typelist);

		/*价格*/
		price_rela = (RelativeLayout) findViewById(R.id.price_rela);
		filtrate_text = (TextView) findViewById(R.id.filtrate_text);
		filtrate_text.setText("价格区间(万元)");
		edit_begin=(EditText)findViewById(R.id.edit_begin);
		edit_end=(EditText)findViewById(R.id.edit_end);
		filtrate_cancel=(Button)findViewById(R.id.filtrate_cancel);
		filtrate_confirm=(Button)findViewById(R.id.filtrate_confirm);
		filtrate_cancel.setOnClickListener(this);
		filtrate_confirm.setOnClickListener(this);


		listView = (ListView) findViewById(R.id.listView);
		listView2= (ListView) findViewById(R.id.listView2);
		listView3= (ListView) findViewById(R.id.listView3);

		// Area list rows: 0 is "附近", 1 is "全国", and row n from 2 up is the province whose cities
		// are ProvincesUtils.city[n-1].
		myAdapter = new AreamainAdapter(MainSellhouseActivity.this, ProvincesUtils.province);
		listView.setAdapter(myAdapter);
		// selectDefult builds subAdapter, and selectthridDefult uses it, so these two calls must
		// stay in this order.
		selectDefult();
		selectthridDefult();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int location, long arg3) {
				//附近
				if (location==0) {
					// Nearby search takes the latest fix as the request coordinates and clears the
					// province, city and district filters.
					background_rela.setVisibility(View.GONE);
					myAdapter.setSelectedPosition(location);
					myAdapter.notifyDataSetInvalidated();
					type_text1.setText("附近");
					area_rela.setVisibility(View.GONE);
					selllist.clear();
					lon=locationlon;
					lat=locationlat;
					nearby=0;
					province=-1;
					city=-1;
					district=-1;
					page=1;
					getSellHouselist();
				}else if(location==1){
					// Whole-country search sends zero coordinates and clears nearby and every
					// region filter.
					background_rela.setVisibility(View.GONE);
					selllist.clear();
					myAdapter.setSelectedPosition(location);
					myAdapter.notifyDataSetInvalidated();
					type_text1.setText("全国");
					area_rela.setVisibility(View.GONE);
					nearby=-1;
					province=-1;
					city=-1;
					district=-1;
					lon=0;
					lat=0;
					page=1;
					getSellHouselist();
				}
				else {
					// A province row only fills the city and county lists; nothing loads until a
					// city or county is tapped.
					lon=0;
					lat=0;
					myAdapter.setSelectedPosition(location);
					myAdapter.notifyDataSetInvalidated();
					// The city list takes location-1 as its index into ProvincesUtils.city, one
					// less than the tapped row.
					subAdapter = new AreaSubAdapter(MainSellhouseActivity.this, ProvincesUtils.city,
							location - 1);
					listView2.setAdapter(subAdapter);
					CountyAdapter = new AreaCountyAdapter(MainSellhouseActivity.this, ProvincesUtils.county,
							0, 0);
					listView3.setAdapter(CountyAdapter);

					listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, final int cl, long arg3) {
							// When the province has county data, a city tap fills the county list,
							// and a county tap sends the request. Otherwise the city tap sends the
							// request.
							if (ProvincesUtils.county[location - 1].length > 0) {
								subAdapter.setSelectedPosition(cl);
								subAdapter.notifyDataSetInvalidated();
								CountyAdapter = new AreaCountyAdapter(MainSellhouseActivity.this, ProvincesUtils.county,
										location - 1, cl);
								listView3.setAdapter(CountyAdapter);
								listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
										background_rela.setVisibility(View.GONE);
										CountyAdapter.setSelectedPosition(position);
										CountyAdapter.notifyDataSetInvalidated();
										// The label comes from county[location-1][cl][position],
										// and the request indices are each shifted down. Example:
										// row 3, city 2, county 4 send province 1, city 1,
										// district 3.
										type_text1.setText(ProvincesUtils.county[location - 1][cl][position]);
										area_rela.setVisibility(View.GONE);
										nearby=-1;
										province=location-2;
										city=cl-1;
										district=position-1;
										selllist.clear();
										page=1;
										getSellHouselist();
									}
								});

							} else {
								background_rela.setVisibility(View.GONE);
								// With no county data the request uses province=location-2,
								// city=location-2 and district=cl-1.
								type_text1.setText(ProvincesUtils.city[location - 1][cl]);
								area_rela.setVisibility(View.GONE);
								nearby=-1;
								province=location-2;
								city=location-2;
								district=cl-1;
								selllist.clear();
								page=1;
								getSellHouselist();
							}

						}
					});
				}
			}
		});

	}

	/**
	 * Startup state: row 1 ("全国") is highlighted, and the city list shows the entries of
	 * ProvincesUtils.city[0].
	 */
	private void selectDefult() {
		myAdapter.setSelectedPosition(1);
		myAdapter.notifyDataSetInvalidated();
		subAdapter = new AreaSubAdapter(MainSellhouseActivity.this, ProvincesUtils.city, 0);
		listView2.setAdapter(subAdapter);
	}
	/**
	 * Highlights the first city and fills the county list with county[0][0]. This method also
	 * registers the broadcast receiver, so the unregister in onDestroy depends on it having run.
	 */
	private void selectthridDefult() {
		myAdapter.setSelectedPosition(1);
		myAdapter.notifyDataSetInvalidated();
		subAdapter.setSelectedPosition(0);
		subAdapter.notifyDataSetInvalidated();
		CountyAdapter = new AreaCountyAdapter(MainSellhouseActivity.this, ProvincesUtils.county, 0, 0);
		listView3.setAdapter(CountyAdapter);
		initmainReceiver();
	}

	/**
	 * Only broadcasts with this exact action reach HouseSellingReceiver.
	 */
	private void initmainReceiver() {
		IntentFilter intenFilter_sell = new IntentFilter();
		intenFilter_sell.addAction("licheng.activity.notice.sellhouse");
		sellingReceiver = new HouseSellingReceiver();
		registerReceiver(sellingReceiver, intenFilter_sell);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered during onCreate; it is not registered anywhere else.
		unregisterReceiver(sellingReceiver);
	}

	@Override
	public void onStop() {
		// Location updates stop while the page is not visible, and start again on return while no
		// fix is held.
		locationService.stop();
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (locationlon == 0 && locationlat == 0) {
			locationService.start();
		}
	}

	/*实现定位回调 */
	public BDLocationListener myListener = new MyLocationListener();
	/**
	 * 按当前定位加载附近房源
	 * */
	private void logMsg() {
		// Runs on the main thread through locahandler. It turns on nearby search with the latest
		// fix, empties the list at once and requests page 1.
		try {
			lon=locationlon;
			lat=locationlat;
			nearby=0;
			selllist.clear();
			adapter.notifyDataSetChanged();
			page=1;
			getSellHouselist();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**获取出售房列表*/
	private void getSellHouselist(){
		// Prints every filter value joined with no separators, followed by the request.
		System.out.println("-----列表----"+sellState+sort+nearby+residence+roomType+lon+lat+province+city
				+district+minPrice+maxPrice+minArea+maxArea+ orientation+renovation+floor+bedroomType+
				houseType+paymentMethod+lookHomeTime+string);
		HousesPresenter housesPresenter=new HousesPresenter();
		// The arguments go in a fixed order that must match getRentAhouselist. The filter fields,
		// page and a page size of 10 come from this activity; 0L, -1 and 0 are fixed in this call.
		housesPresenter.getRentAhouselist(0L, -1, sellState, 0, sort, nearby, residence, roomType, lon, lat,
				province, city, district, minPrice, maxPrice, minArea, maxArea, orientation, renovation, floor, bedroomType,
				houseType, paymentMethod, lookHomeTime, string, page, 10, new BaseCallBack<BaseResponse<RentAhouseBean>>(){
					@Override
					public void onSuccess(BaseResponse<RentAhouseBean> model) {
						super.onSuccess(model);
						// A non-zero status code leaves the list and footer unchanged. Each
						// successful page is appended, because callers clear selllist themselves
						// when they start over.
						if(model.getStatusCode()==0){
							selllist.addAll(model.getData().getList());
							if(selllist!=null && selllist.size()>0 ) {
								xlist_sellhouse.setVisibility(View.VISIBLE);
								nocontent_rela.setVisibility(View.GONE);
								// Both checks set the footer, and the page-size check runs last,
								// so it decides. Example: a page of 7 rows hides the footer, and a
								// page of 10 shows it.
								if(selllist.size()<10){
									xlist_sellhouse.showFooter(false);
								}else{
									xlist_sellhouse.showFooter(true);
								}
								if(model.getData().getList().size()<10){
									xlist_sellhouse.showFooter(false);
								}else{
									xlist_sellhouse.showFooter(true);
								}

								adapter.notifyDataSetChanged();

								xlist_sellhouse.setfootView(true);
							}else{
								// An empty combined list, even after a later page, hides the list
								// and shows the "暂无房源" tip.
								xlist_sellhouse.setVisibility(View.GONE);
								nocontent_rela.setVisibility(View.VISIBLE);
								nocontent_tip.setText("暂无房源");
							}
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//发布出售
		if (requestCode == BACK_PUBLISHSELL) {
				// Runs for any result code, so backing out of the publish screen also reloads page
				// 1.
				selllist.clear();
				page=1;
				getSellHouselist();
			}
		//经纬度
			if(requestCode==BACK_SELLLOCATION&&resultCode==20) {
				// latLng is split on "@": part 1 is shown as the place text, part 2 is parsed as
				// latitude, part 3 as longitude.
				String latLng = data.getExtras().getString("latLng");
				if (latLng==null){
					return;
				}
				String[] arra =latLng.split("@");
				sell_location.setText(arra[1]);
				locationlat = NumberUtil.doublepoit(Double.parseDouble(arra[2]));
				locationlon = NumberUtil.doublepoit(Double.parseDouble(arra[3]));
				// The picked point becomes the request coordinates while nearby stays -1, so this
				// search is not flagged as nearby.
				nearby=-1;
				lat=locationlat;
				lon=locationlon;
				selllist.clear();
				page=1;
				getSellHouselist();
			}
	}
	/**
	 * 按返回键时先收起更多筛选，否则关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so this page is not closed when the more panel is
		// only being hidden.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (more_rela.getVisibility() == View.VISIBLE) {
				more_rela.setVisibility(View.GONE);
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {


			case R.id.hometitle_fanhui:
				// The title back button mirrors the back key but also hides the background behind
				// the more panel.
				if (more_rela.getVisibility() == View.VISIBLE) {
					background_rela.setVisibility(View.GONE);
					more_rela.setVisibility(View.GONE);
				} else {
					finish();
				}
				break;
			case R.id.hometitle_menu2://更多
				// Closes all panels before showing the popup menu, so the popup never sits over an
				// open filter panel.
				type_rela.setVisibility(View.GONE);
				price_rela.setVisibility(View.GONE);
				housetype_rela.setVisibility(View.GONE);
				more_rela.setVisibility(View.GONE);
				area_rela.setVisibility(View.GONE);
				background_rela.setVisibility(View.GONE);
				popupshow(hometitle_menu2);
				break;
			/*区域*/
			case R.id.type_rela1:
				type_rela.setVisibility(View.GONE);
				price_rela.setVisibility(View.GONE);
				housetype_rela.setVisibility(View.GONE);
				more_rela.setVisibility(View.GONE);
				// Each tab first hides the other panels, then toggles its own panel and the shared
				// background together.
				if (area_rela.getVisibility()==View.VISIBLE){
					background_rela.setVisibility(View.GONE);
					area_rela.setVisibility(View.GONE);
				}else {
					background_rela.setVisibility(View.VISIBLE);
					area_rela.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.type_rela2:
				area_rela.setVisibility(View.GONE);
				price_rela.setVisibility(View.GONE);
				housetype_rela.setVisibility(View.GONE);
				more_rela.setVisibility(View.GONE);
				if(type_rela.getVisibility() == View.VISIBLE){
					background_rela.setVisibility(View.GONE);
					type_rela.setVisibility(View.GONE);
				}else{
					background_rela.setVisibility(View.VISIBLE);
					type_rela.setVisibility(View.VISIBLE);
					// A new adapter and item listener are set each time the panel opens. Row 0 is
					// "不限", so row n maps to roomType n-1. Example: row 3 sends roomType 2 and
					// shows housetype[2].
					typeadapter=new type_listAdapter(FindFriendUtil.housetype);
					type_listview.setAdapter(typeadapter);
					type_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Row 0 sets roomType to -1, so the request carries no room-type
							// filter.
							roomType=position-1;
							if(position==0){
								roomType=-1;
								type_text2.setText("不限");
							}else{
								roomType=position-1;
								type_text2.setText(FindFriendUtil.housetype[position-1]);
							}
							background_rela.setVisibility(View.GONE);
							type_rela.setVisibility(View.GONE);
							selllist.clear();
							page=1;
							getSellHouselist();
						}
					});

				}
				break;
			case R.id.type_rela3:
				area_rela.setVisibility(View.GONE);
				type_rela.setVisibility(View.GONE);
				housetype_rela.setVisibility(View.GONE);
				more_rela.setVisibility(View.GONE);
				if (price_rela.getVisibility()==View.VISIBLE){
					background_rela.setVisibility(View.GONE);
					price_rela.setVisibility(View.GONE);
				}else {
					background_rela.setVisibility(View.VISIBLE);
					price_rela.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.type_rela4:
				area_rela.setVisibility(View.GONE);
				type_rela.setVisibility(View.GONE);
				price_rela.setVisibility(View.GONE);
				more_rela.setVisibility(View.GONE);
				if(housetype_rela.getVisibility() == View.VISIBLE){
					background_rela.setVisibility(View.GONE);
					housetype_rela.setVisibility(View.GONE);
				} else{
					background_rela.setVisibility(View.VISIBLE);
					housetype_rela.setVisibility(View.VISIBLE);
					// Same row mapping as the room-type panel: row 0 sets residence to -1, and row
					// n sends n-1.
					housetypeadapter=new type_listAdapter(FindFriendUtil.houseresidence);
					husetype_listview.setAdapter(housetypeadapter);
					husetype_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							residence=position-1;
							if(position==0){
								residence=-1;
								type_text4.setText("不限");
							}else{
								residence=position-1;
								type_text4.setText(FindFriendUtil.houseresidence[position-1]);
							}
							background_rela.setVisibility(View.GONE);
							housetype_rela.setVisibility(View.GONE);
							selllist.clear();
							page=1;
							getSellHouselist();
						}
					});
				}
				break;
			case R.id.type_rela5:
				area_rela.setVisibility(View.GONE);
				type_rela.setVisibility(View.GONE);
				price_rela.setVisibility(View.GONE);
				housetype_rela.setVisibility(View.GONE);

				if (more_rela.getVisibility() == View.VISIBLE) {
					background_rela.setVisibility(View.GONE);
					more_rela.setVisibility(View.GONE);
				} else {
					background_rela.setVisibility(View.VISIBLE);
					more_rela.setVisibility(View.VISIBLE);
					// A new adapter each time the panel opens makes every grid highlight the
					// committed filter values.
					moreadapter=new More_TypeAdapter();
					more_typelist.setAdapter(moreadapter);
				}
				break;
			case R.id.more_cleanbtn:
				// Resets the slider to 0-200 and clears both the pending and the committed values.
				// The list is not reloaded until a later request.
				housesize_view.setProgressLow(0);
				housesize_view.setProgressHigh(200);
				minArea=-1;
				maxArea=-1;
				orientation=-1;
				renovation=-1;
				floor=-1;
				lookHomeTime=-1;
				moreid1=-1;
				moreid2=-1;
				moreid3=-1;
				moreid4=-1;
				moreid5=-1;
				moreid6=-1;
				moreadapter.notifyDataSetChanged();
				break;
			case R.id.more_okbtn:
				// Copies the pending panel choices into the request filters; bounds the slider
				// never set are still -1.
				minArea=moreid1;
				maxArea=moreid2;
				orientation=moreid3;
				renovation=moreid4;
				floor=moreid5;
				lookHomeTime=moreid6;
				more_rela.setVisibility(View.GONE);
				background_rela.setVisibility(View.GONE);
				selllist.clear();
				page=1;
				getSellHouselist();
				break;
			case R.id.filtrate_cancel:
				edit_begin.setText("");
				edit_end.setText("");
				// Clearing the price reloads the list at once, unlike the more panel's clear
				// button.
				minPrice=-1;
				maxPrice=-1;
				background_rela.setVisibility(View.GONE);
				price_rela.setVisibility(View.GONE);
				selllist.clear();
				page=1;
				getSellHouselist();
				break;
			case R.id.filtrate_confirm:
				background_rela.setVisibility(View.GONE);
				price_rela.setVisibility(View.GONE);
				System.out.println("-----edit------"+edit_begin.length()+"/"+edit_end.length());
				// An empty field counts as the -1 "no limit" value. Too-large input is rejected
				// with a toast, and the price filter is cleared.
				try {
					if(edit_begin.length()==0){
						minPrice=-1;
					}else{
						minPrice=Integer.parseInt(edit_begin.getText().toString());
					}
					if(edit_end.length()==0){
						maxPrice=-1;
					}else{
						maxPrice=Integer.parseInt(edit_end.getText().toString());
					}
				} catch (NumberFormatException e) {
					minPrice=-1;
					maxPrice=-1;
					ToastUtil.showToast2("价格格式不正确");
					return;
				}
				// Example: 50 and 30 are rejected with a toast and no request, and the price
				// filter is cleared. The list is left as it was.
				if(minPrice>maxPrice){
					minPrice=-1;
					maxPrice=-1;
					ToastUtil.showToast2("最小价格不能大于最大价格");
					return;
				}
				// Reached only after both prices parsed and passed the order check.
				selllist.clear();
				page=1;
				getSellHouselist();
				break;
		default:
			break;
		}
	}



	@Override
	public void onHeaderTriggerd() {
		// 下拉刷新：清空后重新加载第一页
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs 2 seconds after the pull. The list empties before page 1 is requested, so
				// later results do not append to old rows.
				if (selllist != null && selllist.size() > 0) {
					selllist.clear();
					adapter.notifyDataSetChanged();
				}
				// headerFinished runs right after the request is sent; it does not wait for the
				// response.
				page = 1;
				getSellHouselist();
				xlist_sellhouse.headerFinished();
			}
		}, 2 * 1000);
	}

	@Override
	public void onFooterTriggerd() {
		// 上拉加载下一页
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The next page is requested without clearing, so its rows are appended to
				// selllist in onSuccess.
				page++;
				getSellHouselist();
				xlist_sellhouse.footerFinished();
			}
		}, 2 * 1000);
	}

	/**
	 * 弹出popupwindow替换标题3菜单
	 * @param v
	 */
	private void popupshow(View v) {
		// A new popup and new listeners are made on every open, so mPopupWindow always refers to
		// the latest one.
		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
		View view = mLayoutInflater.inflate(R.layout.popup_sell_more, null);
		// Focusable and outside-touchable together with a background let a tap outside or the back
		// key close the popup.
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Shown below the menu icon and shifted 200 pixels to the left.
		mPopupWindow.showAsDropDown(v, -200, 0);
		rl_more = (LinearLayout) view.findViewById(R.id.rl_more);
		s_menu1= (TextView) view.findViewById(R.id.s_menu1);

		s_menu1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//经纬度
				Intent intent = new Intent(MainSellhouseActivity.this, LocationGetActivity.class);
				intent.putExtra("act",3);
				startActivityForResult(intent, BACK_SELLLOCATION);
				mPopupWindow.dismiss();

			}
		});

		s_menu2= (TextView) view.findViewById(R.id.s_menu2);//客服
		s_menu2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击聊天
				Intent intent = new Intent(MainSellhouseActivity.this, ChatToServiceActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("FRIEND_BEAN", ChatPresenter.getServiceBean(12));//客服ID写死了
				intent.putExtras(bundle);
				startActivity(intent);
				mPopupWindow.dismiss();


			}
		});
		h_menu3= (TextView) view.findViewById(R.id.h_menu3);
		h_menu3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainSellhouseActivity.this, SellHouseOrderActivity.class));
				mPopupWindow.dismiss();
			}
		});
		h_menu5= (TextView) view.findViewById(R.id.h_menu5);
		h_menu5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainSellhouseActivity.this, HouseUserDealActivity.class));
				mPopupWindow.dismiss();
			}
		});
		// The location-picker entry is visible only in nearby mode.
		if(isnearby==true){
			s_menu1.setVisibility(View.VISIBLE);
		}else {
			s_menu1.setVisibility(View.GONE);
		}
	}
	/**类型（分类）adapter*/
	private type_listAdapter typeadapter,housetypeadapter;
	/**
	 * Lists a string array with an extra "不限" row at index 0, so the array index of row n is n-1.
	 */
	private class type_listAdapter extends BaseAdapter{
		 private String[] typestr;
		 public type_listAdapter(String[] typestr) {
			 this.typestr=typestr;
		}
		@Override
		public int getCount() {
			// One extra row for "不限"; an empty array still shows that single row.
			return typestr.length+1;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			typeViewHolder holder;
			if(convertView==null){
				holder=new typeViewHolder();
				convertView=LayoutInflater.from(MainSellhouseActivity.this).inflate(R.layout.item_typerenting, null);
				holder.item_rentingtype= (TextView) convertView.findViewById(R.id.item_rentingtype);
				convertView.setTag(holder);
			}
			else{
				holder= (typeViewHolder) convertView.getTag();
			}
			// Row 0 shows "不限", and every other row shows typestr[position-1].
			if(position==0){
				holder.item_rentingtype.setText("不限");
			}else{
				holder.item_rentingtype.setText(typestr[position-1]);
			}
			return convertView;
		}
		private class typeViewHolder{
			private TextView item_rentingtype;
		}
	}
	/**更多adpater*/
	private More_TypeAdapter moreadapter;
	/**
	 * Lays out the four fixed sections of the more panel (orientation, decoration, floor, viewing
	 * time). Each section is a grid that writes to moreid3 through moreid6.
	 */
	private  class More_TypeAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// Fixed at 4, one row for each branch in getView.
			return 4;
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
			ViewHolder holder;
			if(convertView==null){
				holder=new ViewHolder();
				convertView=LayoutInflater.from(MainSellhouseActivity.this).inflate(R.layout.item_sellhouse_more, null);
				holder.more_title= (TextView) convertView.findViewById(R.id.more_title);
				holder.more_typegrid= (MyGridView) convertView.findViewById(R.id.more_typegrid);
				convertView.setTag(holder);
			}
			else{
				holder= (ViewHolder) convertView.getTag();
			}
			if(position==0){
				holder.more_title.setText("房屋朝向");
				// Each grid highlights the committed value, while taps change only the matching
				// pending moreid field.
				final MoreGridAdapter gridadapter=new MoreGridAdapter(FindFriendUtil.houseposition);
				gridadapter.setclickposition(orientation);
				holder.more_typegrid.setAdapter(gridadapter);
				holder.more_typegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Tapping the chosen item again clears the choice to -1; tapping another
						// item selects it instead.
						if(moreid3==position){
							gridadapter.setclickposition(-1);
							moreid3=-1;
						}else{
							gridadapter.setclickposition(position);
							moreid3=position;
						}
					}
				});
			}
			if(position==1){
				holder.more_title.setText("房屋装修");
				final  MoreGridAdapter gridadapter=new MoreGridAdapter(FindFriendUtil.housezhuangxiu);
				gridadapter.setclickposition(renovation);
				holder.more_typegrid.setAdapter(gridadapter);
				holder.more_typegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if(moreid4==position){
							gridadapter.setclickposition(-1);
							moreid4=-1;
						}else{
							gridadapter.setclickposition(position);
							moreid4=position;
						}
					}
				});
			}
			if(position==2){
				holder.more_title.setText("房屋楼层");
				final  MoreGridAdapter gridadapter=new MoreGridAdapter(FindFriendUtil.houselouceng);
				gridadapter.setclickposition(floor);
				holder.more_typegrid.setAdapter(gridadapter);
				holder.more_typegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if(moreid5==position){
							gridadapter.setclickposition(-1);
							moreid5=-1;
						}else{
							gridadapter.setclickposition(position);
							moreid5=position;
						}
					}
				});
			}
			if(position==3){
				holder.more_title.setText("看房时间");
				final  MoreGridAdapter gridadapter=new MoreGridAdapter(FindFriendUtil.lookhousetime);
				gridadapter.setclickposition(lookHomeTime);
				holder.more_typegrid.setAdapter(gridadapter);
				holder.more_typegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if(moreid6==position){
							gridadapter.setclickposition(-1);
							moreid6=-1;
						}else{
							gridadapter.setclickposition(position);
							moreid6=position;
						}
					}
				});
			}
			return convertView;
		}
		private class ViewHolder{
			private TextView more_title;
			private MyGridView more_typegrid;
		}
	}
	/**更多gridadapter*/
	private class MoreGridAdapter extends BaseAdapter{
		private String[] itemstr;
		/**
		 * Index of the highlighted item; -1 highlights nothing.
		 */
		private int clickposi=-1;
		public MoreGridAdapter(String[] itemstr) {
			this.itemstr=itemstr;
		}
		/**
		 * Changes the highlight and redraws the grid.
		 */
		public void setclickposition(int clickposi){
			this.clickposi=clickposi;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return itemstr.length;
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
			itemViewHolder holder;
			if(convertView==null){
				holder=new itemViewHolder();
				convertView=LayoutInflater.from(MainSellhouseActivity.this).inflate(R.layout.item_grid_more, null);
				holder.item_more_btn= (TextView) convertView.findViewById(R.id.item_more_btn);
				convertView.setTag(holder);
			}
			else{
				holder= (itemViewHolder) convertView.getTag();
			}
			holder.item_more_btn.setText(itemstr[position]);
			// Only the item at clickposi uses white text on the clicked background; all others use
			// black text on the normal background.
			if(clickposi==position){
				holder.item_more_btn.setTextColor(Color.parseColor("#ffffff"));
				holder.item_more_btn.setBackgroundResource(R.drawable.moreclick_back_shape);
			}else{
				holder.item_more_btn.setTextColor(Color.parseColor("#000000"));
				holder.item_more_btn.setBackgroundResource(R.drawable.more_back_shape);
			}
			return convertView;
		}
		private class itemViewHolder{
			private TextView item_more_btn;
		}
	}
	/**
	 * 百度地图定位*/
	private class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes with any other type code are ignored, so the stored coordinates and place text
			// keep their last values.
			int locatecod=location.getLocType();
			// 61：GPS定位成功，161：网络定位成功
			if(locatecod==61||locatecod==161){
				// The coordinates are stored only after passing through NumberUtil.doublepoit.
				locationlon=NumberUtil.doublepoit(location.getLongitude());
				locationlat=NumberUtil.doublepoit(location.getLatitude());
				sell_location.setText(location.getStreet());
				// In nearby mode every accepted fix sends message 1, and logMsg then reloads page
				// 1. With 500 ms updates this repeats while the service runs.
				if (isnearby==true){
					locahandler.sendEmptyMessage(1);
				}

			}
		}

	}
	/**
	 * Created on the thread that builds the activity, so logMsg and its view updates run there.
	 */
	private Handler locahandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				logMsg();
			}
		}
	};

	private class HouseSellingReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			// On the refresh action, a normal-mode page refreshes through onHeaderTriggerd, so it
			// waits the same 2 seconds and reloads page 1. A nearby-mode page ignores the action.
			switch (action){
				case "licheng.activity.notice.sellhouse":
					if (!isnearby){
						onHeaderTriggerd();
					}
					break;
			}
		}
	}
}
