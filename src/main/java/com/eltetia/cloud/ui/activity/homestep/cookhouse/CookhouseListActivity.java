/*
 * Shows a paged, searchable list of shared kitchens around coordinates passed in by intent, either
 * as a two-column video grid or as a linear list depending on watchVideos. Every page request goes
 * through getCookhouseList, which reads the search text, sort index, tag type and coordinates from
 * fields. The search action, sort popup, tag taps, video toggle, location result, refresh and
 * load-more each reset or advance mStartIndex before calling it. Responses are appended to
 * mCookhouseList and the whole list is handed to whichever adapter is shown. Both recycler views
 * carry their own HeadView, which shows the user's own kitchen once getMyCookhouse returns, or an
 * entry for adding one.
 */
package com.eltetia.cloud.ui.activity.homestep.cookhouse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ChatToServiceActivity;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatStoreOrderActivity;
import com.eltetia.cloud.ui.adapter.CookHouseTagAdapter;
import com.eltetia.cloud.ui.adapter.CookhouseRvAdapter;
import com.eltetia.cloud.ui.adapter.CookhouseVideoAdapter;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import java.util.ArrayList;
import java.util.List;

public class CookhouseListActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, XRecycleView.OnRefreshAndLoadMoreListener {

    private TextView mHometitleFanhui, mHometitleName, mHometitleRight, mTvSort;
    private ImageView videoType, imageView;
    private XRecycleView mRrvCookhouse, videoCookhouse;
    /**
     * Index into mSortNmaes for the current sort, sent as the sort parameter of each list request;
     * it starts at the first name.
     */
    private int mChooseSort = 0;
    private String[] mSortNmaes;
    private HeadView headView, videoHeadView;
    private View emptyView;
    private List<CookhouseBean> mCookhouseList;
    private CookhouseBean mMyCookhouse;
    private CookhouseRvAdapter mAdapter;
    private EditText mEtSearchInput;
    private CookhouseVideoAdapter videoAdapter;
    private InputMethodManager mImm;
    private View mVSearch;
    private double mLongitude;
    private double mLatitude;
    private String mLocationNmae;
    //是否看视频；1是0否
    private int watchVideos = 1;
    //已经定座 1是0否
    private int watchBooked = 0;
    private String mKeyWords = "";
    /**
     * Page number of the next request, starting at 1; each page asks for 10 rows.
     */
    private int mStartIndex = 1;
    /**
     * Counts queries started from page 1; a response from an earlier query is ignored.
     */
    private int mQueryGeneration = 0;
    /**
     * Holds every sort name except the current one, rebuilt each time the sort popup opens, so
     * popup positions index this list and not mSortNmaes.
     */
    private List<String> otherSort = new ArrayList<>(3);
    private PopupWindow sortPopupWindow;
    /**
     * Time the sort popup was last dismissed, compared in onClick to suppress an immediate reopen.
     */
    private long sortPouHintTime;
    PopupWindow mPopupWindow;
    private ListView listView;
    /**
     * Comes from the intent (default 0). It is forwarded to both adapters and decides which order
     * screen and customer view the header and menu open.
     */
    private int seatType;
    /**
     * Position of the tapped tag in the header, sent as the first list request parameter; 0 until
     * a tag is tapped.
     */
    private int type;//标签

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_step_cookhouse);

        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mSortNmaes = getResources().getStringArray(R.array.sort_infos);
        mCookhouseList = new ArrayList<>();
        // Missing extras fall back to 0 for the coordinates and the seat type.
        mLocationNmae = getIntent().getStringExtra("homelocation");
        mLongitude = getIntent().getDoubleExtra("longitude", 0);
        mLatitude = getIntent().getDoubleExtra("latitude", 0);
        seatType = getIntent().getIntExtra("seatType", 0);

        // initView must run first because both request callbacks touch headView, the adapters and
        // mEtSearchInput.
        initView();
        getMyCookhouse();
        getCookhouseList();
    }

    private void initView() {
        mHometitleFanhui = findViewById(R.id.hometitle_fanhui);
        mHometitleName = findViewById(R.id.hometitle_name);
        imageView = findViewById(R.id.hometitle_menu2);
        imageView.setImageResource(R.mipmap.jh_btn_5182);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);
        mVSearch = findViewById(R.id.rl_search);
        mEtSearchInput = findViewById(R.id.et_search_input);
        mTvSort = findViewById(R.id.tv_sort);

        // Two HeadView instances are needed because a view can have only one parent; both are
        // updated together when the user's kitchen arrives.
        headView = new HeadView(this);
        videoHeadView = new HeadView(this);
        mRrvCookhouse = findViewById(R.id.rrv_cookhouse);
        mRrvCookhouse.addHeadView(headView);
        mRrvCookhouse.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is off, but onRefresh is still called directly by search, tags and the
        // location result.
        mRrvCookhouse.setReFreshEnabled(false);
        mRrvCookhouse.setLoadMoreEnabled(true);
        mRrvCookhouse.setRefreshAndLoadMoreListener(this);

        videoCookhouse = findViewById(R.id.video_cookhouse);
        videoCookhouse.addHeadView(videoHeadView);
        // The video view uses a two-column grid, the plain list a single column.
        videoCookhouse.setLayoutManager(new GridLayoutManager(this, 2));
        videoCookhouse.setReFreshEnabled(false);
        videoCookhouse.setLoadMoreEnabled(true);
        videoCookhouse.setRefreshAndLoadMoreListener(this);

        mHometitleFanhui.setOnClickListener(this);
        mVSearch.setOnClickListener(this);
        mEtSearchInput.setOnClickListener(this);
        mEtSearchInput.setOnEditorActionListener(this);
        mTvSort.setOnClickListener(this);
        videoType = findViewById(R.id.video_type);
        videoType.setOnClickListener(this);

        mHometitleName.setText("家门口·共享厨房");
        mTvSort.setText(mSortNmaes[mChooseSort]);

        // Only the video adapter receives the coordinates; the list adapter gets the seat type
        // and, later, the search text.
        mAdapter = new CookhouseRvAdapter(this);
        mAdapter.setSeatType(seatType);
        mRrvCookhouse.setAdapter(mAdapter);
        videoAdapter = new CookhouseVideoAdapter(this);
        videoAdapter.setmLatitude(mLatitude);
        videoAdapter.setSeatType(seatType);
        videoAdapter.setmLongitude(mLongitude);
        videoCookhouse.setAdapter(videoAdapter);

        emptyView = findViewById(R.id.emptey_view);
        TextView emptyTV = findViewById(R.id.text_none);
        emptyTV.setText("暂无内容");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
            case R.id.et_search_input:
                // Tapping the search area stretches the input to fill its parent and makes it
                // focusable before asking for focus.
                mEtSearchInput.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                mEtSearchInput.setFocusable(true);
                mEtSearchInput.setFocusableInTouchMode(true);
                mEtSearchInput.requestFocus();
                // Showing the keyboard is posted so it runs after the focus request has been
                // handled by the view.
                mEtSearchInput.post(new Runnable() {
                    @Override
                    public void run() {
                        mImm.showSoftInput(mEtSearchInput, 0);
                    }
                });
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_menu2:
                popupshow(imageView);
                break;
            // The popup is outside-touchable, so tapping this label while it is open dismisses it
            // first; if that click arrives, say, 40 ms after onDismiss, 40 > 100 fails and the
            // popup stays closed.
            case R.id.tv_sort:
                // ignore the tap that just dismissed the sort popup
                if (System.currentTimeMillis() - sortPouHintTime > 100) {
                    showSortPopupWindow();
                }
                break;
            case R.id.video_type:
                // Flips between video mode (1) and list mode (0) and restarts from page 1; which
                // view is visible changes only when the response arrives.
                if (watchVideos == 0) {
                    watchVideos = 1;
                    videoType.setImageResource(R.mipmap.ll_image_467);
                } else {
                    watchVideos = 0;
                    videoType.setImageResource(R.mipmap.dl_image_466);
                }
                mStartIndex = 1;
                mCookhouseList.clear();
                getCookhouseList();
                break;
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Searching always switches to list mode, and onRefresh picks up the current input text
        // through getCookhouseList.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mImm.hideSoftInputFromWindow(mEtSearchInput.getWindowToken(), 0);
            watchVideos = 0;
            videoType.setImageResource(R.mipmap.dl_image_466);
            onRefresh();
            return true;
        }

        // Returning false leaves every other editor action to the default handling.
        return false;
    }

    @Override
    public void onRefresh() {
        mStartIndex = 1;
        if (mCookhouseList != null) {
            mCookhouseList.clear();
        }

        getCookhouseList();

        // The indicators are stopped after a fixed 500 ms whether or not the request has returned;
        // both views are stopped because either may have started it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                videoCookhouse.setReFreshComplete();

                mRrvCookhouse.setReFreshComplete();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        // The page advances with no upper bound; a page that returns no rows simply appends
        // nothing.
        mStartIndex++;
        getCookhouseList();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRrvCookhouse.setloadMoreComplete();
                videoCookhouse.setloadMoreComplete();
            }
        }, 500);
    }

    /**
     * Fetches the current user's kitchen; only on status 0 is it stored and both headers updated,
     * otherwise the headers keep their inflated layout.
     */
    private void getMyCookhouse() {
        new CookHousePresenter().findKitchen(SharedPreferencesControl.getInstance().getUserId(),
                new BaseCallBack<BaseResponse<CookhouseBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<CookhouseBean> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            mMyCookhouse = model.getData();
                            headView.showMyCookhouseView();
                            videoHeadView.showMyCookhouseView();
                        }
                    }
                });
    }

    private void getCookhouseList() {
        mKeyWords = mEtSearchInput.getText().toString().trim();
        // An empty search is sent as the literal text "null".
        if (mKeyWords.equals("")) mKeyWords = "null";
        // Only page-1 requests start a new generation, so load-more pages share the generation of
        // the query they extend. Example: query A gets generation 1, a refresh starts generation 2
        // before A answers, and A's late response is dropped instead of landing in the cleared
        // list.
        if (mStartIndex == 1) mQueryGeneration++;
        final int generation = mQueryGeneration;

        new CookHousePresenter().findKitchenList(type,watchVideos, mChooseSort, mKeyWords,
                mLatitude, mLongitude, mStartIndex, 10, new BaseCallBack<BaseResponse<List<CookhouseBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<CookhouseBean>> model) {
                        super.onSuccess(model);
                        if (generation != mQueryGeneration) return;
                        if (model.getStatusCode() == 0) {
                            // Each page is appended to the accumulated list and the adapter is
                            // given the whole list again.
                            mCookhouseList.addAll(model.getData());
                            // The mode is read when the response arrives, not when the request was
                            // made.
                            if (watchVideos == 1) {
                                mRrvCookhouse.setVisibility(View.GONE);
                                videoCookhouse.setVisibility(View.VISIBLE);
                                videoAdapter.initData(mCookhouseList);
                            } else {
                                mRrvCookhouse.setVisibility(View.VISIBLE);
                                videoCookhouse.setVisibility(View.GONE);
                                // The list adapter also receives the trimmed search text alongside
                                // the rows.
                                mAdapter.initData(mCookhouseList, mEtSearchInput.getText().toString().trim());
                            }
                        }

                        // This runs even when the status is not 0, so an empty list after any
                        // response hides both lists and shows the empty view.
                        if (mCookhouseList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            mRrvCookhouse.setVisibility(View.GONE);
                            videoCookhouse.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                    }
                });
    }

    /**
     * Inner class so it can read seatType, mMyCookhouse and type and call onRefresh on the
     * activity.
     */
    public class HeadView extends LinearLayout {

        View mMyChInfo, mAddCookhouse;
        public ImageView mIvCover;
        public TextView mTvCookhouseName, mTvGreensName, mTvGreensType;
        public TextView headNameTv, contentTv;
        public RatingBar mRbLevel;

        public HeadView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.layout_cook_house_head, this);
            mMyChInfo = findViewById(R.id.ll_my_ch_info);
            findViewById(R.id.biner_view).setVisibility(View.VISIBLE);
            TextView show_content_tv = findViewById(R.id.show_content_tv);
            // Gives the content text a rounded dark background with radius 10.
            show_content_tv.setBackground(new CommonShapeDrawable.Builder()
                    .setRadius(10)
                    .setBackgroundColor(Color.parseColor("#2a1a0f"))
                    .create());
            mAddCookhouse = findViewById(R.id.ll_add_cookhouse);
            mIvCover = findViewById(R.id.iv_cover);
            mTvCookhouseName = findViewById(R.id.tv_cookhouse_name);
            mTvGreensName = findViewById(R.id.tv_greens_name);
            mTvGreensType = findViewById(R.id.tv_greens_type);
            mRbLevel = findViewById(R.id.rb_level);
            headNameTv = findViewById(R.id.head_name_tv);
            contentTv = findViewById(R.id.head_content_tv);

            // With no kitchen, the add entry opens the merchant detail screen, passing the seat
            // type.
            mAddCookhouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CookhouseListActivity.this, MerchantDetailInfoActivity.class);
                    intent.putExtra("seatType", seatType);
                    startActivity(intent);
                }
            });

            mMyChInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =null;
                    // Seat type 0 opens the kitchen order screen, any other value the seat-store
                    // order screen; both get mMyCookhouse, which is set whenever this row is
                    // visible.
                    if (seatType==0){
                        intent = new Intent(CookhouseListActivity.this, ChMerchantOrdersAndInfoActivity.class);
                           }else {
                        intent = new Intent(CookhouseListActivity.this, SeatStoreOrderActivity.class);
                    }
                    intent.putExtra("cookhouse_info", mMyCookhouse);
                    startActivity(intent);
                }
            });

            findViewById(R.id.title_bar_card).setVisibility(View.VISIBLE);

            RecyclerView tag_list = findViewById(R.id.tag_listview);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tag_list.setLayoutManager(layoutManager);

            // Each header has its own tag adapter, but a tap in either one sets the shared type to
            // the tag position and reloads from page 1.
            CookHouseTagAdapter adapter = new CookHouseTagAdapter(context);
            adapter.setItemClick(new CookHouseTagAdapter.ItemClick() {

                @Override
                public void clickEd(int position, String name) {
                    type=position;
                    onRefresh();
                }
            });
            tag_list.setAdapter(adapter);

        }

        private void showMyCookhouseView() {
            // A missing kitchen or one whose id is 0 counts as none, so the add entry is shown
            // instead of the info row.
            if (mMyCookhouse == null || mMyCookhouse.getId() == 0) {
                mMyChInfo.setVisibility(View.GONE);
                mAddCookhouse.setVisibility(View.VISIBLE);
            } else {
                mAddCookhouse.setVisibility(View.GONE);
                mMyChInfo.setVisibility(View.VISIBLE);

                // The cover URL is the file host prefix joined with the stored cover path; images
                // are center-cropped, then rounded with a 25 px radius, with an error placeholder.
                Glide.with(this).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.icon))
                        .load(FileHttpHelper.qiniuHostUrl + mMyCookhouse.getKitchenCover())
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                        .into(mIvCover);

                mTvCookhouseName.setText(mMyCookhouse.getKitchenName());
                mTvGreensName.setText(mMyCookhouse.getGoodFood());
                // Concatenating with "" turns the cuisine into a String so the text overload of
                // setText is used.
                mTvGreensType.setText("" + mMyCookhouse.getCuisine());
                mRbLevel.setRating(mMyCookhouse.getTotalScore());
            }
        }

    }

    /**
     * The popup and its list view are built once and reused; only the adapter is rebuilt, from the
     * sort names other than the current one.
     */
    public void showSortPopupWindow() {
        if (sortPopupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_common_list, null);
            // The popup is 100 dp wide and as tall as its rows.
            sortPopupWindow = new PopupWindow(view, Common.dip2px(this, 100f), ViewGroup.LayoutParams.WRAP_CONTENT);
            sortPopupWindow.setOutsideTouchable(true);
            listView = view.findViewById(R.id.ll_com_pop);
            View lineV = view.findViewById(R.id.v_line_bottom);
            lineV.setVisibility(View.VISIBLE);
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.cm_line)));
            listView.setDividerHeight(1);
        }

        otherSort.clear();
        for (int i = 0; i < mSortNmaes.length; i++) {
            if (i != mChooseSort) {
                otherSort.add(mSortNmaes[i]);
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_textview_simple, otherSort);
        listView.setAdapter(adapter);
        // The tapped name is mapped back to its index by text. Example: names A, B, C with current
        // index 1 give otherSort A, C; tapping position 1 picks C, found at index 2. Picking a
        // sort also switches to list mode and reloads page 1.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortPopupWindow.dismiss();
                mTvSort.setText(otherSort.get(position));
                for (int i = 0; i < mSortNmaes.length; i++) {
                    if (otherSort.get(position).equals(mSortNmaes[i])) {
                        videoType.setImageResource(R.mipmap.dl_image_466);
                        mChooseSort = i;
                        watchVideos = 0;
                        mStartIndex = 1;
                        mCookhouseList.clear();
                        getCookhouseList();
                        break;
                    }
                }
            }
        });

        sortPopupWindow.showAsDropDown(mTvSort, 0, 1);
        // The dismiss listener is replaced on every show and records the time used by the tv_sort
        // check.
        sortPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sortPouHintTime = System.currentTimeMillis();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 is the location picker started from the menu; only result code 20 is
        // handled.
        if (requestCode == 1000 && resultCode == 20) {
            String extras = data.getExtras().getString("latLng");
            if (extras == null) {
                return;
            }
            // The "latLng" text must hold at least four @-separated fields with numbers in the
            // third and fourth, used as latitude and longitude; fewer fields or non-numeric text
            // throw.
            String[] split = extras.split("@");
            double wei2 = Double.parseDouble(split[2]);
            // Both coordinates are passed through NumberUtil.doublepoit before the list is
            // reloaded from page 1.
            mLatitude = NumberUtil.doublepoit(wei2);
            double jing2 = Double.parseDouble(split[3]);
            mLongitude = NumberUtil.doublepoit(jing2);

            onRefresh();
        }

    }

    private View rightView;

    /**
     * A new menu popup is inflated on every tap and shown below the anchor, shifted 200 px left.
     */
    private void popupshow(View v) {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_cook_more
                , null);

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and having a background drawable lets outside taps and the back key
        // dismiss it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(v, -200, 0);
        rightView = view.findViewById(R.id.rl_more);
        view.findViewById(R.id.hw_menu1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CookhouseListActivity.this, ChCustomerInfoActivity.class);
                // Seat type 1 opens the customer screen with view_for 2, any other value with
                // view_for 0.
                if (seatType == 1) {
                    intent.putExtra("view_for", 2);
                } else {
                    intent.putExtra("view_for", 0);
                }
                startActivity(intent);
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.hw_menu2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(CookhouseListActivity.this, LocationGetActivity.class);
                mIntent.putExtra("act", 3);
                // The picked location comes back through onActivityResult under request code 1000.
                startActivityForResult(mIntent, 1000);
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.hw_menu3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CookhouseListActivity.this, ChatToServiceActivity.class);
                Bundle bundle = new Bundle();
                // The service chat partner is passed as the serialized "FRIEND_BEAN" extra.
                bundle.putSerializable("FRIEND_BEAN", ChatPresenter.getServiceBean(9));
                intent.putExtras(bundle);
                startActivity(intent);
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.hw_menu4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CookhouseListActivity.this, UserKnowActivity.class);
                // The terms screen receives its title through the "title" extra.
                intent.putExtra("title", "共享厨房服务条款及承诺");
                startActivity(intent);
                mPopupWindow.dismiss();
            }
        });
    }
}
