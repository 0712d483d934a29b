/*
 * Builds a friend-search form: a list of criteria rows where tapping a row either opens a
 * name-input screen or shows a bottom popup holding one or more WheelViews. onChanged records each
 * wheel's current row as an integer code and a display label whenever the wheel moves. Each
 * popup's confirm button copies that label into typelist at the tapped row's index and rebuilds
 * the list adapter so the row shows it. The address popup chains three wheels, so a province
 * change reloads cities and a city change reloads districts. The search button packs the integer
 * codes into a Bundle for Search_Result_Activity.
 */
package com.eltetia.cloud.ui.activity.newotherhouse;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.activity.InputNameActivity;
import com.eltetia.cloud.ui.activity.newmian.task.DoEveryDayTaskHelper;
import com.eltetia.cloud.ui.adapter.Search_Adapter;
import com.eltetia.cloud.ui.adapter.Search_Terms_Adapter;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索进入项目界面 首先设置好文本
 */
public class Search_Term_FrendActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {
	public LayoutInflater inflater;
	private TextView text;
	/**
	 * Each popup is created on first open and reused after that, except the marriage popup, which
	 * its cancel button drops so the next open builds a new one.
	 */
	private PopupWindow popupAge, popupSex, popupAddress, popupDegrees, popupMarriage, popupOnline, popupHead;
	private ListView search_term_listview;
	private List<String> nameList = new ArrayList<String>();
	private Search_Adapter search_adapter;
	private String serchName;
	/**
	 * typelist holds the value text shown for each criteria row, indexed by list position, and
	 * every confirm handler edits it in place.
	 */
	private String[] beans, typelist, marriage, online;
	/**
	 * Only agehashList gets entries, filled from beans in onCreate; the other five lists stay
	 * empty here and back their adapters as they are.
	 */
	private ArrayList<HashMap<String, Object>> agehashList = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> degreeshashList = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> sexhashList = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> marriagehashList = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> onlinehashList = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> headhashList = new ArrayList<HashMap<String, Object>>();
	private Search_Terms_Adapter search_Term_Adapter, search_sex_Adapter, search_degrees_Adapter, search_marriage_Adapter,
			search_online_Adapter, search_head_Adapter;
	private View search_age_popu, search_sex_popu, search_address_popu, search_degrees_popu, search_marriage_popu,
			search_online_popu, search_head_popu;
	private WheelView search_age_populistview, search_sex_populistview, search_degrees_populistview,
			search_marriage_populistview, search_online_populistview, search_head_populistview;
	private TextView search_term_button, hometitle_name, search_age_popuconfirm_cancel, search_age_popuconfirm_submit,
			search_sex_popuconfirm_cancel, search_sex_popuconfirm_submit, search_address_popuconfirm_cancel,
			search_address_popuconfirm_submit, search_degrees_popuconfirm_cancel, search_degrees_popuconfirm_submit,
			search_marriage_no, search_marry_ok, search_online_no, search_online_ok, search_head_no, search_head_ok;
	/**
	 * startAge and endAge are set only by onChanged from the age wheel's row, so until that wheel
	 * moves both stay 0 and the search sends 0 to 0.
	 */
	private int startAge, endAge, allage;
	/**
	 * These are the codes sent with the search; all but edu are the raw wheel row at the last
	 * move.
	 */
	int serchSex, headImg, onLine, edu, isMarry;
	private LayoutInflater inflaters;
	/**
	 * Display labels for the current wheel rows, copied into typelist when the matching popup is
	 * confirmed.
	 */
	private String mage;
	protected String msex;
	protected String mdegrees;
	protected String mmarriage;
	protected String monline;
	protected String mhead;
	protected int marriagePosition = -1;
	protected int onlinePosition = -1;
	/**
	 * pro and city hold the wheel row minus one once updateAreas has run, so the first row of each
	 * wheel becomes -1.
	 */
	int pro = -1;
	int city = -1;

	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;

	private String mCurrentProviceName;
	private String mCurrentCityName;
	private String mCurrentDistrictName;
	private int windowWidth;
	private int windowHeight;
	/**
	 * Index of the last tapped criteria row; every confirm handler and onActivityResult write
	 * typelist[position], so the label lands on whichever row opened the popup.
	 */
	protected int position;
	/**
	 * Same minus-one code as pro and city; it stays -1 until the district wheel itself is moved.
	 */
	int district = -1;

	/**
	 * Request code for the name screen; onActivityResult also compares the result code against
	 * this value.
	 */
	int NAME_NUM = 0;

	private View home_title_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_term_layout);
		// All codes are reset on each creation, so a recreated activity starts with an empty
		// search.
		allage = 0;
		startAge = 0;
		endAge = 0;// 除名字不给定初始值，其他均给初始值
		serchSex = 0;
		headImg = 0;
		onLine = 0;
		pro = -1;
		city = -1;
		district = -1;
		edu = 0;
		isMarry = 0;
		// beans fills the age hash list; typelist starts with the default text for each row and is
		// then overwritten by the selections.
		beans = getResources().getStringArray(R.array.search_term_beans_array);
		typelist = getResources().getStringArray(R.array.search_term_type_array);// 用来改变Item中的文本显示
		inflaters = LayoutInflater.from(this);
		Display disPlay = this.getWindowManager().getDefaultDisplay();
		windowWidth = disPlay.getWidth();
		windowHeight = disPlay.getHeight();
		text = (TextView) this.findViewById(R.id.hometitle_fanhui);
		text.setText(getString(R.string.callback));
		text.setOnClickListener(this);
		home_title_layout = findViewById(R.id.search_term_title);
		// The order of these labels sets the row positions that the switch in onItemClick relies
		// on: 0 name, 1 age, 2 sex, 3 address, 4 education, 5 marriage.
		nameList.add(getString(R.string.personal_home_name));// name
		nameList.add(getString(R.string.personal_home_nianling));// age
		nameList.add(getString(R.string.personal_home_sex));
		nameList.add(getString(R.string.weibohome_data_address));
		nameList.add(getString(R.string.yx_xl_friend_infoserch_tv_education));
		nameList.add(getString(R.string.yx_xl_friend_infoserch_tv_marrage));
		search_term_button = (TextView) this.findViewById(R.id.search_term_button);
		// Popup content views are inflated once with no parent and kept for the activity's life;
		// the PopupWindows wrap these same views each time they are shown.
		search_age_popu = this.getLayoutInflater().inflate(R.layout.search_age_popu, null);
		search_sex_popu = this.getLayoutInflater().inflate(R.layout.search_sex_popu, null);
		search_address_popu = this.getLayoutInflater().inflate(R.layout.search_address_popu, null);
		search_degrees_popu = this.getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
		search_marriage_popu = this.getLayoutInflater().inflate(R.layout.search_marriage_popu, null);
		search_online_popu = this.getLayoutInflater().inflate(R.layout.search_online_popu, null);
		search_head_popu = this.getLayoutInflater().inflate(R.layout.search_head_popu, null);
		search_age_populistview = (WheelView) search_age_popu.findViewById(R.id.search_name_populistview);
		search_age_popuconfirm_cancel = (TextView) search_age_popu.findViewById(R.id.search_age_popuconfirm_cancel);
		search_age_popuconfirm_submit = (TextView) search_age_popu.findViewById(R.id.search_age_popuconfirm_submit);
		search_age_popuconfirm_cancel.setOnClickListener(this);
		search_age_popuconfirm_submit.setOnClickListener(this);
		// The listener is registered before the adapter is attached, and the current row is read
		// right after, so allage and mage start at the wheel's first row and a confirm without
		// moving shows that label.
		search_age_populistview.addChangingListener(this);// 注册活动事件
		search_age_populistview.setVisibleItems(1);
		search_age_populistview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.ages));
		allage = search_age_populistview.getCurrentItem();
		mage = FindFriendUtil.ages[allage];
		search_sex_populistview = (WheelView) search_sex_popu.findViewById(R.id.search_sex_populistview);
		search_sex_popuconfirm_cancel = (TextView) search_sex_popu.findViewById(R.id.search_sex_popuconfirm_cancel);
		search_sex_popuconfirm_submit = (TextView) search_sex_popu.findViewById(R.id.search_sex_popuconfirm_submit);
		search_sex_popuconfirm_cancel.setOnClickListener(this);
		search_sex_popuconfirm_submit.setOnClickListener(this);
		search_sex_populistview.addChangingListener(this);// 注册活动事件
		search_sex_populistview.setVisibleItems(1);
		search_sex_populistview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.sexs));
		// The sex, degree, marriage, online and head wheels repeat the age setup: find wheel and
		// buttons, register listeners, attach labels, and seed the code and label from the current
		// row.
		serchSex = search_sex_populistview.getCurrentItem();
		msex = FindFriendUtil.sexs[serchSex];
		search_degrees_populistview = (WheelView) search_degrees_popu.findViewById(R.id.search_degrees_populistview);
		search_degrees_popuconfirm_cancel = (TextView) search_degrees_popu
				.findViewById(R.id.search_degrees_popuconfirm_cancel);
		search_degrees_popuconfirm_submit = (TextView) search_degrees_popu
				.findViewById(R.id.search_degrees_popuconfirm_submit);
		search_degrees_popuconfirm_cancel.setOnClickListener(this);
		search_degrees_popuconfirm_submit.setOnClickListener(this);
		search_degrees_populistview.addChangingListener(this);// 注册活动事件
		search_degrees_populistview.setVisibleItems(1);
		search_degrees_populistview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.degrees));
		edu = search_degrees_populistview.getCurrentItem();
		mdegrees = FindFriendUtil.degrees[edu];
		search_marriage_populistview = (WheelView) search_marriage_popu.findViewById(R.id.search_marriage_populistview);
		search_marriage_no = (TextView) search_marriage_popu.findViewById(R.id.search_marriage_no);
		search_marry_ok = (TextView) search_marriage_popu.findViewById(R.id.search_marry_ok);
		search_marriage_no.setOnClickListener(this);
		search_marry_ok.setOnClickListener(this);
		search_marriage_populistview.addChangingListener(this);// 注册活动事件
		search_marriage_populistview.setVisibleItems(1);
		search_marriage_populistview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.maritalstatus));
		isMarry = search_marriage_populistview.getCurrentItem();
		mmarriage = FindFriendUtil.maritalstatus[isMarry];
		search_online_populistview = (WheelView) search_online_popu.findViewById(R.id.search_online_populistview);
		search_online_no = (TextView) search_online_popu.findViewById(R.id.search_online_no);
		search_online_ok = (TextView) search_online_popu.findViewById(R.id.search_online_ok);
		search_online_no.setOnClickListener(this);
		search_online_ok.setOnClickListener(this);
		search_online_populistview.addChangingListener(this);// 注册活动事件
		search_online_populistview.setVisibleItems(1);
		search_online_populistview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.online));
		onLine = search_online_populistview.getCurrentItem();
		monline = FindFriendUtil.online[onLine];
		search_head_populistview = (WheelView) search_head_popu.findViewById(R.id.search_head_populistview);
		search_head_no = (TextView) search_head_popu.findViewById(R.id.search_head_no);
		search_head_ok = (TextView) search_head_popu.findViewById(R.id.search_head_ok);
		search_head_no.setOnClickListener(this);
		search_head_ok.setOnClickListener(this);
		search_head_populistview.addChangingListener(this);// 注册活动事件
		search_head_populistview.setVisibleItems(1);
		search_head_populistview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.head));
		headImg = search_head_populistview.getCurrentItem();
		mhead = FindFriendUtil.head[headImg];
		// Each map keeps the label under the key "city" and a false "checked" flag.
		for (int i = 0; i < beans.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("city", beans[i]);
			map.put("checked", false);
			agehashList.add(map);
		}
		search_Term_Adapter = new Search_Terms_Adapter(this, agehashList);
		search_sex_Adapter = new Search_Terms_Adapter(this, sexhashList);
		search_degrees_Adapter = new Search_Terms_Adapter(this, degreeshashList);
		search_marriage_Adapter = new Search_Terms_Adapter(this, marriagehashList);
		search_online_Adapter = new Search_Terms_Adapter(this, onlinehashList);
		search_head_Adapter = new Search_Terms_Adapter(this, headhashList);
		search_term_button.setOnClickListener(this);
		hometitle_name = (TextView) this.findViewById(R.id.hometitle_name);
		search_term_listview = (ListView) this.findViewById(R.id.search_term_listview);
		// The list shows nameList as labels and typelist as values; every later change rebuilds
		// this adapter with the edited typelist rather than notifying it.
		search_adapter = new Search_Adapter(this, nameList, 0, 0, typelist);
		search_term_listview.setAdapter(search_adapter);
		hometitle_name.setText(getString(R.string.search_tiaojian));
		search_term_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stored before dispatch so the popup's confirm handler knows which typelist entry
				// to overwrite.
				Search_Term_FrendActivity.this.position = position;
				switch (position) {
				case 0:
					// The name is entered on a separate screen and comes back through
					// onActivityResult.
					Intent intent = new Intent(Search_Term_FrendActivity.this, InputNameActivity.class);
					intent.putExtra("name", "姓名");// 把参数输出去传到另一个类
					startActivityForResult(intent, NAME_NUM);
					break;
				case 1:
					initAgePopu();
					break;
				case 2:
					initSexPopu();
					break;
				case 3:
					initAddressPopu();
					break;
				case 4:
					initDegreesPopu();
					break;
				case 5:
					initMarriagePopu();
					break;
				case 6:
					initOnlinePopu();
					break;
				case 7:
					initHeadPopu();
					break;
				}
			}
		});
		// Must run after search_address_popu has been inflated above, because it looks up the
		// three address wheels inside that view.
		setUpViews();// 初始化wheel

		// Reports a daily task to DoEveryDayTaskHelper each time this screen is created.
		new DoEveryDayTaskHelper(this).finishTask(13, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String name;
		// Only the result code and a non-null Intent are checked; the request code is not, so any
		// returning child with result code 0 and data is taken as a name result.
		if (resultCode == NAME_NUM && data != null) {
			super.onActivityResult(requestCode, resultCode, data);
			name = data.getExtras().getString("name");
			serchName = name;
			// A null or empty name shows "不限" in the row, while serchName keeps the null or empty
			// value; a null becomes the string "null" at search time.
			if (serchName != null && !serchName.equals("") && serchName.length() != 0) {
				typelist[position] = serchName;
			} else {
				typelist[position] = "不限";
			}
			search_adapter = new Search_Adapter(this, nameList, 0, 0, typelist);
			search_term_listview.setAdapter(search_adapter);
		}
	}

	/**
	 * Wires the address popup's province, city and district wheels to the shared onChanged
	 * listener and the two address buttons, then fills the city and district wheels for the
	 * starting province.
	 */
	private void setUpViews() {
		mViewProvince = (WheelView) search_address_popu.findViewById(R.id.id_province);
		mViewCity = (WheelView) search_address_popu.findViewById(R.id.id_city);
		mViewDistrict = (WheelView) search_address_popu.findViewById(R.id.id_district);
		search_address_popuconfirm_cancel = (TextView) search_address_popu
				.findViewById(R.id.search_address_popuconfirm_cancel);
		search_address_popuconfirm_submit = (TextView) search_address_popu
				.findViewById(R.id.search_address_popuconfirm_submit);
		search_address_popuconfirm_cancel.setOnClickListener(this);
		search_address_popuconfirm_submit.setOnClickListener(this);
		// 添加change事件
		mViewProvince.addChangingListener(this);
		// 添加change事件
		mViewCity.addChangingListener(this);
		// 添加change事件
		mViewDistrict.addChangingListener(this);
		// The province row is set to 1 before the adapter is attached; updateCities then reads
		// whatever row the wheel reports.
		mViewProvince.setCurrentItem(1);
		mViewCity.setVisibleItems(1);// 设置显示行数
		mViewDistrict.setVisibleItems(1);// 设置显示行数
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, ProvincesUtils.province));
		updateCities();
	}

	/**
	 * Loads the city list for the current province row, resets the city wheel to its first row and
	 * cascades into updateAreas, so a province change always refreshes cities, districts and their
	 * codes.
	 */
	private void updateCities() {
		mCurrentProviceName = ProvincesUtils.province[mViewProvince.getCurrentItem()];
		String[] cities = ProvincesUtils.city[mViewProvince.getCurrentItem()];
		// A province with no city array still gets a wheel with one empty row.
		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * Reads the raw province and city rows, fills the district wheel and shifts both codes down by
	 * one; for example province row 3 and city row 0 end as pro 2 and city -1, with district -1.
	 */
	private void updateAreas() {
		pro = (mViewProvince.getCurrentItem());
		city = (mViewCity.getCurrentItem());
		mCurrentCityName = ProvincesUtils.city[mViewProvince.getCurrentItem()][mViewCity.getCurrentItem()];
		String[] areas = new String[] { "" };
		// The emptiness check uses pro while it still holds the raw province row; an empty county
		// array leaves a single empty district so areas[0] below has a value.
		if (ProvincesUtils.county[pro].length > 0) {
			areas = ProvincesUtils.county[mViewProvince.getCurrentItem()][mViewCity.getCurrentItem()];
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		mViewDistrict.setCurrentItem(0);// 默认行为选择第一行
		mCurrentDistrictName = areas[0];// 得到areas中的第一个值
		// Any change of province or city resets district, so the address submit shows no district
		// name until the district wheel is moved again.
		district = -1;
		pro -= 1;
		city -= 1;
	}

	/**
	 * Shows the age wheel popup at the bottom of the screen and dims the activity behind it until
	 * the popup is dismissed.
	 */
	private void initAgePopu() {
		if (popupAge == null) {
			popupAge = new PopupWindow(search_age_popu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Focusable with a background drawable lets outside touches and the back key dismiss the
		// popup; ColorDrawable(0) is fully transparent.
		popupAge.setFocusable(true);
		popupAge.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0);
		popupAge.setBackgroundDrawable(dw);
		// 设置半透明屏幕
		WindowManager.LayoutParams lp1 = getWindow().getAttributes();
		lp1.alpha = 0.4f;// 取值范围0-1.0
		getWindow().setAttributes(lp1);
		int layoutX = windowWidth / 5;
		// The anchor view only supplies the window token; the popup is placed at bottom center
		// with no offset.
		popupAge.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// The listener is set again on each open, replacing the previous one on the same reused
		// popup.
		popupAge.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp1 = getWindow().getAttributes();
				lp1.alpha = 1f;// 取值范围0-1.0
				getWindow().setAttributes(lp1);
			}
		});
	}

	/**
	 * Same lazy creation, dimming and bottom placement as initAgePopu, for the sex wheel.
	 */
	private void initSexPopu() {
		if (popupSex == null) {
			popupSex = new PopupWindow(search_sex_popu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		popupSex.setFocusable(true);
		popupSex.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0);
		popupSex.setBackgroundDrawable(dw);
		// 设置半透明屏幕
		WindowManager.LayoutParams lp1 = getWindow().getAttributes();
		lp1.alpha = 0.4f;// 取值范围0-1.0
		getWindow().setAttributes(lp1);
		int layoutX = windowWidth / 5;
		int layoutY = windowHeight / 2;
		popupSex.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupSex.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp1 = getWindow().getAttributes();
				lp1.alpha = 1f;// 取值范围0-1.0
				getWindow().setAttributes(lp1);
			}
		});
	}

	/**
	 * Same pattern for the address popup with its three chained wheels.
	 */
	private void initAddressPopu() {
		if (popupAddress == null) {
			popupAddress = new PopupWindow(search_address_popu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		popupAddress.setFocusable(true);
		popupAddress.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0);
		popupAddress.setBackgroundDrawable(dw);
		// 设置半透明屏幕
		WindowManager.LayoutParams lp1 = getWindow().getAttributes();
		lp1.alpha = 0.4f;// 取值范围0-1.0
		getWindow().setAttributes(lp1);
		int layoutX = windowWidth / 5;
		popupAddress.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp1 = getWindow().getAttributes();
				lp1.alpha = 1f;// 取值范围0-1.0
				getWindow().setAttributes(lp1);
			}
		});
	}

	/**
	 * Same pattern for the education wheel popup.
	 */
	private void initDegreesPopu() {
		if (popupDegrees == null) {
			popupDegrees = new PopupWindow(search_degrees_popu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		popupDegrees.setFocusable(true);
		popupDegrees.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0);
		popupDegrees.setBackgroundDrawable(dw);
		// 设置半透明屏幕
		WindowManager.LayoutParams lp1 = getWindow().getAttributes();
		lp1.alpha = 0.4f;// 取值范围0-1.0
		getWindow().setAttributes(lp1);
		int layoutX = windowWidth / 5;
		popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp1 = getWindow().getAttributes();
				lp1.alpha = 1f;// 取值范围0-1.0
				getWindow().setAttributes(lp1);
			}
		});
	}

	/**
	 * Same pattern for the marriage wheel popup; its cancel button nulls popupMarriage, so this
	 * branch may build a fresh PopupWindow over the same content view.
	 */
	private void initMarriagePopu() {
		if (popupMarriage == null) {
			popupMarriage = new PopupWindow(search_marriage_popu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		popupMarriage.setFocusable(true);
		popupMarriage.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0);
		popupMarriage.setBackgroundDrawable(dw);
		// 设置半透明屏幕
		WindowManager.LayoutParams lp1 = getWindow().getAttributes();
		lp1.alpha = 0.4f;// 取值范围0-1.0
		getWindow().setAttributes(lp1);
		int layoutX = windowWidth / 5;
		popupMarriage.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupMarriage.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp1 = getWindow().getAttributes();
				lp1.alpha = 1f;// 取值范围0-1.0
				getWindow().setAttributes(lp1);
			}
		});
	}

	/**
	 * Same pattern for the online wheel popup.
	 */
	private void initOnlinePopu() {
		if (popupOnline == null) {
			popupOnline = new PopupWindow(search_online_popu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		popupOnline.setFocusable(true);
		popupOnline.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0);
		popupOnline.setBackgroundDrawable(dw);
		// 设置半透明屏幕
		WindowManager.LayoutParams lp1 = getWindow().getAttributes();
		lp1.alpha = 0.4f;// 取值范围0-1.0
		getWindow().setAttributes(lp1);
		int layoutX = windowWidth / 5;
		int layoutY = windowHeight / 2;
		popupOnline.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupOnline.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp1 = getWindow().getAttributes();
				lp1.alpha = 1f;// 取值范围0-1.0
				getWindow().setAttributes(lp1);
			}
		});
	}

	/**
	 * Same pattern for the head-image wheel popup.
	 */
	private void initHeadPopu() {
		if (popupHead == null) {
			popupHead = new PopupWindow(search_head_popu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		popupHead.setFocusable(true);
		popupHead.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0);
		popupHead.setBackgroundDrawable(dw);
		// 设置半透明屏幕
		WindowManager.LayoutParams lp1 = getWindow().getAttributes();
		lp1.alpha = 0.4f;// 取值范围0-1.0
		getWindow().setAttributes(lp1);
		int layoutX = windowWidth / 5;
		int layoutY = windowHeight / 2;
		popupHead.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupHead.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp1 = getWindow().getAttributes();
				lp1.alpha = 1f;// 取值范围0-1.0
				getWindow().setAttributes(lp1);
			}
		});
	}

	/**
	 * One handler for the back text, every popup button and the search button, dispatched by view
	 * id. Codes change when a wheel moves, not on confirm, so cancelling only skips the label
	 * update; the moved values are still sent by a later search.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hometitle_fanhui:
			finish();
			break;
		case R.id.search_address_popuconfirm_cancel:
			setPopuDismiss(popupAddress);
			break;
		case R.id.search_address_popuconfirm_submit:
			setPopuDismiss(popupAddress);
			// Cases by shifted codes: province row 0 shows the province only; province row 1 shows
			// the province alone on city row 0, otherwise province-city; any other province shows
			// province-city unless the district wheel has been moved to a row above 0, which adds
			// the district.
			if (pro == -1) {
				typelist[position] = mCurrentProviceName;
				System.out.println("------地区传值--1---" + pro + "/" + city + "/" + district);
			} else if (pro == 0 && city == -1) {
				typelist[position] = mCurrentProviceName;// 省
			} else if (pro == 0 && city != -1) {
				typelist[position] = mCurrentProviceName + "-" + mCurrentCityName;// 市
			} else {
				if (city == -1) {
					typelist[position] = mCurrentProviceName + "-" + mCurrentCityName;
				} else if (district == -1) {
					typelist[position] = mCurrentProviceName + "-" + mCurrentCityName;
				} else {
					typelist[position] = mCurrentProviceName + "-" + mCurrentCityName + "-" + mCurrentDistrictName;
				}
			}
			// Rebuilding the adapter from typelist is how the address row shows the new label.
			search_adapter = new Search_Adapter(this, nameList, 0, 0, typelist);
			search_term_listview.setAdapter(search_adapter);
			break;
		case R.id.search_age_popuconfirm_cancel:
			setPopuDismiss(popupAge);
			break;
		// The age confirm refreshes the age hash adapter, then writes the label and rebuilds the
		// list before dismissing.
		case R.id.search_age_popuconfirm_submit:
			search_Term_Adapter.notifyDataSetChanged();
			typelist[position] = mage;
			search_adapter = new Search_Adapter(this, nameList, 0, 0, typelist);
			search_term_listview.setAdapter(search_adapter);
			setPopuDismiss(popupAge);
			break;
		case R.id.search_degrees_popuconfirm_cancel:
			setPopuDismiss(popupDegrees);
			break;
		case R.id.search_degrees_popuconfirm_submit:
			typelist[position] = mdegrees;
			search_adapter = new Search_Adapter(this, nameList, 0, 0, typelist);
			search_term_listview.setAdapter(search_adapter);
			setPopuDismiss(popupDegrees);
			// edu is set to the wheel row minus one each time this submit runs, so the value sent
			// as studyrank depends only on the wheel row.
			edu = search_degrees_populistview.getCurrentItem() - 1;
			break;
		case R.id.search_head_no:
			setPopuDismiss(popupHead);
			break;
		case R.id.search_head_ok:
			typelist[position] = mhead;
			search_adapter = new Search_Adapter(this, nameList, 0, 0, typelist);
			search_term_listview.setAdapter(search_adapter);
			setPopuDismiss(popupHead);
			break;
		// Unlike the other cancels, this one dismisses and discards the popup, so the next open
		// creates a new PopupWindow.
		case R.id.search_marriage_no:
			if (popupMarriage != null) {
				popupMarriage.dismiss();
				popupMarriage = null;
			}
			break;
		case R.id.search_marry_ok:
			typelist[position] = mmarriage;
			search_adapter = new Search_Adapter(this, nameList, 0, 0, typelist);
			search_term_listview.setAdapter(search_adapter);
			setPopuDismiss(popupMarriage);
			break;
		case R.id.search_online_no:
			setPopuDismiss(popupOnline);
			break;
		case R.id.search_online_ok:
			typelist[position] = monline;
			search_adapter = new Search_Adapter(this, nameList, 0, 0, typelist);
			search_term_listview.setAdapter(search_adapter);
			setPopuDismiss(popupOnline);
			break;
		case R.id.search_sex_popuconfirm_cancel:
			setPopuDismiss(popupSex);
			break;
		case R.id.search_sex_popuconfirm_submit:
			typelist[position] = msex;
			search_adapter = new Search_Adapter(this, nameList, 0, 0, typelist);
			search_term_listview.setAdapter(search_adapter);
			setPopuDismiss(popupSex);
			break;
		// Sends every code as it stands, whether or not its popup was confirmed, in one Bundle for
		// Search_Result_Activity.
		case R.id.search_term_button:
			Intent intent = new Intent(Search_Term_FrendActivity.this, Search_Result_Activity.class);
			Bundle bundle = new Bundle();
			// A name that was never entered is sent as the literal string "null".
			if (serchName == null) {
				serchName = "null";
			}
			bundle.putString("name", serchName);
			bundle.putInt("beginAge", startAge);
			bundle.putInt("endAge", endAge);
			bundle.putInt("sex", serchSex);
			bundle.putInt("isHead", headImg);
			bundle.putInt("isOnline", onLine);
			// province, city and district carry the minus-one codes, so -1 marks each wheel's
			// first row.
			bundle.putInt("province", pro);
			bundle.putInt("city", city);
			bundle.putInt("district", district);
			bundle.putInt("studyrank", edu);
			bundle.putInt("maritalstatus", isMarry);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Null-safe so a cancel before its popup was ever created does nothing; dismissing fires the
	 * popup's listener, which restores the window alpha.
	 */
	private void setPopuDismiss(PopupWindow popu) {
		if (popu != null) {
			popu.dismiss();
		}
	}

	/**
	 * Called by every registered wheel and dispatched by comparing the wheel reference, so each
	 * branch updates only the code and label of its own wheel.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Rows map to age bounds: for example row 2 gives 18 to 22, while rows 0 and 5 use 200 as
		// the upper bound; a row beyond 5 keeps the previous bounds but still takes its label from
		// ages.
		if (wheel == search_age_populistview) {
			allage = search_age_populistview.getCurrentItem();
			if (allage == 0) {// 不限
				startAge = 0;
				endAge = 200;
			} else if (allage == 1) {// 17及以下
				startAge = 0;
				endAge = 17;
			} else if (allage == 2) {// [18-22]
				startAge = 18;
				endAge = 22;
			} else if (allage == 3) {// [23-26]
				startAge = 23;
				endAge = 26;
			} else if (allage == 4) {// [27-35]
				startAge = 27;
				endAge = 35;
			} else if (allage == 5) {// 36及以上
				startAge = 36;
				endAge = 200;
			}
			mage = FindFriendUtil.ages[allage];
		} else if (wheel == search_sex_populistview) {
			serchSex = search_sex_populistview.getCurrentItem();
			msex = FindFriendUtil.sexs[serchSex];
		} else if (wheel == search_degrees_populistview) {
			edu = search_degrees_populistview.getCurrentItem();
			mdegrees = FindFriendUtil.degrees[edu];
		}
		// A second chain so the address wheels are checked independently of the first; a wheel
		// already matched above falls through here without a match.
		if (wheel == mViewProvince) {
			// A province move reloads cities and districts and recomputes pro and city through
			// updateCities.
			updateCities();
		} else if (wheel == mViewCity) {
			// A city move reloads districts and recomputes pro and city, resetting district to -1.
			updateAreas();
		} else if (wheel == mViewDistrict) {
			// The district label is looked up with the raw province, city and district rows, not
			// the shifted codes.
			mCurrentDistrictName = ProvincesUtils.county[mViewProvince.getCurrentItem()][mViewCity.getCurrentItem()][mViewDistrict
					.getCurrentItem()];
			// The district code uses the same minus-one offset as pro and city, so district row 0
			// becomes -1. updateAreas resets it to -1 when the province or city changes.
			district = (mViewDistrict.getCurrentItem() - 1);

		} else if (wheel == search_head_populistview) {
			// Head, online and marriage codes are sent as the raw wheel row, with no offset.
			headImg = search_head_populistview.getCurrentItem();
			mhead = FindFriendUtil.head[headImg];
		} else if (wheel == search_online_populistview) {
			onLine = search_online_populistview.getCurrentItem();
			monline = FindFriendUtil.online[onLine];
		} else if (wheel == search_marriage_populistview) {
			isMarry = search_marriage_populistview.getCurrentItem();
			mmarriage = FindFriendUtil.maritalstatus[isMarry];
		}
	}

}
