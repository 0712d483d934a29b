/*
 * Takes a job name either from the keyboard's search action or from a hot-word chip and hands it
 * to search, which rejects blank text and otherwise starts SearchWorkResultActivity. The clear
 * button's visibility follows the text through a TextWatcher, and clearing goes through setText,
 * so the watcher hides the button again. Chips are built from hotList in array order when the
 * screen is created.
 */
package com.eltetia.cloud.ui.activity.notice.applyjobs;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.xlistview.FlowLayout;

/**
 * 搜索职位：输入职位名（或点热门搜索）后打开 SearchWorkResultActivity（positionName）
 */
public class Search_FindworkActivity extends BaseActivity implements View.OnClickListener {
    private FlowLayout hotsearch_flowlayout;
    private EditText findwork_search_edit;
    private ImageView btn_clean;
    /**
     * 热门搜索
     */
    private String[] hotList = {"销售", "服务员", "司机", "保洁", "网页设计"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitysearch_findwork);
        TextView seacrh_cancel = (TextView) findViewById(R.id.seacrh_cancel);
        seacrh_cancel.setOnClickListener(this);
        btn_clean = (ImageView) findViewById(R.id.btn_clean);
        btn_clean.setOnClickListener(this);
        // Starts hidden because the field is empty; the watcher shows it after the first
        // character.
        btn_clean.setVisibility(View.GONE);
        findwork_search_edit = (EditText) findViewById(R.id.findwork_search_edit);
        //输入框内容变化时显示或隐藏清除按钮
        findwork_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs after every change, including setText from a chip or from the clear button.
                btn_clean.setVisibility(s.length() != 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //搜索
        findwork_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false for other actions leaves them
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed, so input of only spaces counts as empty and search
                    // shows a toast instead.
                    search(findwork_search_edit.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        hotsearch_flowlayout = (FlowLayout) findViewById(R.id.hotsearch_flowlayout);
        for (String hot : hotList) {
            initFlowLayout(hot);
        }
    }

    private void initFlowLayout(final String text) {
        // The flow layout is passed only to supply layout params; attachToRoot is false so the
        // addView below attaches the chip exactly once.
        CheckBox checkbox = (CheckBox) LayoutInflater.from(this).inflate(R.layout.searchwork_view, hotsearch_flowlayout, false);
        checkbox.setText(text);
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CheckBox) v).setChecked(false);
                // The chip is unchecked first because a CheckBox toggles on click, so chips never
                // stay checked; writing the word into the field also shows the clear button.
                findwork_search_edit.setText(text);
                search(text);
            }
        });
        hotsearch_flowlayout.addView(checkbox);
    }

    private void search(String positionName) {
        // Covers both null and empty names.
        if (TextUtils.isEmpty(positionName)) {
            ToastUtil.showToast("请输入职位名称");
            return;
        }
        Intent intent = new Intent(this, SearchWorkResultActivity.class);
        intent.putExtra("positionName", positionName);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.seacrh_cancel) {
            finish();
        } else if (id == R.id.btn_clean) {
            // Setting empty text fires the watcher, which hides this button.
            findwork_search_edit.setText("");
        }
    }
}
