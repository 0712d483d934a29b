/*
 * Shows one user's works as a three-column grid, loaded through HomeBlogPresenter in pages of 12,
 * with pull-to-refresh and load-more, plus store and navigation entries that depend on whether the
 * viewed user is the signed-in one. The intent's videotype picks both the searchType used for the
 * list request and the detail screen opened on a tap, so the two mappings must stay in step.
 * Loaded pages arrive in ShowlistInterface, which replaces the list on page 1 and appends
 * otherwise, into the same list object the adapter holds. getStorestate fetches the store state in
 * onCreate and again when a store screen started with VideoSTOREBACK returns, and onClick acts on
 * the shopState and storeId it saved.
 */
package com.eltetia.cloud.ui.activity.homeblog.bloglifeshow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.http.bean.StoreRoomState;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homeblog.doctor.DoctorOneVideoActivity;
import com.eltetia.cloud.ui.activity.homeblog.entertainment.YuLeOneVideoActivity;
import com.eltetia.cloud.ui.activity.homeblog.lawyer.LawyerOneVideoActivity;
import com.eltetia.cloud.ui.activity.homeblog.teacher.TeacherCenterActivity;
import com.eltetia.cloud.ui.activity.homeblog.teacher.TeacherOneVideoActivity;
import com.eltetia.cloud.ui.activity.homeblog.todayscene.SceneOneVideoActivity;
import com.eltetia.cloud.ui.activity.hometelevision.OtherTvActivity;
import com.eltetia.cloud.ui.activity.newmian.WelcomeVideoSettingActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.DoctorCenterActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerCenterActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.OpenStoreActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.StoreAttestationActivity;
import com.eltetia.cloud.ui.adapter.MyShowVideoAdapter;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
* 个人主页 休闲作品展示
* */
public class MyLiftShowVideoActivity extends BaseActivity implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener, HomeBlogContract.ShowListView {
    private RelativeLayout back_btn;
    private XRecycleView myvideo_xlist;
    private GridLayoutManager gridmanager;
    /**
     * Category code from the intent; the code handles 1, 7, 10, 14, 24 and 244, and any other
     * value leaves list taps doing nothing and searchType at its default 0.
     */
    private int videotype;
    private int searchType;
    private MyShowVideoAdapter adapter;
    /**
     * Holds only the most recently returned page; the adapter never reads it.
     */
    private List<BlogShowList.BlogShow> myshowlist = new ArrayList<>();
    /**
     * All items loaded so far; the adapter is built on this exact list object, so it must be
     * changed in place with clear and addAll, never reassigned.
     */
    private List<BlogShowList.BlogShow> allmyshowlist = new ArrayList<>();
    private RelativeLayout showtitle1_rela;
    private RelativeLayout showtitle_rela;
    private RelativeLayout showtitle3_rela;
    private RelativeLayout storemanage_rela, openstore_rela;
    private TextView title1, title3, title, toptitle, hometitle_qita;
    /**
     * Store id from the last store-state response, passed on to StoreAttestationActivity.
     */
    private long storeId;
    private HomeBlogPresenter showlistPre;
    /**
     * The profile owner whose works and store are shown; compared with the stored signed-in id to
     * choose between owner and visitor controls.
     */
    long userId = 0;
    /**
     * Store state handled as -1, 0 or 1 by getStorestate and onClick; it holds the int default 0
     * until the first store-state response arrives.
     */
    private int shopState;
    /**
     * Request code for every store screen started for result; onActivityResult reloads store state
     * only for this code.
     */
    private static final int VideoSTOREBACK = 1000;
    private TextView nocontent_tip;
    private RelativeLayout nocontent_rlea;
    private String onename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showlistPre = new HomeBlogPresenter(this);
        setContentView(R.layout.activity_myliftshowvideo);
        // Using the fields' own values as defaults leaves videotype and userId at 0 when those
        // extras are absent.
        videotype = getIntent().getIntExtra("videotype", videotype);
        onename = getIntent().getStringExtra("onename");
        userId = getIntent().getLongExtra("userId", userId);
        // Sent before any view or adapter exists; ShowlistInterface uses the adapter and the
        // empty-state views, so this order relies on the response being delivered after onCreate
        // has returned.
        getBlogShowData();
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);
        showtitle1_rela = (RelativeLayout) findViewById(R.id.showtitle1_rela);
        showtitle_rela = (RelativeLayout) findViewById(R.id.showtitle_rela);
        showtitle3_rela = (RelativeLayout) findViewById(R.id.showtitle3_rela);
        storemanage_rela = (RelativeLayout) findViewById(R.id.storemanage_rela);
        openstore_rela = (RelativeLayout) findViewById(R.id.openstore_rela);
        title1 = (TextView) findViewById(R.id.title1);
        title3 = (TextView) findViewById(R.id.title3);
        toptitle = (TextView) findViewById(R.id.toptitle);
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);

        title = (TextView) findViewById(R.id.title);
        back_btn.setOnClickListener(this);
        showtitle1_rela.setOnClickListener(this);
        showtitle3_rela.setOnClickListener(this);
        storemanage_rela.setOnClickListener(this);
        openstore_rela.setOnClickListener(this);
        hometitle_qita.setOnClickListener(this);
        getStorestate();
        nocontent_rlea = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
        myvideo_xlist = (XRecycleView) findViewById(R.id.myvideo_xlist);
        // Three cells per row.
        gridmanager = new GridLayoutManager(this, 3);
        myvideo_xlist.setLayoutManager(gridmanager);
        adapter = new MyShowVideoAdapter(this, allmyshowlist);
        myvideo_xlist.setAdapter(adapter);
        myvideo_xlist.setReFreshEnabled(true);
        myvideo_xlist.setLoadMoreEnabled(true);
        myvideo_xlist.setRefreshAndLoadMoreListener(this);
        adapter.setItemClickListener(new MyShowVideoAdapter.MyshowClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Each branch mirrors getBlogShowData: it opens the detail screen for this
                // videotype with the matching searchType (1→5, 7→12, 10→13, 14→18, 24→21, 244→24),
                // the whole loaded list and the current page.
                if (videotype == 1) {
                    Intent intent2 = new Intent(MyLiftShowVideoActivity.this, OneSelfVideoActivity.class);
                    intent2.putExtra("myshowlist", (Serializable) allmyshowlist);
                    // The adapter position runs one ahead of the list index, so tapping position 1
                    // opens allmyshowlist item 0.
                    intent2.putExtra("showpostion", postion - 1);
                    intent2.putExtra("userId", userId);
                    intent2.putExtra("tags", "null");
                    intent2.putExtra("lat", 0);
                    intent2.putExtra("lon", 0);
                    intent2.putExtra("page", page);
                    intent2.putExtra("cityId", 0);
                    intent2.putExtra("searchType", 5);
                    startActivity(intent2);
                } else if (videotype == 7) {
                    Intent intent2 = new Intent(MyLiftShowVideoActivity.this, SceneOneVideoActivity.class);
                    intent2.putExtra("myshowlist", (Serializable) allmyshowlist);
                    intent2.putExtra("showpostion", postion - 1);
                    intent2.putExtra("userId", userId);
                    intent2.putExtra("tags", "null");
                    intent2.putExtra("lat", 0);
                    intent2.putExtra("lon", 0);
                    intent2.putExtra("page", page);
                    intent2.putExtra("cityId", 0);
                    intent2.putExtra("searchType", 12);
                    startActivity(intent2);
                } else if (videotype == 10) {
                    Intent intent2 = new Intent(MyLiftShowVideoActivity.this, YuLeOneVideoActivity.class);
                    intent2.putExtra("myshowlist", (Serializable) allmyshowlist);
                    intent2.putExtra("showpostion", postion - 1);
                    intent2.putExtra("userId", userId);
                    intent2.putExtra("tags", "null");
                    intent2.putExtra("lat", 0);
                    intent2.putExtra("lon", 0);
                    intent2.putExtra("page", page);
                    intent2.putExtra("cityId", 0);
                    intent2.putExtra("searchType", 13);
                    startActivity(intent2);
                } else if (videotype == 14) {
                    Intent intent2 = new Intent(MyLiftShowVideoActivity.this, DoctorOneVideoActivity.class);
                    intent2.putExtra("myshowlist", (Serializable) allmyshowlist);
                    intent2.putExtra("showpostion", postion - 1);
                    intent2.putExtra("userId", userId);
                    intent2.putExtra("tags", "null");
                    intent2.putExtra("lat", 0);
                    intent2.putExtra("lon", 0);
                    intent2.putExtra("page", page);
                    intent2.putExtra("cityId", 0);
                    intent2.putExtra("searchType", 18);
                    startActivity(intent2);
                } else if (videotype == 24) {
                    Intent intent2 = new Intent(MyLiftShowVideoActivity.this, LawyerOneVideoActivity.class);
                    intent2.putExtra("myshowlist", (Serializable) allmyshowlist);
                    intent2.putExtra("showpostion", postion - 1);
                    intent2.putExtra("userId", userId);
                    intent2.putExtra("tags", "null");
                    intent2.putExtra("lat", 0);
                    intent2.putExtra("lon", 0);
                    intent2.putExtra("page", page);
                    intent2.putExtra("cityId", 0);
                    intent2.putExtra("searchType", 21);
                    startActivity(intent2);
                } else if (videotype == 244) {  //老师
                    Intent intent2 = new Intent(MyLiftShowVideoActivity.this, TeacherOneVideoActivity.class);
                    intent2.putExtra("myshowlist", (Serializable) allmyshowlist);
                    intent2.putExtra("showpostion", postion - 1);
                    intent2.putExtra("userId", userId);
                    intent2.putExtra("tags", "null");
                    intent2.putExtra("lat", 0);
                    intent2.putExtra("lon", 0);
                    intent2.putExtra("page", page);
                    intent2.putExtra("cityId", 0);
                    intent2.putExtra("searchType", 24);
                    startActivity(intent2);

                }
            }
        });

    }

    /**
     * Maps videotype to searchType, then requests the current page of 12 items for userId with
     * tags as the literal string "null", 0 for the next int and zero latitude and longitude; an
     * unmatched videotype keeps whatever searchType already holds.
     */
    private void getBlogShowData() {
        if (videotype == 1) {
            searchType = 5;
        } else if (videotype == 7) {
            searchType = 12;
        } else if (videotype == 10) {
            searchType = 13;
        } else if (videotype == 14) {
            searchType = 18;
        } else if (videotype == 24) {
            searchType = 21;
        } else if (videotype == 244) {
            searchType = 24;
        }
        showlistPre.BlogShowList(userId, searchType, "null", 0, 0.0D, 0.0D, page, 12);

    }

    /**
     * Field initializers run before onCreate, so the first request asks for page 1 even though
     * this declaration sits below its first use.
     */
    int page = 1;

    @Override
    public void onRefresh() {
        // After a one-second delay page resets to 1 and the first page is requested again; the
        // refresh indicator is stopped as soon as the request is sent, not when its data arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getBlogShowData();
                myvideo_xlist.setReFreshComplete();
            }
        }, 1000);

    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Page advances when the request is sent, whatever the response holds; for
                // example, two load-mores after the first page make this request ask for page 3.
                page++;
                getBlogShowData();
                myvideo_xlist.setloadMoreComplete();
            }
        }, 1000);

    }

    @Override
    public void ShowlistInterface(List<BlogShowList.BlogShow> data) {
        // A page-1 response replaces the accumulated items and any other page appends: 12 items on
        // page 1 then 12 on page 2 give 24 cells, and a later refresh brings them back to the new
        // page 1 alone.
        if (allmyshowlist.size() != 0 && page == 1) {
            allmyshowlist.clear();
        }
        myshowlist = data;
        allmyshowlist.addAll(data);
        adapter.notifyDataSetChanged();
        // The empty-state panel appears only when nothing at all has been loaded, not when a later
        // page comes back empty.
        if (allmyshowlist.size() > 0) {
            nocontent_rlea.setVisibility(View.GONE);
            myvideo_xlist.setVisibility(View.VISIBLE);
            myvideo_xlist.setItemAnimator(null);
        } else {
            nocontent_rlea.setVisibility(View.VISIBLE);
            nocontent_tip.setText("暂无作品");
            myvideo_xlist.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sends the same broadcast as back_btn and finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendBroadcast(new Intent("com.fast.licheng.cloud.homeblog_show"));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the store state for userId and sets up owner or visitor controls; storeId and
     * shopState are kept for onClick.
     */
    private void getStorestate() {
        new StoreRoomPresenter().stateStoreRoom(userId, new BaseCallBack<BaseResponse<StoreRoomState>>() {
            @Override
            public void onSuccess(BaseResponse<StoreRoomState> data) {
                super.onSuccess(data);
                storeId = data.getData().getInfoId();
                shopState = data.getData().getShopState();
                // When the signed-in user views their own page, shopState -1 or 0 shows the
                // open-store entry, 1 shows store management, and any other value keeps the
                // open-store default set just above.
                if (userId == SharedPreferencesControl.getInstance().getUserId2()) {
                    openstore_rela.setVisibility(View.VISIBLE);
                    storemanage_rela.setVisibility(View.GONE);
                    if (shopState == -1) {
                        openstore_rela.setVisibility(View.VISIBLE);
                        storemanage_rela.setVisibility(View.GONE);
                    } else if (shopState == 0) {
                        openstore_rela.setVisibility(View.VISIBLE);
                        storemanage_rela.setVisibility(View.GONE);
                    } else if (shopState == 1) {
                        openstore_rela.setVisibility(View.GONE);
                        storemanage_rela.setVisibility(View.VISIBLE);
                    }
                    toptitle.setText("自己");
                    // Only the 14, 24 and 244 categories give the owner a 管理 entry leading to
                    // their center screen; for other categories it is hidden.
                    if (videotype == 14 || videotype == 24 || videotype == 244) {
                        hometitle_qita.setVisibility(View.VISIBLE);
                        hometitle_qita.setText("管理");
                    } else {
                        hometitle_qita.setVisibility(View.GONE);
                    }

                } else {
                    // A visitor always sees the store management entry and a 串门 entry, with the
                    // title taken from the onename extra.
                    openstore_rela.setVisibility(View.GONE);
                    storemanage_rela.setVisibility(View.VISIBLE);
                    toptitle.setText(onename);
                    hometitle_qita.setText("串门");
                    hometitle_qita.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Store state is reloaded whatever resultCode the store screen returned, so changes made
        // there show on return.
        if (requestCode == VideoSTOREBACK) {
            getStorestate();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                sendBroadcast(new Intent("com.fast.licheng.cloud.homeblog_show"));
                finish();
                break;
            case R.id.showtitle1_rela:
                startActivity(new Intent(MyLiftShowVideoActivity.this, WelcomeVideoSettingActivity.class));
                break;
            case R.id.showtitle3_rela:
                Intent intent = new Intent(MyLiftShowVideoActivity.this, OtherTvActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            case R.id.openstore_rela:
                // -1 starts opening a store and 0 goes to certification with storeId, both
                // returning through onActivityResult; other states do nothing on this tap.
                if (shopState == -1) {
                    openstore_rela.setVisibility(View.VISIBLE);
                    storemanage_rela.setVisibility(View.GONE);
                    startActivityForResult(new Intent(MyLiftShowVideoActivity.this, OpenStoreActivity.class), VideoSTOREBACK);
                } else if (shopState == 0) {
                    openstore_rela.setVisibility(View.VISIBLE);
                    storemanage_rela.setVisibility(View.GONE);
                    Intent intent1 = new Intent(MyLiftShowVideoActivity.this, StoreAttestationActivity.class);
                    intent1.putExtra("storeId", storeId);
                    startActivityForResult(intent1, VideoSTOREBACK);
                }

                break;
            case R.id.storemanage_rela:
                // Only shopState 1 leads to the goods screen; for any other state this tap does
                // nothing, even though visitors always see this entry.
                if (shopState == 1) {
                    storemanage_rela.setVisibility(View.VISIBLE);
                    openstore_rela.setVisibility(View.GONE);
                    Intent intent1 = new Intent(MyLiftShowVideoActivity.this, VideoStoreGoodsActivity.class);
                    startActivityForResult(intent1, VideoSTOREBACK);
                }

                break;
            case R.id.hometitle_qita:
                // An owner in the 14, 24 or 244 category goes to that category's center screen,
                // the first two receiving getUserId() and the teacher screen getUserId2(); any
                // other category, and every visitor, goes through GotoOtherHouseHelper with the
                // viewed userId.
                if (userId == SharedPreferencesControl.getInstance().getUserId2()) {
                    if (videotype == 14) {// 医生
                        Intent intent3 = new Intent(MyLiftShowVideoActivity.this, DoctorCenterActivity.class);
                        intent3.putExtra("userId", SharedPreferencesControl.getInstance().getUserId());
                        startActivity(intent3);
                    } else if (videotype == 24) {// 律师
                        Intent intent3 = new Intent(MyLiftShowVideoActivity.this, LawyerCenterActivity.class);
                        intent3.putExtra("userId", SharedPreferencesControl.getInstance().getUserId());
                        startActivity(intent3);
                    } else if (videotype == 244) {// 老师
                        Intent intent3 = new Intent(MyLiftShowVideoActivity.this, TeacherCenterActivity.class);
                        intent3.putExtra("userId", SharedPreferencesControl.getInstance().getUserId2());
                        startActivity(intent3);
                    } else {
                        GotoOtherHouseHelper.gotoOther(this, userId);
                    }

                } else {
                    GotoOtherHouseHelper.gotoOther(this, userId);//串门
                }
                break;
        }
    }
}
