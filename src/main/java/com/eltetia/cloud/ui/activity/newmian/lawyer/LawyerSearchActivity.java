/*
 * Lists lawyers matching a typed keyword and an optional province, city and district, in pages of
 * 10, with pull-to-refresh and load-more. Each new search goes through onRefresh, which resets the
 * page, bumps mSearchSeq and clears mHospitals before getLawyer asks LawyerPrsenter for a page.
 * onLoadMore fetches the later pages. The area panel, opened from the title's right button, is
 * three cascading ListViews over the ProvincesUtils arrays. Each pick stores a zero-based code,
 * and the last level closes the panel and refreshes. Replies to a search that has since been
 * replaced are dropped.
 */
package com.eltetia.cloud.ui.activity.newmian.lawyer;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.LawyerBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.newmian.hospital.AreamainAdapter;
import com.eltetia.cloud.ui.adapter.AreaCountyAdapter;
import com.eltetia.cloud.ui.adapter.AreaSubAdapter;
import com.eltetia.cloud.ui.adapter.LawyerListAdapter;
import com.eltetia.cloud.ui.presenter.LawyerPrsenter;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LawyerSearchActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private RefreshRecyclerView mRrvDoctor;
    private ListView listView, listView2, listView3;
    private AreamainAdapter mProvinceAdapter;
    private AreaSubAdapter mSubAdapter;
    private AreaCountyAdapter mCountyAdapter;
    private RelativeLayout mRlArea;

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private TextView mHometitleRight;
    private LawyerListAdapter mAdapter;
    /**
     * Holds every page of the current search. The adapter is handed this same list each time a
     * page arrives, and onRefresh empties it.
     */
    private List<LawyerBean> mHospitals = new ArrayList<>();

    /**
     * Zero-based area codes sent with each request, where -1 means no filter at that level. Each
     * is one less than the row tapped in its ListView, so row 0 of every list maps to -1.
     */
    private int mProvince = -1, mCity = -1, mDistrict = -1;

    //分页用
    private int mIndex = 0;
    /**
     * Generation number of the current search. onRefresh increments it and getLawyer captures it,
     * so a reply that arrives after a newer search has started no longer matches.
     */
    private int mSearchSeq = 0;

    private EditText mEtSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer_search_avtivity);
        initView();
        initSelectAreaView();
    }


    private void initView() {
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mHometitleRight = (TextView) findViewById(R.id.hometitle_right);
        mHometitleRight.setVisibility(View.VISIBLE);
        mHometitleRight.setText("不限");
        mHometitleRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jyg_btn_813, 0);
        mEtSearch = ((EditText) findViewById(R.id.et_search));

        mRrvDoctor = (RefreshRecyclerView) findViewById(R.id.rrv_doctor);
        mRrvDoctor.setOnRefreshListener(this);
        mRrvDoctor.setOnLoadMoreListener(this);
        mRrvDoctor.setLayoutManager(new LinearLayoutManager(this));

        mHometitleName.setText("找律师");
        mHometitleFanhui.setOnClickListener(this);
        mHometitleRight.setOnClickListener(this);

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a new search, from page 0 with the
                // current area codes. Other actions return false so the editor handles them as
                // usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onRefresh();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        mAdapter = new LawyerListAdapter(this);
        mRrvDoctor.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                // The panel covers the list. Tapping its own background (area_rela) hides it again
                // without changing any code or reloading.
                mRlArea.setVisibility(View.VISIBLE);
                break;
            case R.id.area_rela:
                mRlArea.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void getLawyer() {
        final int seq = mSearchSeq;
        // Sends the trimmed keyword, the three area codes, page mIndex and a page size of 10. The
        // first three arguments are the same for every search here.
        new LawyerPrsenter().findLvshiList(-1, 0, -1, mEtSearch.getText().toString().trim(), mProvince,
                mCity, mDistrict, mIndex, 10, new BaseCallBack<BaseResponse<List<LawyerBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<LawyerBean>> model) {
                        super.onSuccess(model);
                        // A stale reply returns before it touches the list, mIndex or the
                        // indicators, and the newer request stops the indicators when it returns.
                        // Example: search A (seq 1) is slow and the user submits B (seq 2), so A's
                        // reply sees 1 != 2 and is ignored.
                        if (seq != mSearchSeq) {
                            return;
                        }
                        if (model.getStatusCode() == 0) {
                            mHospitals.addAll(model.getData());
                            mAdapter.initData(mHospitals);
                        } else if (mIndex > 0) {
                            mIndex--;
                        }
                        // Both indicators are stopped after a success and after a non-zero status
                        // alike.
                        mRrvDoctor.setRefreshing(false);
                        mRrvDoctor.setLoadingMore(false);
                    }
                });
    }


    @Override
    public void onRefresh() {
        mIndex = 0;
        // The sequence is bumped and the list cleared before the request goes out. Any older reply
        // still in flight is then discarded instead of being appended to the new results.
        mSearchSeq++;
        if (mHospitals != null) {
            mHospitals.clear();
        }
        getLawyer();
    }

    @Override
    public void onLoadMore() {
        // The page advances without changing mSearchSeq, so the reply belongs to the current
        // search and is appended to mHospitals.
        mIndex++;
        getLawyer();
    }


    private void initSelectAreaView() {
        mRlArea = (RelativeLayout) findViewById(R.id.area_rela);
        listView = (ListView) findViewById(R.id.listView);
        listView2 = (ListView) findViewById(R.id.listView2);
        listView3 = (ListView) findViewById(R.id.listView3);
        mRlArea.setOnClickListener(this);

        mProvinceAdapter = new AreamainAdapter(this, ProvincesUtils.province);
        listView.setAdapter(mProvinceAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The ProvincesUtils arrays are indexed by the raw row, which is mProvince + 1.
                // Every row clears the lower levels. Row 0 also closes the panel and reloads
                // immediately.
                mProvince = position - 1;
                mCity = -1;
                mDistrict = -1;
                mHometitleRight.setText(ProvincesUtils.province[position]);
                if (position == 0) {
                    mRlArea.setVisibility(View.GONE);
                    onRefresh();
                } else {
                    // Highlights the picked province and shows its cities from ProvincesUtils.city
                    // at that raw row. The county list is reset to the adapter built for indices
                    // 0, 0 until a city is picked.
                    mProvinceAdapter.setSelectedPosition(position);
                    mProvinceAdapter.notifyDataSetInvalidated();
                    mSubAdapter = new AreaSubAdapter(LawyerSearchActivity.this, ProvincesUtils.city,
                            position);
                    listView2.setAdapter(mSubAdapter);
                    mCountyAdapter = new AreaCountyAdapter(LawyerSearchActivity.this, ProvincesUtils.county,
                            0, 0);
                    listView3.setAdapter(mCountyAdapter);

                    // This listener is set again on every province pick, and it reads mProvince at
                    // tap time, so it indexes the province shown. Example: province row 3 gives
                    // mProvince 2, and city row 4 then gives mCity 3 and the title city[3][4].
                    listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                                long arg3) {
                            mCity = position - 1;
                            if (position > 0) {
                                mHometitleRight.setText(ProvincesUtils.city[mProvince + 1][position]);
                            }
                            // With no county data for the province, the city pick ends the
                            // selection: district is cleared, the panel closes and the search
                            // reloads. Otherwise the county list for this city is shown and waits
                            // for a third tap.
                            if (ProvincesUtils.county[mProvince + 1].length > 0) {
                                mSubAdapter.setSelectedPosition(position);
                                mSubAdapter.notifyDataSetInvalidated();
                                mCountyAdapter = new AreaCountyAdapter(LawyerSearchActivity.this,
                                        ProvincesUtils.county, mProvince + 1, position);
                                listView3.setAdapter(mCountyAdapter);
                                listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                                            int position, long arg3) {
                                        // The district is the last level. It stores its code,
                                        // names the title after it unless row 0 was tapped, closes
                                        // the panel and starts a fresh search with all three
                                        // codes.
                                        mDistrict = position - 1;
                                        if (position > 0) {
                                            mHometitleRight.setText(ProvincesUtils.county[mProvince + 1][mCity + 1][position]);
                                        }

                                        mRlArea.setVisibility(View.GONE);

                                        onRefresh();
                                    }
                                });
                            } else {
                                mDistrict = -1;
                                mRlArea.setVisibility(View.GONE);

                                onRefresh();
                            }
                        }
                    });
                }
            }
        });
    }
}
