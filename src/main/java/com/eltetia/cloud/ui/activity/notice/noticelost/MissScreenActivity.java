/*
 * Lets the user pick filter values for a missing-person search and hands them back to the calling
 * activity. onCreate reads searchType from the launching intent and builds the sex and age wheels
 * inside popup views. It also wires every clickable view to onClick, and the person section (sex
 * and age) is shown only when searchType is 1. Wheel turns reach onChanged, which keeps
 * missingSex, beginAge and endAge current, while AddressPopu fills province, city and district
 * from an AreaSelectCommon picker. The title confirm button packs these fields into a result
 * intent with code 2 and finishes.
 */
package com.eltetia.cloud.ui.activity.notice.noticelost;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

/**
 * 走失筛选页面
 * 
 * 
 */
public class MissScreenActivity extends BaseActivity implements OnClickListener,
		OnWheelChangedListener {
	private TextView hometitle_fanhui;
	private TextView hometitle_name;
	private TextView hometitle_qita;

	private int searchType;// 搜索类型: 1 寻人搜索

	private LinearLayout screen_person_ll;
	private RelativeLayout screen_sex_rela;
	private TextView screen_sex_text;
	private RelativeLayout screen_age_rela;
	private TextView screen_age_text;
	private RelativeLayout screen_area_rela;
	private TextView screen_area_text;

	/**
	 * Age bounds sent back for searchType 1; they stay 0 and 0 until the age wheel fires
	 * onChanged, so an untouched wheel returns 0 to 0 rather than the 0 to 200 that index 0 maps
	 * to.
	 */
	private int beginAge;// 开始年龄
	private int endAge;// 结束年龄

	private PopupWindow popupSex;// 性别popu
	private View search_sex_popu;// 性别popu_view
	private WheelView search_sex_populistview; // 性别滑动控件
	private TextView search_sex_popuconfirm_cancel;// popu取消按钮
	private TextView search_sex_popuconfirm_submit;// popu确定按钮

	private PopupWindow popupAge;// 年龄popu
	private View search_age_popu;// 年龄popu_view
	private WheelView search_age_populistview; // 年龄滑动控件
	private TextView search_age_popuconfirm_cancel;// popu取消按钮
	private TextView search_age_popuconfirm_submit;// popu确定按钮

	/**
	 * Index of the current sex wheel item; the result sends it plus one, so the first entry of
	 * FindFriendUtil.sexmissing goes out as 1.
	 */
	int missingSex;
	protected String textsex;

	/**
	 * Zero-based area values built in AddressPopu; -1 in all three means no area is chosen, set
	 * here in onCreate and again by the address cancel button.
	 */
	public int province;
	public int city;
	public int district;

	/**
	 * allage is the age wheel index and mage is its label, copied to screen_age_text only when the
	 * age popup's submit is pressed.
	 */
	private int allage;
	private String mage;

	private WheelView type_populistview;
	String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_miss_screen);

		beginAge = 0;
		endAge = 0;
		missingSex = 0;
		province = -1;
		city = -1;
		district = -1;

		// The default is the field's own value, which is still 0 at this point, so a missing extra
		// hides the person section below.
		searchType = getIntent().getIntExtra("searchType", searchType);

		hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
		hometitle_fanhui.setOnClickListener(this);

		hometitle_name = (TextView) findViewById(R.id.hometitle_name);
		hometitle_name.setText("筛选");

		hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
		hometitle_qita.setText("确定");
		hometitle_qita.setVisibility(View.VISIBLE);
		hometitle_qita.setOnClickListener(this);

		screen_person_ll = (LinearLayout) findViewById(R.id.screen_person_ll);
		if (searchType == 1) {
			screen_person_ll.setVisibility(View.VISIBLE);
		} else {
			screen_person_ll.setVisibility(View.GONE);
		}

		screen_sex_rela = (RelativeLayout) findViewById(R.id.screen_sex_rela);
		screen_sex_rela.setOnClickListener(this);

		screen_sex_text = (TextView) findViewById(R.id.screen_sex_text);

		LayoutInflater sexinflater = getLayoutInflater();
		// The popup content is inflated once with no parent and kept; initSexPopu wraps it in a
		// PopupWindow on first use.
		search_sex_popu = sexinflater.inflate(R.layout.search_sex_popu, null);
		search_sex_populistview = (WheelView) search_sex_popu
				.findViewById(R.id.search_sex_populistview);
		search_sex_popuconfirm_cancel = (TextView) search_sex_popu
				.findViewById(R.id.search_sex_popuconfirm_cancel);
		search_sex_popuconfirm_submit = (TextView) search_sex_popu
				.findViewById(R.id.search_sex_popuconfirm_submit);
		search_sex_popuconfirm_cancel.setOnClickListener(this);
		search_sex_popuconfirm_submit.setOnClickListener(this);

		search_sex_populistview.addChangingListener(this);
		search_sex_populistview.setVisibleItems(1);
		search_sex_populistview.setViewAdapter(new ArrayWheelAdapter<String>(
				this, FindFriendUtil.sexmissing));
		// Seeds missingSex and textsex from the wheel's starting item so pressing submit before
		// any turn still shows a valid label.
		missingSex = search_sex_populistview.getCurrentItem();
		textsex = FindFriendUtil.sexmissing[missingSex];

		screen_age_rela = (RelativeLayout) findViewById(R.id.screen_age_rela);
		screen_age_rela.setOnClickListener(this);
		screen_age_text = (TextView) findViewById(R.id.screen_age_text);

		LayoutInflater ageinflater = getLayoutInflater();
		search_age_popu = ageinflater.inflate(R.layout.search_age_popu, null);
		search_age_populistview = (WheelView) search_age_popu
				.findViewById(R.id.search_name_populistview);
		search_age_popuconfirm_cancel = (TextView) search_age_popu
				.findViewById(R.id.search_age_popuconfirm_cancel);
		search_age_popuconfirm_submit = (TextView) search_age_popu
				.findViewById(R.id.search_age_popuconfirm_submit);
		search_age_popuconfirm_cancel.setOnClickListener(this);
		search_age_popuconfirm_submit.setOnClickListener(this);

		search_age_populistview.addChangingListener(this);
		search_age_populistview.setVisibleItems(1);
		search_age_populistview.setViewAdapter(new ArrayWheelAdapter<String>(
				this, FindFriendUtil.ages));

		// Only the label is seeded here; beginAge and endAge stay at 0 because they are set only
		// inside onChanged.
		allage = search_age_populistview.getCurrentItem();
		mage = FindFriendUtil.ages[allage];

		screen_area_rela = (RelativeLayout) findViewById(R.id.screen_area_rela);
		screen_area_rela.setOnClickListener(this);
		screen_area_text = (TextView) findViewById(R.id.screen_area_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hometitle_fanhui:
			finish();
			break;
		case R.id.hometitle_qita:// 确定按钮
			// Age and sex extras are added only for searchType 1, matching the visible section;
			// area and searchType extras are always sent, with -1 for any area level not chosen.
			Intent intent = new Intent();
			if (searchType == 1) {
				intent.putExtra("beginAge", beginAge);
				intent.putExtra("endAge", endAge);
				intent.putExtra("missingSex", missingSex + 1);
			}
			intent.putExtra("province", province);
			intent.putExtra("city", city);
			intent.putExtra("district", district);
			intent.putExtra("searchType", searchType);
			setResult(2, intent);
			finish();
			break;
		case R.id.screen_age_rela:
			initAgePopu();
			break;
		case R.id.screen_sex_rela:// 性别选择
			initSexPopu();
			break;
		case R.id.search_sex_popuconfirm_cancel:
			setPopuDismiss(popupSex);
			break;
		// Submit only copies the text; missingSex was already updated in onChanged as the wheel
		// turned, so cancelling the popup does not restore the earlier value that gets returned.
		case R.id.search_sex_popuconfirm_submit:
			screen_sex_text.setText(textsex);
			setPopuDismiss(popupSex);
			break;
		case R.id.search_age_popuconfirm_cancel:
			setPopuDismiss(popupAge);
			break;
		case R.id.search_age_popuconfirm_submit:
			screen_age_text.setText(mage);
			setPopuDismiss(popupAge);
			break;
		case R.id.screen_area_rela:
			AddressPopu();
			break;
		}
	}

	/**
	 * Opens a new area picker on each call, dims the window to 0.4 alpha and attaches submit,
	 * cancel and dismiss handlers that restore alpha to 1. Wheel positions from area are shifted
	 * to zero-based values: normally each of province, city and district drops by one, so 5, 3, 2
	 * becomes 4, 2, 1.
	 */
	private void AddressPopu() {
		final AreaSelectCommon area = new AreaSelectCommon(this,
				getWindowManager());
		area.initAddressPopu();
		area.setUpViews("");
		final LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		// One-element array so the anonymous listeners can change a flag held by this final local;
		// only submit sets it, which lets onDismiss tell a submit apart from other dismissals.
		final boolean[] confirmed = {false};
		// 提交按钮
		area.search_address_popuconfirm_submit
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						lp.alpha = 1f;
						getWindow().setAttributes(lp);
						confirmed[0] = true;
						area.setPopuDismiss(area.popupAddress);
						// This handler and onDismiss each start from area's raw getters and
						// overwrite the fields, so the minus-one shift gives the same result
						// whichever runs last and is never stacked.
						province = area.getPro();
						city = area.getCity();
						district = area.getdistrict();
						// For these four province values the picker's city wheel is treated as the
						// district and city is sent as 0, so province 24 with city 3 becomes
						// province 23, city 0, district 2.
						if (province == 1 || province == 24 || province == 26
								|| province == 31) {
							province -= 1;
							district = city - 1;
							city = 0;
						} else {
							province -= 1;
							city -= 1;
							district -= 1;
						}
						address = area.getStrAddres();
						screen_area_text.setText(Common
								.formatCityString(address));
					}
				});
		// 取消按钮
		area.search_address_popuconfirm_cancel
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						lp.alpha = 1f;
						getWindow().setAttributes(lp);
						area.setPopuDismiss(area.popupAddress);
						// Cancel resets the area to -1 and leaves confirmed false, so onDismiss
						// returns early and keeps this reset.
						province = -1;
						city = -1;
						district = -1;
						address = "请选择";
						if (address.endsWith("-")) {
							address = address.substring(0,
									address.length() - 1);
						}
						screen_area_text.setText(address);
					}
				});
		// popu消失
		area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
				// This runs on any dismissal of the address popup, including back key or outside
				// touch; those leave the area as it was, and only after submit is the current
				// wheel selection kept with the same mapping as on submit.
				if (!confirmed[0]) {
					return;
				}
				province = area.getPro();
				city = area.getCity();
				district = area.getdistrict();
				address = area.getStrAddres();
				if (province == 1 || province == 24 || province == 26
						|| province == 31) {
					province -= 1;
					district = city - 1;
					city = 0;
				} else {
					province -= 1;
					city -= 1;
					district -= 1;
				}
			}
		});
	}

	// 设置popu消失
	private void setPopuDismiss(PopupWindow popu) {
		// Guards against a popup field that has not been created yet.
		if (popu != null) {
			popu.dismiss();
		}
	}

	// 性别选择popu
	private void initSexPopu() {
		// The PopupWindow is built once and reused; the settings below and the dismiss listener
		// are applied again on every open.
		if (popupSex == null) {
			popupSex = new PopupWindow(search_sex_popu,
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		popupSex.setFocusable(true);
		popupSex.setOutsideTouchable(true);
		// A background drawable, here fully transparent, lets the back key and outside touches
		// dismiss the popup and reach the dismiss listener.
		ColorDrawable dw = new ColorDrawable(0x00);
		popupSex.setBackgroundDrawable(dw);
		LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		// The title back view serves only as the anchor for showAtLocation; with bottom gravity
		// the popup appears at the bottom of the window.
		popupSex.showAtLocation((View) findViewById(R.id.hometitle_fanhui),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		// Restores full window alpha on any dismissal, undoing the 0.4 dim set just above.
		popupSex.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	private void initAgePopu() {
		if (popupAge == null) {
			popupAge = new PopupWindow(search_age_popu,
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		// 使其聚集
		popupAge.setFocusable(true);
		// 设置允许在外点击消失
		popupAge.setOutsideTouchable(true);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00);
		// 点back键和其他的地方使其消失,设置了这个才能触发OnDismisslistener
		popupAge.setBackgroundDrawable(dw);
		LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		// 设置popu在底部弹出
		popupAge.showAtLocation((View) findViewById(R.id.hometitle_fanhui),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// Same alpha restore as the sex popup, covering submit, cancel, back key and outside
		// touches alike.
		popupAge.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Both wheels share this listener, so the wheel reference decides which fields to update.
		if (wheel == search_sex_populistview) {
			missingSex = search_sex_populistview.getCurrentItem();
			textsex = FindFriendUtil.sexmissing[missingSex];
		}

		if (wheel == search_age_populistview) {
			allage = search_age_populistview.getCurrentItem();
			// Maps the wheel index to a fixed age range, so index 3 gives 23 to 26, and indexes 0
			// and 5 use 200 as the upper bound. An index above 5 keeps the previous bounds while
			// mage still follows the index.
			if (allage == 0) {
				beginAge = 0;
				endAge = 200;
			} else if (allage == 1) {
				beginAge = 0;
				endAge = 17;
			} else if (allage == 2) {
				beginAge = 18;
				endAge = 22;
			} else if (allage == 3) {
				beginAge = 23;
				endAge = 26;
			} else if (allage == 4) {
				beginAge = 27;
				endAge = 35;
			} else if (allage == 5) {
				beginAge = 36;
				endAge = 200;
			}
			mage = FindFriendUtil.ages[allage];
		}
	}

}
