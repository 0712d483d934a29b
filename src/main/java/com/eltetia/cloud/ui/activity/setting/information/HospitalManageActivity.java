/*
 * Lists HospitalBean entries in three audit states, one per TabHost tab, with each state's count
 * in its tab title. onCreate builds the adapter and tabs, registers this object for events, then
 * fetches the counts and the first page. A tab change, a load-more and the "refence_list_hospital"
 * string event each adjust page, auditType or hospitalBeans01 and then call getData. getData
 * appends the reply's page to hospitalBeans01 and passes that list to the adapter. requestSeq
 * makes sure only the reply to the latest getData call is applied.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HospitalBean;
import com.eltetia.cloud.http.bean.Hotelchecknum;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.CaculateData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HospitalManageActivity extends BaseActivity {
    private TabHost tabHost;
    private RecyclerView recyclerView;
    /**
     * Name tables for job titles and departments. convert indexes them with each bean's title and
     * department codes.
     */
    private String[] mJobTitles;
    private String[] mJobTypes;

    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;

    private List<HospitalBean> hospitalBeans01 = new ArrayList<>();
    /**
     * Equals the selected tab's index and is sent as the audit state to AuditTypeListinfo6.
     */
    private int auditType = 0;
    int page = 1;
    /**
     * Goes up on every getData call, whether for a first page or a load-more.
     */
    private int requestSeq = 0;
    double lat;
    double lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_manage);
        init();
        // Paired with unregister in onDestroy. It lets onrefrence receive posted String events.
        register(this);
        getchecknum();
        // The first load uses auditType 0 and page 1, which matches tab 0 being highlighted in
        // init.
        getData();
    }

    private void init() {
        findViewById(R.id.hometitle_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.hometitle_name)).setText("家医馆审核管理");

        mJobTitles = getResources().getStringArray(R.array.doctor_job_title);
        mJobTypes = getResources().getStringArray(R.array.doctor_department);
        recyclerView = (RecyclerView) findViewById(R.id.rc_01);


        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BaseQuickAdapter<HospitalBean, BaseViewHolder>(R.layout.doctor_come_list_item) {
            @Override
            protected void convert(BaseViewHolder helper, HospitalBean item) {

                helper.setText(R.id.name_tv, item.getPhysicianName());
                helper.setText(R.id.hospital_tv, item.getHospital());
                helper.setText(R.id.tv_user_num, "已帮助" + item.getHelpNumber() + "人");
                helper.setText(R.id.good_at_tv, "擅长: " + item.getMajor());
                // Title and department codes are used as array indexes, so they must lie within
                // the bounds of the two string arrays.
                helper.setText(R.id.job_name, mJobTitles[item.getTitle()]);
                helper.setText(R.id.job_lev, mJobTypes[item.getDepartment()]);
                // The image URL is the FileHttpHelper host prefix plus the bean's head cover path.
                // CenterCrop followed by CircleCrop gives a round avatar.
                Glide.with(HospitalManageActivity.this).load(FileHttpHelper.qiniuHostUrl + item.getHeadCover())
                        .apply(new RequestOptions().transforms(new CenterCrop(), new CircleCrop())).into((ImageView) helper.getView(R.id.head_im));

                // The four type_ views are registered for child clicks but hidden on every row by
                // the setGone calls below.
                helper.addOnClickListener(new int[]{R.id.type_01, R.id.type_02, R.id.type_03, R.id.type_04});
                helper.setGone(R.id.type_01, false);
                helper.setGone(R.id.type_02, false);
                helper.setGone(R.id.type_03, false);
                helper.setGone(R.id.type_04, false);
                // Sex 1 gets one icon and background, and any other value, including 0, gets the
                // other pair.
                if (item.getSex() == 1) {

                    helper.setImageResource(R.id.im_sex, R.mipmap.zjj_btn_119);
                    helper.setBackgroundRes(R.id.sex_root, R.drawable.shape_blue_bg);
                } else {
                    helper.setBackgroundRes(R.id.sex_root, R.drawable.sex_background_shape);
                    helper.setImageResource(R.id.im_sex, R.mipmap.pub_jmk_btn_014);
                }
                // The age text is whatever CaculateData.getAge returns for the bean's age value.
                helper.setText(R.id.tv_age, String.valueOf(CaculateData.getAge(item.getAge())));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(HospitalManageActivity.this, HospitalManageDetailActivity.class);
                // position indexes hospitalBeans01, which is the list handed to the adapter in
                // getData, so the tapped row's bean is passed on as a Serializable extra.
                intent.putExtra("hospitalBean", (Serializable) hospitalBeans01.get(position));
                startActivity(intent);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // The page is advanced before the request. getData steps it back if the reply has
                // a non-zero status code.
                page++;
                getData();


            }
        }, recyclerView);


        recyclerView.setAdapter(adapter);


        this.tabHost = (TabHost) findViewById(R.id.tabhosts);
        //1, 调用 TabHost的 setup()
        tabHost.setup();
        //2, 创建选项卡标签内容
        String[] tabTitles = new String[]{"待审核(0)", "已通过(0)", "不通过(0)"};
        String[] tabTags = new String[]{"tab01", "tab02", "tab03"};
        // All three tabs share rc_01 as their content. Switching tabs swaps the data in one
        // RecyclerView instead of showing another view.
        int[] tabContents = new int[]{R.id.rc_01};
        //3, 创建TabSpec
        for (int i = 0; i < 3; i++) {
            View tabView = LayoutInflater.from(this).inflate(R.layout.tab_host_item, null);
            TextView titleTV = (TextView) tabView.findViewById(R.id.host_title_tv);
            titleTV.setText(tabTitles[i]);
            tabView.setBackgroundColor(Color.WHITE);
            View line = tabView.findViewById(R.id.host_title_line);
            line.setBackgroundColor(Color.parseColor("#f8441e"));
            // Tab 0 is styled as selected here because the TabHost starts on tab 0, which the
            // first getData call also uses.
            if (i == 0) {
                titleTV.setTextColor(Color.parseColor("#fe7200"));
                line.setVisibility(View.VISIBLE);
            } else {
                titleTV.setTextColor(Color.parseColor("#676767"));
                line.setVisibility(View.INVISIBLE);
            }
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTags[i]).setContent(tabContents[0]).setIndicator(tabView);
            //4, 调用TabHost的addTab(TabSpec  tabSpec)
            tabHost.addTab(tabSpec);

        }

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {

                // A tab change restyles every tab and reloads the newly selected one from page 1.
                updateTabHost();

                Log.e("onTabChanged--", tabId);
            }
        });
        nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
    }

    public void updateTabHost() {
        //设置tabhost 所有tab的状态，并重新加载当前tab的数据
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            View child = tabHost.getTabWidget().getChildAt(i);

            TextView titleTV = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.host_title_tv);
            View line = child.findViewById(R.id.host_title_line);

            if (tabHost.getCurrentTab() == i) {//点选当前tab
                // The tab index becomes the audit state: 0 待审核, 1 已通过, 2 不通过, matching the tab
                // titles.
                auditType = i;
                //设置点选 Tab
                titleTV.setTextColor(Color.parseColor("#fe7200"));//设置tab文本颜色
                line.setVisibility(View.VISIBLE);
                page = 1;
                // This is the same reset as in onrefrence. The list is emptied and the adapter
                // notified, so the old tab's rows disappear before the new reply arrives.
                hospitalBeans01.clear();
                adapter.notifyDataSetChanged();
                adapter.loadMoreEnd(false);

                getData();

            } else {//不点选 Tab
                titleTV.setTextColor(Color.parseColor("#676767"));
                line.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * 更新各 tab 的标题
     */
    private void updateTabText(List<String> tabTitles) {
        // Expects tabTitles to hold at least one entry per tab, which getchecknum supplies as
        // exactly three.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            TextView titleText = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.host_title_tv);
            titleText.setText(tabTitles.get(i));//设置标题

        }

    }

    private void getchecknum() {
        // On a non-zero status code the titles keep their built-in (0) counts.
        new HotelHomeContract().findcountAudit(6, new BaseCallBack<BaseResponse<Hotelchecknum>>() {
            @Override
            public void onSuccess(BaseResponse<Hotelchecknum> model) {
                super.onSuccess(model);

                if (model.getStatusCode() == 0) {
                    List<String> proTabTitles = new ArrayList<>();
                    proTabTitles.add("待审核(" + model.getData().getAuditType() + ")");
                    proTabTitles.add("已通过(" + model.getData().getAuditType1() + ")");
                    proTabTitles.add("不通过(" + model.getData().getAuditType2() + ")");
                    updateTabText(proTabTitles);

                }
            }
        });
    }


    BaseQuickAdapter adapter;


    public void getData() {
        // seq is captured here, and any later getData call makes this reply stale. Example: a
        // load-more for page 2 gets seq 5, then a tab switch gets seq 6, so the page-2 reply is
        // ignored.
        final int seq = ++requestSeq;
        new HotelHomeContract().AuditTypeListinfo6(auditType, lat, lon, page, new BaseCallBack<BaseResponse<BaseListBean<HospitalBean>>>() {
            @Override
            public void onSuccess(BaseResponse<BaseListBean<HospitalBean>> model) {
                super.onSuccess(model);
                if (seq != requestSeq) {
                    return;
                }
                switch (model.getStatusCode()) {
                    case 0:

                        break;
                    default:
                        // Only a failed load-more is undone. page steps back so the next load-more
                        // asks for the same page again. A failed first page leaves the list and
                        // the empty view unchanged.
                        if (page > 1) {
                            page--;
                            adapter.loadMoreFail();
                        }
                        return;
                }
                switch (model.getStatusCode()) {
                    case 0:

                        // The reply is appended, so every caller that asks for page 1 empties
                        // hospitalBeans01 first.
                        hospitalBeans01.addAll(model.getData().getList());
                        adapter.setNewData(hospitalBeans01);
                        // Example with pages = 3: after page 3 loads, 3 > 3 is false, so one more
                        // load-more asks for page 4. That reply makes 4 > 3 true and ends loading.
                        if (page > model.getData().getPages()) {//设置数据全部加载完毕
                            adapter.loadMoreEnd(true);
                        }
                        adapter.loadMoreComplete();

                        // The empty view appears only when the whole accumulated list is empty,
                        // which in practice means an empty first page.
                        if (hospitalBeans01.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            nocontent_rela.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            nocontent_rela.setVisibility(View.VISIBLE);
                            nocontent_tip.setText("暂无数据");
                        }
                        break;
                    default:
                        return;
                }
            }
        });
    }

    @Subscribe
    public void onrefrence(String id) {
        // Any other posted string is ignored. This reload keeps the current auditType and also
        // refreshes the counts.
        if (id.equals("refence_list_hospital")) {
            page = 1;
            hospitalBeans01.clear();
            adapter.notifyDataSetChanged();
            adapter.loadMoreEnd(false);

            getData();
            getchecknum();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregister(this);
    }
}
