/*
 * Shows one job posting and its company, and lets a visitor apply to it with one of their resumes
 * or lets the poster edit it. onCreate reads the posting and poster ids from the intent and
 * requests the job detail. The job callback fills the job views, logs a view and then requests the
 * company detail, whose callback fills the company views. Applying runs through three calls in
 * order: fetch the user's resumes, pick one in a dialog, then send the application. The company id
 * and resume id held in fields link these steps.
 */
package com.eltetia.cloud.ui.activity.notice.findtalents;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.CompanyDetailResponse;
import com.eltetia.cloud.http.bean.EmployDetailResponse;
import com.eltetia.cloud.http.bean.ResumeListResponse;
import com.eltetia.cloud.ui.activity.notice.applyjobs.PublishFindJobsActivity;
import com.eltetia.cloud.ui.presenter.EnterprisePresenter;
import com.eltetia.cloud.ui.presenter.NoticePresenter;
import com.eltetia.cloud.ui.presenter.ResumePresenter;
import com.eltetia.cloud.ui.presenter.contract.EnterpriseContract;
import com.eltetia.cloud.ui.presenter.contract.NoticeContract;
import com.eltetia.cloud.ui.presenter.contract.ResumeContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.MyListview;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.dialog.CommonNotitleOneBtnDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements four presenter view contracts, so each presenter built in onCreate sends its result
 * back to the matching callback on this activity.
 */
public class EmployCVInfoDetailActivity extends BaseActivity implements View.OnClickListener, EnterpriseContract.detailEmployView, EnterpriseContract.detailEnterprView, EnterpriseContract.newapplyView, ResumeContract.resumelistView {

    private MyGridView detail_welfaregrid;
    private List<String> welfarelist;
    private TextView employpost_name, employpost_salary, employpost_update, employpost_visit, employpost_apply;
    private TextView employdetail_workarea, employdetail_workask;
    private TextView employdetail_companyinfo;
    private ResumePresenter resumelistPre;
    private EnterprisePresenter detailEmployPre, companydetailPre;
    private EmployDetailResponse employdetail;
    private CompanyDetailResponse companydetail;
    private TextView employdetail_companyarea, employdetail_companyscale, employdetail_companytype, employdetail_companynature, employdetail_companyname;
    /**
     * Id of the job posting, read from the intent; it is sent for the job detail, the edit screen
     * and the application.
     */
    private long infoId;
    /**
     * Id of the user who posted the job; onCreate compares it with the signed-in user to choose
     * owner or visitor controls.
     */
    private long userId;
    private TextView hometitle_fanhui, hometitle_name;
    private TextView employpost_type, employpost_require;
    private TextView employpost_edit, employpost_edit2;
    private LinearLayout info_bottom_view;
    private WelfareAdapter adapter;
    /**
     * Built again on each showTipDialog call; newapplyInter dismisses it, which only works once
     * the dialog has been shown.
     */
    Dialog applyDialog;
    /**
     * Resume chosen in the apply dialog; it is set to the first resume when the dialog opens and
     * changed by row taps.
     */
    long resumeId;
    /**
     * Stays zero until detailEmployInter copies it from the job detail, so the edit buttons and
     * application send zero if used before then.
     */
    long companyid;
    private TextView text_missdetail2;
    private LinearLayout ll_apply;
    private EnterprisePresenter addapplyPre;
    /**
     * Request code for the company editor; onActivityResult matches on it to reload the company
     * block.
     */
    private int EDIT_COMPANYINFO=1000;
    private List<ResumeListResponse>resumelist=new ArrayList<>();
    private int pageNumber=0;
    /**
     * Set from the company detail and passed to the job editor, so it is null if the company reply
     * has not arrived.
     */
    String corporateName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employdetail);
        resumelistPre = new ResumePresenter(this);
        addapplyPre = new EnterprisePresenter((EnterpriseContract.newapplyView) this);
        companydetailPre = new EnterprisePresenter((EnterpriseContract.detailEnterprView) this);
        detailEmployPre = new EnterprisePresenter((EnterpriseContract.detailEmployView) this);
        welfarelist = new ArrayList<>();
        employdetail = new EmployDetailResponse();
        companydetail = new CompanyDetailResponse();
        // The field is still zero here, so zero is the fallback when the extra is missing.
        infoId = getIntent().getLongExtra("infoId", infoId);
        userId = getIntent().getLongExtra("userId", userId);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("职位详情");
        employpost_name = (TextView) findViewById(R.id.employpost_name);
        employpost_salary = (TextView) findViewById(R.id.employpost_salary);
        employpost_update = (TextView) findViewById(R.id.employpost_update);
        employpost_visit = (TextView) findViewById(R.id.employpost_visit);
        employpost_apply = (TextView) findViewById(R.id.employpost_apply);
        employpost_type = (TextView) findViewById(R.id.employpost_type);
        employpost_require = (TextView) findViewById(R.id.employpost_require);

        employdetail_workarea = (TextView) findViewById(R.id.employdetail_workarea);
        employdetail_workask = (TextView) findViewById(R.id.employdetail_workask);

        detail_welfaregrid = (MyGridView) findViewById(R.id.detail_welfaregrid);

        employdetail_companyname = (TextView) findViewById(R.id.employdetail_companyname);
        employdetail_companytype = (TextView) findViewById(R.id.employdetail_companytype);
        employdetail_companyscale = (TextView) findViewById(R.id.employdetail_companyscale);
        employdetail_companynature = (TextView) findViewById(R.id.employdetail_companynature);
        employdetail_companyarea = (TextView) findViewById(R.id.employdetail_companyarea);
        employdetail_companyinfo = (TextView) findViewById(R.id.employdetail_companyinfo);
        // The job request goes out here, after every view that detailEmployInter writes to has
        // been found.
        recruitDetails(infoId);
        employpost_edit = (TextView) findViewById(R.id.employpost_edit);
        employpost_edit.setOnClickListener(this);

        employpost_edit2 = (TextView) findViewById(R.id.employpost_edit2);
        employpost_edit2.setOnClickListener(this);

        info_bottom_view = (LinearLayout) findViewById(R.id.info_bottom_view);

        ll_apply = (LinearLayout) findViewById(R.id.ll_apply);
        ll_apply.setOnClickListener(this);
        text_missdetail2 = (TextView) findViewById(R.id.text_missdetail2);
        // The owner of the posting sees both edit buttons and no apply bar; anyone else sees the
        // reverse.
        if (userId != SharedPreferencesControl.getInstance().getUserId2()) {
            employpost_edit.setVisibility(View.GONE);
            employpost_edit2.setVisibility(View.GONE);
            info_bottom_view.setVisibility(View.VISIBLE);
        } else {
            employpost_edit.setVisibility(View.VISIBLE);
            employpost_edit2.setVisibility(View.VISIBLE);
            info_bottom_view.setVisibility(View.GONE);
        }
    }

    /**
     * Only starts the request; the result comes back in detailEmployInter.
     */
    public void recruitDetails(long infoId) {
        detailEmployPre.EmployDetail(infoId);
    }

    /**
     * Also called from onActivityResult to reload the company block after an edit.
     */
    public void Detailsenterprise(long companyid) {
        companydetailPre.EnterpriseDetail(companyid);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            // Opens the job editor in edit mode with the posting, company id and company name; it
            // is started without a result, so this screen does not reload the job afterwards.
            case R.id.employpost_edit:
                Intent ii = new Intent(this, PublishEmploymentActivity.class);
                ii.putExtra("infoId", infoId);
                ii.putExtra("addType", 1);
                ii.putExtra("companyId", companyid);
                ii.putExtra("corporateName",corporateName);
                startActivity(ii);
                break;
            // Opens the company editor with startActivityForResult so the company block can be
            // reloaded when it returns.
            case R.id.employpost_edit2:
                Intent intent = new Intent(this, PublishCompanyInfoActivitiy.class);
                intent.putExtra("infoId", companyid);
                intent.putExtra("addType", 1);
                intent.putExtra("inputType", 2);
                startActivityForResult(intent,EDIT_COMPANYINFO);
                break;
            // Applying starts with a resume lookup, and the resumelist callback decides which
            // dialog appears.
            case R.id.ll_apply:
                findResumeList();
                break;
        }
    }

    /**
     * Shown when the user has no resumes; confirming opens the resume publishing screen and closes
     * the dialog, and cancelling only closes it.
     */
    private void setcreateDialog() {
        final CommonNotitleDialog createDialog=new CommonNotitleDialog(this);
        createDialog.setvisibility(true);
        createDialog.setcontexttxt("您尚未创建简历，立即去创建吗？");
        createDialog.setBtnok("去创建");
        createDialog.setBtncancel("取消");
        createDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii = new Intent(EmployCVInfoDetailActivity.this, PublishFindJobsActivity.class);
                startActivity(ii);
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
     * Needs a non-empty resumelist, since it reads element 0; the resumelist callback only calls
     * it in that case. The first resume is selected and stored in resumeId, so confirming without
     * a tap applies with it. A tap on row i moves both the checkmark and resumeId to that resume.
     * Confirming sends the application but leaves the dialog open; newapplyInter closes it on
     * success.
     */
    private void showTipDialog() {
        applyDialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.apply_listdialog, null);
        applyDialog.setContentView(view);
        TextView okButton = (TextView) view.findViewById(R.id.autoupdate_ok);
        okButton.setText("立即申请");
        TextView cancelButton = (TextView) view.findViewById(R.id.autoupdate_cancel);
        cancelButton.setText("取消");
        TextView updateTextView = (TextView) view.findViewById(R.id.autoupdate_text);
        updateTextView.setText("请选择要申请的简历");
        MyListview list = (MyListview) view.findViewById(R.id.list_dialog);
        final ApplydailogAdapter adapters = new ApplydailogAdapter(this, resumelist);
        adapters.selectPosition(0);
        resumeId = resumelist.get(0).getId();
        list.setAdapter(adapters);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                resumeId = resumelist.get(i).getId();
                adapters.selectPosition(i);
                adapters.notifyDataSetChanged();
            }
        });
        updateTextView.setGravity(Gravity.CENTER);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newapply(resumeId, infoId);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyDialog.dismiss();
            }
        });
        applyDialog.show();
    }

    /**
     * Asks for page 1 with page size 10 of the signed-in user's resumes, so the dialog lists at
     * most that first page.
     */
    public void findResumeList() {
        resumelistPre.ResumeList(SharedPreferencesControl.getInstance().getUserId2(), 1, 10);
    }

    /**
     * Builds the application body from the signed-in user, the chosen resume, this posting and
     * companyid, which is still zero if the job detail has not loaded.
     */
    public void newapply(long resumeId, long recruitId) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            params.put("resumeId", resumeId);
            params.put("recruitId", recruitId);
            params.put("companyId", companyid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addapplyPre.AddApply(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the company editor returns result code 10000; other codes, including a
        // cancel, leave the old company data shown.
        if (EDIT_COMPANYINFO==requestCode){
            if (resultCode==10000){
                Detailsenterprise(companyid);
            }
        }
    }

    /**
     * After a successful application the apply bar gets its applied label and background and stops
     * taking clicks, so the same posting cannot be sent twice from this screen.
     */
    @Override
    public void newapplyInter(UseredBackBean bean) {
        applyDialog.dismiss();
        ToastUtil.showToast("申请成功");
        text_missdetail2.setText("已申请");
        ll_apply.setBackgroundResource(R.drawable.apply_background_shape);
        ll_apply.setClickable(false);
    }

    /**
     * An empty list leads to the create-resume prompt. Otherwise the list replaces the field that
     * the apply dialog and its adapter read.
     */
    @Override
    public void resumelist(List<ResumeListResponse> data) {
        if (data.size() > 0) {
            resumelist = data;
            showTipDialog();
        } else {
            setcreateDialog();
        }
    }

    /**
     * Shown when the posting cannot be loaded; its only way out is the button, which closes this
     * activity. The width is set to 290 dp after show(), outside touches are ignored and
     * keylistener swallows Back.
     */
    private void nocontentdialog(){
        final CommonNotitleOneBtnDialog dialog=new CommonNotitleOneBtnDialog(this);
        dialog.setmaintxt("您将要查看的内容已被主人删除！");
        dialog.setbtntxt("确定");
        dialog.setRelashow(true);
        dialog.setOnlistner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.show();
        WindowManager.LayoutParams params = dialog
                .getWindow().getAttributes();
        params.width = Common.dip2px(this, 290);
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(keylistener);
    }

    /**
     * A null bean, or one with no refresh time, counts as a deleted posting and opens the
     * missing-content dialog instead of filling the views.
     */
    @Override
    public void detailEmployInter(EmployDetailResponse bean) {
        if (bean==null||bean.getRefreshTime()==null){
            nocontentdialog();
            return;
        }
        employdetail=bean;
        // Logs a view of this posting through a presenter whose callback does nothing with the
        // result.
        new NoticePresenter((NoticeContract.Addlooks) () -> { }).LookNotice(infoId, bean.getPositionName(), 8);//浏览记录
        companyid=bean.getCompanyId();
        // The company request goes out only after the job detail arrives, because the company id
        // comes from it.
        Detailsenterprise(employdetail.getCompanyId());
        employpost_name.setText(employdetail.getPositionName());
        int startSalary = employdetail.getStartSalary();
        int endSalary = employdetail.getEndSalary();
        // Zero for both bounds shows a fixed label, 0 to 1000 shows "1000" with a per-month "or
        // below" suffix, 100000 to 0 shows "100000" with an "or above" suffix, and any other pair
        // shows a range such as "3000-5000" per month.
        if ((startSalary == 0) && (endSalary == 0)) {
            employpost_salary.setText("保密");
        }else if (startSalary == 0 && endSalary == 1000) {
            employpost_salary.setText(endSalary+"元/月以下");
        } else if (startSalary == 100000 && endSalary == 0) {
            employpost_salary.setText(startSalary+"元/月以上");
        } else {
            employpost_salary.setText(startSalary+"-"+endSalary+"元/月");
        }
        // Re-formats the refresh timestamp to keep only its date part; if parsing fails the update
        // label keeps its layout text.
        SimpleDateFormat from = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat to = new SimpleDateFormat("yyyy-MM-dd");
        try {
            String format = to.format(from.parse(employdetail.getRefreshTime()));
            employpost_update.setText("更新："+format);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        employpost_visit.setText("浏览："+employdetail.getBrowseAmount()+"人");
        employpost_apply.setText("申请："+employdetail.getDeliveryNumber()+"人");
        employdetail_workask.setText(employdetail.getRequirements());
        // Both position type fields are used as indexes into a two-level label table, first level
        // then second.
        employpost_type.setText("职位类型：" + NoticeUtils.postion[employdetail.getPositionType1()][employdetail.getPositionType2()]);
        // Working life is shifted by one before indexing, so a value of -1 reads entry 0 and 0
        // reads entry 1; headcount and education are used as they are.
        employpost_require.setText("要求：" + employdetail.getTotal() + "人" + "/" + NoticeUtils.workexperience[employdetail.getWorkingLife() + 1] + "/" + NoticeUtils.education[employdetail.getEducational()]);
        String areaToString = Common.formatNumToAddress2(employdetail.getJobProvince(), employdetail.getJobCity(), employdetail.getJobDistrict());
        // Shared static area value; the company callback writes it again afterwards, so the
        // company area replaces the job area there.
        ChatglobalDef.area = areaToString;
        employdetail_workarea.setText(areaToString + employdetail.getAddress());
        // An empty welfare string leaves the grid without an adapter. A value such as
        // "Bonus,Meals" splits into two grid cells, and a value with no comma becomes one cell.
        if (employdetail.getWelfare().length() > 0) {
            String[] split;
            if (employdetail.getWelfare().contains(",")){
                 split = employdetail.getWelfare().split(",");
                for (String strings:split){
                    welfarelist.add(strings);
            }
            }else{
                welfarelist.add(employdetail.getWelfare());
            }
            adapter = new WelfareAdapter(welfarelist);
            detail_welfaregrid.setAdapter(adapter);
        }
    }


    /**
     * Fills the company block from the reply; a null reply clears the held company detail but
     * leaves the views and corporateName as they were. Industry, size and nature codes are used
     * directly as label-table indexes.
     */
    @Override
    public void detailEnterprInter(CompanyDetailResponse bean) {
        companydetail = bean;
        if (bean!=null){
            corporateName=bean.getCorporateName();
            employdetail_companyname.setText(companydetail.getCorporateName());
            employdetail_companytype.setText(NoticeUtils.industry[companydetail.getIndustry()]);
            employdetail_companyscale.setText(NoticeUtils.companysize[companydetail.getCompanySize()]);
            employdetail_companynature.setText(NoticeUtils.companynature[companydetail.getCompanyNature()]);
            employdetail_companyinfo.setText(companydetail.getCompanypProfile());
            String areaToString = Common.formatNumToAddress2(companydetail.getJobProvince(), companydetail.getJobCity(), companydetail.getJobDistrict());
            ChatglobalDef.area = areaToString;
            employdetail_companyarea.setText(areaToString);
        }
    }

    // Swallows the back key so the dialog cannot be dismissed with it
    DialogInterface.OnKeyListener keylistener=new DialogInterface.OnKeyListener() {
        // Only the first Back event is consumed; auto-repeat events from a held key return false
        // and go on to the default handling.
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    /**
     * Fills the welfare grid with one text cell per entry; it reads the list it is given directly,
     * so later changes to that list appear on the next redraw.
     */
    class WelfareAdapter extends BaseAdapter {
        private List<String> welfarelist;
        private int posTag;

        public WelfareAdapter(List<String> welfarelist) {
            this.welfarelist = welfarelist;
        }

        /**
         * The count comes from the list; getItem and getItemId return placeholders, so everything
         * the grid shows comes from getView.
         */
        @Override
        public int getCount() {
            return welfarelist.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Stores a position and redraws, but getView never reads posTag, so the cells look the
         * same afterwards.
         */
        public void selectpositions(int pos) {
            posTag = pos;
            notifyDataSetChanged();
        }

        /**
         * Recycled cells reuse their stored holder, and the text is reset on every call so a
         * reused cell never shows an old entry.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(EmployCVInfoDetailActivity.this).inflate(R.layout.user_light_item, null);
                holder = new ViewHolder();
                holder.chooce_checkbox = (TextView) view.findViewById(R.id.chooce_checkbox);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.chooce_checkbox.setText(welfarelist.get(i));
            return view;
        }


        public class ViewHolder {
            TextView chooce_checkbox;
        }
    }

    /**
     * Lists resumes in the apply dialog with one check box per row; only the row at selectpos is
     * checked.
     */
    class ApplydailogAdapter extends BaseAdapter {
        private Context context;
        private List<ResumeListResponse> recordlist;
        /**
         * Starts at -1 so no row is checked until selectPosition sets one; showTipDialog sets row
         * 0 at once.
         */
        private int selectpos = -1;

        public ApplydailogAdapter(Context context, List<ResumeListResponse> recordlist) {
            this.context = context;
            this.recordlist = recordlist;
        }

        /**
         * Redraws every row so the check moves from the old row to the new one.
         */
        private void selectPosition(int position) {
            selectpos = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return recordlist.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Each row shows the resume's position name. The checked state is set on every call, never
         * kept, because recycled row views would otherwise show an old row's check.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.applydialog_item, null);
                holder = new ViewHolder();
                holder.apply_rela = (RelativeLayout) view.findViewById(R.id.apply_rela);
                holder.public_hint1 = (TextView) view.findViewById(R.id.public_hint1);
                holder.public_select1 = (CheckBox) view.findViewById(R.id.public_select1);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.public_hint1.setText(recordlist.get(i).getPositionName());
            recordlist.get(i).getDefaultResume();
            if (selectpos == i) {
                holder.public_select1.setChecked(true);
            } else {
                holder.public_select1.setChecked(false);
            }
            return view;
        }

        private class ViewHolder {
            RelativeLayout apply_rela;
            TextView public_hint1;
            CheckBox public_select1;
        }
    }


}
