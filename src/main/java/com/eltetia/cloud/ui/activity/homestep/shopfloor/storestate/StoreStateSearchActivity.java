/*
 * Searches shops by name and lists the matches page by page. Pressing the keyboard's action key
 * clears the shown rows, resets to page 1, takes the typed text as shopName and sends a request.
 * The footer callback then requests the next page with the same name. Each response is appended to
 * the list the adapter holds, and the no-results panel replaces the list only while that list is
 * empty. Tapping a row opens StoreCountDetailActivity for that shop.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor.storestate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ShopFloorInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.storecount.StoreCountDetailActivity;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.view.xlistview.xNoHeadlistview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StoreStateSearchActivity extends BaseActivity implements View.OnClickListener, xNoHeadlistview.Callback {
    private EditText search_et;
    private TextView search_cancel_btn;
    private ImageView search_clear_btn;

    private xNoHeadlistview xlist_storestatesearch;
    private StoreStateSearchAdapter adapter;
    /**
     * Shared with the adapter. It is cleared and appended in place, never replaced, so the adapter
     * always sees the current rows.
     */
    private List<ShopFloorInfo> list = new ArrayList<ShopFloorInfo>();
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;

    //列表参数
    private int page = 1;
    /**
     * Every filter except shopName keeps these values: "null" for time and -1 for state, province,
     * city and district.
     */
    private String time = "null";
    private int shopState = -1;
    private String shopName = "null";
    private int province = -1;
    private int city = -1;
    private int district = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acrivity_storestatesearch);

        nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);

        search_et = (EditText) findViewById(R.id.search_et);

        search_clear_btn = (ImageView) findViewById(R.id.search_clear_btn);
        search_clear_btn.setVisibility(View.GONE);
        search_clear_btn.setOnClickListener(this);

        search_cancel_btn = (TextView) findViewById(R.id.search_cancel_btn);
        search_cancel_btn.setOnClickListener(this);

        xlist_storestatesearch = (xNoHeadlistview) findViewById(R.id.xlist_storestatesearch);
        // The list stays hidden until a search returns rows.
        xlist_storestatesearch.setVisibility(View.GONE);
        adapter = new StoreStateSearchAdapter(StoreStateSearchActivity.this, list);
        xlist_storestatesearch.setAdapter(adapter);
        xlist_storestatesearch.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 隐藏加载提示
        xlist_storestatesearch.setfootView(false);
        xlist_storestatesearch.showFooter(true);
        xlist_storestatesearch.setIsAutoLoadMore(false);
        xlist_storestatesearch.setCallback(this);

        //列表条目监听事件
        xlist_storestatesearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StoreStateSearchActivity.this, StoreCountDetailActivity.class);
                intent.putExtra("detailinfo", (Serializable) list.get(position));
                startActivity(intent);
            }
        });

        // On gaining focus the hint is saved in the view's tag and then blanked. On losing focus
        // it is restored from that tag, so a focus gain must come before any focus loss.
        search_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (!hasFocus) {
                    editText.setHint(editText.getTag().toString());
                } else {
                    editText.setTag(editText.getHint().toString());
                    editText.setHint("");
                }
            }
        });

        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware key sends both a down and an up event. Only the down event, or a null
                // event from the soft keyboard's action, runs the search, so one press searches
                // once.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Old rows are cleared before the request because responses append to this list.
                if (list != null) {
                    if (list.size() > 0) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                }

                // Resets paging so that a new term starts from page 1.
                page = 1;
                // The text is sent as typed, including an empty string when nothing was entered.
                shopName = search_et.getText().toString();
                getstoreList();
                return true;
            }
        });

        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged sees the old text and onTextChanged the new text, so after
                // each edit the button's visibility follows the new text.
                if (s.length() != 0) {
                    search_clear_btn.setVisibility(View.VISIBLE);
                } else {
                    search_clear_btn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    search_clear_btn.setVisibility(View.VISIBLE);
                } else {
                    search_clear_btn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void getstoreList() {
        ShopFloorPresenter presenter = new ShopFloorPresenter();
        presenter.findSFmanageList(time, shopState, shopName, province, city, district, page, 20, new BaseCallBack<BaseResponse<List<ShopFloorInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ShopFloorInfo>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    list.addAll(model.getData());
                    // The check is on the accumulated list, not on this page. A later empty page
                    // keeps earlier rows visible and only hides the footer, while an empty first
                    // page shows the no-results tip.
                    if (list != null && list.size() > 0) {

                        nocontent_rela.setVisibility(View.GONE);
                        xlist_storestatesearch.setVisibility(View.VISIBLE);

                        //列表条数不足一页,隐藏加载提示
                        if (model.getData().size() < 20) {
                            // The footer follows the size of the page just returned. A page of
                            // fewer than 20 hides it, and a full page of 20 keeps it.
                            xlist_storestatesearch.showFooter(false);
                        } else {
                            xlist_storestatesearch.showFooter(true);
                        }
                        adapter.notifyDataSetChanged();
                        // The footer view is enabled only once some rows are shown.
                        xlist_storestatesearch.setfootView(true);

                    } else {
                        nocontent_rela.setVisibility(View.VISIBLE);
                        xlist_storestatesearch.setVisibility(View.GONE);

                        nocontent_tip.setText("暂无搜索结果");
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_clear_btn://清空输入框内容
                // Setting empty text also fires the TextWatcher, which hides the button as well;
                // the rows from the last search stay on screen.
                search_et.setText("");
                search_clear_btn.setVisibility(View.GONE);
                break;
            case R.id.search_cancel_btn://取消
                finish();
                break;
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onFooterTriggerd() {
        // After a one-second delay the next page is requested with the current shopName, and
        // footerFinished runs right after the request is sent. For example, after a search that
        // filled page 1, one trigger sends page 2 and appends its rows.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                page++;
                getstoreList();
                xlist_storestatesearch.footerFinished();
            }
        }, 1000);
    }
}
