/*
 * Shows a form for reporting a person who lives in a house. The form either creates a new report
 * or edits one passed in as a CommunityEventBean extra. onCreate fills the form from the event
 * bean first and then from the CommunityBean extra, so when both exist the house name, address and
 * state come from the house. The route list, the report-type tabs and the contact-history toggle
 * keep their state in lines, eventReportingType and contactHistory. onClick changes that state,
 * and commit or update send it to CommunityPresenter as JSON. Two child screens answer through
 * onActivityResult: request 20 adds a route and request 10 fills the person fields.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CommunityBean;
import com.eltetia.cloud.http.bean.CommunityEventBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResidentAddActivity extends BaseActivity implements View.OnClickListener {
	private TextView tilte01;
	private TextView title02;
	private TextView title03;
	private View line1;
	private View line2;
	private View line3;
	private TextView homeNameTv;
	private TextView infoTv;
	private TextView stateTv;
	TextView nameTv;
	TextView cardTv;
	TextView phoneTv;
	EditText contentTv;
	TextView messageTv;
	TextView item01;
	TextView item02;
	View checkView;
	private View temp01;
	/**
	 * Selected report tab: 0, 1 or 2, set by the view_01, view_02 and view_03 branches of onClick
	 * and sent as eventReportingType.
	 */
	int eventReportingType;
	ListView listView;

	/**
	 * Labels indexed by the fifth comma-separated field of a route string in LlineAdapter.getView;
	 * an index outside 0..8 throws.
	 */
	String[] carTypes = {"火车", "飞机", "地铁", "客车", "公交", "出租车", "轮船", "自驾", "其他"};
	/**
	 * Route strings, each expected to hold six comma-separated fields; getLineByList joins them
	 * with ';' for upload and getListByString rebuilds them from that form.
	 */
	List<String> lines = new ArrayList<String>();
	LlineAdapter llineAdapter;
	/**
	 * 0 or 1 from the item_01/item_02 toggle; it stays 0 until the user or showData picks item_02.
	 */
	int contactHistory;
	/**
	 * Suffixes indexed by houseCompany and unitCompany when building the address line: houseNumber
	 * 5, houseCompany 1, unitNumber 2, unitCompany 0 and roomNumber 301 give 5栋2单元301室.
	 */
	String[] houseItems = new String[]{"号楼", "栋", "幢", "座"};
	String[] unit = new String[]{"单元", "无单元"};
	/**
	 * Non-null only when editing an existing report; this decides whether the submit button calls
	 * update or commit.
	 */
	CommunityEventBean eventBean;
	/**
	 * The house the person is reported for, read from the CommunityBean extra; both commit and
	 * update send its ids.
	 */
	CommunityBean communityBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resident_add);
		// The event extra is optional: without it eventBean stays null and the screen acts as a
		// new report.
		if (getIntent() != null && getIntent().getExtras() != null) {
			eventBean = (CommunityEventBean) getIntent().getExtras().getSerializable("CommunityEventBean");
		}
		// init must run first because showData and getHouseInfo write into the views it looks up.
		// getHouseInfo runs last, so its house name, address and state replace those set by
		// showData.
		init();
		showData();
		getHouseInfo();
	}

	private void init() {
		((TextView) findViewById(R.id.hometitle_name)).setText("新增房屋居住人员");
		findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
		item01 = (TextView) findViewById(R.id.item_01);
		item02 = (TextView) findViewById(R.id.item_02);
		item01.setOnClickListener(this);
		item02.setOnClickListener(this);
		nameTv = (TextView) findViewById(R.id.user_name_tv);
		cardTv = (TextView) findViewById(R.id.user_card_tv);
		phoneTv = (TextView) findViewById(R.id.user_phone_tv);
		contentTv = (EditText) findViewById(R.id.content_tv);
		temp01 = findViewById(R.id.view_temp_03);

		findViewById(R.id.view_01).setOnClickListener(this);
		findViewById(R.id.view_02).setOnClickListener(this);
		findViewById(R.id.view_03).setOnClickListener(this);
		findViewById(R.id.leavegroup_btn).setOnClickListener(this);
		messageTv = (TextView) findViewById(R.id.message_tv);
		homeNameTv = (TextView) findViewById(R.id.home_name_tv);
		infoTv = (TextView) findViewById(R.id.home_info_tv);
		stateTv = (TextView) findViewById(R.id.home_state_tv);
		tilte01 = (TextView) findViewById(R.id.tv_01);
		title02 = (TextView) findViewById(R.id.tv_02);
		title03 = (TextView) findViewById(R.id.tv_03);
		line1 = findViewById(R.id.line_01);
		line2 = findViewById(R.id.line_02);
		line3 = findViewById(R.id.line_03);
		listView = (ListView) findViewById(R.id.list_view);
		// The adapter reads the outer lines list directly, so every change to lines must be
		// followed by notifyDataSetChanged.
		llineAdapter = new LlineAdapter(this);
		listView.setAdapter(llineAdapter);
		findViewById(R.id.add_lines).setOnClickListener(this);
		checkView = findViewById(R.id.selector_view);
		checkView.setOnClickListener(this);
	}

	public void getHouseInfo() {
		// A null CommunityBean leaves the views as showData set them.
		communityBean = (CommunityBean) getIntent().getExtras().getSerializable("CommunityBean");;
		if (communityBean != null) {
			homeNameTv.setText(communityBean.getVillageName());
			infoTv.setText(communityBean.getHouseNumber()+houseItems[communityBean.getHouseCompany()]+communityBean.getUnitNumber()+unit[communityBean.getUnitCompany()]+communityBean.getRoomNumber()+"室");
			stateTv.setText( communityBean.getRoomState() == 0?"自住":"出租");
			// Household type 0 shows the selector so a person can be picked from
			// ResidentUserListActivity. Any other type fills the person from the household string,
			// whose comma-separated fields 1, 2 and 3 go to name, card and phone.
			if (communityBean.getHouseholdType() == 0) {
				checkView.setVisibility(View.VISIBLE);
			} else {
				String[] users = communityBean.getHousehold().split(",");
				nameTv.setText(users[1]);
				cardTv.setText(users[2]);
				phoneTv.setText(users[3]);
			}
		}
	}

	public void showData() {
		// Returns early on a new report, so the tabs and the toggle keep their default of 0.
		if (eventBean == null) {
			return;
		}
		findViewById(R.id.msg_back).setVisibility(View.VISIBLE);
		eventReportingType = eventBean.getEventReportingType();
		contactHistory = eventBean.getContactHistory();
		homeNameTv.setText(eventBean.getVillageName());
		infoTv.setText(eventBean.getHouseNumber()+houseItems[eventBean.getHouseCompany()]+eventBean.getUnitNumber()+unit[eventBean.getUnitCompany()]+eventBean.getRoomNumber()+"室");
		stateTv.setText( eventBean.getRoomState() == 0?"自住":"出租");
		nameTv.setText(eventBean.getRealName());
		cardTv.setText(eventBean.getIdCard());
		phoneTv.setText(eventBean.getPhone());
		contentTv.setText(eventBean.getRemarks());
		// Any non-zero type hides temp01, the same as the view_02 and view_03 branches of onClick.
		if (eventReportingType > 0) {
			temp01.setVisibility(View.GONE);
		}
		// Reuses onClick so the tab colours, underlines and eventReportingType match a real tap;
		// type 0 makes no call.
		if (eventReportingType == 1) {
			onClick(findViewById(R.id.view_02));
		} else if (eventReportingType == 2) {
			onClick(findViewById(R.id.view_03));
		}
		if (contactHistory == 1) {
			onClick(item02);
		}
		// An empty placeOfDeparture adds no entry.
		if (!TextUtils.isEmpty(eventBean.getPlaceOfDeparture())) {
			getListByString(eventBean.getPlaceOfDeparture());
		}
		// messageTv keeps its layout text when the message is null or empty.
		if (eventBean.getMessage() != null  && eventBean.getMessage().length() != 0) {
			messageTv.setText(eventBean.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.hometitle_fanhui:
				finish();
				break;
			// Request code 20 matches the route branch of onActivityResult.
			case R.id.add_lines:
				startActivityForResult(new Intent(ResidentAddActivity.this,ResidentCircuitActivity.class),20);
				break;
			// Passes the household string and type to the picker; onActivityResult reads the
			// answer only when the result code is also 10.
			case R.id.selector_view:
				Intent intent = new Intent(this, ResidentUserListActivity.class);
				intent.putExtra("userStr", communityBean.getHousehold());
				intent.putExtra("holder_type", communityBean.getHouseholdType());
				startActivityForResult(intent, 10);
				break;
			// The two toggle branches set contactHistory and swap which side gets the filled
			// background and white text.
			case R.id.item_01:
				contactHistory = 0;
				item01.setBackgroundResource(R.drawable.leftlayer_storetype);
				item01.setTextColor(ContextCompat.getColor(this, R.color.white));
				item02.setBackgroundResource(R.drawable.rightlayer_storetype_nocolor);
				item02.setTextColor(ContextCompat.getColor(this, R.color.black));
				break;
			case R.id.item_02:
				contactHistory = 1;
				item01.setBackgroundResource(R.drawable.leftlayer_redrain_noclick);
				item01.setTextColor(ContextCompat.getColor(this, R.color.black));
				item02.setBackgroundResource(R.drawable.rightlayer_storetype);
				item02.setTextColor(ContextCompat.getColor(this, R.color.white));
				break;
			// An existing report is changed with update; otherwise a new one is created with
			// commit.
			case R.id.leavegroup_btn:
				if (eventBean != null) {
					update();
				} else {
					commit();
				}
				break;
			// The three tab branches colour the chosen title, show only its underline and set
			// eventReportingType; temp01 is visible only on tab 0.
			case R.id.view_01:
				tilte01.setTextColor(getResources().getColor(R.color.title_bar_bg));
				title02.setTextColor(getResources().getColor(R.color.black));
				title03.setTextColor(getResources().getColor(R.color.black));
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.INVISIBLE);
				line3.setVisibility(View.INVISIBLE);
				temp01.setVisibility(View.VISIBLE);
				eventReportingType = 0;
				break;
			case R.id.view_02:
				eventReportingType = 1;
				tilte01.setTextColor(getResources().getColor(R.color.black));
				title02.setTextColor(getResources().getColor(R.color.title_bar_bg));
				title03.setTextColor(getResources().getColor(R.color.black));
				line3.setVisibility(View.INVISIBLE);
				line1.setVisibility(View.INVISIBLE);
				line2.setVisibility(View.VISIBLE);
				temp01.setVisibility(View.GONE);
				break;
			case R.id.view_03:
				eventReportingType = 2;
				tilte01.setTextColor(getResources().getColor(R.color.black));
				title02.setTextColor(getResources().getColor(R.color.black));
				title03.setTextColor(getResources().getColor(R.color.title_bar_bg));
				line3.setVisibility(View.VISIBLE);
				line1.setVisibility(View.INVISIBLE);
				line2.setVisibility(View.INVISIBLE);
				temp01.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * Validates the form, builds the JSON body from the house bean and the form, and posts it. On
	 * statusCode 0 it sets result code 10 and closes; on any other status the callback does
	 * nothing further.
	 */
	private void commit() {
		// A name is required only for household type 0, where the person must come from the
		// picker; at least one route is required in both cases.
		if (TextUtils.isEmpty(nameTv.getText()) && communityBean.getHouseholdType() == 0) {
			ToastUtil.showToast("请先选择要报备的人员再提交");
			return;
		}
		if (lines.size() == 0) {
			ToastUtil.showToast("请添加线路");
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("communityId", ChatglobalDef.communityid);
			jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
			jsonObject.put("eventReportingType",eventReportingType);
			jsonObject.put("userId",SharedPreferencesControl.getInstance().getUserId());
			jsonObject.put("communityHouseId",communityBean.getId());
			jsonObject.put("communityHouseUserId",communityBean.getUserId());
			jsonObject.put("villageName",communityBean.getVillageName());
			jsonObject.put("houseNumber",communityBean.getHouseNumber());
			jsonObject.put("houseCompany",communityBean.getHouseCompany());
			jsonObject.put("unitNumber",communityBean.getUnitNumber());
			jsonObject.put("unitCompany",communityBean.getUnitCompany());
			jsonObject.put("roomNumber",communityBean.getRoomNumber());
			jsonObject.put("roomState",communityBean.getRoomState());
			jsonObject.put("idCard",cardTv.getText().toString());
			jsonObject.put("realName",nameTv.getText().toString());
			jsonObject.put("phone",phoneTv.getText().toString());
			// Routes travel as one string, so two entries become first;second.
			jsonObject.put("placeOfDeparture",getLineByList());
			jsonObject.put("contactHistory",contactHistory);
			jsonObject.put("remarks",contentTv.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		CommunityPresenter communityPresenter = new CommunityPresenter();
		communityPresenter.addCommunityEventReporting(jsonObject, new BaseCallBack<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				if (model.getStatusCode() == 0) {
					ToastUtil.showToast("添加成功");
					setResult(10);
					finish();
				}
			}
		});
	}

	/**
	 * Builds the same body as commit plus the report id. The address fields come from eventBean
	 * while the house ids come from communityBean, so both extras are read here.
	 */
	private void update() {
		if (eventBean == null) {
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", eventBean.getId());
			jsonObject.put("communityId", ChatglobalDef.communityid);
			jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
			jsonObject.put("eventReportingType",eventReportingType);
			jsonObject.put("userId",SharedPreferencesControl.getInstance().getUserId());
			jsonObject.put("communityHouseId",communityBean.getId());
			jsonObject.put("communityHouseUserId",communityBean.getUserId());
			jsonObject.put("villageName",eventBean.getVillageName());
			jsonObject.put("houseNumber",eventBean.getHouseNumber());
			jsonObject.put("houseCompany",eventBean.getHouseCompany());
			jsonObject.put("unitNumber",eventBean.getUnitNumber());
			jsonObject.put("unitCompany",eventBean.getUnitCompany());
			jsonObject.put("roomNumber",eventBean.getRoomNumber());
			jsonObject.put("roomState",eventBean.getRoomState());
			jsonObject.put("idCard",cardTv.getText().toString());
			jsonObject.put("realName",nameTv.getText().toString());
			jsonObject.put("phone",phoneTv.getText().toString());
			jsonObject.put("placeOfDeparture",getLineByList());
			jsonObject.put("contactHistory",contactHistory);
			jsonObject.put("remarks",contentTv.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CommunityPresenter communityPresenter = new CommunityPresenter();
		communityPresenter.changeCommunityEventReporting(jsonObject, new BaseCallBack<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				if (model.getStatusCode() == 0) {
					ToastUtil.showToast("修改成功");
					setResult(10);
					finish();
				}
			}
		});
	}

	/**
	 * Joins routes with ';' and adds no trailing separator: [a, b, c] gives a;b;c, and an empty
	 * list gives an empty string.
	 */
	public String getLineByList() {
		String lineStr = "";
		for (int i = 0; i < lines.size(); i++) {
			if (i == 0) {
				lineStr = lines.get(i);
			} else {
				lineStr = lineStr + ";" + lines.get(i);
			}
		}
		return lineStr;
	}

	/**
	 * Reverses getLineByList: a;b adds two entries. Entries are appended, so a second call adds
	 * the same entries again.
	 */
	public void getListByString(String linStr) {
		lines.addAll(Arrays.asList(linStr.split(";")));
		llineAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both checks require the matching result code, so a child screen closed without setting
		// that code changes nothing.
		if (requestCode == 20 && resultCode == 20) {
			String lineStr = data.getStringExtra("line_str");
			lines.add(lineStr);
			llineAdapter.notifyDataSetChanged();
		}
		if (requestCode == 10 && resultCode == 10) {
			// result_str is split the same way as the household string: fields 1, 2 and 3 fill
			// name, card and phone, and field 0 is not used.
			String[] str = data.getStringExtra("result_str").split(",");
			nameTv.setText(str[1]);
			cardTv.setText(str[2]);
			phoneTv.setText(str[3]);
		}
	}

	/**
	 * Shows each route as a row with two text lines, reading lines from the enclosing activity.
	 */
	public class LlineAdapter extends BaseAdapter {
		Context context;

		public LlineAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return lines.size();
		}

		@Override
		public Object getItem(int position) {
			return lines.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a row only when no recycled view is given, keeping its two TextViews in the
			// tag for reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_resident_lines, parent, false);
				holder.adress = convertView.findViewById(R.id.tv_01);
				holder.carInfo = convertView.findViewById(R.id.tv_02);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String[] lineStr = lines.get(position).split(",");
			// A string that does not split into exactly six fields gets its row back without any
			// text set.
			if (lineStr == null || lineStr.length != 6) {
				return convertView;
			}
			// For a route a,b,c,d,4,f the first line shows a-c and the second uses carTypes[4];
			// the fifth field must parse as an int.
			holder.adress.setText(lineStr[0] + "-" + lineStr[2]);
			int carType = Integer.parseInt(lineStr[4]);
			holder.carInfo.setText("交通工具：" + carTypes[carType]);
			return convertView;
		}
		class ViewHolder {
			TextView adress;
			TextView carInfo;
		}
	}
}
