/*
 * Lists properties the user can join or switch to in a two-column grid, filtered by search text, a
 * region picked in an area popup, and the device location. The region and the search term are
 * first taken from the launching intent. onResume starts location updates, and the first accepted
 * fix stores lon/lat and calls onRefresh, which waits one second, resets to page 1 and fetches.
 * Tapping a property whose identity is -1 asks for confirmation and joins through addProperty. Any
 * other tap, or a successful join, writes the property into ChatglobalDef, posts an update-time
 * request and restarts MainPropertyActivity.
 */
package com.eltetia.cloud.ui.activity.property;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.MainPropertyInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.PropertyPresenter;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinPropertyActivity extends BaseActivity implements View.OnClickListener ,XRecycleView.OnRefreshAndLoadMoreListener {

	private ImageView search_btn;
	private TextView adress_tv;
	private XRecycleView com_listview;
	private RelativeLayout nocontent_rela;
	private PropertylistAdapter adapter;
	private TextView nocontent_tip;
	private List<MainPropertyInfo> communitylist=new ArrayList<MainPropertyInfo>();
	/**
	 * Never reassigned, so the list request always sends 0 as the user id.
	 */
	private long userId=0;
	private EditText tv_search;
	/**
	 * The literal string "null" means there is no search term, and the request receives it as
	 * such.
	 */
	private String search="null";
	/**
	 * Each region level is -1 for no limit; after a pick it holds the picker value minus one (see
	 * AddressPopu).
	 */
	private int province=-1;//省
	private int city=-1;//市
	private int district=-1;//区
	private String address;//地址
	/**
	 * Set only from a location fix and 0 until one arrives.
	 */
	private double lon;//经度
	private double lat;//纬度
	private LocationService locationService;
	Dialog deleteDialog;

	/**
	 * One-based page number; 10 items are requested per page.
	 */
	private int page=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joinjuweihuilist);
		// Each region level defaults to -1 when the intent has no such extra.
		province=getIntent().getIntExtra("province", -1);
		city=getIntent().getIntExtra("city", -1);
		district=getIntent().getIntExtra("district", -1);
		search=getIntent().getStringExtra("search");
		address=getIntent().getStringExtra("address");
		// Calls this class's private findViewById(), not the framework method, to bind views and
		// set listeners.
		findViewById();
	}
	private TextView hometitle_name;
	private void findViewById() {

		hometitle_name=(TextView)findViewById(R.id.hometitle_name);
		hometitle_name.setText("物业");
		findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
		adress_tv=(TextView)findViewById(R.id.adress_tv);
		adress_tv.setOnClickListener(this);

		tv_search=(EditText)findViewById(R.id.tv_search);
		nocontent_rela=(RelativeLayout)findViewById(R.id.nocontent_rela);
		nocontent_tip=(TextView)findViewById(R.id.nocontent_tip);
		search_btn=(ImageView)findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);

		com_listview=(XRecycleView)findViewById(R.id.com_listview);
		com_listview.setLoadMoreEnabled(true);
		com_listview.setRefreshAndLoadMoreListener(this);
		com_listview.setLayoutManager(new GridLayoutManager(this, 2));
		adapter=new PropertylistAdapter(this);
		com_listview.setAdapter(adapter);
		adapter.onCommunityCLick(new PropertylistAdapter.CommunityCallBack() {

			@Override
			public void itemCLick(int position) {
				// An identity of -1 leads to the join confirmation; any other value switches
				// straight to the tapped property.
				if(communitylist.get(position).getIdentity()==-1){
					showDeleteDialog(position);
				}
				else{
					// The globals are written before the running MainPropertyActivity is finished
					// and a new one is started, so the new screen starts after they already hold
					// this property.
					ChatglobalDef.propertyid=communitylist.get(position).getId();
					ChatglobalDef.propertyidentity=communitylist.get(position).getIdentity();
					ChatglobalDef.propertycommunityid=communitylist.get(position).getCommunityId();
					// The update-time request is not awaited; the switch goes ahead at once.
					setPropertyupdateTime(communitylist.get(position).getId());
					MainPropertyActivity.instance.finish();
					Intent intent=new Intent(JoinPropertyActivity.this,MainPropertyActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});

		tv_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Non-empty text only updates search, and the fetch waits for the search button;
				// clearing the box resets search to "null" and refreshes.
				if(s.length()!=0){
					search=tv_search.getText().toString();
				}
				else{
					search="null";
					onRefresh();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		adress_tv.setText(address);
		// setText fires the watcher above, which copies the same text back into search.
		if(!search.equals("null")){
			tv_search.setText(search);
		}
	}
	/**
	 * Asks for confirmation to join the tapped property; OK calls addProperty with that item's id,
	 * and both buttons dismiss the dialog.
	 */
	private void showDeleteDialog(final int position){
		deleteDialog=new Dialog(JoinPropertyActivity.this,R.style.Dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog, null);
		deleteDialog.setContentView(view);
		TextView deleteOK = (TextView) view.findViewById(R.id.autoupdate_ok);
		deleteOK.setText("确定");
		TextView deleteel = (TextView) view.findViewById(R.id.autoupdate_cancel);
		deleteel.setText("取消");

		TextView textView=(TextView)view.findViewById(R.id.autoupdate_text);
		textView.setText("确定要加入该物业吗？");
		textView.setGravity(Gravity.CENTER);

		//点击确定
		deleteOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addProperty(communitylist.get(position).getId(),position);
				deleteDialog.dismiss();
			}
		});
		//点击取消
		deleteel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteDialog.dismiss();
			}
		});

		deleteDialog.show();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A new LocationService is built on each resume and stopped in onPause, so each return to
		// the screen waits for a fresh fix and, through the listener, a fresh refresh.
		locationService = new LocationService(getApplicationContext());
		LocationClientOption option = locationService.getDefaultLocationClientOption();
		option.setOpenGps(true);
		// GPS is on with a 500 ms scan interval; the listener stops the service after the first
		// accepted fix.
		option.setScanSpan(500);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		locationService.setLocationOption(option);
		locationService.registerListener(myListener);
		locationService.start();
	}
	@Override
	protected void onPause() {
		super.onPause();
		locationService.stop();
	}
	private void getCommunityist() {
		PropertyPresenter presenter = new PropertyPresenter();
		// Sends the user id, coordinates, search term, three region levels, page and page size 10.
		presenter.getPropertylistinfo(userId, lon, lat,search,province,city,district, page,10,new BaseCallBack<BaseResponse<List<MainPropertyInfo>>>() {

			@Override
			public void onSuccess(
					BaseResponse<List<MainPropertyInfo>> model) {
				super.onSuccess(model);
				if(model.getStatusCode()==0){
					communitylist.addAll(model.getData());
					// communitylist is never null here, so only an empty accumulated list shows
					// the empty message and hides the grid.
					if(communitylist==null || communitylist.size()<=0){
						nocontent_rela.setVisibility(View.VISIBLE);
						nocontent_tip.setText("没有物业可加入");
						com_listview.setVisibility(View.GONE);
					}
					else{
						nocontent_rela.setVisibility(View.GONE);
						com_listview.setVisibility(View.VISIBLE);
						adapter.setShopFloorInfos(communitylist);
						// Re-enabled on each non-empty response so that a new refresh can load
						// more after an earlier short page turned it off.
						com_listview.setLoadMoreEnabled(true);
						// Compares the latest page, not the accumulated list, against the page
						// size of 10.
						if(model.getData().size()<10){
							com_listview.setLoadMoreEnabled(false);
						}
					}

				}
			}
		});
	}
	/**
	 * 加入物业
	 */
	private void addProperty(long propertyId,final int position){
		// The item is captured up front so the success callback still has it even if a refresh
		// clears communitylist in the meantime.
		final MainPropertyInfo info=communitylist.get(position);
		JSONObject joo=new JSONObject();
		try {
			joo.put("propertyId", propertyId);
			joo.put("userId", SharedPreferencesControl.getInstance().getUserId2());
			// The body carries propertyId, the stored user id, masterId 0, type 0 and empty tags;
			// a put failure is only logged and the request is still sent.
			joo.put("masterId", 0);
			joo.put("type", 0);
			joo.put("tags", "");

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		PropertyPresenter presenter = new PropertyPresenter();
		presenter.addproResident(joo, new BaseCallBack<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				if (model.getStatusCode()==0) {
					// On success the globals take this property with identity 0, and the same
					// switch as a direct tap follows.
					ChatglobalDef.propertyid=info.getId();
					ChatglobalDef.propertyidentity=0;
					ChatglobalDef.propertycommunityid=info.getCommunityId();
					setPropertyupdateTime(info.getId());
					MainPropertyActivity.instance.finish();
					Intent intent=new Intent(JoinPropertyActivity.this,MainPropertyActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
	}
	private void setPropertyupdateTime(long id){
		JSONObject jsonObject=new JSONObject();
		try {
			// Posts {"id": id}; a status of 0 in the reply triggers nothing further.
			jsonObject.put("id",id);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		System.out.println("---------刷新物业时间-----------"+jsonObject);
		PropertyPresenter presenter=new PropertyPresenter();
		presenter.updatePropertyTime(jsonObject, new BaseCallBack<BaseResponse>() {

			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				if(model.getStatusCode()==0){

				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hometitle_fanhui:
			finish();
			break;
		case R.id.search_btn:
			onRefresh();
			break;
		case R.id.adress_tv:
			AddressPopu();
			break;

		default:
			break;
		}
	}
	@Override
	public void onRefresh() {
		// Runs on the main thread 1000 ms later. The page reset and list clear happen only then,
		// and setReFreshComplete is called as soon as the request is sent, not when it returns.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				page=1;
				if(communitylist!=null){
					communitylist.clear();
				}
				getCommunityist();
				com_listview.setReFreshComplete();
			}
		}, 1000);

	}
	@Override
	public void onLoadMore() {
		// Same one-second delay as refresh; page is always raised because the list is never null,
		// and completion is signalled before the response arrives.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if(communitylist!=null){
					page++;
				}
				getCommunityist();
				com_listview.setloadMoreComplete();
			}
		}, 1000);

	}
	
	/**
	 * 地址选择
	 */
	private void AddressPopu(){
		final AreaSelectCommon area =new AreaSelectCommon(JoinPropertyActivity.this,getWindowManager());
		area.initAddressPopu();
		area.setUpViews("");
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the window to 40% while the area popup is open; confirm, cancel and dismiss each
		// restore full alpha.
		lp.alpha = 0.40f;
		getWindow().setAttributes(lp);
		// A one-element array lets the anonymous listeners set and read the flag.
		final boolean[] confirmed = {false};
		area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lp.alpha = 1f;
                getWindow().setAttributes(lp);
                confirmed[0] = true;
                area.setPopuDismiss(area.popupAddress);

				// Confirm only updates the region fields and the label; the list is fetched again
				// on the next search or refresh.
				province = area.getPro();
				city = area.getCity();
				district = area.getdistrict();
				// Picker values are one-based. For 1, 24, 26 or 31 the second level is used as the
				// district and city is forced to 0; e.g. province 24, city 3 gives province 23,
				// district 2, city 0 and the label city[24][3]. Otherwise each level drops by one;
				// e.g. 5, 2, 0 gives 4, 1, -1, which labels city[5][2].
				if (province == 1 || province == 24 || province == 26 || province == 31) {
					province = province - 1;
					district = city - 1;
					city = 0;
					if (district == -1) {
						adress_tv.setText(ProvincesUtils.province[province + 1]);
					} else {
						adress_tv.setText(ProvincesUtils.city[province + 1][district + 1]);
					}
				} else {
					province = province - 1;
					city = city - 1;
					district = district - 1;
					if (city == -1 && district == -1) {// 省
						adress_tv.setText(ProvincesUtils.province[province + 1]);
					} else if (city > -1 && district == -1) {// 市
						adress_tv.setText(ProvincesUtils.city[province + 1][city + 1]);
					} else {// 区
						adress_tv.setText(ProvincesUtils.county[province + 1][city + 1][district + 1]);
					}
				}
			}
		});
		area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);

				// Cancel clears every region level to -1 and shows "不限" without fetching again.
				province=-1;
				city=-1;
				district=-1;
                adress_tv.setText("不限");
            }
		});
		// Dismissing after confirm recomputes the same fields as confirm but leaves the label
		// unchanged; back or a tap outside leaves the fields as they were.
		area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
				if (!confirmed[0]) {
					return;
				}
				province = area.getPro();
				city = area.getCity();
				district = area.getdistrict();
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
	/**
	 * The same listener instance is registered on every resume.
	 */
	private BDLocationListener myListener = new MyLocationListener();
	/**
	 * 实现实时位置回调监听
	 *
	 */
	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			int errorcode = location.getLocType();
			// Only location types 61 and 161 are accepted as a fix; any other type restarts the
			// service to try again.
			if (errorcode == 61 || errorcode == 161) {
				// The coordinates are formatted through NumberUtil.doublepoit and parsed back into
				// doubles.
				lon = Double.valueOf(NumberUtil.doublepoit(location.getLongitude()));
				lat = Double.valueOf(NumberUtil.doublepoit(location.getLatitude()));
				onRefresh();
				// Stopping after the first accepted fix keeps later callbacks from setting off
				// more refreshes.
				locationService.stop();
			} else {
				locationService.start();
			}
		}
	}


}
