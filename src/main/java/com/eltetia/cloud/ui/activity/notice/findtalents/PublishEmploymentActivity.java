/*
 * Drives a form for publishing a recruitment posting or editing an existing one. onCreate reads
 * the intent extras; when addType is 1 it asks a presenter for the posting, and detailEmployInter
 * fills the form from the reply. Each choice comes from its own source: wheel popups for salary,
 * education and experience, an area picker, a broadcast that carries the position type, and a
 * welfare grid plus an activity result. Index fields start at a sentinel meaning "not chosen", and
 * the publish button refuses to send until each one is set. Publishing copies the form into
 * addrecruit, then sends an update when infoId is nonzero and an add otherwise; the success
 * callbacks hide the progress view and finish the screen.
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.AddRecruitInfo;
import com.eltetia.cloud.http.bean.EmployDetailResponse;
import com.eltetia.cloud.ui.activity.notice.NoticePublishNoticeMsgActivity;
import com.eltetia.cloud.ui.presenter.EnterprisePresenter;
import com.eltetia.cloud.ui.presenter.contract.EnterpriseContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布招聘
 */
public class PublishEmploymentActivity extends BaseActivity implements
		View.OnClickListener, OnWheelChangedListener, View.OnTouchListener,
		EnterpriseContract.addRecruitInfoView, EnterpriseContract.detailEmployView,EnterpriseContract.updateRecruitInfoView {
	private TextView hometitle_fanhui;
	private TextView hometitle_name;
	private TextView hometitle_qita;
	private TextView companyname;
	private Button btn_publish;
	ProgressBar pb_notice;
	LinearLayout ProgressBar_ll;
	TextView tv_notice_tip;

	private RelativeLayout rela_2, rela_4, rela_5, rela_7, rela_8;
	private TextView walfaremore_btn,tipnum;
	private MyGridView company_walfaregrid;
	private EditText post_name, employnum, detail_area, aboutpost_content,et_linkman,et_tel,et_email;
	/**
	 * -1 marks an unchosen index or code. workingLife uses -2 instead because the wheel index it
	 * holds is 0 or more and is sent shifted down by one, so -1 is a real value. addType 1
	 * switches the screen into edit mode.
	 */
	private int endSalary = -1, startSalary = -1, addType = 0,workingLife=-2,educational=-1,city=-1,district=-1;
	/**
	 * Province code from the area picker or from the loaded posting; -1 until chosen, and the
	 * cancel button sets it back to -1.
	 */
	public int pro = -1;
	/**
	 * Both ids come from intent extras and stay 0 when the extra is absent; a nonzero infoId makes
	 * publish send an update instead of an add.
	 */
	private long infoId, companyId;
	/**
	 * welfare is the comma-joined list of selected welfare labels. It is rewritten by the grid
	 * clicks, by the result from MoreWalfareActivity and by loaded details.
	 */
	private String address="北京", welfare,corporateName;
	private WalfareAdapter adapter;
	/**
	 * popupHopemony is built once and reused. The experience and education pickers create a new
	 * local PopupWindow each time they open.
	 */
	private PopupWindow popupHopemony, popupSex, popupeducation;
	private WheelView hopemony_populistview, search_education_populistview,
			search_degrees_populistview,jobstype_popuplistview;
	private View hopemony_view_popu, education_pop;
	/**
	 * hopemony always holds the label under the salary wheel. onChanged keeps it current, and the
	 * confirm button parses it into startSalary and endSalary.
	 */
	protected String educationtext, textsex,hopemony;
	private TextView employ_joberea, employ_salary, job_time,job_type;
	private View search_sex_popu;
	private TextView search_marry_name, hopemony_name,
			search_sex_popuconfirm_submit, search_sex_popuconfirm_cancel,
			hopemony_cancel,edurequirement,type_popuconfirm_cancel,type_popuconfirm_submit,hopemony_submit;
	/**
	 * positionType1 and positionType2 index the two levels of NoticeUtils.postion. They are set by
	 * CBroadcastReceiver or by loaded details.
	 */
	private int jobtypeindex=-1,positionType1=-1,positionType2=-1;
	int ishopemony,serchSex;
	/**
	 * Welfare labels shown as selected. The adapter reads this list for every cell, and the click
	 * handlers change it together with welfare.
	 */
	private List<String> lightlist = new ArrayList<String>();
	/**
	 * Broadcast action that carries the chosen position type; CBroadcastReceiver's case label
	 * repeats this literal.
	 */
	private String BACK_POSITIONTYPE="findtalents.positiontype.txt";
	/**
	 * One presenter per request type. Each is given this activity as a different view contract, so
	 * its reply reaches the matching callback.
	 */
	private EnterprisePresenter updateEmploymPre,detailEmployPre,addEmploymPre;
	private AddRecruitInfo addrecruit;
	private EmployDetailResponse employdetail;
	/**
	 * Request code for MoreWalfareActivity; onActivityResult accepts a result only when this code
	 * is paired with result code 100.
	 */
	private int GETMORE_WALFARE = 10000;
	private LinearLayout top_hintrela;
	private ImageView jobs_add_img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publishemployment);
		// The casts pick which contract each presenter sees, because this class implements all
		// three.
		updateEmploymPre=new EnterprisePresenter((EnterpriseContract.updateRecruitInfoView)this);
		detailEmployPre=new EnterprisePresenter((EnterpriseContract.detailEmployView)this);
		addEmploymPre=new EnterprisePresenter((EnterpriseContract.addRecruitInfoView)this);
		// The defaults are the current field values, so a launch without extras is add mode with
		// infoId 0.
		addType = getIntent().getIntExtra("addType", addType);
		infoId = getIntent().getLongExtra("infoId", infoId);
		corporateName=getIntent().getStringExtra("corporateName");
		companyId = getIntent().getLongExtra("companyId", companyId);
		addrecruit=new AddRecruitInfo();
		employdetail=new EmployDetailResponse();
		top_hintrela=(LinearLayout) findViewById(R.id.top_hintrela);
		// The details reply writes into views that are looked up further down, so it must not be
		// handled before onCreate has assigned them.
		if (addType == 1) {
			recruitDetails(infoId);
			top_hintrela.setVisibility(View.GONE);
		}
		// Registers the receiver that fills in the position type, since this screen does not read
		// the position type from an activity result.
		initReceiver();
		hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
		hometitle_fanhui.setOnClickListener(this);
		hometitle_name = (TextView) findViewById(R.id.hometitle_name);
		hometitle_name.setText("发布招聘");
		hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
		hometitle_qita.setVisibility(View.VISIBLE);
		hometitle_qita.setText("发布须知");
		hometitle_qita.setOnClickListener(this);
		companyname = (TextView) findViewById(R.id.companyname);
		companyname.setText(corporateName);
		btn_publish = (Button) findViewById(R.id.btn_publish);
		btn_publish.setOnClickListener(this);
		walfaremore_btn = (TextView) findViewById(R.id.walfaremore_btn);
		walfaremore_btn.setOnClickListener(this);
		company_walfaregrid = (MyGridView) findViewById(R.id.company_walfaregrid);
		// The grid lists NoticeUtils.walare; each cell's highlight comes from lightlist.
		adapter = new WalfareAdapter(NoticeUtils.walare, this);
		company_walfaregrid.setAdapter(adapter);
		post_name = (EditText) findViewById(R.id.post_name);
		employnum = (EditText) findViewById(R.id.employnum);
		// Warns only. Text longer than ten characters is not cut, so the toast reappears on each
		// later edit while the length stays over the limit.
		employnum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The length is measured after trim, so surrounding spaces are not counted: "
				// 12345678901 " counts as 11 and shows the toast.
				if (employnum.getText().toString().trim().length() > 10) {
					LayoutInflater inflater = LayoutInflater.from(PublishEmploymentActivity.this);
					View layout = inflater.inflate(R.layout.homepost_toast,null);

					// toasts表示你要显示那一段字
					TextView text = (TextView) layout.findViewById(R.id.toasts);

					text.setText("招聘人数最多10个字");

					Toast toast = new Toast(PublishEmploymentActivity.this);

					toast.setDuration(Toast.LENGTH_SHORT);

					// 设置toast显示的位置(整个窗口的正中央)
					toast.setGravity(Gravity.CENTER, 17, 17);
					toast.setView(layout);
					toast.show();
				}
			}
		});
		
		detail_area = (EditText) findViewById(R.id.detail_area);
		// Same warn-only pattern as the headcount field, with a limit of 35 characters.
		detail_area.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (detail_area.getText().toString().trim().length() > 35) {
					LayoutInflater inflater = LayoutInflater.from(PublishEmploymentActivity.this);
					View layout = inflater.inflate(R.layout.homepost_toast,null);

					// toasts表示你要显示那一段字
					TextView text = (TextView) layout.findViewById(R.id.toasts);

					text.setText("详细地址最多35个字");

					Toast toast = new Toast(PublishEmploymentActivity.this);

					toast.setDuration(Toast.LENGTH_SHORT);

					// 设置toast显示的位置(整个窗口的正中央)
					toast.setGravity(Gravity.CENTER, 17, 17);
					toast.setView(layout);
					toast.show();
				}
			}
		});
		tipnum = (TextView) findViewById(R.id.tipnum);
		aboutpost_content = (EditText) findViewById(R.id.aboutpost_content);
		// The touch listener lets this multi-line box scroll its own text inside a scrolling
		// parent; see onTouch.
		aboutpost_content.setOnTouchListener(this);
		aboutpost_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The counter uses the trimmed length and can go negative: 503 characters shows
				// -3, because nothing stops typing past 500.
				int num =500-aboutpost_content.getText().toString().trim().length();
				//剩余字数
				tipnum.setText(num+"");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The toast is separate from the counter above: the counter updates on every
				// change, and the toast shows only while the trimmed length is over 500.
				if (aboutpost_content.getText().toString().trim().length() > 500) {
					LayoutInflater inflater = LayoutInflater.from(PublishEmploymentActivity.this);
					View layout = inflater.inflate(R.layout.homepost_toast,null);

					// toasts表示你要显示那一段字
					TextView text = (TextView) layout.findViewById(R.id.toasts);

					text.setText("任职要求最多500个字");

					Toast toast = new Toast(PublishEmploymentActivity.this);

					toast.setDuration(Toast.LENGTH_SHORT);

					// 设置toast显示的位置(整个窗口的正中央)
					toast.setGravity(Gravity.CENTER, 17, 17);
					toast.setView(layout);
					toast.show();
				}
			}
		});
		et_linkman = (EditText) findViewById(R.id.et_linkman);
		et_tel= (EditText) findViewById(R.id.et_tel);
		et_email= (EditText) findViewById(R.id.et_email);
		rela_2 = (RelativeLayout) findViewById(R.id.rela_2);
		rela_4 = (RelativeLayout) findViewById(R.id.rela_4);
		rela_5 = (RelativeLayout) findViewById(R.id.rela_5);
		rela_7 = (RelativeLayout) findViewById(R.id.rela_7);
		rela_8 = (RelativeLayout) findViewById(R.id.rela_8);
		rela_2.setOnClickListener(this);
		rela_4.setOnClickListener(this);
		rela_5.setOnClickListener(this);
		rela_7.setOnClickListener(this);
		rela_8.setOnClickListener(this);
		job_type=(TextView) findViewById(R.id.job_type);
		edurequirement=(TextView) findViewById(R.id.edurequirement);
		employ_joberea = (TextView) findViewById(R.id.employ_joberea);
		job_time = (TextView) findViewById(R.id.job_time);
		ProgressBar_ll = (LinearLayout) findViewById(R.id.ProgressBar_ll);
		tv_notice_tip = (TextView) findViewById(R.id.tv_notice_tip);
		pb_notice = (ProgressBar) findViewById(R.id.pb_notice);
		employ_salary = (TextView) findViewById(R.id.employ_salary);
		// 期望薪酬
		hopemony_view_popu = this.getLayoutInflater().inflate(
				R.layout.search_marriage_popu, null);
		hopemony_populistview = (WheelView) hopemony_view_popu
				.findViewById(R.id.search_marriage_populistview);
		hopemony_name = (TextView) hopemony_view_popu
				.findViewById(R.id.search_marry_name);
		hopemony_name.setText("期望薪资");
		hopemony_cancel = (TextView) hopemony_view_popu
				.findViewById(R.id.search_marriage_no);
		hopemony_submit = (TextView) hopemony_view_popu
				.findViewById(R.id.search_marry_ok);
		hopemony_cancel.setOnClickListener(this);
		hopemony_submit.setOnClickListener(this);
		hopemony_populistview.addChangingListener(this);
		hopemony_populistview.setVisibleItems(1);
		ArrayWheelAdapter<String> monthAdapter1 = new ArrayWheelAdapter<String>(
				this, NoticeUtils.hopemony);
		hopemony_populistview.setViewAdapter(monthAdapter1);

		// Seeds hopemony from the wheel's starting item, so confirming without scrolling still has
		// a label to parse.
		ishopemony = hopemony_populistview.getCurrentItem();
		hopemony = NoticeUtils.hopemony[ishopemony];

	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// While the box has text to scroll, the parent is told not to intercept, so a drag moves
		// the text rather than the page; on ACTION_UP interception is allowed again.
		if (v.getId() == R.id.aboutpost_content) {
			if (canVerticalScroll(aboutpost_content)) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
		}
		// Returning false lets the EditText go on to handle the event as usual, including focus
		// and cursor placement.
		return false;

	}

	/**
	 * EditText竖直方向是否可以滚动
	 * 
	 * @param editText
	 *            需要判断的EditText
	 * @return true：可以滚动 false：不可以滚动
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
		
		// A difference of zero means the text exactly fits. When the text is shorter than the box
		// the difference is negative and the test below also returns false.
		if(scrollDifference == 0) {
			return false;
		}
		
		// Example: a content height of 300 and a visible height of 200 give a difference of 100.
		// At scrollY 0 the test 0 < 99 holds, and at scrollY 100 the test 100 > 0 holds, so both
		// return true. With a difference of 1 and scrollY 0 it returns false.
		return (scrollY > 0) || (scrollY < scrollDifference - 1);
	}
	//招聘信息添加
	public void addRecruit(AddRecruitInfo addinfo){
		JSONObject param = new JSONObject();
		try {
			param.put("userId",SharedPreferencesControl.getInstance().getUserId2());
			param.put("companyId", addinfo.getCompanyId());
			param.put("positionName", addinfo.getPositionName());
			param.put("positionType1",addinfo.getPositionType1());
			param.put("positionType2",addinfo.getPositionType2());
			param.put("total", addinfo.getTotal());
			param.put("educational", addinfo.getEducational());
			param.put("workingLife", addinfo.getWorkingLife());
			param.put("startSalary", addinfo.getStartSalary());
			param.put("endSalary", addinfo.getEndSalary());
			param.put("jobProvince", addinfo.getJobProvince());
			param.put("jobCity", addinfo.getJobCity());
			param.put("jobDistrict", addinfo.getJobDistrict());
			param.put("address", addinfo.getAddress());
			param.put("welfare", addinfo.getWelfare());
			param.put("requirements", addinfo.getRequirements());
			param.put("contactsPhone", addinfo.getContactsPhone());
			param.put("contactPeople", addinfo.getContactPeople());
			param.put("mailbox", addinfo.getMailbox());
			param.put("corporateName", corporateName);
		} catch (JSONException e) {
			// A failed put is only printed.
			e.printStackTrace();
		}

		// The request is still sent after a failed put, carrying only the keys added before it.
		addEmploymPre.RecruitInfoAdd(param);

		
	}
	//更改招聘信息
	public void updateRecruit(AddRecruitInfo addinfo){
		// Same keys as addRecruit plus "id" taken from infoId; the two key lists must be kept in
		// step.
		JSONObject param = new JSONObject();
		try {
			param.put("id", infoId);
			
			param.put("userId",SharedPreferencesControl.getInstance().getUserId2());
			param.put("companyId", addinfo.getCompanyId());
			param.put("positionName", addinfo.getPositionName());
			param.put("positionType1",addinfo.getPositionType1());
			param.put("positionType2",addinfo.getPositionType2());
			param.put("total", addinfo.getTotal());
			param.put("educational", addinfo.getEducational());
			param.put("workingLife", addinfo.getWorkingLife());
			param.put("startSalary", addinfo.getStartSalary());
			param.put("endSalary", addinfo.getEndSalary());
			param.put("jobProvince", addinfo.getJobProvince());
			param.put("jobCity", addinfo.getJobCity());
			param.put("jobDistrict", addinfo.getJobDistrict());
			param.put("address", addinfo.getAddress());
			param.put("welfare", addinfo.getWelfare());
			param.put("requirements", addinfo.getRequirements());
			param.put("contactsPhone", addinfo.getContactsPhone());
			param.put("contactPeople", addinfo.getContactPeople());
			param.put("mailbox", addinfo.getMailbox());
			param.put("corporateName", corporateName);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		updateEmploymPre.RecruitInfoUpdate(param);

	}
	
	//获取招聘详情
	public void recruitDetails(long infoId){
		
		// The reply arrives in detailEmployInter, which fills the form.
		detailEmployPre.EmployDetail(infoId);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Popup buttons registered with this activity, such as salary confirm and cancel, arrive
		// here as well as the form rows.
		switch (v.getId()) {
		// 返回
		case R.id.hometitle_fanhui:
			finish();
			break; 
			//发布须知
		case R.id.hometitle_qita:
			startActivity(new Intent(this, NoticePublishNoticeMsgActivity.class));
		break;
			// 招聘职位
		case R.id.rela_2:
			// Only the position type screen is opened here; the chosen values come back as a
			// BACK_POSITIONTYPE broadcast.
			startActivity(new Intent(this, PositionType1Activity.class));
			break;
		// 学历
		case R.id.rela_4:
			initeducationPopu();
			break;
			// 工作城市
		case R.id.rela_5:
			AddressPopu();
			break;
			// 工作经验
		case R.id.rela_7:
			initDegreesPopu();
			break;
			// 期望薪酬
		case R.id.rela_8:
			initHopepostPopu();
			break;

		// 期望薪酬取消
		case R.id.search_marriage_no:
			setPopuDismiss(popupHopemony);
			break;

		// 期望薪酬确定，解析起止薪资
		case R.id.search_marry_ok:
			// Turns the label into a salary range. Example: "3000-5000元/月" yields the prefix
			// "3000-5000", so startSalary is 3000 and endSalary is 5000. A prefix of "1000" gives
			// 0 to 1000, "100000" gives 100000 to 0, and a label without 元 gives 0 to 0.
			// detailEmployInter uses the same encoding in reverse for display.
			employ_salary.setText(hopemony);
			if (hopemony.contains("元")) {
				String strmony = hopemony.split("元")[0];
				// A prefix with 元 that matches none of the three cases leaves both values as they
				// were. A non-numeric part makes Integer.parseInt throw NumberFormatException.
				if (strmony.contains("-")) {
					startSalary = Integer.parseInt(strmony.split("-")[0]);
					endSalary = Integer.parseInt(strmony.split("-")[1]);
				} else if (strmony.equals("1000")) {
					startSalary = 0;
					endSalary = Integer.parseInt(strmony);
				} else if (strmony.equals("100000")) {
					startSalary = Integer.parseInt(strmony);
					endSalary = 0;
				}
			} else {
				startSalary = 0;
				endSalary = 0;
			}
			setPopuDismiss(popupHopemony);
			break;

		// 福利更多

		case R.id.walfaremore_btn:
			// Passes the current welfare string so the next screen can start from it; the reply is
			// handled in onActivityResult.
			intent = new Intent(this, MoreWalfareActivity.class);
			intent.putExtra("welfare", welfare);
			startActivityForResult(intent, GETMORE_WALFARE);
			break;
		
		// The checks run in form order, and the first failure shows a toast and returns.
		// addrecruit is one reused object, so fields set during an earlier attempt stay set.
		case R.id.btn_publish:
			//发布招聘
			addrecruit.setCompanyId(companyId);
			String strpost_name=post_name.getText().toString().trim();
			if (strpost_name.length()<1) {
				ToastUtil.showToast("职位名不能为空");
				return;
			}else {
				addrecruit.setPositionName(strpost_name);
			}
			if (positionType1==-1) {
				ToastUtil.showToast("请选择职位类型");
				return;
			}else {
				addrecruit.setPositionType1(positionType1);
				// positionType2 is copied without a check of its own; it is set in the same places
				// as positionType1.
				addrecruit.setPositionType2(positionType2);
			}
			
			String strnum=employnum.getText().toString().trim();
			if (strnum.length()<1) {
				ToastUtil.showToast("招聘人数不能为空");
				return;
			}else {
				// The headcount is sent as the trimmed text, with no numeric check here.
				addrecruit.setTotal(strnum);
			}
			if (educational==-1) {
				ToastUtil.showToast("请选择学历要求");
				return;
			}else {
				addrecruit.setEducational(educational);
			
			}
			// All three area codes must be set. The area picker's cancel button resets them to -1,
			// which blocks publishing until an area is chosen again.
			if (pro!=-1&&city!=-1&&district!=-1) {
				//行政区域 三级区域码
				addrecruit.setJobProvince(pro);
				addrecruit.setJobCity(city);
				addrecruit.setJobDistrict(district);
				
			}else {
				ToastUtil.showToast("请选择工作区域");
				return;
			}
			String strdetail_area=detail_area.getText().toString().trim();
			if (strdetail_area.length()<1) {
				ToastUtil.showToast("详细地址不能为空");
				return;
			}else {
				addrecruit.setAddress(strdetail_area);
			}
			
			String straboutpost_content=aboutpost_content.getText().toString().trim();
			if (straboutpost_content.length()<1) {
				ToastUtil.showToast("任职要求不能为空");
				return;
			}else {
				addrecruit.setRequirements(straboutpost_content);
			}
			// Only startSalary is tested; endSalary is set in the same places, on salary confirm
			// or from loaded details.
			if (startSalary==-1) {
				ToastUtil.showToast("请选择薪资");
				return;
			}else {
				addrecruit.setStartSalary(startSalary);
				addrecruit.setEndSalary(endSalary);
			}
			// TextUtils.isEmpty covers both null (no welfare ever chosen) and "" (every tag
			// deselected).
			if (TextUtils.isEmpty(welfare)) {
				ToastUtil.showToast("请选择福利");
				return;
			}else{
				//多个福利逗号隔开
				addrecruit.setWelfare(welfare);
			}
			
			if (workingLife==-2) {
				ToastUtil.showToast("请选择工作年限");
				return;
			}else {
				// Sends the wheel index minus one, the reverse of detailEmployInter's +1: index 0
				// is sent as -1 and index 3 as 2.
				addrecruit.setWorkingLife(workingLife-1);
			}
			
			String linkman=et_linkman.getText().toString().trim();
			if (linkman.length()<1) {
				ToastUtil.showToast("联系人不能为空");
				return;
			}else {
				addrecruit.setContactPeople(linkman);
			}
			String tel=et_tel.getText().toString().trim();
			if (tel.length()<1) {
				ToastUtil.showToast("联系电话不能为空");
				return;
			}else {
				// A non-empty number must also pass StringUtil.isMobileNO, or publishing stops
				// here.
				if (tel != null&& StringUtil.isMobileNO(tel)) {
				}else{
						ToastUtil.showToast("请输入完整电话号码");
						return;
				}
				addrecruit.setContactsPhone(tel);
			}
			
			String strEmail=et_email.getText().toString().trim();
			
			if (strEmail.length()<1) {
				ToastUtil.showToast("邮箱地址不能为空");
				return;
			}else {
				// A non-empty address must also pass StringUtil.isEmail, or publishing stops here.
				if (strEmail != null&& StringUtil.isEmail(strEmail)) {
				}else{
					ToastUtil.showToast("请输入完整邮箱地址");
					return;
				}
				addrecruit.setMailbox(strEmail);
			}
			
			// In this class the progress view is hidden again only by the two success callbacks.
			ProgressBar_ll.setVisibility(View.VISIBLE);
			pb_notice.setIndeterminate(true);
			// 有信息id时修改，否则添加招聘
			if (infoId!=0) {
				updateRecruit(addrecruit);
			}else {
				addRecruit(addrecruit);
			}

			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 // Accepts the result only for GETMORE_WALFARE with result code 100. welfare is replaced
		 // outright, and lightlist is rebuilt by splitting on commas: "a,b" gives [a, b], and ""
		 // leaves the list empty.
		 if ((requestCode == GETMORE_WALFARE) && (resultCode == 100)) {
			 welfare = data.getStringExtra("welfare");
			lightlist=new ArrayList<String>();
			 if (welfare.length() > 0) {
					if (welfare.contains(",")) {
						String[] walfares = welfare.split(",");
						for (int i = 0; i < walfares.length; i++) {
							lightlist.add(walfares[i]);
						}
					} else {
						lightlist.add(welfare);
					}
			}
			// Redraws the grid so the highlights match the new list.
			adapter.notifyDataSetChanged();
				}
	}

	/**
	 * Receives the position type chosen on the other screen and shows its label.
	 */
	public class CBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
				// This literal must equal BACK_POSITIONTYPE, which is the action the receiver is
				// registered for.
				case "findtalents.positiontype.txt":
					// Missing extras keep the previous values. Both indexes must be valid in
					// NoticeUtils.postion before the label lookup below.
					positionType1=intent.getIntExtra("positionType1", positionType1);
					positionType2=intent.getIntExtra("positionType2", positionType2);
					job_type.setText(NoticeUtils.postion[positionType1][positionType2]);
					break;
					
			}
		}
	}
	/**
	 * Registered against this activity's context; each onCreate registers a new receiver instance.
	 */
	public void initReceiver() {
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction(BACK_POSITIONTYPE);
		CBroadcastReceiver my_broad = new CBroadcastReceiver();
		registerReceiver(my_broad, filter2);

	}
	// 工作城市
	private void AddressPopu() {
		// A new area picker is built on every open, and the window is dimmed to 0.4 alpha while it
		// shows. confirmed is a one-element array so the confirm and dismiss listeners can share a
		// boolean they are able to change.
		final AreaSelectCommon area=new AreaSelectCommon(PublishEmploymentActivity.this,getWindowManager());
		area.initAddressPopu();
		area.setUpViews("");
		final WindowManager.LayoutParams lp = PublishEmploymentActivity.this.getWindow().getAttributes();
		//可以设置透明度  
		lp.alpha = 0.4f;  
		PublishEmploymentActivity.this.getWindow().setAttributes(lp);
		final boolean[] confirmed = {false};
		area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				lp.alpha = 1f;
				PublishEmploymentActivity.this.getWindow().setAttributes(lp);
				confirmed[0] = true;
				area. setPopuDismiss(area.popupAddress);
				pro = area.getPro();
				city = area.getCity();
				district = area.getdistrict();
				// The picker's values are converted before storage. For these four province values
				// the picker's city value becomes the district and city is set to 0; for all
				// others each code drops by one. Example: pro 5, city 3, district 7 becomes 4, 2,
				// 6; pro 24, city 3 becomes 23, 0, 2.
				if (pro == 1 || pro == 24 || pro == 26 || pro == 31) {
					
					pro = pro - 1;
					district = city - 1;
					city = 0;
				} else {
					pro = pro - 1;
					city = city - 1;
					district = district - 1;
				}
				// Keeps the picker's address text; the label shows it through
				// Common.formatCityString.
				address = area.getStrAddres();
				System.out.println("----dede----"+pro+city+district+address);
				employ_joberea.setText(Common.formatCityString(address));
			}
		});
		
		area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				lp.alpha = 1f;
				PublishEmploymentActivity.this.getWindow().setAttributes(lp);
				area. setPopuDismiss(area.popupAddress);
				// Cancel clears all three codes, so publishing stops at the work area check until
				// a new area is confirmed.
				pro = -1;
				city = -1;
				district = -1;
				address = "不限";
				if (address.endsWith("-")) {
					address = address.substring(0, address.length() - 1);
				}
				employ_joberea.setText(address);

			}
		});
		
		// Restores full opacity for every kind of dismissal. confirmed belongs to this picker
		// instance only, and a new one is made on each call.
		area.popupAddress
				.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {

						lp.alpha = 1f;
						PublishEmploymentActivity.this.getWindow().setAttributes(lp);
						// Back or a touch outside the popup leaves the work area as it was.
						if (!confirmed[0]) {
							return;
						}
						pro=area.getPro(); 
						city=area.getCity();
						district=area.getdistrict();
						address = area.getStrAddres();
						employ_joberea.setText(Common.formatCityString(address));
						// After confirm this reads the picker's current values again and applies
						// the same conversion as the confirm button. The conversion must stay
						// identical in both places.
						if (pro == 1 || pro == 24 || pro == 26
								|| pro == 31) {
							pro = pro - 1;
							district = city - 1;
							city = 0;
						} else {
							pro = pro - 1;
							city = city - 1;
							district = district - 1;
						}
					  
					}
				});
	}
	private void initHopepostPopu() {
		// Built on first use and reused, so the wheel keeps its last position between opens.
		// Focusable, outside-touchable and a transparent background together make a tap outside
		// close the popup.
		if (popupHopemony == null) {
			popupHopemony = new PopupWindow(hopemony_view_popu,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		popupHopemony.setFocusable(true);
		popupHopemony.setOutsideTouchable(true);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupHopemony.setBackgroundDrawable(dw);
		// 获取遮罩效果
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		// Anchored to the title's back button at bottom center; the dismiss listener below puts
		// the dimmed window back to full opacity.
		popupHopemony.showAtLocation((View) findViewById(R.id.hometitle_fanhui),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// 添加pop窗口关闭事件
		popupHopemony.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);

			}
		});

	}

	// 选择工作经验
	private void initDegreesPopu() {
		// A new view and popup are built on each open. The wheel's listener is this activity, but
		// onChanged ignores every wheel except the salary one, so the choice is read only on
		// confirm.
		View view = this.getLayoutInflater().inflate(
				R.layout.search_degrees_popu, null);
		search_degrees_populistview = (WheelView) view
				.findViewById(R.id.search_degrees_populistview);
		TextView search_degrees_popuconfirm_submit = (TextView) view
				.findViewById(R.id.search_degrees_popuconfirm_submit);
		TextView search_degrees_popuconfirm_cancel = (TextView) view
				.findViewById(R.id.search_degrees_popuconfirm_cancel);
		TextView search_marry_name = (TextView) view
				.findViewById(R.id.search_marry_name);
		search_marry_name.setText("工作经验");
		final PopupWindow popupDegrees = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		popupDegrees.setFocusable(true);
		popupDegrees.setOutsideTouchable(true);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupDegrees.setBackgroundDrawable(dw);
		// 获取遮罩效果
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// 添加pop窗口关闭事件
		popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);

			}
		});

		search_degrees_populistview.addChangingListener(this);
		search_degrees_populistview.setVisibleItems(1);
		ArrayWheelAdapter<String> monthAdapterdegree = new ArrayWheelAdapter<String>(
				this, NoticeUtils.workexperience);
		search_degrees_populistview.setViewAdapter(monthAdapterdegree);
		search_degrees_popuconfirm_submit
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View paramView) {

						// Stores the 0-based wheel index, which replaces the -2 sentinel; publish
						// sends it minus one.
						workingLife = search_degrees_populistview.getCurrentItem();
					
						String workexply = NoticeUtils.workexperience[workingLife];
						job_time.setText(workexply);
						popupDegrees.dismiss();
					}
				});
		search_degrees_popuconfirm_cancel
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View paramView) {

						popupDegrees.dismiss();
					}
				});

	}
	
	// 选择职位类型
	private void initJobsTypePopu() {
		// Builds a popup over NoticeUtils.jobstype; on confirm it sets jobtypeindex and the
		// job_type label. It does not change positionType1 or positionType2, which are the values
		// publish checks.
		View view = this.getLayoutInflater().inflate(
				R.layout.search_degrees_popu, null);
		jobstype_popuplistview = (WheelView) view
				.findViewById(R.id.search_degrees_populistview);
		TextView search_degrees_popuconfirm_submit = (TextView) view
				.findViewById(R.id.search_degrees_popuconfirm_submit);
		TextView search_degrees_popuconfirm_cancel = (TextView) view
				.findViewById(R.id.search_degrees_popuconfirm_cancel);
		TextView search_marry_name = (TextView) view
				.findViewById(R.id.search_marry_name);
		search_marry_name.setText("职位类型");
		final PopupWindow popupjobstype = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		popupjobstype.setFocusable(true);
		popupjobstype.setOutsideTouchable(true);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupjobstype.setBackgroundDrawable(dw);
		// 获取遮罩效果
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		popupjobstype.showAtLocation((View) findViewById(R.id.hometitle_fanhui),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// 添加pop窗口关闭事件
		popupjobstype.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);

			}
		});

		jobstype_popuplistview.addChangingListener(this);
		jobstype_popuplistview.setVisibleItems(1);
		ArrayWheelAdapter<String> monthAdapterdegree = new ArrayWheelAdapter<String>(
				this, NoticeUtils.jobstype);
		jobstype_popuplistview.setViewAdapter(monthAdapterdegree);
		search_degrees_popuconfirm_submit
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View paramView) {

						jobtypeindex = jobstype_popuplistview.getCurrentItem();
					
						String jobstypes = NoticeUtils.jobstype[jobtypeindex];
						job_type.setText(jobstypes);
						popupjobstype.dismiss();
					}
				});
		search_degrees_popuconfirm_cancel
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View paramView) {

						popupjobstype.dismiss();
					}
				});

	}

	// 选择学历要求
	private void initeducationPopu() {
		// Same popup pattern as the experience picker, over NoticeUtils.education.
		View view = this.getLayoutInflater().inflate(
				R.layout.search_degrees_popu, null);
		search_education_populistview = (WheelView) view
				.findViewById(R.id.search_degrees_populistview);
		TextView search_degrees_popuconfirm_submit = (TextView) view
				.findViewById(R.id.search_degrees_popuconfirm_submit);
		TextView search_degrees_popuconfirm_cancel = (TextView) view
				.findViewById(R.id.search_degrees_popuconfirm_cancel);
		TextView search_marry_name = (TextView) view
				.findViewById(R.id.search_marry_name);
		search_marry_name.setText("学历要求");
		final PopupWindow popupeducational = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		popupeducational.setFocusable(true);
		popupeducational.setOutsideTouchable(true);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupeducational.setBackgroundDrawable(dw);
		// 获取遮罩效果
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		popupeducational.showAtLocation((View) findViewById(R.id.hometitle_fanhui),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// 添加pop窗口关闭事件
		popupeducational.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);

			}
		});

		search_education_populistview.addChangingListener(this);
		search_education_populistview.setVisibleItems(1);
		ArrayWheelAdapter<String> monthAdaptereducate = new ArrayWheelAdapter<String>(
				this, NoticeUtils.education);
		search_education_populistview.setViewAdapter(monthAdaptereducate);
		search_degrees_popuconfirm_submit
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View paramView) {

						// The wheel index is stored and later sent as it is; detailEmployInter
						// reads it back with no offset.
						educational = search_education_populistview.getCurrentItem();
					
						String workexply = NoticeUtils.education[educational];
						edurequirement.setText(workexply);
						popupeducational.dismiss();
					}
				});
		search_degrees_popuconfirm_cancel
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View paramView) {

						popupeducational.dismiss();
					}
				});

	}



	/**
	 * popupHopemony is null until initHopepostPopu first runs, so the null check is needed before
	 * dismissing.
	 */
	private void setPopuDismiss(PopupWindow popup) {
		if (popup != null) {
			popup.dismiss();
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Only the salary wheel is followed while it turns; the other wheels are read with
		// getCurrentItem when their confirm button is pressed.
		if (wheel == hopemony_populistview) {
			ishopemony = hopemony_populistview.getCurrentItem();
			hopemony = NoticeUtils.hopemony[ishopemony];

		}

	}

	/******************
	 * 数据回调方法
	 *****************/

	// 招聘信息添加回调
	@Override
	public void addRecruitInfoInter(UseredBackBean interresult) {
		
		// interresult is not inspected. Success shows a toast, hides the progress view, opens
		// FinishEmploymentActivity and closes this screen.
		ToastUtil.showToast("发布成功");
		ProgressBar_ll.setVisibility(View.GONE);
		pb_notice.setIndeterminate(false);
		startActivity(new Intent(this, FinishEmploymentActivity.class));
		finish();
	}


	//招聘详情
	@Override
	public void detailEmployInter(EmployDetailResponse interresult) {
		// A null reply is ignored and the form keeps its current values.
		if (interresult!=null) {
			employdetail=interresult;
			startSalary = employdetail.getStartSalary();
			endSalary = employdetail.getEndSalary();
			// Reverses the encoding used by salary confirm. Example: 0 and 1000 shows "1000元/月以下",
			// 100000 and 0 shows "100000元/月以上", and 3000 and 5000 shows "3000-5000元/月".
			if (startSalary==0&&endSalary==0) {
				employ_salary.setText("保密");
			} else if (startSalary==0&&endSalary==1000) {
				employ_salary.setText(endSalary+"元/月以下"); 
			}else if (startSalary==100000&&endSalary==0) {
				employ_salary.setText(startSalary+"元/月以上"); 
				
			} else {
				employ_salary.setText(startSalary + "-" + endSalary + "元/月");
			}
			
			post_name.setText(employdetail.getPositionName());
			employnum.setText(employdetail.getTotal());
			detail_area.setText(employdetail.getAddress());
			aboutpost_content.setText(employdetail.getRequirements());
			welfare=employdetail.getWelfare();
			lightlist=new ArrayList<String>();
			// A null welfare leaves lightlist empty, and welfare stays null, so publish asks for a
			// welfare choice.
			if (welfare!=null) {
				if (welfare.contains(",")) {
					String[] walfares = welfare.split(",");
					for (int i = 0; i < walfares.length; i++) {
						lightlist.add(walfares[i]);
					}
				} else {
					lightlist.add(welfare);
				}
			}
			adapter.notifyDataSetChanged();
			//职位类型
			positionType1=employdetail.getPositionType1(); 
			positionType2=employdetail.getPositionType2();
			et_linkman.setText(employdetail.getContactPeople());
			et_tel.setText(employdetail.getContactsPhone());
			et_email.setText(employdetail.getMailbox());
			// The server's working-life value plus one gives the wheel index. A server value of -1
			// becomes index 0.
			workingLife=employdetail.getWorkingLife()+1; 
			// The loaded indexes go straight into NoticeUtils arrays below, so they must be within
			// range for those arrays.
			educational= employdetail.getEducational();
			//职位类型
			job_type.setText(NoticeUtils.postion[positionType1][positionType2]);
			//学历要求
			edurequirement.setText(NoticeUtils.education[educational]);
			//工作经验
			job_time.setText(NoticeUtils.workexperience[workingLife]);
			//工作地点
			pro= employdetail.getJobProvince(); 
			// The area codes are kept in the already-converted form that publish sends, so no
			// picker conversion is applied here.
			city=employdetail.getJobCity();
			district=employdetail.getJobDistrict();
			// The formatted area is also written to the shared ChatglobalDef.area field, besides
			// being shown in the label.
			ChatglobalDef.area=Common.formatNumToAddress2(pro, city, district);//三级区域码
			employ_joberea.setText(ChatglobalDef.area);

		}
		
	}
	
	
	
	
	// 招聘信息更改回调
	@Override
	public void updateRecruitInfoInter(UseredBackBean interresult) {
		
		// Unlike the add callback, this one does not open FinishEmploymentActivity; it only shows
		// a toast, hides progress and finishes.
		ToastUtil.showToast("修改成功");
		ProgressBar_ll.setVisibility(View.GONE);
		pb_notice.setIndeterminate(false);

		finish();
	}
	
	/**
	 * Shows welfare labels as toggle tags; the selection lives in the outer activity's lightlist
	 * and welfare fields.
	 */
	class WalfareAdapter extends BaseAdapter {
		private Context context;
		private String[] walfaretexts;

		public WalfareAdapter(String[] walfaretexts, Context context) {
			super();
			this.walfaretexts = walfaretexts;
			this.context = context;
		}

		@Override
		public int getCount() {
			// Always nine cells, so walfaretexts must hold at least nine labels; any beyond nine
			// are not shown.
			return 9;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New cells hide chooce_checkbox and show publishemploy_rela. A recycled cell keeps
			// that state, so only the text and highlight are set again below.
			if (convertView == null) {
				// 修改显示的布局
				convertView = LayoutInflater.from(context).inflate(
						R.layout.user_light_item, null);

				holder = new ViewHolder();
				holder.chooce_checkbox = (TextView) convertView
						.findViewById(R.id.chooce_checkbox);
				holder.chooce_checkbox.setVisibility(View.GONE);
				holder.publishemploy_rela = (RelativeLayout) convertView
						.findViewById(R.id.publishemploy_rela);
				holder.publishemploy_rela.setVisibility(View.VISIBLE);

				holder.chooce_checkbox2 = (TextView) convertView
						.findViewById(R.id.chooce_checkbox2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.chooce_checkbox2.setText(walfaretexts[position]);

			// The highlight is set on every bind, because a recycled cell may still show another
			// label's colors.
			if (lightlist.contains(walfaretexts[position])) {
				holder.chooce_checkbox2.setTextColor(Color.parseColor("#ffffff"));
				holder.chooce_checkbox2
						.setBackgroundResource(R.drawable.tag_checked_bg_shape);
			} else {
				holder.chooce_checkbox2
						.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
				holder.chooce_checkbox2.setTextColor(Color.parseColor("#000000"));
			}
			final ViewHolder finalHolder = holder;
			// A new listener is attached on each bind, capturing this cell's position.
			holder.chooce_checkbox2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 已选中则取消，否则选中
					if (lightlist.contains(walfaretexts[position])) {
						lightlist.remove(walfaretexts[position]);
						finalHolder.chooce_checkbox2.setTextColor(Color.parseColor("#000000"));
						finalHolder.chooce_checkbox2
								.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
						// welfare is rebuilt in selection order. Example: select A, then B gives
						// "A,B"; deselecting A then gives "B"; deselecting B gives "".
						if (lightlist.size() > 1) {
							welfare = listtoString(lightlist);
						} else if (lightlist.size() == 1) {
							welfare = "" + lightlist.get(0);
						} else if (lightlist.size() == 0) {
							welfare = "";

						}

					} else {
						lightlist.add(walfaretexts[position]);
						finalHolder.chooce_checkbox2.setTextColor(Color.parseColor("#ffffff"));
						finalHolder.chooce_checkbox2
								.setBackgroundResource(R.drawable.tag_checked_bg_shape);
						if (lightlist.size() > 1) {
							welfare = listtoString(lightlist);

						} else {
							// After an add the list holds at least one item, so get(0) is always
							// valid here.
							welfare = "" + lightlist.get(0);
						}
					}

				}

			});

			return convertView;
		}
		/**
		 * Joins the items with commas and no leading comma; the flag skips the separator before
		 * the first item. [a, b, c] gives "a,b,c", an empty list gives "", and null gives null.
		 */
		public String listtoString(List<String> list) {
		    if(list == null) {
		        return null;
		    }
		    StringBuilder result = new StringBuilder();
		    boolean first = false;
		    for(String string : list) {
		        if(first)
		            result.append(",");
		        else 
		        	first=true;
		        
		        	 result.append( string);
		    	}
		    
		    return result.toString();
		}
		/**
		 * Holds one cell's views, stored with setTag so a recycled cell does not look them up
		 * again.
		 */
		class ViewHolder {
			TextView chooce_checkbox;
			TextView chooce_checkbox2;
			RelativeLayout publishemploy_rela;
		}

	}

}
