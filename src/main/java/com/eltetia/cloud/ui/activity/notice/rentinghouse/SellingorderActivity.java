/*
 * Builds an order form for one house listing and, once an order is created, hands off to payment.
 * onCreate reads the listing id from the intent, binds the views and starts two requests in
 * parallel: getSellHouse fills the house details and expected price, and getRealNamestate shows
 * whether the user has passed real-name verification. The confirm button checks the tenant phone
 * number and calls addhouseorders, which posts the order and opens PayMethodActivity with the
 * price read back from the price view. Returning from the verification screen triggers
 * onActivityResult, which reloads the verification state.
 */
package com.eltetia.cloud.ui.activity.notice.rentinghouse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.bean.RealNameBean;
import com.eltetia.cloud.http.bean.RentAhouseBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.setting.Account_SecurityActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.HousesPresenter;
import com.eltetia.cloud.ui.presenter.contract.HousesContract;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.RegexUtil;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SellingorderActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Listing id from the "houseinfoid" extra; the default passed to getLongExtra is this field's
	 * own initial value, so it stays 0 when the extra is absent.
	 */
	private long houseinfoid;
	private TextView hometitle_fanhui;//返回按钮
	private TextView hometitle_name;//标题
	private TextView housearea_text;//房屋地区
	private TextView name_community;//小区名称
	private TextView text_housenews;//房屋信息
	private TextView househuxing_text;//房屋户型
	private TextView housezuling_text;//房屋面积
	private TextView text_houseroomtype;//房屋朝向
	private LinearLayout realname_ll;//未实名认证布局
	private TextView attestation_state;//实名认证状态
	private TextView membername_edit;//租户名字
	private TextView memberidcard_edit;//租户身份证号
	private EditText memberphone_edit;//租户电话号
	private LinearLayout linear_housexieyi;//房屋合同
	private TextView text_housexieyi;
	private TextView housepaymoney_text;//预计租金
	private TextView btn_ordercomfire;//确定按钮
	String realName;
	/**
	 * Starts as an empty object and is replaced only when getSellHouse receives data with a
	 * non-zero id; addhouseorders reads the owner id and house id from it.
	 */
	private RentAhouseBean.RentAhouse houseinfo=new RentAhouseBean.RentAhouse();
	/**
	 * Set in onClick from the phone field just before addhouseorders runs, so the order always
	 * carries the number that passed validation.
	 */
	String phone;
	String orderId;
	/**
	 * Request code for the verification screen; onActivityResult matches on it to refresh the
	 * real-name state.
	 */
	private static final int Back_HOUSEpassAccount=1000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sellorder);
		houseinfoid=getIntent().getLongExtra("houseinfoid", houseinfoid);
        hometitle_fanhui=(TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name=(TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("房屋下单");
        housearea_text=(TextView) findViewById(R.id.housearea_text);
        name_community=(TextView) findViewById(R.id.name_community);
        text_housenews=(TextView) findViewById(R.id.text_housenews);
        househuxing_text=(TextView) findViewById(R.id.househuxing_text);
        housezuling_text=(TextView) findViewById(R.id.housezuling_text);
        text_houseroomtype=(TextView) findViewById(R.id.text_houseroomtype);
        realname_ll=(LinearLayout) findViewById(R.id.realname_ll);
        attestation_state=(TextView) findViewById(R.id.attestation_state);
        membername_edit=(TextView) findViewById(R.id.membername_edit);
        memberidcard_edit=(TextView) findViewById(R.id.memberidcard_edit);
        memberphone_edit=(EditText) findViewById(R.id.memberphone_edit);
        linear_housexieyi=(LinearLayout) findViewById(R.id.linear_housexieyi);
        linear_housexieyi.setOnClickListener(this);
        text_housexieyi=(TextView) findViewById(R.id.text_housexieyi);
        housepaymoney_text=(TextView) findViewById(R.id.housepaymoney_text);
        btn_ordercomfire=(TextView) findViewById(R.id.btn_ordercomfire);
        btn_ordercomfire.setOnClickListener(this);
        // Both requests are asynchronous and independent, so their callbacks may update the views
        // in either order.
        getSellHouse();
        getRealNamestate();
	}
	private void getSellHouse() {
		new HousesPresenter().getRentAhouseinfo(houseinfoid, new BaseCallBack<BaseResponse<RentAhouseBean.RentAhouse>>() {
			@Override
			public void onSuccess(BaseResponse<RentAhouseBean.RentAhouse> model) {
				super.onSuccess(model);
				// A response is used only when the status is 0, data is present and its id is
				// non-zero; otherwise the views keep their layout defaults.
				if (model.getStatusCode() == 0&&model.getData()!=null) {
					if(model.getData().getId() != 0){
						houseinfo=model.getData();
						if(houseinfo!=null){
							String address = Common.formatNumToAddress(
									houseinfo.getProvince(), houseinfo.getCity(), houseinfo.getDistrict());
						housearea_text.setText("房屋地区："+address);
						name_community.setText("小区名称："+houseinfo.getVillageName());
						
						// Building number, unit number and room are each followed by a label
						// looked up in a FindFriendUtil array, indexed by the listing's company
						// fields.
						text_housenews.setText("房屋信息："+houseinfo.getHouseNumber()
						+FindFriendUtil.houseItems[houseinfo.getHouseCompany()]+houseinfo.getUnitNumber()
						+FindFriendUtil.unit[houseinfo.getUnitCompany()]+houseinfo.getRoomNumber()+"室");
						
						househuxing_text.setText("房屋户型："+houseinfo.getResidence()+"室"
						+houseinfo.getLivingRoom()+"厅"+houseinfo.getToilet()+"卫");
						
						housezuling_text.setText("房屋面积："+model.getData().getHousingArea()+"㎡");
						
						// The orientation value is used directly as an index into
						// FindFriendUtil.houseposition.
						text_houseroomtype.setText("房屋朝向："+FindFriendUtil.houseposition[model.getData().getOrientation()]);
						
						// This text doubles as the payment amount: addhouseorders parses it back
						// with Double.parseDouble when building the payment intent.
						housepaymoney_text.setText(""+model.getData().getExpectedPrice());
					}
				}
				}
			}
			
		});
	}
	//获取实名认证的状态
	private void getRealNamestate() {
		// On status 0, an empty real name shows the unverified marker and makes the row clickable;
		// a non-empty one shows the verified marker and fills in the name and ID number.
		new SetAccountContract().getRealName(new BaseCallBack<BaseResponse<RealNameBean>>(){

			@Override
			public void onSuccess(BaseResponse<RealNameBean> model) {
				super.onSuccess(model);
				if (model.getStatusCode()==0){
					realName=model.getData().getRealName();
					if (TextUtils.isEmpty(realName)){
						//未实名
						Drawable drawable=getResources().getDrawable(R.mipmap.jd_btn_1234);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						attestation_state.setCompoundDrawables(drawable,null,null,null);
						attestation_state.setText("未实名");
						attestation_state.setTextColor(Color.parseColor("#e81d23"));
						// Listeners are attached only in the unverified branch; they are not
						// removed after verification, but onClick re-checks realName before
						// opening the verification screen.
						realname_ll.setOnClickListener(SellingorderActivity.this);
						attestation_state.setOnClickListener(SellingorderActivity.this);
					}else {
						//已实名
						Drawable drawable=getResources().getDrawable(R.mipmap.jd_btn_1235);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						attestation_state.setCompoundDrawables(drawable,null,null,null);
						attestation_state.setText("已实名");
						attestation_state.setTextColor(Color.parseColor("#62be06"));
						memberidcard_edit.setText(model.getData().getIdCard());
						membername_edit.setText(realName);
					}
				}
			}
			
		});
	}
	//添加房屋订单
	private void addhouseorders() {
		if (houseinfo == null) {
			return;
		}
		// Order payload: current user id from SharedPreferencesControl, the listing owner and
		// house id, a room state of 0, and the validated phone.
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("myId", SharedPreferencesControl.getInstance().getUserId2());
			jsonObject.put("userId", houseinfo.getUserId());
			jsonObject.put("houseId", houseinfo.getId());
			jsonObject.put("roomState", 0);
			jsonObject.put("telephone", phone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("-----新增订单-----"+jsonObject);
		new HousesContract().addHouseOrder(jsonObject, new BaseCallBack<BaseResponse<OrderBackBean>>() {
			@Override
			public void onSuccess(BaseResponse<OrderBackBean> model) {
				super.onSuccess(model);
				if (model.getStatusCode()==0){
					// Only the status-0 branch navigates; other statuses leave the user on this
					// form with no message.
					orderId=model.getData().getInfoId();
					Intent intent=new Intent(SellingorderActivity.this,PayMethodActivity.class);
					// The amount comes from the price view filled by getSellHouse, not from the
					// order response.
					intent.putExtra("moneyNum", Double.parseDouble(housepaymoney_text.getText().toString()));
					intent.putExtra("orderNumber",model.getData().getInfoId());
					intent.putExtra("orderType", 32);
					intent.putExtra("payType", 0x11);
					startActivity(intent);
					// Finishing after starting payment removes this form from the back stack, so
					// going back from payment does not return here.
					finish();
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.attestation_state:
		case R.id.realname_ll:
			// Opens verification only while realName is empty, so clicks after a successful
			// verification do nothing.
			if (TextUtils.isEmpty(realName)){
			startActivityForResult(new Intent(SellingorderActivity.this,Account_SecurityActivity.class),Back_HOUSEpassAccount);
			}
			break;
		case R.id.linear_housexieyi:
			ToastUtil.showToast2("请您和房东线下签署房屋合同，电子合同即将上线，敬请期待！");
			break;
		case R.id.btn_ordercomfire:
			phone=memberphone_edit.getText().toString();
			// The number must pass both RegexUtil.isMobileNumber and StringUtil.isMobileNO;
			// failing either shows the prompt and no order is sent.
			if (phone==null||!RegexUtil.isMobileNumber(phone)||!StringUtil.isMobileNO(phone)){
				ToastUtil.showToast("请填写租户的电话");
			}else {
				addhouseorders();
			}
			break;
		case R.id.hometitle_fanhui:
			finish();
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The state is reloaded whatever resultCode the verification screen returns, including a
		// cancel.
		if (requestCode==Back_HOUSEpassAccount){
			getRealNamestate();
		}
	}
}
