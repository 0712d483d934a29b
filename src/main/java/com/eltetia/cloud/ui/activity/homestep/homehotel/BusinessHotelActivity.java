/*
 * Lists hotel or pharmacy businesses near a location in pages of 10. The pharmacy intent extra
 * decides whether rows are fetched through HotelHomeContract or PharmacyContract. Each full reload
 * (resume, search submit, search cancel) clears the shared list, resets page to 1 and fetches
 * again, while the footer callback fetches the next page after a 2 second delay. businesslist is
 * owned here and shared with BusinessHotelAdapter, so each change to it is followed by
 * notifyDataSetChanged. requestGeneration goes up on each page-1 fetch, and responses or delayed
 * footer loads captured under an older generation are dropped.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HotelBusinessListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.OpenHomePharmacyActivity;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.PharmacyBusinessDetailActivity;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.ui.presenter.contract.PharmacyContract;
import com.eltetia.cloud.view.xlistview.xNoHeadlistview;

import java.util.ArrayList;
import java.util.List;

public class BusinessHotelActivity extends BaseActivity implements View.OnClickListener, xNoHeadlistview.Callback {
    private TextView addhotel, quxiao_btn;
    private EditText businesssearch_edit;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;

    private xNoHeadlistview list_businesshotel;

    private BusinessHotelAdapter adapter;
    private List<HotelBusinessListBean> businesslist = new ArrayList<>();

    /**
     * Set to the most recently created instance in onCreate.
     */
    public static BusinessHotelActivity instance;
    /**
     * 1-based page number sent with each request; reset to 1 on every reload and raised only by
     * the footer callback.
     */
    private int page = 1;
    /**
     * Passed unchanged as the hotel type filter on every hotel list request; nothing in this class
     * changes it from -1.
     */
    private int hotelType = -1;
    /**
     * Search text sent with each request; when the search box is empty the literal string "null"
     * is sent rather than an empty string.
     */
    private String name = "null";
    private double lon, lat;
    /**
     * 0 selects hotel mode and 1 pharmacy mode; list loading treats any nonzero value as pharmacy,
     * while item clicks and the add button act only on exactly 0 or 1.
     */
    private int pharmacy;
    /**
     * Counts page-1 fetches; callbacks compare their captured copy with it so results from a
     * reload that has since been superseded are discarded.
     */
    private int requestGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_businesshotel);
        instance = this;
        // Missing extras default to hotel mode and coordinates 0,0.
        pharmacy = getIntent().getIntExtra("pharmacy",0);
        lon = getIntent().getDoubleExtra("longitude", 0);
        lat = getIntent().getDoubleExtra("latitude", 0);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        addhotel = (TextView) findViewById(R.id.addhotel);
        addhotel.setOnClickListener(this);
        nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
        quxiao_btn = (TextView) findViewById(R.id.quxiao_btn);
        quxiao_btn.setOnClickListener(this);
        businesssearch_edit = (EditText) findViewById(R.id.businesssearch_edit);

        list_businesshotel = (xNoHeadlistview) findViewById(R.id.list_businesshotel);
        // The adapter holds this same list object, so clearing or appending to businesslist here
        // changes what it shows once notified.
        adapter = new BusinessHotelAdapter(this, businesslist,pharmacy);
        list_businesshotel.setAdapter(adapter);
        list_businesshotel.setOverScrollMode(View.OVER_SCROLL_NEVER);
        list_businesshotel.setfootView(false);
        list_businesshotel.showFooter(true);
        list_businesshotel.setIsAutoLoadMore(false);
        list_businesshotel.setCallback(this);
        list_businesshotel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are read from businesslist by position directly rather than through the
                // adapter; BusinessHotelDetailActivity reads the id extra with getLongExtra.
                if (pharmacy == 0) {
                    Intent intent = new Intent(BusinessHotelActivity.this, BusinessHotelDetailActivity.class);
                    intent.putExtra("id", businesslist.get(position).getId());
                    startActivity(intent);
                }else if (pharmacy == 1){
                    Intent intent = new Intent(BusinessHotelActivity.this, PharmacyBusinessDetailActivity.class);
                    intent.putExtra("id", businesslist.get(position).getId());
                    startActivity(intent);
                }
            }
        });

        businesssearch_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint is stashed in the view's tag when focus arrives and restored from the
                // tag when focus leaves, so the hint is hidden while typing.
                EditText et = (EditText) v;
                if (!hasFocus) {
                    et.setHint(et.getTag().toString());
                } else {
                    et.setTag(et.getHint().toString());
                    et.setHint("");
                }
            }
        });
        businesssearch_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Fires for any editor action and restarts the search from page 1 with the typed
                // name.
                name = businesssearch_edit.getText().toString();
                if (name.length() == 0) {
                    name = "null";
                }
                if (businesslist != null && businesslist.size() > 0) {
                    businesslist.clear();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                if (pharmacy == 0) {
                    getHotelDatalist();
                }else {
                    getpharmacyDatalist();
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is the initial load, and it reloads
        // from page 1 each time the screen returns to the foreground, for example after the add or
        // detail screens close.
        if (businesslist != null && businesslist.size() > 0) {
            businesslist.clear();
            adapter.notifyDataSetChanged();
        }
        page = 1;
        if (pharmacy == 0) {
            getHotelDatalist();
        }else {
            getpharmacyDatalist();
        }
    }

    /**
     * 获取数据
     */
    private void getHotelDatalist() {
        HotelHomeContract hc = new HotelHomeContract();
        // Only a page-1 fetch starts a new generation; footer fetches reuse the current one so
        // their appended rows are kept.
        if (page == 1) {
            requestGeneration++;
        }
        final int generation = requestGeneration;
        hc.getHotelDataList(hotelType, name, lat, lon, page, 10, new BaseCallBack<BaseResponse<List<HotelBusinessListBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<HotelBusinessListBean>> model) {
                super.onSuccess(model);
                // Responses from an older generation and nonzero status codes are ignored, leaving
                // the list and views unchanged.
                if (model.getStatusCode() == 0 && generation == requestGeneration) {
                    // Appends rather than replaces, because every reload path clears the list
                    // first; for example, pages of 10 and then 4 rows give 14 rows and a hidden
                    // footer.
                    businesslist.addAll(model.getData());
                    adapter.notifyDataSetChanged();
                    // The empty check uses the accumulated list; the footer check uses this page
                    // alone, so a page of fewer than 10 rows hides the footer.
                    if (businesslist == null || businesslist.size() <= 0) {
                        list_businesshotel.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    } else {
                        list_businesshotel.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        if (model.getData().size() < 10) {
                            list_businesshotel.showFooter(false);
                        } else {
                            list_businesshotel.showFooter(true);
                        }
                    }
                    list_businesshotel.setfootView(true);
                }
            }
        });
    }
    /**
     * Same flow as getHotelDatalist but through PharmacyContract with no hotel type filter; it
     * shares page, name and requestGeneration with that method.
     */
    private void getpharmacyDatalist() {
        PharmacyContract pc = new PharmacyContract();
        if (page == 1) {
            requestGeneration++;
        }
        final int generation = requestGeneration;
        pc.getPharmacyDataList(name, lat, lon, page, 10, new BaseCallBack<BaseResponse<List<HotelBusinessListBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<HotelBusinessListBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0 && generation == requestGeneration) {
                    businesslist.addAll(model.getData());
                    adapter.notifyDataSetChanged();
                    if (businesslist == null || businesslist.size() <= 0) {
                        list_businesshotel.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    } else {
                        list_businesshotel.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        if (model.getData().size() < 10) {
                            list_businesshotel.showFooter(false);
                        } else {
                            list_businesshotel.showFooter(true);
                        }
                    }
                    list_businesshotel.setfootView(true);
                }
            }
        });
    }

    @Override
    public void onFooterTriggerd() {
        // Captured before the 2 second delay; if a reload happens meanwhile the delayed load is
        // skipped, so an old page number is never appended to the new list.
        final int generation = requestGeneration;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation != requestGeneration) {
                    list_businesshotel.footerFinished();
                    return;
                }
                page++;
                if (pharmacy == 0) {
                    getHotelDatalist();
                }else {
                    getpharmacyDatalist();
                }
                // The footer is finished right after the request is sent, not when its response
                // arrives.
                list_businesshotel.footerFinished();
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.addhotel:
                // Opens the matching sign-up screen; onResume reloads the list when the user comes
                // back.
                if(pharmacy == 0){
                    startActivity(new Intent(this, OpenHomeHotelActivity.class));
                }else if (pharmacy == 1){
                    startActivity(new Intent(this, OpenHomePharmacyActivity.class));
                }
                break;
            case R.id.quxiao_btn:
                // Clears the search and reloads the unfiltered list from page 1, the same as
                // submitting an empty search.
                businesssearch_edit.setText("");
                name = "null";
                if (businesslist != null && businesslist.size() > 0) {
                    businesslist.clear();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                if (pharmacy == 0) {
                    getHotelDatalist();
                }else {
                    getpharmacyDatalist();
                }
                break;
        }
    }
}
