/*
 * Notice search screen. A keyword typed into the edit text and confirmed through the keyboard
 * action is checked for length. A valid keyword clears the shared result list and binds a fresh
 * MainNoticeListAdapter, which is given that list and the keyword. A tap on a result row opens a
 * detail activity chosen by the row's afficheType, with that notice's ids as extras. The title-bar
 * back view closes the screen.
 */
package com.eltetia.cloud.ui.activity.notice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.MainNoticeResponse;
import com.eltetia.cloud.ui.activity.notice.applyjobs.MyCVDetailActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.EmployCVInfoDetailActivity;
import com.eltetia.cloud.ui.activity.notice.noticelost.NoticeLostDetailActivity;
import com.eltetia.cloud.ui.activity.notice.noticemarriage.NoticeMarriagePersonInfoActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.UseredPhoneDetailActivity;
import com.eltetia.cloud.ui.adapter.MainNoticeListAdapter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求汇-搜索
 */
public class NoticeSearchActivity extends BaseActivity implements View.OnClickListener, MainNoticeListAdapter.Callback, XListView.Callback {
    private MainNoticeListAdapter mainnoticeAdapter;
    private TextView hometitle_fanhui, hometitle_name;
    private EditText notice_search_edit;
    private XListView notice_search_list;
    /**
     * Starts at 1; a new search resets it to 0.
     */
    private int pageNumber = 1;
    private List<MainNoticeResponse> mainnoticeinfo = new ArrayList<>();
    /**
     * This same list object is handed to every adapter the search creates, and the item click
     * handler reads rows from it. It is cleared, never replaced, so that both keep pointing at the
     * same list.
     */
    private List<MainNoticeResponse> allmainnoticeinfo = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticesearch);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("需求汇");
        notice_search_edit = (EditText) findViewById(R.id.notice_search_edit);

        notice_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        // When the field gains focus, its hint is saved into the view tag and cleared. When it
        // loses focus, the hint is restored from that tag, which relies on the gain branch having
        // run first.
        notice_search_edit.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean hasFocus)
            {
                EditText textView = (EditText) view;

                if (!hasFocus)
                {
                    textView.setHint(textView.getTag().toString());
                }
                else
                {
                    textView.setTag(textView.getHint().toString());
                    textView.setHint("");
                }
            }
        });

        // Installs the real search listener. A TextView holds only one editor-action listener, so
        // this one replaces the listener set just above. Its body uses notice_search_list, which
        // is assigned only below; this works because the callback runs only after onCreate has
        // returned.
        getsearchdate();


        notice_search_list = (XListView) findViewById(R.id.notice_search_list);
        notice_search_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        notice_search_list.setfootView(false);
        // The header row enabled here takes list position 0. That is why the click handler
        // subtracts one: tapping position 1 reads element 0 of the result list.
        notice_search_list.showHeader(true);
        notice_search_list.showFooter(true);
        notice_search_list.setIsAutoLoadMore(false);
        notice_search_list.setCallback(this);
        notice_search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Type 1 opens a personal profile, 2 a second-hand item, 7 a résumé and 8 an
                // employer listing. Any other type, for example 3, opens the generic notice
                // detail.
                int type = allmainnoticeinfo.get(position - 1).getAfficheType();
                if (type == 1) {
                    //婚恋交友-个人信息
                    intent = new Intent(NoticeSearchActivity.this, NoticeMarriagePersonInfoActivity.class);
                    intent.putExtra("infoId", allmainnoticeinfo.get(position - 1).getInfoId());

                    startActivity(intent);
                } else if (type == 2) {
                    //二手物品-用户公告
                    intent = new Intent(NoticeSearchActivity.this, UseredPhoneDetailActivity.class);
                    intent.putExtra("infoId", allmainnoticeinfo.get(position - 1).getInfoId());
                    intent.putExtra("userid", allmainnoticeinfo.get(position - 1).getUserId());
                    startActivity(intent);

                } else if (type == 7) {
                    //简历详情
                    intent = new Intent(NoticeSearchActivity.this, MyCVDetailActivity.class);
                    intent.putExtra("infoId", allmainnoticeinfo.get(position - 1).getInfoId());
                    // Passes inputtype 2 to the résumé screen along with the notice and user ids.
                    intent.putExtra("inputtype", 2);
                    intent.putExtra("userId", allmainnoticeinfo.get(position - 1).getUserId());
                    startActivity(intent);

                } else if (type == 8) {
                    //简历公告-雇主找人-详情
                    intent = new Intent(NoticeSearchActivity.this, EmployCVInfoDetailActivity.class);
                    intent.putExtra("infoId", allmainnoticeinfo.get(position - 1).getInfoId());
                    intent.putExtra("userId", allmainnoticeinfo.get(position - 1).getUserId());
                    startActivity(intent);
                }  else {
                    //普通公告（失物招领）-公告详情
                    intent = new Intent(NoticeSearchActivity.this, NoticeLostDetailActivity.class);
                    // Unlike the other branches, this one sends every extra as a String, under the
                    // keys "lostid", "afficheType" and "userId".
                    intent.putExtra("lostid", String.valueOf(allmainnoticeinfo.get(position - 1).getInfoId()));
                    intent.putExtra("afficheType", String.valueOf(allmainnoticeinfo.get(position - 1).getAfficheType()));
                    intent.putExtra("userId", String.valueOf(allmainnoticeinfo.get(position - 1).getUserId()));
                    startActivity(intent);
                }
            }
        });
    }

    private void getsearchdate() {
        notice_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The keyword is checked after trimming: blank text shows a prompt, and more than
                // 15 characters shows a length warning. For example, "  phone " trims to 5
                // characters and passes.
                if (TextUtils.isEmpty(notice_search_edit.getText().toString().trim())) {
                    ToastUtil.showToast("请输入关键字");
                } else {
                    if (notice_search_edit.getText().toString().trim().length() > 15) {
                        ToastUtil.showToast("字数不能超过15个字");
                    } else {
                        // The old results are cleared in place before the new adapter is attached.
                        // The adapter gets the untrimmed text, so surrounding spaces reach it
                        // unchanged.
                        allmainnoticeinfo.clear();
                        pageNumber = 0;
                        mainnoticeAdapter = new MainNoticeListAdapter(allmainnoticeinfo, NoticeSearchActivity.this, NoticeSearchActivity.this, notice_search_edit.getText().toString());
                        notice_search_list.setAdapter(mainnoticeAdapter);
                    }
                }
                // Returning true consumes the editor action in every case, including when the
                // input is rejected.
                return true;
            }
        });
    }

    @Override
    public void Click(View v, int position) {

    }

    @Override
    public void payClick(View v) {

    }

    @Override
    public void onHeaderTriggerd() {
        //2秒后执行
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 2000);

    }

    @Override
    public void onFooterTriggerd() {
        //2秒后执行
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 2000);
    }

    @Override
    public void onClick(View view) {
        // Only the title-bar back view is handled here; list rows are handled by the item click
        // listener set up in onCreate.
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
}
