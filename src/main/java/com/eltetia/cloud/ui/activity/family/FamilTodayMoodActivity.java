/*
 * Lists the current user's mood notes and lets the user post a new one. findMoodList loads up to
 * 100 notes into moodList, which a two-line SimpleAdapter shows as content over time. addMood
 * checks the input, posts it, clears the box and reloads the list. Both requests use the user id
 * from SharedPreferencesControl.
 */
package com.eltetia.cloud.ui.activity.family;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FamilyNote;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.FriendPresenter;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 今日心情：列出心情记录（与家人详情页心情预览同一份，otherServer-api/findInforList），
 * 可写一条新的心情（otherServer-api/addInfor）。
 */
public class FamilTodayMoodActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private EditText etMood;
    private FriendBean friendBean;
    private FriendPresenter presenter;
    /**
     * Each map holds the keys "content" and "time", which match the from array given to the
     * SimpleAdapter.
     */
    private final List<Map<String, String>> moodList = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_todaymood);
        friendBean = (FriendBean) getIntent().getSerializableExtra("FRIEND_BEAN");
        presenter = new FriendPresenter();
        initView();
        findMoodList();
    }

    private void initView() {
        TextView back = (TextView) findViewById(R.id.hometitle_fanhui);
        back.setText(getString(R.string.callback));
        back.setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText("今日心情");
        etMood = (EditText) findViewById(R.id.et_todaymood);
        findViewById(R.id.tv_todaymood_send).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.lv_todaymood);
        listView.setEmptyView(findViewById(R.id.tv_todaymood_empty));
        // "content" fills text1 and "time" fills text2 of the built-in two-line row.
        adapter = new SimpleAdapter(this, moodList, android.R.layout.simple_list_item_2,
                new String[]{"content", "time"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
    }

    private void findMoodList() {
        // Requests page 1 with size 100, so at most 100 notes are shown.
        presenter.findInforList(SharedPreferencesControl.getInstance().getUserId(), 1, 100, new BaseCallBack<BaseResponse<List<FamilyNote>>>() {
            @Override
            public void onSuccess(BaseResponse<List<FamilyNote>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0 && model.getData() != null) {
                    // The list is replaced only on a good response; after a non-zero status or
                    // null data the old entries stay.
                    moodList.clear();
                    for (FamilyNote note : model.getData()) {
                        Map<String, String> map = new HashMap<>();
                        map.put("content", note.getContent());
                        map.put("time", note.getTime());
                        moodList.add(map);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void addMood() {
        // The input is trimmed, so text of only spaces counts as empty and is refused.
        String content = etMood.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请输入今天的心情");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId());
            object.put("content", content);
        } catch (JSONException e) {
            // A JSONException is only logged; the post still goes out.
            e.printStackTrace();
        }
        // This request calls the presenter's api object and enqueues it directly, rather than
        // going through a presenter wrapper like findInforList.
        presenter.getApi().addInfor(OkhttpHelper.getRequestBody(object)).enqueue(new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("发布成功");
                    // The box is cleared, then the list is reloaded so the new note appears from
                    // the server's list.
                    etMood.setText(null);
                    findMoodList();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hometitle_fanhui) {
            finish();
        } else if (id == R.id.tv_todaymood_send) {
            addMood();
        }
    }
}
