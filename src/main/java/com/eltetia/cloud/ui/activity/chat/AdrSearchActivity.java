/*
 * Runs a Baidu Map suggestion search for a keyword within one city and lists only the hits that
 * carry coordinates. The search starts from the keyboard's search action, or right away with a
 * preset keyword. Each result arrives through the suggestion listener, which rebuilds two parallel
 * lists: infoList holds the raw suggestions and showList holds the two display strings per row.
 * Picking a row relies on both lists sharing indexes.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址搜索：在 city_name 城市里按关键字（可由 city_str 带入）查地点，
 * 点选一条后以结果码 200 返回，extra "adressLatlng" 为该地点的 LatLng。
 */
public class AdrSearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText etSeach;
    private ListView listView;
    private View emptyView;
    private InputMethodManager imm;
    private SuggestionSearch search;
    private String city;
    /**
     * infoList and showList must always be filled and cleared together, because an adapter row
     * position is used directly as an index into infoList.
     */
    private final List<SuggestionResult.SuggestionInfo> infoList = new ArrayList<>();
    private final List<Map<String, String>> showList = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adr_search_page);
        CharSequence cityName = getIntent().getCharSequenceExtra("city_name");
        // A missing extra becomes "", so the search option always gets a non-null city.
        city = cityName == null ? "" : cityName.toString();
        initView();
        // Order matters here. The suggestion callback touches adapter and emptyView, which
        // initView creates, and the preset search below needs search, which initSearch creates.
        initSearch();
        String str = getIntent().getStringExtra("city_str");
        if (str != null && str.length() > 0) {
            etSeach.setText(str);
            searchAdr(str);
        }
    }

    private void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        etSeach = (EditText) findViewById(R.id.search_et);
        findViewById(R.id.search_clear_btn).setOnClickListener(this);
        findViewById(R.id.search_cancel_btn).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.lv_adr_search);
        emptyView = findViewById(R.id.tv_adr_search_empty);
        adapter = new SimpleAdapter(this, showList, android.R.layout.simple_list_item_2,
                new String[]{"name", "address"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SuggestionResult.SuggestionInfo info = infoList.get(position);
                Intent intent = new Intent();
                intent.putExtra("adressLatlng", info.pt);
                setResult(200, intent);
                finish();
            }
        });
        etSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is EditorInfo.IME_ACTION_SEARCH. Other actions do nothing here but are still
                // consumed, since the method returns true for every action.
                if (3 == actionId) {
                    imm.hideSoftInputFromWindow(etSeach.getWindowToken(), 0);
                    searchAdr(etSeach.getText().toString());
                }
                return true;
            }
        });
    }

    private void initSearch() {
        search = SuggestionSearch.newInstance();
        search.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                // Each result replaces the previous list. A null result leaves the list empty,
                // shows the empty view and the toast.
                infoList.clear();
                showList.clear();
                if (suggestionResult != null && suggestionResult.getAllSuggestions() != null) {
                    for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
                        // 没有坐标的联想词不能定位，不列出
                        if (info.pt == null) {
                            continue;
                        }
                        infoList.add(info);
                        Map<String, String> map = new HashMap<>();
                        map.put("name", info.key);
                        // The second row line joins district and address, treating null as empty;
                        // district "A" with address null shows "A".
                        map.put("address", (info.district == null ? "" : info.district) + (info.address == null ? "" : info.address));
                        showList.add(map);
                    }
                }
                // The adapter is notified only after both lists change, since SimpleAdapter reads
                // showList directly.
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(infoList.isEmpty() ? View.VISIBLE : View.GONE);
                if (infoList.isEmpty()) {
                    ToastUtil.showToast("无结果");
                }
            }
        });
    }

    private void searchAdr(String str) {
        // Blank input returns without a request, so earlier results stay on screen.
        if (str == null || str.trim().length() == 0) {
            return;
        }
        search.requestSuggestion(new SuggestionSearchOption().city(city).keyword(str.trim()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_cancel_btn) {
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(etSeach.getWindowToken(), 0);
            }
            finish();
        } else if (id == R.id.search_clear_btn) {
            // Clears both lists in step so their indexes stay aligned; emptyView keeps its current
            // visibility.
            etSeach.setText(null);
            infoList.clear();
            showList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // search was created by initSearch during onCreate, so it is never null here.
        search.destroy();
        super.onDestroy();
    }
}
