/*
 * Edits the job-intention part of a resume (position type, expected salary and work area) and
 * sends it to the server. onCreate fills every field from the ResumedetailResponse.Resumedetail
 * passed in the intent. The position type changes through a broadcast caught by
 * CBroadcastReceiver, the salary through a wheel popup, and the area through an AreaSelectCommon
 * popup. All of these write the shared fields jobType1/jobType2, startSalary/endSalary and
 * pro/city/district. Publishing checks those fields, builds a JSON object and hands it to
 * ResumePresenter; updateResumeInter then shows a toast and closes the screen.
 */
package com.eltetia.cloud.ui.activity.notice.applyjobs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.AddWorkResume;
import com.eltetia.cloud.http.bean.ResumedetailResponse;
import com.eltetia.cloud.ui.activity.notice.findtalents.PositionType1Activity;
import com.eltetia.cloud.ui.presenter.ResumePresenter;
import com.eltetia.cloud.ui.presenter.contract.ResumeContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请职位求职意向
 */
public class MyApplyJobIntentionActivity extends BaseActivity implements View.OnClickListener,OnWheelChangedListener,
        ResumeContract.updateResumeView {
    private TextView hometitle_fanhui;
    private TextView hometitle_name;

    private RelativeLayout rela_1,rela_2,rela_3;
    private TextView hopemony_txt,hopemony_name;
    private TextView hopemony_cancel,hopemony_submit;
    private WheelView hopemony_populistview;

    private TextView workarea_txt,hopework_txt;
    private PopupWindow popupSex;
    private PopupWindow popupHopemony;
    private TextView btn_back;

    private View hopemony_view_popu;
    protected String educationtext;
    protected String textsex;
    private PopupWindow popupeducation;

    protected String hopemony;
    private TextView btn_intention_publish;
    private AddWorkResume addresume;
    private int jobType1,jobType2;
    /**
     * A value of -1 means no salary is set, and publishing refuses in that case. onCreate
     * overwrites both values with the resume's salary.
     */
    private int endSalary=-1,startSalary=-1;
    public int pro=-1;
    /**
     * Area ids after conversion to 0-based. The cancel button resets all three to -1, which
     * publishing rejects.
     */
    private int city=-1,district=-1;
    private String address = "北京";
    private ResumePresenter updateresumePre;
    /**
     * Sent as "id" in the update JSON.
     */
    private  long infoId;
    /**
     * Index of the wheel's current row in NoticeUtils.hopemony.
     */
    int ishopemony;//期望薪资


    private ResumedetailResponse.Resumedetail resumedetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intention);
        updateresumePre = new ResumePresenter(MyApplyJobIntentionActivity.this);
        // If the intent has no "infoId", the field keeps its initial value of 0.
        infoId =getIntent().getLongExtra("infoId",infoId);
        // The intent must carry "resumedetail", because onCreate reads it below with no null
        // check.
        resumedetail=(ResumedetailResponse.Resumedetail)getIntent().getSerializableExtra("resumedetail");
        addresume = new AddWorkResume();

        initReceiver();
        hometitle_fanhui =(TextView)findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name =(TextView)findViewById(R.id.hometitle_name);
        hometitle_name.setText("求职意向");
        hopemony_txt =(TextView)findViewById(R.id.hopemony_txt);
        workarea_txt =(TextView)findViewById(R.id.workarea_txt);


        rela_1 = (RelativeLayout)findViewById(R.id.rela_1);
        rela_2 = (RelativeLayout)findViewById(R.id.rela_2);
        rela_3 = (RelativeLayout)findViewById(R.id.rela_3);
        rela_1.setOnClickListener(this);
        rela_2.setOnClickListener(this);
        rela_3.setOnClickListener(this);
        hopework_txt =(TextView)findViewById(R.id.hopework_txt);
        btn_intention_publish=(TextView) findViewById(R.id.btn_intention_publish);
        btn_intention_publish.setOnClickListener(this);
        btn_back = (TextView)this.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        pro=resumedetail.getJobProvince();
        city=resumedetail.getJobCity();
        district=resumedetail.getJobDistrict();
        jobType1=resumedetail.getJobType1();
        jobType2=resumedetail.getJobType2();
        // NoticeUtils.postion is indexed by jobType1 first and then jobType2, so both must be in
        // range for that table.
        hopework_txt.setText(NoticeUtils.postion[jobType1][jobType2]);

        startSalary=resumedetail.getStartSalary();
        endSalary=resumedetail.getEndSalary();

        // The salary is stored as two numbers: 0/0 means undisclosed ("保密"), 0/1000 is shown as
        // "1000元/月以下", 100000/0 as "100000元/月以上", and anything else as a range, e.g. 3000/5000
        // gives "3000-5000元/月".
        if(startSalary==0&&endSalary==0){
            hopemony_txt.setText("保密");
        }else if(startSalary==0&&endSalary==1000){
            hopemony_txt.setText(endSalary+"元/月以下");
        }else if(startSalary==100000&&endSalary==0){
            hopemony_txt.setText(startSalary+"元/月以上");
        }else{
            hopemony_txt.setText(startSalary+"-"+endSalary+"元/月");
        }

        String workareastr=Common.formatNumToAddress2(resumedetail.getJobProvince(), resumedetail.getJobCity(), resumedetail.getJobDistrict());
        // Also keeps the formatted area string in the static field ChatglobalDef.area.
        ChatglobalDef.area = workareastr;

        workarea_txt.setText(workareastr);

        // The salary popup's view is inflated once here, and initHopepostPopu reuses it every time
        // the popup opens.
        hopemony_view_popu = getLayoutInflater().inflate(R.layout.search_marriage_popu, null);
        hopemony_populistview = (WheelView)hopemony_view_popu.findViewById(R.id.search_marriage_populistview);
        hopemony_name =(TextView)hopemony_view_popu.findViewById(R.id.search_marry_name);
        hopemony_name.setText("期望薪资");
        hopemony_cancel =(TextView)hopemony_view_popu.findViewById(R.id.search_marriage_no);
        hopemony_submit =(TextView)hopemony_view_popu.findViewById(R.id.search_marry_ok);
        hopemony_cancel.setOnClickListener(this);
        hopemony_submit.setOnClickListener(this);
        hopemony_populistview.addChangingListener(this);
        hopemony_populistview.setVisibleItems(1);
        hopemony_populistview.setViewAdapter(new ArrayWheelAdapter<String>(this,NoticeUtils.hopemony));
        // hopemony starts as the wheel's current row, so pressing confirm without scrolling
        // applies that row.
        ishopemony =hopemony_populistview.getCurrentItem();
        hopemony = NoticeUtils.hopemony[ishopemony];


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.rela_1://选择职位
                // This screen picks up a new position type only through the
                // "findtalents.positiontype.txt" broadcast handled by CBroadcastReceiver.
                startActivity(new Intent(this,PositionType1Activity.class));
                break;
            case R.id.rela_2://期望薪资
                initHopepostPopu();
                break;
            case R.id.rela_3://选择地址
                AddressPopu();
                break;
            case R.id.search_marriage_no:
                setPopuDismiss(popupHopemony);
                break;
            case R.id.search_marry_ok:
                // Turns the chosen text back into the onCreate encoding. For "3000-5000元/月", the
                // part before "元" is "3000-5000", giving 3000 and 5000. "1000" gives 0/1000,
                // "100000" gives 100000/0, and text with no "元" gives 0/0. Any other text with "元"
                // leaves the salary as it was.
                hopemony_txt.setText(hopemony);
                if (hopemony.contains("元")){
                    String temstr =hopemony.split("元")[0];
                    if(temstr.contains("-")){
                        startSalary=Integer.parseInt(temstr.split("-")[0]);
                        endSalary=Integer.parseInt(temstr.split("-")[1]);
                    }else if(temstr.equals("1000")){
                        startSalary=0;
                        endSalary=Integer.parseInt(temstr);
                    }else if(temstr.equals("100000")){
                        startSalary=Integer.parseInt(temstr);;
                        endSalary=0;
                    }
                }else{
                    startSalary=0;
                    endSalary=0;
                }
                setPopuDismiss(popupHopemony);
                break;
            case R.id.btn_intention_publish:
                addresume.setPerfectType(1);

                // The checks run in order (position type, salary, area); the first failure shows a
                // toast and returns without sending anything.
                if (jobType1!=-1){
                    addresume.setJobType1(jobType1);
                    addresume.setJobType2(jobType2);
                }else{
                    ToastUtil.showToast("请选择职位类型");
                    return;
                }
                if (startSalary!=-1){
                    addresume.setStartSalary(startSalary);
                    addresume.setEndSalary(endSalary);
                }else{
                    ToastUtil.showToast("请选择薪资");
                    return;
                }
                if (pro!=-1&&city!=-1&&district!=-1) {
                    addresume.setJobProvince(pro);
                    addresume.setJobCity(city);
                    addresume.setJobDistrict(district);
                }else{
                    ToastUtil.showToast("请选择求职区域");
                    return;
                }
                addworkResume(addresume);
                break;
        }

    }

    /**
     * Updates the position type when a picker broadcast arrives; a missing extra keeps the current
     * value.
     */
    private class CBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "findtalents.positiontype.txt":
                    jobType1=intent.getIntExtra("positionType1",jobType1);
                    jobType2=intent.getIntExtra("positionType2",jobType2);
                    hopework_txt.setText(NoticeUtils.postion[jobType1][jobType2]);

                    break;
            }
        }
    }

    /**
     * 注册广播
     */
    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("findtalents.positiontype.txt");
        registerReceiver(new CBroadcastReceiver(), intentFilter);
    }

    /**
     * 添加求职意向
     */
    public void addworkResume(AddWorkResume wresume){
        // If a put throws JSONException, the stack trace is printed and the partly built object is
        // still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("id", infoId);
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("startSalary", wresume.getStartSalary());
            object.put("endSalary", wresume.getEndSalary());
            object.put("jobProvince", wresume.getJobProvince());
            object.put("jobCity", wresume.getJobCity());
            object.put("jobDistrict", wresume.getJobDistrict());
            object.put("jobType1", wresume.getJobType1());
            object.put("jobType2", wresume.getJobType2());
            object.put("perfectType", wresume.getPerfectType());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The ResumeContract callback updateResumeInter handles the reply by showing a toast and
        // closing the screen.
        updateresumePre.ResumeUpdate(object);
        System.out.println("--------发布简历-------"+object);

    }


    private void AddressPopu() {
        final AreaSelectCommon area = new AreaSelectCommon(this,getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");

        //开启对话框背景
        final WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        // Dims the window to 0.4 alpha while the area popup is open; confirm, cancel and dismiss
        // all set it back to 1.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // A one-element array so that the anonymous listeners below can set the flag from inside
        // their closures.
        final boolean[] confirmed = {false};

        area.search_address_popuconfirm_submit
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        //popupWindow消失时实现背景更改
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                        confirmed[0] = true;
                        area.setPopuDismiss(area.popupAddress);

                        pro=area.getPro();
                        city=area.getCity();
                        district=area.getdistrict();
                        // Turns the picker's 1-based values into 0-based ids. For province values
                        // 1, 24, 26 and 31, the picker's city becomes the district and city is set
                        // to 0; for example, pro 24 and city 7 give 23/0/6. For other provinces
                        // each value drops by one, so 5/3/2 gives 4/2/1.
                        if (pro==1||pro==24||pro==26||pro==31){
                            pro=pro-1;
                            district=city-1;
                            city = 0;
                        }else{
                            pro=pro-1;
                            city = city-1;
                            district=district-1;
                        }
                        address = area.getStrAddres();
                        System.out.println("----dede----"+pro+city+district+address);
                        workarea_txt.setText(Common.formatCityString(address));
                    }

                });

        area.search_address_popuconfirm_cancel
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        //popupWindow消失时实现背景更改
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                        area.setPopuDismiss(area.popupAddress);

                        // All three ids go back to -1 and the area reads "不限", so publishing
                        // reports a missing area until a new area is confirmed.
                        pro=-1;
                        city=-1;
                        district=-1;
                        address = "不限";
                        if (address.endsWith("-"))
                            address=address.substring(0, address.length() - 1);
                        workarea_txt.setText(address );


                    }

                });

        // Runs whenever the popup closes. Back or a tap outside leaves the area as it was; after
        // confirm it re-reads the picker with the same 1-based to 0-based conversion.
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                if (!confirmed[0]) {
                    return;
                }
                pro=area.getPro();
                city=area.getCity();
                district=area.getdistrict();
                address = area.getStrAddres();
                if (pro==1||pro==24||pro==26||pro==31){
                    pro=pro-1;
                    district=city-1;
                    city = 0;
                }else{
                    pro=pro-1;
                    city = city-1;
                    district=district-1;
                }
            }
        });

    }



    private void initHopepostPopu() {
        // The popup is created on first use and kept for later openings.
        if (popupHopemony == null) {
            popupHopemony = new PopupWindow(hopemony_view_popu,
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        popupHopemony.setFocusable(true);
        popupHopemony.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失；并且并不会影响到你的背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupHopemony.setBackgroundDrawable(dw);
        //开启对话框背景
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        // Shown at the bottom centre of the window that holds the title's back button.
        popupHopemony.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //popupWindow消失时实现背景更改
        popupHopemony.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    private void setPopuDismiss(PopupWindow p) {

        // Does nothing for a popup that was never created, such as when cancel is handled before
        // the salary popup has opened.
        if(p!=null)
        {
            p.dismiss();
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the salary wheel is handled; the new text takes effect when confirm is pressed.
        if (wheel==hopemony_populistview){
            ishopemony =hopemony_populistview.getCurrentItem();
            hopemony = NoticeUtils.hopemony[ishopemony];
        }
    }


    @Override
    public void updateResumeInter(UseredBackBean bean) {
        ToastUtil.showToast("发布成功");
        finish();
    }


}
