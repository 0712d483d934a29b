/*
 * Shows a fixed publishing-rules page: two headings, each with a numbered list of rules. The
 * strings are filled in by initData and then written into four text views by initView, so the two
 * must run in that order.
 */
package com.eltetia.cloud.ui.activity.notice;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

/**
 * 发布须知说明
 */
public class NoticePublishNoticeMsgActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to the activity itself in initData; nothing else in this class reads it.
     */
    private Context mContext;

    private TextView tv_title1, tv_title2;
    private TextView tv_txt1, tv_txt2;

    private String title1Txt, content1Txt;
    private String title2Txt, content2Txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_publish_notice_msg);

        // initData must come before initView, because initView copies the four string fields into
        // the text views; in the other order every text view would be set to null.
        initData();
        initView();
    }

    private void initData() {
        mContext = this;

        title1Txt = "一、什么样的信息会被删除？";
        title2Txt = "二、二手物品、票务、宠物、车辆";
        // Each rule sits on its own line thanks to the embedded line breaks, so the text view
        // shows five separate rows without any extra layout.
        content1Txt = "1、发布的虚假和违法的信息会被删除并加入黑名单，并举报给公安部门。\n" +
                "2、每个类别都有每天发帖的最多限制。发布重复的信息，我们将会保留一条信息，其他将被删除。\n" +
                "3、中介或商家冒充个人发布的信息必删除，并冻结账户。\n" +
                "4、类别错误的信息会被删除。\n" +
                "5、标题含有电话号码、联系人姓名、商家名称、特殊符号的判定为垃圾信息，会被删除。";
        content2Txt = "1、”回收”类信息请发布到”生活服务“里面”二手回收类别\n" +
                "2、上传图片与资源描述不符或有广告标识的信息必删除。\n" +
                "3、冒用他人电话发布的信息，必删除并举报给公安局。\n" +
                "4、被3个不同用户举报的信息，必删除。\n" +
                "5、发布信息的内容与类别不符，必删除。";
    }

    private void initView() {

        TextView fanhui_tv = (TextView) this.findViewById(R.id.hometitle_fanhui);
        fanhui_tv.setOnClickListener(this);
        TextView hometitle_name = (TextView) this.findViewById(R.id.hometitle_name);
        hometitle_name.setText("发布须知");
        // The right-hand title-bar view is relabelled here and given this activity as its click
        // listener.
        TextView qita_tv = (TextView) this.findViewById(R.id.hometitle_qita);
        qita_tv.setText("我的公告");
        qita_tv.setOnClickListener(this);


        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        tv_txt1 = (TextView) findViewById(R.id.tv_txt1);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_txt2 = (TextView) findViewById(R.id.tv_txt2);

        tv_title1.setText(title1Txt);
        tv_title2.setText(title2Txt);
        tv_txt1.setText(content1Txt);
        tv_txt2.setText(content2Txt);

    }

    @Override
    public void onClick(View v) {
        // Only the title-bar back view is matched, and it closes the page; a click on any other
        // view, including the relabelled right-hand one, falls through the switch.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
}
