/*
 * Sets up a comment screen. It inflates the layout, sets the title text, and wires a refreshable
 * vertical list to this activity's load-more and refresh callbacks. It also wires the title bar's
 * back view to the activity's click handler. A nested adapter inflates item_food_comment rows into
 * holders that keep each row's views by id.
 */
package com.eltetia.cloud.ui.activity.homestep.cookhouse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

/**
 * Acts as its own listener for clicks, refresh and load-more, so the list and title view need no
 * separate callback objects.
 */
public class FoodCommentActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {
    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private RefreshRecyclerView mRrvComment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_comment);
        // initView must run after setContentView. Its findViewById calls search the layout just
        // set and would return null before it.
        initView();
    }

    private void initView(){
        mHometitleFanhui = findViewById(R.id.hometitle_fanhui);
        mHometitleName = findViewById(R.id.hometitle_name);
        mRrvComment = findViewById(R.id.rrv_comment);

        mRrvComment.setLayoutManager(new LinearLayoutManager(this));
        mRrvComment.setHasRightMenu(false);
        mRrvComment.setOnLoadMoreListener(this);
        mRrvComment.setOnRefreshListener(this);
        mHometitleName.setText("商品评价");
        mHometitleFanhui.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    private class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

        @NonNull
        @Override
        public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false lets the RecyclerView add the row itself, while
            // the parent's layout params still shape the row's size.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food_comment, parent, false);
            return new CommentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 0;
        }

        public class CommentViewHolder extends RecyclerView.ViewHolder {
            public ImageView mIvUserCover;
            public TextView mTvUserName;
            public TextView mTvFavor;
            public TextView mTvTime;
            public TextView mTvCommentContent;
            public ImageView mIvComCover;

            /**
             * Every row view is looked up once when the holder is built, so binding can set them
             * without repeated findViewById calls.
             */
            public CommentViewHolder(@NonNull View itemView) {
                super(itemView);
                mIvUserCover = itemView.findViewById(R.id.iv_user_cover);
                mTvUserName = itemView.findViewById(R.id.tv_user_name);
                mTvFavor = itemView.findViewById(R.id.tv_favor);
                mTvTime = itemView.findViewById(R.id.tv_time);
                mTvCommentContent = itemView.findViewById(R.id.tv_comment_content);
                mIvComCover = itemView.findViewById(R.id.iv_com_cover);
            }
        }
    }
}
