package com.eltetia.cloud.ui.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.mapapi.model.LatLng;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FSCartNumBean;
import com.eltetia.cloud.http.bean.JoinCommunityInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.view.dialog.CommonDialog;

/**
 * Community home screen with five tabs swapped into one container. The unread message count is
 * shown as a badge on the message tab.
 */
public class MainCommunityActivity extends BaseActivity implements View.OnClickListener {
    private int selecttag=0;
    private long userdid;

    private LinearLayout ll_tab_useredstoremain;
    private TextView tv_tab_useredstore1;
    private TextView tv_tab_useredstore2;
    private TextView tv_tab_useredstore3;
    private TextView tv_tab_useredstore4;
    private ImageView iv_icon_main;
    private MC_HomePageFragment mcfragment;
    private MC_ResidentFragment residentfragment;
    private MC_CooperateFragment cooperatefragment;
    private MC_MessageFragment messagefragment;
    private MC_InteractionFragment interactionfragment;

    private FragmentManager mFragmentManager;

    private long comid;
    private int comjoin;
    private int isShowsearch;
    private JoinCommunityInfo info=new JoinCommunityInfo();
    /**
     * Static reference set on each create, giving other screens access to the latest instance.
     */
    public static MainCommunityActivity instance;
    LatLng latLng;
    private TextView tv_tab_red_num3;
    int num;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_home);
        instance=this;
        init();
    }
    public void init(){
        comjoin = getIntent().getIntExtra("comjoin",0);
        // The default is the field's current value, which is 0 on first creation.
        comid = getIntent().getLongExtra("comid",comid);

        mFragmentManager = getSupportFragmentManager();
        tv_tab_useredstore1 = (TextView) findViewById(R.id.tv_tab_useredstore1);
        tv_tab_useredstore1.setOnClickListener(this);
        tv_tab_useredstore2 = (TextView) findViewById(R.id.tv_tab_useredstore2);
        tv_tab_useredstore2.setOnClickListener(this);

        tv_tab_useredstore3 = (TextView) findViewById(R.id.tv_tab_useredstore3);
        tv_tab_useredstore3.setOnClickListener(this);
        tv_tab_useredstore4 = (TextView) findViewById(R.id.tv_tab_useredstore4);
        tv_tab_useredstore4.setOnClickListener(this);
        iv_icon_main=(ImageView) findViewById(R.id.iv_icon_main);
        ll_tab_useredstoremain=(LinearLayout) findViewById(R.id.ll_tab_useredstoremain);
        ll_tab_useredstoremain.setOnClickListener(this);
        tv_tab_red_num3=findViewById(R.id.tv_tab_red_num3);

        setTabSelection(selecttag);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The count is fetched on every resume, but only when a community is set (id above 0).
        if (ChatglobalDef.communityid>0){
            getComMessageCount(ChatglobalDef.communityid);
        }

    }

    private void getComMessageCount(long communityid){
        CommunityPresenter presenter=new CommunityPresenter();
        presenter.getMCMessageCount(0, communityid, SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<FSCartNumBean>>() {
            @Override
            public void onSuccess(BaseResponse<FSCartNumBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    // num is updated only for positive counts. When the count drops to 0 the badge
                    // hides, but num keeps its last value and is still passed to the message tab.
                    if (model.getData().getNum()>0){
                        num=model.getData().getNum();
                        tv_tab_red_num3.setVisibility(View.VISIBLE);
                        tv_tab_red_num3.setText(""+model.getData().getNum());
                    }else {
                        tv_tab_red_num3.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Unlike the fragment's dialog, this one has a close button. It passes -1 for every region
     * level and an empty search to the join screen.
     */
    private void setCommunityDialog(){
        CommonDialog mcdialog = new CommonDialog(this);
        mcdialog.setMsgText("您还未加入居委会");
        mcdialog.setBtnOkText("创建居委会");
        mcdialog.isshowclose(true);
        mcdialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mcdialog.dismiss();
            }
        });
        mcdialog.setBtnCancelText("加入居委会");
        mcdialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainCommunityActivity.this,JoinJuweihuiActivity.class);
                intent.putExtra("province",-1);
                intent.putExtra("city",-1);
                intent.putExtra("district",-1);
                intent.putExtra("search","");
                startActivity(intent);
                mcdialog.dismiss();
            }
        });
        mcdialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainCommunityActivity.this,CreatJuweihuiActivity.class);
                startActivity(intent);
                mcdialog.dismiss();

            }
        });
        mcdialog.show();
    }

    /**
     * Each call creates a fresh fragment and replaces the container, so tab state is not kept
     * between switches. All icons are reset first and then only the chosen one is highlighted. An
     * index outside 0–4 leaves every tab unchecked and commits an empty transaction.
     */
    public void setTabSelection(int index){
        setTabToUncheck();
        FragmentTransaction transaction=mFragmentManager.beginTransaction();
        switch (index) {
            case 0:
                mcfragment = new MC_HomePageFragment();
                Bundle bundle=new Bundle();
                // The home tab reads the community id at selection time from ChatglobalDef, not
                // from the comid intent extra.
                bundle.putLong("comid", ChatglobalDef.communityid);
                mcfragment.setArguments(bundle);
                transaction.replace(R.id.community_framelayout, mcfragment);
                tv_tab_useredstore1.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ld_btn_1449, 0, 0);
                break;
            case 1:
                residentfragment = new MC_ResidentFragment();
                transaction.replace(R.id.community_framelayout, residentfragment);
                tv_tab_useredstore2.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ld_btn_1452, 0, 0);
                break;
            case 2:
                cooperatefragment = new MC_CooperateFragment();
                transaction.replace(R.id.community_framelayout, cooperatefragment);

                iv_icon_main.setImageResource(R.mipmap.sq_btn_5135);
                break;
            case 3:
                messagefragment = new MC_MessageFragment();
                Bundle bundle2=new Bundle();
                // The badge count is handed over once, at creation of the message tab.
                bundle2.putInt("num", num);
                messagefragment.setArguments(bundle2);
                transaction.replace(R.id.community_framelayout, messagefragment);
                tv_tab_useredstore3.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.sq_btn_5131, 0, 0);
                break;
            case 4:
                interactionfragment = new MC_InteractionFragment();
                transaction.replace(R.id.community_framelayout, interactionfragment);
                tv_tab_useredstore4.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.sq_btn_5133, 0, 0);
                break;
        }
        // Allows the commit even after the activity state was saved, at the cost of possibly
        // losing this change on restore.
        transaction.commitAllowingStateLoss();
    }
    /**
     * Public so the badge can be cleared from outside, for example once messages are read.
     */
    public void sethide(){
        tv_tab_red_num3.setVisibility(View.GONE);
    }
    private void setTabToUncheck() {
        tv_tab_useredstore1.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1310, 0, 0);
        tv_tab_useredstore2.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1316, 0, 0);
        iv_icon_main.setImageResource(R.mipmap.sq_btn_5134);
        tv_tab_useredstore3.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.sq_btn_5130, 0, 0);
        tv_tab_useredstore4.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.sq_btn_5132, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // View ids and tab indexes differ in order: the centre button is index 2, and the third
        // and fourth text tabs are 3 and 4.
        switch (v.getId()) {
            case R.id.tv_tab_useredstore1:
                selecttag=0;
                setTabSelection(0);
                break;
            case R.id.tv_tab_useredstore2:
                selecttag=1;
                setTabSelection(1);
                break;

            case R.id.ll_tab_useredstoremain:
                selecttag=2;
                setTabSelection(2);
                break;
            case R.id.tv_tab_useredstore4:
                selecttag=4;
                setTabSelection(4);
                break;
            case R.id.tv_tab_useredstore3:
                selecttag=3;
                setTabSelection(3);
                break;
            default:
                break;
        }
    }


}
