package com.eltetia.cloud.ui.activity.property;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FSCartNumBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainPropertyActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_tab_useredstore1;
    private TextView tv_tab_useredstore2;
    private TextView tv_tab_useredstore3;
    private TextView tv_tab_useredstore4;
    private ImageView iv_icon_main;
    private LinearLayout ll_tab_useredstoremain;
    private FragmentManager mFragmentManager;
    /**
     * Points to the most recently created activity. onDestroy does not clear it.
     */
    public static MainPropertyActivity instance;
    private MP_HomePageFragment mcfragment;
    private Mp_ResidentFragment residentfragment;
    private MP_SellFragment cooperatefragment;
    private MP_MessageFragment messagefragment;
    private MP_InteractionFragment interactionfragment;

    //当前选中值
    private int selecttag = 0;
    private TextView tv_tab_red_num3;
    private long communityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_home);
        instance = this;
        init();
        register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCommunityId(String message) {
        // Only strings starting with "CommunityId" are handled, for example "CommunityId42" gives
        // 42. A non-numeric remainder throws NumberFormatException.
        if (message.startsWith("CommunityId")) {
            communityId = Long.parseLong(message.replace("CommunityId", ""));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregister(this);
    }

    public void init() {
        mFragmentManager = getSupportFragmentManager();
        tv_tab_useredstore1 = (TextView) findViewById(R.id.tv_tab_useredstore1);
        tv_tab_useredstore1.setOnClickListener(this);
        tv_tab_useredstore2 = (TextView) findViewById(R.id.tv_tab_useredstore2);
        tv_tab_useredstore2.setOnClickListener(this);
        tv_tab_useredstore3 = (TextView) findViewById(R.id.tv_tab_useredstore3);
        tv_tab_useredstore3.setOnClickListener(this);
        tv_tab_useredstore4 = (TextView) findViewById(R.id.tv_tab_useredstore4);
        tv_tab_useredstore4.setOnClickListener(this);
        iv_icon_main = (ImageView) findViewById(R.id.iv_icon_main);
        ll_tab_useredstoremain = (LinearLayout) findViewById(R.id.ll_tab_useredstoremain);
        ll_tab_useredstoremain.setOnClickListener(this);
        tv_tab_red_num3 = (TextView) findViewById(R.id.tv_tab_red_num3);
        // Opens the home tab first, since selecttag starts at 0.
        setTabSelection(selecttag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unread badge is refreshed on every resume, but only when a positive propertyid is
        // set.
        if (ChatglobalDef.propertyid > 0) {
            getComMessageCount(ChatglobalDef.propertyid);
        }
    }

    private void getComMessageCount(long propertyid) {
        CommunityPresenter presenter = new CommunityPresenter();
        presenter.getMCMessageCount(1, propertyid, SharedPreferencesControl.getInstance().getUserId2(),
                new BaseCallBack<BaseResponse<FSCartNumBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<FSCartNumBean> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            // A count of zero or less hides the badge instead of showing 0.
                            if (model.getData().getNum() > 0) {
                                tv_tab_red_num3.setVisibility(View.VISIBLE);
                                tv_tab_red_num3.setText(model.getData().getNum() +"");
                            } else {
                                tv_tab_red_num3.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * 根据传入的值来选中mainfragment
     *
     * @param tag 值
     */
    public void setTabSelection(int tag) {
        //初始化mainfragment的按钮
        setTabToUncheck();
        //获得fragment事务对象
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        Fragment f = null;
        // Valid tags are 0 to 4. Any other value leaves every tab grey and commits an empty
        // transaction.
        switch (tag) {
            case 0:
                if (mcfragment == null) {
                    mcfragment = new MP_HomePageFragment();
                    // 传值给fragment
                    Bundle data = new Bundle();
                    // propertyid is likewise copied once, when the home fragment is first built.
                    data.putLong("propertyid", ChatglobalDef.propertyid);
                    mcfragment.setArguments(data);
                }
                f = mcfragment;
                // replace removes the current fragment's view. The fragment objects are kept and
                // reused, but each re-selection builds their view again.
                fragmentTransaction.replace(R.id.community_framelayout, f);
                tv_tab_useredstore1.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ld_btn_1449, 0, 0);
                break;
            case 1:
                if (residentfragment == null) {
                    residentfragment = new Mp_ResidentFragment();
                    // 传值给fragment
                    Bundle data = new Bundle();
                    // communityId is read only when the fragment is first created. An id that
                    // arrives later does not reach an existing resident fragment, which keeps 0 if
                    // it was opened first.
                    data.putLong("communityId", communityId);
                    residentfragment.setArguments(data);
                }
                f = residentfragment;
                fragmentTransaction.replace(R.id.community_framelayout, f);
                tv_tab_useredstore2.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ld_btn_1452, 0, 0);
                break;
            case 2:
                //租售
                if (cooperatefragment == null) {
                    cooperatefragment = new MP_SellFragment();
                }
                f = cooperatefragment;
                fragmentTransaction.replace(R.id.community_framelayout, f);
                // Tab 2 is the centre image, not a text tab, so its highlight is set on
                // iv_icon_main.
                iv_icon_main.setImageResource(R.mipmap.mp_btn_5136);
                break;
            case 3:
                //消息
                if (messagefragment == null) {
                    messagefragment = new MP_MessageFragment();
                }
                f = messagefragment;
                fragmentTransaction.replace(R.id.community_framelayout, f);
                tv_tab_useredstore3.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.sq_btn_5131, 0, 0);
                // Opening the messages tab hides the badge locally until the next onResume fetch.
                tv_tab_red_num3.setVisibility(View.GONE);
                break;
            case 4:
                //社群
                if (interactionfragment == null) {
                    interactionfragment = new MP_InteractionFragment();
                }
                f = interactionfragment;
                fragmentTransaction.replace(R.id.community_framelayout, f);
                tv_tab_useredstore4.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.sq_btn_5133, 0, 0);
                break;
        }
        // This allows committing after state has been saved without an IllegalStateException. The
        // transaction may be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 将全部的图片切换成灰色
     */
    private void setTabToUncheck() {
        tv_tab_useredstore1.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1310, 0, 0);
        tv_tab_useredstore2.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1316, 0, 0);
        iv_icon_main.setImageResource(R.mipmap.mp_btn_5135);
        tv_tab_useredstore3.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.sq_btn_5130, 0, 0);
        tv_tab_useredstore4.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.sq_btn_5132, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_useredstore1://首页
                selecttag = 0;
                setTabSelection(selecttag);
                break;
            case R.id.tv_tab_useredstore2://居民
                selecttag = 1;
                setTabSelection(selecttag);
                break;
            case R.id.ll_tab_useredstoremain://租售
                selecttag = 2;
                setTabSelection(selecttag);
                break;
            case R.id.tv_tab_useredstore3://消息
                selecttag = 3;
                setTabSelection(selecttag);
                break;
            case R.id.tv_tab_useredstore4://社群
                selecttag = 4;
                setTabSelection(selecttag);
                break;
        }
    }
}
