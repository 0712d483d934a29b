/*
 * Shows the full text of one news item that NewsListFragment passes in under the "news_info"
 * extra. onCreate reads that item into mNewsInfo before initView builds the screen, because the
 * adapter's bind step reads it. The body is the only row of a RefreshRecyclerView whose
 * pull-to-refresh and load-more are switched off. A bottom comment panel (mRlCommentView, with
 * mRlForAnim as its animated inner part) is shown by sliding mRlForAnim up. It is hidden by
 * sliding it down, and it becomes GONE only when that animation ends.
 */
package com.eltetia.cloud.ui.activity.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.DayNewsBean;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.view.CarouselImagsView;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private RefreshRecyclerView mRrvNewsContent;
    private EditText mEtInput;
    private TextView mTvSend;
    private RelativeLayout mRlForAnim;
    private RelativeLayout mRlCommentView;
    private NewsAdapter mAdapter;
    /**
     * The item on display; row 0 reads its title, time, format, picture lists and content
     * directly.
     */
    private DayNewsBean.DayNews mNewsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        // Read before initView so that mNewsInfo is already set when setAdapter leads to the first
        // bind.
        mNewsInfo = (DayNewsBean.DayNews) getIntent().getSerializableExtra("news_info");
        initView();
    }

    private void initView() {
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mRrvNewsContent = (RefreshRecyclerView) findViewById(R.id.rrv_news_content);
        // Both gestures are off because the list holds one fixed row, so there is nothing to
        // refresh or page.
        mRrvNewsContent.setRefreshEnabled(false);
        mRrvNewsContent.setLoadMoreEnabled(false);
        mRrvNewsContent.setLayoutManager(new LinearLayoutManager(this));
        mEtInput = (EditText) findViewById(R.id.et_input);
        mTvSend = (TextView) findViewById(R.id.tv_send);
        mRlForAnim = (RelativeLayout) findViewById(R.id.rl_for_anim);
        mRlCommentView = (RelativeLayout) findViewById(R.id.rl_comment_view);
        mAdapter = new NewsAdapter();
        mRrvNewsContent.setAdapter(mAdapter);
        mHometitleName.setText("详情");

        mHometitleFanhui.setOnClickListener(this);
        mTvSend.setOnClickListener(this);
        mRlForAnim.setOnClickListener(this);
        mRlCommentView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The back view in the title bar closes the screen; a tap on the comment panel's outer
        // layout slides the panel down and hides it.
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;

            case R.id.rl_comment_view:
                hideSettingList();
                break;
        }

    }

    /**
     * Toggles the comment panel. If it is on screen, it is hidden with the slide-down. Otherwise
     * it is made VISIBLE first, and mRlForAnim gets the go_up_to_show animation, which
     * setAnimation starts when the view is next drawn.
     */
    private void showCommentView() {
        if (mRlCommentView.isShown()) {
            hideSettingList();
        } else {
            mRlCommentView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.go_up_to_show);
            mRlForAnim.setAnimation(animation);
        }
    }

    /**
     * Slides mRlForAnim down and sets the whole panel GONE only in onAnimationEnd; hiding it at
     * once would remove it before the slide could be seen.
     */
    private void hideSettingList() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.go_down_to_hide);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRlCommentView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mRlForAnim.startAnimation(animation);
    }

    /**
     * Row 0 is the article body (type 0), and any other position would be a comment row (type 1).
     * Because getItemCount returns 1, only the body row is created and bound.
     */
    class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            }
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                // Inflated with a null parent, so the layout_ attributes on the root of
                // view_news_detail are not applied.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_detail, null);
                return new ContentViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_comment, parent, false);
                return new CommentViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            switch (position) {
                case 0:
                    ContentViewHolder cviewHolder = (ContentViewHolder) holder;
                    // Parses refreshTime as year-month-day hour:minute:second. On a
                    // ParseException, date keeps its new Date() value, so the time shown is the
                    // moment of binding.
                    SimpleDateFormat fm=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date();
                    try {
                        date=fm.parse(mNewsInfo.getRefreshTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    cviewHolder.tvTitle.setText(mNewsInfo.getTitle());
                    cviewHolder.tvTime.setText(DateFormatUtils.format(date));
                    // Format 0 has no pictures, so the carousel is hidden. Format 3 takes its
                    // pictures from coverUrl and every other format from imgUrls, both as
                    // comma-separated lists; for example, "a.jpg,b.jpg" becomes {"a.jpg",
                    // "b.jpg"}. The same array content is passed as both setImgUrls arguments.
                    if (mNewsInfo.getNewsFormat() == 0) {
                        cviewHolder.civImages.setVisibility(View.GONE);
                    } else {
                        if(mNewsInfo.getNewsFormat() == 3){
                            String[] bUrl = mNewsInfo.getCoverUrl().split(",");
                            String[] sUrl = mNewsInfo.getCoverUrl().split(",");
                            cviewHolder.civImages.setVisibility(View.VISIBLE);
                            cviewHolder.civImages.setImgUrls(bUrl, sUrl);
                        }else{
                            String[] bUrl = mNewsInfo.getImgUrls().split(",");
                            String[] sUrl = mNewsInfo.getImgUrls().split(",");
                            cviewHolder.civImages.setVisibility(View.VISIBLE);
                            cviewHolder.civImages.setImgUrls(bUrl, sUrl);

                        }
                    }
                    cviewHolder.tvContent.setText(mNewsInfo.getContent());
                    break;

                default:
                    break;
            }

        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }

    /**
     * Looks up the title, time, carousel and text of a view_news_detail row once, so that binding
     * only sets values.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvTime;
        public CarouselImagsView civImages;
        public TextView tvContent;

        public ContentViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            civImages = (CarouselImagsView) itemView.findViewById(R.id.civ_images);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }

    }

    /**
     * Holds the avatar, name, favor count, text, time, reply count and reply container of an
     * item_news_comment row, each looked up once when the row is inflated.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivUserCover;
        public TextView tvName;
        public TextView tvFavor;
        public TextView tvContent;
        public TextView tvTime;
        public TextView tvReply;
        public LinearLayout llReply;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ivUserCover = (ImageView) itemView.findViewById(R.id.iv_user_cover);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvFavor = (TextView) itemView.findViewById(R.id.tv_favor);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvReply = (TextView) itemView.findViewById(R.id.tv_reply);
            llReply = (LinearLayout) itemView.findViewById(R.id.ll_reply);
        }

    }
}
