/*
 * Lists nearby listings a user can claim, with a search field and a link to add a new one. The
 * longitude and latitude from the Intent go with every TourismPresenter.findTravelDataList
 * request. Browsing (search false) pages through results by page and count and appends each page
 * to seatStoreBeans. Typing (search true) always asks for page 1 and shows only that reply,
 * guarded by searchSeq so that a reply arriving after cancel is dropped. Cancel restores the
 * browse list, and a CLOUD_TOURISM_CLOSE_ACTIVITY broadcast finishes the screen.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.SeatStoreBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.SeatStoreAdapter;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.utils.BaseOnFocusChangeListener;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.List;

//商家入驻查询列表
public class TStoreListActivity extends BaseActivity implements View.OnClickListener,XRecycleView.OnRefreshAndLoadMoreListener{

    SeatStoreAdapter adapter;

    /**
     * Every browse page loaded so far. Search results never go in here, which is what lets cancel
     * restore the browse view.
     */
    List<SeatStoreBean> seatStoreBeans;
    double lat, lon;
    InputMethodManager mng;
    SupportActivity.BaseBroadCase broadCase;
    private XRecycleView mRrvCookhouse;
    EditText editText;
    TextView searchtV;
    /**
     * The browse page to request next, with count 20 as the page size.
     */
    int page=1;
    int count=20;
    /**
     * Each search request captures this value when sent, and its reply is shown only if the value
     * still matches.
     */
    int searchSeq=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        init();
        // The first browse load passes the text "null" as the name, as onRefresh and onLoadMore
        // also do.
        getData("null", false);
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadCase);
    }

    private void init() {
        seatStoreBeans = new ArrayList<>();
        broadCase = registerBroadcas(new String[]{"CLOUD_TOURISM_CLOSE_ACTIVITY"});
        mng = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        lon = getIntent().getDoubleExtra("longitude", 0);
        lat = getIntent().getDoubleExtra("latitude", 0);
        ((TextView) findViewById(R.id.hometitle_name)).setText("查找商家入驻");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);

        mRrvCookhouse =  findViewById(R.id.rrv_cookhouse);
        mRrvCookhouse.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is off and load-more is on, so paging normally goes through onLoadMore.
        mRrvCookhouse.setReFreshEnabled(false);
        mRrvCookhouse.setLoadMoreEnabled(true);
        mRrvCookhouse.setRefreshAndLoadMoreListener(this);

        adapter = new SeatStoreAdapter(this);

        adapter.setType(1);
        mRrvCookhouse.setAdapter(adapter);

        editText = (EditText) this.findViewById(R.id.et_search_input);
        searchtV = (TextView) this.findViewById(R.id.search_cancel_btn);
        searchtV.setOnClickListener(this);

        TextView tvRight = this.findViewById(R.id.hometitle_right);
        tvRight.setText("新商家入驻");
        tvRight.setTextColor(Color.parseColor("#f7a880"));
        tvRight.setOnClickListener(this);
        this.editText.setOnFocusChangeListener(new BaseOnFocusChangeListener(editText, mng));
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a request for page 1. Clearing the field via
                // setText(null) also lands here and sends an empty name.
                 getData(editText.getText().toString(), true);
            }
        });
    }

    /**
     * search true requests page 1 and has the response replace the adapter contents; false
     * appends to seatStoreBeans.
     */
    public void getData(String name, boolean search) {
        // Example: the user types "ab" while searchSeq is 0, then taps cancel, which raises it to
        // 1. When the "ab" reply arrives, 0 != 1, so it is dropped and the browse list stays. Two
        // searches typed with no cancel between them share one seq, so whichever reply arrives
        // last is shown.
        final int seq = searchSeq;
        new TourismPresenter().findTravelDataList(name, lat, lon, search ? 1 : page, count, new BaseCallBack<BaseResponse<List<SeatStoreBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SeatStoreBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (search) {
                        if (seq == searchSeq) adapter.initData(model.getData(), "");
                    }else {
                        // Browse replies are not checked against searchSeq, so a page arriving
                        // during a search is appended and replaces the shown search results.
                        seatStoreBeans.addAll(model.getData());
                        adapter.initData(seatStoreBeans, "");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                // Passes the same location on to the add screen.
                Intent intent = new Intent(this, TourismAddActivty.class);
                intent.putExtra("longitude", lon);
                intent.putExtra("latitude", lat);
                startActivity(intent);
                break;
            case R.id.search_cancel_btn:
                // setText(null) fires afterTextChanged, which sends an empty-name search that
                // captures the current searchSeq. The increment must come after it so that reply
                // is stale and dropped.
                editText.setText(null);
                searchSeq++;
                editText.clearFocus();
                // Shows the accumulated browse pages again in place of any search result.
                adapter.initData(seatStoreBeans,"");
                break;
        }
    }

    @Override
    public void onRefresh() {
        page=1;
        getData("null", false);
        // The refresh indicator is cleared after a fixed 500 ms, whether or not the request has
        // returned.
        new Handler().postDelayed
                (
                        new Runnable() {
                            @Override
                            public void run() {
                                mRrvCookhouse.setReFreshComplete();

                            }
                        }, 500);
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, so the first load-more asks for page 2.
        page++;
        getData("null", false);
        new Handler().postDelayed
                (
                new Runnable() {
                    @Override
                    public void run() {
                        // As in onRefresh, the load-more indicator is cleared after a fixed 500
                        // ms, not when data arrives.
                        mRrvCookhouse.setloadMoreComplete();

                    }
                }, 500);
    }
}
