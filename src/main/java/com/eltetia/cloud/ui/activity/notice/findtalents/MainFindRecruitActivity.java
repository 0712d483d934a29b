/*
 * Runs a screen that pages through resume listings for an employer and lets the user narrow them
 * by area, position, work experience and a panel of extra filters. Each filter handler writes into
 * the activity's filter fields, clears allfindrecruitlist, resets pageNumber to 1 and calls
 * findrecruitList. The results arrive in mainResumeList and are appended to the list the adapter
 * shows. A separate request fills companyId and corporateName, and both publishing a job and
 * downloading a resume check that value before going on. Downloading is a chain of calls:
 * setonclick stores the resume ids, downumRecord asks for the remaining quota, Downloadnuminter
 * shows a confirm dialog, newdowRecord records the download and addDownLoadInter reloads the list.
 */
package com.eltetia.cloud.ui.activity.notice.findtalents;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.DownNumResponse;
import com.eltetia.cloud.http.bean.FindrecruitListResponse;
import com.eltetia.cloud.http.bean.IsPublishEnterprise;
import com.eltetia.cloud.ui.activity.notice.applyjobs.MyCVDetailActivity;
import com.eltetia.cloud.ui.adapter.AreaCountyAdapter;
import com.eltetia.cloud.ui.adapter.AreaSubAdapter;
import com.eltetia.cloud.ui.adapter.AreamainAdapter;
import com.eltetia.cloud.ui.adapter.EducationalAdapter;
import com.eltetia.cloud.ui.adapter.FirstPositionAdapter;
import com.eltetia.cloud.ui.adapter.MainFindRecruitAdapter;
import com.eltetia.cloud.ui.adapter.NextPositionAdapter;
import com.eltetia.cloud.ui.adapter.OtherMoreAdapter;
import com.eltetia.cloud.ui.adapter.WorkExperienceAdapter;
import com.eltetia.cloud.ui.presenter.EnterprisePresenter;
import com.eltetia.cloud.ui.presenter.ResumePresenter;
import com.eltetia.cloud.ui.presenter.contract.EnterpriseContract;
import com.eltetia.cloud.ui.presenter.contract.ResumeContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFindRecruitActivity extends BaseActivity implements View.OnClickListener,
		EducationalAdapter.CallbackEdu, XListView.Callback, MainFindRecruitAdapter.ClickBack, EnterpriseContract.mainResumeListView,
		ResumeContract.DownloadNumView, ResumeContract.addDownLoadView, EnterpriseContract.isEnterpriseView{
	
	private TextView hometitle_fanhui, hometitle_name;
	private ImageView right_editbtn, hometitle_menu3, img_publish_zhaopin;
	
	/**
	 * Holds only the most recent page passed to mainResumeList, which uses its size to decide
	 * whether that page was full.
	 */
	private List<FindrecruitListResponse> findrecruitlist = new ArrayList<FindrecruitListResponse>();
	/**
	 * Every row loaded so far across all pages. The adapter is built on this instance, so the code
	 * only clears it and appends to it and never replaces it. Indexes from item clicks and adapter
	 * callbacks point into this list.
	 */
	private List<FindrecruitListResponse> allfindrecruitlist = new ArrayList<FindrecruitListResponse>();

	//--------------------网络请求
	private EnterprisePresenter ResumeListPre;//简历列表
	private ResumePresenter downnumPre;//查看下载简历的次数权限
	private ResumePresenter adddown;//添加下载简历记录
	private EnterprisePresenter isEnterpPre;
	
	// ------------------------------刷新
	private XListView recruit_xlist;
	private MainFindRecruitAdapter adapter;
	/**
	 * One-based page number sent with each query. Every filter change resets it to 1, and each
	 * footer load raises it by one.
	 */
	private int pageNumber = 1;

	private RelativeLayout  background_rela;

	// ---------------------------筛选
	private int jobProvince = -1,jobCity = -1,jobDistrict = -1;//省市区
	/**
	 * A value of -1 in either field means no position filter, and the 不限 rows write it back. The
	 * area fields above follow the same rule.
	 */
	private int positionType1 = -1,positionType2 = -1;//职位一级和二级
	
	/**
	 * Set to the experience row index minus one, so row 0 gives -1 and row 3 gives 2.
	 */
	private int workingLife = -1;//工作经验
	/**
	 * Equal to the tapped sex grid row, 0, 1 or 2.
	 */
	private int sex = 0;//性别
	/**
	 * Starts as the text "null". chooceclick puts that text back when no degree is selected.
	 */
	private String education = "null";//学历
	private int photo = 0;
	
	/**
	 * The values 0 to 3 match the four tags updatetime_text1 to updatetime_text4. This field,
	 * photo, sex and education are only sent with the next query that some other action starts.
	 */
	private int updateTime = 0;//更新时间
	/**
	 * Stays -1 until the salary panel is first confirmed. After that an empty box gives 0.
	 */
	private int startSalary = -1;//起始薪资
	private int endSalary = -1;//结束薪资
	private String positionName = "null";//筛选名字
	
	// ---筛选中未查到数据---------
	private RelativeLayout   unresult_rela;

	// --------------------------布局
	private RelativeLayout recruit_rela1, recruit_rela2, recruit_rela3,recruit_rela4;
	private TextView recruit_text1, recruit_text2, recruit_text3;

	// -------------地区筛选--------------
	private ListView listView, listView2, listView3;
	private RelativeLayout area_rela;
	private AreamainAdapter myAdapter;
	private AreaSubAdapter subAdapter;
	private AreaCountyAdapter CountyAdapter;

	// ------------期望职位--------------
	private ListView post_listView,post_listView2;
	private RelativeLayout postion_rela;
	private FirstPositionAdapter firposadapter;
	private NextPositionAdapter nextadapter;

	// ------------工作经验------------------
	private ListView expericene_listView;
	private RelativeLayout expericene_rela;
	private WorkExperienceAdapter waladapter;

	// 学历
	private MyGridView educational_grid;
	private EducationalAdapter eduadapter;

	// 照片
	private TextView photo_text1, photo_text2;

	// 更新时间
	private TextView updatetime_text1, updatetime_text2, updatetime_text3,updatetime_text4;

	// 更多选项
	private RelativeLayout  recruitmore_rela;
// ----------------------------薪资
	private Button  filtrate_cancel, filtrate_confirm;
	private EditText edit_begin, edit_end;
	private TextView morechooce_btn;

	
	//性别
	private MyGridView sex_grid;
	private OtherMoreAdapter otheradapter;
	private OtherMoreAdapter other2adapter;
	
	/**
	 * Request code for the resume detail screen. onActivityResult reloads the list only for this
	 * code when the result is 1.
	 */
	private int BACKRECRUIT = 10000;
	/**
	 * Stays 0 until isEnterpriseIner sees state 1. onClick and Downloadnuminter treat 0 as having
	 * no company.
	 */
	private long companyId;//企业ID
	private String corporateName;//企业名称
	
	//查看简历使用
	long resumeUserId;
	/**
	 * Set together with resumeUserId in setonclick and read later in Downloadnuminter, because the
	 * quota reply comes back in a separate callback.
	 */
	long recordid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainfindrecruit);
		// The activity implements several view interfaces. Each cast picks the one that a given
		// presenter reports to, so the two EnterprisePresenter and two ResumePresenter instances
		// each answer through a different callback below.
		isEnterpPre = new EnterprisePresenter((EnterpriseContract.isEnterpriseView) this);//是否创建企业
		adddown = new ResumePresenter((ResumeContract.addDownLoadView) this);//添加下载简历记录
		downnumPre = new ResumePresenter((ResumeContract.DownloadNumView) this);//查询下载次数
		ResumeListPre = new EnterprisePresenter((EnterpriseContract.mainResumeListView) this);
		
		hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
		hometitle_fanhui.setOnClickListener(this);
		hometitle_name = (TextView) findViewById(R.id.hometitle_name);
		hometitle_name.setText("企业招聘");
		
		right_editbtn = (ImageView) findViewById(R.id.right_editbtn);
		right_editbtn.setOnClickListener(this);
		hometitle_menu3 = (ImageView) findViewById(R.id.hometitle_menu3);
		hometitle_menu3.setOnClickListener(this);
		
		// Both requests start before the list view and adapter below are built. Their replies come
		// back through isEnterpriseIner and mainResumeList.
		ispublishState();//-----是否创建过企业
		findrecruitList();//-----查询找人列表
		
		//发布招聘
		img_publish_zhaopin = (ImageView) findViewById(R.id.img_publish_zhaopin);
		img_publish_zhaopin.setOnClickListener(this);
		
		recruit_xlist = (XListView) findViewById(R.id.recruit_xlist);
		// The adapter receives allfindrecruitlist itself, along with this activity as its
		// ClickBack. Taps on the adapter's own controls therefore reach setonclick.
		adapter = new MainFindRecruitAdapter(MainFindRecruitActivity.this, allfindrecruitlist,MainFindRecruitActivity.this);
		recruit_xlist.setAdapter(adapter);
		recruit_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// The footer view stays off until mainResumeList first receives rows. Auto loading is off,
		// so more pages come only through onFooterTriggerd.
		recruit_xlist.setfootView(false);
		recruit_xlist.showHeader(true);
		recruit_xlist.showFooter(true);
		recruit_xlist.setIsAutoLoadMore(false);
		recruit_xlist.setCallback(MainFindRecruitActivity.this);
		// ------------------------具体简历信息--------------------------------
				recruit_xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// These overlay views are assigned further down in onCreate. The listener
						// reads them only when a row is tapped, which happens after they are set.
						background_rela.setVisibility(View.GONE);
						area_rela.setVisibility(View.GONE);
						postion_rela.setVisibility(View.GONE);
						expericene_rela.setVisibility(View.GONE);
						recruitmore_rela.setVisibility(View.GONE);
						// 跳转到具体简历信息页面
						Intent baseinfointent = new Intent(MainFindRecruitActivity.this, MyCVDetailActivity.class);
						// The header row requested by showHeader(true) sits at position 0, so a
						// tapped position is one past the index in allfindrecruitlist. Tapping
						// position 3 opens the row at index 2.
						baseinfointent.putExtra("infoId", allfindrecruitlist.get(position - 1).getId());
						baseinfointent.putExtra("inputtype", 2);
						baseinfointent.putExtra("recruitname",allfindrecruitlist.get(position - 1).getPositionName());//招聘名称
						baseinfointent.putExtra("userId", allfindrecruitlist.get(position - 1).getUserId());//简历用户userId
						startActivityForResult(baseinfointent, BACKRECRUIT);

					}
				});
				
		
		background_rela = (RelativeLayout) findViewById(R.id.background_rela);
		recruit_rela1 = (RelativeLayout) findViewById(R.id.recruit_rela1);
		recruit_rela2 = (RelativeLayout) findViewById(R.id.recruit_rela2);
		recruit_rela3 = (RelativeLayout) findViewById(R.id.recruit_rela3);
		recruit_rela4 = (RelativeLayout) findViewById(R.id.recruit_rela4);
		recruit_rela1.setOnClickListener(this);
		recruit_rela2.setOnClickListener(this);
		recruit_rela3.setOnClickListener(this);
		recruit_rela4.setOnClickListener(this);

		recruit_text1 = (TextView) findViewById(R.id.recruit_text1);
		recruit_text2 = (TextView) findViewById(R.id.recruit_text2);
		recruit_text3 = (TextView) findViewById(R.id.recruit_text3);

		area_rela = (RelativeLayout) findViewById(R.id.area_rela);
		area_rela.setOnClickListener(this);
		postion_rela = (RelativeLayout) findViewById(R.id.postion_rela);
		expericene_rela = (RelativeLayout) findViewById(R.id.expericene_rela);
		recruitmore_rela = (RelativeLayout) findViewById(R.id.recruitmore_rela);
		
		unresult_rela = (RelativeLayout) findViewById(R.id.unresult_rela);
		
		// 期望职位
		post_listView = (ListView) findViewById(R.id.post_listView);
		post_listView2 = (ListView) findViewById(R.id.post_listView2);
		setPostRela();

		// 地区三个
		listView = (ListView) findViewById(R.id.listView);
		listView2 = (ListView) findViewById(R.id.listView2);
		listView3 = (ListView) findViewById(R.id.listView3);
		setarearela();
		
		// -----------------------------------工作经验
		expericene_listView = (ListView) findViewById(R.id.walfare_listView);
		// Experience row 0 starts selected, which matches the initial workingLife of -1.
		waladapter = new WorkExperienceAdapter(MainFindRecruitActivity.this, NoticeUtils.workexperience);
		expericene_listView.setAdapter(waladapter);
		waladapter.setSelePosition(0);
		expericene_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				waladapter.setSelePosition(position);
				background_rela.setVisibility(View.GONE);
				expericene_rela.setVisibility(View.GONE);
				recruit_text3.setText(NoticeUtils.workexperience[position]);
				// -------------刷新----
				allfindrecruitlist.clear();
				// Row 0 maps to -1, meaning no filter, and row 2 maps to 1. The list is cleared
				// before the new page 1 is requested.
				workingLife = position - 1;
				pageNumber = 1;
				findrecruitList();
			}
		});

		// ---------------------------------------更多筛选功能多种功能------------

		//学历需要传參数
		educational_grid = (MyGridView) findViewById(R.id.educational_grid);
		// Passing this activity as CallbackEdu routes the selected degrees into chooceclick, which
		// sets education. No query is sent until the more-filters panel is applied.
		eduadapter = new EducationalAdapter(MainFindRecruitActivity.this,NoticeUtils.education, this);
		eduadapter.choiceState(0);
		educational_grid.setAdapter(eduadapter);
		educational_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				eduadapter.choiceState(position);
			}
		});

		// 照片,需要传参数
		photo_text1 = (TextView) findViewById(R.id.photo_text1);
		photo_text1.setOnClickListener(this);
		photo_text2 = (TextView) findViewById(R.id.photo_text2);
		photo_text2.setOnClickListener(this);
		// Draws the starting highlight from the field's initial value. Because photo starts at 0,
		// the first tag is checked. The update-time block below does the same with updateTime.
		if (photo == 0) {
			photo_text1.setTextColor(Color.parseColor("#ffffff"));
			photo_text1.setBackgroundResource(R.drawable.tag_checked_bg_shape);
		} else if (photo == 1) {
			photo_text2.setTextColor(Color.parseColor("#ffffff"));
			photo_text2.setBackgroundResource(R.drawable.tag_checked_bg_shape);
		}

		// 更新时间,需要传参数
		updatetime_text1 = (TextView) findViewById(R.id.updatetime_text1);
		updatetime_text1.setOnClickListener(this);
		updatetime_text2 = (TextView) findViewById(R.id.updatetime_text2);
		updatetime_text2.setOnClickListener(this);
		updatetime_text3 = (TextView) findViewById(R.id.updatetime_text3);
		updatetime_text3.setOnClickListener(this);
		updatetime_text4 = (TextView) findViewById(R.id.updatetime_text4);
		updatetime_text4.setOnClickListener(this);
		if (updateTime == 0) {
			updatetime_text1.setTextColor(Color.parseColor("#ffffff"));
			updatetime_text1.setBackgroundResource(R.drawable.tag_checked_bg_shape);
		} else if (updateTime == 1) {
			updatetime_text2.setTextColor(Color.parseColor("#ffffff"));
			updatetime_text2.setBackgroundResource(R.drawable.tag_checked_bg_shape);
		} else if (updateTime == 2) {
			updatetime_text3.setTextColor(Color.parseColor("#ffffff"));
			updatetime_text3.setBackgroundResource(R.drawable.tag_checked_bg_shape);
		}else if (updateTime == 3) {
			updatetime_text4.setTextColor(Color.parseColor("#ffffff"));
			updatetime_text4.setBackgroundResource(R.drawable.tag_checked_bg_shape);
		}

		

		//性别
		sex_grid = (MyGridView) findViewById(R.id.sex_grid);
		// Grid rows map directly onto sex values 0, 1 and 2. A tap only redraws the grid and
		// stores the value, and sends no query.
		otheradapter = new OtherMoreAdapter(MainFindRecruitActivity.this, FindFriendUtil.sexmissing);
		otheradapter.setSelePosition(0);
		sex_grid.setAdapter(otheradapter);
		sex_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				otheradapter.setSelePosition(position);
				otheradapter.notifyDataSetChanged();
				if (position == 0) {
					sex = 0;
				} else if (position == 1) {
					sex = 1;
				} else if (position == 2) {
					sex = 2;
				}
			}
		});
				

		edit_begin = (EditText) findViewById(R.id.edit_begin);
		edit_end = (EditText) findViewById(R.id.edit_end);
		filtrate_cancel = (Button) findViewById(R.id.filtrate_cancel);
		filtrate_confirm = (Button) findViewById(R.id.filtrate_confirm);
		filtrate_cancel.setOnClickListener(this);
		filtrate_confirm.setOnClickListener(this);
		// This button applies the more-filters panel and closes it, while filtrate_confirm applies
		// the salary range and leaves the panel open.
		morechooce_btn = (TextView) findViewById(R.id.morechooce_btn);
		morechooce_btn.setOnClickListener(this);

	}
	/**
	 * 期望职位
	 */
	private void setPostRela() {
		// The second list starts on postion[0] with no click listener. Its listener is attached
		// only after a first-level row other than 0 is tapped, so before that, taps on the second
		// list do nothing.
		firposadapter = new FirstPositionAdapter(MainFindRecruitActivity.this, NoticeUtils.allpostion);
		post_listView.setAdapter(firposadapter);
		firposadapter.setSelePosition(0);

		nextadapter = new NextPositionAdapter(MainFindRecruitActivity.this, NoticeUtils.postion[0],0);
		post_listView2.setAdapter(nextadapter);

		post_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				firposadapter.setSelePosition(position);
				firposadapter.notifyDataSetChanged();

				// First-level row 0 clears both position filters and reloads at once, without
				// going through the second list.
				if (position == 0) {//不限
					nextadapter = new NextPositionAdapter(MainFindRecruitActivity.this,NoticeUtils.postion[position], position);
					post_listView2.setAdapter(nextadapter);
					recruit_text2.setText("不限");
					background_rela.setVisibility(View.GONE);
					postion_rela.setVisibility(View.GONE);
					//------查询新的列表-----
					allfindrecruitlist.clear();
					positionType1 = -1;
					positionType2 = -1;
					pageNumber = 1;
					findrecruitList();
				} else {
					// First-level rows after row 0 are shifted by one. Row 3 reads postion[2] and
					// later sends positionType1 as 2.
					final int firstpo = position - 1;//--让一级职位对应二级的表
					nextadapter = new NextPositionAdapter(MainFindRecruitActivity.this,NoticeUtils.postion[firstpo], position);
					post_listView2.setAdapter(nextadapter);
					// The listener is replaced each time a first-level row is chosen, so the
					// firstpo it captures always matches the second list being shown.
					post_listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
												int position2, long id) {
							// Second-level row 0 filters by the first level only, and position2 -
							// 1 sends -1 as positionType2.
							if (position2 == 0) {//不限
								background_rela.setVisibility(View.GONE);
								postion_rela.setVisibility(View.GONE);
								recruit_text2.setText(NoticeUtils.allpostion[firstpo]);
								//------查询新的列表-----
								allfindrecruitlist.clear();
								positionType1 = firstpo;
								positionType2 = position2-1;
								pageNumber = 1;
								findrecruitList();
								
							} else {
								background_rela.setVisibility(View.GONE);
								postion_rela.setVisibility(View.GONE);
								// Second-level rows are also shifted by one. Row 4 under firstpo 2
								// shows postion[2][3] and sends positionType2 as 3.
								recruit_text2.setText(NoticeUtils.postion[firstpo][position2-1]);
								//------查询新的列表-----
								allfindrecruitlist.clear();
								positionType1 = firstpo;
								positionType2 = position2-1;
								pageNumber = 1;
								findrecruitList();
							}
						}
					});
					

				}
			}
		});
	}
	
	/**
	 * 地区三级
	 */
	private void setarearela() {
		// The three-level area picker installs each deeper listener when the level above it is
		// tapped. Row 1 starts highlighted, and rows 0 and 1 both clear the area filter.
		myAdapter= new AreamainAdapter(MainFindRecruitActivity.this,ProvincesUtils.province);
		myAdapter.setSelectedPosition(1);
		listView.setAdapter(myAdapter);

		// Until a province is tapped, the city column shows index 0 and the county column shows
		// index 0,0.
		subAdapter = new AreaSubAdapter(MainFindRecruitActivity.this, ProvincesUtils.city,0);
		listView2.setAdapter(subAdapter);

		CountyAdapter = new AreaCountyAdapter(MainFindRecruitActivity.this,
				ProvincesUtils.county, 0,0);
		listView3.setAdapter(CountyAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									final int location, long id) {
				// 不限
				if (location == 0) {
					background_rela.setVisibility(View.GONE);
					area_rela.setVisibility(View.GONE);
					recruit_text1.setText("不限");
					//------查询新的列表-----
					allfindrecruitlist.clear();
					jobProvince = -1;
					jobCity = -1;
					jobDistrict = -1;
					pageNumber = 1;
					findrecruitList();
				} else if (location == 1) {
					background_rela.setVisibility(View.GONE);
					area_rela.setVisibility(View.GONE);
					recruit_text1.setText("不限");
					//------查询新的列表-----
					allfindrecruitlist.clear();
					jobProvince = -1;
					jobCity = -1;
					jobDistrict = -1;
					pageNumber = 1;
					findrecruitList();
				} else {// 选择省市
					// For province row location, the city column reads city[location - 1] and the
					// sent province is location - 2. For example, row 5 reads city[4] and sends
					// jobProvince as 3. The county column is reset to 0,0 so it does not keep the
					// districts of the province chosen before.
					myAdapter.setSelectedPosition(location);
					myAdapter.notifyDataSetInvalidated();

					subAdapter = new AreaSubAdapter(MainFindRecruitActivity.this, ProvincesUtils.city, location - 1);
					listView2.setAdapter(subAdapter);

					CountyAdapter = new AreaCountyAdapter(MainFindRecruitActivity.this, ProvincesUtils.county, 0,0);
					listView3.setAdapter(CountyAdapter);
					// The listener is replaced on each province tap, so the location it captures
					// matches the city column shown.
					listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
												View arg1, final int position2, long id) {
							// City row 0 filters by province only, and the label shows that
							// province's name.
							if (position2 == 0) {//不限
								background_rela.setVisibility(View.GONE);
								area_rela.setVisibility(View.GONE);
								recruit_text1.setText(ProvincesUtils.province[location-1]);
								//------查询新的列表-----
								allfindrecruitlist.clear();
								jobProvince = location - 2;
								jobCity = -1;
								jobDistrict = -1;
								pageNumber = 1;
								findrecruitList();
							} else {
								// The test reads the county entry for the chosen city, whose entry 0 is 全部.
								if (ProvincesUtils.county[location - 1][position2].length > 1) {// 有区县时展开第三级
									// The city row is highlighted only when a third level opens
									// for it.
									subAdapter.setSelectedPosition(position2);
									subAdapter.notifyDataSetInvalidated();

									CountyAdapter = new AreaCountyAdapter(MainFindRecruitActivity.this, ProvincesUtils.county, location - 1, position2);
									listView3.setAdapter(CountyAdapter);
									listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

										@Override
										public void onItemClick(AdapterView<?> parent, View arg1, int position3, long id) {
											// District row 0 sends position3 - 1, which is -1, so
											// only the city filter applies, and the label shows
											// the city name.
											if (position3 == 0) {//不限
												background_rela.setVisibility(View.GONE);
												area_rela.setVisibility(View.GONE);
												recruit_text1.setText(ProvincesUtils.city[location-1][position2]);
												//------查询新的列表-----
												allfindrecruitlist.clear();
												jobProvince = location - 2;
												jobCity = position2 - 1;
												jobDistrict = position3-1;
												pageNumber = 1;
												findrecruitList();
											} else {
												background_rela.setVisibility(View.GONE);
												area_rela.setVisibility(View.GONE);
												recruit_text1.setText(ProvincesUtils.county[location-1][position2][position3]);
												//------查询新的列表-----
												allfindrecruitlist.clear();
												// Example: province row 5, city row 2 and district
												// row 4 send province 3, city 1 and district 3, and
												// the label shows county[4][2][4].
												jobProvince = location - 2;
												jobCity = position2 - 1;
												jobDistrict = position3-1;
												pageNumber = 1;
												findrecruitList();
											}
										}
									});
								} else {
									background_rela.setVisibility(View.GONE);
									area_rela.setVisibility(View.GONE);
									recruit_text1.setText(ProvincesUtils.city[location-1][position2]);
									//------查询新的列表-----
									allfindrecruitlist.clear();
									// Only 北京, 上海, 天津 and 重庆 list districts here; the area picker
									// stores those as city 0 with the row as district.
									jobProvince = location - 2;
									// Example: province row 3 and city row 4 send jobProvince 1,
									// jobCity 0 and jobDistrict 3.
									jobCity = 0;
									jobDistrict = position2-1;
									pageNumber = 1;
									findrecruitList();
								}
							}
						}
					});
				}
			}
		});
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when the detail screen set result 1. The adapter is notified right after
		// clearing, so old rows disappear before the new page arrives.
		if (requestCode == BACKRECRUIT && resultCode == 1) {
			allfindrecruitlist.clear();
			adapter.notifyDataSetChanged();
			pageNumber = 1;
			findrecruitList();
		}

	}
	@Override
	protected void onRestart() {
		// Checks for a company again on return, so a company created on the screen opened from the
		// create dialog fills companyId.
		super.onRestart();
		ispublishState();//-----是否创建过企业
	}
	/**
	 * 招聘列表
	 */
	public void findrecruitList(){
		// Sends every filter field with a page size of 10. The checks against 10 in mainResumeList
		// and onFooterTriggerd depend on this size.
		ResumeListPre.MainResumeList(SharedPreferencesControl.getInstance().getUserId2(),jobProvince, jobCity, jobDistrict,
				updateTime, positionName, positionType1, positionType2,
				startSalary, endSalary, workingLife, sex, education, photo, pageNumber, 10);
		System.out.println("-----查简历列表---------"+jobProvince+jobCity+jobDistrict+updateTime
				+positionName+positionType1+positionType2+
				startSalary+endSalary+workingLife+sex+education+photo+pageNumber);
	}
	
	/*
	 * 添加下载简历记录
	 */
	public void newdowRecord(long resumeUserId,long resumeId){
		// If put throws a JSONException, the error is only printed and the request is still sent
		// with whatever keys were set before the failure.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId",  SharedPreferencesControl.getInstance().getUserId2());
			jsonObject.put("companyId",  companyId);
			jsonObject.put("resumeUserId",  resumeUserId);
			jsonObject.put("resumeId",  resumeId);
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		adddown.downResumeAdd(jsonObject);//添加下载简历记录
	}
	
	/**
	 *判断下载个数是否可以查看简历
	 */
	public void downumRecord(){
		// The reply arrives in Downloadnuminter, which reads the ids that setonclick stored.
		downnumPre.NumDownload(SharedPreferencesControl.getInstance().getUserId2());//---判断下载个数
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sets result 1, the same as the title back button, and finishes the screen.
		// The key event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(1);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.hometitle_fanhui:
			setResult(1);
			finish();
			break;
		case R.id.hometitle_menu3://-----搜索
			// Before another screen opens, every filter overlay and the dim background are closed.
			// The two cases below do the same.
			background_rela.setVisibility(View.GONE);
			area_rela.setVisibility(View.GONE);
			postion_rela.setVisibility(View.GONE);
			expericene_rela.setVisibility(View.GONE);
			recruitmore_rela.setVisibility(View.GONE);
			intent = new Intent(MainFindRecruitActivity.this,Search_FindCvActivity.class);
			startActivity(intent);
			break;
		case R.id.right_editbtn:
			background_rela.setVisibility(View.GONE);
			area_rela.setVisibility(View.GONE);
			postion_rela.setVisibility(View.GONE);
			expericene_rela.setVisibility(View.GONE);
			recruitmore_rela.setVisibility(View.GONE);
			intent = new Intent(MainFindRecruitActivity.this,EmployManageActivity.class);
			startActivity(intent);
			
			break;
		case R.id.img_publish_zhaopin:
			//-----判断是否创建企业-----
			if (companyId == 0) {//没创建
				setcreateDialog();
			}else {
				background_rela.setVisibility(View.GONE);
				area_rela.setVisibility(View.GONE);
				postion_rela.setVisibility(View.GONE);
				expericene_rela.setVisibility(View.GONE);
				recruitmore_rela.setVisibility(View.GONE);
				Intent intent2 = new Intent(MainFindRecruitActivity.this, PublishEmploymentActivity.class);//跳转发布招聘
				// Opens the publish screen with infoId -1 and addType 0, passing the company name
				// and id read from the company check.
				intent2.putExtra("infoId", -1);
				intent2.putExtra("addType", 0);
				intent2.putExtra("corporateName",corporateName);
				intent2.putExtra("companyId",companyId);
				startActivity(intent2);
			}
			break;
		case R.id.recruit_rela1://地区1
			// Each tab toggles its own overlay together with the dim background and hides the
			// other three, so at most one overlay is open. A second tap on the same tab closes it.
			if (area_rela.getVisibility() == View.GONE) {
				background_rela.setVisibility(View.VISIBLE);
				area_rela.setVisibility(View.VISIBLE);
				postion_rela.setVisibility(View.GONE);
				expericene_rela.setVisibility(View.GONE);
				recruitmore_rela.setVisibility(View.GONE);
			} else if (area_rela.getVisibility() == View.VISIBLE) {
				background_rela.setVisibility(View.GONE);
				area_rela.setVisibility(View.GONE);
			}
			break;
		case R.id.recruit_rela2:
			if (postion_rela.getVisibility() == View.GONE) {
				background_rela.setVisibility(View.VISIBLE);
				postion_rela.setVisibility(View.VISIBLE);
				area_rela.setVisibility(View.GONE);
				expericene_rela.setVisibility(View.GONE);
				recruitmore_rela.setVisibility(View.GONE);
			} else if (postion_rela.getVisibility() == View.VISIBLE) {
				background_rela.setVisibility(View.GONE);
				postion_rela.setVisibility(View.GONE);
			}
			break;
		case R.id.recruit_rela3:
			if (expericene_rela.getVisibility() == View.GONE) {
				background_rela.setVisibility(View.VISIBLE);
				expericene_rela.setVisibility(View.VISIBLE);
				recruitmore_rela.setVisibility(View.GONE);
				area_rela.setVisibility(View.GONE);
				postion_rela.setVisibility(View.GONE);
			} else if (expericene_rela.getVisibility() == View.VISIBLE) {
				background_rela.setVisibility(View.GONE);
				expericene_rela.setVisibility(View.GONE);
			}
			break;
		case R.id.recruit_rela4:
			if (recruitmore_rela.getVisibility() == View.GONE) {
				background_rela.setVisibility(View.VISIBLE);
				recruitmore_rela.setVisibility(View.VISIBLE);
				area_rela.setVisibility(View.GONE);
				expericene_rela.setVisibility(View.GONE);
				postion_rela.setVisibility(View.GONE);
			} else if (recruitmore_rela.getVisibility() == View.VISIBLE) {
				background_rela.setVisibility(View.GONE);
				recruitmore_rela.setVisibility(View.GONE);
			}
			break;
		case R.id.photo_text1:
			// Photo and update-time taps only redraw the tags and store the value. The query uses
			// them at the next filtrate_confirm or morechooce_btn.
			setclickback(photo_text1);
			photo = 0;
			break;
		case R.id.photo_text2:
			setclickback(photo_text2);
			photo = 1;
			break;
		case R.id.updatetime_text1://更新时间
			settimeclickback(updatetime_text1);
			updateTime = 0;
			break;
		case R.id.updatetime_text2:
			settimeclickback(updatetime_text2);
			updateTime = 1;
			break;
		case R.id.updatetime_text3:
			settimeclickback(updatetime_text3);
			updateTime = 2;
			break;
			case R.id.updatetime_text4:
			settimeclickback(updatetime_text4);
			updateTime = 3;
			break;

		case R.id.filtrate_cancel://重置
			// Reset clears the boxes only. startSalary and endSalary keep their previous values
			// until confirm reads the boxes again.
			edit_begin.setText("");
			edit_end.setText("");
			break;
			case R.id.filtrate_confirm://确定更多筛选
				System.out.println("-----edit------"+edit_begin.length()+"/"+edit_end.length());
				// An empty box sends 0. Integer.parseInt throws NumberFormatException on text that
				// is not a plain integer or lies outside int range. With begin 8000 and end empty,
				// end becomes 0 and the query is sent without comparing the two; with begin empty and end
				// 5000 the query asks for 0 to 5000.
				if (edit_begin.length() == 0) {
					startSalary = 0;
				}else{
					startSalary = Integer.parseInt(edit_begin.getText().toString());
				}
				if (edit_end.length() == 0) {
					endSalary = 0;
				}else{
					endSalary = Integer.parseInt(edit_end.getText().toString());
				}
				
				// Only a filled end box is compared with the start value. When the toast shows,
				// nothing is sent, but startSalary and endSalary already hold the rejected pair,
				// and any later query from another filter sends them.
				if (edit_end.length() > 0 && startSalary > endSalary) {
					ToastUtil.showToast2("最小价格不能大于最大价格");
				}else{
					// This reloads from page 1 but leaves the panel open.
					allfindrecruitlist.clear();
					pageNumber = 1;
					findrecruitList();
				}
			break;
			case R.id.morechooce_btn://筛选
				// Closes the panel and its background first, then reloads with every value stored
				// from the panel.
				background_rela.setVisibility(View.GONE);
				recruitmore_rela.setVisibility(View.GONE);
				allfindrecruitlist.clear();
				pageNumber = 1;
				findrecruitList();
			break;
		default:
			break;
		}

	}

	/**
	 * 是否创建企业
	 */
	public void ispublishState(){
		// The reply arrives in isEnterpriseIner.
		isEnterpPre.IsPublishEnterpr(SharedPreferencesControl.getInstance().getUserId2());
	}
	
	/**
	 * 去创建企业Dialog
	 */
	private void setcreateDialog() {
		// The ok button opens the company creation screen with infoId -1, addType 0 and inputType
		// 1. The cancel button only dismisses the dialog.
		final CommonNotitleDialog createDialog = new CommonNotitleDialog(MainFindRecruitActivity.this);
		createDialog.setvisibility(true);
		createDialog.setcontexttxt("您还没有创建企业，请先创建企业再进行相关操作！");
		createDialog.setBtnok("去创建");
		createDialog.setBtncancel("取消");
		createDialog.setokListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentcom = new Intent(MainFindRecruitActivity.this, PublishCompanyInfoActivitiy.class);
				intentcom.putExtra("infoId", -1);
				intentcom.putExtra("addType", 0);
				intentcom.putExtra("inputType", 1);
				startActivity(intentcom);
				createDialog.dismiss();
			}
		});

		createDialog.setcancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createDialog.dismiss();
			}
		});
		createDialog.show();
	}
	
	/**
	 * 企业是否创建
	 */
	@Override
	public void isEnterpriseIner(IsPublishEnterprise bean) {
		// Only state 1 sets the company fields. Any other state leaves companyId and corporateName
		// as they were, so values from an earlier reply stay.
		if (bean.getState() != 0) {
			if (bean.getState() == 1) {//1 存在
				companyId = bean.getCompanyId();
				corporateName = bean.getCorporateName();
			}
		}
	}
	
	/**
	 * Unchecks both photo tags, then checks the one passed in. The argument must be one of those
	 * two tags.
	 */
	private void setclickback(TextView text) {
		photo_text2.setTextColor(Color.parseColor("#000000"));
		photo_text2.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
		photo_text1.setTextColor(Color.parseColor("#000000"));
		photo_text1.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
		text.setTextColor(Color.parseColor("#ffffff"));
		text.setBackgroundResource(R.drawable.tag_checked_bg_shape);
	}

	/**
	 * Unchecks all four update-time tags, then checks the one passed in.
	 */
	private void settimeclickback(TextView text) {

		updatetime_text1.setTextColor(Color.parseColor("#000000"));
		updatetime_text1.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
		updatetime_text2.setTextColor(Color.parseColor("#000000"));
		updatetime_text2.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
		updatetime_text3.setTextColor(Color.parseColor("#000000"));
		updatetime_text3.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
		updatetime_text4.setTextColor(Color.parseColor("#000000"));
		updatetime_text4.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
		text.setTextColor(Color.parseColor("#ffffff"));
		text.setBackgroundResource(R.drawable.tag_checked_bg_shape);
	}
	@Override
	public void chooceclick(List<String> list) {
		// Two or more degrees are joined by AtUtils.listtoStringname, a single degree is used as
		// it is, and an empty list goes back to the "null" default.
		if (list.size() > 1) {
			education = AtUtils.listtoStringname(list);
		} else if (list.size() == 1) {
			education = "" + list.get(0);
		} else if (list.size() == 0) {
			education = "null";
		}
	}


	/**
	 * 下拉刷新
	 */
	@Override
	public void onHeaderTriggerd() {
		// After a 2 second delay, clears the rows, restarts at page 1 and requests it. Notifying
		// right after the clear shows an empty list until mainResumeList appends rows. The header
		// finishes without waiting for the reply.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (allfindrecruitlist != null && allfindrecruitlist.size() > 0) {
					allfindrecruitlist.clear();
				}
				pageNumber = 1;
				findrecruitList();
				adapter.notifyDataSetChanged();
				recruit_xlist.headerFinished();
			}
		}, 2000);
	}
	/**
	 * 上拉加载
	 */
	@Override
	public void onFooterTriggerd() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The footer is hidden when the total number of loaded rows is under 10, counting
				// all of allfindrecruitlist rather than the new page. mainResumeList also hides it
				// when a page is short or empty.
				pageNumber = pageNumber + 1;
				findrecruitList();
				if (allfindrecruitlist.size() < 10) {
					recruit_xlist.showFooter(false);
				}
				recruit_xlist.footerFinished();
			}
		}, 2000);
	}
	// -----------------------------------点击查看简历--------------------
	private void downDialog(final long resumeUserId,final long id,int numlimit) {
		// The button labels are swapped relative to the listeners. The ok button, labelled 取消,
		// only dismisses, and the cancel button, labelled 立即下载, records the download through
		// newdowRecord.
		final CommonNotitleDialog downtipDialog = new CommonNotitleDialog(MainFindRecruitActivity.this);
		downtipDialog.setvisibility(true);
		downtipDialog.setcontexttxt("您剩余下载简历数为:"+numlimit);
		downtipDialog.setBtnok("取消");
		downtipDialog.setBtncancel("立即下载");
		downtipDialog.setokListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				downtipDialog.dismiss();
			}
		});
		
		downtipDialog.setcancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newdowRecord(resumeUserId,id);//----添加记录--------
				downtipDialog.dismiss();
			}
		});
		downtipDialog.show();
	}
	
	/**
	 * adapter传过来的数据
	 */
	@Override
	public void setonclick(int position, View view) {
		// The adapter passes a data index, so no header offset is subtracted. A second tap before
		// the quota reply arrives overwrites both fields, so the dialog uses the latest tap.
		resumeUserId = allfindrecruitlist.get(position).getUserId();
		recordid = allfindrecruitlist.get(position).getId();
		downumRecord();//判断下载数，再添加下载记录
	}
	
	

// --------------------网络请求----------------------------

	/**
	 * 多条简历列表
	 */
	@Override
	public void mainResumeList(List<FindrecruitListResponse> list) {
		// A non-empty page is appended, and the footer stays only if the page is full. An empty
		// page after page 1 marks the end and keeps the rows. An empty page 1 shows the no-result
		// view and hides the list. Example: 23 matches arrive as pages of 10, 10 and 3, and the
		// third page hides the footer.
		if (list != null && list.size() > 0) {
			unresult_rela.setVisibility(View.GONE);
			recruit_xlist.setVisibility(View.VISIBLE);
			findrecruitlist = list;
			allfindrecruitlist.addAll(list);
			if (findrecruitlist.size() < 10)
				recruit_xlist.showFooter(false);
			else
				recruit_xlist.showFooter(true);
			adapter.notifyDataSetChanged();
			recruit_xlist.setfootView(true);
		} else if (pageNumber > 1) {
			recruit_xlist.showFooter(false);
		} else {
			System.out.println("-----无数据----");
			unresult_rela.setVisibility(View.VISIBLE);
			recruit_xlist.setVisibility(View.GONE);
		}
		
		
	}
	
	/**
	 * 查看简历下载次数
	 */
	@Override
	public void Downloadnuminter(DownNumResponse bean) {
		// Checks the company again before the dialog and shows numLimit from the reply as the
		// remaining download count.
		if (companyId == 0) {//企业未创建
			setcreateDialog();
		}else{
			downDialog(resumeUserId,recordid,bean.getNumLimit());

		}
	}
	
	/**
	 * 添加下载简历
	 */
	@Override
	public void addDownLoadInter(UseredBackBean bean) {
		// After a download is recorded, reloads the whole list from page 1 and then shows the
		// completion toast.
		allfindrecruitlist.clear();
		pageNumber = 1;
		findrecruitList();
		ToastUtil.showToast("下载完成");
	}

}
