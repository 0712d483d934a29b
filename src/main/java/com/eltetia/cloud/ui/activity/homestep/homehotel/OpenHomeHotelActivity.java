/*
 * Drives a form for registering or editing one hotel or homestay (酒店/民宿) listing for the current
 * user. onCreate reads "infoid" from the intent: 0 means add mode, which starts device location
 * and lets the user switch between hotel and homestay; any other value means edit mode, where the
 * type tabs get no click listeners. getHotelinfo pre-fills the fields from the server, and the
 * pickers, popups and onActivityResult update the shared fields. The confirm button runs this
 * chain: validate in onClick, then uploadImg, then upLoadVideo if a cover is set, then
 * addhotelhome or edithotelhome, which turns those fields into the JSON body.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HotelHomeBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.ChooseVideoCardActivity;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.GetAddressUtil;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.TimeDialog;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**家住开店(home store)
 * */
public class OpenHomeHotelActivity extends BaseActivity implements OnClickListener,OnWheelChangedListener {
	private TextView hometitle_fanhui;//返回键
	private LinearLayout ll_openhotel,ll_hotel_time;
	private RelativeLayout openhotel_rela,openhome_rela;
	private TextView hotel_text,home_text;
	private View hotel_line,home_line;
	/**
	 * Label views whose wording tiptext rewrites for hotel (type 0) or homestay (type 1).
	 */
	private TextView text_opentitle1,text_opentitle2,text_opentitle3,
	text_opentitle4,text_opentitle5,text_opentitle6,
	text_opentitle6_1,text_opentitle6_2,
	text_opentitle7,text_opentitle8,
	text_opentitle9,text_opentitle10;
	private EditText openhotel_text1;
	private TextView openhotel_text2,adress_tv,openhotel_text4,openhotel_text5,openhotel_text6_start,openhotel_text6_end,openhotel_text6,openhotel_text7;
	private EditText et_hoteltip,et_hotelintroduction;
	private TextView hoteltip_textnum,hotelintroduction_textnum,btn_hotelcomfire;
	private MyGridView openhotel_grid8;//酒店类型
	/**
	 * Picture entries. An entry containing "image/hotel" counts as an already stored key and is
	 * kept as is; any other entry is a local path that uploadImg uploads under a new name.
	 */
	private ArrayList<String> loadimgList = new ArrayList<>();//本地图片库
	/**
	 * Request codes that onActivityResult matches against to tell the location, video and picture
	 * results apart.
	 */
	private static final int BACK_HOTELLOCATION = 2000;//酒点位置
	private static final int BACK_HOTELVIDEO = 400;//视频
	private static final int ADD_HOTELPICTURE = 3000;//添加酒点图片
	/**
	 * Filled from the picture page's result; only imgList is copied into loadimgList and so
	 * reaches the upload.
	 */
	private ArrayList<String> finishaddlist=new ArrayList<>();
	private ArrayList<String> delelist=new ArrayList<>();
	private ArrayList<String> imgList = new ArrayList<>();

	private Grid8Adapter adapter;
	private LinearLayout ProgressBar_ll;
	private TextView tv_notice_tip;
	private ProgressBar pb_notice;
	
	
	/**
	 * Rounded by NumberUtil.doublepoit and written by three sources: the location listener, the
	 * server record and the location picker. Whichever writes last is the value that gets
	 * submitted.
	 */
	private double lat;// 纬度latitude
	private double lon;// 经度longitude
	
	/**
	 * Created only in add mode (infoid == 0); in edit mode it stays null and no location updates
	 * run.
	 */
	private LocationService locationService;
	private BDLocationListener myListener=new MyLocationListener();
	
	/**
	 * Values copied into the add/update JSON. picture, videoUrl and videoCoverUrl are filled by
	 * the upload chain; the rest come from form fields when confirm is pressed.
	 */
	private String picture,videoUrl,videoCoverUrl,content,tips,hotelName,phone,licence,openTime,closeTime,type;
	/**
	 * -1 marks area or level as not chosen, and the submit checks reject it. hotelType 0 is a
	 * hotel and 1 a homestay. openType 1 shows the opening-hours row and makes its two times
	 * required.
	 */
	private int hotelType =0,district=-1,city=-1,province=-1,levels=-1,openType=0;
	/**
	 * Set true when a submission starts and set back to false when an image upload fails.
	 */
	private boolean isPublishing = false;
	/**
	 * Listing id from the intent; its zero or non-zero value picks add or edit behaviour
	 * throughout the class.
	 */
	private long infoid;
	/**
	 * Video cover and video locations from the video chooser, or the server's cover URL. A
	 * non-null cover makes the upload chain go through upLoadVideo.
	 */
	String videcverstrurl,videstrurl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_openhomehotel);

		// The default argument is the field's initial 0, so a missing extra means add mode.
		infoid=getIntent().getLongExtra("infoid", infoid);
		if(infoid==0){
			/***百度定位*/
			locationService =new LocationService(getApplicationContext());
			LocationClientOption mOption = locationService.getDefaultLocationClientOption();
			mOption.setOpenGps(true);
			mOption.setScanSpan(500);
			mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			locationService.setLocationOption(mOption);
			locationService.registerListener(myListener);//注册监听器
			locationService.start();
		}
		
		hometitle_fanhui =(TextView) findViewById(R.id.hometitle_fanhui);
		hometitle_fanhui.setOnClickListener(this);
		TextView hometitle_name =(TextView) findViewById(R.id.hometitle_name);
		hometitle_name.setText("基本信息");

		ll_openhotel =(LinearLayout) findViewById(R.id.ll_openhotel);
		openhotel_rela=(RelativeLayout) findViewById(R.id.openhotel_rela);
		openhome_rela =(RelativeLayout) findViewById(R.id.openhome_rela);

		hotel_text =(TextView) findViewById(R.id.hotel_text);
		home_text =(TextView) findViewById(R.id.home_text);
		hotel_line =findViewById(R.id.hotel_line);
		home_line =findViewById(R.id.home_line);

		ll_hotel_time=(LinearLayout) findViewById(R.id.ll_hotel_time);
		text_opentitle1=(TextView) findViewById(R.id.text_opentitle1);
		text_opentitle2=(TextView) findViewById(R.id.text_opentitle2);
		text_opentitle3=(TextView) findViewById(R.id.text_opentitle3);
		text_opentitle4=(TextView) findViewById(R.id.text_opentitle4);
		text_opentitle5=(TextView) findViewById(R.id.text_opentitle5);
		text_opentitle6=(TextView) findViewById(R.id.text_opentitle6);
		text_opentitle6_1=(TextView) findViewById(R.id.text_opentitle6_1);
		text_opentitle6_2=(TextView) findViewById(R.id.text_opentitle6_2);
		text_opentitle7=(TextView) findViewById(R.id.text_opentitle7);
		text_opentitle8=(TextView) findViewById(R.id.text_opentitle8);
		text_opentitle9=(TextView) findViewById(R.id.text_opentitle9);
		text_opentitle10=(TextView) findViewById(R.id.text_opentitle10);
		openhotel_text1=(EditText) findViewById(R.id.openhotel_text1);
		openhotel_text2=(TextView) findViewById(R.id.openhotel_text2);
		openhotel_text2.setOnClickListener(this);

		adress_tv=(TextView) findViewById(R.id.adress_tv);
		adress_tv.setOnClickListener(this);
		openhotel_text4=(TextView) findViewById(R.id.openhotel_text4);
		openhotel_text4.setOnClickListener(this);
		openhotel_text5=(TextView) findViewById(R.id.openhotel_text5);
		openhotel_text5.setOnClickListener(this);
		openhotel_text6=(TextView) findViewById(R.id.openhotel_text6);
		openhotel_text6.setOnClickListener(this);
		openhotel_text7=(TextView) findViewById(R.id.openhotel_text7);
		openhotel_text7.setOnClickListener(this);

		openhotel_grid8=(MyGridView) findViewById(R.id.openhotel_grid8);
		et_hoteltip=(EditText) findViewById(R.id.et_hoteltip);
		hoteltip_textnum=(TextView) findViewById(R.id.hoteltip_textnum);
		et_hotelintroduction=(EditText) findViewById(R.id.et_hotelintroduction);
		hotelintroduction_textnum=(TextView) findViewById(R.id.hotelintroduction_textnum);

		// While a finger is down, tells the scrolling parent not to steal the gesture, so this
		// multi-line field can scroll its own text. ACTION_UP hands control back, and returning
		// false lets the EditText still handle the touch.
		et_hoteltip.setOnTouchListener((v, event) -> {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				if (MotionEvent.ACTION_UP == event.getAction()) {
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
			return false;
		});
		et_hoteltip.setOnFocusChangeListener(new OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

			}
		});
		et_hoteltip.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Remaining-character counter against the same 140 limit checked on submit; for
			// example, 25 typed characters show 115.
			public void afterTextChanged(Editable s) {
				int number =140-s.length();
				hoteltip_textnum.setText("还可以输入"+number+"字");
			}
		});
		// Same nested-scroll handling as the tips field, applied to the introduction field.
		et_hotelintroduction.setOnTouchListener((v, event) -> {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				if (MotionEvent.ACTION_UP == event.getAction()) {
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
			return false;
		});
		et_hotelintroduction.setOnFocusChangeListener(new OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

			}
		});
		et_hotelintroduction.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			public void afterTextChanged(Editable s) {
				// Counter against the 2000-character limit that submit enforces.
				int number =2000-s.length();
				hotelintroduction_textnum.setText("还可以输入"+number+"字");
			}
		});


		btn_hotelcomfire=(TextView) findViewById(R.id.btn_hotelcomfire);
		btn_hotelcomfire.setOnClickListener(this);

		openhotel_text6_start=(TextView) findViewById(R.id.openhotel_text6_start);
		openhotel_text6_start.setOnClickListener(this);
		openhotel_text6_end=(TextView) findViewById(R.id.openhotel_text6_end);
		openhotel_text6_end.setOnClickListener(this);

		ProgressBar_ll =(LinearLayout) findViewById(R.id.ProgressBar_ll);
		tv_notice_tip =(TextView) findViewById(R.id.tv_notice_tip);
		pb_notice =(ProgressBar) findViewById(R.id.pb_notice);
		
		// Runs in both modes, so add mode is also pre-filled when the user already has a record on
		// the server.
		getHotelinfo();
		// Edit mode changes the button text and never wires the hotel/homestay tabs, so the type
		// loaded from the server cannot be switched.
		if(infoid!=0){
			btn_hotelcomfire.setText("提交");
		}else{
			openhotel_rela.setOnClickListener(this);
			openhome_rela.setOnClickListener(this);
		}

	}

	/**
	 * Sends a new listing built from the current fields and is called only at the end of the
	 * upload chain when infoid is 0. A JSONException is only printed, so whatever keys were
	 * already added still get sent. On status 0 it hides the progress bar and opens the success
	 * dialog with the new listing's id.
	 */
	private void addhotelhome(){
		JSONObject jsonobj=new JSONObject();
		try {
			jsonobj.put("userId", SharedPreferencesControl.getInstance().getUserId2());
			jsonobj.put("openTime", openTime);
			jsonobj.put("closeTime", closeTime);
			jsonobj.put("hotelName", hotelName);
			jsonobj.put("licence", licence);
			jsonobj.put("picture", picture);
			jsonobj.put("content", content);
			jsonobj.put("lat", lat);
			jsonobj.put("lon", lon);
			jsonobj.put("tips", tips);
			jsonobj.put("videoUrl", videoUrl);
			jsonobj.put("videoCoverUrl", videoCoverUrl);
			jsonobj.put("type", type);
			jsonobj.put("hotelType", hotelType);
			jsonobj.put("levels", levels);
			jsonobj.put("province", province);
			jsonobj.put("city", city);
			jsonobj.put("district", district);
			jsonobj.put("phone", phone);
			jsonobj.put("openType", openType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("--------添加民宿-----"+jsonobj);

		new HotelHomeContract().addHotelhome(jsonobj, new BaseCallBack<BaseResponse<UseredBackBean>>(){

			@Override
			public void onSuccess(
					BaseResponse<UseredBackBean> model) {
				super.onSuccess(model);
				if(model.getStatusCode()==0){
					ToastUtil.showToast2("添加成功");
					ProgressBar_ll.setVisibility(View.GONE);
					setStoreDialog(model.getData().getInfoId());
				}
			}
		});

	}

	/**
	 * Latest server record; edithotelhome takes the listing id from it.
	 */
	HotelHomeBean infobean = new HotelHomeBean();
	/**
	 * Loads the user's listing. Null data or id 0 only applies the default hotel labels. Otherwise
	 * it copies each server value into the matching field and view, so a later submit resends
	 * unchanged values as they were loaded.
	 */
	private void getHotelinfo() {
		new HotelHomeContract().findHotelinfo(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<HotelHomeBean>>(){

			@Override
			public void onSuccess(BaseResponse<HotelHomeBean> model) {
				super.onSuccess(model);
				if(model.getStatusCode()==0){
					infobean=model.getData();
					System.out.println("-----/酒店-----"+(model.getData()!=null?model.getData().getHotelName():null));
					if(model.getData()==null||model.getData().getId()==0){
						tiptext(0);
					}else{
						hotelType=infobean.getHotelType();
						tiptext(hotelType);

						if(!TextUtils.isEmpty(model.getData().getPicture())){
							// The stored picture string is split into entries that already contain
							// the stored-key prefix, so uploadImg will keep them without
							// re-uploading.
							loadimgList=AtUtils.getStringToList(model.getData().getPicture());
						}
						videoCoverUrl =model.getData().getVideoCoverUrl();
						videoUrl=model.getData().getVideoUrl();
						// Copying the server cover into videcverstrurl sends a resubmit through
						// upLoadVideo, which skips uploading when the cover already carries the
						// "image/hotel" prefix.
						if(!TextUtils.isEmpty(videoCoverUrl)){
							videcverstrurl =videoCoverUrl;
							openhotel_text5.setText("已上传");
						}
						province =model.getData().getProvince();
						city=model.getData().getCity();
						district =model.getData().getDistrict();
						levels =model.getData().getLevels();
						type =model.getData().getType();
						lat=model.getData().getLat();
						lon=model.getData().getLon();
						
						openType=model.getData().getOpenType();
						if(openType==1){
							ll_hotel_time.setVisibility(View.VISIBLE);
							openhotel_text6_start.setText(model.getData().getOpenTime());
							openhotel_text6_end.setText(model.getData().getCloseTime());
						}else{
							ll_hotel_time.setVisibility(View.GONE);
						}
						
						
						openhotel_text1.setText(model.getData().getHotelName());
						// Turns the saved coordinates back into an address text for display,
						// passing longitude first.
						openhotel_text2.setText(new GetAddressUtil(OpenHomeHotelActivity.this).getAddress(lon, lat));//位置
						adress_tv.setText(Common.formatNumToAddress2(province, city, district));//酒店地区
						et_hoteltip.setText(model.getData().getTips());//酒店贴士
						et_hotelintroduction.setText(model.getData().getContent());//简介
						openhotel_text4.setText("已设置");
						// Server values index directly into the label arrays, so openType and
						// levels must fall within those arrays' bounds.
						openhotel_text6.setText(FindFriendUtil.hotelopentype[openType]);
						// The level label array depends on the type: hotellevel for hotels,
						// homelevel for homestays.
						if(model.getData().getHotelType()==0){
							openhotel_text7.setText(FindFriendUtil.hotellevel[levels]);//级别
						}else if(model.getData().getHotelType()==1){
							openhotel_text7.setText(FindFriendUtil.homelevel[levels]);//级别
						}


					}
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Switching tabs sets hotelType, recolours the two tabs and underlines, and rebuilds the
		// labels and type grid through tiptext. The type string itself is not cleared.
		case R.id.openhotel_rela://酒店
			hotelType=0;
			hotel_text.setTextColor(Color.parseColor("#f8441e"));
			hotel_line.setVisibility(View.VISIBLE);
			home_text.setTextColor(Color.parseColor("#676767"));
			home_line.setVisibility(View.INVISIBLE);

			tiptext(hotelType);
			break;
		case R.id.openhome_rela://民宿
			hotelType=1;
			hotel_text.setTextColor(Color.parseColor("#676767"));
			hotel_line.setVisibility(View.INVISIBLE);
			home_text.setTextColor(Color.parseColor("#f8441e"));
			home_line.setVisibility(View.VISIBLE);

			tiptext(hotelType);
			break;
		case R.id.openhotel_text2://设置位置
			// The location picker is started with act=3 and answers with resultCode 20, which
			// onActivityResult checks for.
			Intent intent = new Intent(OpenHomeHotelActivity.this, LocationGetActivity.class);
			intent.putExtra("act",3);
			startActivityForResult(intent, BACK_HOTELLOCATION);
			break;
		case R.id.adress_tv://酒店地区
			AddressPopu();
			break;
		case R.id.openhotel_text4://酒店图片
			Intent intent2 = new Intent(OpenHomeHotelActivity.this,
					PictureAddActivity.class);

			// Hands over the current list so the picture page starts from the images already
			// chosen.
			intent2.putStringArrayListExtra("loadimgList", loadimgList);
			intent2.putExtra("picturetype", 1);
			intent2.putExtra("picturetitle", "酒店图片");
			startActivityForResult(intent2, ADD_HOTELPICTURE);
			break;
		case R.id.openhotel_text5://上传视频
			Intent mIntent = new Intent(this, ChooseVideoCardActivity.class);
			mIntent.putExtra("title_name", "酒店视频");
			startActivityForResult(mIntent, BACK_HOTELVIDEO);
			break;
		case R.id.openhotel_text6://开放类型
			initopenPopu();
			break;
		case R.id.openhotel_text6_start://营业时间
			new TimeDialog(OpenHomeHotelActivity.this, new TimeDialog.CheckedCallBack() {

				@Override
				public void checkCall(String h, String m, String time) {
					// The dialog returns hour and minute as strings; each is parsed to an int,
					// formatted with DateFormatUtils.formatStr and joined with a colon.
					openhotel_text6_start.setText(DateFormatUtils.formatStr(Integer.parseInt(h)) + ":"
							+ DateFormatUtils.formatStr(Integer.parseInt(m)));
				}
			});
			break;
		case R.id.openhotel_text6_end://打烊时间
			new TimeDialog(OpenHomeHotelActivity.this, new TimeDialog.CheckedCallBack() {

				@Override
				public void checkCall(String h, String m, String time) {
					openhotel_text6_end.setText(DateFormatUtils.formatStr(Integer.parseInt(h)) + ":"
							+ DateFormatUtils.formatStr(Integer.parseInt(m)));
				}
			});
			
			break;
		case R.id.openhotel_text7://设置级别
			initlevelPopu();
			break;
		case R.id.btn_hotelcomfire://确认

			// Reads the text fields into the submission fields. The open and close times are
			// refreshed only when openType is 1; otherwise they keep whatever they held before.
			hotelName =openhotel_text1.getText().toString();
			tips=et_hoteltip.getText().toString();
			content=et_hotelintroduction.getText().toString();
			if(openType==1){
				openTime=openhotel_text6_start.getText().toString();
				closeTime =openhotel_text6_end.getText().toString();
			}
			

			// Checks run in a fixed order and only the first failure is reported. Its `break`
			// leaves the switch, so nothing is uploaded or sent. Both branches apply the same
			// limits (name 30, at most 3 types, tips 140, introduction 2000) and differ only in
			// wording.
			if(hotelType ==0){
				if(TextUtils.isEmpty(hotelName)){
					ToastUtil.showToast2("酒店名称不能为空");
					break;
				}else if(hotelName.length()>30){
					ToastUtil.showToast2("酒店名称最多30字");
					break;
				}else if(province==-1||city==-1||district==-1){
					ToastUtil.showToast("请选择酒店地区");
					break;
				}else if(levels==-1){
					ToastUtil.showToast("请选择酒店级别");
					break;
				}else if(openType==1&&TextUtils.isEmpty(openTime)){
					ToastUtil.showToast2("请选择酒店开放时间");
					break;
				}else if(openType==1&&TextUtils.isEmpty(closeTime)){
					ToastUtil.showToast2("请选择酒店关闭时间");
					break;
				}else if(TextUtils.isEmpty(type)){
					ToastUtil.showToast2("您至少选择一个酒店类型");
					break;
				}else if(AtUtils.getStringToList(type).size()>3){
					ToastUtil.showToast2("酒店类型最多选择3个");
					break;
				}else if(TextUtils.isEmpty(tips)){
					ToastUtil.showToast2("酒店贴士不能为空");
					break;
				}else if(tips.length()>140){
					ToastUtil.showToast2("酒店贴士最多140字");
					break;
				}else if(TextUtils.isEmpty(content)){
					ToastUtil.showToast2("酒店简介不能为空");
					break;
				}else if(content.length()>2000){
					ToastUtil.showToast2("酒店简介最多2000字");
					break;
				}

			}else if(hotelType ==1){
				if(TextUtils.isEmpty(hotelName)){
					ToastUtil.showToast2("民宿名称不能为空");
					break;
				}else if(hotelName.length()>30){
					ToastUtil.showToast2("民宿名称最多30字");
					break;
				}else if(province==-1||city==-1||district==-1){
					ToastUtil.showToast("请选择民宿地区");
					break;
				}else if(levels==-1){
					ToastUtil.showToast("请选择民宿级别");
					break;
				}else if(openType==1&&TextUtils.isEmpty(openTime)){
					ToastUtil.showToast2("请选择民宿开放时间");
					break;
				}else if(openType==1&&TextUtils.isEmpty(closeTime)){
					ToastUtil.showToast2("请选择民宿关闭时间");
					break;
				}else if(TextUtils.isEmpty(type)){
					ToastUtil.showToast2("您至少选择一个民宿类型");
					break;
				}else if(AtUtils.getStringToList(type).size()>3){
					ToastUtil.showToast2("民宿类型最多选择3个");
					break;
				}else if(TextUtils.isEmpty(tips)){
					ToastUtil.showToast2("民宿贴士不能为空");
					break;
				}else if(tips.length()>140){
					ToastUtil.showToast2("民宿贴士最多140字");
					break;
				}else if(TextUtils.isEmpty(content)){
					ToastUtil.showToast2("民宿简介不能为空");
					break;
				}else if(content.length()>2000){
					ToastUtil.showToast2("民宿简介最多2000字");
					break;
				}
				
			}
			isPublishing =true;
			
			// Images are mandatory: with at least one entry the upload chain starts, and with none
			// only a toast is shown and no request is made.
			if(loadimgList.size()>0&&loadimgList!=null){
				uploadImg(loadimgList);//本地图片库
			}else{
				if(hotelType==0){
					ToastUtil.showToast2("酒店图片不能为空");
				}else if(hotelType==1){
					ToastUtil.showToast2("民宿图片不能为空");
				}
			}
			
			
			break;
		case R.id.hometitle_fanhui://返回
			finish();
			break;
		default:
			break;
		}
	}



	
	/**
	 * Builds picture as a comma-joined list of stored keys in list order, then moves on once every
	 * entry is accounted for. For example, [image/hotel/a.jpg, /sdcard/b.jpg] gives
	 * "image/hotel/a.jpg,image/hotel<generated>.jpg". imgindex reaches 1 during the loop and 2
	 * when b's upload succeeds, and only then does it continue to the video or add/edit step.
	 * Names are fixed before each upload starts, so the order uploads finish in does not change
	 * picture.
	 */
	private void uploadImg(final ArrayList<String> addlist){
		ProgressBar_ll.setVisibility(View.VISIBLE);
		if(infoid!=0){
			tv_notice_tip.setText("正在修改...");
		}else{
			tv_notice_tip.setText("正在发布...");
		}

		// Reset on each submission so a retry rebuilds the string and restarts the count from
		// zero.
		picture ="";
		imgindex = 0;
		if (addlist == null || addlist.size() == 0) {
			return;
		}

		for (int i = 0; i < addlist.size(); i++) {
			// An entry that is already a stored key counts as done at once; if every entry is like
			// this, the next step fires on the last loop pass.
			if(addlist.get(i).contains("image/hotel")){
				if(i==0){
					picture=addlist.get(i);
				}else{
					picture=picture+","+addlist.get(i);
				}
				imgindex++;
				if(imgindex==addlist.size()){
					if (videcverstrurl != null){
						upLoadVideo(videcverstrurl, videstrurl);
					} else if(infoid!=0){
						edithotelhome();
					}else{
						addhotelhome();
					}
				}
			}else{
				// New key made of the stored-key prefix plus a generated .jpg name from
				// FileHttpHelper; the local file at this position is uploaded under that key.
				String name = "image/hotel"+FileHttpHelper.getInstance().getFileName(".jpg");
				if(i==0){
					picture=name;
				}else{
					picture=picture+","+name;
				}
				FileHttpHelper.getInstance().upLoadFile(addlist.get(i), name, new QiniuInterface(){

					@Override
					public void progress(String key, double percent) {

					}

					// Every completed upload advances the shared counter, and whichever callback
					// makes it equal to the list size moves the chain to its next step.
					@Override
					public void onSuccess(String fileName) {
						imgindex++;
						if(imgindex==addlist.size()){
							if (videcverstrurl != null){
								upLoadVideo(videcverstrurl, videstrurl);
							} else if(infoid!=0){
								edithotelhome();
							}else{
								addhotelhome();
							}
						}
					}

					// The counter is not advanced on failure, so the total is never reached and no
					// add/update request is sent for this attempt.
					@Override
					public void onFail() {
						isPublishing=false;
					}
					
				});
			}
			
		}
	}

	/**
	 * Runs after all images are done, and only when a cover is set. A cover that already has the
	 * "image/hotel" prefix skips uploading and submits with the videoUrl and videoCoverUrl loaded
	 * from the server. Otherwise the cover goes up as .jpg, and only after it succeeds is the
	 * video uploaded as .mp4. Each returned file name is stored before the final add or edit call,
	 * and a failure at either step stops the chain without submitting.
	 */
	private void upLoadVideo(String videocoverImg, String activityVideo) {
		if (videocoverImg.contains("image/hotel")) {
			if (infoid != 0) {
				edithotelhome();
			}else{
				addhotelhome();
			}
		} else {
			FileHttpHelper.getInstance().upLoadFile(videocoverImg, "image/hotel", ".jpg", new QiniuInterface() {

				@Override
				public void progress(String key, double percent) {

				}

				@Override
				public void onSuccess(final String fileName) {
					videoCoverUrl = fileName;
					FileHttpHelper.getInstance().upLoadFile(activityVideo, "video/hotel", ".mp4", new QiniuInterface() {

						@Override
						public void progress(String key, double percent) {
							
						}

						@Override
						public void onSuccess(String fileName) {
							videoUrl = fileName;
							System.out.println("------视频----" + videoUrl );
							if (infoid != 0) {
								edithotelhome();
							} else {
								addhotelhome();
							}
						}

						@Override
						public void onFail() {

						}
					});
				}

				@Override
				public void onFail() {

				}
			});
		}
	}
	/**
	 * Completion counter shared between uploadImg's loop and its upload callbacks.
	 */
	int imgindex;


	/**
	 * Update path of the chain, used when infoid is non-zero. It sends the same keys as
	 * addhotelhome plus the listing id from the server record, and on status 0 closes the
	 * activity.
	 */
	private void edithotelhome(){
		JSONObject jsonobj=new JSONObject();
		try {
			jsonobj.put("id", infobean.getId());
			jsonobj.put("userId", SharedPreferencesControl.getInstance().getUserId2());
			jsonobj.put("openTime", openTime);
			jsonobj.put("closeTime", closeTime);
			jsonobj.put("hotelName", hotelName);
			jsonobj.put("licence", licence);
			jsonobj.put("picture", picture);
			jsonobj.put("content", content);
			jsonobj.put("lat", lat);
			jsonobj.put("lon", lon);
			jsonobj.put("tips", tips);
			jsonobj.put("videoUrl", videoUrl);
			jsonobj.put("videoCoverUrl", videoCoverUrl);
			jsonobj.put("type", type);
			jsonobj.put("hotelType", hotelType);
			jsonobj.put("levels", levels);
			jsonobj.put("province", province);
			jsonobj.put("city", city);
			jsonobj.put("district", district);
			jsonobj.put("phone", phone);
			jsonobj.put("openType", openType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("--------修改民宿-----"+jsonobj);

		new HotelHomeContract().updateHotelhome(jsonobj, new BaseCallBack<BaseResponse>(){

			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				if(model.getStatusCode()==0){
					ToastUtil.showToast2("修改成功");
					ProgressBar_ll.setVisibility(View.GONE);
					finish();
				}
			}
		});

	}

	/**开店成功*/
	private void setStoreDialog(final long id) {
		// Success dialog shown after a new listing is created. The left button opens
		// UploadCardPictureActivity with the new id, the right one opens HomeHotelManageActivity,
		// and both dismiss the dialog and finish this activity.
		final Dialog dialog = new Dialog(OpenHomeHotelActivity.this,
				R.style.Dialog);
		View view = LayoutInflater.from(OpenHomeHotelActivity.this).inflate(
				R.layout.dialog_seat_item2, null);
		dialog.setContentView(view);
		dialog.setCancelable(true);

		TextView left_btn = (TextView) view.findViewById(R.id.left_btn);
		left_btn.setText("立即开业");

		GradientDrawable gradientDrawable = new GradientDrawable();
		// 25 dp rounded corners: the left button gets a 1-pixel grey outline and the right one a
		// solid fill.
		gradientDrawable.setCornerRadius(DisplayUtils.dp2px(OpenHomeHotelActivity.this, 25));
		gradientDrawable.setStroke(1,Color.parseColor("#686868"));
		left_btn.setBackground(gradientDrawable);

		TextView right_btn = (TextView) view.findViewById(R.id.right_btn);
		right_btn.setText("管理");

		GradientDrawable gradientDrawable2 = new GradientDrawable();
		gradientDrawable2.setCornerRadius(DisplayUtils.dp2px(OpenHomeHotelActivity.this, 25));
		gradientDrawable2.setColor(Color.parseColor("#f7a880"));
		right_btn.setBackground(gradientDrawable2);

		left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OpenHomeHotelActivity.this,UploadCardPictureActivity.class);
				intent.putExtra("hotelid", id);
				startActivity(intent);
				dialog.dismiss();
				finish();
			}
		});

		right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OpenHomeHotelActivity.this,HomeHotelManageActivity.class);
				startActivity(intent);
				
				dialog.dismiss();
				finish();
			}
		});
		dialog.show();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode ==BACK_HOTELLOCATION&&resultCode==20){//酒店位置
			Bundle bundle = data.getExtras();
			String latLng = bundle.getString("latLng");
			if (latLng == null) {
				return;
			}
			String[] split=latLng.split("@");
			openhotel_text2.setText(split[1]);
			lat = NumberUtil.doublepoit(Double.parseDouble(split[2]));// 纬度
			lon = NumberUtil.doublepoit(Double.parseDouble(split[3]));// 经度
			
			
		}if(requestCode==ADD_HOTELPICTURE&&resultCode==PictureAddActivity.IMGADD_BACK){
			finishaddlist=data.getStringArrayListExtra("finishaddlist");
			imgList=data.getStringArrayListExtra("imgurl");
			delelist=data.getStringArrayListExtra("deleurl");
			System.out.println("-------图片完后返回----"+finishaddlist.size()+imgList.size()+delelist.size());
			
			loadimgList=imgList;
			openhotel_text4.setText("已设置");
		}
		// Stores only the chosen cover and video paths; both are uploaded later, in upLoadVideo,
		// when the form is submitted.
		if(requestCode==BACK_HOTELVIDEO&&resultCode==RESULT_OK){
			videcverstrurl = data.getStringExtra("image_url");
			videstrurl = data.getStringExtra("video_url");
			System.out.println("------vide--------"+videcverstrurl+"[]"+videstrurl);
			openhotel_text5.setText("已上传");
		}

	}

	private class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Accepts a fix only when the location type is the GPS constant or 161. It then rounds
			// and stores the coordinates, stops further updates and shows the street. Any other
			// type calls start again to keep trying.
			int errorCode = location.getLocType();
			if (errorCode == BDLocation.TypeGpsLocation
					|| errorCode == 161) {
				lon = NumberUtil.doublepoit(location.getLongitude());
				lat = NumberUtil.doublepoit(location.getLatitude());
				locationService.stop();
				openhotel_text2.setText(location.getStreet());
			} else {
				locationService.start();
			}
			
		}
	}


	/**开放类型*/
	private void initopenPopu(){
		// Bottom popup with a wheel of hotelopentype labels. The window is dimmed to 40% alpha
		// while it is open, and the dismiss listener restores full alpha however it closes.
		View view= this.getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
		final WheelView pay_wheelview=(WheelView) view.findViewById(R.id.search_degrees_populistview);
		TextView search_degrees_popuconfirm_submit=(TextView) view.findViewById(R.id.search_degrees_popuconfirm_submit);
		TextView search_degrees_popuconfirm_cancel=(TextView) view.findViewById(R.id.search_degrees_popuconfirm_cancel);
		TextView search_marry_name=(TextView) view.findViewById(R.id.search_marry_name);
		search_marry_name.setText("开放类型");
		//可以用提供的滚轮选择器
        final PopupWindow popupDegrees = new PopupWindow(view,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);// 加上这个popupwindow中的ListView才可以接收点击事件
        popupDegrees.setOutsideTouchable(true);
        // A transparent background paired with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //顶底部popupwindow的显示位置
        LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) this.findViewById(R.id.hometitle_fanhui),Gravity.BOTTOM | Gravity.CENTER, 0, 0);
        popupDegrees.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
        pay_wheelview.addChangingListener(this);
		pay_wheelview.setVisibleItems(1);
		ArrayWheelAdapter<String> numericWheelAdapter=new 	ArrayWheelAdapter<String>(this,FindFriendUtil.hotelopentype);
		pay_wheelview.setViewAdapter(numericWheelAdapter);
        
        search_degrees_popuconfirm_submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The wheel's current position becomes openType and indexes the same array for the
				// label. Choosing 1 shows the opening-hours row, and any other choice hides it.
				openType=pay_wheelview.getCurrentItem();
				openhotel_text6.setText(FindFriendUtil.hotelopentype[openType]);
				if(openType==1){
					ll_hotel_time.setVisibility(View.VISIBLE);

				}else{
					ll_hotel_time.setVisibility(View.GONE);
				}
				
				popupDegrees.dismiss();
			}
		});
        search_degrees_popuconfirm_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupDegrees.dismiss();
			}
		});
	}

	/**级别*/
	private void initlevelPopu(){
		// Same popup pattern as initopenPopu, but the wheel lists hotellevel or homelevel
		// depending on hotelType. Only the position is stored, so switching tabs afterwards keeps
		// the same index against the other array.
		View view= this.getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
		final WheelView pay_wheelview=(WheelView) view.findViewById(R.id.search_degrees_populistview);
		TextView search_degrees_popuconfirm_submit=(TextView) view.findViewById(R.id.search_degrees_popuconfirm_submit);
		TextView search_degrees_popuconfirm_cancel=(TextView) view.findViewById(R.id.search_degrees_popuconfirm_cancel);
		TextView search_marry_name=(TextView) view.findViewById(R.id.search_marry_name);
		search_marry_name.setText("级别");
		
		//可以用提供的滚轮选择器
        final PopupWindow popupDegrees = new PopupWindow(view,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);// 加上这个popupwindow中的ListView才可以接收点击事件
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //顶底部popupwindow的显示位置
        LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) this.findViewById(R.id.hometitle_fanhui),Gravity.BOTTOM | Gravity.CENTER, 0, 0);
        popupDegrees.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
        pay_wheelview.addChangingListener(this);
		pay_wheelview.setVisibleItems(1);
		
		
		if(hotelType==0){
			ArrayWheelAdapter<String> numericWheelAdapter=new 	ArrayWheelAdapter<String>(this,FindFriendUtil.hotellevel);
			pay_wheelview.setViewAdapter(numericWheelAdapter);
		}else if(hotelType==1){
			ArrayWheelAdapter<String> numericWheelAdapter=new 	ArrayWheelAdapter<String>(this,FindFriendUtil.homelevel);
			pay_wheelview.setViewAdapter(numericWheelAdapter);
		}
		
        
        search_degrees_popuconfirm_submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				levels =pay_wheelview.getCurrentItem();
				if(hotelType==0){
					openhotel_text7.setText(FindFriendUtil.hotellevel[levels]);//级别
				}else if(hotelType==1){
					openhotel_text7.setText(FindFriendUtil.homelevel[levels]);//级别
				}
				
				popupDegrees.dismiss();
			}
		});
        search_degrees_popuconfirm_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupDegrees.dismiss();
			}
		});
	}

	/**
	 * Required by OnWheelChangedListener; both wheels register this activity, but a value is read
	 * only when confirm is pressed.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		
	}

	/**按酒店或民宿切换标题、提示文字和类型列表*/
	private void tiptext(int hotelType) {
		if(hotelType==0){
			text_opentitle1.setText("酒店名称");
			text_opentitle2.setText("酒店位置");
			text_opentitle3.setText("酒店地区");
			text_opentitle4.setText("酒店图片");
			text_opentitle5.setText("酒店视频");
			text_opentitle6.setText("酒店开放类型");
			text_opentitle6_1.setText("酒店开放时间");
			text_opentitle6_2.setText("酒店关闭时间");
			text_opentitle7.setText("酒店级别");
			text_opentitle8.setText("酒店类型");
			text_opentitle9.setText("酒店贴士");
			text_opentitle10.setText("酒店简介");

			openhotel_text1.setHint("请填写酒店名称");
			et_hoteltip.setHint("请简短描述您酒店的特色或者注意事项");
			et_hotelintroduction.setHint("请填写酒店简介");

			// A new adapter on every call; it rebuilds its selection from the type string, so
			// earlier choices are still highlighted.
			adapter = this.adapter = new Grid8Adapter(FindFriendUtil.hoteltype);
			openhotel_grid8.setAdapter(adapter);//酒点类型
		}else if(hotelType==1){
			text_opentitle1.setText("民宿名称");
			text_opentitle2.setText("民宿位置");
			text_opentitle3.setText("民宿地区");
			text_opentitle4.setText("民宿图片");
			text_opentitle5.setText("民宿视频");
			text_opentitle6.setText("民宿开放类型");
			text_opentitle6_1.setText("民宿开放时间");
			text_opentitle6_2.setText("民宿关闭时间");
			text_opentitle7.setText("民宿级别");
			text_opentitle8.setText("民宿类型");
			text_opentitle9.setText("民宿贴士");
			text_opentitle10.setText("民宿简介");

			openhotel_text1.setHint("请填写民宿名称");
			et_hoteltip.setHint("请简短描述您民宿的特色或者注意事项");
			et_hotelintroduction.setHint("请填写民宿简介");

			adapter = this.adapter = new Grid8Adapter(FindFriendUtil.hometype);
			openhotel_grid8.setAdapter(adapter);//酒点类型
		}

	}

	/**地址编辑*/
	private void AddressPopu(){
		// Opens the area picker and dims the window. The picker's values are converted to the
		// province/city/district indices sent to the server. The one-element array lets the inner
		// listeners record that confirm was pressed, since captured locals must be effectively
		// final.
		final AreaSelectCommon area = new AreaSelectCommon(this, getWindowManager());
		area.initAddressPopu();
		area.setUpViews("");
		final LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		final boolean[] confirmed = {false};
		area.search_address_popuconfirm_submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
				confirmed[0] = true;
				area.setPopuDismiss(area.popupAddress);
				
				province=area.getPro();
				city=area.getCity();
				district=area.getdistrict();
				
				// All three picker values are reduced by one, except for the four listed province
				// values, where the city value becomes the district and city is fixed at 0. For
				// example, 5/3/2 becomes 4/2/1, and 24/3/x becomes 23/0/2.
				if(province==1||province==24||province==26||province==31){//直辖市
					province=province-1;
					district=city-1;
					city=0;
				}else{
					province=province-1;
					city=city-1;
					district=district-1;
				}
				adress_tv.setText(Common.formatCityString(area.getStrAddres()));//区域显示
			}
		});
		
		area.search_address_popuconfirm_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
				area.setPopuDismiss(area.popupAddress);
				// Cancelling clears the area back to the unchosen -1 sentinel, so submit asks for
				// it again; the view shows "不限".
				province=-1;
				city=-1;
				district=-1;
				adress_tv.setText("不限");
			}
		});
		
		area.popupAddress.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
				if (!confirmed[0]) {
					return;
				}
				
				// This repeats the submit mapping, so after confirm the fields hold the picker's
				// current selection; back or a tap outside leaves them as they were. Keep this
				// mapping identical to the one in the submit listener.
				province=area.getPro();
				city=area.getCity();
				district=area.getdistrict();
				if(province==1||province==24||province==26||province==31){//直辖市
					province=province-1;
					district=city-1;
					city=0;
				}else{
					province=province-1;
					city=city-1;
					district=district-1;
				}
			}
		});
	}

	/**
	 * Grid of type labels whose selection lives in the activity's type string. Every getView
	 * re-reads that string, and every tap rewrites it with AtUtils.listtoStringname, so the
	 * selection survives a rebuilt adapter. One selectlist is shared by all cells.
	 */
	private class Grid8Adapter extends BaseAdapter{
		private String[] list;
		private List<String> selectlist = new ArrayList<>();
		public Grid8Adapter(String[] list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return this.list.length;
		}

		@Override
		public Object getItem(int arg0) {
			// Returns placeholders; the grid in this class uses only getCount and getView.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int i, View view, ViewGroup arg2) {
			ViewHolder holder;
			// Reuses recycled cells through the ViewHolder tag and inflates only when no view is
			// handed in.
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(OpenHomeHotelActivity.this)
						.inflate(R.layout.item_openhotel8, null);
				holder.item_hotel8 = (TextView) view.findViewById(R.id.item_hotel8);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Re-parsed on each bind while type is non-empty; when type is empty, the list keeps
			// its current contents.
			if(!TextUtils.isEmpty(type)){
				selectlist=AtUtils.getStringToList(type);
			}
			holder.item_hotel8.setText(list[i]);
			if (selectlist.contains(list[i])) {
				holder.item_hotel8.setTextColor(Color.parseColor("#ffffff"));
				holder.item_hotel8.setBackgroundResource(R.drawable.action_detail_shape);
			} else {
				holder.item_hotel8.setTextColor(Color.parseColor("#000000"));
				holder.item_hotel8.setBackgroundResource(R.drawable.hotel_type_shape);
			}
			// The listener is set again on every bind, so the captured position and holder always
			// belong to the cell now shown. A tap toggles that label in or out of the list,
			// recolours the cell and rewrites type.
			holder.item_hotel8.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (selectlist.contains(list[i])) {
						selectlist.remove(list[i]);
						holder.item_hotel8.setTextColor(Color.parseColor("#000000"));
						holder.item_hotel8.setBackgroundResource(R.drawable.hotel_type_shape);
					} else {
						selectlist.add(list[i]);
						holder.item_hotel8.setTextColor(Color.parseColor("#ffffff"));
						holder.item_hotel8.setBackgroundResource(R.drawable.action_detail_shape);

					}
					type=AtUtils.listtoStringname(selectlist);
				}
			});
			return view;
		}

		private class ViewHolder {
			private TextView item_hotel8;
		}

	}

}
