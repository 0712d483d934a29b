/*
 * Lists stores for the latitude and longitude in the launching Intent, loading 20 per page, with a
 * search box above the list. Unfiltered loads append to seatStoreBeans page by page, while each
 * text change sends a page-1 search whose results replace the adapter's contents. The searching
 * flag decides which kind of response may reach the adapter, and the cancel button restores the
 * kept list. Like StoreInfoActivity it finishes on CLOUD_SEAT_CLOSE_ACTIVITY, and the title's
 * right button opens SeatCookHouseInfoActivity.
 */
package com.eltetia.cloud.ui.activity.homestep.reserve;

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
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.BaseOnFocusChangeListener;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.List;

public class StoreListActivity extends BaseActivity implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener {
    private XRecycleView mRrvCookhouse;
    SeatStoreAdapter adapter;
    /**
     * Page of the unfiltered list; starts at 1 and only onLoadMore raises it.
     */
    int page = 1;
    int count = 20;
    /**
     * Both coordinates default to 0.0 when the Intent lacks them and are sent with every request.
     */
    double lon;
    double lat;
    List<SeatStoreBean> seatStoreBeans;
    EditText editText;
    TextView searchtV;
    /**
     * Turned on by any text change and off only by the cancel button; while on, unfiltered pages
     * are still stored but not shown.
     */
    boolean searching = false;
    InputMethodManager mng;
    SupportActivity.BaseBroadCase broadCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        init();
        // The unfiltered load passes the literal string "null" as the name, as onRefresh and
        // onLoadMore do.
        getData("null", false);
        broadCase = registerBroadcas(new String[]{"CLOUD_SEAT_CLOSE_ACTIVITY"});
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
        mng = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        lon = getIntent().getDoubleExtra("longitude", 0.0);
        lat = getIntent().getDoubleExtra("latitude", 0.0);

        TextView titlecen = findViewById(R.id.hometitle_name);
        titlecen.setText("查找商家入驻");

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        mRrvCookhouse = findViewById(R.id.rrv_cookhouse);
        mRrvCookhouse.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is off, so only load-more reaches the listener.
        mRrvCookhouse.setReFreshEnabled(false);
        mRrvCookhouse.setLoadMoreEnabled(true);
        mRrvCookhouse.setRefreshAndLoadMoreListener(this);
        adapter = new SeatStoreAdapter(this);
        mRrvCookhouse.setAdapter(adapter);
        editText = findViewById(R.id.et_search_input);

        searchtV = findViewById(R.id.search_cancel_btn);
        searchtV.setOnClickListener(this);

        TextView rightTv = findViewById(R.id.hometitle_right);
        rightTv.setText("新商家入驻");
        rightTv.setTextColor(Color.parseColor("#f7a880"));
        rightTv.setOnClickListener(this);

        editText.setOnFocusChangeListener(new BaseOnFocusChangeListener(editText, mng));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change sends a request with the current text, as a search, so that
                // response replaces the shown data instead of being appended.
                searching = true;
                getData(editText.getText().toString(), true);
            }
        });


    }

    public void getData(String name, boolean search) {
        // Searches always ask for page 1 and never change page, so searching and paging do not
        // disturb each other.
        new CookHousePresenter().findReserveDataList(name, lat, lon, search ? 1 : page, count, new BaseCallBack<BaseResponse<List<SeatStoreBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SeatStoreBean>> response) {
                super.onSuccess(response);
                if (response.getStatusCode() == 0) {

                    // Search results are shown but never kept, so seatStoreBeans holds only the
                    // paged unfiltered list.
                    if (search) {
                        // A search response arriving after cancel finds searching false and is
                        // dropped, so it cannot overwrite the restored list.
                        if (searching) {
                            adapter.initData(response.getData(), "");
                        }
                    } else {
                        // Pages are appended in the order responses arrive, with no check against
                        // duplicates.
                        seatStoreBeans.addAll(response.getData());
                        if (!searching) {
                            adapter.initData(seatStoreBeans, "");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                Intent intent = new Intent(this, SeatCookHouseInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.search_cancel_btn:
                editText.setText(null);
                // Order matters: setText(null) fires afterTextChanged, which sets searching true
                // and sends a search for "". Setting searching false afterwards makes that
                // response be dropped in getData, and the kept list is shown at once.
                searching = false;
                editText.clearFocus();
                adapter.initData(seatStoreBeans, "");
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Resets paging and empties the kept list before reloading, so the next response becomes
        // the new first page.
        page = 1;
        seatStoreBeans.clear();
        getData("null", false);
        // The indicator is cleared after a fixed 500 ms, not when the response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRrvCookhouse.setReFreshComplete();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, so after the first load the first load-more asks for page 2.
        page++;
        getData("null", false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRrvCookhouse.setloadMoreComplete();
            }
        }, 500);
    }
}
