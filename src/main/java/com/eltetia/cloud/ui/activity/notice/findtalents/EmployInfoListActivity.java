/*
 * Lists the current user's recruitment posts in a paged XListView and runs the per-post actions
 * picked from an eight-entry menu. onCreate first asks whether the user has published enterprise
 * details; that reply stores companyId and corporateName and sends the first page request, whose
 * result RecruitlistInter appends to allrecruitlist, the list the adapter wraps. Five presenters
 * each report to one contract callback. Refresh, delete and status changes go through their
 * presenters, and each success callback clears the list and reloads from page 1 so the rows match
 * the server after the action.
 */
package com.eltetia.cloud.ui.activity.notice.findtalents;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.IsPublishEnterprise;
import com.eltetia.cloud.http.bean.RecruitResponse;
import com.eltetia.cloud.ui.activity.notice.NoticeShareActivity;
import com.eltetia.cloud.ui.adapter.EmployInfoListAdapter;
import com.eltetia.cloud.ui.presenter.EnterprisePresenter;
import com.eltetia.cloud.ui.presenter.contract.EnterpriseContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招聘信息列表
 */
public class EmployInfoListActivity extends BaseActivity implements View.OnClickListener,EmployInfoListAdapter.MCallback,
        XListView.Callback,EnterpriseContract.RecruitlistView,EnterpriseContract.isEnterpriseView,
        EnterpriseContract.refreshRecruitView,EnterpriseContract.deleRecruitView,EnterpriseContract.RecruitStateupdateView{

    private TextView hometitle_fanhui,hometitle_name,btn_findworkor,btn_publishemployy;
    private XListView employ_xlistview;
    private EmployInfoListAdapter listadapter;
    /**
     * Labels and icons are parallel arrays given to the adapter; onItem's groupPosition is the
     * index into them (0 views, 4 toggles listing, 7 deletes), so reordering either array means
     * reordering onItem's branches too.
     */
    private String[] choocearrtxt = {"查看","修改","刷新","分享","下架","应聘简历","找匹配简历","删除"};
    private Integer[] imgarr = {R.mipmap.jl_btn_304,R.mipmap.jl_btn_305,R.mipmap.jl_btn_306,
                R.mipmap.pub_zjj_btn_nor_107,R.mipmap.jl_btn_1219,R.mipmap.jl_btn_309,R.mipmap.pub_jmk_image_017,R.mipmap.jl_btn_310};
    private int pageNumber = 1;
    private long companyId;
    private EnterprisePresenter recruitlistPre,isEnterpPre,refreshRecPre,delrecruitPre,updaterecruitstatePre;
    private List<RecruitResponse.RecruitInfo> recruitlist = new ArrayList<>();
    private List<RecruitResponse.RecruitInfo> allrecruitlist = new ArrayList<>();
    private String corporateName;
    /**
     * Request code for the edit screen started from onItem; onActivityResult only passes results
     * to the superclass.
     */
    private int ALTER_EMPLOYMENT =10000;    //修改招聘信息的请求码
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_employmanagelist);
    // One presenter per contract; the cast selects which callback interface of this activity each
    // one reports to.
    refreshRecPre = new EnterprisePresenter((EnterpriseContract.refreshRecruitView) this);
    isEnterpPre = new EnterprisePresenter((EnterpriseContract.isEnterpriseView) this);
    recruitlistPre = new EnterprisePresenter((EnterpriseContract.RecruitlistView) this);
    delrecruitPre = new EnterprisePresenter((EnterpriseContract.deleRecruitView) this);
    updaterecruitstatePre = new EnterprisePresenter((EnterpriseContract.RecruitStateupdateView) this);
    // The first page load is not started here; isEnterpriseIner sends it once companyId and
    // corporateName are known.
    ispublishState();


    hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
    hometitle_fanhui.setOnClickListener(this);
    hometitle_name = (TextView) findViewById(R.id.hometitle_name);
    hometitle_name.setText("招聘信息");
    employ_xlistview = (XListView) findViewById(R.id.employ_xlistview);
    // The adapter wraps allrecruitlist, which is only cleared and appended to, never replaced, so
    // notifyDataSetChanged is enough to redraw it.
    listadapter = new EmployInfoListAdapter(0L,this,choocearrtxt,imgarr,allrecruitlist,EmployInfoListActivity.this);

    employ_xlistview.setAdapter(listadapter);
    employ_xlistview.setOverScrollMode(View.OVER_SCROLL_NEVER);
    employ_xlistview.setfootView(false);
    employ_xlistview.showHeader(true);
    employ_xlistview.showFooter(true);
    employ_xlistview.setIsAutoLoadMore(false);
    employ_xlistview.setCallback(this);

        btn_findworkor = (TextView) findViewById(R.id.btn_findworkor);
        btn_findworkor.setOnClickListener(this);
        btn_publishemployy = (TextView) findViewById(R.id.btn_publishemployy);
        btn_publishemployy.setOnClickListener(this);


    }

    /**
     * Requests page pageNumber with a fixed size of 10, the size the footer checks compare
     * against.
     */
    public void findrecruitList(){
        recruitlistPre.getRecruitList(SharedPreferencesControl.getInstance().getUserId2(), pageNumber, 10);
    }

    /**
     * Sends the post id and the user's id as a JSON body; if a put throws, the stack trace is
     * printed and the request is still sent with whatever was added.
     */
    public void refreshRecruit(long id){
        JSONObject object = new JSONObject();
        try {
            object.put("id",id);
            object.put("userId",SharedPreferencesControl.getInstance().getUserId2());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        refreshRecPre.Recruitinforefresh(object);
    }
    /**
     * 删除招聘信息
     */
    public void deleteRecruit(long id){
          delrecruitPre.RecruitDel(id);
    }
    /**
     * 判断是否发布过企业信息
     */
    public void ispublishState(){
        isEnterpPre.IsPublishEnterpr(SharedPreferencesControl.getInstance().getUserId2());
    }

    /**
     * status is the value to store, chosen by the caller in onItem; the body otherwise matches
     * refreshRecruit's.
     */
    private void updateRecruitState(long id,int status){
        JSONObject object = new JSONObject();
        try {
            object.put("id",id);
            object.put("userId",SharedPreferencesControl.getInstance().getUserId2());
            object.put("recruitmentStatus",status);   //0:招聘中,1:已下架
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updaterecruitstatePre.RecStateUpdate(object);
    }
    @Override
    public void onclick3(View v, int position) {
    }

    @Override
    public void onHeaderTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing and resetting pageNumber makes the reply to this page 1 request rebuild
                // the list from scratch instead of appending to old rows.
                allrecruitlist.clear();
                pageNumber = 1;
                findrecruitList();
                listadapter.notifyDataSetChanged();
                employ_xlistview.headerFinished();
            }
        }, 2000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // pageNumber advances before the request; the check below reads recruitlist, the
                // page stored by the latest callback, and hides the footer when it held fewer than
                // 10 rows.
                pageNumber++;
                findrecruitList();
                listadapter.notifyDataSetChanged();
                if(recruitlist.size()<10){
                    employ_xlistview.showFooter(false);
                }
                employ_xlistview.footerFinished();
            }
        }, 2000);
    }

    /**
     * 显示提示框
     */
    private void showTipDialog(final long infoid){
        // Deletion runs only from the confirm button; both buttons dismiss the dialog, and the
        // list reloads later through delRecruitInter.
        final CommonNotitleDialog deleteDialog = new CommonNotitleDialog(this);
        deleteDialog.setvisibility(true);
        deleteDialog.setcontexttxt("确认要删除此招聘简历吗？");
        deleteDialog.setBtnok("确定");
        deleteDialog.setBtncancel("取消");
        deleteDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteRecruit(infoid);
                deleteDialog.dismiss();
            }
        });
        deleteDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_findworkor:   //跳转查找匹配简历
                Intent intent = new Intent(this,MainFindRecruitActivity.class);
                // companyId is 0 until isEnterpriseIner has stored it.
                intent.putExtra("companyId",companyId);
                startActivity(intent);
                break;
            case R.id.btn_publishemployy:   //发布招聘信息
                Intent intent1 = new Intent(this,PublishEmploymentActivity.class);
                // A new post is opened with infoId -1 and addType 0; the edit branch of onItem
                // sends the row's id and addType 1 instead.
                intent1.putExtra("infoId",-1);
                intent1.putExtra("addType",0);
                intent1.putExtra("corporateName",corporateName);
                intent1.putExtra("companyId",companyId);
                startActivity(intent1);
                break;
        }
    }
    @Override
    public void onItem(View v, int groupPosition, int childPosition) {

        // childPosition indexes allrecruitlist directly, with no header offset, while
        // groupPosition picks the action by its index in choocearrtxt.
        if(groupPosition==0){   //查看
            Intent intent = new Intent(this,EmployCVInfoDetailActivity.class);
            intent.putExtra("infoId",allrecruitlist.get(childPosition).getId());
            intent.putExtra("userId",allrecruitlist.get(childPosition).getUserId());
            startActivity(intent);
        }else if(groupPosition==1){ //修改
            Intent intent = new Intent(this,PublishEmploymentActivity.class);
            intent.putExtra("infoId",allrecruitlist.get(childPosition).getId());
            intent.putExtra("addType",1);
            intent.putExtra("companyId",allrecruitlist.get(childPosition).getCompanyId());
            intent.putExtra("corporateName",corporateName);
            startActivityForResult(intent,ALTER_EMPLOYMENT);
        }else if(groupPosition==2){ //刷新
            refreshRecruit(allrecruitlist.get(childPosition).getId());
        }else if(groupPosition==3){ //分享

            Intent intent = new Intent(this,NoticeShareActivity.class);
            intent.putExtra("sharetype",8);
            Bundle bundle = new Bundle();
            // The whole RecruitInfo row travels as a Serializable extra, with share type 8.
            bundle.putSerializable("shareinfo",allrecruitlist.get(childPosition));
            intent.putExtras(bundle);
            startActivity(intent);
        }else if(groupPosition==4){ //下架

            // Toggles the listing: a post with status 0 is sent 1, and any other status is sent 0.
            if(allrecruitlist.get(childPosition).getRecruitmentStatus()==0){
                updateRecruitState(allrecruitlist.get(childPosition).getId(),1);
            }else{
                updateRecruitState(allrecruitlist.get(childPosition).getId(),0);
            }
        }else if(groupPosition==5){ //应聘简历
            // This branch and the next pass the activity's companyId rather than the row's.
            Intent intent = new Intent(this,EmployCVListActivity.class);
            intent.putExtra("companyId",companyId);
            startActivity(intent);
        }else if(groupPosition==6){ //找匹配简历
            Intent intent = new Intent(this,MainFindRecruitActivity.class);
            intent.putExtra("companyId",companyId);
            startActivity(intent);
        }else if(groupPosition==7){ //删除
            showTipDialog(allrecruitlist.get(childPosition).getId());
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 招聘信息列表回调
     * @param isenterpris
     */
    @Override
    public void RecruitlistInter(List<RecruitResponse.RecruitInfo> isenterpris) {
        // Unlike the footer logic elsewhere, a full page of 10 turns the footer back on, so
        // pulling up works again after a reload; pages of 10 and 7 give 17 rows with the footer
        // hidden after the second.
        if(isenterpris.size()>0){
            employ_xlistview.setVisibility(View.VISIBLE);
            recruitlist = isenterpris;
            allrecruitlist.addAll(isenterpris);
            if(allrecruitlist!=null){
              if(recruitlist.size()<10){
                  employ_xlistview.showFooter(false);
              }else{
                  employ_xlistview.showFooter(true);
              }
                listadapter.notifyDataSetChanged();
              employ_xlistview.setfootView(true);
            }
        }else{
            // An empty response hides the list view only when no rows are loaded. Any non-empty page makes it visible again.
            employ_xlistview.setVisibility(allrecruitlist.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void isEnterpriseIner(IsPublishEnterprise isenterpris) {
        // Stores the company details that later intents carry, then starts the first page load.
        companyId = isenterpris.getCompanyId();
        corporateName = isenterpris.getCorporateName();
            findrecruitList();

    }

    /**
     * All three success callbacks reset the same way: show a toast, clear the rows, return to page
     * 1, request it and redraw.
     */
    @Override
    public void refreshRecruitInter() {
        ToastUtil.showToast("刷新成功");
        allrecruitlist.clear();
        pageNumber=1;
       findrecruitList();
        listadapter.notifyDataSetChanged();
    }

    @Override
    public void delRecruitInter() {
        ToastUtil.showToast("删除成功");
        allrecruitlist.clear();
        pageNumber=1;
        findrecruitList();
        listadapter.notifyDataSetChanged();
    }

    @Override
    public void RecruitStateupdate() {
        ToastUtil.showToast("修改成功");
        allrecruitlist.clear();
        pageNumber=1;
       findrecruitList();
        listadapter.notifyDataSetChanged();
    }
}
