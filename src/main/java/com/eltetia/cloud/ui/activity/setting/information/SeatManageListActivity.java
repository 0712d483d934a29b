/*
 * Shows a paged list of items waiting for audit, filtered by three tabs. The "type" extra picks
 * scenic spots (type 1) or seat-booking venues (type 3). onCreate builds the views and a
 * type-specific adapter, fetches the per-tab counts and starts a location request. That request's
 * callback stores lat and lon and posts to mHandler, which triggers the first getData. Tab clicks,
 * load-more requests and the "refence_list" event reset or advance page and call getData, which
 * appends each result page to tourismBeans or itemBeans and gives that list to the adapter. Item
 * clicks open a detail screen with the bean at the clicked position.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.http.bean.Hotelchecknum;
import com.eltetia.cloud.http.bean.TourismBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SeatManageListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab filter sent with each list request: 0 for rela1, 1 for rela2 and 2 for rela3, matching
     * the codes noted in getData.
     */
    int auditType = 0;
    private TextView btn1, btn2, btn3;
    private RelativeLayout rela1, rela2, rela3;
    private TextView nocontent_tip;
    private RelativeLayout nocontent_rela;
    private View line1, line2, line3;
    RecyclerView recycleView;
    /**
     * 1-based number of the page to request next; reset to 1 on a tab change or refresh, and
     * incremented by the load-more listener before getData runs.
     */
    int page = 1;
    BaseQuickAdapter adapter;
    /**
     * Accumulated rows for type 1, as itemBeans is for type 3; each successful page is appended
     * and the whole list is given to the adapter again, so only the list matching type is ever
     * filled.
     */
    List<TourismBean> tourismBeans = new ArrayList<>();
    List<CookhouseBean> itemBeans = new ArrayList<>();

    /**
     * type selects both the adapter layout and the list endpoint getData calls; a type other than
     * 1 or 3 builds the venue adapter but makes getData request nothing.
     */
    public static void go(int type, Context context) {
        Intent intent = new Intent(context, SeatManageListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    //1：旅游  3：餐饮
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_manage_list);
        // Read before init, because init chooses the title and the adapter from it; a missing
        // extra gives 0.
        type = getIntent().getIntExtra("type", 0);
        init();
        // The first list load waits for a location fix, while the counts are fetched at once
        // because they are requested without coordinates.
        getLocation();
        getchecknum();
        // Paired with unregister in onDestroy; onchange is the subscriber method.
        register(this);
    }

    /**
     * Coordinates sent with every list request; they stay 0.0 until the first location callback
     * runs, so a tab click before that sends zeros.
     */
    double lon;
    double lat;

    private void getLocation() {
        CookHousePresenter presenter = new CookHousePresenter();
        LocationService lo = presenter.getLocationService();
        lo.registerListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                lon = bdLocation.getLongitude();
                lat = bdLocation.getLatitude();
                // Stopping after the first fix makes the request one-shot, so getData is triggered
                // once from here and not on every location update.
                lo.stop();
                // Hands the load to mHandler, whose handleMessage calls getData; the message
                // carries no data.
                mHandler.sendEmptyMessage(0);
            }
        });
        lo.start();
    }

    /**
     * Any message, whatever its what value, loads a page with the current tab, page and
     * coordinates.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getData();
        }
    };

    private void init() {
        ((TextView) findViewById(R.id.hometitle_name)).setText(type == 1 ? "旅游景区审核管理" : "订座审核管理");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        rela1 = (RelativeLayout) findViewById(R.id.rela1);
        rela1.setOnClickListener(this);
        rela2 = (RelativeLayout) findViewById(R.id.rela2);
        rela2.setOnClickListener(this);
        rela3 = (RelativeLayout) findViewById(R.id.rela3);
        rela3.setOnClickListener(this);
        btn1 = (TextView) findViewById(R.id.btn1);
        btn2 = (TextView) findViewById(R.id.btn2);
        btn3 = (TextView) findViewById(R.id.btn3);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
        recycleView = (RecyclerView) findViewById(R.id.manage_listview);
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter must exist before setAdapter, and initAdapter also binds load-more to
        // recycleView, which must already be found.
        initAdapter();
        recycleView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            // Each tab branch highlights its own label and underline and dims the other two. It
            // then restarts paging: both lists are cleared, page goes back to 1, and
            // loadMoreEnd(false) is called before the new first page is requested.
            case R.id.rela1:
                btn1.setTextColor(Color.parseColor("#fe7200"));
                line1.setVisibility(View.VISIBLE);
                btn2.setTextColor(Color.parseColor("#676767"));
                line2.setVisibility(View.INVISIBLE);
                btn3.setTextColor(Color.parseColor("#676767"));
                line3.setVisibility(View.INVISIBLE);
                auditType = 0;
                page = 1;
                tourismBeans.clear();
                itemBeans.clear();
                adapter.loadMoreEnd(false);
                getData();
                break;
            case R.id.rela2:
                btn2.setTextColor(Color.parseColor("#fe7200"));
                line2.setVisibility(View.VISIBLE);
                btn1.setTextColor(Color.parseColor("#676767"));
                line1.setVisibility(View.INVISIBLE);
                btn3.setTextColor(Color.parseColor("#676767"));
                line3.setVisibility(View.INVISIBLE);
                auditType = 1;
                page = 1;
                tourismBeans.clear();
                itemBeans.clear();
                adapter.loadMoreEnd(false);
                getData();
                break;
            case R.id.rela3:
                btn3.setTextColor(Color.parseColor("#fe7200"));
                line3.setVisibility(View.VISIBLE);
                btn2.setTextColor(Color.parseColor("#676767"));
                line2.setVisibility(View.INVISIBLE);
                btn1.setTextColor(Color.parseColor("#676767"));
                line1.setVisibility(View.INVISIBLE);
                auditType = 2;
                page = 1;
                tourismBeans.clear();
                itemBeans.clear();
                adapter.loadMoreEnd(false);
                getData();
                break;
            default:
                break;
        }
    }


    /**
     * Requests page number page for the current tab and location, with the endpoint and target
     * list chosen by type. Results are appended, never replaced, so any caller that starts a fresh
     * listing clears the lists and sets page to 1 first. Only status code 0 changes the screen;
     * other codes leave the rows and footer as they were.
     */
    public void getData() {
        //auditType (0:等待审核  1：审核通过  2：未通过审核)

        if (type == 1) {

            new HotelHomeContract().AuditTypeListinfo3(auditType, lat, lon, page, new BaseCallBack<BaseResponse<BaseListBean<TourismBean>>>() {
                @Override
                public void onSuccess(BaseResponse<BaseListBean<TourismBean>> model) {
                    super.onSuccess(model);
                    switch (model.getStatusCode()) {
                        case 0:
                            // Appending and then passing the same list keeps earlier pages: with
                            // 10 rows loaded and a second page of 10, the adapter shows 20.
                            tourismBeans.addAll(model.getData().getList());
                            adapter.setNewData(tourismBeans);
                            // Paging ends once the last page is loaded. With pages = 3, loading
                            // page 3 leaves page == 3, so page >= pages hides the load-more footer.
                            if (page >= model.getData().getPages()) {
                                adapter.loadMoreEnd(true);
                            }
                            adapter.loadMoreComplete();

                            // The empty state is judged on the whole accumulated list, so an empty
                            // later page keeps the rows already shown.
                            if (tourismBeans.size() > 0) {
                                recycleView.setVisibility(View.VISIBLE);
                                nocontent_rela.setVisibility(View.GONE);
                            } else {
                                recycleView.setVisibility(View.GONE);
                                nocontent_rela.setVisibility(View.VISIBLE);
                                nocontent_tip.setText("暂无数据");
                            }
                            break;
                    }
                }
            });
        }

        // Same flow as the type 1 branch, using venue beans and itemBeans.
        if (type == 3) {
            new HotelHomeContract().AuditTypeListinfo4(auditType, lat, lon, page, new BaseCallBack<BaseResponse<BaseListBean<CookhouseBean>>>() {
                @Override
                public void onSuccess(BaseResponse<BaseListBean<CookhouseBean>> model) {
                    super.onSuccess(model);
                    switch (model.getStatusCode()) {
                        case 0:
                            itemBeans.addAll(model.getData().getList());
                            adapter.setNewData(itemBeans);
                            if (page >= model.getData().getPages()) {
                                adapter.loadMoreEnd(true);
                            }
                            adapter.loadMoreComplete();

                            if (itemBeans.size() > 0) {
                                recycleView.setVisibility(View.VISIBLE);
                                nocontent_rela.setVisibility(View.GONE);
                            } else {
                                recycleView.setVisibility(View.GONE);
                                nocontent_rela.setVisibility(View.VISIBLE);
                                nocontent_tip.setText("暂无数据");
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Fills the three tab labels with this type's per-tab counts; the labels change only on status
     * 0 and otherwise keep their layout text.
     */
    private void getchecknum() {
        new HotelHomeContract().findcountAudit(type, new BaseCallBack<BaseResponse<Hotelchecknum>>() {
            @Override
            public void onSuccess(BaseResponse<Hotelchecknum> model) {
                super.onSuccess(model);
                switch (model.getStatusCode()) {
                    case 0:
                        // getAuditType, getAuditType1 and getAuditType2 feed the pending, passed
                        // and failed tabs, matching auditType 0, 1 and 2.
                        btn1.setText("待审核(" + model.getData().getAuditType() + ")");
                        btn2.setText("已通过(" + model.getData().getAuditType1() + ")");
                        btn3.setText("不通过(" + model.getData().getAuditType2() + ")");
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Builds one of two adapters: scenic-spot rows for type 1, venue rows for every other type.
     * Each click handler reads the bean by position from the list that getData fills for that
     * type.
     */
    private void initAdapter() {
        if (type == 1) {
            adapter = new BaseQuickAdapter<TourismBean, BaseViewHolder>(R.layout.adapter_tourism_item) {
                @Override
                protected void convert(BaseViewHolder helper, TourismBean item) {
                    if (item.getPicture() != null && item.getPicture().length() != 0) {
                        // Picture holds comma-separated paths and only the first is shown,
                        // prefixed with the file host: "a.jpg,b.jpg" loads the host followed by
                        // "a.jpg".
                        String[] p = item.getPicture().split(",");
                        if (p.length != 0) {
                            Glide.with(SeatManageListActivity.this).load(FileHttpHelper.qiniuHostUrl + p[0])
                                    .apply(new RequestOptions().transform(new RoundedCorners(DisplayUtils.dp2px(SeatManageListActivity.this,
                                            10)))).into((ImageView) helper.getView(R.id.tourism_icom));
                        }
                    } else
                        helper.setImageResource(R.id.tourism_icom, R.mipmap.dz_image_6010);
                    helper.setText(R.id.tourism_name, item.getScenicSpotName());
                    ((RatingBar) helper.getView(R.id.tourism_level)).setRating(item.getAverageScore());
                    //评价
                    helper.setText(R.id.evaluate_tv, item.getTotalEvaluate() + "条评价");
                    final long m = item.getDistance();
                    // From 1000 m up, the distance is rounded up to whole kilometres: 1200 m gives
                    // (1200 + 999) / 1000 = 2, shown as "2km以内", and exactly 1000 gives 1.
                    if (m >= 1000) {
                        final long distance = (m + 999) / 1000;
                        helper.setText(R.id.distance_tv, distance + "km以内");
                    } else {
                        // Rounds up to hundreds of metres. 250 m gives (250 + 99) / 100 = 3,
                        // shown as "300m以内".
                        final long distance = (m + 99) / 100;
                        helper.setText(R.id.distance_tv, distance * 100 + "m以内");
                    }
                    // The address text is filled by the presenter from the item's coordinates,
                    // once for each bound row.
                    new CookHousePresenter().getAdress(item.getLat(), item.getLon(), (TextView) helper.getView(R.id.adress_tv));

                    //花费
                    if (item.getFree() == 0) {
                        helper.setGone(R.id.cost_start, true);
                        helper.setGone(R.id.cost_end, true);
                        helper.setGone(R.id.price_tv, true);
                    } else {
                        if (item.getFree() == 0) {
                            helper.setGone(R.id.cost_start, true);
                            helper.setGone(R.id.cost_end, true);
                            helper.setGone(R.id.price_tv, false);
                            helper.setText(R.id.price_tv, "当前景区门票免费");
                        } else {
                            if (item.getCost() == 0) {
                                helper.setGone(R.id.cost_start, true);
                                helper.setGone(R.id.cost_end, true);
                                helper.setGone(R.id.price_tv, true);
                            } else {
                                helper.setText(R.id.price_tv, item.getCost() + "");
                                helper.setGone(R.id.cost_start, false);
                                helper.setGone(R.id.cost_end, false);
                                helper.setGone(R.id.price_tv, false);
                            }

                        }
                    }
                    // Type is comma-separated and only its first entry is shown, in a white
                    // rounded box with a grey stroke. Without a type, the background and text are
                    // cleared so a recycled row does not keep another item's box.
                    if (item.getType() != null && item.getType().length() != 0) {
                        helper.getView(R.id.type_tv).setBackground(new CommonShapeDrawable
                                .Builder().setBackgroundColor(ContextCompat.getColor(SeatManageListActivity.this, R.color.white))
                                .setStrokeWidth(DisplayUtils.dp2px(SeatManageListActivity.this, (float) 0.5))
                                .setRadius(DisplayUtils.dp2px(SeatManageListActivity.this, 5))
                                .setStrokeColors(new int[]{Color.parseColor("#c4c4c4")}).create());
                        helper.setText(R.id.type_tv, item.getType().split(",")[0]);
                    } else {
                        helper.getView(R.id.type_tv).setBackground(null);
                        helper.setText(R.id.type_tv, "");
                    }

                    helper.setText(R.id.info_show_tv, item.getTips());
                    // Set to an empty string when there is no close time, so a recycled row drops
                    // the previous item's text.
                    if (item.getCloseTime() != null && item.getCloseTime().length() != 0) {
                        helper.setText(R.id.time_lines, item.getCloseTime() + "闭园");
                    } else {
                        helper.setText(R.id.time_lines, "");
                    }
                }
            };
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent showIntent = new Intent(SeatManageListActivity.this, TourismManageDetailActivity.class);
                    // position indexes tourismBeans directly, the same list the adapter was given
                    // in getData.
                    showIntent.putExtra("tourism", tourismBeans.get(position));
                    startActivity(showIntent);
                }
            });
        } else {
            // Labels indexed by merchantsType when a row binds; a value outside 0 to 5 throws
            // ArrayIndexOutOfBoundsException.
            String[] userType = new String[]{"餐馆", "酒吧", "KTV", "茶馆", "咖啡厅", "其他"};
            adapter = new BaseQuickAdapter<CookhouseBean, BaseViewHolder>(R.layout.item_seat_cook_house) {
                @Override
                protected void convert(BaseViewHolder helper, CookhouseBean item) {
                    if (item.getKitchenCover() != null && item.getKitchenCover().length() != 0) {
                        Glide.with(mContext).load(FileHttpHelper.qiniuHostUrl + item.getKitchenCover())
                                .apply(new RequestOptions().transform(new RoundedCorners(20)))
                                .into((ImageView) helper.getView(R.id.iv_cover));
                    } else {
                        helper.setImageResource(R.id.iv_cover, R.mipmap.dz_image_6010);
                    }
                    helper.setText(R.id.tv_cookhouse_name, item.getKitchenName());
                    // Cuisine is set only when present, so a row without one keeps whatever text
                    // the view held before.
                    if (!TextUtils.isEmpty(item.getCuisine())) {
                        helper.setText(R.id.tv_greens_type, "" + item.getCuisine());
                    }
                    ((RatingBar) helper.getView(R.id.rb_level)).setRating(item.getTotalScore());

                    // Same rounding as the scenic-spot rows: 1500 m shows "2km以内" and 40 m gives
                    // (40 + 99) / 100 = 1, shown as "100m以内".
                    long m = item.getDistance();
                    if (m >= 1000) {
                        long distance = (m + 999) / 1000;
                        helper.setText(R.id.tv_distance, distance + "km以内");
                    } else {
                        long distance = (m + 99) / 100;
                        helper.setText(R.id.tv_distance, distance * 100 + "m以内");
                    }

                    helper.setText(R.id.tv_type, userType[item.getMerchantsType()]);
                }
            };

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(SeatManageListActivity.this, SeatManageDetailActivity.class);
                    intent.putExtra("CookhouseBean", itemBeans.get(position));
                    startActivity(intent);
                }
            });
        }

        // Shared by both adapters: page is advanced before getData, so the next page is requested
        // and its rows are appended to the existing list.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getData();
            }
        }, recycleView);

    }

    /**
     * Refresh hook for posted strings. Only "refence_list" reloads page 1 and the tab counts,
     * keeping the current tab; any other string is ignored.
     */
    @Subscribe
    public void onchange(String refence_list) {
        if (refence_list.equals("refence_list")) {
            itemBeans.clear();
            tourismBeans.clear();
            page = 1;
            getData();
            getchecknum();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the subscription started by register in onCreate.
        super.onDestroy();
        unregister(this);
    }
}
