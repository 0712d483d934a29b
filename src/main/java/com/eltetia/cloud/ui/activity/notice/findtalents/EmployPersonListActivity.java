/*
 * Paged list of the resumes sent to one recruitment, filtered by one of three employment-status
 * tabs. Each request passes the current queryType, recruitId, employmentStatus and pageNumber to
 * applylistPre with a page size of 10. applyList appends each reply to allcomrecordlist, the list
 * the adapter displays. Switching tabs or pulling the header clears the list and restarts at page
 * 1, and pulling the footer asks for the next page. Tapping a row opens the resume detail for that
 * entry's id and user id.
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
import com.eltetia.cloud.http.bean.ResumeListResponse;
import com.eltetia.cloud.ui.activity.notice.applyjobs.MyCVDetailActivity;
import com.eltetia.cloud.ui.adapter.EmploypersonAdapter;
import com.eltetia.cloud.ui.presenter.EnterprisePresenter;
import com.eltetia.cloud.ui.presenter.contract.EnterpriseContract;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class EmployPersonListActivity extends BaseActivity implements View.OnClickListener, XListView.Callback, EnterpriseContract.applyResumeListView {
    private TextView hometitle_fanhui, hometitle_name;
    private RelativeLayout person_rela1, person_rela2, person_rela3;
    private TextView person_text1, person_text2, person_text3;
    private View person_line1, person_line2, person_line3;
    private XListView employperson_xlist;
    private EmploypersonAdapter personadapter;
    private int identity = 1;
    /**
     * The status filter sent with every request. The three tabs set it to 0, 1 or 2, and it starts
     * at 0, the value the first tab sets.
     */
    private int employmentStatus = 0;
    private long recruitId;
    /**
     * A 1-based page index. It is reset to 1 whenever the list is cleared and goes up by one on
     * each footer pull.
     */
    private int pageNumber = 1;
    private int queryType;
    /**
     * comrecordlist holds only the most recent page and is used to judge whether more pages exist.
     * allcomrecordlist gathers every page and is the list shown.
     */
    private List<ResumeListResponse> comrecordlist = new ArrayList<ResumeListResponse>();
    private List<ResumeListResponse> allcomrecordlist = new ArrayList<ResumeListResponse>();
    private EnterprisePresenter applylistPre; //简历报名列表
    private String positionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employperson);
        applylistPre = new EnterprisePresenter(this);
        queryType = getIntent().getIntExtra("queryType", queryType);
        recruitId = getIntent().getLongExtra("recruitId", recruitId);
        positionName = getIntent().getStringExtra("positionName");
        // Requests page 1 with status 0 and the extras read above; the reply is handled in
        // applyList.
        findapplyRecordcom();
        hometitle_fanhui = (TextView) this.findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        hometitle_name = (TextView) this.findViewById(R.id.hometitle_name);
        hometitle_name.setText(positionName);

        person_rela1 = (RelativeLayout) this.findViewById(R.id.person_rela1);
        person_rela1.setOnClickListener(this);

        person_rela2 = (RelativeLayout) this.findViewById(R.id.person_rela2);
        person_rela2.setOnClickListener(this);

        person_rela3 = (RelativeLayout) this.findViewById(R.id.person_rela3);
        person_rela3.setOnClickListener(this);

        person_text1 = (TextView) this.findViewById(R.id.person_text1);
        person_text2 = (TextView) this.findViewById(R.id.person_text2);
        person_text3 = (TextView) this.findViewById(R.id.person_text3);

        person_line1 = this.findViewById(R.id.person_line1);
        person_line2 = this.findViewById(R.id.person_line2);
        person_line3 = this.findViewById(R.id.person_line3);

        employperson_xlist = (XListView) this.findViewById(R.id.employperson_xlist);
        // The adapter gets allcomrecordlist itself, so clearing or appending to that list and then
        // calling notifyDataSetChanged updates the rows.
        personadapter = new EmploypersonAdapter(this, allcomrecordlist);
        employperson_xlist.setAdapter(personadapter);
        employperson_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        employperson_xlist.setfootView(false);
        employperson_xlist.showHeader(true);
        employperson_xlist.showFooter(true);
        // Auto load is off, so further pages come only from onFooterTriggerd.
        employperson_xlist.setIsAutoLoadMore(false);
        employperson_xlist.setCallback(this);
        employperson_xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position is offset by the list header
                Intent intent = new Intent(EmployPersonListActivity.this, MyCVDetailActivity.class);
                // For example, the first row below the header has position 1 and reads index 0.
                intent.putExtra("infoId", allcomrecordlist.get(position - 1).getId());
                intent.putExtra("inputtype", 2);
                intent.putExtra("userId", allcomrecordlist.get(position - 1).getUserId());
                startActivity(intent);
            }
        });
    }

    /**
     * 雇员简历列表
     */
    public void findapplyRecordcom() {
        // Arguments in order: a leading 1, user id, queryType, recruitId, status, page, and page
        // size 10. The size checks in onFooterTriggerd and applyList compare against this 10.
        applylistPre.applyResumeList(1, SharedPreferencesControl.getInstance().getUserId2(), queryType, recruitId, employmentStatus, pageNumber, 10);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.person_rela1:
                // Each tab sets its status, empties the list, restarts at page 1 and sends the
                // request. It then binds a fresh adapter over the same list and highlights itself.
                employmentStatus = 0;
                allcomrecordlist.clear();
                pageNumber = 1;
                findapplyRecordcom();
                personadapter = new EmploypersonAdapter(this, allcomrecordlist);
                employperson_xlist.setAdapter(personadapter);
                setfindviewclick(person_text1, person_line1);
                break;
            case R.id.person_rela2:
                employmentStatus = 1;
                allcomrecordlist.clear();
                pageNumber = 1;
                findapplyRecordcom();
                personadapter = new EmploypersonAdapter(this, allcomrecordlist);
                employperson_xlist.setAdapter(personadapter);
                setfindviewclick(person_text2, person_line2);
                break;
            case R.id.person_rela3:
                employmentStatus = 2;
                allcomrecordlist.clear();
                pageNumber = 1;
                findapplyRecordcom();
                personadapter = new EmploypersonAdapter(this, allcomrecordlist);
                employperson_xlist.setAdapter(personadapter);
                setfindviewclick(person_text3, person_line3);
                break;
        }
    }

    /**
     * Resets all three labels to the default color and hides all three underlines, then colors the
     * chosen label and shows its underline, so exactly one tab looks selected.
     */
    private void setfindviewclick(TextView text, View view) {
        person_text1.setTextColor(Color.parseColor("#666666"));
        person_text2.setTextColor(Color.parseColor("#666666"));
        person_text3.setTextColor(Color.parseColor("#666666"));

        person_line1.setVisibility(View.GONE);
        person_line2.setVisibility(View.GONE);
        person_line3.setVisibility(View.GONE);

        text.setTextColor(Color.parseColor("#5f9bf8"));
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHeaderTriggerd() {
        Handler handler = new Handler();
        // Runs after a 2000 ms delay, and headerFinished is called right after the request is
        // sent, before the reply.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                allcomrecordlist.clear();
                // Notified at once so the emptied list shows while page 1 is fetched.
                personadapter.notifyDataSetChanged();
                pageNumber = 1;
                findapplyRecordcom();
                employperson_xlist.headerFinished();
            }
        }, 2000);
    }

    @Override
    public void onFooterTriggerd() {
        Handler handler = new Handler();
        // Also delayed 2000 ms; the page number goes up before that page is requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNumber++;
                findapplyRecordcom();
                // comrecordlist still holds the page from before this request, so the footer hides
                // when that earlier page had fewer than 10 rows.
                if (comrecordlist.size() < 10) {
                    employperson_xlist.showFooter(false);
                }
                employperson_xlist.footerFinished();
            }
        }, 2000);
    }

    @Override
    public void applyList(List<ResumeListResponse> resumeList) {
        // Keeps the latest page for the size checks and appends it to the shown list, so pages
        // build up until a tab switch or a header pull clears them.
        comrecordlist = resumeList;
        allcomrecordlist.addAll(resumeList);
        // An empty total hides the list view. Otherwise a page of fewer than 10 rows, for example
        // 7, is taken as the last page and hides the footer, while exactly 10 keeps the footer for
        // another pull.
        if (allcomrecordlist.size() > 0) {
            employperson_xlist.setVisibility(View.VISIBLE);
            if (allcomrecordlist != null) {
                if (comrecordlist.size() < 10) {
                    employperson_xlist.showFooter(false);
                } else {
                    employperson_xlist.showFooter(true);
                }
                personadapter.notifyDataSetChanged();
                employperson_xlist.setfootView(true);
            }
        } else {
            employperson_xlist.setVisibility(View.GONE);
        }
    }
}
