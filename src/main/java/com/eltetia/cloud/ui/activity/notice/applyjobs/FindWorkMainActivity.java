/*
 * Shows a paged list of job postings with four drop-down filter panels (area, job category, salary
 * range and more options), and lets the user apply to a posting with one of their resumes. Each
 * filter change writes into the shared filter fields, resets pageNumber to 1, empties allWorklist
 * and calls findworkResumeList. The results come back through findRecruitList and are appended to
 * the list. Pull-down and pull-up on the XListView reload page 1 or fetch the next page after a
 * two-second delay. Applying is a chain of callbacks: the adapter's onclick records the posting,
 * findResumeList fetches the user's resumes, resumelist opens either a resume chooser or a prompt
 * to create one, and newapply sends the request whose reply lands in newapplyInter.
 */
package com.eltetia.cloud.ui.activity.notice.applyjobs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.FindWorkListResponse;
import com.eltetia.cloud.http.bean.ResumeListResponse;
import com.eltetia.cloud.ui.activity.notice.findtalents.EmployCVInfoDetailActivity;
import com.eltetia.cloud.ui.adapter.AreaCountyAdapter;
import com.eltetia.cloud.ui.adapter.AreaSubAdapter;
import com.eltetia.cloud.ui.adapter.AreamainAdapter;
import com.eltetia.cloud.ui.adapter.ChooceWalFareAdapter;
import com.eltetia.cloud.ui.adapter.FindWorkAdapter;
import com.eltetia.cloud.ui.adapter.FirstPositionAdapter;
import com.eltetia.cloud.ui.adapter.NextPositionAdapter;
import com.eltetia.cloud.ui.presenter.EnterprisePresenter;
import com.eltetia.cloud.ui.presenter.ResumePresenter;
import com.eltetia.cloud.ui.presenter.contract.EnterpriseContract;
import com.eltetia.cloud.ui.presenter.contract.ResumeContract;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyListview;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views and receives the XListView refresh callbacks, the
 * adapter's apply-button callback and the results of three presenter instances.
 */
public class FindWorkMainActivity extends BaseActivity implements View.OnClickListener, XListView.Callback, FindWorkAdapter.FindCallback, ResumeContract.findmainRecruitListView, EnterpriseContract.newapplyView, ResumeContract.resumelistView {

    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private ImageView right_editbtn;
    private ImageView hometitle_menu3;
    private ImageView img_publish_jianli;
    private RelativeLayout work_rela1;
    private RelativeLayout work_rela2;
    private RelativeLayout work_rela3;
    private RelativeLayout work_rela4;

    /**
     * Dimmed backdrop that is shown together with whichever filter panel is open and hidden with
     * it.
     */
    private RelativeLayout background_rela;
    private TextView work_text1;
    private TextView work_text2;
    private TextView work_text3;
    private TextView work_text4;
    private XListView mainwork_xlv;
    private FindWorkAdapter findadapter;
    /**
     * Backs the list adapter, which is given this same list object, so it is cleared and appended
     * in place rather than replaced.
     */
    private List<FindWorkListResponse.FindWorkList> allWorklist = new ArrayList<>();
    /**
     * Holds only the page most recently returned by findRecruitList; its size compared with the
     * page size of 10 decides whether the load-more footer stays.
     */
    private List<FindWorkListResponse.FindWorkList> Worklist = new ArrayList<>();
    /**
     * Presenter for the posting list; its results arrive in findRecruitList.
     */
    private ResumePresenter findworklistPre;

    private ListView post_listView;
    private ListView post_listView2;
    private FirstPositionAdapter firposadapter;
    private NextPositionAdapter nextadapter;

    private RelativeLayout area_rela;
    private AreamainAdapter myAdapter;
    private ListView listView, listView2,listView3;
    private AreaSubAdapter subAdapter;
    private AreaCountyAdapter CountyAdapter;
    private ChooceWalFareAdapter waladapter;

    private RelativeLayout postion_rela;
    private RelativeLayout hopemoney_rela;
    private RelativeLayout moreemployee_rela;
    private RelativeLayout unresult_rela;

    private EditText edit_begin;
    private EditText edit_end;
    private Button filtrate_cancel;
    private Button filtrate_confirm;

    private RelativeLayout morerl_1;
    private RelativeLayout morerl_2;
    private RelativeLayout morerl_3;
    private TextView more_companytype;
    private TextView more_workexper;
    private TextView more_education;

    private TextView btn_filter;

    /**
     * Request codes for the three "more" pickers, matched in onActivityResult.
     */
    private int CHOOCE_TYPE1 = 1000;
    private int CHOOCE_TYPE2 = 2000;
    private int CHOOCE_TYPE3 = 3000;

    /**
     * Sends the application built by newapply; its reply arrives in newapplyInter.
     */
    private EnterprisePresenter addapplyPre;
    /**
     * Fetches the current user's resumes; its reply arrives in resumelist.
     */
    private ResumePresenter resumelistPre;
    /**
     * Filled by the resumelist callback and read by showTipDialog, which takes element 0 as the
     * preselected resume.
     */
    private List<ResumeListResponse> resumelist = new ArrayList<>();
    /**
     * Created anew on each showTipDialog call and dismissed by newapplyInter or the cancel button.
     */
    Dialog applyDialog;
    Dialog createDialog;
    /**
     * Index in allWorklist of the posting last tapped for applying; it is handed back to the
     * adapter after a successful apply.
     */
    private int selectpositon = -1;
    /**
     * Reset to 1 on every new search and incremented by pull-up.
     */
    private int pageNumber = 1;//页数
    /**
     * Filter values sent with each request, where -1 goes with a 不限 label. The salary pair becomes
     * 0 for an empty box once the salary panel is confirmed.
     */
    private int jobProvince = -1;
    private int jobCity = -1;
    private int jobDistrict = -1;
    private int jobType1 = -1;
    private int jobType2 = -1;
    private int workExperience = -1;
    private int startSalary = -1;
    private int endSalary = -1;
    private int highestEducation = -1;
    /**
     * Never reassigned in this class, so every request carries this string as the position name.
     */
    private String positionName = "null";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manwork);

        // Both list presenters are ResumePresenter instances. Casting this to one view interface
        // picks the constructor overload, and with it which callback receives the results.
        resumelistPre = new ResumePresenter((ResumeContract.resumelistView) this);
        addapplyPre = new EnterprisePresenter(this);
        findworklistPre = new ResumePresenter((ResumeContract.findmainRecruitListView) this);

        // The first page is requested before any view is looked up. It needs only findworklistPre,
        // so it must stay after the presenters are built.
        findworkResumeList();

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("职位列表");
        right_editbtn = (ImageView) findViewById(R.id.right_editbtn);
        right_editbtn.setOnClickListener(this);
        hometitle_menu3 = (ImageView) findViewById(R.id.hometitle_menu3);
        hometitle_menu3.setOnClickListener(this);

        img_publish_jianli = (ImageView) findViewById(R.id.img_publish_jianli);
        img_publish_jianli.setOnClickListener(this);

        work_rela1 = (RelativeLayout) findViewById(R.id.work_rela1);
        work_rela2 = (RelativeLayout) findViewById(R.id.work_rela2);
        work_rela3 = (RelativeLayout) findViewById(R.id.work_rela3);
        work_rela4 = (RelativeLayout) findViewById(R.id.work_rela4);
        work_rela1.setOnClickListener(this);
        work_rela2.setOnClickListener(this);
        work_rela3.setOnClickListener(this);
        work_rela4.setOnClickListener(this);

        background_rela = (RelativeLayout) findViewById(R.id.background_rela);

        work_text1 = (TextView) findViewById(R.id.work_text1);
        work_text2 = (TextView) findViewById(R.id.work_text2);
        work_text3 = (TextView) findViewById(R.id.work_text3);
        work_text4 = (TextView) findViewById(R.id.work_text4);

        mainwork_xlv = (XListView) findViewById(R.id.mainwork_xlv);
        // Because allWorklist is shared with the adapter, a later clear or addAll followed by
        // notifyDataSetChanged is enough to redraw.
        findadapter = new FindWorkAdapter(this, allWorklist, this);
        mainwork_xlv.setAdapter(findadapter);
        mainwork_xlv.setOverScrollMode(XListView.OVER_SCROLL_NEVER);
        mainwork_xlv.setfootView(false);
        mainwork_xlv.showHeader(true);
        mainwork_xlv.showFooter(true);
        mainwork_xlv.setIsAutoLoadMore(false);
        // Registers this activity for onHeaderTriggerd and onFooterTriggerd.
        mainwork_xlv.setCallback(this);

        mainwork_xlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Closes every filter panel so none is left open when the user returns from the
                // detail screen.
                background_rela.setVisibility(View.GONE);
                area_rela.setVisibility(View.GONE);
                postion_rela.setVisibility(View.GONE);
                hopemoney_rela.setVisibility(View.GONE);
                moreemployee_rela.setVisibility(View.GONE);

                Intent intent = new Intent(FindWorkMainActivity.this, EmployCVInfoDetailActivity.class);
                // List positions are one ahead of allWorklist, so tapping position 1 opens the
                // first posting.
                intent.putExtra("infoId", allWorklist.get(i-1).getId());
                intent.putExtra("userId", allWorklist.get(i-1).getUserId());
                startActivity(intent);
            }
        });

        edit_begin = (EditText) findViewById(R.id.edit_begin);
        edit_end = (EditText) findViewById(R.id.edit_end);
        filtrate_cancel = (Button) findViewById(R.id.filtrate_cancel);
        filtrate_confirm = (Button) findViewById(R.id.filtrate_confirm);
        filtrate_cancel.setOnClickListener(this);
        filtrate_confirm.setOnClickListener(this);

        //职位选择
        post_listView = (ListView) findViewById(R.id.post_listView);
        post_listView2 = (ListView) findViewById(R.id.post_listView2);

        // Runs before postion_rela is looked up. This works because the field is read only inside
        // the click listeners, after onCreate has finished.
        setPostRela();

        //区域选择
        area_rela = (RelativeLayout) findViewById(R.id.area_rela);
        area_rela.setOnClickListener(this);
        //职位
        postion_rela = (RelativeLayout) findViewById(R.id.postion_rela);
        //期望月薪
        hopemoney_rela = (RelativeLayout) findViewById(R.id.hopemoney_rela);
        //更多
        moreemployee_rela = (RelativeLayout) findViewById(R.id.moreemployee_rela);

        unresult_rela = (RelativeLayout) findViewById(R.id.unresult_rela);

        listView = (ListView) findViewById(R.id.listView);
        listView2 = (ListView) findViewById(R.id.listView2);
        listView3 = (ListView) findViewById(R.id.listView3);

        // Needs listView, listView2 and listView3, which the lines above assign.
        setarearela();

        morerl_1 = (RelativeLayout) findViewById(R.id.morerl_1);
        morerl_2 = (RelativeLayout) findViewById(R.id.morerl_2);
        morerl_3 = (RelativeLayout) findViewById(R.id.morerl_3);
        morerl_1.setOnClickListener(this);
        morerl_2.setOnClickListener(this);
        morerl_3.setOnClickListener(this);

        btn_filter = (TextView) findViewById(R.id.btn_filter);
        btn_filter.setOnClickListener(this);

        more_education = (TextView) findViewById(R.id.more_education);
        more_workexper = (TextView) findViewById(R.id.more_workexper);
        more_companytype = (TextView) findViewById(R.id.more_companytype);

    }

    /**
     * Builds the two-column job category picker: the first column lists NoticeUtils.allpostion and
     * the second shows the subcategories of the chosen row. Initially row 0 is highlighted and the
     * second column shows postion[0]. A pick sets jobType1 and jobType2, updates the work_text2
     * label, closes the panel and reloads from page 1.
     */
    private void setPostRela() {
        //职位类别
        firposadapter = new FirstPositionAdapter(this, NoticeUtils.allpostion);
        post_listView.setAdapter(firposadapter);

        firposadapter.setSelePosition(0);

        nextadapter = new NextPositionAdapter(FindWorkMainActivity.this, NoticeUtils.postion[0], 0);
        post_listView2.setAdapter(nextadapter);



    post_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
            // Highlights the tapped first-column row before the second column is rebuilt.
            firposadapter.setSelePosition(i);
            firposadapter.notifyDataSetChanged();

            if (i == 0) {

                // Row 0 resets both job types at once without waiting for a second-column choice,
                // so the second-column listener is removed here.
                nextadapter = new NextPositionAdapter(FindWorkMainActivity.this, NoticeUtils.postion[i], i);
                post_listView2.setAdapter(nextadapter);
                post_listView2.setOnItemClickListener(null);

                    work_text2.setText("不限");
                    postion_rela.setVisibility(View.GONE);
                    background_rela.setVisibility(View.GONE);

                    allWorklist.clear();
                    pageNumber = 1;
                    jobType1 = -1;
                    jobType2 = -1;

                    findworkResumeList();


            } else {

                // First-column rows are one ahead of the postion array because row 0 is the reset
                // entry, so row 3 shows postion[2]. The second-column listener is replaced on each
                // tap so it captures the current i.
                nextadapter = new NextPositionAdapter(FindWorkMainActivity.this, NoticeUtils.postion[i - 1], i);
                post_listView2.setAdapter(nextadapter);

                post_listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {

                        // Worked example: first-column row 3 and then second-column row 2 give
                        // jobType1 2, jobType2 1 and the label postion[2][1].
                        final int firstpo = i - 1;
                        final int nextpo = arg2;

                        // Second-column row 0 picks the whole category: jobType2 becomes -1 and
                        // the label shows the category name allpostion[firstpo].
                        if (arg2 == 0) {

                            postion_rela.setVisibility(View.GONE);
                            background_rela.setVisibility(View.GONE);

                            work_text2.setText(NoticeUtils.allpostion[firstpo]);

                            allWorklist.clear();
                            pageNumber = 1;
                            jobType1 = firstpo;
                            jobType2 = nextpo-1;

                            findworkResumeList();

                        } else {

                            background_rela.setVisibility(View.GONE);
                            postion_rela.setVisibility(View.GONE);
                            work_text2.setText(NoticeUtils.postion[firstpo][nextpo - 1]);

                            allWorklist.clear();
                            pageNumber = 1;
                            jobType1 = firstpo;
                            jobType2 = nextpo-1;

                            findworkResumeList();
                        }

                    }
                });

            }


        }
    });
    }

    /**
     * Builds the province, city and county picker in three columns. In the province column, rows 0
     * and 1 both clear the area filter. A row n from 2 up sends province index n-2, while its
     * label and city list are read at index n-1. Initially row 1 is highlighted, the city column
     * shows city[0] and the county column county[0][0]. The listeners for deeper columns are
     * re-registered on each pick so they capture the current indices.
     */
    private void setarearela() {
        //省份
         myAdapter = new AreamainAdapter(this, ProvincesUtils.province);
        myAdapter.setSelectedPosition(1);
        listView.setAdapter(myAdapter);

        subAdapter = new AreaSubAdapter(this, ProvincesUtils.city, 0);
        listView2.setAdapter(subAdapter);

        CountyAdapter = new AreaCountyAdapter(this,ProvincesUtils.county,0,0);
        listView3.setAdapter(CountyAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int location, long arg3) {

                // Rows 0 and 1 take the same path: both set the label to 不限 and clear province,
                // city and district to -1.
                if (location == 0) {
                    //不限select
                    area_rela.setVisibility(View.GONE);
                    background_rela.setVisibility(View.GONE);
                    work_text1.setText("不限");

                    allWorklist.clear();
                    pageNumber = 1;
                    jobProvince = -1;
                    jobCity = -1;
                    jobDistrict = -1;

                    findworkResumeList();

                } else if (location == 1) {
                    //全城
                    area_rela.setVisibility(View.GONE);
                    background_rela.setVisibility(View.GONE);
                    work_text1.setText("不限");

                    allWorklist.clear();
                    pageNumber = 1;
                    jobProvince = -1;
                    jobCity = -1;
                    jobDistrict = -1;

                    findworkResumeList();

                } else {
                    myAdapter.setSelectedPosition(location);
                    myAdapter.notifyDataSetInvalidated();

                    // Rebuilds the city column for the chosen province and resets the county
                    // column to its initial content, so counties from an earlier province do not
                    // stay listed.
                    subAdapter = new AreaSubAdapter(FindWorkMainActivity.this, ProvincesUtils.city, location - 1);
                    listView2.setAdapter(subAdapter);

                    CountyAdapter = new AreaCountyAdapter(FindWorkMainActivity.this,ProvincesUtils.county,0,0);
                    listView3.setAdapter(CountyAdapter);

                    listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int cityi, long arg3) {

                            if (cityi == 0) {   //点击了全部
                                background_rela.setVisibility(View.GONE);
                                area_rela.setVisibility(View.GONE);
                                // City row 0 selects the whole province. With location 3 the label
                                // is province[2] and jobProvince is 1, while city and district are
                                // cleared.
                                work_text1.setText(ProvincesUtils.province[location - 1]);

                                allWorklist.clear();
                                pageNumber = 1;
                                jobProvince = location - 2;
                                jobCity = -1;
                                jobDistrict = -1;

                                findworkResumeList();

                            } else {
                                // A third column is shown only when the city has counties besides 全部.
                                // Otherwise the city pick itself ends the selection.
                                if(ProvincesUtils.county[location - 1][cityi].length >1){
                                    subAdapter.setSelectedPosition(cityi);
                                    subAdapter.notifyDataSetInvalidated();

                                    // Loads the counties of county[location-1][cityi] into the
                                    // third column.
                                    CountyAdapter = new AreaCountyAdapter(FindWorkMainActivity.this,ProvincesUtils.county,location - 1,cityi);
                                    listView3.setAdapter(CountyAdapter);

                                    listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                        @Override
                                        public void onItemClick(AdapterView<?> arg0, View arg1, int countyi, long arg3) {

                                           // County row 0 means the whole city: the label is the
                                           // city name and jobDistrict becomes -1.
                                           if(countyi==0){
                                               background_rela.setVisibility(View.GONE);
                                               area_rela.setVisibility(View.GONE);
                                               work_text1.setText(ProvincesUtils.city[location - 1][cityi]);

                                               allWorklist.clear();
                                               pageNumber = 1;
                                               // Worked example: location 4, city row 2 and county
                                               // row 3 give jobProvince 2, jobCity 1, jobDistrict 2
                                               // and the label county[3][2][3].
                                               jobProvince = location - 2;
                                               jobCity = cityi - 1;
                                               jobDistrict = countyi-1;

                                               findworkResumeList();
                                           }else {
                                               background_rela.setVisibility(View.GONE);
                                               area_rela.setVisibility(View.GONE);
                                               work_text1.setText(ProvincesUtils.county[location-1][cityi][countyi]);

                                               allWorklist.clear();
                                               pageNumber = 1;
                                               jobProvince = location - 2;
                                               jobCity = cityi - 1;
                                               jobDistrict = countyi-1;

                                               findworkResumeList();
                                           }
                                        }
                                    });
                                }else {
                                    background_rela.setVisibility(View.GONE);
                                    area_rela.setVisibility(View.GONE);
                                    work_text1.setText(ProvincesUtils.city[location - 1][cityi]);

                                    allWorklist.clear();
                                    pageNumber = 1;
                                    // Only 北京, 上海, 天津 and 重庆 list districts here; resumes store
                                    // those as city 0 with the row as district.
                                    jobProvince = location - 2;
                                    // Worked example: city row 3 with no county list sends jobCity
                                    // 0 and jobDistrict 2.
                                    jobCity = 0;
                                    jobDistrict = cityi - 1;

                                    findworkResumeList();
                                }

                            }


                        }

                    });

                }

            }
        });
    }

    /**
     * 职位最新信息列表
     */
    public void findworkResumeList() {
        // Sends every filter field with pageNumber and a fixed page size of 10. The reply goes to
        // findRecruitList, which appends it, so callers empty allWorklist first when starting
        // over.
        findworklistPre.findRecruitLists(jobProvince,highestEducation,positionName,jobCity,jobDistrict,jobType1,jobType2,workExperience,startSalary,endSalary,pageNumber,10);
    }

    /**
     * Shown by resumelist when the user has no resumes. The confirm button opens
     * PublishFindJobsActivity, both buttons dismiss the dialog, and a new Dialog is built on each
     * call.
     */
    private void setcreateDialog() {
        createDialog = new Dialog(FindWorkMainActivity.this, R.style.Dialog);
        View view = LayoutInflater.from(FindWorkMainActivity.this).inflate(
                R.layout.head_delete_dialog, null);
        createDialog.setContentView(view);
        TextView autoupdate_ok = (TextView) view.findViewById(R.id.autoupdate_ok);
        autoupdate_ok.setText("去创建");
        TextView autoupdate_cancel = (TextView) view.findViewById(R.id.autoupdate_cancel);
        autoupdate_cancel.setText("取消");
        TextView tv_deletetext = (TextView) view.findViewById(R.id.autoupdate_text);
        tv_deletetext.setText("您尚未创建简历，立即去创建吗？");
        tv_deletetext.setGravity(Gravity.CENTER);
        autoupdate_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(FindWorkMainActivity.this, PublishFindJobsActivity.class);
                startActivity(intent);
                createDialog.dismiss();
            }
        });

        autoupdate_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                createDialog.dismiss();
            }
        });
        createDialog.show();
    }

    /**
     * Builds the resume chooser from resumelist. It preselects row 0 and sets resumeId to that
     * row's id, so confirming without a tap applies with the first resume. Each tap updates
     * resumeId and the checked row, and confirm calls newapply with the recruitId stored by
     * onclick.
     */
    private void showTipDialog() {
        applyDialog = new Dialog(FindWorkMainActivity.this, R.style.Dialog);
        View view = LayoutInflater.from(FindWorkMainActivity.this).inflate(
                R.layout.apply_listdialog, null);
        applyDialog.setContentView(view);
        TextView autoupdate_ok = (TextView) view.findViewById(R.id.autoupdate_ok);
        autoupdate_ok.setText("立即申请");
        TextView autoupdate_cancel = (TextView) view.findViewById(R.id.autoupdate_cancel);
        autoupdate_cancel.setText("取消");
        TextView tv_deletetext = (TextView) view.findViewById(R.id.autoupdate_text);
        tv_deletetext.setText("请选择要申请的简历");
        MyListview mListDialog = (MyListview) view.findViewById(R.id.list_dialog);
        final ApplydailogAdapter adapters = new ApplydailogAdapter(this, resumelist);
        adapters.selectPosition(0);
        // Requires resumelist to be non-empty; the resumelist callback calls this method only when
        // the reply has at least one entry.
        resumeId = resumelist.get(0).getId();
        mListDialog.setAdapter(adapters);

        mListDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int i, long arg3) {

                resumeId = resumelist.get(i).getId();
                adapters.selectPosition(i);
                adapters.notifyDataSetChanged();
            }
        });
        tv_deletetext.setGravity(Gravity.CENTER);
        autoupdate_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The dialog stays open here; newapplyInter closes it once the reply arrives.
                newapply(resumeId, recruitId);
            }
        });

        autoupdate_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                applyDialog.dismiss();
            }
        });
        applyDialog.show();
    }

    /**
     * resumeId is set by showTipDialog and recruitId by onclick; both are read when the apply
     * button is confirmed.
     */
    long resumeId;
    long recruitId;
    /**
     * Set by onclick from the tapped posting and sent as companyId.
     */
    private long companyid;

    public void findResumeList() {
        // Fetches the first 10 resumes of the current user. The reply arrives in resumelist, which
        // opens one of the two dialogs.
        resumelistPre.ResumeList(SharedPreferencesControl.getInstance().getUserId2(), 1, 10);
    }

    public void newapply(long resumeId, long recruitId) {

        // Builds the request body from the user id, the chosen resume, the posting and its
        // company. A JSONException from put is only printed, and the object is then sent with
        // whatever fields were added.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("resumeId", resumeId);
            object.put("recruitId", recruitId);
            object.put("companyId", companyid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        addapplyPre.AddApply(object);
    }

    @Override
    public void onClick(View view) {
        // Each tab case (work_rela1 to work_rela4) toggles its own panel. If the panel is hidden,
        // it and the backdrop are shown and the other three panels are hidden; if it is visible,
        // it and the backdrop are hidden.
        switch (view.getId()) {
            case R.id.right_editbtn: //申请记录

                // Closes any open panel before leaving for the applications list.
                background_rela.setVisibility(View.GONE);
                area_rela.setVisibility(View.GONE);
                postion_rela.setVisibility(View.GONE);
                hopemoney_rela.setVisibility(View.GONE);
                moreemployee_rela.setVisibility(View.GONE);

                Intent intent = new Intent(FindWorkMainActivity.this, MyApplyJobsActivity.class);
                startActivity(intent);
                break;
            case R.id.hometitle_fanhui://返回
                finish();
                break;
            case R.id.hometitle_menu3://搜索
                background_rela.setVisibility(View.GONE);
                area_rela.setVisibility(View.GONE);
                postion_rela.setVisibility(View.GONE);
                hopemoney_rela.setVisibility(View.GONE);
                moreemployee_rela.setVisibility(View.GONE);

                startActivity(new Intent(FindWorkMainActivity.this, Search_FindworkActivity.class));
                break;
            case R.id.img_publish_jianli://发布简历
                Intent intents = new Intent(FindWorkMainActivity.this, PublishFindJobsActivity.class);
                startActivity(intents);
                background_rela.setVisibility(View.GONE);
                area_rela.setVisibility(View.GONE);
                postion_rela.setVisibility(View.GONE);
                hopemoney_rela.setVisibility(View.GONE);
                moreemployee_rela.setVisibility(View.GONE);
                break;
            case R.id.work_rela1://区域select
                if (area_rela.getVisibility() == View.GONE) {
                    background_rela.setVisibility(View.VISIBLE);
                    area_rela.setVisibility(View.VISIBLE);
                    postion_rela.setVisibility(View.GONE);
                    hopemoney_rela.setVisibility(View.GONE);
                    moreemployee_rela.setVisibility(View.GONE);
                } else if (area_rela.getVisibility() == View.VISIBLE) {
                    area_rela.setVisibility(View.GONE);
                    background_rela.setVisibility(View.GONE);
                }
                break;
            case R.id.work_rela2://职位select
                if (postion_rela.getVisibility() == View.GONE) {
                    background_rela.setVisibility(View.VISIBLE);
                    postion_rela.setVisibility(View.VISIBLE);
                    area_rela.setVisibility(View.GONE);
                    hopemoney_rela.setVisibility(View.GONE);
                    moreemployee_rela.setVisibility(View.GONE);
                } else if (postion_rela.getVisibility() == View.VISIBLE) {
                    postion_rela.setVisibility(View.GONE);
                    background_rela.setVisibility(View.GONE);
                }
                break;
            case R.id.work_rela3:  //期望月薪select
                if (hopemoney_rela.getVisibility() == View.GONE) {
                    background_rela.setVisibility(View.VISIBLE);
                    hopemoney_rela.setVisibility(View.VISIBLE);
                    area_rela.setVisibility(View.GONE);
                    postion_rela.setVisibility(View.GONE);
                    moreemployee_rela.setVisibility(View.GONE);
                } else if (hopemoney_rela.getVisibility() == View.VISIBLE) {
                    hopemoney_rela.setVisibility(View.GONE);
                    background_rela.setVisibility(View.GONE);
                }
                break;
            case R.id.filtrate_cancel://月薪清除
                // Clears only the two boxes; startSalary and endSalary keep their values until
                // confirm.
                edit_begin.setText("");
                edit_end.setText("");
                break;
            case R.id.filtrate_confirm://确定
                // allWorklist is emptied and the panel is closed before the range is checked.
                allWorklist.clear();
                hopemoney_rela.setVisibility(View.GONE);
                background_rela.setVisibility(View.GONE);
                System.out.println("-----edit------"+edit_begin.length()+"/"+edit_end.length());

                    // An empty box becomes 0. Integer.parseInt throws NumberFormatException for
                    // text it cannot parse, and nothing here catches it.
                    if (edit_begin.length()==0){
                        startSalary = 0;
                    }else{
                        startSalary = Integer.parseInt(edit_begin.getText().toString());
                    }

                    if (edit_end.length() == 0){
                        endSalary = 0;
                    }else{
                        endSalary = Integer.parseInt(edit_end.getText().toString());
                    }
                    // Worked example: start 3000 with an empty end box gives endSalary 0, so 3000
                    // > 0 shows the toast and no request is sent. An empty start box with end 5000
                    // sends the range 0 to 5000.
                    if (startSalary > endSalary) {
                        ToastUtil.showToast2("最小价格不能大于最大价格");
                    } else {
                        pageNumber=1;
                        findworkResumeList();
                        // After the request is made, a new adapter is bound over the same
                        // allWorklist.
                        findadapter = new FindWorkAdapter(this, allWorklist, this);
                        mainwork_xlv.setAdapter(findadapter);

                    }


                break;
            case R.id.work_rela4://更多 select
                if (moreemployee_rela.getVisibility() == View.GONE) {
                    background_rela.setVisibility(View.VISIBLE);
                    moreemployee_rela.setVisibility(View.VISIBLE);
                    area_rela.setVisibility(View.GONE);
                    postion_rela.setVisibility(View.GONE);
                    hopemoney_rela.setVisibility(View.GONE);
                } else if (moreemployee_rela.getVisibility() == View.VISIBLE) {
                    moreemployee_rela.setVisibility(View.GONE);
                    background_rela.setVisibility(View.GONE);
                }
                break;
            // Each "more" picker returns through onActivityResult with the request code set here.
            // The choice is only stored there; btn_filter sends the request.
            case R.id.morerl_1://公司行业
                Intent intent1 = new Intent(FindWorkMainActivity.this, FindworkMoreChooceActivity.class);
                intent1.putExtra("choocepos", 1);
                intent1.putExtra("choocename", "公司行业");
                startActivityForResult(intent1, CHOOCE_TYPE1);
                break;
            case R.id.morerl_2://工作经验
                Intent intent2 = new Intent(FindWorkMainActivity.this, FindworkMoreChooceActivity.class);
                intent2.putExtra("choocepos", 2);
                intent2.putExtra("choocename", "工作经验");
                startActivityForResult(intent2, CHOOCE_TYPE2);
                break;
            case R.id.morerl_3: //学历要求
                Intent intent3 = new Intent(FindWorkMainActivity.this, FindworkMoreChooceActivity.class);
                intent3.putExtra("choocepos", 3);
                intent3.putExtra("choocename", "学历要求");
                startActivityForResult(intent3, CHOOCE_TYPE3);
                break;
            // Sends one request with all stored filters, including those picked in the "more"
            // panel.
            case R.id.btn_filter: //确定btn
                moreemployee_rela.setVisibility(View.GONE);
                background_rela.setVisibility(View.GONE);
                allWorklist.clear();
                pageNumber=1;
                findworkResumeList();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 is accepted, so any other result leaves the filter unchanged. The
        // chosen industry index goes into jobType1, the same field the position picker sets, so
        // whichever is picked last is sent. Passing the current value as the default keeps it if
        // the extra is missing.
        if (requestCode == CHOOCE_TYPE1 && resultCode == 2) {
            jobType1 = data.getIntExtra("choocepositions", jobType1);
            if (jobType1 == -1) {
                more_companytype.setText("不限");
            } else {
                more_companytype.setText(NoticeUtils.industry[jobType1]);
            }
        }

        if (requestCode == CHOOCE_TYPE2 && resultCode == 2) {
            // The returned index is shifted up by one before it is stored and labelled. A returned
            // 0 becomes workExperience 1 and shows workexperience[1], while -1 is stored as is.
            int intExtra = data.getIntExtra("choocepositions", workExperience);
            if (intExtra == -1) {
                more_workexper.setText("不限");
                workExperience = intExtra;
            } else {
                workExperience = intExtra + 1;
                more_workexper.setText(NoticeUtils.workexperience[workExperience]);
            }
        }

        if (requestCode == CHOOCE_TYPE3 && resultCode == 2) {
            // Stored and labelled without a shift; -1 shows 不限.
            highestEducation = data.getIntExtra("choocepositions", highestEducation);
            if (highestEducation == -1) {
                more_education.setText("不限");
            } else {
                more_education.setText(NoticeUtils.education[highestEducation]);
            }
        }
    }

    /**
     * Single-choice list of the user's resumes for the apply dialog, showing each position name
     * with a check box; selectpos -1 means none is checked. It keeps the list it is given, so the
     * dialog's tap handler, which reads resumelist by index, sees the same rows.
     */
    class ApplydailogAdapter extends BaseAdapter {

        private Context context;
        private List<ResumeListResponse> recordlist;
        private int selectpos = -1;

        public ApplydailogAdapter(Context context, List<ResumeListResponse> recordlist) {
            this.context = context;
            this.recordlist = recordlist;
        }

        /**
         * Stores the checked row and redraws the list.
         */
        private void selectPosition(int pos) {
            selectpos = pos;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return recordlist.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are read directly from recordlist in getView and in the dialog listener, so
            // this method and getItemId return fixed values.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only new rows and reuses the ViewHolder stored as the tag of a recycled
            // row.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.applydialog_item, null);
                holder = new ViewHolder();
                holder.apply_rela = (RelativeLayout) convertView.findViewById(R.id.apply_rela);
                holder.public_hint1 = (TextView) convertView.findViewById(R.id.public_hint1);
                holder.public_select1 = (CheckBox) convertView.findViewById(R.id.public_select1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.public_hint1.setText(recordlist.get(position).getPositionName());
            recordlist.get(position).getDefaultResume();
            // The check box is set in both branches because a recycled row may still carry an
            // earlier check state.
            if (selectpos == position) {
                holder.public_select1.setChecked(true);
            } else {
                holder.public_select1.setChecked(false);
            }
            return convertView;
        }

        private class ViewHolder {
            RelativeLayout apply_rela;
            TextView public_hint1;
            CheckBox public_select1;
        }
    }


    private final static int BACK_PUBLISHJIANLI = 100;


    /**
     * Handler() binds to the calling thread's looper, so the reload runs on the UI thread 2000 ms
     * after the pull.
     */
    @Override
    public void onHeaderTriggerd() {
        //延迟加载
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Restarts from page 1. notifyDataSetChanged redraws the emptied list, and the new
                // rows appear when findRecruitList appends them.
                allWorklist.clear();
                pageNumber=1;//页数
                findworkResumeList();
                findadapter.notifyDataSetChanged();
                mainwork_xlv.headerFinished();
            }
        }, 2000);
    }


    /**
     * Same two-second delay as the header refresh, applied to fetching the next page.
     */
    @Override
    public void onFooterTriggerd() {
        //延迟加载
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Moves to the next page. Worklist here is the page findRecruitList stored last,
                // and a size under 10 hides the footer.
                pageNumber++;
                findworkResumeList();
                if (Worklist.size()<10){
                    mainwork_xlv.showFooter(false);
                }
                mainwork_xlv.footerFinished();
            }
        }, 2000);
    }

    /**
     * Called by FindWorkAdapter's apply button with an index into allWorklist. It stores the
     * posting id, its company and the index, then fetches resumes, which starts the dialog chain.
     */
    @Override
    public void onclick(int position) {
        //点击申请
        recruitId = allWorklist.get(position).getId();
        companyid = allWorklist.get(position).getCompanyId();
        selectpositon = position;
        findResumeList();
    }

    /**
     * Ignores a null reply. Otherwise it keeps the page in Worklist and appends it to allWorklist;
     * if the combined list is empty, the no-result view replaces the list. The footer stays only
     * when the page held a full 10 items, so a page of 4 hides it.
     */
    @Override
    public void findRecruitList(List<FindWorkListResponse.FindWorkList> recruitbeans) {
        if (recruitbeans != null) {
            Worklist = recruitbeans;
            allWorklist.addAll(recruitbeans);
            if (allWorklist.size() > 0) {
                mainwork_xlv.setVisibility(View.VISIBLE);
                unresult_rela.setVisibility(View.GONE);
                if (Worklist.size()<10){
                    mainwork_xlv.showFooter(false);
                } else {
                    mainwork_xlv.showFooter(true);
                }
                findadapter.notifyDataSetChanged();
                mainwork_xlv.setfootView(true);
            } else {
                unresult_rela.setVisibility(View.VISIBLE);
                mainwork_xlv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reached only after showTipDialog has created applyDialog. It closes the dialog, shows the
     * success toast and asks the adapter to mark the row saved in selectpositon.
     */
    @Override
    public void newapplyInter(UseredBackBean back) {
        applyDialog.dismiss();
        ToastUtil.showToast("申请成功");
        findadapter.selectbackground(selectpositon);
    }

    /**
     * A non-empty reply is stored and opens the chooser; an empty one opens the create-resume
     * prompt.
     */
    @Override
    public void resumelist(List<ResumeListResponse> allbeans) {
        if (allbeans.size()>0){
            resumelist=allbeans;
            showTipDialog();
        }else {
            setcreateDialog();
        }
    }
}
