/*
 * Acts as the management hub for the current property: it shows the property's cover, name and
 * review state, and opens the management screens from its entries. Which entries are visible
 * depends on ChatglobalDef.propertyidentity. Visibility is recomputed in onResume together with a
 * fresh fetch of the property info, so changes made on the opened screens show up on return. Every
 * clickable view is registered in onCreate and routed through the single onClick switch. Closing
 * the screen posts a string event on the default EventBus.
 */
package com.eltetia.cloud.ui.activity.property;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.MainPropertyInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.community.ComIdentityListActivity;
import com.eltetia.cloud.ui.activity.community.CommunityInforListActivity;
import com.eltetia.cloud.ui.activity.community.CommunityManageSetActivity;
import com.eltetia.cloud.ui.activity.community.CommunityManagerListActivity;
import com.eltetia.cloud.ui.activity.community.CommunityNoticeListActivity;
import com.eltetia.cloud.ui.activity.setting.SendFeedbackActivity;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.presenter.PropertyPresenter;
import com.eltetia.cloud.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class PropertyManageActivity  extends BaseActivity implements View.OnClickListener{


    //APP头部标题信息
    private TextView tv_back;//返回键
    //主页信息头部
    private ImageView mpiv_managecover;
    private TextView mptv_managename;
    private TextView mptv_room_id;

    //物业人员资料
    private TextView mptv_my_info;
    private TextView mptv_setmanager;
    private TextView mptv_setcommunity;
    private TextView mptv_setjuweimember;
    private TextView mptv_identityset;
    //物业信息管理
    private TextView mptv_transformanager;
    private LinearLayout linear_transformanager;

    private TextView mptv_setpayment;
    //意见设置
    private TextView mptv_opinionset;
    //物业钱包
    private TextView tv_cmwallet;
    private LinearLayout cmwallet_linear;
    private TextView wallet_tip;
    //物业状态
    private TextView tv_propertystate;


    //物业群组管理/报修管理
    private TextView tv_groupManage,tv_baoxiuManage;


    private TextView mptv_publishnotice;
    private TextView mptv_publishnews;


    /**
     * Holds the most recent property info from a successful fetch. It starts as an empty instance,
     * so it is never null before the first response.
     */
    private MainPropertyInfo info=new MainPropertyInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_propertymanage);
        // Views are looked up once here, and their click listeners all point at this activity's
        // onClick. Header content is filled later by getProperty.
        tv_back= (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        mpiv_managecover=(ImageView) findViewById(R.id.mpiv_managecover);
        mptv_managename=(TextView) findViewById(R.id.mptv_managename);
        mptv_room_id=(TextView) findViewById(R.id.mptv_room_id);
        mptv_my_info= (TextView) findViewById(R.id.mptv_my_info);
        mptv_my_info.setOnClickListener(this);
        mptv_setmanager= (TextView) findViewById(R.id.mptv_setmanager);
        mptv_setmanager.setOnClickListener(this);
        mptv_setcommunity= (TextView) findViewById(R.id.mptv_setcommunity);
        mptv_setcommunity.setOnClickListener(this);
        mptv_setjuweimember=(TextView) findViewById(R.id.mptv_setjuweimember);
        mptv_setjuweimember.setOnClickListener(this);
        mptv_identityset=(TextView) findViewById(R.id.mptv_identityset);
        mptv_identityset.setOnClickListener(this);

        mptv_transformanager=(TextView) findViewById(R.id.mptv_transformanager);
        mptv_transformanager.setOnClickListener(this);
        linear_transformanager=(LinearLayout) findViewById(R.id.linear_transformanager);
        // The row and its text open the same screen, so onClick lists both ids in one case.
        linear_transformanager.setOnClickListener(this);
        //物业信息管理
        mptv_publishnotice= (TextView) findViewById(R.id.mptv_publishnotice);
        mptv_publishnotice.setOnClickListener(this);
        mptv_publishnews= (TextView) findViewById(R.id.mptv_publishnews);
        mptv_publishnews.setOnClickListener(this);
        //社区缴费
        mptv_setpayment= (TextView) findViewById(R.id.mptv_setpayment);
        mptv_setpayment.setOnClickListener(this);

        //物业群组管理/报修管理
        tv_groupManage=(TextView) findViewById(R.id.tv_groupManage);
        tv_groupManage.setOnClickListener(this);
        tv_baoxiuManage=(TextView) findViewById(R.id.tv_baoxiuManage);
        tv_baoxiuManage.setOnClickListener(this);

        //意见反馈
        mptv_opinionset=(TextView) findViewById(R.id.mptv_opinionset);
        mptv_opinionset.setOnClickListener(this);

        //物业钱包
        cmwallet_linear=(LinearLayout) findViewById(R.id.cmwallet_linear);
        // The wallet row and its text share one case in onClick, which performs the identity
        // check.
        cmwallet_linear.setOnClickListener(this);
        tv_cmwallet=(TextView) findViewById(R.id.tv_cmwallet);
        tv_cmwallet.setOnClickListener(this);

        wallet_tip=(TextView) findViewById(R.id.wallet_tip);
        tv_propertystate=(TextView) findViewById(R.id.tv_propertystate);
    }

    /**
     * Runs every time the screen comes back. Identity 2 shows the transfer and manager entries,
     * and identity 1 or 2 shows the wallet row and tip. For other identities the wallet views are
     * not touched here, so they keep whatever visibility the layout or an earlier resume gave
     * them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(ChatglobalDef.propertyidentity==2){
            linear_transformanager.setVisibility(View.VISIBLE);
            mptv_setmanager.setVisibility(View.VISIBLE);

        }else{
            linear_transformanager.setVisibility(View.GONE);
            mptv_setmanager.setVisibility(View.GONE);
        }
        if(ChatglobalDef.propertyidentity==1||ChatglobalDef.propertyidentity==2){
            cmwallet_linear.setVisibility(View.VISIBLE);
            wallet_tip.setVisibility(View.VISIBLE);
        }
        // Refetches on each resume so that edits made on the opened screens are displayed.
        getProperty();
    }

    /**
     * Requests the info for ChatglobalDef.propertyid and, only when the status code is 0, stores
     * it and fills the header. The cover key is joined to RetrofitHelper.imghostUrl with a slash
     * and cropped to a circle.
     */
    private void getProperty(){
        PropertyPresenter propertyPresenter=new PropertyPresenter();
        propertyPresenter.getPropertyinfo(ChatglobalDef.propertyid, new BaseCallBack<BaseResponse<MainPropertyInfo>>() {
            @Override
            public void onSuccess(BaseResponse<MainPropertyInfo> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    info=model.getData();
                    //头像
                    Glide.with(PropertyManageActivity.this).load(RetrofitHelper.imghostUrl+"/"+model.getData().getCover()).apply(new RequestOptions().circleCrop()).into(mpiv_managecover);
                    mptv_managename.setText(model.getData().getName());
                    // Review 0 shows 审核中 (under review) and 1 shows 审核通过 (approved). Any other
                    // value leaves the state text as it was.
                    if(model.getData().getReview()==0){
                        tv_propertystate.setText("审核中");
                    }else if(model.getData().getReview()==1){
                        tv_propertystate.setText("审核通过");
                    }
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;

            case R.id.mptv_my_info:
                //修改物业资料
                Intent intent2=new Intent(PropertyManageActivity.this,CreatPropertyActivity.class);
                // Passing the property id makes the creation screen open on the existing property
                // rather than a new one.
                intent2.putExtra("id",ChatglobalDef.propertyid);
                startActivity(intent2);
                break;


            case R.id.mptv_setcommunity:
                //修改社区
                startActivity(new Intent(PropertyManageActivity.this,PropertySetCommunityActivity.class));
                break;

            case R.id.mptv_identityset:
                // The shared community list screens opened from this hub each receive looktype 1.
                Intent intent3=new Intent(PropertyManageActivity.this,ComIdentityListActivity.class);
                intent3.putExtra("looktype",1);
                startActivity(intent3);
                break;
            case R.id.mptv_setjuweimember:
                startActivity(new Intent(PropertyManageActivity.this,PropertyMemberListActivity.class));
                break;
            case R.id.mptv_setmanager:
                Intent intent1=new Intent(PropertyManageActivity.this,CommunityManagerListActivity.class);
                intent1.putExtra("looktype",1);
                startActivity(intent1);
                break;
            case R.id.linear_transformanager:
            case R.id.mptv_transformanager:
                Intent intent4=new Intent(PropertyManageActivity.this,CommunityManageSetActivity.class);
                intent4.putExtra("managertype",2);
                intent4.putExtra("looktype",1);
                startActivity(intent4);
                break;
            case R.id.mptv_publishnews:
                //资讯发布列表
                Intent intent5=new Intent(PropertyManageActivity.this,CommunityInforListActivity.class);
                intent5.putExtra("looktype",1);
                startActivity(intent5);
                break;
            case R.id.mptv_publishnotice:
                //社区通知列表
                Intent intent6=new Intent(PropertyManageActivity.this,CommunityNoticeListActivity.class);
                intent6.putExtra("looktype",1);
                startActivity(intent6);
                break;
            case R.id.mptv_opinionset:
                //意见反馈
                Intent intent7=new Intent(PropertyManageActivity.this,SendFeedbackActivity.class);
                // The feedback screen receives action type 0, category 22 and the title 意见反馈
                // (feedback).
                intent7.putExtra("action_type",0);
                intent7.putExtra("type",22);
                intent7.putExtra("typename","意见反馈");
                startActivity(intent7);
                break;
            case R.id.mptv_setpayment:
                // Payment setup shows only a coming-soon toast; no screen is opened.
                ToastUtil.showToast2("敬请期待，即将上线");
                break;

            //物业报修管理
            case R.id.tv_baoxiuManage:
                // Repair management and group management open without extras. The group screen
                // then falls back to its default GROUP_TYPE.
                startActivity(new Intent(PropertyManageActivity.this,BaoxiuListActivity.class));
                break;
            case R.id.tv_groupManage:
                startActivity(new Intent(this, PropertyGroupManageActivity.class));
                break;
                //社区物业钱包
            case R.id.tv_cmwallet:
            case R.id.cmwallet_linear:
                // Identity 1 gets a toast saying the wallet is for the property creator only, and
                // identity 2 opens the wallet. Any other identity does nothing.
                if(ChatglobalDef.propertyidentity==1){
                    ToastUtil.showToast2("钱包功能只有物业创建者才能使用");

                }else if(ChatglobalDef.propertyidentity==2){
                    startActivity(new Intent(PropertyManageActivity.this,WalletActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the plain string refrence_date_Property on the default bus each time this activity
        // is destroyed, which also happens when Android recreates it after a configuration change.
        EventBus.getDefault().post("refrence_date_Property");
    }
}
