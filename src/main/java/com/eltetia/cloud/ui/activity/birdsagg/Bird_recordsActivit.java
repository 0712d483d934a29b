/*
 * Lists bird records for the stored user id under two tabs, with header-triggered refresh,
 * footer-triggered paging and deletion of single rows. The tab is kept in state (0 or 1) and the
 * page in page. Each fetch goes through BirdPresenter, which hands the results back through
 * feedRecordsInterface, where they are appended to allRecordslist. The adapter is built over that
 * list, and switching tabs, refreshing or deleting changes the list and then rebuilds or notifies
 * the adapter. A delete is confirmed in a dialog and sent through BirdContract, and the row is
 * dropped only after the server reports success.
 */
package com.eltetia.cloud.ui.activity.birdsagg;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.WebStatusCode;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BirdRecordsResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.Bird_recordsAdapter;
import com.eltetia.cloud.ui.presenter.BirdPresenter;
import com.eltetia.cloud.ui.presenter.contract.BirdContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The three interfaces let the list view report header and footer triggers, the adapter report
 * delete taps, and the presenter deliver fetched records.
 */
public class Bird_recordsActivit extends BaseActivity implements View.OnClickListener,XListView.Callback,Bird_recordsAdapter.Callback,BirdContract.BirdRecords{
    private TextView hometitle_fanhui,hometitle_name;
    private RelativeLayout record_rela1,record_rela2;
    private TextView records_text1,records_text2;
    private View records_line1,records_line2;
    private XListView records_listview;
    private Bird_recordsAdapter recordAdapter;
    private BirdRecordsResponse birdrecord;
    /**
     * Holds only the most recent page handed over by the presenter.
     */
    private List<BirdRecordsResponse> Recordslist;
    /**
     * Every record loaded so far for the current tab, across pages; each adapter is built over
     * this list.
     */
    private List<BirdRecordsResponse> allRecordslist=new ArrayList<>();
    private LinearLayout linear_none;
    private TextView text_none;
    private BirdPresenter recordPre;
    /**
     * Selected tab, 0 or 1; later refreshes and page loads follow it.
     */
    int state;
    /**
     * Next page to request; reset to 1 on refresh and on tab change, and raised by one before each
     * footer load.
     */
    int page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bird_records);
        // The presenter is given this activity so it can call back feedRecordsInterface.
        recordPre = new BirdPresenter(this);
        hometitle_fanhui=(TextView)findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name=(TextView)findViewById(R.id.hometitle_name);
        hometitle_name.setText("喂鸟记录");
        records_text1=(TextView)findViewById(R.id.records_text1);
        records_text2=(TextView)findViewById(R.id.records_text2);
        records_line1=findViewById(R.id.records_line1);
        records_line2=findViewById(R.id.records_line2);
        record_rela1=(RelativeLayout)findViewById(R.id.record_rela1);
        record_rela2=(RelativeLayout)findViewById(R.id.record_rela2);
        record_rela1.setOnClickListener(this);
        record_rela2.setOnClickListener(this);

        linear_none=(LinearLayout)findViewById(R.id.linear_none);
        text_none=(TextView)findViewById(R.id.text_none);


        records_listview=(XListView)findViewById(R.id.records_listview);
        // The screen width in pixels is passed to each adapter built below.
        DisplayMetrics dm = new DisplayMetrics();
        Bird_recordsActivit.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // state still holds its default 0 here, so creation always shows and loads the first tab.
        if (state==0){
            recordAdapter = new Bird_recordsAdapter(Bird_recordsActivit.this,dm.widthPixels,Bird_recordsActivit.this,0,allRecordslist);
            records_listview.setAdapter(recordAdapter);
            getBirdRecordsDate(0);
        }else if (state==1){
            recordAdapter = new Bird_recordsAdapter(Bird_recordsActivit.this,dm.widthPixels,Bird_recordsActivit.this,1,allRecordslist);
            records_listview.setAdapter(recordAdapter);
            getBirdRecordsDate(1);
        }
        records_listview.setOverScrollMode(View.OVER_SCROLL_NEVER);//no drag edge overscroll effect
        // The footer stays hidden until a non-empty result arrives in feedRecordsInterface.
        records_listview.setfootView(false);
        records_listview.showHeader(true);
        records_listview.showFooter(true);
        // With auto-load off, further pages load only when the footer is triggered.
        records_listview.setIsAutoLoadMore(false);//no auto load
        records_listview.setCallback(this);
    }

    public void getBirdRecordsDate(final int state){
        // Ten records per page; the tab comes from the parameter rather than the state field, and
        // the current page field is sent as it is.
        recordPre.getBirdRecored(SharedPreferencesControl.getInstance().getUserId2(),state,page,10);
    }

    @Override
    public void onHeaderTriggerd() {
        // After a fixed two-second delay the list is emptied and page 1 of the current tab is
        // requested again; rows reappear when feedRecordsInterface receives them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                allRecordslist.clear();
                recordAdapter.notifyDataSetChanged();
                page=1;
                if (state == 0) {
                    getBirdRecordsDate(0);
                }else if (state == 1) {
                    getBirdRecordsDate(1);
                }

                // The header is closed as soon as the request is issued, without waiting for its
                // answer.
                records_listview.headerFinished();
            }
        }, 2000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page moves forward before the request: after page 1 has shown ten records, a
                // footer trigger asks for page 2, whose records are appended to those already
                // shown. If that request fails, page stays advanced.
                page++;
                if (state == 0) {
                    getBirdRecordsDate(0);
                }else if (state == 1) {
                    getBirdRecordsDate(1);
                }

                records_listview.footerFinished();
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.record_rela1:
                records_line1.setVisibility(View.VISIBLE);
                records_line2.setVisibility(View.INVISIBLE);
                records_text1.setTextColor(getResources().getColor(R.color.title_bar_bg));
                records_text2.setTextColor(getResources().getColor(R.color.darkgrey));
                records_text1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                records_text2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // Switching tabs drops the old tab's records and restarts at page 1 with a fresh
                // adapter for tab 0.
                allRecordslist.clear();
                page=1;
                DisplayMetrics dm1 = new DisplayMetrics();
                Bird_recordsActivit.this.getWindowManager().getDefaultDisplay().getMetrics(dm1);
                recordAdapter = new Bird_recordsAdapter(Bird_recordsActivit.this,dm1.widthPixels,Bird_recordsActivit.this,0,allRecordslist);
                records_listview.setAdapter(recordAdapter);
                // state changes before the request, so later refreshes and page loads use the new
                // tab.
                state = 0;

                getBirdRecordsDate(0);
                recordAdapter.notifyDataSetChanged();
                records_listview.showFooter(true);
                break;
            case R.id.record_rela2:
                records_line2.setVisibility(View.VISIBLE);
                records_line1.setVisibility(View.INVISIBLE);
                records_text1.setTextColor(getResources().getColor(R.color.darkgrey));
                records_text2.setTextColor(getResources().getColor(R.color.title_bar_bg));
                records_text1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                records_text2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Same reset as the first tab, but for tab 1.
                allRecordslist.clear();
                page=1;
                DisplayMetrics dm = new DisplayMetrics();
                Bird_recordsActivit.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
                recordAdapter = new Bird_recordsAdapter(Bird_recordsActivit.this,dm.widthPixels,Bird_recordsActivit.this,1,allRecordslist);
                records_listview.setAdapter(recordAdapter);
                state = 1;

                getBirdRecordsDate(1);
                recordAdapter.notifyDataSetChanged();
                records_listview.showFooter(true);
                break;
            default:
                break;
        }
    }


    @Override
    public void Click(final View v) {
        final CommonNotitleDialog dialog = new CommonNotitleDialog(Bird_recordsActivit.this);
        dialog.setvisibility(true);
        dialog.setcontexttxt("确定要删除这条喂鸟记录吗？");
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
            public void onClick(View v2) {
                // On success the record at the tagged index is removed and a new adapter for the
                // current tab is set over the shortened list.
                BaseCallBack callBack = new BaseCallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            // remove(Object) drops the first element equal to the record read at
                            // the tagged index.
                            allRecordslist.remove(allRecordslist.get((int)v.getTag()));
                            DisplayMetrics dm1 = new DisplayMetrics();
                            Bird_recordsActivit.this.getWindowManager().getDefaultDisplay().getMetrics(dm1);
                            if (state == 0) {
                                recordAdapter = new Bird_recordsAdapter(Bird_recordsActivit.this,dm1.widthPixels,Bird_recordsActivit.this,0,allRecordslist);
                                records_listview.setAdapter(recordAdapter);
                            }else if (state == 1) {
                                recordAdapter = new Bird_recordsAdapter(Bird_recordsActivit.this,dm1.widthPixels,Bird_recordsActivit.this,1,allRecordslist);
                                records_listview.setAdapter(recordAdapter);
                            }
                        }else if (WebStatusCode.getCodeType(model.getStatusCode())){
                            ToastUtil.showToast(model.getMsg());
                        }
                    }
                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                };
                // The request sends the record's id and the stored user id; the dialog closes
                // right away, without waiting for the reply.
                new BirdContract().deleBirdRecords(allRecordslist.get((int)v.getTag()).getId(),SharedPreferencesControl.getInstance().getUserId2(),callBack);
                dialog.dismiss();
            }
        });
        dialog.show();
        // The dialog width is set to 290 dp, converted to pixels for this screen by Common.dip2px.
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        attr.width = Common.dip2px(Bird_recordsActivit.this,290);
        dialog.getWindow().setAttributes(attr);

    }

    @Override
    public void feedRecordsInterface(List<BirdRecordsResponse> data) {
        // Each page is appended, so the empty check covers every page loaded so far: an empty page
        // 2 after ten records keeps the list visible, while an empty first page shows the
        // placeholder.
        Recordslist = data;
        allRecordslist.addAll(Recordslist);
        if (allRecordslist.size() == 0) {
            linear_none.setVisibility(View.VISIBLE);
            text_none.setText("暂无记录");
            records_listview.setVisibility(View.GONE);
        } else {
            linear_none.setVisibility(View.GONE);
            records_listview.setVisibility(View.VISIBLE);
            recordAdapter.notifyDataSetChanged();
            // The footer is shown once at least one record is loaded, so further pages can be
            // requested.
            records_listview.setfootView(true);
        }
    }
}
