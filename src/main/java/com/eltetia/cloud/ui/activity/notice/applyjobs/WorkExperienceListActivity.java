/*
 * Shows one paged list of résumé entries, either work experience or education depending on the
 * "puttype" extra (3 or 4), for the résumé given by "infoId". ResumePresenter requests pages of
 * 10; the WorkExperience and Education callbacks append each returned page to the list that backs
 * the adapter. Pull-to-refresh, a successful add or edit (result code 1) and a delete all clear
 * that list and reload from page 1, while load-more raises pageNumber and fetches the next page.
 * Tapping a row opens the matching editor in edit mode, its delete control asks for confirmation
 * first, and the add button opens the same editor in add mode.
 */
package com.eltetia.cloud.ui.activity.notice.applyjobs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.EducationListResponse;
import com.eltetia.cloud.http.bean.WorkExperienceResponse;
import com.eltetia.cloud.ui.adapter.EducationListAdapter;
import com.eltetia.cloud.ui.adapter.ExperienceListAdapter;
import com.eltetia.cloud.ui.presenter.ResumePresenter;
import com.eltetia.cloud.ui.presenter.contract.ResumeContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Filename WorkExperienceListActivity.java
 * @Description 工作经验/教育经历列表
 */

public class WorkExperienceListActivity extends BaseActivity implements View.OnClickListener,
        XListView.Callback, ResumeContract.WorkExperienceView, ResumeContract.deleWorkExperView,
        ResumeContract.EducationView, ResumeContract.deleducationView {

    /**
     * Request codes for the editor screens, matched again in onActivityResult.
     */
    private static int ADD_WorkExperience = 1000;
    private static int ADD_EDUCATION = 2000;
    private TextView hometitle_fanhui, hometitle_name, btn_add;
    private XListView work_exper_xlist;
    /**
     * One-based page index shared by both modes and sent with every list request; the reload paths
     * reset it to 1 and load-more increments it.
     */
    private int pageNumber = 1;

    /**
     * alleducationlist accumulates every loaded page and is the list the education adapter shows;
     * educationlist keeps only the most recently delivered page, whose size decides whether more
     * pages exist.
     */
    private List<EducationListResponse.EducationList> alleducationlist = new ArrayList<>();
    private List<EducationListResponse.EducationList> educationlist = new ArrayList<>();
    /**
     * Same split for work experience: allworkinfolist backs the adapter, workinfolist is the last
     * page received.
     */
    private List<WorkExperienceResponse.WorkExperienceInfo> allworkinfolist = new ArrayList<>();
    private List<WorkExperienceResponse.WorkExperienceInfo> workinfolist = new ArrayList<>();

    private ExperienceListAdapter experadapter;
    private EducationListAdapter educationadapter;
    /**
     * Four presenters, each built for one contract view, so each list or delete response arrives
     * on its own callback below.
     */
    private ResumePresenter worklistPre, deleworkPre, edulistPre, deleducaPre;
    /**
     * Résumé id passed on to every list request and every editor screen.
     */
    private long infoId;

    /**
     * 3.工作经验列表,4.教育经历列表
     **/
    private int puttype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experiencelist);

        // The same activity is passed each time, typed as a different contract interface per
        // presenter.
        worklistPre = new ResumePresenter((ResumeContract.WorkExperienceView) this);
        deleworkPre = new ResumePresenter((ResumeContract.deleWorkExperView) this);
        edulistPre = new ResumePresenter((ResumeContract.EducationView) this);
        deleducaPre = new ResumePresenter((ResumeContract.deleducationView) this);

        // The fields' defaults (0 for both) are the fallbacks when the extras are absent, so a
        // missing puttype matches neither 3 nor 4.
        infoId = getIntent().getLongExtra("infoId", infoId);
        puttype = getIntent().getIntExtra("puttype", puttype);
        if (puttype == 3) {
            findExperience();
        } else if (puttype == 4) {
            findworkEducation();
        }
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        if (puttype == 3) {
            hometitle_name.setText("工作经验");
        } else if (puttype == 4) {
            hometitle_name.setText("教育经历");
        }
        btn_add = (TextView) findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);

        work_exper_xlist = (XListView) findViewById(R.id.work_exper_xlist);
        // The adapters hold the all* lists themselves, so clearing or appending to those lists and
        // calling notifyDataSetChanged is how the screen refreshes.
        if (puttype == 3) {
            experadapter = new ExperienceListAdapter(WorkExperienceListActivity.this, allworkinfolist);
            work_exper_xlist.setAdapter(experadapter);
        } else if (puttype == 4) {
            educationadapter = new EducationListAdapter(WorkExperienceListActivity.this, alleducationlist);
            work_exper_xlist.setAdapter(educationadapter);
        }
        work_exper_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        work_exper_xlist.setfootView(false);
        work_exper_xlist.showHeader(true);
        work_exper_xlist.showFooter(true);
        // Auto-loading is off, so the next page loads only through onFooterTriggerd.
        work_exper_xlist.setIsAutoLoadMore(false);
        work_exper_xlist.setCallback(this);

        if (puttype == 3) {
            experadapter.setOnItemClickListeners(new ExperienceListAdapter.OnItemClicklistener() {
                @Override
                public void onItemClick(int position) {
                    // addType 1 together with the entry id opens the editor in edit mode; a result
                    // of 1 makes onActivityResult reload the list.
                    Intent editworkIntent = new Intent(WorkExperienceListActivity.this, AddWorkExperienceActivity.class);
                    editworkIntent.putExtra("infoId", infoId);
                    editworkIntent.putExtra("addType", 1);
                    editworkIntent.putExtra("experienceId", allworkinfolist.get(position).getId());
                    startActivityForResult(editworkIntent, ADD_WorkExperience);
                }
            });

            experadapter.setOnClickListeners(new ExperienceListAdapter.OnClicklistener() {
                @Override
                public void onClick(int position) {
                    // The delete control only opens a confirmation dialog; nothing is deleted
                    // until its OK button is pressed.
                    showTipDialog(allworkinfolist.get(position).getId());
                }
            });
        } else if (puttype == 4) {
            educationadapter.setOnItemClickListener(new EducationListAdapter.OnItemClicklistener() {
                @Override
                public void onItemClick(int position) {
                    Intent editworkIntent = new Intent(WorkExperienceListActivity.this, AddEducationActivity.class);
                    editworkIntent.putExtra("infoId", infoId);
                    editworkIntent.putExtra("addType", 1);
                    editworkIntent.putExtra("educationId", alleducationlist.get(position).getId());
                    startActivityForResult(editworkIntent, ADD_EDUCATION);
                }
            });

            educationadapter.setOnClickListener(new EducationListAdapter.OnClicklistener() {
                @Override
                public void onClick(int position) {
                    showTipDialog(alleducationlist.get(position).getId());
                }
            });
        }
    }

    /**
     * 工作经验列表
     **/
    public void findExperience() {
        // The page size of 10 is the same number the callbacks compare against to decide whether
        // more pages remain.
        worklistPre.WorkExperList(infoId, pageNumber, 10);
    }

    /**
     * 教育经历列表
     **/
    public void findworkEducation() {
        edulistPre.EducationLists(infoId, pageNumber, 10);
    }

    @Override
    public void onHeaderTriggerd() {
        // After a 2000 ms delay this clears the accumulated items, resets pageNumber to 1 and
        // requests page 1 again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNumber = 1;
                if (puttype == 3) {
                    allworkinfolist.clear();
                    findExperience();
                    experadapter.notifyDataSetChanged();
                } else if (puttype == 4) {
                    alleducationlist.clear();
                    findworkEducation();
                    educationadapter.notifyDataSetChanged();
                }
                work_exper_xlist.headerFinished();
            }
        }, 2000);
    }

    @Override
    public void onFooterTriggerd() {
        // After the same 2000 ms delay this moves to the next page; the presenter callback appends
        // that page to the accumulated list rather than replacing it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (puttype == 3) {
                    pageNumber++;
                    findExperience();
                    experadapter.notifyDataSetChanged();
                } else if (puttype == 4) {
                    pageNumber++;
                    findworkEducation();
                    educationadapter.notifyDataSetChanged();
                }
                work_exper_xlist.footerFinished();
            }
        }, 2000);
    }

    /**
     * 删除工作经验
     **/
    public void deleteExperience(long experienceId) {
        // Deletion sends the entry id with the user id stored in SharedPreferencesControl; on
        // success deleWorkExper reloads the list.
        deleworkPre.DeleteWorkExper(experienceId, SharedPreferencesControl.getInstance().getUserId2());
    }

    /**
     * 删除教育经历
     **/
    public void deleteEducation(long educationId) {
        deleducaPre.Deleteducation(educationId, SharedPreferencesControl.getInstance().getUserId2());
    }

    /**
     * 删除弹出框
     **/
    private void showTipDialog(final long experienceId) {
        final CommonNotitleDialog dialog = new CommonNotitleDialog(this);
        dialog.setvisibility(true);
        if (puttype == 3) {
            dialog.setcontexttxt("确认要删除此工作经验吗？");
        } else if (puttype == 4) {
            dialog.setcontexttxt("确认要删除此教育经历吗？");
        }
        dialog.setBtnok("删除");
        dialog.setBtncancel("取消");
        dialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses which delete request to send by the current mode, then closes the dialog
                // in both cases.
                if (puttype == 3) {
                    deleteExperience(experienceId);
                } else if (puttype == 4) {
                    deleteEducation(experienceId);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        // Once shown, the dialog window is narrowed to 290 dp, converted to pixels by
        // Common.dip2px.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = Common.dip2px(WorkExperienceListActivity.this, 290);
        dialog.getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            // addType 0 with no entry id opens the editor in add mode for the same résumé.
            case R.id.btn_add:
                if (puttype == 3) {
                    Intent addworkIntent = new Intent(WorkExperienceListActivity.this, AddWorkExperienceActivity.class);
                    addworkIntent.putExtra("infoId", infoId);
                    addworkIntent.putExtra("addType", 0);
                    startActivityForResult(addworkIntent, ADD_WorkExperience);
                } else if (puttype == 4) {
                    Intent addeduIntent = new Intent(WorkExperienceListActivity.this, AddEducationActivity.class);
                    addeduIntent.putExtra("infoId", infoId);
                    addeduIntent.putExtra("addType", 0);
                    startActivityForResult(addeduIntent, ADD_EDUCATION);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the editor triggers a reload; other result codes leave the list
        // as it is.
        if (requestCode == ADD_WorkExperience && resultCode == 1) {
            allworkinfolist.clear();
            pageNumber = 1;
            findExperience();
            experadapter.notifyDataSetChanged();
        }
        if (requestCode == ADD_EDUCATION && resultCode == 1) {
            alleducationlist.clear();
            pageNumber = 1;
            findworkEducation();
            educationadapter.notifyDataSetChanged();
        }
    }

    @Override
    public void WorkExperience(List<WorkExperienceResponse.WorkExperienceInfo> workinfolist) {
        // A null or empty page changes nothing. Otherwise the page is appended, and a page shorter
        // than 10 is taken as the last one, so the footer is hidden. For 23 entries the pages hold
        // 10, 10 and 3 items; the footer stays visible after the first two and is hidden after the
        // third, leaving 23 rows.
        if (workinfolist != null && workinfolist.size() > 0) {
            this.workinfolist = workinfolist;
            allworkinfolist.addAll(workinfolist);
            if (this.workinfolist.size() < 10) {
                work_exper_xlist.showFooter(false);
            } else {
                work_exper_xlist.showFooter(true);
            }
            experadapter.notifyDataSetChanged();
            work_exper_xlist.setfootView(true);
        }
    }

    @Override
    public void deleWorkExper() {
        // After a successful delete the list is rebuilt from page 1, so rows from later pages must
        // be loaded again through the footer.
        allworkinfolist.clear();
        pageNumber = 1;
        findExperience();
        experadapter.notifyDataSetChanged();
    }

    @Override
    public void Education(List<EducationListResponse.EducationList> educationlist) {
        // Same paging rule as WorkExperience, applied to the education list.
        if (educationlist != null && educationlist.size() > 0) {
            this.educationlist = educationlist;
            alleducationlist.addAll(educationlist);
            if (this.educationlist.size() < 10) {
                work_exper_xlist.showFooter(false);
            } else {
                work_exper_xlist.showFooter(true);
            }
            educationadapter.notifyDataSetChanged();
            work_exper_xlist.setfootView(true);
        }
    }

    @Override
    public void deleeducationinter() {
        // After an education entry is deleted, the list is cleared and page 1 is requested again.
        alleducationlist.clear();
        pageNumber = 1;
        findworkEducation();
        educationadapter.notifyDataSetChanged();
    }
}
