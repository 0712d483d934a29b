/*
 * Confirms that a notice was published or edited, and can also share it to the life circle.
 * onCreate builds the presenter and records whether the activity is being recreated. initData then
 * reads the intent extras and may send the share request through HomeBlogPresenter. initView then
 * picks the texts for the title, location row and hint from edittype and publictype. The main
 * button leads to the user's own notice list.
 */
package com.eltetia.cloud.ui.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.PublishBlogRespone;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticePublishSucceedActivity extends BaseActivity implements View.OnClickListener, HomeBlogContract.addblogVIew {
    private TextView hometitle_fanhui, hometitle_name, regist_fail_tv, regist_door_num_tv;
    private Context mContext;
    private String noticePath;
    private Button regist_success_back_btn;
    /**
     * 1 means the notice was edited, which switches the title texts from "published" to
     * "modified"; any other value, including a missing extra, counts as a new publication.
     */
    private int edittype;
    private long infoId;
    private String title, content, imgurl;
    /**
     * Only the value 1 triggers the life-circle share in initData.
     */
    private int isSameBlog;
    /**
     * Selects both the share payload in publishBlogall and which rows initView hides. Types 3, 4,
     * 5 and 6 hide the location row; every other value shows it.
     */
    private int publictype;//发布生活圈用
    private LinearLayout doornum_ll;
    private TextView tv_regist_door_num, tv_hint_txt;
    private HomeBlogPresenter addblogPre;
    private boolean restoredState;
    String useredtype, shareinfoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_publish_succeed);

        // The presenter has to exist before initData runs, because initData may call
        // publishBlogall, which passes the request to addblogPre.
        addblogPre = new HomeBlogPresenter(this);
        // This must be set before initData, which reads it to decide whether to send the share.
        restoredState = savedInstanceState != null;

        initData();
        initView();
    }

    private void initData() {
        mContext = this;

        // Each default is the field's own current value, which is still 0 at this point. So a
        // missing extra gives 0: for example, no "publictype" extra puts the screen in the
        // location-row branch of initView.
        isSameBlog = getIntent().getIntExtra("isSameBlog", isSameBlog);
        String address = getIntent().getStringExtra("address");
        infoId = getIntent().getLongExtra("infoId", infoId);
        publictype = getIntent().getIntExtra("publictype", publictype);//发布生活圈用
        edittype = getIntent().getIntExtra("edittype", edittype);
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        imgurl = getIntent().getStringExtra("imgurl");
        // noticePath is set only from a non-empty address; otherwise it keeps whatever value it
        // already holds.
        if (address != null && address.length() > 0) {
            noticePath = address;
        }
        // The post is shared to the life circle only when the caller passes isSameBlog 1 and the
        // activity is not being recreated. The request is sent before initView and does not use any view.
        if (isSameBlog == 1 && !restoredState) {//发布生活圈用
            publishBlogall();
        }
    }

    private void initView() {
        RelativeLayout il_top2 = (RelativeLayout) this.findViewById(R.id.il_top2);
        il_top2.setVisibility(View.GONE);
        RelativeLayout il_top = (RelativeLayout) this.findViewById(R.id.il_top);
        il_top.setVisibility(View.VISIBLE);
        hometitle_fanhui = (TextView) this.findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) this.findViewById(R.id.hometitle_name);
        regist_fail_tv = (TextView) this.findViewById(R.id.regist_fail_tv);
        // edittype 1 sets both title texts to "modified successfully"; any other value sets them
        // to "published successfully".
        if (edittype == 1) {
            hometitle_name.setText("修改成功");
            regist_fail_tv.setText("修改成功");
        } else {
            hometitle_name.setText("发布成功");
            regist_fail_tv.setText("发布成功");
        }
        doornum_ll = (LinearLayout) findViewById(R.id.doornum_ll);
        tv_regist_door_num = (TextView) findViewById(R.id.tv_regist_door_num);
        regist_door_num_tv = (TextView) this.findViewById(R.id.regist_door_num_tv);
        regist_door_num_tv.setVisibility(View.GONE);
        tv_hint_txt = (TextView) findViewById(R.id.tv_hint_txt);
        // Types 3, 4, 5 and 6 hide the same two views. For any other type, the row shows the
        // destination as a fixed category prefix followed by noticePath.
        if (publictype == 3 || publictype == 4 || publictype == 5) {
            doornum_ll.setVisibility(View.GONE);
            tv_hint_txt.setVisibility(View.GONE);
        } else if (publictype == 6) {
            doornum_ll.setVisibility(View.GONE);
            tv_hint_txt.setVisibility(View.GONE);
        } else {
            tv_regist_door_num.setText("您的公告将发布在");
            tv_hint_txt.setText("婚恋交友-" + noticePath);
        }

        regist_success_back_btn = (Button) this.findViewById(R.id.regist_success_back_btn);
        regist_success_back_btn.setOnClickListener(this);
        regist_success_back_btn.setText("查看/管理帖子");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            // The manage button opens the user's notice list and finishes this screen, so pressing
            // back from that list skips over this confirmation.
            case R.id.regist_success_back_btn:
                Intent intent = new Intent(mContext, NoticeMyNoticePageActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Builds the share request and sends it through the presenter. The result comes back through
     * addblogInterface.
     */
    private void publishBlogall() {
        useredtype = String.valueOf(publictype);
        shareinfoId = String.valueOf(infoId);
        // Tags the share with level 1, the notice id and the type. For example, infoId 42 with
        // publictype 3 gives "1,42,3".
        Object userId = "1," + shareinfoId + "," + useredtype;
        JSONObject jo = new JSONObject();
        try {
            jo.put("userId", SharedPreferencesControl.getInstance().getUserId2());

            // Type 6 sends sendType 0 and no image URL. Types 1, 3, 4 and 5 send the same fields
            // plus imgUrl, with sendType 1. Any other type reaches addHomeBlogs with only userId
            // set.
            if (publictype == 6) {
                jo.put("title", title);
                jo.put("content", content);
                jo.put("sendType", 0);
                jo.put("classify", 0);
                jo.put("tag", 30);
                jo.put("blogType", 0);
                jo.put("shareInfo", userId);
                jo.put("anonymousType", 0);

            } else if (publictype == 3 || publictype == 4 || publictype == 5) {
                jo.put("title", title);
                jo.put("content", content);
                jo.put("imgUrl", imgurl);
                jo.put("sendType", 1);
                jo.put("classify", 0);//分类
                jo.put("tag", 30);//标签
                jo.put("blogType", 0);//分享类型
                jo.put("shareInfo", userId);//1级别，分享关联ID,分享类型
                jo.put("anonymousType", 0);//匿名状态

            } else if (publictype == 1) {
                jo.put("title", title);
                jo.put("content", content);
                jo.put("imgUrl", imgurl);
                jo.put("sendType", 1);
                jo.put("classify", 0);//分类
                jo.put("tag", 30);//标签
                jo.put("blogType", 0);//分享类型
                jo.put("shareInfo", userId);//1级别，分享关联ID,分享类型
                jo.put("anonymousType", 0);//匿名状态
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------分享生活圈---------" + jo);
        addblogPre.addHomeBlogs(jo);
    }

    /**
     * The response is not used, so this screen looks the same whether or not the share succeeded.
     */
    @Override
    public void addblogInterface(PublishBlogRespone publishBlogRespone) {

    }
}
