/*
 * Filter screen for second-hand listings: it reads the area, category, sort order, price range and
 * give-away flag from the launching intent and shows them in four summary rows and a checkbox.
 * Each row opens a picker activity for one value. The picker replies arrive in onActivityResult,
 * which updates the fields and labels and keeps area and sort consistent: a nearby area forces the
 * nearest-first sort, and any other area drops it. The finish button returns all values to the
 * caller with result code 1; the back button finishes without setting a result.
 */
package com.eltetia.cloud.ui.activity.homestep;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.NoticeUtils;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ScreenPhoneTypeActivity;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ToastUtil;

public class StepUseredSelectActivity extends BaseActivity implements OnClickListener {

	private TextView hometitle_fanhui;
	private TextView text_title;
	private TextView hometitle_qita; // 完成

	private LinearLayout ll_select1,ll_select2,ll_select3,ll_select4,ll_select5; // alllinear

	private TextView secend_select1,secend_select2,secend_select3,secend_select4; // alltextview

	private CheckBox userd_select;

	/**
	 * Request codes that onActivityResult uses to tell the four pickers apart.
	 */
	private static final int AREABACK = 100,TYPEBACK = 200,SORTBACK = 300,PRICEBACK = 400;
	/**
	 * Filter state, read from and returned under extras with the same names. A value of -1 in
	 * province, city, district or usedSort1 means unset. Sort values 0 to 4 map to the five labels
	 * in setdata, and 4 (the default) is nearest-first. give is 1 when only give-away items are
	 * shown and 0 otherwise.
	 */
	private int sort = 4, province = -1, city = -1, district = -1,usedSort1 = -1,usedSort2 = -1, usedSort3 = -1, minPrice = 0, maxPrice = 0, give = 0;

	/**
	 * When both coordinates are 0 there is no location, and with no province the area reads as
	 * nationwide instead of nearby.
	 */
	private double longitude, latitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_secendselect);
		// Each extra defaults to the field's current value, so a missing extra keeps the initial
		// value declared above.
		province = getIntent().getIntExtra("province", province);
		city = getIntent().getIntExtra("city", city);
		district = getIntent().getIntExtra("district", district);
		sort = getIntent().getIntExtra("sort", sort);
		usedSort1 = getIntent().getIntExtra("usedSort1", usedSort1);
		usedSort2 = getIntent().getIntExtra("usedSort2", usedSort2);
		usedSort3 = getIntent().getIntExtra("usedSort3", usedSort3);
		give = getIntent().getIntExtra("give", give);
		longitude = getIntent().getDoubleExtra("longitude", longitude);
		latitude = getIntent().getDoubleExtra("latitude", latitude);
		minPrice = getIntent().getIntExtra("minPrice", minPrice);
		maxPrice = getIntent().getIntExtra("maxPrice", maxPrice);


		hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
		hometitle_fanhui.setText("返回");
		hometitle_fanhui.setOnClickListener(this);
		text_title = (TextView) findViewById(R.id.hometitle_name);
		text_title.setText("筛选");

		hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
		hometitle_qita.setText("完成");
		hometitle_qita.setVisibility(View.VISIBLE);
		hometitle_qita.setOnClickListener(this);

		ll_select1 = (LinearLayout) findViewById(R.id.ll_select1);
		ll_select1.setOnClickListener(this);
		ll_select2 = (LinearLayout) findViewById(R.id.ll_select2);
		ll_select2.setOnClickListener(this);
		ll_select3 = (LinearLayout) findViewById(R.id.ll_select3);
		ll_select3.setOnClickListener(this);
		ll_select4 = (LinearLayout) findViewById(R.id.ll_select4);
		ll_select4.setOnClickListener(this);
		ll_select5 = (LinearLayout) findViewById(R.id.ll_select5);
		ll_select5.setOnClickListener(this);

		secend_select1 = (TextView) findViewById(R.id.secend_select1);
		secend_select2 = (TextView) findViewById(R.id.secend_select2);
		secend_select3 = (TextView) findViewById(R.id.secend_select3);
		secend_select4 = (TextView) findViewById(R.id.secend_select4);

		userd_select = (CheckBox) findViewById(R.id.userd_select);
		// The checkbox only mirrors give; taps are handled by the ll_select5 row so the state and
		// the box change together.
		userd_select.setClickable(false);
		setdata();
	}

	/**
	 * Fills the labels from the fields once the views are bound. With no province, the area label
	 * depends on the coordinates: longitude 0 and latitude 0 show nationwide, and any non-zero
	 * pair shows nearby. A chosen province is formatted by Common.formatNumToAddress2 and is also
	 * stored in ChatglobalDef.area.
	 */
	private void setdata() {
		if (province == -1) {
			if (longitude == 0 && latitude == 0) {
				secend_select1.setText("全国");
			}else {
				secend_select1.setText("附近");
			}
		}else {
			String area = Common.formatNumToAddress2(province, city, district);
			ChatglobalDef.area = area;
			secend_select1.setText(area);
		}

		// The category label is looked up in NoticeUtils.thirdtype with all three indices once the
		// first one is set.
		if (usedSort1 > -1) {
			secend_select2.setText(NoticeUtils.thirdtype[usedSort1][usedSort2][usedSort3]);
		}
		
		if (sort == 0) {
			secend_select3.setText("默认排序");
		}else if (sort == 1) {
			secend_select3.setText("最新发布");
		}else if (sort == 2) {
			secend_select3.setText("价格最低");
		}else if (sort == 3) {
			secend_select3.setText("价格最高");
		}else if (sort == 4) {
			secend_select3.setText("离我最近");
		}
		// The price label is shown only when a bound is positive; for example, 0 and 500 give
		// "0-500". When both are 0, the layout's own text stays.
		if (minPrice > 0 || maxPrice > 0) {
			secend_select4.setText(minPrice+"-"+maxPrice);
		}
		// A give value other than 0 or 1 leaves the checkbox as inflated.
		if (give == 1) {
			userd_select.setChecked(true);
		}else if (give == 0) {
			userd_select.setChecked(false);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.hometitle_fanhui:
			finish();
			break;
		case R.id.hometitle_qita:
			// Returns all twelve filter values under the same keys onCreate reads, so the reply
			// can be passed back in on the next launch.
			Intent intent1 = new Intent();
			intent1.putExtra("province", province);
			intent1.putExtra("city", city);
			intent1.putExtra("district", district);
			intent1.putExtra("longitude", longitude);
			intent1.putExtra("latitude", latitude);
			intent1.putExtra("sort", sort);
			intent1.putExtra("minPrice", minPrice);
			intent1.putExtra("maxPrice", maxPrice);
			intent1.putExtra("give", give);
			intent1.putExtra("usedSort1", usedSort1);
			intent1.putExtra("usedSort2", usedSort2);
			intent1.putExtra("usedSort3", usedSort3);
			// Result code 1 is what the caller has to check for; it is not Activity.RESULT_OK,
			// which is -1.
			setResult(1, intent1);
			finish();
			break;
		case R.id.ll_select1:
			// The area picker gets no current selection, and its reply comes back with result code
			// 2.
			intent = new Intent(StepUseredSelectActivity.this,AreaScreenActivity.class) ;
			startActivityForResult(intent, AREABACK);
			break;
		case R.id.ll_select2:
			Intent intent2 = new Intent(StepUseredSelectActivity.this,ScreenPhoneTypeActivity.class);
			intent2.putExtra("steptype", 1);
			startActivityForResult(intent2, TYPEBACK);
			break;
		case R.id.ll_select3:
			intent = new Intent(StepUseredSelectActivity.this,SortScreenActivity.class) ;
			// The current sort is passed so the picker can start from it; its reply comes back
			// with result code 1.
			intent.putExtra("sort", sort);
			startActivityForResult(intent, SORTBACK);
			break;
		case R.id.ll_select4:
			// Price range and give-away exclude each other, so while give is set the price picker
			// is not opened.
			if (give == 1) {
				ToastUtil.showToast2("选中“只看赠送”时，不能设置价格区间");
			}else {
				startActivityForResult(new Intent(StepUseredSelectActivity.this,PriceScreenActivity.class),PRICEBACK);
			}
			break;
		case R.id.ll_select5:
			if (give == 0) {
				// Turning give on also clears both prices and the price label, so the give-away
				// filter starts with no range.
				userd_select.setChecked(true);
				give = 1;
				minPrice = 0;maxPrice = 0;secend_select4.setText("");
			}else if (give == 1) {
				userd_select.setChecked(false);
				give = 0;
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SORTBACK && resultCode == 1) {
			sort = data.getIntExtra("sort", sort);

			// Any sort other than "nearest" drops a "nearby" area back to nationwide
			{
				if (sort == 0) {
					secend_select3.setText("默认排序");
					// The area label's text is the test for nearby mode. Clearing the coordinates
					// and region here matches setdata's rule for showing nationwide.
					if (secend_select1.getText().toString().equals("附近")) {
						longitude = 0;
						latitude = 0;
						province = -1;
						city = -1;
						district = -1;
						secend_select1.setText("全国");
					}
				}
				else if (sort == 1) {
					secend_select3.setText("最新发布");
					if (secend_select1.getText().toString().equals("附近")) {
						longitude = 0;
						latitude = 0;
						province = -1;
						city = -1;
						district = -1;
						secend_select1.setText("全国");
					}
				}
				else if (sort == 2) {
					secend_select3.setText("价格最低");
					if (secend_select1.getText().toString().equals("附近")) {
						longitude = 0;
						latitude = 0;
						province = -1;
						city = -1;
						district = -1;
						secend_select1.setText("全国");
					}
				}
				else if (sort == 3) {
					secend_select3.setText("价格最高");
					if (secend_select1.getText().toString().equals("附近")) {
						longitude = 0;
						latitude = 0;
						province = -1;
						city = -1;
						district = -1;
						secend_select1.setText("全国");
					}
				}
				else if (sort == 4) {
					// Nearest-first takes its coordinates from the picker reply, keeping the old
					// ones if the reply lacks them, then clears the region and switches the area
					// to nearby.
					longitude = data.getDoubleExtra("longitude", longitude);
					latitude = data.getDoubleExtra("latitude", latitude);
					province = -1;
					city = -1;
					district = -1;
					secend_select1.setText("附近");
					secend_select3.setText("离我最近");
					System.out.println("--------排序筛选-------" + longitude + latitude);
				}
			}

		}
		// The category label uses the picker's typename instead of the thirdtype lookup used in
		// setdata.
		if (requestCode == TYPEBACK && resultCode == 2) {
			usedSort1 = data.getIntExtra("usedSort1", usedSort1);
			usedSort2 = data.getIntExtra("usedSort2", usedSort2);
			usedSort3 = data.getIntExtra("usedSort3", usedSort3);
			String typename = data.getStringExtra("typename");
			secend_select2.setText(typename);
		}
		if (requestCode == AREABACK && resultCode == 2) {
			province = data.getIntExtra("province", province);
			city = data.getIntExtra("city", city);
			district = data.getIntExtra("district", district);
			longitude = data.getDoubleExtra("longitude", longitude);
			latitude = data.getDoubleExtra("latitude", latitude);
			
			System.out.println("--------地区筛选-------" + province + city + district + longitude + latitude);
			// ChatglobalDef.area is overwritten here even when province is -1.
			String area = Common.formatNumToAddress2(province, city, district);
			ChatglobalDef.area = area;
			// Keeps area and sort consistent. Nationwide or a named region cancels nearest-first
			// by resetting sort to 0 and leaving the sort label empty. A location with no province
			// forces sort 4; for example, province -1 with non-zero coordinates gives nearby with
			// nearest-first.
			if (province == -1) {
				if (longitude == 0 && latitude == 0) {
					secend_select1.setText("全国");
					if (sort == 4) {
						sort = 0;
						secend_select3.setText("");
					}
				}else {
					secend_select1.setText("附近");
					sort = 4;
					secend_select3.setText("离我最近");
				}
			}else {
				secend_select1.setText(area);
				if (sort == 4) {
					sort = 0;
					secend_select3.setText("");
				}
			}
		}
		// Price picker reply with result code 1; the label shows the values as "min-max".
		if (requestCode == PRICEBACK && resultCode == 1) {
			minPrice = data.getIntExtra("minPrice", minPrice);
			maxPrice = data.getIntExtra("maxPrice", maxPrice);
			secend_select4.setText(minPrice+"-"+maxPrice);
		}
	}

}
