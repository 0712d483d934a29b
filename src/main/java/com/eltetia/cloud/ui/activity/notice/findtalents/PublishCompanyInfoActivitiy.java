/*
 * Collects a company profile (name, industry, size, nature, area, description and pictures) and
 * sends it to the server as a new or updated record. The wheel popups and the area picker store
 * the chosen values as indices in fields, and the publish and save buttons check those fields in a
 * fixed order before copying them into addcompany. If new pictures are queued, they are uploaded
 * first and the add or update request goes out once every upload has returned; otherwise an update
 * is sent at once. Picture paths arrive through a receiver registered in onCreate. When addType is
 * 1, an existing record is fetched and detailEnterprInter fills the form.
 */
package com.eltetia.cloud.ui.activity.notice.findtalents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.AddCompanyInfo;
import com.eltetia.cloud.http.bean.CompanyDetailResponse;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.presenter.EnterprisePresenter;
import com.eltetia.cloud.ui.presenter.contract.EnterpriseContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements all three presenter view contracts so that one instance can be handed to each
 * presenter as the callback for its own request type.
 */
public class PublishCompanyInfoActivitiy extends BaseActivity implements OnClickListener, OnWheelChangedListener,OnTouchListener,
EnterpriseContract.addEnterprView ,EnterpriseContract.updateEnterprView,EnterpriseContract.detailEnterprView{
	
	private TextView hometitle_name, hometitle_fanhui,btn_publish; 
	
	/**
	 * Three presenters, each built in onCreate with this activity cast to a different contract, so
	 * each one delivers only its own add, update or detail result.
	 */
	private EnterprisePresenter addenterprPre,enterprdetailPre,updatenterprPre;
	private ImageView add_img ,iv_camera,iv_img;
	private TextView tv_top_txt;
	/**
	 * Local paths or server keys of pictures waiting to be uploaded. The receiver appends to it,
	 * and a non-empty list makes submit upload before saving.
	 */
	private ArrayList<String> imgList ;
	private TextView btn_save;
	private ArrayList<String> imgListTemp ;
	private int serviceType = 3;
	
	private WheelView  companyindustry_popuplistview,search_nature_populistview,
	   companyScale_popuplistview,hopemony_populistview;
	private TextView type_popuconfirm_cancel,type_popuconfirm_submit,search_nature_popuconfirm_cancel,search_nature_popuconfirm_submit;
	private TextView hopemony_cancel,hopemony_submit;
	/**
	 * Index into NoticeUtils.companynature, where -1 means none chosen. onCreate already sets it
	 * from the wheel's current item, so it is a valid index before the popup is ever opened.
	 */
	private int nature=-1;
	private String naturetxt ;
	/**
	 * Index into NoticeUtils.companysize, where -1 means none chosen. It is set from the wheel in
	 * onChanged or on confirm, or from the server in detailEnterprInter.
	 */
	private int Scaleindex = -1;
	private PopupWindow popupnature;
	private View   search_nature_popu,hopemony_view_popu;
	private EditText company_name;
	private RelativeLayout rl_2,rl_3,rl_4,rl_5;
	private TextView company_type,company_scale,company_nature,company_area;
	private String corporateName;
	private  EditText aboutme_content;
	private TextView tip_num;
	TextView tv_notice_tip ;
     /**
      * Holds the values that passed validation. addEnterprise and updatEnterprise read it, and
      * uploadImg sets its image field before either one runs.
      */
     private AddCompanyInfo addcompany;
     /**
      * When 1, onCreate requests the existing company detail for infoId.
      */
     private int     addType;
     /**
      * Company id from the intent, 0 if the extra is absent. It is replaced by the id from the
      * detail response, and a non-zero value makes uploadImg send an update instead of an add.
      */
     private long infoId;
     /**
      * Value 2 marks edit mode: the publish button is hidden, and a successful update returns
      * result 10000 and closes the screen.
      */
     private int inputType;
	 /**
	  * Set to 2 by publish and 1 by save. After a successful add, the screen moves on to the job
	  * posting form only when the value is 2.
	  */
	 private int  publishbtn=1;
	 LinearLayout ProgressBar_ll;
	 ProgressBar pb_notice;
	private CompanyDetailResponse companydetail;
	private View education_pop;
	private int  fileType;
	String upimage;
	 
	/**
	 * Province, city and district as zero-based indices after the area picker is confirmed, or as
	 * loaded from the server. -1 in any of them blocks submit.
	 */
	public  int  pro=-1;
	private  int   city=-1;
	private  int  district=-1;
	/**
	 * Area text from the picker; the cancel button sets it to the unrestricted label.
	 */
	private   String address = "北京";
	/**
	 * Index into NoticeUtils.industry; stays -1 until the industry popup is confirmed or the
	 * detail response sets it.
	 */
	private  int  industry=-1;	
	
	 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publishcompany);
		// Each presenter gets this activity through a different interface cast, so the matching
		// callback method is invoked for its result.
		enterprdetailPre = new EnterprisePresenter((EnterpriseContract.detailEnterprView)this);
		updatenterprPre= new EnterprisePresenter((EnterpriseContract.updateEnterprView)this);
		addenterprPre= new EnterprisePresenter((EnterpriseContract.addEnterprView)this);
		// Each extra falls back to the field's current value, which at this point is 0.
		addType  =getIntent().getIntExtra("addType", addType);
		infoId = getIntent().getLongExtra("infoId", infoId);
		inputType =  getIntent().getIntExtra("inputType",inputType);//2修改
		companydetail  = new CompanyDetailResponse();
		
		hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
		hometitle_fanhui.setOnClickListener(this);
		hometitle_name = (TextView) findViewById(R.id.hometitle_name);
		hometitle_name.setText("企业信息");
		
		imgList =new ArrayList<String>();
		imgListTemp =new ArrayList<String>();
		addcompany =new AddCompanyInfo();
		initReceiver();
		
		
		add_img = (ImageView) findViewById(R.id.add_img);
		add_img.setOnClickListener(this);
		iv_img = (ImageView) findViewById(R.id.iv_img);
		tv_top_txt = (TextView) findViewById(R.id.tv_top_txt);
		iv_camera = (ImageView) findViewById(R.id.iv_camera);
		iv_camera.setOnClickListener(this);
		btn_publish = (TextView)findViewById(R.id.btn_publish);
		btn_publish.setOnClickListener(this);
		btn_save = (TextView)findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);
		company_name= (EditText) findViewById(R.id.company_name);
		
		rl_2= (RelativeLayout) findViewById(R.id.rl_2);
		rl_2.setOnClickListener(this);
		rl_3= (RelativeLayout) findViewById(R.id.rl_3);
		rl_3.setOnClickListener(this);
		rl_4= (RelativeLayout) findViewById(R.id.rl_4);
		rl_4.setOnClickListener(this);
		rl_5= (RelativeLayout) findViewById(R.id.rl_5);
		rl_5.setOnClickListener(this);
		
		company_type= (TextView) findViewById(R.id.company_type);
		company_scale= (TextView) findViewById(R.id.company_scale);
		company_nature= (TextView) findViewById(R.id.company_nature);
		company_area= (TextView) findViewById(R.id.company_area);
		aboutme_content=(EditText) findViewById(R.id.aboutme_content);
		aboutme_content.setOnTouchListener((OnTouchListener) this);
		// Stops the parent from intercepting touches while a finger is down, so the multi-line box
		// can scroll inside a scrolling parent. Interception is allowed again on ACTION_UP, and
		// returning false keeps the EditText's own touch handling.
		aboutme_content.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
		tip_num = (TextView) findViewById(R.id.tip_num);
		aboutme_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
                 // Shows how many characters remain out of 500, counted on trimmed text. For
                 // example, 120 characters shows 380, and 510 shows -10.
                 int last_len = 500-aboutme_content.getText().toString().trim().length();
 		        tip_num.setText(""+last_len);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
					//最大输入500字符
				if (aboutme_content.getText().toString().trim().length()> 500) {
					View toast = LayoutInflater.from(PublishCompanyInfoActivitiy.this).inflate(
							R.layout.homepost_toast, null);
					TextView toasts = (TextView) toast.findViewById(R.id.toasts);
					toasts.setText("公司简介最多500个字");
					Toast toast1 = new Toast(PublishCompanyInfoActivitiy.this);
					toast1.setDuration(Toast.LENGTH_SHORT);
					toast1.setGravity(Gravity.CENTER, 17, 17);
					toast1.setView(toast);
					toast1.show();
				}
			}
		});
		
		ProgressBar_ll = (LinearLayout) findViewById(R.id.ProgressBar_ll);
		tv_notice_tip = (TextView) findViewById(R.id.tv_notice_tip);
		pb_notice = (ProgressBar) findViewById(R.id.pb_notice);
		// In edit mode only the save button stays visible, and it gets the filled highlight
		// colours.
		if(inputType==2)
		{
			btn_publish.setVisibility(View.GONE);
			btn_save.setBackgroundColor(Color.parseColor("#f7a880"));
			btn_save.setTextColor(Color.parseColor("#ffffff"));
		}
		
		//---------公司性质弹出框-----------
		search_nature_popu=getLayoutInflater().inflate(R.layout.search_sex_popu, null);
		search_nature_populistview=(WheelView) search_nature_popu.findViewById(R.id.search_sex_populistview);
		TextView search_marry_name = (TextView) search_nature_popu.findViewById(R.id.search_marry_name);
		search_marry_name.setText("公司性质");
		search_nature_popuconfirm_cancel=(TextView) search_nature_popu.findViewById(R.id.search_sex_popuconfirm_cancel);
		search_nature_popuconfirm_submit=(TextView) search_nature_popu.findViewById(R.id.search_sex_popuconfirm_submit);
		search_nature_popuconfirm_cancel.setOnClickListener(this);
		search_nature_popuconfirm_submit.setOnClickListener(this);
		search_nature_populistview.addChangingListener(this);
		search_nature_populistview.setVisibleItems(1);
		search_nature_populistview.setViewAdapter(new ArrayWheelAdapter<String>(this, NoticeUtils.companynature));
		// Indexing the array with the current item means nature and naturetxt already hold a valid
		// entry, so the nature check on submit passes even if the popup is never opened.
		nature=search_nature_populistview.getCurrentItem();
		naturetxt = NoticeUtils.companynature[nature];
		
		
		// Edit flow: fetch the stored record; the result arrives in detailEnterprInter.
		if(addType==1)
		{
		   Detailsenterprise();
		}
	}
	
	
	 /**
	  * Acts only for the description box, and only when its text can actually scroll. The parent
	  * is then kept from intercepting until the finger lifts.
	  */
	 @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.aboutme_content) {
            if (canVerticalScroll(aboutme_content)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * EditText竖直方向是否可以滚动
     * @param editText 需要判断的EditText
     * @return true：可以滚动   false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() -editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        if(scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
	
	/**
	 * Builds the add request from the logged-in user id and the validated fields. A JSONException
	 * is only printed, and whatever object was built so far is still sent to the presenter.
	 */
	public  void  addEnterprise(AddCompanyInfo addinfo)
	{
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
			jsonObject.put("industry", addinfo.getIndustry());
			jsonObject.put("corporateName", addinfo.getCorporateName());
			jsonObject.put("companySize", addinfo.getCompanySize());
			jsonObject.put("companyNature", addinfo.getCompanyNature());
			jsonObject.put("companypProfile", addinfo.getCompanypProfile());
			jsonObject.put("jobProvince", addinfo.getJobProvince());
			jsonObject.put("jobCity", addinfo.getJobCity());
			jsonObject.put("jobDistrict", addinfo.getJobDistrict());
			jsonObject.put("integrity", addinfo.getIntegrity());
			jsonObject.put("imgUrl", addinfo.getImgUrl());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		addenterprPre.EnterpriseAdd(jsonObject);
	
	}
	
	/**
	 * Same payload as addEnterprise, plus the company id in "id" so the server changes the record
	 * for infoId.
	 */
	public  void  updatEnterprise(AddCompanyInfo addinfo)
	{
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", infoId);//公司ID
			jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
			jsonObject.put("industry", addinfo.getIndustry());
			jsonObject.put("corporateName", addinfo.getCorporateName());
			jsonObject.put("companySize", addinfo.getCompanySize());
			jsonObject.put("companyNature", addinfo.getCompanyNature());
			jsonObject.put("companypProfile", addinfo.getCompanypProfile());
			jsonObject.put("jobProvince", addinfo.getJobProvince());
			jsonObject.put("jobCity", addinfo.getJobCity());
			jsonObject.put("jobDistrict", addinfo.getJobDistrict());
			jsonObject.put("integrity", addinfo.getIntegrity());
			jsonObject.put("imgUrl", addinfo.getImgUrl());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		updatenterprPre.EnterpriseUpdate(jsonObject);
	
	}

	
	/**
	 * Starts one upload per path and collects the returned names in callback order, so the joined
	 * string follows completion order, not list order. The joined names become imgUrl, and the add
	 * or update runs only once the number of successes equals the number of paths.
	 */
	public  void  uploadImg(final ArrayList<String> addlist){
		
		final ArrayList<String> loadlist = new ArrayList<>();
		for (int i=0;i<addlist.size();i++){
			FileHttpHelper.getInstance().upLoadFile(addlist.get(i), "image/ips",".jpg", new QiniuInterface() {
				@Override
				public void onSuccess(final String fileName) {
					loadlist.add(fileName);
					if(loadlist.size() == addlist.size()){
						addcompany.setImgUrl(AtUtils.listtoStringname(loadlist));
						// A known company id means the record already exists, so an update is
						// sent; otherwise a new one is created.
						if(infoId!=0) {
							//修改
							updatEnterprise(addcompany);
						}else{
							//新增
							addEnterprise(addcompany);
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
	
	
	  /**详情*/
    public  void  Detailsenterprise()
    {
    	enterprdetailPre.EnterpriseDetail(infoId);
    }
    
	public void initReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("licheng.broadcast.action.image");
		// Registered as not exported, so broadcasts from other apps do not reach it. Each call
		// registers a new receiver.
		ContextCompat.registerReceiver(this, new CBroadcastReceiver(), filter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}
	
	/**
	 * Keeps the fields in step with the wheels while they scroll. The nature choice is kept ready
	 * for its confirm button, and Scaleindex changes before the scale confirm is pressed. The
	 * industry wheel also reports here but has no branch, so industry changes only on confirm.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if(wheel==search_nature_populistview) {
			nature=search_nature_populistview.getCurrentItem();
			naturetxt = NoticeUtils.companynature[nature];
			System.out.println("---------nature----1--"+nature);
		}
		if(wheel==companyScale_popuplistview) {
			Scaleindex=companyScale_popuplistview.getCurrentItem();
			String ss = NoticeUtils.companysize[Scaleindex];
		}
		
	}
	
	//所属行业
	private void initCompanyindustryPopu()
	{
		View popuView = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
		companyindustry_popuplistview = (WheelView) popuView.findViewById(R.id.search_degrees_populistview);
		TextView type_popuconfirm_submit = (TextView) popuView.findViewById(R.id.search_degrees_popuconfirm_submit);
		TextView type_popuconfirm_cancel = (TextView) popuView.findViewById(R.id.search_degrees_popuconfirm_cancel);
		TextView search_marry_name = (TextView) popuView.findViewById(R.id.search_marry_name);
		search_marry_name.setText("所属行业");
		final PopupWindow popupindustry = new PopupWindow(popuView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupindustry.setFocusable(true);
		popupindustry.setOutsideTouchable(true);
		// A color value of 0 is fully transparent, giving the popup an empty background.
		ColorDrawable dw = new ColorDrawable(0000000000);
		popupindustry.setBackgroundDrawable(dw);
		LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		// The title view serves only as the anchor that supplies the window; the popup sits at the
		// bottom, centred.
		popupindustry.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupindustry.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		companyindustry_popuplistview.addChangingListener(this);
		companyindustry_popuplistview.setVisibleItems(1);
		companyindustry_popuplistview.setViewAdapter(new ArrayWheelAdapter<String>(this, NoticeUtils.industry));
		type_popuconfirm_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				industry=companyindustry_popuplistview.getCurrentItem();
				final String degrees = NoticeUtils.industry[industry];
				company_type.setText(degrees);
				popupindustry.dismiss();
			}
		});
		type_popuconfirm_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupindustry.dismiss();
			}
		});
	}
	
	//公司规模
	private void initCompanyScalePopu()
	{
		View popuView = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
		companyScale_popuplistview = (WheelView) popuView.findViewById(R.id.search_degrees_populistview);
		TextView type_popuconfirm_submit = (TextView) popuView.findViewById(R.id.search_degrees_popuconfirm_submit);
		TextView type_popuconfirm_cancel = (TextView) popuView.findViewById(R.id.search_degrees_popuconfirm_cancel);
		TextView search_marry_name = (TextView) popuView.findViewById(R.id.search_marry_name);
		search_marry_name.setText("公司规模");
		final PopupWindow popupjobstype = new PopupWindow(popuView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupjobstype.setFocusable(true);
		popupjobstype.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0000000000);
		popupjobstype.setBackgroundDrawable(dw);
		LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		popupjobstype.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupjobstype.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		companyScale_popuplistview.addChangingListener(this);
		companyScale_popuplistview.setVisibleItems(1);
		companyScale_popuplistview.setViewAdapter(new ArrayWheelAdapter<String>(this, NoticeUtils.companysize));
		type_popuconfirm_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Scaleindex=companyScale_popuplistview.getCurrentItem();
				final String degrees = NoticeUtils.companysize[Scaleindex];
				company_scale.setText(degrees);
				popupjobstype.dismiss();
			}
		});
		type_popuconfirm_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupjobstype.dismiss();
			}
		});
	}
	
	
	/** 公司性质*/
	private void initnaturePopu() {
		if (popupnature==null) {
			popupnature = new PopupWindow(search_nature_popu, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		popupnature.setFocusable(true);
		popupnature.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0000000000);
		popupnature.setBackgroundDrawable(dw);
		LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		popupnature.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupnature.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}
	
	/**
	 * Routes clicks for the image pickers, the two submit buttons, the back arrow, the four
	 * selection rows and the nature popup's buttons.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.add_img:
		case R.id.iv_camera:
			startActivity(new Intent(this, ActivityJBAddImg.class));
			break;
		// Checks run in order: name, industry, size, nature, area, description. The first failure
		// shows a toast and returns before any request is sent or the progress bar appears.
		case R.id.btn_publish:
			publishbtn = 2;
			corporateName =  company_name.getText().toString().trim();
			if(corporateName.length()<1)
			{
				ToastUtil.showToast("公司名不能为空");
				return;
			}else{
				addcompany.setCorporateName(corporateName);
			}
			if(industry==-1)
			{
				ToastUtil.showToast("请选择所属行业");
				return;
			}else{
				addcompany.setIndustry(industry);
			}
			System.out.println("-------Scaleindex--2-----"+Scaleindex);
			if(Scaleindex==-1)
			{
				ToastUtil.showToast("请选择公司规模");
				return;
			}else{
				addcompany.setCompanySize(Scaleindex);
			}
			if(nature==-1)
			{
				ToastUtil.showToast("请选择公司性质");
				return;
			}else{
				addcompany.setCompanyNature(nature);
			}
			// All three area indices must be set; the area picker's cancel button resets all three
			// to -1.
			if(pro==-1 || city==-1||district==-1)
			{
				ToastUtil.showToast("请选择公司地址");
				return;
			}else{
				addcompany.setJobProvince(pro);
				addcompany.setJobCity(city);
				addcompany.setJobDistrict(district);
				System.out.println("-------setJobProvince--------"+pro+city+district);
			}
			String  	 companypProfile =  aboutme_content.getText().toString().trim();
			if(companypProfile.length()<1)
			{
				ToastUtil.showToast("公司简介不能为空");
				return;
			}else{
				addcompany.setCompanypProfile(companypProfile);
			}
			// Queued pictures are uploaded first, and uploadImg then chooses add or update. With
			// nothing queued, an infoId of -1 asks for a picture; any other value sends an update
			// that keeps the imgUrl already in addcompany.
			if (imgList.size()>0) {
				uploadImg(imgList);
			} else{
				System.out.println("-------infoId----"+infoId);
				if(infoId==-1)
				{
					ToastUtil.showToast("请选择一张图片");
					return;
				}else {
					updatEnterprise(addcompany);
				}
			}
			// The progress overlay appears once a request or upload has started; addEnterprInter
			// hides it again.
			ProgressBar_ll.setVisibility(View.VISIBLE);
			pb_notice.setIndeterminate(true);
			
			break;
		// Same validation and sending as publish, but with publishbtn 1, so a successful add stays
		// on this screen.
		case R.id.btn_save:
			publishbtn = 1;
			corporateName =  company_name.getText().toString().trim();
			if(corporateName.length()<1)
			{
				ToastUtil.showToast("公司名不能为空");
				return;
			}else{
				addcompany.setCorporateName(corporateName);
			}
			if(industry==-1)
			{
				ToastUtil.showToast("请选择所属行业");
				return;
			}else{
				addcompany.setIndustry(industry);
			}
			if(Scaleindex==-1)
			{
				ToastUtil.showToast("请选择公司规模");
				return;
			}else{
				addcompany.setCompanySize(Scaleindex);
			}
			if(nature==-1)
			{
				ToastUtil.showToast("请选择公司性质");
				return;
			}else{
				addcompany.setCompanyNature(nature);
			}
			if(pro==-1 || city==-1||district==-1)
			{
				ToastUtil.showToast("请选择公司地址");
				return;
			}else{
				addcompany.setJobProvince(pro);
				addcompany.setJobCity(city);
				addcompany.setJobDistrict(district);
				System.out.println("-------setJobProvince--------"+pro+city+district);
			}
			String  	 companypProfile2 =  aboutme_content.getText().toString().trim();
			if(companypProfile2.length()<1)
			{
				ToastUtil.showToast("公司简介不能为空");
				return;
			}else{
				addcompany.setCompanypProfile(companypProfile2);
			}
			if (imgList.size()>0) {
				uploadImg(imgList);
			} else {
				if(infoId==-1)
				{
					ToastUtil.showToast("请选择一张图片");
					return;
				}else {
					updatEnterprise(addcompany);
				}
			}
			ProgressBar_ll.setVisibility(View.VISIBLE);
			pb_notice.setIndeterminate(true);
			break;
		case R.id.hometitle_fanhui:
			this.finish();
			break;
		case R.id.rl_2:
			initCompanyindustryPopu();
			break;
		case R.id.rl_3:
			initCompanyScalePopu();
			break;
		case R.id.rl_4:
			initnaturePopu();
			break;
		case R.id.rl_5:
			AddressPopu();
			break;
		case R.id.search_sex_popuconfirm_cancel:
			setPopuDismiss(popupnature);
			break;
		// Confirm shows the nature text tracked by onChanged; nature itself was already updated
		// while the wheel moved.
		case R.id.search_sex_popuconfirm_submit:
			company_nature.setText(naturetxt);
			setPopuDismiss(popupnature);
			System.out.println("---------nature----2--"+nature);
			break;
		}
	}
	
	/**
	 * Opens a fresh area picker each time and dims the window. The one-element array lets the
	 * inner listeners record whether confirm was pressed, so the dismiss listener can tell a
	 * confirm from a back press or an outside tap.
	 */
	private void  AddressPopu(){
		final AreaSelectCommon  area = new AreaSelectCommon(this,getWindowManager());
		area.initAddressPopu();
		area.setUpViews("");
		final  LayoutParams  lp = getWindow().getAttributes(); 
		lp.alpha = 0.4f; 
		getWindow().setAttributes(lp);
		final boolean[] confirmed = {false};
		//确定注册地址
		area.search_address_popuconfirm_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lp.alpha = 1f; 
				getWindow().setAttributes(lp);
				confirmed[0] = true;
				area.setPopuDismiss(area.popupAddress);
				pro = area.getPro();
				city = area.getCity();
				district =area.getdistrict();
				// For these four province values, the picker's second column is used as the
				// district and the city becomes 0. For example, pro 1 and city 3 become pro 0,
				// city 0, district 2. Other values just become zero-based: pro 5, city 2, district
				// 4 become 4, 1, 3.
				if( pro==1 || pro==24 ||pro==26 || pro==31){
					pro =pro-1;
					district=city-1;
					city = 0;
				}else{
					pro =pro-1;
					city = city-1;
					district=district-1;
				}
				address = area.getStrAddres();
				System.out.println("----dede----"+pro+city+district+address);
				company_area.setText(Common.formatCityString(address));
			}
		});
		//取消注册地址
		area.search_address_popuconfirm_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lp.alpha = 1f; 
				getWindow().setAttributes(lp);
				area.setPopuDismiss(area.popupAddress);
				pro = -1;
				city = -1;
				district =-1;
				address = "不限";
				if (address.endsWith("-")) {
					address = address.substring(0,address.length()-1);
				}
				company_area.setText(address);
			}
		});
		//省市区popu消失回调
		area.popupAddress.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1f; 
				getWindow().setAttributes(lp);
				// Back or a tap outside leaves the registered area as it was.
				if (!confirmed[0]) {
					return;
				}
				// Applies the same conversion as the confirm handler to the picker's raw values,
				// so both paths leave the same zero-based indices.
				pro = area.getPro();
				city = area.getCity();
				district =area.getdistrict();
				address = area.getStrAddres();
				if( pro==1 || pro==24 ||pro==26 || pro==31){
					pro =pro-1;
					district=city-1;
					city = 0;
				}else{
					pro =pro-1;
					city = city-1;
					district=district-1;
				}
			}
		});
	}
	
	/**公共popup消失*/
	private void setPopuDismiss(PopupWindow popu) {
		// Skips the call when the popup was never created, for example when the nature buttons are
		// reached before the popup is first opened.
		if(popu!=null) {
			popu.dismiss();
		}
	}

    @Override
    public void addEnterprInter(UseredBackBean bean) {
		ToastUtil.showToast("发布成功");
		ProgressBar_ll.setVisibility(View.GONE);
		pb_notice.setIndeterminate(false);
		if(publishbtn==2) {
			//跳转
			Intent intent = new Intent(this, PublishEmploymentActivity.class);
			intent.putExtra("infoId", -1);
			intent.putExtra("addType", 0);
			intent.putExtra("corporateName", corporateName);
			intent.putExtra("companyId", bean.getInfoId());
			startActivity(intent);
			finish();
		}
    }
    

    @Override
    public void updateEnterprInter(UseredBackBean bean) {
    	if(inputType==2) {
    			ToastUtil.showToast("修改成功");
    		setResult(10000);
			finish();
    	}

    }
    
    
    @Override
    public void detailEnterprInter(CompanyDetailResponse bean) {
    	if (bean!=null){
    		companydetail = bean;
    		nature = bean.getCompanyNature();
    		industry = companydetail.getIndustry();
    		infoId = companydetail.getId();
    		city = companydetail.getJobCity();
    		district = companydetail.getJobDistrict();
    		pro = companydetail.getJobProvince();
    		Scaleindex = companydetail.getCompanySize();
    		System.out.println("-------Scaleindex--1-----"+Scaleindex);
    		// Keeps the stored image keys, so an update sent without new pictures resends them.
    		addcompany.setImgUrl(companydetail.getImgUrl());
    		if (companydetail.getImgUrl()==null||companydetail.getImgUrl().length()==0) {
				add_img.setVisibility(View.VISIBLE);
				iv_img.setVisibility(View.GONE);
				tv_top_txt.setVisibility(View.GONE);
				iv_camera.setVisibility(View.GONE);
			}else {
				add_img.setVisibility(View.GONE);
				iv_img.setVisibility(View.VISIBLE);
				tv_top_txt.setVisibility(View.VISIBLE);
				iv_camera.setVisibility(View.VISIBLE);
				Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + companydetail.getImgUrl()).into(iv_img);
				// The stored value is comma-separated, so the count is its number of pieces; for
				// example "a.jpg,b.jpg" shows 2.
				String[] ss = companydetail.getImgUrl().split(",");
				tv_top_txt.setText("您已上传了" + ss.length + "张");
			}
			company_type.setText(NoticeUtils.industry[industry]);
			company_scale.setText(NoticeUtils.companysize[Scaleindex]);
			company_nature.setText(NoticeUtils.companynature[nature]);
			company_name.setText(companydetail.getCorporateName());
			corporateName = companydetail.getCorporateName();
			aboutme_content.setText(companydetail.getCompanypProfile());
			// The formatted area text is also assigned to ChatglobalDef.area before being shown.
			String s = ChatglobalDef.area = Common.formatNumToAddress2(companydetail.getJobProvince(), companydetail.getJobCity(), companydetail.getJobDistrict());
			company_area.setText(s);
		}
    }
	

	/**
	 * An inner class, so it can add to imgList and update this activity's image views directly.
	 */
	public class CBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String strAction = intent.getAction();
			strAction.hashCode();
			if (strAction.equals("licheng.broadcast.action.image")) {
					ArrayList<String> urlList = intent.getStringArrayListExtra("IMAGE_URL");
					if (null != urlList && urlList.size() > 0) {
						// From a batch of more than two paths only the first two are kept; smaller
						// batches are added in full. Each broadcast adds to what earlier ones
						// queued.
						if(urlList.size()>2){
							for (int i=0;i<2;i++){
								imgList.add(urlList.get(i));
							}
							ToastUtil.showToast("最多可上传9张头像");
						}else{
							imgList.addAll(urlList);
						}
					}else{
						return;
					}
					if(imgList==null||imgList.size()==0){
						add_img.setVisibility(View.VISIBLE);
						iv_img.setVisibility(View.GONE);
						tv_top_txt.setVisibility(View.GONE);
						iv_camera.setVisibility(View.GONE);
					}else{
						add_img.setVisibility(View.GONE);
						iv_img.setVisibility(View.VISIBLE);
						tv_top_txt.setVisibility(View.VISIBLE);
						iv_camera.setVisibility(View.VISIBLE);
						// The first entry decides the preview source: paths containing either key
						// prefix are loaded from the image host, and anything else is treated as a
						// local file.
						if(imgList.get(0).contains("image/ips")){
							Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+imgList.get(0)).into(iv_img);
						}else if(imgList.get(0).contains("image/ehome")){
							Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+imgList.get(0)).into(iv_img);
						}else{
							Glide.with(getApplicationContext()).load(new File(imgList.get(0))).into(iv_img);
						}
					}
					// The counter shows the total number of queued pictures, not just those from
					// this broadcast.
					tv_top_txt.setText("您已上传了"+imgList.size()+"张");
			}
		}
	}
}
