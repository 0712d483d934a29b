/*
 * Shows paged resume search results for a keyword. onCreate reads positionName and companyId and
 * asks EnterprisePresenter for page 1, always with the fixed filter fields below. Pages come back
 * through mainResumeList. Each page is appended to allfindrecruitlist, the list given to the
 * adapter, and is also kept alone in findrecruitlist. The page size is 10, and a page shorter than
 * that hides the load-more footer. A new search, a pull-to-refresh and the callback after a
 * download record each clear the list and reload from page 1. A row's button click sends a
 * download record through ResumePresenter, whose addDownLoadInter callback triggers that reload.
 */
package com.eltetia.cloud.ui.activity.notice.findtalents;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.FindrecruitListResponse;
import com.eltetia.cloud.ui.activity.notice.applyjobs.MyCVDetailActivity;
import com.eltetia.cloud.ui.adapter.MainFindRecruitAdapter;
import com.eltetia.cloud.ui.presenter.EnterprisePresenter;
import com.eltetia.cloud.ui.presenter.ResumePresenter;
import com.eltetia.cloud.ui.presenter.contract.EnterpriseContract;
import com.eltetia.cloud.ui.presenter.contract.ResumeContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Search_FindCvResultActivity extends BaseActivity implements View.OnClickListener,XListView.Callback,MainFindRecruitAdapter.ClickBack,EnterpriseContract.mainResumeListView, ResumeContract.addDownLoadView{
	
	private TextView  seacrh_cancel;
	private EditText findwork_search_edit;
	private ImageView  btn_clean;
	private RelativeLayout  unresult_rela;//无数据
	private XListView  searchwork_xlv;
	private MainFindRecruitAdapter adapter;
	/**
	 * Holds only the most recently received page, because mainResumeList replaces it. It is used
	 * for the fewer-than-10 checks.
	 */
	private List<FindrecruitListResponse> findrecruitlist  = new ArrayList<>();// 招人列表数据
	/**
	 * Holds every page loaded so far for the current keyword. It is cleared and appended in place,
	 * never reassigned, and the adapter is notified after changes.
	 */
	private List<FindrecruitListResponse> allfindrecruitlist  = new ArrayList<>();// 招人列表数据
	//企业id
	private long companyId;
	//请求精求信息
	private String positionName;
	//页码
	private int pageNumber = 1;
	//省
	private int  jobProvince = -1;
	//市
	private int  jobCity = -1;
	//区
	private int  jobDistrict = -1;
	//职位类型
	private int  positionType1 = -1;
	//职位类别
	private int  positionType2 = -1;
	//工作经验
	private int  workingLife = -1;
	//性别
	private int   sex = 0;
	//学历
	private String  education = "null";
	//肖像照
	private int   photo = 0;
	//更新时间
	private int  updateTime = 0;
	//最低薪资
	private int  startSalary = -1;
	//最高薪资
	private int  endSalary = -1;
	
	/**
	 * Sends download records; its result returns in addDownLoadInter.
	 */
	private ResumePresenter adddown;
	/**
	 * Loads result pages; each page returns in mainResumeList.
	 */
	private EnterprisePresenter ResumeListPre;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchresult);
		
		adddown=new ResumePresenter(this);
		ResumeListPre=new EnterprisePresenter(this);
		
		// May be null if the launcher passed no keyword; it is sent to the request unchanged.
		positionName=getIntent().getStringExtra("positionName");
		
		companyId=getIntent().getLongExtra("companyId", companyId);
		
		findrecruitList(positionName); 
		
		seacrh_cancel=(TextView) findViewById(R.id.seacrh_cancel);
		seacrh_cancel.setOnClickListener(this);
		btn_clean=(ImageView) findViewById(R.id.btn_clean);
		btn_clean.setOnClickListener(this);
		findwork_search_edit=(EditText) findViewById(R.id.findwork_search_edit);
		
		//输入框内容变化时显示或隐藏清除按钮
		findwork_search_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                	String kw=findwork_search_edit.getText().toString();
                	btn_clean.setVisibility(View.VISIBLE);
                } else {
                	btn_clean.setVisibility(View.GONE);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });	 
		//搜索功能
					findwork_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			            @Override
			            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			                // The list is cleared and the page reset before the request, so the
			                // new keyword's results do not mix with the old. showFooter(true)
			                // restores load-more after an earlier short page hid it.
			                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			                	positionName= findwork_search_edit.getText().toString();
			                	allfindrecruitlist.clear();
			                	pageNumber = 1;
			                	searchwork_xlv.showFooter(true);
			                	findrecruitList(positionName); 
			                }
			                return false;
			            }

					});
			unresult_rela=(RelativeLayout) findViewById(R.id.unresult_rela);
			searchwork_xlv=(XListView) findViewById(R.id.searchwork_xlv);
			// The adapter is built over allfindrecruitlist, not over the single-page list.
			adapter = new MainFindRecruitAdapter(this, allfindrecruitlist,this);
			searchwork_xlv.setAdapter(adapter);
			searchwork_xlv.setOverScrollMode(View.OVER_SCROLL_NEVER);
			// The footer view starts off and is switched on in mainResumeList once results arrive.
			searchwork_xlv.setfootView(false);
			searchwork_xlv.showHeader(true);
			searchwork_xlv.showFooter(true);
				// 关闭自动加载更多
			searchwork_xlv.setIsAutoLoadMore(false);
			searchwork_xlv.setCallback(this);
			
			searchwork_xlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent_gotoQQdetail = new Intent(Search_FindCvResultActivity.this,MyCVDetailActivity.class);
					// The row position is shifted down by one against the list. For example,
					// position 1 reads allfindrecruitlist entry 0.
					intent_gotoQQdetail.putExtra("infoId",allfindrecruitlist.get(position-1).getId());
					intent_gotoQQdetail.putExtra("userId",allfindrecruitlist.get(position-1).getUserId());
					intent_gotoQQdetail.putExtra("inputtype", 2);
					startActivity(intent_gotoQQdetail);
				}
			});
	}
	
	public void findrecruitList( String  positionName){
		// The last argument, 10, is the page size that the fewer-than-10 checks compare against.
		// The user id comes from SharedPreferencesControl.
		ResumeListPre.MainResumeList(SharedPreferencesControl.getInstance().getUserId2(), jobProvince, jobCity,
				 jobDistrict,  updateTime, positionName, positionType1,
      	 positionType2, startSalary, endSalary, workingLife,
      	 sex, education, photo, pageNumber, 10);
	}
	
	public void  newdowRecord(long resumeId,long resumeUserId) {
		// If put throws, the trace is printed and the request is still sent with the keys set so
		// far.
		JSONObject jsonObject = new JSONObject();
		try {
			    jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
			    jsonObject.put("companyId", companyId);
			    jsonObject.put("resumeUserId",resumeUserId);
			    jsonObject.put("resumeId",resumeId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adddown.downResumeAdd(jsonObject);
	 }
	//刷新
		@Override
		public void onHeaderTriggerd() {
			// After a 2000 ms delay, old rows are removed and the adapter notified before page 1
			// is requested. headerFinished runs right after the request is issued, not when
			// results arrive.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					allfindrecruitlist.clear();
					adapter.notifyDataSetChanged();
					pageNumber = 1;
					searchwork_xlv.showFooter(true);
					findrecruitList(positionName); 
					searchwork_xlv.headerFinished();
				}
			}, 2000);
		
		}
		//加载
		@Override
		public void onFooterTriggerd() {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					// The page number is raised before the request, so the first load-more asks
					// for page 2. footerFinished likewise runs once the request is issued.
					pageNumber++;
					findrecruitList( positionName); 
					if (findrecruitlist.size()<10) {
						searchwork_xlv.showFooter(false);
					}
					searchwork_xlv.footerFinished();
				}
			}, 2000);
		
		
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.seacrh_cancel:
				finish();
				break;
			case R.id.btn_clean:
				findwork_search_edit.setText("");
				break;
			default:
				break;
			}
		}
		@Override
		public void setonclick(int position, View v) {
			// Here position indexes allfindrecruitlist directly, without the one-row shift used
			// for row taps.
			newdowRecord(allfindrecruitlist.get(position).getId(),allfindrecruitlist.get(position).getUserId());
		}
		@Override
		public void mainResumeList(List<FindrecruitListResponse> infoRecruit) {
			// A null or empty page shows the empty view only when nothing has been loaded;
			// otherwise it just hides the load-more footer.
			if (infoRecruit!=null&&infoRecruit.size()>0) {
				unresult_rela.setVisibility(View.GONE);
				searchwork_xlv.setVisibility(View.VISIBLE);
				findrecruitlist= infoRecruit;
				allfindrecruitlist.addAll(infoRecruit);
				if (allfindrecruitlist.size()>0) {
					// For example, a page of 10 rows keeps load-more visible, while a page of 4
					// hides it.
					if (findrecruitlist.size()<10) {
						searchwork_xlv.showFooter(false);
					}
					adapter.notifyDataSetChanged();
					searchwork_xlv.setfootView(true);
				}
			}else if (allfindrecruitlist.size()>0) {
				searchwork_xlv.showFooter(false);
			}else{
				System.out.println("-----无数据----");
				unresult_rela.setVisibility(View.VISIBLE);
				searchwork_xlv.setVisibility(View.GONE);
			}
			
		}
		@Override
		public void addDownLoadInter(UseredBackBean back) {
				// The list is reloaded from page 1, as on refresh.
				allfindrecruitlist.clear();
				adapter.notifyDataSetChanged();
				pageNumber = 1;
				// The footer is shown again because a short page before the download may have
				// hidden it. The toast appears as soon as the reload is requested.
				searchwork_xlv.showFooter(true);
				findrecruitList(positionName); 
				ToastUtil.showToast("下载完成");
		}
}
