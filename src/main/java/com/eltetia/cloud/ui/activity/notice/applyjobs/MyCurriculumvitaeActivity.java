/*
 * Shows the résumés for the user id stored in SharedPreferencesControl in a pull-to-refresh list,
 * and sends each per-item action to one of five ResumePresenter instances, one per view contract.
 * Pages of 10 come back through resumelist(), which appends to allresumelist, the list the adapter
 * draws and onItem indexes into. Pull-down, onResume, a return from the publish screen and each
 * success callback all do the same reset: clear allresumelist, set pageNumber to 1, call
 * findResumeList. onActivityResult must set skipResumeReload before onResume runs, or the list
 * would load twice.
 */
package com.eltetia.cloud.ui.activity.notice.applyjobs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.ResumeListResponse;
import com.eltetia.cloud.ui.adapter.MyCurriculumvitaeAdapter;
import com.eltetia.cloud.ui.presenter.ResumePresenter;
import com.eltetia.cloud.ui.presenter.contract.ResumeContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @函数功能:我的简历列表面
 */
public class MyCurriculumvitaeActivity extends BaseActivity implements View.OnClickListener, MyCurriculumvitaeAdapter.Callback,
        XListView.Callback , ResumeContract.resumelistView, ResumeContract.OpenTypeResumeView, ResumeContract.refreshResumeView, ResumeContract.setdefaultResumeView,
        ResumeContract.deleResumeView {

    private TextView hometitle_fanhui, hometitle_name,btn_findwork, btn_creatcv;
    private XListView cv_xlistview;
 
    /**
     * Each presenter is built with this cast to a different contract, and each action method below
     * calls only its own presenter; for example deletes go through delresumePre and their reply
     * arrives in deleResume.
     */
    private ResumePresenter resumelistPre, openresumePre, refreshPresenter, setresumePre, delresumePre ;

    MyCurriculumvitaeAdapter cvadapter;

    /**
     * Action labels and icons for every list item, paired by index. The position argument of
     * onItem counts in this same order, 0 to 6, so both arrays and the branches in onItem must
     * change together.
     */
    private String[] choocearrtxt = {"查看", "修改", "刷新", "置顶", "公开程度", "设为默认", "删除"};
    private Integer[] imgarr = new Integer[]{R.mipmap.jl_btn_304, R.mipmap.jl_btn_305,
            R.mipmap.jl_btn_306, R.mipmap.jl_btn_307, R.mipmap.jl_btn_308, R.mipmap.jl_btn_309, R.mipmap.jl_btn_310};

    /**
     * Page asked for by the next findResumeList call; set back to 1 before any full reload and
     * raised only in onFooterTriggerd.
     */
    private int pageNumber = 1;
    /**
     * resumelist holds only the page last delivered to resumelist(), for the under-10 footer
     * checks. allresumelist collects every page and is the list handed to the adapter, so the code
     * only clears and appends to it, never reassigns it, and then notifies the adapter.
     */
    private List<ResumeListResponse> resumelist = new ArrayList<>();
    private List<ResumeListResponse> allresumelist = new ArrayList<>();
    
    /**
     * onActivityResult reloads on this code whatever resultCode the publish screen returns.
     */
    private int ADD_NEWCV=1000;  //发布简历界面的请求码，返回后刷新listview
    /**
     * Set by onActivityResult and consumed by the next onResume. Android delivers the result
     * before onResume, so the flag stops a second, delayed reload right after the one
     * onActivityResult has already started.
     */
    private boolean skipResumeReload = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycvitae);

        openresumePre = new ResumePresenter((ResumeContract.OpenTypeResumeView) this);
        resumelistPre = new ResumePresenter((ResumeContract.resumelistView) this);
        refreshPresenter = new ResumePresenter((ResumeContract.refreshResumeView) this);
        setresumePre = new ResumePresenter((ResumeContract.setdefaultResumeView) this);
        delresumePre = new ResumePresenter((ResumeContract.deleResumeView) this);

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("我的简历");

        //listview集合
        cv_xlistview = (XListView) findViewById(R.id.cv_xlistview);
        // The adapter gets allresumelist, the label and icon arrays, and this activity as its
        // callback, so item taps come back to onItem and onclick3.
        cvadapter = new MyCurriculumvitaeAdapter(0L, this, allresumelist, this, choocearrtxt, imgarr);
        cv_xlistview.setAdapter(cvadapter);
        cv_xlistview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // setfootView(true) is called only in resumelist(), after a page has arrived.
        cv_xlistview.setfootView(false);
        cv_xlistview.showHeader(true);
        cv_xlistview.showFooter(true);
        cv_xlistview.setIsAutoLoadMore(false);
        cv_xlistview.setCallback(this);
        
        btn_findwork = (TextView) findViewById(R.id.btn_findwork);
        btn_findwork.setOnClickListener(this);
        btn_creatcv = (TextView) findViewById(R.id.btn_creatcv);
        btn_creatcv.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first start and every return to the front, so the list is reloaded from page 1
        // here, unless onActivityResult has just reloaded it.
        if (skipResumeReload) {
            skipResumeReload = false;
            return;
        }
        // On first start this is also the initial load, so the first page is requested only after
        // the 2-second delay in onHeaderTriggerd.
        onHeaderTriggerd();
    }

     /**
      * Asks for page pageNumber with a page size of 10. The reply is appended in resumelist(), so
      * callers clear allresumelist first when they want the list to start again from page 1.
      */
     public void findResumeList(){
         resumelistPre.ResumeList(SharedPreferencesControl.getInstance().getUserId2(), pageNumber, 10);
     }

    /**
     *刷新监听接口
     */
    @Override
    public void onHeaderTriggerd() {
        // The reset runs 2 seconds later. headerFinished is called as soon as the request is sent,
        // not when the page arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(allresumelist!=null && allresumelist.size()>0){
                    allresumelist.clear();
                }
                // Notifying right after the clear empties the visible list while the new first
                // page is fetched.
                cvadapter.notifyDataSetChanged();
                pageNumber =1;
                findResumeList();
                cv_xlistview.headerFinished();
            }
        }, 2000);
    }

    /**
     *加载监听接口
     */
    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNumber++;
                findResumeList();
                // Uses the page stored by the last resumelist() call; resumelist() also repeats
                // this under-10 check when the new page arrives.
                if(resumelist.size()<10){    //数据量小于10后，让脚部消失
                    cv_xlistview.showFooter(false);
                }
                cv_xlistview.footerFinished();
            }
        }, 2000);
    }
    
    
    
    
    /**
     * 删除简历
     */
    public void deleteResume(long infoId, long userId) {
        delresumePre.DeleteResume(infoId, userId);
    }

    /**
     * 刷新简历
     */
    public void refreshResume(long infoId) {
        refreshPresenter.RefreshResume(infoId);
    }

    /**
     * 设置默认简历
     */
    public void defaultSet(long infoId) {
        setresumePre.setResume(infoId);
    }

    /**
     * 改变公开程度
     */
    public void changeOpenTypeResume(long infoId, int openType) {
        openresumePre.ResumeOpen(infoId, openType);
    }

    //公开程度弹窗
    private void publicdialog(final long infoId, final int openType) {
        final Dialog tipDialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.publicdialog, null);
        tipDialog.setContentView(view);

        ImageView closeBtn = (ImageView) view.findViewById(R.id.close_btn);
        RelativeLayout public_rela1 = (RelativeLayout) view.findViewById(R.id.public_rela1);
        RelativeLayout public_rela2 = (RelativeLayout) view.findViewById(R.id.public_rela2);
        RelativeLayout public_rela3 = (RelativeLayout) view.findViewById(R.id.public_rela3);

        final CheckBox public_select1 = (CheckBox) view.findViewById(R.id.public_select1);
        final CheckBox public_select2 = (CheckBox) view.findViewById(R.id.public_select2);
        final CheckBox public_select3 = (CheckBox) view.findViewById(R.id.public_select3);

        // openType 0, 1 and 2 match the three rows in order. Any other value leaves the checkboxes
        // as the layout sets them.
        if (openType == 0) {
            public_select1.setChecked(true);
            public_select2.setChecked(false);
            public_select3.setChecked(false);
        } else if (openType == 1) {
            public_select2.setChecked(true);
            public_select1.setChecked(false);
            public_select3.setChecked(false);
        } else if (openType == 2) {
            public_select3.setChecked(true);
            public_select2.setChecked(false);
            public_select1.setChecked(false);
        }

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipDialog.dismiss();
            }
        });

        // Each row sends its own type even when it equals the current one, and the dialog closes
        // at once. The list reloads only in Openresume, after the change succeeds.
        public_rela1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                public_select2.setChecked(false);
                public_select3.setChecked(false);
                public_select1.setChecked(true);

                changeOpenTypeResume(infoId, 0);
                tipDialog.dismiss();
            }
        });

        public_rela2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                public_select2.setChecked(true);
                public_select1.setChecked(false);
                public_select3.setChecked(false);

                changeOpenTypeResume(infoId, 1);
                tipDialog.dismiss();
            }
        });

        public_rela3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                public_select2.setChecked(false);
                public_select1.setChecked(false);
                public_select3.setChecked(true);

                changeOpenTypeResume(infoId, 2);
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    //删除提示弹框
    private void showTipDialog(final long infoId, final long userId) {
        // Nothing is deleted until OK is tapped. deleteResume then reports back through
        // deleResume, which reloads the list.
        final CommonNotitleDialog deleteDialog = new CommonNotitleDialog(this);

        deleteDialog.setvisibility(true);
        deleteDialog.setcontexttxt("确认要删除此简历吗？");
        deleteDialog.setBtnok("确定");
        deleteDialog.setBtncancel("取消");

        //确定按钮跳转功能
        deleteDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除简历接口
                deleteResume(infoId, userId);
                deleteDialog.dismiss();
            }
        });
        deleteDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * Confirmation before making a résumé the default. onItem opens it only when
     * getDefaultResume() is 0.
     */
    private void setdafaultDialog(final long infoId) {
        final CommonNotitleDialog dafaultDialog = new CommonNotitleDialog(this);
        dafaultDialog.setvisibility(true);
        dafaultDialog.setcontexttxt("确认要设为默认吗？");
        dafaultDialog.setBtnok("确定");
        dafaultDialog.setBtncancel("取消");

        dafaultDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultSet(infoId);
                dafaultDialog.dismiss();
            }
        });
        dafaultDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dafaultDialog.dismiss();
            }
        });
        dafaultDialog.show();
    }

    // 监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result 1, the same as the title back button, and finishes. The key event is
        // still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                setResult(1);
                finish();
                break;
            //跳转找工作主面
            case R.id.btn_findwork:
                startActivity(new Intent(MyCurriculumvitaeActivity.this, FindWorkMainActivity.class));
                break;
            //跳转发布简历界面
            case R.id.btn_creatcv:
                // Started for a result so that onActivityResult can reload the list when the
                // publish screen closes.
                startActivityForResult(new Intent(MyCurriculumvitaeActivity.this, PublishFindJobsActivity.class), ADD_NEWCV);
                break;
        }
    }
    //从发布界面返回后重新加载listview
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so a cancelled return also reloads.
        if(requestCode==ADD_NEWCV){
            skipResumeReload = true;
            allresumelist.clear();
            pageNumber=1;
            findResumeList();
            cvadapter.notifyDataSetChanged();
        }
    }

    /**
     * 操作界面item的切换监听的回调
     * @param position  点击区域中对应Item的位置
     * @param index     点击的listview中item的位置
     */
    @Override
    public void onItem(View view, int position, int index) {
        // position is the action slot from choocearrtxt (0 view, 1 edit, 2 refresh, 3 pin to top,
        // 4 visibility, 5 set default, 6 delete), and index is the row in allresumelist. Slot 3
        // only shows a toast.
        if (position == 0) {
            Intent intent = new Intent(MyCurriculumvitaeActivity.this, MyCVDetailActivity.class);
            intent.putExtra("infoId", allresumelist.get(index).getId());
            intent.putExtra("inputtype", 1);
            intent.putExtra("userId", allresumelist.get(index).getUserId());
            startActivity(intent);
        } else if (position == 1) {
            Intent intent = new Intent(MyCurriculumvitaeActivity.this, CVManageActivity.class);
            intent.putExtra("infoId", allresumelist.get(index).getId());
            startActivity(intent);
        } else if (position == 2) {
            refreshResume(allresumelist.get(index).getId());
        } else if (position == 3) {
            ToastUtil.showToast2("即将上线，敬请期待!");
        } else if (position == 4) {
            publicdialog(allresumelist.get(index).getId(), allresumelist.get(index).getOpenType());
        } else if (position == 5) {
            // Only a getDefaultResume() of 0 asks for confirmation. Any other value shows a toast,
            // so no request is sent for the résumé that is already the default.
            if (allresumelist.get(index).getDefaultResume() == 0) {
                setdafaultDialog(allresumelist.get(index).getId());
            } else {
                ToastUtil.showToast2("当前简历已是默认简历");
            }
        } else if (position == 6) {
            showTipDialog(allresumelist.get(index).getId(), allresumelist.get(index).getUserId());
        }
    }


    @Override
    public void onclick3(View view, int position) {
        // Opens the same edit screen as action 1, with position used as the row in allresumelist.
        Intent intent = new Intent(MyCurriculumvitaeActivity.this, CVManageActivity.class);
        intent.putExtra("infoId", allresumelist.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void resumelist(List<ResumeListResponse> data) {
        // Example: with 23 résumés the pages return 10, 10 and 3 items. The reply with 3 hides the
        // footer, while a full page of 10 shows it so that another page can be asked for.
        resumelist = data;
        allresumelist.addAll(data);
        if (allresumelist != null) {
            if(resumelist.size()<10){  //当前返回数据小于10个时直接在监听方法中让脚部消失，添加只隐藏主面设置的脚不会消失。
                cv_xlistview.showFooter(false);
            } else {
                cv_xlistview.showFooter(true);
            }
            cvadapter.notifyDataSetChanged();
            cv_xlistview.setfootView(true);
        }
    }

    /**
     * On success the list is rebuilt from page 1 at once, without the 2-second delay, so any later
     * pages already loaded are dropped. The three callbacks below follow the same steps.
     */
    @Override
    public void Openresume() {
        ToastUtil.showToast("设置成功");
        allresumelist.clear();
        pageNumber = 1;
        findResumeList();
        cvadapter.notifyDataSetChanged();
    }

    @Override
    public void refreshresume() {
        ToastUtil.showToast("刷新成功");
        allresumelist.clear();
        pageNumber = 1;
        findResumeList();
        cvadapter.notifyDataSetChanged();
    }

    @Override
    public void setdefaultresume() {
        ToastUtil.showToast("设置默认成功");
        allresumelist.clear();
        pageNumber = 1;
        findResumeList();
        cvadapter.notifyDataSetChanged();
    }

    /**
     * Reloading from page 1 after a delete also keeps the indexes that onItem uses in line with
     * the rows on screen.
     */
    @Override
    public void deleResume() {
        ToastUtil.showToast("删除成功");
        allresumelist.clear();
        pageNumber = 1;
        findResumeList();
        cvadapter.notifyDataSetChanged();
    }

}
