/*
 * Searches the user's locally stored friends by name and opens a chosen friend's house. initView
 * copies every FriendBean from the default Realm into a plain list and wires the views, then
 * seachFriend attaches the text listeners. Each text change either clears the results or filters
 * that list with showSearchData and hands the matches to the adapter. A clicked result is resolved
 * through the adapter, which holds the filtered list, and opened with GotoOtherHouseHelper.
 */
package com.eltetia.cloud.ui.activity.group;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.adapter.SearchInBookAdapter;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class AddBookSearchActivity extends BaseActivity implements View.OnClickListener {

    private TextView textView;
    private EditText etSeach;
    private ListView searchLv;
    private ImageView clearView;
    private View empteyView;

    private InputMethodManager imm;
    private List<FriendBean> friends;
    private SearchInBookAdapter searchInBookAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_book_search);
        initView();
    }

    public void initView() {
        friends = new ArrayList<>();
        // copyFromRealm detaches the objects so they stay usable after the Realm is closed below;
        // filtering later reads only this copy.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<FriendBean> frs = realm.where(FriendBean.class)
                .findAll();
        friends.addAll(realm.copyFromRealm(frs));
        realm.close();

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        etSeach = (EditText) findViewById(R.id.search_et);
        searchLv = (ListView) findViewById(R.id.search_Fri_listview);
        empteyView = findViewById(R.id.search_emptey_view);

        clearView = (ImageView) findViewById(R.id.search_clear_btn);
        clearView.setOnClickListener(this);
        textView = (TextView) findViewById(R.id.search_cancel_btn);
        textView.setOnClickListener(this);
        searchInBookAdapter = new SearchInBookAdapter(this);
        searchLv.setAdapter(searchInBookAdapter);
        searchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from the adapter, because positions refer to the filtered results
                // rather than to friends.
                GotoOtherHouseHelper.gotoOther(AddBookSearchActivity.this
                        , searchInBookAdapter.getUserId(position));
            }
        });
        seachFriend();
    }

    public void seachFriend() {
        etSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = etSeach.getText().toString();
                // Empty text clears the results instead of matching every friend.
                if (text == null || text.length() == 0) {
                    searchLv.setVisibility(View.VISIBLE);
                    searchInBookAdapter.clearData();
                } else {
                    showSearchData(text);
                }
            }
        });

        etSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done key hides the keyboard; returning false lets the editor's default
                // handling continue.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    imm.hideSoftInputFromWindow(etSeach.getWindowToken(), 0);
                }
                return false;
            }
        });
    }

    public void showSearchData(String editTxt) {
        List<FriendBean> list = new ArrayList<>();
        for (int i = 0; i < friends.size(); i++) {
            // Case-sensitive substring match: "Ann" matches "Anna" and "Joanne" but not "anna".
            if (friends.get(i).getName().contains(editTxt)) {
                list.add(friends.get(i));
            }
        }
        searchInBookAdapter.loadData(true, list);
        if (list.size() != 0) {
            searchLv.setVisibility(View.VISIBLE);
        } else {
            // No matches clears the adapter so no earlier results stay on screen.
            searchInBookAdapter.clearData();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_cancel_btn:
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(etSeach.getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.search_clear_btn:
                // Emptying the text also fires afterTextChanged, which clears the adapter; the
                // explicit clear repeats that.
                etSeach.setText(null);
                searchInBookAdapter.clearData();
                break;
        }
    }
}
