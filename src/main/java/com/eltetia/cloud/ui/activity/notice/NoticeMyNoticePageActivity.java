/*
 * Shows the user's personal menu for the notice section and sends each tapped row to another
 * screen. onCreate sets the layout and builds an EnterprisePresenter with this activity as its
 * view; initView then looks up the rows and registers this activity as their one click listener,
 * so onClick picks the action by view id. Most rows start an activity at once, some with extras
 * that are the only difference between two launches of the same screen. The employ row instead
 * asks the presenter whether the user has a company, and isEnterpriseIner acts on the reply by
 * showing a create-company dialog or opening the employ management screen.
 */
package com.eltetia.cloud.ui.activity.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.IsPublishEnterprise;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.HourlyWorkerMainActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.MyApplyJobsActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.EmployManageActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.PublishCompanyInfoActivitiy;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.MainUsedPhoneActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.MyUseredphoneActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.HouseOrderActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.MainRentinghouseActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.SellHouseOrderActivity;
import com.eltetia.cloud.ui.presenter.EnterprisePresenter;
import com.eltetia.cloud.ui.presenter.contract.EnterpriseContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;

/**
 * One object is both the click listener for every row and the view that receives the company check
 * result, so both paths share the same fields.
 */
public class NoticeMyNoticePageActivity extends BaseActivity implements View.OnClickListener, EnterpriseContract.isEnterpriseView {

    private RelativeLayout rl_my_publish;
    private RelativeLayout rl_my_scan_list;
    private RelativeLayout rl_my_collect;
    private RelativeLayout rl_house;
    private RelativeLayout rl_marriage;
    private RelativeLayout rl_second_car;
    private RelativeLayout rl_homemaking;


    //找工作
    private ImageView arrow_img;//箭头
    /**
     * This row opens no screen; tapping it shows or hides myusered_type_ll and swaps the arrow_img
     * icon to match.
     */
    private RelativeLayout ll_my_find_job;
    private LinearLayout myusered_type_ll;
    private TextView ll_myusered_buy;
    private TextView ll_myusered_business;
    private RelativeLayout rl_my_cv;//我的简历*
    private RelativeLayout rl_employ;
    private RelativeLayout rl_rentinghousemanage;
    private RelativeLayout rl_sellhousemanage;

    /**
     * Built in onCreate and used only by ispublishState; its reply arrives in isEnterpriseIner.
     */
    private EnterprisePresenter isEnterpPre;//是否创建公司

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notice_page);
        // The presenter is created before initView wires the listeners, so it already exists when
        // the first row can be tapped.
        isEnterpPre = new EnterprisePresenter(this);
        initView();
    }

    /**
     * Every view given this listener here has a matching case in onClick, so a new row needs both
     * a setOnClickListener call and a case.
     */
    private void initView() {
        TextView hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this); 				//返回
        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("我的"); 							//设置title信息

        rl_my_publish = (RelativeLayout) findViewById(R.id.rl_my_publish);

        rl_my_collect = (RelativeLayout) findViewById(R.id.rl_my_collect);
        rl_my_scan_list = (RelativeLayout) findViewById(R.id.rl_my_scan_list);
        rl_my_publish.setOnClickListener(this);
        rl_my_collect.setOnClickListener(this);
        rl_my_scan_list.setOnClickListener(this);

        rl_house = (RelativeLayout) findViewById(R.id.rl_house);
        rl_marriage = (RelativeLayout) findViewById(R.id.rl_marriage);
        rl_second_car = (RelativeLayout) findViewById(R.id.rl_second_car);
        rl_homemaking = (RelativeLayout) findViewById(R.id.rl_homemaking);

        rl_house.setOnClickListener(this);
        rl_marriage.setOnClickListener(this);
        rl_second_car.setOnClickListener(this);
        rl_homemaking.setOnClickListener(this);

        ll_my_find_job = (RelativeLayout) findViewById(R.id.ll_my_find_job);
        ll_my_find_job.setOnClickListener(this);
        myusered_type_ll = (LinearLayout) findViewById(R.id.myusered_type_ll);
        arrow_img = (ImageView) findViewById(R.id.arrow_img);
        ll_myusered_buy = (TextView) findViewById(R.id.ll_myusered_buy);
        ll_myusered_buy.setOnClickListener(this);
        ll_myusered_business = (TextView) findViewById(R.id.ll_myusered_business);
        ll_myusered_business.setOnClickListener(this);
        rl_my_cv = (RelativeLayout) findViewById(R.id.rl_my_cv);
        rl_my_cv.setOnClickListener(this);
        rl_employ = (RelativeLayout) findViewById(R.id.rl_employ);
        rl_employ.setOnClickListener(this);

        rl_rentinghousemanage = (RelativeLayout) findViewById(R.id.rl_rentinghousemanage);
        rl_rentinghousemanage.setOnClickListener(this);
        rl_sellhousemanage = (RelativeLayout) findViewById(R.id.rl_sellhousemanage);
        rl_sellhousemanage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps are dispatched on the view id alone; an id with no case does nothing.
        switch (v.getId()) {
            case R.id.rl_sellhousemanage:
                startActivity(new Intent(this,SellHouseOrderActivity.class));//卖房订单

                break;
            case R.id.rl_rentinghousemanage:
                startActivity(new Intent(this,HouseOrderActivity.class));//租房订单

                break;
            case R.id.hometitle_fanhui://返回
                finish();
                break;
            case R.id.rl_my_publish://我发布的

                    startActivity(new Intent(NoticeMyNoticePageActivity.this, NoticeMyPublishedListActivity.class));
                break;
            case R.id.rl_my_collect://我的收藏
                    // This screen is also opened by the browsing-history row below; type 1 here
                    // and type 2 there are the only difference between the two launches.
                    Intent intent = new Intent(NoticeMyNoticePageActivity.this, NoticeCollectAndScanActivity.class);
                    intent.putExtra("type",1);
                    startActivity(intent);
                break;
            case R.id.rl_my_scan_list://浏览记录
                 // The intent variable is declared in the earlier case, and Java keeps it in scope
                 // for later cases of the same switch, but it is not assigned there, so each later
                 // case must assign it before use.
                 intent = new Intent(NoticeMyNoticePageActivity.this, NoticeCollectAndScanActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
                break;
            case R.id.rl_house:
                    startActivity(new Intent(this, MainUsedPhoneActivity.class));
                break;
            case R.id.rl_marriage://小时工
                    startActivity(new Intent(this, HourlyWorkerMainActivity.class));
                break;
            case R.id.rl_second_car://租房
                    startActivity(new Intent(this, MainRentinghouseActivity.class));
                break;
            // This row opens no screen and only shows a toast.
            case R.id.rl_homemaking:
                 ToastUtil.showToast("功能即将上线，敬请期待!");
                break;
            case R.id.ll_my_find_job://找工作
                // The panel's current visibility drives the toggle: from GONE it becomes VISIBLE
                // with one arrow icon, and from any other state it becomes GONE with the other
                // icon, so the starting state comes from the layout.
                if (myusered_type_ll.getVisibility() == View.GONE) {
                    myusered_type_ll.setVisibility(View.VISIBLE);
                    arrow_img.setImageResource(R.mipmap.pub_zc_btn_0111);
                } else {
                    myusered_type_ll.setVisibility(View.GONE);
                    arrow_img.setImageResource(R.mipmap.pub_zjj_btn_100);
                }
                break;
            case R.id.ll_myusered_buy:
                intent = new Intent(this, MyUseredphoneActivity.class);
                // Both the buyer and seller rows send uid 2 to MyUseredphoneActivity; only the
                // identity extra, 1 or 2, differs.
                intent.putExtra("uid", 2);
                intent.putExtra("identity", 1); //买家1   卖家 2
                startActivity(intent);
                break;
            case R.id.ll_myusered_business:
                intent = new Intent(this, MyUseredphoneActivity.class);
                intent.putExtra("uid", 2);
                intent.putExtra("identity", 2); //买家1   卖家 2
                startActivity(intent);
                break;
            case R.id.rl_employ://找人才
                // No screen opens here directly; the result comes back through isEnterpriseIner,
                // which picks the next step.
                ispublishState();//查看是否创建企业
                break;

        }
    }

    //提示先创建企业
    private void setcreateDialog() {
        // The dialog is final so the two button listeners below can dismiss it.
        final CommonNotitleDialog createDialog = new CommonNotitleDialog(this);
        createDialog.setvisibility(true);
        createDialog.setcontexttxt("您还没有创建企业，请先创建企业，再发布招聘信息 ");
        createDialog.setBtnok("去创建");
        createDialog.setBtncancel("取消");
        createDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NoticeMyNoticePageActivity.this, PublishCompanyInfoActivitiy.class);
                // These three extras are the same ones NoticePublishActivity sends to
                // PublishCompanyInfoActivitiy when it handles the same state.
                intent.putExtra("infoId", -1);
                intent.putExtra("addType", 0);//0代表新增
                intent.putExtra("inputType", 1);//新增企业
                startActivity(intent);
                // The dialog is dismissed after the form is started; this activity stays open
                // underneath.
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

    //查询是否已创建企业
    public void ispublishState() {
        // The user id is read from SharedPreferencesControl at tap time and passed to the
        // presenter.
        isEnterpPre.IsPublishEnterpr(SharedPreferencesControl.getInstance().getUserId2());
    }

    @Override
    public void isEnterpriseIner(IsPublishEnterprise bean) {
        // State 0 shows the create-company dialog and state 1 opens EmployManageActivity with the
        // returned companyId; any other state does nothing, so the tap has no visible effect.
        int state = bean.getState();
        if (state == 0) {//去创建
            setcreateDialog();
        } else if (state == 1) {//公司管理页
            Intent intent = new Intent(NoticeMyNoticePageActivity.this, EmployManageActivity.class);
            intent.putExtra("companyId", bean.getCompanyId());
            startActivity(intent);
        }
    }

}
