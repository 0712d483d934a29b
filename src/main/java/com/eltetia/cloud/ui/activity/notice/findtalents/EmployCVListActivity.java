/*
 * Shows an employer two paged lists in one XListView: its recruitment posts (queryType 0) and the
 * resumes sent in for them (queryType 1), with two tabs to switch between them. A tab click clears
 * both accumulated lists, resets pageNumber to 1, sends a request through that tab's
 * EnterprisePresenter and attaches an adapter over the matching all* list. Replies arrive in
 * RecruitlistInter or applyList, which keep the latest page in recruitlist or comrecordlist and
 * append it to allrecruitlist or allcomrecordlist. Pull-down and pull-up handlers reuse this state
 * after a two-second delay, and item clicks use queryType to choose which list to read.
 */
package com.eltetia.cloud.ui.activity.notice.findtalents;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.RecruitResponse;
import com.eltetia.cloud.http.bean.ResumeListResponse;
import com.eltetia.cloud.ui.activity.notice.applyjobs.MyCVDetailActivity;
import com.eltetia.cloud.ui.adapter.EmployCVAdapter;
import com.eltetia.cloud.ui.adapter.EmploypersonAdapter;
import com.eltetia.cloud.ui.presenter.EnterprisePresenter;
import com.eltetia.cloud.ui.presenter.contract.EnterpriseContract;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 应聘简历列表
 */
public class EmployCVListActivity extends BaseActivity implements View.OnClickListener, XListView.Callback,EnterpriseContract.applyResumeListView,EnterpriseContract.RecruitlistView{
    private TextView hometitle_fanhui,hometitle_name;
    private RelativeLayout employ_rela1,employ_rela2;    //employ_rela1:招聘信息 employ_rela2:简历投递
    private View employ_line1,employ_line2;
    private TextView employ_text1,employ_text2;
    private XListView employ_xlist;

    private int pageNumber = 1;
    private EmployCVAdapter adapter;
    private EmploypersonAdapter personadapter;

    /**
     * Selects which list, adapter and request every shared handler uses; only onClick changes it.
     */
    private int queryType = 0;  //查询类型 0:招聘信息，1：投递简历
    private int employmentStatus = 0;   //招聘状态
    /**
     * recruitId stays 0 and is sent as is in the resume request; companyId is read from the
     * launching intent and falls back to its own default of 0.
     */
    private long companyId,recruitId = 0;
    private EnterprisePresenter applylistPre,recruitlistPre;

    /**
     * comrecordlist and recruitlist hold only the most recent page received, which decides whether
     * another page may exist; the all* lists accumulate every page and are what the adapters
     * display.
     */
    private List<ResumeListResponse> comrecordlist = new ArrayList<>();
    private List<ResumeListResponse> allcomrecordlist = new ArrayList<>();
    private List<RecruitResponse.RecruitInfo> recruitlist = new ArrayList<>();
    private List<RecruitResponse.RecruitInfo> allrecruitlist = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employlist);
        // Each presenter is bound to a different contract, so the casts decide which callback of
        // this activity each one reports to.
        recruitlistPre = new EnterprisePresenter((EnterpriseContract.RecruitlistView) this);
        applylistPre = new EnterprisePresenter((EnterpriseContract.applyResumeListView) this);
        companyId = getIntent().getLongExtra("companyId",companyId);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("应聘简历");

        employ_rela1 = (RelativeLayout) findViewById(R.id.employ_rela1);
        employ_rela2 = (RelativeLayout) findViewById(R.id.employ_rela2);
        employ_rela1.setOnClickListener(this);
        employ_rela2.setOnClickListener(this);

        employ_line2 = findViewById(R.id.employ_line2);
        employ_line1 = findViewById(R.id.employ_line1);

        // Starts on the recruitment tab at page 1, matching queryType's initial 0.
        findrecruitList();//查询招聘信息
        employ_text1 = (TextView) findViewById(R.id.employ_text1);
        employ_text2 = (TextView) findViewById(R.id.employ_text2);
        employ_xlist = (XListView) findViewById(R.id.employ_xlist);

        // The adapter wraps allrecruitlist itself, so the display changes by appending to or
        // clearing that list and then calling notifyDataSetChanged.
        adapter = new EmployCVAdapter(this,allrecruitlist);
        employ_xlist.setAdapter(adapter);
        employ_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        employ_xlist.setfootView(false);
        employ_xlist.showHeader(true);
        employ_xlist.showFooter(true);
        // With auto load-more off, further pages are fetched only when onFooterTriggerd fires.
        employ_xlist.setIsAutoLoadMore(false);
        employ_xlist.setCallback(this);


        employ_xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position counts the header row enabled by showHeader(true), so position 1 is
                // index 0 of the list; both branches apply the same offset.
                if(queryType==0){   //跳转该职位的应聘人员列表
                    Intent intent = new Intent(EmployCVListActivity.this,EmployPersonListActivity.class);
                    intent.putExtra("queryType",queryType);
                    intent.putExtra("recruitId",allrecruitlist.get(position-1).getId());
                    intent.putExtra("positionName",allrecruitlist.get(position-1).getPositionName());
                    startActivity(intent);
                }else if(queryType==1){
                    Intent intent = new Intent(EmployCVListActivity.this,MyCVDetailActivity.class);
                    intent.putExtra("infoId",allcomrecordlist.get(position-1).getId());
                    intent.putExtra("inputtype",2);
                    intent.putExtra("userId",allcomrecordlist.get(position-1).getUserId());
                    startActivity(intent);
                }
            }
        });
    }


    /**
     *企业查询招聘信息
     */
    public void findrecruitList(){
        recruitlistPre.getRecruitList(SharedPreferencesControl.getInstance().getUserId2(), pageNumber, 10);
    }


    /**
     * Requests one page of 10 resumes for the current user, passing recruitId and
     * employmentStatus, which nothing in this activity changes from 0.
     */
    public void findapplyRecordcom(){
        applylistPre.applyResumeList(1,SharedPreferencesControl.getInstance().getUserId2()
                , 1, recruitId, employmentStatus, pageNumber, 10);
        // Writes the request path built from the same arguments to standard output.
        System.out.println("---------------http://api.service.example:8760//ips-api/findApplyList/1/" + SharedPreferencesControl.getInstance().getUserId2()+"/1/"+recruitId+"/"+employmentStatus+"/"+pageNumber+"/10");
    }


    /**
     * 切换还原
     * @param textView
     */
    private void setclickback(TextView textView,View view){
        employ_text1.setTextColor(Color.parseColor("#666666"));
        employ_text2.setTextColor(Color.parseColor("#666666"));
        employ_line2.setVisibility(View.INVISIBLE);
        employ_line1.setVisibility(View.INVISIBLE);
        textView.setTextColor(Color.parseColor("#5f9bf8"));
        view.setVisibility(View.VISIBLE);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.employ_rela1:

                // Both lists are cleared on either tab so no rows from the other tab remain, and
                // pageNumber 1 with a visible footer restarts paging before a fresh adapter is set
                // over the cleared list.
                queryType=0;
                allcomrecordlist.clear();
                allrecruitlist.clear();
                pageNumber = 1;
                employ_xlist.showFooter(true);
                findrecruitList();
                adapter = new EmployCVAdapter(this,allrecruitlist);
                employ_xlist.setAdapter(adapter);
                setclickback(employ_text1,employ_line1);
                break;
            case R.id.employ_rela2:
                queryType=1;
                allcomrecordlist.clear();
                allrecruitlist.clear();
                pageNumber = 1;
                employ_xlist.showFooter(true);
                findapplyRecordcom();
                // personadapter exists only after this tab has been chosen once; applyList and the
                // queryType 1 branches of the pull handlers call it.
                personadapter = new EmploypersonAdapter(this,allcomrecordlist);
                employ_xlist.setAdapter(personadapter);
                setclickback(employ_text2,employ_line2);
                break;

            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onHeaderTriggerd() {

        // The Runnable runs on the thread that created the Handler, two seconds after the pull.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resets paging, reloads page 1 and redraws the current tab's adapter after a
                // 2-second delay. headerFinished ends the pull-down animation.
                pageNumber=1;
                employ_xlist.showFooter(true);
                if(queryType==0){
                    allrecruitlist.clear();
                    findrecruitList();
                    adapter.notifyDataSetChanged();
                }else if(queryType==1){
                    allcomrecordlist.clear();
                    findapplyRecordcom();
                    personadapter.notifyDataSetChanged();
                }
                employ_xlist.headerFinished();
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
                // pageNumber advances before the request, so after pages 1 and 2 the next pull
                // asks for page 3.
                if(queryType==0){
                    pageNumber++;
                    findrecruitList();//查询招聘信息
                    adapter.notifyDataSetChanged();
                }else if(queryType==1){
                    pageNumber++;
                    findapplyRecordcom();
                    personadapter.notifyDataSetChanged();
                }

                // Reads the page stored by the latest callback; fewer than 10 rows, the requested
                // page size, means no further page, so the footer is hidden.
                int lastPageSize = queryType==0 ? recruitlist.size() : comrecordlist.size();
                if(lastPageSize<10){
                    employ_xlist.showFooter(false);
                }

                employ_xlist.footerFinished();
            }
        }, 2000);
    }

    /**
     * 应聘简历记录回调
     * @param recordlis
     */
    @Override
    public void applyList(List<ResumeListResponse> recordlis) {
            // The page replaces comrecordlist and is appended to allcomrecordlist; pages of 10, 10
            // and 3 show 23 rows, with the footer hidden after the third. Nothing is redrawn while
            // the accumulated list is empty.
            comrecordlist = recordlis;
            allcomrecordlist.addAll(recordlis);
           if(allcomrecordlist.size()>0){
              employ_xlist.setVisibility(View.VISIBLE);
              if(comrecordlist.size()<10){
                  employ_xlist.showFooter(false);
              }
               personadapter.notifyDataSetChanged();

               employ_xlist.setfootView(true);
           }
    }

    /**
     * 招聘信息记录回调
     * @param isenterpris
     */
    @Override
    public void RecruitlistInter(List<RecruitResponse.RecruitInfo> isenterpris) {
        // An empty response hides the list view when nothing was loaded before. Any non-empty
        // page makes it visible again.
        if(isenterpris.size()>0){
            employ_xlist.setVisibility(View.VISIBLE);
            recruitlist = isenterpris;
            allrecruitlist.addAll(isenterpris);
            if(allrecruitlist!=null){
                // Same rule as for resumes: a page shorter than the 10 requested hides the footer.
                if(recruitlist.size()<10){
                    employ_xlist.showFooter(false);
                }
                adapter.notifyDataSetChanged();
                employ_xlist.setfootView(true);
            }
        }else if(allrecruitlist.isEmpty()){
            employ_xlist.setVisibility(View.GONE);
        }
    }
}
