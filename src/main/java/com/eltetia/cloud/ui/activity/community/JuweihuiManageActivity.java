/*
 * Builds the community management hub. onCreate binds every menu row to this activity as its click
 * listener, and onClick sends each row to its own screen. onResume reads the user's community role
 * and community id from ChatglobalDef and sends two CommunityPresenter requests. One reply caches
 * the community's identity tags through SharedPreferencesControl; the other fills in the cover,
 * the name and the review-state label. The requests and role checks run on each resume, so the
 * header and row visibility are refreshed whenever the user comes back from a sub-screen.
 */
package com.eltetia.cloud.ui.activity.community;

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
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CommunityInfo;
import com.eltetia.cloud.http.bean.IdentityTagListinfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.setting.SendFeedbackActivity;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class JuweihuiManageActivity extends BaseActivity implements View.OnClickListener {

    private TextView mctv_setjuweimember,//居委会成员信息
            mctv_setmanager,//管理员信息
            mctv_setannounce,//通告信息
            mctv_managename,//名称
            mctv_publishnotice,//通知
            mctv_publishnews,//资讯
            mctv_addcommunity,//完善社区信息
            mctv_identityset,//设置身份
            mctv_room_id,
            mctv_my_info,
            mctv_policeset,//警情设置
            tv_back,
            mctv_opinionset;//问题反馈
    private ImageView mciv_managecover;
    private LinearLayout linear_transformanager;
    private TextView mctv_transformanager,//移交社区
            tv_eventcheck;//事件核查
    private LinearLayout cmwallet_linear;
    private TextView wallet_tip;
    private TextView tv_passcardManage,//通行证管理
            tv_certificationManage,//认证管理
            tv_communitystate;//社区审核状态
    /**
     * Replaced by the server's CommunityInfo whenever a successful getCommunity reply arrives; it
     * starts as an empty object so it is not null before then.
     */
    private CommunityInfo info = new CommunityInfo();
    /**
     * Tag list from the latest successful gettaglist reply, which is also written to the
     * preference cache under the community id.
     */
    private List<IdentityTagListinfo.Identitytaginfo> taglist = new ArrayList<>();
    private List<String> tagStrlist = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because each view lookup below searches it and would
        // otherwise find nothing.
        setContentView(R.layout.activity_mcmanage);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        mciv_managecover = (ImageView) findViewById(R.id.mciv_managecover);
        mctv_managename = (TextView) findViewById(R.id.mctv_managename);
        mctv_room_id = (TextView) findViewById(R.id.mctv_room_id);
        mctv_my_info = (TextView) findViewById(R.id.mctv_my_info);
        mctv_my_info.setOnClickListener(this);
        mctv_setmanager = (TextView) findViewById(R.id.mctv_setmanager);
        mctv_setmanager.setOnClickListener(this);
        tv_passcardManage = (TextView) findViewById(R.id.tv_passcardManage);
        tv_passcardManage.setOnClickListener(this);
        tv_certificationManage = (TextView) findViewById(R.id.tv_certificationManage);
        tv_certificationManage.setOnClickListener(this);
        mctv_setjuweimember = (TextView) findViewById(R.id.mctv_setjuweimember);
        mctv_setjuweimember.setOnClickListener(this);
        mctv_publishnotice = (TextView) findViewById(R.id.mctv_publishnotice);
        mctv_publishnotice.setOnClickListener(this);
        mctv_publishnews = (TextView) findViewById(R.id.mctv_publishnews);
        mctv_publishnews.setOnClickListener(this);
        tv_eventcheck = (TextView) findViewById(R.id.tv_eventcheck);
        tv_eventcheck.setOnClickListener(this);
        cmwallet_linear = (LinearLayout)findViewById(R.id.cmwallet_linear);
        cmwallet_linear.setOnClickListener(this);
        wallet_tip = (TextView)findViewById(R.id.wallet_tip);

        mctv_addcommunity = (TextView) findViewById(R.id.mctv_addcommunity);
        mctv_addcommunity.setOnClickListener(this);
        mctv_identityset = (TextView) findViewById(R.id.mctv_identityset);
        mctv_identityset.setOnClickListener(this);
        mctv_setannounce = (TextView) findViewById(R.id.mctv_setannounce);
        mctv_setannounce.setOnClickListener(this);
        linear_transformanager = (LinearLayout)findViewById(R.id.linear_transformanager);
        mctv_transformanager = (TextView)findViewById(R.id.mctv_transformanager);
        mctv_transformanager.setOnClickListener(this);
        mctv_policeset = (TextView) findViewById(R.id.mctv_policeset);
        mctv_policeset.setOnClickListener(this);
        mctv_opinionset = (TextView) findViewById(R.id.mctv_opinionset);
        mctv_opinionset.setOnClickListener(this);
        // These two rows are only wired for clicks and never changed later, so no field keeps
        // them.
        findViewById(R.id.tv_groupManage).setOnClickListener(this);
        findViewById(R.id.hezuo_tv).setOnClickListener(this);
        // The review-state label gets no listener; getCommunity fills its text.
        tv_communitystate = (TextView) findViewById(R.id.tv_communitystate);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Both requests are sent on every resume, not only on creation, so edits made in
        // sub-screens show when the user returns; their replies may arrive in either order.
        gettaglist();
        getCommunity();
        // Role 2 is the only value that shows the transfer row and the manager list entry; any
        // other value hides both. The transfer row gets its click listener here rather than in
        // onCreate.
        if (ChatglobalDef.communityidentity == 2){
            linear_transformanager.setVisibility(View.VISIBLE);
            linear_transformanager.setOnClickListener(this);
            mctv_setmanager.setVisibility(View.VISIBLE);
        }else {
            linear_transformanager.setVisibility(View.GONE);
            mctv_setmanager.setVisibility(View.GONE);
        }


        // Roles 1 and 2 both see the wallet row and its tip, but onClick opens the wallet only for
        // role 2 and shows a notice for role 1.
        if (ChatglobalDef.communityidentity==1 || ChatglobalDef.communityidentity==2){
            cmwallet_linear.setVisibility(View.VISIBLE);
            wallet_tip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 查询社区标签
     */
    private void gettaglist(){
        CommunityPresenter presenter = new CommunityPresenter();
        // Asks for the identity tags of the current community; a reply with a non-zero status code
        // is ignored and leaves the cache as it was.
        presenter.findidentityTaglist(ChatglobalDef.communityid, new BaseCallBack<BaseResponse<IdentityTagListinfo>>() {
            @Override
            public void onSuccess(BaseResponse<IdentityTagListinfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    taglist = model.getData().getList();
                    // When a non-empty tag list is already cached for this community, the cache is
                    // cleared before the new list is stored, and the clear call receives only the
                    // context, no community id. An empty or missing cached list goes straight to
                    // the store.
                    if (SharedPreferencesControl.getCommunityTag(JuweihuiManageActivity.this,String.valueOf(ChatglobalDef.communityid)) !=null && SharedPreferencesControl.getCommunityTag(JuweihuiManageActivity.this,String.valueOf(ChatglobalDef.communityid)).size()>0){
                        SharedPreferencesControl.ClearCommunityTag(JuweihuiManageActivity.this);
                    }
                    // The key is the community id as a string; for example, id 57 is stored under
                    // "57".
                    SharedPreferencesControl.setCommunityTag(JuweihuiManageActivity.this,String.valueOf(ChatglobalDef.communityid),taglist);


                }
            }
        });
    }

    /**
     * 获取社区信息
     */
    private void getCommunity(){
        CommunityPresenter communityPresenter = new CommunityPresenter();
        communityPresenter.getCommunityinfo(ChatglobalDef.communityid, new BaseCallBack<BaseResponse<CommunityInfo>>() {
            @Override
            public void onSuccess(BaseResponse<CommunityInfo> model) {
                super.onSuccess(model);
                // The reply can arrive after the user has left the screen, and Glide refuses to
                // start a load for a destroyed activity, so the handler stops here.
                if (JuweihuiManageActivity.this.isDestroyed()) {
                    return;
                }
                if (model.getStatusCode() == 0){
                    info = model.getData();
                    // The cover path from the server is appended to the image host with a slash in
                    // between, and the image is cropped to a circle.
                    Glide.with(JuweihuiManageActivity.this)
                            .load(RetrofitHelper.imghostUrl+"/"+model.getData().getCover())
                            .apply(new RequestOptions().circleCrop())
                            .into(mciv_managecover);

                    mctv_managename.setText(model.getData().getName());
                    // Review 0 shows "under review" and 1 shows "approved"; any other value leaves
                    // the label as it was.
                    if (model.getData().getReview() == 0){
                        tv_communitystate.setText("审核中");
                    }else if (model.getData().getReview() == 1){
                        tv_communitystate.setText("审核通过");
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Each row that opens a screen starts it on top of this one, so this activity stays in the
        // back stack and its onResume runs again when the user returns.
        switch (v.getId()) {
            case R.id.hezuo_tv:
                startActivity(new Intent(this, MCCooperateAvtivity.class));
                break;
            case R.id.mctv_my_info:
                // This local variable shadows the info field; only the community id is passed on,
                // under the key "id".
                Intent info = new Intent(this, CreatJuweihuiActivity.class);
                info.putExtra("id",ChatglobalDef.communityid);
                startActivity(info);
                break;
            case R.id.tv_passcardManage://通行证管理
                Intent intent3 = new Intent(this, MainPassCardActivity.class);
                // Pass-card and certification management share one screen; the extra "type"
                // selects 0 for pass cards and 1 for certification.
                intent3.putExtra("type",0);
                startActivity(intent3);
                break;
            case R.id.tv_certificationManage://认证管理
                Intent intent4 = new Intent(this, MainPassCardActivity.class);
                intent4.putExtra("type",1);
                startActivity(intent4);
                break;
            case R.id.tv_groupManage://圈子管理
                startActivity(new Intent(this, InteractionManageActivity.class));
                break;
            case R.id.mctv_addcommunity:
                Intent addintent = new Intent(this, CommunityManageSetActivity.class);
                // managertype 1 opens the settings screen for completing community info; the
                // transfer rows below open the same screen with 2.
                addintent.putExtra("managertype",1);
                startActivity(addintent);
                break;
            case R.id.mctv_identityset://居民身份管理
                startActivity(new Intent(this, ComIdentityListActivity.class));
                break;
            case R.id.mctv_setmanager://管理人员列表
                startActivity(new Intent(this, CommunityManagerListActivity.class));
                break;
            case R.id.mctv_setjuweimember://领导成员列表
                startActivity(new Intent(this, JuweihuiMemberActivity.class));
                break;
            case R.id.mctv_setannounce://社区公告
                Intent intent = new Intent(this, ComAnnounceListActivity.class);
                intent.putExtra("noticeType", 1);
                startActivity(intent);
                break;
            case R.id.mctv_publishnotice://发布社区通知
                startActivity(new Intent(this, CommunityNoticeListActivity.class));
                break;
            case R.id.mctv_publishnews://发布社区动态
                startActivity(new Intent(this, CommunityInforListActivity.class));
                break;
            case R.id.mctv_policeset://设置警情信息
                // This entry only shows a coming-soon toast.
                ToastUtil.showToast2("敬请期待，即将上线！");
                break;
            case R.id.mctv_opinionset://设置意见反馈信息
                Intent intent1 = new Intent(this, SendFeedbackActivity.class);
                // The feedback screen receives action_type 0, the title "意见反馈" and type 21.
                intent1.putExtra("action_type", 0);
                intent1.putExtra("typename","意见反馈");
                intent1.putExtra("type", 21);
                startActivity(intent1);
                break;
            // The transfer row and its text label both open the same transfer screen, so a tap on
            // either part of the row works.
            case R.id.linear_transformanager: //移交社区
            case R.id.mctv_transformanager:
                Intent intent2 = new Intent(this,CommunityManageSetActivity.class);
                intent2.putExtra("managertype",2);
                startActivity(intent2);
                break;
            case R.id.tv_eventcheck://事件核查
                startActivity(new Intent(this,ResidentToExamineActivity.class));
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.cmwallet_linear://钱包
                // Roles other than 1 and 2 do nothing here.
                if (ChatglobalDef.communityidentity == 1){
                    ToastUtil.showToast2("钱包功能只有居委会创建者才能使用");
                }else if (ChatglobalDef.communityidentity == 2){
                    startActivity(new Intent(this,WalletActivity.class));
                }
                break;
        }
    }
}
