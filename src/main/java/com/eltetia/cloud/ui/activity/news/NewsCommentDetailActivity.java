/*
 * Shows a comment detail screen. onCreate sets the activity_news_comment_detail layout, and
 * initView then finds each widget and keeps it in a field: the title bar, the commenter's avatar,
 * name, time, text, favor and reply counters, the input box with its send button, and the two
 * comment-panel layouts. No data is bound and no listeners are set here.
 */
package com.eltetia.cloud.ui.activity.news;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class NewsCommentDetailActivity extends BaseActivity{

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private ImageView mIvUserCover;
    private TextView mTvName;
    private TextView mTvTime;
    private TextView mTvContent;
    private TextView mTvFavor;
    private TextView mTvReply;
    private TextView mTvCommentNum;
    private EditText mEtInput;
    private TextView mTvSend;
    private RelativeLayout mRlForAnim;
    private RelativeLayout mRlCommentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById finds nothing until a
        // content view exists.
        setContentView(R.layout.activity_news_comment_detail);
        initView();
    }
    private void initView() {

        // Each cast must match the widget type in the layout, or a ClassCastException is thrown
        // here.
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mIvUserCover = (ImageView) findViewById(R.id.iv_user_cover);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvFavor = (TextView) findViewById(R.id.tv_favor);
        mTvReply = (TextView) findViewById(R.id.tv_reply);
        mTvCommentNum = (TextView) findViewById(R.id.tv_comment_num);
        mEtInput = (EditText) findViewById(R.id.et_input);
        mTvSend = (TextView) findViewById(R.id.tv_send);
        mRlForAnim = (RelativeLayout) findViewById(R.id.rl_for_anim);
        mRlCommentView = (RelativeLayout) findViewById(R.id.rl_comment_view);

    }
}
