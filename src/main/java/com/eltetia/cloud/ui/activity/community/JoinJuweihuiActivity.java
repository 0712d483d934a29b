/*
 * Lists communities near the user, or matching a keyword and area, and lets the user join one,
 * switch to one or pick one for binding. Fixes from the Baidu location service set lon and lat and
 * trigger onRefresh, which resets to page 1 and calls getCommunityist. onLoadMore advances the
 * page and calls it again, and each page of 10 is appended to communitylist. A tap is routed by
 * setcommunity and the entry's identity to a result return, a join request or a direct switch. The
 * last two write the chosen community into ChatglobalDef and restart MainCommunityActivity. The
 * area picker and the search box only change the query fields used by the next request.
 */
package com.eltetia.cloud.ui.activity.community;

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
import com.eltetia.cloud.http.bean.CommunityInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinJuweihuiActivity extends BaseActivity implements View.OnClickListener,XRecycleView.OnRefreshAndLoadMoreListener {
	private XRecycleView com_listview;
	private LocationService locationService;
	private EditText tv_search;
	private ImageView search_btn;
	private TextView adress_tv,nocontent_tip;
	private CommunitylistAdapter adapter;
	private List<CommunityInfo> communitylist=new ArrayList<CommunityInfo>();
	/**
	 * Stays 0 here and is sent as-is as the user id in the list request.
	 */
	private long userId = 0;//用户id
	private double lon;
	private double lat;
	/**
	 * The literal string "null" stands for no keyword and is what the list request sends when the
	 * box is empty.
	 */
	private String search="null";
	/**
	 * -1 at any of the three levels means no restriction on that level; AddressPopu sets them from
	 * the picker.
	 */
	private int province=-1;
	private int city=-1;
	private int district=-1;
	private String address;
	/**
	 * 1 when started to choose a community for binding; a tap then returns the choice instead of
	 * switching community.
	 */
	private int setcommunity;
	/**
	 * 1-based page number for the list request.
	 */
	private int page=1;
	private RelativeLayout nocontent_rela;
	Dialog deleteDialog;

	private BDLocationListener myListener = new MyLocationListener();
	private class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			int errorCode = location.getLocType();
			// Codes 61 and 161 count as a usable fix; any other code restarts the service to try
			// again.
			if(errorCode == 61 || errorCode == 161){
				lon=NumberUtil.doublepoit(location.getLongitude());
				lat=NumberUtil.doublepoit(location.getLatitude());
				// The first accepted fix reloads the list from the first page and ends locating.
				onRefresh();
				locationService.stop();
			} else {
				locationService.start();
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joinjuweihuilist);
		province=getIntent().getIntExtra("province", -1);
		city=getIntent().getIntExtra("city", -1);
		district=getIntent().getIntExtra("district", -1);
		// An incoming keyword is also put into the search box at the end of onCreate.
		search=getIntent().getStringExtra("search");
		if (search == null) {
			search = "null";
		}
		address=getIntent().getStringExtra("address");
		setcommunity=getIntent().getIntExtra("setcommunity", 0);
		TextView name=(TextView) findViewById(R.id.hometitle_name);
		if (setcommunity==1) {
			name.setText("选择所属居委会");
		}else {
			name.setText("居委会");
		}
		findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
		adress_tv=(TextView) findViewById(R.id.adress_tv);
		adress_tv.setOnClickListener(this);
		tv_search = (EditText) findViewById(R.id.tv_search);
		nocontent_rela=(RelativeLayout) findViewById(R.id.nocontent_rela);
		nocontent_tip=(TextView) findViewById(R.id.nocontent_tip);
		search_btn=(ImageView) findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);
		com_listview = (XRecycleView) findViewById(R.id.com_listview);
		com_listview.setLoadMoreEnabled(true);
		com_listview.setRefreshAndLoadMoreListener(this);
		com_listview.setLayoutManager(new GridLayoutManager(this,2));
		adapter=new CommunitylistAdapter(this);
		com_listview.setAdapter(adapter);
		adapter.onCommunityCLick(new CommunitylistAdapter.CommunityCallBack() {
			@Override
			public void itemCLick(int position) {
				// There are three outcomes. In binding mode the entry is offered back to the
				// caller. Identity -1 asks to join first. Any other identity switches straight to
				// that community by storing its id, identity and tags globally, recording the
				// switch on the server and replacing the running MainCommunityActivity with a new
				// one.
				if (setcommunity==1) {
					showtipDialog(communitylist.get(position));
				}else if (communitylist.get(position).getIdentity() == -1) {
					showDeleteDialog(position);
				}else {
					ChatglobalDef.communityid = communitylist.get(position).getId();
					ChatglobalDef.communityidentity = communitylist.get(position).getIdentity();
					ChatglobalDef.communityidtags = communitylist.get(position).getTags();
					setCommunityupdateTime(communitylist.get(position).getId());
					MainCommunityActivity.instance.finish();
					Intent intent = new Intent(JoinJuweihuiActivity.this,MainCommunityActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});

		tv_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A non-empty box only records the term, and the list is reloaded by the search
				// button. Clearing the box resets the term to "null" and reloads at once.
				if (s.length() != 0) {
					search = tv_search.getText().toString();
				} else {
					search = "null";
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
	   // Setting the text here fires the watcher above, which copies the same term into search.
	   if (!search.equals("null")) {
		   tv_search.setText(search);
	}
	}
	private void showtipDialog(final CommunityInfo info) {
		final Dialog setDialog = new Dialog(this , R.style.Dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog, null);
		setDialog.setContentView(view);
		TextView deletePictt = (TextView)view.findViewById(R.id.autoupdate_ok);
		deletePictt.setText("确定");
		TextView cancel = (TextView) view.findViewById(R.id.autoupdate_cancel);
		cancel.setText("取消");
		TextView deletetip = (TextView)view.findViewById(R.id.autoupdate_text);
		deletetip.setText("您确定要将物业绑定到当前居委会下吗？");
		deletetip.setGravity(Gravity.CENTER);
		deletePictt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent();
				intent.putExtra("communityinfo",info);
				// The caller receives result code 1 with the CommunityInfo under "communityinfo".
				setResult(1, intent);
				finish();
				setDialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setDialog.dismiss();
			}
		});
		setDialog.show();
	}
	private void showDeleteDialog(final int position) {
		deleteDialog = new Dialog(this , R.style.Dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog, null);
		deleteDialog.setContentView(view);
		TextView deletePictt = (TextView)view.findViewById(R.id.autoupdate_ok);
		deletePictt.setText("确定");
		TextView cancel = (TextView) view.findViewById(R.id.autoupdate_cancel);
		cancel.setText("取消");
		TextView deletetip = (TextView)view.findViewById(R.id.autoupdate_text);
		deletetip.setText("确定要加入该居委会吗？");
		deletetip.setGravity(Gravity.CENTER);
		deletePictt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The entry is read by position when confirmed; addCommunity reads the same
				// position again for the id and tags it stores.
				addCommunity(communitylist.get(position).getId(),position);
				deleteDialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deleteDialog.dismiss();
			}
		});
		deleteDialog.show();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A new service is built on each resume and stopped in onPause; the listener keeps
		// restarting it until an accepted fix arrives.
		locationService = new LocationService(getApplicationContext());
		LocationClientOption mOption = locationService.getDefaultLocationClientOption();
		mOption.setOpenGps(true);
		// Requests a fix every 500 ms with GPS on in high-accuracy mode.
		mOption.setScanSpan(500);
		mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		locationService.setLocationOption(mOption);
		locationService.registerListener(myListener);
		locationService.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		locationService.stop();
	}

	private void getCommunityist() {
		System.out.println("-----查社区-------"+lon+"："+lat+"："+search+"："+province+"："+city+"："+district);
		CommunityPresenter presenter=new CommunityPresenter();
		// The page size of 10 here is the same number the end-of-data check below compares
		// against.
		presenter.getCommunitylistinfo(userId, lon, lat, search, province, city, district, page, 10, new BaseCallBack<BaseResponse<List<CommunityInfo>>>(){
			@Override
			public void onSuccess(BaseResponse<List<CommunityInfo>> model) {
				super.onSuccess(model);
					if (model.getStatusCode() == 0) {
						// Results are appended, so a fresh first page needs the list cleared
						// beforehand, as onRefresh does. A non-zero status leaves the list and the
						// views unchanged.
						communitylist.addAll(model.getData());
						if (communitylist!=null&&communitylist.size()>0) {
							nocontent_rela.setVisibility(View.GONE);
							com_listview.setVisibility(View.VISIBLE);
							adapter.setShopFloorInfos(communitylist);
							com_listview.setLoadMoreEnabled(true);
							// Load-more stays off while the last page held fewer than 10
							// entries.
							if (model.getData().size()<10) {
								com_listview.setLoadMoreEnabled(false);
							}
						}else {
							// Reached only when the accumulated list is empty, which happens when
							// the first page came back empty.
							nocontent_rela.setVisibility(View.VISIBLE);
							nocontent_tip.setText("没有居委会可加入");
							com_listview.setVisibility(View.GONE);
						}
					}
			}
		});
	}

	private void addCommunity(long communityId,final int position) {
		final CommunityInfo info = communitylist.get(position);
		JSONObject js = new JSONObject();
		try {
			js.put("communityId", communityId);
			// A JSONException is only printed, and the request still goes out with whatever fields
			// were added.
			js.put("userId", SharedPreferencesControl.getInstance().getUserId2());
			js.put("masterId",0);
			js.put("type",0);
			js.put("tags","");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CommunityPresenter communityPresenter = new CommunityPresenter();
		communityPresenter.addmcResident(js, new BaseCallBack<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				// On success the user counts as a member with identity 0, and the same switch as a
				// direct tap follows.
				if (model.getStatusCode() == 0) {
					ChatglobalDef.communityid = info.getId();
					ChatglobalDef.communityidentity = 0;
					ChatglobalDef.communityidtags = info.getTags();
					setCommunityupdateTime(info.getId());
					MainCommunityActivity.instance.finish();
					Intent intent = new Intent(JoinJuweihuiActivity.this,MainCommunityActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
	}
	private void setCommunityupdateTime(long communityId) {
		JSONObject js = new JSONObject();
		try {
			js.put("userId", SharedPreferencesControl.getInstance().getUserId2());
			js.put("communityId", communityId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	  System.out.println("---------刷新居委会时间-----------"+js);
		CommunityPresenter communityPresenter = new CommunityPresenter();
		communityPresenter.updateCommunityTime(js, new BaseCallBack<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				// The reply is not acted on; the caller moves on without waiting for it.
				model.getStatusCode();
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search_btn:
				onRefresh();
				break;
		case R.id.hometitle_fanhui:
			finish();
			break;
		case R.id.adress_tv:
			AddressPopu();
			break;
		}
	}
	@Override
	public void onRefresh() {
		// Runs after a 1000 ms delay. The page reset and the clear must come before the request
		// because results are appended. The refresh indicator is closed once the request is sent,
		// not when it answers.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				page=1;
				if (communitylist!=null) {
					communitylist.clear();
				}
				getCommunityist();
				com_listview.setReFreshComplete();
			}
		}, 1000);
	}
	@Override
	public void onLoadMore() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (communitylist!=null) {
					// Moves to the next page before requesting, and the new page is appended after
					// the existing entries.
					page+=1;
				}
				getCommunityist();
				com_listview.setloadMoreComplete();
			}
		}, 1000);
	}
	private void AddressPopu() {

		final AreaSelectCommon area = new AreaSelectCommon(this,getWindowManager());
		area.initAddressPopu();
		area.setUpViews("");
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the window to 40% while the picker is open; confirm, cancel and dismiss each set
		// alpha back to 1.
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		// One-element array so the listeners can set the flag; it tells onDismiss whether confirm
		// was pressed.
		final boolean[] confirmed = {false};
		area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
				confirmed[0] = true;
				area.setPopuDismiss(area.popupAddress);
				// The list is not reloaded here; the new area is used by the next refresh, search
				// or load-more.
				province=area.getPro();
				city=area.getCity();
				district=area.getdistrict();
				// 这几个省级编号的城市选项即为区县
				if (province == 1 || province== 24 || province == 26 || province == 31) {
					// For these provinces the second picker level is stored as the district, with
					// city 0. For example, picker (1, 3, x) gives province 0, city 0, district 2
					// and the label city[1][3].
					province -= 1;
					district = city-1;
					city = 0;
					if (district == -1 ) {
						adress_tv.setText(ProvincesUtils.province[province + 1]);
					}
					else{
						adress_tv.setText(ProvincesUtils.city[province + 1][district + 1]);
					}
				} else {
					// Each level is shifted down by one, so a picker 0 becomes -1, the
					// unrestricted value. For example, picker (5, 0, 0) gives province 4, city -1,
					// district -1 and the label province[5].
					province -= 1;
					city -= 1;
					district -= 1;
					if (city == -1 && district == -1) {
						adress_tv.setText(ProvincesUtils.province[province + 1]);
					} else if (city > -1 && district == -1) {
						adress_tv.setText(ProvincesUtils.city[province + 1][city + 1]);
					} else {
						adress_tv.setText(ProvincesUtils.county[province + 1][city + 1][district + 1]);
					}
				}
			}
		});
		area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
				area.setPopuDismiss(area.popupAddress);
				// Cancel clears the area filter back to no restriction instead of keeping the
				// previous choice, and the label shows "不限".
				province=-1;
				city=-1;
				district=-1;
				adress_tv.setText("不限");
			}
		});
		area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
				if (!confirmed[0]) {
					return;
				}
				// Only a confirmed choice is read here: back or a tap outside leaves the area as it
				// was. It is recomputed from the picker with the same shifts as confirm, but the
				// label is not updated.
				province=area.getPro();
				city=area.getCity();
				district=area.getdistrict();
				if (province == 1 || province== 24 || province == 26 || province == 31) {
					province -= 1;
					district = city-1;
					city = 0;
				} else {
					province -= 1;
					city -= 1;
					district -= 1;
				}
			}
		});
	}
}
