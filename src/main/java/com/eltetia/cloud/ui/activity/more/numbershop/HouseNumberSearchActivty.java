/*
 * Searches listings by a typed number and an optional province, and shows the results in a
 * two-column grid that loads more pages. The province comes from either the inline proView grid or
 * a popup opened from pro_im, and both set proId to the position in the area_pro array. The search
 * button parses the input into houseNumber, resets page to 1 and calls getData, while load-more
 * raises page and reuses proId and houseNumber. The getData callback switches between the grid and
 * the empty views by the reported total, replaces the adapter's data on page 1 and appends it on
 * later pages.
 */
package com.eltetia.cloud.ui.activity.more.numbershop;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GoodNumberBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.HouseNumShopItemAdapter;
import com.eltetia.cloud.ui.adapter.ProTypeRecycleAdapter;
import com.eltetia.cloud.ui.presenter.MorePresenter;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 房源靓号商城
 */
public class HouseNumberSearchActivty extends BaseActivity implements View.OnClickListener, OnLoadMoreListener {

    EditText inputView;
    RecyclerView proView;
    ImageView proIm;
    RefreshRecyclerView refreshRecyclerView;
    TextView proTv;
    HouseNumShopItemAdapter shopItemAdapter;
    ImageView emptyIm;
    TextView emptyTv;
    ProTypeRecycleAdapter proAdapter;
    private LinearLayout numsearch_linear;
    PopupWindow popupWindow;
    private String[] pro_str;
    private int proId = -1;//省id
    /**
     * The digits of the last search; load-more pages ask for the same digits.
     */
    private int houseNumber;
    /**
     * Page numbers start at 1, and count is the page size sent with each request.
     */
    private int page = 1;
    private int count = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_number_search_activty);
        initView();
    }

    private void initView() {
        pro_str = getResources().getStringArray(R.array.area_pro);
        emptyIm = findViewById(R.id.empty_im);
        emptyTv = findViewById(R.id.empty_tv);
        emptyTv.setOnClickListener(this);
        emptyTv.setText("暂时没有相关靓号出售，建议您\n选购别的");
        // Tapping this text finishes the activity, as handled in onClick.
        emptyTv.append(Html.fromHtml("<font color=\"#ff5e00\">靓号 </font>"));
        inputView = findViewById(R.id.search_view);
        proTv = findViewById(R.id.pro_tv);
        proIm = findViewById(R.id.pro_im);
        proIm.setOnClickListener(this);
        numsearch_linear = findViewById(R.id.numsearch_linear);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);
        TextView tv = findViewById(R.id.hometitle_name);
        tv.setText("搜索");

        refreshRecyclerView = findViewById(R.id.list_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        refreshRecyclerView.setLayoutManager(gridLayoutManager);
        shopItemAdapter = new HouseNumShopItemAdapter(this);
        refreshRecyclerView.setAdapter(shopItemAdapter);
        refreshRecyclerView.setOnLoadMoreListener(this);

        proView = findViewById(R.id.protype_listview);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 6);
        proView.setLayoutManager(gridLayoutManager2);
        List<String> list = Arrays.asList(pro_str);
        // After the first pick the inline grid hides itself and drops its adapter, so later
        // changes go through the popup.
        proAdapter = new ProTypeRecycleAdapter(list, this, new ProTypeRecycleAdapter.OnitemClick() {
            @Override
            public void itemClicked(int position) {
                proTv.setText(pro_str[position]);
                // Until a province is picked, proId stays -1.
                proId = position;
                proView.setVisibility(View.GONE);
                proView.setAdapter(null);
            }
        });
        proView.setAdapter(proAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.pro_im:
                initProTypeCheck();
                break;
            case R.id.search_btn:
                String number = inputView.getText().toString();
                // Empty input searches without digits (0).
                try {
                    // An empty input gives 0 and "8888" gives 8888. Text that does not parse, such
                    // as "12345678901", which overflows an int, throws before the assignment, so
                    // houseNumber and page keep their old values and no request is sent.
                    houseNumber = number.length() == 0 ? 0 : Integer.parseInt(number);
                } catch (NumberFormatException e) {
                    // Input that does not fit an int cannot be sent as the search number.
                    break;
                }
                // Resetting page makes the callback replace the grid instead of appending to it.
                page = 1;
                getData();
                break;
            case R.id.empty_tv:
                finish();
                break;
        }
    }

    /**
     * 查询省
     */
    public void initProTypeCheck() {
        // An open popup is closed before a new one takes its place in the field.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        View popuView = LayoutInflater.from(this).inflate(R.layout.popu_protype_check, null);
        // Sets the width to 345dp, converted to pixels for this display.
        popupWindow = new PopupWindow(popuView, DisplayUtils.dp2px(this, 345), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popuView);
        RecyclerView recyclerView = popuView.findViewById(R.id.protype_listview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        recyclerView.setLayoutManager(gridLayoutManager);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < pro_str.length; i++) {
            list.add(pro_str[i]);
        }
        // The item callback dismisses through the popupWindow field, which by then holds this
        // popup.
        ProTypeRecycleAdapter adapter = new ProTypeRecycleAdapter(list, this, new ProTypeRecycleAdapter.OnitemClick() {
            @Override
            public void itemClicked(int position) {
                proTv.setText(list.get(position));
                proId = position;
                popupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        // Together with the background drawable and outside-touchable flag, this lets a touch
        // outside close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Shows the popup below numsearch_linear, shifted 20 pixels along the x axis.
        popupWindow.showAsDropDown(numsearch_linear, 20, 0, Gravity.CENTER_HORIZONTAL);
    }


    /**
     * 获取数据
     */
    public void getData() {
        // The request always uses the current proId and houseNumber, so each page of a search asks
        // for the same filter.
        new MorePresenter().findGoodNumberListByNumber(proId, houseNumber, page, count, new BaseCallBack<BaseResponse<GoodNumberBean>>() {
            @Override
            public void onSuccess(BaseResponse<GoodNumberBean> model) {
                super.onSuccess(model);
                // Responses whose status code is not 0 change nothing on screen.
                if (model.getStatusCode() == 0) {
                    // The choice rests on the total across all pages, not on the size of this
                    // page.
                    if (model.getData().getTotal() == 0) {
                        refreshRecyclerView.setVisibility(View.GONE);
                        emptyTv.setVisibility(View.VISIBLE);
                        emptyIm.setVisibility(View.VISIBLE);
                    } else {
                        emptyTv.setVisibility(View.GONE);
                        emptyIm.setVisibility(View.GONE);
                        refreshRecyclerView.setVisibility(View.VISIBLE);
                    }
                    // page is read when the response arrives, not when the request was sent.
                    if (page == 1) {
                        shopItemAdapter.loadDate(model.getData(), true);
                    } else {
                        shopItemAdapter.loadDate(model.getData(), false);
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, and the loading indicator stops at once instead of
        // waiting for the response.
        page += 1;
        refreshRecyclerView.setLoadingMore(false);
        getData();
    }
}
