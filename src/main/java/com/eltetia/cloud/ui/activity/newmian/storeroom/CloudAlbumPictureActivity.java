/*
 * Shows one cloud album's pictures in a three-column grid that loads twenty at a time, with
 * pull-to-refresh and load-more. The album bean arrives in the launching intent. getGalleryDetail
 * requests a slice starting at the current page value, and its callback appends the results to the
 * shared images list and hands the whole list to the adapter. Two broadcasts steer the screen: one
 * closes it along with any other screen listening for that action, and the other marks the grid to
 * be redrawn on the next resume. The complete button is shown only when the album belongs to the
 * signed-in user.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.AlbumPicBean;
import com.eltetia.cloud.http.bean.AlbumPicDetail;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GalleryBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.AlbumPictureRvAdapter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.utils.MD5;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;

/**
 * 云相册--图片列表
 */
public class CloudAlbumPictureActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Intent extra key; its value is passed to the adapter as the display-only flag.
     */
    public static final String IS_JUST_SHOW = "is_just_show";
    /**
     * Intent extra key for the album owner's id; when it is absent the signed-in user's id is
     * used, so the owner check in initView passes.
     */
    public static final String USER_ID = "user_id";

    private TextView backBtn, titleName;//返回
    private GalleryBean galleryBean;
    private AlbumPictureRvAdapter gridAdapter;
    private RefreshRecyclerView rrvPicture;
    private ArrayList<AlbumPicBean> images;
    private View llComplete;
    private FinishReceiver finishReceiver;

    /**
     * Page size sent with every request.
     */
    private int pageCount = 20;
    /**
     * Offset of the next request: zero for a fresh load, otherwise the number of pictures already
     * held (see onLoadMore).
     */
    private int page = 0;
    private boolean isJustShow = false;
    private long userId;//相册拥有者的userId
    /**
     * Set by the refresh broadcast and cleared in onResume once the adapter has been notified.
     */
    private boolean refreshView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cloud_picture);
        // The album must be supplied under this key, because initView and every request read it.
        galleryBean = (GalleryBean) getIntent().getExtras().get("GALEERYBEAN");
        isJustShow = getIntent().getBooleanExtra(IS_JUST_SHOW, false);
        userId = getIntent().getLongExtra(USER_ID, SharedPreferencesControl.getInstance().getUserId2());
        images = new ArrayList<>();
        initReceiver();
        initView();
        // The receiver and views are set up first because the request callback uses the adapter
        // and the refresh view.
        getGalleryDetail();
    }

    public void initReceiver() {
        IntentFilter filter = new IntentFilter();
        // The complete button below sends this action, and HomeAlbumActivity also closes on it.
        filter.addAction("licheng.broadcast.action.finish_about_select_picture_activity");
        filter.addAction("licheng.broadcast.action.refresh_select_pic_view");
        finishReceiver = new FinishReceiver();
        registerReceiver(finishReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws once per received refresh broadcast, and only when the screen returns to the
        // foreground.
        if (gridAdapter != null && refreshView) {
            refreshView = false;
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent restarts from the first slice; the gallery bean is not re-read from the new
        // intent.
        page = 0;
        images.clear();
        getGalleryDetail();
    }

    public void initView() {
        backBtn = findViewById(R.id.hometitle_fanhui);
        backBtn.setOnClickListener(this);

        titleName = findViewById(R.id.hometitle_name);
        titleName.setText(galleryBean.getName() + "");

        rrvPicture = findViewById(R.id.rrv_picture);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rrvPicture.setLayoutManager(manager);
        rrvPicture.addItemDecoration(new GridDecoration());
        rrvPicture.setAdapter(gridAdapter);

        rrvPicture.setOnRefreshListener(this);
        rrvPicture.setOnLoadMoreListener(this);
        gridAdapter = new AlbumPictureRvAdapter(this, isJustShow);
        rrvPicture.setAdapter(gridAdapter);

        llComplete = findViewById(R.id.ll_complete);
        // Viewing someone else's album hides the complete button.
        if (userId != SharedPreferencesControl.getInstance().getUserId2()){
            llComplete.setVisibility(View.GONE);
        }
        llComplete.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.ll_complete:
                sendBroadcast(new Intent("licheng.broadcast.action.finish_about_select_picture_activity"));
                break;
            default:
                break;
        }
    }


    @Override
    public void onLoadMore() {
        // The next request starts after the items already loaded: with 40 pictures held, 40 is
        // sent as the page value alongside a page size of 20.
        page = images.size();
        getGalleryDetail();
    }

    @Override
    public void onRefresh() {
        page = 0;
        images.clear();
        getGalleryDetail();
    }

    public void getGalleryDetail() {
        // Albums with no access level above zero, or with no stored password, send the literal
        // string "null". Otherwise the MD5 hash of the stored password is sent.
        String pswd = "null";
        if (galleryBean.getAlbumPurview() > 0 && galleryBean.getPassword() != null) {
            pswd = MD5.Md5(galleryBean.getPassword());
        }
        new MainHomePresenter().findAlbumPic(SharedPreferencesControl.getInstance().getUserId(), galleryBean.getId(), "null", pswd, page, pageCount, new BaseCallBack<BaseResponse<AlbumPicDetail>>() {
            @Override
            public void onSuccess(BaseResponse<AlbumPicDetail> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // A first-slice response replaces the list, even if items were added after the
                    // refresh cleared it.
                    if (page == 0 ){
                        images.clear();
                    }
                    if (model.getData().getList() != null && model.getData().getList().size() > 0) {
                        images.addAll(model.getData().getList());
                        gridAdapter.loadData(images);
                    } else if (page > 0) {
                        ToastUtil.showToast("没有更多了");
                    }
                }
                // The refresh and load-more spinners stop whatever the statusCode is.
                rrvPicture.setLoadingMore(false);
                rrvPicture.setRefreshing(false);
            }
        });
    }

    private class GridDecoration extends RecyclerView.ItemDecoration {


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            // Positions 2, 5, 8 and so on are the last cell of each three-column row, so they also
            // get 10 pixels of right padding. The other cells get only top and left padding of 10
            // pixels.
            if ((pos + 1) % 3 == 0) {
                view.setPadding(10, 10, 10, 0);
            } else {
                view.setPadding(10, 10, 0, 0);
            }
        }
    }

    public class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "licheng.broadcast.action.finish_about_select_picture_activity":
                    finish();
                    break;
                case "licheng.broadcast.action.refresh_select_pic_view":
                    // Only flags the change; the redraw waits for onResume.
                    refreshView = true;
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(finishReceiver);
    }
}
