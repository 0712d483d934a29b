/*
 * Collects a certification application for a community house and sends it to the server, either as
 * a new record or, when started with a non-zero "id" extra, as an update of that record. onCreate
 * wires the form, asks for the real-name status and, in edit mode, loads the stored record through
 * getPasscardinfo, which fills both the form and the request fields. House data arrives from
 * SelectResidentHomeActivity, the person type from a wheel popup, and contract images from
 * PictureAddActivity, all through onActivityResult or the popup's buttons. On confirm, onClick
 * validates the form; for type 1 the images are uploaded first and the request is sent only once
 * every image is counted. The request fields are plain activity fields shared by these callbacks
 * and by addPasscard and changePasscard.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CommunityBean;
import com.eltetia.cloud.http.bean.PassWardInformationInfo;
import com.eltetia.cloud.http.bean.RealNameBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.setting.Account_SecurityActivity;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.RegexUtil;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 申请证明
 *
 */
public class ApplyCertificationActivity extends BaseActivity implements View.OnClickListener,OnWheelChangedListener{

	/**
	 * Record id of an existing application; 0 means a new one. It chooses update over add and
	 * shows the review feedback card.
	 */
	private long id;
	private TextView hometitle_fanhui,hometitle_name,select_community,attestation_state;//实名状态
	private LinearLayout numbertype_ll,ProgressBar_ll;//人员类型,提交进度框
	private TextView name_community,text_housenews,text_housestatue;//小区名称，房屋信息，房屋状态
	private TextView select_numbertype;//选择人员类型
	private WheelView discount_wheelview;
	private GridView rentingcontract_grid;//租房合同图片框
	private CardView feedback_view;//审核信息
	private TextView ed_newsfeedback;//审核信息
	private TextView btn_comfire;//确认提交
	private EditText ed_certificationtype,memberphone_edit,ed_remarks;//证明类型，联系电话，备注
	private TextView certificationtype_num,membername_edit,memberidcard_edit;//剩余字数，成员名字，身份证号
	/**
	 * Starts empty and is replaced by the record the server returns in getPasscardinfo.
	 */
	PassWardInformationInfo.PassWardList passcardinfo=new PassWardInformationInfo.PassWardList();
	private LinearLayout realname_ll,rentingcontract_ll;

	/****************************************请求时变量start**********************************************/
	long communityHouseId,communityHouseUserId;
	/**
	 * These values go into the JSON request as they stand. Android's JSONObject.put drops the key
	 * when the value is null, so fields that are never assigned here, such as placeOfDeparture,
	 * communityProve and message, are left out of the request.
	 */
	String villageName,houseNumber,unitNumber,roomNumber,leaseContract,communityProve,placeOfDeparture,idCard,realName,phone,remarks,message,typePassProve;
	/**
	 * eventReportingType indexes FindFriendUtil.passcardertype and is set from the wheel popup or
	 * the loaded record; value 1 requires contract images before submitting. contactHistory is
	 * never assigned, so it is sent as 0.
	 */
	int houseCompany,unitCompany,roomState,eventReportingType,contactHistory;//eventReportingType 0 无需证明  1 租房合同
	/****************************************请求时变量end**********************************************/
	
	String[] houseItems={"号楼","栋","幢","座"};
	/**
	 * houseItems and unit are indexed by houseCompany and unitCompany of a selected resident, for
	 * example houseCompany 1 gives "栋" and unitCompany 1 gives "无单元".
	 */
	String []unit={"单元","无单元"};
	CommunityBean residentInfo;//小区信息
	
	/**
	 * Request codes that onActivityResult uses to tell the three child screens apart.
	 */
	private final static int SELECTResident=100;//小区信息
	private final static int ADD_ContractPICTURE=200;//添加租房合同图片
	private final static int Back_passAccount=300;//实名认证
	
	private RentingContractAdapter contractadapter;
	/**
	 * loadimgList is the list that confirm uploads; after a picture result it is the same object
	 * as imgList, so removing an image from the grid also removes it from the upload.
	 */
	private ArrayList<String> loadimgList,imgList,finishaddlist,delelist;//待上传图片列表，图片列表，新增，删除
	/**
	 * Counts images of the current upload that are done; the request is sent when it equals the
	 * list size.
	 */
	int imgindex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applycertification);
		// The default passed is the field's own initial value 0, so a missing extra leaves the
		// screen in add mode.
		id=getIntent().getLongExtra("id", id);
		loadimgList=new ArrayList<String>();
		imgList=new ArrayList<String>();
		finishaddlist=new ArrayList<String>();
		delelist=new ArrayList<String>();
		
		
		hometitle_fanhui=(TextView)findViewById(R.id.hometitle_fanhui);
		hometitle_fanhui.setOnClickListener(this);
		hometitle_name=(TextView)findViewById(R.id.hometitle_name);
		hometitle_name.setText("申请证明");
		feedback_view=(CardView)findViewById(R.id.feedback_view);
		ed_newsfeedback=(TextView)findViewById(R.id.ed_newsfeedback);
		select_community=(TextView)findViewById(R.id.select_community);
		select_community.setOnClickListener(this);
		ProgressBar_ll=(LinearLayout)findViewById(R.id.ProgressBar_ll);
		TextView tv_notice_tip=(TextView)findViewById(R.id.tv_notice_tip);
		tv_notice_tip.setText("正在提交");
		realname_ll=(LinearLayout)findViewById(R.id.realname_ll);
		attestation_state=(TextView)findViewById(R.id.attestation_state);
		name_community=(TextView)findViewById(R.id.name_community);
		text_housenews=(TextView)findViewById(R.id.text_housenews);
		text_housestatue=(TextView)findViewById(R.id.text_housestatue);
		rentingcontract_ll=(LinearLayout)findViewById(R.id.rentingcontract_ll);
		// The contract section stays hidden until a person type other than 0 is chosen or loaded.
		rentingcontract_ll.setVisibility(View.GONE);
		numbertype_ll=(LinearLayout)findViewById(R.id.numbertype_ll);
		numbertype_ll.setOnClickListener(this);
		rentingcontract_grid=(GridView)findViewById(R.id.rentingcontract_grid);
		contractadapter=new RentingContractAdapter(this);
		rentingcontract_grid.setAdapter(contractadapter);
		membername_edit=(TextView)findViewById(R.id.membername_edit);
		memberidcard_edit=(TextView)findViewById(R.id.memberidcard_edit);
		memberphone_edit=(EditText)findViewById(R.id.memberphone_edit);
		ed_remarks=(EditText)findViewById(R.id.ed_remarks);
		
		ed_certificationtype=(EditText)findViewById(R.id.ed_certificationtype);
		certificationtype_num=(TextView)findViewById(R.id.certificationtype_num);
		
		ed_certificationtype.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				// Shows how many of 140 characters remain, for example 12 typed characters show
				// 128. The count can go negative; confirm rejects text over 140.
				int num=140-s.length();
				certificationtype_num.setText("还可以输入"+num+"字");
			}
		});
		
		select_numbertype=(TextView)findViewById(R.id.select_numbertype);
		select_numbertype.setOnClickListener(this);
		btn_comfire=(TextView)findViewById(R.id.btn_comfire);
		btn_comfire.setOnClickListener(this);
		
		// realName is filled only when this asynchronous call returns; until then confirm opens
		// the real-name dialog instead of submitting.
		getRealNamestate();
		// Edit mode: load the stored record and relabel the button for resubmission.
		if(id!=0){
			getPasscardinfo(id);
			//审核信息可见
			feedback_view.setVisibility(View.VISIBLE);
			btn_comfire.setText("重新提交");
		}
	}

	 //获取门卡信息
	 private void getPasscardinfo(long id){
		 CommunityPresenter passwardpresenter=new CommunityPresenter();
		 passwardpresenter.findPasscard(id, new BaseCallBack<BaseResponse<PassWardInformationInfo.PassWardList>>(){
			   @Override
			public void onSuccess(BaseResponse<PassWardInformationInfo.PassWardList> model) {
				super.onSuccess(model);
				if(model.getStatusCode()==0){
					passcardinfo=model.getData();
					communityHouseId=passcardinfo.getId();
					communityHouseUserId=passcardinfo.getUserId();
					villageName=passcardinfo.getVillageName();
					houseNumber=passcardinfo.getHouseNumber();
					houseCompany=passcardinfo.getHouseCompany();
					unitNumber=passcardinfo.getUnitNumber();
					unitCompany=passcardinfo.getUnitCompany();
					roomNumber=passcardinfo.getRoomNumber();
					roomState=passcardinfo.getRoomState();
					eventReportingType=passcardinfo.getEventReportingType();
					name_community.setText("小区名称："+passcardinfo.getVillageName());
					// Builds the house line as house number, building suffix, unit number, unit
					// suffix, room number and "室", with the two suffixes taken from FindFriendUtil
					// by houseCompany and unitCompany.
					text_housenews.setText("房屋信息："+passcardinfo.getHouseNumber()+FindFriendUtil.houseItems[passcardinfo.getHouseCompany()]+passcardinfo.getUnitNumber()+FindFriendUtil.unit[passcardinfo.getUnitCompany()]+passcardinfo.getRoomNumber()+"室");
					
					// roomState 0 is shown as self-occupied and 1 as rented; any other value
					// leaves the text unchanged.
					if(passcardinfo.getRoomState()==0){
						text_housestatue.setText("房屋状态：自住");
					}else if(passcardinfo.getRoomState()==1){
						text_housestatue.setText("房屋状态：出租");
					}
					select_numbertype.setText(FindFriendUtil.passcardertype[passcardinfo.getEventReportingType()]);
					ed_certificationtype.setText(passcardinfo.getTypePassProve());
					memberphone_edit.setText(passcardinfo.getPhone());
					ed_remarks.setText(passcardinfo.getRemarks());
					if(!TextUtils.isEmpty(passcardinfo.getMessage())){
						ed_newsfeedback.setText(passcardinfo.getMessage());//审核回复
					}
					
					// For type 0 the section is hidden; otherwise the stored leaseContract string
					// is split into image keys for the grid. Only imgList and the adapter are
					// refreshed here; loadimgList changes only in onActivityResult.
					if(passcardinfo.getEventReportingType()==0){
						rentingcontract_ll.setVisibility(View.GONE);
					}else{
						rentingcontract_ll.setVisibility(View.VISIBLE);
						imgList=AtUtils.getStringToList(passcardinfo.getLeaseContract());//添加url
						contractadapter.setConteactimg(imgList);
					}
				}
			}
		 });
		}
	 
		//添加门卡
		private void addPasscard(){
		   // Builds the add request from the shared fields; type 1 marks the record as a
		   // certification application.
		   JSONObject params=new JSONObject();
		  // A JSONException is only printed, and the request is still sent with the keys added
		  // before it.
		  try {
				params.put("communityId", ChatglobalDef.communityid);
				params.put("userId",SharedPreferencesControl.getInstance().getUserId2() );
				params.put("type",1);//1 申请证明
				params.put("communityHouseId",communityHouseId);
				params.put("communityHouseUserId",communityHouseUserId);
				params.put("villageName",villageName);
				params.put("eventReportingType",eventReportingType);
				params.put("houseNumber",houseNumber);
				params.put("houseCompany",houseCompany);
				params.put("unitNumber",unitNumber);
				params.put("unitCompany",unitCompany);
				params.put("roomNumber",roomNumber);
				params.put("roomState",roomState);
				params.put("idCard",idCard);
				params.put("realName",realName);
				params.put("phone",phone);
				params.put("placeOfDeparture",placeOfDeparture);
				params.put("leaseContract",leaseContract);
				params.put("communityProve",communityProve);
				params.put("contactHistory",contactHistory);
				params.put("remarks",remarks);
				params.put("message",message);
				params.put("typePassProve",typePassProve);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		   System.out.println("------申请-------"+params);
		   CommunityPresenter passwardpresenter=new CommunityPresenter();
		   passwardpresenter.addPasscard(params, new BaseCallBack<BaseResponse>(){
			   @Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				// Status 0 opens the application list and closes this screen; status 101 shows the
				// server's message; other codes give no feedback.
				if(model.getStatusCode()==0){
					ToastUtil.showToast2("申请成功，请耐心等待审核");
					Intent intent = new Intent(ApplyCertificationActivity.this,MyCertificationActivity.class);
					startActivity(intent);
					ProgressBar_ll.setVisibility(View.GONE);
				    ApplyCertificationActivity.this.finish();
				}else if(model.getStatusCode()==101){
					ToastUtil.showToast2(model.getStatusMsg());
				}
			}
		 });
		}
		
		//修改门卡
		private void changePasscard(){
		   // Sends the same fields as addPasscard plus "id" through updatePasscard; on success it
		   // closes the screen without opening the list.
		   JSONObject params=new JSONObject();
		  try {
				params.put("communityId", ChatglobalDef.communityid);
				params.put("userId",SharedPreferencesControl.getInstance().getUserId2() );
				params.put("type",1);//1 申请证明
				params.put("communityHouseId",communityHouseId);
				params.put("communityHouseUserId",communityHouseUserId);
				params.put("villageName",villageName);
				params.put("eventReportingType",eventReportingType);
				params.put("houseNumber",houseNumber);
				params.put("houseCompany",houseCompany);
				params.put("unitNumber",unitNumber);
				params.put("unitCompany",unitCompany);
				params.put("roomNumber",roomNumber);
				params.put("roomState",roomState);
				params.put("idCard",idCard);
				params.put("realName",realName);
				params.put("phone",phone);
				params.put("placeOfDeparture",placeOfDeparture);
				params.put("leaseContract",leaseContract);
				params.put("communityProve",communityProve);
				params.put("contactHistory",contactHistory);
				params.put("remarks",remarks);
				params.put("message",message);
				params.put("typePassProve",typePassProve);
				// Identifies which stored record the server updates.
				params.put("id",id);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		   
		   CommunityPresenter passwardpresenter=new CommunityPresenter();
		   passwardpresenter.updatePasscard(params, new BaseCallBack<BaseResponse>(){
			   @Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				System.out.println("------修改申请-------"+params);
				if(model.getStatusCode()==0){
					ToastUtil.showToast2("修改申请成功，请耐心等待审核");
					ProgressBar_ll.setVisibility(View.GONE);
					ApplyCertificationActivity.this.finish();
				}else if(model.getStatusCode()==101){
					ToastUtil.showToast2(model.getStatusMsg());
				}
			}
		 });
		}
		
	@Override
	public void onClick(View v) {
		// Dispatches clicks from the title back button, house picker, confirm button, real-name
		// row and person-type row.
		switch (v.getId()) {
		case R.id.hometitle_fanhui:
			ApplyCertificationActivity.this.finish();
			break;
		case R.id.select_community://选择小区信息
			Intent searchvillageintent = new Intent(this, SelectResidentHomeActivity.class);
			startActivityForResult(searchvillageintent, SELECTResident);
			break;
		case R.id.btn_comfire:
			// realName is still null or empty when the real-name lookup has not returned a name,
			// so submitting is blocked and the dialog is shown.
			if(TextUtils.isEmpty(realName)){
				//未实名认证，请先实名认证
				showautoDialog();
				return;
			}
			// The form is read into the request fields before validation, so a rejected attempt
			// still leaves these fields updated.
			idCard=memberidcard_edit.getText().toString();
			realName=membername_edit.getText().toString();
			phone=memberphone_edit.getText().toString();
			remarks=ed_remarks.getText().toString();
			typePassProve=ed_certificationtype.getText().toString();
			
			// Checks run in this order: type text present, type text at most 140 characters, phone
			// accepted by both validators, remarks at most 70 characters, person type chosen; the
			// first failure shows a toast and stops.
			if(TextUtils.isEmpty(ed_certificationtype.getText().toString())){
				ToastUtil.showToast2("请输入证明类型");
				return;
			}
			if(ed_certificationtype.getText().toString().length()>140){
				ToastUtil.showToast2("证明类型最多140字");
				return;
			}
			// The phone must pass both RegexUtil.isMobileNumber and StringUtil.isMobileNO.
			if(phone==null||!RegexUtil.isMobileNumber(phone)||!StringUtil.isMobileNO(phone)){
				ToastUtil.showToast("请输入完整电话号码");
				return;
			}else{
				
				if(remarks.length()>70){
					ToastUtil.showToast2("备注内容不能超过70字");
					return;
				}else if(TextUtils.isEmpty(select_numbertype.getText().toString())){
					ToastUtil.showToast2("请选择人员类型");
					return;
				}else if(eventReportingType==1){//租房合同
						
						// For type 1 the request is sent from uploadImg after the images are
						// handled, so this branch returns without calling the submit methods
						// directly.
						if(loadimgList.size()>0&&loadimgList!=null){
							uploadImg(loadimgList);
						}else{
							ToastUtil.showToast2("请上传租房合同");
						}
					return;
				}else{
					// Other types need no images, so the request is sent at once, updating when an
					// id was given and adding otherwise.
					if(id!=0){
						changePasscard();//修改门卡
					}else{
						addPasscard();//添加门卡
					}
				}
			}
			break;
		case R.id.attestation_state://实名状态
		// These views get this listener only when getRealNamestate finds no real name.
		case R.id.realname_ll:
			if(TextUtils.isEmpty(realName)){
				Intent realname = new Intent(ApplyCertificationActivity.this, Account_SecurityActivity.class);
				startActivityForResult(realname, Back_passAccount);
			}
			break;
		case R.id.select_numbertype:
		// Both the text and its row open the same person-type popup.
		case R.id.numbertype_ll://选择人员类型
			initMemberPopu();
			break;
		}
	}
	
	//实名认证
	private void getRealNamestate(){
		// Reads the user's real-name data on status 0. With no name the badge turns red, reads
		// "未实名" and becomes clickable; with a name it turns green and the name and id card fields
		// are filled. It runs at start and again after returning from the account screen.
		SetAccountContract mypresenter=new SetAccountContract();
		mypresenter.getRealName(new BaseCallBack<BaseResponse<RealNameBean>>(){
			@Override
			public void onSuccess(BaseResponse<RealNameBean> model) {
				super.onSuccess(model);
				if(model.getStatusCode()==0){
					realName=model.getData().getRealName();
					if(TextUtils.isEmpty(realName)){
						// setCompoundDrawables needs bounds set first, so the icon's minimum size
						// is used as its bounds.
						Drawable drawstart = getResources().getDrawable(R.mipmap.jd_btn_1234);
						drawstart.setBounds(0, 0, drawstart.getMinimumWidth(), drawstart.getMinimumHeight());
						attestation_state.setCompoundDrawables(drawstart, null, null, null);
						 attestation_state.setText("未实名");
						 attestation_state.setTextColor(Color.parseColor("#e81d23"));
						 realname_ll.setOnClickListener(ApplyCertificationActivity.this);
						 attestation_state.setOnClickListener(ApplyCertificationActivity.this);
					}else{
						Drawable drawstart = getResources().getDrawable(R.mipmap.jd_btn_1235);
						drawstart.setBounds(0, 0, drawstart.getMinimumWidth(), drawstart.getMinimumHeight());
						attestation_state.setCompoundDrawables(drawstart, null, null, null);
						 attestation_state.setText("已实名");
						 attestation_state.setTextColor(Color.parseColor("#62be06"));
						 memberidcard_edit.setText(model.getData().getIdCard());
						 membername_edit.setText(realName);
					}
				}
			}
	    });
	}
	
	//弹出实名认证
	private void showautoDialog() {
		// Shown when confirm is pressed without a real name; the confirm button opens the account
		// screen for the real-name step.
		final CommonNotitleDialog autoDialog = new CommonNotitleDialog(ApplyCertificationActivity.this);
		autoDialog.setvisibility(true);
		autoDialog.setcontexttxt("您尚未实名，无法申请证明");
		autoDialog.setBtnok("去实名");
		autoDialog.setBtncancel("取消");
		autoDialog.setokListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ApplyCertificationActivity.this,Account_SecurityActivity.class);
				// Using Back_passAccount makes onActivityResult reload the real-name state
				// whatever the result code.
				startActivityForResult(intent, Back_passAccount);
				autoDialog.dismiss();
			}
		});
		autoDialog.setcancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				autoDialog.dismiss();
			}
		});
		autoDialog.show();
	}
	
	//上传服务器
	private void uploadImg(final ArrayList<String> addlist){
		ProgressBar_ll.setVisibility(View.VISIBLE);
		// Reset for each attempt so keys from an earlier try are not joined again.
		leaseContract="";
		imgindex=0;
		if(addlist!=null&&addlist.size()!=0){
			for(int i=0;i<addlist.size();i++){
				// A stored key is reused as it is and not uploaded again.
				if(addlist.get(i).contains("image/community")){//已上传的图片
					if(i==0){
						leaseContract=addlist.get(i);
					}else{
						leaseContract=leaseContract+","+addlist.get(i);
					}
					imgindex++;
					// This check inside the loop fires only when the last counted entry is a
					// stored key.
					if(imgindex==addlist.size()){
						 if(id!=0){
							changePasscard();//修改门卡
						 }else{
							addPasscard();//添加门卡
						 }
					}
				}else{
					// The new key is "image/community" followed by a name from getFileName with a
					// ".jpg" ending, and is added to leaseContract before the upload finishes.
					final String addstr="image/community"+FileHttpHelper.getInstance().getFileName(".jpg");
					if(i==0){
						leaseContract=addstr;
					}else{
						leaseContract=leaseContract+","+addstr;
					}
					// Uploads the local file to the chosen key. onFail and progress do nothing, so
					// a failed upload never advances the count and no request is sent.
					FileHttpHelper.getInstance().upLoadFile(addlist.get(i), addstr, new QiniuInterface(){
						@Override
						public void onSuccess(String obj) {
									// Uploads may finish in any order; only the count matters,
									// because all keys were already placed in leaseContract by the
									// loop.
									imgindex++;
									if(imgindex==addlist.size()){
										if(id!=0){
											changePasscard();//修改门卡
										}else{
											addPasscard();//添加门卡
										}
									}
						}
						@Override
						public void onFail() {
							
						}
						@Override
						public void progress(String key, double percent) {
							
						}
					});
				}
			}
		}
	}
	
	/**
	 * Grid adapter for contract images that keeps its own copy of the image list and shows an add
	 * tile after the images.
	 */
	private class RentingContractAdapter extends BaseAdapter{

		private Context context;
		private ArrayList<String> imglist=new ArrayList<String>();
		public RentingContractAdapter(Context context) {
			this.context=context;
		} 
		/**
		 * Clears and refills its own list, so later changes to the passed list do not show until
		 * this is called again.
		 */
		public void setConteactimg(ArrayList<String> list){
			if(imglist.size()>0){
				imglist.clear();
			}
			imglist.addAll(list);
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			if(imglist==null&&imglist.size()==0){//当图集中没有数据时，显示加号图片
				return 1;
			}else if(imglist!=null&&imglist.size()>8){
				return imglist.size();
			}else{
				return imglist.size()+1;//+加号
			}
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
		public View getView(final int i, View convertview, ViewGroup arg2) {
			// Reuses the row's ViewHolder through the view tag, so listeners and visibility are
			// set again for each position.
			ViewHolder viewholder = null;
			if (convertview == null) {
				viewholder = new ViewHolder();
				convertview = LayoutInflater.from(context).inflate(R.layout.rentingcontract_item, arg2, false);
				viewholder.ivItem = (ImageView) convertview.findViewById(R.id.img_item);
				viewholder.background_img = (ImageView) convertview.findViewById(R.id.background_img);
				viewholder.item_delete=(ImageView)convertview.findViewById(R.id.item_delete);
				convertview.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertview.getTag();
			}
	
			// With no images the only cell is the add tile.
			if (imglist.size()==0) {//当图集中没有数据时，显示加号图片
				viewholder.item_delete.setVisibility(View.GONE);
				viewholder.background_img.setBackgroundResource(R.mipmap.sq_image_7000);
				viewholder.background_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,PictureAddActivity.class);
						intent.putStringArrayListExtra("loadimgList", imglist);
						intent.putExtra("picturetype", 1);
						intent.putExtra("picturetitle", "租房合同");
						startActivityForResult(intent, ADD_ContractPICTURE);
					}
				});
			} else if (imgList.size()>8) {//图集数量大于8时
				viewholder.item_delete.setVisibility(View.VISIBLE);
				viewholder.background_img.setBackgroundResource(R.mipmap.sq_image_7001);
				// Keys containing "image/community" are loaded from RetrofitHelper.imghostUrl plus
				// "/" plus the key; other entries are loaded as local files. Both are
				// center-cropped with corner radius 25.
				if(imgList.get(i).contains("image/community")){
					Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/"+ imgList.get(i))
							  .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
							.into(viewholder.ivItem);
				}else{
					Glide.with(context).load(new File(imglist.get(i)))
							.apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
							.into(viewholder.ivItem);
				}
				// Image cells clear any add listener left on a recycled view.
				viewholder.background_img.setOnClickListener(null);
			} else if (i < imgList.size()) {//显示已选择图片
				viewholder.item_delete.setVisibility(View.VISIBLE);
				viewholder.background_img.setBackgroundResource(R.mipmap.sq_image_7001);
				
				if(imgList.get(i).contains("image/community")){
					Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/"+ imgList.get(i))
							 .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
							.into(viewholder.ivItem);
				}else{
					Glide.with(context).load(new File(imglist.get(i)))
							.apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
							.into(viewholder.ivItem);
				}
				viewholder.background_img.setOnClickListener(null);
			} else if (i == imgList.size()) {//当加号图片位置
				viewholder.item_delete.setVisibility(View.GONE);
				viewholder.background_img.setBackgroundResource(R.mipmap.sq_image_7000);
				viewholder.background_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,PictureAddActivity.class);
						intent.putStringArrayListExtra("loadimgList", imglist);
						intent.putExtra("picturetype", 1);
						intent.putExtra("picturetitle", "租房合同");
						startActivityForResult(intent, ADD_ContractPICTURE);
						
					}
				});
			}
	
			// Delete removes this position from the activity's imgList and reloads the adapter
			// from it.
			viewholder.item_delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					imgList.remove(i);
					contractadapter.setConteactimg(imgList);
					notifyDataSetChanged();
				}
			});
			return convertview;
		}
	
		private class ViewHolder {
			private ImageView background_img;
			private ImageView item_delete;
			private ImageView ivItem;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The house picker returns result code 1 with a CommunityBean; its fields go to both the
		// display and the request fields.
		if(requestCode==SELECTResident&&resultCode==1){//小区信息
			residentInfo=(CommunityBean) data.getSerializableExtra("ResidentInfo");
			name_community.setText("小区名称："+residentInfo.getVillageName());
			// Unlike getPasscardinfo, this line takes the suffixes from this class's houseItems
			// and unit arrays.
			text_housenews.setText("房屋信息："+residentInfo.getHouseNumber()+houseItems[residentInfo.getHouseCompany()]+residentInfo.getUnitNumber()+unit[residentInfo.getUnitCompany()]+residentInfo.getRoomNumber()+"室");
			if(residentInfo.getRoomState()==0){
				//0是自住，1是出租
				text_housestatue.setText("房屋状态：自住");
			}else if(residentInfo.getRoomState()==1){
				text_housestatue.setText("房屋状态：出租");
			}
			
			communityHouseId=residentInfo.getId();
			communityHouseUserId=residentInfo.getUserId();//小区下此用户id
			villageName=residentInfo.getVillageName();
			houseNumber=residentInfo.getHouseNumber();
			houseCompany=residentInfo.getHouseCompany();//数值项对应houseItems
			unitNumber=residentInfo.getUnitNumber();
			unitCompany=residentInfo.getUnitCompany();//数值项 对应unit
			roomNumber=residentInfo.getRoomNumber();//房屋号码
			roomState=residentInfo.getRoomState();
		}
		
		// Runs for any result code, so the badge refreshes even when the user backs out.
		if(requestCode==Back_passAccount){
			//实名认证
			getRealNamestate();
		}
		// The picture screen returns the full image list under "imgurl", which becomes both
		// imgList and loadimgList and is shown in the grid.
		if(ADD_ContractPICTURE==requestCode&&resultCode==PictureAddActivity.IMGADD_BACK){
			//图片返回
			finishaddlist=data.getStringArrayListExtra("finishaddlist");
			imgList=data.getStringArrayListExtra("imgurl");
			delelist=data.getStringArrayListExtra("deleurl");
			System.out.println("-------predelelist.size()----"+imgList.size()+delelist.size()+";;"+imgList.get(0));
			 loadimgList=imgList;
			contractadapter.setConteactimg(loadimgList);
		}
	}
	
	
	/*******************************选择人员类型  start************************************************************/

	/**
	 * 人员类型弹出框
	 */
	private void initMemberPopu(){
	     // 一个自定义的布局，作为显示的内容
	    View contentView = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
	    // Builds a bottom popup holding a one-item wheel of FindFriendUtil.passcardertype; while
	    // it shows, the window is dimmed to 0.4 alpha and restored to 1 on dismiss.
	    discount_wheelview = contentView.findViewById(R.id.search_degrees_populistview);
	    TextView btnSubmit = contentView.findViewById(R.id.search_degrees_popuconfirm_submit);
	    TextView btnCancel = contentView.findViewById(R.id.search_degrees_popuconfirm_cancel);
	    TextView tvname = contentView.findViewById(R.id.search_marry_name);
	    tvname.setText("人员类型");
	     // 声明一个弹出框对象
	    final PopupWindow popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	     // 点击其他地方消失
	    popupWindow.setFocusable(true);
	    popupWindow.setOutsideTouchable(true);
	    // 设置背景颜色变暗
	    popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
	    final WindowManager.LayoutParams lp = getWindow().getAttributes();
	    lp.alpha=0.4f;
	    getWindow().setAttributes(lp);
	    //获取rootview
	    View rootview = findViewById(R.id.hometitle_fanhui);
	    // The title view only supplies the window token; the popup is placed at the bottom center
	    // of the window.
	    popupWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
	         // 在dismiss中恢复透明度
	        @Override
	        public void onDismiss() {
	            WindowManager.LayoutParams lp = getWindow().getAttributes();
	            lp.alpha=1f;
	            getWindow().setAttributes(lp);
	        }
	    });
	    // onChanged here does nothing, so the selection is read only when confirm is pressed.
	    discount_wheelview.addChangingListener(this);//监听器
	    discount_wheelview.setVisibleItems(1);//控制个数问题
	    discount_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.passcardertype));
	    btnSubmit.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View arg0) {
	            // The wheel position becomes eventReportingType and the displayed type; 0 hides
	            // the contract section and any other value shows it.
	            eventReportingType=discount_wheelview.getCurrentItem();
				String employeeState=FindFriendUtil.passcardertype[eventReportingType];
				select_numbertype.setText(employeeState);//人员类型
				if(eventReportingType==0){
					//无需证明
					rentingcontract_ll.setVisibility(View.GONE);
				}else{
					rentingcontract_ll.setVisibility(View.VISIBLE);
				}
	            popupWindow.dismiss();
	        }
	    });
	    btnCancel.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View arg0) {
	            popupWindow.dismiss();
	        }
	    });
	}
	/**
	 * Intentionally empty; the popup's confirm button reads getCurrentItem instead.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		
	}
	/*******************************选择人员类型  end************************************************************/
}
